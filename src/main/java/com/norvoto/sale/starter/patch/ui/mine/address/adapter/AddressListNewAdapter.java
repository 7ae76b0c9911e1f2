/*
 * Expandable list adapter for addresses grouped by delivery point: each AddressItemGroup is a
 * header and the AddressItems from its getValue() are the rows. Each row offers edit,
 * set-as-default and delete. Edit passes the item to the host when that host is an
 * AddressListActy. Set-as-default and delete call IMineLogic with the user id and verify code from
 * FusionConfig, and change the local list only after a response with code 200. When a delete
 * leaves no groups, the registered delAddressCallback is notified.
 */
package com.norvoto.sale.starter.patch.ui.mine.address.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.logic.IMineLogic;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.mine.address.acty.AddressListActy;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItem;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItemGroup;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;

import java.util.ArrayList;
import java.util.List;

public class AddressListNewAdapter extends BaseExpandableListAdapter {

    /**
     * Owned list: the constructor keeps the caller's list, and setList and clear change it in
     * place, so the caller's list changes with them.
     */
    private List<AddressItemGroup> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Optional; when it is null, deleting the last address only refreshes the view.
     */
    private delAddressCallback mDelAddressCallback;

    public void setmDelAddressCallback(delAddressCallback mDelAddressCallback) {
        this.mDelAddressCallback = mDelAddressCallback;
    }

    private IMineLogic mMineLogic;

