/*
 * Adds no behaviour of its own. Reads, skips, mark and close all pass straight to the wrapped body
 * stream through FilterInputStream's defaults.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * A stream read from the network (a download's body). It cannot be rewound, so a reader that has
 * to look at the first bytes first (the file cipher's format mark) wraps it to push them back.
 */
public class NetworkInputStream extends FilterInputStream {
    public NetworkInputStream(InputStream in) {
        super(in);
    }
}
