/*
 * Part of the shop server stand-in (see ShopServer): goods, categories, cart, order confirmation, placing orders and paying.
 */
package stubserver;

final class GoodsRoutes {
    private GoodsRoutes() {
    }

    static void register() {
    }
}
