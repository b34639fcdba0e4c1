/*
 * Shows the store's settings screen: a three-column grid of setting entries under a full-width
 * header card with the store logo, keeper name, phone, store number and address. The grid entries
 * are built once from the session's store category, and tapping one dispatches on its name to the
 * matching screen. Each time the fragment resumes or becomes visible, the presenter reloads dealer
 * data and calls back showDealerSetting. That callback fills the header views captured in
 * bindHeader, refreshes the address copy used by the address editor and sets the cashier-machine
 * count. Scrolling cross-fades the header card against the navigation bar.
 */
package com.ralvovex.posboss.setting.other.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.base.BaseFragment;
import com.ralvovex.posboss.common.db.prefs.PreferenceHelper;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.utils.ScreenUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.adapter.FooterProvider;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.core.ApiConfig.ApiUrls;
import com.ralvovex.posboss.hyb.MemberSdk;
import com.ralvovex.posboss.sale.AdActivity;
import com.ralvovex.posboss.sale.StoreGuideActivity;
import com.ralvovex.posboss.setting.about.AboutActivity;
import com.ralvovex.posboss.setting.address.model.ContactInfo;
import com.ralvovex.posboss.setting.address.view.MyUpdateAddressActivity;
import com.ralvovex.posboss.setting.clerk.view.ClerkListActivity;
import com.ralvovex.posboss.setting.contacts.PartnerApplyActivity;
import com.ralvovex.posboss.setting.contacts.PartnerHomePageActivity;
import com.ralvovex.posboss.setting.desk.DeskListActivity;
import com.ralvovex.posboss.setting.other.presenter.DealerSettingContract;
import com.ralvovex.posboss.setting.other.presenter.SettingPresenterImpl;
import com.ralvovex.posboss.setting.other.model.DealerSetting;
import com.ralvovex.posboss.setting.other.model.SettingInfo;
import com.ralvovex.posboss.setting.pos.view.BindPosActivity;
import com.ralvovex.posboss.setting.pos.view.CashierAuthorityManagementActivity;
import com.ralvovex.posboss.setting.pos.view.PosSettingActivity;
import com.ralvovex.posboss.user.UserSession;
import com.ralvovex.posboss.user.newshop.NewShopIdVerify1Activity;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;

public class SettingFragment extends BaseFragment implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener, FooterProvider.HeaderProvider, DealerSettingView {

    @Bind(R.id.nav_detail_header)
    View mNavHeader;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * The header views are assigned only in bindHeader when the adapter binds the header row, and
     * stay null until then.
     */
    View rvHeader;
    ImageView headerImage;
    TextView nameText;
    TextView numberText;
    TextView addressText;

