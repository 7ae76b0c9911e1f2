/*
 * Screen for a user whose account still needs linking: it shows the avatar and name passed in the
 * intent and lets the user either register a new account or link an existing one. Both choices
 * start the next screen for a result with request code 2022 and pass it the user id as a string
 * along with the verify code. A RESULT_OK reply closes this screen as well. Going back signs the
 * user out and opens LoginActivity instead.
 */
package com.norvoto.sale.starter.patch.ui.mine.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.base.log.Logger;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.user.login.LoginActivity;
import com.norvoto.sale.starter.patch.ui.user.login.RegisterActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 微信用户选择快速注册或关联已有帐号的界面
 */
public class BoundUserActivity extends BasicActivity implements View.OnClickListener {
    private final String TAG = "BoundUserActivity";
    private TextView tv_bound_username;
    private ImageView iv_bound_header;
    /**
     * Defaults to 0 when the extra is missing; a 0 blocks the link-existing path but not quick
     * registration.
     */
    private long wxUser_Id;
    private String wxUser_Head;
    private String wxUser_userName;
    private String wxUser_verifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acttivity_bound);
        initView();
    }

    private void initView() {
        tv_bound_username = (TextView) findViewById(R.id.tv_bound_username);
        iv_bound_header = (ImageView) findViewById(R.id.iv_bound_header);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_bound_quickReg).setOnClickListener(this);
        findViewById(R.id.btn_bound_gobound).setOnClickListener(this);
        wxUser_Id = getIntent().getLongExtra("wxUser_Id", 0);
        wxUser_Head = getIntent().getStringExtra("wxUser_Head");
        wxUser_userName = getIntent().getStringExtra("wxUser_userName");
        wxUser_verifyCode = getIntent().getStringExtra("wxUser_verifyCode");
        // The avatar and greeting are set only when their extras exist; otherwise the layout's
        // defaults stay.
        if (wxUser_Head != null)
            ImageUtil.displayImage(this, iv_bound_header, wxUser_Head, true, R.drawable.icon_user_default_);
        if (wxUser_userName != null)
            tv_bound_username.setText("亲爱的8天在线用户："+wxUser_userName);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Sign-out runs before LoginActivity starts, and the new intent carries
                // isFromRelationPage set to true.
                signOut();
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("isFromRelationPage", true);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_bound_quickReg: // 8天快速注册
                Logger.d("EXLOGIN", "R.id.btn_bound_quickReg");
                Intent intent_quick = new Intent(this, RegisterActivity.class);
                intent_quick.putExtra("isFromRelationPage", true);
                // wxUser_Id + "" turns the long into a string extra, so 0 becomes "0";
                // BoundLoginActivity reads the same key with getStringExtra.
                intent_quick.putExtra("userId", wxUser_Id + "");
                intent_quick.putExtra("verifyCode", wxUser_verifyCode);
                startActivityForResult(intent_quick, 2022);
                break;
            case R.id.btn_bound_gobound:
                // Only a nonzero id opens BoundLoginActivity; with 0 the click does nothing.
                if (wxUser_Id != 0) {
                    Logger.d("EXLOGIN", "R.id.btn_bound_gobound");
                    Intent intent2 = new Intent(this, BoundLoginActivity.class);
                    intent2.putExtra("userId", wxUser_Id + "");
                    intent2.putExtra("verifyCode", wxUser_verifyCode);
                    startActivityForResult(intent2, 2022);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the stored user info through the application, then broadcasts a sign-out action to
     * any registered receivers.
     */
    public void signOut() {
        B2CMainApplication.getInstance().signOutRemoveUserInfo();
        sendBroadcast(new Intent("com.norvoto.sale.starter.homereceiver.sign.out.jpush"));
    }

    /**
     * 注册或关联成功后关闭本页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("EXLOGIN", "requestCode==>" + requestCode + "  resultCode==>" + resultCode);
        // Both child screens use request code 2022, so either one returning RESULT_OK closes this
        // screen; any other result leaves it open.
        if (requestCode == 2022) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so MobclickAgent can
        // pair the start and end.
        MobclickAgent.onPageStart("BoundUserActivity绑定帐号");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BoundUserActivity绑定帐号");
        MobclickAgent.onPause(this);
    }
}
