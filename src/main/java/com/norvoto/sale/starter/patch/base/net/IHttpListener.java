package com.norvoto.sale.starter.patch.base.net;

/**
 * HttpManager请求的回调，在主线程调用
 */
public interface IHttpListener {
    /**
     * @param action   send时传入的请求类型
     * @param response 请求结果，getResponseCode()说明网络是否成功
     */
    void onResult(int action, Response response);

    /**
     * true when the request starts, false when it has ended.
     */
    void onProgress(boolean show);
}
