/*
 * Overlay for the first commission guide step, added by showGuideView1. It inflates
 * guideview_salary1 with no parent and returns ANCHOR_BOTTOM, FIT_CENTER, an x offset of 0 and a y
 * offset of 30.
 */
package com.norvoto.sale.starter.patch.ui.mine.coin.acty;

import android.view.LayoutInflater;
import android.view.View;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.guideview.Component;

public class SalaryComponent1  implements Component {


    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.guideview_salary1, null);
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 30;
    }
}
