/*
 * Binds NewShopIdVerify1Activity's views. The name and ID-number edit items and the two card image
 * views become fields. The two images and their two progress overlays all forward clicks to
 * onViewClicked. The overlays are looked up here only to attach listeners, because the activity
 * fetches them itself with findViewById. unbind clears only the four fields.
 */
package com.ralvovex.posboss.user.newshop;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.ItemEditView;

public class NewShopIdVerify1Activity$$ViewBinder<T extends NewShopIdVerify1Activity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_et_name, "field 'mItemEtName'");
        target.mItemEtName = finder.castView(view, R.id.item_et_name, "field 'mItemEtName'");
        view = finder.findRequiredView(source, R.id.item_et_id, "field 'mItemEtId'");
        target.mItemEtId = finder.castView(view, R.id.item_et_id, "field 'mItemEtId'");
        // Each image view gets both a field and a listener, so a tap on the placeholder opens the
        // picker for that card side.
        view = finder.findRequiredView(source, R.id.img1, "field 'mImg1' and method 'onViewClicked'");
        target.mImg1 = finder.castView(view, R.id.img1, "field 'mImg1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img2, "field 'mImg2' and method 'onViewClicked'");
        target.mImg2 = finder.castView(view, R.id.img2, "field 'mImg2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        // Once a photo is chosen, the progress overlay takes the image's place, so it needs the
        // same click route for picking again.
        view = finder.findRequiredView(source, R.id.img1_progress, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img2_progress, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Listeners on the four clickable views stay attached; only the field references are dropped.
     */
    @Override public void unbind(T target) {
        target.mItemEtName = null;
        target.mItemEtId = null;
        target.mImg1 = null;
        target.mImg2 = null;
    }
}
