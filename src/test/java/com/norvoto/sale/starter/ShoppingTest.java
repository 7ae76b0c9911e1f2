/*
 * Drives the shop's screens end to end under Robolectric. Each test opens a screen by intent, taps
 * its views, and polls with waitFor until the asynchronous answers have drawn the expected text.
 * It then checks both the UI and the JSON records read through Db (orders, carts, users, goods,
 * addresses). Tests also edit those records directly to set up a case, such as a missing price, a
 * spent sign-in or a low balance, and read them afterwards to see what the app sent. Worked totals
 * below use the prices the assertions imply, such as 4.50 for goods 2002 and 6.80 for goods 2003.
 */
package com.norvoto.sale.starter;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvoto.sale.starter.patch.ui.classification.acty.CartActivity;
import com.norvoto.sale.starter.db.database.CartGoods;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.ui.classification.acty.ClassificationActivity;
import com.norvoto.sale.starter.patch.ui.classification.acty.GoodsListActivity;
import com.norvoto.sale.starter.patch.ui.classification.acty.OnkeyBuyConfirmActy;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.BuyBean;
import com.norvoto.sale.starter.patch.ui.classification.acty.PromotionZoneActivity;
import com.norvoto.sale.starter.patch.ui.classification.acty.ShoppingActy;
import com.norvoto.sale.starter.patch.ui.classification.acty.SearchGoodsActivity;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsDisplay;
import com.norvoto.sale.starter.patch.model.OrderBean;
import com.norvoto.sale.starter.patch.model.RechargePayway;
import com.norvoto.sale.starter.patch.ui.dialog.OrderNewPayListDialog;
import com.norvoto.sale.starter.patch.ui.mine.order.acty.MyOrdersActivity;
import com.norvoto.sale.starter.patch.ui.home.mall.TJMallActivity;
import com.norvoto.sale.starter.patch.ui.order.OrderConfirmActivity;
import com.norvoto.sale.starter.patch.ui.order.WashOrderConfirmActivity;
import com.norvoto.sale.starter.patch.ui.secondkill.SecondKillActivity;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.wholesale.WholeSaleActivity;
import com.norvoto.sale.starter.patch.ui.widget.VerticalBannerView.VerticalBannerView;
import com.norvoto.sale.starter.patch.ui.widget.gridpasswordview.GridPasswordView;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import stubserver.Db;

/**
 * Shopping: browse goods (J9), the cart (J10), confirm and place an order (J11), pay
 * (J12), from the supermarket the home opens, against the server stand-in.
 */
public class ShoppingTest extends JobTest {

    /**
     * Runs before every test: chooses the school and signs in, then holds the test until this
     * sign-in has really gone through.
     */
    @Before
    public void signedIn() {
        chooseSchool();
        signIn();
        // signIn's wait passes at once when a late answer of the last test's screens has set the
        // user's name again: wait for this sign-in's token
        JsonObject user = Db.find("users", "user_id", "10001");
        // The isJsonNull check has to come first, because getAsString on a JSON null throws. The
        // wait ends only when the user's record holds the same verify code as the app's current
        // login result.
        waitFor("this sign-in", () -> !user.get("verify_code").isJsonNull() && user.get("verify_code").getAsString()
                .equals(FusionConfig.getInstance().getLoginResult().getVerifyCode()));
    }

    @Test
    public void j9_browseGoods() {
        // the home's supermarket entry: GoodsListActivity.start(activity, 0, 0)
        GoodsListActivity shop = start(GoodsListActivity.getIntent(RuntimeEnvironment.getApplication(), 0, 0));
        // GoodsListActivity is opened with both int arguments at 0, and the assertions below show
        // it lands on the drinks category.
        NdolPullToRefreshListView goods = shop.findViewById(R.id.pulllistview);
        // a tap on a category or a sort counts once the list has loaded
        waitFor("the first category's goods", () -> names(goods).size() == 3 && !goods.isLoading());
        // Three drinks are shown in the order the adapter holds them, and the middle title names
        // the chosen category.
        assertEquals("[可乐 330ml, 矿泉水 550ml, 橙汁 450ml]", names(goods).toString());
        assertEquals("饮料", text(shop, R.id.mid_title));

        ListView categories = shop.findViewById(R.id.leftList);
        // Clicking the second child of the category list selects the snacks. The wait also
        // requires loading to have ended, so later taps do not land on rows that are about to be
        // replaced.
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        waitFor("the snacks", () -> names(goods).toString().equals("[薯片 原味, 苏打饼干]") && !goods.isLoading());
        assertEquals("零食", text(shop, R.id.mid_title));
        // The chips' row shows the sold-out label in its quantity field instead of a number.
        assertEquals("已售罄", text(row(goods, "薯片 原味"), R.id.num_text));
        // Sorting by price reverses the two snacks, so the biscuits, the cheaper one, come first.
        shop.findViewById(R.id.buy_sortorder_price_lay).performClick();
        waitFor("cheapest first", () -> names(goods).toString().equals("[苏打饼干, 薯片 原味]"));

        // the big picture pop-up of a row
        row(goods, "苏打饼干").findViewById(R.id.image).performClick();
        // The idle lets the pop-up window be added. inWindows searches every window, so the
        // pop-up's title is read from the pop-up's own root view rather than the activity's.
        idle(200);
        assertEquals("苏打饼干", text(inWindows(R.id.pop_layout).getRootView(), R.id.projuctTitle));

        // the title's search: a key finds the goods whose names hold it, none shows the empty state
        shop.findViewById(R.id.iv_right).performClick();
        // next() yields the activity the tap started, typed by the variable it is assigned to.
        SearchGoodsActivity search = next();
        NdolPullToRefreshListView found = search.findViewById(R.id.pulllistview);
        search(search, "饼干");
        // Part of a name is enough for a match: the key occurs in the biscuits' name and in no
        // other goods' name.
        waitFor("the search", () -> names(found).toString().equals("[苏打饼干]") && !found.isLoading());
        search(search, "牛奶");
        // A key that no goods holds leaves the list empty and shows its empty view with the
        // no-results message.
        waitFor("the empty search", () -> found.findViewById(R.id.empty_view).isShown());
        assertEquals("没有找到任何商品", text(found, R.id.empty_text));

        // the promotion notice opens its zone
        VerticalBannerView banner = shop.findViewById(R.id.banner_promotion_notice);
        waitFor("the promotion notice", banner::isShown);
        // The banner's last child receives the tap. The zone it opens must carry the zone's title
        // and, once loaded, show the cola as its goods.
        banner.getChildAt(banner.getChildCount() - 1).performClick();
        PromotionZoneActivity zone = next();
        assertEquals("每日爆款", text(zone, R.id.mid_title));
        waitFor("the zone's goods", () -> "可乐 330ml".equals(text(zone, R.id.goods_name)));
    }

