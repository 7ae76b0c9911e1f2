/*
 * Shows the add or edit address screen. The title follows the boolean extra isEditAddress. The
 * body is an AddMyAddressFragment placed in the address container, with this activity's intent
 * extras as its arguments.
 */
package com.norvoto.sale.starter.patch.ui.mine.address.acty;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;

/**
 * @Description:    添加/编辑收货地址
 */
public class AddMyAddressActy extends BasicActivity {

	private AddMyAddressFragment	myAddressFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addmyaddress_);
		initView();
	}

	private void initView() {
		setTitle(getIntent().getBooleanExtra("isEditAddress", false) ? "编辑收货地址" : "新增收货地址");
		// If the fragment manager already holds this fragment in the container, as it does after
		// recreation, that instance is reused so a second copy is not added on top.
		if (getSupportFragmentManager().findFragmentById(R.id.tab_address_container) instanceof AddMyAddressFragment) {
			myAddressFragment = (AddMyAddressFragment) getSupportFragmentManager().findFragmentById(R.id.tab_address_container);
			return;
		}
		myAddressFragment = new AddMyAddressFragment();
		myAddressFragment.setArguments(getIntent().getExtras());
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.tab_address_container, myAddressFragment, null);
		ft.commitAllowingStateLoss();
	}
	
}
