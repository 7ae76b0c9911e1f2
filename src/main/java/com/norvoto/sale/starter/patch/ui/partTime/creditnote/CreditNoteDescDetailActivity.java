/*
 * Shows the credit description screen: it inflates its layout and sets the title. The
 * continue-activate screen's right menu opens it.
 */
package com.norvoto.sale.starter.patch.ui.partTime.creditnote;

import android.os.Bundle;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;

/**
 * <p/>
 * 信用说明
 */

public class CreditNoteDescDetailActivity extends BasicActivity {

    private final String TAG = CreditNoteDescDetailActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creditnote_detail);
        initView();
    }

    private void initView() {
        setTitle("信用说明");
    }
}
