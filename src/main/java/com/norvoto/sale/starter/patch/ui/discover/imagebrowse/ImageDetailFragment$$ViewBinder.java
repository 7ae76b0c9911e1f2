/*
 * Binds the four views the fragment's layout must provide to its package-visible fields by id,
 * casting the image and progress views to their widget types. unbind clears the same four fields
 * so the fragment keeps no references to the old view hierarchy.
 */
package com.norvoto.sale.starter.patch.ui.discover.imagebrowse;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

/**
 * Binder for the {@link ImageDetailFragment} class.
 */
public class ImageDetailFragment$$ViewBinder<T extends ImageDetailFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        //parentView
        view = (View) finder.findRequiredView(source, R.id.parent_view, "field 'parentView'");
        target.parentView = view;

        //imgView
        view = (View) finder.findRequiredView(source, R.id.image, "field 'mImageView'");
        target.mImageView = (ImageView) finder.castView(view, R.id.image, "field 'mImageView'");

        //progressBar
        view = (View) finder.findRequiredView(source, R.id.loading, "field 'progressBar'");
        target.progressBar = (ProgressBar) finder.castView(view, R.id.loading, "field 'progressBar'");

        //menbanView
        view = (View) finder.findRequiredView(source, R.id.menbanView, "field 'menbanView'");
        target.menbanView = view;
    }

    @Override
    public void unbind(T target) {
        // After this the fields are null until bind runs again.
        target.parentView = null;
        target.mImageView = null;
        target.progressBar = null;
        target.menbanView = null;
    }
}
