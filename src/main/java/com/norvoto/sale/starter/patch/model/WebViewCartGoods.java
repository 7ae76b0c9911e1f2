/*
 * Cart line passed from a web page, keeping its goods type as text and converting between that
 * text and an int code.
 */
package com.norvoto.sale.starter.patch.model;

import com.norvoto.sale.starter.patch.base.util.StringUtil;

public class WebViewCartGoods {
    public String goods_id;
    public String goods_num;
    public String goods_type;

    public String goods_name;
    public String goods_qty;

    public String org_id;
    public String sessionNO;

    public int getGoodsType() {
        // null, empty or Normal give 0, Promotion gives 1, SecondsKill gives 2, and any other text
        // gives -1.
        if (!StringUtil.isEmpty(goods_type) && !"Normal".equals(goods_type)) {
            if ("Promotion".equals(goods_type)) {
                return 1;
            } else if ("SecondsKill".equals(goods_type)) {
                return 2;
            } else {
                return -1;
            }
        } else {
            return 0;
        }
    }

    public void setGoodsType(int goods_type) {
        // Codes other than 0, 1 or 2 leave goods_type unchanged, so setGoodsType(-1) cannot
        // restore a type that getGoodsType reported as -1.
        switch (goods_type) {
            case 0:
                this.goods_type = "Normal";
                break;
            case 1:
                this.goods_type = "Promotion";
                break;
            case 2:
                this.goods_type = "SecondsKill";
        }
    }
}
