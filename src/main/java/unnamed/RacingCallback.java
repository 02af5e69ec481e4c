/*
 * Adapts the connect-result callback to a racing-specific name. The default onResult forwards its
 * four arguments unchanged to onRacingFinished. An implementer therefore writes only
 * onRacingFinished, and the object can still be passed wherever a ConnectResultCallback is
 * expected.
 */
package unnamed;

import com.drasano.code.ErrorCodeBuilder;
import com.lorbedor.base.racing.models.BootErrorInfo;
import com.lorbedor.base.racing.models.BootInfo;

import java.util.List;

/**
 * Result of racing for an enterprise (EnterpriseManager), under the name the QR join flow uses:
 * the same call as ConnectResultCallback.onResult, with message being the report text to show.
 */
public interface RacingCallback extends ConnectResultCallback {
    void onRacingFinished(BootInfo info, List<BootErrorInfo> errorInfos, String message, ErrorCodeBuilder.ErrorCodeInfo errorCodeInfo);

    @Override
    default void onResult(BootInfo info, List<BootErrorInfo> errorList, String message, ErrorCodeBuilder.ErrorCodeInfo errorCodeInfo) {
        onRacingFinished(info, errorList, message, errorCodeInfo);
    }
}
