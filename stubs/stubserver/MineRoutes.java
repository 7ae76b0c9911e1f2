/*
 * Part of the shop server stand-in (see ShopServer): the mine tab, wallet, recharge, messages, addresses.
 */
package stubserver;

final class MineRoutes {
    private MineRoutes() {
    }

    static void register() {
    }
}
