/*
 * Hosts the main screen, where a bottom RadioGroup switches among four fragments (sale, stock,
 * operation, setting). The fragments share one container and are shown or hidden rather than
 * replaced. onCreate restores the selected tab, looks up existing fragments by tag, shows the
 * current tab and only then registers the check listener. After that, onCheckedChanged and
 * onNewIntent both route through showTab. The stock tab's fragment class follows the store stock
 * type held in UserSession, which getsTockList refreshes from the server each time that tab is
 * shown. Startup also sets a push alias, checks for an app update and checks permissions.
 */
package com.ralvovex.posboss.home;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.db.prefs.PreferenceHelper;
import com.ralvovex.posboss.common.fragment.BaseFragment;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.view.UpdateDialog;
import com.ralvovex.posboss.operation.fragment.MyOperationFragment;
import com.ralvovex.posboss.sale.SaleFragment;
import com.ralvovex.posboss.sale.SaleService;
import com.ralvovex.posboss.sale.model.UpdateInfo;
import com.ralvovex.posboss.setting.other.view.SettingFragment;
import com.ralvovex.posboss.stock.api.StockApi;
import com.ralvovex.posboss.stock.view.AgentStockFragment;
import com.ralvovex.posboss.stock.view.NewStockFragment;
import com.ralvovex.posboss.stock.view.ProviderHomeFragment;
import com.ralvovex.posboss.user.UserSession;
import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.tencent.stat.StatService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscriber;

