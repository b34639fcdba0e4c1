/*
 * Runs the purchase-by-category screen. Goods are paged in a list from searchHotGoods, filtered by
 * the categoryId, buyedOnly, sortOrder and selectedBrandNames fields. The category tree on the
 * left, the sort tabs and the filter drawer only change those fields. Most of them then call
 * refreshWithLoading, and createObservable reads the fields at request time for each page.
 * onCreate builds the adapters before starting the category and brand requests, because both
 * success handlers use those adapters.
 */
package com.ralvovex.posboss.stock.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.utils.ScreenUtils;
import com.ralvovex.posboss.common.utils.SpanUtils;
import com.ralvovex.posboss.common.view.FilterTabView;
import com.ralvovex.posboss.common.view.SearchView;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.adapter.decoration.SpaceItemDecoration;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.deal.view.ScanActivity;
import com.ralvovex.posboss.stock.api.StockApi;
import com.ralvovex.posboss.stock.model.BrandBean;
import com.ralvovex.posboss.stock.model.HotGoods;
import com.ralvovex.posboss.stock.view.adapter.BrandAdapter;
import com.ralvovex.posboss.stock.view.adapter.CategoryExpandAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 分类购买
 */
public class ClassificationPurchaseActivity extends BaseListActivity {
	/**
	 * onActivityResult only acts on results with this request code. It reads the "id" extra as a
	 * search keyword.
	 */
	private static final int REQTEST_CODE_SCAN_OK = 70;
	@Bind(R.id.search_layout)      SearchView         searchLayout;
	@Bind(R.id.elv)                ExpandableListView mLeftListView;
	@Bind(R.id.filterTabView)      FilterTabView      mFilterTabView;
	@Bind(R.id.drawer_layout)      DrawerLayout       mDrawerLayout;
	@Bind(R.id.right_recycle_view) RecyclerView       mRightRecycleView;
	@Bind(R.id.bt_buyed)           Button             mBtBuyed;

	private CategoryExpandAdapter leftAdapter;
	private BrandAdapter          goodsAdapter;
	/**
	 * Set only when the tree request returns a non-empty list. The left list's expand and click
	 * listeners index into it by group position.
	 */
	private List<DealCategoryInfo> categories;
	/**
	 * Stays null until the tree loads or a category is picked. It goes into the goods request
	 * unchanged.
	 */
	private Integer                categoryId; // 用于请求参数
	/**
	 * Starts empty, so the drawer's reset and confirm loops do nothing until the brands request
	 * succeeds.
	 */
	private List<BrandBean>        brands = new ArrayList<>();     // 品牌集合
	/**
	 * Toggled by the bt_buyed button and cleared by the drawer's reset button.
	 */
	private boolean    buyedOnly;             // 是否只显示买过的选项
	/**
	 * A sort key such as "sale_stock". A leading '-' gives the other direction when a tab is
	 * deselected.
	 */
	private String     sortOrder;
	/**
	 * Rebuilt only when the drawer's confirm button is pressed. Ticking brands in the grid has no
	 * effect on the query until then.
	 */
	private List<String> selectedBrandNames;

	/**
	 * Order matters here. setupLeftList and initRightList create the adapters that the
	 * loadCategories and loadBrands success handlers fill.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseAndContentView(R.layout.activity_classification_purchase, R.layout.base_refresh_list);
		getTitleBar().setHeaderTitle("分类购买");

		selectedBrandNames = new ArrayList<>();
		setupLeftList();
		initRightList();
		setupFilterTabs();
		loadCategories();
		loadBrands();
	}

	private void initRightList() {
		// Brands appear three per row in the drawer grid.
		GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
		mRightRecycleView.setLayoutManager(manager);

		// The 8 dp gap is converted to pixels for the current screen.
		SpaceItemDecoration decoration = new SpaceItemDecoration(ScreenUtils.dpToPx(getContext(), 8.0F));
		mRightRecycleView.addItemDecoration(decoration);
		goodsAdapter = new BrandAdapter(getContext());
		mRightRecycleView.setAdapter(goodsAdapter);
	}

	/**
	 * 菜单初始化
	 */
	private void setupFilterTabs() {
		//销量
		mFilterTabView.setTab1Data("销量",
				ContextCompat.getDrawable(getContext(), R.mipmap.ic_unselected),
				ContextCompat.getDrawable(getContext(), R.mipmap.ic_select_up),
				ContextCompat.getDrawable(getContext(), R.mipmap.ic_select_down));
		//价格
		mFilterTabView.setTab2Data("价格",
				ContextCompat.getDrawable(getContext(), R.mipmap.ic_unselected),
				ContextCompat.getDrawable(getContext(), R.mipmap.ic_select_up),
				ContextCompat.getDrawable(getContext(), R.mipmap.ic_select_down));
		//筛选
		mFilterTabView.setTab3Data("筛选",
				ContextCompat.getDrawable(getContext(), R.mipmap.ic_filter),
				ContextCompat.getDrawable(getContext(), R.mipmap.ic_filter),
				ContextCompat.getDrawable(getContext(), R.mipmap.ic_filter));
		mFilterTabView.setTab3Alone(true);
		//设置监听器
		mFilterTabView.setOnTab1SelectListener(new FilterTabView.TabSelectListener() {
			// Selecting tab 1 sorts by "sale_stock". Deselecting it sends "-sale_stock". Both
			// reload the goods.
			@Override
			public void onSelected() {
				sortOrder = "sale_stock";
				refreshWithLoading();
			}

			@Override
			public void onDeselected() {
				sortOrder = "-sale_stock";
				refreshWithLoading();
			}
		});
		mFilterTabView.setOnTab2SelectListener(new FilterTabView.TabSelectListener() {
			@Override
			public void onSelected() {
				sortOrder = "sale_price";
				refreshWithLoading();
			}

			@Override
			public void onDeselected() {
				sortOrder = "-sale_price";
				refreshWithLoading();
			}
		});
		// Tab 3 opens the right drawer whether it is selected or deselected. Only selection turns
		// it blue, and the drawer's reset button turns it back to cl_88.
		mFilterTabView.setOnTab3SelectListener(new FilterTabView.TabSelectListener() {
			@Override
			public void onSelected() {
				mDrawerLayout.openDrawer(Gravity.RIGHT);
				mFilterTabView.setTab3Color(R.color.cl_blue);
			}

			@Override
			public void onDeselected() {
				mDrawerLayout.openDrawer(Gravity.RIGHT);
			}
		});
	}

