/*
 * Lists stock-in records. createObservable fetches all records in one request. Each row shows the
 * supplier, a summary of total, entered and returned counts, the operator and the entry time.
 * Tapping a row opens StorageDetailActivity with that record's id, and that screen requests the
 * full detail itself.
 */
package com.ralvovex.posboss.manage;

import android.os.Bundle;
import android.view.View;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.manage.model.StorageRecord;

import java.util.List;

import rx.Observable;

/**
 * @Description: 入库记录
 */

public class StorageRecordActivity extends BaseListActivity<List<StorageRecord>> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultViews();

        getTitleBar().setHeaderTitle("入库记录");

        // Starts the first load once the title bar is set up.
        refreshInit();
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter(this) {
            @Override
            public void onBindNormalHolder(ViewHolder holder, Object data, int position) {
                bindRecord(holder, (StorageRecord) data, position);
            }

            @Override
            public int getNormalLayout(int viewType) {
                return R.layout.item_storage_record;
            }

            public void bindRecord(ViewHolder holder, StorageRecord record, int position) {
                holder.setText(R.id.tv_header, record.supplierName);
                // Uses the same wording as the detail header. For example, 3 kinds/10 items, 2/8
                // entered and 1/2 returned give "共3种10件商品, 已入库2种8件", then the refund line.
                // returnStatus 0 shows as not confirmed, and any other value as confirmed.
                holder.setText(R.id.tv_storage_status, "共" + record.productCategoryNum + "种" + record.productNumber + "件商品, " +
                                "已入库" + record.entryProductCategoryNum + "种" + record.entryProductNumber + "件\n" +
                                "已向供货商发起" + record.returnProductCategoryNum + "种" + record.returnProductNumber + "件商品退款\n" +
                                "供应商" + (record.returnStatus == 0 ? "未确认" : "已确认") +"退款");
                holder.setText(R.id.tv_operator, "操作员: " + record.operatorName);
                holder.setText(R.id.tv_time, record.entryTime);
            }
        }.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                openDetail(view, position, (StorageRecord) data);
            }

            public void openDetail(View view, int position, StorageRecord data) {
                // Only the record id is passed; the detail screen reloads everything else.
                StorageDetailActivity.start(StorageRecordActivity.this, data.id);
            }
        });
    }

    @Override
    public Observable<BaseResult<List<StorageRecord>>> createObservable(int page) {
        // page is ignored, so every refresh returns the full list.
        return RetrofitClient.getInstance().create(StorageService.class).listRecords();
    }
}
