/*
 * Part of the shop server stand-in (see ShopServer): the night store (stores of a building, their
 * goods and bundles, prepared and placed night orders, the user's default address).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class NightRoutes {
    private NightRoutes() {
    }

    static void register() {
        // area_id (a dormitory area, child of the school in "buildings") -> its buildings with status
        ShopServer.route("v2/nightStoreCommon/queryBuildingList", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : Db.objects(Db.where("buildings", "_parent_id", req.p("area_id")))) {
                JsonArray opening = new JsonArray();
                JsonArray sleeping = new JsonArray();
                for (JsonObject s : stores(b.get("area_id").getAsInt())) {
                    ("Opening".equals(s.get("status_name").getAsString()) ? opening : sleeping).add(s.get("store_name"));
                }
                JsonObject item = new JsonObject();
                item.addProperty("building_id", b.get("area_id").getAsInt());
                item.addProperty("building_name", b.get("area_name").getAsString());
                item.addProperty("status", opening.size() > 0 ? 1 : sleeping.size() > 0 ? 2 : 0);
                item.addProperty("status_name", opening.size() > 0 ? "Opening" : sleeping.size() > 0 ? "Sleeping" : "Constructing");
                item.addProperty("status_img", "");
                item.add("openingStores", opening);
                item.add("unOpeningStores", sleeping);
                out.add(item);
            }
            return out;
        });
        // building_id -> the stores that deliver to it
        ShopServer.route("v2/nightStoreCommon/queryBuildingStoreList", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject s : stores(req.i("building_id", 0))) {
                out.add(open(s));
            }
            return out;
        });
        // verify_code, user_id, area_id, org_id -> where the home entry goes: the store(s) of the
        // building of the user's default address, else the building picker
        ShopServer.route("v2/nightOrder/enterNightStore", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonObject out = new JsonObject();
            out.addProperty("forward", "BUILDING");
            JsonObject a = defaultAddress(u);
            if (a != null && a.has("building") && a.get("building").getAsInt() != 0) {
                List<JsonObject> list = stores(a.get("building").getAsInt());
                JsonObject ua = new JsonObject();
                ua.addProperty("area", a.has("area") ? a.get("area").getAsInt() : 0);
                ua.add("areaname", a.get("areaname"));
                ua.addProperty("building", a.get("building").getAsInt());
                ua.add("buildingname", a.get("buildingname"));
                out.add("user_address", ua);
                if (list.size() == 1) {
                    out.addProperty("forward", "STORE");
                    out.add("store_basic_info", open(list.get(0)));
                    out.add("store_goods_category", list.get(0).get("_categories"));
                } else if (list.size() > 1) {
                    JsonArray sl = new JsonArray();
                    for (JsonObject s : list) {
                        sl.add(open(s));
                    }
                    out.addProperty("forward", "STORE_LIST");
                    out.add("store_list", sl);
                }
            }
            return out;
        });
        // verify_code, user_id, area_id -> [the user's default address]
        ShopServer.route("user/queryDefaultAddress", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonArray out = new JsonArray();
            JsonObject a = defaultAddress(u);
            if (a != null) {
                out.add(open(a));
            }
            return out;
        });
        // store_id -> {store_basic_info, store_goods_category}
        ShopServer.route("v2/nightStoreCommon/queryNightStore", req -> {
            JsonObject s = Db.find("night_stores", "store_id", req.p("store_id"));
            if (s == null) {
                return Reply.fail(2002, "没有找到这家店铺");
            }
            JsonObject out = new JsonObject();
            out.add("store_basic_info", open(s));
            out.add("store_goods_category", s.get("_categories"));
            return out;
        });
        // store_id, category_code (SINGLE, BUNDLE or a category), start, limit -> a page of goods
        ShopServer.route("v2/nightStoreCommon/queryGoodsList", req -> {
            String code = req.p("category_code", "SINGLE");
            JsonArray all = new JsonArray();
            for (JsonObject g : Db.objects(Db.where("BUNDLE".equals(code) ? "night_bundles" : "night_goods", "_store_id", req.p("store_id")))) {
                if ("BUNDLE".equals(code) || "SINGLE".equals(code) || code.equals(g.get("_category").getAsString())) {
                    all.add(open(g));
                }
            }
            return Db.page(all, req.i("start", 0), req.i("limit", 10));
        });
        // bundle_id -> the goods in a store's bundle
        ShopServer.route("v2/nightStoreCommon/queryBundleGoodsItemList", req -> bundleItems(req.p("bundle_id")));
        // bundle_id -> the goods in an ordered bundle
        ShopServer.route("v2/nightOrder/queryOrderBundleGoodsItemList", req -> bundleItems(req.p("bundle_id")));
        // store_id, building_id, goods_list / bundle_goods_list ("id:num,..."), and user_id +
        // verify_code when the bundle page asks -> the order as the confirm pages read it
        ShopServer.route("v2/nightOrder/preGenerate", req -> {
            JsonObject u = null;
            if (req.p("verify_code") != null) {
                u = req.user();
                if (u == null) {
                    return Reply.expired();
                }
            }
            Object lines = lines(req.p("store_id"), req.p("goods_list"), req.p("bundle_goods_list"));
            if (lines instanceof Reply) {
                return lines;
            }
            JsonArray goods = (JsonArray) lines;
            JsonArray addresses = new JsonArray();
            if (u != null) {
                JsonArray mine = Db.where("addresses", "_user_id", u.get("user_id").getAsString());
                if (mine.size() == 0) {
                    return Reply.fail(3001, "请先添加收货地址");
                }
                for (JsonObject a : Db.objects(mine)) {
                    if (a.has("building") && a.get("building").getAsString().equals(req.p("building_id"))) {
                        addresses.add(open(a));
                    }
                }
                if (addresses.size() == 0) {
                    return Reply.fail(3000, "当前地址与默认收货地址不一致");
                }
            }
            double total = total(goods);
            JsonObject out = new JsonObject();
            out.add("userAddressList", addresses);
            out.add("goodsList", goods);
            out.add("paymentList", Db.list("night_payments"));
            out.addProperty("goods_total_price", total);
            out.addProperty("total_price", total);
            out.addProperty("final_total_price", total);
            out.addProperty("discount", 0.0);
            out.addProperty("discount_info", "");
            return out;
        });
        // the order: user, store, goods, an address (address_id, or roomNo + mobile), pay_id,
        // is_use_balance and the pay password -> GenerateOrder; it goes into "orders"
        ShopServer.route("v2/nightOrder/generate", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            Object lines = lines(req.p("night_store_id"), req.p("goods_list"), req.p("bundle_goods_list"));
            if (lines instanceof Reply) {
                return lines;
            }
            JsonArray goods = (JsonArray) lines;
            JsonObject address = Db.find("addresses", "id", req.p("address_id"));
            if (address != null && !u.get("user_id").getAsString().equals(address.get("_user_id").getAsString())) {
                address = null;
            }
            if (address == null && (req.p("roomNo") == null || req.p("mobile") == null)) {
                return Reply.fail(3001, "请先添加收货地址");
            }
            double total = total(goods);
            Object paid = useBalance(u, total, "true".equals(req.p("is_use_balance")), req.p("pay_password"));
            if (paid instanceof Reply) {
                return paid;
            }
            for (JsonElement g : goods) {
                JsonObject line = g.getAsJsonObject();
                JsonObject stored = Db.find("BUNDLE".equals(line.get("goods_type").getAsString()) ? "night_bundles" : "night_goods", "id", line.get("id").getAsString());
                stored.addProperty("stock", stored.get("stock").getAsInt() - line.get("buy_nums").getAsInt());
                stored.addProperty("sale", stored.get("sale").getAsInt() + line.get("buy_nums").getAsInt());
            }
            JsonObject store = Db.find("night_stores", "store_id", req.p("night_store_id"));
            JsonObject detail = new JsonObject();
            detail.add("accept_name", address != null ? address.get("accept_name") : ShopServer.json(req.p("acceptName")));
            detail.add("mobile", address != null ? address.get("mobile") : ShopServer.json(req.p("mobile")));
            detail.addProperty("area_name", address != null ? address.get("areaname").getAsString() + address.get("buildingname").getAsString()
                    : areaName(req.p("area_id")) + areaName(req.p("building_id")));
            detail.add("address", address != null ? address.get("address") : ShopServer.json(req.p("roomNo")));
            detail.addProperty("user_postscript", req.p("postscript", ""));
            detail.addProperty("store_name", store.get("store_name").getAsString());
            return placeOrder(u, "night", 3, goods, total, (Double) paid, req.p("pay_id"), detail);
        });
    }

    /** The stores that deliver to a building. */
    private static List<JsonObject> stores(int buildingId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : Db.objects(Db.list("night_stores"))) {
            for (JsonElement b : s.getAsJsonArray("_building_ids")) {
                if (b.getAsInt() == buildingId) {
                    out.add(s);
                }
            }
        }
        return out;
    }

    /** The user's default address, else the first of them, or null. */
    static JsonObject defaultAddress(JsonObject u) {
        JsonObject first = null;
        for (JsonObject a : Db.objects(Db.where("addresses", "_user_id", u.get("user_id").getAsString()))) {
            if (a.has("is_default") && a.get("is_default").getAsBoolean()) {
                return a;
            }
            first = first == null ? a : first;
        }
        return first;
    }

    private static String areaName(String areaId) {
        JsonObject a = Db.find("buildings", "area_id", areaId);
        return a == null ? "" : a.get("area_name").getAsString();
    }

    private static Object bundleItems(String bundleId) {
        JsonObject b = Db.find("night_bundles", "id", bundleId);
        return b == null ? Reply.fail(2002, "没有找到这个套餐") : b.get("_items");
    }

    /**
     * The order lines of a store's goods and bundles as the confirm pages read them, or the
     * refusal: an unknown or sleeping store, nothing chosen, goods not of the store, too few left.
     */
    private static Object lines(String storeId, String goodsList, String bundleList) {
        JsonObject store = Db.find("night_stores", "store_id", storeId);
        if (store == null) {
            return Reply.fail(2002, "没有找到这家店铺");
        }
        if (!"Opening".equals(store.get("status_name").getAsString())) {
            return Reply.fail(2003, "店长休息中，暂不接单");
        }
        JsonArray out = new JsonArray();
        for (String[] kind : new String[][]{{"night_goods", "SINGLE", goodsList}, {"night_bundles", "BUNDLE", bundleList}}) {
            for (Map.Entry<String, Integer> e : counts(kind[2]).entrySet()) {
                JsonObject g = Db.find(kind[0], "id", e.getKey());
                if (g == null || !storeId.equals(g.get("_store_id").getAsString())) {
                    return Reply.fail(2004, "商品已下架");
                }
                if (g.get("stock").getAsInt() < e.getValue()) {
                    return Reply.fail(2005, g.get("name").getAsString() + "库存不足");
                }
                JsonObject line = new JsonObject();
                line.addProperty("id", g.get("id").getAsInt());
                line.addProperty("goods_type", kind[1]);
                line.add("img", g.get("img"));
                line.add("name", g.get("name"));
                line.add("sell_price", g.get("sell_price"));
                line.add("market_price", g.get("market_price"));
                line.add("sale", g.get("sale"));
                line.addProperty("buy_nums", e.getValue());
                line.add("goods_price", g.get("sell_price"));
                line.addProperty("real_price", g.get("sell_price").getAsDouble() * e.getValue());
                out.add(line);
            }
        }
        if (out.size() == 0) {
            return Reply.fail(2001, "您还没有挑选商品呢！");
        }
        return out;
    }

    /** "id:num,id:num" as id -> num (empty or null gives none). */
    static Map<String, Integer> counts(String list) {
        Map<String, Integer> out = new LinkedHashMap<>();
        if (list != null) {
            for (String item : list.split(",")) {
                String[] p = item.trim().split(":");
                if (p.length == 2 && Integer.parseInt(p[1]) > 0) {
                    out.merge(p[0], Integer.parseInt(p[1]), Integer::sum);
                }
            }
        }
        return out;
    }

    /** Sum of price x count of order lines (buy_nums, sell_price), to the cent. */
    static double total(JsonArray lines) {
        double t = 0;
        for (JsonElement e : lines) {
            t += e.getAsJsonObject().get("sell_price").getAsDouble() * e.getAsJsonObject().get("buy_nums").getAsInt();
        }
        return Math.round(t * 100) / 100.0;
    }

    /**
     * Takes what the balance covers of an amount when the user chose to use it, after checking
     * the pay password (md5, as the app sends it): 504 when none was sent or it is wrong, 506 when one
     * was sent by a user who has none set.
     * Returns the amount taken (Double) or the refusal.
     */
    static Object useBalance(JsonObject u, double amount, boolean use, String payPassword) {
        double balance = u.get("balance").getAsDouble();
        double taken = use ? Math.min(balance, amount) : 0;
        if (taken > 0) {
            if (payPassword == null || payPassword.isEmpty()) {
                return Reply.fail(504, "请输入支付密码");
            }
            if (!payPassword.equals(u.get("pay_password").getAsString())) {
                return Reply.fail(u.get("pay_password").getAsString().isEmpty() ? 506 : 504, "支付密码错误");
            }
            u.addProperty("balance", Math.round((balance - taken) * 100) / 100.0);
        }
        return taken;
    }

    /**
     * Keeps a placed order in "orders" as a row of the order list (type 3 night, 4 group buying),
     * with its detail, and answers the GenerateOrder: paid (pay way 2, the balance) when the
     * balance covered it all, else unpaid with the chosen pay way (the pay stand-ins leave it
     * unpaid).
     */
    static JsonObject placeOrder(JsonObject u, String kind, int type, JsonArray lines, double total, double balancePaid,
                                 String payId, JsonObject detailInfo) {
        boolean paid = balancePaid >= total;
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        long id = Db.nextId("orders", "id");
        String orderNo = kind.toUpperCase() + (System.currentTimeMillis() / 1000) + id;
        JsonArray goods = new JsonArray();
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            JsonObject g = new JsonObject();
            g.addProperty("goods_id", l.get("id").getAsInt());
            g.add("night".equals(kind) ? "goods_name" : "goodName", l.get("name"));
            g.add("goods_type", l.get("goods_type"));
            g.add("goods_nums", l.get("buy_nums"));
            g.addProperty("real_price", l.get("sell_price").getAsString());
            g.addProperty("totalPrice", String.valueOf(l.get("real_price").getAsDouble()));
            g.add("img", l.get("img"));
            goods.add(g);
        }
        JsonArray buttons = new JsonArray();
        if (paid) {
            buttons.add("confirmDelivery");
        } else {
            buttons.add("pay");
            buttons.add("cancel");
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(id));
        order.addProperty("order_no", orderNo);
        order.addProperty("order_amount", String.valueOf(total));
        order.addProperty("real_amount", String.valueOf(total));
        order.addProperty("saved_amount", "0.0");
        order.addProperty("create_time", now);
        order.addProperty("completion_time", "");
        order.add("buttons", buttons);
        order.addProperty("status", paid ? "2" : "1");
        order.addProperty("statusName", paid ? "待收货" : "未支付");
        order.addProperty("payName", paid ? "余额支付" : payName(kind, payId));
        order.add("org_id", u.has("org_id") ? u.get("org_id") : ShopServer.json("1"));
        order.addProperty("pay_url", "");
        order.addProperty("type", type);
        order.add("goodsList", goods);
        order.addProperty("_user_id", u.get("user_id").getAsString());
        order.addProperty("_kind", kind);
        // as GoodsRoutes keeps them for paying again: the pay way (2 the balance), what the balance paid
        order.addProperty("_pay_type", paid ? 2 : Integer.parseInt(payId == null ? "0" : payId));
        order.addProperty("_paid_by_balance", balancePaid);
        JsonObject info = detailInfo.deepCopy();
        info.addProperty("order_no", orderNo);
        info.addProperty("create_time", now);
        info.add("payName", order.get("payName"));
        info.addProperty("pay_type", paid ? 0 : Integer.parseInt(payId == null ? "0" : payId));
        info.addProperty("real_amount", String.valueOf(total));
        info.addProperty("goodsRealAmount", String.valueOf(total));
        info.addProperty("balance_pay", String.valueOf(balancePaid));
        info.addProperty("payAmount", String.valueOf(Math.round((total - balancePaid) * 100) / 100.0));
        info.addProperty("discount", "0.0");
        info.addProperty("freight", "0.0");
        JsonObject detail = new JsonObject();
        detail.add("info", info);
        detail.add("goodsList", goods);
        detail.add("buttons", buttons);
        order.add("_detail", detail);
        Db.list("orders").add(order);
        JsonObject out = new JsonObject();
        out.addProperty("order_no", orderNo);
        out.addProperty("pay_type", paid ? "2" : payId);
        out.addProperty("have_coupon", "false");
        out.addProperty("pay_status", paid ? 1 : 0);
        out.addProperty("pay_url", "");
        return out;
    }

    private static String payName(String kind, String payId) {
        JsonObject p = Db.find(kind + "_payments", "pay_id", payId);
        return p == null ? "" : p.get("pay_name").getAsString();
    }

    /** An item as the app reads it: without the server's own "_" fields. */
    static JsonObject open(JsonObject o) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                out.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return out;
    }
}
