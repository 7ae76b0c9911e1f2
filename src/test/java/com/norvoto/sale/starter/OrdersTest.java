package com.norvoto.sale.starter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.model.OrderBean;
import com.norvoto.sale.starter.patch.ui.MainTabActivity;
import com.norvoto.sale.starter.patch.ui.exchangerresult.ExchangerResultActivity;
import com.norvoto.sale.starter.patch.ui.home.HomeActivity;
import com.norvoto.sale.starter.patch.ui.mine.order.acty.ExpressOrderDetailsActivity;
import com.norvoto.sale.starter.patch.ui.mine.order.acty.MyOrdersActivity;
import com.norvoto.sale.starter.patch.ui.order.OrderDetailActivity;
import com.norvoto.sale.starter.patch.ui.user.service.UserExpressOrderGenerationActivity;
import com.norvoto.sale.starter.patch.ui.widget.gridpasswordview.GridPasswordView;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;
import com.norvoto.sale.starter.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs J13 (my orders) and J32 (express parcels). The seed holds three orders of the seed user:
 * 1 an unpaid shop order of 8.5 of which the balance paid 3.0, 2 a shop order on its way, 3 a
 * night order waiting to be received.
 */
public class OrdersTest extends JobTest {

    @Test
    public void j13_myOrdersListsTheOrdersAndCancelsAnUnpaidOne() throws Exception {
        login();
        ListView list = orderList(tab(MainTabActivity.TAB_ORDER));
        waitFor("the orders", () -> rows(list).size() == 3 && loaded(list));
        // Newest first, with the kind, the status, the count of goods and the amount paid.
        assertEquals("[超市, 未支付, 共3件商品 实付金额: 8.5, 取消订单, 去支付]", rows(list).get(2).toString());
        assertEquals("[超市, 配送中, 苏打饼干, 共1件商品 实付金额: 6.8, 查看物流, 确认收货]", rows(list).get(1).toString());
        assertEquals("[夜8, 待收货, 共2件商品 实付金额: 6.0, 确认收货]", rows(list).get(0).toString());

        // Cancelling the unpaid order: the 3.0 its balance part paid goes back, and so do its goods.
        tap(orderRow(list, "1"), R.id.btn_cancle);
        ShadowDialog.getLatestDialog().findViewById(R.id.dm_btn_cancel).performClick();
        waitFor("the cancel", () -> "订单取消成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the cancelled order", () -> rows(list).get(2).contains("已取消") && loaded(list));
        assertEquals("[超市, 已取消, 共3件商品 实付金额: 8.5, 您已取消订单, 退款信息]", rows(list).get(2).toString());
        assertEquals(103.0, user().get("balance").getAsDouble(), 0.001);
        assertEquals(52, Db.find("goods", "id", 2001).get("stock").getAsInt());

        // The refund look-up opens the server's page of the order's refund.
        tap(orderRow(list, "1"), R.id.btn_refund);
        Intent page = started();
        assertEquals("退款信息", page.getStringExtra("title"));
        assertTrue(fetch(page.getStringExtra("url")).contains("退款金额：3.0元，已退回余额"));
    }

