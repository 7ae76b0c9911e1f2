/*
 * Part of the shop server stand-in (see ShopServer): part-time work (PartTimeLogicImpl): the
 * part-timer's info, applying, tasks, schedules, earnings, valet recharge, delivery and night-store
 * orders, night stock purchasing, the credit note, promotion and the part-timer's own shop.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class PartTimeRoutes {
    private PartTimeRoutes() {
    }

    static void register() {
        // userId -> the user's part-time info (PartTimeUserInfo); a user who is not a part-timer
        // gets the same shape with no roles
        ShopServer.route("jobsUser/getUserDetail", req -> {
            JsonObject u = Db.find("users", "user_id", req.p("userId"));
            if (u == null) {
                return Reply.fail(201, "用户不存在");
            }
            JsonObject out = info(u).deepCopy();
            out.addProperty("commission", num(u, "commission"));
            out.addProperty("avilableCommission", num(u, "commission"));
            out.addProperty("totalCommission", num(u, "commission"));
            out.addProperty("salary", num(u, "salary"));
            double today = 0;
            for (JsonObject e : Db.objects(Db.where("ptSalaries", "_user_id", u.get("user_id").getAsString()))) {
                if (e.get("createDate").getAsString().equals(now().substring(0, 10))) {
                    today += num(e, "money");
                }
            }
            out.addProperty("profit", today);
            return out;
        });
        // user_id, verify_code, applicant ... type (1 logistics, 3 night store) -> a text; the
        // application is kept with status 1 (applying)
        ShopServer.route("userApply/add", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonObject info = info(u);
            int type = req.i("type", 0);
            for (JsonElement e : info.getAsJsonArray("userApplyList")) {
                JsonObject a = e.getAsJsonObject();
                int status = a.get("status").getAsInt();
                if (a.get("type").getAsInt() == type && status != 4 && status != 5) {
                    return Reply.fail(201, "您已申请过该职位");
                }
            }
            JsonObject a = new JsonObject();
            a.addProperty("id", Db.nextId("ptApplies", "id"));
            a.addProperty("type", type);
            a.addProperty("status", 1);
            a.addProperty("userId", u.get("user_id").getAsInt());
            a.addProperty("applicant", req.p("applicant"));
            a.addProperty("sex", req.i("sex", 1));
            a.addProperty("birthdayStr", req.p("birthday"));
            a.addProperty("campusId", req.i("campusId", 0));
            JsonObject school = Db.find("schools", "area_id", req.p("campusId"));
            a.addProperty("schoolName", school == null ? null : school.get("name").getAsString());
            a.addProperty("academy", req.p("academy"));
            a.addProperty("areaName", areaNames(req.p("areaId")));
            a.addProperty("buildingName", areaNames(req.p("buildingIds")));
            a.addProperty("major", req.p("major"));
            a.addProperty("educationDegree", req.p("educationDegree"));
            a.addProperty("startYear", req.i("startYear", 0));
            a.addProperty("grade", req.p("grade"));
            a.addProperty("studentNumber", req.p("studentNumber"));
            a.addProperty("idCard", req.p("idCard"));
            a.addProperty("alipayAccount", req.p("alipayAccount"));
            a.addProperty("mobile", req.p("mobile"));
            Db.list("ptApplies").add(a);
            kept(info).getAsJsonArray("userApplyList").add(a);
            return "申请已提交，请等待审核";
        });
        // parent_id -> the areas (dormitory areas, buildings) under it [DormitoryInfoItem]
        ShopServer.route("area/query", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : Db.objects(Db.where("buildings", "_parent_id", req.p("parent_id")))) {
                JsonObject o = new JsonObject();
                o.add("area_id", b.get("area_id"));
                o.add("area_name", b.get("area_name"));
                out.add(o);
            }
            return out;
        });
        // user_id, verify_code, money -> the code of a recharge card of that money, paid from the
        // part-timer's commission; kept in valetRecharges and, as a recharge card of that code, in
        // rechargeCards (what a scan or the typed code redeems once)
        ShopServer.route("logisticsFinance/createTransferQRCode", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            double money = Double.parseDouble(req.p("money"));
            double commission = num(u, "commission");
            if (money <= 0 || money > commission) {
                return Reply.fail(201, "余额不足");
            }
            u.addProperty("commission", commission - money);
            log(u, "commission", 3, "代客充值", -money);
            JsonObject card = new JsonObject();
            card.addProperty("code", "VR" + System.nanoTime());
            card.addProperty("amount", money);
            card.addProperty("createTime", now());
            card.addProperty("_user_id", u.get("user_id").getAsString());
            card.add("_redeemed_by", null);
            Db.list("valetRecharges").add(card);
            JsonObject redeemable = new JsonObject();
            redeemable.add("passcode", card.get("code"));
            redeemable.addProperty("face_value", req.p("money"));
            redeemable.addProperty("_used", false);
            Db.list("rechargeCards").add(redeemable);
            return card.get("code").getAsString();
        });
        // user_id, verify_code, page (0, 1 ...) -> the part-timer's recharge cards, newest first,
        // pages of 10 [ValetRechargeBean]
        ShopServer.route("logisticsFinance/queryRechargeList", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            return Db.page(newestFirst(Db.where("valetRecharges", "_user_id", u.get("user_id").getAsString())),
                    req.i("page", 0) * 10, 10);
        });
        // wlyId, date ("" = today), orgId -> the week of the date: its days, the org's shifts and
        // the clerk's shifts in it (PartTimeScheudleItem)
        ShopServer.route("logisticsSchedule/queryScheudleList", req -> {
            JsonObject out = week(req.p("date", ""), req.p("orgId"));
            JsonArray mine = new JsonArray();
            for (JsonObject s : Db.objects(Db.where("ptSchedules", "wlyId", req.p("wlyId")))) {
                if (inWeek(out, s.get("scheduleDate").getAsString())) {
                    mine.add(s);
                }
            }
            out.add("scheduleList", mine);
            return out;
        });
        // date ("" = today), orgId -> the week of the date with, per day and shift, the names of
        // those on it (PartTimeScheudleDetailItem)
        ShopServer.route("logisticsSchedule/queryScheudleListByOrgId", req -> {
            JsonObject out = week(req.p("date", ""), req.p("orgId"));
            JsonArray list = new JsonArray();
            for (JsonElement d : out.getAsJsonArray("scheduleDate")) {
                String date = d.getAsJsonObject().get("date").getAsString();
                for (JsonElement t : out.getAsJsonArray("scheduleTime")) {
                    JsonObject shift = t.getAsJsonObject();
                    StringBuilder names = new StringBuilder();
                    for (JsonObject s : Db.objects(Db.where("ptSchedules", "scheduleId", shift.get("id").getAsString()))) {
                        if (date.equals(s.get("scheduleDate").getAsString()) && s.get("status").getAsInt() != 3) {
                            names.append(names.length() > 0 ? "|" : "").append(s.get("wly").getAsString());
                        }
                    }
                    if (names.length() > 0) {
                        JsonObject e = new JsonObject();
                        e.add("scheduleId", shift.get("id"));
                        e.add("scheduleName", shift.get("scheduleName"));
                        e.addProperty("allName", names.toString());
                        e.addProperty("startDate", date);
                        e.addProperty("endDate", date);
                        e.addProperty("startTime", shift.get("startDate").getAsString().substring(0, 5));
                        e.addProperty("endTime", shift.get("endDate").getAsString().substring(0, 5));
                        e.addProperty("status", 2);
                        list.add(e);
                    }
                }
            }
            out.add("scheduleList", list);
            return out;
        });
        // role, scheduleIds (the shifts wanted on the date, comma-joined), wlyId, date, orgId: the
        // clerk's shifts awaiting approval on that date become exactly those (approved or refused
        // ones stay); a past date is refused
        ShopServer.route("logisticsSchedule/applySchedule", req -> {
            String wlyId = req.p("wlyId");
            String date = req.p("date", "");
            JsonObject user = Db.find("users", "user_id", wlyId);
            if (user == null) {
                return Reply.expired();
            }
            if (date.isEmpty() || date.compareTo(now().substring(0, 10)) < 0) {
                return Reply.fail(201, "不能申请已过去的日期");
            }
            java.util.List<String> wanted = java.util.Arrays.asList(req.p("scheduleIds", "").split(","));
            JsonArray all = Db.list("ptSchedules");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject s = all.get(i).getAsJsonObject();
                if (wlyId.equals(s.get("wlyId").getAsString()) && date.equals(s.get("scheduleDate").getAsString())
                        && s.get("status").getAsInt() == 1 && !wanted.contains(s.get("scheduleId").getAsString())) {
                    all.remove(i);
                }
            }
            for (String id : wanted) {
                JsonObject shift = Db.find("ptScheduleTimes", "id", id);
                if (shift == null) {
                    continue;
                }
                boolean has = false;
                for (JsonObject s : Db.objects(Db.where("ptSchedules", "wlyId", wlyId))) {
                    has |= date.equals(s.get("scheduleDate").getAsString()) && id.equals(s.get("scheduleId").getAsString());
                }
                if (!has) {
                    JsonObject s = new JsonObject();
                    s.addProperty("id", Db.nextId("ptSchedules", "id"));
                    s.addProperty("wlyId", wlyId);
                    s.add("orgId", shift.get("orgId"));
                    s.add("scheduleId", shift.get("id"));
                    s.add("scheduleName", shift.get("scheduleName"));
                    s.addProperty("scheduleDate", date);
                    s.addProperty("role", req.p("role"));
                    s.addProperty("wly", name(user));
                    s.addProperty("status", 1);
                    s.addProperty("workStatus", 0);
                    s.addProperty("isHalf", 0);
                    s.addProperty("baseSalary", 0);
                    all.add(s);
                }
            }
            return Reply.envelope(200, "排班申请已提交，请等待审核", null, null);
        });
        earnings();
        deliveries();
        stock();
        creditNote();
        promotion();
        // no parameters -> the provinces with their cities
        ShopServer.route("jobsUser/queryCity", req -> Db.list("ptCities"));
        // orgId or areaCode (a chosen city), start (the page number), count, userId, verifyCode
        // -> {totalCount, data: [task]}
        ShopServer.route("jobsOrder/queryNewTask", req -> {
            if (req.user() == null) {
                return Reply.expired();
            }
            String areaCode = req.p("areaCode", "");
            String orgId = req.p("orgId", "");
            JsonArray all = new JsonArray();
            for (JsonElement e : Db.list("promotTasks")) {
                JsonObject t = e.getAsJsonObject();
                if (!req.p("status", "1").equals(t.get("status").getAsString())) {
                    continue;
                }
                if (!areaCode.isEmpty() ? areaCode.equals(t.get("areaCode").getAsString())
                        : orgId.isEmpty() || orgId.equals(t.get("orgId").getAsString())) {
                    all.add(t);
                }
            }
            int count = req.i("count", 10);
            JsonObject out = new JsonObject();
            out.addProperty("totalCount", all.size());
            out.add("data", Db.page(all, req.i("start", 0) * count, count));
            return out;
        });
    }

    /** The user's part-time info; for a user who is not a part-timer, one with no roles (not kept). */
    private static JsonObject info(JsonObject user) {
        JsonObject info = Db.find("partTimeUsers", "id", user.get("user_id").getAsString());
        if (info == null) {
            info = new JsonObject();
            info.addProperty("id", user.get("user_id").getAsInt());
            info.addProperty("mobile", user.get("mobile").getAsString());
            info.addProperty("nickname", user.get("nickname").getAsString());
            info.addProperty("applyEntrance", "LOGISTICS_CLERK,NIGHT_STORE_MANAGER");
            info.add("userRoleList", new JsonArray());
            info.add("userApplyList", new JsonArray());
            info.add("quitRoleList", new JsonArray());
            info.add("nightStoreList", new JsonArray());
        }
        return info;
    }

    /** The part-time info, kept from now on when it was made for a user who had none. */
    private static JsonObject kept(JsonObject info) {
        if (Db.find("partTimeUsers", "id", info.get("id").getAsString()) == null) {
            Db.list("partTimeUsers").add(info);
        }
        return info;
    }

    /**
     * Earnings: users[].commission (佣金: withdrawn, turned into recharge cards or moved to the
     * balance), users[].salary (工资: the sum of the clerk's delivery earnings in ptSalaries not yet
     * moved to the balance) and the money log ptBalanceLogs (BalanceLogBean, money signed).
     */
    private static void earnings() {
        // no parameters (the session's user) -> CommissionWithdrawOpt
        ShopServer.route("jobsUser/getCommissionWithdrawOpt", req -> {
            JsonObject u = session(req);
            if (u == null) {
                return Reply.expired();
            }
            JsonObject info = info(u);
            JsonObject out = new JsonObject();
            out.addProperty("commission", num(u, "commission"));
            out.addProperty("salary", num(u, "salary"));
            out.add("realName", info.get("trueName"));
            out.add("realIdCards", info.get("identifyCard"));
            out.add("withDrawAccount", info.get("accountNo"));
            out.addProperty("certify", info.has("certificateStatus") && "PASSED".equals(text(info, "certificateStatus")));
            return out;
        });
        // updatedAccount (the session's user) -> 1 once the withdrawal account is saved
        ShopServer.route("jobsUser/updateWithdrawAccount", req -> {
            JsonObject u = session(req);
            if (u == null) {
                return Reply.expired();
            }
            kept(info(u)).addProperty("accountNo", req.p("updatedAccount"));
            return 1;
        });
        // money (the session's user) -> a text; the commission pays it into the withdrawal account
        // once checked (kept as a cash log awaiting audit)
        ShopServer.route("logisticsFinance/drawMoney", req -> {
            JsonObject u = session(req);
            if (u == null) {
                return Reply.expired();
            }
            double money = Double.parseDouble(req.p("money"));
            String account = text(info(u), "accountNo");
            if (money <= 1) {
                return Reply.fail(201, "提现金额必须大于1元");
            }
            if (money > num(u, "commission")) {
                return Reply.fail(201, "余额不足");
            }
            if (account == null || account.isEmpty()) {
                return Reply.fail(201, "请先填写支付宝账号");
            }
            u.addProperty("commission", num(u, "commission") - money);
            JsonObject log = log(u, "cash", 2, "佣金提现", -money);
            log.addProperty("account", account);
            log.addProperty("applyCash", money);
            log.addProperty("brokerage", 0);
            log.addProperty("realCash", money);
            log.addProperty("auditState", 0);
            log.addProperty("statusDesc", "审核中");
            return "提现申请已提交";
        });
        // page (0, 1 ...; the session's user) -> the withdrawals, newest first, pages of 10
        ShopServer.route("logisticsFinance/drawMoneyRecord", req -> {
            JsonObject u = session(req);
            if (u == null) {
                return Reply.expired();
            }
            return Db.page(newestFirst(logs(u, "cash")), req.i("page", 0) * 10, 10);
        });
        // logType (0 all, 1 commission, 2 withdrawals), moneyType (0 all, 1 in, 2 out), startTime,
        // endTime, page, size (the session's user) -> the money log, newest first
        ShopServer.route("jobsUser/queryBalanceLog", req -> {
            JsonObject u = session(req);
            if (u == null) {
                return Reply.expired();
            }
            int logType = req.i("logType", 0);
            int moneyType = req.i("moneyType", 0);
            JsonArray out = new JsonArray();
            for (JsonElement e : newestFirst(logs(u, null))) {
                JsonObject l = e.getAsJsonObject();
                String time = text(l, "createTime");
                if ((logType == 1 && !"commission".equals(text(l, "_kind")))
                        || (logType == 2 && !"cash".equals(text(l, "_kind")))
                        || (moneyType == 1 && num(l, "money") <= 0) || (moneyType == 2 && num(l, "money") >= 0)
                        || time.compareTo(req.p("startTime", "")) < 0 || time.compareTo(req.p("endTime", "~")) > 0) {
                    continue;
                }
                out.add(l);
            }
            int size = req.i("size", 10);
            return Db.page(out, req.i("page", 0) * size, size);
        });
        // money, userId -> the commission moves to the user's balance
        ShopServer.route("jobsUser/commissionTransferBalance", req -> {
            JsonObject u = signedIn(req);
            if (u == null) {
                return Reply.expired();
            }
            double money = Double.parseDouble(req.p("money"));
            if (money <= 0 || money > num(u, "commission")) {
                return Reply.fail(201, "余额不足");
            }
            u.addProperty("commission", num(u, "commission") - money);
            u.addProperty("balance", num(u, "balance") + money);
            log(u, "commission", 4, "佣金转余额", -money);
            return null;
        });
        // userId -> the clerk's delivery earnings not yet moved to the balance, one per day
        // [TransferFromSalaryToBalance]
        ShopServer.route("jobsUser/querySalaryWithDay", req -> {
            java.util.Map<String, JsonObject> days = new java.util.TreeMap<>();
            for (JsonObject s : Db.objects(Db.where("ptSalaries", "_user_id", req.p("userId")))) {
                if (s.get("_transferred").getAsBoolean()) {
                    continue;
                }
                JsonObject d = days.computeIfAbsent(text(s, "createDate"), k -> new JsonObject());
                d.addProperty("createDate", text(s, "createDate"));
                d.addProperty("userId", req.p("userId"));
                d.addProperty("money", num(d, "money") + num(s, "money"));
                d.addProperty("orderCount", (int) num(d, "orderCount") + 1);
            }
            JsonArray out = new JsonArray();
            days.values().forEach(out::add);
            return out;
        });
        // userId, salaryList ("createDate:money:orderCount,...") -> those days' earnings move to
        // the user's balance (the server's own sums)
        ShopServer.route("jobsUser/transferFromSalaryToBalance", req -> {
            JsonObject u = signedIn(req);
            if (u == null) {
                return Reply.expired();
            }
            java.util.List<JsonObject> moved = new java.util.ArrayList<>();
            for (String item : req.p("salaryList", "").split(",")) {
                String date = item.split(":")[0];
                boolean any = false;
                for (JsonObject s : Db.objects(Db.where("ptSalaries", "_user_id", req.p("userId")))) {
                    if (date.equals(text(s, "createDate")) && !s.get("_transferred").getAsBoolean()) {
                        moved.add(s);
                        any = true;
                    }
                }
                if (!any) {
                    return Reply.fail(201, date + "的工资已转出");
                }
            }
            double sum = 0;
            for (JsonObject s : moved) {
                s.addProperty("_transferred", true);
                sum += num(s, "money");
            }
            u.addProperty("salary", num(u, "salary") - sum);
            u.addProperty("balance", num(u, "balance") + sum);
            return null;
        });
        // user_id, verify_code, orgId, month ("2016-5"), userId -> the month's deliveries, earnings
        // and approved shifts, with a line per day (WealthMonthBean)
        ShopServer.route("jobsOrder/querySalaryStatistics", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            String month = java.time.YearMonth.parse(req.p("month"), java.time.format.DateTimeFormatter.ofPattern("yyyy-M")).toString();
            java.util.Map<String, JsonObject> days = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
            JsonObject out = new JsonObject();
            for (JsonObject s : Db.objects(Db.where("ptSalaries", "_user_id", text(u, "user_id")))) {
                if (!text(s, "createDate").startsWith(month)) {
                    continue;
                }
                JsonObject d = days.computeIfAbsent(text(s, "createDate"), k -> new JsonObject());
                d.addProperty("createDate", text(s, "createDate"));
                d.addProperty("totalOrder", (int) num(d, "totalOrder") + 1);
                d.addProperty("totalCommission", num(d, "totalCommission") + num(s, "money"));
                d.addProperty("totalCashAmount", num(d, "totalCashAmount") + num(s, "cashAmount"));
                out.addProperty("orderCount", (int) num(out, "orderCount") + 1);
                out.addProperty("totalCommission", num(out, "totalCommission") + num(s, "money"));
                out.addProperty("totalCashAmount", num(out, "totalCashAmount") + num(s, "cashAmount"));
            }
            int shifts = 0;
            for (JsonObject s : Db.objects(Db.where("ptSchedules", "wlyId", text(u, "user_id")))) {
                if (text(s, "scheduleDate").startsWith(month) && s.get("status").getAsInt() == 2) {
                    shifts++;
                }
            }
            out.addProperty("orderCount", (int) num(out, "orderCount"));
            out.addProperty("scheduleCount", shifts);
            JsonArray list = new JsonArray();
            days.values().forEach(list::add);
            out.add("salaryList", list);
            return out;
        });
        // user_id, verify_code, orgId, date, userId -> the day's deliveries [WealthDayBean]
        ShopServer.route("jobsOrder/querySalaryByDay", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonArray out = new JsonArray();
            for (JsonObject s : Db.objects(Db.where("ptSalaries", "_user_id", text(u, "user_id")))) {
                if (text(s, "createDate").equals(req.p("date"))) {
                    out.add(s);
                }
            }
            return out;
        });
        // startTime, endTime, rankType (0 deliveries, 1 earnings, 2 approved shifts), orderType
        // (0 the clerk's org, 1 everywhere), orgId, userId -> the top ten clerks of the range
        // [LoohoListitem]
        ShopServer.route("jobsOrder/queryLogisticsRank", req -> {
            String from = req.p("startTime", "");
            String to = req.p("endTime", "~");
            boolean org = "0".equals(req.p("orderType", "0"));
            java.util.Map<String, JsonObject> clerks = new java.util.LinkedHashMap<>();
            if ("2".equals(req.p("rankType"))) {
                for (JsonObject s : Db.objects(Db.list("ptSchedules"))) {
                    String day = text(s, "scheduleDate");
                    if (s.get("status").getAsInt() == 2 && day.compareTo(from.substring(0, 10)) >= 0
                            && day.compareTo(to.substring(0, 10)) <= 0 && (!org || text(s, "orgId").equals(req.p("orgId")))) {
                        rankRow(clerks, text(s, "wlyId"), text(s, "wly"), s.get("orgId").getAsInt(), 0);
                    }
                }
            } else {
                for (JsonObject s : Db.objects(Db.list("ptSalaries"))) {
                    String time = text(s, "createTime");
                    if (time.compareTo(from) >= 0 && time.compareTo(to) <= 0 && (!org || text(s, "orgId").equals(req.p("orgId")))) {
                        rankRow(clerks, text(s, "_user_id"), text(s, "wly"), s.get("orgId").getAsInt(), num(s, "money"));
                    }
                }
            }
            java.util.List<JsonObject> rows = new java.util.ArrayList<>(clerks.values());
            String key = "1".equals(req.p("rankType")) ? "commission" : "count";
            rows.sort((a, b) -> Double.compare(num(b, key), num(a, key)));
            JsonArray out = new JsonArray();
            for (int i = 0; i < rows.size() && i < 10; i++) {
                rows.get(i).addProperty("rank", i + 1);
                out.add(rows.get(i));
            }
            return out;
        });
    }

    /**
     * Delivery orders: the clerk's (8仔) orders in wlyOrders (WlyOrderBean; status "6" to take from
     * the shelf, "7" on the way, "5" delivered) and the night-store manager's (夜8) sales in
     * ye8Orders (NightOrderBean; status 1 new, 2 confirmed, 3 cancelled, 4 voided, 5 done).
     */
    private static void deliveries() {
        // orgId, wlyId, status, pageNum -> the clerk's orders in that status, pages of 10
        ShopServer.route("jobsOrder/queryWlyOrder", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : Db.objects(Db.where("wlyOrders", "_org_id", req.p("orgId")))) {
                if (text(o, "status").equals(req.p("status")) && (req.p("wlyId") == null || text(o, "_wly_id").equals(req.p("wlyId")))) {
                    out.add(o);
                }
            }
            return Db.page(out, req.i("pageNum", 0) * 10, 10);
        });
        // orderId, wlyId -> the order leaves the shelf with the clerk (status 7)
        ShopServer.route("jobsOrder/confirmShelfOrder", req -> {
            JsonObject o = Db.find("wlyOrders", "orderId", req.p("orderId"));
            if (o == null || !text(o, "_wly_id").equals(req.p("wlyId"))) {
                return Reply.fail(201, "订单不存在");
            }
            if (!"6".equals(text(o, "status"))) {
                return Reply.fail(201, "订单状态已改变");
            }
            o.addProperty("status", "7");
            o.addProperty("dispatchTime", now());
            o.add("buttonList", new JsonArray());
            return null;
        });
        // user_id, verify_code, userId, orderId (the number typed) or orderNo (the code scanned),
        // randomNum (the customer's code) -> a text once the clerk's order on the way is delivered;
        // its commission becomes the clerk's earning of the day
        ShopServer.route("jobsOrder/scanQRCode", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            String no = req.p("orderId", req.p("orderNo"));
            JsonObject o = Db.find("wlyOrders", "orderNo", no);
            o = o != null ? o : Db.find("wlyOrders", "orderId", no);
            if (o == null) {
                return Reply.fail(201, "订单不存在");
            }
            if (!text(o, "_wly_id").equals(text(u, "user_id"))) {
                return Reply.fail(201, "不是您配送的订单");
            }
            if (req.p("randomNum") != null && !req.p("randomNum").equals(text(o, "_random_num"))) {
                return Reply.fail(201, "验证码错误");
            }
            if (!"7".equals(text(o, "status"))) {
                return Reply.fail(201, "订单不在配送中");
            }
            o.addProperty("status", "5");
            o.addProperty("completionTime", now());
            JsonObject s = new JsonObject();
            s.addProperty("id", Db.nextId("ptSalaries", "id"));
            s.addProperty("_user_id", text(u, "user_id"));
            s.addProperty("wly", name(u));
            s.add("orgId", o.get("_org_id"));
            s.add("orderNo", o.get("orderNo"));
            s.add("money", o.get("commission"));
            s.addProperty("cashAmount", num(o, "realAmount") - num(o, "balancePay"));
            s.addProperty("createTime", now());
            s.addProperty("createDate", now().substring(0, 10));
            s.addProperty("source", 1);
            s.add("outId", o.get("orderId"));
            s.add("userId", u.get("user_id"));
            s.add("account", info(u).get("accountNo"));
            s.addProperty("_transferred", false);
            Db.list("ptSalaries").add(s);
            u.addProperty("salary", num(u, "salary") + num(o, "commission"));
            return "订单" + text(o, "orderNo") + "已确认送达";
        });
        // user_id, verify_code, userId, orderId, orderNo -> the text of the Alipay QR code that
        // collects a cash-on-delivery order
        ShopServer.route("jobsOrder/alipay/getAlipayUrl", req -> {
            if (req.user() == null) {
                return Reply.expired();
            }
            JsonObject o = Db.find("wlyOrders", "orderId", req.p("orderId"));
            if (o == null || num(o, "payType") != 0 || !"7".equals(text(o, "status"))) {
                return Reply.fail(201, "该订单无需收款");
            }
            return "https://qr.alipay.example/" + text(o, "orderNo") + "?amount=" + (num(o, "realAmount") - num(o, "balancePay"));
        });
        // user_id, verify_code, userId, orderId, orderNo: the pay stand-in answers unpaid
        ShopServer.route("jobsOrder/alipay/confirmPayComplete", req ->
                req.user() == null ? Reply.expired() : Reply.fail(201, "买家尚未付款"));
        // org_id, nightUserId, nightStoreId, nsStatus (1 new, 2 confirmed, 3 closed), start, count
        // -> the store's orders [NightOrderBean]
        ShopServer.route("jobsOrder/queryNightSaleOrder", req -> {
            if (!ownsStore(req.p("nightUserId"), req.p("nightStoreId"))) {
                return Reply.fail(201, "无权查看该小店订单");
            }
            int ns = req.i("nsStatus", 1);
            JsonArray out = new JsonArray();
            for (JsonObject o : Db.objects(Db.where("ye8Orders", "_store_id", req.p("nightStoreId")))) {
                int status = o.get("status").getAsInt();
                if (ns < 3 ? status == ns : status >= 3) {
                    out.add(o);
                }
            }
            return Db.page(newestFirst(out), req.i("start", 0), req.i("count", 10));
        });
        // orderId, nightStoreId, createTime -> the order with its goods [NightOrderBean]
        ShopServer.route("jobsOrder/queryNightSaleOrderDetail", req -> {
            JsonObject o = ye8Order(req);
            return o == null ? Reply.fail(201, "订单不存在") : o;
        });
        // orderId, nightStoreId, nightUserId, createTime -> a new paid order is confirmed (2)
        ShopServer.route("jobsOrder/confirmNightSalesOrder", req -> {
            JsonObject o = ye8Order(req);
            if (o == null || !ownsStore(req.p("nightUserId"), req.p("nightStoreId"))) {
                return Reply.fail(201, "订单不存在");
            }
            if (o.get("payStatus").getAsInt() == 0) {
                return Reply.fail(201, "未支付订单不可以确认");
            }
            if (o.get("status").getAsInt() != 1) {
                return Reply.fail(201, "订单状态已改变");
            }
            o.addProperty("status", 2);
            o.addProperty("sendTime", now());
            return null;
        });
        // orderId, orderNo, nightStoreId, nightUserId, createTime -> a confirmed order is done (5);
        // its commission goes to the manager
        ShopServer.route("jobsOrder/completeSaleOrder", req -> {
            JsonObject o = ye8Order(req);
            if (o == null || !ownsStore(req.p("nightUserId"), req.p("nightStoreId"))) {
                return Reply.fail(201, "订单不存在");
            }
            if (o.get("status").getAsInt() != 2) {
                return Reply.fail(201, "订单状态已改变");
            }
            o.addProperty("status", 5);
            o.addProperty("completionTime", now());
            JsonObject u = Db.find("users", "user_id", req.p("nightUserId"));
            u.addProperty("commission", num(u, "commission") + num(o, "_commission"));
            log(u, "commission", 1, "夜8订单佣金", num(o, "_commission")).add("outId", o.get("orderNo"));
            return null;
        });
        // orderId, areaId, cancelReason, nightStoreId, nightUserId, createTime -> a new order is
        // cancelled (3), a confirmed one voided (4)
        ShopServer.route("jobsOrder/nightSalesOrderCancel", req -> {
            JsonObject o = ye8Order(req);
            if (o == null || !ownsStore(req.p("nightUserId"), req.p("nightStoreId"))) {
                return Reply.fail(201, "订单不存在");
            }
            int status = o.get("status").getAsInt();
            if (status != 1 && status != 2) {
                return Reply.fail(201, "订单状态已改变");
            }
            o.addProperty("status", status == 1 ? 3 : 4);
            o.addProperty("cancelTime", now());
            o.addProperty("_cancel_reason", req.p("cancelReason"));
            return null;
        });
    }

    /**
     * Night stock purchasing: the goods the night stores buy in (stockGoods, StockShoppingBean with
     * the buying price as salePrice and the warehouse's microStock), the stores' shelves
     * (nightStoreGoods, with the store's own price and nightStock) and the purchase orders
     * (nightStockOrders: the nightOrder of NightInStockDetailBean with its goods under "_goods";
     * status 1 awaiting pay, 2 paid, 6/7 shipped, 5 received, 3 cancelled).
     */
    private static void stock() {
        // org_id, userId, category1 ("0" all), start, count, searchInfo, ids -> the goods to buy
        ShopServer.route("night/goods/queryMicroGoods", req -> {
            String category = req.p("category1", "0");
            String search = req.p("searchInfo", "");
            JsonArray all = new JsonArray();
            for (JsonObject g : Db.objects(Db.where("stockGoods", "_org_id", req.p("org_id")))) {
                if (("0".equals(category) || category.equals(text(g, "category1"))) && text(g, "name").contains(search)
                        && (req.p("ids") == null || java.util.Arrays.asList(req.p("ids").split(",")).contains(text(g, "goodsExtendId")))) {
                    all.add(g);
                }
            }
            return Db.page(all, req.i("start", 0), req.i("count", 10));
        });
        // nightStoreId, start, count -> the store's shelf
        ShopServer.route("night/goods/query", req ->
                Db.page(Db.where("nightStoreGoods", "_store_id", req.p("nightStoreId")), req.i("start", 0), req.i("count", 10)));
        // goodsId (a shelf item's id), goodsPrice -> the store's price, within the goods' range
        ShopServer.route("night/goods/modifySalePrice", req -> {
            JsonObject g = Db.find("nightStoreGoods", "id", req.p("goodsId"));
            if (g == null || session(req) == null || !ownsStore(text(session(req), "user_id"), text(g, "_store_id"))) {
                return Reply.fail(201, "商品不存在");
            }
            double price = Double.parseDouble(req.p("goodsPrice"));
            if (price < num(g, "minPrice") || price > num(g, "maxPrice")) {
                return Reply.fail(201, "价格需在" + num(g, "minPrice") + "~" + num(g, "maxPrice") + "之间");
            }
            g.addProperty("salePrice", price);
            return null;
        });
        // nightStoreId, goodsInfos, shipStatus, addressId, userId -> {sendSurcharge, boxPrice,
        // boxSection}: delivery is free from 100 yuan of goods
        ShopServer.route("night/order/calcSendSurcharge", req -> {
            JsonObject out = new JsonObject();
            out.addProperty("sendSurcharge", stockAmount(req.p("goodsInfos", "")) >= 100 ? 0.0 : 5.0);
            out.addProperty("boxPrice", 20.0);
            out.addProperty("boxSection", 30.0);
            return out;
        });
        // token (api/generateToken), nightStoreId, goodsInfos ("goodsExtendId:num,..."),
        // shipStatus (1 pick up, 2 delivered), addressId, sendSurcharge, boxCount, useBalance,
        // payId (81 = the credit note), userId -> {payResult: {onlinePay, payComplete,
        // gatePayParams}}: the balance pays at once (2002 when short); the credit note's pay
        // page is the stand-in's and leaves the order unpaid
        ShopServer.route("night/order/addNightOrder", req -> {
            JsonObject u = signedIn(req);
            if (u == null || !ownsStore(text(u, "user_id"), req.p("nightStoreId"))) {
                return Reply.expired();
            }
            JsonObject token = Db.find("order_tokens", "token", req.p("token", ""));
            if (token == null || !text(u, "user_id").equals(text(token, "_user_id"))) {
                return Reply.fail(201, "请勿重复提交");
            }
            JsonArray goods = new JsonArray();
            for (String item : req.p("goodsInfos", "").split(",")) {
                JsonObject g = Db.find("stockGoods", "goodsExtendId", item.split(":")[0]);
                int n = Integer.parseInt(item.split(":")[1]);
                if (g == null || n > g.get("microStock").getAsInt()) {
                    return Reply.fail(201, (g == null ? "商品" : text(g, "name")) + "库存不足");
                }
                JsonObject line = new JsonObject();
                line.add("goodsId", g.get("goodsId"));
                line.add("goodsExtendId", g.get("goodsExtendId"));
                line.add("goodsNo", g.get("goodsNo"));
                line.add("goodsName", g.get("name"));
                line.add("goodsPrice", g.get("salePrice"));
                line.add("realPrice", g.get("salePrice"));
                line.addProperty("goodsNums", n);
                line.addProperty("goodsTotalPrices", String.valueOf(num(g, "salePrice") * n));
                goods.add(line);
            }
            double surcharge = "2".equals(req.p("shipStatus")) ? Double.parseDouble(req.p("sendSurcharge", "0")) : 0;
            double amount = stockAmount(req.p("goodsInfos")) + surcharge + 20.0 * req.i("boxCount", 0);
            boolean credit = "81".equals(req.p("payId"));
            if (!credit && num(u, "balance") < amount) {
                return Reply.fail(2002, "您的余额不足");
            }
            Db.list("order_tokens").remove(token);
            JsonObject o = new JsonObject();
            o.addProperty("id", Db.nextId("nightStockOrders", "id"));
            o.addProperty("orderNo", "J" + o.get("id").getAsString());
            o.add("userId", u.get("user_id"));
            o.addProperty("nightStoreId", req.p("nightStoreId"));
            o.addProperty("orderAmount", amount);
            o.addProperty("realAmount", amount);
            o.addProperty("balancePay", credit ? 0 : amount);
            o.addProperty("status", credit ? 1 : 2);
            o.addProperty("statusName", credit ? "待支付" : "待发货");
            o.addProperty("payStatus", credit ? 0 : 1);
            o.addProperty("payTypeDesc", credit ? "信用白条" : "余额支付");
            o.addProperty("shipStatus", req.i("shipStatus", 1));
            o.addProperty("sendSurcharge", String.valueOf(surcharge));
            o.addProperty("createTime", now());
            o.addProperty("_address_id", req.p("addressId"));
            for (JsonElement e : goods) {
                e.getAsJsonObject().add("orderId", o.get("id"));
                JsonObject g = Db.find("stockGoods", "goodsExtendId", text(e.getAsJsonObject(), "goodsExtendId"));
                g.addProperty("microStock", g.get("microStock").getAsInt() - e.getAsJsonObject().get("goodsNums").getAsInt());
            }
            o.add("_goods", goods);
            Db.list("nightStockOrders").add(o);
            if (!credit) {
                u.addProperty("balance", num(u, "balance") - amount);
            }
            JsonObject pay = new JsonObject();
            pay.addProperty("onlinePay", credit);
            pay.addProperty("payComplete", !credit);
            if (credit) {
                JsonObject gate = new JsonObject();
                gate.addProperty("redirect", "https://credit.pay.example/" + text(o, "orderNo"));
                pay.add("gatePayParams", gate);
            }
            JsonObject out = new JsonObject();
            out.add("payResult", pay);
            return Reply.envelope(200, credit ? "请完成白条支付" : "进货成功", out, null);
        });
        // type (1 all, 2 to ship, 3 shipped, 4 closed), start, count, userId -> the user's
        // purchase orders, newest first [NightInStockBean]
        ShopServer.route("night/order/queryNightOrder", req -> {
            int type = req.i("type", 1);
            JsonArray out = new JsonArray();
            for (JsonObject o : Db.objects(newestFirst(Db.where("nightStockOrders", "userId", req.p("userId"))))) {
                int s = o.get("status").getAsInt();
                if (type == 1 || (type == 2 && s <= 2) || (type == 3 && (s == 6 || s == 7)) || (type == 4 && (s == 3 || s == 5))) {
                    out.add(o);
                }
            }
            return Db.page(out, req.i("start", 0), req.i("count", 10));
        });
        // id, nightStoreId, nightUserId, userId -> {nightOrder, nightOrderGoodsList}
        ShopServer.route("night/order/getDetail", req -> {
            JsonObject o = stockOrder(req.p("id"), req.p("userId"));
            if (o == null) {
                return Reply.fail(201, "订单不存在");
            }
            JsonObject out = new JsonObject();
            out.add("nightOrder", o);
            out.add("nightOrderGoodsList", o.get("_goods"));
            return out;
        });
        // id, token, nightStoreId, userId -> a shipped order is received (5); its goods go onto
        // the store's shelf
        ShopServer.route("night/order/complete", req -> {
            JsonObject o = stockOrder(req.p("id"), req.p("userId"));
            if (o == null || !useToken(req)) {
                return Reply.fail(201, "订单不存在");
            }
            int s = o.get("status").getAsInt();
            if (s != 6 && s != 7) {
                return Reply.fail(201, "订单尚未发货");
            }
            o.addProperty("status", 5);
            o.addProperty("statusName", "已完成");
            o.addProperty("completionTime", now());
            for (JsonElement e : o.getAsJsonArray("_goods")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject shelf = null;
                for (JsonObject g : Db.objects(Db.where("nightStoreGoods", "_store_id", text(o, "nightStoreId")))) {
                    shelf = text(g, "goodsExtendId").equals(text(line, "goodsExtendId")) ? g : shelf;
                }
                if (shelf == null) {
                    shelf = Db.find("stockGoods", "goodsExtendId", text(line, "goodsExtendId")).deepCopy();
                    shelf.addProperty("id", Db.nextId("nightStoreGoods", "id"));
                    shelf.addProperty("salePrice", num(shelf, "maxPrice"));
                    shelf.addProperty("nightStock", 0);
                    shelf.remove("_org_id");
                    shelf.addProperty("_store_id", text(o, "nightStoreId"));
                    Db.list("nightStoreGoods").add(shelf);
                }
                shelf.addProperty("nightStock", shelf.get("nightStock").getAsInt() + line.get("goodsNums").getAsInt());
            }
            return Reply.envelope(200, "确认收货成功", null, null);
        });
        // orderId, token, nightUserId, cancelReason, userId -> an order not yet shipped is
        // cancelled (3), its balance paid back and its goods back in stock
        ShopServer.route("night/order/nightOrderCancel", req -> {
            JsonObject o = stockOrder(req.p("orderId"), req.p("userId"));
            if (o == null || !useToken(req)) {
                return Reply.fail(201, "订单不存在");
            }
            if (o.get("status").getAsInt() > 2) {
                return Reply.fail(201, "订单已发货，不能取消");
            }
            o.addProperty("status", 3);
            o.addProperty("statusName", "已取消");
            o.addProperty("cancelTime", now());
            o.addProperty("cancelReason", req.p("cancelReason"));
            JsonObject u = Db.find("users", "user_id", req.p("userId"));
            u.addProperty("balance", num(u, "balance") + num(o, "balancePay"));
            for (JsonElement e : o.getAsJsonArray("_goods")) {
                JsonObject g = Db.find("stockGoods", "goodsExtendId", text(e.getAsJsonObject(), "goodsExtendId"));
                g.addProperty("microStock", g.get("microStock").getAsInt() + e.getAsJsonObject().get("goodsNums").getAsInt());
            }
            return Reply.envelope(200, "订单已取消", null, null);
        });
    }

    /**
     * The credit note (信用白条) of a night-store manager: the application in creditWallets
     * (CreditNoteApplyInfoBean and "_user_id"); partTimeUsers[].creditWalletStatus null (none),
     * "0" (applied), "1" (active). The credit provider's pages are its own (creditWallet/h5): the
     * activation is its answer at once; a repayment there stays unpaid.
     */
    private static void creditNote() {
        // companyName ... registerTimeStr, userId, verifyCode -> {redirect}: the application kept
        ShopServer.route("creditWallet/apply", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonObject info = info(u);
            if (text(info, "creditWalletStatus") != null) {
                return Reply.fail(201, "您已申请过信用白条");
            }
            JsonObject a = new JsonObject();
            a.addProperty("_user_id", text(u, "user_id"));
            for (String f : new String[]{"companyName", "parentName", "parentMobile", "familyName", "familyMobile", "dormName1",
                    "dormMobile1", "dormName2", "dormMobile2", "name", "idNo", "mobile", "position", "address", "registerTimeStr"}) {
                a.addProperty(f, req.p(f));
            }
            Db.list("creditWallets").add(a);
            kept(info).addProperty("creditWalletStatus", "0");
            return redirect(req, "apply");
        });
        // userId, verifyCode -> the application's contacts (CreditNoteApplyInfoBean)
        ShopServer.route("creditWallet/queryApply", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonObject a = Db.find("creditWallets", "_user_id", text(u, "user_id"));
            return a == null ? Reply.fail(201, "请先填写申请信息") : a;
        });
        // mobile, userId, verifyCode -> {redirect}: the provider activates the note of that
        // mobile at once, with a limit of 500
        ShopServer.route("creditWallet/active", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonObject a = Db.find("creditWallets", "_user_id", text(u, "user_id"));
            if (a == null) {
                return Reply.fail(201, "请先填写申请信息");
            }
            if (!req.p("mobile", "").equals(text(a, "mobile"))) {
                return Reply.fail(201, "手机号与申请信息不符");
            }
            JsonObject info = kept(info(u));
            info.addProperty("creditWalletStatus", "1");
            info.addProperty("creditWalletAmount", "500.00");
            info.addProperty("useWhiteBar", "1");
            return redirect(req, "active");
        });
        // phone, userId, verifyCode -> {redirect} to the provider's repayment page
        ShopServer.route("creditWallet/repay", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            if (!"1".equals(text(info(u), "creditWalletStatus"))) {
                return Reply.fail(201, "信用白条尚未开通");
            }
            return redirect(req, "repay");
        });
        // step -> the credit provider's page (stand-in)
        ShopServer.route("creditWallet/h5", req -> Reply.page("信用白条 " + req.p("step", "")));
    }

    private static JsonObject redirect(Req req, String step) {
        JsonObject out = new JsonObject();
        out.addProperty("redirect", "http://" + req.headers.getFirst("Host") + "/creditWallet/h5?step=" + step);
        return out;
    }

    /**
     * Promotion, invites and the part-timer's own shop: the shares of the promotion tasks
     * (shareRecords {chanel, taskId, _user_id}, which ServiceRoutes' jobsUser/addShareRecord keeps),
     * the friends a user invited (ptInvites), and the stores of partTimeUsers[].nightStoreList.
     */
    private static void promotion() {
        // start (the page number), count, userId, verifyCode -> the tasks the user shared, with
        // the shares per channel [PromotMyTaskBean]
        ShopServer.route("jobsOrder/queryTaskByUserId", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            java.util.Map<String, JsonObject> tasks = new java.util.LinkedHashMap<>();
            double total = 0;
            for (JsonObject r : Db.objects(Db.where("shareRecords", "_user_id", text(u, "user_id")))) {
                JsonObject t = Db.find("promotTasks", "id", text(r, "taskId"));
                JsonObject m = tasks.computeIfAbsent(text(t, "id"), k -> new JsonObject());
                m.add("taskId", t.get("id"));
                m.add("shareName", t.get("shareName"));
                m.add("reward", t.get("reward"));
                m.add("price", t.get("price"));
                m.add("expiryDate", t.get("expiryDateStr"));
                m.addProperty("status", 1);
                m.addProperty("shareCount", (int) num(m, "shareCount") + 1);
                m.addProperty("profitCount", num(m, "profitCount") + num(r, "_profit"));
                total += num(r, "_profit");
                if (!m.has("statisticsChanel")) {
                    m.add("statisticsChanel", new JsonArray());
                }
                JsonObject c = null;
                for (JsonElement e : m.getAsJsonArray("statisticsChanel")) {
                    c = text(e.getAsJsonObject(), "shareChanel").equals(text(r, "chanel")) ? e.getAsJsonObject() : c;
                }
                if (c == null) {
                    c = new JsonObject();
                    c.add("shareChanel", r.get("chanel"));
                    c.addProperty("saleNum", 0);
                    m.getAsJsonArray("statisticsChanel").add(c);
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject m : tasks.values()) {
                m.addProperty("totalProfit", String.valueOf(total));
                out.add(m);
            }
            int count = req.i("count", 10);
            return Db.page(out, req.i("start", 0) * count, count);
        });
        // userId, verifyCode -> the invitation and what it earned (RegisterSuccessBean)
        ShopServer.route("jobsUser/getRegisterSuccess", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonObject out = new JsonObject();
            double register = 0;
            double orders = 0;
            JsonArray invites = Db.where("ptInvites", "_user_id", text(u, "user_id"));
            for (JsonObject i : Db.objects(invites)) {
                register += num(i, "registerProfit");
                orders += num(i, "orderProfit");
            }
            String url = "http://" + req.headers.getFirst("Host") + "/ruleRegister.html?inviter=" + text(u, "user_id");
            out.addProperty("title", "八达校园送你新人红包");
            out.addProperty("content", "注册就送红包，宿舍零食半小时送到");
            out.addProperty("copyContent", "注册就送红包，宿舍零食半小时送到 " + url);
            out.addProperty("description", "好友通过你的链接注册，你得2元；好友首单，你再得3元");
            out.addProperty("url", url);
            out.addProperty("registerCount", invites.size());
            out.addProperty("registerProfit", register);
            out.addProperty("registerOrderProfit", orders);
            out.addProperty("totalProfit", register + orders);
            return out;
        });
        // type (1 name, 2 picture, 3 description), content, nightStoreId, user_id -> the store
        // changed
        ShopServer.route("nightInfo/modifyStore", req -> {
            JsonObject store = myStore(req);
            if (store == null) {
                return Reply.fail(201, "小店不存在");
            }
            String field = "1".equals(req.p("type")) ? "nightStoreName" : "2".equals(req.p("type")) ? "nightStoreImg"
                    : "3".equals(req.p("type")) ? "nightStoreDescription" : null;
            if (field == null || req.p("content", "").isEmpty()) {
                return Reply.fail(201, "修改内容不能为空");
            }
            store.addProperty(field, req.p("content"));
            return Reply.envelope(200, "2".equals(req.p("type")) ? "小店图片已更新" : "修改成功", null, null);
        });
        // status (1 open, 0 closed), nightStoreId, org_id, user_id -> the new status
        ShopServer.route("nightInfo/closeStore", req -> {
            JsonObject store = myStore(req);
            if (store == null) {
                return Reply.fail(201, "小店不存在");
            }
            store.addProperty("status", req.i("status", 0));
            return req.i("status", 0);
        });
    }

    /** The store nightStoreId of the signed-in user_id. */
    private static JsonObject myStore(Req req) {
        JsonObject u = Db.find("users", "user_id", req.p("user_id"));
        JsonObject info = Db.find("partTimeUsers", "id", req.p("user_id"));
        if (u == null || text(u, "verify_code") == null || info == null) {
            return null;
        }
        for (JsonElement s : info.getAsJsonArray("nightStoreList")) {
            if (text(s.getAsJsonObject(), "id").equals(req.p("nightStoreId"))) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    /** The total buying price of "goodsExtendId:num,...". */
    private static double stockAmount(String goodsInfos) {
        double sum = 0;
        for (String item : goodsInfos.split(",")) {
            JsonObject g = item.isEmpty() ? null : Db.find("stockGoods", "goodsExtendId", item.split(":")[0]);
            sum += g == null ? 0 : num(g, "salePrice") * Integer.parseInt(item.split(":")[1]);
        }
        return Math.round(sum * 100) / 100.0;
    }

    /** A purchase order of the signed-in user. */
    private static JsonObject stockOrder(String id, String userId) {
        JsonObject o = Db.find("nightStockOrders", "id", id);
        JsonObject u = Db.find("users", "user_id", userId);
        return o == null || u == null || text(u, "verify_code") == null || !text(o, "userId").equals(userId) ? null : o;
    }

    /** Uses up the request's order token (api/generateToken) of its user. */
    private static boolean useToken(Req req) {
        JsonObject token = Db.find("order_tokens", "token", req.p("token", ""));
        if (token == null || !text(token, "_user_id").equals(req.p("userId"))) {
            return false;
        }
        Db.list("order_tokens").remove(token);
        return true;
    }

    private static JsonObject ye8Order(Req req) {
        JsonObject o = Db.find("ye8Orders", "id", req.p("orderId"));
        return o != null && text(o, "_store_id").equals(req.p("nightStoreId")) ? o : null;
    }

    private static boolean ownsStore(String userId, String storeId) {
        JsonObject info = userId == null ? null : Db.find("partTimeUsers", "id", userId);
        if (info != null) {
            for (JsonElement s : info.getAsJsonArray("nightStoreList")) {
                if (text(s.getAsJsonObject(), "id").equals(storeId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void rankRow(java.util.Map<String, JsonObject> clerks, String id, String name, int orgId, double money) {
        JsonObject r = clerks.computeIfAbsent(id, k -> new JsonObject());
        r.addProperty("wlyId", id);
        r.addProperty("trueName", name);
        r.addProperty("wly", name);
        r.addProperty("orgId", orgId);
        r.addProperty("count", (int) num(r, "count") + 1);
        r.addProperty("commission", Math.round((num(r, "commission") + money) * 100) / 100.0);
    }

    /** Adds an entry of the user's money log (kind "commission" or "cash"; money signed). */
    private static JsonObject log(JsonObject u, String kind, int source, String desc, double money) {
        JsonObject l = new JsonObject();
        l.addProperty("id", Db.nextId("ptBalanceLogs", "id"));
        l.addProperty("source", source);
        l.addProperty("sourceDesc", desc);
        l.addProperty("money", money);
        l.addProperty("createTime", now());
        l.addProperty("_user_id", text(u, "user_id"));
        l.addProperty("_kind", kind);
        Db.list("ptBalanceLogs").add(l);
        return l;
    }

    private static JsonArray logs(JsonObject u, String kind) {
        JsonArray out = new JsonArray();
        for (JsonObject l : Db.objects(Db.where("ptBalanceLogs", "_user_id", text(u, "user_id")))) {
            if (kind == null || kind.equals(text(l, "_kind"))) {
                out.add(l);
            }
        }
        return out;
    }

    /**
     * The signed-in part-timer of a call: the user whose token it carries; for the calls that
     * carry none (the app's session cookie answers for them on the real server) the one
     * part-timer signed in here.
     */
    private static JsonObject session(Req req) {
        JsonObject u = req.user();
        if (u != null || req.p("verify_code", req.p("token", req.p("verifyCode"))) != null) {
            return u;
        }
        JsonObject only = null;
        for (JsonObject o : Db.objects(Db.list("users"))) {
            if (text(o, "verify_code") != null && Db.find("partTimeUsers", "id", text(o, "user_id")) != null) {
                if (only != null) {
                    return null;
                }
                only = o;
            }
        }
        return only;
    }

    /** The user of a userId parameter, when signed in. */
    private static JsonObject signedIn(Req req) {
        JsonObject u = Db.find("users", "user_id", req.p("userId"));
        return u == null || text(u, "verify_code") == null ? null : u;
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The week (Monday to Sunday) of a date, yyyy-MM-dd or "" for today, with the org's shifts. */
    private static JsonObject week(String date, String orgId) {
        java.time.LocalDate today = java.time.LocalDate.parse(now().substring(0, 10));
        java.time.LocalDate day = date.isEmpty() ? today : java.time.LocalDate.parse(date);
        java.time.LocalDate monday = day.minusDays(day.getDayOfWeek().getValue() - 1);
        String[] weeks = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        JsonArray dates = new JsonArray();
        for (int i = 0; i < 7; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("date", monday.plusDays(i).toString());
            d.addProperty("week", weeks[i]);
            d.addProperty("today", monday.plusDays(i).equals(today) ? 1 : 0);
            dates.add(d);
        }
        JsonObject out = new JsonObject();
        out.add("scheduleDate", dates);
        out.add("scheduleTime", Db.where("ptScheduleTimes", "orgId", orgId));
        return out;
    }

    private static boolean inWeek(JsonObject week, String date) {
        for (JsonElement d : week.getAsJsonArray("scheduleDate")) {
            if (d.getAsJsonObject().get("date").getAsString().equals(date)) {
                return true;
            }
        }
        return false;
    }

    /** A part-timer's name: the true name of the part-time info, else the nickname. */
    private static String name(JsonObject user) {
        JsonObject info = Db.find("partTimeUsers", "id", user.get("user_id").getAsString());
        JsonElement n = info == null ? null : info.get("trueName");
        return n == null || n.isJsonNull() ? user.get("nickname").getAsString() : n.getAsString();
    }

    private static double num(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** The items in the reverse of the order they were added (the newest first). */
    private static JsonArray newestFirst(JsonArray a) {
        JsonArray out = new JsonArray();
        for (int i = a.size() - 1; i >= 0; i--) {
            out.add(a.get(i));
        }
        return out;
    }

    /** The names of comma-separated area ids (buildings list), comma-joined. */
    private static String areaNames(String ids) {
        if (ids == null || ids.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String id : ids.split(",")) {
            JsonObject b = Db.find("buildings", "area_id", id);
            if (b != null) {
                sb.append(sb.length() > 0 ? "," : "").append(b.get("area_name").getAsString());
            }
        }
        return sb.toString();
    }
}
