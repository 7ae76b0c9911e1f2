/*
 * Part of the shop server stand-in (see ShopServer): part-time work.
 */
package stubserver;

final class PartTimeRoutes {
    private PartTimeRoutes() {
    }

    static void register() {
    }
}