    View addressLayout;
    /**
     * Holds the address fields copied from the last loaded dealer setting; it is what the address
     * editor receives when the address row is tapped.
     */
    private ContactInfo contactInfo;
    private SettingAdapter adapter;
    private DealerSettingContract presenter;
    /**
     * The collection QR code value from the last load, passed on when that screen is opened.
     */
    private String accountQrcode;
    /**
     * Null until the first load finishes; the partner entry checks it before reading the partner
     * flag.
     */
    private DealerSetting dealerSetting;
    /**
     * The adapter hands over the bound item as an Object, which here is always a SettingInfo from
     * loadSettingItems.
     */
    @Override
    public void onItemClick(View v, int position, Object o) {
        onSettingItemClick(v, position, (SettingInfo) o);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The content layout must be set before the base class inflates, and views are bound to that
     * inflated result. contactInfo is created before any load can call back into
     * copyToContactInfo.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_setting);
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        // Top padding equal to the status bar height keeps the navigation header's content below
        // the status bar.
        mNavHeader.setPadding(0 , ScreenUtils.getStatusBarHeight(getContext()) , 0 , 15);
        // The presenter receives this fragment as its view, so loads end in showDealerSetting.
        presenter =  new SettingPresenterImpl(this);
        contactInfo = new ContactInfo();
        setupRecyclerView();

        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Builds the grid with the header as row 0 and then fills the setting entries; the adapter
     * must exist before setHeader and loadSettingItems use it.
     */
    private void setupRecyclerView(){
        adapter = new SettingAdapter(getActivity());
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Position 0 is the header, which spans all three columns; every other position takes one
        // column.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the header takes the whole row
                if (position == 0) {
                    return 3;
                }
                return 1;
            }
        });
        // The fragment itself supplies the header layout and binds its views through
        // getHeaderLayout and bindHeader.
        adapter.setHeader(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        loadSettingItems();
        // Every scroll event recomputes an approximate offset and feeds it to updateHeaderAlpha.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                View firstVisibleView = recyclerView.getChildAt(0);
                int linearItemHeight = firstVisibleView.getHeight();
                int itemBottom = linearLayoutManager.getDecoratedBottom(firstVisibleView);
                int currentItem = linearLayoutManager.findFirstVisibleItemPosition();
                // approximate scroll offset from the first visible row
                int scrollY = linearItemHeight * (currentItem + 1) - itemBottom;
                // For example, if the header is first visible with height 200 and decorated bottom
                // 170, scrollY is 200 × 1 − 170 = 30.
                updateHeaderAlpha(scrollY);
            }
        });
    }

    // fades the header card out and the navigation bar in over the first 50 px of scrolling
    private void updateHeaderAlpha(int position) {
        // An offset of 0 means the list is at the top, so the header is fully opaque and the
        // navigation bar hidden. Otherwise the offset is clamped to 50: with 30, the header alpha
        // is 20/50 = 0.4 and the navigation alpha is 30/50 = 0.6; with 80 or more, they are 0 and
        // 1.
        if (position != 0) {
            final int limit = 50;
            int billAlpha = limit - (position > limit ? limit : position);
            rvHeader.setAlpha(billAlpha / (float) limit);

            int navAlpha = position > limit ? limit : position;
            mNavHeader.setAlpha(navAlpha / (float) limit);
            mNavHeader.setVisibility(View.VISIBLE);
        } else {
            mNavHeader.setVisibility(View.GONE);
            mNavHeader.setAlpha(0);
            rvHeader.setAlpha(1);
        }
    }

    /**
     * Builds the entry list by store category from the session, in display order. The names added
     * here are the keys onSettingItemClick and showDealerSetting match on, so a renamed entry must
     * change in all three places.
     */
    private void loadSettingItems() {
        List<SettingInfo> items = new ArrayList<>();
        SettingInfo settingInfo;
        //合伙人
        settingInfo = new SettingInfo();
        settingInfo.icon = R.mipmap.ic_partner;
        settingInfo.name = "合伙人";
        items.add(settingInfo);
        //桌号设置
        if (UserSession.getInstance().isCategoryTwoOrThree()) {
            settingInfo = new SettingInfo();
            settingInfo.icon = R.mipmap.ic_desk;
            settingInfo.name = "桌号设置";
            items.add(settingInfo);
        }
        // The cashier-machine entry is added under the same check showDealerSetting uses before
        // writing its count.
        if (UserSession.getInstance().isNotCategoryOne()) {
            settingInfo = new SettingInfo();
            settingInfo.icon = R.mipmap.ic_pos;
            settingInfo.name = "收银机";
            items.add(settingInfo);

            settingInfo = new SettingInfo();
            settingInfo.icon = R.mipmap.ic_pos_setting;
            settingInfo.name = "收银设置";
            items.add(settingInfo);
        }

        settingInfo = new SettingInfo();
        settingInfo.icon = R.mipmap.ic_mobile_account;
        settingInfo.name = "会员宝";
        items.add(settingInfo);
        //修改密码
        settingInfo = new SettingInfo();
        settingInfo.icon = R.mipmap.ic_modify_psw;
        settingInfo.name = "修改密码";
        items.add(settingInfo);
        if (!UserSession.getInstance().isCategoryOne()) {
            settingInfo = new SettingInfo();
            settingInfo.icon = R.mipmap.ic_clerk;
            settingInfo.name = "店员管理";
            items.add(settingInfo);
        }

        if (!UserSession.getInstance().isCategoryOne()) {
            settingInfo = new SettingInfo();
            settingInfo.icon = R.mipmap.ic_permission;
            settingInfo.name = "收银员权限管理";
            items.add(settingInfo);
        }

        //开店指引
        if (!UserSession.getInstance().isCategoryOne()) {
            settingInfo = new SettingInfo();
            settingInfo.icon = R.mipmap.ic_guide;
            settingInfo.name = "开店指引";
            items.add(settingInfo);
        }

        if (!UserSession.getInstance().isCategoryOne()) {
            settingInfo = new SettingInfo();
            settingInfo.icon = R.mipmap.ic_ad;
            settingInfo.name = "客屏广告";
            items.add(settingInfo);
        }

        //关于
        settingInfo = new SettingInfo();
        settingInfo.icon = R.mipmap.ic_about;
        settingInfo.name = "关于";
        items.add(settingInfo);

        // All items are added in one call after the list is complete.
        adapter.addAll(items);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references when the view is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so returning from a settings screen shows current data.
        presenter.loadSetting();
        // The begin events here pair with the end events in onPause for the same page and level
        // labels.
        StatService.trackCustomBeginEvent(getContext(), getClass().getName(), "level5" );
        StatService.trackBeginPage(getActivity(),"设置");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.trackCustomEndEvent(getContext(), getClass().getName(), "level5" );
        StatService.trackEndPage(getActivity(),"设置");
    }

    /**
     * Copies the address and contact fields into the object later passed to the address editor.
     */
    private void copyToContactInfo(DealerSetting dealerSetting) {
        contactInfo.cell = dealerSetting.cell;
        contactInfo.city = dealerSetting.city;
        contactInfo.contactName = dealerSetting.contactName;
        contactInfo.contactSex = dealerSetting.contactSex;
        contactInfo.contactTel = dealerSetting.contactTel;
        contactInfo.district = dealerSetting.district;
        contactInfo.latitude = dealerSetting.latitude;
        contactInfo.longitude = dealerSetting.longitude;
        contactInfo.houseNumber = dealerSetting.houseNumber;
        contactInfo.province = dealerSetting.province;
        contactInfo.address = dealerSetting.address;
    }

    @Override
    public void showDealerSetting(DealerSetting dealerSetting) {
        // The whole setting is kept for the partner entry and its QR code value for the QR screen.
        this.dealerSetting = dealerSetting;
        accountQrcode = dealerSetting.accountQrcode;
        copyToContactInfo(dealerSetting);
        // The store logo loads as a circle, falling back to the default header icon.
        ImageLoader.loadCircle(getContext(), headerImage, dealerSetting.storeLog, R.mipmap.ic_header);
        // The telephone is appended after three spaces only when non-empty, so a missing phone
        // shows just the name.
        nameText.setText(dealerSetting.storekeeperName +"   " + (TextUtils.isEmpty(dealerSetting.telephone) ? "" : dealerSetting.telephone));
        numberText.setText("门店编号：" + dealerSetting.storeNo);
        addressText.setText(dealerSetting.address);

        // The count becomes the description of the cashier-machine item, for example 2 machines
        // render as 2台. A full rebind then lets the adapter show it.
        if(UserSession.getInstance().isNotCategoryOne()) {
            for (SettingInfo settingInfo : adapter.getItemList()) {
                if (settingInfo.name.equals("收银机")) {
                    settingInfo.desc = dealerSetting.posNum + "台";
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The fragment can be hidden and reshown without pausing, so showing it again also
        // triggers a reload.
        if(!hidden){
            presenter.loadSetting();
        }
    }

    public void onSettingItemClick(View v, int position, SettingInfo settingInfo) {
        // Dispatches on the item's display name, so each case string must match a name from
        // loadSettingItems exactly; names without a case do nothing.
        switch (settingInfo.name) {
            case "合伙人":
                // Before the first load, or with partner equal to 0, the apply screen opens; any
                // other flag opens the partner home page.
                if (dealerSetting != null){
                    if (dealerSetting.partner == 0){
                        openActivity(getContext(), PartnerApplyActivity.class);
                    } else {
                        openActivity(getContext(), PartnerHomePageActivity.class);
                    }
                } else {
                    openActivity(getContext(), PartnerApplyActivity.class);
                }
                break;
            case "收款二维码":
                CollectionQrCodeActivity.start(getActivity(), accountQrcode);
                break;
            case "移动支付\n收款账户":
                if(!UserSession.getInstance().isIdcardVerify()){
                    showIdentityVerifyDialog();
                } else {
                    PreferenceHelper.getInstance().putInt("fromPay", 1);
                    MemberSdk.launch(getContext(),ApiUrls.hybapiUrl+"/hyb/#!/home?appId=YOUR_APP_ID&token="+ UserSession.getInstance().getToken());
                }
                break;
            case "会员宝":
                // Without ID verification, a prompt offers to start it instead of opening the
                // member service.
                if(!UserSession.getInstance().isIdcardVerify()){
                    showIdentityVerifyDialog();
                } else {
                    // The preference flag is written before launch, and the session token is
                    // appended to the member-service URL.
                    PreferenceHelper.getInstance().putInt("fromPay", 1);
                    MemberSdk.launch(getContext(),ApiUrls.hybapiUrl+"/hyb/#!/home?appId=YOUR_APP_ID&token="+ UserSession.getInstance().getToken());
                }
                break;
            case "收银设置":
                openActivity(getContext(), PosSettingActivity.class);
                break;
            case "开店指引":
                openActivity(getContext(), StoreGuideActivity.class);
                break;
            //服务器选择
            case "服务器地址选择":
                ServerSelectActivity.start(getContext());
                break;
            case "收银员权限管理":
                openActivity(getActivity(), CashierAuthorityManagementActivity.class);
                break;
            case "店员管理":
                ClerkListActivity.start(getContext());
                break;
            case "关于":
                AboutActivity.start(getContext());
                break;
            case "修改密码":
                ModifyPswActivity.start(getContext());
                break;
            case "收银机":
                BindPosActivity.start(getContext());
                break;
            case "客屏广告":
                openActivity(getContext(), AdActivity.class);
                break;
            case "桌号设置":
                openActivity(getContext(), DeskListActivity.class);
                break;
        }
    }

    /**
     * Confirming opens the first ID verification step; cancelling just closes the dialog.
     */
    private void showIdentityVerifyDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("身份验证");
        builder.setMessage("您需要进行身份验证。");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openActivity(getContext(), NewShopIdVerify1Activity.class);
            }
        });
        builder.show();
    }

    @Override
    public void onClick(View v) {
        // Only the header's address row is registered with this listener, in bindHeader.
        switch (v.getId()){
            case R.id.lny_address:
                MyUpdateAddressActivity.start(getContext() , contactInfo);
                break;
        }
    }

    @Override
    public int getHeaderLayout() {
        return R.layout.header_setting;
    }

    /**
     * Called when the adapter binds the header row. It captures the header views that
     * showDealerSetting later fills and registers the address row click.
     */
    @Override
    public void bindHeader(ViewHolder vholder) {
        rvHeader = vholder.getView(R.id.rv_header);
        headerImage = (ImageView)vholder.getView(R.id.iv_header);
        nameText = (TextView)vholder.getView(R.id.tv_name);
        numberText = (TextView)vholder.getView(R.id.tv_number);
        addressText = (TextView)vholder.getView(R.id.tv_address);
        addressLayout = vholder.getView(R.id.lny_address);
        addressLayout.setOnClickListener(this);
    }
}
