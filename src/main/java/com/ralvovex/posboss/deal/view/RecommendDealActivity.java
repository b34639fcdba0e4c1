/*
 * Shows the recommended-deal list, lets the user reorder it by dragging and save that order, and
 * lets the user remove several entries at once. The adapter reports changes through onOrderChanged
 * and onSelectionChanged, which store id lists in selectedIds and checkedIds; the save and delete
 * handlers later send those lists to DealService. The bottom area swaps between a save button and
 * a delete button: a reorder shows save, and any sort response shows delete again. Select mode
 * starts on the first delete tap and ends through resetEditMode, which the back button also
 * triggers.
 */
package com.ralvovex.posboss.deal.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.activity.PageState;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.ralvovex.posboss.deal.view.adapter.DealListAdapter;
import com.ralvovex.posboss.deal.view.widget.DragSwipeCallback;
import com.ralvovex.posboss.user.UserSession;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐商品列表
 */
public class RecommendDealActivity extends CuteActivity implements DealListAdapter.OnOrderChangeListener, DealListAdapter.OnSelectionChangeListener {

    @Bind(R.id.tv_sort)
    TextView mTvSort;
    @Bind(R.id.rv)
    RecyclerView mRecyclerView;

    @Bind(R.id.btn_select_single)
    Button btnBottom;

    @Bind(R.id.btn_delete)
    Button btnDelete;

