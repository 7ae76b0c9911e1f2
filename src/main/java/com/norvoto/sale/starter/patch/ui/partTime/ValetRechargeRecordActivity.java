/*
 * Paged list of past valet recharges. Pull-to-refresh resets pageNum to 0 and get-more increments
 * it, and both then call doGetOrderlist. A page 0 response replaces mDataList, while later pages
 * are appended to it; the adapter reads the same list. When a request for a page after the first
 * fails, pageNum is rolled back so the next get-more asks for that page again. Every response ends
 * in onLoad, which stops the refresh indicator and reports whether more pages remain.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.partTime.bean.ValetRechargeBean;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ValetRechargeRecordActivity extends BasicActivity {

	private static final String TAG = ValetRechargeRecordActivity.class
			.getSimpleName();

	/**
	 * Page numbers start at 0, and page 0 is the one that replaces the list.
	 */
	private int pageNum = 0;
	/**
	 * Only pageNum is sent in the request, so this value just decides whether a page counts as
	 * full.
	 */
	private int PAGE_SIZE = 10;

	private List<ValetRechargeBean> mDataList;
	private RecordAdapter mAdapter; // 代客充值记录

	/**
	 * Keeps the value from the last successful page when a request fails, since only a successful
	 * response updates it.
	 */
	private boolean mhasemore = false;

	private NdolPullToRefreshListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_valet_recharge_record);

		initView();
	}

	private void initView() {
		setTitle("充值记录");

		mListView = (NdolPullToRefreshListView) findViewById(R.id.pulllistview);

		mDataList = new ArrayList<ValetRechargeBean>();
		// The adapter keeps this same list instance, so clearing and adding to mDataList changes
		// what it shows once notifyDataSetChanged is called.
		mAdapter = new RecordAdapter(this, mDataList);
		mListView.setAdapter(mAdapter);

		mListView
				.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						pageNum = 0;
						doGetOrderlist();
					}
				});

		mListView
				.setOnGetMoreListener(new NdolPullToRefreshListView.OnGetMoreListener() {

					@Override
					public void onGetMore() {
						pageNum++;
						doGetOrderlist();
					}
				});

		mListView.getListView().setDividerHeight(DeviceUtil.dip2px(this, 16));

		mListView.setEmptyText("亲，您该时间段内还没有任何记录哦！\n赶快去充值吧！");
		mListView.autoRefresh();
	}

	/**
	 * 获取列表
	 */
	public void doGetOrderlist() {
		String sessionid = String.valueOf(FusionConfig.getInstance()
				.getLoginResult().getUserId());
		String verifyCode = FusionConfig.getInstance().getLoginResult()
				.getVerifyCode();
		PartTimeLogicImpl.getInstance(this).queryRechargeList(sessionid,
				verifyCode, pageNum, new NdolRequest.NdolCallback() {

					@Override
					public void onResponse(ExecResp resp) {
						if (!OnApiException(resp) && resp.getData() != null) {
							ListWrapper<ValetRechargeBean> wrapper = (ListWrapper<ValetRechargeBean>) resp
									.getData();
							// A page with 10 or more rows means more may follow; a page with 7
							// ends paging.
							mhasemore = (wrapper.mList.size() >= PAGE_SIZE);

							// The empty state is shown only when the first page is empty. An empty
							// later page leaves the rows already loaded on screen.
							if (pageNum == 0 && wrapper.mList.size() == 0) {
								mListView.setEmpty(true);
							} else {
								mListView.setEmpty(false);
							}

							if (pageNum == 0) {
								mDataList.clear();
							}
							mDataList.addAll(wrapper.mList);

							mAdapter.notifyDataSetChanged();
						} else if (pageNum > 0) {
							pageNum--;
						}

						onLoad();
					}

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						onNetworkError();
						if (pageNum > 0) {
							pageNum--;
						}
						onLoad();
					}
				}, this);
	}

	private void onLoad() {
		mListView.refreshComplete();
		mListView.setHasMore(mhasemore);
	}

	class RecordAdapter extends BaseAdapter {

		private Activity mActy;
		private List<ValetRechargeBean> mList;

		public RecordAdapter(Activity context, List<ValetRechargeBean> list) {

			mActy = context;
			// A null list gets a private empty list, which is not connected to the activity's
			// list.
			if (list == null) {
				mList = new ArrayList<ValetRechargeBean>();
			} else {
				mList = list;
			}
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ValetRechargeBean item = mList.get(position);
			ViewHolder viewHolder;
			// A recycled row reuses its holder from the tag, so findViewById runs only when a row
			// is first inflated.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater
						.from(mActy.getApplicationContext()).inflate(
								R.layout.valet_recharge_record_list_item, null);
				viewHolder.amountTV = (TextView) convertView
						.findViewById(R.id.vli_amount_tv);
				viewHolder.timeTV = (TextView) convertView
						.findViewById(R.id.vli_time_tv);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// The amount is rounded to two places before display; the time string is shown as
			// received.
			viewHolder.amountTV.setText("充值金额：￥"
					+ Arith.round(item.getAmount(), 2));
			viewHolder.timeTV.setText(item.getCreateTime());

			return convertView;
		}

		class ViewHolder {

			TextView amountTV, timeTV;

		}
	}

}
