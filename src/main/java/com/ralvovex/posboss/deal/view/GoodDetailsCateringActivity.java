/*
 * Screen for creating or editing a catering item: an optional DealInfo in the intent selects edit
 * mode, otherwise a blank DealInfo starts new mode. Unit rows, the AddNewGoodView children of
 * mAddGoodLlItem, hold per-spec prices and stock, and unitNames tracks each row's chosen unit by
 * position. Child screens return units, net prices, categories, methods and packing charges
 * through onActivityResult. Saving runs validateAndFill, which copies the form and rows into
 * dealInfo, then submitDeal adds or updates through DealService, posts a DealListActivityEvent on
 * RxBus and leaves through goBack. In edit mode the two bottom buttons delete the item or toggle
 * its shelf status instead.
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
import com.ralvovex.posboss.common.utils.NetworkUtils;
import com.ralvovex.posboss.common.utils.RxBus;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.utils.UiUtils;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 新增/编辑菜品
 */
public class GoodDetailsCateringActivity extends CuteActivity {

    /**
     * Made visible only in edit mode when status is non-zero, marking the item as off the shelf.
     */
    @Bind(R.id.tv_is_down)
    TextView mTvIsDown;
    /**
     * 商品条码
     */
    @Bind(R.id.add_good_barcode)
    ItemEditView mAddGoodBarcode;
    /**
     * 菜品名
     */
    @Bind(R.id.add_good_name)
    ItemEditView mAddGoodName;
    /**
     * 分类
     */
    @Bind(R.id.add_good_category)
    MyItemView mAddGoodCategory;
    /**
     * 单位
     */
    @Bind(R.id.add_good_item)
    AddNewGoodView mAddNewGoodView;

    /**
     * 单位容器
     */
    @Bind(R.id.add_good_ll_item)
    LinearLayout mAddGoodLlItem;
    @Bind(R.id.textView)
    TextView mTextView;
    /**
     * + 单位
     */
    @Bind(R.id.rv_add_meal)
    RelativeLayout mRvAddMeal;
    /**
     * 是否推荐
     */
    @Bind(R.id.add_good_recommend)
    MyItemView mAddGoodRecommend;
    /**
     * 打包费
     */
    @Bind(R.id.add_good_package)
    MyItemView mAddGoodPackage;
    /**
     * 做法
     */
    @Bind(R.id.add_good_method)
    MyItemView mAddGoodMethod;
    /**
     * 可打折
     */
    @Bind(R.id.add_good_discount)
    MyItemView mAddGoodDiscount;
    /**
     * 图片
     */
    @Bind(R.id.iv_deal_img)
    ImageView mIvDealImg;
    /**
     * 上传图片
     */
    @Bind(R.id.rv_img)
    RelativeLayout mRvImg;
    /**
     * 备注
     */
    @Bind(R.id.add_good_et_other)
    EditText mAddGoodEtOther;
    /**
     * 备注数
     */
    @Bind(R.id.add_good_et_other_count)
    TextView mAddGoodEtOtherCount;
    /**
     * 继续新增/删除
     */
    @Bind(R.id.add_good_btn_left)
    Button mAddGoodBtnLeft;

    /**
     * 新增并返回/上下架
     */
    @Bind(R.id.add_good_btn_right)
    Button mAddGoodBtnRight;
    /**
     * 称重
     */
    @Bind(R.id.add_good_weight)
    MyItemView mAddGoodWeight;
    /**
     * 网络售价
     */
    @Bind(R.id.add_good_net_price)
    MyItemView mAddGoodNetPrice;
    /**
     * 单位
     */
    @Bind(R.id.add_good_weight_unit)
    MyItemView mAddGoodWeightUnit;


    /**
     * The item on screen. It is replaced wholesale by a barcode hit, by a barcode miss and by the
     * net-price screen's result, and it is filled from the form before each submit.
     */
    private DealInfo dealInfo;
    /**
     * True when the screen opened without an item. It chooses button labels, the save toast, the
     * refresh event and the automatic price sync, and a barcode lookup never changes it.
     */
    private boolean isNew;
    private boolean textNearLimit;

    /**
     * Request codes matched in onActivityResult; any other code is handed to the photo dialog.
     */
    private static final int REQUEST_CODE_ADD_METHOD = 16;
    private static final int REQUEST_CODE_UNIT = 7;
    private static final int REQUEST_CODE_NET_PRICE = 8;
    private static final int REQUEST_CODE_CATEGORY = 9;

    private PhotoPickDialog imageDialog;
    private static final int REQUEST_CODE_PACKING = 32785;
    /**
     * Only used to title a newly added row. It is reset to the current child count and then
     * pre-incremented, so with 2 rows present the new row is titled 单位3.
     */
    private int unitCount = 1;
    /**
     * Position of the row whose unit button opened UnitActivity. The REQUEST_CODE_UNIT result
     * writes both that row and that unitNames key.
     */
    private int selectedUnitIndex = 0;
    /**
     * Set by the bottom buttons before saving or deleting, and read by goBack to decide whether to
     * relaunch for another new item.
     */
    private boolean keepAdding;
    /**
     * Last barcode sent to getDealByBarcode. Losing focus with the same text does not query again;
     * the empty start value never matches because empty input is skipped first.
     */
    private String queriedBarcode = "";

