/*
 * Carries one navigation result: a list of IM server endpoints, navigation metadata with an
 * optional config, domestic and overseas fallback endpoint lists, and cache timing. The outer
 * object is filled only through setters. The nested endpoint, fallback, config and metadata types
 * each have two constructors: an empty one for filling through setters, and one that copies fields
 * from the matching Nav protobuf message. NavigationMeta builds its NavigationConfig from the
 * message in the same way. The protocol filter methods scan imServers on every call and return new
 * lists, and isCacheValid compares cacheTime and cacheTtl with the wall clock.
 */
package com.dradario.network.entity;

import com.dradario.network.proto.Nav;

import java.util.ArrayList;
import java.util.List;

/**
 * IM 服务器列表实体类
 * 
 * 功能特性:
 * - 支持 IMServerEndpoint 结构(包含 serverId、ip、port、weight、region、status、latency、clusterId、load、protocols)
 * - 支持 NavigationMeta 导航元数据
 * - 支持 FallbackEndpoints 降级端点
 * - 支持按协议过滤(HTTP、TCP、混合协议)
 * 
 * 结构说明:
 * - appId: 应用ID
 * - imServers: IM 服务器列表(包含多协议信息)
 * - navigationMeta: 导航元数据(包含版本、配置、更新时间)
 * - fallbackEndpoints: 国内/海外降级端点
 * - cacheTime: 缓存时间(毫秒时间戳)
 * - cacheTtl: 缓存有效期(秒)
 * - serverTimestamp: 服务端时间戳
 * 
 */
public class IMServerListEntity {

    /** 应用 ID */
    private String appId;

    /** IM 服务器列表 */
    private List<IMServerEndpoint> imServers;

    /** 导航元数据 */
    private NavigationMeta navigationMeta;

    /** 降级端点列表 */
    private FallbackEndpoints fallbackEndpoints;

    /** 缓存时间(毫秒时间戳) */
    private long cacheTime;

    /** 缓存有效期(秒) */
    private long cacheTtl;

    /** 服务端时间戳 */
    private long serverTimestamp;

    /**
     * 获取应用 ID
     */
    public String getAppId() {
        return appId;
    }

    /**
     * 获取缓存时间
     */
    public long getCacheTime() {
        return cacheTime;
    }

    /**
     * 获取缓存有效期(秒)
     */
    public long getCacheTtl() {
        return cacheTtl;
    }

    /**
     * 获取降级端点列表
     */
    public FallbackEndpoints getFallbackEndpoints() {
        return fallbackEndpoints;
    }

    /**
     * 获取 HTTP 协议的 IM 服务器列表
     */
    public List<IMServerEndpoint> getHttpEndpoints() {
        // A null or empty imServers yields a new empty list rather than null. Each call builds a
        // fresh list, so callers may modify the result without affecting imServers.
        if (imServers == null || imServers.isEmpty()) {
            return new ArrayList<>();
        }
        
        List<IMServerEndpoint> result = new ArrayList<>();
        for (IMServerEndpoint endpoint : imServers) {
            // Matching uses List.contains, which is an exact, case-sensitive equals on each entry:
            // ["http","tcp"] qualifies, while ["HTTP"] or ["https"] does not. Null endpoints and
            // endpoints with a null protocol list are skipped.
            if (endpoint != null && endpoint.getProtocols() != null && 
                endpoint.getProtocols().contains("http")) {
                result.add(endpoint);
            }
        }
        // Order follows imServers, and the endpoint objects are shared rather than copied, so
        // changing one through this list changes it in imServers too.
        return result;
    }

    /**
     * 获取 IM 服务器列表
     */
    public List<IMServerEndpoint> getImServers() {
        // Returns the stored list itself, not a copy, so changes made to it show up in every
        // filter method; it is null until setImServers is called.
        return imServers;
    }

    /**
     * 获取同时支持 HTTP 和 TCP 协议的 IM 服务器列表
     */
    public List<IMServerEndpoint> getMixedEndpoints() {
        if (imServers == null || imServers.isEmpty()) {
            return new ArrayList<>();
        }
        
        List<IMServerEndpoint> result = new ArrayList<>();
        for (IMServerEndpoint endpoint : imServers) {
            // Both entries must be present, in any order: ["tcp","http"] passes, while ["http"]
            // alone fails. Any endpoint returned here also appears in both getHttpEndpoints and
            // getTcpEndpoints.
            if (endpoint != null && endpoint.getProtocols() != null &&
                endpoint.getProtocols().contains("http") && 
                endpoint.getProtocols().contains("tcp")) {
                result.add(endpoint);
            }
        }
        return result;
    }

    /**
     * 获取导航元数据
     */
    public NavigationMeta getNavigationMeta() {
        return navigationMeta;
    }

