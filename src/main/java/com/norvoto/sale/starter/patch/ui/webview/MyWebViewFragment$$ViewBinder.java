/*
 * Binds five views from the fragment's layout into its fields by resource id and clears those
 * fields again on unbind. ButterKnife.bind in the fragment's onCreateView is what leads to bind
 * here.
 */
package com.norvoto.sale.starter.patch.ui.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class MyWebViewFragment$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.webview.MyWebViewFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.web_layout, "field 'mWebLayout'");
        target.mWebLayout = finder.castView(view, R.id.web_layout, "field 'mWebLayout'");
        view = finder.findRequiredView(source, R.id.web, "field 'mWebview'");
        target.mWebview = finder.castView(view, R.id.web, "field 'mWebview'");
        view = finder.findRequiredView(source, R.id.ss_htmlprogessbar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.ss_htmlprogessbar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.ss_htmlprogessbar_load, "field 'progessbar_load'");
        target.progessbar_load = finder.castView(view, R.id.ss_htmlprogessbar_load, "field 'progessbar_load'");
        view = finder.findRequiredView(source, R.id.ll_nodata, "field 'll_nodata'");
        target.ll_nodata = finder.castView(view, R.id.ll_nodata, "field 'll_nodata'");
    }

    @Override
    public void unbind(T target) {
        target.mWebLayout = null;
        target.mWebview = null;
        target.progressBar = null;
        target.progessbar_load = null;
        target.ll_nodata = null;
    }
}
