/*
 * Screen for creating or editing a special-price rule, where the rule is either a percentage
 * discount or a fixed price. An intent extra holding a rule id switches the screen into edit mode;
 * the base screen then loads the rule through loadDetail and hands it back through showDetail. A
 * radio group chooses the rule type and relabels one shared input field. On save or update,
 * validate copies the base form plus that field into specialInfo, and only a valid form produces a
 * RuleApi request.
 */
package com.ralvovex.posboss.promotion.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.promotion.model.BasePromotionInfo;
import com.ralvovex.posboss.promotion.model.SpecialInfo;
import com.ralvovex.posboss.promotion.rule.RuleApi;

import rx.Observable;

/**
 * 特价规则-新建、编辑
 */

public class UpdateSpecialPriceActivity extends BaseEditActivity implements RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.rp_discount_rate)
    RadioGroup  mRpDiscountRate;
    @Bind(R.id.tv_discount_rate)
    TextView    mTvDiscountRate;
    @Bind(R.id.edt_discount_rate)
    EditText    mEdtDiscountRate;

    /**
     * Rule id read from the intent; it is used for get, update and delete, and stays 0 when
     * creating a new rule.
     */
    private int         specialId;
    private SpecialInfo specialInfo;

    @Override
    public void showDetail(BasePromotionInfo result) {
        fillData((SpecialInfo) result);
    }

    public static void launch(Context context, int id) {
        Intent intent = new Intent(context, UpdateSpecialPriceActivity.class);
        intent.putExtra("special_id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_special_price);
        // An empty model is created up front so that validate and the radio listener always have
        // an object to write to; fillData later swaps in the loaded rule.
        specialInfo = new SpecialInfo();
        getTitleBar().setHeaderTitle("编辑特价规则");
        readIntentExtras();
        initView();
    }

    /**
     * Edit mode depends only on whether the extra is present, so launch always opens the edit
     * form, even for id 0.
     */
    private void readIntentExtras() {
        if (getIntent().hasExtra("special_id")) {
            editMode = true;
            specialId = getIntent().getIntExtra("special_id", 0);
        } else {
            editMode = false;
        }
    }

    @Override
    public void initView() {
        super.initView();
        getTitleBar().setHeaderTitle(editMode ? "编辑特价规则" : "新建特价规则");
        if (!editMode) {
            // A new rule defaults to discount rate, and the button is checked before the listener
            // is attached so that this initial selection does not trigger the clearing done in
            // onCheckedChanged.
            mRpDiscountRate.check(R.id.rb_discount_rate);
        }
        mRpDiscountRate.setOnCheckedChangeListener(this);
    }

    /**
     * Writes into specialInfo as it checks, so a failed validation can leave it partly updated; it
     * toasts the first problem it finds and returns false.
     */
    public boolean validate() {
        if (super.fillPromotionInfo(specialInfo)) {
            // Any selection other than the discount-rate button, including none, maps to type 1,
            // which is the fixed price.
            specialInfo.specialOfferType = mRpDiscountRate.getCheckedRadioButtonId() == R.id.rb_discount_rate ? 0 : 1;
            if (specialInfo.specialOfferType == 0) {
                specialInfo.discountRate = mEdtDiscountRate.getText().toString();
                if (TextUtils.isEmpty(specialInfo.discountRate)) {
                    ToastUtils.showShortCentered("请输入折扣率");
                    return false;
                } else {
                    // Only the upper bound is checked here: "100" passes, while "100.5" is
                    // rejected with the 0~100 toast.
                    if (ValueUtils.parseFloat(specialInfo.discountRate) > 100) {
                        ToastUtils.showShortCentered("折扣率范围为0~100");
                        return false;
                    }
                }
            } else {
                specialInfo.specialPrice = mEdtDiscountRate.getText().toString();
                if (TextUtils.isEmpty(specialInfo.specialPrice)) {
                    ToastUtils.showShortCentered("请输入价格");
                    return false;
                } else {
                    if (!ValueUtils.isValidAmount(specialInfo.specialPrice)) {
                        ToastUtils.showShortCentered("价格应该在0.00到999999.99之间");
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public Observable<BaseResult<SpecialInfo>> loadDetail() {
        return createService(RuleApi.class).getSpecial(specialId);
    }

    @Override
    public Observable<BaseResult> save() {
        // Returns null instead of a request when validation fails, so no API call is built.
        return validate() ? createService(RuleApi.class).addSpecial(specialInfo) : null;
    }

    @Override
    public Observable<BaseResult> update() {
        return validate() ? createService(RuleApi.class).updateSpecial(specialId, specialInfo) : null;
    }

    @Override
    public Observable<BaseResult> delete() {
        return createService(RuleApi.class).deleteSpecial(specialId);
    }

    /**
     * Checking the radio button fires onCheckedChanged, which clears the input field, so the text
     * must be set after the check or the loaded value would be wiped.
     */
    public void fillData(SpecialInfo specialInfo) {
        this.specialInfo = specialInfo;
        // Type 0 selects the discount-rate button, and any other type selects the special-price
        // button.
        mRpDiscountRate.check(specialInfo.specialOfferType == 0 ? R.id.rb_discount_rate : R.id.rb_special_price);
        mEdtDiscountRate.setText(specialInfo.specialOfferType == 0 ? specialInfo.discountRate : specialInfo.specialPrice);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The base handler runs first, and then the shared field is relabelled for the chosen
        // type.
        super.onCheckedChanged(group, checkedId);
        switch (checkedId) {
            case R.id.rb_discount_rate:
                mTvDiscountRate.setText("折扣率(%)");
                mEdtDiscountRate.setHint("请输入折扣率");
                mEdtDiscountRate.setText("");
                // The value of the other mode is nulled so that the saved rule carries only one of
                // discountRate or specialPrice.
                specialInfo.specialPrice = null;
                break;
            case R.id.rb_special_price:
                mTvDiscountRate.setText("价格(元)");
                mEdtDiscountRate.setHint("请输入价格");
                mEdtDiscountRate.setText("");
                specialInfo.discountRate = null;
                break;
        }
    }
}
