/*
 * Runs BootConfigTask and TcpListTask directly against a StubServer carrying BootRoutes, with a
 * fresh server on an ephemeral port for each test. The first test seeds the routes' system config
 * and TCP address list and checks that both come back parsed. The second replaces the config route
 * with a failure and checks that the task reports it instead of data.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorbedor.base.racing.models.BootErrorInfo;
import com.lorbedor.base.racing.models.TcpBean;
import com.lorbedor.base.racing.models.TcpResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.BootRoutes;
import stubserver.StubServer;

/**
 * The typed-server path of the boot flow: system config and TCP nodes from the stand-in server,
 * as BootInfoLoader asks for them.
 */
@RunWith(RobolectricTestRunner.class)
public class BootConfigFetchTest {

    private StubServer server;
    private BootRoutes boot;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        boot = BootRoutes.install(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void configAndTcpNodesComeFromTheStandIn() throws Exception {
        // The config's url is expected to equal exactly this base address.
        String address = "http://" + server.address();
        boot.systemConfig().put("groupMessageInterval", 2500);
        boot.setTcpAddresses(Arrays.asList("127.0.0.1:7001", "127.0.0.1:7002"));

        // call() runs the task synchronously on the test thread.
        BootErrorInfo config = new BootConfigTask(address, "t1").call();
        assertTrue(config.isSuccess());
        assertEquals(address, config.getData().getConfigInfo().getUrl());
        assertEquals(2500, config.getData().getConfigInfo().getGroupMessageInterval());

        TcpResponse tcp = new TcpListTask(new TcpBean(address), "t2").call();
        // The addresses must come back in the order they were set.
        assertEquals(Arrays.asList("127.0.0.1:7001", "127.0.0.1:7002"), tcp.getList());
        assertTrue(tcp.getBootErrorInfo().isSuccess());
    }

    @Test
    public void aRefusalIsNotASuccess() throws Exception {
        // Replaces the config route that BootRoutes installed for the same path.
        server.route(BootRoutes.CONFIG_PATH, call -> StubServer.fail(40001, "no such tenant"));
        BootErrorInfo config = new BootConfigTask("http://" + server.address(), "t3").call();
        assertFalse(config.isSuccess());
        // The numeric failure code is expected back in string form, with no data.
        assertEquals("40001", config.getCode());
        assertEquals(null, config.getData());
    }
}
