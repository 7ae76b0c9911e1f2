/*
 * Shows the goods of a night order passed in through the intent. When a bundle row is tapped, it
 * asks the night logic for that bundle's items and shows them in a dialog. initView builds the
 * list from the "beans" extra, and clickBundleItem sends the bundle id. handleStateMessage
 * receives the outcome as messages: it fills and shows the shared NightBundleGoodsDialog, or shows
 * the error text in a toast.
 */
package com.norvoto.sale.starter.patch.ui.home.night.acty;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.logic.INightLogic;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.dialog.NightBundleGoodsDialog;
import com.norvoto.sale.starter.patch.ui.home.night.adapter.NightBundleGoodsAdapter;
import com.norvoto.sale.starter.patch.ui.home.night.adapter.NightOrderGoodsListAdapter;
import com.norvoto.sale.starter.patch.ui.home.night.bean.NightBundleGoodsBean;
import com.norvoto.sale.starter.patch.ui.home.night.bean.NightOrderConfirmSmallBean;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;

import java.util.List;

public class NightOrderGoodsListActivity extends BasicActivity implements View.OnClickListener
{
	@Bind(R.id.lv_night_goods_bundle) ListView lv_night_goods;
	private final String TAG = "NightOrderGoodsListActivity";
	private NightOrderGoodsListAdapter mNOGLAdapter;
	private NightOrderConfirmSmallBean smallBean;
	private INightLogic nightLogic;
	/**
	 * initView creates one dialog, and every bundle tap reuses it; handleStateMessage makes a new
	 * one only if this is null.
	 */
	NightBundleGoodsDialog nightBundleGoodsInfos;

	@Override protected void handleStateMessage(Message msg)
	{
		switch (msg.what)
		{
			// bundle goods item list loaded
			case 637534239:
				@SuppressWarnings("unchecked")
				List<NightBundleGoodsBean> beans = (List<NightBundleGoodsBean>)msg.obj;
				// A null payload shows no dialog, while an empty list still opens the dialog with
				// no rows.
				if (beans != null)
				{
					if (nightBundleGoodsInfos == null)
					{
						nightBundleGoodsInfos = new NightBundleGoodsDialog(this);
					}
					nightBundleGoodsInfos.setAdapter(new NightBundleGoodsAdapter(beans , this));
					// Five or more items cap the list height; fewer give it back its layout height.
					nightBundleGoodsInfos.setMaxHeight(beans.size() > 4);
					nightBundleGoodsInfos.show();
				}
				break;
			// loading the bundle goods item list failed
			case 637534240:
				CustomToast.showToast(this, msg.obj != null ? msg.obj.toString() : "");
				break;
		}
	}

	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before binding so that lv_night_goods can be found, and initView
		// needs that field already bound.
		setContentView(R.layout.night_order_goods_list);
		ButterKnife.bind(this);
		initView();
		initListener();

	}

	private void clickBundleItem(String bundle_id)
	{
		nightLogic.getQueryOrderBundleGoodsItemList(bundle_id);
	}

	private void initView()
	{
		super.setTitle(getText(R.string.tv_night_shopping).toString());
		nightBundleGoodsInfos = new NightBundleGoodsDialog(this);
		smallBean = (NightOrderConfirmSmallBean)getIntent().getSerializableExtra("beans");
		// Without the extra or its goods list, the ListView gets no adapter and no click listener,
		// so it stays empty and taps do nothing.
		if (smallBean != null && smallBean.getGoodsList() != null)
		{
			mNOGLAdapter = new NightOrderGoodsListAdapter(smallBean.getGoodsList() , this);
			lv_night_goods.setAdapter(mNOGLAdapter);
			lv_night_goods.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// Taps are ignored while the dialog is open, so no second query goes out while
					// bundle items are on screen.
					if (nightBundleGoodsInfos != null && !nightBundleGoodsInfos.isShowing())
					{
						// Click positions include header views, so the header count is subtracted
						// to get the adapter index; with one header, position 3 reads item 2.
						if (mNOGLAdapter.getListNight().get(position - lv_night_goods.getHeaderViewsCount()).getGoods_type().equals("BUNDLE"))
						{
							clickBundleItem(mNOGLAdapter.getListNight().get(position - lv_night_goods.getHeaderViewsCount()).getId() + "");
						}
					}

				}
			});
		}

	}

	private void initListener()
	{
	}

	@Override public void onClick(View v)
	{
		switch (v.getId())
		{
		}
	}

	@Override protected void initLogics()
	{
		nightLogic = getLogicByInterfaceClass(INightLogic.class);
	}
}
