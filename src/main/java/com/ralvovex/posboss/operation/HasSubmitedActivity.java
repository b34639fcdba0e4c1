/*
 * Confirmation screen whose title bar and texts depend on the int type passed through start. Type
 * 1 shows the refund-request-submitted texts and type 2 shows the review-finished texts. The
 * single button just closes the screen.
 */
package com.ralvovex.posboss.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseActivity;

/*
 * 退款申请已提交 & 评价完成
 * */
public class HasSubmitedActivity extends BaseActivity {

    private int type;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_title_sub)
    TextView tvTitleSub;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, HasSubmitedActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra gives 0. Any type other than 1 or 2 leaves the title bar and both texts
        // as the layout and base class set them.
        type = getIntent().getIntExtra("type", 0);
        setContentView(R.layout.activity_return_has_applyed);

        if (type == 1) {
            getTitleBar().setHeaderTitle("退款申请已提交");
            tvTitle.setText("退款申请已提交，请等待供货商确认");
            tvTitleSub.setText("");
        } else if (type == 2) {
            getTitleBar().setHeaderTitle("评价完成");
            tvTitle.setText("感谢您的评价!");
            tvTitleSub.setText("您的意见将帮助供货商更好提供更好的服务");
        }


    }

    /**
     * Linked to the submit button by the generated binder. It only finishes this activity.
     */
    @OnClick(R.id.btn_submit)
    public void onClick() {
        this.finish();
    }
}
