/*
 * Edits a deal's online sales settings for the net, meituan and ele channels, each with an on/off
 * switch and a price panel, and hands the edited DealInfo back to the caller as an activity
 * result. The deal arrives as a Serializable extra, and an account request decides which channel
 * rows are shown. The save path depends on whether GoodDetailsCateringActivity is on the activity
 * stack: then one price field per spec is built into each panel, otherwise the layout's single
 * fields edit one spec. Saving checks the price fields, writes switches and prices into dealInfo
 * and finishes with RESULT_OK.
 */
package com.ralvovex.posboss.deal.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.ActivityStack;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.ralvovex.posboss.setting.exchange.model.WaimaiBean;
import com.ralvovex.posboss.setting.other.api.SettingService;
import com.orhanobut.logger.Logger;

public class NetPriceActivity extends CuteActivity {
    @Bind(R.id.item_switch_net)
    MyItemView mItemSwitchNet;
    @Bind(R.id.item_net)
    ItemEditView mItemNet;
    @Bind(R.id.ll_net_price)
    LinearLayout mLlNetPrice;
    @Bind(R.id.item_switch_meituan)
    MyItemView mItemSwitchMeituan;
    @Bind(R.id.item_meituan)
    ItemEditView mItemMeituan;
    @Bind(R.id.ll_meituan_price)
    LinearLayout mLlMeituanPrice;
    @Bind(R.id.item_switch_ele)
    MyItemView mItemSwitchEle;
    @Bind(R.id.item_ele)
    ItemEditView mItemEle;
    @Bind(R.id.ll_ele_price)
    LinearLayout mLlElePrice;


    /**
     * Holds the deal from the launching intent; both save methods write switches and prices into
     * it and return it under the same "net_price" key.
     */
    private DealInfo dealInfo;

