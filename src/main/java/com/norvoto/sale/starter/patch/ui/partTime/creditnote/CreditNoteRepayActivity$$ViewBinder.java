/*
 * Binds the repay screen's commit button and amount text view into a CreditNoteRepayActivity and
 * clears them on unbind. Only the commit button gets a listener, which forwards debounced clicks
 * to the target's onClick. A missing id makes findRequiredView throw during bind.
 */
package com.norvoto.sale.starter.patch.ui.partTime.creditnote;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class CreditNoteRepayActivity$$ViewBinder<T extends CreditNoteRepayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.credit_note_commit, "field 'mCommit' and method 'onClick'");
    target.mCommit = finder.castView(view, R.id.credit_note_commit, "field 'mCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.credit_note_edu, "field 'mTvEdu'");
    target.mTvEdu = finder.castView(view, R.id.credit_note_edu, "field 'mTvEdu'");
  }

  @Override public void unbind(T target) {
    target.mCommit = null;
    target.mTvEdu = null;
  }
}
