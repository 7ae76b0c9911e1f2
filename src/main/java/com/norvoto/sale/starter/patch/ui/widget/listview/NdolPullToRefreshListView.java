/*
 * Wraps a paging list in a pull-to-refresh frame and adds an empty-state panel with an image, a
 * text and an optional button. After inflation it looks up its child views by id and installs a
 * header view that both draws the pull and receives the frame's UI state. A pull goes to the
 * refresh listener, and bottom-of-list paging goes through the list's load-next callback, which is
 * held back while a refresh runs. Item clicks are shifted so callers get adapter positions without
 * the list's header rows. Most setters use views found in onFinishInflate, so they need the layout
 * inflated first.
 */
package com.norvoto.sale.starter.patch.ui.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.norvoto.sale.starter.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class NdolPullToRefreshListView extends PtrFrameLayout {
    /**
     * Always this view itself, assigned in onFinishInflate.
     */
    private PtrFrameLayout mPtrFrameLayout;
    private PageListView mListView;
    private OnRefreshListener refreshListener;
    private OnGetMoreListener getMoreListener;
    NdolHeaderView header;
    private LinearLayout mEmptyview;//没有数据时填充页
    private ImageView mEmptyimg;//空的背景图片
    private TextView mEmptytext;//空白提示文字
    private Button mEmptyBtn;//空白时操作按钮
    private OnEmptyBtnClickListener emptyBtnclickListener;
    /**
     * Reported to the list through getPagesize. Nothing here changes it from 10.
     */
    private int pagesize = 10;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    protected BaseAdapter mAdapter;
    /**
     * True when position minus the header row count lies in [0, adapter count). With 1 header and
     * 5 items, positions 1 to 5 pass, while 0 and 6 fail. It reads mAdapter, so setAdapter must
     * come first.
     */
    protected boolean isPositionBetweenHeaderViewAndFooterView(int position) {
        return position - mListView.getHeaderViewsCount() < mAdapter.getCount() && position
            - mListView.getHeaderViewsCount() >= 0;
    }

    /**
     * True for rows after the last adapter item. With 1 header and 5 items, that is position 6 and
     * up.
     */
    protected boolean isLastItem(int position) {
        return position - mListView.getHeaderViewsCount() >= mAdapter.getCount();
    }

    public NdolPullToRefreshListView(Context context) {
        super(context);
    }

    public NdolPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NdolPullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mPtrFrameLayout = this;
        // The inflated layout must hold these ids with these view types, or the casts throw.
        mListView = (PageListView) findViewById(R.id.list);
        mEmptyview = (LinearLayout) findViewById(R.id.empty_view);
        mEmptyimg = (ImageView) findViewById(R.id.empty_img);
        mEmptytext = (TextView) findViewById(R.id.empty_text);
        mEmptyBtn = (Button) findViewById(R.id.empty_button);
        
        // the following are default settings
        header = new NdolHeaderView(getContext());
        // The header gets a reference back to the frame. It is registered both as the header view
        // and as a UI handler, so it draws the pull and follows refresh state changes.
        header.setPtrFrameLayout(mPtrFrameLayout);
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        mPtrFrameLayout.setDurationToCloseHeader(500);

        // To Avoid Refresh Flicker
        mPtrFrameLayout.setLoadingMinTime(100);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // While the empty panel is visible, a pull is allowed even when the list cannot
                // scroll. Otherwise a pull starts only when PtrDefaultHandler finds the list at
                // its top.
                return mEmptyview.getVisibility() == VISIBLE
                    || PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            // With no refresh listener set, a pull starts no load.
            @Override public void onRefreshBegin(final PtrFrameLayout frame) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });

        setBackgroundColor(getResources().getColor(R.color.main_bg_clolor));
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Each call replaces the list's load-next listener. The list can ask getLoadNextAble before
     * loading the next page, and that returns false while a pull refresh is running.
     */
    public void setOnGetMoreListener(OnGetMoreListener listener) {
        getMoreListener = listener;
        mListView.setLoadNextListener(new PageListView.OnLoadNextListener() {

            @Override public void onLoadNext() {
                getMoreListener.onGetMore();
            }

            @Override public boolean getLoadNextAble() {
                return !mPtrFrameLayout.isRefreshing();
            }

            @Override public int getPagesize() {
                return pagesize;
            }

        });
    }

    public PtrFrameLayout getPtrFrameLayout() {
        return mPtrFrameLayout;
    }

    /**
     * Waits 500 ms and starts a refresh only if none is running by then. The false flag means the
     * header is not opened at once.
     */
    public void autoRefresh() {
        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override public void run() {
                if (!mPtrFrameLayout.isRefreshing()) {
                    mPtrFrameLayout.autoRefresh(false, 200);
                }
            }
        }, 500);
    }

    /**
     * Idle leaves the footer ready to load further pages, and TheEnd marks the last page.
     */
    public void setHasMore(boolean haseMore) {
        if (haseMore) {
            mListView.setState(LoadingFooter.State.Idle, 300);
        } else {
            mListView.setState(LoadingFooter.State.TheEnd, 300);
        }
    }

    public PageListView getListView() {
        return mListView;
    }

    public void setAdapter(ListAdapter adapter) {
        // The adapter is cast to BaseAdapter and kept for the position checks, so any other
        // adapter type throws here.
        this.mAdapter = (BaseAdapter) adapter;
        mListView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
        // With 1 header row, a click on position 3 reaches the caller's listener as 2. Clicks on
        // header rows or footer rows are not passed on.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final int headerViewsCount = mListView.getHeaderViewsCount();
                if (isPositionBetweenHeaderViewAndFooterView(position)) {
                    position -= headerViewsCount;
                    mOnItemClickListener.onItemClick(parent, view, position, id);
                } else if (isLastItem(position)) {
                }
            }
        });
    }
    
    public boolean isLoading(){
        // Busy means a pull refresh is running, the header reports it is running, or the footer is
        // in its Loading state.
        if(mPtrFrameLayout.isRefreshing() || header.isRunning() 
            || mListView.getLoadingFooter().getState()==LoadingFooter.State.Loading){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 设置是否为空
     * @param empty
     */
    public void setEmpty(boolean empty) {
        // GONE rather than INVISIBLE, so the hidden panel takes no space. The list's own
        // visibility is left as it is.
        mEmptyview.setVisibility(empty ? VISIBLE : GONE);
    }

    /**
     * 设置空的背景图片 for exp:R.drawble.xx
     * @param res
     */
    public void setEmptyImage(int res) {
        mEmptyimg.setImageResource(res);
    }

    /**
     * 设置空白的提示文字
     * @param res
     */
    public void setEmptyText(int res) {
        mEmptytext.setText(getContext().getResources().getString(res));
    }

    /**
     * 设置空白的提示文字
     * @param text
     */
    public void setEmptyText(String text) {
        mEmptytext.setText(text);
    }

    public TextView getmEmptytext() {
        return mEmptytext;
    }
    
    /**
     * 设置空文本按钮
     * @param res
     */
    public void setEmptyBtnText(int res) {
        // Each call shows the button and sets a new click handler. The handler reads
        // emptyBtnclickListener when clicked, so that listener may be set before or after this
        // call.
        mEmptyBtn.setVisibility(VISIBLE);
        mEmptyBtn.setText(getContext().getResources().getString(res));
        mEmptyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(emptyBtnclickListener!=null){
                    emptyBtnclickListener.onClickEmptyBtn();
                }
            }
        });
    }
    
    /**
     * 设置空文本按钮
     * @param text
     */
    public void setEmptyBtnText(String text) {
        // Same behavior as the resource variant, with the text given directly.
        mEmptyBtn.setVisibility(VISIBLE);
        mEmptyBtn.setText(text);
        mEmptyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(emptyBtnclickListener!=null){
                    emptyBtnclickListener.onClickEmptyBtn();
                }
            }
        });
    }
    
    public Button getmEmptyBtn() {
        return mEmptyBtn;
    }
    
    /**
     * Read at click time. If it is null, button clicks do nothing.
     */
    public void setEmptyBtnclickListener(OnEmptyBtnClickListener emptyBtnclickListener) {
        this.emptyBtnclickListener = emptyBtnclickListener;
    }
    
    /**
     * 设置空白页面的背景色
     * @param color
     */
    public void setEmptyBackgroundColor(int color){
        mEmptyview.setBackgroundColor(color);
    }

    /**
     * Called from onRefreshBegin, whether the refresh came from a user pull or from autoRefresh.
     */
    public static interface OnRefreshListener {
        public void onRefresh();
    }

    /**
     * Called when the list asks for the next page.
     */
    public static interface OnGetMoreListener {
        public void onGetMore();
    }
    
    /**
     * Called when the empty-state button is clicked.
     */
    public static interface OnEmptyBtnClickListener{
        public void onClickEmptyBtn();
    }
}