    /**
     * 获取既不支持 HTTP 也不支持 TCP 协议(或未声明协议)的 IM 服务器列表
     */
    public List<IMServerEndpoint> getNoProtocolEndpoints() {
        if (imServers == null || imServers.isEmpty()) {
            return new ArrayList<>();
        }
        
        List<IMServerEndpoint> result = new ArrayList<>();
        for (IMServerEndpoint endpoint : imServers) {
            // Complements the HTTP and TCP filters: every non-null endpoint lands either here or
            // in at least one of those two lists. A null protocol list, an empty list, or a list
            // such as ["ws"] or ["HTTP"] all qualify, because the check is case-sensitive. Null
            // endpoints are still dropped.
            if (endpoint != null && 
                (endpoint.getProtocols() == null || 
                 (!endpoint.getProtocols().contains("http") && 
                  !endpoint.getProtocols().contains("tcp")))) {
                result.add(endpoint);
            }
        }
        return result;
    }

    /**
     * 获取服务端时间戳
     */
    public long getServerTimestamp() {
        return serverTimestamp;
    }

    /**
     * 获取支持 TCP 协议的 IM 服务器列表
     */
    public List<IMServerEndpoint> getTcpEndpoints() {
        if (imServers == null || imServers.isEmpty()) {
            return new ArrayList<>();
        }
        
        List<IMServerEndpoint> result = new ArrayList<>();
        for (IMServerEndpoint endpoint : imServers) {
            // Same rule as the HTTP filter but for the exact entry "tcp"; the check is
            // case-sensitive, so "TCP" is not matched.
            if (endpoint != null && endpoint.getProtocols() != null && 
                endpoint.getProtocols().contains("tcp")) {
                result.add(endpoint);
            }
        }
        return result;
    }

    /**
     * 检查缓存是否有效
     */
    public boolean isCacheValid() {
        // Valid only when both cacheTime and cacheTtl are positive and the elapsed milliseconds
        // are strictly below cacheTtl seconds times 1000. Example: with cacheTtl 60 and cacheTime
        // 30000 ms ago, 30000 < 60000, so the cache is valid; at exactly 60000 ms elapsed it is
        // expired. A cacheTime ahead of the current clock gives a negative elapsed time and counts
        // as valid.
        return cacheTime > 0 && cacheTtl > 0 && 
               (System.currentTimeMillis() - cacheTime) < (cacheTtl * 1000);
    }

    /**
     * 设置应用 ID
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 设置缓存时间
     */
    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    /**
     * 设置缓存有效期(秒)
     */
    public void setCacheTtl(long cacheTtl) {
        this.cacheTtl = cacheTtl;
    }

    /**
     * 设置降级端点列表
     */
    public void setFallbackEndpoints(FallbackEndpoints fallbackEndpoints) {
        this.fallbackEndpoints = fallbackEndpoints;
    }

    /**
     * 设置 IM 服务器列表
     */
    public void setImServers(List<IMServerEndpoint> imServers) {
        this.imServers = imServers;
    }

    /**
     * 设置导航元数据
     */
    public void setNavigationMeta(NavigationMeta navigationMeta) {
        this.navigationMeta = navigationMeta;
    }

    /**
     * 设置服务端时间戳
     */
    public void setServerTimestamp(long serverTimestamp) {
        this.serverTimestamp = serverTimestamp;
    }

    @Override
    public String toString() {
        // Nested objects and lists print through their own toString, so the output includes every
        // endpoint and the full metadata.
        return "IMServerListEntity{" +
               "appId='" + appId + '\'' +
               ", imServers=" + imServers +
               ", navigationMeta=" + navigationMeta +
               ", fallbackEndpoints=" + fallbackEndpoints +
               ", cacheTime=" + cacheTime +
               ", cacheTtl=" + cacheTtl +
               ", serverTimestamp=" + serverTimestamp +
               '}';
    }

    /**
     * IM 服务器端点(支持多协议)
     */
    public static class IMServerEndpoint {
        /** 服务器 ID */
        private String serverId;

        /** 服务器 IP */
        private String ip;

        /** 服务器端口 */
        private int port;

        /** 权重 */
        private int weight;

        /** 区域 */
        private String region;

        /** 状态(如 ACTIVE) */
        private String status;

        /** 延迟 */
        private long latency;

        /** 集群 ID */
        private String clusterId;

        /** 负载 */
        private int load;

        /** 支持的协议列表 */
        private List<String> protocols;

        /**
         * Leaves every field at its Java default, with null strings and protocol list and zero
         * numbers. As a result isActive is false and getTcpUrl gives "null:0".
         */
        public IMServerEndpoint() {
        }

        public String getClusterId() {
            return clusterId;
        }

        public String getIp() {
            return ip;
        }

        public long getLatency() {
            return latency;
        }

        public int getLoad() {
            return load;
        }

        public int getPort() {
            return port;
        }

