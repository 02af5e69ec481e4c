/*
 * Joins an enterprise and keeps its connection data current. startRacing resolves a connection
 * config on the IO pool, closes any open TCP link, registers connectCallback and opens TCP. Once
 * connected, the listener fetches the system config, builds a BootInfo, marks the manager as
 * inside the enterprise, starts network-quality detection and posts the result to the main thread.
 * The detector's callbacks re-fetch the config and rebuild the saved BootInfo, guarded by the
 * shared refreshing and inEnterprise flags. A one-thread scheduler re-pulls the system config,
 * role authority and group settings at random one-to-five-minute intervals until stopPullTimer
 * shuts it down.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.doo.lat.LatM;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.dradario.network.entity.ConnectConfigEntity;
import com.dradario.network.entity.ConnectErrorEntity;
import com.dradario.network.entity.HttpDataEntity;
import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.entity.RaceHttpResultEntity;
import com.dradario.network.exception.ConnectException;
import com.dradario.network.quality.NetworkQualityDetector;
import com.dradario.network.race.base.RaceFailure;
import com.drasano.code.ErrorCodeBuilder;
import com.lorbedor.base.R;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.GetConfigApi;
import com.lorbedor.base.http.api.GroupActiveConfigurationApi;
import com.lorbedor.base.http.api.UserRoleAuthorityApi;
import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.base.oss.UploadManager;
import com.lorbedor.base.racing.models.BootErrorInfo;
import com.lorbedor.base.racing.models.BootInfo;
import com.lorbedor.imsdk.netty.im.callback.ImClientConnectStatusCallback;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 统一的连接管理器（V3 接口）
 * 
 * 1. 公开接口：startRacingFromQrCode / startRacingForApp
 * 2. 定时拉取：定时拉取系统配置 + 启动网络质量监测
 * 3. 生命周期：leaveEnterprise
 */
public class EnterpriseManager {

    /**
     * Message delivered with a result. startRacing resets it to empty, and updateErrorMessage
     * fills it from the error type code just before dispatch. It is instance-wide, so the latest
     * call's value is the one reported.
     */
    public String errorMessage = "";
    /**
     * Replaced in two places: startRacing installs a fresh builder with module "01", and
     * reportConnectError installs the failing ConnectException's builder. invokeCallback builds
     * error info from it only when bootInfo is null. It stays null until the first startRacing, so
     * dispatchResult and updateErrorMessage rely on startRacing having run first.
     */
    public volatile ErrorCodeBuilder errorCodeBuilder = null;
    
    /** 正在拉取中标志 */
    public volatile boolean refreshing = false;

    /**
     * Created anew by restartSystemConfigPull with one thread. stopPullTimer and
     * restartSystemConfigPull shut it down, and the pull task checks isShutdown before
     * rescheduling itself.
     */
    public ScheduledExecutorService scheduler;
    /**
     * Latest scheduled run of the system-config pull. Each run replaces it with its own next run,
     * so stopping the chain relies on shutting down the scheduler as well as cancelling this.
     */
    public ScheduledFuture<?> pullFuture;

    /**
     * 是否已进入企业（调用过 getConnectConfig 且成功取得 system config）
     * 默认 false，离开企业后置 false
     */
    public volatile boolean inEnterprise = false;

    // ==================== 连接状态回调 ====================

    /**
     * 连接状态监听器，异步等待 TCP 连接完成
     * 持有当前请求的 appId 和最终回调
     */
    public class ConnectStatusListener implements ImClientConnectStatusCallback {
        /**
         * Filled by setPending before each connect and read on the IO thread once the TCP outcome
         * arrives. One listener instance serves every request, so a later setPending replaces the
         * previous request's values.
         */
        public String appId = null;
        public ConnectConfigEntity config = null;
        public ConnectResultCallback callback = null;

        /** 设置当前请求参数，发起新连接前调用 */
        public void setPending(String appId, ConnectConfigEntity config, ConnectResultCallback callback) {
            this.appId = appId;
            this.config = config;
            this.callback = callback;
        }

        @Override
        public void onConnected(boolean relogin) {
            // Unregisters itself first, so a later status change on the link does not run the flow
            // a second time. connectCallback is this same object.
            ImClientManager.getInstance().removeConnectStatusCallback(connectCallback);
            // runConnectFlow makes a blocking HTTP request, so it is moved to the IO pool instead
            // of running in the callback's thread.
            ThreadUtils.getIoPool().execute(this::runConnectFlow);
        }

        @Override
        public void onConnectFailed() {
            // Stays null on this path, so invokeCallback treats the result as a failure and passes
            // errorCodeBuilder's info.
            BootInfo bootInfo = null;
            try {
                // Leaving the enterprise clears the connection cache, resets inEnterprise, and
                // stops the pull timer and quality detection before the link is closed.
                leaveEnterprise();
                SdkManager.getInstance().closeTcp();
                // Error type "21" maps to the IM-connect message in updateErrorMessage.
                config.getConnectError().getErrorCodeBuilder().withInitializationErrorType("21");
                // Thrown only to be caught just below. reportConnectError then receives a
                // ConnectException and adopts config's builder carrying type "21", instead of
                // wrapping the error with the default type "10".
                throw new ConnectException("TCP connection error before getSystemConfig", config.getConnectError());
            } catch (Exception e) {
                e.printStackTrace();
                LogHelper.error("NetWork->EnterpriseManagerEX",  "getConnectConfig V3 failed, e=" + e);
                reportConnectError(appId, "getConnectConfig V3 failed", e);
            } finally {
                // Cleared in finally so a failed connect does not block later refreshIMServerList
                // or refreshNavigationNodes calls.
                refreshing = false;
            }
            // Dispatched after the flag is cleared; the callback itself runs later on the main
            // thread.
            dispatchResult(appId, bootInfo, null, callback);
        }

