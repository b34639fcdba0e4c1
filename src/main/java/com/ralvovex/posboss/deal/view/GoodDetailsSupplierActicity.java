/*
 * Shows one supplier good for creating or editing. An intent with no deal_info extra starts an
 * empty new good; otherwise the passed DealInfo fills the form and its barcode is locked. The
 * dealInfo field is the shared state: showDealInfo copies it into the views, checkInput copies the
 * views back and validates them, and submitDeal sends it to be added or updated depending on its
 * id. Leaving the barcode field, or a scan result, queries the server by barcode and replaces
 * dealInfo with the deal found or with a blank one. Saves, deletes and shelf changes go through
 * DealService and post a DealListActivityEvent on RxBus when the call succeeds.
 */
package com.ralvovex.posboss.deal.view;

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
import com.ralvovex.posboss.deal.view.widget.AddNewGoodView;
import com.ralvovex.posboss.home.RxBusMsg;
import com.ralvovex.posboss.setting.pos.view.WeightDealActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 商品信息页面
 */
public class GoodDetailsSupplierActicity extends CuteActivity {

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
    @Bind(R.id.add_good_recommend)
    MyItemView mAddGoodRecommend;
    @Bind(R.id.add_good_warn)
    ItemEditView mAddGoodWarn;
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


    /**
     * The deal being edited. Barcode lookups replace the whole object, and each replacement is
     * followed by showDealInfo so the form matches it.
     */
    private DealInfo dealInfo;
    /**
     * Barcode last sent to queryDealByBarcode. The focus listener compares against it, so leaving
     * the field with an unchanged barcode does not query again.
     */
    private String lastBarcode = "";
    // 是否是新建商品
    private boolean isNewGood;
    /**
     * Built in setImageListeners after the click listener that reads it; that listener only reads
     * it when tapped. The default branch of onActivityResult also forwards to it.
     */
    private PhotoPickDialog imageSelectDialog;
    private boolean remarkNearLimit;
    // 保存后是否重新打开新增商品页面
    private boolean isReopenOnExit;
    // 页面初始时的销售价格
    private String originalSalePrice;
    // 页面初始时的分类信息
    private String originalCategory;


    /**
     * Puts dealInfo under the deal_info key that onCreate reads. Passing null opens the page in
     * new-good mode, because initData treats a missing deal as new. The shelf handlers also reopen
     * the page through this method.
     */
    public static void openDetails(Context context, DealInfo dealInfo) {
        Intent intent = new Intent(context, GoodDetailsSupplierActicity.class);
        intent.putExtra("deal_info", dealInfo);
        context.startActivity(intent);

    }

    /**
     * ButterKnife.bind must run before resetGoodView and initData, since both use the bound views.
     * setListeners also creates imageSelectDialog, which onActivityResult relies on.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_details_supplier);
        ButterKnife.bind(this);
        dealInfo = (DealInfo) getIntent().getSerializableExtra("deal_info");

        resetGoodView();
        initData();
        setListeners();
    }

    /**
     * 隐藏商品View中不需要的部分
     */
    private void resetGoodView() {
        mAddNewGoodView.hideExtraPrices();
        mAddNewGoodView.hideTitleLayout();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // No deal means a new good. dealInfo gets a specs list holding one empty Spec before
        // anything reads specs. showDealInfo is not called, so the form keeps its layout defaults.
        if (dealInfo == null) {
            // 新增商品进入
            isNewGood = true;
            dealInfo = new DealInfo();
            dealInfo.specs = new ArrayList<>();
            DealInfo.Spec spec = new DealInfo.Spec();
            dealInfo.specs.add(spec);
        } else {
            // 修改dealInfo
            isNewGood = false;
            // Existing goods keep their barcode: the field is filled and locked, and its right
            // image, which starts the scanner, is hidden.
            mAddGoodBarcode.setValue(dealInfo.barcode);
            mAddGoodBarcode.setEditable(false);
            showDealInfo(dealInfo);
            mAddGoodBarcode.hideRightImage();
        }
        getTitleBar().setHeaderTitle(isNewGood ? "新增商品" : "编辑商品");
        mAddGoodBtnLeft.setText(isNewGood ? "继续新增" : "删除");
        // A status of 0 is shown as on shelf, so the right button offers taking the good off the
        // shelf. Any other status offers putting it back and makes mTvIsDown visible. Only edit
        // mode gets a title-bar Save; new goods are saved through the two bottom buttons.
        if (!isNewGood) {
            if (dealInfo.status == 0) {
                mAddGoodBtnRight.setText("下架");
            } else {
                mAddGoodBtnRight.setText("上架");
                mTvIsDown.setVisibility(View.VISIBLE);
            }
            getTitleBar().setRightButton("保存", v -> save());
        } else {
            mAddGoodBtnRight.setText("新增并返回");
        }

    }

