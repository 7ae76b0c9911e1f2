/*
 * Shows a tab strip for a ViewPager. setViewPager adds a page listener and builds the tabs; the
 * listener moves the highlight on each page selection and forwards every pager event to the
 * listener from setOnPageChangeListener. setCurrentItem colours the tab texts, scrolls the chosen
 * tab toward the centre and redraws, and onDraw paints the underline under mSelectedTab.
 * notifyDataSetChanged reads the pager's adapter, so it needs setViewPager first, and it rebuilds
 * every tab, so changed pages show only after it runs.
 */
package com.norvoto.sale.starter.patch.ui.widget.tabpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvoto.sale.starter.R;

/**
 * A scrolling row of tabs, one per page, titled by the adapter's getPageTitle. It follows the
 * pager, underlining the current page's tab, and tapping a tab turns the pager to that page. The
 * underline sits dividerPaddingBottom above the bottom edge.
 */
public class TabPageIndicator extends HorizontalScrollView {

    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Index of the highlighted tab; when it is past the last tab, onDraw finds no tab and draws no
     * underline.
     */
    private int mSelectedTab;
    /**
     * Pixels between the underline's bottom and the view's bottom edge; 0 puts the underline on
     * the edge.
     */
    private int mDividerPaddingBottom;
    private final Paint mIndicatorPaint = new Paint();
    private final float mDensity;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the tab row to the full width when the tabs fit, so their equal
        // weights share that width.
        setFillViewport(true);
        setWillNotDraw(false);
        mDensity = getResources().getDisplayMetrics().density;
        mIndicatorPaint.setColor(getResources().getColor(R.color.orange));
        mTabLayout = new LinearLayout(context);
        addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setDividerPaddingBottom(int dividerPaddingBottom) {
        mDividerPaddingBottom = dividerPaddingBottom;
        invalidate();
    }

    /**
     * Gets every page change of the pager after this indicator has followed it.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mListener != null) {
                    mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The highlight moves before the call is forwarded, so the outside listener sees
                // the tab already selected.
                setCurrentItem(position);
                if (mListener != null) {
                    mListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mListener != null) {
                    mListener.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter != null ? adapter.getCount() : 0;
        // Each tab gets 16 dp of padding on each side.
        int padding = (int) (16 * mDensity);
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title != null ? title : "");
            tab.setTextSize(15);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap only turns the pager; the highlight follows through onPageSelected.
                    mViewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the row's width.
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        // Keeps the selection inside the new tabs: a pager on page 5 with 3 tabs highlights tab 2,
        // and with no tabs the index is 0, which matches no tab, so nothing scrolls or is
        // underlined.
        setCurrentItem(Math.min(mViewPager.getCurrentItem(), Math.max(0, count - 1)));
        requestLayout();
    }

    private void setCurrentItem(int item) {
        mSelectedTab = item;
        int selectColor = getResources().getColor(R.color.orange);
        int unselectColor = getResources().getColor(R.color.txt_333);
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            ((TextView) mTabLayout.getChildAt(i)).setTextColor(i == item ? selectColor : unselectColor);
        }
        final View tab = mTabLayout.getChildAt(item);
        if (tab != null) {
            // Posted so the scroll runs after layout has placed the tab; the target centres it, so
            // a 100 px tab at 300 px in a 400 px view scrolls to 150.
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabLayout.getChildAt(mSelectedTab);
        if (tab != null) {
            float bottom = getHeight() - mDividerPaddingBottom;
            // A 2 dp bar spans the selected tab: at a height of 48 px, padding 4 and density 2 it
            // covers y 40 to 44.
            canvas.drawRect(tab.getLeft(), bottom - 2 * mDensity, tab.getRight(), bottom, mIndicatorPaint);
        }
    }
}
