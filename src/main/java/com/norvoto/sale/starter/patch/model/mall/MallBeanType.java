/*
 * Describes one mall type entry with a numeric code, a name, a placeholder string and two further
 * int fields. It also supplies a Jsoner that turns a JSON array into a ListWrapper of these
 * entries. Its build method is the only logic here; the rest are plain field accessors.
 */
package com.norvoto.sale.starter.patch.model.mall;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;

import java.io.Serializable;
import java.util.List;

public class MallBeanType implements Serializable {

    private static final long serialVersionUID = -3783221607837732706L;
    private int code;
    private String name;
    private int isHaveText;
    private String placeHolder;
    private int isFlow;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getIsHaveText() {
        return isHaveText;
    }

    public void setIsHaveText(int isHaveText) {
        this.isHaveText = isHaveText;
    }

    public String getPlaceHolder() {
        return placeHolder;
    }

    public void setPlaceHolder(String placeHolder) {
        this.placeHolder = placeHolder;
    }


    public int getIsFlow() {
        return isFlow;
    }

    public void setIsFlow(int isFlow) {
        this.isFlow = isFlow;
    }

    /**
     * Static, so it can be created without a MallBeanType instance, as in new
     * MallBeanType.MallBeanTypeListJsoner().
     */
    public static class MallBeanTypeListJsoner implements Jsoner<ListWrapper<MallBeanType>> {
        @Override
        public ListWrapper<MallBeanType> build(JsonElement json) {
            ListWrapper<MallBeanType> listWrapper = new ListWrapper<MallBeanType>();
            // A new Gson with default settings is made on every call, so JSON keys must match the
            // Java field names such as isHaveText and placeHolder.
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the full List<MallBeanType> type at runtime,
            // which Gson needs to build MallBeanType elements instead of generic maps. A JSON
            // object instead of an array makes Gson throw JsonSyntaxException, and a JSON null
            // leaves mList null.
            listWrapper.mList = gson.fromJson(json, new TypeToken<List<MallBeanType>>() {
            }.getType());
            return listWrapper;
        }
    }
}
