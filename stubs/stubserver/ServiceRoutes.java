/*
 * Part of the shop server stand-in (see ShopServer): web pages, files, share reports, update and hot-fix checks.
 */
package stubserver;

final class ServiceRoutes {
    private ServiceRoutes() {
    }

    static void register() {
    }
}
