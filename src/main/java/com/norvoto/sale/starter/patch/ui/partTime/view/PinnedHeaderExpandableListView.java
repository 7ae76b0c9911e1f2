/*
 * Draws a copy of the group row for the group that owns the first visible row, painted over the
 * top of the list, and turns a tap on that copy into a click on the group. After each normal draw,
 * updateHeader finds that group, gets its view from the adapter (reusing mHeaderView), sizes it to
 * the padded width and computes how far the next group's row pushes it up. dispatchDraw then
 * paints it. dispatchTouchEvent reads mHeaderGroup, mHeaderOffset and mHeaderView as the last draw
 * left them, so touch handling depends on a draw having run first.
 */
package com.norvoto.sale.starter.patch.ui.partTime.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that keeps the header of the expanded group at the top while its children
 * scroll under it; the next group's header pushes it up. A tap on the pinned header clicks that
 * group, as a tap on the group row would.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {

    private View mHeaderView;
    /**
     * Group whose header is pinned, or -1 for none. It is reset and set on every draw, and it
     * guards every use of mHeaderView.
     */
    private int mHeaderGroup = -1;
    /**
     * Vertical shift of the pinned header: 0, or negative while the next group's row pushes it up.
     */
    private int mHeaderOffset;
    /**
     * Movement in pixels beyond which a press on the header stops counting as a tap.
     */
    private final int mTouchSlop;
    /**
     * True from a down inside the header until the finger moves past the slop or lifts.
     */
    private boolean mHeaderTouched;
    private float mDownX;
    private float mDownY;

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The header is worked out after the rows are drawn, so it is painted over them and
        // matches the current scroll.
        updateHeader();
        if (mHeaderGroup >= 0) {
            canvas.save();
            // The left padding lines the header up with the rows, and the offset lifts it when it
            // is pushed.
            canvas.translate(getPaddingLeft(), mHeaderOffset);
            mHeaderView.draw(canvas);
            canvas.restore();
        }
    }

    private void updateHeader() {
        // Clearing first means every early return leaves no header pinned.
        mHeaderGroup = -1;
        ExpandableListAdapter adapter = getExpandableListAdapter();
        if (adapter == null || getChildCount() == 0) {
            return;
        }
        // The first visible row may be a group row or a child row; either way,
        // getPackedPositionGroup gives its group.
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int group = getPackedPositionGroup(packed);
        // A negative group means the row is neither a group nor a child. A collapsed group's own
        // row is already at the top, so nothing is pinned.
        if (group < 0 || !isGroupExpanded(group)) {
            return;
        }
        mHeaderView = adapter.getGroupView(group, true, mHeaderView, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The width is exact and the height is unspecified, so the header takes its natural
        // height.
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int headerHeight = mHeaderView.getMeasuredHeight();
        // The header is laid out at the origin because dispatchDraw moves the canvas instead.
        mHeaderView.layout(0, 0, width, headerHeight);
        mHeaderOffset = 0;
        if (group + 1 < adapter.getGroupCount()) {
            int nextFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
            // The index is relative to the first visible row. If the next group is below the
            // screen, getChildAt returns null and the offset stays 0.
            View next = getChildAt(nextFlat - getFirstVisiblePosition());
            if (next != null && next.getTop() < headerHeight) {
                // Example: with a header 60 px tall and the next group's top at 25, the offset is
                // -35, so the header's bottom sits on that row.
                mHeaderOffset = next.getTop() - headerHeight;
            }
        }
        mHeaderGroup = group;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Only y is tested, against the header's bottom edge on screen (offset plus
                // height).
                mHeaderTouched = mHeaderGroup >= 0 && ev.getY() < mHeaderOffset + mHeaderView.getHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving past the slop on either axis cancels the tap. The events still reach
                // super, so a drag that starts on the header scrolls the list.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop || Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    mHeaderTouched = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mHeaderTouched && mHeaderGroup >= 0) {
                    mHeaderTouched = false;
                    // The row under the header must not take this tap.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    // Only the copy from obtain is recycled; ev stays with the caller.
                    cancel.recycle();
                    // performItemClick needs the group's flat position. ExpandableListView treats
                    // a click there as a group click.
                    int flat = getFlatListPosition(getPackedPositionForGroup(mHeaderGroup));
                    performItemClick(mHeaderView, flat, getExpandableListAdapter().getGroupId(mHeaderGroup));
                    // The up event is consumed here, because the cancel has already ended the
                    // gesture for the list.
                    return true;
                }
                break;
            default:
                break;
        }
        // Every other event, including moves during a header press, goes to the list as usual.
        return super.dispatchTouchEvent(ev);
    }
}
