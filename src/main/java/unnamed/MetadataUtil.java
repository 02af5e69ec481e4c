package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.q;

/**
 * Every method here does nothing. Both getters return null, and populateFormatBuilder leaves the
 * builder untouched.
 */
public final class MetadataUtil {

    @Nullable
    public static byte[] getEntryBytes(Metadata.Entry entry) {
        return null;
    }


    @Nullable
    public static com.google.android.exoplayer2.m getEntryFormat(Metadata.Entry entry) {
        return null;
    }

    public static void populateFormatBuilder(Metadata.Entry entry, q.b builder) {
    }

}
