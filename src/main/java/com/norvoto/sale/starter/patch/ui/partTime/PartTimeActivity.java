/*
 * Hosts the part-time tab and shows one of two fragments in tab_parttime_container:
 * PartTimeFragment for users with at least one role, IWantJobFragment for users with none. Each
 * onResume fetches the user detail, caches it in FusionConfig and the application, and picks the
 * view from it. lastUserId lets onResume drop both fragments when another user has logged in. The
 * activity also handles Back, the result of request code 16, and a broadcast receiver that lives
 * from onCreate to onDestroy, during which wxShareFromFlag is 4.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.ui.MainTabActivity;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PartTimeUserInfo;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;
import com.umeng.socialize.bean.SocializeConfig;

public class PartTimeActivity extends BasicActivity {

    private final String TAG = "PartTimeActivity";
    /**
     * 兼职fragment
     */
    private PartTimeFragment mPartTimeFragment;
    /**
     * 找工作fragment
     */
    private IWantJobFragment mIWantJobFragment;

    /**
     * The user id at creation or at the last detected user change. onResume compares it with the
     * current login to decide whether to rebuild the fragments.
     */
    private String lastUserId;

    /**
     * Both getters may return null, and onKeyDown checks each before use.
     */
    public PartTimeFragment getmPartTimeFragment() {
        return mPartTimeFragment;
    }

    public IWantJobFragment getmIWantJobFragment() {
        return mIWantJobFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parttime);
        register();
        // Held at 4 for this activity's lifetime and reset to 0 in onDestroy.
        FusionConfig.getInstance().wxShareFromFlag = 4;
        super.setTitle(getResources().getString(R.string.partTime));
        setBackGone();
        lastUserId = FusionConfig.getInstance().getLoginResult().getUserId();
    }


    /**
     * Fetches part-time details for the logged-in user. On a usable response it caches them, then
     * shows the job view when the role list is null or empty and the part view otherwise. For the
     * part view, the real-name banner is hidden for certificate status "3" or "PASSED"; otherwise
     * it is shown with a button to ApplyJobActivity. The progress dialog is closed on every path.
     */
    public void getUserDetail(boolean showLoad) {
        if (showLoad) {// 尚无兼职用户信息时显示加载框
            showProgressDialog(R.string.loading_data_please_wait);
        }

        PartTimeLogicImpl.getInstance(this).getUserDetail(
                FusionConfig.getInstance().getLoginResult().getUserId(),
                new NdolRequest.NdolCallback() {

            @Override
            public void onResponse(ExecResp resp) {
                // An API exception or null data skips all view changes, and only the dialog is
                // closed below.
                if (!OnApiException(resp) && resp.getData() != null) {
                    PartTimeUserInfo mPTUserInfo = (PartTimeUserInfo) resp.getData();
                    if (null != mPTUserInfo) {
                        FusionConfig.getInstance().setPartTimeUserInfo(mPTUserInfo);
                        B2CMainApplication.getInstance().setSavedParttime(mPTUserInfo);
                        if (mPTUserInfo.getUserRoleList() == null || mPTUserInfo.getUserRoleList().size() == 0) {
                            initJobView();

                        } else {
                            initPartView();
                            if ("3".equals(mPTUserInfo.getCertificateStatus()) || "PASSED".equals(mPTUserInfo.getCertificateStatus())) {
                                findViewById(R.id.real_name_data).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.real_name_data).setVisibility(View.VISIBLE);
                                // A click listener with an empty body makes the banner clickable,
                                // so taps on it are consumed instead of reaching views behind it.
                                findViewById(R.id.real_name_data).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                                findViewById(R.id.ap_renzheng_btn).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(PartTimeActivity.this, ApplyJobActivity.class);
                                        intent.putExtra("act_title", "完善资料");
                                        intent.putExtra("apply_type", "-1");
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                    }
                }
                closeProgressDialog();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onNetworkError();
                closeProgressDialog();
            }
        }, this
        );
    }


    /**
     * Removes and forgets the job fragment; with none, it commits an empty transaction.
     * commitAllowingStateLoss lets the commit go through even after the activity state has been
     * saved.
     */
    public void removeJobView() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (mIWantJobFragment != null) {
            ft.remove(mIWantJobFragment);
            mIWantJobFragment = null;
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * The first call adds PartTimeFragment. On later calls, if a job fragment still exists, only
     * that fragment is refreshed and the part fragment is not shown; otherwise the part fragment
     * is refreshed and shown. For example, a user who first had no role and now has one gets
     * PartTimeFragment added while IWantJobFragment stays, and with both present, Back calls
     * removeJobView.
     */
    public void initPartView() {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if (mPartTimeFragment == null) {
            mPartTimeFragment = new PartTimeFragment();
            ft.add(R.id.tab_parttime_container, mPartTimeFragment, null);
        } else {
            if (mIWantJobFragment != null) {
                mIWantJobFragment.refreshView();
            } else {
                mPartTimeFragment.refreshView();
                ft.show(mPartTimeFragment);
            }
        }

        ft.commitAllowingStateLoss();

    }


    /**
     * Mirrors initPartView: the first call adds IWantJobFragment, and later calls hide any part
     * fragment, then refresh and show the job fragment.
     */
    public void initJobView() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (mIWantJobFragment == null) {
            mIWantJobFragment = new IWantJobFragment();
            ft.add(R.id.tab_parttime_container, mIWantJobFragment, null);
        } else {
            if (mPartTimeFragment != null) {
                ft.hide(mPartTimeFragment);
            }
            mIWantJobFragment.refreshView();
            ft.show(mIWantJobFragment);
        }
        ft.commitAllowingStateLoss();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in order: close an open share bar, then drop the job view when both
        // fragments exist, then ask the tab host to exit. Back is always consumed; other keys go
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.getmPartTimeFragment() != null && this.getmPartTimeFragment().getmShareBar() != null && this.getmPartTimeFragment().getmShareBar().isShowing()) {
                this.getmPartTimeFragment().getmShareBar().dismiss();
            } else if (this.getmIWantJobFragment() != null && this.getmIWantJobFragment().getmShareBar() != null && this.getmIWantJobFragment().getmShareBar().isShowing()) {
                this.getmIWantJobFragment().getmShareBar().dismiss();
            } else if ((this.getmIWantJobFragment() != null) && (this.getmPartTimeFragment() != null)) {
                removeJobView();
            } else {
                // Exit is asked of the parent only when the activity is not paused and its parent
                // is a MainTabActivity; otherwise Back does nothing more.
                if (!isPaused()) {
                    if (this.getParent() != null && this.getParent() instanceof MainTabActivity) {
                        ((MainTabActivity) this.getParent()).exit();
                    }
                }
            }
        }

        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // If a different user is now logged in, the old fragments are removed and their
        // references dropped so the next load creates them again.
        if (lastUserId != null && !lastUserId.equals(FusionConfig.getInstance().getLoginResult().getUserId())) {//用户信息被改变了
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (mPartTimeFragment != null) {
                ft.remove(mPartTimeFragment);
            }
            if (mIWantJobFragment != null) {
                ft.remove(mIWantJobFragment);
            }
            ft.commitAllowingStateLoss();
            mPartTimeFragment = null;
            mIWantJobFragment = null;
            // Updated only inside this branch, so a null lastUserId skips the check for good and
            // stays null. Otherwise the next resume compares against the new user.
            lastUserId = FusionConfig.getInstance().getLoginResult().getUserId();
        }
        // The banner is hidden before each fetch and shown again only if the response reports an
        // uncertified user.
        if (findViewById(R.id.real_name_data) != null)
            findViewById(R.id.real_name_data).setVisibility(View.GONE);
        // The loading dialog is shown only when no part-time info is cached in FusionConfig.
        getUserDetail(FusionConfig.getInstance().getPartTimeUserInfo() == null);
    }

    /**
     * Each broadcast with the action added in register clears the SocializeConfig listeners, and
     * the intent content is not read.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SocializeConfig.getSocializeConfig().cleanListeners();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 16: {
                // Only RESULT_OK with a "result" extra is handled. A non-empty string goes to
                // doScanQRCode and an empty one shows the error dialog, while other results and
                // request codes do nothing.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (data.hasExtra("result")) {
                        String codeStr = data.getStringExtra("result");
                        if (!StringUtil.isNullOrEmpty(codeStr)) {
                            doScanQRCode(codeStr);
                        } else {
                            showErrorDialog();
                        }
                    }
                }
            }
            break;
        }
    }

    /**
     * Sends the user id, verify code and scanned text to scanQRCode, passing null for the two
     * other arguments. The callback closes any progress dialog and stops on an API exception;
     * otherwise it shows the returned data's text as a toast.
     */
    private void doScanQRCode(final String codeStr) {
        String userId = StringUtil.toStringVal(FusionConfig.getInstance().getLoginResult().getUserId());
        String verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
        PartTimeLogicImpl.getInstance(this).scanQRCode(userId, verifyCode, null, codeStr, null,
                new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp resp) {
                        closeProgressDialog();
                        if (OnApiException(resp)) {
                            return;
                        }
                        if (resp.getData() != null) {
                            showToast(resp.getData().toString());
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
     * A single-button dialog whose ok button cancels it.
     */
    public void showErrorDialog() {
        final MyDialog myDialog = new MyDialog(this, "小8提醒", "无法获取您要查询的信息", "确定");
        myDialog.setOnClickListenerNormal(R.id.dm_btn_ok,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        myDialog.cancel();
                    }
                }
        );
        myDialog.show();
    }

    /**
     * Called from onCreate and undone by unRegister in onDestroy, so the receiver is registered
     * only while the activity exists.
     */
    private void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.norvoto.sale.starter.receiver.promot");
        registerReceiver(receiver, filter);
    }

    private void unRegister() {
        unregisterReceiver(receiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FusionConfig.getInstance().wxShareFromFlag = 0;
        unRegister();
    }
}
