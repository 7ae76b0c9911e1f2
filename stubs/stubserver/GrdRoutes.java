/*
 * Part of the shop server stand-in (see ShopServer): group buying (banners, categories, goods
 * lists, search, the cart check, the goods page, order preparation, instalments, placing orders).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class GrdRoutes {
    private GrdRoutes() {
    }

    static void register() {
        // usedScene (3 banners, 5 three pictures, 6 strip, 7 single picture) -> [ImageBean]
        ShopServer.route("dnd/goods/queryAds", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : Db.objects(Db.where("grd_ads", "_scene", req.p("usedScene")))) {
                out.add(NightRoutes.open(a));
            }
            return out;
        });
        // -> [{id, name, icon, index_type}]
        ShopServer.route("dnd/goods/queryCategory", req -> Db.list("grd_categories"));
        // marketingType (1 hot, 2 best sellers) -> [BuyBean]
        ShopServer.route("dnd/goods/listMarketingGoods", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : Db.objects(Db.list("grd_goods"))) {
                for (JsonElement t : g.getAsJsonArray("_marketing")) {
                    if (t.getAsString().equals(req.p("marketingType"))) {
                        out.add(NightRoutes.open(g));
                    }
                }
            }
            return out;
        });
        // category2, tag (sale, new, price), sort (asc, desc), start, limit -> a page of [BuyBean]
        ShopServer.route("dnd/goods/queryByCategory", req -> {
            List<JsonObject> list = Db.objects(Db.where("grd_goods", "_category", req.p("category2")));
            String tag = req.p("tag", "sale");
            Comparator<JsonObject> by = "price".equals(tag) ? Comparator.comparingDouble(g -> g.get("sell_price").getAsDouble())
                    : Comparator.comparingInt(g -> -g.get("new".equals(tag) ? "_new" : "sale").getAsInt());
            list.sort("desc".equals(req.p("sort")) ? by.reversed() : by);
            return Db.page(open(list), req.i("start", 0), req.i("limit", 10));
        });
        // name, start, limit -> a page of the goods whose names hold it
        ShopServer.route("dnd/goods/search", req -> {
            JsonArray all = new JsonArray();
            for (JsonObject g : Db.objects(Db.list("grd_goods"))) {
                if (g.get("name").getAsString().contains(req.p("name", "\u0000"))) {
                    all.add(NightRoutes.open(g));
                }
            }
            return Db.page(all, req.i("start", 0), req.i("limit", 10));
        });
        // ids ("501,502") -> the goods' current data (price, stock state) for the cart
        ShopServer.route("dnd/goods/shoppingCart/check", req -> {
            JsonArray out = new JsonArray();
            for (String id : req.p("ids", "").split(",")) {
                JsonObject g = Db.find("grd_goods", "id", id.trim());
                if (g != null) {
                    out.add(NightRoutes.open(g));
                }
            }
            return out;
        });
        // the goods page the detail screen shows
        ShopServer.route("function/goods/dndGoodsDetail.html", req -> {
            JsonObject g = Db.find("grd_goods", "id", req.p("geId"));
            return g == null ? Reply.status(404, "text/plain", "no such goods") : Reply.page(g.get("name").getAsString());
        });
        // id, partnerSnSku, orgId, areaId -> the goods' share info (ShareInfo {title, desc, imgUrl,
        // link}), its link the goods page
        ShopServer.route("dnd/goods/shareGoodsDetail", req -> {
            JsonObject g = Db.find("grd_goods", "id", req.p("id", "-"));
            if (g == null) {
                return Reply.fail(201, "该商品已下架");
            }
            JsonObject out = new JsonObject();
            out.add("title", g.get("name"));
            out.add("desc", g.get("m3cGoodsDesc"));
            out.add("imgUrl", g.get("img"));
            out.addProperty("link", "http://" + req.headers.getFirst("Host") + "/function/goods/dndGoodsDetail.html?orgId="
                    + req.p("orgId", "") + "&partnerSnSku=" + g.get("partner_sn_sku").getAsString() + "&geId=" + g.get("id").getAsString());
            return out;
        });
        // userId, verifyCode, purchaseGoods ("id:num,...") -> the order as the confirm page reads it
        ShopServer.route("dnd/order/preGenerate", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            Object lines = lines(req.p("purchaseGoods"));
            if (lines instanceof Reply) {
                return lines;
            }
            double total = NightRoutes.total((JsonArray) lines);
            JsonArray addresses = new JsonArray();
            JsonObject first = NightRoutes.defaultAddress(u);
            if (first != null) {
                addresses.add(NightRoutes.open(first));
            }
            JsonObject out = new JsonObject();
            out.add("userAddressList", addresses);
            out.add("goodsList", (JsonArray) lines);
            out.add("paymentList", Db.list("grd_payments"));
            out.add("invoiceList", Db.list("grd_invoices"));
            out.addProperty("goods_total_price", total);
            out.addProperty("total_price", total);
            out.addProperty("final_total_price", total);
            out.addProperty("discount", 0.0);
            return out;
        });
        // amount -> the instalment plans for it, each with its monthly price
        ShopServer.route("dnd/order/queryAvailableInstallment", req -> {
            double amount = Double.parseDouble(req.p("amount", "0"));
            JsonArray out = new JsonArray();
            for (JsonObject p : Db.objects(Db.list("grd_installments"))) {
                JsonObject plan = p.deepCopy();
                plan.addProperty("avgPrice", String.format("%.2f", amount / p.get("value").getAsInt()));
                plan.addProperty("isCurPay", false);
                out.add(plan);
            }
            return out;
        });
        // the order: user, purchaseGoods, addressId, payId, isUseBalance, invoice, instalment and
        // the pay password -> GenerateOrder; it goes into "orders"
        ShopServer.route("dnd/order/generate", req -> {
            // "token" here is the order's anti-duplicate token: the user is the one of verifyCode
            JsonObject u = Db.find("users", "verify_code", req.p("verifyCode", "\u0000"));
            if (u == null) {
                return Reply.expired();
            }
            Object lines = lines(req.p("purchaseGoods"));
            if (lines instanceof Reply) {
                return lines;
            }
            JsonObject address = Db.find("addresses", "id", req.p("addressId"));
            if (address == null || !u.get("user_id").getAsString().equals(address.get("_user_id").getAsString())) {
                return Reply.fail(3001, "请先添加收货地址");
            }
            double total = NightRoutes.total((JsonArray) lines);
            Object paid = NightRoutes.useBalance(u, total, "true".equals(req.p("isUseBalance")), req.p("pay_password"));
            if (paid instanceof Reply) {
                return paid;
            }
            for (JsonElement e : (JsonArray) lines) {
                JsonObject g = Db.find("grd_goods", "id", e.getAsJsonObject().get("id").getAsString());
                g.addProperty("store_nums", g.get("store_nums").getAsInt() - e.getAsJsonObject().get("buy_nums").getAsInt());
                g.addProperty("sale", g.get("sale").getAsInt() + e.getAsJsonObject().get("buy_nums").getAsInt());
            }
            JsonObject info = new JsonObject();
            info.add("accept_name", address.get("accept_name"));
            info.add("mobile", address.get("mobile"));
            info.add("area_name", address.get("areaname"));
            info.add("address", address.get("address"));
            info.addProperty("user_postscript", req.p("postscript", ""));
            JsonObject invoice = new JsonObject();
            JsonObject kind = Db.find("grd_invoices", "value", req.p("invoiceType"));
            invoice.addProperty("invoiceTypeName", kind == null ? "" : kind.get("name").getAsString());
            invoice.addProperty("invoiceTitle", req.p("invoiceTitle", ""));
            info.add("invoice", invoice);
            return NightRoutes.placeOrder(u, "grd", 4, (JsonArray) lines, total, (Double) paid, req.p("payId"), info);
        });
    }

    /** The order lines of "id:num,..." or the refusal: nothing chosen, unknown or too few goods. */
    private static Object lines(String purchaseGoods) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : NightRoutes.counts(purchaseGoods).entrySet()) {
            JsonObject g = Db.find("grd_goods", "id", e.getKey());
            if (g == null) {
                return Reply.fail(2004, "商品已下架");
            }
            if (g.get("is_state").getAsInt() == 2 || g.get("store_nums").getAsInt() < e.getValue()) {
                return Reply.fail(2005, g.get("name").getAsString() + "库存不足");
            }
            JsonObject line = NightRoutes.open(g);
            line.addProperty("goods_type", "GRD");
            line.addProperty("buy_nums", e.getValue());
            line.add("goods_price", g.get("sell_price"));
            line.addProperty("real_price", g.get("sell_price").getAsDouble() * e.getValue());
            out.add(line);
        }
        if (out.size() == 0) {
            return Reply.fail(2001, "您还没有挑选商品呢！");
        }
        return out;
    }

    private static JsonArray open(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(NightRoutes.open(o));
        }
        return out;
    }
}
