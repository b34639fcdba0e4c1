/*
 * Takes the recognized sentence from VoiceCheckGoodActivity and splits it into a product name and
 * a counted quantity. It then searches deals by that name and lets the user pick one match to
 * record a stock count for. onCreate parses first and starts loading only when both parts were
 * found, since createObservable reads productName. Each refreshed page preselects its first item,
 * a tap moves the selection, and each row shows the difference between the spoken quantity and the
 * system stock. Submit sends a ProductInventory for the selected deal, asking first when the
 * quantity is "0", and on status 0 returns to the recording screen.
 */
package com.ralvovex.posboss.operation.check;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseActivity;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.ChineseNumberConverter;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.ralvovex.posboss.operation.OperationApi;
import com.ralvovex.posboss.operation.model.ProductInventory;

import java.util.List;

import rx.Observable;

public class VoiceCheckSuccessActivity extends BaseListActivity {
    @Bind(R.id.tv_result)
    TextView mTvResult;
    /**
     * These four strings are set once, by parseResultAndLoad. quantity stays null when parsing
     * fails, and onViewClicked checks for that.
     */
    private String rawResult;
    private String productName;
    private String quantityText;
    private String quantity;
    /**
     * Rebuilt from scratch on every submit.
     */
    private ProductInventory inventory;

    @Override
    public void handleSuccess(BaseRecyclerAdapter adapter, Object data, boolean isPullDownToRefresh) {
        // The list base class passes data untyped. This cast relies on every result being a page
        // of DealInfo, which is what createObservable requests.
        handlePage(adapter, (BasePage<DealInfo>) data, isPullDownToRefresh);
    }

    public static void launch(Activity activity, String result) {
        Intent intent = new Intent(activity, VoiceCheckSuccessActivity.class);
        // The "data" key must match the getStringExtra call in parseResultAndLoad.
        intent.putExtra("data", result);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseAndContentView(R.layout.activity_voic_price_success,R.layout.base_refresh_list_margin);
        initViews();
        parseResultAndLoad();
    }

    private void initViews() {
        getTitleBar().setHeaderTitle("语音盘点");
        getBaseView().setBackgroundColor(ContextCompat.getColor(this,R.color.cl_ff));
    }


    private void parseResultAndLoad() {
        Intent intent = getIntent();
        rawResult = intent.getStringExtra("data");
        mTvResult.setText(rawResult);

        // The part before the keyword is the product name, the part after it the counted quantity
        try {
            // For example, "苹果盘为10斤" splits into "苹果" and "10斤". With no keyword present the array
            // has one element, strings[1] throws, and quantity stays null. Parts after a second
            // keyword are ignored.
            String[] strings = rawResult.split("盘点|盘为|数量|有|剩下|剩余");
            productName = strings[0];
            quantityText = strings[1];
            // A thrown exception here also leaves quantity null.
            quantity = ChineseNumberConverter.convertToNumber(quantityText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning here skips refreshWithLoading, so no search ever runs with a null productName.
        if (productName == null || quantity == null) {
            ToastUtils.showShort("未能识别商品或数量，请重新录入");
            return;
        }

        refreshWithLoading();
    }

    /**
     * Assigned by createAdapter and kept so that submitInventory can read the current selection.
     */
    private BaseRecyclerAdapter<DealInfo> adapter;

    @Override
    public BaseRecyclerAdapter createAdapter() {
        adapter = new BaseRecyclerAdapter<DealInfo>(this, true) {
            @Override
            public void onBindNormalHolder(ViewHolder holder, DealInfo item, int position) {
                bindDealItem(holder, item, position);
            }

            @Override
            public int getNormalLayout(int position) {
                return R.layout.item_voice;
            }

            public void bindDealItem(ViewHolder holder, DealInfo item, int position) {
                final ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                final ImageView iv_select = (ImageView) holder.getView(R.id.iv_select);
                final TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                final TextView tv_left_1 = (TextView) holder.getView(R.id.tv_left_1);
                final TextView tv_left_2 = (TextView) holder.getView(R.id.tv_left_2);
                final TextView tv_barcode = (TextView) holder.getView(R.id.tv_barcode);
                ImageLoader.loadThumbnail(VoiceCheckSuccessActivity.this, item.image, iv_icon);
                iv_select.setImageResource(item.isSelect ? R.drawable.ic_circle_selected
                        : R.drawable.ic_circle_unselect);
                tv_title.setText(item.name);
                tv_barcode.setText("条码：" + item.barcode);
                tv_left_2.setText("盘" + quantity);
                // The spoken quantity is the new count and the deal's stock is the old one. For
                // example, quantity 20 against stock 15 gives check 5, shown as a surplus. Against
                // stock 25 it gives -5, shown through Math.abs as a shortage of 5.
                int check = ValueUtils.parseInt(quantity) - ValueUtils.parseInt(item.getSpecsIndex().stock);
                if (check >= 0) {
                    tv_left_1.setText("系统原有" + item.getSpecsIndex().stock + "，盘盈" + check);
                } else {
                    tv_left_1.setText("系统原有" + item.getSpecsIndex().stock + "，盘亏" + Math.abs(check));
                }
            }
        };
        // A tap selects the tapped deal and clears every deal whose id differs.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DealInfo>() {
            @Override
            public void onItemClick(View view, int postition, DealInfo item) {
                onItemSelected(view, postition, item);
            }

            public void onItemSelected(View view, int postition, DealInfo item) {
                selectItem(adapter, item);
            }
        });
        return adapter;
    }


