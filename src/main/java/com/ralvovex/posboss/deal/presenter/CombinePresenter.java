/*
 * Carries out the combine-rule contract: each view request becomes a DealService call, handed to
 * subscribe with a WeakApiCallback, and the result goes back to the CombineView. Each callback
 * runs the base onSuccess first, then either notifies the view or shows the server's msg as a
 * short toast. Loading counts as a success when data is present, while update, add and delete go
 * by the result's isSuccess flag.
 */
package com.ralvovex.posboss.deal.presenter;

import com.ralvovex.posboss.common.mvp.BasePresenter;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.WeakApiCallback;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.model.CombineInfo;
import com.ralvovex.posboss.deal.view.CombineView;

/**
 * 组合Presenter
 */
public class CombinePresenter extends BasePresenter<CombineView> implements CombineContract {

    @Override
    public void loadCombine(int ruleId) {
        // Success here depends only on data being present: a null data shows msg as a toast, so
        // showCombine never receives null.
        subscribe(getService(DealService.class).getCombineRuleDetail(ruleId),
                new WeakApiCallback<BaseResult<CombineInfo>>() {
                    @Override
                    public void onSuccess(BaseResult<CombineInfo> result) {
                        // Base handling runs before the view is touched, the same order in each
                        // callback of this class.
                        super.onSuccess(result);
                        if (result.data != null) {
                            getView().showCombine(result.data);
                        } else {
                            ToastUtils.showShort(result.msg);
                        }
                    }
                });
    }

    @Override
    public void updateCombine(CombineInfo combineInfo) {
        // The rule id is sent apart from the body, so combineInfo.id must already hold the rule
        // being edited.
        subscribe(getService(DealService.class).updateCombineRule(combineInfo.id, combineInfo),
                new WeakApiCallback<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        super.onSuccess(result);
                        if (result.isSuccess()) {
                            getView().onUpdateSuccess();
                        } else {
                            ToastUtils.showShort(result.msg);
                        }
                    }
                });
    }

    @Override
    public void addCombine(CombineInfo combineInfo) {
        // No id is passed here; the whole new rule goes as the request body.
        subscribe(getService(DealService.class).addCombineRule(combineInfo),
                new WeakApiCallback<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        super.onSuccess(result);
                        if (result.isSuccess()) {
                            getView().onAddSuccess();
                        } else {
                            ToastUtils.showShort(result.msg);
                        }
                    }
                });
    }

    @Override
    public void deleteCombine(int ruleId) {
        // Only the id is sent; a failed result leaves the view unnotified and shows msg instead.
        subscribe(getService(DealService.class).deleteCombineRule(ruleId),
                new WeakApiCallback<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        super.onSuccess(result);
                        if (result.isSuccess()) {
                            getView().onDeleteSuccess();
                        } else {
                            ToastUtils.showShort(result.msg);
                        }
                    }
                });
    }
}
