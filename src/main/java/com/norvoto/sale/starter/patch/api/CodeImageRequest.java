/*
 * Fetches an image's raw bytes together with the name=value part of the cookie the server sets
 * with it.
 */
package com.norvoto.sale.starter.patch.api;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * 获取图片验证码：返回图片字节和Set-Cookie
 */
public class CodeImageRequest extends Request<CodeImage> {
    private final Response.Listener<CodeImage> mListener;

    public CodeImageRequest(int method, String url, Response.Listener<CodeImage> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    @Override
    protected Response<CodeImage> parseNetworkResponse(NetworkResponse response) {
        String cookie = response.headers != null ? response.headers.get("Set-Cookie") : null;
        // Only the part before the first semicolon is kept, so "sid=abc; Path=/" becomes
        // "sid=abc"; a header without attributes is kept whole, and a missing header gives a null
        // cookie.
        if (cookie != null && cookie.indexOf(';') >= 0) {
            cookie = cookie.substring(0, cookie.indexOf(';'));
        }
        return Response.success(new CodeImage(response.data, cookie), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(CodeImage response) {
        // A null listener drops the result.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
