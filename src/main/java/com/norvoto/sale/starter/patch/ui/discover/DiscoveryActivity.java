package com.norvoto.sale.starter.patch.ui.discover;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.TopicLogicImpl;
import com.norvoto.sale.starter.patch.ui.MainTabActivity;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.widget.autofittext.AutofitTextView;
import com.norvoto.sale.starter.patch.ui.widget.flycotablayout.TabEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class DiscoveryActivity extends BasicActivity {

    @Bind(R.id.btn_user_msg)
    ImageView btnUserMsg;
    @Bind(R.id.tv_user_msgCount)
    AutofitTextView tvUserMsgCount;
    @Bind(R.id.order_tab)
    CommonTabLayout mOrderTab;
    @Bind(R.id.iv_discovery_addnews)
    ImageView addNews;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
    private DiscoveryFragmentNew discoveryFragmentNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        initMsgCenterCount();
    }

    private void initView() {
        setTitle("发现");
        setBackGone();
        findViewById(R.id.title_line).setVisibility(View.GONE);
        addNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
                    Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
                    startActivityForResult(loginIntent, 4);
                    discoveryFragmentNew.setSwitchFlag(4);
                } else {
                    showProgressDialog("正在加载...");
                    TopicLogicImpl.getInstance(DiscoveryActivity.this).validateUserNew(new NdolRequest.NdolCallback() {
                        @Override
                        public void onResponse(final ExecResp resp) {
                            closeProgressDialog();
                            if (!OnApiException(resp)) {
                                Intent addIntent = new Intent(DiscoveryActivity.this, NormalTopicAddActivity.class);
                                startActivity(addIntent);
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            closeProgressDialog();
                        }
                    }, this);
                }
            }
        });

        setRightMenu(R.drawable.ic_msgcenter_manicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
                    Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
                    startActivityForResult(loginIntent, 4);
                    discoveryFragmentNew.setSwitchFlag(7);
                } else {
                    startActivity(new Intent(DiscoveryActivity.this, DiscoveryCenterActivity.class)
                            .putExtra("userid", FusionConfig.getInstance().getLoginResult().getUserId()));
                }
            }
        });
        //热门，最新，关注
        mTabEntities.add(new TabEntity("热门"));
        mTabEntities.add(new TabEntity("最新"));
        mTabEntities.add(new TabEntity("关注"));

        mOrderTab.setTabData(mTabEntities);
        mOrderTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                discoveryFragmentNew.changeOrderTypeTab(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mOrderTab.setVisibility(View.VISIBLE);
        /** 初始化加载第一个fragment */
        discoveryFragmentNew = (DiscoveryFragmentNew) getDiscoveryFrag();
        if (discoveryFragmentNew != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        discoveryFragmentNew = new DiscoveryFragmentNew();
        ft.add(R.id.tab_discovery_container, discoveryFragmentNew, null);
        ft.commitAllowingStateLoss();
    }

    private void initMsgCenterCount() {
        if (FusionConfig.getInstance().getLoginResult().isLogining()) {
            TopicLogicImpl.getInstance(this).queryUnreadCount(new NdolRequest.NdolCallback() {
                @Override
                public void onResponse(final ExecResp resp) {
                    if (resp != null && resp.getCode() == 200 && resp.getData() != null) {
                        String msgCount = resp.getData().toString();
                        if (!StringUtil.isEmpty(msgCount)) {
                            if (!msgCount.equals("0")) {
                                if (Integer.valueOf(msgCount) > 99) {
                                    msgCount = "99";
                                }
                                tvUserMsgCount.setText(msgCount);
                                tvUserMsgCount.setVisibility(View.VISIBLE);
                            } else {
                                tvUserMsgCount.setVisibility(View.GONE);
                            }
                        } else {
                            tvUserMsgCount.setVisibility(View.GONE);
                        }
                    } else {
                        tvUserMsgCount.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    tvUserMsgCount.setVisibility(View.GONE);
                }
            }, this);
        } else {
            tvUserMsgCount.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !isPaused() && getParent() != null && getParent() instanceof MainTabActivity) {
            ((MainTabActivity) getParent()).exit();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // requestCode=9009: 系统消息中心登陆后进入系统消息列表
        if (9009 == requestCode) {
            if (FusionConfig.getInstance().getLoginResult().isLogining()) {
                goToSysMessage();
            }
        } else {
            discoveryFragmentNew.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick({R.id.title, R.id.btn_user_msg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_user_msg:
                if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
                    Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
                    startActivityForResult(loginIntent, 9009);
                } else {
                    goToSysMessage();
                }
                break;
            case R.id.title:
                if (System.currentTimeMillis() - clickTime > 1500) {
                    clickTime = System.currentTimeMillis();
                } else {
                    clickTime = 0;
                    if (discoveryFragmentNew != null) {
                        discoveryFragmentNew.clickTopbar4Firstposition();
                    }
                }
                break;
        }
    }

    /**
     * 发现列表所在的Fragment（tab_discovery_container中的那个）
     */
    public Fragment getDiscoveryFrag() {
        return getSupportFragmentManager().findFragmentById(R.id.tab_discovery_container);
    }

    private void goToSysMessage() {
        MobclickAgent.onEvent(this, "my_message");
        startActivity(new Intent(this, SysMessageActivity.class));
    }

    private long clickTime=0;
}
