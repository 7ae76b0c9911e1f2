/*
 * Base activity for goods lists that reacts to item taps by changing cart quantities and showing a
 * full-screen product popup. Image taps store the item in mCurrentGoods and build the popup, and
 * setBigImagePopView wires its buy button. Plus, minus and normal buttons call syncCart. Typed
 * quantities are debounced through a MESSAGE_SNYCCART handler message that handleStateMessage
 * turns into syncCart. When a sync succeeds, onCartSyncSuccess copies the new quantity and button
 * into mCurrentGoods and refreshes the popup if it is still open. showAddAnim flies a view from
 * the tapped item to an end point that subclasses supply through getAnimEndLocation.
 */
package com.norvoto.sale.starter.patch.ui.classification.acty;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.classification.adapter.OnGoodsListListener;
import com.norvoto.sale.starter.patch.ui.classification.bean.Cart;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsButtonType;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsDisplay;
import com.norvoto.sale.starter.patch.ui.widget.BuyItemButton;

public abstract class BaseGoodsActivity extends BaseCartActivity implements OnGoodsListListener {

    protected static final int MESSAGE_LISTBRIEF = 34;
    /**
     * Message id used to debounce typed quantities; afterTextChanged posts it and
     * handleStateMessage consumes it.
     */
    protected static final int MESSAGE_SNYCCART = 33;

    /**
     * Category and filter values that getGoodsList passes unchanged to queryGoodsList.
     */
    protected int category_id;

    protected int category_id_2;

    /**
     * Starts as an empty string rather than null, as searchkey does.
     */
    protected String promotionType = "";
    protected int promotionId;
    protected String searchkey = "";

    // 价格
    protected int sortedOrder = 0;

    // 1升序2降序
    protected int sort = 1;

    // 查询类型  0=普通分类列表 1=扫码商品
    protected int queryType = 0;

    // 扫码商品的ID
    protected String actionGoodsId;


    /**
     * Full-window overlay that hosts flying add-to-cart images; createAnimLayout builds it once
     * and reuses it afterwards.
     */
    private RelativeLayout mAnimLayout = null;

    /**
     * End point of the add animation; x equal to 0 means it has not been obtained yet, and
     * showAddAnim then asks getAnimEndLocation to fill it.
     */
    private int[] mAnimEndLocation = new int[2];


    /**
     * Non-null only while a popup exists; the dismiss listener resets it and the holder to null
     * together.
     */
    protected PopupWindow mImagePopView;

    protected BigImagePopViewHolder mBigImagePopViewHolder;

