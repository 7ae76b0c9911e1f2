/*
 * Runs the second step of registration. It takes the mobile number and picture captcha code handed
 * over by the first step, collects an SMS code, password and nickname, and sends them for
 * registration. Text watchers keep the register button disabled until the code and password are
 * non-empty. A Handler-driven runnable ticks a countdown once per second and shares its state with
 * RegisterStepOneActivity through static fields, so the timer carries across the two screens.
 * Server replies are mapped by code to toasts, screen changes or retries, and a successful
 * registration merges the new user id and verify code into stored preferences and the login
 * config.
 */
package com.norvoto.sale.starter.patch.ui.user.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.CipherUtil;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.NetWorkUtil;
import com.norvoto.sale.starter.patch.base.util.SPUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.prefser.Prefser;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.model.B2CUser;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;

/**
 * Description:注册界面2
 */
public class RegisterStepTwoActivity extends BasicActivity {
    /**
     * 验证码
     */
    @Bind(R.id.edtv_verify_code)
    EditText verifyCodeEdtv;
    /**
     * 重新获取验证码（显示时间）
     *
     * */
    @Bind(R.id.iv_refresh_verifycode)
    ImageView refreshCodeIv;

    /**
     * Shows the seconds left before a new SMS code can be requested; the runnable swaps its
     * visibility with refreshCodeIv.
     */
    @Bind(R.id.tv_refresh_time)
    TextView refreshCodeTimeTv;
    /**
     * 登录密码
     */
    @Bind(R.id.edtv_password)
    EditText passwordEdtv;
    /**
     * 显示密码
     */
    @Bind(R.id.togbtn_show_pwd)
    ToggleButton showPasswordTogBtn;
    /**
     * 昵称
     */
    @Bind(R.id.edtv_nickname)
    EditText nicknameEdtv;
    /**
     * 注册协议
     */
    @Bind(R.id.tv_register_agree)
    TextView registerAgreeTv;
    /**
     * 注册按钮
     */
    @Bind(R.id.btn_register_two)
    Button registerBtn;
    //安卓默认键值对存储工具类
    private Prefser mPrefser;
    //注册手机号码
    private String registerMobile;
    //图形验证码
    private String picCode;
    /***
     * 个人信息持久化
     *
     *
     */
    private SPUtil userSP;
    // 是否正在运行验证码倒计时
    public static boolean isRunningCountDown = false;
    /**
     * Static, so it outlives this instance; it is set true in initView and nothing in this class
     * clears it.
     */
    public static boolean isJumpStepTwoPage = false;
    private IUserLogic mUserLogic;
    /**
     * Schedules each countdown tick one second apart on the thread that created the activity.
     */
    private Handler mHandler = new Handler();
    /**
     * Countdown length in seconds, 2*30 = 60; the runnable restores this value when the count
     * reaches zero.
     */
    private int time = 2*30;

