/*
 * Screen for creating or editing a combine rule that pairs a large item with a small item and a
 * split count. onCreate starts from a blank CombineInfo. If the intent carries combine_id, it asks
 * the presenter to load that rule, and the presenter answers through showCombine, which swaps in
 * the loaded object and refreshes the rows. Items are picked in DealSelect4Activity and come back
 * through onActivityResult, which fills the large or small slot chosen by pendingSlot. The buttons
 * hand combineInfo, or for delete its id, to the presenter's add, delete or update, and each
 * success callback closes the screen.
 */
package com.ralvovex.posboss.deal.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.mvp.MvpBaseActivity;
import com.ralvovex.posboss.common.mvp.MvpPresenter;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.deal.model.CombineInfo;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.ralvovex.posboss.deal.presenter.CombineContract;
import com.ralvovex.posboss.deal.presenter.CombinePresenter;
import com.ralvovex.posboss.stock.view.contract.CountChangeListener;
import com.ralvovex.posboss.stock.view.widget.CountMinusView;

public class UpdateCombineActivity extends MvpBaseActivity implements CombineView, CountChangeListener {

    @Bind(R.id.tv_add_large)
    TextView mTvAddLarge;
    @Bind(R.id.tv_add_small)
    TextView mTvAddSmall;
    @Bind(R.id.tv_large_deal_name)
    TextView mTvLargeDealName;
    @Bind(R.id.tv_large_deal_price)
    TextView mTvLargeDealPrice;
    @Bind(R.id.tv_large_deal_number)
    TextView mTvLargeDealNumber;
    @Bind(R.id.tv_small_deal_name)
    TextView mTvSmallDealName;
    @Bind(R.id.tv_small_deal_price)
    TextView mTvSmallDealPrice;
    @Bind(R.id.tv_small_deal_number)
    TextView mTvSmallDealNumber;
    @Bind(R.id.countMinusView)
    CountMinusView mCountMinusView;
    @Bind(R.id.btn_save)
    Button mBtnSave;
    @Bind(R.id.btn_delete)
    Button mBtnDelete;
    @Bind(R.id.btn_execute)
    Button mBtnExecute;

    /**
     * Starts blank so that the product-id checks in onClick work before any load. showCombine
     * replaces the whole object rather than merging into it.
     */
    private CombineInfo combineInfo;
    // 0: selecting the large item, 1: selecting the small item
    private int pendingSlot;

    /**
     * Set only from the presence of the combine_id extra. It decides the title, which buttons
     * appear and whether both item rows are visible from the start.
     */
    private boolean isEdit;
    private int combineId;

    /**
     * Always puts combine_id, so a screen opened through this method is in edit mode. Add mode
     * needs an intent without that extra.
     */
    public static void start(Context context, int combineId) {
        Intent intent = new Intent(context, UpdateCombineActivity.class);
        intent.putExtra("combine_id", combineId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_combine);
        combineInfo = new CombineInfo();
        // Must run before setupViews, because setupViews reads isEdit to pick the title, the row
        // visibility and the buttons.
        readIntentAndLoad();
        setupViews();
    }

    private void readIntentAndLoad() {
        // The mode follows hasExtra, not the id's value, so an explicit id of 0 still opens edit
        // mode.
        if (getIntent().hasExtra("combine_id")) {
            isEdit = true;
            combineId = getIntent().getIntExtra("combine_id", 0);
            ((CombineContract) getPresenter()).loadCombine(combineId);
        } else {
            isEdit = false;
        }
    }

    /**
     * Copies both slots of combineInfo into the rows, adding a ¥ prefix to each price. The count
     * falls back to 1 when splitNumber is 0 or negative; for example, a loaded rule with
     * splitNumber 0 displays 1.
     */
    private void showCombineInfo() {
        mTvLargeDealName.setText(combineInfo.largeProductName);
        mTvLargeDealPrice.setText("¥" + combineInfo.largePurchasePrice);
        mTvLargeDealNumber.setText(combineInfo.largeProductBarcode);

        mTvSmallDealName.setText(combineInfo.smallProductName);
        mTvSmallDealPrice.setText("¥" + combineInfo.smallPurchasePrice);
        mTvSmallDealNumber.setText(combineInfo.smallProductBarcode);

        mCountMinusView.setStock(combineInfo.smallProductStock);
        mCountMinusView.setCount(combineInfo.splitNumber > 0 ? combineInfo.splitNumber : 1);
    }

    private void setupViews() {
        getTitleBar().setHeaderTitle(isEdit ? "编辑组装规则" : "新增组装规则");
        // Both branches amount to passing isEdit: edit mode shows both filled rows, while add mode
        // shows the add prompts until an item is picked.
        if (isEdit) {
            updateLargeRowVisibility(true);
            updateSmallRowVisibility(true);
        } else {
            updateLargeRowVisibility(false);
            updateSmallRowVisibility(false);
        }
        // Add mode offers only save. Edit mode offers delete and execute, the latter sending an
        // update.
        mBtnSave.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        mBtnDelete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        mBtnExecute.setVisibility(isEdit ? View.VISIBLE : View.GONE);

        // Registers this screen so that each count change calls onChanged and reprices the large
        // item.
        mCountMinusView.setNotifyChangeListener(this);
    }

    /**
     * true hides the add prompt and shows name, price and barcode; false does the reverse.
     */
    private void updateLargeRowVisibility(boolean isLarge) {
        mTvAddLarge.setVisibility(isLarge ? View.GONE : View.VISIBLE);
        mTvLargeDealName.setVisibility(isLarge ? View.VISIBLE : View.GONE);
        mTvLargeDealPrice.setVisibility(isLarge ? View.VISIBLE : View.GONE);
        mTvLargeDealNumber.setVisibility(isLarge ? View.VISIBLE : View.GONE);
    }

