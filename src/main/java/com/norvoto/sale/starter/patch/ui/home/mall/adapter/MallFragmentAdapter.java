/*
 * Supplies one MallFragment page per MallBeanType category, with the category's name as the page
 * title. addAll appends categories and calls notifyDataSetChanged, and getCount follows the list,
 * so new tabs appear after the existing ones.
 */
package com.norvoto.sale.starter.patch.ui.home.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norvoto.sale.starter.patch.model.mall.MallBeanType;
import com.norvoto.sale.starter.patch.ui.home.mall.MallFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分兑换分类页：每个分类一页 MallFragment，页标题是分类名。
 */
public class MallFragmentAdapter extends FragmentPagerAdapter {
    private List<MallBeanType> listItem = new ArrayList<MallBeanType>();

    public MallFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends the categories and refreshes the pages.
     */
    public void addAll(List<MallBeanType> list) {
        // Appends and never replaces, so calling this twice with the same list shows each category
        // twice.
        listItem.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment yet for the position and
        // keeps the fragments it has already made.
        return MallFragment.newInstance(listItem.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return listItem.get(position).getName();
    }

    @Override
    public int getCount() {
        return listItem.size();
    }
}
