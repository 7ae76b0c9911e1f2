/*
 * Shows night-store goods for one tab (single items or bundles) and keeps a cart in map, keyed by
 * goods id with the chosen quantity as value. Tapping + on a row flies a small image across a
 * temporary layer on the Activity window toward the total view. When that animation ends, addData
 * raises the count and adds the item's prices to the two totals the caller supplied. Tapping −
 * lowers the count and subtracts the prices. The map outlives row recycling, so setData reads it
 * back to restore each row's count. setFc_tv_amount must be called before any + tap, because
 * setAnim reads that view's window position.
 */
package com.norvoto.sale.starter.patch.ui.home.night.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.home.night.bean.NightGoodsBean;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NightGoodsBundleAdapterV2 extends BaseAdapter{
	
	private List<NightGoodsBean> listNight = new ArrayList<NightGoodsBean>();
	/**
	 * Cart state: goods id to quantity. An entry exists only while its count is above zero, since
	 * reaching zero removes it. getGoodsInfos hands this map to StringUtil for serialization.
	 */
	private HashMap<String, Integer> map = new HashMap<String,Integer>();
	private Context context;
	private Activity act;
	/**
	 * When true, getCount reports a single row and getView shows the empty-shop message instead of
	 * goods.
	 */
	private boolean isNotData = false;
	/**
	 * When true, every row shows the sleeping status and hides its quantity controls, whatever the
	 * stock is.
	 */
	private boolean isZzz = false;
	
	/**
	 * Chooses the placeholder text in getView. Any value other than 0 or 1 leaves whatever text
	 * the recycled row already had.
	 */
	private int curTabIndex ;//0表示单品 1表示套餐
	
	/**
	 * Both total views are parsed back as numbers after "￥" is stripped, so their text must stay
	 * in the form "￥12.5".
	 */
	private TextView fc_tv_amount ; //将总额传进来，+,-背后跟随改变。
	private TextView fc_tv_saveMoney ; //可省额
	
	
	/**
	 * Empties the goods list only. Quantities in map are kept, so rows shown again later restore
	 * their counts.
	 */
	public void clear() {
		listNight.clear();
		this.notifyDataSetChanged();
	}

	public TextView getFc_tv_amount() {
		return fc_tv_amount;
	}

	public void setFc_tv_amount(TextView fc_tv_amount) {
		this.fc_tv_amount = fc_tv_amount;
	}
	
	public TextView getFc_tv_saveMoney() {
		return fc_tv_saveMoney;
	}

	public void setFc_tv_saveMoney(TextView fc_tv_saveMoney) {
		this.fc_tv_saveMoney = fc_tv_saveMoney;
	}


	public void setNightStoreStatus(boolean isZzz){
		this.isZzz = isZzz;
	}
	
	public List<NightGoodsBean> getListNight() {
		return listNight;
	}

	/**
	 * Swaps the list reference without touching map, so counts stay tied to goods ids across
	 * reloads.
	 */
	public void setListNight(List<NightGoodsBean> listNight) {
		this.listNight = listNight;
		this.notifyDataSetChanged();
	}
	
	public String getGoodsInfos(){
		return StringUtil.getNightBundleGoodsByMap(map);
	}

	public HashMap<String, Integer> getMap() {
		return map;
	}

	/**
	 * Empties the cart and redraws, so every row falls back to a hidden 0. The two total views
	 * keep their text.
	 */
	public void clearMap(){
		map.clear();
		this.notifyDataSetChanged();
	}
	
	/**
	 * Counts real goods only, ignoring the placeholder flag that getCount honours.
	 */
	public int getCurrentList(){
		return listNight!=null?listNight.size():0;
	}
	
	public NightGoodsBundleAdapterV2(List<NightGoodsBean> listNight, Context context,int curTabIndex) {
		super();
		this.listNight = listNight;
		this.context = context;
		// The context must be an Activity or this cast throws; its window hosts the animation
		// layer.
		this.act = (Activity)context;
		this.curTabIndex = curTabIndex ;
	}

	@Override
	public int getCount() {
		// For example, with isNotData true and five goods loaded, this still returns 1.
		return isNotData?1:(listNight != null ? listNight.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return listNight.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHold hold;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.night_store_item, null);
			hold = new ViewHold(convertView);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		// Both sections are hidden first so a recycled row never shows both.
		hold.noDataLL.setVisibility(View.GONE);
		hold.hasDataLL.setVisibility(View.GONE);
		if(isNotData){
			hold.noDataLL.setVisibility(View.VISIBLE);
			hold.hasDataLL.setVisibility(View.GONE);
			if(curTabIndex == 0){//单品
				hold.noDataTv.setText("店里暂无单品，去联系店长");
			}else if(curTabIndex == 1){//套餐
				hold.noDataTv.setText("店里暂无套餐，去联系店长");
			}
		}else{
			hold.hasDataLL.setVisibility(View.VISIBLE);
			hold.noDataLL.setVisibility(View.GONE);
			final NightGoodsBean bean = listNight.get(position);
			if(hold != null && bean != null){
				hold.setData(position, bean, parent);
			}
		}
		return convertView;
	}

	private ViewGroup anim_mask_layout;// 动画层

	/**
	 * Adds a full-window transparent layer to the decor view on every + tap. onAnimationEnd
	 * removes it again through the flying view's parent.
	 */
	private ViewGroup createAnimLayout() {
		ViewGroup rootView = (ViewGroup) act.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(context);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * Moves v from start_location toward the amount view. X moves linearly while Y accelerates,
	 * which gives a falling curve over 500 ms.
	 */
	private void setAnim(final View v, int[] start_location,
			final NightGoodsBean buyBean, final ImageView add,
			final TextView numText, final ImageView reduce) {
		anim_mask_layout = null;
		anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(v);// 把动画小球添加到动画层
		final View view = addViewToAnimLayout(v, start_location);
		int[] end_location = new int[2];// 这是用来存储动画结束位置的X、Y坐标
		fc_tv_amount.getLocationInWindow(end_location);
		// endX ends the ball at x = 90 whatever the start. endY stops it 22 px above the amount
		// view. Example: a start of (600, 300) with the amount view at y 1200 gives endX -510 and
		// endY 878.
		int endX = 0-start_location[0] + 90;// 动画位移的X坐标
		int endY = end_location[1]-start_location[1]-22;// 动画位移的y坐标
		TranslateAnimation translateAnimationX = new TranslateAnimation(0,
				endX, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		TranslateAnimation translateAnimationY = new TranslateAnimation(
				0, 0, 0, endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		// With false, each child keeps its own interpolator. setDuration on the set applies 500 ms
		// to both children.
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(500);// 动画的执行时间
		view.startAnimation(set);
		// 动画监听事件
		set.setAnimationListener(new Animation.AnimationListener() {
			// 动画的开始
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			// 动画的结束
			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.GONE);
				// The layer is removed in a posted task, so the decor view changes outside the
				// running animation callback.
				v.post(() -> ((ViewGroup) act.getWindow().getDecorView()).removeView((View) v.getParent()));
				// Counts and totals change only once the ball lands. Until then the add button
				// stays unclickable.
				addData(buyBean, add, numText, reduce);
			}
		});
	}

	/**
	 * The animation layer fills the window, so window coordinates can serve directly as left and
	 * top margins.
	 */
	private View addViewToAnimLayout(final View view, int[] location) {
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * Starts the count at 1 when the id is not in map, ignoring any count left on the bean.
	 * Otherwise it adds 1. Example: sell price 9.9 with the amount showing "￥20" yields "￥29.9".
	 */
	private void addData(NightGoodsBean bean, ImageView add,
			TextView numText,ImageView reduce) {
		if(map.containsKey(bean.getId())) {
			bean.setNum(bean.getNum()+1);
		} else {
			bean.setNum(1);
		}
		reduce.setVisibility(View.VISIBLE);
		numText.setVisibility(View.VISIBLE);
		map.put(bean.getId(), bean.getNum());
		numText.setText(""+bean.getNum());
		
		//累加钱数
		double sell = bean.getSell_price();
		double save = bean.getMarket_price();
		if(fc_tv_amount != null){
			sell = Arith.add(sell, Double.parseDouble(fc_tv_amount.getText()
					.toString().replace("￥", "")));
			fc_tv_amount.setText("￥" + Arith.round(sell, 2));
		}
		if(fc_tv_saveMoney != null){
			// This adds the market price, not a difference, and keeps two decimals.
			save = Arith.add(save, Double.parseDouble(fc_tv_saveMoney.getText()
					.toString().replace("￥", "")));
			fc_tv_saveMoney.setText("￥" + Arith.round(save, 2));
		}
		
		// Re-enables the button that the + handler disabled before the animation started.
		add.setClickable(true);
	}

	public boolean isNotData() {
		return isNotData;
	}

	public void setNotData(boolean isNotData) {
		this.isNotData = isNotData;
		this.notifyDataSetChanged();
	}

	class ViewHold{
		ImageView image;
		TextView sellPrice;
		TextView marketPrice;
		TextView title;
		TextView status;
		ImageView add;
		ImageView reduce;
		TextView numText;
		TextView sale_num_txt;
		View ll_right_lay;
		RelativeLayout noDataLL;
		TextView noDataTv;
		RelativeLayout hasDataLL;
		
		public ViewHold(View view) {
			this.image = (ImageView)view.findViewById(R.id.image);
			this.title = (TextView)view.findViewById(R.id.projuctTitle);
			this.sellPrice = (TextView)view.findViewById(R.id.sellPrice);
			this.marketPrice = (TextView)view.findViewById(R.id.marketPrice);
			this.numText = (TextView)view.findViewById(R.id.numText);
			this.add = (ImageView)view.findViewById(R.id.add);
			this.reduce = (ImageView)view.findViewById(R.id.reduce);
			this.status = (TextView)view.findViewById(R.id.status);
			sale_num_txt = (TextView) view.findViewById(R.id.sale_num_txt);
			ll_right_lay = view.findViewById(R.id.ll_right_lay);
			// A click listener makes this area consume taps, so they do not reach the list's item
			// click.
			ll_right_lay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			noDataLL = (RelativeLayout)view.findViewById(R.id.ll_nodata);
			noDataTv = (TextView)noDataLL.findViewById(R.id.tv_nodata);
			hasDataLL = (RelativeLayout)view.findViewById(R.id.datasLay);
		}
		
		public void setData(final int position, final NightGoodsBean bean, final ViewGroup parent){
			ImageUtil.displayImage(context, image, bean.getImg(), true,
					R.drawable.goods_loading);
			title.setText(bean.getName());
			sale_num_txt.setText("销量："+bean.getSale()+"件");
			// A zero sell price shows an empty label instead of "￥0.0".
			sellPrice.setText(bean.getSell_price() == 0?"":"￥" +bean.getSell_price());
			marketPrice.setText(bean.getMarket_price() != 0 ? "￥" + bean.getMarket_price()
					: "");
			marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			// Recycled views may still be unclickable from an earlier tap, so both buttons are
			// enabled again.
			add.setClickable(true);
			reduce.setClickable(true);
			
			// The sleeping state is checked first, so it wins over the sold-out state.
			if(isZzz){
				add.setVisibility(View.GONE);
				reduce.setVisibility(View.GONE);
				numText.setVisibility(View.GONE);
				status.setVisibility(View.VISIBLE);
				status.setText("酣睡中");
			}else if(bean.getStock() < 1 ){
				add.setVisibility(View.GONE);
				reduce.setVisibility(View.GONE);
				numText.setVisibility(View.GONE);
				status.setVisibility(View.VISIBLE);
				status.setText("卖光了");
			}else{
				add.setVisibility(View.VISIBLE);
				reduce.setVisibility(View.VISIBLE);
				numText.setVisibility(View.VISIBLE);
				status.setVisibility(View.GONE);
				// Restores the row's count from the cart. A non-positive entry is removed and the
				// row shows as empty.
				if(map.containsKey(bean.getId())) {
					if(map.get(bean.getId()) > 0){
						bean.setNum(map.get(bean.getId()));
						numText.setText("" + bean.getNum());
						reduce.setVisibility(View.VISIBLE);
						numText.setVisibility(View.VISIBLE);
					}else{
						bean.setNum(0);
						map.remove(bean.getId());
						numText.setText("0");
						reduce.setVisibility(View.INVISIBLE);
						numText.setVisibility(View.INVISIBLE);
					}
				}else{
					numText.setText("0");
					reduce.setVisibility(View.INVISIBLE);
					numText.setVisibility(View.INVISIBLE);
				}
			}
			
			
			// 菜谱列表数量加号监听
			add.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button is disabled so taps during the flight are ignored until addData
					// runs.
					add.setClickable(false); 
					int num = Integer.parseInt(numText.getText().toString());
					// Example: with stock 3 and "3" shown, this shows the stock toast and
					// re-enables the button right away.
					if(num >= bean.getStock()){
						CustomToast.showToast(context, "库存不足", Toast.LENGTH_SHORT);
						add.setClickable(true);
					}else{
						int[] start_location = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
						v.getLocationInWindow(start_location);// 这是获取购买按钮的在屏幕的X、Y坐标（这也是动画开始的坐标）
						// Raises the start point by 20 px above the button's window position.
						start_location[1] -= 20;
						ImageView buyImg = new ImageView(context);// buyImg是动画的图片
						buyImg.setImageResource(R.drawable.sign);
						setAnim(buyImg, start_location, bean, add, numText, reduce);
					}
				}
			});
			
			reduce.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					reduce.setClickable(false);
					// If the count text does not parse, num stays 0 and nothing changes apart from
					// re-enabling the button.
					int num = 0;
					try {
						num = Integer.parseInt(numText.getText().toString());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					if(num > 0 && map.containsKey(bean.getId())) {
						bean.setNum(bean.getNum()-1);
						// When the count reaches zero, the id leaves the cart and the controls
						// hide, matching how setData draws an item that is not in the cart.
						if(bean.getNum() <= 0) {
							reduce.setVisibility(View.INVISIBLE);
							numText.setVisibility(View.INVISIBLE);
							bean.setNum(0);
			            	map.remove(bean.getId());
							bean.setNum(0);
						} else {
							bean.setNum(bean.getNum());
							map.put(bean.getId(), bean.getNum());
						}
						numText.setText(""+bean.getNum());
						double sellAmount = bean.getSell_price();
						double saveAmount = bean.getMarket_price();
						// Negative prices are treated as 0, so a bad price can never raise the
						// totals on a decrement.
						if(sellAmount < 0){sellAmount = 0;}
						if(saveAmount < 0){saveAmount = 0;}
						
						if(fc_tv_amount != null){
							double sell = Arith.sub(Double.parseDouble(fc_tv_amount.getText().toString().replace("￥", ""))
									, sellAmount);
							fc_tv_amount.setText("￥" + Arith.round(sell, 2));
						}
						if(fc_tv_saveMoney != null){
							double save = Arith.sub(Double.parseDouble(fc_tv_saveMoney.getText().toString().replace("￥", ""))
									, saveAmount);
							fc_tv_saveMoney.setText("￥" + Arith.round(save, 2));
						}
					}
					reduce.setClickable(true);
				}
			});
		}
	}
	
	
}
