package com.norvoto.sale.starter.patch.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvoto.sale.starter.R;

/**
 * Tab row of the goods list: each tab is a title followed by an icon (R.id.iv_tab_icon) that the
 * screen sets itself, for example the price sort arrow.
 */
public class GrdTabLayout extends NdolCommonTabLayout {

    public GrdTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getTabview(int position) {
        return getChildAt(position);
    }

    @Override
    protected View createTabView() {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(LinearLayout.HORIZONTAL);
        tab.setGravity(Gravity.CENTER);
        TextView title = new TextView(getContext());
        title.setId(R.id.tv_tab_title);
        title.setTextSize(14);
        tab.addView(title);
        ImageView icon = new ImageView(getContext());
        icon.setId(R.id.iv_tab_icon);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) (4 * getResources().getDisplayMetrics().density);
        tab.addView(icon, lp);
        return tab;
    }
}
