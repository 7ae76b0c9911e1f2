/*
 * Holds the result of reading a QR code, a type string and the content read, both settable.
 * QrCodeInfoJsoner turns the JSON element back into text and lets MainDataParser.parseQrCodeInfo
 * build the bean from it.
 */
package com.norvoto.sale.starter.patch.ui.home.bean;

import com.google.gson.JsonElement;
import com.norvoto.sale.starter.patch.adapter.parser.MainDataParser;
import com.norvoto.sale.starter.patch.api.json.Jsoner;

import java.io.Serializable;

/**
 * 二维码识别结果
 */
public class QrCodeInfo implements Serializable {

    /**
     * 1 商品 2、3 充值 4 网页 5 发货 7 学校
     */
    private String type;

    /**
     * 识别内容
     */
    private String result;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * "result" 可能是对象, 按 MainDataParser.parseQrCodeInfo 的规则转成字符串
     */
    public static class QrCodeInfoJsoner implements Jsoner<QrCodeInfo> {

        @Override
        public QrCodeInfo build(JsonElement json) {
            // json.toString() re-serialises the element, so the parser receives raw text and never
            // a Gson tree.
            return MainDataParser.parseQrCodeInfo(json.toString());
        }
    }
}
