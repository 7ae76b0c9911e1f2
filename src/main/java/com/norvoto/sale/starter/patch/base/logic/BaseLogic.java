/*
 * Keeps the Handlers that pages register and sends each result to all of them. The list is a
 * CopyOnWriteArrayList, so each send loop works on a snapshot. A handler added or removed during a
 * send therefore neither breaks the loop nor changes who receives that message.
 */
package com.norvoto.sale.starter.patch.base.logic;

import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 业务逻辑基类：sendMessage把消息发给每个已登记的Handler，页面在handleStateMessage(msg)中
 * 按msg.what处理，msg.obj是所带的数据。
 */
public class BaseLogic implements ILogic {
    private final List<Handler> mHandlers = new CopyOnWriteArrayList<Handler>();

    /**
     * A handler already registered is not added twice.
     */
    @Override
    public void addHandler(Handler handler) {
        if (handler != null && !mHandlers.contains(handler)) {
            mHandlers.add(handler);
        }
    }

    @Override
    public void removeHandler(Handler handler) {
        // Removing a handler that was never added, or null, changes nothing.
        mHandlers.remove(handler);
    }

    /**
     * Each handler gets its own Message, delivered on that handler's looper.
     */
    public void sendMessage(int what, Object obj) {
        for (Handler handler : mHandlers) {
            handler.sendMessage(handler.obtainMessage(what, obj));
        }
    }

    public void sendEmptyMessage(int what) {
        for (Handler handler : mHandlers) {
            // Goes to the snapshot taken when the loop starts, so a handler removed mid-loop may
            // still receive this message.
            handler.sendEmptyMessage(what);
        }
    }
}