        @Override
        public void onConnecting() {
            // 连接中，无需处理
        }

        @Override
        public void onTokenExpired() {
            // TOKEN 过期，无需处理
        }

        /**
         * Runs on the IO pool once the TCP link is up. fetchSystemConfig either returns a config
         * or throws; on a throw, bootInfo stays null and the failure is reported and then
         * delivered to the callback.
         */
        private void runConnectFlow() {
            BootInfo bootInfo = null;
            try {
                RaceHttpResultEntity raceHttpResultEntity = fetchSystemConfig(this.config);
                bootInfo = buildBootInfo(this.config, raceHttpResultEntity);
                // Set only after a BootInfo is built. setupNetworkQualityListener returns early
                // while it is false, so this must come before the call below.
                inEnterprise = true;
                if (bootInfo.getIMServerListEntity() != null) {
                    setupNetworkQualityListener(bootInfo.getIMServerListEntity());
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogHelper.error("NetWork->EnterpriseManagerEX",  "getConnectConfig V3 failed, e=" + e);
                reportConnectError(appId, "getConnectConfig V3 failed", e);
            } finally {
                refreshing = false;
            }
            // A null error list is sent in both outcomes; invokeCallback treats a non-null
            // bootInfo as success.
            dispatchResult(appId, bootInfo, null, callback);
        }
    }

    /**
     * One listener reused by every racing. setPending loads the request data before
     * fetchConnectConfig registers it with ImClientManager.
     */
    public final ConnectStatusListener connectCallback = new ConnectStatusListener();

    /**
     * 网络质量检测监听器
     *
     */
    public final NetworkQualityDetector.NetworkQualityListener networkQualityListener = new NetworkQualityDetector.NetworkQualityListener() {

        @Override
        public void onBetterServerFound(IMServerListEntity.IMServerEndpoint server) {
            // 网络质量检测：发现更优服务器，仅记录日志
            LogHelper.debug("NetWork->EnterpriseManagerEX",  "onBetterServerFound: " + server);
        }

        // Both refresh callbacks go through the refresh methods, whose inEnterprise, refreshing
        // and enterprise-id checks may skip the work.
        @Override
        public void onNeedRefreshIMServerList() {
            LogHelper.debug("NetWork->EnterpriseManagerEX",  "onNeedRefreshIMServerList triggered");
            refreshIMServerList();
        }

        @Override
        public void onNeedRefreshNavigationNodes() {
                // Unlike the IM list refresh, this path clears the cached config for the current
                // app id before fetching.
                LogHelper.debug("NetWork->EnterpriseManagerEX",  "onNeedRefreshNavigationNodes triggered");
                refreshNavigationNodes();
        }
    };

    // ==================== 单例 ====================

    public static volatile EnterpriseManager instance;

    /**
     * Double-checked locking on the volatile field: only the first caller to get past the second
     * check inside the lock constructs the instance.
     */
    public static EnterpriseManager getInstance() {
        if (instance == null) {
            synchronized (EnterpriseManager.class) {
                if (instance == null) {
                    instance = new EnterpriseManager();
                }
            }
        }
        return instance;
    }

    // ==================== 公开接口 ====================

    /**
     * 接口 1：二维码扫码后发起请求
     *
     * @param context        Android 上下文
     * @param appId          企业 APPID
     * @param imServerList   二维码中携带的 IM 服务器列表
     * @param callback       连接结果回调
     */
    public void startRacingFromQrCode(Context context,
                                       String appId,
                                       IMServerListEntity imServerList,
                                       boolean hasBind,
                                       ConnectResultCallback callback) {
        // Passes a null region, so startRacing picks the QR-code mode whenever imServerList is
        // non-null.
        startRacing(context, appId, imServerList,null, hasBind, callback);
    }

    /**
     * 接口 2：指定企业码发起请求
     *
     * @param context  Android 上下文
     * @param appId    企业 APPID
     * @param callback 连接结果回调
     */
    public void startRacingForApp(Context context,
                                   String appId,
                                   boolean hasBind,
                                   ConnectResultCallback callback) {
        // Both the list and the region are null, so the config is fetched in normal mode.
        startRacing( context, appId, null,null, hasBind, callback);
    }

    // ==================== 定时拉取 IM 服务器列表 ====================

