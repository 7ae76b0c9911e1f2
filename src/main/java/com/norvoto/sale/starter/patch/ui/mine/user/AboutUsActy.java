/*
 * Screen that shows the app's installed version name, prefixed with V, in a single text view.
 */
package com.norvoto.sale.starter.patch.ui.mine.user;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;

/**
 * 关于我们：显示当前版本
 */
public class AboutUsActy extends BasicActivity {

	private TextView versionTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_about_us);
		setTitle("关于我们");
		versionTv = (TextView) findViewById(R.id.tv_version);
		try {
			// Looks up this app's own package with no extra flags. The checked
			// NameNotFoundException must be caught, and when it is thrown the label is left blank.
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionTv.setText("V" + packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			versionTv.setText("");
		}
	}
}
