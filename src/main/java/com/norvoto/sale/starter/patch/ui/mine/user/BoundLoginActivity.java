/*
 * Screen where a user types an existing account's name and password to link it to the account
 * whose userId and verifyCode arrive as intent extras. Text watchers keep the submit button
 * enabled only while both fields hold non-blank text. A click runs doLogin, which checks the input
 * and the network before relateWxAccount sends the request through the IUserLogic obtained in
 * initLogics. The callback stores the returned user id and verify code in preferences and in
 * FusionConfig's login result, then finishes with RESULT_OK. Code 4040 opens a merge dialog that
 * resends the request with isBindShop "1", and handleStateMessage reacts to the same outcomes when
 * they arrive as messages.
 */
package com.norvoto.sale.starter.patch.ui.mine.user;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.Utility;
import com.norvoto.sale.starter.patch.base.util.prefser.Prefser;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.model.B2CUser;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 微信用户关联界面
 */
public class BoundLoginActivity extends BasicActivity implements View.OnClickListener {
    private final String TAG = "BoundLoginActivity";
    private EditText usernameEdtv;
    private EditText passwordEdtv;
    private ToggleButton showPwdTogbtn;
    private Button relatedAccountBtn;

    private ImageView accountLeftIv;
    private ImageView pwdLeftIv;

    /**
     * Assigned in initLogics; every request on this screen goes through it.
     */
    private IUserLogic mUserLogic;

