/*
 * Binds the QR code image view of CollectionQrCodeActivity by its id and releases it on unbind.
 */
package com.ralvovex.posboss.setting.other.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class CollectionQrCodeActivity$$ViewBinder<T extends CollectionQrCodeActivity> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if R.id.iv_qr_code is missing
        // from the layout, rather than leaving the field null.
        view = finder.findRequiredView(source, R.id.iv_qr_code, "field 'mQrCode'");
        target.mQrCode = finder.castView(view, R.id.iv_qr_code, "field 'mQrCode'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the field drops the view reference once the activity is unbound.
        target.mQrCode = null;
    }
}
