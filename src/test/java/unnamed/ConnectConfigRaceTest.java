package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dradario.network.entity.ConnectConfigEntity;
import com.dradario.network.exception.ConnectException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;

import stubserver.BootRoutes;
import stubserver.StubServer;

/** The whole racing of ConnectConfigManager (navigation, HTTP, TCP) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConnectConfigRaceTest {

    private StubServer server;
    private BootRoutes boot;
    private ServerSocket im;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        boot = BootRoutes.install(server);
        im = new ServerSocket(0);
        boot.setTcpAddresses(Collections.singletonList("127.0.0.1:" + im.getLocalPort()));
        NavTcpConfigManager.getInstance().setNavigationNodes(Collections.singletonList(boot.startNavNode(0).address()));
        NetworkDetectorManager.getInstance().clearAllCache();
    }

    @After
    public void tearDown() throws Exception {
        NavTcpConfigManager.getInstance().setNavigationNodes(null);
        boot.stop();
        server.stop();
        im.close();
    }

    @Test
    public void racingGivesTheStandInsHttpAndTcpAddresses() {
        ConnectConfigEntity config = ConnectConfigManager.getInstance().fetchConnectConfig("standin", true);

        assertEquals("127.0.0.1:" + im.getLocalPort(), config.getRacTcpResult().getUrl());
        assertEquals("http://" + server.address(), config.getRacHttpResult().getUrl());
        assertEquals("", config.getConnectError().getErrorCodeBuilder().getErrorTypeCode());
    }

    @Test
    public void withNoImServerListeningRacingFailsAsAnImConnectError() throws Exception {
        im.close();
        try {
            ConnectConfigManager.getInstance().fetchConnectConfig("standin", true);
            fail("racing must fail when no TCP endpoint connects");
        } catch (ConnectException e) {
            assertEquals("20", e.getConnectError().getErrorCodeBuilder().getErrorTypeCode());
            assertTrue(e.getConnectError().getTcpFailure().size() > 0);
        }
    }
}
