/*
 * Holds the outcome of one sonar probe of a given SonarType. The first constructor stores data
 * with success true; the second stores an exception with success false. data and exception are not
 * final, so they can still be changed afterwards.
 */
package unnamed;

import com.tencent.qcloud.network.sonar.SonarType;

public class SonarResult <T> {
    public T data;
    public final boolean success;
    public final SonarType sonarType;
    public Exception exception;

    public SonarResult(SonarType sonarType, T data) {
        this.sonarType = sonarType;
        success = true;
        this.data = data;
    }

    public SonarResult(SonarType sonarType, Exception exception) {
        this.sonarType = sonarType;
        success = false;
        this.exception = exception;
    }

    public T getData() {
        return data;
    }

    public SonarType getSonarType() {
        return sonarType;
    }

    public boolean isSuccess() {
        return success;
    }
}
