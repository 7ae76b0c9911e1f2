package com.norvoto.sale.starter.patch.ui.widget.gridpasswordview;

/**
 * 该类定义了几种输入框中字符的展示形式
 */
public enum PasswordType {
    /**
     * ordinal() follows this order, from NUMBER 0 to TEXTWEB 3.
     */
    NUMBER,     // 纯数字
    TEXT,       // 非纯数字密码，不可见
    TEXTVISIBLE,    // 可见文本密码
    TEXTWEB     // 网页密码
}
