/*
 * Part of the shop server stand-in (see ShopServer): one request as the app sent it.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Req {
    public final String method;
    public final String path;
    /** Query and form parameters, decoded. */
    public final Map<String, String> params = new LinkedHashMap<>();
    public final byte[] body;
    public final Headers headers;

    Req(String method, String path, String rawQuery, byte[] body, Headers headers) {
        this.method = method;
        this.path = path;
        this.body = body;
        this.headers = headers;
        ShopServer.parseParams(rawQuery, params);
        String type = headers.getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            ShopServer.parseParams(new String(body, StandardCharsets.UTF_8), params);
        }
    }

    /** A parameter, or null when missing; the app's managers write a missing value as "null". */
    public String p(String name) {
        String v = params.get(name);
        return v == null || v.equals("null") ? null : v;
    }

    public String p(String name, String def) {
        String v = p(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int i(String name, int def) {
        try {
            return Integer.parseInt(p(name));
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** Part i of the path ("box/boxes/B1001".part(2) is "B1001"). */
    public String part(int i) {
        return path.split("/")[i];
    }

    /** The signed-in user whose token the request carries (verify_code or token), or null. */
    public JsonObject user() {
        String token = p("verify_code", p("token", p("verifyCode")));
        if (token == null) {
            return null;
        }
        for (JsonElement u : Db.list("users")) {
            JsonElement code = u.getAsJsonObject().get("verify_code");
            if (code != null && !code.isJsonNull() && token.equals(code.getAsString())) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return method + " " + path + " " + params;
    }

    static JsonArray none() {
        return new JsonArray();
    }
}
