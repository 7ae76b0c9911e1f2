/*
 * Turns topic responses into results for the caller. Topic and sub-topic queries deserialize the
 * payload into a list of B2CTopic with Gson, and the single-topic query into one B2CTopic. Adding
 * topics and sub-topics and validating users return the raw payload string, while the like/dislike
 * and share methods return the response's result description instead. The Gson-based methods
 * return null for an empty or null payload.
 */
package com.norvoto.sale.starter.patch.adapter.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.model.B2CTopic;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Topic 模型数据解析类
 */
public class TopicDataParser {
    /**
     * 查询主题列表
     */
    public static Object parseQueryTopic(Response response, HashMap<String, Object> sendData) {
        ArrayList<B2CTopic> data = null;
        String jsonData = response.getJsonData();
        if (!StringUtil.isNullOrEmpty(jsonData)) {
            Gson gson = new Gson();
            // The payload must be a JSON array; each element becomes one B2CTopic.
            data = gson.fromJson(jsonData, new TypeToken<ArrayList<B2CTopic>>() {
            }.getType());
        }
        return data;
    }

    /**
     * 新增子主题
     */
    public static Object parseAddSubTopic(Response response, HashMap<String, Object> sendData) {
        // Returned unparsed and without an empty check, so the caller interprets the payload
        // string itself.
        return response.getJsonData();
    }

    /**
     * 查询子主题
     */
    public static Object parseQuerySubTopic(Response response, HashMap<String, Object> sendData) {
        ArrayList<B2CTopic> data = null;
        String jsonData = response.getJsonData();
        if (!StringUtil.isNullOrEmpty(jsonData)) {
            Gson gson = new Gson();
            // Same deserialization as the topic list query, so both yield the same B2CTopic list
            // shape.
            data = gson.fromJson(jsonData, new TypeToken<ArrayList<B2CTopic>>() {
            }.getType());
        }
        return data;
    }

    /**
     * 验证用户
     */
    public static Object parseValidateUser(Response response, HashMap<String, Object> sendData) {
        return response.getJsonData();
    }

    /**
     * 新增主题
     */
    public static Object parseAddThemeTopic(Response response, HashMap<String, Object> sendData) {
        return response.getJsonData();
    }

    /**
     * 赞 和 踩
     */
    public static Object parseSuppAndOpp(Response response, HashMap<String, Object> sendData) {
        // Uses the result description rather than the JSON payload, as does the share method
        // below.
        return response.getResultDesc();
    }

    /**
     * 分享主题成功
     */
    public static Object parseShareTopicSuccess(Response response, HashMap<String, Object> sendData) {
        return response.getResultDesc();
    }

    /**
     * 查询主题
     */
    public static Object parseQueryThemeTopic(Response response, HashMap<String, Object> sendData) {
        B2CTopic data = null;
        String jsonData = response.getJsonData();
        if (!StringUtil.isNullOrEmpty(jsonData)) {
            Gson gson = new Gson();
            // Deserialized as one object, not a list, so the payload must be a JSON object; an
            // array makes Gson throw JsonSyntaxException, which is not caught.
            data = gson.fromJson(jsonData, new TypeToken<B2CTopic>() {
            }.getType());
        }
        return data;
    }

}
