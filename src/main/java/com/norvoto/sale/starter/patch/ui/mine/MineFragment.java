package com.norvoto.sale.starter.patch.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.Constant;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.SPUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.prefser.Prefser;
import com.norvoto.sale.starter.patch.logic.IMineLogic;
import com.norvoto.sale.starter.patch.logic.impl.TopicLogicImpl;
import com.norvoto.sale.starter.patch.model.B2CUser;
import com.norvoto.sale.starter.patch.model.UserCertificateBean;
import com.norvoto.sale.starter.patch.model.msgevent.JpushMessageEvent;
import com.norvoto.sale.starter.patch.ui.MainTabActivity;
import com.norvoto.sale.starter.patch.ui.basic.BasicFragment;
import com.norvoto.sale.starter.patch.ui.discover.SysMessageActivity;
import com.norvoto.sale.starter.patch.ui.home.bean.HomeTabEvent;
import com.norvoto.sale.starter.patch.ui.mine.address.acty.AddressListActy;
import com.norvoto.sale.starter.patch.ui.mine.coin.acty.RedPacketListActy;
import com.norvoto.sale.starter.patch.ui.mine.coin.acty.RunningAccountActivity;
import com.norvoto.sale.starter.patch.ui.mine.recharge.RechargeActivity;
import com.norvoto.sale.starter.patch.ui.mine.user.SettingActy;
import com.norvoto.sale.starter.patch.ui.mine.user.UserAccountBoundActivity;
import com.norvoto.sale.starter.patch.ui.partTime.UserRealCertificateActivity;
import com.norvoto.sale.starter.patch.ui.partTime.registerShare.InviteFriendsActivity;
import com.norvoto.sale.starter.patch.ui.webview.HelpActivity;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.webview.UserApplyForActivity;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 作用：我的
 */
public class MineFragment extends BasicFragment implements View.OnClickListener {
    private final static String PREFSER_FILENAME = "welcome";
    private Prefser mPrefser;
    private LinearLayout balanceLL, myLoanLL, scoreLL;
    private RelativeLayout applyForLL, redPacketLL;
    private RelativeLayout hasLogonLL;
    private RelativeLayout ordersLL;
    private LinearLayout mySharefriends;
    private LinearLayout myRecommendLL;
    private RelativeLayout fm_ll_msgCenter;
    private LinearLayout certificateLL;
    private RelativeLayout helpFeedbackLL;
    private ImageView btn_user_msg;
    private ImageView iv_mine_headblur;
    private ImageView messageCenterIv;
    private RelativeLayout userHeaderLL;
    private RelativeLayout serviceTel;
    private TextView usernameTv;
    private ImageView userHeaderIv;
    private TextView certificateTv;
    private TextView messageTipTv;
    private TextView userLoanBalanceTv;
    private TextView tv_user_notLoginTv;
    private TextView tv_mine_msgcenter_text;
    private TextView userTjTv, userBalanceTv;
    private ImageView userSettingIv;
    private SPUtil userSP;

    private int switchFlag = -1;
    private String rechargeCode;

    private static final int RESULT = 4;
    private static final int MY_PROFILE = 1;
    private static final int ADDRESS = 2;
    private static final int RECHANGE = 3;
    private static final int MYORDER = 4;
    private static final int MY_BALANCE = 5;
    private static final int RED_PACKET = 7;
    private static final int MYSCORE = 8;
    private static final int MY_APPLYFOR = 9;
    private static final int MY_SHARE = 10;
    private static final int MY_RECOMMEND = 11;
    private static final int MY_LOAN = 13;
    private static final int MY_CERTIFICATE = 20;
    private static final int MY_MSG = 21;
    private static final int MY_SALARY = 22;

