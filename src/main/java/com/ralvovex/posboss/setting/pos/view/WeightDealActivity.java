/*
 * Shows a paged, refreshable list of weighed goods and opens a goods detail screen when a row is
 * tapped. A tap stores the deal and its row position. A DealListActivityEvent posted on RxBus
 * afterwards either removes that deal from the adapter or calls refreshExtra, which fetches the
 * deal again by id and writes it back into the same row. The RxBus subscription is made in
 * onCreate and released in onDestroy.
 */
package com.ralvovex.posboss.setting.pos.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseRefreshListActivity;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.RxBus;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.ralvovex.posboss.deal.view.GoodDetailsCateringActivity;
import com.ralvovex.posboss.deal.view.GoodDetailsStoreActicity;
import com.ralvovex.posboss.deal.view.GoodDetailsSupplierActicity;
import com.ralvovex.posboss.home.RxBusMsg;
import com.ralvovex.posboss.setting.pos.api.PosApi;
import com.ralvovex.posboss.setting.pos.view.adapter.WeightDealAdapter;
import com.ralvovex.posboss.user.UserSession;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class WeightDealActivity extends BaseRefreshListActivity<BasePage<DealInfo>,DealInfo> implements BaseRecyclerAdapter.OnItemClickListener{

    /**
     * Created in createAdapter; the event handler and onExtraDataLoaded use it to change rows.
     */
    private  WeightDealAdapter  adapter;
    /**
     * Deal of the last tapped row, set by openDealDetail; together with position it says which row
     * an event or reload applies to.
     */
    private  DealInfo           selectedDeal;
    private int                 position;
    private Subscription  eventSubscription;

    @Override
    public void onItemClick(View view, int position, Object o) {
        openDealDetail(view, position, (DealInfo) o);
    }
    public static void  start(Context context){
        Intent intent = new Intent(context,WeightDealActivity.class);
        // CLEAR_TOP reuses an instance already in the task by closing the screens above it,
        // instead of stacking a second list.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_refresh_list);
        initTitleBar();
        refreshInit();
        //刷新
        eventSubscription = RxBus.getInstance().observeType(RxBusMsg.DealListActivityEvent.class)
            .subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    onDealListEvent((RxBusMsg.DealListActivityEvent) o);
                }

                public void onDealListEvent(RxBusMsg.DealListActivityEvent event){
                    // Events that arrive before any row was tapped are ignored; the two flags are
                    // checked separately, so an event with both set removes the row and also
                    // reloads it.
                    if (selectedDeal != null) {
                        if (event.isDelete) {
                            adapter.remove(selectedDeal);
                        }
                        if (event.isModify) {
                            refreshExtra();
                        }
                    }

                }
            });

    }
    private void initTitleBar() {
        getTitleBar().setHeaderTitle("称重商品");
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        adapter  = new WeightDealAdapter(this);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    public Observable<BaseResult<BasePage<DealInfo>>> createObservable(int nextPage) {
        // Loads one page of the commodity list; nextPage goes straight into the request.
        return RetrofitClient.getInstance().create(PosApi.class).getCommodityList(true, nextPage);
    }

    @Override
    public void onExtraDataLoaded(BaseResult<DealInfo> result) {
        DealInfo deal = result.data;
        // The fetched deal replaces the row at the remembered position, with two spaces appended
        // to its name before it is stored.
        deal.name   =  deal.name + "  ";
        adapter.set(position, result.data);
    }

    @Override
    public Observable<BaseResult<DealInfo>> createExtraObservable() {
        // Needs selectedDeal from openDealDetail; the event handler only calls refreshExtra when
        // it is non-null.
        return RetrofitClient.getInstance().create(DealService.class).getDealDetail(selectedDeal.id);
    }
    //打开商品详情
    public void openDealDetail(
        View     view ,
        int      position,
        DealInfo deal){
        selectedDeal     =  deal;
        this.position    =  position;
        // The detail screen depends on the session's category; if none of the three checks match,
        // nothing opens but the selection is still recorded.
        if (UserSession.getInstance().isCategoryZero()) {
            GoodDetailsStoreActicity.launch(this,deal);
        }else if (UserSession.getInstance().isCategoryOne()){
            GoodDetailsSupplierActicity.openDetails(this,deal);
        }else if (UserSession.getInstance().isCategoryTwoOrThree()){
            GoodDetailsCateringActivity.start(this,deal);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventSubscription.unsubscribe();
    }

}
