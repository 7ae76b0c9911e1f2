/*
 * Shows the goods of one box as a grid of four-column slots, where the user picks quantities by
 * tapping a slot, using its delete icon, or long-pressing it for a quantity popup. The picks are
 * then sent to the server, which opens an order confirmation. Per-goods counts live in the mBag
 * multiset. Each path that changes it ends in showItem for the touched slot and
 * notifyDataSetChanged for the totals. A slot index maps to goods through getBoxGoodsByPosition,
 * which uses each goods' position or, when that is zero, its list order. A drop-down menu over the
 * grid is shown at start, hidden by a delayed message, and its entries open other box screens.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.google.gson.Gson;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.collection.bag.HashBag;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.DialogUtil;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.BoxLogicImpl;
import com.norvoto.sale.starter.patch.model.box.Box;
import com.norvoto.sale.starter.patch.model.box.BoxGoods;
import com.norvoto.sale.starter.patch.model.box.BoxTally;
import com.norvoto.sale.starter.patch.model.box.BoxTallyOrderType;
import com.norvoto.sale.starter.patch.model.box.CreditStatus;
import com.norvoto.sale.starter.patch.model.box.OrderGenerateGoods;
import com.norvoto.sale.starter.patch.model.box.OrderPreGenerateReq;
import com.norvoto.sale.starter.patch.model.event.PayResultEvent;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.box.adapter.CreditshopMenuAdapter;
import com.norvoto.sale.starter.patch.ui.box.master.BoxCheckListActivity;
import com.norvoto.sale.starter.patch.ui.classification.bean.OrderConfirmBean;
import com.norvoto.sale.starter.patch.ui.order.OrderConfirmActivity;
import com.norvoto.sale.starter.patch.ui.widget.BoxView;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * The activity is itself the click, long-click and menu-item listener. onClick and onLongClick
 * cast the view tag set in onCreate to a slot index, so any other view given these listeners must
 * carry an Integer tag as well.
 */
public class CreditShopBuyActivity extends BasicActivity implements View.OnClickListener, View.OnLongClickListener, AdapterView.OnItemClickListener {

    @Bind(R.id.tv_left_badge)
    TextView badgeView;
    @Bind(R.id.credit_des)
    TextView mCreditDes;
    @Bind(R.id.credit_layout)
    RelativeLayout mCreditLayout;
    @Bind(R.id.boxview)
    BoxView mBoxview;
    @Bind(R.id.item_content)
    LinearLayout mItemContent;
    @Bind(R.id.menu_gridview)
    GridView mMenuGridview;
    @Bind(R.id.menu_content)
    LinearLayout mMenuContent;
    @Bind(R.id.menu_layout)
    LinearLayout mMenuLayout;
    @Bind(R.id.menu_back)
    ImageView mMenuBack;
    @Bind(R.id.menu_open)
    ImageView mMenuOpen;
    @Bind(R.id.amount_num_txt)
    TextView mSelectedPrice;
    @Bind(R.id.buy_submit_btn)
    Button mSubmitBtn;
    @Bind(R.id.bottom_buy_layout)
    RelativeLayout mBottomBuyLayout;
    @Bind(R.id.root_view)
    RelativeLayout mRootView;
    @Bind(R.id.menu_bg_img)
    ImageView mMenuBgImg;
    /**
     * Picked quantity per goods. Every slot count, the totals and the submitted order lines are
     * read from here.
     */
    private HashBag<BoxGoods> mBag = new HashBag<>();
    private Box mBox;
    protected BoxLogicImpl mBoxLogic;
    /**
     * One holder per grid slot, kept in slot order, so the list index equals the slot index stored
     * in each slot's tags.
     */
    private List<CreditShopItemViewHolder> mCreditShopItemViewHolderList = new ArrayList<>();
    /**
     * Stays PERFECT unless the box carries an improve-credit status. Only NEED_IMPROVE makes the
     * banner open the check list.
     */
    private CreditStatus mCreditStatus = CreditStatus.PERFECT;
    /**
     * Total price of picked goods, recomputed by notifyDataSetChanged. dosubmit does nothing while
     * it is zero.
     */
    private double allMoney = 0.0;
    /**
     * True when goods carry explicit slot positions, which gives a fixed 20-slot grid. onCreate
     * sets it false when the first goods has position 0, and the grid then grows to fit the list.
     */
    private boolean hasposition = true;
    private int itemWidth = 0;
    private int itemheight = 0;
    /**
     * Set while a menu slide is running, so that menuShow and menuDismiss ignore calls until the
     * slide ends.
     */
    private boolean menumoving = false;
    private CreditshopMenuAdapter mCreditshopMenuAdapter;
    /**
     * Non-null while a long-press popup exists. onLongClick builds a new popup only when this is
     * null or not showing.
     */
    private PopupWindow mImagePopView;
    private PopBigViewHolder mPopBigViewHolder;
    private View mPopContent;
    /**
     * Cached window position of the cart icon, which is where the add animation ends. An x of 0 is
     * read as not yet measured.
     */
    private int[] mAmountNumTxtLocation = new int[2];
    /**
     * Message code for the automatic menu hide that onCreate posts with a delay.
     */
    private static final int MSG_MENUDISMISS = 240;

