/*
 * Lists the user's suppliers from getMySuppliers. The 新增 title button opens AddSupplierActivity
 * empty, and a row tap opens the same screen with that supplier filled in. A row shows the full
 * form only when the supplier is a platform store the user has purchased from: platform badge,
 * total purchase amount, number of orders and last purchase date. Every other row shows only the
 * store name. createObservable ignores the page number, so the whole list comes in one response.
 */
package com.ralvovex.posboss.operation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.DateUtils;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.operation.model.MySupplier;
import com.ralvovex.posboss.operation.model.MySupplierDetail;

import java.util.List;

import rx.Observable;

public class MySupplierActivity extends BaseListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setDefaultViews();
        this.setResumeRefreshing();

        getTitleBar().setHeaderTitle("我的供应商");
        getTitleBar().setRightTextColorByResID(R.color.cl_89);
        getTitleBar().setRightButton("新增", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddSupplierActivity.launch(getContext());
            }
        });
        // refreshInit is called only after the title bar is configured.
        refreshInit();
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
      // The adapter is built and given its click listener in one expression; the value returned is
      // what setOnItemClickListener returns.
      return new BaseRecyclerAdapter<MySupplierDetail>(this) {
        @Override
        public void onBindNormalHolder(ViewHolder holder, MySupplierDetail item, int position) {
            bindItem(holder, item, position);
        }

        public void bindItem(ViewHolder holder, MySupplierDetail item, int position) {
            ImageView icon = (ImageView) holder.getView(R.id.iv_icon);
            ImageLoader.loadProviderImage(context, item.storeLogo, icon);

            // Both flags must be true; a platform store with no purchases gets the short form.
            if(item.platformStore && item.havePerchased){
                holder.getView(R.id.iv_platform_icon).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_stock_price).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_stock_content).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_time).setVisibility(View.VISIBLE);

                // The label is drawn in cl_33 and the amount in cl_fc5. For example,
                // totalOrderAmount 1500 gives "进货总额：¥1500".
                holder.setText(R.id.tv_stock_price, ValueUtils.buildTwoToneText(context,"进货总额：", "¥" + item.totalOrderAmount,
                        R.color.cl_33, R.color.cl_fc5));
                holder.setText(R.id.tv_title, item.storeName);
                holder.setText(R.id.tv_stock_content, ("共进货" + item.orderTimes + "次"));
                // lastOrderTime is read as a full timestamp and shown as year-month-day only, with
                // the time dropped.
                holder.setText(R.id.tv_time, ("上次进货时间：" + DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", item.lastOrderTime)));
            }else {
                // The four detail views are set in both branches because a holder can be reused
                // between rows of either kind.
                holder.getView(R.id.iv_platform_icon).setVisibility(View.GONE);
                holder.getView(R.id.tv_stock_price).setVisibility(View.GONE);
                holder.getView(R.id.tv_stock_content).setVisibility(View.GONE);
                holder.getView(R.id.tv_time).setVisibility(View.GONE);
                holder.getView(R.id.tv_title).setVisibility(View.VISIBLE);

                holder.setText(R.id.tv_title, item.storeName);
            }
        }

        @Override
        public int getNormalLayout(int viewType) {
            return R.layout.item_mysupplier;
        }
    }.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View sender, int position, Object item) {
            MySupplierDetail it = (MySupplierDetail) item;
            openSupplier(sender, position, it);
        }


        public void openSupplier(View sender, int position, MySupplierDetail item) {
            // Only the id, contact name, phone and store name are copied into a new MySupplier for
            // the edit screen; the purchase statistics are not passed on.
            MySupplier supplier = new MySupplier();
            supplier.supplierId = item.supplierId;
            supplier.contactName = item.contactName;
            supplier.contactTel = item.contactTel;
            supplier.storeName = item.storeName;
            AddSupplierActivity.launchWithSupplier(getContext(), supplier);
        }

    });

    }

    @Override
    public Observable<BaseResult<List<MySupplierDetail>>> createObservable(int page) {
        // The page argument is not used, so every refresh requests the full supplier list.
        return RetrofitClient.getInstance().create(OperationApi.class).getMySuppliers();
    }
}
