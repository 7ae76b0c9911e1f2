/*
 * Models one order's detail data: an info block of times, contact, payment and amount strings, the
 * goods list, button labels and driver details. The nested classes are getter-only holders.
 * BoxOrderDetailJsoner is the only builder shown, and it fills them by reading org.json objects
 * key by key. Fields it does not copy, such as dispatch_time, take_time, driveInfo, invoice,
 * goods_name and totalPrice, stay null, so screens sharing this class must check for null per
 * order kind.
 */
package com.norvoto.sale.starter.patch.model;

import com.google.gson.JsonElement;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情（商城、夜购、乐洗、箱柜订单共用）
 */
public class B2CShoppingOrderDetail implements Serializable {

    // 订单信息
    private OrderDetailInfo info;

    // 订单商品
    private ArrayList<Goods> goodsList;

    // 可操作按钮
    private String[] buttons;

    // 驾驶人信息
    private DriveInfo driveInfo;

    public OrderDetailInfo getInfo() {
        return info;
    }

    public ArrayList<Goods> getGoodsList() {
        return goodsList;
    }

    public String[] getButtons() {
        return buttons;
    }

    /**
     * BoxOrderDetailJsoner never sets this, so it is null for box orders.
     */
    public DriveInfo getDriveInfo() {
        return driveInfo;
    }

    /**
     * 订单信息
     */
    public static class OrderDetailInfo implements Serializable {

        /**
         * Money and time values are kept as strings; the box Jsoner stores the amounts with a
         * leading "￥", so they are display text, not numbers.
         */
        private String order_no;
        private String create_time;
        private String pay_time;
        private String dispatch_time;
        private String take_time;
        private String back_time;
        private String completion_time;
        private String accept_name;
        private String mobile;
        private String area_name;
        private String address;
        private String postscript;
        private String user_postscript;
        private String evaluation_score;
        private String payName;
        private int pay_type;
        private String real_amount;
        private String balance_pay;
        private String discount;
        private String other_discount;
        private String freight;
        private String freight_mode;
        private String materialDiscount;
        private String promotionDiscount;
        /**
         * Set by the box Jsoner, for example orderAmount "25.5" becomes "￥25.5".
         */
        private String goodsRealAmount;
        private String payAmount;
        private String complaint_status;
        private String complaint_typename;
        private String remark;
        private String result;
        private Invoice invoice;

