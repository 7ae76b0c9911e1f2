/*
 * Drives the snack-box screens under Robolectric against the stub server's Db, once as the box
 * user and once as the keeper. Each test runs chooseSchool and signIn before starting a screen. It
 * then follows each activity that a click starts, taking it with next(), and waits for list
 * adapters or toasts. After that it asserts on the texts on screen and finally on the records the
 * stub server changed in Db. Some tests edit Db records first, so the server answers the next
 * request with a locked or returned box. The static helpers at the end build list rows, pass
 * results back and read texts.
 */
package com.norvoto.sale.starter;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.Result;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.ui.box.BoxListActivity;
import com.norvoto.sale.starter.patch.ui.box.ChooseAreaActivity;
import com.norvoto.sale.starter.patch.ui.box.ChooseBoxActivity;
import com.norvoto.sale.starter.patch.ui.box.CreditShopBuyActivity;
import com.norvoto.sale.starter.patch.ui.exchangerresult.ExchangerResultActivity;
import com.norvoto.sale.starter.patch.ui.order.OrderConfirmActivity;
import com.norvoto.sale.starter.patch.ui.widget.gridpasswordview.GridPasswordView;
import com.zxing.activity.BaseCaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;


import java.util.ArrayList;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J22 (the snack box for its user) and J23 (the box keeper). */
public class BoxTest extends JobTest {

    // ---- J22: the box user (the seed user, whose room has box B1001 and the credit shop B1002)

    @Test
    public void j22_boxUser_choosesBox_buysAndPaysFromBalance() {
        // Signing in comes before any box screen is started, and every test here does both steps
        // in this order.
        chooseSchool();
        signIn();
        ChooseBoxActivity choose = start(new Intent(app(), ChooseBoxActivity.class)); // home's 信用小店
        ListView boxes = choose.findViewById(R.id.list);
        // The adapter fills in after the server answers, so the count is polled rather than read
        // at once; the seed user has two boxes, B1001 and B1002.
        waitFor("my boxes", () -> boxes.getAdapter().getCount() == 2);
        assertEquals("切换盒子", text(choose, R.id.mid_title));
        // Row 0 is B1001, whose buy screen follows.
        shadowOf(boxes).performItemClick(0);
        Activity buy = next();
        ListView goods = buy.findViewById(R.id.list);
        waitFor("the box's goods", () -> goods.getAdapter().getCount() == 3);
        assertEquals("小八的盒子", text(buy, R.id.mid_title));
        assertEquals("去付款", text(buy, R.id.box_credit_state)); // a check of the box still owes
        View cola = row(goods, 0);
        tap(cola.findViewById(R.id.add));
        tap(cola.findViewById(R.id.add));
        // Two taps on the first row's add at 3.5 each give 2 × 3.5 = 7.0 as the amount.
        assertEquals("7.0", text(buy, R.id.amount));
        assertEquals("共2件商品", text(buy, R.id.selected_describe));
        tap(buy.findViewById(R.id.submit_btn));
        OrderConfirmActivity confirm = next();
        assertEquals("可抵用7.00", text(confirm, R.id.aof_mybalance_use));
        // The whole 7.00 can come from the balance, so paying only needs the pay password.
        payWithPassword(confirm, "123456");
        assertTrue(next() instanceof ExchangerResultActivity);
        // A balance of 100.0 less the 7.0 paid leaves 93.0.
        assertEquals(93.0, user("10001").get("balance").getAsDouble(), 0.001);
        // Stock is read from the box record in Db, after the two colas were sold.
        assertEquals(3, goods("B1001", 3001).get("stock").getAsInt());

        // Opening the box again starts a fresh choice list and buy screen, so the menu is tapped
        // on that loaded screen and not on the earlier one.
        Activity again = openBox(0); // its menu: the help page and this period's orders
        tap(again.findViewById(R.id.iv_right));
        tap(again.findViewById(R.id.pop_menu_boxhelp));
        assertEquals("小八的盒子", text(next(), R.id.box_name));
        tap(again.findViewById(R.id.pop_menu_boxorder));
        Activity orders = next();
        // The order summary has two items, the number of orders and their sum; both must be added
        // before either is read.
        waitFor("this period's orders", () -> ((ViewGroup) orders.findViewById(R.id.boxsummary)).getChildCount() == 2);
        // The one order made above, with its total of 7.0, is what this period's summary counts.
        assertEquals("1单", text(((ViewGroup) orders.findViewById(R.id.boxsummary)).getChildAt(0), R.id.summary1_value));
        assertEquals("￥7.0", text(((ViewGroup) orders.findViewById(R.id.boxsummary)).getChildAt(1), R.id.summary1_value));
    }

