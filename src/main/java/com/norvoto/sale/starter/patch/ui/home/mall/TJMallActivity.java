/*
 * Shows a points exchange screen with an auto-scrolling banner, category tabs backed by fragments,
 * the user's point count and a confirm button. onCreate binds the views, registers with the event
 * bus and sends two requests that fill the banner and the tabs. MallBean events are stored as the
 * current item, which shows its price and restyles the button; a tab change posts a blank bean to
 * reset them. Confirming opens a dialog, and one of its buttons posts a delayed handler message.
 * That message shows a progress dialog and requests a token. The token is then used to submit the
 * exchange, and on success the activity opens the result screen and finishes.
 */
package com.norvoto.sale.starter.patch.ui.home.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.google.gson.JsonElement;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.RequestManager;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IMainLogic;
import com.norvoto.sale.starter.patch.logic.IMallLogic;
import com.norvoto.sale.starter.patch.model.mall.MallBeanType;
import com.norvoto.sale.starter.patch.model.mall.MallImageBean;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.exchangerresult.ExchangerResultActivity;
import com.norvoto.sale.starter.patch.ui.home.adapter.MallHomeImageAdapter;
import com.norvoto.sale.starter.patch.ui.home.mall.adapter.MallFragmentAdapter;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.MallBean;
import com.norvoto.sale.starter.patch.ui.mine.coin.acty.RunningAccountActivity;
import com.norvoto.sale.starter.patch.ui.mine.coin.acty.RunningAccountDetailActivity;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;
import com.norvoto.sale.starter.patch.ui.widget.autoscrollviewpager.AutoScrollViewPager;
import com.norvoto.sale.starter.patch.ui.widget.tabpage.CirclePageIndicator;
import com.norvoto.sale.starter.patch.ui.widget.tabpage.TabPageIndicator;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 
 * @Description 兑换积分商城
 *
 */
public class TJMallActivity extends BasicActivity {

    /**
     * Snapshot of the login result taken in onCreate. Its user id, verify code, org id and area id
     * feed the token and exchange requests, and its balance is lowered after a successful
     * exchange.
     */
    private FusionConfig.LoginResult info;
    /**
     * Both logic fields are assigned in initLogics, not here. getImage and getPointTypeList in
     * onCreate dereference mallLogic, so they depend on initLogics having already run.
     */
    private IMallLogic mallLogic;
    private IMainLogic mainLogic;
    @Bind(R.id.viewPager)
    AutoScrollViewPager adViewPager;
    MallHomeImageAdapter adImageAdapter;

    @Bind(R.id.ad_layout)
    RelativeLayout adLayout;

    @Bind(R.id.tj_count)
    TextView tj_count;
    @Bind(R.id.indicator)
    CirclePageIndicator indicator;
    @Bind(R.id.mallviewpager)
    ViewPager mallviewpager;
    @Bind(R.id.tabindicator)
    TabPageIndicator tabindicator;
    MallFragmentAdapter mallFragmentAdapter;
    @Bind(R.id.aof_tv_needToPay)
    TextView aof_tv_needToPay;
    @Bind(R.id.confirm_order_mall_btn)
    Button confirm_order_mall_btn;

