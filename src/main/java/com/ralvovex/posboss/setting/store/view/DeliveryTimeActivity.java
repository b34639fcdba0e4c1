/*
 * Edits a store's delivery time ranges and delivery days, which arrive as two JSON strings in the
 * launch intent. Each time range becomes a row in mLlTimeGroup, and those rows are the working
 * state. AddNewDeliveryTimeActivity, started with request code 1, returns result code 2 with a
 * "type" of add, change or delete, and each type changes the rows. saveSettings rebuilds timeList
 * from the row keys and passes both lists to the presenter as JSON. onDeliverTimeSaved then closes
 * the screen.
 */
package com.ralvovex.posboss.setting.store.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.setting.store.presenter.StoreSettingPresenter;
import com.ralvovex.posboss.setting.store.model.BusinessInfo;
import com.ralvovex.posboss.setting.store.model.TimeInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送时间修改
 */

public class DeliveryTimeActivity extends AbstractStoreActivity {

    @Bind(R.id.ll_time_group)
    LinearLayout mLlTimeGroup;
    @Bind(R.id.tv_add_new_time)
    TextView mTvAddNewTime;
    @Bind(R.id.btn_save)
    Button mBtnSave;

    /**
     * This list holds the parsed ranges only until saveSettings rebuilds it from the rows.
     */
    private List<TimeInfo> timeList; //时间段
    private String contentJson;
    private String businessJson;
    private Gson gson;
    /**
     * This list is replaced when a result arrives under request code 4.
     */
    private List<BusinessInfo> businessList; //配送日

    /**
     * Both strings are expected to be JSON arrays, of BusinessInfo and of TimeInfo objects.
     */
    public static void start(Context context, String businessJson, String contentJson) {
        Intent intent = new Intent(context, DeliveryTimeActivity.class);
        intent.putExtra("business", businessJson);
        intent.putExtra("content", contentJson);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_time);
        ButterKnife.bind(this);
        getTitleBar().setHeaderTitle("修改配送时间段");

        gson = new Gson();

        // Must run before addTimeViews, which builds the rows from timeList.
        loadIntentData();

        addTimeViews();

    }

    /**
     * 从intent加载数据
     */
    private void loadIntentData() {

        businessJson = getIntent().getStringExtra("business");
        // A missing extra parses to null and falls back to an empty list. Unlike the content parse
        // below, malformed JSON here is not caught.
        businessList = gson.fromJson(businessJson, new TypeToken<List<BusinessInfo>>() {
        }.getType());
        if (businessList == null) {
            businessList = new ArrayList<>();
        }

        contentJson = getIntent().getStringExtra("content");
        try {
            // Malformed content JSON is logged, and timeList stays null until the empty-list
            // fallback below.
            timeList = gson.fromJson(contentJson, new TypeToken<List<TimeInfo>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (timeList == null) {
            timeList = new ArrayList<>();
        }
    }

    @Override
    public void onDeliverTimeSaved() {
        finish();
    }

    private void addTimeViews() {
        // 配送时间段
        for (int i = 0; i < timeList.size(); i++) {
            MyItemView timeView = new MyItemView(this);
            // The width is -1, which is MATCH_PARENT, and the height is 100 pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, 100);
            timeView.setLayoutParams(params);
            timeView.setValue("修改");
            // The row key is "start-end", for example "09:00-12:00", and saveSettings splits it
            // back apart on "-".
            timeView.setKey(timeList.get(i).startTime + "-" + timeList.get(i).endTime);
            mLlTimeGroup.addView(timeView);
            timeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DeliveryTimeActivity.this, AddNewDeliveryTimeActivity.class);
                    //找到该时间段的序号
                    int indexOfChild = mLlTimeGroup.indexOfChild(v);
                    intent.putExtra("position", indexOfChild);
                    intent.putExtra("oldTime", ((MyItemView) mLlTimeGroup.getChildAt(indexOfChild)).getKey());
                    intent.putExtra("tag", "change");
                    // Request code 1 routes the reply to the time-range branch of
                    // onActivityResult.
                    startActivityForResult(intent, 1);
                }
            });
        }
    }

    /**
     * 配送日修改
     *
     * @param view
     */
    public void onClick(View view) {
        // The updated days come back in onActivityResult under request code 4, as the
        // "business_info" extra.
        BusinessActivity.startForResult(this, (ArrayList<BusinessInfo>) businessList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 配送时间
        if (resultCode == 2 && requestCode == 1) {
            String type = data.getStringExtra("type");
            if (type.equals("add")) {
                // 新添加的时间段
                String newtime = data.getStringExtra("newtime");
                // 给时间列表添加一个view
                final MyItemView newItem = new MyItemView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, 100);
                newItem.setLayoutParams(params);
                newItem.setValue("修改");
                newItem.setKey(newtime);
                mLlTimeGroup.addView(newItem);
                // The listener reads newItem's key at click time, so the edit screen gets the
                // range as it stands after any later change.
                newItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DeliveryTimeActivity.this, AddNewDeliveryTimeActivity.class);
                        int position = mLlTimeGroup.indexOfChild(v);
                        intent.putExtra("position", position);
                        intent.putExtra("tag", "change");
                        intent.putExtra("oldTime", newItem.getKey());
                        startActivityForResult(intent, 1);
                    }
                });
            } else if (type.equals("delete")) {
                // 删除时间段
                int position = data.getIntExtra("position", -1);
                MyItemView childView = (MyItemView) mLlTimeGroup.getChildAt(position);
                mLlTimeGroup.removeView(childView);
            } else if (type.equals("change")) {
                int position = data.getIntExtra("position", -1);
                MyItemView childView = (MyItemView) mLlTimeGroup.getChildAt(position);
                String newtime = data.getStringExtra("newtime");
                // Only the key changes. The row keeps its "修改" label and its listener.
                childView.setKey(newtime);
            }
        }

        // 配送日
        if (requestCode == 4 && data != null) {
            businessList = (List<BusinessInfo>) data.getSerializableExtra("business_info");
        }

    }

    @OnClick({R.id.btn_save, R.id.tv_add_new_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                saveSettings();
                break;
            case R.id.tv_add_new_time:
                // An add request carries no position or oldTime.
                Intent intent = new Intent(DeliveryTimeActivity.this, AddNewDeliveryTimeActivity.class);
                intent.putExtra("tag", "add");
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * 保存设置
     */
    public void saveSettings() {
        // 配送时间
        timeList.clear();
        // Row order becomes list order, so deleted rows drop out and added rows come last.
        for (int i = 0; i < mLlTimeGroup.getChildCount(); i++) {
            MyItemView childView = (MyItemView) mLlTimeGroup.getChildAt(i);
            // 收集数据
            TimeInfo timeInfo = new TimeInfo();
            String key = childView.getKey();
            // Each key must contain "-". For "09:00-12:00" the parts are "09:00" and "12:00". A
            // key without a dash leaves split[1] out of range.
            String[] split = key.split("-");
            timeInfo.startTime = split[0];
            timeInfo.endTime = split[1];
            // Every range that is saved is marked as used.
            timeInfo.isUsed = true;
            timeList.add(timeInfo);
        }
        String contents = gson.toJson(timeList);
        String businesses = gson.toJson(businessList);
        ((StoreSettingPresenter) getPresenter()).saveDeliveryTime(businesses, contents);
    }
}
