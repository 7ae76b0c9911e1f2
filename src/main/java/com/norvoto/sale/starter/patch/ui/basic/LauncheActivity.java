/*
 * Base for regular screens that share one logic builder through a static field. The first activity
 * created makes the builder and runs initSystem once. Every activity then hooks its handler into
 * the logics, either all of them or, when isPrivateHandler returns true, only those it fetches,
 * and then calls initLogics. onDestroy unhooks the handler the same way it was hooked, clears
 * pending messages and drops it, after which the send helpers do nothing.
 */
package com.norvoto.sale.starter.patch.ui.basic;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.norvoto.sale.starter.patch.base.logic.BaseLogicBuilder;
import com.norvoto.sale.starter.patch.base.logic.ILogic;

import java.util.HashSet;
import java.util.Set;

/**
 * 页面基类：第一个页面创建时建立逻辑构造器并初始化系统；每个页面把自己的Handler交给逻辑，
 * 逻辑发出的消息在handleStateMessage中处理。
 */
public abstract class LauncheActivity extends FragmentActivity {
    private static final String TAG = "LauncheActivity";

    /**
     * Shared by every screen; made by the first activity that is created.
     */
    private static BaseLogicBuilder sLogicBuilder;

    /**
     * Logics this screen's private handler was added to; removeHandler walks it, and the
     * membership check keeps the same logic from getting the handler twice.
     */
    private final Set<ILogic> mLogicSet = new HashSet<ILogic>();

    /**
     * handleStateMessage runs only while mHandler is non-null; onDestroy drops it.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mHandler != null) {
                handleStateMessage(msg);
            }
        }
    };

    public static BaseLogicBuilder getLogicBuilder() {
        return sLogicBuilder;
    }

    /**
     * The logic builder is made before super.onCreate, so fragments restored there already find it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The static field stays set, so later screens, even after the first one is destroyed,
        // skip both creation and initSystem.
        if (sLogicBuilder == null) {
            sLogicBuilder = createLogicBuilder(getApplicationContext());
            initSystem(getApplicationContext());
        }
        super.onCreate(savedInstanceState);
        // A private-handler screen instead joins logics one at a time in getLogicByInterfaceClass.
        if (!isPrivateHandler()) {
            sLogicBuilder.addHandlerToAllLogics(mHandler);
        }
        initLogics();
    }

    @Override
    protected void onDestroy() {
        removeHandler();
        super.onDestroy();
    }

    /**
     * 创建逻辑构造器，只在第一个页面创建时调用一次
     */
    protected abstract BaseLogicBuilder createLogicBuilder(Context context);

    /**
     * 系统初始化，在逻辑构造器建立后调用一次
     */
    protected abstract void initSystem(Context context);

    /**
     * 初始化逻辑，一般是 getLogicByInterfaceClass(Logic1.class)
     */
    protected abstract void initLogics();

    /**
     * 处理逻辑或本页面发出的消息
     */
    protected abstract void handleStateMessage(Message msg);

    /**
     * False: the handler receives the messages of every logic. A page returning true receives
     * only those of the logics it takes through getLogicByInterfaceClass.
     */
    protected boolean isPrivateHandler() {
        return false;
    }

    /**
     * Null, and logged, when no logic is registered for the interface.
     */
    @SuppressWarnings("unchecked")
    protected <T> T getLogicByInterfaceClass(Class<T> interfaceClass) {
        ILogic logic = sLogicBuilder.getLogicByInterfaceClass(interfaceClass);
        // Example: fetching the same logic twice on a private page adds the handler once, because
        // the second call finds the logic already in mLogicSet.
        if (isPrivateHandler() && logic != null && !mLogicSet.contains(logic)) {
            logic.addHandler(mHandler);
            mLogicSet.add(logic);
        }
        if (logic == null) {
            Log.e(TAG, "Not found logic by interface class (" + interfaceClass + ")", new Throwable());
        }
        return (T) logic;
    }

    protected final Handler getHandler() {
        return mHandler;
    }

    /**
     * Each send helper does nothing once onDestroy has dropped the handler.
     */
    protected final void sendEmptyMessage(int what) {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(what);
        }
    }

    protected final void sendEmptyMessageDelayed(int what, long delayMillis) {
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    protected final void sendMessage(Message msg) {
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

    protected final void sendMessageDelayed(Message msg, long delayMillis) {
        if (mHandler != null) {
            mHandler.sendMessageDelayed(msg, delayMillis);
        }
    }

    private void removeHandler() {
        if (mHandler != null) {
            // Removal follows the same mode as registration, so isPrivateHandler has to give the
            // same answer for the whole life of the screen, or the handler is removed from a
            // different set of logics than it was added to.
            if (isPrivateHandler()) {
                for (ILogic logic : mLogicSet) {
                    logic.removeHandler(mHandler);
                }
            } else if (sLogicBuilder != null) {
                sLogicBuilder.removeHandlerToAllLogics(mHandler);
            }
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
