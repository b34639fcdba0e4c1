/*
 * Third step of creating a new shop: the user must keep the user agreement accepted and pick
 * exactly one of two categories, store or supplier, before going on. The choice is kept in
 * selectedCategory and shown by the selected state and tick image of the two rows. The next button
 * writes the choice into the NewStore received from step two, then opens step four for a store or
 * step five for a supplier.
 */
package com.ralvovex.posboss.user.newshop;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseWebViewActivity;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.utils.SpanUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.core.NewShopNavigator;
import com.ralvovex.posboss.user.model.NewStore;

public class NewShop3Activity extends CuteActivity {
    @Bind(R.id.img_agree)
    ImageView mImgAgree;
    @Bind(R.id.img_store)
    ImageView mImgStore;
    @Bind(R.id.img_supplier)
    ImageView mImgSupplier;
    @Bind(R.id.rv_supplier)
    RelativeLayout mRvSupplier;
    @Bind(R.id.rv_store)
    RelativeLayout mRvStore;
    private NewStore newStore;
    /**
     * -1 means nothing is chosen; clicking the chosen row again resets it to -1.
     */
    private int selectedCategory = -1;//0-门店,1-供应商


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_shop3);
        ButterKnife.bind(this);
        newStore = (NewStore) getIntent().getSerializableExtra("newstore");
        initCategoryForm();
    }


    private void initCategoryForm() {
        getTitleBar().setHeaderTitle("选择门店类型（3/4）");
        bindNextButton(new SpanUtils().append("下一步").create());
        // The agreement starts accepted, so the next button is blocked for this reason only after
        // the user unticks it.
        mImgAgree.setSelected(true);
    }

    private void bindNextButton(SpannableStringBuilder sb) {
        getTitleBar().setRightButton(sb.toString(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement is checked first, so an unticked agreement is reported even when
                // no category is chosen.
                if (!mImgAgree.isSelected()) {
                    ToastUtils.showShort("您未同意用户协议");
                } else if (selectedCategory != -1) {
                    newStore.storeCategory = selectedCategory;
                    if (selectedCategory == 0) {
                        NewShopNavigator.stepNavigator.startShop4(NewShop3Activity.this, newStore);
                    } else {
                        NewShopNavigator.stepNavigator.startShop5(NewShop3Activity.this, newStore);
                    }
                } else {
                    ToastUtils.showShort("您未选择门店类型");
                }
            }
        });
    }

    @OnClick({R.id.img_agree, R.id.tv_agree, R.id.rv_supplier, R.id.rv_store})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_agree:
                mImgAgree.setSelected(!mImgAgree.isSelected());
                mImgAgree.setImageResource(mImgAgree.isSelected() ? R.mipmap.ic_confirm : R.mipmap.ic_unconfirm);
                break;
            case R.id.tv_agree:
                BaseWebViewActivity.start(getContext(), "https://cdn.shop.example/resources/2017/05/24/pos_reg_argee.html", "用户协议");
                break;
            case R.id.rv_supplier:
                // The row's state is read before the toggle below: a first click on the supplier
                // row gives 1, and a second click gives -1 and clears the tick. Choosing one row
                // always clears the other, so at most one row is selected.
                selectedCategory = mRvSupplier.isSelected() ? -1 : 1;
                mRvStore.setSelected(false);
                mImgStore.setImageResource(R.mipmap.ic_unconfirm);
                mRvSupplier.setSelected(!mRvSupplier.isSelected());
                mImgSupplier.setImageResource(mRvSupplier.isSelected() ? R.mipmap.ic_confirm : R.mipmap.ic_unconfirm);
                break;
            case R.id.rv_store:
                selectedCategory = mRvStore.isSelected() ? -1 : 0;
                mRvSupplier.setSelected(false);
                mImgSupplier.setImageResource(R.mipmap.ic_unconfirm);
                mRvStore.setSelected(!mRvStore.isSelected());
                mImgStore.setImageResource(mRvStore.isSelected() ? R.mipmap.ic_confirm : R.mipmap.ic_unconfirm);
                break;
        }
    }
}
