/*
 * Drives a create-or-edit form for a promotion of type T, while subclasses supply the network
 * calls and their own fields. In edit mode, initView shows the delete and update buttons, hides
 * save, and loads the record through loadDetail. The load copies the common fields into
 * mPromotionView and the deal-range radio group, then hands the data to showDetail. The user picks
 * either specific deals (dealRange 0) or categories (dealRange 1); picker results arrive in
 * onActivityResult, replace selectedDeals or selectedCategories, and refresh the summary row.
 * fillPromotionInfo validates the form and copies it into a promotion object, and a successful
 * save, update or delete finishes the screen.
 */
package com.ralvovex.posboss.promotion.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.ralvovex.posboss.deal.view.DealCategoryActivity;
import com.ralvovex.posboss.deal.view.DealSelect4Activity;
import com.ralvovex.posboss.promotion.model.BasePromotionInfo;
import com.ralvovex.posboss.promotion.view.widget.PromotionView;

import java.util.ArrayList;

import rx.Observable;

public abstract class BaseEditActivity<T extends BasePromotionInfo> extends CuteActivity
        implements RadioGroup.OnCheckedChangeListener {

    /**
     * Summary row for the current selection; a click routed to onClick with this id opens the
     * picker that matches dealRange.
     */
    @Bind(R.id.item_appoint_deal)
    MyItemView mItemAppointDeal;
    @Bind(R.id.promotion_view)
    PromotionView mPromotionView;
    @Bind(R.id.btn_save)
    Button mBtnSave;
    @Bind(R.id.btn_delete)
    Button mBtnDelete;
    @Bind(R.id.btn_update)
    Button mBtnUpdate;
    @Bind(R.id.rp_deal_range)
    RadioGroup mRpDealRange;
    @Bind(R.id.rv_deal_plan)
    View mRvDealPlan;

    /**
     * Read by initView to choose the edit or create buttons and whether to load the record, so it
     * must be set before initView runs.
     */
    protected boolean editMode;

    /**
     * May return null, in which case loadData loads nothing.
     */
    public abstract Observable<BaseResult<T>> loadDetail();

    public abstract void showDetail(T data);

    /**
     * save() and update() may return null, and onClick then sends no request.
     */
    public abstract Observable<BaseResult> save();

    public abstract Observable<BaseResult> update();

    /**
     * onClick subscribes to delete() without a null check, so it must return an observable.
     */
    public abstract Observable<BaseResult> delete();

    /**
     * Categories chosen in the picker, or rebuilt from ids when a record loads; used when
     * dealRange is 1.
     */
    private ArrayList<DealCategoryInfo> selectedCategories;
    /**
     * 0 means specific deals and 1 means categories. The int default of 0 matches the button that
     * initView checks, so the two start consistent without any listener call.
     */
    private int dealRange;

    /**
     * Deals returned by the deal picker; a spec with productNumber above 0 counts as picked.
     */
    private ArrayList<DealInfo> selectedDeals;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both lists are created here so that later loops can run before any picker result
        // arrives; picker results may replace them later.
        selectedCategories = new ArrayList<>();
        selectedDeals = new ArrayList<>();
    }

    /**
     * Needs the bound views, so it must run after the layout is set.
     */
    protected void initView() {
        mBtnDelete.setVisibility(editMode ? View.VISIBLE : View.GONE);
        mBtnUpdate.setVisibility(editMode ? View.VISIBLE : View.GONE);
        mBtnSave.setVisibility(!editMode ? View.VISIBLE : View.GONE);
        // check() runs before the listener is attached, so no callback fires here, and dealRange
        // is already 0.
        mRpDealRange.check(R.id.rb__appoint_deal);
        mRpDealRange.setOnCheckedChangeListener(this);
        // The load starts after the listener is attached, so the radio check inside loadData can
        // update dealRange through onCheckedChanged.
        if (editMode) {
            loadData();
        }
    }


    /**
     * Checks the name, start date, end date and then the selection, in that order, and shows a
     * toast for the first failure and returns false. The common fields are written to info before
     * the selection is checked, so a false from that last step leaves info partly filled.
     */
    protected boolean fillPromotionInfo(BasePromotionInfo info) {
        if (TextUtils.isEmpty(mPromotionView.getName())) {
            ToastUtils.showShortCentered("请输入名称");
            return false;
        }
        if (TextUtils.isEmpty(mPromotionView.getValid())) {
            ToastUtils.showShortCentered("请选择生效日期");
            return false;
        }
        if (TextUtils.isEmpty(mPromotionView.getInvalid())) {
            ToastUtils.showShortCentered("请选择失效日期");
            return false;
        }
        info.activityName = mPromotionView.getName();
        info.memberUsed = mPromotionView.getMember();
        info.storeUsed = mPromotionView.getEntity();
        info.netstoreUsed = mPromotionView.getStore();
        info.startDate = mPromotionView.getValid();
        info.endDate = mPromotionView.getInvalid();
        info.productScheme = dealRange;
        // Example: deal A has specs with productNumber 2 and 0, and deal B has one spec with
        // productNumber 1, which gives two spec ids; the spec with 0 is left out.
        if (info.productScheme == 0) {
            // An existing list is reused but cleared, so ids from an earlier call are not kept.
            if (info.selectedSpecs == null) {
                info.selectedSpecs = new ArrayList<>();
            }
            info.selectedSpecs.clear();

            for (DealInfo deal : selectedDeals) {
                if (deal.specs != null) {
                    for (DealInfo.Spec spec : deal.specs) {
                        if (spec.productNumber > 0) {
                            info.selectedSpecs.add(spec.id);
                        }
                    }
                }
            }
            if (info.selectedSpecs.size() <= 0) {
                ToastUtils.showShortCentered("请选择商品");
                return false;
            }
            // Only the list for the chosen scheme stays set; the other list is nulled.
            info.selectedCategory = null;
        } else {
            if (info.selectedCategory == null) {
                info.selectedCategory = new ArrayList<>();
            }
            info.selectedCategory.clear();
            // Only the ids are copied; category names matter only for the summary text.
            for (DealCategoryInfo tagInfo : selectedCategories) {
                info.selectedCategory.add(tagInfo.id);
            }
            if (info.selectedCategory.size() <= 0) {
                ToastUtils.showShortCentered("请选择分类");
                return false;
            }
            info.selectedSpecs = null;
        }
        return true;
    }

    /**
     * Hands the loadDetail() observable to setObservable with a ResultSubscriber built on the
     * status view; a null observable means nothing is loaded.
     */
    private void loadData() {
        if (loadDetail() != null) {
            setObservable(loadDetail(),
                    new ResultSubscriber<BaseResult<T>>(getStatusView(), 2) {
                        @Override
                        public void onNext(BaseResult<T> o) {
                            super.onNext(o);
                            // A response without data changes nothing, and showDetail is not
                            // called.
                            if (o.data != null) {
                                BasePromotionInfo data = o.data;
                                mPromotionView.setName(data.activityName);
                                mPromotionView.setSelection(data.activityName);
                                mPromotionView.setMember(data.memberUsed);
                                mPromotionView.setEntity(data.storeUsed);
                                mPromotionView.setStore(data.netstoreUsed);
                                mPromotionView.setValid(data.startDate);
                                mPromotionView.setInvalid(data.endDate);
                                // RadioGroup.check fires the listener only when the checked button
                                // changes. Scheme 1 therefore sets dealRange to 1 and redraws the
                                // summary from selectedCategories as they stand at this point.
                                // Scheme 0 leaves the button and dealRange unchanged, which is why
                                // updateDealSummary(0) is called below.
                                mRpDealRange.check(data.productScheme == 0 ?
                                        R.id.rb__appoint_deal : R.id.rb_all_deal);
                                if (data.productScheme == 0) {
                                    if (data.selectedProducts != null) {
                                        // A null product list keeps the current selectedDeals.
                                        selectedDeals = data.selectedProducts;
                                    }
                                    updateDealSummary(0);
                                } else {
                                    // Rebuilt categories carry only ids and no names, so the
                                    // summary text is taken from categoryName rather than from
                                    // updateDealSummary(1).
                                    if (data.selectedCategory != null) {
                                        for (Integer id : data.selectedCategory) {
                                            DealCategoryInfo tagInfo = new DealCategoryInfo();
                                            tagInfo.id = id;
                                            selectedCategories.add(tagInfo);
                                        }
                                    }
                                    if (!TextUtils.isEmpty(data.categoryName)) {
                                        mItemAppointDeal.setValuePromotion(data.categoryName);
                                    }
                                }
                                showDetail(o.data);
                            }
                        }
                    }
            );
        }
    }

    /**
     * Type 0 counts picked specs, not quantities: specs with productNumber 3 and 1 give a count of
     * 2. Any other type joins category names with commas, so names A and B give A,B, and a null or
     * empty list clears the text.
     */
    private void updateDealSummary(int type) {
        if (type == 0) {
            int count = 0;
            for (DealInfo deal : selectedDeals) {
                // A deal with no specs adds nothing to the count.
                if (deal.specs == null) {
                    continue;
                }
                for (DealInfo.Spec spec : deal.specs) {
                    if (spec.productNumber > 0) {
                        count++;
                    }
                }

            }
            mItemAppointDeal.setValuePromotion("已选择" + count + "件");

        } else {
            if (selectedCategories != null && selectedCategories.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0, size = selectedCategories.size(); i < size; i++) {
                    sb.append(selectedCategories.get(i).name);
                    if (i != selectedCategories.size() - 1) {
                        sb.append(",");
                    }
                }
                mItemAppointDeal.setValuePromotion(sb.toString());
            } else {
                mItemAppointDeal.setValuePromotion("");
            }
        }
    }

    /**
     * Each network action subscribes through setObservable and finishes the screen only when the
     * result reports success; a failed result leaves the form open for another try.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:
                setObservable(delete(),
                        new ResultSubscriber<BaseResult>(getStatusView(), 2) {
                            @Override
                            public void onNext(BaseResult o) {
                                super.onNext(o);
                                if (o.isSuccess()) {
                                    finish();
                                }
                            }
                        });
                break;
            case R.id.btn_save:
                if (save() != null) {
                    setObservable(save(),
                            new ResultSubscriber<BaseResult>(getStatusView(), 2) {
                                @Override
                                public void onNext(BaseResult o) {
                                    super.onNext(o);
                                    if (o.isSuccess()) {
                                        finish();
                                    }
                                }
                            }
                    );
                }
                break;
            case R.id.item_appoint_deal:
                // The picker follows the current dealRange, not the scheme of the loaded record.
                if (dealRange == 0) {
                    DealSelect4Activity.launchForResultWithDeals(this, 2, selectedDeals);
                } else {
                    DealCategoryActivity.startWithList(this, 2, selectedCategories);
                }
                break;

            case R.id.btn_update:
                if (update() != null) {
                    setObservable(update(),
                            new ResultSubscriber<BaseResult>(getStatusView(), 2) {
                                @Override
                                public void onNext(BaseResult o) {
                                    super.onNext(o);
                                    if (o.isSuccess()) {
                                        finish();
                                    }
                                }
                            }
                    );
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Switching the range only redraws the summary; the other list is kept, so switching back
        // shows its count or names again.
        switch (i) {
            case R.id.rb_all_deal:
                dealRange = 1;
                updateDealSummary(dealRange);
                break;
            case R.id.rb__appoint_deal:
                dealRange = 0;
                updateDealSummary(dealRange);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9 brings categories and is applied whenever data is present, whatever the
        // result code. Request code 8 brings deals and is applied only with RESULT_OK. Both read a
        // serializable list from the extra key shown and replace the current list.
        if (requestCode == 9) {
            if (data != null) {
                selectedCategories = (ArrayList<DealCategoryInfo>)
                        data.getSerializableExtra("deal_category_info_list");
                updateDealSummary(1);
            }
        } else if (requestCode == 8) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    selectedDeals = (ArrayList<DealInfo>) data.getSerializableExtra("deal_info_list");
                    updateDealSummary(0);
                }
            }
        }
    }
}
