/*
 * Lets a user confirm delivery of an order by typing its order number and a verification code. The
 * delivery button checks that both fields are filled, then sends them with the logged-in user's id
 * and verify code to PartTimeLogicImpl.scanQRCode. On a reply with data, the message is shown with
 * its double quotes removed, and the form is cleared for the next order.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.socks.library.KLog;

public class ConfirmDeliveryActivity extends BasicActivity implements View.OnClickListener{

    @Bind(R.id.cd_no_Edit)
    EditText  noEdit;
    @Bind(R.id.cd_code_Edit)
    EditText  codeEdit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_delivery);
        initView();
    }

    private void initView() {
        setTitle("确认发货");
        // Must run after setContentView so the views exist; it fills noEdit and codeEdit and wires
        // the delivery button to onClick.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.cd_delivery_btn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cd_delivery_btn:
                clickApply();
                break;
        }
    }


    private void clickApply() {

        // Both inputs are trimmed, so whitespace-only input counts as empty and is rejected below.
        String orderId = noEdit.getText().toString().trim();
        String randomNum = codeEdit.getText().toString().trim();
        if(TextUtils.isEmpty(orderId)){
           showToast("请输入订单号");
            return;
        }else{

            if(TextUtils.isEmpty(randomNum)){
                showToast("请选择入验证码");
                return;
            }
            String userId = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
            String verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();

            // The text from noEdit is sent as the order id, the fourth argument is null, and the
            // typed code follows it as the random number.
            PartTimeLogicImpl.getInstance(this).scanQRCode(userId,verifyCode,orderId,null,randomNum,new NdolRequest.NdolCallback() {
                @Override
                public void onResponse(ExecResp response) {
                    closeProgressDialog();
                    if (OnApiException(response)) {
                        return;
                    }

                    if (response.getData() != null) {
                        // Strips every double quote from the reply, so a reply of "\"ok\"" is
                        // shown as ok.
                        showToast(response.getData().toString().replace("\"",""));
                        KLog.d("dol", response.toString());
                        // Clears both fields and puts focus back on the order field, ready for the
                        // next entry.
                        noEdit.setText(null);
                        codeEdit.setText(null);
                        noEdit.requestFocus();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    closeProgressDialog();
                    onNetworkError();
                }
            }, this);


        }



    }
}
