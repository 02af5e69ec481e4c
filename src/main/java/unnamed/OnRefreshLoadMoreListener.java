package unnamed;

/**
 * Both callbacks of a SmartRefreshLayout in one listener: refresh on a pull down, load the next
 * page on a pull up.
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, LoadMoreListener {
}
