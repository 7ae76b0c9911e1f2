/*
 * Holds the string fields of an express order, named in snake_case to match their keys, and can be
 * built from JSON through its nested Jsoner. The Jsoner passes the JsonElement to JsonUtil.toBean.
 * If the JSON is malformed, the Jsoner catches the exception and returns null, so callers must
 * check for null.
 */
package com.norvoto.sale.starter.patch.model.express;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;

public class B2CExpressGenerationOrder implements Serializable {

    /**
     * Fixed, so that serialized instances stay readable after recompiling; change it only when old
     * serialized forms must be rejected.
     */
    private static final long serialVersionUID = 6272035899050366990L;

    private String area_id;
    private String client;
    private String promo_code;
    private String postscript;
    private String order_no;
    private String pay_type;
    private String type;
    private String pay_status;

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getPromo_code() {
        return promo_code;
    }

    public void setPromo_code(String promo_code) {
        this.promo_code = promo_code;
    }

    public String getPostscript() {
        return postscript;
    }

    public void setPostscript(String postscript) {
        this.postscript = postscript;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    /**
     * Lets generic code that works through the Jsoner interface build this order type from a
     * JsonElement.
     */
    public static class B2CExpressGenerationOrderJsoner implements Jsoner<B2CExpressGenerationOrder> {
        @Override
        public B2CExpressGenerationOrder build(JsonElement json) {
            B2CExpressGenerationOrder generateOrder = null;
            Gson gson = new Gson();
            try {
                // A JsonSyntaxException from the conversion is caught below and only printed, so
                // no exception reaches the caller.
                generateOrder = JsonUtil.toBean(json, B2CExpressGenerationOrder.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // Null when conversion threw a JsonSyntaxException; otherwise whatever JsonUtil.toBean
            // returned.
            return generateOrder;
        }
    }

}
