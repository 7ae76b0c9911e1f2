/*
 * Wires SchedulActivity's grid and description text fields to their layout views through
 * ButterKnife. bind looks up each required view by id and casts it, and unbind clears both fields
 * so the activity stops holding those views.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class SchedulActivity$$ViewBinder<T extends SchedulActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
    target.gridView = (GridView) finder.castView(view, R.id.grid_view, "field 'gridView'");
    view = (View) finder.findRequiredView(source, R.id.schedul_tv_desc, "field 'schedulTvDesc'");
    target.schedulTvDesc = (TextView) finder.castView(view, R.id.schedul_tv_desc, "field 'schedulTvDesc'");
  }

  /**
   * Runs when the activity is unbound and clears both view fields.
   */
  @Override public void unbind(T target) {
    target.gridView = null;
    target.schedulTvDesc = null;
  }
}
