/*
 * The first warmUp call schedules certificate set-up on the IO pool, and later calls just return;
 * the started flag is the only state.
 */
package unnamed;

import com.blankj.utilcode.util.ThreadUtils;
import com.dradario.network.https.HttpsManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Prepares what the first racing round needs before it starts, so its timings are not spent on
 * one-off set-up: the TLS configuration, off the calling thread. Runs once per process.
 */
public class ConnectWarmUp {

    private final AtomicBoolean started = new AtomicBoolean(false);

    public void warmUp() {
        // compareAndSet lets exactly one caller through even under concurrent calls; the flag
        // stays true after a failed set-up, so it is not retried.
        if (!started.compareAndSet(false, true)) {
            return;
        }
        ThreadUtils.getIoPool().execute(() -> {
            try {
                HttpsManager.getInstance().initRemoteCertificate();
            } catch (Exception e) {
                LogHelper.w("NetWork->ConnectWarmUp", "TLS warm-up failed, e=" + e);
            }
        });
    }

    /**
     * True once warmUp was called, not once the set-up finished.
     */
    public boolean isStarted() {
        return started.get();
    }
}
