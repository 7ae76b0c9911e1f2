/*
 * Manages one box. It takes the Box from the launching intent, shows it under a half-height
 * banner, and offers return, credit change and a lock toggle. The toggle sends a lock or unlock
 * request by box number and, on success, flips mBoxStatus between LOCKED and ENABLED. setBoxStatus
 * keeps the switch image and the Box's status text in step and posts the Box on the default event
 * bus. boxChanged takes in posted Box events, so later actions use the latest copy.
 */
package com.norvoto.sale.starter.patch.ui.box.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.BoxLogicImpl;
import com.norvoto.sale.starter.patch.model.box.Box;
import com.norvoto.sale.starter.patch.model.box.BoxCheck;
import com.norvoto.sale.starter.patch.model.box.BoxStatus;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.widget.BoxView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class BoxSetActivity extends BasicActivity {
    @Bind(R.id.boxview) BoxView mBoxView;
    @Bind(R.id.banner) ImageView mBanner;
    @Bind(R.id.btn_box_lock) ImageView mBtnBoxLock;
    private Box mBox;
    /**
     * APPLIED is the fallback used when the box carries an empty status.
     */
    private BoxStatus mBoxStatus = BoxStatus.APPLIED;
    private BoxLogicImpl mBoxLogic;

    public static void start(Context context, Box Box) {
        Intent intent = new Intent(context, BoxSetActivity.class);
        intent.putExtra("box", Box);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_set);
        ButterKnife.bind(this);
        setTitle("盒子管理");
        int w = DeviceUtil.getWidth(this);
        // The banner's height is half the screen width; for example, a width of 1080 px gives a
        // 1080 x 540 banner.
        mBanner.setLayoutParams(new LinearLayout.LayoutParams(w, w / 2));

        Bundle bundle = getIntent().getExtras();
        mBox = (Box) bundle.getSerializable("box");
        mBoxView.setBox(mBox);
        // A non-empty status that is not exactly the name of a BoxStatus constant makes valueOf
        // throw IllegalArgumentException.
        if (!StringUtil.isEmpty(mBox.getStatus())) {
            mBoxStatus = BoxStatus.valueOf(mBox.getStatus());
        }
        setBoxStatus();
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        mBoxLogic = new BoxLogicImpl();
    }

    @OnClick({R.id.btn_box_return, R.id.btn_box_change_credit, R.id.btn_box_lock})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_box_return:
                Intent intent = new Intent(this, BoxReturnActvity.class);
                intent.putExtra("box", mBox);
                startActivity(intent);
                break;
            case R.id.btn_box_change_credit:
                BoxChangeCreditActivity.start(this, mBox);
                break;
            case R.id.btn_box_lock:
                // Only ENABLED and LOCKED can be toggled; any other status, including the APPLIED
                // default, just shows a toast.
                if (mBoxStatus == BoxStatus.ENABLED || mBoxStatus == BoxStatus.LOCKED) {
                    lockBox();
                } else {
                    showToast("不可操作");
                }
                break;
        }
    }

    private void lockBox() {
        showProgressDialog("");
        // The first argument is true when the box is locked now, so the same call unlocks a locked
        // box and locks an enabled one.
        mBoxLogic.lockBox(mBoxStatus == BoxStatus.LOCKED, mBox.getBoxNo(), new NdolRequest.NdolCallback() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                BoxSetActivity.this.closeProgressDialog();
                BoxSetActivity.this.onNetworkError();
            }

            @Override
            public void onResponse(ExecResp execResp) {
                // The status flips only when OnApiException returns false for the response; the
                // progress dialog closes either way.
                if (!OnApiException(execResp)) {
                    if (mBoxStatus == BoxStatus.LOCKED) {
                        mBoxStatus = BoxStatus.ENABLED;
                        showToast("解锁成功");
                    } else {
                        mBoxStatus = BoxStatus.LOCKED;
                        showToast("锁定成功");
                    }
                    setBoxStatus();
                }
                BoxSetActivity.this.closeProgressDialog();
            }
        }, this);
    }

    private void setBoxStatus() {
        // Shows the off image only for ENABLED and the on image for every other status, LOCKED
        // included.
        mBtnBoxLock.setImageResource(mBoxStatus == BoxStatus.ENABLED ? R.drawable.img_switch_off : R.drawable.img_switch_on);
        mBox.setStatus(mBoxStatus.name());
        // Runs after every status change, including the first call in onCreate, and publishes the
        // updated Box to any Box subscribers on the default bus.
        EventBus.getDefault().post(mBox);
    }

    @Subscriber
    private void boxChanged(Box box) {
        mBox = box;
    }

    /**
     * Closes this screen when a BoxCheck is posted under the "finish" tag, the same event the
     * return screen listens for.
     */
    @Subscriber(tag = "finish")
    private void onBoxCheckFinish(BoxCheck event) {
        finish();
    }
}
