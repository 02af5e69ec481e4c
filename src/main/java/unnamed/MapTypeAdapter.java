/*
 * Serializes and deserializes Java maps with Gson, using the key and value adapters wrapped with
 * their declared types. read accepts either an array of [key, value] pairs or a JSON object. Any
 * other token is skipped with a log, and the result is an empty map. write emits a plain object
 * with String.valueOf keys when complexKeySerialization is off. When it is on, write first
 * converts every key to a JSON tree and then picks the pair-array or object form for the whole
 * map.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.JsonReaderInternalAccess;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adapts maps. There are two modes: maps with complex keys (JsonArray or JsonObject) are written as
 * a list of key-value pairs. Maps with simple keys (JsonPrimitive) are written as a map of key-value
 * pairs.
 */
public class MapTypeAdapter<K, V> extends TypeAdapter<Map<K, V>> {
  public final TypeAdapter<K> keyAdapter;
  public final TypeAdapter<V> valueAdapter;
  public final ObjectConstructor<? extends Map<K, V>> mapConstructor;
  public final boolean complexKeySerialization;

  public TypeToken<?> typeToken;

  public String typeName;

  public MapTypeAdapter(Gson context,
      Type keyType, TypeAdapter<K> keyAdapter,
      Type valueType, TypeAdapter<V> valueAdapter,
      ObjectConstructor<? extends Map<K, V>> constructor, boolean complexKeySerialization) {
    this.keyAdapter = new TypeAdapterWrapper<>(context, keyAdapter, keyType);
    this.valueAdapter = new TypeAdapterWrapper<>(context, valueAdapter, valueType);
    this.mapConstructor = constructor;
    this.complexKeySerialization = complexKeySerialization;
  }

  public void setTypeInfo(TypeToken<?> typeToken,String typeName){
    this.typeToken = typeToken;
    this.typeName = typeName;
  }

  /**
   * Only called for maps with no array or object keys, so the final AssertionError is reached only
   * if that check is bypassed. A JSON null key becomes the string "null", and numbers use
   * String.valueOf, so 1.0 stays "1.0".
   */
  public final String keyToString(JsonElement keyElement) {
    if (keyElement.isJsonPrimitive()) {
      JsonPrimitive primitive = keyElement.getAsJsonPrimitive();
      if (primitive.isNumber()) {
        return String.valueOf(primitive.getAsNumber());
      } else if (primitive.isBoolean()) {
        return Boolean.toString(primitive.getAsBoolean());
      } else if (primitive.isString()) {
        return primitive.getAsString();
      } else {
        throw new AssertionError();
      }
    } else if (keyElement.isJsonNull()) {
      return "null";
    } else {
      // 不允许在JsonTree的键中使用Json数组或对象
      throw new AssertionError();
    }
  }
  @Override public Map<K, V> read(JsonReader in) throws IOException {
    JsonToken peek = in.peek();
    if (peek == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    // The map is built before the token is checked, so unexpected input yields an empty map rather
    // than null.
    Map<K, V> map = mapConstructor.construct();

    // 数组形式为映射条目的数组
    if (peek == JsonToken.BEGIN_ARRAY) {
      in.beginArray();

      while (in.hasNext()) {
        // Each entry must itself be a two-element array. A third element makes endArray throw, and
        // non-array elements are skipped and logged.
        if (in.peek() == JsonToken.BEGIN_ARRAY) {
          in.beginArray();
          K key = keyAdapter.read(in);
          V value = valueAdapter.read(in);
          // In this form a repeated key silently overwrites the earlier value, unlike the object
          // form below.
          map.put(key, value);
          in.endArray();
        } else {
          in.skipValue();
          GsonUtils2.logUnexpected();
        }
      }

      in.endArray();
    } else if (peek == JsonToken.BEGIN_OBJECT) {
      in.beginObject();
      while (in.hasNext()) {
        // Promotes the property name to a value so the key adapter can read it. For example, with
        // Integer keys, {"1":"a"} yields key 1.
        JsonReaderInternalAccess.INSTANCE.promoteNameToValue(in);
        K key = keyAdapter.read(in);
        V value = valueAdapter.read(in);
        V replaced = map.put(key, value);
        // The check relies on put's previous value, so a repeat of a key whose first value was
        // null, as in {"a":null,"a":1}, is accepted.
        if (replaced != null) {
          throw new JsonSyntaxException("duplicate key: " + key);
        }
      }

      in.endObject();
    } else {
      in.skipValue();
      GsonUtils2.logUnexpected();
    }
    return map;
  }

  @Override public void write(JsonWriter out, Map<K, V> map) throws IOException {
    if (map == null) {
      out.nullValue();
      return;
    }

    if (!complexKeySerialization) {
      out.beginObject();
      for (Map.Entry<K, V> entry : map.entrySet()) {
        // Keys are stringified with String.valueOf, so a null key is written as "null" and complex
        // keys use their toString.
        out.name(String.valueOf(entry.getKey()));
        valueAdapter.write(out, entry.getValue());
      }
      out.endObject();
      return;
    }

    // Keys are converted to trees in a first pass so the output form is decided before anything is
    // written. A half-written object cannot then need to become an array.
    List<JsonElement> keys = new ArrayList<>(map.size());
    List<V> values = new ArrayList<>(map.size());
    /* 首先循环，在键或值上不调用任何写操作
     验证所有值为键的JSON元素*/
    boolean hasComplexKeys = false;
    for (Map.Entry<K, V> entry : map.entrySet()) {
      JsonElement keyElement = keyAdapter.toJsonTree(entry.getKey());
      keys.add(keyElement);
      values.add(entry.getValue());
      // A single array or object key switches the whole map to the pair-array form.
      hasComplexKeys |= keyElement.isJsonArray() || keyElement.isJsonObject();
    }

    if (hasComplexKeys) {
      out.beginArray();
      for (int i = 0, size = keys.size(); i < size; i++) {
        out.beginArray(); // 条目数组
        Streams.write(keys.get(i), out);
        valueAdapter.write(out, values.get(i));
        out.endArray();
      }
      out.endArray();
    } else {
      out.beginObject();
      for (int i = 0, size = keys.size(); i < size; i++) {
        JsonElement keyElement = keys.get(i);
        out.name(keyToString(keyElement));
        valueAdapter.write(out, values.get(i));
      }
      out.endObject();
    }
  }
}