    @Test
    public void j9_perDayRowOfASoldOutGoodsBuysTheNextOne() {
        // the chips are on sale too, sold out
        Db.find("goods", "id", 2004).addProperty("marketing_mark", "qianggou");
        // The chips (2004) are given the flash-sale mark before the screen loads, so the list
        // holds BuyBean rows both for goods in stock and for the sold-out chips.
        Activity shop = start(ClassificationActivity.getIntent(RuntimeEnvironment.getApplication(), 0, 0));
        NdolPullToRefreshListView goods = shop.findViewById(R.id.pulllistview);
        waitFor("the goods on sale", () -> names(goods).containsAll(Arrays.asList("可乐 330ml", "薯片 原味")));
        ListView lv = goods.getListView();
        int soldOut = -1, inStock = -1;
        // Scans every adapter position and splits the BuyBean items by store_nums, keeping the
        // last in-stock and the last sold-out position; other items are skipped.
        for (int i = 0; i < lv.getCount(); i++) {
            if (lv.getItemAtPosition(i) instanceof BuyBean) {
                if (((BuyBean) lv.getItemAtPosition(i)).getStore_nums() > 0) {
                    inStock = i;
                } else {
                    soldOut = i;
                }
            }
        }
        // scrolling hands the sold-out goods' row to the one in stock
        View row = lv.getAdapter().getView(soldOut, null, lv);
        assertTrue(!row.findViewById(R.id.crazy_btn_hasq).isEnabled());
        // Passing that same row back as convertView makes the adapter rebind it to the goods in
        // stock. The button must be enabled again, so a recycled row cannot carry the sold-out
        // state over.
        lv.getAdapter().getView(inStock, row, lv);
        assertTrue(row.findViewById(R.id.crazy_btn_hasq).isEnabled());
    }

    @Test
    public void j9_secondKillCountsDownAndGrabsOnce() {
        // the home's second-kill entry
        SecondKillActivity kill = start(new Intent(RuntimeEnvironment.getApplication(), SecondKillActivity.class));
        ListView goods = kill.findViewById(R.id.list);
        // The adapter may still be null before the sessions arrive, so it is checked before its
        // count of one.
        waitFor("the sessions", () -> goods.getAdapter() != null && goods.getAdapter().getCount() == 1);
        // the running session (ends in 90 minutes of the server's clock, from the minute it
        // began) counts down to its end
        waitFor("the countdown", () -> !"00:00:00".equals(text(kill, R.id.countdown_view)));
        // The session ends 90 minutes after the minute it began. The clock therefore reads
        // 01:30:00 at the very start and 01:29:ss once seconds have passed. The first argument
        // puts the actual text into the failure message.
        assertTrue(text(kill, R.id.countdown_view), text(kill, R.id.countdown_view).matches("01:29:\\d\\d|01:30:00"));
        assertEquals("抢购中", text(kill.findViewById(R.id.tab), R.id.tv_tab_des));

        // The first grab puts one unit of goods 2008 into the server cart.
        grab(goods);
        assertEquals("[2008:1]", serverCart());
        // Closes the success pop-up so that the second grab's pop-up is the only one shown.
        inWindows(R.id.btn_pop_kill_continue).performClick();
        idle(100);
        // a second grab is refused with the server's reason in the sorry pop-up
        grab(goods);
        assertEquals("每人限抢1件，您已抢过了", text(inWindows(R.id.tv_pop_kill_desc).getRootView(), R.id.tv_pop_kill_desc));
        // The refusal leaves the cart as it was, still holding a single unit.
        assertEquals("[2008:1]", serverCart());
    }

