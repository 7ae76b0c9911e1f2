/*
 * Stand-in for the Aliyun OSS SDK's OSSServiceProvider, which can't be had here: gives the one
 * OSSService, which keeps objects in a local folder (see OSSBucket).
 */
package com.alibaba.sdk.android.oss;

public final class OSSServiceProvider {

    private static final OSSService SERVICE = new OSSService();

    private OSSServiceProvider() {
    }

    public static OSSService getService() {
        return SERVICE;
    }
}
