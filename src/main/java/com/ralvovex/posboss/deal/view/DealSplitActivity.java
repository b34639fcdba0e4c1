/*
 * Lists the deal split rules returned by the server and offers actions on a tapped rule through a
 * popup. onCreate builds the popup's three labels, the list and its adapter. Every onResume
 * reloads the rules, so the list is fetched again each time the screen returns to the foreground.
 * A row tap stores that rule in selectedSplit and shows the popup; the chosen popup index then
 * opens editing or execution for the stored rule, or closes the popup. The title bar button opens
 * UpdateSplitActivity without a rule id.
 */
package com.ralvovex.posboss.deal.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseActivity;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.activity.EmptyState;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.view.OptionPicker;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.model.SplitInfo;
import com.ralvovex.posboss.deal.view.adapter.SplitDealAdapter;

import java.util.ArrayList;
import java.util.List;

public class DealSplitActivity extends CuteActivity implements BaseRecyclerAdapter.OnItemClickListener, OptionPicker.ActionPopupListener {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private SplitDealAdapter adapter;

    private SplitInfo selectedSplit;
    private OptionPicker actionPopup;
    /**
     * The order matters: itemClick treats index 0 as edit, 1 as execute and anything else as
     * cancel.
     */
    private List<String> actions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_recyclerview);
        setEmptyType(EmptyState.EmptyType.NO_DEAL_SPLIT);
        actions.add("编辑拆分规则");
        actions.add("执行拆分规则");
        actions.add("取消");
        actionPopup = new OptionPicker(this, actions, -1);
        setupList();
        actionPopup.setActionPopupListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, not only after onCreate.
        loadSplitRules();
    }

    private void loadSplitRules() {
        setObservable(createService(DealService.class).getSplitRules(),
                new ResultSubscriber<BaseResult<List<SplitInfo>>>(getStatusView(),1) {
                    @Override
                    public void onNext(BaseResult<List<SplitInfo>> splitInfoBaseResult) {
                        super.onNext(splitInfoBaseResult);
                        // A null or empty result clears the rows and shows the empty tips.
                        adapter.clear();
                        if(splitInfoBaseResult.data != null && splitInfoBaseResult.data.size() > 0){
                            adapter.addAll(splitInfoBaseResult.data);
                        } else {
                            setEmptyType(EmptyState.EmptyType.NO_DEAL_SPLIT);
                        }
                    }
                });
    }

    private void setupList() {
        getTitleBar().setHeaderTitle("商品拆分规则");
        getTitleBar().setRightButton("新增", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseActivity.start(DealSplitActivity.this, UpdateSplitActivity.class);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SplitDealAdapter(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position, Object value) {
        onSplitItemClick(view, position, (SplitInfo) value);
    }

    public void onSplitItemClick(View view, int position, SplitInfo value) {
        if (value != null) {
            selectedSplit = value;
            // Skips show when the popup is already visible, so repeated taps do not show it again.
            if (actionPopup != null && !actionPopup.isShowing()) {
                actionPopup.show(mRecyclerView);
            }
        }
    }

    @Override
    public void itemClick(int position, String actionText) {
        if (selectedSplit != null) {
            // Only the cancel branch dismisses the popup here. Edit and execute pass the stored
            // rule's id to the next screen.
            if (position == 0) {
                UpdateSplitActivity.launch(this, selectedSplit.id);
            } else if (position == 1) {
                ExecuteSplitRuleActivity.start(this, selectedSplit.id);
            } else {
                actionPopup.dismiss();
            }
        }
    }
}
