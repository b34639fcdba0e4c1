/*
 * Screen for choosing business days. It lists the seven weekdays, all in use by default, applies
 * the in-use states passed in by the caller, and returns the adapter's items as its result when
 * left by the title bar's back button or the back key. The adapter must exist before initData
 * fills it, so onCreate builds the recycler view first.
 */
package com.ralvovex.posboss.setting.store.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseActivity;
import com.ralvovex.posboss.common.view.DividerDecoration;
import com.ralvovex.posboss.setting.store.model.BusinessInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 营业日选择
 */
public class BusinessActivity extends BaseActivity {
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private List<BusinessInfo> businessInfos;
    private static final String[] weekDays = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    private DeliveryDayAdapter adapter;

    /**
     * Starts with request code 4; the list travels as a Serializable extra under business_info.
     */
    public static void startForResult(Activity from, ArrayList<BusinessInfo> businessInfos) {
        Intent i = new Intent(from, BusinessActivity.class);
        i.putExtra("business_info", businessInfos);
        from.startActivityForResult(i, 4);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_recyclerview);
        // Null when the extra is absent; initData applies it only when it is non-null and
        // non-empty.
        businessInfos = (List<BusinessInfo>) getIntent().getSerializableExtra("business_info");
        getTitleBar().setHeaderTitle("营业日");
        getTitleBar().setBackListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                saveAndFinish();
            }
        });
        initRecyclerView();
        initData();
    }

    private void initData() {
        List<BusinessInfo> businessInfoList = new ArrayList<>();
        // Each weekday starts in use, so with no list passed in, all seven days show as used.
        for (String day : weekDays) {
            BusinessInfo item = new BusinessInfo();
            item.isUsed = true;
            item.businessDay = day;
            businessInfoList.add(item);
        }
        adapter.addAll(businessInfoList);

        if (businessInfos != null && businessInfos.size() > 0) {
            adapter.updateUsedState(businessInfos);
        }

    }

    private void initRecyclerView() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        DividerDecoration itemDecoration = new DividerDecoration.Builder(this).drawable(R.drawable.spacer_horizontal_list).applyDefaults().build();
        mRecyclerView.addItemDecoration(itemDecoration);
        // 设置adapter
        adapter = new DeliveryDayAdapter(this);
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public void onBackPressed() {
        // A null item list falls back to the inherited back handling, and no result is set here.
        if(adapter.getBusinessItems()!=null){
            saveAndFinish();
        }else{
            super.onBackPressed();
        }
    }

    public void saveAndFinish(){
        Intent intent = new Intent();
        intent.putExtra("business_info", adapter.getBusinessItems());
        // -1 is Activity.RESULT_OK; the items go back under the same business_info key used to
        // start the screen.
        setResult(-1, intent);
        finish();
    }
}
