/*
 * Shows goods split across tabs, with a floating action menu and a bulk bar for deleting or
 * shelving many goods at once. onCreate sets up the pager and tabs and then loads categories. An
 * empty result leads to a library check, which may offer an import. The selected tab's fragment is
 * held in currentFragment and reports item clicks back here, so onDealItemClick keeps
 * selectedCount and the bulk button labels in step. Bulk actions go from onViewClicked through
 * confirmBulkAction, which gathers checked ids, to one of three service calls. Each call's success
 * resets the selection and refreshes the fragment.
 */
package com.ralvovex.posboss.deal.view;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ScreenUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.core.FragmentCache;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.ralvovex.posboss.deal.model.LibrariesInfo;
import com.ralvovex.posboss.deal.view.adapter.DealPagerAdapter;
import com.ralvovex.posboss.deal.view.fragment.GoodsCategoryFragment;
import com.ralvovex.posboss.user.UserSession;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;

public class GoodsCategoryActivity extends CuteActivity implements TabLayout.OnTabSelectedListener, GoodsCategoryFragment.OnDealItemClickListener {

    @Bind(R.id.tab_goods_category_title)
    TabLayout mTabLayout;
    @Bind(R.id.goods_category_pager)
    ViewPager mViewPager;
    @Bind(R.id.tv_deallist_more)
    ImageView mDeallistMore;
    @Bind(R.id.btn_bulk_delete)
    Button mBtnBulkDelete;
    @Bind(R.id.btn_bulk_elect)
    Button mBtnBulkElect;
    @Bind(R.id.ll_bulk_oper)
    LinearLayout mLlBulkOper;
    @Bind(R.id.fl_background)
    FrameLayout mFlBackground;
    @Bind(R.id.tv_deallist_voice)
    TextView mTvDeallistVoice;
    @Bind(R.id.tv_deallist_batch)
    TextView mTvDeallistBatch;
    @Bind(R.id.tv_deallist_import)
    TextView mTvDeallistImport;
    @Bind(R.id.tv_deallist_newly)
    TextView mTvDeallistNewly;
    @Bind(R.id.fl_bg_btn)
    FrameLayout mFlBgBtn;
    private DealPagerAdapter pagerAdapter;
    /**
     * Null until loadCategories receives a non-empty list. It is passed as is to each tab's
     * fragment.
     */
    private List<DealCategoryInfo> categories;
    /**
     * Menu buttons in stacking order. When the menu expands, button i rises by 102dp times (i +
     * 1).
     */
    private List<View> floatingButtons = new ArrayList<>();
    /**
     * Fragment of the selected tab. It is null until categories load or a tab is selected, and the
     * bulk button handlers expect it to be set.
     */
    private GoodsCategoryFragment currentFragment;
    /**
     * Filled by confirmBulkAction, read by the three bulk calls, and emptied by resetSelection.
     */
    private ArrayList<Integer> selectedDealIds = new ArrayList<>();
    /**
     * Running count of checked items kept by onDealItemClick. It can drop below zero, so the
     * labels clamp it at 0.
     */
    private int selectedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_category);
        getTitleBar().setHeaderTitle("商品信息");
        // The order of these adds sets the animation offsets: newly rises least and voice rises
        // most.
        floatingButtons.add(mTvDeallistNewly);
        floatingButtons.add(mTvDeallistImport);
        floatingButtons.add(mTvDeallistBatch);
        floatingButtons.add(mTvDeallistVoice);
        // setupViewPager uses mViewPager and mTabLayout directly, so the @Bind fields must already
        // be filled at this point.
        setupViewPager();
        loadCategories();
    }

    private void setupViewPager() {
        String[] titles = UiUtils.getStringArray(R.array.goods_info_titles);
        pagerAdapter = new DealPagerAdapter(getSupportFragmentManager(), titles);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        // The listener is added after page 0 is chosen, so the first tab never passes through
        // onTabSelected. loadCategories wires that fragment instead.
        mTabLayout.addOnTabSelectedListener(this);
    }

    private void loadCategories() {
        DealService service = createService(DealService.class);
        setObservable(service.getDealCategories(0, false), new ResultSubscriber<BaseResult<List<DealCategoryInfo>>>(getStatusView(), 2) {
            @Override
            public void handleSuccess(BaseResult<List<DealCategoryInfo>> result) {
                super.handleSuccess(result);
                // A null result or an empty list means there are no categories yet, so the library
                // check decides whether to offer an import.
                if (result != null && result.data.size() > 0) {
                    categories = result.data;
                    // Tab 0 is wired here because onTabSelected has not run for it.
                    currentFragment = (GoodsCategoryFragment) pagerAdapter.getItem(0);
                    currentFragment.setCategories(0, categories);
                    currentFragment.setOnItemClickListener(GoodsCategoryActivity.this);
                } else {
                    checkLibraries();
                }
            }
        });
    }

    private void checkLibraries() {
        DealService service = createService(DealService.class);
        setObservable(service.getLibraries(), new ResultSubscriber<BaseResult<LibrariesInfo>>(getStatusView(), 0) {
            @Override
            public void onNext(BaseResult<LibrariesInfo> result) {
                // Only a positive library count shows the prompt. A count of zero shows nothing.
                if (result.data.count > 0) {
                    showImportPrompt();
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the goods-category fragments held in FragmentCache once the activity is torn
        // down.
        FragmentCache.clearGoodsCategoryFragments();
    }

    private void showImportPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您还未新建任何商品，是否导入平台商品库？");
        // Cancel has no listener, so it only dismisses the dialog.
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                start(GoodsCategoryActivity.this, ImportActivity.class);
            }
        });
        builder.show();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Keeps the pager in step when a tab is tapped. The new tab's fragment then becomes
        // currentFragment, is wired for clicks and gets the categories along with its tab index.
        mViewPager.setCurrentItem(tab.getPosition());
        currentFragment = (GoodsCategoryFragment) pagerAdapter.getItem(tab.getPosition());
        currentFragment.setOnItemClickListener(this);
        currentFragment.setCategories(tab.getPosition(), categories);
        // Clears ids, the count and the labels, so a selection from the previous tab does not
        // carry over.
        resetSelection();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    private void expandActions() {
        for (int i = 0; i < floatingButtons.size(); i++) {
            // With four buttons the upward offsets are 102, 204, 306 and 408 dp, because
            // translationY is negative.
            ObjectAnimator anim = ObjectAnimator.ofFloat(floatingButtons.get(i), "translationY", 0f, -ScreenUtils.dpToPx(this, 102.0f) * (i + 1));
            anim.setDuration(300).start();
        }
        // Turns the more icon to 315 degrees while the menu is open.
        ObjectAnimator anim = ObjectAnimator.ofFloat(mDeallistMore, "rotation", 0f, 315f);
        anim.setDuration(300).start();
        // Shows the backdrop; tapping it collapses the menu through onViewClicked.
        mFlBackground.setVisibility(View.VISIBLE);
        // Labels are shown only while the menu is expanded, and collapseActions blanks them again.
        mTvDeallistBatch.setText("批量操作");
        mTvDeallistImport.setText("商品导入");
        mTvDeallistNewly.setText("新增商品");
        mTvDeallistVoice.setText("语音改价");
    }

    /**
     * A duration of 0 snaps the buttons back at once and is used before leaving for another
     * action. A duration of 300 animates the collapse.
     */
    private void collapseActions(long duration) {
        // Spins the icon from 0 to 360, which ends at the same angle as its resting state.
        ObjectAnimator anim = ObjectAnimator.ofFloat(mDeallistMore, "rotation", 0f, 360f);
        anim.setDuration(duration).start();
        for (int i = 0; i < floatingButtons.size(); i++) {
            // Runs each button from its expanded offset back to 0, the reverse of expandActions.
            ObjectAnimator animator = ObjectAnimator.ofFloat(floatingButtons.get(i), "translationY", -ScreenUtils.dpToPx(this, 102.0f) * (i + 1), 0f);
            animator.setDuration(duration).start();
        }
        mTvDeallistBatch.setText("");
        mTvDeallistImport.setText("");
        mTvDeallistNewly.setText("");
        mTvDeallistVoice.setText("");
        selectedCount = 0;
        mFlBackground.setVisibility(View.GONE);
    }

    /**
     * Select mode is applied only once currentFragment is set, which happens when categories load
     * or a tab is selected.
     * Both button labels return to 0, and the fragment's select mode follows the batch toggle.
     */
    private void resetSelection() {
        selectedDealIds.clear();
        selectedCount = 0;
        mBtnBulkDelete.setText("批量删除（" + selectedCount + "）");
        mBtnBulkElect.setText("批量下架（" + selectedCount + "）");
        if (currentFragment != null) {
            currentFragment.setSelectMode(mTvDeallistBatch.isSelected());
        }
    }

    @OnClick({R.id.fl_background, R.id.tv_deallist_more, R.id.tv_deallist_newly, R.id.tv_deallist_import, R.id.btn_bulk_delete, R.id.btn_bulk_elect, R.id.tv_deallist_batch, R.id.tv_deallist_voice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_background:
                // The selected flag on mDeallistMore records whether the menu is expanded. The
                // backdrop only collapses the menu when that flag is set.
                if (mDeallistMore.isSelected()) {
                    mDeallistMore.setSelected(false);
                    collapseActions(300);
                }

                break;
            case R.id.tv_deallist_more:
                if (!mDeallistMore.isSelected()) {
                    mDeallistMore.setSelected(true);
                    expandActions();
                } else {
                    mDeallistMore.setSelected(false);
                    collapseActions(300);
                }
                break;
            case R.id.tv_deallist_newly:
                mDeallistMore.setSelected(false);
                collapseActions(0);
                // Picks the detail screen from the session category. If none of the three checks
                // holds, no screen opens.
                if(UserSession.getInstance().isCategoryZero()){
                    start(this,GoodDetailsStoreActicity.class);
                }else if(UserSession.getInstance().isCategoryOne()){
                    start(this,GoodDetailsSupplierActicity.class);
                }else if(UserSession.getInstance().isCategoryTwoOrThree()){
                    start(this,GoodDetailsCateringActivity.class);
                }
                break;
            case R.id.tv_deallist_import:
                mDeallistMore.setSelected(false);
                collapseActions(0);
                start(this, ImportActivity.class);
                break;
            case R.id.tv_deallist_batch:
                // Enters batch mode: hides the floating button area, shows the bulk bar and sets
                // the batch toggle. resetSelection then turns select mode on.
                mFlBgBtn.setVisibility(View.GONE);
                mLlBulkOper.setVisibility(View.VISIBLE);
                mDeallistMore.setSelected(false);
                mTvDeallistBatch.setSelected(true);
                collapseActions(0);
                resetSelection();
                break;
            case R.id.tv_deallist_voice:
                mDeallistMore.setSelected(false);
                collapseActions(0);
                StatService.trackCustomEvent(this, "click_voice_price", "Click");
                VoiceChangePriceActivity.launch(this);
                break;
            case R.id.btn_bulk_delete:
                // Select mode is switched off before the dialog, and confirmBulkAction turns it
                // back on along every path it takes.
                mTvDeallistBatch.setSelected(false);
                currentFragment.setSelectMode(mTvDeallistBatch.isSelected());
                confirmBulkAction("确定要删除所选商品吗？", 0);
                break;
            case R.id.btn_bulk_elect:
                mTvDeallistBatch.setSelected(false);
                currentFragment.setSelectMode(mTvDeallistBatch.isSelected());
                // The action comes from the button's current label. Text containing "上架", set for
                // tab 2 in onDealItemClick, means put on shelf (1). Any other text means take off
                // shelf (2).
                if (mBtnBulkElect.getText().toString().contains("上架")) {
                    confirmBulkAction("确定要上架所选商品吗？", 1);
                } else {
                    confirmBulkAction("确定要下架所选商品吗？", 2);
                }

                break;
        }
    }

    @Override
    public void onDealItemClick(View itemView, int position, DealInfo item) {

        // item.isSelect is read as the item's new state: true counts up and false counts down. For
        // example, from 0 after a reset, unchecking an item gives -1, which is shown as 0.
        selectedCount = item.isSelect ? ++selectedCount : --selectedCount;
        int count = selectedCount > 0 ? selectedCount : 0;
        // Tab 2 offers putting goods on the shelf, and every other tab offers taking them off.
        if (mTabLayout.getSelectedTabPosition() == 2) {
            mBtnBulkElect.setText("批量上架（" + count + "）");
        } else {
            mBtnBulkElect.setText("批量下架（" + count + "）");
        }
        mBtnBulkDelete.setText("批量删除（" + count + "）");
    }

    private void confirmBulkAction(String message, final int action) {
        // Collect only the items selected right now, not ones left from a cancelled dialog
        selectedDealIds.clear();
        // The checked state is read from the fragment adapter's items, not from selectedCount.
        List<DealInfo> deals = currentFragment.getAdapter().getItemList();
        for (DealInfo deal : deals) {
            if (deal.isSelect) {
                selectedDealIds.add(deal.id);
            }
        }
        // If nothing is checked, no dialog appears. The batch toggle and select mode are switched
        // on again because the caller cleared them before calling.
        if (selectedDealIds.size() <= 0) {
            ToastUtils.showShortCentered("您未勾选任何条目");
            mTvDeallistBatch.setSelected(true);
            currentFragment.setSelectMode(mTvDeallistBatch.isSelected());
            return;
        }
        // The dialog appears only when at least one id was collected.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mTvDeallistBatch.setSelected(true);
                currentFragment.setSelectMode(mTvDeallistBatch.isSelected());

            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Action codes are 0 for delete, 1 for on shelf and 2 for off shelf. Any other
                // code sends nothing but still restores select mode.
                switch (action) {
                    case 0:
                        bulkDelete();
                        break;
                    case 1:
                        bulkOnShelf();
                        break;
                    case 2:
                        bulkOffShelf();
                        break;
                }
                // Select mode is restored right after the request starts, before any response
                // arrives.
                mTvDeallistBatch.setSelected(true);
                currentFragment.setSelectMode(mTvDeallistBatch.isSelected());
            }
        });
        builder.show();
    }

    private void bulkDelete() {
        DealService service = createService(DealService.class);
        // Sends the ids collected by confirmBulkAction.
        setObservable(service.deleteDealsBatch(selectedDealIds), new ResultSubscriber<BaseResult>(getStatusView(), 2) {
            @Override
            public void handleSuccess(BaseResult result) {
                super.handleSuccess(result);
                // Success is reported only when data is non-null. The fragment then reloads its
                // categories.
                if (result.data != null) {
                    ToastUtils.showShortCentered("删除成功！");
                    resetSelection();
                    currentFragment.refreshCategories();
                }

            }
        });
    }

    private void bulkOffShelf() {
        DealService service = createService(DealService.class);
        // Same flow as bulkDelete, but takes the selected goods off the shelf.
        setObservable(service.takeDealsOffShelf(selectedDealIds), new ResultSubscriber<BaseResult>(getStatusView(), 2) {
            @Override
            public void handleSuccess(BaseResult result) {
                super.handleSuccess(result);
                if (result.data != null) {
                    ToastUtils.showShortCentered("下架成功！");
                    resetSelection();
                    currentFragment.refreshCategories();
                }
            }
        });
    }

    private void bulkOnShelf() {
        DealService service = createService(DealService.class);
        // Same flow as bulkDelete, but puts the selected goods on the shelf.
        setObservable(service.putDealsOnShelf(selectedDealIds), new ResultSubscriber<BaseResult>(getStatusView(), 2) {
            @Override
            public void handleSuccess(BaseResult result) {
                super.handleSuccess(result);
                if (result.data != null) {
                    ToastUtils.showShortCentered("上架成功！");
                    resetSelection();
                    currentFragment.refreshCategories();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A visible bulk bar means batch mode is on, so back leaves batch mode instead of closing
        // the screen.
        if (mLlBulkOper.getVisibility() == View.VISIBLE) {
            // The toggle is cleared first, so resetSelection turns the fragment's select mode off.
            mTvDeallistBatch.setSelected(false);
            resetSelection();
            mFlBgBtn.setVisibility(View.VISIBLE);
            mLlBulkOper.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }

    }
}
