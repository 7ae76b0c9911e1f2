/*
 * Single callback taking an int sex value together with the male and female Buttons and their
 * TextViews.
 */
package com.norvoto.sale.starter.patch.base.util.dialoginterface;

import android.widget.Button;
import android.widget.TextView;

/**
 * 实现该接口后，在构造dailog的时候将该接口以构造参数的形式加入，
 * 在dialog中执行cancel()方法，就会调用该接口中的cancel()方法。
 */
public interface CancelInterface {

    public void cancel(int sex, Button maleButton, Button femaleButton, TextView maleTV,
                       TextView femaleTV);
}
