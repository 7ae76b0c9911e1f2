/*
 * Start screen that, right after creation, resets two display preferences and forwards the user.
 * With no complete school stored under "schoolInfo" in the "welcome" preferences, it opens school
 * selection. Otherwise it opens the main-tab action with that school's org id, area id and name.
 * The next and skip buttons call the same forwarding step, and handleStateMessage stores a fetched
 * user profile in the application.
 */
package com.norvoto.sale.starter.patch.ui.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.base.common.Constant;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.util.SPUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.prefser.Prefser;
import com.norvoto.sale.starter.patch.model.B2CUser;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.place.ChooseSchoolActivity;
import com.norvoto.sale.starter.patch.ui.place.bean.SchoolItem;
import com.norvoto.sale.starter.patch.ui.widget.linkedviewpager.LinkedViewPager;
import com.norvoto.sale.starter.patch.ui.widget.linkedviewpager.MyPagerAdapter;

import java.util.ArrayList;

public class WelcomeActivity extends BasicActivity implements Constant.SHAREDPRE {

    private final String TAG = "WelcomeActivity";
    @Bind(R.id.pager)
    LinkedViewPager mPager;
    private ArrayList<View> mPageViews;    // 滑动的各个View集合
    private MyPagerAdapter mPageAdapter;

    @Bind(R.id.main_scrolllayout)
    LinkedViewPager mFramePager;
    private ArrayList<View> mFramePageViews;    // 滑动的各个View集合
    private MyPagerAdapter mFramePageAdapter;


    private SPUtil userSP;

    @Bind(R.id.bottom)
    LinearLayout bottom;
    @Bind(R.id.next)
    TextView next;

    Animation mnextAnimation;
    @Bind(R.id.skip)
    ImageView skip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.welcome);
        ButterKnife.bind(this);
        userSP = new SPUtil(this, "welcome");
        initCommonPrefer(userSP);

        // next() finishes the activity, so the screen is left right after creation.
        next();
    }

    @OnClick({R.id.skip, R.id.next})
    public void onClick() {
        next();
    }


    private void next() {

        Prefser prefser = new Prefser(this, "welcome");
        // A missing entry yields the passed default null, which sends the user to school
        // selection.
        SchoolItem item = prefser.get("schoolInfo", SchoolItem.class, null);
        if (item == null || StringUtil.isEmpty(item.getOrg_id() + "") || StringUtil.isEmpty(item.getArea_id() + "") || StringUtil.isEmpty(item.getName() + "")) {
            Intent intent = new Intent(this, ChooseSchoolActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent("com.norvoto.sale.starter.action.MAIN_TAB");
            // Each value is made a string by appending "", so a null value would arrive as the
            // text "null".
            intent.putExtra("org_id", item.getOrg_id() + "");
            intent.putExtra("area_id", item.getArea_id() + "");
            intent.putExtra("schoolName", item.getName() + "");
            startActivity(intent);
        }
        // Finishing in both branches removes the welcome screen from the back stack.
        finish();
    }

    private void initCommonPrefer(SPUtil userSP) {
        // Each start resets these values in both the "welcome" preference file and the in-memory
        // login result so the two agree: wifi picture auto-load becomes "0" and the shown blink id
        // is cleared.
        userSP.save("wifi_pic_autoload", "0");
        FusionConfig.getInstance().getLoginResult().setWifiPicAutoLoad("0");
        userSP.save("has_showed_blinkpic_id", "");
        FusionConfig.getInstance().getLoginResult().setHasShowedBlinkId("");
    }

    @Override
    protected void handleStateMessage(Message msg) {
        switch (msg.what) {
            // 用户资料获取成功
            case FusionMessageType.Welcome.GET_USER_INFO_SUCCESSED:
                B2CUser user = (B2CUser) (msg.obj);
                // A null user in the message is ignored, and the saved profile stays as it was.
                if (user != null) {
                    B2CMainApplication.getInstance().setSavedProfile(user);
                }
                break;

            default:
                break;
        }
    }

}
