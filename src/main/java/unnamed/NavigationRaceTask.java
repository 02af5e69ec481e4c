/*
 * Asks one navigation node for the IM server list over a raw TCP socket, either directly or
 * through a SOCKS5 proxy, sending one length-prefixed protobuf NavMessage each way. execute builds
 * the signed request, connects, writes it, reads one reply and always closes the socket before
 * parsing. parseResponse records the status code, sends error codes to the throwFor helpers,
 * decrypts the body with a key derived from appId and builds an IMServerListEntity. Every failure
 * leaves as the exception that updateConnectError returns, tagged with a short code. The socket
 * field is shared with cancel, which closes it to abort a running exchange.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.google.protobuf.ByteString;
import com.dradario.network.entity.ConnectErrorEntity;
import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.entity.NavigationNodeEntity;
import com.dradario.network.proto.Nav;
import com.dradario.network.proxy.ProxyConfig;
import com.dradario.network.proxy.ProxyManager;
import com.dradario.network.race.base.BaseRaceTask;
import com.dradario.network.race.base.RaceFailure;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 导航请求Task
 *
 */
public class NavigationRaceTask extends BaseRaceTask<IMServerListEntity> {

    /**
     * Sent in the request and fed into the signature. It also derives the body's decryption key
     * and is copied into the result entity.
     */
    public final String appId;
    public final NavigationNodeEntity node;
    /**
     * Sent in the request and the signature, and quoted in the invalid-region error.
     */
    public final String region;
    /**
     * Picks ProxyManager's inner config instead of its current one when connecting, and is
     * included in connect-failure messages.
     */
    public final boolean useInnerProxy;

    /**
     * The last status code read by parseResponse, stored even when that code leads to an error. It
     * stays 0 until a response has been parsed.
     */
    public int statusCode;

    /**
     * Created afresh by each execute call and closed by closeSocket or cancel. Because cancel can
     * close it, a blocked read in execute can be ended from outside.
     */
    public Socket socket;

    public NavigationRaceTask(String appId, NavigationNodeEntity node, String region,
                              boolean useInnerProxy, int priority, ConnectErrorEntity connectError) {
        // priority and connectError go to the base class, and getPriority and getFailureList read
        // them back.
        super(priority, connectError);

        this.appId = appId;
        this.node = node;
        this.region = region;
        this.useInnerProxy = useInnerProxy;
    }