    /**
     * 拉取 IM 服务器列表
     *
     * 调用 getConnectConfig 获取新服务器列表并更新业务缓存，
     * 最后启动网络质量检测
     */
    private void pullIMServerList(String appId) {
        try {
            // Unlike pullNavigationNodes, this fetches without clearing the connection cache
            // first.
            ConnectConfigEntity connectConfigEntity = ConnectConfigManager.getInstance().fetchConnectConfig(appId,true);
            // A config without an IM server list counts as a failed refresh and leaves the saved
            // BootInfo unchanged.
            if (connectConfigEntity != null && connectConfigEntity.getImServerList() != null) {
                //更新缓存
                updateBusinessCache(appId,connectConfigEntity);
            } else {
                LogHelper.warn("NetWork->EnterpriseManagerEX", "refreshIMServerList failed: connectConfig is null");
            }

        } catch (Exception e) {
            LogHelper.error("NetWork->EnterpriseManagerEX",  "refreshIMServerList failed, e=" + e);
        } finally {
            // Cleared in finally so the guard in refreshIMServerList reopens even if the fetch
            // throws.
            refreshing = false;
        }

        // Detection restarts from the saved BootInfo whether or not the refresh succeeded. After a
        // failure it therefore keeps running on the previous list.
        BootInfo bootInfo = AppConfig.getInstance().getBootInfo();
        if (bootInfo != null && bootInfo.getIMServerListEntity() != null) {
            setupNetworkQualityListener(bootInfo.getIMServerListEntity());
        }
    }

    /**
     * Same steps as pullIMServerList, except that clearConnectCache(appId) runs before the fetch.
     */
    private void pullNavigationNodes(String appId) {
        try {
            ConnectConfigManager.getInstance().clearConnectCache(appId);
            ConnectConfigEntity connectConfigEntity = ConnectConfigManager.getInstance().fetchConnectConfig(appId,true);
            if (connectConfigEntity != null && connectConfigEntity.getImServerList() != null) {
                //更新缓存
                updateBusinessCache(appId,connectConfigEntity);
            } else {
                LogHelper.warn("NetWork->EnterpriseManagerEX", "refreshNavigationNodes failed: connectConfig is null");
            }
        } catch (Exception e) {
            LogHelper.error("NetWork->EnterpriseManagerEX",  "refreshNavigationNodes failed, e=" + e);
        } finally {
            refreshing = false;
        }

        BootInfo bootInfo = AppConfig.getInstance().getBootInfo();
        if (bootInfo != null && bootInfo.getIMServerListEntity() != null) {
            setupNetworkQualityListener(bootInfo.getIMServerListEntity());
        }
    }


    // ==================== 私有辅助方法 ====================

    /**
     * 回调连接结果
     */
    private void invokeCallback(ConnectResultCallback callback, BootInfo bootInfo, List<BootErrorInfo> bootErrorInfos) {
        // Does nothing for a null callback. Error info is built only for a failed result, while
        // errorMessage is passed in both cases.
        if (callback != null) {
            callback.onResult(bootInfo, bootErrorInfos, errorMessage, bootInfo != null ? null : errorCodeBuilder.buildInfo());
        }
    }

    /**
     * Guards run in order: not in an enterprise, a refresh already running, then an empty
     * enterprise id. Any of them returns without touching the flag.
     */
    public final void refreshIMServerList() {
        if (!inEnterprise) {
            LogHelper.debug("NetWork->EnterpriseManagerEX", "refreshIMServerList: not enter enterprise, skip");
            return;
        }

        // The same refreshing flag is used by refreshNavigationNodes and the connect flow, so a
        // refresh of either kind makes the other skip.
        if (refreshing) {
            LogHelper.debug("NetWork->EnterpriseManagerEX", "refreshIMServerList: already refreshing, skip");
            return;
        }

        String currentAppId = AppConfig.getInstance().getEnterpriseId();
        if (TextUtils.isEmpty(currentAppId)) {
            LogHelper.warn("NetWork->EnterpriseManagerEX",  "refreshIMServerList: currentAppId is empty, skip");
            return;
        }

        // Set before the handoff and cleared in the worker's finally block.
        refreshing = true;
        LogHelper.debug("NetWork->EnterpriseManagerEX",  "refreshIMServerList start, appId="
                + currentAppId);

        // The id is read here on the caller's thread, and the worker fetches with that captured
        // value.
        ThreadUtils.getIoPool().execute(() -> pullIMServerList(currentAppId));
    }

    // ==================== 启动网络质量检测 ====================

    public final void refreshNavigationNodes() {
        // Same guards and flag as refreshIMServerList; the two differ only in the worker they
        // start.
        if (!inEnterprise) {
            LogHelper.debug("NetWork->EnterpriseManagerEX", "refreshNavigationNodes: not enter enterprise, skip");
            return;
        }

        if (refreshing) {
            LogHelper.debug("NetWork->EnterpriseManagerEX", "refreshNavigationNodes: already refreshing, skip");
            return;
        }

        String currentAppId = AppConfig.getInstance().getEnterpriseId();
        if (TextUtils.isEmpty(currentAppId)) {
            LogHelper.warn("NetWork->EnterpriseManagerEX",  "refreshNavigationNodes: currentAppId is empty, skip");
            return;
        }

        refreshing = true;
        LogHelper.debug("NetWork->EnterpriseManagerEX",  "refreshNavigationNodes start, appId="
                + currentAppId);

        ThreadUtils.getIoPool().execute(() -> pullNavigationNodes(currentAppId));
    }

