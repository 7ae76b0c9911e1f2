/*
 * Lists search results as shopping rows, each showing a product's image, name, sold count, prices
 * and a quantity control with add and reduce buttons. Each row's quantity starts from the shared
 * map, keyed as "id,is_per_day". Tapping add first checks stock. A sign image then flies from the
 * button toward the goodsAmounts label, in a temporary overlay on the activity's decor view. Only
 * when that flight ends does it notify the activity and increment through update, which writes to
 * DBData and refreshes the total and saving labels. The context must be a SearchActivity, and anim
 * and goodsAmounts must be set before any add tap.
 */
package com.norvoto.sale.starter.patch.ui.home.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.database.DBData;
import com.norvoto.sale.starter.patch.base.util.BaseTypeConvertUtil;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.BuyBean;
import com.norvoto.sale.starter.patch.ui.home.search.SearchActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;

import java.util.HashMap;
import java.util.List;

public class SearchAdapter extends BaseAdapter {
	private List<BuyBean> list;
	private Activity act;
	private Context context;
	private SearchActivity activity;
	/**
	 * Overlay that holds the flying image; a new one replaces it on each add tap.
	 */
	private ViewGroup anim_mask_layout;// 动画层
	/**
	 * Quantities per "id,is_per_day" key; this adapter only reads it, so counts changed by update
	 * show in numText but not here.
	 */
	private HashMap<String, Integer> map;
	private DBData data;
	/**
	 * Parsed to an int and stamped on each bean before every database write.
	 */
	private String org_id;
	private TextView anim;
	private TextView goodsAmounts;
	private TextView saveAmounts;
	/**
	 * Image for the most recent add tap; each tap creates a fresh one.
	 */
	private ImageView buyImg;

	public TextView getAnim() {
		return anim;
	}

	public void setAnim(TextView anim) {
		this.anim = anim;
	}

	public TextView getGoodsAmounts() {
		return goodsAmounts;
	}

	public void setGoodsAmounts(TextView goodsAmounts) {
		this.goodsAmounts = goodsAmounts;
	}

	public TextView getSaveAmounts() {
		return saveAmounts;
	}

	public void setSaveAmounts(TextView saveAmounts) {
		this.saveAmounts = saveAmounts;
	}

	public SearchAdapter(List<BuyBean> list,Context context, HashMap<String, Integer> map, String org_id) {
		this.map = map;
		this.org_id = org_id;
		data = DBData.getInstance(context);
		this.list = list;
		this.context = context;
		// Throws ClassCastException unless the context is a SearchActivity, which the overlay and
		// callbacks rely on.
		activity = (SearchActivity) context;
	}

	public void setActivity(Activity act) {
		this.act = act;
	}

