/*
 * Lets the user pick one of the authorized shops returned by getElemeUser and then binds to it.
 * The list loads in onCreate and loads again from the status view's reload action. Tapping a row
 * stores that shop's id in shopId and opens a confirmation dialog titled with its name. Confirming
 * calls getElemeBinding with the stored shopId; on success it opens SyncWaimaiActivity in mode 1
 * and closes this screen. A click must therefore happen before syncDealer reads the field.
 */
package com.ralvovex.posboss.setting.exchange;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.view.DividerDecoration;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.setting.exchange.model.ElemeUserInfo;
import com.ralvovex.posboss.setting.other.api.SettingService;

public class SelectDealerActivity extends CuteActivity {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Id of the last tapped shop. The item click sets it, and syncDealer reads it later when the
     * dialog is confirmed.
     */
    private long shopId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_recyclerview);
        getTitleBar().setHeaderTitle("选择商家");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(
                new DividerDecoration.Builder(this)
                        .drawable(R.drawable.spacer_horizontal_list)
                        .withDefaults()
                        .build());
        // The adapter is a field initializer, so it already exists here even though it is declared
        // further down.
        mRecyclerView.setAdapter(adapter);
        loadShops();
        // Retry path: the status view's reload action runs the same fetch again.
        getStatusView().setOnReloadListener(v -> loadShops());
    }

    /**
     * Each row shows only the shop name. The click listener is attached in the same expression,
     * and the field holds that call's return value.
     */
    private BaseRecyclerAdapter<ElemeUserInfo.AuthorizedShops> adapter = new BaseRecyclerAdapter<ElemeUserInfo.AuthorizedShops>(this) {
        @Override
        public int getNormalLayout(int position) {
            return R.layout.item_select_dealer;
        }

        @Override
        public void onBindNormalHolder(ViewHolder holder, ElemeUserInfo.AuthorizedShops item, int position) {
            bindShop(holder, item, position);
        }

        public void bindShop(ViewHolder holder, ElemeUserInfo.AuthorizedShops item, int position) {
            holder.setText(R.id.tv_name, item.name);
        }
    }.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ElemeUserInfo.AuthorizedShops>() {
        @Override
        public void onItemClick(View view, int position, ElemeUserInfo.AuthorizedShops item) {
            onShopSelected(view, position, item);
        }

        public void onShopSelected(View view, int position, ElemeUserInfo.AuthorizedShops item) {
            // Saved in a field because the dialog's positive button runs after this method has
            // returned.
            shopId = item.id;
            showConfirmDialog(item.name);
        }
    });

    private void showConfirmDialog(String name) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(name);
        // The negative button has no listener, so it only closes the dialog and the list stays
        // open for another pick.
        builder.setNegativeButton("重新选店", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                syncDealer();
            }
        });
        builder.show();
    }

    private void syncDealer() {
        setObservable(createService(SettingService.class).getElemeBinding(shopId), new ResultSubscriber<BaseResult>(getStatusView(), 2) {
            @Override
            public void handleSuccess(BaseResult baseResult) {
                super.handleSuccess(baseResult);
                // Mode 1 makes SyncWaimaiActivity use syncEleme instead of syncWaimai. Finishing
                // keeps this picker off the back stack.
                SyncWaimaiActivity.launch(getContext(), 1);
                finish();
            }
        });
    }

    private void loadShops() {
        setObservable(createService(SettingService.class).getElemeUser(), new ResultSubscriber<BaseResult<ElemeUserInfo>>(getStatusView(), 1) {
            @Override
            public void handleSuccess(BaseResult<ElemeUserInfo> baseResult) {
                super.handleSuccess(baseResult);
                // A null shop list leaves the adapter unchanged, so the screen stays empty instead
                // of failing.
                if (baseResult.data.authorizedShops != null) {
                    adapter.addAll(baseResult.data.authorizedShops);
                }
            }
        });
    }
}