    /**
     * 启动网络质量检测
     *
     * 使用 NetworkQualityDetector 启动网络质量检测。
     */
    public final void setupNetworkQualityListener(IMServerListEntity imServerList) {

        // Also reached from runConnectFlow right after inEnterprise is set, and from both pull
        // workers after each refresh.
        if (!inEnterprise) {
            LogHelper.debug("NetWork->EnterpriseManagerEX", "setupNetworkQualityListener: not enter enterprise, skip");
            return;
        }

        // 检测服务器列表是否存在，不存在直接返回
        if (imServerList == null) {
            LogHelper.debug("NetWork->EnterpriseManagerEX", "setupNetworkQualityListener failed: imServerList is null");
            return;
        }

        try {
            // Detection is skipped only when a navigation config exists and disables it; a missing
            // meta or config lets detection start.
            if(imServerList.getNavigationMeta() != null && imServerList.getNavigationMeta().getConfig() != null) {
                if(!imServerList.getNavigationMeta().getConfig().isEnableNetworkDetect()) {
                    LogHelper.debug("NetWork->EnterpriseManagerEX", "NavigationConfig: EnableNetworkDetect is false");
                    return;
                }
            }

            // 缓存导航配置并启动该配置的独立轮询
            ConnectConfigManager.getInstance().stopNetworkQualityDetection();
            // Stopping first and then starting makes each call restart detection on the given
            // list.
            ConnectConfigManager.getInstance().startNetworkQualityDetection(imServerList);
            // The listener is attached after the start, to whatever detector
            // NetworkDetectorManager holds at that moment. A null detector is only logged.
            if (NetworkDetectorManager.getInstance().getDetector() != null) {
                NetworkDetectorManager.getInstance().getDetector().setDetectionListener(networkQualityListener);
                LogHelper.debug("NetWork->EnterpriseManagerEX",  "NetworkQualityListener setup success, list= " + imServerList);
            } else {
                LogHelper.warn("NetWork->EnterpriseManagerEX",  "setupNetworkQualityListener failed: detector is null");
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed, so callers in the connect and refresh paths
            // carry on.
            LogHelper.error("NetWork->EnterpriseManagerEX",  "setupNetworkQualityListener failed, e=" + e);
        }
    }

    /**
     * Entry point behind the public racing calls. It resets the error state synchronously, then
     * hands all network work to the IO pool. The outcome arrives later through dispatchResult on
     * the main thread.
     */
    public final void startRacing(Context context,
                             String appId,
                             IMServerListEntity imServerList,
                             String region,
                             boolean hasBind,
                             ConnectResultCallback callback) {

        errorMessage = "";
        // Every fresh builder gets module "01". reportConnectError may later swap the whole
        // builder for one taken from the exception.
        errorCodeBuilder = ErrorCodeBuilder.create();
        errorCodeBuilder.withModule("01");

        // Mode precedence: a QR list beats a region, and a non-empty region beats neither. For
        // example, a null list with region "" gives "normal".
        String entryType = (imServerList != null) ? "qr_code" : (region != null && !region.isEmpty()) ? "region_specified" : "normal";
        LogHelper.debug("NetWork->EnterpriseManagerEX", "racing V3 start, appId=" + appId
                + ", mode=" + entryType
                + ", region=" + region
                + ", hasIMServerList=" + (imServerList != null)
                + ", forceFresh=" + hasBind);

        // hasBind is logged as forceFresh and forwarded unchanged to ConnectConfigManager.
        ThreadUtils.getIoPool().execute(() -> fetchConnectConfig(imServerList, appId, hasBind,region, callback));
    }

    /**
     * Chooses one of three config sources with the same precedence as startRacing, then opens TCP.
     * Success continues in connectCallback; any failure before the connect is reported here.
     */
    private void fetchConnectConfig(IMServerListEntity imServerList, String appId, boolean hasBind,String region, ConnectResultCallback callback) {

        ConnectConfigManager.getInstance().clearConnectCache();
        ConnectConfigEntity config = null;
        try {
            if (imServerList != null) {
                config = ConnectConfigManager.getInstance().fetchConnectConfig(appId, imServerList, hasBind);
                LogHelper.debug("NetWork->EnterpriseManagerEX", "getConnectConfigFromQRCode V3 success, config="
                        + config.toString());
            } else if(region != null && !region.isEmpty()){
                // Region mode passes null for the server-list argument.
                config = ConnectConfigManager.getInstance().buildConnectConfig(appId,region ,null,hasBind);
                LogHelper.debug("NetWork->EnterpriseManagerEX", "getConnectConfigWithRegion V3 success, config="
                        + config.toString());
            }else{
                config = ConnectConfigManager.getInstance().fetchConnectConfig(appId, hasBind);
                LogHelper.debug("NetWork->EnterpriseManagerEX", "getConnectConfig V3 success, config="
                        + config.toString());
            }
            // Reached only after a config was resolved; a failed fetch jumps to the catch without
            // it.
            HttpRequestHelper.init();
            // A link still up (the start's) is closed first: connectTcp does nothing while one is.
            SdkManager.getInstance().closeTcp();

            // 连接：异步等待连接成功
            connectCallback.setPending(appId,config,callback);
            // Registered only after setPending, so the listener already holds this request's
            // appId, config and callback when a status arrives.
            ImClientManager.getInstance().addConnectStatusCallback(connectCallback);
            SdkManager.getInstance().getConfig().setAutoReconnect(false);
            SdkManager.getInstance().connectTcp(config.getRacTcpResult().getUrl(),config.getRacTcpResult().getUrlList());
        } catch (Exception e) {
            // Removed so the failed attempt leaves no registered listener behind.
            ImClientManager.getInstance().removeConnectStatusCallback(connectCallback);
            e.printStackTrace();
            LogHelper.error("NetWork->EnterpriseManagerEX",  "getConnectConfig V3 failed, e=" + e);
            reportConnectError(appId, "getConnectConfig V3 failed", e);
            // Cleared here too, because the connect flow that normally clears it will not run.
            refreshing = false;

            // bootInfo is null, so the callback receives error info from the builder that
            // reportConnectError just installed.
            dispatchResult(appId, null,null,callback);
        }
    }

    /**
     * The message is refreshed only when the builder carries a non-empty type code. With an empty
     * code, errorMessage keeps the empty value startRacing gave it.
     */
    public final void dispatchResult(String appId, BootInfo bootInfo, List<BootErrorInfo> errorList,
                                ConnectResultCallback callback) {

        if(!"".equals(errorCodeBuilder.getErrorTypeCode())){
            updateErrorMessage();
        }
        // Posted to the main handler, so callers receive the result on the UI thread.
        ThreadUtils.getMainHandler().post(() -> invokeCallback(callback, bootInfo, errorList));
    }

    // ==================== 业务缓存辅助 ====================

    /**
     * 更新业务缓存
     *
     * appId 与当前企业一致时重建 BootInfo 并保存，同步 TCP 地址
     */
    public final void updateBusinessCache(String appId,ConnectConfigEntity connectConfigEntity) {
        // Refreshes are ignored before entry completes and after the user leaves.
        if (!inEnterprise) {
            LogHelper.debug("NetWork->EnterpriseManagerEX", "updateBusinessCache: not enter enterprise, skip");
            return;
        }
        String currentAppId = AppConfig.getInstance().getEnterpriseId();
        // A fetch started for one enterprise is dropped if the current enterprise id changed in
        // the meantime; a null on either side also skips.
        if (appId ==null || currentAppId == null || !appId.equals(currentAppId)) {
            LogHelper.warn("NetWork->EnterpriseManagerEX",  "updateBusinessCache: appId is not equals curAppId, skip");
            return;
        }

        // Passing null configInfo makes buildBootInfo reuse the saved BootInfo's system config
        // with updated HTTP URLs, when a saved config exists.
        try {

            //保存缓存业务信息
            BootInfo bootInfo = buildBootInfo(connectConfigEntity, null);
            LogHelper.debug("NetWork->EnterpriseManagerEX",  "updateBusinessCache success, " + bootInfo);
            AppConfig.getInstance().saveBootInfo(bootInfo);
            SdkManager.getInstance().getConfig().setBaseUrl(AppConfig.getInstance().getBaseUrl());
            // TCP addresses reach the SDK only when every earlier step succeeded; an exception
            // leaves the SDK's previous addresses in place.
            SdkManager.getInstance().updateTcpAddresses(bootInfo.getTcpAddress(), bootInfo.getTcpList());

        } catch (Exception e) {
            LogHelper.error("NetWork->EnterpriseManagerEX",  "updateBusinessCache failed, e=" + e);
        }
    }

    /**
     * Works in two modes. With configInfo (the connect flow), a fresh BootInfo carries it and both
     * wallet flags are set. Without it (a refresh), the saved BootInfo gets the new HTTP URLs and
     * IM list and is reused, keeping its system config. With no saved config, the fresh BootInfo
     * has none.
     */
    public final BootInfo buildBootInfo(ConnectConfigEntity connectConfigEntity,
                                               RaceHttpResultEntity configInfo) {
        BootInfo bootInfo = new BootInfo();
        bootInfo.setOssInfo(null); // 无 ossInfo

        // IM 服务器列表
        bootInfo.setIMServerListEntity(connectConfigEntity.getImServerList());

        if (configInfo != null) {
            bootInfo.setConfigInfo(configInfo);
            // 更新钱包功能开关
            AppFeatureFlags.walletEnable = configInfo.getWalletEnable();
            // Current and last wallet flags get the same value, so the timer's change check sees a
            // difference only when a later pull returns another value.
            AppFeatureFlags.lastWalletEnable = configInfo.getWalletEnable();
        } else if (connectConfigEntity.getRacHttpResult() != null) {
            // When a saved config exists, the saved BootInfo replaces the fresh one, so fields
            // such as OSS info keep their saved values instead of the null set above.
            BootInfo oldBootInfo = AppConfig.getInstance().getBootInfo();
            if(oldBootInfo != null && oldBootInfo.getConfigInfo() != null){
                oldBootInfo.getConfigInfo().setUrl(connectConfigEntity.getRacHttpResult().getUrl());
                oldBootInfo.getConfigInfo().setUrlList(connectConfigEntity.getRacHttpResult().getUrlList());
                bootInfo = oldBootInfo;
                bootInfo.setIMServerListEntity(connectConfigEntity.getImServerList());
            }
        }

        // TCP 地址
        if (connectConfigEntity.getRacTcpResult() != null) {
            // TCP addresses are applied in both modes and overwrite any the reused BootInfo held.
            // Without a TCP result they stay as they were, or unset on a fresh object.
            bootInfo.setTcpAddress(connectConfigEntity.getRacTcpResult().getUrl());
            bootInfo.setTcpList(connectConfigEntity.getRacTcpResult().getUrlList());
        }

        LogHelper.debug("NetWork->EnterpriseManagerEX",
                "buildBootInfo success, tcpUrl=" + bootInfo.getTcpAddress()
                        + ", hasHttpConfig=" + (bootInfo.getConfigInfo() != null));

        return bootInfo;
    }


    /**
     * 接口 3：离开企业，停止定时拉取与导航轮询
     */
    public void leaveEnterprise() {
        exitEnterprise(true);
    }

    /**
     * 退出企业（统一入口）
     *
     * @param stopTcp true = 清空进入企业标志、停止定时拉取与导航轮询；
     *                false = 仅清除连接配置缓存
     */
    public void exitEnterprise(boolean stopTcp) {
        // The cache is cleared in both modes. Only stopTcp also drops inEnterprise, after which
        // refreshes and detection setup skip. No TCP call is made here; callers such as
        // onConnectFailed close the link themselves.
        ConnectConfigManager.getInstance().clearConnectCache();
        if (stopTcp) {
            inEnterprise = false;
            stopPullTimer();
            ConnectConfigManager.getInstance().stopNetworkQualityDetection();
        }
    }

    /**
     * 拉取系统配置，失败时离开企业并抛出 ConnectException
     *
     * @return 系统配置
     */
    public final RaceHttpResultEntity fetchSystemConfig(ConnectConfigEntity connectConfigEntity) {
        // Parses the GetConfigApi response in one of two shapes and copies the connect config's
        // HTTP URLs into it. On any failure it records a RaceFailure, leaves the enterprise,
        // closes TCP and throws with error type "21", so it never returns null.
        RaceHttpResultEntity raceHttpResultEntity = null;
        try {
            // Synchronous request, reached from runConnectFlow on the IO pool.
            String request = HttpRequestHelper.requestSync(ApplicationLifecycle.getInstance(), new GetConfigApi(), new GenericTypeRef<String>() {
            });
            if (request != null) {
                JSONObject jsonObj_ = new JSONObject(request);
                // data is read twice: as a string for the prefix test and as a raw object for the
                // type test. For example, data "abc" takes the LatM branch, while data that is a
                // JSON object, or a string starting with "{", is parsed directly as
                // HttpDataEntity<RaceHttpResultEntity>.
                String dataStr = jsonObj_.optString("data", "");
                Object dataObj = jsonObj_.opt("data");

                // 如果data字段不为空且不为JSON对象，认为是 LatM 加密模式：
                // 先按 HttpDataEntity<String> 取出整串 data，再 dis 解密后用 GSON 解析。
                if (!TextUtils.isEmpty(dataStr) && (dataObj instanceof String) && !dataStr.startsWith("{")) {
                    HttpDataEntity<String> temp = GsonUtils.fromJson(request, new TypeToken<HttpDataEntity<String>>() {
                    }.getType());
                    try {
                        String decryptedData = LatM.getInstance().dis(Utils.getApp(), temp.getData());
                        raceHttpResultEntity = GsonUtils.fromJson(decryptedData, RaceHttpResultEntity.class);
                    } catch (Exception e) {
                        // A failure in the LatM branch is only printed; raceHttpResultEntity stays
                        // null and is handled by the null checks below.
                        e.printStackTrace();
                    }
                } else {
                    HttpDataEntity<RaceHttpResultEntity> temp = GsonUtils.fromJson(request, new TypeToken<HttpDataEntity<RaceHttpResultEntity>>() {
                    }.getType());
                    raceHttpResultEntity = temp.getData();
                }

                // 回写 url / urlList
                if (raceHttpResultEntity != null) {
                    // Response URLs are replaced with the connect config's HTTP result, so
                    // BootInfo keeps the raced addresses rather than any the server returned.
                    raceHttpResultEntity.setUrl(connectConfigEntity.getRacHttpResult().getUrl());
                    raceHttpResultEntity.setUrlList(connectConfigEntity.getRacHttpResult().getUrlList());
                }
            }
            // Covers both a null response and one that parsed to no data.
            if (raceHttpResultEntity == null) {
                // 记录异常
                connectConfigEntity.getConnectError().getTcpFailure().add(new RaceFailure("NetWork->EnterpriseManagerEX", new RuntimeException("get system config failed, parse response failed")));
            }

        } catch (Exception e) {
            e.printStackTrace();
            // 记录异常
            connectConfigEntity.getConnectError().getTcpFailure().add(new RaceFailure("NetWork->EnterpriseManagerEX", new RuntimeException("get system config failed, e=" + e)));
        }

        // Single exit for every failure: both the parse-failure path and the exception path reach
        // here with a null result.
        if (raceHttpResultEntity == null) {
            leaveEnterprise();
            SdkManager.getInstance().closeTcp();
            connectConfigEntity.getConnectError().getErrorCodeBuilder().withInitializationErrorType("21");
            // Caught by runConnectFlow, whose reportConnectError adopts this entity's builder.
            throw new ConnectException("Failed to get get system config", connectConfigEntity.getConnectError());
        }

        return raceHttpResultEntity;
    }

    /**
     * Schedules a self-rescheduling task on scheduler, so restartSystemConfigPull must have
     * created the scheduler first. Each run sends the config request, plus role-authority and
     * group-config requests when a user is logged in. It then reschedules in finally, regardless
     * of the requests' outcomes.
     */
    public final void startPullSystemConfigTimer(String url) {
        LogHelper.log("startPullSystemConfigTimer V3, host=" + url);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    HttpRequestHelper.get(new GetConfigApi(), new HttpCallback<String>(new GenericTypeHolder<>()) {
                                @Override
                                public void onSucceed(String data) {

                                    // Parsed in the same two ways as in fetchSystemConfig. Here a
                                    // failure is only printed, and the saved BootInfo stays
                                    // untouched.
                                    if(data != null){
                                        RaceHttpResultEntity raceHttpResultEntity = null;
                                        try {

                                            JSONObject jsonObj_ = new JSONObject(data);
                                            String dataStr = jsonObj_.optString("data", "");
                                            Object dataObj = jsonObj_.opt("data");
                                            if (!TextUtils.isEmpty(dataStr) && (dataObj instanceof String) && !dataStr.startsWith("{")) {
                                                HttpDataEntity<String> temp = GsonUtils.fromJson(data, new TypeToken<HttpDataEntity<String>>() {
                                                }.getType());
                                                try {
                                                    String decryptedData = LatM.getInstance().dis(Utils.getApp(), temp.getData());
                                                    raceHttpResultEntity = GsonUtils.fromJson(decryptedData, RaceHttpResultEntity.class);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                HttpDataEntity<RaceHttpResultEntity> temp = GsonUtils.fromJson(data, new TypeToken<HttpDataEntity<RaceHttpResultEntity>>() {
                                                }.getType());
                                                raceHttpResultEntity = temp.getData();
                                            }

                                            if (raceHttpResultEntity != null) {
                                                // Only the primary URL is overwritten with the
                                                // timer's url; urlList keeps whatever the response
                                                // carried.
                                                raceHttpResultEntity.setUrl(url);
                                                AppConfig.getInstance().setSendInterval(raceHttpResultEntity.getGroupMessageInterval());
                                                BootInfo oldBootInfo = AppConfig.getInstance().getBootInfo();
                                                // The tenant counts as changed when no config was
                                                // saved before or the codes differ; Objects.equals
                                                // treats two nulls as equal. For example, old "A"
                                                // and new "A" give false.
                                                boolean isTenantChanged = (oldBootInfo.getConfigInfo() != null) ? !Objects.equals(oldBootInfo.getConfigInfo().getTenantCode(), raceHttpResultEntity.getTenantCode()) : true;
                                                oldBootInfo.setConfigInfo(raceHttpResultEntity);
                                                AppConfig.getInstance().saveBootInfo(oldBootInfo);
                                                // onTenantChanged runs only after the new config has
                                                // been saved.
                                                if(isTenantChanged){
                                                    HttpRequestHelper.onTenantChanged();
                                                }

                                                UploadManager.getInstance().updateStorageType();

                                                // 更新钱包功能开关
                                                AppFeatureFlags.walletEnable = raceHttpResultEntity.getWalletEnable();
                                                // lastWalletEnable holds the value from the previous
                                                // notification. The showRedPack event fires only on
                                                // a flip, for example last true and new false, and
                                                // the new value then becomes the last one.
                                                boolean oldWallet = AppFeatureFlags.lastWalletEnable;
                                                boolean newWallet = AppFeatureFlags.walletEnable;
                                                if (oldWallet != newWallet) {
                                                    AppFeatureFlags.lastWalletEnable = newWallet;
                                                    AppEventBus.get().with("showRedPack").setValue("");
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFail(Exception e) {
                                    e.printStackTrace();
                                }
                            }
                    );
                    LoginModel loginModel = AppConfig.getInstance().getLoginInfo();
                    if (loginModel != null && !TextUtils.isEmpty(loginModel.getUserUID())) {
                        // Trim words are reset and reloaded on every run while a user is logged
                        // in.
                        TextTrimUtil.reset();
                        SdkManager.getInstance().updateTrimWords();
                        HttpRequestHelper.get(new UserRoleAuthorityApi().setUserUid(loginModel.getUserUID()), new HttpCallback<HttpData<UserRoleAuthorityApi.UserRoleAuthorityBean>>(new GenericTypeHolder<>()) {

                                    @Override
                                    public void onFail(Exception e) {
                                        if (e != null && e.getMessage() != null) {
                                            ExceptionLogger.log(e);
                                        }
                                    }

                                    @Override
                                    public void onSucceed(HttpData<UserRoleAuthorityApi.UserRoleAuthorityBean> data) {
                                        if (data != null && data.getData() != null) {
                                            AppConfig.getInstance().saveRoleAuthority(data.getData());
                                            // updateChatUpFile and showTeam fire on every
                                            // successful response. The file-helper and translate
                                            // events below fire only when the stored last value
                                            // differs from the current flag, which then becomes
                                            // the new last value.
                                            AppEventBus.get().with("updateChatUpFile").setValue("");
                                            AppEventBus.get().with("showTeam").setValue("");
                                            boolean oldHelper = AppFeatureFlags.lastShowFileHelper;
                                            boolean newHelper = AppFeatureFlags.showFileAssistant;
                                            if (oldHelper != newHelper) {
                                                AppFeatureFlags.lastShowFileHelper = newHelper;
                                                AppEventBus.get().with("showFileHelper").setValue("");
                                            }

                                            boolean oldShowTranslationButton = AppFeatureFlags.lastShowTranslate;
                                            boolean newShowTranslationButton = AppFeatureFlags.translateEnabled;
                                            if (oldShowTranslationButton != newShowTranslationButton) {
                                                AppFeatureFlags.lastShowTranslate = newShowTranslationButton;
                                                AppEventBus.get().with("translate_switch").setValue("");
                                            }
                                        }
                                    }
                                }
                        );
                        HttpRequestHelper.post(new GroupActiveConfigurationApi(), new HttpCallback<HttpData<GroupActiveConfigurationApi.Result>>(new GenericTypeHolder<>()) {
                                    @Override
                                    public void onFail(Exception e) {
                                    }

                                    @Override
                                    public void onSucceed(HttpData<GroupActiveConfigurationApi.Result> data) {
                                        if (data != null && data.getData() != null) {
                                            GroupActiveConfigurationApi.Result result = data.getData();
                                            AppConfig.getInstance().setGroupActiveConfig(result);
                                        }
                                    }
                                }
                        );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Rescheduling sits in finally so an exception while sending the requests does
                    // not end the chain; once the scheduler is shut down, no further run is
                    // queued.
                    if (!scheduler.isShutdown()) {
                        // The delay is 60 000 ms plus up to 240 000 ms, so between one and five
                        // minutes. For example, Math.random() returning 0.5 gives 180 000 ms.
                        long delay = (long) (60 * 1000 + Math.random() * 4 * 60 * 1000);
                        pullFuture = scheduler.schedule(this, delay, TimeUnit.MILLISECONDS);
                    }
                }
            }
        };

        // The first run uses the same one-to-five-minute window, so nothing is pulled immediately.
        long initialDelay = (long) (60 * 1000 + Math.random() * 4 * 60 * 1000);
        pullFuture = scheduler.schedule(task, initialDelay, TimeUnit.MILLISECONDS);
    }

    /**
     * The previous scheduler is shut down and a fresh one-thread scheduler is installed before
     * startPullSystemConfigTimer, which needs scheduler to be non-null.
     */
    public void restartSystemConfigPull(String url) {
        UploadManager.getInstance().updateStorageType();
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        scheduler = Executors.newScheduledThreadPool(1);
        startPullSystemConfigTimer(url);
    }

    public void stopPullTimer() {
        // The null checks let this run before any timer was started. cancel(true) may interrupt a
        // run in progress.
        if (pullFuture != null) {
            pullFuture.cancel(true);
        }
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
    }


    /**
     * 根据错误类型码设置错误提示
     */
    public final void updateErrorMessage() {
        // Maps type codes to strings. For example, "21", set after a failed TCP connect or system
        // config, gives the IM-connect message, while an unknown code leaves errorMessage as it
        // was.
        String errorTypeCode = errorCodeBuilder.getErrorTypeCode();
        switch (errorTypeCode) {
            case "00":
            case "02":
            case "03":
                errorMessage = StringUtils.getString(R.string.boot_oss_error);
                break;
            case "01":
                errorMessage = StringUtils.getString(R.string.boot_server_id_not_exist);
                break;
            case "10":
            case "11":
                errorMessage = StringUtils.getString(R.string.boot_get_config_error);
                break;
            case "20":
            case "21":
                errorMessage = StringUtils.getString(R.string.boot_im_connect_error);
                break;
            default:
        }
    }

    /**
     * 统一异常处理：构建错误码并上报错误信息、异常信息
     *
     */
    public final void reportConnectError(String appId,
                             String errorMsg,
                             Exception e) {

        ConnectException ce;
        // An existing ConnectException keeps its own error entity. Anything else is wrapped in a
        // new entity with default type "10", the message, the exception text and the stack trace.
        if (e instanceof ConnectException) {
            ce = (ConnectException) e;
        } else {
            ConnectErrorEntity errorEntity = new ConnectErrorEntity();
            errorEntity.getErrorCodeBuilder().withInitializationErrorType(
                    "10"); // 默认错误类型
            errorEntity.getHttpFailure().add(new RaceFailure("handleException", e));
            ce = new ConnectException(
                    errorMsg + ", e= " + (e == null ? null : e.getMessage()) + ", stack= " + (e == null ? null : Arrays.toString(e.getStackTrace())), errorEntity);
        }

        // The manager's builder is replaced, so the callback and updateErrorMessage use this
        // failure's code rather than the one startRacing created. The report below sends
        // errorMessage as it stands before dispatchResult updates it from this code.
        errorCodeBuilder = ce.getConnectError().getErrorCodeBuilder();
        // 上报失败信息
        ErrorReporter.getInstance().report(appId,
                ce.toString(),
                errorMessage,
                errorCodeBuilder.buildInfo().getFullCode(),
                SdkManager.getInstance().getCurrentChatId());
    }

    /** Racing from a scanned QR code's server list, as the QR join flow calls it (no region). */
    public final void startRacing(Context context,
                                  String appId,
                                  IMServerListEntity imServerList,
                                  boolean hasBind,
                                  ConnectResultCallback callback) {
        // Overload without a region; it behaves the same as startRacingFromQrCode.
        startRacing(context, appId, imServerList, null, hasBind, callback);
    }

    /** The server in use changed (a scanned server): the system config is pulled from the new URL. */
    public void updateUrl(String url) {
        // Restarts the pull chain, so the next config pull uses this url after a fresh
        // one-to-five-minute delay.
        restartSystemConfigPull(url);
    }
}