    /**
     * Holds the popup's views; the constructor fills every annotated field through ButterKnife
     * from the inflated popup root.
     */
    static class BigImagePopViewHolder {
        BigImagePopViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.pop_layout)
        RelativeLayout mPopLayout;
        @Bind(R.id.goodsimg_ll)
        LinearLayout mGoodsimgLl;
        @Bind(R.id.goodsimg)
        ImageView mGoodsimg;
        @Bind(R.id.iv_cancle_show)
        ImageView mIvCancleShow;
        @Bind(R.id.layout_vip_sale_price)
        View mlayoutVipSalePrice;
        @Bind(R.id.projuctTitle)
        TextView mProjuctTitle;
        @Bind(R.id.tv_des)
        TextView mTvDes;
        @Bind(R.id.goodsPrice)
        TextView mGoodsPrice;
        @Bind(R.id.tv_vip_sale_price)
        TextView mTvVipSalePrice;
        @Bind(R.id.lin_buy_promorionList)
        LinearLayout mLinBuyPromorionList;
        @Bind(R.id.scroll_buy_promorionList)
        HorizontalScrollView mScrollBuyPromorionList;
        @Bind(R.id.buyitem_button_layout)
        BuyItemButton mBuyitemButtonLayout;
    }

    /**
     * Ignores a null bean. A new popup is built only when none is showing, but mCurrentGoods is
     * updated either way.
     */
    @Override
    public void onImageViewClick(final GoodsDisplay bean, int layoutPosition) {
        if (bean != null) {
            mCurrentGoods = bean;
            if (mImagePopView == null || !mImagePopView.isShowing()) {
                View view = getLayoutInflater().inflate(R.layout.popview_goods_bigimg, null);

                mBigImagePopViewHolder = new BigImagePopViewHolder(view);
                // Full-screen and focusable; tapping anywhere on the root layout dismisses it
                // through the listener below.
                mImagePopView = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mImagePopView.setFocusable(true);
                mImagePopView.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_25_transparent));
                mImagePopView.setOutsideTouchable(true);
                mBigImagePopViewHolder.mPopLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(mImagePopView != null){
                            mImagePopView.dismiss();
                        }
                    }
                });
                // Clearing both references lets the next image tap build a fresh popup and makes
                // setBigImagePopView(true) return early once the popup is gone.
                mImagePopView.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        mImagePopView = null;
                        mBigImagePopViewHolder = null;
                    }
                });
                // The image URL is the item image with the suffix appended, for example "a.jpg"
                // becomes "a.jpg@.webp"; a white placeholder is used until it loads.
                ImageUtil.displayFitCenterImage(this, mBigImagePopViewHolder.mGoodsimg, TextUtils.concat(bean.getImg(), "@.webp").toString(),
                        R.drawable.white); // 需要用.webp

                mBigImagePopViewHolder.mProjuctTitle.setText(bean.getName());
                mBigImagePopViewHolder.mGoodsPrice.setText(TextUtils.concat("￥", String.valueOf(bean.getSellPrice())).toString());

                // 会员价格
                if (bean.getMemberPrice() > 0) {
                    // The VIP row is shown only for a member price above zero; zero or a negative
                    // value hides it and leaves only the currency sign.
                    mBigImagePopViewHolder.mTvVipSalePrice.setText("￥" + bean.getMemberPrice());
                    mBigImagePopViewHolder.mlayoutVipSalePrice.setVisibility(View.VISIBLE);
                } else {
                    mBigImagePopViewHolder.mTvVipSalePrice.setText("￥");
                    mBigImagePopViewHolder.mlayoutVipSalePrice.setVisibility(View.GONE);
                }

                // 促销标签
                if (bean.getPromotionTagList() != null && !bean.getPromotionTagList().isEmpty()) {
                    // Becomes true only if at least one tag has a non-empty image. Tags without an
                    // image are skipped, so a list made only of such tags hides the row.
                    boolean showPromotinList = false;
                    mBigImagePopViewHolder.mLinBuyPromorionList.removeAllViews();
                    for (GoodsDisplay.PromotionTag option : bean.getPromotionTagList()) {
                        if (!StringUtil.isEmpty(option.getImg())) {
                            showPromotinList = true;
                            ImageView image = new ImageView(this);

                            // Each tag image has a fixed height from resources, wraps its width,
                            // and has a 6px right margin between tags.
                            int iTagHeight = getResources().getDimensionPixelSize(R.dimen.buyitem_promotion_height);
                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, iTagHeight);
                            param.setMargins(0, 0, 6, 0);
                            image.setLayoutParams(param);
                            ImageUtil.displayImage(this, image, option.getImg(), true, R.drawable.transparent);
                            // The tag object is stored on the view under this key so it can be
                            // read back from the image later.
                            image.setTag(R.id.discovery_tag_first, option);
                            mBigImagePopViewHolder.mLinBuyPromorionList.addView(image);
                        }
                    }
                    if (showPromotinList) {
                        mBigImagePopViewHolder.mLinBuyPromorionList.setVisibility(View.VISIBLE);
                    } else {
                        mBigImagePopViewHolder.mLinBuyPromorionList.setVisibility(View.GONE);
                    }
                } else {
                    mBigImagePopViewHolder.mLinBuyPromorionList.setVisibility(View.GONE);
                }

                //setData
                setBigImagePopView(false);
                // setBigImagePopView(false) runs before this, while the popup is not yet showing;
                // with true its isShowing guard would return without wiring the buy button.
                mImagePopView.showAtLocation(getRootview(), Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * Animates only when a view and start location are given; the popup's plus button passes
     * nulls, so it adds without animation. The cart is synced in every case.
     */
    @Override
    public void onAddViewClick(GoodsDisplay bean, int layoutPosition, GoodsButtonType type, ImageView order, int[] start_location) {
        // 如果需要会执行动画
        if (order != null && start_location != null) {
            // Only the BUTTON style also shrinks the flying image.
            showAddAnim(type == GoodsButtonType.BUTTON, order, start_location);
        }
        syncCart(bean, true);
    }

    @Override
    public void onReduceViewClick(GoodsDisplay bean, int layoutPosition) {
        syncCart(bean, false);
    }

    /**
     * Check taps are ignored here.
     */
    @Override
    public void onCheckViewClick(GoodsDisplay bean, int layoutPosition) {

    }

    /**
     * Returns no callback by default; subclasses can override it to receive the list query result.
     */
    protected NdolRequest.NdolCallback getGoodsListCallback() {
        return null;
    }

    /**
     * Sends the filter fields together with fixed values 0 and 10 and this activity to the goods
     * logic.
     */
    protected void getGoodsList() {
        mGoodSLogic.queryGoodsList(category_id, category_id_2, promotionType, promotionId, searchkey, sort, sortedOrder, 0, 10, queryType, actionGoodsId,
                getGoodsListCallback(), this);
    }

    /**
     * With true the refresh is skipped unless the current goods, popup and holder exist and the
     * popup is showing. With false nothing is checked, so the caller must have set mCurrentGoods
     * and the holder.
     */
    protected void setBigImagePopView(boolean isSyncCartSuccessed) {
        if (isSyncCartSuccessed) {
            if (mCurrentGoods == null || mImagePopView == null || mBigImagePopViewHolder == null || !mImagePopView.isShowing()) {
                return;
            }
        }
        final GoodsDisplay goodsDisplay = mCurrentGoods;

        int retId = goodsDisplay.getBuyNum();
        // Sets the button style and shows the current buy count.
        mBigImagePopViewHolder.mBuyitemButtonLayout.setButton(goodsDisplay.getButton(), retId, true);
        // Moves the cursor to the end of the quantity text.
        mBigImagePopViewHolder.mBuyitemButtonLayout.getNumText().setSelection(mBigImagePopViewHolder.mBuyitemButtonLayout.getNumText().getText().length());
        mBigImagePopViewHolder.mBuyitemButtonLayout.getNumText().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text and text that fails to parse are ignored. A different number, for
                // example "12" while buyNum is 2, cancels any pending sync message and posts a new
                // one with arg1 12 after 200ms, so fast typing syncs only the last value.
                int len = editable.length();
                if (len > 0) {
                    try {
                        int tempNum = Integer.parseInt(editable.toString());
                        if (tempNum != mCurrentGoods.getBuyNum()) {
                            Message msg = mHandler.obtainMessage(MESSAGE_SNYCCART, tempNum, 0);
                            mHandler.removeMessages(MESSAGE_SNYCCART);
                            mHandler.sendMessageDelayed(msg, 200);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
        // The plain buy button adds one item without animation.
        mBigImagePopViewHolder.mBuyitemButtonLayout.getNormalButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                syncCart(mCurrentGoods, true);
            }
        });
        mBigImagePopViewHolder.mBuyitemButtonLayout.getAdd().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes through onAddViewClick with null view and location, which skips the
                // animation.
                onAddViewClick(mCurrentGoods, 0, GoodsButtonType.PLUS_MINUS_BUTTON, null, null);
            }
        });
        mBigImagePopViewHolder.mBuyitemButtonLayout.getReduce().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onReduceViewClick(mCurrentGoods, 0);
            }
        });
    }

    /**
     * Runs the base handling first and shows the cart's tip when it is non-empty. It then stores
     * the returned quantity and button on mCurrentGoods and refreshes the popup, which does
     * nothing if the popup has closed.
     */
    @Override
    protected void onCartSyncSuccess(Cart cart) {
        super.onCartSyncSuccess(cart);
        if (!StringUtil.isEmpty(cart.tip)) {
            showToast(cart.tip);
        }
        if (mCurrentGoods != null) {
            //update
            mCurrentGoods.setBuyNum(cart.quantity);
            mCurrentGoods.setButton(cart.button);
        }
        setBigImagePopView(true);
    }


    /**
     * Runs the base handling first, then syncs the debounced typed quantity carried in arg1 for
     * the current goods.
     */
    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
            case MESSAGE_SNYCCART:
                syncCart(mCurrentGoods, msg.arg1);
                break;
            default:
                break;
        }
    }

    /**
     * Skips the animation when no end point can be obtained or while isSync is true. Otherwise the
     * given image is placed on the overlay at the start location and moved toward the end point
     * over 500ms.
     */
    protected void showAddAnim(boolean isScale, final ImageView mAniImageView, int[] start_location) {
        // 初始化获取结束位置
        if (mAnimEndLocation[0] == 0) {
            getAnimEndLocation(mAnimEndLocation);
        }
        if (mAnimEndLocation[0] == 0 || isSync) {
            return;
        }

        ViewGroup anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(mAniImageView);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = start_location[0];
        lp.topMargin = start_location[1];
        mAniImageView.setLayoutParams(lp);

        // For example, a start of (100, 800), an end of (600, 100) and 10dp equal to 30px give
        // distanceX 500 and distanceY -730, so the image lands 10dp above the end point.
        int distanceX = mAnimEndLocation[0] - start_location[0];
        int distanceY = mAnimEndLocation[1] - start_location[1] - DeviceUtil.dip2px(this, 10);
        // X moves linearly while Y accelerates, so the combined motion follows a curve rather than
        // a straight line.
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, distanceX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, distanceY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationY.setFillAfter(true);

        ScaleAnimation scaleAnimation = null;
        if (isScale) {
            // Shrinks to 10% around the view's top-left corner, because no pivot is given.
            scaleAnimation = new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f);
            scaleAnimation.setInterpolator(new LinearInterpolator());
            scaleAnimation.setRepeatCount(0);
            scaleAnimation.setFillAfter(false);
        }

        // Passing false lets each child keep its own interpolator; the 500ms duration applies to
        // every child.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        if (scaleAnimation != null) {
            set.addAnimation(scaleAnimation);
        }
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(500);
        mAniImageView.startAnimation(set);

        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mAniImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the image at once, then posts its removal so it leaves the overlay after
                // the animation callback has returned.
                mAniImageView.setVisibility(View.GONE);
                anim_mask_layout.post(() -> anim_mask_layout.removeView(mAniImageView));
            }
        });
    }


    /**
     * Empty by default, so the end point stays 0 and showAddAnim never animates unless a subclass
     * fills location.
     */
    protected void getAnimEndLocation(int[] location) {
    }

    /**
     * Adds a transparent, full-size RelativeLayout to the window's decor view the first time and
     * returns the same one afterwards.
     */
    private ViewGroup createAnimLayout() {
        if (mAnimLayout == null) {
            ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
            mAnimLayout = new RelativeLayout(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            mAnimLayout.setLayoutParams(lp);
            mAnimLayout.setBackgroundResource(android.R.color.transparent);
            rootView.addView(mAnimLayout);
        }
        return mAnimLayout;
    }



}
