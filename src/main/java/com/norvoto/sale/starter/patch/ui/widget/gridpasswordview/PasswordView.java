package com.norvoto.sale.starter.patch.ui.widget.gridpasswordview;

/**
 * 该接口定义了一些用于管理密码框行为的方法
 */
interface PasswordView {

    /**
     * 设置密码框的显示形式
     */
    void setPasswordType(PasswordType passwordType);

    /**
     * 设置密码是否可见
     */
    void setPasswordVisibility(boolean visibility);

    /**
     * 切换密码是否可见
     */
    void togglePasswordVisibility();

    /**
     * 删除密码框所有内容
     */
    void clearPassword();

    /**
     * 获取当前密码框的密码
     */
    String getPassWord();

    /**
     * 设置密码框的密码
     */
    void setPassword(String password);

    /**
     * 设置密码监听器
     */
    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);

}
