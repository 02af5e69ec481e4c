/*
 * A single static call that delegates to RegionUtils.randomString with the length fixed at 16.
 */
package unnamed;

/**
 * Trace ids of the boot requests: a random part to which callers append the clock, so each
 * request can be found in the server's logs.
 */
public final class TraceIdGenerator {

    private TraceIdGenerator() {}

    /** 16 random lower-case letters and digits. */
    public static String generate() {
        return RegionUtils.randomString(16);
    }
}