	/**
	 * 分类名称初始化
	 */
	private void setupLeftList() {
		// Set before any request, so the first page load already has a sort key.
		sortOrder = "sale_stock";
		// The scan icon opens ScanActivity. Tapping the search bar opens SearchDealActivity with
		// -1 as its argument.
		searchLayout.setOnScanClickListener(() -> ScanActivity.start(this));
		searchLayout.setOnStartActivityListener(() -> {
			SearchDealActivity.startForSupplier(getContext(), -1);
		});

		leftAdapter = new CategoryExpandAdapter();
		mLeftListView.setAdapter(leftAdapter);

		mLeftListView.setGroupIndicator(null);
		// The expand listener is attached after this call, so this first expansion does not read
		// categories before they exist.
		mLeftListView.expandGroup(0);
		// Keeps only one group open by collapsing every other group. It then chooses the category
		// to query: the group itself if it has no children, otherwise its first child. For
		// example, expanding group 2 whose children are [a, b] sets categoryId to a.id.
		mLeftListView.setOnGroupExpandListener(groupPosition -> {
			int groupCount = mLeftListView.getExpandableListAdapter().getGroupCount();
			for (int i = 0; i < groupCount; i++) {
				if (groupPosition != i) {
					mLeftListView.collapseGroup(i);
				}
			}
			// The group position is passed to setSelectedChild.
			leftAdapter.setSelectedChild(groupPosition);
			DealCategoryInfo category = categories.get(groupPosition);
			if (category.children.size() == 0) {
				categoryId = category.id;
				refreshWithLoading(); // 展开分组刷新
			} else {
				categoryId = category.getChildren().get(0).id;
				refreshWithLoading(); // 展开分组刷新
			}
		});

		// Passes the child position to setSelectedParent and queries that child category.
		// Returning false leaves the click unconsumed for the list's default handling.
		mLeftListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
			leftAdapter.setSelectedParent(childPosition);
			DealCategoryInfo child = categories.get(groupPosition).getChildren().get(childPosition);
			categoryId = child.id;
			refreshWithLoading(); // 点击分类刷新
			return false;
		});
	}

	/**
	 * Requests only page 1 of brands. On success it replaces brands with that page and adds them
	 * to the drawer grid. The reset and confirm buttons read isChecked from that list.
	 */
	public void loadBrands() {
		setObservable(createService(StockApi.class).getBrands(1), new ResultSubscriber<BaseResult<BasePage<BrandBean>>>(getStatusView()) {
			@Override
			public void handleSuccess(BaseResult<BasePage<BrandBean>> data) {
				super.handleSuccess(data);
				brands = data.data.data;
				goodsAdapter.addAll(brands);
			}
		});
	}

	/**
	 * 接口
	 * 获取进货分类（树形结构）
	 */
	private void loadCategories() {

		// On a non-empty tree, stores it and picks the starting category from the first entry.
		// That is its first child if it has children, otherwise the entry itself. It then reloads
		// the goods and gives the tree to the left adapter. An empty tree changes nothing and
		// starts no goods request.
		setObservable(
				createService(DealService.class)
						.getPurchaseCategoryTree(),
				new ResultSubscriber<BaseResult<List<DealCategoryInfo>>>(getStatusView(), 1) {
					@Override
					public void handleSuccess(BaseResult<List<DealCategoryInfo>> data) {
						super.handleSuccess(data);
						if (null != data && data.data.size() > 0) {
							categories = data.data;
							DealCategoryInfo categoryInfo = categories.get(0);
							if (categories.size() > 0 && categoryInfo != null) {
								// Example: a first entry with children [x, y] starts on x.id. A
								// first entry with no children starts on its own id.
								if (categoryInfo.children != null && categoryInfo.children.size() != 0) {
									categoryId = categoryInfo.children.get(0).id;
								} else {
									categoryId = categoryInfo.id;
								}
								refreshWithLoading();
							}
							leftAdapter.setCategories(categories);
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQTEST_CODE_SCAN_OK:
				if (resultCode == RESULT_OK && null != data) {
					String keyword = data.getStringExtra("id");
					HotGoodSearchResultActivity.startByKeyword(this, keyword);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Builds the goods list adapter. Each row shows a thumbnail, name, spec and starting price.
	 * Tapping a row opens GoodsDetailsStockActivity for that HotGoods.
	 */
	@Override
	public BaseRecyclerAdapter createAdapter() {
		BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<HotGoods>(this, true) {

			@Override
			public void onBindNormalHolder(ViewHolder viewHolder, HotGoods good, int position) {
				bindGoods(viewHolder, good, position);
			}

			public void bindGoods(ViewHolder holder, HotGoods good, final int position) {
				ImageView iconView = (ImageView) holder.getView(R.id.iv_icon);
				ImageView tagView = (ImageView) holder.getView(R.id.iv_recommended);
				TextView preferentialPrice = (TextView) holder.getView(R.id.tv_left_2);
				// The recommended tag is hidden on every row of this list.
				tagView.setVisibility(View.GONE);

				ImageLoader.loadThumbnail(ClassificationPurchaseActivity.this, good.image, iconView);
				holder.setText(R.id.tv_title, good.name);
				holder.setText(R.id.tv_left_1, good.spec);
				// The price is shown in red and the suffix in grey. For example, salePriceMin 12.5
				// is shown as "¥12.5 起".
				preferentialPrice.setText(new SpanUtils()
						.append("¥" + good.salePriceMin)
						.setForegroundColor(getResources().getColor(R.color.cl_red))
						.append(" 起")
						.setForegroundColor(getResources().getColor(R.color.cl_99))
						.create());
			}

			@Override
			public int getNormalLayout(int position) {
				return R.layout.item_good_list;
			}
		};

		adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener<HotGoods>) (view, position, good) -> GoodsDetailsStockActivity.startFromHotGoods(this, good));
		return adapter;
	}

	/**
	 * Reads the filter fields when called, so every later page uses the latest category, sort,
	 * bought-only flag and brand names. The keyword argument is always null here.
	 */
	@Override
	public Observable<BaseResult<BasePage<HotGoods>>> createObservable(int page) {
		return RetrofitClient.getInstance()
				.create(DealService.class)
				.searchHotGoods(null, categoryId, buyedOnly, sortOrder, selectedBrandNames, page);
	}


	@OnClick({R.id.bt_buyed, R.id.btn_button_left, R.id.btn_button_right})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			// Toggles the look of bt_buyed and the buyedOnly flag but does not reload. The change
			// applies on the next refresh, such as the drawer's confirm.
			case R.id.bt_buyed:
				mBtBuyed.setSelected(!mBtBuyed.isSelected());
				if (mBtBuyed.isSelected()) {
					mBtBuyed.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_ff));
					mBtBuyed.setBackgroundResource(R.drawable.shape_filter_background_checked);
					buyedOnly = true;
				} else {
					mBtBuyed.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_00));
					mBtBuyed.setBackgroundResource(R.drawable.shape_filter_background_unchecked);
					buyedOnly = false;
				}
				break;
			// Resets every drawer filter without reloading. It unticks all brands, empties the
			// brand names, clears bought-only, restores the button look and greys tab 3. The
			// drawer stays open.
			case R.id.btn_button_left:
				for (BrandBean brand : brands) {
					brand.isChecked = false;
				}

				goodsAdapter.notifyDataSetChanged();
				selectedBrandNames.clear();
				buyedOnly = false;
				mBtBuyed.setSelected(false);
				mBtBuyed.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_00));
				mBtBuyed.setBackgroundResource(R.drawable.shape_filter_background_unchecked);
				mFilterTabView.setTab3Color(R.color.cl_88);
				break;
			// Collects the names of ticked brands, reloads, then closes the drawer. For example,
			// if brand A is ticked and B is not, the query gets ["A"].
			case R.id.btn_button_right:
				selectedBrandNames.clear();
				for (BrandBean brand : brands) {
					if (brand.isChecked) {
						selectedBrandNames.add(brand.name);
					}
				}
				refreshWithLoading();
				mDrawerLayout.closeDrawers();
				break;
		}
	}
}
