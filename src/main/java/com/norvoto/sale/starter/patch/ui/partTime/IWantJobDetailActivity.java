/*
 * Shows the job detail sections that match the part-time roles the user has applied for. initView
 * hides all four sections first. It then reads the comma-separated apply-entrance string from the
 * cached part-time user info and makes visible each section whose role key appears in it.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;

/**
 * 我要兼职
 */
public class IWantJobDetailActivity extends BasicActivity {

    private final String TAG = "IWantJobDetailActivity";

    /**
     * These keys are compared with equals against the split tokens, so matching is case-sensitive
     * and spaces are not trimmed.
     */
    public static final String LOGISTICS_CLERK = "LOGISTICS_CLERK"; //物流配货员
    public static final String NIGHT_STORE_MANAGER = "NIGHT_STORE_MANAGER"; //夜店店长
    public static final String DISTRIBUTION_MEMBER = "DISTRIBUTION_MEMBER"; //分销会员
    public static final String SHARE_PROMOTER = "SHARE_PROMOTER";           //分享推广


    @Bind(R.id.iwjd_shopowner_layout)
    LinearLayout iwjdShopownerLayout;
    @Bind(R.id.iwjd_logistics_layout)
    LinearLayout iwjdLogisticsLayout;
    @Bind(R.id.iwjd_promot_layout)
    LinearLayout iwjdPromotLayout;
    @Bind(R.id.iwjd_peihuo_layout)
    LinearLayout iwjdPeihuoLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parttime_wantjob_detail);
        // Binding must happen before initView, which reads all four layout fields.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        setTitle("职位详情");

        // Hiding everything first means that with no user info or an empty entrance string, no
        // section is shown.
        iwjdShopownerLayout.setVisibility(View.GONE);
        iwjdLogisticsLayout.setVisibility(View.GONE);
        iwjdPeihuoLayout.setVisibility(View.GONE);
        iwjdPromotLayout.setVisibility(View.GONE);

        if (FusionConfig.getInstance().getPartTimeUserInfo() != null
                && FusionConfig.getInstance().getPartTimeUserInfo().getApplyEntrance() != null
                && !StringUtil.isEmpty(FusionConfig.getInstance().getPartTimeUserInfo().getApplyEntrance())) {
            // For example, "LOGISTICS_CLERK,SHARE_PROMOTER" shows the logistics and promot
            // layouts. A token such as " SHARE_PROMOTER" with a leading space matches nothing,
            // unknown tokens are skipped, and repeated tokens just set the same visibility again.
            String []categories = FusionConfig.getInstance().getPartTimeUserInfo().getApplyEntrance().split(",");
            if(categories != null && categories.length > 0){
                for(int i=0; i< categories.length; i++){
                    if(categories[i].equals(LOGISTICS_CLERK)){
                        iwjdLogisticsLayout.setVisibility(View.VISIBLE);
                    }else if(categories[i].equals(NIGHT_STORE_MANAGER)){
                        iwjdShopownerLayout.setVisibility(View.VISIBLE);
                    }else if(categories[i].equals(DISTRIBUTION_MEMBER)){
                        // DISTRIBUTION_MEMBER is shown in the peihuo layout.
                        iwjdPeihuoLayout.setVisibility(View.VISIBLE);
                    }else if(categories[i].equals(SHARE_PROMOTER)){
                        iwjdPromotLayout.setVisibility(View.VISIBLE);

                    }
                }
            }


        }


    }
}
