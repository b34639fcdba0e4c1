/*
 * Shows a paged list of nearby suppliers with two sort tabs and a side drawer of filters. The base
 * list class calls createObservable(page) to fetch each page, and each call sends the current
 * certificationState, supperState and sortField. Tabs 1 and 2 set sortField to an ascending or
 * descending key and reload at once. Tab 3 opens the right-hand drawer. Inside the drawer, radio
 * clicks only change the two state fields; nothing is fetched until the confirm button closes the
 * drawer and reloads. The reset button clears both fields and the radio checks but does not
 * reload.
 */
package com.ralvovex.posboss.stock.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.ScreenUtils;
import com.ralvovex.posboss.common.view.FilterTabView;
import com.ralvovex.posboss.common.view.StatusLayout;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.adapter.decoration.SpaceItemDecoration;
import com.ralvovex.posboss.stock.api.StockApi;
import com.ralvovex.posboss.stock.model.ProviderInfo;
import com.ralvovex.posboss.stock.view.adapter.ProviderAdapter;
import com.tencent.stat.StatService;

import rx.Observable;

public class ProviderListActivity extends BaseListActivity<BasePage<ProviderInfo>> {

  @Bind(R.id.filterTabView) FilterTabView mFilterTabView;
  @Bind(R.id.drawer_layout) DrawerLayout mDrawerLayout;
  @Bind(R.id.rb_all_certification) RadioButton mRbAllCertification;
  @Bind(R.id.rb_certificationed) RadioButton mRbCertificationed;
  @Bind(R.id.rb_no_certification) RadioButton mRbNoCertification;
  @Bind(R.id.ll_certification) RadioGroup mLlCertification;
  @Bind(R.id.rb_all_supper) RadioButton mRbAllSupper;
  @Bind(R.id.rb_buyed_supper) RadioButton mRbBuyedSupper;
  @Bind(R.id.rb_no_buy_supper) RadioButton mRbNoBuySupper;
  @Bind(R.id.ll_supper) RadioGroup mLlSupper;
  @Bind(R.id.btn_button_left) Button mBtnButtonLeft;
  @Bind(R.id.btn_button_right) Button mBtnButtonRight;
  @Bind(R.id.sl_base) StatusLayout mSlBase;

