/*
 * Declares a List whose elements can be read raw and can also be added as protobuf ByteString
 * values.
 */
package unnamed;

import com.google.protobuf.ByteString;

import java.util.List;

public interface LazyStringList extends List {
  Object getRaw(int index);

  List<?> getUnderlyingElements();

  LazyStringList getUnmodifiableView();

  void add(ByteString element);
}
