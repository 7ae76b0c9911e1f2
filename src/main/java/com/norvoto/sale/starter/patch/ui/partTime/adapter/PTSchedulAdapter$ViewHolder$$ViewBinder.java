/*
 * Binds the fields of PTSchedulAdapter's ViewHolder to the child views of one grid cell. bind
 * looks up each required view by id in the source and assigns it to the matching holder field.
 * Typed fields go through castView, and the four section containers are stored as plain View.
 * unbind clears the same nine fields so the holder no longer refers to the views.
 */
package com.norvoto.sale.starter.patch.ui.partTime.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class PTSchedulAdapter$ViewHolder$$ViewBinder<T extends PTSchedulAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field name is only the label ButterKnife puts in its error when a required id is
   * missing from the inflated layout, so it must match the holder field if that field is renamed.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pt_left_name, "field 'ptLeftName'");
    target.ptLeftName = finder.castView(view, R.id.pt_left_name, "field 'ptLeftName'");
    view = finder.findRequiredView(source, R.id.pt_left_time, "field 'ptLeftTime'");
    target.ptLeftTime = finder.castView(view, R.id.pt_left_time, "field 'ptLeftTime'");
    view = finder.findRequiredView(source, R.id.pt_content_img, "field 'ptContentImg'");
    target.ptContentImg = finder.castView(view, R.id.pt_content_img, "field 'ptContentImg'");
    view = finder.findRequiredView(source, R.id.pt_tab_zhou, "field 'ptTabZhou'");
    target.ptTabZhou = finder.castView(view, R.id.pt_tab_zhou, "field 'ptTabZhou'");
    view = finder.findRequiredView(source, R.id.pt_tab_ri, "field 'ptTabRi'");
    target.ptTabRi = finder.castView(view, R.id.pt_tab_ri, "field 'ptTabRi'");
    view = finder.findRequiredView(source, R.id.pt_schedul_content, "field 'ptContentView'");
    target.ptContentView = view;
    view = finder.findRequiredView(source, R.id.pt_schedul_tab, "field 'ptTabView'");
    target.ptTabView = view;
    view = finder.findRequiredView(source, R.id.pt_schedul_lab, "field 'ptLabView'");
    target.ptLabView = view;
    view = finder.findRequiredView(source, R.id.pt_schedul_left, "field 'ptLeftView'");
    target.ptLeftView = view;
  }

  /**
   * Clears the same nine references that bind set; keep both methods in step when a field is
   * added.
   */
  @Override
  public void unbind(T target) {
    target.ptLeftName = null;
    target.ptLeftTime = null;
    target.ptContentImg = null;
    target.ptTabZhou = null;
    target.ptTabRi = null;
    target.ptContentView = null;
    target.ptTabView = null;
    target.ptLabView = null;
    target.ptLeftView = null;
  }
}
