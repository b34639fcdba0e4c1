/*
 * Shows one refund request, loading it by the id in the intent and redrawing the screen to match
 * the status the server returns. onCreate sets a provisional title from the status extra, then
 * loadDetail fetches the record; on success it stores the record in refundDetail, and showDetail
 * fills the texts, hides unused views and gives each button a numeric tag. onClick dispatches on
 * that tag and reads refundDetail, which is always set before any button gets a listener. While a
 * refund is pending, a countdown runs and reloads the detail when it ends, and onDestroy cancels
 * it.
 */
package com.ralvovex.posboss.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.utils.DateUtils;
import com.ralvovex.posboss.operation.model.RefundDetail;
import com.ralvovex.posboss.operation.model.RefundInfo;

import java.text.ParseException;

public class RefundDetailActivity extends CuteActivity implements View.OnClickListener {
    /**
     * Status from the intent, used only for the title shown before the detail loads; the server's
     * status later overrides it.
     */
    private int refundStatus;

    @Bind(R.id.tv_title_1)
    TextView tvTitle1;
    @Bind(R.id.tv_title_2)
    TextView tvTitle2;
    @Bind(R.id.tv_status_1)
    TextView tvStatus1;
    @Bind(R.id.tv_status_2)
    TextView tvStatus2;
    @Bind(R.id.tv_info_1)
    TextView tvInfo1;
    @Bind(R.id.tv_info_2)
    TextView tvInfo2;
    @Bind(R.id.tv_info_3)
    TextView tvInfo3;
    @Bind(R.id.btn_1)
    Button btn1;
    @Bind(R.id.btn_2)
    Button btn2;
    /**
     * Created only for a pending refund with time left, and replaced on each reload that still
     * shows pending.
     */
    private CountDownTimer countDownTimer;
    /**
     * Defaults to 0 when the intent has no id extra.
     */
    private int refundId;
    private RefundDetail refundDetail;

    public static void startRefundDetail(Context cxt, int refundId, int status) {
        Intent intent = new Intent(cxt, RefundDetailActivity.class);
        intent.putExtra("id", refundId);
        intent.putExtra("status", status);
        cxt.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_detail);
        refundId = getIntent().getIntExtra("id", 0);
        refundStatus = getIntent().getIntExtra("status", 0);
        switch (refundStatus) {
            case 1:
                getTitleBar().setHeaderTitle("退款申请中");
                break;
            case 2:
                getTitleBar().setHeaderTitle("申请失败");
                break;
            case 3:
                getTitleBar().setHeaderTitle("退款成功");
                break;
            default:
                getTitleBar().setHeaderTitle("退仓详情");
                break;
        }
        loadDetail(false);
    }

    private void loadDetail(final boolean isRefresh) {
        // isRefresh picks the second ResultSubscriber argument: 1 when the countdown triggers a
        // reload, 2 on the first load.
        setObservable(RetrofitClient.getInstance().create(OperationApi.class).getRefundDetail(refundId), new ResultSubscriber<BaseResult<RefundDetail>>(getStatusView(), isRefresh ? 1 : 2) {
            @Override
            public void handleSuccess(BaseResult<RefundDetail> data) {
                super.handleSuccess(data);
                // Stored before showDetail runs, so onClick, which is only wired inside
                // showDetail, always finds it set.
                refundDetail = data.data;
                showDetail(data.data);
            }
        });
    }

    private void showDetail(RefundDetail data) {
        tvInfo1.setText("进货单号: " + data.orderId);
        tvInfo2.setText("申请时间：" + data.refundTime);
        tvInfo3.setText("退款原因：" + data.cause);
        switch (data.refundStatus) {
            case 1:
                getTitleBar().setHeaderTitle("退款申请中");
                tvTitle1.setText("请等待卖家处理退款申请！");
                long millis = 0;
                try {
                    // three days after the request the refund completes automatically
                    millis = 3 * 24 * 60 * 60 * 1000L - DateUtils.getElapsedMillis(data.refundTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (millis > 0) {
                    // Ticks once a second to rewrite tvTitle2 with the remaining time; onFinish
                    // reloads with isRefresh true so the server's new status redraws the screen.
                    countDownTimer = new CountDownTimer(millis, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            tvTitle2.setText(DateUtils.formatDuration(millisUntilFinished) + "自动退款成功");
                        }

                        @Override
                        public void onFinish() {
                            loadDetail(true);
                        }
                    };
                    countDownTimer.start();
                } else {
                    // When no time is left or the time can't be parsed, a fixed text is shown and
                    // no timer starts.
                    tvTitle2.setText("退款中");
                }
                tvStatus1.setText("如果卖家同意：则将退款给您");
                tvStatus2.setText("如果卖家拒绝：您可以重新申请退款或者申请维权");

                btn1.setText("查看订单");
                // Tag 1 opens the order and tag 2 cancels the refund; onClick reads these tags, so
                // the numbers here must match its cases.
                btn1.setTag(1);
                btn1.setOnClickListener(this);
                btn2.setText("取消退款");
                btn2.setTag(2);
                btn2.setOnClickListener(this);
                break;
            case 2:
                getTitleBar().setHeaderTitle("申请失败");
                tvTitle1.setText("卖家拒绝了您的退款申请！");
                // When the refund is rejected the countdown line is hidden, and the left button
                // becomes tag 3, which hands this refund's id to ReturnDetailActivity.
                tvTitle2.setVisibility(View.GONE);
                tvStatus1.setText("拒绝理由：" + data.bossDescription);
                tvStatus2.setText("拒绝时间：" + data.statusTime);
                btn2.setText("取消退款");
                btn2.setTag(2);
                btn2.setOnClickListener(this);
                btn1.setText("修改申请");
                btn1.setTag(3);
                btn1.setOnClickListener(this);
                break;
            case 3:
                getTitleBar().setHeaderTitle("退款成功");
                tvTitle1.setText("退款成功！");
                tvTitle2.setVisibility(View.GONE);
                tvStatus1.setText("退款金额：¥" + data.refundAmount);
                tvStatus2.setText("退款时间：" + data.refundTime);
                btn1.setText("查看订单");
                btn1.setTag(1);
                btn1.setOnClickListener(this);
                // Once refunded, only the order button remains.
                btn2.setVisibility(View.GONE);
                break;
            default:
                // Any other status leaves the texts as the layout defines them, and this class
                // attaches no button listeners.
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // The tag is unboxed to int; only btn1 and btn2 register this listener, and each gets an
        // integer tag just before.
        int tag = (int) v.getTag();
        switch (tag) {
            case 1:
                // Cases 1 and 3 close this screen after starting the next one; case 2 keeps it
                // open until the cancel request succeeds.
                StockDetailActivity.open(getContext(), refundDetail.orderId);
                finish();
                break;
            case 2:
                cancelRefund(refundDetail.orderId, refundDetail.orderItem.id);
                break;
            case 3:
                RefundInfo refundInfo = new RefundInfo();
                refundInfo.refundId = refundDetail.id;
                ReturnDetailActivity.start(getContext(), refundInfo);
                finish();
                break;
            default:
                break;
        }
    }

    public void cancelRefund(int orderId, int orderItemId) {
        setObservable(RetrofitClient.getInstance().create(OperationApi.class).cancelRefund(orderId, orderItemId), new ResultSubscriber(getStatusView(), 2) {
            @Override
            public void handleSuccess(BaseResult data) {
                super.handleSuccess(data);
                // finish runs only from handleSuccess, so the screen closes only after a
                // successful cancel.
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is null unless a pending status with time left was shown; cancelling stops
        // further ticks and the onFinish reload once the views are gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
