/*
 * A search screen that offers hot words and past searches as tappable chips and runs a keyword
 * search. On every resume the presenter is asked for hot words and history, and the results come
 * back through showHotWords, showHistory or hideHistory. Every search path goes through search():
 * the title search action, a hot-word chip or a history chip. search saves the keyword through the
 * presenter and then opens one of two result screens. If the screen was opened with a supplier id
 * it opens StoreSearchResultActivity for that supplier; otherwise it opens
 * HotGoodSearchResultActivity.
 */
package com.ralvovex.posboss.stock.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import com.ralvovex.posboss.stock.presenter.SearchPresenter;
import com.ralvovex.posboss.stock.presenter.SearchPresenterContract;
import com.ralvovex.posboss.stock.view.contract.SearchContractView;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class SearchDealActivity extends MvpBaseActivity implements SearchContractView {
  /**
   * -1 means no supplier was passed in the intent. search() uses that value to choose the general
   * goods search.
   */
  private int supplierId;
  /**
   * The "supplier_id" extra key must match the key read in onCreate.
   */
  public static void startForSupplier(Context context,int suppId){
    Intent intent=new Intent(context,SearchDealActivity.class);
    intent.putExtra("supplier_id",suppId);
    context.startActivity(intent);
  }
  @Bind(R.id.tv_hot_word) TextView mTvHotWord;
  @Bind(R.id.flowLayout) FlexboxLayout mFlowLayout;
  @Bind(R.id.line2) View mLine2;
  @Bind(R.id.rv_history) View mRvHistory;
  @Bind(R.id.flow_history) FlexboxLayout mFlowHistory;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_deal);
    supplierId=getIntent().getIntExtra("supplier_id",-1);
    initViews();
  }

  /**
   * Reloading on each resume lets history show a keyword saved just before leaving for a result
   * screen.
   */
  @Override protected void onResume() {
    super.onResume();
    ((SearchPresenterContract) getPresenter()).loadHotWords();
    ((SearchPresenterContract) getPresenter()).loadHistory();
  }

  private void initViews() {
    initSearchTitle();
  }

  private void initSearchTitle() {
    // An empty box only shows a toast; search() is not reached, so nothing is saved.
    setSearchTitle(v -> {
      String keyword = mEdtContent.getText().toString();
      if (TextUtils.isEmpty(keyword)) {
        ToastUtils.showShort("请输入搜索的内容");
      } else {
        search(keyword);
      }
    });
  }

  /**
   * The casts to SearchPresenterContract throughout this class require the presenter created here
   * to implement that interface.
   */
  @Override public MvpPresenter createPresenter() {
    return createSearchPresenter();
  }

  public SearchPresenterContract createSearchPresenter() {
    return new SearchPresenter();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 70:
        if (resultCode == RESULT_OK && data != null) {
          HotGoodSearchResultActivity.startByKeyword(this, data.getStringExtra("id"));
        }
    }
  }

  private void search(String keyword) {
    // When the keyword is non-empty, the cursor is moved to the end of the text. This matters when
    // a chip has just filled the box.
    if (!TextUtils.isEmpty(keyword)) {
      mEdtContent.setSelection(keyword.length());
    }
    ((SearchPresenterContract) getPresenter()).saveKeyword(keyword);
    // For example, a supplierId of 8 opens the store search for supplier 8, while -1 opens the
    // general goods search.
    if (supplierId!=-1){
      StoreSearchResultActivity.startSearch(getContext(),keyword,supplierId);
    }else {
      HotGoodSearchResultActivity.startByKeyword(this, keyword);
    }
  }

  @Override public void showHotWords(List<HotWordInfo> data) {
    mTvHotWord.setVisibility(View.VISIBLE);
    mFlowLayout.setVisibility(View.VISIBLE);
    // Old chips are removed first, so repeated resumes do not duplicate them.
    mFlowLayout.removeAllViews();
    for (HotWordInfo hotWordInfo : data) {
      mFlowLayout.addView(createHotWordView(hotWordInfo.keyword));
    }
  }

  /**
   * The keyword is stored as the view's tag and read back in the click listener. Each chip is 29dp
   * high with 10dp left and top margins and 7dp side padding, and is wrapped in its own
   * LinearLayout.
   */
  private View createHotWordView(String keyword) {
    LinearLayout linearLayout = new LinearLayout(this);
    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
        FlexboxLayout.LayoutParams.WRAP_CONTENT));
    TextView textView = new TextView(this);
    textView.setText(keyword);
    textView.setTextColor(ContextCompat.getColor(this, R.color.cl_33));
    textView.setBackgroundResource(R.drawable.list_border);
    textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
    textView.setTag(keyword);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.height = ScreenUtils.dpToPx(this, 29);
    layoutParams.setMargins(ScreenUtils.dpToPx(this, 10), ScreenUtils.dpToPx(this, 10), 0, 0);
    textView.setPadding(ScreenUtils.dpToPx(this, 7), 0,ScreenUtils.dpToPx(this, 7), 0);
    textView.setLayoutParams(layoutParams);
    textView.setOnClickListener(v -> {
      String hotWord = (String) v.getTag();
      mEdtContent.setText(hotWord);
      search(hotWord);
    });
    linearLayout.addView(textView);
    return linearLayout;
  }

  /**
   * Hides the divider, the history header and the chip area together.
   */
  @Override public void hideHistory() {
    mLine2.setVisibility(View.GONE);
    mRvHistory.setVisibility(View.GONE);
    mFlowHistory.setVisibility(View.GONE);
  }

  @Override public void showHistory(List<SearchHistory> searchHistories) {
    mLine2.setVisibility(View.VISIBLE);
    mRvHistory.setVisibility(View.VISIBLE);
    mFlowHistory.setVisibility(View.VISIBLE);
    mFlowHistory.removeAllViews();
    for (SearchHistory history : searchHistories) {
      mFlowHistory.addView(createHistoryView(history.keyword));
    }
  }

  /**
   * Built with the same sizing as a hot-word chip, but with a clock icon on the left instead of
   * the border background.
   */
  private View createHistoryView(String keyword) {
    LinearLayout linHistory = new LinearLayout(this);
    linHistory.setLayoutParams(new LinearLayout.LayoutParams(
        FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT));
    TextView tvHistory = new TextView(this);
    tvHistory.setText(keyword);
    tvHistory.setTextColor(ContextCompat.getColor(this, R.color.cl_33));
    tvHistory.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER);
    tvHistory.setTag(keyword);
    tvHistory.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(),R.mipmap.ic_clock),null,null,null);
    tvHistory.setCompoundDrawablePadding(10);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.height = ScreenUtils.dpToPx(this, 29);
    layoutParams.setMargins(ScreenUtils.dpToPx(this, 10), ScreenUtils.dpToPx(this, 10), 0, 0);
    tvHistory.setPadding(ScreenUtils.dpToPx(this, 7), 0,ScreenUtils.dpToPx(this, 7), 0);
    tvHistory.setLayoutParams(layoutParams);
    tvHistory.setOnClickListener(v -> {
      String hotWord = (String) v.getTag();
      mEdtContent.setText(hotWord);
      search(hotWord);
    });
    linHistory.addView(tvHistory);

    return linHistory;
  }

  /**
   * Clearing goes only through the presenter; this method does not hide any views itself.
   */
  @OnClick(R.id.iv_delete) public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_delete:
        ((SearchPresenterContract) getPresenter()).clearHistory();
    }
  }

}
