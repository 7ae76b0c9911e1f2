/*
 * Base for network managers. send asks the subclass hooks for url, method, content type, body and
 * gzip flag on the calling thread, then runs the HTTP exchange on a shared thread pool. On that
 * worker thread it also parses the JSON reply and calls handleData, then posts the Response to the
 * main thread. A listener sees onProgress(true) first, then onResult, then onProgress(false). Only
 * a Succeed transport result is parsed, and any RuntimeException thrown while parsing turns the
 * result into Failed.
 */
package com.norvoto.sale.starter.patch.base.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.socks.library.KLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

/**
 * 网络请求基类：子类按请求类型(action)给出url、请求方法、数据类型、body，并在handleData中解析返回数据。
 * 请求在后台线程执行，结果在主线程交给IHttpListener。
 */
public abstract class HttpManager {
    private static final String TAG = "HttpManager";

    /**
     * Milliseconds, applied separately to the connect and to each read.
     */
    private static final int TIMEOUT = 15000;

    /**
     * Used to encode the body, to name the charset in Content-Type, and to decode the reply.
     */
    private static final String CHARSET = "UTF-8";

    /**
     * A cached pool shared by every manager: idle threads are reused and a new thread is started
     * for each extra concurrent request.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    private static Handler sMainHandler;

    /**
     * 发送请求
     *
     * @param action   请求类型，getUrl、handleData等按它区分
     * @param sendData 请求数据，原样交给getUrl、getBody和handleData
     * @param listener 结果回调，可以为null
     */
    protected void send(final int action, final HashMap<String, Object> sendData, final IHttpListener listener) {
        // These hooks run on the caller's thread before anything is queued. If getUrl or getBody
        // throws, the exception reaches the caller of send and onProgress is never called.
        final String url = getUrl(action, sendData);
        final Request.RequestMethod method = getRequestMethod(action);
        final Request.ContentType contentType = getContentType(action);
        final String body = getBody(action, sendData);
        final boolean gzip = isGZip(action);
        if (listener != null) {
            listener.onProgress(true);
        }
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Response response = execute(url, method, contentType, body, gzip);
                // Timeout, NetworkError and Failed results skip parsing, so resultCode stays 0 and
                // obj stays null.
                if (response.getResponseCode() == Response.ResponseCode.Succeed) {
                    // A parser that throws on an unexpected reply turns the result into Failed.
                    try {
                        // Runs first so that handleData can read getResultCode, getResultMsg and
                        // getJsonData.
                        parserResult(action, response);
                        response.setObj(handleData(action, sendData, response));
                    } catch (RuntimeException e) {
                        KLog.e(TAG, "handle data failed, action = " + action, e);
                        response.setResponseCode(Response.ResponseCode.Failed);
                    }
                }
                // Posted even when listener is null; the null check happens on the main thread.
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onResult(action, response);
                            listener.onProgress(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Synchronized so that worker threads finishing together create the handler only once.
     */
    private static synchronized Handler getMainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    /**
     * Succeed for HTTP 200 with the whole body in getData; Timeout and NetworkError for a failed
     * connection; Failed for any other status or a url that cannot be opened.
     */
    private static Response execute(String url, Request.RequestMethod method, Request.ContentType contentType,
                                    String body, boolean gzip) {
        Response response = new Response();
        // A null url fails at once, without opening any connection.
        if (url == null) {
            response.setResponseCode(Response.ResponseCode.Failed);
            return response;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Any method other than POST is sent as GET.
            conn.setRequestMethod(method == Request.RequestMethod.POST ? "POST" : "GET");
            // Only asks for gzip; whether the reply is decompressed depends on the
            // Content-Encoding the server sends back.
            if (gzip) {
                conn.setRequestProperty("Accept-Encoding", "gzip");
            }
            // With a null body, nothing is written and no Content-Type header is set.
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType == Request.ContentType.JSON
                        ? "application/json; charset=" + CHARSET
                        : "application/x-www-form-urlencoded; charset=" + CHARSET);
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes(CHARSET));
                out.close();
            }
            int status = conn.getResponseCode();
            // Anything but 200 is Failed, for example 201, 304 or 500, and the body is not read.
            if (status != HttpURLConnection.HTTP_OK) {
                KLog.w(TAG, "http status " + status + " for " + url);
                response.setResponseCode(Response.ResponseCode.Failed);
                return response;
            }
            InputStream in = conn.getInputStream();
            // Decided by the reply header rather than the gzip flag, so a gzip reply is decoded
            // even when isGZip was false.
            if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Reads to the end in 4096-byte chunks and holds the whole body in memory.
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            in.close();
            response.setData(new String(bytes.toByteArray(), CHARSET));
            response.setResponseCode(Response.ResponseCode.Succeed);
        } catch (SocketTimeoutException e) {
            KLog.w(TAG, "timeout for " + url);
            response.setResponseCode(Response.ResponseCode.Timeout);
        } catch (IOException e) {
            KLog.w(TAG, "network error for " + url + ": " + e);
            response.setResponseCode(Response.ResponseCode.NetworkError);
        } catch (RuntimeException e) {
            KLog.w(TAG, "request failed for " + url + ": " + e);
            response.setResponseCode(Response.ResponseCode.Failed);
        } finally {
            // Runs on every path, including the early return on a non-200 status.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }

    /**
     * Reads rescode, msg and data from the body. A body that is not a JSON object leaves them
     * unset (rescode 0), and getData still holds it. A string data is given without its quotes.
     */
    protected void parserResult(int action, Response response) {
        JsonElement root;
        try {
            // Malformed JSON makes parseString throw a RuntimeException, which leaves every field
            // unset.
            root = JsonParser.parseString(response.getData());
        } catch (RuntimeException e) {
            return;
        }
        // For example, a body of "[1,2]" is an array, so rescode, msg and data stay unset.
        if (root == null || !root.isJsonObject()) {
            return;
        }
        JsonObject obj = root.getAsJsonObject();
        JsonElement code = obj.get("rescode");
        // A string rescode such as "200" parses to 200. A non-numeric one such as "ok" throws
        // NumberFormatException and is stored as 0.
        if (code != null && code.isJsonPrimitive()) {
            try {
                response.setResultCode(code.getAsInt());
            } catch (NumberFormatException e) {
                response.setResultCode(0);
            }
        }
        JsonElement msg = obj.get("msg");
        if (msg != null && !msg.isJsonNull()) {
            // An object or array msg is kept as its JSON text.
            response.setResultMsg(msg.isJsonPrimitive() ? msg.getAsString() : msg.toString());
        }
        JsonElement data = obj.get("data");
        if (data != null && !data.isJsonNull()) {
            // For example, data "abc" gives abc, data 5 gives "5", and data {"a":1} gives {"a":1}.
            response.setJsonData(data.isJsonPrimitive() ? data.getAsString() : data.toString());
        }
    }

    /**
     * 获取请求的url，包括查询串
     */
    protected abstract String getUrl(int action, Map<String, Object> sendData);

    /**
     * 获取请求的body，null表示没有body
     */
    protected abstract String getBody(int action, Map<String, Object> sendData);

    /**
     * 解析返回数据，结果由Response.getObj()取得
     */
    protected abstract Object handleData(int action, HashMap<String, Object> sendData, Response response);

    /**
     * GET unless a manager says otherwise.
     */
    protected Request.RequestMethod getRequestMethod(int action) {
        return Request.RequestMethod.GET;
    }

    protected Request.ContentType getContentType(int action) {
        // Matters only for actions whose getBody returns non-null.
        return Request.ContentType.JSON;
    }

    /**
     * Whether the reply may come gzip-compressed. False unless a manager says otherwise.
     */
    protected boolean isGZip(int action) {
        return false;
    }
}
