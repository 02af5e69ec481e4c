/*
 * Loads boot information for a server address on the IO pool: it fetches a config, trying https
 * then http when the address has no scheme, then asks the config's URL for a TCP server list and
 * builds an IM server list from both. fetchConfig and requestTcpList each submit a task to the IO
 * pool and block on its Future, post that request's status entries as JSON on the
 * "getBootInfoStatus" bus channel from the UI thread, and append them to the shared errors list.
 * Each load ends by calling dispatchBootInfo, on failure too, which reports missing results and
 * hands the BootInfo to the callback on the main thread.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.entity.RaceHttpResultEntity;
import com.dradario.network.https.HttpsManager;
import com.lorbedor.base.racing.models.BootErrorInfo;
import com.lorbedor.base.racing.models.BootInfo;
import com.lorbedor.base.racing.models.TcpBean;
import com.lorbedor.base.racing.models.TcpResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Process-wide singleton reached through getInstance; the public errors list is state shared by
 * all loads on this instance.
 */
public class BootInfoLoader {

    // 初始化错误信息
    public List<BootErrorInfo> errors = new ArrayList<>();

    private BootInfoLoader() {
    }

    public static BootInfoLoader getInstance() {
        return BootInfoLoader.InstanceHolder.INSTANCE;
    }

    /**
     * INSTANCE is built when the holder class is first initialised, which getInstance triggers, so
     * no locking is needed for the single instance.
     */
    public static class InstanceHolder {
        public static final BootInfoLoader INSTANCE = new BootInfoLoader();
    }

    /**
     * The three post methods are identical: each serialises the whole list with the shared Gson
     * and sets it on the same "getBootInfoStatus" channel, and callers invoke them through
     * runOnUiThread.
     */
    private static void postBootStatusOnConfig(List<BootErrorInfo> list) {
        LiveDataBus.get().with("getBootInfoStatus").setValue(JsonUtil.getGson().toJson(list));
    }

    private static void postBootStatusOnTcp(List<BootErrorInfo> list) {
        LiveDataBus.get().with("getBootInfoStatus").setValue(JsonUtil.getGson().toJson(list));
    }

    private static void postBootStatusOnFailure(List<BootErrorInfo> list) {
        LiveDataBus.get().with("getBootInfoStatus").setValue(JsonUtil.getGson().toJson(list));
    }