    /**
     * Holds the last non-empty list returned by the server; what is on screen is read back through
     * dealAdapter.
     */
    private List<DealInfo> dealList;
    private DealListAdapter dealAdapter;
    /**
     * Ids in the dragged order, set by onOrderChanged; null until the first reorder.
     */
    private List<Integer> selectedIds;
    /**
     * Ids ticked in select mode, set by onSelectionChanged; null until the first selection change.
     */
    private List<Integer> checkedIds;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recommend_deal);

        // Views and the adapter must exist before loadDeals, whose callback writes into
        // dealAdapter.
        initViews();

        loadDeals(1);
    }

    private void initViews() {

        // The session's category check picks one of the two title labels.
        String title = UserSession.getInstance().isCategoryTwoOrThree() ? "推荐菜品" : "推荐商品";
        getTitleBar().setHeaderTitle(title);
        // "新增" opens the selection screen and passes it the items currently listed.
        getTitleBar().setRightButton("新增", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectRecommend4Activity.startSelect(getContext(), (ArrayList<DealInfo>) dealAdapter.getItemList());
            }
        });

        getTitleBar().setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While selecting, back leaves select mode instead of closing the screen.
                if (dealAdapter.isSelectMode()) {
                    resetEditMode();
                } else {
                    finish();
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        dealAdapter = new DealListAdapter(this);
        mRecyclerView.setAdapter(dealAdapter);
        dealAdapter.setOnOrderChangeListener(this);
        dealAdapter.setOnSelectionChangeListener(this);
        // Drag gestures on the list are handled by DragSwipeCallback against the adapter.
        ItemTouchHelper.Callback callback = new DragSwipeCallback(dealAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mRecyclerView);

    }

    /**
     * Fetches recommended deals for the given source and refills the adapter. A null or empty
     * result leaves the current list untouched, so a reload that returns nothing does not clear
     * the items already shown.
     */
    private void loadDeals(Integer source) {

        setObservable(createService(DealService.class).getRecommendedDeals(source),
                new ResultSubscriber<BaseResult<List<DealInfo>>>(getStatusView(), 1) {
                    @Override
                    public void onNext(BaseResult<List<DealInfo>> result) {
                        super.onNext(result);

                        if (result.data != null && result.data.size() > 0) {
                            // Clearing first keeps a reload from appending a second copy of the
                            // earlier items.
                            dealAdapter.clear();
                            dealList = result.data;
                            dealAdapter.setItems(dealAdapter.getItemList());
                            dealAdapter.addAll(dealList);

                        }
                    }
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 24 with RESULT_OK and a non-null Intent reloads the list; a cancelled
        // or empty return keeps the current items.
        if (requestCode == 24 && resultCode == RESULT_OK) {
            if (data != null) {
                // 有返回数据 才刷新列表
                loadDeals(1);
            }
        }
    }

    /**
     * 排序保存
     *
     * @param selectedIds :传入排好顺序的id数组
     */
    public void sortDeals(List<Integer> selectedIds)
    {
        // Sends the ids in their new order. Success, a failed result and an error all hide the
        // save button and show the delete button, so the bottom bar leaves the save state whether
        // or not the order was stored.
        setObservable(createService(DealService.class).sortRecommendedDeals(selectedIds),
                new ResultSubscriber<BaseResult>(getStatusView(), 2) {
                    @Override
                    public void handleSuccess(BaseResult result) {
                        super.handleSuccess(result);
                        Logger.d("推荐商品排序:" + result.msg);
                        btnBottom.setVisibility(View.GONE);
                        btnDelete.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void handleFail(BaseResult result) {
                        super.handleFail(result);

                        btnBottom.setVisibility(View.GONE);
                        btnDelete.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.d("推荐商品排序失败:" + e.getMessage());
                        btnBottom.setVisibility(View.GONE);
                        btnDelete.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 保存排序
     * @param view
     */
    public void onClick(View view) {
        // selectedIds is whatever onOrderChanged stored last; the save button only becomes visible
        // after such a call.
        sortDeals(selectedIds);
    }

    /**
     * 批量删除
     *
     * @param view
     */
    public void onDeleteClick(View view) {

        Logger.d("批量删除事件:");
        // A null checkedIds counts as zero selected.
        int selectedCount = checkedIds == null ? 0 : checkedIds.size();
        // The button text tells the two modes apart. After resetEditMode it reads "批量删除", which
        // has no digits, so a selectedCount of 0 fails this check and select mode starts. In
        // select mode onSelectionChanged has written "删除 (n)" with n = checkedIds.size(); with 2
        // checked, the text contains "2" and the delete path runs.
        if (btnDelete.getText().toString().trim().contains(selectedCount + "")) {
            Logger.d("删除事件:");
            // With nothing checked, a tap in select mode just leaves select mode.
            if (checkedIds != null && checkedIds.size() > 0) {
                //弹窗提示是否删除
                new AlertDialog.Builder(this).setTitle("提示").setMessage("确定要取消推荐所选商品吗?")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // checkedIds is read when the user confirms, so it holds the
                                // selection at that moment.
                                deleteDeals(checkedIds);
                            }
                        })
                        .setNegativeButton("否", null)
                        .show();
            } else {
                resetEditMode();
            }
        } else {
            // Entering select mode hides the sort label and the add button until resetEditMode
            // shows them again.
            mTvSort.setVisibility(View.GONE);
            getTitleBar().setRightVisible(View.GONE);
            dealAdapter.setSelectMode(true);
            Logger.d("批量删除:");
            btnDelete.setText("删除 (" + selectedCount + ")");
        }
    }

/**
 * 删除
 *
 * @param ids
 * */
private void deleteDeals(final List<Integer> ids) {
    // Deletes the given ids on the server. Only a success with non-null data changes the screen:
    // the adapter's selected deals are removed locally instead of reloading, the selection list is
    // emptied, select mode ends, and an empty list switches the page to the no-data state.
    setObservable(createService(DealService.class).deleteRecommendedDeals(ids),
            new ResultSubscriber<BaseResult>(getStatusView(), 2) {
                @Override
                public void handleSuccess(BaseResult result) {
                    super.handleSuccess(result);
                    Logger.d("删除成功：" + result.msg);
                    if(result.data != null)
                    {
                        dealAdapter.removeAll(dealAdapter.getSelectedDeals());
                        // checkedIds is non-null here, because this path is reached only from
                        // onDeleteClick with a non-empty checkedIds.
                        checkedIds.clear();
                        resetEditMode();
                        Logger.d("数量：" + dealAdapter.getItemCount());
                        if(dealAdapter.getItemCount() <= 0)
                        {
                            setEmptyType(PageState.EmptyType.NO_DATA);
                        }
                    }
                }
            }
    );
}

    @Override
    public void onOrderChanged(List<Integer> ids) {
        // Keeps the new order and swaps to the save button so the user can store it.
        selectedIds = ids;
        btnBottom.setVisibility(View.VISIBLE);
        btnDelete.setVisibility(View.GONE);
    }

    @Override
    public void onSelectionChanged(List<Integer> ids) {
        checkedIds = ids;
        // Keeps the count in the label in step with the selection, which onDeleteClick relies on
        // to tell the modes apart.
        btnDelete.setText("删除 (" + ids.size() + ")");
    }

    /**
     * Leaves select mode: shows the add button and sort label again and restores the "批量删除" label,
     * whose lack of digits makes the next delete tap enter select mode. checkedIds itself is left
     * unchanged.
     */
    private void resetEditMode() {
        getTitleBar().setRightVisible(View.VISIBLE);
        mTvSort.setVisibility(View.VISIBLE);
        btnDelete.setText("批量删除");
        dealAdapter.setSelectMode(false);
    }
}
