/*
 * Fills the nine view fields of the shopping adapter's ViewHold, three ImageViews and six
 * TextViews, from a row view by id, and sets all nine back to null on unbind. The field label
 * passed with each id goes into the finder's error if that view is missing, and castView narrows
 * each found view to its field's type.
 */
package com.norvoto.sale.starter.patch.ui.partTime.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class PTNight8StockShoppingAdapter$ViewHold$$ViewBinder<T extends PTNight8StockShoppingAdapter.ViewHold> implements ButterKnife.ViewBinder<T> {
    /**
     * Lookups run in field declaration order, each reusing one View local; a missing id stops the
     * bind at that field, leaving the later fields unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.shoppingImg, "field 'shoppingImg'");
        target.shoppingImg = finder.castView(view, R.id.shoppingImg, "field 'shoppingImg'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.pt_nslist_kucun_cloud, "field 'ptNslistKucunCloud'");
        target.ptNslistKucunCloud = finder.castView(view, R.id.pt_nslist_kucun_cloud, "field 'ptNslistKucunCloud'");
        view = finder.findRequiredView(source, R.id.pt_nslist_kucun, "field 'ptNslistKucun'");
        target.ptNslistKucun = finder.castView(view, R.id.pt_nslist_kucun, "field 'ptNslistKucun'");
        view = finder.findRequiredView(source, R.id.pt_nslist_xiaoliang, "field 'ptNslistXiaoliang'");
        target.ptNslistXiaoliang = finder.castView(view, R.id.pt_nslist_xiaoliang, "field 'ptNslistXiaoliang'");
        view = finder.findRequiredView(source, R.id.pt_nslist_price, "field 'ptNslistPrice'");
        target.ptNslistPrice = finder.castView(view, R.id.pt_nslist_price, "field 'ptNslistPrice'");
        view = finder.findRequiredView(source, R.id.reduce, "field 'reduce'");
        target.reduce = finder.castView(view, R.id.reduce, "field 'reduce'");
        view = finder.findRequiredView(source, R.id.buy_num_btn, "field 'buyNumBtn'");
        target.buyNumBtn = finder.castView(view, R.id.buy_num_btn, "field 'buyNumBtn'");
        view = finder.findRequiredView(source, R.id.add, "field 'add'");
        target.add = finder.castView(view, R.id.add, "field 'add'");
    }

    /**
     * Clearing every field drops the holder's references to the row views, so a new bind must run
     * before the holder is used again.
     */
    @Override
    public void unbind(T target) {
        target.shoppingImg = null;
        target.name = null;
        target.ptNslistKucunCloud = null;
        target.ptNslistKucun = null;
        target.ptNslistXiaoliang = null;
        target.ptNslistPrice = null;
        target.reduce = null;
        target.buyNumBtn = null;
        target.add = null;
    }
}
