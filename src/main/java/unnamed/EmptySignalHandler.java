/*
 * A SignalHandler whose handle method ignores every signal it receives.
 */
package unnamed;

import sun.misc.Signal;
import sun.misc.SignalHandler;

/**
 * 空的信号处理器，不做任何处理
 *
 */
public final class EmptySignalHandler implements SignalHandler {

    @Override
    public void handle(Signal sig) {
    }
}
