/*
 * Stand-in for the Umeng social SDK's QZoneShareContent, which can't be had here: a share to QZone.
 */
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
