package unnamed;

public final class ExoDrmInitializer {
    
    static {
        // Reads the field so that its class gets initialized along with this one.
        com.google.android.exoplayer2.drm.c.b reference = ((com.google.android.exoplayer2.drm.c.b) null).a;
    }
    
    /**
     * Calling this empty method makes sure the static initializer above has run.
     */
    public static void ensureLoaded() {
    }
}
