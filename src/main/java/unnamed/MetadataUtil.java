/*
 * Static metadata hooks: the byte and format lookups return null for every entry, and
 * populateFormatBuilder leaves the builder unchanged.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaMetadata;

public final class MetadataUtil {

    @Nullable
    public static byte[] getEntryBytes(Metadata.Entry entry) {
        return null;
    }


    @Nullable
    public static Format getEntryFormat(Metadata.Entry entry) {
        return null;
    }

    public static void populateFormatBuilder(Metadata.Entry entry, MediaMetadata.Builder builder) {
    }

}