public class MainActivity extends CuteActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Bundle key under which mCurrentTab survives activity recreation.
     */
    private static final String KEY_CURRENT_TAB = "key_current_TAB";
    public static final String TAB_SALE = "sale";
    public static final String TAB_STOCK = "stock";
    public static final String TAB_OPERATION = "operation";
    public static final String TAB_SETTING = "setting";
    /**
     * Order matters: index i matches the "index" intent extra in onNewIntent and the radio button
     * cases in onCheckedChanged, and each entry doubles as the fragment tag.
     */
    private static final String[] TABS = {TAB_SALE, TAB_STOCK, TAB_OPERATION, TAB_SETTING};

    @Bind(R.id.rp_tab_bar)
    RadioGroup mRpTabBar;
    @Bind(R.id.bar_stock)
    RadioButton barStock;
    @Bind(R.id.lny_main)
    View lnyMain;

    private FragmentManager mFragmentManager;

    /**
     * Keyed by tab tag; onCreate puts all four keys, even with null values, so the loop in showTab
     * visits every tab.
     */
    private Map<String, BaseFragment> mFragments;
    /**
     * Tab last passed to showTab; written to the bundle in onSaveInstanceState and read back in
     * onCreate.
     */
    private String mCurrentTab;

    private UpdateDialog mVersionPopupWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Must happen before super.onCreate: clearing the saved fragment state keeps the
            // support FragmentManager from re-creating the old fragments, so the tag lookups below
            // normally find nothing and showTab builds fresh ones.
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        setCommonContentView(R.layout.activity_main);
        // The override below ignores its argument.
        setStatusColor(0);
        try {
            // A failure here is only logged; the activity carries on.
            StatService.startStatService(this, "YOUR_MTA_APP_KEY", "3.0.0");
        } catch (Exception e) {
            Logger.i("MTA初始化失败");
        }
        getPermission();
        // A fresh start opens the sale tab; a recreation reopens the saved tab.
        if (savedInstanceState == null) {
            mCurrentTab = TABS[0];
        } else {
            mCurrentTab = savedInstanceState.getString(KEY_CURRENT_TAB);
        }
        //创建Fragment容器
        if (mFragments == null) {
            mFragments = new HashMap<>(TABS.length);
        }
        //版本信息popupwindow对象
        mVersionPopupWindow = new UpdateDialog(this);
        //取回已添加的fragment
        mFragmentManager = getSupportFragmentManager();
        for (String tab : TABS) {
            BaseFragment fragment = (BaseFragment) mFragmentManager.findFragmentByTag(tab);
            // Null results are stored too, keeping all four keys present.
            mFragments.put(tab, fragment);
        }
        // Checked before the listener is attached, so this does not call onCheckedChanged; the tab
        // actually shown comes from mCurrentTab below.
        mRpTabBar.check(R.id.bar_home);
        if (!TextUtils.isEmpty(mCurrentTab)) {
            showTab(mCurrentTab);
        }
        mRpTabBar.setOnCheckedChangeListener(this);

        initConfig();
    }

    @Override
    public void setStatusColor(@ColorRes int colorId) {
        // colorId is not used; every call gives dark status-bar icons over a transparent status
        // bar.
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).transparentStatusBar();
        mImmersionBar.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.trackBeginPage(this, "主页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(this, "主页");
    }

    /**
     * 首页初始化东西
     */
    private void initConfig() {
        // The alias is "pro." plus the store number, tying push delivery to the logged-in store.
        JPushInterface.setAlias(this.getApplicationContext(), "pro." + UserSession.getInstance().getStoreNo(), null);
        //检查版本更新
        checkVersion();
    }

    /**
     * 切换到intent中index指定的tab
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Acts only once onCreate has filled mFragments.
        if (intent != null && mFragments != null && mFragments.size() > 0) {
            // A missing extra reads as 0, the sale tab; 1, 2 and 3 select stock, operation and
            // setting.
            int index = intent.getIntExtra("index", 0);
            // With the listener attached, changing the checked button also runs onCheckedChanged
            // and so showTab.
            mRpTabBar.check(index == 0 ? R.id.bar_home : index == 1 ? R.id.bar_stock
                    : index == 2 ? R.id.bar_operation : R.id.bar_setting);
            showTab(TABS[index]);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_CURRENT_TAB, mCurrentTab);
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds one transaction that shows the requested tab, creating its fragment on first use, and
     * hides every other fragment that exists.
     */
    private void showTab(String tab) {
        mCurrentTab = tab;
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        Set<String> keySet = mFragments.keySet();
        for (String curTab : keySet) {
            BaseFragment fragment = mFragments.get(curTab);

            if (curTab.equals(tab)) {
                if (fragment == null) {
                    fragment = newFragment(tab);
                    // The tag is the tab name, which lets onCreate find the fragment again with
                    // findFragmentByTag.
                    ft.add(R.id.fragment_container, fragment, tab);
                    mFragments.put(tab, fragment);
                } else {
                    // The stock fragment class must match the store stock type: 0 is
                    // NewStockFragment, 1 is AgentStockFragment, above 1 is ProviderHomeFragment.
                    // If it does not match, the old one is removed and a new fragment is added
                    // under the same tag and replaces the map entry.
                    if (tab.equals(TABS[1])) {
                        if ((fragment instanceof NewStockFragment && UserSession.getInstance().getStoreStockType() == 0)
                                || (fragment instanceof AgentStockFragment && UserSession.getInstance().getStoreStockType() == 1)
                                || (fragment instanceof ProviderHomeFragment && UserSession.getInstance().getStoreStockType() > 1)) {
                            ft.show(fragment);
                        } else {
                            ft.remove(fragment);
                            fragment = newFragment(tab);
                            ft.add(R.id.fragment_container, fragment, tab);
                            mFragments.put(tab, fragment);
                        }
                        // Runs on every stock tab show; the type it fetches is checked only on the
                        // next visit, because the check above has already used the current value.
                        getsTockList();
                    } else {
                        ft.show(fragment);
                    }
                }
            } else {
                if (fragment != null) {
                    ft.hide(fragment);
                }
            }
        }
        // Allows committing after the state was saved, for example when called from onNewIntent,
        // at the cost that such a change may be lost on recreation.
        ft.commitAllowingStateLoss();
    }


    /**
     * 获取门店对应的供货商
     */
    private void getsTockList() {
        //获取门店供货商信息
        setObservable(createService(StockApi.class).getSupplierInfo(UserSession.getInstance().getStoreNo()), new ResultSubscriber<BaseResult<Map<String, List<Integer>>>>(getStatusView(), 0) {
            @Override
            public void handleSuccess(BaseResult<Map<String, List<Integer>>> data) {
                // Example: [] or no entry gives type 0 (NewStockFragment); [3] gives 3
                // (ProviderHomeFragment); [2, 5] gives 1 (AgentStockFragment).
                List<Integer> supplierList = data.data.get("supplierInfo");
                if (supplierList != null && supplierList.size() > 0) {
                    if (supplierList.size() == 1) {
                        //只有一个供货商
                        UserSession.getInstance().setStoreStockType(supplierList.get(0));
                    } else {
                        //有两个或更多
                        UserSession.getInstance().setStoreStockType(1);
                    }
                } else {
                    //无供货商
                    UserSession.getInstance().setStoreStockType(0);
                }
            }
        });
    }

    /**
     * Any tag other than sale, stock or operation yields a SettingFragment; for stock, type 0
     * gives NewStockFragment, 1 gives AgentStockFragment, and every other value gives
     * ProviderHomeFragment.
     */
    private BaseFragment newFragment(String tab) {
        BaseFragment fragment = null;
        if (TAB_SALE.equals(tab)) {
            StatService.trackCustomEvent(this, "SaleFragment", "Sale");
            fragment = new SaleFragment();
        } else if (TAB_STOCK.equals(tab)) {
            StatService.trackCustomEvent(this, "NewStockFragment", "Stock");
            switch (UserSession.getInstance().getStoreStockType()) {
                case 0:
                    fragment = new NewStockFragment();
                    break;
                case 1:
                    fragment = new AgentStockFragment();
                    break;
                default:
                    fragment = new ProviderHomeFragment();
                    break;
            }
        } else if (TAB_OPERATION.equals(tab)) {
            StatService.trackCustomEvent(this, "OperationFragment", "Operation");
            fragment = new MyOperationFragment();
        } else {
            StatService.trackCustomEvent(this, "SettingFragment", "Setting");
            fragment = new SettingFragment();
        }
        return fragment;
    }

    /**
     * 检查版本更新
     */
    private void checkVersion() {
        //置空版本号缓存
        PreferenceHelper.getInstance().putString("versionCode", "");
        setObservable(createService(SaleService.class).getUpgradeInfo(), new Subscriber<BaseResult<UpdateInfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Logger.d("updateApp", "1 getUpdateInfo   onError = " + e);
            }

            @Override
            public void onNext(BaseResult<UpdateInfo> result) {
                // The update dialog appears only when the server returns data; request errors are
                // just logged in onError.
                if (result.data != null) {
                    Logger.d("updateApp", "1 getUpdateInfo  onNext = " + result.data + ",  " + result.msg);
                    mVersionPopupWindow.bindUpdateInfo(result.data);
                    mVersionPopupWindow.show();
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // An unknown button id falls back to the sale tab.
        String tab = TABS[0];
        switch (checkedId) {
            case R.id.bar_home:
                tab = TABS[0];
                // All four branches apply the same status bar style.
                setStatusColor(0);
                break;
            case R.id.bar_stock:
                tab = TABS[1];
                setStatusColor(0);
                break;
            case R.id.bar_operation:
                tab = TABS[2];
                setStatusColor(0);
                break;
            case R.id.bar_setting:
                tab = TABS[3];
                setStatusColor(0);
                break;
        }
        showTab(tab);
    }

    /**
     * 缺少权限且已被永久拒绝时，弹窗提示打开应用设置
     */
    @AfterPermissionGranted(123)
    private void getPermission() {
        // Through the annotation, EasyPermissions runs this method again once the permissions
        // requested with code 123 are all granted.
        String[] perms = {Manifest.permission.CAMERA, android.Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // If permissions are merely missing but none is permanently denied, the method returns
            // without showing anything.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, Arrays.asList(perms))) {
                new AppSettingsDialog.Builder(this)
                        .setRationale("缺少必要权限，此应用程序可能无法正常工作。\n打开应用设置以修改应用权限。")
                        .setTitle("缺少必需权限")
                        .build()
                        .show();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Sends the whole task to the background instead of finishing, so this screen and its
        // fragments stay alive.
        moveTaskToBack(true);
    }
}
