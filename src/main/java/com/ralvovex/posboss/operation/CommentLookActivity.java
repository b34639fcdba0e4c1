/*
 * Shows a single order evaluation. The screen is opened with either an order id or a comment id,
 * fetches the matching OrderEvaluate through OperationApi, and fills in the reviewer name, time,
 * star score, tag chips and comment text. Each launch helper puts one id in the intent. onCreate
 * reads both ids with a default of 0, and createObservable picks the request from whichever one is
 * set.
 */
package com.ralvovex.posboss.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseRefreshActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.utils.ListUtils;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.common.view.MultiLineChooseLayout;
import com.ralvovex.posboss.common.view.StarsView;
import com.ralvovex.posboss.operation.model.OrderEvaluate;

import rx.Observable;

public class CommentLookActivity extends BaseRefreshActivity<OrderEvaluate> {

    /**
     * Zero in either id means that id was not passed. createObservable decides on commentId alone.
     */
    private int orderId;
    private int commentId;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.sv_star)
    StarsView svStar;
    @Bind(R.id.flowLayout)
    MultiLineChooseLayout flowLayout;
    @Bind(R.id.tv_comment)
    TextView tvComment;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_name)
    TextView tvName;

    public static void launchByOrderId(Context context, int orderId) {
        Intent i = new Intent(context, CommentLookActivity.class);
        i.putExtra("orderId", orderId);
        context.startActivity(i);
    }

    public static void launchByCommentId(Context context, int commentId) {
        Intent i = new Intent(context, CommentLookActivity.class);
        i.putExtra("commentId", commentId);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_look);
        // Binding runs after setContentView so the annotated fields can find their views in the
        // inflated layout.
        ButterKnife.bind(this);
        getTitleBar().setHeaderTitle("查看评价");
        orderId = getIntent().getIntExtra("orderId", 0);
        commentId = getIntent().getIntExtra("commentId", 0);
        // Loading starts last, once the views are bound and both ids have been read from the
        // intent.
        reloadData();
    }

    @Override
    public void onDataLoaded(OrderEvaluate data) {
        fillViews(data);
    }

    private void fillViews(OrderEvaluate data) {
        ImageLoader.loadCircle(getContext(), ivIcon, "", R.mipmap.ic_placeholder);
        tvName.setText(data.memberName);
        tvTime.setText(data.createTime);
        svStar.setStar(data.score);
        // The tags string is split on commas to build the chip list.
        flowLayout.setList(ListUtils.split(data.tags, ","));
        // Every chip is disabled after setList, so the tags stay read-only on this viewing screen.
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            flowLayout.getChildAt(i).setEnabled(false);
        }
        UiUtils.setTextOrHide(tvComment, data.comments);
    }

    @Override
    public Observable<BaseResult<OrderEvaluate>> createObservable() {
        // A nonzero commentId wins. For example, a screen launched by order 12 keeps commentId at
        // 0 and calls getCommentByOrder(12), while one launched by comment 5 calls
        // getCommentById(5).
        return commentId == 0 ? RetrofitClient.getInstance().create(OperationApi.class)
                .getCommentByOrder(orderId) : RetrofitClient.getInstance().create
                (OperationApi.class).getCommentById(commentId);
    }
}
