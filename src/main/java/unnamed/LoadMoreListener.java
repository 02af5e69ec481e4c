package unnamed;

import androidx.annotation.NonNull;

/**
 * Load-more callback of a SmartRefreshLayout: called when the user pulls up at the end of the
 * list. The argument is the layout itself, to finish loading on.
 */
public interface LoadMoreListener {
    void onLoadMore(@NonNull RefreshEvent refreshLayout);
}
