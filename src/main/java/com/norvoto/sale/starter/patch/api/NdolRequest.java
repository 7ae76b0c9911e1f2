/*
 * Sends one Volley request whose JSON reply is split into code, message, result and data, turns
 * data into T with an optional Jsoner, and passes the outcome to a single NdolCallback. For GET
 * the parameters are encoded into the url once, in the constructor; for other methods getParams
 * supplies them when Volley builds the form body. Replies that parse go to onResponse even when
 * the code is not 200, while network and parse failures go to onErrorResponse.
 */
package com.norvoto.sale.starter.patch.api;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvoto.sale.starter.patch.api.json.Jsoner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 接口请求：服务器返回 {"rescode":200,"msg":"...","data":...}，data由Jsoner转换成对象后交给NdolCallback。
 * GET的参数拼在url的查询串里，其它方法(POST/PUT)的参数作为表单提交。
 */
public class NdolRequest<T> extends Request<ExecResp<T>> {

    public interface NdolCallback<T> {
        void onResponse(ExecResp<T> resp);

        /**
         * Receives the com.android.volley.error.VolleyError that deliverError builds around
         * Volley's own error.
         */
        void onErrorResponse(com.android.volley.error.VolleyError error);
    }

    private static final String PARAMS_ENCODING = "UTF-8";

    private final Map<String, String> mHeaders;
    private final Map<String, String> mParams;
    private final Jsoner<T> mJsoner;
    private final NdolCallback<T> mCallback;

    public NdolRequest(int method, String url, Map<String, String> params, Jsoner<T> jsoner, NdolCallback<T> callback) {
        // No custom headers, so Volley's default headers are used.
        this(method, url, null, params, jsoner, callback);
    }

    public NdolRequest(int method, String url, Map<String, String> headers, Map<String, String> params,
                       Jsoner<T> jsoner, NdolCallback<T> callback) {
        // The query is fixed here from the params as they are at construction; later changes to
        // the map reach only getParams.
        super(method, method == Method.GET ? appendQuery(url, params) : url, null);
        mHeaders = headers;
        mParams = params;
        mJsoner = jsoner;
        mCallback = callback;
    }

    /**
     * Adds the non-null params to the url, URL-encoded as UTF-8. For example "a/b" with {x=1, y="s t"}
     * gives "a/b?x=1&y=s+t" (in map order); a url that already has a query gets "&" instead of "?".
     */
    private static String appendQuery(String url, Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Null keys or values are skipped, matching getParams.
                    if (entry.getKey() == null || entry.getValue() == null) {
                        continue;
                    }
                    if (query.length() > 0) {
                        query.append('&');
                    }
                    query.append(URLEncoder.encode(entry.getKey(), PARAMS_ENCODING)).append('=')
                            .append(URLEncoder.encode(entry.getValue(), PARAMS_ENCODING));
                }
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        if (query.length() == 0) {
            return url;
        }
        if (url.indexOf('?') < 0) {
            return url + "?" + query;
        }
        // A url ending in ? or & takes the query as it is, so "a?" with x=1 gives "a?x=1", while
        // "a?k=v" gives "a?k=v&x=1".
        return url.endsWith("?") || url.endsWith("&") ? url + query : url + "&" + query;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Custom headers replace the defaults entirely rather than adding to them.
        return mHeaders != null ? mHeaders : super.getHeaders();
    }

    /**
     * The form fields of a POST or PUT. Null values are left out.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // A fresh map on each call, so null entries in mParams never reach Volley's encoder.
        Map<String, String> params = new HashMap<String, String>();
        if (mParams != null) {
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return params;
    }

    @Override
    protected String getParamsEncoding() {
        return PARAMS_ENCODING;
    }

    /**
     * A body that is not a JSON object, or a jsoner that throws, ends as a ParseError and so
     * reaches onErrorResponse.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected Response<ExecResp<T>> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, with UTF-8 when none is named.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PARAMS_ENCODING));
            JsonObject obj = JsonParser.parseString(json).getAsJsonObject();
            // Missing or JSON null members fall back to 0 for rescode and null for the others; a
            // rescode that is not numeric throws and becomes a ParseError.
            int code = isPresent(obj.get("rescode")) ? obj.get("rescode").getAsInt() : 0;
            String message = isPresent(obj.get("msg")) ? obj.get("msg").getAsString() : null;
            String result = isPresent(obj.get("result")) ? obj.get("result").getAsString() : null;
            JsonElement data = isPresent(obj.get("data")) ? obj.get("data") : null;
            T value;
            if (mJsoner == null) {
                // Without a jsoner the raw element is cast unchecked, so T must then be a
                // JsonElement type for getData to be used as that type.
                value = (T) data;
            } else if (code == 200 && data != null) {
                // The jsoner runs only for code 200 with data; for example rescode 401 with data
                // yields a null value but still a normal response.
                value = mJsoner.build(data);
            } else {
                value = null;
            }
            return Response.success(new ExecResp<T>(code, message, result, value),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }

    private static boolean isPresent(JsonElement element) {
        return element != null && !element.isJsonNull();
    }

    @Override
    protected void deliverResponse(ExecResp<T> response) {
        if (mCallback != null) {
            mCallback.onResponse(response);
        }
    }

    @Override
    public void deliverError(com.android.volley.VolleyError error) {
        if (mCallback != null) {
            // Volley calls this for network errors and for the ParseError returned by
            // parseNetworkResponse.
            mCallback.onErrorResponse(new com.android.volley.error.VolleyError(error));
        }
    }
}
