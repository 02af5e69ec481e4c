package unnamed;

/**
 * Another name for OnRefreshLoadMoreListener (refresh on a pull down, next page on a pull up),
 * accepted wherever that listener is.
 */
public interface RefreshLoadMoreListener extends OnRefreshLoadMoreListener {
}
