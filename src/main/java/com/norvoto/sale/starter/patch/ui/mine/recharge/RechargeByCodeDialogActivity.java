/*
 * Shows a dialog-styled activity where the user enters a recharge code, which is sent through
 * IMineLogic.chargeCardCharge. Responses 200 and 503 close the dialog and hand the caller, as
 * RESULT_OK, an intent for ExchangerResultActivity carrying the outcome text. Other responses show
 * their message inside the dialog so the user can retry. The running flag blocks further
 * submissions until the request answers.
 */
package com.norvoto.sale.starter.patch.ui.mine.recharge;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IMineLogic;
import com.norvoto.sale.starter.patch.model.RechargeResult;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.exchangerresult.ExchangerResultActivity;

/**
 * @Description: 充值币弹窗
 */

public class RechargeByCodeDialogActivity extends BasicActivity {

    @Bind(R.id.dm_tv_title)
    TextView mDmTvTitle;
    @Bind(R.id.dialog_edit)
    EditText mDialogEdit;
    @Bind(R.id.dialog_notice)
    TextView mDialogNotice;

    private IMineLogic mMineLogic;

    /**
     * True from submission until the success or error callback, during which onClick ignores the
     * ok button.
     */
    private boolean running;

    @Bind(R.id.dialog_btn_ok)
    Button mDialogBtnOk;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside does not dismiss the dialog; only cancel or a 200/503 result closes it.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.dlg_recharge_dialog);
        ButterKnife.bind(this);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is the screen width less 40dp as converted by DeviceUtil.dip2px, and the
        // window is centred.
        params.width = DeviceUtil.getWidth(this) - DeviceUtil.dip2px(this, 40);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @OnClick({R.id.dialog_btn_ok, R.id.dialog_btn_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_btn_ok:
                // 防止多次提交
                if (!running) {
                    doRecharge();
                }
                break;
            case R.id.dialog_btn_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        mMineLogic = getLogicByInterfaceClass(IMineLogic.class);

    }

    private void doRecharge() {
        // The text is not trimmed, so a code made only of spaces passes the emptiness check and is
        // sent.
        String code = mDialogEdit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast("充值码不能为空");
            mDialogBtnOk.setEnabled(true);
        } else {
            running = true;
            mDialogNotice.setVisibility(View.GONE);
            mMineLogic.chargeCardCharge(FusionConfig.getInstance().getLoginResult().getUserId(),
                    FusionConfig.getInstance().getLoginResult().getVerifyCode(), code,
                    new NdolRequest.NdolCallback() {
                        @Override
                        public void onResponse(ExecResp resp) {
                            // On 200, the face value gets the "元" suffix; with no data it stays
                            // "", so the text is just "元".
                            if (resp.getCode() == 200) {
                                String face_value = "";
                                if (resp.getData() != null) {
                                    RechargeResult result = (RechargeResult)resp.getData();
                                    face_value = result.getFace_value();
                                }
                                //返回交易成功界面
                                setResult(RESULT_OK, ExchangerResultActivity.getIntent(RechargeByCodeDialogActivity.this, true,true,face_value+"元"));
                                finish();
                            } else if(resp.getCode() == 503){
                                setResult(RESULT_OK, ExchangerResultActivity.getIntent(RechargeByCodeDialogActivity.this,false,true,resp.getMessage()));
                                finish();
                            }else if(!StringUtil.isEmpty(resp.getMessage())){
                                mDialogNotice.setText(resp.getMessage());
                                mDialogNotice.setVisibility(View.VISIBLE);
                            }
                            // Cleared after every response, so the user can submit again.
                            running = false;
                        }

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            onNetworkError();
                            mDialogBtnOk.setEnabled(true);
                            running = false;
                        }
                    },this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keyboard for the code field when the dialog leaves the screen.
        hideInputWindow(mDialogEdit);
    }

}
