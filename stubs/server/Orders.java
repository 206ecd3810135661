// Part of the backend stand-in (BackendServer): addresses, the checkout, orders with their logistics and reviews, coupons and pay.
package server;

public final class Orders {
    private final BackendServer server;

    Orders(BackendServer server) {
        this.server = server;
    }
}
