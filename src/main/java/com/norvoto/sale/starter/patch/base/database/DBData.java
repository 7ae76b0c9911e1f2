/*
 * Keeps a shopping cart as a process-wide singleton that mirrors greenDAO CartGoods rows in
 * memory. The beans list holds the BuyBean items, and mapNum holds each item's quantity under an
 * "id,type" key. Mutating calls write the matching database row, adjust the list and the map, and
 * then usually call updateAllMoney. updateAllMoney chains to updateShoppingAllMoney, so both
 * totals are recomputed, and a cart-count broadcast is sent when the item count changes. Callers
 * get the object through getInstance, which rebinds the DAO from the application's DaoSession on
 * every call.
 */
package com.norvoto.sale.starter.patch.base.database;

import android.content.Context;
import android.content.Intent;

import com.norvoto.sale.starter.db.database.CartGoods;
import com.norvoto.sale.starter.db.database.CartGoodsDao;
import com.norvoto.sale.starter.db.database.DaoSession;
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
import java.util.List;
import java.util.Map;

/**
 * 
 * 数据库处理数据类
 *
 */
public class DBData {

    /**
     * In-memory cart lines, in insertion order; positions passed to delete and updateSelect index
     * into this list.
     */
    private List<BuyBean> beans = new ArrayList<>();
    /**
     * Total over all lines, selected or not; rebuilt from scratch by updateAllMoney.
     */
    private double allMoney;
    /**
     * Total over selected lines only; rebuilt by updateShoppingAllMoney.
     */
    private double shoppingAllMoney;
    /**
     * Last list size that was broadcast; starting at -1 makes the first total recalculation always
     * broadcast, since a list size is never negative.
     */
    private int currentSize = -1;
    /**
     * Quantities keyed by goods id and activity type joined with a comma, e.g. goods 42 of type 1
     * is "42,1"; the totals read quantities from here, not from the beans.
     */
    private HashMap<String,Integer>mapNum=new HashMap<>();

    public HashMap<String, Integer> getMapNum() {
        return mapNum;
    }

    /**
     * 获取对应商品的数量
     * @param id
     * @return
     */
    public int getGoodsNum(String id){
        // The id argument must be the composite "id,type" key, not a bare goods id; unknown keys
        // count as 0.
        if (mapNum.containsKey(id)){
            return mapNum.get(id);
        }else {
            return 0;
        }
    }

    public void setMapNum(HashMap<String, Integer> mapNum) {
        this.mapNum = mapNum;
    }

    public double getShoppingAllMoney(){
        // Rounded through Arith.round with scale 1, while the stored field keeps full precision.
        return Arith.round(shoppingAllMoney,1);
    }

    public double getShoppingSavemoney(){
        return 0;
    }
    
    //=======================数据库相关=========================
    private CartGoodsDao mCartGoodsDao;
    private DBData() {

    }

    private static DBData data;

    /**
     * The context is ignored; this delegates to the no-argument form.
     */
    public static DBData getInstance(Context context) {
        return getInstance();
    }

    public static DBData getInstance() {
        if (data == null) {
            data = new DBData();
        }
        // The DAO is re-fetched on every call, not only when the singleton is first created.
        DaoSession daoSession = B2CMainApplication.getDaoSession(B2CMainApplication.getInstance());
        data.mCartGoodsDao = daoSession.getCartGoodsDao();
        return data;
    }

