/*
 * Drives the night-store and group-buying screens end to end under Robolectric against the stub
 * server's tables in Db. Each test chooses a school and signs in, then taps views and list items,
 * and checks both the texts the screens show and the server rows the answers changed: orders, the
 * user's balance and stock. After each step, the screen the app asked for is taken from the
 * application's queue of started intents and built from that intent, so its extras are the ones
 * the app set. Taps and item clicks step the main looper with run, so that posted work and stub
 * answers land before the next read.
 */
package com.norvoto.sale.starter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.base.database.GrdDBData;
import com.norvoto.sale.starter.patch.ui.MainTabActivity;
import com.norvoto.sale.starter.patch.ui.exchangerresult.ExchangerResultActivity;
import com.norvoto.sale.starter.patch.ui.grd.GrdGoodsDetalActivity;
import com.norvoto.sale.starter.patch.ui.grd.GrdGoodsListActivity;
import com.norvoto.sale.starter.patch.ui.grd.GrdMainActivity;
import com.norvoto.sale.starter.patch.ui.grd.GrdMainTabActivity;
import com.norvoto.sale.starter.patch.ui.grd.GrdShoppingActivity;
import com.norvoto.sale.starter.patch.ui.home.HomeActivity;
import com.norvoto.sale.starter.patch.ui.home.night.acty.NightBuildingActy;
import com.norvoto.sale.starter.patch.ui.home.night.acty.NightBundleGoodsAct;
import com.norvoto.sale.starter.patch.ui.home.night.acty.NightBundleGoodsListAct;
import com.norvoto.sale.starter.patch.ui.home.night.acty.NightOrderConfirmActivity;
import com.norvoto.sale.starter.patch.ui.home.night.acty.NightOrderGoodsListActivity;
import com.norvoto.sale.starter.patch.ui.home.night.acty.NightStoreGoodsActivity;
import com.norvoto.sale.starter.patch.ui.home.night.acty.NightStoreListAct;
import com.norvoto.sale.starter.patch.ui.home.night.bean.StoreListItem;
import com.norvoto.sale.starter.patch.ui.home.night.bean.StoreListItems;
import com.norvoto.sale.starter.patch.ui.mine.address.acty.AddMyAddressActy;
import com.norvoto.sale.starter.patch.ui.order.GrdOrderConfirmActivity;
import com.norvoto.sale.starter.patch.ui.order.NightStoreOrderConfirmActivity;
import com.norvoto.sale.starter.patch.ui.webview.HelpActivity;
import com.norvoto.sale.starter.patch.ui.widget.gridpasswordview.GridPasswordView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs J21 (the night store) and J33 (group buying). A tall screen, so that the goods lists lay
 * out every row.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class NightGrdTest extends JobTest {

    @Test
    public void j21_nightStoreFromHome_orderToTheDormitory() {
        chooseSchool();
        signIn();
        // The home's 夜8: the user's default address is in 东1栋, which two stores serve.
        GridView actions = home().findViewById(R.id.home_action_grid);
        // waitFor polls until the stub's answer fills the grid; items are found by their shown
        // texts, so the item must be laid out.
        waitFor("the home's actions", () -> texts(actions).contains("夜8"));
        clickItem(actions, "夜8");
        // The home's item opens the store list directly, titled with the building of the user's
        // default address.
        NightStoreListAct stores = started();
        assertEquals("东1栋", text(stores, R.id.mid_title));
        ListView storeRows = list(stores);
        assertTrue(texts(storeRows).containsAll(Arrays.asList("东1栋夜猫店", "东1栋宵夜铺")));
        clickItem(storeRows, "东1栋夜猫店");

        // Six laid-out cells mean the store's answer has arrived; the 酸奶 cell carries the sold-out
        // mark and takes no part in the order.
        NightStoreGoodsActivity shop = started();
        GridView goods = shop.findViewById(R.id.grid);
        waitFor("the goods", () -> goods.getChildCount() == 6);
        assertEquals("八达大学 东区 东1栋", text(shop, R.id.location));
        assertEquals("20点至2点营业", text(shop, R.id.notice_content));
        assertTrue(texts(rowWithText(goods, "酸奶")).contains("卖完了"));
        // The notice opens a dialog with the store's full notice. It is dismissed so that later
        // shownDialog calls don't see a stale dialog.
        tap(shop.findViewById(R.id.notice_show));
        assertTrue(texts(shownDialog().getWindow().getDecorView()).contains("每晚20点至次日2点送到宿舍门口"));
        shownDialog().dismiss();
        // Each tapCell adds one of the goods, so two colas and one bread make the badge's 3.
        tapCell(goods, "可乐");
        tapCell(goods, "可乐");
        tapCell(goods, "面包");
        // run(2000) lets the badge and the amount update before they are read.
        run(2000);
        assertEquals("3", text(shop, R.id.tv_left_badge));
        assertEquals("￥11.0", text(shop, R.id.amount_num_txt));

        // The dormitory's room and phone; the balance pays it all, after the pay password.
        tap(shop.findViewById(R.id.buy_submit_btn));
        // The confirm page repeats the goods total with two decimals, and the store's full
        // location as the address area.
        NightStoreOrderConfirmActivity confirm = started();
        assertEquals("11.00", text(confirm, R.id.aof_goods_total_price));
        assertEquals("八达大学 东区 东1栋", text(confirm, R.id.add_address_curAreaName));
        ((EditText) confirm.findViewById(R.id.room)).setText("301");
        ((EditText) confirm.findViewById(R.id.mobile)).setText("13800000001");
        tap(confirm.findViewById(R.id.confirm_order_btn));
        // The count of night orders is taken now, just before paying, so the check below holds
        // whatever night orders Db already has.
        int before = Db.where("orders", "_kind", "night").size();
        payPassword(confirm, "123456");
        waitFor("the order", () -> Db.where("orders", "_kind", "night").size() == before + 1);
        JsonObject order = newest("night");
        // The balance of 100 covers the 11.0 in full and leaves 89.0. The two colas (goods 2011)
        // bought bring its stock to 18.
        assertEquals("11.0", order.get("real_amount").getAsString());
        // lines sorts the entries, so the server's order of goodsList doesn't matter here.
        assertEquals("[可乐 x2, 面包 x1]", lines(order, "goods_name"));
        // The typed room number is stored as the order's address, and the area with the building
        // as area_name.
        assertEquals("301", order.getAsJsonObject("_detail").getAsJsonObject("info").get("address").getAsString());
        assertEquals("东区东1栋", order.getAsJsonObject("_detail").getAsJsonObject("info").get("area_name").getAsString());
        assertEquals(89.0, Db.find("users", "user_id", "10001").get("balance").getAsDouble(), 0);
        assertEquals(18, Db.find("night_goods", "id", "2011").get("stock").getAsInt());
        // A fully paid order leads to the result screen.
        assertEquals(ExchangerResultActivity.class.getName(), nextIntent().getComponent().getClassName());
        // It shows in my orders, among the night ones.
        ListView orders = list(orderTab(open(new Intent("com.norvoto.sale.starter.action.MAIN_TAB")), MainTabActivity.TAB_ORDER));
        // The order row joins the goods count and the paid amount into one text; its other texts
        // carry 夜8 and 待收货.
        waitFor("my orders", () -> texts(orders).contains("夜8"));
        assertTrue(texts(rowWithText(orders, "共3件商品 实付金额: 11.0")).containsAll(Arrays.asList("夜8", "待收货")));
    }

    @Test
    public void j21_bundles_confirmShowsTheGoodsAndAWrongPayPasswordIsRefused() {
        chooseSchool();
        signIn();
        // The bundle screens: the store list as the building screen opens it for two stores.
        Activity list = start(storeListIntent(NightBundleGoodsListAct.class));
        // The store item on the bundle list opens the bundle screen. It is kept, so that the test
        // can pause, stop and destroy it at its end.
        clickItem(list(list), "东1栋夜猫店");
        ActivityController<NightBundleGoodsAct> page = kept(nextIntent());
        NightBundleGoodsAct bundles = page.get();
        assertEquals("东1栋夜猫店", text(bundles, R.id.mid_title));
        assertEquals("20点至2点营业", text(bundles, R.id.tv_night_desc));
        tap(bundles.findViewById(R.id.ll_night_desc_lay));
        assertEquals("每晚20点至次日2点送到宿舍门口", ((TextView) shownDialog().findViewById(R.id.tv_store_desc)).getText().toString());
        shownDialog().dismiss();
        // Page 0 of the pager lists single goods and page 1 the bundles. Both are read after kept
        // has waited for the store's answer.
        ListView singles = fragmentList(bundles, 0);
        ListView sets = fragmentList(bundles, 1);
        waitFor("the goods and bundles", () -> texts(singles).contains("酸奶") && texts(sets).contains("夜宵双人餐"));
        // On this screen the sold-out mark reads 卖光了, not the 卖完了 of the goods grid.
        assertTrue(texts(rowWithText(singles, "酸奶")).contains("卖光了"));
        // One each of four single goods plus one bundle make the five items of ￥26.5.
        for (String name : Arrays.asList("可乐", "泡面", "火腿肠", "面包")) {
            tap(rowWithText(singles, name).findViewById(R.id.add));
        }
        tap(rowWithText(sets, "夜宵双人餐").findViewById(R.id.add));
        run(1000);
        assertEquals("￥26.5", text(bundles, R.id.amount_num_txt));
        // A bundle's row shows what is in it.
        clickItem(sets, "夜宵双人餐");
        waitFor("the bundle's goods", () -> shownDialog() != null && texts(shownDialog().getWindow().getDecorView()).contains("*2"));
        assertTrue(texts(shownDialog().getWindow().getDecorView()).containsAll(Arrays.asList("泡面", "可乐", "*1")));
        shownDialog().dismiss();

        tap(bundles.findViewById(R.id.buy_submit_btn));
        // Five items at 26.5 with the balance covering all of it: the balance use reads 26.5 and
        // ￥0.0 is left to pay.
        NightOrderConfirmActivity confirm = started();
        assertEquals("共5件", text(confirm, R.id.anoc_tv_productsNum));
        assertEquals("26.5元", text(confirm, R.id.anoc_tv_amount));
        assertEquals("东区东1栋101室", text(confirm, R.id.address));
        assertEquals("使用26.5元", text(confirm, R.id.aof_tv_use));
        assertEquals("￥0.0", text(confirm, R.id.anoc_tv_needToPay));
        // More than four goods: the arrow lists them all, and a bundle there shows its goods.
        tap(confirm.findViewById(R.id.anoc_iv_change2));
        NightOrderGoodsListActivity goods = started();
        ListView rows = goods.findViewById(R.id.lv_night_goods_bundle);
        // All five ordered entries are listed, the bundle counted as one row.
        assertEquals(5, rows.getAdapter().getCount());
        clickItem(rows, "夜宵双人餐");
        waitFor("the ordered bundle's goods", () -> shownDialog() != null && texts(shownDialog().getWindow().getDecorView()).contains("泡面"));

        // A wrong pay password is refused, and nothing is ordered; the right one places the order.
        int before = Db.where("orders", "_kind", "night").size();
        tap(confirm.findViewById(R.id.confirm_order_night_btn));
        payPassword(confirm, "654321");
        waitFor("the refusal", () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the confirm page asks for the pay password again by itself. That
        // request is consumed here and its screen is opened to check its title. The count then
        // shows that no order was made.
        assertEquals("请输入支付密码", text(open(shadowOf(confirm).getNextStartedActivityForResult().intent), R.id.dialog_title));
        assertEquals(before, Db.where("orders", "_kind", "night").size());
        // A second tap asks anew, and the right password places the order.
        tap(confirm.findViewById(R.id.confirm_order_night_btn));
        payPassword(confirm, "123456");
        waitFor("the order", () -> Db.where("orders", "_kind", "night").size() == before + 1);
        JsonObject order = newest("night");
        assertEquals("26.5", order.get("real_amount").getAsString());
        // The bundle is one line among the four single goods. 100 − 26.5 leaves 73.5, and bundle
        // 2101 is down to 4 after the one sold.
        assertEquals("[可乐 x1, 夜宵双人餐 x1, 泡面 x1, 火腿肠 x1, 面包 x1]", lines(order, "goods_name"));
        assertEquals(73.5, Db.find("users", "user_id", "10001").get("balance").getAsDouble(), 0);
        assertEquals(4, Db.find("night_bundles", "id", "2101").get("stock").getAsInt());
        // Closing the kept controller ends the screen, so its pages don't outlive the test.
        page.pause().stop().destroy();
    }

    @Test
    public void j21_bundles_theAmountOfCentPricesIsTheirSum() {
        chooseSchool();
        signIn();
        // Cola's price is given cents on the server before the screen loads, so the list shows
        // 2.35.
        Db.find("night_goods", "id", "2011").addProperty("sell_price", 2.35);
        Activity list = start(storeListIntent(NightBundleGoodsListAct.class));
        clickItem(list(list), "东1栋夜猫店");
        ActivityController<NightBundleGoodsAct> page = kept(nextIntent());
        NightBundleGoodsAct bundles = page.get();
        ListView singles = fragmentList(bundles, 0);
        waitFor("the goods", () -> texts(singles).contains("可乐"));
        tap(rowWithText(singles, "可乐").findViewById(R.id.add));
        run(1000);
        tap(rowWithText(singles, "可乐").findViewById(R.id.add));
        run(1000);
        // Two colas at 2.35 must read ￥4.7, and with one taken off it must read ￥2.35 again.
        assertEquals("￥4.7", text(bundles, R.id.amount_num_txt));
        tap(rowWithText(singles, "可乐").findViewById(R.id.reduce));
        assertEquals("￥2.35", text(bundles, R.id.amount_num_txt));
        page.pause().stop().destroy();
    }

    @Test
    public void nightStore_aSleepingStoreAnEmptyCartTooFewLeftAndNoAddressAreRefused() {
        chooseSchool();
        signIn();
        // The building screen, as the home opens it: 西1栋's only store sleeps.
        NightBuildingActy buildings = start(new Intent(RuntimeEnvironment.getApplication(), NightBuildingActy.class)
                .putExtra("area_id", "11").putExtra("org_id", "1").putExtra("title", "夜8"));
        // The left list holds the areas and the grid holds the buildings. A building's cell also
        // names its stores, joined by 、.
        ListView areas = buildings.findViewById(R.id.leftList);
        GridView grid = buildings.findViewById(R.id.list);
        waitFor("the buildings", () -> texts(grid).contains("东1栋"));
        assertEquals(Arrays.asList("东区", "西区"), texts(areas));
        assertEquals(Arrays.asList("东1栋", "东1栋夜猫店、东1栋宵夜铺"), texts(grid));
        clickItem(areas, "西区");
        waitFor("西区's buildings", () -> texts(grid).contains("西1栋"));
        // 西1栋 has a single store, so its cell opens that store's goods straight away, with no
        // store list in between.
        clickItem(grid, "西1栋");
        NightStoreGoodsActivity asleep = started();
        GridView asleepGoods = asleep.findViewById(R.id.grid);
        waitFor("its goods", () -> asleepGoods.getChildCount() == 1);
        // A sleeping store hides the buy button and shows its sleep mark. Tapping a goods adds
        // nothing, and the cell shows 酣睡中 and 0/10.
        assertEquals(View.GONE, asleep.findViewById(R.id.buy_submit_btn).getVisibility());
        assertEquals(View.VISIBLE, asleep.findViewById(R.id.night_store_zzz).getVisibility());
        tapCell(asleepGoods, "矿泉水");
        assertTrue(texts(asleepGoods).containsAll(Arrays.asList("酣睡中", "0/10")));

        // An open store: nothing chosen, then more than is left, then it falls asleep meanwhile.
        clickItem(areas, "东区");
        waitFor("东区's buildings", () -> texts(grid).contains("东1栋"));
        // 东1栋 has two stores, so its cell opens the store list first.
        clickItem(grid, "东1栋");
        clickItem(list(started()), "东1栋夜猫店");
        NightStoreGoodsActivity shop = started();
        GridView goods = shop.findViewById(R.id.grid);
        waitFor("the goods", () -> goods.getChildCount() == 6);
        // Submitting with nothing chosen is refused with the no-goods toast.
        tap(shop.findViewById(R.id.buy_submit_btn));
        assertEquals(shop.getString(R.string.txt_tips_no_goods), ShadowToast.getTextOfLatestToast());
        // 薯片 has one left: the second tap is refused with the short-inventory toast, and the cell
        // stays at 1/1.
        tapCell(goods, "薯片");
        tapCell(goods, "薯片");
        assertEquals(shop.getString(R.string.in_a_short_inventory), ShadowToast.getTextOfLatestToast());
        assertTrue(texts(rowWithText(goods, "薯片")).contains("1/1"));
        // Only the server's row changes while the shop screen stays loaded. The refusal toast
        // comes after the submit, and nextStarted finds no screen queued.
        Db.find("night_stores", "store_id", 201).addProperty("status_name", "Sleeping");
        tap(shop.findViewById(R.id.buy_submit_btn));
        waitFor("the refusal", () -> "店长休息中，暂不接单".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());

        // A user without an address is asked to add one for the building.
        Db.find("night_stores", "store_id", 201).addProperty("status_name", "Opening");
        // The user's address row is removed from the server, so the bundle screen finds none.
        Db.list("addresses").remove(Db.find("addresses", "_user_id", "10001"));
        // open lets the shop screens behind settle before the list starts.
        clickItem(list(open(storeListIntent(NightBundleGoodsListAct.class))), "东1栋夜猫店");
        ActivityController<NightBundleGoodsAct> page = kept(nextIntent());
        ListView singles = fragmentList(page.get(), 0);
        waitFor("the goods", () -> texts(singles).contains("可乐"));
        tap(page.get().findViewById(R.id.buy_submit_btn));
        // The bundle screen's empty-cart refusal is this literal text, not the shop's resource
        // string.
        assertEquals("您还没有挑选商品呢！", ShadowToast.getTextOfLatestToast());
        tap(rowWithText(singles, "可乐").findViewById(R.id.add));
        run(1000);
        tap(page.get().findViewById(R.id.buy_submit_btn));
        // With goods chosen but no address, submitting shows a prompt dialog instead of the
        // confirm page.
        waitFor("the address prompt", () -> shownDialog() != null && texts(shownDialog().getWindow().getDecorView()).contains("请先添加收货地址"));
        // The dialog's dod_tv_cancel button opens the add-address screen. It carries the building
        // id that storeListIntent passed as the int 110101, read back here as the string "110101".
        tap(shownDialog().findViewById(R.id.dod_tv_cancel));
        Intent add = nextIntent();
        assertEquals(AddMyAddressActy.class.getName(), add.getComponent().getClassName());
        assertEquals("110101", add.getStringExtra("building_id"));
        page.pause().stop().destroy();
    }

    @Test
    public void nightStore_aStoreWithoutAStatusIsStillListed() {
        chooseSchool();
        signIn();
        // The server's data lacks 东1栋宵夜铺's status: the list shows both stores all the same.
        Db.find("night_stores", "store_id", 202).remove("status_name");
        // Only the store list screen is started: building its rows must not fail on the missing
        // status.
        ListView stores = list(start(storeListIntent(NightStoreListAct.class)));
        assertTrue(texts(stores).containsAll(Arrays.asList("东1栋夜猫店", "东1栋宵夜铺")));
    }

    /** The store list screen's intent as the building screen builds it for 东1栋's two stores. */
    private static Intent storeListIntent(Class<? extends Activity> screen) {
        // Every night_stores row of Db is parsed into StoreListItem by Gson, and the first two are
        // kept. The tests expect these to be 东1栋夜猫店 and 东1栋宵夜铺, so reordering the table changes
        // what the screens list.
        List<StoreListItem> two = new Gson().fromJson(Db.list("night_stores"), new TypeToken<List<StoreListItem>>() {
        }.getType());
        StoreListItems items = new StoreListItems();
        items.setStoreListItems(two.subList(0, 2));
        // building_id and area_id go in as ints and the names as strings; the chosen stores travel
        // in the items extra.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("building_name", "东1栋")
                .putExtra("building_id", 110101).putExtra("area_id", 1101).putExtra("area_name", "东区").putExtra("items", items);
    }

    // ---------------------------------------------------------------------------------------------
    // J33 group buying

    @Test
    public void j33_groupBuying_fromTheHomeToAnOrder() {
        chooseSchool();
        signIn();
        // The cart is emptied first, so that the total of 158.0 below counts only this test's
        // goods.
        emptyGrdCart();
        home();
        GrdMainTabActivity tabs = open(new Intent(RuntimeEnvironment.getApplication(), GrdMainTabActivity.class).putExtra("title", "苏宁易购"));
        // The tab host's current tab holds the main screen's content intent; open builds that
        // screen from it, as the tab host would.
        GrdMainActivity main = open(Shadow.<ShadowTabHost.ShadowTabSpec>extract(shadowOf(tabs.getTabHost()).getCurrentTabSpec()).getContentAsIntent());
        GridView categories = main.findViewById(R.id.lay_type_content);
        waitFor("the categories", () -> texts(categories).contains("家用电器"));
        assertEquals("团购", text(main, R.id.mid_title));
        // the ads come in their own answer
        waitFor("the ads", () -> ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("手机数码", "家用电器"), texts(categories));
        waitFor("the best sellers", () -> texts(list(main)).containsAll(Arrays.asList("蓝牙耳机", "充电宝")));

        // A category, its goods by sales; one of each into the cart from their pages.
        tap(rowWithText(categories, "手机数码"));
        GrdGoodsListActivity goods = started();
        waitFor("the category's goods", () -> texts(list(goods)).contains("蓝牙耳机"));
        assertEquals("手机数码", text(goods, R.id.mid_title));
        for (String name : Arrays.asList("充电宝", "蓝牙耳机")) {
            aMomentLater();
            clickItem(list(goods), name);
            GrdGoodsDetalActivity detail = started();
            tap(detail.findViewById(R.id.buy_onekey_btn));
            run(2000);
        }
        tap(goods.findViewById(R.id.buy_goShop_btn));
        GrdShoppingActivity cart = started();
        ListView lines = cart.findViewById(R.id.as_lv_products);
        waitFor("the cart", () -> lines.getChildCount() == 2);
        // ￥158.0 is one headphone at 99.0 (its price on the confirm page) plus one power bank at
        // 59.0.
        assertEquals("￥158.0", text(cart, R.id.as_tv_amount));
        // Swipe a line to delete it; change the other's quantity.
        swipeLeft(lines, rowWithText(lines, "充电宝"));
        // The swipe uncovers the row's menu: the row's second child holds the menu, and its first
        // child is tapped. Tapping dm_btn_cancel in the dialog that follows leaves only the
        // headphones.
        tap(((ViewGroup) ((ViewGroup) rowWithText(lines, "充电宝")).getChildAt(1)).getChildAt(0));
        tap(shownDialog().findViewById(R.id.dm_btn_cancel));
        run(100);
        assertEquals(Arrays.asList("蓝牙耳机"), cartNames(lines));
        // One more headphone makes 2 × 99.0 = ￥198.0.
        tap(rowWithText(lines, "蓝牙耳机").findViewById(R.id.icp_iv_add));
        run(1500);
        assertEquals("￥198.0", text(cart, R.id.as_tv_amount));

        // The order: invoice, the pay ways with the instalment plans for what the balance leaves.
        tap(cart.findViewById(R.id.buy_submit_btn));
        GrdOrderConfirmActivity confirm = started();
        assertEquals("收货人：小八      13800000001", text(confirm, R.id.aof_tv_name));
        assertTrue(texts(confirm.getWindow().getDecorView()).containsAll(Arrays.asList("蓝牙耳机", "x2", "￥99.0")));
        // The balance of 100 goes first, leaving 198.0 − 100 = 98.00 to pay.
        assertEquals("98.00", text(confirm, R.id.aof_tv_needToPay));
        tap(confirm.findViewById(R.id.invoice_type_label_tv));
        // The invoice choice opens a dialog; its list is found by type.
        ListView invoices = find(shownDialog().getWindow().getDecorView(), ListView.class);
        clickItem(invoices, "个人发票");
        assertEquals("个人发票", text(confirm, R.id.invoice_type_label_tv));
        // The other-payment row shows the pay styles. Choosing instalments shows the plans for the
        // 98.00 left: 3 of 32.67 (98 / 3 = 32.666…) and 6 of 16.33 (98 / 6 = 16.333…).
        tap(confirm.findViewById(R.id.ll_order_other_payment));
        ListView pays = confirm.findViewById(R.id.aof_lv_payStyle);
        clickItem(pays, "分期付款");
        waitFor("the instalments", () -> texts(rowWithText(pays, "分期付款")).containsAll(Arrays.asList("3", "32.67", "6", "16.33")));
        // The 支付宝 item is chosen for what the balance leaves, and the order is confirmed with the
        // pay password.
        clickItem(pays, "支付宝");
        tap(confirm.findViewById(R.id.confirm_order_btn));
        payPassword(confirm, "123456");
        waitFor("the order", () -> Db.where("orders", "_kind", "grd").size() == 1);
        JsonObject order = newest("grd");
        assertEquals("[蓝牙耳机 x2]", lines(order, "goodName"));
        assertEquals("198.0", order.get("real_amount").getAsString());
        // The invoice choice is stored in the order's detail info.
        assertEquals("个人发票", order.getAsJsonObject("_detail").getAsJsonObject("info").getAsJsonObject("invoice").get("invoiceTypeName").getAsString());
        // The balance paid 100; Alipay's stand-in leaves the rest unpaid.
        assertEquals("未支付", order.get("statusName").getAsString());
        // All 100 of the balance was spent, and goods 501, the headphones, has 8 left after the
        // two sold.
        assertEquals(0.0, Db.find("users", "user_id", "10001").get("balance").getAsDouble(), 0);
        assertEquals(8, Db.find("grd_goods", "id", 501).get("store_nums").getAsInt());
        // It shows in the group buying's own order tab.
        ListView orders = list(orderTab(tabs, GrdMainTabActivity.TAB_ORDER));
        // The group-buying order tab lists the order under the title given to the tab host's
        // intent.
        waitFor("the group-buying orders", () -> texts(orders).contains("苏宁易购"));
        assertTrue(texts(rowWithText(orders, "苏宁易购")).containsAll(Arrays.asList("未支付", "共2件商品 实付金额: 198.0")));
    }

    @Test
    public void j33_aPageAddingOneMoreOfACartLineKeepsItsPrice() throws Exception {
        chooseSchool();
        signIn();
        // The cart is emptied first, so that the 198.0 below is only this test's two headphones.
        emptyGrdCart();
        GrdMainTabActivity tabs = open(new Intent(RuntimeEnvironment.getApplication(), GrdMainTabActivity.class).putExtra("title", "苏宁易购"));
        GrdMainActivity main = open(Shadow.<ShadowTabHost.ShadowTabSpec>extract(shadowOf(tabs.getTabHost()).getCurrentTabSpec()).getContentAsIntent());
        GridView categories = main.findViewById(R.id.lay_type_content);
        waitFor("the categories", () -> texts(categories).contains("手机数码"));
        tap(rowWithText(categories, "手机数码"));
        GrdGoodsListActivity goods = started();
        waitFor("the category's goods", () -> texts(list(goods)).contains("蓝牙耳机"));
        aMomentLater();
        clickItem(list(goods), "蓝牙耳机");
        tap(started().findViewById(R.id.buy_onekey_btn));
        run(2000);
        // A page adds one more of it through the bridge; back on the list both count at its price.
        WebView web = open(new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class)).findViewById(R.id.web);
        // The bridge call is a JSON object naming callNativeWithInfo. Its single argument is the
        // info object as a string, and info's data is itself a JSON string with goods 501 and a
        // quantity of 1.
        JSONObject info = new JSONObject().put("tag", "AddSNGoodsToCart").put("data", "{\"goods_id\":\"501\",\"goods_qty\":\"1\"}");
        JSONObject call = new JSONObject().put("method", "callNativeWithInfo").put("args", new JSONArray().put(info.toString()));
        // The message, prefixed with WebViewObject:, is handed to the page's chrome client, as a
        // page's prompt would hand it; the result's handler ignores any reply.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, shadowOf(web).getLastLoadedUrl(), "WebViewObject:" + call, "", new JsPromptResult(r -> { }));
        run(500);
        // Reopening the list from its own intent reads the cart anew: 2 × 99.0 = ￥198.0, so the
        // added one took the cart line's price.
        assertEquals("￥198.0", text(open(goods.getIntent()), R.id.amount_num_txt));
    }

    /** A banner's link takes the signed-in user's id and token only to the shop's own pages. */
    @Test
    public void j33_aBannerTakesTheUserOnlyToTheShopsOwnPages() {
        chooseSchool();
        signIn();
        // Ad 1 points to a page under the server's own base URL, and ad 2 to an outside page.
        Db.find("grd_ads", "id", 1).addProperty("url", FusionCode.Common.REQUEST_SERVER_URL + "api/goSharePage");
        Db.find("grd_ads", "id", 2).addProperty("url", "http://m.partner.example/sale.html");
        GrdMainTabActivity tabs = open(new Intent(RuntimeEnvironment.getApplication(), GrdMainTabActivity.class).putExtra("title", "苏宁易购"));
        GrdMainActivity main = open(Shadow.<ShadowTabHost.ShadowTabSpec>extract(shadowOf(tabs.getTabHost()).getCurrentTabSpec()).getContentAsIntent());
        ViewGroup banners = main.findViewById(R.id.viewPager);
        waitFor("the ads", () -> banners.getChildCount() == 2);
        List<String> links = new ArrayList<>();
        // Each banner tap queues the web screen with its link in the url extra. The banners' order
        // isn't assumed, so both links are gathered first.
        for (int i = 0; i < 2; i++) {
            tap(banners.getChildAt(i));
            links.add(nextIntent().getStringExtra("url"));
        }
        // The outside link must come through unchanged, with nothing added. Removing it also
        // leaves the own link alone in the list.
        assertTrue(links.toString(), links.remove("http://m.partner.example/sale.html"));
        // The own link gains a query that carries verify_code.
        assertTrue(links.get(0), links.get(0).startsWith(FusionCode.Common.REQUEST_SERVER_URL + "api/goSharePage?") && links.get(0).contains("verify_code="));
    }

    @Test
    public void grd_soldOutGoodsItsShareSearchAndAWrongPayPassword() {
        chooseSchool();
        signIn();
        emptyGrdCart();
        home();
        // A category as the home's category grid opens it: its sold-out goods can't be added.
        GrdGoodsListActivity goods = open(new Intent(RuntimeEnvironment.getApplication(), GrdGoodsListActivity.class)
                .putExtra("name", "家用电器").putExtra("whereQuery", "100").putExtra("catagoryId", "2"));
        // waitFor polls until the category's goods list shows 电水壶.
        waitFor("the goods", () -> texts(list(goods)).contains("电水壶"));
        clickItem(list(goods), "电水壶");
        GrdGoodsDetalActivity detail = started();
        // One-key buy on sold-out goods is refused with the short-inventory toast, and the badge
        // stays hidden. The submit then finds an empty cart.
        tap(detail.findViewById(R.id.buy_onekey_btn));
        assertEquals(detail.getString(R.string.in_a_short_inventory), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.tv_left_badge).getVisibility());
        tap(detail.findViewById(R.id.buy_submit_btn));
        assertEquals(detail.getString(R.string.txt_tips_no_goods), ShadowToast.getTextOfLatestToast());
        // the page's share: the share bar, whose copy gives the goods' page
        tap(detail.findViewById(R.id.iv_right));
        // A one-element array lets the lambda hand back the popup it found.
        PopupWindow[] bar = new PopupWindow[1];
        // The popup counts only once it is showing with its copy entry laid out.
        waitFor("the share bar", () -> (bar[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && bar[0].isShowing() && bar[0].getContentView().findViewById(R.id.lay_share_copy) != null);
        tap(bar[0].getContentView().findViewById(R.id.lay_share_copy));
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the goods page link for org 1 and SKU503, goods 503.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/function/goods/dndGoodsDetail.html?orgId=1&partnerSnSku=SKU503&geId=503"));

        // Search: a name finds its goods and is kept in the history; another finds nothing.
        tap(goods.findViewById(R.id.iv_right_search));
        GrdGoodsListActivity search = started();
        EditText key = search.findViewById(R.id.editSearch);
        // Done on the keyboard runs the search; 耳机 finds the headphones.
        key.setText("耳机");
        key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        waitFor("the goods found", () -> texts(list(search)).contains("蓝牙耳机"));
        // A second key finds nothing. With no text to wait for, run(3000) gives its answer time.
        key.setText("冰箱");
        key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        run(3000);
        assertFalse(texts(list(search)).contains("蓝牙耳机"));
        // Clearing the key shows the history: newest first, each entry followed by its delete
        // label, then the clear-all entry.
        key.setText("");
        run(500);
        ListView history = search.findViewById(R.id.history_list);
        assertEquals(Arrays.asList("冰箱", "删除", "耳机", "删除", "清空历史记录"), texts(history));

        // The headphones into the cart and on to the order: a wrong pay password orders nothing.
        clickItem(history, "耳机");
        // Clicking a history entry runs its search again.
        waitFor("the goods found again", () -> texts(list(search)).contains("蓝牙耳机"));
        aMomentLater();
        clickItem(list(search), "蓝牙耳机");
        GrdGoodsDetalActivity headphones = started();
        // One-key buy and then submit go straight to the confirm page.
        tap(headphones.findViewById(R.id.buy_onekey_btn));
        tap(headphones.findViewById(R.id.buy_submit_btn));
        GrdOrderConfirmActivity confirm = started();
        tap(confirm.findViewById(R.id.confirm_order_btn));
        payPassword(confirm, "654321");
        waitFor("the refusal", () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请输入支付密码", text(open(shadowOf(confirm).getNextStartedActivityForResult().intent), R.id.dialog_title));
        // No group-buying order and a balance still at 100.0 show that the refusal changed nothing
        // on the server.
        assertEquals(0, Db.where("orders", "_kind", "grd").size());
        assertEquals(100.0, Db.find("users", "user_id", "10001").get("balance").getAsDouble(), 0);
    }

    // ---------------------------------------------------------------------------------------------
    // helpers

    /** The app's main tabs, as the launcher opens them, and their home tab's screen. */
    private static HomeActivity home() {
        // Starts the main tabs by their action and taps the home tab, found by its tag.
        MainTabActivity main = start(new Intent("com.norvoto.sale.starter.action.MAIN_TAB"));
        main.getWindow().getDecorView().findViewWithTag(MainTabActivity.TAB_HOME).performClick();
        Intent content = Shadow.<ShadowTabHost.ShadowTabSpec>extract(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        // The home screen is built from the tab's content intent and given the tab activity as its
        // parent before setup, as a tab child would have.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, content);
        shadowOf(c.get()).setParent(main);
        return c.setup().get();
    }

    /**
     * Empties the group-buying cart an earlier test of this run left: the app keeps its database
     * session in a static field, which outlives Robolectric's application of one test.
     */
    private static void emptyGrdCart() {
        GrdDBData.getInstance().clearCart(true);
    }

    /** A tab of a tab host (the app's or group buying's), started as the tab host would. */
    private static Activity orderTab(android.app.TabActivity tabs, String tag) {
        // Clicking the tab's indicator, found by its tag, switches the tab host; its content
        // intent then names the tab's screen.
        tabs.getWindow().getDecorView().findViewWithTag(tag).performClick();
        Activity tab = open(Shadow.<ShadowTabHost.ShadowTabSpec>extract(shadowOf(tabs.getTabHost()).getCurrentTabSpec()).getContentAsIntent());
        // run(1000) lets the tab's list load before the caller reads it.
        run(1000);
        return tab;
    }

    /** The newest order of a kind on the server. */
    private static JsonObject newest(String kind) {
        // Returns null when Db holds no order of that kind.
        JsonObject out = null;
        for (com.google.gson.JsonElement e : Db.where("orders", "_kind", kind)) {
            // Ids are compared as numbers, so id 10 beats id 9, which a string comparison would
            // get wrong.
            if (out == null || Long.parseLong(e.getAsJsonObject().get("id").getAsString()) > Long.parseLong(out.get("id").getAsString())) {
                out = e.getAsJsonObject();
            }
        }
        return out;
    }

    /** Types the pay password on the screen the confirm page asked for, and gives it the result. */
    private static void payPassword(Activity confirm, String password) {
        // A one-element array lets the waitFor lambda keep the request it found.
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        waitFor("the pay password", () -> (asked[0] = shadowOf(confirm).getNextStartedActivityForResult()) != null);
        // The same intent is also taken off the application's queue, so a later nextIntent doesn't
        // return the password screen as the next page.
        assertEquals(asked[0].intent, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Activity dialog = open(asked[0].intent);
        ((GridPasswordView) dialog.findViewById(R.id.gpv_normal)).setPassword(password);
        assertTrue(dialog.isFinishing());
        // receiveResult hands the screen's result code and intent to the confirm page, as
        // returning from it would.
        shadowOf(confirm).receiveResult(asked[0].intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        run(100);
    }

    /** "name xN" of an order's goods, sorted. */
    private static String lines(JsonObject order, String nameField) {
        List<String> out = new ArrayList<>();
        // Example: 可乐 with goods_nums 2 and 面包 with 1 give "[可乐 x2, 面包 x1]"; nameField picks the
        // field, which differs between night and group-buying orders.
        order.getAsJsonArray("goodsList").forEach(g -> out.add(g.getAsJsonObject().get(nameField).getAsString() + " x"
                + g.getAsJsonObject().get("goods_nums").getAsInt()));
        // Sorting in natural order makes the string independent of the server's list order.
        out.sort(null);
        return out.toString();
    }

    /**
     * Titles of the cart rows now laid out, top to bottom; rows scrolled off or removed aren't
     * counted.
     */
    private static List<String> cartNames(ListView lines) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lines.getChildCount(); i++) {
            out.add(((TextView) lines.getChildAt(i).findViewById(R.id.icp_tv_projuctTitle)).getText().toString());
        }
        return out;
    }

    /** The list of a screen's or fragment's pull list. */
    private static ListView list(Activity a) {
        // The pull list wraps a ListView; the inner one is returned because it holds the rows and
        // their item positions.
        return ((com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView) a.findViewById(R.id.pulllistview)).getListView();
    }

    /** The pull list of the pager's page n on the bundle screen. */
    private static ListView fragmentList(NightBundleGoodsAct a, int n) {
        // A FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>, so page n
        // is found by that tag. It is null until the pager has created the page.
        View page = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + n).getView();
        return ((com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView) page.findViewById(R.id.pulllistview)).getListView();
    }

    /** Starts a screen keeping its controller, to close it at the end (its pages are static). */
    private static <T extends Activity> ActivityController<T> kept(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // run(1500) lets the screens behind settle first, as open does.
            run(1500);
            ActivityController<T> c = Robolectric.buildActivity(cls, intent);
            // setup takes the screen through create, start, resume and visible.
            c.setup();
            // The store's answer rebuilds the pages, so their views are read after it.
            waitForAnswers();
            return c;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Dialog shownDialog() {
        // Only the latest dialog counts, and only while it shows. A dismissed one gives null,
        // which the waitFor conditions rely on.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Taps a goods cell of the night store grid (the cell's inner layout takes the tap). */
    private static void tapCell(GridView grid, String name) {
        tap(rowWithText(grid, name).findViewById(R.id.item_layout));
        // run(1500) lets the badge, the amount and the cell's count update.
        run(1500);
    }

    /** Lets real time pass: GrdGoodsDetalActivity.start ignores another opening within 1.5 s. */
    private static void aMomentLater() {
        try {
            // 1600 ms clears the 1.5 s window by 100 ms.
            Thread.sleep(1600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Drags a row to the left, as a finger does to open its menu. */
    private static void swipeLeft(ListView list, View row) {
        // The gesture runs along the row's middle, starting 10 px inside the list's right edge.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 40 px, 10 ms apart, take the finger from x to x − 40, x − 80 and on to x −
        // 400.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
        }
        // The up comes 20 ms after the last move, at that same point, and ends the drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 400, y, 0));
        run(100);
    }

    /** Taps a view and lets the looper run (ButterKnife takes one tap per pass of the looper). */
    private static void tap(View v) {
        // performClick returns true only if a click listener ran, so a tap on a view without one
        // fails the test at once.
        assertTrue(v.performClick());
        run(100);
    }

    private static String text(Activity a, int id) {
        // Fails with ClassCastException if the id isn't a TextView, and with NullPointerException
        // if the screen lacks it.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Every text shown under a view, in order (empty ones left out). */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // A GONE or INVISIBLE view hides its whole subtree, so nothing under it is collected.
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are skipped. Any TextView subclass counts, such as a button or an edit
        // field.
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            // Children are walked depth first in index order.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** The row of a list or grid that shows the text. */
    private static View rowWithText(ViewGroup list, String text) {
        // Only direct children are searched, and these are the rows laid out now; rows scrolled
        // out of view aren't found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure message lists every text under the list, to show what was there.
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** Taps the item of a grid or list that shows the text. */
    private static void clickItem(AdapterView<?> list, String text) {
        View row = rowWithText(list, text);
        // getPositionForView maps the row to its adapter position, and performItemClick calls the
        // item click listener with that position and the adapter's id.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        run(100);
    }

    /** The next screen the app asked for, or null. */
    private static Intent nextStarted() {
        // run first lets an answer that might start a screen arrive. The returned intent is taken
        // off the queue.
        run(100);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Starts a screen as JobTest.start does, once the screens behind it are still: starting runs
     * the looper the way JobTest.idle does, which a pull list's header scroller never lets end.
     */
    private static <T extends Activity> T open(Intent intent) {
        run(1500);
        return start(intent);
    }

    /** The next screen the app asks for, waiting for it. */
    private static Intent nextIntent() {
        Intent[] intent = new Intent[1];
        // Each call consumes the intent it returns, so two calls give two different screens.
        waitFor("a screen to start", () -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** As JobTest.next, with the looper stepped by run. */
    private static <T extends Activity> T started() {
        // T is inferred from the variable the result is assigned to, so a different screen fails
        // there with ClassCastException.
        T a = open(nextIntent());
        // run(500) lets the new screen's first requests get their answers.
        run(500);
        return a;
    }
}
