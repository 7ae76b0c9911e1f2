/*
 * Shows an order confirmation screen for mall items passed in through the launching Intent, and
 * submits the order. initData reads the "items" and "title" extras. findViews binds the widgets
 * and picks the message hint, and bindViews fills a fixed payment list and one image per item. The
 * confirm button sends the login fields, goods_id and buyer message through IMallLogic. The reply
 * arrives in handleStateMessage, which either opens ExchangerResultActivity and lowers the cached
 * balance, or shows a toast and re-enables the button. The static instance field points at the
 * live activity while it exists.
 */
package com.norvoto.sale.starter.patch.ui.home.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.log.Logger;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.TimeUtil;
import com.norvoto.sale.starter.patch.base.util.Utility;
import com.norvoto.sale.starter.patch.logic.IMallLogic;
import com.norvoto.sale.starter.patch.model.RechargePayway;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.classification.adapter.RechargePaywayAdapter;
import com.norvoto.sale.starter.patch.ui.classification.bean.OrderProductBean;
import com.norvoto.sale.starter.patch.ui.exchangerresult.ExchangerResultActivity;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.MallBean;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItem;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.MyListViewPopupView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单确认页
 */
public class MallOrderConfirmActy extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * 自定义输出tag
     */
    private final String TAG = "MallOrderConfirmActy";
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this object, so
     * destroying an older screen does not wipe a newer one's reference.
     */
    public static MallOrderConfirmActy instance;
    // 组件
    private LinearLayout productsLL, aof_li_baseInfo;// 收货人信息
    private RelativeLayout addressInfoRL;// 收货地址
    private  ImageView aof_iv_change2;// 收货地址
    private TextView nameTV, mobileTV, addressTV;// 收货人信息
    private TextView productsNumTV, redPacketAmountTV, payBalanceTV;// 优惠信息
    private ImageView payBalanceIV;
    private TextView noAddressTV, deliveryTimeTV, arriveTimeTV;// 送货时间
    private EditText msgET;// 买家留言
    private ListView payStyleLV, timeLV;// 支付方式、配送时间ListView
    private TextView amountTV, realAmountTV, reduceAmountTV;// 实付款、活动优惠

    private List<String> list;
    private boolean mall;
    private List<OrderProductBean> productsBeans;
    private RechargePaywayAdapter payStyleAdapter;
    private FusionConfig.LoginResult info;
    private String title;
    private String goods_infos = "";//商品信息
    private String activity_goods_info = "";
    private String dbIds;
    private int[] ids;
    private IMallLogic iMallLogic;
    private String[] startTimes, endTimes;
    private String data = "";
    /**
     * Replaced by the "items" extra when present; initData casts every element to MallBean, so any
     * other Parcelable type there throws ClassCastException.
     */
    private ArrayList<? extends Parcelable> items = new ArrayList<Parcelable>();
    private ArrayList<String> imgs = new ArrayList<String>();
    private String goods_id;
    private float redPacketAmount = 0;// 红包优惠金额
    private int curTimePos = 0;// 当前配送时间类型
    /**
     * amount is the running sum of market prices built in initData and shown in amountTV.
     */
    private float amount = 0, realAmount = 0, reduceAmount = 0;
    /**
     * Starts at 0 to match curPayStyleItem, which bindViews sets to the first payment option.
     */
    private int curPos = 0;// 选中的支付方式索引
    private RechargePayway curPayStyleItem = new RechargePayway();// 选中的支付方式
    private AddressItem curAddress = null;// 选中的地址
    private ArrayList<RechargePayway> payStyleItems = new ArrayList<RechargePayway>();// 支付方式的集合
    private boolean isBalance = true;// 是否是余额充值


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_order_mall);
        instance = this;
        // Read once here; its balance feeds payBalanceTV in findViews and its user fields go into
        // the order request, so it must be loaded before findViews runs.
        this.info = FusionConfig.getInstance().getLoginResult();
        // The order matters: findViews reads title, and bindViews reads imgs and amount, which
        // only initData fills.
        initData();
        findViews();
        bindViews();
    }

    /**
     * 初始化传递来的数据
     */
    private void initData() {
        //查找数据
        if (getIntent().hasExtra("items")) {
            items = getIntent().getParcelableArrayListExtra("items");
        }
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        }
        // With two items priced 10 and 25, amount ends as 35.0. goods_id is overwritten on each
        // pass, so only the last item's id is kept. With no items, amount stays 0 and goods_id
        // stays null.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                imgs.add(((MallBean) items.get(i)).img);
                amount += ((MallBean) items.get(i)).getMarket_price();
                goods_id = "" + ((MallBean) items.get(i)).id;
            }
        }
    }

    private void findViews() {
        aof_iv_change2 = (ImageView) findViewById(R.id.aof_iv_change2);
        this.setTitle("确认订单");
        // 收货人信息
        nameTV = (TextView) findViewById(R.id.aof_tv_name);
        mobileTV = (TextView) findViewById(R.id.aof_tv_mobile);
        addressTV = (TextView) findViewById(R.id.aof_tv_address);
        productsLL = (LinearLayout) findViewById(R.id.aof_ll_products);
        // 优惠信息
        productsNumTV = (TextView) findViewById(R.id.aof_tv_productsNum);
        redPacketAmountTV = (TextView) findViewById(R.id.aof_tv_reduce);
        payBalanceTV = (TextView) findViewById(R.id.aof_tv_content);
        // Needs a non-null login result, or this call throws NullPointerException.
        payBalanceTV.setText("余额" + StringUtil.floatToString(info.getAccountBalance()) + "元");
        payBalanceIV = (ImageView) findViewById(R.id.aof_iv_choose);
        payStyleLV = (ListView) findViewById(R.id.aof_lv_payStyle);

        // 实付款
        amountTV = (TextView) findViewById(R.id.aof_tv_products_amount);
        realAmountTV = (TextView) findViewById(R.id.aof_tv_needToPay);
        reduceAmountTV = (TextView) findViewById(R.id.aof_tv_reduce_amount);
        arriveTimeTV = (TextView) findViewById(R.id.aof_tv_arrive_time);
        // 买家留言
        msgET = (EditText) findViewById(R.id.aof_et_message);
        Logger.i("main", "object" + title);
        // The hint is chosen by exact title match; an empty, null or other title keeps the
        // layout's default hint.
        if (!StringUtil.isEmpty(title)) {
            if (title.equals("打电话")) {
                msgET.setHint(getResources().getString(R.string.mall_hint_phone));
            } else if (title.equals("玩游戏")) {
                msgET.setHint(getResources().getString(R.string.mall_hint_game));
            } else if (title.equals("办会员")) {
                msgET.setHint(getResources().getString(R.string.mall_hint_memeber));
            }
        }

        // 配送时间处理
        deliveryTimeTV = (TextView) findViewById(R.id.aof_tv_deliveryTime);
        noAddressTV = (TextView) findViewById(R.id.aof_tv_noAddress);
        // The address block is shown and the no-address text hidden, while the time list, base
        // info and second change icon stay hidden and the delivery time label reads a fixed value.
        noAddressTV.setVisibility(View.GONE);
        addressInfoRL = (RelativeLayout) findViewById(R.id.aof_rl_addressInfo);
        addressInfoRL.setVisibility(View.VISIBLE);
        // 保持aof_li_baseInfo的Gone状态
        timeLV = (ListView) findViewById(R.id.aof_lv_list);
        timeLV.setVisibility(View.GONE);
        aof_li_baseInfo = (LinearLayout)findViewById(R.id.aof_li_baseInfo);
        aof_li_baseInfo.setVisibility(View.GONE);
        aof_iv_change2.setVisibility(View.INVISIBLE);
        deliveryTimeTV.setText("NOW");

        // These four views send their clicks to onClick below; any other view id falls through to
        // the default case there.
        findViewById(R.id.aof_rl_baseInfo).setOnClickListener(this);
        findViewById(R.id.aof_ll_redPacket).setOnClickListener(this);
        findViewById(R.id.aof_rl_payBalance).setOnClickListener(this);
        findViewById(R.id.confirm_order_mall_btn).setOnClickListener(this);
    }

    /**
     * 数据绑定
     */
    private void bindViews() {
        // 初始化支付列表
        for (int i = 0; i < 3; i++) {
            RechargePayway payStyleItem = new RechargePayway();
            if (i == 0) {
                payStyleItem.setPay_name("微信");
                payStyleItem.setSelected(false);
                payStyleItem.setComment("推荐使用");
            } else if (i == 1) {
                payStyleItem.setPay_name("支付宝");
                payStyleItem.setSelected(false);
                payStyleItem.setComment("推荐有支付宝用户使用");
            } else if (i == 2) {
                payStyleItem.setPay_name("货到付款");
                payStyleItem.setSelected(false);
                payStyleItem.setComment("拿到商品和8仔付现金");
            }
            payStyleItems.add(payStyleItem);
        }
        curPayStyleItem = payStyleItems.get(0);
        payStyleAdapter = new RechargePaywayAdapter(getApplicationContext(), payStyleItems);
        payStyleLV.setAdapter(payStyleAdapter);
        // Tapping a row only shows a toast; this listener never changes curPos or any option's
        // selected flag.
        payStyleLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // 这里就不处理支付了
                CustomToast.showToast(MallOrderConfirmActy.this, "这个东东，不要钱！", Toast.LENGTH_SHORT);
            }
        });
        // Runs after the adapter is set so the ListView height can be measured from its rows.
        Utility.setListViewHeightBasedOnChildren(payStyleLV);
        // 加入图片
        for (int i = 0; i < imgs.size(); i++) {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.item_image, null);
            ImageView imageView = (ImageView) view
                    .findViewById(R.id.ii_iv_image);
            ImageUtil.displayImage(this, imageView, imgs.get(i), true,
                    R.drawable.ic_launcher);
            productsLL.addView(view);
        }
        productsNumTV.setText(imgs.size() + "");
        // The float is concatenated as is, so a total of 35 shows as "货品总价  ￥35.0".
        amountTV.setText("货品总价  ￥" + amount  );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aof_rl_payBalance:
                CustomToast.showToast(this, "这个东东，不要钱！", Toast.LENGTH_SHORT);
                break;
            case R.id.aof_ll_deliveryTime:
                MyListViewPopupView pop = new MyListViewPopupView(this, list,
                        new MyListViewPopupView.OnDlgItemOnClickListener() {
                            @Override
                            public void onDlgItemOnClick(int position,
                                                         String itemStr) {
                                deliveryTimeTV.setText(itemStr);
                                curTimePos = position;
                                if (curTimePos > 0) {
                                    arriveTimeTV.setText("(预计在"
                                            + endTimes[curTimePos] + "之前到达)");
                                } else {
                                    arriveTimeTV.setText("（预计在"
                                            + TimeUtil.getNextTime() + "之前到达）");
                                }
                            }
                        });
                pop.show();
                break;
            case R.id.confirm_order_mall_btn:
                // Disabling the button first keeps repeated taps from sending the order twice
                // while a request is pending. Both reply branches in handleStateMessage enable it
                // again.
                findViewById(R.id.confirm_order_mall_btn).setEnabled(false);
                if (!isProgressDialogShow) {
                    showProgressDialog(R.string.loading_data_please_wait);
                }
                // Sends the user id as a string, the verify code, org and area ids, the last
                // item's goods_id and the trimmed message. The result comes back later through
                // handleStateMessage.
                iMallLogic.getMallOrderConfig(info.getUserId()+"",info.getVerifyCode(), info.getOrgId(),info.getAreaId(), goods_id, msgET.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check prevents an older activity from clearing the reference that a newer
        // instance has already set.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position,long id) {
        if (curPos != position) {
            curPayStyleItem.setSelected(false);
            curPayStyleItem = payStyleItems.get(position);
            curPayStyleItem.setSelected(true);
            curPos = position;
            payStyleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 按了返回键，隐藏配送时间列表，否则关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first back press closes an open delivery time list; only when that list is
            // hidden does back finish the page.
            if (timeLV.getVisibility() == View.VISIBLE) {
                timeLV.setVisibility(View.GONE);
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    protected void initLogics() {
        // Supplies the IMallLogic used by the confirm button; onClick needs it to be non-null.
        iMallLogic = getLogicByInterfaceClass(IMallLogic.class);
    }
    @Override
    protected void handleStateMessage(Message msg) {
        // The base class handles the message first, then the two codes below are acted on here.
        super.handleStateMessage(msg);

        switch (msg.what) {
            // This branch closes the dialog, opens the result screen with "exchanger" set to true,
            // lowers the cached balance, re-enables the button and finishes.
            case 83886087:
                closeProgressDialog();
                Intent it = new Intent(getApplicationContext(), ExchangerResultActivity.class);
                it.putExtra("exchanger",true);
                startActivity(it);
                // Deducts the points of the submitted item, the last one (goods_id), e.g. balance
                // 100 and point 30 leave 70, and saves the change back to FusionConfig.
                info.setAccountBalance(info.getAccountBalance() - ((MallBean) items.get(items.size() - 1)).getPoint());
                FusionConfig.getInstance().setLoginResult(info);
                // Re-enabled before finish so the button state stays consistent even though the
                // page is closing.
                findViewById(R.id.confirm_order_mall_btn).setEnabled(true);
                finish();
                break;
            // This branch shows msg.obj's text when present and otherwise a default message, then
            // re-enables the button so the user can submit again.
            case 83886088:

                closeProgressDialog();
                String message = "每个月总有那么几天，请稍候再试";
                if (msg.obj != null) {
                    message = msg.obj.toString();
                }
                CustomToast.showToast(getApplicationContext(), message);
                findViewById(R.id.confirm_order_mall_btn).setEnabled(true);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page span begun in onResume under the same TAG, before the session pause is
        // reported.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
