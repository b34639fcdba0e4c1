/*
 * Connects the step-three category screen's views to the activity's fields and sends clicks on the
 * agree icon, the agree text and both category rows to onViewClicked. Each view is looked up as
 * required and cast to its field type, and unbind clears the five fields again.
 */
package com.ralvovex.posboss.user.newshop;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

public class NewShop3Activity$$ViewBinder<T extends NewShop3Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The agree icon is both a field and a click target, so one lookup feeds both.
        View view = (View) finder.findRequiredView(source, R.id.img_agree, "field 'mImgAgree' and method 'onViewClicked'");
        target.mImgAgree = (ImageView) finder.castView(view, R.id.img_agree, "field 'mImgAgree'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These two icons only show the tick state of their rows and get no listener of their own.
        target.mImgSupplier = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_supplier, "field 'mImgSupplier'"), R.id.img_supplier, "field 'mImgSupplier'");
        target.mImgStore = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_store, "field 'mImgStore'"), R.id.img_store, "field 'mImgStore'");
        view = (View) finder.findRequiredView(source, R.id.rv_supplier, "field 'mRvSupplier' and method 'onViewClicked'");
        target.mRvSupplier = (RelativeLayout) finder.castView(view, R.id.rv_supplier, "field 'mRvSupplier'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rv_store, "field 'mRvStore' and method 'onViewClicked'");
        target.mRvStore = (RelativeLayout) finder.castView(view, R.id.rv_store, "field 'mRvStore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The agree text has no field; it only gets a listener, which onViewClicked uses to open
        // the agreement page.
        view = (View) finder.findRequiredView(source, R.id.tv_agree, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Only the fields are cleared; the four click listeners remain on their views.
     */
    @Override
    public void unbind(T target) {
        target.mImgAgree = null;
        target.mImgSupplier = null;
        target.mImgStore = null;
        target.mRvSupplier = null;
        target.mRvStore = null;
    }
}
