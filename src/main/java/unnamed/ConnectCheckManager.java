/*
 * Runs four separate connectivity checks (network access, DNS, navigation nodes and TCP server
 * endpoints), each on a cached background thread. Each check reports its steps to the shared
 * listener through onProgress and its finished entity through onComplete. A boolean per check
 * stops a second call of the same check while one is running, and that task's onDone clears it.
 * Started tasks go into tasks, and the navigation and server races receive cancellableArray, so
 * cancelAll, which setListener also calls, can stop them. Addresses pass through desensitizeUrl
 * before they reach the listener.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dradario.network.entity.CheckBaseEntity;
import com.dradario.network.entity.CheckBaseEntity.ConnectCheckResultEntity;
import com.dradario.network.entity.CheckDNSEntity;
import com.dradario.network.entity.CheckNavEntity;
import com.dradario.network.entity.CheckNetworkEntity;
import com.dradario.network.entity.CheckServerEntity;
import com.dradario.network.entity.ConnectErrorEntity;
import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.entity.NavigationNodeEntity;
import com.dradario.network.race.base.EnhancedRaceResult;
import com.dradario.network.race.base.RaceExecutor;
import com.dradario.network.race.base.RaceExecutor.Cancellable;
import com.dradario.network.race.base.RaceTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ConnectCheckManager {
    public static ConnectCheckManager instance;

    /**
     * The second null test inside the class lock stops a thread that waited on the lock from
     * building another instance.
     */
    public static ConnectCheckManager getInstance() {
        if (instance == null) {
            synchronized (ConnectCheckManager.class) {
                if (instance == null) {
                    instance = new ConnectCheckManager();
                }
            }
        }
        return instance;
    }


    /**
     * Each flag is set before its task is queued and cleared in that task's onDone, so a repeated
     * call during a run returns without starting anything.
     */
    public boolean networkChecking = false;
    public boolean dnsChecking = false;
    public boolean navChecking = false;
    public boolean serverChecking = false;

    /**
     * Collects every task the four checks start, so cancelAll can cancel them together; entries
     * are removed only when cancelAll clears the list.
     */
    public List<ThreadUtils.Task> tasks = new ArrayList<>();
    public List<Cancellable> cancellables = new ArrayList<>();

    /**
     * One-slot array passed to both race executors; cancelAll cancels whatever Cancellable sits in
     * slot 0 and then swaps in a new array.
     */
    public Cancellable[] cancellableArray = new Cancellable[1];

    /**
     * Runs two steps. The first checks whether Wi-Fi or mobile data is enabled. The second takes
     * the connect result from the first flag of RegionUtils.getRegionFlags. Overall success needs
     * both steps to pass.
     */
    public void checkNetwork() {
        if (networkChecking) return;
        networkChecking = true;
        ThreadUtils.SimpleTask<CheckNetworkEntity> task = new ThreadUtils.SimpleTask<CheckNetworkEntity>() {
            @Override
            public CheckNetworkEntity doInBackground() {
                CheckNetworkEntity checkResult = new CheckNetworkEntity();
                List<CheckBaseEntity.ConnectCheckResultEntity> list = new ArrayList<>();
                // internet
                boolean internetSuccess = true;
                try {
                    // 检测是否接入网络
                    internetSuccess = com.blankj.utilcode.util.NetworkUtils.getWifiEnabled() || NetworkUtils.getMobileDataEnabled();
                }catch (Exception e){
                    // An exception from the radio queries counts as no network, so the step
                    // reports a failure instead of ending the task.
                    internetSuccess = false;
                }
                ConnectCheckResultEntity internet = new ConnectCheckResultEntity(internetSuccess, internetSuccess?
                        ConnectCheckResultEntity.TYPE_NETWORK_SUCCESS_INTERNET:ConnectCheckResultEntity.TYPE_NETWORK_FAIL_INTERNET);
                list.add(internet);
                // With no listener the task returns null before the connect step runs, and
                // onSuccess then skips onComplete.
                if (listener == null) return null;
                listener.onProgress(internet);
                // connect
                boolean connectSuccess = false;
                try {
                    Pair<Boolean, Boolean> flags = RegionUtils.getRegionFlags();
                    connectSuccess = flags.first;
                    // The second flag only picks the region label: true gives "CN", false gives
                    // "US".
                    checkResult.setRegion(flags.second?"CN":"US");
                }catch (Exception e){
                    // If the flag lookup throws, the region falls back to "US" and the connect
                    // step counts as failed.
                    checkResult.setRegion("US");
                    connectSuccess = false;
                }

                ConnectCheckResultEntity connect = new ConnectCheckResultEntity(connectSuccess, connectSuccess ?
                        ConnectCheckResultEntity.TYPE_NETWORK_SUCCESS_CONNECT:ConnectCheckResultEntity.TYPE_NETWORK_FAIL_CONNECT);
                list.add(connect);
                if (listener == null) return null;
                listener.onProgress(connect);
                // Example: Wi-Fi on but a false connect flag gives one success entry and one
                // failure entry, and overall success is false.
                checkResult.setSuccess(internetSuccess && connectSuccess);
                checkResult.setResultList(list);
                return checkResult;
            }

            @Override
            public void onSuccess(CheckNetworkEntity result) {
                if (listener != null && result != null) {
                    listener.onComplete(result);
                }
            }

            @Override
            public void onDone() {
                super.onDone();
                // Clearing the guard here lets the next checkNetwork call start a new run.
                networkChecking = false;
            }
        };
        tasks.add(task);
        ThreadUtils.executeByCached(task);
    }

    /**
     * DNS检测
     */
    public void checkDns(final String appId) {
        // Resolves the main DNS nodes for appId and then the fallback navigation nodes, and stores
        // both together as the DNS result. Whether each step passed is read from the leading digit
        // of the sub-module code that the main lookup leaves in the error entity.
        if (dnsChecking) return;
        dnsChecking = true;
        ThreadUtils.SimpleTask<CheckDNSEntity> task = new ThreadUtils.SimpleTask<CheckDNSEntity>() {
            @Override
            public CheckDNSEntity doInBackground() {
                CheckDNSEntity checkResult = new CheckDNSEntity();
                List<ConnectCheckResultEntity> list = new ArrayList<>();
                boolean dns = false;
                boolean fb = false;
                try {
                    List<NavigationNodeEntity> navList = new ArrayList<>();
                    // A single error entity collects failures from both lookups; its sub-module
                    // code is read after the main lookup and before the fallback lookup.
                    ConnectErrorEntity errorEntity = new ConnectErrorEntity();
                    // 主DNS
                    List<NavigationNodeEntity> main = NavTcpConfigManager.getInstance().resolveHttpDnsNodes(appId, errorEntity);
                    if (main != null) {
                        navList.addAll(main);
                    }

                    String subMoudlueCode = errorEntity.getErrorCodeBuilder().getSubModuleCode();
                    // Leading digit "4" passes both main and backup, "5" passes main only and "6"
                    // passes backup only; any other code leaves both false.
                    if (subMoudlueCode.startsWith("4")) {
                        dns = true;
                        fb = true;
                    } else if (subMoudlueCode.startsWith("5")) {
                        dns = true;
                        fb = false;
                    } else if (subMoudlueCode.startsWith("6")) {
                        dns = false;
                        fb = true;
                    }

                    // 备用DNS
                    List<NavigationNodeEntity> fallBack = NavTcpConfigManager.getInstance().getAllFallbackNavigationNodes(errorEntity);
                    if (fallBack != null) {
                        navList.addAll(fallBack);
                    }
                    checkResult.setDnsResult(navList);
                }catch (Exception e){
                    // An exception anywhere in the lookups, including a null sub-module code
                    // hitting startsWith, fails both steps; setDnsResult is then skipped, so the
                    // nodes found so far are not stored.
                    dns = false;
                    fb = false;
                }
                ConnectCheckResultEntity entryDns = new ConnectCheckResultEntity(dns, dns ?
                        ConnectCheckResultEntity.TYPE_DNS_SUCCESS_MAIN : ConnectCheckResultEntity.TYPE_DNS_FAIL_MAIN);
                list.add(entryDns);
                // A missing listener ends the task with null before the backup entry is built, so
                // no onComplete follows.
                if (listener == null) return null;
                listener.onProgress(entryDns);
                // fb dns
                ConnectCheckResultEntity entryFbDns = new ConnectCheckResultEntity(fb, fb ?
                        ConnectCheckResultEntity.TYPE_DNS_SUCCESS_BACKUP : ConnectCheckResultEntity.TYPE_DNS_FAIL_BACKUP);
                list.add(entryFbDns);
                if (listener == null) return null;
                listener.onProgress(entryFbDns);
                // Both entries must pass; for example, a code starting with "5" gives main
                // success, backup failure and overall failure.
                checkResult.setSuccess(dns && fb);
                checkResult.setResultList(list);
                return checkResult;
            }

            @Override
            public void onSuccess(CheckDNSEntity result) {
                if (listener != null && result != null) {
                    listener.onComplete(result);
                }
            }

            @Override
            public void onDone() {
                super.onDone();
                dnsChecking = false;
            }
        };

        tasks.add(task);
        ThreadUtils.executeByCached(task);
    }

    /**
     * 导航检测
     */
    public void checkNav(final String appId, final String key, final List<NavigationNodeEntity> appInfo) {
        // Races a navigation request against every listed node that has an address, with a
        // 10-second limit given to the executor, and adds one entry per node as it finishes or
        // fails. The check passes if any node succeeds, or, when appId was empty, if a node
        // answers with status 400002.
        if (navChecking) return;
        navChecking = true;
        ThreadUtils.SimpleTask<CheckNavEntity> task = new ThreadUtils.SimpleTask<CheckNavEntity>() {
            @Override
            public CheckNavEntity doInBackground() {
                CheckNavEntity checkResult = new CheckNavEntity();
                List<CheckBaseEntity.ConnectCheckResultEntity> list = new ArrayList<>();
                // The single-element array lets the anonymous callbacks below set the flag,
                // because captured locals must be effectively final.
                final boolean[] checkSuccess = {false};
                // Kept for the failure callback, where an empty caller appId changes how status
                // 400002 is judged.
                final boolean isEmpty = TextUtils.isEmpty(appId);
                try {
                    ConnectErrorEntity failureCollector = new ConnectErrorEntity();
                    // appId为空时改用生成的值
                    String effectiveAppId = isEmpty ? RegionUtils.randomString(3) : appId;

                    List<RaceTask<IMServerListEntity>> raceTasks = new ArrayList<>();
                    // Tasks are numbered from 1 by list position, so the third node gets 3. Null
                    // nodes and nodes with empty addresses are skipped but still use up their
                    // number. A null appInfo throws here, and the catch reports failure with an
                    // empty list.
                    for (int i = 0; i < appInfo.size(); i++) {
                        NavigationNodeEntity navInfo = appInfo.get(i);
                        if (navInfo != null && !navInfo.getAddress().isEmpty()) {
                            raceTasks.add(new NavigationRaceTask(effectiveAppId, navInfo, key, false, i + 1, failureCollector));
                        }
                    }

                    RaceExecutor<IMServerListEntity> raceExecutor =
                            new RaceExecutor<>("NetWork->ConnectCheckManager", raceTasks, 10, TimeUnit.SECONDS,failureCollector.getOssFailure());

                    // The callbacks add entries to list and set checkSuccess. The returned entity
                    // reflects only the callbacks that have run by the time executeAllWithCallback
                    // returns.
                    raceExecutor.executeAllWithCallback(new RaceExecutor.TaskCallback<IMServerListEntity>() {
                        @Override
                        public void onTaskComplete(RaceTask<IMServerListEntity> task,
                                                   IMServerListEntity result, long elapsedMs) {
                            if (task instanceof NavigationRaceTask) {
                                checkSuccess[0] = true;
                                NavigationRaceTask navTask = (NavigationRaceTask) task;
                                // A success entry takes its type from the node's fallback flag and
                                // carries the masked address and the elapsed time.
                                int itemType = navTask.getNode().isFallback() ? ConnectCheckResultEntity.TYPE_NAV_SUCCESS_FALLBACK : ConnectCheckResultEntity.TYPE_NAV_SUCCESS_NORMAL;
                                ConnectCheckResultEntity item = new ConnectCheckResultEntity(true, itemType);
                                String url = navTask.getNode().getAddress();
                                item.setUrl(desensitizeUrl(url));
                                item.setTimeConsuming(elapsedMs);
                                list.add(item);
                                if (listener == null) return;
                                listener.onProgress(item);
                            }
                        }

                        @Override
                        public void onTaskFailed(RaceTask<IMServerListEntity> task,
                                                 Exception error, long elapsedMs) {
                            if (task instanceof NavigationRaceTask) {
                                NavigationRaceTask navTask = (NavigationRaceTask) task;
                                boolean success = false;
                                boolean isFallback = navTask.getNode().isFallback();
                                // This default failure type stays when the executor sees no
                                // timeout and the status code is 0 or below.
                                int itemType = isFallback ? ConnectCheckResultEntity.TYPE_NAV_FAIL_FALLBACK_DISABLED : ConnectCheckResultEntity.TYPE_NAV_FAIL_NORMAL_DISABLED;
                                boolean hasStateCode = navTask.getStatusCode() > 0;
                                // 判断该任务是否因RACE执行器超时而失败
                                boolean isTimeout = raceExecutor.isTimeout(error, elapsedMs);
                                boolean is400002 = navTask.getStatusCode() == 400002;

                                // Timeout is tested first, so it wins over any status code. Status
                                // 400002 counts as success only when the caller's appId was empty.
                                // Any other positive code becomes a state-code failure.
                                if (isTimeout) {
                                    itemType = isFallback ? ConnectCheckResultEntity.TYPE_NAV_FAIL_FALLBACK_TIMEOUT : ConnectCheckResultEntity.TYPE_NAV_FAIL_NORMAL_TIMEOUT;
                                } else if (hasStateCode && isEmpty && is400002) {
                                    checkSuccess[0] = true;
                                    success = true;
                                    itemType = isFallback ? ConnectCheckResultEntity.TYPE_NAV_SUCCESS_FALLBACK : ConnectCheckResultEntity.TYPE_NAV_SUCCESS_NORMAL;
                                } else if (hasStateCode) {
                                    itemType = isFallback ? ConnectCheckResultEntity.TYPE_NAV_FAIL_FALLBACK_STATE_CODE : ConnectCheckResultEntity.TYPE_NAV_FAIL_NORMAL_STATE_CODE;
                                }

                                ConnectCheckResultEntity item = new ConnectCheckResultEntity(success, itemType);
                                item.setUrl(desensitizeUrl(navTask.getNode().getAddress()));
                                item.setTimeConsuming(elapsedMs);
                                // The status code is recorded as text even when it is 0.
                                item.setStatusCode(navTask.getStatusCode() + "");
                                list.add(item);
                                if (listener == null) return;
                                listener.onProgress(item);
                            }
                        }

                        @Override
                        public void onAllComplete(EnhancedRaceResult<IMServerListEntity> result) {
                            // Keeps the fastest race result for the caller; the overall success
                            // flag comes from the per-task callbacks, not from here.
                            checkResult.setNavResult(result.getFastestResult());
                        }
                    }, cancellableArray);
                }catch (Exception e){
                    // Any exception, such as a node whose address is null, reports failure but
                    // keeps the entries already collected.
                    checkSuccess[0] = false;
                }
                checkResult.setSuccess(checkSuccess[0]);
                checkResult.setResultList(list);
                return checkResult;
            }

            @Override
            public void onSuccess(CheckNavEntity result) {
                if (listener != null && result != null) {
                    listener.onComplete(result);
                }
            }

            @Override
            public void onDone() {
                super.onDone();
                navChecking = false;
            }
        };
        tasks.add(task);
        ThreadUtils.executeByCached(task);
    }

    /**
     * 服务器连接检测
     */
    public void checkServer(final IMServerListEntity appInfo) {
        // Races a TCP connection to every endpoint of appInfo with a non-empty IP, tagging each
        // task as ip:port. A null appInfo, a null endpoint list or no usable endpoint yields a
        // single unconnected entry with an empty URL.
        if (serverChecking) return;
        serverChecking = true;
        ThreadUtils.SimpleTask<CheckServerEntity> task = new ThreadUtils.SimpleTask<CheckServerEntity>() {
            @Override
            public CheckServerEntity doInBackground() {
                CheckServerEntity checkResult = new CheckServerEntity();
                List<CheckBaseEntity.ConnectCheckResultEntity> list = new ArrayList<>();
                ConnectErrorEntity errorEntity = new ConnectErrorEntity();
                try {
                    if (appInfo == null || appInfo.getTcpEndpoints() == null) {
                        // 添加服务连接状态
                        ConnectCheckResultEntity connect = new ConnectCheckResultEntity(false, ConnectCheckResultEntity.TYPE_SERVER_UNCONNECT);
                        connect.setUrl("");
                        list.add(connect);
                        if (listener != null) {
                            listener.onProgress(connect);
                        }
                        checkResult.setSuccess(false);
                    } else {
                        List<RaceTask<String>> raceTasks = new ArrayList<>();
                        for (int i = 0; i < appInfo.getTcpEndpoints().size(); i++) {
                            IMServerListEntity.IMServerEndpoint navInfo = appInfo.getTcpEndpoints().get(i);
                            if (navInfo != null && !navInfo.getIp().isEmpty()) {
                                // The tag joins IP and port with a colon, and desensitizeUrl later
                                // strips that port again before display. Numbering starts at 1, as
                                // in checkNav.
                                raceTasks.add(new TcpEndpointRaceTask(appInfo.getAppId(),
                                        navInfo.getIp() + ":" + navInfo.getPort(),
                                        i + 1,
                                        errorEntity));
                            }
                        }

                        // If every endpoint was null or had an empty IP, this gives the same
                        // single unconnected entry as a missing list.
                        if (raceTasks.isEmpty()) {
                            ConnectCheckResultEntity connect = new ConnectCheckResultEntity(false, ConnectCheckResultEntity.TYPE_SERVER_UNCONNECT);
                            connect.setUrl("");
                            list.add(connect);
                            if (listener != null) {
                                listener.onProgress(connect);
                            }
                            checkResult.setSuccess(false);
                        } else {
                            RaceExecutor<String> raceExecutor =
                                    new RaceExecutor<>("NetWork->ConnectCheckManager", raceTasks, 10, TimeUnit.SECONDS,errorEntity.getOssFailure());

                            raceExecutor.executeAllWithCallback(new RaceExecutor.TaskCallback<String>() {
                                @Override
                                public void onTaskComplete(RaceTask<String> task,
                                                           String result, long elapsedMs) {
                                    // The success entry's URL is the task's result string, masked;
                                    // failure entries use the task tag instead.
                                    if (task instanceof TcpEndpointRaceTask) {
                                        ConnectCheckResultEntity item = new ConnectCheckResultEntity(true, ConnectCheckResultEntity.TYPE_SERVER_SUCCESS);
                                        String url = result;
                                        item.setUrl(desensitizeUrl(url));
                                        item.setTimeConsuming(elapsedMs);
                                        list.add(item);
                                        if (listener == null) return;
                                        listener.onProgress(item);
                                    }
                                }

                                @Override
                                public void onTaskFailed(RaceTask<String> task,
                                                         Exception error, long elapsedMs) {
                                    if (task instanceof TcpEndpointRaceTask) {
                                        TcpEndpointRaceTask tcpTask = (TcpEndpointRaceTask) task;
                                        boolean success = false;
                                        boolean isTimeout = raceExecutor.isTimeout(error, elapsedMs);
                                        // A timeout reports the endpoint as unconnected; any other
                                        // failure gets the TYPE_SERVER_KEY type.
                                        int itemType = isTimeout ? ConnectCheckResultEntity.TYPE_SERVER_UNCONNECT : ConnectCheckResultEntity.TYPE_SERVER_KEY;
                                        ConnectCheckResultEntity item = new ConnectCheckResultEntity(success, itemType);
                                        String url = tcpTask.getTag();
                                        item.setUrl(desensitizeUrl(url));
                                        item.setTimeConsuming(elapsedMs);
                                        list.add(item);
                                        if (listener == null) return;
                                        listener.onProgress(item);
                                    }
                                }

                                @Override
                                public void onAllComplete(EnhancedRaceResult<String> result) {
                                    // Marks the check passed if at least one entry collected so
                                    // far is a success; nothing here sets the flag back to false.
                                    list.forEach(connectCheckResultEntity -> {
                                        if (connectCheckResultEntity.isSuccess()) {
                                            checkResult.setSuccess(true);
                                        }
                                    });
                                }
                            }, cancellableArray);
                        }
                    }
                    // The list is stored for both the unconnected branch and the race branch.
                    checkResult.setResultList(list);
                } catch (Exception e) {
                    // An exception marks the check failed but keeps the entries already added.
                    checkResult.setSuccess(false);
                    checkResult.setResultList(list);
                }
                return checkResult;
            }

            @Override
            public void onSuccess(CheckServerEntity result) {
                if (listener != null && result != null) {
                    listener.onComplete(result);
                }
            }

            @Override
            public void onDone() {
                super.onDone();
                serverChecking = false;
            }
        };
        tasks.add(task);
        ThreadUtils.executeByCached(task);
    }


    /**
     * Keeps the first and last three characters with *** between them. Null and strings of six
     * characters or fewer come back unchanged. Example: "abcdefgh" becomes "abc***fgh".
     */
    public final String maskMiddle(String str) {
        if (str == null || str.length() <= 6) {
            return str;
        }
        return str.substring(0, 3) + "***" + str.substring(str.length() - 3);
    }

    /**
     * Removes every colon followed by digits before masking, so "host.name:8080/path" first
     * becomes "host.name/path" and then "hos***ath". Null or empty input is returned as is.
     */
    public String desensitizeUrl(String url) {
        if (url == null || url.isEmpty()) return url;
        // 1. 将端口信息替换，便于脱敏
        String withoutPort = url.replaceAll(":\\d+", "");
        // 2. 保留首尾各3个字符，中间用***代替
        return maskMiddle(withoutPort);

    }


    /**
     * Each task reads this field at the moment it reports, not at start, so a new value redirects
     * the events that come later.
     */
    public CheckCallback listener;

    /**
     * Cancels all recorded tasks and then the race handle in slot 0. It then clears the lists and
     * installs a fresh one-slot array, so a later race stores its handle in the new array.
     */
    public synchronized void cancelAll() {
        ThreadUtils.cancel(tasks);
        // 还要取消RACE执行器
        Cancellable cancellable = cancellableArray[0];
        if (cancellable != null) {
            cancellable.cancel();
        }
        tasks.clear();
        cancellables.clear();
        cancellableArray = new Cancellable[1];
    }

    /**
     * Setting a listener also cancels every running check, so checks started before the swap are
     * told to stop.
     */
    public synchronized void setListener(CheckCallback resumeListener) {
        this.listener = resumeListener;
        // 同时取消所有任务
        cancelAll();
    }

}
