/*
 * Stand-in for the Umeng social SDK's CircleShareContent, which can't be had here: a share to the WeChat Moments timeline.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
