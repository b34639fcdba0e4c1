/*
 * Lists the current store's partners page by page, filtered by tab level and by search keyword,
 * and opens a partner's detail on tap. The base list activity asks createObservable for each page.
 * That request sends the store number, the fixed partner type, the keyword and the level, all held
 * in fields. The tabs, the search button and the clear button change those fields and then trigger
 * a reload. Each row shows the store logo, the owner and the store name, plus one or neither of
 * two authentication labels.
 */
package com.ralvovex.posboss.setting.contacts;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.activity.EmptyStatus;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.ScreenUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.ClearEditText;
import com.ralvovex.posboss.common.view.TabSelectView;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.adapter.decoration.SpaceItemDecoration;
import com.ralvovex.posboss.setting.contacts.model.MyPartnerBean;
import com.ralvovex.posboss.setting.contacts.service.PartnerService;
import com.ralvovex.posboss.user.UserSession;

import rx.Observable;

/**
 * 我的合伙人
 */
public class MyPartnerActivity extends BaseListActivity<BasePage<MyPartnerBean>> {
  /**
   * Tab index maps to level as index minus 1, so the first tab sends -1, the second 0 and the
   * third 1.
   */
  private static final String[] TAB_TITLES = new String[] { "全部", "一级", "二级" };
  private int level = -1;
  /**
   * Never reassigned in this class, so every request asks for partner type 1.
   */
  private int partnerType = 1;
  /**
   * Null until a search is made, and reset to null by the clear button. It is sent as is with each
   * page request.
   */
  private String keyword;
  private ClearEditText searchEdit;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setBaseView(R.layout.activity_my_partner);
    setEmptyType(EmptyStatus.EmptyType.NO_DATA);
    // Row spacing is 4 dp, converted to pixels for the device.
    recyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dpToPx(getContext(), 4.0F)));
    initSearchBar();
    refreshInit();
  }

  private void initSearchBar() {
    TabSelectView tabSelectView = (TabSelectView) findViewById(R.id.tab_select_view);
    tabSelectView.set(TAB_TITLES);
    tabSelectView.setOnSelectListener(index -> {
      level = index - 1;
      refreshWithLoading();
    });

    View searchView = LayoutInflater.from(this).inflate(R.layout.view_order_search, null);
    searchEdit = (ClearEditText) searchView.findViewById(R.id.edt_keyword);
    searchEdit.setHint("请输入店铺名称/联系人/手机号");

    getTitleBar().setRightTextColor(ContextCompat.getColor(MyPartnerActivity.this, R.color.cl_33));
    getTitleBar().setCustomContent(searchView);
    getTitleBar().setRightButton("搜索", v -> {
      // The text is stored before the empty check. An empty search therefore still replaces the
      // kept keyword, even though no reload runs and a toast is shown instead.
      keyword = searchEdit.getText().toString();
      if (TextUtils.isEmpty(keyword)) {
        ToastUtils.showShort("请输入搜索的内容");
      } else {
        // A search with text always starts from the first tab, with level back to -1.
        level = -1;
        tabSelectView.setCurrSelected(0);
        refreshWithLoading();
      }
    });

    // Clearing the box drops the keyword, returns to the first tab and reloads without a keyword
    // filter.
    searchEdit.setOnClickClearListener(() -> {
      level = -1;
      keyword = null;
      tabSelectView.setCurrSelected(0);
      refreshWithLoading();
    });
  }

  @Override public BaseRecyclerAdapter createAdapter() {
    return new BaseRecyclerAdapter<MyPartnerBean>(this, true) {
      @Override public void onBindNormalHolder(ViewHolder holder, MyPartnerBean obj, int position) {
        bindItem(holder, obj, position);
      }

      @Override public int getNormalLayout(int viewType) {
        return R.layout.item_my_partner;
      }

      public void bindItem(ViewHolder holder, MyPartnerBean bean, int position) {
        holder.setImage(R.id.iv_icon, bean.storeLogo);
        holder.setText(R.id.tv_name, bean.storekeeper);
        holder.setText(R.id.tv_store_name, bean.storeName);

        // authorityType 0 shows the not-authenticated label, and any other value shows the
        // authenticated one. A storeCategory other than 1 then hides both, so a row with
        // authorityType 2 and storeCategory 3 shows neither.
        if (bean.authorityType == 0) {
          holder.setVisibility(R.id.tv_authenticate, View.GONE);
          holder.setVisibility(R.id.tv_not_authenticate, View.VISIBLE);
        } else {
          holder.setVisibility(R.id.tv_authenticate, View.VISIBLE);
          holder.setVisibility(R.id.tv_not_authenticate, View.GONE);
        }

        if (bean.storeCategory != 1) {
          holder.setVisibility(R.id.tv_authenticate, View.GONE);
          holder.setVisibility(R.id.tv_not_authenticate, View.GONE);
        }
      }
    }.setOnItemClickListener((view, viewType, data) -> MyPartnerDetailActivity.launch(getContext(), data.storeId));
  }

  /**
   * The store number is parsed as a long, so a non-numeric value throws NumberFormatException
   * here.
   */
  @Override public Observable<BaseResult<BasePage<MyPartnerBean>>> createObservable(int page) {
    return RetrofitClient.getInstance()
        .create(PartnerService.class)
        .getPartnerList(Long.parseLong(UserSession.getInstance().getStoreNo()),
            partnerType, keyword, level, page);
  }
}
