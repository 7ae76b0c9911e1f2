/*
 * Shows one goods item as a web page and lets the user add it to a locally stored cart. It extends
 * GrdBaseActivity, which handles submit and go-to-shop. start opens the screen with a BuyBean.
 * onCreate loads the detail URL into a MyWebViewFragment and queries fresh price data, which is
 * copied into that same bean. Each add-to-cart tap writes an incremented count to GrdDBData. Every
 * resume and every add refreshes the badge and total from GrdDBData, and the share button fetches
 * share data once and then reuses it.
 */
package com.norvoto.sale.starter.patch.ui.grd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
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
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.database.GrdDBData;
import com.norvoto.sale.starter.patch.base.util.BaseTypeConvertUtil;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.logic.impl.GrdLogicImpl;
import com.norvoto.sale.starter.patch.model.ShareInfo;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.BuyBean;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewFragment;
import com.norvoto.sale.starter.patch.ui.widget.ShareBar;

public class GrdGoodsDetalActivity extends GrdBaseActivity {
    /**
     * 防止快速点击
     */
    private static long laststarttime = 0;
    private GrdDBData dataInstance;
    @Bind(R.id.layout)
    RelativeLayout mLayout;
    @Bind(R.id.amount_num_txt)
    TextView mTvTotalPrice;
    @Bind(R.id.buy_submit_btn)
    Button mCartSubmitBtn;
    @Bind(R.id.tv_left_badge)
    TextView mTvGoodsCount;
    private BuyBean buyBean;
    private GrdLogicImpl mGrdLogic = GrdLogicImpl.getInstance(this);
    private ShareBar mShareBar;
    /**
     * Cached share data. It stays null until getGrdShareInfo first succeeds; after that, the share
     * button opens the bar without a new request.
     */
    private ShareInfo mGrdShareInfo;
    public static void start(Context context, BuyBean buyBean) {
        long currenttime = System.currentTimeMillis();
        // laststarttime is static, so this 1500 ms throttle covers every caller. A start at 10,000
        // ms followed by one at 11,000 ms (a difference of 1,000) is dropped silently. One at
        // 11,600 ms (1,600) opens the screen and becomes the new reference. A difference of
        // exactly 1,500 is also dropped.
        if (currenttime - laststarttime > 1500) {
            laststarttime = currenttime;
            Intent intent = new Intent(context, GrdGoodsDetalActivity.class);
            intent.putExtra("buybean", buyBean);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_grdgoods_detail);
        ButterKnife.bind(this);
        setTitle("商品详情");
        setRightMenu(R.drawable.icon_grd_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mGrdShareInfo != null){
                    mShareBar.show();
                }else{
                    getGrdShareInfo();
                }
            }
        });
        // Without extras there is no BuyBean to show, so the screen closes before any view or
        // request depends on it.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }

        dataInstance = GrdDBData.getInstance(GrdGoodsDetalActivity.this);
        buyBean = (BuyBean) getIntent().getExtras().getSerializable("buybean");
        // The org id from the login result, converted from string to int, overwrites whatever org
        // id the caller put on the bean.
        buyBean.setOrg_id(BaseTypeConvertUtil.StringtoInt(FusionConfig.getInstance().getLoginResult().getOrgId()));
        mCartSubmitBtn.setVisibility(View.VISIBLE);

        // On recreation the fragment manager restores the existing web fragment itself, so a new
        // one is added only on first creation.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putString("url", getUrl());
            ft.replace(R.id.content, MyWebViewFragment.newInstance(bundle), MyWebViewFragment.class.getSimpleName());
            ft.commit();
        }
        findViewById(R.id.buy_submit_btn).setOnClickListener(this);
        findViewById(R.id.buy_goShop_btn).setOnClickListener(this);
        TextView buy_onekey_btn = (TextView) findViewById(R.id.buy_onekey_btn);
        buy_onekey_btn.setVisibility(View.VISIBLE);
        buy_onekey_btn.setText(getString(R.string.add_cart));
        // ButterKnife.bind already gave this button a debouncing listener. Setting the activity as
        // listener here replaces it, so taps reach onClick directly.
        buy_onekey_btn.setOnClickListener(this);
        mShareBar = new ShareBar(this, mLayout);
        shoppingCartCheck();
    }

    /**
     * 查询 购物车库存
     */
    private void shoppingCartCheck() {
        mGrdLogic.queryShoppingCart(String.valueOf(buyBean.getId()), new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                // Only a 200 response with a non-empty list updates the bean, and only from the
                // first element. On any other response, or a network error, the bean keeps the
                // values it arrived with in the intent.
                if (resp != null && resp.getCode() == 200 && resp.getData() != null) {
                    ListWrapper<BuyBean> wrapper = (ListWrapper<BuyBean>) resp.getData();
                    if (wrapper.mList != null && !wrapper.mList.isEmpty()) {
                        BuyBean buyBean1 = wrapper.mList.get(0);
                        if (buyBean1 != null) {
                            // These values go into the same bean that onClick later stores in the
                            // cart. A tap before this response arrives therefore stores the
                            // intent's prices.
                            buyBean.setSell_price(buyBean1.getSell_price());
                            buyBean.setImg(buyBean1.getImg());
                            buyBean.setGoods_no(buyBean1.getGoods_no());
                            buyBean.setSale(buyBean1.getSale());
                            buyBean.setMarket_price(buyBean1.getMarket_price());
                            buyBean.setInstallment_period(buyBean1.getInstallment_period());
                            buyBean.setInstallment_price(buyBean1.getInstallment_price());
                            buyBean.setInstallment_tip(buyBean1.getInstallment_tip());
                            buyBean.setInstallment_free_tip(buyBean1.getInstallment_free_tip());
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resetview();
    }

    @OnClick({R.id.buy_onekey_btn})
    @Override
    public void onClick(View v) {
        // The base class handles buy_submit_btn and buy_goShop_btn; this override adds only the
        // one-key add-to-cart button.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.buy_onekey_btn:  //加入购物车
                // A bean whose is_state is 2 shows the in_a_short_inventory message and is not
                // added.
                if (buyBean.getIs_state() == 2) {
                    showToast(R.string.in_a_short_inventory);
                } else {
                    // The floating "+price" text appears only for a positive sell price. The cart
                    // update below runs either way.
                    if(buyBean.getSell_price() > 0){
                        final TextView anim = addViewAnim();
                        if(anim != null){
                            final Animation animationText = AnimationUtils.loadAnimation(this, R.anim.applaud_animation);
                            anim.setText("+" + buyBean.getSell_price());
                            animationText.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    anim.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    anim.setVisibility(View.GONE);
                                    // Removal is posted, so the view leaves mLayout after the
                                    // animation callback returns rather than while it is still
                                    // running.
                                    anim.post(() -> mLayout.removeView(anim));
                                }
                            });
                            anim.startAnimation(animationText);
                        }
                    }
                    // The stored count for this id is read and one is added before saving. For
                    // example, an item already stored twice is saved with num 3.
                    int num = dataInstance.getgrd_GoodsNum("" + buyBean.getId());
                    buyBean.setNum(num + 1);
                    dataInstance.addGrdData(buyBean);
                    mTvGoodsCount.setVisibility(View.VISIBLE);
                    mTvGoodsCount.setText("" + dataInstance.getGoodsNumbers());
                    fillGoodsAmounts();
                }

                break;

            default:
                break;

        }
    }

    /**
     * Runs on every resume, so the badge and total are re-read from GrdDBData each time the screen
     * returns to the foreground.
     */
    private void resetview() {
        if (dataInstance != null) {
            if (mTvGoodsCount != null) {
                // With no stored beans the badge is hidden but keeps its layout space, and its
                // text is reset to 0.
                if (dataInstance.getgrd_Beans().size() > 0) {
                    mTvGoodsCount.setVisibility(View.VISIBLE);
                    mTvGoodsCount.setText("" + dataInstance.getGoodsNumbers());
                } else {
                    mTvGoodsCount.setVisibility(View.INVISIBLE);
                    mTvGoodsCount.setText("0");
                }
            }
            // updateGrdAllMoney must run before fillGoodsAmounts so the total it reads is current.
            dataInstance.updateGrdAllMoney();

        }
        fillGoodsAmounts();
    }

    /**
     * 刷新总价
     */
    private void fillGoodsAmounts(){
        if(mTvTotalPrice != null){
            mTvTotalPrice.setText("￥" + dataInstance.getgrd_allMoney());
        }
    }

    /**
     * Creates a hidden TextView anchored to the bottom of mLayout near the total price. With a
     * density of 3, the left margin is the price view's left plus 6 px and the bottom margin is
     * its top plus 90 px. The caller removes the view once its animation ends.
     */
    public TextView addViewAnim() {
        final TextView anim = new TextView(this);
        anim.setTextSize(20);
        anim.setTextColor(getResources().getColor(R.color.bg_titleBar));
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        param.setMargins(mTvTotalPrice.getLeft() + (int) (2 * DeviceUtil.getDensity(this)), 0, 0, mTvTotalPrice.getTop() + (int) (30 * DeviceUtil.getDensity(this)));
        anim.setLayoutParams(param);
        anim.setVisibility(View.GONE);
        mLayout.addView(anim);
        return anim;
    }

    private String getUrl() {
        // Builds the detail page address from the host, the logged-in org id, the bean's partner
        // SKU and its id. With no bean the result is an empty string.
        return buyBean != null ? TextUtils.concat("http://", FusionCode.Common.HOST, "/",
                "function/goods/dndGoodsDetail.html", "?",
                "orgId=", FusionConfig.getInstance().getLoginResult().getOrgId(), "&partnerSnSku=", buyBean.getPartner_sn_sku(), "&geId=", String.valueOf(buyBean.getId())).toString() : "";
    }

    private void getGrdShareInfo(){
        // Only a 200 response with data caches the info and opens the bar. Otherwise nothing
        // changes, and the next share tap requests again.
        mGrdLogic.getGrdGoodsShareInfo(buyBean.getId(), buyBean.getPartner_sn_sku(), new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                if(resp.getCode() == 200 && resp.getData() != null){
                    mGrdShareInfo = (ShareInfo)resp.getData();
                    mShareBar.setShareInfo(mGrdShareInfo);
                    mShareBar.show();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, this);
    }

    // 点击返回键关闭 ShareBar
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press goes to the share bar first. When goback returns true the event is consumed
        // and the activity stays open.
        if(keyCode == KeyEvent.KEYCODE_BACK && mShareBar != null){
            if(mShareBar.goback()){
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
