/*
 * Shows the local cart as one row per supplier and lets the user delete whole suppliers' carts.
 * onResume reloads all stored rows, collapses them to the first row of each supplier and fills the
 * adapter. The title button toggles edit mode, which shows the bottom bar and stops row taps from
 * opening a supplier. The adapter reports selections through onSelectionChanged, and a confirmed
 * delete removes every stored row of each selected supplier before reloading. On destroy the
 * stored delete flags are cleared.
 */
package com.ralvovex.posboss.stock.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.activity.EmptyState;
import com.ralvovex.posboss.common.db.database.DealOperator;
import com.ralvovex.posboss.common.db.database.DealTable;
import com.ralvovex.posboss.common.utils.JsonUtils;
import com.ralvovex.posboss.common.utils.ScreenUtils;
import com.ralvovex.posboss.common.view.StatusLayout;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.adapter.decoration.SpaceItemDecoration;
import com.ralvovex.posboss.stock.view.adapter.BuyCarAdapter;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 进货车
 *
 */
public class BuyCarActivity extends CuteActivity implements BaseRecyclerAdapter.OnItemClickListener, BuyCarAdapter.SelectListener {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.bottom_Layout)
    LinearLayout bottomLayout;
    @Bind(R.id.cb_all_select)
    CheckBox cbAllSelect;

    private BuyCarAdapter buyCarAdapter;
    /**
     * Holds either "编辑" or "取消"; "取消" means edit mode is on, and the title button shows this text.
     */
    private String editText = "编辑";
    /**
     * Maps positions to rows; loadBuyCarDeals fills it, onSelectionChanged replaces it with the
     * adapter's selection, and deleteSelectedDeals reads it.
     */
    private Map<Integer, DealTable> dealsByPosition = new HashMap<>();

    @Override
    public void onItemClick(View view, int position, Object deal) {
        openProvider(view, position, (DealTable) deal);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_car);

        getTitleBar().setHeaderTitle("进货车");
        getTitleBar().setRightButton(editText, v -> {
            // Each tap flips the label, and the adapter's edit mode and the bottom bar's
            // visibility follow it.
            editText = (editText == "编辑" ? "取消" : "编辑");
            getTitleBar().setRightText(editText);
            buyCarAdapter.setEditMode(editText == "编辑" ? false : true);
            bottomLayout.setVisibility(editText == "编辑" ? View.GONE : View.VISIBLE);
        });

        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadBuyCarDeals();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(ScreenUtils
                .dpToPx(getContext(), 8));
        spaceItemDecoration.setIncludeEdge(false);
        mRecyclerView.addItemDecoration(spaceItemDecoration);
        buyCarAdapter = new BuyCarAdapter(this, cbAllSelect);
        mRecyclerView.setAdapter(buyCarAdapter);
        buyCarAdapter.setOnItemClickListener(this);
        buyCarAdapter.setSelectListener(this);
        // Select-all pushes the box's new checked state into the adapter.
        cbAllSelect.setOnClickListener(v -> {
            buyCarAdapter.selectAll(cbAllSelect.isChecked());
        });
    }

    /**
     * 加载购物车列表
     */
    private void loadBuyCarDeals() {
        List<DealTable> dealTables = DealOperator.getInstance(this).queryAll();
        Logger.d("ccccbuycaractivity:" + JsonUtils.toJson(dealTables));
        if (dealTables != null && dealTables.size() > 0) {
            getStatusView().setViewLayer(StatusLayout.LAYER_CONTENT);

            //按供应商去重
            for (int i = 0; i < dealTables.size() - 1; i++) {
                // The inner loop walks down from the end, so a removal never shifts an index that
                // is still to be checked; supplier ids A,B,A,C become A,B,C, keeping each
                // supplier's first row.
                for (int j = dealTables.size() - 1; j > i; j--) {
                    if (dealTables.get(j).getSupplierId().equals(dealTables.get(i).getSupplierId())) {
                        dealTables.remove(j);
                    }
                }
            }

            // Maps each remaining row to its list position.
            for (int i = 0; i < dealTables.size(); i++) {
                DealTable deal = dealTables.get(i);
                dealsByPosition.put(i, deal);
            }

        } else {
            setEmptyType(EmptyState.EmptyType.NO_BUY_CAR);
            getStatusView().setViewLayer(StatusLayout.LAYER_EMPTY);
        }
        // This runs on both branches, so an empty cart also clears the adapter; the select-all box
        // is then set from the adapter's isAllSelected check.
        buyCarAdapter.clear();
        buyCarAdapter.addAll(dealTables);
        cbAllSelect.setChecked(buyCarAdapter.isAllSelected(dealTables));
    }

    /**
     * 非编辑状态下打开供应商首页
     */
    public void openProvider(View view, int position, DealTable deal) {
        // Rows open the supplier's home only outside edit mode.
        if (!editText.equals("取消")) {
            ProviderHomeActivity.startProviderHome(this, deal.getSupplierId());
        }
    }

    /**
     * 点击删除按钮
     */
    public void onDeleteClick(View view) {
        // Deletion runs only after the positive answer; the negative button just dismisses the
        // dialog.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定要删除所选商品吗?")
                .setPositiveButton("是", (dialog, which) -> deleteSelectedDeals())
                .setNegativeButton("否", null)
                .show();
    }

    private void deleteSelectedDeals() {
        if (dealsByPosition != null) {
            for (Integer key : dealsByPosition.keySet()) {
                DealTable dealTable = dealsByPosition.get(key);
                if (dealTable.getIsDeleteSelect()) {
                    // Deletes every stored row of that supplier, not only the one shown, because
                    // the list shows one row per supplier.
                    DealOperator.getInstance(this).deleteBySupplierId(dealTable.getSupplierId());
                    Logger.e("position=" + key);
                }
            }
            // Reloading rebuilds the list and the position map from storage.
            loadBuyCarDeals();
        }
    }

    @Override
    public void onSelectionChanged(Map<Integer, DealTable> selected) {
        // The adapter's map replaces the local one outright.
        dealsByPosition = selected;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets every stored row's delete flag so a later visit starts with nothing selected.
        List<DealTable> deals = DealOperator.getInstance(this).queryAll();
        for (DealTable deal : deals){
            deal.setIsDeleteSelect(false);
            DealOperator.getInstance(this).update(deal);
        }
    }
}
