/*
 * Stand-in for the Aliyun OSS SDK's OSSException, which can't be had here: why a transfer failed.
 * The local store only fails locally (LOCAL_EXCEPTION, with the cause in getException); an
 * OSS_EXCEPTION with the server's answer in getOssRespInfo never happens here.
 */
package com.alibaba.sdk.android.oss.model;

public class OSSException extends Exception {

    public enum ExceptionType {
        LOCAL_EXCEPTION, OSS_EXCEPTION
    }

    private final String objectKey;
    private final Exception exception;

    public OSSException(String objectKey, Exception exception) {
        super(exception.toString(), exception);
        this.objectKey = objectKey;
        this.exception = exception;
    }

    public ExceptionType getExceptionType() {
        return ExceptionType.LOCAL_EXCEPTION;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public Exception getException() {
        return exception;
    }

    /** The server's answer; always null, as no server is asked. */
    public OSSResponseInfo getOssRespInfo() {
        return null;
    }
}