    public static void start(Activity activity, DealInfo dealInfo) {
        Intent intent = new Intent(activity, NetPriceActivity.class);
        intent.putExtra("net_price", dealInfo);
        // Request code 8 is what the caller's onActivityResult sees, together with RESULT_OK and
        // the edited deal.
        activity.startActivityForResult(intent, 8);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_price);
        ButterKnife.bind(this);
        dealInfo = (DealInfo) getIntent().getSerializableExtra("net_price");
        getTitleBar().setHeaderTitle("设置网络销售");
        // The account request is asynchronous, so setupSaveButton runs before refreshSwitches has
        // loaded the switch states from dealInfo.
        loadWaimaiSettings();
        setupSaveButton();
    }

    private void setupSaveButton() {
        // Chooses the save path once: with GoodDetailsCateringActivity on the stack, each panel
        // gets one generated field per spec and saveSpecPrices reads them by index; otherwise the
        // fixed mItemNet, mItemMeituan and mItemEle fields edit the spec from getSpecsIndex().
        if (ActivityStack.getInstance().hasActivity(GoodDetailsCateringActivity.class)) {
            //从商品详情里面开启
            buildPriceItems();
            getTitleBar().setRightButton("保存", v -> saveSpecPrices());

        } else {
            loadSinglePrices();
            getTitleBar().setRightButton("保存", v -> saveSinglePrices());
        }
    }

    private void loadWaimaiSettings() {
        //已绑定的开启 网络销售
        setObservable(createService(SettingService.class).getMtAccount(), new ResultSubscriber<BaseResult<WaimaiBean>>(getStatusView()) {
            @Override
            public void handleSuccess(BaseResult<WaimaiBean> result) {
                super.handleSuccess(result);
                //绑定啦美团才可以开启美团网络销售
                boolean binding = false;
                boolean isElemeBinding = false;
                // Only the value 1 counts as bound; any other value hides that channel's switch
                // row.
                if (result.data.elemeBinding == 1) {
                    isElemeBinding = true;
                }
                if (result.data.binding == 1) {
                    binding = true;
                }
                refreshSwitches(isElemeBinding, binding);
            }
        });
    }

    /**
     * The net row is always shown, while the meituan and ele rows show only when bound. Each price
     * panel starts visible only if its flag in dealInfo is on and, for those two, the channel is
     * bound; for example meituan_on true with binding false hides both the row and its panel. A
     * hidden row still holds the loaded flag, and both save paths copy it back into dealInfo
     * unchanged.
     */
    private void refreshSwitches(boolean isElemeBinding, boolean binding) {
        mItemSwitchNet.setSwitch(dealInfo.net_on);
        mItemSwitchMeituan.setSwitch(dealInfo.meituan_on); //默认加载美团网络销售的开关状态
        mItemSwitchEle.setSwitch(dealInfo.eleme_on); //默认饿了么网络销售的开关状态

        //默认加载网络销售的价格栏显示与隐藏
        mLlNetPrice.setVisibility(dealInfo.net_on ? View.VISIBLE : View.GONE);

        mItemSwitchNet.setSwitchClick(v -> { //开启或者关闭网络销售
            // Flips the switch and then reads it back, so the panel follows the switch's new
            // state.
            mItemSwitchNet.setSwitch(!mItemSwitchNet.getSwitch());
            mLlNetPrice.setVisibility(mItemSwitchNet.getSwitch() ? View.VISIBLE : View.GONE);
        });

        //美团网络销售
        mItemSwitchMeituan.setVisibility(binding ? View.VISIBLE : View.GONE); //绑定了美团栏才显示
        //在绑定了美团门店基础上默认加载美团网络销售的价格栏显示与隐藏
        mLlMeituanPrice.setVisibility(dealInfo.meituan_on && binding ? View.VISIBLE : View.GONE);
        mItemSwitchMeituan.setSwitchClick(v -> { //开启或者关闭美团网络销售
            mItemSwitchMeituan.setSwitch(!mItemSwitchMeituan.getSwitch());
            mLlMeituanPrice.setVisibility(mItemSwitchMeituan.getSwitch() ? View.VISIBLE : View.GONE);
        });

        //饿了么网络销售
        mItemSwitchEle.setVisibility(isElemeBinding ? View.VISIBLE : View.GONE); //绑定了饿了么栏才显示
        //在绑定了饿了么门店基础上默认加载饿了么网络销售的价格栏显示与隐藏
        mLlElePrice.setVisibility(dealInfo.eleme_on && isElemeBinding ? View.VISIBLE : View.GONE);
        mItemSwitchEle.setSwitchClick(v -> { //开启或者关闭饿了么网络销售
            mItemSwitchEle.setSwitch(!mItemSwitchEle.getSwitch());
            mLlElePrice.setVisibility(mItemSwitchEle.getSwitch() ? View.VISIBLE : View.GONE);
        });
    }


    /**
     * 创建输入框线
     */
    private void buildPriceItems() {
        // Clearing all three panels first makes child i of each panel match dealInfo.specs.get(i),
        // which saveSpecPrices relies on when it writes prices back by index.
        mLlNetPrice.removeAllViews();
        mLlMeituanPrice.removeAllViews();
        mLlElePrice.removeAllViews();
        for (int i = 0; i < dealInfo.specs.size(); i++) {
            //网络销售
            ItemEditView itemEditView = new ItemEditView(this);
            itemEditView.setDecimalInput();
            itemEditView.setNumberInput();
            // Labels get a unit suffix only when there are several specs; with three specs the
            // second net field reads "网店销售价（单位2）".
            if (dealInfo.specs.size() == 1) {
                itemEditView.setKey("网店销售价");
            } else {
                itemEditView.setKey("网店销售价" + "（单位" + (i + 1) + "）");
            }
            itemEditView.setValue(dealInfo.specs.get(i).net_price);
            mLlNetPrice.addView(itemEditView);

            //美团销售
            ItemEditView item_Meituan = new ItemEditView(this);
            item_Meituan.setDecimalInput();
            if (dealInfo.specs.size() == 1) {
                item_Meituan.setKey("美团销售价");
            } else {
                item_Meituan.setKey("美团销售价" + "（单位" + (i + 1) + "）");
            }
            item_Meituan.setValue(dealInfo.specs.get(i).meituan_price);
            mLlMeituanPrice.addView(item_Meituan);

            //饿了么销售
            ItemEditView item_Ele = new ItemEditView(this);
            item_Ele.setDecimalInput();
            if (dealInfo.specs.size() == 1) {
                item_Ele.setKey("饿了么销售价");
            } else {
                item_Ele.setKey("饿了么销售价" + "（单位" + (i + 1) + "）");
            }
            item_Ele.setValue(dealInfo.specs.get(i).eleme_price);
            mLlElePrice.addView(item_Ele);
        }
    }


    /**
     * 规格价格的保存  从商品详情里面开启
     */
    private void saveSpecPrices() {
        // Switch states are copied before any check, so a failed check still changes dealInfo's
        // flags; the deal only leaves this activity through a finished save.
        dealInfo.net_on = mItemSwitchNet.getSwitch();
        dealInfo.meituan_on = mItemSwitchMeituan.getSwitch();
        dealInfo.eleme_on = mItemSwitchEle.getSwitch();
        //网店
        for (int i = 0; i < mLlNetPrice.getChildCount(); i++) {
            ItemEditView tmp = (ItemEditView) mLlNetPrice.getChildAt(i);
            // Checks apply only while the panel is visible; with the panel hidden the loop still
            // copies each field, so an empty value is stored as it is.
            if (TextUtils.isEmpty(tmp.getValue()) && mLlNetPrice.getVisibility() == View.VISIBLE) {
                ToastUtils.showShortCentered("单位" + (i + 1) + "请设置网络销售价");
                return;
            } else {
                // Only the exact text "0" is rejected, so input such as "0.00" passes this check.
                if ("0".equals(tmp.getValue()) && mLlNetPrice.getVisibility() == View.VISIBLE) {
                    ToastUtils.showShortCentered("网络销售价不可设置为0");
                    return;
                }
                // The first failing row returns before later channels are touched, but rows of
                // this channel that already passed keep their new prices in dealInfo.
                dealInfo.specs.get(i).net_price = tmp.getValue();
            }
        }
        //美团销售
        for (int i = 0; i < mLlMeituanPrice.getChildCount(); i++) {
            ItemEditView tmp = (ItemEditView) mLlMeituanPrice.getChildAt(i);
            if (TextUtils.isEmpty(tmp.getValue()) && mLlMeituanPrice.getVisibility() == View.VISIBLE) {
                ToastUtils.showShortCentered("单位" + (i + 1) + "请设置美团销售价");
                return;
            } else {
                if ("0".equals(tmp.getValue()) && mLlMeituanPrice.getVisibility() == View.VISIBLE) {
                    ToastUtils.showShortCentered("网络销售价不可设置为0");
                    return;
                }
                dealInfo.specs.get(i).meituan_price = tmp.getValue();
            }
        }
        //饿了么销售
        for (int i = 0; i < mLlElePrice.getChildCount(); i++) {
            ItemEditView tmp = (ItemEditView) mLlElePrice.getChildAt(i);
            if (TextUtils.isEmpty(tmp.getValue()) && mLlElePrice.getVisibility() == View.VISIBLE) {
                ToastUtils.showShortCentered("单位" + (i + 1) + "请设置饿了么销售价");
                return;
            } else {
                // As for Meituan above, a zero blocks saving only while the panel is visible.
                if (tmp.getValue().equals("0") && mLlElePrice.getVisibility() == View.VISIBLE) {
                    ToastUtils.showShortCentered("网络销售价不可设置为0");
                    return;
                }
                dealInfo.specs.get(i).eleme_price = tmp.getValue();
            }
        }
        // Returns the edited deal under the key start() used, then closes.
        Intent intent = new Intent();
        intent.putExtra("net_price", dealInfo);
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * 填入传递的价格到ui
     */
    private void loadSinglePrices() {
        // All three fields edit the single spec returned by getSpecsIndex(), which is called anew
        // for each access.
        mItemNet.setValue(dealInfo.getSpecsIndex().net_price);
        mItemMeituan.setValue(dealInfo.getSpecsIndex().meituan_price);
        mItemEle.setValue(dealInfo.getSpecsIndex().eleme_price);

    }


    /**
     * 单位价格的保存
     */
    private void saveSinglePrices() {
        // Flags are copied as in saveSpecPrices, then the checks run in order and the first
        // failure shows its toast and keeps the screen open. The net check depends only on its
        // switch, while the meituan and ele checks also need their panel visible. For example, net
        // on with an empty net field stops at the first check, but net off with an empty field
        // passes and "" is saved.
        dealInfo.net_on = mItemSwitchNet.getSwitch();
        dealInfo.meituan_on = mItemSwitchMeituan.getSwitch();
        dealInfo.eleme_on = mItemSwitchEle.getSwitch();
        //网店
        if (mItemSwitchNet.getSwitch() && TextUtils.isEmpty(mItemNet.getValue())) {
            ToastUtils.showShortCentered("请设置网络销售价");
        }
        //美团
        else if (mItemSwitchMeituan.getSwitch() && TextUtils.isEmpty(mItemMeituan.getValue()) && mLlMeituanPrice.getVisibility() == View.VISIBLE) {
            ToastUtils.showShortCentered("请设置美团销售价");
        }
        //饿了么
        else if (mItemSwitchEle.getSwitch() && TextUtils.isEmpty(mItemEle.getValue()) && mLlElePrice.getVisibility() == View.VISIBLE) {
            ToastUtils.showShortCentered("请设置饿了么销售价");
        } else if ((mItemSwitchNet.getSwitch() && "0".equals(mItemNet.getValue())) || (mItemSwitchMeituan.getSwitch() && "0".equals(mItemMeituan.getValue()) && mLlMeituanPrice.getVisibility() == View.VISIBLE) || (mItemSwitchEle.getSwitch() && "0".equals(mItemEle.getValue()) && mLlElePrice.getVisibility() == View.VISIBLE)) {
            ToastUtils.showShortCentered("网络销售价不可设置为0");
        } else {
            // All three prices are written whether or not their switch is on.
            dealInfo.getSpecsIndex().net_price = mItemNet.getValue();
            Logger.i("---->" + dealInfo.getSpecsIndex().net_price);
            dealInfo.getSpecsIndex().meituan_price = mItemMeituan.getValue();
            dealInfo.getSpecsIndex().eleme_price = mItemEle.getValue();
            Intent intent = new Intent();
            intent.putExtra("net_price", dealInfo);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
