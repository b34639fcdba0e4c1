/*
 * Lets the user create a deal category or rename one passed in by the caller. Calling start
 * without a category opens create mode, while the other overload stores the category under the
 * "content" extra. initData reads that extra to set isEdit and categoryInfo, and initView then
 * fills the title, label and input. When the enter button is clicked, onClick writes the typed
 * name into categoryInfo and sends an add or an update request through DealService. The screen
 * closes once the server answers with status code 0.
 */
package com.ralvovex.posboss.deal.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.common.view.ClearEditText;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.deal.api.DealService;

import rx.Observable;

/**
 * @brief：新建、编辑分类
 */
public class AddDealCategoryActivity extends CuteActivity {

    /*标题*/
    @Bind(R.id.tv_name)
    TextView mTvName;
    /*名称*/
    @Bind(R.id.edt_input)
    ClearEditText mEdtInput;
    /*分类*/
    private DealCategoryInfo categoryInfo;
    /*编辑状态*/
    private boolean isEdit;

    public static void start(final Context context) {
        Intent intent = new Intent(context, AddDealCategoryActivity.class);
        context.startActivity(intent);
    }

    /**
     * The category travels as a Serializable extra and is read back with getSerializableExtra in
     * initData.
     */
    public static void start(final Context context, DealCategoryInfo info) {
        Intent intent = new Intent(context, AddDealCategoryActivity.class);
        intent.putExtra("content", info);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_store);

        // initData must run before initView, because initView reads isEdit and categoryInfo.
        initData();
        initView();
    }

    private void initData() {
        // The presence of the "content" extra alone decides edit mode. Create mode starts from an
        // empty DealCategoryInfo, so onClick can always assign its name.
        if (getIntent().hasExtra("content")) {
            this.isEdit = true;
            this.categoryInfo = (DealCategoryInfo) getIntent().getSerializableExtra("content");
        } else {
            this.isEdit = false;
            this.categoryInfo = new DealCategoryInfo();
        }
    }

    private void initView() {
        getTitleBar().setHeaderTitle(isEdit ? "编辑分类" : "新建分类");

        mTvName.setText("商品分类");
        mEdtInput.setHint("请填写分类名称(10字以内)");
        mEdtInput.setInputType(InputType.TYPE_CLASS_TEXT);

        // Only a non-empty existing name is prefilled. setCursorLimited gets that name's length,
        // for example 4 for a four-character name.
        if (!TextUtils.isEmpty(categoryInfo.name)) {
            mEdtInput.setText(categoryInfo.name);
            UiUtils.setCursorLimited(mEdtInput, categoryInfo.name.length());
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_enter:
                // 验证
                String name = mEdtInput.getText().toString();
                // An empty name stops here with a toast and leaves categoryInfo unchanged.
                // TextUtils.isEmpty checks length only, so a name of spaces passes.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort("请填写分类名称");
                    return;
                }
                categoryInfo.name = name;
                // 请求数据
                Observable<BaseResult<DealCategoryInfo>> observable;
                if (isEdit) {
                    // 编辑
                    observable = createService(DealService.class)
                            .updateDealCategory(categoryInfo, categoryInfo.id);
                } else {
                    // 新建
                    observable = createService(DealService.class)
                            .addDealCategory(categoryInfo);
                }
                setObservable(observable, new ResultSubscriber<BaseResult<DealCategoryInfo>>(getStatusView(), 2) {
                    @Override
                    public void onNext(BaseResult<DealCategoryInfo> userInfoBaseResult) {
                        super.onNext(userInfoBaseResult);
                        // Only status code 0 closes the screen. Any other code leaves it open with
                        // the entered name still in place.
                        if (userInfoBaseResult.statusCode == 0) {
                            finish();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }
}