    @Override
    public IMServerListEntity execute() {
        // Runs the whole exchange on the calling thread. It either returns a parsed entity or
        // throws; it never returns null.
        NetLogger.debug(TAG, "Navigation Request: " + node.getAddress());

        // The request is built before connecting, so its timestamp and nonce are fixed before any
        // network wait.
        Nav.NavMessage request = buildNavRequest();

        try {
            String ip = node.getIp();
            int port = node.getPort();
            ProxyConfig currentProxy = useInnerProxy ?
                    ProxyManager.getInstance().getInnerConfig() :
                    ProxyManager.getInstance().getCurrentConfig();
            // With SOCKS5, the TCP connection goes to the proxy with a 10 s connect timeout, and
            // the node address is given only in the handshake. Any other proxy type connects
            // straight to the node.
            if (currentProxy.type == ProxyManager.ProxyType.SOCKS5) {
                socket = new Socket();
                socket.connect(new InetSocketAddress(currentProxy.host, currentProxy.port),
                        (int) TimeUnit.SECONDS.toMillis(10));
                performSocks5Handshake(ip, port, currentProxy.username, currentProxy.password);
            } else {
                socket = new Socket();
                socket.connect(new InetSocketAddress(ip, port),
                        (int) TimeUnit.SECONDS.toMillis(10));
            }
            // This 10 s read timeout is set after any handshake, so it governs the reads of the
            // exchange below. A read that waits longer raises SocketTimeoutException.
            socket.setSoTimeout(10000);

            NetLogger.debug(TAG, "TCP connection established, node=" + node.getAddress());
        } catch (Exception e) {
            // 连接失败时关闭socket
            closeSocket();
            // Any failure while connecting or during the handshake, including the handshake's own
            // IOExceptions, ends here after the socket is closed.
            throw updateConnectError("00", "Failed to connect to navigation node, node=" +
                    node.getAddress() + ", useInnerProxy=" + useInnerProxy + ", e=" + e);
        }


        Nav.NavMessage response;
        // Closing either stream also closes the socket. closeSocket in the finally block checks
        // isClosed, so the second close is skipped.
        try (OutputStream outputStream = socket.getOutputStream();
             InputStream inputStream = socket.getInputStream()) {

            // writeDelimitedTo puts the message's varint length in front of it, and the reply is
            // read back in the same length-prefixed form.
            request.writeDelimitedTo(outputStream);
            outputStream.flush();

            NetLogger.debug(TAG, "Request sent to navigation node=" + node.getAddress());

            // parseDelimitedFrom returns null if the stream ends before any bytes, which is
            // reported below as a connect error.
            response = Nav.NavMessage.parseDelimitedFrom(inputStream);

            NetLogger.debug(TAG, "Response received from navigation node=" + node.getAddress());
        } catch (SocketTimeoutException e) {
            throw updateConnectError("00",
                    "Socket timeout, node=" + node.getAddress());
        } catch (SocketException e) {
            // When cancel closes the socket under a blocked read, the read fails with a
            // SocketException. Its message decides whether the failure is reported as a
            // cancellation, which passes false as a third argument. The first comparison ignores
            // case; the second does not.
            if ("socket closed".equalsIgnoreCase(e.getMessage()) || "connection reset".equals(e.getMessage())) {
                throw updateConnectError("00",
                        "Connection cancelled, node=" + node.getAddress(), false);
            }
            throw updateConnectError("00",
                    "Socket exception, node=" + node.getAddress() + ", e=" + e);
        } catch (Exception e) {
            throw updateConnectError("00", "Request failed, node=" +
                    node.getAddress() + ", e=" + e);
        } finally {
            // 请求完成后关闭资源
            closeSocket();
        }

        if (response == null) {
            throw updateConnectError("00", "Response is null, node=" + node.getAddress());
        }
        // Only an imServerListResp message is accepted; a well-formed reply of any other data type
        // is an error.
        if (response.getDataType() != Nav.NavMessage.DataType.imServerListResp) {
            throw updateConnectError("00", "Unexpected response type, node=" +
                    node.getAddress() + ", dataType=" + response.getDataType());
        }

        // parseResponse either returns a filled entity or throws, so execute's result is never
        // null.
        return parseResponse(response.getImServerListResponse());
    }

    /**
     * Returns the signature of the given fields. If the plain text is empty, or either
     * SignatureUtil step throws, it returns an empty string, and buildNavRequest then leaves the
     * signature field unset.
     */
    public final String generateSignature(String appId, int appType, String versionName,
                                          String region, String deviceType, long timestamp, String nonce) {
        try {
            // 生成明文签名串
            String plainText = SignatureUtil.buildPlainText(appId, appType, versionName,
                    region, deviceType, timestamp, nonce);

            NetLogger.debug(TAG, "plainText= " + plainText);

            if (TextUtils.isEmpty(plainText)) {
                NetLogger.warn(TAG, "generateSignature failed: plainText is empty");
                return "";
            }

            // 生成签名
            String signature = SignatureUtil.sign(plainText);

            NetLogger.debug(TAG, "generateSignature success");

            return signature;
        } catch (Exception e) {
            NetLogger.error(TAG, "generateSignature failed, e=" + e);
            return "";
        }
    }

