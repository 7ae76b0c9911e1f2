/*
 * Base for tab screens. onCreate takes the shared logic builder, registers this screen's handler
 * with every logic and then calls initLogics, and onDestroy undoes the registration. Messages
 * reach handleStateMessage only while the handler is alive. Subclasses override the two empty
 * hooks and fetch logics with getLogicByInterfaceClass.
 */
package com.norvoto.sale.starter.patch.ui.basic;

import android.app.TabActivity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.norvoto.sale.starter.patch.base.logic.BaseLogicBuilder;
import com.norvoto.sale.starter.patch.ui.logic.LogicBuilder;

/**
 * 选项卡页面基类：每个选项卡是一个页面。和LauncheActivity一样把Handler交给所有逻辑，
 * 消息在handleStateMessage中处理。
 */
public abstract class BasicTabActivity extends TabActivity {
    private static final String TAG = "BasicTabActivity";

    private BaseLogicBuilder mLogicBuilder;

    /**
     * handleStateMessage runs only while mHandler is non-null; onDestroy drops it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mHandler != null) {
                handleStateMessage(msg);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLogicBuilder = LogicBuilder.getInstance(getApplicationContext());
        // Registration comes before initLogics, so the handler is already attached when the
        // subclass starts using its logics.
        mLogicBuilder.addHandlerToAllLogics(mHandler);
        initLogics();
    }

    @Override
    protected void onDestroy() {
        // The null check makes a repeated call do nothing; clearing queued messages and nulling
        // the field stops any late delivery to a destroyed screen.
        if (mHandler != null) {
            mLogicBuilder.removeHandlerToAllLogics(mHandler);
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    /**
     * 初始化逻辑，一般是 getLogicByInterfaceClass(Logic1.class)
     */
    protected void initLogics() {
    }

    /**
     * 处理逻辑或本页面发出的消息
     */
    protected void handleStateMessage(Message msg) {
    }

    /**
     * Null, and logged, when no logic is registered for the interface.
     */
    @SuppressWarnings("unchecked")
    protected <T> T getLogicByInterfaceClass(Class<T> interfaceClass) {
        Object logic = mLogicBuilder.getLogicByInterfaceClass(interfaceClass);
        if (logic == null) {
            Log.e(TAG, "Not found logic by interface class (" + interfaceClass + ")", new Throwable());
        }
        return (T) logic;
    }

    /**
     * Null after onDestroy.
     */
    protected final Handler getHandler() {
        return mHandler;
    }
}
