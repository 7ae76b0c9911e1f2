/*
 * onCreate copies the images from the intent into mImages. The pager adapter reads that list for
 * its page count and for each page's fragment. A page-change listener keeps the indicator text in
 * step with the pager, and the starting index is checked against the list before it is used.
 */
package com.norvoto.sale.starter.patch.ui.discover.imagebrowse;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.model.topic.TopicContent;
import com.norvoto.sale.starter.patch.model.topic.TopicContentBase;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;

import java.util.ArrayList;

/**
 * 图片浏览：按页展示 "image_urls"（TopicContentBase）里的图片，从 "image_index" 那一张开始，
 * 每页是一个 ImageDetailFragment，底部显示 当前/总数。
 */
public class ImagePagerActivity extends BasicActivity {

    @Bind(R.id.pager)
    ViewPager mPager;
    @Bind(R.id.indicator)
    TextView mIndicator;

    /**
     * Filled once in onCreate before the adapter is set, and not changed afterwards.
     */
    private ArrayList<TopicContent> mImages = new ArrayList<TopicContent>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagebrowse_pager);
        ButterKnife.bind(this);

        TopicContentBase contentBase = (TopicContentBase) getIntent().getSerializableExtra("image_urls");
        if (contentBase != null && contentBase.getTopicContents() != null) {
            mImages.addAll(contentBase.getTopicContents());
        }
        int index = getIntent().getIntExtra("image_index", 0);

        mPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager()));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setIndicator(position);
            }
        });
        // An index outside the list falls back to the first page, and with an empty list every
        // index does. Example: index 5 with 3 images opens page 0 and shows 1/3.
        if (index >= 0 && index < mImages.size()) {
            mPager.setCurrentItem(index);
        } else {
            index = 0;
        }
        // Set directly, because the listener sees no page change when the pager stays on page 0.
        setIndicator(index);
    }

    private void setIndicator(int position) {
        mIndicator.setText((position + 1) + "/" + mImages.size());
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter keeps fragments only for pages near the current one and
            // saves the state of any it drops.
            return ImageDetailFragment.newInstance(mImages.get(position));
        }
    }
}
