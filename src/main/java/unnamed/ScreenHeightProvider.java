/*
 * Single-method interface returning an integer display height for a Context.
 */
package unnamed;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface ScreenHeightProvider {

    int getDisplayRealHeight(@NotNull Context context);
}
