package unnamed;

/**
 * An event delivered to an EventListener. Listeners only take it in; it declares no members of
 * its own.
 */
public interface TrackEvent {
}
