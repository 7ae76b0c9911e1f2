/*
 * Shows a customer's shopping orders under three tabs (by time period, unaccepted, unpaid), each
 * backed by its own child OrderListFragment that is added once under a fixed tag and afterwards
 * only hidden or shown. A cursor image under the tabs slides by one-third of the screen width to
 * mark the selected tab, and currIndex (1, 2 or 3) tracks which slot it sits in. Tapping the time
 * tab also opens a popup of periods supplied by the hosting MyOrdersActivity. Choosing a different
 * period writes its code back to that activity and refreshes the time-tab list. The selected tab
 * id is saved and later restored into currentid, curFragmentTag and currIndex, which
 * onActivityCreated uses to rebuild the tab style, content and cursor position.
 */
package com.norvoto.sale.starter.patch.ui.mine.order.acty;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.log.Logger;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.logic.IShoppingLogic;
import com.norvoto.sale.starter.patch.model.B2CShoppingOrder;
import com.norvoto.sale.starter.patch.ui.basic.StatedFragment;
import com.norvoto.sale.starter.patch.ui.mine.order.adapter.PopviewOrderPeriodAdapter;

import java.util.ArrayList;

public class OrderShoppingFragment extends StatedFragment implements View.OnClickListener {
    private final String TAG = "OrderShoppingFragment";
    private final String TAG_QUERYORDERBYTIMEFRAGMENT = "QueryOrderByTimeFragment";
    private final String TAG_QUERYORDERBYUNPAYFRAGMENT = "QueryOrderByUnpayFragment";
    private final String TAG_QUERYORDERBYUNACCEPTFRAGMENT = "QueryOrderByUnacceptFragment";

    private IShoppingLogic mShoppingLogic;

    /**
     * Tag of the child fragment currently shown; null until the first replaceContent, so no
     * fragment is hidden on that first call.
     */
    private String curFragmentTag;

    private FusionConfig.LoginResult info;

    private RelativeLayout queryByTimeLL;
    private TextView queryByTimeTv;
    private TextView queryByUnpayTv;
    private TextView queryByUnAcceptTv;

    private ImageView queryCursorIv;
    private ImageView timeCursorIv;

    private FragmentManager frmtManager;

    /**
     * Selected tab view id, defaulting to the time tab; it doubles as the saved state key value
     * and as the switch key in replaceContent and setChoosedViewStyle.
     */
    private int currentid = R.id.ll_query_bytime;

    private PopupWindow orderPeriodPopview;
    private ListView orderPeriodListView;
    private PopviewOrderPeriodAdapter periodAdapter;
    private View orderPeriodView;
    private View menbanView;
    /**
     * Cleared when either handled state message arrives; nothing shown here sets it.
     */
    private boolean isClick = false;
    /**
     * When true, the next time-tab click skips opening the period popup; onClick resets it to
     * false after every time-tab click, so it suppresses the popup once only.
     */
    private boolean isFirstShow = false;
    /**
     * Cursor slot: 1 is the time tab, 2 unaccepted, 3 unpaid, matching the offsets position_one
     * and position_two.
     */
    private int currIndex = 1;// 当前页卡编号

    private int position_one;// 一个页卡宽度的偏移量

    private int position_two;// 两个页卡宽度的偏移量

    private int position_three;// 三个页卡宽度的偏移量

