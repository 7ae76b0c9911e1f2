/*
 * Shows the user's red packets and coupons in three tabs (usable, used, expired). Each tab is a
 * RedPacketFragment kept in the fragment manager under a fixed tag, and replaceContent swaps them
 * with hide and show. An image cursor slides under the chosen tab by a TranslateAnimation, with
 * currIndex recording where it sits. When started with isChoose true, the tabs and code area are
 * hidden, and a right menu returns result code 9 with isUseRedPacket false. A code can be redeemed
 * through IMineLogic.luckyPsw either from the inline code box or from a dialog opened by the right
 * menu. After a successful redemption, either path refreshes the usable-list fragment if it is
 * visible.
 */
package com.norvoto.sale.starter.patch.ui.mine.coin.acty;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.DialogUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IMineLogic;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.classification.bean.OrderConfirmBean;
import com.norvoto.sale.starter.patch.ui.mine.coin.bean.RedPacketBean;

import java.util.List;

/**
 * 我的优惠券/红包
 * 
 */
public class RedPacketListActy extends BasicActivity implements View.OnClickListener {
    /**
     * Cursor x offsets in pixels for each tab step, set in initOffSet from the screen width; a
     * 1080 px screen gives 360, 720 and 1080.
     */
    private int position_one;
    private int position_two;
    private int position_three;
    private FragmentManager frmtManager;
    private TextView queryByCanUsedTv;
    private TextView queryByHasUsedTv;
    private TextView queryByHasExpiredTv;
    private ImageView queryCursorIv;
    private LinearLayout tab_layout;
    /**
     * Tag of the fragment currently shown. It is saved in instance state so that, after
     * recreation, replaceContent can hide the restored fragment before showing another.
     */
    private String curFragmentTag;

    /**
     * The same tags are used to add fragments and to look them up again, so renaming one stops
     * restored fragments from being found and reused.
     */
    private String TAG_QUERYREDPACKETBYCANUSEDFRAGMENT = "QueryRedPacketByCanUsedFragment";
    private String TAG_QUERYREDPACKETBYHASUSEDFRAGMENT = "QueryRedPacketByHasUsedFragment";
    private String TAG_QUERYREDPACKETBYHASEXPIREDFRAGMENT = "QueryRedPacketByHasExpiredFragment";

    /**
     * One-based index of the tab the cursor sits under. It starts at 1 to match the usable tab
     * that onCreate shows.
     */
    private int currIndex = 1;
    @Bind(R.id.code_label)
    TextView mCodeLabel;
    @Bind(R.id.code_btn)
    TextView mCodeBtn;
    @Bind(R.id.code_edit)
    EditText mCodeEdit;
    @Bind(R.id.code_layout)
    RelativeLayout mCodeLayout;
    @Bind(R.id.code_input_layout)
    RelativeLayout mCodeInputLayout;

    /**
     * Filled from the intent only in choose mode; getRedPacketBeanList reads its materials list.
     */
    private OrderConfirmBean orderConfirmBean;
    /**
     * Read from the intent, falling back to 0.00 when the extra is absent.
     */
    private double goods_total_price;
    private boolean isChoose;
    /** Dialog */
    private Dialog mPopDlg;

