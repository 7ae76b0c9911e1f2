/*
 * Feeds an ExpandableListView from two parallel lists. salaryGroupList gives one group row per
 * index, and dayChildrenList holds the child rows for the group at the same index. Each row view
 * is recycled through convertView, with a small holder kept in the view tag, so the text and image
 * views are looked up once per inflated row. The stored listView is read when drawing a group,
 * which ties the adapter to the list it is attached to.
 */
package com.norvoto.sale.starter.patch.ui.partTime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.partTime.bean.WealthDayBean;
import com.norvoto.sale.starter.patch.ui.partTime.bean.WealthMonthBean;

import java.util.List;

/**
 * 财富月账单：每组是一天（日期、订单数、收入），展开后是当天每一笔（单号、时间、金额）。
 * Both lists are the caller's, kept by reference; the caller refills them and calls
 * notifyDataSetChanged. Child list i holds the detail of group i and is empty until loaded.
 */
public class WealthExpandableAdapter extends BaseExpandableListAdapter {

    private List<List<WealthDayBean>> dayChildrenList;
    private List<WealthMonthBean.SalaryListEntity> salaryGroupList;
    private Context context;
    /**
     * The list this adapter serves; getGroupView queries it for the expanded state of each group.
     */
    private ExpandableListView listView;

    public WealthExpandableAdapter(List<List<WealthDayBean>> dayChildrenList, List<WealthMonthBean.SalaryListEntity> salaryGroupList,
                                   Context context, ExpandableListView listView) {
        this.dayChildrenList = dayChildrenList;
        this.salaryGroupList = salaryGroupList;
        this.context = context;
        this.listView = listView;
    }

    @Override
    public int getGroupCount() {
        // The group count follows salaryGroupList alone. dayChildrenList may be shorter, which
        // getChildrenCount tolerates.
        return salaryGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child lists are rebuilt together with the groups, but a missing entry counts as none.
        return groupPosition < dayChildrenList.size() ? dayChildrenList.get(groupPosition).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return salaryGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // No bounds guard here, because the list only asks for children that getChildrenCount
        // reported. With three groups but two child lists, group 2 reports zero children and is
        // never read.
        return dayChildrenList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are unique only within their group, which is enough because ids are not
        // declared stable.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions that shift when the caller refills the lists, so they cannot be
        // stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHold hold;
        if (convertView == null) {
            hold = new GroupHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.wealth_group_item, null);
            hold.dateTV = (TextView) convertView.findViewById(R.id.wg_date_tv);
            hold.orderTV = (TextView) convertView.findViewById(R.id.wg_order_tv);
            hold.moneyTV = (TextView) convertView.findViewById(R.id.wg_money_tv);
            hold.arrowIV = (ImageView) convertView.findViewById(R.id.wg_arrow_iv);
            convertView.setTag(hold);
        } else {
            hold = (GroupHold) convertView.getTag();
        }
        WealthMonthBean.SalaryListEntity entity = salaryGroupList.get(groupPosition);
        hold.dateTV.setText(entity.getCreateDate());
        // The order count gets the 单 suffix, and the income gets a leading plus sign.
        hold.orderTV.setText(entity.getTotalOrder() + "单");
        hold.moneyTV.setText("+" + entity.getTotalCashAmount());
        // The expanded state comes from the list itself, which the activity expands and collapses.
        hold.arrowIV.setImageResource(listView.isGroupExpanded(groupPosition) ? R.drawable.ic_partt_arrows_up : R.drawable.ic_partt_arrows_down);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHold hold;
        if (convertView == null) {
            hold = new ChildHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.wealth_child_item, null);
            hold.orderNoTV = (TextView) convertView.findViewById(R.id.wc_order_no_tv);
            hold.timeTV = (TextView) convertView.findViewById(R.id.wc_time_tv);
            hold.moneyTV = (TextView) convertView.findViewById(R.id.wc_money_tv);
            convertView.setTag(hold);
        } else {
            hold = (ChildHold) convertView.getTag();
        }
        // Reads the same parallel index as getChild and relies on the same count check.
        WealthDayBean bean = dayChildrenList.get(groupPosition).get(childPosition);
        hold.orderNoTV.setText(bean.getOrderNo());
        hold.timeTV.setText(bean.getCreateTime());
        hold.moneyTV.setText("+" + bean.getMoney());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable, so the list treats detail rows as display only.
        return false;
    }

    /**
     * Holder for a group row's views, created once per inflated row and reused while the view is
     * recycled.
     */
    class GroupHold {
        TextView dateTV;
        TextView orderTV;
        TextView moneyTV;
        ImageView arrowIV;
    }

    class ChildHold {
        TextView orderNoTV;
        TextView timeTV;
        TextView moneyTV;
    }
}
