/*
 * Shows one box check statement for the box's master user. The statement and the box arrive as
 * intent extras, and onCreate reads both. For unchecked statements it shows the unpaid-goods row,
 * then requests the statement details from the server. When a response arrives without an API
 * error, initView fills the labels with counts and amounts and shows the paid-order and
 * normal-order rows only when they contain orders. A tap on any of the three rows opens either the
 * unpaid-goods list or the order list for the same statement.
 */
package com.norvoto.sale.starter.patch.ui.box.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.BoxLogicImpl;
import com.norvoto.sale.starter.patch.model.box.Box;
import com.norvoto.sale.starter.patch.model.box.BoxCheck;
import com.norvoto.sale.starter.patch.model.box.BoxCheckDetail;
import com.norvoto.sale.starter.patch.model.box.BoxCheckListRelatedOrderType;
import com.norvoto.sale.starter.patch.model.box.BoxCheckListStatus;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;

/**
 * 
 * 对账单详情
 *
 */
public class BoxCheckDetailActivity extends BasicActivity {
    /**
     * Both objects travel as Serializable extras. The keys "boxcheck" and "box" must match the
     * ones onCreate passes to getSerializableExtra.
     */
    public static void start(Context context, BoxCheck boxCheck, Box box) {
        Intent intent = new Intent(context, BoxCheckDetailActivity.class);
        intent.putExtra("boxcheck", boxCheck);
        intent.putExtra("box", box);
        context.startActivity(intent);
    }

    @Bind(R.id.boxcheck_no)
    TextView mBoxcheckNo;
    @Bind(R.id.boxcheck_status)
    TextView mBoxcheckStatus;
    @Bind(R.id.boxcheck_goods_normal)
    TextView mBoxcheckGoodsNormal;
    @Bind(R.id.boxcheck_total_balance)
    TextView mBoxcheckTotalBalance;
    @Bind(R.id.boxcheck_unpaid_goods)
    TextView mBoxcheckUnpaidGoods;
    @Bind(R.id.boxcheck_unpaid_money)
    TextView mBoxcheckUnpaidMoney;
    @Bind(R.id.boxcheck_btn_unpaid_goods)
    RelativeLayout mBoxcheckBtnUnpaidGoods;
    @Bind(R.id.boxcheck_btn_paid_order_txt)
    TextView mBoxcheckBtnPaidOrderTxt;
    @Bind(R.id.boxcheck_btn_paid_order)
    RelativeLayout mBoxcheckBtnPaidOrder;
    @Bind(R.id.boxcheck_btn_normal_order_txt)
    TextView mBoxcheckBtnNormalOrderTxt;
    @Bind(R.id.boxcheck_btn_normal_order)
    RelativeLayout mBoxcheckBtnNormalOrder;
    @Bind(R.id.boxcheck_btn_unpaid_goods_txt)
    TextView mBoxcheckBtnUnPaidTxt;
    
    /**
     * mBoxCheck supplies the statement id, number and status. mbox is used only for its master
     * user id in the detail query.
     */
    private BoxCheck mBoxCheck = null;
    private Box mbox = null;
    /**
     * Stays null until the first successful response, and initView reads it only after that
     * response has arrived.
     */
    private BoxCheckDetail mBoxCheckDetail;//对账单详情

