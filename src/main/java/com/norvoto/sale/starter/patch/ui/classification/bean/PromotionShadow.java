/*
 * Holds the promotion display state for order confirmation: one nested entity each for the
 * buy-with-gift, material-purchase and full-discount promotions, plus a flag per promotion for
 * choosing its UI. The nested getters return "" for an empty description so views can show the
 * text without null checks. PromotionShadowJsoner does not parse this type directly: it reads the
 * whole JSON element as an OrderConfirmBean with Gson and returns that bean's promotion shadow.
 */
package com.norvoto.sale.starter.patch.ui.classification.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.mine.coin.bean.RedPacketBean;

import java.io.Serializable;
import java.util.List;

public class PromotionShadow implements Serializable {
        public MzShadowEntity mzShadow;
        public MaterialShadowEntity materialShadow;
        public FullDiscountShadowEntity fullDiscountShadow;
        public boolean showForFullDiscount;
        //满折优惠使用暗影UI

        public boolean showForMZ;
        //买赠使用暗影UI

        public boolean showForMaterial;
        //购买物资使用暗影UI


        public static class MzShadowEntity implements Serializable{
            public boolean show;
            public int discount;
            public boolean selected;
            public String promotionDesc;
            public String desc;
            public boolean singleGoodsSelectedEnable;

            public FreeGoodsBean freeGoods;
            public List<FreeGoodsBean> freeGoodsList;

            /**
             * Returns "" rather than a null or empty description, so callers can set the text
             * directly.
             */
            public String getDesc(){
                return StringUtil.isEmpty(desc)?"":desc;
            }
            /**
             * Same empty-to-"" rule as getDesc, applied to the promotion text.
             */
            public String getPromotionDesc(){
                return StringUtil.isEmpty(promotionDesc)?"":promotionDesc;
            }
        }

        public static class MaterialShadowEntity implements Serializable{
            public boolean show;
            public double discount;
            public boolean selected;
            public List<RedPacketBean> materialsList;
            public RedPacketBean selectedMaterial;
            public String desc;

            /**
             * Returns "" when desc is empty.
             */
            public String getDesc(){
                return StringUtil.isEmpty(desc)?"":desc;
            }
        }

        public static class FullDiscountShadowEntity implements Serializable{
            public boolean show;
            public double minUsage;
            public double discount;
            public String desc;
            public boolean selected;

            /**
             * Returns "" when desc is empty.
             */
            public String getDesc(){
                return StringUtil.isEmpty(desc)?"":desc;
            }

        }

         public static class PromotionShadowJsoner implements Jsoner<PromotionShadow>{

            @Override
            public PromotionShadow build(JsonElement json) {
                // Stays null when Gson produces no bean, for example when the element is a JSON
                // null.
                PromotionShadow result=null;
                Gson gson=new Gson();
                // The input must have the order-confirm shape, because the shadow is taken from
                // the parsed OrderConfirmBean and not from the element's root.
                OrderConfirmBean orderConfirmBean= gson.fromJson(json, new TypeToken<OrderConfirmBean>(){}.getType());
                if(orderConfirmBean!=null){
                    result=orderConfirmBean.getPromotionShadow();
                }
                return result;
            }
        }
    }
