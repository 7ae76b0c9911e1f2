/*
 * Shows goods as list rows and adds an item to a cart stored through GrdDBData, with an image that
 * flies toward the cart total. getView binds each row through a ViewHold, whose setData fills the
 * texts and wires the add button. A click on an in-stock item creates a transparent layer on the
 * activity's decor view and animates an image from the button toward goodsAmounts. When the flight
 * ends, it writes the item with its count raised by one and refreshes the total, the price pop-up
 * and the badge. The context must be a GrdGoodsListActivity, and goodsAmounts must be set before
 * the first add click.
 */
package com.norvoto.sale.starter.patch.ui.grd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.database.GrdDBData;
import com.norvoto.sale.starter.patch.base.util.BaseTypeConvertUtil;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.grd.GrdGoodsListActivity;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.BuyBean;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.List;

public class GrdGoodsAdapter extends BaseAdapter
{
	/**
	 * 添加购物车时，需要将集合存入数据库中。
	 */
	private List<BuyBean> list;
	private Context context;
	private HashMap<String, Integer> map;
	private TextView goodsAmounts;
	/**
	 * 需要动画显示的View
	 */
	private ImageView buyImg;
	/**
	 * Layer created by the latest add click; each click replaces it with a new one.
	 */
	private ViewGroup anim_mask_layout;
	/**
	 * Optional; when set, it shows the cart item count after each add.
	 */
	private TextView badgeView;
	/**
	 * Optional text that pops up "+price" after the flight ends; it is skipped when null.
	 */
	private TextView anim;
	/**
	 * 用于查询购物车表。
	 */
	private GrdDBData data;
	/**
	 * activity 添加动画使用
	 */
	private GrdGoodsListActivity activity;
	

	/**
	 * 组织 id
	 */
	private String org_id;

	public TextView getAnim()
	{
		return anim;
	}

	public void setAnim(TextView anim)
	{
		this.anim = anim;
	}

	public TextView getGoodsAmounts()
	{
		return goodsAmounts;
	}

	public void setGoodsAmounts(TextView goodsAmounts)
	{
		this.goodsAmounts = goodsAmounts;
	}

	/**
	 * The list is kept by reference, so SetList, clear and getCurrentList all act on the caller's
	 * list; the cast throws ClassCastException unless context is a GrdGoodsListActivity.
	 */
	public GrdGoodsAdapter(List<BuyBean> list, Context context, HashMap<String, Integer> map, String org_id)
	{
		this.map = map;
		this.org_id = org_id;
		data = GrdDBData.getInstance(context);
		this.list = list;
		this.context = context;
		activity = (GrdGoodsListActivity) context;

	}
	
	public void setActivity(GrdGoodsListActivity act){
		activity = act;
	}
	
	
	

	/**
	 * Appends instead of replacing, so pages accumulate: 10 rows plus a list of 10 gives 20. Call
	 * clear first to replace the contents.
	 */
	public void SetList(List<BuyBean> list)
	{
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public void setMap(HashMap<String, Integer> map)
	{
		this.map = map;
		notifyDataSetChanged();
	}

	public void clear()
	{
		list.clear();
		notifyDataSetChanged();
	}

	public List<BuyBean> getCurrentList()
	{
		return list;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHold hold;
		if (convertView == null)
		{
			// ViewHold binds the row's views once; recycled rows get it back from the tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.grd_goodslist_item, null);
			hold = new ViewHold(convertView);
			convertView.setTag(hold);

		} else
		{
			hold = (ViewHold) convertView.getTag();
		}
		BuyBean buyBean = list.get(position);
		if (hold != null && buyBean != null)
		{
			hold.setData(position, buyBean, parent);
		}

		return convertView;
	}

	class ViewHold
	{
		@Bind(R.id.grd_iv_lab)
		ImageView grdIvLab;
		@Bind(R.id.image)
		ImageView goodsImage;
		@Bind(R.id.grd_tv_name)
		TextView grdTvName;
		@Bind(R.id.grd_tv_Price)
		TextView grdTvPrice;
		@Bind(R.id.grd_tv_havegoods)
		TextView grdTvHavegoods;
		@Bind(R.id.grd_tv_fenqi_desc)
		TextView grd_tv_fenqi_desc;
		
		@Bind(R.id.grd_tv_mianxi)
		TextView grdTvMianxi;

		@Bind(R.id.grd_tv_salesnum)
		TextView grdTvSalesnum;
		@Bind(R.id.add)
		ImageView add;
		/**
		 * Window position of goodsAmounts, cached per holder. An x of 0 counts as not yet read, so
		 * it is looked up on the first click (or on every click if the view really sits at x 0).
		 */
		private int[] mAmountNumTxtLocation = new int[2];
		
		@Bind(R.id.grd_tv_fenqiPrice)
		TextView fenqiPrice;

		ViewHold(View view)
		{
			ButterKnife.bind(this, view);
		}

		/**
		 * Runs on every bind and resets each shown field and the click listener, since a recycled
		 * row still holds the previous item's values.
		 */
		public void setData(int position, final BuyBean buyBean, ViewGroup parent)
		{

			add.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// State 2 counts as out of stock: the click only shows a toast, with no
					// animation and no database write.
					if (buyBean.getIs_state() == 2)
					{
						CustomToast.showToast(context, "库存不足", Toast.LENGTH_SHORT);
					} else
					{
						int[] start_location = new int[2];
						v.getLocationInWindow(start_location);
						// The image starts 20 pixels above the button's top-left corner, in window
						// coordinates.
						start_location[1] -= 20;
						buyImg = new ImageView(context);
						buyImg.setImageResource(R.drawable.welcome_dianda);// 设置buyImg的图片

						setAnim(buyImg, start_location, buyBean);// 开始执行动画
					}
				}
			});

