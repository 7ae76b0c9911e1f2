/*
 * Runs the first registration screen. The user enters a mobile number, a captcha image is loaded
 * for that number, the user types the captcha, and the next button asks the user logic to send an
 * SMS code before opening RegisterStepTwoActivity with the mobile and captcha as extras. Two
 * CustomTextWatcher instances keep the button's enabled state and background in step with the
 * fields, and a valid number reloads the captcha. Static flags on RegisterStepTwoActivity decide
 * whether the SMS request is skipped and whether onResume re-checks the button. mUserLogic comes
 * from initLogics and must be set before the button is pressed.
 */
package com.norvoto.sale.starter.patch.ui.user.login;

import com.norvoto.sale.starter.patch.base.common.FusionCode;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.bumptech.glide.Glide;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.NetWorkUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;

import java.util.HashMap;

public class RegisterStepOneActivity extends BasicActivity {

//    手机号码
    @Bind(R.id.edtv_mobile_phone) EditText mobilePhoneEdtv;

//  验证码
    @Bind(R.id.edtv_verify_code)  EditText verifyCodeEdtv;
    @Bind(R.id.iv_verify_code) ImageView verifyCodeIv;
    @Bind(R.id.ll_verifycode_field) RelativeLayout verifyCodeFieldLL;

//    刷新按钮
    @Bind(R.id.iv_refresh_verifycode) ImageView refreshCodeIv;
    @Bind(R.id.ll_get_verify_code) RelativeLayout refreshCodeLL;
//    下一步按钮
    @Bind(R.id.btn_register_one) Button registerOneBtn;

    /**
     * Set in initLogics from the base activity's lookup; the submit branch of OnClick calls it
     * without a null check.
     */
    private IUserLogic mUserLogic;

