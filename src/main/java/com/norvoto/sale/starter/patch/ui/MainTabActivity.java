/*
 * Hosts the app's bottom-tab shell. A TabHost holds one child activity per tab tag, while a custom
 * footer built from MainTabBean entries draws the tab buttons and drives switching through
 * setCurrentTabByTag; the entries come from a cache or five defaults and are then refreshed from
 * the server. The shell also runs the app-update flow: a version check leads to a download task
 * whose status callbacks become handler messages, which show progress and launch the installer. On
 * a full resume it also runs a patch check that downloads or removes patch files. Push topic and
 * chat events arrive over EventBus and raise one shared dialog. currentTab holds the selection
 * across recreation, and needExitApp decides whether onDestroy ends the process.
 */
package com.norvoto.sale.starter.patch.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.bumptech.glide.Glide;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.Constant;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.database.GrdDBData;
import com.norvoto.sale.starter.patch.base.task.ITask;
import com.norvoto.sale.starter.patch.base.task.ITaskManager;
import com.norvoto.sale.starter.patch.base.task.ITaskStatusListener;
import com.norvoto.sale.starter.patch.base.task.TaskException;
import com.norvoto.sale.starter.patch.base.task.TaskManagerFactory;
import com.norvoto.sale.starter.patch.base.task.download.http.DolDownloadHttpTask;
import com.norvoto.sale.starter.patch.base.task.download.http.DownloadHttpTask;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.SPUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.ZhuGeUtil;
import com.norvoto.sale.starter.patch.base.util.prefser.Prefser;
import com.norvoto.sale.starter.patch.base.util.prefser.TypeToken;
import com.norvoto.sale.starter.patch.logic.IMainLogic;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.model.AndfixInfo;
import com.norvoto.sale.starter.patch.model.B2CUser;
import com.norvoto.sale.starter.patch.model.CheckUpdateInfo;
import com.norvoto.sale.starter.patch.model.msgevent.LogicMessageEvent;
import com.norvoto.sale.starter.patch.service.JPushService;
import com.norvoto.sale.starter.patch.ui.basic.BasicFragment;
import com.norvoto.sale.starter.patch.ui.basic.BasicTabActivity;
import com.norvoto.sale.starter.patch.ui.classification.acty.GoodsListActivity;
import com.norvoto.sale.starter.patch.ui.discover.DiscoveryActivity;
import com.norvoto.sale.starter.patch.ui.discover.NormalTopicDetailsActivity;
import com.norvoto.sale.starter.patch.ui.discover.SysMessageActivity;
import com.norvoto.sale.starter.patch.ui.home.HomeActivity;
import com.norvoto.sale.starter.patch.ui.home.bean.AppBaseConfig;
import com.norvoto.sale.starter.patch.ui.home.bean.HomeTabEvent;
import com.norvoto.sale.starter.patch.ui.home.bean.MainTabBean;
import com.norvoto.sale.starter.patch.ui.mine.MineActivity;
import com.norvoto.sale.starter.patch.ui.mine.order.acty.MyOrdersActivity;
import com.norvoto.sale.starter.patch.ui.partTime.PartTimeActivity;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.webview.UriLauncherActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 主功能Activity
 */
