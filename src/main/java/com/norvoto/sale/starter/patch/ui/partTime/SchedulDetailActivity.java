/*
 * Shows schedule details in a vertical pager of 1000 pages that opens on page 500.
 * querySchedulDetail loads the first range with an empty date, then records dates for pages 499,
 * 500 and 501 in a shared map, and only after that builds the pager. Each page is a
 * SchedulDetailFragment created with its map date. As the fragments load, they add dates for their
 * own neighbours, so pages further out get dates as the user moves.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.util.DateUtil;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PartTimeScheudleDetailItem;
import com.norvoto.sale.starter.patch.ui.widget.verticalViewpager.VerticalViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * 排班详情
 */
public class SchedulDetailActivity extends BasicActivity {

    private final String TAG = SchedulDetailActivity.class.getSimpleName();

    /**
     * MIN_ALPHA and MIN_SCALE bound the transformer's alpha and scale factor; START_POSTION is the
     * page shown first and when "今天" is tapped.
     */
    private static final float MIN_ALPHA = 0.75f;
    private static final float MIN_SCALE = 0.99f;
    private static final int START_POSTION = 500;

    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.mid_title)
    TextView midTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.verticalviewpager)
    VerticalViewPager verticalViewPager;

    // 页面位置对应的日期：500 为中间页，另存前一页和后一页
    Map<Integer, String> map = new HashMap<>();

    /**
     * 获取页面位置与日期的对应表
     */
    public Map<Integer, String> getMap() {
        // SchedulDetailFragment reads the map through this getter to add neighbouring pages; keys
        // are pager positions and values are the date strings handed to each page.
        return map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedul_detail);
        ButterKnife.bind(this);

        // 初始化view
        initView();
        // 查询数据
        querySchedulDetail();
    }

    /**
     * 初始化view 绑定事件
     */
    public void initView() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // 还原到当天的日期
                verticalViewPager.setCurrentItem(START_POSTION);
            }
        });
        tvRight.setText("今天");
        midTitle.setText("排班详情");
    }

    /**
     * 绑定数据
     */
    public void initViewPager() {
        // Called only once the map holds dates for pages 499 to 501, so the first pages built
        // already find their dates.
        verticalViewPager.setAdapter(new DummyAdapter(getSupportFragmentManager()));
        // 这里可以自定义滑动开始的位置
        verticalViewPager.setCurrentItem(START_POSTION);
        verticalViewPager.setPageMarginDrawable(new ColorDrawable(getResources().getColor(android.R.color.holo_green_dark)));
        verticalViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                int pageWidth = view.getWidth();
                int pageHeight = view.getHeight();

                if (position < -1) { // [-Infinity, -1)
                    // This page is way off-screen above.
                    view.setAlpha(0);
                } else if (position <= 1) { // [-1,1]
                    // Shift the page slightly and fade it by its offset
                    float scaleFactor = Math.max(MIN_SCALE, (1 - Math.abs(position)));
                    // scaleFactor is at least MIN_SCALE and feeds only translation and alpha. For
                    // example, with height 1000, width 600 and position 0.5, scaleFactor is
                    // max(0.99, 0.5) = 0.99, vertMargin is 5 and horzMargin is 3, so the page
                    // moves by -5 + 1.5 = -3.5 and alpha is 0.75. At position 0 both margins are 0
                    // and alpha is 1.
                    float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                    float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                    // Pages above the centre move down and pages below move up, by the same
                    // amount.
                    if (position < 0) {
                        view.setTranslationY(vertMargin - horzMargin / 2);
                    } else {
                        view.setTranslationY(-vertMargin + horzMargin / 2);
                    }
                    view.setAlpha(MIN_ALPHA +
                            (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
                } else { // (1,+Infinity]
                    // This page is way off-screen below.
                    view.setAlpha(0);
                }
            }
        });

    }

    /**
     * 查询排班的详情数据
     */
    private void querySchedulDetail() {
        showProgressDialog(R.string.loading_data_please_wait);
        PartTimeLogicImpl.getInstance(this).queryScheudleListByOrgId("", new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                // The dialog closes before the result is checked; a failed or empty response shows
                // no message and leaves the pager without an adapter.
                closeProgressDialog();
                if (!OnApiException(resp)) {
                    if (resp.getData() != null) {
                        PartTimeScheudleDetailItem item = (PartTimeScheudleDetailItem) resp.getData();
                        if (item != null && item.getScheduleDate() != null && !item.getScheduleDate().isEmpty()) {
                            map.put(START_POSTION - 1, DateUtil.getUpDayStr(item.getScheduleDate().get(0).getDate()));
                            // Page 500 keeps an empty date, so its fragment sends the same query
                            // as this one.
                            map.put(START_POSTION, "");
                            map.put(START_POSTION + 1, DateUtil.getNextDayStr(item.getScheduleDate().get(item.getScheduleDate().size() - 1).getDate()));

                            initViewPager();
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
                closeProgressDialog();
            }
        }, SchedulDetailActivity.this);
    }

    public class DummyAdapter extends FragmentStatePagerAdapter {
        public DummyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            String time = "";
            // Positions with no map entry yet get an empty date.
            if (map.containsKey(position)) {
                time = map.get(position);
            }
            return SchedulDetailFragment.newInstance(time,position);
        }

        @Override
        public int getCount() {
            // 起始位置 500 前后各 500 页
            return 1000;
        }
    }

}
