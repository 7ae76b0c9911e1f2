/*
 * Part of the shop server stand-in (see ShopServer): the night store.
 */
package stubserver;

final class NightRoutes {
    private NightRoutes() {
    }

    static void register() {
    }
}
