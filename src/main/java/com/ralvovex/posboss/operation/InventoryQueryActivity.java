/*
 * Shows store stock: a header with total stock, purchase value and sale value, and a category tab
 * bar over a list of goods sorted by total_stock. initCategories hands this activity to
 * categoryView as its ListInterface, whose createAdapter and createObservable supply the list.
 * createObservable reads mCategoryId, so the id is set before every categoryView.reload(). The
 * icons open a search screen or a barcode scanner. A scan result that comes back under request
 * code 70 is looked up and opens InventoryActivity for the matching item.
 */
package com.ralvovex.posboss.operation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.interfaces.ListInterface;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.utils.PermissionUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.categortyView.BaseCategoryView;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.ralvovex.posboss.deal.view.DealSearchActivity;
import com.ralvovex.posboss.deal.view.ScanActivity;
import com.ralvovex.posboss.operation.adapter.InventoryQueryAdapter;
import com.ralvovex.posboss.operation.model.Summaries;
import com.orhanobut.logger.Logger;

import java.util.List;

import rx.Observable;

/**
 * Description: 库存查询
 */

public class InventoryQueryActivity extends CuteActivity implements ListInterface {
    /**
     * These four fields are filled by the ViewBinder's bind and set to null by unbind.
     */
    @Bind(R.id.category_view)
    BaseCategoryView categoryView;
    @Bind(R.id.inventory_total)
    TextView inventoryTotal;
    @Bind(R.id.inventory_amount)
    TextView inventoryAmount;
    @Bind(R.id.inventory_sale_amount)
    TextView inventorySaleAmount;

    /**
     * 当前选择的分类ID
     */
    private int mCategoryId;

    /**
     * Assigned each time createAdapter runs, and it is the same instance handed back to the
     * caller.
     */
    private InventoryQueryAdapter adapter;
    /**
     * Holds the last summary response; it is written and read only inside loadSummaries' success
     * callback.
     */
    private Summaries summaries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_query);
        getTitleBar().setHeaderTitle("库存查询");
        initCategories();
    }

    /**
     * 初始化分类
     */
    private void initCategories() {
        // The interface is registered before any request is made, so the category view can call
        // back into this activity once reload runs.
        categoryView.setListInterface(this);

        // The summary request is started alongside the category request; neither waits for the
        // other.
        loadSummaries();

        setObservable(createService(DealService.class).getDealCategories(
                0, false), new ResultSubscriber<BaseResult<List<DealCategoryInfo>>>(getStatusView(), 1) {
            @Override
            public void handleSuccess(BaseResult<List<DealCategoryInfo>> t) {
                super.handleSuccess(t);
                // With an empty category list nothing is set, so mCategoryId keeps its default of
                // 0 and the list is never reloaded.
                if (t != null && t.data.size() > 0) {
                    categoryView.setCategories(t.data);
                    List<DealCategoryInfo> list = t.data;
                    // The first category is treated as selected. For example, categories with ids
                    // 7 and 9 give mCategoryId 7, and the reload then fetches category 7's goods.
                    mCategoryId = list.get(0).id;
                    categoryView.reload();
                }
            }
        });

        categoryView.setOnSwitchTabClickListener(new BaseCategoryView.OnSwitchTabClickListener() {
            @Override
            public void onSwitchTab(View sender, int position, DealCategoryInfo item) {
                // mCategoryId is overwritten before reload because createObservable reads it at
                // request time. For example, tapping a tab with id 9 makes the next page requests
                // ask for category 9.
                mCategoryId = item.id;
                categoryView.reload();
            }
        });
    }

    /**
     * 加载库存汇总数据
     */
    public void loadSummaries() {
        setObservable(createService(DealService.class).getDealSummaries(), new ResultSubscriber<BaseResult<Summaries>>(
                getStatusView(), 2) {
            @Override
            public void handleSuccess(BaseResult<Summaries> t) {
                super.handleSuccess(t);
                summaries = t.data;
                // The purchase and sale totals are shown with a yen sign and a space in front. For
                // example, all_sale_price 120.5 is shown as "￥ 120.5".
                inventoryTotal.setText(summaries.all_stock);
                inventoryAmount.setText("￥ " + summaries.all_purchase_price);
                inventorySaleAmount.setText("￥ " + summaries.all_sale_price);
            }
        });
    }

    @OnClick({ R.id.iv_qrCode, R.id.iv_search })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_qrCode:
                // When requestCameraStorage returns true the scanner opens at once. Otherwise the
                // scanner opens from onRequestPermissionsResult after the permission is granted.
                if (PermissionUtils.CameraStoragePermission.requestCameraStorage(this)) {
                    ScanActivity.start(this);
                }
                break;
            case R.id.iv_search:
                DealSearchActivity.launchWithQuery(this, true, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // This completes the permission path started in onClick, opening the scanner only when the
        // helper reports the grant.
        if (PermissionUtils.CameraStoragePermission.handleCameraStorageResult(this, requestCode, grantResults)) {
            ScanActivity.start(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 70 is handled. A cancelled result, or one with no Intent, is
            // ignored, and the code is read from the "id" extra.
            case 70:
                if (resultCode == RESULT_OK && data != null) {
                    String barCode = data.getStringExtra("id");

                    Logger.e("barCode=" + barCode);
                    // 根据二维码/条形码 查询商品信息
                    searchByBarCode(barCode, true);
                }
                break;
        }
    }

    /**
     * 根据条形码/二维码 获取商品数据
     */
    private void searchByBarCode(String barCode, boolean isQrCode) {
        Logger.e("searchQrCode-barCode=" + barCode);
        // The only caller passes isQrCode as true, so every scan is looked up as a QR code.
        setObservable(createService(DealService.class).getStoreDealByBarcode(
                barCode, isQrCode), new ResultSubscriber<BaseResult<DealInfo>>(getStatusView(), 2) {
            @Override
            public void handleSuccess(BaseResult<DealInfo> t) {
                super.handleSuccess(t);
                // A success with no data does nothing. A match opens InventoryActivity for that
                // DealInfo.
                if (t.data != null) {
                    DealInfo dealInfo = t.data;
                    Logger.e("dealInfo.mCategoryId=" + dealInfo.id + ",img=" + dealInfo.image);
                    //打开库存管理界面
                    InventoryActivity.start(InventoryQueryActivity.this, dealInfo);
                }
            }

            @Override
            public void handleFail(BaseResult<DealInfo> t) {
                // handleFail does not call super, so it switches the status view back to content
                // itself before showing the server's message.
                InventoryQueryActivity.this.getStatusView().showContent();
                ToastUtils.showShortCentered(t.msg);
            }
        });
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        // Item taps cast the item to DealInfo and open InventoryActivity for it, so the list rows
        // must be DealInfo objects.
        adapter = new InventoryQueryAdapter(this, true);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View sender, int position, Object item) {
                DealInfo dealInfo = (DealInfo) item;
                openDeal(sender, position, dealInfo);
            }

            public void openDeal(View sender, int position, DealInfo item) {
                InventoryActivity.start(InventoryQueryActivity.this, item);
            }
        });
        return adapter;
    }

    @Override
    public Observable<BaseResult<BasePage<DealInfo>>> createObservable(int page) {
        // Each page asks for goods with a null first argument, ordered by total_stock with the
        // true flag, in the category currently held in mCategoryId.
        return RetrofitClient.getInstance().create(DealService.class).searchDealsOrdered
                (null, "total_stock", true, mCategoryId, page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where categoryView was never bound. cancelRequest stops
        // any load it still has pending once the screen is destroyed.
        if (categoryView != null)
            categoryView.cancelRequest();
    }
}
