/*
 * Screen for creating or editing a barcode scale record, held in one ScalePrintInfo that is loaded
 * from the "scale_info" intent extra or newly created. onCreate first fixes the mode and the
 * record, then fills the form, then attaches three pop-up pickers for scale type, barcode format
 * and size. Choosing a type rebuilds the format list and the format picker, so the format choices
 * match the type shown. save checks the form, turns the chosen format label back into the code
 * "0", "1" or "2", and sends the record to the add or update call, closing the screen only on
 * success.
 */
package com.ralvovex.posboss.setting.pos.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.common.view.OptionPicker;
import com.ralvovex.posboss.setting.pos.api.PosApi;
import com.ralvovex.posboss.setting.pos.model.ScalePrintInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建或编辑条码秤
 */

public class UpdateScaleSettingActivity extends CuteActivity {
    @Bind(R.id.tv_type_name)
    MyItemView mTvTypeName;
    @Bind(R.id.edt_print_name)
    EditText mEdtPrintName;
    @Bind(R.id.edt_print_ip)
    EditText mEdtPrintIp;
    @Bind(R.id.btn_delete)
    Button mBtnDelete;
    @Bind(R.id.btn_update)
    Button mBtnUpdate;
    @Bind(R.id.item_size)
    MyItemView mItemSize;
    @Bind(R.id.item_formart)
    MyItemView mItemFormart;
    @Bind(R.id.item_wiget)
    MyItemView mItemWiget;
    /**
     * The record edited by the whole screen; both save and the type picker write back into it.
     */
    private ScalePrintInfo scaleInfo;
    private boolean isEditMode;//是否编辑模式
    /**
     * Format labels currently on offer, rebuilt whenever the type changes; typeOptions holds the
     * three fixed type names.
     */
    private List<String> formatOptions;
    private List<String> typeOptions;

    private OptionPicker formatPicker;
    private OptionPicker typePicker;

    public static void start(Context context, ScalePrintInfo scaleInfo) {
        Intent intent = new Intent(context, UpdateScaleSettingActivity.class);
        intent.putExtra("scale_info", scaleInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_scale_setting);

        // Order matters: each later step reads isEditMode or scaleInfo, and initTypePicker looks
        // up the stored type in typeOptions, which initData fills.
        initScaleInfo();
        initTitleBar();
        initData();
        initTypePicker();
        initSizePicker();
    }

    private void initData() {
        formatOptions = new ArrayList<>();
        typeOptions = new ArrayList<>();
        if (isEditMode) {
            mTvTypeName.setValue(scaleInfo.scaleType);
            mEdtPrintName.setText(scaleInfo.scaleName);
            mEdtPrintName.setSelection(scaleInfo.scaleName.length());

            if (!TextUtils.isEmpty(scaleInfo.scaleIp)) {
                mEdtPrintIp.setText(scaleInfo.scaleIp);
                mEdtPrintIp.setSelection(scaleInfo.scaleIp.length());
            }

            // The size item shows scaleId as text; initSizePicker looks for that text among "21"
            // to "29", and save parses it back into a number.
            mItemSize.setValue(String.valueOf(scaleInfo.scaleId));
            // The raw code is shown first and then replaced by its label for the three known
            // codes, so "2" becomes the price plus weight label. A null code is switched on as "",
            // which matches no case and leaves the value already set.
            mItemFormart.setValue(scaleInfo.scaleFormat);
            switch (scaleInfo.scaleFormat == null ? "" : scaleInfo.scaleFormat) {
                case "0":
                    mItemFormart.setValue("秤条码标识+商品简码+重量");
                    break;
                case "1":
                    mItemFormart.setValue("秤条码标识+商品简码+价格");
                    break;
                case "2":
                    mItemFormart.setValue("秤条码标识+商品简码+价格+重量");
                    break;
            }
        }
        // The LS series offers two formats, price or weight; any other type value offers all
        // three.
        if (mTvTypeName.getValue().equals("顶尖LS系列")) {
            formatOptions.add("秤条码标识+商品简码+价格");
            formatOptions.add("秤条码标识+商品简码+重量");
        } else {
            formatOptions.add("秤条码标识+商品简码+价格+重量");
            formatOptions.add("秤条码标识+商品简码+价格");
            formatOptions.add("秤条码标识+商品简码+重量");
        }
        typeOptions.add("大华TM系列");
        typeOptions.add("顶尖LS系列");
        typeOptions.add("寺冈SM系列");
        initFormatPicker(formatOptions);
    }