  /**
   * -1 means no certification filter, 1 and 0 are set by the radio buttons, and the value is sent
   * unchanged as the first argument of getNearSuppliers.
   */
  private int certificationState = -1;
  /**
   * This is null until a sort tab is touched, so the first load sends no sort key. A leading "-"
   * marks descending order, for example "-supplier_delivery_time".
   */
  private String sortField;
  /**
   * Same encoding as certificationState: -1 means no filter, and 1 or 0 come from the purchase
   * radio buttons.
   */
  private int supperState = -1;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This must run before the init calls below, which use recyclerView, the title bar and
    // mFilterTabView.
    setBaseAndContentView(R.layout.activity_provider_list, R.layout.base_refresh_list);
    initTitleBar();
    initFilterTabs();
    // This is the first load. Each later load comes from a sort tab or the confirm button.
    refreshWithLoading();
  }

  //0.标题栏设置
  private void initTitleBar() {
    // Besides the title bar icon, this method gives list rows 4dp spacing, with no spacing added
    // at the list edges.
    SpaceItemDecoration decor = new SpaceItemDecoration(ScreenUtils.dpToPx(getContext(),4.0F));
    decor.setEdgeSpacing(false);
    recyclerView.addItemDecoration(decor);
    getTitleBar().setRightIcon(R.mipmap.icon_search,v->{
      start(getContext(),SupplierSearchActivity.class);
    });
  }

  //0.筛选tab的初始化
  private void initFilterTabs() {
    mFilterTabView.setTab1Data("起送费",ContextCompat.getDrawable(getContext(),R.mipmap.ic_unselected),ContextCompat.getDrawable(getContext(),R.mipmap.ic_select_up),
        ContextCompat.getDrawable(getContext(),R.mipmap.ic_select_down));

    mFilterTabView.setTab2Data("速度",ContextCompat.getDrawable(getContext(),R.mipmap.ic_unselected),ContextCompat.getDrawable(getContext(),R.mipmap.ic_select_up),ContextCompat.getDrawable(getContext(),R.mipmap.ic_select_down));
    mFilterTabView.setTab3Data("筛选",ContextCompat.getDrawable(getContext(),R.mipmap.ic_filter),ContextCompat.getDrawable(getContext(),R.mipmap.ic_filter),ContextCompat.getDrawable(getContext(),R.mipmap.ic_filter));
    mFilterTabView.setTab3Alone(true);
    // Select sorts by start price ascending and deselect sorts descending. Tab 2 writes the same
    // field, so only the most recently touched tab's order is in effect.
    mFilterTabView.setOnTab1SelectListener(new FilterTabView.TabSelectListener() {
      @Override public void onSelected() {
        sortField = "supplier_start_price";
        refreshWithLoading();
      }

      @Override public void onDeselected() {
        sortField = "-supplier_start_price";
        refreshWithLoading();
      }
    });

    mFilterTabView.setOnTab2SelectListener(new FilterTabView.TabSelectListener() {
      @Override public void onSelected() {
        sortField = "supplier_delivery_time";
        refreshWithLoading();
      }

      @Override public void onDeselected() {
        sortField = "-supplier_delivery_time";
        refreshWithLoading();
      }
    });

    // Both callbacks open the drawer, so every tap on tab 3 shows the filters. Only selecting
    // turns it blue; the reset button sets it back to cl_88.
    mFilterTabView.setOnTab3SelectListener(new FilterTabView.TabSelectListener() {
      @Override public void onSelected() {
        mDrawerLayout.openDrawer(Gravity.RIGHT);
        mFilterTabView.setTab3Color(R.color.cl_blue);
      }

      @Override public void onDeselected() {
        mDrawerLayout.openDrawer(Gravity.RIGHT);
      }
    });
  }

  /**
   * An item click records a custom statistics event before opening the supplier's home page by its
   * supplierId.
   */
  @Override public BaseRecyclerAdapter createAdapter() {
    return new ProviderAdapter(getContext(),true)
        .setOnItemClickListener((view, position, item) -> {
          StatService.trackCustomEvent(getContext(),"SupplierHome","click");
          ProviderHomeActivity.startProviderHome(getContext(),item.supplierId);
        });
  }

  /**
   * For example, after choosing the certified radio, pressing confirm and selecting tab 1, page n
   * is requested as getNearSuppliers(1, -1, "supplier_start_price", null, n).
   */
  @Override public Observable<BaseResult<BasePage<ProviderInfo>>> createObservable(int page) {
    return RetrofitClient.getInstance()
        .create(StockApi.class)
        .getNearSuppliers(certificationState, supperState,sortField, null, page);
  }

  @OnClick({
      R.id.btn_button_left, R.id.btn_button_right, R.id.rb_all_certification,
      R.id.rb_certificationed, R.id.rb_no_certification, R.id.ll_certification, R.id.rb_all_supper,
      R.id.rb_buyed_supper, R.id.rb_no_buy_supper, R.id.ll_supper
  }) public void onViewClicked(View view) {
    switch (view.getId()) {
      // This leaves the drawer open and the list unchanged. The cleared fields take effect on the
      // next confirm. clearCheck leaves no radio checked, which matches the -1 values.
      case R.id.btn_button_left://重置条件
        supperState = -1;
        certificationState = -1;
        mFilterTabView.setTab3Color(R.color.cl_88);
        mLlCertification.clearCheck();
        mLlSupper.clearCheck();
        break;
      // This is the only place in the drawer that reloads, so radio choices made before it are
      // applied together.
      case R.id.btn_button_right://确定
        mDrawerLayout.closeDrawers();
        refreshWithLoading();
        break;
      // The radio cases only record the choice; the list keeps its current results until confirm.
      case R.id.rb_all_certification:
        certificationState = -1;
        break;
      case R.id.rb_certificationed:
        certificationState = 1;
        break;
      case R.id.rb_no_certification:
        certificationState = 0;
        break;
      case R.id.rb_all_supper:
        supperState = -1;
        break;
      case R.id.rb_buyed_supper:
        supperState = 1;
        break;
      case R.id.rb_no_buy_supper:
        supperState = 0;
        break;
      // The two radio group ids, ll_certification and ll_supper, arrive here and are ignored.
      default:
        break;
    }

  }
}
