/*
 * Lets the user fill in or change the Alipay account used for commission withdrawal. onCreate
 * reads a CommissionWithdrawOpt from the intent extra "opt", shows the real name and a masked ID
 * number, and picks the title by whether an account is already set. The confirm button sends the
 * typed account through PartTimeLogicImpl. The callback closes the progress dialog, then finishes
 * on success, shows a failure toast, or reports a network error.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.partTime.bean.CommissionWithdrawOpt;

public class ModifyAlipayActivity extends BasicActivity  implements View.OnClickListener {

    @Bind(R.id.real_name)
    TextView mRealName;
    @Bind(R.id.id_cards)
    TextView mIdCards;
    @Bind(R.id.alipay_acount)
    EditText mAlipayAcount;
    @Bind(R.id.btn_comfirm)
    Button mBtnComfirm;

    /**
     * Set once in onCreate from the "opt" extra and dereferenced there without a null check, so
     * the starting intent must carry it.
     */
    CommissionWithdrawOpt commissionWithdrawOpt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_alipay);
        ButterKnife.bind(this);
        setTitle("修改支付宝");
        commissionWithdrawOpt = (CommissionWithdrawOpt) getIntent().getSerializableExtra("opt");
        mRealName.setText(commissionWithdrawOpt.getRealName());


        if (!StringUtil.isEmpty(commissionWithdrawOpt.getRealIdCards())) {

            // 只显示身份证号首尾字符，中间用*遮盖
            StringBuilder sb = new StringBuilder(commissionWithdrawOpt.getRealIdCards());
            for (int i = 0; i < commissionWithdrawOpt.getRealIdCards().length(); i++) {
                // Only indices strictly between the first and last are masked. For "ABCDE", i = 1
                // to 3 gives "A***E", while values of one or two characters show unmasked.
                if (i > 0 && i < commissionWithdrawOpt.getRealIdCards().length() - 1) {
                    sb.setCharAt(i, '*');
                }
            }

            mIdCards.setText(sb.toString());
        }

        // Replaces the title set above: an existing account means a change, and no account means a
        // first entry.
        if (!StringUtil.isEmpty(commissionWithdrawOpt.getWithDrawAccount())) {
            setTitle("修改支付宝帐号");
        } else {
            setTitle("填写支付宝帐号");
        }

    }

    @OnClick(R.id.btn_comfirm)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comfirm:
                updateWithdrawAccount();
                break;
        }
    }

    private void updateWithdrawAccount() {

        final String account = mAlipayAcount.getText().toString();
        // An empty field only shows a toast, and no request is sent.
        if (TextUtils.isEmpty(account)) {
            showToast("账号不可为空！");
        } else {
            showProgressDialog("保存中...");
            PartTimeLogicImpl.getInstance(this)
                    .updateWithdrawAccount(account, new NdolRequest.NdolCallback() {
                        @Override
                        public void onResponse(ExecResp resp) {
                            closeProgressDialog();
                            if (OnApiException(resp)) {
                                return;
                            }
                            // Success means the string form of the data contains the character 1,
                            // as with "1". Null data counts as a failure and the screen stays
                            // open.
                            if (resp.getData() != null && resp.getData().toString().contains("1")) {
                                showToast("保存成功");
                                finish();
                            } else {
                                showToast("保存失败");
                            }

                        }

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            closeProgressDialog();
                            onNetworkError();
                        }
                    }, this);
        }

    }

}
