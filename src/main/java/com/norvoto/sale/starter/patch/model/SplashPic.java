/*
 * Describes one splash-screen image entry with public fields that Gson fills by matching
 * snake_case keys exactly; its list Jsoner turns a JSON array into a ListWrapper.
 */
package com.norvoto.sale.starter.patch.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;

import java.io.Serializable;
import java.util.List;

public class SplashPic implements Serializable {

    public String name;
    //图片
    public String img_url;
    //点击响应动作
    public String link_url;
    //城市id
    public int area_id;
    //区域类型
    public int area_type;

    public String start_time;

    public String  end_time;

    public int id;

    public String create_time;

    public int sort;

    public long duration;

    public static class SplashPicListJsoner implements Jsoner<ListWrapper<SplashPic>> {

        @Override
        public ListWrapper<SplashPic> build(JsonElement json) {
            ListWrapper<SplashPic> wrapper = new ListWrapper<SplashPic>();
            Gson gson = new Gson();
            // Missing keys keep Java defaults (null or 0), and a JSON null input leaves mList null
            // rather than empty.
            wrapper.mList = gson.fromJson(json, new TypeToken<List<SplashPic>>() {
            }.getType());
            return wrapper;
        }
    }
}
