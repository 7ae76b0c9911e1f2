/*
 * Part of the shop server stand-in (see ShopServer): accounts: register, log in and out, passwords,
 * bindings, profile, certificates, suggestions.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.UUID;

final class UserRoutes {
    private UserRoutes() {
    }

    static void register() {
        // loginName, password (md5 of the typed one, lower case) -> the user with a new token
        ShopServer.route("v2/usercenter/8dolLogin", req -> {
            JsonObject u = Db.find("users", "mobile", req.p("loginName"));
            if (u == null || !u.get("password").getAsString().equals(req.p("password"))) {
                return Reply.fail(201, "账号或密码错误");
            }
            u.addProperty("verify_code", UUID.randomUUID().toString().replace("-", ""));
            return publicUser(u);
        });
        // org_id, user_id, verify_code -> the user
        ShopServer.route("user/getMember", req -> {
            JsonObject u = req.user();
            return u == null ? Reply.expired() : publicUser(u);
        });
    }

    /** The user as the app reads it: every field but the passwords. */
    static JsonObject publicUser(JsonObject u) {
        JsonObject out = u.deepCopy();
        out.remove("password");
        out.remove("pay_password");
        return out;
    }
}
