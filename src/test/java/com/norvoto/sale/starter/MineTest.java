package com.norvoto.sale.starter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.ui.MainTabActivity;
import com.norvoto.sale.starter.patch.ui.classification.acty.ChooseAddressActy;
import com.norvoto.sale.starter.patch.ui.exchangerresult.ExchangerResultActivity;
import com.norvoto.sale.starter.patch.ui.mine.MineActivity;
import com.norvoto.sale.starter.patch.ui.mine.address.acty.AddMyAddressActy;
import com.norvoto.sale.starter.patch.ui.mine.address.acty.ChooseAddressActivity;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItem;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.DormitoryInfoItem;
import com.norvoto.sale.starter.patch.ui.mine.coin.acty.MyBalanceActy;
import com.norvoto.sale.starter.patch.ui.mine.coin.acty.RedPacketListActy;
import com.norvoto.sale.starter.patch.ui.mine.coin.acty.RunningAccountActivity;
import com.norvoto.sale.starter.patch.ui.mine.coin.acty.RunningAccountDetailActivity;
import com.norvoto.sale.starter.patch.ui.mine.coin.acty.UserScoreActy;
import com.norvoto.sale.starter.patch.ui.mine.msgcenter.MessageListActivity;
import com.norvoto.sale.starter.patch.ui.mine.recharge.RechargeActivity;
import com.norvoto.sale.starter.patch.ui.mine.recharge.RechargeByCodeDialogActivity;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;
import com.norvoto.sale.starter.patch.ui.widget.wheel.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs J14-J18: the mine tab, wallet, recharge, messages and addresses.
 * The pull-to-refresh lists scroll their header by re-posting at the same instant until the scroll
 * time has passed, which JobTest's idle never lets happen; pump lets the app's clock move on by
 * 1 ms per task, and the helpers below use it instead of idle.
 */
public class MineTest extends JobTest {

    /** The mine tab as the app opens it: the tab host's mine tab, started with its own intent. */
    private static MineActivity mineTab() {
        // The main tabs are started by their action, and tapping the footer view tagged TAB_MINE
        // makes the tab host's current spec the mine tab. Unlike inTabs, the spec's content intent
        // is then started on its own, with no parent set. The 500 ms run lets the mine screen's
        // first posts and requests get under way.
        MainTabActivity main = start(new Intent("com.norvoto.sale.starter.action.MAIN_TAB"));
        main.getWindow().getDecorView().findViewWithTag(MainTabActivity.TAB_MINE).performClick();
        MineActivity mine = start(shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent());
        run(500);
        return mine;
    }

    @Test
    public void j14_mineTabShowsTheUserAndOpensEachEntry() {
        login();
        MineActivity mine = mineTab();
        // The user card fills in from a server answer, so the test waits for the message count
        // first and only then reads the name, balance and score.
        waitFor("the user's card", () -> "2".equals(text(mine, R.id.tv_user_msgCount)));
        assertEquals("小八", text(mine, R.id.tv_user_name));
        assertEquals("100.00", text(mine, R.id.tv_balance));
        assertEquals("50", text(mine, R.id.tv_tianj));

        // Each click returns the intent the app asked to start without starting it, so the mine
        // screen stays in front for the next entry.
        assertEquals(RunningAccountActivity.class.getName(), click(mine, R.id.fm_ll_myBalance).getComponent().getClassName());
        Intent score = click(mine, R.id.fm_ll_myScore);
        // The default of 0 passed to getIntExtra makes a missing extra fail as well as a wrong
        // type.
        assertEquals(3, score.getIntExtra("balanceType", 0));
        assertEquals(RedPacketListActy.class.getName(), click(mine, R.id.fm_ll_redPacket).getComponent().getClassName());
        assertTrue(click(mine, R.id.fm_ll_address).getComponent().getClassName().endsWith("AddressListActy"));
        assertTrue(click(mine, R.id.fm_ll_msgCenter).getComponent().getClassName().endsWith("SysMessageActivity"));
    }

