/*
 * Shows one partner's detail through data binding, and lets the user call the partner or read an
 * authentication note. onCreate reads the partner id from the intent, starts a single detail
 * request and wires two click handlers into the binding. The request result is both stored in
 * detail and pushed into the binding. The call handler and the permission callback read the
 * telephone from that stored detail.
 */
package com.ralvovex.posboss.setting.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.binding.ActivityMyPartnerDetailBinding;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.PermissionUtils;
import com.ralvovex.posboss.common.view.TelPopupWindow;
import com.ralvovex.posboss.setting.contacts.model.MyPartnerDetailBean;
import com.ralvovex.posboss.setting.contacts.service.PartnerService;

/**
 * 合伙人详情
 */
public class MyPartnerDetailActivity extends CuteActivity {

  private ActivityMyPartnerDetailBinding binding;
  private MyPartnerDetailBean detail;
  private int partnerId;

  /**
   * The extra key is the class's own name, and a missing extra gives partner id 0.
   */
  public static void launch(Context context, int partnerId){
    Intent intent = new Intent(context, MyPartnerDetailActivity.class);
    intent.putExtra("MyPartnerDetailActivity", partnerId);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The result is cast to this layout's binding class because the setters used below exist only
    // there.
    binding = (ActivityMyPartnerDetailBinding) setBindingContentView(R.layout.activity_my_partner_detail);
    getTitleBar().setHeaderTitle("合伙人详情");

    partnerId = getIntent().getIntExtra("MyPartnerDetailActivity", 0);

    loadDetail();

    // Reads detail.telephone when tapped; a tap before the detail has loaded does nothing. A new
    // popup is built on each tap.
    binding.setClickListener(v -> {
      if (detail == null) return;
      new TelPopupWindow(MyPartnerDetailActivity.this)
            .setListener(() -> PermissionUtils.CallPermission.call(MyPartnerDetailActivity.this, detail.telephone))
            .setTelText(detail.telephone)
            .show(getContentView());
    });

    // Shows a fixed explanation dialog whose single button has no listener, so pressing it only
    // closes the dialog.
    binding.setSecondaryClickListener(view1 ->
        new AlertDialog.Builder(getContext())
            .setTitle("认证说明")
            .setMessage("批发商在开户后 2 个月后未成为认证批发商，则其他合伙人有权去促成此批发商变成认证批发商，并变更从属关系。")
            .setPositiveButton("知道了", null)
            .show()
    );
  }

  private void loadDetail() {
    setObservable(RetrofitClient.getInstance().create(PartnerService.class).getPartnerDetail(partnerId),
            new ResultSubscriber<BaseResult<MyPartnerDetailBean>>(getStatusView(), 1) {
          @Override
          public void handleSuccess(BaseResult<MyPartnerDetailBean> result) {
            super.handleSuccess(result);
            // Stored even when data is null, in which case taps stay ignored. The binding receives
            // the same value.
            detail = result.data;
            binding.setPartnerDetail(detail);
          }
        });
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    // Uses the telephone of the loaded detail, the same number the popup offered to call.
    PermissionUtils.CallPermission.handleCallResult(this, requestCode, grantResults, detail.telephone);
  }
}