    /**
     * Holds the last MallBean delivered through the event bus, including the blank one posted on a
     * tab change. It is null until the first event, and the confirm branch checks for that.
     */
    private MallBean currentMallBean;//当前选中的积分兑换项

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_mall);
        // Binding must follow setContentView so the binder can find the layout's views.
        // Registering here is paired with unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        info = FusionConfig.getInstance().getLoginResult();
        initView();
        getImage();
        getPointTypeList();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The right menu icon opens the points rule page in the in-app web view, titled with the
        // rule string.
        setRightMenu(R.drawable.icon_score_question, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyWebViewActivity.start(TJMallActivity.this, TJMallActivity.this.getResources().getString(R.string.txt_ji_fen_rule), "http://m.shop.example/pointRule.html");
            }
        });
        setTitle(getText(R.string.malltitle).toString());
        tabindicator.setDividerPaddingBottom(DeviceUtil.dip2px(this, 8.0F));
        adViewPager.setInterval(5000); // 5秒

        // The banner adapter starts with an empty list so the pager and its circle indicator can
        // be wired before the image request returns; getImage fills it later.
        adImageAdapter = new MallHomeImageAdapter(new ArrayList<MallImageBean>(), this);
        adViewPager.setAdapter(adImageAdapter);
        indicator.setViewPager(adViewPager);

        // The fragment adapter has no pages until getPointTypeList adds the categories, so the tab
        // indicator is bound now and refreshed later.
        mallFragmentAdapter = new MallFragmentAdapter(getSupportFragmentManager());
        mallviewpager.setAdapter(mallFragmentAdapter);
        tabindicator.setViewPager(mallviewpager);
        // The count reads the account point value from the shared login result once at creation
        // and is not updated anywhere else on this screen.
        tj_count.setText(String.valueOf(FusionConfig.getInstance().getLoginResult().getAccountPoint()));
        tabindicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // Switching tabs clears the shown price, posts a blank MallBean that the
                // subscriber stores as the current item, and greys the confirm button. This
                // replaces the previous tab's selection, and the confirm branch then returns early
                // if the blank bean has no id or point.
                aof_tv_needToPay.setText("");
                EventBus.getDefault().post(new MallBean());
                confirm_order_mall_btn.setBackgroundResource(R.drawable.btn_gray);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * 获取轮播图
     */
    private void getImage() {
        // Errors are ignored here and the response is not passed through OnApiException. The
        // banner's visibility changes only when a non-empty image list arrives.
        mallLogic.getImage(new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {

                if (resp.getData() != null) {
                    // The payload is cast unchecked, so data that is not a ListWrapper throws
                    // here.
                    ListWrapper<MallImageBean> wrapper = (ListWrapper<MallImageBean>) resp.getData();
                    if (wrapper.mList != null && !wrapper.mList.isEmpty()) {
                        // Auto-scroll starts only once images are present; with a null or empty
                        // list the banner is left untouched.
                        adImageAdapter.clear();
                        adImageAdapter.setList(wrapper.mList);
                        adLayout.setVisibility(View.VISIBLE);
                        adViewPager.startAutoScroll();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, this);
    }

    /**
     * 获取积分兑换分类列表
     */
    private void getPointTypeList() {
        mallLogic.getPointTypeList(new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                // The data is read only when OnApiException returns false. A null or empty
                // category list leaves the tabs as they were.
                if (!OnApiException(resp)) {
                    if (resp.getData() != null) {
                        ListWrapper<MallBeanType> wrapper = (ListWrapper<MallBeanType>) resp.getData();
                        if (wrapper.mList != null && !wrapper.mList.isEmpty()) {
                            mallFragmentAdapter.addAll(wrapper.mList);
                            // Refreshing the tab indicator lets it pick up the pages just added to
                            // the adapter.
                            tabindicator.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onNetworkError();
            }
        }, this);
    }

    /**
     * One handler serves the four views wired in the view binder and dispatches on view id.
     */
    @OnClick({ R.id.tj_zpan, R.id.tj_count_lay, R.id.btn_exchange_record, R.id.confirm_order_mall_btn })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tj_zpan:
                MyWebViewActivity.start(this, "幸运转盘", "http://m.shop.example/function/trunplate/index.html");
                break;
            case R.id.tj_count_lay:
                RunningAccountActivity.start(TJMallActivity.this, RunningAccountActivity.BALANCETYPE_TJ);
                break;
            case R.id.btn_exchange_record:
                RunningAccountDetailActivity.start(TJMallActivity.this, RunningAccountActivity.BALANCETYPE_TJ, 2);
                break;
            case R.id.confirm_order_mall_btn:
                // The click does nothing unless the current item has both an id and a point value,
                // which also covers the blank bean posted on a tab change.
                if (currentMallBean == null || TextUtils.isEmpty(currentMallBean.id) || TextUtils.isEmpty(currentMallBean.point)) {
                    return;
                }
                // Items with a non-zero isHaveText need a user note before confirming, because the
                // note is sent with the exchange request.
                if (currentMallBean.isHaveText != 0 && StringUtil.isEmpty(currentMallBean.usernote)) {
                    showToast("请输入兑换备注");
                    return;
                }
                // The prompt names the item; the two listeners below decide what each dialog
                // button does.
                final MyDialog myDialog = new MyDialog(TJMallActivity.this, "是否兑换" + currentMallBean.name, "", "取消", "确定");
                // The dm_btn_ok button only dismisses the dialog.
                myDialog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.cancel();
                    }
                });
                // The dm_btn_cancel button starts the exchange: it dismisses the dialog, cancels
                // the requests RequestManager holds for this activity, and posts the exchange
                // message 200 ms later so handleStateMessage runs the token step.
                myDialog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.cancel();
                        RequestManager.cancelAll(TJMallActivity.this);
                        // This message code must match the case in handleStateMessage and the
                        // removal in onDestroy.
                        getHandler().sendEmptyMessageDelayed(83886090, 200L);
                    }
                });
                myDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initLogics() {
        // The logic objects are resolved by interface through the base activity, and both fields
        // stay null until this runs.
        mallLogic = getLogicByInterfaceClass(IMallLogic.class);
        mainLogic = getLogicByInterfaceClass(IMainLogic.class);
    }

    /**
     * 订阅Tab页点击Event post返回的对象
     * 
     * @param mallBean
     */
    @Subscriber
    private void selectenMall(MallBean mallBean) {
        // The bean is stored even without an id or point, so a blank bean clears the selection.
        // The price text and themed button background are applied only for a bean that has both.
        currentMallBean = mallBean;
        if (!TextUtils.isEmpty(mallBean.id) && !TextUtils.isEmpty(mallBean.point)) {
            aof_tv_needToPay.setText("" + currentMallBean.getPoint());
            confirm_order_mall_btn.setBackgroundResource(R.drawable.button_theme_gobuy_selector_90);
        }
    }

    /**
     * Returns the last bean delivered to selectenMall. It may be null before any event, or blank
     * after a tab change.
     */
    public MallBean getCurrentMallBean() {
        return currentMallBean;
    }

    @Override
    protected void handleStateMessage(Message msg) {
        // The base class handles its own messages first, and this class adds only the exchange
        // message.
        super.handleStateMessage(msg);

        switch (msg.what) {
            case 83886090:
                // The progress dialog is shown only if it is not already showing. Each path
                // through generateToken and newExchange ends by closing it.
                if (!isProgressDialogShow) {
                    showProgressDialog(R.string.loading_data_please_wait);
                }
                generateToken();
                break;
            default:
                break;
        }
    }

    /**
     * 发送令牌
     */
    private void generateToken() {
        // Sends the user id and verify code from the login snapshot. The returned token goes
        // straight to newExchange, so the exchange is submitted only after a token arrives.
        mainLogic.generateToken(String.valueOf(info.getUserId()), info.getVerifyCode(), 250, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {

                if (!OnApiException(resp)) {
                    if (resp.getData() != null) {
                        JsonElement data = (JsonElement) resp.getData();
                        // A JSON string element keeps its quotes when turned into a string, so a
                        // token serialized as "ab12" becomes ab12 once the quotes are removed.
                        String token = data.toString();
                        token = token.replace("\"", "");
                        newExchange(token);
                    } else {
                        // Without token data there is no exchange call, so the progress dialog is
                        // closed here instead of in newExchange.
                        closeProgressDialog();
                    }
                } else {
                    closeProgressDialog();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onNetworkError();
                closeProgressDialog();
            }
        }, this);
    }

    /**
     * 积分兑换
     * 
     * @param token
     */
    private void newExchange(final String token) {
        // Sends the user, org and area ids from the login snapshot together with the chosen item's
        // id, its user note and the fresh token.
        mallLogic.newExchange(String.valueOf(info.getUserId()), info.getVerifyCode(), info.getOrgId(), info.getAreaId(), String.valueOf(currentMallBean.id), currentMallBean.usernote, token, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                if (!OnApiException(resp)) {
                    // On success the result screen starts with the exchanger flag set, and the
                    // local balance drops by the item's point value. For example, a balance of 500
                    // and a 100-point item leave 400. The activity then finishes.
                    Intent intent = new Intent(getApplicationContext(), ExchangerResultActivity.class);
                    intent.putExtra("exchanger", true);
                    startActivity(intent);
                    info.setAccountBalance((info.getAccountBalance() - currentMallBean.getPoint()));
                    finish();
                }
                // This runs for both API outcomes, so the dialog shown in handleStateMessage is
                // always dismissed here.
                closeProgressDialog();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onNetworkError();
                closeProgressDialog();
            }
        }, this);
    }

    @Override
    public void onDestroy() {
        // Unregistering stops beans being delivered to a destroyed activity. Removing the pending
        // message stops a confirm made just before destruction from requesting a token afterwards.
        EventBus.getDefault().unregister(this);
        if (getHandler() != null) {
            getHandler().removeMessages(83886090);
        }
        super.onDestroy();
    }
}
