/*
 * Connects the continue-activate screen's views to the activity's fields and sends taps to its
 * onClick. bind looks up each view by id through the finder, casts it into the matching field, and
 * gives the commit button and help phone view a debouncing listener that forwards to
 * target.onClick. unbind clears the same fields so the activity stops holding the views. bind must
 * run after the layout is inflated, because every lookup reads the inflated hierarchy; the
 * activity calls ButterKnife.bind right after setContentView.
 */
package com.norvoto.sale.starter.patch.ui.partTime.creditnote;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

public class CreditNoteContinueActivateAct$$ViewBinder<T extends CreditNoteContinueActivateAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent, so the message names
    // both the field and the click method that needed it. The same view object is then reused for
    // the listener below.
    view = finder.findRequiredView(source, R.id.credit_note_commit, "field 'mCommit' and method 'onClick'");
    target.mCommit = finder.castView(view, R.id.credit_note_commit, "field 'mCommit'");
    // The debouncing listener drops repeated taps that arrive while one click is still being
    // handled, so a quick double tap does not start two activation requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining text views are display-only: each is found and cast, but gets no listener.
    view = finder.findRequiredView(source, R.id.credit_note_act_tvName, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.credit_note_act_tvName, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.credit_note_act_tvCard, "field 'mTvCard'");
    target.mTvCard = finder.castView(view, R.id.credit_note_act_tvCard, "field 'mTvCard'");
    view = finder.findRequiredView(source, R.id.credit_note_act_tvPhone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.credit_note_act_tvPhone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.credit_note_act_tvSchool, "field 'mTvSchool'");
    target.mTvSchool = finder.castView(view, R.id.credit_note_act_tvSchool, "field 'mTvSchool'");
    view = finder.findRequiredView(source, R.id.credit_note_act_tvFamilyName1, "field 'mTvFamilyName1'");
    target.mTvFamilyName1 = finder.castView(view, R.id.credit_note_act_tvFamilyName1, "field 'mTvFamilyName1'");
    view = finder.findRequiredView(source, R.id.credit_note_act_tvFamily1Phone, "field 'mTvFamily1Phone'");
    target.mTvFamily1Phone = finder.castView(view, R.id.credit_note_act_tvFamily1Phone, "field 'mTvFamily1Phone'");
    view = finder.findRequiredView(source, R.id.credit_note_act_tvFamilyName2, "field 'mTvFamilyName2'");
    target.mTvFamilyName2 = finder.castView(view, R.id.credit_note_act_tvFamilyName2, "field 'mTvFamilyName2'");
    view = finder.findRequiredView(source, R.id.credit_note_act_tvFamily2Phone, "field 'mTvFamily2Phone'");
    target.mTvFamily2Phone = finder.castView(view, R.id.credit_note_act_tvFamily2Phone, "field 'mTvFamily2Phone'");
    view = finder.findRequiredView(source, R.id.credit_note_act_tvFriendName1, "field 'mTvFriendName1'");
    target.mTvFriendName1 = finder.castView(view, R.id.credit_note_act_tvFriendName1, "field 'mTvFriendName1'");
    view = finder.findRequiredView(source, R.id.credit_note_act_tvFriendPhone1, "field 'mTvFriendPhone1'");
    target.mTvFriendPhone1 = finder.castView(view, R.id.credit_note_act_tvFriendPhone1, "field 'mTvFriendPhone1'");
    view = finder.findRequiredView(source, R.id.credit_note_act_tvFriendName2, "field 'mTvFriendName2'");
    target.mTvFriendName2 = finder.castView(view, R.id.credit_note_act_tvFriendName2, "field 'mTvFriendName2'");
    view = finder.findRequiredView(source, R.id.credit_note_act_tvFriendPhone2, "field 'mTvFriendPhone2'");
    target.mTvFriendPhone2 = finder.castView(view, R.id.credit_note_act_tvFriendPhone2, "field 'mTvFriendPhone2'");
    // The help phone view shares target.onClick with the commit button; the activity tells the two
    // apart by view id.
    view = finder.findRequiredView(source, R.id.help_phone, "field 'helpPhone' and method 'onClick'");
    target.helpPhone = finder.castView(view, R.id.help_phone, "field 'helpPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned. The click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mCommit = null;
    target.mTvName = null;
    target.mTvCard = null;
    target.mTvPhone = null;
    target.mTvSchool = null;
    target.mTvFamilyName1 = null;
    target.mTvFamily1Phone = null;
    target.mTvFamilyName2 = null;
    target.mTvFamily2Phone = null;
    target.mTvFriendName1 = null;
    target.mTvFriendPhone1 = null;
    target.mTvFriendName2 = null;
    target.mTvFriendPhone2 = null;
    target.helpPhone = null;
  }
}
