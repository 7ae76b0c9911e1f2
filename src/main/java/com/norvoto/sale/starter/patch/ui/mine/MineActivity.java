/*
 * Hosts the "mine" tab. On creation it attaches a MineFragment, and on each resume it requests the
 * user's profile when a login result with a verify code exists. When the success message arrives,
 * it saves the profile in the application and tells the fragment to refresh. Inside
 * MainTabActivity, Back calls the tab host's exit, and activity results are passed on to the
 * fragment.
 */
package com.norvoto.sale.starter.patch.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.model.B2CUser;
import com.norvoto.sale.starter.patch.ui.MainTabActivity;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;

public class MineActivity extends BasicActivity {

    public MineActivity() {
    }

    private final String TAG = "MineActivity";
    private IUserLogic mUserLogic;
    /**
     * Set by initView to the fragment already in the container or to a new one; the handlers check
     * it for null before use.
     */
    MineFragment mineFrag = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        initView();
    }

    @Override
    protected void handleStateMessage(Message msg) {
        switch (msg.what) {
        // user info loaded
        case FusionMessageType.Welcome.GET_USER_INFO_SUCCESSED:
            // A null payload is skipped, leaving the saved profile and the view unchanged.
            B2CUser bean = (B2CUser) msg.obj;
            if (bean != null) {
                B2CMainApplication.getInstance().setSavedProfile(bean);
                if (null != mineFrag)
                    mineFrag.updateViewData();
            }
            break;
        default:
            break;
        }
    }

    /**
     * After recreation the framework may already have restored the fragment into the container,
     * and adding another would stack two; commitAllowingStateLoss lets the add go through even
     * after state was saved.
     */
    private void initView() {
        mineFrag = (MineFragment) getSupportFragmentManager().findFragmentById(R.id.tab_mine_container);
        if (mineFrag != null) {
            return;
        }
        mineFrag = new MineFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.tab_mine_container, mineFrag, null);
        ft.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && getParent() != null
                && getParent() instanceof MainTabActivity) {
            if (!isPaused()) {
                ((MainTabActivity) getParent()).exit();
            }
            // Back is consumed inside the tab host, so it never closes this activity by itself there.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FusionConfig.LoginResult loginResult = FusionConfig.getInstance().getLoginResult();
        // Requests only when a verify code is present; mUserLogic must already have been assigned
        // by initLogics, or this call throws NullPointerException.
        if (loginResult != null && loginResult.getVerifyCode() != null) {

            mUserLogic.getUserInfo(loginResult.getOrgId(), loginResult.getUserId(), loginResult.getVerifyCode());
        }

    }

    @Override
    protected void initLogics() {
        mUserLogic = getLogicByInterfaceClass(IUserLogic.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands every result to mineFrag without calling super.
        if (mineFrag != null) {
            mineFrag.onActivityResult(requestCode, resultCode, data);
        }
    }
}
