/*
 * Describes one step of a store-manager handover: a step code, a display name, and a done flag and
 * a required flag, both kept as ints. hasDone() turns the raw flag into a boolean, while
 * getHasDone() returns the int unchanged. The nested Jsoner reads a JSON array into a ListWrapper
 * of these items by using a TypeToken, which keeps the element type.
 */
package com.norvoto.sale.starter.patch.model.box;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.util.List;

/**
 * 店长移交 项
 */

public class MasterUserTransferItem {
    private String stepCode;
    private String stepName;
    private int hasDone;
    private int required;


    public String getStepCode() {
        return stepCode;
    }

    public void setStepCode(String stepCode) {
        this.stepCode = stepCode;
    }

    public String getStepName() {
        return stepName;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public int getHasDone() {
        return hasDone;
    }

    /**
     * True only when the flag is exactly 1. Any other value, such as 0 or 2, counts as not done.
     */
    public boolean hasDone() {
        return hasDone == 1;
    }


    public void setHasDone(int hasDone) {
        this.hasDone = hasDone;
    }

    /**
     * Unlike hasDone, this flag has no boolean helper, so callers must read the raw int
     * themselves.
     */
    public int getRequired() {
        return required;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public static class MasterUserTransferListJsoner implements Jsoner<ListWrapper<MasterUserTransferItem>> {
        @Override
        public ListWrapper<MasterUserTransferItem> build(JsonElement json) {
            ListWrapper<MasterUserTransferItem> wrapper = new ListWrapper<MasterUserTransferItem>();
            // The TypeToken subclass keeps List<MasterUserTransferItem> past erasure, and the list
            // is placed in mList.
            wrapper.mList = JsonUtil.toList(json, new TypeToken<List<MasterUserTransferItem>>() {
            });
            return wrapper;
        }
    }
}
