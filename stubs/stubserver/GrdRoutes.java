/*
 * Part of the shop server stand-in (see ShopServer): group buying.
 */
package stubserver;

final class GrdRoutes {
    private GrdRoutes() {
    }

    static void register() {
    }
}
