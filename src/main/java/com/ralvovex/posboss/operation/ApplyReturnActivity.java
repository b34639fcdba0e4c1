/*
 * Shows the items of one refund application in a list, each row with two buttons whose state comes
 * from the item's refundStatus. bindItem turns each status into a pair of RefundAction objects,
 * and bindButton applies them to the buttons. The shared clickListener reads the action back from
 * the button tag and either opens ReturnDetailActivity or sends a cancel request and reloads the
 * list. Tapping a row opens RefundDetailActivity for statuses 1 to 3. Every load requests
 * getRefundInfo with applyId.
 */
package com.ralvovex.posboss.operation;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.operation.model.RefundInfo;

import java.util.List;

import rx.Observable;

public class ApplyReturnActivity extends BaseListActivity {

    /**
     * Read from the "id" extra, and 0 when the extra is missing.
     */
    private int applyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDefaultViews();
        setResumeRefreshing();
        getTitleBar().setHeaderTitle("申请退款");

        // applyId has to be set before refreshInit, because the first load calls createObservable,
        // which reads it.
        applyId = getIntent().getIntExtra("id", 0);

        refreshInit();

    }

    @Override
    public BaseRecyclerAdapter createAdapter() {

        BaseRecyclerAdapter<RefundInfo> adapter = new BaseRecyclerAdapter<RefundInfo>(getContext()) {

            @Override
            public int getNormalLayout(int position) {
                return R.layout.item_apply_return;
            }

            @Override
            public void onBindNormalHolder(ViewHolder holder, RefundInfo refund, final int position) {
                bindItem(holder, refund, position);
            }

            public void bindItem(ViewHolder vh, RefundInfo item, int position) {

                vh.setImage(R.id.iv_icon, item.productImg);
                vh.setText(R.id.tv_title, item.productName);
                vh.setText(R.id.tv_spec, "规格: " + item.productSpec);
                vh.setText(R.id.tv_left_2, "¥ " + item.salePrice);
                vh.setText(R.id.tv_num, "x " + item.productCount);

                // New actions are built on every bind with the defaults of RefundAction: state 2,
                // an empty label and action 0. Branches only overwrite what differs from these.
                RefundAction leftAction = new RefundAction();
                RefundAction rightAction = new RefundAction();
                leftAction.refund = item;
                rightAction.refund = item;

                // Status to buttons: 0 hides the left button and shows "apply" on the right, but
                // only when allowApply is true, otherwise the right button is hidden as well. 1
                // gives cancel plus a disabled label. 2 gives cancel plus re-apply. 3 and 4 give
                // only a disabled label. A status outside 0 to 4 keeps the defaults, so both
                // buttons show with empty text, grey and not clickable.
                if (item.refundStatus == 0) {
                    leftAction.state = 0;
                    rightAction.state = item.allowApply ? 2 : 0;
                    rightAction.label = "申请退款";
                    rightAction.action = 1;
                } else if (item.refundStatus == 1) {
                    leftAction.state = 2;
                    leftAction.label = "取消退款";
                    leftAction.action = 2;

                    rightAction.state = 1;
                    rightAction.label = "退款中";
                    rightAction.action = 0;

                } else if (item.refundStatus == 2) {
                    leftAction.state = 2;
                    leftAction.label = "取消退款";
                    leftAction.action = 2;

                    rightAction.state = 2;
                    rightAction.label = "重新退款";
                    rightAction.action = 1;

                } else if (item.refundStatus == 3) {
                    leftAction.state = 0;

                    rightAction.state = 1;
                    rightAction.label = "退款成功";
                    rightAction.action = 0;

                } else if (item.refundStatus == 4) {
                    leftAction.state = 0;

                    rightAction.state = 1;
                    rightAction.label = "已取消";
                    rightAction.action = 0;
                }

                // Set for every row, including to empty text, so a recycled row does not keep the
                // message from a status-2 item.
                vh.setText(R.id.tv_status, item.refundStatus == 2 ? "商家拒绝退款申请" : "");

                Button btnLeft = (Button) vh.getView(R.id.btn_left);
                Button btnRight = (Button) vh.getView(R.id.btn_right);
                bindButton(btnLeft, leftAction);
                bindButton(btnRight, rightAction);
            }

            // State 2 shows the button enabled, state 1 shows it disabled, and any other state
            // hides it and returns early without touching its tags or listener.
            public void bindButton(Button btn, RefundAction action) {

                if (action.state == 2) {
                    btn.setVisibility(View.VISIBLE);
                    btn.setEnabled(true);
                    btn.setText(action.label);
                } else if (action.state == 1) {
                    btn.setVisibility(View.VISIBLE);
                    btn.setEnabled(false);
                    btn.setText(action.label);
                } else {
                    btn.setVisibility(View.GONE);
                    return;
                }

                // 如果没有点击行为，则设置文本颜色为灰色，和背景为透明
                if (action.action == 0) {
                    // The ids R.id.btn_left and R.id.btn_right serve only as tag keys here. The
                    // original background and text colors are saved once, the first time a button
                    // is greyed, and a non-null btn_right tag marks that they are saved.
                    if (btn.getTag(R.id.btn_right) == null) {
                        btn.setTag(R.id.btn_left, btn.getBackground());
                        btn.setTag(R.id.btn_right, btn.getTextColors());
                    }
                    btn.setBackgroundDrawable(null);
                    btn.setTextColor(ContextCompat.getColor(ApplyReturnActivity.this, R.color.cl_99));
                    btn.setClickable(false);
                    btn.setOnClickListener(null);
                } else {
                    // Recycled rows reuse buttons, so a button greyed for an earlier item gets its
                    // saved background and colors back before it becomes clickable again.
                    if (btn.getTag(R.id.btn_right) != null) {
                        btn.setBackgroundDrawable((Drawable) btn.getTag(R.id.btn_left));
                        btn.setTextColor((ColorStateList) btn.getTag(R.id.btn_right));
                    }
                    // The plain tag carries the action that clickListener reads when the button is
                    // pressed.
                    btn.setTag(action);
                    btn.setClickable(true);
                    btn.setOnClickListener(clickListener);
                }
            }

        }.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                RefundInfo item = (RefundInfo) data;
                openRefundDetail(view, position, item);
            }

            // Statuses 0 and 4, and any other value outside 1 to 3, open nothing.
            public void openRefundDetail(View view, int position, RefundInfo item) {
                switch (item.refundStatus) {
                    case 0:
                        break;
                    case 1:
                    case 2:
                    case 3:
                        RefundDetailActivity.startRefundDetail(getContext(), item.refundId, item.refundStatus);
                        break;
                }
            }
        });

        return adapter;
    }

    /**
     * One listener is shared by all buttons. It relies on bindButton having set a RefundAction
     * tag, which happens only when the action is nonzero.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RefundAction action = (RefundAction) v.getTag();
            if (action.action == 1) {
                // Action 1, used by apply and re-apply, opens ReturnDetailActivity with the whole
                // RefundInfo.
                ReturnDetailActivity.start(getContext(), action.refund);
            } else if (action.action == 2) {
                // 取消退款
                applyRefund(action.refund.orderId, action.refund.orderItemId);
            }
        }
    };

    /**
     * Sends cancelRefund for one order item. On success it reloads the list with a loading state,
     * so the rows are rebuilt from the new statuses.
     */
    public void applyRefund(int orderId, int orderItemId) {

        setObservable(RetrofitClient.getInstance().create(OperationApi.class).cancelRefund(orderId, orderItemId),
                new ResultSubscriber(getStatusView(), 2) {
                    @Override
                    public void handleSuccess(BaseResult baseResult) {
                        super.handleSuccess(baseResult);
                        ApplyReturnActivity.this.refreshWithLoading();
                    }
                });

    }

    /**
     * The page number is not used, so every refresh fetches the full list for applyId.
     */
    @Override
    public Observable<BaseResult<List<RefundInfo>>> createObservable(int page) {
        return RetrofitClient.getInstance().create(OperationApi.class).getRefundInfo(applyId);
    }

    /**
     * state: 0 hidden, 1 shown but disabled, 2 shown and enabled. action: 0 no click, 1 open the
     * return detail, 2 cancel the refund.
     */
    static class RefundAction {
        public RefundInfo refund;
        public int state = 2;
        public String label = "";
        public int action = 0;
    }

}
