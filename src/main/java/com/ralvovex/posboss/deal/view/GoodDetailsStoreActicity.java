/*
 * Screen for creating or editing one store product, with a stock-in variant tied to a purchase
 * order line. onCreate reads the launch extras, then initViews, bindDealData and bindListeners set
 * up the form. mDealInfo is the one shared model: barcode lookups and the net price result replace
 * it whole, and validateInput writes the views back into it before save submits it. The buttons
 * route through onViewClicked to save, delete or a shelf change. Outside stock-in, each successful
 * call posts a DealListActivityEvent on RxBus and then leaves, some paths relaunching this screen.
 */
package com.ralvovex.posboss.deal.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.ActivityStack;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.transfer.ImageUploader;
import com.ralvovex.posboss.common.transfer.ResultCallback;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.utils.RxBus;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.common.view.PhotoPickDialog;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.ralvovex.posboss.deal.model.InStockDealInfo;
import com.ralvovex.posboss.deal.view.widget.AddNewGoodView;
import com.ralvovex.posboss.home.RxBusMsg;
import com.ralvovex.posboss.member.model.InStockBean;
import com.ralvovex.posboss.setting.pos.view.WeightDealActivity;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

/**
 * Relies on inherited helpers (createService, setObservable, getStatusView, getTitleBar, start)
 * for network calls, loading state and navigation.
 */
public class GoodDetailsStoreActicity extends CuteActivity {


    /**
     * Opens the editor for an existing product. Passing null as dealInfo leaves the extra empty,
     * and bindDealData treats that as a new product.
     */
    public static void launch(Context context, DealInfo dealInfo) {
        Intent intent = new Intent(context, GoodDetailsStoreActicity.class);
        intent.putExtra("deal_info", dealInfo);
        context.startActivity(intent);
    }

    /**
     * Opens stock-in mode for one purchase order line with request code 1. The item must be
     * non-null, because initViews reads its barcode when fromStock is true; onCreate reads these
     * three extras under the same keys.
     */
    public static void launchForStockResult(Activity activity, InStockBean.PurchaseOrderItemInfoBean purchaseOrderItemInfoBean, boolean fromStock, int orderId) {
        Intent intent = new Intent(activity, GoodDetailsStoreActicity.class);
        intent.putExtra("INTENT_ORDER_ITEM", purchaseOrderItemInfoBean);
        intent.putExtra("from_stock", fromStock);
        intent.putExtra("INTENT_STOCK_ORDERId", orderId);
        activity.startActivityForResult(intent, 1);
    }