			ImageUtil.displayImage(context, goodsImage, buyBean.getImg(), false, R.drawable.goods_loading);
			// The name keeps a minimum of one line while the interest-free tip is shown and two
			// lines when the tip is gone.
			if (!StringUtil.isEmpty(buyBean.getInstallment_free_tip())) {
				grdTvMianxi.setVisibility(View.VISIBLE);
				grdTvMianxi.setText(buyBean.getInstallment_free_tip());
				grdTvName.setMinLines(1);
			} else {
				grdTvMianxi.setVisibility(View.GONE);
				grdTvMianxi.setText("");
				grdTvName.setMinLines(2);
			}
			
			grdTvName.setText("");
			grdTvName.setText(buyBean.getName());// 商品名
			grdIvLab.setVisibility(View.GONE);
			// INVISIBLE keeps each view's space in the layout while the add button and the
			// out-of-stock label swap places.
			if (buyBean.getIs_state() != 2)
			{
				add.setVisibility(View.VISIBLE);
				grdTvHavegoods.setVisibility(View.INVISIBLE);
			} else
			{
				add.setVisibility(View.INVISIBLE);
				grdTvHavegoods.setVisibility(View.VISIBLE);
			}

			//分期
			grd_tv_fenqi_desc.setText((buyBean.getInstallment_period()).equals("") ? "期分期价" : buyBean.getInstallment_period()+ "期分期价");
			fenqiPrice.setText((buyBean.getInstallment_price()).equals("") ? "￥" : "￥"+buyBean.getInstallment_price());
			//分期

			String str = "已售: " + buyBean.getSale() + "件";// 商品成交量