    public static OrderShoppingFragment newInstance() {
        OrderShoppingFragment fragment = new OrderShoppingFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void handleStateMessage(Message msg) {
        // Both message codes end a pending request the same way, by closing the progress dialog
        // and clearing isClick.
        switch (msg.what) {
        case 671088641:
        case 671088642:
            closeProgressDialog();
            isClick = false;
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Logger.d(TAG, "onCreateView");
        setContentView(R.layout.fragment_shopping_order);
        info = FusionConfig.getInstance().getLoginResult();
        // initView also computes the cursor offsets, so it must run after the content view is set
        // and before onActivityCreated positions the cursor.
        initView();
        return mMainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.d(TAG, "onActivityCreated");
        // The popup list must exist before initListener, which attaches the item click handler to
        // orderPeriodListView.
        initListPeriodView();
        initListener();
        setChoosedViewStyle(currentid);
        replaceContent(currentid);
        // After a restore the cursor must start on the saved tab; a zero-duration animation with
        // fill-after jumps it there at once. For example, with a 1080 px wide screen, currIndex 3
        // moves it 720 px.
        if (currIndex != 1) {
            Animation animation = new TranslateAnimation(0, currIndex == 2 ? position_one : position_two, 0, 0);
            animation.setFillAfter(true);
            animation.setDuration(0);
            queryCursorIv.startAnimation(animation);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(TAG, "onResume");
    }

    private void initView() {
        queryByTimeLL = (RelativeLayout) findViewById(R.id.ll_query_bytime);
        timeCursorIv = (ImageView) findViewById(R.id.iv_time_cursor);
        queryByTimeTv = (TextView) findViewById(R.id.tab_query_bytime);
        queryByUnpayTv = (TextView) findViewById(R.id.tab_query_byunpay);
        queryByUnAcceptTv = (TextView) findViewById(R.id.tab_query_byunaccept);
        queryCursorIv = (ImageView) findViewById(R.id.iv_querytab_cursor);
        menbanView = findViewById(R.id.menbanView);
        frmtManager = getFragmentManager();
        initOffSet();
    }

    private void initListener() {
        queryByTimeLL.setOnClickListener(this);
        queryByUnpayTv.setOnClickListener(this);
        queryByUnAcceptTv.setOnClickListener(this);
        // Selecting a period only reloads data when its code differs from the one stored on the
        // activity. The time-tab fragment is already added at this point, because the popup only
        // opens after replaceContent has shown that tab.
        orderPeriodListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                B2CShoppingOrder.OrderListPeriod period = (B2CShoppingOrder.OrderListPeriod) periodAdapter.getItem(position);
                String code = ((MyOrdersActivity) getActivity()).getShopingPeriodCode();
                if (!code.equals(period.getCode())) {
                    queryByTimeTv.setText(period.getName());
                    ((MyOrdersActivity) getActivity()).setShopingPeriodCode(period.getCode());
                    getQueryByTimeFrmt().refresh();
                }
                // The popup is dismissed even when the same period is chosen, which triggers the
                // dismiss listener to reset the arrow and hide the overlay.
                orderPeriodPopview.dismiss();
            }
        });
    }

    private void replaceContent(int selectedId) {
        Fragment frmt = null;
        String tag = null;
        // Fetched again on each call rather than relying on the value cached in initView.
        frmtManager = getFragmentManager();
        // 开始事务
        FragmentTransaction tr = frmtManager.beginTransaction();
        // 隐藏当前页面
        if (curFragmentTag != null) {
            Fragment currentFragment = frmtManager.findFragmentByTag(curFragmentTag);
            if (currentFragment != null) {
                tr.hide(currentFragment);
            }
        }
        // 显示需要被呈现的fragment
        currentid = selectedId;
        // An id outside the three tabs leaves frmt and tag null, and curFragmentTag is then set to
        // null.
        switch (selectedId) {
        case R.id.ll_query_bytime:
            tag = TAG_QUERYORDERBYTIMEFRAGMENT;
            frmt = getQueryByTimeFrmt();
            break;

        case R.id.tab_query_byunpay:
            tag = TAG_QUERYORDERBYUNPAYFRAGMENT;
            frmt = getQueryByUnpayFrmt();
            break;
        case R.id.tab_query_byunaccept:
            tag = TAG_QUERYORDERBYUNACCEPTFRAGMENT;
            frmt = getQueryByUnacceptFrmt();
            break;

        default:
            break;
        }
        // A fragment that is already attached is only shown again, which keeps its list state. A
        // new one is added under its tag so the getQueryBy...Frmt lookups find it the next time.
        if (frmt != null && frmt.isAdded()) {
            tr.show(frmt);
        } else {
            tr.add(R.id.tab_shoppingorder_container, frmt, tag);
        }
        // commitAllowingStateLoss lets the transaction run even after the host's state has been
        // saved, instead of throwing.
        tr.commitAllowingStateLoss();
        curFragmentTag = tag;
    }

