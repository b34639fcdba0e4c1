/*
 * Shows a store's home sales dashboard. Figures fetched from the sales service are written both to
 * the bound text views and to PreferenceHelper, and a failed request shows the last cached values
 * instead. Loading runs once when the view is created and again on each pull-to-refresh, and the
 * refresh indicator is stopped in onFinish. Every resume re-queries the unread-message flag behind
 * the red dot, and a single onClick routes all tappable tiles by view id to web pages, native
 * screens, an identity check or info dialogs. Views are bound in onCreateView and unbound in
 * onDestroyView, so the bound fields are null outside that span.
 */
package com.ralvovex.posboss.sale;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseWebViewActivity;
import com.ralvovex.posboss.common.fragment.BaseFragment2;
import com.ralvovex.posboss.common.db.prefs.PreferenceHelper;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.ptr.PtrHTFrameLayout;
import com.ralvovex.posboss.core.ApiConfig;
import com.ralvovex.posboss.deal.view.GoodsCategoryActivity;
import com.ralvovex.posboss.hyb.MemberSdk;
import com.ralvovex.posboss.order.SaleOrderActivity;
import com.ralvovex.posboss.sale.model.HomeSale;
import com.ralvovex.posboss.sale.model.MsgBean;
import com.ralvovex.posboss.user.UserSession;
import com.ralvovex.posboss.user.newshop.NewShopIdVerify1Activity;
import com.tencent.stat.StatService;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import rx.Observable;

