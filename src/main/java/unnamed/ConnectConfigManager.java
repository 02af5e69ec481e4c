/*
 * Builds a ConnectConfigEntity for an app by finding IM servers, choosing HTTP and TCP endpoints
 * from them, and storing the result in an MMKV store. buildConnectConfig first runs five
 * navigation lookups in parallel. Each lookup resolves navigation nodes through
 * NavTcpConfigManager and then an IM server list through NetworkDetectorManager, and one
 * sequential lookup runs only when none of them yields a list. The list then goes to
 * executeRacingAndBuildResultWithRetry, which calls raceIMServersWithRetry; that method retries
 * its HTTP-then-TCP selection once after a backoff delay, and the outer method retries once more
 * with caches cleared and navigation fetched again. The ConnectErrorEntity created in
 * buildConnectConfig collects failures and codes from the fallback and racing steps and is stored
 * in the result. The other methods detect the region, apply log upload URLs from the navigation
 * config, and start or stop the network quality detector.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.dradario.network.entity.ConnectConfigEntity;
import com.dradario.network.entity.ConnectErrorEntity;
import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.entity.NavigationNodeEntity;
import com.dradario.network.entity.RaceHttpResultEntity;
import com.dradario.network.entity.RaceTcpResultEntity;
import com.dradario.network.exception.ConnectException;
import com.dradario.network.https.HttpsManager;
import com.dradario.network.quality.NetworkQualityDetectorImpl;
import com.dradario.network.race.base.RaceFailure;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * V3连接配置管理器
 * 
 * 核心流程：
 * 0. 5种并发DNS解析及对应的导航节点获取和获取IM服务器列表
 * 1. DNS解析及导航节点获取
 * 2. IM服务器列表获取
 * 3. IM服务器竞速（HTTP + TCP）
 * 4. 结果构建和缓存
 */
public class ConnectConfigManager {

    /**
     * Shared instance, set once by getInstance and never reset in this class.
     */
    public static ConnectConfigManager instance;

