/*
 * Wraps one shared Gson instance that turns objects into JSON text, and JSON text or trees back
 * into beans or lists. Syntax errors are caught, so callers get a value instead of an exception.
 */
package com.norvoto.sale.starter.patch.base.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class JsonUtil {

    /**
     * The field is public and non-final, so it can be replaced. Every method checks it for null
     * and returns null instead of calling it.
     */
    public static Gson gson = new Gson();

    /**
     * 将对象转为成json字符串
     *
     * @param obj
     * @return String
     */
    public static String toJson(Object obj) {
        String json = null;
        if (gson != null) {
            json = gson.toJson(obj);
        }

        return json;
    }

    /**
     * Malformed JSON is logged and yields null, the same result as a null gson.
     */
    public static <T> T toBean(String result, Class<T> classOfT) {
        T rs = null;
        try {
            if (gson != null) {
                rs = gson.fromJson(result, classOfT);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            KLog.e(e);
        }
        return rs;
    }

    public static <T> T toBean(JsonElement result, Class<T> classOfT) {
        T rs = null;
        try {
            if (gson != null) {
                rs = gson.fromJson(result, classOfT);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            KLog.e(e);
        }
        return rs;
    }

    /**
     * The TypeToken carries the generic List<T> type, which a Class object cannot express.
     */
    public static <T> List<T> toList(String result, TypeToken<List<T>> typeToken) {
        List<T> rs = null;
        try {
            if (gson != null) {
                rs = gson.fromJson(result, typeToken.getType());
            }
        } catch (JsonSyntaxException e) {
            // Unlike the bean methods, malformed JSON yields an empty list here, while a null gson
            // still leaves null. Callers may therefore see either result.
            rs = new ArrayList<T>();
            e.printStackTrace();
            KLog.e(e);
        }
        return rs;
    }

    public static <T> List<T> toList(JsonElement result, TypeToken<List<T>> typeToken) {
        List<T> rs = null;
        try {
            if (gson != null) {
                rs = gson.fromJson(result, typeToken.getType());
            }
        } catch (JsonSyntaxException e) {
            rs = new ArrayList<T>();
            e.printStackTrace();
            KLog.e(e);
        }
        return rs;
    }
}