    /**
     * 上报失败信息，并在主线程回调结果；a missing config or TCP address is the callers' to show
     */
    private void dispatchBootInfo(String host, BootInfo bootInfo, BootConfigCallback callback) {
        // Code "10" marks a BootInfo with no config object; "20" marks a config that is present
        // but has an empty TCP address, and both attach the accumulated errors as JSON.
        if (bootInfo.getConfigInfo() == null) {
            // 获取 config 失败，上报错误
            ErrorReporter.getInstance().reportBootError(host, bootInfo.toString(), JsonUtil.getGson().toJson(errors), "10", SdkManager.getInstance().getReportExtra());
        } else if (TextUtils.isEmpty(bootInfo.getTcpAddress())) {
            // 获取 tcp 失败
            ErrorReporter.getInstance().reportBootError(host, bootInfo.toString(), JsonUtil.getGson().toJson(errors), "20", SdkManager.getInstance().getReportExtra());
        }


        // The callback always runs on the main thread, whichever IO thread finished the load, and
        // a null callback is skipped.
        ThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(bootInfo);
                }
            }
        });
    }

    public void loadBootInfo(Context context, String address, BootConfigCallback callback) {
        // Cleared on the caller's thread before the IO task starts, so the list then collects the
        // entries from this load's config and TCP requests.
        errors.clear();

        // 在 IO 线程中完成证书初始化和配置获取
        ThreadUtils.getIoPool().execute(new Runnable() {
            @Override
            public void run() {
                LogHelper.info("getBootInfo(String address), address= " + address);

                BootInfo bootInfo = new BootInfo();

                try {
                    try {
                        // Certificate setup failure is only logged, so the config request still
                        // goes ahead.
                        HttpsManager.getInstance().initRemoteCertificate();
                    } catch (Exception e) {
                        LogHelper.error("getBootInfo, initHttpsConfig failed, host= " + address + ", exception= " + e);
                    }

                    RaceHttpResultEntity configInfo;
                    if (!address.startsWith("http://") && !address.startsWith("https://")) {
                        // 输入的地址没有协议，先使用 https 进行请求
                        String httpsAddress = "https://" + address;
                        String httpAddress = "http://" + address;
                        // 先通过 https 协议获取 Config，如果 https 请求失败，
                        // 则尝试通过 http 进行请求
                        configInfo = fetchConfig(context, httpsAddress);
                        if (configInfo == null || configInfo.getUrl() == null) {
                            configInfo = fetchConfig(context, httpAddress);
                        }
                    } else {
                        // 已经有协议,直接使用原来的地址,并不会改变 https 和 http 的优先级
                        configInfo = fetchConfig(context, address);
                    }

                    // Set even when null so dispatchBootInfo can tell that the config step failed.
                    bootInfo.setConfigInfo(configInfo);

                    if (configInfo == null || configInfo.getUrl() == null) {
                        // 获取 configInfo 失败，无法进行后续逻辑
                        dispatchBootInfo(address, bootInfo, callback);
                        return;
                    } else {
                        // Both flags take the same getWalletEnable value.
                        AppFeatureFlags.walletEnable = configInfo.getWalletEnable();
                        AppFeatureFlags.walletFlag = configInfo.getWalletEnable();
                    }

                    // Saved before the TCP request, at a point where the TCP address and lists
                    // have not yet been set on bootInfo.
                    AppConfig.getInstance().saveBootInfo(bootInfo);

                    List<String> list = requestTcpList(configInfo.getUrl());
                    String tcp;
                    // The first listed server becomes the primary TCP address; an empty list
                    // yields "", which dispatchBootInfo reports with code "20".
                    if (!list.isEmpty()) {
                        tcp = list.get(0);
                    } else {
                        tcp = "";
                    }
                    bootInfo.setTcpAddress(tcp);
                    bootInfo.setTcpList(list);
                    
                    // 构建IM服务器列表
                    bootInfo.setIMServerListEntity(buildImServerList(configInfo.getUrl(), list));

                    dispatchBootInfo(address, bootInfo, callback);

                } catch (Exception e) {
                    // Any exception after the config step still dispatches whatever bootInfo holds
                    // so far, so the callback is not lost.
                    e.printStackTrace();
                    LogHelper.error("getBootInfo failed with exception, address= " + address + ", e= " + e.getMessage());
                    dispatchBootInfo(address, bootInfo, callback);
                }
            }
        });

    }

    public void loadBootInfoWithPort(Context context, String address, String port, BootConfigCallback callback) {
        LogHelper.info("getBootInfo(String address, String port), address= " + address + ", port= " + port);

        // "host" with port "8080" becomes "host:8080"; a null or empty port leaves the address
        // unchanged, and any scheme in address is kept for loadBootInfo.
        StringBuilder stringBuilder = new StringBuilder(address);
        if (!TextUtils.isEmpty(port)) {
            stringBuilder.append(":").append(port);
        }

        loadBootInfo(context, stringBuilder.toString(), callback);
    }

    /**
     * 获取 config 接口的返回结果
     *
     * @param context 上下文
     * @param address 这里是完整 URL 地址
     * @return 配置信息，失败时为 null
     */
    private RaceHttpResultEntity fetchConfig(Context context, String address) {
        LogHelper.info("getConfig, address= " + address);

        // 每一次请求都生成 traceId，不能重复
        String traceId = TraceIdGenerator.generate() + System.currentTimeMillis();

        BootConfigTask task = new BootConfigTask(address, traceId);
        Future<BootErrorInfo> configInfoFuture = ThreadUtils.getIoPool().submit(task);

        BootErrorInfo bootErrorInfo = null;
        List<BootErrorInfo> errorList = new ArrayList<>();
        try {
            // Blocks the current thread until the task finishes on the IO pool, so this must not
            // be called from the main thread.
            bootErrorInfo = configInfoFuture.get();
            errorList.add(bootErrorInfo);
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.error("getConfig throw ExecutionException, e= " + e.getLocalizedMessage());
            final String errorMsg = e.getMessage();
            // An ExecutionException or interruption becomes a synthesized entry of type "2", code
            // "error" and success false; it carries no data, so this method then returns null.
            bootErrorInfo = new BootErrorInfo();
            bootErrorInfo.setType("2").setUrl(address).setServerMsg(errorMsg).setCode("error").setSuccess(false).setTraceId(traceId);
            errorList.add(bootErrorInfo);
        }


        // errorList is a local list, so the UI-thread post and the addAll below each see only this
        // request's entries.
        ThreadUtils.runOnUiThread(() -> postBootStatusOnConfig(errorList));

        LogHelper.info("getConfig result, address= " + address + ", ConfigInfo= " + bootErrorInfo);
        errors.addAll(errorList);

        BootInfo data = bootErrorInfo.getData();
        // The config is read from the task result's data; no data means failure and gives null.
        return (data == null) ? null : data.getConfigInfo();
    }

    /**
     * 请求 tcp 服务器列表
     *
     * @param baseUrl 完整的 config 地址
     */
    private List<String> requestTcpList(String baseUrl) {
        LogHelper.debug("getTcpInfo, baseUrl= " + baseUrl);

        TcpBean tcpBean = new TcpBean(baseUrl);
        String traceId = TraceIdGenerator.generate() + System.currentTimeMillis();

        Future<TcpResponse> result = ThreadUtils.getIoPool().submit(new TcpListTask(tcpBean, traceId));

        List<BootErrorInfo> errorList = new ArrayList<>();
        TcpResponse tcpResponse = null;
        // Stays empty unless the Future throws, so the synthesized failure entry has an empty
        // server message when the task returned no error info.
        String errorMsg = "";

        try {
            tcpResponse = result.get();
            errorList.add(tcpResponse.getBootErrorInfo());
        } catch (ExecutionException e) {
            errorMsg = e.getMessage();
            e.printStackTrace();
            LogHelper.warn("getTcpInfo throw ExecutionException, e= " + e.getLocalizedMessage());
        } catch (InterruptedException e) {
            errorMsg = e.getMessage();
            e.printStackTrace();
            LogHelper.warn("getTcpInfo throw InterruptedException, e= " + e.getLocalizedMessage());
        }

        // A missing response or missing error info adds a synthesized type "2" failure entry and
        // posts through the failure path; otherwise the task's own entry is posted as the TCP
        // status.
        if (tcpResponse == null || tcpResponse.getBootErrorInfo() == null) {
            BootErrorInfo bootErrorInfo = new BootErrorInfo();
            bootErrorInfo.setType("2").setUrl(baseUrl).setServerMsg(errorMsg).setCode("error").setSuccess(false).setTraceId(traceId);
            errorList.add(bootErrorInfo);

            ThreadUtils.runOnUiThread(() -> postBootStatusOnFailure(errorList));
        } else {
            ThreadUtils.runOnUiThread(() -> postBootStatusOnTcp(errorList));
        }

        errors.addAll(errorList);

        LogHelper.debug("getTcpInfo result, result= " + tcpResponse);

        // The returned list is taken straight from the response, and loadBootInfo reads its first
        // element as the primary address.
        List<String> tcpList = tcpResponse.getList();

        return tcpList;
    }
    
    /**
     * 构建IM服务器列表
     * @param configUrl config接口的URL
     * @param tcpList TCP服务器地址列表
     * @return IMServerListEntity
     */
    @SuppressLint("DefaultLocale")
    public IMServerListEntity buildImServerList(String configUrl, List<String> tcpList) {
        // tcpList must be non-null; with no TCP servers no entity is built and the BootInfo gets
        // null.
        if (tcpList.isEmpty()) {
            return null;
        }
        
        IMServerListEntity entity = new IMServerListEntity();
        List<IMServerListEntity.IMServerEndpoint> imServers = new ArrayList<>();
        
        // 首先添加config接口地址作为ACTIVE状态的服务器
        IMServerListEntity.IMServerEndpoint configServer = new IMServerListEntity.IMServerEndpoint();
        // The config host is always the first endpoint, with id "im-server-001" and protocol
        // "http"; if its address cannot be resolved it is left out and only TCP endpoints remain.
        try {
            RegionUtils.Region region = RegionUtils.resolve(configUrl);
            configServer.setIp(region.getIp());
            configServer.setPort(region.getPort());
            configServer.setLoad(30);
            configServer.setWeight(50);
            configServer.setLatency(50L);
            configServer.setStatus("ACTIVE");
            configServer.setServerId("im-server-001");
            
            List<String> configProtocols = new ArrayList<>();
            configProtocols.add("http");
            configServer.setProtocols(configProtocols);
            
            imServers.add(configServer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // 为每个TCP地址解析IP地址和端口并构建IMServerEndpoint
        for (int i = 0; i < tcpList.size(); ++i) {
            String tcpAddress = tcpList.get(i);
            IMServerListEntity.IMServerEndpoint server = new IMServerListEntity.IMServerEndpoint();
            
            try {
                // An address that fails to resolve is skipped without renumbering the rest, so ids
                // can have gaps.
                RegionUtils.Region region = RegionUtils.resolve(tcpAddress);
                server.setIp(region.getIp());
                server.setPort(region.getPort());
                server.setLoad(30);
                server.setWeight(50);
                server.setLatency(50L);
                server.setStatus("ACTIVE");
                // Ids start at 002 after the config endpoint: index 0 gives "im-server-002" and
                // index 9 gives "im-server-011", padded to three digits.
                server.setServerId("im-server-" + String.format("%03d", (i + 2)));
                
                List<String> protocols = new ArrayList<>();
                protocols.add("tcp");
                server.setProtocols(protocols);
                
                imServers.add(server);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        // Load 30, weight 50, latency 50 and status ACTIVE are fixed values on every endpoint, not
        // measurements.
        entity.setImServers(imServers);
        return entity;
    }


}
