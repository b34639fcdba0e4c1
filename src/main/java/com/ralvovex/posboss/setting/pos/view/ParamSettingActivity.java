/*
 * Lets the user view and change the POS base parameters: the mustSelected switch and two values,
 * one for the total and one for each amount, each chosen from the same five labels. On create it
 * fetches the stored values, keeps them in savedInfo and copies them into editingInfo, which the
 * pickers and the switch then change. Saving or leaving compares the two copies: unchanged values
 * finish at once, while changed ones are either posted to the server or trigger a discard dialog.
 * The pickers exist only after a load returns data, so taps before that start a new load instead.
 */
package com.ralvovex.posboss.setting.pos.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.common.view.OptionPicker;
import com.ralvovex.posboss.setting.pos.api.PosApi;
import com.ralvovex.posboss.setting.pos.model.PosParamInfo;

import java.util.ArrayList;
import java.util.List;

public class ParamSettingActivity extends CuteActivity {

    /**
     * Values as last loaded from the server; null until a load returns data, and the baseline that
     * isModified compares against.
     */
    private PosParamInfo savedInfo;
    /**
     * The copy the user edits, filled field by field from savedInfo so that edits never alter the
     * baseline.
     */
    private PosParamInfo editingInfo;

    private OptionPicker totalDealPicker;
    private OptionPicker eachDealPicker;
    /**
     * One label list shared by both pickers; a picker position and the stored value are the same
     * index, 0 to 4.
     */
    private List<String> zeroDealLabels;

    @Bind(R.id.lny_root) View mLnyRoot;
    @Bind(R.id.item_money) MyItemView mItemMoney;
    @Bind(R.id.tv_zero_deal) TextView mTvZeroDeal;
    @Bind(R.id.tv_single_zero_deal) TextView mTvSingleZeroDeal;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_param_setting);
        // Both objects must exist before loadParams, because its callback fills this list and
        // writes into editingInfo.
        zeroDealLabels = new ArrayList<>();
        editingInfo = new PosParamInfo();
        initTitleBar();
        loadParams();
    }

    //是否保存
    private void showUnsavedDialog() {
        // Cancel has no listener and only closes the dialog; confirm finishes the activity and
        // drops the unsaved edits.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("有修改未保存，确定要离开？");
        builder.setNegativeButton("取消",null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }

    private void loadParams() {
        setObservable(
                createService(PosApi.class).getPosParam(),
                new ResultSubscriber<BaseResult<PosParamInfo>>(getStatusView()) {
                    @Override
                    public void onNext(BaseResult<PosParamInfo> result) {
                        // With no data, savedInfo and the pickers stay null, so save does nothing
                        // and tapping either value view reloads.
                        if (result.data != null) {
                            savedInfo = result.data;
                            //初始化待编辑对象
                            editingInfo.mustSelected = savedInfo.mustSelected;
                            editingInfo.eachAmountFractional = savedInfo.eachAmountFractional;
                            editingInfo.totalAmountFractional = savedInfo.totalAmountFractional;
                            editingInfo.id = savedInfo.id;
                            // setupDealPickers is what fills zeroDealLabels, so it has to run
                            // before the two label lookups below, which would otherwise index an
                            // empty list.
                            setupDealPickers(savedInfo.totalAmountFractional,savedInfo.eachAmountFractional);
                            mItemMoney.setSwitch(savedInfo.mustSelected);
                            // Stored values above 4 show the last label; for example, a total
                            // value of 7 reads label 4, which is also the picker's starting row.
                            mTvZeroDeal.setText(zeroDealLabels.get(savedInfo.totalAmountFractional > 4 ? 4 : savedInfo.totalAmountFractional));
                            mTvSingleZeroDeal.setText(zeroDealLabels.get(savedInfo.eachAmountFractional <= 4 ? savedInfo.eachAmountFractional : 4));
                        }
                    }
                });
    }

    private void setupDealPickers(int totalAmountFractional, int eachAmountFractional) {
        zeroDealLabels.add("四舍五入到角");
        zeroDealLabels.add("四舍五入到元");
        zeroDealLabels.add("抹掉角");
        zeroDealLabels.add("抹掉分");
        zeroDealLabels.add("不抹零");
        // Each picker starts on the same clamped row as the label shown in loadParams, so a stored
        // 9 starts on row 4.
        totalDealPicker = new OptionPicker(this,zeroDealLabels,totalAmountFractional > 4 ? 4 : totalAmountFractional);
        eachDealPicker = new OptionPicker(this,zeroDealLabels,eachAmountFractional <= 4 ? eachAmountFractional : 4);
        totalDealPicker.setActionListener(new OptionPicker.ActionPopupListener() {
            @Override
            public void itemClick(int value,String label) {
                editingInfo.totalAmountFractional = value;
                mTvZeroDeal.setText(label);
            }
        });
        eachDealPicker.setActionListener(new OptionPicker.ActionPopupListener() {
            @Override
            public void itemClick(int value,String label) {
                editingInfo.eachAmountFractional = value;
                mTvSingleZeroDeal.setText(label);
            }
        });
    }

    private void initTitleBar() {
        getTitleBar().setHeaderTitle("基础参数");
        getTitleBar().setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
        getTitleBar().setRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private boolean isModified () {
        // The switch has no listener, so its state is copied in here; save depends on this to post
        // the current switch value.
        editingInfo.mustSelected = mItemMoney.getSwitch();
        // A missing baseline counts as modified, so leaving before the load finishes asks for
        // confirmation.
        return savedInfo == null
                || editingInfo.mustSelected != savedInfo.mustSelected
                || editingInfo.eachAmountFractional != savedInfo.eachAmountFractional
                || editingInfo.totalAmountFractional!= savedInfo.totalAmountFractional;
    }

    private void save() {
        // Until the parameters have loaded there is nothing to save.
        if (savedInfo == null) {
            return;
        }
        // Unchanged values close the screen without a request; changed ones post editingInfo,
        // which isModified has just updated with the switch state.
        if (!isModified()) {
            finish();
        } else {
            setObservable(
                    createService(PosApi.class).savePosParam(editingInfo),
                    new ResultSubscriber<BaseResult>(getStatusView()) {
                        @Override
                        public void onNext(BaseResult result) {
                            // On failure the server's message is shown and the screen stays open
                            // with the edits kept.
                            if (result.isSuccess()) {
                                finish();
                            } else {
                                ToastUtils.showShort(result.msg);
                            }
                        }
                    });
        }
    }

    private void confirmExit() {
        // Both the title bar back button and the system back key come through here, so both apply
        // the same check.
        if (isModified()) {
            showUnsavedDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_zero_deal:
                if (totalDealPicker != null) {
                    // The isShowing check stops a second tap from reopening a picker that is
                    // already shown; it is anchored to the root layout.
                    if (!totalDealPicker.isShowing()) totalDealPicker.showAt(mLnyRoot);
                } else {
                    // A null picker means no data has been loaded yet, so the tap repeats the
                    // request.
                    loadParams();
                }
                break;
            case R.id.tv_single_zero_deal:
                if (eachDealPicker != null) {
                    if (!eachDealPicker.isShowing()) eachDealPicker.showAt(mLnyRoot);
                } else {
                    loadParams();
                }
                break;
            default:
                break;
        }
    }
}
