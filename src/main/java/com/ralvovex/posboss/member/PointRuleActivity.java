/*
 * Edits the store's three point values. On create it loads the current rule and fills the fields.
 * The save button reads the fields back into a PointRule, posts it, and closes the screen from the
 * success handler.
 */
package com.ralvovex.posboss.member;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.member.model.PointRule;

public class PointRuleActivity extends CuteActivity {

    @Bind(R.id.et_store_point) EditText etStorePoint;
    @Bind(R.id.et_sale_point) EditText etSalePoint;
    @Bind(R.id.et_comment_point) EditText etCommentPoint;

    /**
     * Body for the save. It is created empty, and the loaded result only fills the edit texts, so
     * just the three point fields set in onClick come from the screen.
     */
    PointRule pointRule;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_rule);

        getTitleBar().setHeaderTitle("积分规则设置");

        pointRule = new PointRule();

        setObservable(createService(MemberApi.class).getPointRule(), new ResultSubscriber<BaseResult<PointRule>>(getStatusView(), 2) {
            @Override public void handleSuccess(BaseResult<PointRule> result) {
                super.handleSuccess(result);
                // A value of 0 is shown as an empty field rather than "0": storedPoint 0 gives "",
                // and 15 gives "15". The cursor is then moved to the end of the first field.
                String started = result.data.storedPoint == 0 ? "" : "" + result.data.storedPoint;
                etStorePoint.setText(started);
                etStorePoint.setSelection(etStorePoint.getText().length());

                String consume = result.data.consumePoint == 0 ? "" : "" + result.data.consumePoint;
                etSalePoint.setText(consume);

                String comment = result.data.commentPoint == 0 ? "" : "" + result.data.commentPoint;
                etCommentPoint.setText(comment);
            }
        });
    }

    @OnClick(R.id.btn_save) public void onClick() {
        // Each field is parsed with 0 passed as the default value, the same number the loader
        // showed as an empty field.
        pointRule.storedPoint = ValueUtils.parseIntOrDefault(etStorePoint.getText().toString(), 0);
        pointRule.consumePoint = ValueUtils.parseIntOrDefault(etSalePoint.getText().toString(), 0);
        pointRule.commentPoint = ValueUtils.parseIntOrDefault(etCommentPoint.getText().toString(), 0);

        setObservable(createService(MemberApi.class).updatePointRule(pointRule), new ResultSubscriber<BaseResult>(getStatusView(), 2) {
            @Override public void handleSuccess(BaseResult result) {
                super.handleSuccess(result);

                ToastUtils.showShort("设置规则成功");
                // Finishing happens only inside handleSuccess, so the screen closes only on that
                // path.
                PointRuleActivity.this.finish();
            }
        });
    }
}