    /**
     * Also toggles the count view, so the split count can only be changed once a small item is
     * shown.
     */
    private void updateSmallRowVisibility(boolean isSmall) {
        mTvAddSmall.setVisibility(isSmall ? View.GONE : View.VISIBLE);
        mTvSmallDealName.setVisibility(isSmall ? View.VISIBLE : View.GONE);
        mTvSmallDealPrice.setVisibility(isSmall ? View.VISIBLE : View.GONE);
        mTvSmallDealNumber.setVisibility(isSmall ? View.VISIBLE : View.GONE);
        mCountMinusView.setVisibility(isSmall ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCombine(CombineInfo combineInfo) {
        this.combineInfo = combineInfo;
        showCombineInfo();
    }

    public CombineContract createCombinePresenter() {
        return new CombinePresenter();
    }

    @Override
    public MvpPresenter createPresenter() {
        return createCombinePresenter();
    }

    @Override
    public void onUpdateSuccess() {
        finish();
    }

    @Override
    public void onAddSuccess() {
        finish();
    }

    @Override
    public void onDeleteSuccess() {
        finish();
    }

    /**
     * Called before launching the picker and before sending add or update. Without it,
     * showCombineInfo would reset the count view from a stale splitNumber after a large-item pick.
     */
    private void readSplitNumber() {
        combineInfo.splitNumber = mCountMinusView.getCount();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rv_add_large:
                // A large item can only be picked after a small one, because its price is computed
                // from the small purchase price times the count.
                if (combineInfo.smallProductId == 0) {
                    ToastUtils.showShort("请选择小件商品");
                    return;
                }
                // Records which slot the picker's result should fill; onActivityResult reads it.
                pendingSlot = 0;
                readSplitNumber();
                DealSelect4Activity.launchForResult(this, 1);
                break;
            case R.id.rv_add_small:
                pendingSlot = 1;
                readSplitNumber();
                DealSelect4Activity.launchForResult(this, 1);
                break;
            case R.id.btn_save:
                // Checks the small item first, then the large one, so with neither picked only the
                // small-item prompt appears.
                if (combineInfo.smallProductId == 0) {
                    ToastUtils.showShort("请选择小件商品");
                    return;
                }
                if (combineInfo.largeProductId == 0) {
                    ToastUtils.showShort("请选择大件商品");
                    return;
                }
                readSplitNumber();
                ((CombineContract) getPresenter()).addCombine(combineInfo);
                break;
            case R.id.btn_delete:
                ((CombineContract) getPresenter()).deleteCombine(combineInfo.id);
                break;
            case R.id.btn_execute:
                // Stores the current count before the update so the presenter receives the value
                // on screen.
                readSplitNumber();
                ((CombineContract) getPresenter()).updateCombine(combineInfo);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything other than request code 8 with RESULT_OK and non-null data is ignored, leaving
        // combineInfo unchanged.
        if (requestCode == 8 && resultCode == Activity.RESULT_OK && data != null) {
            DealInfo dealInfo = (DealInfo) data.getSerializableExtra("deal_info");
            // Large slot. The row is made visible only in add mode, since edit mode already shows
            // it.
            if (pendingSlot == 0) { //大件
                if (!isEdit) {
                    updateLargeRowVisibility(true);
                }
                combineInfo.largeProductBarcode = dealInfo.barcode;
                combineInfo.largeProductId = dealInfo.id;
                combineInfo.largeProductName = dealInfo.name;
                combineInfo.largeProductSpec = dealInfo.getSpecsIndex().unit;
                combineInfo.largeProductStock = dealInfo.getSpecsIndex().stock;
                combineInfo.largeProductSpecId = dealInfo.getSpecsIndex().id;
                // The small price is parsed as a float, or 0 if unparsable, and multiplied by the
                // count; for example, "2.5" with count 4 gives formatPrice(10.0).
                combineInfo.largePurchasePrice = ValueUtils.formatPrice(ValueUtils.parseFloatOrDefault(combineInfo.smallPurchasePrice, 0.0F) * mCountMinusView.getCount());
            } else {    //小件
                // Small slot. The count is reset to 1 and the large price set to the small price,
                // which matches price × 1.
                if (!isEdit) {
                    updateSmallRowVisibility(true);
                }
                combineInfo.smallProductBarcode = dealInfo.barcode;
                combineInfo.smallProductId = dealInfo.id;
                combineInfo.smallProductName = dealInfo.name;
                combineInfo.smallProductSpecId = dealInfo.getSpecsIndex().id;
                combineInfo.smallProductSpec = dealInfo.getSpecsIndex().unit;
                combineInfo.smallProductStock = dealInfo.getSpecsIndex().stock;
                combineInfo.smallPurchasePrice = dealInfo.getSpecsIndex().purchase_price;
                combineInfo.largePurchasePrice = dealInfo.getSpecsIndex().purchase_price;
                combineInfo.splitNumber = 1;
            }
            // Refreshes every row from combineInfo, which also pushes splitNumber back into the
            // count view.
            showCombineInfo();
        }
    }

    // Called when the split count changes: recomputes the large item price
    @Override
    public void onChanged() {
        // Only the displayed text changes here; combineInfo.largePurchasePrice keeps the value set
        // at the last pick.
        String smallPurchasePrice = ValueUtils.formatPrice(ValueUtils.parseFloatOrDefault(combineInfo.smallPurchasePrice, 0.0F) * mCountMinusView.getCount());
        mTvLargeDealPrice.setText("¥"+smallPurchasePrice);
    }
}
