/*
 * Performs a blocking HTTP GET and returns the response as text: the trimmed UTF-8 body on status
 * 200, the status line (e.g. HTTP/1.1 404 Not Found) on any other status, or an empty string if
 * the request throws.
 */
package com.norvoto.sale.starter.patch.base.util;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class WxAlipayUtil {
    public static String httpGet(String url) {

        HttpClient client = new DefaultHttpClient();
        String resultStr = "";
        try {
            HttpGet httpGet = new HttpGet(url);
            HttpResponse httpResponse = client.execute(httpGet);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                resultStr = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                if (resultStr != null) {
                    resultStr = resultStr.trim();
                }

            } else {
                resultStr = httpResponse.getStatusLine().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (client != null) {
                // Runs on every path, success or failure, releasing the connections of this
                // one-off client.
                client.getConnectionManager().shutdown();
            }
        }
        return resultStr;
    }
}
