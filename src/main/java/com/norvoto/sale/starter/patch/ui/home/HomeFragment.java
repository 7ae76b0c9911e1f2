/*
 * Drives the home screen: a pull-to-refresh list whose header holds an auto-scrolling ad pager, a
 * grid of shortcut entries and fixed promotion tiles, followed by promotion rows in the list
 * itself. onActivityCreated builds the views, copies the login result from FusionConfig into info
 * and starts the network loads. Most results come back through anonymous NdolCallback objects;
 * sign-in, share, night-store and express results come back as handler messages in
 * handleStateMessage. Ad images and shortcut lists are cached in Prefser, so the last known
 * content shows before the server answers. Delayed handler messages collapse the shortcut grid and
 * rotate the top background, and location fixes feed a one-time distance warning.
 */
package com.norvoto.sale.starter.patch.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.adapter.parser.MainDataParser;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.RequestManager;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.util.CipherUtil;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.DialogUtil;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.NetWorkUtil;
import com.norvoto.sale.starter.patch.base.util.SPUtil;
import com.norvoto.sale.starter.patch.base.util.ShareUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.ZhuGeUtil;
import com.norvoto.sale.starter.patch.base.util.dialoginterface.NightInterface;
import com.norvoto.sale.starter.patch.base.util.prefser.Prefser;
import com.norvoto.sale.starter.patch.logic.IExpressLogic;
import com.norvoto.sale.starter.patch.logic.IMainLogic;
import com.norvoto.sale.starter.patch.logic.IMineLogic;
import com.norvoto.sale.starter.patch.logic.INightLogic;
import com.norvoto.sale.starter.patch.logic.IShareLogic;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.model.Location;
import com.norvoto.sale.starter.patch.model.ShareInfo;
import com.norvoto.sale.starter.patch.model.mine.MessageContent;
import com.norvoto.sale.starter.patch.ui.MainTabActivity;
import com.norvoto.sale.starter.patch.ui.basic.BasicFragment;
import com.norvoto.sale.starter.patch.ui.basic.OnItemClickListener;
import com.norvoto.sale.starter.patch.ui.box.BoxBuyActivity;
import com.norvoto.sale.starter.patch.ui.box.ChooseBoxActivity;
import com.norvoto.sale.starter.patch.ui.classification.acty.GoodsListActivity;
import com.norvoto.sale.starter.patch.ui.classification.acty.SearchGoodsActivity;
import com.norvoto.sale.starter.patch.ui.grd.GrdMainTabActivity;
import com.norvoto.sale.starter.patch.ui.home.adapter.HomeActionAdapter;
import com.norvoto.sale.starter.patch.ui.home.adapter.HomeFixedProsAdapter;
import com.norvoto.sale.starter.patch.ui.home.adapter.HomeImageAdapter;
import com.norvoto.sale.starter.patch.ui.home.adapter.HomePopAdapter;
import com.norvoto.sale.starter.patch.ui.home.adapter.HomeTopActionAdapter;
import com.norvoto.sale.starter.patch.ui.home.bean.AppBaseConfig;
import com.norvoto.sale.starter.patch.ui.home.bean.HomeAction;
import com.norvoto.sale.starter.patch.ui.home.bean.HomePromotionBean;
import com.norvoto.sale.starter.patch.ui.home.bean.ImageBean;
import com.norvoto.sale.starter.patch.ui.home.bean.SignBean;
import com.norvoto.sale.starter.patch.ui.home.bean.TouchBonus;
import com.norvoto.sale.starter.patch.ui.home.night.acty.NightBuildingActy;
import com.norvoto.sale.starter.patch.ui.home.night.acty.NightStoreGoodsActivity;
import com.norvoto.sale.starter.patch.ui.home.night.acty.NightStoreListAct;
import com.norvoto.sale.starter.patch.ui.home.night.bean.EnterNightStoreItem;
import com.norvoto.sale.starter.patch.ui.home.night.bean.StoreListItems;
import com.norvoto.sale.starter.patch.ui.mine.coin.acty.RedPacketListActy;
import com.norvoto.sale.starter.patch.ui.mine.grabcoupon.GrabCouponActivity;
import com.norvoto.sale.starter.patch.ui.mine.recharge.RechargeActivity;
import com.norvoto.sale.starter.patch.ui.order.WashOrderConfirmActivity;
import com.norvoto.sale.starter.patch.ui.partTime.UserRealCertificateActivity;
import com.norvoto.sale.starter.patch.ui.partTime.registerShare.InviteFriendsActivity;
import com.norvoto.sale.starter.patch.ui.place.ChooseSchoolActivity;
import com.norvoto.sale.starter.patch.ui.place.bean.SchoolItem;
import com.norvoto.sale.starter.patch.ui.secondkill.SecondKillActivity;
import com.norvoto.sale.starter.patch.ui.user.service.UserExpressOrderGenerationActivity;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.webview.UriLauncherActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;
import com.norvoto.sale.starter.patch.ui.widget.PullListView_home;
import com.norvoto.sale.starter.patch.ui.widget.autoscrollviewpager.AutoScrollViewPager;
import com.norvoto.sale.starter.patch.ui.widget.gridview.GridForListView;
import com.norvoto.sale.starter.patch.ui.widget.observablescrollview.ObservableScrollViewCallbacks;
import com.norvoto.sale.starter.patch.ui.widget.observablescrollview.ScrollState;
import com.norvoto.sale.starter.patch.ui.widget.observablescrollview.ScrollUtils;
import com.norvoto.sale.starter.patch.ui.widget.tabpage.ViewPagerIndicator;
import com.socks.library.KLog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.zxing.activity.NdolCaptureActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Implements NightInterface. ok() either fetches the default address or opens the building picker;
 * cancel() does nothing.
 */
public class HomeFragment extends BasicFragment implements NightInterface {

