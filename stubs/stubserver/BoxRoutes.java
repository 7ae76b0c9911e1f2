/*
 * Part of the shop server stand-in (see ShopServer): the snack box, for its user and its keeper
 * (BoxLogicImpl and the box models' Jsoners).
 *
 * Data: "boxes" (Box shape, its goods in "boxGoodsList" with their "stock"), "boxCatalog" (the goods
 * a keeper can put in a box, BoxGoods shape with the night store's "nightStock"), "boxTallies"
 * (BoxTally shape; "_type" TALLY = restock, RETURN_GOODS = goods taken back), "boxChecks" (BoxCheck
 * shape: the goods found missing at a stock-taking, which the box's user still owes), "boxReturns"
 * (ReturnBoxDomain of each keeper, by "_user_id"). Box orders go to the shared "orders" list
 * ("_kind" "box") with their box-format row under "_detail".
 *
 * Most box calls carry no user id and no token; they are answered for the signed-in user, the first
 * who holds a token, as GoodsRoutes does (nobody: expired). Paths hold box numbers, tally ids, user ids and
 * check numbers; ShopServer routes exact paths, so these are registered for every box, tally,
 * user, check and order there is, and again for each one created.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;

final class BoxRoutes {
    private static final String BOX = "box/";

    private BoxRoutes() {
    }

    static void register() {
        // mobile -> 1 when a user has that number (the keeper may then place a box for them)
        ShopServer.route(BOX + "checkMobile", req -> {
            if (session() == null) {
                return Reply.expired();
            }
            return Db.find("users", "mobile", req.p("mobile", "-")) == null
                    ? Reply.fail(201, "该手机号还未注册") : Reply.ok(1);
        });
        // data = RegisterBoxReq {mobile, roomId, roomNo, buildingId}: the keeper places a box
        ShopServer.route(BOX + "registerBox", req -> {
            JsonObject keeper = session();
            if (keeper == null) {
                return Reply.expired();
            }
            JsonObject data = data(req);
            JsonObject user = Db.find("users", "mobile", str(data, "mobile", "-"));
            JsonObject building = Db.find("buildings", "area_id", str(data, "buildingId", "-"));
            if (user == null) {
                return Reply.fail(201, "该手机号还未注册");
            }
            if (building == null || str(data, "roomNo", "").isEmpty()) {
                return Reply.fail(201, "请完善资料");
            }
            JsonObject domain = returnDomain(keeper);
            if (domain.get("retreatBoxNum").getAsInt() < 1) {
                return Reply.fail(201, "没有可投放的盒子，请先进货");
            }
            domain.addProperty("retreatBoxNum", domain.get("retreatBoxNum").getAsInt() - 1);
            JsonObject area = Db.find("buildings", "area_id", building.get("_parent_id").getAsString());
            JsonObject school = Db.find("schools", "area_id", area == null ? "-" : area.get("_parent_id").getAsString());
            long id = Db.nextId("boxes", "id");
            JsonObject box = new JsonObject();
            box.addProperty("id", id);
            box.addProperty("boxNo", "B" + (1000 + id));
            box.addProperty("boxName", user.get("nickname").getAsString() + "的盒子");
            box.addProperty("add", building.get("area_name").getAsString() + str(data, "roomNo", ""));
            box.addProperty("campusName", school == null ? "" : school.get("name").getAsString());
            box.addProperty("dormitoryAreaName", area == null ? "" : area.get("area_name").getAsString());
            box.addProperty("buildingName", building.get("area_name").getAsString());
            box.addProperty("roomNo", str(data, "roomNo", ""));
            box.addProperty("userId", user.get("user_id").getAsString());
            box.addProperty("userName", user.get("nickname").getAsString());
            box.addProperty("userMobile", user.get("mobile").getAsString());
            box.addProperty("masterUserId", keeper.get("user_id").getAsString());
            box.addProperty("status", "ENABLED");
            box.addProperty("createTime", now());
            box.addProperty("creditLine", 100);
            box.addProperty("boxCreditLineLimit", "50,300");
            box.addProperty("directSale", false);
            box.addProperty("commonBox", Db.where("boxes", "userId", user.get("user_id").getAsString()).size() == 0);
            box.add("buttonList", JsonParser.parseString("[\"help\",\"switchBox\",\"boxBarCode\",\"boxorderlist\",\"statement\"]"));
            box.add("boxGoodsList", new JsonArray());
            Db.list("boxes").add(box);
            boxPaths(box.get("boxNo").getAsString());
            return Reply.ok(null);
        });
        // the signed-in user's boxes (placed in their room)
        ShopServer.route(BOX + "queryMyBoxes", req -> {
            JsonObject me = session();
            if (me == null) {
                return Reply.expired();
            }
            JsonArray out = new JsonArray();
            for (JsonObject b : Db.objects(Db.where("boxes", "userId", me.get("user_id").getAsString()))) {
                if (!"DELETED".equals(b.get("status").getAsString())) {
                    out.add(boxOut(b));
                }
            }
            return out;
        });
        // boxNo -> that box becomes the user's common one
        ShopServer.route(BOX + "commonBoxSetting", req -> {
            JsonObject me = session();
            if (me == null) {
                return Reply.expired();
            }
            JsonObject box = Db.find("boxes", "boxNo", req.p("boxNo", "-"));
            if (box == null || !me.get("user_id").getAsString().equals(box.get("userId").getAsString())) {
                return Reply.fail(201, "不是您的盒子");
            }
            for (JsonObject b : Db.objects(Db.where("boxes", "userId", me.get("user_id").getAsString()))) {
                b.addProperty("commonBox", b == box);
            }
            return Reply.ok(null);
        });
        // stock-taking (generateBoxChecklist) or stock-taking and taking the box back (recyclesBox):
        // boxNo, data = [{id, goodsId, quantity = stock - counted}]
        ShopServer.route(BOX + "generateBoxChecklist", req -> checklist(req, false));
        ShopServer.route(BOX + "recyclesBox", req -> checklist(req, true));
        ShopServer.route(BOX + "lockBox", req -> setStatus(req, "ENABLED", "LOCKED", "盒子不可锁定"));
        ShopServer.route(BOX + "unlockBox", req -> setStatus(req, "LOCKED", "ENABLED", "盒子未锁定"));
        ShopServer.route(BOX + "recoverBox", req -> setStatus(req, "DISABLED", "ENABLED", "盒子未停用"));
        // data = BoxCheck {boxId, userId, masterUserId, status}: the box's checks, of that status
        // (all when none is given)
        ShopServer.route(BOX + "queryBoxCheckedListList", req -> {
            if (session() == null) {
                return Reply.expired();
            }
            JsonObject q = data(req);
            JsonArray out = new JsonArray();
            for (JsonObject c : Db.objects(Db.where("boxChecks", "boxId", str(q, "boxId", "-")))) {
                if (!q.has("status") || q.get("status").getAsString().equals(c.get("status").getAsString())) {
                    out.add(checkOut(c));
                }
            }
            return out;
        });
        // checkListId, masterUserId -> the check with its counts and amounts
        ShopServer.route(BOX + "queryBoxCheckListDetailOfMasterUser", req -> {
            JsonObject c = Db.find("boxChecks", "id", req.p("checkListId", "-"));
            if (session() == null) {
                return Reply.expired();
            }
            if (c == null || !c.get("masterUserId").getAsString().equals(req.p("masterUserId"))) {
                return Reply.fail(201, "对账单不存在");
            }
            return checkOut(c);
        });
        // data = OrderCheckQuery {page, checkListNo, type NORMAL|PAID}: the orders of a check, 10 a page
        ShopServer.route(BOX + "checkList/order/list", req -> {
            JsonObject q = data(req);
            JsonArray all = new JsonArray();
            for (JsonObject o : checkOrders(str(q, "checkListNo", "-"), str(q, "type", "-"))) {
                all.add(o.get("_detail"));
            }
            return Db.page(all, q.has("page") ? q.get("page").getAsInt() * 10 : 0, 10);
        });
        // checkListNo -> the cancelled orders of that check
        ShopServer.route(BOX + "checkList/cancelOrder/list", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : Db.objects(Db.where("orders", "_check_no", req.p("checkListNo", "-")))) {
                if ("CANCELED".equals(o.get("_status").getAsString())) {
                    out.add(o.get("_detail"));
                }
            }
            return out;
        });
        // the keeper's boxes still to be placed, and their application to give boxes back
        ShopServer.route(BOX + "getReturnBoxDomain", req -> {
            JsonObject me = session();
            return me == null ? Reply.expired() : publicCopy(returnDomain(me));
        });
        // boxLimit, orgId: apply to give that many boxes back to the shop
        ShopServer.route(BOX + "applyReturnBox", req -> {
            JsonObject me = session();
            if (me == null) {
                return Reply.expired();
            }
            JsonObject d = returnDomain(me);
            int limit = req.i("boxLimit", 0);
            if (d.get("status").getAsInt() != 0) {
                return Reply.fail(201, "已有退盒子申请");
            }
            if (limit < 1 || limit > d.get("retreatBoxNum").getAsInt()) {
                return Reply.fail(201, "可退盒子数不足");
            }
            d.addProperty("status", 1);
            d.addProperty("boxLimit", limit);
            return publicCopy(d);
        });
        ShopServer.route(BOX + "cancelReturnBox", req -> {
            JsonObject me = session();
            if (me == null) {
                return Reply.expired();
            }
            JsonObject d = returnDomain(me);
            if (d.get("status").getAsInt() == 0) {
                return Reply.fail(201, "没有退盒子申请");
            }
            d.addProperty("status", 0);
            d.addProperty("boxLimit", 0);
            return Reply.ok(null);
        });
        // boxNo -> [{name, value}]
        ShopServer.route(BOX + "querySummaryByBoxNo", req -> {
            JsonObject box = Db.find("boxes", "boxNo", req.p("boxNo", "-"));
            if (box == null) {
                return Reply.fail(201, "盒子不存在");
            }
            int count = 0;
            for (JsonObject g : Db.objects(box.getAsJsonArray("boxGoodsList"))) {
                count += g.get("stock").getAsInt();
            }
            double sold = 0;
            int unchecked = 0;
            for (JsonObject o : boxOrders(box.get("boxNo").getAsString())) {
                sold += "PAID".equals(o.get("_status").getAsString()) ? o.get("_amount").getAsDouble() : 0;
            }
            for (JsonObject c : Db.objects(Db.where("boxChecks", "boxId", box.get("id").getAsString()))) {
                unchecked += "UNCHECKED".equals(c.get("status").getAsString()) ? 1 : 0;
            }
            return items("name", "value", "盒内商品", count + "件", "盒内商品总值", "￥" + money(boxValue(box)),
                    "累计销售", "￥" + money(sold), "未结清对账单", unchecked + "张");
        });
        // the keeper's hand-over steps before leaving, in the order the leave screen opens them: every
        // box taken back, no box application open, the keeper's night stores closed (status 0), and
        // a look at the summary (not required)
        ShopServer.route(BOX + "queryMasterUserTransferItem", req -> {
            JsonObject me = session();
            if (me == null) {
                return Reply.expired();
            }
            JsonArray out = new JsonArray();
            out.add(step("RETURN_BOX", "回收所有盒子", managedBoxes(me).size() == 0));
            out.add(step("BOX_APPLY", "处理退盒子申请", returnDomain(me).get("status").getAsInt() == 0));
            boolean closed = true;
            JsonObject info = Db.find("partTimeUsers", "id", me.get("user_id").getAsString());
            for (JsonElement st : info == null ? new JsonArray() : info.getAsJsonArray("nightStoreList")) {
                closed &= st.getAsJsonObject().get("status").getAsInt() == 0;
            }
            out.add(step("CLOSE_NIGHT_STORE", "关闭夜猫铺子", closed));
            JsonObject summary = step("CHECK_SUMMARY", "核对汇总", false);
            summary.addProperty("required", 0);
            out.add(summary);
            return out;
        });
        // leaveReason: the keeper leaves once every required step is done
        ShopServer.route(BOX + "confirmLeave", req -> {
            JsonObject me = session();
            if (me == null) {
                return Reply.expired();
            }
            if (managedBoxes(me).size() > 0 || returnDomain(me).get("status").getAsInt() != 0) {
                return Reply.fail(201, "请先完成所有移交事项");
            }
            returnDomain(me).addProperty("_leave_reason", req.p("leaveReason", ""));
            return Reply.ok(null);
        });
        // the keeper's boxes at a glance -> [{name, value}]
        ShopServer.route(BOX + "queryNightStoreSummaryByMasterUserId", req -> {
            JsonObject me = session();
            if (me == null) {
                return Reply.expired();
            }
            double sold = 0;
            double value = 0;
            for (JsonObject b : managedBoxes(me)) {
                value += boxValue(b);
                for (JsonObject o : boxOrders(b.get("boxNo").getAsString())) {
                    sold += "PAID".equals(o.get("_status").getAsString()) ? o.get("_amount").getAsDouble() : 0;
                }
            }
            return items("name", "value", "盒子数", managedBoxes(me).size() + "个", "盒内商品总值", "￥" + money(value),
                    "盒子销售额", "￥" + money(sold));
        });
        // boxNo, goodsList "goodsId:quantity,..": the keeper takes goods back out of the box
        ShopServer.route(BOX + "createReturnOrder", req -> {
            JsonObject me = session();
            JsonObject box = Db.find("boxes", "boxNo", req.p("boxNo", "-"));
            if (me == null) {
                return Reply.expired();
            }
            if (box == null || !isKeeper(me, box)) {
                return Reply.fail(201, "不是您管理的盒子");
            }
            JsonArray goods = new JsonArray();
            double refund = 0;
            for (String pair : req.p("goodsList", "").split(",")) {
                String[] p = pair.split(":");
                JsonObject g = p.length == 2 ? boxGoods(box, p[0]) : null;
                int q = p.length == 2 ? Integer.parseInt(p[1]) : 0;
                if (g == null || q < 1 || q > g.get("stock").getAsInt()) {
                    return Reply.fail(201, "退货数量超出盒内库存");
                }
                JsonObject line = g.deepCopy();
                line.addProperty("quantity", q);
                line.addProperty("planQuantity", q);
                goods.add(line);
                refund += q * g.get("sellPrice").getAsDouble();
            }
            for (JsonObject line : Db.objects(goods)) {
                JsonObject g = boxGoods(box, line.get("goodsId").getAsString());
                g.addProperty("stock", g.get("stock").getAsInt() - line.get("quantity").getAsInt());
            }
            JsonObject t = newTally(box, me, "RETURN_GOODS", goods);
            t.addProperty("planTotalRefund", round(refund));
            t.addProperty("realTotalRefund", round(refund));
            return tallyOut(t);
        });
        // boxNo, status, type, page, size -> the box's tallies of that type, newest first
        ShopServer.route(BOX + "listTallyByBoxNoAndType", req -> {
            JsonArray all = new JsonArray();
            JsonArray list = Db.where("boxTallies", "boxNo", req.p("boxNo", "-"));
            for (int i = list.size() - 1; i >= 0; i--) {
                JsonObject t = list.get(i).getAsJsonObject();
                if (t.get("_type").getAsString().equals(req.p("type"))
                        && (req.p("status") == null || req.p("status").equals(t.get("status").getAsString()))) {
                    all.add(tallyOut(t));
                }
            }
            int size = req.i("size", 10);
            return Db.page(all, req.i("page", 0) * size, size);
        });
        ShopServer.route(BOX + "getTallyById", req -> {
            JsonObject t = Db.find("boxTallies", "id", req.p("tallyId", "-"));
            return t == null ? Reply.fail(201, "单据不存在") : tallyOut(t);
        });
        // boxNo -> the box's return of goods still open, or nothing
        ShopServer.route(BOX + "getInitTallyReturnByBoxNo", req -> {
            JsonObject t = openTally(req.p("boxNo", "-"), "RETURN_GOODS", "INIT");
            return t == null ? Reply.ok(null) : tallyOut(t);
        });
        // a box number that no box has (each box's own path is matched first)
        ShopServer.route(BOX + "boxes/*", req -> Reply.fail(201, "盒子不存在"));

        for (JsonObject u : Db.objects(Db.list("users"))) {
            userPaths(u.get("user_id").getAsString());
        }
        for (JsonObject b : Db.objects(Db.list("boxes"))) {
            boxPaths(b.get("boxNo").getAsString());
        }
        for (JsonObject t : Db.objects(Db.list("boxTallies"))) {
            tallyPaths(t);
        }
        for (JsonObject c : Db.objects(Db.list("boxChecks"))) {
            checkPaths(c.get("checkListNo").getAsString());
        }
        for (JsonObject o : Db.objects(Db.where("orders", "_kind", "box"))) {
            orderPaths(o);
        }
    }

    /** The paths that hold a user id. */
    private static void userPaths(String uid) {
        // the user's common box (else their first)
        ShopServer.route(BOX + "user/" + uid, req -> {
            if (signedIn(uid) == null) {
                return Reply.expired();
            }
            JsonObject first = null;
            for (JsonObject b : Db.objects(Db.where("boxes", "userId", uid))) {
                if (!"DELETED".equals(b.get("status").getAsString())) {
                    if (b.get("commonBox").getAsBoolean()) {
                        return boxOut(b);
                    }
                    first = first == null ? b : first;
                }
            }
            return first == null ? Reply.fail(201, "您还没有盒子，请扫描盒子上的二维码") : boxOut(first);
        });
        // page (from 0), size -> the boxes this keeper looks after
        ShopServer.route(BOX + "manager/user/" + uid + "/boxes", req -> {
            JsonObject me = signedIn(uid);
            if (me == null) {
                return Reply.expired();
            }
            JsonArray all = new JsonArray();
            for (JsonObject b : managedBoxes(me)) {
                all.add(boxOut(b));
            }
            int size = req.i("size", 10);
            return Db.page(all, req.i("page", 0) * size, size);
        });
        ShopServer.route(BOX + "manager/" + uid + "/boxes/statistic", req -> {
            JsonObject me = signedIn(uid);
            if (me == null) {
                return Reply.expired();
            }
            int tallies = 0;
            int locked = 0;
            for (JsonObject b : managedBoxes(me)) {
                tallies += openTally(b.get("boxNo").getAsString(), "TALLY", null) != null ? 1 : 0;
                locked += "LOCKED".equals(b.get("status").getAsString()) ? 1 : 0;
            }
            return items("countName", "countResult", "盒子", managedBoxes(me).size() + "个", "待补货", tallies + "单",
                    "已锁定", locked + "个", "可投放", returnDomain(me).get("retreatBoxNum").getAsInt() + "个");
        });
        // data = {userId, page, size, orderTypeList}: the user's box orders, newest first
        ShopServer.route(BOX + "order/" + uid + "/list", req -> {
            if (signedIn(uid) == null) {
                return Reply.expired();
            }
            JsonObject q = data(req);
            JsonArray all = new JsonArray();
            JsonArray list = Db.where("orders", "_user_id", uid);
            for (int i = list.size() - 1; i >= 0; i--) {
                JsonObject o = list.get(i).getAsJsonObject();
                if ("box".equals(str(o, "_kind", ""))) {
                    all.add(o.get("_detail"));
                }
            }
            int size = q.has("size") ? q.get("size").getAsInt() : 10;
            return Db.page(all, (q.has("page") ? q.get("page").getAsInt() : 0) * size, size);
        });
        // the user's box orders of this month: count and amount
        ShopServer.route("order/query/" + uid + "/currentStatistic", req -> {
            if (signedIn(uid) == null) {
                return Reply.expired();
            }
            String month = now().substring(0, 7);
            int count = 0;
            int paid = 0;
            double amount = 0;
            for (JsonObject o : Db.objects(Db.where("orders", "_user_id", uid))) {
                if ("box".equals(str(o, "_kind", "")) && o.get("create_time").getAsString().startsWith(month)
                        && !"CANCELED".equals(o.get("_status").getAsString())) {
                    count++;
                    paid += "PAID".equals(o.get("_status").getAsString()) ? 1 : 0;
                    amount += o.get("_amount").getAsDouble();
                }
            }
            return items("countName", "countResult", "当期订单", count + "单", "已支付", paid + "单",
                    "当期消费", "￥" + money(amount));
        });
    }

    private static void unpaidCountPath(String uid, String no) {
        ShopServer.route(BOX + uid + "/" + no + "/unpaidOrder/count", req -> {
            if (signedIn(uid) == null) {
                return Reply.expired();
            }
            int n = 0;
            for (JsonObject o : boxOrders(no)) {
                n += uid.equals(o.get("_user_id").getAsString()) && "UNPAID".equals(o.get("_status").getAsString()) ? 1 : 0;
            }
            return n;
        });
    }

    /** The paths that hold a box number. */
    private static void boxPaths(String no) {
        for (JsonObject u : Db.objects(Db.list("users"))) {
            unpaidCountPath(u.get("user_id").getAsString(), no);
        }
        // the box with its goods (a box QR code is this address)
        ShopServer.route(BOX + "boxes/" + no, req -> {
            JsonObject box = Db.find("boxes", "boxNo", no);
            if ("DELETED".equals(box.get("status").getAsString())) {
                return Reply.fail(201, "该盒子已回收");
            }
            return boxOut(box);
        });
        // userId -> the box's restock tally still open (not shipped or not finished), or a refusal
        ShopServer.route(BOX + "boxes/" + no + "/tally", req -> {
            JsonObject t = openTally(no, "TALLY", null);
            return t == null ? Reply.fail(201, "暂无补货单") : tallyOut(t);
        });
        // the goods a keeper can restock the box with: what it holds and what the night store has
        ShopServer.route(BOX + "boxes/" + no + "/tallyGoods", req -> restockGoods(no, null));
        // goodsList "goodsId:quantity,..": a new restock tally
        ShopServer.route(BOX + "boxes/" + no + "/createTally", req -> {
            JsonObject me = session();
            JsonObject box = Db.find("boxes", "boxNo", no);
            if (me == null) {
                return Reply.expired();
            }
            if (!isKeeper(me, box)) {
                return Reply.fail(201, "不是您管理的盒子");
            }
            if (openTally(no, "TALLY", null) != null) {
                return Reply.fail(201, "该盒子已有未完成的补货单");
            }
            Object goods = tallyGoods(box, req.p("goodsList", ""));
            if (goods instanceof Reply) {
                return goods;
            }
            return tallyOut(newTally(box, me, "TALLY", (JsonArray) goods));
        });
        // the box bought from: data = OrderPreGenerateReq {orgId, areaId, userId, goodsList [{id, goodsId, quantity}]}
        ShopServer.route(BOX + "order/" + no + "/preGenerate", req -> {
            JsonObject me = session();
            if (me == null) {
                return Reply.expired();
            }
            Object lines = orderLines(Db.find("boxes", "boxNo", no), data(req).getAsJsonArray("goodsList"));
            return lines instanceof Reply ? lines : preOrder((JsonArray) lines);
        });
        // data = OrderGenerateReq: the order, paid from the balance as far as it goes
        ShopServer.route(BOX + "order/" + no + "/generate", req -> {
            JsonObject me = session();
            if (me == null) {
                return Reply.expired();
            }
            JsonObject box = Db.find("boxes", "boxNo", no);
            JsonObject q = data(req);
            Object lines = orderLines(box, q.getAsJsonArray("goodsList"));
            if (lines instanceof Reply) {
                return lines;
            }
            return generate(me, box, null, q, (JsonArray) lines);
        });
        // creditLine: the keeper changes the box's credit line, within the box's range
        ShopServer.route(BOX + "updateCreditLine/" + no, req -> {
            JsonObject me = session();
            JsonObject box = Db.find("boxes", "boxNo", no);
            if (me == null) {
                return Reply.expired();
            }
            if (!isKeeper(me, box)) {
                return Reply.fail(201, "不是您管理的盒子");
            }
            double line;
            try {
                line = Double.parseDouble(req.p("creditLine", ""));
            } catch (NumberFormatException e) {
                return Reply.fail(201, "额度格式不正确");
            }
            String[] range = box.get("boxCreditLineLimit").getAsString().split(",");
            if (line < Double.parseDouble(range[0]) || line > Double.parseDouble(range[1])) {
                return Reply.fail(201, "额度超出可调整范围");
            }
            if (line < boxValue(box)) {
                return Reply.fail(201, "额度不能低于盒内商品总值");
            }
            box.addProperty("creditLine", line);
            return Reply.ok(null);
        });
    }

    /** The paths that hold a tally id (and its box number). */
    private static void tallyPaths(JsonObject t) {
        String no = t.get("boxNo").getAsString();
        String id = t.get("id").getAsString();
        String base = BOX + "boxes/" + no;
        ShopServer.route(base + "/tally/" + id + "/goods", req -> restockGoods(no, t));
        // goodsList: new goods of a tally not yet shipped
        ShopServer.route(base + "/updateTally/" + id, req -> {
            JsonObject me = session();
            if (me == null) {
                return Reply.expired();
            }
            if (!"INIT".equals(t.get("status").getAsString())) {
                return Reply.fail(201, "已发货，不能修改");
            }
            Object goods = tallyGoods(Db.find("boxes", "boxNo", no), req.p("goodsList", ""));
            if (goods instanceof Reply) {
                return goods;
            }
            t.add("boxTallyGoodsList", (JsonArray) goods);
            return tallyOut(t);
        });
        // PUT, ?reason=: cancel a tally not yet shipped
        ShopServer.route(base + "/tally/" + id + "/cancel", req -> done(move(t, "INIT", "CANCELED", "已发货，不能取消")));
        ShopServer.route(base + "/tally/" + id + "/shipping", req -> done(move(t, "INIT", "SHIPPING", "补货单不是待发货状态")));
        // the goods are in the box: its stock grows by them
        ShopServer.route(base + "/tally/" + id + "/finish", req -> {
            Reply r = move(t, "SHIPPING", "FINISHED", "补货单还未发货");
            if (r != null) {
                return r;
            }
            JsonObject box = Db.find("boxes", "boxNo", no);
            for (JsonObject line : Db.objects(t.getAsJsonArray("boxTallyGoodsList"))) {
                JsonObject g = boxGoods(box, line.get("goodsId").getAsString());
                if (g == null) {
                    g = line.deepCopy();
                    g.addProperty("stock", 0);
                    g.addProperty("quantity", 0);
                    g.addProperty("position", box.getAsJsonArray("boxGoodsList").size() + 1);
                    box.getAsJsonArray("boxGoodsList").add(g);
                }
                g.addProperty("stock", g.get("stock").getAsInt() + line.get("quantity").getAsInt());
                JsonObject c = Db.find("boxCatalog", "goodsId", line.get("goodsId").getAsString());
                c.addProperty("nightStock", c.get("nightStock").getAsInt() - line.get("quantity").getAsInt());
            }
            t.addProperty("completeTime", now());
            return Reply.ok(null);
        });
    }

    /** The paths that hold a check number. */
    private static void checkPaths(String checkNo) {
        // the check with the goods still owed
        ShopServer.route(BOX + "boxes/checkBox/" + checkNo, req -> checkOut(Db.find("boxChecks", "checkListNo", checkNo)));
        ShopServer.route(BOX + "order/" + checkNo + "/preCheckGenerate", req -> {
            if (session() == null) {
                return Reply.expired();
            }
            Object lines = owedLines(Db.find("boxChecks", "checkListNo", checkNo), data(req).getAsJsonArray("goodsList"));
            return lines instanceof Reply ? lines : preOrder((JsonArray) lines);
        });
        // the user pays for missing goods; once all is paid the check is settled
        ShopServer.route(BOX + "checkOrder/" + checkNo + "/generate", req -> {
            JsonObject me = session();
            if (me == null) {
                return Reply.expired();
            }
            JsonObject check = Db.find("boxChecks", "checkListNo", checkNo);
            JsonObject q = data(req);
            Object lines = owedLines(check, q.getAsJsonArray("goodsList"));
            if (lines instanceof Reply) {
                return lines;
            }
            return generate(me, Db.find("boxes", "id", check.get("boxId").getAsString()), check, q, (JsonArray) lines);
        });
    }

    /** The paths that hold an order id. */
    private static void orderPaths(JsonObject o) {
        String uid = o.get("_user_id").getAsString();
        String base = BOX + "order/" + uid + "/" + o.get("id").getAsString();
        ShopServer.route(base + "/get", req -> signedIn(uid) == null ? Reply.expired() : o.get("_detail"));
        // an unpaid order is cancelled and its goods go back into the box
        ShopServer.route(base + "/cancel", req -> {
            if (signedIn(uid) == null) {
                return Reply.expired();
            }
            if (!"UNPAID".equals(o.get("_status").getAsString())) {
                return Reply.fail(201, "订单不能取消");
            }
            JsonObject box = Db.find("boxes", "boxNo", o.get("_box_no").getAsString());
            for (JsonObject line : Db.objects(o.getAsJsonObject("_detail").getAsJsonArray("goodsList"))) {
                JsonObject g = o.has("_check_no") ? null : boxGoods(box, line.get("goodsId").getAsString());
                if (g != null) {
                    g.addProperty("stock", g.get("stock").getAsInt() + line.get("quantity").getAsInt());
                }
            }
            orderStatus(o, "CANCELED", "已取消");
            return o.get("_detail");
        });
    }

    // ---- the work behind the paths

    private static Object checklist(Req req, boolean recycle) {
        JsonObject me = session();
        JsonObject box = Db.find("boxes", "boxNo", req.p("boxNo", "-"));
        if (me == null) {
            return Reply.expired();
        }
        if (box == null || !isKeeper(me, box)) {
            return Reply.fail(201, "不是您管理的盒子");
        }
        JsonArray counted = JsonParser.parseString(req.p("data", "[]")).getAsJsonArray();
        JsonArray owed = new JsonArray();
        for (JsonObject c : Db.objects(counted)) {
            JsonObject g = boxGoods(box, c.get("goodsId").getAsString());
            if (g == null) {
                return Reply.fail(201, "盒内没有该商品");
            }
            int missing = c.get("quantity").getAsInt();
            if (missing != 0) {
                JsonObject line = g.deepCopy();
                line.addProperty("quantity", missing);
                owed.add(line);
            }
            g.addProperty("stock", g.get("stock").getAsInt() - missing);
        }
        long id = Db.nextId("boxChecks", "id");
        JsonObject check = new JsonObject();
        check.addProperty("id", id);
        check.addProperty("checkListNo", "C" + (1000 + id));
        check.addProperty("boxId", box.get("id").getAsInt());
        check.addProperty("userId", box.get("userId").getAsString());
        check.addProperty("masterUserId", box.get("masterUserId").getAsString());
        check.addProperty("status", owedAmount(owed) > 0 ? "UNCHECKED" : "CHECKED");
        check.addProperty("createTime", now());
        check.add("boxGoodsList", owed);
        Db.list("boxChecks").add(check);
        // the box's orders since the last check belong to this one
        for (JsonObject o : boxOrders(box.get("boxNo").getAsString())) {
            if (!o.has("_check_no")) {
                o.addProperty("_check_no", check.get("checkListNo").getAsString());
                o.addProperty("_check_type", "NORMAL");
            }
        }
        checkPaths(check.get("checkListNo").getAsString());
        if (recycle) {
            box.addProperty("status", "DELETED");
            box.addProperty("commonBox", false);
            JsonObject d = returnDomain(me);
            d.addProperty("retreatBoxNum", d.get("retreatBoxNum").getAsInt() + 1);
        }
        return checkOut(check);
    }

    private static Object setStatus(Req req, String from, String to, String refusal) {
        JsonObject me = session();
        JsonObject box = Db.find("boxes", "boxNo", req.p("boxNo", "-"));
        if (me == null) {
            return Reply.expired();
        }
        if (box == null || !isKeeper(me, box)) {
            return Reply.fail(201, "不是您管理的盒子");
        }
        if (!from.equals(box.get("status").getAsString())) {
            return Reply.fail(201, refusal);
        }
        box.addProperty("status", to);
        return Reply.ok(null);
    }

    /** A tally moved on from one status to the next; null when done, else the refusal. */
    private static Reply move(JsonObject t, String from, String to, String refusal) {
        JsonObject me = session();
        if (me == null) {
            return Reply.expired();
        }
        if (!isKeeper(me, Db.find("boxes", "boxNo", t.get("boxNo").getAsString()))) {
            return Reply.fail(201, "不是您管理的盒子");
        }
        if (!from.equals(t.get("status").getAsString())) {
            return Reply.fail(201, refusal);
        }
        t.addProperty("status", to);
        return null;
    }

    private static Reply done(Reply refusal) {
        return refusal == null ? Reply.ok(null) : refusal;
    }

    /** "goodsId:quantity,..." -> the tally's goods, or a refusal (night store stock, credit line). */
    private static Object tallyGoods(JsonObject box, String list) {
        JsonArray goods = new JsonArray();
        double value = boxValue(box);
        for (String pair : list.split(",")) {
            String[] p = pair.split(":");
            JsonObject c = p.length == 2 ? Db.find("boxCatalog", "goodsId", p[0]) : null;
            if (c == null) {
                return Reply.fail(201, "请选择商品");
            }
            int q = Integer.parseInt(p[1]);
            if (q > c.get("nightStock").getAsInt()) {
                return Reply.fail(201, c.get("goodsName").getAsString() + "库存不足");
            }
            JsonObject line = c.deepCopy();
            line.addProperty("quantity", q);
            goods.add(line);
            value += q * c.get("sellPrice").getAsDouble();
        }
        if (value > box.get("creditLine").getAsDouble() + 1e-9) {
            return Reply.fail(201, "盒子总值不能超过信用额度" + money(box.get("creditLine").getAsDouble()) + "元");
        }
        return goods;
    }

    private static JsonArray restockGoods(String no, JsonObject tally) {
        JsonObject box = Db.find("boxes", "boxNo", no);
        JsonArray out = new JsonArray();
        for (JsonObject c : Db.objects(Db.list("boxCatalog"))) {
            JsonObject g = c.deepCopy();
            JsonObject in = boxGoods(box, c.get("goodsId").getAsString());
            g.addProperty("stock", in == null ? 0 : in.get("stock").getAsInt());
            g.addProperty("position", in == null ? 0 : in.get("position").getAsInt());
            g.addProperty("quantity", 0);
            if (tally != null) {
                for (JsonObject line : Db.objects(tally.getAsJsonArray("boxTallyGoodsList"))) {
                    if (line.get("goodsId").getAsString().equals(c.get("goodsId").getAsString())) {
                        g.add("quantity", line.get("quantity"));
                    }
                }
            }
            out.add(g);
        }
        return out;
    }

    private static JsonObject newTally(JsonObject box, JsonObject keeper, String type, JsonArray goods) {
        JsonObject t = new JsonObject();
        t.addProperty("id", Db.nextId("boxTallies", "id"));
        t.addProperty("boxId", box.get("id").getAsInt());
        t.addProperty("boxNo", box.get("boxNo").getAsString());
        t.addProperty("boxName", box.get("boxName").getAsString());
        t.addProperty("createTime", now());
        t.add("userName", box.get("userName"));
        t.add("userMobile", box.get("userMobile"));
        t.addProperty("employeeName", keeper.get("nickname").getAsString());
        t.addProperty("employeeMobile", keeper.get("mobile").getAsString());
        t.addProperty("status", "INIT");
        t.addProperty("boxTallyType", "STORE_MANAGER");
        t.addProperty("createUserId", keeper.get("user_id").getAsInt());
        t.addProperty("createUserName", keeper.get("nickname").getAsString());
        t.addProperty("planTotalRefund", 0);
        t.addProperty("realTotalRefund", 0);
        t.add("boxTallyGoodsList", goods);
        t.addProperty("_type", type);
        Db.list("boxTallies").add(t);
        tallyPaths(t);
        return t;
    }

    /** The box goods bought: [{id, goodsId, quantity}] checked against the box -> order lines. */
    private static Object orderLines(JsonObject box, JsonArray wanted) {
        if ("LOCKED".equals(box.get("status").getAsString())) {
            return Reply.fail(201, "盒子已锁定，暂不能购买");
        }
        if (!"ENABLED".equals(box.get("status").getAsString())) {
            return Reply.fail(201, "盒子暂不能使用");
        }
        JsonArray lines = new JsonArray();
        for (JsonObject w : Db.objects(wanted == null ? new JsonArray() : wanted)) {
            JsonObject g = boxGoods(box, w.get("goodsId").getAsString());
            int q = w.get("quantity").getAsInt();
            if (g == null || q < 1) {
                return Reply.fail(201, "请选择商品");
            }
            if (q > g.get("stock").getAsInt()) {
                return Reply.fail(201, g.get("goodsName").getAsString() + "库存不足");
            }
            JsonObject line = g.deepCopy();
            line.addProperty("quantity", q);
            lines.add(line);
        }
        return lines.size() == 0 ? Reply.fail(201, "请选择商品") : lines;
    }

    /** The goods of a check paid for: each at most what is still owed. */
    private static Object owedLines(JsonObject check, JsonArray wanted) {
        if (!"UNCHECKED".equals(check.get("status").getAsString())) {
            return Reply.fail(201, "对账单已结清");
        }
        JsonArray lines = new JsonArray();
        for (JsonObject w : Db.objects(wanted == null ? new JsonArray() : wanted)) {
            JsonObject owed = null;
            for (JsonObject g : Db.objects(check.getAsJsonArray("boxGoodsList"))) {
                owed = g.get("goodsId").getAsString().equals(w.get("goodsId").getAsString()) ? g : owed;
            }
            int q = w.get("quantity").getAsInt();
            if (owed == null || q < 1 || q > owed.get("quantity").getAsInt()) {
                return Reply.fail(201, "支付数量超出未付款数量");
            }
            JsonObject line = owed.deepCopy();
            line.addProperty("quantity", q);
            lines.add(line);
        }
        return lines.size() == 0 ? Reply.fail(201, "请选择商品") : lines;
    }

    /** The confirmation page's data (OrderConfirmBean.PreOrderJsoner). */
    private static JsonObject preOrder(JsonArray lines) {
        JsonObject out = new JsonObject();
        double amount = owedAmount(lines);
        out.addProperty("goodsAmount", amount);
        out.addProperty("totalAmount", amount);
        out.addProperty("discountAmount", 0);
        out.addProperty("payAmount", amount);
        JsonArray pays = new JsonArray();
        pays.add(payway("ALIPAY", "支付宝"));
        pays.add(payway("WECHAT_PAY", "微信支付"));
        out.add("paymentList", pays);
        JsonArray goods = new JsonArray();
        for (JsonObject l : Db.objects(lines)) {
            JsonObject g = new JsonObject();
            g.add("goodsId", l.get("goodsId"));
            g.add("goodsName", l.get("goodsName"));
            g.add("goodsImg", l.get("goodsImage"));
            g.add("quantity", l.get("quantity"));
            goods.add(g);
        }
        out.add("goodsList", goods);
        return out;
    }

    /**
     * An order of box goods (check null) or of a check's owed goods. The balance pays what it can
     * (with the pay password); the rest waits for the chosen way, whose stand-in leaves it unpaid.
     */
    private static Object generate(JsonObject me, JsonObject box, JsonObject check, JsonObject q, JsonArray lines) {
        double amount = owedAmount(lines);
        double balance = me.get("balance").getAsDouble();
        boolean useBalance = q.has("useBalance") && q.get("useBalance").getAsBoolean() && balance > 0;
        if (useBalance && me.get("pay_pass_status").getAsInt() == 1) {
            String pass = str(q, "payPassword", "");
            if (pass.isEmpty()) {
                return Reply.fail(504, "请输入支付密码");
            }
            if (!pass.equals(me.get("pay_password").getAsString())) {
                return Reply.fail(504, "支付密码错误");
            }
        }
        double used = useBalance ? Math.min(balance, amount) : 0;
        me.addProperty("balance", round(balance - used));
        boolean paid = used >= amount - 1e-9;
        if (check == null) {
            for (JsonObject l : Db.objects(lines)) {
                JsonObject g = boxGoods(box, l.get("goodsId").getAsString());
                g.addProperty("stock", g.get("stock").getAsInt() - l.get("quantity").getAsInt());
            }
        } else if (paid) {
            for (JsonObject l : Db.objects(lines)) {
                for (JsonObject g : Db.objects(check.getAsJsonArray("boxGoodsList"))) {
                    if (g.get("goodsId").getAsString().equals(l.get("goodsId").getAsString())) {
                        g.addProperty("quantity", g.get("quantity").getAsInt() - l.get("quantity").getAsInt());
                    }
                }
            }
            JsonArray left = new JsonArray();
            for (JsonObject g : Db.objects(check.getAsJsonArray("boxGoodsList"))) {
                if (g.get("quantity").getAsInt() > 0) {
                    left.add(g);
                }
            }
            check.add("boxGoodsList", left);
            if (left.size() == 0) {
                check.addProperty("status", "CHECKED");
            }
        }
        String payGateway = paid ? "" : str(q, "payId", "ALIPAY");
        long id = Db.nextId("orders", "id");
        String orderNo = "BX" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id;
        JsonObject d = new JsonObject();
        d.addProperty("id", String.valueOf(id));
        d.addProperty("orderNo", orderNo);
        d.addProperty("payName", paid ? "余额支付" : payGateway);
        d.addProperty("orderAmount", money(amount));
        d.addProperty("realAmount", money(amount));
        d.addProperty("savedAmount", "0");
        d.addProperty("createTime", now());
        d.addProperty("payTime", paid ? now() : "");
        d.addProperty("completionTime", paid ? now() : "");
        d.addProperty("acceptName", me.get("nickname").getAsString());
        d.addProperty("mobile", me.get("mobile").getAsString());
        d.addProperty("address", box.get("add").getAsString());
        d.addProperty("postscript", "");
        JsonArray goods = new JsonArray();
        for (JsonObject l : Db.objects(lines)) {
            JsonObject g = new JsonObject();
            g.add("goodsId", l.get("goodsId"));
            g.add("goodsName", l.get("goodsName"));
            g.add("goodsImage", l.get("goodsImage"));
            g.add("quantity", l.get("quantity"));
            g.add("sellPrice", l.get("sellPrice"));
            goods.add(g);
        }
        d.add("goodsList", goods);
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(id));
        o.addProperty("order_no", orderNo);
        o.addProperty("order_amount", "￥" + money(amount));
        o.addProperty("real_amount", "￥" + money(amount));
        o.addProperty("create_time", d.get("createTime").getAsString());
        o.addProperty("completion_time", d.get("completionTime").getAsString());
        o.addProperty("payName", d.get("payName").getAsString());
        o.addProperty("org_id", str(q, "orgId", ""));
        o.addProperty("_kind", "box");
        o.addProperty("_user_id", me.get("user_id").getAsString());
        o.addProperty("_box_no", box.get("boxNo").getAsString());
        o.addProperty("_amount", amount);
        if (check != null) {
            o.addProperty("_check_no", check.get("checkListNo").getAsString());
            o.addProperty("_check_type", "PAID");
        }
        o.add("_detail", d);
        orderStatus(o, paid ? "PAID" : "UNPAID", paid ? "已完成" : "待支付");
        Db.list("orders").add(o);
        orderPaths(o);
        JsonObject out = new JsonObject();
        out.addProperty("orderNo", orderNo);
        out.addProperty("payGateway", payGateway);
        out.addProperty("payUrl", "");
        return out;
    }

    private static void orderStatus(JsonObject o, String status, String name) {
        o.addProperty("_status", status);
        o.addProperty("status", status);
        o.addProperty("statusName", name);
        o.getAsJsonObject("_detail").addProperty("statusName", name);
        JsonArray buttons = new JsonArray();
        if ("UNPAID".equals(status)) {
            buttons.add("cancel");
        }
        o.add("buttons", buttons);
        o.getAsJsonObject("_detail").add("buttons", buttons.deepCopy());
    }

    // ---- what the app reads

    /** A box as BoxJsoner reads it, with what follows from the data worked out. */
    private static JsonObject boxOut(JsonObject box) {
        JsonObject out = publicCopy(box);
        out.addProperty("unusedCreditLine", round(box.get("creditLine").getAsDouble() - boxValue(box)));
        String status = box.get("status").getAsString();
        out.addProperty("statusDesc", "ENABLED".equals(status) ? "启用" : "LOCKED".equals(status) ? "锁定"
                : "DISABLED".equals(status) ? "停用" : "DELETED".equals(status) ? "已回收" : "申请");
        out.addProperty("purchaseTally", openTally(box.get("boxNo").getAsString(), "TALLY", null) != null ? 1 : 0);
        boolean owes = false;
        for (JsonObject c : Db.objects(Db.where("boxChecks", "boxId", box.get("id").getAsString()))) {
            owes |= "UNCHECKED".equals(c.get("status").getAsString());
        }
        JsonObject credit = new JsonObject();
        credit.addProperty("desc", owes ? "盒子有未付款的商品，付款后信用更好" : "信用良好，继续保持");
        credit.addProperty("operation", owes ? "去付款" : "信用完善");
        credit.addProperty("status", owes ? "NEED_IMPROVE" : "PERFECT");
        out.add("improveCredit", credit);
        return out;
    }

    /** A check as BoxCheckDetail reads it: what is owed, and the orders of its period. */
    private static JsonObject checkOut(JsonObject c) {
        JsonObject out = publicCopy(c);
        int owedCount = 0;
        for (JsonObject g : Db.objects(c.getAsJsonArray("boxGoodsList"))) {
            owedCount += g.get("quantity").getAsInt();
        }
        out.addProperty("statusStr", "UNCHECKED".equals(c.get("status").getAsString()) ? "未结清"
                : "CHECKED".equals(c.get("status").getAsString()) ? "已结清" : "强制结清");
        out.addProperty("unPaidQuantity", owedCount);
        out.addProperty("unPaidAmount", round(owedAmount(c.getAsJsonArray("boxGoodsList"))));
        int paidCount = 0;
        double paidAmount = 0;
        for (JsonObject o : checkOrders(c.get("checkListNo").getAsString(), "NORMAL")) {
            for (JsonObject g : Db.objects(o.getAsJsonObject("_detail").getAsJsonArray("goodsList"))) {
                paidCount += g.get("quantity").getAsInt();
            }
            paidAmount += o.get("_amount").getAsDouble();
        }
        out.addProperty("normalOrderQuantity", checkOrders(c.get("checkListNo").getAsString(), "NORMAL").size());
        out.addProperty("paidOrderQuantity", checkOrders(c.get("checkListNo").getAsString(), "PAID").size());
        out.addProperty("paidQuantity", paidCount);
        out.addProperty("paidAmount", round(paidAmount));
        return out;
    }

    private static JsonObject tallyOut(JsonObject t) {
        return publicCopy(t);
    }

    // ---- helpers

    /** The signed-in user: the first one holding a token (as GoodsRoutes.sessionUser). */
    private static JsonObject session() {
        for (JsonObject u : Db.objects(Db.list("users"))) {
            if (u.has("verify_code") && !u.get("verify_code").isJsonNull()) {
                return u;
            }
        }
        return null;
    }

    /** The user of a path's user id, when that user is signed in. */
    private static JsonObject signedIn(String uid) {
        JsonObject u = Db.find("users", "user_id", uid);
        return u != null && u.has("verify_code") && !u.get("verify_code").isJsonNull() ? u : null;
    }

    private static boolean isKeeper(JsonObject user, JsonObject box) {
        return box != null && user.get("user_id").getAsString().equals(box.get("masterUserId").getAsString());
    }

    private static java.util.List<JsonObject> managedBoxes(JsonObject keeper) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject b : Db.objects(Db.where("boxes", "masterUserId", keeper.get("user_id").getAsString()))) {
            if (!"DELETED".equals(b.get("status").getAsString())) {
                out.add(b);
            }
        }
        return out;
    }

    /** The keeper's boxes not yet placed and application to give boxes back (made when missing). */
    private static JsonObject returnDomain(JsonObject keeper) {
        JsonObject d = Db.find("boxReturns", "_user_id", keeper.get("user_id").getAsString());
        if (d == null) {
            d = new JsonObject();
            d.addProperty("_user_id", keeper.get("user_id").getAsString());
            d.addProperty("status", 0);
            d.addProperty("retreatBoxNum", 0);
            d.addProperty("boxLimit", 0);
            d.addProperty("boxUnitPrice", 30.0);
            d.addProperty("mobile", "4000000000");
            Db.list("boxReturns").add(d);
        }
        return d;
    }

    private static JsonObject openTally(String no, String type, String status) {
        for (JsonObject t : Db.objects(Db.where("boxTallies", "boxNo", no))) {
            String s = t.get("status").getAsString();
            if (type.equals(t.get("_type").getAsString()) && (status == null ? "INIT".equals(s) || "SHIPPING".equals(s) : status.equals(s))) {
                return t;
            }
        }
        return null;
    }

    private static JsonObject boxGoods(JsonObject box, String goodsId) {
        for (JsonObject g : Db.objects(box.getAsJsonArray("boxGoodsList"))) {
            if (g.get("goodsId").getAsString().equals(goodsId)) {
                return g;
            }
        }
        return null;
    }

    private static java.util.List<JsonObject> boxOrders(String no) {
        return Db.objects(Db.where("orders", "_box_no", no));
    }

    private static java.util.List<JsonObject> checkOrders(String checkNo, String type) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject o : Db.objects(Db.where("orders", "_check_no", checkNo))) {
            if (type.equals(str(o, "_check_type", "")) && !"CANCELED".equals(o.get("_status").getAsString())) {
                out.add(o);
            }
        }
        return out;
    }

    /** What the goods in a box are worth at their price. */
    private static double boxValue(JsonObject box) {
        double v = 0;
        for (JsonObject g : Db.objects(box.getAsJsonArray("boxGoodsList"))) {
            v += g.get("stock").getAsInt() * g.get("sellPrice").getAsDouble();
        }
        return v;
    }

    private static double owedAmount(JsonArray lines) {
        double v = 0;
        for (JsonObject g : Db.objects(lines)) {
            v += g.get("quantity").getAsInt() * g.get("sellPrice").getAsDouble();
        }
        return round(v);
    }

    private static JsonObject data(Req req) {
        JsonElement e = JsonParser.parseString(req.p("data", "{}"));
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject o, String field, String def) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }

    /** A copy without the server's own "_" fields. */
    private static JsonObject publicCopy(JsonObject o) {
        JsonObject out = new JsonObject();
        for (java.util.Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                out.add(e.getKey(), e.getValue() == null ? JsonNull.INSTANCE : e.getValue().deepCopy());
            }
        }
        return out;
    }

    /** [{nameField: names[0], valueField: names[1]}, ...] */
    private static JsonArray items(String nameField, String valueField, String... pairs) {
        JsonArray out = new JsonArray();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            JsonObject o = new JsonObject();
            o.addProperty(nameField, pairs[i]);
            o.addProperty(valueField, pairs[i + 1]);
            out.add(o);
        }
        return out;
    }

    private static JsonObject step(String code, String name, boolean done) {
        JsonObject o = new JsonObject();
        o.addProperty("stepCode", code);
        o.addProperty("stepName", name);
        o.addProperty("hasDone", done ? 1 : 0);
        o.addProperty("required", 1);
        return o;
    }

    private static JsonObject payway(String id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("payId", id);
        o.addProperty("payName", name);
        o.addProperty("img", "");
        o.addProperty("status", "ENABLE");
        o.addProperty("isExpand", "ENABLE");
        return o;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        return String.valueOf(round(v));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
