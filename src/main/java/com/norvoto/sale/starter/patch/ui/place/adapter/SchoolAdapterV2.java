/*
 * Backs an expandable list whose groups are regions and whose children are the schools in each
 * group's place list. Group and child rows are inflated anew on each call. Tapping a school copies
 * its org id, area id, name and id into the shared login result, the "welcome" preferences and the
 * application's saved profile. It then either reports RESULT_OK to the calling activity (when
 * isHome) or starts the main-tab action. In both cases it calls finishActivity with
 * ChooseSchoolActivityV2.class.
 */
package com.norvoto.sale.starter.patch.ui.place.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;
import com.norvoto.sale.starter.patch.base.util.SPUtil;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.place.ChooseSchoolActivityV2;
import com.norvoto.sale.starter.patch.ui.place.bean.PlaceItemV2;
import com.norvoto.sale.starter.patch.ui.place.bean.SchoolItem;
import com.norvoto.sale.starter.patch.ui.place.bean.SchoolItemV2;

import java.util.List;

public class SchoolAdapterV2 extends BaseExpandableListAdapter {
    private BasicActivity activity;
    private LayoutInflater inflater;
    private List<PlaceItemV2> list;
    private SPUtil userSP;

    private boolean isHome;//从主页选城市标识

    public SchoolAdapterV2(List<PlaceItemV2> list, BasicActivity activity, boolean isHome) {
        this.list = list;
        this.isHome = isHome;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        userSP = new SPUtil(activity, "welcome");
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // getPlaces never returns null, so a group without places has no valid child index and any
        // position here must be in range.
        return list.get(groupPosition).getPlaces().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView is ignored, so each bind builds a new row and attaches a new click listener.
        View view = inflater.inflate(R.layout.school_name, null);
        TextView name = (TextView) view.findViewById(R.id.name);
        name.setText(list.get(groupPosition).getPlaces().get(childPosition).getName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group and school are looked up again when the row is tapped, using the
                // positions captured at bind time.
                PlaceItemV2 item = list.get(groupPosition);
                Intent intent = new Intent("com.norvoto.sale.starter.action.MAIN_TAB");
                SchoolItemV2 schItem = item.getPlaces().get(childPosition);
                // A null entry in the places list makes the tap do nothing: no data is saved and
                // there is no navigation.
                if (schItem != null) {
                    // Both stores are written before the activity result is set or the next screen
                    // is started.
                    setLoginResult(schItem);
                    setSavedProfile(schItem);
                    // With isHome the caller only receives RESULT_OK and no new screen is
                    // launched. Otherwise the main-tab action starts the next screen.
                    if (isHome) {
                        activity.setResult(Activity.RESULT_OK);
                        activity.finishActivity(ChooseSchoolActivityV2.class);
                    } else {
                        activity.startActivity(intent);
                        activity.finishActivity(ChooseSchoolActivityV2.class);
                    }
                }

            }
        });
        return view;
    }

    /**
     * 保存用户登录结果
     */
    private void setLoginResult(SchoolItemV2 item) {
        // The singleton's LoginResult object is changed in place and then set back. Numeric ids
        // become strings, so an org_id of 12 is stored as "12".
        FusionConfig.LoginResult loginRes = FusionConfig.getInstance().getLoginResult();
        loginRes.setOrgId(String.valueOf(item.getOrg_id()));
        loginRes.setAreaId(String.valueOf(item.getArea_id()));
        loginRes.setSchoolName(item.getName());
        loginRes.setSchoolId(String.valueOf(item.getId()));
        FusionConfig.getInstance().setLoginResult(loginRes);
    }

    /**
     * 保存学校相关信息
     */
    private void setSavedProfile(SchoolItemV2 item) {
        // These keys go into the "welcome" preferences file opened in the constructor.
        userSP.save("org_id", String.valueOf(item.getOrg_id()));
        userSP.save("area_id", String.valueOf(item.getArea_id()));
        userSP.save("schoolName", item.getName());
        userSP.save("schoolid", String.valueOf(item.getId()));
        // The start (B2CMainApplication, WelcomeActivity) reads the chosen school back from here.
        B2CMainApplication.getInstance().setSavedProfile(SchoolItem.parseSchoolItem(JsonUtil.toJson(item)));
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        PlaceItemV2 group = list.get(groupPosition);
        // A null group entry reports zero children instead of throwing.
        return group != null && group.getPlaces() != null ? group.getPlaces().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null list yields zero groups, so the other methods, which use list without a null
        // check, are not asked for any position.
        return list != null ? list.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.school_title, null);
        TextView name = (TextView) view.findViewById(R.id.title);
        name.setText(list.get(groupPosition).getRegion());
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false leaves the per-row click listener set in getChildView as the only way a
        // school gets chosen.
        return false;
    }
}
