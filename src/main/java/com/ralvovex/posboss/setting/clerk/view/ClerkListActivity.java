/*
 * Lists the shop's clerks and opens the add or edit screen. onCreate sets the layout, the
 * empty-state type and the views. Each onResume asks the presenter to load clerks, and the result
 * comes back through showClerks, which replaces the adapter contents. Loading on every resume lets
 * changes made on the edit screen appear when the user returns. The title bar's right button opens
 * an empty add form, and a row tap opens the edit form with that row's ClerkInfo.
 */
package com.ralvovex.posboss.setting.clerk.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.EmptyConfig;
import com.ralvovex.posboss.common.mvp.MvpBaseActivity;
import com.ralvovex.posboss.common.mvp.MvpPresenter;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.setting.clerk.model.ClerkInfo;
import com.ralvovex.posboss.setting.clerk.presenter.ClerkListContract;
import com.ralvovex.posboss.setting.clerk.presenter.ClerkListPresenter;

import java.util.List;

/*
    设置-员工列表界面
 */
public class ClerkListActivity extends MvpBaseActivity
        implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener
        , ClerkListView{

    private RecyclerView recyclerView;
    private ClerkAdapter clerkAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, ClerkListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_recyclerview);

        setEmptyType(EmptyConfig.EmptyType.NO_SETTING_CLERK);
        initViews();
    }

    @Override
    protected void onResume() {
        // After the base resume, the presenter made by createPresenter is cast to
        // ClerkListContract and asked to load; the cast holds because createClerkPresenter returns
        // that type.
        super.onResume();
        ((ClerkListContract) getPresenter()).loadClerks();
    }

    public void initViews() {
        getTitleBar().setHeaderTitle("店员管理");

        getTitleBar().setRightButton("添加", this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        clerkAdapter = new ClerkAdapter(this);
        clerkAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(clerkAdapter);
    }

    @Override
    public void showClerks(List<ClerkInfo> clerkInfoList) {
        // Clearing first makes each load replace the rows, so repeated resumes do not stack
        // duplicates.
        clerkAdapter.clear();
        clerkAdapter.addAll(clerkInfoList);
    }

    @Override
    public void onClick(View v) {
        UpdateClerkActivity.startAdd(this);
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // The clerk is read from the adapter by position rather than from the data argument.
        UpdateClerkActivity.startEdit(this, (ClerkInfo)clerkAdapter.getItem(position));
    }

    @Override
    public MvpPresenter createPresenter() {
        return createClerkPresenter();
    }

    public ClerkListContract createClerkPresenter() {
        return new ClerkListPresenter();
    }
}
