/*
 * Part of the shop server stand-in (see ShopServer): start and home: version, hot-fix check, splash
 * pictures, tabs, app settings; the home page (banners, actions, promotions, pop-up pictures), daily
 * sign-in, shake for a bonus, search tags; schools and cities. (The shop notice and the search keys
 * are the goods area's: GoodsRoutes.)
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MainRoutes {
    private MainRoutes() {
    }

    static void register() {
        start();
        home();
        schools();
    }

    // ---- start: version, splash pictures, tabs, settings ----

    private static void start() {
        // version_name, version_code -> code "2" with the newer apk when the server holds a higher
        // version code, else code "1" (CheckUpdateInfo)
        ShopServer.route("apkUpdate/judgeClient", req -> {
            JsonObject v = Db.obj("appVersion");
            JsonObject out = new JsonObject();
            if (req.i("version_code", 0) < v.get("version_code").getAsInt()) {
                out.addProperty("code", "2");
                out.addProperty("apk_url", "http://" + req.headers.getFirst("Host") + "/apk/" + v.get("apk_file").getAsString());
                out.addProperty("is_force", v.get("is_force").getAsInt());
                out.addProperty("version_name", v.get("version_name").getAsString());
                out.addProperty("apk_size", v.get("apk_size").getAsLong());
                out.addProperty("version_code", v.get("version_code").getAsInt());
            } else {
                out.addProperty("code", "1");
            }
            return out;
        });
        // -> whether a hot-fix patch is to be loaded (AndfixInfo; type 2 = none, drop old ones)
        ShopServer.route("api/andFixCheck", req -> Db.obj("andFix"));
        // area_id, org_id, screen_width, screen_height -> the splash pictures of that campus and of
        // every campus (area_id 0) that have not ended, in their order (SplashPic)
        ShopServer.route("launchAds/queryAds", req -> {
            String now = now();
            List<JsonObject> ads = new ArrayList<>();
            for (JsonObject a : Db.objects(Db.list("launchAds"))) {
                String area = a.get("area_id").getAsString();
                if ((area.equals("0") || area.equals(req.p("area_id"))) && a.get("end_time").getAsString().compareTo(now) > 0) {
                    ads.add(a);
                }
            }
            ads.sort(Comparator.comparingInt(a -> a.get("sort").getAsInt()));
            return array(ads);
        });
        // appType -> the app's settings (AppBaseConfig)
        ShopServer.route("appBaseConfig", req -> {
            JsonObject c = Db.find("appConfigs", "appType", req.p("appType"));
            return c == null ? Reply.fail(201, "没有该应用的配置") : c;
        });
        // -> the footer tabs (MainTabBean)
        ShopServer.route("queryTabInfo", req -> Db.list("mainTabs"));
    }

    // ---- home page ----

    private static void home() {
        // area_id, org_id -> the banners of that shop (ImageBean)
        ShopServer.route("carousel/index", req -> Db.where("banners", "org_id", req.p("org_id")));
        // orgId, campusId, updateVersionTime -> the shop's home actions; isNeedShow only when they
        // changed since the version the app holds (HomeAction.HomeActionRes)
        ShopServer.route("indexSwitch/showHome", req -> {
            JsonObject a = Db.find("homeActions", "org_id", req.p("orgId"));
            if (a == null) {
                JsonObject none = new JsonObject();
                none.addProperty("isNeedShow", false);
                return none;
            }
            JsonObject out = a.deepCopy();
            out.remove("org_id");
            out.addProperty("isNeedShow", !a.get("versionTime").getAsString().equals(req.p("updateVersionTime")));
            return out;
        });
        // campusId, orgId -> the shop's promotions by kind, each with its goods as GoodsDisplay
        // rows (HomePromotionBean)
        ShopServer.route("indexSwitch/showAds", req -> {
            Map<String, JsonArray> kinds = new LinkedHashMap<>();
            for (String k : new String[]{"fixedPromotions", "goodsListDisplay", "commonAdsList", "recommendTypeList"}) {
                kinds.put(k, new JsonArray());
            }
            for (JsonObject p : Db.objects(Db.where("homePromotions", "orgId", req.p("orgId")))) {
                JsonObject row = p.deepCopy();
                row.remove("orgId");
                row.remove("kind");
                row.remove("_goods_ids");
                JsonArray goods = new JsonArray();
                for (JsonElement id : p.getAsJsonArray("_goods_ids")) {
                    JsonObject g = Db.find("goods", "id", id.getAsString());
                    if (g != null) {
                        goods.add(goodsDisplay(g));
                    }
                }
                row.add("goodsList", goods);
                kinds.get(p.get("kind").getAsString()).add(row);
            }
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonArray> e : kinds.entrySet()) {
                out.add(e.getKey(), e.getValue());
            }
            return out;
        });
        // user_id, userType, verify_code -> the pop-up pictures still showing (MessageContent)
        ShopServer.route("v201/message/queryShowMsg", req -> {
            if (req.user() == null) {
                return Reply.expired();
            }
            String now = now();
            JsonArray out = new JsonArray();
            for (JsonObject m : Db.objects(Db.list("popupAds"))) {
                if (m.get("disable_time").getAsString().compareTo(now) > 0) {
                    out.add(m);
                }
            }
            return out;
        });
        // user_id, verify_code -> today's sign-in: the run of days and the points it earns (SignBean);
        // a second sign-in on one day is refused
        ShopServer.route("user/doSign", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            String uid = u.get("user_id").getAsString();
            JsonObject last = null;
            for (JsonObject s : Db.objects(Db.where("signs", "_user_id", uid))) {
                if (last == null || s.get("date").getAsString().compareTo(last.get("date").getAsString()) > 0) {
                    last = s;
                }
            }
            String today = day(0);
            if (last != null && last.get("date").getAsString().equals(today)) {
                return Reply.fail(201, "今天已经签过到了，明天再来吧");
            }
            int count = last != null && last.get("date").getAsString().equals(day(-1)) ? last.get("sign_count").getAsInt() + 1 : 1;
            // One point a day of the run, at most 7.
            int addPoint = Math.min(count, 7);
            JsonObject s = new JsonObject();
            s.addProperty("_user_id", uid);
            s.addProperty("date", today);
            s.addProperty("sign_count", count);
            Db.list("signs").add(s);
            u.addProperty("point", u.get("point").getAsInt() + addPoint);
            u.addProperty("isSign", 1);
            JsonObject log = new JsonObject();
            log.addProperty("action", "每日签到");
            log.addProperty("action_logo", "qiandao");
            log.addProperty("create_time", now());
            log.addProperty("point", addPoint);
            log.addProperty("_user_id", uid);
            log.addProperty("_type", "1");
            Db.list("pointLogs").add(log);
            JsonObject out = new JsonObject();
            out.addProperty("sign_count", count);
            out.addProperty("addPoint", addPoint);
            return out;
        });
        // user_id, verify_code, area_id -> a red packet for each try of the day (TouchBonus): 200, or
        // 205 on the day's last try; 201 with a message once the day's tries are used up
        ShopServer.route("order/luckyDip", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            String uid = u.get("user_id").getAsString();
            JsonObject rule = Db.obj("luckyDip");
            int times = rule.get("times_per_day").getAsInt();
            int used = 0;
            for (JsonObject d : Db.objects(Db.where("luckyDips", "_user_id", uid))) {
                if (d.get("date").getAsString().equals(day(0))) {
                    used++;
                }
            }
            if (used >= times) {
                return Reply.fail(201, "今天的机会用完了，明天再来摸我吧");
            }
            JsonObject packet = rule.getAsJsonObject("redPacket").deepCopy();
            packet.addProperty("id", Db.nextId("redPackets", "id"));
            JsonObject school = Db.find("schools", "area_id", req.p("area_id"));
            packet.addProperty("areaName", school == null ? "" : school.get("name").getAsString());
            packet.addProperty("user_id", u.get("user_id").getAsLong());
            packet.addProperty("_user_id", uid);
            Db.list("redPackets").add(packet);
            JsonObject d = new JsonObject();
            d.addProperty("_user_id", uid);
            d.addProperty("date", day(0));
            d.addProperty("red_packet_id", packet.get("id").getAsLong());
            Db.list("luckyDips").add(d);
            return Reply.envelope(used + 1 == times ? 205 : 200, "成功", rule.get("bonus"), null);
        });
        // -> the search tags (TagBean)
        ShopServer.route("goods/getTagList", req -> Db.list("searchTags"));
    }

    // ---- schools and cities ----

    private static void schools() {
        // latitude, longitude -> the city nearest to the point (CityBean)
        ShopServer.route("location", req -> {
            double lat = Double.parseDouble(req.p("latitude"));
            double lng = Double.parseDouble(req.p("longitude"));
            JsonObject nearest = null;
            for (JsonObject c : Db.objects(Db.list("cities"))) {
                // A city without a place (全国, the shops that serve everywhere) is never where one is.
                if (!c.has("lat")) {
                    continue;
                }
                if (nearest == null || distance(lat, lng, c.get("lat").getAsDouble(), c.get("lng").getAsDouble())
                        < distance(lat, lng, nearest.get("lat").getAsDouble(), nearest.get("lng").getAsDouble())) {
                    nearest = c;
                }
            }
            JsonObject out = new JsonObject();
            JsonObject address = new JsonObject();
            address.addProperty("city", nearest.get("name").getAsString());
            out.add("addressComponent", address);
            JsonObject location = new JsonObject();
            location.addProperty("lat", lat);
            location.addProperty("lng", lng);
            out.add("location", location);
            return out;
        });
        // -> every city with its districts and their schools (SchoolInfo)
        ShopServer.route("api/store/list", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : Db.objects(Db.list("cities"))) {
                JsonArray districts = new JsonArray();
                for (Map.Entry<String, JsonArray> e : districts(c.get("name").getAsString()).entrySet()) {
                    JsonObject d = new JsonObject();
                    d.addProperty("name", e.getKey());
                    d.add("places", e.getValue());
                    districts.add(d);
                }
                JsonObject info = new JsonObject();
                info.addProperty("name", c.get("name").getAsString());
                info.add("districts", districts);
                out.add(info);
            }
            return out;
        });
        // -> the cities (SchoolInfoV2)
        ShopServer.route("getcities", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : Db.objects(Db.list("cities"))) {
                JsonObject o = new JsonObject();
                o.addProperty("city", c.get("name").getAsString());
                out.add(o);
            }
            return out;
        });
        // city -> the city's districts with their schools (PlaceItemV2)
        ShopServer.route("getRegionsCampus", req -> {
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonArray> e : districts(req.p("city")).entrySet()) {
                JsonObject r = new JsonObject();
                r.addProperty("org_id", e.getValue().get(0).getAsJsonObject().get("org_id").getAsInt());
                r.addProperty("region", e.getKey());
                r.add("places", e.getValue());
                out.add(r);
            }
            return out;
        });
        // campus, lat, lng -> the schools whose names hold campus; with no campus, every school,
        // nearest to lat/lng first (SchoolItemV2)
        ShopServer.route("getLocateOrSearchCampus", req -> {
            String campus = req.p("campus", "");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject s : Db.objects(Db.list("schools"))) {
                if (s.get("name").getAsString().contains(campus)) {
                    found.add(s);
                }
            }
            if (campus.isEmpty()) {
                double lat = Double.parseDouble(req.p("lat"));
                double lng = Double.parseDouble(req.p("lng"));
                found.sort(Comparator.comparingDouble(s -> distance(lat, lng,
                        s.get("latitude").getAsDouble(), s.get("longitude").getAsDouble())));
            }
            return array(found);
        });
        // id (the campus's area id) -> the school; 9001 when it is no longer served (SchoolItem)
        ShopServer.route("getCampusById", req -> {
            JsonObject s = Db.find("schools", "area_id", req.p("id"));
            return s == null ? Reply.fail(9001, "您所选的学校暂停服务，请重新选择学校") : s;
        });
    }

    /** The schools of a city by district, in the order the seed lists them. */
    private static Map<String, JsonArray> districts(String city) {
        Map<String, JsonArray> out = new LinkedHashMap<>();
        for (JsonObject s : Db.objects(Db.where("schools", "city", city))) {
            out.computeIfAbsent(s.get("district").getAsString(), k -> new JsonArray()).add(s);
        }
        return out;
    }

    /** A goods item of the goods list as a GoodsDisplay row. */
    private static JsonObject goodsDisplay(JsonObject g) {
        JsonObject d = new JsonObject();
        d.addProperty("goodsId", g.get("id").getAsInt());
        d.addProperty("name", g.get("name").getAsString());
        d.addProperty("img", g.get("img").getAsString());
        d.addProperty("sellPrice", g.get("sell_price").getAsDouble());
        d.addProperty("marketPrice", g.get("market_price").getAsDouble());
        d.addProperty("stock", g.get("stock").getAsInt());
        d.addProperty("sale", g.get("sale").getAsInt());
        d.addProperty("promotionId", g.get("promotion_id").getAsInt());
        d.addProperty("promotionType", g.get("promotion_type").getAsString());
        return d;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        for (JsonObject o : items) {
            out.add(o);
        }
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The date the given number of days from today, as yyyy-MM-dd. */
    private static String day(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