    @Test
    public void j14_loggedOutEntriesLeadToLoginAndThenToTheirScreen() {
        chooseSchool();
        B2CMainApplication.getInstance().signOutRemoveUserInfo();
        MineActivity mine = mineTab();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_user_notLoginTv).getVisibility());
        // While no one is signed in, each of these entries asks for the login action instead of
        // its own screen. The address entry is tapped last, so it is the entry the login result
        // below must lead on to.
        for (int id : new int[]{R.id.fm_ll_myBalance, R.id.fm_ll_redPacket, R.id.fm_ll_msgCenter, R.id.fm_ll_address}) {
            assertEquals("com.norvoto.sale.starter.action.LOGIN", click(mine, id).getAction());
        }
        // Logging in from the last one (the addresses) goes on to the address list.
        signIn();
        // This stands in for the login screen returning RESULT_OK, which Robolectric does not
        // deliver by itself; only then does the mine screen start the entry it was asked for.
        shadowOf(mine).receiveResult(new Intent("com.norvoto.sale.starter.action.LOGIN"), Activity.RESULT_OK, null);
        assertTrue(started().getComponent().getClassName().endsWith("AddressListActy"));
    }

    @Test
    public void j14_loggingInFromTheSalaryEntryOpensTheSalaryLog() {
        chooseSchool();
        B2CMainApplication.getInstance().signOutRemoveUserInfo();
        MineActivity mine = mineTab();
        assertEquals("com.norvoto.sale.starter.action.LOGIN", click(mine, R.id.fm_ll_mySalary).getAction());
        signIn();
        // The same hand-back as above, for the salary entry: the started screen's balanceType must
        // be the salary type.
        shadowOf(mine).receiveResult(new Intent("com.norvoto.sale.starter.action.LOGIN"), Activity.RESULT_OK, null);
        assertEquals(RunningAccountActivity.BALANCETYPE_SALARY, started().getIntExtra("balanceType", 0));
    }

    @Test
    public void j15_walletShowsBalanceScoreAndTheirLogs() {
        login();
        MineActivity mine = mineTab();
        // open starts the intent and runs the looper for 1000 ms, so the balance value from the
        // first answer is already shown.
        RunningAccountActivity balance = open(click(mine, R.id.fm_ll_myBalance));
        assertEquals("100.00", text(balance, R.id.runningaccount_value));
        // the balance's log is the user's paid money: not an unpaid recharge, not another's income
        JsonObject unpaid = Db.find("balanceLogs", "no", "R1001").deepCopy();
        unpaid.addProperty("money", 50.0);
        unpaid.addProperty("pay_status", 0);
        JsonObject others = Db.find("balanceLogs", "no", "F1002").deepCopy();
        others.addProperty("_user_id", "10008");
        Db.list("balanceLogs").add(unpaid);
        Db.list("balanceLogs").add(others);
        tap(balance, R.id.tv_right);
        RunningAccountDetailActivity detail = open(started());
        NdolPullToRefreshListView log = detail.findViewById(R.id.pulllistview);
        // The wait also needs the pull list to be done loading, so the rows are complete. The "+"
        // rows must then equal exactly these two, in this order, so a row from either added copy
        // would break the equality.
        waitFor("the income log", () -> rows(detail).contains("账户充值") && !log.isLoading());
        assertEquals(Arrays.asList("+12.50", "+100.00"), rows(detail).stream().filter(t -> t.startsWith("+")).collect(Collectors.toList()));
        ((ViewGroup) detail.findViewById(R.id.list_type)).getChildAt(1).performClick();
        waitFor("the spending log", () -> rows(detail).contains("超市购物"));

        // This screen is opened straight by its class, not through a mine entry. It shows spending
        // as "-12.5", whereas the detail log above used two decimals.
        MyBalanceActy myBalance = open(new Intent(mine, MyBalanceActy.class));
        waitFor("the balance income", () -> rows(myBalance).contains("首单返现"));
        tap(myBalance, R.id.tab_query_bypay);
        waitFor("the balance spending", () -> rows(myBalance).contains("-12.5"));

        UserScoreActy score = open(new Intent(mine, UserScoreActy.class));
        // The score total matches the 50 shown on the mine card.
        assertEquals("50", text(score, R.id.tv_sum_score));
        waitFor("the score earned", () -> rows(score).contains("每日签到"));
        tap(score, R.id.tab_query_bypay);
        waitFor("the score spent", () -> rows(score).contains("天金兑换优惠券"));

        RedPacketListActy packets = open(click(mine, R.id.fm_ll_redPacket));
        waitFor("the usable red packets", () -> rows(packets).contains("满20元减5元"));
        // The expired packet is absent from the usable tab and appears only once the expired tab
        // is tapped.
        assertTrue(!rows(packets).contains("满10元减2元"));
        tap(packets, R.id.tab_query_has_expired);
        waitFor("the expired red packets", () -> rows(packets).contains("满10元减2元"));
    }

    @Test
    public void j15_aCouponIsGrabbedOnceAndTheSecondGrabIsRefused() {
        login();
        // The score entry opens the same running-account screen as the balance, showing the score
        // of 50.
        RunningAccountActivity score = open(click(mineTab(), R.id.fm_ll_myScore));
        assertEquals("50", text(score, R.id.runningaccount_value));
        Intent grab = click(score, R.id.btn1);
        // Both screens are opened from one intent before either grabs, so both load the coupon
        // while it is still offered.
        FragmentActivity first = open(grab);
        // A second screen opened meanwhile still offers the coupon.
        FragmentActivity second = open(grab);
        // Both lists must show the coupon with its grab button. The first list also shows another
        // coupon as sold out.
        waitFor("the coupons", () -> rows(first).contains("满30元减8元") && rows(second).contains("立即领取"));
        assertTrue(rows(first).contains("已抢光"));
        tap(couponRow(first, "满30元减8元"), R.id.btn);
        // A grab is answered with a dialog, and then the first list reloads with the coupon's use
        // button.
        waitFor("the grab", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        waitFor("the list after the grab", () -> rows(first).contains("去使用"));
        // One is left after the grab. The refused second grab from the stale screen leaves it at
        // 1, so a refusal takes nothing from the stock.
        assertEquals(1, Db.find("grabCoupons", "ruleId", 1).get("_left").getAsInt());
        tap(couponRow(second, "满30元减8元"), R.id.btn);
        waitFor("the refusal", () -> "您已经领取过该优惠券了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Db.find("grabCoupons", "ruleId", 1).get("_left").getAsInt());
    }

    @Test
    public void j15_anExpiredLoginIsAskedAgain() {
        login();
        // The account logged in elsewhere: the server holds another token now.
        user().addProperty("verify_code", "another-device");
        RedPacketListActy packets = open(new Intent(RuntimeEnvironment.getApplication(), RedPacketListActy.class));
        // The wait checks for the dialog's title view, so any other dialog that is latest does not
        // end the wait.
        waitFor("the expired dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dod_tv_title2) != null);
        Dialog expired = ShadowDialog.getLatestDialog();
        assertEquals("登录已过期，请重新登录", ((TextView) expired.findViewById(R.id.dod_tv_title2)).getText().toString());
        // Confirming signs out and opens the login screen.
        expired.findViewById(R.id.tv_btn).performClick();
        // Confirming both starts the login screen and leaves the app logged out.
        assertTrue(started().getComponent().getClassName().endsWith("LoginRegisterActivity"));
        assertTrue(!FusionConfig.getInstance().getLoginResult().isLogining());
    }

    @Test
    public void j16_rechargeThroughAPayWayStaysUnpaidAndACodeRaisesTheBalance() {
        login();
        RunningAccountActivity balance = open(click(mineTab(), R.id.fm_ll_myBalance));
        // btn1 on the balance screen asks for the recharge screen.
        RechargeActivity recharge = open(click(balance, R.id.btn1));
        waitFor("the pay ways and amounts", () -> rows(recharge).contains("充50元") && rows(recharge).contains("支付宝"));
        assertEquals("100.00", text(recharge, R.id.tv_my_balance));
        // The first amount (50) and pay way (Alipay) are chosen; Alipay's stand-in answers unpaid.
        tap(recharge, R.id.btn_recharge);
        Intent result = started();
        assertEquals(ExchangerResultActivity.class.getName(), result.getComponent().getClassName());
        // The extra's default of true makes a missing extra fail, not only a true one.
        assertTrue(!result.getBooleanExtra("exchanger", true));
        // The server's balance stays at 100, and the recharge is logged unpaid with 50.
        assertEquals(100.0, user().get("balance").getAsDouble(), 0.001);
        JsonObject log = Db.find("balanceLogs", "pay_status", 0);
        assertEquals(50.0, log.get("money").getAsDouble(), 0.001);

        tap(recharge, R.id.btn_recharge_bycode);
        Intent byCode = started();
        // The code dialog is an activity, so open starts it like any other screen.
        RechargeByCodeDialogActivity dialog = open(byCode);
        ((EditText) dialog.findViewById(R.id.dialog_edit)).setText("CZ2026A");
        tap(dialog, R.id.dialog_btn_ok);
        // The dialog finishes itself once the server answers the code. The balance then reads 150,
        // that is 100 plus the 50 the code is worth.
        waitFor("the code's answer", dialog::isFinishing);
        assertEquals(150.0, user().get("balance").getAsDouble(), 0.001);
        // The dialog's result is handed back to the recharge screen, which then starts the result
        // screen with exchanger true and the amount "50元".
        shadowOf(recharge).receiveResult(byCode, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        Intent shown = started();
        assertTrue(shown.getBooleanExtra("exchanger", false));
        assertEquals("50元", shown.getStringExtra("message"));
    }

    @Test
    public void j16_badAmountsAndCodesAreRefused() {
        login();
        RechargeActivity recharge = open(new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class));
        waitFor("the pay ways", () -> rows(recharge).contains("支付宝"));
        // Tapping the amount field drops the chosen amount; a typed amount must be above 0.
        tap(recharge, R.id.edtv_recharge_amount);
        ((EditText) recharge.findViewById(R.id.edtv_recharge_amount)).setText("0");
        tap(recharge, R.id.btn_recharge);
        assertEquals("输入的金额有误", ShadowToast.getTextOfLatestToast());

        RechargeByCodeDialogActivity dialog = open(new Intent(recharge, RechargeByCodeDialogActivity.class));
        // An empty code is refused the same way: the toast is read right after the tap, with no
        // wait.
        tap(dialog, R.id.dialog_btn_ok);
        assertEquals("充值码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.dialog_edit)).setText("NOSUCH");
        tap(dialog, R.id.dialog_btn_ok);
        // An unknown code keeps the dialog open and shows the server's message in its notice. A
        // used code (below) ends the dialog instead.
        waitFor("the refusal", () -> dialog.findViewById(R.id.dialog_notice).getVisibility() == View.VISIBLE);
        assertEquals("充值码不存在，请核对后再试", text(dialog, R.id.dialog_notice));
        // A used code ends the dialog with the failure result and the server's message.
        ((EditText) dialog.findViewById(R.id.dialog_edit)).setText("CZ2026B");
        tap(dialog, R.id.dialog_btn_ok);
        waitFor("the used code's answer", dialog::isFinishing);
        Intent failed = shadowOf(dialog).getResultIntent();
        assertTrue(!failed.getBooleanExtra("exchanger", true));
        assertEquals("该充值码已被使用", failed.getStringExtra("message"));
        // Neither refused code changed the balance of 100.
        assertEquals(100.0, user().get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void j17_messagesAreCountedReadDeletedAndQuietHoursKept() {
        login();
        // The message entry opens the system messages screen, whose type entry leads to the
        // message center.
        Activity sys = open(click(mineTab(), R.id.fm_ll_msgCenter));
        Activity center = open(click(sys, R.id.ll_sysmess_type));
        waitFor("the message types", () -> rows(center).contains("通知公告"));
        AdapterView<?> types = center.findViewById(R.id.list);
        // Row 1 of the type list is the notices, with one unread message.
        assertEquals("1", ((TextView) types.getChildAt(1).findViewById(R.id.tv_message_tip)).getText().toString());
        // Opening the notices marks them read and lists them, newest first.
        types.getChildAt(1).findViewById(R.id.ll_message_type).performClick();
        Activity list = open(started());
        waitFor("the notices", () -> rows(list).contains("配送时间调整"));
        // A lower index means shown higher, so the newer notice comes first.
        assertTrue(rows(list).indexOf("配送时间调整") < rows(list).indexOf("账户安全提醒"));
        // Opening the list marks notice 2 read on the server (status 1).
        assertEquals(1, Db.find("messages", "id", 2).get("status").getAsInt());
        // The notices' unread tip hides once the counts reload, while row 0's type keeps its tip.
        waitFor("the counts again", () -> types.getChildAt(1).findViewById(R.id.tv_message_tip).getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, types.getChildAt(0).findViewById(R.id.tv_message_tip).getVisibility());
        // Deleting one leaves the other.
        ((AdapterView<?>) list.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.delete).performClick();
        waitFor("the list after the delete", () -> !rows(list).contains("配送时间调整") && rows(list).contains("账户安全提醒"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Db.find("messages", "id", 2));

        // iv_right opens the quiet-hours settings, which load the seed's 22:00 to 07:00.
        Activity settings = open(click(center, R.id.iv_right));
        waitFor("the quiet hours", () -> "22:00".equals(text(settings, R.id.tv_sync_starttime)));
        assertEquals("07:00", text(settings, R.id.tv_sync_endtime));
        tap(settings, R.id.iv_donot_distrurb);
        waitFor("quiet mode on", () -> "开启免打扰模式成功".equals(ShadowToast.getTextOfLatestToast()));
        tap(settings, R.id.ll_sync_time);
        // The user turns the two wheels to 23:00 and 06:00 and confirms.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) popup.findViewById(R.id.wv_set_starttime)).setCurrentItem(23);
        ((WheelView) popup.findViewById(R.id.wv_set_endtime)).setCurrentItem(6);
        popup.findViewById(R.id.tv_confirm_set).performClick();
        waitFor("the quiet hours saved", () -> "设置免打扰时间段成功".equals(ShadowToast.getTextOfLatestToast()));
        // Opened again, the screen shows what was saved.
        Activity again = open(new Intent(center, settings.getClass()));
        waitFor("the saved quiet hours", () -> "23:00".equals(text(again, R.id.tv_sync_starttime)));
        assertEquals("06:00", text(again, R.id.tv_sync_endtime));
        assertEquals("1", again.findViewById(R.id.iv_donot_distrurb).getTag());
    }

    @Test
    public void j17_aReusedRowDeletesTheNoticeItShows() {
        login();
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class)
                .putExtra("message_type", "1").putExtra("message_type_name", "通知公告"));
        waitFor("the notices", () -> rows(list).contains("账户安全提醒"));
        // A scrolled list hands the row made for the first notice to the second one.
        ListView notices = list.findViewById(R.id.list);
        // The header views come first in the adapter, so this is the first notice's position.
        int first = notices.getHeaderViewsCount();
        View row = notices.getAdapter().getView(first, null, notices);
        // The row made for the first notice is passed back as convertView for the second. Its
        // delete button must then remove notice 3 and leave notice 2, so the button acts on the
        // notice the row shows now.
        notices.getAdapter().getView(first + 1, row, notices).findViewById(R.id.delete).performClick();
        waitFor("the delete", () -> Db.find("messages", "id", 3) == null);
        assertTrue(Db.find("messages", "id", 2) != null);
    }

    @Test
    public void j18_addressIsAddedMadeDefaultEditedDeletedAndOffered() {
        login();
        Activity addresses = open(click(mineTab(), R.id.fm_ll_address));
        // A row joins area, building and room with two spaces. The delivery point is shown in the
        // list too.
        waitFor("the address list", () -> rows(addresses).contains("东区  东1栋  101室"));
        assertTrue(rows(addresses).contains("配送点：八达大学"));

        // A new address: dormitory area, building, room and receiver (the account's mobile).
        Intent addIntent = click(addresses, R.id.iv_right);
        // The form's area and building are picked in area screens, and room and receiver are
        // typed.
        FragmentActivity add = open(addIntent);
        choose(add, R.id.btn_builddingarea, "西区");
        choose(add, R.id.btn_buildding, "西1栋");
        ((EditText) add.findViewById(R.id.address)).setText("202室");
        ((EditText) add.findViewById(R.id.name)).setText("小九");
        tap(add, R.id.btn_ok);
        waitFor("the save", add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The form's result is handed back, which makes the address list reload with the new
        // address.
        shadowOf(addresses).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitFor("the new address", () -> rows(addresses).contains("西区  西1栋  202室"));
        // The wait for the new default below reads this same object found here.
        JsonObject added = Db.find("addresses", "address", "202室");
        assertEquals("小九", added.get("accept_name").getAsString());

        // It becomes the default, is edited, then deleted.
        tap(addressRow(addresses, "西区  西1栋  202室"), R.id.ia_tv_default);
        waitFor("the new default", () -> added.get("is_default").getAsBoolean());
        // Making the new address the default clears the flag on the seed's address 1.
        assertTrue(!Db.find("addresses", "id", 1).get("is_default").getAsBoolean());
        Intent editIntent = click(addressRow(addresses, "西区  西1栋  202室"), R.id.ia_tv_compile);
        FragmentActivity edit = open(editIntent);
        assertEquals("小九", ((EditText) edit.findViewById(R.id.name)).getText().toString());
        ((EditText) edit.findViewById(R.id.address)).setText("203室");
        tap(edit, R.id.btn_ok);
        waitFor("the edit", edit::isFinishing);
        shadowOf(addresses).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor("the edited address", () -> rows(addresses).contains("西区  西1栋  203室"));
        tap(addressRow(addresses, "西区  西1栋  203室"), R.id.ia_tv_del);
        // The delete asks for a confirming dialog first; the address is removed only after its OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.dm_btn_ok).performClick();
        waitFor("the delete", () -> !rows(addresses).contains("西区  西1栋  203室"));
        assertEquals(null, Db.find("addresses", "id", added.get("id").getAsInt()));

        // Confirming an order offers the addresses: the shop's picker and the order's picker.
        Activity pick = open(new Intent(addresses, ChooseAddressActy.class));
        AdapterView<?> offered = pick.findViewById(R.id.aac_lv_listView);
        // After the delete only the seed address is left, so exactly one row is offered.
        waitFor("the offered addresses", () -> offered.getChildCount() == 1);
        offered.performItemClick(offered.getChildAt(0), 0, 0);
        // Picking it ends the picker with UPDATE_ADDRESS_OK and the address as the bean extra.
        assertEquals(ChooseAddressActy.UPDATE_ADDRESS_OK, shadowOf(pick).getResultCode());
        assertEquals("101室", ((AddressItem) shadowOf(pick).getResultIntent().getSerializableExtra("bean")).getAddress());
        Activity choose = open(new Intent(addresses, ChooseAddressActivity.class));
        ListView ship = choose.findViewById(R.id.list);
        // The list must hold rows beyond its headers and footers and be done loading, or the item
        // click below could fall on a header.
        waitFor("the delivery addresses", () -> ship.getCount() > ship.getHeaderViewsCount() + ship.getFooterViewsCount()
                && loaded(ship));
        int first = ship.getHeaderViewsCount();
        // The position passed counts the header views, as a real tap on the first address would.
        ship.performItemClick(ship.getAdapter().getView(first, null, ship), first, first);
        assertEquals("101室", ((AddressItem) shadowOf(choose).getResultIntent().getSerializableExtra("bean")).getAddress());
        Activity pickUp = open(new Intent(addresses, ChooseAddressActivity.class));
        // The pickup tab with OK returns a bean that is not a stored address: id 0 and the pickup
        // area name.
        tap(pickUp, R.id.tab_pickup);
        tap(pickUp, R.id.btn_ok);
        AddressItem pickup = (AddressItem) shadowOf(pickUp).getResultIntent().getSerializableExtra("bean");
        assertEquals("到店自提", pickup.getAreaname());
        assertEquals(0, pickup.getId());
    }

    @Test
    public void j18_receiverAndPhoneAreChecked() {
        login();
        FragmentActivity add = open(new Intent(RuntimeEnvironment.getApplication(), AddMyAddressActy.class));
        // With an empty form, the first check to fail is the building area.
        tap(add, R.id.btn_ok);
        assertEquals(add.getString(R.string.choosearea_bulidingarea), ShadowToast.getTextOfLatestToast());
        choose(add, R.id.btn_builddingarea, "东区");
        choose(add, R.id.btn_buildding, "东1栋");
        ((EditText) add.findViewById(R.id.address)).setText("102室");
        ((EditText) add.findViewById(R.id.name)).setText("");
        tap(add, R.id.btn_ok);
        assertEquals(add.getString(R.string.tip_fill_address_name), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.name)).setText("小八");
        ((EditText) add.findViewById(R.id.mobile)).setText("1380000");
        tap(add, R.id.btn_ok);
        assertEquals(add.getString(R.string.txt_tips_phone), ShadowToast.getTextOfLatestToast());
        // Another mobile than the account's needs its code; a wrong one is refused by the server.
        ((EditText) add.findViewById(R.id.mobile)).setText("13900000009");
        // The code field appears as soon as a mobile other than the account's is typed, before any
        // tap.
        assertEquals(View.VISIBLE, add.findViewById(R.id.code_layout).getVisibility());
        ((EditText) add.findViewById(R.id.code)).setText("000000");
        tap(add, R.id.btn_ok);
        // The server refuses the wrong code, and the Db still holds only the seed's one address.
        waitFor("the refusal", () -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Db.list("addresses").size());
    }

    /** The row of the coupon list whose name is the given one. */
    private static View couponRow(Activity coupons, String name) {
        // Only rows laid out as children are searched, so the coupon must be on screen. Otherwise
        // the test fails with an AssertionError.
        ViewGroup list = coupons.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.name);
            if (shown != null && name.equals(shown.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no coupon " + name);
    }

    /** The row of the address list that shows the given address. */
    private static View addressRow(Activity addresses, String address) {
        // As with couponRow, only laid-out rows are searched, matched by their address text.
        ViewGroup list = addresses.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.ia_tv_address);
            if (shown != null && address.equals(shown.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + address);
    }

    /** Taps an area row of the address form and picks the named entry in the area screen. */
    private static void choose(FragmentActivity form, int row, String name) {
        // The form's row asks for an area screen, which is opened and waited on until its list has
        // rows.
        Intent pick = click(form, row);
        Activity areas = open(pick);
        AdapterView<?> list = areas.findViewById(R.id.list);
        waitFor("the areas", () -> list.getChildCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((DormitoryInfoItem) list.getAdapter().getItem(i)).getArea_name())) {
                // Clicking the matching entry sets the area screen's result. That result is then
                // handed back to the form, and the form needs the 100 ms run to take it in.
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        shadowOf(form).receiveResult(pick, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        run(100);
    }

    // ---- helpers ----

    /**
     * Signs the seed user in afresh: JobTest.signIn waits for a logged-in state, which a previous
     * test's login (the app's settings outlive a test) already shows, so that login is ended first.
     */
    private static void login() {
        B2CMainApplication.getInstance().signOutRemoveUserInfo();
        chooseSchool();
        signIn();
    }

    private static JsonObject user() {
        return Db.find("users", "user_id", "10001");
    }

    /** The next activity the app asked to start (waiting for it). */
    private static Intent started() {
        Intent[] intent = new Intent[1];
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started intent
        // is returned once. The array lets the lambda hand it out.
        waitFor("an activity to start", () -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    private static <T extends Activity> T open(Intent intent) {
        T a = start(intent);
        // The 1000 ms run lets the new screen's posts and first answers arrive before the caller
        // checks it.
        run(1000);
        return a;
    }

    private static Intent click(Activity a, int id) {
        // The decor view is searched, so an id anywhere in the window is found.
        return click(a.getWindow().getDecorView(), id);
    }

    private static Intent click(View in, int id) {
        tap(in, id);
        // If the tap starts nothing, started fails after waitFor's minute.
        return started();
    }

    /** A tap, then the app's messages (ButterKnife takes a second tap only after its own post). */
    private static void tap(Activity a, int id) {
        tap(a.getWindow().getDecorView(), id);
    }

    private static void tap(View in, int id) {
        in.findViewById(id).performClick();
        // The 100 ms run delivers what the tap posted, so a following tap on the same screen is
        // taken.
        run(100);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts shown in the screen's lists (every visible list row's text views). */
    private static List<String> rows(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), false, out);
        return out;
    }

    private static void collect(View v, boolean inList, List<String> out) {
        // A hidden view and everything under it is left out, as it is not shown.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts count only inside a list view, and empty ones are skipped, so headings and buttons
        // outside the lists are not collected.
        if (inList && v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Once any ancestor is an AdapterView, every view below it counts as in a list.
                collect(((ViewGroup) v).getChildAt(i), inList || v instanceof AdapterView, out);
            }
        }
    }
}
