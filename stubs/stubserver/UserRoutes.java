/*
 * Part of the shop server stand-in (see ShopServer): accounts: register, log in and out, passwords,
 * bindings, profile, certificates, suggestions.
 *
 * Codes sent to the user are kept in the data, where a test can read them (nothing is really sent):
 * "_pictureCodes" holds the picture codes by the cookie of their picture (user/codeImage) or by
 * "mobile:" + number (v2/usercenter/sendCode4Pic); "mobileCodes" holds the last SMS / voice code sent
 * to each number ({mobile, code}, as the address routes read it). A picture code is asked for before
 * every SMS.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.Iterator;
import java.util.Random;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class UserRoutes {
    private static final Random RANDOM = new Random();

    private UserRoutes() {
    }

    static void register() {
        // loginName, password (md5 of the typed one, lower case) -> the user with a new token
        ShopServer.route("v2/usercenter/8dolLogin", req -> {
            JsonObject u = Db.find("users", "mobile", req.p("loginName"));
            if (u == null || !str(u, "password").equals(req.p("password"))) {
                return Reply.fail(201, "账号或密码错误");
            }
            return publicUser(signIn(u));
        });
        // org_id, user_id, verify_code -> the user
        ShopServer.route("user/getMember", req -> {
            JsonObject u = req.user();
            return u == null ? Reply.expired() : publicUser(u);
        });
        // token, appVersion -> the signed-in user's token, active again (the app keeps what comes
        // back); a token another sign-in replaced is refused
        ShopServer.route("v2/usercenter/activateUserToken", req -> {
            JsonObject u = req.user();
            return u == null ? Reply.expired() : u.get("verify_code");
        });

        // Picture codes. mobile, deviceId, ip -> the address of a picture to show before an SMS
        ShopServer.route("user/needAntiFresh", req -> "http://" + req.headers.getFirst("Host")
                + "/user/codeImage?mobile=" + req.p("mobile", ""));
        // the picture; its code is kept under the cookie sent with it
        ShopServer.route("user/codeImage", req -> {
            String id = UUID.randomUUID().toString().replace("-", "");
            String code = newCode(4);
            Db.obj("_pictureCodes").addProperty(id, code);
            return Reply.bytes("image/png", png(code)).header("Set-Cookie", "ANTICODE=" + id + "; Path=/");
        });
        // mobile, deviceId, ip -> the picture of the registration screen; its code is kept by number
        ShopServer.route("v2/usercenter/sendCode4Pic", req -> {
            String code = newCode(4);
            Db.obj("_pictureCodes").addProperty("mobile:" + req.p("mobile"), code);
            return Reply.bytes("image/png", png(code));
        });

        // SMS codes. mobile, antiCode (+ Cookie) -> 200 sent, 201 wrong picture code, 4040 registered,
        // 4080 picture expired. The older form (POST, no antiCode) asks no picture.
        ShopServer.route("v2/usercenter/sendCode4Register", req -> {
            if (req.params.containsKey("antiCode")) {
                Reply refused = checkPicture(req, false);
                if (refused != null) {
                    return refused;
                }
            }
            if (Db.find("users", "mobile", req.p("mobile")) != null) {
                return Reply.fail(4040, "该手机号已被注册");
            }
            return sendSms(req.p("mobile"));
        });
        // mobile, antiCode (+ Cookie) -> a login code (the code login signs up unknown numbers)
        ShopServer.route("common/identifyingCode", req -> {
            Reply refused = checkPicture(req, true);
            return refused != null ? refused : sendSms(req.p("mobile"));
        });
        // mobile, antiCode (+ Cookie), deviceId, ip -> the same code, read out by a call
        ShopServer.route("user/sendVoiceCode", req -> {
            Reply refused = checkPicture(req, true);
            return refused != null ? refused : sendSms(req.p("mobile"));
        });
        // mobile, antiCode (+ Cookie), ip -> a code to reset the password of a registered number
        ShopServer.route("v2/usercenter/sendCode4ResetPassword", req -> {
            Reply refused = checkPicture(req, true);
            if (refused != null) {
                return refused;
            }
            if (Db.find("users", "mobile", req.p("mobile")) == null) {
                return Reply.fail(4039, "该手机号尚未注册");
            }
            return sendSms(req.p("mobile"));
        });

        // mobile, password, validate_code, nickname, area_id [, antiCode of the two-step screens]
        // -> the new user, signed in; 201 wrong code, 4040 registered, 4080 picture expired
        ShopServer.route("v2/usercenter/8dolRegister", req -> {
            String mobile = req.p("mobile");
            if (Db.find("users", "mobile", mobile) != null) {
                return Reply.fail(4040, "该手机号已被注册");
            }
            if (req.params.containsKey("antiCode")) {
                Reply refused = checkPicture(req, false);
                if (refused != null) {
                    return refused;
                }
            }
            if (!takeSms(mobile, req.p("validate_code"))) {
                return Reply.fail(201, "验证码错误");
            }
            Db.obj("_pictureCodes").remove("mobile:" + mobile);
            JsonObject u = newUser(mobile, req.p("nickname", mobile));
            u.addProperty("password", req.p("password"));
            return publicUser(signIn(u));
        });
        // mobile, code -> the user of that number, signed in; an unknown number is signed up
        ShopServer.route("v2/usercenter/codeLoginWithSignup", req -> {
            String mobile = req.p("mobile");
            if (!takeSms(mobile, req.p("code"))) {
                return Reply.fail(201, "验证码错误");
            }
            JsonObject u = Db.find("users", "mobile", mobile);
            return publicUser(signIn(u != null ? u : newUser(mobile, mobile)));
        });

        // Passwords. mobile, password, validate_code (POST, in the query): 201 wrong code, 4039 unknown
        ShopServer.route("v2/usercenter/resetPassword", req -> {
            JsonObject u = Db.find("users", "mobile", req.p("mobile"));
            if (u == null) {
                return Reply.fail(4039, "该手机号尚未注册");
            }
            if (!takeSms(req.p("mobile"), req.p("validate_code"))) {
                return Reply.fail(201, "验证码错误");
            }
            u.addProperty("password", req.p("password"));
            return Reply.ok(null);
        });
        // user_id, old_password, new_password, verify_code (POST, in the query)
        ShopServer.route("v2/usercenter/modifyPassword", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            if (!str(u, "password").equals(req.p("old_password"))) {
                return Reply.fail(201, "原密码错误");
            }
            u.addProperty("password", req.p("new_password"));
            return Reply.ok(null);
        });

        // Changing the bound number. mobile -> true when the account has a password to confirm
        // first, false when it has none (then the old number is confirmed by SMS)
        ShopServer.route("v2/usercenter/validateAccountRisk", req -> {
            JsonObject u = Db.find("users", "mobile", req.p("mobile"));
            if (u == null) {
                return Reply.fail(4039, "该手机号尚未注册");
            }
            return !str(u, "password").isEmpty();
        });
        // mobile, password -> true, or 201; a right password lets the number be changed
        ShopServer.route("v2/usercenter/validateUserPassword", req -> {
            JsonObject u = Db.find("users", "mobile", req.p("mobile"));
            if (u == null || !str(u, "password").equals(req.p("password"))) {
                return Reply.fail(201, "登录密码错误");
            }
            u.addProperty("_mayChangeMobile", true);
            return true;
        });
        // antiCode (+ Cookie), originMobile, changedMobile, validateCode, opStep: 1 code to the old
        // number, 2 check it (1), 3 code to the new number, 4 check it and bind the new number (1)
        ShopServer.route("v2/usercenter/updateUserMobile", req -> {
            JsonObject u = Db.find("users", "mobile", req.p("originMobile"));
            if (u == null) {
                return Reply.fail(4039, "该手机号尚未注册");
            }
            String changed = req.p("changedMobile", "");
            switch (req.i("opStep", 0)) {
                case 1: {
                    Reply refused = checkPicture(req, true);
                    return refused != null ? refused : sendSms(req.p("originMobile"));
                }
                case 2:
                    if (!takeSms(req.p("originMobile"), req.p("validateCode"))) {
                        return Reply.fail(201, "验证码错误");
                    }
                    u.addProperty("_mayChangeMobile", true);
                    return 1;
                case 3: {
                    Reply refused = checkPicture(req, true);
                    if (refused != null) {
                        return refused;
                    }
                    if (!changed.matches("1\\d{10}")) {
                        return Reply.fail(201, "请输入正确的手机号");
                    }
                    if (Db.find("users", "mobile", changed) != null) {
                        return Reply.fail(201, "该手机号已被注册");
                    }
                    return sendSms(changed);
                }
                case 4:
                    if (!u.has("_mayChangeMobile")) {
                        return Reply.fail(201, "请先验证原手机号");
                    }
                    if (!takeSms(changed, req.p("validateCode"))) {
                        return Reply.fail(201, "验证码错误");
                    }
                    u.remove("_mayChangeMobile");
                    u.addProperty("mobile", changed);
                    u.addProperty("username", changed);
                    return 1;
                default:
                    return Reply.fail(201, "参数错误");
            }
        });

        // Binding a number to a WeChat account. mobile, antiCode (+ Cookie), user_id, verify_code
        ShopServer.route("v2/usercenter/sendCode4BindMobile", req -> {
            if (req.user() == null) {
                return Reply.expired();
            }
            Reply refused = checkPicture(req, true);
            return refused != null ? refused : sendSms(req.p("mobile"));
        });
        // mobile, validate_code, user_id, verify_code, isBindAll -> the user, now with the number;
        // 201 wrong code; 4040 the number has an account of its own, which with isBindAll "1" takes
        // the WeChat account over
        ShopServer.route("v2/usercenter/bindMobile", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            String mobile = req.p("mobile");
            JsonObject other = Db.find("users", "mobile", mobile);
            if (other != null && other != u && !"1".equals(req.p("isBindAll"))) {
                return Reply.fail(4040, "该手机号已注册，是否将两个账号合并？");
            }
            if (!takeSms(mobile, req.p("validate_code"))) {
                return Reply.fail(201, "验证码错误");
            }
            if (other != null && other != u) {
                return publicUser(signIn(merge(u, other)));
            }
            u.addProperty("mobile", mobile);
            u.addProperty("username", mobile);
            u.addProperty("isBind8Dol", 1);
            return publicUser(u);
        });
        // user_id, verify_code (the WeChat account), loginName, password, isBindAll (form) -> the
        // account of loginName, which takes the WeChat account over; 201 wrong password; 4040 that
        // account has a WeChat account already (taken over only with isBindAll "1")
        ShopServer.route("v2/usercenter/relateWeChat", req -> {
            JsonObject wx = req.user();
            if (wx == null) {
                return Reply.expired();
            }
            JsonObject u = Db.find("users", "mobile", req.p("loginName"));
            if (u == null || !str(u, "password").equals(req.p("password"))) {
                return Reply.fail(201, "账号或密码错误");
            }
            if (u.get("bind_weixin").getAsInt() == 1 && !"1".equals(req.p("isBindAll"))) {
                return Reply.fail(4040, "该账号已绑定其他微信，是否合并？");
            }
            return publicUser(signIn(merge(wx, u)));
        });

        // Profile. user_id, verify_code and the fields of the profile screen
        ShopServer.route("user/modifyUserByUserId", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            for (String f : new String[]{"head_ico", "nickname", "birthday", "college", "location", "hometown", "email"}) {
                if (req.p(f) != null) {
                    u.addProperty(f, req.p(f));
                }
            }
            u.addProperty("user_sex", req.i("user_sex", u.get("user_sex").getAsInt()));
            return Reply.ok(null);
        });
        // Real-name certification. user_id, verify_code -> what was sent (empty before)
        ShopServer.route("user/retrieveRealNameCertification", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonObject c = Db.find("certifications", "_user_id", u.get("user_id").getAsString());
            return c != null ? c : new JsonObject();
        });
        // name, identifyCard, mobile [, areaId, school, enrollYear, specialty, qualification]
        ShopServer.route("user/doRealNameCertification", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            String id = u.get("user_id").getAsString();
            if (Db.find("certifications", "_user_id", id) != null) {
                return Reply.fail(214, "您已提交过实名认证");
            }
            if (!req.p("identifyCard", "").matches("\\d{17}[\\dXx]")) {
                return Reply.fail(201, "身份证号码不正确");
            }
            JsonObject c = new JsonObject();
            c.addProperty("_user_id", id);
            c.addProperty("realNameStatus", "SUCCESS");
            c.addProperty("name", req.p("name"));
            c.addProperty("identifyCard", req.p("identifyCard"));
            studentFields(req, c);
            Db.list("certifications").add(c);
            return Reply.envelope(200, "实名认证成功", null, null);
        });
        // areaId, school, enrollYear, specialty, qualification of a certified user
        ShopServer.route("user/updateRealNameCertification", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonObject c = Db.find("certifications", "_user_id", u.get("user_id").getAsString());
            if (c == null) {
                return Reply.fail(201, "您尚未实名认证");
            }
            studentFields(req, c);
            return Reply.envelope(200, "保存成功", null, null);
        });

        // Feedback. user_id, verify_code -> the feedback types
        ShopServer.route("v2/orderNew/getComplaintTypes", req -> req.user() == null ? Reply.expired() : Db.list("complaint_types"));
        // areaId, orgId, user_id, orderNo, adminId, mobile, email, content, type, verify_code ...
        ShopServer.route("v2/orderNew/addOrderComplaint", UserRoutes::addOrderComplaint);
        vip();
    }

    /** The feedback on an order, kept in "complaints". */
    private static Object addOrderComplaint(Req req) {
        JsonObject u = req.user();
        if (u == null) {
            return Reply.expired();
        }
        if (Db.find("complaint_types", "id", req.p("type")) == null) {
            return Reply.fail(201, "请选择反馈类型");
        }
        String content = req.p("content", "");
        if (content.trim().length() < 5) {
            return Reply.fail(201, "请您认真留言（至少5个字）");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", Db.nextId("complaints", "id"));
        c.addProperty("_user_id", u.get("user_id").getAsString());
        for (String f : new String[]{"type", "content", "mobile", "email", "orderId", "orderNo", "adminId"}) {
            c.addProperty(f, req.p(f));
        }
        Db.list("complaints").add(c);
        return Reply.ok(null);
    }

    /** Super membership: its kinds, buying one, and redeem codes that open it. */
    private static void vip() {
        // verify_code, user_id -> the kinds of membership on sale
        ShopServer.route("vip/queryOpenTypeBySale", req -> req.user() == null ? Reply.expired() : Db.list("vip_types"));
        // openTypeId, userId, payType, areaId, buyUserIp, client -> the unpaid order of the membership
        // (RechargeInfo), which the pay way of payType then pays
        ShopServer.route("vip/openBySale", req -> {
            JsonObject u = Db.find("users", "user_id", req.p("userId"));
            JsonObject type = Db.find("vip_types", "id", req.p("openTypeId"));
            if (u == null || type == null || Db.find("rechargePayways", "pay_id", req.p("payType")) == null) {
                return Reply.fail(201, "请选择会员类型和支付方式");
            }
            JsonObject order = new JsonObject();
            order.addProperty("order_no", "V" + System.currentTimeMillis());
            order.addProperty("no", order.get("order_no").getAsString());
            order.addProperty("user_id", u.get("user_id").getAsString());
            order.addProperty("pay_type", req.i("payType", 0));
            order.addProperty("amount", type.get("currentCost").getAsString());
            order.addProperty("real_amount", type.get("currentCost").getAsString());
            order.addProperty("_openTypeId", type.get("id").getAsInt());
            order.addProperty("_paid", false);
            Db.list("vip_orders").add(order);
            return publicUser(order);
        });
        // userId, redeemCode, areaId -> a text for the user, the membership opened
        ShopServer.route("vip/openByRedeem", req -> {
            JsonObject u = Db.find("users", "user_id", req.p("userId"));
            JsonObject code = Db.find("vip_redeem_codes", "code", req.p("redeemCode", "").trim());
            if (u == null || code == null || code.get("used").getAsBoolean()) {
                return Reply.fail(201, "兑换码无效或已使用");
            }
            JsonObject type = Db.find("vip_types", "id", code.get("openTypeId").getAsInt());
            code.addProperty("used", true);
            u.addProperty("is_Vip", true);
            u.addProperty("vip_expire_time", LocalDate.now().plusDays(code.get("days").getAsInt()).toString());
            return "恭喜您已开通" + type.get("name").getAsString();
        });
    }

    /** The user as the app reads it: every field but the passwords and the server's own. */
    static JsonObject publicUser(JsonObject u) {
        JsonObject out = u.deepCopy();
        out.remove("password");
        out.remove("pay_password");
        for (Iterator<String> it = out.keySet().iterator(); it.hasNext(); ) {
            if (it.next().startsWith("_")) {
                it.remove();
            }
        }
        return out;
    }

    /** Gives the user a new token. */
    private static JsonObject signIn(JsonObject u) {
        u.addProperty("verify_code", UUID.randomUUID().toString().replace("-", ""));
        return u;
    }

    /** A new account of the number, in the seed users' shape, with nothing on it yet. */
    private static JsonObject newUser(String mobile, String nickname) {
        JsonObject u = new JsonObject();
        u.addProperty("user_id", String.valueOf(Db.nextId("users", "user_id")));
        u.addProperty("username", mobile);
        u.addProperty("mobile", mobile);
        u.addProperty("password", "");
        u.add("verify_code", null);
        u.addProperty("nickname", nickname);
        for (String f : new String[]{"head_ico", "birthday", "hometown", "location", "college", "email", "pay_password"}) {
            u.addProperty(f, "");
        }
        u.addProperty("balance", 0.0);
        u.addProperty("loan_balance", 0.0);
        for (String f : new String[]{"point", "isSign", "user_sex", "pay_pass_status", "free_pay_amount_thresold",
                "free_pay_switch", "bind_weixin", "status"}) {
            u.addProperty(f, 0);
        }
        u.addProperty("can_merge", false);
        u.addProperty("isBind8Dol", 1);
        u.add("roleList", new JsonArray());
        Db.list("users").add(u);
        return u;
    }

    /** The account with a number takes the WeChat account over, which goes away. */
    private static JsonObject merge(JsonObject wx, JsonObject account) {
        account.addProperty("bind_weixin", 1);
        account.addProperty("isBind8Dol", 1);
        Db.list("users").remove(wx);
        return account;
    }

    private static void studentFields(Req req, JsonObject c) {
        for (String f : new String[]{"school", "specialty", "qualification", "enrollYear"}) {
            c.addProperty(f, req.p(f, ""));
        }
        c.addProperty("areaId", req.i("areaId", 0));
    }

    /**
     * Checks the picture code (antiCode) against the picture of the request's cookie, or without a
     * cookie (unless byCookieOnly) against the picture of the number. Null when it is right.
     */
    private static Reply checkPicture(Req req, boolean byCookieOnly) {
        String cookie = req.headers.getFirst("Cookie");
        String key = null;
        if (cookie != null && cookie.trim().startsWith("ANTICODE=")) {
            key = cookie.trim().substring("ANTICODE=".length());
        } else if (!byCookieOnly) {
            key = "mobile:" + req.p("mobile");
        }
        JsonElement code = key == null ? null : Db.obj("_pictureCodes").get(key);
        if (code == null) {
            return Reply.fail(4080, "图形验证码已过期，请重新获取");
        }
        if (!key.startsWith("mobile:")) {
            // a picture of the dialogs is good for one try
            Db.obj("_pictureCodes").remove(key);
        }
        return code.getAsString().equalsIgnoreCase(req.p("antiCode", "")) ? null : Reply.fail(201, "图形验证码错误");
    }

    private static Reply sendSms(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return Reply.fail(201, "请输入正确的手机号");
        }
        JsonObject c = Db.find("mobileCodes", "mobile", mobile);
        if (c == null) {
            c = new JsonObject();
            c.addProperty("mobile", mobile);
            Db.list("mobileCodes").add(c);
        }
        c.addProperty("code", newCode(6));
        return Reply.envelope(200, "验证码已发送", null, null);
    }

    /** Whether code is the last one sent to the number; a right code is used up. */
    private static boolean takeSms(String mobile, String code) {
        JsonObject sent = Db.find("mobileCodes", "mobile", mobile);
        if (sent == null || !sent.get("code").getAsString().equals(code)) {
            return false;
        }
        Db.list("mobileCodes").remove(sent);
        return true;
    }

    private static String newCode(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Digits 0-9 as 3x5 dots, one row of three bits per line. */
    private static final int[][] GLYPHS = {
            {7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7}, {5, 5, 7, 1, 1},
            {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 1, 1, 1}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7}};

    /** A grey-scale PNG of the code, each dot 4x4 pixels, drawn here without a graphics library. */
    static byte[] png(String code) throws IOException {
        int scale = 4;
        int w = (code.length() * 4 + 1) * scale;
        int h = 7 * scale;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int cx = x / scale - 1;
                int cy = y / scale - 1;
                boolean dot = false;
                if (cx >= 0 && cy >= 0 && cy < 5 && cx % 4 < 3 && cx / 4 < code.length()) {
                    dot = (GLYPHS[code.charAt(cx / 4) - '0'][cy] >> (2 - cx % 4) & 1) == 1;
                }
                raw.write(dot ? 0 : 255);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
            z.write(raw.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[]{8, 0, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
