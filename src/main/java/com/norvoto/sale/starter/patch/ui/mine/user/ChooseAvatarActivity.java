/*
 * Shows eight bundled default avatar drawables in a grid and returns the one the user taps. The
 * tapped item's drawable resource id goes under the extra "avatar_id" with result code 8, and the
 * screen closes.
 */
package com.norvoto.sale.starter.patch.ui.mine.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.mine.user.adapter.ChooseAvatarAdapter;

public class ChooseAvatarActivity extends BasicActivity {
	private GridView mAvatarGv;
	private ChooseAvatarAdapter mAdapter;
	private int[] avatars;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_avatar);
		intView();
		initListener();
	}

	private void intView() {
		setTitle(getString(R.string.title_default_avatar));
		// Array order is the grid order, because the click handler indexes this array directly by
		// the adapter position.
		avatars = new int[] {
				R.drawable.default_avatar_1,
				R.drawable.default_avatar_2,
				R.drawable.default_avatar_3,
				R.drawable.default_avatar_4,
				R.drawable.default_avatar_5,
				R.drawable.default_avatar_6,
				R.drawable.default_avatar_7, 
				R.drawable.default_avatar_8 
		};
		mAvatarGv = (GridView) findViewById(R.id.gv_default_avatar);
		mAdapter = new ChooseAvatarAdapter(this, avatars);
		mAvatarGv.setAdapter(mAdapter);
	}

	private void initListener() {
		mAvatarGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				Intent i = new Intent();
				i.putExtra("avatar_id", avatars[position]);
				// Uses the custom result code 8 rather than RESULT_OK, so the caller must test for
				// 8 to read "avatar_id".
				ChooseAvatarActivity.this.setResult(8, i);
				ChooseAvatarActivity.this.finish();
			}
		});
	}
}
