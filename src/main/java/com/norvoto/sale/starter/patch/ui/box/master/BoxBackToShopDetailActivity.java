/*
 * Shows one return-box request, passed in as a serialized ReturnBoxDomain, and lets the user
 * withdraw it. start puts the request under the extra key that onCreate reads back. onCreate then
 * fills the count, deposit and phone rows. The cancel button calls the box logic and closes the
 * screen once the server accepts the withdrawal.
 */
package com.norvoto.sale.starter.patch.ui.box.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.BoxLogicImpl;
import com.norvoto.sale.starter.patch.model.box.ReturnBoxDomain;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;

/**
 * 退盒子申请详情：申请退回的盒子数、退回押金、联系电话，可撤销申请。
 */
public class BoxBackToShopDetailActivity extends BasicActivity {

    @Bind(R.id.tv_box_num)
    TextView mTvBoxNum;
    @Bind(R.id.tv_box_money)
    TextView mTvBoxMoney;
    @Bind(R.id.tv_box_mobile)
    TextView mTvBoxMobile;
    @Bind(R.id.btn_cancel)
    TextView mBtnCancel;

    /**
     * Assigned in initLogics and used by cancelReturnBox to send the withdrawal.
     */
    private BoxLogicImpl mBoxLogic;
    private ReturnBoxDomain mReturnBoxDomain;

    public static void start(Context context, ReturnBoxDomain returnBoxDomain) {
        Intent intent = new Intent(context, BoxBackToShopDetailActivity.class);
        intent.putExtra("returnBoxDomain", returnBoxDomain);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_back_to_shop_detail);
        ButterKnife.bind(this);
        setTitle("退盒子");
        // If the extra is missing, every row keeps its layout text, because the whole fill-in
        // below is skipped.
        mReturnBoxDomain = (ReturnBoxDomain) getIntent().getSerializableExtra("returnBoxDomain");
        if (mReturnBoxDomain != null) {
            mTvBoxNum.setText(String.format("退回盒子：%d个", mReturnBoxDomain.getBoxLimit()));
            // Deposit back is unit price times the boxes applied for, rounded to one decimal.
            double money = mReturnBoxDomain.getBoxUnitPrice() * mReturnBoxDomain.getBoxLimit();
            // Example: a unit price of 9.9 and 3 boxes gives about 29.7 after rounding, shown as
            // ￥29.7.
            mTvBoxMoney.setText("退回押金:￥" + Arith.round(money, 1));
            // The phone row is hidden, not left blank, when the request carries no mobile number.
            if (!StringUtil.isEmpty(mReturnBoxDomain.getMobile())) {
                mTvBoxMobile.setText("联系电话：" + mReturnBoxDomain.getMobile());
                mTvBoxMobile.setVisibility(View.VISIBLE);
            } else {
                mTvBoxMobile.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        mBoxLogic = new BoxLogicImpl();
    }

    @OnClick(R.id.btn_cancel)
    public void onClick(View view) {
        cancelReturnBox();
    }

    /**
     * 撤销退盒子申请
     */
    private void cancelReturnBox() {
        showProgressDialog("");
        // The button stays disabled while a request is pending so a second cancel cannot be sent,
        // and each of the two callbacks turns it back on.
        mBtnCancel.setEnabled(false);
        mBoxLogic.cancelReturnBox(new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                closeProgressDialog();
                mBtnCancel.setEnabled(true);
                // The screen shows the toast and closes only when OnApiException reports no error;
                // otherwise it stays open with the button enabled again.
                if (!OnApiException(resp)) {
                    showToast("已撤销退盒子申请");
                    finish();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                closeProgressDialog();
                mBtnCancel.setEnabled(true);
                onNetworkError();
            }
        }, this);
    }
}
