/*
 * Creates or edits one desk record: with a DeskInfo extra the screen edits that desk, without one
 * it starts from an empty DeskInfo, and both modes share the table-number field, the count row
 * chosen from a bottom picker popup, and mDeskInfo. New desks go through add, edits through update
 * and removal through delete, each calling IDeskService. Outcomes reach the caller as
 * DELETE_RESULT_OK, UPDATE_RESULT_OK or NEW_RESULT_OK, the latter two with a DeskInfo under
 * DESK_INFO. The mTipBuilder and isUpdate flags record a finished add or an in-place save, so both
 * back paths still return a result. tableName and tableNum hold the last saved values, which lets
 * the QR-code button spot unsaved edits before opening DeskQrCodeActivity.
 */
package com.ralvovex.posboss.setting.desk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.EasyPickerView;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.common.view.popup.CustomPopupWindow;
import com.ralvovex.posboss.user.UserSession;

import java.util.ArrayList;
import java.util.TimerTask;

public class UpdateDeskActivity extends CuteActivity {
    /**
     * Both startActivityForResult helpers use this code, so a caller can recognise this screen's
     * result in onActivityResult.
     */
    public static final int REQUEST_CODE = 0x8900;
    public static final int DELETE_RESULT_OK = 0x8901;
    public static final int UPDATE_RESULT_OK = 0x8902;
    public static final int NEW_RESULT_OK = 0x8903;
    /**
     * Key for the DeskInfo on the returned intent; INTENT_DESK_INFO is the separate key for the
     * DeskInfo passed in.
     */
    public static String DESK_INFO = "deskInfo";
    private static final String INTENT_DESK_INFO = "desk_info";
    @Bind(R.id.item_count)
    MyItemView mItemCount;
    @Bind(R.id.item_table)
    ItemEditView mItemTable;
    @Bind(R.id.btn_save)
    Button mBtnSave;
    @Bind(R.id.btn_delete)
    Button mBtnDelete;
    @Bind(R.id.btn_look_qrCode)
    Button mBtnLookQrCode;
    /**
     * Set only in handleIntent, so after add the screen stays in create mode even though the
     * server returned a desk.
     */
    private boolean mIsEdit;
    /**
     * Set only after update(false) succeeds; it makes both back paths return UPDATE_RESULT_OK with
     * the saved desk.
     */
    private boolean isUpdate;
    private DeskInfo mDeskInfo;
    /**
     * Non-null only once add has created a desk with a count other than "0"; the back handlers
     * treat it as the sign that NEW_RESULT_OK must be reported.
     */
    private AlertDialog.Builder mTipBuilder;

