/*
 * Shows the signed-in user's invite earnings and offers four ways to share an invite link: copy
 * text, a QR code, a ShareBar panel, or launching a chat app. onCreate binds the views and then
 * initData requests register-success data. A good response is stored in bean, fullView fills the
 * texts, and goToShare prepares the ShareBar. onClick checks bean (and for most actions its url)
 * before acting and shows or hides three overlays: the shareLayout backdrop, codeLayout and
 * copyLayout. Every close path hides all three together, and onKeyDown makes Back close the
 * overlays, or else the ShareBar, before it leaves the screen.
 */
package com.norvoto.sale.starter.patch.ui.partTime.registerShare;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.model.ShareInfo;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.mine.coin.acty.RunningAccountActivity;
import com.norvoto.sale.starter.patch.ui.partTime.bean.RegisterSuccessBean;
import com.norvoto.sale.starter.patch.ui.widget.ShareBar;
import com.norvoto.sale.starter.patch.ui.widget.autofittext.AutofitTextView;

public class InviteFriendsActivity extends BasicActivity {
    @Bind(R.id.ainf_copyUrl_lay)
    LinearLayout ainfCopyUrlLay;
    @Bind(R.id.ainf_qrcode_lay)
    LinearLayout ainfQrcodeLay;
    @Bind(R.id.ainf_web_lay)
    LinearLayout ainfWebLay;

    @Bind(R.id.ainf_registCountTv)
    TextView ainfRegistCountTv;
    @Bind(R.id.ainf_registShouRuTv)
    TextView ainfRegistShouRuTv;
    @Bind(R.id.ainf_descTv)
    TextView ainfDdescTv;
    @Bind(R.id.ainf_tixian_Btn)
    Button ainfTixianBtn;
    @Bind(R.id.ainf_registMainLay)
    View mainLay;

    @Bind(R.id.iv_2dcode)
    ImageView iv2dcode;// 传入二维码的图片

    @Bind(R.id.code_layout)
    RelativeLayout codeLayout;// 二维码的布局

    @Bind(R.id.share_layout)
    RelativeLayout shareLayout;// 半透明的背景view

    @Bind(R.id.aivf_copy_content)
    AutofitTextView aivfCopyContent;
    @Bind(R.id.aivf_copy_ok)
    ImageView aivfCopyOk;
    @Bind(R.id.aivf_copy_btnqq)
    TextView aivfCopyBtnqq;
    @Bind(R.id.aivf_copy_btnwechat)
    TextView aivfCopyBtnwechat;
    @Bind(R.id.aivf_copy_cancel)
    TextView aivfCopyCancel;
    @Bind(R.id.copy_layout)
    RelativeLayout copyLayout;


