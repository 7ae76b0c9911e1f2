/*
 * Hosts the order list fragment in a single container and keeps the period filter codes that the
 * order lists share. On first creation it adds a MyOrderFragment whose "fromGrd" argument is
 * copied from the launching Intent; after recreation it picks up the fragment that the fragment
 * manager restored. Back presses go first to the fragment, then to the parent tab activity's exit,
 * and activity results are passed on to the fragment.
 */
package com.norvoto.sale.starter.patch.ui.mine.order.acty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.model.B2CShoppingOrder;
import com.norvoto.sale.starter.patch.ui.MainTabActivity;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.order.MyOrderFragment;

import java.util.ArrayList;

public class MyOrdersActivity extends BasicActivity {
    private final String TAG = "MyOrdersActivity";

    // [UI]
    private MyOrderFragment mMyOrderFragment;

    // 各类订单列表所选时间段的code（""为未选），以及可选的时间段
    private String nightPeriodCode = "";
    private String shopingPeriodCode = "";
    private String grdPeriodCode = "";
    private ArrayList<B2CShoppingOrder.OrderListPeriod> orderListPeriod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_frame);

        // After recreation the fragment manager restores the fragment itself. Adding it again
        // would duplicate it, so the field is looked up from the container instead.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            mMyOrderFragment = new MyOrderFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromGrd", getIntent().getBooleanExtra("fromGrd", false));
            mMyOrderFragment.setArguments(bundle);
            ft.add(R.id.tab_discovery_container, mMyOrderFragment, null);
            // commitAllowingStateLoss lets the add go through even after the activity state has
            // been saved, at the cost that such an add can be missing from the saved state.
            ft.commitAllowingStateLoss();
        } else {
            // The restored fragment is found by its container id; it can be null if nothing was
            // restored there, which the null checks below handle.
            mMyOrderFragment = (MyOrderFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.tab_discovery_container);
        }
    }

    /**
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the fragment's canBack returns true, the key is consumed here and nothing else
            // happens.
            if (mMyOrderFragment != null && mMyOrderFragment.canBack()) {
                return true;
            }
            // Only a resumed activity inside MainTabActivity asks the tab host to exit; any other
            // case falls through to the default back handling.
            if (!isPaused() && getParent() != null && getParent() instanceof MainTabActivity) {
                ((MainTabActivity) getParent()).exit();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the fragment; this method does not call super.onActivityResult.
        if (mMyOrderFragment != null) {
            mMyOrderFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The period codes live on the activity rather than the fragment, so any code that reaches
     * this activity reads and writes the same three values.
     */
    public String getNightPeriodCode() {
        return nightPeriodCode;
    }

    public void setNightPeriodCode(String nightPeriodCode) {
        this.nightPeriodCode = nightPeriodCode;
    }

    public String getShopingPeriodCode() {
        return shopingPeriodCode;
    }

    public void setShopingPeriodCode(String shopingPeriodCode) {
        this.shopingPeriodCode = shopingPeriodCode;
    }

    public String getGrdPeriodCode() {
        return grdPeriodCode;
    }

    public void setGrdPeriodCode(String grdPeriodCode) {
        this.grdPeriodCode = grdPeriodCode;
    }

    public ArrayList<B2CShoppingOrder.OrderListPeriod> getOrderListPeriod() {
        return orderListPeriod;
    }
}
