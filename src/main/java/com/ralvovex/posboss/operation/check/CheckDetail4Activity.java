/*
 * Shows the line items of one stock check, chosen by the int "id" extra and filtered by a category
 * tab and an optional search keyword. onCreate reads the id, wires search and tab switching into
 * the BaseCategoryView, then loadCategories fetches the check's categories. Its success selects
 * the first category and starts the first reload. Every list request reads the shared checkId,
 * keyword and categoryId. Each load reported to onSuccess then requests getCurrentInventory to
 * fill the count and profit summary, while the finish button stays hidden.
 */
package com.ralvovex.posboss.operation.check;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.list.ListInterface;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.activity.EmptyStatus;
import com.ralvovex.posboss.common.network.ErrorHandlingSubscriber;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.network.WeakApiCallback;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.categortyView.BaseCategoryView;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.operation.OperationApi;
import com.ralvovex.posboss.operation.model.Inventory;
import com.ralvovex.posboss.operation.model.InventoryDetail;

import java.util.List;

import rx.Observable;
import rx.Subscription;

public class CheckDetail4Activity extends CuteActivity implements ListInterface, BaseCategoryView.OnHandleSuccessListener<BasePage<InventoryDetail>> {
    /**
     * Check id from the launching Intent, 0 when the extra is absent, and sent as is with every
     * request.
     */
    private int checkId;
    /**
     * Holds only the categories request so onDestroy can cancel it; the summary requests started
     * in onSuccess are not stored here.
     */
    private Subscription subscription;
    private List<DealCategoryInfo> categories;
    /**
     * Keyword read by createObservable; it stays null until the search button or a request-code-70
     * result sets it.
     */
    private String keyword;

    @Bind(R.id.category_view)
    BaseCategoryView categoryView;
    @Bind(R.id.btn_finish)
    Button mBtnFinish;
    @Bind(R.id.lny_check_total)
    View mLnyCheckTotal;
    @Bind(R.id.tv_check_count)
    TextView mTvCheckCount;
    @Bind(R.id.tv_check_profit)
    TextView mTvCheckProfit;
    /**
     * Category whose items are listed. It is set to the first category when categories load and to
     * the tapped tab's id on each switch, and stays 0 if the category list comes back empty.
     */
    private int categoryId;

    /**
     * Launches this screen for a check; onCreate reads the id back from the "id" extra, so
     * start(ctx, 42) lists the items of check 42.
     */
    public static void start(Context context, int id) {
        Intent starter = new Intent(context, CheckDetail4Activity.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_select);

        categoryView.setEmptyType(EmptyStatus.EmptyType.NO_SEARCH_DEAL);
        checkId = getIntent().getIntExtra("id", 0);

        // The field's text is stored even when empty, so a later tab switch sends the empty
        // string. An empty query shows only a toast, while any other text reloads the list with
        // it.
        setSearchTitle(R.string.search_hint, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = mEdtContent.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.showShort("请输入搜索的内容");
                    return;
                }

                categoryView.reload();

            }
        });

        // Wiring comes before loadCategories so the tab listener and list hooks are in place when
        // the categories response triggers the first reload.
        setupCategoryView();

        loadCategories();
    }

    /**
     * Registers this activity as the view's list source and its success listener. It hides the
     * summary bar and finish button; onSuccess makes only the bar visible again.
     */
    private void setupCategoryView() {
        categoryView.setListInterface(this);
        categoryView.setOnHandleSuccessListener(this);
        categoryView.setOnSwitchTabClickListener(new BaseCategoryView.OnSwitchTabClickListener() {
            @Override
            public void onSwitchTab(View v, int position, DealCategoryInfo item) {
                // The tab's id is stored before reload so createObservable sends the new category.
                categoryId = item.id;
                categoryView.reload();
            }
        });
        mLnyCheckTotal.setVisibility(View.GONE);
        mBtnFinish.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            // Cancelling keeps the categories callback from touching views after the screen is
            // destroyed.
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 70 is handled: an OK result with data puts its "id" string extra into
        // keyword and reloads the list with it.
        switch (requestCode) {
            case 70:
                if (resultCode == RESULT_OK && data != null) {
                    keyword = data.getStringExtra("id");
                    categoryView.reload();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Fetches the tab categories for this check. A null or empty list returns early, so no tabs
     * are set and no reload starts from here. Otherwise the first category becomes current, the
     * tabs are filled and the list loads.
     */
    private void loadCategories() {
        subscription = setObservable(
                createService(OperationApi.class).getInventoryCategories(checkId),
                new ErrorHandlingSubscriber<>(new WeakApiCallback<BaseResult<List<DealCategoryInfo>>>() {
                    @Override
                    public void onSuccess(BaseResult<List<DealCategoryInfo>> result) {
                        super.onSuccess(result);
                        if (result.data == null || result.data.size() <= 0) return;
                        categories = result.data;
                        categoryId = categories.get(0).id;
                        categoryView.setCategories(categories);
                        categoryView.reload();
                    }
                })
        );
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter<InventoryDetail>(getContext()) {
            @Override
            public void onBindNormalHolder(ViewHolder viewHolder, InventoryDetail data, int position) {
                bindDetail(viewHolder, data, position);
            }

            private void bindDetail(ViewHolder holder, InventoryDetail data, int position) {
                holder.setText(R.id.tv_title, data.name);
                holder.setText(R.id.tv_barcode, data.barcode);

                holder.setText(R.id.tv_stock, data.beforeStock + data.unit_display);
                holder.setText(R.id.tv_check_num, data.stockCalculation + data.unit_display);
                holder.setText(R.id.tv_num, data.afterStock + data.unit_display);
                holder.setText(R.id.tv_check_money, "¥" + data.profit);
            }

            @Override
            public int getNormalLayout(int position) {
                return R.layout.item_good_check_detail;
            }
        };
    }

    @Override
    public Observable<BaseResult<BasePage<InventoryDetail>>> createObservable(int page) {
        return RetrofitClient.getInstance().create(OperationApi.class).searchInventory(checkId, keyword, categoryId);
    }

    @Override
    public void onSuccess(BaseRecyclerAdapter adapter, BasePage<InventoryDetail> data, boolean refresh) {
        mLnyCheckTotal.setVisibility(View.VISIBLE);

        setObservable(
                RetrofitClient.getInstance().create(OperationApi.class).getCurrentInventory(checkId),
                new ResultSubscriber<BaseResult<Inventory>>(getStatusView()) {

                    private ForegroundColorSpan colorSpan;


                    @Override
                    public void handleSuccess(BaseResult<Inventory> result) {
                        // Null data leaves the previous summary text as it was.
                        if (result.data == null) return;
                        mTvCheckCount.setText("盘点商品：" + result.data.inventorySKUNum + " 个");
                        SpannableString s = new SpannableString("盈亏总额：¥" + result.data.totalIncome);
                        // Zero or positive totals get colour cl_89 and negative ones cl_fc5. For
                        // example, totalIncome "-12.5" colours "¥-12.5", the span from index 5 to
                        // the end, with cl_fc5.
                        if (ValueUtils.parseDouble(result.data.totalIncome) >= 0) {
                            colorSpan = new ForegroundColorSpan(ContextCompat.getColor(CheckDetail4Activity.this.getContext(), R.color.cl_89));
                        } else {
                            colorSpan = new ForegroundColorSpan(ContextCompat.getColor(CheckDetail4Activity.this.getContext(), R.color.cl_fc5));
                        }
                        // colour the amount that follows the five-character label
                        s.setSpan(colorSpan, 5, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        mTvCheckProfit.setText(s);
                    }
                }
        );
    }
}
