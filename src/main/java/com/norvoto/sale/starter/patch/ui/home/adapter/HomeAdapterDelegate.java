/*
 * Renders home items of view type 2 as a full-width banner, loaded through Glide as a bitmap. The
 * icon view keeps two tags. discovery_tag_second holds the URL whose bitmap is showing and is set
 * only when loading finishes; discovery_tag_first holds the item for onClick. A bind for an
 * already shown URL returns early. Otherwise the image is blanked, any pending Glide target is
 * cleared and a new load starts; its callback sizes the view to the screen width and records that
 * size in the item. A click passes the item's forward URL to the listener.
 */
package com.norvoto.sale.starter.patch.ui.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.basic.adapter.AbsAdapterDelegate;
import com.norvoto.sale.starter.patch.ui.home.bean.HomePromotionBean;

public class HomeAdapterDelegate extends AbsAdapterDelegate<Object> implements View.OnClickListener{

    protected Context context;
	protected LayoutInflater mInflater;

    public HomeAdapterDelegate(Context ctx, LayoutInflater inflater,int viewType) {
		this(viewType);
		context = ctx;
		mInflater = inflater;
	}

    public HomeAdapterDelegate(int viewType) {
		super(viewType);
	}

    @Override
    public boolean isForViewType(@NonNull Object item) {
        return item instanceof HomePromotionBean.DataEntity
                && ((HomePromotionBean.DataEntity) item).getViewType()==2;
    }

    @NonNull
    @Override
    public View onCreateView(Object item, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.homeaction_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        final HomePromotionBean.DataEntity action = (HomePromotionBean.DataEntity) item;


        // A matching URL means this view already shows the finished bitmap for this item, so
        // reloading would only cause a flicker.
        if (holder.icon.getTag(R.id.discovery_tag_second) != null) {
            String url = (String) holder.icon.getTag(R.id.discovery_tag_second);
            if (url.equals(action.getShowImgUrl())) {
                return convertView;
            }
        }
        // Blanking the image and clearing the URL tag keeps a recycled view from showing the
        // previous item's picture. It also makes the check above fail until the new bitmap
        // arrives.
        holder.icon.setImageResource(com.norvoto.sale.starter.R.drawable.white);
        holder.icon.setTag(R.id.discovery_tag_second, null);
        // Clearing the old target cancels its request, so a late bitmap for the previous item
        // cannot land in this reused view.
        if (holder.target != null) {
            Glide.clear(holder.target);
            holder.target = null;
        }
        String loadUrl;
        if (holder != null && convertView != null) {
            if (!StringUtil.isEmpty(action.getShowImgUrl())) {
                String url = action.getShowImgUrl();
                // On the one static host checked here, jpg and png URLs get "@.webp" appended. For
                // example, ".../a.png" becomes ".../a.png@.webp".
                if(!StringUtil.isEmpty(url) && url.startsWith("http://static2.8dol.com")&& (url.endsWith("jpg") || url.endsWith("png")) ){
                    url = TextUtils.concat(url, "@.webp").toString();
                }
                loadUrl = url;
                final ImageView tempImg = holder.icon;
                holder.target = Glide.with(context).load(loadUrl).asBitmap()
                        .placeholder(R.drawable.white)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                if (tempImg != null && resource != null) {
                                    // not create Bitmap
                                    setImageBit(tempImg,resource,action);
                                    // The tag stores the unmodified show URL rather than loadUrl,
                                    // so the comparison at the top of onCreateView matches
                                    // getShowImgUrl.
                                    tempImg.setTag(R.id.discovery_tag_second,action.getShowImgUrl());
                                }
                            }
                        });
            }
            // The item and click listener are set even when there is no image URL, so the blank
            // banner still forwards clicks.
            holder.icon.setTag(R.id.discovery_tag_first, action);
            holder.icon.setOnClickListener(this);
        }


        return convertView;
    }

    private void setImageBit(ImageView imageView,Bitmap bitmap,HomePromotionBean.DataEntity bean){
        final int iw = bitmap.getWidth();
        final int ih = bitmap.getHeight();

        int w = DeviceUtil.getWidth(context);
        // The height keeps the bitmap's aspect ratio at screen width. For example, a 1080 px
        // screen and a 750x300 bitmap give 1080*300/750 = 432. Multiplying before dividing keeps
        // integer precision.
        int h = w * ih / iw;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
        imageView.setLayoutParams(lp);
        // The computed size is written back into the item itself.
        bean.setImgWidth(w);
        bean.setImgHeight(h);

        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon:
             // The item comes from discovery_tag_first, which onCreateView sets before it
             // registers this listener.
             HomePromotionBean.DataEntity action= (HomePromotionBean.DataEntity) v.getTag(R.id.discovery_tag_first);
                if (mOnHomeActionAdapterListener != null)
                    mOnHomeActionAdapterListener.onforwardPageUrl(action.getForwardPageUrl());
                break;

            default:
                break;
        }
    }

    static class ViewHolder {
        @Bind(R.id.icon)
        ImageView icon;

        SimpleTarget<Bitmap> target;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private HomeActionAdapter.OnHomeActionAdapterListener mOnHomeActionAdapterListener;

    public void setOnHomeActionAdapterListener(HomeActionAdapter.OnHomeActionAdapterListener onHomeActionAdapterListener){
        this.mOnHomeActionAdapterListener = onHomeActionAdapterListener;
    }
}
