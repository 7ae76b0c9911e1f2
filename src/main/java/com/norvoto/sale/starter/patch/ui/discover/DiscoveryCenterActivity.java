/*
 * Hosts a DiscoveryFragmentNew and fills in its profile header for the user named by the "userid"
 * extra. onCreate gives the fragment this activity as its click listener, its centre callback and
 * the source of its scroll listener before adding it. Each time the fragment reports detail,
 * centerDetail caches the data and the header holder, which the click handlers, the follow toggle
 * and the title fade later read. Following and sending a message first check login. A change in
 * follow state is posted on EventBus as a LogicMessageEvent.
 */
package com.norvoto.sale.starter.patch.ui.discover;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.TopicLogicImpl;
import com.norvoto.sale.starter.patch.model.msgevent.LogicMessageEvent;
import com.norvoto.sale.starter.patch.model.topic.B2CTopicCenterDTO;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.widget.observablescrollview.ObservableScrollViewCallbacks;
import com.norvoto.sale.starter.patch.ui.widget.observablescrollview.ScrollState;
import com.norvoto.sale.starter.patch.ui.widget.observablescrollview.ScrollUtils;

import org.simple.eventbus.EventBus;

/**
 * 用户的话题中心：头部是用户资料（关注、粉丝、发帖数，关注/私信按钮），下面是该用户发的帖子。
 * The list and its header belong to DiscoveryFragmentNew in center mode ("isCenter"); it reads the
 * user through getUserid() and hands every page's detail back through centerDetail.
 */
