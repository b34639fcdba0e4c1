/*
 * Carries out the split-rule contract in the same way: each request calls a DealService endpoint
 * through subscribe, and a WeakApiCallback reports back to the SplitView. After the base onSuccess
 * runs, the callback either calls the matching view method or shows the server message in a short
 * toast. Detail loading checks for non-null data, while update, add and delete check isSuccess.
 */
package com.ralvovex.posboss.deal.presenter;

import com.ralvovex.posboss.common.mvp.BasePresenter;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.WeakApiCallback;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.model.SplitInfo;
import com.ralvovex.posboss.deal.view.SplitView;

/**
 * 拆分Presenter
 */
public class SplitPresenter extends BasePresenter<SplitView> implements SplitContract {

    @Override
    public void loadSplit(int ruleId) {
        // A result with null data only shows its msg, so showSplit is never passed null.
        subscribe(getService(DealService.class).getSplitRuleDetail(ruleId),
                new WeakApiCallback<BaseResult<SplitInfo>>() {
                    @Override
                    public void onSuccess(BaseResult<SplitInfo> result) {
                        super.onSuccess(result);
                        if (result.data != null) {
                            getView().showSplit(result.data);
                        } else {
                            ToastUtils.showShort(result.msg);
                        }
                    }
                });
    }

    @Override
    public void updateSplit(SplitInfo splitInfo) {
        // splitInfo.id selects the rule to change and must be set before calling; the full object
        // is the body.
        subscribe(getService(DealService.class).updateSplitRule(splitInfo.id, splitInfo),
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
    public void addSplit(SplitInfo splitInfo) {
        // Creation sends the whole object with no separate id.
        subscribe(getService(DealService.class).addSplitRule(splitInfo),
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
    public void deleteSplit(int ruleId) {
        // Removal needs only the id; onDeleteSuccess fires only when isSuccess is true.
        subscribe(getService(DealService.class).deleteSplitRule(ruleId),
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
