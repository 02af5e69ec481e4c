package unnamed;

import static org.junit.Assert.assertEquals;

import com.lorbedor.base.dynamic.model.NodeModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import stubserver.BootRoutes;
import stubserver.StubServer;

/** The node refresh after a successful start: nodes pinged on the stand-in and ranked. */
@RunWith(RobolectricTestRunner.class)
public class NodeCacheRefreshTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        BootRoutes.install(server);
    }

    @After
    public void tearDown() {
        // The manager is a singleton, so it is stopped here to keep its work from running into the
        // next test.
        NodeCacheManager.getInstance().stop();
        server.stop();
    }

    @Test
    public void aNodeThatAnswersRanksFirst() throws Exception {
        int dead;
        // Binding port 0 and closing the socket at once leaves a port that is free, so connecting
        // to it is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            dead = s.getLocalPort();
        }
        String deadNode = "http://127.0.0.1:" + dead;
        String liveNode = "http://" + server.address();
        // The dead node is listed first, so ranking it second proves the refresh reordered the
        // list.
        List<String> nodes = Arrays.asList(deadNode, liveNode);

        NodeCacheManager.getInstance().updateNodes("standin", nodes, 0);
        // The assertions follow immediately, so this call must have finished its pings before it
        // returns.
        NodeCacheManager.getInstance().refreshNow("standin", nodes);

        List<NodeModel> ranked = NodeCacheManager.getInstance().getNodes("standin");
        assertEquals(2, ranked.size());
        assertEquals(liveNode, ranked.get(0).getNodeAddress());
        // The live node answered its one ping, and the dead node none.
        assertEquals(1, ranked.get(0).getSuccessTimes());
        assertEquals(0, ranked.get(1).getSuccessTimes());
    }
}
