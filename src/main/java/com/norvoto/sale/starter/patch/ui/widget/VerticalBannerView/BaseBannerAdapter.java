package com.norvoto.sale.starter.patch.ui.widget.VerticalBannerView;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the rows of a VerticalBannerView: getView makes an empty row, setItem fills a row with
 * one datum.
 */
public abstract class BaseBannerAdapter<T> {

    private final List<T> mDatas;

    public BaseBannerAdapter(List<T> datas) {
        mDatas = datas != null ? datas : new ArrayList<T>();
    }

    public int getCount() {
        return mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public abstract View getView(VerticalBannerView parent);

    public abstract void setItem(View view, T data);
}