    /**
     * 构建导航请求
     */
    public final Nav.NavMessage buildNavRequest() {
        // The client version is the version name and code joined by a space: for example, name
        // 2.3.1 and code 231 give "2.3.1 231". The same string is passed into the signature.
        String versionCode = AppUtils.getAppVersionName() + " " + AppUtils.getAppVersionCode();
        // 当前时间戳
        long currentTimestamp = System.currentTimeMillis();
        // 获取appType
        Nav.IMServerListRequest.DataType appType = AppState.commonMode
                ? Nav.IMServerListRequest.DataType.COMMON
                : Nav.IMServerListRequest.DataType.INDEPENDENT;

        String nonce = SignatureUtil.generateNonce();
        // The device type "android" set here is the same literal passed to generateSignature
        // below.
        Nav.IMServerListRequest.Builder imServerListReqBuilder = Nav.IMServerListRequest.newBuilder()
                .setAppId(appId)
                .setAppType(appType)
                .setClientVersion(versionCode)
                .setRegion(region)
                .setTimestamp(currentTimestamp)
                .setDeviceType("android")
                .setNonce(nonce);
        if (!TextUtils.isEmpty("1.0.0")) {
            imServerListReqBuilder.setSdkVersion("1.0.0");
        }

        // The timestamp and nonce are generated once and used both in the request fields and in
        // generateSignature, so the signed values match the ones sent.
        String signature = generateSignature(appId, appType.getNumber(), versionCode, region, "android",
                currentTimestamp, nonce);
        // An empty signature from a failed generateSignature leaves the field unset instead of
        // sending an empty value.
        if (!TextUtils.isEmpty(signature)) {
            imServerListReqBuilder.setSignature(signature);
        }
        Nav.IMServerListRequest imServerListReq = imServerListReqBuilder.build();

        // Wraps the request in a NavMessage tagged imServerListReq, which is the envelope execute
        // writes.
        return Nav.NavMessage.newBuilder()
                .setDataType(Nav.NavMessage.DataType.imServerListReq)
                .setImServerListRequest(imServerListReq)
                .build();
    }

    /**
     * 执行SOCKS5握手
     */
    public final void performSocks5Handshake(String targetHost, int targetPort,
                                             String username, String password) throws IOException {
        // Uses the socket already connected to the proxy. These streams are not closed here,
        // because execute goes on using the same socket afterwards.
        OutputStream out = socket.getOutputStream();
        InputStream in = socket.getInputStream();

        // 1. 发送认证方法协商
        // Version=5, NMethods=2, Methods=[0(无认证), 2(用户名密码)]
        byte[] authNegotiation = new byte[]{0x05, 0x02, 0x00, 0x02};
        // Offers both no-auth and username/password. The method byte the proxy returns decides
        // which branch runs below.
        out.write(authNegotiation);
        out.flush();

        // 2. 读取服务器选择的认证方法
        byte[] response = new byte[2];
        // The reply is exactly two bytes: the version, then the chosen method.
        readFully(in, response);

        // A first byte other than 5 means the peer is not answering as SOCKS5.
        if (response[0] != 0x05) {
            throw new IOException("Invalid SOCKS version: " + response[0]);
        }

        byte selectedMethod = response[1];

        // 3. 根据选择的方法进行认证
        if (selectedMethod == 0x02) {
            // 用户名密码认证
            if (username == null || password == null) {
                throw new IOException("SOCKS5 proxy requires authentication but no credentials provided");
            }

            // Lengths count UTF-8 bytes, not characters, and each length fills one byte. For
            // example, user "ab" and password "xyz" give [1, 2, a, b, 3, x, y, z], which is 8
            // bytes.
            byte[] usernameBytes = username.getBytes("UTF-8");
            byte[] passwordBytes = password.getBytes("UTF-8");

            // 构建认证请求
            // VER=1, ULEN=用户名长度, UNAME=用户名, PLEN=密码长度, PASSWD=密码
            byte[] authRequest = new byte[3 + usernameBytes.length + passwordBytes.length];
            authRequest[0] = 0x01; // 认证版本
            authRequest[1] = (byte) usernameBytes.length;
            System.arraycopy(usernameBytes, 0, authRequest, 2, usernameBytes.length);
            authRequest[2 + usernameBytes.length] = (byte) passwordBytes.length;
            System.arraycopy(passwordBytes, 0, authRequest, 3 + usernameBytes.length, passwordBytes.length);

            out.write(authRequest);
            out.flush();

            // 读取认证响应
            byte[] authResponse = new byte[2];
            readFully(in, authResponse);

            // The reply is version 1 followed by a status, and only status 0 counts as success.
            if (authResponse[0] != 0x01) {
                throw new IOException("Invalid SOCKS5 authentication version: " + authResponse[0]);
            }

            if (authResponse[1] != 0x00) {
                throw new IOException("SOCKS5 authentication failed: " + authResponse[1]);
            }

        } else if (selectedMethod != 0x00) {
            // Method 0 (no authentication) goes straight on to the CONNECT request; any other
            // method byte is rejected.
            throw new IOException("Unsupported SOCKS5 method: " + selectedMethod);
        }

        // 4. 发送连接请求
        byte[] cmd = buildSocksConnectRequest(targetHost, targetPort);
        out.write(cmd);
        out.flush();

        // 5. 读取连接响应
        byte[] connResponse = new byte[4 + 1 + 255 + 2]; // 最大响应长度
        // Only the fixed 4-byte head (version, reply code, reserved byte, address type) is read
        // first, because the length of the bound address depends on the type byte.
        readFullyRange(in, connResponse, 0, 4);

        // Reply code 0 means success. Any other code, or a version other than 5, fails the tunnel.
        if (connResponse[0] != 0x05 || connResponse[1] != 0x00) {
            throw new IOException("SOCKS5 connection failed: " + connResponse[1]);
        }

        // 读取剩余的响应数据
        int atyp = connResponse[3];
        int remainingBytes;
        switch (atyp) {
            case 0x01: // IPv4
                // Bound IPv4 and IPv6 addresses are 4 and 16 bytes, and each is followed by a
                // 2-byte port.
                remainingBytes = 4 + 2;
                break;
            case 0x03: // 域名
                // For a domain reply, byte 4 is the length prefix and is read first; e.g. length
                // 11 leaves 11 + 2 = 13 bytes.
                readFullyRange(in, connResponse, 4, 1);
                remainingBytes = (connResponse[4] & 0xFF) + 2;
                break;
            case 0x04: // IPv6
                remainingBytes = 16 + 2;
                break;
            default:
                throw new IOException("Unsupported SOCKS5 address type: " + atyp);
        }

        // Drains the bound address and port so that the next bytes on the stream belong to the
        // tunnelled exchange; their values are not used. The domain case overwrites its own length
        // byte at index 4, and the longest case ends at 4 + 257 = 261, inside the 262-byte buffer.
        readFullyRange(in, connResponse, 4, remainingBytes);
    }

