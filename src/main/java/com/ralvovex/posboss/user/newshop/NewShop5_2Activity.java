/*
 * Account step of the new-store wizard: it shows only a title and a next button. Tapping next sets
 * the store's accountType to 0 and forwards the store to step six.
 */
package com.ralvovex.posboss.user.newshop;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseActivity;
import com.ralvovex.posboss.common.utils.SpanUtils;
import com.ralvovex.posboss.core.NewShopNavigator;
import com.ralvovex.posboss.user.model.NewStore;

public class NewShop5_2Activity extends BaseActivity {
    private NewStore store;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_shop5_2);
        store = (NewStore) getIntent().getSerializableExtra("newstore");
        getTitleBar().setHeaderTitle("选择到账账户(5/5)");
        setupNextButton(new SpanUtils().append("下一步").create());
    }


    private void setupNextButton(SpannableStringBuilder builder) {
        getTitleBar().setRightButton(builder.toString(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No choice is offered on this screen. The fixed value 0 matches what
                // NewShop5Activity sets.
                store.accountType = 0;
                NewShopNavigator.StepNavigator.startShop6(getContext(), store);
            }
        });
    }
}
