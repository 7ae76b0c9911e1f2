/*
 * Base class for the app's activities. Each instance registers with the shared EventBus and a
 * static activity stack in onCreate, and leaves both in onDestroy, where it also cancels its
 * requests through RequestManager. A per-instance pause flag gates the progress dialog and the
 * topic notice dialogs raised by LogicMessageEvent. When the application's isActive flag is false
 * on resume, it tries to reactivate the login token and routes failures to a sign-out dialog or a
 * network toast; onStop clears that flag once the process is no longer in the foreground. It also
 * offers fragment swapping into a container id that subclasses supply, title-bar and keyboard
 * helpers, and checks for API responses.
 */
package com.norvoto.sale.starter.patch.ui.basic;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.RequestManager;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.logic.BaseLogicBuilder;
import com.norvoto.sale.starter.patch.base.net.Response;
import com.norvoto.sale.starter.patch.base.util.DialogUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.UserLogicImpl;
import com.norvoto.sale.starter.patch.model.msgevent.LogicMessageEvent;
import com.norvoto.sale.starter.patch.ui.dialog.ProgressDialog;
import com.norvoto.sale.starter.patch.ui.discover.NormalTopicDetailsActivity;
import com.norvoto.sale.starter.patch.ui.discover.SysMessageActivity;
import com.norvoto.sale.starter.patch.ui.logic.LogicBuilder;
import com.norvoto.sale.starter.patch.ui.user.login.LoginRegisterActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;
import com.socks.library.KLog;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 基础公共类
 *
 */
public abstract class BasicActivity extends LauncheActivity {
    private static final String TAG = "BasicActivity";
    /**
     * Shared by all instances; set in createLogicBuilder and in onResume, except when
     * isPrivateHandler returns true.
     */
    protected static BasicActivity sCurrentActivtiy = null;
    /**
     * Static, so it reflects the last show or close made by any instance; set only when a dialog
     * is actually shown, not when showing is skipped while paused.
     */
    public static boolean isProgressDialogShow=false;
    /**
     * 页面任务栈
     */
    protected static Stack<Activity> mActivityStack = new Stack<Activity>();
    /**
     * 进程加载框
     */
    private ProgressDialog mProDialog = null;
    /**
     * 页面是否暂停
     */
    protected boolean mIsPaused;
    /**
     * 提示框
     */
    private CustomToast mToast;
    /**
     * 是否需要进行版本更新
     */
    private boolean mNeedUpdate;
    protected static String packageUrl;
    private static final String FORCE_UPDATE_FLAG = "needForceUpdate";
    private static boolean mNeedForceUpdate = false;
    /**
     * At most one notice dialog per activity: non-null while it is on screen and reset by its
     * dismiss listener, so events that arrive meanwhile are dropped.
     */
    private MyDialog topicDialog;
    /**
     * Filled by setTitle, which also gives the left icon a finish handler.
     */
    private ImageView iv_left;
    private TextView tv_title;

