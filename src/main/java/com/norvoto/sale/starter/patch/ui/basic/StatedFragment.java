/*
 * Keeps a fragment's state across view destruction and activity recreation by storing one bundle
 * under a fixed key, both in the fragment's arguments and in the saved instance state. Saving
 * happens in onDestroyView and onSaveInstanceState, and only while the view exists. Restoring
 * happens in onActivityCreated, which prefers the copy kept in the arguments.
 */
package com.norvoto.sale.starter.patch.ui.basic;

import android.os.Bundle;

/**
 * 保存状态的Fragment：状态存进arguments，视图销毁(如被替换)或页面被回收后再建立时恢复。
 */
public abstract class StatedFragment extends BasicFragment {
    private static final String KEY_SAVED_STATE = "stated_fragment_state";

    /**
     * Restores here, before a subclass's own onActivityCreated code runs after super.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        Bundle savedState = args != null ? args.getBundle(KEY_SAVED_STATE) : null;
        // The instance state is used only when there are no arguments or nothing was stored in
        // them, for example when setArguments was never called.
        if (savedState == null && savedInstanceState != null) {
            savedState = savedInstanceState.getBundle(KEY_SAVED_STATE);
        }
        if (savedState != null) {
            onRestoreState(savedState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle state = saveStateToArguments();
        if (state != null) {
            outState.putBundle(KEY_SAVED_STATE, state);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        saveStateToArguments();
    }

    /**
     * Only a fragment that has its view holds state worth saving.
     */
    private Bundle saveStateToArguments() {
        if (getView() == null) {
            return null;
        }
        Bundle state = new Bundle();
        onSaveState(state);
        Bundle args = getArguments();
        // Without arguments the state is only returned, for onSaveInstanceState to store in the
        // outgoing bundle.
        if (args != null) {
            args.putBundle(KEY_SAVED_STATE, state);
        }
        return state;
    }

    /**
     * 恢复onSaveState保存的状态
     */
    protected abstract void onRestoreState(Bundle savedInstanceState);

    /**
     * 保存状态
     */
    protected abstract void onSaveState(Bundle outState);
}
