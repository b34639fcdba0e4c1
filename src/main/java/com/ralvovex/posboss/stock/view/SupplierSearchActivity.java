/*
 * Provides the supplier search screen: it shows saved keywords as tappable tags and hands each
 * search to SupplierSearchResultActivity. The presenter comes from newPresenter, and history goes
 * through it: onResume asks it to loadHistory, and the screen displays or removes the list through
 * the showHistory and hideHistory callbacks. A search starts from the search bar action or from a
 * tapped tag. It first saves the keyword through the presenter, then opens the result screen. The
 * history is reloaded when the user returns. The delete icon asks the presenter to clear the
 * history.
 */
package com.ralvovex.posboss.stock.view;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.mvp.MvpBaseActivity;
import com.ralvovex.posboss.common.mvp.MvpPresenter;
import com.ralvovex.posboss.common.utils.ScreenUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.stock.model.HotWordInfo;
import com.ralvovex.posboss.stock.model.SearchHistory;
import com.ralvovex.posboss.stock.presenter.SearchPresenterContract;
import com.ralvovex.posboss.stock.presenter.SupplierSearchPresenter;
import com.ralvovex.posboss.stock.view.contract.SearchContractView;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class SupplierSearchActivity extends MvpBaseActivity implements SearchContractView {


    /**
     * Bound by SupplierSearchActivity$$ViewBinder. showHistory and hideHistory always switch these
     * three views together.
     */
    @Bind(R.id.flow_history)
    FlexboxLayout mFlowHistory;
    @Bind(R.id.line2)
    View mLine2;
    @Bind(R.id.rv_history)
    View mRvHistory;

    @Override
    public MvpPresenter createPresenter() {
        // Delegates to newPresenter, so one public method picks the concrete presenter. Callers
        // later cast getPresenter() back to SearchPresenterContract.
        return newPresenter();
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_deal);
        // Runs after setContentView, so the layout is inflated before the search bar is set up.
        initViews();
    }

    @Override
    protected void onResume() {
        // History reloads on every resume, not only at creation. Keywords saved just before
        // opening the result screen appear when the user comes back.
        super.onResume();
        ((SearchPresenterContract) getPresenter()).loadHistory();
    }

    private void initViews() {
        setupSearchBar();
    }


    /**
     * 设置搜索栏
     */
    private void setupSearchBar() {
        // On the search action, an empty field only shows a toast. Text made only of spaces is not
        // empty to TextUtils.isEmpty, so it is still searched.
        setSearchTitle(true, "请输入供货商名称\\联系人\\电话号码", v -> {
            String keyword = mEdtContent.getText().toString();
            if (TextUtils.isEmpty(keyword)) {
                ToastUtils.showShort("请输入搜索的内容");
            }else {
                search(keyword);
            }
        });
    }


    /**
     * 新建 Presenter
     *
     */
    public SearchPresenterContract newPresenter() {
        return new SupplierSearchPresenter();
    }

    /**
     * Shared by the search bar and the history tags. For a keyword such as "abc", the cursor is
     * placed at 3, after the last character. An empty keyword skips the cursor move, but it is
     * still saved and still opens the result screen.
     */
    private void search(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            mEdtContent.setSelection(keyword.length());
        }

        ((SearchPresenterContract) getPresenter()).saveKeyword(keyword);

        // The keyword is saved before the result screen starts, so it is stored before this screen
        // goes to the background.
        SupplierSearchResultActivity.start(getContext(), keyword);
    }

    /**
     * Hot words are not displayed on this screen, so the callback does nothing.
     */
    @Override
    public void showHotWords( List<HotWordInfo> hotWordInfos) {
    }

    /**
     * Hides all three history views together, so no empty history block is left on screen.
     */
    @Override
    public void hideHistory() {
        mLine2.setVisibility(View.GONE);
        mRvHistory.setVisibility(View.GONE);
        mFlowHistory.setVisibility(View.GONE);
    }

    @Override
    public void showHistory(List<SearchHistory> histories) {
        mLine2.setVisibility(View.VISIBLE);
        mRvHistory.setVisibility(View.VISIBLE);
        mFlowHistory.setVisibility(View.VISIBLE);

        // Old tags are removed first; without this step every resume would append a duplicate set.
        // An empty list leaves the section visible with no tags in it.
        mFlowHistory.removeAllViews();

        for (SearchHistory item : histories) {
            View historyTag = createHistoryTag(item.keyword);
            mFlowHistory.addView(historyTag);
        }
    }

    /**
     * Builds one tag: a wrap-content LinearLayout holding a TextView with a clock icon on its
     * left. The TextView is 29dp tall, with 10dp top and left margins and 7dp padding on each
     * side. The keyword is also stored as the view's tag, so the click listener reads it back from
     * whichever view was clicked.
     */
    private View createHistoryTag(String name) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView textView = new TextView(this);
        textView.setText(name);
        textView.setTextColor(ContextCompat.getColor(this, R.color.cl_33));
        textView.setGravity(Gravity.CENTER);
        textView.setTag(name);
        textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.mipmap.ic_clock),null, null, null);
        textView.setCompoundDrawablePadding(10);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = ScreenUtils.dpToPx(this,29f);
        layoutParams.setMargins(ScreenUtils.dpToPx(this,10f), ScreenUtils.dpToPx(this,10f),0,0);
        textView.setPadding(ScreenUtils.dpToPx(this, 7f), 0, ScreenUtils.dpToPx(this, 7f), 0);
        textView.setLayoutParams(layoutParams);
        textView.setOnClickListener(view -> {
            String keyword = (String) view.getTag();
            // The field is filled first, so search moves the cursor within this same text.
            mEdtContent.setText(keyword);
            search(keyword);
        });
        linearLayout.addView(textView);
        return linearLayout;
    }


    @OnClick(R.id.iv_delete)
    public void onClick(View view){
        // Only iv_delete has a case. Any other id leaves the switch with no effect.
        switch (view.getId()){
            case R.id.iv_delete:
                ((SearchPresenterContract) getPresenter()).clearHistory();
                break;
        }
    }


}
