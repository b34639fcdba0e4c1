/*
 * Shows the kitchen printers in AddPrintView and a list of printer bindings in a RecyclerView. The
 * views are set up once in onCreate, but both lists are fetched again on every onResume, so
 * changes made in the screens it opens appear on return. Tapping a printer opens
 * UpdateKitchenSettingActivity with that printer, the add action opens it with nothing, and
 * tapping a binding row opens SelectKitchenActivity with that row's BindInfo.
 */
package com.ralvovex.posboss.setting.pos.view;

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
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.setting.pos.api.PosApi;
import com.ralvovex.posboss.setting.pos.model.BindInfo;
import com.ralvovex.posboss.setting.pos.model.PrintInfo;
import com.ralvovex.posboss.setting.pos.view.adapter.BindInfoAdapter;
import com.ralvovex.posboss.setting.pos.view.widget.AddPrintView;

import java.util.List;

public class KitchenSettingActivity extends CuteActivity implements BaseRecyclerAdapter.OnItemClickListener,AddPrintView.OnItemClickListener<PrintInfo>{
  @Bind(R.id.addPrintView)
  AddPrintView    mAddPrintView;
  @Bind(R.id.recyclerView)
  RecyclerView mRecyclerView;
  private BindInfoAdapter adapter;

  /**
   * The adapter is filled only from BindInfo lists in loadBindInfos, so the cast holds for rows
   * added there.
   */
  @Override
  public void onItemClick(View view, int position, Object data) {
    openSelectKitchen(view,position, (BindInfo) data);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_kitchen_setting);
    initViews();
  }

  @Override
  protected void onResume() {
    super.onResume();
    loadPrints();
    loadBindInfos();
  }

  private void initViews() {
    getTitleBar().setHeaderTitle("厨打设置");
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new BindInfoAdapter(this);
    mRecyclerView.setAdapter(adapter);
    mAddPrintView.setItemClickListener(this);
    adapter.setOnItemClickListener(this);
  }

  private void loadPrints() {
    PosApi api = createService(PosApi.class);
    // getPrinters is called with 0. A null data list leaves the printers already shown unchanged.
    setObservable(api.getPrinters(0), new ResultSubscriber<BaseResult<List<PrintInfo>>>(
        getStatusView(), 2) {
      @Override
      public void onNext(BaseResult<List<PrintInfo>> result) {
        super.onNext(result);
        if (result.data != null) mAddPrintView.setPrinters(result.data);
      }
    });
  }

  private void loadBindInfos() {
    PosApi api = createService(PosApi.class);
    setObservable(api.getPrinterBindings(), new ResultSubscriber<BaseResult<List<BindInfo>>>(
        getStatusView(), 2) {
      @Override
      public void onNext(BaseResult<List<BindInfo>> result) {
        super.onNext(result);
        // Clearing before adding makes each resume replace the rows instead of appending
        // duplicates. A null list keeps the old rows.
        if (result.data != null) {
          adapter.clear();
          adapter.addAll(result.data);
        }
      }
    });
  }

  /**
   * Receives printer taps from AddPrintView through its OnItemClickListener<PrintInfo>.
   */
  public void onItemClick(PrintInfo data) {
    UpdateKitchenSettingActivity.start(this,data);
  }

  @Override
  public void onAddClick() {
    start(this, UpdateKitchenSettingActivity.class);
  }
  /**
   * The view and position arguments are unused; only the BindInfo is passed on.
   */
  public void openSelectKitchen(View v ,int action ,BindInfo info ){
    SelectKitchenActivity.launch(this,info);
  }
}
