/*
 * Searches member comments by keyword and shows paged results under a header with the average
 * score and comment count. onCreate puts a search box in the title bar and calls loadStats. When
 * the stats request completes or fails, refreshInit starts the list load, so the header already
 * has its figures or falls back to zeros. A search tap stores the keyword and reloads at 20 items
 * per page. Tapping a row opens that comment, and tapping the name opens the member, whose id is
 * carried in the name view's tag.
 */
package com.ralvovex.posboss.member;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.ListUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.MultiLineChooseLayout;
import com.ralvovex.posboss.common.view.StarsView;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.adapter.FooterProvider;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.member.model.CommentDetail;
import com.ralvovex.posboss.member.model.CommentStat;
import com.ralvovex.posboss.operation.CommentLookActivity;
import com.ralvovex.posboss.user.UserSession;

import rx.Observable;
import rx.Subscriber;

/**
 * @Description: 搜索评论
 */

public class CommentSearchActivity extends BaseListActivity<BasePage<CommentDetail>> {
    private EditText keywordEdit;
    /**
     * Set only when the search button is tapped with non-empty text; the first load, started from
     * loadStats, sends its current value.
     */
    private String keyword;
    private int memberFilter;
    /**
     * Null until the stats request delivers data; the header then shows "0" for both figures.
     */
    private CommentStat stat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultViews();

        View view = LayoutInflater.from(this).inflate(R.layout.view_order_search, null);
        keywordEdit = (EditText) view.findViewById(R.id.edt_keyword);
        keywordEdit.setHint("按会员姓名、电话搜索");
        getTitleBar().setCustomContent(view);

        getTitleBar().setRightButton("搜索", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on each tap so edited text gives a new search; empty input only shows a
                // toast and leaves the list as it is.
                keyword = keywordEdit.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.showShort("请输入搜索的内容");
                } else {
                    refreshWithLoading();
                }
            }
        });

        // The list load is not started here; it is chained from loadStats' callbacks.
        loadStats();
    }

    /**
     * Both onCompleted and onError call refreshInit, so the list loads whether or not the stats
     * arrive. Under the Rx contract, onNext stores the data before onCompleted runs.
     */
    public void loadStats() {
        getStatusView().showLoading();
        setObservable(RetrofitClient.getInstance().create(MemberApi.class).getCommentStat(memberFilter),
                new Subscriber<BaseResult<CommentStat>>() {
                    @Override
                    public void onCompleted() {
                        refreshInit();
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshInit();
                    }

                    @Override
                    public void onNext(BaseResult<CommentStat> listBaseResult) {
                        saveStat(listBaseResult);
                    }

                    public void saveStat(BaseResult<CommentStat> result) {
                        stat = result.data;
                    }
                });
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter(this, true) {
            @Override
            public void onBindNormalHolder(ViewHolder holder, Object data, int position) {
                bindComment(holder, (CommentDetail) data, position);
            }

            public void bindComment(ViewHolder holder, CommentDetail data, int position) {
                ((StarsView) holder.getView(R.id.sv_star)).setStar(data.score);
                // The label depends on the session: "客户：" for category one, "会员: " otherwise.
                holder.setText(R.id.tv_name , (UserSession.getInstance().isCategoryOne() ? "客户：" : "会员: ") + data.memberName);
                // The member id rides on the view's tag so the single shared memberClickListener
                // can tell rows apart.
                holder.getView(R.id.tv_name).setTag(data.memberId);
                holder.getView(R.id.tv_name).setOnClickListener(memberClickListener);
                MultiLineChooseLayout chooseLayout = (MultiLineChooseLayout) holder.getView(R.id.flowLayout);
                // Tags arrive as one comma-separated string; for example, "a,b" becomes two chips.
                chooseLayout.setList(ListUtils.split(data.tags, ","));
                // Chips are disabled after setList so they only display and cannot be toggled.
                for (int i = 0; i < chooseLayout.getChildCount(); i++) {
                    chooseLayout.getChildAt(i).setEnabled(false);
                }
                holder.setText(R.id.tv_comment, data.comments);
            }

            @Override
            public int getNormalLayout(int viewType) {
                return R.layout.item_comment;
            }
        }.setHeader(new FooterProvider.HeaderProvider() {
            @Override
            public int getLayoutResId() {
                return R.layout.header_comment;
            }

            @Override
            public void bindView(ViewHolder holder) {
                // avgScore is shown exactly as received, while commentCount is turned into text
                // with + "".
                holder.setText(R.id.tv_average_grade, stat == null ? "0" : stat.avgScore);
                holder.setText(R.id.tv_comment_sum, stat == null ? "0" : stat.commentCount + "");
            }
        }).setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                openDetail(view, position, (CommentDetail) data);
            }

            public void openDetail(View view, int position, CommentDetail data) {
                CommentLookActivity.launchByCommentId(getContext(), data.id);
            }
        });
    }

    /**
     * Shared by every row; it depends on the int tag set in bindComment and casts it back.
     */
    View.OnClickListener memberClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MemberDetailActivity.launch(getContext(), (int) view.getTag());
        }
    };

    @Override
    public Observable<BaseResult<BasePage<CommentDetail>>> createObservable(int page) {
        // Page size is fixed at 20. When the session is not category one, 0 is sent in place of
        // memberFilter.
        return RetrofitClient.getInstance().create(MemberApi.class).searchComments(keyword, 20, page, UserSession.getInstance().isNotCategoryOne() ? 0 : memberFilter);
    }
}
