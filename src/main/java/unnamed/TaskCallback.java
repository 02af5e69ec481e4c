/*
 * Callback for tasks that produce SonarResult values: per-result success and failure, then a final
 * list on finish.
 */
package unnamed;

import java.util.List;

public interface TaskCallback {
     void onFail(SonarResult data);

     void onFinish(List<SonarResult> results);

     void onSuccess(SonarResult data);

}
