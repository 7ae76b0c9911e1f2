/*
 * Assigns the image pager and its position indicator from the layout to the activity's mPager and
 * mIndicator fields and clears both on unbind. Either id missing fails at bind time.
 */
package com.norvoto.sale.starter.patch.ui.discover.imagebrowse;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class ImagePagerActivity$$ViewBinder<T extends ImagePagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator, "field 'mIndicator'");
  }

  @Override public void unbind(T target) {
    target.mPager = null;
    target.mIndicator = null;
  }
}
