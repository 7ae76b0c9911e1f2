/*
 * Shows one return order whose goods fill the list and whose summary fills a header placed above
 * the list. onCreate inflates and binds the header, reads the box and order extras, attaches the
 * adapter and starts getTallyById, which fetches the order again by id. The response replaces
 * mBoxTally, feeds the adapter and then calls setHeaderView, so the header shows only the fetched
 * order. The box is kept for the title-bar menu, which opens the box's return-goods tally list.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.BoxLogicImpl;
import com.norvoto.sale.starter.patch.model.box.Box;
import com.norvoto.sale.starter.patch.model.box.BoxTally;
import com.norvoto.sale.starter.patch.model.box.BoxTallyOrderType;
import com.norvoto.sale.starter.patch.model.box.BoxTallyStatus;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.box.adapter.BoxGoodsReturnDetailAdapter;

import java.math.BigDecimal;

/**
 * 退货单详情
 * 
 */
public class BoxGoodsReturnDetailActivity extends BasicActivity {

	/**
	 * Both extras are serializable; onCreate checks only for the box key before reading the order.
	 */
	public static void start(Context context,Box box,BoxTally boxTally){
		Intent mIntent = new Intent(context, BoxGoodsReturnDetailActivity.class);
		mIntent.putExtra("box", box);
		mIntent.putExtra("boxTally", boxTally);
		context.startActivity(mIntent);
	}


	@Bind(R.id.list)
	ListView list;

	private BoxLogicImpl mBoxLogic;
	
	private Box mBox;
	private BoxTally mBoxTally;
	
	private BoxGoodsReturnDetailAdapter mBoxGoodsReturnDetailAdapter;
	
	private HeaderViewHolder mHeaderViewHolder;
	
	static class HeaderViewHolder {
		@Bind(R.id.shopname)
		TextView shopname;
		@Bind(R.id.createtime)
		TextView createtime;
		@Bind(R.id.completetime)
		TextView completetime;
		@Bind(R.id.planamount)
		TextView planamount;
		@Bind(R.id.realamount)
		TextView realamount;
		@Bind(R.id.manager)
		TextView manager;
		@Bind(R.id.shipper)
		TextView shipper;

		HeaderViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		ButterKnife.bind(this);
		setTitle("退货单详情");
		
		// The header is inflated without a parent and added before setAdapter, an order that older
		// ListView versions require for header views.
		View view = getLayoutInflater().inflate(R.layout.box_goods_return_detail_header, null);
		mHeaderViewHolder = new HeaderViewHolder(view);
		list.addHeaderView(view);
		
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null && mBundle.containsKey("box")) {
			mBox = (Box) mBundle.getSerializable("box");
			mBoxTally = (BoxTally) mBundle.getSerializable("boxTally");
		}else{
			finish();
		}
		
		setRightMenu(R.drawable.title_btn_time, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BoxTallyListActivity.start(BoxGoodsReturnDetailActivity.this,mBox,BoxTallyOrderType.RETURN_GOODS);
			}
		});
		
		// The adapter starts empty and is filled only when the fetch succeeds; on a network error
		// the list stays empty and the header keeps its layout defaults.
		mBoxGoodsReturnDetailAdapter = new BoxGoodsReturnDetailAdapter(this, null);
		
		list.setAdapter(mBoxGoodsReturnDetailAdapter);
		
		getTallyById();

	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mBoxLogic = new BoxLogicImpl();
	}

	private void getTallyById(){
		// Uses the id of the order from the intent; mBoxLogic must already have been set by
		// initLogics.
		mBoxLogic.getTallyById(mBoxTally.getId(), new NdolRequest.NdolCallback() {
			@Override
			public void onResponse(ExecResp result) {
				if (!OnApiException(result)) {
					mBoxTally = (BoxTally) result.getData();
					mBoxGoodsReturnDetailAdapter.addAll(mBoxTally.getBoxTallyGoodsList(), false);
					setHeaderView();
				}
			}
			@Override
			public void onErrorResponse(VolleyError error) {
				onNetworkError();
			}
		},this);
	}
	
	private void setHeaderView(){
			mHeaderViewHolder.shopname.setText(mBoxTally.getBoxName());
			mHeaderViewHolder.createtime.setText("生成时间：" + mBoxTally.getCreateTime());
			
			// With no completion time the line is hidden and the status string is turned into a
			// BoxTallyStatus. Any status other than FINISHED shows its name in orange instead. A
			// status that matches no constant, or a null status, throws inside the try; the
			// exception is swallowed and the line stays hidden.
			if (!StringUtil.isEmpty(mBoxTally.getCompleteTime())) {
				mHeaderViewHolder.completetime.setText("完成时间：" + mBoxTally.getCompleteTime());
			}else{
				mHeaderViewHolder.completetime.setVisibility(View.GONE);
				try {
					BoxTallyStatus status = BoxTallyStatus.valueOf(mBoxTally.getStatus());
					if (status != BoxTallyStatus.FINISHED) {
						mHeaderViewHolder.completetime.setTextColor(getResources().getColor(R.color.orange));
						mHeaderViewHolder.completetime.setText(status.getName());
						mHeaderViewHolder.completetime.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
				}
			}
			
			// Refund totals are rounded half up to one decimal, so 12.35 shows as ￥12.4 and 12 as
			// ￥12.0.
			mHeaderViewHolder.planamount.setText("应退货总额：￥" + mBoxTally.getPlanTotalRefund().setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
			mHeaderViewHolder.realamount.setText("实际退货总额：￥" + mBoxTally.getRealTotalRefund().setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
			mHeaderViewHolder.manager.setText(String.format("管理：%s(%s)", mBoxTally.getUserName(), mBoxTally.getUserMobile()));
			mHeaderViewHolder.shipper.setText(String.format("配送员：%s(%s)", mBoxTally.getEmployeeName(), mBoxTally.getEmployeeMobile()));
	
	}
	
}