    /***
     * 初始化数据
     */
    public void initData(String org_id) {
        // The list and map are emptied even when org_id is empty; in that case nothing is reloaded
        // and the totals keep their old values.
        mapNum.clear();
        beans.clear();
        if (!StringUtil.isEmpty(org_id)) {
            QueryBuilder<CartGoods> qb = mCartGoodsDao.queryBuilder();
            qb.where(CartGoodsDao.Properties.Org_id.eq(org_id));
            if (qb.list().size() > 0) {
                for (CartGoods g : qb.list()) {
                    BuyBean buyBean = new BuyBean();
                    buyBean.setId(g.getGoods_id());
                    // Loaded beans get their count through setBuyCount, while the quantity used
                    // for totals goes into mapNum below.
                    buyBean.setBuyCount(g.getGoods_num());
                    buyBean.setOrg_id(g.getOrg_id());
                    buyBean.setIs_per_day(g.getIs_activity());
                    // Every restored line starts selected, whatever isSected was saved in the row.
                    buyBean.setSelect(true);
                    buyBean.setSessionNO(g.getSession());
                    beans.add(buyBean);

                    mapNum.put(g.getGoods_id()+","+g.getIs_activity(),g.getGoods_num());
                }
            }
            updateAllMoney();
        }

    }

    public String[] getIdsAndNums() {
        return getIdsAndNums(true);
    }

    /**
     * 获取商品的ID以及数量
     *
     * @return [0]普通数据, [1]限时活动, [2]带场次的商品
     */
    public String[] getIdsAndNums(boolean selctedonly) {
        StringBuilder idsb = new StringBuilder();
        StringBuilder activityIdsb = new StringBuilder();
        StringBuilder idsession = new StringBuilder();

        if (beans != null) {
            for (BuyBean buyBean : beans) {
                // When selctedonly is false, unselected lines are included too.
                if (!buyBean.isSelect() && selctedonly) {
                    continue;
                }
                // Quantities come from mapNum, so a line with no map entry is reported as 0.
                String key=buyBean.getId()+","+buyBean.getIs_per_day();
                int num = getGoodsNum(key);
                int id = buyBean.getId();
                // Type 0 goes to the first string and type 1 to the second, each as "id:num"
                // joined by commas, e.g. goods 5 x2 and 7 x1 give "5:2,7:1"; any other type is
                // left out.
                switch (buyBean.getIs_per_day()) {
                case 0:
                    if (idsb.length() < 1) {
                        idsb.append(id).append(":").append(num);
                    } else {
                        idsb.append(",").append(id).append(":").append(num);
                    }
                    break;
                case 1:
                    if (activityIdsb.length() < 1) {
                        activityIdsb.append(id).append(":").append(num);
                    } else {
                        activityIdsb.append(",").append(id).append(":").append(num);
                    }
                    break;
                case 2:
                    // Session lines are written as "session:id:num"; a blank session on the bean
                    // is looked up from the stored row of the logged-in store.
                    String sessionNO = buyBean.getSessionNO();
                    if (StringUtil.isEmpty(sessionNO)) {
                        CartGoods cartGoods = getCartGoods(FusionConfig.getInstance().getLoginResult().getOrgId(),
                                String.valueOf(id), 2);
                        if (cartGoods != null) {
                            sessionNO = cartGoods.getSession();
                        }
                    }
                    if (idsession.length() < 1) {
                        idsession.append(sessionNO).append(":").append(id)
                                .append(":").append(num);
                    } else {
                        idsession.append(",").append(sessionNO).append(":").append(id)
                                .append(":").append(num);
                    }
                    break;

                default:
                    break;
                }
            }
        }

        return new String[] { idsb.toString(), activityIdsb.toString(), idsession.toString() };

    }

