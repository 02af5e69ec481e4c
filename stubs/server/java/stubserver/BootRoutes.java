// Stand-in for the backend's boot side: the system config and TCP node list that the app reads
// when it starts or when a server is typed in its URL setting, and a navigation node (TCP,
// length-delimited protobuf Nav messages) that racing asks for the IM server list; after login, the
// user's role authorities and the group activity config. Everything is
// answered from what this object holds in memory.
package stubserver;

import com.dradario.network.proto.Nav;
import com.google.protobuf.ByteString;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class BootRoutes {

    /** Paths of the app's boot calls (com.lorbedor.base.http.api.Api.getConfig / getNodeInfo). */
    public static final String CONFIG_PATH = "/biz/system/v2/getSystemConfig";
    public static final String NODE_PATH = "/biz/sso/connect";
    /** The signed-in user's role authorities, which the start's config pull reads. */
    public static final String ROLE_AUTHORITY_PATH = "/biz/user/getUserRoleAuthorityList";
    /** The group activity scoring config, read with the role authorities. */
    public static final String GROUP_ACTIVITY_PATH = "/biz/group/activity/config/get";
    private static final String[] ROLE_AUTHORITY_KEYS = {"allowAddFriend", "createGroup", "deleteMessage",
            "groupHairAssistant", "groupSecurity", "isShowFileAssistant", "remoteDeleteMessage", "showGroupPersonNum",
            "showHeadLogo", "showRoleName", "showTeam", "showUserRead", "translation_switch", "upFile", "upImageVideoFile"};
    private final Map<String, Object> roleAuthorities = new ConcurrentHashMap<>();
    /** No activity actions or levels: scoring is off until a test sets some. */
    public final Map<String, Object> groupActivityConfig = new ConcurrentHashMap<>();

    private final StubServer server;
    /** The system config fields the app reads (RaceHttpResultEntity's names). */
    private final Map<String, Object> systemConfig = new LinkedHashMap<>();
    /** IM TCP addresses ("host:port") handed out as nodes and in the navigation answer. */
    private final List<String> tcpAddresses = new CopyOnWriteArrayList<>();
    /** Enterprise ids (app ids) the navigation node knows; others get 400002. */
    private final Set<String> appIds = new CopyOnWriteArraySet<>();
    private NavNode navNode;

    private BootRoutes(StubServer server) {
        this.server = server;
        systemConfig.put("projectName", "Stand-in");
        systemConfig.put("tenantCode", "standin");
        systemConfig.put("groupMessageInterval", 1000);
        systemConfig.put("walletEnable", true);
        systemConfig.put("loginMethod", 1);
        systemConfig.put("registerMethod", 1);
        systemConfig.put("verifyAppVersion", true);
        systemConfig.put("numberAccount", true);
        // "0": files go to the app's own upload service, with no storage vendor's token.
        systemConfig.put("oss_config_type", "0");
        // Until the IM TCP side registers its own address, nodes point at this host.
        tcpAddresses.add(server.address());
        appIds.add("standin");
    }

    public static BootRoutes install(StubServer server) {
        BootRoutes boot = new BootRoutes(server);
        server.route(CONFIG_PATH, call -> StubServer.ok(boot.systemConfig));
        server.route(NODE_PATH, call -> StubServer.ok(new ArrayList<>(boot.tcpAddresses)));
        server.route(ROLE_AUTHORITY_PATH, call -> StubServer.ok(boot.roleAuthorities()));
        server.route(GROUP_ACTIVITY_PATH, call -> StubServer.ok(boot.groupActivityConfig));
        return boot;
    }

    /**
     * Sets one of the signed-in user's role authorities, as the app's role settings name them
     * (createGroup, upFile, showTeam, translation_switch...): configValue "true"/"false" and its
     * configData (a size limit for the upload ones). Unset ones are answered as allowed.
     */
    public BootRoutes setRoleAuthority(String key, String value, String data) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("authorityKey", key);
        entry.put("configValue", value);
        entry.put("configData", data);
        roleAuthorities.put(key, entry);
        return this;
    }

    /** Whether the role authority under this key is on ("true"). */
    public boolean allows(String key) {
        Object entry = roleAuthorities().get(key);
        return entry instanceof Map && "true".equals(((Map<?, ?>) entry).get("configValue"));
    }

    private Map<String, Object> roleAuthorities() {
        Map<String, Object> all = new LinkedHashMap<>();
        for (String key : ROLE_AUTHORITY_KEYS) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("authorityKey", key);
            entry.put("configValue", "true");
            entry.put("configData", key.startsWith("up") ? "200" : "");
            all.put(key, entry);
        }
        all.putAll(roleAuthorities);
        return all;
    }

    public Map<String, Object> systemConfig() {
        return systemConfig;
    }

    public BootRoutes setTcpAddresses(List<String> addresses) {
        tcpAddresses.clear();
        tcpAddresses.addAll(addresses);
        return this;
    }

    public List<String> tcpAddresses() {
        return new ArrayList<>(tcpAddresses);
    }

    public BootRoutes addAppId(String appId) {
        appIds.add(appId);
        return this;
    }

    /** Starts the navigation node on 127.0.0.1:port (0 picks a free port). */
    public synchronized NavNode startNavNode(int port) throws IOException {
        if (navNode == null) {
            navNode = new NavNode(port);
        }
        return navNode;
    }

    public synchronized void stop() {
        if (navNode != null) {
            navNode.stop();
            navNode = null;
        }
    }

    /** The IM server list as the navigation node sends it: this server's HTTP side and the TCP nodes. */
    Nav.IMServerListResponseBody serverListBody() {
        Nav.IMServerListResponseBody.Builder body = Nav.IMServerListResponseBody.newBuilder().setCacheTtl(300);
        body.addImEndpoints(endpoint("http-1", "127.0.0.1", server.port(), "http"));
        int i = 1;
        for (String address : tcpAddresses) {
            int colon = address.lastIndexOf(':');
            body.addImEndpoints(endpoint("tcp-" + i++, address.substring(0, colon),
                    Integer.parseInt(address.substring(colon + 1)), "tcp"));
        }
        return body.build();
    }

    private static Nav.IMServerEndpoint endpoint(String id, String ip, int port, String protocol) {
        return Nav.IMServerEndpoint.newBuilder().setServerId(id).setIp(ip).setPort(port).setWeight(50)
                .setLoad(30).setLatency(10).setStatus("ACTIVE").setRegion("CN").addProtocols(protocol).build();
    }

    /** AES-GCM with the SHA-256 of the app id as key and a random 12-byte IV in front. */
    static byte[] encrypt(String appId, byte[] plain) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(appId.getBytes(StandardCharsets.UTF_8));
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(plain);
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return out;
    }

    /** A navigation node: one request and one answer per connection. */
    public final class NavNode {
        private final ServerSocket socket;
        private final ExecutorService pool = Executors.newCachedThreadPool();

        NavNode(int port) throws IOException {
            socket = new ServerSocket();
            socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
            pool.execute(this::acceptLoop);
        }

        public int port() {
            return socket.getLocalPort();
        }

        public String address() {
            return "127.0.0.1:" + port();
        }

        public void stop() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            pool.shutdownNow();
        }

        private void acceptLoop() {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    pool.execute(() -> answer(client));
                } catch (IOException e) {
                    return;
                }
            }
        }

        private void answer(Socket client) {
            try (Socket c = client; InputStream in = c.getInputStream(); OutputStream out = c.getOutputStream()) {
                c.setSoTimeout(10000);
                Nav.NavMessage request = Nav.NavMessage.parseDelimitedFrom(in);
                if (request == null || request.getDataType() != Nav.NavMessage.DataType.imServerListReq) {
                    return;
                }
                Nav.IMServerListRequest req = request.getImServerListRequest();
                Nav.IMServerListResponse.Builder resp = Nav.IMServerListResponse.newBuilder()
                        .setServerTimestamp(System.currentTimeMillis());
                if (req.getAppId().isEmpty()) {
                    resp.setStatusCode(400001).setMessage("appId missing");
                } else if (!appIds.contains(req.getAppId())) {
                    resp.setStatusCode(400002).setMessage("unknown appId");
                } else {
                    resp.setStatusCode(200000).setMessage("ok")
                            .setResponseBody(ByteString.copyFrom(encrypt(req.getAppId(), serverListBody().toByteArray())));
                }
                Nav.NavMessage.newBuilder().setDataType(Nav.NavMessage.DataType.imServerListResp)
                        .setImServerListResponse(resp.build()).build().writeDelimitedTo(out);
                out.flush();
            } catch (Exception ignored) {
                // A client that hangs up or sends garbage just loses its connection.
            }
        }
    }
}
