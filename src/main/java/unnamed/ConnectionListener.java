/*
 * Declares two internal callbacks: onStart, with no arguments, and onEvent with a non-null
 * Message.
 */
package unnamed;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;

@ApiStatus.Internal
public interface ConnectionListener {

    void onStart();

    void onEvent(@NotNull Message eventData);
}