    /**
     * initData runs first so the intent extras and preference stores are ready before initView
     * wires listeners and starts the countdown.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step_two);
        initData();
        initView();
    }

    private void initData() {
        // Both extras come from the starting intent; a missing extra leaves the field null, and it
        // is sent to the server as is.
        picCode = getIntent().getStringExtra("captcha_code");
        registerMobile = getIntent().getStringExtra("register_mobile");
        // Both stores open the same "welcome" preferences file; mPrefser later records the
        // registered mobile.
        mPrefser = new Prefser(RegisterStepTwoActivity.this, "welcome");
        userSP = new SPUtil(this, "welcome");
    }

    private void initView() {
        ButterKnife.bind(this);
        setTitle("注册");
        setRightMenu("登录", new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(RegisterStepTwoActivity.this, LoginActivity.class);
                startActivity(intent);
                // Closes step one as well as this screen, so Back from login does not return into
                // registration.
                finishActivity(RegisterStepOneActivity.class);
                finish();
            }
        });
        // 注册时，默认灰色背景，不可点击
        registerBtn.setBackgroundResource(R.drawable.bg_theme_button_gray);
        // validateButn re-enables it once the code and password are filled.
        registerBtn.setEnabled(false);
        // One watcher class serves all three fields, and each re-checks the whole form after any
        // edit.
        verifyCodeEdtv.addTextChangedListener(new CustomTextWatcher(verifyCodeEdtv));
        passwordEdtv.addTextChangedListener(new CustomTextWatcher(passwordEdtv));
        nicknameEdtv.addTextChangedListener(new CustomTextWatcher(nicknameEdtv));
        if (registerAgreeTv != null) {
            // 给注册协议加上TextView下划线
            registerAgreeTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // 给注册协议加上文本抗锯齿
            registerAgreeTv.getPaint().setAntiAlias(true);
        }
        // Marks that step two has been reached; the flag is static, so it holds across instances.
        isJumpStepTwoPage = true;
        // If step one left a countdown running, resume from its remaining seconds; for example, 42
        // left there shows "42秒" here and ticks down from 42. Otherwise it starts from 60. Both
        // paths schedule the first tick one second later.
        if (isRunningCountDown) {
            time = RegisterStepOneActivity.countDownTime;
            refreshCodeTimeTv.setText(String.valueOf(time+"秒"));
            mHandler.postDelayed(runnable, 1000);
        } else {
            refreshCodeTimeTv.setText(String.valueOf(time+"秒"));
            mHandler.postDelayed(runnable, 1000);
        }
    }

    /**
     * EditTextWatcher 监听验证码、密码框
     */
    private class CustomTextWatcher implements TextWatcher {
        private EditText mEditText;

        public CustomTextWatcher(EditText editText) {
            mEditText = editText;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        /**
         * Reads all three fields on every change. The id switch only admits the three watched
         * fields, and each of them calls validateButn the same way.
         */
        public void afterTextChanged(Editable editable) {
            int editTextId = mEditText.getId();
            String verifyCode = verifyCodeEdtv.getText().toString().trim();
            String password = passwordEdtv.getText().toString().trim();
            String nickname = nicknameEdtv.getText().toString().trim();
            switch (editTextId) {
                case R.id.edtv_verify_code:
                    validateButn(verifyCode, password, nickname);
                    break;
                case R.id.edtv_password:
                    validateButn(verifyCode, password, nickname);
                    break;
                case R.id.edtv_nickname:
                    validateButn(verifyCode, password, nickname);
                    break;
                default:
                    break;
            }
        }
    }

    //验证 验证码和密码是否为空
    private void validateButn(String verifyCode, String password, String nickname) {
        // Enabled only when the trimmed code and password are both non-empty; the nickname is
        // passed in but does not affect the result.
        if (!StringUtil.isNullOrEmpty(verifyCode) && !StringUtil.isNullOrEmpty(password)) {
            registerBtn.setBackgroundResource(R.drawable.button_theme_selector);
            registerBtn.setEnabled(true);
        } else {
            registerBtn.setBackgroundResource(R.drawable.bg_theme_button_gray);
            registerBtn.setEnabled(false);
        }
    }

