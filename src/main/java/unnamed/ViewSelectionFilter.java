/*
 * Two yes-or-no checks a caller applies to a single View.
 */
package unnamed;

import android.view.View;

public interface ViewSelectionFilter {

    boolean isSelectable(View view);

    boolean isVisibleFor(View view);
}
