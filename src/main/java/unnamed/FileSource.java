/*
 * Describes an input that can be opened as a stream, closed, and identified by path and index.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.InputStream;

public interface FileSource {

  InputStream open() throws FileNotFoundException;

  String getPath();

  void close();

  int getIndex();

}
