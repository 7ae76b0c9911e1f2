/*
 * Sends share content to WeChat, QQ, QZone and Sina Weibo, either by building WeChat SDK requests
 * directly or through the Umeng social service. The direct WeChat path (sendShareToWx and its two
 * variants) runs on a new thread, because it may download the thumbnail via getHttpBitmap and
 * shrink it in getWxShareThumb before calling IWXAPI.sendReq. The Umeng path registers a platform
 * handler, fills a platform-specific content object from ShareInfo, takes the target URL from the
 * per-platform URL map with the plain link as fallback, and then posts. jsShare turns a web page's
 * request URL into an SMS, a clipboard copy or a channel share.
 */
package com.norvoto.sale.starter.patch.base.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.model.ShareInfo;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.ShareType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Static helpers only, with no fields, so every share call builds its own handler and content
 * objects and nothing is carried from one call to the next.
 */
public class ShareUtil {

    /**
     * Thumb data.
     * Thumb image data in byte array, which is up to 32kb.
     */
    public static byte[] getWxShareThumb(String url) {
        // Null when the download or the decoding fails; that case falls back to the app launcher
        // icon encoded as PNG at full quality, and that output is not size-checked.
        Bitmap bitmap = getHttpBitmap(url);
        byte[] thumb = null;
        if (bitmap == null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap b = BitmapFactory.decodeResource(B2CMainApplication.getInstance().getResources(), R.drawable.ic_launcher);
            b.compress(Bitmap.CompressFormat.PNG, 100, baos);
            thumb = baos.toByteArray();
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // JPEG quality for the next pass of the loop below, stepped down by 5 each time.
            int options = 100;

            // Integer division means the loop stops once the output is under 33 KB: 40000 bytes
            // gives 39 > 32 and recompresses, while 33000 bytes gives 32 and stops. Qualities
            // tried are 100, 95, ..., 0; after quality 0, options becomes -5 and the loop ends
            // even if the data is still larger.
            while (baos.toByteArray().length / 1024 > 32 && options >= 0) { // 循环判断如果压缩后图片是否大于32kb,大于继续压缩
                baos.reset();// 重置baos即清空baos
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
                options -= 5;// 每次都减少5
            }
            // The bytes are already in baos, so the decoded bitmap's pixel memory can be freed
            // here; the bitmap must not be used after this line.
            bitmap.recycle();
            thumb = baos.toByteArray();
        }

        return thumb;
    }

