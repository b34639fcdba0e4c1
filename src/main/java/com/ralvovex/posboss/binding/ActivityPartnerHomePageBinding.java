/*
 * Shows today's profit and the total partner count from a PartnerHomeBean on the partner home
 * layout. The remaining views are only exposed as fields for other code. setPartnerHome() stores
 * the bean, sets bit 1 under the object lock and requests a rebind. executeBindings() swaps the
 * bits to 0 and, when bit 1 or bit 2 was set, rewrites both texts.
 */
package com.ralvovex.posboss.binding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.setting.contacts.model.PartnerHomeBean;

/**
 * Binds a PartnerHomeBean to the partner home layout. Dirty bits: 1 = partner home, 2 = full
 * refresh; executeBindings() checks both through mask 3 = 1 | 2.
 */
public class ActivityPartnerHomePageBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 9 are filled by view id: the top layout, the back text, the profit and partner
     * sections, and the three item rows. None of them is written in executeBindings().
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final MyItemView item01;
    @NonNull
    public final MyItemView item02;
    @NonNull
    public final MyItemView item03;
    @NonNull
    public final LinearLayout llMyPartner;
    @NonNull
    public final LinearLayout llProfit;
    @NonNull
    private final LinearLayout llRoot;
    @NonNull
    private final TextView tvTodayProfit;
    @NonNull
    private final TextView tvTotalRelationCount;
    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final TextView tvBeck;
    @Nullable
    private PartnerHomeBean mPartnerHome;
    /**
     * Pending bits guarded by synchronized(this): 1 for a new bean and 2 for a full refresh.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 3);
        sViewsWithIds.put(R.id.tv_beck, 4);
        sViewsWithIds.put(R.id.ll_profit, 5);
        sViewsWithIds.put(R.id.ll_mypartner, 6);
        sViewsWithIds.put(R.id.item_01, 7);
        sViewsWithIds.put(R.id.item_02, 8);
        sViewsWithIds.put(R.id.item_03, 9);
    }

    public ActivityPartnerHomePageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        mDirtyFlags = -1L;
        // Ten slots. Slot 0 is the root, 1 and 2 are the two bound texts, and 3 to 9 come from
        // sViewsWithIds.
        Object[] objs = mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds);
        item01 = (MyItemView) objs[7];
        item02 = (MyItemView) objs[8];
        item03 = (MyItemView) objs[9];
        llMyPartner = (LinearLayout) objs[6];
        llProfit = (LinearLayout) objs[5];
        llRoot = (LinearLayout) objs[0];
        // Only the root and the two texts that executeBindings() writes have their tags cleared.
        llRoot.setTag(null);
        tvTodayProfit = (TextView) objs[1];
        tvTodayProfit.setTag(null);
        tvTotalRelationCount = (TextView) objs[2];
        tvTotalRelationCount.setTag(null);
        topLayout = (LinearLayout) objs[3];
        tvBeck = (TextView) objs[4];
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone passes mask 3 in executeBindings(), so every bound view is rewritten.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    public void setPartnerHome(@Nullable PartnerHomeBean partnerHome) {
        mPartnerHome = partnerHome;
        synchronized (this) {
            // Bit 1 passes mask 3, so a new bean rewrites both texts.
            mDirtyFlags |= 1L;
        }
        // Tells registered property callbacks about the change before the rebind is scheduled.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed local fields were passed to super, so no field change can arrive.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the bits under the same lock as the setters means a later
            // setPartnerHome() call schedules a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // With no bean this stays 0, so the count text starts from 0.
        int totalRelationCount = 0;
        String todayProfitAmount = null;
        String totalRelationCountStr = null;
        String todayProfitAmountStr = null;
        PartnerHomeBean partnerHome = mPartnerHome;
        if ((3L & dirtyFlags) != 0) {
            if (partnerHome != null) {
                totalRelationCount = partnerHome.totalRelationCount;
                todayProfitAmount = partnerHome.todayProfitAmount;
            }
            // Each value is followed by the R.string.space string. For example, a count of 5
            // becomes "5" plus that string.
            totalRelationCountStr = totalRelationCount + tvTotalRelationCount.getResources().getString(R.string.space);
            todayProfitAmountStr = todayProfitAmount + tvTodayProfit.getResources().getString(R.string.space);
        }
        if ((3L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(tvTodayProfit, todayProfitAmountStr);
            TextViewBindingAdapter.setText(tvTotalRelationCount, totalRelationCountStr);
        }
    }

    @NonNull
    public static ActivityPartnerHomePageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag, or a RuntimeException names the tag that was
        // found.
        if ("layout/activity_partner_home_page_0".equals(view.getTag())) {
            return new ActivityPartnerHomePageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
