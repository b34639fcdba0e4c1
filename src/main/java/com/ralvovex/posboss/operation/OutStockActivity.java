/*
 * Shows a paged list of stock records in either inbound or outbound mode, chosen by one boolean
 * intent extra that onCreate reads once. onCreate sets up the empty state, the dividers and the
 * search bar, then refreshInit has the base list class request pages through createObservable and
 * draw rows through createAdapter. The search keyword is shared state: the search button and a
 * scan result both overwrite it and call refreshWithLoading, and every later page request sends
 * it. Tapping a row opens the detail screen in the same mode.
 */
package com.ralvovex.posboss.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.activity.BaseWebViewActivity;
import com.ralvovex.posboss.common.activity.EmptyState;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.DividerDecoration;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.common.view.ptr.PtrHTFrameLayout;
import com.ralvovex.posboss.core.ApiConfig.ApiUrls;
import com.ralvovex.posboss.deal.view.ScanActivity;
import com.ralvovex.posboss.operation.model.OutStock;
import com.ralvovex.posboss.user.UserSession;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import rx.Observable;

public class OutStockActivity extends BaseListActivity implements EasyPermissions.PermissionCallbacks {
    @Bind(R.id.ptrHTFrameLayout)
    PtrHTFrameLayout ptrHTFrameLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * True selects inbound and false selects outbound; the flag drives the empty state, the API
     * call, the row labels and the detail screen, and it defaults to false when the extra is
     * missing.
     */
    private boolean isIntoStock;
    /**
     * Stays null until a search or a scan sets it, so the first load from refreshInit sends a null
     * keyword; it is never cleared, so every later request keeps the last keyword.
     */
    private String searchKeyword;
    @Bind(R.id.tv_exception)
    TextView tvException;

    /**
     * Both launchers write the "isIntoOrOut" key that onCreate reads; this one sets it to true for
     * inbound mode.
     */
    public static void startIntoStock(Context cxt) {
        Intent intent = new Intent(cxt, OutStockActivity.class);
        intent.putExtra("isIntoOrOut", true);
        cxt.startActivity(intent);
    }


    public static void startOutStock(Context cxt) {
        Intent intent = new Intent(cxt, OutStockActivity.class);
        intent.putExtra("isIntoOrOut", false);
        cxt.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_stock);
        isIntoStock = getIntent().getBooleanExtra("isIntoOrOut", false);
        setEmptyType(isIntoStock ? EmptyState.EmptyType.NO_IN_STOCK : EmptyState.EmptyType.NO_OUT_STOCK);
        recyclerView.addItemDecoration(new DividerDecoration.Builder(this).drawable(R.drawable.spacer_horizontal_list).showLastDivider().build());
        setSearchTitle("请输入商品名称、供货商名称、条码", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchKeyword = mEdtContent.getText().toString();
                // An empty box only shows a toast, and the previous keyword and list stay as they
                // are.
                if (TextUtils.isEmpty(searchKeyword)) {
                    ToastUtils.showShort("请输入搜索的内容");
                } else {
                    refreshWithLoading();
                }
            }
        });
        // The exception statistics label stays visible only in outbound mode.
        if (isIntoStock) {
            tvException.setVisibility(View.GONE);
        }
        refreshInit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // scan result
            case 70:
                // A cancelled scan or missing data leaves the keyword and the list unchanged;
                // otherwise the "id" extra becomes the keyword.
                if (resultCode == RESULT_OK && data != null) {
                    searchKeyword = data.getStringExtra("id");
                    refreshWithLoading();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what routes the result to onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Once camera access is granted the scanner opens, and its result returns through
        // onActivityResult.
        ScanActivity.start(this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtils.showShortCentered("摄像头权限获取失败");
    }


    @Override
    public Observable<BaseResult<BasePage<OutStock>>> createObservable(int offset) {
        // Page size is fixed at 20 and offset passes through unchanged; inbound mode calls
        // getOutStocks and outbound mode calls getOutList, both with the current keyword.
        return isIntoStock ? RetrofitClient.getInstance().create(OperationApi.class).getOutStocks(searchKeyword, 20, offset)
                : RetrofitClient.getInstance().create(OperationApi.class).getOutList(searchKeyword, 20, offset);
    }


    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter(this.getContext(), true) {
            @Override
            public void onBindNormalHolder(ViewHolder holder, Object model, int position) {
                // Each row model is cast to OutStock, so the page data must hold only OutStock
                // items.
                bindItem(holder, (OutStock) model, position);
            }

            public void bindItem(ViewHolder holder, OutStock model, int position) {
                // Both branches fill the same four views and differ only in the label prefixes.
                if (isIntoStock) {
                    holder.setText(R.id.tv_id, "入库单号: " + model.id);
                    holder.setText(R.id.tv_time, model.createTime);
                    holder.setText(R.id.tv_reason, "入库原因: " + model.getReason());
                    holder.setText(R.id.tv_count, "入库商品数: " + model.productNumber);
                } else {
                    holder.setText(R.id.tv_id, "出库单号: " + model.id);
                    holder.setText(R.id.tv_time, model.createTime);
                    holder.setText(R.id.tv_reason, "出库原因: " + model.getReason());
                    holder.setText(R.id.tv_count, "出库商品数: " + model.productNumber);
                }
            }

            @Override
            public int getNormalLayout(final int position) {
                return R.layout.item_out_stock;
            }
        }.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object data) {
                OutStock orderRecord = (OutStock) data;
                openDetail(v, position, orderRecord);
            }

            public void openDetail(View v, int position, OutStock model) {
                // The mode flag is passed on so the detail screen matches this list's mode.
                OutDetailActivity.start(getContext(), model.id, isIntoStock);
            }
        });
    }

    @OnClick(R.id.tv_exception)
    public void onClick() {
        // Appends the session token and the store number as query parameters after the hash route,
        // then opens the result in the in-app web view under the statistics title.
        BaseWebViewActivity.start(getContext(), ApiUrls.weixinPosUrl + "/pos_weixin_boss/#/boss/operater/unusualStockOutStatistics?token="
                + UserSession.getInstance().getToken()
                + "&storeNo=" + UserSession.getInstance().getStoreNo(), "异常出库统计");
    }

}
