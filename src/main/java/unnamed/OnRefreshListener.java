package unnamed;

import androidx.annotation.NonNull;

/**
 * Pull-to-refresh callback of a SmartRefreshLayout: called when the user pulls the list down far
 * enough to refresh. The argument is the layout itself, to finish the refresh on.
 */
public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshEvent refreshLayout);
}
