/*
 * Starts an import of the platform goods library. Tapping the import button fetches library info.
 * A positive count shows a confirm dialog, and confirming starts ImportService and closes this
 * screen. Otherwise a toast reports that the library is not configured.
 */
package com.ralvovex.posboss.deal.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.model.LibrariesInfo;
import com.ralvovex.posboss.service.ImportService;

public class ImportActivity extends CuteActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import);
        // Binds here so that the btn_import click reaches onViewClicked.
        ButterKnife.bind(this);
        getTitleBar().setHeaderTitle("商品导入");

    }

    @OnClick(R.id.btn_import)
    public void onViewClicked() {
        startImport();

    }

    private void showImportConfirm(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        // The dialog has only a confirm button, so dismissing it another way starts nothing.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                startService(new Intent(ImportActivity.this, ImportService.class));
                // The activity closes once the service is started, while the import carries on in
                // ImportService.
                finish();
            }
        });
        builder.show();
    }

    private void startImport() {
        DealService service = createService(DealService.class);
        setObservable(service.getLibraries(), new ResultSubscriber<BaseResult<LibrariesInfo>>(getStatusView(), 2) {
            @Override
            public void handleSuccess(BaseResult<LibrariesInfo> result) {
                super.handleSuccess(result);
                // A count of zero or less means there is nothing to import.
                if (result.data.count > 0) {
                    showImportConfirm("商品将在5分钟内导入完成，请留意");
                } else {
                    ToastUtils.showShortCentered("平台商品库未配置");
                }
            }
        });
    }
}
