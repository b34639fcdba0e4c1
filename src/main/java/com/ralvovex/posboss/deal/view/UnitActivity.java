/*
 * Lists the units a product spec can use and works in two modes set by the launching intent. With
 * a spec_list extra it acts as a picker: units are marked against that list, and a click returns
 * the chosen unit as a spec unless another spec already uses it. Without that extra, a click opens
 * AddDealUnitActivity to edit the unit, and the title bar button opens it to create one. Units are
 * reloaded in every onResume, so changes made there show up on return.
 */
package com.ralvovex.posboss.deal.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseActivity;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.DividerDecoration;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.ralvovex.posboss.deal.model.UnitInfo;
import com.ralvovex.posboss.deal.view.adapter.DealUnitAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单位列表
 *
 */
public class UnitActivity extends CuteActivity
        implements BaseRecyclerAdapter.OnItemClickListener {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private DealUnitAdapter adapter;
    /**
     * True when spec_list was passed. It switches clicks between returning a spec and opening the
     * editor, and it is also handed to DealUnitAdapter.
     */
    private boolean hasSpecList;
    private List<DealInfo.Spec> specs;
    /**
     * Index of the spec being edited, read from spec_position. It is -1 when that extra is absent.
     */
    private int selectedPosition;


    @Override
    public void onItemClick(View view, int position, Object t) {
        onSpecClick(view, position, (DealInfo.Spec) t);
    }

    /**
     * Both launchers use request code 7, so the caller's result handler sees the same code whether
     * or not a position was given.
     */
    public static void start(Activity activity, ArrayList<DealInfo.Spec> specs) {
        Intent intent = new Intent(activity, UnitActivity.class);
        intent.putExtra("spec_list", specs);
        activity.startActivityForResult(intent, 7);
    }

    public static void startWithPosition(Activity activity, int currentPosition, ArrayList<DealInfo.Spec> specs) {
        Intent intent = new Intent(activity, UnitActivity.class);
        intent.putExtra("spec_position", currentPosition);
        intent.putExtra("spec_list", specs);
        activity.startActivityForResult(intent, 7);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_recyclerview);
        readIntent();
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in onCreate refreshes the list after returning from
        // AddDealUnitActivity.
        loadUnits();
    }

    private void readIntent() {
        if (getIntent().hasExtra("spec_list")) {
            hasSpecList = true;
            specs = (List<DealInfo.Spec>) getIntent().getSerializableExtra("spec_list");
        } else {
            hasSpecList = false;
        }
        selectedPosition = getIntent().getIntExtra("spec_position", -1);
    }

    private void setupViews() {
        // 标题
        getTitleBar().setHeaderTitle("单位");
        getTitleBar().setRightButton("新建", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseActivity.start(UnitActivity.this, AddDealUnitActivity.class);
            }
        });
        // RecyclerView
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerDecoration.Builder(this).drawable(R.drawable.spacer_horizontal_list)
                .horizontal().build());
        adapter = new DealUnitAdapter(this, hasSpecList);
        mRecyclerView.setAdapter(adapter);
        // 添加监听
        adapter.setOnItemClickListener(this);
    }

    private void loadUnits() {
        setObservable(createService(DealService.class).getUnits(),
                new ResultSubscriber<BaseResult<List<UnitInfo>>>(getStatusView(), 1) {
                    @Override
                    public void onNext(BaseResult<List<UnitInfo>> donor) {
                        // Each UnitInfo becomes a Spec carrying only the id and the unit name. The
                        // adapter is cleared first so repeated resumes do not append duplicates,
                        // and a null data leaves the current rows untouched.
                        super.onNext(donor);
                        if (donor.data != null) {
                            List<DealInfo.Spec> specs = new ArrayList<>();
                            for (UnitInfo unitInfo : donor.data) {
                                DealInfo.Spec spec = new DealInfo.Spec();
                                spec.id = unitInfo.id;
                                spec.unit = unitInfo.name;
                                specs.add(spec);
                            }
                            adapter.clear();
                            adapter.addAll(specs);
                            // The passed specs and selectedPosition go to the adapter for marking.
                            // This step is skipped when no list was passed.
                            if (hasSpecList && UnitActivity.this.specs != null) {
                                adapter.markSelectedUnits(selectedPosition, UnitActivity.this.specs);
                            }
                        }

                    }
                });
    }


    private void finishWithSpec(int positon, DealInfo.Spec spec) {
        Intent data = new Intent();
        //检测单位是否重复
        if (specs != null) {
            int size = specs.size();

            for (int i = 0; i < size; i++) {
                DealInfo.Spec specItem = specs.get(i);
                String itemUnit = specItem.unit;
                if (specItem.currentPosition != selectedPosition) {
                    if (itemUnit.equals(spec.unit)) {
                        ToastUtils.showShort("该单位已被关联！");
                        return;
                    }
                }
            }
        }
        // The result intent carries only the chosen spec. setResult must come before finish for
        // the caller to receive it.
        data.putExtra("spec", spec);
        setResult(RESULT_OK, data);
        finish();
    }


    public void onSpecClick(View view, int position, DealInfo.Spec spec) {
        // 返回选中的Spec
        if (hasSpecList) {
            spec.productNumber = -1;
            finishWithSpec(position, spec);
        } else {
            // 跳转到编辑页
            UnitInfo unit = new UnitInfo();
            unit.id = spec.id;
            unit.name = spec.unit;
            AddDealUnitActivity.start(this, unit);
        }
    }
}