    public void addData(BuyBean bean) {

        // Looks up the row by store, goods id and activity type.
        CartGoods entity = getCartGoodsByBuyBean(bean);

        // New item: the row and the bean both start at quantity 1, the line is selected, and the
        // bean is appended without checking the list.
        if (entity == null) {
            entity = new CartGoods();
            entity.setGoods_id(bean.getId());
            entity.setGoods_num(1);
            entity.setIs_activity(bean.getIs_per_day());
            entity.setOrg_id(bean.getOrg_id());

            entity.setMarket_price(bean.getMarket_price());
            entity.setSell_price(bean.getSell_price());

            entity.setIsSected(true);

            entity.setSession(bean.getSessionNO());

            mCartGoodsDao.insert(entity);

            bean.setSelect(true);
            bean.setNum(1);
            beans.add(bean);

        } else {
            // Existing item: the bean takes the saved selection, and its current num and session
            // overwrite the row.
            bean.setSelect(entity.getIsSected());

            bean.setNum(bean.getNum());
            entity.setGoods_num(bean.getNum());
            entity.setSession(bean.getSessionNO());
            mCartGoodsDao.update(entity);
            boolean isHave = true;
            // Every list entry with the same "id,type" key is replaced by this bean; if none
            // matches, the bean is appended.
            for (int i = 0; i < beans.size(); i++) {
                if ((bean.getId() + "," + bean.getIs_per_day()).equals(beans.get(i).getId() + "," + beans.get(i).getIs_per_day())) {
                    isHave = false;
                    beans.set(i, bean);
                }
            }
            if (isHave) {
                beans.add(bean);
            }

        }

        // 记录对应商品的数量
        String key = bean.getId() + "," + bean.getIs_per_day();

        mapNum.put(key, bean.getNum());

        updateAllMoney();
    }

    public void updateSelect(int position) {
        // Saves the bean's current isSelect value, so the caller must change the flag on the bean
        // before calling; a position out of range makes List.get throw.
        BuyBean bean = beans.get(position);
        CartGoods goods = getCartGoodsByBuyBean(bean);
        if (goods != null) {
            goods.setIsSected(bean.isSelect());
            mCartGoodsDao.update(goods);
        }
        updateAllMoney();
    }

    /**
     * 删除指定位置的商品
     * 
     * @param position
     * @return 被删除的商品, 位置无效时为null
     */
    public BuyBean delete(int position) {
        KLog.i("login","DBData: delete");
        BuyBean bb = null;
        // An out-of-range position returns null and leaves the list, map and totals untouched.
        if (position >= 0 && position < beans.size()) {
            bb = beans.get(position);
            CartGoods goods = getCartGoodsByBuyBean(bb);
            if (goods != null) {
                // The row is removed before the list entry, because the lookup needs the bean's
                // store, id and type.
                mCartGoodsDao.delete(goods);
            }


            String key = bb.getId() + "," + bb.getIs_per_day();
            if (mapNum.containsKey(key)) {
                mapNum.remove(key);
            }

            if (position >= 0 && position < beans.size()) {
                beans.remove(position);
            }

            updateAllMoney();
        }
        return bb;
    }
    
    /**
     * 删除商品
     *
     */
    public void delete(BuyBean bean) {
        // Matches on the "id,type" key and removes through delete(int), so the row, the map entry
        // and the list entry go together.
        for (int i = 0; i < beans.size(); i++) {
            if ((bean.getId() + "," + bean.getIs_per_day()).equals(beans.get(i).getId() + "," + beans.get(i).getIs_per_day())) {
                delete(i);
            }
        }
    }

    /**
     * 计算一共所需要花费的钱
     *
     */
    public void updateAllMoney() {
        allMoney = 0.0;
        BuyBean bb;
        String key;

        for (int i = 0; i < beans.size(); i++) {
            bb = beans.get(i);
            key = bb.getId() + "," + bb.getIs_per_day();

            // Type 1 lines are priced at marketing price times quantity, with no stock check.
            if (bb.getIs_per_day() == 1) {
                if (mapNum.containsKey(key)){
                    allMoney = Arith.add(allMoney, Arith.mul(bb.getMarketing_price(), mapNum.get(key).intValue()));
                }
                continue;
            } else {
                // Other types count only while stock is above 0, at the VIP price for a VIP user
                // with a VIP price above 0, otherwise at sell price; e.g. sell price 12.5 and
                // quantity 2 add 25.0.
                if (bb.getStore_nums() > 0){

                    if(mapNum.containsKey(key)) {
                        if (FusionConfig.getInstance().isVip() && bb.getVipSalePrice() > 0) {
                            allMoney = Arith.add(allMoney, Arith.mul(bb.getVipSalePrice(), mapNum.get(key).intValue()));
                        } else {
                            allMoney = Arith.add(allMoney, Arith.mul(bb.getSell_price(), mapNum.get(key).intValue()));
                        }
                    }
                }
            }
        }
        // Always chained so that both totals and the count broadcast stay in step with the list.
        updateShoppingAllMoney();
    }

