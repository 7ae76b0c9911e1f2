/*
 * Holds one goods item as the mall and cart handle it: ids, prices, stock, status flags,
 * installment texts and a list of promotion tags described by the nested PromotionTag type.
 * Instances are built in one of two ways. BuyBeanListJsoner turns a JSON element into a whole list
 * of them. The WebViewCartGoods constructor copies only the org id, goods id, quantity, is_per_day
 * and session number, leaving every other field at its default. getCartId and isActivityGoods both
 * read is_per_day, so that value decides both the cart key and whether an item counts as an
 * activity item.
 */
package com.norvoto.sale.starter.patch.ui.home.mall.bean;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.model.WebViewCartGoods;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable and Cloneable; anything stored in its fields must also be serializable,
 * which is why PromotionTag implements Serializable as well.
 */
public class BuyBean implements Serializable, Cloneable {
    private int id;
    private String img;
    private String name;
    private int org_id;
    private int admin_id;
    private int amount;
    private int sale;
    private int num;
    private float market_price;
    private float sell_price;
    private String middleImg;
    private int store_nums;
    private float marketing_price;
    private int total_sale;
    private String marketing_mark;
    private String goods_no;
    /**
     * Starts unselected, and in this class only setSelect changes it; neither constructor touches
     * it.
     */
    private boolean isSelect = false;
    private int is_per_day;
    private int in_mania;
    private int buyCount;
    private int goods_type;
    private String sessionNo;
    private String partner_sn_sku;
    private float sn_sell_price;
    private int is_virtual;
    private int is_book;
    private int is_state;
    private String good_bar_code;

    /**
     * Returns "" whenever StringUtil.isEmpty reports the stored tip as empty, so callers get ""
     * instead of the raw stored value; the period and price getters below follow the same rule.
     */
    public String getInstallment_tip() {
        return StringUtil.isEmpty(installment_tip) ? "" : installment_tip;
    }

    public void setInstallment_tip(String installment_tip) {
        this.installment_tip = installment_tip;
    }

    private String installment_tip;

    /**
     * Stays 0f until setVipSalePrice is called; neither constructor assigns it.
     */
    private float vipSalePrice = 0f;

    public float getVipSalePrice() {
        return vipSalePrice;
    }

    public void setVipSalePrice(float vipSalePrice) {
        this.vipSalePrice = vipSalePrice;
    }

    public String getInstallment_period() {
        return StringUtil.isEmpty(installment_period) ? "" : installment_period;
    }

    public void setInstallment_period(String installment_period) {
        this.installment_period = installment_period;
    }

    public String getInstallment_price() {
        return StringUtil.isEmpty(installment_price) ? "" : installment_price;
    }

    public void setInstallment_price(String installment_price) {
        this.installment_price = installment_price;
    }

    private String installment_period;
    private String installment_price;

    /**
     * Unlike the other installment getters, this one returns the stored value with no substitution
     * of "".
     */
    public String getInstallment_free_tip() {
        return installment_free_tip;
    }

    public void setInstallment_free_tip(String installment_free_tip) {
        this.installment_free_tip = installment_free_tip;
    }

    private String installment_free_tip;

    /**
     * Null until setPromotionTagList or deserialization fills it; the getter hands back this same
     * list object, not a copy.
     */
    private List<PromotionTag> promotionTagList;

    private String m3cGoodsDesc;

    public String getM3cGoodsDesc() {
        return m3cGoodsDesc;
    }

    public void setM3cGoodsDesc(String m3cGoodsDesc) {
        this.m3cGoodsDesc = m3cGoodsDesc;
    }

    public List<PromotionTag> getPromotionTagList() {
        return promotionTagList;
    }

    public void setPromotionTagList(List<PromotionTag> promotionTagList) {
        this.promotionTagList = promotionTagList;
    }

    public BuyBean() {
        super();
    }

    /**
     * One promotion label attached to a goods item; it is Serializable so that a BuyBean holding a
     * list of these can still be serialized.
     */
    public static class PromotionTag implements Serializable {
        public String getPromotion_type() {
            return promotion_type;
        }

        public void setPromotion_type(String promotion_type) {
            this.promotion_type = promotion_type;
        }

        private String promotion_type;
        private String img_link;
        private String img_url;
        private String type_title;
        private int promotion_id;
        private String type_desc;
        private String img;

        public String getImg_link() {
            return img_link;
        }

