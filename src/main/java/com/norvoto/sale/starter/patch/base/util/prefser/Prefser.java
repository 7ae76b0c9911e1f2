package com.norvoto.sale.starter.patch.base.util.prefser;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * 按类型存取 SharedPreferences（文件名由构造参数给出，MODE_PRIVATE）。
 * String、Boolean、Integer、Long、Float 用 SharedPreferences 自身的类型保存（与 SPUtil 读写同一个 key
 * 时互通），其余对象经 JsonConverter 转为 JSON 文字保存。
 */
public class Prefser {

    private final SharedPreferences preferences;
    private final JsonConverter jsonConverter = new GsonConverter();

    public Prefser(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 读取 key 的值；没有该 key，或保存的 JSON 无法转为 classOfT 时返回 defaultValue。
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> classOfT, T defaultValue) {
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        if (classOfT == String.class) {
            return (T) preferences.getString(key, (String) defaultValue);
        } else if (classOfT == Boolean.class) {
            return (T) Boolean.valueOf(preferences.getBoolean(key, false));
        } else if (classOfT == Integer.class) {
            return (T) Integer.valueOf(preferences.getInt(key, 0));
        } else if (classOfT == Long.class) {
            return (T) Long.valueOf(preferences.getLong(key, 0L));
        } else if (classOfT == Float.class) {
            return (T) Float.valueOf(preferences.getFloat(key, 0f));
        }
        return fromJson(key, classOfT, defaultValue);
    }

    /**
     * 按 typeToken 描述的类型读取以 JSON 保存的值，例如 get("maintab", new TypeToken&lt;List&lt;MainTabBean&gt;&gt;() {}, null)。
     */
    public <T> T get(String key, TypeToken<T> typeToken, T defaultValue) {
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        return fromJson(key, typeToken.getType(), defaultValue);
    }

    /**
     * 保存 value，类型取 value 自身的类；null 保存为 JSON 的 null，再读时得到 null。
     */
    public <T> void put(String key, T value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, jsonConverter.toJson(value, value == null ? Object.class : value.getClass()));
        }
        editor.commit();
    }

    /**
     * 按 typeToken 描述的类型把 value 转为 JSON 保存，例如 put("maintab", list, new TypeToken&lt;List&lt;MainTabBean&gt;&gt;() {})。
     */
    public <T> void put(String key, T value, TypeToken<T> typeToken) {
        preferences.edit().putString(key, jsonConverter.toJson(value, typeToken.getType())).commit();
    }

    /**
     * 删除 key
     */
    public void remove(String key) {
        preferences.edit().remove(key).commit();
    }

    private <T> T fromJson(String key, Type type, T defaultValue) {
        try {
            return jsonConverter.fromJson(preferences.getString(key, null), type);
        } catch (JsonParseException e) {
            return defaultValue;
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /**
     * 以 Gson 实现的 JsonConverter
     */
    private static class GsonConverter implements JsonConverter {

        private final Gson gson = new Gson();

        @Override
        public <T> String toJson(T src, Type typeOfSrc) {
            return gson.toJson(src, typeOfSrc);
        }

        @Override
        public <T> T fromJson(String json, Type typeOfT) {
            return gson.fromJson(json, typeOfT);
        }
    }
}
