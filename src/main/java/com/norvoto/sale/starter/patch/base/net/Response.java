package com.norvoto.sale.starter.patch.base.net;

/**
 * HttpManager请求结果。服务器返回 {"rescode":200,"msg":"...","data":...}
 */
public class Response {

    /**
     * The transport outcome. Succeed means HTTP 200 and a body read; the server's own result is in
     * getResultCode.
     */
    public enum ResponseCode {
        Succeed, Timeout, NetworkError, Failed
    }

    private ResponseCode responseCode = ResponseCode.Failed;
    private int resultCode;
    private String resultMsg;
    private String data;
    private String jsonData;
    private Object obj;

    public ResponseCode getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(ResponseCode responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * The rescode of the reply, 0 when the body has none.
     */
    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * The msg of the reply.
     */
    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    /**
     * The same text as getResultMsg.
     */
    public String getResultDesc() {
        return resultMsg;
    }

    /**
     * The whole body as received.
     */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * The data member of the reply as JSON text, null when it is absent or null.
     */
    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * What the manager's handleData made of the reply.
     */
    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
