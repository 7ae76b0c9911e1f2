/*
 * Connects the views of NsConfirmPurchaseActivity's layout to its fields and its click handling.
 * bind looks up each view by id in the given source and casts it into the matching field. For four
 * of the eight views it also attaches a debouncing listener that forwards to the activity's single
 * onClick. unbind nulls the same eight fields, so the activity no longer holds the views after it
 * is unbound.
 */
package com.norvoto.sale.starter.patch.ui.partTime.NightInStock;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

/**
 * A view injector for {@link NsConfirmPurchaseActivity}.
 *
 * This class is not intended to be referenced or used directly from within your application;
 * it is generated as part of the internal implementation of view injections.
 */
public class NsConfirmPurchaseActivity$$ViewBinder<T extends NsConfirmPurchaseActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required, so a layout that lacks any of these ids makes findRequiredView
   * throw. The quoted description names the field, and the handler where there is one, so that
   * failure points at the right member.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pcp_tb_choose, "field 'pcpTbChoose' and method 'onClick'");
    target.pcpTbChoose = finder.castView(view, R.id.pcp_tb_choose, "field 'pcpTbChoose'");
    // Each debouncing listener passes the click to the same onClick, which tells views apart by
    // id. Any id wired here must therefore stay among the cases handled in that switch, or the
    // click does nothing.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.pcp_iv_top_up, "field 'pcpIvTopUp' and method 'onClick'");
    target.pcpIvTopUp = finder.castView(view, R.id.pcp_iv_top_up, "field 'pcpIvTopUp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    // The two balance labels, the total label and the pay layout get no listener; the activity
    // only writes text or visibility to them.
    view = finder.findRequiredView(source, R.id.pcp_mybalance, "field 'pcpMybalance'");
    target.pcpMybalance = finder.castView(view, R.id.pcp_mybalance, "field 'pcpMybalance'");
    view = finder.findRequiredView(source, R.id.pcp_mybalance_use, "field 'pcpMybalanceUse'");
    target.pcpMybalanceUse = finder.castView(view, R.id.pcp_mybalance_use, "field 'pcpMybalanceUse'");
    view = finder.findRequiredView(source, R.id.tv_check_xinyongbaitiao, "field 'tvCheckXinyongbaitiao' and method 'onClick'");
    target.tvCheckXinyongbaitiao = finder.castView(view, R.id.tv_check_xinyongbaitiao, "field 'tvCheckXinyongbaitiao'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_check_xinyongbaitiao, "field 'ivCheckXinyongbaitiao' and method 'onClick'");
    target.ivCheckXinyongbaitiao = finder.castView(view, R.id.iv_check_xinyongbaitiao, "field 'ivCheckXinyongbaitiao'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.as_tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.as_tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.pcp_lay_zhifu, "field 'pcpLayZhifu'");
    target.pcpLayZhifu = finder.castView(view, R.id.pcp_lay_zhifu, "field 'pcpLayZhifu'");
  }

  /**
   * Clears exactly the eight fields that bind set. The listeners stay attached to the views, not
   * to these fields.
   */
  @Override public void unbind(T target) {
    target.pcpTbChoose = null;
    target.pcpIvTopUp = null;
    target.pcpMybalance = null;
    target.pcpMybalanceUse = null;
    target.tvCheckXinyongbaitiao = null;
    target.ivCheckXinyongbaitiao = null;
    target.tvAmount = null;
    target.pcpLayZhifu = null;
  }
}
