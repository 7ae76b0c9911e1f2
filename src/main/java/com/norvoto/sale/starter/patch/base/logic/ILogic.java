/*
 * Lets a page register and unregister its Handler with a logic.
 */
package com.norvoto.sale.starter.patch.base.logic;

import android.os.Handler;

/**
 * 业务逻辑接口：页面把自己的Handler交给逻辑，逻辑通过这些Handler把结果发回页面
 */
public interface ILogic {
    void addHandler(Handler handler);

    void removeHandler(Handler handler);
}
