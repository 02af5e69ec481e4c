package unnamed;

/**
 * The pull-to-refresh layout as refresh and load-more listeners receive it (onRefresh(RefreshEvent),
 * onLoadMore(RefreshEvent)): it tells the listener which layout fired. Screens here only read
 * their own binding's layout, so it declares no members.
 */
public interface RefreshEvent {
}
