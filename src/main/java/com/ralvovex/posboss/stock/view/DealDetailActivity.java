/*
 * Shows one goods item. The item arrives as a Serializable extra, and the goods presenter reloads
 * it by id. showGoods then fills the labels, seeds a cart quantity control from the local deal
 * table and sets up the promotion panel. showGoods also requests related goods keyed by dealType
 * and the item id; they come back through showGoodsList and fill a grid of at most six. The
 * inherited dealType field starts as the supplier id and is shared by loadGoodsPage, the count
 * listener and the cart presenter's loadDeals. A repeat start while the screen is on top goes
 * through onNewIntent, which reruns the load steps on the same views.
 */
package com.ralvovex.posboss.stock.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.binding.ActivityDealDetailBinding;
import com.ralvovex.posboss.common.db.database.DealOperator;
import com.ralvovex.posboss.common.db.database.DealTable;
import com.ralvovex.posboss.common.utils.JsonUtils;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.common.view.AddSubtractView;
import com.ralvovex.posboss.common.view.NoScrollGridView;
import com.ralvovex.posboss.stock.presenter.DealPresenterContract;
import com.ralvovex.posboss.stock.presenter.GoodsPresenter;
import com.ralvovex.posboss.stock.presenter.GoodsPresenterContract;
import com.ralvovex.posboss.stock.model.GoodsInfo;
import com.ralvovex.posboss.stock.view.adapter.OtherGoodsAdapter;

import java.util.List;

/**
 * 商品详情
 */

public class DealDetailActivity extends BaseBuyCarActivity {

    /**
     * A new presenter is built in onCreate and again on each new intent, so every load comes from
     * a fresh presenter.
     */
    private GoodsPresenterContract goodsPresenter;
    /**
     * Holds the intent copy, or an empty GoodsInfo when the extra is missing, until showGoods
     * replaces it with the loaded item.
     */
    private GoodsInfo goodsInfo;
    private ActivityDealDetailBinding binding;
    /**
     * A new adapter is created on each setupViews call, so a new intent gets a fresh adapter
     * before showGoodsList fills it.
     */
    private OtherGoodsAdapter otherGoodsAdapter;
    @Bind(R.id.tv_stock_count)
    TextView tvStockCount;
    @Bind(R.id.tv_layout2)
    TextView tvLayout2;
    @Bind(R.id.tv_spec)
    TextView mTvDealSpec;
    @Bind(R.id.tv_buylimt)
    TextView mTvBuyLimit;
    @Bind(R.id.tv_multiple)
    TextView mTvMultiple;
    @Bind(R.id.tv_original_price)
    TextView mTvOriginalPrice;
    @Bind(R.id.scrollView)
    ScrollView mScrollView;
    @Bind(R.id.add_sub_view)
    AddSubtractView mAddSubView;
    @Bind(R.id.lny_other_deal)
    View mLnyOtherDeal;
    @Bind(R.id.gridView)
    NoScrollGridView mGridView;
    @Bind(R.id.tv_other_goods)
    TextView mTvOtherGoods;
    @Bind(R.id.iv_cuxiaoic)
    ImageView ivCuxiaoic;
    @Bind(R.id.tv_cuxiaotxt)
    TextView tvCuxiaotxt;
    @Bind(R.id.ll_tejiacuxiao)
    LinearLayout llTejiacuxiao;

    /**
     * 商品详情
     */
    public static void start(Context context, GoodsInfo goodsInfo) {
        Intent intent = new Intent(context, DealDetailActivity.class);
        // The whole item travels under the "goods_info" key, which loadGoodsFromIntent reads back.
        intent.putExtra("goods_info", goodsInfo);
        // With FLAG_ACTIVITY_SINGLE_TOP, starting this screen while it is already on top delivers
        // the intent to onNewIntent instead of creating a second instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = (ActivityDealDetailBinding) setBindingContentView(R.layout.activity_deal_detail);
        this.goodsPresenter = new GoodsPresenter(this, this);
        // This must run before the presenter call below, which reads goodsInfo.id. It also sets
        // dealType, which the count listener and loadDeals use.
        loadGoodsFromIntent(getIntent());
        this.getTitleBar().setHeaderTitle("商品详情");
        this.setupViews();
        this.goodsPresenter.loadGoodsById(goodsInfo.id);
    }

