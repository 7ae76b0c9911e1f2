/*
 * Shows FriendInfoBean items as rows with a round avatar and a nickname, and opens
 * ChatListActivity for the tapped friend. getView inflates a row only when no recycled view is
 * given and keeps a ViewHolder in the row's tag, so reused rows skip the view lookups. ButterKnife
 * fills the holder's fields. getSearchBeans filters the same backing list by nickname.
 */
package com.norvoto.sale.starter.patch.ui.discover.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.discover.ChatListActivity;
import com.norvoto.sale.starter.patch.ui.discover.FriendListActivity;
import com.norvoto.sale.starter.patch.ui.discover.bean.FriendInfoBean;

import java.util.ArrayList;

public class FriendsListAdapter extends ArrayAdapter<FriendInfoBean> {

    public FriendsListAdapter(Context ctx, ArrayList<FriendInfoBean> list) {
        super(ctx, list);

    }

    /**
     * Each call rebinds the avatar, the name and the click listener, so a reused row never keeps
     * the previous friend's data or target.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FriendInfoBean item = mObjects.get(position);
        ViewHolder hold;
        if (convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_friendslist, null);
            hold=new ViewHolder(convertView);
            convertView.setTag(hold);
        }else {
            hold= (ViewHolder) convertView.getTag();
        }
        if (convertView!=null&&item!=null) {
            ImageUtil.displayCircleImage(context, hold.ivFslistHead, item.getHeanIco(), R.drawable.icon_user_default_);
            hold.tvFslistNickname.setText(item.getNickname());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the adapter lives in FriendListActivity, that activity's finishActivity
                    // is called with ChatListActivity.class before the new chat screen starts.
                    if (context!=null&&context instanceof FriendListActivity){
                        ((FriendListActivity) context).finishActivity(ChatListActivity.class);
                    }
                    // The tapped bean goes in under the "friendBean" extra. FLAG_ACTIVITY_NEW_TASK
                    // lets startActivity work even when context is not an Activity.
                    context.startActivity(new Intent(context, ChatListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("friendBean", item));
                }
            });
        }
        return convertView;
    }


    static class ViewHolder{
        @Bind(R.id.iv_fslist_head)
        ImageView ivFslistHead;
        @Bind(R.id.tv_fslist_nickname)
        TextView tvFslistNickname;
        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Returns a new list with each item whose nickname contains content, as a case-sensitive
     * substring, in list order. An empty content matches every item. A null content or a null
     * nickname throws.
     */
    public ArrayList<FriendInfoBean> getSearchBeans(String content){
        ArrayList<FriendInfoBean> infos=new ArrayList<FriendInfoBean>();
        for (int i = 0; i <getAll().size() ; i++) {
            FriendInfoBean infoBean=getAll().get(i);
            if (infoBean.getNickname().contains(content)){
                infos.add(infoBean);
            }
        }
        return infos;
    }
}