    /**
     * 规格位置 -> 单位名
     */
    private Map<Integer, String> unitNames = new HashMap<>();

    // 打包数量和单价
    private int boxNum = 1;
    /**
     * The packing row shows boxNum times boxPrice as a double after the money symbol, so the
     * defaults show 1.0 and 2 boxes at 1.5 show 3.0.
     */
    private double boxPrice = 1.0;

    /**
     * Filled by showSpecs with only the non-null sale prices. After an edit is saved it is
     * compared with currentSalePrices to choose the toast.
     */
    private ArrayList<String> originalSalePrices;//原来的销售价
    private ArrayList<String> currentSalePrices;//现在的销售价

    /**
     * Turned off once the net-price screen returns a result. After that, fillSpecs keeps each
     * row's own net, Meituan and Eleme prices.
     */
    private boolean autoSyncNetPrice = true; // 新增菜品是否自动同步网络售价

    /**
     * Category text as first shown in edit mode. submitDeal asks for a full list refresh when the
     * saved category text differs from it.
     */
    private String originalCategory;

    /**
     * Passing a null dealInfo opens the screen in new mode, because initData treats a missing
     * extra that way.
     */
    public static void start(Context context, DealInfo dealInfo) {
        Intent starter = new Intent(context, GoodDetailsCateringActivity.class);
        starter.putExtra("deal_info", dealInfo);
        context.startActivity(starter);
    }

