/*
 * Keeps a tab's numeric type and title, both fixed when the object is built, and maps the type to
 * a drawable icon resource.
 */
package com.norvoto.sale.starter.patch.ui.partTime.bean;

import com.norvoto.sale.starter.R;

/**
 * 兼职tab项数据
 */
public class PartTimeTabAction {
    /**
     * Type codes passed as the constructor's index argument. getPartTimeTabActionDefaultImg
     * switches on these values.
     */
    public static final int PARTTIME_CHONGZHI = 1;
    public static final int PARTTIME_TIXIAN = 2;
    public static final int PARTTIME_ZHANGDAN = 3;
    public static final int PARTTIME_JIANZHI = 4;
    public static final int PARTTIME_OTHER = 5;

    private int index_type;
    private String type_title;

    public PartTimeTabAction(int index, String title) {
        this.index_type = index;
        this.type_title = title;
    }

    public String getType_title() {
        return type_title;
    }

    public int getIndex_type() {
        return index_type;
    }

    public int getPartTimeTabActionDefaultImg() {
        // Starts from the "other" icon, so any code outside 1 to 5, such as 0, still gets an
        // image. PARTTIME_OTHER (5) selects that same icon explicitly.
        int res = R.drawable.ic_parttime_other;
        switch (index_type) {
            case PARTTIME_CHONGZHI:
                res = R.drawable.ic_parttime_chongzhi;
                break;
            case PARTTIME_JIANZHI:
                res = R.drawable.ic_parttime_jianzhi;
                break;
            case PARTTIME_OTHER:
                res = R.drawable.ic_parttime_other;
                break;
            case PARTTIME_TIXIAN:
                res = R.drawable.ic_parttime_tixian;
                break;
            case PARTTIME_ZHANGDAN:
                res = R.drawable.ic_parttime_zhangdan;
                break;
        }
        return res;
    }
}
