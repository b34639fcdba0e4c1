/*
 * Fills the stock order detail screen from a StockDetail. It writes the contact, receipt, order,
 * store and delivery texts, two amounts in MyItemView rows after the money symbol, the store logo
 * image, and the visibility of the cancel reason row. setStockDetail() stores the bean, sets bit 1
 * under the object lock and requests a rebind, while invalidateAll() sets bit 2 instead.
 * executeBindings() swaps the bits to 0 and, when either bit was set, rewrites all bound views.
 * The buttons, the goods list, the key labels and the other id-mapped views are only exposed as
 * fields for other code.
 */
package com.ralvovex.posboss.binding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.ViewBinder;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.member.model.StockDetail;

/**
 * Holds 42 view slots. Slots 0 to 16 are written by executeBindings(), and slots 17 to 41 are
 * found through sViewsWithIds.
 */
public class ActivityStockOrderDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled below with 25 entries that map view ids to slots 17 to 41.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btn1;
    @NonNull
    public final Button btn2;
    @NonNull
    public final Button btnCall;
    @NonNull
    public final TextView itemDevKey1;
    @NonNull
    public final TextView itemDevKey2;
    @NonNull
    public final TextView itemDevKey3;
    @NonNull
    public final TextView itemDevKey4;
    @NonNull
    public final MyItemView itemDeliveryFee;
    @NonNull
    public final TextView itemDevValue1;
    @NonNull
    public final TextView tvContactName;
    @NonNull
    public final TextView tvContactTel;
    @NonNull
    public final TextView tvReceiptAddress;
    @NonNull
    public final MyItemView itemTotalAmount;
    @NonNull
    public final TextView itemInfoKey1;
    @NonNull
    public final TextView itemInfoKey2;
    @NonNull
    public final TextView itemInfoKey3;
    @NonNull
    public final TextView tvOrderNo;
    @NonNull
    public final TextView tvOrderTime;
    @NonNull
    public final TextView itemPayWay;
    @NonNull
    public final TextView itemRefuseKey;
    @NonNull
    public final TextView itemRefuseTime;
    @NonNull
    public final TextView tvCancelReason;
    @NonNull
    public final TextView itemStoreKey1;
    @NonNull
    public final TextView itemStoreKey2;
    @NonNull
    public final TextView itemStoreKey3;
    @NonNull
    public final TextView itemStoreKey4;
    @NonNull
    public final TextView tvStoreName;
    @NonNull
    public final TextView tvDeliveryName;
    @NonNull
    public final TextView tvStoreTel;
    @NonNull
    public final TextView tvStoreAddress;
    /**
     * Root of the layout at slot 0, kept only so its tag can be cleared.
     */
    @NonNull
    private final NestedScrollView scrollView;
    /**
     * Written only through ViewBinder.loadImage with the bean's storeLogo value.
     */
    @NonNull
    private final ImageView ivStoreLogo;
    @NonNull
    private final TextView tvStatusTime;
    /**
     * Row whose visibility follows whether the cancel reason is empty; its text goes to
     * tvCancelReason.
     */
    @NonNull
    private final RelativeLayout rlCancelReason;
    @NonNull
    public final RelativeLayout rlOrderInfo;
    @NonNull
    public final RelativeLayout rlButtons;
    @NonNull
    public final RecyclerView ryGoods;
    @NonNull
    public final TextView tvLoadingMore;
    @NonNull
    public final TextView tvPayStatus;
    @NonNull
    public final TextView tvOrderRemarks;
    @NonNull
    public final TextView tvTitleOrderInfo;
    @NonNull
    public final TextView tvTotalAmount;
    /**
     * Bean last passed to setStockDetail(). When it is null, every bound text value stays null and
     * the cancel reason counts as empty.
     */
    @Nullable
    private StockDetail mStockDetail;
    /**
     * Pending bits guarded by synchronized(this): 1 for a new bean and 2 for a full refresh.
     * executeBindings() swaps them to 0.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_pay_status, 17);
        sViewsWithIds.put(R.id.rv_btn, 18);
        sViewsWithIds.put(R.id.btn_1, 19);
        sViewsWithIds.put(R.id.btn_2, 20);
        sViewsWithIds.put(R.id.ry_goods, 21);
        sViewsWithIds.put(R.id.tv_loading_more, 22);
        sViewsWithIds.put(R.id.tv_total_amount, 23);
        sViewsWithIds.put(R.id.item_dev_key_1, 24);
        sViewsWithIds.put(R.id.item_dev_value_1, 25);
        sViewsWithIds.put(R.id.item_dev_key_2, 26);
        sViewsWithIds.put(R.id.item_dev_key_3, 27);
        sViewsWithIds.put(R.id.item_dev_key_4, 28);
        sViewsWithIds.put(R.id.tv_title_order_info, 29);
        sViewsWithIds.put(R.id.rl_order_info, 30);
        sViewsWithIds.put(R.id.item_info_key_1, 31);
        sViewsWithIds.put(R.id.item_info_key_2, 32);
        sViewsWithIds.put(R.id.item_info_key_3, 33);
        sViewsWithIds.put(R.id.item_pay_way, 34);
        sViewsWithIds.put(R.id.item_refuse_key, 35);
        sViewsWithIds.put(R.id.item_refuse_time, 36);
        sViewsWithIds.put(R.id.item_store_key_1, 37);
        sViewsWithIds.put(R.id.item_store_key_2, 38);
        sViewsWithIds.put(R.id.item_store_key_3, 39);
        sViewsWithIds.put(R.id.btn_call, 40);
        sViewsWithIds.put(R.id.item_store_key_4, 41);
    }

    public ActivityStockOrderDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        mDirtyFlags = -1L;
        // Walks the view tree into 42 slots. Slot 0 is the root, and slots 17 to 41 are placed by
        // view id.
        Object[] objs = mapBindings(bindingComponent, view, 42, sIncludes, sViewsWithIds);
        btn1 = (Button) objs[19];
        btn2 = (Button) objs[20];
        btnCall = (Button) objs[40];
        itemDevKey1 = (TextView) objs[24];
        itemDevKey2 = (TextView) objs[26];
        itemDevKey3 = (TextView) objs[27];
        itemDevKey4 = (TextView) objs[28];
        // Slots 0 to 16 are the views written in executeBindings(), and only those have their tags
        // cleared.
        itemDeliveryFee = (MyItemView) objs[3];
        itemDeliveryFee.setTag(null);
        itemDevValue1 = (TextView) objs[25];
        tvContactName = (TextView) objs[4];
        tvContactName.setTag(null);
        tvContactTel = (TextView) objs[5];
        tvContactTel.setTag(null);
        tvReceiptAddress = (TextView) objs[6];
        tvReceiptAddress.setTag(null);
        itemTotalAmount = (MyItemView) objs[2];
        itemTotalAmount.setTag(null);
        itemInfoKey1 = (TextView) objs[31];
        itemInfoKey2 = (TextView) objs[32];
        itemInfoKey3 = (TextView) objs[33];
        tvOrderNo = (TextView) objs[7];
        tvOrderNo.setTag(null);
        tvOrderTime = (TextView) objs[8];
        tvOrderTime.setTag(null);
        itemPayWay = (TextView) objs[34];
        itemRefuseKey = (TextView) objs[35];
        itemRefuseTime = (TextView) objs[36];
        tvCancelReason = (TextView) objs[10];
        tvCancelReason.setTag(null);
        itemStoreKey1 = (TextView) objs[37];
        itemStoreKey2 = (TextView) objs[38];
        itemStoreKey3 = (TextView) objs[39];
        itemStoreKey4 = (TextView) objs[41];
        tvStoreName = (TextView) objs[12];
        tvStoreName.setTag(null);
        tvDeliveryName = (TextView) objs[13];
        tvDeliveryName.setTag(null);
        tvStoreTel = (TextView) objs[14];
        tvStoreTel.setTag(null);
        tvStoreAddress = (TextView) objs[15];
        tvStoreAddress.setTag(null);
        scrollView = (NestedScrollView) objs[0];
        scrollView.setTag(null);
        ivStoreLogo = (ImageView) objs[1];
        ivStoreLogo.setTag(null);
        tvStatusTime = (TextView) objs[11];
        tvStatusTime.setTag(null);
        rlCancelReason = (RelativeLayout) objs[9];
        rlCancelReason.setTag(null);
        rlOrderInfo = (RelativeLayout) objs[30];
        rlButtons = (RelativeLayout) objs[18];
        ryGoods = (RecyclerView) objs[21];
        tvLoadingMore = (TextView) objs[22];
        tvPayStatus = (TextView) objs[17];
        tvOrderRemarks = (TextView) objs[16];
        tvOrderRemarks.setTag(null);
        tvTitleOrderInfo = (TextView) objs[29];
        tvTotalAmount = (TextView) objs[23];
        // Attaches this binding to the root view before the first rebind is requested.
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone passes mask 3 in executeBindings(), so a full refresh rewrites every
            // bound view.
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

    public void setStockDetail(@Nullable StockDetail stockDetail) {
        // The field is written before the bit is raised under the lock, so a pass that takes bit 1
        // also reads this bean.
        mStockDetail = stockDetail;
        synchronized (this) {
            // Bit 1 passes mask 3, so a new bean rewrites every bound view in one pass.
            mDirtyFlags |= 1L;
        }
        // Informs registered property callbacks before the rebind is scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes zero observed local fields, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags ;
        // Taking and clearing the bits in one locked step means a setStockDetail() call that lands
        // after this point raises a new bit and schedules another pass.
        synchronized (this) {
           dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String totalAmountStr = null;
        String deliveryName = null;
        String statusTime = null;
        String contactName = null;
        String deliveryFeeStr = null;
        String storeTel = null;
        String deliveryFee = null;
        String orderTime = null;
        String contactTel = null;
        String receiptAddress = null;
        String totalProductPrice = null;
        String cancelReason = null;
        String orderRemarks = null;
        String orderNo = null;
        String storeName = null;
        String storeAddress = null;
        String storeLogo = null;
        // The bean is read once into a local, and every value below comes from this one snapshot.
        StockDetail stockDetail = mStockDetail;
        int cancelReasonVisibility = 0;

        // Mask 3 = 1 | 2, so this block runs for a new bean or a full refresh.
        if ((3L & dirtyFlags) != 0) {
            if (stockDetail != null) {
                contactTel = stockDetail.contactTel;
                storeName = stockDetail.storeName;
                storeTel = stockDetail.storeTel;
                deliveryFee = stockDetail.deliveryFee;
                cancelReason = stockDetail.cancelReason;
                orderRemarks = stockDetail.orderRemarks;
                totalProductPrice = stockDetail.totalProductPrice;
                orderNo = stockDetail.orderNo;
                receiptAddress = stockDetail.receiptAddress;
                orderTime = stockDetail.orderTime;
                storeLogo = stockDetail.storeLogo;
                statusTime = stockDetail.statusTime;
                storeAddress = stockDetail.storeAddress;
                contactName = stockDetail.contactName;
                deliveryName = stockDetail.deliveryName;
            }
            // The money symbol is read from the row's own resources and placed before the fee. For
            // example, a fee of "5" becomes the symbol string followed by "5". The total amount
            // below is built the same way.
            deliveryFeeStr = itemDeliveryFee.getResources().getString(R.string.money_symbol) + deliveryFee;
            // TextUtils.isEmpty is true for null or "", so a missing bean and a blank reason both
            // count as no reason. For example, "" hides the row, while any non-empty reason shows
            // it.
            boolean isCancelReason = TextUtils.isEmpty(cancelReason);
            totalAmountStr = itemTotalAmount.getResources().getString(R.string.money_symbol) + totalProductPrice;
                    if ((3L & dirtyFlags) != 0) {
                        dirtyFlags = isCancelReason ? dirtyFlags | 8L : dirtyFlags | 4L;
                    }
            // The cancel reason row is hidden when there is no reason
            cancelReasonVisibility = isCancelReason ? View.GONE : View.VISIBLE;
        }
        // Same mask as above, so the values computed there are always written in the same pass.
        if ((3L & dirtyFlags ) != 0) {
            itemDeliveryFee.setValue(deliveryFeeStr);
            TextViewBindingAdapter.setText(tvContactName, contactName);
            TextViewBindingAdapter.setText(tvContactTel, contactTel);
            TextViewBindingAdapter.setText(tvReceiptAddress, receiptAddress);
            itemTotalAmount.setValue(totalAmountStr);
            TextViewBindingAdapter.setText(tvOrderNo, orderNo);
            TextViewBindingAdapter.setText(tvOrderTime, orderTime);
            TextViewBindingAdapter.setText(tvCancelReason, cancelReason);
            TextViewBindingAdapter.setText(tvStoreName, storeName);
            TextViewBindingAdapter.setText(tvDeliveryName, deliveryName);
            TextViewBindingAdapter.setText(tvStoreTel, storeTel);
            TextViewBindingAdapter.setText(tvStoreAddress, storeAddress);
            // Hands the bean's logo value to ViewBinder.loadImage, and this value is null when no
            // bean is set.
            ViewBinder.loadImage(ivStoreLogo, storeLogo);
            TextViewBindingAdapter.setText(tvStatusTime, statusTime);
            // The whole row follows cancelReasonVisibility, not only its text. With View.GONE it
            // takes no space in the layout.
            rlCancelReason.setVisibility(cancelReasonVisibility);
            TextViewBindingAdapter.setText(tvOrderRemarks, orderRemarks);
        }
    }

    @NonNull
    public static ActivityStockOrderDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag. Any other tag, or none at all, ends in a
        // RuntimeException that names the tag found.
        if ("layout/activity_stock_order_detail_0".equals(view.getTag())) {
            return new ActivityStockOrderDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
