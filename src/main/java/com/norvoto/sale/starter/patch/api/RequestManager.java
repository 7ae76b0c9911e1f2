package com.norvoto.sale.starter.patch.api;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

/**
 * 请求队列：请求以调用者(页面)为tag加入，页面销毁时按tag取消
 */
public class RequestManager {
    private static RequestQueue sRequestQueue;

    private RequestManager() {
    }

    /**
     * The queue is made and started on first use. Answers are delivered on the main looper.
     */
    private static synchronized RequestQueue getRequestQueue() {
        if (sRequestQueue == null) {
            sRequestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            sRequestQueue.start();
        }
        return sRequestQueue;
    }

    public static void addRequest(Request<?> request, Object tag) {
        if (tag != null) {
            request.setTag(tag);
        }
        getRequestQueue().add(request);
    }

    /**
     * Cancelled requests deliver neither a response nor an error.
     */
    public static void cancelAll(Object tag) {
        if (tag != null) {
            getRequestQueue().cancelAll(tag);
        }
    }
}