    /**
     * ButterKnife.bind must come first because every init method reads the bound view fields.
     * initData runs before initListeners, so listeners set in initListeners replace any that
     * showDeal installed on the same views.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_details_catering);
        // init view and handle parameters
        ButterKnife.bind(this);
        dealInfo = (DealInfo) getIntent().getSerializableExtra("deal_info");

        initViews();
        initData();
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets the default single-row look: title shown, delete hidden, the add-unit and method rows
     * visible, and the name field limited to 20 characters.
     */
    private void initViews() {
        mRvAddMeal.setVisibility(View.VISIBLE);
        mAddGoodMethod.setVisibility(View.VISIBLE);
        mAddNewGoodView.showTitle();
        mAddNewGoodView.hideDelete();
        mAddGoodName.setMaxLength(20);
        getTitleBar().setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * A new item gets empty specs and moList lists so that fillSpecs can clear specs and the
     * method screen can receive moList without null checks. The packing row shows the default fee
     * before any item is loaded.
     */
    private void initData() {
        mAddGoodPackage.setValue(UiUtils.getString(R.string.money_symbol) + boxNum * boxPrice);
        if (dealInfo == null) {
            // 新增商品模式
            isNew = true;
            dealInfo = new DealInfo();
            dealInfo.specs = new ArrayList<>();
            dealInfo.moList = new ArrayList<>();
        } else {
            // 编辑模式
            isNew = false;
            mAddGoodBarcode.setValue(dealInfo.barcode);
            mAddGoodBarcode.setEditable(false);
            // 判断是称重商品还是规格商品
            if (dealInfo.weighable) {
                // 称重商品
                mRvAddMeal.setVisibility(View.GONE);
                // A weighed item may have only one spec, so the add-unit row is hidden and the
                // weight unit row shown.
                mAddGoodWeightUnit.setVisibility(View.VISIBLE);
            }
            showDeal(dealInfo);
        }
        getTitleBar().setHeaderTitle(isNew ? "新增菜品" : "编辑菜品");
        mAddGoodBtnLeft.setText(isNew ? "继续新增"
                : "删除");
        // Status 0 means on sale, so the right button offers taking it off; any other status
        // offers putting it on and shows the off-shelf label. Only edit mode gets a title-bar save
        // button.
        if (!isNew) {
            if (dealInfo.status == 0) {
                mAddGoodBtnRight.setText("下架");
            } else {
                mAddGoodBtnRight.setText("上架");
                mTvIsDown.setVisibility(View.VISIBLE);
            }
            getTitleBar().setRightButton("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save();
                }
            });
        } else {
            mAddGoodBtnRight.setText("新增并返回");
        }
    }

    private void initListeners() {
        mAddGoodBarcode.setOnItemFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Queries only when focus leaves a non-empty barcode that differs from the last
                // query while the content view is visible.
                if (!hasFocus && getContentView().getVisibility() == View.VISIBLE
                        && !TextUtils.isEmpty(mAddGoodBarcode.getValue())   //有输入且输入的不是重复的
                        && !queriedBarcode.equals(mAddGoodBarcode.getValue())
                        ) {
                    loadByBarcode(mAddGoodBarcode.getValue());
                }
            }
        });
        mAddGoodCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DealCategoryActivity.startForResult(GoodDetailsCateringActivity.this, 3);
            }
        });
        // for unit edit
        mAddNewGoodView.setOnclickUnit(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler belongs to the layout's initial row and always uses index 0. It
                // refuses with a toast once the item has a server id or is weighed.
                if (dealInfo.id != 0 || dealInfo.weighable) {
                    ToastUtils.showShortCentered("称重商品不能修改规格");
                    return;
                }
                selectedUnitIndex = 0;
                // collectSpecs returns null when no unit has been chosen yet; UnitActivity
                // receives that null as is.
                ArrayList<DealInfo.Spec> units = collectSpecs();
                UnitActivity.startWithPosition(GoodDetailsCateringActivity.this, selectedUnitIndex, units);
            }
        });
        // 做法
        mAddGoodMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoListActivity.start(GoodDetailsCateringActivity.this, dealInfo.moList);
            }
        });
        mRvAddMeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds an empty unit row. Its delete and unit handlers look up the row's index at
                // click time, because earlier deletions shift positions.
                final AddNewGoodView goodView = new AddNewGoodView(GoodDetailsCateringActivity.this);
                unitCount = mAddGoodLlItem.getChildCount();
                goodView.setTitle("单位" + (++unitCount));
                mAddGoodLlItem.addView(goodView);

                goodView.setOnDeleteClickLinstener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is read before removal so unitNames can be shifted down from
                        // it and later rows renumbered. For example, deleting the second of four
                        // rows retitles the old third and fourth rows as 单位2 and 单位3.
                        int idx = mAddGoodLlItem.indexOfChild(goodView);
                        mAddGoodLlItem.removeView(goodView);
                        removeUnitName(idx); // remove 时才删除对应position
                        for (int i = idx; i < mAddGoodLlItem.getChildCount(); i++) {
                            // 重新排列顺序
                            AddNewGoodView delView = (AddNewGoodView) mAddGoodLlItem.getChildAt(i);
                            delView.setTitle("单位" + (i + 1));
                        }
                    }
                });
                // for unit edit
                goodView.setOnclickUnit(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedUnitIndex = mAddGoodLlItem.indexOfChild(goodView);
                        ArrayList<DealInfo.Spec> units = collectSpecs();
                        UnitActivity.startWithPosition(GoodDetailsCateringActivity.this, selectedUnitIndex, units);
                    }
                });
                // Once a second row exists, the first row is forced back to its titled,
                // non-deletable form and titled 单位1.
                if (mAddGoodLlItem.getChildCount() > 1) {
                    // 首次添加 view 会恢复最开始的 title 布局
                    AddNewGoodView titleView = (AddNewGoodView) mAddGoodLlItem.getChildAt(0);
                    titleView.showTitle();
                    titleView.hideDelete();
                    titleView.setTitle("单位1");
                }
            }
        });
        //文本框字数变化监听
        mAddGoodEtOther.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the count as, for example, 12/50. textNearLimit turns true at 49
                // characters and false when 50 is then reached.
                int number = editable.length();
                mAddGoodEtOtherCount.setText(number + "/50");
                if (number == 50 - 1) {
                    textNearLimit = true;
                }
                if (number == 50 && textNearLimit) {
                    textNearLimit = false;
                }
            }
        });

        // 网络售价
        mAddGoodNetPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows are copied into dealInfo.specs without validation so the net-price screen
                // sees the current rows. Its result is later mapped back to the rows by the same
                // index.
                fillSpecs(false); // 只收集规格，不做校验
                NetPriceActivity.start(GoodDetailsCateringActivity.this, dealInfo);
            }
        });

        // 称重(暂时限制一个)
        mAddGoodWeight.setSwitchClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch is toggled here by hand. While weighing is on, the weight unit row
                // shows and the add-unit and net-price rows hide; turning it off reverses all
                // three.
                mAddGoodWeight.setSwitch(!mAddGoodWeight.getSwitch());
                mAddGoodWeightUnit.setVisibility(mAddGoodWeight.getSwitch() ? View.VISIBLE : View.GONE);
                mRvAddMeal.setVisibility(mAddGoodWeight.getSwitch() ? View.GONE : View.VISIBLE);
                mAddGoodNetPrice.setVisibility(!mAddGoodWeight.getSwitch() ? View.VISIBLE : View.GONE);
                if (mAddGoodWeight.getSwitch() && mAddGoodLlItem.getChildCount() > 1) {
                    ToastUtils.showShortCentered("称重商品只允许有一个规格");
                }
                if (mAddGoodWeight.getSwitch()) {
                    ToastUtils.showShortCentered("称重商品暂不支持网络销售");
                }
                // On every toggle, on or off, only the first row is kept, its unit set to kg, and
                // its unit handler replaced by one that refuses while weighing is on. The row is
                // held before removeAllViews so the same view can be added back.
                AddNewGoodView delView = (AddNewGoodView) mAddGoodLlItem.getChildAt(0);
                delView.setRightUnit("kg");
                mAddGoodLlItem.removeAllViews();
                mAddGoodLlItem.addView(delView);
                delView.setOnclickUnit(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAddGoodWeight.getSwitch()) {
                            ToastUtils.showShortCentered("称重商品不能修改单位");
                            return;
                        }
                        selectedUnitIndex = 0;
                        ArrayList<DealInfo.Spec> units = collectSpecs();
                        UnitActivity.startWithPosition(GoodDetailsCateringActivity.this, selectedUnitIndex, units);
                    }
                });
            }
        });

        initImagePicker();
    }

    /**
     * The click handler is set before imageDialog is created but only reads it on a click, after
     * the assignment below. Picking is ignored while the dialog is showing or when the item is
     * standard.
     */
    private void initImagePicker() {
        // 图片选择
        mRvImg.setOnClickListener(v -> {
            if (!imageDialog.isShowing()) {
                if (!dealInfo.is_standard) {
                    imageDialog.show();
                }
            }
        });
        imageDialog = new PhotoPickDialog(this);
        // Each picked image is uploaded at once. On success, dealInfo.image takes the value the
        // uploader returns and the local uri is shown as the preview; on failure the previous
        // image stays and a toast is shown.
        imageDialog.setPhotoSelectListener(uri -> {
            getStatusView().showLoading();
            ImageUploader<String> imageUploader = new ImageUploader<String>(getContext(),
                    new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String value) {
                            dealInfo.image = value;
                            ImageLoader.loadUri(getContext(), uri, mIvDealImg, R.mipmap.ic_place);
                            getStatusView().hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            getStatusView().hideLoading();
                            ToastUtils.showShortCentered("图片上传失败!");
                        }
                    });
            imageUploader.upload(uri, true);
        });
    }

    /**
     * Drops the entry at idx and moves every higher key down by one, so keys keep matching row
     * positions. For example, {0:a, 1:b, 2:c} with idx 1 becomes {0:a, 1:c}.
     */
    private void removeUnitName(int idx) {
        Map<Integer, String> shifted = new HashMap<>();
        for (Map.Entry<Integer, String> entry : unitNames.entrySet()) {
            int key = entry.getKey();
            if (key < idx) {
                shifted.put(key, entry.getValue());
            } else if (key > idx) {
                shifted.put(key - 1, entry.getValue());
            }
        }
        unitNames = shifted;
    }

    // 多规格
    private ArrayList<DealInfo.Spec> collectSpecs() {
        // Builds one Spec per chosen unit, with the unit name and its row position, for
        // UnitActivity. It returns null rather than an empty list when no unit is set, and the
        // order follows the map's iteration.
        Set<Integer> units = unitNames.keySet();
        ArrayList<DealInfo.Spec> specs = null;
        if (units.size() > 0) {
            specs = new ArrayList<>();
            Iterator<Integer> iterator = units.iterator();
            while (iterator.hasNext()) {
                DealInfo.Spec spec = new DealInfo.Spec();
                Integer key = iterator.next();
                spec.unit = unitNames.get(key);
                spec.currentPosition = key;
                specs.add(spec);
            }
        }
        return specs;
    }

    /**
     * Fills every form field from an item. The packing values are read from the field
     * this.dealInfo, which equals the argument at each call here, and originalCategory is captured
     * only in edit mode.
     */
    private void showDeal(DealInfo dealInfo) {
        mAddGoodName.setEditable(true);
        mAddGoodCategory.setArrowVisibility(true);
        mAddGoodDiscount.setSwitch(dealInfo.discountable);
        mAddGoodName.setValue(dealInfo.name);
        boxNum = this.dealInfo.boxNum;
        boxPrice = this.dealInfo.boxPrice;
        mAddGoodPackage.setValue(UiUtils.getString(R.string.money_symbol) + boxNum * boxPrice);
        mAddGoodCategory.setValue(!TextUtils.isEmpty(dealInfo.category_display) ? dealInfo.category_display
                : "请选择分类");
        if(!isNew) {
            originalCategory = mAddGoodCategory.getValue();
        }
        ImageLoader.loadImage(this, dealInfo.image, mIvDealImg, R.mipmap.ic_place);
        showSpecs(dealInfo.specs);
        // The method count, for example 3种, is only set when the list is non-empty, so an empty
        // list leaves the previous text.
        if (dealInfo.moList != null && dealInfo.moList.size() > 0) {
            mAddGoodMethod.setValue(dealInfo.moList.size() + "种");
            mAddGoodMethod.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DoListActivity.start(GoodDetailsCateringActivity.this, GoodDetailsCateringActivity.this.dealInfo.moList);
                }
            });
        }
        mAddGoodRecommend.setSwitch(dealInfo.recommend);
        mAddGoodWeight.setSwitch(dealInfo.weighable);
        mAddGoodEtOther.setText(dealInfo.remark);
        // Net-price row visibility changes only in edit mode: the row is hidden for weighed items
        // or when sale_net is off.
        if (!isNew) {
            mAddGoodNetPrice.setVisibility(dealInfo.weighable || !dealInfo.sale_net ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Rebuilds all rows from specs and always leaves at least one, because null or empty specs
     * become one blank Spec. Null fields are skipped rather than set, so those inputs keep their
     * defaults.
     */
    private void showSpecs(ArrayList<DealInfo.Spec> specs) {
        originalSalePrices = new ArrayList<>();
        mAddGoodLlItem.removeAllViews();
        if (specs == null || specs.size() == 0) {
            specs = new ArrayList<>();
            specs.add(new DealInfo.Spec());
        }
        for (int i = 0; i < specs.size(); i++) {
            // 有的字段刚开始可能是null
            final AddNewGoodView goodView = new AddNewGoodView(this);

            // The spec id is kept as the view id and read back in fillSpecs, which ties updated
            // rows to existing specs.
            goodView.setId(specs.get(i).id);
            goodView.setTitle("单位" + (i + 1));
            mAddGoodLlItem.addView(goodView);
            if (specs.get(i).unit != null) {
                goodView.setRightUnit(specs.get(i).unit);
                unitNames.put(i, specs.get(i).unit);
            }
            if (specs.get(i).sale_price != null) {
                goodView.setSalePrice(specs.get(i).sale_price);
                originalSalePrices.add(specs.get(i).sale_price);
            }
            if (specs.get(i).purchase_price != null) {
                goodView.setPurchasePrice(specs.get(i).purchase_price);
            }
            if (specs.get(i).member_price != null) {
                goodView.setMemberPrice(specs.get(i).member_price);
            }
            if (specs.get(i).discount_price != null) {
                goodView.setDiscountPrice(specs.get(i).discount_price);
            }
            if (specs.get(i).stock != null) {
                goodView.setStock(specs.get(i).stock);
                // The loaded stock is also kept as before_stock, which fillSpecs sends back
                // unchanged.
                goodView.setBefore_stock(specs.get(i).stock);
            }
            if (specs.get(i).net_price != null) {
                goodView.setNet_price(specs.get(i).net_price);
            }
            if (specs.get(i).meituan_price != null) {
                goodView.setMeituan_price(specs.get(i).meituan_price);
            }
            if (specs.get(i).eleme_price != null) {
                goodView.setEleme_price(specs.get(i).eleme_price);
            }

            if (i == 0) {
                // 第一个view
                goodView.hideDelete();
            }
            goodView.setOnDeleteClickLinstener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int idx = mAddGoodLlItem.indexOfChild(goodView);
                    mAddGoodLlItem.removeView(goodView);
                    removeUnitName(idx); // remove 时才删除对应position
                    for (int i = idx; i < mAddGoodLlItem.getChildCount(); i++) {
                        AddNewGoodView delView = (AddNewGoodView) mAddGoodLlItem.getChildAt(i);
                        delView.setTitle("单位" + (i + 1));
                    }
                }
            });
            // for unit edit
            goodView.setOnclickUnit(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GoodDetailsCateringActivity.this.dealInfo.weighable) {
                        ToastUtils.showShortCentered("称重商品不能修改规格");
                        return;
                    }
                    selectedUnitIndex = mAddGoodLlItem.indexOfChild(goodView);
                    ArrayList<DealInfo.Spec> units = collectSpecs();
                    UnitActivity.startWithPosition(GoodDetailsCateringActivity.this, selectedUnitIndex, units);
                }
            });
        }
        // A single row is shown with its title and without delete, matching initViews.
        if (mAddGoodLlItem.getChildCount() == 1) {
            AddNewGoodView titleView = (AddNewGoodView) mAddGoodLlItem.getChildAt(0);
            titleView.showTitle();
            titleView.hideDelete();
        }
    }

    /**
     * Checks run in order and only the first failure is toasted, but barcode, name and category
     * text are written to dealInfo before any check. The placeholder 请选择分类 counts as no category.
     * The switches and the trimmed remark are copied only after every check, including the row
     * checks in fillSpecs, has passed.
     */
    private boolean validateAndFill() {
        boolean valid = false;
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
        } else if (fillSpecs(true)) {
            dealInfo.recommend = mAddGoodRecommend.getSwitch();
            dealInfo.remark = mAddGoodEtOther.getText().toString().trim();
            dealInfo.discountable = mAddGoodDiscount.getSwitch();
            dealInfo.weighable = mAddGoodWeight.getSwitch();
            valid = true;
        }
        return valid;
    }

    /**
     * 把各规格收集到 dealInfo.specs
     *
     * @param needValidate 是否校验价格和库存
     */
    private boolean fillSpecs(boolean needValidate) {
        // Replaces the contents of dealInfo.specs with one Spec per row in row order, and records
        // each row's sale price in currentSalePrices for the toast in submitDeal.
        boolean result = false;
        currentSalePrices = new ArrayList<>();
        String message = "";
        dealInfo.specs.clear();

        for (int i = 0; i < mAddGoodLlItem.getChildCount(); i++) {
            DealInfo.Spec spec = new DealInfo.Spec();

            AddNewGoodView goodView = (AddNewGoodView) mAddGoodLlItem.getChildAt(i);
            spec.sale_price = goodView.getSalePrice();
            currentSalePrices.add(goodView.getSalePrice());
            spec.purchase_price = goodView.getPurchasePrice();
            spec.member_price = goodView.getMemberPrice();
            spec.discount_price = goodView.getDiscountPrice();
            spec.stock = goodView.getStock();
            spec.unit = goodView.getRightUnit();
            spec.id = goodView.getId();
            spec.before_stock = goodView.getBefore_stock();

            spec.net_price = goodView.getNet_price(); //网络售价
            spec.meituan_price = goodView.getMeituan_price(); //美团售价
            spec.eleme_price = goodView.getEleme_price(); //饿了么售价

            // 单位
            if ("未设置".equals(spec.unit)) {
                spec.unit = "--";
            }

            // 同步逻辑
            // 新增商品时，把销售价同步到网络、美团和饿了么售价
            if (this.isNew && this.autoSyncNetPrice) {
                // Until the net-price screen has returned, a new item switches on all three online
                // channels and copies each row's sale price into them, overwriting whatever prices
                // the row held.
                dealInfo.net_on = true;
                dealInfo.eleme_on = true;
                dealInfo.meituan_on = true;
                spec.net_price = spec.sale_price;
                spec.meituan_price = spec.sale_price;
                spec.eleme_price = spec.sale_price;
            }

            dealInfo.specs.add(spec);
            // Later checks overwrite earlier messages, so the toast shows the last failing check
            // in the order written. The method stops at the first failing row, and dealInfo.specs
            // then holds only the rows up to and including it.
            if (needValidate) {
                // 商品表单验证
                if (TextUtils.isEmpty(spec.stock)) {
                    message = "库存不能为空";
                }
                if (TextUtils.isEmpty(spec.sale_price)) {
                    message = "销售价格不能为空";
                }
                if (!TextUtils.isEmpty(spec.purchase_price)) {
                    if (!ValueUtils.isValidAmount(spec.purchase_price)) {
                        message = "成本价格应该在0.00到999999.99之间";
                    }
                }
                if (!ValueUtils.isValidAmount(spec.sale_price)) {
                    message = "销售价格应该在0.00到999999.99之间";
                }
                if (!TextUtils.isEmpty(spec.member_price)) {
                    if (!ValueUtils.isValidAmount(spec.member_price)) {
                        message = "会员价格应该在0.00到999999.99之间";
                    }
                }
                if (!TextUtils.isEmpty(spec.discount_price)) {
                    if (!ValueUtils.isValidAmount(spec.discount_price)) {
                        message = "特惠价格应该在0.00到999999.99之间";
                    }
                }
            }
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showShortCentered(message);
                return result;
            }
        }
        result = true;
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_UNIT:
                // The returned unit goes to the row and the unitNames key recorded in
                // selectedUnitIndex when UnitActivity was opened.
                if (data != null) {
                    // 返回单位字段回传 规格具体字段
                    DealInfo.Spec info = (DealInfo.Spec) data.getSerializableExtra("spec");
                    ((AddNewGoodView) mAddGoodLlItem.getChildAt(selectedUnitIndex)).setRightUnit(info.unit);
                    unitNames.put(selectedUnitIndex, info.unit);
                }
                break;
            case REQUEST_CODE_NET_PRICE:
                if (data != null) {
                    // The returned object replaces dealInfo entirely. Its specs are in row order
                    // because fillSpecs ran just before launch, so spec i maps to child i.
                    dealInfo = (DealInfo) data.getSerializableExtra("net_price");
                    this.autoSyncNetPrice = false; // 关闭自动同步网络售价
                    if (dealInfo.net_on) { // 若老板设置开启了网络销售，则回显 specs 各自的数据
                        for (int i = 0; i < dealInfo.specs.size(); i++) {
                            AddNewGoodView goodView = (AddNewGoodView) mAddGoodLlItem.getChildAt(i);
                            goodView.setNet_price(dealInfo.specs.get(i).net_price);
                            goodView.setMeituan_price(dealInfo.specs.get(i).meituan_price);
                            goodView.setEleme_price(dealInfo.specs.get(i).eleme_price);
                        }
                    }
                }
                break;
            case REQUEST_CODE_CATEGORY: //选择分类
                //防止data中返回的为空
                if (data != null) {
                    DealCategoryInfo category = (DealCategoryInfo) data.getSerializableExtra("deal_category_info");
                    if (category != null) {
                        // Both the category id and its display name are taken, so validateAndFill
                        // then sees a real name instead of the placeholder.
                        dealInfo.category = category.id;
                        dealInfo.category_display = category.name;
                        mAddGoodCategory.setValue(category.name);
                    }
                }
                break;
            case REQUEST_CODE_ADD_METHOD:
                // 刷新界面
                if (data != null) {
                    // A missing or empty list clears the method count text.
                    dealInfo.moList = (ArrayList) data.getSerializableExtra("do_info_list");
                    if (dealInfo.moList != null && dealInfo.moList.size() > 0) {
                        mAddGoodMethod.setValue(dealInfo.moList.size() + "种");
                    } else {
                        mAddGoodMethod.setValue("");
                    }
                }
                break;
            case REQUEST_CODE_PACKING:

                // 1.获取打包费页面传回来的数据
                if (data != null) {
                    // Both extras are expected as numeric strings. The local fields and dealInfo
                    // are updated together, so the next PackingChargesActivity launch starts from
                    // the saved values.
                    String boxNumStr = data.getStringExtra("PackingChargesSum");
                    String boxPriceStr = data.getStringExtra("PackingChargesPrice");
                    // 2.更新商品的打包信息
                    this.boxNum = Integer.valueOf(boxNumStr);
                    this.boxPrice = Double.valueOf(boxPriceStr);
                    dealInfo.boxNum = this.boxNum;
                    dealInfo.boxPrice = this.boxPrice;
                    // 3.更新打包费显示
                    double packingSum = this.boxNum * this.boxPrice;
                    mAddGoodPackage.setValue(UiUtils.getString(R.string.money_symbol) + packingSum);
                }
                break;

            default:
                // Any request code not matched above is forwarded to imageDialog, which handles
                // the photo picker's results.
                this.imageDialog.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * In new mode the left button saves and then stays for another item, and the right one saves
     * and goes back. In edit mode they delete the item and toggle its shelf status.
     */
    @OnClick({R.id.add_good_package, R.id.add_good_btn_left, R.id.add_good_btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_good_package:
                // The packing charge screen opens only while a network connection is available.
                if (!NetworkUtils.isConnected(GoodDetailsCateringActivity.this)) {
                    ToastUtils.showShortCentered("网络开小差了");
                    return;
                }
                PackingChargesActivity.start(this, this.boxNum, this.boxPrice);
                break;
            case R.id.add_good_btn_left:
                if (isNew) {
                    // 新增模式: 继续新增
                    keepAdding = true;
                    save();
                } else {
                    // 编辑模式:  删除
                    keepAdding = false;
                    deleteDeal();
                }
                break;
            case R.id.add_good_btn_right:
                if (isNew) {
                    // 新增模式: 保存
                    keepAdding = false;
                    save();
                } else { // 编辑模式:  上下架
                    keepAdding = false;
                    if (dealInfo.status == 0) {
                        takeOffShelf();
                    } else {
                        putOnShelf();
                    }
                }
                break;
        }
    }

    /**
     * Sends a one-element id list to the batch delete endpoint. Only a response with non-null data
     * counts as success; it then posts an isDelete event and closes the screen.
     */
    private void deleteDeal() {
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(this.dealInfo.id);
        setObservable(createService(DealService.class).deleteDealsBatch(arrayList),
                new ResultSubscriber<BaseResult>(getStatusView(), 2) {
                    @Override
                    public void handleSuccess(BaseResult result) {
                        super.handleSuccess(result);
                        if (result.data != null) {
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
     * On success the screen closes, the status is flipped and this screen reopens without
     * animation, so initData shows the new shelf state and button label.
     */
    private void takeOffShelf() {
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(this.dealInfo.id);
        setObservable(createService(DealService.class).takeDealsOffShelf(arrayList),
                new ResultSubscriber<BaseResult>(getStatusView(), 2) {
                    @Override
                    public void handleSuccess(BaseResult result) {
                        super.handleSuccess(result);
                        if (result.data != null) {
                            ToastUtils.showShortCentered("下架成功！");
                            RxBusMsg.DealListActivityEvent event = new RxBusMsg.DealListActivityEvent();
                            event.isModify = true;
                            RxBus.getInstance().post(event);
                            finish();
                            /* 无动画重新进入详情 */
                            dealInfo.status = dealInfo.status == 0 ? 1 : 0;
                            overridePendingTransition(0, 0);
                            GoodDetailsCateringActivity.start(GoodDetailsCateringActivity.this, dealInfo);
                        }
                    }
                });
    }

    /**
     * Same flow as takeOffShelf with the put-on-shelf endpoint; the flip turns any non-zero status
     * into 0.
     */
    private void putOnShelf() {
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(this.dealInfo.id);
        setObservable(createService(DealService.class).putDealsOnShelf(arrayList),
                new ResultSubscriber<BaseResult>(getStatusView(), 2) {
                    @Override
                    public void handleSuccess(BaseResult result) {
                        super.handleSuccess(result);
                        if (result.data != null) {
                            ToastUtils.showShortCentered("上架成功！");
                            RxBusMsg.DealListActivityEvent event = new RxBusMsg.DealListActivityEvent();
                            event.isModify = true;
                            RxBus.getInstance().post(event);
                            finish();
                            /* 无动画重新进入详情 */
                            dealInfo.status = dealInfo.status == 0 ? 1 : 0;
                            overridePendingTransition(0, 0);
                            GoodDetailsCateringActivity.start(GoodDetailsCateringActivity.this, dealInfo);
                        }
                    }
                });
    }

    /**
     * The barcode is recorded before the request so that refocusing does not resend it. The field
     * stays locked until onCompleted or onError. A hit replaces dealInfo but leaves isNew
     * unchanged. A miss resets the form to a blank item with discount switched on.
     */
    private void loadByBarcode(String barcode) {
        queriedBarcode = barcode;
        mAddGoodBarcode.setEditable(false);
        setObservable(createService(DealService.class).getDealByBarcode(barcode),
                new ResultSubscriber<BaseResult<DealInfo>>(getStatusView(), 2) {
                    @Override
                    public void handleSuccess(BaseResult<DealInfo> result) {
                        super.handleSuccess(result);
                        if (result.data != null) {
                            dealInfo = result.data;
                            showDeal(dealInfo);
                        }
                    }

                    @Override
                    public void handleFail(BaseResult<DealInfo> result) {
                        // 查询失败：按新商品重置表单
                        getStatusView().hideLoading();
                        // Loading is hidden here instead of through super. The typed barcode stays
                        // in its field, and the rows are rebuilt from the blank item as a single
                        // empty row.
                        dealInfo = null;
                        dealInfo = new DealInfo();
                        dealInfo.specs = new ArrayList<>();
                        dealInfo.moList = new ArrayList<>();
                        mAddGoodDiscount.setSwitch(true);
                        showDeal(dealInfo);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The barcode is unlocked only when the request ends, on both the
                        // completed and the error path.
                        mAddGoodBarcode.setEditable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mAddGoodBarcode.setEditable(true);
                    }
                });
    }

    private void save() {
        // Submits only after validateAndFill has passed and filled dealInfo.
        if (validateAndFill()) {
            submitDeal();
        }
    }

    private void submitDeal() {
        // An item without a server id (id 0) is added; any other is updated by its id.
        setObservable(dealInfo.id == 0 ? createService(DealService.class).addDeal(dealInfo) :
                        createService(DealService.class).updateDealProperty(dealInfo.id, dealInfo),
                new ResultSubscriber<BaseResult<DealInfo>>(getStatusView(), 2) {
                    @Override
                    public void handleSuccess(BaseResult<DealInfo> result) {
                        super.handleSuccess(result);
                        // 保存提示
                        if (isNew == false && isSameList(originalSalePrices, currentSalePrices) == false && dealInfo.net_on == false) {
                            ToastUtils.showShortCentered("保存成功，您的网络销售价已经同步");
                        }else{
                            ToastUtils.showShortCentered("保存成功！");
                        }

                        // New items and a changed category text ask the list for a full refresh;
                        // otherwise only a modify event is sent.
                        RxBusMsg.DealListActivityEvent event = new RxBusMsg.DealListActivityEvent();
                        // 新增或分类改变时刷新，否则只是修改
                        if(isNew || !originalCategory.equals(dealInfo.category_display)) {
                            event.isRefresh = true;
                        }else{
                            event.isModify = true;
                        }
                        RxBus.getInstance().post(event);
                        goBack();
                    }

                    @Override
                    public void handleFail(BaseResult<DealInfo> result) {
                        super.handleFail(result);
                        keepAdding = false;
                    }
                });
    }

    /**
     * The title-bar back and system back both go through goBack, so back does not simply close
     * this screen while a list screen is on the stack.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Checks the stack in a fixed order: weighing list, then search results, then category list,
     * and with none of them it just finishes. keepAdding matters only in the category-list branch,
     * where it finishes and relaunches this screen without animation for another new item.
     */
    private void goBack() {
        if (ActivityStack.getInstance().hasActivity(WeightDealActivity.class)) {
            //跳转到称重列表
            WeightDealActivity.start(getContext());
        } else
            //跳转到搜索之后的列表
            if (ActivityStack.getInstance().hasActivity(DealSearchActivity.class)) {
                DealSearchActivity.launch(getContext());
            } else
                //跳转到商品分类列表
                if (ActivityStack.getInstance().hasActivity(GoodsCategoryActivity.class)) {
                    if (keepAdding) {
                        // 需要新增，重新启动自己
                        finish();
                        overridePendingTransition(0, 0);
                        start(this, GoodDetailsCateringActivity.class);
                    } else {
                        start(this, GoodsCategoryActivity.class);
                    }
                } else {
                    finish();
                }
    }

    /**
     * Compares by size and then by element equality after sorting, so order does not matter and
     * both lists are changed in place. Strings sort lexically, so ["12", "9"] equals ["9", "12"],
     * while ["10"] and ["10.00"] differ.
     */
    private <T extends Comparable<T>> boolean isSameList(List<T> l1, List<T> l2) {
        // 先比较长度
        if (l1.size() != l2.size()) {
            return false;
        }
        // 然后排序
        Collections.sort(l1);
        Collections.sort(l2);
        // 排序后比较相等元素
        for (int i = 0; i < l1.size(); i++) {
            if (!l1.get(i).equals(l2.get(i))) {
                return false;
            }
        }
        return true;
    }
}