        public String getOrder_no() {
            return order_no;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getDispatch_time() {
            return dispatch_time;
        }

        public String getTake_time() {
            return take_time;
        }

        public String getBack_time() {
            return back_time;
        }

        public String getCompletion_time() {
            return completion_time;
        }

        public String getAccept_name() {
            return accept_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getAddress() {
            return address;
        }

        public String getPostscript() {
            return postscript;
        }

        public String getUser_postscript() {
            return user_postscript;
        }

        public String getEvaluation_score() {
            return evaluation_score;
        }

        public String getPayName() {
            return payName;
        }

        public int getPay_type() {
            return pay_type;
        }

        public String getReal_amount() {
            return real_amount;
        }

        public String getBalance_pay() {
            return balance_pay;
        }

        public String getDiscount() {
            return discount;
        }

        public String getOther_discount() {
            return other_discount;
        }

        public String getFreight() {
            return freight;
        }

        public String getFreight_mode() {
            return freight_mode;
        }

        public String getMaterialDiscount() {
            return materialDiscount;
        }

        public String getPromotionDiscount() {
            return promotionDiscount;
        }

        public String getGoodsRealAmount() {
            return goodsRealAmount;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public String getComplaint_status() {
            return complaint_status;
        }

        public String getComplaint_typename() {
            return complaint_typename;
        }

        public String getRemark() {
            return remark;
        }

        public String getResult() {
            return result;
        }

        /**
         * Null for box orders, because the box Jsoner never creates an Invoice.
         */
        public Invoice getInvoice() {
            return invoice;
        }

    }

    /**
     * 订单商品。Y8 订单的商品名在 goods_name, 其余订单在 goodName
     */
    public static class Goods implements Serializable {

        private int goods_id;
        private String goods_name;
        /**
         * The box Jsoner writes the name here and leaves goods_name null.
         */
        private String goodName;
        private String goods_type;
        private int goods_nums;
        private String real_price;
        private String totalPrice;
        private String img;

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoodName() {
            return goodName;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public int getGoods_nums() {
            return goods_nums;
        }

        public String getReal_price() {
            return real_price;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getImg() {
            return img;
        }

    }

    /**
     * 驾驶人信息
     */
    public static class DriveInfo implements Serializable {

        private String name;
        private String sexStr;
        private String mobile;
        private String idCard;

        public String getName() {
            return name;
        }

        public String getSexStr() {
            return sexStr;
        }

        public String getMobile() {
            return mobile;
        }

        public String getIdCard() {
            return idCard;
        }

    }

    /**
     * 发票信息
     */
    public static class Invoice implements Serializable {

        private String invoiceTypeName;
        private String invoiceTitle;

        public String getInvoiceTypeName() {
            return invoiceTypeName;
        }

        public String getInvoiceTitle() {
            return invoiceTitle;
        }

    }

    /**
     * 箱柜订单详情：接口字段为驼峰命名，按字段手工转换。金额加 "￥" 前缀
     */
    public static class BoxOrderDetailJsoner implements Jsoner<B2CShoppingOrderDetail> {

        @Override
        public B2CShoppingOrderDetail build(JsonElement json) {
            // info and goodsList are created before parsing, so even when parsing fails the caller
            // gets a non-null info and list, possibly partly filled.
            B2CShoppingOrderDetail detail = new B2CShoppingOrderDetail();
            detail.info = new OrderDetailInfo();
            detail.goodsList = new ArrayList<Goods>();
            try {
                // Turns the Gson tree into text and re-parses it with org.json to use its opt*
                // defaults.
                JSONObject orderjson = new JSONObject(json.toString());
                OrderDetailInfo info = detail.info;
                // A missing key gives "" rather than null, but only for fields set in this method.
                info.order_no = orderjson.optString("orderNo", "");
                info.create_time = orderjson.optString("createTime", "");
                info.pay_time = orderjson.optString("payTime", "");
                info.completion_time = orderjson.optString("completionTime", "");
                info.payName = orderjson.optString("payName", "");
                info.accept_name = orderjson.optString("acceptName", "");
                info.mobile = orderjson.optString("mobile", "");
                // The JSON "address" value goes into area_name; the address field itself stays
                // null.
                info.area_name = orderjson.optString("address", "");
                info.postscript = orderjson.optString("postscript", "");
                // A missing amount becomes "￥0".
                info.goodsRealAmount = "￥" + orderjson.optString("orderAmount", "0");
                info.payAmount = "￥" + orderjson.optString("realAmount", "0");
                // promotionDiscount stays null unless StringUtil.isZero finds savedAmount
                // non-zero; a missing savedAmount reads as "0".
                if (!StringUtil.isZero(orderjson.optString("savedAmount", "0"))) {
                    info.promotionDiscount = "￥" + orderjson.optString("savedAmount", "0");
                }

                // Null when the key is absent or not an array; goodsList then stays empty.
                JSONArray goodsJsonArray = orderjson.optJSONArray("goodsList");
                if (goodsJsonArray != null) {
                    for (int i = 0; i < goodsJsonArray.length(); i++) {
                        // An element that is not an object throws JSONException, which ends the
                        // loop. Goods already added are kept, and buttons are not read.
                        JSONObject goodsjson = goodsJsonArray.getJSONObject(i);
                        Goods goods = new Goods();
                        goods.goods_id = goodsjson.optInt("goodsId", 0);
                        goods.goodName = goodsjson.optString("goodsName", "");
                        goods.img = goodsjson.optString("goodsImage", "");
                        // A missing quantity gives 0.
                        goods.goods_nums = goodsjson.optInt("quantity", 0);
                        // Only real_price is set; totalPrice stays null.
                        goods.real_price = "￥" + goodsjson.optString("sellPrice", "0");
                        detail.goodsList.add(goods);
                    }
                }

                JSONArray buttonsJsonArray = orderjson.optJSONArray("buttons");
                // An absent or empty array leaves buttons null, not a zero-length array, so
                // readers must check for null.
                if (buttonsJsonArray != null && buttonsJsonArray.length() > 0) {
                    String[] button = new String[buttonsJsonArray.length()];
                    for (int j = 0; j < buttonsJsonArray.length(); j++) {
                        button[j] = buttonsJsonArray.optString(j, "");
                    }
                    detail.buttons = button;
                }
            } catch (JSONException e) {
                // The exception is only printed; the detail is still returned with whatever was
                // set before it.
                e.printStackTrace();
            }
            return detail;
        }
    }
}
