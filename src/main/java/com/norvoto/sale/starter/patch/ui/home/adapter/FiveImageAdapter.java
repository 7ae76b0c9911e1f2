/*
 * Shows a single featured product page with its name, market price and image, plus hour, minute
 * and second labels for a countdown to the end of the day. instantiateItem fills the page and
 * keeps its image and time labels in fields. countDownTime can only update those labels after
 * instantiateItem has built a page for a real item, so the page must exist before the countdown is
 * called.
 */
package com.norvoto.sale.starter.patch.ui.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.TimeUtil;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.BuyBean;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.List;

public class FiveImageAdapter extends PagerAdapter {

    private List<BuyBean> list;
    private Context context;

    /**
     * Image of the page last built for a real item, returned by getCurrentImg.
     */
    private ImageView imgView;

    private TextView hourTv;
    private TextView minTv;
    private TextView secTv;

    public FiveImageAdapter(List<BuyBean> list, Context context) {
        this.context = context;
        this.list = list;
    }

    public ImageView getCurrentImg() {
        return imgView;
    }

    @Override
    public int getCount() {
        // Shows at most one page: an empty list gives 0, and both one item and three items give 1.
        return list.size() > 1 ? 1 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.five_view_item, null);
        final ImageView image = (ImageView) view.findViewById(R.id.image);
        BuyBean bean = list.get(position);

        // A placeholder item whose image is the loading name keeps the bare layout, with no text,
        // no image load and no time labels stored.
        if (!"goods_loading".equals(bean.getImg())) {
            final TextView price = (TextView) view.findViewById(R.id.price);
            // Pivot and rotation need the label's laid-out size, so they are set in a layout
            // callback. It turns the price label -45 degrees around its centre, with zero duration
            // so the turn is immediate.
            price.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewHelper.setPivotX(price, price.getWidth() / 2f);
                    ViewHelper.setPivotY(price, price.getHeight() / 2f);
                    ObjectAnimator.ofFloat(price, "rotation", 0, -45).setDuration(0).start();
                }
            });
            price.setText("￥" + bean.getMarketing_price());
            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(bean.getName());
            ImageUtil.displayImage(context, image, bean.getImg(), true, R.drawable.goods_loading);
            imgView = image;

            hourTv = (TextView) view.findViewById(R.id.hour);
            minTv = (TextView) view.findViewById(R.id.min);
            secTv = (TextView) view.findViewById(R.id.sec);

        }
        ((ViewPager) container).addView(view);
        return view;
    }

    /**
     * 离当前时间的倒计时
     */
    public boolean countDownTime() {
        // Returns false without touching any label when no page has stored its time labels, the
        // list is empty, or the first item is the placeholder.
        if (hourTv == null || minTv == null || secTv == null || list == null || list.size() <= 0 || "goods_loading".equals(list.get(0).getImg())) {
            return false;
        }
        int[] times = TimeUtil.getTime();
        try {
            // The three values are read as hour, minute and second and counted down to 23:59:59,
            // with values under ten zero-padded. For example 14, 5 and 50 show 09, 54 and 09.
            if (23 - times[0] < 10) {
                hourTv.setText("0" + (23 - times[0]));
            } else {
                hourTv.setText("" + (23 - times[0]));
            }
            if (59 - times[1] < 10) {
                minTv.setText("0" + (59 - times[1]));
            } else {
                minTv.setText("" + (59 - times[1]));
            }
            if (59 - times[2] < 10) {
                secTv.setText("0" + (59 - times[2]));
            } else {
                secTv.setText("" + (59 - times[2]));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
