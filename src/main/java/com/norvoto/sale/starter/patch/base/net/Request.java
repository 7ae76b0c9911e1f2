package com.norvoto.sale.starter.patch.base.net;

/**
 * HttpManager请求的方法与数据类型
 */
public class Request {

    public enum RequestMethod {
        GET, POST
    }

    /**
     * JSON: a body, when there is one, is sent as application/json.
     */
    public enum ContentType {
        JSON
    }
}
