/*
 * Models one order as shown in order lists, with int constants grouping order types into families
 * and two ways to build lists from JSON. OrderBeanListJsoner relies on JsonUtil.toList with a Gson
 * type token, so keys must match field names. BoxOrderBeanListJsoner reads camelCase keys by hand
 * through org.json, prefixes amounts with ￥ and fills only part of the fields. Both return a
 * ListWrapper whose mList carries the orders.
 */
package com.norvoto.sale.starter.patch.model;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderBean implements Serializable {

    /**
     * Fixed serialVersionUID; changing it makes Java deserialization of previously stored
     * instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = -7159698179203508508L;

    // 商城订单
    public static final int ORDER_TYPE_SHOPPING = 0;

    /**
     * Each family uses three consecutive codes: the base code, BYUNPAY one above it and BYUNACCEPT
     * two above, e.g. shopping 0, 1, 2 and night 3, 4, 5.
     */
    public static final int ORDER_TYPE_SHOPPING_BYUNACCEPT = 2;

    public static final int ORDER_TYPE_SHOPPING_BYUNPAY = 1;

    // 呼叫夜班订单
    public static final int ORDER_TYPE_NIGHT = 3;

    public static final int ORDER_TYPE_NIGHT_BYUNACCEPT = 5;

    public static final int ORDER_TYPE_NIGHT_BYUNPAY = 4;

    /**
     * GRD orders take codes 6 to 8 in the same pattern; isGrdOrder checks exactly these three.
     */
    public static final int ORDER_TYPE_GRD = 6;

    public static final int ORDER_TYPE_GRD_BYUNACCEPT = 8;

    public static final int ORDER_TYPE_GRD_BYUNPAY = 7;


    /**
     * Code 9 stands alone; neither isNightOrder nor isGrdOrder matches it.
     */
    public static final int ORDER_TYPE_BOX = 9;


    /**
     * True only for 3, 4 or 5; e.g. isNightOrder(6) is false because 6 belongs to the GRD family.
     */
    public static boolean isNightOrder(int type) {
        if (type == ORDER_TYPE_NIGHT || type == ORDER_TYPE_NIGHT_BYUNPAY
                || type == ORDER_TYPE_NIGHT_BYUNACCEPT) {
            return true;
        }
        return false;
    }

    /**
     * True only for 6, 7 or 8, so shopping, night and box codes all give false.
     */
    public static boolean isGrdOrder(int type) {
        if (type == ORDER_TYPE_GRD || type == ORDER_TYPE_GRD_BYUNPAY
                || type == ORDER_TYPE_GRD_BYUNACCEPT) {
            return true;
        }
        return false;
    }

    private String masterUserMobile;

    /**
     * Kept apart from masterUserMobile; the Box parser sets only masterUserMobile and leaves this
     * null.
     */
    private String masterUserShowMobile;

    private String admin_id;

    private String masterUserName;

    /**
     * The wly fields mirror the masterUser ones (name, mobile, show mobile), and the Box parser
     * fills none of them.
     */
    private String wlyShowMobile;

    private String wlyUserMobile;

    private String wlyUserName;

    private String id;

    private String order_no;

    private String order_amount;

    private String real_amount;

    private String saved_amount;

    private String create_time;

    private String completion_time;

    /**
     * Null when no buttons were parsed; BoxOrderBeanListJsoner never stores an empty array here.
     */
    private String[] buttons;

    private String cancel_reason;

    private String statusName;

    /**
     * status has a getter but no setter, so only a parser writing the field directly can set it.
     */
    private String status;

    private String payName;

    private String org_id;

    /**
     * Defaults to 0 when the source omits it; it is read and written through getComplaint_status
     * and setComplaint_status.
     */
    private int complaintStatus = 0;

    private String reply;

    private String pay_url;

    private String take_time;

    private String back_time;

    private String book_time;

    private String booking_take_time;

    private String booking_back_time;

    /**
     * No setter exists here; it stays 0 unless a parser writes the field directly.
     */
    private int is_order_book = 0;//1 表示预约订单

    private String complaintTypeName;

    public String getCancel_reason() {
        return cancel_reason;
    }

    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public String getBooking_back_time() {
        return booking_back_time;
    }

    public void setBooking_back_time(String booking_back_time) {
        this.booking_back_time = booking_back_time;
    }

    public String getBooking_take_time() {
        return booking_take_time;
    }

    public void setBooking_take_time(String booking_take_time) {
        this.booking_take_time = booking_take_time;
    }

    public String getBack_time() {
        return back_time;
    }

    public void setBack_time(String back_time) {
        this.back_time = back_time;
    }

    public String getTake_time() {
        return take_time;
    }

    public void setTake_time(String take_time) {
        this.take_time = take_time;
    }

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    /**
     * Set only through setType; no parser in this class fills it, and the value can be passed to
     * isNightOrder or isGrdOrder to classify the order.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBook_time() {
        return book_time;
    }

    public void setBook_time(String book_time) {
        this.book_time = book_time;
    }

    /**
     * The accessors are named AdminId while the field is admin_id; the Box parser never sets it.
     */
    public String getAdminId() {
        return admin_id;
    }

    public void setAdminId(String admin_id) {
        this.admin_id = admin_id;
    }

    public String getReal_amount() {
        return real_amount;
    }

    public void setReal_amount(String real_amount) {
        this.real_amount = real_amount;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getSaved_amount() {
        return saved_amount;
    }

    public void setSaved_amount(String saved_amount) {
        this.saved_amount = saved_amount;
    }

    public String[] getButtons() {
        return buttons;
    }

    public void setButtons(String[] buttons) {
        this.buttons = buttons;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getCompletion_time() {
        return completion_time;
    }

    public void setCompletion_time(String completion_time) {
        this.completion_time = completion_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getMasterUserName() {
        return masterUserName;
    }

    public void setMasterUserName(String masterUserName) {
        this.masterUserName = masterUserName;
    }

    public String getMasterUserMobile() {
        return masterUserMobile;
    }

    public void setMasterUserMobile(String masterUserMobile) {
        this.masterUserMobile = masterUserMobile;
    }

    public String getMasterUserShowMobile() {
        return masterUserShowMobile;
    }

    public void setMasterUserShowMobile(String masterUserShowMobile) {
        this.masterUserShowMobile = masterUserShowMobile;
    }

    public String getWlyUserName() {
        return wlyUserName;
    }

    public void setWlyUserName(String wlyUserName) {
        this.wlyUserName = wlyUserName;
    }

    public String getWlyUserMobile() {
        return wlyUserMobile;
    }

    public void setWlyUserMobile(String wlyUserMobile) {
        this.wlyUserMobile = wlyUserMobile;
    }

    public String getWlyShowMobile() {
        return wlyShowMobile;
    }

    public void setWlyShowMobile(String wlyShowMobile) {
        this.wlyShowMobile = wlyShowMobile;
    }

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public int getComplaint_status() {
        return complaintStatus;
    }

    public void setComplaint_status(int complaint_status) {
        this.complaintStatus = complaint_status;
    }

    public String getComplaintTypeName() {
        return complaintTypeName;
    }

    public void setComplaintTypeName(String complaintTypeName) {
        this.complaintTypeName = complaintTypeName;
    }

    /**
     * Returns true only when is_order_book is exactly 1, so the default 0 and any other value mean
     * not a booking.
     */
    public boolean isBookindOrder() {
        return (is_order_book == 1) ? true : false;
    }

    public static class OrderBeanListJsoner implements Jsoner<ListWrapper<OrderBean>> {

        @Override
        public ListWrapper<OrderBean> build(JsonElement json) {
            // mList is replaced by whatever JsonUtil.toList returns for a List<OrderBean> type
            // token.
            ListWrapper<OrderBean> wrapper = new ListWrapper<OrderBean>();
            wrapper.mList = JsonUtil.toList(json, new TypeToken<List<OrderBean>>() {
            });

            return wrapper;
        }
    }


    public static class BoxOrderBeanListJsoner implements Jsoner<ListWrapper<OrderBean>> {
        @Override
        public ListWrapper<OrderBean> build(JsonElement json) {
            ListWrapper<OrderBean> wrapper = new ListWrapper<OrderBean>();
            // mList starts empty, so the result is never null even when parsing fails at once.
            wrapper.mList = new ArrayList<OrderBean>();
            JSONArray jsonarray = null;
            try {
                // The Gson element is serialized to text and re-parsed with org.json; input that
                // is not an array throws here and the empty list is returned.
                jsonarray = new JSONArray(json.toString());
                if (jsonarray != null && jsonarray.length() > 0) {
                    for (int i = 0; i < jsonarray.length(); i++) {
                        // getJSONObject throws if an element is not an object; the catch then ends
                        // the loop, keeping orders already added and dropping the rest.
                        JSONObject orderjson = jsonarray.getJSONObject(i);
                        OrderBean orderBean = new OrderBean();
                        // The optString defaults keep text fields non-null: missing id, orderNo
                        // and similar keys become empty strings.
                        orderBean.setId(orderjson.optString("id", ""));
                        orderBean.setOrder_no(orderjson.optString("orderNo", ""));
                        orderBean.setPayName(orderjson.optString("payName", ""));
                        orderBean.setStatusName(orderjson.optString("statusName", ""));
                        // Amounts get a ￥ prefix, and a missing orderAmount or realAmount becomes
                        // ￥0.
                        orderBean.setOrder_amount("￥" + orderjson.optString("orderAmount", "0"));
                        orderBean.setReal_amount("￥" + orderjson.optString("realAmount", "0"));
                        // savedAmount is stored only when StringUtil.isZero rejects it, so a zero
                        // saving leaves saved_amount null rather than ￥0.
                        if (!StringUtil.isZero(orderjson.optString("savedAmount", "0"))) {
                            orderBean.setSaved_amount("￥" + orderjson.optString("savedAmount", "0"));
                        }
                        orderBean.setCreate_time(orderjson.optString("createTime", ""));
                        orderBean.setCompletion_time(orderjson.optString("completionTime", ""));

                        // Contact data come from the mobile and acceptName keys and go into the
                        // master user fields.
                        orderBean.setMasterUserMobile(orderjson.optString("mobile", ""));
                        orderBean.setMasterUserName(orderjson.optString("acceptName", ""));

                        // A missing or empty "buttons" array leaves buttons null.
                        JSONArray buttonsJsonArray = orderjson.optJSONArray("buttons");

                        if (buttonsJsonArray != null && buttonsJsonArray.length() > 0) {
                            // The array is sized to the JSON array, and each entry is read with
                            // optString, with empty text as the fallback.
                            String[] button = new String[buttonsJsonArray.length()];
                            for (int j = 0; j < buttonsJsonArray.length(); j++) {
                                button[j] = buttonsJsonArray.optString(j, "");
                            }
                            orderBean.setButtons(button);
                        }

                        wrapper.mList.add(orderBean);
                    }
                }
            } catch (JSONException e) {
                // The stack trace is printed and the partly filled wrapper is returned.
                e.printStackTrace();
            }

            return wrapper;
        }
    }

    /**
     * goodsList and returnsTipInfo have getters only; the Box parser never fills them, so after it
     * they are null.
     */
    public ArrayList<B2CShoppingOrderDetail.Goods> getGoodsList() {
        return goodsList;
    }

    private ArrayList<B2CShoppingOrderDetail.Goods> goodsList;

    public ReturnsTipInfo getReturnsTipInfo() {
        return returnsTipInfo;
    }

    private ReturnsTipInfo returnsTipInfo;

    /**
     * Must be Serializable because it is a non-transient field of the Serializable OrderBean, and
     * Java serialization would otherwise fail once it is set.
     */
    public static class ReturnsTipInfo implements Serializable {
        public String tel;
        public String info;
    }
}
