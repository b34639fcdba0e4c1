/*
 * Shows one ordered product for a refund application and lets the user pick a reason, write a
 * description, attach up to five images, change the returned count and submit. The screen is
 * opened through start with a RefundInfo: a positive refundId loads the existing refund from the
 * server, otherwise a RefundDetail is built locally from the info fields. fillDetail fills the
 * views and sets unitPrice and maxReturnNum, which the add and subtract buttons then use to
 * recompute the refund amount. submitRefund reads the screen state into applyBody and, when the
 * server accepts it, opens the submitted screen and closes this one.
 */
package com.ralvovex.posboss.operation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.transfer.ImageUploader;
import com.ralvovex.posboss.common.transfer.ResultCallback;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.utils.DecimalUtils;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.utils.ListUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.common.view.ImgsUploadView;
import com.ralvovex.posboss.common.view.MultiLineChooseLayout;
import com.ralvovex.posboss.common.view.PhotoPickDialog;
import com.ralvovex.posboss.operation.model.ApplyRefundBody;
import com.ralvovex.posboss.operation.model.OrderItem;
import com.ralvovex.posboss.operation.model.RefundDetail;
import com.ralvovex.posboss.operation.model.RefundInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Description：退款详情
 */
public class ReturnDetailActivity extends CuteActivity implements PhotoPickDialog.PhotoSelectListener {

    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_spec)
    TextView tvSpec;
    @Bind(R.id.tv_left_2)
    TextView tvPrice;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.item_real_pay)
    TextView itemRealPay;
    @Bind(R.id.tv_return_num)
    TextView tvReturnNum;
    @Bind(R.id.item_return_money)
    TextView itemReturnMoney;
    @Bind(R.id.flowLayout)
    MultiLineChooseLayout flowLayout;
    @Bind(R.id.imgsUploadView)
    ImgsUploadView imgsUploadView;
    @Bind(R.id.et_other_reason)
    EditText etOtherReason;
    @Bind(R.id.tv_text_num)
    TextView tvTextNum;
    @Bind(R.id.tv_order_no)
    TextView tvBarCode;

    /**
     * Refers to the same view as flowLayout; it is looked up again by id in initViews.
     */
    private MultiLineChooseLayout reasonLayout;
    /**
     * The list order sets the index that fillDetail selects and the text sent as the cause.
     */
    private List<String> reasons = new ArrayList<>();
    private PhotoPickDialog photoPicker;
    /**
     * The rounded sale price; both count buttons multiply it by the new count to get the refund
     * amount.
     */
    private double unitPrice;
    /**
     * Upper limit for the add button, taken from the ordered quantity; it stays 0 if the detail
     * has no orderItem.
     */
    private int maxReturnNum;
    /**
     * The image slot tapped last; upload callbacks read it when they finish, not when they
     * started.
     */
    private int currentImageIndex;
    /**
     * Non-null only while an upload is running, and used as a busy flag that blocks picking
     * another image.
     */
    private ImageUploader imageUploader;

    private RefundInfo refundInfo;
    private RefundDetail refundDetail;

    /**
     * A single body object reused and refilled on every submit attempt.
     */
    private ApplyRefundBody applyBody;

    public static void start(Context context, RefundInfo info) {

        Intent intent = new Intent(context, ReturnDetailActivity.class);
        // The "data" key must match getSerializableExtra in onCreate.
        intent.putExtra("data", info);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_detail);

        getTitleBar().setHeaderTitle("退款详情");

        // An empty detail with an orderItem exists from the start, so the count buttons can write
        // productNumber even before the server detail arrives.
        refundDetail = new RefundDetail();
        refundDetail.orderItem = new OrderItem();
        // refundInfo is used without a null check, so callers must always start this screen
        // through start with an info object.
        refundInfo = (RefundInfo) getIntent().getSerializableExtra("data");

        applyBody = new ApplyRefundBody();

        // initViews has to run before fillDetail, because fillDetail matches the cause against the
        // reasons list and selects in reasonLayout, both set up there.
        initViews();

        // A refundId above 0 means an existing refund to load; 0 or less means a new application
        // built from the info fields.
        if(refundInfo.refundId > 0){

            loadRefundDetail();
        }else{

            refundDetail.orderId = refundInfo.orderId;
            refundDetail.orderNo = refundInfo.orderNo;
            refundDetail.barcode = refundInfo.barcode;
            refundDetail.id = refundInfo.refundId;
            refundDetail.refundStatus = refundInfo.refundStatus;

            refundDetail.orderItem.orderId = refundInfo.orderId;
            refundDetail.orderItem.img = refundInfo.productImg;
            refundDetail.orderItem.productName = refundInfo.productName;
            refundDetail.orderItem.unit = refundInfo.productSpec;
            refundDetail.orderItem.id = refundInfo.orderItemId;
            refundDetail.orderItem.productId = refundInfo.productId;
            refundDetail.orderItem.barcode = refundInfo.barcode;

            refundDetail.orderItem.salePrice = refundInfo.salePrice;
            refundDetail.orderItem.productNumber = refundInfo.productCount;

            fillDetail(refundDetail);
        }
    }


    private void loadRefundDetail() {

        Observable<BaseResult<RefundDetail>> observable = RetrofitClient.getInstance()
                .create(OperationApi.class)
                .getRefundDetail(refundInfo.refundId);

        setObservable(observable, new ResultSubscriber<BaseResult<RefundDetail>>(getStatusView(), 2) {

            @Override
            public void handleSuccess(BaseResult<RefundDetail> result) {
                super.handleSuccess(result);

                if(result.data != null){

                    // The detail is shown before it replaces refundDetail, and from then on
                    // submissions use the server's data; when data is null, the locally created
                    // detail stays in use.
                    fillDetail(result.data);
                    refundDetail = result.data;
                }
            }
        });

    }


    private void fillDetail(RefundDetail detail) {

        // Without an orderItem the price, count and limit are not set, so unitPrice and
        // maxReturnNum stay 0 and the add button cannot raise the count.
        if(detail.orderItem != null){

            ImageLoader.loadThumbnail(getContext(), detail.orderItem.img, ivIcon);

            tvTitle.setText(detail.orderItem.productName);
            tvSpec.setText("规格: " + detail.orderItem.unit);
            tvPrice.setText("¥" + detail.orderItem.salePrice);
            tvNum.setText("x " + detail.orderItem.productNumber);
            tvBarCode.setText(detail.orderItem.barcode);

            // 单价
            unitPrice = DecimalUtils.round(ValueUtils.parseDoubleOrDefault(detail.orderItem.salePrice, 0.0));

            // Example: productNumber 3 and unitPrice 12.5 give 37.5 for both the paid amount and
            // the initial refund amount, since the return count starts at the full quantity.
            itemRealPay.setText("¥ " + DecimalUtils.round(detail.orderItem.productNumber * unitPrice));
            itemReturnMoney.setText("" + DecimalUtils.round(detail.orderItem.productNumber * unitPrice));

            // 最大退货数量
            tvReturnNum.setText("" + detail.orderItem.productNumber);
            maxReturnNum = detail.orderItem.productNumber;
        }
        etOtherReason.setText(detail.description); // 文字描述

        // document holds image URLs separated by commas; each one is marked uploaded so it counts
        // as an already-uploaded image.
        if(!ValueUtils.isBlank(detail.document)){ // 图片

            if(detail.document.contains(",")){

                // String.split drops trailing empty parts, so "a,b," gives two slots.
                String [] imgUrls = detail.document.split(",");

                if(imgUrls.length > 0){

                    for (int i = 0; i < imgUrls.length; i++) {

                        imgsUploadView.setItem(2, i, imgUrls[i]);
                        imgsUploadView.markUploaded(i, imgUrls[i]);
                    }
                }

            }else{

                // A single URL goes into the slot at currentImageIndex, which is 0 until the user
                // taps a slot.
                imgsUploadView.setItem(2, currentImageIndex, detail.document);
                imgsUploadView.markUploaded(currentImageIndex, detail.document);
            }
        }

        // 设置退货原因
        for (int i = 0; i < reasons.size(); i++) {

            if(!TextUtils.isEmpty(detail.cause) && detail.cause.equals(reasons.get(i))){

                reasonLayout.select(i);
            }
        }
    }



    private void initViews() {

        etOtherReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs on every change, including the setText in fillDetail; it only shows the
                // count over 100 and does not limit the input.
                tvTextNum.setText(s.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        reasonLayout = (MultiLineChooseLayout) findViewById(R.id.flowLayout);
        reasons.add("配送延误");
        reasons.add("态度恶劣");
        reasons.add("错发商品");
        reasons.add("漏发商品");
        reasons.add("客服问题");
        reasons.add("未送货");
        reasonLayout.setList(reasons);

        photoPicker = new PhotoPickDialog(this);
        photoPicker.setPhotoSelectListener(this);

        // Sets the maximum number of image slots to 5.
        imgsUploadView.setMaxCanUpdate(5); // 最多5张图片

        imgsUploadView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // While an upload is running, taps are refused, so currentImageIndex cannot move
                // before that upload's callback marks its slot.
                if(imageUploader != null){ // 等待图片上传完成

                    ToastUtils.showShort("图片正在上传...");
                }else{

                    currentImageIndex = position;

                    if(!photoPicker.isShowing()){

                        photoPicker.show();
                    }
                }
            }
        });
    }



    @Override
    public void onPhotoSelected(Uri uri) { // 增加图片

        if(uri != null){

            // Marks the slot as uploading with the local uri before the upload starts.
            imgsUploadView.startUpload(currentImageIndex, uri.toString());

            // Both callbacks clear imageUploader, which lets the user pick an image again.
            imageUploader = new ImageUploader<>(this, new ResultCallback<String>() {
                @Override
                public void onSuccess(String data) {

                    imgsUploadView.markUploaded(currentImageIndex, data); // 标识图片上传成功
                    imageUploader = null;
                }

                @Override
                public void onError(Throwable e) {

                    imgsUploadView.markUploadFailed(currentImageIndex); // 标识图片上传失败
                    imageUploader = null;
                }
            });

            imageUploader.upload(uri, true);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passing the result on is what lets the picker deliver the chosen photo back through
        // onPhotoSelected.
        photoPicker.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands permission results to the picker, which needs them for its camera or gallery
        // request.
        photoPicker.onRequestPermissionsResult(requestCode, grantResults);
    }


    @OnClick({R.id.btn_submit, R.id.btn_subtract, R.id.btn_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_subtract:

                // The count is read back from the displayed text; text that fails to parse gives
                // 0, and then nothing is changed.
                int num = ValueUtils.parseIntOrDefault(tvReturnNum.getText().toString(), 0);

                // The count never drops below 1: 2 becomes 1, and 1 stays 1.
                if(num > 1){

                    num--;
                    tvReturnNum.setText("" + num);

                    // Example: count 2 and unitPrice 12.5 show 25.0 as the refund amount.
                    itemReturnMoney.setText("" + DecimalUtils.round(num * unitPrice));
                    // Keeps the order item in step with the display, because submitRefund sends
                    // productNumber as productCount.
                    refundDetail.orderItem.productNumber = num;
                }

                break;

            case R.id.btn_add:

                int num2 = ValueUtils.parseIntOrDefault(tvReturnNum.getText().toString(), 0);

                // The count cannot pass the ordered quantity saved in maxReturnNum.
                if(num2 < maxReturnNum){

                    num2++;
                    tvReturnNum.setText("" + num2);

                    itemReturnMoney.setText("" + DecimalUtils.round(num2 * unitPrice));
                    refundDetail.orderItem.productNumber = num2;
                }

                break;

            case R.id.btn_submit:// 提交退款

                submitRefund();
                break;
        }
    }


    private void submitRefund() {

        // 退货原因
        if(reasonLayout.getAllItemSelectedTextWithStringArray().length == 0){

            ToastUtils.showShortCentered("请选择退款原因");
        }else{

            applyBody.barcode = refundDetail.barcode;
            applyBody.cause = reasonLayout.getAllItemSelectedTextWithStringArray()[0]; // 退款原因
            applyBody.description = etOtherReason.getText().toString().trim();
            // URLs are joined with commas, the same format fillDetail splits when showing a saved
            // refund.
            applyBody.document = ListUtils.join(imgsUploadView.getImgsNetUrlList(), ",");
            applyBody.orderId = refundDetail.orderId;
            applyBody.orderItem = refundDetail.orderItem;
            applyBody.orderNo = refundDetail.orderNo;
            applyBody.productCount = refundDetail.orderItem.productNumber;
            applyBody.productId = refundDetail.orderItem.productId;
            applyBody.productImg = refundDetail.orderItem.img;
            applyBody.productSpec = refundDetail.orderItem.unit;
            // The amount is sent as the displayed text, so it is the rounded value shown to the
            // user.
            applyBody.refundAmount = itemReturnMoney.getText().toString();
            applyBody.refundCount = ValueUtils.parseIntOrDefault(tvReturnNum.getText().toString(), 0);
            applyBody.salePrice = refundDetail.orderItem.salePrice;

            Observable<BaseResult> observable = RetrofitClient.getInstance()
                    .create(OperationApi.class)
                    .applyRefund(applyBody);

            setObservable(observable, new ResultSubscriber(getStatusView(), 2) {
                @Override
                public void handleSuccess(BaseResult result) {
                    super.handleSuccess(result);

                    // Finishing right after opening the submitted screen keeps Back from returning
                    // to this form.
                    HasSubmitedActivity.start(ReturnDetailActivity.this.getContext(), 1);
                    ReturnDetailActivity.this.finish();
                }
            });
        }
    }

}
