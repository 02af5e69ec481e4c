/*
 * Source of network change events; callers subscribe by adding a listener.
 */
package unnamed;

public interface NetworkChangeNotifier {
    void addNetworkChangeListener(NetworkChangeListener listener);
}
