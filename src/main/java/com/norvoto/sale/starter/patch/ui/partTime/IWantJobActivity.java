/*
 * Hosts IWantJobFragment in a container and refreshes it whenever the screen resumes. initView
 * reuses a fragment the FragmentManager already holds in the container, for example after the
 * activity is recreated, and only otherwise adds a new one. onResume then asks that fragment to
 * load user details, passing true when FusionConfig has no part-time user info cached.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;

public class IWantJobActivity extends BasicActivity {

    private IWantJobFragment wantJobFragment;
    private final String TAG = "IWantJobActivity";

    public IWantJobFragment getWantJobFragment() {
        return wantJobFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parttime_wantjob);
        initView();
    }

    private void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Reusing the restored fragment keeps a second copy from being added on top of it.
        if (fragmentManager.findFragmentById(R.id.tab_parttime_wantJob_container) instanceof IWantJobFragment) {
            wantJobFragment = (IWantJobFragment) fragmentManager.findFragmentById(R.id.tab_parttime_wantJob_container);
            return;
        }
        wantJobFragment = new IWantJobFragment();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.tab_parttime_wantJob_container, wantJobFragment, null);
        // Allows the commit even after the state has been saved; the add runs asynchronously, so
        // the fragment may not be attached when initView returns.
        ft.commitAllowingStateLoss();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is true only when FusionConfig has no part-time user info yet.
        if (wantJobFragment != null) {
            wantJobFragment.getUserDetail(
                    FusionConfig.getInstance().getPartTimeUserInfo() == null ? true : false);
        }
    }
}
