/*
 * Runs navigation races against a local StubServer whose boot routes serve a navigation node. The
 * tests check which node wins, what server list it yields, and how failures are written into the
 * shared ConnectErrorEntity. setUp gives each test a fresh server and node, and tearDown stops
 * them. The last test goes through the NavTcpConfigManager and NetworkDetectorManager singletons
 * and then races the TCP addresses they return.
 */
package com.dradario.network.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dradario.network.entity.ConnectErrorEntity;
import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.entity.NavigationNodeEntity;
import com.dradario.network.exception.ConnectException;
import com.dradario.network.race.base.EnhancedRaceResult;
import com.dradario.network.race.base.RaceExecutor;
import com.dradario.network.race.base.RaceTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.BootRoutes;
import stubserver.StubServer;
import unnamed.NavTcpConfigManager;
import unnamed.NavigationRaceTask;
import unnamed.NetworkDetectorManager;
import unnamed.TcpRaceTask;
import com.dradario.network.entity.RaceTcpResultEntity;

/** Racing navigation nodes against the stand-in server's navigation node. */
@RunWith(RobolectricTestRunner.class)
public class NavigationRaceTest {

    private StubServer server;
    private BootRoutes boot;
    private BootRoutes.NavNode nav;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, so the test needs no fixed one.
        server = StubServer.start(0);
        boot = BootRoutes.install(server);
        // The default TCP address uses a port freed right after lookup, so nothing listens there.
        boot.setTcpAddresses(Collections.singletonList("127.0.0.1:" + freePort()));
        nav = boot.startNavNode(0);
    }

    @After
    public void tearDown() {
        boot.stop();
        server.stop();
    }

    private static int freePort() throws Exception {
        // Binding port 0 and closing the socket gives a port that was free a moment ago; nothing
        // listens on it afterwards.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    private EnhancedRaceResult<IMServerListEntity> race(String appId, ConnectErrorEntity error, int... ports) {
        List<RaceTask<IMServerListEntity>> tasks = new ArrayList<>();
        for (int i = 0; i < ports.length; i++) {
            // Each port becomes one task for the same app id and region, numbered from 1, and
            // every task writes into the same error entity.
            tasks.add(new NavigationRaceTask(appId, new NavigationNodeEntity("127.0.0.1", ports[i]), "CN", false, i + 1, error));
        }
        // The whole race has a ten-second limit, and the executor also gets the error's failure
        // list.
        return new RaceExecutor<>("test", tasks, 10, TimeUnit.SECONDS, error.getOssFailure())
                .executeAllWithCallback(null, new RaceExecutor.Cancellable[1]);
    }

    @Test
    public void theLiveNodeWinsAndGivesTheStandInsServers() throws Exception {
        ConnectErrorEntity error = new ConnectErrorEntity();
        // A dead port comes first, then the live node; only the node answers, so exactly one task
        // succeeds.
        EnhancedRaceResult<IMServerListEntity> result = race("standin", error, freePort(), nav.port());

        IMServerListEntity list = result.getFastestResult();
        assertNotNull(list);
        assertEquals(1, result.getSuccessCount());
        IMServerListEntity.IMServerEndpoint tcp = list.getTcpEndpoints().get(0);
        // The first TCP endpoint of the winning list is the address set in setUp, and its HTTP
        // endpoint is the stub server itself.
        assertEquals(boot.tcpAddresses().get(0), tcp.getIp() + ":" + tcp.getPort());
        assertEquals(server.port(), list.getHttpEndpoints().get(0).getPort());
        // The dead node's refusal is recorded.
        assertFalse(error.getOssFailure().isEmpty());
    }

    @Test
    public void withTheNodeStoppedTheRaceFailsAsAServerListError() {
        int port = nav.port();
        // Stopping the boot routes takes the node down, so the only task is refused.
        boot.stop();
        ConnectErrorEntity error = new ConnectErrorEntity();
        EnhancedRaceResult<IMServerListEntity> result = race("standin", error, port);

        assertNull(result.getFastestResult());
        // A refused node gives error type 00 and exactly one recorded failure.
        assertEquals("00", error.getErrorCodeBuilder().getErrorTypeCode());
        assertEquals(1, error.getOssFailure().size());
    }

    @Test
    public void anUnknownEnterpriseIsReportedAsSuch() {
        ConnectErrorEntity error = new ConnectErrorEntity();
        NavigationRaceTask task = new NavigationRaceTask("nosuchapp", new NavigationNodeEntity("127.0.0.1", nav.port()), "CN", false, 1, error);
        try {
            task.execute();
            fail("an unknown app id must not give a server list");
        } catch (ConnectException e) {
            // The node answers an unknown app id with status 400002, which is filed as error type
            // 01.
            assertEquals(400002, task.getStatusCode());
            assertEquals("01", error.getErrorCodeBuilder().getErrorTypeCode());
            assertTrue(error.getErrorCodeBuilder().buildInfo().getSimpleDescription("No such server").startsWith("No such server"));
        }
    }

    @Test
    public void configuredNodesLeadToTheStandInsTcpAddress() throws Exception {
        // This socket stays open through the race, so its address is the only TCP address that
        // connects.
        try (ServerSocket im = new ServerSocket(0)) {
            String imAddress = "127.0.0.1:" + im.getLocalPort();
            boot.setTcpAddresses(java.util.Arrays.asList("127.0.0.1:" + freePort(), imAddress));
            NavTcpConfigManager.getInstance().setNavigationNodes(Collections.singletonList(nav.address()));
            // Clears cached lists so the fetch goes to the configured node instead of reusing one.
            NetworkDetectorManager.getInstance().clearAllCache();
            ConnectErrorEntity error = new ConnectErrorEntity();

            IMServerListEntity list = NetworkDetectorManager.getInstance().fetchImServerList("standin",
                    NavTcpConfigManager.getInstance().getNavigationNodes("default", "CN", error, new ArrayList<>()),
                    "CN", true, error);
            assertNotNull(list);
            RaceTcpResultEntity tcp = new TcpRaceTask("standin", list, error).race();

            // Only the listening address connects, so it wins; the other stays as fallback.
            assertEquals(imAddress, tcp.getUrl());
            assertEquals(2, tcp.getUrlList().size());
            assertEquals(imAddress, tcp.getUrlList().get(0));
        } finally {
            // Resets the shared node list so later tests do not race against this test's node.
            NavTcpConfigManager.getInstance().setNavigationNodes(null);
        }
    }
}
