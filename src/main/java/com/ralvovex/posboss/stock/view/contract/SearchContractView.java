package com.ralvovex.posboss.stock.view.contract;

import com.ralvovex.posboss.common.mvp.MvpView;
import com.ralvovex.posboss.stock.model.HotWordInfo;
import com.ralvovex.posboss.stock.model.SearchHistory;

import java.util.List;

/**
 * View
 */
public interface SearchContractView extends MvpView {

    /**
     * 展示热词
     */
    void showHotWords( List<HotWordInfo> hotWordInfos);

    /**
     * 展示历史记录
     */
    void showHistory(List<SearchHistory> searchHistories);

    /**
     * 隐藏历史记录
     */
    void hideHistory();
}
