package com.norvoto.sale.starter.patch.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 操作SharedPreferences
 */
public class SPUtil {

    /**
     * Preferences file opened in MODE_PRIVATE under the name given to the constructor.
     */
    private SharedPreferences mSharedPreferences;

    public SPUtil(Context ctx, String sharedName) {
        mSharedPreferences = ctx.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
    }

    /**
     * Returns a fresh editor on each call, so every save method commits one value on its own.
     */
    public SharedPreferences.Editor getEditor() {
        return mSharedPreferences.edit();
    }

    /**
     * 存入数据
     *
     * @param key
     * @param value
     */
    public boolean save(String key, String value) {
        // commit writes synchronously and blocks the calling thread. It returns false when the
        // write fails.
        return getEditor().putString(key, value).commit();
    }


    public boolean saveIntValue(String key, int value) {
        return getEditor().putInt(key, value).commit();
    }

    /**
     * 存入long型参数
     * @param key
     * @param value
     * @return
     */
    public boolean saveLongValue(String key, long value){
        return getEditor().putLong(key, value).commit();
    }

    /**
     * 存入float型参数
     * @param key
     * @param value
     * @return
     */
    public boolean saveFloatValue(String key, float value){
        return getEditor().putFloat(key, value).commit();
    }

    /**
     * 存入boolean型参数
     * @param key
     * @param value
     * @return
     */
    public boolean saveBooleanValue(String key, boolean value) {
        return getEditor().putBoolean(key, value).commit();
    }

    /**
     * 判断key是否存在
     * @param key
     * @return
     */
    public boolean isContainsKey(String key) {
        return mSharedPreferences.contains(key);
    }

    /**
     * 取出数据
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public String load(String key, String defaultValue) {
        // getString already returns defaultValue when the key is absent, so no contains check is
        // needed here.
        return mSharedPreferences.getString(key, defaultValue);
    }

    /**
     * 取出Int型值
     * @param key
     * @param defaultValue
     * @return
     */
    public int loadIntValue(final String key, int defaultValue) {
        // A value stored under this key with another type makes getInt throw ClassCastException.
        // The contains check only covers missing keys.
        if (mSharedPreferences == null || !mSharedPreferences.contains(key)) {
            return defaultValue;
        }
        return mSharedPreferences.getInt(key, defaultValue);
    }

    /**
     * 取出Long型值
     * @param key
     * @param defaultValue
     * @return
     */
    public long loadLongValue(final String key, long defaultValue) {
        if (mSharedPreferences == null || !mSharedPreferences.contains(key)) {
            return defaultValue;
        }
        return mSharedPreferences.getLong(key, defaultValue);
    }


    /**
     * 取出float型值
     * @param key
     * @param defaultValue
     * @return
     */
    public float loadFloatValue(final String key, float defaultValue) {
        if (mSharedPreferences == null || !mSharedPreferences.contains(key)) {
            return defaultValue;
        }
        return mSharedPreferences.getFloat(key, defaultValue);
    }

    /**
     * 取出boolean型值
     * @param key
     * @param defaultValue
     * @return
     */
    public boolean loadBooleanValue(final String key, boolean defaultValue) {
        if (mSharedPreferences == null || !mSharedPreferences.contains(key)) {
            return defaultValue;
        }
        return mSharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * 移除key值
     * @param key
     * @return
     */
    public boolean removeKey(final String key) {
        return getEditor().remove(key).commit();
    }

    /**
     * 移除全部数据
     * @return
     */
    public boolean removeAll() {
        // Clears every key in this preferences file, not only keys written through this instance.
        return getEditor().clear().commit();
    }


}
