/*
 * Lets the user choose which kitchen printer a binding uses. launch passes the BindInfo in the
 * intent; on create it is read back, the printer list is fetched and the printer currently bound
 * is marked. Picking a row writes that printer's id and name into the BindInfo, posts it to the
 * server and closes the screen once the update succeeds.
 */
package com.ralvovex.posboss.setting.pos.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.view.DividerDecoration;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.setting.pos.api.PosApi;
import com.ralvovex.posboss.setting.pos.model.BindInfo;
import com.ralvovex.posboss.setting.pos.model.PrintInfo;
import com.ralvovex.posboss.setting.pos.view.adapter.KitchenPrinterAdapter;

import java.util.List;

public class SelectKitchenActivity extends CuteActivity implements BaseRecyclerAdapter.OnItemClickListener {

    /**
     * The binding being edited, read from the intent in onCreate; its printerId marks the current
     * choice and its id addresses the update request.
     */
    private BindInfo bindInfo;

    private KitchenPrinterAdapter kitchenAdapter;

    @Override
    public void onItemClick(View view, int position, Object data) {
        // The adapter only receives PrintInfo items from the server list, so this cast matches
        // what it holds.
        onPrinterPicked(view, position, (PrintInfo) data);
    }

    public static void launch(Activity from, BindInfo bindInfo) {
        Intent intent = new Intent(from, SelectKitchenActivity.class);
        // The key must match readIntentExtras, and the value is read back with
        // getSerializableExtra, so BindInfo has to be Serializable.
        intent.putExtra("bind_info", bindInfo);
        from.startActivity(intent);
    }

    @Bind(R.id.recyclerView) RecyclerView mRecyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_recyclerview);
        // Extras are read before the load starts because the load callback uses
        // bindInfo.printerId.
        readIntentExtras();
        initViews();
        loadKitchenPrinters();
    }

    private void readIntentExtras() {
        bindInfo = (BindInfo) getIntent().getSerializableExtra("bind_info");
    }

    private void initViews() {
        getTitleBar().setHeaderTitle("厨打列表");
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerDecoration.Builder(this)
                .drawable(R.drawable.spacer_horizontal_list)
                .horizontal()
                .build());

        kitchenAdapter = new KitchenPrinterAdapter(this);
        mRecyclerView.setAdapter(kitchenAdapter);
        kitchenAdapter.setOnItemClickListener(this);
    }

    //获取厨打列表
    private void loadKitchenPrinters() {
        setObservable(
                createService(PosApi.class).getPrinters(1),
                new ResultSubscriber<BaseResult<List<PrintInfo>>>(getStatusView(), 1) {
                    @Override
                    public void onNext(BaseResult<List<PrintInfo>> result) {
                        super.onNext(result);
                        // A null or empty list leaves the adapter empty and nothing selected.
                        if (result.data != null && result.data.size() > 0) {
                            kitchenAdapter.addAll(result.data);
                            kitchenAdapter.selectPrinter(bindInfo.printerId);
                        }
                    }
                });
    }

    private void bindKitchenPrinter() {
        setObservable(
                createService(PosApi.class).updatePrinterBinding(bindInfo.id, bindInfo),
                new ResultSubscriber<BaseResult>(getStatusView(),2) {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        // Only success closes the screen. On failure the base handler reports it
                        // and the screen stays open.
                        if (result.isSuccess()) {
                            finish();
                        }
                    }
                });
    }

    public void onPrinterPicked(View view, int position, PrintInfo printer) {
        // The fields are set before the request so that the posted BindInfo carries the newly
        // picked printer.
        bindInfo.printerId = printer.id;
        bindInfo.printerName = printer.printerName;
        bindKitchenPrinter();
    }
}
