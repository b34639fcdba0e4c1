/*
 * Creates a unit by name, or renames or deletes a unit passed in under the "unit_info" extra.
 * onCreate first runs initData, which sets isEdit from that extra, then initView for the shared
 * label and hint. Last comes initButtons, which prefills the name and shows the edit group instead
 * of the enter button in edit mode. The enter and save buttons both call save, which sends an add
 * or an update through DealService, and the delete button asks for confirmation first. Any request
 * answered with status code 0 closes the screen.
 */
package com.ralvovex.posboss.deal.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.common.view.ClearEditText;
import com.ralvovex.posboss.deal.model.UnitInfo;
import com.ralvovex.posboss.deal.api.DealService;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * @description：新建、编辑单位
 */

public class AddDealUnitActivity extends CuteActivity {
    /*标题*/
    @Bind(R.id.tv_name)
    TextView mTvName;
    /*名称*/
    @Bind(R.id.edt_input)
    ClearEditText mEdtInput;
    /*编辑按钮*/
    @Bind(R.id.lny_edit)
    View mLnyEdit;
    /*确定*/
    @Bind(R.id.btn_enter)
    Button mBtnEnter;
    /*删除*/
    @Bind(R.id.btn_delete)
    Button mBtnDelete;
    @Bind(R.id.btn_save)
    Button mBtnSave;

    /*编辑状态*/
    private boolean isEdit;
    /*需要编辑的单位信息*/
    private UnitInfo unitInfo;

    /**
     * initData reads this extra back, and the key's presence alone decides edit mode.
     */
    public static void start(Context context, UnitInfo info) {
        Intent intent = new Intent(context, AddDealUnitActivity.class);
        intent.putExtra("unit_info", info);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_store);
        initData();
        initView();
        // initButtons needs isEdit and unitInfo from initData and the bound views, so it runs
        // last.
        initButtons();
    }

    private void initData() {
        if (getIntent().hasExtra("unit_info")) {
            this.isEdit = true;
            this.unitInfo = (UnitInfo) getIntent().getSerializableExtra("unit_info");
        } else {
            this.isEdit = false;
        }
    }

    private void initView() {
        // 标题
        getTitleBar().setHeaderTitle("新建单位");

        mTvName.setText("单位名称");
        mEdtInput.setHint("请输入单位名称");
        mEdtInput.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * 根据编辑状态改变按钮显示状态
     */
    private void initButtons() {
        if (isEdit) {
            // 初始化编辑数据
            mEdtInput.setText(unitInfo.name);
            if (!TextUtils.isEmpty(unitInfo.name)) {
                // A fixed 20 is passed to setCursorLimited, whatever the name's length, and only
                // when a name exists.
                UiUtils.setCursorLimited(mEdtInput, 20);
            }
            // Edit mode shows mLnyEdit and hides the enter button, and create mode does the
            // reverse, so only one of the two is visible.
            mLnyEdit.setVisibility(View.VISIBLE);
            mBtnEnter.setVisibility(View.GONE);
        } else {
            mLnyEdit.setVisibility(View.GONE);
            mBtnEnter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 保存
     */
    private void save() {
        // 参数校验
        String unitValue = mEdtInput.getText().toString();
        if (TextUtils.isEmpty(unitValue)) {
            ToastUtils.showShort("请输入单位名称");
        } else {
            // 请求网络
            Observable<BaseResult> observable;
            // Edit sends the whole UnitInfo with its new name to updateUnit, keyed by its id.
            // Create has no UnitInfo and sends only a name map.
            if (isEdit) {
                unitInfo.name = unitValue;
                observable = createService(DealService.class).updateUnit(unitInfo.id, unitInfo);
            } else {
                // The map holds one entry; for example, typing "box" sends {"name": "box"}.
                Map<String, String> map = new HashMap<>();
                map.put("name", unitValue);
                observable = createService(DealService.class).addUnit(map);
            }
            setObservable(observable, new ResultSubscriber<BaseResult>(getStatusView(), 2) {
                @Override
                public void onNext(BaseResult baseResult) {
                    super.onNext(baseResult);
                    // Only status code 0 closes the screen; otherwise the screen stays open with
                    // the typed name.
                    if (baseResult.statusCode == 0) {
                        finish();
                    }
                }
            });
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // btn_save and btn_enter both lead to save. initButtons decides which of them the user
            // can reach.
            case R.id.btn_delete:
                showDeleteDialog();
                break;
            case R.id.btn_save:
                save();
                break;
            case R.id.btn_enter:
                save();
                break;
            default:
                break;
        }
    }

    /**
     * 删除确认弹窗提醒
     */
    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确定要删除所选单位吗？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The delete request runs only after the positive button is pressed. The negative
                // button has a null listener, so it only dismisses the dialog.
                setObservable(createService(DealService.class).deleteUnit(unitInfo.id), new ResultSubscriber<BaseResult>(getStatusView(), 2) {
                    @Override
                    public void onNext(BaseResult baseResult) {
                        super.onNext(baseResult);
                        if (baseResult.statusCode == 0) {
                            finish();
                        }
                    }
                });
            }
        });
        builder.show();
    }
}