    /***
     * 计算选中的花费的钱
     * 
     *
     */
    public void updateShoppingAllMoney() {
        shoppingAllMoney = 0.0;
        BuyBean bb;
        String key;

        for (int i = 0; i < beans.size(); i++) {
            bb = beans.get(i);
            key = bb.getId()+","+bb.getIs_per_day();
            if (bb.getIs_per_day() == 1) {
                // Same pricing as updateAllMoney, but only for selected lines and without the
                // stock check.
                if (bb.isSelect()&&mapNum.containsKey(key)){
                    shoppingAllMoney = Arith.add(shoppingAllMoney, Arith.mul(bb.getMarketing_price(), mapNum.get(key).intValue()));
                }
            } else {
                if (bb.isSelect() && mapNum.containsKey(key)) {
                    if (FusionConfig.getInstance().isVip() && bb.getVipSalePrice() > 0) {
                        shoppingAllMoney = Arith.add(shoppingAllMoney, Arith.mul(bb.getVipSalePrice(), mapNum.get(key).intValue()));
                    } else {
                        shoppingAllMoney = Arith.add(shoppingAllMoney, Arith.mul(bb.getSell_price(), mapNum.get(key).intValue()));
                    }
                }
            }
        }
        // Broadcasts only when the number of lines changes, not when a quantity changes.
        if(beans.size()!=currentSize){
            currentSize=beans.size();
            //提示购物车商品数量发生变化
            B2CMainApplication.getInstance().sendBroadcast(new Intent("com.norvoto.sale.starter.mainreceiver.cart.num"));
        }
    }
    
    /**
     * 修改商品的数量,同步数据库和记录的数量,并重新计算金额
     *
     */
    public void reduceData(BuyBean bean) {
        // Writes the bean's num to the row when one exists.
        CartGoods goods = getCartGoodsByBuyBean(bean);
        if (goods != null) {
            goods.setGoods_num(bean.getNum());
            mCartGoodsDao.update(goods);
        }
        // 记录对应商品的数量
        String key = bean.getId() + "," + bean.getIs_per_day();

        // The map is only updated for keys it already holds, so this never adds a new line to the
        // totals.
        if (mapNum.containsKey(key)) {
            mapNum.put(key, bean.getNum());
        }

        updateAllMoney();
    }
    
    public List<BuyBean> getBeans() {
        return beans;
    }

    /**
     * 获取购物车商品的总数量
     * 
     * @return
     */
    public int getGoodsNumbers() {

        int count = 0;
        if (beans != null && beans.size() != 0) {
            for (BuyBean bean : beans) {
                // Sums num on the beans, while getTotalGoodsNum sums mapNum; the two can differ,
                // for example after initData, which fills buyCount and mapNum.
                count = count + bean.getNum();
            }
        }
        return count;
    }

