/*
 * Base screen for goods-listing activities. It keeps the local cart in DBData in step with the
 * on-screen quantity controls, the price totals and the cart badge, and it runs two checkout
 * paths. A subclass calls initView once its layout is set; initView binds the bottom-bar views,
 * builds the BuyAdapter and wires the cart, settle and one-key-buy buttons. Quantity changes from
 * the list rows and from the enlarged-image popup all pass through update, which writes DBData,
 * refreshes the adapter and redraws the totals through endCallBack. One-key buy chains a token
 * request into a purchase request, then hands off to a payment utility or a result screen, and
 * comes back through onActivityResult when a pay password or check page is needed.
 */
package com.norvoto.sale.starter.patch.ui.home;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.error.VolleyError;
import com.google.gson.JsonElement;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.NdolRequest.NdolCallback;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.database.DBData;
import com.norvoto.sale.starter.patch.base.util.BaseTypeConvertUtil;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.PayResult;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.dialoginterface.DialogInterface;
import com.norvoto.sale.starter.patch.base.util.pay.AlipayUtil;
import com.norvoto.sale.starter.patch.base.util.pay.WXPayUtil;
import com.norvoto.sale.starter.patch.logic.IGoodSLogic;
import com.norvoto.sale.starter.patch.logic.IMainLogic;
import com.norvoto.sale.starter.patch.logic.IMyLifeLogic;
import com.norvoto.sale.starter.patch.logic.IShoppingLogic;
import com.norvoto.sale.starter.patch.model.GenerateOrder;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.classification.acty.ClassificationActivity;
import com.norvoto.sale.starter.patch.ui.classification.acty.OnkeyBuyConfirmActy;
import com.norvoto.sale.starter.patch.ui.classification.acty.ShoppingActy;
import com.norvoto.sale.starter.patch.ui.classification.adapter.BuyAdapter;
import com.norvoto.sale.starter.patch.ui.classification.adapter.OnGoodsImgClickListener;
import com.norvoto.sale.starter.patch.ui.classification.bean.OrderConfirmBean;
import com.norvoto.sale.starter.patch.ui.exchangerresult.ExchangerResultActivity;
import com.norvoto.sale.starter.patch.ui.grd.PasswordDialogActivity;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.BuyBean;
import com.norvoto.sale.starter.patch.ui.home.search.SearchActivity;
import com.norvoto.sale.starter.patch.ui.mine.address.acty.AddMyAddressActy;
import com.norvoto.sale.starter.patch.ui.mine.address.acty.AddressListActy;
import com.norvoto.sale.starter.patch.ui.mine.user.UserAccountBoundActivity;
import com.norvoto.sale.starter.patch.ui.order.OrderConfirmActivity;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 与页面相关的数据层操作
 * <p/>
 * 添加，减少，获取，求和
 */
public class GoodsBaseActivity extends BasicActivity implements DialogInterface, OnGoodsImgClickListener {
    /**
     * Logic objects looked up by interface in initLogics. The settle button uses mGoodSLogic, and
     * the one-key-buy chain uses mainLogic for the token and shoppingLogic for the purchase.
     */
    public IMainLogic mainLogic;
    public IGoodSLogic mGoodSLogic;
    public IMyLifeLogic myLifeLogic;
    public IShoppingLogic shoppingLogic;

    /**
     * Organisation and area ids from the login result, read in onCreate, initView and onResume.
     * org_id is parsed to an int and stamped on each bean written to the cart.
     */
    public String org_id, area_id;
    /**
     * Created by initAdapter, or on first use by adapter(). update and the popup's quantity
     * watcher call notifyDataSetChanged on it without a null check.
     */
    public BuyAdapter adapter;
    public View parentView;
    public RelativeLayout parentLayout;
    /**
     * Enlarged-image popup. onImgClick builds a new one only when none is showing, and tapping its
     * backdrop dismisses it and resets this field to null.
     */
    public PopupWindow mImagePopView;

    /**
     * Cart count badge. It stays null on layouts without tv_left_badge, and updateBadgeView(int,
     * String) then does nothing.
     */
    public TextView badgeView;
    public TextView goodsAmounts;//需要支付
    /**
     * Drawn with a strike-through in initView. fillSaveAmounts fills it from DBData's saved-money
     * figure, not from the amount to pay.
     */
    public TextView totalAmounts;//总价
    public Button buySubmitBtn;
    public Button buy_onekey_btn;
    /**
     * Child count of parentLayout, taken before the first floating price label is added.
     * addViewAnim uses it to find the previous label at that index and remove it.
     */
    public int numChild;
    /**
     * Pay password returned by the password screen under request 13. It is sent with the next
     * one-key purchase and reset to empty as soon as any purchase response arrives.
     */
    private String paypassword = "";
    public boolean validateShoppingGoods = false;
    /**
     * Optional subclass hook. It is called after a successful one-key buy has cleared the cart, so
     * the subclass can reset its own views.
     */
    private SuperResetViewLnterface onSuperResetView;

    public SuperResetViewLnterface getOnSuperResetView() {
        return onSuperResetView;
    }

    public void setOnSuperResetView(SuperResetViewLnterface onSuperResetView) {
        this.onSuperResetView = onSuperResetView;
    }

    /**
     * Lazy accessor: the first call builds the adapter, which also loads the current quantity map
     * from DBData. Later calls return the same instance until initAdapter runs again.
     */
    public BuyAdapter adapter() {
        if (adapter == null) initAdapter();
        return adapter;
    }