    /**
     * Assigned in initLogics; both redemption paths call luckyPsw on it.
     */
    private IMineLogic mMineLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_red_packet_list);
        ButterKnife.bind(this);
        // initView must run before initListener and initData, because they use the views and the
        // fragment manager it fetches.
        initView();
        initListener();
        initData();
        // The saved tag is restored before replaceContent runs, so the fragment that survived
        // recreation is hidden rather than left visible under the usable tab.
        if (savedInstanceState != null) curFragmentTag = savedInstanceState.getString("curFragmentTag");
        // 默认进页面显示我的可用优惠券列表
        replaceContent(R.id.tab_query_canbe_used);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the visible fragment's tag for onCreate to read back.
        outState.putString("curFragmentTag", curFragmentTag);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Both extras fall back to defaults (false and 0.00) when the caller does not pass them.
        isChoose = getIntent().getBooleanExtra("isChoose", false);
        goods_total_price = getIntent().getDoubleExtra("goods_total_price", 0.00);
        // In choose mode only the usable list stays on screen: the tabs, cursor and code area are
        // hidden, and initData calls setRightMenu a second time, after initView's call.
        if (isChoose) {
            orderConfirmBean = (OrderConfirmBean) getIntent().getSerializableExtra("orderConfirmBean");
            tab_layout.setVisibility(View.GONE);
            queryCursorIv.setVisibility(View.GONE);
            mCodeLayout.setVisibility(View.GONE);
            setRightMenu("不使用", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("isUseRedPacket", false);
                    // Result code 9 with isUseRedPacket false lets the caller tell the choice to
                    // use no packet from a plain back press.
                    setResult(9, intent);

                    finish();
                }
            });
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        setTitle("我的红包/优惠券");
        queryByCanUsedTv = (TextView) findViewById(R.id.tab_query_canbe_used);
        queryByHasUsedTv = (TextView) findViewById(R.id.tab_query_has_used);
        queryByHasExpiredTv = (TextView) findViewById(R.id.tab_query_has_expired);
        queryCursorIv = (ImageView) findViewById(R.id.iv_querytab_cursor);
        tab_layout = (LinearLayout) findViewById(R.id.tab_layout);
        frmtManager = getSupportFragmentManager();
        // queryCursorIv is fetched just above; initOffSet sets its bitmap, so this call has to
        // come after that lookup.
        initOffSet();

        TextView right = (TextView) findViewById(R.id.tv_right);
        // Recolors the right menu text view that setRightMenu fills in below.
        right.setTextColor(getResources().getColor(R.color.txt_ff8200));
        setRightMenu("领红包", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the code-entry dialog with the screen density and mOrderConfirmListenr.
                // That listener reads the typed code from the view stored in its tag.
                mPopDlg = DialogUtil
                    .getOrderPromotionShowDialog(DeviceUtil.getDensity(RedPacketListActy.this), RedPacketListActy.this,
                        mOrderConfirmListenr);
                mPopDlg.show();
            }
        });
    }

    /**
     * 初始化事件监听器
     */
    private void initListener() {
        queryByCanUsedTv.setOnClickListener(this);
        queryByHasUsedTv.setOnClickListener(this);
        queryByHasExpiredTv.setOnClickListener(this);
    }

    private void replaceContent(int selectedId) {
        Fragment frmt = null;
        String tag = null;
        // The manager is fetched again so the transaction uses the activity's current manager.
        frmtManager = getSupportFragmentManager();
        FragmentTransaction tr = frmtManager.beginTransaction();
        // 隐藏当前视图
        if (curFragmentTag != null) {
            Fragment currentFragment = frmtManager.findFragmentByTag(curFragmentTag);
            if (currentFragment != null) tr.hide(currentFragment);
        }
        // An id outside the three tab ids leaves both frmt and tag null.
        switch (selectedId) {
            case R.id.tab_query_canbe_used:
                tag = TAG_QUERYREDPACKETBYCANUSEDFRAGMENT;
                frmt = getQueryRedPacketByCanUsedFragment();
                break;
            case R.id.tab_query_has_used:
                tag = TAG_QUERYREDPACKETBYHASUSEDFRAGMENT;
                frmt = getQueryRedPacketByHasUsedFragment();
                break;
            case R.id.tab_query_has_expired:
                tag = TAG_QUERYREDPACKETBYHASEXPIREDFRAGMENT;
                frmt = getQueryRedPacketByHasExpiredFragment();
                break;
        }
        // 已添加则直接显示，否则添加到容器中
        if (frmt != null && frmt.isAdded()) {
            tr.show(frmt);
        } else {
            // Adding under the tag is what lets the getter methods find this fragment again later.
            tr.add(R.id.tab_redpacket_container, frmt, tag);
        }
        // commitAllowingStateLoss lets the transaction go through even after state has been saved.
        // The cost is that this change may be lost if the activity is then recreated.
        tr.commitAllowingStateLoss();
        // Recorded so that the next call hides this fragment.
        curFragmentTag = tag;
    }

    /**
     * 查询我的可用优惠券/红包
     */
    private RedPacketFragment getQueryRedPacketByCanUsedFragment() {
        // Looking up by tag first reuses an existing or restored fragment instead of creating a
        // duplicate. A new instance is created with the flags false and false; the used tab passes
        // true and false, and the expired tab true and true.
        Fragment fragment = frmtManager.findFragmentByTag(TAG_QUERYREDPACKETBYCANUSEDFRAGMENT);
        if (fragment == null) fragment = RedPacketFragment.newInstance(false, false);
        return (RedPacketFragment) fragment;
    }

    /**
     * 查询我的已用优惠券/红包
     */
    private RedPacketFragment getQueryRedPacketByHasUsedFragment() {
        Fragment fragment = frmtManager.findFragmentByTag(TAG_QUERYREDPACKETBYHASUSEDFRAGMENT);
        if (fragment == null) fragment = RedPacketFragment.newInstance(true, false);
        return (RedPacketFragment) fragment;
    }

    /**
     * 查询我的已过期优惠券/红包
     */
    private RedPacketFragment getQueryRedPacketByHasExpiredFragment() {
        Fragment fragment = frmtManager.findFragmentByTag(TAG_QUERYREDPACKETBYHASEXPIREDFRAGMENT);
        if (fragment == null) fragment = RedPacketFragment.newInstance(true, true);
        return (RedPacketFragment) fragment;
    }

    private void initOffSet() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // The cursor bitmap is stretched to one third of the screen width, matching one tab.
        Bitmap imageResource = getBuleLineBitmap(screenW / 3);
        queryCursorIv.setImageBitmap(imageResource);
        // Division by 3.0 then a cast truncates the result; for example, a screen width of 1081
        // gives 360, 720 and 1080.
        position_one = (int) (screenW / 3.0);// 设置滚动条到下一个的偏移值
        position_two = position_one * 2;// //设置滚动条到下下个的偏移值
        position_three = position_one * 3;// //设置滚动条到最后一个的偏移值
    }

    /**
     * 获得蓝色线条bitmap
     * 
     * @param move_width
     */
    private Bitmap getBuleLineBitmap(int move_width) {
        Bitmap bmImage = BitmapFactory.decodeResource(getResources(), R.drawable.bg_querytab_selected);// 获取蓝色线条
        int w = bmImage.getWidth();
        int h = bmImage.getHeight();
        Matrix matrix = new Matrix();
        // Scales width only, with height kept at factor 1; a 120 px wide image with move_width 360
        // gets a factor of 3.0.
        float scalewidth = (float) move_width / w; // 计算缩放比例
        matrix.postScale(scalewidth, 1);// 设置缩放比例
        // The final true enables filtering, which smooths the stretched pixels.
        return Bitmap.createBitmap(bmImage, 0, 0, w, h, matrix, true);
    }

    @OnClick({ R.id.code_label, R.id.code_btn })
    public void onCodeClick(View view) {
        // A tap on the label swaps it for the input row, and the button submits whatever has been
        // typed.
        switch (view.getId()) {
            case R.id.code_label:
                mCodeInputLayout.setVisibility(View.VISIBLE);
                mCodeLabel.setVisibility(View.GONE);
                break;
            case R.id.code_btn:
                luckyPsw();
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Each case updates the tab colors and swaps the fragment first. Re-tapping the current
        // tab then returns early, with no animation.
        Animation animation = null;
        switch (v.getId()) {
            case R.id.tab_query_canbe_used:
                setChoosedViewStyle(R.id.tab_query_canbe_used);
                replaceContent(R.id.tab_query_canbe_used);
                // From tab 2 the cursor slides from position_one back to 0, and from tab 3 from
                // position_two back to 0.
                if (currIndex != 1) {
                    if (currIndex == 2)
                        animation = new TranslateAnimation(position_one, 0, 0, 0);
                    else if (currIndex == 3) animation = new TranslateAnimation(position_two, 0, 0, 0);
                    currIndex = 1;
                } else {
                    return;
                }
                break;
            case R.id.tab_query_has_used:
                setChoosedViewStyle(R.id.tab_query_has_used);
                replaceContent(R.id.tab_query_has_used);
                if (currIndex != 2) {
                    // From tab 1 the cursor slides from 0 to position_one; with a 1080 px screen,
                    // that is 0 to 360.
                    if (currIndex == 1)
                        animation = new TranslateAnimation(0, position_one, 0, 0);
                    else if (currIndex == 2) animation = new TranslateAnimation(position_two, position_one, 0, 0);
                    else if (currIndex == 3) animation = new TranslateAnimation(position_three, position_one, 0, 0);
                    currIndex = 2;
                } else {
                    return;
                }
                break;
            case R.id.tab_query_has_expired:
                setChoosedViewStyle(R.id.tab_query_has_expired);
                replaceContent(R.id.tab_query_has_expired);
                if (currIndex != 3) {
                    // From tab 1 the cursor slides from 0 to position_two, and from tab 2 from
                    // position_one to position_two.
                    if (currIndex == 1)
                        animation = new TranslateAnimation(0, position_two, 0, 0);
                    else if (currIndex == 2)
                        animation = new TranslateAnimation(position_one, position_two, 0, 0);
                    else if (currIndex == 3) animation = new TranslateAnimation(position_three, position_two, 0, 0);
                    currIndex = 3;
                } else {
                    return;
                }
                break;
        }
        animation.setFillAfter(true);// true:图片停在动画结束位置
        // Each cursor slide lasts 300 ms.
        animation.setDuration(300);
        queryCursorIv.startAnimation(animation);
    }

    private void setChoosedViewStyle(int viewId) {
        // The chosen tab turns orange and the other two turn #333333.
        switch (viewId) {
            case R.id.tab_query_canbe_used:
                queryByCanUsedTv.setTextColor(getResources().getColor(R.color.orange));
                queryByHasUsedTv.setTextColor(Color.parseColor("#333333"));
                queryByHasExpiredTv.setTextColor(Color.parseColor("#333333"));
                break;
            case R.id.tab_query_has_used:
                queryByHasUsedTv.setTextColor(getResources().getColor(R.color.orange));
                queryByCanUsedTv.setTextColor(Color.parseColor("#333333"));
                queryByHasExpiredTv.setTextColor(Color.parseColor("#333333"));
                break;
            case R.id.tab_query_has_expired:
                queryByHasExpiredTv.setTextColor(getResources().getColor(R.color.orange));
                queryByCanUsedTv.setTextColor(Color.parseColor("#333333"));
                queryByHasUsedTv.setTextColor(Color.parseColor("#333333"));
                break;
        }
    }

    @Override
    protected void initLogics() {
        // Must be set before either redemption path runs, since both call luckyPsw on it.
        mMineLogic = getLogicByInterfaceClass(IMineLogic.class);
    }

    /**
     * Public accessor for the choose-mode flag read from the intent.
     */
    public boolean isChoose() {
        return isChoose;
    }

    public List<RedPacketBean> getRedPacketBeanList() {
        // Returns null outside choose mode, or when no bean was passed.
        return orderConfirmBean != null ? orderConfirmBean.getMaterialsList() : null;
    }

    private void luckyPsw() {
        String code = mCodeEdit.getText().toString();
        // An empty code does nothing and shows no message, unlike the dialog path, which shows a
        // toast.
        if (!StringUtil.isEmpty(code)) {
            showProgressDialog("");
            // A progress dialog opens before the request, and each callback closes it.
            mMineLogic.luckyPsw(code, new NdolRequest.NdolCallback() {

                @Override
                public void onResponse(ExecResp resp) {
                    closeProgressDialog();
                    // Success here means OnApiException(resp) returned false; the dialog path
                    // checks for code 200 instead.
                    if (!OnApiException(resp)) {
                        showToast("一只红包悄悄飞入你的口袋~");
                        RedPacketFragment fragment = getQueryRedPacketByCanUsedFragment();
                        // The list is refreshed, and the box cleared, only when the usable
                        // fragment is not hidden.
                        if(fragment != null && !fragment.isHidden()){
                            mCodeEdit.setText("");
                            fragment.refresh(null);
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    closeProgressDialog();
                    // Network failures close the progress dialog and hand off to onNetworkError.
                    onNetworkError();
                }
            }, this);
        }
    }

    /** 领红包弹出框 */
    private View.OnClickListener mOrderConfirmListenr = new View.OnClickListener() {
        // The clicked view's tag holds the dialog's content view, which contains the
        // et_order_content box.
        @Override
        public void onClick(View view) {
            // 输入口令弹出框内容
            View decodeView = (View) view.getTag();
            // 输入口令
            String orderStr = ((EditText) decodeView.findViewById(R.id.et_order_content)).getText().toString();
            // An empty code only shows a toast, and the dialog stays open.
            if (StringUtil.isNullOrEmpty(orderStr)) {
                showToast("请输入口令！");
            } else {
                // 领红包请求后台
                showProgressDialog("");
                mMineLogic.luckyPsw(orderStr, new NdolRequest.NdolCallback() {

                    @Override
                    public void onResponse(ExecResp resp) {
                        closeProgressDialog();
                        // Only code 200 counts as success; any other code shows the server's
                        // message as a toast.
                        if (resp.getCode() == 200) {
                            // The input dialog is dismissed before mPopDlg is reassigned, because
                            // reassigning it drops the only reference to that dialog.
                            if (mPopDlg != null) mPopDlg.dismiss();
                            // The confirmation dialog replaces the input one, and its OK button
                            // runs the refresh below.
                            mPopDlg = DialogUtil.getOrderPromotionOkDialog(
                                    DeviceUtil.getDensity(RedPacketListActy.this), "红包已存入你的账户",
                                    RedPacketListActy.this, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (mPopDlg != null) mPopDlg.dismiss();
                                            // 刷新我的可用红包/优惠券列表
                                            RedPacketFragment fragment = getQueryRedPacketByCanUsedFragment();
                                            // Same visibility check as the inline path: the code
                                            // box is cleared and the list refreshed only when the
                                            // usable fragment is shown.
                                            if(fragment != null && !fragment.isHidden()){
                                                mCodeEdit.setText("");
                                                fragment.refresh(null);
                                            }
                                        }
                                    });
                            mPopDlg.show();
                        } else {
                            // 红包口令不正确
                            showToast(resp.getMessage());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The progress dialog is closed on network errors too, so it never stays
                        // open after a failed request.
                        closeProgressDialog();
                        onNetworkError();
                    }
                }, this);
            }

        }
    };
}
