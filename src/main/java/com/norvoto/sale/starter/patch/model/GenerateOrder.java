/*
 * Holds the result of creating an order and offers two parsers that read different response
 * shapes. GenerateOrderJsoner lets Gson match snake_case keys such as order_no and pay_url
 * straight to the fields. BoxGenerateOrderJsoner reads camelCase keys through org.json and turns
 * the payGateway name into a numeric pay type via OrderPayType.
 */
package com.norvoto.sale.starter.patch.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GenerateOrder {

    private String order_no;

    private String pay_type;

    private String have_coupon;

    private int pay_status;

    private String pay_url;

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public String getHave_coupon() {
        return have_coupon;
    }

    public void setHave_coupon(String have_coupon) {
        this.have_coupon = have_coupon;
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

    public static class GenerateOrderJsoner implements Jsoner<GenerateOrder> {

        @Override
        public GenerateOrder build(JsonElement json) {
            Gson gson = new Gson();
            // Stays null, and null is returned, when Gson throws JsonSyntaxException; a JSON null
            // input also yields null.
            GenerateOrder generateOrder = null;
            try {
                generateOrder = gson.fromJson(json,
                        new TypeToken<GenerateOrder>() {
                        }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            return generateOrder;
        }

    }

    public static class BoxGenerateOrderJsoner implements Jsoner<GenerateOrder> {
        @Override
        public GenerateOrder build(JsonElement json) {
            // Created first so every exit path returns a non-null object, possibly with no fields
            // set; have_coupon is never set by this parser.
            GenerateOrder generateOrder  = new GenerateOrder();

            JSONObject jsonObject = null;
            try {
                // The Gson element is turned back into text and re-parsed with org.json; input
                // that is not a JSON object ends here with the empty result.
                jsonObject = new JSONObject(json.toString());
            } catch (JSONException e) {
                return generateOrder;
            }

            try {
                // getString throws when orderNo is missing, which jumps to the catch before any
                // field is set, so the result stays empty.
                generateOrder.setOrder_no(jsonObject.getString("orderNo"));
                String payGateway = jsonObject.optString("payGateway", "");
                if (StringUtil.isEmpty(payGateway)) {
                    // A missing or empty gateway is read as status 1, and pay_type stays null.
                    generateOrder.setPay_status(1);
                } else {
                    // payGateway must exactly match an OrderPayType constant name. valueOf throws
                    // IllegalArgumentException otherwise, and the catch below handles that, leaving
                    // pay type and pay URL unset.
                    OrderPayType paytype = OrderPayType.valueOf(payGateway);

                    // Stored as the text of the enum's int value, e.g. payGateway "WECHAT_PAY"
                    // gives pay_type "3".
                    generateOrder.setPay_type(paytype.getIntValue() + "");
                }
                // A missing payUrl yields an empty string, not null.
                generateOrder.setPay_url(jsonObject.optString("payUrl", ""));
            } catch (JSONException | IllegalArgumentException e) {
                //do nothing
            }

            return generateOrder;
        }
    }
}