    /**
     * 构建SOCKS5 CONNECT请求
     */
    public final byte[] buildSocksConnectRequest(String host, int port) throws UnsupportedEncodingException {
        byte atypByte;
        byte[] identTmp;

        try {
            // getByName parses a literal IP directly and resolves a hostname through DNS, so a
            // resolvable name is sent as its IPv4 or IPv6 address. The name is sent as text only
            // when this block throws.
            InetAddress address = InetAddress.getByName(host);
            identTmp = address.getAddress();
            if (identTmp.length == 4) {
                atypByte = 0x01; // IPv4
            } else if (identTmp.length == 16) {
                atypByte = 0x04; // IPv6
            } else {
                // This exception is caught just below, so an address of any other length also
                // falls back to sending the name.
                throw new IOException("Unsupported IP address length");
            }
        } catch (Exception e) {
            // 域名
            atypByte = 0x03;
            // In the domain form, a length byte is followed by the UTF-8 name: for example, "a.io"
            // becomes [4, a, ., i, o].
            byte[] hostBytes = host.getBytes("UTF-8");
            identTmp = new byte[1 + hostBytes.length];
            identTmp[0] = (byte) hostBytes.length;
            System.arraycopy(hostBytes, 0, identTmp, 1, hostBytes.length);
        }

        // The layout is 4 header bytes, the address part and a 2-byte port: for example, an IPv4
        // target gives 4 + 4 + 2 = 10 bytes.
        byte[] cmd = new byte[4 + identTmp.length + 2];
        cmd[0] = 0x05; // VER
        cmd[1] = 0x01; // CMD: CONNECT
        cmd[2] = 0x00; // RSV
        cmd[3] = atypByte; // ATYP

        System.arraycopy(identTmp, 0, cmd, 4, identTmp.length);
        // The port is written high byte first, so 443 becomes 0x01, 0xBB; each cast keeps only the
        // low 8 bits.
        cmd[cmd.length - 2] = (byte) (port >> 8);
        cmd[cmd.length - 1] = (byte) port;

        return cmd;
    }


    /**
     * 完整读取数据
     */
    public final void readFully(InputStream in, byte[] buffer) throws IOException {
        // Fills the whole buffer; the looping and end-of-stream handling are in readFullyRange.
        readFullyRange(in, buffer, 0, buffer.length);
    }