public class SaleFragment extends BaseFragment2 {
    @Bind(R.id.tv_today_sale)
    TextView tvTodaySale;
    @Bind(R.id.tv_yesterday_sale)
    TextView tvYesterdaySale;
    @Bind(R.id.tv_account_save)
    TextView tvAccountSave;
    @Bind(R.id.card_month_profit)
    View cardMonthProfit;
    @Bind(R.id.lny_content)
    View lnyContent;
    @Bind(R.id.tv_sale_dot)
    TextView mTvSaleDot;
    @Bind(R.id.img_sale_dot)
    ImageView mImgSaleDot;
    /**
     * Holds the last unread-message payload from loadMsgStatus and is passed to MsgActivity when
     * the dot is tapped. It stays null until the first successful response.
     */
    private MsgBean msgBean;
    @Bind(R.id.tv_store_name)
    TextView mTvStoreName;
    @Bind(R.id.ll_root)
    LinearLayout mLlRoot;
    @Bind(R.id.tv_account_withdrawal)
    TextView mTvAccountWithdrawal;
    @Bind(R.id.iv_account_withdrawal)
    ImageView mIvAccountWithdrawal;
    @Bind(R.id.ptr_layout)
    PtrHTFrameLayout mPtrLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the layout the base class is asked to supply before super.onCreateView is called.
        setContentLayout(R.layout.fragment_sale);
        // Binds the @Bind fields and the @OnClick handler against the view returned by the base
        // class.
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Converts 25 dp to pixels, rounding up. For example, a density of 2.75 gives 68.75, which
        // becomes 69 px of top padding on the root layout.
        float density = getContext().getResources().getDisplayMetrics().density;
        int v = (int) Math.ceil(density * 25);
        mLlRoot.setPadding(0, v, 0, 0);
        mPtrLayout.setLastUpdateTimeRelateObject(this);
        mPtrLayout.setPtrHandler(new PtrHandler() {
            // Returning true allows a pull-to-refresh at any scroll position of the content.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadHomeSale();
            }
        });
        //第一次
        loadHomeSale();
    }


    /**
     * Public, and called both on first display and from the pull-to-refresh handler. Success goes
     * through showHomeSale, failure falls back to the cached strings, and onFinish stops the
     * refresh header in either case.
     */
    public void loadHomeSale() {
        Observable<BaseResult<HomeSale>> observable = createService(SaleService.class).getHomeData();
        subscribe(observable, new ResultSubscriber<BaseResult<HomeSale>>(getLoadingHost()) {
            @Override
            public void handleSuccess(BaseResult<HomeSale> cashAccountBalanceBaseResult) {
                super.handleSuccess(cashAccountBalanceBaseResult);
                showHomeSale(cashAccountBalanceBaseResult.data);
            }

            @Override
            public void handleError(Throwable e) {
                super.handleError(e);
                // Restores the values that the last successful showHomeSale cached. The keys must
                // stay identical to the ones written there.
                mTvStoreName.setText(PreferenceHelper.getInstance().getString("storeName"));
                tvTodaySale.setText(PreferenceHelper.getInstance().getString("todayIncome"));
                // The yesterday figure gets the same label prefix here as on the success path, so
                // both paths display alike.
                tvYesterdaySale.setText("昨日营收(元): " + PreferenceHelper.getInstance().getString("yesterdayIncome"));
                tvAccountSave.setText(PreferenceHelper.getInstance().getString("unSettleAmount"));
                mTvAccountWithdrawal.setText(PreferenceHelper.getInstance().getString("withdrawalAmount"));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mPtrLayout.refreshComplete();
            }
        });
    }

    private void showHomeSale(HomeSale homeSale) {
        // Caches each figure before displaying it, so a later failed load can show them. The code
        // dereferences homeSale.income, so the response must carry an income object.
        PreferenceHelper.getInstance().putString("storeName", homeSale.storeName);
        PreferenceHelper.getInstance().putString("todayIncome", homeSale.income.todayIncome);
        PreferenceHelper.getInstance().putString("yesterdayIncome", homeSale.income.yesterdayIncome);
        PreferenceHelper.getInstance().putString("unSettleAmount", homeSale.unSettleAmount);
        PreferenceHelper.getInstance().putString("withdrawalAmount", homeSale.accountBalance);

        tvTodaySale.setText(homeSale.income.todayIncome);
        tvYesterdaySale.setText("昨日营收(元): " + homeSale.income.yesterdayIncome);
        tvAccountSave.setText(homeSale.unSettleAmount);
        mTvStoreName.setText(homeSale.storeName);
        mTvAccountWithdrawal.setText(homeSale.accountBalance);
    }


    /**
     * One handler covers all thirteen clickable ids. The id list here must match the listeners
     * that the binder attaches.
     */
    @OnClick({R.id.btn_more, R.id.tv_good_analyze, R.id.tv_sale_order, R.id.tv_deal_info,
            R.id.tv_sale_vip_pay, R.id.withdrawal_layout, R.id.tv_boss_pay, R.id.amount_layout
            , R.id.iv_que_account, R.id.tv_cash_flow, R.id.tv_cash_now, R.id.iv_que_withdrawal,
            R.id.img_sale_dot})
    public void onClick(View view) {
        Intent intent;
        // An id not listed in the switch falls to default and does nothing.
        switch (view.getId()) {
            case R.id.btn_more:
                StatService.trackCustomEvent(getActivity(), "click_income_analyze", "Click");
                String weixinPosUrl = ApiConfig.ApiUrls.weixinPosUrl;
                // The income page receives the session token and store number as query parameters
                // appended after the hash route.
                String url = weixinPosUrl + "/pos_weixin_boss/#/boss/stsc/income_status?token=" + UserSession.getInstance().getToken() + "&storeNo=" + UserSession.getInstance().getStoreNo();
                BaseWebViewActivity.start(getActivity(), url, "收入情况");
                break;
            case R.id.tv_good_analyze:
                StatService.trackCustomEvent(getActivity(), "click_sales_analyze", "Click");
                String weixinPosUrl2 = ApiConfig.ApiUrls.weixinPosUrl;
                // Whatever UserSession.getQueryParams returns is appended directly to the route
                // path, so it has to include its own leading separator.
                String url2 = weixinPosUrl2 + "/pos_weixin_boss/#/boss/stsc/deal_stsc" + UserSession.getInstance().getQueryParams();
                BaseWebViewActivity.start(getActivity(), url2, "销量分析");
                break;
            case R.id.tv_sale_order:
                SaleOrderActivity.start(getContext());
                break;
            case R.id.tv_deal_info:
                openActivity(getActivity(), GoodsCategoryActivity.class);
                break;
            // Member payment and the withdrawal area share one path. Without ID card verification
            // they show the verification dialog; otherwise they store fromPay=1 and launch the
            // member SDK with the token in the URL.
            case R.id.tv_sale_vip_pay:
            case R.id.withdrawal_layout:
                if (!UserSession.getInstance().isIdcardVerify()){
                    showVerifyDialog();
                }else {
                    String hybApiUrl = ApiConfig.ApiUrls.hybapiUrl;
                    String url3 = hybApiUrl + "/hyb/#!/home?appId=APP_ID_PLACEHOLDER&token=" + UserSession.getInstance().getToken();
                    PreferenceHelper.getInstance().putInt("fromPay", 1);
                    MemberSdk.launch(getContext(), url3);
                }
                break;
            case R.id.tv_boss_pay:
                ToastUtils.showShortCentered("Todo--->掌柜宝");
                break;
            // amount_layout and tv_cash_flow both open the same account-flow screen.
            case R.id.amount_layout:
                openActivity(getContext(), CheckAccountFlowingWaterActivity.class);
                break;
            case R.id.iv_que_account:
                // A null listener on the positive button just dismisses the info dialog.
                AlertDialog dialog1 = new AlertDialog.Builder(getContext())
                        .setMessage("未结算金额为当天移动支付金额，大掌柜采用第二天方式进行结算。")
                        .setPositiveButton("知道啦",null).show();
                break;
            case R.id.iv_que_withdrawal:
                AlertDialog dialog = new AlertDialog.Builder(getContext())
                        .setMessage("可提现金额指您可以提现的金额，大掌柜已经自动给你开启了年化10%的理财。")
                        .setPositiveButton("知道啦",null).show();
                break;
            case R.id.tv_cash_flow:
                openActivity(getContext(), CheckAccountFlowingWaterActivity.class);
                break;
            case R.id.tv_cash_now:
                openActivity(getContext(), SettlementSituationActivity.class);
                break;
            // Hides the dot locally before opening the message screen. The next onResume calls
            // loadMsgStatus, which sets the dot's visibility again from the server flag.
            case R.id.img_sale_dot:
                intent = new Intent(getActivity(), MsgActivity.class);
                intent.putExtra("msgcount", msgBean);
                mTvSaleDot.setVisibility(View.GONE);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * Asks for identity verification: Cancel only dismisses, and Confirm opens the first
     * verification screen.
     */
    private void showVerifyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("身份验证");
        builder.setMessage("您需要进行身份验证。");
        builder.setNegativeButton("取消",null);
        builder.setPositiveButton("确定", (dialog, which) -> openActivity(getContext(), NewShopIdVerify1Activity.class));
        builder.show();
    }

    /**
     * On success, stores the payload in msgBean and shows or hides the dot from
     * notifyUnReadStatus. This subscriber adds no error handling, so after a failure the dot and
     * msgBean keep their previous state.
     */
    private void loadMsgStatus() {
        Observable<BaseResult<MsgBean>> observable = createService(SaleService.class).getUnreadMessageCount();
        subscribe(observable, new ResultSubscriber<BaseResult<MsgBean>>(getLoadingHost()) {
            @Override
            public void handleSuccess(BaseResult<MsgBean> msgBeanBaseResult) {
                super.handleSuccess(msgBeanBaseResult);
                msgBean = msgBeanBaseResult.data;
                if (msgBeanBaseResult.data.notifyUnReadStatus) {
                    mTvSaleDot.setVisibility(View.VISIBLE);
                } else {
                    mTvSaleDot.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The begin events here pair with the end events in onPause under the same class name, tag
        // and page label, so the tracked time spans each visible period.
        StatService.trackCustomBeginEvent(getContext(), this.getClass().getName(), "level5");
        StatService.trackBeginPage(getActivity(), "首页");
        // Reloading on every resume refreshes the dot after returning from MsgActivity or any
        // other screen.
        loadMsgStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.trackCustomEndEvent(getContext(), this.getClass().getName(), "level5");
        StatService.trackEndPage(getActivity(), "首页");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base cleanup and nulls the fields that the binder set, releasing the
        // destroyed views.
        ButterKnife.unbind(this);
    }
}
