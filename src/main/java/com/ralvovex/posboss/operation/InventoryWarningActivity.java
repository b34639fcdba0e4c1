/*
 * Lists, page by page, the goods returned by getWarningGoods, showing each item's image, name,
 * stock and warning line. The user's role decides the layout. Category-one users see the warning
 * line at the top, no spec line and no cart icon. Other users see the warning at the bottom as a
 * whole number, a spec line that opens goods details, and a cart icon. The cart icon's dot shows
 * how many deal units are stored locally.
 */
package com.ralvovex.posboss.operation;

import android.os.Bundle;
import android.view.View;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseActivity;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.db.database.DealOperator;
import com.ralvovex.posboss.common.db.database.DealTable;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.stock.model.GoodsInfo;
import com.ralvovex.posboss.stock.view.BuyCarActivity;
import com.ralvovex.posboss.stock.view.GoodsDetailsStockActivity;
import com.ralvovex.posboss.user.UserSession;

import java.util.List;

import rx.Observable;

public class InventoryWarningActivity extends BaseListActivity<BasePage<GoodsInfo>> {

    /**
     * Assigned in createAdapter and not read anywhere else in this class.
     */
    private BaseRecyclerAdapter<GoodsInfo> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_warning);
        initTitleBar();
        updateDot();
    }

    /**
     * 角色一不显示购物车
     */
    private void initTitleBar() {
        refreshInit();
        getTitleBar().setHeaderTitle("库存预警");
        if (UserSession.getInstance().isCategoryOne()) {
            getTitleBar().setRightIcon(0);
        } else {
            getTitleBar().setRightIcon(R.mipmap.ic_car_gray, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity.start(InventoryWarningActivity.this, BuyCarActivity.class);
                }
            });
        }
    }

    private void updateDot() {
        // The dot is the sum of getDealCount over every stored row. For example, rows with counts
        // 2 and 3 show 5. A null or empty table shows 0. This runs only from onCreate.
        List<DealTable> all = DealOperator.getInstance(this).queryAll();
        if (all != null && all.size() > 0) {
            int count = 0;
            for (DealTable dealTable : all) {
                count += dealTable.getDealCount();
            }
            getTitleBar().setDot(count);
        } else {
            getTitleBar().setDot(0);
        }
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        adapter = new BaseRecyclerAdapter<GoodsInfo>(this, true) {

            @Override
            public void onBindNormalHolder(ViewHolder holder, GoodsInfo item, int position) {
                bindGoods(holder, item, position);
            }

            // The role is checked for each row, so every holder is switched between the two
            // layouts each time it binds.
            public void bindGoods(ViewHolder holder, final GoodsInfo item, int position) {
                holder.setImage(R.id.iv_icon, item.image);
                holder.setText(R.id.tv_name, item.name);
                if (UserSession.getInstance().isCategoryOne()) {//角色一
                    holder.setVisibility(R.id.tv_inventory_warning_left, View.VISIBLE);//显示顶上的 库存预警
                    holder.setVisibility(R.id.tv_inventory_warning_right, View.GONE);//底部 库存预警消失
                    holder.setVisibility(R.id.tv_title, View.GONE);//规格信息
                    // For category-one users the warning line is shown as stored, and stock comes
                    // from getSpecsIndex().
                    holder.setText(R.id.tv_left_1, "库存：" + item.getSpecsIndex().stock);
                    holder.setText(R.id.tv_inventory_warning_left, "库存预警：" + item.warning_line);
                } else {
                    holder.setVisibility(R.id.tv_inventory_warning_left, View.GONE);//顶上的 库存预警消失
                    holder.setVisibility(R.id.tv_inventory_warning_right, View.VISIBLE);//底部 库存预警显示
                    holder.setVisibility(R.id.tv_title, View.VISIBLE);//规格信息
                    holder.setText(R.id.tv_left_1, "库存:" + item.getSpecsIndex().stock);
                    // The warning line is parsed as a double, with a default of 0.0, and truncated
                    // to an int. For example, "12.8" becomes 12.
                    holder.setText(R.id.tv_inventory_warning_right, "库存预警：" + (int) ValueUtils.parseDoubleOrDefault(item.warning_line, 0.0));

                    // The spec line opens goods details for this row's GoodsInfo. The listener is
                    // attached only in this non-category-one branch.
                    holder.setOnClickListener(R.id.tv_title, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到商品详情
                            GoodsDetailsStockActivity.startFromGoodsInfo(InventoryWarningActivity.this, item);
                        }
                    });
                }
            }

            @Override
            public int getNormalLayout(int viewType) {
                return R.layout.item_inventory_warning;
            }
        };
        return adapter;
    }

    @Override
    public Observable<BaseResult<BasePage<GoodsInfo>>> createObservable(int page) {
        // The page number comes from the list base class and is passed straight to the request.
        return RetrofitClient.getInstance().create(DealService.class).getWarningGoods(page);
    }
}