	/**
	 * Appends rather than replaces, and mutates the list given to the constructor; call clear
	 * first to show a new result set.
	 */
	public void SetList(List<BuyBean> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	public List<BuyBean> getCurrentList() {
		return list;
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return this.list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold hold;
		if (convertView == null) {
			// Inflated without a parent, so the adapter keeps one ViewHold per row view in its
			// tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.buy_item, null);
			hold = new ViewHold(convertView);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		BuyBean buyBean = list.get(position);
		// A null bean is skipped, so a recycled row would keep showing its previous item.
		if (hold != null && buyBean != null) {
			hold.setData(position,buyBean, parent);
		}
		return convertView;
	}

	private class ViewHold {
		ImageView goodsImage;
		TextView goodsNameTxt;
		TextView saleNumTxt;
		TextView sellPriceTxt;
		TextView marketPriceTxt;
		TextView tv_crazy_;
		ImageView add;
		ImageView reduce;
		TextView numText;
		ImageView iv_isbook_1;

		public ViewHold(View convertView) {
			goodsImage = (ImageView) convertView.findViewById(R.id.image);
			goodsNameTxt = (TextView) convertView.findViewById(R.id.projuctTitle);
			saleNumTxt = (TextView) convertView.findViewById(R.id.sale_num_txt);
			sellPriceTxt = (TextView) convertView.findViewById(R.id.projuctPrice);
			marketPriceTxt = (TextView) convertView.findViewById(R.id.projuctFavourable);
			marketPriceTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			tv_crazy_ = (TextView) convertView.findViewById(R.id.tv_crazy_);
			add = (ImageView) convertView.findViewById(R.id.add);
			reduce = (ImageView) convertView.findViewById(R.id.reduce);
			numText = (TextView) convertView.findViewById(R.id.numText);
			iv_isbook_1 = (ImageView) convertView.findViewById(R.id.iv_isbook_1);

		}

		public void setData(int position,final BuyBean buyBean, ViewGroup parent) {
			// Listeners are rebound on every bind so they capture this row's current bean, not the
			// one the recycled view showed before.
			add.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int[] start_location = new int[2];
					v.getLocationInWindow(start_location);
					buyImg = new ImageView(context);
					buyImg.setImageResource(R.drawable.sign);

					// Example: id 12 with is_per_day 0 gives key "12,0". With no entry the flight
					// starts straight away, and update checks stock again at the end.
					if (!map.containsKey(buyBean.getId() + "," + buyBean.getIs_per_day())) {
						setAnim(buyImg, start_location, buyBean);// 开始执行动画
					} else {
						int num = 0;
						if (map.containsKey(buyBean.getId() + "," + buyBean.getIs_per_day())) {
							num = map.get(buyBean.getId() + "," + buyBean.getIs_per_day());
						}
						// Example: store_nums 5 and a map count of 5 shows the out-of-stock toast
						// and starts no animation.
						if (num < buyBean.getStore_nums()) {
							setAnim(buyImg, start_location, buyBean);
						} else {
							CustomToast.showToast(context, "库存不足", Toast.LENGTH_SHORT);
						}
					}
				}
			});

			reduce.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					update(reduce, false, buyBean);
				}
			});
			ImageUtil.displayImage(context, goodsImage, buyBean.getImg(), true, R.drawable.goods_loading);
			goodsNameTxt.setText(buyBean.getName());
			iv_isbook_1.setVisibility(View.GONE);
			if (buyBean.getIs_book() == 1) {
				iv_isbook_1.setVisibility(View.VISIBLE);
			} else {
				iv_isbook_1.setVisibility(View.GONE);
			}

			// Zero stock hides all three controls and shows the sold-out text; otherwise the text
			// is cleared, since rows are recycled.
			if (buyBean.getStore_nums() > 0) {
				reduce.setVisibility(View.VISIBLE);
				numText.setVisibility(View.VISIBLE);
				add.setVisibility(View.VISIBLE);
				tv_crazy_.setText("");
			} else {
				reduce.setVisibility(View.GONE);
				numText.setVisibility(View.GONE);
				add.setVisibility(View.GONE);
				tv_crazy_.setText(R.string.tv_crazy_nogoods);
			}
			// The span runs from index 2, after the two-character prefix, to the end of s. For
			// sale 37 it colours "37" (indices 2 to 4) and leaves the trailing unit character
			// plain.
			String s = "已售" + buyBean.getSale();
			SpannableStringBuilder style = new SpannableStringBuilder(s + "件");
			style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange_light)), 2, s.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			saleNumTxt.setText(style);
			sellPriceTxt.setText("￥" + buyBean.getSell_price());
			// A market price of 0 leaves the struck-through label empty.
			marketPriceTxt.setText(buyBean.getMarket_price() != 0 ? "￥" + buyBean.getMarket_price() : "");

			// Reset for recycled rows: reduce and numText are hidden again even if shown above,
			// and reappear only for a non-zero map count. Add keeps the visibility the stock check
			// gave it.
			numText.setText("0");
			reduce.setVisibility(View.INVISIBLE);
			numText.setVisibility(View.INVISIBLE);
			if (map.containsKey(buyBean.getId() + "," + buyBean.getIs_per_day())) {
				int num = 0;
				if (map.containsKey(buyBean.getId() + "," + buyBean.getIs_per_day())) {
					num = map.get(buyBean.getId() + "," + buyBean.getIs_per_day());
				}
				numText.setText(num + "");
				if (num == 0) {
					reduce.setVisibility(View.INVISIBLE);
					numText.setVisibility(View.INVISIBLE);
				} else {
					reduce.setVisibility(View.VISIBLE);
					numText.setVisibility(View.VISIBLE);
				}
			}
		}

		private ViewGroup createAnimLayout() {
			// Full-size transparent layer added on top of the whole window, so the image can move
			// outside the list; it is removed when the flight ends.
			ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
			LinearLayout animLayout = new LinearLayout(context);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			animLayout.setLayoutParams(lp);
			animLayout.setId(Integer.MAX_VALUE);
			animLayout.setBackgroundResource(android.R.color.transparent);
			rootView.addView(animLayout);
			return animLayout;
		}

		private void setAnim(final View v, int[] start_location, final BuyBean buyBean) {
			anim_mask_layout = null;
			anim_mask_layout = createAnimLayout();
			anim_mask_layout.addView(v);
			// Positions the image at the add button's window coordinates through its margins,
			// which is where the flight starts.
			final View view = addViewToAnimLayout(v, start_location);
			int[] end_location = new int[2];
			goodsAmounts.getLocationInWindow(end_location);

			// Horizontal target is 80dp from the window's left edge; vertical target is 25dp above
			// the goodsAmounts label. Example: at density 3, start (900, 600) and label y 1800
			// give endX = -900 + 240 = -660 and endY = 1800 - 600 - 75 = 1125.
			int endX = 0 - start_location[0] + (int) (80 * DeviceUtil.getDensity(activity));
			int endY = end_location[1] - start_location[1] - (int) (25 * DeviceUtil.getDensity(activity));
			TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
			translateAnimationX.setInterpolator(new LinearInterpolator());
			translateAnimationX.setRepeatCount(0);
			translateAnimationX.setFillAfter(true);
			// Linear horizontal and accelerating vertical motion together trace a falling curve.
			TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
			translateAnimationY.setInterpolator(new AccelerateInterpolator());
			translateAnimationY.setRepeatCount(0);
			translateAnimationY.setFillAfter(true);

			// false lets each child keep its own interpolator, while the 500 ms duration set below
			// applies to both.
			AnimationSet set = new AnimationSet(false);
			set.setFillAfter(false);
			set.addAnimation(translateAnimationY);
			set.addAnimation(translateAnimationX);
			set.setDuration(500);// 动画的执行时间
			view.startAnimation(set);

			set.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					v.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					v.setVisibility(View.GONE);
					// Removal is posted so the overlay (the image's parent) leaves the decor view
					// after this callback returns, not during animation processing.
					v.post(() -> ((ViewGroup) activity.getWindow().getDecorView()).removeView((View) v.getParent()));
					activity.addViewAnim(buyBean, false);

					final Animation animationText = AnimationUtils.loadAnimation(context, R.anim.applaud_animation);
					// Floats the item's sell price over the anim label, hiding the label again
					// when the animation ends.
					anim.setText("+" + buyBean.getSell_price());
					animationText.setAnimationListener(new AnimationListener() {

						@Override
						public void onAnimationStart(Animation textAnimation) {
							anim.setVisibility(View.VISIBLE);
						}

						@Override
						public void onAnimationRepeat(Animation textAnimation) {
						}

						@Override
						public void onAnimationEnd(Animation textAnimation) {
							anim.setVisibility(View.GONE);
						}
					});
					anim.startAnimation(animationText);

					// The count goes up only after the flight, so several quick taps each start
					// their own overlay and each add one when they land.
					update(add, true, buyBean);
				}
			});
		}

		/**
		 * Reads the current count from numText, not from the map. The tapped button is unclickable
		 * while the database and labels update, and is clickable again at the end.
		 */
		private void update(ImageView addReduce, boolean isAdd, BuyBean buyBean) {
			addReduce.setClickable(false);
			int num = Integer.parseInt(numText.getText().toString());
			// Example: numText 5 with store_nums 5 shows the toast and changes nothing.
			if (num >= buyBean.getStore_nums() && isAdd == true) {
				CustomToast.showToast(context, "库存不足", Toast.LENGTH_SHORT);
				add.setClickable(true);
			} else if (isAdd == true) {
				numText.setVisibility(View.VISIBLE);
				reduce.setVisibility(View.VISIBLE);
				buyBean.setOrg_id(BaseTypeConvertUtil.StringtoInt(org_id));
				numText.setText((num + 1) + "");
				buyBean.setNum(num + 1);
				data.addData(buyBean);// 数据库添加
				if (saveAmounts != null) {
					saveAmounts.setText("￥" + data.getSavemoney());
				}
				if (goodsAmounts != null) {
					goodsAmounts.setText("￥" + data.getAllMoney());
				}
			} else if (isAdd == false && num != 0) {
				numText.setText((num - 1) + "");
				buyBean.setOrg_id(BaseTypeConvertUtil.StringtoInt(org_id));
				buyBean.setNum(num - 1);
				// At zero, the controls hide and the row is deleted; num is set back to 1 before
				// the delete call, so that call receives the bean with num 1.
				if (buyBean.getNum() == 0) {
					reduce.setVisibility(View.INVISIBLE);
					numText.setVisibility(View.INVISIBLE);
					buyBean.setNum(1);
					data.delete(buyBean);
				} else {
					data.reduceData(buyBean);
				}
				if (saveAmounts != null) {
					saveAmounts.setText("￥" + data.getSavemoney());
				}
				if (goodsAmounts != null) {
					goodsAmounts.setText("￥" + data.getAllMoney());
				}
			}
			addReduce.setClickable(true);
		}

	}

	/**
	 * The view is placed in the LinearLayout overlay purely by left and top margins equal to the
	 * given window coordinates.
	 */
	private View addViewToAnimLayout(final View view, int[] location) {
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}



}
