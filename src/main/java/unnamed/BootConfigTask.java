/*
 * Fetches one server's system config over BootHttp and packs the outcome, code, message and time
 * taken into a BootErrorInfo. As a Callable it can run on an executor, and the recorded elapsed
 * time lets results from different addresses be compared. Transport failures and unparseable
 * bodies are not caught; they leave call as exceptions.
 */
package unnamed;

import com.dradario.network.entity.RaceHttpResultEntity;
import com.lorbedor.base.http.api.Api;
import com.lorbedor.base.racing.models.BootErrorInfo;
import com.lorbedor.base.racing.models.BootInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Fetches the system config from one server address (with scheme, e.g. "https://host:port") and
 * reports it as a BootErrorInfo of type HTTP: on success its data holds a BootInfo whose config
 * carries the address as its URL; otherwise success is false and serverMsg says why.
 */
public class BootConfigTask implements Callable<BootErrorInfo> {

    private final String address;
    /**
     * Sent as a request header and stored on the result, so a request and its report can be
     * matched.
     */
    private final String traceId;

    public BootConfigTask(String address, String traceId) {
        this.address = address;
        this.traceId = traceId;
    }

    @Override
    public BootErrorInfo call() throws Exception {
        long start = System.currentTimeMillis();
        BootErrorInfo info = new BootErrorInfo();
        info.setType(BootErrorInfo.HTTP).setUrl(address).setOriginUrl(address).setTraceId(traceId);
        String text = BootHttp.post(BootHttp.join(address, Api.getConfig), "{\"projectId\":\"\"}", traceId);
        info.setElapsedTime(System.currentTimeMillis() - start);
        JSONObject json = new JSONObject(text);
        // A body without code reads as -1, which never equals SUCCEED, so it counts as a failure.
        int code = json.optInt("code", -1);
        info.setCode(String.valueOf(code)).setServerMsg(json.optString("message", ""));
        Object data = json.opt("data");
        if (code != BootHttp.SUCCEED || !(data instanceof JSONObject)) {
            // An encrypted (string) config cannot be read on this path.
            info.setSuccess(false);
            return info;
        }
        RaceHttpResultEntity config = JsonUtil.getGson().fromJson(data.toString(), RaceHttpResultEntity.class);
        // The config's URL and URL list are both set to this address alone, whatever the server
        // returned.
        config.setUrl(address);
        List<String> urls = new ArrayList<>();
        urls.add(address);
        config.setUrlList(urls);
        BootInfo bootInfo = new BootInfo();
        bootInfo.setConfigInfo(config);
        info.setData(bootInfo);
        info.setSuccess(true);
        return info;
    }
}