    @Test
    public void j13_payingAgainGoesToThePayWayAndStaysUnpaid() {
        login();
        ListView list = orderList(tab(MainTabActivity.TAB_ORDER));
        waitFor("the orders", () -> rows(list).size() == 3 && loaded(list));
        tap(orderRow(list, "1"), R.id.btn_topay);
        waitFor("the pay ways", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ways = ShadowDialog.getLatestDialog();
        assertEquals("已付3.0元，还需支付5.5元", ((TextView) ways.findViewById(R.id.yifu_)).getText().toString());
        // Alipay, the order's own way, is chosen; the pay stand-in answers unpaid.
        ways.findViewById(R.id.btn_confirm).performClick();
        Intent result = started();
        assertEquals(ExchangerResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(false, result.getBooleanExtra("exchanger", true));
        assertEquals("1", order("1").get("status").getAsString());
        assertEquals(100.0, user().get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void j13_weChatsPayAnswerForTheListOpensTheResultOnce() {
        // WeChat answers the pay of an order from the list (the stand-in answers cancelled)
        Activity pay = start(new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtra("wx_resp_type", 5).putExtra("wx_ext_data", "wx_order_pay_list"));
        assertTrue(pay.isFinishing());
        Intent result = started();
        assertEquals(ExchangerResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(false, result.getBooleanExtra("exchanger", true));
        idle(100);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void j13_pickingTheShownKindAgainShowsAllItsOrders() {
        login();
        MyOrdersActivity orders = tab(MainTabActivity.TAB_ORDER);
        ListView list = orderList(orders);
        waitFor("the orders", () -> rows(list).size() == 3 && loaded(list));
        ((ViewGroup) orders.findViewById(R.id.order_tab)).getChildAt(2).performClick();
        waitFor("the unpaid orders", () -> ids(list).equals("[1]") && loaded(list));
        // the same kind again: the tabs go back to "all", and so does the list
        tap(orders.findViewById(android.R.id.content), R.id.lay_title_type);
        ListView kinds = orders.findViewById(R.id.pop_list);
        kinds.performItemClick(kinds.getAdapter().getView(0, null, kinds), 0, 0);
        waitFor("all orders", () -> ids(list).equals("[3, 2, 1]") && loaded(list));
    }

    @Test
    public void j13_confirmingReceiptWithAScoreAndARemark() throws Exception {
        login();
        ListView list = orderList(tab(MainTabActivity.TAB_ORDER));
        waitFor("the orders", () -> rows(list).size() == 3 && loaded(list));
        // Where the goods are: the server's page of the order's logistics.
        tap(orderRow(list, "2"), R.id.btn_check_logistics);
        Intent page = started();
        assertEquals("查看物流", page.getStringExtra("title"));
        assertTrue(fetch(page.getStringExtra("url")).contains("配送员小王（13800000009）正在送往东区 东1栋"));

        tap(orderRow(list, "2"), R.id.btn_confirm_accept);
        OrderDetailActivity detail = open(started());
        waitFor("the detail", () -> "订单编号：S202605021000002".equals(text(detail, R.id.orderno)));
        assertEquals("送货时间：2026-05-02 10:20:00", text(detail, R.id.dispatch_time_tv));
        ((RatingBar) detail.findViewById(R.id.ratingbar_evaluation)).setRating(4);
        ((EditText) detail.findViewById(R.id.order_user_postscript)).setText("送得很快");
        tap(detail.findViewById(android.R.id.content), R.id.btn_confirm_accept);
        waitFor("the confirmation", () -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.isFinishing());
        JsonObject done = order("2");
        assertEquals("已完成", done.get("statusName").getAsString());
        assertEquals("4.0", done.getAsJsonObject("_detail").getAsJsonObject("info").get("evaluation_score").getAsString());
        assertEquals("送得很快", done.getAsJsonObject("_detail").getAsJsonObject("info").get("user_postscript").getAsString());
    }

    @Test
    public void j13_filtersAndTheRefusalsOfConfirming() {
        login();
        MyOrdersActivity orders = tab(MainTabActivity.TAB_ORDER);
        ListView list = orderList(orders);
        waitFor("the orders", () -> rows(list).size() == 3 && loaded(list));
        // The tabs: to be received (the night order and the one on its way), to be paid.
        ViewGroup tabs = orders.findViewById(R.id.order_tab);
        tabs.getChildAt(1).performClick();
        waitFor("the orders to receive", () -> ids(list).equals("[3, 2]") && loaded(list));
        tabs.getChildAt(2).performClick();
        waitFor("the unpaid orders", () -> ids(list).equals("[1]") && loaded(list));
        // The kinds: night orders only (the tab goes back to "all").
        tap(orders.findViewById(android.R.id.content), R.id.lay_title_type);
        ListView kinds = orders.findViewById(R.id.pop_list);
        kinds.performItemClick(kinds.getAdapter().getView(2, null, kinds), 2, 2);
        waitFor("the night orders", () -> ids(list).equals("[3]") && loaded(list));
        assertEquals("夜猫店", text(orders, R.id.tv_title_tip));

        // An unpaid order has no delivery to confirm: no score is refused by the screen, a score by
        // the server.
        tap(orders.findViewById(android.R.id.content), R.id.lay_title_type);
        kinds.performItemClick(kinds.getAdapter().getView(0, null, kinds), 0, 0);
        waitFor("all orders", () -> ids(list).equals("[3, 2, 1]") && loaded(list));
        tap(orderRow(list, "1"), R.id.parent_view);
        OrderDetailActivity detail = open(started());
        waitFor("the detail", () -> "订单编号：S202605010930001".equals(text(detail, R.id.orderno)));
        View confirm = detail.findViewById(R.id.btn_confirm_accept);
        confirm.performClick();
        assertEquals("评分最低为1星", ShadowToast.getTextOfLatestToast());
        ((RatingBar) detail.findViewById(R.id.ratingbar_evaluation)).setRating(3);
        confirm.performClick();
        waitFor("the refusal", () -> "订单有误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, confirm.isEnabled());
        assertEquals("1", order("1").get("status").getAsString());

        // A night order is confirmed without a score, through the night orders' own path.
        tap(orderRow(list, "3"), R.id.btn_confirm_accept);
        OrderDetailActivity night = open(started());
        waitFor("the night detail", () -> "订单编号：NIGHT17780000003".equals(text(night, R.id.orderno)));
        ((RatingBar) night.findViewById(R.id.ratingbar_evaluation)).setRating(5);
        night.findViewById(R.id.btn_confirm_accept).performClick();
        waitFor("the night confirmation", () -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4", order("3").get("status").getAsString());
    }

    @Test
    public void j13_aNightConfirmationTheServerFailsIsToldAsAFailure() {
        login();
        ListView list = orderList(tab(MainTabActivity.TAB_ORDER));
        waitFor("the orders", () -> rows(list).size() == 3 && loaded(list));
        tap(orderRow(list, "3"), R.id.btn_confirm_accept);
        OrderDetailActivity night = open(started());
        waitFor("the night detail", () -> "订单编号：NIGHT17780000003".equals(text(night, R.id.orderno)));
        // Without its detail the server's confirmation fails (HTTP 500).
        order("3").remove("_detail");
        ((RatingBar) night.findViewById(R.id.ratingbar_evaluation)).setRating(5);
        night.findViewById(R.id.btn_confirm_accept).performClick();
        waitFor("the failure", () -> "小8遇到一个卡壳问题，请稍候再试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void j32_sendingParcelsFromTheHomeAndSeeingTheOrder() {
        login();
        UserExpressOrderGenerationActivity form = expressForm();
        ListView addresses = form.findViewById(R.id.addAddressLay);
        waitFor("the form", () -> addresses.getAdapter().getCount() == 1);
        assertEquals("东区  东1栋  101室", ((TextView) addresses.getAdapter().getView(0, null, addresses).findViewById(R.id.ia_tv_address)).getText().toString());

        // A parcel: its name and phone, the carrier and the weight from the server's lists.
        ListView parcels = form.findViewById(R.id.addInfoLay);
        View parcel = parcels.getAdapter().getView(0, null, parcels);
        ((EditText) parcel.findViewById(R.id.name)).setText("张三");
        ((EditText) parcel.findViewById(R.id.phone)).setText("13900000002");
        tap(parcel, R.id.kdName);
        confirmWheel(form);
        tap(parcel, R.id.KG);
        confirmWheel(form);
        assertEquals("顺丰速运", ((TextView) parcel.findViewById(R.id.kdName)).getText().toString());
        assertEquals("1公斤以内", ((TextView) parcel.findViewById(R.id.KG)).getText().toString());
        assertEquals("使用 2.0元", text(form, R.id.aof_tv_use));
        assertEquals("￥0.0", text(form, R.id.aof_tv_needToPay));
        // A second parcel like it (the new row takes the name and phone), a third weighed and removed.
        tap(parcel, R.id.addBtn);
        View second = parcels.getAdapter().getView(1, null, parcels);
        tap(second, R.id.kdName);
        confirmWheel(form);
        tap(second, R.id.KG);
        confirmWheel(form);
        tap(second, R.id.addBtn);
        View third = parcels.getAdapter().getView(2, null, parcels);
        tap(third, R.id.KG);
        confirmWheel(form);
        assertEquals("使用 6.0元", text(form, R.id.aof_tv_use));
        tap(third, R.id.addBtn_del);
        assertEquals(2, parcels.getAdapter().getCount());
        assertEquals("使用 4.0元", text(form, R.id.aof_tv_use));
        // The pick-up point, tomorrow's first time, a remark, the agreement.
        tap(form.findViewById(android.R.id.content), R.id.express_lab_arrow);
        confirmWheel(form);
        assertEquals("东门快递点", text(form, R.id.express_lab_select));
        tap(form.findViewById(android.R.id.content), R.id.select_date);
        ListView days = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        days.performItemClick(days.getAdapter().getView(2, null, days), 2, 2);
        assertEquals("12:00-13:00", text(form, R.id.select_time));
        ((EditText) form.findViewById(R.id.message)).setText("放门卫室");
        tap(form.findViewById(android.R.id.content), R.id.tv_xinyi_lay);

        // The balance pays it all, so the pay password is asked.
        tap(form.findViewById(android.R.id.content), R.id.confirm_order_btn);
        payPassword(form, "654321"); // a wrong one: the pay password is asked again
        payPassword(form, PASSWORD);
        Intent result = started();
        assertEquals(ExchangerResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(true, result.getBooleanExtra("exchanger", false));
        assertEquals(96.0, user().get("balance").getAsDouble(), 0.001);
        JsonObject sent = Db.where("orders", "_kind", "express").get(0).getAsJsonObject();
        assertEquals("待取件", sent.get("statusName").getAsString());
        assertTrue(sent.get("_delivery_time").getAsString().endsWith(" 12:00-13:00"));

        // The order's detail, opened with the intent the express order list builds.
        Intent open = new Intent("com.norvoto.sale.starter.action.EXPRESS_ORDER_DETAILS");
        open.putExtra("express_order_id", sent.get("id").getAsString());
        open.putExtra("express_order_no", sent.get("order_no").getAsString());
        open.putExtra("express_order_eval", false);
        ExpressOrderDetailsActivity detail = open(open);
        waitFor("the express detail", () -> "小八".equals(text(detail, R.id.tv_express_receiver)));
        assertEquals("东区  东1栋  101室", text(detail, R.id.tv_express_receiver_addr));
        assertEquals("放门卫室", text(detail, R.id.tv_express_receiver_comm));
        assertEquals("余额支付", text(detail, R.id.tv_express_order_payway));
        assertEquals("￥4.0", text(detail, R.id.tv_express_order_paymoney));
        ListView items = detail.findViewById(R.id.lv_express_detail);
        assertEquals(2, items.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            List<String> item = new ArrayList<>();
            collect(items.getAdapter().getView(i, null, items), item);
            assertEquals("[东门快递点, 张三 ; , 13900000002, 顺丰速运 ; , 1公斤以内]", item.toString());
        }
    }

    @Test
    public void j32_theFormRefusesMissingPlacePhoneAndAddress() {
        login();
        // A campus without the service is told so.
        JsonObject service = Db.obj("express");
        JsonElement campuses = service.remove("_area_ids");
        service.add("_area_ids", new JsonArray());
        addExpressAction();
        HomeActivity home = tab(MainTabActivity.TAB_HOME);
        clickAction(home, "我要寄件");
        waitFor("the refusal", () -> "当前学校暂未开通快递服务，敬请期待".equals(ShadowToast.getTextOfLatestToast()));

        // Without an address the form opens the new-address part.
        service.add("_area_ids", campuses);
        Db.list("addresses").remove(0);
        clickAction(home, "我要寄件");
        UserExpressOrderGenerationActivity form = open(started());
        waitFor("the form", () -> form.findViewById(R.id.addressInclude).getVisibility() == View.VISIBLE);
        ListView parcels = form.findViewById(R.id.addInfoLay);
        View parcel = parcels.getAdapter().getView(0, null, parcels);
        ((EditText) parcel.findViewById(R.id.name)).setText("张三");
        tap(parcel, R.id.kdName);
        confirmWheel(form);
        tap(parcel, R.id.KG);
        confirmWheel(form);
        tap(form.findViewById(android.R.id.content), R.id.tv_xinyi_lay);
        View submit = form.findViewById(R.id.confirm_order_btn);
        submit.performClick();
        assertEquals("请您填写或者选择快递接收点", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.express_lab_select)).setText("西门驿站");
        submit.performClick();
        assertEquals("请您完善第1条快递单信息", ShadowToast.getTextOfLatestToast());
        ((EditText) parcel.findViewById(R.id.phone)).setText("13900000002");
        submit.performClick();
        assertEquals("请您填写快递单送货地址", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Db.where("orders", "_kind", "express").size());
    }

    // ---- the app's way in ----

    /** A footer tab's screen, started as the tab host starts it (with its own intent). */
    private static <T extends Activity> T tab(String tag) {
        T screen = inTabs(tag);
        run(500);
        return screen;
    }

    /** Taps a home action (the grid of the home's top). */
    private static void clickAction(HomeActivity home, String name) {
        GridView actions = home.findViewById(R.id.home_action_grid);
        waitFor("the home actions", () -> indexOf(actions, name) >= 0);
        int i = indexOf(actions, name);
        actions.performItemClick(actions.getChildAt(i), i, actions.getItemIdAtPosition(i));
        run(100);
    }

    private static int indexOf(GridView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(grid.getChildAt(i), texts);
            if (texts.contains(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The express form, reached from the home's "send a parcel" action. The seed's home has no such
     * action yet, so addExpressAction puts it first among the campus's home actions (the home
     * shows the first four).
     */
    private static UserExpressOrderGenerationActivity expressForm() {
        addExpressAction();
        clickAction(tab(MainTabActivity.TAB_HOME), "我要寄件");
        return open(started());
    }

    private static void addExpressAction() {
        JsonObject action = new JsonObject();
        action.addProperty("index_type", 2);
        action.addProperty("type_title", "我要寄件");
        action.addProperty("type_desc", "我要寄件");
        action.addProperty("type_img_url", "");
        action.addProperty("img_url", "");
        action.addProperty("img_link", "");
        JsonArray items = Db.find("homeActions", "org_id", 1).getAsJsonArray("itemList");
        JsonArray first = new JsonArray();
        first.add(action);
        first.addAll(items);
        Db.find("homeActions", "org_id", 1).add("itemList", first);
    }

    /** Confirms the wheel picker that the screen just opened at its bottom. */
    private static void confirmWheel(Activity a) {
        List<View> windows = ((ShadowWindowManagerImpl) shadowOf(a.getWindowManager())).getViews();
        windows.get(windows.size() - 1).findViewById(R.id.vcw_tv_right).performClick();
        run(100);
    }

    /** Types the pay password into the dialog the screen opened and hands it back. */
    private static void payPassword(Activity caller, String password) {
        Activity dialog = start(started());
        ((GridPasswordView) dialog.findViewById(R.id.gpv_normal)).setPassword(password);
        shadowOf(caller).receiveResult(new Intent(caller, dialog.getClass()), shadowOf(dialog).getResultCode(),
                shadowOf(dialog).getResultIntent());
        run(100);
    }

    private static ListView orderList(Activity orders) {
        return ((NdolPullToRefreshListView) orders.findViewById(R.id.pulllistview)).getListView();
    }

    /** The texts of each order row of a list (its visible text views). */
    private static List<List<String>> rows(ListView list) {
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof OrderBean) {
                List<String> texts = new ArrayList<>();
                collect(row(list, i), texts);
                out.add(texts);
            }
        }
        return out;
    }

    /** The view of a list's row at a position of its adapter, as the list would show it. */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The row of the order with that id, as the list would show it. */
    private static View orderRow(ListView list, String id) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof OrderBean && id.equals(((OrderBean) o).getId())) {
                return row(list, i);
            }
        }
        throw new AssertionError("no order " + id + " in " + ids(list));
    }

    private static String ids(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof OrderBean) {
                out.add(((OrderBean) o).getId());
            }
        }
        return out.toString();
    }

    /** A tap, then the app's messages. */
    private static void tap(View in, int id) {
        View v = in.findViewById(id);
        assertEquals(View.VISIBLE, v.getVisibility());
        v.performClick();
        run(100);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The next activity the app asked to start (waiting for it). */
    private static Intent started() {
        Intent[] intent = new Intent[1];
        waitFor("an activity to start", () -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    private static <T extends Activity> T open(Intent intent) {
        T a = start(intent);
        run(500);
        return a;
    }

    /** The page at a url, as the app's web view would load it. */
    private static String fetch(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(readAll(in), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static JsonObject user() {
        return Db.find("users", "user_id", "10001");
    }

    /**
     * Signs the seed user in afresh (the app's settings outlive a test, so an earlier login is
     * ended first).
     */
    private static void login() {
        B2CMainApplication.getInstance().signOutRemoveUserInfo();
        chooseSchool();
        signIn();
    }

    private static JsonObject order(String id) {
        return Db.find("orders", "id", id);
    }
}
