// Part of the backend stand-in (BackendServer): coupon lists, score history and exchange, and the share reports.
package server;

public final class Me {
    private final BackendServer server;

    Me(BackendServer server) {
        this.server = server;
        server.on("account/changeUserInfo", server.accounts::changeUserInfo);
    }
}
