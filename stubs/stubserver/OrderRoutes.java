/*
 * Part of the shop server stand-in (see ShopServer): my orders, order details and their actions, express parcels.
 */
package stubserver;

final class OrderRoutes {
    private OrderRoutes() {
    }

    static void register() {
    }
}
