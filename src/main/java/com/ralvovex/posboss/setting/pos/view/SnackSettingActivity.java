/*
 * Shows a list of snack numbering choices and saves whichever one the user taps. onCreate builds
 * the list, then loadData fills in three fixed options, preselects the first and asks PosApi for
 * the stored setting. The stored setting moves the selection and puts its record id into the
 * snackInfo field. A tap goes through onItemClick and onSnackItemSelected to updateDefaultMethod,
 * which sends the whole snackInfo with that id to updateSnack and closes the screen once the
 * server reports success.
 */
package com.ralvovex.posboss.setting.pos.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.setting.pos.api.PosApi;
import com.ralvovex.posboss.setting.pos.model.SnackInfo;
import com.ralvovex.posboss.setting.pos.view.adapter.SnackAdapter;

import java.util.ArrayList;
import java.util.List;

public class SnackSettingActivity extends CuteActivity implements BaseRecyclerAdapter.OnItemClickListener {


    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private SnackAdapter snackAdapter;
    /**
     * Holds the setting sent back to the server; this class fills in only its id (from
     * getFastfood) and its defaultMethod (from a tap).
     */
    private SnackInfo snackInfo;

    public static void start(Context context) {
        Intent starter = new Intent(context, SnackSettingActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snack);
        // Created before loadData so that updateDefaultMethod always has an object to write into,
        // even if the fetch has not answered yet.
        snackInfo = new SnackInfo();
        initView();
        loadData();
    }

    private void initView() {
        getTitleBar().setHeaderTitle("快餐设置");
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        snackAdapter = new SnackAdapter(this);
        mRecyclerView.setAdapter(snackAdapter);
        snackAdapter.setOnItemClickListener(this);
    }

    private void loadData() {
        List<SnackInfo> snackInfos = new ArrayList<>();
        // This local snackInfo shadows the field, so the callback below names the field as
        // SnackSettingActivity.this.snackInfo.
        SnackInfo snackInfo = new SnackInfo();
        snackInfo.defaultMethod=0;
        snackInfo.name = "牌号";
        snackInfos.add(snackInfo);

        SnackInfo snackInfo2 = new SnackInfo();
        snackInfo2.name = "桌号";
        snackInfo2.defaultMethod=1;
        snackInfos.add(snackInfo2);

        SnackInfo snackInfo3 = new SnackInfo();
        snackInfo3.name = "无";
        snackInfo3.defaultMethod=2;
        snackInfos.add(snackInfo3);

        snackAdapter.addAll(snackInfos);
        // The three options carry defaultMethod 0, 1 and 2 in list order, so option 0 shows as
        // selected until the server answers.
        snackAdapter.selectSnackMethod(0);


        setObservable(createService(PosApi.class).getFastfood(), new ResultSubscriber<BaseResult<SnackInfo>>(getStatusView(), 2) {
            @Override
            public void onNext(BaseResult<SnackInfo> result) {
                super.onNext(result);
                // A null data leaves the default selection and the field's id unchanged.
                if (result.data!=null) {
                    SnackSettingActivity.this.snackInfo.id=result.data.id;
                    snackAdapter.selectSnackMethod(result.data.defaultMethod);
                }
            }
        });
    }

    private void updateDefaultMethod(int defaultMethod) {
        snackInfo.defaultMethod=defaultMethod;
        setObservable(createService(PosApi.class).updateSnack(snackInfo.id,snackInfo),new ResultSubscriber<BaseResult>(getStatusView(),2){
            @Override
            public void onNext(BaseResult result) {
                super.onNext(result);
                if (result.isSuccess()) {
                    ToastUtils.showShort("设置成功");
                    finish();
                }
            }
        });
    }

    /**
     * Every tap saves at once; there is no separate confirm step.
     */
    @Override
    public void onItemClick(View view, int position, Object item) {
        onSnackItemSelected(view, position, (SnackInfo) item);
    }

    public void onSnackItemSelected(View view, int position, SnackInfo item) {
        updateDefaultMethod(item.defaultMethod);
    }
}
