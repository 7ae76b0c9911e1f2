/*
 * Builds the footer in code: an outer layout holds a centred row with a small spinner and a text
 * label, padded 12 dp above and below. setState records the state and switches the row. Loading
 * shows both spinner and text, TheEnd hides the spinner and keeps the text, and Idle hides the
 * whole row. getView hands the outer layout to the list as its footer.
 */
package com.norvoto.sale.starter.patch.ui.widget.listview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvoto.sale.starter.R;

/**
 * The footer row of the paging lists. Idle shows nothing and lets the list ask for the next page,
 * Loading shows a spinner while a page is on its way, TheEnd says there is no more.
 */
public class LoadingFooter {

    public enum State {
        Idle, TheEnd, Loading
    }

    /**
     * The outer layout stays in the list while only the inner row is hidden, so an Idle footer
     * keeps its slot but shows nothing.
     */
    private final LinearLayout mFooter;
    private final LinearLayout mContent;
    private final ProgressBar mProgress;
    private final TextView mText;
    private State mState = State.Idle;

    public LoadingFooter(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mFooter = new LinearLayout(context);
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.HORIZONTAL);
        mContent.setGravity(Gravity.CENTER);
        int pad = (int) (12 * density);
        mContent.setPadding(0, pad, 0, pad);
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mContent.addView(mProgress);
        mText = new TextView(context);
        mText.setTextSize(14);
        mText.setTextColor(context.getResources().getColor(R.color.txt_333));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) (8 * density);
        mContent.addView(mText, lp);
        mFooter.addView(mContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Applies the Idle appearance so the row starts out hidden.
        setState(State.Idle);
    }

    public View getView() {
        return mFooter;
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        switch (state) {
            case Loading:
                mContent.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.VISIBLE);
                mText.setText("正在加载...");
                break;
            case TheEnd:
                mContent.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.GONE);
                mText.setText("没有更多了");
                break;
            // Idle hides the whole row. The spinner's own visibility is left as it was and is set
            // visible again on the next Loading.
            default:
                mContent.setVisibility(View.GONE);
                break;
        }
    }
}