    /**
     * Buys one cell in the credit shop, then pays the open check C1001 from the box's buy screen
     * until the box shows its credit as complete.
     */
    @Test
    public void j22_creditShopAndTheOwedCheck_paidFromTheBox() {
        chooseSchool();
        signIn();
        ChooseBoxActivity choose = start(new Intent(app(), ChooseBoxActivity.class));
        ListView boxes = choose.findViewById(R.id.list);
        waitFor("my boxes", () -> boxes.getAdapter().getCount() == 2);
        shadowOf(boxes).performItemClick(1); // 东1栋信用小店 sells directly: the credit shop
        // The first activity the click starts is passed over; the credit shop is the second.
        next();
        CreditShopBuyActivity shop = next();
        // The first cell sits in the first row of the shop's item_content grid, not in a ListView,
        // so it is reached through child views.
        View cell = ((ViewGroup) ((ViewGroup) shop.findViewById(R.id.item_content)).getChildAt(0)
                .findViewById(R.id.row_content)).getChildAt(0);
        assertEquals("0/6", ((TextView) cell.findViewById(R.id.num)).getText().toString());
        tap(cell);
        // The count text goes from 0/6 to 1/6 only after the tap's work has run, so it is polled.
        waitFor("the cell's count", () -> "1/6".equals(((TextView) cell.findViewById(R.id.num)).getText().toString()));
        // One cell at 3.5 makes the shop total 3.5.
        assertEquals("￥3.5", text(shop, R.id.amount_num_txt));
        tap(shop.findViewById(R.id.buy_submit_btn));
        assertEquals("3.50", text(next(), R.id.aof_goods_total_price));

        // the check C1001 owes one 薯片 of B1001: the credit banner leads to paying it
        Activity buy = openBox(0);
        // The check C1001 still owes money, so the box's banner does not show its credit as
        // complete.
        assertEquals("信用待完善", text(buy, R.id.notice_content_sub));
        tap(buy.findViewById(R.id.box_credit_state_layout));
        Activity checks = next();
        ListView list = checks.findViewById(R.id.list);
        waitFor("the checks", () -> list.getAdapter().getCount() == 1);
        // The one open check owes 6.0 for a single item.
        assertEquals("未支付金额:  ￥6.0", text(row(list, 0), R.id.boxcheck_unpaid_money));
        // ListView.performItemClick is called directly with a null view for position 0, the single
        // check.
        list.performItemClick(null, 0, 0);
        Activity owed = next();
        ListView lines = owed.findViewById(R.id.list);
        waitFor("the owed goods", () -> lines.getAdapter().getCount() == 1);
        tap(row(lines, 0).findViewById(R.id.add));
        // The second tap does not raise the count past the one item the check owes.
        tap(row(lines, 0).findViewById(R.id.add)); // no more than owed
        assertEquals("共1件商品", text(owed, R.id.selected_describe));
        tap(owed.findViewById(R.id.submit_btn));
        payWithPassword(next(), "123456");
        assertTrue(next() instanceof ExchangerResultActivity);
        // Once paid, the check's record in Db turns CHECKED.
        assertEquals("CHECKED", Db.find("boxChecks", "checkListNo", "C1001").get("status").getAsString());
        assertEquals("信用完善", text(openBox(0), R.id.box_credit_state));
    }

