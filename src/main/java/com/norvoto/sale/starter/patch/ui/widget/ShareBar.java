/*
 * Shows a full-screen popup of share buttons and, on demand, a QR code for the current share link.
 * init inflates the layout once and routes every button through one click listener. Each share
 * button hands mShareInfo and mSnsPostListener to ShareUtil, closes the popup and reports a number
 * to the optional overShareAddclickCallBack. The code button swaps the share panel for a bitmap
 * made by create2DCode. mShareInfo is read only when a button is tapped, so setShareInfo may run
 * before or after show.
 */
package com.norvoto.sale.starter.patch.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.ShareUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.model.ShareInfo;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class ShareBar {
    private Context mContext;

    private LinearLayout mShareLayout;
    private RelativeLayout mCodeLayout;

    private PopupWindow mPopupWindow;
    private View mParentView;
    private ShareInfo mShareInfo;
    /**
     * Passed unchanged to every ShareUtil share call; it is read at tap time, so setting it after
     * show still takes effect.
     */
    public SocializeListeners.SnsPostListener mSnsPostListener = null;

    private ImageView miv2dcode;

    /**
     * Null means no QR bitmap has been built for the current ShareInfo.
     */
    private Bitmap mBmpShareCode;

    /**
     * Optional; null means share taps are not reported.
     */
    private overShareAddclickCallBack mOShareCallBack;

    public void setmOShareCallBack(overShareAddclickCallBack mOShareCallBack) {
        this.mOShareCallBack = mOShareCallBack;
    }

    public ShareBar(Context context, View parentView) {
        mContext = context;
        mParentView = parentView;
        // A null hideItemStr leaves every share item visible.
        init(null);
    }

    public ShareBar(Context context, View parentView, String hideItemStr) {
        mContext = context;
        mParentView = parentView;
        init(hideItemStr);
    }

    public SocializeListeners.SnsPostListener getmSnsPostListener() {
        return mSnsPostListener;
    }

    public void setmSnsPostListener(SocializeListeners.SnsPostListener mSnsPostListener) {
        this.mSnsPostListener = mSnsPostListener;
    }

    private void init(String hideItemStr) {
        View.OnClickListener itemClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share buttons report a fixed number to chanel: lay_share_weixin 1, lay_share_qq
                // 2, lay_share_weibo 3, lay_share_circle 4, lay_share_zone 5. The code and copy
                // buttons report nothing.
                switch (view.getId()) {
                    case R.id.lay_share_weixin:
                        ShareUtil.shareToWeiChat(mContext, mShareInfo, mSnsPostListener);
                        // The share call runs first, then the popup closes, then the callback
                        // fires, so the callback sees isShowing() return false.
                        mPopupWindow.dismiss();
                        if (mOShareCallBack != null) {
                            mOShareCallBack.chanel(1);
                        }
                        break;
                    case R.id.lay_share_qq:
                        ShareUtil.shareToQQ(mContext, mShareInfo, mSnsPostListener);
                        mPopupWindow.dismiss();
                        if (mOShareCallBack != null) {
                            mOShareCallBack.chanel(2);
                        }
                        break;
                    case R.id.lay_share_zone:
                        ShareUtil.shareToQZone(mContext, mShareInfo, mSnsPostListener);
                        mPopupWindow.dismiss();
                        if (mOShareCallBack != null) {
                            mOShareCallBack.chanel(5);
                        }
                        break;
                    case R.id.lay_share_weibo:
                        ShareUtil.shareToSinaWeibo(mContext, mShareInfo, mSnsPostListener);
                        mPopupWindow.dismiss();
                        if (mOShareCallBack != null) {
                            mOShareCallBack.chanel(3);
                        }
                        break;
                    case R.id.lay_share_circle:
                        ShareUtil.shareToWeiChatCircle(mContext, mShareInfo, mSnsPostListener);
                        mPopupWindow.dismiss();
                        if (mOShareCallBack != null) {
                            mOShareCallBack.chanel(4);
                        }
                        break;
                    // A non-empty friend-circle URL from getUrlMap wins over getLink; with a null
                    // mShareInfo the tap does nothing and the popup stays open.
                    case R.id.lay_share_code:
                        if (mShareInfo != null) {
                            if (mShareInfo.getUrlMap() != null && !StringUtil.isEmpty(mShareInfo.getUrlMap().getFriendCircle())) {
                                showShare2dcode(mShareInfo.getUrlMap().getFriendCircle());
                            } else {
                                showShare2dcode(mShareInfo.getLink());
                            }
                        }
                        break;
                    case R.id.lay_share_copy:
                        if(mShareInfo!=null){
                            if(mShareInfo.getUrlMap()!=null && !StringUtil.isEmpty(mShareInfo.getUrlMap().getFriendCircle())){
                                DeviceUtil.copyTextToBoard(mShareInfo.getUrlMap().getFriendCircle());
                            }else if (!TextUtils.isEmpty(mShareInfo.getLink())) {
                                DeviceUtil.copyTextToBoard(mShareInfo.getLink());
                            }
                        }
                        // Closes even when both URLs are empty and nothing was copied.
                        mPopupWindow.dismiss();
                        break;
                    // All three close the whole popup; the delete icon on the code view does not
                    // return to the share panel.
                    case R.id.iv_2dcode_del:
                    case R.id.parent_layout:
                    case R.id.btn_cancle:
                        mPopupWindow.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        View rootview = LayoutInflater.from(mContext).inflate(R.layout.share_bar, null, false);
        rootview.findViewById(R.id.lay_share_weixin).setOnClickListener(itemClick);
        rootview.findViewById(R.id.lay_share_qq).setOnClickListener(itemClick);
        rootview.findViewById(R.id.lay_share_zone).setOnClickListener(itemClick);
        rootview.findViewById(R.id.lay_share_weibo).setOnClickListener(itemClick);
        rootview.findViewById(R.id.lay_share_circle).setOnClickListener(itemClick);
        rootview.findViewById(R.id.lay_share_code).setOnClickListener(itemClick);
        rootview.findViewById(R.id.lay_share_copy).setOnClickListener(itemClick);
        rootview.findViewById(R.id.btn_cancle).setOnClickListener(itemClick);
        rootview.findViewById(R.id.parent_layout).setOnClickListener(itemClick);
        rootview.findViewById(R.id.iv_2dcode_del).setOnClickListener(itemClick);
        // Only two values change the layout: "weibo" hides the weibo item and shows
        // lay_share_endLay, and "hideBottom3" hides share_layout_bottom3. Any other string, or
        // null (which the concatenation turns into "null"), leaves the layout as inflated.
        if (hideItemStr != null && "weibo".equals(hideItemStr + "")) {
            rootview.findViewById(R.id.lay_share_weibo).setVisibility(View.GONE);
            rootview.findViewById(R.id.lay_share_endLay).setVisibility(View.VISIBLE);
        }else if("hideBottom3".equals(hideItemStr +"")){
            rootview.findViewById(R.id.share_layout_bottom3).setVisibility(View.GONE);
        }

        // Exactly one of these two panels is made visible at a time, by show and by
        // showShare2dcode.
        mShareLayout = ((LinearLayout) rootview.findViewById(R.id.share_layout));
        mCodeLayout = (RelativeLayout) rootview.findViewById(R.id.code_layout);
        miv2dcode = (ImageView) rootview.findViewById(R.id.iv_2dcode);
        // The full-screen root takes background taps. The popup is not focusable.
        mPopupWindow = new PopupWindow(rootview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        mPopupWindow.setAnimationStyle(R.anim.noanim);

    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.mShareInfo = shareInfo;
        // Dropping the cached bitmap makes the next code tap encode the new link.
        this.mBmpShareCode = null;
    }

    public void show() {
        // Calling show while already showing does nothing, not even replaying the animation.
        if (!this.isShowing()) {
            // Resets to the share panel, so a popup last closed while showing the code opens on
            // the button list again.
            mShareLayout.setVisibility(View.VISIBLE);
            mCodeLayout.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(this.mContext, R.anim.anim_down_in);
            this.mShareLayout.startAnimation(animation);
            // mParentView only supplies the window to attach to; the popup is centred with no
            // offset.
            this.mPopupWindow.showAtLocation(this.mParentView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 点击Back按钮
     *
     * @return 返回为 True 表示处理了返回事件，否则应该继续处理返回事件
     */
    public boolean goback() {
        if (isShowing()) {
            mPopupWindow.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Dismisses without checking isShowing, unlike goback.
     */
    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public boolean isShowing() {
        return this.mPopupWindow.isShowing();
    }


    /**
     * Requests a 300 by 300 QR matrix and converts it to an ARGB_8888 bitmap; the size is read
     * back from the matrix rather than assumed. Encoding errors reach the caller as
     * WriterException.
     */
    public Bitmap create2DCode(String codeCotent) throws WriterException {
        // 生成二维矩阵,编码时指定大小
        BitMatrix matrix = new MultiFormatWriter().encode(codeCotent,
                BarcodeFormat.QR_CODE, 300, 300);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // 二维矩阵转为一维像素数组,也就是一直横着排了
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Row-major indexing: with width 300, module (5, 2) lands at 2 * 300 + 5 = 605.
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Set modules become opaque black; unset ones stay 0, which is fully
                    // transparent, so the view's background shows through.
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;

    }

    private void showShare2dcode(String codeCotent) {
        // The bitmap is built once per ShareInfo and then reused until setShareInfo is called
        // again. Null or empty content builds nothing.
        if (mBmpShareCode == null && !StringUtil.isNullOrEmpty(codeCotent)) {
            try {

                mBmpShareCode = create2DCode(codeCotent);
            } catch (WriterException e) {

            }
        }
        // If encoding failed or the content was empty, the bitmap stays null and the share panel
        // remains on screen.
        if (mBmpShareCode != null) {
            miv2dcode.setImageBitmap(mBmpShareCode);
            mShareLayout.setVisibility(View.GONE);
            mCodeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Implemented by callers that want to know which share button was tapped; see the numbers in
     * the click switch.
     */
    public interface overShareAddclickCallBack {
        void chanel(int chanelId);
    }
}
