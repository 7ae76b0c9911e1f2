/*
 * First step of changing the account's bound phone number, using the logged-in user's mobile from
 * FusionConfig. onCreate asks the server for the account's risk state. A "false" reply skips
 * straight to ReplaceBindingPhoneActy, "true" reveals the password form, and any other value shows
 * the server message and closes. On the form, the next button sends an MD5 of the typed current
 * password, and a "true" reply opens ReplaceBindingPhoneSubmitActy and closes this screen.
 */
package com.norvoto.sale.starter.patch.ui.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.CipherUtil;
import com.norvoto.sale.starter.patch.logic.impl.UserLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;

/**
 * 换绑手机 步骤1
 */
public class ReplaceBindingPasswordActy extends BasicActivity {

    @Bind(R.id.edt_account)
    EditText edtAccount;                //当前登录密码

    @Bind(R.id.btn_next)
    Button btnNext;                     //下一步

    @Bind(R.id.lin_bindingMain)
    View mainLay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_bindingpassword);
        // Binding must follow setContentView so the ids are found in this layout.
        ButterKnife.bind(this);
        setTitle("更换绑定手机号");

        // The progress dialog is closed in both callbacks of the risk check.
        showProgressDialog(R.string.loading_data_please_wait);
        UserLogicImpl.getInstance(ReplaceBindingPasswordActy.this).getValidateAccountRisk(
                FusionConfig.getInstance().getLoginResult().getMobile(), new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp resp) {
                        closeProgressDialog();
                        // When OnApiException returns true or data is null, neither branch runs:
                        // the screen stays open and the form is not revealed.
                        if (!OnApiException(resp) && resp.getData() != null) {
                            // Data is compared through its string form, so both a Boolean false
                            // and the text "false" match.
                            if ("false".equals(resp.getData() + "")) {
                                Intent intent = new Intent(ReplaceBindingPasswordActy.this, ReplaceBindingPhoneActy.class);
                                startActivity(intent);
                                finish();
                            } else if ("true".equals(resp.getData() + "")) {
                                mainLay.setVisibility(View.VISIBLE);
                                // The watcher is attached only once the risk check asks for the
                                // password, so the next button follows the field's contents from
                                // then on.
                                edtAccount.addTextChangedListener(mTextWatcher);
                            } else {
                                showToast(resp.getMessage());
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        closeProgressDialog();
                        onNetworkError();
                        // Without a risk result the flow cannot go on, so the screen closes.
                        finish();
                    }
                }, ReplaceBindingPasswordActy.this
        );
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            boolean flag = true;
            // With a single field, any non-empty text enables the next button.
            flag = flag && (!TextUtils.isEmpty(edtAccount.getText()));

            if (flag) {
                btnNext.setEnabled(true);
            } else {
                btnNext.setEnabled(false);
            }
        }
    };

    @OnClick(R.id.btn_next)
    public void onClick() {
        // The typed text goes through CipherUtil.encodeByMD5 and is lowercased, and that value is
        // sent with the logged-in mobile.
        UserLogicImpl.getInstance(ReplaceBindingPasswordActy.this).getValidateUserPassword(
                FusionConfig.getInstance().getLoginResult().getMobile(),
                CipherUtil.encodeByMD5(edtAccount.getText().toString()).toLowerCase(), new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp resp) {
                        // Only a reply whose string form is exactly "true" moves on; any other
                        // reply, including API errors, shows resp.getMessage() and leaves the user
                        // on the form to retry.
                        if (!OnApiException(resp) && resp.getData() != null && resp.getData().toString().equals("true")) {
                            //密码验证通过 跳转到下一个页面
                            Intent intent = new Intent(ReplaceBindingPasswordActy.this, ReplaceBindingPhoneSubmitActy.class);
                            startActivity(intent);
                            finish();
                        } else {
                            showToast(resp.getMessage());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure keeps this screen open, unlike the same failure in the
                        // risk check.
                        onNetworkError();
                    }
                }, ReplaceBindingPasswordActy.this
        );
    }
}
