/*
 * Stand-in for the common part of the Umeng social SDK's per-platform share contents, which
 * can't be had here: text, title, picture and link of a share. Nothing is ever shared, so none of
 * it is kept.
 */
package com.umeng.socialize.media;

public abstract class BaseShareContent {

    public void setShareContent(String shareContent) {
    }

    public void setTitle(String title) {
    }

    public void setShareImage(UMImage shareImage) {
    }

    public void setTargetUrl(String targetUrl) {
    }
}
