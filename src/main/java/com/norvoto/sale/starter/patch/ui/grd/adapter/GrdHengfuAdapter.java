/*
 * Shows banner images, one per row, and opens a web page when a row whose bean has a non-empty URL
 * is tapped. getView loads the bean's image into the row's ImageView and stores the bean under the
 * R.id.image tag key. It also sets the adapter itself as the click listener, and onClick reads
 * that tag back to find which bean was tapped.
 */
package com.norvoto.sale.starter.patch.ui.grd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.home.bean.ImageBean;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;

import java.util.ArrayList;

/**
 * 苏宁首页横幅图片列表，点击打开图片的链接。
 */
public class GrdHengfuAdapter extends ArrayAdapter<ImageBean> implements View.OnClickListener {

    public GrdHengfuAdapter(Context ctx, ArrayList<ImageBean> l) {
        super(ctx, l);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a null convertView is inflated, so each row view is created once and afterwards
            // rebound with the item at its new position.
            convertView = mInflater.inflate(R.layout.image, null);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        ImageBean item = getItem(position);
        // A recycled row loads the new item's image into the same ImageView and replaces whatever
        // it showed before.
        ImageUtil.displayImage(context, image, item.getNew_m_img(), true, R.drawable.transparent);
        // Kept under a key: Glide holds the view's own tag for its request.
        image.setTag(R.id.image, item);
        // One listener serves every row, and the tag set just above is what tells the rows apart.
        image.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        ImageBean item = (ImageBean) v.getTag(R.id.image);
        // A missing tag or an empty URL leaves the tap with no effect.
        if (item != null && !StringUtil.isEmpty(item.getUrl())) {
            MyWebViewActivity.start(context, item.getTitle(), item.getUrl());
        }
    }
}