    /**
     * 完整读取指定范围的数据
     */
    public final void readFullyRange(InputStream in, byte[] buffer, int offset, int count) throws IOException {
        // Loops because InputStream.read may return fewer bytes than asked for. An end of stream
        // before count bytes arrive throws, and a count of 0 returns at once.
        int totalRead = 0;
        while (totalRead < count) {
            int read = in.read(buffer, offset + totalRead, count - totalRead);
            if (read == -1) {
                throw new IOException("Unexpected end of stream");
            }
            totalRead += read;
        }
    }

    /**
     * 解析导航响应
     */
    public final IMServerListEntity parseResponse(Nav.IMServerListResponse response) {
        IMServerListEntity entity;

        if (response == null) {
            throw updateConnectError("00", "Response is null, node=" + node.getAddress());
        }
        // Status codes have six digits. 200000 passes, 400000 to 499999 go to throwForClientError,
        // and 500000 to 599999 go to throwForServerError. Anything else, such as 300000 or 0,
        // throws here. Both helpers throw on every path, so only 200000 reaches the body parsing.
        int statusCode = response.getStatusCode();
        String message = response.getMessage();

        // Stored before branching, so getStatusCode reports the server's code even when this
        // method goes on to throw.
        this.statusCode = statusCode;

        NetLogger.debug(TAG, "parseResponse, statusCode=" + statusCode + ", message=" + message + ", node=" + node.getAddress());
        // 根据错误码进行处理
        if (statusCode == 200000) {
            // 成功，记录日志
            NetLogger.debug(TAG, "Navigation Request SUCCESS: " + node.getAddress());
        } else if (statusCode >= 400000 && statusCode < 500000) {
            // 4xxxx: 配置或请求错误
            throwForClientError(statusCode, message);
        } else if (statusCode >= 500000 && statusCode < 600000) {
            // 5xxxx: 服务器内部错误
            throwForServerError(statusCode, message);
        } else {
            // 其他未知错误码，默认按未知错误处理
            throw updateConnectError("00", "Unknown error code, statusCode=" + statusCode + ", message=" + message + ", node=" + node.getAddress());
        }

        // 解析响应体
        ByteString responseBody = response.getResponseBody();
        // An empty body is reported with code 02, even when the status is 200000.
        if (responseBody == null || responseBody.isEmpty()) {
            throw updateConnectError("02", "parseResponse failed, body is null, node=" + node.getAddress());
        }

        // Returns null on any decryption or parse failure, and that null is reported with code 03.
        Nav.IMServerListResponseBody body = decryptResponseBody(responseBody);
        if (body == null) {
            throw updateConnectError("03", "Failed to decrypt response body, node=" + node.getAddress());
        }

        entity = new IMServerListEntity();
        entity.setAppId(appId);

        // The cache TTL comes from the decrypted body, but the server timestamp comes from the
        // outer, unencrypted response.
        entity.setCacheTtl(body.getCacheTtl());
        entity.setServerTimestamp(response.getServerTimestamp());

        // Each endpoint is wrapped in the entity's own type in server order; an empty list gives
        // an empty, non-null list.
        List<IMServerListEntity.IMServerEndpoint> serverEndpoints = new ArrayList<>();
        List<Nav.IMServerEndpoint> imEndpointsList = body.getImEndpointsList();
        for (Nav.IMServerEndpoint imEndpoint : imEndpointsList) {
            serverEndpoints.add(new IMServerListEntity.IMServerEndpoint(imEndpoint));
        }
        entity.setImServers(serverEndpoints);

        // Meta and fallback endpoints are optional messages; when they are absent, their setters
        // are not called and the entity keeps whatever it defaults to.
        if (body.hasMeta()) {
            entity.setNavigationMeta(new IMServerListEntity.NavigationMeta(body.getMeta()));
        }

        if (body.hasFallbackEndpoints()) {
            entity.setFallbackEndpoints(new IMServerListEntity.FallbackEndpoints(body.getFallbackEndpoints()));
        }

        NetLogger.info(TAG, "parseResponse success, appId=" + appId + ", imServers count=" + serverEndpoints.size() + ", node=" + node.getAddress());
        return entity;
    }