    public static int countDownTime = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step_one);

        initView();
    }

    private void initView() {
        // Must follow setContentView so the generated binder finds every view; every field below
        // depends on it.
        ButterKnife.bind(this);

        setTitle("注册");
        // Finishing here means pressing back from the login screen does not return to this one.
        setRightMenu("登录",new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RegisterStepOneActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // The button starts disabled; only the text watchers, onResume or a network error enable
        // it.
        registerOneBtn.setBackgroundResource(R.drawable.bg_theme_button_gray);
        registerOneBtn.setEnabled(false);

        // Each watcher keeps its own EditText so afterTextChanged can tell the two fields apart by
        // id.
        mobilePhoneEdtv.addTextChangedListener(new CustomTextWatcher(mobilePhoneEdtv));
        verifyCodeEdtv.addTextChangedListener(new CustomTextWatcher(verifyCodeEdtv));

    }


    /**
     * 刷新图形验证码
     */
    private void refreshCaptchaImage() {
        // The old image and typed code are cleared before validation, so an invalid number leaves
        // neither a stale image nor a stale code.
        Glide.clear(verifyCodeIv);
        verifyCodeEdtv.setText("");

        String mobile = mobilePhoneEdtv.getText().toString().trim();
        // For example, an empty field or a string that fails isPhone hides the captcha row and
        // sends no request.
        if(StringUtil.isNullOrEmpty(mobile) || !(StringUtil.isPhone(mobile))){
            verifyCodeFieldLL.setVisibility(View.GONE);
            return;
        }

        verifyCodeFieldLL.setVisibility(View.VISIBLE);

        HashMap<String,Object> reqParams = new HashMap<String,Object>();
        //添加参数
        String deviceId = DeviceUtil.getDeviceId(this);
        String ip  = NetWorkUtil.getCurDeviceIP(this);
        reqParams.put("mobile",mobile);
        reqParams.put("deviceId",deviceId);
        reqParams.put("ip",ip);

        // The URL is the server base, then the sendCode4Pic path, then the query that
        // StringUtil.getSb builds from mobile, deviceId and ip.
        String verifycodeURL = FusionCode.Common.REQUEST_SERVER_URL + "v2/usercenter/sendCode4Pic"+ StringUtil.getSb(reqParams);
        ImageUtil.displayCaptchaImage(this, verifyCodeIv, verifycodeURL,true);
    }

    @OnClick (value = {
            R.id.iv_refresh_verifycode,
            R.id.btn_register_one})
    public void OnClick(View view){

        // Both values are read before the switch into finals so the async callback below can
        // capture them.
        final String mobile = mobilePhoneEdtv.getText().toString().trim();
        final String picCode = verifyCodeEdtv.getText().toString().trim();

        switch (view.getId()) {
            case R.id.iv_refresh_verifycode:
                refreshCaptchaImage();      //刷新验证码
                break;
            case R.id.btn_register_one:     //提交验证码，进入下一步
                hideInputWindow(this);
                // Disabled to block repeat submits; the text watchers, onResume or a failed
                // request turn it back on.
                registerOneBtn.setBackgroundResource(R.drawable.bg_theme_button_gray);
                registerOneBtn.setEnabled(false);

                final String deviceId = DeviceUtil.getDeviceId(this);
                final String ip  = NetWorkUtil.getCurDeviceIP(this);

                // While step two's countdown runs, no new SMS is requested: the screen opens
                // straight away with no dialog, and the button stays disabled.
                if(RegisterStepTwoActivity.isRunningCountDown){
                    Intent intent = new Intent(RegisterStepOneActivity.this, RegisterStepTwoActivity.class);
                    intent.putExtra("captcha_code", picCode);
                    intent.putExtra("register_mobile", mobile);
                    startActivity(intent);
                    return;
                }

                showProgressDialog("请稍候...");
                mUserLogic.getSMSCode4Register(mobile, picCode, null,
                        deviceId, ip,
                        new NdolRequest.NdolCallback() {
                            @Override
                            public void onResponse(ExecResp execResp) {
                                closeProgressDialog();
                                // A null response, or a code other than the four handled here,
                                // only closes the dialog; the button stays disabled until a text
                                // change or onResume re-enables it.
                                if(execResp != null){
                                    if(200 == execResp.getCode()){
                                        showToast("验证码已发送，请注意查收");
                                        Intent intent = new Intent(RegisterStepOneActivity.this, RegisterStepTwoActivity.class);
                                        intent.putExtra("captcha_code", picCode);
                                        intent.putExtra("register_mobile", mobile);
                                        startActivity(intent);
                                    }else if(201 == execResp.getCode()){   //异常情况
                                        showToast(execResp.getMessage());
                                        // refreshCaptchaImage empties the code field, which fires
                                        // the code watcher with empty text and so keeps the button
                                        // disabled.
                                        refreshCaptchaImage();
                                    }else if(4040 == execResp.getCode()){  //该手机号码已经注册
                                        showToast("该手机号已被注册，您可以直接登录");
                                        Intent intent = new Intent(RegisterStepOneActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                        // Finished so that going back from the login screen does
                                        // not reopen registration.
                                        finish();
                                    }else if(4080 == execResp.getCode()){  //验证码已过期
                                        showToast("图形验证码已过期，请重新获取");
                                        refreshCaptchaImage();
                                    }
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                closeProgressDialog();
                                showToast("网络异常，请稍后重试");
                                // A network error is the only callback path that re-enables the
                                // button directly, so the user can retry.
                                registerOneBtn.setBackgroundResource(R.drawable.button_theme_selector);
                                registerOneBtn.setEnabled(true);
                            }
                        }, this);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        String mobile = mobilePhoneEdtv.getText().toString().trim();
        String verifyCode = verifyCodeEdtv.getText().toString().trim();

        // This branch checks only that both fields are non-empty, not the phone format: a mobile
        // of "123" with code "abcd" enables the button here, although the watcher would keep it
        // disabled.
        if(RegisterStepTwoActivity.isJumpStepTwoPage){
            if((!StringUtil.isNullOrEmpty(mobile)) && (!StringUtil.isNullOrEmpty(verifyCode))){
                registerOneBtn.setEnabled(true);
                registerOneBtn.setBackgroundResource(R.drawable.button_theme_selector);

            }else{
                registerOneBtn.setEnabled(false);
                registerOneBtn.setBackgroundResource(R.drawable.bg_theme_button_gray);
            }
        }
    }

    private class CustomTextWatcher implements TextWatcher {
        private EditText mEditText;

        public CustomTextWatcher(EditText editText) {
            this.mEditText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Both watchers share this class, so the watched field's id picks the rule to apply.
            int id = mEditText.getId();
            String text = editable.toString().trim();
            switch (id){
                case R.id.edtv_mobile_phone:
                    if((StringUtil.isNullOrEmpty(text)) || (!StringUtil.isPhone(text))){
                        registerOneBtn.setBackgroundResource(R.drawable.bg_theme_button_gray);
                        registerOneBtn.setEnabled(false);
                    } else {
                        // Every edit that leaves a valid number reloads the captcha and empties
                        // the code field, so the check below then sees an empty code and disables
                        // the button until a new code is typed.
                        refreshCaptchaImage();
                        String verifyCode = verifyCodeEdtv.getText().toString().trim();

                        if(StringUtil.isNullOrEmpty(verifyCode)){
                            registerOneBtn.setBackgroundResource(R.drawable.bg_theme_button_gray);
                            registerOneBtn.setEnabled(false);
                        }else{
                            registerOneBtn.setBackgroundResource(R.drawable.button_theme_selector);
                            registerOneBtn.setEnabled(true);
                        }
                    }
                    break;
                case R.id.edtv_verify_code:
                    // The button is enabled only when the mobile passes isPhone and the code is
                    // non-empty.
                    String mobile = mobilePhoneEdtv.getText().toString().trim();
                    if((StringUtil.isNullOrEmpty(mobile))
                            || (!StringUtil.isPhone(mobile))
                            || (StringUtil.isNullOrEmpty(text))){
                        registerOneBtn.setBackgroundResource(R.drawable.bg_theme_button_gray);
                        registerOneBtn.setEnabled(false);
                    } else {
                        registerOneBtn.setBackgroundResource(R.drawable.button_theme_selector);
                        registerOneBtn.setEnabled(true);
                        // Any non-empty code already enables the button; reaching four characters
                        // also hides the keyboard.
                        if((text.length()) == 4){
                            hideInputWindow(mEditText);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void initLogics() {
        mUserLogic = getLogicByInterfaceClass(IUserLogic.class);
    }
}
