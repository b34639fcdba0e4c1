/*
 * Paged list of the store's desks built on BaseListActivity: createObservable supplies each page
 * request, and createAdapter supplies row binding and click handling. Tapping a row stores its
 * position in mPosition and opens UpdateDeskActivity for that desk; the title bar button opens it
 * with no desk. onActivityResult then uses mPosition to remove or replace the tapped row, or
 * appends a new desk. The list therefore changes in place without reloading from the server.
 */
package com.ralvovex.posboss.setting.desk;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;

import rx.Observable;

public class DeskListActivity extends BaseListActivity<BasePage<DeskInfo>> {
    private BaseRecyclerAdapter<DeskInfo> mAdapter;
    /**
     * Position of the last tapped row, used only by the delete and update results; a create result
     * ignores it.
     */
    private int mPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desk_list);
        initActivity();
    }

    public void onDownloadClick(View view) {
        start(this, DeskQrCodeActivity.class);
    }

    private void initActivity() {
        getTitleBar().setHeaderTitle("桌号信息");
        getTitleBar().setRightButton("新建", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateDeskActivity.startActivityForResult(DeskListActivity.this);
            }
        });
        refreshInit();
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        mAdapter = new BaseRecyclerAdapter<DeskInfo>(this, true) {
            @Override
            public int getNormalLayout(int viewType) {
                return R.layout.item_desk_list;
            }

            @Override
            public void onBindNormalHolder(ViewHolder holder, DeskInfo desk, int position) {
                MyItemView item = (MyItemView) holder.getView(R.id.item_desk);
                // Only a first row whose tableNo equals the fixed literal hides its arrow; the
                // same tableNo at any later position keeps the arrow. This matches the click check
                // below, so that row shows no arrow and opens nothing.
                if (position == 0 && "打包".equals(desk.tableNo)) {
                    item.setArrowVisibility(false);
                } else {
                    item.setArrowVisibility(true);
                }
                item.setValue(desk.cardNo);
                item.setKey(desk.tableNo);
            }
        };
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DeskInfo>() {
            @Override
            public void onItemClick(View view, int position, DeskInfo desk) {
                // A null desk is ignored, and so is the first-row literal case, mirroring the
                // arrow rule; for example, tapping row 3 stores mPosition = 3 before opening the
                // editor.
                if (desk != null && !("打包".equals(desk.tableNo) && position == 0)) {
                    mPosition = position;
                    UpdateDeskActivity.startActivityForResult(DeskListActivity.this, desk);
                }
            }
        });
        return mAdapter;
    }

    @Override
    public Observable<BaseResult<BasePage<DeskInfo>>> createObservable(int page) {
        // The page number is passed through unchanged; the page size comes from limit=20 in the
        // service URL.
        return RetrofitClient.getInstance().create(IDeskService.class).getDeskList(page);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 35072 is handled here; any other code is left to the super call above.
        if (requestCode == 35072) {
            switch (resultCode) {
                // desk deleted
                case 35073:
                    // Removes the row at mPosition, which assumes the list has not shifted since
                    // that row was tapped.
                    mAdapter.remove(mPosition);
                    break;

                // desk updated
                case 35074:
                    // With null data nothing is replaced; for example, after editing row 3, entry
                    // 3 becomes the returned DeskInfo.
                    if (data != null) {
                        DeskInfo deskInfo = (DeskInfo) data.getSerializableExtra(UpdateDeskActivity.DESK_INFO);
                        mAdapter.set(mPosition, deskInfo);
                    }
                    break;

                // desk created
                case 35075:
                    if (data != null) {
                        DeskInfo deskInfoNew = (DeskInfo) data.getSerializableExtra(UpdateDeskActivity.DESK_INFO);
                        // Appended at the end of the adapter, whatever page that falls on.
                        mAdapter.add(deskInfoNew);
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
