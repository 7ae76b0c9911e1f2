package com.norvoto.sale.starter.patch.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ShareUtil;
import com.norvoto.sale.starter.patch.model.ShareInfo;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Bottom sheet that shares the ShareInfo to WeChat friends or to the WeChat circle, on the same
 * layout as DialogUtil.getShareDialog. The listener hears how the share went.
 */
public class ShareDialog extends Dialog {

    private ShareInfo mShareInfo;

    /**
     * @param canceledOnTouchOutside whether a touch outside the sheet closes it
     */
    public ShareDialog(final Context context, boolean canceledOnTouchOutside,
                       final SocializeListeners.SnsPostListener listener) {
        super(context, R.style.BottomDialog);
        getWindow().setGravity(Gravity.BOTTOM);
        View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog_share_layout, null);
        // Wider than any screen, so the sheet takes the full window width.
        view.setMinimumWidth(10000);
        view.findViewById(R.id.share_to_wx_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.shareToWeiChat(context, mShareInfo, listener);
                dismiss();
            }
        });
        view.findViewById(R.id.share_to_wxq_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.shareToWeiChatCircle(context, mShareInfo, listener);
                dismiss();
            }
        });
        view.findViewById(R.id.share_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void setShareInfo(ShareInfo shareInfo) {
        mShareInfo = shareInfo;
    }
}