    /**
     * Builds the whole screen once. It reads the Box from the intent extra, sizes the banner and
     * menu header from the screen size, inflates the slot grid and fills the menu. It then paints
     * every slot that holds goods, computes the totals, and shows the menu before scheduling it to
     * hide. The "box" extra must be present, since mBox is used without a null check right after.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creditshop_buy);
        ButterKnife.bind(this);
        mBox = (Box) getIntent().getSerializableExtra("box");
        mBoxview.setBox(mBox);
        final int w = DeviceUtil.getWidth(this);
        // Banner height is the screen width minus the two 10 dp margins, divided by 3.75. For a
        // 1080 px screen at 3x density that is (1080 - 60) / 3.75 = 272 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((float) (w - DeviceUtil.dip2px(this, 20)) / 3.75));
        layoutParams.setMargins(DeviceUtil.dip2px(this, 10), 0, DeviceUtil.dip2px(this, 10), 0);
        mCreditLayout.setLayoutParams(layoutParams);
        if (mBox.getImproveCredit() == null) {
            mCreditDes.setText("欢迎使用信用盒子");
        } else {
            mCreditDes.setText(mBox.getImproveCredit().getDesc());
            // valueOf needs the status string to match a CreditStatus constant exactly and throws
            // IllegalArgumentException otherwise. A constant other than the two handled below
            // keeps the layout's default background.
            mCreditStatus = CreditStatus.valueOf(mBox.getImproveCredit().getStatus());
            switch (mCreditStatus) {
                case NEED_IMPROVE:
                    mCreditLayout.setBackgroundResource(R.drawable.creditshop_credit_enhance);
                    break;
                case PERFECT:
                    mCreditLayout.setBackgroundResource(R.drawable.creditshop_credit_prefect);
                    break;
            }
        }
        // Turning a null list into an empty one lets the size checks, loops and lookups below run
        // without null tests.
        if (mBox.getBoxGoodsList() == null) {
            mBox.setBoxGoodsList(new ArrayList<BoxGoods>());
        }
        if (mBox.getBoxGoodsList().size() > 0) {
            // Only the first goods is checked. If it has no position, the whole list is treated as
            // unpositioned and laid out in list order.
            if (mBox.getBoxGoodsList().get(0).getPosition() == 0) {
                hasposition = false;
            }
        }
        // The header image height is the width divided by 4.1 (a 1080 px screen gives 263 px). The
        // menu content is padded down by that height minus 20 dp, so its items start just above
        // the image's lower edge.
        int imageH = (int) ((float) DeviceUtil.getWidth(this) / 4.1);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageH);
        mMenuBgImg.setLayoutParams(p);
        mMenuContent.setPadding(0, imageH - DeviceUtil.dip2px(this, 20), 0, 0);
        itemWidth = DeviceUtil.getWidth(this) / 4;
        // Row height splits what is left after subtracting 40 dp, the header image and the status
        // bar into five equal rows.
        itemheight = (DeviceUtil.getHeight(this) - DeviceUtil.dip2px(this, 40) - imageH - DeviceUtil.getStatusBarHeight(this)) / 5;
        int rowsize = 5;
        // Unpositioned lists get ceil(size / 4) rows, but never fewer than five. For example, 23
        // goods give 5 full rows plus one for the remainder of 3, so 6 rows and 24 slots; 12 goods
        // give 3 rows, which is raised to 5.
        if (!hasposition) {
            rowsize = mBox.getBoxGoodsList().size() / 4;
            if (mBox.getBoxGoodsList().size() % 4 > 0) {
                rowsize++;
            }
            if (rowsize < 5) {
                rowsize = 5;
            }
        }
        for (int i = 0; i < rowsize; i++) {
            View row = getLayoutInflater().inflate(R.layout.creditshop_row, null);
            LinearLayout row_content = (LinearLayout) row.findViewById(R.id.row_content);
            for (int j = 0; j < 4; j++) {
                View item = getLayoutInflater().inflate(R.layout.creditshop_item, null);
                LinearLayout.LayoutParams itemparams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                row_content.addView(item, itemparams);
                CreditShopItemViewHolder viewHolder = new CreditShopItemViewHolder(item);
                // The tag is the list size before this holder is added, which equals its slot
                // number; onClick and onLongClick read it back. The delete icon and the slot body
                // share this activity as their listener and are told apart by view id.
                viewHolder.mDelete.setTag(mCreditShopItemViewHolderList.size());
                viewHolder.mItemLayout.setTag(mCreditShopItemViewHolderList.size());
                viewHolder.mDelete.setOnClickListener(this);
                viewHolder.mItemLayout.setOnClickListener(this);
                viewHolder.mItemLayout.setOnLongClickListener(this);
                mCreditShopItemViewHolderList.add(viewHolder);
            }
            // Every row gets the fixed itemheight, so rows beyond five make mItemContent taller
            // than the space computed above.
            LinearLayout.LayoutParams rowparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemheight);
            mItemContent.addView(row, rowparams);
        }
        // Menu entries come straight from the box's button list, and onItemClick matches them by
        // substring.
        mCreditshopMenuAdapter = new CreditshopMenuAdapter(this, null);
        mCreditshopMenuAdapter.addAll(mBox.getButtonList());
        mMenuGridview.setAdapter(mCreditshopMenuAdapter);
        mMenuGridview.setOnItemClickListener(this);
        // Positioned boxes scan all 20 fixed slots, while unpositioned ones scan one slot per list
        // entry. Slots with no matching goods stay exactly as they were inflated.
        int itemsize = 0;
        if (hasposition) {
            itemsize = 20;
        } else {
            itemsize = mBox.getBoxGoodsList().size();
        }
        for (int i = 0; i < itemsize; i++) {
            showItem(i);
        }
        notifyDataSetChanged();
        ((ImageView) findViewById(R.id.buy_goShop_btn)).setImageResource(R.drawable.img_cart_footer_gray);
        // The menu starts open without animation. MSG_MENUDISMISS is sent 1500 ms later, and
        // handleStateMessage turns that code into menuDismiss(true).
        menuShow(false);
        mHandler.sendEmptyMessageDelayed(MSG_MENUDISMISS, 1500);
    }

    /**
     * Looks up the goods for slot i and paints it; a slot with no goods is left untouched.
     */
    private void showItem(int i) {
        BoxGoods goods = getBoxGoodsByPosition(i);
        if (goods != null) {
            showItem(i, goods);
        }
    }

