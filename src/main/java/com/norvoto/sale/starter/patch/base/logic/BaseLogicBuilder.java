/*
 * Maps each logic interface class to one implementation, filled in by the subclass's init during
 * construction. A page can then fetch a logic by its interface, or attach and detach its Handler
 * on every registered logic at once.
 */
package com.norvoto.sale.starter.patch.base.logic;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * 逻辑构造器：按接口类登记逻辑实现，页面按接口类取用
 */
public abstract class BaseLogicBuilder {
    private final Map<Class<?>, ILogic> mLogics = new HashMap<Class<?>, ILogic>();

    protected BaseLogicBuilder(Context context) {
        // init runs inside this constructor, before the subclass's own field initializers. An init
        // that reads subclass fields sees their default values.
        init(context);
    }

    /**
     * 登记所有逻辑，在构造时调用
     */
    protected abstract void init(Context context);

    protected void registerLogic(Class<?> interfaceClass, ILogic logic) {
        // Registering the same interface class again replaces the earlier logic.
        mLogics.put(interfaceClass, logic);
    }

    /**
     * Null when no logic was registered for the interface.
     */
    public ILogic getLogicByInterfaceClass(Class<?> interfaceClass) {
        return mLogics.get(interfaceClass);
    }

    public void addHandlerToAllLogics(Handler handler) {
        for (ILogic logic : mLogics.values()) {
            logic.addHandler(handler);
        }
    }

    public void removeHandlerToAllLogics(Handler handler) {
        for (ILogic logic : mLogics.values()) {
            logic.removeHandler(handler);
        }
    }
}