    /**
     * Handles the three bound views. Device id and IP are read on every click, though only the two
     * server requests use them.
     */
    @OnClick({R.id.iv_refresh_verifycode, R.id.tv_register_agree, R.id.btn_register_two})
    public void OnClick(View view) {
        //设备唯一识别码
        String deviceCode = DeviceUtil.getDeviceId(this);
        //当前设备的ip地址
        String ip = NetWorkUtil.getCurDeviceIP(this);
        switch (view.getId()) {
            case R.id.iv_refresh_verifycode:
                // Disabled until the request answers. It is re-enabled on code 201 or a network
                // error, and each countdown tick also re-enables it.
                refreshCodeIv.setEnabled(false);
                mUserLogic.getSMSCode4Register(registerMobile, picCode, null, deviceCode, ip, new NdolRequest.NdolCallback() {
                    public void onResponse(ExecResp resp) {
                        if (resp != null) {
                            // 200 restarts the ticking, 201 shows the server's message and allows
                            // another try, 4040 sends the user to login, and 4080 closes this
                            // screen so the captcha can be fetched again. Any other code, or a
                            // null response, does nothing here.
                            if (200 == resp.getCode()) {
                                showToast("验证码已发送，请注意查收");
                                mHandler.postDelayed(runnable, 1000);
                            } else if (201 == resp.getCode()) {
                                showToast(resp.getMessage());
                                refreshCodeIv.setEnabled(true);
                            } else if (4040 == resp.getCode()) {
                                showToast("该手机号已被注册，您可以直接登录");
                                Intent intent = new Intent(RegisterStepTwoActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else if (4080 == resp.getCode()) {
                                showToast("图形验证码已过期，请重新获取");
                                finish();
                            }
                        }
                    }

                    public void onErrorResponse(VolleyError error) {
                        showToast("网络异常，请稍后重试");
                        refreshCodeIv.setEnabled(true);
                    }
                }, this);
                break;
            case R.id.tv_register_agree:
                // Opens the registration agreement page in the in-app web view, titled with the
                // agreement name.
                MyWebViewActivity.start(this, "注册协议", "http://m.shop.example/ruleRegister.html");
                break;
            case R.id.btn_register_two:
                // Disabled before checking, so a double tap cannot send twice. If a check below
                // fails, the button stays disabled until the next edit makes validateButn run
                // again.
                registerBtn.setBackgroundResource(R.drawable.bg_theme_button_gray);
                registerBtn.setEnabled(false);
                String password = passwordEdtv.getText().toString().trim();
                String verifyCode = verifyCodeEdtv.getText().toString().trim();
                String nickname = nicknameEdtv.getText().toString().trim();
                // The area comes from the shared login result held by FusionConfig, not from this
                // screen.
                String areaId = FusionConfig.getInstance().getLoginResult().getAreaId();
                // Checks run in order: code present, password present, password length, password
                // content. The first failure shows its toast and stops.
                if (TextUtils.isEmpty(verifyCode)) {
                    CustomToast.showToast(getApplicationContext(), "亲，请输入小8刚刚给您发的验证码，好么", Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(password)) {
                    CustomToast.showToast(getApplicationContext(), "亲，木有密码，小8怎么保护您的账户呢", Toast.LENGTH_LONG);
                } else if (!StringUtil.verifyPasswordLen(password)) {
                    CustomToast.showToast(getApplicationContext(), R.string.txt_tips_pwd_len, Toast.LENGTH_SHORT);
                } else if (!StringUtil.isValidPassword(password)) {
                    CustomToast.showToast(getApplicationContext(), R.string.txt_tips_pwd, Toast.LENGTH_SHORT);
                } else {
                    doRegister(password, verifyCode, nickname, areaId, deviceCode, ip);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 执行注册逻辑
     */
    private void doRegister(String password, String verifyCode, String nickname, String areaId, String deviceCode , String ip) {
        // The password is sent only as its lowercase MD5 hex digest. The fixed string "3" and the
        // step-one picture captcha are sent along with the SMS code.
        mUserLogic.register8DolUser(registerMobile, CipherUtil.encodeByMD5(password).toLowerCase(), picCode, verifyCode, nickname, areaId, String.valueOf("3")
                , deviceCode, ip, new NdolRequest.NdolCallback() {
                    public void onResponse(ExecResp resp) {
                        if (resp != null) {
                            if (200 == resp.getCode()) {
                                showToast(resp.getMessage());
                                //注册成功后保存手机号码
                                mPrefser.put("sign_in_name", registerMobile);
                                if (resp.getData() != null) {
                                    B2CUser registerUser = (B2CUser) resp.getData();
                                    if (registerUser != null) {
                                        //读取本地保存的B2CUser对象
                                        Prefser newprefser = new Prefser(RegisterStepTwoActivity.this, "welcome");
                                        B2CUser newUser = newprefser.get("userInfo", B2CUser.class, new B2CUser());
                                        //将新的userID 和 verifyCode重新赋值给持久容器
                                        newUser.setUser_id(registerUser.getUser_id());
                                        newUser.setVerify_code(registerUser.getVerify_code());
                                        newprefser.put("userInfo", newUser);
                                        // The same two values go into the in-memory login result,
                                        // and the application is flagged as having registered.
                                        FusionConfig.getInstance().getLoginResult().setUserId(registerUser.getUser_id());
                                        FusionConfig.getInstance().getLoginResult().setVerifyCode(registerUser.getVerify_code());
                                        B2CMainApplication.getInstance().setRegisterSuccessed(true);
                                    }
                                }
                                // Closes step one and this screen on any 200 reply, whether or not
                                // user data came back.
                                finishActivity(RegisterStepOneActivity.class);
                                finish();
                            } else if (201 == resp.getCode()) {
                                showToast("亲，您的验证码输入错误");
                            } else if (4030 == resp.getCode()) {
                                showToast("由于您执行了违规操作，您的设备已被屏蔽");
                            } else if (4040 == resp.getCode()) {
                                showToast("该手机号已被注册，您可以直接登录");
                                Intent intent = new Intent(RegisterStepTwoActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else if (4080 == resp.getCode()) {
                                showToast("图形验证码已过期，请重新获取");
                                finish();
                            }
                        }
                    }
                    // Only a network error re-enables the button here; on non-200 codes it stays
                    // disabled until the next edit.
                    public void onErrorResponse(VolleyError error) {
                        showToast("网络异常，请稍后重试");
                        registerBtn.setBackgroundResource(R.drawable.button_theme_selector);
                        registerBtn.setEnabled(true);
                    }
                }, this);
    }

    @OnCheckedChanged(R.id.togbtn_show_pwd)
    public void onCheckedChanged(ToggleButton buttonView) {
        switch (buttonView.getId()) {
            case R.id.togbtn_show_pwd:
                String pwd = passwordEdtv.getText().toString().trim();
                boolean isChecked = buttonView.isChecked();
                if (isChecked) {
                    // Checked shows the password in plain text; unchecked masks it again.
                    passwordEdtv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    passwordEdtv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can move the cursor, so it is put back at the end of the
                // trimmed text; for example, "abc12" puts it at index 5.
                if (!StringUtil.isNullOrEmpty(pwd)) {
                    passwordEdtv.setSelection(pwd.length());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initLogics() {
        // mUserLogic is assigned only here; both server calls, in OnClick and doRegister, depend
        // on it.
        mUserLogic = getLogicByInterfaceClass(IUserLogic.class);
    }

    /**
     * 重置获取验证码
     *
     * */
    private Runnable runnable = new Runnable() {

        // Each run shows one fewer second and reschedules itself; at zero it hides the timer,
        // shows the refresh image and resets to 60. For example, time 2 shows "1秒", then "0秒", and
        // the next run takes the else branch.
        @Override
        public void run() {
            //验证码倒计时
            if (time > 0) {
                time--;
                refreshCodeTimeTv.setText(time+"秒");
                refreshCodeTimeTv.setVisibility(View.VISIBLE);
                refreshCodeIv.setVisibility(View.GONE);
                // Enabled while still hidden, so it can be tapped as soon as it becomes visible at
                // zero.
                refreshCodeIv.setEnabled(true);
                mHandler.postDelayed(this, 1000);
                isRunningCountDown = true;
                // Mirrored into RegisterStepOneActivity.countDownTime, which initView reads to
                // resume; -1 below marks the countdown as finished.
                RegisterStepOneActivity.countDownTime = time;
            } else {
                refreshCodeTimeTv.setVisibility(View.GONE);
                refreshCodeIv.setVisibility(View.VISIBLE);
                time = 2*30;
                isRunningCountDown = false;
                RegisterStepOneActivity.countDownTime = -1;
            }
        }
    };
}