    /**
     * Fetches and decodes an image over HTTP, blocking the calling thread. Returns null, after
     * printing the exception, on a malformed URL, a network or I/O error, or data BitmapFactory
     * cannot decode. On the Android main thread the network call is rejected, so this also yields
     * null there.
     */
    private static Bitmap getHttpBitmap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            // Only the connect phase is limited to 6000 ms; no read timeout is set, so a slow body
            // can still block the thread.
            conn.setConnectTimeout(6000);//设置超时
            conn.setDoInput(true);
            conn.setUseCaches(false);//不缓存
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;

    }

    /**
     * Shares ShareInfo as a WeChat web-page message, passing scene into the request unchanged. The
     * work runs on a new thread because the thumbnail may be downloaded; this method returns
     * before sendReq is called, and wxapi and shareInfo are read later from that thread, so they
     * must stay valid until then.
     */
    public static void sendShareToWx(final IWXAPI wxapi, final ShareInfo shareInfo, final int scene) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareInfo.getLink();
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = shareInfo.getTitle();
                msg.description = shareInfo.getDesc();
                // A non-empty image URL wins over any preset thumbData; through that path a failed
                // download still produces thumbnail bytes, namely the launcher icon.
                if (!StringUtil.isNullOrEmpty(shareInfo.getImgUrl())) {
                    msg.thumbData = getWxShareThumb(shareInfo.getImgUrl());
                } else {
                    msg.thumbData = shareInfo.getThumbData();
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds is appended to the webpage prefix, so requests
                // sent at different moments get different transaction strings.
                req.transaction = "webpage" + String.valueOf(System.currentTimeMillis());
                req.scene = scene;
                req.message = msg;
                req.openId = "";
                wxapi.sendReq(req);
            }
        };
        new Thread(runnable).start();

    }

    /**
     * Builds the same request as sendShareToWx except when scene equals 1, where the description
     * fills both the title and the description.
     */
    public static void sendTopicShareToWx(final IWXAPI wxapi, final ShareInfo shareInfo, final int scene) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareInfo.getLink();
                WXMediaMessage msg = new WXMediaMessage(webpage);
                if (1 == scene) {
                    msg.title = shareInfo.getDesc();
                    msg.description = shareInfo.getDesc();
                } else {
                    msg.title = shareInfo.getTitle();
                    msg.description = shareInfo.getDesc();
                }

                if (!StringUtil.isNullOrEmpty(shareInfo.getImgUrl())) {
                    msg.thumbData = getWxShareThumb(shareInfo.getImgUrl());
                } else {
                    msg.thumbData = shareInfo.getThumbData();
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "webpage" + String.valueOf(System.currentTimeMillis());
                req.scene = scene;
                req.message = msg;
                req.openId = "";
                wxapi.sendReq(req);
            }
        };
        new Thread(runnable).start();

    }

    /**
     * Builds exactly the same request as sendTopicShareToWx, including the scene 1 rule that puts
     * the description in the title.
     */
    public static void sendHitMeShareToWx(final IWXAPI wxapi, final ShareInfo shareInfo, final int scene) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareInfo.getLink();
                WXMediaMessage msg = new WXMediaMessage(webpage);
                if (1 == scene) {
                    msg.title = shareInfo.getDesc();
                    msg.description = shareInfo.getDesc();
                } else {
                    msg.title = shareInfo.getTitle();
                    msg.description = shareInfo.getDesc();
                }

                if (!StringUtil.isNullOrEmpty(shareInfo.getImgUrl())) {
                    msg.thumbData = getWxShareThumb(shareInfo.getImgUrl());
                } else {
                    msg.thumbData = shareInfo.getThumbData();
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "webpage" + String.valueOf(System.currentTimeMillis());
                req.scene = scene;
                req.message = msg;
                req.openId = "";
                wxapi.sendReq(req);
            }
        };
        new Thread(runnable).start();

    }

    // 处理网页传来的短信、复制、分享请求
    public static void jsShare(Context context, String shareurl) {
        // Query parameters of shareurl; nothing happens when none are parsed. The content
        // parameter serves as the SMS body, the copied text or the share description. Markers are
        // checked in the order sms_call, copy_call, share_call by substring match on the whole
        // URL, so the first one present wins and a URL with none of them does nothing.
        Map<String, String> params = StringUtil.URLRequest(shareurl);
        if (params != null && params.size() > 0) {
            String desc = params.get("content");
            if (shareurl.contains("sms_call")) {
                DeviceUtil.sendSMS(context, desc);
            } else if (shareurl.contains("copy_call")) {
                DeviceUtil.copyTextToBoard(desc);
            } else if (shareurl.contains("share_call")) {
                String channel = params.get("channel");
                String title = params.get("title");
                String url = params.get("url");
                String shareIco = params.get("shareIco");
                ShareInfo shareInfo = new ShareInfo();
                // Missing title, url, content or shareIco values become empty strings, so an
                // absent shareIco makes getShareImg fall back to the launcher icon.
                shareInfo.setTitle(StringUtil.isEmpty(title) ? "" : title);
                shareInfo.setLink(StringUtil.isEmpty(url) ? "" : url);
                shareInfo.setDesc(StringUtil.isEmpty(desc) ? "" : desc);
                shareInfo.setImgUrl(StringUtil.isEmpty(shareIco) ? "" : shareIco);
                jsShare(context, channel, shareInfo);
            }
        }
    }

    // 按渠道分享
    public static void jsShare(Context context, String channel, ShareInfo shareInfo) {
        // Matching is exact and case-sensitive; an unknown or null channel matches nothing and the
        // call is ignored. Each branch uses the overload without a listener, and the qq and qqzone
        // branches require context to be an Activity.
        if ("qq".equals(channel)) {
            ShareUtil.shareToQQ(context, shareInfo);
        } else if ("qqzone".equals(channel)) {
            ShareUtil.shareToQZone(context, shareInfo);
        } else if ("wcfriend".equals(channel)) {
            ShareUtil.shareToWeiChat(context, shareInfo);
        } else if ("wcmoment".equals(channel)) {
            ShareUtil.shareToWeiChatCircle(context, shareInfo);
        } else if ("weibo".equals(channel)) {
            ShareUtil.shareToSinaWeibo(context, shareInfo);
        }
    }

    // 微信朋友圈分享
    public static void shareToWeiChatCircle(Context context, final ShareInfo shareInfo, com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener listener) {
        shareToWeiChatCircleListener(context, shareInfo, listener);
    }

    public static void shareToWeiChatCircle(Context context, final ShareInfo shareInfo) {
        shareToWeiChatCircleListener(context, shareInfo, null);
    }

    public static void shareToWeiChatCircleListener(Context context, final ShareInfo shareInfo, com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener listener) {
        // A null shareInfo makes this a no-op and the listener is never called; the same holds for
        // every Umeng share method below.
        if (shareInfo != null) {
            final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
            UMWXHandler wxCircleHandler = new UMWXHandler(context, "YOUR_WEIXIN_APP_ID");
            // Marks the handler for the circle platform, which is the SHARE_MEDIA.WEIXIN_CIRCLE
            // target posted to below.
            wxCircleHandler.setToCircle(true);
            wxCircleHandler.addToSocialSDK();

            CircleShareContent circleMedia = new CircleShareContent();
            circleMedia.setShareContent(shareInfo.getDesc());
            // Title and description are joined with one space, e.g. Sale and Today only give Sale
            // Today only.
            circleMedia.setTitle(shareInfo.getTitle() + " " + shareInfo.getDesc());
            circleMedia.setShareImage(getShareImg(context, shareInfo));
            // The friendCircle entry of the URL map overrides the link only when both the map and
            // that entry are non-null.
            circleMedia.setTargetUrl(shareInfo.getUrlMap() != null && shareInfo.getUrlMap().getFriendCircle() != null ? shareInfo.getUrlMap().getFriendCircle() : shareInfo.getLink());
            // Media must be set on the service before postShare, which posts the media the service
            // currently holds.
            mController.setShareMedia(circleMedia);

            mController.postShare(context, SHARE_MEDIA.WEIXIN_CIRCLE, listener);
        }
    }

    // 微信好友分享
    public static void shareToWeiChat(Context context, final ShareInfo shareInfo, com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener listener) {
        shareToWeiChatListener(context, shareInfo, listener);
    }

    // 微信好友分享
    public static void shareToWeiChat(Context context, final ShareInfo shareInfo) {
        shareToWeiChatListener(context, shareInfo, null);
    }

    public static void shareToWeiChatListener(Context context, final ShareInfo shareInfo, com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener listener) {
        if (shareInfo != null) {
            final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
            UMWXHandler wxHandler = new UMWXHandler(context, "YOUR_WEIXIN_APP_ID");
            wxHandler.addToSocialSDK();

            WeiXinShareContent weixinContent = new WeiXinShareContent();
            weixinContent.setShareContent(shareInfo.getDesc());
            weixinContent.setTitle(shareInfo.getTitle());
            // Same fallback rule as the circle share, using the map's wechat entry.
            weixinContent.setTargetUrl(shareInfo.getUrlMap() != null && shareInfo.getUrlMap().getWechat() != null ? shareInfo.getUrlMap().getWechat() : shareInfo.getLink());
            weixinContent.setShareImage(getShareImg(context, shareInfo));
            mController.setShareMedia(weixinContent);

            mController.postShare(context, SHARE_MEDIA.WEIXIN, listener);
        }
    }

    /**
     * 分享到微博
     * <p/>
     * 未授权时先进行authorize授权
     */
    public static void shareToSinaWeibo(Context context, ShareInfo shareInfo, com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener listener) {
        shareToSinaWeiboListener(context, shareInfo, listener);
    }

    public static void shareToSinaWeibo(Context context, ShareInfo shareInfo) {
        shareToSinaWeiboListener(context, shareInfo, null);
    }

    /**
     * The chosen Weibo link is both the SSO target URL and appended to the text, e.g. description
     * Hi and link L give the content Hi L.
     */
    public static void shareToSinaWeiboListener(final Context context, final ShareInfo shareInfo, final com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener listener) {
        if (shareInfo != null) {
            final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
            SinaSsoHandler sinaSsoHandler = new SinaSsoHandler();
            String shareLink;
            if (shareInfo.getUrlMap() != null && shareInfo.getUrlMap().getWeibo() != null) {
                shareLink = shareInfo.getUrlMap().getWeibo();
            } else {
                shareLink = shareInfo.getLink();
            }
            sinaSsoHandler.setTargetUrl(shareLink);

            // Share type, text, image and SSO handler all go onto the service before either share
            // call below, since both share whatever the service holds.
            mController.setShareType(ShareType.SHAKE);
            mController.setShareContent(shareInfo.getDesc() + " " + shareLink);
            mController.setShareImage(getShareImg(context, shareInfo));
            mController.getConfig().setSsoHandler(sinaSsoHandler);

            // 判断是否授权
            if (OauthHelper.isAuthenticated(context, SHARE_MEDIA.SINA)) {
                // Already authorised for Sina: share at once with the caller's listener.
                mController.directShare(context, SHARE_MEDIA.SINA, listener);
            } else {
                // 进行授权
                mController.doOauthVerify(context, SHARE_MEDIA.SINA, new SocializeListeners.UMAuthListener() {

                    @Override
                    public void onStart(SHARE_MEDIA arg0) {

                    }

                    // An authorisation error is ignored: no share happens and the listener is not
                    // called.
                    @Override
                    public void onError(SocializeException arg0, SHARE_MEDIA arg1) {

                    }

                    // The share starts only after authorisation completes, with the same listener
                    // the caller passed in.
                    @Override
                    public void onComplete(Bundle arg0, SHARE_MEDIA arg1) {
                        // 授权完成回调
                        mController.directShare(context, SHARE_MEDIA.SINA, listener);
                    }

                    // Cancelling authorisation also ends the flow with no share and no listener
                    // call.
                    @Override
                    public void onCancel(SHARE_MEDIA arg0) {

                    }
                });
            }
        }
    }

    // QQ好友
    public static void shareToQQ(Context context, ShareInfo shareInfo, com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener listener) {
        shareToQQListener(context, shareInfo, listener);
    }

    public static void shareToQQ(Context context, ShareInfo shareInfo) {
        shareToQQListener(context, shareInfo, null);

    }

    public static void shareToQQListener(Context context, final ShareInfo shareInfo, com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener listener) {
        if (shareInfo != null) {
            final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
            // context must be an Activity; the cast throws ClassCastException otherwise, e.g. for
            // an application context.
            UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) context, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");//参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP   kEY
            qqSsoHandler.addToSocialSDK();
            QQShareContent qqShareContent = new QQShareContent();
            qqShareContent.setShareContent(shareInfo.getDesc());
            qqShareContent.setTitle(shareInfo.getTitle());
            // The map's qqUrl entry overrides the link only when both the map and that entry are
            // non-null.
            qqShareContent.setTargetUrl(shareInfo.getUrlMap() != null && shareInfo.getUrlMap().getQqUrl() != null ? shareInfo.getUrlMap().getQqUrl() : shareInfo.getLink());
            qqShareContent.setShareImage(getShareImg(context, shareInfo));
            mController.setShareMedia(qqShareContent);
            mController.postShare(context, SHARE_MEDIA.QQ, listener);
        }
    }

    // QQ空间
    public static void shareToQZone(Context context, ShareInfo shareInfo, com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener listener) {
        shareToQZoneListener(context, shareInfo, listener);
    }

    public static void shareToQZone(Context context, ShareInfo shareInfo) {
        shareToQZoneListener(context, shareInfo, null);
    }

    public static void shareToQZoneListener(Context context, final ShareInfo shareInfo, com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener listener) {
        if (shareInfo != null) {
            // Same Activity requirement as the QQ share, since the context is cast for the QZone
            // handler.
            final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
            // 添加QZone平台
            QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler((Activity) context, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
            qZoneSsoHandler.addToSocialSDK();
            QZoneShareContent qzoneContent = new QZoneShareContent();
            qzoneContent.setShareContent(shareInfo.getDesc());
            qzoneContent.setTitle(shareInfo.getTitle());
            // The map's qqZoneUrl entry overrides the link only when both the map and that entry
            // are non-null.
            qzoneContent.setTargetUrl(shareInfo.getUrlMap() != null && shareInfo.getUrlMap().getQqZoneUrl() != null ? shareInfo.getUrlMap().getQqZoneUrl() : shareInfo.getLink());
            qzoneContent.setShareImage(getShareImg(context, shareInfo));
            mController.setShareMedia(qzoneContent);

            mController.postShare(context, SHARE_MEDIA.QZONE, listener);
        }
    }

    /**
     * shareInfo must be non-null. An empty or null image URL gives the launcher icon resource;
     * otherwise the URL string itself is wrapped as the share image.
     */
    public static UMImage getShareImg(Context context, ShareInfo shareInfo) {
        UMImage image;
        if (TextUtils.isEmpty(shareInfo.getImgUrl())) {
            image = new UMImage(context, R.drawable.ic_launcher);
        } else {
            image = new UMImage(context, shareInfo.getImgUrl());
        }
        return image;
    }
}