    /**
     * Description: 初始化游标的大小和位置
     *
     */
    private void initOffSet() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // The cursor spans one tab, a third of the screen. With a 1080 px width, the offsets are
        // 360, 720 and 1080.
        Bitmap imageResource = getBuleLineBitmap(screenW / 3);
        queryCursorIv.setImageBitmap(imageResource);// 虚拟出来的游标的背景色
        position_one = (int) (screenW / 3.0);
        position_two = position_one * 2;
        position_three = position_one * 3;

    }

    /**
     * Description: 游标根据不同的尺寸拉伸
     */
    private Bitmap getBuleLineBitmap(int width) {
        Bitmap bmImage = BitmapFactory.decodeResource(getResources(), R.drawable.bg_querytab_selected);
        int w = bmImage.getWidth();
        int h = bmImage.getHeight();
        Matrix matrix = new Matrix();
        // Only the width is scaled, so the line keeps its height. For example, a 120 px image
        // stretched to 360 px gives a factor of 3.0.
        float scalewidth = (float) width / w;
        matrix.postScale(scalewidth, 1);// 按宽度进行伸缩
        return Bitmap.createBitmap(bmImage, 0, 0, w, h, matrix, true);
    }

    private void initListPeriodView() {
        orderPeriodView = getActivity().getLayoutInflater().inflate(R.layout.popview_order_period, null);
        orderPeriodListView = (ListView) orderPeriodView.findViewById(R.id.lv_order_period);
        // The popup is focusable with a transparent background and outside touches enabled, so
        // tapping outside it dismisses it.
        orderPeriodPopview = new PopupWindow(orderPeriodView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        orderPeriodPopview.setFocusable(true);
        orderPeriodPopview.setBackgroundDrawable(getResources().getDrawable(R.drawable.all_page_trans_bg)); // 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
        orderPeriodPopview.setOutsideTouchable(true);

        // Every dismissal, whether by a tap outside or by a call to dismiss(), restores the down
        // arrow and hides the dim overlay.
        orderPeriodPopview.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                timeCursorIv.setImageResource(R.drawable.icon_time_chose_down);
                menbanView.setVisibility(View.GONE);
            }
        });

        // Starts empty; the periods are filled in from the activity each time the popup is opened
        // in onClick.
        periodAdapter = new PopviewOrderPeriodAdapter(getActivity(), new ArrayList<B2CShoppingOrder.OrderListPeriod>());
        orderPeriodListView.setAdapter(periodAdapter);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DeviceUtil.getWidth(getActivity()), DeviceUtil.getHeight(getActivity()));
        // The list is sized to a third of the device width and the height divided by 3.8. For
        // example, a 1920 px height gives 505 px.
        params.width = DeviceUtil.getWidth(getActivity()) / 3;
        params.height = (int) (DeviceUtil.getHeight(getActivity()) / 3.8);
        orderPeriodListView.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        Animation animation = null;
        switch (v.getId()) {
        case R.id.ll_query_bytime:
            setChoosedViewStyle(R.id.ll_query_bytime);
            replaceContent(R.id.ll_query_bytime);

            ArrayList<B2CShoppingOrder.OrderListPeriod> orderListPeriods = ((MyOrdersActivity) getActivity()).getOrderListPeriod();
            // The popup opens only when it is not suppressed by isFirstShow, the activity has at
            // least one period, and it is not already open. A click while it is open closes it
            // instead. This toggle runs before the early return, so repeated taps on an already
            // selected time tab still open and close the popup.
            if (!isFirstShow() && periodAdapter != null && orderListPeriods != null && orderListPeriods.size() > 0
                    && orderPeriodPopview != null && !orderPeriodPopview.isShowing()) {
                periodAdapter.addAllPeriods(orderListPeriods, false);
                orderPeriodPopview.showAsDropDown(queryByTimeLL, 0, 0);
                menbanView.setVisibility(View.VISIBLE);
                timeCursorIv.setImageResource(R.drawable.icon_time_chose_up);
            } else if (orderPeriodPopview != null && orderPeriodPopview.isShowing()) {
                orderPeriodPopview.dismiss();
                menbanView.setVisibility(View.GONE);
                timeCursorIv.setImageResource(R.drawable.icon_time_chose_down);
            }
            setFirstShow(false);

            // Each animation starts from the cursor's previous slot offset and ends at the target
            // slot. Fill-after keeps the cursor where it stops, and the method returns without
            // animating when the tab is already selected.
            if (currIndex != 1) {
                if (currIndex == 1) {
                    animation = new TranslateAnimation(position_one, 0, 0, 0);
                } else if (currIndex == 2) {

                    animation = new TranslateAnimation(position_one, 0, 0, 0);
                } else if (currIndex == 3) {
                    animation = new TranslateAnimation(position_two, 0, 0, 0);
                }
                currIndex = 1;
            } else
                return;
            break;

        case R.id.tab_query_byunaccept:
            setChoosedViewStyle(R.id.tab_query_byunaccept);
            replaceContent(R.id.tab_query_byunaccept);
            if (currIndex != 2) {
                if (currIndex == 1) {
                    // Moving from the time tab to the unaccepted tab, the cursor slides from 0 to
                    // position_one, one tab width to the right.
                    animation = new TranslateAnimation(0, position_one, 0, 0);
                } else if (currIndex == 2) {
                    animation = new TranslateAnimation(position_two, position_one, 0, 0);
                } else if (currIndex == 3) {
                    animation = new TranslateAnimation(position_two, position_one, 0, 0);
                }
                currIndex = 2;
            } else
                return;
            break;

        case R.id.tab_query_byunpay:
            setChoosedViewStyle(R.id.tab_query_byunpay);
            replaceContent(R.id.tab_query_byunpay);
            if (currIndex != 3) {
                if (currIndex == 1) {
                    // Moving from the time tab to the unpaid tab, the cursor slides from 0 to
                    // position_two, two tab widths to the right.
                    animation = new TranslateAnimation(0, position_two, 0, 0);
                } else if (currIndex == 2) {
                    animation = new TranslateAnimation(position_one, position_two, 0, 0);
                } else if (currIndex == 3) {
                    animation = new TranslateAnimation(position_three, position_two, 0, 0);
                }
                currIndex = 3;
            } else
                return;
            break;

        default:
            break;
        }
        // The animation here is one built by a tab case above; the early returns mean it is never
        // reached when the clicked tab was already selected.
        animation.setFillAfter(true);// 图片偏移位置
        animation.setDuration(300);
        queryCursorIv.startAnimation(animation);
    }

    /**
     * Description: 设置顶部标题栏点击后样式的更改
     * 
     * @param viewId
     */
    private void setChoosedViewStyle(int viewId) {
        // The selected tab's text gets the highlight colour and the others turn grey. The time
        // tab's arrow uses the chosen icon only when the time tab itself is selected.
        switch (viewId) {
        case R.id.ll_query_bytime:
            queryByTimeTv.setTextColor(Color.parseColor("#ff8300"));
            queryByUnpayTv.setTextColor(Color.parseColor("#333333"));
            queryByUnAcceptTv.setTextColor(Color.parseColor("#333333"));
            timeCursorIv.setImageResource(R.drawable.icon_time_chose_down);
            break;
        case R.id.tab_query_byunaccept:
            queryByTimeTv.setTextColor(Color.parseColor("#333333"));
            queryByUnpayTv.setTextColor(Color.parseColor("#333333"));
            queryByUnAcceptTv.setTextColor(Color.parseColor("#ff8300"));
            timeCursorIv.setImageResource(R.drawable.icon_time_unchose_down);
            break;
        case R.id.tab_query_byunpay:
            queryByTimeTv.setTextColor(Color.parseColor("#333333"));
            queryByUnpayTv.setTextColor(Color.parseColor("#ff8300"));
            queryByUnAcceptTv.setTextColor(Color.parseColor("#333333"));
            timeCursorIv.setImageResource(R.drawable.icon_time_unchose_down);
            break;

        default:
            break;
        }
    }

    @Override
    protected void initLogics() {
        // Obtains the shopping logic through the base class lookup by interface type.
        mShoppingLogic = (IShoppingLogic) getLogicByInterfaceClass(IShoppingLogic.class);
    }

    public OrderListFragment getQueryByTimeFrmt() {
        // Returns the already added fragment when one exists under this tag; otherwise it returns
        // a new, unattached instance that replaceContent adds. The argument 0 selects the
        // time-period list, while the unpay and unaccept lookups pass 1 and 2.
        Fragment fragment = frmtManager.findFragmentByTag(TAG_QUERYORDERBYTIMEFRAGMENT);
        if (fragment == null) {
            fragment = OrderListFragment.newInstance(0);
        }
        return (OrderListFragment) fragment;
    }

    public OrderListFragment getQueryByUnpayFrmt() {
        Fragment fragment = frmtManager.findFragmentByTag(TAG_QUERYORDERBYUNPAYFRAGMENT);
        if (fragment == null) {
            fragment = OrderListFragment.newInstance(1);
        }
        return (OrderListFragment) fragment;
    }

    public OrderListFragment getQueryByUnacceptFrmt() {
        Fragment fragment = frmtManager.findFragmentByTag(TAG_QUERYORDERBYUNACCEPTFRAGMENT);
        if (fragment == null) {
            fragment = OrderListFragment.newInstance(2);
        }
        return (OrderListFragment) fragment;
    }

    public boolean isFirstShow() {
        return isFirstShow;
    }

    public void setFirstShow(boolean isFirstShow) {
        this.isFirstShow = isFirstShow;
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        // A bundle without the key falls back to the unaccepted tab. The matching tag and cursor
        // slot are derived so that replaceContent hides the right fragment and onActivityCreated
        // moves the cursor.
        currentid = savedInstanceState.getInt("currentid", R.id.tab_query_byunaccept);
        switch (currentid) {
        case R.id.ll_query_bytime:
            curFragmentTag = TAG_QUERYORDERBYTIMEFRAGMENT;
            currIndex = 1;
            break;
        case R.id.tab_query_byunaccept:
            curFragmentTag = TAG_QUERYORDERBYUNACCEPTFRAGMENT;
            currIndex = 2;
            break;
        case R.id.tab_query_byunpay:
            curFragmentTag = TAG_QUERYORDERBYUNPAYFRAGMENT;
            currIndex = 3;
            break;

        default:
            break;
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        // Only the tab id is stored; curFragmentTag and currIndex are rebuilt from it in
        // onRestoreState.
        outState.putInt("currentid", currentid);
    }
}
