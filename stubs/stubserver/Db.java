/*
 * Part of the shop server stand-in (see ShopServer): reads and writes of its in-memory data.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class Db {
    private Db() {
    }

    /** The list stored under a top-level name of the seed (created empty when missing). */
    public static JsonArray list(String name) {
        JsonElement e = ShopServer.db.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            ShopServer.db.add(name, e);
        }
        return e.getAsJsonArray();
    }

    /** The object stored under a top-level name of the seed. */
    public static JsonObject obj(String name) {
        JsonElement e = ShopServer.db.get(name);
        if (e == null || !e.isJsonObject()) {
            e = new JsonObject();
            ShopServer.db.add(name, e);
        }
        return e.getAsJsonObject();
    }

    /** The first item of a list whose field equals value (compared as text), or null. */
    public static JsonObject find(String list, String field, Object value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    /** Every item of a list whose field equals value (compared as text). */
    public static JsonArray where(String list, String field, Object value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) {
                out.add(o);
            }
        }
        return out;
    }

    /** The next id for a list: one more than the largest numeric "id" field in it. */
    public static long nextId(String list, String field) {
        long max = 0;
        for (JsonElement e : list(list)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull()) {
                try {
                    max = Math.max(max, Long.parseLong(v.getAsString()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return max + 1;
    }

    /** A page of a list: items [start, start + limit). */
    public static JsonArray page(JsonArray all, int start, int limit) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, start); i < all.size() && i < start + limit; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }
}
