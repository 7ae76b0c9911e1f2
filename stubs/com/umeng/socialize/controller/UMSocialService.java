/*
 * Stand-in for the Umeng social SDK's UMSocialService, which can't be had here: the share
 * controller. See UMServiceFactory for how the stand-in answers.
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.ShareType;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

public interface UMSocialService {
    void setShareMedia(BaseShareContent content);

    void setShareType(ShareType type);

    void setShareContent(String content);

    void setShareImage(UMImage image);

    SocializeConfig getConfig();

    void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);

    void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);

    void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener);
}
