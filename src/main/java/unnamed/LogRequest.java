/*
 * AutoValue value class holding the list of log events, encoded under the field name logRequest;
 * create builds an instance and createJsonEncoder builds a JSON encoder from the generated
 * configuration.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.annotations.Encodable;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.util.List;

@Encodable
@AutoValue
public abstract class LogRequest {

    @NonNull
    @Encodable.Field(name = "logRequest")
    public abstract List<LogEvent> getLogRequest();

    @NonNull
    public static LogRequest create(@NonNull List<LogEvent> logEvents) {
        return new AutoValue_LogRequest(logEvents);
    }

    @NonNull
    public static DataEncoder createJsonEncoder() {
        // Null fields are left out of the JSON rather than written as null.
        return new JsonDataEncoderBuilder()
                .configureWith(com.google.android.datatransport.cct.internal.a.a_4)
                .ignoreNullValues(true)
                .build();
    }

}
