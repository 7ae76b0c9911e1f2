/*
 * Binds MallFragment's four view fields from the inflated layout and routes clicks on the
 * connector button to target.onClick(). findRequiredView fails when a view id is missing, so the
 * layout must contain all four ids. unbind sets the same fields back to null.
 */
package com.norvoto.sale.starter.patch.ui.home.mall;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.paginggridview.PagingGridView;

public class MallFragment$$ViewBinder<T extends MallFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_layout, "field 'edit_layout'");
    target.edit_layout = finder.castView(view, R.id.edit_layout, "field 'edit_layout'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view = finder.findRequiredView(source, R.id.btn_mall_connector, "field 'btn_mall_connector' and method 'onClick'");
    target.btn_mall_connector = finder.castView(view, R.id.btn_mall_connector, "field 'btn_mall_connector'");
    // A debouncing listener drops rapid repeated taps, so one burst opens the contact picker only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.grid, "field 'grid'");
    target.grid = finder.castView(view, R.id.grid, "field 'grid'");
  }

  /**
   * Clears the view references so the fragment does not keep views after they are released.
   */
  @Override public void unbind(T target) {
    target.edit_layout = null;
    target.edit = null;
    target.btn_mall_connector = null;
    target.grid = null;
  }
}
