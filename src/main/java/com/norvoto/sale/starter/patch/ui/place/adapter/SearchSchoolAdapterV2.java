/*
 * Adapts a flat list of school search results, showing each school's name in a row. Rows are
 * recycled through a ViewHold tag. Tapping a row runs the same steps as the expandable school
 * list: it writes the school into the shared login result, the "welcome" preferences and the
 * application profile. It then returns RESULT_OK when isHome, or starts the main-tab action
 * otherwise, and calls finishActivity with ChooseSchoolActivityV2.class. Unlike the expandable
 * list, there is no null check on the tapped item.
 */
package com.norvoto.sale.starter.patch.ui.place.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;
import com.norvoto.sale.starter.patch.base.util.SPUtil;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.place.ChooseSchoolActivityV2;
import com.norvoto.sale.starter.patch.ui.place.bean.SchoolItem;
import com.norvoto.sale.starter.patch.ui.place.bean.SchoolItemV2;

import java.util.List;

public class SearchSchoolAdapterV2 extends BaseAdapter {
    private BasicActivity context;
    private List<SchoolItemV2> list;
    private SPUtil userSP;

    private boolean isHome;//从主页选城市标识

    public SearchSchoolAdapterV2(List<SchoolItemV2> list, BasicActivity context, boolean isHome) {
        this.isHome = isHome;
        this.list = list;
        this.context = context;
        userSP = new SPUtil(context, "welcome");
    }

    /**
     * Empties the list passed to the constructor, which is the caller's own object, then redraws
     * the view with no rows.
     */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must not be null, because this method has no null guard.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's TextView so a recycled row skips findViewById.
     */
    class ViewHold {
        TextView title;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHold hold;
        // A null convertView means no row is being recycled, so a new one is inflated and its
        // holder stored as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.school_name, null);
            hold = new ViewHold();
            hold.title = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }

        // The text is set on every bind because a recycled row still shows the previous item's
        // name.
        hold.title.setText(list.get(position).getName());

        // The listener is replaced on every bind so that a recycled row acts on its current
        // position and not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("com.norvoto.sale.starter.action.MAIN_TAB");
                SchoolItemV2 schItem = list.get(position);
                setLoginResult(schItem);
                setSavedProfile(schItem);
                if (isHome) {
                    context.setResult(Activity.RESULT_OK);
                    context.finishActivity(ChooseSchoolActivityV2.class);
                } else {
                    context.startActivity(intent);
                    context.finishActivity(ChooseSchoolActivityV2.class);
                }
            }
        });
        return convertView;
    }

    /**
     * 保存用户登录结果
     */
    private void setLoginResult(SchoolItemV2 item) {
        // Like the expandable adapter, this changes the singleton's LoginResult in place and
        // stores the ids as strings. For example, an id of 7 becomes "7".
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
        userSP.save("org_id", String.valueOf(item.getOrg_id()));
        userSP.save("area_id", String.valueOf(item.getArea_id()));
        userSP.save("schoolName", item.getName());
        userSP.save("schoolid", String.valueOf(item.getId()));
        // The start (B2CMainApplication, WelcomeActivity) reads the chosen school back from here.
        B2CMainApplication.getInstance().setSavedProfile(SchoolItem.parseSchoolItem(JsonUtil.toJson(item)));
    }
}
