/*
 * Renders one promotion card in a list that holds a single kind of promotion, fixed by the type
 * passed to the constructor. Type 0 casts each item to a special-price rule, type 1 to a coupon
 * and type 2 to a spend-reduction rule. getNormalLayout chooses the coupon layout for type 1 and
 * the shared promotion layout otherwise, and each case looks up views that exist in its own
 * layout. Status 1, 2 and 3 drive the text, the colours and the background.
 */
package com.ralvovex.posboss.promotion.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.DateUtils;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.promotion.model.CouponInfo;
import com.ralvovex.posboss.promotion.model.ReduceInfo;
import com.ralvovex.posboss.promotion.model.SpecialInfo;

public class PromotionAdapter<T> extends BaseRecyclerAdapter<T> {
    /**
     * Fixed per adapter instance: 0 for special price, 1 for coupon and 2 for reduction. Any other
     * value binds nothing but still uses the promotion layout.
     */
    private int type;

    public PromotionAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public void onBindNormalHolder(ViewHolder holder, T t, int position) {
        // These views are looked up in both layouts; the views that exist only in one layout are
        // fetched inside their own case.
        TextView tvLeft2 = (TextView) holder.getView(R.id.tv_left_2);
        TextView tvCouponName = (TextView) holder.getView(R.id.tv_coupon_name);
        TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);
        TextView tvValidTime = (TextView) holder.getView(R.id.tv_valid_time);
        View lnyMain = holder.getView(R.id.lny_main);
        // 0:特价规则 1:优惠券 2:满减规则
        switch (type) {
            case 0:
                SpecialInfo special = (SpecialInfo) t;
                TextView tvExpire = (TextView) holder.getView(R.id.tv_expire);
                tvLeft2.setText(special.productNum + "");
                tvDesc.setText(special.activityName);
                // productScheme 0 labels the count as a number of products, and any other value
                // labels it as a number of product kinds.
                tvCouponName.setText("活动商品" + (special.productScheme == 0 ? "数" : "种类"));

                tvValidTime.setText(special.startDate + "至" + special.endDate + "有效");
                // Status 3 is the only one drawn with the invalid background, while statuses 1 and
                // 2 share the valid one.
                lnyMain.setBackgroundDrawable(ContextCompat.getDrawable(context, special.status == 3 ? R.drawable
                        .bg_special_invalid : R.drawable.bg_special_valid));
                // Any status other than 1 or 2 falls to the expired label.
                if (special.status == 1) {
                    tvExpire.setText("未开始");
                } else if (special.status == 2) {
                    tvExpire.setText("进行中");
                } else {
                    tvExpire.setText("已过期");
                }
                // Only a rule that is in progress (status 2) gets the highlight colour; a rule not
                // yet started is greyed out like an expired one.
                tvExpire.setTextColor(ContextCompat.getColor(context, special.status == 2 ? R.color.cl_89 : R
                        .color.cl_99));
                break;
            case 1:
                final CouponInfo coupon = (CouponInfo) t;
                ImageView ivExpire = (ImageView) holder.getView(R.id.iv_expire);
                TextView tvPriceKey = (TextView) holder.getView(R.id.tv_price_key);
                // For example, usedAmount "50" with scheme 0 reads as spend 50 yuan and get a
                // reduction; any other scheme omits the reduction word.
                tvDesc.setText("满" + coupon.usedAmount + "元" + (coupon.couponScheme == 0 ? "减" : ""));
                tvPriceKey.setVisibility(ValueUtils.parseFloat(coupon.couponAmount) > 0 ? View.VISIBLE : View.GONE);
                // With amount "0" and scheme 1, the card shows free delivery fee and hides the
                // price key. With amount "0" and scheme 0, it shows "0". With amount "5", it shows
                // "5" whatever the scheme.
                tvLeft2.setText(!(ValueUtils.parseFloat(coupon.couponAmount) > 0) && coupon.couponScheme != 0 ?
                        "免配送费" : coupon.couponAmount);
                tvCouponName.setText(coupon.couponScheme == 0 ? "满减券" : "配送券");
                lnyMain.setBackgroundDrawable(ContextCompat.getDrawable(context, coupon.status == 3 ? R.drawable
                        .bg_coupon_invalid : R.drawable.bg_coupon_valid));
                // Unlike the special-price case, coupons grey out only at status 3, so a coupon
                // that has not started keeps the highlight colour.
                tvLeft2.setTextColor(ContextCompat.getColor(context, coupon.status == 3 ? R.color.cl_99 : R
                        .color.cl_89));
                tvDesc.setTextColor(ContextCompat.getColor(context, coupon.status == 3 ? R.color.cl_99 : R.color
                        .cl_89));
                tvPriceKey.setTextColor(ContextCompat.getColor(context, coupon.status == 3 ? R.color.cl_99 : R
                        .color.cl_89));
                if (coupon.status == 1) {
                    ivExpire.setImageResource(R.mipmap.ic_prepare);
                } else if (coupon.status == 2) {
                    ivExpire.setImageResource(R.mipmap.ic_starting);
                } else {
                    ivExpire.setImageResource(R.mipmap.ic_expire);
                }

                // Both dates are reformatted from dash-separated to dot-separated form and then
                // joined with a hyphen.
                tvValidTime.setText(DateUtils.formatDate("yyyy-MM-dd", "yyyy.MM.dd", coupon.startDate) + "-" +
                        DateUtils.formatDate("yyyy-MM-dd", "yyyy.MM.dd", coupon.endDate));

                break;
            case 2:
                // This case mirrors the special-price case, but it has no product scheme, so the
                // label always counts products.
                ReduceInfo reduce = (ReduceInfo) t;
                TextView tvExpire2 = (TextView) holder.getView(R.id.tv_expire);
                tvLeft2.setText(reduce.productNum + "");
                tvDesc.setText(reduce.activityName);
                tvCouponName.setText("活动商品数");
                if (reduce.status == 1) {
                    tvExpire2.setText("未开始");
                } else if (reduce.status == 2) {
                    tvExpire2.setText("进行中");
                } else {
                    tvExpire2.setText("已过期");
                }
                lnyMain.setBackgroundDrawable(ContextCompat.getDrawable(context, reduce.status == 3 ? R.drawable
                        .bg_special_invalid : R.drawable.bg_special_valid));

                tvValidTime.setText(reduce.startDate + "至" + reduce.endDate + "有效");
                tvExpire2.setTextColor(ContextCompat.getColor(context, reduce.status == 2 ? R.color.cl_89 : R
                        .color.cl_99));
                break;
        }
    }

    @Override
    public int getNormalLayout(int viewType) {
        // Any type other than 1, including an unknown one, falls back to the promotion layout,
        // which provides the tv_expire view that cases 0 and 2 read.
        return type == 1 ? R.layout.item_coupon : R.layout.item_promotion;
    }
}