    /**
     * Opens edit mode with plain startActivity, so no result code reaches the caller.
     */
    public static void startUpdateDeskActivity(Context context, DeskInfo deskInfo) {
        Intent intent = new Intent(context, UpdateDeskActivity.class);
        intent.putExtra(INTENT_DESK_INFO, deskInfo);
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, DeskInfo deskInfo) {
        Intent intent = new Intent(activity, UpdateDeskActivity.class);
        intent.putExtra(INTENT_DESK_INFO, deskInfo);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * No extra is added, so handleIntent starts create mode with an empty DeskInfo.
     */
    public static void startActivityForResult(Activity activity) {
        Intent intent = new Intent(activity, UpdateDeskActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_desk);
        // Binding, filling mDataList and handleIntent all precede initActivity, which configures
        // the bound views from mIsEdit and mDeskInfo.
        ButterKnife.bind(this);
        // Fills the picker with the strings "0" to "10"; for users who are not category three,
        // remove(0) drops index 0, i.e. "0", leaving "1" to "10".
        for(int i=0;i<11;i++){
            mDataList.add(i+"");
        }
        if(!UserSession.getInstance().isCategoryThree()){
            mDataList.remove(0);
        }
        handleIntent();
        initActivity();
    }

    private void handleIntent() {
        if (getIntent().hasExtra(INTENT_DESK_INFO)) {
            mIsEdit = true;
            mDeskInfo = (DeskInfo) getIntent().getSerializableExtra(INTENT_DESK_INFO);
        } else {
            mIsEdit = false;
            mDeskInfo = new DeskInfo();
        }
    }

    /**
     * Edit mode shows the delete and QR-code buttons and saves from the title bar; create mode
     * shows only the bottom save button, which onClick routes to add.
     */
    private void initActivity() {
        getTitleBar().setHeaderTitle(mIsEdit ? "编辑桌号" : "新建桌号");
        mBtnDelete.setVisibility(mIsEdit ? View.VISIBLE : View.GONE);
        mBtnLookQrCode.setVisibility(mIsEdit ? View.VISIBLE : View.GONE);
        mBtnSave.setVisibility(mIsEdit ? View.GONE : View.VISIBLE);
        // Only an existing desk with a table number fills the rows, and the 16-character limit is
        // applied only here.
        if (mDeskInfo != null && !TextUtils.isEmpty(mDeskInfo.tableNo)) {
            mItemTable.setValue(mDeskInfo.tableNo);
            mItemTable.setMaxLength(16);
            mItemCount.setValue(mDeskInfo.cardNo);
        }
        getTitleBar().setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If both flags were set the later setResult would win; with neither, the screen
                // finishes with no result set here.
                if (mTipBuilder != null) {
                    Intent intent = getIntent().putExtra(DESK_INFO, mDeskInfo);
                    setResult(NEW_RESULT_OK, intent);
                }
                if(isUpdate){
                    Intent  intent = getIntent().putExtra(DESK_INFO, mDeskInfo);
                    setResult(UPDATE_RESULT_OK, intent);
                }
                finish();
            }
        });
        if (mIsEdit) {
            getTitleBar().setRightButton("保存", new OnClickListener() {
                @Override
                public void onClick(View view) {
                    update(true);
                }
            });
        }
        mItemCount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(mItemCount.getValue());
            }
        });
        // Snapshot of the shown values, compared in onClick to detect unsaved edits.
        tableName = mItemTable.getValue();
        tableNum = mItemCount.getValue();
    }

    /**
     * The positive button deletes only in edit mode and otherwise just closes the screen.
     */
    private void showDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要删除此桌号？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (mIsEdit) {
                    delete();
                } else {
                    finish();
                }
            }
        });
        builder.show();
    }

    /**
     * The table number is checked before the count and only the first missing one is toasted;
     * addDesk is sent only when both are filled.
     */
    private void add() {
        if (TextUtils.isEmpty(mItemTable.getValue())) {
            ToastUtils.showShort("请输入桌号");
        } else if (TextUtils.isEmpty(mItemCount.getValue())) {
            ToastUtils.showShort("请输入卡号");
        } else {
            setObservable(createService(IDeskService.class).addDesk(mItemTable.getValue(), mItemCount.getValue()), new ResultSubscriber<BaseResult<DeskInfo>>(getStatusView(),
                    2) {
                @Override
                public void onNext(BaseResult<DeskInfo> result) {
                    super.onNext(result);
                    // A null data field leaves the screen open with nothing else done.
                    if (result.data != null) {
                        // With a count of "0", this branch finishes at once.
                        if (mItemCount.getValue().equals("0")) {
                            ToastUtils.showShortCentered(result.msg);
                            DeskQrCodeActivity.startActivity(UpdateDeskActivity.this, result.data.tableId);
                            Intent intent = getIntent().putExtra(DESK_INFO, result.data);
                            setResult(NEW_RESULT_OK, intent);
                            finish();
                        } else {
                            // Storing the server's desk and creating mTipBuilder here lets back
                            // navigation report NEW_RESULT_OK even if this dialog is never
                            // confirmed.
                            mDeskInfo = result.data;
                            final int tableId = result.data.tableId;
                            mTipBuilder = new AlertDialog.Builder(UpdateDeskActivity.this);
                            mTipBuilder.setTitle("提示").setMessage("桌号二维码信息已更新，请及时下载!").setPositiveButton("确定", new
                                    DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            DeskQrCodeActivity.startActivity(UpdateDeskActivity.this, tableId);
                                            Intent intent = getIntent().putExtra(DESK_INFO, mDeskInfo);
                                            setResult(NEW_RESULT_OK, intent);
                                            finish();
                                        }
                                    }).show();
                        }
                    }
                }
            });
        }

    }

    /**
     * isFinish true (title-bar save) returns the saved desk and closes; false (save-and-view from
     * the QR button) stays open and opens the QR screen after a delay.
     */
    private void update(final boolean isFinish) {
        if (TextUtils.isEmpty(mItemTable.getValue())) {
            ToastUtils.showShort("请输入桌号");
        } else if (TextUtils.isEmpty(mItemCount.getValue())) {
            ToastUtils.showShort("请输入卡号");
        } else {
            // The entered values go into mDeskInfo before the request, so it holds them even when
            // the call does not succeed.
            mDeskInfo.tableNo = mItemTable.getValue();
            mDeskInfo.cardNo = mItemCount.getValue();
            setObservable(createService(IDeskService.class).updateDesk(mDeskInfo.tableId, mDeskInfo.tableNo, mDeskInfo.cardNo), new
                    ResultSubscriber<BaseResult<DeskInfo>>(getStatusView(), 2) {
                        @Override
                        public void onNext(BaseResult<DeskInfo> result) {
                            super.onNext(result);
                            if (result.isSuccess()) {
                                // The server's copy replaces the local one; jumpDeskQrCodeActivity
                                // later reads its cardNo.
                                mDeskInfo = result.data;
                                if (isFinish) {
                                    Intent intent = getIntent().putExtra(DESK_INFO, mDeskInfo);
                                    setResult(UPDATE_RESULT_OK, intent);
                                    finish();
                                }else{
                                    ToastUtils.showShortCentered("保存成功");
                                    // Re-taking the snapshot makes the QR button treat the saved
                                    // values as unchanged.
                                    tableName = mItemTable.getValue();
                                    tableNum = mItemCount.getValue();
                                    isUpdate=true;
                                    // Posted to the view's message queue, so the QR screen opens
                                    // 1000 ms later on the UI thread; postDelayed accepts a
                                    // TimerTask because it implements Runnable.
                                    mItemTable.postDelayed(new TimerTask() {
                                        @Override
                                        public void run() {
                                            jumpDeskQrCodeActivity();
                                        }
                                    },1000);
                                }
                            }
                        }
                    });
        }

    }

    private void delete() {

        // Deletes by tableId; success finishes with DELETE_RESULT_OK and no intent data, while an
        // unsuccessful response leaves the screen open.
        setObservable(createService(IDeskService.class).deleteDesk(mDeskInfo.tableId), new ResultSubscriber<BaseResult>(getStatusView(),
                2) {
            @Override
            public void onNext(BaseResult result) {
                super.onNext(result);
                if (result.isSuccess()) {
                    setResult(DELETE_RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * Dispatches clicks by view id: delete asks for confirmation, save creates the desk, and the
     * QR button checks for unsaved edits first.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                showDialog();
                break;
            case R.id.btn_save:
                add();
                break;
            case R.id.btn_look_qrCode:
                // Differs from the snapshot taken in initActivity or after the last save means
                // there are unsaved edits.
                if (!tableName.equals(mItemTable.getValue()) || !tableNum.equals(mItemCount.getValue())) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                    builder.setTitle("桌号信息未保存，是否先保存？");
                    builder.setMessage("您需要进行身份验证。");
                    // Viewing without saving uses the stored desk, so the QR screen ignores the
                    // unsaved field values.
                    builder.setNegativeButton("仅查看", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            jumpDeskQrCodeActivity();
                        }
                    });
                    // Save-and-view relies on update(false), which opens the QR screen only after
                    // a successful save.
                    builder.setPositiveButton("保存并查看", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            update(false);
                        }
                    });
                    builder.show();
                } else {
                    jumpDeskQrCodeActivity();
                }
                break;
            default:
                break;
        }
    }

    private void jumpDeskQrCodeActivity() {
        // A cardNo of "0" has no QR code, so only a toast is shown; a null cardNo still opens the
        // QR screen.
        if (mDeskInfo.cardNo != null && mDeskInfo.cardNo.equals("0")) {
            ToastUtils.showShortCentered("桌位人数为0,不存在桌面二维码");
        } else {
            DeskQrCodeActivity.startActivity(UpdateDeskActivity.this, mDeskInfo.tableId);
        }
    }

    /**
     * Same reporting as the title-bar back button, except that mTipBuilder is checked first; with
     * neither flag set the default back behaviour runs.
     */
    @Override
    public void onBackPressed() {
        if (mTipBuilder != null) {
            setResult(NEW_RESULT_OK, getIntent().putExtra(DESK_INFO, mDeskInfo));
            finish();
        } else {
            if(isUpdate){
               setResult(UPDATE_RESULT_OK, getIntent().putExtra(DESK_INFO, mDeskInfo));
                finish();
            }else{
                super.onBackPressed();
            }
        }
    }
    private CustomPopupWindow popupWindow;
    /**
     * Entries are strings so indexOf can match the count row's text directly.
     */
    final ArrayList<String> mDataList = new ArrayList<>();
    private String tableName;
    private String tableNum;
    public void showPopup(String date) {
        // A new popup is built only when none is showing, so repeated taps do not stack windows.
        if (popupWindow == null || !popupWindow.isShowing()) {
            // This inflated copy serves only to measure a height for the popup and is not passed
            // to the builder.
            final View popupView = LayoutInflater.from(UpdateDeskActivity.this).inflate(R.layout.popup_desk, null);
            // measure the layout so its height is known before building the popup
            CustomPopupWindow.measureView(popupView);
            popupWindow = new CustomPopupWindow.PopupBuilder(this).setContentView(R.layout.popup_desk).setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT,
                    popupView.getMeasuredHeight()).setBackgroundAlpha(0.5f).setAnimationStyle(R.style.PopupAnimUp).setOutsideTouchable(true).setChildViewCallback(new CustomPopupWindow.ChildViewCallback() {
                private String mDesk;
                @Override
                public void getChildView(View view, int layoutResId) {
                    if (layoutResId == R.layout.popup_desk) {
                        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
                        TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);
                        final EasyPickerView easypickerview = (EasyPickerView) view.findViewById(R.id.easypickerview);
                        cancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                            }
                        });
                        confirm.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirm copies the entry at the picker's current index into the
                                // count row, then closes the popup.
                                mItemCount.setValue(mDataList.get(easypickerview.getCurIndex()));
                                popupWindow.dismiss();
                            }
                        });
                        easypickerview.setDataList(mDataList);
                        // Starts the picker at the current count's entry (the first one when none).
                        easypickerview.setCurIndex(mDataList.indexOf(mItemCount.getValue()));
                        // Each scroll step already writes its entry into the count row, so the
                        // field follows the picker before confirm, and cancel does not restore the
                        // earlier value.
                        easypickerview.setOnScrollChangedListener(new EasyPickerView.ScrollListener() {
                            @Override
                            public void onScrollChanged(int curIndex) {
                                mItemCount.setValue(mDataList.get(curIndex));

                            }

                            @Override
                            public void onScrollFinished(int curIndex) {
                                mDesk =  mDataList.get(curIndex);
                            }
                        });

                    }
                }
            }).create();
            // Posting to the content view runs the show after the current click has been handled,
            // anchored at the bottom with no offset.
            findViewById(android.R.id.content).post(new Runnable() {
                @Override
                public void run() {
                    popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
                }
            });
        }
    }
}
