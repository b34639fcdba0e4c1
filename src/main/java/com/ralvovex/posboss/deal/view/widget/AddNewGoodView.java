/*
 * A form block for one good: a title bar with a delete action, a unit picker row, and editable
 * rows for sale, purchase, member and discount price and for stock. Getters and setters pass
 * straight through to the child views, so values are read from what is shown on screen at call
 * time. The original stock, net price and the other two prices are plain values held on the view
 * with no on-screen row. Callers can hide the title bar, the delete action, or the member and
 * discount rows, and can lock the purchase price and stock rows.
 */
package com.ralvovex.posboss.deal.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.common.view.MyItemView;

public class AddNewGoodView extends LinearLayout {

    private View dividerView;
    private RelativeLayout titleLayout;
    private TextView titleView;
    private TextView deleteView;
    private MyItemView unitView;
    private ItemEditView salePriceView;
    private ItemEditView purchasePriceView;
    private ItemEditView memberPriceView;
    private ItemEditView discountPriceView;
    private ItemEditView stockView;

    /**
     * Good id returned by the overridden getId and written by setId.
     */
    private int goodId;
    //原库存
    private String before_stock;
    //在线支付价
    private String net_price;
    //美团价
    private String meituan_price;
    //饿了么价
    private String eleme_price;



    /**
     * Both shorter constructors pass on to the three-argument one, so every path inflates the
     * layout once.
     */
    public AddNewGoodView(Context context) {
        this(context, null);
    }

    public AddNewGoodView(Context context,
                          @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddNewGoodView(Context context,
                          @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // With attachToRoot true, the inflated content is added under this LinearLayout and the
        // returned view is this layout, so the lookups below search its children.
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_add_new_good, this, true);

        dividerView = view.findViewById(R.id.line1);
        titleLayout = (RelativeLayout) view.findViewById(R.id.item_rv_title);
        titleView = (TextView) view.findViewById(R.id.item_add_good_title);
        deleteView = (TextView) view.findViewById(R.id.item_tv_delete);
        unitView = (MyItemView) view.findViewById(R.id.item_add_good_unit);
        salePriceView = (ItemEditView) view.findViewById(R.id.item_add_good_sale_price);
        purchasePriceView = (ItemEditView) view.findViewById(R.id.item_add_good_cost_price);
        memberPriceView = (ItemEditView) view.findViewById(R.id.item_add_good_vip_price);
        discountPriceView = (ItemEditView) view.findViewById(R.id.item_add_good_special_price);
        stockView = (ItemEditView) view.findViewById(R.id.item_add_good_mount);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    /**
     * Only the title text is made visible; hideTitleLayout hides the whole bar, including the
     * delete action.
     */
    public void showTitle() {
        titleView.setVisibility(View.VISIBLE);
    }

    public void hideDelete() {
        deleteView.setVisibility(View.GONE);
    }

    public void hideTitleLayout() {
        titleLayout.setVisibility(View.GONE);
    }

    public void setOnDeleteClickLinstener(OnClickListener linstener) {
        deleteView.setOnClickListener(linstener);
    }

    public void setUnitTitle(String title) {
        unitView.setKey(title);
    }

    public void setRightUnit(String title) {
        unitView.setValue(title);
    }

    /**
     * The Boolean is unboxed when passed on, so a null argument throws.
     */
    public void setRihtUnitEnable(Boolean enable){
        unitView.setEnabled(enable);
    }
    public String getRightUnit() {
        return unitView.getValue();
    }

    public void setOnclickUnit(OnClickListener onClickListener) {
        unitView.setOnClickListener(onClickListener);
    }

    /**
     * Only the sale price row gets this focus listener.
     */
    public void setOnItemFocusChangeListener(OnFocusChangeListener onItemFocusChangeListener) {
        salePriceView.setOnItemFocusChangeListener(onItemFocusChangeListener);
    }

    public String getSalePrice() {
        return salePriceView.getValue();
    }

    public void setSalePrice(String salePrice) {
        this.salePriceView.setValue(salePrice);
    }

    public String getPurchasePrice() {
        return purchasePriceView.getValue();
    }

    public void setPurchasePrice(String purchasePrice) {
        this.purchasePriceView.setValue(purchasePrice);
    }

    public void setPurchasePriceEditAble(boolean value) {
        this.purchasePriceView.setEditable(value);
    }

    public String getMemberPrice() {
        return memberPriceView.getValue();
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPriceView.setValue(memberPrice);
    }

    public String getDiscountPrice() {
        return discountPriceView.getValue();
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPriceView.setValue(discountPrice);
    }

    public String getStock() {
        return stockView.getValue();
    }

    public void setStock(String stock) {
        this.stockView.setValue(stock);
    }

    public void setStockEditAble(boolean value) {
        stockView.setEditable(value);
    }



    /**
     * getId and setId read and write goodId instead of the id stored by the View base class, so
     * callers of getId get the good's id.
     */
    @Override
    public int getId() {
        return goodId;
    }

    @Override
    public void setId(int id) {
        this.goodId = id;
    }

    /**
     * These extra values are only held here and never shown, so they survive hiding rows.
     */
    public String getBefore_stock() {
        return before_stock;
    }

    public void setBefore_stock(String before_stock) {
        this.before_stock = before_stock;
    }

    /**
     * Replaces the title reference without adding the new TextView to this layout; later
     * setTitle(String), getTitle and showTitle then act on the new view.
     */
    public void setTitle(TextView tvTitle) {
        this.titleView = tvTitle;
    }

    public String getNet_price() {
        return net_price;
    }

    public void setNet_price(String net_price) {
        this.net_price = net_price;
    }

    public String getMeituan_price() {
        return meituan_price;
    }

    public void setMeituan_price(String meituan_price) {
        this.meituan_price = meituan_price;
    }

    public String getEleme_price() {
        return eleme_price;
    }

    public void setEleme_price(String eleme_price) {
        this.eleme_price = eleme_price;
    }

    /**
     * The member and discount rows are hidden but still hold values, which their getters keep
     * returning.
     */
    public void hideExtraPrices() {
        titleLayout.setVisibility(GONE);
        memberPriceView.setVisibility(GONE);
        discountPriceView.setVisibility(GONE);
    }

}
