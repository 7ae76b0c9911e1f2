/*
 * Lets the user choose between a delivery address and in-store pickup on a two-page ViewPager,
 * with two tab labels above it that show a checked or unchecked circle for the current page. The
 * intent extras drive the screen: 'showpickup' decides whether the pickup page and the tab row
 * exist, and 'address' can open the screen on the pickup page. The whole extras bundle also
 * becomes each page fragment's arguments. Tab clicks and swipes both go through setTabSelected,
 * which keeps the circles in step with the pager.
 */
package com.norvoto.sale.starter.patch.ui.mine.address.acty;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItem;

public class ChooseAddressActivity extends BasicActivity {

    @Bind(R.id.tab_ship)
    TextView mTabShip;

    @Bind(R.id.tab_pickup)
    TextView mTabPickup;

    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.tab_layout)
    LinearLayout mTabLayout;

    /**
     * Set in onCreate before the adapter is built, and getCount reads it on each call; it stays
     * true when there are no extras or no 'showpickup' key.
     */
    private boolean showPickUp = true;// 是否显示到店自提功能
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address);
        ButterKnife.bind(this);
        setTitle("选择收货地址");

        if (getIntent().getExtras() != null) {
            showPickUp = getIntent().getExtras().getBoolean("showpickup", true);
        }
        mViewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe only moves the pager, so the tab circles are updated here.
                setTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With pickup off the adapter has just one page, so the whole tab row is hidden.
        if(!showPickUp){
        	mTabLayout.setVisibility(View.GONE);
        }

        // 先根据bean来判断
        if (null != getIntent().getExtras() && showPickUp &&
                getIntent().getExtras().containsKey("address")) {
            AddressItem addressItem = (AddressItem) getIntent().getExtras().getSerializable("address");
            // Id 0 is what PickUpInStoreFragment.doOk puts on its pickup result, so passing that
            // result back in reopens the screen on the pickup page.
            if (addressItem.getId() == 0) {
                setTabSelected(1);
                mViewpager.setCurrentItem(1);
            }
        }
    }

    @OnClick({R.id.tab_ship, R.id.tab_pickup})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_ship:
                setTabSelected(0);
                mViewpager.setCurrentItem(0);
                break;
            case R.id.tab_pickup:
                setTabSelected(1);
                mViewpager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Any position other than 0 checks the pickup tab; for example, position 1 shows ship
     * unchecked and pickup checked.
     */
    private void setTabSelected(int position) {
        if (position == 0) {
            mTabShip.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.img_circle_checked), null, null, null);
            mTabPickup.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.img_circle_unchecked), null, null, null);
        } else { 
            mTabShip.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.img_circle_unchecked), null, null, null);
            mTabPickup.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.img_circle_checked), null, null, null);
        }
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return showPickUp ? 2 : 1;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // Login state is checked when the page is created: logged-in users get the
                    // address list, others get the add-address form.
                    if (FusionConfig.getInstance().getLoginResult().isLogining()) {
                    	fragment = new AddressListFragment();
                    } else {
                    	fragment = new AddMyAddressFragment();
                    }
                    break;
                case 1:
                    fragment = new PickUpInStoreFragment();
                    break; 
            }
            // Passes the intent extras on, which is how PickUpInStoreFragment receives the
            // 'address' entry.
            fragment.setArguments(getIntent().getExtras());//传递参数

            return fragment;
        }
    }
}
