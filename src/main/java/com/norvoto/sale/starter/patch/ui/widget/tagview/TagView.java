/*
 * Lays out tags as a flow of text boxes. Each change to the tag list rebuilds every child view in
 * drawTags, onMeasure works out how many rows the children need at the given width, and onLayout
 * places them by the same wrapping rule, so their positions agree with the measured height. mTags
 * holds the tags in display order, and each box reports its tag and index when tapped.
 */
package com.norvoto.sale.starter.patch.ui.widget.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvoto.sale.starter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags laid out left to right in rounded boxes, wrapping onto a new line when a row is full.
 * Tapping a tag reports it with its position.
 */
public class TagView extends ViewGroup {

    private final List<Tag> mTags = new ArrayList<>();
    private OnTagClickListener mClickListener;
    /**
     * A gap of 8 dp is used both between tags on a row and between rows.
     */
    private final int mSpacing;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mClickListener = listener;
    }

    public void addTag(Tag tag) {
        addTag(mTags.size(), tag);
    }

    /**
     * position must lie between 0 and the tag count, as List.add requires; every add rebuilds all
     * views.
     */
    public void addTag(int position, Tag tag) {
        mTags.add(position, tag);
        drawTags();
    }

    public void removeAll() {
        mTags.clear();
        drawTags();
    }

    private void drawTags() {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int padH = (int) (10 * density);
        int padV = (int) (5 * density);
        for (int i = 0; i < mTags.size(); i++) {
            final Tag tag = mTags.get(i);
            final int position = i;
            TextView tagView = new TextView(getContext());
            tagView.setText(tag.text);
            tagView.setTextSize(13);
            tagView.setTextColor(getResources().getColor(R.color.txt_333));
            tagView.setSingleLine(true);
            tagView.setPadding(padH, padV, padH, padV);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setStroke((int) density, Color.LTGRAY);
            bg.setCornerRadius(4 * density);
            tagView.setBackgroundDrawable(bg);
            // Positions are captured when the views are built; because every change rebuilds them,
            // they stay current.
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onTagClick(tag, position);
                    }
                }
            });
            addView(tagView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxRight = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each tag may be at most the content width wide, so a long text is cut to one line
            // rather than overflowing; its height is left free.
            child.measure(MeasureSpec.makeMeasureSpec(maxRight - getPaddingLeft(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // A tag wraps only when the row already holds one, so the first tag of a row is always
            // placed. With no padding, a 300 px width, 16 px spacing and 120 px tags, x goes 0,
            // 136, 272, and the third tag (272 + 120 > 300) starts a new row.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + mSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // With no tags the height is just the vertical padding.
        int height = y + rowHeight + getPaddingBottom();
        // The width is taken from the spec whatever its mode.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the same wrapping rule as onMeasure with the measured sizes; a change here must be
        // mirrored there, or tags can spill past the measured height.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    public interface OnTagClickListener {
        void onTagClick(Tag tag, int position);
    }
}
