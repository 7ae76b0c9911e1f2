/*
 * Hosts a two-page login and registration screen: a pager switches between the login and register
 * fragments, and the two title views follow the selected page. dologin and doregister send their
 * request through the user logic and, on success, ask for the user profile. The profile result
 * arrives in handleStateMessage, which stores it, starts the push service, reports the user to
 * analytics, posts a login event and closes with RESULT_OK. A receiver registered in onCreate and
 * unregistered in onDestroy routes an external login either into account binding or into the same
 * profile request.
 */
package com.norvoto.sale.starter.patch.ui.user.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.Constant;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.util.CipherUtil;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.NetWorkUtil;
import com.norvoto.sale.starter.patch.base.util.SPUtil;
import com.norvoto.sale.starter.patch.base.util.prefser.Prefser;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.model.B2CUser;
import com.norvoto.sale.starter.patch.model.msgevent.LogicMessageEvent;
import com.norvoto.sale.starter.patch.service.JPushService;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.mine.user.SettingActy;
import com.norvoto.sale.starter.patch.ui.mine.user.UserAccountBoundActivity;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class LoginRegisterActivity extends BasicActivity implements Constant.SHAREDPRE {

    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.title1)
    TextView mTitle1;
    @Bind(R.id.title2)
    TextView mTitle2;

    /**
     * Obtained in initLogics. Login and registration reply through callbacks, while getUserInfo
     * replies arrive in handleStateMessage.
     */
    private IUserLogic mUserLogic;
    private String username = "";
    /**
     * Uses the preferences file "welcome"; a successful login records the username there under
     * sign_in_name.
     */
    private SPUtil userSP;
    /**
     * Request code that onActivityResult checks; a RESULT_OK for it closes this screen with
     * RESULT_OK as well.
     */
    public static final int REQUESTCODE_LOGINBYVERIFICATIONCODE = 200;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Index of the selected pager page: 0 is login and 1 is registration. setTitle and onClick
     * both read it.
     */
    private int title_type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
        userSP = new SPUtil(this, "welcome");
        // Binding must happen before setTitle and setAdapter, because both dereference the bound
        // views.
        ButterKnife.bind(this);
        setTitle();
        mViewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps title_type equal to the page index, whether the page changed by a swipe or
                // by a click on title2.
                title_type = position;
                setTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        wxLoginReceiver = new WXLoginReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("weixin.login.success.8dol.com");
        // From API 33 the receiver is registered as not exported; on older versions only senders
        // holding the named permission can deliver to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wxLoginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxLoginReceiver, filter, "com.norvoto.sale.starter.permission.WX_LOGIN", null);
        }
    }

    /**
     * Page 0 shows the login heading, and title2 offers a move to registration; page 1 reverses
     * both labels.
     */
    private void setTitle(){
        if (title_type == 0) {
            mTitle1.setText("登录");
            mTitle2.setText("快速注册");
        } else {
            mTitle1.setText("注册");
            mTitle2.setText("立即登录");
        }
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        mUserLogic = getLogicByInterfaceClass(IUserLogic.class);
    }

    @OnClick({R.id.close,R.id.title2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.title2:
                // Flips the pager from page 0 to 1 or from 1 to 0; the page listener then updates
                // title_type and the labels.
                mViewpager.setCurrentItem(title_type == 0 ? 1 : 0);
                break;
        }
    }

    /**
     * The checks run in order: empty username, then empty password, then no network. Each shows
     * its own toast and returns before any dialog is shown or request is sent.
     */
    public void dologin(final String username, final String password) {
        // 加入数据验证
        if (TextUtils.isEmpty(username)) {
            showToast(R.string.txt_tips_check_phone_null);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showToast(R.string.txt_tips_check_password_null);
            return;
        }

        if (!NetWorkUtil.isNetworkAvailable(this)) {
            showToast(R.string.networkerror);
            return;
        }

        this.username = username;

        showProgressDialog(R.string.do_login_progress_txt);
        // The password is sent as the lower-cased result of CipherUtil.encodeByMD5, not as typed.
        // The progress dialog stays up until a callback closes it.
        mUserLogic.login(username, CipherUtil.encodeByMD5(password).toLowerCase(), String.valueOf(3), DeviceUtil.getDeviceId(this),
                NetWorkUtil.getCurDeviceIP(this), DeviceUtil.getCoordinate(), new NdolRequest.NdolCallback<B2CUser>() {
                    @Override
                    public void onResponse(ExecResp<B2CUser> response) {
                        closeProgressDialog();
                        if (!OnApiException(response)) {
                            B2CUser userInfo = response.getData();
                            // The org id comes from the shared FusionConfig login result, while
                            // the user id and verify code come from this response. getUserInfo
                            // then leads to handleStateMessage, which finishes this screen.
                            String orgId = FusionConfig.getInstance().getLoginResult().getOrgId();
                            String verifyCode = userInfo.getVerify_code();
                            String userId = userInfo.getUser_id();
                            userSP.save("sign_in_name", username);
                            mUserLogic.getUserInfo(orgId, userId, verifyCode);
                            finishActivity(SettingActy.class);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure shows the error and removes the dialog, leaving the
                        // screen open so the user can retry.
                        onNetworkError();
                        closeProgressDialog();

                    }
                }, this);
    }

    /**
     * Unlike dologin, it sends the request without empty-field or network checks. The area id is
     * read from FusionConfig's login result.
     */
    public void doregister(final String mobile, final String password, String code, String nickname){
        final String areaId = FusionConfig.getInstance().getLoginResult().getAreaId();
        showProgressDialog("正在注册账号...");
        mUserLogic.registerUserNew(mobile, CipherUtil.encodeByMD5(password).toLowerCase(),
                code, nickname, String.valueOf(3), DeviceUtil.getDeviceId(this), NetWorkUtil.getCurDeviceIP(this),
                areaId, new NdolRequest.NdolCallback<B2CUser>() {
                    @Override
                    public void onResponse(ExecResp<B2CUser> response) {
                        closeProgressDialog();
                        if (!OnApiException(response)) {
                            showToast("注册成功");
                            if (response.getData() != null) {
                                B2CUser userInfo = response.getData();
                                //save
                                Prefser prefser = new Prefser(LoginRegisterActivity.this, "welcome");
                                // Reads the stored profile, or a new empty B2CUser when none is
                                // stored. Only the user id and verify code are overwritten, so
                                // other saved fields survive.
                                B2CUser profile = prefser.get("userInfo", B2CUser.class, new B2CUser());
                                profile.setUser_id(userInfo.getUser_id());
                                profile.setVerify_code(userInfo.getVerify_code());
                                prefser.put("userInfo", profile);
                                //save FusionConfig
                                FusionConfig.LoginResult loginRes = FusionConfig.getInstance().getLoginResult();
                                loginRes.setUserId(userInfo.getUser_id());
                                loginRes.setVerifyCode(userInfo.getVerify_code());

                                //login
                                String orgId = FusionConfig.getInstance().getLoginResult().getOrgId();
                                mUserLogic.getUserInfo(orgId, userInfo.getUser_id(), userInfo.getVerify_code());

                            }
                            // Runs even when the response carries no data; in that case no profile
                            // request is made.
                            finishActivity(SettingActy.class);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        closeProgressDialog();
                        onNetworkError();
                    }
                }, this);
    }

    /**
     * Handles the result of loading the user profile after login or registration.
     */
    @Override
    protected void handleStateMessage(Message message) {
        // Only the two profile-result message types are handled; any other message is ignored
        // here.
        switch (message.what) {
            case FusionMessageType.Welcome.GET_USER_INFO_SUCCESSED:
                B2CUser mUserProfile = (B2CUser) message.obj;
                if (mUserProfile != null) {
                    // A null profile leaves the application's saved profile untouched, but the
                    // login still completes below.
                    B2CMainApplication.getInstance().setSavedProfile(mUserProfile);
                }
                closeProgressDialog();
                Intent intent = new Intent(LoginRegisterActivity.this, JPushService.class);
                startService(intent);

                // The analytics call identifies the user by the user id and name from
                // FusionConfig's login result. A JSONException only skips it.
                try {
                    JSONObject personObject = new JSONObject();
                    personObject.put("name", FusionConfig.getInstance().getLoginResult().getName());
                    ZhugeSDK.getInstance().identify(getApplicationContext(), FusionConfig.getInstance().getLoginResult().getUserId(), personObject);
                } catch (JSONException exception) {
                }
                // Listeners on EventBus learn of the login through this event before the activity
                // returns RESULT_OK.
                LogicMessageEvent messageEvent = new LogicMessageEvent();
                messageEvent.setLoginSuccessByTopicDetail(true);
                EventBus.getDefault().post(messageEvent);
                setResult(RESULT_OK);
                finish();
                break;

            case FusionMessageType.Welcome.GET_USER_INFO_FAILED:
                closeProgressDialog();
                // On failure, obj carries the message text. The activity closes without setting a
                // result, so the caller gets RESULT_CANCELED.
                String errorMsg = (String) message.obj;
                showToast(errorMsg);
                finish();
                break;
        }
    }

    private WXLoginReceiver wxLoginReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, which always runs.
        unregisterReceiver(wxLoginReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result from the screen started with this request code also counts as a
        // login for whoever opened this activity.
        if (requestCode == REQUESTCODE_LOGINBYVERIFICATIONCODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 微信登录广播
     */
    class WXLoginReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores null intents and any action other than the one the filter was built with.
            if(intent == null || !"weixin.login.success.8dol.com".equals(intent.getAction())){
                return;
            }

            // The user arrives as a serializable extra named "extra"; a missing extra makes the
            // broadcast do nothing.
            B2CUser user =(B2CUser) intent.getSerializableExtra("extra");
            if (user != null) {
                // A zero bind flag sends the user to account binding. Otherwise the profile
                // request runs, and handleStateMessage finishes this screen.
                if (user.getIsBind8Dol() == 0) {//未绑定，跳转到账号绑定页
                    UserAccountBoundActivity.start(LoginRegisterActivity.this, user);
                } else {
                    String orgId = FusionConfig.getInstance().getLoginResult().getOrgId();
                    mUserLogic.getUserInfo(orgId, user.getUser_id(), user.getVerify_code());
                }
                // SettingActy.class is passed to finishActivity on both branches once a user was
                // received.
                finishActivity(SettingActy.class);
            }
        }
    }
    /**
     * Page order must match title_type: position 0 is login and position 1 is registration.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // getCount is 2, so only positions 0 and 1 reach here and the null default is not
            // returned.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new LoginFragment();
                    break;
                case 1:
                    fragment = new RegisterFragment();
                    break;
            }
            return fragment;
        }
    }
}
