/*
 * A single callback delivers the racing outcome; errorList is handed over with either outcome,
 * beside the boot info or the error code info.
 */
package unnamed;

import com.drasano.code.ErrorCodeBuilder;
import com.lorbedor.base.racing.models.BootErrorInfo;
import com.lorbedor.base.racing.models.BootInfo;

import java.util.List;

/**
 * Result of racing for an enterprise (EnterpriseManager), on the main thread: a non-null
 * errorCodeInfo means failure and message is the text to show with it; otherwise info holds the
 * boot info.
 */
public interface ConnectResultCallback {
    void onResult(BootInfo info, List<BootErrorInfo> errorList, String message, ErrorCodeBuilder.ErrorCodeInfo errorCodeInfo);
}
