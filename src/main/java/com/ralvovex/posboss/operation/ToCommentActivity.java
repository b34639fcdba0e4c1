/*
 * Lets the user rate and review the supplier of a purchase order passed in as a StockDetail extra.
 * onCreate fills in the store name, order time and item images, counts typed characters, and shows
 * a tag set that follows the selected star score, starting at five stars. onClick builds an
 * OrderEvaluate from the order id, the comma-joined chosen tags, the score and the trimmed
 * comment. It rejects the review when the score is zero or there is neither a tag nor a comment,
 * and otherwise posts it through OperationApi.addComment, moving to HasSubmitedActivity on
 * success.
 */
package com.ralvovex.posboss.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ListUtils;
import com.ralvovex.posboss.common.view.HorizontalScrollImgsView;
import com.ralvovex.posboss.common.view.MultiLineChooseLayout;
import com.ralvovex.posboss.common.view.StarsView;
import com.ralvovex.posboss.member.model.StockDetail;
import com.ralvovex.posboss.operation.model.OrderEvaluate;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单评价
 */

public class ToCommentActivity extends CuteActivity {

    @Bind(R.id.sv_star)
    StarsView svStar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.hsi_imgs)
    HorizontalScrollImgsView hsiImgs;
    @Bind(R.id.tv_store)
    TextView tvStore;
    @Bind(R.id.et_other_reason)
    EditText etOtherReason;
    @Bind(R.id.tv_text_num)
    TextView tvTextNum;
    private MultiLineChooseLayout tagLayout;

    private StockDetail stockDetail;

    /**
     * The extra key "data" must match the one read in onCreate, and putExtra here takes the
     * StockDetail as a Serializable.
     */
    public static void start(Context context, StockDetail data) {
        Intent starter = new Intent(context, ToCommentActivity.class);
        starter.putExtra("data", data);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_evaluate);

        getTitleBar().setHeaderTitle("订单评价");
        stockDetail = (StockDetail) getIntent().getSerializableExtra("data");
        tvName.setText(stockDetail.storeName);
        tvTime.setText(stockDetail.orderTime);
        tvStore.setText("请为" + stockDetail.storeName + "打分");
        // Gathers one image per order item; when there are no items, the image strip is never
        // loaded.
        int size = stockDetail.orderItems.size();
        if (size > 0) {
            List<String> images = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                images.add(stockDetail.orderItems.get(i).img);
            }
            hsiImgs.loadImages(images, 10, 60, 60);
        }
        etOtherReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 100, for example "37/100"; this watcher only
                // displays the count and does not cut the text.
                tvTextNum.setText(s.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The tag layout has no @Bind field, so it is found by id here; its first tags match the
        // five stars set just after.
        tagLayout = (MultiLineChooseLayout) findViewById(R.id.flowLayout);
        tagLayout.setList(getTagsForScore(5));
        svStar.setStar(5);
        svStar.setOnStarSelectLister(new StarsView.OnStarSelectListener() {
            @Override
            public void onStarSelect(int score) {
                tagLayout.setList(getTagsForScore(score));
            }
        });
    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        OrderEvaluate evaluate = new OrderEvaluate();
        evaluate.orderId = stockDetail.id;
        List<String> itemStrings = tagLayout.getAllItemSelectedTextWithListArray();
        evaluate.tags = ListUtils.join(itemStrings, ",");
        evaluate.score = svStar.getStar();
        evaluate.comments = etOtherReason.getText().toString().trim();
        // Either check blocks submission: a zero score, or no selected tags together with a
        // comment that is empty after trimming. For example, three stars, no tags and a comment of
        // only spaces shows the dialog.
        if(evaluate.score == 0){
            showValidationDialog();
        }else if(itemStrings.size() == 0 && TextUtils.isEmpty(evaluate.comments)){
            showValidationDialog();
        }else{
            // The success handler is the only place that leaves this screen, so the review the
            // user entered stays on screen until the server accepts the comment.
            setObservable(createService(OperationApi.class).addComment(evaluate), new ResultSubscriber<BaseResult>(getStatusView(), 2) {
                @Override
                public void handleSuccess(BaseResult baseResult) {
                    super.handleSuccess(baseResult);
                    HasSubmitedActivity.start(getContext(),2);
                    ToCommentActivity.this.finish();
                }
            });
        }
    }

    private void showValidationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("身份验证");
        builder.setMessage("需要选择给商家打星和意见");
        builder.show();
    }

    /**
     * Maps a score to its tag set: 1 or 2 gives four complaints, 3 gives five mild criticisms, and
     * 4 or 5 gives seven compliments. Any other value, such as 0, yields an empty list.
     */
    private List<String> getTagsForScore(int score) {
        List<String> tags = new ArrayList<>();
        switch (score) {

            case 1:
            case 2:
                tags.add("不值这个价");
                tags.add("龟速来的");
                tags.add("态度比我还差");
                tags.add("包装太low");
                break;
            case 3:
                tags.add("包装不仔细");
                tags.add("差点意思");
                tags.add("说好的按时送达？");
                tags.add("服务待提升");
                tags.add("态度可以更好");
                break;
            case 4:
            case 5:
                tags.add("物超所值");
                tags.add("必须再买");
                tags.add("高大上");
                tags.add("新鲜");
                tags.add("送货快");
                tags.add("商家服务态度好");
                tags.add("质优价廉");
                break;
        }
        return tags;
    }
}