    /**
     * 监听事件
     */
    private void setListeners() {
        // 条形码扫描器
        mAddGoodBarcode.setRightImgClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanActivity.start(GoodDetailsSupplierActicity.this);
            }
        });
        mAddGoodBarcode.setOnItemFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A focus loss while the content view is not visible is ignored.
                if (!hasFocus && getContentView().getVisibility() != View.VISIBLE) {
                    return;
                }
                // Example: typing 6901 and leaving the field queries once; refocusing and leaving
                // again without edits does nothing, because lastBarcode already equals 6901. An
                // empty field never queries.
                if (!hasFocus && !TextUtils.isEmpty(mAddGoodBarcode.getValue())
                        && !lastBarcode.equals(mAddGoodBarcode.getValue())) {
                    queryDealByBarcode(mAddGoodBarcode.getValue());
                }
            }
        });
        // 分类
        mAddGoodCategory.setOnClickListener(v -> SelectCategorySupplierActivity.start(this));
        // 单位
        mAddNewGoodView.setOnclickUnit(v -> {
            // Weighable and standard goods keep their unit; only other goods open UnitActivity,
            // and a null spec list is passed to it.
            if (dealInfo.weighable || dealInfo.is_standard) {
                ToastUtils.showShortCentered("标准商品或称重商品不能修改规格");
            } else {
                UnitActivity.start(this, (ArrayList<DealInfo.Spec>) null);
            }
        });
        mAddGoodEtOther.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Shows the remark length against 50; for example, 12 characters display as 12/50.
                int curLen = s.length();
                mAddGoodEtOtherCount.setText(curLen + "/50");
                if (curLen == 49) {
                    remarkNearLimit = true;
                }
                if (curLen == 50 && remarkNearLimit) {
                    remarkNearLimit = false;
                }
            }
        });
        setImageListeners();
    }

    /**
     * 设置拍照，从相册选择照片listener
     */
    private void setImageListeners() {
        mRvImg.setOnClickListener(v -> {
            // Taps are ignored while the dialog is already open and for standard goods, whose
            // image cannot be changed here.
            if (imageSelectDialog.isShowing()) {
                return;
            }
            if (dealInfo.is_standard) {
                return;
            }
            // 是否添加图片的弹窗
            imageSelectDialog.show();


        });

        imageSelectDialog = new PhotoPickDialog(this);
        imageSelectDialog.setPhotoSelectListener(imagePath -> {
            // The loading view stays up until the uploader reports success or error.
            getStatusView().showLoading();
            // 上传图片
            ImageUploader<String> uploader = new ImageUploader<String>(getContext(), new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The string the server returns is stored in dealInfo.image for the next save,
                    // while the preview is loaded from the local imagePath.
                    dealInfo.image = result;

                    ImageLoader.loadUri(getContext(), imagePath, mIvDealImg, R.mipmap.ic_place);
                    getStatusView().hideLoading();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // After a failed upload, dealInfo.image keeps its earlier value.
                    getStatusView().hideLoading();
                    ToastUtils.showShortCentered("图片上传失败!");
                }
            });
            uploader.upload(imagePath, true);
        });
    }

    /**
     * 显示商品信息
     */
    private void showDealInfo(DealInfo dealInfo) {
        // 商品名称
        if (dealInfo.is_standard) {
            // 标准商品
            mAddGoodName.setEditable(false);
        } else {
            // Non-standard goods get an editable name and a visible category arrow. For standard
            // goods only the name is locked, and the arrow is left as it was.
            mAddGoodName.setEditable(true);
            mAddGoodCategory.setArrowVisibility(true);
        }
        mAddGoodName.setValue(dealInfo.name);
        // 分类
        mAddGoodCategory.setValue(!TextUtils.isEmpty(dealInfo.category_display) ? dealInfo.category_display : "请选择分类");
        // originalCategory is captured only in edit mode. submitDeal reads it only when isNewGood
        // is false, so it is never read for new goods.
        if (!isNewGood) {
            originalCategory = mAddGoodCategory.getValue();
        }

        ImageLoader.loadImage(this, dealInfo.image, mIvDealImg, R.mipmap.ic_place);
        // Every spec field is read through getSpecsIndex. The stock is also stored as
        // before_stock, which checkInput later copies back into the spec.
        mAddNewGoodView.setId(dealInfo.getSpecsIndex().id);
        mAddNewGoodView.setRightUnit(dealInfo.getSpecsIndex().unit);
        // Kept for submitDeal, which compares it with the saved sale price to choose the success
        // message.
        originalSalePrice = dealInfo.getSpecsIndex().sale_price;
        mAddNewGoodView.setSalePrice(originalSalePrice);
        mAddNewGoodView.setPurchasePrice(dealInfo.getSpecsIndex().purchase_price);
        mAddNewGoodView.setStock(dealInfo.getSpecsIndex().stock);
        mAddNewGoodView.setBefore_stock(dealInfo.getSpecsIndex().stock);
        mAddGoodRecommend.setSwitch(dealInfo.recommend);
        // 警戒线
        mAddGoodWarn.setValue(dealInfo.warning_line);
        mAddGoodEtOther.setText(dealInfo.remark);


    }

    /**
     * 检测用户输入
     */
    private boolean checkInput() {
        // The checks run in order and stop at the first failure, with a toast. Barcode, name and
        // category are copied into dealInfo before any check, so those edits stay on dealInfo even
        // when validation fails.
        boolean isCorrect = false;
        dealInfo.barcode = mAddGoodBarcode.getValue();
        dealInfo.name = mAddGoodName.getValue();
        dealInfo.category_display = mAddGoodCategory.getValue();
        if (TextUtils.isEmpty(dealInfo.barcode)) {
            ToastUtils.showShort("请输入商品条码");
        } else if (TextUtils.isEmpty(dealInfo.name)) {
            ToastUtils.showShort("请输入商品名字");
        } else if (dealInfo.name.trim().length() > 20) {
            ToastUtils.showShort("商品名字不能超过20个字");
        } else if (TextUtils.isEmpty(dealInfo.category_display) || dealInfo.category_display.equals("请选择分类")) {
            ToastUtils.showShort("请输入商品分类");
        } else if (dealInfo.category_display.trim().length() > 10) {
            ToastUtils.showShort("分类名称不能超过10个字");
        } else {
            // The spec fields are copied only after the header checks pass, then validated. Stock
            // and sale price are required. Purchase price may be empty, but when present it must
            // pass ValueUtils.isValidAmount.
            dealInfo.getSpecsIndex().sale_price = mAddNewGoodView.getSalePrice();
            dealInfo.getSpecsIndex().purchase_price = mAddNewGoodView.getPurchasePrice();
            dealInfo.getSpecsIndex().stock = mAddNewGoodView.getStock();
            dealInfo.getSpecsIndex().unit = mAddNewGoodView.getRightUnit();
            dealInfo.getSpecsIndex().id = mAddNewGoodView.getId();
            dealInfo.getSpecsIndex().before_stock = mAddNewGoodView.getBefore_stock();
            if (TextUtils.isEmpty(dealInfo.getSpecsIndex().stock)) {
                ToastUtils.showShort("库存不能为空");
            } else if (TextUtils.isEmpty(dealInfo.getSpecsIndex().sale_price)) {
                ToastUtils.showShort("销售价格不能为空");
            } else if (!TextUtils.isEmpty(dealInfo.getSpecsIndex().purchase_price) && !ValueUtils.isValidAmount(dealInfo.getSpecsIndex().purchase_price)) {
                ToastUtils.showShort("成本价格应该在0.00到999999.99之间");
            } else if (!ValueUtils.isValidAmount(dealInfo.getSpecsIndex().sale_price)) {
                ToastUtils.showShort("销售价格应该在0.00到999999.99之间");
            } else {
                // The warning line, the recommend switch and the trimmed remark are written only
                // once every check has passed.
                dealInfo.warning_line = mAddGoodWarn.getValue();
                dealInfo.recommend = mAddGoodRecommend.getSwitch();
                dealInfo.remark = mAddGoodEtOther.getText().toString().trim();
                isCorrect = true;
            }
        }
        return isCorrect;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each known request code is handled by the extra it reads. A spec sets the unit on the
        // good view. A category sets its id and name on dealInfo and on the category row. An id
        // fills the barcode field, and only this case checks RESULT_OK. Any other code goes to
        // imageSelectDialog.
        switch (requestCode) {
            case 7:
                if (data != null) {
                    DealInfo.Spec spec = (DealInfo.Spec) data.getSerializableExtra("spec");
                    // A non-null intent is expected to carry a spec extra here.
                    mAddNewGoodView.setRightUnit(spec.unit);
                }
                break;
            case 4096:
                if (data != null) {
                    DealCategoryInfo dealCategoryInfo = (DealCategoryInfo) data.getSerializableExtra("deal_category_info");
                    if (dealCategoryInfo != null) {
                        dealInfo.category = dealCategoryInfo.id;
                        dealInfo.category_display = dealCategoryInfo.name;
                        mAddGoodCategory.setValue(dealCategoryInfo.name);
                    }

                }
                break;
            case 70:
                if (resultCode == RESULT_OK && data != null) {
                    String newId = data.getStringExtra("id");
                    mAddGoodBarcode.setValue(newId);
                    // This lookup bypasses the focus listener, so it runs even when the scanned
                    // code equals lastBarcode.
                    queryDealByBarcode(mAddGoodBarcode.getValue());
                }
                break;
            default:
                imageSelectDialog.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Back goes through exitPage like a save, using whatever isReopenOnExit was last set to.
        // That is false by default, after a delete or shelf tap, and after a failed save.
        exitPage();
    }

    /**
     * Left button: for new goods, save and then reopen an empty page; for existing goods, delete.
     * Right button: for new goods, save and return; for existing goods, switch the shelf state
     * based on dealInfo.status.
     */
    @OnClick({R.id.add_good_btn_left, R.id.add_good_btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_good_btn_left:
                if (isNewGood) {
                    //新增 商品
                    isReopenOnExit = true;
                    save();
                } else {
                    // 删除商品
                    isReopenOnExit = false;
                    deleteDeal();
                }
                break;
            case R.id.add_good_btn_right:
                if (isNewGood) {
                    // 保存并返回商品列表
                    isReopenOnExit = false;
                    save();
                } else {
                    isReopenOnExit = false;
                    if (dealInfo.status == 0) {
                        //下架 商品
                        offShelf();
                    } else {
                        onShelf();
                    }
                }
                break;
        }
    }

    /**
     * 删除商品
     */
    private void deleteDeal() {

        // The batch delete endpoint gets a list holding only this deal's id. On success with data
        // it posts an isDelete event and finishes directly, without exitPage.
        List<Integer> dealIds = new ArrayList<>();
        dealIds.add(dealInfo.id);
        setObservable(createService(DealService.class).deleteDealsBatch(dealIds),
                new ResultSubscriber<BaseResult>(getStatusView(), 2) {
                    @Override
                    public void handleSuccess(BaseResult baseResult) {
                        super.handleSuccess(baseResult);
                        if (baseResult.data != null) {
                            ToastUtils.showShortCentered("删除成功！");
                            RxBusMsg.DealListActivityEvent event = new RxBusMsg.DealListActivityEvent();
                            event.isDelete = true;
                            RxBus.getInstance().post(event);
                            finish();
                        }
                    }
                });
    }

    /**
     * 下架 商品
     */
    private void offShelf() {
        // Takes only this deal off the shelf through the batch endpoint.
        List<Integer> integers = new ArrayList<>();
        integers.add(dealInfo.id);
        setObservable(createService(DealService.class).takeDealsOffShelf(integers),
                new ResultSubscriber<BaseResult>(getStatusView(), 2) {
                    @Override
                    public void handleSuccess(BaseResult baseResult) {
                        super.handleSuccess(baseResult);
                        if (baseResult.data != null) {
                            ToastUtils.showShortCentered("下架成功！");
                            RxBusMsg.DealListActivityEvent event = new RxBusMsg.DealListActivityEvent();
                            event.isModify = true;
                            RxBus.getInstance().post(event);
                            finish();
                            // The status is flipped before the page reopens, so 0 becomes 1. The
                            // reopened page then offers putting the good back on the shelf and
                            // shows mTvIsDown. overridePendingTransition(0, 0) removes the close
                            // animation.
                            dealInfo.status = dealInfo.status == 0 ? 1 : 0;
                            overridePendingTransition(0, 0);
                            openDetails(GoodDetailsSupplierActicity.this, dealInfo);
                        }
                    }
                });
    }

    /**
     * 上架 商品，
     */
    private void onShelf() {
        List<Integer> integers = new ArrayList<>();
        integers.add(dealInfo.id);
        setObservable(createService(DealService.class).putDealsOnShelf(integers),
                new ResultSubscriber<BaseResult>(getStatusView(), 2) {
                    @Override
                    public void handleSuccess(BaseResult baseResult) {
                        super.handleSuccess(baseResult);
                        if (baseResult.data != null) {
                            ToastUtils.showShortCentered("上架成功！");
                            RxBusMsg.DealListActivityEvent event = new RxBusMsg.DealListActivityEvent();
                            event.isModify = true;
                            RxBus.getInstance().post(event);
                            finish();
                            // Same flip as in offShelf, so any non-zero status becomes 0 and the
                            // reopened page offers taking the good off the shelf.
                            dealInfo.status = dealInfo.status == 0 ? 1 : 0;
                            overridePendingTransition(0, 0);
                            openDetails(GoodDetailsSupplierActicity.this, dealInfo);
                        }
                    }
                });
    }

    private void queryDealByBarcode(String barcode) {
        // The barcode is recorded before the request, so a refocus during the call will not query
        // again. The field stays locked until onCompleted or onError.
        lastBarcode = barcode;
        mAddGoodBarcode.setEditable(false);
        setObservable(createService(DealService.class).getDealByBarcode(barcode),
                new ResultSubscriber<BaseResult<DealInfo>>(getStatusView(), 2) {
                    @Override
                    public void handleSuccess(BaseResult<DealInfo> baseResult) {
                        super.handleSuccess(baseResult);
                        if (baseResult.data != null) {
                            // A found deal replaces dealInfo, id included. A later save from a
                            // new-good page therefore goes to updateDealProperty rather than
                            // addDeal.
                            dealInfo = baseResult.data;
                            showDealInfo(dealInfo);
                        }
                    }

                    @Override
                    public void handleFail(BaseResult<DealInfo> baseResult) {
                        super.handleFail(baseResult);
                        getStatusView().hideLoading();
                        // When no deal is found, dealInfo is reset to a blank deal with one spec
                        // and the form is cleared through showDealInfo. The typed barcode stays in
                        // the field and reaches dealInfo when checkInput reads it.
                        dealInfo = null;
                        dealInfo = new DealInfo();
                        dealInfo.specs = new ArrayList<>();
                        DealInfo.Spec spec = new DealInfo.Spec();
                        dealInfo.specs.add(spec);
                        showDealInfo(dealInfo);

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mAddGoodBarcode.setEditable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mAddGoodBarcode.setEditable(true);
                    }
                });

    }

    /**
     * 保存信息
     */
    private void save() {
        // Nothing is sent unless checkInput passes.
        if (checkInput()) {
            submitDeal();
        }
    }

    /**
     * 提交商品信息保存
     */
    private void submitDeal() {
        // An id of 0 goes to addDeal; any other id goes to updateDealProperty.
        setObservable((dealInfo.id == 0) ? createService(DealService.class).addDeal(dealInfo) :
                        createService(DealService.class).updateDealProperty(dealInfo.id, dealInfo),
                new ResultSubscriber<BaseResult<DealInfo>>(getStatusView(), 2) {
                    @Override
                    public void handleSuccess(BaseResult<DealInfo> baseResult) {
                        super.handleSuccess(baseResult);
                        // A different message is shown only when editing an existing good whose
                        // sale price changed and whose net_on is false.
                        if (isNewGood || originalSalePrice.equals(dealInfo.getSpecsIndex().sale_price) || dealInfo.net_on) {
                            ToastUtils.showShortCentered("保存成功！");
                        } else {
                            ToastUtils.showShortCentered("保存成功");
                        }
                        RxBusMsg.DealListActivityEvent event = new RxBusMsg.DealListActivityEvent();
                        // A new good or a changed category asks the list to refresh fully;
                        // otherwise the list is told an item was modified.
                        if (isNewGood || !originalCategory.equals(dealInfo.category_display)) {
                            // 商品列表刷新
                            event.isRefresh = true;
                        } else {
                            // 商品列表改变
                            event.isModify = true;
                        }
                        RxBus.getInstance().post(event);
                        exitPage();
                    }

                    @Override
                    public void handleFail(BaseResult<DealInfo> baseResult) {
                        super.handleFail(baseResult);
                        // A failed save clears isReopenOnExit, so a later back press returns
                        // instead of reopening a blank page.
                        isReopenOnExit = false;
                    }

                });
    }

    private void exitPage() {
        // The destination is the first match found in the activity stack: the weight page, then
        // the search page, then the category list; with none of them, the page just finishes.
        if (ActivityStack.getInstance().hasActivity(WeightDealActivity.class)) {
            // 离开后回到称重商品页面
            WeightDealActivity.start(getContext());
        } else if (ActivityStack.getInstance().hasActivity(DealSearchActivity.class)) {
            // 离开后回到商品搜索页面
            DealSearchActivity.launch(getContext());
        } else if (ActivityStack.getInstance().hasActivity(GoodsCategoryActivity.class)) {
            // isReopenOnExit is only read here. When set, this page closes and a fresh empty copy
            // opens without animation, instead of returning to the list.
            if (isReopenOnExit) {
                // 重新打开本页面继续新增商品
                finish();
                overridePendingTransition(0, 0);
                start(this, GoodDetailsSupplierActicity.class);
            } else {
                // 回到商品列表页面
                start(this, GoodsCategoryActivity.class);
            }

        } else {
            // 直接关闭页面
            finish();
        }

    }
}
