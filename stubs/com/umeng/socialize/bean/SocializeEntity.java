/*
 * Stand-in for the Umeng social SDK's SocializeEntity, which can't be had here: the share state
 * handed to SnsPostListener.onComplete. The app reads nothing from it.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
