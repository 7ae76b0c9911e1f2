/*
 * Copies seven views from an inflated task row into the matching fields of
 * PTMyTaskAdapter.ViewHolder, and clears them again. bind looks up each id through the finder,
 * which uses the quoted field name in its error when a view is missing, then casts the view to the
 * field's declared type. unbind sets every field back to null so the holder no longer points at
 * the row. ButterKnife.bind in the holder's constructor runs bind, so the layout must already hold
 * all seven ids.
 */
package com.norvoto.sale.starter.patch.ui.partTime.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.autofittext.AutofitTextView;

public class PTMyTaskAdapter$ViewHolder$$ViewBinder<T extends PTMyTaskAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The shared local view is reused for each lookup. Each pair of lines fetches one required id
   * and casts it, so the title lands in an AutofitTextView and the other six land in TextView
   * fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.partt_promot_mytask_title, "field 'parttPromotMytaskTitle'");
    target.parttPromotMytaskTitle = finder.castView(view, R.id.partt_promot_mytask_title, "field 'parttPromotMytaskTitle'");
    view = finder.findRequiredView(source, R.id.partt_promot_mytask_leijiyz, "field 'parttPromotMytaskLeijiyz'");
    target.parttPromotMytaskLeijiyz = finder.castView(view, R.id.partt_promot_mytask_leijiyz, "field 'parttPromotMytaskLeijiyz'");
    view = finder.findRequiredView(source, R.id.partt_promot_mytask_qqnum, "field 'parttPromotMytaskQqnum'");
    target.parttPromotMytaskQqnum = finder.castView(view, R.id.partt_promot_mytask_qqnum, "field 'parttPromotMytaskQqnum'");
    view = finder.findRequiredView(source, R.id.partt_promot_mytask_wechatnum, "field 'parttPromotMytaskWechatnum'");
    target.parttPromotMytaskWechatnum = finder.castView(view, R.id.partt_promot_mytask_wechatnum, "field 'parttPromotMytaskWechatnum'");
    view = finder.findRequiredView(source, R.id.partt_promot_mytask_firendnum, "field 'parttPromotMytaskFirendnum'");
    target.parttPromotMytaskFirendnum = finder.castView(view, R.id.partt_promot_mytask_firendnum, "field 'parttPromotMytaskFirendnum'");
    view = finder.findRequiredView(source, R.id.partt_promot_mytask_qzonenum, "field 'parttPromotMytaskQzonenum'");
    target.parttPromotMytaskQzonenum = finder.castView(view, R.id.partt_promot_mytask_qzonenum, "field 'parttPromotMytaskQzonenum'");
    view = finder.findRequiredView(source, R.id.partt_promot_mytask_time, "field 'parttPromotMytaskTime'");
    target.parttPromotMytaskTime = finder.castView(view, R.id.partt_promot_mytask_time, "field 'parttPromotMytaskTime'");
  }

  /**
   * Nulls exactly the seven fields that bind fills, in the same order, releasing the row's views.
   */
  @Override public void unbind(T target) {
    target.parttPromotMytaskTitle = null;
    target.parttPromotMytaskLeijiyz = null;
    target.parttPromotMytaskQqnum = null;
    target.parttPromotMytaskWechatnum = null;
    target.parttPromotMytaskFirendnum = null;
    target.parttPromotMytaskQzonenum = null;
    target.parttPromotMytaskTime = null;
  }
}
