/*
 * Shows a paged list of deals filtered by category and by a filter value taken from a tab
 * position. The user session picks one of two modes: a flat tab strip (BaseCategoryView) or a
 * two-level parent/child view (BaseSuperCategoryView). Only the active view is shown and given
 * this fragment as its ListInterface; createObservable(page) then queries DealService.searchDeals
 * with the current categoryId and filterType. Category clicks and setCategories update categoryId
 * before calling reload, so the reload fetches the new category. Bus events refresh the list or
 * remove or reload the last clicked deal, and onDestroyView resets the remembered selection and
 * cancels requests and the bus subscription.
 */
package com.ralvovex.posboss.deal.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.base.BaseFragment2;
import com.ralvovex.posboss.common.base.ListInterface;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.RxBus;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.categortyView.BaseCategoryView;
import com.ralvovex.posboss.common.view.categortyView.BaseSuperCategoryView;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.ralvovex.posboss.deal.view.DealSearchActivity;
import com.ralvovex.posboss.deal.view.GoodDetailsCateringActivity;
import com.ralvovex.posboss.deal.view.GoodDetailsStoreActicity;
import com.ralvovex.posboss.deal.view.GoodDetailsSupplierActicity;
import com.ralvovex.posboss.deal.view.adapter.DealListItemAdapter;
import com.ralvovex.posboss.home.RxBusMsg;
import com.ralvovex.posboss.user.UserSession;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class GoodsCategoryFragment extends BaseFragment2 implements ListInterface {

    @Bind(R.id.search)
    ImageView search;

    @Bind(R.id.category_view)
    BaseCategoryView categoryView;

    @Bind(R.id.category_super_view)
    BaseSuperCategoryView categorySuperView;

    /**
     * Filter sent to searchDeals; -1 means no filter and is sent as null, while 0 and 1 come from
     * tab positions 1 and 2.
     */
    private int filterType = -1;
    /**
     * Last clicked deal and its row, set on every item click; bus delete and modify events and
     * reloadSelectedDeal act on these.
     */
    private DealInfo selectedDeal;
    private int selectedPosition;
    private DealListItemAdapter adapter;
    private Subscription rxSubscription;
    /**
     * Index of the tab last chosen in flat mode, kept across refreshes and reset to 0 in
     * onDestroyView.
     */
    private int tabIndex = 0;

    /**
     * Category id passed to searchDeals; each path that changes it calls reload afterwards.
     */
    private int categoryId;
    private List<DealCategoryInfo> categories;
    /**
     * Remembered parent and child in two-level mode; null means the first entry is used on the
     * next setCategories.
     */
    private DealCategoryInfo superCategory;
    private DealCategoryInfo subCategory;

    private OnDealItemClickListener itemClickListener;

    /**
     * Position maps to filterType: 0 gives -1, 1 gives 0, 2 gives 1, and anything else, such as 5,
     * gives -1. With a null list only filterType changes and no reload happens. Needs the views to
     * be bound, so it must be called after onCreateView.
     */
    public void setCategories(int position, List<DealCategoryInfo> categories) {
        switch (position) {
            case 0:
                filterType = -1;
                break;
            case 1:
                filterType = 0;
                break;
            case 2:
                filterType = 1;
                break;
            default:
                filterType = -1;
        }

        if (categories != null) {
            // Flat tab mode.
            if (!UserSession.getInstance().isCategoryOne()) {
                categoryView.setCategories(categories);
                // tabIndex keeps the tab chosen before a refresh. A list with no more than
                // tabIndex entries falls back to the first tab.
                if (tabIndex >= categories.size()) {
                    tabIndex = 0;
                }
                // An empty list keeps the previous categoryId, but the view is still reloaded.
                if (!categories.isEmpty()) {
                    categoryId = categories.get(tabIndex).id;
                }
                categoryView.reload();
            } else {
                // Two-level mode; when no parent is remembered the first entry is taken, so the
                // list is expected to be non-empty here.
                this.categories = categories;
                categorySuperView.setCategories(categories);
                if (superCategory == null) {
                    superCategory = categories.get(0);
                }
                List<DealCategoryInfo> children = superCategory.getChildren();
                // A parent with children queries by the remembered or first child; a parent with
                // none, for example, queries by its own id.
                if (children != null && children.size() > 0) {
                    if (subCategory == null) {
                        subCategory = children.get(0);
                    }
                    categoryId = subCategory.id;
                } else {
                    categoryId = superCategory.id;
                }
                categorySuperView.reload();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is set before the base onCreateView call that builds the view being bound.
        setLayoutId(R.layout.fragment_above_shelves);
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        // Exactly one of the two category views is visible, matching the mode checks in
        // initListeners and setCategories.
        categorySuperView.setVisibility(UserSession.getInstance().isCategoryOne() ? View.VISIBLE : View.GONE);
        categoryView.setVisibility(!UserSession.getInstance().isCategoryOne() ? View.VISIBLE : View.GONE);
        initListeners();
        subscribeToBus();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the remembered tab and categories makes a recreated view start from the first
        // tab or first category.
        tabIndex = 0;
        superCategory = null;
        subCategory = null;
        if (categoryView != null) {
            categoryView.cancelRequest();
        }

        if (rxSubscription != null) {
            rxSubscription.unsubscribe();
        }

        if (categorySuperView != null) {
            categorySuperView.cancelRequest();
        }
        // Unbinding comes last because the cancel calls above still need the bound views.
        ButterKnife.unbind(this);
    }


    /**
     * Only the view for the current mode receives the list source and a click listener; the search
     * icon is wired in both modes.
     */
    private void initListeners() {
        if (UserSession.getInstance().isCategoryOne()) {
            categorySuperView.setListInterface(this);
            categorySuperView.setOnLeftViewClickListener(new BaseSuperCategoryView.OnLeftViewClickListener() {
                @Override
                public void onLeftClick(View view, DealCategoryInfo category) {
                    // Picking a parent keeps the previous subCategory and queries by the parent's
                    // id.
                    superCategory = category;
                    categoryId = category.id;
                    categorySuperView.reload();
                }

                @Override
                public void onChildClick(View view, DealCategoryInfo parent, DealCategoryInfo category) {
                    // A child click records both levels so a later setCategories restores this
                    // child.
                    superCategory = parent;
                    subCategory = category;
                    categoryId = category.id;
                    categorySuperView.reload();
                }
            });

        } else {
            categoryView.setListInterface(this);
            categoryView.setOnSwitchTabClickListener(new BaseCategoryView.OnSwitchTabClickListener() {
                @Override
                public void onSwitchTab(View view, int index, DealCategoryInfo category) {
                    tabIndex = index;
                    categoryId = category.id;
                    categoryView.reload();
                }
            });
        }

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(getActivity(), DealSearchActivity.class);
            }
        });
    }

    /**
     * The subscription is kept so that onDestroyView can end it.
     */
    private void subscribeToBus() {
        rxSubscription = RxBus.getInstance().observeType(RxBusMsg.DealListActivityEvent.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object event) {
                        handleEvent((RxBusMsg.DealListActivityEvent) event);
                    }

                    public void handleEvent(RxBusMsg.DealListActivityEvent event) {

                        // A refresh reloads the active category view and then still applies any
                        // delete or modify in the same event.
                        if (event.isRefresh) {
                            refreshCategories();
                        }

                        // Delete and modify only act after a deal has been clicked; before that
                        // selectedDeal is null and both are ignored.
                        if (selectedDeal != null) {
                            if (event.isDelete) {
                                adapter.remove(selectedDeal);
                            }
                            if (event.isModify) {
                                reloadSelectedDeal();
                            }
                        }

                    }
                });
    }


    @Override
    public BaseRecyclerAdapter createAdapter() {
        // Kept in a field because getAdapter, setSelectMode, the bus handler and
        // reloadSelectedDeal all use it.
        adapter = new DealListItemAdapter(getActivity(), true);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object obj) {
                onDealClick(view, position, (DealInfo) obj);
            }

            public void onDealClick(View view, int position, DealInfo deal) {
                // Recorded before branching so that a later delete or modify event targets this
                // row.
                selectedDeal = deal;
                selectedPosition = position;
                // In normal mode the details screen depends on the user's category; if none of the
                // three checks match, nothing opens.
                if (!adapter.isSelected()) {
                    if (UserSession.getInstance().isCategoryZero()) {
                        GoodDetailsStoreActicity.launch(getActivity(), deal);
                    } else if (UserSession.getInstance().isCategoryOne()) {
                        GoodDetailsSupplierActicity.openDetails(getActivity(), deal);
                    } else if (UserSession.getInstance().isCategoryTwoOrThree()) {

                        GoodDetailsCateringActivity.start(getActivity(),deal);
                    }
                } else {
                    // In select mode the click toggles the deal's flag, redraws every row, then
                    // notifies the outer listener if one is set.
                    deal.isSelect = !deal.isSelect;
                    adapter.notifyDataSetChanged();
                    if (itemClickListener != null) {
                        itemClickListener.onDealItemClick(view, position, deal);
                    }
                }
            }
        });
        return adapter;
    }

    @Override
    public Observable<BaseResult<BasePage<DealInfo>>> createObservable(int page) {
        // Example: with filterType -1 and categoryId 12, page 3 is requested for category 12 with
        // no filter.
        return RetrofitClient.getInstance().create(DealService.class).searchDeals(
                null, null, categoryId, filterType == -1 ? null : filterType,
                page, null);
    }


    public DealListItemAdapter getAdapter() {
        return adapter;
    }


    /**
     * Reloads whichever category view the current mode uses.
     */
    public void refreshCategories() {
        if (UserSession.getInstance().isCategoryOne()) {
            categorySuperView.reload();
        } else {
            categoryView.reload();
        }
    }


    /**
     * createAdapter must have run first, since adapter is null until then.
     */
    public void setSelectMode(boolean _is) {
        adapter.setSelected(_is);
    }


    /**
     * Fetches fresh details for selectedDeal and writes them into the row recorded at click time;
     * needs a non-null selectedDeal, which the bus handler checks.
     */
    public void reloadSelectedDeal() {
        addSubscription(RetrofitClient.getInstance().create(DealService.class).getDealDetail(selectedDeal.id),
                new ResultSubscriber<BaseResult<DealInfo>>(getLoadingHost(), 0) {
                    @Override
                    public void onNext(BaseResult<DealInfo> dealInfoBaseResult) {
                        super.onNext(dealInfoBaseResult);
                        adapter.set(selectedPosition, dealInfoBaseResult.data);
                    }
                });
    }

    public void setOnItemClickListener(OnDealItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Receives select-mode clicks with the clicked row position and its deal.
     */
    public interface OnDealItemClickListener {
        void onDealItemClick(View v, int p, DealInfo deal);
    }

}
