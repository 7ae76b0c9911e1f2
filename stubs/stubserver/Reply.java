/*
 * Part of the shop server stand-in (see ShopServer): one answer, in the app's envelope
 * {"rescode": int, "msg": text, "data": any, "result": text} or as raw bytes (pictures, pages, files).
 */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {
    final int status;
    final String contentType;
    final byte[] body;
    final Map<String, String> headers = new LinkedHashMap<>();

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply ok(Object data) {
        return envelope(200, "成功", data, null);
    }

    /** Success with the "result" text a few calls read (e.g. "ok"). */
    public static Reply result(Object data, String result) {
        return envelope(200, "成功", data, result);
    }

    /** A refusal: the app shows msg (9401 is the expired token, which the app handles itself). */
    public static Reply fail(int code, String msg) {
        return envelope(code, msg, null, null);
    }

    public static Reply expired() {
        return fail(9401, "登录已过期，请重新登录");
    }

    public static Reply envelope(int code, String msg, Object data, String result) {
        JsonObject o = new JsonObject();
        o.addProperty("rescode", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? null : ShopServer.json(data));
        if (result != null) {
            o.addProperty("result", result);
        }
        return bytes("application/json; charset=UTF-8", ShopServer.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    /** A page of a title, and of what its body holds below it. */
    public static Reply page(String title, String... body) {
        return status(200, "text/html; charset=UTF-8", "<html><head><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + String.join("", body) + "</body></html>");
    }

    static Reply status(int status, String contentType, String text) {
        return new Reply(status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
