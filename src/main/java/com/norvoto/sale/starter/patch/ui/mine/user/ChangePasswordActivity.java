/*
 * Lets a signed-in user change their password. A button click reads the three fields and checks
 * them in a fixed order, and the first failed check shows one toast and stops the attempt. When
 * every check passes, the old and new passwords are hashed and passed, with the user id and verify
 * code from the stored login result, to the user logic. The result arrives later as a message in
 * handleStateMessage. On success the stored user info is cleared, the login screen is opened by
 * its action string, and this screen closes.
 */
package com.norvoto.sale.starter.patch.ui.mine.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.base.util.CipherUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BasicActivity implements
        View.OnClickListener {
    @SuppressWarnings("unused")
	private final String TAG = "ChangePasswordActivity";

    private EditText oldPwdEdt, newPwdEdt, confirmPwdEdt;

    private IUserLogic mUserLogic;

    /**
     * Hold the trimmed values from the latest click and are overwritten on every attempt,
     * including attempts that fail validation.
     */
    private String oldPwd, newPwd, confirmPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_change_pwd);
        initView();
    }

    private void initView() {
        setTitle("修改密码");
        oldPwdEdt = (EditText) findViewById(R.id.edt_old_pwd);
        newPwdEdt = (EditText) findViewById(R.id.edt_new_pwd);
        confirmPwdEdt = (EditText) findViewById(R.id.edt_confirm_pwd);
        findViewById(R.id.btn_decided).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_decided:
                doChangePwd();
                
                break;
        }
    }

    private void doChangePwd() {
        // Trimming makes whitespace-only input count as empty, and leading or trailing spaces are
        // never part of the password that gets hashed.
        oldPwd = oldPwdEdt.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            showToast("亲，请输入旧密码");
            return;
        }
        newPwd = newPwdEdt.getText().toString().trim();       
        if (TextUtils.isEmpty(newPwd)) {
            showToast("亲，请输入新密码");
            return;
        }
        confirmPwd = confirmPwdEdt.getText().toString().trim();       

        if (TextUtils.isEmpty(confirmPwd)) {
            showToast("亲，请输入确认密码");
            return;
        }
        
        // Length and character rules are checked on the new password first and then repeated on
        // the confirmation. The order decides which toast the user sees: a too-short new password
        // such as "abc" reports the length rule, not the mismatch.
        if (!StringUtil.verifyPasswordLen(newPwd)) {
        	CustomToast.showToast(getApplicationContext(), R.string.txt_tips_pwd_len, Toast.LENGTH_SHORT);
            return;
        }
        
        if (!StringUtil.isValidPassword(newPwd)) {
        	CustomToast.showToast(getApplicationContext(), R.string.txt_tips_pwd, Toast.LENGTH_SHORT);
            return;
        }
        
        if (!StringUtil.verifyPasswordLen(confirmPwd)) {
        	CustomToast.showToast(getApplicationContext(), R.string.txt_tips_pwd_len, Toast.LENGTH_SHORT);
            return;
        }
        
        if (!StringUtil.isValidPassword(confirmPwd)) {
        	CustomToast.showToast(getApplicationContext(), R.string.txt_tips_pwd, Toast.LENGTH_SHORT);
            return;
        }
        
     // 新旧密码相同
        if (oldPwd.equals(newPwd)){
        	CustomToast.showToast(getApplicationContext(), R.string.txt_tips_new_old_same, Toast.LENGTH_SHORT);
            return;
        }
     // 新密码与确认密码不一致
        if (!newPwd.equals(confirmPwd)){
            CustomToast.showToast(getApplicationContext(), R.string.txt_tips_new_confirm_notsame, Toast.LENGTH_SHORT);
            return;
        }
        //请求接口修改密码
             String userId = FusionConfig.getInstance().getLoginResult().getUserId();
             FusionConfig.getInstance().getLoginResult().getUserName();
             String verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
             // Hides the soft keyboard before the request is sent.
             hideInputWindow(confirmPwdEdt);
            // Both passwords go through MD5 and are lowercased, so the server receives only
            // lowercase hash strings and never the plain text.
            mUserLogic.changePasswordNew(String.valueOf(userId), CipherUtil.encodeByMD5(oldPwd).toLowerCase(), CipherUtil.encodeByMD5(newPwd).toLowerCase(), verifyCode);
    }

    @Override
    protected void handleStateMessage(Message msg) {
        switch (msg.what) {

            // On this success message the toast is shown first and the user info is cleared
            // afterwards, while the new-style success below clears the info first; both paths end
            // on the login screen.
            case FusionMessageType.ChangePassword.CHANGE_PASSWORD_SUCCESSED:
                CustomToast.showToast(this, "密码修改成功");
                B2CMainApplication.getInstance().signOutRemoveUserInfo();
                Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
                startActivity(loginIntent);
                finish();
                break;
            case FusionMessageType.ChangePassword.CHANGE_PASSWORD_FAILED:
                // The server's message is preferred. The network-error toast appears only when
                // that message is empty, and a null response shows nothing at all.
                Response response = (Response) msg.obj;
                if (response != null) {
                    if (!TextUtils.isEmpty(response.getResultMsg())) {
                        CustomToast.showToast(this, response.getResultMsg());
                    } else if (isNetWorkErr(response)) {
                        showToast(R.string.txt_tips_networkerror);
                    }
                }
                break;
            case FusionMessageType.ChangePassword.CHANGE_PASSWORD_NEW_SUCCESSED:
                // The message object must be an Integer, which is unboxed here. Only 200 counts as
                // success; any other code shows a failure toast and leaves the user on this screen
                // to try again.
                int changePwdCode =  (Integer) msg.obj;
                if(200==changePwdCode) {
                    B2CMainApplication.getInstance().signOutRemoveUserInfo();
                    showToast("密码修改成功^_^");
                    Intent loginIntentNew = new Intent(
                            "com.norvoto.sale.starter.action.LOGIN");
                    startActivity(loginIntentNew);
                    finish();
                } else {
                    showToast("密码修改失败！");
                }
                break;
            case FusionMessageType.ChangePassword.CHANGE_PASSWORD_NEW_FAILED:
                // Fallback text used only when the message carries no object; otherwise the
                // object's toString() is shown.
                String changeErrorMessage = "小8遇到一个卡壳问题，请稍候再试";
                if (msg.obj!=null)
                    changeErrorMessage = msg.obj.toString();
                showToast(changeErrorMessage);
                break;
        }
    }

    @Override
    protected void initLogics() {
        // Supplies mUserLogic through the base activity's lookup by interface; doChangePwd relies
        // on it being set before the button is pressed.
        mUserLogic = getLogicByInterfaceClass(IUserLogic.class);
    }
}
