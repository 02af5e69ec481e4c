/*
 * Callback that receives each TrackEvent passed to onEvent.
 */
package unnamed;

public interface EventListener {
   void onEvent(TrackEvent event);
}
