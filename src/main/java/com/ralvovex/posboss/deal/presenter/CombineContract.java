package com.ralvovex.posboss.deal.presenter;

import com.ralvovex.posboss.common.mvp.MvpPresenter;
import com.ralvovex.posboss.deal.model.CombineInfo;
import com.ralvovex.posboss.deal.view.CombineView;

/**
 * 组合Presenter
 */
public interface CombineContract extends MvpPresenter<CombineView> {

    /**
     * 获取组合信息
     */
    void loadCombine(int ruleId);

    /**
     * 更新组合信息
     */
    void updateCombine(CombineInfo combineInfo);

    /**
     * 添加组合信息
     */
    void addCombine(CombineInfo combineInfo);

    /**
     * 删除组合信息
     */
    void deleteCombine(int ruleId);
}