    /**
     * 获取购物车中商品的条目数
     * @return
     */
    public int getSize() {
        return beans.size();
    }

    
    
    
    /**
     * 我的购物单 界面提交的商品进入进行购买
     * @param beans
     */
    public void setBeansByShopping(List<BuyBean> beans) {
        this.beans.clear();
        mapNum.clear();
        // 清理当前门店的购物车数据
        cleanByOrgid();
        if (beans != null) {
            this.beans.addAll(beans);

            for (BuyBean bean : this.beans) {

                CartGoods entity = new CartGoods();
                entity.setGoods_id(bean.getId());
                // The stored quantity comes from buyCount and is then copied back into num, so
                // num, the row and mapNum all agree.
                entity.setGoods_num(bean.getBuyCount());
                entity.setIs_activity(bean.getIs_per_day());
                entity.setOrg_id(bean.getOrg_id());

                entity.setMarket_price(bean.getMarket_price());
                entity.setSell_price(bean.getSell_price());

                entity.setIsSected(true);
                entity.setSession(bean.getSessionNO());
                mCartGoodsDao.insert(entity);
                // 进入结算
                bean.setSelect(true);
                // 使用数据库中记录的购买数量
                bean.setNum(entity.getGoods_num());

                String key = bean.getId() + "," + bean.getIs_per_day();
                mapNum.put(key,bean.getNum());
            }
        }
        updateAllMoney();
    }

    public double getAllMoney(){
        return Arith.round(allMoney, 1);
    }

    public void setAllMoney(double allMoney) {
        this.allMoney = allMoney;
    }

    /**
     * 获取页面优惠的钱
     * @return
     */
    public double getSavemoney(){
        return 0.0;
    }


    /**
     * 清空购物车
     *
     * @param isAll
     *            是否清理所有
     */
    public void clearCart(boolean isAll) {

        beans.clear();
        mapNum.clear();
        if (isAll) {
            // true removes rows of every store; false removes only the logged-in store's rows.
            mCartGoodsDao.deleteAll();
        } else {
            cleanByOrgid();
        }
        updateAllMoney();
    }

    private void cleanByOrgid(){
        QueryBuilder<CartGoods> query = mCartGoodsDao.queryBuilder();
        String orgid = FusionConfig.getInstance().getLoginResult().getOrgId();
        DeleteQuery<CartGoods> delete = query.where(CartGoodsDao.Properties.Org_id.eq(orgid)).buildDelete();
        // greenDAO deletes the matching rows directly, without detaching entities already loaded
        // into its identity scope.
        delete.executeDeleteWithoutDetachingEntities();
    }

    /**
     * 根据BuyBean 获取对应的购物车商品
     *
     * @param bean
     * @return
     */
    private CartGoods getCartGoodsByBuyBean(BuyBean bean) {
        // A null bean gives null; store and goods ids are turned into strings for the query.
        return bean == null ? null
                : getCartGoods(String.valueOf(bean.getOrg_id()), String.valueOf(bean.getId()), bean.getIs_per_day());
    }

    private CartGoods getCartGoods(String orgid, String id, int is_pre_day) {
        QueryBuilder<CartGoods> qb = mCartGoodsDao.queryBuilder();
        qb.where(qb.and(CartGoodsDao.Properties.Org_id.eq(orgid), CartGoodsDao.Properties.Goods_id.eq(id),
                CartGoodsDao.Properties.Is_activity.eq(is_pre_day)));
        // Returns the first matching row, or null when there is none.
        return qb.list().size() > 0 ? qb.list().get(0) : null;
    }