    /**
     * Marks every item whose id equals info's id as selected and all others as unselected, then
     * redraws the whole list. info only supplies the id.
     */
    private void selectItem(BaseRecyclerAdapter<DealInfo> adapter, DealInfo info) {
        List<DealInfo> data = adapter.getItemList();
        for (DealInfo di : data) {
            di.isSelect = (di.id == info.id);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public Observable<BaseResult<BasePage<DealInfo>>> createObservable(int page) {
        // Only the product name and the page number reach searchDeals, and the other filters are
        // null.
        return RetrofitClient.getInstance().create(DealService.class).searchDeals(productName, null, null, null, page, null);
    }

    public void handlePage(BaseRecyclerAdapter adapter, BasePage<DealInfo> basePage, boolean pullToRefresh) {
        // The base class adds the page first. Then the first item of a refreshed list becomes the
        // selection.
        super.handleSuccess(adapter, basePage, pullToRefresh);
        // Only a pull-down refresh with a non-empty page preselects, so loading later pages keeps
        // the user's choice.
        if (pullToRefresh && basePage.data != null && basePage.data.size() > 0) {
            selectItem(adapter, basePage.data.get(0));
        }
    }

    @OnClick({R.id.btn_submit, R.id.btn_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_record:
                // Returns to recording and closes this screen, so the count starts over.
                VoiceCheckGoodActivity.launch(this);
                finish();
                break;
            case R.id.btn_submit:
                if (quantity == null) {
                    ToastUtils.showShort("未能识别数量，请重新录入");
                } else if (quantity.equals("0")) {
                    showZeroPriceDialog();
                } else {
                    submitInventory();
                }
                break;
        }
    }

    /**
     * Only the positive button submits. Cancel opens VoiceCheckGoodActivity and closes this
     * screen.
     */
    private void showZeroPriceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否要将价格设置为 0 ？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                VoiceCheckGoodActivity.launch(VoiceCheckSuccessActivity.this);
                finish();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitInventory();
            }
        });
        builder.show();
    }

    private void submitInventory() {
        inventory = new ProductInventory();
        boolean selected = false;
        // Every item is scanned. If more than one were selected, the last one fills inventory.
        for (DealInfo dealInfo : adapter.getItemList()) {
            if (dealInfo.isSelect) {
                selected = true;
                // afterStock is the spoken quantity and beforeStock is the deal's system stock,
                // the same pair the row displays.
                inventory.afterStock = quantity;
                inventory.barcode = dealInfo.barcode;
                inventory.productId = dealInfo.id;
                inventory.beforeStock = dealInfo.getSpecsIndex().stock;
            }
        }
        // Without a selection no request is made, which also covers a search that returned
        // nothing.
        if (!selected) {
            ToastUtils.showShort("请选择商品");
            return;
        }

        setObservable(RetrofitClient.getInstance().create(OperationApi.class).addInventory(inventory), new ResultSubscriber<BaseResult<ProductInventory>>(getStatusView(),2) {
            @Override
            public void onNext(BaseResult<ProductInventory> productInventoryBaseResult) {
                // super.onNext runs before the success check, so the subscriber's own handling
                // always happens first.
                super.onNext(productInventoryBaseResult);
                // Only status code 0 counts as success. Any other code leaves this screen open,
                // and nothing further is done here.
                if (productInventoryBaseResult.statusCode == 0) {
                    ToastUtils.showShort("盘点成功");
                    // Opens the recording screen for the next count before this one finishes.
                    BaseActivity.start(VoiceCheckSuccessActivity.this.getContext(),VoiceCheckGoodActivity.class);
                    finish();
                }
            }
        });
    }
}
