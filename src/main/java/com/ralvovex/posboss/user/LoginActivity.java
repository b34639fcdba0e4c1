/*
 * Login screen for the store app. On creation it asks for camera, location and storage
 * permissions, prefills the last store number and phone from UserSession, and wires the password
 * field's keyboard action to login. Login validates the inputs and posts them. On success it
 * stores the session, resets RetrofitClient and sets the stats user id, then a second request for
 * supplier info fixes the store stock type; only after that does it open MainActivity and finish.
 * Both requests share the UserSession singleton, so the later steps depend on saveLoginInfo having
 * run first.
 */
package com.ralvovex.posboss.user;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseWebViewActivity;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.DesUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.home.MainActivity;
import com.ralvovex.posboss.setting.other.view.ServerSelectActivity;
import com.ralvovex.posboss.stock.api.StockApi;
import com.ralvovex.posboss.user.model.User;
import com.ralvovex.posboss.user.newshop.NewShop1Activity;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class LoginActivity extends CuteActivity implements TextView.OnEditorActionListener,
        EasyPermissions.PermissionCallbacks {

    /**
     * Filled by LoginActivity$$ViewBinder.bind and set back to null by its unbind.
     */
    @Bind(R.id.et_store_no)
    EditText etStoreNo;
    @Bind(R.id.et_user)
    EditText etUser;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.cb_choose_agreement)
    CheckBox cb_choose_agreement;
    @Bind(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @Bind(R.id.tv_server)
    TextView tvServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setNoHeaderContentView(R.layout.activity_login);

        requestPermissions();

        setStatusColor(R.color.cl_blue);

        // Prefills only when an earlier login saved a value. The cursor goes to the end, so a
        // saved "1234" leaves the selection at 4.
        if (!TextUtils.isEmpty(UserSession.getInstance().getLastStoreNo())) {
            etStoreNo.setText(UserSession.getInstance().getLastStoreNo());
            etStoreNo.setSelection(UserSession.getInstance().getLastStoreNo().length());
        }

        if (!TextUtils.isEmpty(UserSession.getInstance().getLastTelephone())) {
            etUser.setText(UserSession.getInstance().getLastTelephone());
            UiUtils.setCursorLimited(etUser, 11);
        }

        // 下划线
        tvUserAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvUserAgreement.getPaint().setAntiAlias(true);
        // Hidden views take no clicks, so the tv_server branch of onClick stays unreachable while
        // this label is GONE.
        tvServer.setVisibility(View.GONE);
        // Starts ticked, so the agreement check in login passes unless the user unticks it.
        cb_choose_agreement.setChecked(true);
        etPassword.setOnEditorActionListener(this);

        mImmersionBar.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.trackBeginPage(this, "登录");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(this, "登录");
    }

    private void login() {
        // Checks run in this order and stop at the first failure with a toast and no request.
        // isEmpty only catches zero-length text, so input of spaces passes.
        if (TextUtils.isEmpty(etStoreNo.getText().toString())) {
            ToastUtils.showShort("请输入门店编号");
        } else if (TextUtils.isEmpty(etUser.getText().toString())) {
            ToastUtils.showShort("请输入账号");
        } else if (TextUtils.isEmpty(etPassword.getText().toString())) {
            ToastUtils.showShort("请输入密码");
        } else if (!cb_choose_agreement.isChecked()) {
            ToastUtils.showShort("请接受用户协议");
        } else {

            // Final so the success callback can read the same values later; at this point it holds
            // the password as typed.
            final Map<String, String> params = new HashMap<>();
            params.put("storeNo", etStoreNo.getText().toString());
            params.put("telephone", etUser.getText().toString());
            params.put("password", etPassword.getText().toString());
            setObservable(createService(StoreApi.class).login(params),
                          new ResultSubscriber<BaseResult<User>>(getStatusView(), 2) {

                              @Override
                              public void handleSuccess(BaseResult<User> user) {
                                  // Remembers the store number and phone as typed, not as
                                  // returned, for prefilling the next login.
                                  UserSession.getInstance()
                                             .saveLastLogin(params.get("storeNo"), params.get("telephone"));

                                  try {
                                      // The typed password is swapped for DesUtils.encrypt output
                                      // before it is stored in the session.
                                      params.put("password", DesUtils.encrypt(params.get("password")));
                                  } catch (Exception e) {
                                      e.printStackTrace();
                                  }

                                  UserSession.getInstance().saveLoginInfo(
                                      user.data.storeCategory,
                                      user.data.token,
                                      user.data.storeNo,
                                      params.get("password"),
                                      user.data.applyTime,
                                      user.data.idcardVerify);

                                  // Runs after saveLoginInfo has stored the new token and before
                                  // loadSupplierInfo creates its service.
                                  RetrofitClient.reset();

                                  StatConfig.setCustomUserId(LoginActivity.this, UserSession.getInstance().getStoreNo());

                                  // MainActivity is not opened here; navigation waits on the
                                  // supplier request.
                                  loadSupplierInfo();
                              }
                          });
        }
    }

    // 获取门店进销存信息
    private void loadSupplierInfo() {
        // Turns the supplierInfo list into one stock type: missing or empty gives 0, a single
        // entry gives that entry, and two or more give 1. For example, [2] stores 2 and [0, 2]
        // stores 1.
        setObservable(createService(StockApi.class).getSupplierInfo(UserSession.getInstance().getStoreNo()),
                      new ResultSubscriber<BaseResult<Map<String, List<Integer>>>>(getStatusView(), 0) {

                          @Override
                          public void handleSuccess(BaseResult<Map<String, List<Integer>>> result) {
                              List<Integer> types = result.data.get("supplierInfo");
                              if (types != null && types.size() > 0) {
                                  if (types.size() == 1) {
                                      UserSession.getInstance().setStoreStockType(types.get(0));
                                  } else {
                                      UserSession.getInstance().setStoreStockType(1);
                                  }
                              } else {
                                  UserSession.getInstance().setStoreStockType(0);
                              }
                              // Reached only from handleSuccess, so if this request fails the
                              // session is already saved but the login screen stays open. finish
                              // removes it from the back stack.
                              LoginActivity.this.startActivity(new Intent(LoginActivity.this.getContext(), MainActivity.class));
                              LoginActivity.this.finish();
                          }
                      });

    }

    /**
     * One handler serves all five views; the generated binder attaches the listeners, and the
     * switch tells them apart by id.
     */
    @OnClick({R.id.btn_login, R.id.tv_forget_password, R.id.tv_want_store, R.id.tv_user_agreement, R.id.tv_server})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_forget_password:
                start(getContext(), ResetPwdActivity.class);
                break;
            case R.id.tv_want_store:
                // Clears the current session before starting the new-store flow.
                UserSession.getInstance().logout();
                start(getContext(), NewShop1Activity.class);
                break;
            case R.id.tv_user_agreement:
                BaseWebViewActivity.start(getContext(),
                        "https://cdn-pos-static.vendor.example/resources/2017/05/24/pos_reg_argee.html", "用户协议");
                break;
            case R.id.tv_server:
                ServerSelectActivity.start(this);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // actionId 0 is IME_ACTION_UNSPECIFIED, as sent with a hardware Enter key. A null event
        // comes from the soft keyboard; with a key event only ACTION_DOWN counts, so the key-up of
        // the same press does not log in twice. Returning true consumes every action, even ones
        // that did not trigger login.
        if (((actionId == 0) || (actionId == EditorInfo.IME_ACTION_DONE))
                && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
            login();
        }
        return true;
    }

    private static final int RC_REQUEST_PERMISSIONS = 121;

    @AfterPermissionGranted(RC_REQUEST_PERMISSIONS)
    private void requestPermissions() {
        String[] perms = {
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this,
                "亲，为了让大掌柜正常为您服务，请同意以下权限！",
                RC_REQUEST_PERMISSIONS,
                perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands results to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only permanently denied permissions lead to the settings dialog; otherwise the denial is
        // ignored and the screen carries on without them.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setRationale("没有该权限，此应用程序可能无法正常工作。\n打开应用设置以修改应用权限").setTitle("必需权限").build().show();
        }
    }
}
