/*
 * Reuses the check list screen with a history title, no right-hand button and a null status, which
 * Gson leaves out of the query JSON.
 */
package com.norvoto.sale.starter.patch.ui.box.master;

import android.os.Bundle;

public class BoxCheckListHistoryActicity extends BoxCheckListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("历史对账单");

    }

    @Override
    protected void setRightMenu() {

    }

    @Override
    protected String getBoxCheckListStatue() {
        return null;
    }
}
