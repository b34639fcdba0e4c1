/*
 * Fills the partner detail screen from a MyPartnerDetailBean and puts two click listeners on its
 * back and action images. Each setter stores its value, raises one dirty bit under the object lock
 * and requests a rebind. executeBindings() later takes and clears the bits in one locked step and
 * writes only the views whose mask matches. The bean's store category and authority type decide
 * whether the action image, certification text and divider are shown, and which certification
 * string appears. bind() builds the binding only for a root view that carries this layout's tag.
 */
package com.ralvovex.posboss.binding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.setting.contacts.model.MyPartnerDetailBean;

/**
 * Binds a MyPartnerDetailBean and two click listeners to the partner detail layout. Dirty bits: 1
 * = click listener, 2 = secondary click listener, 4 = partner detail, 8 = full refresh set by
 * invalidateAll.
 */
public class ActivityMyPartnerDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps three view ids to slots 11, 12 and 13 of the array that mapBindings() returns, so those
     * three views are placed at those slots by their id.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivAction;
    @NonNull
    private final LinearLayout llRoot;
    @NonNull
    private final ImageView ivBack;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvCertification;
    @NonNull
    public final TextView tvContactName;
    @NonNull
    public final TextView tvContactTel;
    @NonNull
    public final TextView tvStoreName;
    @NonNull
    public final TextView tvTelephone;
    @NonNull
    public final TextView viewDivider;
    @NonNull
    public final TextView tvShowContact;
    @NonNull
    public final TextView tvShowContactTel;
    @NonNull
    public final TextView tvShowTime;
    @NonNull
    public final TextView tvCreateTime;
    @Nullable
    private MyPartnerDetailBean mPartnerDetail;
    @Nullable
    private View.OnClickListener mClickListener;
    @Nullable
    private View.OnClickListener mSecondaryClickListener;
    /**
     * Pending-change bits, guarded by synchronized(this). The setters and invalidateAll() write
     * them, and executeBindings() swaps them to 0.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_show_contact, 11);
        sViewsWithIds.put(R.id.tv_show_contact_tel, 12);
        sViewsWithIds.put(R.id.tv_show_time, 13);
    }

    public ActivityMyPartnerDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // This value does not last: invalidateAll() at the end of the constructor replaces it with
        // the full-refresh bit alone.
        mDirtyFlags = -1L;
        // Walks the view tree into 14 slots. Slot 0 is the root layout, and slots 11 to 13 come
        // from sViewsWithIds.
        Object[] objs = mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds);
        ivAction = (ImageView) objs[8];
        ivAction.setTag(null);
        llRoot = (LinearLayout) objs[0];
        llRoot.setTag(null);
        ivBack = (ImageView) objs[4];
        ivBack.setTag(null);
        tvAddress = (TextView) objs[3];
        tvAddress.setTag(null);
        tvCertification = (TextView) objs[9];
        tvCertification.setTag(null);
        tvContactName = (TextView) objs[5];
        tvContactName.setTag(null);
        tvContactTel = (TextView) objs[6];
        tvContactTel.setTag(null);
        tvStoreName = (TextView) objs[1];
        tvStoreName.setTag(null);
        tvTelephone = (TextView) objs[2];
        tvTelephone.setTag(null);
        viewDivider = (TextView) objs[7];
        viewDivider.setTag(null);
        tvShowContact = (TextView) objs[11];
        tvShowContactTel = (TextView) objs[12];
        tvShowTime = (TextView) objs[13];
        tvCreateTime = (TextView) objs[10];
        tvCreateTime.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. That is enough because bit 8 passes every mask checked
            // in executeBindings(): 8 & 12, 8 & 10 and 8 & 9 are all nonzero, so every view is
            // rewritten.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while a setter or invalidateAll has left a bit that executeBindings() has not
            // yet taken.
            return mDirtyFlags != 0L;
        }
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        // The field is written before the bit is set under the lock, so an executeBindings() that
        // takes the bit also reads this value.
        mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Tells any registered property callbacks about the change, then requestRebind schedules
        // executeBindings().
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setSecondaryClickListener(@Nullable View.OnClickListener secondaryClickListener) {
        mSecondaryClickListener = secondaryClickListener;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Bit 4 passes only mask 12 in executeBindings(), so a new bean rewrites texts and visibility
     * but leaves both listeners alone. For example, flags 4 give 4 & 12 = 4 but 4 & 10 = 0 and 4 &
     * 9 = 0.
     */
    public void setPartnerDetail(@Nullable MyPartnerDetailBean partnerDetail) {
        mPartnerDetail = partnerDetail;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes zero observed local fields to super, so there is never a field
        // change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the bits in one locked step means a setter that runs after this
        // point raises a new bit and schedules another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        boolean isCertification = false;
        boolean IsDefaultCategory = false;
        String contactName = null;
        String createTime = null;
        String telephone = null;
        String storeName = null;
        int certificationVisibility = 0;
        String contactTel = null;
        String address = null;
        String certificationText = null;
        View.OnClickListener clickListener = mClickListener;
        View.OnClickListener secondaryClickListener = mSecondaryClickListener;
        MyPartnerDetailBean partnerDetail = mPartnerDetail;
        // Mask 12 = 4 | 8, so this block runs for a new bean or a full refresh.
        if ((12L & dirtyFlags) != 0L) {
            // Without a bean, category and authority type count as 0
            int storeCategory = 0;
            int authorityType = 0;
            if (partnerDetail != null) {
                contactName = partnerDetail.contactName;
                createTime = partnerDetail.createTime;
                telephone = partnerDetail.telephone;
                storeCategory = partnerDetail.storeCategory;
                contactTel = partnerDetail.contactTel;
                authorityType = partnerDetail.authorityType;
                storeName = partnerDetail.storeName;
                address = partnerDetail.address;
            }
            // Only category 1 shows the views. For example, storeCategory 1 gives
            // certificationVisibility 0 (View.VISIBLE), while 2, or 0 when there is no bean, gives
            // 8 (View.GONE).
            IsDefaultCategory = storeCategory != 1;
            // authorityType 0, which includes the no-bean case, selects
            // R.string.not_certification. Any other value selects R.string.certification.
            isCertification = authorityType == 0;
            if ((12L & dirtyFlags) != 0L) {
                dirtyFlags = IsDefaultCategory ? dirtyFlags | 128L : dirtyFlags | 64L;
            }
            if ((12L & dirtyFlags) != 0L) {
                dirtyFlags = isCertification ? dirtyFlags | 32L : dirtyFlags | 16L;
            }
            certificationVisibility = IsDefaultCategory ? 8 : 0;
            certificationText = isCertification ? tvCertification.getResources().getString(R.string.not_certification) : tvCertification.getResources().getString(R.string.certification);
        }
        // Mask 10 = 2 | 8, so the action image's listener is replaced only after
        // setSecondaryClickListener or a full refresh.
        if ((10L & dirtyFlags) != 0L) {
            ivAction.setOnClickListener(secondaryClickListener);
        }
        // Mask 9 = 1 | 8, so the back image's listener is replaced only after setClickListener or
        // a full refresh.
        if ((9L & dirtyFlags) != 0L) {
            ivBack.setOnClickListener(clickListener);
        }
        if ((12L & dirtyFlags) != 0L) {
            // The action image, the certification text and the divider all take the same
            // visibility, so they appear or disappear together.
            ivAction.setVisibility(certificationVisibility);
            TextViewBindingAdapter.setText(tvAddress, address);
            tvCertification.setVisibility(certificationVisibility);
            TextViewBindingAdapter.setText(tvCertification, certificationText);
            TextViewBindingAdapter.setText(tvContactName, contactName);
            TextViewBindingAdapter.setText(tvContactTel, contactTel);
            TextViewBindingAdapter.setText(tvStoreName, storeName);
            TextViewBindingAdapter.setText(tvTelephone, telephone);
            viewDivider.setVisibility(certificationVisibility);
            TextViewBindingAdapter.setText(tvCreateTime, createTime);
        }
    }

    @NonNull
    public static ActivityMyPartnerDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag. Any other tag, or none at all, ends in a
        // RuntimeException that names the tag found.
        if ("layout/activity_my_partner_detail_0".equals(view.getTag())) {
            return new ActivityMyPartnerDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
