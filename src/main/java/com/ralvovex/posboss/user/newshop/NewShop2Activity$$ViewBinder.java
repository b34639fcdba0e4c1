/*
 * Connects the step-two shop form's layout views to the activity's fields and sends clicks on both
 * logo views to its onViewClicked handler. bind looks up each required view in the source, casts
 * it to the field's type and assigns it; unbind later clears the same fields. The iv_progress_logo
 * view only gets a listener here, because the activity looks that view up itself.
 */
package com.ralvovex.posboss.user.newshop;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.ItemEditView;

public class NewShop2Activity$$ViewBinder<T extends NewShop2Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the field when the id is missing from the
        // layout, and castView fails the same way when the view has another type. A layout change
        // that drops or retypes one of these views therefore breaks binding when the screen opens.
        target.mEtStoreName = (ItemEditView) finder.castView((View) finder.findRequiredView(source, R.id.et_store_name, "field 'mEtStoreName'"), R.id.et_store_name, "field 'mEtStoreName'");
        target.mEtContacts = (ItemEditView) finder.castView((View) finder.findRequiredView(source, R.id.et_contacts, "field 'mEtContacts'"), R.id.et_contacts, "field 'mEtContacts'");
        target.mRbMale = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_male, "field 'mRbMale'"), R.id.rb_male, "field 'mRbMale'");
        target.mRbFemale = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_female, "field 'mRbFemale'"), R.id.rb_female, "field 'mRbFemale'");
        target.mRpSex = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.rp_sex, "field 'mRpSex'"), R.id.rp_sex, "field 'mRpSex'");
        target.mEtTel = (ItemEditView) finder.castView((View) finder.findRequiredView(source, R.id.et_tel, "field 'mEtTel'"), R.id.et_tel, "field 'mEtTel'");
        target.mIcArrowLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ic_arrow_logo, "field 'mIcArrowLogo'"), R.id.ic_arrow_logo, "field 'mIcArrowLogo'");
        target.mRvLogo = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rv_logo, "field 'mRvLogo'"), R.id.rv_logo, "field 'mRvLogo'");
        // One lookup serves both the field and the click listener, so the description names both
        // uses for the error message.
        View view = (View) finder.findRequiredView(source, R.id.iv_logo, "field 'mIvLogo' and method 'onViewClicked'");
        target.mIvLogo = (ImageView) finder.castView(view, R.id.iv_logo, "field 'mIvLogo'");
        // DebouncingOnClickListener drops a click that arrives right after another one, so a fast
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtPartner = (ItemEditView) finder.castView((View) finder.findRequiredView(source, R.id.et_partner, "field 'mEtPartner'"), R.id.et_partner, "field 'mEtPartner'");
        view = (View) finder.findRequiredView(source, R.id.iv_progress_logo, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulls the ten fields set in bind; the click listeners stay attached to their views.
     */
    @Override
    public void unbind(T target) {
        target.mEtStoreName = null;
        target.mEtContacts = null;
        target.mRbMale = null;
        target.mRbFemale = null;
        target.mRpSex = null;
        target.mEtTel = null;
        target.mIcArrowLogo = null;
        target.mRvLogo = null;
        target.mIvLogo = null;
        target.mEtPartner = null;
    }
}