    /** Taps the first second-kill goods' button, then a runner of the pop-up, and waits for the answer. */
    private static void grab(ListView goods) {
        // Each idle lets the rows or the pop-up be laid out before the next tap. run1 is a view in
        // the pop-up the goods' button opens.
        idle(100);
        goods.getChildAt(0).findViewById(R.id.normal_button).performClick();
        idle(100);
        inWindows(R.id.run1).performClick();
        // The wait ends once a shown view with the go-to-shop id appears in any window, and that
        // holds for both the success and the refusal pop-up here.
        waitFor("the grab's answer", () -> inWindows(R.id.btn_pop_kill_goshop) != null);
    }

    /** A shown view of an id in the windows on screen (pop-ups included), the newest first. */
    private static View inWindows(int id) {
        // The window views come in the order they were added. Scanning from the end returns the
        // match in the newest window, so a pop-up wins over the activity beneath it. Hidden views
        // are passed over, and null means no shown view has the id.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = windows.get(i).findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void j9_wholesaleOrdersFromItsLeastAmount() {
        // a home link to the wholesale promotion (UriLauncherActivity's intent)
        Activity sale = start(new Intent(RuntimeEnvironment.getApplication(), WholeSaleActivity.class)
                .putExtra("promotion_id", 302).putExtra("title", "团购"));
        ListView goods = ((NdolPullToRefreshListView) sale.findViewById(R.id.pulllistview)).getListView();
        // Waits for at least two rows and for the notice that sets the least amount at 60.
        waitFor("the wholesale goods", () -> goods.getChildCount() >= 2 && "满60元起批".equals(text(sale, R.id.notice_content)));
        wholesaleRow(goods, "矿泉水 整箱24瓶").findViewById(R.id.add).performClick();
        idle(100);
        // One case of water costs 36.0, so 24.0 is still missing to reach 60.
        assertEquals("还差￥24.0", text(sale, R.id.buy_submit_btn));
        sale.findViewById(R.id.buy_submit_btn).performClick();
        // Below the least amount the submit starts nothing: after a second no started activity is
        // pending.
        idle(1000);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A case of juice (48.0) brings the total to 36 + 48 = 84, past 60. The button then turns
        // to checkout and opens the confirmation with 84.00.
        wholesaleRow(goods, "橙汁 整箱12瓶").findViewById(R.id.add).performClick();
        idle(100);
        assertEquals("去结算", text(sale, R.id.buy_submit_btn));
        sale.findViewById(R.id.buy_submit_btn).performClick();
        OrderConfirmActivity confirm = next();
        waitFor("the confirmation", () -> "84.00".equals(text(confirm, R.id.aof_goods_total_price)));
    }

