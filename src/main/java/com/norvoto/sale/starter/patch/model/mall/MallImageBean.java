/*
 * An advertising image with a title, full image, small image and link target, read from JSON.
 * MallImageBeanListJsoner turns a JSON array into a ListWrapper of these, using a TypeToken so the
 * element type survives erasure.
 */
package com.norvoto.sale.starter.patch.model.mall;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 广告图
 */
public class MallImageBean implements Serializable {

    private String title;
    //图片
    private String img;
    //小图
    private String minImg;
    //点击跳转地址
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getMinImg() {
        return minImg;
    }

    public String getUrl() {
        return url;
    }

    public static class MallImageBeanListJsoner implements Jsoner<ListWrapper<MallImageBean>> {

        @Override
        public ListWrapper<MallImageBean> build(JsonElement json) {
            ListWrapper<MallImageBean> wrapper = new ListWrapper<MallImageBean>();
            // The parsed list is stored straight into the wrapper's mList field; the wrapper holds
            // nothing else here.
            wrapper.mList = JsonUtil.toList(json, new TypeToken<List<MallImageBean>>() {
            });
            return wrapper;
        }
    }
}
