/*
 * Edits one member grade passed in as a serializable extra and saves it through a grade update
 * request. showGrade copies the grade into the views. The radio group's listener keeps
 * promotionType in step with the checked button and shows the discount-rate field only for type 0.
 * save validates the inputs, writes them back into the same grade object, sends it, and closes the
 * screen after a successful reply.
 */
package com.ralvovex.posboss.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.member.model.MemberGrade;

/**
 * @Description: 编辑会员等级
 */

public class EditGradeActivity extends CuteActivity {
    /**
     * Deserialized from the intent; edits are written into it before the request, and the whole
     * object is sent.
     */
    private MemberGrade grade;

    @Bind(R.id.item_enable)
    MyItemView item_enable;
    @Bind(R.id.itv_name)
    ItemEditView itvName;
    @Bind(R.id.rp_preferential_type)
    RadioGroup rpPreferentialType;
    @Bind(R.id.itv_discount_rate)
    ItemEditView itvDiscountRate;
    @Bind(R.id.itv_grow)
    ItemEditView itv_grow;

    /**
     * The grade is put as a Serializable extra under the key that onCreate reads back.
     */
    public static void start(Context context, MemberGrade memberGrade) {
        Intent intent = new Intent(context, EditGradeActivity.class);
        intent.putExtra("memberGradeClone", memberGrade);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_grade);
        getTitleBar().setHeaderTitle("编辑会员等级");

        grade = (MemberGrade) getIntent().getSerializableExtra("memberGradeClone");

        // Registered before showGrade so that choices the user makes later update promotionType
        // and the rate field's visibility.
        rpPreferentialType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_discount_rate:
                        promotionType = 0;
                        break;
                    case R.id.rb_member_price:
                        promotionType = 1;
                        break;
                    case R.id.rb_best_price:
                        promotionType = 2;
                        break;
                }
                // Only type 0 (discount rate) uses the rate field, so it is hidden for types 1 and
                // 2.
                itvDiscountRate.setVisibility(promotionType == 0 ? View.VISIBLE : View.GONE);
            }
        });
        showGrade();
    }

    /**
     * Holds 0, 1 or 2 to match the checked radio button; seeded from the grade in showGrade.
     */
    private int promotionType;

    private void showGrade() {
        // Grade 1 cannot be disabled from this screen, and its growth value is read-only, as set
        // on the last line below.
        item_enable.setVisibility(grade.gradeId == 1 ? View.GONE : View.VISIBLE);
        item_enable.setSwitch(grade.enable);
        itvName.setValue(grade.gradeName).moveCursorToEnd();
        promotionType = grade.promotionType;
        // Any type outside 0 to 2 falls back to the discount-rate button; for example, 5 checks
        // rb_discount_rate.
        rpPreferentialType.check(promotionType == 0 ? R.id.rb_discount_rate : promotionType == 1 ? R.id.rb_member_price : promotionType == 2 ? R.id.rb_best_price : R.id.rb_discount_rate);
        itvDiscountRate.setVisibility(promotionType == 0 ? View.VISIBLE : View.GONE);
        // The rate is filled in even when the field is hidden, so switching to type 0 shows the
        // stored value.
        itvDiscountRate.setValue(grade.discountRate + "");
        itv_grow.setValue(grade.growthValue + "").setEditable(grade.gradeId != 1);
    }

    @OnClick({R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                save();
                break;
        }
    }

    /**
     * Stops at the first failed check. Values already copied into grade before that point (enable,
     * and the name when valid) stay changed in memory.
     */
    private void save() {
        grade.enable = item_enable.getSwitch();
        if (TextUtils.isEmpty(itvName.getValue())) {
            ToastUtils.showShort("请输入等级名称");
            return;
        } else  {
            grade.gradeName = itvName.getValue();
        }
        grade.promotionType = promotionType;
        // The rate is checked and copied only for type 0; for types 1 and 2 the grade keeps its
        // earlier discountRate.
        if (promotionType == 0) {
            if (TextUtils.isEmpty(itvDiscountRate.getValue())) {
                ToastUtils.showShort("请输入折扣率");
                return;
            } else if (ValueUtils.parseDouble(itvDiscountRate.getValue()) > 100) {
                ToastUtils.showShort("折扣率不能超过100");
                return;
            }
            grade.discountRate = ValueUtils.parseDoubleOrDefault(itvDiscountRate.getValue(), 0.0);
        }
        // The default argument makes empty or unparsable growth text become 0.
        grade.growthValue = ValueUtils.parseIntOrDefault(itv_grow.getValue(), 0);

        // The grade's id goes in the path and the whole object as the body. finish is called only
        // from handleSuccess, so the screen stays open when the request fails.
        setObservable(RetrofitClient.getInstance().create(MemberApi.class).updateMemberGrade(grade.id, grade),
                new ResultSubscriber(getStatusView(), 2){
                @Override
                public void handleSuccess(BaseResult result) {
                    super.handleSuccess(result);
                    ToastUtils.showShort("编辑成功");
                    EditGradeActivity.this.finish();
                }
        });
    }
}
