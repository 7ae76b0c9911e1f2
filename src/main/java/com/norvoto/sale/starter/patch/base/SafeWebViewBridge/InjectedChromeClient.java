/*
 * Lets page script call selected static Java methods without addJavascriptInterface. The
 * constructor scans the host class once, fills a table keyed by name and page-argument count, and
 * builds the script that defines the page object. onProgressChanged loads that script into each
 * page, and onJsPrompt hands prefixed prompt messages to call, which picks the method, converts
 * the arguments and returns text. The injected flag is the only state that changes after
 * construction, and it follows page progress.
 */
package com.norvoto.sale.starter.patch.base.SafeWebViewBridge;

import android.content.Context;
import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 不用 addJavascriptInterface 的 JS 桥：把宿主类（如 HostJsScope）中第一个参数为 WebView（或 Context）
 * 的 public static 方法，作为 window.&lt;injectedName&gt; 对象的同名函数注入页面。
 * 页面调用 window.WebViewObject.toast("hi") 时，函数经 prompt() 把 "injectedName:" 加
 * {"method":"toast","args":["hi"]} 传给 onJsPrompt；这里以当前 WebView（或其 Context）为第一个参数、
 * 其余参数依次调用 HostJsScope.toast(webView, "hi")，返回值转为文字作为 prompt 的返回值交回页面。
 * 页面加载进度超过 25% 时注入一次，每个新页面重新注入。
 */
public class InjectedChromeClient extends WebChromeClient {

    private static final String TAG = "InjectedChromeClient";

    private final String injectedName;
    /** key 为 "方法名:页面参数个数" */
    private final Map<String, Method> methods = new HashMap<String, Method>();
    private final String preloadJs;
    private boolean isInjected;

    public InjectedChromeClient(String injectedName, Class injectedCls) {
        this.injectedName = injectedName;
        StringBuilder functions = new StringBuilder();
        Set<String> names = new HashSet<String>();
        // getDeclaredMethods lists only methods declared by the class itself, in no fixed order,
        // so when two overloads share a name and page-argument count, which one is kept depends on
        // that order.
        for (Method method : injectedCls.getDeclaredMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (!Modifier.isStatic(method.getModifiers()) || !Modifier.isPublic(method.getModifiers())
                    || params.length == 0
                    || !(params[0] == WebView.class || params[0] == Context.class)) {
                continue;
            }
            String key = method.getName() + ":" + (params.length - 1);
            if (methods.containsKey(key)) {
                continue;
            }
            // Each name gets one script function even with several overloads; the function
            // forwards all its arguments, and their count picks the overload at call time.
            if (names.add(method.getName())) {
                functions.append(method.getName())
                        .append(":function(){return call('").append(method.getName()).append("',arguments);},");
            }
            methods.put(key, method);
        }
        if (functions.length() > 0) {
            functions.setLength(functions.length() - 1);
        }
        // The script returns early if the object already exists, so loading it again on the same
        // page leaves the first one in place.
        this.preloadJs = "javascript:(function(w){if(w." + injectedName + "){return;}"
                + "var call=function(m,a){return prompt('" + injectedName + ":'+JSON.stringify("
                + "{method:m,args:Array.prototype.slice.call(a)}));};"
                + "w." + injectedName + "={" + functions + "};})(window);";
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress at or below 25 clears the flag so the next page is injected once it passes 25;
        // for example 10, then 30, then 100 injects only at 30.
        if (newProgress <= 25) {
            isInjected = false;
        } else if (!isInjected) {
            view.loadUrl(preloadJs);
            isInjected = true;
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        String prefix = injectedName + ":";
        if (message == null || !message.startsWith(prefix)) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        result.confirm(call(view, message.substring(prefix.length())));
        // Returning true tells the WebView the prompt was handled, so no dialog is shown.
        return true;
    }

    /**
     * 执行一次页面调用，返回值的文字；方法不存在、参数不符或方法抛出异常时返回 null。
     */
    private String call(WebView view, String json) {
        try {
            JSONObject callJson = new JSONObject(json);
            String name = callJson.getString("method");
            JSONArray args = callJson.optJSONArray("args");
            int argCount = args == null ? 0 : args.length();
            Method method = methods.get(name + ":" + argCount);
            if (method == null) {
                Log.w(TAG, "no method " + name + " with " + argCount + " arguments in " + injectedName);
                return null;
            }
            Class<?>[] params = method.getParameterTypes();
            Object[] values = new Object[params.length];
            values[0] = params[0] == WebView.class ? view : view.getContext();
            for (int i = 0; i < argCount; i++) {
                Object arg = args.get(i);
                // JSON null becomes Java null; a String parameter gets the text of any value, so 5
                // becomes "5", while other parameters receive the parsed org.json value as is, and
                // a type mismatch fails inside invoke.
                if (arg == JSONObject.NULL) {
                    values[i + 1] = null;
                } else if (params[i + 1] == String.class) {
                    values[i + 1] = String.valueOf(arg);
                } else {
                    values[i + 1] = arg;
                }
            }
            // A null receiver is used because only static methods were collected.
            Object ret = method.invoke(null, values);
            return ret == null ? null : String.valueOf(ret);
        } catch (JSONException e) {
            Log.w(TAG, "bad call " + json, e);
        } catch (Exception e) {
            Log.w(TAG, "call failed " + json, e);
        }
        return null;
    }
}
