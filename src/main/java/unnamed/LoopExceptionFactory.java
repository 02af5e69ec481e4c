/*
 * Creates a FileSystemLoopException carrying the given file path.
 */
package unnamed;

import java.nio.file.FileSystemLoopException;

public final class LoopExceptionFactory {
    public static FileSystemLoopException newLoopException(final String file) {
        return new FileSystemLoopException(file);
    }
}
