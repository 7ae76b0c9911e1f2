/*
 * A base fragment for subclasses to build on. It owns a Handler that the logics post to, keeps an
 * inflated layout in mMainView for findViewById and the title-bar helpers, and wraps
 * FragmentManager transactions, toasts, progress dialogs and the soft keyboard. onCreate runs the
 * subclass's initLogics and registers the handler with every logic from LauncheActivity's builder.
 * onDestroy unregisters the handler, drops its queued messages and nulls it, after which every
 * send helper does nothing. Subclasses get messages by overriding handleStateMessage, and API
 * responses go through OnApiException, which shows errors or, on an expired-login code, a dialog
 * that leads to the login screen.
 */
package com.norvoto.sale.starter.patch.ui.basic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.RequestManager;
import com.norvoto.sale.starter.patch.base.logic.ILogic;
import com.norvoto.sale.starter.patch.base.util.DialogUtil;
import com.norvoto.sale.starter.patch.ui.MainTabActivity;
import com.norvoto.sale.starter.patch.ui.dialog.ProgressDialog;
import com.norvoto.sale.starter.patch.ui.user.login.LoginRegisterActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * 类似于BaseActivity
 * 
 */
public abstract class BasicFragment extends Fragment {
    private final static String TAG = "BasicFragment";

    /**
     * 是否采用私有消息循环
     */
    private boolean isPrivateHandler = false;

    /**
     * The root view built by setContentView. It is null until then, so findViewById and the title
     * helpers find nothing before that call.
     */
    protected View mMainView;

    /**
     * Set by onResume and onPause; showProgressDialog reads it to skip showing while paused.
     */
    protected boolean mIsPaused;

    /**
     * The logics this fragment's handler was added to on the private-handler path, so that
     * removeHandler can detach from exactly those. Being a set, it stops a logic from getting the
     * handler twice.
     */
    private final Set<ILogic> mLogicSet = new HashSet<ILogic>();

    /**
     * A plain Toast shared by the CharSequence showToast overloads. It is separate from the
     * CustomToast field used by showToast(String).
     */
    private Toast mToast;

    /**
     * Built by the no-argument Handler constructor, so it runs messages on the looper of the
     * thread that creates the fragment.
     */
    protected Handler mHandler = new Handler() {

        // Skips dispatch once removeHandler has set the field to null.
        public void handleMessage(Message msg) {
            if (mHandler != null) {
                handleStateMessage(msg);
            }
        }
    };