			grdTvSalesnum.setText(str);
			grdTvPrice.setText("总价：￥" + buyBean.getSell_price());// 商品的价格
		}

		// 创建动画层
		private ViewGroup createAnimLayout()
		{
			// The layer fills the decor view and is transparent, so it draws above the list and
			// its child margins match window coordinates.
			ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
			LinearLayout animLayout = new LinearLayout(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			animLayout.setLayoutParams(lp);
			animLayout.setId(Integer.MAX_VALUE);
			animLayout.setBackgroundResource(android.R.color.transparent);
			rootView.addView(animLayout);
			return animLayout;
		}

		/**
		 * Order matters: the layer must hold v before its margins are set, and
		 * mAmountNumTxtLocation must be filled before the end offsets are computed.
		 */
		private void setAnim(final View v, int[] start_location, final BuyBean buyBean)
		{
			anim_mask_layout = null;
			anim_mask_layout = createAnimLayout();
			anim_mask_layout.addView(v);// 把动画小球添加到动画层
			final View view = addViewToAnimLayout(v, start_location);
			if (mAmountNumTxtLocation[0] == 0)
				goodsAmounts.getLocationInWindow(mAmountNumTxtLocation);

			// Offsets are relative to the start point. With start (900, 1480), goodsAmounts at
			// (600, 2200) and dip2px returning 135 and 30, endX = 600 - 900 - 135 = -435 and endY
			// = 2200 - 1480 - 30 = 690.
			int endX = mAmountNumTxtLocation[0] - start_location[0] - DeviceUtil.dip2px(activity, 45);
			int endY = mAmountNumTxtLocation[1] - start_location[1] - DeviceUtil.dip2px(activity, 10);// 动画位移的y坐标
			TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
			translateAnimationX.setInterpolator(new LinearInterpolator());
			translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
			translateAnimationX.setFillAfter(true);

			// X moves linearly while Y accelerates, so together they trace a curve that bends
			// downward.
			TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
			translateAnimationY.setInterpolator(new AccelerateInterpolator());
			translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
			translateAnimationY.setFillAfter(true);

			// false lets each child keep its own interpolator; the set's 500 ms duration applies
			// to both children.
			AnimationSet set = new AnimationSet(false);
			set.setFillAfter(false);
			set.addAnimation(translateAnimationY);
			set.addAnimation(translateAnimationX);
			set.setDuration(500);// 动画的执行时间
			view.startAnimation(set);
			// 动画监听事件
			set.setAnimationListener(new Animation.AnimationListener()
			{
				// 动画的开始
				@Override
				public void onAnimationStart(Animation animation)
				{
					v.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{
				}

				@Override
				public void onAnimationEnd(Animation animation)
				{

					// The activity gets the target x first. The layer (v's parent) is removed
					// through post, so the removal runs after this callback returns rather than
					// during animation dispatch.
					activity.addViewAnim(mAmountNumTxtLocation[0]);
					v.setVisibility(View.GONE);
					v.post(() -> ((ViewGroup) activity.getWindow().getDecorView()).removeView((View) v.getParent()));
					KLog.i("login", "object");
					if (anim != null)
					{
						Animation animationText = AnimationUtils.loadAnimation(context, R.anim.applaud_animation);
						anim.setText("+" + buyBean.getSell_price());
						animationText.setAnimationListener(new Animation.AnimationListener()
						{
							@Override
							public void onAnimationStart(Animation animation)
							{
								anim.setVisibility(View.VISIBLE);
							}

							@Override
							public void onAnimationRepeat(Animation animation)
							{
							}

							@Override
							public void onAnimationEnd(Animation animation)
							{
								anim.setVisibility(View.GONE);
							}
						});
						anim.startAnimation(animationText);
					}
					// The cart row is written only when the flight ends, so each click's write
					// happens about 500 ms after the tap.
					update(add, true, buyBean);
					if (badgeView != null && activity != null)
					{
						badgeView.setVisibility(View.VISIBLE);
						// getGoodsNumbers is read after update, so the badge already counts this
						// item.
						badgeView.setText("" + data.getGoodsNumbers());
						activity.visibleLay();

					}
				}
			});
		}

		/**
		 * Reads the stored count for the item's id, then writes the bean back with count + 1 and
		 * the adapter's org_id converted to int: a stored 2 becomes 3. The total shown in
		 * goodsAmounts is then read back from the database. With isAdd false, nothing is written.
		 */
		private void update(final ImageView addReduce, boolean isAdd, final BuyBean buyBean)
		{
			addReduce.setClickable(false);
			int num = data.getgrd_GoodsNum(buyBean.getId() + "");
			if (isAdd)
			{
				buyBean.setOrg_id(BaseTypeConvertUtil.StringtoInt(org_id));
				buyBean.setNum(num + 1);
				data.addGrdData(buyBean);// 将数据封装起来写入grd表中
				if (goodsAmounts != null)
					goodsAmounts.setText("￥" + data.getgrd_allMoney());
			}
			addReduce.setClickable(true);
		}

	}

	/**
	 * Places the view through margins taken directly from getLocationInWindow, which works because
	 * the enclosing layer covers the whole window.
	 */
	private View addViewToAnimLayout(View view, int[] location)
	{
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * Must be set before add clicks for the badge to update; without it, both the badge update and
	 * activity.visibleLay are skipped.
	 */
	public void setBadgeView(TextView badgeView)
	{
		this.badgeView = badgeView;
	}
}
