/*
 * Feeds an expandable list in which each PlaceItem is a group header and its places are the child
 * rows. Groups flagged as the nearby group show a location marker, and their children show a
 * distance in kilometres, with the first child marked in orange. Tapping a child stores the chosen
 * SchoolItem in the application singleton. It then either returns that school's area id and name
 * as an OK result, or starts the main-tab action, and it finishes the school chooser in both
 * cases.
 */
package com.norvoto.sale.starter.patch.ui.place.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.base.util.SPUtil;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.place.ChooseSchoolActivity;
import com.norvoto.sale.starter.patch.ui.place.bean.PlaceItem;
import com.norvoto.sale.starter.patch.ui.place.bean.SchoolItem;

import java.util.ArrayList;
import java.util.List;

public class SchoolAdapter extends BaseExpandableListAdapter {
    private List<PlaceItem> list;
    private BasicActivity activity;
    private boolean isHome;
    private LayoutInflater inflater;
    private SPUtil userSP;//存放用户信息

    /**
     * A null list is replaced by an empty one, so later calls never meet null. A non-null list is
     * kept by reference, so clear and setList also change the caller's list.
     */
    public SchoolAdapter(List<PlaceItem> list, BasicActivity activity, boolean isHome) {
        if (null == list)
            this.list = new ArrayList<>();
        else
            this.list = list;

        this.isHome = isHome;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        userSP = new SPUtil(activity, "welcome");
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Refills the same list object rather than replacing it. If the adapter's own list is passed
     * in, it is cleared before the copy and ends up empty.
     */
    public void setList(List<PlaceItem> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getPlaces().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so each child view
        // carries its own listener bound to this group and child.
        final View view = inflater.inflate(R.layout.school_name, null);
        TextView name = (TextView) view.findViewById(R.id.name);
        ImageView local = (ImageView) view.findViewById(R.id.local);
        TextView distance = (TextView) view.findViewById(R.id.distance);
        // Any exception thrown while binding, such as an index past the end or a null place list,
        // is caught. The row is then returned with its layout defaults and no click listener.
        try {
            final PlaceItem item = list.get(groupPosition);
            final SchoolItem sItem = item.getPlaces().get(childPosition);
            if (item != null && sItem != null) {
                name.setText(sItem.getName());
                if (list.get(groupPosition).isNearSChool()) {//是否为附近学校分组
                    local.setVisibility(View.VISIBLE);
                    distance.setVisibility(View.VISIBLE);
                    //米-->千米
                    double dis = Arith.roundDown(sItem.getDistance() / 1000, 1);
                    String disStr = String.valueOf(dis <= 0 ? "<0.1" : "≈" + dis);
                    distance.setText(disStr + "km");
                    // Only the first child gets the orange colour and the suffix, so this marking
                    // follows list order and does not compare distances.
                    if (childPosition == 0) {
                        name.setTextColor(activity.getResources().getColor(R.color.orange));
                        name.setText(name.getText().toString() + "(离你最近)");
                    } else
                        name.setTextColor(Color.parseColor("#333333"));
                } else {
                    // Outside the nearby group, the marker keeps its space (INVISIBLE), while the
                    // distance is removed from the layout (GONE) and its text is cleared.
                    local.setVisibility(View.INVISIBLE);
                    distance.setVisibility(View.GONE);
                    distance.setText("");
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent("com.norvoto.sale.starter.action.MAIN_TAB");
                        // The school is read again when the tap happens, using the group item and
                        // child index captured when the row was bound.
                        SchoolItem schItem = item.getPlaces().get(childPosition);

                        // Both singleton setters receive the same school before any navigation, so
                        // the next screen can read the choice from either.
                        B2CMainApplication.getInstance().setLoginResult(schItem);
                        B2CMainApplication.getInstance().setSavedProfile(schItem);

                        if (isHome) {
                            Intent intent_r = new Intent();
                            Bundle bundle_r = new Bundle();
                            // The area id is turned into a string by concatenating it with an
                            // empty string.
                            bundle_r.putString("area_id", schItem.getArea_id() + "");
                            bundle_r.putString("name", schItem.getName());
                            intent_r.putExtras(bundle_r);
                            activity.setResult(Activity.RESULT_OK, intent_r);
                            // The Class argument means this is BasicActivity's own finishActivity,
                            // not the framework method that takes a request code.
                            activity.finishActivity(ChooseSchoolActivity.class);
                        } else {
                            activity.startActivity(intent);
                            activity.finishActivity(ChooseSchoolActivity.class);
                        }

                    }
                });
            }
        } catch (Exception e) {

        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group or a null place list counts as zero children, so that group expands to
        // nothing.
        PlaceItem group = list.get(groupPosition);
        if (group != null && group.getPlaces() != null) {
            return group.getPlaces().size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        if (list != null)
            return list.size();
        else
            return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The header is also inflated on every call. Its location marker is VISIBLE only for the
        // nearby group and otherwise GONE.
        View view = inflater.inflate(R.layout.school_title, null);
        TextView name = (TextView) view.findViewById(R.id.title);
        name.setText(list.get(groupPosition).getName());
        if (list.get(groupPosition).isNearSChool()) {
            view.findViewById(R.id.local).setVisibility(View.VISIBLE);
        } else
            view.findViewById(R.id.local).setVisibility(View.GONE);
        // A clickable header view takes the tap itself, so the tap does not reach the list's own
        // group-click handling.
        view.setClickable(true);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which change whenever the list changes, so they are reported as
        // not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child taps are handled by the listener set on each row in getChildView, not by the
        // list's selection.
        return false;
    }

}
