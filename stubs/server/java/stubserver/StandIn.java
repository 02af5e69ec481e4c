// Stand-in for the app's backend as a whole: the HTTP side with every area's routes, the IM link
// beside it (REST calls over the link answered by the HTTP side) and a navigation node that hands
// out both. The README's start, the app's start and the tests that start the app run this.
package stubserver;

import java.io.IOException;
import java.util.Collections;

public final class StandIn {
    /** The enterprise id the app races when none is stored. */
    public static final String DEFAULT_APP_ID = "fg10088";

    public final StubServer server;
    public final AccountRoutes accounts;
    public final BootRoutes boot;
    public final ImTcpServer im;
    public final GroupRoutes groups;
    public final BootRoutes.NavNode nav;
    public final FileRoutes files;
    public final MineRoutes mine;
    public final CallRoutes calls;
    public final PushRoutes push;
    public final TeamRoutes teams;
    public final DiscoveryRoutes discovery;
    /** A SOCKS5 proxy on this machine (user PROXY_USER, password PROXY_PASSWORD) that records what it relays. */
    public final Socks5Relay proxy;
    public static final String PROXY_USER = "relay";
    public static final String PROXY_PASSWORD = "relay-secret";

    private StandIn(int httpPort, int imPort) throws IOException, InterruptedException {
        server = StubServer.start(httpPort);
        accounts = AccountRoutes.install(server);
        LogRoutes.install(server);
        teams = TeamRoutes.install(server, accounts);
        files = FileRoutes.install(server);
        push = PushRoutes.install(server);
        discovery = DiscoveryRoutes.install(server, accounts);
        im = ImTcpServer.start(imPort).forwardRequestsTo(server.address()).authenticateAgainst(accounts::tokenOf);
        CollectRoutes.install(server, im::relayed);
        StickerRoutes.install(server, im);
        ContactRoutes.install(server, accounts::user, im);
        groups = GroupRoutes.install(server, im, accounts::user);
        WalletRoutes.install(server, accounts, im);
        ConversationRoutes.install(server, im, accounts, groups);
        boot = BootRoutes.install(server).setTcpAddresses(Collections.singletonList(im.address()))
                .addAppId(DEFAULT_APP_ID);
        nav = boot.startNavNode(0);
        mine = MineRoutes.install(server, accounts, boot);
        calls = CallRoutes.install(server, accounts, im, boot);
        proxy = Socks5Relay.start(0, PROXY_USER, PROXY_PASSWORD);
    }

    /** Starts everything on 127.0.0.1 (port 0 picks a free port). */
    public static StandIn start(int httpPort, int imPort) throws IOException, InterruptedException {
        return new StandIn(httpPort, imPort);
    }

    public void stop() {
        boot.stop();
        proxy.stop();
        im.stop();
        server.stop();
    }
}
