/*
 * Searches deals by keyword and shows them in a refreshable list with thumbnail, name, barcode and
 * lowest price. A tap on the search title stores the typed keyword and reloads. createObservable
 * sends that keyword, a fixed ordering and the queryStock flag, and handlePage feeds each page to
 * the base list. A tapped row is remembered in selectedDeal and selectedPosition, then opens the
 * inventory screen or a detail screen chosen by the user's category. While a category-management
 * screen is on the stack, bus events drop the remembered row or refetch it through
 * createExtraObservable and onExtraDataLoaded.
 */
package com.ralvovex.posboss.deal.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.ActivityStack;
import com.ralvovex.posboss.common.activity.BaseRefreshListActivity;
import com.ralvovex.posboss.common.activity.EmptyState;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.utils.RxBus;
import com.ralvovex.posboss.common.utils.SpanUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.ralvovex.posboss.home.RxBusMsg;
import com.ralvovex.posboss.operation.InventoryActivity;
import com.ralvovex.posboss.user.UserSession;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class DealSearchActivity extends BaseRefreshListActivity {
    /**
     * Null until a search is submitted or a keyword comes back in an activity result;
     * createObservable sends it as is.
     */
    private String keyword;
    private DealSearchActivity activity;
    private BaseRecyclerAdapter<DealInfo> adapter;
    /**
     * Row tapped last, together with its adapter index in selectedPosition; the bus handler and
     * createExtraObservable rely on it, and onExtraDataLoaded writes the refetched deal back at
     * selectedPosition.
     */
    private DealInfo selectedDeal;
    private int selectedPosition;
    private Subscription searchSubscription;
    /**
     * Read from the "query_stock" extra; it stays false when started through launch, which puts no
     * extras.
     */
    private boolean queryStock = false;
    /**
     * From the "activity_tag" extra, default 0; the value 1 makes every row tap open the inventory
     * screen.
     */
    private int activityTag;
    /**
     * The base list hands each page here as Object; the cast assumes the page type that
     * createObservable returns.
     */
    @Override
    public void handleSuccess(BaseRecyclerAdapter adapter, Object data, boolean isFirstPage) {
        handlePage(adapter, (BasePage<DealInfo>) data, isFirstPage);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseAndContentView(R.layout.base_activity, R.layout.base_refresh_list);
        setEmptyType(EmptyState.EmptyType.NO_SEARCH_DEAL);

        this.activity = this;
        keyword = null;
        setupSearchTitle();

        // Subscribes only when that screen is already on the stack, so searchSubscription can stay
        // null and onDestroy checks it before unsubscribing. Events that arrive before any row was
        // tapped are ignored because selectedDeal is still null.
        if (ActivityStack.getInstance().hasActivity(GoodsCategoryActivity.class)) {//监听商品分类管理页面传递过来的事件
            searchSubscription = RxBus.getInstance().observeType(RxBusMsg.DealListActivityEvent.class).subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    RxBusMsg.DealListActivityEvent event = (RxBusMsg.DealListActivityEvent) o;
                    if (null != selectedDeal) {
                        if (event.isDelete) {
                            adapter.remove(selectedDeal);
                        }
                        if (event.isModify) {//修改后更新界面
                            // refreshExtra refetches the tapped deal through
                            // createExtraObservable, and the result lands in onExtraDataLoaded.
                            refreshExtra();
                        }
                    }
                }
            });
        }
        queryStock=getIntent().getBooleanExtra("query_stock",false);
        activityTag = getIntent().getIntExtra("activity_tag",0);
    }

    /**
     * Starts the search screen without query or tag extras; FLAG_ACTIVITY_CLEAR_TOP makes Android
     * close the activities above an existing instance of this screen in the task instead of
     * stacking another one.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, DealSearchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Unlike launch, sets no clear-top flag; queryStock goes into every search request and tag
     * decides what a row tap opens.
     */
    public static void launchWithQuery(Context context, boolean queryStock,int tag) {
        Intent intent = new Intent(context, DealSearchActivity.class);
        intent.putExtra("query_stock",queryStock);
        intent.putExtra("activity_tag",tag);
        context.startActivity(intent);
    }

    private void setupSearchTitle() {
        setSearchTitle(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // keyword is stored before the empty check, so an empty entry replaces the
                // previous keyword even though no reload starts.
                keyword = mEdtContent.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.showShort("请输入搜索的内容");
                } else {
                    refreshWithLoading();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 70 with RESULT_OK and non-null data is handled; its "id" extra
            // becomes the keyword and the list reloads.
            case 70:
                if (resultCode == RESULT_OK && data != null) {
                    keyword = data.getStringExtra("id");
                    refreshWithLoading();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        adapter = new BaseRecyclerAdapter<DealInfo>(this, true) {
            @Override
            public int getNormalLayout(int position) {
                return R.layout.item_deal_list_detail;
            }

            @Override
            public void onBindNormalHolder(ViewHolder holder, DealInfo dealInfo, int position) {
                bindDealView(holder, dealInfo, position);
            }

            public void bindDealView(ViewHolder viewHolder, DealInfo dealInfo, int position) {
                ImageView ivIcon = (ImageView) viewHolder.getView(R.id.iv_icon);
                ImageView ivShelves = (ImageView) viewHolder.getView(R.id.iv_shelves);
                TextView textLeft1 = (TextView) viewHolder.getView(R.id.tv_left_1); // 条形码
                TextView textLeft2 = (TextView) viewHolder.getView(R.id.tv_left_2); // 价格
                TextView textSpec = (TextView) viewHolder.getView(R.id.tv_right_two);
                //设置商品图片
                ImageLoader.loadThumbnail(activity, dealInfo.image, ivIcon);
                // status 0 hides the iv_shelves badge; any other value shows it.
                if (dealInfo.status == 0) {
                    ivShelves.setVisibility(View.GONE);
                } else {
                    ivShelves.setVisibility(View.VISIBLE);
                }
                // Recommended deals get the recommended icon appended after the name as an image
                // span.
                if (dealInfo.recommend) {
                    viewHolder.setText(R.id.tv_title, new SpanUtils().append(dealInfo.name).appendImage(R.mipmap.recommended, 2).create());
                } else {
                    viewHolder.setText(R.id.tv_title, dealInfo.name);
                }
                // Starts from the spec at getSpecsIndex and lowers to the cheapest spec. unit is
                // that spec's unit. Example: specs "5" and "3.5" show "¥3.5 起".
                double minPrice = ValueUtils.parseDouble(dealInfo.getSpecsIndex().sale_price);
                String unit = "";
                for (DealInfo.Spec spec : dealInfo.specs) {
                    Double salePrice = ValueUtils.parseDouble(spec.sale_price);
                    if (salePrice < minPrice) {
                        minPrice = salePrice;
                    }
                    unit = (minPrice == ValueUtils.parseDouble(spec.sale_price)) ? spec.unit : unit;
                }
                textLeft1.setText(dealInfo.barcode);
                // The "起" suffix appears only when the deal has more than one spec; a single spec
                // priced "5" shows "¥5.0" because minPrice is a double.
                String priceString = dealInfo.specs.size() > 1 ? "¥" + minPrice + " 起" : "¥" + minPrice;
                textLeft2.setText(priceString);
                // With an empty spec list the loop never runs, unit stays empty and the label is
                // just "/".
                textSpec.setText("/" + unit);
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DealInfo>() {
            @Override
            public void onItemClick(View v, int position, DealInfo dealInfo) {
                // Stored before navigating so later bus events and the detail refetch can find
                // this row.
                selectedDeal = dealInfo;
                selectedPosition = position;
                // Tag 1, or an inventory screen already on the stack, hands the deal to
                // InventoryActivity and closes this screen; otherwise the user's category picks
                // the detail screen, and no screen opens if none of the three category checks
                // match.
                if (activityTag == 1){
                    InventoryActivity.start(activity,dealInfo);
                    activity.finish();
                }else {
                    if (ActivityStack.getInstance().hasActivity(InventoryActivity.class)) {//如果有盘点页面，关闭当前查询页面，返回盘点列表.
                        InventoryActivity.start(activity, dealInfo);
                        activity.finish();
                        return;
                    }
                    if (UserSession.getInstance().isCategoryZero()) {
                        GoodDetailsStoreActicity.launch(activity, adapter.getItem(position));
                    } else if (UserSession.getInstance().isCategoryOne()) {
                        GoodDetailsSupplierActicity.openDetails(activity, adapter.getItem(position));
                    } else if (UserSession.getInstance().isCategoryTwoOrThree()) {
                        GoodDetailsCateringActivity.start(activity,adapter.getItem(position));
                    }
                }
            }
        });
        return adapter;
    }

    @Override
    public Observable<BaseResult<BasePage<DealInfo>>> createObservable(int offset) {
        // Each page request sends the current keyword, the fixed ordering "-total_stock",
        // queryStock, null for the fourth argument and the page offset.
        return RetrofitClient.getInstance().create(DealService.class)
                .searchDealsOrdered(keyword, "-total_stock", queryStock, null, offset);
    }

    @Override
    public Observable<BaseResult<DealInfo>> createExtraObservable() {
        // Needs selectedDeal to be set; the bus handler calls refreshExtra only after checking
        // that it is not null.
        return RetrofitClient.getInstance().create(DealService.class).getDealDetail(selectedDeal.id);
    }

    public void handlePage(BaseRecyclerAdapter adapter, BasePage<DealInfo> data, boolean isFirstPage) {
        // Each name gets two trailing spaces after the base class has taken the page;
        // onExtraDataLoaded pads a refetched deal the same way so both kinds of row match.
        super.handleSuccess(adapter, data, isFirstPage);
        for (DealInfo dealInfo : data.data) {
            dealInfo.name = dealInfo.name + "  ";
        }
    }

    @Override
    public void onExtraDataLoaded(BaseResult result) {
        ((DealInfo) result.data).name=  ((DealInfo) result.data).name + "  ";
        ((BaseRecyclerAdapter) adapter).set(selectedPosition, result.data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != searchSubscription) {
            searchSubscription.unsubscribe();
        }
    }

}