    private IMineLogic mMineLogic;
    private View iv_mine_headblur_20tran;
    private FusionConfig.LoginResult loginResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.frag_mine);
        EventBus.getDefault().register(this);
        initView();
        return mMainView;
    }

    private void initMsgCenterCount() {
        if (FusionConfig.getInstance().getLoginResult().isLogining()) {
            TopicLogicImpl.getInstance(getActivity()).queryUnreadCount(new NdolRequest.NdolCallback() {
                @Override
                public void onResponse(ExecResp resp) {
                    if (resp != null && resp.getCode() == 200 && resp.getData() != null) {
                        String msgCount = resp.getData().toString();

                        if (StringUtil.isEmpty(msgCount)) {
                            tv_mine_msgcenter_text.setVisibility(View.GONE);
                            return;
                        }

                        if (!msgCount.equals("0")) {
                            if (Integer.valueOf(msgCount) > 99) {
                                msgCount = "99";
                            }

                            tv_mine_msgcenter_text.setText(msgCount);
                            tv_mine_msgcenter_text.setVisibility(View.VISIBLE);
                        } else {
                            tv_mine_msgcenter_text.setVisibility(View.GONE);
                        }
                    } else {
                        tv_mine_msgcenter_text.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    tv_mine_msgcenter_text.setVisibility(View.GONE);
                }
            }, this);
        } else {
            tv_mine_msgcenter_text.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("unused")
    @Subscriber
    private void handleJpushEvent(JpushMessageEvent mEvent) {
        String eventCode = mEvent.getJpushEventCode();
        if ("sys_acty_new_msg".equals(eventCode) && messageTipTv != null) {
            messageTipTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        userSP = new SPUtil(getActivity(), PREFSER_FILENAME);
    }

    private void setViewData() {
        loginResult = FusionConfig.getInstance().getLoginResult();
        if (loginResult != null) {

            String headerURL = ImageUtil.getwebPUrl(loginResult.getHeaderPhotoUrl());
            if (StringUtil.isNullOrEmpty(headerURL)) {
                userHeaderIv.setImageResource(R.drawable.icon_user_default_);
                iv_mine_headblur.setImageResource(R.color.white);
                userSettingIv.setImageResource(R.drawable.ic_mine_setting_p);
                btn_user_msg.setImageResource(R.drawable.ic_msgcenter_p);
            } else {
                String header = ImageUtil.getwebPUrl(loginResult.getHeaderPhotoUrl(), 100);
                ImageUtil.displayCircleImage(getActivity(), userHeaderIv, header, R.drawable.icon_user_default_);
                ImageUtil.displayBlurImage(getActivity(), iv_mine_headblur, headerURL, R.drawable.white, 25);
                userSettingIv.setImageResource(R.drawable.ic_mine_setting_n);
                btn_user_msg.setImageResource(R.drawable.ic_msgcenter_n);
            }
            if (FusionConfig.getInstance().isVip()) {
                ((ImageView) findViewById(R.id.iv_head_vip_bg)).setImageResource(R.drawable.bg_user_header_trans_vip);
                findViewById(R.id.iv_head_vip_flag).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.iv_role_vip)).setImageResource(R.drawable.icon_vip_enable);
                findViewById(R.id.iv_role_vip).setVisibility(View.VISIBLE);
                findViewById(R.id.fm_ll_vip).setVisibility(loginResult.isVipFunctionFlag() ? View.VISIBLE : View.GONE);
            } else {
                ((ImageView) findViewById(R.id.iv_head_vip_bg)).setImageResource(R.drawable.bg_user_header_trans);
                findViewById(R.id.iv_head_vip_flag).setVisibility(View.GONE);
                ((ImageView) findViewById(R.id.iv_role_vip)).setImageResource(R.drawable.icon_vip_disable);
                if (loginResult.isVipFunctionFlag()) {
                    findViewById(R.id.iv_role_vip).setVisibility(View.VISIBLE);
                    findViewById(R.id.fm_ll_vip).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_role_vip).setVisibility(View.GONE);
                    findViewById(R.id.fm_ll_vip).setVisibility(View.GONE);
                }

            }
            if (!StringUtil.isNullOrEmpty(loginResult.getNickName())) {
                usernameTv.setText(loginResult.getNickName());
            } else if (!StringUtil.isNullOrEmpty(loginResult.getUserName())) {
                usernameTv.setText(loginResult.getUserName());
            } else {
                usernameTv.setText(StringUtil.isEmpty(loginResult.getMobile()) ? "" : loginResult.getMobile());
            }

            userBalanceTv.setText(Arith.priceFormat2zero(loginResult.getAccountBalance()));
            userLoanBalanceTv.setText(Arith.priceFormat2zero(loginResult.getAccountLoanBalance()));
            userTjTv.setText(String.valueOf(loginResult.getAccountPoint()));

            ((TextView) findViewById(R.id.tv_salary)).setText("￥" + loginResult.getTotalSalary());

            findViewById(R.id.partt_top_tv_8zai).setVisibility(View.GONE);
            findViewById(R.id.partt_top_tv_ye8).setVisibility(View.GONE);
            if (loginResult.getRoleList() != null) {
                for (B2CUser.UserRole role : loginResult.getRoleList()) {
                    if (!StringUtil.isEmpty(role.getRoleType())) {
                        if (role.getRoleType().equals("LOGISTICS_CLERK")) {
                            ((ImageView) findViewById(R.id.iv_role_8z)).setImageResource(R.drawable.icon_8z_enable);
                        } else if (role.getRoleType().equals("NIGHT_STORE_MANAGER")) {
                            ((ImageView) findViewById(R.id.iv_role_lz)).setImageResource(R.drawable.icon_lz_enable);
                        }
                    }
                }
            }

            mPrefser = new Prefser(getActivity(), PREFSER_FILENAME);
            JpushMessageEvent messageEvent = mPrefser.get("msgEvent", JpushMessageEvent.class, null);
            if (messageEvent != null) {
                handleJpushEvent(messageEvent);
            }

            if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
                usernameTv.setText(R.string.loginregister);
                usernameTv.setTextColor(getResources().getColor(R.color.color_4a4a4a));
                tv_user_notLoginTv.setVisibility(View.VISIBLE);
                userBalanceTv.setText("￥0.0");
                userTjTv.setText("0");
                userLoanBalanceTv.setText("￥0.0");
                ((TextView) findViewById(R.id.tv_salary)).setText("￥0.0");
                userHeaderIv.setImageResource(R.drawable.icon_user_default_);

                findViewById(R.id.partt_top_tv_8zai).setVisibility(View.GONE);
                findViewById(R.id.partt_top_tv_ye8).setVisibility(View.GONE);
                iv_mine_headblur_20tran.setVisibility(View.GONE);
                certificateTv.setVisibility(View.GONE);
                ((TextView) findViewById(R.id.tv_certificate_name)).setText("未认证");
                findViewById(R.id.ll_user_role).setVisibility(View.GONE);
                findViewById(R.id.fm_ll_vip).setVisibility(View.GONE);
            } else {
                usernameTv.setTextColor(getResources().getColor(R.color.white));
                tv_user_notLoginTv.setVisibility(View.GONE);
                iv_mine_headblur_20tran.setVisibility(View.VISIBLE);
                findViewById(R.id.ll_user_role).setVisibility(View.VISIBLE);
            }
        }
    }

    private void initView() {
        applyForLL = (RelativeLayout) findViewById(R.id.fm_ll_applyfor);
        applyForLL.setOnClickListener(this);

        myRecommendLL = (LinearLayout) findViewById(R.id.fm_ll_recommend);
        myRecommendLL.setOnClickListener(this);

        mySharefriends = (LinearLayout) findViewById(R.id.fm_ll_sharefriends);
        mySharefriends.setOnClickListener(this);

        certificateLL = (LinearLayout) findViewById(R.id.fm_ll_certificate);
        certificateLL.setOnClickListener(this);

        ordersLL = (RelativeLayout) findViewById(R.id.fm_ll_myOrders);
        ordersLL.setOnClickListener(this);

        balanceLL = (LinearLayout) findViewById(R.id.fm_ll_myBalance);
        balanceLL.setOnClickListener(this);

        redPacketLL = (RelativeLayout) findViewById(R.id.fm_ll_redPacket);
        redPacketLL.setOnClickListener(this);

        scoreLL = (LinearLayout) findViewById(R.id.fm_ll_myScore);
        scoreLL.setOnClickListener(this);

        myLoanLL = (LinearLayout) findViewById(R.id.fm_ll_myLoan);
        myLoanLL.setOnClickListener(this);

        serviceTel = (RelativeLayout) findViewById(R.id.fm_ll_serviceTel);
        serviceTel.setOnClickListener(this);

        helpFeedbackLL = (RelativeLayout) findViewById(R.id.fm_ll_help_feedback);
        helpFeedbackLL.setOnClickListener(this);

        findViewById(R.id.fm_ll_mySalary).setOnClickListener(this);
        findViewById(R.id.fm_ll_address).setOnClickListener(this);
        findViewById(R.id.fm_ll_vip).setOnClickListener(this);

        tv_mine_msgcenter_text = (TextView) findViewById(R.id.tv_user_msgCount);

        userHeaderLL = (RelativeLayout) findViewById(R.id.ll_user_header);
        userHeaderIv = (ImageView) findViewById(R.id.iv_user_header);
        iv_mine_headblur = (ImageView) findViewById(R.id.iv_mine_headblur);
        iv_mine_headblur_20tran = findViewById(R.id.iv_mine_headblur_20tran);

        hasLogonLL = (RelativeLayout) findViewById(R.id.ll_has_logon);

        usernameTv = (TextView) findViewById(R.id.tv_user_name);
        tv_user_notLoginTv = (TextView) findViewById(R.id.tv_user_notLoginTv);
        certificateTv = (TextView) findViewById(R.id.tv_certificate_flag);
        userTjTv = (TextView) findViewById(R.id.tv_tianj);
        userBalanceTv = (TextView) findViewById(R.id.tv_balance);
        userLoanBalanceTv = (TextView) findViewById(R.id.tv_loan);

        userSettingIv = (ImageView) findViewById(R.id.btn_user_setting);
        messageCenterIv = (ImageView) findViewById(R.id.btn_message_center);

        fm_ll_msgCenter = (RelativeLayout) findViewById(R.id.fm_ll_msgCenter);
        messageTipTv = (TextView) findViewById(R.id.tv_message_tip);

        btn_user_msg = (ImageView) findViewById(R.id.btn_user_msg);
        btn_user_msg.setOnClickListener(this);
        fm_ll_msgCenter.setOnClickListener(this);
        userHeaderLL.setOnClickListener(this);
        userSettingIv.setOnClickListener(this);
        messageCenterIv.setOnClickListener(this);
        usernameTv.setOnClickListener(this);
        certificateTv.setOnClickListener(this);

        txt_applyfor = (TextView) findViewById(R.id.txt_applyfor);
    }

    @Override
    protected void handleStateMessage(Message msg) {
        switch (msg.what) {

            case FusionMessageType.Welcome.GET_USER_INFO_SUCCESSED:
                setViewData();
                break;
        }
    }

    /**
     * 绑定手机dialog
     */
    private void showBoundMobileDialog() {
        final MyDialog myDialog = new MyDialog(getActivity(), "小8提示", "为了更好地为您服务，请您绑定一个手机号", "立即绑定", "取消", true);
        myDialog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mobileBindPage = new Intent(getActivity(), UserAccountBoundActivity.class);
                startActivity(mobileBindPage);
                myDialog.dismiss();
            }
        });
        myDialog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_message_center:
            case R.id.fm_ll_msgCenter:
            case R.id.btn_user_msg:
                if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
                    Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
                    getActivity().startActivityForResult(loginIntent, RESULT);
                    switchFlag = MY_MSG;
                    break;
                }
                MobclickAgent.onEvent(getActivity(), "my_message");
                messageTipTv.setVisibility(View.GONE);
                mPrefser.remove("msgEvent");
                Intent intent = new Intent(getActivity(), SysMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.edtv_user_phone:
            case R.id.tv_user_name:
            case R.id.ll_user_header:
                MobclickAgent.onEvent(getActivity(), "my_profile");
                if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
                    Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
                    getActivity().startActivity(loginIntent);
                    break;
                }
                Intent intent1 = new Intent("com.norvoto.sale.starter.action.CHANGE_PROFILE");
                startActivity(intent1);
                break;

            case R.id.btn_user_setting:
                MobclickAgent.onEvent(getActivity(), "my_set");
                startActivity(new Intent(getActivity(), SettingActy.class));
                break;

            case R.id.fm_ll_serviceTel:
                startActivity(new Intent(getActivity(), HelpActivity.class));
                break;

            case R.id.fm_ll_myBalance:
                MobclickAgent.onEvent(getActivity(), "my_balance");
                if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
                    Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
                    getActivity().startActivityForResult(loginIntent, RESULT);
                    switchFlag = MY_BALANCE;
                    break;
                }
                RunningAccountActivity.start(getActivity(), RunningAccountActivity.BALANCETYPE_BALANCE);
                break;
            case R.id.fm_ll_mySalary:
                MobclickAgent.onEvent(getActivity(), "my_yj");
                if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
                    Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
                    getActivity().startActivityForResult(loginIntent, RESULT);
                    switchFlag = MY_SALARY;
                    break;
                }
                RunningAccountActivity.start(getActivity(), RunningAccountActivity.BALANCETYPE_SALARY);
                break;
            case R.id.fm_ll_myScore:
                MobclickAgent.onEvent(getActivity(), "my_tj");
                if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
                    Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
                    getActivity().startActivityForResult(loginIntent, RESULT);
                    switchFlag = MYSCORE;
                    break;
                }
                RunningAccountActivity.start(getActivity(), RunningAccountActivity.BALANCETYPE_TJ);
                break;
            case R.id.fm_ll_myLoan:
                MobclickAgent.onEvent(getActivity(), "my_loan");
                if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
                    Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
                    getActivity().startActivityForResult(loginIntent, RESULT);
                    switchFlag = MY_LOAN;
                    break;
                }

                //我要分期：展示判断用户是否已经绑定
                String mobile = FusionConfig.getInstance().getLoginResult().getMobile();

                if (StringUtil.isNullOrEmpty(mobile)) {
                    //弹出提示框
                    showBoundMobileDialog();
                    break;
                }

                String userId = StringUtil.toStringVal(FusionConfig.getInstance().getLoginResult().getUserId());
                String verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
                String myLoanPage = Constant.Common.APP_MYLOAN_URL;
                HashMap<String, Object> sendData = new HashMap<>();
                sendData.put("user_id", userId);
                sendData.put("mobile", mobile);
                sendData.put("verify_code", verifyCode);
                StringBuffer sb = new StringBuffer();
                sb = sb.append(StringUtil.getEncodeSb(sendData));
                myLoanPage = myLoanPage + sb.toString();
                KLog.d("dol", "myLoan Page==>>>>>： " + Constant.Common.APP_MYLOAN_URL);
                MyWebViewActivity.start(getActivity(), getString(R.string.mine_txt_my_loan), myLoanPage);
                break;

            case R.id.fm_ll_applyfor:
                if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
                    Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
                    getActivity().startActivityForResult(loginIntent, RESULT);
                    switchFlag = MY_APPLYFOR;
                    break;
                }

                String orgId = FusionConfig.getInstance().getLoginResult().getOrgId();
                String areaId = FusionConfig.getInstance().getLoginResult().getAreaId();
                String areaName = FusionConfig.getInstance().getLoginResult().getSchoolName();
                userId = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
                mobile = FusionConfig.getInstance().getLoginResult().getMobile();
                String applyForPage = Constant.Common.APP_APPLYFOR_LINKPAGE;
                HashMap<String, Object> data = new HashMap<>();
                data.put("org_id", orgId);
                data.put("area_id", areaId);
                data.put("area_name", areaName);
                data.put("user_id", userId);
                if (!StringUtil.isNullOrEmpty(mobile))
                    data.put("mobile", mobile);
                StringBuffer sbursl = new StringBuffer();
                sbursl = sbursl.append(StringUtil.getEncodeSb(data));
                applyForPage = applyForPage + sbursl.toString();
                KLog.d("dol", "applyForPage： " + applyForPage);
                UserApplyForActivity.start(getActivity(), "我要兼职", applyForPage);
                break;

            case R.id.fm_ll_vip:
                MobclickAgent.onEvent(getActivity(), "my_vip");
                if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
                    Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
                    getActivity().startActivity(loginIntent);
                    break;
                }
                MyWebViewActivity.start(getActivity(), "我的超级会员", FusionCode.Common.REQUEST_SERVER_URL + "function/myVIP/myVIP-https.html");
                break;

            case R.id.fm_ll_myOrders:
                MobclickAgent.onEvent(getActivity(), "my_order");
                if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
                    Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
                    getActivity().startActivityForResult(loginIntent, RESULT);
                    switchFlag = MYORDER;
                    break;
                }
                if (getActivity().getParent() != null && getActivity().getParent() instanceof MainTabActivity) {
                    HomeTabEvent event = new HomeTabEvent();
                    event.tab = MainTabActivity.TAB_ORDER;
                    EventBus.getDefault().post(event);
                }
                break;

            case R.id.fm_ll_redPacket:
                MobclickAgent.onEvent(getActivity(), "my_coupon");
                if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
                    Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
                    getActivity().startActivityForResult(loginIntent, RESULT);
                    switchFlag = RED_PACKET;
                    break;
                }
                Intent intent2 = new Intent(getActivity(), RedPacketListActy.class);
                startActivity(intent2);
                break;

            case R.id.fm_ll_certificate:
                MobclickAgent.onEvent(getActivity(), "my_authname");
                if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
                    Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
                    getActivity().startActivityForResult(loginIntent, RESULT);
                    switchFlag = MY_CERTIFICATE;
                    break;
                }
                getActivity().startActivity(new Intent(getActivity(), UserRealCertificateActivity.class));
                break;
            case R.id.fm_ll_recommend:
                if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
                    Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
                    getActivity().startActivityForResult(loginIntent, RESULT);
                    switchFlag = MY_RECOMMEND;
                    break;
                }
                userId = StringUtil.toStringVal(FusionConfig.getInstance().getLoginResult().getUserId());
                verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
                StringBuffer reqStrBuff = new StringBuffer(Constant.Common.APP_MY_RECOMMEND);
                String myRecommendUrl = reqStrBuff.append("?user_id=").append(userId).append("&verify_code=").append(verifyCode).toString();
                MyWebViewActivity.start(getActivity(), getString(R.string.mine_txt_my_recommend), myRecommendUrl);
                break;
            case R.id.fm_ll_sharefriends:
                MobclickAgent.onEvent(getActivity(), "pt_promoter_join");
                startActivity(new Intent(getActivity(), InviteFriendsActivity.class));
                break;

            case R.id.fm_ll_address:
                MobclickAgent.onEvent(getActivity(), "my_address");
                if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
                    Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
                    getActivity().startActivityForResult(loginIntent, RESULT);
                    switchFlag = ADDRESS;
                    break;
                }
                Intent addressIntent = new Intent(getActivity(), AddressListActy.class);
                startActivity(addressIntent);
                break;
        }
    }

    /**
     * 回调函数
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.i("dol", "requestCode:" + requestCode + "," + "resultCode:" + resultCode + "," + "data:" + data);
        if (RESULT == requestCode && FusionConfig.getInstance().getLoginResult().isLogining()) {
            if (switchFlag == MY_PROFILE) {
                Intent intent = new Intent("com.norvoto.sale.starter.action.CHANGE_PROFILE");
                startActivity(intent);
            } else if (switchFlag == ADDRESS) {
                Intent intent = new Intent(getActivity(), AddressListActy.class);
                startActivity(intent);
            } else if (switchFlag == RECHANGE) {
                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                startActivity(intent);
            } else if (switchFlag == MYORDER) {
                if (getActivity().getParent() != null && getActivity().getParent() instanceof MainTabActivity) {
                    HomeTabEvent event = new HomeTabEvent();
                    event.tab = MainTabActivity.TAB_ORDER;
                    EventBus.getDefault().post(event);
                }
            } else if (switchFlag == MY_BALANCE) {
                RunningAccountActivity.start(getActivity(), RunningAccountActivity.BALANCETYPE_BALANCE);
            } else if (switchFlag == MY_SALARY) {
                RunningAccountActivity.start(getActivity(), RunningAccountActivity.BALANCETYPE_SALARY);
            } else if (switchFlag == RED_PACKET) {

                Intent intent = new Intent(getActivity(), RedPacketListActy.class);
                startActivity(intent);

            } else if (switchFlag == MYSCORE) {
                RunningAccountActivity.start(getActivity(), RunningAccountActivity.BALANCETYPE_TJ);
            } else if (switchFlag == MY_APPLYFOR) {
                String orgId = FusionConfig.getInstance().getLoginResult().getOrgId();
                String areaId = FusionConfig.getInstance().getLoginResult().getAreaId();
                String areaName = FusionConfig.getInstance().getLoginResult().getSchoolName();
                String userId = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
                String mobile = FusionConfig.getInstance().getLoginResult().getMobile();
                String applyForPage = Constant.Common.APP_APPLYFOR_LINKPAGE;
                HashMap<String, Object> sendData = new HashMap<>();
                sendData.put("org_id", orgId);
                sendData.put("area_id", areaId);
                sendData.put("area_name", areaName);
                sendData.put("user_id", userId);
                if (!StringUtil.isNullOrEmpty(mobile))
                    sendData.put("mobile", mobile);
                StringBuffer sb = new StringBuffer();
                sb = sb.append(StringUtil.getEncodeSb(sendData));
                applyForPage = applyForPage + sb.toString();
                UserApplyForActivity.start(getActivity(), "我要申请", applyForPage);
            } else if (switchFlag == MY_SHARE) {
                String mobile = FusionConfig.getInstance().getLoginResult().getMobile();
                if (StringUtil.isNullOrEmpty(mobile)) {
                    //弹出提示框
                    showBoundMobileDialog();
                } else {
                    MyWebViewActivity.start(getActivity(), getString(R.string.mine_txt_share), Constant.Common.APP_SHARE);
                }
            } else if (switchFlag == MY_RECOMMEND) {
                String userId = StringUtil.toStringVal(FusionConfig.getInstance().getLoginResult().getUserId());
                String verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
                StringBuffer reqStrBuff = new StringBuffer(Constant.Common.APP_MY_RECOMMEND);
                String myRecommendUrl = reqStrBuff.append("?user_id=").append(userId).append("&verify_code=").append(verifyCode).toString();
                MyWebViewActivity.start(getActivity(), getString(R.string.mine_txt_my_recommend), myRecommendUrl);
            } else if (switchFlag == MY_LOAN) {
                //我要分期：展示判断用户是否已经绑定
                String mobile = FusionConfig.getInstance().getLoginResult().getMobile();
                if (StringUtil.isNullOrEmpty(mobile)) {
                    //弹出提示框
                    showBoundMobileDialog();
                } else {
                    String userId = StringUtil.toStringVal(FusionConfig.getInstance().getLoginResult().getUserId());
                    String verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
                    String myLoanPage = Constant.Common.APP_MYLOAN_URL;
                    HashMap<String, Object> sendData = new HashMap<>();
                    sendData.put("user_id", userId);
                    sendData.put("mobile", mobile);
                    sendData.put("verify_code", verifyCode);
                    StringBuffer sb = new StringBuffer();
                    sb = sb.append(StringUtil.getEncodeSb(sendData));
                    myLoanPage = myLoanPage + sb.toString();
                    KLog.d("dol", "myLoan Page==>>>>>： " + Constant.Common.APP_MYLOAN_URL);
                    MyWebViewActivity.start(getActivity(), getString(R.string.mine_txt_my_loan), myLoanPage);
                }
            }else if (switchFlag == MY_CERTIFICATE) {
                getActivity().startActivity(new Intent(getActivity(), UserRealCertificateActivity.class));
            }else if (switchFlag == MY_MSG) {
                MobclickAgent.onEvent(getActivity(), "my_message");
                messageTipTv.setVisibility(View.GONE);
                mPrefser.remove("msgEvent");
                Intent intent = new Intent(getActivity(), SysMessageActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setViewData();
        initMsgCenterCount();
        requestUserCertificate();
    }

    public void updateViewData() {
        setViewData();
    }

    public String getRechargeCode() {
        return rechargeCode;
    }

    public void setRechargeCode(String rechargeCode) {
        this.rechargeCode = rechargeCode;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initLogics() {
        mMineLogic = (IMineLogic) getLogicByInterfaceClass(IMineLogic.class);
    }


    private TextView txt_applyfor;

    private void requestUserCertificate() {
        if (FusionConfig.getInstance().getLoginResult().isLogining()) {

            mMineLogic.retrieveRealNameCertification(FusionConfig.getInstance().getLoginResult().getUserId(), FusionConfig.getInstance().getLoginResult().getVerifyCode(), new NdolRequest.NdolCallback() {
                @Override
                public void onResponse(ExecResp resp) {
                    if (OnApiException(resp)) {
                        return;
                    }
                    UserCertificateBean certificateBean = (UserCertificateBean) resp.getData();
                    if (certificateBean == null || certificateBean.getRealNameStatus() == null) {
                        ((TextView) findViewById(R.id.tv_certificate_name)).setText("未认证");
                        certificateTv.setBackgroundResource(R.drawable.mine_certificate_btn_bg);
                        certificateTv.setOnClickListener(new View.OnClickListener(){
                            @Override
                            public void onClick(View view) {
                                getActivity().startActivity(new Intent(getActivity(), UserRealCertificateActivity.class));
                            }
                        });
                        ((ImageView)findViewById(R.id.iv_role_ver)).setImageResource(R.drawable.icon_ver_disable);
                        return;
                    }

                    if (certificateBean.getRealNameStatus().equals("SUCCESS") || certificateBean.getRealNameStatus().equals("3")) {
                        ((TextView) findViewById(R.id.tv_certificate_name)).setText("已认证");
                        certificateTv.setBackgroundResource(R.drawable.mine_certificate_btn_bg_ligth);
                        certificateTv.setOnClickListener(null);
                        ((ImageView)findViewById(R.id.iv_role_ver)).setImageResource(R.drawable.icon_ver_enable);
                    } else {
                        ((TextView) findViewById(R.id.tv_certificate_name)).setText("未认证");
                        certificateTv.setBackgroundResource(R.drawable.mine_certificate_btn_bg);
                        certificateTv.setOnClickListener(new View.OnClickListener(){
                            @Override
                            public void onClick(View view) {
                                getActivity().startActivity(new Intent(getActivity(), UserRealCertificateActivity.class));
                            }
                        });
                        ((ImageView)findViewById(R.id.iv_role_ver)).setImageResource(R.drawable.icon_ver_disable);
                    }

                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            }, this);

        }
    }
}
