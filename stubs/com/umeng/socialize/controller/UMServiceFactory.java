/*
 * Stand-in for the Umeng social SDK's UMServiceFactory, which can't be had here. No share
 * platform can be reached, so the service it gives never shares: postShare and directShare tell
 * the listener (when there is one) onStart and then onComplete with a status that is not success
 * (NOT_SHARED), and doOauthVerify reports the sign-in as cancelled.
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.ShareType;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

public final class UMServiceFactory {

    /** Status of a share that did not happen; any value but success would do. */
    private static final int NOT_SHARED = -1;

    private UMServiceFactory() {
    }

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService() {
            private final SocializeEntity entity = new SocializeEntity();

            @Override
            public void setShareMedia(BaseShareContent content) {
            }

            @Override
            public void setShareType(ShareType type) {
            }

            @Override
            public void setShareContent(String content) {
            }

            @Override
            public void setShareImage(UMImage image) {
            }

            @Override
            public SocializeConfig getConfig() {
                return SocializeConfig.getSocializeConfig();
            }

            @Override
            public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
                if (listener != null) {
                    listener.onStart();
                    listener.onComplete(platform, NOT_SHARED, entity);
                }
            }

            @Override
            public void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
                postShare(context, platform, listener);
            }

            @Override
            public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
                listener.onCancel(platform);
            }
        };
    }
}