    /**
     * spUtil and prefser both open the "welcome" preferences. spUtil keeps the last shown
     * blink-picture key; prefser keeps the cached ad list and the per-school shortcut lists.
     */
    SPUtil spUtil;
    Prefser prefser;
    private PullListView_home pull;
    private View parentView;
    private ViewPagerIndicator mPopCirclePageIndicator;
    private View mPopContent;
    /**
     * Non-null only while a blink-picture popup exists. The close handler sets it back to null so
     * the next showActivityBlinkPic builds a fresh one.
     */
    private PopupWindow mImagePopView;
    /**
     * Inflated in initView and added as the list header. The ButterKnife-bound fields below live
     * inside it.
     */
    View headView;    //列表头部视图
    // 广告栏上展示的图片适配器
    private HomeImageAdapter adImageAdapter;
    @Bind(R.id.indicator)
    ViewPagerIndicator indicator;    //viewpager上的白点
    @Bind(R.id.ad_layout)
    RelativeLayout adLayout;
    /**
     * Milliseconds between automatic page turns of the ad pager.
     */
    final int addRollIntervalTime = 7000;
    @Bind(R.id.viewPager)
    AutoScrollViewPager adViewPager;
    @Bind(R.id.home_tab_layout)
    LinearLayout home_tab_layout;
    @Bind(R.id.home_mustBuy_layout)    //每日必买布局
            LinearLayout home_mustBuy_layout;
    /**
     * Backs the list rows below the header. initPromotion clears it and setPromotionViews appends
     * the goods, ads and recommendation groups.
     */
    HomeActionAdapter mHomeActionAdapter;
    private HomeTopActionAdapter mHomeTopActionAdapter;
    @Bind(R.id.home_fixedPromotions)
    GridForListView homeFixedPromotions;  //固定小推广
    @Bind(R.id.home_action_grid)
    GridForListView homeActionGrid;                  //首页功能
    @Bind(R.id.home_action_grid_showall)
    ImageView homeActionShowall;
    private IMainLogic mainLogic;
    /**
     * clickSign is set before a tapped sign request and cleared by both sign result messages.
     * clickMoWoBa is checked before a touch-bonus request and cleared by touchMeFailed.
     */
    public boolean clickMoWoBa = false;
    public boolean clickSign = false;
    private LinearLayout ll_title;
    private String org_id;
    private TextView location_title;    //左上角位置
    /**
     * Snapshot of the login result taken by initInfo. getImage, getHomeAction and the navigation
     * helpers read area, org, school and user ids from it, so it must be set before they run.
     */
    private FusionConfig.LoginResult info;
    private String schoolName;
    private ImageView homeTopBg;
    ImageView iv_left, iv_right;
    private TextView search_tip;
    private INightLogic nightLogic;
    /**
     * Title saved by goToNightStore and passed to the building screen when the night-store result
     * falls back to it.
     */
    private String nsShowTitle;
    /**
     * True until the shortcut grid collapses for the first time. After that, the collapse message
     * and the scroll trigger do nothing.
     */
    private boolean showall = true;
    /**
     * Height of the ad area, computed in initView. The title bar reaches full opacity after
     * scrolling this far.
     */
    private int adlayoutH = 0;
    private RelativeLayout title;
    private Dialog touchBonusDialog;
    private ShareInfo shareInfo;
    private IShareLogic mShareLogic;
    private IWXAPI wxapi;
    private IExpressLogic expressLogic;
    HomePopAdapter homePopAdapter;
    private IMineLogic mMineLogic;
    private IUserLogic userLogic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The EventBus registration here pairs with the unregister call in onDestroy, which limits
        // when onGetAppBaseConfig can be delivered.
        setContentView(R.layout.frag_homepage);
        EventBus.getDefault().register(this);
        return mMainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both preference helpers must exist before initView, because initView calls loadImage,
        // which reads from prefser.
        spUtil = new SPUtil(getActivity(), "welcome");
        prefser = new Prefser(getActivity(), "welcome");
        // The WeChat API object is created once here and reused by the share dialog and by
        // checkWXAppNotice.
        wxapi = WXAPIFactory.createWXAPI(getActivity().getApplicationContext(), "YOUR_WX_APP_ID");
        wxapi.registerApp("YOUR_WX_APP_ID");
        // Order matters: initView binds the header views and creates the adapters, initInfo fills
        // info, and initData uses both. getCampusById may refresh info again when the server
        // answers.
        initView();
        initInfo();
        initData();
        getCampusById();
        initActivityBlinkPic();
        // The indicator is attached only after initView has given the pager its adapter.
        indicator.setPager(adViewPager);
        adViewPager.startAutoScroll();
    }

    /**
     * 查询首页推广
     */
    private void initPromotion() {
        // Runs on every onResume and every pull refresh. A 200 response with data replaces the
        // promotion rows. A 200 without data, or any network error, hides the must-buy block.
        // Other codes leave the screen unchanged.
        mMineLogic.queryShowPromotion(FusionConfig.getInstance().getLoginResult().getAreaId(), FusionConfig.getInstance().getLoginResult().getOrgId(), new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                // The response can arrive after the fragment is detached, when its views and
                // activity are no longer usable, so the callback stops here.
                if (!HomeFragment.this.isAdded())
                    return;
                if (resp == null)
                    return;
                if (resp.getCode() == 200) {
                    HomePromotionBean mPromotion = (HomePromotionBean) resp.getData();
                    if (mPromotion != null) {
                        // The rows are cleared first because setPromotionViews only appends;
                        // without this, every resume would stack another copy.
                        mHomeActionAdapter.clear();
                        home_mustBuy_layout.setVisibility(View.VISIBLE);
                        setPromotionViews(mPromotion);
                    } else {
                        hiddenPromotionViews();
                    }

                }

            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hiddenPromotionViews();
            }
        }, this);
    }

    private void hiddenPromotionViews() {
        home_mustBuy_layout.setVisibility(View.GONE);
    }

    /**
     * Only for logged-in users. Fetches the activity pictures and shows them in a popup once per
     * distinct set of message ids.
     */
    private void initActivityBlinkPic() {
        if (FusionConfig.getInstance().getLoginResult().isLogining()) {
            String user_id = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
            String verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
            mMineLogic.queryShowBlinkPic(user_id, "0", verifyCode, new NdolRequest.NdolCallback() {
                @Override
                public void onResponse(ExecResp resp) {
                    if (!HomeFragment.this.isAdded())
                        return;
                    if (resp == null)
                        return;
                    if (resp.getCode() == 200) {
                        ListWrapper<MessageContent> messageContentListWrapper = (ListWrapper<MessageContent>) resp.getData();
                        if (messageContentListWrapper.mList == null || messageContentListWrapper.mList.isEmpty())
                            return;

                        // The ids are joined with no separator into one key; for ids 12 and 7 the
                        // key is "127". When the key equals the one stored after the last popup,
                        // nothing is shown, so a given set appears only once.
                        StringBuffer serverMsgIdsStringBuffer = new StringBuffer();
                        for (MessageContent messageContent : messageContentListWrapper.mList) {
                            serverMsgIdsStringBuffer.append(messageContent.getId());
                        }

                        String localMsgId = FusionConfig.getInstance().getLoginResult().getHasShowedBlinkId();
                        String serverMsgId = serverMsgIdsStringBuffer.toString();
                        if (StringUtil.isNullOrEmpty(serverMsgId) || serverMsgId.equals(localMsgId)) {
                            //不显示弹窗
                            return;
                        } else {
                            //显示弹窗
                            spUtil.save("has_showed_blinkpic_id", serverMsgId);
                            FusionConfig.getInstance().getLoginResult().setHasShowedBlinkId(serverMsgId);

                            showActivityBlinkPic(messageContentListWrapper.mList);
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            }, this);
        }
    }

    private void showActivityBlinkPic(List<MessageContent> imageList) {

        // A popup is built only when none is showing, so a response that arrives while one is open
        // is dropped.
        if (mImagePopView == null || !mImagePopView.isShowing()) {
            mPopContent = getActivity().getLayoutInflater().inflate(R.layout.popview_activity_blink_image, null);
            mPopCirclePageIndicator = (ViewPagerIndicator) mPopContent.findViewById(R.id.indicator);
            ViewPager popViewPager = (ViewPager) mPopContent.findViewById(R.id.viewpager);
            homePopAdapter = new HomePopAdapter(imageList, getActivity());
            popViewPager.setAdapter(homePopAdapter);
            mPopCirclePageIndicator.setPager(popViewPager);

            homePopAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    MessageContent mm = homePopAdapter.getMessageCotentItem(pos);
                    // Only type 0 messages that have a link react to a tap; they go through
                    // handExtAction.
                    switch (mm.getType()) {
                        case 0:
                            if (!TextUtils.isEmpty(mm.getMsg_link())) {
                                handExtAction(mm.getMsg_link());
                            }
                            break;
                    }
                }
            });

            cancleView = (RelativeLayout) mPopContent.findViewById(R.id.pop_layout);
            // Tapping the outer layout dismisses the popup and forgets it, so a later call can
            // build a new one.
            cancleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mImagePopView != null) {
                        mImagePopView.dismiss();
                        mImagePopView = null;
                    }
                }
            });

            // Full-screen, focusable and closed by an outside touch. It is drawn centred over the
            // fragment's parent_view with a translucent background.
            mImagePopView = new PopupWindow(mPopContent,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mImagePopView.setFocusable(true);
            mImagePopView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.black_25_transparent));
            mImagePopView.setOutsideTouchable(true);

            parentView = findViewById(R.id.parent_view);
            mImagePopView.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        }

    }

    RelativeLayout cancleView;

    private void initData() {
        getImage();
        getHomeAction();
    }


    /**
     * Refreshes the campus bound to the login. Code 200 stores the returned SchoolItem as both
     * login result and saved profile, then reruns initInfo so the title shows it. Code 9001 shows
     * the server's message in a dialog that cannot be cancelled. Its only button resets the campus
     * and sends the user to the chooser.
     */
    private void getCampusById() {
        userLogic.getCampusById(new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                if (resp.getCode() == 200) {
                    SchoolItem area = (SchoolItem) resp.getData();
                    B2CMainApplication.getInstance().setLoginResult(area);
                    B2CMainApplication.getInstance().setSavedProfile(area);
                    initInfo();
                } else if (resp.getCode() == 9001) {
                    final MyDialog dialog = new MyDialog(getActivity(), "提示", resp.getMessage(), "确定");
                    dialog.setCancelable(false);
                    dialog.setOnClickListenerNormal(R.id.dm_btn_ok,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    // An empty SchoolItem replaces the stored campus before the
                                    // chooser opens. The tab activity is then finished, which
                                    // requires getActivity().getParent() to be a MainTabActivity.
                                    SchoolItem area = new SchoolItem();
                                    B2CMainApplication.getInstance().setLoginResult(area);
                                    B2CMainApplication.getInstance().setSavedProfile(area);
                                    startActivity(new Intent(getActivity(),
                                            ChooseSchoolActivity.class));
                                    ((MainTabActivity) getActivity().getParent()).finishActivity(false);//这里把底下的tab关掉了
                                    MobclickAgent.onEvent(getActivity(), "home_selectarea");
                                }
                            });
                    dialog.show();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, this);
    }

    /**
     * Loads the ad images for the current area and org.
     */
    private void getImage() {
        mainLogic.getHomeImage(info.getAreaId(),
                org_id, new NdolRequest.NdolCallback() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(ExecResp resp) {
                        // A missing or empty list keeps the cached images that initView loaded. A
                        // non-empty list is cached and then replaces the adapter contents.
                        if (resp.getData() == null)
                            return;

                        ListWrapper<ImageBean> imageBeanListWrapper = (ListWrapper<ImageBean>) resp.getData();
                        if (imageBeanListWrapper.mList == null || imageBeanListWrapper.mList.isEmpty())
                            return;

                        saveImage(imageBeanListWrapper.mList);
                        adImageAdapter.clear();
                        adImageAdapter.setList(imageBeanListWrapper.mList);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }, this);
    }

    /**
     * Shows the cached shortcut lists for the current school straight away, falling back to
     * built-in defaults. It then asks the server for newer lists, passing the cached versionTime.
     */
    private void getHomeAction() {
        //读本地数据
        HomeAction.HomeActionRes homeActionRes = prefser.get("homeaction_" + info.getSchoolId(), HomeAction.HomeActionRes.class, new HomeAction.HomeActionRes());
        // Defaults when nothing is cached: two show entries and four item entries. Four items
        // match the number of slots a server response fills.
        if (homeActionRes.showList == null || homeActionRes.showList.isEmpty()) { //默认项
            homeActionRes.showList = new ArrayList<>();
            homeActionRes.showList.add(new HomeAction(0, getString(R.string.market), getString(R.string.home_market_des)));
            homeActionRes.showList.add(new HomeAction(1, getString(R.string.tab07), getString(R.string.home_nightclub_des)));
        }
        if (homeActionRes.itemList == null || homeActionRes.itemList.isEmpty()) { //默认项
            homeActionRes.itemList = new ArrayList<>();
            homeActionRes.itemList.add(new HomeAction(30, getString(R.string.scan_text), getString(R.string.scan_text)));
            homeActionRes.itemList.add(new HomeAction(5, getString(R.string.tianjin), getString(R.string.tianjin)));
            homeActionRes.itemList.add(new HomeAction(6, getString(R.string.recharge), getString(R.string.recharge)));
            homeActionRes.itemList.add(new HomeAction(7, getString(R.string.mowo), getString(R.string.mowo)));
        }
        mHomeTopActionAdapter.addAll(homeActionRes.itemList, false);
        mHomeTopActionAdapter.addAll(homeActionRes.showList, true);
        setHomeTopActionShowall(homeActionRes);

        //调取最新版本的首页功能列表
        mainLogic.getHomeAction(info.getOrgId(),
                info.getSchoolId(), homeActionRes.versionTime, new NdolRequest.NdolCallback() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(ExecResp resp) {
                        if (resp.getData() != null) {
                            HomeAction.HomeActionRes res = (HomeAction.HomeActionRes) resp.getData();
                            // A response is applied only when isNeedShow is set and both lists are
                            // non-empty. Only then is it cached under the school's key, replacing
                            // the copy read above.
                            if (res.isNeedShow && res.showList != null && res.showList.size() > 0 && res.itemList != null && res.itemList.size() > 0) {
                                prefser.put("homeaction_" + info.getSchoolId(), res);
                                // Emptying the adapter first means the cached entries added above
                                // are replaced, not doubled.
                                mHomeTopActionAdapter.clearDontNotfy();
                                if (res.itemList != null) {
                                    // The item part always ends up with exactly four cells. With 2
                                    // server items, 2 placeholder entries with id -1 and the
                                    // "more" text are appended; with 6 items, only the first 4 are
                                    // used.
                                    if (res.itemList.size() < 4) {
                                        mHomeTopActionAdapter.addAll(res.itemList);
                                        int dif = 4 - res.itemList.size();
                                        for (int i = 0; i < dif; i++) {
                                            mHomeTopActionAdapter.add(new HomeAction(-1, getString(R.string.more), getString(R.string.more)));
                                        }
                                    } else {
                                        for (int i = 0; i < 4; i++) {
                                            mHomeTopActionAdapter.add(res.itemList.get(i));
                                        }
                                    }
                                }
                                mHomeTopActionAdapter.addAll(res.showList, true);
                                setHomeTopActionShowall(res);
                            }
                        }
                        // Called on success and failure alike, so the pull-to-refresh spinner
                        // always stops and the top background advances once.
                        onLoad();
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onLoad();
                    }
                }, this);
    }

    /**
     * The expand/collapse arrow is visible only when the show list has more than 4 entries;
     * INVISIBLE keeps its space in the layout. A collapse message is scheduled 3000 ms later,
     * replacing any pending one, and the arrow image is updated for the current state.
     */
    private void setHomeTopActionShowall(HomeAction.HomeActionRes res) {
        if (res.showList != null && res.showList.size() > 4) {
            homeActionShowall.setVisibility(View.VISIBLE);
        } else {
            homeActionShowall.setVisibility(View.INVISIBLE);
        }
        mHandler.removeMessages(FusionMessageType.Main.HOME_TOPACTION_SHOWALL);
        mHandler.sendEmptyMessageDelayed(FusionMessageType.Main.HOME_TOPACTION_SHOWALL, 3000);
        changeHomeTopShowall();
    }

    /**
     * Does nothing while the arrow is hidden. Otherwise it shows the up image when the adapter
     * shows all entries and the animated down image when collapsed.
     */
    private void changeHomeTopShowall() {
        if (homeActionShowall.getVisibility() == View.VISIBLE) {
            if (mHomeTopActionAdapter.isShowall()) {
                ImageUtil.simpledisplayImage(getActivity(), homeActionShowall, R.drawable.home_top_action_showall_up, R.drawable.white);
            } else {
                ImageUtil.simpledisplayImage(getActivity(), homeActionShowall, R.drawable.home_top_action_showall_down_gif, R.drawable.white);
            }
        }
    }

    /**
     * 设置固定推广、必买项目、广告和推荐
     */

    private void setPromotionViews(HomePromotionBean list) {
        // initPromotion checks for null before calling, but a null argument would still hide the
        // block and clear the rows.
        if (list != null) {
            if (list.getFixedPromotions() != null && !list.getFixedPromotions().isEmpty()) {
                homeFixedPromotions.setVisibility(View.VISIBLE);
                // Tiles use a 748:334 ratio of the screen width, and the grid gets half of that
                // height. For a 1080-pixel screen, 1080*334/748 = 482 in integer arithmetic, so
                // the grid is 241 pixels high.
                int width = DeviceUtil.getWidth(getActivity());
                int height = width * 334 / 748;
                homeFixedPromotions.setLayoutParams(new LinearLayout.LayoutParams(width, height / 2));
                HomeFixedProsAdapter hfa = new HomeFixedProsAdapter(getActivity(), null);
                homeFixedPromotions.setAdapter(hfa);
                hfa.setOnHomeActionAdapterListener(homeActionAdapterListener);
                hfa.addAll(list.getFixedPromotions());
            } else {
                homeFixedPromotions.setVisibility(View.GONE);
            }

            if (list.getGoodsListDisplay() != null && !list.getGoodsListDisplay().isEmpty()) {
                // Each group is tagged with view type 1, 2 or 3 before being appended, and the
                // groups land in this order: goods display, common ads, recommendation types.
                // Empty or null groups are skipped.
                for (HomePromotionBean.DataEntity mDataEntity : list.getGoodsListDisplay())
                    mDataEntity.setViewType(1);

                mHomeActionAdapter.addAll(list.getGoodsListDisplay());
            }

            if (list.getCommonAdsList() != null && !list.getCommonAdsList().isEmpty()) {
                for (HomePromotionBean.DataEntity mDataEntity : list.getCommonAdsList())
                    mDataEntity.setViewType(2);

                mHomeActionAdapter.addAll(list.getCommonAdsList());
            }

            if (list.getRecommendTypeList() != null && !list.getRecommendTypeList().isEmpty()) {
                for (HomePromotionBean.DataEntity mDataEntity : list.getRecommendTypeList())
                    mDataEntity.setViewType(3);

                mHomeActionAdapter.addAll(list.getRecommendTypeList());
            }

        } else {
            home_mustBuy_layout.setVisibility(View.GONE);
            mHomeActionAdapter.clear();
        }
    }

    private void initView() {
        location_title = (TextView) findViewById(R.id.location_title);
        search_tip = (TextView) findViewById(R.id.search_tip);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        homeTopBg = (ImageView) findViewById(R.id.home_top_bg);
        title = (RelativeLayout) findViewById(R.id.title);
        // The title bar starts fully transparent; the scroll callback below raises its alpha.
        title.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, getResources().getColor(R.color.orange)));
        location_title.setText(schoolName);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        location_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(getActivity(), ChooseSchoolActivity.class);
                i.putExtra("isHome", true);
                getActivity().startActivityForResult(i, 10);
                MobclickAgent.onEvent(getActivity(), "home_selectarea");
            }
        });
        ll_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(getActivity(), SearchGoodsActivity.class);
                ZhuGeUtil.leaveHome("搜索");
                startActivity(i);
            }
        });
        //下拉刷新
        pull = (PullListView_home) findViewById(R.id.pull);
        pull.setOnRefreshListener(new PullListView_home.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Requests tagged with this fragment are cancelled before reloading, so older ones
                // are dropped. initRefresh then reloads info, ads and shortcuts and may sign in;
                // initPromotion reloads the promotion rows.
                RequestManager.cancelAll(HomeFragment.this);  //每次下拉都取消请求
                initRefresh();
                initPromotion();
            }
        });
        //设置上拉加载
        pull.setOnGetMoreListener(null);
        pull.setNoMore();

        //列表头部
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.frag_homepage_item, null);
        // Binds the header's views through HomeFragment$$ViewBinder. adLayout, adViewPager,
        // indicator and the grids are null until this runs.
        ButterKnife.bind(this, headView);

        //设置Viewpager的宽高，宽高比为16:7
        int w = DeviceUtil.getWidth(getActivity());
        int h = (int) (w * 7 / 16f);
        adlayoutH = h;
        adLayout.setLayoutParams(new LinearLayout.LayoutParams(w, h));
        adViewPager.setInterval(addRollIntervalTime);

        // Starts with the ad list cached by saveImage, so ads appear before getImage returns.
        List<ImageBean> listImage = loadImage();
        adImageAdapter = new HomeImageAdapter(listImage, getActivity());
        adImageAdapter.setWh(w, h);
        adImageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // A URL the launcher can map to an in-app screen opens that screen. Otherwise only
                // URLs starting with "http", which includes https, open in the web view. The
                // analytics event is sent in every case.
                ImageBean imageBean = adImageAdapter.getCurrentList().get(pos);
                String url = imageBean.getUrl();
                if (!StringUtil.isEmpty(url)) {
                    Intent in = UriLauncherActivity.getIntentForStringWithoutWeb(getActivity(), url);
                    if (in != null) {
                        startActivity(in);
                    } else {
                        if (url.startsWith("http")) {
                            ZhuGeUtil.leaveHome(imageBean.getTitle());
                            MyWebViewActivity.start(getActivity(), imageBean.getTitle(), url);
                        }
                    }
                }
                umenghomeEvent("home_ad", imageBean.getTitle());
            }
        });
        adViewPager.setAdapter(adImageAdapter);

        //获取服务的功能列表
        mHomeTopActionAdapter = new HomeTopActionAdapter(getActivity(), null);
        homeActionGrid.setAdapter(mHomeTopActionAdapter);
        // Toggles the adapter and refreshes the arrow image. It does not change the showall field,
        // so the automatic collapse can still fire once afterwards.
        headView.findViewById(R.id.btn_home_action_grid_showall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHomeTopActionAdapter.toggleShowAll();
                changeHomeTopShowall();
            }
        });

        homeActionGrid.setOnItemClickListener(homeActionTopItemClickListener);
        pull.addHeaderView(headView);

        //每日必买/每周推荐
        mHomeActionAdapter = new HomeActionAdapter(getActivity(), null);
        mHomeActionAdapter.setOnHomeActionAdapterListener(homeActionAdapterListener);
        pull.setAdapter(mHomeActionAdapter);

        pull.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                Log.d("HOME", "scrollY:" + scrollY);
                if (showall && scrollY > 10) {
                    mHandler.removeMessages(FusionMessageType.Main.HOME_TOPACTION_SHOWALL);
                    mHandler.sendEmptyMessage(FusionMessageType.Main.HOME_TOPACTION_SHOWALL);
                }
            }

            @Override
            public void onDownMotionEvent() {
            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {
            }
        });

        // Fades the title bar in as the list scrolls: alpha is scrollY / adlayoutH, capped at 1,
        // so with a 472-pixel ad area a scroll of 236 gives about 0.5. Any scroll past 10 pixels
        // collapses the shortcut grid at once if it has not collapsed yet.
        pull.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                int baseColor = getResources().getColor(R.color.orange);
                float alpha = Math.min(1, (float) scrollY / adlayoutH);
                title.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
                if (showall && scrollY > 10) {
                    mHandler.removeMessages(FusionMessageType.Main.HOME_TOPACTION_SHOWALL);
                    mHandler.sendEmptyMessage(FusionMessageType.Main.HOME_TOPACTION_SHOWALL);
                }
            }

            @Override
            public void onDownMotionEvent() {
            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {
            }
        });
        // Applies any app config that is already loaded; later changes arrive through
        // onGetAppBaseConfig.
        setAppBaseConfig();
    }

    /**
     * Returns true when logged in. Otherwise it starts the login screen through the implicit
     * action with request code 4 and returns false, so callers just skip their action.
     */
    private boolean checklogin() {
        if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
            Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
            getActivity().startActivityForResult(loginIntent, 4);
            return false;
        }
        return true;
    }

    @Override
    protected void handleStateMessage(Message msg) {
        switch (msg.what) {
            // Sign succeeded: stops the refresh, clears the tap guard, and marks the user as
            // signed both in info and in FusionConfig. It then shows the streak and reward taken
            // from the SignBean.
            case FusionMessageType.Main.DOSIGNSUCCESSED:   //签到成功
                onLoad();
                clickSign = false;
                SignBean sb = (SignBean) msg.obj;
                isFlush = false;
                setSignState();
                String msgContent = "连续签到" + sb.getSign_count() + "天,获得" + sb.getAddPoint() + "天金";
                CustomToast.showToast(B2CMainApplication.getInstance().getApplicationContext(), msgContent, Toast.LENGTH_LONG);
                info.setIsSign(1);
                FusionConfig.getInstance().setLoginResult(info);
                break;

            // Sign failed. With a message in obj, the user is treated as already signed and the
            // message is shown. Without one, isFlush is set to true. Both cases pass the new value
            // to the list.
            case FusionMessageType.Main.DOSIGNFAILED:   //已签到
                onLoad();
                clickSign = false;
                if (msg.obj != null) {
                    info.setIsSign(1);
                    FusionConfig.getInstance().setLoginResult(info);
                    isFlush = false;
                    CustomToast.showToast(B2CMainApplication.getInstance().getApplicationContext(), msg.obj.toString(), Toast.LENGTH_LONG);
                } else isFlush = true;
                setSignState();
                break;
            // Collapses the shortcut grid only once, because showall is never set back to true in
            // this class.
            case FusionMessageType.Main.HOME_TOPACTION_SHOWALL:   //收起首页功能
                if (showall) {
                    mHandler.removeMessages(FusionMessageType.Main.HOME_TOPACTION_SHOWALL);
                    mHomeTopActionAdapter.setShowall(false);
                    showall = false;
                    changeHomeTopShowall();
                }
                break;
            // Advances the top background one step through the configured URL list, wrapping to
            // the start. With 3 URLs and index 2 the next index is 3, which wraps to 0. Nothing
            // happens when the config or list is missing or empty. The message is not rescheduled
            // here, so each setHomeTopBg call advances it once.
            case FusionMessageType.Main.HOME_TOP_SHOW_TOPBG:   //切换顶部背景
                mHandler.removeMessages(FusionMessageType.Main.HOME_TOP_SHOW_TOPBG);
                AppBaseConfig appBaseConfig = FusionConfig.getInstance().getAppBaseConfig();
                if (appBaseConfig != null && appBaseConfig.getBackgroundUrlList() != null && appBaseConfig.getBackgroundUrlList().size() > 0) {
                    int index = appBaseConfig.getCurrentIndex();
                    index++;
                    if (index >= appBaseConfig.getBackgroundUrlList().size())
                        index = 0;
                    appBaseConfig.setCurrentIndex(index);
                    ImageUtil.displayImageWebP(getActivity(), homeTopBg, appBaseConfig.getBackgroundUrlList().get(index), true, R.drawable.home_top_bg_default);
                }
                break;
            // Share info arrived. The dialog's buttons 0 and 1 are passed as the last argument to
            // ShareUtil.sendShareToWx, but only after checking that WeChat is installed.
            case FusionMessageType.Share.GET_SHARE_APPSHARE_INFO_SUCCESS:   //获取分享信息成功
                shareInfo = (ShareInfo) msg.obj;
                if (shareInfo != null) {
                    Dialog shareDialog = DialogUtil.getShareDialog(getMainActivity(), new DialogUtil.OnShareDialogSelect() {
                        @Override
                        public void onClick(int whichButton) {
                            if (!checkWXAppNotice()) {
                                return;
                            }
                            switch (whichButton) {
                                case 0:
                                    ShareUtil.sendShareToWx(wxapi, shareInfo, 0);
                                    break;
                                case 1:
                                    ShareUtil.sendShareToWx(wxapi, shareInfo, 1);
                                    break;
                            }
                        }
                    }, null);
                    shareDialog.show();
                }

                break;
            // When present, the message object replaces the default error text.
            case FusionMessageType.Share.GET_SHARE_APPSHARE_INFO_FAILED:   //获取分享信息失败
                String em = "小8遇到一个卡壳问题，请稍候再试";
                if (msg.obj != null)
                    em = msg.obj.toString();
                showToast(em);
                break;
            /**
             * 夜8商家配送
             */
            case FusionMessageType.Night.ENTER_NIGHT_STORE_SUCCESS:
                // Routes by the forward value. STORE_LIST opens the store list when both the
                // address and the store list are present, and otherwise does nothing. STORE opens
                // that store's goods. Any other value, a null forward or a null result opens the
                // building picker with the saved title.
                EnterNightStoreItem enterNightStoreItem = (EnterNightStoreItem) msg.obj;
                closeProgressDialog();
                if (enterNightStoreItem != null && enterNightStoreItem.getForward() != null) {
                    if (enterNightStoreItem.getForward().equals("STORE_LIST")) {
                        if (enterNightStoreItem.getUser_address() != null && enterNightStoreItem.getStore_list() != null) {
                            StoreListItems items = new StoreListItems();
                            items.setStoreListItems(enterNightStoreItem.getStore_list());
                            startActivity(new Intent(getActivity(), NightStoreListAct.class)
                                    .putExtra("building_name", enterNightStoreItem.getUser_address().getBuildingname())
                                    .putExtra("building_id", enterNightStoreItem.getUser_address().getBuilding())
                                    .putExtra("area_id", enterNightStoreItem.getUser_address().getArea())
                                    .putExtra("area_name", enterNightStoreItem.getUser_address().getAreaname())
                                    .putExtra("items", items));
                        }
                    } else if (enterNightStoreItem.getForward().equals("STORE")) {
                        NightStoreGoodsActivity.start(getActivity(), enterNightStoreItem.getUser_address().getArea(), enterNightStoreItem.getUser_address().getAreaname(),
                                enterNightStoreItem.getUser_address().getBuilding(), enterNightStoreItem.getUser_address().getBuildingname(), enterNightStoreItem.getStore_basic_info(), HomeFragment.class.getSimpleName());
                    } else {
                        Intent in = new Intent(getActivity(), NightBuildingActy.class);
                        in.putExtra("area_id", info.getAreaId());
                        in.putExtra("org_id", info.getOrgId());
                        in.putExtra("title", nsShowTitle);
                        getActivity().startActivity(in);
                    }
                } else {
                    Intent in = new Intent(getActivity(), NightBuildingActy.class);
                    in.putExtra("area_id", info.getAreaId());
                    in.putExtra("org_id", info.getOrgId());
                    in.putExtra("title", nsShowTitle);
                    getActivity().startActivity(in);
                }

                break;
            // Failure opens the same building picker as the fallbacks above.
            case FusionMessageType.Night.ENTER_NIGHT_STORE_FAILED:
                closeProgressDialog();
                Intent in = new Intent(getActivity(), NightBuildingActy.class);
                in.putExtra("area_id", info.getAreaId());
                in.putExtra("org_id", info.getOrgId());
                in.putExtra("title", nsShowTitle);
                getActivity().startActivity(in);
                break;

            // The express permission result is a status string. Only "200" opens the express order
            // screen; any other value shows the not-yet-available notice.
            case FusionMessageType.Express.EXPRESS_ORDER_HAS_SUCCESSED:   //快递权限
                closeProgressDialog();
                String expressServiceCode = (String) msg.obj;
                if ("200".equals(expressServiceCode)) {
                    getActivity().startActivity(new Intent(getActivity(), UserExpressOrderGenerationActivity.class));
                } else if ("404".equals(expressServiceCode)) {
                    showToast("当前学校暂未开通快递服务，敬请期待");
                } else {
                    showToast("当前学校暂未开通快递服务，敬请期待");
                }

                break;


            case FusionMessageType.Express.EXPRESS_ORDER_HAS_FAILED:   //快递权限查询异常
                closeProgressDialog();
                String em1 = "小8遇到一个卡壳问题，请稍候再试";
                if (msg.obj != null)
                    em1 = msg.obj.toString();
                showToast(em1);
                break;

        }
    }

    /**
     * Ends both the refresh and the load-more states and schedules the next top background step.
     */
    private void onLoad() {
        pull.refreshComplete();
        pull.getMoreComplete();
        setHomeTopBg();
    }

    /**
     * Rereads the login result from FusionConfig. The title is updated only if initView has
     * already found it, so this can also run before the views exist.
     */
    private void initInfo() {
        info = FusionConfig.getInstance().getLoginResult();
        org_id = info.getOrgId();
        schoolName = info.getSchoolName();
        if (location_title != null)
            location_title.setText(info.getSchoolName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Passed to pull.setFlush by setSignState. onResume derives it from the sign flag and the
     * verify code, and the sign result messages change it.
     */
    private boolean isFlush = true;

    @Override
    public void onResume() {
        super.onResume();
        // True when the user has not signed yet or has no verify code. For example, isSign()==1
        // with a non-empty code gives false.
        isFlush = FusionConfig.getInstance().getLoginResult().isSign() == 0
                || StringUtil.isEmpty(FusionConfig.getInstance().getLoginResult().getVerifyCode());

        setSignState();
        // Each resume checks the distance again and reloads the promotions.
        initDistance();
        initPromotion();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //刷新事件
    public void initRefresh() {
        // Rereads login info and reloads ads and shortcuts. When the user has not signed but has a
        // verify code, it also signs in automatically; the result returns through
        // handleStateMessage.
        initInfo();
        initData();
        if (info.isSign() == 0 && !StringUtil.isEmpty(info.getVerifyCode())) {
            mainLogic.doSign("" + info.getUserId(), info.getVerifyCode());
            MobclickAgent.onEvent(getActivity(), "home_sign");
        }
    }

    /**
     * Shows the no-bonus dialog and clears the guard so the user can tap again.
     */
    public void touchMeFailed(String message) {
        DialogUtil.getFragHomeMowobaShowNoMoveDialog(DeviceUtil.getDensity(getActivity()), getActivity(), message);
        clickMoWoBa = false;
    }


    /**
     * Gate for both share buttons: without the WeChat app, a toast is shown and nothing is sent.
     */
    private boolean checkWXAppNotice() {
        if (!wxapi.isWXAppInstalled()) {
            showToast("您尚未安装微信");
            return false;
        }
        return true;
    }


    /**
     * 初始化业务逻辑
     */
    @Override
    protected void initLogics() {
        // The loads in onActivityCreated use mainLogic, userLogic and mMineLogic, so these must be
        // assigned before that callback runs.
        mainLogic = (IMainLogic) getLogicByInterfaceClass(IMainLogic.class);
        mShareLogic = (IShareLogic) getLogicByInterfaceClass(IShareLogic.class);
        nightLogic = (INightLogic) getLogicByInterfaceClass(INightLogic.class);
        expressLogic = (IExpressLogic) getLogicByInterfaceClass(IExpressLogic.class);
        mMineLogic = (IMineLogic) getLogicByInterfaceClass(IMineLogic.class);
        userLogic = (IUserLogic) getLogicByInterfaceClass(IUserLogic.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Code 10 is the request code used when the title and the distance dialog start the
            // school chooser. A successful choice triggers a full refresh.
            case 10:   //选择学校
                if (resultCode == Activity.RESULT_OK) {
                    initRefresh();
                }
                break;
        }
    }


    /**
     * Stores the list as an array under "homead". loadImage reads it back with an empty array as
     * the default, so a first launch gives an empty list, not null.
     */
    public void saveImage(List<ImageBean> listImage) {
        prefser.put("homead", listImage.toArray());
    }

    public List<ImageBean> loadImage() {
        ImageBean[] value = prefser.get("homead", ImageBean[].class, new ImageBean[0]);
        List<ImageBean> listImage = new ArrayList<ImageBean>();
        Collections.addAll(listImage, value);
        return listImage;
    }

    @Override
    public void cancel() {
    }


    /**
     * With a verify code, asks the night logic for the default address. Without one, opens the
     * building picker for the current area and org.
     */
    @Override
    public void ok() {
        if (!StringUtil.isEmpty(info.getVerifyCode())) {
            nightLogic.getDefalutAddress("" + info.getUserId(), info.getVerifyCode(), info.getAreaId());
        } else {
            Intent in2 = new Intent(getActivity(), NightBuildingActy.class);
            in2.putExtra("area_id", info.getAreaId());
            in2.putExtra("org_id", info.getOrgId());
            startActivity(in2);
        }
    }

    private void setSignState() {
        pull.setFlush(isFlush);
    }


    /**
     * 首页功能监听事件
     */
    private AdapterView.OnItemClickListener homeActionTopItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HomeAction homeAction = mHomeTopActionAdapter.getItem(position);
            if (!StringUtil.isEmpty(homeAction.getImg_link())) {
                if (homeAction.getImg_link().contains("box/boxes/")) {
                    if (checklogin()) {
                        MobclickAgent.onEvent(getActivity(), "home_box");
                        ZhuGeUtil.leaveHome("信用小店");
                        BoxBuyActivity.start(getActivity(), 0, homeAction.getImg_link(), null, 0);
                    }
                } else if (homeAction.getImg_link().toLowerCase().equals("http://m.shop.example/function/washing/index.html") || homeAction.getImg_link().toLowerCase().equals("https://m.shop.example/function/washing/index.html") || homeAction.getIndex_type() == HomeAction.INDEXTYPE_WASH_APP) {
                    goToWashActy();
                } else {
                    MyWebViewActivity.start(getActivity(), homeAction.getType_title(), homeAction.getImg_link());
                    umenghomeWebEvent(homeAction.getType_title());
                }
                return;
            }
            switch (homeAction.getIndex_type()) {
                case HomeAction.INDEXTYPE_KUAIDI:    //快递
                    // Express needs a network and a login. While a progress dialog shows, the
                    // permission check answers through the EXPRESS_ORDER_HAS_* messages handled
                    // above.
                    if (!NetWorkUtil.isNetworkAvailable(getActivity().getApplicationContext())) {
                        CustomToast.showToast(getActivity().getApplicationContext(), "小8检测到网络不给力，请稍候再试", Toast.LENGTH_LONG);
                        return;
                    }
                    if (FusionConfig.getInstance().getLoginResult().isLogining()) {
                        showProgressDialog(R.string.loading_data_please_wait);
                        expressLogic.checkExpressAuth(FusionConfig.getInstance().getLoginResult().getAreaId());
                    } else {
                        // Unlike checklogin, this starts the login screen without a request code.
                        Intent intent = new Intent("com.norvoto.sale.starter.action.LOGIN");    //快递必须要先登录
                        getActivity().startActivity(intent);
                    }
                    break;
                case HomeAction.INDEXTYPE_SCAN:
                    //扫一扫
                    MobclickAgent.onEvent(getActivity(), "home_scan");
                    NdolCaptureActivity.start(getActivity());
                    ZhuGeUtil.leaveHome("扫一扫");
                    break;
                case HomeAction.INDEXTYPE_BOX:
                    //信用小店
                    goToChooseBox();
                    break;
                case HomeAction.INDEXTYPE_MARKET:
                    //超市
                    goToClassification(-1, -1);
                    break;
                case HomeAction.INDEXTYPE_WASH_APP:
                    //洗衣服
                    goToWashActy();
                    break;
                case HomeAction.INDEXTYPE_GRD:
                    //苏宁易购
                    goToGrdMain(homeAction.getType_title());
                    break;
                case HomeAction.INDEXTYPE_NIGHTCLUB:
                    //夜8
                    goToNightStore(homeAction.getType_title());
                    break;
                case HomeAction.INDEXTYPE_RECHARGE:
                    goToRecharge();
                    break;
                case HomeAction.INDEXTYPE_TIANJIN:
                    goToTJMall();
                    break;
                case HomeAction.INDEXTYPE_MORE:
                    MyWebViewActivity.start(getActivity(), homeAction.getType_title(), homeAction.getImg_link());
                    umenghomeWebEvent(homeAction.getType_title());
                    break;
                case HomeAction.INDEXTYPE_SIGN:
                    //签到
                    if (!clickSign && checklogin() && FusionConfig.getInstance().getLoginResult().isSign() == 0) {
                        clickSign = true;
                        mainLogic.doSign("" + info.getUserId(), info.getVerifyCode());
                        MobclickAgent.onEvent(getActivity(), "home_sign");
                    }
                    break;
                case HomeAction.INDEXTYPE_MOWO:
                    MobclickAgent.onEvent(getActivity(), "home_touchme8");
                    ZhuGeUtil.leaveHome("摸我8");
                    // Response codes: 200 and 205 with data carry a bonus, and a 205 is passed to
                    // the dialog as isTimesOver. 201 shows the failure dialog with the server's
                    // message. A bonus that fails to parse shows the failure dialog with a fixed
                    // text.
                    if (!clickMoWoBa && checklogin()) {
                        mainLogic.touchBonus(StringUtil.toStringVal(FusionConfig.getInstance().getLoginResult().getUserId()), FusionConfig.getInstance().getLoginResult().getVerifyCode(), FusionConfig.getInstance().getLoginResult().getAreaId(), new NdolRequest.NdolCallback() {
                            @Override
                            public void onResponse(ExecResp resp) {
                                KLog.d("dol", "resp ===>" + resp.toString());
                                if (!(resp != null)) return;
                                if (((200 == resp.getCode()) || (205 == resp.getCode())) && resp.getData() != null) {
                                    String touchBonusResult = StringUtil.toStringVal(resp.getData());
                                    TouchBonus touchBonus = MainDataParser.parseTouchBonus(touchBonusResult);
                                    if (touchBonus != null) {
                                        boolean isTimesOver = 205 == resp.getCode();
                                        touchBonusDialog = DialogUtil.getFragHomeTouchBonusShowDialog(DeviceUtil.getDensity(getActivity()),
                                                getActivity(),
                                                touchBonus,
                                                isTimesOver,
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // The dialog's buttons are told apart by their tags,
                                                        // and each one dismisses the dialog first. goShare
                                                        // requests app share info, answered by the share
                                                        // messages above; goUserRael opens
                                                        // UserRealCertificateActivity; goList opens the red
                                                        // packet list.
                                                        if ((v.getTag() != null) && (v.getTag().toString().equals("goShare"))) {
                                                            touchBonusDialog.dismiss();
                                                            mShareLogic.getShareInfoByAppShare("APPSHARE", "APPSHARE", CipherUtil.get8dolMd5Key("APPSHARE"));
                                                        } else if ((v.getTag() != null) && (v.getTag().toString().equals("goUserRael"))) {
                                                            touchBonusDialog.dismiss();
                                                            Intent intent = new Intent(getActivity(), UserRealCertificateActivity.class);
                                                            startActivity(intent);
                                                        } else if ((v.getTag() != null) && (v.getTag().toString().equals("goList"))) {
                                                            touchBonusDialog.dismiss();
                                                            getActivity().startActivity(new Intent(getActivity(), RedPacketListActy.class));
                                                        }
                                                    }
                                                });
                                        touchBonusDialog.show();
                                    } else {
                                        touchMeFailed("这次白摸了再摸一次");
                                        return;
                                    }
                                } else if ((201 == resp.getCode())) {
                                    //没摸到
                                    touchMeFailed(resp.getMessage());
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                onNetworkError();
                            }
                        }, this);
                    }
                    break;
            }
        }
    };


    /**
     * 跳转洗衣服详情界面
     */
    private void goToWashActy() {
        // Needs a login; otherwise checklogin has already started the login screen.
        if (checklogin()) {
            ZhuGeUtil.leaveHome("预约洗衣");
            MobclickAgent.onEvent(getActivity(), "home_wash");
            startActivity(new Intent(getActivity(), WashOrderConfirmActivity.class));
        }
    }


    /**
     * 跳转信用小店
     */
    private void goToChooseBox() {
        if (checklogin()) {
            ZhuGeUtil.leaveHome("信用小店");
            MobclickAgent.onEvent(getActivity(), "home_box");
            startActivity(new Intent(getActivity(), ChooseBoxActivity.class));
        }
    }

    /**
     * 跳转邀请好友
     */
    private void goToInviteFriend() {
        MobclickAgent.onEvent(getActivity(), "home_invite");
        ZhuGeUtil.leaveHome("邀请好友");
        startActivity(new Intent(getActivity(), InviteFriendsActivity.class));
    }

    /**
     * 跳转苏宁易购
     */
    private void goToGrdMain(String title) {
        ZhuGeUtil.leaveHome("苏宁易购");
        MobclickAgent.onEvent(getActivity(), "home_dnd");
        startActivity(new Intent(getActivity(), GrdMainTabActivity.class).putExtra("title", title));
    }

    /**
     * 跳转夜8
     */
    private void goToNightStore(String title) {
        // The title is saved before the network check so the night-store result handler can use it
        // later. Logged-in users get a server lookup that answers through the ENTER_NIGHT_STORE_*
        // messages; other users go straight to the building picker.
        nsShowTitle = title;
        MobclickAgent.onEvent(getActivity(), "home_night");
        ZhuGeUtil.leaveHome("夜8");
        if (!NetWorkUtil.isNetworkAvailable(getActivity().getApplicationContext())) {
            CustomToast.showToast(getActivity().getApplicationContext(), "小8检测到网络不给力，请稍候再试", Toast.LENGTH_LONG);
            return;
        }
        if (this.info.isLogining()) {
            showProgressDialog(R.string.loading_data_please_wait);
            nightLogic.getEnterNightStore(info.getVerifyCode(), ""
                            + info.getUserId(), info.getAreaId(),
                    info.getOrgId());
        } else {
            Intent in2 = new Intent(getActivity(), NightBuildingActy.class);
            in2.putExtra("area_id", info.getAreaId());
            in2.putExtra("org_id", info.getOrgId());
            in2.putExtra("title", title);
            getActivity().startActivity(in2);
        }
    }

    /**
     * 跳转充值
     */
    private void goToRecharge() {
        if (checklogin()) {
            MobclickAgent.onEvent(getActivity(), "home_recharge");
            ZhuGeUtil.leaveHome("充值");
            startActivity(new Intent(getActivity(), RechargeActivity.class));
        }
    }

    /**
     * 跳转天金商城
     */
    private void goToTJMall() {
        if (checklogin()) {
            MobclickAgent.onEvent(getActivity(), "home_tj");
            ZhuGeUtil.leaveHome("天金");
            getActivity().startActivity(new Intent(getActivity(), GrabCouponActivity.class));
        }
    }

    /**
     * 跳转秒杀
     */
    private void goToSecondKill() {
        MobclickAgent.onEvent(getActivity(), "home_secondskill");
        ZhuGeUtil.leaveHome("秒杀");
        if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
            Intent intentLogin = new Intent("com.norvoto.sale.starter.action.LOGIN");
            getActivity().startActivity(intentLogin);
            return;
        }
        startActivity(new Intent(getActivity(), SecondKillActivity.class));
    }

    /**
     * 跳转超市
     */

    private void goToClassification(int promotion, int category_id) {
        // promotion only selects which analytics event is logged; the goods list always opens with
        // the same arguments.
        if (promotion == 1) {
            MobclickAgent.onEvent(getActivity(), "home_activity");
        } else {
            MobclickAgent.onEvent(getActivity(), "home_supermarket");
        }
        ZhuGeUtil.leaveHome("超市");
        GoodsListActivity.start(getActivity(), 0, 0);
    }

    /**
     * 定位监听，拿到位置后计算与学校的距离
     */
    private BDLocationListener mLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only a fix with a non-empty city counts. The location client is then stopped; if
            // both coordinates are non-zero they are stored as strings in the login result and the
            // distance check runs. The whole location is kept in the application either way.
            if (location != null && location.getCity() != null && !TextUtils.isEmpty(location.getCity())) {  //拿到当前的经纬度并且初始化为全局的
                if (B2CMainApplication.getInstance().mLocationClient != null) {  //接收到值即停止
                    B2CMainApplication.getInstance().mLocationClient.stop();
                }
                Location mLocation = new Location();
                mLocation.lat = location.getLatitude();
                mLocation.lng = location.getLongitude();
                mLocation.city = location.getCity();
                mLocation.city_code = location.getCityCode();

                mLocation.prov = location.getProvince();
                mLocation.address = location.getAddrStr();
                if ((mLocation.lat != 0.0) && (mLocation.lng != 0.0)) {
                    FusionConfig.getInstance().getLoginResult().setLatitude(String.valueOf(mLocation.lat));
                    FusionConfig.getInstance().getLoginResult().setLongitude(String.valueOf(mLocation.lng));
                    showDistanceDlg();
                }
                B2CMainApplication.getInstance().setmLocation(mLocation);
            }
        }
    };


    /**
     * Reuses coordinates stored earlier. Only when either one is missing does it start the
     * location SDK with mLocationListener, which then calls showDistanceDlg itself.
     */
    public void initDistance() {
        if (!StringUtil.isEmpty(FusionConfig.getInstance().getLoginResult().getLongitude()) && !StringUtil.isEmpty(FusionConfig.getInstance().getLoginResult().getLatitude())) {   //上次已经有地址了
            showDistanceDlg();
        } else {
            B2CMainApplication.getInstance().initBaiduLocationSDK(mLocationListener);
        }
    }

    /**
     * 显示和隐藏距离远的Dialog
     */
    private void showDistanceDlg() {
        // Requires the host to be a HomeActivity, since the cast fails for any other activity.
        // Once the dialog has been shown, the activity's flag stops later checks.
        HomeActivity homeActivity = (HomeActivity) getActivity();
        if (homeActivity != null && homeActivity.isShowDistance()) return; //已经弹过
        double lat_a = FusionConfig.getInstance().getLoginResult().getSchoolLatitude();         //学校的经纬度
        double lng_a = FusionConfig.getInstance().getLoginResult().getSchoolLongitude();
        // Missing user coordinates become "0". Any zero coordinate, school or user, skips the
        // check, so no distance is computed without both positions.
        String str_lat = StringUtil.isEmpty(FusionConfig.getInstance().getLoginResult().getLatitude()) ? "0" : FusionConfig.getInstance().getLoginResult().getLatitude();   //获取的真正经纬度
        String str_lng = StringUtil.isEmpty(FusionConfig.getInstance().getLoginResult().getLongitude()) ? "0" : FusionConfig.getInstance().getLoginResult().getLongitude();
        double lat_b = Double.parseDouble(str_lat);
        double lng_b = Double.parseDouble(str_lng);
        if ((lat_a == 0) || (lng_a == 0) || (lat_b == 0) || (lng_b == 0)) return;
        SDKInitializer.initialize(getActivity().getApplicationContext());
        double distance = DistanceUtil.getDistance(new LatLng(lat_a, lng_a), new LatLng(lat_b, lng_b)); //计算GPS距离
        // The threshold defaults to 5000, in the units DistanceUtil returns; a non-zero
        // gpsThreshold from the app config overrides it. For example, a distance of 6200 with no
        // config shows the dialog.
        double distanceMax = 5000;
        if ((FusionConfig.getInstance().getAppBaseConfig() != null) && (FusionConfig.getInstance().getAppBaseConfig().getGpsThreshold() != 0.0)) {
            distanceMax = FusionConfig.getInstance().getAppBaseConfig().getGpsThreshold();
        }
        if (distance > distanceMax) {
            if (homeActivity != null) {
                // The flag is set before showing, so the dialog appears at most once per
                // HomeActivity.
                homeActivity.setIsShowDistance(true);
            }
            final MyDialog myDialog = new MyDialog(getActivity(), getString(R.string.prompt8), "您已远离所选的店，去切换离您最近的店吧？",
                    "忽略", "确定", true);
            // The cancel-id button opens the school chooser with request code 10; the ok-id button
            // only closes the dialog.
            myDialog.setOnClickListener(R.id.dm_btn_cancel,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.cancel();
                            Intent i = new Intent(getActivity(), ChooseSchoolActivity.class);
                            i.putExtra("isHome", true);
                            getActivity().startActivityForResult(i, 10);
                            MobclickAgent.onEvent(getActivity(), "home_selectarea");
                        }
                    });
            myDialog.setButtonTextColor(R.id.dm_btn_ok,
                    getResources().getColor(R.color.gray_dark));
            myDialog.setOnClickListener(R.id.dm_btn_ok,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            myDialog.cancel();
                        }
                    });
            myDialog.show();
        }
    }

    //home的友盟统计小类 结构大类用小类名字区分
    private void umenghomeWebEvent(String str) {
        umenghomeEvent("home_web", str);
        ZhuGeUtil.leaveHome(str);
    }

    //home的友盟统计 大类 带小类
    private void umenghomeEvent(String event, String str) {
        HashMap<String, String> mTypeEvent = new HashMap<>();
        // The name entry is added only for a non-empty string; otherwise the event is sent with an
        // empty map.
        if (!StringUtil.isEmpty(str)) {
            mTypeEvent.put("name", str);
        }
        MobclickAgent.onEvent(getActivity(), event, mTypeEvent);
    }

    private HomeActionAdapter.OnHomeActionAdapterListener homeActionAdapterListener = new HomeActionAdapter.OnHomeActionAdapterListener() {
        @Override
        public void onforwardPageUrl(String forwardPageUrl) {
            handExtAction(forwardPageUrl);
        }
    };

    private void handExtAction(String forwardPageUrl) {
        // Empty URLs and URLs the launcher cannot map are ignored. Unlike the ad click, there is
        // no web view fallback.
        if (!StringUtil.isEmpty(forwardPageUrl)) {
            Intent in = UriLauncherActivity.getIntentForString(getActivity(), forwardPageUrl);
            if (in != null)
                startActivity(in);
        }
    }

    /**
     * EventBus subscriber: a newly posted AppBaseConfig updates the search hint and restarts the
     * background step.
     */
    @Subscriber
    protected void onGetAppBaseConfig(AppBaseConfig appBaseConfig) {
        setAppBaseConfig();
    }

    private void setAppBaseConfig() {
        // Keeps the layout's own hint text unless the config supplies a non-empty placeholder.
        if (search_tip != null && FusionConfig.getInstance().getAppBaseConfig() != null && !StringUtil.isEmpty(FusionConfig.getInstance().getAppBaseConfig().getSearchPlaceholder())) {
            search_tip.setText(FusionConfig.getInstance().getAppBaseConfig().getSearchPlaceholder());
        }
        setHomeTopBg();
    }

    private void setHomeTopBg() {
        // Replaces any pending background step with one 200 ms later, so several calls close
        // together advance the background only once.
        mHandler.removeMessages(FusionMessageType.Main.HOME_TOP_SHOW_TOPBG);
        mHandler.sendEmptyMessageDelayed(FusionMessageType.Main.HOME_TOP_SHOW_TOPBG, 200);
    }

}
