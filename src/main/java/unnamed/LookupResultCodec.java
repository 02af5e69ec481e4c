/*
 * Turns a LookupResult into bytes and back using Java object serialization. Each method catches
 * its stream exceptions, prints the stack trace and does not rethrow, so failures show up only as
 * partial bytes or a null result.
 */
package unnamed;

import com.tencent.msdk.dns.core.LookupResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象序列化工具
 *
 * JDK自带的实现
 */
public abstract class LookupResultCodec {

  public static byte[] serialize(LookupResult result) {

    ByteArrayOutputStream baos = null;
    ObjectOutputStream oos = null;
    try {
      baos = new ByteArrayOutputStream();
      oos = new ObjectOutputStream(baos);
      oos.writeObject(result);
      // Flush moves the object stream's buffered data into baos; without it, toByteArray below
      // could miss the end of the object.
      oos.flush();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        if (baos != null) {
          baos.close();
        }
        if (oos != null) {
          oos.close();
        }
      } catch (IOException ioe) {
        ioe.printStackTrace();
      }
    }
    // Closing a ByteArrayOutputStream leaves its buffer readable. After a caught IOException, this
    // returns only what was written before the failure.
    return baos.toByteArray();
  }

  public static LookupResult deserialize(byte[] bytes) {

    ByteArrayInputStream bais = null;
    ObjectInputStream ois = null;
    try {
      bais = new ByteArrayInputStream(bytes);
      ois = new ObjectInputStream(bais);
      return (LookupResult) ois.readObject();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    } finally {
      try {
        if (bais != null) {
          bais.close();
        }
        if (ois != null) {
          ois.close();
        }
      } catch (IOException ioe) {
        ioe.printStackTrace();
      }
    }
    // Reached only after a caught IOException or ClassNotFoundException, so callers must handle
    // null.
    return null;
  }
}
