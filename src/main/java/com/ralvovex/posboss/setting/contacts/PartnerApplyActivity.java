/*
 * Lets the current store apply to become a partner with one button. onApplyClick sends the store
 * number to the add-partner request. On success an alert reports it, and its confirm button opens
 * the partner home page and closes this screen.
 */
package com.ralvovex.posboss.setting.contacts;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseActivity;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.setting.contacts.service.PartnerService;
import com.ralvovex.posboss.user.UserSession;

public class PartnerApplyActivity extends CuteActivity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_partner_apply);
    getTitleBar().setHeaderTitle("成为合伙人");
  }

  /**
   * Public and taking a View, so it has the signature a layout onClick attribute needs; no Java
   * code here registers it.
   */
  public void onApplyClick(View view) {
    submitApply();
  }

  private void submitApply() {
    // The store number is parsed as a long before the request is built, so no request runs if
    // parsing throws.
    setObservable(createService(PartnerService.class).addPartner(Long.parseLong(UserSession.getInstance().getStoreNo())),
        new ResultSubscriber<BaseResult>(getStatusView(), 2) {
          @Override public void handleSuccess(BaseResult result) {
            super.handleSuccess(result);
            new AlertDialog.Builder(PartnerApplyActivity.this.getContext())
                .setTitle("提示")
                .setMessage("申请合伙人成功!")
                .setPositiveButton("确定", (dialog, which) -> {
                  BaseActivity.start(PartnerApplyActivity.this.getContext(), PartnerHomePageActivity.class);
                  PartnerApplyActivity.this.finish();
                })
                .show();
          }
        });
  }
}