    /**
     * Does nothing unless getFragmentId is overridden to return a container id of zero or more.
     * The tag is the fragment's class name, so it can be found by tag later.
     * commitAllowingStateLoss lets the commit run after state has been saved, at the cost of
     * losing it if the activity is restored.
     */
    public void replaceFragment(Fragment fr) {
        if (getFragmentId() >= 0) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            String tag = fr.getClass().getName();
            ft.replace(getFragmentId(), fr, tag);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Same as the single-argument form, but with needBack true the replacement joins the back
     * stack, so Back restores the previous fragment.
     */
    public void replaceFragment(Fragment fr, boolean needBack) {
        if (getFragmentId() >= 0) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            String tag = fr.getClass().getName();
            if (needBack) {
                ft.addToBackStack(null);
            }

            ft.replace(getFragmentId(), fr, tag);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Adds on top of the fragments already in the container. Returns -1 when there is no
     * container, otherwise the commit's result, which is a back-stack entry id only when needBack
     * is true.
     */
    public int addFragment(Fragment fr, boolean needBack) {
        if (getFragmentId() < 0) {
            return -1;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        String tag = fr.getClass().getName();
        if (needBack) {
            ft.addToBackStack(null);
        }
        ft.add(getFragmentId(), fr, tag);
        return ft.commitAllowingStateLoss();
    }

    /**
     * The default of -1 turns off all three fragment helpers.
     */
    public int getFragmentId() {
        return -1;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registration is what delivers LogicMessageEvent to handleLogicEvent; onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
        mActivityStack.add(this);
    }

    @Override
    protected void onPause() {
        // The dialog is dismissed and dropped, not just hidden, so a later show builds a new one.
        closeProgressDialog();
        mIsPaused = true;
        super.onPause();
    }

    @Override
    protected BaseLogicBuilder createLogicBuilder(Context context) {
        BaseLogicBuilder builder = LogicBuilder.getInstance(context);
        sCurrentActivtiy = this;
        return builder;
    }

    @Override
    protected void onResume() {
        // isPrivateHandler lets a subclass keep onResume from claiming sCurrentActivtiy.
        if (!isPrivateHandler()) {
            sCurrentActivtiy = this;
        }
        super.onResume();
        mIsPaused = false;

        // isActive is false after onStop found the app in the background, so reactivation runs
        // only on the first resume back in the foreground. It also needs a logged-in state and a
        // non-empty verify code.
        if (!B2CMainApplication.getInstance().isActive) {
            B2CMainApplication.getInstance().isActive = true;
            if (FusionConfig.getInstance().getLoginResult().isLogining() && !StringUtil.isEmpty(FusionConfig.getInstance().getLoginResult().getVerifyCode())) {
                UserLogicImpl.getInstance(this).activateUserToken(new NdolRequest.NdolCallback() {

                    @Override
                    public void onResponse(ExecResp resp) {
                        if (resp.getCode() == 200) {
                            String data = resp.getData() != null ? resp.getData().toString() : "";
                            // A JSON string arrives wrapped in quotes, e.g. "\"ab12\"" becomes
                            // "ab12". replace removes every quote character, not only the two
                            // ends.
                            if (!StringUtil.isEmpty(data) && data.startsWith("\"") && data.endsWith("\"")) {
                                data = data.replace("\"", "");
                            }
                            // The stored token is updated only when a non-empty value is left.
                            if (resp.getData() != null && !StringUtil.isEmpty(data))
                                B2CMainApplication.getInstance().updateToken(data);
                        } else {
                            // Any code other than 200 ends in the sign-out confirm dialog.
                            tokenExpired(resp.getMessage());
                        }
                    }


                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        onNetworkError();
                    }
                }, this);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A stop caused by moving to another of this app's activities leaves the process in the
        // foreground, so the flag stays set.
        if (!isAppOnForeground()) {
            B2CMainApplication.getInstance().isActive = false;
        }
    }

    @Override
    protected void initSystem(Context context) {
    }

    /**
     * Reads the internal dimen id for the status bar through reflection and turns it into pixels.
     * Any failure is logged and 0 is returned.
     */
    private int getStatusBarHeight() {
        Class<?> c = null;
        Object obj = null;
        java.lang.reflect.Field field = null;
        int x = 0, sbar = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            KLog.e(TAG, "get status bar height fail " + e1.toString());
            e1.printStackTrace();
        }
        return sbar;
    }

    protected void showProgressDialog(String message) {
        showProgressDialog(message, true);
    }

    /**
     * One dialog is kept per activity, and cancelable only takes effect when it is created. A
     * later call while it exists changes just the message, and show is called only if it is not
     * already showing.
     */
    protected void showProgressDialog(String message, boolean cancelable) {
        if (mProDialog == null) {
            mProDialog = new ProgressDialog(getContext(), cancelable);
        }
        mProDialog.setMessage(message);
        if (!mProDialog.isShowing()) {
            showProgressDialog(mProDialog);
        }
    }

    /**
     * While paused the dialog is not shown, and isProgressDialogShow stays unchanged.
     */
    protected void showProgressDialog(ProgressDialog proDialog) {
        if (!mIsPaused) {
            proDialog.show();
            isProgressDialogShow=true;
        }
    }

    protected void showProgressDialog(int msgResId) {
        showProgressDialog(getResources().getString(msgResId), true);
    }

    protected void showProgressDialog(int msgResId, boolean cancelable) {
        showProgressDialog(getResources().getString(msgResId), cancelable);
    }

    protected void closeProgressDialog() {
        if (mProDialog != null) {
            mProDialog.dismiss();
            // Dropping the reference means the next showProgressDialog builds a new dialog with
            // that call's cancelable value.
            mProDialog = null;
            isProgressDialogShow=false;
        }
    }

    @Override
    protected void onDestroy() {
        closeProgressDialog();
        super.onDestroy();

        // The stack entry is removed after super.onDestroy. Pending requests are then cancelled
        // and the EventBus registration is removed.
        mActivityStack.remove(this);

        RequestManager.cancelAll(this);
        EventBus.getDefault().unregister(this);
    }

    protected void showToast(int msgId) {
        showToast(getResources().getString(msgId));
    }

    /**
     * 提示
     *
     * @param message
     */
    protected void showToast(CharSequence message) {
        // A null message is ignored. A single toast is reused, so quick repeated calls replace its
        // text instead of queueing several toasts.
        if (null == message) {
            return;
        }

        if (mToast == null) {
            mToast = CustomToast.makeText(this, message, Toast.LENGTH_LONG);
        } else {
            mToast.setText(message);
        }
        mToast.show();
    }

    private void quit() {
        // A fresh stack is swapped in before finishing, so removals made later in each activity's
        // onDestroy touch the new stack, not the one being walked.
        Stack<Activity> tmpStack = mActivityStack;
        mActivityStack = new Stack<Activity>();
        clearActivityStack(tmpStack);
    }

    protected void clearActivityStack(Stack<Activity> stack) {
        // Calls finish on every entry but removes none; entries leave the stack in their own
        // onDestroy.
        for (int i = 0; i < stack.size(); i++) {
            stack.get(i).finish();
        }
    }

    /**
     * 清除指定范围栈活动
     *
     * @param stack
     */
    protected void clearSomeActivityStack(Stack<Activity> stack) {
        // Skips the first and the last entry. With five entries it finishes indices 1 to 3; with
        // two or fewer it finishes none.
        for (int i = 1; i < stack.size() - 1; i++) {
            stack.get(i).finish();
        }
    }

    public void finishActivity(Class<?> cls) {
        for (int i = 0; i < mActivityStack.size(); i++) {
            // Compares exact classes, so subclasses of cls are left alone.
            if (mActivityStack.get(i).getClass().equals(cls)) {
                mActivityStack.get(i).finish();

                mActivityStack.remove(i);
                // Steps back after each removal so the element that shifted into slot i is
                // checked. For [A,B,B,C] with cls B, i=1 removes one B, i returns to 1 and removes
                // the other, leaving [A,C].
                i--;
            }
        }
    }

    public void finishAllActivityExcept(Class<?> cls) {
        for (int i = 0; i < mActivityStack.size(); i++) {
            KLog.d("dol", "i="+i+",class:"+mActivityStack.get(i).getClass());
            if (!mActivityStack.get(i).getClass().equals(cls)) {
                // An exception from finish is swallowed, and the entry is still removed from the
                // stack.
                try {
                    mActivityStack.get(i).finish();
                }catch (Exception e){
                }
                mActivityStack.remove(i);
                i--;
            }
        }
    }

    /**
     * 获取该类的上下文
     *
     * @return
     */
    protected Context getContext() {
        // Climbs the getParent chain, so an embedded child activity returns its top-level host; a
        // standalone activity returns itself.
        Activity context = this;
        while (context != null && context.getParent() != null) {
            context = context.getParent();
        }
        return context;
    }

    /**
     * 页面是否暂停
     *
     * @return
     */
    protected boolean isPaused() {
        return mIsPaused;
    }



    /**
     * Callers can force the pause flag, which decides whether progress dialogs and topic notices
     * may appear.
     */
    public void setmIsPaused(boolean mIsPaused) {
        this.mIsPaused = mIsPaused;
    }


    /**
     * 是否需要版本更新
     *
     * @return the mNeedUpdate
     */
    protected boolean isNeedUpdate() {
        return mNeedUpdate;
    }

    /**
     * 设置是否需要版本更新
     *
     * @param needUpdate the mNeedUpdate to set
     */
    protected void setNeedUpdate(boolean needUpdate) {
        this.mNeedUpdate = needUpdate;
    }


    /**
     * 虚拟键盘 隐藏
     *
     * @param view
     */
    protected void hideInputWindow(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // A null view or a missing input service makes this a no-op.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 虚拟键盘 显示
     *
     * @param view
     */
    protected void showInputWindow(final View view) {
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // The show request is posted 10 ms later on this thread's looper instead of being made
            // at once.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    imm.showSoftInput(view, 0);

                }
            }, 10);
        }
    }