    @Bind(R.id.tv_is_down)
    TextView mTvIsDown;
    @Bind(R.id.add_good_barcode)
    ItemEditView mAddGoodBarcode;
    @Bind(R.id.add_good_name)
    ItemEditView mAddGoodName;
    @Bind(R.id.add_good_category)
    MyItemView mAddGoodCategory;
    @Bind(R.id.add_good_item)
    AddNewGoodView mAddNewGoodView;
    @Bind(R.id.item_add_good_weight)
    ItemEditView itemAddGoodWeight;
    @Bind(R.id.add_good_recommend)
    MyItemView mAddGoodRecommend;
    @Bind(R.id.add_good_weight)
    MyItemView mAddGoodWeight;
    @Bind(R.id.add_good_discount)
    MyItemView mAddGoodDiscount;
    @Bind(R.id.add_good_warn)
    ItemEditView mAddGoodWarn;
    @Bind(R.id.add_good_weight_shortcode)
    ItemEditView mAddGoodWeightShortcode;
    @Bind(R.id.add_good_weight_scales)
    ItemEditView mAddGoodWeightScales;
    @Bind(R.id.add_good_weight_unit)
    MyItemView mAddGoodWeightUnit;
    @Bind(R.id.add_good_weight_ll)
    LinearLayout mAddGoodWeightLl;
    @Bind(R.id.iv_deal_img)
    ImageView mIvDealImg;
    @Bind(R.id.rv_img)
    RelativeLayout mRvImg;
    @Bind(R.id.add_good_et_other)
    EditText mAddGoodEtOther;
    @Bind(R.id.add_good_et_other_count)
    TextView mAddGoodEtOtherCount;
    @Bind(R.id.add_good_btn_left)
    Button mAddGoodBtnLeft;
    @Bind(R.id.add_good_btn_right)
    Button mAddGoodBtnRight;
    @Bind(R.id.add_good_net_price)
    MyItemView mAddGoodNetPrice;
    /**
     * The model the whole form edits. Barcode lookups, a failed lookup and the net price result
     * each swap in a new object, so the listeners read this field at the time they run.
     */
    private DealInfo mDealInfo;
    /**
     * Barcode of the last lookup. It starts empty so that the focus check can call equals before
     * any lookup has run.
     */
    private String mLastBarcode = "";
    private boolean isNewDeal;
    /**
     * Stays true until the net price screen first returns a deal. While it is true and the product
     * is new, opening that screen seeds all three channel prices from the sale price.
     */
    private boolean isEditNetPrice = true;
    private boolean isMore50;
    /**
     * Category text at the start of editing. After a save it decides between a full list refresh
     * and a single-item update.
     */
    private String mOriginCategory;
    /**
     * Sale price from the last fillForm, compared after a save to choose which success message to
     * show.
     */
    private String mOriginSalePric;
    /**
     * Set by the left button on a new product. exitEditor then reopens a blank editor instead of
     * returning to the category list.
     */
    private boolean isAdNew;
    private PhotoPickDialog mImageDialog;
    private boolean fromStock;
    private int stockOrderId;
    private InStockBean.PurchaseOrderItemInfoBean stockOrderItem;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_details_store);
        // Views are bound before anything touches them. The extras are read before initViews
        // because it depends on fromStock and stockOrderItem.
        ButterKnife.bind(this);
        mDealInfo = (DealInfo) getIntent().getSerializableExtra("deal_info");
        fromStock = getIntent().getBooleanExtra("from_stock", false);
        stockOrderId = getIntent().getIntExtra("INTENT_STOCK_ORDERId", 0);
        stockOrderItem = (InStockBean.PurchaseOrderItemInfoBean) getIntent().getSerializableExtra("INTENT_ORDER_ITEM");
        // Order matters. bindDealData decides isNewDeal, which fillForm and the listeners read,
        // and bindListeners creates mImageDialog, which onActivityResult forwards unmatched
        // results to.
        initViews();
        bindDealData();
        bindListeners();
    }

    private void initViews() {
        mAddNewGoodView.hideTitleLayout();
        mAddGoodWeightScales.setDigitsOnly();
        mAddGoodName.setMaxLength(20);

        // In stock-in mode the barcode is fixed to the order line and looked up at once. Purchase
        // price and stock are locked to the order values, the left button is hidden and the right
        // one becomes the save button.
        if (fromStock) {
            mAddNewGoodView.setPurchasePriceEditAble(false);
            mAddNewGoodView.setStockEditAble(false);

            mAddGoodBarcode.setValue(stockOrderItem.barcode);
            mAddGoodBarcode.setEditable(false);
            mAddGoodBarcode.hideRightImage();
            fetchDealByBarcode(stockOrderItem.barcode);

            mAddGoodBtnLeft.setVisibility(View.GONE);
            mAddGoodBtnRight.setText("保存");
        }

    }

    private void bindDealData() {
        // No deal_info extra means a new product: a blank DealInfo holding one empty Spec is
        // created to receive the form's values.
        if (mDealInfo == null) {
            isNewDeal = true;
            mDealInfo = new DealInfo();
            mDealInfo.specs = new ArrayList<>();
            DealInfo.Spec spec = new DealInfo.Spec();
            mDealInfo.specs.add(spec);
            // A stock-in launch carries no deal_info, so this branch runs the same stock-in setup
            // as initViews, including its own lookup of the order barcode.
            if (fromStock) {
                mAddNewGoodView.setPurchasePriceEditAble(false);
                mAddNewGoodView.setStockEditAble(false);


                mAddGoodBarcode.setValue(stockOrderItem.barcode);
                mAddGoodBarcode.setEditable(false);
                mAddGoodBarcode.hideRightImage();
                fetchDealByBarcode(stockOrderItem.barcode);

                mAddGoodBtnLeft.setVisibility(View.GONE);
                mAddGoodBtnRight.setText("保存");
            }

        } else {
            // Editing: the barcode is shown but locked, and the form is filled from the passed
            // deal.
            isNewDeal = false;
            mAddGoodBarcode.setValue(mDealInfo.barcode);
            mAddGoodBarcode.setEditable(false);
            fillForm(mDealInfo);
            mAddGoodBarcode.hideRightImage();

        }

        getTitleBar().setHeaderTitle(isNewDeal ? "新增商品" : "编辑商品");
        mAddGoodBtnLeft.setText(isNewDeal ? "继续新增" : "删除");
        if (!isNewDeal) {
            // Status 0 gives the right button the take-off-shelf label. Any other status gives it
            // the put-on-shelf label and shows the off-shelf marker. onViewClicked applies the
            // same test to pick the call.
            if (mDealInfo.status == 0) {
                mAddGoodBtnRight.setText("下架");
            } else {
                mAddGoodBtnRight.setText("上架");
                mTvIsDown.setVisibility(View.VISIBLE);
            }
            // When editing, saving moves to the title bar, because the two bottom buttons carry
            // delete and the shelf change.
            getTitleBar().setRightButton("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save();
                }
            });
        } else {
            // A new product outside stock-in gets the add-and-return label. In stock-in mode the
            // save label set earlier stays.
            if (!fromStock) {
                mAddGoodBtnRight.setText("新增并返回");
            }
        }

    }

    private void bindListeners() {
        mAddGoodBarcode.setRightImgClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScanActivity.start(GoodDetailsStoreActicity.this);
            }
        });
        mAddGoodBarcode.setOnItemFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A lookup runs only when the barcode field loses focus, the content is visible,
                // the text is non-empty and it differs from mLastBarcode. For example, typing 123
                // and leaving the field fetches it; focusing and leaving again without a change
                // does not.
                if (!hasFocus) {
                    if (getContentView().getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mAddGoodBarcode.getValue())) {
                        if (!mLastBarcode.equals(mAddGoodBarcode.getValue())) {//防止两次之后的焦点变化
                            fetchDealByBarcode(mAddGoodBarcode.getValue());
                        }
                    }
                }
            }
        });
        mAddGoodCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DealCategoryActivity.startForResult(GoodDetailsStoreActicity.this, 3);
            }
        });
        mAddNewGoodView.setOnclickUnit(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Standard and weighable products keep their unit. Any other product opens
                // UnitActivity with no spec list.
                if (mDealInfo.is_standard || mDealInfo.weighable) {
                    ToastUtils.showShortCentered("标准商品或称重商品不能修改规格");
                } else {
                    UnitActivity.start(GoodDetailsStoreActicity.this, (ArrayList<DealInfo.Spec>) null);
                }
            }
        });
        mAddGoodWeight.setSwitchClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch is flipped here by hand, then each dependent view follows the new
                // state. Weighing on shows the weight section, hides net selling, forces the unit
                // label to kg and replaces the unit listener with one that only shows a message.
                mAddGoodWeight.setSwitch(!mAddGoodWeight.getSwitch());
                mAddGoodWeightLl.setVisibility(mAddGoodWeight.getSwitch() ? View.VISIBLE : View.GONE);
                mAddGoodNetPrice.setVisibility(mAddGoodWeight.getSwitch() ? View.GONE : View.VISIBLE);//隐藏网络销售仅支持一般商品
                if (mAddGoodWeight.getSwitch()) {
                    ToastUtils.showShortCentered("称重商品暂不支持网络销售");
                    mAddNewGoodView.setRightUnit("kg");//显示kg
                    mAddNewGoodView.setOnclickUnit(new View.OnClickListener() {//称重商品点击规格不能操作
                        @Override
                        public void onClick(View v) {
                            ToastUtils.showShortCentered("称重商品不能修改单位");
                        }
                    });
                } else {
                    // Turning weighing off restores the spec's unit and a unit listener. Unlike
                    // the listener installed earlier, this one does not check is_standard or
                    // weighable.
                    mAddNewGoodView.setRightUnit(mDealInfo.getSpecsIndex().unit);//不显示kg
                    mAddNewGoodView.setOnclickUnit(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UnitActivity.start(GoodDetailsStoreActicity.this, (ArrayList<DealInfo.Spec>) null);
                        }
                    });
                }
            }
        });
        mAddGoodEtOther.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The remark counter shows length/50 after every change; for example, 12
                // characters shows 12/50.
                int num = s.length();
                mAddGoodEtOtherCount.setText(num + "/50");
                if (num == 49) {
                    isMore50 = true;
                }
                if (num == 50 && isMore50) {
                    isMore50 = false;
                }
            }
        });
        mAddGoodNetPrice.setOnClickListener(view -> {//网络销售专区
            // Only for a new product before the net price screen has returned: all three channels
            // are switched on and each channel price starts at the current sale price, so a sale
            // price of 9.90 sets net, eleme and meituan to 9.90. Otherwise the screen gets
            // mDealInfo as it stands.
            if (isNewDeal && isEditNetPrice) {//新增属性并且是第一次修改
                mDealInfo.net_on = true;
                mDealInfo.eleme_on = true;
                mDealInfo.meituan_on = true;

                mDealInfo.getSpecsIndex().net_price = mAddNewGoodView.getSalePrice();
                mDealInfo.getSpecsIndex().eleme_price = mAddNewGoodView.getSalePrice();
                mDealInfo.getSpecsIndex().meituan_price = mAddNewGoodView.getSalePrice();
            }
            NetPriceActivity.start(this, mDealInfo);

        });
        itemAddGoodWeight.setQuestionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showShortCentered("重量字段为无人便利店专项字段,一般商户无需填写");
            }
        });
        initImagePicker();
    }

    private void initImagePicker() {
        mRvImg.setOnClickListener(view -> {
            // mImageDialog is assigned just below; this listener reads it only when clicked, which
            // happens later. Standard products cannot change their image.
            if (!mImageDialog.isShowing() && !mDealInfo.is_standard) {
                mImageDialog.show();
            }
        });
        mImageDialog = new PhotoPickDialog(this);
        // Picking a photo shows loading and uploads the file. On success the returned URL goes
        // into mDealInfo.image and the local path is shown in the preview. On error, loading is
        // hidden and a failure toast appears, and the previous image stays.
        mImageDialog.setPhotoSelectListener(path -> {
            getStatusView().showLoading();
            ImageUploader<String> uploader = new ImageUploader<String>(getContext(), new ResultCallback<String>() {

                @Override
                public void onSuccess(String url) {
                    mDealInfo.image = url;
                    ImageLoader.loadUri(getContext(), path, mIvDealImg, R.mipmap.ic_place);
                    getStatusView().hideLoading();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    getStatusView().hideLoading();
                    ToastUtils.showShortCentered("图片上传失败!");
                }
            });
            uploader.upload(path, true);

        });
    }

    private void fillForm(DealInfo dealInfo) {
        // Standard products lock the name and hide the weighing switch. Other products unlock both
        // and show the category arrow.
        if (dealInfo.is_standard) {
            mAddGoodName.setEditable(false);
            mAddGoodWeight.setSwitchEnable(false);
            mAddGoodWeight.setVisibility(View.GONE);
        } else {
            mAddGoodWeight.setSwitchEnable(true);
            mAddGoodName.setEditable(true);
            mAddGoodCategory.setArrowVisibility(true);
            mAddGoodWeight.setVisibility(View.VISIBLE);
        }
        mAddGoodName.setValue(dealInfo.name);//#名字
        mAddGoodCategory.setValue(!TextUtils.isEmpty(dealInfo.category_display) ? dealInfo.category_display : "请选择分类");//#分类
        // Recorded only when editing; submitDeal reads mOriginCategory only when isNewDeal is
        // false.
        if (!isNewDeal) {
            mOriginCategory = mAddGoodCategory.getValue();//记录原始分类,保存的时候对比分类是否发生变化
        }
        ImageLoader.loadImage(this, dealInfo.image, mIvDealImg, R.mipmap.ic_place);
        mAddNewGoodView.setId(dealInfo.getSpecsIndex().id);
        mAddNewGoodView.setRightUnit(dealInfo.getSpecsIndex().unit);//#单位
        mOriginSalePric = dealInfo.getSpecsIndex().sale_price;//记录原始售价,保存的时候对比售价是否发生变化
        mAddNewGoodView.setSalePrice(mOriginSalePric);//#销售价
        mAddNewGoodView.setPurchasePrice(dealInfo.getSpecsIndex().purchase_price);//#最近进价
        mAddNewGoodView.setMemberPrice(dealInfo.getSpecsIndex().member_price);//#会员价
        mAddNewGoodView.setDiscountPrice(dealInfo.getSpecsIndex().discount_price);//#特惠价
        mAddNewGoodView.setStock(dealInfo.getSpecsIndex().stock);//#库存
        // before_stock takes the loaded stock, so it keeps the value from load time while the
        // stock field carries any edit or the stock-in override below.
        mAddNewGoodView.setBefore_stock(dealInfo.getSpecsIndex().stock);//#before_stock
        if (!TextUtils.isEmpty(dealInfo.getSpecsIndex().weight)) {
            itemAddGoodWeight.setValue(dealInfo.getSpecsIndex().weight);//#重量
        }
        mAddGoodWarn.setValue(dealInfo.warning_line);//#库存报警
        mAddGoodRecommend.setSwitch(dealInfo.recommend);//#新品推荐
        mAddGoodDiscount.setSwitch(dealInfo.discountable);//#折扣
        mDealInfo.is_standard = dealInfo.is_standard;
        mAddGoodWeight.setSwitch(dealInfo.weighable);//#称重
        // Code and hotkey are filled only for weighable products, and shortcut must then be
        // non-null because toString is called on it.
        if (mAddGoodWeight.getSwitch()) {
            mAddGoodWeightLl.setVisibility(View.VISIBLE);
            mAddGoodWeightShortcode.setValue(dealInfo.code);//#简码
            mAddGoodWeightScales.setValue(dealInfo.shortcut.toString());//#热键
        }
        mAddGoodEtOther.setText(dealInfo.remark);//#备注
        // In edit mode the net selling item appears only for a non-weighable product with sale_net
        // set. In new mode its visibility is left to the weighing switch.
        if (!isNewDeal) {//只有编辑模式显示
            mAddGoodNetPrice.setVisibility((!dealInfo.weighable && dealInfo.sale_net) ? View.VISIBLE : View.GONE);//#网络销售专区
        }
        // Stock-in replaces the purchase price and stock just set from the deal with the order
        // line's values.
        if (fromStock) {
            mAddNewGoodView.setPurchasePrice(stockOrderItem.purchasePrice);
            mAddNewGoodView.setStock(String.valueOf(stockOrderItem.productNumber));
        }
    }


    /**
     * Copies the form into mDealInfo while checking it. At the first failed check it shows a
     * message and returns false, and the values copied before that check stay on mDealInfo.
     */
    private boolean validateInput() {
        mDealInfo.barcode = mAddGoodBarcode.getValue();
        mDealInfo.name = mAddGoodName.getValue();
        mDealInfo.category_display = mAddGoodCategory.getValue();
        if (TextUtils.isEmpty(mDealInfo.barcode)) {
            ToastUtils.showShort("请输入商品条码");
            return false;
        }
        if (TextUtils.isEmpty(mDealInfo.name)) {
            ToastUtils.showShort("请输入商品名字");
            return false;
        }
        if (mDealInfo.name.trim().length() > 20) {
            ToastUtils.showShort("商品名字不能超过20个字");
            return false;
        }
        // The placeholder that fillForm shows for an empty category counts as missing.
        if (TextUtils.isEmpty(mDealInfo.category_display) || mDealInfo.category_display.equals("请选择分类")) {
            ToastUtils.showShort("请输入商品分类");
            return false;
        }
        if (mDealInfo.category_display.trim().length() > 10) {
            ToastUtils.showShort("分类名称不能超过10个字");
            return false;
        }

        // Weight is optional; when given, it must parse as a number no larger than 999999.
        if (!TextUtils.isEmpty(itemAddGoodWeight.getValue()) && Double.valueOf(itemAddGoodWeight.getValue()) > 999999) {
            ToastUtils.showShort("重量字段不能大于999999");
            return false;
        }
        // Spec values are copied before the stock and price checks, because those checks read them
        // from the spec.
        mDealInfo.getSpecsIndex().sale_price = mAddNewGoodView.getSalePrice();//#售价
        mDealInfo.getSpecsIndex().purchase_price = mAddNewGoodView.getPurchasePrice();//#最近进价
        mDealInfo.getSpecsIndex().member_price = mAddNewGoodView.getMemberPrice();//#会员价
        mDealInfo.getSpecsIndex().discount_price = mAddNewGoodView.getDiscountPrice();//#特惠价
        mDealInfo.getSpecsIndex().stock = mAddNewGoodView.getStock();//#库存
        mDealInfo.getSpecsIndex().unit = mAddNewGoodView.getRightUnit();//#单位
        mDealInfo.getSpecsIndex().id = mAddNewGoodView.getId();//#唯一ID
        mDealInfo.getSpecsIndex().before_stock = mAddNewGoodView.getBefore_stock();//#before_stock
        mDealInfo.getSpecsIndex().weight = itemAddGoodWeight.getValue();//#重量
        if (TextUtils.isEmpty(mDealInfo.getSpecsIndex().stock)) {
            ToastUtils.showShort("库存不能为空");
            return false;
        }
        if (TextUtils.isEmpty(mDealInfo.getSpecsIndex().sale_price)) {
            ToastUtils.showShort("销售价格不能为空");
            return false;
        }
        // Sale price is required and always goes through ValueUtils.isValidAmount. Purchase,
        // member and discount prices are checked only when entered.
        if (!TextUtils.isEmpty(mDealInfo.getSpecsIndex().purchase_price) && !ValueUtils.isValidAmount(mDealInfo.getSpecsIndex().purchase_price)) {
            ToastUtils.showShort("成本价格应该在0.00到999999.99之间");
            return false;
        }
        if (!ValueUtils.isValidAmount(mDealInfo.getSpecsIndex().sale_price)) {
            ToastUtils.showShort("销售价格应该在0.00到999999.99之间");
            return false;
        }
        if (!TextUtils.isEmpty(mDealInfo.getSpecsIndex().member_price) && !ValueUtils.isValidAmount(mDealInfo.getSpecsIndex().member_price)) {
            ToastUtils.showShort("会员价格应该在0.00到999999.99之间");
            return false;
        }
        if (!TextUtils.isEmpty(mDealInfo.getSpecsIndex().discount_price) && !ValueUtils.isValidAmount(mDealInfo.getSpecsIndex().discount_price)) {
            ToastUtils.showShort("特惠价格应该在0.00到999999.99之间");
            return false;
        }
        mDealInfo.warning_line = mAddGoodWarn.getValue();//#安全库存
        mDealInfo.discountable = mAddGoodDiscount.getSwitch();//#是否可打折
        mDealInfo.recommend = mAddGoodRecommend.getSwitch();//#新品推荐
        mDealInfo.remark = mAddGoodEtOther.getText().toString().trim();//#备注

        mDealInfo.weighable = mAddGoodWeight.getSwitch();//#开关
        // Weighing requires a code of exactly 5 characters and a hotkey from 1 to 9999: 0 and
        // 10000 are rejected, 9999 passes.
        if (mAddGoodWeight.getSwitch()) {
            mDealInfo.code = mAddGoodWeightShortcode.getValue();//#快捷码(字符串)
            mDealInfo.shortcut = ValueUtils.parseInt(mAddGoodWeightScales.getValue());
            if (TextUtils.isEmpty(mDealInfo.code)) {
                ToastUtils.showShort("请输入简码");
                return false;
            }
            if (mDealInfo.code.length() != 5) {
                ToastUtils.showShort("称重商品简码只能等于5位");
                return false;
            }
            if (TextUtils.isEmpty(mDealInfo.shortcut.toString())) {//热键
                ToastUtils.showShort("请输入热键");
                return false;
            }
            if (ValueUtils.parseInt(mDealInfo.shortcut.toString()) >= 10000 || ValueUtils.parseInt(mDealInfo.shortcut.toString()) <= 0) {
                ToastUtils.showShort("热键范围是0到10000之间");
                return false;
            }
        }
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 70 with RESULT_OK: the returned id replaces the barcode and is looked
            // up at once.
            case 70:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String id = data.getStringExtra("id");
                        mAddGoodBarcode.setValue(id);
                        fetchDealByBarcode(mAddGoodBarcode.getValue());
                    }
                }
                break;
            // Runs whenever data is present, whatever the result code. The chosen category sets
            // both its id and its name on mDealInfo, and validateInput later reads the name back
            // from the view.
            case 9:
                if (data != null) {
                    DealCategoryInfo categoryInfo = (DealCategoryInfo) data.getSerializableExtra("deal_category_info");
                    if (categoryInfo != null) {
                        mDealInfo.category = categoryInfo.id;
                        mDealInfo.category_display = categoryInfo.name;
                        mAddGoodCategory.setValue(categoryInfo.name);

                    }
                }
                break;
            // Only the unit label changes here. It reaches the spec when validateInput copies
            // getRightUnit().
            case 7:
                if (data != null) {
                    DealInfo.Spec mSpec = (DealInfo.Spec) data.getSerializableExtra("spec");
                    mAddNewGoodView.setRightUnit(mSpec.unit);
                }
                break;
            // The returned deal replaces mDealInfo whole; values still in the views reach it when
            // validateInput copies them. isEditNetPrice goes false so that later visits keep the
            // chosen channel prices.
            case 8:
                if (data != null) {
                    mDealInfo = (DealInfo) data.getSerializableExtra("net_price");
                    isEditNetPrice = false;
                    Logger.i("---->" + mDealInfo.getSpecsIndex().net_price);
                }
                break;
            // Any other request code goes to the photo dialog, which handles its own results.
            default:
                mImageDialog.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        exitEditor();
    }

    /**
     * Leaves according to which screens ActivityStack holds, checked in this order:
     * WeightDealActivity, DealSearchActivity, GoodsCategoryActivity, otherwise a plain finish.
     * From the category list after continue-add, this screen finishes and starts again without
     * extras, giving a blank new-product form.
     */
    private void exitEditor() {
        if (ActivityStack.getInstance().hasActivity(WeightDealActivity.class)) {
            WeightDealActivity.start(getContext());
        } else if (ActivityStack.getInstance().hasActivity(DealSearchActivity.class)) {
            DealSearchActivity.launch(getContext());
        } else if (ActivityStack.getInstance().hasActivity(GoodsCategoryActivity.class)) {
            if (isAdNew) {
                finish();
                overridePendingTransition(0, 0);
                start(GoodDetailsStoreActicity.this, GoodDetailsStoreActicity.class);
            } else {
                start(GoodDetailsStoreActicity.this, GoodsCategoryActivity.class);
            }
        } else {
            finish();
        }
    }

    @OnClick({R.id.add_good_btn_left, R.id.add_good_btn_right})
    public void onViewClicked(View view) {
        // Left button: a new product saves and asks exitEditor for a fresh form; an existing
        // product is deleted. Right button: new or stock-in saves; otherwise status 0 takes the
        // product off the shelf and any other status puts it on.
        switch (view.getId()) {
            case R.id.add_good_btn_left:
                if (isNewDeal) {
                    isAdNew = true;
                    save();
                } else {
                    isAdNew = false;
                    deleteDeal();
                }
                break;
            case R.id.add_good_btn_right:
                if (isNewDeal || fromStock) {
                    isAdNew = false;
                    save();
                } else {
                    isAdNew = false;
                    if (mDealInfo.status == 0) {
                        takeOffShelf();
                    } else {
                        putOnShelf();
                    }
                }
                break;
        }
    }

    /**
     * Uses the batch endpoint with a one-item list. Success with non-null data posts a delete
     * event and closes the screen.
     */
    private void deleteDeal() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(mDealInfo.id);
        DealService dealService = createService(DealService.class);
        setObservable(dealService.deleteDealsBatch(ids), new ResultSubscriber<BaseResult>(getStatusView(), 2) {
            @Override
            public void handleSuccess(BaseResult baseResult) {
                super.handleSuccess(baseResult);
                if (baseResult.data != null) {
                    ToastUtils.showShortCentered("删除成功！");
                    RxBusMsg.DealListActivityEvent dealListActivityEvent = new RxBusMsg.DealListActivityEvent();
                    dealListActivityEvent.isDelete = true;
                    RxBus.getInstance().post(dealListActivityEvent);
                    finish();
                }
            }
        });
    }

    private void takeOffShelf() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(mDealInfo.id);
        DealService dealService = createService(DealService.class);
        setObservable(dealService.takeDealsOffShelf(ids), new ResultSubscriber<BaseResult>(getStatusView(), 2) {
            @Override
            public void handleSuccess(BaseResult baseResult) {
                super.handleSuccess(baseResult);
                if (baseResult.data != null) {
                    ToastUtils.showShortCentered("下架成功！");
                    RxBusMsg.DealListActivityEvent dealListActivityEvent = new RxBusMsg.DealListActivityEvent();
                    dealListActivityEvent.isModify = true;
                    RxBus.getInstance().post(dealListActivityEvent);
                    finish();
                    // After finishing, the status is flipped and the screen relaunched with the
                    // updated deal, so the new instance offers the opposite action; for example, 0
                    // becomes 1 and the button now puts the product back on the shelf.
                    mDealInfo.status = mDealInfo.status == 0 ? 1 : 0;
                    overridePendingTransition(0, 0);
                    launch(GoodDetailsStoreActicity.this, mDealInfo);

                }
            }
        });
    }

    private void putOnShelf() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(mDealInfo.id);
        DealService dealService = createService(DealService.class);
        setObservable(dealService.putDealsOnShelf(ids), new ResultSubscriber<BaseResult>(getStatusView(), 2) {
            @Override
            public void handleSuccess(BaseResult baseResult) {
                super.handleSuccess(baseResult);
                if (baseResult.data != null) {
                    ToastUtils.showShortCentered("上架成功！");
                    RxBusMsg.DealListActivityEvent dealListActivityEvent = new RxBusMsg.DealListActivityEvent();
                    dealListActivityEvent.isModify = true;
                    RxBus.getInstance().post(dealListActivityEvent);
                    finish();
                    // Same relaunch as takeOffShelf; here the flip turns any non-zero status into
                    // 0.
                    mDealInfo.status = mDealInfo.status == 0 ? 1 : 0;
                    overridePendingTransition(0, 0);
                    launch(GoodDetailsStoreActicity.this, mDealInfo);
                }
            }
        });
    }

    /**
     * The barcode is recorded before the request so the focus listener won't refetch it. The field
     * stays locked until the call completes or fails, and for stock-in it stays locked after that.
     */
    private void fetchDealByBarcode(String barcode) {
        mLastBarcode = barcode;
        mAddGoodBarcode.setEditable(false);
        DealService dealService = createService(DealService.class);
        setObservable(dealService.getDealByBarcode(barcode), new ResultSubscriber<BaseResult<DealInfo>>(getStatusView(), 2) {
            @Override
            public void handleSuccess(BaseResult<DealInfo> dealInfoBaseResult) {
                super.handleSuccess(dealInfoBaseResult);
                // A found product replaces the model and fills the form. Its id is non-zero, so a
                // later normal-mode save updates it rather than adding it.
                if (dealInfoBaseResult.data != null) {
                    mDealInfo = dealInfoBaseResult.data;
                    fillForm(mDealInfo);
                }
            }

            @Override
            public void handleFail(BaseResult<DealInfo> dealInfoBaseResult) {

                mDealInfo = null;
                mDealInfo = new DealInfo();
                mDealInfo.specs = new ArrayList<>();
                DealInfo.Spec spec = new DealInfo.Spec();
                mDealInfo.specs.add(spec);
                mAddGoodDiscount.setSwitch(true);
                fillForm(mDealInfo);

                getStatusView().hideLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mAddGoodBarcode.setEditable(!fromStock);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mAddGoodBarcode.setEditable(!fromStock);
            }
        });

    }


    /**
     * Submits only when validateInput passes, so mDealInfo holds the form values at submit time.
     */
    private void save() {
        if (validateInput()) {
            submitDeal();
        }
    }

    private void submitDeal() {
        if (!fromStock) {
            DealService dealService = createService(DealService.class);
            // An id of 0 adds a product; any other id updates the product with that id.
            setObservable(mDealInfo.id == 0 ? dealService.addDeal(mDealInfo) : dealService.updateDealProperty(mDealInfo.id, mDealInfo), new ResultSubscriber<BaseResult<DealInfo>>(getStatusView(), 2) {
                @Override
                public void handleSuccess(BaseResult<DealInfo> dealInfoBaseResult) {
                    super.handleSuccess(dealInfoBaseResult);
                    // The plain success message is shown for new products, an unchanged sale
                    // price, or net_on set; otherwise the message says net prices were synced.
                    // Testing isNewDeal first means mOriginSalePric is read only for edits.
                    if (isNewDeal || mOriginSalePric.equals(mDealInfo.getSpecsIndex().sale_price) || mDealInfo.net_on) {
                        ToastUtils.showShortCentered("保存成功！");
                    } else {
                        ToastUtils.showShortCentered("保存成功，您的网络销售价已经同步");
                    }
                    RxBusMsg.DealListActivityEvent dealListActivityEvent = new RxBusMsg.DealListActivityEvent();
                    // Testing isNewDeal first keeps mOriginCategory, which is recorded only when
                    // editing, from being read for new products. A changed category asks the list
                    // for a full refresh, otherwise for an item update.
                    if (isNewDeal || !mOriginCategory.equals(mDealInfo.category_display)) {//新增或者修改分类必须刷新
                        dealListActivityEvent.isRefresh = true;
                    } else {
                        dealListActivityEvent.isModify = true;

                    }
                    RxBus.getInstance().post(dealListActivityEvent);
                    exitEditor();
                }

                @Override
                public void handleFail(BaseResult<DealInfo> dealInfoBaseResult) {
                    // Status code 1 goes to the base failure handling; any other code shows the
                    // non-standard-product message. isAdNew is cleared so that a later back press
                    // does not reopen a blank form.
                    if (dealInfoBaseResult.statusCode == 1) {
                        super.handleFail(dealInfoBaseResult);
                    } else {
                        ToastUtils.showShortCentered("该商品为非标准商品，不可添加");
                    }
                    isAdNew = false;

                }
            });
        } else {
            // Stock-in wraps the whole deal with the order id and sends it to the stock-in
            // endpoint. Success leaves through exitEditor without posting a list event.
            InStockDealInfo inStockDealInfo = new InStockDealInfo();
            inStockDealInfo.orderId = stockOrderId;
            inStockDealInfo.product_profile = mDealInfo;
            DealService dealService = createService(DealService.class);
            setObservable(dealService.addInStockDeal(inStockDealInfo), new ResultSubscriber<BaseResult<DealInfo>>(getStatusView(), 2) {
                @Override
                public void handleSuccess(BaseResult<DealInfo> dealInfoBaseResult) {
                    super.handleSuccess(dealInfoBaseResult);

                    exitEditor();
                }

                @Override
                public void handleFail(BaseResult<DealInfo> dealInfoBaseResult) {
                    if (dealInfoBaseResult.statusCode == 1) {
                        super.handleFail(dealInfoBaseResult);
                    } else {
                        ToastUtils.showShortCentered("该商品为非标准商品，不可添加");
                    }
                }
            });
        }
    }
}
