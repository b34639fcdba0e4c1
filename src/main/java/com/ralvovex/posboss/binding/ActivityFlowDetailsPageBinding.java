/*
 * Binds a FlowDetailsBean to the flow details screen: ten labelled MyItemView rows plus a trade
 * amount text. The constructor maps 12 views and schedules a first bind. setFlowDetails registers
 * the bean in observation slot 0, so later whole-object change notifications reach
 * onChangeFlowDetails and mark it dirty. executeBindings then takes the flags, reads every field,
 * adds the money symbol to the amounts, and hides the procedure fee, settle amount and settle time
 * rows when those values are missing. bind() checks the root's layout tag first.
 */
package com.ralvovex.posboss.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.sale.model.FlowDetailsBean;

/**
 * Binds a FlowDetailsBean to the flow details layout. Bit 0x1 is set by the setter or an observed
 * change, and 0x2 by invalidateAll().
 */
public class ActivityFlowDetailsPageBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view this class keeps carries a binding expression and is found by its
     * tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final MyItemView orderNoItem;
    @NonNull
    public final MyItemView createTimeItem;
    @NonNull
    public final MyItemView procedureFeeItem;
    @NonNull
    public final MyItemView settleAmountItem;
    @NonNull
    public final MyItemView settleNoItem;
    @NonNull
    public final MyItemView payNoItem;
    @NonNull
    public final MyItemView settleNameItem;
    @NonNull
    public final MyItemView settleTimeItem;
    @NonNull
    public final MyItemView storeNameItem;
    @NonNull
    public final MyItemView settleStatusItem;
    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work until the first
     * executeBindings() clears it.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private FlowDetailsBean flowDetails;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView tradeAmountText;

    public ActivityFlowDetailsPageBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument reserves one observed-object slot; setFlowDetails uses it as slot 0.
        super(bindingComponent, root, 1);
        // 12 slots: the root layout plus the eleven bound views, each of which has its tag cleared
        // below.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        orderNoItem = (MyItemView) bindings[11];
        orderNoItem.setTag(null);
        createTimeItem = (MyItemView) bindings[4];
        createTimeItem.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        tradeAmountText = (TextView) bindings[1];
        tradeAmountText.setTag(null);
        procedureFeeItem = (MyItemView) bindings[6];
        procedureFeeItem.setTag(null);
        settleAmountItem = (MyItemView) bindings[7];
        settleAmountItem.setTag(null);
        settleNoItem = (MyItemView) bindings[5];
        settleNoItem.setTag(null);
        payNoItem = (MyItemView) bindings[10];
        payNoItem.setTag(null);
        settleNameItem = (MyItemView) bindings[2];
        settleNameItem.setTag(null);
        settleTimeItem = (MyItemView) bindings[9];
        settleTimeItem.setTag(null);
        storeNameItem = (MyItemView) bindings[3];
        storeNameItem.setTag(null);
        settleStatusItem = (MyItemView) bindings[8];
        settleStatusItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // marks all bindings dirty and requests a rebind
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 falls inside the 0x3 mask, so the next executeBindings() rebinds every item.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    // whether bindings are waiting to be executed
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setFlowDetails(@Nullable FlowDetailsBean flowDetails) {
        // Stops observing any previously set bean and starts observing the new one; passing null
        // ends observation. This happens before the field is replaced.
        updateRegistration(0, flowDetails);
        this.flowDetails = flowDetails;
        synchronized (this) {
            // OR-ing keeps bit 0x2 if a full invalidation is still pending.
            mDirtyFlags |= 1;
        }
        // property id of flowDetails
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    // dispatches changes of observed fields; field 0 is flowDetails
    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeFlowDetails((FlowDetailsBean) object, fieldId);
        }
        return false;
    }

    /**
     * A notification for a single property (fieldId not 0) returns false and sets no bit, so the
     * views change only when the whole bean signals a change or the setter is called again.
     */
    private boolean onChangeFlowDetails(FlowDetailsBean FlowDetails, int fieldId) {
        // fieldId 0 means the whole object changed
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class to schedule a rebind for the bit just set.
            return true;
        }
        return false;
    }

    // applies the bound FlowDetailsBean to the views
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock keeps a change made during the pass for
            // a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String flowDetailsStoreName = null;
        String flowDetailsStrSettleStatus = null;
        String tradeAmountTextJavaLangStringResourcesGetStringRString = null;
        String flowDetailsProcedureFee = null;
        String flowDetailsSettleOrderNo = null;
        String flowDetailsSettleName = null;
        String flowDetailsSettleNo = null;
        int flowDetailsSettleTimeNullViewGONEViewVISIBLE = 0;
        String flowDetailsSettleTime = null;
        boolean flowDetailsSettleTimeNull = false;
        String flowDetailsSettleAmount = null;
        String flowDetailsPayNo = null;
        String flowDetailsStrOrderNoName = null;
        String flowDetailsCreateTime = null;
        // The bean is read into a local once, so one pass never mixes fields from two beans.
        FlowDetailsBean flowDetails = this.flowDetails;
        boolean flowDetailsProcedureFeeJavaLangStringEmpty = false;
        int flowDetailsProcedureFeeJavaLangStringEmptyViewGONEViewVISIBLE = 0;
        int flowDetailsSettleAmountJavaLangStringEmptyViewGONEViewVISIBLE = 0;
        boolean flowDetailsSettleAmountJavaLangStringEmpty = false;
        String flowDetailsSettleAmountAndroidStringMoneySymbolFlowDetailsSettleAmount = null;
        String flowDetailsProcedureFeeAndroidStringMoneySymbolFlowDetailsProcedureFee = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null bean every string stays null, so all rows get null values and the three
            // optional rows are hidden.
            if (flowDetails != null) {
                // read flowDetails.storeName
                flowDetailsStoreName = flowDetails.storeName;
                // read flowDetails.strSettleStatus
                flowDetailsStrSettleStatus = flowDetails.strSettleStatus;
                // read flowDetails.tradeAmount
                tradeAmountTextJavaLangStringResourcesGetStringRString = flowDetails.tradeAmount;
                // read flowDetails.settleOrderNo
                flowDetailsSettleOrderNo = flowDetails.settleOrderNo;
                // read flowDetails.settleName
                flowDetailsSettleName = flowDetails.settleName;
                // read flowDetails.settleNo
                flowDetailsSettleNo = flowDetails.settleNo;
                // read flowDetails.settleTime
                flowDetailsSettleTime = flowDetails.settleTime;
                // read flowDetails.procedureFee
                flowDetailsProcedureFee = flowDetails.procedureFee;
                // read flowDetails.settleAmount
                flowDetailsSettleAmount = flowDetails.settleAmount;
                // read flowDetails.payNo
                flowDetailsPayNo = flowDetails.payNo;
                // read flowDetails.strOrderNoName
                flowDetailsStrOrderNoName = flowDetails.strOrderNoName;
                // read flowDetails.createTime
                flowDetailsCreateTime = flowDetails.createTime;
            }


            // read @string/money_symbol + flowDetails.tradeAmount
            tradeAmountTextJavaLangStringResourcesGetStringRString = tradeAmountText.getResources().getString(R.string.money_symbol) + tradeAmountTextJavaLangStringResourcesGetStringRString;
            // read flowDetails.settleTime == null
            flowDetailsSettleTimeNull = (flowDetailsSettleTime) == (null);
            // read TextUtils.isEmpty(flowDetails.procedureFee)
            flowDetailsProcedureFeeJavaLangStringEmpty = (TextUtils.isEmpty(flowDetailsProcedureFee));
            // read @string/money_symbol + flowDetails.procedureFee
            flowDetailsProcedureFeeAndroidStringMoneySymbolFlowDetailsProcedureFee = procedureFeeItem.getResources().getString(R.string.money_symbol) + flowDetailsProcedureFee;
            // read TextUtils.isEmpty(flowDetails.settleAmount)
            flowDetailsSettleAmountJavaLangStringEmpty = (TextUtils.isEmpty(flowDetailsSettleAmount));
            // read @string/money_symbol + flowDetails.settleAmount
            flowDetailsSettleAmountAndroidStringMoneySymbolFlowDetailsSettleAmount = settleAmountItem.getResources().getString(R.string.money_symbol) + flowDetailsSettleAmount;
            // The extra bits record which branch applies to each optional row: 0x80 or 0x40 for
            // settle time null or not, 0x20 or 0x10 for procedure fee empty or not, 0x8 or 0x4 for
            // settle amount empty or not.
            if ((dirtyFlags & 0x3L) != 0) {
                // Settle time uses a plain null check, so an empty string keeps its row visible
                // with a blank value, unlike the fee and amount rows.
                if (flowDetailsSettleTimeNull) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // TextUtils.isEmpty is true for both null and "", so either hides the fee row,
                // while a fee of "0.00" stays visible as S0.00.
                if (flowDetailsProcedureFeeJavaLangStringEmpty) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (flowDetailsSettleAmountJavaLangStringEmpty) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            // read TextUtils.isEmpty(flowDetails.procedureFee) ? (View.GONE) : (View.VISIBLE)
            flowDetailsProcedureFeeJavaLangStringEmptyViewGONEViewVISIBLE = ((flowDetailsProcedureFeeJavaLangStringEmpty) ? (View.GONE) : (View.VISIBLE));
            // read TextUtils.isEmpty(flowDetails.settleAmount) ? (View.GONE) : (View.VISIBLE)
            flowDetailsSettleAmountJavaLangStringEmptyViewGONEViewVISIBLE = ((flowDetailsSettleAmountJavaLangStringEmpty) ? (View.GONE) : (View.VISIBLE));
            // read (flowDetails.settleTime == null) ? (View.GONE) : (View.VISIBLE)
            flowDetailsSettleTimeNullViewGONEViewVISIBLE = ((flowDetailsSettleTimeNull) ? (View.GONE) : (View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // This is the only row whose label comes from the bean; every other row only receives
            // a value.
            this.orderNoItem.setName(flowDetailsStrOrderNoName);
            this.orderNoItem.setValue(flowDetailsSettleOrderNo);
            this.createTimeItem.setValue(flowDetailsCreateTime);
            // The trade amount string is appended after the money symbol as it is, so "100.00"
            // shows as S100.00.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tradeAmountText, tradeAmountTextJavaLangStringResourcesGetStringRString);
            // Visibility is set before the value, and a hidden row still receives its formatted
            // value.
            this.procedureFeeItem.setVisibility(flowDetailsProcedureFeeJavaLangStringEmptyViewGONEViewVISIBLE);
            this.procedureFeeItem.setValue(flowDetailsProcedureFeeAndroidStringMoneySymbolFlowDetailsProcedureFee);
            this.settleAmountItem.setVisibility(flowDetailsSettleAmountJavaLangStringEmptyViewGONEViewVISIBLE);
            this.settleAmountItem.setValue(flowDetailsSettleAmountAndroidStringMoneySymbolFlowDetailsSettleAmount);
            this.settleNoItem.setValue(flowDetailsSettleNo);
            this.payNoItem.setValue(flowDetailsPayNo);
            this.settleNameItem.setValue(flowDetailsSettleName);
            // The settle time row follows the null check above, for example GONE when settleTime
            // is null and VISIBLE when it is "".
            this.settleTimeItem.setVisibility(flowDetailsSettleTimeNullViewGONEViewVISIBLE);
            this.settleTimeItem.setValue(flowDetailsSettleTime);
            this.storeNameItem.setValue(flowDetailsStoreName);
            this.settleStatusItem.setValue(flowDetailsStrSettleStatus);
        }
    }
    @NonNull
    public static ActivityFlowDetailsPageBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {

        // Inflation tags the root with this layout's name. A view from another layout throws, and
        // the message includes its actual tag.
        if (!"layout/activity_flow_details_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFlowDetailsPageBinding(bindingComponent, view);
    }
}