    private BoxLogicImpl mBoxLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boxcheck_detail);
        ButterKnife.bind(this);
        mbox = (Box) getIntent().getSerializableExtra("box");
        mBoxCheck = (BoxCheck) getIntent().getSerializableExtra("boxcheck");
        setTitle("对账单");
        //只有未对账的要显示，其它都不需要显示
        BoxCheckListStatus status = BoxCheckListStatus.valueOf(mBoxCheck.getStatus());
        // Only UNCHECKED statements make the unpaid-goods row visible. For any other status the
        // row keeps its visibility from the layout.
        if(status== BoxCheckListStatus.UNCHECKED){
            mBoxcheckBtnUnpaidGoods.setVisibility(View.VISIBLE);
        }
        // The query runs last, so the views are already bound and both extras already read before
        // the callback can use them.
        queryBoxCheckListDetailOfMasterUser();
    }

    @OnClick({
            R.id.boxcheck_btn_unpaid_goods,
            R.id.boxcheck_btn_paid_order,
            R.id.boxcheck_btn_normal_order})
    public void onClick(View v) {
        // Each row id leads to one destination. The PAID and NORMAL branches pass the enum
        // constant's name as an order type string, together with the same statement.
        switch (v.getId()) {
            case R.id.boxcheck_btn_unpaid_goods:// 未付款商品
                // The goods screen receives only the statement number and uses it to fetch the
                // goods itself.
                BoxCheckGoodsActivity.start(this, mBoxCheck.getCheckListNo());
                break;
            case R.id.boxcheck_btn_paid_order:// 还款订单
                BoxCheckOrderDetailActivity.start(this, BoxCheckListRelatedOrderType.PAID.name(), mBoxCheck);
                break;
            case R.id.boxcheck_btn_normal_order:// 正常订单
                BoxCheckOrderDetailActivity.start(this, BoxCheckListRelatedOrderType.NORMAL.name(), mBoxCheck);
                break;
            default:
                break;
        }
    }
    
    
    @Override
    protected void initLogics() {
        super.initLogics();
        mBoxLogic = new BoxLogicImpl();
    }

    private void queryBoxCheckListDetailOfMasterUser() {
        // The details are looked up by the statement's id together with the box's master user id.
        mBoxLogic.queryBoxCheckListDetailOfMasterUser(mBoxCheck.getId(), mbox.getMasterUserId(), new NdolRequest.NdolCallback() {

            @Override
            public void onResponse(ExecResp resp) {
                // The detail is read and drawn only when OnApiException reports no error for this
                // response.
                if (!OnApiException(resp)) {
                    mBoxCheckDetail = (BoxCheckDetail) resp.getData();
                    initView();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure initView never runs, so the labels keep whatever text the
                // layout gave them.
                onNetworkError();
            }
        }, this);
    }

    private void initView() {
        mBoxcheckNo.setText("盘点单号：" + mBoxCheckDetail.getCheckListNo());
        // The status label is overwritten only when the status text is non-empty. Otherwise it
        // keeps its layout text.
        if(!StringUtil.isEmpty(mBoxCheckDetail.getStatusStr())){
            mBoxcheckStatus.setText("盘点状态：" + mBoxCheckDetail.getStatusStr());
        }
        mBoxcheckGoodsNormal.setText("消费商品：  " + mBoxCheckDetail.getPaidQuantity() + "件");
        // The amount is rounded to one decimal, half up, then printed as a double. For example,
        // 12.35 becomes 12.4 and 12.00 prints as 12.0.
        mBoxcheckTotalBalance.setText("盘点总金额：￥" + mBoxCheckDetail.getPaidAmount().setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());

        mBoxcheckUnpaidGoods.setText("尚未支付：  " + mBoxCheckDetail.getUnPaidQuantity() + "件");
        mBoxcheckUnpaidMoney.setText("未支付金额：￥  " + mBoxCheckDetail.getUnPaidAmount().setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
        
        mBoxcheckBtnPaidOrderTxt.setText("还款订单 (" + mBoxCheckDetail.getPaidOrderQuantity() + ")");
        mBoxcheckBtnNormalOrderTxt.setText("正常订单 (" + mBoxCheckDetail.getNormalOrderQuantity() + ")");
        // This caption repeats the same unpaid quantity shown in the unpaid-goods label above.
        mBoxcheckBtnUnPaidTxt.setText("未付款的商品 (" + mBoxCheckDetail.getUnPaidQuantity() + ")");
        
        // Each order row is made visible only when its count is above zero. Nothing here ever
        // hides a row again.
        if(mBoxCheckDetail.getNormalOrderQuantity()>0){
            mBoxcheckBtnNormalOrder.setVisibility(View.VISIBLE);
        }
        if(mBoxCheckDetail.getPaidOrderQuantity()>0){
            mBoxcheckBtnPaidOrder.setVisibility(View.VISIBLE);
        }
    }
}
