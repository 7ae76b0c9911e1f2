/*
 * Binds ScoreItem records to rows showing an icon, action text, creation time and a signed
 * whole-number point change. A flag set at construction picks which of two sets of action_logo
 * values maps to icons: one for earned points and one for spent points. getView inflates or
 * recycles a row, and setViewData fills it. The list is held by reference, so addAllScores and
 * clear change the caller's list before asking for a redraw.
 */
package com.norvoto.sale.starter.patch.ui.mine.coin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.mine.coin.bean.ScoreItem;

import java.util.ArrayList;

/**
 * 说明: 获取积分记录Adapter
 */
public class QueryScoreAdapter extends BaseAdapter {
	/**
	 * 上下文对象
	 */
	private Context context;
	/**
	 * 用于判断是否是获得积分
	 */
	private boolean isGotFrag = false;
	/**
	 * 自定义本地集合
	 */
	private ArrayList<ScoreItem> scoreItems;

	/**
	 * isGotFrag is fixed for the adapter's lifetime, so one instance serves only one of the two
	 * icon sets.
	 */
	public QueryScoreAdapter(Context context, ArrayList<ScoreItem> scoreItems, boolean isGotFrag) {
		this.context = context;
		this.scoreItems = scoreItems;
		this.isGotFrag = isGotFrag;
	}

	public void addAllScores(ArrayList<ScoreItem> scoreItems) {
		this.scoreItems.addAll(scoreItems);
		notifyDataSetChanged();
	}

	public int getCurrentList() {
		return (null != this.scoreItems) ? this.scoreItems.size() : 0;
	}

	public void clear() {
		this.scoreItems.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (null != this.scoreItems) ? this.scoreItems.size() : 0;
	}

	@Override
	public Object getItem(int index) {
		return this.scoreItems.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// The four child views are inflated and cached only when no row is recycled; later calls
		// read them back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.item_score_record, null);
			viewHolder.scoreGotPayIv = (ImageView) convertView.findViewById(R.id.iv_score_gotpay);
			viewHolder.scoreGotPayTv = (TextView) convertView.findViewById(R.id.tv_score_gotpay);
			viewHolder.scoreGotPayTimeTv = (TextView) convertView.findViewById(R.id.tv_score_gotpay_time);
			viewHolder.scoreGotPayNumTv = (TextView) convertView.findViewById(R.id.tv_score_gotpay_num);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		setViewData(viewHolder, position);
		setViewListener(viewHolder, position);
		return convertView;
	}

	/**
	 * 方法说明: 设置控件显示数据     
	 * 参数: @param viewHolder
	 * 参数: @param position
	 * 返回类型: void
	 */
	private void setViewData(ViewHolder viewHolder, int position) {
		// Nothing is drawn for an empty list or an out-of-range position.
		if (this.scoreItems != null && !this.scoreItems.isEmpty() && position >= 0 && position < this.scoreItems.size()) {
			ScoreItem scoreItem = this.scoreItems.get(position);
			if (scoreItem != null) {
				String action = scoreItem.getAction();
				String time = scoreItem.getCreate_time();
				int score = scoreItem.getPoint();

				viewHolder.scoreGotPayTv.setText(action);
				viewHolder.scoreGotPayTimeTv.setText(time);
				// Points are an int, so 10 shows as "+10", 0 as "+0" and -10 as "-10", with no
				// decimal part.
				if (score < 0) {
					viewHolder.scoreGotPayNumTv.setText(String.valueOf(score));
				} else {
					viewHolder.scoreGotPayNumTv.setText("+" + score);
				}

				// 获取操作标志
				String actionLogo = scoreItem.getAction_logo();
				System.out.println("actionLogo==========》" + actionLogo);
				// Clearing the icon first means an action_logo matched by neither branch leaves
				// the icon blank instead of keeping a recycled row's image.
				viewHolder.scoreGotPayIv.setImageDrawable(null);
				if (this.isGotFrag) {
					if ("gouwusong".equals(actionLogo)) {
						viewHolder.scoreGotPayIv.setImageResource(R.drawable.icon_score_shopping_got);
					} else if ("qiandaosong".equals(actionLogo)) {
						viewHolder.scoreGotPayIv.setImageResource(R.drawable.icon_score_sign_got);
					} else if ("xiao8song".equals(actionLogo) || "quxiaodingdantuihuan".equals(actionLogo) || "chaoshisong".equals(actionLogo) || "duihuanliuliang".equals(actionLogo) || "duihuanhuafei".equals(actionLogo)) {
						// Several logos share the system icon. duihuanliuliang and duihuanhuafei
						// also appear in the spending branch, so their icon depends on isGotFrag.
						viewHolder.scoreGotPayIv.setImageResource(R.drawable.icon_score_sys_got);
					} else if ("".equals(actionLogo)) {
						// An empty action_logo also gets the system icon, but a null one matches
						// nothing here and stays blank.
						viewHolder.scoreGotPayIv.setImageResource(R.drawable.icon_score_sys_got);
					}
				} else {

					// In the spending branch, five logos map to five icons and any unmatched logo
					// stays blank.
					if ("duihuanhongbao".equals(actionLogo)) {
						viewHolder.scoreGotPayIv.setImageResource(R.drawable.icon_score_xiao8_pay);
					} else if ("duihuanhuafei".equals(actionLogo)) {
						viewHolder.scoreGotPayIv.setImageResource(R.drawable.icon_score_telbill_pay);
					} else if ("duihuanqq".equals(actionLogo)) {
						viewHolder.scoreGotPayIv.setImageResource(R.drawable.icon_score_vip_pay);
					} else if ("duihuanyouxi".equals(actionLogo)) {
						viewHolder.scoreGotPayIv.setImageResource(R.drawable.icon_score_game_pay);
					} else if ("duihuanliuliang".equals(actionLogo)) {
						viewHolder.scoreGotPayIv.setImageResource(R.drawable.icon_score_flow_pay);
					}
				}
			}
		}
	}

	private void setViewListener(ViewHolder viewHolder, int position) {}

	/**
	 * Holds one row's four child views and is stored in that row's tag.
	 */
	static final class ViewHolder {
		ImageView scoreGotPayIv;
		TextView scoreGotPayTv;
		TextView scoreGotPayTimeTv;
		TextView scoreGotPayNumTv;
	}
}