    /**
     * 虚拟键盘 隐藏
     *
     * @param context
     */
    protected void hideInputWindow(final Context context) {
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && context != null && context instanceof Activity) {
            Activity ac = (Activity) context;
            // Focus is checked before posting and checked again inside the runnable, since it can
            // change during the 10 ms delay.
            if (ac.getCurrentFocus() != null && ac.getCurrentFocus().getWindowToken() != null) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        View focus = ((Activity) context).getCurrentFocus();
                        if (focus != null) {
                            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }

                    }
                }, 10);
            }
        }
    }

    @Override
    protected void handleStateMessage(Message msg) {

    }

    @Subscriber
    public void handleLogicEvent(LogicMessageEvent mEvent) {
        if (mEvent == null) return;
        // Handles two event kinds: a comment success with a topic id, and a chat success with a
        // message id. Each builds a two-button notice.
        if (mEvent.isTopicCommSuccessed()
                && !StringUtil.isNullOrEmpty(mEvent.getTopicCommSuccessedId())) {
            // No notice while this activity is paused, or while the application says it is on the
            // main tab or on a detail screen.
            if (mIsPaused
                    || B2CMainApplication.getInstance()
                    .isStayMainTab()
                    || B2CMainApplication.getInstance()
                    .isStayDetail())
                return;

            final String topicId = mEvent.getTopicCommSuccessedId();
            String topicSelfCommNotice = mEvent.getTopicCommSuccessedAlert();
            if (StringUtil.isNullOrEmpty(topicId))
                return;
            String s;
            if (StringUtil.isNullOrEmpty(topicSelfCommNotice)) {
                s = getString(R.string.tv_topic_self_comm);
            } else {
                s = topicSelfCommNotice;
            }
            // A new event is ignored while a notice is already showing.
            if (topicDialog == null) {
                topicDialog = new MyDialog(BasicActivity.this, getString(R.string.prompt), s, getString(R.string.tv_topic_notice_stay),
                        getString(R.string.tv_topic_notice_see), true);
                topicDialog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons record the id in the application; only this button opens
                        // the topic detail with the id under the "topicId" extra.
                        B2CMainApplication.getInstance().setIsClickedTopicId(topicId);

                        Intent intent = new Intent(BasicActivity.this, NormalTopicDetailsActivity.class);
                        Bundle data = new Bundle();
                        intent.putExtra("topicId", topicId);
                        // The Bundle is empty, so putExtras adds nothing beyond the topicId extra.
                        intent.putExtras(data);
                        startActivity(intent);
                        topicDialog.cancel();
                    }
                });

                topicDialog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        B2CMainApplication.getInstance().setIsClickedTopicId(
                                topicId);
                        topicDialog.cancel();

                    }
                });

                topicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface arg0) {
                        // Clearing the field on dismiss lets the next event build a new dialog.
                        topicDialog = null;
                    }
                });
                topicDialog.setButtonTextColor(R.id.dm_btn_ok, getResources().getColor(R.color.gray_dark));
                topicDialog.show();
            }

        } else if (mEvent.isTopicChatmSuccessed()
                && !StringUtil.isNullOrEmpty(mEvent.getTopicMsgId())) {
            // The chat branch is suppressed on the main tab or on a chat detail screen, instead of
            // a topic detail screen.
            if (mIsPaused
                    ||  B2CMainApplication.getInstance()
                    .isStayMainTab()
                    || B2CMainApplication.getInstance().isChatDetail())
                return;

            final String msgId = mEvent.getTopicMsgId();
            // The alert text comes from the same getter as in the comment branch; the string
            // resource is the fallback.
            String topicSelfCommNotice = mEvent.getTopicCommSuccessedAlert();
            if (StringUtil.isNullOrEmpty(msgId))
                return;
            String s;
            if (StringUtil.isNullOrEmpty(topicSelfCommNotice)) {
                s = getString(R.string.tv_topic_self_chat);
            } else {
                s = topicSelfCommNotice;
            }
            if (topicDialog == null) {
                topicDialog = new MyDialog(BasicActivity.this, getString(R.string.prompt), s, getString(R.string.tv_topic_notice_stay),
                        getString(R.string.tv_topic_notice_see), true);
                topicDialog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        B2CMainApplication.getInstance().setIsClickedMsgId(
                                msgId);

                        // Opens SysMessageActivity without passing msgId; the id reaches the
                        // application only through setIsClickedMsgId.
                        Intent intent = new Intent(BasicActivity.this,SysMessageActivity.class);
                        Bundle data = new Bundle();
                        intent.putExtras(data);
                        startActivity(intent);
                        topicDialog.cancel();
                    }
                });

                topicDialog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        B2CMainApplication.getInstance().setIsClickedMsgId(
                                msgId);
                        topicDialog.cancel();

                    }
                });

                topicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface arg0) {
                        topicDialog = null;
                    }
                });
                topicDialog.setButtonTextColor(R.id.dm_btn_ok, getResources().getColor(R.color.gray_dark));
                topicDialog.show();
            }
        }

    }

    @Override
    protected void initLogics() {
    }

    /**
     * INVISIBLE keeps the icon's layout space, so the title does not shift.
     */
    protected void setBackGone() {
        if (findViewById(R.id.iv_left) == null)
            return;
        findViewById(R.id.iv_left).setVisibility(View.INVISIBLE);
    }

    /**
     * This is a String overload; setTitle calls with a CharSequence still go to the platform. Only
     * the mid_title view is checked for presence, and the left icon is then wired to finish.
     */
    protected void setTitle(String title) {
        if (findViewById(R.id.mid_title) == null)
            return;
        tv_title = (TextView) findViewById(R.id.mid_title);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_title.setText(title);
        iv_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The menu helpers below look up their view by id on each call, so the layout must contain
     * that id.
     */
    protected void setLeftMenu(int drawable, View.OnClickListener onClickListener) {
        ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setImageResource(drawable);
        iv_left.setOnClickListener(onClickListener);
        // The icon is made visible, which undoes an earlier setBackGone.
        iv_left.setVisibility(View.VISIBLE);
    }

    protected void setLeftMenu(String text, View.OnClickListener onClickListener) {
        TextView tv_left = (TextView) findViewById(R.id.tv_left);
        tv_left.setText(text);
        tv_left.setOnClickListener(onClickListener);
        tv_left.setVisibility(View.VISIBLE);
    }

    protected void setRightMenu(int drawable, View.OnClickListener onClickListener) {
        ImageView iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setImageResource(drawable);
        iv_right.setOnClickListener(onClickListener);
        iv_right.setVisibility(View.VISIBLE);
    }

    protected void setRightMenu(String text, View.OnClickListener onClickListener) {
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText(text);
        tv_right.setOnClickListener(onClickListener);
        tv_right.setVisibility(View.VISIBLE);
    }

    protected void setRightTextMenuEnable(boolean enabled) {
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setEnabled(enabled);
    }

    protected void setRightImgMenuEnable(boolean enabled) {
        ImageView iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setEnabled(enabled);
    }

    protected void setTitleClickListener(View.OnClickListener onClickListener) {
        RelativeLayout title_rela = (RelativeLayout) findViewById(R.id.title);
        title_rela.setOnClickListener(onClickListener);
    }

    // 网络请求失败时检测
    protected boolean isNetWorkErr(Response response) {
        // True only for Timeout, NetworkError or Failed; a null response counts as no network
        // error.
        if (response != null
                && (response.getResponseCode() == Response.ResponseCode.Timeout
                || response.getResponseCode() == Response.ResponseCode.NetworkError || response
                .getResponseCode() == Response.ResponseCode.Failed)) {
            return true;
        }
        return false;
    }

    // 处理ExecResp异常
    protected boolean OnApiException(ExecResp response) {
        // Returns false only for code 200. Code 9401 opens the sign-out dialog, other codes toast
        // the server message, and a null response returns true with no UI.
        if (response != null) {
            if (response.getCode() == 200) {
                return false;
            } else if (response.getCode() == 9401) {
                tokenExpired(response.getMessage());
            } else {
                showToast(response.getMessage());
            }
        }
        return true;
    }


    /**
     * Subclasses can override this; the reactivation error callback in onResume calls it.
     */
    protected void onNetworkError() {
        showToast(R.string.networkerror);
    }

    private void tokenExpired(String msg) {
        // Empty title and a single button. msg + "" turns a null message into the text "null".
        DialogUtil.getConfirmDlg(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signOutAnd2Login();
            }
        }, this, "", msg + "", "确定");
    }


    public void signOutAnd2Login() {
        // Clears the stored user data and then opens the login screen; this activity and the stack
        // are left running.
        B2CMainApplication.getInstance().signOutRemoveUserInfo();
        startActivity(new Intent(BasicActivity.this, LoginRegisterActivity.class));
    }

    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list counts as background.
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {

            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
