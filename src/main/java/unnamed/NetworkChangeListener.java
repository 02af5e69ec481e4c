package unnamed;

/**
 * Registered with a NetworkChangeNotifier. The notifier only keeps it; no call is made through
 * it, so it declares no methods.
 */
public interface NetworkChangeListener {
}
