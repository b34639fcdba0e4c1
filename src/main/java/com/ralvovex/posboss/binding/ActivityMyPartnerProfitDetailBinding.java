/*
 * Shows one partner profit record. The creation time, order number and profit number go into
 * MyItemView rows, the amount goes into a text view after the money symbol, and the click listener
 * goes on the order number row. Each setter stores its value, raises a dirty bit under the object
 * lock and requests a rebind. executeBindings() takes and clears the bits together and writes only
 * the views whose mask matches.
 */
package com.ralvovex.posboss.binding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.setting.contacts.model.MyPartnerProfitsBean;

/**
 * Binds a MyPartnerProfitsBean and a click listener to the profit detail layout. Dirty bits: 1 =
 * click listener, 2 = profits bean, 4 = full refresh set by invalidateAll.
 */
public class ActivityMyPartnerProfitDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * sViewsWithIds is null, so mapBindings() gets no id-to-slot table for this layout.
     */
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final MyItemView itemCreateTime;
    @NonNull
    private final LinearLayout llRoot;
    @NonNull
    public final MyItemView itemProfitOrderNo;
    @NonNull
    public final MyItemView itemProfitNo;
    @Nullable
    private View.OnClickListener mClickListener;
    @Nullable
    private MyPartnerProfitsBean mPartnerProfits;
    @NonNull
    private final TextView tvProfitAmount;
    /**
     * Pending bits 1, 2 and 4, as listed in the class comment. They are guarded by
     * synchronized(this) and swapped to 0 by executeBindings().
     */
    private long mDirtyFlags;

    public ActivityMyPartnerProfitDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        mDirtyFlags = -1L;
        // Five slots: 0 is the root layout, 1 the amount text, 2 the profit number row, 3 the
        // creation time row and 4 the order number row.
        Object[] objs = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        itemCreateTime = (MyItemView) objs[3];
        itemCreateTime.setTag(null);
        llRoot = (LinearLayout) objs[0];
        llRoot.setTag(null);
        tvProfitAmount = (TextView) objs[1];
        tvProfitAmount.setTag(null);
        itemProfitOrderNo = (MyItemView) objs[4];
        itemProfitOrderNo.setTag(null);
        itemProfitNo = (MyItemView) objs[2];
        itemProfitNo.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 passes both masks used in executeBindings(), 6 and 5, so every view is
            // rewritten.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    /**
     * Bit 1 passes only mask 5, so a new listener does not cause the four values to be rewritten.
     */
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setPartnerProfits(@Nullable MyPartnerProfitsBean partnerProfits) {
        // Bit 2 passes only mask 6, so a new bean rewrites the four values but leaves the order
        // number row's listener as it is.
        mPartnerProfits = partnerProfits;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero observed local fields, so there is nothing to react to
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String profitAmount = null;
        String profitOrderName = null;
        String profitNoName = null;
        String createTime = null;
        View.OnClickListener clickListener = mClickListener;
        MyPartnerProfitsBean partnerProfits = mPartnerProfits;
        // Mask 6 = 2 | 4, so this block runs for a new bean or a full refresh.
        if ((6L & dirtyFlags) != 0) {
            if (partnerProfits != null) {
                createTime = partnerProfits.createTime;
                profitOrderName = partnerProfits.profitOrderNo;
                profitNoName = partnerProfits.profitNo;
                profitAmount = partnerProfits.profitAmount;
            }
            // The symbol is read from the amount view's own resources and placed before the
            // amount. For example, an amount of "12.50" becomes the money symbol string followed
            // by "12.50".
            profitAmount = tvProfitAmount.getResources().getString(R.string.money_symbol) + profitAmount;
        }
        if ((6L & dirtyFlags) != 0) {
            itemCreateTime.setValue(createTime);
            TextViewBindingAdapter.setText(tvProfitAmount, profitAmount);
            itemProfitOrderNo.setValue(profitOrderName);
            itemProfitNo.setValue(profitNoName);
        }
        // Mask 5 = 1 | 4. setClickListener alone gives flags 1, which passes this mask but not
        // mask 6.
        if ((5L & dirtyFlags) != 0) {
            itemProfitOrderNo.setOnClickListener(clickListener);
        }
    }

    @NonNull
    public static ActivityMyPartnerProfitDetailBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root view tagged with this layout's name is accepted. Any other tag ends in a
        // RuntimeException.
        if ("layout/activity_my_partner_profit_detail_0".equals(view.getTag())) {
            return new ActivityMyPartnerProfitDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
