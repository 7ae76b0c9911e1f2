/*
 * Wraps a list of StoreListItem in a Serializable holder, so the whole list travels as one value;
 * the list is kept by reference, not copied.
 */
package com.norvoto.sale.starter.patch.ui.home.night.bean;

import java.io.Serializable;
import java.util.List;

public class StoreListItems implements Serializable {
    
    private static final long serialVersionUID = 4291893722628600076L;
    private List<StoreListItem> storeListItems;

    public List<StoreListItem> getStoreListItems() {
        return storeListItems;
    }

    public void setStoreListItems(List<StoreListItem> storeListItems) {
        this.storeListItems = storeListItems;
    }

}
