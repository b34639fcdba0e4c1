/*
 * Shows one stock-out or stock-in record. start puts the record id and an in/out flag into the
 * Intent, and onCreate reads them back. createObservable then fetches either the warehouse detail
 * or the out detail for that id. The handleSuccess override stores the single OutStock response in
 * outStock and makes its productList the adapter's rows. The header and rows read outStock while
 * binding. The flag switches all labels between stock-in and stock-out wording, shows the supplier
 * only for stock-in, and fills the cost, income, profit, promotion and exception amounts only for
 * stock-out.
 */
package com.ralvovex.posboss.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.ListUtils;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.adapter.FooterProvider;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.operation.model.OutStock;

import rx.Observable;

public class OutDetailActivity extends BaseListActivity<OutStock> {

  /**
   * Set by fillProducts and read whenever the header or a row binds, so it is null until the first
   * response arrives.
   */
  private OutStock outStock;
  /**
   * Read from the "id" extra, which defaults to 0 when the extra is missing.
   */
  private int outId;
  private boolean isIntoStock;

  @Override
  public void handleSuccess(BaseRecyclerAdapter adapter, OutStock data, boolean refresh) {
    fillProducts(adapter, data, refresh);
  }

  /**
   * The extra keys "id" and "isIntoOrOut" must match the keys onCreate reads back.
   */
  public static void start(Context context, int id,boolean isIntoStock) {
    Intent intent = new Intent(context, OutDetailActivity.class);
    intent.putExtra("id", id);
    intent.putExtra("isIntoOrOut",isIntoStock);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setDefaultViews();

    // A missing flag defaults to false, which means the stock-out detail and labels.
    isIntoStock = getIntent().getBooleanExtra("isIntoOrOut",false);
    outId = getIntent().getIntExtra("id", 0);
    getTitleBar().setHeaderTitle(isIntoStock?"入库详情":"出库详情");
    refreshInit();
  }

  @Override
  public BaseRecyclerAdapter createAdapter() {
    return new BaseRecyclerAdapter<OutStock.OutProduct>(getContext()) {
      @Override
      public void onBindNormalHolder(ViewHolder holder, OutStock.OutProduct item, int position) {
        bindProduct(holder, item, position);
      }

      public void bindProduct(ViewHolder holder, OutStock.OutProduct item, int position) {

        holder.setImage(R.id.iv_icon, item.productImg);
        holder.setText(R.id.tv_title, item.productName);
        holder.setText(R.id.tv_id, ("" + item.barcode));
        holder.setText(R.id.tv_left_2, ValueUtils.buildTwoToneText(context, "进货价：", "¥" + item.purchasePrice,
                R.color.cl_33, R.color.cl_fc5));
        //operateType 为 101 时才显示进货价
        holder.getView(R.id.tv_left_2).setVisibility(outStock.operateType==101?View.VISIBLE:View.GONE);
        holder.setText(R.id.tv_spec, "规格：" + item.productSpec);
        // The count is appended after the label. For example, productCount 3 on a stock-out gives
        // "出库数量：3". The stock-in label carries leading spaces.
        holder.setText(R.id.tv_out_and_count, ""+(isIntoStock?"    入库数量：":"出库数量：")+item.productCount);
        // instantStock is shown under the after-operation label, for example "入库后库存：" followed by
        // the value.
        holder.setText(R.id.tv_out_and_stock, (isIntoStock?"入库后库存：":"出库后库存：") + item.instantStock);

      }

      @Override
      public int getNormalLayout(int viewType) {
        return R.layout.item_out_detail;
      }
    }.setHeader(new FooterProvider.HeaderProvider() {
      @Override
      public int getLayoutId() {
        return R.layout.header_out_detail;
      }

      @Override
      public void onBindHeader(ViewHolder holder) {
        ((MyItemView) holder.getView(R.id.miv_id)).setKey(isIntoStock?"入库单号":"出库单号");
        ((MyItemView) holder.getView(R.id.miv_id)).setValue("" + outStock.id);

        ((MyItemView) holder.getView(R.id.miv_out_time)).setKey(isIntoStock?"入库时间":"出库时间");
        ((MyItemView) holder.getView(R.id.miv_out_time)).setValue(outStock.createTime);

        //当是入库的时候这里会显示出供应商
        if(isIntoStock){
          // The supplier row's visibility is set in both branches, so the header's state never
          // depends on an earlier bind.
          holder.getView(R.id.miv_supplier).setVisibility(View.VISIBLE);
          ((MyItemView) holder.getView(R.id.miv_supplier)).setValue(outStock.supplierName);
        }else {
          holder.getView(R.id.miv_supplier).setVisibility(View.GONE);
        }

        ((MyItemView) holder.getView(R.id.miv_reason)).setKey(isIntoStock?"入库原因":"出库原因");
        ((MyItemView) holder.getView(R.id.miv_reason)).setValue(outStock.getReason());

        ((MyItemView) holder.getView(R.id.miv_desc)).setValue(outStock.recordDesc);

        ((MyItemView) holder.getView(R.id.miv_operator)).setValue(outStock.operatorName);

        ((TextView) holder.getView(R.id.tv_list_title)).setText(isIntoStock?"入库商品":"出库商品");

        //入库不显示总成本,总收入等,出库才显示
        if (isIntoStock) {//这里表示时入库
          // All five amount rows are hidden for stock-in. The stock-out branch only sets their
          // values.
          holder.getView(R.id.miv_cost).setVisibility(View.GONE);
          holder.getView(R.id.miv_income).setVisibility(View.GONE);
          holder.getView(R.id.miv_profit).setVisibility(View.GONE);
          holder.getView(R.id.miv_promotion).setVisibility(View.GONE);
          holder.getView(R.id.miv_exception).setVisibility(View.GONE);
        } else {
          ((MyItemView) holder.getView(R.id.miv_cost)).setValue("¥ " + outStock.cost);
          ((MyItemView) holder.getView(R.id.miv_income)).setValue("¥ " + outStock.income);
          ((MyItemView) holder.getView(R.id.miv_profit)).setValue("¥ " + outStock.grossProfit);
          ((MyItemView) holder.getView(R.id.miv_promotion)).setValue("¥ " + outStock.promotionCost);
          ((MyItemView) holder.getView(R.id.miv_exception)).setValue("¥ " + outStock.exceptionalConsumption);
        }

        //为空就隐藏
        holder.getView(R.id.tv_list_title).setVisibility(ListUtils.isEmpty(outStock.productList)?View.GONE:View.VISIBLE);
      }
    });
  }

  /**
   * The rows are replaced on every call whatever the refresh flag, because the whole record
   * arrives in one response.
   */
  public void fillProducts(BaseRecyclerAdapter adapter, OutStock item, boolean refresh) {
    outStock = item;
    adapter.set(item.productList);
  }

  @Override
  public Observable<BaseResult<OutStock>> createObservable(int page) {
    // The page argument is ignored, and the flag picks the endpoint: true requests
    // getWarehouseDetail and false requests getOutDetail, both for outId.
    return isIntoStock ?RetrofitClient.getInstance().create(OperationApi.class).getWarehouseDetail(outId):RetrofitClient.getInstance().create(OperationApi.class).getOutDetail(outId);
  }
}