    /** 发出空消息. */
    protected final void sendEmptyMessage(int what) {
        // Every send, remove and post helper checks mHandler, because removeHandler nulls it in
        // onDestroy. Calls made after that are silently dropped.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(what);
        }
    }

    /** 发出延时空消息. */
    protected final void sendEmptyMessageDelayed(int what, long delayMillis) {
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    // 移除某个Message
    protected final void removeMessage(int what) {
        if (mHandler != null) {
            mHandler.removeMessages(what);
        }
    }

    /**
     * Returns false instead of throwing once the handler is gone.
     */
    protected final boolean hasMessage(int what) {
        return mHandler != null ? mHandler.hasMessages(what) : false;
    }

    /** 发出消息 */
    protected final void sendMessage(Message msg) {
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

    /** 发出延时消息 */
    protected final void sendMessageDelayed(Message msg, long delayMillis) {
        if (mHandler != null) {
            mHandler.sendMessageDelayed(msg, delayMillis);
        }
    }

    /**
     * updateOtherFrag calls this on the BasicFragment already in a container; by default the
     * bundle is ignored.
     */
    public void refresh(Bundle bundle) {

    }

    public void refreshView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field initializer normally supplies the handler. This rebuilds it only when
        // removeHandler has already set it to null on this instance.
        if (mHandler == null) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (mHandler != null) {
                        handleStateMessage(msg);
                    }
                }

            };
        }

        // A failure in the subclass's initLogics is logged, not rethrown, so the handler is still
        // registered below.
        try {
            initLogics();
        } catch (Exception e) {
            KLog.e(TAG, "Init logics failed :" + e.getMessage(), e);
        }

        // This registers with every logic. removeHandler undoes it with removeHandlerToAllLogics.
        LauncheActivity.getLogicBuilder().addHandlerToAllLogics(getHandler());
    }

    /**
     * Saved by onCreateView so that setContentView can inflate later.
     */
    protected LayoutInflater mInflate;
    protected ViewGroup mContainer;

    /**
     * 初始化逻辑逻辑处理,BasicFragment的子类必须实现此逻辑,一般做这样的事： <br/>
     * 假设有一个可用的Logic1
     * 
     * <pre>
     * getLogicByInterfaceClass(Logic1.class);
     * </pre>
     */
    protected abstract void initLogics();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fragment's default onCreateView returns null. A subclass must call this, then
        // setContentView, and return mMainView itself for anything to show.
        mInflate = inflater;
        mContainer = container;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    // 调用activity.setContentView() 换成调用此方法，布局保存在mMainView中
    public void setContentView(int layoutResId) {
        // attachToRoot is false, so the container only supplies layout params; the view is
        // attached when the subclass returns it.
        mMainView = mInflate.inflate(layoutResId, mContainer, false);
        mMainView.setBackgroundResource(android.R.color.white);
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsPaused = false;
        // Page start and end are paired by the fragment's simple class name, so two instances of
        // one class report under the same name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsPaused = true;
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        // The handler is detached before super.onDestroy. A NullPointerException from super is
        // swallowed and only clears mMainView, and RequestManager.cancelAll still runs with this
        // fragment.
        removeHandler();
        try {
            super.onDestroy();
        } catch (NullPointerException e) {
            mMainView = null;
        }
        RequestManager.cancelAll(this);
    }

    public View findViewById(int id) {
        // Searches only the layout from setContentView, not the activity; getActivityViewById
        // covers activity views.
        return mMainView == null ? null : mMainView.findViewById(id);
    }

    public MainTabActivity getMainActivity() {
        // getParent is the activity that embeds the host activity. The result is null when the
        // host is not a child of a MainTabActivity, which makes currTabIndex return -1.
        if (getActivity() != null) {
            Activity ac = getActivity().getParent();
            if (ac != null && ac instanceof MainTabActivity) {
                return (MainTabActivity) ac;
            }
        }
        return null;
    }

    public int currTabIndex() {
        return getMainActivity() == null ? -1 : getMainActivity().currTabIndex();
    }

    public Fragment findFragById(int containerId) {
        Fragment frag = null;
        if (getFragmentManager() != null) {
            frag = getFragmentManager().findFragmentById(containerId);
        }
        KLog.d(TAG, ("findFragById:" + frag).replaceAll("Cme", ""));
        return frag;
    }

    public Fragment findFragByTag(String tag) {
        Fragment frag = null;
        if (getFragmentManager() == null) {

        } else {
            frag = getFragmentManager().findFragmentByTag(tag);
            KLog.d(TAG, "findFragByTag:" + frag);
        }

        return frag;
    }

    /**
     * 添加Fragment，以类名为tag
     */
    public void addFrag(int resId, Fragment frag) {
        // Adds without removing what the container already holds. The tag is the class name, so
        // findFragByTag(SomeFragment.class.getName()) finds it. The commit is asynchronous, so the
        // fragment is not attached yet on return.
        if (frag == null || getFragmentManager() == null) {
            KLog.e(TAG, "addFrag:frag null");
            return;
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        String tag = frag.getClass().getName();
        ft.add(resId, frag, tag);
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        ft.commitAllowingStateLoss();
    }

    /**
     * 以指定tag添加Fragment
     */
    public void addFrag(int resId, Fragment frag, String tag) {
        if (frag == null || getFragmentManager() == null) {
            KLog.e(TAG, "addFrag:frag null");
            return;
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Unlike the class-name overload, the caller picks the tag, and the commit uses the open
        // transition with both animations set to none.
        ft.setCustomAnimations(0, 0);//关闭系统默认进入动画
        ft.add(resId, frag, tag);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commitAllowingStateLoss();
    }

    /**
     * 替换容器中的Fragment并立即执行
     */
    public void addFrag(int resId, Fragment frag, boolean flag) {
        // Replaces the container's contents without a tag, and executePendingTransactions applies
        // the change before returning.
        if (frag == null || getFragmentManager() == null) {
            KLog.e(TAG, "addFrag:frag null");
            return;
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        String tag = frag.getClass().getName();
        ft.replace(resId, frag);
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        ft.commitAllowingStateLoss();
        getFragmentManager().executePendingTransactions();
    }

    public void removeAddFrag(int resId, Fragment addfrag) {
        if (addfrag == null || getFragmentManager() == null) {
            KLog.e(TAG, "removeAddFrag:frag null");
            return;
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // The current occupant is looked up first so that removing it and adding the new one are
        // applied together. With an empty container this is a plain add.
        Fragment oldFragment = getFragmentManager().findFragmentById(resId);
        if (oldFragment != null) {
            ft.remove(oldFragment);
        }

        String tag = addfrag.getClass().getName();
        ft.add(resId, addfrag, tag);
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        ft.commitAllowingStateLoss();
        getFragmentManager().executePendingTransactions();// 对于已经提交的异步处理,立即执行
    }

    public void removeAddFrag(int resId, Fragment removeFrag, Fragment addFrag) {
        // removeFrag must be non-null. A null addFrag is only logged, and the removal is still
        // committed.
        if (removeFrag == null || getFragmentManager() == null) {
            KLog.e(TAG, "removeAddFrag:frag null");
            return;
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (removeFrag != null) {
            ft.remove(removeFrag);
        }
        if (addFrag != null) {
            String tag = addFrag.getClass().getName();
            ft.add(resId, addFrag, tag);
        } else {
            KLog.e(TAG, "removeAddFrag:addFrag null");
        }
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        ft.commitAllowingStateLoss();
        getFragmentManager().executePendingTransactions();// 对于已经提交的异步处理,立即执行
    }

    public void replaceFrag(int resId, Fragment frag) {
        if (frag == null || getFragmentManager() == null) {
            KLog.e(TAG, "replaceFrag:frag null");
            return;
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        getFragmentManager().findFragmentById(resId);
        String tag = frag.getClass().getName();
        ft.replace(resId, frag, tag);

        // The back-stack entry lets popBackStack bring back the replaced fragment.
        ft.addToBackStack(null);
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        // 'commitAllowingStateLoss'与'commit'区别在于，
        // commit是异步的，如果Activity的状态已经保存,抛异常，
        // 而commitAllowingStateLoss不需要在意Activity的状态
        ft.commitAllowingStateLoss();
        getFragmentManager().executePendingTransactions();// 对于已经提交的异步处理,立即执行
    }

    /** 移除指定的Fragment */
    public void removeFrag(Fragment frag) {
        if (frag == null || getFragmentManager() == null) {
            KLog.e(TAG, "removeFrag:frag:" + frag);
            return;
        }
        // A fragment that is not added is logged and skipped instead of committing an empty
        // change.
        if (!frag.isAdded()) {
            KLog.e(TAG, "not add Frag:frag" + frag);
            return;
        }

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.remove(frag);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        ft.commitAllowingStateLoss();
        getFragmentManager().executePendingTransactions();// 对于已经提交的异步处理,立即执行
    }

    /** 根据containerId去掉栈顶的Fragment(前提是这个id里包含这个Fragment) */
    public void removeFrag(int containerId) {
        if (getFragmentManager() == null) {
            return;
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Removes whatever findFragById reports for the container. If the container is empty,
        // nothing is committed.
        Fragment frag = findFragById(containerId);
        if (frag != null) {
            ft.remove(frag);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            ft.commitAllowingStateLoss();
            getFragmentManager().executePendingTransactions();// 对于已经提交的异步处理,立即执行
        }
    }

    public void hideFragment(Fragment fragment) {
        if (fragment == null || getFragmentManager() == null) {
            return;
        }
        // Hide and show only toggle visibility. They commit asynchronously and do not execute
        // pending transactions.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.hide(fragment);
        ft.commitAllowingStateLoss();
    }

    public void showFragment(Fragment fragment) {
        if (fragment == null || getFragmentManager() == null) {
            return;
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.show(fragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void startActivityForResult(Intent intent, int reqCode) {
        // 带result的交给mainAct处理
        MainTabActivity ac = getMainActivity();
        // Result requests go through MainTabActivity, which is told that this fragment should
        // receive the result. Without a MainTabActivity parent, nothing is started.
        if (ac != null) {
            ac.setOnActivityResultFragment(this);
            ac.startActivityForResult(intent, reqCode);
        }
    }

    /**
     * superCall为true时直接调用Fragment的startActivityForResult，否则交给MainTabActivity处理
     */
    public void startActivityForResult(Intent intent, int reqCode, boolean superCall) {
        // The false branch re-enters the routed override above.
        if (superCall) {
            super.startActivityForResult(intent, reqCode);
        } else {
            startActivityForResult(intent, reqCode);
        }
    }

    public View getActivityViewById(int resId) {
        // Looks in the host activity's hierarchy. getActivity is dereferenced directly, so the
        // fragment must be attached.
        Activity modle1Act = getActivity();
        return modle1Act.findViewById(resId);
    }

    public LayoutInflater getmInflate() {
        return mInflate;
    }

    public void updateOtherFrag(int containerId, Bundle bundle, Class<? extends BasicFragment> fragClass) {
        // Example: if the container holds a BasicFragment, its refresh(bundle) runs. If the
        // container is empty or holds another type, a new fragClass instance is built through its
        // no-argument constructor, gets the bundle as arguments and is added with its class-name
        // tag. Reflection failures are printed, and nothing is added.
        Fragment frag = findFragById(containerId);
        if (frag != null && frag instanceof BasicFragment) {
            ((BasicFragment) frag).refresh(bundle);
        } else {
            try {
                BasicFragment cf = fragClass.newInstance();
                cf.setArguments(bundle);
                addFrag(containerId, cf);
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used only by showToast(String); it is created lazily and reused for every later call.
     */
    protected CustomToast toast;

    /**
     * 显示Toast.
     * 
     * @param message
     *            用户提示信息
     */
    public void showToast(String message) {
        if (toast == null) {
            // Created once with empty text; each later call only swaps the text.
            toast = CustomToast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
        }
        // An empty message is replaced by a fixed fallback text. This is what OnApiException shows
        // when the response has no message.
        String s = message.equals("") ? "小8遇到一个卡壳问题，请稍候再试" : message;
        toast.setText(s);

        toast.show();
    }

    /**
     * 显示Toast.
     * 
     * @param message
     *            用户提示信息
     */
    protected void showToast(CharSequence message, int duration) {
        // duration applies only when mToast is first created. Later calls reuse it and keep that
        // first duration, so a first LENGTH_SHORT toast stays short after a later LENGTH_LONG
        // call.
        if (mToast == null) {
            mToast = Toast.makeText(getActivity(), message, duration);
        } else {
            mToast.setText(message);
        }

        mToast.show();
    }

    /**
     * 显示Toast.
     * 
     * @param message
     *            用户提示信息
     */
    protected void showToast(CharSequence message) {
        // Null messages are ignored, and a toast created here is LENGTH_LONG.
        if (message != null) {
            if (mToast == null) {
                mToast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
            } else {
                mToast.setText(message);
            }

            mToast.show();
        }
    }

    /**
     * 显示Toast.
     * 
     * @param msgId
     *            字符串ID
     */
    protected void showToast(int msgId) {
        // getString returns a String, so overload resolution picks the public showToast(String)
        // and its CustomToast, not mToast.
        showToast(getResources().getString(msgId));
    }

    /**
     * 向主线程post一个Runnable.
     * 
     * @param runnable
     */
    protected final void postRunnable(Runnable runnable) {
        if (mHandler != null) {
            mHandler.post(runnable);
        }
    }

    /**
     * Override this to receive messages from logics and the send helpers; it runs on the handler's
     * looper thread.
     */
    protected void handleStateMessage(Message msg) {

    }

    protected final Handler getHandler() {
        return mHandler;
    }

    protected boolean isPaused() {
        return mIsPaused;
    }

    protected int getStatusBarHeight() {
        // Reads the platform's internal status_bar_height resource id through reflection and
        // converts it to pixels. Any failure, such as a missing field, is logged and 0 is
        // returned.
        int x = 0, statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            KLog.e(TAG, "get status bar height fail " + e1.toString());
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    protected final ILogic getLogicByInterfaceClass(Class<?> interfaceClass) {
        // On the private-handler path, the handler is added to each logic once and recorded in
        // mLogicSet so removeHandler can detach it. A missing logic is logged with a new Throwable
        // to capture the caller's stack, and null is returned.
        ILogic logic = LauncheActivity.getLogicBuilder().getLogicByInterfaceClass(interfaceClass);
        if (isPrivateHandler() && logic != null && !mLogicSet.contains(logic)) {
            logic.addHandler(getHandler());
            mLogicSet.add(logic);
        }
        if (logic == null) {
            Log.e(TAG, "Not found logic by interface class (" + interfaceClass + ")", new Throwable());
        }
        return logic;
    }

    /**
     * False here; a subclass overrides it to turn on per-logic registration in
     * getLogicByInterfaceClass.
     */
    protected boolean isPrivateHandler() {
        return isPrivateHandler;
    }

    // 从各Logic移除自己到mHandler的映射
    private void removeHandler() {
        // The private path removes the handler from the logics recorded in mLogicSet; it is then
        // removed from all logics. Queued messages are then cleared and the
        // handler dropped.
        if (mHandler != null) {
            if (mLogicSet.size() > 0 && isPrivateHandler()) {
                for (ILogic logic : mLogicSet) {
                    logic.removeHandler(mHandler);
                }
            }
            if (LauncheActivity.getLogicBuilder() != null) {
                LauncheActivity.getLogicBuilder().removeHandlerToAllLogics(mHandler);
            }
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    private ProgressDialog mProDialog;
    /**
     * Static, so one flag is shared by every BasicFragment and reflects the last show or close by
     * any of them.
     */
    public static boolean isProgressDialogShow = false;

    /**
     * 显示对话框.
     * 
     * @param message
     *            显示的字符串
     */
    protected void showProgressDialog(String message) {
        showProgressDialog(message, true);
    }

    /**
     * 显示对话框.
     * 
     * @param message
     *            显示的字符串
     */
    protected void showProgressDialog(String message, boolean cancelable) {
        if (mProDialog == null) {
            // cancelable takes effect only when the dialog is created. Later calls reuse the
            // dialog and change only its message until closeProgressDialog clears it.
            mProDialog = new ProgressDialog(getActivity(), cancelable);
        }
        mProDialog.setMessage(message);
        showProgressDialog(mProDialog);
    }

    /**
     * 显示对话框.
     * 
     * @param proDialog
     *            要显示的对话框
     */
    protected void showProgressDialog(ProgressDialog proDialog) {
        // While paused, the dialog is not shown and the shared flag is left unchanged.
        if (!mIsPaused) {
            proDialog.show();
            isProgressDialogShow = true;

        }

    }

    /**
     * 显示对话框.
     * 
     * @param msgResId
     *            显示的字符串ID
     */
    protected void showProgressDialog(int msgResId) {
        showProgressDialog(getResources().getString(msgResId), true);
    }

    /**
     * 显示对话框.
     * 
     * @param msgResId
     *            显示的字符串ID
     */
    protected void showProgressDialog(int msgResId, boolean cancelable) {
        showProgressDialog(getResources().getString(msgResId), cancelable);
    }

    /**
     * 关闭对话框.
     */
    protected void closeProgressDialog() {
        if (mProDialog != null) {
            mProDialog.dismiss();
            // Dropping the instance makes the next show build a new dialog with that call's
            // cancelable value.
            mProDialog = null;
            isProgressDialogShow = false;
        }
    }

    /** 隐藏软键盘 */
    protected void hideInputWindow(View view) {
        Context context = getActivity();
        if (context != null) {
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown forced. A detached fragment
            // or a null view does nothing.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && null != view) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /** 显示软键盘 */
    protected void showInputWindow(View view) {
        Context context = getActivity();
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && null != view) {
                imm.showSoftInput(view, 0);
            }
        }
    }

    /** 隐藏软键盘 */
    protected void hideInputWindow(Context context) {
        // Uses the window token of whatever view has focus in the given activity. Nothing happens
        // if the context is not an Activity or nothing has focus. getActivity is called before
        // these checks, so the fragment must be attached.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && context != null && context instanceof Activity) {
            Activity ac = (Activity) context;
            if (ac.getCurrentFocus() != null && ac.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }

    /** 处理back键 */
    public boolean onBackKeyDown() {
        // By default the key is reported as not handled; subclasses override this.
        return false;
    }

    public void popBackStack() {
        // Exceptions, such as a NullPointerException when no FragmentManager is attached, are
        // logged instead of thrown.
        try {
            KLog.i(TAG, "popback stack");
            getFragmentManager().popBackStack();
        } catch (Exception e) {
            KLog.i(TAG, "popback stack e = " + e.toString());
        }
    }

    /**
     * Cached by setTitle.
     */
    private ImageView iv_left;
    private TextView tv_title;

    protected void setBackGone() {
        if (findViewById(R.id.iv_left)!= null){
            // INVISIBLE keeps the button's space, so the title does not shift.
            findViewById(R.id.iv_left).setVisibility(View.INVISIBLE);
        }
    }

    protected void setTitle(String title) {
        // Runs only when the layout has mid_title. iv_left is then taken from the same layout, and
        // its click pops the back stack, replacing any earlier listener.
        if (findViewById(R.id.mid_title)!=null) {
            tv_title = (TextView) findViewById(R.id.mid_title);
            iv_left = (ImageView) findViewById(R.id.iv_left);

            tv_title.setText(title);
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popBackStack();
                }
            });
        }

    }

    protected void setLeftMenu(int drawable, View.OnClickListener onClickListener) {
        // This helper and the title helpers below it do no null check, so the ids they use must
        // exist in the layout passed to setContentView.
        ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setImageResource(drawable);
        iv_left.setOnClickListener(onClickListener);
        iv_left.setVisibility(View.VISIBLE);
    }

    protected void setRightMenu(int drawable, View.OnClickListener onClickListener) {
        ImageView right = (ImageView) findViewById(R.id.iv_right);
        right.setImageResource(drawable);
        right.setOnClickListener(onClickListener);
        right.setVisibility(View.VISIBLE);
    }

    protected void setTitleLineShow(boolean show) {
        // GONE also removes the line's space from the layout.
        findViewById(R.id.title_line).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    protected void setRightMenu(String text, View.OnClickListener onClickListener) {
        TextView right = (TextView) findViewById(R.id.tv_right);
        right.setText(text);
        right.setOnClickListener(onClickListener);
        right.setVisibility(View.VISIBLE);
    }

    protected void setTitleClickListener(View.OnClickListener onClickListener) {
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.title);
        titleLayout.setOnClickListener(onClickListener);
    }

    protected void setTitleGone() {
        findViewById(R.id.title).setVisibility(View.GONE);
    }

    protected void setTitleVisible() {
        findViewById(R.id.title).setVisibility(View.VISIBLE);
    }

    protected View getTitleView() {
        return findViewById(R.id.title);
    }

    protected boolean OnApiException(ExecResp response) {
        // Returns false only for a non-null response with code 200. Example: code 500 with a null
        // message shows the fallback toast text and returns true. A null response returns true
        // without any UI.
        if (response != null) {
            if (response.getCode() == 200) {
                return false;
            } else {
                // 9401 opens the expired-login dialog instead of a toast.
                if (response.getCode() == 9401) { // 用户登录信息失效，调登录界面
                    tokenExpired(response.getMessage());
                } else {
                    showToast(response.getMessage() == null ? "" : response.getMessage());
                }
                return true;
            }
        }
        return true;
    }

    protected void onNetworkError() {
        // Goes through showToast(int) and therefore through the CustomToast.
        showToast(R.string.networkerror);
    }

    private void tokenExpired(String msg) {
        // Confirming signs out and opens the login screen. msg + "" turns a null message into the
        // text null.
        DialogUtil.getConfirmDlg(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signOutAnd2Login();
            }
        }, getActivity(), "", msg + "", "确定");
    }

    public void signOutAnd2Login() {
        // User info is cleared before the login activity starts; the current activity is not
        // finished.
        B2CMainApplication.getInstance().signOutRemoveUserInfo();
        getActivity().startActivity(new Intent(getActivity(), LoginRegisterActivity.class));
    }
}
