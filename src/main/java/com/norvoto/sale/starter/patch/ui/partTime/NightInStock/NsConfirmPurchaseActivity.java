/*
 * Confirms a night-stock purchase. The user picks pickup or delivery, a number of deposit boxes,
 * and whether to pay from balance and/or the credit wallet, and the screen then places the order.
 * onCreate reads the goods string and base amount from the intent, asks the server for surcharge
 * and box terms, and requests fresh user info; onResume requests the address list.
 * handleStateMessage stores the balance and the default address id from those replies. Every
 * money-changing choice calls updataAmount to redraw the totals. Submitting validates the cart,
 * fetches a token, and only then sends the order built from the shared state fields.
 */
package com.norvoto.sale.starter.patch.ui.partTime.NightInStock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.google.gson.JsonElement;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.database.NightStockDBData;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.DialogUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.dialoginterface.DialogInterface;
import com.norvoto.sale.starter.patch.base.util.prefser.Prefser;
import com.norvoto.sale.starter.patch.logic.IMainLogic;
import com.norvoto.sale.starter.patch.logic.IMineLogic;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.model.B2CUser;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.mine.address.acty.AddressListActy;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItem;
import com.norvoto.sale.starter.patch.ui.mine.recharge.RechargeActivity;
import com.norvoto.sale.starter.patch.ui.partTime.bean.NightInStockPayResultBean;
import com.norvoto.sale.starter.patch.ui.partTime.bean.StockShoppingBean;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.socks.library.KLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NsConfirmPurchaseActivity extends BasicActivity implements
        View.OnClickListener {
    private static final String TAG = NsConfirmPurchaseActivity.class
            .getSimpleName();
    /**
     * 1 charges no freight and needs no address; 2 adds sendSurcharge to the total and requires a
     * non-zero addressId before submitting.
     */
    private int shipStatus; //物流方式
    /**
     * Set from the address-list reply to the default address id; it stays 0 until such an address
     * is found.
     */
    private int addressId;  //地址id
    /**
     * Taken from the intent and passed unchanged to both the surcharge request and the order
     * request; empty or null blocks submission.
     */
    private String goodsInfos;
    /**
     * Kept between 0 and canBuyBoxs by the reduce and add buttons, and sent as-is with the order.
     */
    private int buyBoxNum = 0;
    /**
     * Filled by the surcharge reply, 0 until then. It is shown and added to the total only while
     * shipStatus is 2.
     */
    private double sendSurcharge;
    /**
     * Per-box deposit; it is used only for the deposit label and never enters updataAmount's
     * total.
     */
    private double boxPrice;
    /**
     * Cart amount that earns one box, used as the divisor for canBuyBoxs once the server sends it.
     */
    private double boxSection;
    /**
     * First computed with a fixed divisor of 30 in onCreate, then replaced when the surcharge
     * reply supplies boxSection.
     */
    private int canBuyBoxs = 0;
    /**
     * Base amount from the intent; every total in updataAmount starts from it.
     */
    private double realPayAmount;//应付金额

    //选择余额账户
    //余额账户,不包括白条
    @Bind(R.id.pcp_tb_choose)
    ImageView pcpTbChoose;
    //充值
    @Bind(R.id.pcp_iv_top_up)
    TextView pcpIvTopUp;
    //余额
    @Bind(R.id.pcp_mybalance)
    TextView pcpMybalance;
    //使用多少钱的余额
    @Bind(R.id.pcp_mybalance_use)
    TextView pcpMybalanceUse;
    //    选择信用卡
    @Bind(R.id.tv_check_xinyongbaitiao)
    TextView tvCheckXinyongbaitiao;
    @Bind(R.id.iv_check_xinyongbaitiao)
    ImageView ivCheckXinyongbaitiao;
    @Bind(R.id.as_tv_amount)
    TextView tvAmount;
    //信用白条分类的时候才有
    @Bind(R.id.pcp_lay_zhifu)
    LinearLayout pcpLayZhifu;
    //余额使用否
    private boolean useBalance;
    /**
     * When this is turned off, the balance switch is forced on and disabled, so the order always
     * uses balance in that state.
     */
    private boolean usePay81;//信用卡白条使用否
    protected double balanceAmount = 0.0;//当前账号余额不包括白条的
    protected double useBalanceAmount = 0.0;//当前使用金额

    /**
     * Looked up in initLogics. requestAddressList and requestUserInfo call through these fields,
     * so those requests depend on initLogics having run first.
     */
    private IMainLogic mainLogic;
    private IMineLogic mineLogic;
    private IUserLogic mUserLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before ButterKnife.bind and any findViewById, since both search this layout.
        setContentView(R.layout.parttime_confirm_purchase);

        goodsInfos = getIntent().getStringExtra("goodsInfos");
        realPayAmount = getIntent().getDoubleExtra("payMoney",0);

        // The cast applies to the money total before the integer division: 95.5 becomes 95, and 95
        // / 30 gives 3 boxes, dropping the remainder.
        canBuyBoxs = (int) NightStockDBData.getInstance().getAllMoney() / 30;

        //更新运费
        if (!StringUtil.isNullOrEmpty(goodsInfos)) {
            // The reply arrives later and fills sendSurcharge, boxPrice and boxSection. The
            // request goes out with addressId as it stands, before the address list that onResume
            // asks for has come back.
            calcSendSurcharge(goodsInfos);
        }
        // Must come before initView, which writes to bound fields such as pcpMybalance and
        // pcpTbChoose.
        ButterKnife.bind(this);

        initView();
        requestUserInfo();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example after AddressListActy, so a newly set
        // default address reaches addressId through handleStateMessage.
        requestAddressList();
    }

    //发送请求，获取地址
    private void requestAddressList() {
        // No callback is passed; the result comes back as the SUCCESSED_AddressList state message.
        mineLogic.validateAddressList(FusionConfig.getInstance()
                .getLoginResult().getVerifyCode(), ""
                + FusionConfig.getInstance().getLoginResult().getUserId(), FusionConfig
                .getInstance().getLoginResult().getAreaId());
    }

    private void initView() {
        super.setTitle("确认进货");
        //物流方式点击事件
        this.findViewById(R.id.iv_check_left1).setOnClickListener(this);
        this.findViewById(R.id.iv_check_left2).setOnClickListener(this);
        this.findViewById(R.id.iv_check_right1).setOnClickListener(this);
        this.findViewById(R.id.iv_check_right2).setOnClickListener(this);
        //实体盒子购买个数增减
        this.findViewById(R.id.iv_box_reduce).setOnClickListener(this);
        this.findViewById(R.id.iv_box_add).setOnClickListener(this);
        this.findViewById(R.id.iv_notice).setOnClickListener(this);
        //确认进货
        this.findViewById(R.id.btn_comfirm).setOnClickListener(this);
        //显示最多能购买几个盒子
        ((TextView) findViewById(R.id.tv_buy_boxs)).setText("本次最多可申请" + canBuyBoxs + "个");
        //默认选择左侧,不收物流费
        shipStatus = 1;
        // Only the left1 and right1 images act as the visible indicator for shipStatus; the left2
        // and right2 views are just extra tap targets.
        this.findViewById(R.id.iv_check_left1).setBackgroundResource(R.drawable.img_circle_checked);
        this.findViewById(R.id.iv_check_right1).setBackgroundResource(R.drawable.img_circle_unchecked);

        // Starts from the cached login result and is replaced when the user-info reply from
        // requestUserInfo arrives.
        balanceAmount = FusionConfig.getInstance().getLoginResult().getAccountBalance();
        pcpMybalance.setText("余额" + Arith.round(balanceAmount, 1) + "元");
        //判断信用卡白条是否为禁用状态
        if ("1".equals("" + FusionConfig.getInstance().getPartTimeUserInfo().getCreditWalletStatus())
                && "1".equals("" + FusionConfig.getInstance().getPartTimeUserInfo().getUseWhiteBar())) {//没有被禁用
            // Both branches start with balance on and its switch disabled. This branch also shows
            // the wallet row and draws the wallet option unchecked; the other branch hides the
            // row.
            pcpLayZhifu.setVisibility(View.VISIBLE);
            useBalance = true;
            pcpTbChoose.setEnabled(false);//设置点击无效
            pcpTbChoose.setImageResource(R.drawable.img_switch_on);
            usePay81 = false;
            ivCheckXinyongbaitiao.setBackgroundResource(R.drawable.img_circle_unchecked);

        } else {//被禁用
            // With the wallet row hidden, usePay81 cannot be toggled, so balance stays on for the
            // whole visit.
            pcpLayZhifu.setVisibility(View.GONE);
            useBalance = true;
            pcpTbChoose.setEnabled(false);//设置点击无效
            usePay81 = false;
            pcpTbChoose.setImageResource(R.drawable.img_switch_on);
        }

        // First total, computed with shipStatus 1, so no freight is included.
        updataAmount();


    }

    //发送前请求token进行二次校验.
    private void generateTokenAndSend(final String goodsInfos) {
        // userId and verifyCode from the login result identify the session for the token request.
        String userId = StringUtil.toStringVal(FusionConfig.getInstance()
                .getLoginResult().getUserId());
        String verifyCode = FusionConfig.getInstance().getLoginResult()
                .getVerifyCode();

        // On success this closes the progress dialog that the confirm button opened, and doBuyReq
        // then opens its own.
        mainLogic.generateToken(userId, verifyCode, 331, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp result) {
                //处理返回的数据
                closeProgressDialog();
                // Proceeds only when OnApiException returns false and data is present; otherwise
                // nothing is sent and the dialog is already closed.
                if (!OnApiException(result) && result.getData() != null) {
                    JsonElement s = (JsonElement) result.getData();
                    // A JSON string element prints with its surrounding quotes, so "ab12" printed
                    // as a string becomes ab12 after every double quote is removed.
                    String token = s.toString().replace("\"", "");
                    //再次发送购买信息
                    doBuyReq(goodsInfos, token, sendSurcharge);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // 处理网络异常
                onNetworkError();
                closeProgressDialog();
            }
        }, this);
    }

    //从服务器获取运费信息
    public void calcSendSurcharge(String goodsInfos) {
        // The progress dialog is closed in both callbacks of the request below.
        showProgressDialog(R.string.loading_data_please_wait);
        // Skips the request when the part-time user info is null or its night-store list is null
        // or empty, and shows a toast instead.
        if (FusionConfig.getInstance().getPartTimeUserInfo() != null
                && FusionConfig.getInstance().getPartTimeUserInfo()
                .getNightStoreList() != null
                && !FusionConfig.getInstance().getPartTimeUserInfo()
                .getNightStoreList().isEmpty()) {
            // Only the first night store's id is used, turned into a string.
            String shopId = FusionConfig.getInstance().getPartTimeUserInfo()
                    .getNightStoreList().get(0).getId() + "";
            PartTimeLogicImpl.getInstance(this).calcSendSurcharge(shopId
                    , goodsInfos, "2", addressId + "", new NdolRequest.NdolCallback() {
                @Override
                public void onResponse(ExecResp result) {
                    closeProgressDialog();
                    if (result != null) {
                        if (result.getCode() == 200) {
                            // The data is printed and parsed again as a JSONObject. Each value is
                            // read as a string and then parsed, so both "8" and 8 yield 8.0.
                            String jsonStr = result.getData().toString();
                            if (!StringUtil.isNullOrEmpty(jsonStr)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(jsonStr);
                                    if (jsonObject != null) {
                                        if (jsonObject.has("sendSurcharge")) {
                                            // A key missing from the reply leaves that field with
                                            // its earlier value, which is 0 on the first load.
                                            sendSurcharge = Double.valueOf(jsonObject.getString("sendSurcharge"));
                                        }
                                        if (jsonObject.has("boxPrice")) {
                                            boxPrice = Double.valueOf(jsonObject.getString("boxPrice"));
                                        }
                                        if (jsonObject.has("boxSection")) {
                                            boxSection = Double.valueOf(jsonObject.getString("boxSection"));
                                        }
                                        // Example: a cart total of 250.0 with boxSection 100.0
                                        // gives 250 / 100 = 2 boxes. This value becomes the cap
                                        // that the add button checks.
                                        canBuyBoxs = (int) NightStockDBData.getInstance().getAllMoney() / (int) boxSection;
                                        ((TextView) findViewById(R.id.tv_purchase_notice)).setText("每进货" + boxSection + "元可申请一个实体盒子");
                                    }
                                } catch (JSONException e) {
                                    // On malformed JSON the fields keep their earlier values and
                                    // no toast appears.
                                    e.printStackTrace();
                                }

                            }
                        } else {
                            // A non-200 code shows the server message and leaves the surcharge and
                            // box fields unchanged.
                            CustomToast.showToast(NsConfirmPurchaseActivity.this, result.getMessage());
                        }

                    } else {
                        CustomToast.showToast(NsConfirmPurchaseActivity.this, result.getMessage());
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    closeProgressDialog();
                    // 处理网络异常
                    onNetworkError();
                }
            }, this);
        } else {
            /* 防止出现空指针 */
            CustomToast.showToast(this, "您的小店信息异常，请联系客服！");
        }
    }

    //发送购买请求
    public void doBuyReq(String goodsInfos, String token, double sendSurcharge) {
        // Reads the first store without a guard; the confirm button checks the store list before
        // it reaches this call through generateTokenAndSend.
        String shopId = FusionConfig.getInstance().getPartTimeUserInfo()
                .getNightStoreList().get(0).getId() + "";
        showProgressDialog(R.string.loading_data_please_wait);
        // Pickup sends 0 freight whatever sendSurcharge holds. The box count and the balance and
        // wallet flags go as they stand at submit time; the computed useBalanceAmount is not sent.
        PartTimeLogicImpl.getInstance(this).addNightOrder(token, shopId
                , goodsInfos, shipStatus + "",
                addressId + "", shipStatus == 1 ? 0 : sendSurcharge, buyBoxNum, useBalance, usePay81, new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp result) {
                        closeProgressDialog();
                        if (result != null) {
                            if (result.getCode() == 200) {
                                if (result.getData() != null) {
                                    // The cast relies on the request layer having turned the data
                                    // into a NightInStockPayResultBean.
                                    NightInStockPayResultBean r = (NightInStockPayResultBean) result.getData();
                                    if (r != null) {
                                        if (r.getPayResult() != null) {
                                            // Online payment that is not yet complete clears the
                                            // cart and finishes the screen, then opens the web
                                            // view on the redirect. Starting an activity after
                                            // finish still launches it because the context stays
                                            // valid.
                                            if (r.getPayResult().isOnlinePay() && !r.getPayResult().isPayComplete()) {//需要进行网络支付!
                                                //清空数据库
                                                NightStockDBData.getInstance().clear();
                                                // The caller gets the same result on both
                                                // payment paths.
                                                setResult(RESULT_OK);
                                                finish();
                                                //进行支付请求
                                                if (r.getPayResult().getGatePayParams() != null) {
                                                    MyWebViewActivity.start(NsConfirmPurchaseActivity.this,
                                                            "信用白条", r.getPayResult().getGatePayParams().getRedirect());
                                                }
                                            } else {
                                                //正常的支付流程走向
                                                CustomToast.showToast(NsConfirmPurchaseActivity.this, result.getMessage());
                                                // Any other pay result counts as done: server
                                                // message toast, cart cleared, RESULT_OK for the
                                                // caller.
                                                NightStockDBData.getInstance().clear();
                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        } else {
                                            // With no pay result the cart is kept and the screen
                                            // stays open, so the user can try again.
                                            CustomToast.showToast(NsConfirmPurchaseActivity.this, result.getMessage());
                                        }

                                    } else {
                                        CustomToast.showToast(NsConfirmPurchaseActivity.this, result.getMessage());
                                    }

                                } else {
                                    CustomToast.showToast(NsConfirmPurchaseActivity.this, result.getMessage());
                                }
                            } else if (result.getCode() == 2002) {//余额不足跳转
                                // Code 2002 keeps the cart and shows a two-button dialog. Its
                                // cancel() callback opens RechargeActivity without a request code,
                                // so onActivityResult does not refresh the balance along this
                                // path.
                                DialogUtil.getDialog2Btn(new DialogInterface() {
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
                                        Intent intent = new Intent(NsConfirmPurchaseActivity.this, RechargeActivity.class);//去充值界面
                                        startActivity(intent);
                                    }
                                }, NsConfirmPurchaseActivity.this, "您的余额不足", "取消", "去充值");
                            } else {
                                CustomToast.showToast(NsConfirmPurchaseActivity.this, result.getMessage());
                            }

                        } else {
                            CustomToast.showToast(NsConfirmPurchaseActivity.this, result.getMessage());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        closeProgressDialog();
                        // 处理网络异常
                        onNetworkError();
                    }
                }, this);

    }


    private void handleCheckbox() {

    }

    //充值后返回金额刷新计数
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears the paused flag in BasicActivity before the balance labels are rewritten.
        super.setmIsPaused(false);
        KLog.i(getClass().getName(), "object");
        // The switch tests resultCode, not requestCode, so the balance is refreshed only when the
        // recharge screen returns 11.
        switch (resultCode) {
            case 11:
                // Reads whatever balance the shared login result holds at the moment this screen
                // returns.
                FusionConfig.LoginResult info = FusionConfig.getInstance()
                        .getLoginResult();
                pcpMybalance.setText("余额"
                        + Arith.round(FusionConfig.getInstance().getLoginResult()
                        .getAccountBalance(), 1) + "元");
                balanceAmount = info.getAccountBalance();
                updataAmount();
                break;
        }
    }

    @Override
    @OnClick({R.id.pcp_tb_choose, R.id.pcp_iv_top_up, R.id.tv_check_xinyongbaitiao, R.id.iv_check_xinyongbaitiao})
    public void onClick(View v) {
        // One handler serves both the views registered in initView and the four wired by the
        // binder, told apart by id.
        switch (v.getId()) {
            //盒子减
            case R.id.iv_box_reduce:
                // Prevents the count from going below 0; at 0 a tap does nothing and shows no
                // message.
                if (buyBoxNum - 1 >= 0) {
                    buyBoxNum--;
                    ((TextView) findViewById(R.id.tv_box_buys)).setText("" + buyBoxNum);
                    ((TextView) findViewById(R.id.tv_box_money)).setText("押金:￥" + (buyBoxNum * boxPrice));
                }
                break;
            //盒子加
            case R.id.iv_box_add:
                // If canBuyBoxs is 0, every tap only shows the limit toast.
                if (buyBoxNum + 1 <= canBuyBoxs) {
                    buyBoxNum++;
                    ((TextView) findViewById(R.id.tv_box_buys)).setText("" + buyBoxNum);
                    ((TextView) findViewById(R.id.tv_box_money)).setText("押金:￥" + (buyBoxNum * boxPrice));
                } else {
                    CustomToast.showToast(NsConfirmPurchaseActivity.this, "本次最多只能申请" + canBuyBoxs + "个盒子！");
                }
                break;
            case R.id.iv_left:
                finish();
                break;
            //确认进货
            case R.id.btn_comfirm:
                //判断是否有商品才允许点击
                //第一步基本检测
                if (NightStockDBData.getInstance().getSize() > 0 && !StringUtil.isEmpty(goodsInfos)) {

                    // Delivery with no default address opens the address list and stops. When the
                    // user returns, onResume asks for the list again.
                    if (shipStatus == 2 && addressId == 0) {
                        Intent it = new Intent(NsConfirmPurchaseActivity.this, AddressListActy.class);
                        startActivity(it);
                        CustomToast.showToast(NsConfirmPurchaseActivity.this, "请先设置默认收货地址!");
                        return;
                    }


                    // Each cart item whose id is in the count map is compared with its
                    // getMicroStock; the first item over stock aborts with a toast that names it.
                    List<StockShoppingBean> nsBeens = NightStockDBData.getInstance().getmPTStockList();
                    for (StockShoppingBean cart : nsBeens) {
                        if (cart != null && NightStockDBData.getInstance().getmPTStockNumMap().containsKey("" + cart.getId())) {
                            if (NightStockDBData.getInstance().getGoodsNum("" + cart.getId()) > cart.getMicroStock()) {
                                CustomToast.showToast(NsConfirmPurchaseActivity.this, cart.getName() + "库存不足");
                                return;
                            }
                        }
                    }

                    //第二步先检测数据正确性
                    if (FusionConfig.getInstance().getPartTimeUserInfo()
                            .getNightStoreList() == null || FusionConfig.getInstance().getPartTimeUserInfo()
                            .getNightStoreList().isEmpty()) {
                        // Checks the same store list that doBuyReq reads without a guard.
                        CustomToast.showToast(NsConfirmPurchaseActivity.this, "查询不到当前所在区域");
                        return;
                    }
                    // This dialog is closed in the callbacks of generateTokenAndSend.
                    showProgressDialog(R.string.loading_data_please_wait);
                    generateTokenAndSend(goodsInfos);
                } else {
                    CustomToast.showToast(NsConfirmPurchaseActivity.this, R.string.txt_tips_no_goods);
                    return;
                }
                break;
            // 按钮从左到右依次点击
            case R.id.pcp_tb_choose:
                // Only reachable while the switch is enabled, that is, after the wallet has been
                // turned on. Turning balance off makes updataAmount show 0 used.
                useBalance = !useBalance;
                if (useBalance) {
                    pcpTbChoose.setImageResource(R.drawable.img_switch_on);
                } else {
                    pcpTbChoose.setImageResource(R.drawable.img_switch_off);
                }
                updataAmount();
                break;
            //充值
            case R.id.pcp_iv_top_up:
                Intent intentre = new Intent(NsConfirmPurchaseActivity.this, RechargeActivity.class);
                startActivityForResult(intentre, 11);
                break;
            //白条选择
            case R.id.tv_check_xinyongbaitiao:
            case R.id.iv_check_xinyongbaitiao:

                // Turning the wallet off forces balance on and locks the switch. Turning it on
                // unlocks the switch but leaves useBalance as it was.
                usePay81 = !usePay81;
                if (!usePay81) {
                    useBalance = true;
                    pcpTbChoose.setImageResource(R.drawable.img_switch_on);
                    pcpTbChoose.setEnabled(false);
                    ivCheckXinyongbaitiao.setBackgroundResource(R.drawable.img_circle_unchecked);

                } else {
                    pcpTbChoose.setEnabled(true);
                    ivCheckXinyongbaitiao.setBackgroundResource(R.drawable.img_circle_checked);

                }
                updataAmount();

                break;
            //配送自提选择
            case R.id.iv_check_left2:
            case R.id.iv_check_left1:
                // Acts only when pickup is not already selected; tapping the current choice just
                // recomputes the total.
                if (shipStatus == 2) {
                    shipStatus = 1;
                    this.findViewById(R.id.iv_check_left1).setBackgroundResource(R.drawable.img_circle_checked);
                    this.findViewById(R.id.iv_check_right1).setBackgroundResource(R.drawable.img_circle_unchecked);
                    ((TextView) findViewById(R.id.tv_sendsurcharge)).setText("本次订单将会收取0元物流费");
                }
                updataAmount();
                break;
            case R.id.iv_check_right2:
            case R.id.iv_check_right1:
                // The label uses sendSurcharge as it is at tap time, which still reads 0 if the
                // surcharge reply has not arrived.
                if (shipStatus == 1) {
                    shipStatus = 2;
                    this.findViewById(R.id.iv_check_left1).setBackgroundResource(R.drawable.img_circle_unchecked);
                    this.findViewById(R.id.iv_check_right1).setBackgroundResource(R.drawable.img_circle_checked);
                    ((TextView) findViewById(R.id.tv_sendsurcharge)).setText("本次订单将会收取" + sendSurcharge + "元物流费");
                }
                updataAmount();

                break;
            case R.id.iv_notice:
                // The box-rules dialog is sized with the device density.
                DialogUtil.getBoxDescDialog(DeviceUtil.getDensity(NsConfirmPurchaseActivity.this), NsConfirmPurchaseActivity.this).show();
                break;
        }
    }

    //请求个人信息（更新余额)
    private void requestUserInfo() {
        // The reply comes back as the GET_USER_INFO_SUCCESSED state message.
        FusionConfig.LoginResult loginResult = FusionConfig.getInstance().getLoginResult();
        mUserLogic.getUserInfo(loginResult.getOrgId(), loginResult.getUserId(),
                loginResult.getVerifyCode());
    }

    @Override
    protected void initLogics() {
        mUserLogic = getLogicByInterfaceClass(IUserLogic.class);
        mainLogic = this.getLogicByInterfaceClass(IMainLogic.class);
        mineLogic = this.getLogicByInterfaceClass(IMineLogic.class);
    }


    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
            // 个人信息返回
            case FusionMessageType.Welcome.GET_USER_INFO_SUCCESSED:

                B2CUser userInfo = (B2CUser) msg.obj;

                if (userInfo != null) {
                    FusionConfig.LoginResult info = FusionConfig.getInstance()
                            .getLoginResult();
                    // Writes the new balance back into the shared login result, so later reads
                    // such as onActivityResult see it.
                    info.setAccountBalance(userInfo.getBalance());
                    pcpMybalance.setText("余额"
                            + Arith.round(info.getAccountBalance(), 1) + "元");
                    balanceAmount = info.getAccountBalance();
                    updataAmount();
                    // 这里保存下个人信息
                    Prefser prefser = new Prefser(this, "welcome");
                    // The stored copy under "userInfo" is updated only if one already exists; no
                    // new entry is created.
                    B2CUser user = prefser.get("userInfo", B2CUser.class, null);
                    if (user != null) {
                        user.setBalance(userInfo.getBalance());
                        prefser.put("userInfo", user);
                    }
                }
                break;
            //获取地址后更新显示
            case FusionMessageType.Address.SUCCESSED_AddressList:
                // Takes the first item flagged as default. If none is flagged, addressId keeps its
                // previous value.
                List<AddressItem> addressItems = (List<AddressItem>) msg.obj;
                if (addressItems != null && !addressItems.isEmpty()) {
                    for (AddressItem item : addressItems) {
                        if (item.isIs_default()) {
                            addressId = item.getId();
                            break;
                        }
                    }
                }
                break;
        }
    }

    // 价格计算
    protected void updataAmount() {
        // 1 应支付总金额 总额不考虑余额
        double payMoney = realPayAmount + (shipStatus == 2 ? sendSurcharge : 0);


        // 1 具体使用余额的数目
        useBalanceAmount = 0.0;
        // Example: realPayAmount 100 plus freight 8 on delivery gives payMoney 108. A balance of
        // 50 uses 50; a balance of 200 uses 108. Box deposits and the wallet choice do not enter
        // this sum.
        if (useBalance) { // 使用余额
            if (balanceAmount >= payMoney) {
                useBalanceAmount = payMoney;
            } else {
                useBalanceAmount = balanceAmount;
            }
        } else {
            useBalanceAmount = 0;
        }
        // Both figures are display-only and rounded to one decimal.
        tvAmount.setText("总计：￥" + Arith.round(payMoney, 1));
        pcpMybalanceUse.setText("使用" + Arith.round(useBalanceAmount, 1)
                + "元");

    }
}
