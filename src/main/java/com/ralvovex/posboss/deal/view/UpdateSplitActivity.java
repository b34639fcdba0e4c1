/*
 * Screen for creating or editing a rule that splits one large product into a number of smaller
 * units. Edit mode is chosen when the intent carries split_id: the presenter is then asked to load
 * the rule and fills the views through showSplit. Otherwise the screen starts empty and both
 * products are picked through DealSelect4Activity, whose results are applied in onActivityResult.
 * All state lives in one SplitInfo that the pickers, the counter and the buttons write to, and it
 * is handed to the presenter on save, execute or delete.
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
import com.ralvovex.posboss.deal.presenter.SplitContract;
import com.ralvovex.posboss.deal.presenter.SplitPresenter;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.ralvovex.posboss.deal.model.SplitInfo;
import com.ralvovex.posboss.stock.view.contract.CountChangeListener;
import com.ralvovex.posboss.stock.view.widget.CountMinusView;

public class UpdateSplitActivity extends MvpBaseActivity implements SplitView, CountChangeListener {
  @Bind(R.id.tv_add_large) TextView mTvAddLarge;
  @Bind(R.id.tv_add_small) TextView mTvAddSmall;
  @Bind(R.id.tv_large_deal_name) TextView mTvLargeDealName;
  @Bind(R.id.tv_large_deal_price) TextView mTvLargeDealPrice;
  @Bind(R.id.tv_large_deal_number) TextView mTvLargeDealNumber;
  @Bind(R.id.tv_small_deal_name) TextView mTvSmallDealName;
  @Bind(R.id.tv_small_deal_price) TextView mTvSmallDealPrice;
  @Bind(R.id.tv_small_deal_number) TextView mTvSmallDealNumber;
  @Bind(R.id.countMinusView) CountMinusView mCountMinusView;
  @Bind(R.id.btn_save) Button mBtnSave;
  @Bind(R.id.btn_delete) Button mBtnDelete;
  @Bind(R.id.btn_execute) Button mBtnExecute;

  private int splitId;
  private SplitInfo splitInfo;
  /**
   * Which side a returned product fills: 0 for the large product, 1 for the small one; set just
   * before a picker is launched and read in onActivityResult.
   */
  private int selectTarget;
  private boolean isEdit;

  @Override public MvpPresenter createPresenter() {
    return createSplitPresenter();
  }

  /**
   * Always puts split_id, so screens opened through this method start in edit mode.
   */
  public static void launch(Context context, int splitId) {
    Intent intent = new Intent(context, UpdateSplitActivity.class);
    intent.putExtra("split_id", splitId);
    context.startActivity(intent);
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_update_split);
    // Created before initFromIntent so the save and pick handlers have an object to fill in add
    // mode, where no rule is loaded.
    splitInfo = new SplitInfo();
    initFromIntent();
    // Runs after initFromIntent because the title, the section visibility and the buttons all
    // depend on isEdit.
    initView();
  }

  public SplitContract createSplitPresenter() {
    return new SplitPresenter();
  }

  private void initFromIntent() {
    // Only the presence of the extra decides the mode; its value is the id handed to loadSplit.
    if (getIntent().hasExtra("split_id") ) {
      isEdit = true;
      splitId = getIntent().getIntExtra("split_id",0);
      ((SplitContract) getPresenter()).loadSplit(splitId);
    }else {
      isEdit = false;
    }

  }

  private void bindSplitInfoViews() {
    mTvLargeDealName.setText(splitInfo.largeProductName);
    mTvLargeDealPrice.setText("¥"+splitInfo.largePurchasePrice);
    mTvLargeDealNumber.setText(splitInfo.largeProductBarcode);
    mTvSmallDealName.setText(splitInfo.smallProductName);
    mTvSmallDealPrice.setText("¥"+splitInfo.smallPurchasePrice);
    mTvSmallDealNumber.setText(splitInfo.smallProductBarcode);
    // A split number of zero or less is shown as 1, so this method never sets the counter below 1.
    mCountMinusView.setCount(splitInfo.splitNumber > 0 ? splitInfo.splitNumber : 1);
  }

  private void initView() {
    getTitleBar().setHeaderTitle(isEdit?"编辑拆分规则":"新增拆分规则");
    setLargeVisibility(isEdit);
    setSmallVisibility(isEdit);
    // Add mode offers only save; edit mode offers delete and execute instead.
    mBtnSave.setVisibility(isEdit?View.GONE:View.VISIBLE);
    mBtnDelete.setVisibility(isEdit?View.VISIBLE:View.GONE);
    mBtnExecute.setVisibility(isEdit?View.VISIBLE:View.GONE);
    mCountMinusView.setNotifyChangeListener(this);
  }

  private void setLargeVisibility(boolean isEdit) {
    mTvAddLarge.setVisibility(isEdit?View.GONE:View.VISIBLE);
    mTvLargeDealName.setVisibility(isEdit?View.VISIBLE:View.GONE);
    mTvLargeDealPrice.setVisibility(isEdit?View.VISIBLE:View.GONE);
    mTvLargeDealNumber.setVisibility(isEdit?View.VISIBLE:View.GONE);
  }

  private void setSmallVisibility(boolean isEdit) {
    mTvAddSmall.setVisibility(isEdit?View.GONE:View.VISIBLE);
    mTvSmallDealName.setVisibility(isEdit?View.VISIBLE:View.GONE);
    mTvSmallDealPrice.setVisibility(isEdit?View.VISIBLE:View.GONE);
    mTvSmallDealNumber.setVisibility(isEdit?View.VISIBLE:View.GONE);
    // The counter belongs to the small section, so in add mode it stays hidden until a small
    // product is picked.
    mCountMinusView.setVisibility(isEdit?View.VISIBLE:View.GONE);
  }

  @Override public void showSplit(SplitInfo splitInfo) {
    // Replaces the whole object, so any fields filled before the load completes are dropped.
    this.splitInfo = splitInfo;
    bindSplitInfoViews();
  }


  @Override public void onAddSuccess() {
    finish();
  }

  @Override public void onUpdateSuccess() {
    finish();
  }

  @Override public void onDeleteSuccess() {
    finish();
  }

  /**
   * Recomputes the shown small price as the large price divided by the count; for example "12"
   * with a count of 4 gives 3 before formatting, and an unparsable large price counts as 0. Only
   * the label changes; splitInfo.smallPurchasePrice keeps its old value.
   */
  @Override public void onChanged() {
    float largePurchasePrice = ValueUtils.parseFloatOrDefault(splitInfo.largePurchasePrice, 0);
    String smallPrice = ValueUtils.formatPrice(largePurchasePrice / mCountMinusView.getCount());
    mTvSmallDealPrice.setText("¥" + smallPrice);
  }

  /**
   * Copies the counter into splitInfo. This is needed before a pick because bindSplitInfoViews,
   * which runs after the result, resets the counter from splitNumber.
   */
  private void syncSplitNumber() {
    splitInfo.splitNumber = mCountMinusView.getCount();
  }

  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_delete:
        ((SplitContract) getPresenter()).deleteSplit(splitInfo.id);
        break;
      case R.id.btn_save:
        // Save needs both products chosen; an id of 0 means that side has not been picked yet.
        if (splitInfo.largeProductId == 0) {
          ToastUtils.showShort("请选择大件商品");
          return;
        }
        if (splitInfo.smallProductId == 0) {
          ToastUtils.showShort("请选择小件商品");
          return;
        }
        syncSplitNumber();
        ((SplitContract) getPresenter()).addSplit(splitInfo);
        break;
      // The small product can only be picked after the large one, because picking a small product
      // copies the large price.
      case R.id.rv_add_small:
        if (splitInfo.largeProductId == 0) {
          ToastUtils.showShort("请选择大件商品");
          return;
        }
        selectTarget = 1;
        syncSplitNumber();
        DealSelect4Activity.launchForResult(this, 1);
        break;
      case R.id.rv_add_large:
        selectTarget = 0;
        syncSplitNumber();
        DealSelect4Activity.launchForResult(this, 1);
        break;
      case R.id.btn_execute:
        syncSplitNumber();
        ((SplitContract) getPresenter()).updateSplit(splitInfo);
        break;
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result with data for request code 8 is applied.
    if (requestCode == 8 && resultCode == Activity.RESULT_OK && data != null) {
      DealInfo dealInfo = (DealInfo) data.getSerializableExtra("deal_info");
      if (selectTarget == 0) {
        // In add mode the large fields are revealed once a product is picked; in edit mode they
        // are already visible.
        if (!isEdit) setLargeVisibility(!isEdit);
        splitInfo.largeProductBarcode = dealInfo.barcode;
        splitInfo.largeProductId = dealInfo.id;
        splitInfo.largeProductName = dealInfo.name;
        // The spec unit, stock, id and purchase price all come from the spec that getSpecsIndex
        // returns.
        splitInfo.largeProductSpec = dealInfo.getSpecsIndex().unit;
        splitInfo.largeProductStock = dealInfo.getSpecsIndex().stock;
        splitInfo.largeProductSpecId = dealInfo.getSpecsIndex().id;

        splitInfo.largePurchasePrice = dealInfo.getSpecsIndex().purchase_price;
        float largePurchasePrice = ValueUtils.parseFloatOrDefault(splitInfo.largePurchasePrice, 0);
        // The small price follows the new large price and the current count; for example a large
        // price of "20" with a count of 5 gives 4 before formatting.
        String smallPrice = ValueUtils.formatPrice(largePurchasePrice / mCountMinusView.getCount());
        splitInfo.smallPurchasePrice = smallPrice;
      } else {
        if (!isEdit) setSmallVisibility(!isEdit);
        splitInfo.smallProductBarcode = dealInfo.barcode;
        splitInfo.smallProductId = dealInfo.id;
        splitInfo.smallProductName= dealInfo.name;
        splitInfo.smallProductSpecId= dealInfo.getSpecsIndex().id;
        splitInfo.smallProductSpec = dealInfo.getSpecsIndex().unit;
        splitInfo.smallProductStock = dealInfo.getSpecsIndex().stock;

        // Picking a small product resets the split to 1 and copies the large price, which is the
        // per-unit price at a count of 1.
        splitInfo.smallPurchasePrice = splitInfo.largePurchasePrice;
        splitInfo.splitNumber = 1;
      }
      // The counter is set from splitNumber here, which is why the count is synced before a picker
      // is launched.
      bindSplitInfoViews();
    }
  }
}
