/*
 * Part of the shop server stand-in (see ShopServer): start and home: version, splash pictures, tabs, home page, notices, sign-in, search, schools and cities.
 */
package stubserver;

final class MainRoutes {
    private MainRoutes() {
    }

    static void register() {
    }
}
