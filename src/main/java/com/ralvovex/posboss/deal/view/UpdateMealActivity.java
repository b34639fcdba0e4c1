/*
 * Creates a new set meal or edits an existing one, where a meal is a name, prices, a category, a
 * picture and product specs with counts. loadMealFromIntent must run before initViews, because it
 * decides isEditMode and fills postMealInfo and mealInfo, which initViews uses to choose the
 * buttons and seed the product list. The form lives in the adapter's header and is wired in
 * bindHeaderViews; save validates it, copies it into postMealInfo and sends it through
 * DealService. onActivityResult accepts a product list or a category, and pendingAction tells the
 * shared confirm dialog which action it is answering.
 */
package com.ralvovex.posboss.deal.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.transfer.ImageUploader;
import com.ralvovex.posboss.common.transfer.ResultCallback;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.common.view.PhotoPickDialog;
import com.ralvovex.posboss.common.view.PhotoPickDialog.PhotoSelectListener;
import com.ralvovex.posboss.common.view.adapter.HeaderRecyclerAdapter.HeaderProvider;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.ralvovex.posboss.deal.model.MealInfo;
import com.ralvovex.posboss.deal.model.PostMealInfo;
import com.ralvovex.posboss.deal.view.adapter.DealSpecAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class UpdateMealActivity extends CuteActivity implements HeaderProvider,
        PhotoSelectListener, DealSpecAdapter.OnSpecCountChangeListener {
    /**
     * Passes the meal as a serializable extra under "meal_info"; loadMealFromIntent reads it back
     * under the same key.
     */
    public static void start(Context context, MealInfo mealInfo) {
        Intent intent = new Intent(context, UpdateMealActivity.class);
        intent.putExtra("meal_info", mealInfo);
        context.startActivity(intent);
    }

    /**
     * Values for pendingAction: DELETE makes the confirm dialog delete the meal, and any other
     * value makes it trim the product list to ten.
     */
    private static final int TAG_ACTION_DELETE = 0;

    private static final int TAG_ACTION_NOTIFY = 1;

    @Bind(R.id.btn_delete)
    Button mBtnDelete;

    @Bind(R.id.btn_save)
    Button mBtnSave;

    @Bind(R.id.btn_update)
    Button mBtnUpdate;

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Its item list feeds the price summary, the product check in save and the param list sent to
     * the server.
     */
    private DealSpecAdapter productAdapter;

    /**
     * This and the header widgets below stay null until the adapter calls bindHeaderViews.
     */
    private ImageView pictureView;

    private EditText mealNameEdit;

    private EditText salePriceEdit;

    private EditText memberPriceEdit;

    private EditText discountPriceEdit;

    private TextView totalPriceText;

    private TextView purchasePriceText;

    private MyItemView categoryItem;

    private MyItemView discountItem;

    private MyItemView recommendItem;

    /**
     * Request body for add and update: id, picture URL and category are set outside save (from the
     * intent, the upload callback and the category result), while save overwrites the text fields,
     * switches and paramList.
     */
    private PostMealInfo postMealInfo;

    /**
     * The meal being edited; initViews replaces it with an empty MealInfo when it, or its product
     * list, is null, so onActivityResult can assign productLists directly.
     */
    private MealInfo mealInfo;

    /**
     * True only when the intent carried a meal with at least one product; it picks the title, the
     * visible buttons, whether the header is prefilled and whether save calls updateMeal or
     * addMeal.
     */
    private boolean isEditMode;

    private PhotoPickDialog photoPickerDialog;

    /**
     * Set just before showConfirmDialog so the dialog's positive button knows what it confirms.
     */
    private int pendingAction;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_meal);
        // postMealInfo and its paramList must exist before loadMealFromIntent copies the meal into
        // them, and that call must precede initViews, which reads isEditMode and mealInfo.
        postMealInfo = new PostMealInfo();
        postMealInfo.paramList = new ArrayList<>();
        photoPickerDialog = new PhotoPickDialog(this);
        photoPickerDialog.setPhotoSelectListener(this);
        loadMealFromIntent();
        initViews();
    }

    /**
     * Sends the meal only when every check passes; each failure shows one toast and stops. Sale
     * price must be non-empty and pass isPositiveAmount and isValidAmount; member and special
     * prices are optional, but when filled must be valid amounts no greater than the sale price,
     * so sale 20.00 with member 25.00 is rejected. At least one product row is required.
     */
    private void save() {
        if (TextUtils.isEmpty(mealNameEdit.getText().toString())) {
            ToastUtils.showShort("请输入套餐名称");
        } else if (TextUtils.isEmpty(salePriceEdit.getText().toString())) {
            ToastUtils.showShort("请输入套餐价格");
        } else if (!ValueUtils.isPositiveAmount(salePriceEdit.getText().toString())) {
            ToastUtils.showShort("套餐价格应该在0.00到999999.99之间");
        } else {
            if (!TextUtils.isEmpty(memberPriceEdit.getText().toString())) {
                if (!ValueUtils.isValidAmount(memberPriceEdit.getText().toString())) {
                    ToastUtils.showShort("会员价格应该在0.00到999999.99之间");
                    return;
                }
                if (ValueUtils.parseFloat(memberPriceEdit.getText().toString()) > ValueUtils.parseFloat(salePriceEdit
                        .getText().toString())) {
                    ToastUtils.showShort("会员价格不能大于套餐价格");
                    return;
                }
            }
            if (!TextUtils.isEmpty(discountPriceEdit.getText().toString())) {
                if (!ValueUtils.isValidAmount(discountPriceEdit.getText().toString())) {
                    ToastUtils.showShort("特惠价应该在0.00到999999.99之间");
                    return;
                }
                if (ValueUtils.parseFloat(discountPriceEdit.getText().toString()) > ValueUtils.parseFloat(salePriceEdit
                        .getText().toString())) {
                    ToastUtils.showShort("特惠价不能大于套餐价格");
                    return;
                }
            }
            if (!ValueUtils.isValidAmount(salePriceEdit.getText().toString())) {
                ToastUtils.showShort("套餐价格应该在0.00到999999.99之间");
            } else if (productAdapter.getItemList().size() <= 0) {
                ToastUtils.showShort("请添加套餐商品");
            } else {
                postMealInfo.setMealName = mealNameEdit.getText().toString();
                postMealInfo.salePrice = salePriceEdit.getText().toString();
                postMealInfo.memberPrice = memberPriceEdit.getText().toString();
                postMealInfo.discountPrice = discountPriceEdit.getText().toString();
                postMealInfo.recommend = recommendItem.getSwitch();
                postMealInfo.discountable = discountItem.getSwitch();
                // Cleared first so repeated saves, and entries copied in loadMealFromIntent, are
                // replaced rather than duplicated. Only specs with a count above zero become
                // ProductBeans: a deal with specs counted 2 and 0 adds one entry with count 2.
                postMealInfo.paramList.clear();
                if (productAdapter.getItemList() != null && productAdapter.getItemList().size() > 0) {
                    for (DealInfo item : productAdapter.getItemList()) {
                        for (DealInfo.Spec spec : item.specs) {
                            if (spec.productNumber > 0) {
                                PostMealInfo.ProductBean param = new PostMealInfo.ProductBean();
                                param.to_spec = spec.id;
                                param.count = spec.productNumber;
                                postMealInfo.paramList.add(param);
                            }
                        }
                    }
                }
                // Edit mode sends the body to updateMeal, otherwise to addMeal; both share the
                // same subscriber.
                setObservable(isEditMode ? createService(DealService.class).updateMeal(postMealInfo)
                                : createService(DealService.class).addMeal(postMealInfo),
                        new ResultSubscriber<BaseResult>(getStatusView(), 2) {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        if (result.isSuccess()) {
                            // On success the screen closes after one second, posted on the update
                            // button's handler; TimerTask serves here only as the Runnable.
                            mBtnUpdate.postDelayed(new TimerTask() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        } else {
                            ToastUtils.showShort(result.msg);
                        }
                    }
                });
            }
        }
    }

    /**
     * Deletes by the id of the meal passed in the intent and closes the screen only when the
     * server reports success.
     */
    private void deleteMeal() {
        setObservable(createService(DealService.class).deleteMeal(mealInfo.id),
                new ResultSubscriber<BaseResult>(getStatusView(), 2) {
            @Override
            public void onNext(BaseResult result) {
                super.onNext(result);
                if (result.isSuccess()) {
                    finish();
                }
            }
        });
    }

    /**
     * Copies the passed meal into postMealInfo so an unchanged save resends the same values, and
     * seeds paramList with each spec whose count is above zero. recommend and discountable are not
     * copied; save takes them from the header switches.
     */
    private void loadMealFromIntent() {
        if (getIntent().hasExtra("meal_info")) {
            isEditMode = true;
            mealInfo = (MealInfo) getIntent().getSerializableExtra("meal_info");
            postMealInfo.id = mealInfo.id;
            postMealInfo.pictureUrl = mealInfo.pictureUrl;
            postMealInfo.salePrice = mealInfo.salePrice;
            postMealInfo.setMealName = mealInfo.setMealName;
            postMealInfo.storeNo = mealInfo.storeNo;
            postMealInfo.categoryId = mealInfo.categoryId;
            postMealInfo.categoryName = mealInfo.categoryName;
            postMealInfo.memberPrice = mealInfo.memberPrice;
            postMealInfo.discountPrice = mealInfo.discountPrice;
            if (mealInfo.productLists != null && mealInfo.productLists.size() > 0) {
                for (DealInfo deal : mealInfo.productLists) {
                    for (DealInfo.Spec spec : deal.specs) {
                        if (spec.productNumber > 0) {
                            PostMealInfo.ProductBean param = new PostMealInfo.ProductBean();
                            param.to_spec = spec.id;
                            param.count = spec.productNumber;
                            postMealInfo.paramList.add(param);
                        }
                    }
                }
            } else {
                // A meal without products is handled as new: the create-mode title and save button
                // appear and saving calls addMeal, while postMealInfo keeps the copied id.
                isEditMode = false;
            }
        }
    }

    /**
     * Edit mode shows delete and update and hides save; create mode does the reverse.
     */
    private void initViews() {
        getTitleBar().setHeaderTitle(isEditMode ? "编辑套餐" : "新建套餐");
        getTitleBar().setRightTextColorByResID(R.color.cl_33);
        mBtnDelete.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        mBtnUpdate.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        mBtnSave.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        productAdapter = new DealSpecAdapter(this, this);
        productAdapter.setHeader(this);
        mRecyclerView.setAdapter(productAdapter);
        if (mealInfo != null && mealInfo.productLists != null) {
            productAdapter.addAll(mealInfo.productLists);
        } else {
            mealInfo = new MealInfo();
            mealInfo.productLists = new ArrayList<>();
        }
    }

    @Override
    public int getHeaderLayoutId() {
        return R.layout.header_update_meal;
    }

    @Override
    public void bindHeaderViews(ViewHolder holder) {
        pictureView = (ImageView) holder.getView(R.id.iv_deal_img);
        mealNameEdit = (EditText) holder.getView(R.id.edt_meal_name);
        salePriceEdit = (EditText) holder.getView(R.id.edt_meal_price);
        totalPriceText = (TextView) holder.getView(R.id.edt_meal_total_price);
        purchasePriceText = (TextView) holder.getView(R.id.edt_meal_purchase_price);
        memberPriceEdit = (EditText) holder.getView(R.id.edt_member_price);
        discountPriceEdit = (EditText) holder.getView(R.id.edt_discount_price);
        categoryItem = (MyItemView) holder.getView(R.id.item_category);
        recommendItem = (MyItemView) holder.getView(R.id.item_recommend);
        discountItem = (MyItemView) holder.getView(R.id.item_discount);
        if (isEditMode) {
            ImageLoader.loadThumbnail(this, mealInfo.pictureUrl, pictureView);
            mealNameEdit.setText(mealInfo.setMealName);
            salePriceEdit.setText(mealInfo.salePrice);
            memberPriceEdit.setText(mealInfo.memberPrice);
            categoryItem.setValue(mealInfo.categoryName);
            recommendItem.setSwitch(mealInfo.recommend);
            discountItem.setSwitch(mealInfo.discountable);
            recommendItem.setValue(mealInfo.recommend ? "已推荐" : "未推荐");
            discountPriceEdit.setText(mealInfo.discountPrice);
            updatePriceSummary(productAdapter.getItemList());
        }
        // Tapping the switch flips it and keeps its label in step; save reads the switch state,
        // not the label.
        recommendItem.setSwitchClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recommendItem.setSwitch(!recommendItem.getSwitch());
                recommendItem.setValue(recommendItem.getSwitch() ? "已推荐" : "未推荐");
            }
        });
    }

    /**
     * Both save and update run save(), which picks add or update from isEditMode; delete only asks
     * for confirmation first.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:
                pendingAction = TAG_ACTION_DELETE;
                showConfirmDialog("确定要删除此套餐？");
                break;
            case R.id.btn_save:
                save();
                break;
            case R.id.item_category:
                DealCategoryActivity.startWithId(this, 3, postMealInfo.categoryId);
                break;
            case R.id.rv_add_meal:
                DealSelect4Activity.launchForResultWithDeals(this, 3,
                        (ArrayList<DealInfo>) productAdapter.getItemList());
                break;
            case R.id.rv_img:
                if (!photoPickerDialog.isShowing()) {
                    photoPickerDialog.show();
                }
                break;
            case R.id.btn_update:
                save();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPhotoSelected(Uri pictureUri) {
        UpdateMealActivity activity = this;
        new ImageUploader<>(this, new ResultCallback<String>() {
            @Override
            public void onSuccess(String pictureUrl) {
                ImageLoader.loadThumbnail(activity, pictureUrl, pictureView);
                postMealInfo.pictureUrl = pictureUrl;
            }
        }).upload(pictureUri, true);
    }

    /**
     * Sums count times unit price over every spec, skipping deals without specs: 2 × "3.50" plus 1
     * × "5" gives a sale total of 12, and purchase prices are summed the same way. A null list
     * leaves both texts as they were.
     */
    private void updatePriceSummary(List<DealInfo> productLists) {
        if (productLists != null) {
            float price = 0;
            float purchase_price = 0;
            for (DealInfo deal : productLists) {
                if (deal.specs != null) {
                    for (DealInfo.Spec spec : deal.specs) {
                        price += spec.productNumber * ValueUtils.parseFloat(spec.sale_price);
                        purchase_price += spec.productNumber * ValueUtils.parseFloat(spec.purchase_price);
                    }
                }
            }
            totalPriceText.setText(ValueUtils.formatPrice(price));
            purchasePriceText.setText(ValueUtils.formatPrice(purchase_price));
        }
    }

    @Override
    public void onSpecCountChanged() {
        updatePriceSummary(productAdapter.getItemList());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 8 returns products under "deal_info_list"; up to ten replace the list
        // directly, more open the trim confirmation. mealInfo.productLists is replaced before the
        // check, so 12 picks stay there while the dialog is open and confirming keeps the first
        // 10.
        if (requestCode == 8) {
            if (resultCode == RESULT_OK && data != null) {
                mealInfo.productLists = (ArrayList<DealInfo>) data.getSerializableExtra("deal_info_list");
                if (mealInfo.productLists.size() <= 10) {
                    productAdapter.set(mealInfo.productLists);
                    updatePriceSummary(mealInfo.productLists);
                } else {
                    pendingAction = TAG_ACTION_NOTIFY;
                    showConfirmDialog("推荐菜品已上限，继续将替换末尾菜品！");
                }
            }
        } else if (requestCode == 9) {
            if (data != null) {
                DealCategoryInfo category = (DealCategoryInfo) data.getSerializableExtra("deal_category_info");
                if (category != null) {
                    postMealInfo.categoryId = category.id;
                    postMealInfo.categoryName = category.name;
                    categoryItem.setValue(category.name);
                }
            }
        } else {
            photoPickerDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        photoPickerDialog.onRequestPermissionsResult(requestCode, grantResults);
    }

    /**
     * Cancel does nothing; confirm acts on pendingAction as it stands at click time.
     */
    private void showConfirmDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (pendingAction == TAG_ACTION_DELETE) {
                    deleteMeal();
                } else {
                    // Only the first 10 selected products are kept.
                    productAdapter.clear();
                    // This branch is reached only after onActivityResult saw more than ten
                    // products, so subList(0, 10) stays in range.
                    productAdapter.addAll(mealInfo.productLists.subList(0, 10));
                    updatePriceSummary(mealInfo.productLists.subList(0, 10));
                }
            }
        });
        builder.show();
    }
}
