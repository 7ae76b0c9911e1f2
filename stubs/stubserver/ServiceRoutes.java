/*
 * Part of the shop server stand-in (see ShopServer): web pages, files, share reports, update and hot-fix checks.
 * The version check (apkUpdate/judgeClient), the hot-fix check (api/andFixCheck) and the splash list
 * (launchAds/queryAds) are MainRoutes'; this file serves the files they point at, the plain pages the
 * app opens in its web view, the scanner's code lookup and recharge, the share info and share records,
 * and the help page's customer service group.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class ServiceRoutes {
    private ServiceRoutes() {
    }

    /** A school's QR code: a link on the shop's host ending in school/<area id>. */
    private static final Pattern SCHOOL_CODE = Pattern.compile("^https?://[^/]+/school/(\\d+)$");

    static void register() {
        pages();
        files();
        scan();
        share();
    }

    // ---- the pages the app opens in its web view (plain pages; some link on to its screens) ----

    private static void pages() {
        page("function/help.html", "帮助中心");
        page("function/boxhelp.html", "信用小店帮助");
        page("function/boxhelp2.html", "信用小店帮助");
        page("function/washing/index.html", "预约洗衣");
        page("function/trunplate/index.html", "幸运大转盘");
        page("function/myVIP/myVIP-https.html", "我的超级会员", link("goToOpenVipView", "开通超级会员"));
        page("function/wechatShare/wechat-apply-https.html", "微信推广");
        page("pointRule.html", "积分规则");
        page("ruleRegister.html", "注册协议");
        page("onekeyBuyAgreement.html", "一键购协议");
        page("partJob/logisticsProtocol.html", "8仔协议");
        page("partJob/logisticsFaq.html", "8仔使用手册");
        page("web/index.html", "夜8商家入驻");
        page("api/goApplyForPage", "我要申请", link("PushApplyLogicticsPage", "申请夜间物流"),
                link("PushNightManagerPage", "申请夜间经理"));
        page("api/goSharePage", "分享有礼");
        page("loan/registerLoanUser", "我的贷款");
        // pages of the signed-in user (user_id, verify_code): an unknown token gets the sign-in notice
        userPage("api/goAccountSafePage", "账户安全", link("goToBinding", "更换绑定手机"));
        userPage("api/goResetPayPasswordPage", "重置支付密码");
        userPage("api/goTrynTimesValidationPage", "身份验证");
        userPage("api/goMyRecommendPage", "我的推荐");
    }

    private static void page(String path, String title, String... links) {
        ShopServer.route(path, req -> Reply.page(title, links));
    }

    private static void userPage(String path, String title, String... links) {
        ShopServer.route(path, req -> req.user() == null ? Reply.page("登录已过期，请重新登录") : Reply.page(title, links));
    }

    /**
     * A page's link to a screen of the app: it calls the app's page bridge (window.WebViewObject,
     * HostJsScope.callNativeWithInfo) with {tag, data}.
     */
    private static String link(String tag, String label) {
        return "<p><a href=\"javascript:WebViewObject.callNativeWithInfo(JSON.stringify({tag:'" + tag + "',data:''}))\">"
                + label + "</a></p>";
    }

    // ---- files: the update package, the hot-fix patch, the splash pictures ----

    private static void files() {
        // the package that apkUpdate/judgeClient offers (appVersion.apk_file); any other name is not there
        ShopServer.route("apk/*", req -> {
            JsonObject v = Db.obj("appVersion");
            if (!req.part(1).equals(v.get("apk_file").getAsString())) {
                return Reply.status(404, "text/plain", "no such file");
            }
            served(req);
            return Reply.bytes("application/vnd.android.package-archive", apk(v.get("version_name").getAsString()));
        });
        // the patch that api/andFixCheck offers (andFix type 1 with its fileName)
        ShopServer.route("patch/*", req -> {
            JsonObject fix = Db.obj("andFix");
            if (fix.get("type").getAsInt() != 1 || !req.part(1).equals(fix.get("fileName").getAsString())) {
                return Reply.status(404, "text/plain", "no such file");
            }
            served(req);
            return Reply.bytes("application/octet-stream", noise(req.part(1), 4096));
        });
        // a splash picture that a launch ad (launchAds/queryAds) shows
        ShopServer.route("splash/*", req -> {
            for (JsonObject a : Db.objects(Db.list("launchAds"))) {
                if (a.get("img_url").getAsString().endsWith("/" + req.path)) {
                    served(req);
                    return Reply.bytes("image/png", picture(req.part(1)));
                }
            }
            return Reply.status(404, "text/plain", "no such file");
        });
    }

    /** Notes a file as fetched, in the order asked ("_downloads": {path}). */
    private static void served(Req req) {
        JsonObject d = new JsonObject();
        d.addProperty("path", req.path);
        Db.list("_downloads").add(d);
    }

    /** An update package: a zip holding its version and a body of some size; the same bytes each time. */
    private static byte[] apk(String versionName) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(entry("assets/version.txt"));
            zip.write(("shop " + versionName).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(entry("classes.dex"));
            zip.write(noise(versionName, 256 * 1024));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** A zip entry of a fixed time, so the package does not change with the clock. */
    private static ZipEntry entry(String name) {
        ZipEntry e = new ZipEntry(name);
        e.setTime(0);
        return e;
    }

    /** The same bytes for the same name each time. */
    private static byte[] noise(String seed, int size) {
        byte[] b = new byte[size];
        new Random(seed.hashCode()).nextBytes(b);
        return b;
    }

    /** A PNG picture of one colour, the colour taken from the name. */
    private static byte[] picture(String name) throws IOException {
        BufferedImage img = new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(name.hashCode() & 0xffffff).getRGB();
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- the scanner: what a code is, and recharge codes ----

    private static void scan() {
        // qrCode, orgId, areaId -> {type, result} (QrCodeInfo): type "7" with the school for a
        // school's code (…/school/<area id>), type "3" with {amount, real_amount} (RechargeInfo)
        // for an unused recharge code; a used code 503, anything else 201
        ShopServer.route("user/recognizeQRCodeV3", req -> {
            String code = req.p("qrCode", "");
            JsonObject out = new JsonObject();
            Matcher school = SCHOOL_CODE.matcher(code);
            if (school.matches()) {
                JsonObject s = Db.find("schools", "area_id", school.group(1));
                if (s == null) {
                    return Reply.fail(9001, "您所选的学校暂停服务，请重新选择学校");
                }
                out.addProperty("type", "7");
                out.add("result", s);
                return out;
            }
            JsonObject card = Db.find("rechargeCards", "passcode", code);
            if (card != null) {
                if (card.get("_used").getAsBoolean()) {
                    return Reply.fail(503, "该充值码已被使用");
                }
                JsonObject info = new JsonObject();
                info.add("amount", card.get("face_value"));
                info.add("real_amount", card.get("face_value"));
                out.addProperty("type", "3");
                out.add("result", info);
                return out;
            }
            return Reply.fail(201, "小8不认识这个二维码");
        });
        // user_id, verify_code, recharge_code -> the code's value goes to the user's balance once
        // (data not read); a used code 503, an unknown one 201
        ShopServer.route("user/agentRecharge", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonObject card = Db.find("rechargeCards", "passcode", req.p("recharge_code"));
            if (card == null) {
                return Reply.fail(201, "充值码不存在，请核对后再试");
            }
            if (card.get("_used").getAsBoolean()) {
                return Reply.fail(503, "该充值码已被使用");
            }
            card.addProperty("_used", true);
            double value = card.get("face_value").getAsDouble();
            u.addProperty("balance", u.get("balance").getAsDouble() + value);
            String uid = u.get("user_id").getAsString();
            JsonObject log = new JsonObject();
            log.addProperty("no", "C" + card.get("passcode").getAsString());
            log.addProperty("user_id", uid);
            log.addProperty("action", "扫码充值");
            log.addProperty("action_logo", "chongzhi");
            log.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            log.addProperty("money", value);
            log.addProperty("pay_type", 0);
            log.addProperty("pay_status", 1);
            log.addProperty("_user_id", uid);
            log.addProperty("_type", "1");
            Db.list("balanceLogs").add(log);
            return null;
        });
    }

    // ---- share info, share records, customer service ----

    private static void share() {
        // activity, activity_data, key (md5 of activity + "campus") -> the activity's share info
        // (ShareInfo {title, desc, imgUrl, link})
        ShopServer.route("api/wechat/share", req -> {
            String activity = req.p("activity", "");
            if (!md5(activity + "campus").equals(req.p("key"))) {
                return Reply.fail(201, "分享参数有误");
            }
            JsonObject info = Db.find("shareInfos", "activity", activity);
            if (info == null) {
                return Reply.fail(201, "该活动暂无分享");
            }
            JsonObject out = info.deepCopy();
            out.remove("activity");
            return out;
        });
        // chanel (1 WeChat, 2 QQ, 3 Weibo, 4 Moments, 5 QZone), taskId, userId, verifyCode -> the
        // share is recorded and the task's share count goes up (data not read)
        ShopServer.route("jobsUser/addShareRecord", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonObject task = Db.find("promotTasks", "id", req.p("taskId"));
            if (task == null) {
                return Reply.fail(201, "该任务已下线");
            }
            JsonObject r = new JsonObject();
            r.addProperty("chanel", req.i("chanel", 0));
            r.addProperty("taskId", task.get("id").getAsInt());
            r.addProperty("_user_id", u.get("user_id").getAsString());
            Db.list("shareRecords").add(r);
            task.addProperty("totalShareNum", task.get("totalShareNum").getAsInt() + 1);
            return null;
        });
        // (no parameters) -> the customer service group the help page chats with (FriendInfoBean)
        ShopServer.route("queryLatestCustomerGroup", req -> {
            JsonArray groups = Db.list("customerGroups");
            return groups.size() == 0 ? Reply.fail(201, "客服暂不在线") : groups.get(groups.size() - 1);
        });
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
