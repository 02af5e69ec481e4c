package unnamed;

import com.google.protobuf.Internal;
import com.google.protobuf.Schema;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Caches one protobuf Schema per message class and builds a missing one with the factory on first
 * request.
 */
public final class SchemaRegistry {

   public static final SchemaRegistry DEFAULT = new SchemaRegistry();

   public final SchemaFactory schemaFactory = new DefaultSchemaFactory();
   public final ConcurrentMap<Class<?>, Schema<?>> schemaCache = new ConcurrentHashMap();

   public static SchemaRegistry getInstance() {
      return DEFAULT;
   }

   public Schema<?> registerSchema(Class<?> messageType, Schema<?> schema) {
      Internal.checkNotNull(messageType, "messageType");
      Internal.checkNotNull(schema, "schema");
      // Returns the schema already stored for the class, or null if this call stored the given
      // one.
      return this.schemaCache.putIfAbsent(messageType, schema);
   }

   public <T> Schema<T> getSchema(Class<T> messageType) {
      Internal.checkNotNull(messageType, "messageType");
      Schema schema = (Schema)this.schemaCache.get(messageType);
      if (schema == null) {
         schema = this.schemaFactory.createSchema(messageType);
         Schema loaded = this.registerSchema(messageType, schema);
         // When another thread registered first, its schema wins: every caller shares one instance
         // and the newly built schema is dropped.
         if (loaded != null) {
            schema = loaded;
         }
      }

      return schema;
   }

   public <T> Schema<T> getSchemaForMessage(T message) {
      // message must be non-null; its runtime class picks the schema.
      return this.getSchema((Class<T>) message.getClass());
   }
}
