/*
 * Builds, for each test, a StubServer with boot routes, one navigation node and a listening socket
 * that stands in as the IM server, then calls the ConnectConfigManager singleton directly. The
 * boot routes list that socket as the only TCP address and the node is made the only navigation
 * node. tearDown clears the node list and closes everything, because the managers are singletons
 * that later tests reuse.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dradario.network.entity.ConnectConfigEntity;
import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.exception.ConnectException;
import com.dradario.network.quality.NetworkQualityDetectionService;
import com.dradario.network.quality.ServerQualityData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stubserver.BootRoutes;
import stubserver.StubServer;

/**
 * The whole racing of ConnectConfigManager (navigation, HTTP, TCP) against the stand-in, and its
 * quality detection of the IM servers.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectConfigRaceTest {

    private StubServer server;
    private BootRoutes boot;
    private ServerSocket im;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        boot = BootRoutes.install(server);
        // Bound but never accepting: a listening socket completes TCP connects from its backlog,
        // which is enough for the TCP race to reach it.
        im = new ServerSocket(0);
        boot.setTcpAddresses(Collections.singletonList("127.0.0.1:" + im.getLocalPort()));
        // The node also binds port 0, so each test runs on free ports.
        NavTcpConfigManager.getInstance().setNavigationNodes(Collections.singletonList(boot.startNavNode(0).address()));
        NetworkDetectorManager.getInstance().clearAllCache();
    }

    @After
    public void tearDown() throws Exception {
        // Reset because NavTcpConfigManager is a singleton and would keep this test's node for
        // later tests.
        NavTcpConfigManager.getInstance().setNavigationNodes(null);
        boot.stop();
        server.stop();
        // Closing again is harmless when a test has already closed the socket.
        im.close();
    }

    @Test
    public void racingGivesTheStandInsHttpAndTcpAddresses() {
        ConnectConfigEntity config = ConnectConfigManager.getInstance().fetchConnectConfig("standin", true);

        assertEquals("127.0.0.1:" + im.getLocalPort(), config.getRacTcpResult().getUrl());
        assertEquals("http://" + server.address(), config.getRacHttpResult().getUrl());
        // An empty error type code means the race recorded no error.
        assertEquals("", config.getConnectError().getErrorCodeBuilder().getErrorTypeCode());
    }

    @Test
    public void withNoImServerListeningRacingFailsAsAnImConnectError() throws Exception {
        // Closed before racing, so the one TCP address refuses every connect.
        im.close();
        try {
            ConnectConfigManager.getInstance().fetchConnectConfig("standin", true);
            fail("racing must fail when no TCP endpoint connects");
        } catch (ConnectException e) {
            // The race fails with this error type code, and at least one failed TCP attempt is
            // listed.
            assertEquals("20", e.getConnectError().getErrorCodeBuilder().getErrorTypeCode());
            assertTrue(e.getConnectError().getTcpFailure().size() > 0);
        }
    }

    @Test
    public void qualityDetectionStoppedAndStartedAgainProbesTheImServerAgain() throws Exception {
        IMServerListEntity.IMServerEndpoint node = new IMServerListEntity.IMServerEndpoint();
        node.setServerId("im-1");
        node.setIp("127.0.0.1");
        node.setPort(im.getLocalPort());
        node.setStatus("ACTIVE");
        node.setProtocols(Collections.singletonList("tcp"));
        IMServerListEntity servers = new IMServerListEntity();
        servers.setImServers(Collections.singletonList(node));

        // As a new boot info does: the running detection is stopped and started on the list.
        ConnectConfigManager.getInstance().startNetworkQualityDetection(servers);
        ConnectConfigManager.getInstance().stopNetworkQualityDetection();
        ConnectConfigManager.getInstance().startNetworkQualityDetection(servers);

        // Probing can finish after the start returns, so this polls every 50 ms, for up to 10 s,
        // until the one server has an update time.
        List<ServerQualityData> probed = NetworkQualityDetectionService.getInstance().getServerMetrics();
        long end = System.currentTimeMillis() + 10_000;
        while (!(probed.size() == 1 && probed.get(0).getLastUpdateTime() > 0) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // Read before stopping, and detection is stopped before the assert so that a failure does
        // not leave it running into later tests.
        boolean probedAgain = probed.size() == 1 && probed.get(0).getLastUpdateTime() > 0;
        ConnectConfigManager.getInstance().stopNetworkQualityDetection();
        assertTrue("the IM server probed after the restart", probedAgain);
    }

    @Test
    public void aRegionTheNetworkCantTellIsTakenFromTheSystemLanguage() {
        // The default locale is JVM-wide, so it is restored in finally.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        try {
            // The test device has no mobile network to tell the region from.
            assertEquals("CN", ConnectConfigManager.getInstance().detectRegion());
        } finally {
            Locale.setDefault(before);
        }
    }
}
