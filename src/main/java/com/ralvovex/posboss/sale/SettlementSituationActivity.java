/*
 * Shows the store's settlement history as a paged list under a fixed header. onCreate sets the
 * layout and title, then calls refreshInit. createAdapter builds a recycler adapter that renders
 * each record's date, received amount, optional channel fee and settlement method, and
 * createObservable requests the page at a given index from SaleService.getSettlements.
 */
package com.ralvovex.posboss.sale;

import android.os.Bundle;
import android.text.TextUtils;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.adapter.provider.HeaderProvider;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.sale.model.SettlementSituationBean;

import rx.Observable;

public class SettlementSituationActivity extends BaseListActivity<BasePage<SettlementSituationBean>> {

    /**
     * Kept so the adapter built in createAdapter stays reachable from the activity.
     */
    private BaseRecyclerAdapter<SettlementSituationBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseView(R.layout.activity_settlement_situation);
        getTitleBar().setHeaderTitle("结算情况");
        // refreshInit is called only after the layout and title are set.
        refreshInit();
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        adapter = new BaseRecyclerAdapter<SettlementSituationBean>(this) {

            @Override
            public void onBindNormalHolder(ViewHolder holder, SettlementSituationBean item, int position) {
                holder.setText(R.id.tv_date, item.settleTime);
                // Prefixes the money symbol string to the raw amount text. For example, a
                // receiveAmount of "12.50" shows as that symbol followed by 12.50.
                holder.setText(R.id.tv_amount, UiUtils.getString(R.string.money_symbol)+item.receiveAmount);
                // The fee line is filled only when procedureFee is non-empty and cleared otherwise.
                // TextUtils.isEmpty treats null as empty.
                if (!TextUtils.isEmpty(item.procedureFee)) {
                    holder.setText(R.id.tv_poundage,"支付通道手续费："+ UiUtils.getString(R.string.money_symbol) + item.procedureFee);
                } else {
                    // Holders are recycled, so without this reset a fee line from an earlier item
                    // would remain on an item that has no fee.
                    holder.setText(R.id.tv_poundage, "");
                }
                holder.setText(R.id.tv_jsfs,"结算方式:"+item.strReceiveWay);
            }

            @Override
            public int getNormalLayout(int viewType) {
                return R.layout.item_settlement_situation;
            }
        };
        // bind is empty, so the header only shows its static layout and takes no data.
        HeaderProvider headerProvider = new HeaderProvider() {
            @Override
            public int getLayoutId() {
                return R.layout.header_settlement_siuation;
            }

            @Override
            public void bind(ViewHolder holder) {

            }
        };
        adapter.setHeader(headerProvider);
        return adapter;
    }

    @Override
    public Observable<BaseResult<BasePage<SettlementSituationBean>>> createObservable(int index) {
        return RetrofitClient.getInstance()
                .create(SaleService.class)
                .getSettlements(index);
    }
}