    /**
     * A null list becomes a new empty ArrayList, so the other methods can use list without null
     * checks; editing works only when context is an AddressListActy.
     */
    public AddressListNewAdapter(BasicActivity context, List<AddressItemGroup> list, IMineLogic mMineLogic) {
        super();
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
        this.context = context;
        this.mMineLogic = mMineLogic;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 清空列表
     */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears first and then copies, so the argument must not be the adapter's own list, which
     * would end up empty; a null argument throws.
     */
    public void setList(List<AddressItemGroup> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getValue().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean arg2, View convertView, ViewGroup arg4) {
        Address holder = null;
        if (convertView == null) {
            holder = new Address();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_address, null);

            holder.nameTV = (TextView) convertView.findViewById(R.id.ia_tv_name);
            holder.phoneTV = (TextView) convertView.findViewById(R.id.ia_tv_phone);
            holder.addressTV = (TextView) convertView.findViewById(R.id.ia_tv_address);
            holder.isDefaultTV = (TextView) convertView.findViewById(R.id.ia_tv_default);
            holder.ia_tv_compile = (TextView) convertView.findViewById(R.id.ia_tv_compile);
            holder.ia_tv_compile.setVisibility(View.VISIBLE);
            holder.ia_tv_default_img = (ImageView) convertView.findViewById(R.id.ia_tv_default_img);
            holder.delTV = (TextView) convertView.findViewById(R.id.ia_tv_del);
            holder.view = convertView.findViewById(R.id.ia_view_left_bg);
            convertView.setTag(holder);
        } else {
            holder = (Address) convertView.getTag();
        }
        final AddressItem item = this.list.get(groupPosition).getValue().get(childPosition);
        holder.nameTV.setText(item.getAccept_name());
        holder.phoneTV.setText(item.getMobile());
        // Joins the non-empty parts with two spaces: area A and address C with no building give "A
        // C", while an empty area with building B gives "  B".
        StringBuffer addressSb = new StringBuffer();
        if (!TextUtils.isEmpty(item.getAreaname())) {
            addressSb.append(item.getAreaname());
        }
        if (!TextUtils.isEmpty(item.getBuildingname())) {
            addressSb.append("  ").append(item.getBuildingname());
        }
        if (!TextUtils.isEmpty(item.getAddress())) {
            addressSb.append("  ").append(item.getAddress());
        }
        holder.addressTV.setText(addressSb.toString());
        holder.view.setVisibility(View.GONE);
        if (item.isIs_default()) {
            holder.ia_tv_default_img.setImageResource(R.drawable.icon_circle_choose);
            holder.view.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.ia_tv_default_img.setImageResource(R.drawable.icon_circle_unchoose);
            holder.view.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        holder.ia_tv_compile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (context != null && context instanceof AddressListActy) {
                    AddressListActy acty = (AddressListActy) context;
                    if (acty != null && item != null) {
                        acty.editAddress(item);
                    }
                }
            }
        });
        holder.ia_tv_default_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A tap on an address that is already the default sends no request.
                if (item != null && !item.isIs_default()) {
                    setAddressDefault(groupPosition, childPosition);
                }
            }
        });
        holder.isDefaultTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null && !item.isIs_default()) {
                    setAddressDefault(groupPosition, childPosition);
                }
            }
        });
        holder.delTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final MyDialog myDialog = new MyDialog(context, context.getResources().getString(R.string.prompt8), "确定要删除么？", "确定", "取消");
                myDialog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The ids and token are read when OK is pressed, so getLoginResult must
                        // not be null by then.
                        String userId = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
                        String recaddId = String.valueOf(item.getId());
                        String token = FusionConfig.getInstance().getLoginResult().getVerifyCode();
                        // Inside this anonymous listener, this refers to the OK-button listener,
                        // not to the adapter.
                        mMineLogic.delReceiveAddr(userId, recaddId, token, new NdolRequest.NdolCallback() {
                            @Override
                            public void onResponse(ExecResp response) {
                                if (response != null && response.getCode() == 200) {

                                    // The item is looked up again because the list may
                                    // have changed while the request was running.
                                    for (int g = 0; g < list.size(); g++) {
                                        List<AddressItem> children = list.get(g) != null ? list.get(g).getValue() : null;
                                        // indexOf finds the deleted item through
                                        // AddressItem.equals.
                                        int c = children != null ? children.indexOf(item) : -1;
                                        if (c < 0) {
                                            continue;
                                        }
                                        // When the group's only child is deleted, the whole group
                                        // is removed so no empty header is left.
                                        if(children.size() == 1){
                                            list.remove(g);
                                        }else{
                                            children.remove(c);

                                        }

                                        notifyDataSetChanged();
                                        if(list.size() == 0 && mDelAddressCallback != null){
                                            mDelAddressCallback.emptyCallBack();
                                        }
                                        break;
                                    }

                                } else {
                                    CustomToast.showToast(context, "小8遇到一个卡壳问题，请稍候再试");
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                CustomToast.showToast(context, "小8遇到一个卡壳问题，请稍候再试");
                            }
                        }, this);
                        // The dialog closes as soon as the request is sent, without waiting for
                        // the reply.
                        myDialog.dismiss();
                    }
                });
                myDialog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });
                myDialog.show();
            }
        });
        return convertView;
    }

    /**
     * Sends the item's getCity() value as the building id. On code 200 it marks only the chosen
     * child as default within its group and leaves other groups' flags unchanged; for a group of
     * three with child 1 chosen, the flags become false, true, false. The callback reads the
     * positions again, so they must still refer to the same group when the reply arrives.
     */
    private void setAddressDefault(final int groupPosition, final int childPosition) {
        String userId = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
        String token = FusionConfig.getInstance().getLoginResult().getVerifyCode();
        String buildingId = list.get(groupPosition).getValue().get(childPosition).getCity();
        String recaddId = String.valueOf(list.get(groupPosition).getValue().get(childPosition).getId());
        mMineLogic.setDefaultAddr(userId, buildingId, recaddId, token, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp response) {
                if (response != null && response.getCode() == 200) {
                    for (int i = 0; i < list.get(groupPosition).getValue().size(); i++) {
                        if (childPosition == i) {

                            list.get(groupPosition).getValue().get(i).setIs_default(true);
                        } else {
                            list.get(groupPosition).getValue().get(i).setIs_default(false);
                        }
                    }
                    notifyDataSetChanged();
                } else {
                    CustomToast.showToast(context, "小8遇到一个卡壳问题，请稍候再试");
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                CustomToast.showToast(context, "小8遇到一个卡壳问题，请稍候再试");
            }
        }, this);
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group or a null child list counts as zero children.
        AddressItemGroup ag = list.get(groupPosition);
        return ag != null && ag.getValue() != null
                ? ag.getValue().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean arg1, View arg2, ViewGroup arg3) {
        // Inflates a new header on every call instead of reusing the given view; because the
        // header is clickable, it handles taps on itself instead of the list receiving them as
        // group clicks.
        View v = inflater.inflate(R.layout.school_title, null);
        v.findViewById(R.id.local).setVisibility(View.GONE);
        v.setBackgroundColor(Color.parseColor("#efefef"));
        TextView tv = (TextView) v.findViewById(R.id.title);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setText("配送点：" + this.list.get(groupPosition).getName());
        v.setClickable(true);
        return v;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        // Rows can't be selected as list items; their actions come only from the listeners set on
        // their inner views.
        return false;
    }

    /**
     * 内部类，用于减少每次运行时都需要调用findViewById()方法的开销
     */
    class Address {
        TextView nameTV,
                phoneTV,
                addressTV,
                isDefaultTV,
                delTV,
                ia_tv_compile;
        ImageView ia_tv_default_img;
        View view;
    }

    /**
     * Called after a successful delete leaves the adapter with no groups.
     */
    public interface delAddressCallback {
        void emptyCallBack();
    }
}
