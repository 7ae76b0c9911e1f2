/*
 * Part of the shop server stand-in (see ShopServer): my orders, order details and their actions, express parcels.
 *
 * The orders are the shared "orders" list (see GoodsRoutes.newOrder, NightRoutes.placeOrder): each
 * item is a row of the order list (OrderBean) with "_user_id", "_kind" and the detail under
 * "_detail". Status "1" is unpaid, "2" paid, "3" on its way, "4" done, "5" cancelled; an order can
 * be cancelled while its buttons hold "cancel" and confirmed while they hold "confirmDelivery".
 * Express parcels ("_kind" "express") are rows of the express list (B2CExpressOrder) with their
 * detail (B2CExpressOrderDetail) under "_detail"; the seed's "express" object holds the carriers,
 * weights and fees, pick-up points, delivery times and the campuses that have the service.
 * Paying again goes through GoodsRoutes' pay routes, which find any unpaid ("status" "1") order.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class OrderRoutes {
    private OrderRoutes() {
    }

    static void register() {
        lists();
        actions();
        lookUps();
        express();
    }

    // ---- order lists and details ----

    private static void lists() {
        // orgId, qType (1 all, 2 shop, 3 night, 4 group buying, 5 box), qStatus (1 all, 2 not yet
        // received, 3 unpaid), start, limit, currentFlag (1: this month's only) -> the session
        // user's orders, newest first (OrderBean)
        ShopServer.route("order/query/listOrder", req -> {
            JsonObject u = sessionUser(req);
            if (u == null) {
                return Reply.expired();
            }
            String[] kinds = {null, null, "shop", "night", "grd", "box"};
            int type = req.i("qType", 1);
            String kind = type >= 0 && type < kinds.length ? kinds[type] : null;
            JsonArray rows = rows(u, req.p("orgId"), kind, req.i("qStatus", 1));
            if (req.i("currentFlag", 0) == 1) {
                String month = new SimpleDateFormat("yyyy-MM").format(new Date());
                JsonArray current = new JsonArray();
                for (JsonObject o : Db.objects(rows)) {
                    if (str(o, "create_time") != null && str(o, "create_time").startsWith(month)) {
                        current.add(o);
                    }
                }
                rows = current;
            }
            return Db.page(rows, req.i("start", 0), req.i("limit", 10));
        });
        // type (0-2 shop all / unpaid / not received, 3-5 night, 6-8 group buying), user_id,
        // verify_code, start, limit, period, org_id, area_id -> the user's orders (OrderBean)
        ShopServer.route("v2/orderNew/queryOrderList", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            int type = req.i("type", 0);
            String kind = new String[]{"shop", "night", "grd"}[Math.max(0, Math.min(2, type / 3))];
            int[] status = {1, 3, 2};
            return Db.page(rows(u, req.p("org_id"), kind, status[Math.max(0, type) % 3]), req.i("start", 0), req.i("limit", 10));
        });
        // user_id, id, order_no, verify_code -> the detail of a shop order (B2CShoppingOrderDetail)
        ShopServer.route("v3/orderNew/detail", req -> detail(req, req.p("id")));
        // user_id, id, order_no, verify_code -> the detail of a group-buying order
        ShopServer.route("dnd/order/detail", req -> detail(req, req.p("id")));
        // user_id, order_id, order_no, verify_code -> the detail of a night order
        ShopServer.route("v2/nightOrder/detail", req -> detail(req, req.p("order_id")));
    }

    /** The rows of a user's orders of one kind (null: every kind but express) and status filter. */
    private static JsonArray rows(JsonObject u, String org, String kind, int qStatus) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : Db.objects(Db.where("orders", "_user_id", id(u)))) {
            String k = str(o, "_kind");
            String status = str(o, "status");
            boolean kindOk = kind == null ? !"express".equals(k) : kind.equals(k);
            boolean orgOk = org == null || str(o, "org_id") == null || org.equals(str(o, "org_id"));
            boolean statusOk = qStatus == 2 ? "2".equals(status) || "3".equals(status)
                    : qStatus != 3 || "1".equals(status);
            if (kindOk && orgOk && statusOk) {
                list.add(o);
            }
        }
        list.sort((a, b) -> Long.compare(Long.parseLong(b.get("id").getAsString()), Long.parseLong(a.get("id").getAsString())));
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            JsonObject row = open(o);
            if (!row.has("type") && "box".equals(str(o, "_kind"))) {
                row.addProperty("type", 5);
            }
            out.add(row);
        }
        return out;
    }

    private static Object detail(Req req, String orderId) {
        JsonObject u = req.user();
        if (u == null) {
            return Reply.expired();
        }
        JsonObject o = own(u, orderId, req.p("order_no"));
        return o == null ? Reply.fail(201, "订单不存在") : o.get("_detail");
    }

    // ---- cancelling, confirming ----

    private static void actions() {
        // user_id, verify_code, order_id, order_no -> a shop or group-buying order cancelled
        ShopServer.route("v2/orderNew/cancel", req -> cancel(req, false));
        // user_id, verify_code, order_id, order_no -> a night order cancelled
        ShopServer.route("v2/nightOrder/cancel", req -> cancel(req, true));
        // user_id, verify_code, evaluation_score, user_postscript, order_no, order_id -> a shop or
        // group-buying order received and rated; 201 when it is not on its way to the user
        ShopServer.route("v2/orderNew/confirmAcceptOrder", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonObject o = own(u, req.p("order_id"), req.p("order_no"));
            if (o == null || "night".equals(str(o, "_kind"))) {
                return Reply.fail(404, "订单不存在");
            }
            if (!has(o, "confirmDelivery")) {
                return Reply.fail(201, "订单还未配送，不能确认收货");
            }
            JsonObject info = o.getAsJsonObject("_detail").getAsJsonObject("info");
            info.addProperty("evaluation_score", req.p("evaluation_score", ""));
            info.addProperty("user_postscript", req.p("user_postscript", ""));
            received(o);
            return Reply.ok(null);
        });
        // user_id, verify_code, order_id -> a night order received; 400 when it is not on its way
        ShopServer.route("v2/nightOrder/confirmAcceptOrder", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonObject o = own(u, req.p("order_id"), null);
            if (o == null || !"night".equals(str(o, "_kind"))) {
                return Reply.fail(404, "订单不存在");
            }
            if (!has(o, "confirmDelivery")) {
                return Reply.fail(400, "订单还未配送，不能确认收货");
            }
            received(o);
            return Reply.ok(null);
        });
    }

    private static Object cancel(Req req, boolean night) {
        JsonObject u = req.user();
        if (u == null) {
            return Reply.expired();
        }
        JsonObject o = own(u, req.p("order_id"), req.p("order_no"));
        if (o == null || night != "night".equals(str(o, "_kind"))) {
            return Reply.fail(404, "订单不存在");
        }
        if (!has(o, "cancel")) {
            return Reply.fail(201, "订单当前状态不能取消");
        }
        restock(o);
        double back = refundBalance(u, o);
        JsonArray buttons = new JsonArray();
        if (back > 0) {
            buttons.add("queryRefund");
        }
        String now = now();
        o.addProperty("status", "5");
        o.addProperty("statusName", "已取消");
        o.addProperty("cancel_reason", "您已取消订单");
        o.addProperty("completion_time", now);
        setButtons(o, buttons);
        o.getAsJsonObject("_detail").getAsJsonObject("info").addProperty("completion_time", now);
        return Reply.ok(null);
    }

    /** Puts the goods of a cancelled order back on the shelf they came from. */
    private static void restock(JsonObject o) {
        String kind = str(o, "_kind");
        for (JsonObject line : Db.objects(o.getAsJsonArray("goodsList"))) {
            String id = line.get("goods_id").getAsString();
            int n = line.get("goods_nums").getAsInt();
            JsonObject g = "night".equals(kind) ? Db.find("BUNDLE".equals(str(line, "goods_type")) ? "night_bundles" : "night_goods", "id", id)
                    : Db.find("grd".equals(kind) ? "grd_goods" : "goods", "id", id);
            String field = "grd".equals(kind) ? "store_nums" : "stock";
            if (g != null && g.has(field)) {
                g.addProperty(field, g.get(field).getAsInt() + n);
            }
        }
    }

    /** Gives back what the balance paid of an order (its "_paid_by_balance"); returns the amount. */
    private static double refundBalance(JsonObject u, JsonObject o) {
        double paid = o.has("_paid_by_balance") ? o.get("_paid_by_balance").getAsDouble() : 0;
        if (paid > 0) {
            u.addProperty("balance", money(u.get("balance").getAsDouble() + paid));
            o.addProperty("_paid_by_balance", 0.0);
            JsonObject refund = new JsonObject();
            refund.addProperty("amount", paid);
            refund.addProperty("way", "余额");
            refund.addProperty("time", now());
            o.add("_refund", refund);
        }
        return paid;
    }

    private static void received(JsonObject o) {
        String now = now();
        JsonArray buttons = new JsonArray();
        if ("shop".equals(str(o, "_kind"))) {
            buttons.add("buyAgain");
        }
        o.addProperty("status", "4");
        o.addProperty("statusName", "已完成");
        o.addProperty("completion_time", now);
        setButtons(o, buttons);
        o.getAsJsonObject("_detail").getAsJsonObject("info").addProperty("completion_time", now);
    }

    // ---- the logistics and refund pages ----

    private static void lookUps() {
        // userId, verifyCode, areaId, orgId, orderId -> the page of where the order's goods are
        ShopServer.route("dnd/order/queryExpress", req -> {
            JsonObject o = pageOrder(req);
            if (o == null) {
                return Reply.page("订单不存在");
            }
            StringBuilder lines = new StringBuilder();
            for (JsonObject step : Db.objects(o.has("_logistics") ? o.getAsJsonArray("_logistics") : new JsonArray())) {
                lines.append("<p>").append(str(step, "time")).append(" ").append(str(step, "text")).append("</p>");
            }
            return page("查看物流", "订单 " + str(o, "order_no"), lines.length() == 0 ? "<p>暂无物流信息</p>" : lines.toString());
        });
        // userId, verifyCode, areaId, orgId, orderId -> the page of what was refunded of the order
        ShopServer.route("dnd/order/queryRefund", req -> {
            JsonObject o = pageOrder(req);
            if (o == null) {
                return Reply.page("订单不存在");
            }
            JsonObject r = o.has("_refund") ? o.getAsJsonObject("_refund") : null;
            return page("退款信息", "订单 " + str(o, "order_no"), r == null ? "<p>该订单没有退款</p>"
                    : "<p>退款金额：" + r.get("amount").getAsDouble() + "元，已退回" + str(r, "way") + "</p><p>退款时间："
                    + str(r, "time") + "</p>");
        });
    }

    /** The order a page asks about, when the page's user (userId with verifyCode) owns it. */
    private static JsonObject pageOrder(Req req) {
        JsonObject u = req.user();
        if (u == null || !id(u).equals(req.p("userId"))) {
            return null;
        }
        return own(u, req.p("orderId"), null);
    }

    private static Reply page(String title, String head, String body) {
        return Reply.bytes("text/html; charset=UTF-8", ("<html><head><title>" + title + "</title></head><body><h1>" + head
                + "</h1>" + body + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ---- express parcels ----

    private static void express() {
        // area_id -> rescode 200 when the campus has the express service, else 404
        ShopServer.route("delivery/checkAuth", req -> {
            for (JsonElement a : service().getAsJsonArray("_area_ids")) {
                if (a.getAsString().equals(req.p("area_id"))) {
                    return Reply.ok(null);
                }
            }
            return Reply.fail(404, "当前学校暂未开通快递服务");
        });
        // user_id, org_id, area_id, client, verify_code -> the form: the user's addresses,
        // carriers, weights with their fees, pick-up points, delivery times and pay ways
        // (B2CExpressPrepareOrder)
        ShopServer.route("express/prepareForm", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonObject s = service();
            JsonObject out = open(s);
            JsonArray addresses = new JsonArray();
            for (JsonObject a : Db.objects(Db.where("addresses", "_user_id", id(u)))) {
                addresses.add(open(a));
            }
            out.add("userAddressList", addresses);
            out.add("freightTemplateList", s.get("freightList"));
            out.addProperty("agreement_url", "http://" + System.getProperty("sale.server.host", "localhost:8080") + "/express/agreement");
            JsonArray times = new JsonArray();
            for (String day : days()) {
                JsonObject t = new JsonObject();
                t.add(day, s.get("_slots"));
                times.add(t);
            }
            out.add("timeLineList", times);
            return out;
        });
        // -> the service agreement page the form links to
        ShopServer.route("express/agreement", req -> Reply.page("快递服务协议"));
        // user_id, org_id, area_id, itemsInfo (JSON list of {phone, name, deliveryId, freightId}),
        // fixedPlace, fixedPlaceId, address_id, pay_id, is_use_balance, client, postscript,
        // verify_code, booking_delivery_date, timeline_id, pay_password -> the new express order
        // (B2CExpressGenerationOrder); the balance pays what it can once the pay password is right
        ShopServer.route("express/generate", OrderRoutes::generateExpress);
        // user_id, verify_code, start -> a page of 10 of the user's express orders (B2CExpressOrder)
        ShopServer.route("express/listByUserId", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            List<JsonObject> list = Db.objects(Db.where("orders", "_user_id", id(u)));
            list.removeIf(o -> !"express".equals(str(o, "_kind")));
            list.sort((a, b) -> Long.compare(Long.parseLong(b.get("id").getAsString()), Long.parseLong(a.get("id").getAsString())));
            JsonArray out = new JsonArray();
            for (JsonObject o : list) {
                out.add(open(o));
            }
            return Db.page(out, req.i("start", 0), 10);
        });
        // order_id, verify_code, user_id -> the express order's detail (B2CExpressOrderDetail)
        ShopServer.route("express/detail", req -> {
            JsonObject o = expressOrder(req);
            if (o == null) {
                return req.user() == null ? Reply.expired() : Reply.fail(404, "订单不存在");
            }
            return o.get("_detail");
        });
        // user_id, order_id, verify_code -> rescode 200 cancelled (the balance paid goes back),
        // 400 no longer cancellable, 404 no such order
        ShopServer.route("express/cancel", req -> {
            JsonObject o = expressOrder(req);
            if (o == null) {
                return req.user() == null ? Reply.expired() : Reply.fail(404, "订单不存在");
            }
            if (!has(o, "cancel")) {
                return Reply.fail(400, "该订单状态不可以取消");
            }
            refundBalance(req.user(), o);
            o.addProperty("status", "5");
            o.addProperty("statusName", "已取消");
            setButtons(o, new JsonArray());
            return Reply.ok(null);
        });
        // order_id, user_id, verify_code -> rescode 200 received, 403 already, 400 not yet
        // delivered, 404 no such order
        ShopServer.route("express/userConfirm", req -> {
            JsonObject o = expressOrder(req);
            if (o == null) {
                return req.user() == null ? Reply.expired() : Reply.fail(404, "订单不存在");
            }
            if ("4".equals(str(o, "status"))) {
                return Reply.fail(403, "订单已确认收货");
            }
            if (!has(o, "confirmDelivery")) {
                return Reply.fail(400, "该订单状态不可以确认收货");
            }
            JsonArray buttons = new JsonArray();
            buttons.add("evaluate");
            o.addProperty("status", "4");
            o.addProperty("statusName", "已完成");
            setButtons(o, buttons);
            o.getAsJsonObject("_detail").addProperty("completion_time", now());
            return Reply.ok(null);
        });
        // order_id, user_id, score, verify_code -> rescode 200 rated, 403 already, 400 not yet
        // received, 404 no such order
        ShopServer.route("express/rate", req -> {
            JsonObject o = expressOrder(req);
            if (o == null) {
                return req.user() == null ? Reply.expired() : Reply.fail(404, "订单不存在");
            }
            if (o.getAsJsonObject("_detail").get("score").getAsFloat() > 0) {
                return Reply.fail(403, "订单已评分");
            }
            if (!has(o, "evaluate")) {
                return Reply.fail(400, "该订单状态不可以评分");
            }
            o.getAsJsonObject("_detail").addProperty("score", req.i("score", 0));
            setButtons(o, new JsonArray());
            return Reply.ok(null);
        });
    }

    private static Object generateExpress(Req req) {
        JsonObject u = req.user();
        if (u == null) {
            return Reply.expired();
        }
        JsonObject s = service();
        JsonArray items = new JsonArray();
        double total = 0;
        JsonArray asked;
        try {
            asked = JsonParser.parseString(req.p("itemsInfo", "[]")).getAsJsonArray();
        } catch (RuntimeException e) {
            asked = new JsonArray();
        }
        String place = req.p("fixedPlace", "").trim();
        for (JsonObject item : Db.objects(asked)) {
            JsonObject carrier = item(s, "carrierList", str(item, "deliveryId"));
            JsonObject freight = item(s, "freightList", str(item, "freightId"));
            if (isEmpty(str(item, "name")) || isEmpty(str(item, "phone")) || carrier == null || freight == null) {
                return Reply.fail(201, "请您完善第" + (items.size() + 1) + "条快递单信息");
            }
            JsonObject parcel = new JsonObject();
            parcel.add("item_accept_name", item.get("name"));
            parcel.add("item_phone", item.get("phone"));
            parcel.add("delivery_name", carrier.get("text"));
            parcel.add("name", freight.get("text"));
            parcel.addProperty("fixed_place", place);
            items.add(parcel);
            total += Double.parseDouble(freight.get("fee").getAsString());
        }
        if (items.size() == 0) {
            return Reply.fail(201, "快递单信息不完整");
        }
        if (place.isEmpty()) {
            return Reply.fail(201, "请您填写或者选择快递接收点");
        }
        JsonObject address = Db.find("addresses", "id", req.p("address_id", ""));
        if (address == null || !id(u).equals(str(address, "_user_id"))) {
            return Reply.fail(201, "请您填写快递单送货地址");
        }
        total = money(total);
        double balance = u.get("balance").getAsDouble();
        double byBalance = "true".equals(req.p("is_use_balance")) ? Math.min(balance, total) : 0;
        if (byBalance > 0) {
            Reply pass = GoodsRoutes.checkPayPassword(u, req.p("pay_password"));
            if (pass != null) {
                return pass;
            }
            u.addProperty("balance", money(balance - byBalance));
        }
        boolean paid = byBalance >= total;
        String payId = paid ? "2" : req.p("pay_id", "1");
        JsonObject payWay = item(s, "paymentList", payId);
        String payName = paid ? "余额支付" : payWay == null ? "" : payWay.get("pay_name").getAsString();
        long id = Db.nextId("orders", "id");
        String now = now();
        String no = "E" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id;
        JsonArray buttons = new JsonArray();
        if (!paid) {
            buttons.add("pay");
        }
        buttons.add("cancel");
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(id));
        o.addProperty("order_no", no);
        o.addProperty("create_time", now);
        o.addProperty("status", paid ? "2" : "1");
        o.addProperty("statusName", paid ? "待取件" : "待支付");
        o.addProperty("pay_type", Integer.parseInt(payId));
        o.addProperty("real_amount", total);
        o.addProperty("total_package", items.size());
        o.addProperty("wly_name", "");
        o.addProperty("wly_phone", "");
        o.addProperty("_user_id", id(u));
        o.addProperty("_kind", "express");
        o.addProperty("_pay_type", Integer.parseInt(payId));
        o.addProperty("_paid_by_balance", byBalance);
        JsonObject slot = item(s, "_slots", req.p("timeline_id", ""));
        o.addProperty("_delivery_time", slot == null ? "正常送达" : req.p("booking_delivery_date", "") + " " + str(slot, "timeline"));
        JsonObject d = new JsonObject();
        d.add("accept_name", address.get("accept_name"));
        d.add("mobile", address.get("mobile"));
        d.addProperty("address", str(address, "areaname") + "  " + str(address, "buildingname") + "  " + str(address, "address"));
        d.addProperty("postscript", req.p("postscript", ""));
        d.addProperty("create_time", now);
        d.addProperty("completion_time", "");
        d.addProperty("payName", payName);
        d.addProperty("real_amount", total);
        d.addProperty("score", 0);
        d.add("items", items);
        o.add("_detail", d);
        setButtons(o, buttons);
        Db.list("orders").add(o);
        JsonObject out = new JsonObject();
        out.add("area_id", ShopServer.json(req.p("area_id")));
        out.add("client", ShopServer.json(req.p("client")));
        out.addProperty("promo_code", "");
        out.addProperty("postscript", req.p("postscript", ""));
        out.addProperty("order_no", no);
        out.addProperty("pay_type", payId);
        out.addProperty("type", "express");
        out.addProperty("pay_status", paid ? "1" : "0");
        return out;
    }

    /** The express order the request names (order_id), when it is the token's user's. */
    private static JsonObject expressOrder(Req req) {
        JsonObject u = req.user();
        if (u == null) {
            return null;
        }
        JsonObject o = own(u, req.p("order_id"), null);
        return o != null && "express".equals(str(o, "_kind")) ? o : null;
    }

    /** The express service's settings (the seed's "express"). */
    private static JsonObject service() {
        return Db.obj("express");
    }

    /** The entry of one of the service's lists with the given id. */
    private static JsonObject item(JsonObject s, String list, String id) {
        for (JsonObject e : Db.objects(s.getAsJsonArray(list))) {
            if (e.get(list.equals("paymentList") ? "pay_id" : "id").getAsString().equals(id)) {
                return e;
            }
        }
        return null;
    }

    /** Today and tomorrow, the days a parcel can be brought at a chosen time. */
    private static List<String> days() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        List<String> out = new ArrayList<>();
        out.add(f.format(c.getTime()));
        c.add(Calendar.DAY_OF_MONTH, 1);
        out.add(f.format(c.getTime()));
        return out;
    }

    // ---- helpers ----

    /** The user's order with that id (or, without an id, that order number), or null. */
    private static JsonObject own(JsonObject u, String orderId, String orderNo) {
        JsonObject o = !isEmpty(orderId) ? Db.find("orders", "id", orderId) : !isEmpty(orderNo) ? Db.find("orders", "order_no", orderNo) : null;
        return o != null && id(u).equals(str(o, "_user_id")) ? o : null;
    }

    private static boolean has(JsonObject o, String button) {
        for (JsonElement b : o.getAsJsonArray("buttons")) {
            if (button.equals(b.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** Sets the buttons of the row and of its detail alike. */
    private static void setButtons(JsonObject o, JsonArray buttons) {
        o.add("buttons", buttons);
        o.getAsJsonObject("_detail").add("buttons", buttons.deepCopy());
    }

    /**
     * The user a call without a token is for: the signed-in user (the shop's server kept a
     * session); with verify_code, the user of that token.
     */
    private static JsonObject sessionUser(Req req) {
        if (req.p("verify_code") != null) {
            return req.user();
        }
        for (JsonObject u : Db.objects(Db.list("users"))) {
            if (str(u, "verify_code") != null) {
                return u;
            }
        }
        return null;
    }

    /** A stored item without the server's own "_" fields. */
    private static JsonObject open(JsonObject o) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                out.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return out;
    }

    private static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String id(JsonObject u) {
        return u.get("user_id").getAsString();
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
