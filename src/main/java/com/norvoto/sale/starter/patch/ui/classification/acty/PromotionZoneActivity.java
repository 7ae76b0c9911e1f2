/*
 * Shows the goods of one promotion in a pull-to-refresh list, with a cart badge, an amount and buy
 * buttons. onCreate reads the promotion id, type and name that getIntent stored as extras, then
 * sets up the list and adapter and requests the promotion settings and the notice. Each onResume
 * auto-refreshes the list; the refresh calls getGoodsList, and its results reach the adapter
 * through the callback from getGoodsListCallback. The settings response fills the shared setting
 * field, which drives the top banner, the image backgrounds and a rules popup. Until that response
 * arrives, setting stays null, so OnClick checks it before using it.
 */
package com.norvoto.sale.starter.patch.ui.classification.acty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.classification.adapter.PromotionGoodsAdapter;
import com.norvoto.sale.starter.patch.ui.classification.bean.Cart;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsDisplay;
import com.norvoto.sale.starter.patch.ui.classification.bean.PromotionSetting;
import com.norvoto.sale.starter.patch.ui.home.bean.NoticeBean;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

public class PromotionZoneActivity extends BaseGoodsActivity {

    @Bind(R.id.pulllistview)
    NdolPullToRefreshListView mPulllistview;
    @Bind(R.id.root)
    RelativeLayout mRoot;
    @Bind(R.id.tv_left_badge)
    TextView mTvLeftBadge;
    @Bind(R.id.amount_num_txt)
    TextView mAmountNumTxt;
    @Bind(R.id.img_top)
    ImageView mImgTop;
    @Bind(R.id.img_list)
    ImageView mImgList;
    @Bind(R.id.buy_goShop_btn)
    ImageView mBuyGoShopBtn;
    @Bind(R.id.buy_onekey_btn)
    Button mBuyOnekeyBtn;
    @Bind(R.id.buy_submit_btn)
    Button mBuySubmitBtn;

    private PromotionGoodsAdapter mPromotionGoodsAdapter;


    /**
     * Starts the activity with the intent built by getIntent, so the extras match what onCreate
     * reads.
     */
    public static void start(Context context, int promotionId, String promotionType, String promotionName) {
        context.startActivity(getIntent(context, promotionId, promotionType, promotionName));

    }

    /**
     * The extra keys must match the ones read in onCreate; this intent does not set actionGoodsId.
     */
    public static Intent getIntent(Context context, int promotionId, String promotionType, String promotionName) {
        Intent intent = new Intent(context, PromotionZoneActivity.class);
        intent.putExtra("promotionId", promotionId);
        intent.putExtra("promotionType", promotionType);
        intent.putExtra("promotionName", promotionName);
        return intent;
    }

