/*
 * Part of the shop server stand-in (see ShopServer): the mine tab, wallet, recharge, messages, addresses.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class MineRoutes {
    private static final Comparator<JsonObject> NEWEST_FIRST =
            (a, b) -> b.get("create_time").getAsString().compareTo(a.get("create_time").getAsString());

    private MineRoutes() {
    }

    static void register() {
        wallet();
        recharge();
        messages();
        addresses();
    }

    /** Balance and score logs, the running account, red packets and grab coupons. */
    private static void wallet() {
        // user_id, verify_code, start (pages of 10), type ("1" earned, "2" spent) -> [ScoreItem]
        ShopServer.route("user/queryPointLog", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            return Db.page(open(logs("pointLogs", u, req.p("type"))), req.i("start", 0), 10);
        });
        // user_id, verify_code, start (pages of 10), type ("1" income, "2" spending)
        // -> {balance, logList: [BalanceItem]}
        ShopServer.route("user/queryBalanceLog", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonObject out = new JsonObject();
            out.addProperty("balance", u.get("balance").getAsString());
            out.add("logList", Db.page(open(logs("balanceLogs", u, req.p("type"))), req.i("start", 0), 10));
            return out;
        });
        // balanceType (1 balance, 3 score), accountIoType (1 income, 2 spending), start (pages of 10)
        // -> {list: [RunningAccountBean]}. The app sends no user here: the signed-in user's logs of
        // that kind, newest first, without unpaid recharges; kinds kept elsewhere (4, commission)
        // have none here.
        ShopServer.route("jobsUser/getUnifiedAccountLog", req -> {
            JsonObject u = GoodsRoutes.sessionUser(req);
            if (u == null) {
                return Reply.expired();
            }
            int balanceType = req.i("balanceType", 0);
            JsonArray list = new JsonArray();
            String name = balanceType == 1 ? "balanceLogs" : balanceType == 3 ? "pointLogs" : null;
            if (name != null) {
                for (JsonObject l : Db.objects(logs(name, u, req.p("accountIoType")))) {
                    if (l.has("pay_status") && l.get("pay_status").getAsInt() == 0) {
                        continue;
                    }
                    JsonObject o = new JsonObject();
                    o.add("changeSourceName", l.get("action"));
                    o.add("createTimeShow", l.get("create_time"));
                    o.addProperty("money", balanceType == 1 ? l.get("money").getAsDouble() : 0);
                    o.addProperty("point", balanceType == 3 ? l.get("point").getAsInt() : 0);
                    list.add(o);
                }
            }
            JsonObject out = new JsonObject();
            out.add("list", Db.page(list, req.i("start", 0), 10));
            return out;
        });
        // org_id, user_id, verify_code, start (pages of 10), is_expired "1" or is_used "0"/"1"
        // -> [RedPacketBean]: expired ones, or the used or unused ones not yet expired
        ShopServer.route("user/queryCoupon", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            String now = now();
            boolean expired = "1".equals(req.p("is_expired"));
            JsonArray out = new JsonArray();
            for (JsonObject p : Db.objects(Db.where("redPackets", "_user_id", id(u)))) {
                boolean over = p.get("end_time").getAsString().compareTo(now) < 0;
                if (expired ? over : !over && p.get("is_used").getAsString().equals(req.p("is_used", "0"))) {
                    out.add(open(p));
                }
            }
            return Db.page(out, req.i("start", 0), 10);
        });
        // start (pages of 10), areaId -> [GrabCouponRule] of the area, with their grab status
        ShopServer.route("user/queryGrabCoupon", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject r : Db.objects(Db.where("grabCoupons", "_area_id", req.p("areaId")))) {
                out.add(withStatus(r));
            }
            return Db.page(out, req.i("start", 0), 10);
        });
        // ruleId, areaId -> the rule as it stands after the grab. The app sends no user here, so a
        // grab is kept on the rule: the second one is refused.
        ShopServer.route("user/grabCoupon", req -> {
            JsonObject r = Db.find("grabCoupons", "ruleId", req.p("ruleId"));
            if (r == null || !r.get("_area_id").getAsString().equals(req.p("areaId"))) {
                return Reply.fail(201, "该优惠券不存在");
            }
            if (r.get("_collected").getAsBoolean()) {
                return Reply.fail(201, "您已经领取过该优惠券了");
            }
            if (r.get("_left").getAsInt() > 0) {
                r.addProperty("_left", r.get("_left").getAsInt() - 1);
                r.addProperty("_collected", true);
            }
            return withStatus(r);
        });
    }

    /** Recharge by a pay way (which the pay stand-ins leave unpaid) or by a recharge code. */
    private static void recharge() {
        // user_id, verify_code, is_recharge -> {balance, payment_list, mobile_charge_list}
        ShopServer.route("v2/mine/queryPayAndCharge", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonObject out = new JsonObject();
            out.add("balance", u.get("balance"));
            out.add("payment_list", Db.list("rechargePayways"));
            out.add("mobile_charge_list", Db.list("rechargeDenominations"));
            return out;
        });
        // user_id, verify_code, pay_type (a pay way's pay_id), money, token (one-use, from
        // api/generateToken in GoodsRoutes) -> RechargeInfo; the recharge is kept unpaid in the
        // income log until its pay way reports it paid
        ShopServer.route("v3/user/confirmRecharge", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonObject t = Db.find("order_tokens", "token", req.p("token"));
            if (t == null || !id(u).equals(t.get("_user_id").getAsString())) {
                return Reply.fail(201, "请勿重复提交");
            }
            Db.list("order_tokens").remove(t);
            JsonObject way = Db.find("rechargePayways", "pay_id", req.p("pay_type"));
            double money;
            try {
                money = Double.parseDouble(req.p("money"));
            } catch (RuntimeException e) {
                money = 0;
            }
            if (way == null || money <= 0) {
                return Reply.fail(201, way == null ? "不支持该支付方式" : "充值金额有误");
            }
            String no = "R" + (1001 + Db.list("balanceLogs").size());
            income(u, no, "账户充值", money, way.get("pay_id").getAsInt(), 0);
            JsonObject info = new JsonObject();
            info.addProperty("user_id", id(u));
            info.addProperty("no", no);
            info.addProperty("order_no", no);
            info.addProperty("pay_type", way.get("pay_id").getAsInt());
            info.addProperty("amount", req.p("money"));
            info.addProperty("real_amount", req.p("money"));
            return info;
        });
        // user_id, verifyCode, recharge_no, key (md5 of recharge_no + "campus") -> {gatePayParams} for
        // the Alipay SDK (a stand-in that answers unpaid)
        ShopServer.route("api/alipay/recharge/get", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonObject log = Db.find("balanceLogs", "no", req.p("recharge_no"));
            if (log == null || !id(u).equals(log.get("_user_id").getAsString())
                    || !md5(req.p("recharge_no", "") + "campus").equals(req.p("key"))) {
                return Reply.fail(201, "充值单不存在");
            }
            if (log.get("pay_status").getAsInt() != 0) {
                return Reply.fail(201, "该充值单已支付");
            }
            JsonObject out = new JsonObject();
            out.addProperty("gatePayParams", "out_trade_no=\"" + log.get("no").getAsString() + "\"&total_fee=\""
                    + log.get("money").getAsString() + "\"&subject=\"账户充值\"");
            return out;
        });
        // user_id, verify_code, passcode -> {user_id, face_value, balance}: the code's value goes to
        // the balance once; a used code answers 503, an unknown one 201
        ShopServer.route("chargeCard/charge", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonObject card = Db.find("rechargeCards", "passcode", req.p("passcode"));
            if (card == null) {
                return Reply.fail(201, "充值码不存在，请核对后再试");
            }
            if (card.get("_used").getAsBoolean()) {
                return Reply.fail(503, "该充值码已被使用");
            }
            card.addProperty("_used", true);
            double value = card.get("face_value").getAsDouble();
            u.addProperty("balance", u.get("balance").getAsDouble() + value);
            income(u, "C" + card.get("passcode").getAsString(), "充值码充值", value, 0, 1);
            JsonObject out = new JsonObject();
            out.addProperty("user_id", id(u));
            out.add("face_value", card.get("face_value"));
            out.addProperty("balance", u.get("balance").getAsString());
            return out;
        });
    }

    /** The message centre: types with unread counts, lists, read, delete, do-not-disturb. */
    private static void messages() {
        // user_id, userType, verify_code -> [MessageType {code, name, count}] (count = unread)
        ShopServer.route("v201/message/queryShowTypeAndCount", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonArray out = new JsonArray();
            for (JsonObject t : Db.objects(Db.list("messageTypes"))) {
                JsonObject o = t.deepCopy();
                int count = 0;
                for (JsonObject m : messagesOf(u, t.get("code").getAsString())) {
                    count += m.get("status").getAsInt() == 0 ? 1 : 0;
                }
                o.addProperty("count", count);
                out.add(o);
            }
            return out;
        });
        // user_id, verify_code -> the number of unread messages (a JSON number), for the mine and
        // discovery tabs' badge
        ShopServer.route("v2/topic/queryUnreadCount", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            int count = 0;
            for (JsonObject m : Db.objects(Db.where("messages", "_user_id", id(u)))) {
                count += m.get("status").getAsInt() == 0 ? 1 : 0;
            }
            return count;
        });
        // user_id, userType, verify_code, code -> marks that type's messages read
        ShopServer.route("v201/message/readMsg", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            for (JsonObject m : messagesOf(u, req.p("code"))) {
                m.addProperty("status", 1);
            }
            return null;
        });
        // user_id, userType, start, pageSize, code, verify_code -> [MessageContent], newest first
        ShopServer.route("v201/message/queryMessageList", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            List<JsonObject> mine = messagesOf(u, req.p("code"));
            mine.sort(NEWEST_FIRST);
            JsonArray out = new JsonArray();
            for (JsonObject m : mine) {
                out.add(open(m));
            }
            return Db.page(out, req.i("start", 0), req.i("pageSize", 10));
        });
        // user_id, userType, msgId, code, verify_code -> removes the user's message
        ShopServer.route("v201/message/deleteMsgById", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            for (JsonObject m : messagesOf(u, req.p("code"))) {
                if (m.get("id").getAsString().equals(req.p("msgId"))) {
                    Db.list("messages").remove(m);
                    return null;
                }
            }
            return Reply.fail(201, "消息不存在");
        });
        // user_id, userType, verify_code -> MessageDoNotDistrurbTime {do_not_bother, bother_start,
        // bother_end, start: [the 24 hours], end: [the 24 hours]}
        ShopServer.route("v201/message/queryDoNotDistrurbTime", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonObject out = open(setting(u));
            JsonArray hours = new JsonArray();
            for (int h = 0; h < 24; h++) {
                hours.add((h < 10 ? "0" : "") + h + ":00");
            }
            out.addProperty("bother_type", "0");
            out.add("start", hours);
            out.add("end", hours.deepCopy());
            return out;
        });
        // user_id, userType, doNotBother ("1" on, "0" off), verify_code
        ShopServer.route("v201/message/synDoNotDistrurb", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            if (!"0".equals(req.p("doNotBother")) && !"1".equals(req.p("doNotBother"))) {
                return Reply.fail(201, "参数错误");
            }
            setting(u).addProperty("do_not_bother", req.p("doNotBother"));
            return null;
        });
        // user_id, userType, start, end (hours 0-23), verify_code
        ShopServer.route("v201/message/synDoNotDistrurbTime", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            int start = req.i("start", -1);
            int end = req.i("end", -1);
            if (start < 0 || start > 23 || end < 0 || end > 23) {
                return Reply.fail(201, "时间段有误");
            }
            setting(u).addProperty("bother_start", String.valueOf(start));
            setting(u).addProperty("bother_end", String.valueOf(end));
            return null;
        });
    }

    /** Delivery addresses and the code that proves a new receiver mobile. */
    private static void addresses() {
        // verify_code, user_id, area_id (may be empty) -> the user's addresses grouped by delivery
        // point (school area): [AddressItemGroup {areaId, name, value: [AddressItem]}]
        ShopServer.route("user/newQueryAddress", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonArray out = new JsonArray();
            for (JsonObject a : Db.objects(Db.where("addresses", "_user_id", id(u)))) {
                if (req.p("area_id", "").isEmpty() || req.p("area_id").equals(a.get("city").getAsString())) {
                    JsonObject group = null;
                    for (JsonObject g : Db.objects(out)) {
                        group = g.get("areaId").getAsString().equals(a.get("city").getAsString()) ? g : group;
                    }
                    if (group == null) {
                        group = new JsonObject();
                        group.addProperty("areaId", a.get("city").getAsInt());
                        JsonObject school = Db.find("schools", "area_id", a.get("city").getAsString());
                        group.addProperty("name", school != null ? school.get("name").getAsString() : a.get("cityname").getAsString());
                        group.add("value", new JsonArray());
                        out.add(group);
                    }
                    group.getAsJsonArray("value").add(open(a));
                }
            }
            return out;
        });
        // area_id, with verify_code and user_id when the app sends them -> [AddressItem] of that
        // delivery point (only the user's when a user is named; the picker in ChooseAddressActivity
        // names none)
        ShopServer.route("user/queryAddress", req -> {
            JsonObject u = req.user();
            if (u == null && (req.p("verify_code") != null || req.p("user_id") != null)) {
                return Reply.expired();
            }
            JsonArray out = new JsonArray();
            for (JsonObject a : Db.objects(Db.where("addresses", "city", req.p("area_id")))) {
                if (u == null || id(u).equals(a.get("_user_id").getAsString())) {
                    out.add(open(a));
                }
            }
            return out;
        });
        // verify_code, user_id, city (school area), area (dormitory area), building, accept_name,
        // address, mobile, is_default, phoneCode (the code common/identifyingCode sent to a new
        // mobile, in UserRoutes' "mobileCodes") -> data 1 saved, -2 wrong code.
        ShopServer.route("user/addAddressNew", req -> saved(saveAddress(req, null)));
        // the same fields -> {addressInfo: {id}, code: 1} saved, {code: -2} wrong code
        ShopServer.route("user/newAddAddressV2", req -> {
            Object r = saveAddress(req, null);
            if (r instanceof Reply) {
                return r;
            }
            JsonObject out = new JsonObject();
            if (r instanceof JsonObject) {
                JsonObject info = new JsonObject();
                info.add("id", ((JsonObject) r).get("id"));
                out.add("addressInfo", info);
            }
            out.addProperty("code", r instanceof JsonObject ? 1 : -2);
            return out;
        });
        // the same fields plus id -> data 1 saved, -2 wrong code
        ShopServer.route("user/modifyAddressNew", req -> {
            JsonObject u = req.user();
            JsonObject a = Db.find("addresses", "id", req.p("id"));
            if (u != null && (a == null || !id(u).equals(a.get("_user_id").getAsString()))) {
                return Reply.fail(201, "地址不存在");
            }
            return saved(saveAddress(req, a));
        });
        // user_id, id, verify_code -> removes the user's address
        ShopServer.route("user/removeAddress", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonObject a = Db.find("addresses", "id", req.p("id"));
            if (a == null || !id(u).equals(a.get("_user_id").getAsString())) {
                return Reply.fail(201, "地址不存在");
            }
            Db.list("addresses").remove(a);
            return null;
        });
        // user_id, verify_code, area_id, address_id -> that address becomes the default of its
        // delivery point
        ShopServer.route("user/setDefaultAddress", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonObject a = Db.find("addresses", "id", req.p("address_id"));
            if (a == null || !id(u).equals(a.get("_user_id").getAsString())) {
                return Reply.fail(201, "地址不存在");
            }
            for (JsonObject o : Db.objects(Db.where("addresses", "_user_id", id(u)))) {
                if (o.get("city").getAsString().equals(a.get("city").getAsString())) {
                    o.addProperty("is_default", o == a);
                }
            }
            return null;
        });
    }

    /** The data addAddressNew and modifyAddressNew answer: 1 saved, -2 wrong code, or the refusal. */
    private static Object saved(Object r) {
        return r instanceof JsonObject ? 1 : r;
    }

    /**
     * Adds (a == null) or changes an address from the request's fields: the saved address, -2 for
     * a wrong code, or a refusal.
     */
    private static Object saveAddress(Req req, JsonObject a) {
        JsonObject u = req.user();
        if (u == null) {
            return Reply.expired();
        }
        JsonObject area = Db.find("buildings", "area_id", req.p("area"));
        JsonObject building = Db.find("buildings", "area_id", req.p("building"));
        if (area == null || !req.p("city", "").equals(area.get("_parent_id").getAsString())
                || building == null || !req.p("area").equals(building.get("_parent_id").getAsString())) {
            return Reply.fail(201, "请选择宿舍区和楼栋");
        }
        if (req.p("accept_name", "").trim().isEmpty() || !req.p("mobile", "").matches("1\\d{10}")) {
            return Reply.fail(201, "请填写收货人和正确的手机号");
        }
        if (!req.p("phoneCode", "").isEmpty()) {
            JsonObject c = Db.find("mobileCodes", "mobile", req.p("mobile"));
            if (c == null || !c.get("code").getAsString().equals(req.p("phoneCode"))) {
                return -2;
            }
            Db.list("mobileCodes").remove(c);
        }
        if (a == null) {
            a = new JsonObject();
            a.addProperty("id", Db.nextId("addresses", "id"));
            a.addProperty("user_id", id(u));
            a.addProperty("_user_id", id(u));
            Db.list("addresses").add(a);
        }
        JsonObject school = Db.find("schools", "area_id", req.p("city"));
        a.addProperty("accept_name", req.p("accept_name").trim());
        a.addProperty("mobile", req.p("mobile"));
        a.addProperty("city", req.p("city"));
        a.addProperty("cityname", school != null ? school.get("name").getAsString() : "");
        a.addProperty("area", req.p("area"));
        a.addProperty("areaname", area.get("area_name").getAsString());
        a.addProperty("building", building.get("area_id").getAsInt());
        a.addProperty("buildingname", building.get("area_name").getAsString());
        a.addProperty("address", req.p("address", ""));
        boolean isDefault = "1".equals(req.p("is_default"));
        for (JsonObject o : Db.objects(Db.where("addresses", "_user_id", id(u)))) {
            // The first address of a delivery point is its default; a new default replaces the old.
            if (o != a && o.get("city").getAsString().equals(req.p("city")) && isDefault) {
                o.addProperty("is_default", false);
            }
        }
        boolean other = false;
        for (JsonObject o : Db.objects(Db.where("addresses", "_user_id", id(u)))) {
            other |= o != a && o.get("city").getAsString().equals(req.p("city")) && o.get("is_default").getAsBoolean();
        }
        a.addProperty("is_default", isDefault || !other);
        return a;
    }

    /** A recharge in the user's balance income log (pay_status 0 = not paid yet). */
    private static void income(JsonObject u, String no, String action, double money, int payType, int payStatus) {
        JsonObject log = new JsonObject();
        log.addProperty("no", no);
        log.addProperty("user_id", id(u));
        log.addProperty("action", action);
        log.addProperty("action_logo", "chongzhi");
        log.addProperty("create_time", now());
        log.addProperty("money", money);
        log.addProperty("pay_type", payType);
        log.addProperty("pay_status", payStatus);
        log.addProperty("_user_id", id(u));
        log.addProperty("_type", "1");
        Db.list("balanceLogs").add(log);
    }

    /** The user's log entries of a type ("1" income, "2" spending), newest first. */
    private static JsonArray logs(String list, JsonObject u, String type) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject l : Db.objects(Db.where(list, "_user_id", id(u)))) {
            if (l.get("_type").getAsString().equals(type)) {
                mine.add(l);
            }
        }
        mine.sort(NEWEST_FIRST);
        JsonArray out = new JsonArray();
        mine.forEach(out::add);
        return out;
    }

    /** The user's messages of a type ("0" activities, "1" notices). */
    private static List<JsonObject> messagesOf(JsonObject u, String code) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : Db.objects(Db.where("messages", "_user_id", id(u)))) {
            if (m.get("_code").getAsString().equals(code)) {
                out.add(m);
            }
        }
        return out;
    }

    /** The user's do-not-disturb setting (off, 22:00 to 07:00, until the user changes it). */
    private static JsonObject setting(JsonObject u) {
        JsonObject s = Db.find("messageSettings", "_user_id", id(u));
        if (s == null) {
            s = new JsonObject();
            s.addProperty("do_not_bother", "0");
            s.addProperty("bother_start", "22");
            s.addProperty("bother_end", "7");
            s.addProperty("_user_id", id(u));
            Db.list("messageSettings").add(s);
        }
        return s;
    }

    /** A grab rule as the app reads it: its fields with status, description and progress. */
    private static JsonObject withStatus(JsonObject r) {
        JsonObject o = open(r);
        int total = r.get("_total").getAsInt();
        int left = r.get("_left").getAsInt();
        String status = r.get("_collected").getAsBoolean() ? "COLLECTED" : left > 0 ? "REMAINING" : "OVER";
        o.addProperty("status", status);
        // statusAction is the row's button text and, after a grab, the result dialog's message.
        o.addProperty("statusDesc", "COLLECTED".equals(status) ? "领取成功" : "OVER".equals(status) ? "抢完了" : "剩余" + left + "张");
        o.addProperty("statusAction", "COLLECTED".equals(status) ? "去使用" : "OVER".equals(status) ? "已抢光" : "立即领取");
        o.addProperty("progressValue", total == 0 ? 100.0 : (total - left) * 100.0 / total);
        return o;
    }

    private static String id(JsonObject u) {
        return u.get("user_id").getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String md5(String s) throws Exception {
        StringBuilder out = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    /** A copy without the server's own "_" fields. */
    private static JsonObject open(JsonObject o) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                out.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return out;
    }

    private static JsonArray open(JsonArray a) {
        JsonArray out = new JsonArray();
        for (JsonObject o : Db.objects(a)) {
            out.add(open(o));
        }
        return out;
    }
}