@SuppressLint("NewApi")
public class MainTabActivity extends BasicTabActivity implements
    TabHost.OnTabChangeListener, View.OnClickListener, Constant.SHAREDPRE {


    /**
     * Public and static, so it outlives this instance and is visible to any class; prepareIntent
     * assigns it from getTabHost(), and every tab switch here goes through it, so it must be set
     * before setCurrentTabByTag runs.
     */
    public static TabHost mTabHost;

    private static final String TAG = MainTabActivity.class.getSimpleName();

    /**
     * Tab tags shared by the TabHost specs, the MainTabBean functionIds and the holder map keys; a
     * server tab whose functionId matches none of them still gets a footer button, but no TabHost
     * content and no icon styling.
     */
    public static String TAB_HOME = "101";
    public static String TAB_DISCOVER = "102";
    public static String TAB_ORDER = "103";
    public static String TAB_MINE = "104";
    public static String TAB_PARTTIME = "106";

    /**
     * Container for the custom tab buttons; set by ButterKnife.bind in onCreate, so it is null
     * before that call.
     */
    @Bind(R.id.basic_tab_footer)
    LinearLayout mBasicTabFooter;

    /**
     * Footer entries in display order; setupMainTab rebuilds the footer from this list, which
     * getMianTab fills from the cache, the five defaults or the server reply.
     */
    private List<MainTabBean> mMainTabBeanList;
    private IUserLogic mUserLogic;
    private IMainLogic mainLogic;
    private MyDialog topicDialog;
    private TextView topicTipTv;
    private View viewLine;
    private String receviedCommTopicId;
    private String receviedMsgId;
    /**
     * Static, so these update values survive a new activity instance in the same process; the
     * update check sets them, and updateVersionFromDialog, apkDownloadPath and onActivityResult
     * read them to find the package file.
     */
    private static String newVersionName = null;
    private static String newAppName = null;
    private static String newApkUrl = null;
    private String downloadFilePath;
    private SPUtil userSP;
    private Prefser prefser;


    /**
     * Tag of the selected tab; changed by clicks, HomeTabEvent, sign-out and GO_B2C_HOME_PAGE,
     * restored from saved state, and reapplied in onResume.
     */
    private String currentTab = MainTabActivity.TAB_HOME;
    private Context context;
    private ITaskManager mTaskManager;
    private BasicFragment onActivityResultFragment;
    /**
     * Footer holders keyed by functionId; onClick and setSelectedTabState look tabs up here, so it
     * must mirror what setupMainTab added to the footer.
     */
    private Map<String, TabViewHolder> mTabViewHolders = new HashMap<String, TabViewHolder>();
    /**
     * Cleared by the password-change broadcast or by finishActivity(false); onDestroy kills the
     * process while it is true.
     */
    private boolean needExitApp = true;                    //是否需要退出app
    private boolean isFromRelationPage;
    /**
     * Filled in doUpdateApp from the package info and the stored lastVersionCode value.
     */
    private int lastVersionCode = 0;
    private int currentVersionCode = 0;
    private String currentVersionName = "";
    /**
     * True only after a check returns a usable .apk URL; cancelNeedUpdateDialog and each new check
     * result reset it.
     */
    private boolean needUpdate = false;
    private DolDownloadHttpTask dolDownloadHttpTask;
    private PopupWindow downloadPopwnd;
    private LinearLayout downloadLL;
    private View downloadView;

    /**
     * Request code shared by the installer launch and the login launch in onClick;
     * onActivityResult deletes the downloaded package whenever a result with this code comes back.
     */
    private final int RESULT_FOR_UDATE = 4;

    private TextView downloadProgressTv;

    private Intent homeIntent;
    private Intent discoverIntent;
    private Intent mineIntent;
    private Intent orderIntent;
    private Intent parttimeIntent;

    /**
     * Runs once in onCreate and is paired with unRegister in onDestroy; unregisterReceiver throws
     * for a receiver that is not registered, so the two calls must stay matched.
     */
    private void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.norvoto.sale.starter.mainreceiver.change.password");
        registerReceiver(receiver, filter);
    }

    private void unRegister() {
        unregisterReceiver(receiver);
    }

    /**
     * On the password-change action, opens the login screen with is_change_password set and clears
     * needExitApp, so destroying this activity afterwards does not kill the process.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String aciton = intent.getAction();
            if ("com.norvoto.sale.starter.mainreceiver.change.password".equals(aciton)) {
                KLog.d("JPush", "修改密码，强制退出，接收了广播");
                Intent loginIntent = new Intent(
                    "com.norvoto.sale.starter.action.LOGIN");
                loginIntent.putExtra("is_change_password", true);
                startActivity(loginIntent);
                //不需要退出app
                needExitApp = false;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_maintab);
        context = this;

        // Must follow setContentView, because mBasicTabFooter is looked up in that layout.
        ButterKnife.bind(this);

        UmengUpdateAgent.setUpdateCheckConfig(false);
        // 检测更新
        UmengUpdateAgent.update(this);
        // 设置否在有wifi的情况下才进行更新
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        // Enables the @Subscriber methods handleLogicEvent and onSetTag until onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        // Created before getMianTab, which reads and writes the cached tab list and base config
        // through it.
        prefser = new Prefser(getApplicationContext(), "appdata");

        // Restores the last persisted base config into FusionConfig so it is available before
        // getMianTab's server reply replaces it; with nothing stored, FusionConfig keeps what it
        // had.
        AppBaseConfig mybaseConfig = prefser.get("baseConfig", AppBaseConfig.class, null);
        if (mybaseConfig != null) {
            FusionConfig.getInstance().setAppBaseConfig(mybaseConfig);
        }

        // Must precede doUpdateApp, which reads lastVersionCode through the userSP created here.
        initData();

        initProgressView();

        // Sets mTabHost and registers the tab contents; setCurrentTabByTag, which getMianTab's
        // reply also reaches, depends on it.
        prepareIntent();

        // Fills mMainTabBeanList before setupMainTab inflates the footer from it.
        getMianTab();

        setupMainTab();

        register();

        // Opening from the relation page preselects the mine tab; onResume applies it through
        // setCurrentTabByTag.
        isFromRelationPage = getIntent().getBooleanExtra("isFromRelationPage",
            false);
        if (isFromRelationPage) {
            currentTab = TAB_MINE;
        }

        // 版本检测是否为第一次启动
        doUpdateApp();

        // The toshop extra opens the goods list on top of the tab shell.
        if (getIntent().getBooleanExtra("toshop", false)) {
            startActivity(new Intent(MainTabActivity.this, GoodsListActivity.class));
        }

        handExtAction(getIntent());
        Intent intent = new Intent(this, JPushService.class);
        startService(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the discover badge again on every resume; only a click on the discover tab hides
        // it.
        if (topicTipTv != null) {
            topicTipTv.setVisibility(View.VISIBLE);
        }
        // Marks this screen as in the foreground for the application; onPause clears the flag.
        B2CMainApplication.getInstance().setStayMainTab(true);

        // If a topic dialog is showing for the topic the user already clicked, it is closed, and
        // this resume skips the tab refresh and the patch check; otherwise the stored tab is
        // reapplied and a patch check starts.
        if (topicDialog != null && topicDialog.isShowing()
            && !StringUtil.isNullOrEmpty(getReceviedCommTopicId())
            && getReceviedCommTopicId().equals(
            B2CMainApplication.getInstance().getIsClickedTopicId())
            && topicDialog != null && topicDialog.isShowing()) {
            topicDialog.dismiss();
            topicDialog = null;
        } else {
            setCurrentTabByTag(currentTab);
            andFixCheck();
        }

    }

    /**
     * Creates the welcome preferences that hold lastVersionCode and the update-refusal record, and
     * initialises GrdDBData for the orgId of the current login result.
     */
    private void initData() {
        userSP = new SPUtil(this, "welcome");
        GrdDBData grddataIntance = GrdDBData.getInstance(getApplicationContext());
        grddataIntance.initData(FusionConfig.getInstance().getLoginResult().getOrgId());
    }

    /**
     * Prepares the full-screen download overlay without showing it; downloadLL starts invisible,
     * and the DOWNLOAD_APK_PROGRESS case reveals and moves it, with viewLine's width as its travel
     * range.
     */
    private void initProgressView() {
        downloadView = getLayoutInflater().inflate(
            R.layout.popview_app_download, null);
        downloadLL = (LinearLayout) downloadView.findViewById(R.id.ll_app_dl);
        downloadLL.setVisibility(View.INVISIBLE);

        downloadProgressTv = (TextView) downloadView.findViewById(R.id.tv_download_progress);

        viewLine = downloadView.findViewById(R.id.view_line);
        downloadPopwnd = new PopupWindow(downloadView, LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);

        downloadPopwnd.setBackgroundDrawable(getResources().getDrawable(
            R.drawable.bg_popview_mark));
        // Touches outside do not close the overlay; it closes at 100% progress or when the install
        // step starts.
        downloadPopwnd.setOutsideTouchable(false);
    }

    /**
     * Builds the tab list in two stages. It is first read from the prefser cache, or, when that is
     * absent or empty, taken from the five built-in tabs. Two server calls then refresh the base
     * config and the tab list. Both error callbacks do nothing, so the cached or default tabs stay
     * in use when the network fails.
     */
    private void getMianTab() {
        mMainTabBeanList = prefser.get("maintab",
            new TypeToken<List<MainTabBean>>() {
            }, null);
        if (mMainTabBeanList == null || mMainTabBeanList.isEmpty()) {
            mMainTabBeanList = new ArrayList<MainTabBean>();
            mMainTabBeanList
                .add(new MainTabBean(MainTabActivity.TAB_HOME, getString(R.string.home)));
            mMainTabBeanList.add(new MainTabBean(MainTabActivity.TAB_PARTTIME, getString(R.string.partTime)));
            mMainTabBeanList.add(new MainTabBean(TAB_DISCOVER, getString(R.string.find)));
            mMainTabBeanList.add(new MainTabBean(TAB_ORDER, getString(R.string.order)));
            mMainTabBeanList.add(new MainTabBean(TAB_MINE, getString(R.string.mine)));
        }

        mainLogic.getAppBaseConfig(new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                if (resp.getCode() == 200) {
                    if (resp.getData() != null) {
                        AppBaseConfig baseConfig = (AppBaseConfig) resp.getData();
                        if (baseConfig != null) {
                            // Carries the locally held currentIndex over, since the fetched config
                            // would otherwise bring its own value.
                            if (FusionConfig.getInstance().getAppBaseConfig() != null) {
                                baseConfig.setCurrentIndex(FusionConfig.getInstance()
                                    .getAppBaseConfig().getCurrentIndex());
                            }
                            // 缓存在内存中
                            FusionConfig.getInstance().setAppBaseConfig(baseConfig);
                            // 持久化到本地
                            prefser.put("baseConfig", baseConfig);

                            // Other EventBus subscribers learn of the new config through this
                            // post.
                            EventBus.getDefault().post(baseConfig);

                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, this);

        mainLogic.getMainTab(new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                if (resp.getData() != null
                    && resp.getCode() == 200) {
                    @SuppressWarnings("unchecked")
                    ListWrapper<MainTabBean> wrapper = ((ListWrapper<MainTabBean>) resp.getData());
                    // A non-empty reply replaces the cache; an empty one removes it, so the next
                    // start falls back to the five defaults while this session keeps its current
                    // tabs.
                    if (wrapper.mList != null && wrapper.mList.size() > 0) {
                        prefser.put("maintab", wrapper.mList,
                            new TypeToken<List<MainTabBean>>() {
                            });
                        for (MainTabBean bean : wrapper.mList) {
                            // Prefetches both icon states at 30 x 30 into Glide's cache using the
                            // application context, so the requests are not tied to this activity's
                            // lifecycle.
                            Glide.with(MainTabActivity.this.getApplicationContext()).load(bean.getImg()).downloadOnly(30, 30);
                            Glide.with(MainTabActivity.this.getApplicationContext()).load(bean.getSelectedImg()).downloadOnly(30, 30);
                        }

                        // setupMainTab discards the old holders and their styling, so currentTab
                        // is reselected right after the rebuild.
                        MainTabActivity.this.mMainTabBeanList = wrapper.mList;
                        setupMainTab();
                        setCurrentTabByTag(currentTab);
                    } else {
                        prefser.remove("maintab");
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, this);
    }

    /**
     * Registers the five tab contents under the TAB_* tags in a fixed set, whatever the server tab
     * list holds; footer buttons switch to them by tag.
     */
    private void prepareIntent() {
        homeIntent = new Intent(this, HomeActivity.class);
        discoverIntent = new Intent(this, DiscoveryActivity.class);
        orderIntent = new Intent(this, MyOrdersActivity.class);
        orderIntent.putExtra("fromhome", true);

        mineIntent = new Intent(this, MineActivity.class);
        parttimeIntent = new Intent(this, PartTimeActivity.class);

        mTabHost = getTabHost();

        mTabHost.addTab(buildTabSpec(TAB_HOME, R.string.home,
            R.drawable.ic_launcher, homeIntent));
        mTabHost.addTab(buildTabSpec(TAB_PARTTIME, R.string.partTime, R.drawable.ic_launcher, parttimeIntent));
        mTabHost.addTab(buildTabSpec(TAB_DISCOVER, R.string.find,
            R.drawable.ic_launcher, discoverIntent));
        mTabHost.addTab(buildTabSpec(TAB_ORDER, R.string.order,
            R.drawable.ic_launcher, orderIntent));
        mTabHost.addTab(buildTabSpec(TAB_MINE, R.string.mine,
            R.drawable.ic_launcher, mineIntent));

    }

    /**
     * Builds a spec with a text and icon indicator and the given activity intent as content; the
     * indicator belongs to the TabHost's own widget, which showTabWidget toggles, apart from the
     * footer built by setupMainTab.
     */
    private TabHost.TabSpec buildTabSpec(String tag, int resLabel,
                                         int resIcon, final Intent content) {
        return mTabHost
            .newTabSpec(tag)
            .setIndicator(getString(resLabel),
                getResources().getDrawable(resIcon)).setContent(content);
    }

    /**
     * Rebuilds the footer from scratch. Old views and holders are dropped, then one hometab_item
     * per bean is inflated with zero width and weight 1, so all items share the width equally.
     * Each tab_layout is tagged with its functionId and routed to onClick, and the discover item's
     * badge becomes topicTipTv and is shown. Holders are keyed by functionId + "", so a null id
     * becomes the key "null". Two beans with the same id both appear, but only the last stays in
     * the map.
     */
    private void setupMainTab() {
        mBasicTabFooter.removeAllViews();
        mTabViewHolders.clear();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            0, LayoutParams.MATCH_PARENT, 1);
        LayoutInflater mInflater = LayoutInflater.from(this);
        for (MainTabBean bean : mMainTabBeanList) {
            View tabview = mInflater.inflate(R.layout.hometab_item, null);
            TabViewHolder holder = new TabViewHolder(tabview);
            if (TAB_DISCOVER.equals(bean.getFunctionId())) {
                topicTipTv = holder.mTabBadge;
                topicTipTv.setVisibility(View.VISIBLE);
            }
            holder.mMainTabBean = bean;
            holder.mTabLayout.setTag(bean.getFunctionId());
            holder.mTabLayout.setOnClickListener(this);
            mTabViewHolders.put(bean.getFunctionId() + "", holder);

            mBasicTabFooter.addView(tabview, params);
        }
    }

    /**
     * Switches the TabHost content and restyles the footer with the same tag so the two stay in
     * step; callers assign currentTab themselves when the choice should persist.
     */
    public void setCurrentTabByTag(String tab) {
        mTabHost.setCurrentTabByTag(tab);
        setSelectedTabState(tab);
    }

    /**
     * Restyles every holder. Each title is reset; the tab whose functionId equals tab gets the
     * bg_titleBar colour and its selected icon, and the rest get bottom_tab_color_n and their
     * normal icon. An icon is loaded from the bean's URL through ImageUtil, with the bundled
     * drawable passed along, or set from the drawable alone when the URL is empty. A functionId
     * outside the five TAB_* values keeps whatever icon it had. With no holders, nothing changes.
     */
    private void setSelectedTabState(String tab) {
        if (mTabViewHolders != null && mTabViewHolders.size() > 0) {
            for (TabViewHolder holder : mTabViewHolders.values()) {
                MainTabBean bean = holder.mMainTabBean;
                holder.mTabTxt.setText(bean.getTitle());
                if (tab.equals(bean.getFunctionId())) {
                    holder.mTabTxt.setTextColor(getResources().getColor(R.color.bg_titleBar));
                    if (TAB_HOME.equals(bean.getFunctionId())) {
                        if (StringUtil.isEmpty(bean.getSelectedImg()))
                            holder.mTabImg.setImageResource(R.drawable.icon_tab_home_press);
                        else ImageUtil.simpledisplayImage(this, holder.mTabImg, bean.getSelectedImg(), R.drawable.icon_tab_home_press);
                    }
                    if (TAB_DISCOVER.equals(bean.getFunctionId())) {
                        if (StringUtil.isEmpty(bean.getSelectedImg()))
                            holder.mTabImg.setImageResource(R.drawable.icon_tab_discover_press);
                        else
                            ImageUtil.simpledisplayImage(this, holder.mTabImg, bean.getSelectedImg(), R.drawable.icon_tab_discover_press);
                    }
                    if (TAB_ORDER.equals(bean.getFunctionId())) {
                        if (StringUtil.isEmpty(bean.getSelectedImg()))
                            holder.mTabImg.setImageResource(R.drawable.icon_tab_order_press);
                        else ImageUtil.simpledisplayImage(this, holder.mTabImg, bean.getSelectedImg(), R.drawable.icon_tab_order_press);
                    }
                    if (TAB_MINE.equals(bean.getFunctionId())) {
                        if (StringUtil.isEmpty(bean.getSelectedImg()))
                            holder.mTabImg.setImageResource(R.drawable.icon_tab_mine_press);
                        else ImageUtil.simpledisplayImage(this, holder.mTabImg, bean.getSelectedImg(), R.drawable.icon_tab_mine_press);
                    }
                    if (TAB_PARTTIME.equals(bean.getFunctionId())) {
                        if (StringUtil.isEmpty(bean.getSelectedImg()))
                            holder.mTabImg.setImageResource(R.drawable.icon_tab_market_press);
                        else
                            ImageUtil.simpledisplayImage(this, holder.mTabImg, bean.getSelectedImg(), R.drawable.icon_tab_market_press);
                    }
                } else {
                    holder.mTabTxt.setTextColor(getResources().getColor(R.color.bottom_tab_color_n));
                    if (TAB_HOME.equals(bean.getFunctionId())) {
                        if (StringUtil.isEmpty(bean.getImg()))
                            holder.mTabImg.setImageResource(R.drawable.icon_tab_home_normal);
                        else ImageUtil.simpledisplayImage(this, holder.mTabImg, bean.getImg(), R.drawable.icon_tab_home_normal);
                    }
                    if (TAB_DISCOVER.equals(bean.getFunctionId())) {
                        if (StringUtil.isEmpty(bean.getImg()))
                            holder.mTabImg.setImageResource(R.drawable.icon_tab_discover_normal);
                        else ImageUtil.simpledisplayImage(this, holder.mTabImg, bean.getImg(), R.drawable.icon_tab_discover_normal);
                    }
                    if (TAB_ORDER.equals(bean.getFunctionId())) {
                        if (StringUtil.isEmpty(bean.getImg()))
                            holder.mTabImg.setImageResource(R.drawable.icon_tab_order_normal);
                        else ImageUtil.simpledisplayImage(this, holder.mTabImg, bean.getImg(), R.drawable.icon_tab_order_normal);

                    }
                    if (TAB_MINE.equals(bean.getFunctionId())) {
                        if (StringUtil.isEmpty(bean.getImg()))
                            holder.mTabImg.setImageResource(R.drawable.icon_tab_mine_normal);
                        else ImageUtil.simpledisplayImage(this, holder.mTabImg, bean.getImg(), R.drawable.icon_tab_mine_normal);

                    }
                    if (TAB_PARTTIME.equals(bean.getFunctionId())) {
                        if (StringUtil.isEmpty(bean.getImg()))
                            holder.mTabImg.setImageResource(R.drawable.icon_tab_market_normal);
                        else ImageUtil.simpledisplayImage(this, holder.mTabImg, bean.getImg(), R.drawable.icon_tab_market_normal);
                    }
                }
            }

        }
    }

    /**
     * Handles footer taps only. Every tap is reported to analytics first, even on the tab already
     * shown; switching happens only when the tag differs from currentTab.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_layout: {
                String t = (String) v.getTag();
                final TabViewHolder holder = mTabViewHolders.get(t);
                // Apart from the MobclickAgent event, every tab except home also reports
                // ZhuGeUtil.leaveHome with its label.
                if (TAB_HOME.equals(t)) {
                    MobclickAgent.onEvent(this,
                        "tabbar_homepage");
                } else if (TAB_DISCOVER.equals(t)) {
                    ZhuGeUtil.leaveHome("发现");
                    MobclickAgent.onEvent(this,
                        "tabbar_crazy");
                } else if (TAB_ORDER.equals(t)) {
                    ZhuGeUtil.leaveHome("订单");
                    MobclickAgent.onEvent(this,
                        "tabbar_order");
                } else if (TAB_MINE.equals(t)) {
                    ZhuGeUtil.leaveHome("我的");
                    MobclickAgent.onEvent(this,
                        "tabbar_my");
                } else if (TAB_PARTTIME.equals(t)) {
                    ZhuGeUtil.leaveHome("挣钱");
                    MobclickAgent.onEvent(this,
                        "tabbar_parttime");
                }
                // A bean with a functionUrl opens that page in MyWebViewActivity instead of
                // switching, so currentTab and the footer stay as they were.
                if (!currentTab.equals(t)) {
                    if (StringUtil.isEmpty(holder.mMainTabBean.getFunctionUrl())) {
                        // The order and part-time tabs need a logged-in user; without one, the
                        // login screen opens for result and the break leaves the switch, so the
                        // tab does not change.
                        if (holder.mMainTabBean.getFunctionId().equals(TAB_ORDER) || holder.mMainTabBean.getFunctionId().equals(TAB_PARTTIME)) {
                            if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
                                Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
                                startActivityForResult(loginIntent, RESULT_FOR_UDATE);
                                break;
                            }
                        }
                        currentTab = t;
                        setCurrentTabByTag(currentTab);
                        // Opening discover hides its badge until the next onResume shows it again.
                        if (holder.mMainTabBean.getFunctionId().equals(TAB_DISCOVER) && topicTipTv != null) {
                            topicTipTv.setVisibility(View.GONE);
                        }
                    } else {
                        MyWebViewActivity
                            .start(this, holder.mMainTabBean.getTitle(),
                                holder.mMainTabBean
                                    .getFunctionUrl());
                    }

                }
            }
            break;
            default:
                break;
        }
    }


    /**
     * Looks up the two logic interfaces that getMianTab, andFixCheck and doUpdateApp call into.
     */
    @Override
    protected void initLogics() {
        super.initLogics();
        mainLogic = getLogicByInterfaceClass(IMainLogic.class);
        mUserLogic = getLogicByInterfaceClass(IUserLogic.class);
    }

    /**
     * Receives the messages posted by the download listeners and the logic layer and updates the
     * screen for each.
     */
    @Override
    protected void handleStateMessage(Message msg) {
        switch (msg.what) {
            // 用户信息
            case FusionMessageType.Welcome.GET_USER_INFO_SUCCESSED: {
                B2CUser user = (B2CUser) msg.obj;
                if (user != null) {
                    B2CMainApplication.getInstance().setSavedProfile(user);
                }
            }
            break;

            // 下载进度
            case FusionMessageType.Welcome.DOWNLOAD_APK_PROGRESS:
                // The first progress message shows the overlay centred over the tab content; later
                // ones only update it.
                if (downloadPopwnd != null && !downloadPopwnd.isShowing()) {
                    downloadPopwnd.showAtLocation(getTabHost().getTabContentView(),
                        Gravity.CENTER, 0, 0);
                    downloadLL.setVisibility(View.VISIBLE);
                }

                // The label slides along viewLine by the line width times d; for progress "50" the
                // text reads "50%", and with a 600 px line and d = 0.5 the label moves 300 px.
                float totalDistance = viewLine.getWidth();
                if (msg.obj != null && msg.obj instanceof String) {
                    String progress = (String) msg.obj;
                    String percent = progress + "%";
                    // 输出类型为 double 类型
                    double d = Main.getPercentageNum(percent);
                    float currentDistance = (float) (totalDistance * d);
                    downloadProgressTv.setText(percent);
                    downloadLL.setTranslationX(currentDistance);
                    // progress is built with String.valueOf of an int in the listener, so parsing
                    // it back succeeds; at exactly 100 the overlay closes.
                    int pro = Integer.parseInt(progress);
                    if (100 == pro) {
                        if (downloadPopwnd != null && downloadPopwnd.isShowing()) {
                            downloadPopwnd.dismiss();
                        }
                    }
                }
                break;

            // 下载成功
            case FusionMessageType.Welcome.DOWNLOAD_APK_SUCCESSED:
                // msg.obj is the stored package path; a missing file is reported the same way as a
                // failed download.
                String result = (String) msg.obj;
                File file = new File(result);
                if (file.exists()) {
                    // 文件下载完成，安装文件
                    if (downloadPopwnd != null && downloadPopwnd.isShowing()) {
                        downloadPopwnd.dismiss();
                    }

                    // The installer runs as another app and must be able to read the package.
                    file.setReadable(true, false);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(
                        Uri.fromFile(file),
                        "application/vnd.android.package-archive");
                    // Started with RESULT_FOR_UDATE so that onActivityResult deletes the package
                    // once the installer returns.
                    startActivityForResult(intent, RESULT_FOR_UDATE);
                } else {
                    CustomToast.showToast(context, "文件下载失败，请重新更新");
                }
                break;
            // 下载失败
            case FusionMessageType.Welcome.DOWNLOAD_APK_FAILED:
                CustomToast.showToast(context, "文件下载失败，请重新更新");
                break;

            // 版本更新检测结果
            case FusionMessageType.Welcome.CHECK_APK_UPDATE_SUCCESSED: {
                // Each result first resets needUpdate. It becomes true only for code "2" with a
                // URL ending in .apk, which also fixes the file name as 8dol_ plus the version
                // name; version 3.2, for example, gives 8dol_3.2.apk. A positive is_force selects
                // the forced dialog.
                CheckUpdateInfo checkUpdateInfo = (CheckUpdateInfo) msg.obj;
                needUpdate = false;
                if (checkUpdateInfo != null
                    && "2".equals(checkUpdateInfo.getCode())) {
                    newApkUrl = checkUpdateInfo.getApk_url();
                    if (!StringUtil.isNullOrEmpty(newApkUrl)
                        && newApkUrl.endsWith(".apk")) {
                        newVersionName = checkUpdateInfo.getVersion_name();
                        newAppName = "8dol_" + newVersionName + ".apk";
                        needUpdate = true;
                    }
                }
                if (needUpdate) {
                    if (checkUpdateInfo.getIs_force() > 0) {
                        noticeUpdateVersion(true, newVersionName);
                    } else {
                        noticeUpdateVersion(false, newVersionName);
                    }
                }
            }
            break;

            // 退出登录
            case FusionMessageType.Welcome.GO_B2C_HOME_PAGE:
                // Sets both the stored and the shown tab to home.
                currentTab = TAB_HOME;
                setCurrentTabByTag(TAB_HOME);
                break;
            default:
                break;

        }
    }

    /**
     * A forced update shows a single-button dialog that starts the download and offers no refusal.
     * An optional update first checks the stored refusal, kept as version@true. For example,
     * "3.2@true" with newVersionName "3.2" suppresses the dialog, while "3.1@true", or a value
     * that does not split into exactly two parts on @, lets it show. The parameter shadows the
     * static field of the same name.
     */
    public void noticeUpdateVersion(boolean isForce, final String newVersionName) {
        if (isForce) {
            final MyDialog myDialog = new MyDialog(this, "发现新版本，是否更新", "更新", false, false);
            myDialog.setOnClickListenerNormal(R.id.dm_btn_single, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.cancel();
                    updateVersionFromDialog();
                }
            });
            myDialog.show();
        } else {
            String sharedInfo = userSP.load("update_refused_info", null);
            String localRefusedVersion = null;
            String localRefusedChoose = null;
            // 此版本之前已被拒绝过更新，则不再弹窗
            boolean notShowVersionDialog = false;
            if (!StringUtil.isNullOrEmpty(sharedInfo)
                && sharedInfo.contains("@")) {
                String[] strs = sharedInfo.split("@");
                if (strs != null && strs.length == 2) {
                    localRefusedVersion = strs[0];
                    localRefusedChoose = strs[1];
                }
            }
            if (!StringUtil.isNullOrEmpty(localRefusedVersion)
                && !StringUtil.isNullOrEmpty(localRefusedChoose)
                && newVersionName.equals(localRefusedVersion)
                && "true".equals(localRefusedChoose)) {
                notShowVersionDialog = true;
            }
            if (!notShowVersionDialog) {
                final MyDialog myDialog = new MyDialog(this, "发现新版本，是否更新", "暂不更新", "更新", false, false);
                // 暂不更新
                myDialog.setOnClickListenerNormal(R.id.dm_btn_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.cancel();
                        cancelNeedUpdateDialog();
                        // Overwrites any earlier record, so only the most recently refused version
                        // is remembered.
                        userSP.save("update_refused_info", newVersionName + "@" + "true");
                    }
                });

                // 更新
                myDialog.setOnClickListenerNormal(R.id.dm_btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.cancel();
                        updateVersionFromDialog();
                    }
                });
                myDialog.setButtonTextColor(R.id.dm_btn_ok,
                    getResources().getColor(R.color.gray_dark)); // 自定义颜色
                myDialog.show();
            }

        }
    }

    /**
     * Starts the package download only when the values from the update check are complete;
     * otherwise it just clears needUpdate.
     */
    private void updateVersionFromDialog() {
        if (!TextUtils.isEmpty(newAppName)
            && !TextUtils.isEmpty(newApkUrl)
            && newApkUrl.endsWith(".apk")) {
            apkDownloadPath(newApkUrl);
        } else {
            cancelNeedUpdateDialog();
        }
    }

    /**
     * @param downloadURL
     * @return 已下载的安装包路径，开始下载时返回 null
     * @Title: apkDownloadPath
     * @Description: 下载安装包
     */
    private String apkDownloadPath(final String downloadURL) {
        // 如果有SD卡，将文件放在SD卡上
        File file;
        // External storage when mounted, otherwise the app cache; onActivityResult repeats this
        // choice to find the same file for deletion, so both places must stay in step.
        File baseDir;
        if (Environment.getExternalStorageState().equals(
            Environment.MEDIA_MOUNTED)) {
            baseDir = Environment.getExternalStorageDirectory();
        } else {
            baseDir = getCacheDir();
        }
        file = new File(baseDir, newAppName);
        // newAppName includes the server's version name; isInsideDir compares canonical paths, so
        // a name whose .. segments lead out of baseDir ends the update here.
        if (!isInsideDir(baseDir, file)) {
            cancelNeedUpdateDialog();
            return null;
        }
        // ~~~~~ 初始化任务管理器
        TaskManagerFactory.init(this);
        mTaskManager = TaskManagerFactory.getTaskManager();
        // ~~~~~~~~~~~~~~~~下载App
        if (file.exists()) {
            CustomToast.showToast(context, "安装包已下载成功");
            Message msg = new Message();
            msg.what = FusionMessageType.Welcome.DOWNLOAD_APK_SUCCESSED;
            msg.obj = file.getAbsolutePath();
            getHandler().sendMessage(msg);
            return file.getAbsolutePath();
        } else {
            setDownloadFilePath(file.getAbsolutePath());

            // Store dir and store path are both set to the full file path.
            DolDownloadHttpTask downloadTask = new DolDownloadHttpTask();
            downloadTask.setIsPost(false);
            downloadTask.setStoreDir(file.getAbsolutePath());
            downloadTask.setStorePath(file.getAbsolutePath());
            downloadTask.setDownloadUrl(downloadURL);
            // Captured for the listener, which reads the percentage from this task rather than
            // from the callback argument.
            final DolDownloadHttpTask tempTask = downloadTask;
            this.setDolDownloadHttpTask(downloadTask);

            // ~~~Listener监听
            ITaskStatusListener mTaskStatusListener = new ITaskStatusListener() {
                @Override
                public void onChangeStatus(final ITask loadTask) {
                    // Status 2 forwards the percentage; 5 deletes the task and forwards the stored
                    // path; 7 deletes the task and reports failure; other states are only logged.
                    if (loadTask instanceof DownloadHttpTask) {
                        switch (loadTask.getStatus()) {
                            case 0:
                                // 新任务
                                KLog.i(TAG, "[DOWNLOAD]NEW TASK");
                                break;
                            case 1:
                                // 执行中
                                KLog.i(TAG, "[DOWNLOAD]TASK IS RUNNING");
                                break;
                            case 2:
                                // 下载进度
                                KLog.i(TAG, "[DOWNLOAD]RETURN TASK PROCESS");
                                Message progressMsg = new Message();
                                progressMsg.what = FusionMessageType.Welcome.DOWNLOAD_APK_PROGRESS;
                                int progressPercent = tempTask.getPercent();
                                String percent = String
                                    .valueOf(progressPercent);
                                progressMsg.obj = percent;
                                getHandler().sendMessage(progressMsg);

                                break;
                            case 3:
                                // 停止
                                KLog.i(TAG, "[DOWNLOAD]TASK IS STOPED");
                                break;
                            case 4:
                                // 删除
                                KLog.i(TAG, "[DOWNLOAD]TASK IS DELETED");
                                break;
                            case 5:
                                // 下载完成
                                KLog.i(TAG, "[DOWNLOAD]TASK IS FINISHED");
                                DownloadHttpTask dlHttpTask = (DownloadHttpTask) loadTask;
                                String filepath = dlHttpTask.getStorePath();
                                try {
                                    mTaskManager.deleteTask(loadTask.getId());
                                } catch (TaskException e) {
                                    KLog.w(TAG, "[FINISHED]TASK  DELETED IS FAILED");
                                }
                                if (!StringUtil.isNullOrEmpty(filepath)) {
                                    Message msg = new Message();
                                    msg.what = FusionMessageType.Welcome.DOWNLOAD_APK_SUCCESSED;
                                    msg.obj = filepath;
                                    getHandler().sendMessage(msg);
                                }
                                KLog.d(TAG, "StorePath0: " + filepath);
                                break;
                            case 6:
                                // 等待
                                KLog.i(TAG, "[DOWNLOAD]TASK IS WAITING");
                                break;
                            case 7:
                                // 异常
                                KLog.i(TAG, "[DOWNLOAD]TASK MET ERROR");
                                try {
                                    mTaskManager.deleteTask(loadTask.getId());
                                } catch (TaskException e) {
                                    KLog.w(TAG, "[FINISHED]TASK  DELETED IS FAILED");
                                }
                                getHandler().sendEmptyMessage(FusionMessageType.Welcome.DOWNLOAD_APK_FAILED);

                                break;
                            default:
                                break;
                        }
                    }
                }

            };
            // ~~~Listener监听
            downloadTask.addOwnerStatusListener(mTaskStatusListener);

            downloadTask.setBackground(true);
            // Error code 6 marks a task that is already registered; it is then reused. With status
            // 5, its file is sent to the install step and its path returned. Otherwise the
            // listener is attached to it, so its progress still reaches this screen.
            try {
                mTaskManager.createTask(downloadTask);
                mTaskManager.startTask(downloadTask.getId());
            } catch (TaskException e) {
                KLog.i(TAG, "[DOWNLOAD]TASK exists, NAME:");
                // 任务已存在
                if (6 == e.getCode()) {
                    DolDownloadHttpTask downloadTask1 = (DolDownloadHttpTask) mTaskManager
                        .findTaskById(downloadTask.getId());
                    if (5 == downloadTask1.getStatus()) {
                        String filepath = downloadTask1.getStorePath();
                        KLog.d(TAG, "StorePath1: " + filepath);
                        if (!StringUtil.isNullOrEmpty(filepath)) {
                            Message msg = new Message();
                            msg.what = FusionMessageType.Welcome.DOWNLOAD_APK_SUCCESSED;
                            msg.obj = filepath;
                            getHandler().sendMessage(msg);
                        }
                        return downloadTask1.getStorePath();
                    } else {
                        downloadTask1.addOwnerStatusListener(mTaskStatusListener);
                    }
                } else {
                    KLog.e(TAG, e.getMessage(), e);
                }

            }
        }
        // null means a download was started or picked up again and has not finished yet.
        return null;

    }

    //云修复：检查是否有补丁包
    private void andFixCheck() {
        // Asks the server for patch status on each full resume. Type 1 downloads the named patch
        // file, type 2 removes all installed patches, and any other type does nothing. Network
        // errors are ignored.
        mUserLogic.andFixCheck(new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                if (resp.getCode() == 200 && resp != null && resp.getData() != null) {
                    AndfixInfo andfixInfo = (AndfixInfo) resp.getData();
                    if (andfixInfo.getType() == 1) { //有修复更新  下载修复包   然后安装
                        downloadApatch(andfixInfo.getUrl(),andfixInfo.getFileName());
                    } else if (andfixInfo.getType() == 2) { //无须修复更新   删除所有补丁文件
                        B2CMainApplication.getInstance().mPatchManager.removeAllPatch();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, null);
    }

    /**
     * Downloads a patch into the app's files directory and hands it to mPatchManager.addPatch when
     * the task finishes. Returns "" for an empty URL or for a name that resolves outside that
     * directory. Returns the path when the file already exists, without calling addPatch, and null
     * once a download has started. A TaskException from createTask or startTask is only logged.
     */
    private String downloadApatch(final String downloadURL, String fileName) {
        if (StringUtil.isNullOrEmpty(downloadURL)) {
            return "";
        }
        File filesDir = getApplicationContext().getFilesDir();
        File file = new File(filesDir.getAbsolutePath(), fileName);
        if (!isInsideDir(filesDir, file)) {
            return "";
        }
        // ~~~~~ 初始化任务管理器
        TaskManagerFactory.init(this);
        mTaskManager = TaskManagerFactory.getTaskManager();
        // ~~~~~~~~~~~~~~~~下载补丁包
        if (file.exists()) {
            return file.getAbsolutePath();
        } else {
            setDownloadFilePath(file.getAbsolutePath());

            DolDownloadHttpTask downloadTask = new DolDownloadHttpTask();
            downloadTask.setIsPost(false);
            downloadTask.setStoreDir(file.getAbsolutePath());
            downloadTask.setStorePath(file.getAbsolutePath());
            downloadTask.setDownloadUrl(downloadURL);
            this.setDolDownloadHttpTask(downloadTask);

            // ~~~Listener监听
            ITaskStatusListener mTaskStatusListener = new ITaskStatusListener() {
                @Override
                public void onChangeStatus(final ITask loadTask) {
                    if (loadTask instanceof DownloadHttpTask) {
                        switch (loadTask.getStatus()) {
                            case 0:
                                // 新任务
                                KLog.i(TAG, "[ANDFIX]NEW TASK");
                                break;
                            case 1:
                                // 执行中
                                KLog.i(TAG, "[ANDFIX]TASK IS RUNNING");
                                break;
                            case 2:
                                // 下载进度
                                KLog.i(TAG, "[ANDFIX]RETURN TASK PROCESS");
                                break;
                            case 3:
                                // 停止
                                KLog.i(TAG, "[DOWNLOAD]TASK IS STOPED");
                                break;
                            case 4:
                                // 删除
                                KLog.i(TAG, "[ANDFIX]TASK IS DELETED");
                                break;
                            case 5:
                                // 下载完成
                                KLog.i(TAG, "[ANDFIX]TASK IS FINISHED");
                                DownloadHttpTask dlHttpTask = (DownloadHttpTask) loadTask;
                                String filepath = dlHttpTask.getStorePath();
                                try {
                                    mTaskManager.deleteTask(loadTask.getId());
                                } catch (TaskException e) {
                                    KLog.w(TAG, "[ANDFIX]TASK  DELETED IS FAILED");
                                }
                                // A failed load is printed, and the downloaded file stays where it
                                // is.
                                if (!StringUtil.isNullOrEmpty(filepath)) {
                                    try {
                                        B2CMainApplication.getInstance().mPatchManager.addPatch(filepath);
                                        KLog.w(TAG, "[ANDFIX]Apatch file load success!");
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                KLog.d(TAG, "StorePath0: " + filepath);
                                break;
                            case 6:
                                // 等待
                                KLog.i(TAG, "[ANDFIX]TASK IS WAITING");
                                break;
                            case 7:
                                // 异常
                                KLog.i(TAG, "[ANDFIX]TASK MET ERROR");
                                try {
                                    mTaskManager.deleteTask(loadTask.getId());
                                } catch (TaskException e) {
                                    KLog.w(TAG, "[FINISHED]TASK  DELETED IS FAILED");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }

            };
            // ~~~Listener监听
            downloadTask.addOwnerStatusListener(mTaskStatusListener);

            downloadTask.setBackground(true);
            try {
                mTaskManager.createTask(downloadTask);
                mTaskManager.startTask(downloadTask.getId());
            } catch (TaskException e) {
                KLog.i(TAG, "[DOWNLOAD]TASK exists, NAME:");
            }
        }
        return null;

    }

    /**
     * Only clears needUpdate.
     */
    private void cancelNeedUpdateDialog() {
        needUpdate = false;
    }

    /**
     * True when file's canonical path lies under dir's canonical path. The separator is appended
     * first so that a sibling sharing the prefix fails: with dir /data/files, /data/files2/x is
     * rejected while /data/files/x passes, and dir itself also fails. Canonical resolution follows
     * .. segments, and any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Handles two push events that share topicDialog: a topic comment, which can open
     * NormalTopicDetailsActivity, and a chat message, which can open SysMessageActivity. When the
     * id equals the one the user last clicked and a dialog is showing, that dialog is closed.
     * Otherwise a dialog is built only when none exists, so a second event arriving while one is
     * open just records its id.
     */
    @Subscriber
    public void handleLogicEvent(LogicMessageEvent mEvent) {
        if (mEvent != null && mEvent.isTopicCommSuccessed()
            && !StringUtil.isNullOrEmpty(mEvent.getTopicCommSuccessedId())) {
            final String topicId = mEvent.getTopicCommSuccessedId();
            setReceviedCommTopicId(topicId);
            String topicSelfCommNotice = mEvent
                .getTopicCommSuccessedAlert();
            if (!StringUtil.isNullOrEmpty(topicId)) {
                if (!StringUtil.isNullOrEmpty(getReceviedCommTopicId())
                    && getReceviedCommTopicId().equals(
                    B2CMainApplication.getInstance().getIsClickedTopicId())
                    && topicDialog != null && topicDialog.isShowing()) {
                    topicDialog.dismiss();
                    topicDialog = null;
                } else {
                    String notice;
                    if (StringUtil.isNullOrEmpty(topicSelfCommNotice)) {
                        notice = getString(R.string.tv_topic_self_comm);
                    } else {
                        notice = topicSelfCommNotice;
                    }
                    // A dialog that is already open, even one from the chat branch, is kept as it
                    // is.
                    if (topicDialog == null) {
                        topicDialog = new MyDialog(this, getString(R.string.prompt), notice,
                            getString(R.string.tv_topic_notice_stay),
                            getString(R.string.tv_topic_notice_see), true);
                        // 取消
                        topicDialog.setOnClickListener(R.id.dm_btn_cancel,
                            new View.OnClickListener() {
                                // Both buttons store the id as clicked, and the dismiss listener
                                // clears topicDialog so the next event can build a new dialog.
                                @Override
                                public void onClick(View v) {
                                    // 记录自己点击的话题_ID，当存在话题_ID时，如果再次接受到push消息且上次点击的话题ID和此次一样，则不弹窗
                                    B2CMainApplication.getInstance()
                                        .setIsClickedTopicId(topicId);
                                    Intent intent = new Intent(
                                        MainTabActivity.this,
                                        NormalTopicDetailsActivity.class);
                                    Bundle data = new Bundle();
                                    // The topic id travels as the topicId extra.
                                    intent.putExtra("topicId",
                                        topicId);
                                    intent.putExtras(data);
                                    startActivity(intent);
                                    topicDialog.cancel();
                                }
                            });
                        // 确定按钮
                        topicDialog.setOnClickListener(R.id.dm_btn_ok,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 记录自己点击的话题_ID，当存在话题_ID时，如果再次接受到push消息且上次点击的话题ID和此次一样，则不弹窗
                                    B2CMainApplication.getInstance()
                                        .setIsClickedTopicId(topicId);
                                    topicDialog.cancel();
                                }
                            });
                        topicDialog
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {

                                @Override
                                public void onDismiss(DialogInterface arg0) {
                                    topicDialog = null;
                                }
                            });
                        topicDialog.setButtonTextColor(R.id.dm_btn_ok, getResources().getColor(R.color.gray_dark)); // 自定义颜色
                        topicDialog.show();
                    }

                }
            }
        } else if (mEvent != null && mEvent.isTopicChatmSuccessed()
            && !StringUtil.isNullOrEmpty(mEvent.getTopicMsgId())) { // 私聊

            final String msgId = mEvent.getTopicMsgId();
            setReceviedMsgId(msgId);
            String topicSelfCommNotice = mEvent.getTopicCommSuccessedAlert();
            if (!StringUtil.isNullOrEmpty(msgId)) {
                if (!StringUtil.isNullOrEmpty(getReceviedMsgId())
                    && getReceviedMsgId().equals(
                    B2CMainApplication.getInstance().getIsClickedMsgId())
                    && topicDialog != null && topicDialog.isShowing()) {
                    topicDialog.dismiss();
                    topicDialog = null;
                } else {
                    String chatNotice;
                    if (StringUtil.isNullOrEmpty(topicSelfCommNotice)) {
                        chatNotice = getString(R.string.tv_topic_self_chat);
                    } else {
                        chatNotice = topicSelfCommNotice;
                    }
                    if (topicDialog == null) {
                        topicDialog = new MyDialog(this, getString(R.string.prompt), chatNotice,
                            getString(R.string.tv_topic_notice_stay),
                            getString(R.string.tv_topic_notice_see), true);
                        // 取消
                        topicDialog.setOnClickListener(R.id.dm_btn_cancel,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    B2CMainApplication.getInstance()
                                        .setIsClickedMsgId(msgId);
                                    Intent intent = new Intent(
                                        MainTabActivity.this,
                                        SysMessageActivity.class);
                                    Bundle data = new Bundle();
                                    intent.putExtras(data);
                                    startActivity(intent);
                                    topicDialog.cancel();
                                }
                            });
                        // 确定按钮
                        topicDialog.setOnClickListener(R.id.dm_btn_ok,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    B2CMainApplication.getInstance()
                                        .setIsClickedMsgId(msgId);
                                    topicDialog.cancel();
                                }
                            });
                        topicDialog
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {

                                @Override
                                public void onDismiss(DialogInterface arg0) {
                                    topicDialog = null;
                                }
                            });
                        topicDialog.setButtonTextColor(R.id.dm_btn_ok, getResources().getColor(R.color.gray_dark)); // 自定义颜色
                        topicDialog.show();
                    }

                }
            }
        }
    }

    /**
     * Unregisters EventBus and the receiver, then ends the whole process with System.exit(0)
     * unless needExitApp was cleared.
     */
    @Override
    protected void onDestroy() {
        KLog.d("dol", "MainTabActivity  onDestroy ---------------------");
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unRegister();
        if (needExitApp) {
            System.exit(0);
        } else {
            // needExitApp is false in this branch, so this sets it back to true for any later
            // destroy.
            this.needExitApp = needExitApp ? false : true;
        }
    }

    @Override
    public void onTabChanged(String tabId) {

    }

    /**
     * Toggles the TabHost's own tab widget, not the custom footer.
     */
    public void showTabWidget(boolean flag) {
        if (flag) {
            mTabHost.getTabWidget().setVisibility(View.VISIBLE);
        } else {
            mTabHost.getTabWidget().setVisibility(View.GONE);
        }
    }

    /**
     * 得到当前选项卡的下标
     *
     * @return 下标值
     */
    public int currTabIndex() {
        // Follows the order in which prepareIntent added the tabs: home 0, part-time 1, discover
        // 2, order 3, mine 4.
        return mTabHost.getCurrentTab();
    }

    public void setOnActivityResultFragment(BasicFragment onActivityResultFragment) {
        this.onActivityResultFragment = onActivityResultFragment;
    }


    /**
     * Clears stored user data through the application and returns to the home tab.
     */
    public void signOut() {
        B2CMainApplication.getInstance().signOutRemoveUserInfo();
        currentTab = TAB_HOME;
        setCurrentTabByTag(currentTab);
    }

    private long clickTime = 0;

    /**
     * 退出程序
     */
    public void exit() {
        // A press more than 2000 ms after the previous one only shows the hint and records the
        // time; a second press within 2000 ms finishes the activity. clickTime starts at 0, so the
        // first press always shows the hint. Presses at 10000 and 11500 ms finish the activity,
        // while presses at 10000 and 12500 ms only show the hint again.
        if ((System.currentTimeMillis() - clickTime) > 2000) {
            try {
                CustomToast.showToast(this, "再按一次后退键退出程序");
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }
            clickTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    public View getTabFooterView() {
        return mBasicTabFooter;
    }

    /**
     * Holds one footer item's views, bound in the constructor, plus the bean it stands for, which
     * setupMainTab assigns and onClick and setSelectedTabState read.
     */
    static class TabViewHolder {

        @Bind(R.id.tab_img)
        ImageView mTabImg;
        @Bind(R.id.tab_badge)
        TextView mTabBadge;
        @Bind(R.id.tab_txt)
        TextView mTabTxt;
        @Bind(R.id.tab_layout)
        RelativeLayout mTabLayout;

        public MainTabBean mMainTabBean;

        TabViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * The discover badge; null until setupMainTab meets a discover bean.
     */
    public TextView getTopicTipTv() {
        return topicTipTv;
    }

    public String getReceviedCommTopicId() {
        return receviedCommTopicId;
    }

    public void setReceviedCommTopicId(String receviedCommTopicId) {
        this.receviedCommTopicId = receviedCommTopicId;
    }

    public String getReceviedMsgId() {
        return receviedMsgId;
    }

    public void setReceviedMsgId(String receviedMsgId) {
        this.receviedMsgId = receviedMsgId;
    }

    /**
     * 获取安装包信息
     */
    private PackageInfo getPackageInfo() {
        // Returns null when the package manager does not know this package name.
        PackageInfo packInfo = null;
        try {
            PackageManager pm = getPackageManager();
            packInfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo;
    }

    /**
     * Skips the server check on the first launch of a new version code and records that code
     * instead. With stored 0 and installed 12, it saves 12 without checking. On the next launch,
     * 12 against 12, it calls checkApkUpdate with the version name and "12", and the result
     * arrives as CHECK_APK_UPDATE_SUCCESSED. Without package info the code stays 0, so the check
     * runs with "0".
     */
    private void doUpdateApp() {
        PackageInfo packageInfo = getPackageInfo();
        if (packageInfo != null) {
            currentVersionCode = packageInfo.versionCode;
            currentVersionName = packageInfo.versionName;
        }
        lastVersionCode = userSP.loadIntValue("lastVersionCode", 0);
        if (currentVersionCode > lastVersionCode) {
            userSP.saveIntValue("lastVersionCode", currentVersionCode);
        } else {
            mUserLogic.checkApkUpdate(currentVersionName, currentVersionCode + "");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Recomputes the package location the same way apkDownloadPath does and deletes the file
        // if it exists inside that directory. The login launch in onClick uses the same code, so
        // returning from login also deletes a downloaded package whenever newAppName is set.
        if (requestCode == RESULT_FOR_UDATE) {// 安装流程返回后删除已下载的安装包
            if (!StringUtil.isNullOrEmpty(newAppName)) {
                File deleteFile;
                File deleteDir;
                if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                    deleteDir = Environment.getExternalStorageDirectory();
                } else {
                    deleteDir = getCacheDir();
                }
                deleteFile = new File(deleteDir, newAppName);
                if (isInsideDir(deleteDir, deleteFile) && deleteFile.exists()) {
                    deleteFile.delete();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the setStayMainTab(true) call in onResume.
        B2CMainApplication.getInstance().setStayMainTab(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under tabtag; onRestoreInstanceState runs before onResume, so onResume reapplies
        // the restored tab.
        outState.putString("tabtag", currentTab);
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // Keeps the current value when tabtag is absent.
        currentTab = state.getString("tabtag", currentTab);
    }

    /**
     * Path of the most recent package or patch download; both download methods overwrite it.
     */
    public String getDownloadFilePath() {
        return downloadFilePath;
    }

    public void setDownloadFilePath(String downloadFilePath) {
        this.downloadFilePath = downloadFilePath;
    }

    public DolDownloadHttpTask getDolDownloadHttpTask() {
        return dolDownloadHttpTask;
    }

    public void setDolDownloadHttpTask(DolDownloadHttpTask dolDownloadHttpTask) {
        this.dolDownloadHttpTask = dolDownloadHttpTask;
    }

    /**
     * Lets any EventBus publisher select a tab by tag and keep it as currentTab.
     */
    @Subscriber
    public void onSetTag(HomeTabEvent event) {
        currentTab = event.tab;
        setCurrentTabByTag(currentTab);
    }

    /**
     * finishActivity(false) closes the shell without onDestroy killing the process; true keeps the
     * process exit.
     */
    public void finishActivity(boolean needExitApp) {
        this.needExitApp = needExitApp;
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An extaction extra delivered to the running instance is handled here, as in onCreate.
        handExtAction(intent);
    }

    /**
     * Opens the screen that UriLauncherActivity maps the extaction string to; a null mapping does
     * nothing.
     */
    private void handExtAction(Intent intent) {
        if(intent.getExtras() != null && intent.hasExtra("extaction")){
            String url = intent.getStringExtra("extaction");
            Intent in = UriLauncherActivity.getIntentForString(this, url);
            if (in != null) {
                startActivity(in);
            }
        }
    }
}
