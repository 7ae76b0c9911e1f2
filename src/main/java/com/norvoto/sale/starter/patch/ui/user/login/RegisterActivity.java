/*
 * Runs a phone-number registration screen. Dragging the switch checks the mobile number and asks
 * IUserLogic for an SMS code. A 60-second countdown runnable on mHandler then blocks further
 * requests. The register button validates the fields and submits an MD5-hashed password with a
 * callback. SMS replies come back as state messages through handleStateMessage, while registration
 * and account relation use NdolCallback replies. When the intent marks the screen as opened from
 * the relation page, a successful registration goes on to relateWxAccount with the passed-in ids.
 * A 4040 reply there opens a merge dialog that retries with the stored login result.
 */
package com.norvoto.sale.starter.patch.ui.user.login;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.log.Logger;
import com.norvoto.sale.starter.patch.base.util.CipherUtil;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.NetWorkUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.prefser.Prefser;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.model.B2CUser;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.DragSwitchView;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * Handles clicks on its own views and drags on the switch. mUserLogic is assigned only in
 * initLogics, so every network call here depends on that override having run before the user acts.
 */
public class RegisterActivity extends BasicActivity implements View.OnClickListener,
        DragSwitchView.SwitchListener {
    private final String TAG = "RegisterActivity";
    private EditText mobileEdtv;// 手机号
    private EditText userNameEdtv;// 昵称
    private EditText passwordEdtv;// 密码
    private EditText smsCodeEdtv;// 验证码
    private Button mRegisterBtn;
    /**
     * Created on the field initializer and used only for the countdown runnable, which onDestroy
     * removes.
     */
    private Handler mHandler = new Handler();
    private DragSwitchView mSwitchView;
    /**
     * Toggled only by the agreement icon click, which also enables or disables the register
     * button. After the first tap the two stay in step.
     */
    private boolean isChecked = false;// 是否同意声明
    private ImageView mAgreeCbox;// CheckBox
    private TextView mAgreeLinkTv;// TextView
    private View agreeView;
    private ProgressBar agreeShowPbar;
    private WebView agreeWv;
    private Button confirmAgreeBtn;
    private PopupWindow agreePpwnd;
    private View menbanView;// 遮罩背景
    private ImageView accountLeftIv;// 账户左侧图标
    private ImageView usernameLeftIv;// 昵称左侧图标
    private ImageView pwdLeftIv;// 密码左侧图标
    private ToggleButton showPwdTogbtn;// 是否显示明文密码,默认不显示
    // 当前输入的手机号码
    private String inputMobileStr;
    // 是否停留在60秒倒计时页面
    private boolean isStayCountdown;
    // 表明是否是从联合登录页面来的
    private boolean isFromRelationPage;

    // 传递过来的微信用户id
    private String boundWxUserId;
    // 传递过来的最新验证码
    private String boundWxVerifyCode;

    /**
     * These four fields hold the values last read from the inputs. Each step re-reads them from
     * the EditTexts rather than trusting earlier values.
     */
    private String mobile;
    private String userName;
    private String password;
    private String smsCode;

    /**
     * Seconds left on the countdown; only the runnable's final branch resets it to 60.
     */
    private int time = 60;
    private IUserLogic mUserLogic;
    /**
     * Each run takes one second off and reposts itself 1000 ms later. Posted at t=0 with time=60,
     * the run at t=1s shows 59 and the run at t=60s shows 0. The run at t=61s takes the else
     * branch and restores the switch.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (time > 0) {
                time--;
                mSwitchView.setText(time + "秒后重新获取");
                // Set on every tick so that onSwitch ignores drags and the text watcher passes
                // true to the switch while counting.
                isStayCountdown = true;
                mHandler.postDelayed(this, 1000);
            } else {
                mSwitchView.setText("拖动获取验证码");
                mSwitchView.restoreView();
                // 倒计时结束后重新传入当前手机号码
                mSwitchView.setCheckParam(inputMobileStr, false);
                isStayCountdown = false;
                // Reset here so the next successful SMS request counts down from 60 again.
                time = 60;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs first so the intent extras are set before any view or listener reads them.
        // initView must precede initListener because the listeners attach to the fields that
        // initView looks up.
        setContentView(R.layout.acty_register);
        initData();
        initView();
        initListener();
    }

    private void initData() {
        if (getIntent() != null) {
            // When the extras are absent, the flag falls back to false and the two strings stay
            // null.
            isFromRelationPage = getIntent().getBooleanExtra(
                    "isFromRelationPage", false);
            boundWxUserId = getIntent().getStringExtra("userId");
            boundWxVerifyCode = getIntent().getStringExtra("verifyCode");
        }
    }

    private void initView() {
        mobileEdtv = (EditText) findViewById(R.id.edt_account);
        userNameEdtv = (EditText) findViewById(R.id.edt_username);
        passwordEdtv = (EditText) findViewById(R.id.edt_password);
        smsCodeEdtv = (EditText) findViewById(R.id.edt_verification_code);

        accountLeftIv = (ImageView) findViewById(R.id.iv_account_input);
        usernameLeftIv = (ImageView) findViewById(R.id.iv_username_input);
        pwdLeftIv = (ImageView) findViewById(R.id.iv_pwd_input);
        showPwdTogbtn = (ToggleButton) findViewById(R.id.togbtn_show_pwd);

        mSwitchView = (DragSwitchView) findViewById(R.id.btn_drag_switchview);
        // 初始化传入60秒倒计时的变量
        mSwitchView.setCheckParam(null, false);
        mRegisterBtn = (Button) findViewById(R.id.btn_register);
        mRegisterBtn.setOnClickListener(this);

        findViewById(R.id.to_login_txt).setOnClickListener(this);

        mAgreeCbox = (ImageView) findViewById(R.id.cbox_register_agree);
        mAgreeLinkTv = (TextView) findViewById(R.id.tv_register_agree);
        // setFlags replaces all paint flags rather than adding one, which is why antialiasing is
        // switched back on in the next line.
        mAgreeLinkTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        mAgreeLinkTv.getPaint().setAntiAlias(true);
        menbanView = findViewById(R.id.menbanView);

        mAgreeCbox.setOnClickListener(this);
        mAgreeLinkTv.setOnClickListener(this);

        // 手机号码输入框监听器
        mobileEdtv.addTextChangedListener(new CustomTextWatcher(mobileEdtv));
        // Builds the agreement popup once; each tap on the link only shows it and reloads the
        // page.
        initAgreeView();
    }

    private void initListener() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        // Each input's focus listener swaps its left icon, background and text color: orange
        // #ff8300 on focus, grey #333333 on blur.
        userNameEdtv.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    usernameLeftIv
                            .setImageResource(R.drawable.icon_login_left_press);
                    userNameEdtv
                            .setBackgroundResource(R.drawable.bg_login_input_edittext_focus);
                    userNameEdtv.setTextColor(Color.parseColor("#ff8300"));
                } else {
                    usernameLeftIv
                            .setImageResource(R.drawable.icon_login_left_normal);
                    userNameEdtv
                            .setBackgroundResource(R.drawable.bg_login_input_edittext);
                    userNameEdtv.setTextColor(Color.parseColor("#333333"));
                }
            }
        });

        passwordEdtv.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    pwdLeftIv
                            .setImageResource(R.drawable.icon_login_left1_press);
                    passwordEdtv
                            .setBackgroundResource(R.drawable.bg_login_input_edittext_focus);
                    passwordEdtv.setTextColor(Color.parseColor("#ff8300"));
                } else {
                    pwdLeftIv
                            .setImageResource(R.drawable.icon_login_left1_normal);
                    passwordEdtv
                            .setBackgroundResource(R.drawable.bg_login_input_edittext);
                    passwordEdtv.setTextColor(Color.parseColor("#333333"));
                }
            }
        });

        mobileEdtv.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    accountLeftIv.setImageResource(R.drawable.icon_reg_left_press);
                    mobileEdtv
                            .setBackgroundResource(R.drawable.bg_login_input_edittext_focus);
                    mobileEdtv.setTextColor(Color.parseColor("#ff8300"));
                } else {
                    accountLeftIv.setImageResource(R.drawable.icon_reg_left_normal);
                    mobileEdtv
                            .setBackgroundResource(R.drawable.bg_login_input_edittext);
                    mobileEdtv.setTextColor(Color.parseColor("#333333"));
                }
            }
        });

        // The code field has no left icon, so only its background and text color change.
        smsCodeEdtv.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                                                 @Override
                                                 public void onFocusChange(View v, boolean hasFocus) {
                                                     if (hasFocus) {
                                                         smsCodeEdtv
                                                                 .setBackgroundResource(R.drawable.bg_login_input_edittext_focus);
                                                         smsCodeEdtv.setTextColor(Color.parseColor("#ff8300"));
                                                     } else {
                                                         smsCodeEdtv
                                                                 .setBackgroundResource(R.drawable.bg_login_input_edittext);
                                                         smsCodeEdtv.setTextColor(Color.parseColor("#333333"));
                                                     }
                                                 }
                                             }
        );

        // Switching the input type between the visible-password and password variations shows or
        // hides the typed characters. The checked flag here is the toggle's own state, not the
        // agreement field of the same name.
        showPwdTogbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    passwordEdtv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    passwordEdtv.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }

            }
        });

        // Without this registration, onSwitch would never be called and no SMS code could be
        // requested.
        mSwitchView.setmSwitchListener(this);
    }

    /**
     * Updates the bar until loading reaches 100 and then hides it. onClick makes it visible again
     * before each load.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // For example, progress 40 sets the bar to 40, while progress 100 hides it instead of
            // setting it.
            if (newProgress != 100) {
                agreeShowPbar.setProgress(newProgress);
            } else {
                agreeShowPbar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private void initAgreeView() {
        menbanView = findViewById(R.id.menbanView);
        // Inflated with no parent, so the popup's size comes from the PopupWindow constructor
        // below.
        agreeView = getLayoutInflater().inflate(
                R.layout.popview_register_agreement, null);
        confirmAgreeBtn = (Button) agreeView
                .findViewById(R.id.btn_confirm_agree);
        confirmAgreeBtn.setOnClickListener(this);

        agreeShowPbar = (ProgressBar) agreeView
                .findViewById(R.id.ss_htmlprogessbar);
        agreeWv = (WebView) agreeView.findViewById(R.id.wv_register_agreement);
        agreeShowPbar.setVisibility(View.GONE);
        agreeWv.getSettings().setDomStorageEnabled(true);
        agreeWv.setWebChromeClient(new MyWebChromeClient());
        // Installing a WebViewClient whose override returns the default keeps followed links
        // loading inside this WebView.
        agreeWv.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // 初始化PopupWindow实例
        // Width, Height
        agreePpwnd = new PopupWindow(agreeView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, true);
        // A focusable popup with a background drawable and outside touch enabled can be dismissed
        // by touching outside it or by pressing back.
        agreePpwnd.setFocusable(true);
        agreePpwnd.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.all_page_trans_bg));
        agreePpwnd.setOutsideTouchable(true);
        // Every dismissal path, including the confirm button, ends here and hides the dimming
        // mask.
        agreePpwnd.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                menbanView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both the top-left icon and the to-login text simply close this screen.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.cbox_register_agree:
                // Flips the agreement state, its icon and the register button's enabled state
                // together.
                if (isChecked) {
                    isChecked = false;
                    mAgreeCbox.setImageResource(R.drawable.icon_circle_unchoose);
                    mRegisterBtn.setEnabled(false);
                } else {
                    isChecked = true;
                    mAgreeCbox.setImageResource(R.drawable.icon_circle_choose);
                    mRegisterBtn.setEnabled(true);
                }
                break;
            case R.id.tv_register_agree:
                // 点击用户使用协议
                agreePpwnd.showAtLocation((View) findViewById(R.id.parent_view),
                        Gravity.CENTER, 0, 0);
                menbanView.setVisibility(View.VISIBLE);
                agreeShowPbar.setVisibility(View.VISIBLE);
                agreeWv.loadUrl("http://m.mall.example/ruleRegister.html");
                break;
            case R.id.btn_register:// 点击注册
                doRegister();
                break;
            case R.id.to_login_txt:
                finish();
                break;
            case R.id.btn_confirm_agree:
                // Guards against dismissing a popup that is not showing.
                if (null != agreePpwnd && agreePpwnd.isShowing()) {
                    agreePpwnd.dismiss();
                }
                break;
        }
    }

    @Override
    public void onSwitch(boolean isSwitched) {
        // Only a drag to the on position outside the countdown starts a request. Drags during the
        // countdown are ignored.
        if (isSwitched && !isStayCountdown) {
            doCheckMobile();
        }
    }

    /**
     * Forwards each edit of the mobile field to the switch, so the switch always checks the number
     * currently typed.
     */
    private class CustomTextWatcher implements TextWatcher {

        private EditText mEditText;

        public CustomTextWatcher(EditText e) {
            mEditText = e;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int resId = mEditText.getId();
            // Reads mobileEdtv directly and trims it, and only the edt_account id is acted on.
            String input = mobileEdtv.getText().toString().trim();
            switch (resId) {
                case R.id.edt_account:
                    inputMobileStr = input;
                    // Passes the countdown state through so an edit made mid-countdown does not
                    // re-arm the switch.
                    mSwitchView.setCheckParam(input, isStayCountdown);
                    break;
            }


        }
    }

    @Override
    protected void handleStateMessage(Message msg) {
        switch (msg.what) {
            case FusionMessageType.Register.VALIDATE_MOBILE_SUCCESSED:
                boolean result = (Boolean) msg.obj;
                if (result) {
                    doGetVerf();
                }
                break;
            case FusionMessageType.Register.VALIDATE_MOBILE_FAILED:
                // Defaults to 0 when obj is null or not an Integer, because the failed unboxing or
                // cast is caught. Such a message therefore gets the generic contact-support toast,
                // and only 200 gets the already-registered toast.
                int resultCode = 0;
                try {
                    resultCode = (Integer) msg.obj;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (resultCode == 200) {
                    CustomToast.showToast(getApplicationContext(),
                            "您的手机号码已注册，请直接登录。");
                } else {
                    CustomToast.showToast(getApplicationContext(),
                            "校验手机号码失败，请联系客服。");
                }
                break;
            case FusionMessageType.Register.GET_IDENTIFY_CODE_SUCCESSED:
                closeProgressDialog();
                // Code 200 starts the countdown one second later. Codes 4030 and 4040 show their
                // toast and restore the switch. Any other code leaves the switch as it was and
                // shows nothing.
                int getSmsCode = (Integer) msg.obj;
                if (200 == getSmsCode) {
                    showToast("验证码已发送，请注意查收");
                    mHandler.postDelayed(runnable, 1000);
                } else if (4030 == getSmsCode) {
                    showToast("由于您执行了违规操作，您的设备已被屏蔽");
                    mSwitchView.restoreView();
                } else if (4040 == getSmsCode) {
                    showToast("该手机号已被注册，您可以直接登录");
                    mSwitchView.restoreView();
                }
                break;
            // A failed request always restores the switch, and shows the server text only when it
            // is non-empty.
            case FusionMessageType.Register.GET_IDENTIFY_CODE_FAILED:
                closeProgressDialog();
                mSwitchView.restoreView();
                String getCodeFailedMsg = (String) msg.obj;
                if (!StringUtil.isNullOrEmpty(getCodeFailedMsg)) {
                    CustomToast.showToast(getApplicationContext(),
                            getCodeFailedMsg);
                }
                break;
            // This numeric message value carries an Integer registration code. Code 200 shows a
            // success toast and closes the screen. Codes 201, 4030 and 4040 show their toast and
            // re-enable the register button. Other codes only close the progress dialog.
            case 50331653:
                closeProgressDialog();
                int registerCode = (Integer) msg.obj;
                if (200 == registerCode) {
                    showToast("注册成功，请登录");
                    finish();
                } else if (201 == registerCode) {
                    showToast("亲，您的验证码输入错误");
                    mRegisterBtn.setEnabled(true);
                } else if (4030 == registerCode) {
                    // 屏蔽了，表示你的设备已经被屏蔽了
                    showToast("由于您执行了违规操作，您的设备已被屏蔽");
                    mRegisterBtn.setEnabled(true);
                } else if (4040 == registerCode) {
                    showToast("该手机号已被注册，您可以直接登录");
                    mRegisterBtn.setEnabled(true);
                }
                break;
            // This numeric message value carries a failure string. The register button is
            // re-enabled before the text, if any, is shown.
            case 50331654:
                closeProgressDialog();
                mRegisterBtn.setEnabled(true);
                String registerUserFailedMsg = (String) msg.obj;
                if (!StringUtil.isNullOrEmpty(registerUserFailedMsg)) {
                    CustomToast.showToast(getApplicationContext(),
                            registerUserFailedMsg);
                }
                break;
        }
    }

    /**
     * 联合登录，帐号关联
     *
     * @param userId      用户id
     * @param loginName   注册手机号
     * @param password    加密后得密码（MD5）
     * @param loginSource 登录来源
     * @param verifyCode  验证码
     * @param isBindAll   是否绑定全
     */
    private void relateWxAccount(String userId, String loginName,
                                 String password, String loginSource, String verifyCode, String isBindAll) {
        // The callback first closes any progress dialog. On 200 with data, the returned user id
        // and verify code are merged into the stored userInfo and the shared login result. The app
        // is then flagged as registered and RESULT_OK is set before finishing. A 200 reply with
        // null data shows only the success toast and stays open.
        mUserLogic.relateWxAccount(userId, loginName, password, loginSource,
                verifyCode, isBindAll, new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp resp) {
                        closeProgressDialog();
                        if (200 == resp.getCode()) {
                            showToast("账号关联成功!");
                            Logger.d("EXLOGIN", "resp.getData() != null ===>"+(resp.getData() != null));
                            if(null!=resp.getData()){
                                B2CUser registerUser= (B2CUser) resp.getData();
                                Logger.d("EXLOGIN", "areaID========================...>>"+FusionConfig.getInstance().getLoginResult().getAreaId());
                                Prefser prefser = new Prefser(RegisterActivity.this, "welcome");
                                // The default B2CUser lets the first save create the userInfo
                                // entry in the welcome preferences. Only the id and verify code
                                // are overwritten, and other stored fields are kept.
                                B2CUser b2cUser = prefser.get("userInfo", B2CUser.class, new B2CUser());
                                b2cUser.setUser_id(registerUser.getUser_id());
                                b2cUser.setVerify_code(registerUser.getVerify_code());
                                prefser.put("userInfo", b2cUser);

                                FusionConfig.LoginResult loginRes=FusionConfig.getInstance().getLoginResult();
                                loginRes.setUserId(registerUser.getUser_id());
                                loginRes.setVerifyCode(registerUser.getVerify_code());

                                B2CMainApplication.getInstance().setRegisterSuccessed(true);

                                // 通知调用方关联成功
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        } else if (201 == resp.getCode()) {
                            showToast(resp.getMessage());
                        } else if (4030 == resp.getCode()) {
                            // 屏蔽了，表示你的设备已经被屏蔽了
                            showToast("由于您执行了违规操作，您的设备已被屏蔽");
                        } else if (4032 == resp.getCode()) {
                            showToast("由于您执行了违规操作，您的账号已被屏蔽");
                        } else if (4034 == resp.getCode()) {
                            showToast("由于输入密码错误次数过多，您的账号已被暂时锁定");
                        } else if (4040 == resp.getCode()){
                            showBoundMobileDialog(resp.getMessage());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A transport failure closes the dialog and defers to the base class's
                        // network error handling.
                        closeProgressDialog();
                        onNetworkError();

                    }
                }, RegisterActivity.this);
    }

    /**
     * @param msg 验证提示
     */
    private void showBoundMobileDialog(String msg) {

        // The confirm button retries the relation as a merge, with isBindAll "1". It uses the user
        // id and verify code from the shared login result, not the ids passed in by the intent.
        final MyDialog myDialog = new MyDialog(this, "小8提示", msg,
                "立即合并", "取消", true);
        myDialog.setOnClickListener(R.id.dm_btn_ok,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The progress dialog shown here is closed by either callback in
                        // relateWxAccount.
                        showProgressDialog("合并账号中...");
                        String username = mobileEdtv.getText().toString().trim();
                        String password = passwordEdtv.getText().toString().trim();
                        String userId=String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
                        String verifyCode=FusionConfig.getInstance().getLoginResult().getVerifyCode();
                        // The password is hashed to lowercase MD5 hex, the same form registration
                        // sends, and login source "3" matches registration.
                        relateWxAccount(userId, username,
                                CipherUtil.encodeByMD5(password).toLowerCase(),
                                "3", verifyCode,"1");

                        // The dialog is dismissed right after the request is started, without
                        // waiting for the reply.
                        myDialog.dismiss();
                    }
                });
        myDialog.setOnClickListener(R.id.dm_btn_cancel,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });
        myDialog.show();

    }

    /**
     * 当拖动开关被打开时，校验手机号码并获取验证码
     */
    private void doCheckMobile() {
        // Runs when the switch is dragged on. An empty or malformed number shows a toast and
        // restores the switch so it can be dragged again. A valid number sends the SMS request
        // with the device id and current IP. No callback is passed, so the reply arrives as a
        // GET_IDENTIFY_CODE state message, and those branches close this progress dialog.
        mobile = mobileEdtv.getText().toString().trim();
        if (StringUtil.isNullOrEmpty(mobile)) {
            CustomToast.showToast(getApplicationContext(), "亲，木有手机号，小8怎么给您发暗号呢", Toast.LENGTH_LONG);
            mSwitchView.restoreView();
        } else if (!StringUtil.isPhone(mobile)) {
            CustomToast.showToast(getApplicationContext(),
                    R.string.txt_tips_phone, Toast.LENGTH_SHORT);
            mSwitchView.restoreView();
        } else {
            showProgressDialog("获取验证码中...", false);
            mUserLogic.getSMSCode4Register(mobile,
                    DeviceUtil.getDeviceId(this),
                    NetWorkUtil.getCurDeviceIP(this));
        }
    }

    /**
     * Repeats the number checks of doCheckMobile but neither restores the switch nor shows a
     * progress dialog. It is reached from a successful mobile validation message.
     */
    private void doGetVerf() {
        mobile = mobileEdtv.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            CustomToast.showToast(getApplicationContext(),
                    "亲，木有手机号，小8怎么给您发暗号呢", Toast.LENGTH_LONG);
        } else if (!StringUtil.isPhone(mobile)) {
            CustomToast.showToast(getApplicationContext(),
                    R.string.txt_tips_phone, Toast.LENGTH_SHORT);
        } else {
            mUserLogic.getSMSCode4Register(mobile,
                    DeviceUtil.getDeviceId(this),
                    NetWorkUtil.getCurDeviceIP(this));
        }
    }

    /**
     * The checks run in a fixed order, and only the first failure is reported. Empty mobile and
     * empty password return early. After that, the empty code, phone format, optional nickname,
     * password length and password pattern checks are chained. For example, mobile "abc" with
     * password "x" and code "123" reports the phone format, and the password rules are never
     * reached.
     */
    private void doRegister() {
        mobile = mobileEdtv.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            CustomToast.showToast(getApplicationContext(),
                    "亲，木有手机号，小8怎么给您发暗号呢", Toast.LENGTH_LONG);
            return;
        }

        // The nickname is optional. An empty value skips the nickname check and is sent as is.
        userName = userNameEdtv.getText().toString().trim();

        password = passwordEdtv.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            CustomToast.showToast(getApplicationContext(),
                    "亲，木有密码，小8怎么给保护您的账户呢", Toast.LENGTH_LONG);
            return;
        }

        smsCode = smsCodeEdtv.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            CustomToast.showToast(getApplicationContext(),
                    "亲，请输入小8刚刚给您发的验证码，好么", Toast.LENGTH_SHORT);
        } else if (!StringUtil.isPhone(mobile)) {
            CustomToast.showToast(getApplicationContext(),
                    R.string.txt_tips_phone, Toast.LENGTH_SHORT);
        } else if (!StringUtil.isNullOrEmpty(userName)
                && !StringUtil.isNickName(userName)) {
            CustomToast.showToast(getApplicationContext(),
                    R.string.txt_tips_nickname, Toast.LENGTH_SHORT);
        } else if (!StringUtil.verifyPasswordLen(password)) {
            CustomToast.showToast(getApplicationContext(),
                    R.string.txt_tips_pwd_len, Toast.LENGTH_SHORT);
        } else if (!StringUtil.isValidPassword(password)) {
            CustomToast.showToast(getApplicationContext(),
                    R.string.txt_tips_pwd, Toast.LENGTH_SHORT);
        } else {
            // Sent as the string "3", the same source value used by both relateWxAccount calls.
            int loginSource = 3;
            String areaId = FusionConfig.getInstance().getLoginResult()
                    .getAreaId();
            // Disabled to stop double submission. The non-200 branches and the error callback
            // re-enable it.
            mRegisterBtn.setEnabled(false);
            showProgressDialog("正在注册账号...");
            // Sends the lowercase MD5 hex of the trimmed password, never the plain text, together
            // with the device id, current IP and the areaId from the shared login result.
            mUserLogic.registerUserNew(mobile,
                    CipherUtil.encodeByMD5(password).toLowerCase(), smsCode,
                    userName, String.valueOf(loginSource),
                    DeviceUtil.getDeviceId(this),
                    NetWorkUtil.getCurDeviceIP(this), areaId,
                    new NdolRequest.NdolCallback() {

                        @Override
                        public void onResponse(ExecResp resp) {
                            closeProgressDialog();
                            if (null != resp && 200 == resp.getCode()) {
                                Logger.d("RegisterActivity", "isFromRelationPage===>" + isFromRelationPage);
                                //假如注册不是从联合登录页面来的，则注册成功自己消失
                                if (!isFromRelationPage) {
                                    Logger.d("RegisterActivity", "!isFromRelationPage===>" + (!isFromRelationPage));
                                    showToast("注册成功");
                                    if(null!=resp.getData()){
                                        B2CUser registerUser= (B2CUser) resp.getData();
                                        Prefser prefser = new Prefser(RegisterActivity.this, "welcome");
                                        B2CUser b2cUser = prefser.get("userInfo", B2CUser.class, new B2CUser());
                                        b2cUser.setUser_id(registerUser.getUser_id());
                                        b2cUser.setVerify_code(registerUser.getVerify_code());
                                        prefser.put("userInfo", b2cUser);

                                        FusionConfig.LoginResult loginRes=FusionConfig.getInstance().getLoginResult();
                                        loginRes.setUserId(registerUser.getUser_id());
                                        loginRes.setVerifyCode(registerUser.getVerify_code());

                                        B2CMainApplication.getInstance().setRegisterSuccessed(true);
                                    }
                                    finish();
                                } else {
                                    Logger.d(TAG, "走关联流程...");
                                    //假如注册是关联流程进来的，则走关联流程
                                    mobile = mobileEdtv.getText()
                                            .toString().trim();
                                    password = passwordEdtv.getText()
                                            .toString().trim();
                                    if (!StringUtil.isNullOrEmpty(mobile)
                                            && !StringUtil
                                            .isNullOrEmpty(password)) {
                                        relateWxAccount(boundWxUserId,
                                                mobile, CipherUtil
                                                        .encodeByMD5(password)
                                                        .toLowerCase(), "3",
                                                boundWxVerifyCode,"");
                                    }
                                }

                            } else if (201 == resp
                                    .getCode()) {
                                showToast("亲，您的验证码输入错误");
                                mRegisterBtn.setEnabled(true);
                            } else if (4030 == resp.getCode()) {
                                showToast("由于您执行了违规操作，您的设备已被屏蔽");
                                mRegisterBtn.setEnabled(true);
                            } else if (4040 == resp.getCode()) {
                                showToast("该手机号已被注册，您可以直接登录");
                                mRegisterBtn.setEnabled(true);
                            } else {
                                // Any other code just re-enables the button without a message.
                                mRegisterBtn.setEnabled(true);
                            }

                        }

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // On a transport failure the button is re-enabled so the user can
                            // retry.
                            closeProgressDialog();
                            onNetworkError();
                            mRegisterBtn.setEnabled(true);
                        }
                    }, this);
        }
    }

    @Override
    protected void initLogics() {
        // Looks up the user logic by its interface through the base class; every request in this
        // screen goes through it.
        mUserLogic = getLogicByInterfaceClass(IUserLogic.class);
    }

    @Override
    protected void onDestroy() {
        // Removes pending countdown ticks so the runnable does not touch the switch after the
        // screen is gone.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page start and end calls are paired across onResume and onPause under the same
        // page name.
        MobclickAgent.onPageStart(TAG + "注册");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG + "注册");
        MobclickAgent.onPause(this);
    }
}
