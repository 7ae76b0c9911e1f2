/*
 * Describes one entry of the home layout: an integer type code, image, text, link and background
 * fields, and a lookup from that code to a bundled default icon. HomeActionRes wraps a server
 * response with a show flag, a version time and two lists of entries. HomeActionResJsoner turns a
 * JsonElement into that wrapper through JsonUtil.toBean.
 */
package com.norvoto.sale.starter.patch.ui.home.bean;

import com.google.gson.JsonElement;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.util.List;

import lombok.Data;

/**
 * 首页布局配置的一个item
 */
@Data
public class HomeAction {

    /**
     * These codes are compared against index_type. They are not contiguous: 10 has no constant,
     * and the scan code jumps to 30.
     */
    public static final int INDEXTYPE_MARKET = 0;

    /**
     * 夜场
     */
    public static final int INDEXTYPE_NIGHTCLUB = 1;

    /**
     * 快递
     */
    public static final int INDEXTYPE_KUAIDI = 2;

    /**
     * 洗衣
     */
    public static final int INDEXTYPE_WASH = 3;

    /**
     * 签到
     */
    public static final int INDEXTYPE_SIGN = 4;


    public static final int INDEXTYPE_TIANJIN = 5;

    public static final int INDEXTYPE_RECHARGE = 6;
    public static final int INDEXTYPE_MOWO = 7;
    public static final int INDEXTYPE_MORE = 8;
    public static final int INDEXTYPE_GRD = 9;
    //盒子
    public static final int INDEXTYPE_BOX = 11;
    public static final int INDEXTYPE_WASH_APP = 12;


    public static final int INDEXTYPE_SCAN = 30;


    private String type_img_url;
    private String img_url;
    private String type_desc;
    private String type_title;
    private String img_link;
    private int index_type;
    private String bg_tl_img_url;
    private String bg_br_img_url;
    private String bg_color;

    /**
     * Sets only the type code, title and description. The image, link and color fields stay null
     * until they are set through the Lombok setters.
     */
    public HomeAction(int _index_type, String _type_title, String _type_desc) {
        index_type = _index_type;
        type_title = _type_title;
        type_desc = _type_desc;
    }

    // 按类型返回本地默认图标
    public int getHomeActionDefaultImg() {
        // Any code without a case keeps this default, so INDEXTYPE_WASH (3) or INDEXTYPE_BOX (11)
        // also returns btn_home_mowo8.
        int imgId = R.drawable.btn_home_mowo8;
        switch (index_type) {
            case INDEXTYPE_MOWO:
                imgId = R.drawable.btn_home_mowo8;
                break;
            case INDEXTYPE_TIANJIN:
                imgId = R.drawable.btn_home_tianjin;
                break;
            case INDEXTYPE_RECHARGE:
                imgId = R.drawable.btn_home_chongzhi;
                break;
            case INDEXTYPE_MORE:
                imgId = R.drawable.btn_home_ttbuy;
                break;
            case INDEXTYPE_SCAN:
                imgId = R.drawable.btn_home_scan;
                break;

        }
        return imgId;
    }

    @Data
    public static class HomeActionRes {
        public boolean isNeedShow;
        public String versionTime;
        public List<HomeAction> showList;
        public List<HomeAction> itemList;

        //后台接口可能包含的背景图
        private String itemListBgImg;

    }

    public static class HomeActionResJsoner implements Jsoner<HomeActionRes> {
        @Override
        public HomeActionRes build(JsonElement json) {
            // All conversion is left to JsonUtil, so which fields get filled depends on how it
            // maps JSON names onto these fields.
            return JsonUtil.toBean(json, HomeActionRes.class);
        }
    }

}
