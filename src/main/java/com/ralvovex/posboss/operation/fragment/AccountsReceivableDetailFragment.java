/*
 * Shows the receivable detail records for one AccountsReceivable, passed in the fragment
 * arguments, as an expandable list that loads page by page. initView reads the arguments, requests
 * page 1, and wires four triggers into loadReceivables: pull-to-refresh, scrolling to the bottom,
 * a bus event, and a child click that opens bill details. loadReceivables replaces the groups on
 * page 1 and appends them on later pages. It gives each group a head row built from the group's
 * own fields and expands every group. The page counter and detailList are shared by all these
 * callbacks, and onDestroyView resets both.
 */
package com.ralvovex.posboss.operation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.base.BaseFragment2;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.RxBus;
import com.ralvovex.posboss.common.view.ptr.PtrHTFrameLayout;
import com.ralvovex.posboss.home.RxBusMsg;
import com.ralvovex.posboss.operation.adapter.AccountsReceivableDetailAdapter;
import com.ralvovex.posboss.operation.OperationApi;
import com.ralvovex.posboss.operation.accountsReceivable.AccountsReceivableDetailActivity;
import com.ralvovex.posboss.operation.accountsReceivable.BillsDetailsActivity;
import com.ralvovex.posboss.operation.model.AccountsReceivable;
import com.ralvovex.posboss.operation.model.AccountsReceivableDetail;
import com.orhanobut.logger.Logger;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class AccountsReceivableDetailFragment extends BaseFragment2 {
    @Bind(R.id.id_expand_list)
    ExpandableListView mExpandList;
    private AccountsReceivableDetailAdapter adapter;
    private View footerView;
    /**
     * Groups currently shown, in adapter order; the child click handler indexes into it by group
     * position, so every change to the adapter is mirrored here.
     */
    private List<AccountsReceivableDetail> detailList;
    private AccountsReceivable receivable;
    /**
     * Filter read from the "type" argument and sent unchanged with every request.
     */
    private int type = 0;
    // 下一次要加载的页码
    private int page = 1;
    private int pageSize = 10;
    @Bind(R.id.ptrHTFrameLayout)
    PtrHTFrameLayout ptrHTFrameLayout;
    private Subscription eventSubscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_accounts_receivable_detail);
        // setLayoutId must come before super.onCreateView so the base class inflates this
        // fragment's layout before the fields are bound to it.
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        initView();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Resetting here lets a recreated view start again from the first page instead of
        // continuing from the old counter.
        page = 1;
        if (detailList != null) {
            detailList.clear();
        }

        if (eventSubscription != null) {
            eventSubscription.unsubscribe();
        }
    }

    private void initView() {
        Bundle bundle = getArguments();
        // The fragment expects its arguments to hold the serialized receivable under
        // "accounts_receivable" and an int under "type"; a missing "type" reads as 0.
        receivable = (AccountsReceivable) bundle.getSerializable("accounts_receivable");
        type = bundle.getInt("type");
        if (receivable != null) {
            // The first request uses page 1 directly; the success handler then advances page to 2.
            // Nothing loads when no receivable was passed.
            loadReceivables(receivable.startDate, receivable.endDate, receivable.storeNo, type, 1, pageSize);
        }

        adapter = new AccountsReceivableDetailAdapter();
        mExpandList.setAdapter(adapter);

        footerView = View.inflate(getActivity(), R.layout.base_foot_loading, null);
        // The footer starts with its spinner hidden; the scroll handler shows it during a load and
        // the response handlers hide it again.
        footerView.findViewById(R.id.footer_progressBar).setVisibility(View.GONE);
        mExpandList.addFooterView(footerView);
        mExpandList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Child 0 of each group is the head row inserted on load, so tapping it also opens
                // bill details, using the group's own order data.
                AccountsReceivableDetail.ReceivablesInfoBean infoBean = detailList.get(groupPosition).receivablesInfo.get(childPosition);
                BillsDetailsActivity.start(getActivity(), infoBean);
                return false;
            }
        });

        ptrHTFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrHTFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                loadReceivables(receivable.startDate, receivable.endDate, receivable.storeNo, type, page, pageSize);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is only allowed when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mExpandList, header);
            }
        });

        mExpandList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // State 0 is the idle scroll state. The check runs when scrolling stops and
                    // the last visible row is the final row, which is the footer. For example,
                    // with 25 rows including the footer, a last visible position of 24 triggers
                    // the next page.
                    case 0:
                        if (view.getLastVisiblePosition() == view.getCount() - 1) {
                            footerView.findViewById(R.id.footer_progressBar).setVisibility(View.VISIBLE);
                            footerView.findViewById(R.id.footer_text).setVisibility(View.GONE);
                            // Uses page, which only advances on a non-empty response, so after an
                            // empty or failed page each later scroll to the bottom asks for the
                            // same page again.
                            loadReceivables(receivable.startDate, receivable.endDate, receivable.storeNo, type, page, pageSize);
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        eventSubscription = RxBus.getInstance().observeType(RxBusMsg.AccountsReceivableDetailEvent.class).subscribe(new Action1() {
            public void onEvent(RxBusMsg.AccountsReceivableDetailEvent accountsReceivableDetailEvent) {
                // Reloads from page 1 and then has the host activity reload its totals for the
                // same store and date range. The cast requires this fragment to be hosted by
                // AccountsReceivableDetailActivity.
                page = 1;
                loadReceivables(receivable.startDate, receivable.endDate, receivable.storeNo, type, page, pageSize);


                ((AccountsReceivableDetailActivity)getActivity()).loadTotals(receivable.storeNo, receivable.startDate, receivable.endDate);
            }

            @Override
            public void call(Object o) {
                // The raw Action1 receives an Object; call casts each one to the event type before
                // handing it to onEvent.
                onEvent((RxBusMsg.AccountsReceivableDetailEvent) o);
            }
        });
    }

    /**
     * 展示所有数据
     */
    private void expandAllGroups() {

        // A null indicator removes the expand/collapse arrow, since groups are always kept open.
        mExpandList.setGroupIndicator(null);
        // getCount counts flat rows, meaning groups, expanded children and the footer, so it can
        // differ from the group count; it is only logged.
        int groupCount = mExpandList.getCount();

        // Runs after every non-empty load, so newly appended groups are expanded as well.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            mExpandList.expandGroup(i);
        }

        // 强制处理点击动作, 屏蔽掉其它多余的事件处理
        Logger.e("groupCount=" + groupCount + ",mAdapter.getGroupCount()=" + adapter.getGroupCount() + ",mDetailData.size()=" + detailList.size());
        mExpandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the group click, so a group can never be collapsed.
                return true;
            }
        });
    }

    /**
     * 应收欠款列表
     * pageNum	int	是	第几页
     * pageSize	int	是	一页大小
     */
    private void loadReceivables(String startTime, String endTime, String storeNo, int type, final int pageNum, int pageSize) {

        // pageNum is final so the callbacks can tell a first-page load, which replaces the list,
        // from a later one, which appends to it.
        request(createApi(OperationApi.class).getAccountsReceivableDetail(startTime, endTime, storeNo, type, pageNum, pageSize),
                new ResultSubscriber<BaseResult<BasePage<AccountsReceivableDetail>>>(getLoadingView(), 2){
                    @Override
                    public void handleSuccess(BaseResult<BasePage<AccountsReceivableDetail>> result) {
                        super.handleSuccess(result);
                        // Called on both success and error so the pull-to-refresh header always
                        // ends its refresh.
                        ptrHTFrameLayout.refreshComplete();
                        // An empty page shows the footer text and leaves page unchanged. On page 1
                        // the empty list also replaces the groups, so old results disappear.
                        if (result.data.data.size() == 0) {
                            footerView.findViewById(R.id.footer_text).setVisibility(View.VISIBLE);
                            footerView.findViewById(R.id.footer_progressBar).setVisibility(View.GONE);
                            if (pageNum == 1) {
                                detailList = result.data.data;
                                adapter.replaceDetails(detailList);
                            }
                        } else {
                            footerView.findViewById(R.id.footer_progressBar).setVisibility(View.GONE);
                            // The only place page advances. For example, after page 1 returns 10
                            // groups, page becomes 2 and the next scroll to the bottom requests
                            // page 2.
                            page++;
                            //用每组自身的数据生成一条记录，插到receivablesInfo的首位一起展示
                            for (int i = 0; i < result.data.data.size(); i++) {
                                AccountsReceivableDetail bean = result.data.data.get(i);
                                AccountsReceivableDetail.ReceivablesInfoBean head = new AccountsReceivableDetail.ReceivablesInfoBean();
                                head.finishTime = bean.finishTime;
                                head.id = bean.id;
                                head.giftAmount = bean.giftAmount;
                                head.orderNo = bean.orderNo;
                                head.retractileAmout = bean.retractileAmout;
                                head.terminalAmount = bean.terminalAmount;
                                head.type = bean.type;
                                head.type_text = bean.type_text;
                                // A group without children gets an empty list so the head row can
                                // still be inserted; a group with 2 children then shows 3 rows,
                                // with the head at index 0.
                                if (bean.receivablesInfo == null) bean.receivablesInfo = new ArrayList<>();
                                bean.receivablesInfo.add(0, head);
                            }
                            if (pageNum == 1) {
                                detailList = result.data.data;
                                adapter.replaceDetails(detailList);
                            } else {
                                // detailList and the adapter receive the same groups in the same
                                // order, which keeps the click handler's indexing aligned with
                                // what is shown.
                                detailList.addAll(result.data.data);
                                adapter.addDetails(result.data.data);
                            }
                            expandAllGroups();
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        ptrHTFrameLayout.refreshComplete();
                        // On failure page is not advanced, so the next scroll to the bottom
                        // retries the same page.
                        footerView.findViewById(R.id.footer_progressBar).setVisibility(View.GONE);
                    }
                });
    }
}
