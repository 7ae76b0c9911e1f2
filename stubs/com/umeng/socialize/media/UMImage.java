/*
 * Stand-in for the Umeng social SDK's UMImage, which can't be had here: the picture of a share,
 * from a drawable resource or a URL. Nothing is ever shared, so it holds nothing.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
