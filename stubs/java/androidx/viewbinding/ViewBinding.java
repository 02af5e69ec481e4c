// Stand-in for androidx.viewbinding (viewbinding AAR, not served by Maven Central): the
// interface that the app's generated-style binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
