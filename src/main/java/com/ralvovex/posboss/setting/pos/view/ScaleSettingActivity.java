/*
 * Lists the configured scales and leads to the screen that adds or edits one. The list is fetched
 * on every resume and handed both to the AddPrintView and to the adapter, so returning from a
 * sub-screen shows current data. Taps on an existing scale, on add, or on the format entry open
 * UpdateScaleSettingActivity; two other entries open WeightDealActivity.
 */
package com.ralvovex.posboss.setting.pos.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.setting.pos.api.PosApi;
import com.ralvovex.posboss.setting.pos.model.ScalePrintInfo;
import com.ralvovex.posboss.setting.pos.view.adapter.ScalePrintAdapter;
import com.ralvovex.posboss.setting.pos.view.widget.AddPrintView;

import java.util.List;

public class ScaleSettingActivity extends CuteActivity implements AddPrintView.OnItemClickListener<ScalePrintInfo> {

    private ScalePrintAdapter printAdapter;

    @Bind(R.id.recyclerView) RecyclerView mRecyclerView;
    @Bind(R.id.addPrintView) AddPrintView mAddPrintView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scale_setting);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time the user returns;
        // initViews in onCreate has already created the adapter by then.
        loadPrintList();
    }

    private void loadPrintList() {
        setObservable(
                createService(PosApi.class).getScales(),
                new ResultSubscriber<BaseResult<List<ScalePrintInfo>>>(getStatusView(), 2) {
                    @Override
                    public void onNext(BaseResult<List<ScalePrintInfo>> result) {
                        super.onNext(result);
                        if (result.data != null) {
                            mAddPrintView.setScalePrinters(result.data);
                            // Clearing before addAll replaces the rows instead of appending, since
                            // each resume fetches the full list again.
                            printAdapter.clear();
                            printAdapter.addAll(result.data);
                        } else {
                            // With no data, the widget is reset through setPrinters(null) and the
                            // list emptied, so rows from an earlier load do not remain.
                            mAddPrintView.setPrinters(null);
                            printAdapter.clear();
                        }
                    }
                });
    }

    private void initViews() {
        getTitleBar().setHeaderTitle("条码秤设置");
        getTitleBar().setRightIcon(R.mipmap.ic_question_toolbar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getContext())
                        .setTitle("数据下发说明")
                        .setMessage("    称重商品的名称，简码，快捷键和价格会自动下发到配置好的条码秤。数据由店内的收银机下发到条码秤。" +
                                "\n\n数据下发场景\n1.称重商品数据有修改时\n" +
                                "2.添加条码秤，或修改条码秤IP地址等属性时")
                        .setPositiveButton("确认",null).show();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        printAdapter = new ScalePrintAdapter(this);
        mRecyclerView.setAdapter(printAdapter);
        mAddPrintView.setItemClickListener(this);
    }

    @Override
    public void onItemClick(ScalePrintInfo printInfo) {
        // The tapped scale is passed along for editing; onAddClick opens the same screen without
        // one.
        UpdateScaleSettingActivity.start(this, printInfo);
    }

    @Override
    public void onAddClick() {
        start(this,UpdateScaleSettingActivity.class);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_format_setting:
                start(this, UpdateScaleSettingActivity.class);
                break;
            case R.id.tv_look_deal:
            case R.id.tv_temp:
                // The look-deal and temp entries both lead to the same screen.
                start(this, WeightDealActivity.class);
                break;
            default:
                break;
        }
    }
}
