/*
 * Drives the part-time screens end to end under Robolectric, one test per job, against a stub
 * server whose data lives in Db lists. Tests seed or change that data before acting and read it
 * back afterwards to see what the app sent. Every test enters through openTab and then follows the
 * app's own navigation: asked takes the next intent the app tried to start, and started launches
 * it as a real activity. Server answers arrive asynchronously, so each check polls with waitFor
 * instead of asserting at once. The private helpers at the end read text, count list rows, and
 * find rows or popup views by their content.
 */
package com.norvoto.sale.starter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.ui.box.BoxListActivity;
import com.norvoto.sale.starter.patch.ui.mine.recharge.RechargeByCodeDialogActivity;
import com.norvoto.sale.starter.patch.ui.partTime.ApplyJobActivity;
import com.norvoto.sale.starter.patch.ui.partTime.ConfirmDeliveryActivity;
import com.norvoto.sale.starter.patch.ui.partTime.My8DolShopDetailActivity;
import com.norvoto.sale.starter.patch.ui.partTime.NightInStock.NsConfirmPurchaseActivity;
import com.norvoto.sale.starter.patch.ui.partTime.NightInStock.ParttimeNightInStockActivity;
import com.norvoto.sale.starter.patch.ui.partTime.NightInStock.ParttimeNightInStockLIstActivity;
import com.norvoto.sale.starter.patch.ui.partTime.PartTimeActivity;
import com.norvoto.sale.starter.patch.ui.partTime.SchedulActivity;
import com.norvoto.sale.starter.patch.ui.partTime.SchedulDetailActivity;
import com.norvoto.sale.starter.patch.ui.partTime.SchedulEditActivity;
import com.norvoto.sale.starter.patch.ui.partTime.TransferFromSalary2BalanceActy;
import com.norvoto.sale.starter.patch.ui.partTime.ValetRecharge8zaiActivity;
import com.norvoto.sale.starter.patch.ui.partTime.ValetRechargeRecordActivity;
import com.norvoto.sale.starter.patch.ui.partTime.WithdrawCashActivity;
import com.norvoto.sale.starter.patch.ui.partTime.WithdrawRecordActivity;
import com.norvoto.sale.starter.patch.ui.partTime.WlyOrderListActivity;
import com.norvoto.sale.starter.patch.ui.partTime.WlyWealthActivity;
import com.norvoto.sale.starter.patch.ui.partTime.Ye8OrderDetailActivity;
import com.norvoto.sale.starter.patch.ui.partTime.Ye8OrderListActivity;
import com.norvoto.sale.starter.patch.ui.partTime.adapter.PTSchedulAdapter;
import com.norvoto.sale.starter.patch.ui.partTime.bean.NightOrderBean;
import com.norvoto.sale.starter.patch.ui.partTime.creditnote.CreditNoteContinueActivateAct;
import com.norvoto.sale.starter.patch.ui.partTime.creditnote.CreditNoteDescDetailActivity;
import com.norvoto.sale.starter.patch.ui.partTime.creditnote.CreditNoteFillActivity;
import com.norvoto.sale.starter.patch.ui.partTime.creditnote.CreditNoteRepayActivity;

import androidx.test.platform.app.InstrumentationRegistry;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Part-time work: jobs J24-J31, for the seed user, a part-timer by the server's data. */
public class PartTimeTest extends JobTest {