    /**
     * Account to link into, read from the intent extras "userId" and "verifyCode"; both must be
     * non-empty before doLogin sends anything.
     */
    private String userId;
    private String verifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acttivity_bound_login);
        // initView must run first, because initListener attaches listeners to the views that
        // initView looks up.
        initView();
        initListener();
    }


    /**
     * 初始化页面
     */
    private void initView() {
        usernameEdtv = (EditText)findViewById(R.id.edt_account);
        passwordEdtv = (EditText)findViewById(R.id.edt_password);

        accountLeftIv = (ImageView)findViewById(R.id.iv_account_input);
        pwdLeftIv = (ImageView)findViewById(R.id.iv_pwd_input);

        showPwdTogbtn = (ToggleButton)findViewById(R.id.togbtn_show_pwd);

        relatedAccountBtn = (Button)findViewById(R.id.btn_login);
        // Starts disabled; only validateButn enables it, and only once both fields are non-blank.
        relatedAccountBtn.setEnabled(false);
        relatedAccountBtn.setOnClickListener(this);
        findViewById(R.id.iv_left).setOnClickListener(this);

        // Either extra may be null; doLogin then sends no request.
        userId = getIntent().getStringExtra("userId");
        verifyCode = getIntent().getStringExtra("verifyCode");
    }

    private void initListener() {

        // The focus listeners swap only the icon and background, switching between the pressed and
        // normal drawables.
        usernameEdtv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    accountLeftIv.setImageResource(R.drawable.icon_login_left_press);
                    usernameEdtv.setBackgroundResource(R.drawable.bg_login_input_edittext_focus);
                }else{
                    accountLeftIv.setImageResource(R.drawable.icon_login_left_normal);
                    usernameEdtv.setBackgroundResource(R.drawable.bg_login_input_edittext);
                }
            }
        });

        passwordEdtv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    pwdLeftIv.setImageResource(R.drawable.icon_login_left1_press);
                    passwordEdtv.setBackgroundResource(R.drawable.bg_login_input_edittext_focus);
                }else{
                    pwdLeftIv.setImageResource(R.drawable.icon_login_left1_normal);
                    passwordEdtv.setBackgroundResource(R.drawable.bg_login_input_edittext);
                }
            }
        });


        // Checked shows the password as plain text; unchecked masks it again.
        showPwdTogbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    passwordEdtv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else{
                    passwordEdtv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        usernameEdtv.addTextChangedListener(new CustomTextWatcher(usernameEdtv));
        passwordEdtv.addTextChangedListener(new CustomTextWatcher(passwordEdtv));
    }

    /**
     * Rechecks both fields after any edit. The watched view's id only picks the branch, and both
     * branches run the same check, so typing into the password field while the account field is
     * blank keeps the button disabled.
     */
    private class CustomTextWatcher implements TextWatcher {

        private EditText mEditText;

        public CustomTextWatcher(EditText e) {
            mEditText = e;
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            int resId = mEditText.getId();
            // Both fields are read on every edit, not only the field that changed.
            String username = usernameEdtv.getText().toString().trim();
            String password = passwordEdtv.getText().toString().trim();
            switch (resId) {
                case R.id.edt_account:
                    validateButn(username,password);
                    break;
                case R.id.edt_password:
                    validateButn(username,password);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Grays and disables the button when either trimmed value is null or empty, so "   " trims to
     * empty and counts as blank; otherwise it restores the themed selector and enables the button.
     */
    private void validateButn(String username, String password) {
        if (StringUtil.isNullOrEmpty(username) || StringUtil.isNullOrEmpty(password)) {
            relatedAccountBtn.setBackgroundResource(R.drawable.bg_theme_button_gray);
            relatedAccountBtn.setEnabled(false);
        } else{
            relatedAccountBtn.setBackgroundResource(R.drawable.button_theme_selector);
            relatedAccountBtn.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // The back icon closes the screen without linking; the login button submits through
        // doLogin.
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_login:
                doLogin();
                break;
            default:
                break;
        }
    }

    /**
     * 账号关联前的输入校验
     */
    private void doLogin() {
        String username = usernameEdtv.getText().toString().trim();
        String password = passwordEdtv.getText().toString().trim();

        // Checks run in order and stop at the first failure: blank account, blank password, no
        // network, then a missing userId or verifyCode.
        if (StringUtil.isNullOrEmpty(username)) {
            showToast("账户不能为空");
        } else if (StringUtil.isNullOrEmpty(password)) {
            showToast("密码不能为空");
        } else if(!Utility.isNetworkAvailable(getApplicationContext())) {
            CustomToast.showToast(getApplicationContext(), "您的网络已前往火星，肿么办？", Toast.LENGTH_LONG);
        } else if(StringUtil.isNullOrEmpty(userId) || StringUtil.isNullOrEmpty(verifyCode)){
            closeProgressDialog();
        }else{
            showProgressDialog("关联账号中...");
            // The password goes through CipherUtil.encodeByMD5 and is lowercased before sending;
            // "3" is the deviceType, and the empty last argument is isBindShop for a first,
            // non-merge attempt.
            relateWxAccount(userId,username, CipherUtil.encodeByMD5(password).toLowerCase(),
                    "3",verifyCode,"");
        }
    }

    @Override
    protected void handleStateMessage(android.os.Message msg) {
        switch (msg.what) {
            case FusionMessageType.Login.RELATE_WXUSER_SUCCESSED:
                closeProgressDialog();
                // An Integer payload of 200 means success: it requests fresh user info for the org
                // and the linked user, returns RESULT_OK and finishes. The break inside leaves the
                // switch, so the String parsing below is skipped.
                if(msg.obj != null && msg.obj instanceof  Integer) {
                    int loginCode = (Integer) msg.obj;
                    if (200 == loginCode) {
                        showToast("账号关联成功!");
                        mUserLogic.getUserInfo(FusionConfig.getInstance().getLoginResult().getOrgId(), userId, verifyCode);
                        setResult(RESULT_OK);
                        finish();
                        break;
                    }
                }
                // A String payload is read as "code@message", so "4034@text" splits into code 4034
                // and message "text". Anything that does not split into exactly two parts, such as
                // "a@b@c", is ignored.
                if(msg.obj != null && msg.obj instanceof  String) {
                    String responseMessage = (String) msg.obj;
                    if (!StringUtil.isNullOrEmpty(responseMessage) && responseMessage.indexOf("@") != -1) {
                        Logger.d("EXLOGIN", "BoundLoginActivity=======.>>>" + responseMessage);
                        String[] reponses =  responseMessage.split("@");
                        if(reponses != null && reponses.length ==2){
                            int code = Integer.parseInt(reponses[0]);
                            String message = reponses[1];
                            // 201 shows the server's message, 4030, 4032 and 4034 show fixed block
                            // or lock notices, and 4040 offers an account merge; any other code
                            // shows nothing.
                            if(201 == code){
                                Logger.d("EXLOGIN", "BoundLoginActivity=======.>>>USER_LOGIN_201");
                                showToast(message);
                            }else if(4030 == code){
                                showToast("由于您执行了违规操作，您的设备已被屏蔽");
                            }else if(4032 == code){
                                showToast("由于您执行了违规操作，您的账号已被屏蔽");
                            }else if(4034 == code){
                                showToast("由于输入密码错误次数过多，您的账号已被暂时锁定");
                            }else if(4040 == code){
                                showBoundMobileDialog(message);
                            }
                        }
                    }
                }
                break;
            case FusionMessageType.Login.RELATE_WXUSER_FAILED:
                closeProgressDialog();
                // A null or empty payload falls through to the generic retry notice.
                String loginFailedMsg = (String) msg.obj;
                if (!StringUtil.isNullOrEmpty(loginFailedMsg)) {
                    showToast(loginFailedMsg);
                } else {
                    showToast("请求出现错误，请稍候再试");
                }
                break;
            default:
                break;
        }
    }



    /**
     * 账号合并的确认窗口
     */
    private void showBoundMobileDialog(String message) {
        final MyDialog myDialog = new MyDialog(this, "小8提示", message , "立即合并","取消",true);
        myDialog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog("合并账号中...");
                String username = usernameEdtv.getText().toString().trim();
                String password = passwordEdtv.getText().toString().trim();
                // Unlike doLogin, the merge uses the id and verify code of the current login
                // result in FusionConfig rather than the intent extras, and it sets isBindShop to
                // "1".
                String userId = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
                String verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
                relateWxAccount(userId,username, CipherUtil.encodeByMD5(password).toLowerCase(),
                                "3",verifyCode,"1");
                // The dialog closes once the request has started; the progress dialog stays
                // visible until the callback closes it.
                myDialog.dismiss();
            }
        });
        myDialog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so MobclickAgent can
        // pair the start and end.
        MobclickAgent.onPageStart("BoundLoginActivity立即关联");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BoundLoginActivity立即关联");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initLogics() {
        // Looks up the shared IUserLogic used by relateWxAccount and by the success branch of
        // handleStateMessage.
        mUserLogic = this.getLogicByInterfaceClass(IUserLogic.class);
    }

    /**
     * 关联微信账号
     */
    private void relateWxAccount(String userId,String loginName, String pwd,
                                 String deviceType, String verify_code,String isBindShop) {
        // Each path in the callback first closes the progress dialog opened by doLogin or by the
        // merge dialog.
        mUserLogic.relateWxAccount(userId,loginName,pwd,deviceType,verify_code,isBindShop, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                closeProgressDialog();
                // Success with a null data payload only shows the toast and leaves the screen
                // open.
                if (200 == resp.getCode()) {
                    showToast("账号关联成功!");
                    if(resp.getData() != null){
                        B2CUser registerUser = (B2CUser)resp.getData();
                        // Updates the stored "userInfo" under "welcome", replacing only the user
                        // id and verify code so other saved fields are kept; a new B2CUser is used
                        // when nothing is stored yet.
                        Prefser prefser = new Prefser(BoundLoginActivity.this,
                                "welcome");
                        B2CUser b2cUser = prefser.get("userInfo",
                                B2CUser.class, new B2CUser());
                        b2cUser.setUser_id(registerUser.getUser_id());
                        b2cUser.setVerify_code(registerUser.getVerify_code());
                        prefser.put("userInfo", b2cUser);

                        // The in-memory login result is updated too, so later requests use the
                        // linked account's id and verify code.
                        FusionConfig.LoginResult loginRes = FusionConfig.getInstance().getLoginResult();
                        loginRes.setUserId(registerUser.getUser_id());
                        loginRes.setVerifyCode(registerUser.getVerify_code());
                        B2CMainApplication.getInstance().setRegisterSuccessed(true);
                        // RESULT_OK lets the caller close as well; BoundUserActivity, for example,
                        // waits on request code 2022 and finishes when it gets this result.
                        setResult(RESULT_OK);
                        finish();
                    }
                } else if(201 == resp.getCode()){
                    showToast(resp.getMessage());
                }else if(4030 == resp.getCode()){
                    showToast("由于您执行了违规操作，您的设备已被屏蔽");
                }else if(4032 == resp.getCode()){
                    showToast("由于您执行了违规操作，您的账号已被屏蔽");
                }else if(4034 == resp.getCode()){
                    showToast("由于输入密码错误次数过多，您的账号已被暂时锁定");
                }else if(4040 == resp.getCode()){
                    showBoundMobileDialog(resp.getMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                closeProgressDialog();
                // After the dialog closes, network failures are handed to the base class's
                // onNetworkError.
                onNetworkError();
            }
        }, this);
    }
}