    private String promotionName;
    private PromotionSetting setting;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_promotion);
        ButterKnife.bind(this);
        promotionType = getIntent().getStringExtra("promotionType");
        // Defaults to 0 when the extra is absent.
        promotionId = getIntent().getIntExtra("promotionId", 0);
        promotionName = getIntent().getStringExtra("promotionName");
        // This extra is not put by getIntent, so it stays null when the screen is opened through
        // start.
        actionGoodsId = getIntent().getStringExtra("actionGoodsId");

        queryType = 1;


        if (!StringUtil.isEmpty(promotionName)) {
            setTitle(promotionName);
        } else {
            setTitle("活动");
        }
        sort = 0;

        int w = DeviceUtil.getWidth(PromotionZoneActivity.this);
        // Makes the banner as tall as half the screen width; for example, a width of 1080 px gives
        // a height of 540 px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, (int) (w * 1 / 2f));
        mImgTop.setLayoutParams(lp);
        // Stays hidden until the settings response supplies a non-empty top image.
        mImgTop.setVisibility(View.GONE);
        // This is the same view as mBuyOnekeyBtn, shown here with the text 去凑单.
        Button btnCD = (Button) findViewById(R.id.buy_onekey_btn);
        btnCD.setText("去凑单");
        btnCD.setVisibility(View.VISIBLE);


        // Starts with no items; rows are added only when the goods-list callback returns data.
        mPromotionGoodsAdapter = new PromotionGoodsAdapter(this, null);
        mPromotionGoodsAdapter.setOnGoodsListListerer(this);

        mPulllistview.setBackgroundColor(getResources().getColor(R.color.transparent));
        mPulllistview.setAdapter(mPromotionGoodsAdapter);

        mPulllistview.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Jumps back to the first row before reloading, so new results are seen from the
                // top.
                mPulllistview.getListView().setSelection(0);
                getGoodsList();
            }
        });

        queryNewExclusiveImg();
        doGetNotice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume reloads the list after returning from the cart, search or
        // other screens.
        mPulllistview.autoRefresh();
    }

    @Override
    protected NdolRequest.NdolCallback getGoodsListCallback() {
        return new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                // The adapter is updated only when OnApiException returns false. refreshComplete
                // runs in every case, so the refresh indicator always stops.
                if (!OnApiException(resp)) {
                    ListWrapper<GoodsDisplay> wrapper = (ListWrapper<GoodsDisplay>) resp.getData();
                    mPromotionGoodsAdapter.addAll(wrapper.mList, false);
                }
                mPulllistview.refreshComplete();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
                mPulllistview.refreshComplete();
            }
        };
    }

    @Override
    protected void onCartSyncSuccess(Cart cart) {
        super.onCartSyncSuccess(cart);
        // Redraws the rows after the cart is synced so they reflect the updated cart.
        mPromotionGoodsAdapter.notifyDataSetChanged();
    }


    private void queryNewExclusiveImg() {
        // A failure response or a network error leaves the banner hidden, the list background
        // unset and no rules menu added.
        mGoodSLogic.queryPromotionSetting(promotionId, promotionType, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                // Only a 200 response with settings data applies the settings. Otherwise the top
                // banner stays hidden and no rule menu is added.
                if (resp.getCode() == 200 && resp.getData() != null) {
                    setting = (PromotionSetting) resp.getData();

                    mPromotionGoodsAdapter.setImgbg(setting.getItemImg());

                    if (setting != null && !StringUtil.isNullOrEmpty(setting.getTopImg())) {
                        mImgTop.setVisibility(View.VISIBLE);
                        ImageUtil.displayImageWebP(PromotionZoneActivity.this, mImgTop, setting.getTopImg(), true, R.drawable.white);
                    }
                    ImageUtil.displayImageWebP(PromotionZoneActivity.this, mImgList, setting.getListImg(), true, R.color.main_bg_clolor);

                    // The rules menu appears only when a rule text exists, which also means
                    // showRule runs only after setting is non-null.
                    if (!StringUtil.isEmpty(setting.getRuleDesc())) {
                        setRightMenu("活动规则", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showRule();
                            }
                        });
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, this);
    }

    @OnClick({R.id.buy_submit_btn, R.id.buy_goShop_btn, R.id.img_top, R.id.buy_onekey_btn})
    public void OnClick(View v) {
        // Dispatches on the id of the view that was clicked; ids not listed in the annotation
        // never reach here.
        switch (v.getId()) {
            case R.id.buy_submit_btn:
                MobclickAgent.onEvent(this, "promotion_buy");
                confirmOrder("");
                break;
            case R.id.img_top://进入搜索页
                // Tapping the banner opens search only after the settings have loaded and they
                // enable the button.
                if (setting != null && setting.isHaveButton()) {
                    SearchGoodsActivity.start(this, promotionType);
                }
                break;
            case R.id.buy_onekey_btn://去逛超市
                MobclickAgent.onEvent(this, "promotion_supermarket");
                startActivity(new Intent(this, GoodsListActivity.class));
                // Closes this screen after opening the goods list, so pressing back does not
                // return to the promotion.
                finish();
                break;
            case R.id.buy_goShop_btn:
                MobclickAgent.onEvent(this, "promotion_cart");
                gotoCart();
                break;
        }
    }

    /**
     * Holds the most recent rules popup so the close handlers can dismiss it and showRule can tell
     * whether one is already open.
     */
    PopupWindow mPopWindow;

    private void showRule() {


        // A new popup is built only when none is currently showing, which stops repeated taps from
        // stacking popups.
        if (mPopWindow == null || !mPopWindow.isShowing()) {
            if (StringUtil.isEmpty(setting.getRuleDesc())) {
                return;
            }
            View view = getLayoutInflater().inflate(R.layout.popview_promotion_rule, null);
            TextView ruleTextView = (TextView) view.findViewById(R.id.rule);
            TextView ruleBtn = (TextView) view.findViewById(R.id.rule_btn);
            // The search button shows only when the settings enable it and give it a non-empty
            // label; otherwise it keeps its visibility from the layout.
            if (setting.isHaveButton() && !StringUtil.isEmpty(setting.getButtonName())) {
                ruleBtn.setText(setting.getButtonName());
                ruleBtn.setVisibility(View.VISIBLE);
                ruleBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchGoodsActivity.start(PromotionZoneActivity.this, promotionType);
                        if (mPopWindow != null) {
                            mPopWindow.dismiss();
                        }
                    }
                });
            }
            // The rule text is rendered as HTML, so markup in the description is shown as
            // formatted text.
            ruleTextView.setText(Html.fromHtml(setting.getRuleDesc()));
            // The popup covers the whole screen over a translucent background. Being focusable
            // lets it take key events, including back.
            mPopWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mPopWindow.setFocusable(true);
            mPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_25_transparent));
            mPopWindow.setOutsideTouchable(true);
            // Centred on mRoot, the view returned by getRootview.
            mPopWindow.showAtLocation(getRootview(), Gravity.CENTER, 0, 0);

            // Tapping anywhere on the popup's outer layout closes it.
            view.findViewById(R.id.pop_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopWindow != null) {
                        mPopWindow.dismiss();
                    }
                }
            });
        }
    }


    @Override
    protected View getRootview() {
        return mRoot;
    }

    @Override
    protected TextView getCartBadge() {
        return mTvLeftBadge;
    }

    @Override
    protected TextView getCartAmount() {
        return mAmountNumTxt;
    }

    @Override
    protected void getAnimEndLocation(int[] location) {
        // Gives the end point of the add-to-cart animation: the cart button's window position,
        // moved right by 20 dp converted to pixels.
        mBuyGoShopBtn.getLocationInWindow(location);
        location[0] += DeviceUtil.dip2px(this, 20);
    }

    @Override
    protected void onGetNotice(NoticeBean noticeBean) {
        // When buying is not allowed, both purchase buttons are hidden. Nothing here shows them
        // again when canBuy is true.
        if (!noticeBean.canBuy()) {
            mBuyOnekeyBtn.setVisibility(View.GONE);
            mBuySubmitBtn.setVisibility(View.GONE);
        }

    }
}