    /**
     * Covers the tab for the seed user: the header, the night grid growing from 4 to 7 items, and
     * each grid item or tab-layout child opening its own screen.
     */
    @Test
    public void j24_partTimeTab() {
        PartTimeActivity tab = openTab();
        assertEquals("王小八", text(tab, R.id.partt_top_nickName));
        assertEquals("8仔LV1", text(tab, R.id.partt_top_tv_8zai));
        assertEquals("夜8LV1", text(tab, R.id.partt_top_tv_ye8));
        GridView night8 = tab.findViewById(R.id.partt_night8_grid);
        assertEquals(4, night8.getAdapter().getCount());
        // Expanding has to come first: before it the adapter holds only 4 items, so position 6 on
        // the next click would not exist.
        click(tab, R.id.partt_night8_move);
        assertEquals(7, night8.getAdapter().getCount());
        night8.performItemClick(null, 6, 6); // 补货箱: the keeper's boxes
        BoxListActivity boxes = started();
        // The box list loads from the stub server, so its 3 rows are polled for rather than
        // asserted.
        waitFor("the kept boxes", () -> rows(boxes) == 3);
        ((GridView) tab.findViewById(R.id.partt_8zai_grid)).performItemClick(null, 4, 4); // 小店
        // Only the intent is checked here, without launching it. The shop entry reuses
        // BoxListActivity with isbox false; the default of true makes a missing extra fail the
        // assertion.
        Intent shop = asked();
        assertEquals(BoxListActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(false, shop.getBooleanExtra("isbox", true));
        ((ViewGroup) tab.findViewById(R.id.partt_tab_layout)).getChildAt(3).performClick();
        Activity other = started();
        waitFor("the store's phone", () -> "01088888888".equals(text(other, R.id.pto_store_mobile_tv)));
        ((ViewGroup) tab.findViewById(R.id.partt_tab_layout)).getChildAt(2).performClick();
        Activity want = started();
        waitFor("the roles held", () -> "已是夜8店长".equals(text(want, R.id.iwj_ye8_btn)));
        assertEquals("已是物流员", text(want, R.id.iwj_logistics_btn));
        click(want, R.id.iwj_todetails);
        Activity jobs = started();
        // For this user the job details show the shop-owner section and hide the promotion
        // section.
        assertEquals(View.VISIBLE, jobs.findViewById(R.id.iwjd_shopowner_layout).getVisibility());
        assertEquals(View.GONE, jobs.findViewById(R.id.iwjd_promot_layout).getVisibility());
    }

    /**
     * Removing the first partTimeUsers record takes away the seed user's part-time status, so the
     * tab shows the apply button. The test relies on that record being the seed user's.
     */
    @Test
    public void j24_applyingAsNonPartTimer() {
        Db.list("partTimeUsers").remove(0);
        PartTimeActivity tab = openTab();
        assertEquals("我要申请", text(tab, R.id.iwj_ye8_btn));
        click(tab, R.id.iwj_ye8_btn);
        ApplyJobActivity apply = started();
        // The phone field arrives filled with the signed-in number.
        assertEquals(MOBILE, text(apply, R.id.aj_mobile_Edit));
        type(apply, R.id.aj_name_Edit, "李四");
        click(apply, R.id.aj_birthday_tv);
        // The field reads 1995-08-08 only after the negative button and a looper step, so in this
        // date dialog it is the negative button that applies the date.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run(100);
        assertEquals("1995-08-08", text(apply, R.id.aj_birthday_tv));
        click(apply, R.id.aj_school_tv);
        // The school picker is not run. Its result is handed back directly with the area id and
        // name that the apply screen reads.
        shadowOf(apply).receiveResult(asked(), Activity.RESULT_OK, new Intent().putExtra("area_id", "11").putExtra("name", "八达大学"));
        type(apply, R.id.aj_department_Edit, "计算机学院");
        click(apply, R.id.aj_region_tv);
        // The dormitory areas appear in a separate popup window once they load. Its right button
        // confirms the shown choice.
        waitFor("the dormitory areas", () -> inWindows(R.id.vcw_tv_right) != null);
        inWindows(R.id.vcw_tv_right).performClick();
        assertEquals("东区", text(apply, R.id.aj_region_tv));
        // Submitting before a building is chosen must stop at the building check, which proves
        // validation runs before any request is sent.
        click(apply, R.id.aj_apply_btn);
        assertEquals("请输入楼栋", ShadowToast.getTextOfLatestToast());
        // The building click is repeated inside the condition until the latest alert dialog
        // carries a list. Clicks made before the buildings load do not produce one.
        waitFor("the buildings", () -> {
            click(apply, R.id.aj_building_tv);
            return ShadowAlertDialog.getLatestAlertDialog().getListView() != null;
        });
        AlertDialog buildings = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(buildings).clickOnItem(0);
        // Ticking a list item alone does not fill the field; the positive button applies it.
        buildings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(100);
        assertEquals("东1栋", text(apply, R.id.aj_building_tv));
        type(apply, R.id.aj_major_Edit, "软件工程");
        click(apply, R.id.aj_degree_tv);
        // For the degree, clicking the item is enough; no confirm button follows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        type(apply, R.id.aj_grade_Edit, "3");
        type(apply, R.id.aj_studentNo_Edit, "2015001");
        type(apply, R.id.aj_idCard_Edit, "110101199508080011");
        type(apply, R.id.aj_alipay_Edit, "lisi@example.com");
        click(apply, R.id.aj_apply_btn);
        // A successful application finishes the screen, so isFinishing marks the server's answer.
        waitFor("the application", apply::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("申请已提交"));
        // Resuming the tab by hand makes it fetch the status again, which now reads as applying.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(tab);
        waitFor("the new status", () -> "申请中".equals(text(tab, R.id.iwj_ye8_btn)));
    }

    /** Another user signed in on the same tab: only that user's screen is there, not the former user's under it. */
    @Test
    public void j24_anotherUserSignedIn() {
        PartTimeActivity tab = openTab();
        // Changing the user id on the shared login result stands for another user signing in. The
        // next resume has to rebuild the tab for that user.
        FusionConfig.getInstance().getLoginResult().setUserId("10008");
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(tab);
        waitFor("the new user's screen", () -> tab.getmIWantJobFragment() != null);
        run(100);
        // Exactly one fragment must remain; a second one would be the former user's screen left
        // underneath.
        assertEquals(1, tab.getSupportFragmentManager().getFragments().size());
    }

    /**
     * Books a shift on an empty cell of next week, then checks that the application was stored and
     * that it shows on the weekly detail pager.
     */
    @Test
    public void j25_schedules() {
        GridView grid = nextWeek();
        PTSchedulAdapter week = (PTSchedulAdapter) grid.getAdapter();
        // The adapter is read row by row with getDateCount cells per row, so this is the second
        // cell of the fourth row. For example, with 8 cells per row the index is 3 * 8 + 1 = 25.
        int mondayEvening = 3 * week.getDateCount() + 1;
        // A null item means no shift is held there, so clicking the cell opens the edit screen to
        // apply.
        assertEquals(null, week.getItem(mondayEvening));
        grid.performItemClick(null, mondayEvening, mondayEvening);
        SchedulEditActivity edit = started();
        ListView shifts = edit.findViewById(R.id.act_schedul_edit_list);
        // Three shift times come from the seed data.
        waitFor("the shifts", () -> shifts.getChildCount() == 3);
        shifts.getChildAt(2).findViewById(R.id.pt_edit_choose).performClick();
        click(edit, R.id.act_schedul_edit_btn);
        waitFor("the application", () -> "排班申请已提交，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // The stub recorded the application as the first ptSchedules entry, and its name shows
        // which row was ticked.
        assertEquals("晚班", Db.list("ptSchedules").get(0).getAsJsonObject().get("scheduleName").getAsString());
        // After submitting, the list reloads and the applied shift stays ticked while it awaits
        // approval.
        waitFor("the shift awaiting approval", () -> ((CheckBox) shifts.getChildAt(2).findViewById(R.id.pt_edit_choose)).isChecked());
        edit.finish();
        // The grid's context is the schedule screen itself; its right title button opens the
        // detail pager.
        click((SchedulActivity) grid.getContext(), R.id.tv_right);
        SchedulDetailActivity detail = started();
        waitFor("this week's page", () -> ((ViewPager) detail.findViewById(R.id.verticalviewpager)).getAdapter() != null);
        ((ViewPager) detail.findViewById(R.id.verticalviewpager)).setCurrentItem(501);
        waitFor("next week's page", () -> hasText(detail.getWindow().getDecorView(), "王小八"));
    }

    /** A changed shift reloads the week being viewed, not the current one. */
    @Test
    public void j25_scheduleReloadKeepsWeek() {
        GridView grid = nextWeek();
        SchedulActivity schedul = (SchedulActivity) grid.getContext();
        PTSchedulAdapter week = (PTSchedulAdapter) grid.getAdapter();
        // This is the start of the week reached by swiping in nextWeek, not the current week.
        String monday = week.getStartTime();
        JsonObject shift = new JsonObject();
        shift.addProperty("id", 1);
        shift.addProperty("wlyId", "10001");
        shift.addProperty("orgId", 1);
        shift.addProperty("scheduleId", 1);
        shift.addProperty("scheduleName", "早班");
        shift.addProperty("scheduleDate", monday);
        shift.addProperty("wly", "王小八");
        shift.addProperty("status", 1);
        // The shift is written straight into the stub data for the viewed Monday, so only a reload
        // can bring it to the screen.
        Db.list("ptSchedules").add(shift);
        // This broadcast action is the one the schedule screen answers by reloading.
        schedul.sendBroadcast(new Intent("com.norvoto.sale.starter.scheduledit"));
        waitFor("the week again with its shift", () -> !week.getPartTimeScheudleItem().getScheduleList().isEmpty());
        // The reload must keep the viewed week; a jump back to the current week would change the
        // start date.
        assertEquals(monday, week.getStartTime());
    }

    /** A shift's base salary is read with its cents. */
    @Test
    public void j25_shiftWithCentsInItsBaseSalary() {
        GridView grid = nextWeek();
        PTSchedulAdapter week = (PTSchedulAdapter) grid.getAdapter();
        JsonObject shift = new JsonObject();
        shift.addProperty("id", 1);
        shift.addProperty("wlyId", "10001");
        shift.addProperty("scheduleId", 1);
        shift.addProperty("scheduleDate", week.getStartTime());
        shift.addProperty("status", 1);
        // A base salary with cents, so reading it as a whole number would lose the 0.5.
        shift.addProperty("baseSalary", 12.5);
        Db.list("ptSchedules").add(shift);
        ((SchedulActivity) grid.getContext()).sendBroadcast(new Intent("com.norvoto.sale.starter.scheduledit"));
        waitFor("the week with its shift", () -> !week.getPartTimeScheudleItem().getScheduleList().isEmpty());
        // Compared with a 0.001 tolerance, as a double.
        assertEquals(12.5, week.getPartTimeScheudleItem().getScheduleList().get(0).getBaseSalary(), 0.001);
    }

    /** A shift ticked on a long list of shifts stays ticked once the list is scrolled away and back. */
    @Test
    public void j25_tickedShiftAfterScrolling() {
        PartTimeActivity tab = openTab();
        // Twelve copies of shift time 3, with ids 4 to 15, make fifteen shifts in all, more than
        // fit on the screen at once.
        for (int i = 4; i <= 15; i++) {
            JsonObject shift = Db.find("ptScheduleTimes", "id", 3).deepCopy();
            shift.addProperty("id", i);
            shift.addProperty("scheduleName", "班" + i);
            Db.list("ptScheduleTimes").add(shift);
        }
        // LocalDate.toString gives the ISO form yyyy-MM-dd that these extras carry.
        String tomorrow = java.time.LocalDate.now().plusDays(1).toString();
        SchedulEditActivity edit = open(new Intent(tab, SchedulEditActivity.class).putExtra("clickDate", tomorrow).putExtra("curDate", tomorrow));
        ListView shifts = edit.findViewById(R.id.act_schedul_edit_list);
        // At least one but fewer than 15 child views means the list is showing only part of the
        // rows and recycles their views.
        waitFor("the shifts", () -> shifts.getChildCount() > 0 && shifts.getChildCount() < 15);
        shifts.getChildAt(0).findViewById(R.id.pt_edit_choose).performClick();
        // Scrolling to the last row and back makes the first row's view get recycled and bound
        // again. The tick can survive only if it is kept outside the view.
        shifts.setSelection(14);
        run(100);
        shifts.setSelection(0);
        run(100);
        assertTrue(((CheckBox) shifts.getChildAt(0).findViewById(R.id.pt_edit_choose)).isChecked());
    }

    @Test
    public void j26_earnings() {
        PartTimeActivity tab = openTab();
        // The delivery comes first so that this month's figures include an order.
        deliver(tab, "W1002", "6688");
        ((GridView) tab.findViewById(R.id.partt_8zai_grid)).performItemClick(null, 2, 2);
        WlyWealthActivity wealth = started();
        waitFor("this month", () -> "1".equals(text(wealth, R.id.ww_order_count_tv)));
        assertEquals("3.0", text(wealth, R.id.ww_month_commission_tv));
        ((ExpandableListView) wealth.findViewById(R.id.explistview)).performItemClick(null, 0, 0);
        waitFor("the day's deliveries", () -> hasText(wealth.getWindow().getDecorView(), "W1002"));

        // RunningAccountActivity's buttons for the part-timer's money: 转余额 and 提现
        TransferFromSalary2BalanceActy transfer = open(new Intent(tab, TransferFromSalary2BalanceActy.class));
        click(transfer, R.id.btn_salary);
        // Three salary days appear here, where j26_salaryTransferAskedAgain, without the delivery,
        // sees two.
        waitFor("the days of salary", () -> rows(transfer) == 3);
        click(transfer, R.id.buy_submit_btn);
        // In this dialog dm_btn_cancel is the sending button; dm_btn_ok is the one marked cancel,
        // as seen in j26_salaryTransferAskedAgain.
        ShadowDialog.getLatestDialog().findViewById(R.id.dm_btn_cancel).performClick();
        waitFor("the transfer", () -> "转成成功".equals(ShadowToast.getTextOfLatestToast()));
        // The user's balance in the stub after the transfer.
        assertEquals(115.0, Db.find("users", "user_id", "10001").get("balance").getAsDouble(), 0.001);

        WithdrawCashActivity withdraw = open(new Intent(tab, WithdrawCashActivity.class));
        waitFor("the commission", () -> "30.00".equals(text(withdraw, R.id.commission)));
        type(withdraw, R.id.wc_money_edit, "50");
        click(withdraw, R.id.wc_tixian_btn);
        // The toast is read right after the click, with no wait on the server, so asking for 50
        // against 30.00 is refused on the screen itself.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.wc_money_edit, "10");
        click(withdraw, R.id.wc_tixian_btn);
        // Confirming the 10 withdrawal opens the withdrawal record.
        ShadowDialog.getLatestDialog().findViewById(R.id.dm_btn_cancel).performClick();
        WithdrawRecordActivity record = started();
        waitFor("the withdrawal", () -> record.findViewById(R.id.wri_money_tv) != null);
        assertEquals("提现金额：￥10.0", text(record, R.id.wri_money_tv));
        // The commission left in the stub is 30.0 - 10.0 = 20.0.
        assertEquals(20.0, Db.find("users", "user_id", "10001").get("commission").getAsDouble(), 0.001);
        // The account row opens a screen whose saved value is stored as accountNo of the part-time
        // record.
        click(withdraw, R.id.wc_alipay_layout);
        Activity alipay = started();
        type(alipay, R.id.alipay_acount, "wang@example.com");
        click(alipay, R.id.btn_comfirm);
        waitFor("the account saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("wang@example.com", Db.find("partTimeUsers", "id", "10001").get("accountNo").getAsString());

        ((ViewGroup) tab.findViewById(R.id.partt_tab_layout)).getChildAt(0).performClick();
        Activity bill = started();
        waitFor("this week's bill", () -> rowWith(bill, "佣金提现") != null);
        assertEquals("-10.0", ((TextView) rowWith(bill, "佣金提现").findViewById(R.id.bl_money_tv)).getText().toString());
        click(bill, R.id.bp_filter_tv);
        // The filter intent is launched as a real screen, and its result is handed back to the
        // bill with receiveResult, because activities started this way are not linked to one
        // another.
        Intent filter = asked();
        Activity dates = open(filter);
        click(dates, R.id.bf_ok);
        shadowOf(bill).receiveResult(filter, shadowOf(dates).getResultCode(), shadowOf(dates).getResultIntent());
        // The time label must begin with the start_date extra that the bill put into the filter
        // intent.
        assertTrue(text(bill, R.id.bp_time_tv).startsWith("时间：" + filter.getStringExtra("start_date") + "~"));
        waitFor("the bill again", () -> rowWith(bill, "佣金提现") != null);
    }

    /** A salary transfer can be asked again after its dialog is closed unsent or the server refuses it. */
    @Test
    public void j26_salaryTransferAskedAgain() {
        PartTimeActivity tab = openTab();
        TransferFromSalary2BalanceActy transfer = open(new Intent(tab, TransferFromSalary2BalanceActy.class));
        click(transfer, R.id.btn_salary);
        waitFor("the days of salary", () -> rows(transfer) == 2);
        click(transfer, R.id.buy_submit_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.dm_btn_ok).performClick(); // 取消
        run(100);
        click(transfer, R.id.buy_submit_btn);
        // The second way to close the dialog unsent: back, instead of the cancel button.
        ShadowDialog.getLatestDialog().onBackPressed();
        run(100);
        click(transfer, R.id.buy_submit_btn);
        // Even after the dialog was closed twice, the submit button still opens it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // meanwhile a day was moved elsewhere: the server refuses, and the user may send again
        Db.find("ptSalaries", "id", 1).addProperty("_transferred", true);
        ShadowDialog.getLatestDialog().findViewById(R.id.dm_btn_cancel).performClick();
        waitFor("the refusal", () -> "2016-05-01的工资已转出".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, submitting opens the dialog again.
        click(transfer, R.id.buy_submit_btn);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void j27_valetRecharge() {
        PartTimeActivity tab = openTab();
        ((ViewGroup) tab.findViewById(R.id.partt_tab_layout)).getChildAt(1).performClick();
        ValetRecharge8zaiActivity valet = started();
        waitFor("the commission", () -> text(valet, R.id.vr8_balance_tv).equals("30.0元"));
        // 50 exceeds the commission of 30.0 and is refused at once.
        click(valet, R.id.vr8_50);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        click(valet, R.id.vr8_30);
        ShadowDialog.getLatestDialog().findViewById(R.id.dm_btn_cancel).performClick();
        // After confirming, a card dialog with a code image shows the amount.
        waitFor("the recharge card", () -> ShadowDialog.getLatestDialog().findViewById(R.id.qr_code_iv) != null);
        assertEquals("￥30", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dvr_czje_tv)).getText().toString());
        // The whole commission of 30.0 was used, leaving 0.0.
        assertEquals(0.0, Db.find("users", "user_id", "10001").get("commission").getAsDouble(), 0.001);
        // the card's code, typed in the recharge code dialog, raises the balance once
        String code = Db.list("valetRecharges").get(0).getAsJsonObject().get("code").getAsString();
        // The same code is entered twice: the first use answers with the amount, and the second is
        // refused as already used. The message comes back in the result intent.
        for (String answer : new String[]{"30元", "该充值码已被使用"}) {
            RechargeByCodeDialogActivity byCode = open(new Intent(valet, RechargeByCodeDialogActivity.class));
            type(byCode, R.id.dialog_edit, code);
            click(byCode, R.id.dialog_btn_ok);
            waitFor("the code's answer", byCode::isFinishing);
            assertEquals(answer, shadowOf(byCode).getResultIntent().getStringExtra("message"));
        }
        // A single raise of 30 over the seed balance, so the second use added nothing.
        assertEquals(130.0, Db.find("users", "user_id", "10001").get("balance").getAsDouble(), 0.001);
        // The right title button opens the recharge record.
        click(valet, R.id.tv_right);
        Activity record = started();
        waitFor("the record", () -> record.findViewById(R.id.vli_amount_tv) != null);
        assertEquals("充值金额：￥30.0", text(record, R.id.vli_amount_tv));
    }

    @Test
    public void j28_deliveryOrders() {
        PartTimeActivity tab = openTab();
        ((GridView) tab.findViewById(R.id.partt_8zai_grid)).performItemClick(null, 0, 0);
        WlyOrderListActivity wly = started();
        waitFor("the order to take", () -> wly.findViewById(R.id.wli_confirm_btn) != null);
        assertEquals("订单号：W1001", text(wly, R.id.wli_order_no_tv));
        click(wly, R.id.wli_confirm_btn);
        // Taking the order sets its stub status to "7".
        waitFor("the order taken", () -> "7".equals(Db.find("wlyOrders", "orderNo", "W1001").get("status").getAsString()));
        // the list reloads when the app hears it; a tab's own load is dropped while that one runs
        ListView list = wly.findViewById(R.id.list);
        // The flag stays true once the list has been seen loading, and the condition passes only
        // when it is loaded again after that. The load that was already finished before the reload
        // therefore cannot satisfy the wait.
        boolean[] reloading = {false};
        waitFor("the list reloaded", () -> (reloading[0] |= !loaded(list)) && loaded(list));
        // Letting the reload finish, since a tab's own load is dropped while it runs.
        run(3000);
        click(wly, R.id.wol_tab_2_layout);
        waitFor("the orders on the way", () -> rows(wly) == 2);
        ((ListView) wly.findViewById(R.id.list)).setSelection(1);
        waitFor("the order to collect", () -> rowWith(wly, "W1002") != null);
        rowWith(wly, "W1002").findViewById(R.id.wli_generate_btn).performClick();
        Activity qr = started();
        // The payment code screen is ready once its image has a drawable.
        waitFor("the payment code", () -> ((ImageView) qr.findViewById(R.id.alipay_qr_iv)).getDrawable() != null);
        click(qr, R.id.aq_confirm_btn);
        // The stub reports the buyer as unpaid, so checking payment answers with a toast.
        waitFor("the unpaid answer", () -> "买家尚未付款".equals(ShadowToast.getTextOfLatestToast()));

        deliver(wly, "W1002", "6688");
        // Delivering the order sets its status to "5".
        assertEquals("5", Db.find("wlyOrders", "orderNo", "W1002").get("status").getAsString());

        ((GridView) tab.findViewById(R.id.partt_night8_grid)).performItemClick(null, 0, 0);
        Ye8OrderListActivity ye8 = started();
        waitFor("the new orders", () -> rowWith(ye8, "N1001") != null);
        // rows counts adapter items without headers and footers: two new night orders.
        assertEquals(2, rows(ye8));
        rowWith(ye8, "N1001").findViewById(R.id.bno_ll_infos).performClick();
        Ye8OrderDetailActivity detail = started();
        assertEquals("订单号：N1001", text(detail, R.id.yod_tv_order_no));
        // Confirming moves the order to awaiting completion, and completing moves it to done; each
        // step waits for the status line.
        click(detail, R.id.yod_btn_confirm);
        waitFor("the confirmation", () -> "订单状态：待完结".equals(text(detail, R.id.yod_tv_order_status)));
        click(detail, R.id.yod_btn_complete);
        waitFor("the completion", () -> "订单状态：已完成".equals(text(detail, R.id.yod_tv_order_status)));
        assertEquals(5, Db.find("ye8Orders", "id", 801).get("status").getAsInt());
        // 31.5 is the seed commission of 30.0 plus 1.5 from the completed order.
        assertEquals(31.5, Db.find("users", "user_id", "10001").get("commission").getAsDouble(), 0.001);
    }

    /** A confirmed night order shows when it was confirmed. */
    @Test
    public void j28_confirmTimeShown() {
        PartTimeActivity tab = openTab();
        // The stub's order record is turned into the bean that the detail screen takes as its
        // "bean" extra.
        NightOrderBean order = new Gson().fromJson(Db.find("ye8Orders", "id", 801), NightOrderBean.class);
        Ye8OrderDetailActivity detail = open(new Intent(tab, Ye8OrderDetailActivity.class).putExtra("bean", order));
        click(detail, R.id.yod_btn_confirm);
        waitFor("the confirmation", () -> "订单状态：待完结".equals(text(detail, R.id.yod_tv_order_status)));
        // The confirm time must be a full date and time, down to seconds.
        assertTrue(text(detail, R.id.yod_tv_sure_time).matches("确认时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void j29_nightStockPurchasing() {
        PartTimeActivity tab = openTab();
        ((GridView) tab.findViewById(R.id.partt_night8_grid)).performItemClick(null, 2, 2);
        ParttimeNightInStockActivity stock = started();
        waitFor("the goods to buy", () -> rowWith(stock, "可乐") != null);
        // Two taps of add bring the total to 4.0, that is 2.0 for each.
        rowWith(stock, "可乐").findViewById(R.id.add).performClick();
        rowWith(stock, "可乐").findViewById(R.id.add).performClick();
        assertEquals("￥4.0", text(stock, R.id.amount_num_txt));
        click(stock, R.id.buy_submit_btn);
        Activity cart = started();
        click(cart, R.id.as_btn_toBalance);
        NsConfirmPurchaseActivity confirm = started();
        // The confirm screen is ready once its notice shows the 30.0 figure.
        waitFor("the delivery fee", () -> text(confirm, R.id.tv_purchase_notice).contains("30.0"));
        click(confirm, R.id.btn_comfirm);
        waitFor("the purchase", () -> confirm.isFinishing());
        assertEquals("进货成功", ShadowToast.getTextOfLatestToast());
        // The balance ends 4.0 below the seed balance, and the stock of goods 5001 reads 98 after
        // the two were bought.
        assertEquals(96.0, Db.find("users", "user_id", "10001").get("balance").getAsDouble(), 0.001);
        assertEquals(98, Db.find("stockGoods", "goodsExtendId", "5001").get("microStock").getAsInt());

        click(stock, R.id.tv_right);
        Activity orders = started();
        waitFor("the purchase orders", () -> rowWith(orders, "J7001") != null && rowWith(orders, "J7002") != null);
        // Confirming receipt of J7001 sets its status to 5.
        rowWith(orders, "J7001").findViewById(R.id.btn_confirm_stock).performClick();
        waitFor("the goods received", () -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, Db.find("nightStockOrders", "id", 7001).get("status").getAsInt());
        // The list reloads after the confirmation, so the J7002 row is looked up again rather than
        // kept.
        waitFor("the orders again", () -> rowWith(orders, "J7002") != null);
        rowWith(orders, "J7002").performClick();
        Activity order = started();
        waitFor("the purchase order", () -> "进货单号：J7002".equals(text(order, R.id.order_no)));

        ((GridView) tab.findViewById(R.id.partt_night8_grid)).performItemClick(null, 3, 3);
        Activity shelf = started();
        waitFor("the store's goods", () -> rowWith(shelf, "可乐") != null && rowWith(shelf, "矿泉水") != null);

        ((GridView) tab.findViewById(R.id.partt_night8_grid)).performItemClick(null, 4, 4);
        Activity leave = started();
        waitFor("the hand-over steps", () -> rows(leave) == 4);
        // the last step, the summary, opens the keeper's summary of the boxes
        ListView steps = leave.findViewById(R.id.list);
        // The adapter builds a fresh view for the last step, because position 3 may not be laid
        // out as a child. Clicking that view's button still starts the summary.
        steps.getAdapter().getView(3, null, steps).findViewById(R.id.step_btn).performClick();
        Activity summary = started();
        waitFor("the summary", () -> ((ViewGroup) summary.findViewById(R.id.night_summary)).getChildCount() > 0);
        assertEquals("盒子数", text(summary, R.id.summary1_name));
    }

    /** A purchase order not yet shipped is cancelled, from the list and from the order, with the reason typed. */
    @Test
    public void j29_cancellingPurchaseOrders() {
        PartTimeActivity tab = openTab();
        // Two copies of order 7001 with status 1 are added; they count as not yet shipped, so they
        // can be cancelled.
        for (int id : new int[]{7003, 7004}) {
            JsonObject o = Db.find("nightStockOrders", "id", 7001).deepCopy();
            o.addProperty("id", id);
            o.addProperty("orderNo", "J" + id);
            o.addProperty("status", 1);
            Db.list("nightStockOrders").add(o);
        }
        Activity orders = open(new Intent(tab, ParttimeNightInStockLIstActivity.class));
        waitFor("the orders to ship", () -> rowWith(orders, "J7003") != null && rowWith(orders, "J7004") != null);
        // Cancelling from the list row: the reason dialog opens, and the stub stores the typed
        // reason as cancelReason.
        rowWith(orders, "J7003").findViewById(R.id.btn_cancle_stock).performClick();
        cancelWith("没货了");
        waitFor("the cancel from the list", () -> Db.find("nightStockOrders", "id", 7003).has("cancelReason"));
        assertEquals("没货了", Db.find("nightStockOrders", "id", 7003).get("cancelReason").getAsString());
        waitFor("the orders again", () -> rowWith(orders, "J7004") != null);
        rowWith(orders, "J7004").performClick();
        Activity order = started();
        // The detail's cancel button gets its listener only once the order has loaded, so clicking
        // earlier would do nothing.
        waitFor("the purchase order", () -> order.findViewById(R.id.ansod_btn_cancle).hasOnClickListeners());
        click(order, R.id.ansod_btn_cancle);
        cancelWith("店休");
        waitFor("the cancel from the order", () -> Db.find("nightStockOrders", "id", 7004).has("cancelReason"));
        assertEquals("店休", Db.find("nightStockOrders", "id", 7004).get("cancelReason").getAsString());
    }

    /** Eleven purchase orders: the list shows ten, and the eleventh once it is scrolled to the end. */
    @Test
    public void j29_purchaseOrderPages() {
        PartTimeActivity tab = openTab();
        // Ten copies of order 7001, with ids 7003 to 7012 and matching order numbers.
        for (int id = 7003; id < 7013; id++) {
            JsonObject o = Db.find("nightStockOrders", "id", 7001).deepCopy();
            o.addProperty("id", id);
            o.addProperty("orderNo", "J" + id);
            Db.list("nightStockOrders").add(o);
        }
        Activity orders = open(new Intent(tab, ParttimeNightInStockLIstActivity.class));
        // The first page holds ten rows.
        waitFor("the first page", () -> rows(orders) == 10);
        ListView list = orders.findViewById(R.id.list);
        // The first load is let settle before scrolling, so the scroll asks for the next page.
        run(500);
        // the last row (the loading footer below it cannot be selected)
        list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
        // Reaching the end loads the next page, which adds the eleventh row.
        waitFor("the second page", () -> rows(orders) == 11);
    }

    @Test
    public void j30_creditNote() {
        PartTimeActivity tab = openTab();
        GridView night8 = tab.findViewById(R.id.partt_night8_grid);
        night8.performItemClick(null, 5, 5);
        CreditNoteFillActivity fill = started();
        assertEquals("王小八", text(fill, R.id.credit_note_tvName));
        click(fill, R.id.tv_right);
        CreditNoteDescDetailActivity desc = started();
        assertEquals("信用说明", text(desc, R.id.mid_title));
        // Seven of the eight contact fields; the second roommate's phone is left empty on purpose.
        int[] fields = {R.id.credit_note_etNameParent, R.id.credit_note_etPhoneParent, R.id.credit_note_etNameFamily,
                R.id.credit_note_etPhoneFamily2, R.id.credit_note_etName1, R.id.credit_note_etPhone1, R.id.credit_note_etName2};
        for (int id : fields) {
            // Each field gets its own value, taken from the last three digits of its resource id.
            type(fill, id, "王" + id % 1000);
        }
        click(fill, R.id.credit_note_commit);
        // Submitting names the one missing field.
        assertEquals("请输入第二位室友联系电话", ShadowToast.getTextOfLatestToast());
        type(fill, R.id.credit_note_etPhone2, "13900000041");
        click(fill, R.id.credit_note_commit);
        // A complete form leads on to a web page, and the stub stores the credit status "0".
        assertTrue(asked().getComponent().getClassName().endsWith("MyWebViewActivity"));
        assertEquals("0", Db.find("partTimeUsers", "id", "10001").get("creditWalletStatus").getAsString());

        // Resuming reloads the part-time info. With status "0", the same grid item opens the
        // continue-activation screen instead of the form.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(tab);
        waitFor("the part-time info again", () -> "0".equals(FusionConfig.getInstance().getPartTimeUserInfo().getCreditWalletStatus()));
        night8.performItemClick(null, 5, 5);
        CreditNoteContinueActivateAct activate = started();
        // The contacts come back filled in from what was submitted, down to the second roommate's
        // phone.
        waitFor("the contacts", () -> "13900000041".equals(text(activate, R.id.credit_note_act_tvFriendPhone2)));
        click(activate, R.id.credit_note_commit);
        assertTrue(asked().getComponent().getClassName().endsWith("MyWebViewActivity"));

        InstrumentationRegistry.getInstrumentation().callActivityOnResume(tab);
        // With the status "1", the grid item opens the repay screen, which shows a limit of
        // 500.00.
        waitFor("the part-time info again", () -> "1".equals(FusionConfig.getInstance().getPartTimeUserInfo().getCreditWalletStatus()));
        night8.performItemClick(null, 5, 5);
        CreditNoteRepayActivity repay = started();
        assertEquals("￥500.00", text(repay, R.id.credit_note_edu));
        click(repay, R.id.credit_note_commit);
        assertTrue(asked().getComponent().getClassName().endsWith("MyWebViewActivity"));
    }

    @Test
    public void j31_promotionInvitesAndShop() throws Exception {
        PartTimeActivity tab = openTab();
        ListView tasks = tab.findViewById(R.id.list);
        // Tasks come from the server, so the wait lasts until the adapter holds some.
        waitFor("the tasks", () -> tab.getmPartTimeFragment().ptTaskAdapter.getCountBySuper() > 0);
        // Scrolling lays out the task row, because rowWith sees only rows on screen.
        tasks.setSelection(1);
        waitFor("the task shown", () -> rowWith(tab, "新人注册有礼") != null);
        rowWith(tab, "新人注册有礼").findViewById(R.id.partt_promot_task_share_iv).performClick();
        // The share option sits in a popup window, found through inWindows. Choosing it makes the
        // stub record one share.
        inWindows(R.id.lay_share_weixin).performClick();
        waitFor("the share", () -> Db.list("shareRecords").size() == 1);
        // The history lists the shared task.
        click(tab, R.id.pt_promot_query_hist);
        Activity shared = started();
        waitFor("the shared task", () -> rowWith(shared, "新人注册有礼") != null);

        click(tab, R.id.partt_promot_sharehavemoney);
        Activity invite = started();
        waitFor("the invitations", () -> text(invite, R.id.ainf_registCountTv).startsWith("已成功邀请2人注册"));

        ((GridView) tab.findViewById(R.id.partt_night8_grid)).performItemClick(null, 1, 1);
        My8DolShopDetailActivity shop = started();
        assertEquals("小八夜店", text(shop, R.id.pt_my8shop_storeName));
        // Toggling the store sets the first night store's status in the stub to 0.
        click(shop, R.id.pt_my8shop_openOrClose);
        waitFor("the store closed", () -> Db.find("partTimeUsers", "id", "10001").getAsJsonArray("nightStoreList")
                .get(0).getAsJsonObject().get("status").getAsInt() == 0);
        click(shop, R.id.pt_my8shop_logo);
        // Choosing the album sends a pick intent, which is answered by hand below.
        inWindows(R.id.ll_from_album).performClick();
        Intent pick = asked();
        // A real 40x40 PNG is written to the cache, so the returned Uri points to a file the
        // screen can read and upload.
        File picture = new File(shop.getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(shop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor("the uploaded picture", () -> "小店图片已更新".equals(ShadowToast.getTextOfLatestToast()));
        // The stored image address must start with the stub's upload prefix.
        assertTrue(Db.find("partTimeUsers", "id", "10001").getAsJsonArray("nightStoreList").get(0).getAsJsonObject()
                .get("nightStoreImg").getAsString().startsWith("http://static.cdn.example/upload/user/android_header_"));
    }

    /** Rules the jobs rest on: refusals with their messages, the ranking by range, earnings and school, an expired token. */
    @Test
    public void rulesAndRefusals() {
        PartTimeActivity tab = openTab();
        ConfirmDeliveryActivity confirm = open(new Intent(tab, ConfirmDeliveryActivity.class));
        // A wrong code is refused with a toast, and the order stays on its way.
        type(confirm, R.id.cd_no_Edit, "W1002");
        type(confirm, R.id.cd_code_Edit, "1234");
        click(confirm, R.id.cd_delivery_btn);
        waitFor("the wrong code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a real delivery, the same confirm screen is used again for W1002, which is now
        // refused as no longer on its way.
        deliver(tab, "W1002", "6688");
        type(confirm, R.id.cd_code_Edit, "6688");
        click(confirm, R.id.cd_delivery_btn);
        waitFor("the second delivery", () -> "订单不在配送中".equals(ShadowToast.getTextOfLatestToast()));

        ((GridView) tab.findViewById(R.id.partt_8zai_grid)).performItemClick(null, 3, 3);
        Activity rank = started();
        // Today's ranking puts the user first.
        waitFor("today's ranking", () -> "目前我正位于第1楼".equals(text(rank, R.id.looho_tv_paiming)));
        click(rank, R.id.tv_right);
        inWindows(R.id.pt_looho_zhidingTime).performClick();
        AlertDialog day = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) day.findViewById(R.id.date_picker)).updateDate(2016, 4, 2);
        day.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // On that day the user is second, behind the row showing 3 orders.
        waitFor("that day's ranking", () -> "目前我正位于第2楼".equals(text(rank, R.id.looho_tv_paiming)) && rowWith(rank, "3单") != null);
        assertEquals("张三", ((TextView) rowWith(rank, "3单").findViewById(R.id.pt_looho_name)).getText().toString());
        // by earnings (提成) I lead that day; nationwide (全国) a clerk of another school leads
        click(rank, R.id.looho_rb_tichengcount);
        waitFor("the ranking by earnings", () -> "目前我正位于第1楼".equals(text(rank, R.id.looho_tv_paiming)) && rowWith(rank, "￥7.0") != null);
        // A copy of salary 4 for another user in org 2, raised to 9.0, beats the user's 7.0 only
        // in the nationwide ranking.
        JsonObject far = Db.find("ptSalaries", "id", 4).deepCopy();
        far.addProperty("_user_id", "30001");
        far.addProperty("wly", "李四");
        far.addProperty("orgId", 2);
        far.addProperty("money", 9.0);
        Db.list("ptSalaries").add(far);
        click(rank, R.id.looho_rb_quanguo);
        waitFor("the nationwide ranking", () -> "目前我正位于第2楼".equals(text(rank, R.id.looho_tv_paiming)) && rowWith(rank, "￥9.0") != null);
        assertEquals("李四", ((TextView) rowWith(rank, "￥9.0").findViewById(R.id.pt_looho_name)).getText().toString());

        ((GridView) tab.findViewById(R.id.partt_night8_grid)).performItemClick(null, 3, 3);
        Activity shelf = started();
        waitFor("the store's goods", () -> rowWith(shelf, "矿泉水") != null);
        // Setting a price outside the allowed range is refused with that range in the message.
        rowWith(shelf, "矿泉水").findViewById(R.id.price_layout).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.price_edit)).setText("3");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitFor("the price refused", () -> "价格需在1.5~2.5之间".equals(ShadowToast.getTextOfLatestToast()));

        // Changing the stub's verify code makes the app's stored one stale. The next request then
        // shows the expired sign-in dialog.
        Db.find("users", "user_id", "10001").addProperty("verify_code", "signed-in-elsewhere");
        Activity record = open(new Intent(tab, ValetRechargeRecordActivity.class));
        waitFor("the expired sign-in", () -> hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登录已过期"));
    }

    /** Opens the part-time tab as MainTabActivity builds it, for the signed-in seed user. */
    private static PartTimeActivity openTab() {
        // Sign-in and the school choice come before the tab starts, so its first load is made for
        // the signed-in user.
        signIn();
        chooseSchool();
        PartTimeActivity tab = start(new Intent(RuntimeEnvironment.getApplication(), PartTimeActivity.class));
        // The tab shows one of two fragments, depending on the server's part-time info, so either
        // one counts as loaded.
        waitFor("the part-time info", () -> tab.getmPartTimeFragment() != null || tab.getmIWantJobFragment() != null);
        run(100);
        return tab;
    }

    /** The clerk confirms an order on the way as delivered, as the scan screen's entry opens it. */
    private static void deliver(Activity from, String orderNo, String code) {
        // Fills in the order number and code and submits them. The success toast names the order.
        ConfirmDeliveryActivity confirm = open(new Intent(from, ConfirmDeliveryActivity.class));
        type(confirm, R.id.cd_no_Edit, orderNo);
        type(confirm, R.id.cd_code_Edit, code);
        click(confirm, R.id.cd_delivery_btn);
        waitFor("the delivery", () -> ("订单" + orderNo + "已确认送达").equals(ShadowToast.getTextOfLatestToast()));
        // The confirm screen is finished so it is not left on top of the caller.
        confirm.finish();
    }

    /** The schedule, opened from the part-time tab and swiped on to next week; its week grid. */
    private static GridView nextWeek() {
        PartTimeActivity tab = openTab();
        ((GridView) tab.findViewById(R.id.partt_8zai_grid)).performItemClick(null, 1, 1);
        SchedulActivity schedul = started();
        GridView grid = schedul.findViewById(R.id.grid_view);
        waitFor("the week", () -> grid.getAdapter() != null);
        PTSchedulAdapter week = (PTSchedulAdapter) grid.getAdapter();
        // The end of the current week, kept so it can be compared after the swipe.
        String sunday = week.getEndTime();
        // A leftward stroke from x 300 to x 100, 10 ms long, is the fling that moves the grid on
        // by one week.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 100, 0));
        // The start and end dates are compared as strings, which orders them correctly only in a
        // fixed-width, year-first form.
        waitFor("the next week", () -> week.getStartTime().compareTo(sunday) > 0);
        return grid;
    }

    /** Types the reason into the cancel dialog and confirms it. */
    private static void cancelWith(String reason) {
        // The cancel dialog reuses the stock-number field for the reason, and it shows in its own
        // window.
        waitFor("the reason dialog", () -> inWindows(R.id.alertStockNum) != null);
        ((EditText) inWindows(R.id.alertStockNum)).setText(reason);
        inWindows(R.id.ok).performClick();
        run(100);
    }

    /** The intent of the next screen the app asked for. */
    private static Intent asked() {
        // The one-item array lets the lambda hand back the intent it found.
        Intent[] intent = new Intent[1];
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call consumes
        // one started screen.
        waitFor("a screen to be asked for", () -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** As JobTest.next, stepping the looper with run. */
    private static <T extends Activity> T started() {
        // Every started screen is opened through open, so the same settling pause applies to it.
        return open(asked());
    }

    /** JobTest.start once the pull-to-refresh headers have settled (its looper idle waits on them). */
    private static <T extends Activity> T open(Intent intent) {
        // Two seconds of looper time, so the refresh headers are idle before the next start.
        run(2000);
        return start(intent);
    }

    /** Clicks a view and lets the main looper run (ButterKnife's clicks wait for it between taps). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        run(100);
    }

    /**
     * Setting the text directly fires any text watchers but skips keyboard input.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Throws if the id is not on the screen or is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth first for a TextView whose text contains the string, not one that equals it.
     * The loop condition checks for a ViewGroup, so a plain view ends the search at once.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The shown row of a screen's list that holds the text, or null. */
    private static View rowWith(Activity a, String text) {
        // Only the child views laid out now are searched, so rows scrolled out of sight are not
        // found; tests scroll with setSelection first.
        ListView list = a.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The rows of the list of a screen. */
    private static int rows(Activity a) {
        ListView list = a.findViewById(R.id.list);
        // Once headers or footers exist, ListView's adapter counts them too, so they are
        // subtracted. With one footer and 11 items the count is 12 - 1 = 11. A list with no
        // adapter yet counts as 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** A view of the topmost window (a popup or dialog) that holds the id, or null. */
    private static View inWindows(int id) {
        // Window roots are listed in the order they were added, so walking from the end finds the
        // topmost popup or dialog first.
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (roots.get(i).findViewById(id) != null) {
                return roots.get(i).findViewById(id);
            }
        }
        return null;
    }
}
