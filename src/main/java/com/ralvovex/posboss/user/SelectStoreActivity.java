/*
 * Second step of password recovery: pages through the stores linked to a phone number and lets the
 * user pick the one whose password to recover. The phone arrives in the "tele" extra and is kept
 * in a field. It is sent both with each page request from createObservable and inside the chosen
 * store bean. Each row shows the store logo, name and number; tapping a row asks for confirmation,
 * then calls forgetPassword and, on success, opens NewShopIdVerify6Activity with type 1.
 */
package com.ralvovex.posboss.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.utils.ScreenUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.adapter.decoration.SpaceItemDecoration;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.user.model.PwdStoreBean;
import com.ralvovex.posboss.user.newshop.NewShopIdVerify6Activity;
import com.orhanobut.logger.Logger;

import rx.Observable;

public class SelectStoreActivity extends BaseListActivity<BasePage<PwdStoreBean>> {

    /**
     * The "tele" key here must match the one onCreate reads.
     */
    public static void startWithTelephone(Activity context, String phone) {
        Intent intent = new Intent(context, SelectStoreActivity.class);
        intent.putExtra("tele", phone);
        context.startActivity(intent);
    }

    private String telephone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultViews();
        // Read before the first refresh, since createObservable sends telephone with every page
        // request.
        telephone = getIntent().getStringExtra("tele");
        getTitleBar().setHeaderTitle("请选择店铺");
        // A 4 dp gap converted to pixels for this screen's density, with edge spacing turned off.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(ScreenUtils.dpToPx(getContext(), 4.0F));
        spaceItemDecoration.setIncludeEdge(false);
        recyclerView.addItemDecoration(spaceItemDecoration);
        refreshWithLoading();
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter<PwdStoreBean>(this, true) {

            @Override
            public void onBindNormalHolder(ViewHolder holder, PwdStoreBean item, int position) {
                bindStoreItem(holder, item, position);
            }

            public void bindStoreItem(ViewHolder holder, PwdStoreBean item, int position) {

                // Logo, name and store number fill the three views of item_select_store.
                ImageView view = (ImageView) holder.getView(R.id.iv);
                ImageLoader.loadImage(SelectStoreActivity.this.getContext(), item.storeLogo, view);
                holder.setText(R.id.tv_top, item.storeName);
                holder.setText(R.id.tv_bottom, item.storeNo);
            }



            @Override
            public int getNormalLayout(int viewType) {
                return R.layout.item_select_store;
            }
        }.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<PwdStoreBean>() {
            @Override
            public void onItemClick(View view, int position, PwdStoreBean item) {
                showRetrievePasswordDialog(view, position, item);
            }

            public void showRetrievePasswordDialog(View view, int position, final PwdStoreBean item) {
                // Only confirming sends a request; the cancel button has a null listener, so it
                // just dismisses the dialog.
                new AlertDialog.Builder(getContext())
                        .setMessage("您是想找回" + item.storeNo + "-" + item.storeName + "的密码吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The adapter's own bean is changed to carry the phone and then
                                // sent whole as the forgetPassword body, so the list item keeps
                                // the phone afterwards.
                                item.telephone = telephone;
                                setObservable(createService(StoreApi.class).forgetPassword(item),
                                        new ResultSubscriber<BaseResult>(getStatusView(), 2) {
                                            @Override
                                            public void handleSuccess(BaseResult baseResult) {
                                                super.handleSuccess(baseResult);
                                                Logger.i("-----------------");
                                                // This list stays open underneath the next screen.
                                                NewShopIdVerify6Activity.startWithType(SelectStoreActivity.this.getContext(), 1);
                                            }
                                        });
                            }
                        })
                        .setNegativeButton("取消", null).show();
            }
        });
    }

    @Override
    public Observable<BaseResult<BasePage<PwdStoreBean>>> createObservable(int page) {
        // The page number comes from BaseListActivity; telephone is null if the activity was
        // started without the "tele" extra.
        return RetrofitClient.getInstance().create(StoreApi.class).searchStoreByTelephone(page, telephone);
    }

}
