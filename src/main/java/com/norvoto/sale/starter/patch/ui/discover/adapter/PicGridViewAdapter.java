/*
 * Shows a topic's pictures as square grid cells and reports taps for preview. getView reuses rows
 * through a ButterKnife ViewHolder. setViewData sizes the cell and loads a resized image URL.
 * setViewListener stores the item, the holder and the position as tags, and onClick reads them
 * back and passes the whole list with the tapped position to an OnGridCallBackListener.
 */
package com.norvoto.sale.starter.patch.ui.discover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.model.topic.TopicContent;
import com.norvoto.sale.starter.patch.model.topic.TopicContentBase;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;

import java.util.ArrayList;

public class PicGridViewAdapter extends ArrayAdapter<TopicContent>
        implements View.OnClickListener {
    /**
     * Side length used both for the cell's layout size and for the requested image size. The
     * constructor overwrites the default 70 with the given width minus 5, so passing 200 gives
     * 195.
     */
    private int width = 70;
    private OnGridCallBackListener onGridCallBackListener;

    public PicGridViewAdapter(Context ctx, ArrayList<TopicContent> list, OnGridCallBackListener onGridCallBackListener, int width) {
        super(ctx, list);
        this.width = width - 5;
        this.onGridCallBackListener = onGridCallBackListener;
    }

    public void setOnGridCallBackListener(OnGridCallBackListener onGridCallBackListener) {
        this.onGridCallBackListener = onGridCallBackListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_discovery_morepic, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setViewData(viewHolder, position);
        setViewListener(viewHolder, position);
        return convertView;
    }


    private void setViewData(ViewHolder viewHolder, int position) {
        TopicContent content = getItem(position);
        if (content != null) {
            // The same side is used for the requested image and for the view's layout params, so
            // the loaded picture matches the square cell. A recycled view simply gets the same
            // values again.
            String picUrl = ImageUtil.getwebPUrl(content.getContentText(), width, width);
            viewHolder.discoveryIv.getLayoutParams().width = width;
            viewHolder.discoveryIv.getLayoutParams().height = width;
            ImageUtil.displayImage(context, viewHolder.discoveryIv, picUrl, true, R.drawable.topic_default_bg_color);
        }
    }

    /**
     * The tags are rewritten on every bind, so a recycled view always carries its current item,
     * holder and position. All three are set together, and onClick relies on that.
     */
    private void setViewListener(ViewHolder viewHolder, int position) {
        viewHolder.discoveryIv.setOnClickListener(this);
        viewHolder.discoveryIv.setTag(R.id.discovery_tag_first, getItem(position));
        viewHolder.discoveryIv.setTag(R.id.discovery_tag_second, viewHolder);
        viewHolder.discoveryIv.setTag(R.id.discovery_tag_third, position);
    }


    @Override
    public void onClick(View v) {
        TopicContent content = (TopicContent) v.getTag(R.id.discovery_tag_first);
        // A view without these tags is ignored rather than reported.
        if (content == null) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) v.getTag(R.id.discovery_tag_second);
        if (viewHolder == null) {
            return;
        }

        // The position tag is unboxed without a check; it is safe to read only because
        // setViewListener always sets it along with the other two.
        int position = (int) v.getTag(R.id.discovery_tag_third);
            switch (v.getId()) {
                case R.id.iv_gv_pic:
                    // The preview gets a new TopicContentBase holding the list from getAll, plus
                    // the position, rather than just the tapped item. Tapping the third of five
                    // pictures passes all five items and position 2.
                    TopicContentBase baseContent = new TopicContentBase();
                    baseContent.setTopicContents(getAll());
                    // When no listener is set, the tap is dropped.
                    if (onGridCallBackListener != null) {
                    onGridCallBackListener.onGridImagePreview(baseContent,position);
                }
                    break;
                default:
                    break;
            }

    }


    public static final class ViewHolder {
        @Bind(R.id.iv_gv_pic)
        ImageView discoveryIv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Receives the full picture set and the index of the tapped picture.
     */
    public interface OnGridCallBackListener {
        void onGridImagePreview(TopicContentBase content, int position);
    }
}
