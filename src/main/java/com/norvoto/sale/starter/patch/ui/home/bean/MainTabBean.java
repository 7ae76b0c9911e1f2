/*
 * Holds one main-screen tab: its id, its title, icon addresses for the unselected and selected
 * states, and an optional web page address. The nested MainTabBeanListJsoner turns a JSON array
 * into a ListWrapper of these beans through JsonUtil.toList. Only the id and title can be set in
 * code, through the constructor; the other fields have no setters.
 */
package com.norvoto.sale.starter.patch.ui.home.bean;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 主页面标签页
 */
public class MainTabBean implements Serializable {

    /**
     * Builds a tab in code, and img, selectedImg and functionUrl stay null.
     */
    public MainTabBean(String functionId, String title) {
        this.functionId = functionId;
        this.title = title;
    }

    /**
     * 标签id
     */
    private String functionId;

    /**
     * 标签名
     */
    private String title;

    /**
     * 未选中图标
     */
    private String img;

    /**
     * 选中图标
     */
    private String selectedImg;

    /**
     * 非空时点击打开该网页
     */
    private String functionUrl;

    public String getFunctionId() {
        return functionId;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getSelectedImg() {
        return selectedImg;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public static class MainTabBeanListJsoner implements Jsoner<ListWrapper<MainTabBean>> {

        @Override
        public ListWrapper<MainTabBean> build(JsonElement json) {
            // The anonymous TypeToken subclass keeps the element type List<MainTabBean> available
            // at runtime, where plain generics are erased, so the parser knows to build
            // MainTabBean objects.
            ListWrapper<MainTabBean> wrapper = new ListWrapper<MainTabBean>();
            wrapper.mList = JsonUtil.toList(json, new TypeToken<List<MainTabBean>>() {
            });
            return wrapper;
        }
    }
}
