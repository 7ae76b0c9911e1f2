/*
 * Keeps one process-wide shopping cart for the logged-in organisation in two in-memory structures:
 * a list of BuyBean rows and a map from goods id string to quantity. Each change is also written
 * to GrdCartGoods rows through a greenDAO DAO. Callers fill the cart with initData or setgrdBeans,
 * then change it through addGrdData, reduceGrdData, updateGrdSelect, delete, clearCart and
 * progressWebCartGoods; most of these end by calling updateGrdAllMoney. updateGrdAllMoney totals
 * every row and then calls updateShoppingGrdAllMoney, which totals the selected rows and sends a
 * broadcast when the row count has changed. A bean counts toward totals and order strings only
 * while its id is also a key in the quantity map, so the list and the map must be changed
 * together.
 */
package com.norvoto.sale.starter.patch.base.database;

import android.content.Context;
import android.content.Intent;

import com.norvoto.sale.starter.db.database.DaoSession;
import com.norvoto.sale.starter.db.database.GrdCartGoods;
import com.norvoto.sale.starter.db.database.GrdCartGoodsDao;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.model.WebViewCartGoods;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.BuyBean;
import com.socks.library.KLog;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GrdDBData {

    /**
     * Rows in display order; the position arguments of updateGrdSelect and delete(int) index into
     * this list.
     */
    private List<BuyBean> grd_beans = new ArrayList<BuyBean>();

    /**
     * Quantity per goods id, keyed by the id written as a decimal string (getId() + ""), which is
     * how every lookup in this class builds its keys.
     */
    private HashMap<String, Integer> grd_mapNum = new HashMap<String, Integer>();

    /**
     * Sell-price total over all rows that have a quantity entry, rebuilt by updateGrdAllMoney.
     */
    private double grd_allMoney;

    /**
     * Market-price total over the same rows, rebuilt alongside grd_allMoney.
     */
    private double grd_savemoney;

    /**
     * Row count at the last broadcast; starting at -1, which no list size can equal, makes the
     * first total computation broadcast.
     */
    private int currentSize = -1;

    /**
     * Sell-price and market-price totals over selected rows only, rebuilt by
     * updateShoppingGrdAllMoney.
     */
    private double shoppinggrd_AllMoney;

    private double shoppinggrd_Savemoney;

    private static GrdDBData grd_data;

    private GrdCartGoodsDao mGrdCartGoodsDao;

    /**
     * 获取当前购买记录数量
     *
     * @return
     */
    public HashMap<String, Integer> getgrd_MapNum() {
        return grd_mapNum;
    }

    /**
     * 获取具体商品的数量
     *
     * @param key
     * @return
     */
    public int getgrd_GoodsNum(String key) {
        // An absent id gives 0 instead of unboxing a null Integer.
        return grd_mapNum.containsKey(key) ? grd_mapNum.get(key) : 0;
    }

    public void setgrd_MapNum(HashMap<String, Integer> mapNum) {
        grd_mapNum = mapNum;
    }

    public double getShoppingGrdAllMoney() {
        return Arith.round(shoppinggrd_AllMoney, 1);
    }

    public void setShoppingGrdAllMoney(double shoppingANDAllMoney) {
        this.shoppinggrd_AllMoney = shoppingANDAllMoney;
    }

    public double getShoppingGrdSavemoney() {
        return Arith.round(shoppinggrd_Savemoney, 1);
    }

    public void setShoppingGrdSavemoney(double shoppingANDSavemoney) {
        this.shoppinggrd_Savemoney = shoppingANDSavemoney;
    }

    /**
     * The context is ignored; this only delegates.
     */
    public static GrdDBData getInstance(Context context) {
        return getInstance();
    }

    /**
     * Creates the single instance lazily, but reassigns the DAO from the application's current
     * DaoSession on every call, so each caller gets the DAO of the session current at that moment.
     */
    public static GrdDBData getInstance() {
        if (grd_data == null) {
            grd_data = new GrdDBData();
        }
        DaoSession daoSession = B2CMainApplication.getDaoSession(B2CMainApplication.getInstance());
        grd_data.mGrdCartGoodsDao = daoSession.getGrdCartGoodsDao();
        return grd_data;
    }

    private GrdDBData() {
    }

    /**
     * @param org_id
     * @descirption 初始化商品数据
     */
    public void initData(String org_id) {

        // Both structures are emptied first, so when StringUtil.isZero(org_id) is true the cart
        // ends up empty and the totals and broadcast are not recomputed.
        grd_mapNum.clear();
        grd_beans.clear();

        if (!StringUtil.isZero(org_id)) {
            // An id that fails to parse leaves orgid at 0 on the loaded beans, while the query
            // below still filters by the raw string.
            int orgid = 0;
            try {
                orgid = Integer.parseInt(org_id);
            } catch (Exception e) {
            }

            QueryBuilder<GrdCartGoods> qb = mGrdCartGoodsDao.queryBuilder();
            qb.where(GrdCartGoodsDao.Properties.Org_id.eq(org_id));
            // Each stored row becomes a bean marked selected whatever its stored selection flag,
            // and its quantity also goes into the map.
            if (qb.list().size() > 0) {
                GrdCartGoods g;
                for (int i = 0; i < qb.list().size(); i++) {
                    g = qb.list().get(i);
                    grd_mapNum.put(g.getGoods_id() + "", g.getGoods_num());
                    BuyBean buyBean = new BuyBean();
                    buyBean.setNum(g.getGoods_num());
                    buyBean.setOrg_id(orgid);
                    buyBean.setId(g.getGoods_id());
                    buyBean.setSelect(true);

                    grd_beans.add(buyBean);

                }
            }
            updateGrdAllMoney();
        }

    }

    /**
     * @descirption 获取商品的id
     */
    public String getGrdIds() {
        StringBuilder idsb = new StringBuilder("");
        String key;
        for (Iterator<Map.Entry<String, Integer>> iter = grd_mapNum.entrySet().iterator(); iter.hasNext(); ) {
            Map.Entry<String, Integer> entry = iter.next();
            // 遍历
            key = entry.getKey().toString();
            if (idsb.length() < 1) {
                idsb.append(key);
            } else {
                idsb.append("," + key);
            }
        }
        return idsb.toString();
    }

    /**
     * @descirption 获取商品的id/商品的数量
     */
    public String getGrdIdsAndNums() {
        StringBuilder idsb = new StringBuilder("");
        String key;
        for (Iterator<Map.Entry<String, Integer>> iter = grd_mapNum.entrySet().iterator(); iter.hasNext(); ) {
            Map.Entry<String, Integer> entry = iter.next();
            // 遍历
            key = entry.getKey().toString();
            if (idsb.length() < 1) {
                idsb.append(key).append(":").append(getgrd_GoodsNum(key));
            } else {
                idsb.append("," + key).append(":").append(getgrd_GoodsNum(key));
            }
        }
        return idsb.toString();
    }

    /**
     * @descirption 从购物车中得到已经选中的商品的id
     */
    public String getGrdorderIds() {
        StringBuilder idsb = new StringBuilder("");
        String key;
        int num;
        for (BuyBean buyBean : grd_beans) {
            key = buyBean.getId() + "";
            num = 0;
            if (grd_mapNum.containsKey(key)) {
                num = grd_mapNum.get(key);
            }

            if (buyBean.isSelect() && num > 0) {
                if (idsb.length() < 1) {
                    idsb.append(buyBean.getId() + ":" + num);
                } else {
                    idsb.append("," + buyBean.getId() + ":" + num);
                }
            }
        }

        return idsb.toString();
    }

    /**
     * @param bean
     * @descirption 添加商品
     */
    public void addGrdData(BuyBean bean) {
        GrdCartGoods entity = getCartGoodsByBuyBean(bean);
        if (entity == null) {
            // A new row starts at quantity 1, selected, with the bean's prices, and the passed
            // bean itself is reset to match and appended.
            entity = new GrdCartGoods();
            entity.setGoods_id(bean.getId());
            entity.setGoods_num(1);
            entity.setOrg_id(bean.getOrg_id());
            entity.setMarket_price(bean.getMarket_price());
            entity.setSell_price(bean.getSell_price());
            entity.setIsSected(true);
            mGrdCartGoodsDao.insert(entity);

            bean.setSelect(true);
            bean.setNum(1);
            grd_beans.add(bean);
        } else {
            // For an existing row the bean takes the stored selection flag, while the stored
            // quantity is overwritten with whatever count the caller already put on the bean.
            bean.setSelect(entity.getIsSected());
            entity.setGoods_num(bean.getNum());
            mGrdCartGoodsDao.update(entity);
            // isHave stays true while no list entry with the same id has been found; every
            // matching entry is replaced by this bean, and the bean is appended only when none
            // matched.
            boolean isHave = true;
            for (int i = 0; i < grd_beans.size(); i++) {
                if ((bean.getId() + "").equals((grd_beans.get(i).getId()) + "")) {
                    isHave = false;
                    grd_beans.set(i, bean);
                }
            }
            if (isHave) {
                grd_beans.add(bean);
            }
        }

        // Written after both branches so the totals computed next see the new quantity.
        grd_mapNum.put(bean.getId() + "", bean.getNum());
        updateGrdAllMoney();

    }

    /**
     * @param position
     * @descirption 根据选择点击事件更新商品的选择状态
     */
    public void updateGrdSelect(int position) {
        // The caller has already set the new selection flag on the bean; this only stores it and
        // recomputes totals. An out-of-range position throws from List.get.
        BuyBean bean = grd_beans.get(position);
        GrdCartGoods goods = getCartGoodsByBuyBean(bean);
        if (goods != null) {
            goods.setIsSected(bean.isSelect());
            mGrdCartGoodsDao.update(goods);
        }
        updateGrdAllMoney();
    }


    /**
     * @param position
     * @descirption 从购物车中删除商品
     */
    public void delete(int position) {
        KLog.i("login", "DBData: delete");
        // Out-of-range positions are ignored; otherwise the stored row, the map entry and the list
        // entry are removed in that order before totals are rebuilt.
        if (position >= 0 && position < grd_beans.size()) {

            BuyBean bean = grd_beans.get(position);
            GrdCartGoods goods = getCartGoodsByBuyBean(bean);
            if (goods != null) {
                mGrdCartGoodsDao.delete(goods);
            }
            String key = bean.getId() + "";
            if (grd_mapNum.containsKey(key)) {
                grd_mapNum.remove(key);
            }
            if (position >= 0 && position < grd_beans.size()) {
                grd_beans.remove(position);
            }
            updateGrdAllMoney();
        }
    }

    public void delete(BuyBean bean) {
        // Matches on the id's string form and deletes by position, which also removes the stored
        // row and the map entry.
        for (int i = 0; i < grd_beans.size(); i++) {
            if ((bean.getId() + "").equals(grd_beans.get(i).getId() + "")) {
                delete(i);
            }
        }
    }

    /**
     * @descirption 计算购物车中全部商品的总价格及市场价总额
     */
    public void updateGrdAllMoney() {
        // Example: bean A sells at 9.5 with market price 12 and quantity 2, bean B sells at 3 with
        // market price 4 and quantity 1; grd_allMoney becomes 22 and grd_savemoney 28.
        grd_allMoney = 0D;
        grd_savemoney = 0D;
        BuyBean bb;
        String key;
        for (int i = 0; i < grd_beans.size(); i++) {
            bb = grd_beans.get(i);
            key = bb.getId() + "";
            if (grd_mapNum.containsKey(key)) {
                grd_savemoney = Arith.add(grd_savemoney, Arith.mul(bb.getMarket_price(), grd_mapNum.get(key)));
                grd_allMoney = Arith.add(grd_allMoney, Arith.mul(bb.getSell_price(), grd_mapNum.get(key)));
            }
        }

        // Selected totals and the row-count broadcast are refreshed on every full recompute.
        this.updateShoppingGrdAllMoney();
    }

    /**
     * @descirption 计算已选中商品的总价格，购物车数量变化时发送广播
     */
    public void updateShoppingGrdAllMoney() {
        this.shoppinggrd_AllMoney = 0D;
        this.shoppinggrd_Savemoney = 0D;
        BuyBean bb;
        String key;
        for (int i = 0; i < grd_beans.size(); i++) {
            bb = grd_beans.get(i);
            key = bb.getId() + "";
            if (bb.isSelect() && grd_mapNum.containsKey(key)) {
                shoppinggrd_Savemoney = Arith.add(shoppinggrd_Savemoney, Arith.mul(bb.getMarket_price(), grd_mapNum.get(key)));
                shoppinggrd_AllMoney = Arith.add(shoppinggrd_AllMoney, Arith.mul(bb.getSell_price(), grd_mapNum.get(key)));
            }
        }
        // Only a change in row count sends the broadcast; quantity or selection changes alone do
        // not.
        if (grd_beans.size() != currentSize) {
            currentSize = grd_beans.size();
            Intent intent = new Intent("com.norvoto.sale.starter.mainreceiver.cart.ANDnum");
            B2CMainApplication.getInstance().sendBroadcast(intent);
        }
    }

    /**
     * @param bean
     * @descirption 购物车减商品
     */
    public void reduceGrdData(BuyBean bean) {
        // The bean already carries the reduced count; a count of 0 is stored as is and the row is
        // not removed here.
        GrdCartGoods goods = getCartGoodsByBuyBean(bean);
        if (goods != null) {
            goods.setGoods_num(bean.getNum());
            mGrdCartGoodsDao.update(goods);
        }
        String key = bean.getId() + "";
        // The map is only updated, never given a new key, so an id absent from the map stays out
        // of totals.
        if (grd_mapNum.containsKey(key)) {
            grd_mapNum.put(key, bean.getNum());
        }
        updateGrdAllMoney();
    }

    /**
     * @descirption 获取购物车中商品的总数量
     */
    public int getGoodsNumbers() {
        // Sums the map's quantities, e.g. {"12"=2, "7"=1} gives 3.
        String key;
        int count = 0;
        if (grd_mapNum == null || grd_mapNum.size() == 0) {
            return 0;
        }
        for (Iterator<Map.Entry<String, Integer>> iter = grd_mapNum.entrySet().iterator(); iter.hasNext(); ) {
            Map.Entry<String, Integer> entry = iter.next();
            key = entry.getKey().toString();
            count = count + getgrd_GoodsNum(key);
        }
        return count;
    }

    /**
     * @return
     * @descirption 获取购物车中的商品
     */
    public List<BuyBean> getgrd_Beans() {
        // Returns the live list, so changes made through it skip the database and the totals.
        return grd_beans;
    }

    /**
     * @param beans
     * @descirption 根据传入的商品列表更新购物车
     */
    public void setgrdBeans(List<BuyBean> beans) {
        // Replaces the rows with the given beans and takes quantities only from stored rows of the
        // logged-in organisation whose goods id matches a bean; beans without a stored row get no
        // map entry and so count for nothing. A null list leaves the cart empty with zero totals.
        grd_beans.clear();
        grd_mapNum.clear();
        if (beans != null) {
            grd_beans.addAll(beans);


            if (!StringUtil.isEmpty(FusionConfig.getInstance().getLoginResult().getOrgId())) {
                QueryBuilder<GrdCartGoods> qb = mGrdCartGoodsDao.queryBuilder();
                qb.where(GrdCartGoodsDao.Properties.Org_id.eq(FusionConfig.getInstance().getLoginResult().getOrgId()));
                if (qb.list().size() > 0) {
                    for (int i = 0; i < qb.list().size(); i++) {
                        for (BuyBean bb : grd_beans) {
                            GrdCartGoods goods = qb.list().get(i);
                            if (bb.getId() == goods.getGoods_id()) {
                                grd_mapNum.put(goods.getGoods_id() + "", goods.getGoods_num());
                            }
                        }
                    }
                }
            }

        }
        updateGrdAllMoney();
    }

    /**
     * @return
     * @descirption 购物车中商品的总价格
     */
    public double getgrd_allMoney() {
        return Arith.round(grd_allMoney, 1);
    }

    /**
     * With isAll, memory is cleared and every stored row of the logged-in organisation is deleted,
     * including rows never loaded into the list.
     */
    public void clearCart(boolean isAll) {
        //按条件清空
        if (isAll) {
            grd_beans.clear();
            grd_mapNum.clear();
            cleanByOrgid();
            updateGrdAllMoney();
        } else {
            // Matching beans are collected first because delete changes grd_beans, and removing
            // from it inside the for-each would throw ConcurrentModificationException.
            List<BuyBean> cartKeys = new ArrayList<BuyBean>();
            int num = 0;
            for (BuyBean buyBean : grd_beans) {
                String key = buyBean.getId() + "";
                num = 0;
                if (grd_mapNum.containsKey(key)) {
                    num = grd_mapNum.get(key);
                }
                if (buyBean.isSelect() && num > 0) {
                    cartKeys.add(buyBean);
                }
            }
            if (cartKeys.size() > 0) {
                for (int i = 0; i < cartKeys.size(); i++) {
                    delete(cartKeys.get(i));
                }
            }
        }

    }

    /**
     * @param bean 某个具体的商品
     * @return
     * @description 根据BuyBean对象去查询对应的Entity对象
     */
    private GrdCartGoods getCartGoodsByBuyBean(BuyBean bean) {
        // Returns the first row matching org id and goods id, or null for a null bean or no match.
        GrdCartGoods goods = null;
        if (bean != null) {
            QueryBuilder<GrdCartGoods> qb = mGrdCartGoodsDao.queryBuilder();
            qb.where(qb.and(GrdCartGoodsDao.Properties.Org_id.eq(bean.getOrg_id()), GrdCartGoodsDao.Properties.Goods_id
                    .eq(bean.getId())));
            if (qb.list().size() > 0) {
                goods = qb.list().get(0);
            }
        }

        return goods;
    }

    /**
     * @description 根据登录用户的机构ID，删除对应数据库中的数据。
     */
    private void cleanByOrgid() {
        // Deletes the organisation's rows with one delete statement instead of loading and
        // deleting them one by one.
        QueryBuilder<GrdCartGoods> query = mGrdCartGoodsDao.queryBuilder();
        String orgid = FusionConfig.getInstance().getLoginResult().getOrgId();
        DeleteQuery<GrdCartGoods> delete = query.where(GrdCartGoodsDao.Properties.Org_id.eq(orgid)).buildDelete();
        delete.executeDeleteWithoutDetachingEntities();

    }

    /**
     * 同步WebView中的数据在灰色通道
     */
    public void progressWebCartGoods(boolean isClear, WebViewCartGoods cartGoods) {
        // With isClear the goods leaves the cart. Otherwise goods_qty is a change added to the
        // stored quantity: stored 3 with -1 gives 2, stored 1 with -1 gives 0 and removes the
        // goods, and with no stored row only a positive change inserts it. If any of the three
        // numbers fails to parse, nothing is written, because parsing comes before every write.
        if (cartGoods == null) {
            return;
        }

        if (isClear) {
            deleteWebCartGoods(cartGoods);
        } else {
            QueryBuilder<GrdCartGoods> qb = mGrdCartGoodsDao.queryBuilder();
            qb.where(qb.and(GrdCartGoodsDao.Properties.Org_id.eq(cartGoods.org_id),
                    GrdCartGoodsDao.Properties.Goods_id.eq(cartGoods.goods_id)));
            GrdCartGoods entity = null;
            if (qb.list().size() > 0) {
                entity = qb.list().get(0);
            }
            try {
                int delta = Integer.parseInt(cartGoods.goods_qty);

                int goodid = Integer.parseInt(cartGoods.goods_id);
                int orgid = Integer.parseInt(cartGoods.org_id);
                BuyBean buyBean = new BuyBean();
                buyBean.setOrg_id(orgid);
                buyBean.setId(goodid);
                buyBean.setSelect(true);

                if (entity == null) {
                    if (delta > 0) {
                        GrdCartGoods entity1 = new GrdCartGoods();
                        entity1.setGoods_id(goodid);
                        entity1.setGoods_num(delta);
                        entity1.setOrg_id(orgid);
                        entity1.setIsSected(true);
                        mGrdCartGoodsDao.insert(entity1);

                        buyBean.setNum(delta);
                        grd_beans.add(buyBean);
                        String key = buyBean.getId() + "";
                        grd_mapNum.put(key, buyBean.getNum());
                        updateGrdAllMoney();
                    }
                } else {
                    int sum = entity.getGoods_num() + delta;
                    if (sum > 0) {
                        entity.setGoods_num(sum);
                        mGrdCartGoodsDao.update(entity);
                        boolean isHave = true;
                        buyBean.setNum(sum);
                        // The existing bean is updated in place, keeping its prices and selection;
                        // the new bean is appended only when no entry has this id.
                        for (int i = 0; i < grd_beans.size(); i++) {
                            if (buyBean.getId() == (grd_beans.get(i).getId())) {
                                isHave = false;
                                grd_beans.get(i).setNum(sum);
                            }
                        }
                        if (isHave) {
                            grd_beans.add(buyBean);
                        }
                        String key = buyBean.getId() + "";
                        grd_mapNum.put(key, buyBean.getNum());
                        updateGrdAllMoney();
                    } else {
                        deleteWebCartGoods(cartGoods);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    // 根据消息删除数据
    private void deleteWebCartGoods(WebViewCartGoods cartGoods) {
        for (int i = 0; i < grd_beans.size(); i++) {
            // Compares the message's goods id text with the decimal form of each id, so "007" does
            // not match id 7.
            if (cartGoods.goods_id.equals(String.valueOf(grd_beans.get(i).getId()))) {
                delete(i);
            }
        }
    }
}
