/*
 * Keeps the tabs as TextViews in one LinearLayout, the scroll view's only child. setTabData
 * rebuilds that container, and setCurrentTab and taps change mCurrentTab. updateTabStyles and
 * onDraw both read mCurrentTab to colour the selected title and paint the underline beneath it.
 * onScrollChanged calls the scroll listener on every offset change, whether it comes from a finger
 * or from smoothScrollTo.
 */
package com.norvoto.sale.starter.patch.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norvoto.sale.starter.R;

import java.util.ArrayList;

/**
 * A horizontally scrolling row of tabs, each as wide as its title, with an underline under the
 * selected one. Tapping a tab selects it and reports onTabSelect (onTabReselect for the selected
 * one); every scroll of the row is reported to the scroll listener, so two rows can follow each
 * other.
 */
public class NdolSlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout mTabsContainer;
    /**
     * Index into the container's children; an index with no child leaves every title grey and
     * draws no underline.
     */
    private int mCurrentTab;
    private OnTabSelectListener mListener;
    private onScrollChangedListener mScrollChangedListener;
    private final Paint mIndicatorPaint = new Paint();
    private final float mDensity;

    public NdolSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Lets onDraw run so the underline gets painted.
        setWillNotDraw(false);
        mDensity = getResources().getDisplayMetrics().density;
        mIndicatorPaint.setColor(getResources().getColor(R.color.orange));
        mTabsContainer = new LinearLayout(context);
        // WRAP_CONTENT width lets the tabs together be wider than the view, which is what makes
        // the row scroll.
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setmScrollChangedListener(onScrollChangedListener listener) {
        mScrollChangedListener = listener;
    }

    /**
     * Rebuilds every tab; the selected tab is kept while it is still in range.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        mTabsContainer.removeAllViews();
        // 15dp on each side: at density 2 every tab gets 30px to the left and right of its title.
        int padding = (int) (15 * mDensity);
        for (int i = 0; i < tabEntitys.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabEntitys.get(i).getTabTitle());
            tab.setTextSize(14);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            // Each listener keeps its own position, so a later tap still knows which tab it came
            // from.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentTab != position) {
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // An old index past the new list goes back to 0: with tab 4 selected, setting 3 tabs
        // leaves tab 0 selected. The row is not scrolled here.
        if (mCurrentTab >= tabEntitys.size()) {
            mCurrentTab = 0;
        }
        updateTabStyles();
    }

    /**
     * Selects a tab without calling the select listener, and scrolls it into view.
     */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabStyles();
        final View tab = mTabsContainer.getChildAt(currentTab);
        if (tab != null) {
            // Posted so the scroll runs after any pending layout, when the tab's left and width
            // are known. Example: a view 360px wide and a tab at 500 that is 100 wide give 500 -
            // 130 = 370.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab as far as the row allows.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }

    private void updateTabStyles() {
        int selectColor = getResources().getColor(R.color.orange);
        int unselectColor = getResources().getColor(R.color.txt_333);
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            ((TextView) mTabsContainer.getChildAt(i)).setTextColor(i == mCurrentTab ? selectColor : unselectColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Child bounds are in content coordinates and the canvas here already follows the scroll,
        // so the underline moves with its tab.
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab != null) {
            int height = getHeight();
            // The underline is 2dp tall along the bottom edge: at density 3 it covers the last
            // 6px.
            canvas.drawRect(tab.getLeft(), height - 2 * mDensity, tab.getRight(), height, mIndicatorPaint);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollChangedListener != null) {
            // Passes the raw offsets on, so another view can follow this row's scroll.
            mScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface onScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
