/*
 * Shows a paged list of messages, each with a title, content, time, logo and unread dot, fetched
 * twenty at a time from getMessages. The base list class calls createObservable for each page and
 * binds rows with the adapter from createAdapter. The list loads once, when the view is created.
 * Tapping a row asks the server to mark the message read. Only on success does it clear the row's
 * dot and hand the message's action string to DeepLinkRouter to open its target.
 */
package com.ralvovex.posboss.sale;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.fragment.BaseListFragment;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.DeepLinkRouter;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.sale.model.MsgListBean;

import rx.Observable;

public class MsgListFragment extends BaseListFragment<BasePage<MsgListBean>> {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initListConfig();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list loads only when the view is created, so afterwards read states change solely
        // through the local update in markMsgRead.
        refreshList();
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        BaseRecyclerAdapter<MsgListBean> adapter = new BaseRecyclerAdapter(getActivity(), true) {
            @Override
            public void onBindNormalHolder(ViewHolder holder, Object itemObj, int position) {
                MsgListBean item = (MsgListBean) itemObj;
                bindMsg(holder, item, position);
            }

            private void bindMsg(ViewHolder holder, MsgListBean item, int position) {
                holder.setText(R.id.tv_title, item.title);
                holder.setText(R.id.tv_left_1, item.content);
                holder.setText(R.id.tv_time, item.createTime);
                holder.setImage(R.id.iv_icon, item.logo);
                TextView dot = (TextView) holder.getView(R.id.tv_dot);
                // status 0 means unread and shows the dot. Anything else hides it with INVISIBLE,
                // so the text columns don't shift.
                dot.setVisibility(item.status == 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public int getNormalLayout(int position) {
                return R.layout.item_msg;
            }
        };

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                MsgListBean item = (MsgListBean) o;
                openMsg(view, position, item);
            }

            private void openMsg(View view, int position, MsgListBean item) {
                markMsgRead(item, item.id, position, item.action);
            }
        });

        return adapter;
    }

    @Override
    public Observable<BaseResult<BasePage<MsgListBean>>> createObservable(int page) {
        // The page number is sent as a query parameter, and the endpoint fixes the page size at
        // 20.
        return RetrofitClient.getInstance().create(SaleService.class).getMessages(page);
    }

    /**
     * item and position are final so the asynchronous callback can update the tapped row after the
     * request returns.
     */
    private void markMsgRead(final MsgListBean item, final int id, final int position, final String action) {
        Observable<BaseResult> observable = createService(SaleService.class).markMessageRead(id);
        ResultSubscriber<BaseResult> resultSubscriber = new ResultSubscriber<BaseResult>(getLoadingHost(), 2) {
            @Override
            public void onNext(BaseResult baseResult) {
                super.onNext(baseResult);
                // On a failed or unsuccessful reply nothing changes and no navigation happens, so
                // the user can tap the row again.
                if (baseResult.isSuccess()) {
                    item.status = 1;
                    MsgListFragment.this.adapter.notifyItemChanged(position);
                    // Navigation starts only after the row is updated, so the dot is already gone
                    // when the user comes back to the list.
                    DeepLinkRouter.dispatch(1, getContext(), action);
                }
            }
        };
        subscribe(observable, resultSubscriber);
    }


}
