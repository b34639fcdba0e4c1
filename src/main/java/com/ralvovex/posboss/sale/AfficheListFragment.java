/*
 * Shows a paged list of announcements, fetched twenty at a time from getAffiches, and marks unread
 * ones with a dot. The base list class drives loading: createObservable supplies the request for a
 * page and createAdapter supplies the row binding. onResume reloads from the start each time the
 * fragment returns to the foreground. Tapping a row first tells the server the announcement is
 * read. Only after a successful reply does it update that row and open the announcement page in a
 * web view.
 */
package com.ralvovex.posboss.sale;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseWebViewActivity;
import com.ralvovex.posboss.common.fragment.BaseListFragment;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.sale.model.AfficheListBean;
import com.orhanobut.logger.Logger;

import rx.Observable;

public class AfficheListFragment extends BaseListFragment<BasePage<AfficheListBean>> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initListConfig();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the reload happens on every resume, coming back from the detail web view shows
        // the read states the server now holds.
        refreshList();
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        BaseRecyclerAdapter<AfficheListBean> adapter = new BaseRecyclerAdapter(getActivity(), true) {
            @Override
            public void onBindNormalHolder(ViewHolder holder, Object itemObj, int position) {
                AfficheListBean item = (AfficheListBean) itemObj;
                bindAffiche(holder, item, position);
            }

            private void bindAffiche(ViewHolder holder, AfficheListBean item, int position) {
                holder.setText(R.id.tv_title, item.title);
                holder.setText(R.id.tv_time, item.updateTime);
                // Announcement rows reuse the message row layout item_msg, and this binding never
                // sets its image slot, so the icon is hidden.
                holder.getView(R.id.iv_icon).setVisibility(View.GONE);
                TextView dot = (TextView) holder.getView(R.id.tv_dot);
                // A status of 0 is unread and shows the dot. Any other value hides it with
                // INVISIBLE, so the row keeps its layout.
                dot.setVisibility(item.status == 0 ? View.VISIBLE : View.INVISIBLE);

                holder.setText(R.id.tv_left_1, item.subtitle);
            }

            @Override
            public int getNormalLayout(int position) {
                return R.layout.item_msg;
            }
        };

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                AfficheListBean item = (AfficheListBean) o;
                openAffiche(view, position, item);
            }

            private void openAffiche(View view, int position, AfficheListBean item) {
                openAfficheDetail(item, item.id, position, item.title, item.content);
            }
        });

        return adapter;
    }

    @Override
    public Observable<BaseResult<BasePage<AfficheListBean>>> createObservable(int page) {
        // The page number goes into the query string, while the page size of 20 is fixed in the
        // endpoint path.
        return RetrofitClient.getInstance().create(SaleService.class).getAffiches(page);
    }

    /**
     * item and position are captured so the asynchronous success callback can update the exact row
     * that was tapped.
     */
    private void openAfficheDetail(final AfficheListBean item, final int id, final int position, final String title, final String content) {
        Observable<BaseResult> observable = createService(SaleService.class).markAfficheRead(id);
        ResultSubscriber<BaseResult> resultSubscriber = new ResultSubscriber<BaseResult>(getLoadingHost(), 2) {
            @Override
            public void onNext(BaseResult baseResult) {
                super.onNext(baseResult);
                // If the mark-read call fails or reports no success, the row keeps its dot and no
                // page opens.
                if (baseResult.isSuccess()) {
                    // Setting status to 1 and rebinding only this position hides the dot without
                    // reloading the list.
                    item.status = 1;
                    AfficheListFragment.this.adapter.notifyItemChanged(position);
                    // content is appended as-is to the server base URL with no separator added, so
                    // it must be a path relative to that base.
                    String urlStr = RetrofitClient.getServerUrl() + content;
                    Logger.e("urlStr=" + urlStr);
                    BaseWebViewActivity.start(getActivity(), urlStr, "公告详情");
                }
            }
        };
        subscribe(observable, resultSubscriber);
    }


}