    private void initTypePicker() {
        // In edit mode it starts at the stored type's position in typeOptions, for example 1 for
        // the LS series; otherwise it starts at the first type.
        int type = isEditMode && !TextUtils.isEmpty(scaleInfo.scaleType) ? typeOptions.indexOf(scaleInfo.scaleType) : 0;
        typePicker = new OptionPicker(this, typeOptions, type);
        typePicker.setOnActionListener(new OptionPicker.ActionPopupListener() {
            @Override
            public void itemClick(int position, String content) {
                mTvTypeName.setValue(content);
                // Each type resets the format to a default before the list is rebuilt: price plus
                // weight for the TM series, price alone for the other two.
                if (content.equals("大华TM系列")){
                    formatOptions.clear();
                    mItemFormart.setValue("秤条码标识+商品简码+价格+重量");
                    formatOptions.add("秤条码标识+商品简码+价格+重量");
                    formatOptions.add("秤条码标识+商品简码+价格");
                    formatOptions.add("秤条码标识+商品简码+重量");
                }else if (content.equals("顶尖LS系列")){
                    formatOptions.clear();
                    mItemFormart.setValue("秤条码标识+商品简码+价格");
                    formatOptions.add("秤条码标识+商品简码+价格");
                    formatOptions.add("秤条码标识+商品简码+重量");
                }else{
                    formatOptions.clear();
                    mItemFormart.setValue("秤条码标识+商品简码+价格");
                    formatOptions.add("秤条码标识+商品简码+价格+重量");
                    formatOptions.add("秤条码标识+商品简码+价格");
                    formatOptions.add("秤条码标识+商品简码+重量");
                }
                // The picker is rebuilt after the value changes, so it starts on the default that
                // was just set.
                initFormatPicker(formatOptions);
                scaleInfo.scaleType = content;
            }
        });
        mTvTypeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!typePicker.isShowing()) {
                    typePicker.show(getContentView());
                }
            }
        });
    }

    private void initFormatPicker(List<String> options) {
        // Starts at the position of the label currently shown; each call replaces both the picker
        // and the click listener on the format item.
        formatPicker = new OptionPicker(this, options, options.indexOf(mItemFormart.getValue()));
        formatPicker.setOnActionListener(new OptionPicker.ActionPopupListener() {
            @Override
            public void itemClick(int position, String content) {
                mItemFormart.setValue(content);
            }
        });

        mItemFormart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!formatPicker.isShowing()) {
                    formatPicker.show(getContentView());
                }
            }
        });
    }

    private void initSizePicker() {
        List<String> options = new ArrayList<>();
        // Sizes are the nine strings "21" to "29", so a stored scaleId of 25 starts the picker at
        // position 4.
        for (int i = 21; i < 30; i++) {
            options.add("" + i);
        }
        final OptionPicker picker = new OptionPicker(this, options, options.indexOf(String.valueOf(scaleInfo.scaleId)));
        picker.setOnActionListener(new OptionPicker.ActionPopupListener() {
            @Override
            public void itemClick(int position, String content) {
                mItemSize.setValue(content);
            }
        });

        mItemSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!picker.isShowing()) {
                    picker.show(getContentView());
                }
            }
        });
    }

    private void save() {
        if (TextUtils.isEmpty(mEdtPrintName.getText().toString())) {
            ToastUtils.showShort("请输入打印机名字");
        } else if (TextUtils.isEmpty(mEdtPrintIp.getText().toString())) {
            ToastUtils.showShort("请输入打印机IP");
        } else {
            // Format is checked only after name and IP, and returning here leaves every field of
            // scaleInfo unchanged.
            if (TextUtils.isEmpty(mItemFormart.getValue())) {
                ToastUtils.showShortCentered("请选择秤条码格式");
                return;
            }
            scaleInfo.scaleType = mTvTypeName.getValue().toString();
            scaleInfo.scaleName = mEdtPrintName.getText().toString();
            scaleInfo.scaleIp = mEdtPrintIp.getText().toString();
            scaleInfo.scaleId = Integer.parseInt(mItemSize.getValue());
            // Reverses the mapping in initData: the weight label gives "0", price gives "1", and
            // price plus weight gives "2". Any other label leaves scaleFormat as it was.
            if (mItemFormart.getValue().equals("秤条码标识+商品简码+重量")) {
                scaleInfo.scaleFormat = "0";
            } else if (mItemFormart.getValue().equals("秤条码标识+商品简码+价格")) {
                scaleInfo.scaleFormat = "1";
            } else if (mItemFormart.getValue().equals("秤条码标识+商品简码+价格+重量")) {
                scaleInfo.scaleFormat = "2";
            }

            // Edit mode updates the record by its id and create mode adds it; only a successful
            // result closes the screen.
            setObservable(isEditMode ? createService(PosApi.class).updateScale(scaleInfo.id, scaleInfo) : createService(PosApi.class).addScale(scaleInfo), new ResultSubscriber<BaseResult>(getStatusView(), 2) {
                @Override
                public void onNext(BaseResult baseResult) {
                    super.onNext(baseResult);
                    if (baseResult.isSuccess()) {
                        finish();
                    }
                }
            });
        }
    }


    private void deleteScale() {
        // Reached only from the delete button, which initTitleBar shows only in edit mode, so
        // scaleInfo.id comes from the loaded record.
        setObservable(createService(PosApi.class).deleteScale(scaleInfo.id), new ResultSubscriber<BaseResult>(getStatusView(), 2) {
            @Override
            public void onNext(BaseResult result) {
                super.onNext(result);
                if (result.isSuccess()) {
                    finish();
                }
            }
        });
    }


    /**
     * Only delete and update are handled here; the update button serves both creating and editing
     * through save.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:
                deleteScale();
                break;
            case R.id.btn_update:
                save();
                break;
        }
    }

    private void initScaleInfo() {
        if (getIntent().hasExtra("scale_info")) {
            isEditMode = true;
            scaleInfo = (ScalePrintInfo) getIntent().getSerializableExtra("scale_info");
        } else {
            scaleInfo = new ScalePrintInfo();
            isEditMode = false;
        }
    }

    /**
     * Only the delete button depends on the mode here, while the update button serves both modes.
     */
    private void initTitleBar() {
        getTitleBar().setHeaderTitle(isEditMode ? "编辑条码秤" : "新建条码秤");
        mBtnDelete.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
    }
}