    public static ConnectConfigManager getInstance() {
        // The unlocked check avoids taking the lock once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ConnectConfigManager.class) {
                if (instance == null) {
                    instance = new ConnectConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Backing store for cached connect configs; it stays null until getKvStore first runs, so
     * reach it through getKvStore rather than this field.
     */
    public MMKV kvStore;

    private static final String TAG = "NetWork->ConnectConfigManager";

    /**
     * Joined directly to the appId with no separator, so appId "42" gives the key
     * connect_config_v342.
     */
    private static final String CONNECT_CONFIG_KEY_PREFIX = "connect_config_v3";

    /**
     * Its warmUp runs at the start of every buildConnectConfig call, before any lookup.
     */
    public final ConnectWarmUp connectWarmUp = new ConnectWarmUp();

    /**
     * 启动网络质量检测器
     */
    public void startNetworkQualityDetection(IMServerListEntity imServerList) {
        try {
            LogHelper.i(TAG, ">>> Start NetworkQualityDetector");
            // Registers a new NetworkQualityDetectorImpl built on the application context,
            // replacing whatever detector was set before, and then starts it on the given server
            // list.
            NetworkDetectorManager.getInstance()
                    .setQualityDetector(new NetworkQualityDetectorImpl(Utils.getApp().getApplicationContext()));
            // 启动网络质量检测
            if (NetworkDetectorManager.getInstance().getQualityDetector() != null) {
                NetworkDetectorManager.getInstance().getQualityDetector().startDetection(imServerList);
            }
        } catch (Exception e) {
            // Any failure while creating or starting the detector is only logged, so this method
            // never throws to its caller.
            LogHelper.e(TAG, "startNetworkQualityDetection exception, e=" + e);
        }
    }

    /**
     * 停止网络质量检测器
     */
    public void stopNetworkQualityDetection() {
        // Stops the detector and drops its listener before unregistering it; with no detector
        // registered, only the final reset to null runs.
        if (NetworkDetectorManager.getInstance().getQualityDetector() != null) {
            NetworkDetectorManager.getInstance().getQualityDetector().stopDetection();
            NetworkDetectorManager.getInstance().getQualityDetector().setDetectionListener(null);
        }
        NetworkDetectorManager.getInstance().setQualityDetector(null);
    }

    /**
     * Opens the store named KV_Network_V3 on first use. The method is synchronized on this
     * instance, so concurrent first calls don't open it twice. MMKV must already be initialized in
     * the process for mmkvWithID to work.
     */
    public final synchronized MMKV getKvStore() {
        if (kvStore == null) {
            synchronized (MMKV.class) {
                kvStore = MMKV.mmkvWithID("KV_Network_V3");
            }
        }
        return kvStore;
    }

    /**
     * 更新连接配置缓存
     */
    public final synchronized void updateConnectConfigCache(String appId, ConnectConfigEntity connectConfig) {
        // A null or empty appId makes this a no-op.
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        try {
            String key = CONNECT_CONFIG_KEY_PREFIX + appId;
            // A null config means delete; clearConnectCache(appId) relies on this to drop a single
            // app's entry.
            if (connectConfig == null) {
                getKvStore().remove(key);
                LogHelper.i(TAG, "updateConnectConfigCache, remove cache, appId=" + appId);
            } else {
                // The whole entity, including its server list and error record, is stored as one
                // JSON string produced by GsonUtils.
                getKvStore().putString(key, GsonUtils.toJson(connectConfig));
                LogHelper.i(TAG, "updateConnectConfigCache, save cache, appId=" + appId);
            }
        } catch (Exception e) {
            // Storage or serialization failures are logged and swallowed, so caching never breaks
            // the connect flow.
            LogHelper.e(TAG, "updateConnectConfigCache failed, appId=" + appId + ", e=" + e);
        }
    }

    /**
     * 从Navigation config中提取URL，更新到Logan和内部sentry
     * 
     * @param imServerList IM服务器列表实体，包含navigation配置
     */
    public final void applyLogUrlsFromNavigation(IMServerListEntity imServerList) {
        // Returns quietly when any level of the navigation config is missing, and the current log
        // settings stay as they were.
        if (imServerList == null
                || imServerList.getNavigationMeta() == null
                || imServerList.getNavigationMeta().getConfig() == null) {
            return;
        }

        // 从navigation config中获取Logan和Sentry URL
        IMServerListEntity.NavigationConfig navigationConfig = imServerList.getNavigationMeta().getConfig();
        String loganUrl = null;
        String sentryDsn = null;

        // 获取Logan URL（取列表的第一个元素）
        if (navigationConfig.getLoganUrls() != null && !navigationConfig.getLoganUrls().isEmpty()) {
            // Only the first URL of each list is used; later entries are ignored.
            loganUrl = navigationConfig.getLoganUrls().get(0);
        }
        // 获取Sentry DSN（取列表的第一个元素）
        if (navigationConfig.getSentryUrls() != null && !navigationConfig.getSentryUrls().isEmpty()) {
            sentryDsn = navigationConfig.getSentryUrls().get(0);
        }

        // 设置Logan上传URL
        if (!TextUtils.isEmpty(loganUrl)) {
            try {
                LoganConfigurator.setUploadUrl(loganUrl);
                LogHelper.i(TAG, "Logan URL updated: " + loganUrl);
            } catch (Exception e) {
                LogHelper.w(TAG, "Failed to update Logan config: " + e.getMessage());
            }
        }

        // 设置Sentry DSN
        if (!TextUtils.isEmpty(sentryDsn)) {
            try {
                ErrorReporter.setSentryDsn(sentryDsn);
                LogHelper.i(TAG, "Sentry DSN updated: " + sentryDsn);
            } catch (Exception e) {
                LogHelper.w(TAG, "Failed to update Record config: " + e.getMessage());
            }
        }
    }

    /**
     * 计算指数退避延迟
     */
    public final long calculateBackoffDelay(int attempt, long initialDelayMs, long maxDelayMs, double multiplier,
            double jitter) {
        // 计算基础延迟：initialDelayMs * (multiplier ^ (attempt - 1))
        double delay = initialDelayMs * Math.pow(multiplier, attempt - 1);

        // 应用最大延迟限制
        long cappedDelay = Math.min((long) delay, maxDelayMs);

        // 添加随机抖动（额外的随机分散）
        double jitterMultiplier = 1.0 + (Math.random() * jitter);
        // Worked example with the values raceIMServersWithRetry passes for its first retry.
        // Attempt 1, 50 ms initial, multiplier 1.5, cap 1000 ms and jitter 0.2 give 50 * 1.5^0 =
        // 50, which stays under the cap, then a factor in [1.0, 1.2) yields 50 to 59 ms. Jitter is
        // applied after the cap, so the result can exceed maxDelayMs by up to the jitter fraction.
        long finalDelay = (long) (cappedDelay * jitterMultiplier);

        LogHelper.i(TAG, "calculateBackoffDelay, attempt=" + attempt + ", baseDelay=" + delay + ", maxDelay=" + maxDelayMs + ", finalDelay=" + finalDelay);
        return finalDelay;
    }

    /**
     * 清理所有缓存（包括连接配置缓存和网络质量检测缓存）
     */
    public void clearConnectCache() {
        // Wipes the whole network store, including every appId's config, plus all
        // quality-detection cache, unlike the appId overload below.
        LogHelper.d(TAG, "clearConnectCache");
        clearConnectConfigCache();
        NetworkDetectorManager.getInstance().clearAllCache();
    }

    /**
     * 清理指定appId的所有缓存（包括连接配置缓存和网络质量检测缓存）
     */
    public void clearConnectCache(String appId) {
        // Touches only this appId's entries. executeRacingAndBuildResultWithRetry calls it before
        // it refetches navigation and the server list on retry.
        LogHelper.d(TAG, "clearConnectCache, appId=" + appId);

        // 清理连接配置缓存（设置为null表示删除）
        updateConnectConfigCache(appId, null);

        // 清理网络质量检测缓存
        NetworkDetectorManager.getInstance().clearCache(appId);
    }

    /**
     * 清理连接配置缓存
     */
    public final synchronized void clearConnectConfigCache() {
        try {
            // clearAll removes every key in the KV_Network_V3 store, and clearMemoryCache drops
            // MMKV's in-memory copy; failures are only logged.
            getKvStore().clearAll();
            getKvStore().clearMemoryCache();
            LogHelper.i(TAG, "clearConnectConfigCache success");
        } catch (Exception e) {
            LogHelper.e(TAG, "clearConnectConfigCache failed, e=" + e);
        }
    }

    /**
     * 检测当前区域
     * 采用更健壮的地区检测方案：优先级为 IP > 系统语言 > 使用SDK内配置的兜底值
     */
    public final String detectRegion() {
        // 1. 优先返回通过IP检测的结果
        try {
            // detectRegionByIp returns null only when its own check throws, so the language and
            // default steps run only after an IP lookup failure.
            String ipRegion = detectRegionByIp();
            if (ipRegion != null) {
                LogHelper.i(TAG, "detectRegion by IP: " + ipRegion);
                return ipRegion;
            }
        } catch (Exception e) {
            LogHelper.e(TAG, "detectRegion by IP failed, e=" + e);
        }

        // 2. IP无法获取，则取系统语言
        try {
            // A language that maps to no region also yields null here. For example, English with
            // country IN returns null and the call then ends at the US default.
            String languageRegion = detectRegionByLanguage();
            if (languageRegion != null) {
                LogHelper.i(TAG, "detectRegion by language: " + languageRegion);
                return languageRegion;
            }
        } catch (Exception e) {
            LogHelper.e(TAG, "detectRegion by language failed, e=" + e);
        }

        // 3. 均获取不到，则使用SDK内配置的兜底值
        String defaultRegion = "US";
        LogHelper.i(TAG, "detectRegion default: " + defaultRegion);
        return defaultRegion;
    }

    /**
     * 通过IP地址检测区域
     */
    public final String detectRegionByIp() {
        try {
            // This step gives only two answers: CN when IpRegionDetector reports a China IP and US
            // for any other IP. The EU and AP regions can therefore come only from the language
            // step.
            if (IpRegionDetector.isChinaIp()) {
                return "CN";
            }
            return "US";
        } catch (Exception e) {
            // No IP region: the caller falls back to the system language.
            LogHelper.e(TAG, "detectRegion by ip failed, e=" + e);
            return null;
        }
    }

    /**
     * 通过系统语言检测区域
     */
    public final String detectRegionByLanguage() {
        try {
            String language = Locale.getDefault().getLanguage();
            String country = Locale.getDefault().getCountry();

            // 根据语言和国家代码判断区域
            if ("zh".equals(language)) {
                return "CN";
            }

            if ("en".equals(language)) {
                if ("US".equals(country)) {
                    return "US";
                }
                if ("GB".equals(country) || "AU".equals(country) || "CA".equals(country)) {
                    return "EU";
                }
            }

            // These two language groups map to EU and AP whatever the country; any language not
            // listed returns null, so detectRegion falls back to US.
            if ("de".equals(language) || "fr".equals(language) || "es".equals(language)
                    || "it".equals(language) || "ru".equals(language)) {
                return "EU";
            }

            if ("ja".equals(language) || "ko".equals(language) || "th".equals(language)
                    || "vi".equals(language) || "id".equals(language)) {
                return "AP";
            }
        } catch (Exception e) {
            LogHelper.e(TAG, "detectRegionByLanguage failed, e=" + e);
        }

        // Also reached when reading the default locale throws.
        return null;
    }




    /**
     * 获取连接配置（支持竞速逻辑）
     * 
     * @param appId    应用ID
     * @param forceRefresh 是否强制刷新
     * @return 连接配置实体
     */
    public ConnectConfigEntity fetchConnectConfig(String appId, boolean forceRefresh) {
        // The region is detected again on every call. A null server list makes buildConnectConfig
        // run the parallel lookup first.
        String region = detectRegion();
        return buildConnectConfig(appId, region, null, forceRefresh);
    }

    /**
     * 获取连接配置（带服务器列表）
     * 
     * @param appId           应用ID
     * @param imServerList 可选的IM服务器列表实体（如果传入则跳过并发DNS解析）
     * @param forceRefresh    是否强制刷新
     * @return 连接配置实体
     */
    public ConnectConfigEntity fetchConnectConfig(String appId, IMServerListEntity imServerList, boolean forceRefresh) {
        // A non-null imServerList skips all lookups and goes straight to racing.
        String region = detectRegion();
        return buildConnectConfig(appId, region, imServerList, forceRefresh);
    }

    /**
     * 构建连接配置的核心方法
     *
     * 这是整个SDK的核心方法，负责协调整个连接流程。
     * 按照清晰的步骤组织代码，每个步骤都有详细的日志和错误处理。
     *
     * @param appId       应用ID
     * @param region      区域代码
     * @param imServerList 可选的IM服务器列表实体（如果传入则跳过并发DNS解析）
     * @param forceRefresh 是否强制刷新（跳过缓存）
     * @return 连接配置实体
     */
    public ConnectConfigEntity buildConnectConfig(String appId, String region, IMServerListEntity imServerList, boolean forceRefresh) {
        // Runs the whole flow on the calling thread and blocks until a config is built or a
        // ConnectException is thrown.
        LogHelper.i(TAG, "=== V3 ConnectConfig Start ===");
        LogHelper.d(TAG, "AppId: " + appId + ", Region: " + region + ", ImServerList: " + imServerList + ", ForceFresh: " + forceRefresh);

        // ========== 预热调用 ==========
        connectWarmUp.warmUp();

        // Filled by the fallback lookup and the racing steps and stored in the returned config;
        // each parallel task below records into its own separate error object instead.
        ConnectErrorEntity connectError = new ConnectErrorEntity();
        // One list shared by all five parallel tasks, which pass it down to NavTcpConfigManager;
        // it appears in the fallback log and report when all of them fail.
        List<String> dnsErrorList = new ArrayList<>();

        // 未传入IMServerList时，先并发执行多种DNS解析
        if (imServerList == null) {
            LogHelper.i(TAG, ">>> Step 0: 5种并发DNS解析及对应的导航节点获取和获取IM服务器列表");
            try {
                // 使用5个线程分别并发执行DNS解析及对应的导航节点获取和获取IM服务器列表
                ExecutorService executorService = Executors.newFixedThreadPool(5);
                try {
                // 定义DNS解析类型列表
                List<String> dnsRequestList = new ArrayList<>();
                dnsRequestList.add("dns_ali_4a");
                dnsRequestList.add("dns_ali_txt");
                dnsRequestList.add("dns_tenc_4a");
                dnsRequestList.add("dns_cf_txt");
                dnsRequestList.add("dns_cf_4a");

                // 提交任务
                List<Future<Pair<String, IMServerListEntity>>> futureList = new ArrayList<>();
                // Each type is submitted through addRaceTask, which runs resolveDnsType on the
                // pool. A task that finds no nodes or no server list throws, and future.get below
                // raises that as an ExecutionException.
                dnsRequestList.forEach(dnsType -> {
                    addRaceTask(this, futureList, executorService, region, dnsErrorList, appId, forceRefresh, dnsType);
                });
                // 取第一个成功的结果
                for (Future<Pair<String, IMServerListEntity>> future : futureList) {
                    try {
                        Pair<String, IMServerListEntity> result = future.get();
                        if (result.second != null) {
                            imServerList = result.second;
                            ErrorReporter.getInstance().report("dnsType=" + result.first, "已获取到最快的有效结果 imServerList=" + imServerList);
                            LogHelper.i(TAG, "已获取到最快的有效结果 dnsType=" + result.first + "，imServerList=" + imServerList);
                            // 关闭线程池
                            executorService.shutdown();
                            break;
                        }
                    } catch (Exception e) {
                        LogHelper.e(TAG, "并发解析DNS或后续执行发生异常 e=" + e);
                    }
                }
                } finally {
                    // 关闭线程池
                    executorService.shutdown();
                }
            } catch (Exception e) {
                // Only failures outside the per-future handling reach here, such as pool creation.
                // imServerList then stays null and the fallback below runs.
                LogHelper.e(TAG, "V3 ConnectConfig SDK DNS FAILED，ErrorCode: " + connectError.getErrorCodeBuilder().build() + ", Message: " + e.getMessage());
            }
        }
        // Reached when no list was passed in and no parallel task produced one.
        if (imServerList == null) {
            // 上述逻辑没有成功获取到IMServerList的时候采用之前的逻辑
            try {
                LogUtils.eTag(TAG, "都未成功获取到IM服务器列表, 执行旧逻辑兜底, dnsErrorList=" + dnsErrorList);
                ErrorReporter.getInstance().report("014099", "使用阿里腾讯CloudFlare解析的DNS都未成功,执行旧逻辑兜底, dnsErrorList=" + dnsErrorList);
                // ========== Step 1: DNS解析和获取导航节点 ==========
                LogHelper.i(TAG, ">>> Step 1: DNS Resolution & Navigation Nodes");
                // The fallback uses the "default" lookup type with a fresh error list and records
                // into this build's own connectError.
                List<NavigationNodeEntity> navigationNodes = getNavigationNodes("default", region, connectError, new ArrayList<>());
                if (navigationNodes == null || navigationNodes.isEmpty()) {
                    LogHelper.e(TAG, "Step 1 FAILED: No navigation nodes available, errorCode=" + connectError.getErrorCodeBuilder().build());
                    // A missing node list stops the build before any server list request is made.
                    throw new ConnectException("Failed to get navigation nodes", connectError);
                }
                LogHelper.i(TAG, "Step 1 SUCCESS: Got " + navigationNodes.size() + " navigation nodes");
                // ========== Step 2: 获取IM服务器列表 ==========
                LogHelper.i(TAG, ">>> Step 2: IM Server List Fetching");
                // forceRefresh comes from the caller here; only the retry path in
                // executeRacingAndBuildResultWithRetry forces a refresh on its own.
                imServerList = getOrFreshIMServerList(appId, navigationNodes, region, forceRefresh, connectError);
                if (imServerList == null) {
                    LogHelper.e(TAG, "Step 2 FAILED: No IM server list available, errorCode=" + connectError.getErrorCodeBuilder().build());
                    connectError.getErrorCodeBuilder().withInitializationErrorType("00");
                    throw new ConnectException("Failed to get IM server list", connectError);
                }
                LogHelper.i(TAG, "Step 2 SUCCESS: Got " + imServerList.getImServers().size() + " IM servers");
            } catch (ConnectException e) {
                LogHelper.e(TAG, "V3 ConnectConfig FAILED，ErrorCode: " + connectError.getErrorCodeBuilder().build() + ", Message: " + e.getMessage());
                // The ConnectException is rethrown unchanged after logging. It is unchecked, since
                // it is thrown here without a throws clause.
                throw e;
            } catch (Exception e) {
                // 执行旧的逻辑还是异常了，整体都失败吧
                LogHelper.e(TAG, "V3 ConnectConfig FAILED，EXCEPTION: " + e.getMessage());
                connectError.getErrorCodeBuilder().withInitializationErrorType("00");
                // Any other exception is wrapped in a ConnectException that carries the same
                // connectError, so callers only see one exception type.
                throw new ConnectException("Unexpected error: " + e.getMessage(), connectError);
            }
        }

        try {
            // ========== Step 3: 双向竞速 ==========
            LogHelper.i(TAG, ">>> Step 3: Server Racing & Result Building");
            // Racing always starts with dnsType "default", even when a parallel task of another
            // type supplied the list, so a retry refetches navigation through the default path.
            ConnectConfigEntity connectConfig = executeRacingAndBuildResult("default", appId, imServerList, connectError, region, new ArrayList<>());

            LogHelper.d(TAG, "=== V3 ConnectConfig SUCCESS ===");
            LogHelper.d(TAG, "TCP: " + (connectConfig.getRacTcpResult() != null ? connectConfig.getRacTcpResult().getUrl() : "null"));
            LogHelper.d(TAG, "HTTP: " + (connectConfig.getRacHttpResult() != null ? connectConfig.getRacHttpResult().getUrl() : "null"));

            return connectConfig;

        } catch (ConnectException e) {
            LogHelper.e(TAG, "V3 ConnectConfig FAILED，ErrorCode: " + connectError.getErrorCodeBuilder().build() + ", Message: " + e.getMessage());
            throw e;
        } catch (Exception e) {
            LogHelper.e(TAG, "V3 ConnectConfig FAILED，EXCEPTION: " + e.getMessage());
            connectError.getErrorCodeBuilder().withInitializationErrorType("00");
            throw new ConnectException("Unexpected error: " + e.getMessage(), connectError);
        }
    }

    /**
     * Submits one resolveDnsType call to the pool and collects its future. The list is only
     * changed on the calling thread, because forEach in buildConnectConfig calls this helper
     * directly.
     */
    private static void addRaceTask(ConnectConfigManager connectConfigManager, List<Future<Pair<String, IMServerListEntity>>> futureList, ExecutorService executorService, String region, List<String> dnsErrorList, String appId, boolean forceRefresh, String dnsType) {
        // 将任务提交到线程池执行并收集 Future，类型为 Pair<String, IMServerListEntity>
        futureList.add(executorService.submit(() -> {
            return connectConfigManager.resolveDnsType(dnsType, region, dnsErrorList, appId, forceRefresh);
        }));
    }

    /**
     * Runs on a pool thread. It fetches navigation nodes for one lookup type, then the IM server
     * list from them, recording into a ConnectErrorEntity local to this task. Either step failing
     * throws ConnectException, so a returned pair always holds a non-empty server list tagged with
     * its type.
     */
    private Pair<String, IMServerListEntity> resolveDnsType(String dnsType, String region, List<String> dnsErrorList, String appId, boolean forceRefresh) {
        ConnectErrorEntity connectError = new ConnectErrorEntity();
        // 获取导航节点
        List<NavigationNodeEntity> navigationNodes = getNavigationNodes(dnsType, region, connectError, dnsErrorList);
        if (navigationNodes == null || navigationNodes.isEmpty()) {
            LogHelper.e(TAG, dnsType + "的导航节点为空" + ", errorCode=" + connectError.getErrorCodeBuilder().build());
            throw new ConnectException("Failed to get navigation nodes dnsType=" + dnsType, connectError);
        }
        LogHelper.i(TAG, dnsType + "获取到" + " " + navigationNodes.size() + " 个导航节点");
        // 获取IM服务器列表
        IMServerListEntity imServerList = getOrFreshIMServerList(appId, navigationNodes, region, forceRefresh, connectError);
        if (imServerList == null) {
            connectError.getErrorCodeBuilder().withInitializationErrorType("00");
            throw new ConnectException("Failed to get IM server list dnsType=" + dnsType, connectError);
        }
        return new Pair<>(dnsType, imServerList);
    }

    /**
     * 起核心的竞速逻辑，获取连接结果
     */
    public final ConnectConfigEntity executeRacingAndBuildResult(
            String dnsType,
            String appId,
            IMServerListEntity imServerList,
            ConnectErrorEntity connectError,
            String region,
            List<String> dnsErrorList) {

        // Starts at attempt 0, which leaves room for one retry with refreshed navigation.
        return executeRacingAndBuildResultWithRetry(dnsType, appId, imServerList, connectError, region, 0, dnsErrorList);
    }

    public final ConnectConfigEntity executeRacingAndBuildResultWithRetry(
            String dnsType,
            String appId,
            IMServerListEntity imServerList,
            ConnectErrorEntity connectError,
            String region,
            int attempt,
            List<String> dnsErrorList) {
        LogHelper.i(TAG, "executeRacingAndBuildResultWithRetry, step1: IM server racing, attempt=" + (attempt + 1));
        // Two passes here, and raceIMServersWithRetry tries twice within each pass, so up to four
        // race attempts happen before the build fails.
        int maxAttempts = 2; // 1次完整+1次重试

        try {
            // ========== 执行双向竞速 ==========
            RaceResult raceResult = raceIMServers(appId, imServerList, region, connectError);

            // A null result comes from an interrupted backoff sleep in handleRaceFailureAndRetry
            // and is treated like a failed race.
            if (raceResult == null || !raceResult.isSuccess()) {
                LogHelper.e(TAG, "executeRacingAndBuildResultWithRetry, IM server racing failed, attempt=" + (attempt + 1));
                // ========== 竞速失败时，检查是否需要重试 ==========
                if (attempt >= maxAttempts - 1) {
                    LogHelper.e(TAG, "executeRacingAndBuildResultWithRetry, all retries exhausted, IM server racing failed");
                    throw new ConnectException("IM server racing failed after all retries", connectError);
                }
                LogHelper.i(TAG, "executeRacingAndBuildResultWithRetry, retry with fresh navigation config, attempt=" + (attempt + 1));
                // ========== 重试前清理所有缓存 ==========
                clearConnectCache(appId);
                List<NavigationNodeEntity> navigationNodes = getNavigationNodes(dnsType, region, connectError, dnsErrorList);
                if (navigationNodes == null || navigationNodes.isEmpty()) {
                    LogUtils.eTag(TAG, "IM服务器竞速时重新获取导航节点和IM服务器列表为空" + ", dnsType=" + dnsType + ", dnsErrorList=" + dnsErrorList);
                    ErrorReporter.getInstance().report("重试014099", "IM服务器竞速时重新获取导航节点和IM服务器列表为空" + ", dnsType=" + dnsType + ",dnsErrorList=" + dnsErrorList);
                    LogHelper.e(TAG, "executeRacingAndBuildResultWithRetry, failed to get fresh navigation nodes");
                    throw new ConnectException("Failed to get fresh navigation nodes", connectError);
                }
                // Fetched with forceRefresh true whatever the caller passed. The recursive call
                // after this keeps the same connectError, so failures from both passes build up in
                // one object.
                imServerList = getOrFreshIMServerList(appId, navigationNodes, region, true, connectError);
                if (imServerList == null) {
                    LogHelper.e(TAG, "executeRacingAndBuildResultWithRetry, failed to get fresh IM server list");
                    throw new ConnectException("Failed to get fresh IM server list", connectError);
                }
                // ========== 递归重试 ==========
                return executeRacingAndBuildResultWithRetry(dnsType, appId, imServerList, connectError, region, attempt + 1, dnsErrorList);
            }

            // On success, tcpResult is non-null with a URL and httpResult is set, because
            // raceIMServersWithRetry checks both before it builds a successful RaceResult.
            RaceTcpResultEntity tcpResult = raceResult.getTcpResult();
            RaceHttpResultEntity httpResult = raceResult.getHttpResult();

            // ========== 构建最终结果 ==========
            ConnectConfigEntity connectConfig = new ConnectConfigEntity();
            connectConfig.setRacTcpResult(tcpResult);
            connectConfig.setRacHttpResult(httpResult);
            // 把IM服务器列表也放进去，供SDK使用
            connectConfig.setImServerList(imServerList);
            // 把连接错误信息也放进去
            connectConfig.setConnectError(connectError);

            // ========== 处理navigationMeta中的Logan和Sentry配置 ==========
            applyLogUrlsFromNavigation(imServerList);

            // 更新缓存
            updateConnectConfigCache(appId, connectConfig);

            LogHelper.i(TAG, "Racing SUCCESS: TCP=" + tcpResult.getUrl() + "," +
                    " HTTP=" + (httpResult != null ? httpResult.getUrl() : "null"));

            return connectConfig;

        } catch (ConnectException e) {
            LogHelper.e(TAG, "executeRacingAndBuildResultWithRetry failed, appId=" + appId + ", attempt=" + (attempt + 1) + ", e=" + e.getMessage());
            throw e;
        } catch (Exception e) {
            LogHelper.e(TAG, "executeRacingAndBuildResultWithRetry unexpected error, appId=" + appId + ", attempt=" + (attempt + 1) + ", e=" + e);
            // Unexpected errors here are wrapped with initialization error type "20", not the "00"
            // that buildConnectConfig's own wrapper uses.
            connectError.getErrorCodeBuilder().withInitializationErrorType("20");
            throw new ConnectException("Unexpected error: " + e.getMessage(), connectError);
        }
    }

    /**
     * Returns a one-character status code based on the source of the TCP winner. It gives "0" for
     * no result or an empty URL. A URL matching a fallback endpoint of the region gives "8" when
     * the region is CN in any letter case, and "9" otherwise. After that, a sub-module prefix of
     * "6" gives "3", and every other prefix gives "1".
     */
    public final String buildStatusCode(RaceTcpResultEntity tcpResult,
                                   IMServerListEntity imServerList,
                                   String region,
                                   ConnectErrorEntity connectError) {
        if (tcpResult == null || imServerList == null) {
            return "0";
        }
        String tcpUrl = tcpResult.getUrl();
        if (TextUtils.isEmpty(tcpUrl)) {
            return "0";
        }
        String fallbackTag;
        // 检查是否来自兜底地址
        if (isFromFallbackEndpoints(tcpUrl, region)) {
            fallbackTag = "CN".equalsIgnoreCase(region) ? "8" : "9";
            return fallbackTag;
        }
        // 根据子错误码前缀判断来源
        String prefix = getSubModuleCodePrefix(connectError);
        if ("5".equals(prefix)) {
            return "1";
        }
        if ("6".equals(prefix)) {
            return "3";
        }
        if ("4".equals(prefix)) {
            return "1";
        }
        // 无子错误码或其他情况
        return "1";
    }

    /**
     * Returns the first character of the current sub-module code, or "0" when the code is null or
     * shorter than two characters; a code "61" gives "6". raceIMServersWithRetry puts this prefix
     * in front of the status code, so "61" with status "3" records "63".
     */
    public final String getSubModuleCodePrefix(ConnectErrorEntity connectError) {
        String subCode = connectError.getErrorCodeBuilder().getSubModuleCode();
        if (subCode != null && subCode.length() > 1) {
            return subCode.substring(0, 1);
        }
        return "0";
    }

    /**
     * 获取导航节点
     */
    public final List<NavigationNodeEntity> getNavigationNodes(String dnsType, String region,
                                                          ConnectErrorEntity connectError,
                                                          List<String> dnsErrorList) {
        LogHelper.i(TAG, "getNavigationNodes, dnsType=" + dnsType + ", region=" + region);

        try {
            // Delegates to NavTcpConfigManager, passing connectError and dnsErrorList through
            // unchanged.
            List<NavigationNodeEntity> nodes = NavTcpConfigManager.getInstance().getNavigationNodes(dnsType, region, connectError, dnsErrorList);

            // An empty node list counts as failure: null is returned and initialization error type
            // "00" is set, so callers only need to test for null or empty.
            if (nodes == null || nodes.isEmpty()) {
                LogHelper.e(TAG, "getNavigationNodes failed, no nodes returned, dnsType=" + dnsType);
                connectError.getErrorCodeBuilder().withInitializationErrorType("00");
                return null;
            }

            LogHelper.i(TAG, "getNavigationNodes success, nodes count=" + nodes.size());
            return nodes;

        } catch (Exception e) {
            // Exceptions are added to the OSS failure list of connectError and turned into a null
            // return rather than rethrown.
            LogHelper.e(TAG, "getNavigationNodes exception, dnsType=" + dnsType + ", e=" + e);
            connectError.getOssFailure().add(new RaceFailure(TAG, new RuntimeException("getNavigationNodes exception, dnsType=" + dnsType + ", e=" + e)));
            connectError.getErrorCodeBuilder().withInitializationErrorType("00");
            return null;
        }
    }

    /**
     * 获取或刷新IM服务器列表
     */
    public final IMServerListEntity getOrFreshIMServerList(String appId, List<NavigationNodeEntity> navigationNodes,
                                                      String region, boolean forceRefresh,
                                                      ConnectErrorEntity connectError) {
        LogHelper.i(TAG, "getOrFreshIMServerList, appId=" + appId + ", forceFresh=" + forceRefresh);

        try {
            // Delegates to NetworkDetectorManager with forceRefresh passed through, so that call
            // decides whether a cached list is reused.
            IMServerListEntity imServers = NetworkDetectorManager.getInstance()
                    .fetchImServerList(appId, navigationNodes, region, forceRefresh, connectError);

            // A list object whose server list is null or empty counts as failure, so any non-null
            // return has at least one IM server.
            if (imServers == null || imServers.getImServers() == null || imServers.getImServers().isEmpty()) {
                LogHelper.e(TAG, "getOrFreshIMServerList failed, empty server list");
                connectError.getErrorCodeBuilder().withInitializationErrorType("00");
                return null;
            }

            LogHelper.i(TAG, "getOrFreshIMServerList success, servers count=" + imServers.getImServers().size());
            return imServers;

        } catch (Exception e) {
            LogHelper.e(TAG, "getOrFreshIMServerList exception, e=" + e);
            connectError.getOssFailure().add(new RaceFailure(TAG, new RuntimeException("getOrFreshIMServerList exception, e=" + e)));
            connectError.getErrorCodeBuilder().withInitializationErrorType("00");
            return null;
        }
    }

    /**
     * 处理竞速失败的重试逻辑
     */
    public final RaceResult handleRaceFailureAndRetry(String failureType, RaceHttpResultEntity httpResult, RaceTcpResultEntity tcpResult,
                                                 int attempt, int maxAttempts, long initialDelayMs, long maxRetryDelayMs,
                                                 double retryMultiplier, double jitter, String appId, IMServerListEntity imServerList,
                                                 String region, ConnectErrorEntity connectError) {
        
        // attempt counts from 0, so with maxAttempts 2 only attempt 0 sleeps and retries. The
        // delay uses attempt + 1, which gives 50 to 59 ms for the values raceIMServersWithRetry
        // passes.
        if (attempt < maxAttempts - 1) {
            long delayMs = calculateBackoffDelay(attempt + 1, initialDelayMs, maxRetryDelayMs, retryMultiplier, jitter);
            LogHelper.i(TAG, "raceIMServersWithRetry retry after " + failureType + " failure, delay=" + delayMs + "ms, attempt=" + (attempt + 1));
            try {
                Thread.sleep(delayMs);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns null without retrying;
                // executeRacingAndBuildResultWithRetry treats that null as a failed race.
                Thread.currentThread().interrupt();
                LogHelper.w(TAG, "raceIMServersWithRetry interrupted, attempt=" + (attempt + 1));
                return null;
            }
            return raceIMServersWithRetry(appId, imServerList, region, connectError, attempt + 1);
        } else {
            LogHelper.e(TAG, "raceIMServersWithRetry failed, all attempts exhausted after " + failureType
                    + " failure, need to refresh navigation config, errorCode=" + connectError.getErrorCodeBuilder().build());
            // The error type is set only while its code is still empty, so a type recorded earlier
            // in the build is kept. HTTP failures get "10" and TCP failures get "20".
            if ("".equals(connectError.getErrorCodeBuilder().getErrorTypeCode())) {
                if ("HTTP".equals(failureType)) {
                    connectError.getErrorCodeBuilder().withInitializationErrorType("10");
                } else {
                    connectError.getErrorCodeBuilder().withInitializationErrorType("20");
                }
            }
            // The failed RaceResult carries only what the caller passed: the HTTP result for an
            // HTTP failure, the TCP result for a TCP failure, and null for the other side.
            return new RaceResult(tcpResult, httpResult, false);
        }
    }

    /**
     * 检查URL是否来自兜底地址列表
     */
    public final boolean isFromFallbackEndpoints(String url, String region) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        try {
            // Matching is by substring, so a fallback entry found anywhere in the URL counts, such
            // as a host inside a full address. Empty entries are skipped so that they can't match
            // every URL.
            List<String> fallbackEndpoints = NavTcpConfigManager.getInstance().getFallbackEndpointsByRegion(region);
            if (fallbackEndpoints == null || fallbackEndpoints.isEmpty()) {
                return false;
            }

            for (String fallback : fallbackEndpoints) {
                if (!TextUtils.isEmpty(fallback) && url.contains(fallback)) {
                    LogHelper.i(TAG, "isFromFallbackEndpoints, url=" + url + " matches fallback=" + fallback);
                    return true;
                }
            }

            return false;

        } catch (Exception e) {
            // A failed lookup of fallback endpoints counts as no match.
            LogHelper.e(TAG, "isFromFallbackEndpoints failed, url=" + url + ", region=" + region + ", e=" + e);
            return false;
        }
    }

    /**
     * 双向竞速：先HTTP后TCP依次进行竞速
     *
     * @param appId       应用ID
     * @param imServerList IM服务器列表
     * @param region      区域代码
     * @param connectError 连接错误对象，用于累积失败记录
     * @return 竞速结果，包含TCP和HTTP的竞速结果
     */
    public final RaceResult raceIMServers(String appId, IMServerListEntity imServerList, String region, ConnectErrorEntity connectError) {
        LogHelper.i(TAG, "raceIMServers start, appId=" + appId + ", region=" + region);
        return raceIMServersWithRetry(appId, imServerList, region, connectError, 0);
    }

    /**
     * 带重试的双向竞速逻辑
     */
    public final RaceResult raceIMServersWithRetry(String appId, IMServerListEntity imServerList, String region,
                                              ConnectErrorEntity connectError, int attempt) {
        LogHelper.i(TAG, "raceIMServersWithRetry start, attempt=" + (attempt + 1) + "/2, appId=" + appId + ", region=" + region);
        
        // Two attempts, with backoff starting at 50 ms, growing by 1.5 up to 1000 ms, plus up to
        // 20% jitter. With maxAttempts 2, only the first retry's delay is ever computed.
        int maxAttempts = 2;
        long initialDelayMs = 50L;
        long maxRetryDelayMs = 1000L;
        double retryMultiplier = 1.5;
        double jitter = 0.2;
        
        // 第一步：HTTP竞速
        LogHelper.i(TAG, "raceIMServersWithRetry step1: HTTP racing, attempt=" + (attempt + 1));
        RaceHttpResultEntity httpResult = null;
        
        try {
            // 初始化远程证书
            HttpsManager.getInstance().initRemoteCertificate();
            LogHelper.i(TAG, "HTTP racing, initRemoteCertificate success");
        } catch (Exception e) {
            LogHelper.e(TAG, "HTTP racing exception, initRemoteCertificate failed, e=" + e);
        }
        
        try {
            RaceHttpResultEntity httpNode = new RaceHttpResultEntity();
            List<String> imServersUrlList = new ArrayList<>();
            // The HTTP step opens no connection: each active endpoint becomes a URL built from
            // ip:port, in list order, and the first one is chosen while the full list is kept next
            // to it. With no active endpoints, get(0) throws, and a null endpoint list throws too;
            // both land in the catch as an HTTP failure.
            for (IMServerListEntity.IMServerEndpoint httpEndpoint : imServerList.getHttpEndpoints()) {
                if (httpEndpoint != null && httpEndpoint.isActive()) {
                    String host = httpEndpoint.getIp() + ":" + httpEndpoint.getPort();
                    String url = IpRegionDetector.wrapWithScheme(IpRegionDetector.buildAddress(host, false));
                    imServersUrlList.add(url);
                }
            }
            httpNode.setUrl(imServersUrlList.get(0));
            httpNode.setUrlList(imServersUrlList);
            httpResult = httpNode;
        } catch (Exception e) {
            LogHelper.e(TAG, "HTTP racing exception, e=" + e);
            connectError.getHttpFailure().add(new RaceFailure(TAG, new RuntimeException("HTTP racing exception, attempt=" + (attempt + 1) + ", e=" + e)));
            httpResult = null;
        }
        
        // An HTTP failure returns before the TCP step, so TCP racing runs only once an HTTP URL
        // exists.
        if (httpResult == null || TextUtils.isEmpty(httpResult.getUrl())) {
            LogHelper.w(TAG, "raceIMServersWithRetry failed, HTTP racing failed, attempt=" + (attempt + 1) + ", httpResult=" + (httpResult != null ? httpResult.getUrl() : "null"));
            return handleRaceFailureAndRetry("HTTP", httpResult, null, attempt, maxAttempts, initialDelayMs, maxRetryDelayMs, retryMultiplier, jitter, appId, imServerList, region, connectError);
        }

        // 第二步：TCP竞速
        LogHelper.i(TAG, "raceIMServersWithRetry step2: TCP racing, attempt=" + (attempt + 1));
        RaceTcpResultEntity tcpResult = null;

        try {
            // Any exception from building or running the TCP race goes into the TCP failure list
            // and is treated as no result.
            TcpRaceTask tcpRace = new TcpRaceTask(appId, imServerList, connectError);
            tcpResult = tcpRace.race();
        } catch (Exception e) {
            LogHelper.e(TAG, "TCP racing exception, e=" + e);
            connectError.getTcpFailure().add(new RaceFailure(TAG, new RuntimeException("TCP racing exception, attempt=" + (attempt + 1) + ", e=" + e)));
            tcpResult = null;
        }

        if (tcpResult != null && !TextUtils.isEmpty(tcpResult.getUrl())) {
            LogHelper.i(TAG, "raceIMServersWithRetry success, attempt=" + (attempt + 1) +
                    ", httpWinner=" + httpResult.getUrl() +
                    ", tcpWinner=" + tcpResult.getUrl());

            // ========== 记录站点和子错误码信息 ==========
            String existingPrefix = getSubModuleCodePrefix(connectError);
            String statusCode = buildStatusCode(tcpResult, imServerList, region, connectError);
            connectError.getErrorCodeBuilder()
                    .withInitializationSubModule(existingPrefix + statusCode)
                    .clearInitializationErrorType();
            return new RaceResult(tcpResult, httpResult, true);

        } else {
            LogHelper.w(TAG, "raceIMServersWithRetry failed, TCP racing failed, attempt=" + (attempt + 1) +
                    ", tcpResult=" + (tcpResult != null ? tcpResult.getUrl() : "null"));
            return handleRaceFailureAndRetry("TCP", null, tcpResult, attempt, maxAttempts, initialDelayMs, maxRetryDelayMs, retryMultiplier, jitter, appId, imServerList, region, connectError);
        }
    }

    /**
     * 竞速结果
     */
    public static class RaceResult {
        /**
         * Holder for one race outcome whose fields never change. A successful one has both results
         * set; a failed one holds at most the result of the side that failed.
         */
        public final RaceTcpResultEntity tcpResult;
        public final RaceHttpResultEntity httpResult;
        public final boolean success;

        public RaceResult(RaceTcpResultEntity tcpResult, RaceHttpResultEntity httpResult, boolean success) {
            this.tcpResult = tcpResult;
            this.httpResult = httpResult;
            this.success = success;
        }

        public RaceHttpResultEntity getHttpResult() {
            return httpResult;
        }

        public RaceTcpResultEntity getTcpResult() {
            return tcpResult;
        }

        public boolean isSuccess() {
            return success;
        }
    }
}
