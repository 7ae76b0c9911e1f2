/*
 * Prints the stack trace of an OSS SDK exception, then branches on its type. For a local failure,
 * such as a network error, it reads the object key, the message and the cause. For a service
 * failure it reads the object key and the fields of the response info: status code, response body,
 * error code, request id, host id and message.
 */
package com.norvoto.sale.starter.patch.base.exception;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.OSSResponseInfo;

public class HandleException {
    
    /**
     * e must not be null, because printStackTrace and getExceptionType are called on it before any
     * check.
     */
    public static void handleException(OSSException e){
        // 打印异常的详细错误日志
        e.printStackTrace();
        // 本地异常，如网络异常等
        if (e.getExceptionType() == OSSException.ExceptionType.LOCAL_EXCEPTION) {
            String requestId = e.getObjectKey();
            String messge = e.getMessage();
            Throwable throwable = e.getException();
        // 服务异常
        } else if (e.getExceptionType() == OSSException.ExceptionType.OSS_EXCEPTION) {
            String requestId = e.getObjectKey();
            // The reads below assume getOssRespInfo is non-null for this exception type; otherwise
            // getStatusCode throws NullPointerException.
            OSSResponseInfo info = e.getOssRespInfo();
            // 请求http状态码
            int statusCode = info.getStatusCode();
            String msg = info.getResponseInfoDom();
            // 错误码
            String errorCode = info.getCode();
            // requestId
            String errorRequestId = info.getRequestId();
            // hostId
            String hostId = info.getHostId();
            // 错误描述
            String errorMessage = info.getMessage();
        }
    }
    
    
}
