/*
 * Shows a two-sided chat in a ListView. Each MessageBean becomes a row with an avatar on the left
 * for the other party, or on the right when getIsMyMsg is 1, holding text for type 1 or an image
 * for type 2. A time header is shown above a message that starts a new period: tagTimeList records
 * the creation times that began each period, and getPTime starts a new one once more than five
 * minutes have passed since the latest. Older pages come in through addAll, which prepends and
 * retags everything, and new messages through add. Image rows measure the bitmap once, store the
 * display size in the bean and reuse it on later binds.
 */
package com.norvoto.sale.starter.patch.ui.discover.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.ViewTarget;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.model.topic.TopicContent;
import com.norvoto.sale.starter.patch.model.topic.TopicContentBase;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.discover.ChatListActivity;
import com.norvoto.sale.starter.patch.ui.discover.DiscoveryCenterActivity;
import com.norvoto.sale.starter.patch.ui.discover.bean.MessageBean;
import com.norvoto.sale.starter.patch.ui.discover.imagebrowse.ImagePagerActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class ChatAdapter extends ArrayAdapter<MessageBean> {
    /**
     * Avatar URL for the other party's messages; own messages use the signed-in user's photo from
     * FusionConfig instead.
     */
    public String headStr = "";
    /**
     * Must be set before addAll receives a non-empty collection and before notifyListViewToBottom,
     * since both call setSelection on it.
     */
    private ListView mListView;

    public void setHeadStr(String headStr) {
        this.headStr = headStr;
    }

    public void setmListView(ListView mListView) {
        this.mListView = mListView;
    }

    /**
     * Id of the first item as text, or null when the list is empty.
     */
    public String getStartId() {
        return mObjects.size() > 0 ? (mObjects.get(0).getId()+"") : null;
    }

    /**
     * Unlike getStartId this returns an empty string rather than null when there are no items.
     */
    public String getLastStartId() {
        return mObjects.size() > 0 ? (getItem(mObjects.size() - 1).getId()+"") : "";
    }

    public ChatAdapter(Context ctx, ArrayList<MessageBean> l) {
        super(ctx, l);
    }

    @Override
    public void addAll(Collection<? extends MessageBean> collection) {
        if (collection != null) {
            // The incoming items go before the existing ones, and the merged list is walked from
            // the start so that period tags are rebuilt in display order over old and new messages
            // together.
            ArrayList<MessageBean> tempList = new ArrayList<>();
            tempList.addAll(collection);
            tempList.addAll(mObjects);
            // Cleared because the whole merged list is retagged from scratch.
            tagTimeList.clear();
            for (MessageBean item : tempList) {
                if (!tagTimeList.contains(item.getCreateTime())) {
                    if (tagTimeList.size() == 0) {
                        item.setPeriodFrist(true);
                        tagTimeList.add(item.getCreateTime());
                        continue;
                    }
                    // Example: with the latest tag at 10:00:00, a message at 10:04:00 gets no
                    // header, while one at 10:06:00 gets one and becomes the new reference point.
                    if (getPTime(tagTimeList.get(tagTimeList.size() - 1), item.getCreateTime())) {
                        item.setPeriodFrist(true);
                        tagTimeList.add(item.getCreateTime());
                    }
                }
            }
            replace(tempList);
            notifyDataSetChanged();
            // Index collection.size() - 1 is the last prepended item, so the rows the user was
            // already viewing stay just below it instead of the list jumping to the top.
            if(collection.size()>0){
                mListView.setSelection(collection.size() - 1);
            }
        }
    }

    /**
     * With notify true the list refreshes and scrolls to the newest row; with false it only
     * refreshes.
     */
    public void add(MessageBean msg, boolean notify) {
        add(msg);
        if (notify)
            notifyListViewToBottom();
        else
            notifyDataSetChanged();
    }

    @Override
    public void add(MessageBean msg) {
        // The message is appended before tagging, and it is compared only with the latest tag, so
        // a message older than that tag never gets a header.
        super.add(msg);
        // A creation time already in the list gets no flag, so messages with identical timestamps
        // share one header.
        if (tagTimeList.contains(msg.getCreateTime())) {
        } else {
            if (tagTimeList.size() == 0) {
                msg.setPeriodFrist(true);
                tagTimeList.add(msg.getCreateTime());
                return;
            } else if (getPTime(tagTimeList.get(tagTimeList.size() - 1), msg.getCreateTime())) {
                msg.setPeriodFrist(true);
                tagTimeList.add(msg.getCreateTime());
                return;
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Creation times, in order, of the messages that open a time period; add and addAll write it
     * and getView reads it.
     */
    private List<String> tagTimeList = new ArrayList<>();

    public void notifyListViewToBottom() {
        notifyDataSetChanged();
        // Selects the last row, or row 0 when the list is empty.
        mListView.setSelection(mObjects.size() > 0 ? mObjects.size() - 1 : 0);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MessageBean item = mObjects.get(position);
        ViewHolder hold;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_chat, null);
            hold = new ViewHolder(convertView);
            convertView.setTag(hold);
        } else {
            hold = (ViewHolder) convertView.getTag();
        }

        // Everything is hidden first because a recycled row may still show the other side's
        // bubble, a photo or a header left over from an earlier message.
        hold.chatR.setVisibility(View.GONE);
        hold.chatRl.setVisibility(View.GONE);
        hold.msgTime.setVisibility(View.GONE);
        hold.photoLay.setVisibility(View.GONE);
        hold.photoLayr.setVisibility(View.GONE);
        hold.contentr.setVisibility(View.GONE);
        hold.content.setVisibility(View.GONE);
        hold.photor.setVisibility(View.GONE);
        hold.photo.setVisibility(View.GONE);

        // convertView is always set by this point, so this returns early only for a null item,
        // leaving the row fully hidden.
        if (convertView == null || item == null) {
            return convertView;
        }

        // The flag alone is not enough: the creation time must also still be in tagTimeList, which
        // addAll rebuilds.
        if (tagTimeList.contains(item.getCreateTime()) && item.isPeriodFrist()) {
            hold.msgTime.setVisibility(View.VISIBLE);
            String s;
            // A full "yyyy-MM-dd HH:mm:ss" string has 19 characters; substring(5, 16) keeps "MM-dd
            // HH:mm", dropping year and seconds. Any other length is shown unchanged.
            if ((item.getCreateTime()).length() == 19)
                s = (item.getCreateTime()).substring(5, 16);
            else s = item.getCreateTime();
            hold.msgTime.setText(s);
        } else
            hold.msgTime.setVisibility(View.GONE);
        if (item.getIsMyMsg()==1) {
            hold.chatR.setVisibility(View.VISIBLE);
            ImageUtil.displayCircleImage(context, hold.headiconr, FusionConfig.getInstance().getLoginResult().getHeaderPhotoUrl(), R.drawable.icon_user_default_);
            hold.headiconr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the profile screen with the sender's id passed as text under "userid".
                    context.startActivity(new Intent(context, DiscoveryCenterActivity.class).putExtra("userid", String.valueOf(item.getSendUserId())));
                }
            });
        } else {
            hold.chatRl.setVisibility(View.VISIBLE);
            ImageUtil.displayCircleImage(context, hold.headicon, headStr, R.drawable.icon_user_default_);
            hold.headicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, DiscoveryCenterActivity.class).putExtra("userid", String.valueOf(item.getSendUserId())));
                }
            });
        }
        // Any type other than 1 or 2 shows only the bubble and avatar, with no content.
        switch (item.getMsgType()) {
            case 1:
                /**根据msgBo 元素， 判断是否是登录人的信息，*/
                if (item.getIsMyMsg()==1) {
                    hold.contentr.setVisibility(View.VISIBLE);
                    hold.contentr.setText(item.getMsg());
                } else {
                    hold.content.setVisibility(View.VISIBLE);
                    hold.content.setText(item.getMsg());
                }
                break;
            case 2:
                // url质量压缩 @.webp
                String url = item.getMsg();
                // Only jpg and png URLs starting with this host prefix get the "@.webp" suffix;
                // all others are loaded as given.
                if (!StringUtil.isEmpty(url) && url.startsWith("http://static.images.example") && (url.endsWith("jpg") || url.endsWith("png"))) {
                    url = TextUtils.concat(url, "@.webp").toString();
                }

                if (item.getIsMyMsg()==1) {
                    hold.photoLayr.setVisibility(View.VISIBLE);
                    hold.photor.setVisibility(View.VISIBLE);
                    // The URL stored under discovery_tag_first is what imgClick reads to open the
                    // preview.
                    hold.photor.setTag(R.id.discovery_tag_first, url);
                    hold.photor.setOnClickListener(imgClick);
                } else {
                    hold.photoLay.setVisibility(View.VISIBLE);

                    hold.photo.setVisibility(View.VISIBLE);
                    hold.photo.setTag(R.id.discovery_tag_first, url);
                    hold.photo.setOnClickListener(imgClick);
                }

                final ImageView photoView;
                if (item.getIsMyMsg()==1) {
                    photoView = hold.photor;
                } else {
                    photoView = hold.photo;
                }
                // A zero width or height means the display size is not known yet, so the bitmap is
                // loaded first and measured. The target is kept on the view, so the row's next load
                // cancels it.
                if (item.getImgWidth() == 0 || item.getImgHeight() == 0) {
                    Glide.with(context)
                            .load(url)
                            .asBitmap()
                            .placeholder(R.drawable.transparent)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(new ViewTarget<ImageView, Bitmap>(photoView) {
                                // The bitmap is measured at its own size, not the view's.
                                @Override
                                public void getSize(SizeReadyCallback cb) {
                                    cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
                                }

                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    if (photoView == null || resource == null) {
                                    } else {
                                        // setImageBit writes the computed size into the bean, so
                                        // the next bind of this message takes the else branch
                                        // below.
                                        setImageBit(photoView, resource, item);
                                    }
                                }
                            });
                } else {
                    // The final size is applied before loading, so the row has its height at once
                    // instead of resizing when the image arrives.
                    photoView.setLayoutParams(new RelativeLayout.LayoutParams(item.getImgWidth(), item.getImgHeight()));
                    ImageUtil.displayImage(context, photoView, url, true, R.drawable.transparent);
                }
                break;

            default:
                break;
        }

        return convertView;
    }

    /**
     * Fits the bitmap into a square of 180 dp, keeping its aspect ratio and never enlarging it,
     * then enlarges very narrow results by half. Density comes from casting context to
     * ChatListActivity, so the adapter has to be created with that activity.
     */
    private void setImageBit(ImageView imageView, Bitmap bitmap, MessageBean bean) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The 180 dp limit in pixels; for example 360 at density 2.
        int wh = (int) (180.0f * (DeviceUtil.getDensity((ChatListActivity) context)));
        int fW = 0;
        int fH = 0;
        // The longer side is capped at wh and the other side scaled to match; at density 2 a
        // 1000x500 bitmap becomes 360x180.
        if (w > h) {
            if (w >= wh) {
                fW = wh;
                fH = wh * h / w;
            } else {
                fW = w;
                fH = h;
            }
        } else if (w < h) {
            if (h >= wh) {
                fH = wh;
                fW = wh * w / h;
            } else {
                fW = w;
                fH = h;
            }
        } else {
            if (w >= wh) {
                fW = wh;
                fH = wh;
            } else {
                fW = w;
                fH = h;
            }
        }
        int minw = (int) (35.0f * (DeviceUtil.getDensity((ChatListActivity) context)));
        // Example at density 2 (minw 70): a 40x200 bitmap stays 40x200 by the rules above, then
        // becomes 60x300.
        if (fW < minw) {
            fH = 3 * fH / 2;
            fW = 3 * fW / 2;
        }

        imageView.setLayoutParams(new RelativeLayout.LayoutParams(fW, fH));
        bean.setImgWidth(fW);
        bean.setImgHeight(fH);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Returns true only when data2 is more than 300000 ms after data1; exactly five minutes, an
     * earlier data2 or a string that fails to parse gives false.
     */
    public boolean getPTime(String data1, String data2) {
        boolean isCon = false;
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long between = 0;
        try {
            Date begin = dfs.parse(data1);
            Date end = dfs.parse(data2);
            between = (end.getTime() - begin.getTime());// 得到两者的毫秒数
            if (between > 1000 * 60 * 5)
                isCon = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isCon;
    }

    public interface black2FriendListener {
        void black2Callback(int status);
    }

    /**
     * One listener shared by both photo views; the URL comes from the view's tag, not from the
     * position.
     */
    View.OnClickListener imgClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onTopicImagePreview(v.getTag(R.id.discovery_tag_first));
        }
    };

    /**
     * Wraps the single URL in a TopicContentBase holding one TopicContent of content type 1, so
     * the pager opens with just that image at index 0. A null tag does nothing.
     */
    public void onTopicImagePreview(Object object) {
        if (object == null) {
            return;
        }
        TopicContentBase contentBase = new TopicContentBase();
        ArrayList<TopicContent> contents = new ArrayList<>();
        TopicContent topicContent = new TopicContent();
        topicContent.setContentType(1);
        topicContent.setContentText(object.toString());
        contents.add(topicContent);
        contentBase.setTopicContents(contents);
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", contentBase);
        intent.putExtra("image_index", 0);
        context.startActivity(intent);
    }

    /**
     * Views of one chat row, filled by ButterKnife.bind through the matching ViewBinder; a field
     * is null if that binding is released.
     */
    static class ViewHolder {
        @Bind(R.id.contentr)
        TextView contentr;
        @Bind(R.id.headiconr)
        ImageView headiconr;
        @Bind(R.id.msg_periodOfTime)
        TextView msgTime;
        @Bind(R.id.headicon)
        ImageView headicon;
        @Bind(R.id.chat_rl)
        RelativeLayout chatRl;
        @Bind(R.id.chat_r)
        RelativeLayout chatR;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.photo)
        ImageView photo;
        @Bind(R.id.photor)
        ImageView photor;
        @Bind(R.id.photo_lay)
        RelativeLayout photoLay;
        @Bind(R.id.photo_layr)
        RelativeLayout photoLayr;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
