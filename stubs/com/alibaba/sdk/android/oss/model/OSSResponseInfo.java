/*
 * Stand-in for the Aliyun OSS SDK's OSSResponseInfo, which can't be had here: the OSS server's
 * error answer. The local store asks no server, so none is ever made.
 */
package com.alibaba.sdk.android.oss.model;

public interface OSSResponseInfo {
    int getStatusCode();

    String getCode();

    String getMessage();

    String getRequestId();

    String getHostId();

    String getResponseInfoDom();
}
