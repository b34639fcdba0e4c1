/*
 * Shows a paged, searchable member list on top of BaseListActivity, which calls createAdapter for
 * rows and createObservable for each page. The keyword and memberType fields hold the current
 * filter. The search button and the tab bar write them, then call refreshWithLoading, so later
 * page requests use them. Tapping a row opens either a native detail screen or a web page, chosen
 * by the user session's category.
 */
package com.ralvovex.posboss.member;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.activity.BaseWebViewActivity;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.utils.ScreenUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.TabSelectView;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.adapter.decoration.SpaceItemDecoration;
import com.ralvovex.posboss.core.ApiConfig;
import com.ralvovex.posboss.member.model.MemberDetail;
import com.ralvovex.posboss.user.UserSession;

import rx.Observable;

public class MemberSearchActivity extends BaseListActivity {

    /**
     * Both start empty, so the first load from refreshInit searches with no keyword and no type
     * filter.
     */
    private String keyword = "";
    private String memberType = "";
    /**
     * The tab order here drives the memberType mapping in onTabSelect.
     */
    private static final String[] tabTitles = new String[]{"全部", "手机会员", "微信会员", "支付宝会员"};
    private EditText searchEdit;
    private TabSelectView tabSelectView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseView(R.layout.activity_sale_order);
        // Adds 4dp of spacing around rows, converted to pixels for the screen density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dpToPx
                (getContext(), 4.0F)));
        initHeader();
        refreshInit();
    }

    /**
     * Only when isNotCategoryOne is true do the search box and type tabs appear. Otherwise
     * searchEdit and tabSelectView stay null, and keyword and memberType stay empty for every
     * request.
     */
    private void initHeader() {
        if (UserSession.getInstance().isNotCategoryOne()) {
            tabSelectView = (TabSelectView) findViewById(R.id.tab_select_view);
            tabSelectView.setVisibility(View.VISIBLE);
            tabSelectView.set(tabTitles);
            View view = LayoutInflater.from(this).inflate(R.layout.view_order_search, null);
            searchEdit = (EditText) view.findViewById(R.id.edt_keyword);
            searchEdit.setHint("会员姓名/手机号/会员卡号/编号");
            getTitleBar().setRightTextColor(ContextCompat.getColor(this, R.color.cl_33));
            getTitleBar().setCustomContent(view);
            getTitleBar().setRightButton("搜索", new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The field is assigned before the empty check, so an empty submit clears the
                    // stored keyword without refreshing, and the next tab change then searches
                    // with no keyword. Text typed but not submitted is never read.
                    keyword = searchEdit.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.showShort("请输入搜索的内容");
                        return;
                    }
                    refreshWithLoading();
                }
            });
            tabSelectView.setOnSelectListener(new TabSelectView.OnTabSelectListener() {
                @Override public void onTabSelect(int position) {
                    // Tab 0 clears the type filter. Any other tab sends its position minus one, so
                    // tab 1 sends "0", tab 2 sends "1" and tab 3 sends "2".
                    if (position == 0) {
                        memberType = "";
                    } else {
                        memberType = String.valueOf(position - 1);
                    }


                    // Reloads the list with the new type and the keyword last submitted.
                    refreshWithLoading();
                }
            });
        } else {
            getTitleBar().setHeaderTitle("客户列表");
        }
    }

    @Override public BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter(this, true) {
            @Override public void onBindNormalHolder(ViewHolder holder, Object obj, int
                    position) {
                MemberDetail m = (MemberDetail) obj;
                bindItem(holder, m, position);
            }

            public void bindItem(ViewHolder holder, MemberDetail m, int position) {
                ImageView iconView = (ImageView) holder.getView(R.id
                        .iv_icon);

                TextView nameText = (TextView) holder.getView(R.id
                        .tv_name);

                TextView integralText = (TextView) holder.getView(R.id
                        .tv_integral);
                TextView showView = (TextView) holder.getView(R.id.tv_show);
                // For category-one users the points text and the tv_show view are hidden. The
                // points text is still set below.
                if (UserSession.getInstance().isCategoryOne()) {
                    integralText.setVisibility(View.GONE);
                    showView.setVisibility(View.GONE);
                }
                TextView moneyText = (TextView) holder.getView(R.id
                        .tv_money);

                ImageLoader.loadImage(MemberSearchActivity.this.getContext(), m.memberTypeUrl, iconView);
                integralText.setText(String.valueOf(m.memberPoints));
                moneyText.setText("下单总金额：" + m.totalAmount);

                // memberType 0 shows the name followed by the telephone in brackets. Any other
                // type shows the name, a full-width colon and the member id.
                if (m.memberType == 0) {
                    nameText.setText(m.memberName + "(" + m.telephone + ")");
                } else {
                    nameText.setText(m.memberName + "：" + m.memberId);
                }
                // When isNotCategoryOne is false, all compound drawables on the name are cleared.
                if (!UserSession.getInstance().isNotCategoryOne()) {
                    nameText.setCompoundDrawables(null, null, null, null);
                }
            }

            @Override public int getNormalLayout(int viewType) {
                return R.layout.item_member;
            }
        }.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override public void onItemClick(View root, int position, Object obj) {

                MemberDetail m = (MemberDetail) obj;
                openMember(root, position, m);
            }

            public void openMember(View root, int position, MemberDetail m) {
                // Category-one users open MemberDetailActivity by memberId. Everyone else gets a
                // web page built from weixinPosUrl, with the session token, store number and
                // member id appended as query parameters, and true passed as the title-colour
                // flag.
                if (UserSession.getInstance().isCategoryOne()) {
                    MemberDetailActivity.launch(MemberSearchActivity.this.getContext(), m.memberId);
                } else {
                    BaseWebViewActivity.startWithTitleColor
                            (MemberSearchActivity.this.getContext(), ApiConfig.ApiUrls.weixinPosUrl +
                                            "/pos_weixin_boss/#/boss/menber/menberDetail?token=" + UserSession
                                            .getInstance().getToken() + "&storeNo=" +
                                            UserSession
                                                    .getInstance()
                                                    .getStoreNo() + "&menberId=" + m.memberId,
                                    "会员详情",
                                    true);
                }
            }
        });
    }

    @Override
    public Observable<BaseResult<BasePage<MemberDetail>>> createObservable(int
                                                                                      pageIndex) {
        // Called for each page with a fixed page size of 20 plus the current filter. memberType is
        // already a String, so String.valueOf returns it as is. For example, on tab 1 with page
        // index p the request is searchMembers(keyword, 20, "0", p).
        return RetrofitClient.getInstance()
                .create(MemberApi.class)
                .searchMembers(keyword, 20, String.valueOf(memberType), pageIndex);
    }
}
