/*
 * Binds one three-view layout to a GeneralizeQrCodeFragment held in mFragment. setFragment, or a
 * change in one of the two observed fields, sets dirty bits under the object lock, and
 * requestRebind schedules executeBindings. executeBindings takes and clears those bits,
 * re-registers the fragment's observables, then pushes the URL to the image and the invite code to
 * the text. Masks over the bits decide which views are touched, so each view is rewritten only by
 * changes that can alter it.
 */
package com.ralvovex.posboss.binding;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvovex.posboss.common.utils.ViewBinder;
import com.ralvovex.posboss.setting.contacts.GeneralizeQrCodeFragment;

/**
 * Binds a GeneralizeQrCodeFragment to one page of the promotion QR pager: the QR image follows
 * fragment.qrCodeUrl and the text shows fragment.inviteCode. Dirty bits: 1 = qrCodeUrl changed,
 * 2 = position changed, 4 = fragment set, 8 = full refresh set by invalidateAll.
 */
public class GeneralizeQrCodeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout llRoot;
    @NonNull
    public final ImageView ivQrCode;
    @NonNull
    public final TextView tvInviteCode;
    @Nullable
    private GeneralizeQrCodeFragment mFragment;
    private long mDirtyFlags;

    public GeneralizeQrCodeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // two observed fields: 0 = fragment.qrCodeUrl, 1 = fragment.position
        super(bindingComponent, view, 2);
        // Starts with every bit set; invalidateAll at the end of the constructor replaces this
        // with the full-refresh bit and requests the first bind.
        mDirtyFlags = -1L;
        Object[] objs = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        llRoot = (LinearLayout) objs[0];
        llRoot.setTag(null);
        ivQrCode = (ImageView) objs[1];
        ivQrCode.setTag(null);
        tvInviteCode = (TextView) objs[2];
        tvInviteCode.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so any pending field bits are absorbed into the
            // full-refresh bit, which every mask in executeBindings includes.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    public void setFragment(@Nullable GeneralizeQrCodeFragment fragment) {
        mFragment = fragment;
        synchronized (this) {
            // Bit 4 is in all three masks, so setting a fragment re-registers observers and
            // rewrites both image and text, even when the same fragment is set again.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeField(1L, fieldId);
            case 1:
                return onChangeField(2L, fieldId);
        }
        return false;
    }

    private boolean onChangeField(long flag, int fieldId) {
        // fieldId 0 means the whole value changed
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= flag;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and zeroed inside one lock, so a change that arrives during the
            // bind sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String qrCodeUrl = null;
        String inviteCode = null;
        ObservableField<String> fragmentQrCodeUrl = null;
        ObservableInt fragmentPosition = null;
        GeneralizeQrCodeFragment fragment = mFragment;
        // Mask 15 covers every bit, so any change re-reads the fragment. With a null fragment both
        // registrations are made with null and the views receive null values.
        if ((15L & dirtyFlags) != 0) {
            if (fragment != null) {
                fragmentQrCodeUrl = fragment.qrCodeUrl;
                fragmentPosition = fragment.position;
                inviteCode = fragment.inviteCode;
            }
            // follow the fragment's observables so a later set() rebinds the page
            updateRegistration(0, fragmentQrCodeUrl);
            updateRegistration(1, fragmentPosition);
            if (fragmentQrCodeUrl != null) {
                qrCodeUrl = fragmentQrCodeUrl.get();
            }
        }
        // Mask 13 leaves out bit 2. A position change alone (flags 2) re-registers, but 13 & 2 is
        // 0, so the image is not reloaded. A URL change (flags 1) gives 13 & 1 = 1 and reloads it.
        if ((13L & dirtyFlags) != 0) {
            ViewBinder.loadImage(ivQrCode, qrCodeUrl);
        }
        // Mask 12 is only fragment-set or full refresh, because inviteCode is a plain field with
        // no observer. A URL change gives 12 & 1 = 0 and leaves the text as it was.
        if ((12L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(tvInviteCode, inviteCode);
        }
    }

    @NonNull
    public static GeneralizeQrCodeBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry this exact layout tag, or the call throws with the tag it
        // found.
        if ("layout/fragment_generalize_qr_code_0".equals(view.getTag())) {
            return new GeneralizeQrCodeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