    /**
     * 处理web端传递过来的商品
     * @param delete 是否是删除
     * @param goods 传递过来的商品
     */
    public void progressWebCartGoods(boolean delete,WebViewCartGoods goods){
        if(goods!=null){
            if(delete){
                deleteWebCartGoods(goods);
            }else{
                QueryBuilder<CartGoods> qb = mCartGoodsDao.queryBuilder();
                // Finds the row by the string store and goods ids from the web item and its goods
                // type.
                qb.where(qb.and(CartGoodsDao.Properties.Org_id.eq(goods.org_id), CartGoodsDao.Properties.Goods_id.eq(goods.goods_id),
                        CartGoodsDao.Properties.Is_activity.eq(goods.getGoodsType())));
                CartGoods entity = null;
                if(qb.list().size()>0){
                    entity = qb.list().get(0);
                }
                try {
                    // goods_qty is a signed change to the quantity, not a final count; a field
                    // that does not parse makes the catch below skip the whole update.
                    int delta = Integer.parseInt(goods.goods_qty);
                    int goodid = Integer.parseInt(goods.goods_id);
                    int orgid = Integer.parseInt(goods.org_id);
                    BuyBean buyBean = new BuyBean();
                    buyBean.setOrg_id(orgid);
                    buyBean.setId(goodid);
                    buyBean.setIs_per_day(goods.getGoodsType());
                    if (!StringUtil.isEmpty(goods.sessionNO)) {
                        buyBean.setSessionNO(goods.sessionNO);
                    }
                    buyBean.setSelect(true);

                    // With no row yet, only a positive change creates one; a zero or negative
                    // change is ignored.
                    if(entity==null){ ///在数据库找到为空的，在判断是否可以加入
                        if(delta>0) {
                            CartGoods entity1 = new CartGoods();
                            entity1.setGoods_id(goodid);
                            entity1.setGoods_num(delta);
                            entity1.setIs_activity(goods.getGoodsType());
                            entity1.setOrg_id(orgid);
                            if (!StringUtil.isEmpty(goods.sessionNO)) {
                                entity1.setSession(goods.sessionNO);
                            }
                            entity1.setIsSected(true);
                            mCartGoodsDao.insert(entity1);

                            buyBean.setNum(delta);
                            beans.add(buyBean);
                            String key = buyBean.getId() + "," + buyBean.getIs_per_day();
                            mapNum.put(key, buyBean.getNum());

                            updateAllMoney();
                        }
                    }else { ///数据库有，首先跟新，添加后的数量
                        // With a row, the change is added, e.g. stored 3 with change -1 gives 2;
                        // with change -3 the sum is 0, so the item is deleted.
                        int sum=entity.getGoods_num()+delta;
                        // 如果结果不大于0，则直接删除
                        if (sum > 0) {
                            entity.setGoods_num(sum);
                            if (!StringUtil.isEmpty(goods.sessionNO)) {
                                entity.setSession(goods.sessionNO);
                            }
                            mCartGoodsDao.update(entity);
                            boolean isHave = true;
                            buyBean.setNum(sum);
                            for (int i = 0; i < beans.size(); i++) {
                                if ((buyBean.getId() + "," + buyBean.getIs_per_day())
                                        .equals(beans.get(i).getId() + "," + beans.get(i).getIs_per_day())) {
                                    isHave = false;
                                    // Existing list entries are updated in place, keeping their
                                    // prices and selection; the new bean is added only when no
                                    // entry matches.
                                    beans.get(i).setNum(sum);
                                    if (!StringUtil.isEmpty(goods.sessionNO)) {
                                        beans.get(i).setSessionNO(goods.sessionNO);
                                    }
                                }
                            }
                            if (isHave) {
                                beans.add(buyBean);
                            }

                            String key = buyBean.getId() + "," + buyBean.getIs_per_day();
                            mapNum.put(key, buyBean.getNum());

                            updateAllMoney();
                        } else {
                            deleteWebCartGoods(goods);
                        }
                    }

                }catch (Exception ex){}
            }
        }
    }


    private void deleteWebCartGoods(WebViewCartGoods goods){
        for (int i = 0; i < beans.size(); i++) {
            // Compares the web goods id string with the bean's id as text, so the forms must match
            // exactly; only items present in the list are removed, each through delete(int).
            if ((goods.goods_id + "," + goods.getGoodsType()).equals(beans.get(i).getId() + "," + beans.get(i).getIs_per_day())) {
                delete(i);
            }
        }
    }



    /**获取总的购物车数量*/
    public int getTotalGoodsNum(){
        int sum=0;
        // mapNum is null only if setMapNum was given null.
        if(mapNum!=null){
            //遍历得到
            for (Map.Entry<String,Integer> entry:mapNum.entrySet()){
                sum=sum+entry.getValue().intValue();
            }
        }

        return sum;
    }
}