    private void loadGoodsFromIntent(Intent theIntent) {
        goodsInfo = (GoodsInfo) theIntent.getSerializableExtra("goods_info");
        com.orhanobut.logger.Logger.d("******" + JsonUtils.toJson(goodsInfo));
        // A missing extra becomes an empty GoodsInfo, so the later reads of goodsInfo.id do not
        // hit null.
        if (goodsInfo == null) {
            goodsInfo = new GoodsInfo();
        }
        // showGoods treats a dealType of 0 as unset and then takes the supplier id from the loaded
        // item.
        this.dealType = goodsInfo.supplierId;
    }

    @Override
    protected void onNewIntent(Intent theIntent) {
        super.onNewIntent(theIntent);
        if (theIntent != null) {
            // This is reached when start targets this screen while it is on top. The same views
            // are reused, so scroll back up and rebuild the presenter, adapter and listener before
            // loading the new goods.
            mScrollView.smoothScrollTo(0, 0);
            this.goodsPresenter = new GoodsPresenter(this, this);
            loadGoodsFromIntent(theIntent);
            this.setupViews();
            this.goodsPresenter.loadGoodsById(goodsInfo.id);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, it scrolls back to the top before onChanged runs.
        mScrollView.smoothScrollTo(0, 0);
        this.onChanged();
    }

    public void setupViews() {
        // setupViews runs on create and on every new intent, so this inherited cart refresh and
        // the listener below are redone each time.
        super.refreshBuyCar(false);
        otherGoodsAdapter = new OtherGoodsAdapter(this);
        mGridView.setAdapter(otherGoodsAdapter);
        // The listener reads the dealType field when a count changes, not when the listener is
        // set, so a supplier id filled in later by showGoods is used.
        mAddSubView.setOnNotifyChangeCountListener(new AddSubtractView.OnCountChangeListener() {
            @Override
            public void onCountChanged(int count) {
                ((DealPresenterContract) getPresenter()).reload(dealType);
            }
        });
    }

    @Override
    public void showGoods(GoodsInfo goodsInfo) {
        // Replaces the intent copy, so onViewClicked reads the loaded data. A link's intent holds
        // only the goods id: the supplier then comes from the loaded goods.
        this.goodsInfo = goodsInfo;
        // dealType must be settled before loadGoodsPage below, which queries with it. A nonzero
        // value from the intent is kept even if the loaded item has a different supplier.
        if (dealType == 0) {
            dealType = goodsInfo.supplierId;
        }
        this.goodsPresenter.loadGoodsPage(dealType, goodsInfo.id);
        binding.setGoodsInfo(goodsInfo);
        //限购
        if (goodsInfo.activityData != null && goodsInfo.activityData.hasSpecialOfferRule
                && goodsInfo.activityData.specialLimit > 0) {
            mTvBuyLimit.setVisibility(View.VISIBLE);
            mTvBuyLimit.setText(UiUtils.getString(R.string.buy_limit) + goodsInfo.activityData.specialLimit);
        } else {
            mTvBuyLimit.setVisibility(View.GONE);
        }
        //规格
        if (!TextUtils.isEmpty(goodsInfo.getSpecsIndex().spec.trim())) {
            mTvDealSpec.setVisibility(View.VISIBLE);
            mTvDealSpec.setText(goodsInfo.getSpecsIndex().spec);
        }else {
            mTvDealSpec.setVisibility(View.GONE);
        }
        //倍数
        if (goodsInfo.getSpecsIndex().buyAdd > 1) {
            mTvMultiple.setVisibility(View.VISIBLE);
            mTvMultiple.setText(goodsInfo.getSpecsIndex().buyAdd + "倍");
        }else {
            mTvMultiple.setVisibility(View.GONE);
        }
        // When supportNegstockSale is false, the stock count is shown, and the stock string is
        // parsed as a double. A stock of "0" or below shows tvLayout2 in place of the quantity
        // control, while "3" shows the control. When the flag is true, the control is always shown
        // and the count is hidden.
        if (!goodsInfo.supportNegstockSale) {//负库存销售
            tvStockCount.setVisibility(View.VISIBLE);
            tvStockCount.setText("库存:" + goodsInfo.getSpecsIndex().stock);
            if (Double.valueOf(goodsInfo.getSpecsIndex().stock) <= 0) {
                tvLayout2.setVisibility(View.VISIBLE);
                mAddSubView.setVisibility(View.GONE);
            } else {
                tvLayout2.setVisibility(View.GONE);
                mAddSubView.setVisibility(View.VISIBLE);
            }
        }else {
            tvStockCount.setVisibility(View.GONE);
            tvLayout2.setVisibility(View.GONE);
            mAddSubView.setVisibility(View.VISIBLE);
        }
        // TextUtils.isEmpty covers both a null and an empty intro.
        if (TextUtils.isEmpty(goodsInfo.intro)) {
            binding.descLayout.setVisibility(View.GONE);
        } else {
            binding.descLayout.setVisibility(View.VISIBLE);
        }
        // The cart count and the selection flag are keyed by supplier and spec id. Both are copied
        // into the table before setDealTable, so the control starts from the locally stored cart
        // state.
        int curNum = DealOperator.getInstance(this).queryCountById(goodsInfo.supplierId, goodsInfo.getSpecsIndex().id);
        boolean isSelect = DealOperator.getInstance(this).queryIsSelectById(goodsInfo.supplierId, goodsInfo.getSpecsIndex().id);
        com.orhanobut.logger.Logger.d("******mGoodInfo:" + JsonUtils.toJson(goodsInfo));
        DealTable table = goodsInfo.getDealTable();
        table.setIsSelect(isSelect);
        table.setDealCount(curNum);
        com.orhanobut.logger.Logger.d("******table:" + JsonUtils.toJson(table));
        mAddSubView.setDealTable(table);
        // The starting count, the minimum purchase and the unit come from the selected spec, the
        // same spec whose id keyed the two queries above.
        mAddSubView.initCount(curNum, goodsInfo.getSpecsIndex().buyMin, goodsInfo.getSpecsIndex().unit);
        mAddSubView.setMultiple(goodsInfo.getSpecsIndex().buyAdd);//设置倍数
        ((DealPresenterContract) getPresenter()).loadDeals(dealType, goodsInfo.startPrice);
        /*
        显示商品促销优惠信息
         */
        if (goodsInfo.activityData != null) {
            // When both rule flags are true, the special-offer icon is shown. giftStr is shown for
            // either rule.
            if (goodsInfo.activityData.hasFullGiftRule||goodsInfo.activityData.hasSpecialOfferRule) {
                llTejiacuxiao.setVisibility(View.VISIBLE);
                if (goodsInfo.activityData.hasSpecialOfferRule) {
                    ivCuxiaoic.setImageResource(R.mipmap.ic_tjbj);
                } else {
                    ivCuxiaoic.setImageResource(R.mipmap.ic_mzbj);
                }
                tvCuxiaotxt.setText(goodsInfo.activityData.giftStr);
            } else {
                llTejiacuxiao.setVisibility(View.GONE);
            }
        } else {
            llTejiacuxiao.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGoodsList(List<GoodsInfo> goodsInfos) {
        // The related-goods section becomes visible on any reply, even an empty one. Example: ten
        // items show the first six, six or fewer show all, and an empty list hides the grid and
        // shows mTvOtherGoods instead.
        mLnyOtherDeal.setVisibility(View.VISIBLE);
        if (goodsInfos.size() > 0) {
            mGridView.setVisibility(View.VISIBLE);
            mTvOtherGoods.setVisibility(View.GONE);
            int maxNum = 6;
            if (goodsInfos.size() <= maxNum) {
                otherGoodsAdapter.setGoods(goodsInfos);
            } else {
                otherGoodsAdapter.setGoods(goodsInfos.subList(0, maxNum));
            }
        } else {
            mGridView.setVisibility(View.GONE);
            mTvOtherGoods.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.ll_tejiacuxiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_tejiacuxiao:
                // Type 1 is sent for a special-offer rule and type 2 otherwise, matching the icon
                // choice in showGoods. showGoods shows this panel only when activityData is set
                // and one of its rule flags is true.
                if(goodsInfo.activityData.hasSpecialOfferRule){
                    ProviderHomeActivity.startProviderHomeWithType(this, goodsInfo.supplierId, 1);
                }else{
                    ProviderHomeActivity.startProviderHomeWithType(this, goodsInfo.supplierId, 2);
                }
                break;
        }
    }
}
