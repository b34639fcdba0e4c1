/*
 * Shows past stock checks as a list under a header that reports the current check, if there is
 * one. The list comes from getInventoryHistory. After each successful list result,
 * loadLatestInventory asks getCurrentInventory with no id and stores the answer in
 * latestInventory. Notifying the adapter then makes bindHeader redraw with it. The header button
 * opens CheckListActivity, and tapping a row opens CheckDetail4Activity for that check's id.
 */
package com.ralvovex.posboss.operation.check;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseActivity;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.adapter.header.HeaderProvider;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.operation.OperationApi;
import com.ralvovex.posboss.operation.model.Inventory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class CheckHistoryActivity extends BaseListActivity {
    /**
     * Set by loadLatestInventory; null switches the header to its no-history state.
     */
    private Inventory latestInventory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNoHeaderDefaultViews();
        setResumeRefreshing();
        refreshInit();
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter<Inventory>(getContext()) {
            @Override
            public void onBindNormalHolder(ViewHolder viewHolder, Inventory data, int position) {
                bindItem(viewHolder, data, position);
            }

            @Override
            public int getNormalLayout(int position) {
                return R.layout.item_good_history_check;
            }

            // Non-negative totals are coloured cl_89 and negative ones cl_fc5. Both branches set a
            // colour, so a recycled row never keeps the previous row's colour.
            private void bindItem(ViewHolder holder, Inventory data, int position) {
                holder.setText(R.id.tv_check_time, data.updateTime);
                holder.setText(R.id.tv_check_name, "盘点商品: " + data.inventorySKUNum + "个");
                TextView mTvCheckPrice = (TextView) holder.getView(R.id.tv_check_money);
                if (ValueUtils.parseDouble(data.totalIncome) >= 0) {
                    mTvCheckPrice.setTextColor(ContextCompat.getColor(CheckHistoryActivity.this.getContext(), R.color.cl_89));
                } else {
                    mTvCheckPrice.setTextColor(ContextCompat.getColor(CheckHistoryActivity.this.getContext(), R.color.cl_fc5));
                }
                mTvCheckPrice.setText("¥" + data.totalIncome);
                holder.setText(R.id.tv_into, "编号: " + data.id);
            }
        }.setHeader(new HeaderProvider() {
            @Override
            public int getHeaderLayout() {
                return R.layout.header_good_check;
            }

            @Override
            public void bindHeader(ViewHolder holder) {
                holder.getView(R.id.iv_back2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                holder.getView(R.id.btn_check_history_create).setOnClickListener(createCheckListener);
                if (latestInventory == null) {
                    holder.setText(R.id.btn_check_history_create, "新建盘点");
                    holder.getView(R.id.tv_check_no_history).setVisibility(View.VISIBLE);
                    holder.getView(R.id.rv_has_check_history).setVisibility(View.GONE);
                } else {
                    holder.setText(R.id.btn_check_history_create, "继续盘点");
                    holder.getView(R.id.tv_check_no_history).setVisibility(View.GONE);
                    holder.getView(R.id.rv_has_check_history).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_check_history_num, "" + latestInventory.inventorySKUNum);
                    holder.setText(R.id.tv_check_history_money, latestInventory.totalIncome);
                }
            }
        }).setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Inventory>() {
            @Override
            public void onItemClick(View view, int position, Inventory data) {
                openDetail(view, position, data);
            }

            private void openDetail(View view, int position, Inventory data) {
                CheckDetail4Activity.start(CheckHistoryActivity.this.getContext(), data.id);
            }
        });
    }

    /**
     * Used by the header button in both states; it opens CheckListActivity.
     */
    View.OnClickListener createCheckListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BaseActivity.start(CheckHistoryActivity.this, CheckListActivity.class);
        }
    };

    @Override
    public Observable<BaseResult<List<Inventory>>> createObservable(int page) {
        return RetrofitClient.getInstance().create(OperationApi.class).getInventoryHistory();
    }

    @Override
    public void handleSuccess(BaseRecyclerAdapter adapter, Object data, boolean loadMore) {
        if(loadMore && ((List<Inventory>)data).size() == 0){
            adapter.set(new ArrayList<Inventory>());
            adapter.notifyDataSetChanged();
        } else {
            adapter.set((List<Inventory>)data);
        }

        loadLatestInventory();
    }

    private void loadLatestInventory() {
        // Passing null requests the current check without an id. Both success branches notify the
        // adapter so the header rebinds, and handleFail switches the status view to its error
        // state.
        setObservable(
                RetrofitClient.getInstance().create(OperationApi.class).getCurrentInventory(null),
                new ResultSubscriber<BaseResult<Inventory>>(getStatusView(), 2) {

                    @Override
                    public void handleSuccess(BaseResult<Inventory> result) {
                        super.handleSuccess(result);
                        if(result.data != null){
                            latestInventory = result.data;
                            adapter.notifyDataSetChanged();
                        }else {
                            latestInventory = null;
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void handleFail(BaseResult<Inventory> result) {
                        CheckHistoryActivity.this.getStatusView().showError();
                    }
                }
        );
    }
}
