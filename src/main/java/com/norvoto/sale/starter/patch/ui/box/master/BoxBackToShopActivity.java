/*
 * Lets the user choose how many boxes to return and submit that request. On create it loads a
 * ReturnBoxDomain through BoxLogicImpl, which supplies the returnable count and unit price. The
 * reduce and add buttons move mBoxLimit between 0 and that count, then refresh the count text, the
 * confirm button and the deposit text. Confirm sends mBoxLimit with the logged-in org id; on
 * success it opens BoxBackToShopDetailActivity with the response data and closes this screen.
 * getReturnBoxDomain in onCreate relies on mBoxLogic having been created by initLogics.
 */
package com.norvoto.sale.starter.patch.ui.box.master;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.logic.impl.BoxLogicImpl;
import com.norvoto.sale.starter.patch.model.box.ReturnBoxDomain;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;

public class BoxBackToShopActivity extends BasicActivity {

    @Bind(R.id.tv_buy_boxs)
    TextView mTvBuyBoxs;
    @Bind(R.id.iv_box_tip)
    ImageView mIvBoxTip;
    @Bind(R.id.tv_box_money)
    TextView mTvBoxMoney;
    @Bind(R.id.tv_box_own)
    TextView mTvBoxOwn;
    @Bind(R.id.iv_box_reduce)
    ImageView mIvBoxReduce;
    @Bind(R.id.tv_box_buys)
    TextView mTvBoxBuys;
    @Bind(R.id.iv_box_add)
    ImageView mIvBoxAdd;
    @Bind(R.id.btn_confirm)
    TextView mBtnConfirm;

    private BoxLogicImpl mBoxLogic;
    private ReturnBoxDomain mReturnBoxDomain;
    /**
     * Number of boxes chosen for return; starts at 0 and, once the domain has loaded, stays
     * between 0 and the returnable count.
     */
    private int mBoxLimit = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_back_to_shop);
        ButterKnife.bind(this);
        setTitle("退盒子");
        getReturnBoxDomain();
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        mBoxLogic = new BoxLogicImpl();
    }

    @OnClick({R.id.iv_box_reduce, R.id.iv_box_add, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_box_reduce:
                changeLimit(false);
                break;
            case R.id.iv_box_add:
                changeLimit(true);
                break;
            case R.id.btn_confirm:
                // A zero count never reaches the server; applyReturnBox repeats the same check for
                // any other caller.
                if (mBoxLimit > 0) {
                    applyReturnBox();
                }
                break;
        }
    }

    private void applyReturnBox() {
        if (mBoxLimit == 0) return;

        showProgressDialog("");
        // The progress dialog is closed in both callbacks. The detail screen opens only when
        // OnApiException reports no error for the response.
        mBoxLogic.applyReturnBox(mBoxLimit, FusionConfig.getInstance().getLoginResult().getOrgId(), new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                closeProgressDialog();
                if (!OnApiException(resp)) {
                    BoxBackToShopDetailActivity.start(BoxBackToShopActivity.this, (ReturnBoxDomain) resp.getData());
                    finish();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                closeProgressDialog();
            }
        }, this);
    }

    private void changeLimit(boolean add) {
        // Taps made before the domain arrives, or after its load failed, change nothing.
        if (mReturnBoxDomain == null) return;

        if (add) {
            // Example: with 3 returnable boxes and mBoxLimit at 3, add leaves it at 3; at 0,
            // reduce leaves it at 0 and the confirm button stays disabled.
            if (mBoxLimit < mReturnBoxDomain.getRetreatBoxNum()) mBoxLimit++;
        } else {
            if (mBoxLimit > 0) mBoxLimit--;
        }

        mTvBoxBuys.setText(mBoxLimit + "");

        mBtnConfirm.setEnabled(mBoxLimit != 0);

        // Example: a unit price of 2.5 and 3 boxes give 7.5, which is passed to Arith.round with
        // one decimal place before display.
        double money = mReturnBoxDomain.getBoxUnitPrice() * mBoxLimit;
        mTvBoxMoney.setText("退回押金:￥" + Arith.round(money, 1));
    }

    private void getReturnBoxDomain() {
        mBoxLogic.getReturnBoxDomain(new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                // Only a 200 code with data fills mReturnBoxDomain. Otherwise it stays null, so
                // add and reduce do nothing and confirm never sends.
                if (resp.getCode() == 200 && resp.getData() != null) {
                    mReturnBoxDomain = (ReturnBoxDomain) resp.getData();
                    mTvBoxOwn.setText(String.format("可退盒子：%d个", mReturnBoxDomain.getRetreatBoxNum()));
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
            }
        }, this);
    }
}
