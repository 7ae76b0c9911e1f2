package com.norvoto.sale.starter.patch.ui.user.login;

import android.os.Bundle;
import android.view.View;

import com.norvoto.sale.starter.patch.base.common.FusionConfig;

/**
 * 更换绑定手机号第一步：验证原手机号。
 * ReplaceBindingPhoneSubmitActy does the work in this mode (it checks instanceof): the code goes to
 * the bound number from the login result, so the number field is hidden and the number is shown.
 */
public class ReplaceBindingPhoneActy extends ReplaceBindingPhoneSubmitActy {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rePhoneLay.setVisibility(View.GONE);
        tvBindingLab.setText("验证当前绑定手机号：" + FusionConfig.getInstance().getLoginResult().getMobile());
    }
}
