/*
 * Creates, views or edits a deal category; the "state_type" extra picks the mode: 0 new, 1 view, 2
 * edit. initView shows the save button only in new mode and the bottom layout otherwise, then
 * fills the name and parent from the "category_info" extra. Picking a parent opens
 * SuperiorCategoryActivity with request code 0x6000, and onActivityResult stores the choice in
 * parentInfo for onSaveClick and copies it into categoryInfo for onConfirmClick. Both save paths
 * end in saveCategory, which returns the server's category under "deal_category_info" with
 * RESULT_OK. A delete returns the old category with result code 0x6001.
 */
package com.ralvovex.posboss.deal.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.deal.api.DealService;

import rx.Observable;

/**
 * description：新建，编辑，查看分类
 */

public class AddDealCategorySupplierActivity extends CuteActivity {
    @Bind(R.id.category_name)
    ItemEditView mCategoryName;
    @Bind(R.id.superior_category)
    MyItemView mSuperiorCategory;
    @Bind(R.id.save_btn)
    Button mSaveBtn;
    @Bind(R.id.bottom_Layout)
    LinearLayout mBottomLayout;
    private DealCategoryInfo categoryInfo;
    private int stateType;  //0 新增,　１　查看,   2编辑
    /**
     * Holds the parent picked in SuperiorCategoryActivity. It stays null until a result arrives,
     * and in that case onSaveClick uses parent 0.
     */
    private DealCategoryInfo parentInfo;


    public static void start(Activity activity, int requestCode, int stateType, DealCategoryInfo categoryInfo) {
        Intent intent = new Intent(activity, AddDealCategorySupplierActivity.class);
        intent.putExtra("state_type", stateType);
        intent.putExtra("category_info", categoryInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes state 0 and a null category, so a new-mode screen has no categoryInfo.
     */
    public static void start(Activity activity, int requestCode) {
        start(activity, requestCode, 0, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_deal_category_supplier);
        stateType = getIntent().getIntExtra("state_type", 0);
        // Any state other than 0, view mode 1 included, gets the edit title.
        getTitleBar().setHeaderTitle(stateType == 0 ? "新建分类" : "编辑分类");
        initView();
    }

    private void initView() {
        mSaveBtn.setVisibility(stateType == 0 ? View.VISIBLE : View.GONE);
        mBottomLayout.setVisibility(stateType != 0 ? View.VISIBLE : View.GONE);
        // The arrow shows in modes 0 and 2, the same states for which onSuperiorCategoryClick
        // opens the picker.
        mSuperiorCategory.setArrowVisibility(stateType != 1);

        categoryInfo = (DealCategoryInfo) getIntent().getSerializableExtra("category_info");
        if (categoryInfo != null) {
            mCategoryName.setValue(categoryInfo.getName());
            // The parent name is filled only in edit mode; view mode shows just the category name.
            if (stateType == 2) {
                mSuperiorCategory.setValue(categoryInfo.getParentName());
            }
        }
    }

    public void onSuperiorCategoryClick(View view) {
        if (stateType == 0 || stateType == 2) {
            // This request code must match the check in onActivityResult.
            SuperiorCategoryActivity.start(this, 0x6000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x6000 && resultCode == RESULT_OK && data != null) {
            parentInfo = (DealCategoryInfo) data.getSerializableExtra("category_info");
            // In new mode categoryInfo is null, so only parentInfo records the choice, and
            // onSaveClick reads the parent from there.
            if (categoryInfo != null) {
                categoryInfo.parent = parentInfo.id;
                categoryInfo.parentName = parentInfo.name;
            }
            mSuperiorCategory.setValue(parentInfo.getName());
        }
    }

    public void onConfirmClick(View view) {
        // Does nothing when no category was passed in. Otherwise it sends the edited name with the
        // category's own id and the parent last set by onActivityResult.
        if (categoryInfo != null) {
            categoryInfo.name = mCategoryName.getValue();
            saveCategory(categoryInfo, categoryInfo.id);
        }
    }

    public void onDeleteClick(View view) {
        new AlertDialog.Builder(this)
                .setTitle("您确定要删除吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setObservable(createService(DealService.class).deleteDealCategory(categoryInfo.id), new ResultSubscriber<BaseResult>(getStatusView()) {
                            @Override
                            public void onNext(BaseResult baseResult) {
                                super.onNext(baseResult);
                                if (baseResult.isSuccess()) {
                                    Intent intent = getIntent();
                                    intent.putExtra("category_info", categoryInfo);
                                    // Answers with result code 0x6001 instead of RESULT_OK, which
                                    // sets a deletion apart from a save.
                                    setResult(0x6001, intent);
                                    finish();
                                }
                            }
                        });
                    }
                }).show();
    }

    /**
     * 新建分类
     *
     * @param view
     */
    public void onSaveClick(View view) {
        if (TextUtils.isEmpty(mCategoryName.getValue())) {
            ToastUtils.showShortCentered("请输入分类名称");
        } else {
            DealCategoryInfo info = new DealCategoryInfo();
            // Both branches set the same name. The parent is the chosen category's id when one was
            // picked, otherwise 0.
            if (parentInfo != null) {
                info.name = mCategoryName.getValue();
                info.parent = parentInfo.getId();
            } else {
                info.name = mCategoryName.getValue();
                info.parent = 0;
            }
            // Passes id 0 because stateType 0 makes saveCategory call addDealCategory, which takes
            // no id.
            saveCategory(info, 0);
        }
    }

    /**
     * 保存分类
     *
     * @param categpryInfo 分类类
     * @param id           id
     */
    public void saveCategory(DealCategoryInfo categpryInfo, int id) {
        Observable<BaseResult<DealCategoryInfo>> observable;
        // The branch follows stateType, not the id argument. Any non-zero state sends an update
        // with the given id.
        if (stateType == 0) {
            // 新建分类
            observable = createService(DealService.class).addDealCategory(categpryInfo);
        } else {
            observable = createService(DealService.class).updateDealCategory(categpryInfo, id);
        }
        setObservable(observable, new ResultSubscriber<BaseResult<DealCategoryInfo>>(getStatusView(), 2) {
            @Override
            public void onNext(BaseResult<DealCategoryInfo> result) {
                super.onNext(result);
                if (result.statusCode == 0) {
                    Intent intent = getIntent();
                    // Reuses the activity's starting intent as the result. It still carries
                    // "state_type" and "category_info" next to the saved category under
                    // "deal_category_info".
                    intent.putExtra("deal_category_info", result.data);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
}
