/*
 * Binds a GoodsInfo to the deal detail screen. The constructor pulls 22 views out of the inflated
 * tree into fields and schedules a first bind. setGoodsInfo stores the model and marks it dirty.
 * executeBindings later takes and clears the flags under the lock, reads the model once and writes
 * names, images, intro, supplier and prices into the views. Which price priceText shows is decided
 * by the special offer rule in the activity data, using extra flag bits set during the same pass.
 * bind() checks the root's layout tag before building the binding.
 */
package com.ralvovex.posboss.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.ViewBinder;
import com.ralvovex.posboss.common.view.AddSubtractView;
import com.ralvovex.posboss.common.view.NoScrollGridView;
import com.ralvovex.posboss.stock.model.GoodsInfo;

import java.util.List;

/**
 * Binds a GoodsInfo to the deal detail layout. Bit 0x1 is set by setGoodsInfo and 0x2 by
 * invalidateAll(). Any bit in 0x3 means the views must be refreshed.
 */
public class ActivityDealDetailBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no expression to their slots 9 to 21 in the bindings array.
     * It is filled once by the static block below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final AddSubtractView addSubtractView;
    @Nullable
    public final View buyCar;
    @NonNull
    public final NoScrollGridView gridView;
    @NonNull
    public final ImageView cuxiaoIcon;
    @NonNull
    public final ImageView storeLogo;
    @NonNull
    public final LinearLayout descLayout;
    @NonNull
    public final LinearLayout tejiacuxiaoLayout;
    @NonNull
    public final LinearLayout otherDealLayout;
    @NonNull
    public final ImageView productImage;
    @NonNull
    public final RelativeLayout nameLayout;
    @NonNull
    public final LinearLayout providerLayout;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView cuxiaoText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView layoutTitleText;
    @NonNull
    public final TextView salePriceText;
    @NonNull
    public final TextView otherGoodsText;
    @NonNull
    public final TextView supplierText;
    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work until the first
     * executeBindings() clears it.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private GoodsInfo goodsInfo;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView introText;

    public ActivityDealDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills 22 slots: 0 to 8 are views found by binding tag, 9 to 21 are views
        // found by id through sViewsWithIds. Each cast below assumes the layout matches, and a
        // view of another type throws ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        addSubtractView = (AddSubtractView) bindings[11];
        buyCar = (View) bindings[9];
        gridView = (NoScrollGridView) bindings[20];
        cuxiaoIcon = (ImageView) bindings[14];
        storeLogo = (ImageView) bindings[7];
        // Only views found by binding tag (slots 0 to 8) get their tag cleared. Views found by id
        // keep whatever tag the layout gave them.
        storeLogo.setTag(null);
        descLayout = (LinearLayout) bindings[16];
        tejiacuxiaoLayout = (LinearLayout) bindings[13];
        otherDealLayout = (LinearLayout) bindings[19];
        productImage = (ImageView) bindings[1];
        productImage.setTag(null);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        introText = (TextView) bindings[6];
        introText.setTag(null);
        nameLayout = (RelativeLayout) bindings[17];
        providerLayout = (LinearLayout) bindings[18];
        contentLayout = (RelativeLayout) bindings[2];
        contentLayout.setTag(null);
        scrollView = (ScrollView) bindings[10];
        cuxiaoText = (TextView) bindings[15];
        nameText = (TextView) bindings[3];
        nameText.setTag(null);
        priceText = (TextView) bindings[4];
        priceText.setTag(null);
        layoutTitleText = (TextView) bindings[12];
        salePriceText = (TextView) bindings[5];
        salePriceText.setTag(null);
        otherGoodsText = (TextView) bindings[21];
        supplierText = (TextView) bindings[8];
        supplierText.setTag(null);
        // Links the root view to this binding so it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.buy_car, 9);
        sViewsWithIds.put(R.id.scrollView, 10);
        sViewsWithIds.put(R.id.add_sub_view, 11);
        sViewsWithIds.put(R.id.tv_layout2, 12);
        sViewsWithIds.put(R.id.ll_tejiacuxiao, 13);
        sViewsWithIds.put(R.id.iv_cuxiaoic, 14);
        sViewsWithIds.put(R.id.tv_cuxiaotxt, 15);
        sViewsWithIds.put(R.id.ll_desc, 16);
        sViewsWithIds.put(R.id.rv_name, 17);
        sViewsWithIds.put(R.id.rv_provider, 18);
        sViewsWithIds.put(R.id.lny_other_deal, 19);
        sViewsWithIds.put(R.id.gridView, 20);
        sViewsWithIds.put(R.id.tv_other_goods, 21);
    }

    // marks all bindings dirty and requests a rebind
    public void invalidateAll() {
        // Replaces the flags rather than OR-ing them. Value 2 falls inside the 0x3 mask, so the
        // next executeBindings() rebinds everything.
        synchronized (this) {
            mDirtyFlags = 2;
        }
        // Called outside the lock, so the scheduled pass can take the lock itself without waiting
        // on this thread.
        requestRebind();
    }

    // whether bindings are waiting to be executed
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * The field is written before the dirty bit is set, so a pass that sees bit 0x1 also sees the
     * new model.
     */
    public void setGoodsInfo(@Nullable GoodsInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // property id of goodsInfo
        notifyPropertyChanged(2);
        // Because bits are OR-ed and only cleared when a pass takes them, several setter calls
        // before the next pass lead to a single executeBindings.
        super.requestRebind();
    }

    // no observable fields are bound in this layout
    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        // Returning false means changes inside GoodsInfo never trigger a rebind. An edited model
        // is shown only after setGoodsInfo or invalidateAll.
        return false;
    }

    // applies the bound GoodsInfo to the views
    @Override
    protected void executeBindings() {
        // Taking and clearing the flags in one locked step means a setter running during the pass
        // sets a fresh bit and causes another pass, so the change is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String goodsInfoIntro = null;
        String priceTextJavaLangStringResourcesGetStringRString = null;
        List<GoodsInfo.Spec> goodsInfoSpecs = null;
        int salePriceTextVisibility = 0;
        String goodsInfoImage = null;
        GoodsInfo.Spec goodsInfoSpecs0 = null;
        String goodsInfoSupplierName = null;
        String goodsInfoName = null;
        String goodsInfoStoreLogo = null;
        String salePriceTextJavaLangStringResourcesGetStringRString = null;
        String goodsInfoSpecs0SalePrice = null;
        // The model is read into a local once, so the whole pass uses one object even if
        // setGoodsInfo runs at the same time.
        GoodsInfo goodsInfo = this.goodsInfo;
        boolean activityDataHasSpecialOfferRule = false;
        double activityDataActivityPrice = 0;
        GoodsInfo.ActivityDataBean activityData1 = null;
        double goodsInfoActivityDataActivityPrice = 0;
        String goodsInfoActivityDataHasSpecialOfferRuleSalePriceTextJavaLangStringResourcesGetStringRStringPriceTextJavaLangStringResourcesGetStringRString = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null model every local keeps its default (null, false or 0), so the texts and
            // image URLs are set to null and salePriceText gets visibility 8.
            if (goodsInfo != null) {
                // read goodsInfo.intro
                goodsInfoIntro = goodsInfo.intro;
                // read goodsInfo.image
                goodsInfoImage = goodsInfo.image;
                // read goodsInfo.supplierName
                goodsInfoSupplierName = goodsInfo.supplierName;
                // read goodsInfo.specs
                goodsInfoSpecs = goodsInfo.specs;
                // read goodsInfo.name
                goodsInfoName = goodsInfo.name;
                // read goodsInfo.storeLogo
                goodsInfoStoreLogo = goodsInfo.storeLogo;
                // read goodsInfo.activityData
                activityData1 = goodsInfo.activityData;
            }


            // Only the first spec's sale price is used. A null or empty list leaves it null.
            if (goodsInfoSpecs != null && !goodsInfoSpecs.isEmpty()) {
                // read goodsInfo.specs[0]
                goodsInfoSpecs0 = goodsInfoSpecs.get(0);
            }
            if (activityData1 != null) {
                // read goodsInfo.activityData.hasSpecialOfferRule
                activityDataHasSpecialOfferRule = activityData1.hasSpecialOfferRule;
            }
            // Always true here because the outer block has the same test. It records which price
            // string to build: bit 0x20 for the activity price when a special offer rule holds,
            // otherwise bit 0x10 for the first spec's sale price.
            if ((dirtyFlags & 0x3L) != 0) {
                if (activityDataHasSpecialOfferRule) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }
            }


            if (goodsInfoSpecs0 != null) {
                // read goodsInfo.specs[0].sale_price
                goodsInfoSpecs0SalePrice = goodsInfoSpecs0.sale_price;
            }
            // 0 is View.VISIBLE and 8 is View.GONE, so salePriceText appears only while a special
            // offer rule holds.
            salePriceTextVisibility = ((activityDataHasSpecialOfferRule) ? (0) : (8));
        }
        // The activity price is a double, so concatenation prints Java's form: with money symbol
        // S, 9.9 gives S9.9 and 10 gives S10.0.
        if ((dirtyFlags & 0x20L) != 0) {



            if (activityData1 != null) {
                // read goodsInfo.activityData.activityPrice
                goodsInfoActivityDataActivityPrice = activityData1.activityPrice;
            }

            // read goodsInfo.activityData.activityPrice
            activityDataActivityPrice = goodsInfoActivityDataActivityPrice;
            // read @string/money_symbol + goodsInfo.activityData.activityPrice
            goodsInfoActivityDataHasSpecialOfferRuleSalePriceTextJavaLangStringResourcesGetStringRStringPriceTextJavaLangStringResourcesGetStringRString = priceText.getResources().getString(R.string.money_symbol) + activityDataActivityPrice;
        }
        // sale_price is a String and is appended as it is, so "12.50" gives S12.50.
        if ((dirtyFlags & 0x10L) != 0) {
            // read @string/money_symbol + goodsInfo.specs[0].sale_price
            salePriceTextJavaLangStringResourcesGetStringRString = priceText.getResources().getString(R.string.money_symbol) + goodsInfoSpecs0SalePrice;
        }

        // Only the string for the chosen branch was built above; the other stays null and is not
        // used.
        if ((dirtyFlags & 0x3L) != 0) {

            // read @string/money_symbol + goodsInfo.activityData.activityPrice : @string/money_symbol + goodsInfo.specs[0].sale_price
            priceTextJavaLangStringResourcesGetStringRString = ((activityDataHasSpecialOfferRule) ? (goodsInfoActivityDataHasSpecialOfferRuleSalePriceTextJavaLangStringResourcesGetStringRStringPriceTextJavaLangStringResourcesGetStringRString) : (salePriceTextJavaLangStringResourcesGetStringRString));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Every view is rewritten whenever bit 0x1 or 0x2 is set, regardless of which field
            // changed.
            ViewBinder.loadImage(this.storeLogo, goodsInfoStoreLogo);
            ViewBinder.loadImage(this.productImage, goodsInfoImage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.introText, goodsInfoIntro);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, goodsInfoName);
            // priceText shows the activity price during a special offer, otherwise the first
            // spec's sale price.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, priceTextJavaLangStringResourcesGetStringRString);
            this.salePriceText.setVisibility(salePriceTextVisibility);
            // salePriceText always gets the raw first-spec sale price through
            // ViewBinder.setStyledText, but the visibility set above shows it only during an
            // offer.
            ViewBinder.setStyledText(this.salePriceText, goodsInfoSpecs0SalePrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.supplierText, goodsInfoSupplierName);
        }
    }
    @NonNull
    public static ActivityDealDetailBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {

        // Inflation tags the root with this layout's name. A view from any other layout is
        // rejected here, and the message includes the tag it actually had.
        if (!"layout/activity_deal_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDealDetailBinding(bindingComponent, view);
    }
}
