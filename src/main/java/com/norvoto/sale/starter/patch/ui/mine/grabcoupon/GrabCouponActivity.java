/*
 * Puts two tabs on one screen, a coupon list and a web page, and switches between them by hiding
 * and showing fragments rather than replacing them. onCreate builds the tab bar and stores the
 * chosen index in currentPosition on each selection, then calls onSelect, which reads that field.
 * The two getter methods reuse a fragment the fragment manager already holds under its class-name
 * tag, and create a new one only when none is found, so each page keeps its state across tab
 * switches. A right-hand menu entry opens the red packet list screen.
 */
package com.norvoto.sale.starter.patch.ui.mine.grabcoupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.Constant;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.mine.coin.acty.RedPacketListActy;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewFragment;
import com.norvoto.sale.starter.patch.ui.widget.flycotablayout.TabEntity;

import java.util.ArrayList;

/**
 * @Description 抢劵
 */
public class GrabCouponActivity extends BasicActivity {
    @Bind(R.id.tab_layout)
    CommonTabLayout mTabLayout;

    /**
     * Tab entries in display order; onSelect maps index 0 to the coupon list and index 1 to the
     * web page.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
    /**
     * Index of the selected tab, read by onSelect; it starts at 0, so the first call shows the
     * coupon list.
     */
    private int currentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grabcoupon);
        ButterKnife.bind(this);

        mTabEntities.add(new TabEntity("优惠券"));
        mTabEntities.add(new TabEntity("大转盘"));
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Stored before onSelect because onSelect reads the field, not this parameter.
                currentPosition = position;
                onSelect();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        setTitle("抢劵8");
        setRightMenu("我的优惠券", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GrabCouponActivity.this, RedPacketListActy.class));
            }
        });
        // The first call runs with currentPosition 0 and adds the coupon list fragment to the
        // content container.
        onSelect();
    }

    /**
     * Builds one transaction that hides the other tab's fragment if it is added, then shows the
     * selected one, or adds it under its class-name tag on first use. The tag given to add must
     * match the tag the getters search for; otherwise a second instance would be created on the
     * next switch.
     */
    private void onSelect() {
        FragmentManager frmtManager = getSupportFragmentManager();
        FragmentTransaction ft = frmtManager.beginTransaction();
        Fragment oldfragment = null;
        Fragment newfragment = null;
        String newtag = "";
        switch (currentPosition) {
            case 0:
                oldfragment = frmtManager.findFragmentByTag(MyWebViewFragment.class.getSimpleName());
                newfragment = getGrabCouponFragment();
                newtag = GrabCouponFragment.class.getSimpleName();
                break;
            case 1:
                oldfragment = frmtManager.findFragmentByTag(GrabCouponFragment.class.getSimpleName());
                newfragment = getWebViewFragment();
                newtag = MyWebViewFragment.class.getSimpleName();
                break;
        }

        if (oldfragment != null && oldfragment.isAdded()) {
            ft.hide(oldfragment);
        }
        if (newfragment != null && newfragment.isAdded()) {
            ft.show(newfragment);
        } else {
            ft.add(R.id.content, newfragment, newtag);
        }

        ft.commit();
    }

    /**
     * Returns the fragment found by tag, or a new unattached one, which onSelect then adds.
     */
    private Fragment getGrabCouponFragment() {
        GrabCouponFragment fragment = (GrabCouponFragment) getSupportFragmentManager()
                .findFragmentByTag(GrabCouponFragment.class.getSimpleName());
        if (fragment == null) {
            fragment = new GrabCouponFragment();
        }
        return fragment;
    }

    public MyWebViewFragment getWebViewFragment() {
        MyWebViewFragment fragment = (MyWebViewFragment) getSupportFragmentManager()
                .findFragmentByTag(MyWebViewFragment.class.getSimpleName());
        // Only a newly created fragment gets the url argument; a reused one keeps the arguments it
        // was created with.
        if (fragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", Constant.Common.TRUNPLATE_URL);
            fragment = MyWebViewFragment.newInstance(bundle);
        }
        return fragment;
    }
}
