package com.ralvovex.posboss.deal.presenter;

import com.ralvovex.posboss.common.mvp.MvpPresenter;
import com.ralvovex.posboss.deal.model.SplitInfo;
import com.ralvovex.posboss.deal.view.SplitView;

/**
 * 拆分Presenter
 */
public interface SplitContract extends MvpPresenter<SplitView> {

    /**
     * 获取拆分信息
     */
    void loadSplit(int ruleId);

    /**
     * 更新拆分信息
     */
    void updateSplit(SplitInfo splitInfo);

    /**
     * 添加拆分信息
     */
    void addSplit(SplitInfo splitInfo);

    /**
     * 删除拆分信息
     */
    void deleteSplit(int ruleId);
}