    public View mPopContent;

    /**
     * Redraws both price labels from DBData after any cart change. Each filler skips its label
     * when that view was not found.
     */
    public void endCallBack() {
        fillGoodsAmounts();
        fillSaveAmounts();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        org_id = FusionConfig.getInstance().getLoginResult().getOrgId();
        area_id = FusionConfig.getInstance().getLoginResult().getAreaId();
    }

    /**
     * Binds the shared bottom-bar views by id, so it must run after the subclass has set its
     * layout. Views missing from a layout are left null and their feature is skipped. goodsAmounts
     * and parentLayout are assigned without a check, and the add animation reads both of them.
     */
    public void initView() {
        if (findViewById(R.id.tv_left_badge) != null) badgeView = (TextView) findViewById(R.id.tv_left_badge);
        parentLayout = (RelativeLayout) findViewById(R.id.layout);
        org_id = FusionConfig.getInstance().getLoginResult().getOrgId();
        area_id = FusionConfig.getInstance().getLoginResult().getAreaId();
        goodsAmounts = (TextView) findViewById(R.id.amount_num_txt);
        // The struck-through total label is optional, so layouts without total_num_txt leave
        // totalAmounts null.
        if (findViewById(R.id.total_num_txt) != null) {
            totalAmounts = (TextView) findViewById(R.id.total_num_txt);
            totalAmounts.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // The adapter is built before the buttons are wired, so rows can show cart counts as soon
        // as a subclass fills them.
        initAdapter();

        initGotoCart();
        initGotoOrderConfirm();

        // The one-key button is only made visible on the classification and search screens.
        // Elsewhere it keeps the visibility set in the layout but still gets this listener.
        if (findViewById(R.id.buy_onekey_btn) != null) {
            buy_onekey_btn = (Button) findViewById(R.id.buy_onekey_btn);
            if (this instanceof ClassificationActivity || this instanceof SearchActivity) {
                buy_onekey_btn.setVisibility(View.VISIBLE);
            }
            buy_onekey_btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The button is disabled at once to block double taps. Every exit path enables
                    // it again, either right here or when the token or purchase request ends.
                    buy_onekey_btn.setEnabled(false);
                    if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
                        // Without a login, the login screen is opened through an implicit action
                        // and no purchase is attempted.
                        Intent intentLogin = new Intent("com.norvoto.sale.starter.action.LOGIN");
                        startActivity(intentLogin);
                        buy_onekey_btn.setEnabled(true);
                    } else {
                        // A bound mobile number is required. Without one, a dialog offers to open
                        // the binding screen instead of buying.
                        if (StringUtil.isNullOrEmpty(FusionConfig.getInstance().getLoginResult().getMobile())) {
                            showBoundMobileDialog();
                            buy_onekey_btn.setEnabled(true);
                        } else {
                            oneKeyBuy();
                        }
                    }
                }
            });
        }
    }

    /**
     * The cart shortcut is wired only when the layout has buy_goShop_btn.
     */
    protected void initGotoCart() {
        if (findViewById(R.id.buy_goShop_btn) != null) {
            findViewById(R.id.buy_goShop_btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    goToCart();
                }
            });
        }
    }

    /**
     * Records an analytics event, then opens the cart screen.
     */
    public void goToCart() {
        MobclickAgent.onEvent(GoodsBaseActivity.this, "supermarket_cart");
        startActivity(new Intent(GoodsBaseActivity.this, ShoppingActy.class));
    }

    /**
     * Wires the settle button. It reads the cart as three strings: regular, activity and seckill
     * goods, in the order the one-key path names them. It asks the server to confirm the order,
     * then opens OrderConfirmActivity with the returned bean.
     */
    protected void initGotoOrderConfirm() {
        if (findViewById(R.id.buy_submit_btn) != null) {
            buySubmitBtn = (Button) findViewById(R.id.buy_submit_btn);
            buySubmitBtn.setText(R.string.txt_account);
            buySubmitBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    buySubmitBtn.setEnabled(false);
                    String[] ids = DBData.getInstance(GoodsBaseActivity.this).getIdsAndNums();
                    // All three strings empty means the cart holds nothing, so the user gets a
                    // toast and no request is sent.
                    if (TextUtils.isEmpty(ids[0]) && TextUtils.isEmpty(ids[1]) && TextUtils.isEmpty(ids[2])) {
                        CustomToast.showToast(GoodsBaseActivity.this, R.string.txt_tips_no_goods);
                        buySubmitBtn.setEnabled(true);
                    } else {
                        showProgressDialog(R.string.loading_data_please_wait);
                        mGoodSLogic.confirmOrder(ids[0], ids[1], ids[2], false, new NdolCallback() {
                            @Override
                            public void onResponse(ExecResp response) {
                                closeProgressDialog();
                                // The button is re-enabled before the early returns below, so
                                // neither an API error nor an empty body leaves it disabled. The
                                // null check guards the case where the view was never bound.
                                if (buySubmitBtn != null) {
                                    buySubmitBtn.setEnabled(true);
                                }
                                // When OnApiException reports the response as an exception, this
                                // callback stops here.
                                if (OnApiException(response)) {
                                    return;
                                }
                                if (response.getData() == null) {
                                    return;
                                }
                                final OrderConfirmBean orderConfirmBean = (OrderConfirmBean) response.getData();
                                // A positive coupon threshold above the order total shows a
                                // warning first. For example, threshold 50 and total 38 shows the
                                // dialog, total 60 goes straight on, and threshold 0 always skips
                                // the check.
                                if (orderConfirmBean.getCoupon_thresold() > 0 && orderConfirmBean.getTotal_price() < orderConfirmBean.getCoupon_thresold()) {
                                    // Confirming still continues to order confirmation without the
                                    // offer. Cancelling only closes the dialog, so the user can
                                    // keep shopping.
                                    final MyDialog myDialog = new MyDialog(GoodsBaseActivity.this, "订单不满" + orderConfirmBean.getCoupon_thresold() + "元不能参加砸我8的活动喔", "  ", "就这样吧", "我再逛逛");
                                    myDialog.setOnClickListener(R.id.dm_btn_ok, new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            OrderConfirmActivity.start(GoodsBaseActivity.this, OrderConfirmActivity.TYPE_SHOP, orderConfirmBean);
                                            // When this screen is the search screen, it is
                                            // finished after handing off to order confirmation.
                                            if (GoodsBaseActivity.this instanceof SearchActivity)
                                                finishActivity(SearchActivity.class);
                                            myDialog.cancel();
                                        }
                                    });
                                    myDialog.setOnClickListener(R.id.dm_btn_cancel, new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            myDialog.cancel();
                                        }
                                    });
                                    myDialog.setButtonTextColor(R.id.dm_btn_ok, getResources().getColor(R.color.gray_dark));
                                    myDialog.show();
                                } else {
                                    OrderConfirmActivity.start(GoodsBaseActivity.this, OrderConfirmActivity.TYPE_SHOP, orderConfirmBean);
                                    if (GoodsBaseActivity.this instanceof SearchActivity)
                                        finishActivity(SearchActivity.class);
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Network failure: the user is notified, the progress dialog
                                // closes and the settle button is enabled again.
                                onNetworkError();
                                closeProgressDialog();
                                if (buySubmitBtn != null) {
                                    buySubmitBtn.setEnabled(true);
                                }
                            }
                        }, this);
                    }
                }
            });
        }
    }

    /**
     * Builds a fresh, empty adapter seeded with DBData's current quantity map, so rows show counts
     * already in the cart. An add goes through setAnim, which writes the cart only when the fly-in
     * animation ends. A remove updates the cart at once and refreshes the badge, hiding it when
     * the cart count reaches zero.
     */
    public void initAdapter() {
        adapter = new BuyAdapter(new ArrayList<BuyBean>(), this, DBData.getInstance(this).getMapNum());
        adapter.setOnGoodsImgClickListener(this);
        adapter.setOnUpdateGoodsNumListener(new BuyAdapter.OnUpdateGoodsNumListener() {
            @Override
            public void update(boolean isAdd, BuyBean buyBean, TextView numText, ImageView add, ImageView reduce) {
                if (isAdd)
                    setAnim(isAdd, buyBean, numText, add, reduce);
                else {
                    GoodsBaseActivity.this.update(isAdd, buyBean, numText, add, reduce);
                    updateBadgeView(DBData.getInstance(GoodsBaseActivity.this).getGoodsNumbers() == 0 ? View.INVISIBLE : View.VISIBLE, DBData.getInstance(GoodsBaseActivity.this).getGoodsNumbers() + "");
                }
            }
        });
    }

    @Override
    protected void initLogics() {
        mainLogic = getLogicByInterfaceClass(IMainLogic.class);
        mGoodSLogic = getLogicByInterfaceClass(IGoodSLogic.class);
        myLifeLogic = getLogicByInterfaceClass(IMyLifeLogic.class);
        shoppingLogic = getLogicByInterfaceClass(IShoppingLogic.class);
    }


    /**
     * First step of one-key buy: it requests a token with the user's id and verify code, then
     * passes the token and the three cart strings to doOnkeyBuyReq. The login values are captured
     * as finals before the request, so the purchase uses the same ones. An API error, an empty
     * body or a network error ends the chain, closes the progress dialog and re-enables the
     * one-key button.
     */
    private void generateToken(final String goodsInfos, final String activityGoodsInfos, final String secKillGoodsInfos) {
        final String userId = StringUtil.toStringVal(FusionConfig.getInstance().getLoginResult().getUserId());
        final String verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
        final String orgId = FusionConfig.getInstance().getLoginResult().getOrgId();
        final String areaId = FusionConfig.getInstance().getLoginResult().getAreaId();
        mainLogic.generateToken(userId, verifyCode, 100, new NdolRequest.NdolCallback() {

            @Override
            public void onResponse(ExecResp response) {
                if (OnApiException(response)) {
                    closeProgressDialog();
                    if (buy_onekey_btn != null) {
                        buy_onekey_btn.setEnabled(true);
                    }
                    return;
                }
                if (response.getData() == null) {
                    closeProgressDialog();
                    if (buy_onekey_btn != null) {
                        buy_onekey_btn.setEnabled(true);
                    }
                    return;
                }
                JsonElement data = (JsonElement) response.getData();
                // The token arrives as a JSON element whose toString keeps JSON quotes. Those
                // quotes are stripped, so a JSON string "abc" becomes abc before it is sent.
                String token = data.toString().replace("\"", "");
                doOnkeyBuyReq(userId, verifyCode, orgId, areaId, goodsInfos, activityGoodsInfos, secKillGoodsInfos, token);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onNetworkError();
                closeProgressDialog();
                if (buy_onekey_btn != null) {
                    buy_onekey_btn.setEnabled(true);
                }
            }
        }, this);

    }

    /**
     * Entry point for one-key buy. onActivityResult also calls it again after a pay password is
     * entered, and it re-reads the cart each time so a retry uses the current contents. An empty
     * cart shows a toast and re-enables the button.
     */
    private void oneKeyBuy() {
        String[] ids = DBData.getInstance(this).getIdsAndNums();
        if (TextUtils.isEmpty(ids[0]) && TextUtils.isEmpty(ids[1]) && TextUtils.isEmpty(ids[2])) {
            CustomToast.showToast(this, R.string.txt_tips_no_goods);
            if (buy_onekey_btn != null) {
                buy_onekey_btn.setEnabled(true);
            }
        } else {
            showProgressDialog(R.string.loading_data_please_wait);
            generateToken(ids[0], ids[1], ids[2]);
        }
    }

    /**
     * Sends the purchase with the token and any stored pay password. A 200 response with an order
     * body clears the cart, stores the order number and coupon flag in FusionConfig, then
     * dispatches by pay_type. Type "1" goes to AlipayUtil with mAlipayHandler, "3" goes to
     * WXPayUtil, and any other value opens the result screen as a success. Other codes show the
     * message through doOnkeyBuyErrorLogic and may open a follow-up screen.
     */
    private void doOnkeyBuyReq(String userId, String verifyCode, String orgId, String areaId, String goodsInfos, String activityGoodsInfos, String secKillGoodsInfos, String token) {
        shoppingLogic.onKeyBuyAntidupReq(userId, verifyCode, orgId, areaId, goodsInfos, activityGoodsInfos, secKillGoodsInfos, String.valueOf(3), token, paypassword, new NdolCallback() {
            @Override
            public void onResponse(ExecResp response) {
                if (buy_onekey_btn != null) {
                    buy_onekey_btn.setEnabled(true);
                }
                closeProgressDialog();
                // Reset on every response, so an entered password is used for one attempt only.
                paypassword = "";
                if (response.getCode() == 200) {
                    GenerateOrder generateOrder = (GenerateOrder) response.getData();
                    if (generateOrder != null) {
                        FusionConfig.getInstance().orderNo = generateOrder.getOrder_no();
                        // The flag is true only when have_coupon is exactly the string "true";
                        // null or any other text gives false.
                        FusionConfig.getInstance().hasTouchZaEgg = "true".equals(generateOrder.getHave_coupon());
                        // The cart is emptied before payment starts, so it stays empty whatever
                        // the payment outcome is.
                        DBData.getInstance(GoodsBaseActivity.this).clearCart(false);
                        if (getOnSuperResetView() != null) getOnSuperResetView().resetViewLnterface();
                        if ("1".equals(generateOrder.getPay_type())) {
                            AlipayUtil.payOrderByAlipay(FusionConfig.getInstance().getLoginResult().getUserId() + "", generateOrder.getOrder_no(), GoodsBaseActivity.this, mAlipayHandler);
                        } else if ("3".equals(generateOrder.getPay_type())) {
                            WXPayUtil.payOrderByWx(FusionConfig.getInstance().getLoginResult().getUserId() + "", generateOrder.getOrder_no(), GoodsBaseActivity.this, "wx_order_pay");
                        } else {
                            Intent intent = new Intent(getApplicationContext(), ExchangerResultActivity.class);
                            intent.putExtra("exchanger", true);
                            startActivity(intent);
                        }
                        if (GoodsBaseActivity.this instanceof SearchActivity) finishActivity(SearchActivity.class);
                    } else {
                        // A 200 response without an order body is treated as an error and only
                        // shows the server message.
                        doOnkeyBuyErrorLogic(response);
                    }
                } else {
                    doOnkeyBuyErrorLogic(response);
                    // Codes 504 and 506 both open the password screen under request 13 and differ
                    // only in the boolean passed to getIntent. Code 505 opens a web check page
                    // under request 14, and an OK from it leads to the password screen.
                    // onActivityResult then retries with the entered password.
                    switch (response.getCode()) {
                        case 504:
                            startActivityForResult(PasswordDialogActivity.getIntent(GoodsBaseActivity.this, true), 13);
                            break;
                        case 505:
                            startActivityForResult(MyWebViewActivity.getIntent(GoodsBaseActivity.this,
                                    "",
                                    "https://m.shop.example/api/goTrynTimesValidationPage?" + FusionConfig.getInstance().getLoginResult().getUserAndVerifycode(), true), 14);
                            break;
                        case 506:
                            startActivityForResult(PasswordDialogActivity.getIntent(GoodsBaseActivity.this, false), 13);
                            break;
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onNetworkError();
                if (buy_onekey_btn != null) {
                    buy_onekey_btn.setEnabled(true);
                }
                closeProgressDialog();

            }
        }, this);
    }

    /**
     * Joins the message and code with "%%" and splits them back apart, so mCode[0] is the message
     * text and mCode[1] the code as a string. For example, message "x" with code 302 gives ["x",
     * "302"]. Codes 301 and 302 show a one-button dialog that opens the matching screen on tap.
     * Any other code shows the message as a toast when the message is not empty.
     */
    private void doOnkeyBuyErrorLogic(ExecResp response) {
        String msg_Code = response.getMessage() + "%%" + response.getCode();
        if (msg_Code.contains("%%")) {
            final String[] mCode = msg_Code.split("%%");
            if (mCode.length > 0 && mCode[1] != null && mCode[0] != null) {
                // 302 跳转地址列表，301 跳转一键购确认页
                if ("302".equals(mCode[1]) || "301".equals(mCode[1])) {
                    final MyDialog myDialog = new MyDialog(GoodsBaseActivity.this, mCode[0] + "", "确定");
                    // The screen is chosen inside the click handler from the captured code, so a
                    // single listener serves both 301 and 302.
                    myDialog.setOnClickListenerNormal(R.id.dm_btn_ok, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("302".equals(mCode[1])) {
                                Intent intent = new Intent(GoodsBaseActivity.this, AddressListActy.class);
                                startActivity(intent);
                            } else if ("301".equals(mCode[1])) {
                                Intent intent = new Intent(GoodsBaseActivity.this, OnkeyBuyConfirmActy.class);
                                startActivity(intent);
                            }
                            myDialog.cancel();
                        }

                    });
                    myDialog.show();
                } else {
                    String resultMsg = mCode[0];
                    if (!TextUtils.isEmpty(resultMsg)) {
                        CustomToast.showToast(this, resultMsg);
                    }
                }
            }
        } else {
            String resultMsg = response.getMessage();
            if (!TextUtils.isEmpty(resultMsg)) {
                CustomToast.showToast(this, resultMsg);
            } else {
                CustomToast.showToast(this, "小8遇到一个卡壳问题，请稍候再试");
            }
        }
    }

    /**
     * Offers to open the account-binding screen. Each button dismisses the dialog, and the caller
     * has already re-enabled the one-key button.
     */
    private void showBoundMobileDialog() {
        final MyDialog myDialog = new MyDialog(this, "小8提示", "为了更好地为您服务，请您绑定一个手机号", "立即绑定", "取消", true);
        myDialog.setOnClickListener(R.id.dm_btn_ok, new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mobileBindPage = new Intent(GoodsBaseActivity.this, UserAccountBoundActivity.class);
                startActivity(mobileBindPage);
                myDialog.dismiss();
            }
        });
        myDialog.setOnClickListener(R.id.dm_btn_cancel, new OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        super.setmIsPaused(false);
        if (requestCode == 13 && resultCode == RESULT_OK) {
            // The password screen returns its value in the "password" extra.
            paypassword = data.getStringExtra("password");
            if (!StringUtil.isNullOrEmpty(paypassword)) {
                oneKeyBuy();
            } else {
                if (buy_onekey_btn != null) {
                    buy_onekey_btn.setEnabled(true);
                }
            }
        } else {
            if (buy_onekey_btn != null) {
                buy_onekey_btn.setEnabled(true);
            }
        }
        if (requestCode == 14 && resultCode == RESULT_OK) {
            startActivityForResult(new Intent(this, PasswordDialogActivity.class), 13);
        }
    }

    /**
     * Receives the pay result posted back through this handler by AlipayUtil. Only what == 2 is
     * handled, with msg.obj as the raw result string parsed by PayResult. Either outcome opens
     * ExchangerResultActivity, with the "exchanger" extra true on success and false otherwise.
     */
    private Handler mAlipayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2: {
                    // 支付宝回调
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    KLog.d(getClass().getName(), "支付宝返回    payResult.toString()：" + payResult.toString());
                    KLog.d(getClass().getName(), "支付宝返回    resultInfo：" + resultInfo);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent(getApplicationContext(), ExchangerResultActivity.class);
                        intent.putExtra("exchanger", true);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), ExchangerResultActivity.class);
                        intent.putExtra("exchanger", false);
                        startActivity(intent);
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * Shows a floating "+price" label near the amount text and plays applaud_animation on it.
     * setAnim calls it once the dot has reached the total, after filling mAmountNumTxtLocation.
     * The left edge sits 10dp right of the amount label's window x. The bottom margin is the
     * amount label's top plus 20dp on the classification screen, or plus 10dp elsewhere.
     */
    public void addViewAnim(final BuyBean buyBean, final boolean useMarketingPrice) {
        final TextView anim = new TextView(this);
        anim.setTextSize(20);
        anim.setTextColor(getResources().getColor(R.color.bg_titleBar));
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        int left = mAmountNumTxtLocation[0] + DeviceUtil.dip2px(GoodsBaseActivity.this, 10);
        int top = goodsAmounts.getTop();
        param.setMargins(left, 0, 0, top + DeviceUtil.dip2px(GoodsBaseActivity.this, (this instanceof ClassificationActivity) ? 20 : 10));
        anim.setLayoutParams(param);

        // The label starts hidden, becomes visible only when the animation starts, and is hidden
        // again when it ends.
        anim.setVisibility(View.GONE);

        // The first call records the layout's own child count; every label added below then sits
        // at that index.
        if (numChild == 0) {
            numChild = parentLayout.getChildCount();
        }

        // A label left over from the previous add is removed first, so repeated taps replace it
        // instead of stacking labels.
        if (parentLayout.getChildCount() == (numChild + 1)) {
            parentLayout.removeViewAt(numChild);
        }

        parentLayout.addView(anim);

        //加载动画
        Animation animationText = AnimationUtils.loadAnimation(this, R.anim.applaud_animation);

        // The label shows the marketing price for per-day items. Otherwise it shows the VIP price
        // when the user is VIP and that price is positive, and the sell price in every other case.
        // setAnim always passes useMarketingPrice as false.
        anim.setText("+" + (useMarketingPrice ? buyBean.getMarketing_price() :
                (FusionConfig.getInstance().isVip() && buyBean.getVipSalePrice() > 0 ? buyBean.getVipSalePrice() : buyBean.getSell_price())));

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
            }
        });
        anim.startAnimation(animationText);
    }

    /**
     * Opens a full-screen popup showing the enlarged image, title and prices. For normal goods it
     * also shows quantity controls that share update with the list rows. Nothing happens for a
     * null bean or while a popup is already showing.
     */
    @Override
    public void onImgClick(final BuyBean bean) {
        if (bean != null) {
            if (mImagePopView == null || !mImagePopView.isShowing()) {
                mPopContent = getLayoutInflater().inflate(R.layout.popview_goods_bigimg, null);
                mImagePopView = new PopupWindow(mPopContent, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                mImagePopView.setFocusable(true);
                mImagePopView.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_25_transparent));
                mImagePopView.setOutsideTouchable(true);
                // Tapping the backdrop dismisses the popup and drops the reference, so the next
                // image tap builds a fresh one.
                mPopContent.findViewById(R.id.pop_layout).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mImagePopView != null) {
                            mImagePopView.dismiss();
                            mImagePopView = null;
                        }
                    }
                });

                Button crazy_btn = (Button) mPopContent.findViewById(R.id.crazy_btn);
                ImageView goodsimg = (ImageView) mPopContent.findViewById(R.id.goodsimg);
                final ImageView add = (ImageView) mPopContent.findViewById(R.id.add);
                final ImageView reduce = (ImageView) mPopContent.findViewById(R.id.reduce);
                final EditText numText = (EditText) mPopContent.findViewById(R.id.numText);
                TextView goodsPrice = (TextView) mPopContent.findViewById(R.id.goodsPrice);
                TextView title = ((TextView) mPopContent.findViewById(R.id.projuctTitle));

                TextView vipPrice = (TextView) mPopContent.findViewById(R.id.tv_vip_sale_price);
                View vipView = mPopContent.findViewById(R.id.layout_vip_sale_price);
                final LinearLayout promorionList = (LinearLayout) mPopContent.findViewById(R.id.lin_buy_promorionList);

                ImageUtil.displayFitCenterImage(this, goodsimg, new StringBuffer(bean.getImg()).append("@.webp").toString(), R.drawable.white);

                title.setText(bean.getName());

                // All controls start hidden; the branches below reveal the ones that apply.
                crazy_btn.setVisibility(View.GONE);
                reduce.setVisibility(View.GONE);
                numText.setVisibility(View.GONE);
                add.setVisibility(View.GONE);

                //vip价拼接
                if (bean.getVipSalePrice() > 0) {
                    vipPrice.setText("￥" + bean.getVipSalePrice());
                    vipView.setVisibility(View.VISIBLE);
                } else {
                    vipPrice.setText("￥");
                    vipView.setVisibility(View.GONE);
                }

                // Per-day goods (is_per_day 1) show the marketing price and a single claim button
                // instead of quantity controls. The button works only while stock remains, and it
                // adds exactly one unit through update(bean). A later tap finds the cart key
                // already present and shows tv_crazy_toast.
                if (bean.getIs_per_day() == 1) {
                    crazy_btn.setVisibility(View.VISIBLE);
                    goodsPrice.setText("￥" + bean.getMarketing_price());
                    if (bean.getStore_nums() > 0) {
                        crazy_btn.setText(R.string.tv_btn_wohasq);
                        crazy_btn.setClickable(true);
                        crazy_btn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cart keys are the goods id and per-day flag joined by a comma;
                                // for example, id 42 gives "42,1" for its per-day entry.
                                if (!DBData.getInstance(GoodsBaseActivity.this).getMapNum().containsKey(bean.getId() + "," + 1))
                                    update(bean);
                                else
                                    CustomToast.showToast(GoodsBaseActivity.this, R.string.tv_crazy_toast, Toast.LENGTH_SHORT);
                            }
                        });
                    } else {
                        crazy_btn.setText(R.string.tv_btn_wohasq_nogoods);
                        crazy_btn.setClickable(false);
                        crazy_btn.setOnClickListener(null);
                    }
                } else {
                    goodsPrice.setText("￥" + bean.getSell_price());

                    // Each promotion tag with an image becomes an ImageView, spaced 6px apart. If
                    // no tag has an image, the row stays hidden.
                    if (null != bean.getPromotionTagList() && !bean.getPromotionTagList().isEmpty()) {
                        promorionList.removeAllViews();

                        boolean hasImg = false;

                        for (BuyBean.PromotionTag tag : bean.getPromotionTagList()) {
                            if (!StringUtil.isEmpty(tag.getImg())) {
                                hasImg = true;
                                ImageView image = new ImageView(this);
                                int height = getResources().getDimensionPixelSize(R.dimen.buyitem_promotion_height);
                                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
                                param.setMargins(0, 0, 6, 0);
                                image.setLayoutParams(param);
                                ImageUtil.displayImage(this, image, tag.getImg(), true, R.drawable.transparent);
                                image.setTag(R.id.discovery_tag_first, tag);
                                promorionList.addView(image);
                            }
                        }

                        if (hasImg) {
                            promorionList.setVisibility(View.VISIBLE);
                        } else {
                            promorionList.setVisibility(View.GONE);
                        }
                    } else {
                        promorionList.setVisibility(View.GONE);
                    }

                    // The current cart count falls back to 0 when the lookup throws.
                    int num = 0;
                    try {
                        num = DBData.getInstance(GoodsBaseActivity.this).getGoodsNum(bean.getId() + "," + bean.getIs_per_day());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reduce and count show when the item is in the cart or in stock, but add
                    // shows only for positive stock. An out-of-stock item that is already in the
                    // cart can therefore only be reduced.
                    if (num > 0) {
                        reduce.setVisibility(View.VISIBLE);
                        numText.setVisibility(View.VISIBLE);
                    }
                    if (bean.getStore_nums() > 0) {
                        reduce.setVisibility(View.VISIBLE);
                        numText.setVisibility(View.VISIBLE);
                        add.setVisibility(View.VISIBLE);
                    }
                    // The text is set before the watcher is attached, so showing the initial count
                    // does not write to the cart.
                    numText.setText("" + num);
                    numText.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            int size = s.length();
                            KLog.i("BarCode", "Scan Goods bar = " + s.toString() + " size = " + s.length());
                            if (size > 0 && !numText.getText().toString().equals("")) {
                                int tempNum = Integer.parseInt(numText.getText().toString());
                                if (tempNum > bean.getStore_nums() && tempNum != bean.getStore_nums()) {
                                    CustomToast.showToast(GoodsBaseActivity.this, "库存不足", Toast.LENGTH_SHORT);
                                    bean.setOrg_id(BaseTypeConvertUtil.StringtoInt(org_id));
                                    bean.setNum(bean.getStore_nums());
                                    DBData.getInstance(GoodsBaseActivity.this).addData(bean);
                                    adapter.notifyDataSetChanged();
                                    endCallBack();
                                } else if (tempNum > 0 && tempNum != DBData.getInstance(GoodsBaseActivity.this).getGoodsNum(bean.getId() + "," + bean.getIs_per_day())) {
                                    bean.setOrg_id(BaseTypeConvertUtil.StringtoInt(org_id));
                                    bean.setNum(tempNum);
                                    DBData.getInstance(GoodsBaseActivity.this).addData(bean);
                                    adapter.notifyDataSetChanged();
                                    endCallBack();
                                } else if (tempNum <= 0 && tempNum != DBData.getInstance(GoodsBaseActivity.this).getGoodsNum(bean.getId() + "," + bean.getIs_per_day())) {
                                    DBData.getInstance(GoodsBaseActivity.this).delete(bean);
                                    adapter.notifyDataSetChanged();
                                    endCallBack();
                                    updateBadgeView(DBData.getInstance(GoodsBaseActivity.this).getGoodsNumbers() == 0 ? View.INVISIBLE : View.VISIBLE, DBData.getInstance(GoodsBaseActivity.this).getGoodsNumbers() + "");
                                }
                            }
                        }
                    });
                    // Both popup buttons go through update, the same path as list removals, but
                    // without the fly-in animation.
                    add.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            update(true, bean, numText, add, reduce);
                        }
                    });
                    reduce.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            update(false, bean, numText, add, reduce);
                        }
                    });
                }
                parentView = findViewById(R.id.layout);
                mImagePopView.showAtLocation(parentView, Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * Window position of the amount label. setAnim fills it on the first add, while x is still 0,
     * and reuses it afterwards. addViewAnim reads its x to place the price label.
     */
    private int[] mAmountNumTxtLocation = new int[2];


    /**
     * Core quantity change. It reads the shown count, using 0 when the text is not a number, and
     * refuses an add at or above store_nums with a toast. Otherwise it writes count+1 through
     * addData, or count-1 through reduceData. At zero it deletes the entry and hides the reduce
     * and count views. Every path refreshes the adapter and totals; for example, shown 3 with
     * stock 3 on add only toasts, and shown 1 on reduce deletes the entry.
     */
    public void update(final boolean isAdd, final BuyBean buyBean, final TextView numText, final ImageView add, final ImageView reduce) {
        // Add is made unclickable while the change is applied, and clickable again at the end
        // whichever branch ran.
        add.setClickable(false);
        int num = 0;
        try {
            num = Integer.parseInt(numText.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (num >= buyBean.getStore_nums() && isAdd) {
            CustomToast.showToast(this, "库存不足", Toast.LENGTH_SHORT);
            add.setClickable(true);
        } else {
            if (isAdd) {
                numText.setVisibility(View.VISIBLE);
                reduce.setVisibility(View.VISIBLE);
                buyBean.setOrg_id(BaseTypeConvertUtil.StringtoInt(org_id));
                numText.setText("" + (num + 1));
                buyBean.setNum(num + 1);
                DBData.getInstance(GoodsBaseActivity.this).addData(buyBean);
            } else if (!isAdd && num > 0) {
                numText.setText("" + (num - 1));
                buyBean.setOrg_id(BaseTypeConvertUtil.StringtoInt(org_id));
                buyBean.setNum(num - 1);
                if (buyBean.getNum() <= 0) {
                    reduce.setVisibility(View.GONE);
                    numText.setVisibility(View.GONE);
                    // The add button is hidden as well only when stock is 0, so in-stock items can
                    // still be added back.
                    if (buyBean.getStore_nums() == 0) add.setVisibility(View.GONE);
                    DBData.getInstance(GoodsBaseActivity.this).delete(buyBean);
                } else {
                    DBData.getInstance(GoodsBaseActivity.this).reduceData(buyBean);
                }
            }
        }
        adapter.notifyDataSetChanged();
        endCallBack();
        add.setClickable(true);
    }

    /**
     * Adds one unit of a per-day item under the key id,1 when it is not in the cart yet. The
     * copy's market price is set from the bean's sell price. The second setSell_price call
     * overwrites the first, so the copy's sell price is the bean's marketing price.
     */
    private void update(BuyBean bean) {
        if (!DBData.getInstance(GoodsBaseActivity.this).getMapNum().containsKey(bean.getId() + "," + 1)) {
            BuyBean buyBean = new BuyBean();
            buyBean.setId(bean.getId());
            buyBean.setSelect(true);
            buyBean.setImg(bean.getImg());
            buyBean.setIs_per_day(1);
            buyBean.setMarketing_price(bean.getMarketing_price());
            buyBean.setSell_price(bean.getSell_price());
            buyBean.setMarket_price(bean.getSell_price());
            buyBean.setSell_price(bean.getMarketing_price());
            buyBean.setName(bean.getName());
            buyBean.setOrg_id(bean.getOrg_id());
            buyBean.setNum(1);
            DBData.getInstance(GoodsBaseActivity.this).addData(buyBean);
            endCallBack();
        } else {
            CustomToast.showToast(GoodsBaseActivity.this, R.string.tv_crazy_toast, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Shows DBData's total money with a currency sign, when the amount label exists.
     */
    public void fillGoodsAmounts() {
        if (goodsAmounts != null) {
            goodsAmounts.setText("￥" + DBData.getInstance(this).getAllMoney());
        }
    }

    /**
     * Shows DBData's saved-money figure on the struck-through label, when that label exists.
     */
    public void fillSaveAmounts() {
        if (totalAmounts != null) {
            totalAmounts.setText("￥" + DBData.getInstance(this).getSavemoney());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each resume, so values written to cart beans follow the current login
        // result.
        org_id = FusionConfig.getInstance().getLoginResult().getOrgId();
        area_id = FusionConfig.getInstance().getLoginResult().getAreaId();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Places a view inside the overlay by setting its left and top margins to the given window
     * coordinates. The view must already sit in a LinearLayout for these params to apply.
     */
    private View addViewToAnimLayout(View view, int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Adds a transparent, full-window LinearLayout to the decor view to hold the flying dot.
     * setAnim removes it from the decor view when its animation ends.
     */
    private ViewGroup createAnimLayout() {
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * Flies a dot from just above the add button to the amount label, then applies the add. The x
     * move is linear and the y move accelerates; both run together for 500 ms, which traces a
     * curve. The cart write, the "+price" label and the badge update all happen in onAnimationEnd,
     * so the count only changes once the dot arrives.
     */
    private void setAnim(final boolean isAdd, final BuyBean buyBean, final TextView numText, final ImageView add, final ImageView reduce) {
        //圆点
        final ImageView buyImg = new ImageView(this);
        buyImg.setImageResource(R.drawable.welcome_dianda);
        // 组建动画  开始坐标
        int[] start_location = new int[2];
        add.getLocationInWindow(start_location);
        // The start point is moved 20px above the add button.
        start_location[1] -= 20;

        ViewGroup animLayout = createAnimLayout();
        animLayout.addView(buyImg);
        View view = addViewToAnimLayout(buyImg, start_location);

        if (mAmountNumTxtLocation[0] == 0) {
            goodsAmounts.getLocationInWindow(mAmountNumTxtLocation);
        }
        // The offsets are relative to the start point and end 45dp left of and 10dp above the
        // amount label. For example, start x 600, label x 300 and 45dp = 135px give endX = -165.
        int endX = mAmountNumTxtLocation[0] - start_location[0] - DeviceUtil.dip2px(this, 45);
        int endY = mAmountNumTxtLocation[1] - start_location[1] - DeviceUtil.dip2px(this, 10);

        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationY.setFillAfter(true);

        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(500);
        view.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                buyImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                addViewAnim(buyBean, false);
                buyImg.setVisibility(View.GONE);
                // The overlay removal is posted, so it runs after the current animation callback
                // returns rather than inside it.
                animLayout.post(() -> ((ViewGroup) getWindow().getDecorView()).removeView(animLayout));
                update(isAdd, buyBean, numText, add, reduce);
                // The badge is always shown after an add, since the cart now holds at least the
                // item just added.
                updateBadgeView(View.VISIBLE, DBData.getInstance(GoodsBaseActivity.this).getGoodsNumbers() + "");
            }
        });
    }

    /**
     * A text of "0" always hides the badge, whatever vis is passed; any other text uses vis.
     */
    public void updateBadgeView(int vis, String text) {
        if (badgeView != null) {
            badgeView.setVisibility("0".equals(text) ? View.INVISIBLE : vis);
            badgeView.setText(text);
        }
    }

    /**
     * Variant that looks up the badge view again and reads the count from DBData itself, for
     * callers that have no count at hand.
     */
    protected void updateBadgeView() {
        if (findViewById(R.id.tv_left_badge) != null) {
            TextView badgeview = (TextView) findViewById(R.id.tv_left_badge);
            int num = DBData.getInstance(this).getGoodsNumbers();
            badgeview.setText(String.valueOf(num));
            badgeview.setVisibility(num == 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * DialogInterface callbacks: addData, setting and address do nothing here, while cancel opens
     * the add-address screen.
     */
    @Override
    public void addData(Object object) {

    }

    @Override
    public void setting() {
    }

    @Override
    public void address() {
    }

    @Override
    public void cancel() {
        Intent intent = new Intent(GoodsBaseActivity.this, AddMyAddressActy.class);
        startActivity(intent);
    }

    /**
     * Hook for subclasses to reset their views after a one-key buy clears the cart. It is
     * registered through setOnSuperResetView.
     */
    public interface SuperResetViewLnterface {
        void resetViewLnterface();
    }

}
