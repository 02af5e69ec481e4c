/*
 * Adds no members to Netty's `EventExecutor`; it only gives it this name.
 */
package unnamed;

import io.netty.util.concurrent.EventExecutor;

public interface MessageEventExecutor extends EventExecutor {
}
