/*
 * Fetches the TCP node list for one boot attempt: call posts an empty JSON body to the node-info
 * API under the bean's address and parses the reply. It keeps only non-blank entries, and only
 * when the code equals BootHttp.SUCCEED. One BootErrorInfo collects the URL, trace id, elapsed
 * time, code and server message. It is both stored on the bean and returned in the response, so a
 * caller can see why a list came back empty.
 */
package unnamed;

import com.lorbedor.base.http.api.Api;
import com.lorbedor.base.racing.models.BootErrorInfo;
import com.lorbedor.base.racing.models.TcpBean;
import com.lorbedor.base.racing.models.TcpResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Asks the server at the bean's address (the config URL) for its IM TCP nodes, "host:port" each.
 * The response's list is never null: empty when the server gave none or refused.
 */
public class TcpListTask implements Callable<TcpResponse> {

    private final TcpBean tcpBean;
    private final String traceId;

    public TcpListTask(TcpBean tcpBean, String traceId) {
        this.tcpBean = tcpBean;
        this.traceId = traceId;
    }

    @Override
    public TcpResponse call() throws Exception {
        long start = System.currentTimeMillis();
        String address = tcpBean.getAddress();
        BootErrorInfo info = new BootErrorInfo();
        info.setType(BootErrorInfo.TCP).setUrl(address).setOriginUrl(address).setTraceId(traceId);
        List<String> list = new ArrayList<>();
        String text = BootHttp.post(BootHttp.join(address, Api.getNodeInfo), "{}", traceId);
        // Elapsed time covers only the HTTP round trip, taken before any parsing.
        info.setElapsedTime(System.currentTimeMillis() - start);
        // A body that is not a JSON object throws here, so call ends without a response and the
        // bean keeps whatever error info it held before.
        JSONObject json = new JSONObject(text);
        int code = json.optInt("code", -1);
        info.setCode(String.valueOf(code)).setServerMsg(json.optString("message", ""));
        JSONArray nodes = json.optJSONArray("data");
        if (code == BootHttp.SUCCEED && nodes != null) {
            for (int i = 0; i < nodes.length(); i++) {
                String node = nodes.optString(i, "").trim();
                if (!node.isEmpty()) {
                    list.add(node);
                }
            }
        }
        // Success means at least one usable node, not just a success code: a SUCCEED reply with an
        // empty or all-blank array is still reported as a failure.
        info.setSuccess(!list.isEmpty());
        tcpBean.setBootErrorInfo(info);
        TcpResponse response = new TcpResponse();
        response.setList(list);
        response.setBootErrorInfo(info);
        return response;
    }
}
