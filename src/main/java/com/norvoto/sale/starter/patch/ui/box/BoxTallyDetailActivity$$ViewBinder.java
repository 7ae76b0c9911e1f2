/*
 * Looks up four views by id in the source given to bind and stores each one, cast to its widget
 * type, in the matching package-private field of a BoxTallyDetailActivity. unbind clears the same
 * four fields. bind has to run before the activity reads these fields, which
 * ButterKnife.bind(this) in onCreate arranges.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

// Generated code from Butter Knife. Do not modify!
public class BoxTallyDetailActivity$$ViewBinder<T extends BoxTallyDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, with the quoted field name in the message, when the source lacks an
   * id. castView throws the same way when the view has another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.list, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.creditshop_layout, "field 'mCreditshopLayout'");
    target.mCreditshopLayout = (LinearLayout) finder.castView(view, R.id.creditshop_layout, "field 'mCreditshopLayout'");
    view = (View) finder.findRequiredView(source, R.id.creditshop_scollview, "field 'mCreditshopScollview'");
    target.mCreditshopScollview = (ScrollView) finder.castView(view, R.id.creditshop_scollview, "field 'mCreditshopScollview'");
    view = (View) finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mRootView = (LinearLayout) finder.castView(view, R.id.root_view, "field 'mRootView'");
  }

  /**
   * Sets each field to null; any read after this returns null.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mCreditshopLayout = null;
    target.mCreditshopScollview = null;
    target.mRootView = null;
  }
}