        public List<String> getProtocols() {
            return protocols;
        }

        public String getRegion() {
            return region;
        }

        public String getServerId() {
            return serverId;
        }

        public String getStatus() {
            return status;
        }

        /**
         * 获取 TCP 连接地址
         */
        public String getTcpUrl() {
            // Built from ip and port alone, without checking protocols or status; for example, ip
            // X and port 8080 give "X:8080".
            return ip + ":" + port;
        }

        public int getWeight() {
            return weight;
        }

        /**
         * 判断服务器是否可用
         */
        public boolean isActive() {
            // Case-insensitive, so "active" also counts. Calling equalsIgnoreCase on the literal
            // makes a null status return false instead of throwing.
            return "ACTIVE".equalsIgnoreCase(status);
        }

        public void setClusterId(String clusterId) {
            this.clusterId = clusterId;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setLatency(long latency) {
            this.latency = latency;
        }

        public void setLoad(int load) {
            this.load = load;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public void setProtocols(List<String> protocols) {
            this.protocols = protocols;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setServerId(String serverId) {
            this.serverId = serverId;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        @Override
        public String toString() {
            return "IMServerEndpoint{" +
                   "serverId='" + serverId + '\'' +
                   ", ip='" + ip + '\'' +
                   ", port=" + port +
                   ", weight=" + weight +
                   ", region='" + region + '\'' +
                   ", status='" + status + '\'' +
                   ", latency=" + latency +
                   ", clusterId='" + clusterId + '\'' +
                   ", load=" + load +
                   ", protocols=" + protocols +
                   '}';
        }

        /**
         * 从 Protobuf IMServerEndpoint 对象构建
         *
         * @param endpoint IMServerEndpoint 对象
         */
        public IMServerEndpoint(Nav.IMServerEndpoint endpoint) {
            // The message must be non-null, or the first getter throws NullPointerException.
            // Protobuf getters return defaults for unset fields (empty string, zero, empty list),
            // so unlike the empty constructor this one leaves no field null.
            this.serverId = endpoint.getServerId();
            this.ip = endpoint.getIp();
            this.port = endpoint.getPort();
            this.weight = endpoint.getWeight();
            this.region = endpoint.getRegion();
            this.status = endpoint.getStatus();
            this.latency = endpoint.getLatency();
            this.clusterId = endpoint.getClusterId();
            this.load = endpoint.getLoad();
            // The protocol list is stored as the message returns it; this constructor makes no
            // copy.
            this.protocols = endpoint.getProtocolsList();
        }
    }

    /**
     * 降级端点
     * 分为国内端点和海外端点
     */
    public static class FallbackEndpoints {
        /** 国内降级端点列表 */
        private List<String> domesticEndpoints;

        /** 海外降级端点列表 */
        private List<String> overseasEndpoints;

        /**
         * Both lists stay null until set, so code reading them must handle null.
         */
        public FallbackEndpoints() {
        }

        public List<String> getDomesticEndpoints() {
            return domesticEndpoints;
        }

        public List<String> getOverseasEndpoints() {
            return overseasEndpoints;
        }

        public void setDomesticEndpoints(List<String> domesticEndpoints) {
            this.domesticEndpoints = domesticEndpoints;
        }

        public void setOverseasEndpoints(List<String> overseasEndpoints) {
            this.overseasEndpoints = overseasEndpoints;
        }

        @Override
        public String toString() {
            return "FallbackEndpoints{" +
                   "domesticEndpoints=" + domesticEndpoints +
                   ", overseasEndpoints=" + overseasEndpoints +
                   '}';
        }

        /**
         * 从 Protobuf FallbackEndpoints 对象构建
         *
         * @param endpoints FallbackEndpoints 对象
         */
        public FallbackEndpoints(Nav.FallbackEndpoints endpoints) {
            // The domestic and overseas lists map from the message's repeated fields of the same
            // names and are stored without copying; unset fields give empty lists, not null.
            this.domesticEndpoints = endpoints.getDomesticList();
            this.overseasEndpoints = endpoints.getOverseasList();
        }
    }

    /**
     * 导航配置
     * 从 Nav 获取的配置参数
     */
    public static class NavigationConfig {
        /** 连接超时时间 */
        private int connectTimeout;

        /** 读取超时时间 */
        private int readTimeout;

        /** 最大重试次数 */
        private int maxRetryCount;

        /** 网络竞速超时时间 */
        private int raceTimeout;

        /** 缓存有效期 */
        private int cacheDuration;

        /** 是否启用网络检测 */
        private boolean enableNetworkDetect;

        /** Sentry 上报地址列表 */
        private List<String> sentryUrls;

        /** Logan 日志上报地址列表 */
        private List<String> loganUrls;

        /**
         * All numbers start at zero, enableNetworkDetect at false, and both URL lists at null.
         */
        public NavigationConfig() {
        }

        public int getCacheDuration() {
            return cacheDuration;
        }

        public int getConnectTimeout() {
            return connectTimeout;
        }

        public List<String> getLoganUrls() {
            return loganUrls;
        }

        public int getMaxRetryCount() {
            return maxRetryCount;
        }

        public int getRaceTimeout() {
            return raceTimeout;
        }

        public int getReadTimeout() {
            return readTimeout;
        }

        public List<String> getSentryUrls() {
            return sentryUrls;
        }

        public boolean isEnableNetworkDetect() {
            return enableNetworkDetect;
        }

        public void setCacheDuration(int cacheDuration) {
            this.cacheDuration = cacheDuration;
        }

        public void setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
        }

        public void setEnableNetworkDetect(boolean enableNetworkDetect) {
            this.enableNetworkDetect = enableNetworkDetect;
        }

        public void setLoganUrls(List<String> loganUrls) {
            this.loganUrls = loganUrls;
        }

        public void setMaxRetryCount(int maxRetryCount) {
            this.maxRetryCount = maxRetryCount;
        }

        public void setRaceTimeout(int raceTimeout) {
            this.raceTimeout = raceTimeout;
        }

        public void setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
        }

        public void setSentryUrls(List<String> sentryUrls) {
            this.sentryUrls = sentryUrls;
        }

        @Override
        public String toString() {
            return "NavigationConfig{" +
                   "connectTimeout=" + connectTimeout +
                   ", readTimeout=" + readTimeout +
                   ", maxRetryCount=" + maxRetryCount +
                   ", raceTimeout=" + raceTimeout +
                   ", cacheDuration=" + cacheDuration +
                   ", enableNetworkDetect=" + enableNetworkDetect +
                   ", sentryUrls=" + sentryUrls +
                   ", loganUrls=" + loganUrls +
                   '}';
        }

        /**
         * 从 Protobuf NavigationConfig 对象构建
         * 
         * @param config NavigationConfig 对象
         */
        public NavigationConfig(Nav.NavigationConfig config) {
            // Values are copied as given, with no range checks or unit conversion, so a zero
            // timeout or retry count from the message stays zero.
            this.connectTimeout = config.getConnectTimeout();
            this.readTimeout = config.getReadTimeout();
            this.maxRetryCount = config.getMaxRetryCount();
            this.raceTimeout = config.getRaceTimeout();
            this.cacheDuration = config.getCacheDuration();
            this.enableNetworkDetect = config.getEnableNetworkDetect();
            this.sentryUrls = config.getSentryUrlsList();
            this.loganUrls = config.getLoganUrlsList();
        }
    }

    /**
     * 导航元数据
     * 包含版本、配置、更新时间等信息
     */
    public static class NavigationMeta {
        /** 导航版本号 */
        private String navVersion;

        /** 导航配置 */
        private NavigationConfig config;

        /** 下次更新时间 */
        private long nextUpdateTime;

        /** 追踪 ID */
        private String traceId;

        /**
         * config, navVersion and traceId stay null and nextUpdateTime stays zero until set.
         */
        public NavigationMeta() {
        }

        public NavigationConfig getConfig() {
            return config;
        }

        public String getNavVersion() {
            return navVersion;
        }

        public long getNextUpdateTime() {
            return nextUpdateTime;
        }

        public String getTraceId() {
            return traceId;
        }

        public void setConfig(NavigationConfig config) {
            this.config = config;
        }

        public void setNavVersion(String navVersion) {
            this.navVersion = navVersion;
        }

        public void setNextUpdateTime(long nextUpdateTime) {
            this.nextUpdateTime = nextUpdateTime;
        }

        public void setTraceId(String traceId) {
            this.traceId = traceId;
        }

        @Override
        public String toString() {
            return "NavigationMeta{" +
                   "navVersion='" + navVersion + '\'' +
                   ", config=" + config +
                   ", nextUpdateTime=" + nextUpdateTime +
                   ", traceId='" + traceId + '\'' +
                   '}';
        }

        /**
         * 从 Protobuf NavigationMeta 对象构建
         * 
         * @param meta NavigationMeta 对象
         */
        public NavigationMeta(Nav.NavigationMeta meta) {
            this.navVersion = meta.getNavVersion();
            // For an unset message field, protobuf's getConfig returns a default instance. The
            // hasConfig check keeps config null instead of building an all-zero NavigationConfig,
            // so callers of getConfig must handle null.
            if (meta.hasConfig()) {
                this.config = new NavigationConfig(meta.getConfig());
            }
            this.nextUpdateTime = meta.getNextUpdateTime();
            // navVersion and traceId become empty strings rather than null when the message leaves
            // them unset, and an unset nextUpdateTime becomes 0.
            this.traceId = meta.getTraceId();
        }
    }
}
