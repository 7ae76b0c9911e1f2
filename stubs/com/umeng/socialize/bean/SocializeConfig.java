/*
 * Stand-in for the Umeng social SDK's SocializeConfig, which can't be had here: the share
 * settings. The stand-in keeps no listeners and no login handler, so there is nothing to clean
 * or to use.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.SinaSsoHandler;

public class SocializeConfig {

    private static final SocializeConfig CONFIG = new SocializeConfig();

    public static SocializeConfig getSocializeConfig() {
        return CONFIG;
    }

    public void cleanListeners() {
    }

    public void setSsoHandler(SinaSsoHandler handler) {
    }
}
