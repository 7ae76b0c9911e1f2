/*
 * Adds swipe-to-reveal menus to list rows. setAdapter wraps the adapter so every row sits inside a
 * SwipeMenuLayout, which holds the row's content and a menu from the creator, and the list's touch
 * handling shifts that layout's offset. A gesture begins in onDown, which picks the touched row
 * and closes any other open row. Once a move is mostly horizontal and past the touch slop, the
 * list takes the gesture, cancels its own press state and drags the row; on release the row snaps
 * fully open or shut. mTouchView, mOpenView and the swipe flags are shared by the touch methods,
 * the menu click handlers and the adapter, which resets recycled rows.
 */
package com.norvoto.sale.starter.patch.ui.widget.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows slide left to uncover a menu built by the SwipeMenuCreator. A row opens
 * when dragged past half its menu width and closes otherwise; touching another row closes the open
 * one. Tapping a menu item reports the row position, its menu and the item index, and the row then
 * closes unless the listener returns true.
 */
public class SwipeMenuListView extends ListView {

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnSwipeListener mOnSwipeListener;
    /**
     * Distance in pixels a finger must move sideways before a drag counts as a swipe; it is read
     * once from the system configuration.
     */
    private final int mTouchSlop;
    /**
     * Down coordinates are the origin for both the sideways-versus-vertical test and the drag
     * distance.
     */
    private float mDownX;
    private float mDownY;
    /**
     * Offset the touched row had at the down event, so dragging an already open row continues from
     * its open position instead of jumping to zero.
     */
    private int mStartOffset;
    /**
     * True from the move that starts a swipe until the up or cancel that ends it; while it is set,
     * moves drag the row instead of scrolling the list.
     */
    private boolean mSwiping;
    /**
     * Row under the finger at the last down, or null when the touch missed every row or hit a view
     * that is not a SwipeMenuLayout.
     */
    private SwipeMenuLayout mTouchView;
    /**
     * Row left fully open by the last swipe, or null; onDown shuts it when a new touch lands
     * anywhere else.
     */
    private SwipeMenuLayout mOpenView;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mOnSwipeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Null passes through so the list can be cleared; any other adapter is wrapped, so its
        // rows gain menus while counts, ids and view types stay those of the wrapped adapter.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Down is recorded here as well because a child row may consume it, and then onTouchEvent
        // would never see it; returning true on a sideways move takes the rest of the gesture away
        // from the row.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (startSwipeIfHorizontal(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // The first sideways move can arrive here when no child took the down, so a swipe
                // may start in either touch method.
                if (mSwiping || startSwipeIfHorizontal(ev)) {
                    // Moving left raises the offset: from a closed row (0), a finger 60 px left of
                    // the down point gives 60; from an open row with a 200 px menu, 50 px right
                    // gives 150. The result is then clamped to 0..menuWidth.
                    int offset = (int) (mStartOffset - (ev.getX() - mDownX));
                    mTouchView.setOffset(Math.max(0, Math.min(offset, mTouchView.getMenuWidth())));
                    // Consuming the move keeps ListView from scrolling vertically during the drag.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    // Snap rule: with a 200 px menu, an offset of 101 opens the row fully and 100
                    // shuts it; for an odd width, integer division rounds the half down.
                    if (mTouchView.getOffset() > mTouchView.getMenuWidth() / 2) {
                        mTouchView.setOffset(mTouchView.getMenuWidth());
                        mOpenView = mTouchView;
                    } else {
                        mTouchView.setOffset(0);
                        // After onDown, mOpenView is either this row or null, so this clears it
                        // only when the row being shut was the open one.
                        if (mOpenView == mTouchView) {
                            mOpenView = null;
                        }
                    }
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onSwipeEnd(mTouchView.position);
                    }
                    // Consuming the up keeps ListView from treating the end of a swipe as a row
                    // click; its press state was already cancelled when the swipe started.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Runs on each down from whichever touch method sees it, possibly both, and running it twice
     * for the same down leaves the same state.
     */
    private void onDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mSwiping = false;
        // pointToPosition returns INVALID_POSITION (-1) when no row is hit, which makes the child
        // index negative, so getChildAt gives null and mTouchView ends up null.
        int position = pointToPosition((int) mDownX, (int) mDownY);
        View view = getChildAt(position - getFirstVisiblePosition());
        mTouchView = view instanceof SwipeMenuLayout ? (SwipeMenuLayout) view : null;
        // A touch anywhere except the open row, empty space included, shuts that row before the
        // new gesture goes on.
        if (mOpenView != null && mOpenView != mTouchView) {
            mOpenView.setOffset(0);
            mOpenView = null;
        }
        mStartOffset = mTouchView != null ? mTouchView.getOffset() : 0;
    }

    /**
     * Decides once per gesture whether it is a swipe, then keeps returning true until an up or
     * cancel clears mSwiping.
     */
    private boolean startSwipeIfHorizontal(MotionEvent ev) {
        if (mSwiping) {
            return true;
        }
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        // Rows with no menu items have width 0 and never swipe, and dx > dy leaves mostly vertical
        // moves to list scrolling: 20 px across and 30 px down stays a scroll.
        if (mTouchView != null && mTouchView.getMenuWidth() > 0 && dx > mTouchSlop && dx > dy) {
            mSwiping = true;
            if (getParent() != null) {
                // Stops enclosing scrolling views from intercepting the rest of this gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // Clears the pressed row and any pending long press.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            // obtain hands out a copy from the event pool, so it goes back once ListView has
            // handled it.
            cancel.recycle();
            if (mOnSwipeListener != null) {
                // position is the adapter position MenuAdapter last bound to this row.
                mOnSwipeListener.onSwipeStart(mTouchView.position);
            }
        }
        return mSwiping;
    }

    /**
     * position is the row's adapter position, menu is that row's SwipeMenu, and index is the
     * tapped item's place in the menu's item list.
     */
    public interface OnMenuItemClickListener {
        /**
         * @return true to keep the row open
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Both calls carry the swiped row's adapter position; onSwipeEnd fires after the row has
     * snapped open or shut.
     */
    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    /**
     * One row: the adapter's view with the menu lying to its right, both shifted left by the
     * offset.
     */
    private class SwipeMenuLayout extends FrameLayout {
        /**
         * The wrapped adapter's view, replaced when the adapter returns a different view for a
         * recycled row.
         */
        private View mContent;
        private final LinearLayout mMenuView;
        private final SwipeMenu mMenu;
        /**
         * Sum of the item widths, fixed at construction; it is the largest allowed offset and is 0
         * when the menu is empty.
         */
        private int mMenuWidth;
        /**
         * How far the row is shifted left; the list's touch code keeps it between 0 and
         * mMenuWidth.
         */
        private int mOffset;
        /**
         * Adapter position last set by MenuAdapter.getView, passed to both listeners.
         */
        int position;

        SwipeMenuLayout(Context context, View content, SwipeMenu menu) {
            super(context);
            mMenu = menu;
            mMenuView = new LinearLayout(context);
            mMenuView.setGravity(Gravity.CENTER_VERTICAL);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                ImageView itemView = new ImageView(context);
                itemView.setScaleType(ImageView.ScaleType.CENTER);
                itemView.setBackgroundDrawable(item.getBackground());
                // An icon of 0 means no image, which leaves only the background.
                if (item.getIcon() != 0) {
                    itemView.setImageResource(item.getIcon());
                }
                final int index = i;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a listener the row always shuts after a tap.
                        boolean keepOpen = mOnMenuItemClickListener != null
                                && mOnMenuItemClickListener.onMenuItemClick(position, mMenu, index);
                        if (!keepOpen) {
                            setOffset(0);
                            if (mOpenView == SwipeMenuLayout.this) {
                                mOpenView = null;
                            }
                        }
                    }
                });
                mMenuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(),
                        item.getHeight() > 0 ? item.getHeight() : LinearLayout.LayoutParams.MATCH_PARENT));
                mMenuWidth += item.getWidth();
            }
            // Content must be set before setOffset, which translates it; setContent puts it at
            // index 0, so the menu is drawn above it.
            setContent(content);
            addView(mMenuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                    Gravity.RIGHT));
            // At offset 0 the menu is translated by its own width, past the right edge of its
            // right-aligned slot, so it starts hidden.
            setOffset(0);
        }

        /**
         * Swaps the row's content view; the new view takes the row's full width and the height
         * from its own layout params.
         */
        void setContent(View content) {
            if (mContent != null) {
                removeView(mContent);
            }
            mContent = content;
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                    lp != null ? lp.height : LayoutParams.WRAP_CONTENT));
            // Applies the current offset, so a view swapped into an open or dragged row lines up
            // with the menu.
            content.setTranslationX(-mOffset);
        }

        int getMenuWidth() {
            return mMenuWidth;
        }

        int getOffset() {
            return mOffset;
        }

        /**
         * Moves both parts together: with a 200 px menu and an offset of 50, content shifts to -50
         * and the menu to 150, so the menu's left edge stays against the content's right edge.
         */
        void setOffset(int offset) {
            mOffset = offset;
            mContent.setTranslationX(-offset);
            mMenuView.setTranslationX(mMenuWidth - offset);
        }
    }

    /**
     * Wraps each row of the screen's adapter in a SwipeMenuLayout.
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout;
            if (convertView instanceof SwipeMenuLayout) {
                layout = (SwipeMenuLayout) convertView;
                // The old content is offered as convertView so the wrapped adapter can reuse it.
                View content = mAdapter.getView(position, layout.mContent, parent);
                if (content != layout.mContent) {
                    layout.setContent(content);
                }
                // A recycled row may have been left open for another position, so it is shut and
                // dropped from mOpenView before it shows a new item.
                layout.setOffset(0);
                if (mOpenView == layout) {
                    mOpenView = null;
                }
            } else {
                SwipeMenu menu = new SwipeMenu();
                if (mMenuCreator != null) {
                    // Without a creator the menu stays empty and the row cannot be swiped.
                    mMenuCreator.create(menu);
                }
                layout = new SwipeMenuLayout(getContext(), mAdapter.getView(position, null, parent), menu);
            }
            // Set on both paths, since a recycled layout still carries the position of the item it
            // showed before.
            layout.position = position;
            return layout;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        /**
         * These and the remaining methods pass straight through, so ListView sees the wrapped
         * adapter's items, ids, view types and data-set notifications unchanged.
         */
        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
