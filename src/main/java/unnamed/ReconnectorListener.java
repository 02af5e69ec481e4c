package unnamed;

/**
 * The reconnector slot of ImClientManager's registry. The registry only holds it (set and read
 * back); no call is made through it, so it declares no methods.
 */
public interface ReconnectorListener {
}
