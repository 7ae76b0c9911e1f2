/*
 * Fills the two view fields of a FriendsListAdapter.ViewHolder from a row view and clears them
 * again. bind looks up each view by its resource id and casts it to the field's type, and unbind
 * nulls the same fields.
 */
package com.norvoto.sale.starter.patch.ui.discover.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class FriendsListAdapter$ViewHolder$$ViewBinder<T extends FriendsListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView fails when the row layout lacks either id, and the quoted field name is used
   * to describe that failure.
   */
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = (View)finder.findRequiredView(source, R.id.iv_fslist_head, "field 'ivFslistHead'");
    target.ivFslistHead = finder.castView(view, R.id.iv_fslist_head, "field 'ivFslistHead'");
    view = (View)finder.findRequiredView(source, R.id.tv_fslist_nickname, "field 'tvFslistNickname'");
    target.tvFslistNickname = finder.castView(view, R.id.tv_fslist_nickname, "field 'tvFslistNickname'");
  }

  @Override 
  public void unbind(T target) {

    target.ivFslistHead = null;
    target.tvFslistNickname = null;
  }
}
