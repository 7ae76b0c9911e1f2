package com.norvoto.sale.starter.patch.ui.widget.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Component can display as an item on GuidePage
 * you can implement this interface to build your own customized view.
 */
public interface Component {
    /**
     * anchor value
     */
    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    /**
     * fitPosition value
     */
    int FIT_START = 16;
    /**
     * FIT values step by 16 (16, 32, 48), so none of them equals an anchor constant, which run
     * from 1 to 5.
     */
    int FIT_CENTER = 32;
    int FIT_END = 48;

    /**
     * 获取当前Component锚点.
     *
     * @return int32 anchor点
     */
    int getAnchor();

    /**
     * 获取当前Component对齐方式.
     *
     * @return int32 fitPosition
     */
    int getFitPosition();

    /**
     * 获取x方向偏移量.
     *
     * @return int32
     */
    int getXOffset();

    /**
     * 获取y方向偏移量
     *
     * @return int32
     */
    int getYOffset();

    /**
     * 返回Component视图
     *
     * @param inflater 由此inflater创建该Component树顶视图
     * @return {@link android.view.View}
     */
    View getView(LayoutInflater inflater);
}
