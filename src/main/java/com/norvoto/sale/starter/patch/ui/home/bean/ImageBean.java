/*
 * Describes one image entry with ids, image and link URLs, an area and a title; the nested Jsoner
 * reads JSON into a ListWrapper of these beans.
 */
package com.norvoto.sale.starter.patch.ui.home.bean;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.util.List;

import lombok.Data;

@Data
public class ImageBean {

    private int org_id;
    private String m_img;
    private String new_m_img;
    private String m_url;
    private int id;
    private String url;
    private String adaArea;
    /**
     * Defaults to an empty string, so a bean built without a title does not hold null here.
     */
    private String title = "";

    public boolean canEqual(Object other) {
        return other instanceof ImageBean;
    }

    public static class ImageBeanListJsoner implements Jsoner<ListWrapper<ImageBean>> {

        @Override
        public ListWrapper<ImageBean> build(JsonElement json) {
            ListWrapper<ImageBean> wrapper = new ListWrapper<>();
            // The anonymous TypeToken subclass keeps the generic List<ImageBean> type at runtime
            // for JsonUtil.
            wrapper.mList = JsonUtil.toList(json, new TypeToken<List<ImageBean>>() {

            });
            return wrapper;
        }
    }
}