    /**
     * i must be a valid slot index, because the holder is fetched before the null check. The count
     * label reads "picked/stock", e.g. 2/5. A positive count switches to the highlighted badge and
     * reveals the delete icon. Zero greys the badge and hides delete with INVISIBLE, which keeps
     * its space in the layout.
     */
    private void showItem(int i, BoxGoods goods) {
        CreditShopItemViewHolder viewHolder = mCreditShopItemViewHolderList.get(i);
        if (goods != null) {
            viewHolder.mItemLayout.setVisibility(View.VISIBLE);
            ImageUtil.displayGoodsImageWebP(this, viewHolder.mImg, goods.getGoodsImage(), true);
            viewHolder.mPrice.setText("￥" + goods.getSellPrice());
            int count = mBag.getCount(goods);
            viewHolder.mNum.setText(String.valueOf(count) + "/" + goods.getStock());
            if (count > 0) {
                viewHolder.mNum.setBackgroundResource(R.drawable.bg_creditshop_size);
                viewHolder.mDelete.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mNum.setBackgroundResource(R.drawable.bg_creditshop_size_gray);
                viewHolder.mDelete.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Recomputes the item count and price total from the bag across every goods in the box, then
     * updates the badge, price label and submit button. Example: goods priced 3.5 picked twice and
     * goods priced 10 picked once give count 3 and allMoney 17.0. The badge is hidden below one
     * item. The button text is the same in both branches; only its background shows whether there
     * is anything to pay.
     */
    private void notifyDataSetChanged() {
        allMoney = 0;
        int count = 0;
        if (mBox != null && mBox.getBoxGoodsList() != null) {
            for (BoxGoods goods : mBox.getBoxGoodsList()) {
                int c = mBag.getCount(goods);
                count += c;
                allMoney += goods.getSellPrice() * c;
            }
        }
        badgeView.setVisibility(count < 1 ? View.INVISIBLE : View.VISIBLE);
        badgeView.setText(count + "");
        mSelectedPrice.setText("￥" + Arith.round(allMoney, 1));
        if (allMoney > 0) {
            mSubmitBtn.setBackgroundResource(R.drawable.button_theme_gobuy_selector_90);
            mSubmitBtn.setText("去结算");
        } else {
            mSubmitBtn.setBackgroundColor(Color.parseColor("#80c9c9c9"));
            mSubmitBtn.setText("去结算");
        }
    }

    /**
     * Maps a zero-based slot index to the goods whose one-based position equals index + 1. A goods
     * with position 0 uses its list index plus one instead, and the first match wins. Example:
     * slot 2 matches a goods with position 3, or the third list entry if that entry has position
     * 0. Returns null for an empty box or a free slot, and relies on the list being non-null,
     * which onCreate ensures.
     */
    private BoxGoods getBoxGoodsByPosition(int index) {
        if (mBox != null && mBox.getBoxGoodsList().size() > 0) {
            for (int i = 0; i < mBox.getBoxGoodsList().size(); i++) {
                BoxGoods goods = mBox.getBoxGoodsList().get(i);
                int position = goods.getPosition();
                if (position == 0) {
                    position = i + 1;
                }
                if (position == index + 1) {
                    return goods;
                }
            }
        }
        return null;
    }

    /**
     * Handles taps on a slot body, which adds one, and on its delete icon, which removes one. The
     * slot index comes from the view tag.
     */
    @Override
    public void onClick(View view) {
        int i = (int) view.getTag();
        BoxGoods boxGoods = getBoxGoodsByPosition(i);
        if (boxGoods != null) {
            int num = mBag.getCount(boxGoods);
            switch (view.getId()) {
                case R.id.item_layout:
                    // Adding is capped at stock, so a tap at the cap does nothing. The bag changes
                    // at once, but the slot and totals are repainted only when the fly-to-cart
                    // animation started in addAnim ends.
                    if (num < boxGoods.getStock()) {
                        mBag.add(boxGoods);
                        addAnim(i, boxGoods);
                    }
                    break;
                case R.id.delete:
                    // Removal repaints immediately because it has no animation.
                    if (num > 0) {
                        mBag.remove(boxGoods, 1);
                        showItem(i);
                        notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Handles the menu overlay, banner, back icon, menu toggle and submit button bound through the
     * view binder.
     */
    @OnClick({R.id.menu_layout, R.id.credit_layout, R.id.menu_back, R.id.menu_open, R.id.buy_submit_btn})
    public void onMenuClick(View v) {
        switch (v.getId()) {
            // Tapping the menu overlay closes the menu.
            case R.id.menu_layout:
                menuDismiss(true);
                break;
            case R.id.menu_open:
                // The toggle reads visibility: GONE means closed, because menuDismiss sets GONE
                // only once its slide has ended.
                if (mMenuLayout.getVisibility() == View.GONE) {
                    menuShow(true);
                } else {
                    menuDismiss(true);
                }
                break;
            case R.id.menu_back:
                finish();
                break;
            case R.id.credit_layout:
                // The banner opens the check list only when credit needs improving.
                if (mCreditStatus == CreditStatus.NEED_IMPROVE) {
                    BoxCheckListActivity.start(this, false, mBox);
                }
                break;
            case R.id.buy_submit_btn:
                dosubmit();
                break;
        }
    }

    /**
     * Makes the menu visible at once and, when animated, slides the content in from one full
     * height above its place over 300 ms. The call is ignored while another slide is running, so
     * rapid toggles cannot overlap.
     */
    private void menuShow(boolean ani) {
        if (!menumoving) {
            mMenuOpen.setBackgroundResource(R.drawable.creditshop_menu_close);
            mMenuLayout.setVisibility(View.VISIBLE);
            if (ani) {
                menumoving = true;
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
                animation.setDuration(300);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        menumoving = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mMenuContent.startAnimation(animation);
            }
        }
    }

    /**
     * Swaps the toggle icon and hides the menu. When animated, the content slides up by its own
     * height and the layout becomes GONE only when the slide ends, so it stays visible during the
     * slide. Without animation it disappears at once. Calls are ignored while a slide is running.
     */
    private void menuDismiss(boolean ani) {
        if (!menumoving) {
            mMenuOpen.setBackgroundResource(R.drawable.creditshop_menu_open);
            if (ani) {
                menumoving = true;
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
                animation.setDuration(300);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        menumoving = false;
                        mMenuLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mMenuContent.startAnimation(animation);
            } else {
                mMenuLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Dispatches a menu entry by substring tests in a fixed order, so an entry containing several
     * keys takes the first branch listed. Every branch except switchBox closes the menu without
     * animation. switchBox finishes this screen and returns early.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String str = mCreditshopMenuAdapter.getItem(position);
        if (str.contains("createTally")) {
            queryBoxTallyByBoxNo();
        } else if (str.contains("help")) {
            BoxHelpActivity.start(this, mBox);
        } else if (str.contains("switchBox")) {
            ChooseBoxActivity.start(this, mBox.getBoxNo());
            finish();
            return;
        } else if (str.contains("boxBarCode")) {
            DialogUtil.showDialogBoxCode(this, mBox);
        } else if (str.contains("boxorderlist")) {
            startActivity(new Intent(this, CurrentBoxOrderListActivity.class));
        } else if (str.contains("returnOrderList")) {
            BoxTallyListActivity.start(this, mBox, BoxTallyOrderType.RETURN_GOODS);
        } else if (str.contains("statement")) {
            BoxCheckListActivity.start(this, true, mBox);
        }
        menuDismiss(false);
    }

    /**
     * Holds the five views of one grid slot; onCreate creates one per slot and keeps it in the
     * list for the activity's lifetime.
     */
    static class CreditShopItemViewHolder {
        @Bind(R.id.price)
        TextView mPrice;
        @Bind(R.id.img)
        ImageView mImg;
        @Bind(R.id.delete)
        ImageView mDelete;
        @Bind(R.id.num)
        TextView mNum;
        @Bind(R.id.item_layout)
        RelativeLayout mItemLayout;

        CreditShopItemViewHolder(View view) {

            ButterKnife.bind(this, view);
        }
    }

    /**
     * Runs only when the box has a non-empty number. A response with code 200 and data opens the
     * tally detail. Any other response opens the pay screen in tally mode, passing an empty string
     * and 0 as its last two arguments. A network error only closes the progress dialog.
     */
    private void queryBoxTallyByBoxNo() {
        if (mBox != null && !StringUtil.isEmpty(mBox.getBoxNo())) {
            showProgressDialog(R.string.loading_data_please_wait);
            mBoxLogic.queryBoxTallyByBoxNo(mBox.getBoxNo(), new NdolRequest.NdolCallback<ExecResp>() {
                @Override
                public void onResponse(ExecResp resp) {
                    closeProgressDialog();
                    if (resp.getCode() == 200 && resp.getData() != null) {
                        BoxTallyDetailActivity.start(CreditShopBuyActivity.this, mBox, (BoxTally) resp.getData());
                    } else {
                        BoxPayActivity.start(CreditShopBuyActivity.this, BoxPayActivity.TYPE_TALLY, "", mBox, 0);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    closeProgressDialog();
                }
            }, this);
        }
    }

    /**
     * Opens a full-screen popup for the long-pressed slot, showing the goods' large image, name,
     * price and a quantity editor. It always returns true, even for an empty slot or while a popup
     * is already showing, so the long press is consumed and no click follows it.
     */
    @Override
    public boolean onLongClick(View view) {
        int i = (int) view.getTag();
        final BoxGoods goods = getBoxGoodsByPosition(i);
        // A final copy of the slot index for the listeners below; their own parameters named i
        // would hide the outer variable.
        final int index = i;
        if (mImagePopView == null || !mImagePopView.isShowing()) {
            if (goods != null) {
                mPopContent = getLayoutInflater().inflate(R.layout.popview_goods_bigimg, null);
                // Each long press gets a new window and holder. The window is focusable so the
                // quantity field can take keyboard input, and outside-touchable with a background
                // so a touch outside dismisses it.
                mImagePopView = new PopupWindow(mPopContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mPopBigViewHolder = new PopBigViewHolder(mPopContent);
                mImagePopView.setFocusable(true);
                mImagePopView.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_25_transparent));
                mImagePopView.setOutsideTouchable(true);
                // Tapping the popup's root layout closes it and clears both references, so the
                // next long press builds everything afresh.
                mPopContent.findViewById(R.id.pop_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mImagePopView != null) {
                            mImagePopView.dismiss();
                            mImagePopView = null;
                            mPopBigViewHolder = null;
                        }
                    }
                });
                // The image address is loaded with "@.webp" appended to it.
                ImageUtil.displayFitCenterImage(this, mPopBigViewHolder.mGoodsimg, new StringBuffer(goods.getGoodsImage()).append("@.webp").toString(), R.drawable.white);
                mPopBigViewHolder.mProjuctTitle.setText(goods.getGoodsName());
                // The quantity controls start hidden; setPopBigGoodsNum reveals them when there is
                // stock or a picked count.
                mPopBigViewHolder.mReduce.setVisibility(View.GONE);
                mPopBigViewHolder.mNumText.setVisibility(View.GONE);
                mPopBigViewHolder.mNumText.setEnabled(true);
                mPopBigViewHolder.mNumText.setBackgroundResource(R.drawable.bg_theme_button_gray_stroke);
                mPopBigViewHolder.mAdd.setVisibility(View.GONE);
                mPopBigViewHolder.mGoodsPrice.setText("￥" + goods.getSellPrice());

                // This is called before the text watcher is attached, so writing the initial count
                // into the field does not fire the watcher. first=true also skips repainting the
                // slot.
                setPopBigGoodsNum(true, i, goods);

                mPopBigViewHolder.mNumText.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                    }

                    // Rewrites the bag count from the typed number. Empty text is ignored so the
                    // user can clear the field, and text that does not parse counts as 0. An
                    // in-range value replaces the count, while a negative value or one above stock
                    // shows a toast and sets the count to stock (stock 5 with input 8 gives 5).
                    // setPopBigGoodsNum then writes the count back into this field, which fires
                    // the watcher again, but the num != newnum check ends that second pass.
                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (!StringUtil.isEmpty(editable.toString())) {
                            int num = mBag.getCount(goods);
                            int newnum = 0;
                            try {
                                newnum = Integer.parseInt(editable.toString());
                            } catch (Exception e) {
                            }
                            if (num != newnum) {
                                if (newnum >= 0 && newnum <= goods.getStock()) {
                                    mBag.remove(goods);
                                    mBag.add(goods, newnum);
                                } else {
                                    CustomToast.showToast(CreditShopBuyActivity.this, "库存不足");
                                    mBag.remove(goods);
                                    mBag.add(goods, goods.getStock());
                                }
                                setPopBigGoodsNum(false, index, goods);
                            }
                        }
                    }
                });

                // Plus adds one up to stock and minus removes one down to zero. Both repaint the
                // field, the slot and the totals even when the count did not change.
                mPopBigViewHolder.mAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int num = mBag.getCount(goods);
                        if (num < goods.getStock()) {
                            mBag.add(goods);
                        }
                        setPopBigGoodsNum(false, index, goods);
                    }
                });

                mPopBigViewHolder.mReduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int num = mBag.getCount(goods);
                        if (num > 0) {
                            mBag.remove(goods, 1);
                        }
                        setPopBigGoodsNum(false, index, goods);
                    }
                });
                // Shown centred on the root view; its MATCH_PARENT size makes it cover the whole
                // screen.
                mImagePopView.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
            }
        }
        return true;
    }

    /**
     * Syncs the popup's quantity controls with the bag. Minus and the field appear when something
     * is picked, and all three controls appear when the goods has stock; nothing here hides them
     * again. The cursor moves to the end of the new text so further typing appends. The popup part
     * is skipped when the popup has been closed. When first is false, this also repaints slot
     * index and the totals.
     */
    private void setPopBigGoodsNum(boolean first, int index, BoxGoods goods) {
        int num = mBag.getCount(goods);
        if (mPopBigViewHolder != null) {
            if (num > 0) {
                mPopBigViewHolder.mReduce.setVisibility(View.VISIBLE);
                mPopBigViewHolder.mNumText.setVisibility(View.VISIBLE);
            }
            if (goods.getStock() > 0) {
                mPopBigViewHolder.mReduce.setVisibility(View.VISIBLE);
                mPopBigViewHolder.mNumText.setVisibility(View.VISIBLE);
                mPopBigViewHolder.mAdd.setVisibility(View.VISIBLE);
            }
            String numtext = String.valueOf(num);
            mPopBigViewHolder.mNumText.setText(numtext);
            mPopBigViewHolder.mNumText.setSelection(numtext.length());
        }
        if (!first) {
            showItem(index, goods);
            notifyDataSetChanged();
        }
    }

    /**
     * Sends the picked goods to the server to pre-generate an order and opens the confirmation
     * screen with the result. Does nothing while allMoney is 0, which means nothing is picked.
     */
    private void dosubmit() {
        if (mBox != null && mBox.getBoxGoodsList() != null && allMoney != 0) {
            showProgressDialog(R.string.loading_data_please_wait);

            // The request takes the organisation, area and user ids from the stored login result,
            // which must exist at this point.
            FusionConfig.LoginResult loginResult = FusionConfig.getInstance().getLoginResult();
            final OrderPreGenerateReq req = new OrderPreGenerateReq(loginResult.getOrgId(), loginResult.getAreaId(),
                    loginResult.getUserId());
            List<OrderGenerateGoods> goodsList = new ArrayList<>();
            for (BoxGoods goods : mBox.getBoxGoodsList()) {
                int c = mBag.getCount(goods);
                if (c > 0) {
                    // Only goods with a positive count become order lines. goods.getId() must be a
                    // decimal integer string, otherwise parseInt throws.
                    OrderGenerateGoods g = new OrderGenerateGoods(Integer.parseInt(goods.getId()), goods.getGoodsId(), c);
                    goodsList.add(g);
                }
            }
            req.setGoodsList(goodsList);
            Gson gson = new Gson();
            // req is serialised to JSON here, so the later setBoxNo call in the response handler
            // changes only the object passed on to OrderConfirmActivity, not this request body.
            mBoxLogic.preGenerate(mBox.getBoxNo(), gson.toJson(req), new NdolRequest.NdolCallback<ExecResp>() {
                @Override
                public void onResponse(ExecResp resp) {
                    closeProgressDialog();
                    // The response is handled here only when OnApiException returns false. Even
                    // then, a response without data leaves the screen as it is.
                    if (!OnApiException(resp)) {
                        if (resp.getData() != null) {
                            Intent intent = new Intent(CreditShopBuyActivity.this, OrderConfirmActivity.class);
                            intent.putExtra("data", (OrderConfirmBean) resp.getData());
                            intent.putExtra("type", OrderConfirmActivity.TYPE_BOX);
                            req.setBoxNo(mBox.getBoxNo());
                            intent.putExtra("OrderPreGenerateReq", req);
                            startActivity(intent);
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    onNetworkError();
                    closeProgressDialog();
                }
            }, this);

        }
    }

    /**
     * Reacts to MSG_MENUDISMISS with an animated hide; other codes are handled only by the base
     * class.
     */
    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
            case MSG_MENUDISMISS:
                menuDismiss(true);
                break;
        }
    }

    /**
     * Creates the logic object used by both server calls; it must be set before
     * queryBoxTallyByBoxNo or dosubmit runs.
     */
    @Override
    protected void initLogics() {
        super.initLogics();
        mBoxLogic = new BoxLogicImpl();
    }

    /**
     * A delivered PayResultEvent closes this screen.
     */
    @Subscriber
    private void payResult(PayResultEvent event) {
        finish();
    }

    FrameLayout animLayout;

    /**
     * Lazily adds one transparent, full-size FrameLayout to the root view and reuses it as the
     * layer that carries flying images above the grid.
     */
    private ViewGroup getAnimLayout() {
        if (animLayout == null) {
            animLayout = new FrameLayout(this);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            animLayout.setLayoutParams(lp);
            animLayout.setBackgroundResource(android.R.color.transparent);
            mRootView.addView(animLayout);
        }
        return animLayout;
    }

    /**
     * Flies a copy of slot i's image to the cart icon while shrinking it, then removes the copy
     * and repaints the slot and the totals.
     */
    private void addAnim(final int i, BoxGoods goods) {
        CreditShopItemViewHolder viewHolder = mCreditShopItemViewHolderList.get(i);
        if (viewHolder != null) {
            final ImageView buyImg = new ImageView(this);
            // Reuses the slot's current drawable, or a loading placeholder when the image has not
            // arrived yet.
            final Drawable drawable = viewHolder.mImg.getDrawable();
            if (drawable == null) {
                buyImg.setImageResource(R.drawable.goods_loading);
            } else {
                buyImg.setImageDrawable(drawable);
            }
            ViewGroup anim_mask_layout = getAnimLayout();
            anim_mask_layout.addView(buyImg);
            int start_location[] = new int[2];
            viewHolder.mImg.getLocationInWindow(start_location);
            // The start point is the image's window position moved up by 20 dp. It is applied as
            // margins inside the overlay.
            start_location[1] -= DeviceUtil.dip2px(this, 20);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(viewHolder.mImg.getWidth(), viewHolder.mImg.getHeight());
            lp.leftMargin = start_location[0];
            lp.topMargin = start_location[1];
            buyImg.setLayoutParams(lp);

            // The cart icon's position is measured on the first animation only and reused
            // afterwards.
            if (mAmountNumTxtLocation[0] == 0) {
                findViewById(R.id.buy_goShop_btn).getLocationInWindow(mAmountNumTxtLocation);
            }
            // These are the animation deltas from the start point to the icon, with 20 dp added to
            // x and subtracted from y. Example: icon x 900, start x 300 and 60 px for 20 dp give
            // endX = 900 - 300 + 60 = 660.
            int endX = mAmountNumTxtLocation[0] - start_location[0] + DeviceUtil.dip2px(this, 20);
            int endY = mAmountNumTxtLocation[1] - start_location[1] - DeviceUtil.dip2px(this, 20);

            // x moves linearly while y accelerates, so together they trace a curved drop. The
            // scale shrinks to 10% around the view's top-left corner.
            TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
            translateAnimationX.setInterpolator(new LinearInterpolator());
            translateAnimationX.setRepeatCount(0);
            translateAnimationX.setFillAfter(true);
            TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
            translateAnimationY.setInterpolator(new AccelerateInterpolator());
            translateAnimationY.setRepeatCount(0);
            translateAnimationY.setFillAfter(true);
            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.1f, 1, 0.1f);
            scaleAnimation.setInterpolator(new LinearInterpolator());
            scaleAnimation.setRepeatCount(0);//动画重复执行的次数
            scaleAnimation.setFillAfter(false);
            // Passing false keeps each child's own interpolator. The 500 ms duration set on the
            // set applies to every child.
            AnimationSet set = new AnimationSet(false);
            set.setFillAfter(false);
            set.addAnimation(scaleAnimation);
            set.addAnimation(translateAnimationY);
            set.addAnimation(translateAnimationX);
            set.setDuration(500);// 动画的执行时间
            buyImg.startAnimation(set);
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    buyImg.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    buyImg.setVisibility(View.GONE);
                    // The removal is posted instead of done inline, so the overlay is not changed
                    // while it is still dispatching this animation's end. The slot repaint waits
                    // until this point so the new count appears as the image arrives.
                    anim_mask_layout.post(() -> anim_mask_layout.removeView(buyImg));
                    showItem(i);
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Holds the views of the long-press popup; a new one is bound to each freshly inflated popup
     * view.
     */
    public static class PopBigViewHolder {
        @Bind(R.id.goodsimg)
        ImageView mGoodsimg;
        @Bind(R.id.projuctTitle)
        TextView mProjuctTitle;
        @Bind(R.id.goodsPrice)
        TextView mGoodsPrice;
        @Bind(R.id.reduce)
        ImageView mReduce;
        @Bind(R.id.num_text)
        EditText mNumText;
        @Bind(R.id.add)
        ImageView mAdd;
        @Bind(R.id.saleReLay)
        RelativeLayout mSaleReLay;
        @Bind(R.id.goodsimg_ll)
        LinearLayout mGoodsimgLl;
        @Bind(R.id.iv_cancle_show)
        ImageView mIvCancleShow;
        @Bind(R.id.pop_layout)
        RelativeLayout mPopLayout;
        @Bind(R.id.tv_des)
        TextView mTvDes;

        PopBigViewHolder(View view) {

            ButterKnife.bind(this, view);
        }

    }
}