    /**
     * Created on the first goToShare call and reused after that, with only its ShareInfo replaced.
     */
    private ShareBar mShareBar;
    /**
     * Stays null until the query returns data. Click handlers check it and show a toast while it
     * is null.
     */
    private RegisterSuccessBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        // Must run after setContentView and before initView and initData, because both of those
        // use the bound fields.
        ButterKnife.bind(this);

        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        setTitle(getResources().getString(R.string.mine_txt_sharefriends));

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The dialog is closed in both callbacks, so a network error does not leave it on screen.
        showProgressDialog(R.string.loading_data_please_wait);
        PartTimeLogicImpl.getInstance(this).queryRegisterSuccess(new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                closeProgressDialog();
                // Data is used only when OnApiException returns false and getData is non-null.
                // Otherwise bean stays null and the share actions show "分享内容不存在！".
                if (!OnApiException(resp) && null != resp.getData()) {
                    bean = (RegisterSuccessBean) resp.getData();
                    fullView(bean);
                    // Runs after bean is assigned, because goToShare reads bean without a null
                    // check.
                    goToShare();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                closeProgressDialog();
            }
        }, this);
    }

    public void fullView(RegisterSuccessBean bean) {
        if (null != bean) {

            ainfDdescTv.setText(bean.getDescription());

            // Without a login, the earnings block and the ainfTixianBtn button are hidden and only
            // the description is shown.
            if (FusionConfig.getInstance().getLoginResult().isLogining()
                    ) {
                mainLay.setVisibility(View.VISIBLE);
                ainfTixianBtn.setVisibility(View.VISIBLE);
                ainfRegistCountTv.setText("已成功邀请" + bean.getRegisterCount() + "人注册，共获得收入\u00a5" + bean.getTotalProfit() + "");
                ainfRegistShouRuTv.setText("（注册收入\u00a5" + bean.getRegisterProfit() + "，下单收入\u00a5" + bean.getRegisterOrderProfit() + "）");

            } else {
                mainLay.setVisibility(View.GONE);
                ainfTixianBtn.setVisibility(View.GONE);
            }
        }
    }

    public void goToShare(){
        if(mShareBar == null){
            // The panel is attached to the view with id R.id.layout, and the string argument is
            // passed to ShareBar unchanged.
            mShareBar = new ShareBar(this,findViewById(R.id.layout),"hideBottom3");
        }
        ShareInfo shareInfo = new ShareInfo();
        // Throws NullPointerException if bean is null, so callers must assign bean first.
        shareInfo.setTitle(bean.getTitle());
        shareInfo.setDesc(bean.getContent());
        shareInfo.setImgUrl("http://static.shop.example/wechat/emotion/forum_share.jpg?v=1");
        shareInfo.setLink(bean.getUrl());
        mShareBar.setShareInfo(shareInfo);
    }

    /**
     * 调用微信分享
     */
    public void shareToweChat() {
        // Starts the chat app named by the ComponentName directly through its launcher activity.
        // When that app is not installed, starting the activity throws, and the catch block shows
        // the install toast.
        Intent intent = new Intent();
        // 包名 包名+类名（全路径）
        ComponentName cmp = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.LauncherUI");
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        try {
            startActivityForResult(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("您没有安装微信，请安装微信后重试");
        }
        // The overlays are hidden whether or not the launch succeeded.
        shareLayout.setVisibility(View.GONE);
        codeLayout.setVisibility(View.GONE);
        copyLayout.setVisibility(View.GONE);
    }

    /**
     * 调用手机QQ分享
     */
    public void shareToQQ() {
        // Same pattern as shareToweChat, but for the package named in this ComponentName and with
        // its own toast text.
        Intent intent = new Intent();
        // 包名 包名+类名（全路径）
        ComponentName cmp = new ComponentName("com.tencent.mobileqq",
                "com.tencent.mobileqq.activity.SplashActivity");
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        try {
            startActivityForResult(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("您没有安装手机QQ，请安装手机QQ后重试");
        }
        shareLayout.setVisibility(View.GONE);
        codeLayout.setVisibility(View.GONE);
        copyLayout.setVisibility(View.GONE);
    }

    @OnClick({R.id.ainf_copyUrl_lay, R.id.ainf_qrcode_lay, R.id.ainf_web_lay, R.id.ainf_tixian_Btn
            , R.id.share_layout, R.id.aivf_copy_btnqq, R.id.aivf_copy_btnwechat, R.id.aivf_copy_cancel})
    public void onClick(View view) {
        // The click listeners pass the view that was clicked, and its id picks the action.
        switch (view.getId()) {
            case R.id.ainf_copyUrl_lay:
                if(null != bean && !TextUtils.isEmpty(bean.getUrl())) {
                    aivfCopyContent.setText(bean.getCopyContent());

                    // Text longer than 70 characters gets 4 lines and shorter text gets 3. For
                    // example, 80 characters gives 4 lines and 70 gives 3.
                    if (aivfCopyContent.getText().toString().length() > 70)
                        aivfCopyContent.setLines(4);
                    else aivfCopyContent.setLines(3);

                    // The clipboard gets getContent followed by getUrl, which is not the
                    // getCopyContent text shown above.
                    DeviceUtil.copyTextToBoardNotToast(bean.getContent() + bean.getUrl());

                    shareLayout.setVisibility(View.VISIBLE);
                    copyLayout.setVisibility(View.VISIBLE);
                } else showToast("分享内容不存在！");
                break;
            case R.id.ainf_qrcode_lay:
                if(null != bean && !TextUtils.isEmpty(bean.getUrl())) {
                    showShare2dcode(bean.getUrl());
                } else showToast("分享内容不存在！");
                break;
            case R.id.ainf_web_lay:
                if(null != bean){
                    // If mShareBar does not exist yet, goToShare builds it from bean, and the
                    // second null check guards the show call.
                    if (null != mShareBar) {
                        mShareBar.show();
                    } else {
                        goToShare();
                        if (null != mShareBar) {
                            mShareBar.show();
                        }
                    }
                } else showToast("分享内容不存在！");
                break;
            case R.id.ainf_tixian_Btn:
                RunningAccountActivity.start(this, 4);
                break;
            // This shared close path also clears the QR bitmap, so the image view no longer holds
            // it.
            case R.id.share_layout:
            case R.id.copy_layout:
            case R.id.aivf_copy_cancel:
                shareLayout.setVisibility(View.GONE);
                codeLayout.setVisibility(View.GONE);
                copyLayout.setVisibility(View.GONE);
                iv2dcode.setImageBitmap(null);
                break;
            case R.id.aivf_copy_btnqq:
                if (null != bean && !TextUtils.isEmpty(bean.getUrl()))
                    shareToQQ();
                else showToast("分享内容不存在！");
                break;
            case R.id.aivf_copy_btnwechat:
                if (null != bean && !TextUtils.isEmpty(bean.getUrl()))
                    shareToweChat();
                else showToast("分享内容不存在！");
                break;
        }
    }

    /**
     * 二维码
     */
    private void showShare2dcode(String url) {
        // An empty url, or an encoding WriterException, leaves the overlays hidden and shows no
        // message.
        if (!StringUtil.isNullOrEmpty(url)) {
            try {
                Bitmap mBmpShareCode = create2DCode(url);
                if (null != mBmpShareCode) {
                    iv2dcode.setImageBitmap(mBmpShareCode);
                    shareLayout.setVisibility(View.VISIBLE);
                    codeLayout.setVisibility(View.VISIBLE);
                }
            } catch (WriterException e) {
            }
        }
    }

    /**
     * 生成二维码 要转换的地址或字符串,可以是中文
     *
     * @throws com.google.zxing.WriterException
     */
    public Bitmap create2DCode(String url) throws WriterException {
        // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
        BitMatrix matrix = new MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE, 300, 300);
        // The size is read back from the matrix that encode returned, which was requested at 300
        // by 300.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // 二维矩阵转为一维像素数组,也就是一直横着排了
        int[] pixels = new int[width * height];
        // Row-major index y * width + x, so with width 300 the module at x 5, y 2 goes to slot
        // 605. Unset modules keep the int default 0, which ARGB_8888 treats as fully transparent,
        // not white.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = Color.BLACK;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width, so each matrix row maps to one bitmap row.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 重写系统返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open copy or QR overlay, then an open ShareBar, and only otherwise
        // falls through to the default. Returning true consumes the key so the activity stays
        // open.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (copyLayout.getVisibility() == View.VISIBLE || codeLayout.getVisibility() == View.VISIBLE)) {
            shareLayout.setVisibility(View.GONE);
            codeLayout.setVisibility(View.GONE);
            copyLayout.setVisibility(View.GONE);
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && (null != mShareBar && mShareBar.isShowing())) {
            mShareBar.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
