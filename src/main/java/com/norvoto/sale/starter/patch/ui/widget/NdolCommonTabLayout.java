package com.norvoto.sale.starter.patch.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norvoto.sale.starter.R;

import java.util.ArrayList;

/**
 * A row of equal-width tabs with an underline under the selected one. Tapping a tab selects it and
 * reports onTabSelect, tapping the selected tab again reports onTabReselect. Each tab view holds
 * its title in R.id.tv_tab_title; it is inflated from the layout given to setTabViewLayout, or
 * built in code when none is given.
 */
public class NdolCommonTabLayout extends LinearLayout {

    private final ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    private int mTabLayoutId;
    private int mCurrentTab;
    private OnTabSelectListener mListener;
    private OnTabListener mTabListener;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;

    public NdolCommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mIndicatorPaint.setColor(getResources().getColor(R.color.orange));
        mIndicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Layout inflated for each tab from the next setTabData on.
     */
    public void setTabViewLayout(int layoutId) {
        mTabLayoutId = layoutId;
    }

    public void setOnTabListener(OnTabListener listener) {
        mTabListener = listener;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /**
     * Rebuilds every tab. The selected tab is kept while it is still in range, otherwise it goes
     * back to 0.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        mTabEntitys.clear();
        if (tabEntitys != null) {
            mTabEntitys.addAll(tabEntitys);
        }
        removeAllViews();
        for (int i = 0; i < mTabEntitys.size(); i++) {
            View tabView = mTabLayoutId != 0
                    ? LayoutInflater.from(getContext()).inflate(mTabLayoutId, this, false)
                    : createTabView();
            ((TextView) tabView.findViewById(R.id.tv_tab_title)).setText(mTabEntitys.get(i).getTabTitle());
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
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
            addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            if (mTabListener != null) {
                mTabListener.addView(i, tabView);
            }
        }
        if (mCurrentTab >= mTabEntitys.size()) {
            mCurrentTab = 0;
        }
        updateTabStyles();
    }

    /**
     * Selects a tab without calling the select listener.
     */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabStyles();
        if (mTabListener != null) {
            for (int i = 0; i < getChildCount(); i++) {
                mTabListener.updateTabSelection(i, getChildAt(i), i == mCurrentTab);
            }
        }
    }

    public int getTabCount() {
        return mTabEntitys.size();
    }

    /**
     * The tab view built when no tab layout is set: a centred title only.
     */
    protected View createTabView() {
        TextView title = new TextView(getContext());
        title.setId(R.id.tv_tab_title);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(14);
        return title;
    }

    private void updateTabStyles() {
        int selectColor = getResources().getColor(R.color.orange);
        int unselectColor = getResources().getColor(R.color.txt_333);
        for (int i = 0; i < getChildCount(); i++) {
            View tabView = getChildAt(i);
            boolean isSelect = i == mCurrentTab;
            ((TextView) tabView.findViewById(R.id.tv_tab_title)).setTextColor(isSelect ? selectColor : unselectColor);
            if (mTabListener != null) {
                mTabListener.updateTabStyles(i, tabView, isSelect);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(mCurrentTab);
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), getHeight() - mIndicatorHeight, tab.getRight(), getHeight(), mIndicatorPaint);
        }
    }

    /**
     * Lets the screen fill in and restyle its own tab views.
     */
    public interface OnTabListener {
        void addView(int position, View tabView);

        void updateTabStyles(int position, View tabView, boolean isSelect);

        void updateTabSelection(int position, View tabView, boolean isSelect);
    }
}