        public void setImg_link(String img_link) {
            this.img_link = img_link;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getType_title() {
            return type_title;
        }

        public void setType_title(String type_title) {
            this.type_title = type_title;
        }

        public int getPromotion_id() {
            return promotion_id;
        }

        public void setPromotion_id(int promotion_id) {
            this.promotion_id = promotion_id;
        }

        public String getType_desc() {
            return type_desc;
        }

        public void setType_desc(String type_desc) {
            this.type_desc = type_desc;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * Each parse sits in its own try block, so one bad string only leaves its own field at 0. For
     * example, goods_num "abc" with goods_id "42" gives num 0 and id 42.
     */
    public BuyBean(WebViewCartGoods cartGood) {
        // 公共
        try {
            org_id = Integer.parseInt(cartGood.org_id);
        } catch (Exception e) {
        }

        try {
            id = Integer.parseInt(cartGood.goods_id);

        } catch (Exception e) {
        }

        try {
            num = Integer.parseInt(cartGood.goods_num);

        } catch (Exception e) {
        }

        // The cart item's goods type is stored in is_per_day, not in goods_type, so it feeds
        // getCartId and isActivityGoods.
        is_per_day = cartGood.getGoodsType();

        // The session number is copied only when it is non-empty; otherwise sessionNo keeps its
        // default of null.
        if (!StringUtil.isEmpty(cartGood.sessionNO)) {
            sessionNo = cartGood.sessionNO;
        }


    }

    public int getIs_per_day() {
        return is_per_day;
    }

    public void setIs_per_day(int is_per_day) {
        this.is_per_day = is_per_day;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_virtual() {
        return is_virtual;
    }

    public void setIs_virtual(int is_virtual) {
        this.is_virtual = is_virtual;
    }

    public int getOrg_id() {
        return org_id;
    }

    public void setOrg_id(int org_id) {
        this.org_id = org_id;
    }

    public float getSell_price() {
        return sell_price;
    }

    public String getGoods_no() {
        return goods_no;
    }

    public void setGoods_no(String goods_no) {
        this.goods_no = goods_no;
    }

    public float getMarket_price() {
        return market_price;
    }


    public int getStore_nums() {
        return store_nums;
    }

    public void setStore_nums(int store_nums) {
        this.store_nums = store_nums;
    }

    /**
     * @return the middleImg
     */
    public String getMiddleImg() {
        return middleImg;
    }

    /**
     * @param middleImg the middleImg to set
     */
    public void setMiddleImg(String middleImg) {
        this.middleImg = middleImg;
    }

    public String getName() {
        return name;
    }

    public String getGrdName() {
        // Empty names come back unchanged; any other name is passed through StringUtil.ToDBC
        // before being returned.
        return StringUtil.isEmpty(name) ? name : StringUtil.ToDBC(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(int admin_id) {
        this.admin_id = admin_id;
    }


    public int getTotal_sale() {
        return total_sale;
    }

    public void setTotal_sale(int total_sale) {
        this.total_sale = total_sale;
    }

    public int getSale() {
        return sale;
    }

    public void setSale(int sale) {
        this.sale = sale;
    }

    public void setSell_price(float sell_price) {
        this.sell_price = sell_price;
    }

    public void setMarket_price(float market_price) {
        this.market_price = market_price;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }


    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public float getMarketing_price() {
        return marketing_price;
    }

    public void setMarketing_price(float marketing_price) {
        this.marketing_price = marketing_price;
    }

    public String getMarketing_mark() {
        return marketing_mark;
    }

    public void setMarketing_mark(String marketing_mark) {
        this.marketing_mark = marketing_mark;
    }

    public final int getIs_book() {
        return is_book;
    }

    public final void setIs_book(int is_book) {
        this.is_book = is_book;
    }

    public String getPartner_sn_sku() {
        return partner_sn_sku;
    }

    public void setPartner_sn_sku(String partner_sn_sku) {
        this.partner_sn_sku = partner_sn_sku;
    }

    public float getSn_sell_price() {
        return sn_sell_price;
    }

    public void setSn_sell_price(float sn_sell_price) {
        this.sn_sell_price = sn_sell_price;
    }

    public int getIs_state() {
        return is_state;
    }

    public void setIs_state(int is_state) {
        this.is_state = is_state;
    }

    public String getGood_bar_code() {
        return good_bar_code;
    }

    /**
     * 购物车标识："商品id,is_per_day"
     */
    public String getCartId() {
        // Joins the goods id and is_per_day with a comma. For example, id 42 with is_per_day 1
        // gives "42,1", so the same goods id under a different is_per_day yields a different key.
        return new StringBuffer().append(getId()).append(",").append(getIs_per_day()).toString();
    }

    public String getSessionNO() {
        return sessionNo;
    }

    public void setSessionNO(String sessionNO) {
        this.sessionNo = sessionNO;
    }

    @Override
    public String toString() {
        // Concatenates the name and image with the literal "img" between them and no spaces. For
        // example, name "Tea" with img "a.png" gives "Teaimga.png".
        return name + "img" + img;
    }

    public boolean isActivityGoods() {
        // Only the exact value 1 counts; 0, 2 or any other value returns false.
        if (is_per_day == 1) {
            return true;
        }
        return false;
    }


    public int getAmount() {
        return amount;
    }

    /**
     * Builds a ListWrapper from a JSON element by handing the element to JsonUtil.toList and
     * storing the result in mList.
     */
    public static class BuyBeanListJsoner implements Jsoner<ListWrapper<BuyBean>> {

        @Override
        public ListWrapper<BuyBean> build(JsonElement json) {

            ListWrapper<BuyBean> wrapper = new ListWrapper<BuyBean>();

            // The anonymous TypeToken subclass keeps the generic type List<BuyBean> available at
            // runtime, so the elements can be built as BuyBean objects.
            wrapper.mList = JsonUtil.toList(json,
                    new TypeToken<List<BuyBean>>() {
                    });

            return wrapper;
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getIn_mania() {
        return in_mania;
    }

    public void setIn_mania(int in_mania) {
        this.in_mania = in_mania;
    }

    public int getBuyCount() {
        return buyCount;
    }



    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public int getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(int goods_type) {
        this.goods_type = goods_type;
    }

}
