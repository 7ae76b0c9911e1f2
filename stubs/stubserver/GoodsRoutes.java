/*
 * Part of the shop server stand-in (see ShopServer): goods, categories, promotions, second kill,
 * wholesale, the points mall, the cart, order confirmation, placing orders and paying them.
 *
 * The goods lists, the cart and the shop order calls carry no user token (the shop's server kept a
 * session); for them the stand-in takes the signed-in user (the one holding a token), as that
 * session would. A call that does carry a token is for that token's user.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Installs request handlers on ShopServer's route table for goods lists, promotions, the points
 * mall, the cart, order confirmation and placing, laundry and one-key orders, and paying, and
 * keeps every piece of state as JSON rows in Db lists that the handlers read and change in place.
 * A handler reads its parameters from Req and returns either a JSON shape for the app or a Reply
 * refusal. Placing an order spends a one-use row from order_tokens, which api/generateToken
 * creates, and only after stock is checked; on success it lowers stock, clears the matching cart
 * lines and marks any red packet used. Fields whose names start with an underscore are the
 * server's own, and open() drops them where a stored row is sent back as it is.
 */
final class GoodsRoutes {
    private GoodsRoutes() {
    }

    static void register() {
        goods();
        olderGoods();
        promotions();
        mall();
        cart();
        orders();
        washAndOneKey();
        pay();
    }

    // ---- goods and categories ----