    /**
     * 抛出客户端错误异常
     */
    public final void throwForClientError(int statusCode, String message) {
        // Every branch throws. 400002 is the only case reported with code 01 and it includes the
        // app ID, 400003 adds the region, and any unlisted code in this range gets the generic
        // client error.
        switch (statusCode) {
            case 400001:
                throw updateConnectError("00", "Required fields missing, statusCode=" + statusCode + ", message=" + message + ", node=" + node.getAddress());
            case 400002:
                throw updateConnectError("01", "Invalid app ID, appId=" + appId + ", statusCode=" + statusCode + ", message=" + message + ", node=" + node.getAddress());
            case 400003:
                throw updateConnectError("00", "Invalid region, region=" + region + ", statusCode=" + statusCode + ", message=" + message + ", node=" + node.getAddress());
            case 400004:
                throw updateConnectError("00", "Invalid client version, statusCode=" + statusCode + ", message=" + message + ", node=" + node.getAddress());
            default:
                throw updateConnectError("00", "Client error, statusCode=" + statusCode + ", message=" + message + ", node=" + node.getAddress());
        }
    }

    /**
     * 抛出服务器错误异常
     */
    public final void throwForServerError(int statusCode, String message) {
        // Every branch throws with code 00; the four listed codes change only the message text.
        switch (statusCode) {
            case 500001:
                throw updateConnectError("00", "Server internal error, statusCode=" + statusCode + ", message=" + message + ", node=" + node.getAddress());
            case 500002:
                throw updateConnectError("00", "Navigation data format error, statusCode=" + statusCode + ", message=" + message + ", node=" + node.getAddress());
            case 500003:
                throw updateConnectError("00", "JSON parse error, statusCode=" + statusCode + ", message=" + message + ", node=" + node.getAddress());
            case 500004:
                throw updateConnectError("00", "Server endpoint parse error, statusCode=" + statusCode + ", message=" + message + ", node=" + node.getAddress());
            default:
                throw updateConnectError("00", "Server error, statusCode=" + statusCode + ", message=" + message + ", node=" + node.getAddress());
        }
    }

    public final Nav.IMServerListResponseBody decryptResponseBody(ByteString encryptedBody) {
        try {
            // The key is derived from appId on each call. A null or empty result from decrypt, a
            // protobuf parse failure or any other exception all return null instead of throwing.
            byte[] keyBytes = CryptoUtil.deriveKey(appId);
            byte[] decryptedBytes = CryptoUtil.decrypt(encryptedBody.toByteArray(), keyBytes);

            if (decryptedBytes == null || decryptedBytes.length <= 0) {
                NetLogger.warn(TAG, "decryptResponseBody failed: decryption failed");
                return null;
            }

            Nav.IMServerListResponseBody body = Nav.IMServerListResponseBody.parseFrom(decryptedBytes);

            NetLogger.debug(TAG, "decryptResponseBody success");
            return body;
        } catch (Exception e) {
            NetLogger.error(TAG, "decryptResponseBody failed, e=" + e);
            return null;
        }
    }

    /**
     * 取消当前Task的执行
     * 关闭正在执行的Socket连接
     */
    @Override
    public void cancel() {
        // Closing here makes a blocked read in execute fail with a SocketException. It does
        // nothing when no socket exists yet or the socket is already closed, and unlike
        // closeSocket it logs each close.
        if (socket != null && !socket.isClosed()) {
            try {
                socket.close();
                NetLogger.debug(TAG, "Socket cancelled, node=" + node.getAddress());
            } catch (Exception e) {
                NetLogger.debug(TAG, "Failed to cancel socket, e=" + e.getMessage());
            }
        }
    }

    /**
     * Close errors are only logged, so the exception the caller throws right afterwards is the one
     * that propagates.
     */
    public final void closeSocket() {
        try {
            if (socket != null && !socket.isClosed()) {
                socket.close();
            }
        } catch (Exception e) {
            NetLogger.debug(TAG, "Close socket error, e=" + e.getMessage());
        }
    }

    @Override
    public List<RaceFailure> getFailureList() {
        return connectError.getOssFailure();
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public String getTag() {
        // The node address doubles as the task tag and appears in most of this class's log and
        // error messages.
        return node.getAddress();
    }

    public int getStatusCode() {
        // Returns 0 until parseResponse has read a status from a reply.
        return statusCode;
    }

    public NavigationNodeEntity getNode() {
        return node;
    }
}
