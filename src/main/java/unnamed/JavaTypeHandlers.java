package unnamed;

import com.fasterxml.jackson.databind.JavaType;

/**
 * Lookup hooks keyed by Jackson JavaType. Each finder returns a handler for the type, or null.
 */
public interface JavaTypeHandlers extends ContextualHandler {
    /**
     * Returns null from every finder and only stores the context. Override individual finders to
     * supply handlers.
     */
    class DefaultJavaTypeHandlers implements JavaTypeHandlers{

        /**
         * Not final, because setHandler replaces it.
         */
        public HandlerContext _delegate;

        public DefaultJavaTypeHandlers(HandlerContext _delegate) {
            this._delegate = _delegate;
        }

        @Override
        public HandlerContext getHandler() {
            return _delegate;
        }

        @Override
        public void setHandler(HandlerContext h) {
            this._delegate = h;
        }

        @Override
        public DeserializerHandler findDeserializer(JavaType valueType) {
            return null;
        }

        @Override
        public KeyDeserializerHandler findKeyDeserializer(JavaType keyType) {
            return null;
        }

        @Override
        public SerializerMapping findSerializerMapping(JavaType valueType) {
            return null;
        }

        @Override
        public TypeIdResolverHandler findTypeIdResolver(JavaType baseType) {
            return null;
        }

        @Override
        public ValueInstantiatorHandler findValueInstantiator(JavaType type) {
            return null;
        }

        /**
         * Method for finding {@link AnnotationIntrospectorHandler} handler for
         * a given type
         */
        @Override
        public AnnotationIntrospectorHandler findAnnotationIntrospector(JavaType type) {
            return null;
        }

        /**
         * Method for finding bean description handler for a type
         */
        @Override
        public BeanDescriptionHandler findBeanDescription(JavaType type) {
            return null;
        }

        /**
         * Method for finding naming strategy handler for a type
         */
        @Override
        public NamingStrategyHandler findPropertyNamingStrategy(JavaType type) {
            return null;
        }

        @Override
        public PropertyContextListener findTypeResolver(JavaType baseSuperType) {
            return null;
        }
    }

    /**
     * Method for finding {@link DeserializerHandler} for
     * a given JavaType
     */
    public DeserializerHandler findDeserializer(JavaType valueType);

    /**
     * Method for finding {@link KeyDeserializerHandler} for
     * deserializing Map keys of specified (Java) type.
     */
    public KeyDeserializerHandler findKeyDeserializer(JavaType keyType);

    /**
     * Method for finding {@link SerializerMapping} for
     * serialization of a given type.
     */
    public SerializerMapping findSerializerMapping(JavaType valueType);

    public TypeIdResolverHandler findTypeIdResolver(JavaType baseType);

    /**
     * Method for finding handler for locating {@link ValueInstantiatorHandler}
     * for specified JavaType
     */
    public ValueInstantiatorHandler findValueInstantiator(JavaType type);

    /**
     * Method for finding overriding instance for {@link AnnotationIntrospectorHandler}
     */
    public AnnotationIntrospectorHandler findAnnotationIntrospector(JavaType type);

    /**
     * Method for finding {@link BeanDescriptionHandler} for Class
     */
    public BeanDescriptionHandler findBeanDescription(JavaType type);

    /**
     * Method for finding default {@link NamingStrategyHandler} to use
     * for given JavaType
     */
    public NamingStrategyHandler findPropertyNamingStrategy(JavaType type);

    PropertyContextListener findTypeResolver(JavaType baseSuperType);
}
