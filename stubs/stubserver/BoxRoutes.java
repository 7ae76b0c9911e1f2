/*
 * Part of the shop server stand-in (see ShopServer): the snack box, for its user and its keeper.
 */
package stubserver;

final class BoxRoutes {
    private BoxRoutes() {
    }

    static void register() {
    }
}