public class DiscoveryCenterActivity extends BasicActivity implements View.OnClickListener,
        DiscoveryFragmentNew.DiscoveryCenterCallback {

    @Bind(R.id.title)
    RelativeLayout mTitle;

    /**
     * 要查看的用户id，来自 extra "userid"
     */
    private String userid;
    /**
     * Created in onCreate and also given the activity results forwarded from onActivityResult.
     */
    private DiscoveryFragmentNew discoveryFragmentNew;
    /**
     * Latest detail reported by the fragment; the message button needs its session info.
     */
    private B2CTopicCenterDTO mCenterDetail;
    /**
     * Header holder from the last centerDetail call; null until the first page arrives, and read
     * by the scroll fade, setAttentionView and attention.
     */
    private DiscoveryFragmentNew.ViewHolderTop mViewHolderTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery_center);
        ButterKnife.bind(this);
        // Null if the caller passed no "userid" extra; getUserid and the follow request use the
        // value as it is.
        userid = getIntent().getStringExtra("userid");
        // The title stays empty until centerDetail sets the nickname.
        setTitle("");
        // The title bar lies over the profile header and becomes opaque as the list scrolls up.
        mTitle.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, getResources().getColor(R.color.orange)));

        discoveryFragmentNew = new DiscoveryFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCenter", true);
        discoveryFragmentNew.setArguments(bundle);
        // Set before the fragment is added: its onActivityCreated wires these into the header.
        discoveryFragmentNew.setOnClickListener(this);
        discoveryFragmentNew.setmDiscoveryCenterCallback(this);
        discoveryFragmentNew.setmObservableScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                // Header height counts as 0 until a header holder with a view is known, and in
                // that case the bar is drawn fully opaque.
                int headerHeight = mViewHolderTop != null && mViewHolderTop.getView() != null ? mViewHolderTop.getView().getHeight() : 0;
                // Example: a 400 px header scrolled by 100 gives alpha 0.25; from a scroll of 400
                // onwards alpha stays at 1.
                float alpha = headerHeight > 0 ? Math.min(1, (float) scrollY / headerHeight) : 1;
                mTitle.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, getResources().getColor(R.color.orange)));
            }

            @Override
            public void onDownMotionEvent() {
            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {
            }
        });
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace swaps out whatever fragment the container already holds, such as one restored
        // after recreation, so only this new instance remains.
        ft.replace(R.id.tab_discovery_container, discoveryFragmentNew, null);
        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the cost of the commit being lost on restore.
        ft.commitAllowingStateLoss();
    }

    public String getUserid() {
        return userid;
    }

    /**
     * 填充头部用户资料，每页数据返回时都会调用
     */
    @Override
    public void centerDetail(B2CTopicCenterDTO detail, DiscoveryFragmentNew.ViewHolderTop viewHolderTop) {
        // Both are cached before the null checks, so later clicks see the latest detail even when
        // it has no user.
        mCenterDetail = detail;
        mViewHolderTop = viewHolderTop;
        if (detail == null || viewHolderTop == null || detail.getUserDetail() == null) {
            return;
        }
        B2CTopicCenterDTO.UserDetailEntity user = detail.getUserDetail();
        // A missing nickname falls back to a fixed default name, which is used for both the title
        // and the header.
        String nickname = StringUtil.isNullOrEmpty(user.getNickname()) ? "八天小伙伴" : user.getNickname();
        setTitle(nickname);
        viewHolderTop.tvDiscterName.setText(nickname);
        // With no head image, both the avatar and the blurred backdrop fall back to fixed
        // resources.
        if (StringUtil.isNullOrEmpty(user.getHeadImg())) {
            viewHolderTop.ivDiscterUserHeader.setImageResource(R.drawable.icon_user_default_);
            viewHolderTop.ivDiscterHeadblur.setImageResource(R.color.white);
        } else {
            // The same head image is shown twice: as a circular avatar and as a blurred backdrop
            // behind the header.
            ImageUtil.displayCircleImage(this, viewHolderTop.ivDiscterUserHeader, ImageUtil.getwebPUrl(user.getHeadImg(), 100), R.drawable.icon_user_default_);
            ImageUtil.displayBlurImage(this, viewHolderTop.ivDiscterHeadblur, ImageUtil.getwebPUrl(user.getHeadImg()), R.drawable.white, 25);
        }
        // isVip 0 is the VIP state, as everywhere in discovery.
        if (user.getIsVip() == 0) {
            viewHolderTop.ivDiscterHeadVipBg.setImageResource(R.drawable.bg_user_header_trans_vip);
            viewHolderTop.ivDiscterHeadVipFlag.setVisibility(View.VISIBLE);
            viewHolderTop.ivDiscterRoleVip.setVisibility(View.VISIBLE);
        } else {
            viewHolderTop.ivDiscterHeadVipBg.setImageResource(R.drawable.bg_user_header_trans);
            viewHolderTop.ivDiscterHeadVipFlag.setVisibility(View.GONE);
            viewHolderTop.ivDiscterRoleVip.setVisibility(View.GONE);
        }
        // 1 男 2 女
        if (user.getSex() == 1) {
            viewHolderTop.ivDiscterSex.setImageResource(R.drawable.icon_sex_male);
            viewHolderTop.ivDiscterSex.setVisibility(View.VISIBLE);
        } else if (user.getSex() == 2) {
            viewHolderTop.ivDiscterSex.setImageResource(R.drawable.icon_sex_female);
            viewHolderTop.ivDiscterSex.setVisibility(View.VISIBLE);
        } else {
            viewHolderTop.ivDiscterSex.setVisibility(View.GONE);
        }
        // A null area name shows as empty text.
        viewHolderTop.tvDiscterWeizhi.setText(user.getAreaName() == null ? "" : user.getAreaName());
        viewHolderTop.tvDiscterGuanzhu.setText("关注 " + user.getAttentions());
        viewHolderTop.tvDiscterFansi.setText("粉丝 " + user.getFans());
        viewHolderTop.tvDiscterAllnote.setText("全部帖子(" + user.getTopicCount() + ")");
        // On the user's own centre the follow and message buttons are hidden, and the follow text
        // is not set.
        if (user.isMyself()) {
            viewHolderTop.btnDisctergz.setVisibility(View.GONE);
            viewHolderTop.btnDiscterSendMsg.setVisibility(View.GONE);
        } else {
            viewHolderTop.btnDisctergz.setVisibility(View.VISIBLE);
            viewHolderTop.btnDiscterSendMsg.setVisibility(View.VISIBLE);
            // isIsAttention is an int; only the value 1 shows the button as already followed.
            setAttentionView(user.isIsAttention() == 1);
        }
    }

    private void setAttentionView(boolean attention) {
        // Guards against calls made before any header has arrived.
        if (mViewHolderTop == null) {
            return;
        }
        mViewHolderTop.btnDisctergz.setText(attention ? "取消关注" : "关注");
    }

    @Override
    public void onClick(View v) {
        // The two counters open lists without a login check, while follow and message both require
        // login.
        switch (v.getId()) {
            case R.id.tv_discter_guanzhu:
                // isFans false lists the users this user follows, and true lists this user's fans,
                // both for the shown userid.
                startActivity(new Intent(this, DiscoveryFocusListActivity.class)
                        .putExtra("isFans", false).putExtra("friendUserId", userid));
                break;
            case R.id.tv_discter_fansi:
                startActivity(new Intent(this, DiscoveryFocusListActivity.class)
                        .putExtra("isFans", true).putExtra("friendUserId", userid));
                break;
            case R.id.btn_discter_guanzhu:
                if (checkLogin()) {
                    attention();
                }
                break;
            case R.id.btn_discter_sendmsg:
                // Before the first detail arrives, or when it has no session info, a tap on
                // message does nothing.
                if (checkLogin() && mCenterDetail != null && mCenterDetail.getSessionInfo() != null) {
                    startActivity(new Intent(this, ChatListActivity.class).putExtra("friendBean", mCenterDetail.getSessionInfo()));
                }
                break;
        }
    }

    private boolean checkLogin() {
        if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
            // When not logged in, the login screen opens with request code 4 and false is
            // returned, so the tapped action is dropped rather than queued.
            startActivityForResult(new Intent("com.norvoto.sale.starter.action.LOGIN"), 4);
            return false;
        }
        return true;
    }

    /**
     * 关注或取消关注，服务器返回 "true" 表示已关注，"false" 表示已取消
     */
    private void attention() {
        // The request carries the logged-in user's id and verify code, and the shown user's userid
        // is the target of the follow change.
        String userId = FusionConfig.getInstance().getLoginResult().getUserId();
        String verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
        // The button stays disabled until either callback fires, so only one toggle is in flight
        // at a time.
        mViewHolderTop.btnDisctergz.setEnabled(false);
        TopicLogicImpl.getInstance(this).addUserAttention(userId, verifyCode, userId, userid, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                mViewHolderTop.btnDisctergz.setEnabled(true);
                // On an API error or empty data the button is enabled again but its text is left
                // as it was.
                if (OnApiException(resp) || resp.getData() == null) {
                    return;
                }
                String data = resp.getData().toString();
                // Any payload other than "true" or "false" is ignored, and neither the button nor
                // the event is touched.
                if ("true".equals(data) || "false".equals(data)) {
                    boolean attented = "true".equals(data);
                    showToast(attented ? "关注成功" : "取消关注成功");
                    setAttentionView(attented);
                    // The event carries the new follow state and the shown user's id.
                    LogicMessageEvent mEvent = new LogicMessageEvent();
                    mEvent.setClickTDAttented(true);
                    mEvent.setAttentedByTDStatus(attented);
                    mEvent.setTopicUserId(userid);
                    EventBus.getDefault().post(mEvent);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mViewHolderTop.btnDisctergz.setEnabled(true);
                onNetworkError();
            }
        }, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logins the list asks for are started from this activity, so their results go back to it.
        if (discoveryFragmentNew != null) {
            discoveryFragmentNew.onActivityResult(requestCode, resultCode, data);
        }
    }
}