    /**
     * Covers the refusals for a scanned box that was taken back, an unknown box, a wrong pay
     * password and a box locked after it was opened.
     */
    @Test
    public void j22_refusals_lockedBox_returnedBox_unknownBox_wrongPayPassword() {
        chooseSchool();
        signIn();
        // Db is changed before the choice list loads, so only B1001 is listed and the server then
        // reports B1002 as taken back.
        Db.find("boxes", "boxNo", "B1002").addProperty("status", "DELETED"); // taken back by the keeper
        ChooseBoxActivity choose = start(new Intent(app(), ChooseBoxActivity.class));
        waitFor("my boxes", () -> ((ListView) choose.findViewById(R.id.list)).getAdapter().getCount() == 1);
        // handleDecode stands in for a scan: the Result carries the box URL for the app's host,
        // and its raw bytes, points and format are null.
        choose.handleDecode(new Result("http://" + FusionCode.Common.HOST + "/box/boxes/B1002", null, null, null), null);
        next();
        waitFor("the refusal", () -> "该盒子已回收".equals(ShadowToast.getTextOfLatestToast()));
        // B9999 has no record, so the server answers that the box does not exist.
        choose.handleDecode(new Result("http://" + FusionCode.Common.HOST + "/box/boxes/B9999", null, null, null), null);
        next();
        waitFor("the unknown box", () -> "盒子不存在".equals(ShadowToast.getTextOfLatestToast()));

        Activity buy = openBox(0);
        View cola = row(buy.findViewById(R.id.list), 0);
        tap(cola.findViewById(R.id.add));
        tap(buy.findViewById(R.id.submit_btn));
        OrderConfirmActivity confirm = next();
        // With a wrong password the order is not paid, and the password dialog opens again.
        payWithPassword(confirm, "654321");
        assertEquals("the pay password asked again", "请输入支付密码", text(next(), R.id.dialog_title));
        // The balance is still the seed 100.0, so nothing was taken.
        assertEquals(100.0, user("10001").get("balance").getAsDouble(), 0.001);

        // The lock goes into Db after the buy screen has loaded, so only submitting the order
        // meets it.
        Db.find("boxes", "boxNo", "B1001").addProperty("status", "LOCKED"); // locked by the keeper meanwhile
        tap(buy.findViewById(R.id.submit_btn));
        waitFor("the refusal", () -> "盒子已锁定，暂不能购买".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The camera opens only once the preview surface exists, and this holds again after the
     * scanner is closed and reopened.
     */
    @Test
    public void j22_boxUser_scanner_opensTheCameraOnceItsSurfaceIsThere_alsoWhenOpenedAgain() {
        chooseSchool();
        signIn();
        Activity buy = openBox(0);
        BaseCaptureActivity scanner = (BaseCaptureActivity) buy;
        // Robolectric's fake surface holder lets the test fire the surface callbacks that a real
        // display would send.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) buy.findViewById(R.id.capture_preview)).getFakeSurfaceHolder();
        tap(buy.findViewById(R.id.btn_scan));
        assertFalse("the camera waits for the preview's surface", scanner.getCameraManager().isOpen());
        // The callbacks are walked over a copy, so a callback that adds or removes itself on the
        // holder does not change the list being iterated.
        for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) { // the shown preview's surface is made
            c.surfaceCreated(holder);
        }
        assertTrue(scanner.getCameraManager().isOpen());
        assertFalse("the crop is the frame on screen", scanner.getCropRect().isEmpty());

        // A second tap on the scan button closes the scanner.
        tap(buy.findViewById(R.id.btn_scan)); // closed: the hidden preview's surface goes
        for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) {
            c.surfaceDestroyed(holder);
        }
        assertFalse(scanner.getCameraManager().isOpen());
        // A third tap opens the scanner again.
        tap(buy.findViewById(R.id.btn_scan)); // opened again: it waits for the new surface
        assertFalse("the camera waits for the new surface", scanner.getCameraManager().isOpen());
        for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) {
            c.surfaceCreated(holder);
        }
        assertTrue(scanner.getCameraManager().isOpen());
    }

    // ---- J23: the keeper (the seed user is a night store manager; its 补货箱 opens BoxListActivity)

    @Test
    public void j23_keeper_countsBox_checkShowsTheMissingAmount() {
        // The keeper's list shows three boxes, and the first statistic reads as three.
        BoxListActivity list = keeperList();
        assertEquals("3个", text(list, R.id.statistic_layout, 1));
        Activity detail = openKept(list, "西1栋202的盒子");
        tap(detail.findViewById(R.id.box_detail_action_back)); // 盘点
        Activity count = next();
        View cola = row(count.findViewById(R.id.list), 0);
        assertEquals("盒子应有:3", text(cola, R.id.sale_num_txt));
        // The counting row expects 3 colas; two reductions count 1, so 2 are missing.
        tap(cola.findViewById(R.id.reduce));
        tap(cola.findViewById(R.id.reduce));
        assertEquals("3", text(count, R.id.amount)); // 1 可乐 + 2 方便面 counted
        tap(count.findViewById(R.id.submit_btn));
        Activity confirm = next();
        // The confirm screen asks for the missing goods only: 2 × 3.5 = 7.0.
        assertEquals("7.0", text(confirm, R.id.amount)); // 2 可乐 missing at 3.5
        assertEquals("共2件商品", text(confirm, R.id.selected_describe));
        tap(confirm.findViewById(R.id.submit_btn));
        waitFor("the check", () -> "盘点成功".equals(ShadowToast.getTextOfLatestToast()));
        // Counting sets the cola stock of B2001 to the 1 counted.
        assertEquals(1, goods("B2001", 3001).get("stock").getAsInt());

        // The detail screen is still open under the count screens, so its statement action can be
        // tapped directly.
        tap(detail.findViewById(R.id.box_detail_action_order)); // 对账单
        Activity checks = next();
        ListView rows = checks.findViewById(R.id.list);
        waitFor("the checks", () -> rows.getAdapter().getCount() == 1);
        rows.performItemClick(null, 0, 0);
        Activity check = next();
        // The check's detail loads after the list click, so its unpaid sum is polled until it
        // shows the 7.0 counted missing.
        waitFor("the check's detail", () -> text(check, R.id.boxcheck_unpaid_money).contains("7.0"));
        assertEquals("尚未支付：  2件", text(check, R.id.boxcheck_unpaid_goods));
        tap(check.findViewById(R.id.boxcheck_btn_unpaid_goods));
        ListView owed = next().findViewById(R.id.list);
        waitFor("the unpaid goods", () -> owed.getAdapter().getCount() == 1);
    }

    @Test
    public void j23_keeper_restocksBox_tallyShippedAndFinished() {
        BoxListActivity list = keeperList();
        Activity detail = openKept(list, "西1栋202的盒子");
        // B2001 has no open restock, so tapping restock starts a new one.
        tap(detail.findViewById(R.id.box_detail_action_tally)); // 补货: none open, a new one
        Activity tally = next();
        ListView goods = tally.findViewById(R.id.list);
        waitFor("the goods to restock", () -> goods.getAdapter().getCount() == 4);
        assertEquals("微信用户的盒子总值最多为100.0元", text(tally, R.id.notice_content));
        // The clicks go straight to performClick without tap's idle, so all twenty land before the
        // single idle below; row rebuilds each row view every time.
        for (int i = 0; i < 20; i++) { // 20 可乐 and 4 薯片: more than the credit line allows
            row(goods, 0).findViewById(R.id.add).performClick();
        }
        for (int i = 0; i < 4; i++) {
            row(goods, 1).findViewById(R.id.add).performClick();
        }
        idle(100);
        // The total is the box's value with the added goods; it goes over the credit line of 100.0
        // and so is refused.
        assertEquals("盒子总值113.5元", text(tally, R.id.selected_describe));
        tap(tally.findViewById(R.id.submit_btn));
        waitFor("the refusal", () -> "盒子总值不能超过信用额度100.0元".equals(ShadowToast.getTextOfLatestToast()));
        for (int i = 0; i < 20; i++) {
            row(goods, 0).findViewById(R.id.reduce).performClick();
        }
        idle(100);
        // Taking away the 20 colas at 3.5 removes 70.0: 113.5 − 70.0 = 43.5, which is within the
        // line.
        assertEquals("盒子总值43.5元", text(tally, R.id.selected_describe));
        tap(tally.findViewById(R.id.submit_btn));
        Activity shown = next();
        assertEquals("待查看", text(shown, R.id.box_tally_state));
        // The same button first ships the restock, and after the state changes it finishes it.
        tap(shown.findViewById(R.id.boxnew_detail_button1)); // 送货
        waitFor("shipped", () -> "已发货".equals(text(shown, R.id.box_tally_state)));
        tap(shown.findViewById(R.id.boxnew_detail_button1)); // 完成
        waitFor("finished", shown::isFinishing);
        // After finishing, the 4 chips are in the box, and the night stock in the catalogue is 6.
        assertEquals(4, goods("B2001", 3002).get("stock").getAsInt());
        assertEquals(6, Db.find("boxCatalog", "goodsId", 3002).get("nightStock").getAsInt());
    }

    @Test
    public void j23_keeper_takesGoodsBack_returnAppearsInTheList() {
        BoxListActivity list = keeperList();
        Activity detail = openKept(list, "东1栋信用小店");
        // Returning goods is only offered for a box that sells directly, so the credit shop is
        // opened here.
        tap(detail.findViewById(R.id.box_detail_action_returngoods)); // 退货 (direct sale only)
        Activity back = next();
        tap(row(back.findViewById(R.id.list), 0).findViewById(R.id.add));
        // One tap on the first row picks one kind and one item.
        assertEquals("(1种，共1件)", text(back, R.id.selected_describe));
        tap(back.findViewById(R.id.submit_btn));
        ShadowDialog.getLatestDialog().findViewById(R.id.dm_btn_cancel).performClick(); // 退货
        Activity made = next();
        waitFor("the return", () -> text(made, R.id.planamount).contains("3.5"));
        tap(made.findViewById(R.id.iv_right));
        ListView history = next().findViewById(R.id.list);
        waitFor("the returns list", () -> items(history) == 1);
        // Taking one cola back changes the cola record of B1002 in Db, which then holds 5.
        assertEquals(5, goods("B1002", 3001).get("stock").getAsInt());
    }

    @Test
    public void j23_keeper_takesBoxBack_itLeavesTheUsersList() {
        BoxListActivity list = keeperList();
        Activity detail = openKept(list, "小八的盒子");
        tap(detail.findViewById(R.id.iv_right)); // 盒子管理
        Activity set = next();
        // Taking a box back first shows its summary and then goes through a count of the box
        // before it is confirmed.
        tap(set.findViewById(R.id.btn_box_return));
        Activity ret = next();
        waitFor("the box summary", () -> ((ViewGroup) ret.findViewById(R.id.boxsummary)).getChildCount() == 2);
        tap(ret.findViewById(R.id.btn_ok));
        // The count is submitted without changes, so nothing counted is missing.
        tap(next().findViewById(R.id.submit_btn)); // counted as it stands
        Activity confirm = next();
        tap(confirm.findViewById(R.id.submit_btn));
        ShadowDialog.getLatestDialog().findViewById(R.id.dm_btn_cancel).performClick(); // 确定回收
        waitFor("taken back", () -> "回收成功".equals(ShadowToast.getTextOfLatestToast()));
        ChooseBoxActivity choose = start(new Intent(app(), ChooseBoxActivity.class));
        ListView mine = choose.findViewById(R.id.list);
        waitFor("my boxes", () -> mine.getAdapter().getCount() == 1);
        assertEquals("东1栋信用小店", text(row(mine, 0), R.id.box_name));
        // The keeper's return record counts 3 boxes taken back.
        assertEquals(3, Db.find("boxReturns", "_user_id", "10001").get("retreatBoxNum").getAsInt());
    }

    @Test
    public void j23_keeper_placesBox_changesCredit_locks_andAppliesToGiveBoxesBack() {
        BoxListActivity list = keeperList();
        // Before a box is placed, the list reports two more boxes that can be added.
        assertEquals("您还可以添加2个盒子", text(list, R.id.box_add_des));
        tap(list.findViewById(R.id.add_new_box_layout));
        Activity step1 = next();
        type(step1, R.id.et_phone, "13900000000");
        tap(step1.findViewById(R.id.tv_right));
        // 13900000000 is not a registered user, so the first step stays open and a toast shows
        // instead.
        waitFor("the refusal", () -> "该手机号还未注册".equals(ShadowToast.getTextOfLatestToast()));
        type(step1, R.id.et_phone, "13800000001");
        tap(step1.findViewById(R.id.tv_right));
        Activity step2 = next();
        pick(step2, R.id.btn_builddingarea, 0); // 东区
        pick(step2, R.id.btn_buildding, 0);     // 东1栋
        tap(step2.findViewById(R.id.btn_room));
        Activity room = next();
        type(room, R.id.et_area, "305");
        tap(room.findViewById(R.id.btn_ok));
        // The room screen's result reaches step2 only through deliver, as pick does for the area
        // levels.
        deliver(step2, room);
        assertEquals("东1栋", text(step2, R.id.et_buildding));
        tap(step2.findViewById(R.id.tv_right));
        waitFor("the new box", step2::isFinishing);
        // The new box B1004 holds the building and the room typed in as its address.
        assertEquals("东1栋305", Db.find("boxes", "boxNo", "B1004").get("add").getAsString());

        Activity detail = openKept(list, "西1栋202的盒子");
        tap(detail.findViewById(R.id.iv_right));
        Activity set = next();
        tap(set.findViewById(R.id.btn_box_lock));
        waitFor("locked", () -> "锁定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("LOCKED", Db.find("boxes", "boxNo", "B2001").get("status").getAsString());
        tap(set.findViewById(R.id.btn_box_change_credit));
        Activity credit = next();
        // The credit screen shows 80.5 of credit left to use.
        assertEquals("剩余可用额度￥80.5", text(credit, R.id.unused_creditline));
        // 400 is outside the range the screen accepts, so it stays open with a toast; 150 is then
        // accepted.
        type(credit, R.id.et_change_credit, "400");
        tap(credit.findViewById(R.id.btn_ok));
        assertEquals("请确认额度在可调整范围内", ShadowToast.getTextOfLatestToast());
        type(credit, R.id.et_change_credit, "150");
        tap(credit.findViewById(R.id.btn_ok));
        waitFor("the new credit line", credit::isFinishing);
        assertEquals(150.0, Db.find("boxes", "boxNo", "B2001").get("creditLine").getAsDouble(), 0.001);

        list.findViewById(R.id.pop_menu_boxmanager).performClick(); // 退盒子
        Activity giveBack = next();
        // The give-back screen loads its count, and one box may go back.
        waitFor("the boxes that may go back", () -> text(giveBack, R.id.tv_box_own).equals("可退盒子：1个"));
        tap(giveBack.findViewById(R.id.iv_box_add));
        tap(giveBack.findViewById(R.id.iv_box_add)); // only one may go back
        // The second add is held at the one box that may go back, with a deposit of 30.0 returned.
        assertEquals("1", text(giveBack, R.id.tv_box_buys));
        assertEquals("退回押金:￥30.0", text(giveBack, R.id.tv_box_money));
        tap(giveBack.findViewById(R.id.btn_confirm));
        Activity applied = next();
        assertEquals("退回盒子：1个", text(applied, R.id.tv_box_num));
        tap(applied.findViewById(R.id.btn_cancel));
        waitFor("withdrawn", () -> "已撤销退盒子申请".equals(ShadowToast.getTextOfLatestToast()));
        // Withdrawing the application sets the return record's status to 0.
        assertEquals(0, Db.find("boxReturns", "_user_id", "10001").get("status").getAsInt());
    }

    // ---- helpers

    /** The keeper signed in, on the box list its part-time 补货箱 opens. */
    private static BoxListActivity keeperList() {
        // The same sign-in as the box user, since the seed user also keeps boxes.
        chooseSchool();
        signIn();
        BoxListActivity list = start(new Intent(app(), BoxListActivity.class));
        ListView rows = list.findViewById(R.id.list);
        // items leaves out the list's header and footer, so 3 counts only the kept boxes.
        waitFor("the kept boxes", () -> items(rows) == 3);
        // The statistics, and then the text on boxes still to place, load separately, and tests
        // read both, so each is waited for.
        waitFor("the statistics", () -> ((ViewGroup) list.findViewById(R.id.statistic_layout)).getChildCount() > 0);
        waitFor("the boxes still to place", () -> text(list, R.id.box_add_des).startsWith("您还可以"));
        return list;
    }

    /**
     * Finds a kept box by its shown name and opens its detail screen, failing the test if no row
     * has that name.
     */
    private static Activity openKept(BoxListActivity list, String name) {
        ListView rows = list.findViewById(R.id.list);
        // Positions run from the first row after the headers, because performItemClick takes
        // adapter positions that count the headers.
        for (int i = rows.getHeaderViewsCount(); i < rows.getHeaderViewsCount() + items(rows); i++) {
            // getView with a null convertView builds each row fresh, only to read its name.
            if (name.equals(text(rows.getAdapter().getView(i, null, rows), R.id.box_name))) {
                rows.performItemClick(null, i, 0);
                Activity detail = next();
                // loaded: the settings menu is set, or a disabled box hides its actions
                waitFor("the box", () -> detail.findViewById(R.id.iv_right).hasOnClickListeners()
                        || detail.findViewById(R.id.box_detail_action_back).getVisibility() == View.GONE);
                return detail;
            }
        }
        // Reached only when no row between the headers and the footers carries the name.
        throw new AssertionError("no box " + name);
    }

    /** The box user's box at a row of the choice list, loaded. */
    private static Activity openBox(int index) {
        ChooseBoxActivity choose = start(new Intent(app(), ChooseBoxActivity.class));
        ListView boxes = choose.findViewById(R.id.list);
        // Polls until row index exists, for example more than 0 rows for index 0.
        waitFor("my boxes", () -> boxes.getAdapter().getCount() > index);
        shadowOf(boxes).performItemClick(index);
        Activity buy = next();
        // The buy screen's root shows only once the box has loaded.
        waitFor("the box", () -> buy.findViewById(R.id.rootview).getVisibility() == View.VISIBLE);
        return buy;
    }

    /** Confirms the order, types the pay password into the dialog it opens and hands it back. */
    private static void payWithPassword(Activity confirm, String password) {
        // The confirm button is enabled once the amounts have loaded, and a tap before that would
        // do nothing.
        waitFor("the amounts", () -> confirm.findViewById(R.id.confirm_order_btn).isEnabled());
        tap(confirm.findViewById(R.id.confirm_order_btn));
        // The password is asked in a separate activity, and its password is set straight onto the
        // grid view.
        Activity dialog = next();
        ((GridPasswordView) dialog.findViewById(R.id.gpv_normal)).setPassword(password);
        // The dialog's result goes back to the confirm screen, which goes on to pay.
        deliver(confirm, dialog);
    }

    /** Opens a ChooseAreaActivity level and taps its row. */
    private static void pick(Activity step2, int button, int index) {
        // Each area level is its own activity, started from a button on step2 and answering with a
        // result.
        tap(step2.findViewById(button));
        Activity chooser = next();
        ListView rows = chooser.findViewById(R.id.list);
        waitFor("the areas", () -> rows.getAdapter().getCount() > index);
        shadowOf(rows).performItemClick(index);
        deliver(step2, chooser);
    }

    /** What a started activity set as its result goes back to the one that asked for it. */
    private static void deliver(Activity caller, Activity callee) {
        // Robolectric's receiveResult passes the callee's result code and data to the caller's
        // onActivityResult for a start that matches the callee's class.
        shadowOf(caller).receiveResult(new Intent(caller, callee.getClass()), shadowOf(callee).getResultCode(),
                shadowOf(callee).getResultIntent());
        // The short idle lets the work that the result starts run.
        idle(100);
    }

    private static void tap(View v) {
        // A click often starts a request or posts work, so each tap idles for 300 ms before the
        // test reads the screen.
        v.performClick();
        idle(300);
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** The rows of a list without its header and footer. */
    private static int items(ListView list) {
        // For example, an adapter count of 5 with one header and one footer gives 3 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int i) {
        // Row i counts from the first row after the headers, and the view is built fresh from the
        // adapter rather than taken from the screen.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The value text of the i-th statistic shown in a layout of statistic items. */
    private static String text(Activity a, int layout, int i) {
        // i counts from 1, so i = 1 reads the value of the layout's first child.
        return text(((ViewGroup) a.findViewById(layout)).getChildAt(i - 1), R.id.summary1_value);
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static JsonObject user(String id) {
        return Db.find("users", "user_id", id);
    }

    private static JsonObject goods(String boxNo, int goodsId) {
        // Goods are looked up inside the box record's boxGoodsList by goodsId.
        for (com.google.gson.JsonElement g : Db.find("boxes", "boxNo", boxNo).getAsJsonArray("boxGoodsList")) {
            if (g.getAsJsonObject().get("goodsId").getAsInt() == goodsId) {
                return g.getAsJsonObject();
            }
        }
        // A missing goods id fails the test instead of returning null.
        throw new AssertionError("no goods " + goodsId + " in " + boxNo);
    }
}
