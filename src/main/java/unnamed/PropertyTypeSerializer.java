package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.BeanProperty;

public class PropertyTypeSerializer extends ve
{
    public final String propertyName;

    /**
     * The property name is the JSON field that carries the type id.
     */
    public PropertyTypeSerializer(s65 idRes, BeanProperty property, String propertyName)
    {
        super(idRes, property);
        this.propertyName = propertyName;
    }

    @Override
    public String b() { return propertyName; }

    /**
     * The type id is written as a property inside the object.
     */
    @Override
    public JsonTypeInfo.As c() { return JsonTypeInfo.As.PROPERTY; }

    @Override
    public PropertyTypeSerializer a(BeanProperty prop) {
        // Reuses this instance when the property is the same one, so only a different property
        // costs a new serializer.
        return (b == prop) ? this : new PropertyTypeSerializer(a, prop,
            propertyName);
    }
}