    private static void goods() {
        // area_id, org_id -> the shop's notice of that campus (NoticeBean)
        ShopServer.route("timeNotice", req -> {
            JsonObject n = Db.find("shop_notices", "_area_id", req.p("area_id"));
            return n == null ? new JsonObject() : open(n);
        });
        // orgId, areaId -> the categories with their sub-categories (GoodsCategoryBean)
        ShopServer.route("v2/goods/queryCategoryList", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : Db.objects(Db.where("categories", "_org_id", req.p("orgId")))) {
                out.add(open(c));
            }
            return out;
        });
        // orgId, areaId, categoryId, categoryId2, promotionType, promotionId, sort (3 = price,
        // else sales), sortedOrder (0 rising, 1 falling), searchInfo, queryType, actionGoodsId
        // -> the goods as GoodsDisplay rows, with the session's cart quantity
        ShopServer.route("v2/goods/queryGoodsList", req -> {
            JsonObject u = sessionUser(req);
            String key = req.p("searchInfo");
            if (key != null && u != null) {
                remember(u, key);
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : Db.objects(Db.where("goods", "org_id", req.p("orgId")))) {
                if (matches(g, req)) {
                    list.add(g);
                }
            }
            sortGoods(list, req.i("sort", 1), req.i("sortedOrder", 0));
            JsonArray out = new JsonArray();
            for (JsonObject g : list) {
                out.add(display(g, cartQuantity(u, req.p("orgId"), g)));
            }
            return out;
        });
        // -> the session user's search history and the hot keys (SearchKey)
        ShopServer.route("v2/goods/querySearchKey", req -> {
            JsonObject u = sessionUser(req);
            JsonObject out = new JsonObject();
            JsonArray history = new JsonArray();
            if (u != null) {
                for (JsonObject h : Db.objects(Db.where("search_history", "_user_id", id(u)))) {
                    history.add(entry(h.get("content").getAsString()));
                }
            }
            JsonArray hot = new JsonArray();
            for (JsonElement k : Db.list("search_hot")) {
                hot.add(entry(k.getAsString()));
            }
            out.add("history", history);
            out.add("hot", hot);
            return out;
        });
        // -> clears the session user's search history
        ShopServer.route("v2/goods/deleteSearchHistory", req -> {
            JsonObject u = sessionUser(req);
            if (u == null) {
                return Reply.expired();
            }
            removeWhere("search_history", "_user_id", id(u));
            return Reply.ok(null);
        });
        // orgId, areaId, promotionId, promotionType -> the promotion zone's look and rules
        // (PromotionSetting)
        ShopServer.route("promotion/queryPromotionSetting", req -> {
            JsonObject p = Db.find("promotions", "id", req.p("promotionId"));
            if (p == null || !p.get("type").getAsString().equals(req.p("promotionType"))) {
                return Reply.fail(201, "活动不存在");
            }
            JsonObject out = new JsonObject();
            for (String f : new String[]{"topImg", "listImg", "itemImg", "ruleDesc", "buttonName", "haveButton"}) {
                out.add(f, p.get(f));
            }
            return out;
        });
    }

    /** Whether one of the goods answers a goods-list query. */
    private static boolean matches(JsonObject g, Req req) {
        String actionGoodsId = req.p("actionGoodsId");
        if (req.i("queryType", 0) == 1 && actionGoodsId != null && !actionGoodsId.isEmpty()) {
            return g.get("id").getAsString().equals(actionGoodsId);
        }
        String key = req.p("searchInfo");
        if (key != null && !key.isEmpty()) {
            // goods sold only in a promotion (no category) are found in it, not by search
            return g.get("category_id").getAsInt() > 0 && g.get("name").getAsString().contains(key);
        }
        int promotionId = req.i("promotionId", 0);
        if (promotionId > 0) {
            JsonObject p = Db.find("promotions", "id", promotionId);
            if (p != null && p.has("gift_ids") && "MZ".equals(req.p("promotionType"))) {
                for (JsonElement e : p.getAsJsonArray("gift_ids")) {
                    if (e.getAsInt() == g.get("id").getAsInt()) {
                        return true;
                    }
                }
                return false;
            }
            return g.get("promotion_id").getAsInt() == promotionId;
        }
        int categoryId = req.i("categoryId", 0);
        if (categoryId > 0 && g.get("category_id").getAsInt() != categoryId) {
            return false;
        }
        int categoryId2 = req.i("categoryId2", 0);
        return categoryId2 <= 0 || g.get("category_id_2").getAsInt() == categoryId2;
    }

    /** One of the goods as the new lists read it (GoodsDisplay). */
    static JsonObject display(JsonObject g, int buyNum) {
        JsonObject d = new JsonObject();
        d.addProperty("goodsId", g.get("id").getAsInt());
        d.add("img", g.get("img"));
        d.add("name", g.get("name"));
        d.addProperty("sellPrice", g.get("sell_price").getAsDouble());
        d.addProperty("marketPrice", g.get("market_price").getAsDouble());
        d.addProperty("stock", g.get("stock").getAsInt());
        d.addProperty("sale", g.get("sale").getAsInt());
        d.addProperty("firstCategory", g.get("category_id").getAsInt());
        d.addProperty("secondCategory", g.get("category_id_2").getAsInt());
        d.addProperty("promotionId", g.get("promotion_id").getAsInt());
        d.add("promotionType", g.get("promotion_type"));
        d.addProperty("limitPerDay", g.get("limit").getAsInt());
        d.addProperty("buyNum", buyNum);
        d.add("desc", g.get("desc"));
        JsonArray tags = new JsonArray();
        JsonObject p = Db.find("promotions", "id", g.get("promotion_id").getAsInt());
        if (p != null) {
            JsonObject tag = new JsonObject();
            tag.add("promotionType", p.get("type"));
            tag.add("img", p.get("tagImg"));
            tag.add("type_title", p.get("name"));
            tag.addProperty("promotionId", p.get("id").getAsInt());
            tag.add("type_desc", p.get("sysDescription"));
            tags.add(tag);
        }
        d.add("promotionTagList", tags);
        JsonObject button = new JsonObject();
        boolean inStock = g.get("stock").getAsInt() > 0;
        // promotion goods are grabbed with one button, the others counted with plus and minus
        boolean grab = p != null && ("HSP".equals(str(p, "type")) || "SECOND_KILL".equals(str(p, "type")));
        button.addProperty("type", !inStock ? "PLAIN_BUTTON" : grab ? "BUTTON" : "PLUS_MINUS_BUTTON");
        button.addProperty("name", !inStock ? "已售罄" : grab ? "马上抢" : "");
        button.addProperty("enableClick", inStock);
        d.add("button", button);
        d.addProperty("showCheckbox", inStock);
        d.addProperty("checked", true);
        return d;
    }

    /** One of the goods as the older lists and the cart tables read it (BuyBean). */
    static JsonObject buyBean(JsonObject g) {
        JsonObject b = new JsonObject();
        b.addProperty("id", g.get("id").getAsInt());
        b.add("img", g.get("img"));
        b.add("middleImg", g.get("img"));
        b.add("name", g.get("name"));
        b.addProperty("org_id", g.get("org_id").getAsInt());
        b.addProperty("sale", g.get("sale").getAsInt());
        b.addProperty("total_sale", g.get("sale").getAsInt());
        b.addProperty("market_price", g.get("market_price").getAsDouble());
        b.addProperty("sell_price", g.get("sell_price").getAsDouble());
        b.addProperty("store_nums", g.get("stock").getAsInt());
        b.add("goods_no", g.get("goods_no"));
        b.addProperty("is_per_day", "HSP".equals(g.get("promotion_type").getAsString()) ? 1 : 0);
        b.add("marketing_mark", g.has("marketing_mark") ? g.get("marketing_mark") : JsonNull.INSTANCE);
        b.add("marketing_price", g.has("marketing_price") ? g.get("marketing_price") : g.get("sell_price"));
        b.addProperty("promotion_id", g.get("promotion_id").getAsInt());
        b.add("promotion_type", g.get("promotion_type"));
        return b;
    }

    private static JsonObject entry(String content) {
        JsonObject e = new JsonObject();
        e.addProperty("content", content);
        return e;
    }

    private static void remember(JsonObject u, String key) {
        for (JsonObject h : Db.objects(Db.where("search_history", "_user_id", id(u)))) {
            if (h.get("content").getAsString().equals(key)) {
                return;
            }
        }
        JsonObject h = new JsonObject();
        h.addProperty("_user_id", id(u));
        h.addProperty("content", key);
        Db.list("search_history").add(h);
    }

    // ---- the older goods lists (classification screen, local cart) ----

    private static void olderGoods() {
        // areaId -> the categories of that campus' shop (GoodsCategoryBean)
        ShopServer.route("queryGoodsCategory", req -> {
            JsonObject school = Db.find("schools", "area_id", req.p("areaId"));
            JsonArray out = new JsonArray();
            if (school != null) {
                for (JsonObject c : Db.objects(Db.where("categories", "_org_id", school.get("org_id")))) {
                    out.add(open(c));
                }
            }
            return out;
        });
        // start, org_id -> the goods on sale ("qianggou"), ten a page (BuyBean)
        ShopServer.route("goods/queryMarketingGoods", req -> {
            JsonArray all = new JsonArray();
            for (JsonObject g : Db.objects(Db.where("goods", "org_id", req.p("org_id")))) {
                if (g.has("marketing_mark")) {
                    all.add(buyBean(g));
                }
            }
            return Db.page(all, req.i("start", 0), 10);
        });
        // org_id, area_id, promotion, category_id, start, sort (3 = price), sortedOrder,
        // categoryId2 -> a page of ten goods (BuyBean)
        ShopServer.route("goods/queryCompress", req -> {
            List<JsonObject> list = new ArrayList<>();
            int category = req.i("category_id", 0);
            int category2 = req.i("categoryId2", 0);
            int promotion = req.i("promotion", 0);
            for (JsonObject g : Db.objects(Db.where("goods", "org_id", req.p("org_id")))) {
                if ((promotion > 0 ? g.get("promotion_id").getAsInt() == promotion : g.get("category_id").getAsInt() == category)
                        && (category2 <= 0 || g.get("category_id_2").getAsInt() == category2)) {
                    list.add(g);
                }
            }
            sortGoods(list, req.i("sort", 1), req.i("sortedOrder", 0));
            JsonArray all = new JsonArray();
            for (JsonObject g : list) {
                all.add(buyBean(g));
            }
            return Db.page(all, req.i("start", 0), 10);
        });
        // org_id, area_id, ids / activityIds ("id:num,..."), secKillIds ("session:id:num,..."),
        // order_id (buy again: that order's goods too) -> those goods as they are now, each with
        // the count asked for (BuyBean)
        ShopServer.route("goods/query", req -> {
            JsonArray out = new JsonArray();
            List<JsonObject> lines = linesOfInfos(req.p("ids"));
            lines.addAll(linesOfInfos(req.p("activityIds")));
            lines.addAll(linesOfInfos(req.p("secKillIds")));
            JsonObject order = req.p("order_id") == null ? null : Db.find("orders", "id", req.p("order_id"));
            if (order != null) {
                for (JsonElement e : order.getAsJsonArray("goodsList")) {
                    JsonObject line = new JsonObject();
                    line.addProperty("goodsId", e.getAsJsonObject().get("goods_id").getAsInt());
                    line.addProperty("quantity", e.getAsJsonObject().get("goods_nums").getAsInt());
                    lines.add(line);
                }
            }
            for (JsonObject line : lines) {
                JsonObject g = Db.find("goods", "id", line.get("goodsId").getAsInt());
                if (g != null) {
                    JsonObject b = buyBean(g);
                    b.addProperty("buyCount", line.get("quantity").getAsInt());
                    out.add(b);
                }
            }
            return out;
        });
        // orgId, areaId, secKillGoodsInfos -> the second-kill places held by the local cart are
        // given back (nothing is held here beyond the cart itself)
        ShopServer.route("secondKill/clearUserSecondSkillQualification", req -> Reply.ok(null));
    }

    private static void sortGoods(List<JsonObject> list, int sort, int sortedOrder) {
        boolean byPrice = sort == 3;
        Comparator<JsonObject> order = byPrice
                ? Comparator.comparingDouble(g -> g.get("sell_price").getAsDouble())
                : Comparator.comparingInt(g -> -g.get("sale").getAsInt());
        if (byPrice && sortedOrder == 1) {
            order = order.reversed();
        }
        list.sort(order);
    }

    // ---- promotions: second kill, wholesale ----

    private static void promotions() {
        // -> the server's clock in seconds, as rescode (on the app's "+8 hours" reading of the
        // time texts below)
        ShopServer.route("secondKill/getCurrentTime", req ->
                Reply.envelope((int) ((System.currentTimeMillis() + EIGHT_HOURS) / 1000), "成功", null, null));
        // areaId, orgId -> the second-kill sessions not yet over (SecKillPromotion), soonest first
        ShopServer.route("secondKill/list", req -> {
            JsonObject u = sessionUser(req);
            JsonArray out = new JsonArray();
            long now = System.currentTimeMillis();
            for (JsonObject p : Db.objects(Db.where("promotions", "type", "SECOND_KILL"))) {
                long begin = sessionTime(p, "_begin_in_minutes");
                long end = sessionTime(p, "_end_in_minutes");
                if (end <= now) {
                    continue;
                }
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                JsonObject k = new JsonObject();
                k.addProperty("beginTime", f.format(new Date(begin)));
                k.addProperty("endTime", f.format(new Date(end)));
                k.addProperty("showBeginTime", new SimpleDateFormat("HH:mm").format(new Date(begin)));
                k.addProperty("endTimestamp", String.valueOf(end));
                k.addProperty("secKillStatus", begin <= now ? 1 : 2);
                JsonArray goods = new JsonArray();
                for (JsonObject g : Db.objects(Db.where("goods", "promotion_id", p.get("id").getAsInt()))) {
                    goods.add(display(g, cartQuantity(u, req.p("orgId"), g)));
                }
                k.add("goodsDisplays", goods);
                out.add(k);
            }
            return out;
        });
        // org_id, area_id, promotionId -> a wholesale promotion: its least order, text and goods
        // (PromotionBean)
        ShopServer.route("goods/queryPromotion", req -> {
            JsonObject p = Db.find("promotions", "id", req.p("promotionId"));
            if (p == null) {
                return Reply.fail(201, "活动已结束");
            }
            JsonObject out = new JsonObject();
            out.add("value", p.get("value"));
            out.add("minUsage", p.get("minUsage"));
            out.add("desc", p.get("desc"));
            JsonArray goods = new JsonArray();
            for (JsonObject g : Db.objects(Db.where("goods", "promotion_id", p.get("id").getAsInt()))) {
                goods.add(buyBean(g));
            }
            out.add("goodsList", goods);
            return out;
        });
    }

    private static final long EIGHT_HOURS = 8 * 3600 * 1000L;

    /** A second-kill session's start or end, set once (per data reset) from its minutes from now. */
    private static long sessionTime(JsonObject p, String field) {
        String at = "_at" + field;
        if (!p.has(at)) {
            long minute = System.currentTimeMillis() / 60000 * 60000;
            p.addProperty(at, minute + p.get(field).getAsLong() * 60000);
        }
        return p.get(at).getAsLong();
    }

    /** A second-kill session is on now. */
    private static boolean running(JsonObject p) {
        long now = System.currentTimeMillis();
        return sessionTime(p, "_begin_in_minutes") <= now && now < sessionTime(p, "_end_in_minutes");
    }

    // ---- the points mall ----

    private static void mall() {
        // -> the mall's banners (MallImageBean)
        ShopServer.route("queryIntegralCarouselList", req -> Db.list("mall_images"));
        // -> the mall's kinds of goods, one tab each (MallBeanType)
        ShopServer.route("api/queryPointTypeList", req -> Db.list("mall_types"));
        // org_id, category_id, mobile, user_id, verify_code, start -> ten goods of a kind
        // (MallBean)
        ShopServer.route("user/queryPointGoodsList", req -> {
            if (req.user() == null) {
                return Reply.expired();
            }
            return Db.page(Db.where("mall_goods", "category_id", req.p("category_id")), req.i("start", 0), 10);
        });
        // -> the five users with the most points (MallTopBean)
        ShopServer.route("queryTopUsersInIntegral", req -> {
            List<JsonObject> users = Db.objects(Db.list("users"));
            users.sort(Comparator.comparingInt(x -> -x.get("point").getAsInt()));
            JsonArray out = new JsonArray();
            for (JsonObject x : users.subList(0, Math.min(5, users.size()))) {
                JsonObject t = new JsonObject();
                t.add("name", x.get("nickname"));
                t.addProperty("user_id", x.get("user_id").getAsLong());
                t.addProperty("integral", x.get("point").getAsDouble());
                t.add("head_ico", x.get("head_ico"));
                out.add(t);
            }
            return out;
        });
        // user_id, verify_code, org_id, area_id, goods_id, user_note, token -> the goods taken
        // for their points, or refused (points, stock, a note where the kind wants one)
        ShopServer.route("user/newExchange", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonObject token = Db.find("order_tokens", "token", req.p("token", ""));
            if (token == null) {
                return Reply.fail(201, "请勿重复兑换");
            }
            Db.list("order_tokens").remove(token);
            return exchange(u, req);
        });
        // user_id, verify_code, org_id, area_id, goods_id, user_note -> as user/newExchange
        ShopServer.route("user/exchange", req -> {
            JsonObject u = req.user();
            return u == null ? Reply.expired() : exchange(u, req);
        });
    }

    private static Reply exchange(JsonObject u, Req req) {
        JsonObject g = Db.find("mall_goods", "id", req.p("goods_id", ""));
        if (g == null) {
            return Reply.fail(201, "商品已下架");
        }
        int point = Integer.parseInt(g.get("point").getAsString());
        if (Integer.parseInt(g.get("store_nums").getAsString()) <= 0) {
            return Reply.fail(201, "已兑完");
        }
        if (g.get("isHaveText").getAsInt() != 0 && req.p("user_note", "").isEmpty()) {
            return Reply.fail(201, "请输入兑换备注");
        }
        if (u.get("point").getAsInt() < point) {
            return Reply.fail(201, "积分不足");
        }
        u.addProperty("point", u.get("point").getAsInt() - point);
        g.addProperty("store_nums", String.valueOf(Integer.parseInt(g.get("store_nums").getAsString()) - 1));
        JsonObject e = new JsonObject();
        e.addProperty("_user_id", id(u));
        e.add("goods_id", g.get("id"));
        e.add("name", g.get("name"));
        e.addProperty("point", point);
        e.addProperty("user_note", req.p("user_note", ""));
        e.addProperty("create_time", now());
        Db.list("mall_exchanges").add(e);
        return Reply.ok(null);
    }

    // ---- the cart ----

    private static void cart() {
        // source (LIST, CART ...), data (JSON list of Cart: goodsId, quantity, promotionId,
        // promotionType, action), orgId, areaId -> the changed lines, the cart in brief and in
        // full (SyncCartResult); more than the stock or the promotion's limit is refused
        ShopServer.route("cart/sync", req -> {
            JsonObject u = sessionUser(req);
            String org = req.p("orgId");
            JsonArray changed = new JsonArray();
            for (JsonElement e : JsonParser.parseString(req.p("data", "[]")).getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                JsonObject g = Db.find("goods", "id", c.get("goodsId").getAsInt());
                if (g == null) {
                    return Reply.fail(201, "商品已下架");
                }
                int quantity = "REMOVE".equals(str(c, "action")) ? 0 : c.get("quantity").getAsInt();
                if (quantity > g.get("stock").getAsInt()) {
                    return Reply.fail(201, "库存不足，" + g.get("name").getAsString() + "仅剩" + g.get("stock").getAsInt() + "件");
                }
                int limit = g.get("limit").getAsInt();
                JsonObject promotion = Db.find("promotions", "id", g.get("promotion_id").getAsInt());
                if (promotion != null && "SECOND_KILL".equals(str(promotion, "type"))) {
                    if (quantity > 0 && !running(promotion)) {
                        return Reply.fail(201, "秒杀还未开始，请稍后再来");
                    }
                    if (quantity > limit || (quantity > 0 && cartLine(u, org, g.get("id").getAsInt()) != null)) {
                        return Reply.fail(201, "每人限抢" + limit + "件，您已抢过了");
                    }
                }
                if (limit > 0 && quantity > limit) {
                    return Reply.fail(201, "每人每天限购" + limit + "份");
                }
                JsonObject line = cartLine(u, org, g.get("id").getAsInt());
                if (quantity <= 0) {
                    if (line != null) {
                        Db.list("carts").remove(line);
                    }
                } else {
                    if (line == null) {
                        line = new JsonObject();
                        line.addProperty("_user_id", id(u));
                        line.addProperty("_org_id", org);
                        line.addProperty("goodsId", g.get("id").getAsInt());
                        Db.list("carts").add(line);
                    }
                    line.addProperty("quantity", quantity);
                }
                JsonObject out = new JsonObject();
                out.addProperty("goodsId", g.get("id").getAsInt());
                out.addProperty("quantity", Math.max(quantity, 0));
                out.addProperty("promotionId", g.get("promotion_id").getAsInt());
                out.add("promotionType", g.get("promotion_type"));
                out.add("button", display(g, quantity).get("button"));
                changed.add(out);
            }
            JsonObject out = new JsonObject();
            List<JsonObject> lines = cartLines(u, org);
            out.add("briefCart", brief(lines));
            out.add("cartList", changed);
            out.add("cartListBean", cartList(lines));
            out.addProperty("cartTip", u == null ? "登录后购物车可以一直保存哦" : "");
            return out;
        });
        // orgId, areaId, data (JSON list of Cart: goodsId, quantity; left out = the whole cart)
        // -> the count and the total of those lines (BriefCart)
        ShopServer.route("cart/listBriefCartByUserId", req -> {
            List<JsonObject> lines = req.p("data") == null ? cartLines(sessionUser(req), req.p("orgId")) : linesOf(req.p("data"));
            return brief(lines);
        });
        // orgId, areaId -> empties the session's cart
        ShopServer.route("cart/clearByUserId", req -> {
            for (JsonObject line : cartLines(sessionUser(req), req.p("orgId"))) {
                Db.list("carts").remove(line);
            }
            return Reply.ok(null);
        });
    }

    private static JsonObject cartLine(JsonObject u, String org, int goodsId) {
        for (JsonObject line : cartLines(u, org)) {
            if (line.get("goodsId").getAsInt() == goodsId) {
                return line;
            }
        }
        return null;
    }

    /** The stored cart of a user (or of the guest, u null) at a campus. */
    private static List<JsonObject> cartLines(JsonObject u, String org) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject line : Db.objects(Db.where("carts", "_user_id", id(u)))) {
            if (line.get("_org_id").getAsString().equals(org)) {
                out.add(line);
            }
        }
        return out;
    }

    private static int cartQuantity(JsonObject u, String org, JsonObject g) {
        JsonObject line = cartLine(u, org, g.get("id").getAsInt());
        return line == null ? 0 : line.get("quantity").getAsInt();
    }

    /** Cart lines sent by the app (a JSON list of Cart). */
    private static List<JsonObject> linesOf(String json) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            JsonObject line = new JsonObject();
            line.addProperty("goodsId", c.get("goodsId").getAsInt());
            line.addProperty("quantity", c.get("quantity").getAsInt());
            out.add(line);
        }
        return out;
    }

    /** Lines given as "id:count,id:count". */
    private static List<JsonObject> linesOfInfos(String infos) {
        List<JsonObject> out = new ArrayList<>();
        if (infos != null) {
            for (String item : infos.split(",")) {
                String[] parts = item.split(":");
                if (parts.length >= 2) {
                    JsonObject line = new JsonObject();
                    // second-kill items are "sessionNO:id:num"
                    line.addProperty("goodsId", Integer.parseInt(parts[parts.length - 2].trim()));
                    line.addProperty("quantity", Integer.parseInt(parts[parts.length - 1].trim()));
                    out.add(line);
                }
            }
        }
        return out;
    }

    private static JsonObject brief(List<JsonObject> lines) {
        int count = 0;
        double total = 0;
        for (JsonObject line : lines) {
            JsonObject g = Db.find("goods", "id", line.get("goodsId").getAsInt());
            if (g != null) {
                count += line.get("quantity").getAsInt();
                total += g.get("sell_price").getAsDouble() * line.get("quantity").getAsInt();
            }
        }
        JsonObject b = new JsonObject();
        b.addProperty("quantity", count);
        b.addProperty("totalFee", money(total));
        b.addProperty("discountPrice", 0);
        return b;
    }

    /** Cart lines grouped by promotion (CartList): goods without one in a group with no rules. */
    private static JsonObject cartList(List<JsonObject> lines) {
        Map<Integer, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject line : lines) {
            JsonObject g = Db.find("goods", "id", line.get("goodsId").getAsInt());
            if (g == null) {
                continue;
            }
            int pid = g.get("promotion_id").getAsInt();
            JsonObject group = groups.get(pid);
            if (group == null) {
                group = new JsonObject();
                JsonObject p = Db.find("promotions", "id", pid);
                if (p != null) {
                    JsonObject rules = new JsonObject();
                    rules.addProperty("id", pid);
                    rules.add("name", p.get("name"));
                    rules.add("type", p.get("type"));
                    rules.add("sysDescription", p.get("sysDescription"));
                    rules.add("tagImg", p.get("tagImg"));
                    group.add("promotionRules", rules);
                    group.addProperty("forwardPage", "Promotion");
                    group.addProperty("forwardPageButtonName", "去看看");
                }
                group.add("goodsDisplayList", new JsonArray());
                group.add("promotionGoodsList", new JsonArray());
                group.addProperty("discountFee", 0);
                groups.put(pid, group);
            }
            group.getAsJsonArray("goodsDisplayList").add(display(g, line.get("quantity").getAsInt()));
        }
        JsonObject out = new JsonObject();
        out.addProperty("totalDiscountFee", 0);
        JsonArray list = new JsonArray();
        for (JsonObject group : groups.values()) {
            list.add(group);
        }
        out.add("cartGoodsDisplayList", list);
        return out;
    }

    // ---- order confirmation and placing ----

    private static void orders() {
        // org_id, area_id, cartListStr (JSON list of Cart; "" = the whole cart) or goodsInfos
        // ("id:count,...", wholesale), wholeSale -> what the order would be (OrderConfirmBean)
        ShopServer.route("order/confirmOrder", req -> {
            JsonObject u = sessionUser(req);
            if (u == null) {
                return Reply.expired();
            }
            List<JsonObject> lines = orderLines(req, u);
            if (lines.isEmpty()) {
                return Reply.fail(201, "购物车里还没有商品");
            }
            Object refused = checkStock(lines);
            if (refused != null) {
                return refused;
            }
            if ("true".equals(req.p("wholeSale"))) {
                if (defaultAddress(u) == null) {
                    return Reply.fail(3001, "请先填写收货地址");
                }
                JsonObject p = Db.find("promotions", "id", Db.find("goods", "id", lines.get(0).get("goodsId").getAsInt()).get("promotion_id").getAsInt());
                if (p != null && p.has("minUsage") && goodsTotal(lines) < p.get("minUsage").getAsDouble()) {
                    return Reply.fail(201, p.get("desc").getAsString());
                }
            }
            return confirmation(u, req.p("org_id"), req.p("area_id"), lines, -1, 0, true);
        });
        // org_id, area_id, cartListStr or goodsInfos, promoId (the chosen red packet, 0 none),
        // payId, selectedDeliveryId -> the red packets and deliveries for that choice
        ShopServer.route("order/refreshPromotion", req -> {
            JsonObject u = sessionUser(req);
            if (u == null) {
                return Reply.expired();
            }
            List<JsonObject> lines = orderLines(req, u);
            return confirmation(u, req.p("org_id"), req.p("area_id"), lines, req.i("promoId", 0),
                    req.i("selectedDeliveryId", 0), false);
        });
        // user_id, verify_code, scene -> a one-use token that the next order must carry
        ShopServer.route("api/generateToken", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonObject t = new JsonObject();
            t.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            t.addProperty("_user_id", id(u));
            t.add("scene", ShopServer.json(req.p("scene")));
            Db.list("order_tokens").add(t);
            return t.get("token").getAsString();
        });
        // the order (cartListStr or goodsInfos), address_id, postscript, pay_id,
        // delivery_time, is_use_balance, coupon_id, token, pay_password, freight_type, ...
        // -> the new order (GenerateOrder); the balance pays what it can once the pay password
        // is right, and what is left waits for pay_id's way
        ShopServer.route("v3/order/generate", GoodsRoutes::generate);
    }

    /** The goods of an order call: goodsInfos, cartListStr, or (none given) the stored cart. */
    private static List<JsonObject> orderLines(Req req, JsonObject u) {
        String infos = req.p("goodsInfos");
        String activity = req.p("activityGoodsInfos");
        if ((infos != null && !infos.isEmpty()) || (activity != null && !activity.isEmpty())) {
            List<JsonObject> lines = linesOfInfos(infos);
            lines.addAll(linesOfInfos(activity));
            return lines;
        }
        String cart = req.p("cartListStr");
        if (cart != null && !cart.isEmpty()) {
            // the cart screens send Cart JSON, the older cart its "id:num" list
            return cart.startsWith("[") ? linesOf(cart) : linesOfInfos(cart);
        }
        return cartLines(u, req.p("org_id"));
    }

    private static Reply checkStock(List<JsonObject> lines) {
        for (JsonObject line : lines) {
            JsonObject g = Db.find("goods", "id", line.get("goodsId").getAsInt());
            if (g == null) {
                return Reply.fail(201, "商品已下架");
            }
            if (line.get("quantity").getAsInt() > g.get("stock").getAsInt()) {
                return Reply.fail(201, "库存不足，" + g.get("name").getAsString() + "仅剩" + g.get("stock").getAsInt() + "件");
            }
        }
        return null;
    }

    /**
     * The confirmation of an order (OrderConfirmBean). promoId -1 picks the best usable red
     * packet, 0 none; deliveryId 0 takes the first delivery.
     */
    private static JsonObject confirmation(JsonObject u, String org, String area, List<JsonObject> lines, int promoId,
                                           int deliveryId, boolean full) {
        JsonObject settings = settings(area);
        double total = goodsTotal(lines);
        JsonObject out = new JsonObject();
        out.addProperty("goods_total_price", total);
        out.addProperty("total_price", total);
        out.addProperty("final_total_price", total);
        out.addProperty("discount", 0);
        out.addProperty("activeDiscount", 0);
        JsonArray packets = new JsonArray();
        JsonObject best = null;
        for (JsonObject r : Db.objects(Db.where("redPackets", "_user_id", id(u)))) {
            JsonObject p = open(r);
            boolean usable = r.get("is_used").getAsInt() == 0 && total >= r.get("limit_order_price").getAsDouble()
                    && r.get("end_time").getAsString().compareTo(now()) > 0;
            p.addProperty("usable", usable ? 1 : 0);
            p.addProperty("unusable_reason", usable ? "" : "未满" + r.get("limit_order_price").getAsDouble() + "元");
            packets.add(p);
            if (usable && (promoId == -1 ? best == null || p.get("discount").getAsDouble() > best.get("discount").getAsDouble()
                    : p.get("id").getAsInt() == promoId)) {
                best = p;
            }
        }
        out.add("materialsList", packets);
        if (best != null) {
            out.add("selectedMaterial", best);
        }
        JsonArray deliveries = new JsonArray();
        JsonObject chosen = null;
        for (JsonElement e : settings.getAsJsonArray("_deliveries")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            double free = d.get("free_over").getAsDouble();
            d.remove("free_over");
            if (free > 0 && total >= free) {
                d.addProperty("freight", 0);
            }
            deliveries.add(d);
            if (chosen == null || d.get("delivery_id").getAsInt() == deliveryId) {
                chosen = d;
            }
        }
        out.add("deliveryInfo", deliveries);
        out.add("selectedDeliveryInfo", chosen);
        if (!full) {
            return out;
        }
        JsonArray addresses = addressesOf(u);
        out.add("userAddressList", addresses);
        JsonArray goods = new JsonArray();
        for (JsonObject line : lines) {
            JsonObject g = Db.find("goods", "id", line.get("goodsId").getAsInt());
            JsonObject p = new JsonObject();
            p.addProperty("id", g.get("id").getAsInt());
            p.add("name", g.get("name"));
            p.add("img", g.get("img"));
            p.add("goods_no", g.get("goods_no"));
            p.addProperty("buy_nums", line.get("quantity").getAsInt());
            p.addProperty("sell_price", g.get("sell_price").getAsDouble());
            p.addProperty("market_price", g.get("market_price").getAsDouble());
            p.addProperty("stock", g.get("stock").getAsInt());
            p.addProperty("is_per_day", "HSP".equals(g.get("promotion_type").getAsString()) ? 1 : 0);
            goods.add(p);
        }
        out.add("goodsList", goods);
        out.add("paymentList", Db.list("shop_payments"));
        out.add("deliveryStartTimeList", settings.get("_deliveryStartTimeList"));
        out.add("deliveryEndTimeList", settings.get("_deliveryEndTimeList"));
        out.add("commentInfo", settings.get("_commentInfo"));
        out.add("cartList", cartList(lines));
        return out;
    }

    private static double goodsTotal(List<JsonObject> lines) {
        double total = 0;
        for (JsonObject line : lines) {
            JsonObject g = Db.find("goods", "id", line.get("goodsId").getAsInt());
            if (g != null) {
                total += g.get("sell_price").getAsDouble() * line.get("quantity").getAsInt();
            }
        }
        return money(total);
    }

    private static Object generate(Req req) {
        String userId = req.p("user_id");
        JsonObject u = userId != null ? req.user() : sessionUser(req);
        if (u == null) {
            return Reply.expired();
        }
        JsonObject token = Db.find("order_tokens", "token", req.p("token", ""));
        if (token == null || !token.get("_user_id").getAsString().equals(id(u))) {
            return Reply.fail(201, "订单已提交，请勿重复提交");
        }
        List<JsonObject> lines = orderLines(req, u);
        if (lines.isEmpty()) {
            return Reply.fail(201, "购物车里还没有商品");
        }
        Reply refused = checkStock(lines);
        if (refused != null) {
            return refused;
        }
        JsonObject address = Db.find("addresses", "id", req.p("address_id", ""));
        boolean pickUp = "0".equals(req.p("address_id"));
        if (!pickUp && (address == null || !id(u).equals(str(address, "_user_id")))) {
            return Reply.fail(201, "请选择收货地址");
        }
        JsonObject confirm = confirmation(u, req.p("org_id"), req.p("area_id"), lines, req.i("coupon_id", 0),
                req.i("freight_type", 0), false);
        double due = goodsTotal(lines);
        JsonObject packet = confirm.has("selectedMaterial") ? confirm.getAsJsonObject("selectedMaterial") : null;
        double discount = packet == null ? 0 : packet.get("discount").getAsDouble();
        due = Math.max(0, money(due - discount));
        double freight = 0;
        if (!pickUp && req.i("freight_type", -1) > 0) {
            freight = confirm.getAsJsonObject("selectedDeliveryInfo").get("freight").getAsDouble();
        }
        due = money(due + freight);
        Object placed = place(u, req.p("org_id"), lines, due, discount, freight, req.p("pay_id", "0"),
                "true".equals(req.p("is_use_balance")), req.p("pay_password"), pickUp ? null : address,
                req.p("postscript", ""), req.p("delivery_time", ""), 0);
        if (placed instanceof JsonObject) {
            Db.list("order_tokens").remove(token);
            takeFromStock(u, req.p("org_id"), lines);
            if (packet != null) {
                Db.find("redPackets", "id", packet.get("id").getAsInt()).addProperty("is_used", 1);
            }
        }
        return placed;
    }

    private static Object place(JsonObject u, String org, List<JsonObject> lines, double due, String payId, boolean useBalance,
                                String password, JsonObject address, String postscript, String deliveryTime, int type) {
        return place(u, org, lines, due, 0, 0, payId, useBalance, password, address, postscript, deliveryTime, type);
    }

    /**
     * Places an order of the amount due: the balance pays what it can (all of it for balance pay,
     * 2, which is refused when the balance is too small) once the pay password is right, and
     * what is left waits for pay_id's way. The new order as GenerateOrder, or the refusal.
     */
    private static Object place(JsonObject u, String org, List<JsonObject> lines, double due, double discount, double freight,
                                String payId, boolean useBalance, String password, JsonObject address, String postscript,
                                String deliveryTime, int type) {
        double balance = u.get("balance").getAsDouble();
        double byBalance = useBalance || "2".equals(payId) ? Math.min(balance, due) : 0;
        if ("2".equals(payId) && byBalance < due) {
            return Reply.fail(201, "余额不足，请选择其他支付方式");
        }
        if (byBalance > 0) {
            Reply pass = checkPayPassword(u, password);
            if (pass != null) {
                return pass;
            }
        }
        u.addProperty("balance", money(balance - byBalance));
        boolean paid = byBalance >= due;
        JsonObject order = newOrder(u, org, lines, due, byBalance, discount, freight, paid ? "2" : payId, address,
                postscript, deliveryTime, type);
        JsonObject out = new JsonObject();
        out.add("order_no", order.get("order_no"));
        out.addProperty("pay_type", paid ? "2" : payId);
        out.addProperty("have_coupon", "false");
        out.addProperty("pay_status", paid ? 1 : 0);
        out.add("pay_url", order.get("pay_url"));
        return out;
    }

    /** The ordered goods leave the stock and the cart. */
    private static void takeFromStock(JsonObject u, String org, List<JsonObject> lines) {
        for (JsonObject line : lines) {
            JsonObject g = Db.find("goods", "id", line.get("goodsId").getAsInt());
            g.addProperty("stock", g.get("stock").getAsInt() - line.get("quantity").getAsInt());
            JsonObject stored = cartLine(u, org, g.get("id").getAsInt());
            if (stored != null) {
                Db.list("carts").remove(stored);
            }
        }
    }

    /**
     * null when the pay password (md5, as the app sends it) is right, else the refusal: 504 asks for
     * it (again); a password sent by a user who has none set is 506 (set one).
     */
    static Reply checkPayPassword(JsonObject u, String password) {
        if (password == null || password.isEmpty()) {
            return Reply.fail(504, "请输入支付密码");
        }
        if (!password.equals(str(u, "pay_password"))) {
            return Reply.fail(str(u, "pay_password").isEmpty() ? 506 : 504, "支付密码错误，请重新输入");
        }
        return null;
    }

    /**
     * Stores a new shop order in the order-list row's shape (OrderBean), with its owner, kind and
     * detail (B2CShoppingOrderDetail) beside it.
     */
    private static JsonObject newOrder(JsonObject u, String org, List<JsonObject> lines, double due, double byBalance,
                                       double discount, double freight, String payId, JsonObject address,
                                       String postscript, String deliveryTime, int type) {
        long id = Db.nextId("orders", "id");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String no = "S" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id;
        boolean paid = byBalance >= due;
        JsonArray goods = new JsonArray();
        double total = 0;
        for (JsonObject line : lines) {
            JsonObject g = type == 7 ? washGoods(line.get("goodsId").getAsInt()) : Db.find("goods", "id", line.get("goodsId").getAsInt());
            int n = line.get("quantity").getAsInt();
            total += g.get("sell_price").getAsDouble() * n;
            JsonObject item = new JsonObject();
            item.addProperty("goods_id", g.get("id").getAsInt());
            item.add("goods_name", g.get("name"));
            item.add("goodName", g.get("name"));
            item.addProperty("goods_type", "0");
            item.addProperty("goods_nums", n);
            item.addProperty("real_price", String.valueOf(g.get("sell_price").getAsDouble()));
            item.addProperty("totalPrice", String.valueOf(money(g.get("sell_price").getAsDouble() * n)));
            item.add("img", g.get("img"));
            goods.add(item);
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(id));
        order.addProperty("order_no", no);
        order.addProperty("order_amount", String.valueOf(money(total + freight)));
        order.addProperty("real_amount", String.valueOf(due));
        order.addProperty("saved_amount", String.valueOf(discount));
        order.addProperty("create_time", now);
        order.addProperty("completion_time", "");
        JsonArray buttons = new JsonArray();
        if (paid) {
            buttons.add("buyAgain");
        } else {
            buttons.add("pay");
            buttons.add("cancel");
        }
        order.add("buttons", buttons);
        order.addProperty("status", paid ? "2" : "1");
        order.addProperty("statusName", paid ? "已支付" : "未支付");
        order.addProperty("payName", payName(payId));
        order.addProperty("org_id", org);
        order.addProperty("pay_url", payUrl(payId, no));
        order.addProperty("type", type);
        order.add("goodsList", goods);
        order.addProperty("_user_id", id(u));
        order.addProperty("_kind", "shop");
        order.addProperty("_pay_type", Integer.parseInt(payId));
        order.addProperty("_paid_by_balance", byBalance);
        JsonObject info = new JsonObject();
        info.addProperty("order_no", no);
        info.addProperty("create_time", now);
        info.addProperty("pay_time", paid ? now : "");
        info.addProperty(type == 7 ? "take_time" : "dispatch_time", deliveryTime);
        info.add("accept_name", address == null ? ShopServer.json(str(u, "nickname")) : address.get("accept_name"));
        info.add("mobile", address == null ? u.get("mobile") : address.get("mobile"));
        info.addProperty("area_name", address == null ? "到店自提" : str(address, "areaname") + " " + str(address, "buildingname"));
        info.add("address", address == null ? ShopServer.json("") : address.get("address"));
        info.addProperty("postscript", postscript);
        info.addProperty("user_postscript", postscript);
        info.addProperty("payName", payName(payId));
        info.addProperty("pay_type", Integer.parseInt(payId));
        info.addProperty("real_amount", String.valueOf(due));
        info.addProperty("balance_pay", String.valueOf(byBalance));
        info.addProperty("discount", String.valueOf(discount));
        info.addProperty("freight", String.valueOf(freight));
        info.addProperty("goodsRealAmount", String.valueOf(money(total)));
        info.addProperty("payAmount", String.valueOf(money(due - byBalance)));
        JsonObject detail = new JsonObject();
        detail.add("info", info);
        detail.add("goodsList", goods);
        detail.add("buttons", buttons);
        order.add("_detail", detail);
        Db.list("orders").add(order);
        return order;
    }

    private static String payName(String payId) {
        JsonObject p = Db.find("shop_payments", "pay_id", payId);
        return p != null ? p.get("pay_name").getAsString() : "2".equals(payId) ? "余额支付" : "货到付款";
    }

    /** The page a web-paid way (5, 9) is finished on; empty for the others. */
    private static String payUrl(String payId, String orderNo) {
        return "5".equals(payId) || "9".equals(payId) ? "http://" + host() + "/pay/page?order_no=" + orderNo : "";
    }

    private static String host() {
        return System.getProperty("sale.server.host", "localhost:8080");
    }

    // ---- laundry and one-key buying ----

    private static void washAndOneKey() {
        // orgId, areaId, orderType (7) -> the laundry order to confirm: the main service and the
        // extras, pick-up and return times, addresses, pay ways (OrderConfirmBean)
        ShopServer.route("order/preGenerateWashOrder", req -> {
            JsonObject u = sessionUser(req);
            if (u == null) {
                return Reply.expired();
            }
            JsonObject wash = Db.obj("wash_settings");
            JsonObject out = new JsonObject();
            JsonArray goods = new JsonArray();
            for (JsonElement e : wash.getAsJsonArray("goods")) {
                goods.add(e);
            }
            out.add("goodsList", goods);
            out.add("takeTimeList", wash.get("takeTimeList"));
            out.add("backTimeList", wash.get("backTimeList"));
            out.add("userAddressList", addressesOf(u));
            out.add("paymentList", Db.list("shop_payments"));
            return out;
        });
        // org_id, area_id, address_id, goodsInfos ("id:num,..." of the laundry goods),
        // postscript, pay_id, is_use_balance, coupon_id, pay_password, takeTime, backTime
        // -> the laundry order (GenerateOrder)
        ShopServer.route("order/washOrderGenerate", req -> {
            JsonObject u = sessionUser(req);
            if (u == null) {
                return Reply.expired();
            }
            JsonObject address = Db.find("addresses", "id", req.p("address_id", ""));
            if (address == null || !id(u).equals(str(address, "_user_id"))) {
                return Reply.fail(201, "请选择收货地址");
            }
            double due = 0;
            List<JsonObject> lines = linesOfInfos(req.p("goodsInfos"));
            for (JsonObject line : lines) {
                JsonObject g = washGoods(line.get("goodsId").getAsInt());
                if (g == null) {
                    return Reply.fail(201, "服务已下架");
                }
                due += g.get("sell_price").getAsDouble() * line.get("quantity").getAsInt();
            }
            if (lines.isEmpty()) {
                return Reply.fail(201, "请选择洗衣服务");
            }
            return place(u, req.p("org_id"), lines, money(due), req.p("pay_id", "0"), "true".equals(req.p("is_use_balance")),
                    req.p("pay_password"), address, req.p("postscript", ""), req.p("takeTime", ""), 7);
        });
        // user_id, area_id, verify_code -> the one-key buying settings: the default address and
        // the pay way (B2COnekeyItems)
        ShopServer.route("v2/usercenter/queryCustomization", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonObject out = new JsonObject();
            JsonArray address = new JsonArray();
            JsonObject a = defaultAddress(u);
            if (a != null) {
                address.add(open(a));
            }
            out.add("address", address);
            JsonObject c = Db.find("customizations", "_user_id", id(u));
            out.add("customzationInfo", c == null ? null : open(c));
            return out;
        });
        // user_id, promo_type, is_balance_pay, pay_type, verify_code -> the settings kept
        ShopServer.route("v2/usercenter/insert2Customization", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonObject c = Db.find("customizations", "_user_id", id(u));
            if (c == null) {
                c = new JsonObject();
                c.addProperty("_user_id", id(u));
                Db.list("customizations").add(c);
            }
            c.addProperty("promo_type", req.p("promo_type", ""));
            c.addProperty("is_balance_pay", req.p("is_balance_pay", "0"));
            c.addProperty("pay_type", req.p("pay_type", "1"));
            return Reply.ok(null);
        });
        // one-key buying: token (api/generateToken), pay_password, org_id, area_id and either
        // user_id, verify_code, goodsInfos, activityGoodsInfos, secKillGoodsInfos (the goods
        // given) or none (the whole cart) -> the order placed with the one-key settings
        // (GenerateOrder); 504 asks for the pay password when the balance pays
        ShopServer.route("v3/order/customGenerate", req -> {
            JsonObject u = req.p("user_id") != null ? req.user() : sessionUser(req);
            if (u == null) {
                return Reply.expired();
            }
            JsonObject token = Db.find("order_tokens", "token", req.p("token", ""));
            if (token == null || !token.get("_user_id").getAsString().equals(id(u))) {
                return Reply.fail(201, "订单已提交，请勿重复提交");
            }
            JsonObject c = Db.find("customizations", "_user_id", id(u));
            JsonObject address = defaultAddress(u);
            if (c == null || address == null) {
                return Reply.fail(201, "请先设置一键购买的收货地址和支付方式");
            }
            List<JsonObject> lines = req.p("user_id") != null ? linesOfInfos(req.p("goodsInfos")) : cartLines(u, req.p("org_id"));
            if (req.p("user_id") != null) {
                lines.addAll(linesOfInfos(req.p("activityGoodsInfos")));
                lines.addAll(linesOfInfos(req.p("secKillGoodsInfos")));
            }
            if (lines.isEmpty()) {
                return Reply.fail(201, "购物车里还没有商品");
            }
            Reply refused = checkStock(lines);
            if (refused != null) {
                return refused;
            }
            Object placed = place(u, req.p("org_id"), lines, goodsTotal(lines), str(c, "pay_type"), "1".equals(str(c, "is_balance_pay")),
                    req.p("pay_password"), address, "", "", 0);
            if (placed instanceof JsonObject) {
                Db.list("order_tokens").remove(token);
                takeFromStock(u, req.p("org_id"), lines);
            }
            return placed;
        });
    }

    private static JsonObject washGoods(int id) {
        for (JsonElement e : Db.obj("wash_settings").getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's default address, else the first. */
    private static JsonObject defaultAddress(JsonObject u) {
        JsonObject first = null;
        for (JsonObject a : Db.objects(Db.where("addresses", "_user_id", id(u)))) {
            if (a.has("is_default") && a.get("is_default").getAsBoolean()) {
                return a;
            }
            first = first == null ? a : first;
        }
        return first;
    }

    /** The user's addresses as the app reads them, the default one first. */
    private static JsonArray addressesOf(JsonObject u) {
        JsonArray out = new JsonArray();
        JsonObject d = defaultAddress(u);
        if (d != null) {
            out.add(open(d));
        }
        for (JsonObject a : Db.objects(Db.where("addresses", "_user_id", id(u)))) {
            if (a != d) {
                out.add(open(a));
            }
        }
        return out;
    }

    // ---- paying ----

    private static void pay() {
        // user_id, userId, verifyCode, order_no, key -> the Alipay order string (gatePayParams)
        ShopServer.route("api/alipay/order/get", req -> {
            JsonObject order = unpaidOrder(req);
            if (order == null) {
                return Reply.fail(201, "订单不存在或已支付");
            }
            JsonObject out = new JsonObject();
            // The order string carries only out_trade_no and total_fee, while an order string
            // handed to the Alipay app SDK also carries the merchant and signature fields that
            // Alipay checks before paying.
            out.addProperty("gatePayParams", "out_trade_no=\"" + order.get("order_no").getAsString() + "\"&total_fee=\""
                    + needPay(order) + "\"");
            return out;
        });
        // user_id, userId, verifyCode, order_no -> WeChat's prepay order
        ShopServer.route("wechat/app/pay", req -> {
            JsonObject order = unpaidOrder(req);
            if (order == null) {
                return Reply.fail(201, "订单不存在或已支付");
            }
            // WeChat Pay issues the prepay id and the app's pay request must carry the partner id
            // and a valid sign; here sign and partnerid are left empty and the prepay id is just
            // "wx" followed by the order number.
            JsonObject out = new JsonObject();
            out.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            out.addProperty("sign", "");
            out.addProperty("partnerid", "");
            out.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            out.addProperty("prepayid", "wx" + order.get("order_no").getAsString());
            out.addProperty("package", "Sign=WXPay");
            return out;
        });
        // orderNo -> the Bestpay parameters (YIPayParams)
        ShopServer.route("pay/best/app/", req -> {
            JsonObject order = Db.find("orders", "order_no", req.p("orderNo", ""));
            if (order == null || !"1".equals(str(order, "status"))) {
                return Reply.fail(201, "订单不存在或已支付");
            }
            JsonObject out = new JsonObject();
            out.addProperty("payParams", "ORDERSEQ=" + order.get("order_no").getAsString() + "&ORDERAMOUNT=" + needPay(order));
            return out;
        });
        // order_no -> the bank's pay page (CMB one-net pay, Suning): nothing is paid here
        ShopServer.route("pay/page", req -> Reply.page("一网通支付"));
        // client, order_no, user_id, verify_code -> the ways an unpaid order can still be paid
        // (B2COrderPaylist)
        ShopServer.route("v2/orderNew/payList", req -> {
            JsonObject order = unpaidOrder(req);
            if (order == null) {
                return Reply.fail(201, "订单不存在或已支付");
            }
            JsonObject info = new JsonObject();
            info.addProperty("payment_id", order.get("_pay_type").getAsInt());
            info.addProperty("need_pay", needPay(order));
            info.addProperty("account_paid", order.get("_paid_by_balance").getAsDouble());
            info.addProperty("payment_name", payName(String.valueOf(order.get("_pay_type").getAsInt())));
            info.add("pay_url", order.get("pay_url"));
            JsonArray ways = new JsonArray();
            for (JsonElement e : Db.list("shop_payments")) {
                JsonObject w = e.getAsJsonObject().deepCopy();
                w.addProperty("pay_url", payUrl(w.get("pay_id").getAsString(), order.get("order_no").getAsString()));
                ways.add(w);
            }
            JsonObject balance = new JsonObject();
            balance.addProperty("pay_id", "2");
            balance.addProperty("pay_name", "余额支付");
            balance.addProperty("is_expand", "1");
            ways.add(balance);
            JsonObject out = new JsonObject();
            out.add("paymentInfo", info);
            out.add("paymentList", ways);
            return out;
        });
        // pay_type, order_no, user_id, verify_code -> the order's pay way changed; balance pay
        // (2) pays it at once from the balance, or is refused when the balance is too small
        ShopServer.route("v2/orderNew/updatePayType", req -> {
            JsonObject order = unpaidOrder(req);
            if (order == null) {
                return Reply.fail(201, "订单不存在或已支付");
            }
            String payType = req.p("pay_type", "0");
            if ("2".equals(payType)) {
                JsonObject u = req.user();
                double need = needPay(order);
                double balance = u.get("balance").getAsDouble();
                if (balance < need) {
                    return Reply.fail(201, "余额不足，请选择其他支付方式");
                }
                u.addProperty("balance", money(balance - need));
                order.addProperty("_paid_by_balance", money(order.get("_paid_by_balance").getAsDouble() + need));
                markPaid(order);
            }
            order.addProperty("_pay_type", Integer.parseInt(payType));
            order.addProperty("payName", payName(payType));
            order.addProperty("pay_url", payUrl(payType, order.get("order_no").getAsString()));
            return Reply.ok(null);
        });
    }

    /**
     * The caller's unpaid order named by order_no: a shop order, or (for the pay gates) a
     * membership bought in UserRoutes' "vip_orders"; null when there is none.
     */
    private static JsonObject unpaidOrder(Req req) {
        JsonObject u = req.user();
        JsonObject order = Db.find("orders", "order_no", req.p("order_no", ""));
        if (u != null && order != null && id(u).equals(str(order, "_user_id")) && "1".equals(str(order, "status"))) {
            return order;
        }
        JsonObject vip = Db.find("vip_orders", "order_no", req.p("order_no", ""));
        if (u != null && vip != null && id(u).equals(str(vip, "user_id")) && !vip.get("_paid").getAsBoolean()
                && !req.path.startsWith("v2/orderNew/")) {
            return vip;
        }
        return null;
    }

    private static double needPay(JsonObject order) {
        double byBalance = order.has("_paid_by_balance") ? order.get("_paid_by_balance").getAsDouble() : 0;
        return money(Double.parseDouble(order.get("real_amount").getAsString()) - byBalance);
    }

    private static void markPaid(JsonObject order) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonArray buttons = new JsonArray();
        buttons.add("buyAgain");
        order.addProperty("status", "2");
        order.addProperty("statusName", "已支付");
        order.add("buttons", buttons);
        JsonObject detail = order.getAsJsonObject("_detail");
        detail.add("buttons", buttons);
        detail.getAsJsonObject("info").addProperty("pay_time", now);
        detail.getAsJsonObject("info").addProperty("balance_pay", String.valueOf(order.get("_paid_by_balance").getAsDouble()));
    }

    // ---- helpers ----

    /**
     * The user a call is for: with verify_code (or verifyCode) the user of that token (null when
     * it is unknown); without one, the signed-in user, or null for a guest.
     */
    static JsonObject sessionUser(Req req) {
        if (req.p("verify_code") != null || req.p("verifyCode") != null) {
            return req.user();
        }
        for (JsonElement e : Db.list("users")) {
            JsonElement code = e.getAsJsonObject().get("verify_code");
            if (code != null && !code.isJsonNull()) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A user's id as the lists keep it; "" for the guest. */
    private static String id(JsonObject u) {
        return u == null ? "" : u.get("user_id").getAsString();
    }

    /** A campus' shop settings: notice, deliveries, delivery times. */
    private static JsonObject settings(String area) {
        JsonObject s = Db.find("shop_notices", "_area_id", area);
        return s != null ? s : Db.list("shop_notices").get(0).getAsJsonObject();
    }

    /** A stored item without the server's own "_" fields. */
    static JsonObject open(JsonObject o) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                out.add(e.getKey(), e.getValue());
            }
        }
        return out;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    private static void removeWhere(String list, String field, String value) {
        for (JsonObject o : Db.objects(Db.where(list, field, value))) {
            Db.list(list).remove(o);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
