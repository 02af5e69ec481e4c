/*
 * Single-method callback that receives each non-null TrackedEvent; marked as internal API.
 */
package unnamed;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;

@ApiStatus.Internal
public interface EventListener2 {
  void onEvent(@NotNull TrackedEvent event);
}
