package com.norvoto.sale.starter.patch.api;

/**
 * 接口返回结果：rescode、msg、result 以及由Jsoner转换后的data
 */
public class ExecResp<T> {
    private int code;
    private String message;
    private String result;
    private T data;

    public ExecResp(int code, String message, String result, T data) {
        this.code = code;
        this.message = message;
        this.result = result;
        this.data = data;
    }

    /**
     * The rescode of the reply, 0 when it has none.
     */
    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The result member of the reply, which a few calls answer with (for example "ok"); null when
     * absent.
     */
    public String getResult() {
        return result;
    }

    /**
     * The jsoner's result when the request had one and the code is 200; the raw JsonElement when
     * it had none; null when the reply carried no data.
     */
    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 200;
    }

    @Override
    public String toString() {
        return "ExecResp{code=" + code + ", message=" + message + ", result=" + result + ", data=" + data + "}";
    }
}
