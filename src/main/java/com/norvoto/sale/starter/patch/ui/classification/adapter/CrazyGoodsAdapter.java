/*
 * Shows a list of BuyBean goods rows, each with image, name, sales count, two prices and a buy
 * button that is enabled only while stock is positive. Pressing buy copies the row image into a
 * transparent overlay on the activity's decor view and animates it shrinking toward the cart view,
 * or toward the total-amount view if no cart view is set. When the animation ends, the goods are
 * recorded in the DBData singleton as a quantity-1 entry keyed by id plus ",1", and totals and
 * badge are refreshed. The context must be a ClassificationActivity, and setActivity must be
 * called before any buy press, since the overlay lives in that activity's window.
 */
package com.norvoto.sale.starter.patch.ui.classification.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.database.DBData;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.ui.classification.acty.ClassificationActivity;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.BuyBean;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;

import java.util.List;

public class CrazyGoodsAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Backing rows. SetList may append to this same list, and getCurrentList and clear expose and
     * empty it in place.
     */
    private List<BuyBean> list;

    private Context context;

    private ImageView buyImg;

    private TextView goodsAmounts;

    private TextView saveAmounts;

    private String org_id;

    /**
     * Optional view set by setBadgeView; after each animated add it shows DBData's total goods
     * count.
     */
    private TextView badgeView;

    /**
     * Preferred animation target; goodsAmounts is used only when this is null.
     */
    private View cartImg;

    /**
     * Singleton cart store. Its number map uses keys of the form "id,is_per_day", so buys from
     * this adapter check for "id,1".
     */
    private DBData data;

    private ClassificationActivity activity;

    public void setCartImg(View cartImg) {
        this.cartImg = cartImg;
    }

    public void setGoodsAmounts(TextView goodsAmounts) {
        this.goodsAmounts = goodsAmounts;
    }

    public void setSaveAmounts(TextView saveAmounts) {
        this.saveAmounts = saveAmounts;
    }

    private OnGoodsImgClickListener mOnGoodsImgClickListener;

    public void setOnGoodsImgClickListener(OnGoodsImgClickListener onGoodsImgClickListener) {
        mOnGoodsImgClickListener = onGoodsImgClickListener;
    }

    /**
     * The cast below throws ClassCastException unless the context is a ClassificationActivity,
     * which later receives addViewAnim.
     */
    public CrazyGoodsAdapter(List<BuyBean> list, Context context, String org_id) {
        data = DBData.getInstance(context);
        this.org_id = org_id;
        this.list = list;
        this.context = context;
        activity = (ClassificationActivity) context;
    }

    /**
     * Supplies the window whose decor view hosts the fly-to-cart overlay; a buy press before
     * setActivity fails on a null act.
     */
    private Activity act;

    public void setActivity(Activity act) {
        this.act = act;
    }

    /**
     * Adopts the given list if none is held; otherwise appends only beans not already contained
     * (by equals), keeping order. For example, held [A,B] and incoming [B,C] gives [A,B,C].
     */
    public void SetList(List<BuyBean> list) {
        if (this.list == null) {
            this.list = list;
        } else {
            for (BuyBean eightBean : list) {
                if (!this.list.contains(eightBean)) {
                    this.list.add(eightBean);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the held list object itself, so a list the caller passed to the constructor is
     * cleared as well.
     */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public List<BuyBean> getCurrentList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold hold = null;
        if (convertView == null) {
            // Inflated without a parent, so the row root's own layout params from XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.buy_item_crazy, null);
            hold = new ViewHold(convertView);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        BuyBean buyBean = list.get(position);
        if (hold != null && buyBean != null) {
            hold.setData(position, buyBean, parent);
        }
        return convertView;
    }

    /**
     * Overlay created by the most recent buy press; each press creates and adds a new one.
     */
    private ViewGroup anim_mask_layout;

    /**
     * Places the flying copy at the original image's window coordinates using margins, which the
     * full-window LinearLayout overlay honours.
     */
    private View addViewToAnimLayout(View view, int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    private class ViewHold {
        ImageView goodsImage;

        TextView salesTxt;

        TextView sellPriceTxt;

        TextView marketPriceTxt;

        Button btn_commit;

        TextView projuctTitle;

        /**
         * Target position, measured once per holder on its first animation and reused after that.
         */
        int[] end_location = new int[2];

        public ViewHold(View convertView) {
            goodsImage = (ImageView) convertView.findViewById(R.id.image_crazyIV);
            salesTxt = (TextView) convertView.findViewById(R.id.crazy_sales_tv);
            sellPriceTxt = (TextView) convertView.findViewById(R.id.crazy_projuctPrice);
            marketPriceTxt = (TextView) convertView.findViewById(R.id.crazy_projuctFavourable);
            btn_commit = (Button) convertView.findViewById(R.id.crazy_btn_hasq);
            // The row's layout hides this button, which only this adapter uses (the goods list's
            // per-day rows buy through their buy button).
            btn_commit.setVisibility(View.VISIBLE);
            projuctTitle = (TextView) convertView.findViewById(R.id.projuctTitle);
            // Strikes through the second price text.
            marketPriceTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        public void setData(int position, final BuyBean buyBean, final ViewGroup parent) {
            // Requests the image by the bean's URL with a fixed suffix appended.
            ImageUtil.displayGoodsImage(context, goodsImage, new StringBuffer(buyBean.getImg()).append("@360w.webp").toString());
            projuctTitle.setText(buyBean.getName());
            String str = "销量" + buyBean.getSale();
            salesTxt.setText(str);
            sellPriceTxt.setText("￥" + buyBean.getMarketing_price());
            // An empty string hides the struck price when the sell price is 0.
            marketPriceTxt.setText(buyBean.getSell_price() != 0 ? "￥" + buyBean.getSell_price() : "");
            if (list.get(position).getStore_nums() > 0) {
                btn_commit.setText(R.string.tv_btn_wohasq);
                btn_commit.setEnabled(true);
                btn_commit.setClickable(true);
                btn_commit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int[] start_location = new int[2];
                        goodsImage.getLocationInWindow(start_location);
                        buyImg = new ImageView(context);
                        Drawable drawable = goodsImage.getDrawable();
                        // Falls back to the loading placeholder if the row image has not finished
                        // loading when buy is pressed.
                        if (drawable == null) {
                            buyImg.setImageResource(R.drawable.goods_loading);
                        } else {
                            buyImg.setImageDrawable(drawable);
                        }
                        // Goods already in the cart as a per-day entry get a toast instead of a
                        // second animation, so this path never adds more than quantity 1.
                        if (!data.getMapNum().containsKey(buyBean.getId() + "," + 1)) {
                            setAnim(buyImg, start_location, buyBean);
                        } else {
                            CustomToast.showToast(context, R.string.tv_crazy_toast, Toast.LENGTH_SHORT);
                        }
                    }
                });
            } else {
                btn_commit.setText(R.string.tv_btn_wohasq_nogoods);
                btn_commit.setEnabled(false);
                btn_commit.setClickable(false);
                btn_commit.setOnClickListener(null);
            }
            // The position tag lets the adapter-wide onClick find this row's bean.
            goodsImage.setTag(R.id.image_crazyIV, position);
            goodsImage.setOnClickListener(CrazyGoodsAdapter.this);
        }

        /**
         * Adds a new full-window transparent LinearLayout to the decor view on every call;
         * onAnimationEnd removes it by taking the flying view's parent.
         */
        private ViewGroup createAnimLayout() {
            ViewGroup rootView = (ViewGroup) act.getWindow().getDecorView();
            LinearLayout animLayout = new LinearLayout(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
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
            final View view = addViewToAnimLayout(v, start_location);
            // An x of 0 means not yet measured. If the target had not been laid out, it stays 0
            // and is measured again on the next press.
            if (end_location[0] == 0) {
                if (cartImg != null) {
                    cartImg.getLocationInWindow(end_location);
                } else if (goodsAmounts != null) {
                    goodsAmounts.getLocationInWindow(end_location);
                }
            }
            // The offsets also subtract 30dp and 40dp. For example, at density 3 with start
            // (100,800) and end (600,1500), endX = 600-100-90 = 410 and endY = 1500-800-120 = 580.
            int endX = end_location[0] - start_location[0] - DeviceUtil.dip2px(context, 30);
            int endY = end_location[1] - start_location[1] - DeviceUtil.dip2px(context, 40);
            // X moves linearly while Y accelerates, so the copy follows a curved drop toward the
            // target.
            TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
            translateAnimationX.setInterpolator(new LinearInterpolator());
            translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
            translateAnimationX.setFillAfter(true);
            TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
            translateAnimationY.setInterpolator(new AccelerateInterpolator());
            translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
            translateAnimationX.setFillAfter(true);
            // Shrinks to zero around the view's own centre while it travels.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            scaleAnimation.setInterpolator(new AccelerateInterpolator());
            scaleAnimation.setRepeatCount(0);// 动画重复执行的次数
            scaleAnimation.setFillAfter(true);
            // Passing false keeps each child's own interpolator; the 500 ms duration set below
            // applies to all three.
            AnimationSet set = new AnimationSet(false);
            set.setFillAfter(false);
            set.addAnimation(scaleAnimation);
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

                // 动画的结束
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Runs after the flight: notify the activity, hide the copy, and remove the
                    // overlay. The removal is posted so the view tree is not changed inside the
                    // animation callback. Then the cart is updated and the badge refreshed.
                    activity.addViewAnim(buyBean, true);
                    v.setVisibility(View.GONE);
                    v.post(() -> ((ViewGroup) act.getWindow().getDecorView()).removeView((View) v.getParent()));
                    // update repeats the cart check, because a second press during the 500 ms
                    // flight also passed the check at the click.
                    update(buyBean);
                    if (badgeView != null) {
                        badgeView.setVisibility(View.VISIBLE);
                        badgeView.setText(data.getGoodsNumbers() + "");
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

            });
        }

        /**
         * Builds a fresh cart bean marked selected, with is_per_day 1 and num 1, then stores it in
         * DBData and refreshes the saved and total amount views that are set.
         */
        private void update(BuyBean eightBean) {
            if (!data.getMapNum().containsKey(eightBean.getId() + "," + 1)) {
                BuyBean bean = new BuyBean();
                bean.setId(eightBean.getId());
                bean.setSelect(true);
                bean.setImg(eightBean.getImg());
                bean.setIs_per_day(1);
                bean.setMarketing_price(eightBean.getMarketing_price());
                bean.setSell_price(eightBean.getSell_price());
                bean.setMarket_price(eightBean.getSell_price());
                bean.setSell_price(eightBean.getMarketing_price());
                bean.setName(eightBean.getName());
                bean.setOrg_id(eightBean.getOrg_id());
                bean.setNum(1);
                data.addData(bean);
                if (saveAmounts != null) {
                    saveAmounts.setText("￥" + data.getSavemoney());
                }
                if (goodsAmounts != null) {
                    goodsAmounts.setText("￥" + data.getAllMoney());
                }
            } else {
                CustomToast.showToast(context, R.string.tv_crazy_toast, Toast.LENGTH_SHORT);
            }

        }
    }

    public void setBadgeView(TextView badgeView) {
        this.badgeView = badgeView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_crazyIV:
                // Reads the row position stored by setData and forwards that row's bean to the
                // listener, if one is set.
                int i = (Integer) v.getTag(R.id.image_crazyIV);
                BuyBean bean = list.get(i);
                if (mOnGoodsImgClickListener != null) {
                    mOnGoodsImgClickListener.onImgClick(bean);
                }
                break;

            default:
                break;
        }
    }
}
