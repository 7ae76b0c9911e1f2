/*
 * Shows the password login form and passes the entered account and password to the hosting
 * LoginRegisterActivity. It also offers routes to WeChat login, SMS-code login and password
 * recovery. onCreate registers a receiver that refills the form after password recovery.
 * onCreateView inflates and binds the views. onActivityCreated fills in the saved sign-in name,
 * registers with the WeChat API and adds one text watcher to both inputs. onDestroyView unbinds
 * the views and onDestroy unregisters the receiver. Every tap goes through onClick, which switches
 * on the view id.
 */
package com.norvoto.sale.starter.patch.ui.user.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.SPUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.ui.basic.BasicFragment;
import com.norvoto.sale.starter.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 登录界面
 */
public class LoginFragment extends BasicFragment {

    /**
     * These fields are package-private so the view binder in the same package can set them; they
     * are null between onDestroyView and the next onCreateView.
     */
    @Bind(R.id.iv_account_input)
    ImageView mIvAccountInput;
    @Bind(R.id.edt_account)
    EditText mEdtAccount;
    @Bind(R.id.iv_pwd_input)
    ImageView mIvPwdInput;
    @Bind(R.id.edt_password)
    EditText mEdtPassword;
    @Bind(R.id.togbtn_show_pwd)
    ImageView mTogbtnShowPwd;
    @Bind(R.id.forgot_password_txt)
    TextView mForgotPasswordTxt;
    @Bind(R.id.verificationCode_txt)
    TextView mVerificationCodeTxt;
    @Bind(R.id.btn_login)
    Button mBtnLogin;

    @Bind(R.id.weixin_login_img)
    ImageView mWeixinLoginImg;
    @Bind(R.id.wx_txt)
    TextView mWxTxt;

    private IUserLogic mUserLogic;

    /**
     * Loaded from preferences when the activity is created, then replaced with the trimmed account
     * text on each login attempt.
     */
    private String signInName; // 登录名
    private SPUtil userSP;

    private IWXAPI wxapi;
    /**
     * Starts false, so the first tap on the eye toggle shows the password.
     */
    private boolean showpsw = false;

    /**
     * The receiver lives from onCreate to onDestroy, which is longer than the views, so it checks
     * mEdtAccount for null in case the views are already unbound.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if ("FORGET_PASSWORD_BACK".equals(action) && mEdtAccount != null) {
                String mobile = intent.getStringExtra("mobile");
                String password = intent.getStringExtra("password");
                // A null or empty extra leaves the current text as it is.
                if (!StringUtil.isNullOrEmpty(mobile)) {
                    mEdtAccount.setText(mobile);
                }
                if (!StringUtil.isNullOrEmpty(password)) {
                    mEdtPassword.setText(password);
                }
            }

        }
    };

    /**
     * One watcher is shared by both inputs, so an edit to either field checks the state of both.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // For example, account "abc" with an empty password gives false, and the button is
            // disabled.
            boolean enabled = true;
            enabled = enabled && !TextUtils.isEmpty(mEdtAccount.getText());
            enabled = enabled && !TextUtils.isEmpty(mEdtPassword.getText());
            mBtnLogin.setEnabled(enabled);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and paired with unRegister in onDestroy, so a broadcast can arrive while
        // the views are unbound.
        register();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegister();
    }

    private void register() {
        // Only the FORGET_PASSWORD_BACK action reaches the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("FORGET_PASSWORD_BACK");
        getActivity().registerReceiver(receiver, filter);
    }

    private void unRegister() {
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rooView = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, rooView);
        return rooView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the "sign_in_name" key from the "welcome" preferences with a default of null; a
        // blank value leaves the account field empty.
        userSP = new SPUtil(getActivity(), "welcome");
        signInName = userSP.load("sign_in_name", null);
        if (!StringUtil.isNullOrEmpty(signInName)) {
            mEdtAccount.setText(signInName);
        }

        // 注册微信
        wxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        // Registration happens here, before any tap can reach checkWXAppNotice, which queries this
        // API.
        wxapi.registerApp("YOUR_WECHAT_APP_ID");

        // Watchers are added here because the EditText fields are only set once onCreateView has
        // bound them.
        mEdtPassword.addTextChangedListener(mTextWatcher);
        mEdtAccount.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void initLogics() {
        mUserLogic = (IUserLogic) getLogicByInterfaceClass(IUserLogic.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; code that runs later, such as the receiver, must check
        // them for null.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.btn_login, R.id.btn_login_weixin, R.id.forgot_password_txt,
            R.id.verificationCode_txt, R.id.togbtn_show_pwd})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_login:
                doLogin();
                break;
            case R.id.btn_login_weixin: // 微信登录
                weixinUnionLogin();
                break;
            case R.id.togbtn_show_pwd:
                // Flips the flag, then swaps the eye icon and the input type to match it.
                showpsw = !showpsw;
                mTogbtnShowPwd.setImageResource(showpsw ? R.drawable.login_eye_open
                        : R.drawable.login_eye_close);
                mEdtPassword.setInputType(showpsw ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                mEdtPassword.setSelection(mEdtPassword.getText().length());
                break;
            case R.id.verificationCode_txt: // 短信验证码登录
                // The result comes back under
                // LoginRegisterActivity.REQUESTCODE_LOGINBYVERIFICATIONCODE.
                startActivityForResult(new Intent(getActivity(), LoginByVerificationCodeActy.class),
                        LoginRegisterActivity.REQUESTCODE_LOGINBYVERIFICATIONCODE, true);
                break;
            case R.id.forgot_password_txt:
                // The activity is started by action name, so whichever activity declares this
                // action handles it.
                Intent forgetPasswordIntent = new Intent("com.norvoto.sale.starter.action.FORGET_PASSWORD");
                startActivity(forgetPasswordIntent);
                break;
        }
    }


    private void weixinUnionLogin() {
        // Stops here if WeChat is not installed; the check shows its own toast.
        if (!checkWXAppNotice())
            return;
        Intent intent = new Intent(getActivity(), WXEntryActivity.class);
        // The entry activity is started with isLogin set to true.
        intent.putExtra("isLogin", true);
        startActivity(intent);
    }

    // 监测是否安装微信
    private boolean checkWXAppNotice() {
        // Returns !true, that is false, when WeChat is missing, and true otherwise.
        boolean isWXInstall = true;
        if (!wxapi.isWXAppInstalled()) {
            showToast("您尚未安装微信");
            return !isWXInstall;
        }
        return isWXInstall;
    }

    /**
     * 登录
     */
    private void doLogin() {
        // Both values are trimmed, so " abc " is sent as "abc".
        signInName = mEdtAccount.getText().toString().trim();
        String password = mEdtPassword.getText().toString().trim();

        // If the host activity is anything other than LoginRegisterActivity, the tap does nothing.
        if (getActivity() instanceof LoginRegisterActivity) {
            ((LoginRegisterActivity) getActivity()).dologin(signInName, password);
        }
    }


}
