package unnamed;

import com.fasterxml.jackson.core.SerializableString;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.annotation.ObjectIdGenerator;
import com.fasterxml.jackson.core.io.SerializedString;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.PropertyName;

/**
 * Object id settings: id type, property name, generator, value writer and
 * whether the id is always written as a reference.
 */
public final class ObjectIdInfo
{
    /**
     * Name of the id property; may be null to indicate
     * that no property name is defined.
     */
    public final SerializableString propertyName;

    /**
     * Declared type of the id value.
     */
    public final JavaType type;

    /**
     * Reference to {@link ObjectIdGenerator} to use.
     */
    public final ObjectIdGenerator<?> generator;

    /**
     * Writer used for the id value, if any.
     */
    public final JsonSerializer<Object> resolver;

    /**
     * Whether the id is always written as a reference.
     */
    public final boolean alwaysAsId;

    public ObjectIdInfo(JavaType t, SerializableString pn, ObjectIdGenerator<?> g,
            JsonSerializer<?> res, boolean alwaysAsId)
    {
        type = t;
        propertyName = pn;
        generator = g;
        // Unchecked cast so the writer can be handed any Object id value.
        resolver = (JsonSerializer<Object>) res;
        this.alwaysAsId = alwaysAsId;
    }
    
    /**
     * Factory method for constructing instances without a value writer.
     */
    public static ObjectIdInfo construct(JavaType type,
            PropertyName pn, ObjectIdGenerator<?> g, boolean alwaysAsId)
    {
        // A null PropertyName or a null simple name leaves propertyName null.
        String name = (pn == null) ? null : pn.getSimpleName();
        SerializableString n = (name == null) ? null : new SerializedString(name);
        return new ObjectIdInfo(type, n, g, null, alwaysAsId);
    }

    /**
     * Method for creating a version with the given alwaysAsId state.
     */
    public ObjectIdInfo withAlwaysAsId(boolean newState) {
        // Returns this same instance when the state is unchanged. Otherwise it returns a copy with
        // every other field kept.
        if (newState == alwaysAsId) {
            return this;
        }
        return new ObjectIdInfo(type, propertyName, generator, resolver, newState);
    }

    /**
     * Method for creating a version with the specified value writer.
     */
    public ObjectIdInfo withDeserializer(JsonSerializer<?> deser) {
        // Always builds a new instance, even when the writer is the same one.
        return new ObjectIdInfo(type, propertyName, generator, deser, alwaysAsId);
    }
}
