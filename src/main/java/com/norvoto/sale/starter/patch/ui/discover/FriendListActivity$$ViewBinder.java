/*
 * Binds the views of a FriendListActivity to its fields and releases them again. bind looks up
 * each id in source through the ButterKnife finder as a required view, and castView converts it to
 * the field's declared type. unbind sets the same eight fields back to null, so the activity stops
 * holding references to those views.
 */
package com.norvoto.sale.starter.patch.ui.discover;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

public class FriendListActivity$$ViewBinder<T extends FriendListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear, "field 'linear'");
    target.linear = finder.castView(view, R.id.linear, "field 'linear'");
    // placeEdit is declared as a plain View, so the found view is assigned with a direct cast
    // instead of going through castView.
    target.placeEdit = (View) finder.findRequiredView(source, R.id.placeedit, "field 'placeEdit'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.pulllistview, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.searchEdit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.searchEdit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.slist, "field 'slist'");
    target.slist = finder.castView(view, R.id.slist, "field 'slist'");
  }
  /**
   * Clears exactly the fields set in bind, so any field added there needs a matching reset here.
   */
  @Override public void unbind(T target) {
    target.linear = null;
    target.placeEdit = null;
    target.title = null;
    target.mListview = null;
    target.content = null;
    target.searchEdit = null;
    target.cancel = null;
    target.slist = null;
  }
}
