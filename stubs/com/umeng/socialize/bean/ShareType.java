/*
 * Stand-in for the Umeng social SDK's ShareType, which can't be had here: how a share was
 * started.
 */
package com.umeng.socialize.bean;

public enum ShareType {
    SHAKE
}
