/*
 * A Jackson type serializer built on the as-array serializer that reports PROPERTY inclusion and a
 * given property name for the type id. forProperty carries that name over whenever it rebinds.
 */
package unnamed;

import com.fasterxml.jackson.databind.jsontype.TypeIdResolver;
import com.fasterxml.jackson.databind.jsontype.impl.AsArrayTypeSerializer;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.BeanProperty;

public class PropertyTypeSerializer extends AsArrayTypeSerializer
{
    public final String propertyName;

    public PropertyTypeSerializer(TypeIdResolver idRes, BeanProperty property, String propertyName)
    {
        super(idRes, property);
        this.propertyName = propertyName;
    }

    @Override
    public String getPropertyName() { return propertyName; }

    @Override
    public JsonTypeInfo.As getTypeInclusion() { return JsonTypeInfo.As.PROPERTY; }

    @Override
    public PropertyTypeSerializer forProperty(BeanProperty prop) {
        // The same property returns this serializer unchanged; a different property gets a new
        // serializer with the same resolver and name.
        return (_property == prop) ? this : new PropertyTypeSerializer(_idResolver, prop,
            propertyName);
    }
}