    private static View wholesaleRow(ListView goods, String name) {
        // Only rows attached as children are searched, so the goods must be on screen. A missing
        // name fails the test and shows the name.
        for (int i = 0; i < goods.getChildCount(); i++) {
            if (name.equals(text(goods.getChildAt(i), R.id.goods_name))) {
                return goods.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void j10_localCartKeepsItsLines() {
        // the older supermarket screen, opened with its own intent (no screen of the app opens it
        // today but the local cart's empty state)
        Activity shop = start(ClassificationActivity.getIntent(RuntimeEnvironment.getApplication(), 0, 2));
        NdolPullToRefreshListView goods = shop.findViewById(R.id.pulllistview);
        waitFor("the snacks", () -> names(goods).contains("苏打饼干"));
        // Three taps with an idle after each, so every local count update lands before the next
        // tap.
        for (int i = 1; i <= 3; i++) {
            row(goods, "苏打饼干").findViewById(R.id.add).performClick();
            idle(100);
        }
        assertEquals("3", text(row(goods, "苏打饼干"), R.id.numText));
        // The fourth tap exceeds the stock of three: a toast refuses it and the count stays at 3.
        row(goods, "苏打饼干").findViewById(R.id.add).performClick();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals("3", text(row(goods, "苏打饼干"), R.id.numText));

        shop.findViewById(R.id.buy_goShop_btn).performClick();
        ShoppingActy cart = next();
        // 3 × 6.8 gives 20.4. The wait also requires the line's title view to exist, since text()
        // returns null until it does.
        waitFor("the cart's lines", () -> "￥20.4".equals(text(cart, R.id.as_tv_amount))
                && text(cart, R.id.icp_tv_projuctTitle) != null);
        assertEquals("苏打饼干", text(cart, R.id.icp_tv_projuctTitle));
        assertEquals("3", text(cart, R.id.icp_tv_num));
        List<String> rows = new ArrayList<>();
        // The local cart lines come from the app's database through the DAO session, in the same
        // goods id:quantity form that serverCart uses. One line of three biscuits therefore gives
        // [2003:3].
        for (CartGoods line : B2CMainApplication.getDaoSession(RuntimeEnvironment.getApplication()).getCartGoodsDao().loadAll()) {
            rows.add(line.getGoods_id() + ":" + line.getGoods_num());
        }
        assertEquals("[2003:3]", rows.toString());
        // and on to the order's confirmation
        cart.findViewById(R.id.as_btn_toBalance).performClick();
        OrderConfirmActivity confirm = next();
        waitFor("the confirmation", () -> "20.40".equals(text(confirm, R.id.aof_goods_total_price)));
    }

    @Test
    public void j9_pointsMall() {
        // the points page's exchange entry
        Activity mall = start(new Intent(RuntimeEnvironment.getApplication(), TJMallActivity.class));
        View pager = mall.findViewById(R.id.mallviewpager);
        // The grid lives inside the view pager and appears only once a page is built, so its
        // lookup is repeated until it exists and holds both goods.
        waitFor("the mall's goods", () -> pager.findViewById(R.id.grid) != null
                && ((GridView) pager.findViewById(R.id.grid)).getChildCount() == 2);
        GridView grid = pager.findViewById(R.id.grid);
        // The user starts with 50 points.
        assertEquals("50", text(mall, R.id.tj_count));
        // 120 points are more than the user has
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        idle(100);
        assertEquals("120", text(mall, R.id.aof_tv_needToPay));
        exchange(mall);
        waitFor("the refusal", () -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        // The first goods costs 30 points: 50 − 30 leaves the 20 checked below, and the exchange
        // is recorded under its name.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle(100);
        exchange(mall);
        assertEquals("支付成功", text(next(), R.id.er_pay_state));
        assertEquals(20, Db.find("users", "user_id", "10001").get("point").getAsInt());
        assertEquals("八达定制水杯", Db.list("mall_exchanges").get(0).getAsJsonObject().get("name").getAsString());
    }

    private static void exchange(Activity mall) {
        // Taps the exchange button, then the dm_btn_cancel button of the dialog this opens, which
        // lets the exchange go on; the idle gives the answer time to arrive.
        mall.findViewById(R.id.confirm_order_mall_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dm_btn_cancel).performClick();
        idle(300);
    }

    @Test
    public void j10_cart() {
        GoodsListActivity shop = start(GoodsListActivity.getIntent(RuntimeEnvironment.getApplication(), 0, 0));
        NdolPullToRefreshListView goods = shop.findViewById(R.id.pulllistview);
        // Every add is synced and its total waited on. Water costs 2.0 and juice 4.5, so the
        // totals run 2.0, 4.0, 8.5, and the badge counts units: 2 + 1 = 3.
        waitFor("the goods", () -> names(goods).size() == 3);
        row(goods, "矿泉水 550ml").findViewById(R.id.add).performClick();
        waitFor("the first sync", () -> "￥2.0".equals(text(shop, R.id.amount_num_txt)));
        row(goods, "矿泉水 550ml").findViewById(R.id.add).performClick();
        waitFor("the second sync", () -> "￥4.0".equals(text(shop, R.id.amount_num_txt)));
        row(goods, "橙汁 450ml").findViewById(R.id.add).performClick();
        waitFor("the third sync", () -> "￥8.5".equals(text(shop, R.id.amount_num_txt)));
        assertEquals("3", text(shop, R.id.tv_left_badge));

        // more than the stock is refused with the server's message
        ListView categories = shop.findViewById(R.id.leftList);
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        waitFor("the snacks", () -> names(goods).contains("苏打饼干"));
        for (int i = 1; i <= 3; i++) {
            row(goods, "苏打饼干").findViewById(R.id.add).performClick();
            // count is a final copy of i because the lambda may only read effectively final
            // locals.
            final String count = String.valueOf(i);
            waitFor("biscuits " + i, () -> count.equals(text(row(goods, "苏打饼干"), R.id.num_text)));
        }
        row(goods, "苏打饼干").findViewById(R.id.add).performClick();
        // The fourth biscuit is refused, so the total stays at 8.5 + 3 × 6.8 = 28.9.
        waitFor("the refusal", () -> "库存不足，苏打饼干仅剩3件".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("￥28.9", text(shop, R.id.amount_num_txt));

        // the cart shows the lines and the total of the server's cart sync
        shop.findViewById(R.id.buy_goShop_btn).performClick();
        CartActivity cart = next();
        NdolPullToRefreshListView lines = cart.findViewById(R.id.pulllistview);
        waitFor("the cart", () -> names(lines).size() == 3);
        assertEquals("合计:￥28.9", text(cart, R.id.amount_num_txt));
        row(lines, "矿泉水 550ml").findViewById(R.id.reduce).performClick();
        // One water fewer: 28.9 − 2.0 = 26.9, leaving one water in the line.
        waitFor("one water less", () -> "合计:￥26.9".equals(text(cart, R.id.amount_num_txt)));
        assertEquals("1", text(row(lines, "矿泉水 550ml"), R.id.num_text));
        ListView lv = lines.getListView();
        View juice = row(lines, "橙汁 450ml");
        // The long click is driven through the list's own listener with the juice row's position,
        // and the dialog it opens is then confirmed.
        lv.getOnItemLongClickListener().onItemLongClick(lv, juice, lv.getPositionForView(juice), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dm_btn_cancel).performClick();
        waitFor("the juice removed", () -> names(lines).equals(Arrays.asList("矿泉水 550ml", "苏打饼干")));
        // 26.9 − 4.5 = 22.4. The server cart keeps one water (2001) and three biscuits (2003).
        assertEquals("合计:￥22.4", text(cart, R.id.amount_num_txt));
        assertEquals("[2001:1, 2003:3]", serverCart());

        // back in the shop the badge follows
        cart.finish();
        // onResume is run by hand so the shop refreshes on return. The badge then counts 1 + 3 = 4
        // units.
        shopResumed(shop);
        waitFor("the badge", () -> "4".equals(text(shop, R.id.tv_left_badge)));
    }

    @Test
    public void j11_confirmAndPlaceOrder() {
        // The cart lines are seeded directly in the records: 2 × 4.50 + 2 × 6.80 = 22.60.
        putInCart(2002, 2);
        putInCart(2003, 2);
        OrderConfirmActivity confirm = confirmFromCart();
        assertEquals("收货人：小八      13800000001", text(confirm, R.id.aof_tv_name));
        assertEquals("东区 东1栋 101室", text(confirm, R.id.address));
        assertEquals("22.60", text(confirm, R.id.aof_goods_total_price));
        // 22.6 reaches the red packet's 20 (5 off) and the free delivery's 20
        assertEquals("-5.00元", text(confirm, R.id.aof_chooseredpacket_amount));
        assertEquals("物流费   +0.00", text(confirm, R.id.delivery_money));
        assertEquals("17.60", text(confirm, R.id.aof_tv_paymoney));

        confirm.findViewById(R.id.aof_ll_deliveryTime).performClick();
        // Picks the second row of the delivery-time dialog.
        pick(ShadowDialog.getLatestDialog(), 1);
        assertEquals("18:00 ~ 18:30", text(confirm, R.id.aof_tv_deliveryTime));
        ((EditText) confirm.findViewById(R.id.et_message)).setText("放门口");
        confirm.findViewById(R.id.confirm_order_btn).performClick();
        payPassword(confirm, "654321"); // a wrong one: the pay password is asked again
        payPassword(confirm, "123456");
        Activity result = next();
        assertEquals("下单成功", text(result, R.id.er_pay_state));

        JsonObject order = lastOrder();
        // The balance pays all of 17.6, so 100 − 17.6 leaves the 82.4 checked below.
        assertEquals("17.6", order.get("real_amount").getAsString());
        assertEquals("已支付", order.get("statusName").getAsString());
        JsonObject info = order.getAsJsonObject("_detail").getAsJsonObject("info");
        assertEquals("放门口", info.get("postscript").getAsString());
        assertEquals("18:00", info.get("dispatch_time").getAsString());
        assertEquals(82.4, Db.find("users", "user_id", "10001").get("balance").getAsDouble(), 0.001);
        // The red packet is marked used, and the server cart is emptied by the order.
        assertEquals(1, Db.find("redPackets", "id", 1).get("is_used").getAsInt());
        assertEquals("[]", serverCart());
        // and My orders lists it with its amount
        Activity orders = start(new Intent(RuntimeEnvironment.getApplication(), MyOrdersActivity.class));
        // 2 + 2 units make the four goods the row counts.
        assertEquals("共4件商品 实付金额: 17.6", text(orderRow(orders, order.get("order_no").getAsString()), R.id.order_des));
        // its details show the delivery time as such
        orderRow(orders, order.get("order_no").getAsString()).findViewById(R.id.parent_view).performClick();
        Activity detail = next();
        waitFor("the details", () -> "送货时间：18:00".equals(text(detail, R.id.dispatch_time_tv)));
        // Only the delivery time is shown; the pick-up time row stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.take_time_ll).getVisibility());
    }

    @Test
    public void j11_aFailedConfirmationLetsTheUserTryAgain() {
        // The same biscuits line is reached from three screens: the goods list, the classification
        // list and the local cart. Each is loaded before the price is removed, so all of them show
        // the line.
        putInCart(2003, 1);
        GoodsListActivity market = start(GoodsListActivity.getIntent(RuntimeEnvironment.getApplication(), 0, 0));
        waitFor("the goods", () -> names(market.findViewById(R.id.pulllistview)).size() == 3);
        Activity shop = start(ClassificationActivity.getIntent(RuntimeEnvironment.getApplication(), 0, 2));
        NdolPullToRefreshListView goods = shop.findViewById(R.id.pulllistview);
        waitFor("the snacks", () -> names(goods).contains("苏打饼干"));
        row(goods, "苏打饼干").findViewById(R.id.add).performClick();
        idle(100);
        shop.findViewById(R.id.buy_goShop_btn).performClick();
        ShoppingActy cart = next();
        waitFor("the cart's line", () -> "苏打饼干".equals(text(cart, R.id.icp_tv_projuctTitle)));
        // without the goods' price the server's confirmation fails (HTTP 500)
        Db.find("goods", "id", 2003).remove("sell_price");
        for (View submit : Arrays.<View>asList(cart.findViewById(R.id.as_btn_toBalance),
                shop.findViewById(R.id.buy_submit_btn), market.findViewById(R.id.buy_submit_btn))) {
            // Resetting the toasts makes the latest toast the one this tap causes.
            ShadowToast.reset();
            submit.performClick();
            waitForAnswers();
            // After all answers, each submit must have shown the network error, closed its waiting
            // dialog and re-enabled its button, so the user can tap again.
            assertEquals("网络错误，请检查网络", ShadowToast.getTextOfLatestToast());
            assertTrue(!ShadowDialog.getLatestDialog().isShowing());
            assertTrue(submit.isEnabled());
        }
    }

    @Test
    public void j11_oneKeyBuyRefusedAtItsTokenCanBeTappedAgain() {
        Activity shop = start(ClassificationActivity.getIntent(RuntimeEnvironment.getApplication(), 0, 2));
        NdolPullToRefreshListView goods = shop.findViewById(R.id.pulllistview);
        waitFor("the snacks", () -> names(goods).contains("苏打饼干"));
        row(goods, "苏打饼干").findViewById(R.id.add).performClick();
        idle(100);
        // the sign-in has ended on the server, so the order's token is refused
        Db.find("users", "user_id", "10001").addProperty("verify_code", "elsewhere");
        shop.findViewById(R.id.buy_onekey_btn).performClick();
        waitForAnswers();
        assertTrue(shop.findViewById(R.id.buy_onekey_btn).isEnabled());
    }

    @Test
    public void j11_oneKeyBuy() {
        putInCart(2002, 1);
        GoodsListActivity shop = start(GoodsListActivity.getIntent(RuntimeEnvironment.getApplication(), 0, 0));
        waitFor("the goods", () -> names(shop.findViewById(R.id.pulllistview)).size() == 3);
        // Without saved one-key settings the tap is refused with a toast asking for an address and
        // a pay way.
        shop.findViewById(R.id.buy_onekey_btn).performClick();
        waitFor("the refusal", () -> "请先设置一键购买的收货地址和支付方式".equals(ShadowToast.getTextOfLatestToast()));

        // the settings' one-key buying entry
        OnkeyBuyConfirmActy settings = start(new Intent(RuntimeEnvironment.getApplication(), OnkeyBuyConfirmActy.class));
        // Waits until the single address of the user is listed.
        waitFor("the addresses", () -> ((ListView) settings.findViewById(R.id.addAddressLay)).getCount() == 1);
        // Chooses Alipay and not using a red packet, then saves; the settings screen finishes
        // after the success toast.
        settings.findViewById(R.id.lay_pay_alipay_).performClick();
        settings.findViewById(R.id.lay_red_unused).performClick();
        idle(100);
        settings.findViewById(R.id.btn_confirm).performClick();
        waitFor("the saved settings", () -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(settings.isFinishing());

        // the balance pays (the settings' default), after the pay password
        idle(500);
        shop.findViewById(R.id.buy_onekey_btn).performClick();
        payPassword(shop, "123456");
        assertEquals("支付成功", text(next(), R.id.er_pay_state));
        JsonObject order = lastOrder();
        // Goods 2002 alone costs 4.5, so 100 − 4.5 leaves the 95.5 balance, and the server cart is
        // emptied.
        assertEquals("4.5", order.get("real_amount").getAsString());
        assertEquals("已支付", order.get("statusName").getAsString());
        assertEquals(95.5, Db.find("users", "user_id", "10001").get("balance").getAsDouble(), 0.001);
        assertEquals("[]", serverCart());
    }

    @Test
    public void j11_washOrder() {
        // the home's laundry entry
        Activity wash = start(new Intent(RuntimeEnvironment.getApplication(), WashOrderConfirmActivity.class));
        // The service line and its default time slot load from the server before the order can be
        // placed.
        waitFor("the laundry service", () -> "洗衣 一袋".equals(text(wash, R.id.goods_name)));
        assertEquals("今天 18:00-20:00", text(wash, R.id.aof_tv_deliveryTime));
        idle(100);
        wash.findViewById(R.id.confirm_order_btn).performClick();
        payPassword(wash, "123456");
        Activity result = next();
        assertEquals("请静静的等待8仔来取衣物吧~~", text(result, R.id.er_pay_show));
        JsonObject order = lastOrder();
        // The order is stored with type 7. Paying 19.9 from the balance leaves 100 − 19.9 = 80.1.
        assertEquals(7, order.get("type").getAsInt());
        assertEquals("19.9", order.get("real_amount").getAsString());
        assertEquals(80.1, Db.find("users", "user_id", "10001").get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void j11_oneKeyBuySettingsWithoutAnAddressExpand() {
        // Removes the user's address record, so the settings screen opens on its address form
        // instead of a list.
        Db.list("addresses").remove(Db.find("addresses", "_user_id", "10001"));
        OnkeyBuyConfirmActy settings = start(new Intent(RuntimeEnvironment.getApplication(), OnkeyBuyConfirmActy.class));
        waitFor("the address form", () -> settings.findViewById(R.id.addressInclude).isShown());
        settings.findViewById(R.id.zhankai).performClick();
        // Expanding shows an empty address list, and saving stays disabled while there is no
        // address.
        assertEquals(0, ((ListView) settings.findViewById(R.id.addAddressLay)).getCount());
        assertTrue(!settings.findViewById(R.id.btn_confirm).isEnabled());
    }

    @Test
    public void j11_oneKeyBuyTellsOfAWrongPayPassword() {
        // Seeds the one-key settings record directly rather than through the settings screen, with
        // every value stored as a string. With is_balance_pay set, the tap goes straight to the
        // pay password.
        JsonObject settings = new JsonObject();
        settings.addProperty("_user_id", "10001");
        settings.addProperty("promo_type", "3");
        settings.addProperty("is_balance_pay", "1");
        settings.addProperty("pay_type", "1");
        Db.list("customizations").add(settings);
        putInCart(2002, 1);
        GoodsListActivity shop = start(GoodsListActivity.getIntent(RuntimeEnvironment.getApplication(), 0, 0));
        waitFor("the goods", () -> names(shop.findViewById(R.id.pulllistview)).size() == 3);
        shop.findViewById(R.id.buy_onekey_btn).performClick();
        // A password the user does not have brings the refusal toast that asks for it again.
        payPassword(shop, "000000");
        waitFor("the refusal", () -> "支付密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void j11_noAddressIsRefused() {
        Db.list("addresses").remove(Db.find("addresses", "_user_id", "10001"));
        putInCart(2001, 1);
        // The order count is taken first, so the check at the end proves the refused tap placed
        // nothing.
        int orders = Db.list("orders").size();
        OrderConfirmActivity confirm = confirmFromCart();
        assertTrue(confirm.findViewById(R.id.address_emptyTV).isShown());
        confirm.findViewById(R.id.confirm_order_btn).performClick();
        assertEquals("还没有地址啦", ShadowToast.getTextOfLatestToast());
        // A second is allowed for any request to arrive before the order count is compared.
        idle(1000);
        assertEquals(orders, Db.list("orders").size());
    }

    @Test
    public void j12_payOutsideTheAppLeavesTheOrderUnpaid() {
        putInCart(2002, 1);
        OrderConfirmActivity confirm = confirmFromCart();
        // balance off: the whole 6.50 (4.50 and 2.00 delivery) goes to the chosen way, Alipay
        confirm.findViewById(R.id.aof_tb_choose).performClick();
        idle(100);
        assertEquals("6.50", text(confirm, R.id.aof_tv_needToPay));
        confirm.findViewById(R.id.confirm_order_btn).performClick();
        Activity result = next();
        // The Alipay step yields a pay failure: the order is stored unpaid under Alipay, and the
        // balance stays at 100.
        assertEquals("支付失败", text(result, R.id.er_pay_state));
        JsonObject order = lastOrder();
        assertEquals("未支付", order.get("statusName").getAsString());
        assertEquals("支付宝", order.get("payName").getAsString());
        assertEquals(100.0, Db.find("users", "user_id", "10001").get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void j12_payAnUnpaidOrder() {
        JsonObject user = Db.find("users", "user_id", "10001");
        // A balance of 5.0 is below the 5.5 still owed, so the balance pay is refused and the
        // order stays unpaid.
        user.addProperty("balance", 5.0);
        Activity orders = start(new Intent(RuntimeEnvironment.getApplication(), MyOrdersActivity.class));
        View pay = orderRow(orders, "S202605010930001").findViewById(R.id.btn_topay);
        pay.performClick();
        Dialog dialog = waitForDialog(OrderNewPayListDialog.class);
        assertEquals("已付3.0元，还需支付5.5元", text(dialog.getWindow().getDecorView(), R.id.yifu_));
        choose(dialog, "余额支付");
        waitFor("the refusal", () -> "余额不足，请选择其他支付方式".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = Db.find("orders", "order_no", "S202605010930001");
        assertEquals("未支付", order.get("statusName").getAsString());

        pay.performClick();
        choose(waitForDialog(OrderNewPayListDialog.class), "微信支付");
        // WeChat is not installed on the test device, so that way ends in a toast and pays
        // nothing.
        waitFor("WeChat's answer", () -> "您尚未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未支付", order.get("statusName").getAsString());

        // CMB one-net pay opens the bank's page, which pays nothing here
        pay.performClick();
        choose(waitForDialog(OrderNewPayListDialog.class), "一网通支付");
        // This way opens MyWebViewActivity with a URL ending in the order's pay page. The pay name
        // is stored on the order, but it remains unpaid.
        Activity bank = next();
        assertEquals(MyWebViewActivity.class, bank.getClass());
        assertTrue(bank.getIntent().getStringExtra("url"), bank.getIntent().getStringExtra("url").endsWith("/pay/page?order_no=S202605010930001"));
        assertEquals("一网通支付", order.get("payName").getAsString());
        assertEquals("未支付", order.get("statusName").getAsString());
        bank.finish();

        pay.performClick();
        choose(waitForDialog(OrderNewPayListDialog.class), "翼支付");
        Activity bestpay = next();
        // The screen this way starts is closed by handing its result code back to the orders
        // screen with no data, and the app then shows the pay failure.
        shadowOf(orders).receiveResult(new Intent(orders, bestpay.getClass()), shadowOf(bestpay).getResultCode(), null);
        assertEquals("支付失败", text(next(), R.id.er_pay_state));
        assertEquals("未支付", order.get("statusName").getAsString());

        // With 20.0 the balance covers 5.5, leaving 14.5 once the order is paid.
        user.addProperty("balance", 20.0);
        pay.performClick();
        choose(waitForDialog(OrderNewPayListDialog.class), "余额支付");
        waitFor("the balance pay", () -> "已支付".equals(order.get("statusName").getAsString()));
        assertEquals(14.5, user.get("balance").getAsDouble(), 0.001);
    }

    /** Picks a pay way in the pay list dialog and confirms it. */
    private static void choose(Dialog dialog, String way) {
        ListView list = dialog.findViewById(R.id.lv_payway);
        // Clicks every row whose pay name matches, using the child at the same index, so the row
        // must be visible. The confirm button is tapped even if nothing matched.
        for (int i = 0; i < list.getCount(); i++) {
            if (way.equals(((RechargePayway) list.getItemAtPosition(i)).getPay_name())) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        dialog.findViewById(R.id.btn_confirm).performClick();
        idle(100);
    }

    private static <T extends Dialog> T waitForDialog(Class<T> type) {
        // Polls until the newest dialog is of the wanted type and showing, then returns it cast to
        // that type.
        waitFor("a " + type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** The row of My orders showing an order, scrolled to. */
    private static View orderRow(Activity orders, String orderNo) {
        ListView list = ((NdolPullToRefreshListView) orders.findViewById(R.id.pulllistview)).getListView();
        // A one-element array holds the found position, because the lambda cannot assign a local
        // variable.
        int[] at = {-1};
        waitFor("the order " + orderNo, () -> {
            for (int i = 0; i < list.getCount(); i++) {
                Object o = list.getItemAtPosition(i);
                if (o instanceof OrderBean && orderNo.equals(((OrderBean) o).getOrder_no())) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        // Scrolling to the position lays the row out, and the child index is its position minus
        // the first visible one.
        list.setSelection(at[0]);
        idle(100);
        return list.getChildAt(at[0] - list.getFirstVisiblePosition());
    }

    /** Opens the cart as the shop's cart button does and goes on to the order's confirmation. */
    private static OrderConfirmActivity confirmFromCart() {
        CartActivity cart = start(new Intent(RuntimeEnvironment.getApplication(), CartActivity.class));
        // Waits for at least one line so that the submit has something to confirm.
        waitFor("the cart", () -> !names(cart.findViewById(R.id.pulllistview)).isEmpty());
        cart.findViewById(R.id.buy_submit_btn).performClick();
        OrderConfirmActivity confirm = next();
        // Waits until the goods total is no longer the empty string before handing the screen
        // back.
        waitFor("the confirmation", () -> !"".equals(text(confirm, R.id.aof_goods_total_price)));
        return confirm;
    }

    /** Types the pay password into the dialog the screen opened and hands its answer back. */
    private static void payPassword(Activity screen, String password) {
        // The pay password is asked for in a started activity. After the password is set, its
        // result code and intent are delivered to the screen as the answer to its request. They
        // are read only after setPassword, so whatever result it sets is the one handed back.
        Activity dialog = next();
        ((GridPasswordView) dialog.findViewById(R.id.gpv_normal)).setPassword(password);
        shadowOf(screen).receiveResult(new Intent(screen, dialog.getClass()), shadowOf(dialog).getResultCode(),
                shadowOf(dialog).getResultIntent());
    }

    private static JsonObject lastOrder() {
        // The last element is the order most recently appended; an empty list makes get throw.
        JsonArray orders = Db.list("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    private static void putInCart(int goodsId, int quantity) {
        // A cart line in the records' own shape, for the signed-in user 10001 and organisation 1.
        JsonObject line = new JsonObject();
        line.addProperty("_user_id", "10001");
        line.addProperty("_org_id", "1");
        line.addProperty("goodsId", goodsId);
        line.addProperty("quantity", quantity);
        Db.list("carts").add(line);
    }

    private static String serverCart() {
        List<String> out = new ArrayList<>();
        // Gives goodsId:quantity in stored order, for example [2001:1, 2003:3], and "[]" when the
        // cart is empty.
        for (JsonElement e : Db.list("carts")) {
            out.add(e.getAsJsonObject().get("goodsId").getAsInt() + ":" + e.getAsJsonObject().get("quantity").getAsInt());
        }
        return out.toString();
    }

    /** The user is back on a screen. */
    private static void shopResumed(Activity shop) {
        // Instrumentation.callActivityOnResume runs the activity's onResume directly, as a return
        // to the screen would.
        new Instrumentation().callActivityOnResume(shop);
    }

    /** Taps a row of the list a dialog shows. */
    private static void pick(Dialog dialog, int position) {
        idle(100);
        // The dialog's list is looked up under its decor view. position doubles as the child
        // index, so the row must be visible, and the idles let the dialog and the click settle.
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getChildAt(position), position, position);
        idle(100);
    }

    private static void search(SearchGoodsActivity search, String key) {
        EditText box = search.findViewById(R.id.edit_search);
        box.setText(key);
        // The DONE editor action stands in for the keyboard's action key, which starts the search.
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private static String text(Activity a, int id) {
        // Searching from the decor view reaches the title bar as well as the content.
        return text(a.getWindow().getDecorView(), id);
    }

    /** The text of a view, null when there is none (yet). */
    private static String text(View v, int id) {
        TextView t = v.findViewById(id);
        return t == null ? null : t.getText().toString();
    }

    /** The row of a goods list whose title is name, scrolled to as the user would. */
    private static View row(NdolPullToRefreshListView list, String name) {
        ListView lv = list.getListView();
        // names skips items that are not goods, so this index counts goods only. Adding the header
        // count turns it into a list position. An unknown name skips the scroll and ends in the
        // AssertionError, which lists the names that were found.
        int at = names(list).indexOf(name);
        if (at >= 0) {
            lv.setSelection(at + lv.getHeaderViewsCount());
        }
        idle(100);
        for (int i = 0; i < lv.getChildCount(); i++) {
            // The instanceof check also rejects a null lookup in rows that have no title view.
            View title = lv.getChildAt(i).findViewById(R.id.projuctTitle);
            if (title instanceof TextView && name.equals(((TextView) title).getText().toString())) {
                return lv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + names(list));
    }

    /** The names of the goods a list holds. */
    private static List<String> names(NdolPullToRefreshListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter a = list.getListView().getAdapter();
        // A null adapter, before the list has loaded, gives an empty list. Only GoodsDisplay and
        // BuyBean items add their names, in adapter order.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            Object o = a.getItem(i);
            if (o instanceof GoodsDisplay) {
                out.add(((GoodsDisplay) o).getName());
            } else if (o instanceof BuyBean) {
                out.add(((BuyBean) o).getName());
            }
        }
        return out;
    }
}
