/*
 * Wires the leave screen's views: bind looks up the confirm button and the list in the given
 * source by id, stores them in the target's fields and sends confirm clicks to target.onClick();
 * unbind clears both fields.
 */
package com.norvoto.sale.starter.patch.ui.partTime.NightInStock;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class NightMasterLeaveActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.partTime.NightInStock.NightMasterLeaveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;

    // findRequiredView stops binding with the quoted description when the id is missing from the
    // layout.
    view = (View) finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'"); // field 'mBtnConfirm'
    // 将 findViewById 的结果强制转型, 赋值给对应的字段成员
    target.mBtnConfirm = (TextView) finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
    // 设置点击事件
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
              View p0) {
        target.onClick();
      }
    });

    view = (View) finder.findRequiredView(source, R.id.list, "field 'mList'"); // field 'mList'
    // 将 findViewById 的结果强制转型, 赋值给对应的字段成员
    target.mList = (ListView) finder.castView(view, R.id.list, "field 'mList'");

  }

  @Override public void unbind(T target) {
    // 对字段成员置 null
    target.mBtnConfirm = null;
    target.mList = null;

  }
}
