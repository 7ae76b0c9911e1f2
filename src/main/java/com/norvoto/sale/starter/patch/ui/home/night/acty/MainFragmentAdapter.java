/*
 * Supplies a ViewPager with one fragment page per goods category, titled with the category name. A
 * category whose code is "BUNDLE" gets a bundle-list fragment, and every other category gets a
 * goods-list fragment; each fragment is built from the category code. setList swaps the list and
 * notifies the pager. getCount reads listItem.size(), so a list must be given, through the
 * two-argument constructor or setList, before the pager asks for pages.
 */
package com.norvoto.sale.starter.patch.ui.home.night.acty;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.norvoto.sale.starter.patch.base.log.Logger;
import com.norvoto.sale.starter.patch.ui.home.night.bean.StoreGoodsCategoryItem;

import java.util.List;

public class MainFragmentAdapter extends FragmentPagerAdapter {
    private static final String TAG = "MainFragmentAdapter";
    private List<StoreGoodsCategoryItem> listItem;

    public MainFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public MainFragmentAdapter(FragmentManager fm, List<StoreGoodsCategoryItem> mList) {
        super(fm);
        this.listItem = mList;
    }

    /**
     * @Title: setList
     * @Description: 设置列表
     */
    public void setList(List<StoreGoodsCategoryItem> mList) {
        this.listItem = mList;
        notifyDataSetChanged();
    }

    public MainFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
    }


    @Override
    public Fragment getItem(int position) {
        // The match is exact and case-sensitive; any other code, including "bundle", falls through
        // to the plain goods list.
        if (listItem.get(position).getCode().equals("BUNDLE")) {
            return NightGoodsBundlelistFragment.getInstance(listItem.get(position).getCode());
        }
        return NightGoodslistFragment.getInstance(listItem.get(position).getCode());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Only logs the position; creating or reusing the fragment is left to the superclass.
        Logger.e(TAG, "position instantiateItem << " + position + " >> ");
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        Logger.e(TAG, "position Destory << " + position + " >> ");
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Logger.e(TAG, "-----getPageTitle--------" + listItem.get(position).getName());
        return listItem.get(position).getName();
    }

    /*
     * 重载该方法会影响到notifyDataSetChanged之后页面是否重新加载
     */
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every current page as removed after
        // notifyDataSetChanged, so the pages are rebuilt from the new list passed to setList.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return listItem.size();
    }
}
