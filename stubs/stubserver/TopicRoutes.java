/*
 * Part of the shop server stand-in (see ShopServer): topics, replies, praise, follows, friends and chat.
 */
package stubserver;

final class TopicRoutes {
    private TopicRoutes() {
    }

    static void register() {
    }
}
