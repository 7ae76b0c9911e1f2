/*
 * Hosts one HomeFragment in tab_home_container and feeds it two refresh paths. An activity result
 * with request code 10 and RESULT_OK reloads database data for the org id of the current login
 * result. A broadcast with the school-replace action calls initRefresh on the fragment. The
 * receiver is registered in onCreate and unregistered in onDestroy, so the two calls must stay
 * paired. Exiting on Back is handed to a MainTabActivity parent.
 */
package com.norvoto.sale.starter.patch.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.database.GrdDBData;
import com.norvoto.sale.starter.patch.ui.MainTabActivity;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;

public class HomeActivity extends BasicActivity {

    private final String TAG = HomeActivity.class.getSimpleName();

    private boolean isShowDistance = true;

    public boolean isShowDistance() {
        return isShowDistance;
    }

    public void setIsShowDistance(boolean isShowDistance) {
        this.isShowDistance = isShowDistance;
    }

    private HomeFragment homePageFrag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The field starts true, but this activity always turns it off during creation.
        setIsShowDistance(false);
        initView();

        register();

        // Each creation of this activity resets the application-wide isActive flag to false.
        B2CMainApplication.getInstance().isActive = false;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // After a restore the fragment manager may already hold the fragment, and reusing it
        // avoids stacking a second copy in the same container.
        homePageFrag = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.tab_home_container);
        if (homePageFrag != null) {
            return;
        }
        homePageFrag = new HomeFragment();

        final FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        ft.add(R.id.tab_home_container, homePageFrag, null);
        // Allowing state loss lets the add go through even after state has been saved, at the risk
        // that it is not kept across a restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // initView always assigns homePageFrag during onCreate, so it is non-null here. Every
        // result is forwarded to it before the request-code check.
        homePageFrag.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == RESULT_OK) {
            replaceSchoolItem();
        }
    }

    // 修改首页学校item
    private void replaceSchoolItem() {
        GrdDBData grddataIntance = GrdDBData.getInstance(getApplicationContext());
        grddataIntance.initData(FusionConfig.getInstance().getLoginResult().getOrgId());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent paramKeyEvent) {
        // Back is always consumed; other keys go to the superclass. Back only leads to exit when the
        // activity is not paused and is hosted inside MainTabActivity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (!isPaused())) {
            if ((getParent() != null) && ((getParent() instanceof MainTabActivity))) {
                ((MainTabActivity) getParent()).exit();
            }
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, paramKeyEvent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // this relies on register having run in onCreate.
        unRegister();
    }

    private void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.norvoto.sale.starter.homereceiver.scanreplace.school");
        registerReceiver(homeReceiver, filter);
    }

    private void unRegister() {
        unregisterReceiver(homeReceiver);
    }

    private BroadcastReceiver homeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String aciton = intent.getAction();
            // The action string must match the one added to the filter in register, or broadcasts
            // never refresh the fragment.
            if ("com.norvoto.sale.starter.homereceiver.scanreplace.school".equals(aciton) && homePageFrag != null) {
                homePageFrag.initRefresh();
            }
        }
    };
}
