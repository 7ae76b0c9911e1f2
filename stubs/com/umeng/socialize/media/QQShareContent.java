/*
 * Stand-in for the Umeng social SDK's QQShareContent, which can't be had here: a share to QQ friends.
 */
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
