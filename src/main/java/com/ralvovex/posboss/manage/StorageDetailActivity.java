/*
 * Shows one stock-in order. The id arrives as an intent extra, and createObservable fetches the
 * StorageDetail for it. handleSuccess passes the result to bindDetail, which keeps the detail in a
 * field for the header provider. It then marks the first product of each non-empty list with a
 * section title and gives the adapter the entered products followed by the returned ones. Each row
 * shows its section banner only when its header string is non-empty, so one row layout serves both
 * sections.
 */
package com.ralvovex.posboss.manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.adapter.FooterProvider;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.manage.model.StorageDetail;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * @Description: 入库单详情
 */

public class StorageDetailActivity extends BaseListActivity {
    /**
     * Defaults to 0 when the "storage_id" extra is missing, and that 0 is still sent to the detail
     * request.
     */
    private int storageId;
    /**
     * Null until the first successful load; the header provider leaves its views unfilled while it
     * is null.
     */
    private StorageDetail detail;

    @Override
    public void handleSuccess(BaseRecyclerAdapter adapter, Object data, boolean isRefresh) {
        // Unchecked cast: the data must be the StorageDetail delivered by the request built in
        // createObservable.
        bindDetail(adapter, (StorageDetail) data, isRefresh);
    }

    /**
     * Launch helper; the "storage_id" key must match the one read in onCreate.
     */
    public static void start(Context context, int storageId) {
        Intent intent = new Intent(context, StorageDetailActivity.class);
        intent.putExtra("storage_id", storageId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultViews();

        getTitleBar().setHeaderTitle("入库单详情");

        storageId = getIntent().getIntExtra("storage_id", 0);

        // Starts the first load, so storageId must already be read above because createObservable
        // uses it.
        refreshInit();
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter(this) {
            @Override
            public void onBindNormalHolder(ViewHolder holder, Object data, int position) {
                bindProduct(holder, (StorageDetail.Product) data, position);
            }

            @Override
            public int getNormalLayout(int viewType) {
                return R.layout.item_storage_detail;
            }

            // Rows are recycled, so the banner is hidden explicitly when header is empty;
            // otherwise a reused row could keep a banner from an earlier product.
            public void bindProduct(ViewHolder holder, StorageDetail.Product product, int position) {
                View llHeader = holder.getView(R.id.ll_header);
                if (!TextUtils.isEmpty(product.header)) {
                    llHeader.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_header, product.header);
                } else {
                    llHeader.setVisibility(View.GONE);
                }
                holder.setImage(R.id.iv_icon, product.productImg);
                holder.setText(R.id.tv_title, product.productName);
                holder.setText(R.id.tv_stock_price, "进货价: " + product.purchasePrice);
                holder.setText(R.id.tv_standard, "规格: " + product.productSpec);
                holder.setText(R.id.tv_storage_num, "入库数量: " + product.productCount);
            }
        }.setHeader(new FooterProvider.HeaderProvider() {
            @Override
            public int getLayoutResId() {
                return R.layout.header_storage_detail;
            }

            @Override
            public void bindView(ViewHolder holder) {
                // The header can be bound before any data arrives, so its views are filled only
                // once bindDetail has stored a detail.
                if (detail != null) {
                    // returnStatus 0 reads as not confirmed, and any other value reads as
                    // confirmed. For example, totals 5/20, entered 4/18 and returned 1/2 give
                    // "共5种20件商品, 已入库4种18件" on the first line.
                    holder.setText(R.id.tv_storage_status, "共" + detail.productCategoryNum + "种" + detail.productNumber + "件商品, " +
                            "已入库" + detail.entryProductCategoryNum + "种" + detail.entryProductNumber + "件\n" +
                            "已向供货商发起" + detail.returnProductCategoryNum + "种" + detail.returnProductNumber + "件商品退款\n" +
                            "供应商" + (detail.returnStatus == 0 ? "未确认" : "已确认") +"退款");
                    ((MyItemView) holder.getView(R.id.item_storage_id)).setKey("入库单号: " + detail.id);
                    ((MyItemView) holder.getView(R.id.item_purchase_id)).setKey("采购单号: " + detail.purchaseNum);
                    ((MyItemView) holder.getView(R.id.item_supplier_name)).setKey(detail.supplierName);
                }
            }
        });
    }

    @Override
    public Observable<BaseResult<StorageDetail>> createObservable(int page) {
        // page is ignored; the whole detail comes back in one response.
        return RetrofitClient.getInstance().create(StorageService.class).getDetail(storageId);
    }

    /**
     * Requires entryProduct and returnProduct to be non-null. isRefresh is not used, and each call
     * replaces the adapter's whole content.
     */
    public void bindDetail(BaseRecyclerAdapter adapter, StorageDetail data, boolean isRefresh) {
        // Stored first so the header provider reads this detail the next time it binds.
        this.detail = data;

        List<StorageDetail.Product> list = new ArrayList<>();
        if (data.entryProduct.size() > 0) {
            // Only the first item of each list gets a header, which turns it into the section
            // banner. For example, 2 entered and 1 returned product give 3 rows, with banners on
            // rows 0 and 2.
            data.entryProduct.get(0).header = "已入库商品";
            list.addAll(data.entryProduct);
        }
        if (data.returnProduct.size() > 0) {
            data.returnProduct.get(0).header = "已退仓商品";
            list.addAll(data.returnProduct);
        }

        adapter.set(list);
    }
}
