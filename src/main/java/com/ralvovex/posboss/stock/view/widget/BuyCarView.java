/*
 * Shows one supplier's cart as an overlay panel: rows of DealTable items with steppers and
 * checkboxes, a select-all box that also shows the selection counts, and a clear button. The deals
 * live in DealOperator. setDealList fills the inner CarItemAdapter, and every count, selection,
 * delete or clear writes to DealOperator, calls the CountChangeListener and refreshes the
 * select-all text from the database. toggleAnimated slides the bottom layout in or out, and
 * isHidden decides the direction of the next toggle. The change listener has to be set before the
 * user can clear, change counts or select, since those paths call it directly.
 */
package com.ralvovex.posboss.stock.view.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.db.database.DealOperator;
import com.ralvovex.posboss.common.db.database.DealTable;
import com.ralvovex.posboss.common.view.AddSubtractView;
import com.ralvovex.posboss.common.view.DividerDecoration;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.stock.view.contract.CountChangeListener;

import java.util.Iterator;
import java.util.List;

/**
 * Listens to its own taps, which toggle the panel, and to the select-all box.
 */
public class BuyCarView extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private CheckBox selectAllBox;
    private RecyclerView carRecycler;
    private TextView clearButton;
    private CountChangeListener cartChangeListener;

    private CarItemAdapter carAdapter;
    /**
     * While true, onCheckedChanged does nothing; a row's checkbox sets it around its own update of
     * the select-all box, and setIsClickCb sets it from outside.
     */
    private boolean ignoreCheckChange;
    /**
     * The supplier whose deals every DealOperator query and update here uses; set by setDealList.
     */
    private int supplierId;
    private View bottomLayout;


    /**
     * Animators are started from tasks posted here, so getMeasuredHeight is read on a later pass
     * of the main looper rather than during the caller's call.
     */
    private Handler handler = new Handler();
    /**
     * Starts true and flips only when a slide finishes.
     */
    private boolean isHidden = true;

    public BuyCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view itself listens for clicks, so a tap on the backdrop outside the inflated panel
        // goes to onClick's default case and toggles it.
        this.setBackgroundColor(Color.parseColor("#4c000000"));
        this.setOnClickListener(this);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_buy_car, this, false);

        selectAllBox = (CheckBox) view.findViewById(R.id.cb_all_select);
        carRecycler = (RecyclerView) view.findViewById(R.id.car_recycler);
        clearButton = (TextView) view.findViewById(R.id.tv_clear_car);
        bottomLayout = view.findViewById(R.id.lny_bottom);
        selectAllBox.setOnCheckedChangeListener(this);
        clearButton.setOnClickListener(this);

        carRecycler.addItemDecoration(new DividerDecoration.Builder(context).drawable(R.drawable.spacer_horizontal_list).withDefaults().build());
        carRecycler.setLayoutManager(new LinearLayoutManager(context));
        carAdapter = new CarItemAdapter(context);
        carRecycler.setAdapter(carAdapter);

        addView(view);
    }

    /**
     * A null or empty list updates only supplierId and leaves the shown rows as they were. The box
     * is set with its listener off, so the stored selection of each deal stays as it is.
     */
    public void setDealList(List<DealTable> deals, int supplierId) {
        this.supplierId = supplierId;
        if (deals != null && deals.size() > 0) {
            // The old rows are cleared and the box is set from allSelected before the new deals
            // are added.
            carAdapter.clear();
            selectAllBox.setOnCheckedChangeListener(null);
            selectAllBox.setChecked(carAdapter.allSelected(deals));
            selectAllBox.setOnCheckedChangeListener(this);
            carAdapter.addAll(deals);
            updateSelectAllText();
        }
    }

    /**
     * When hidden, the bottom layout slides from this view's measured height up to 0 over 500 ms,
     * with the view made visible as the slide starts. Otherwise it slides from 0 down to that
     * height and the view is set GONE at the end. For example, with a height of 1200 the panel
     * moves from 1200 to 0.
     */
    public void toggleAnimated() {
        if (isHidden) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    final ObjectAnimator animator = ObjectAnimator.ofFloat(bottomLayout, "translationY", getMeasuredHeight(), 0F);
                    animator.setDuration(500);
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            BuyCarView.this.setVisibility(VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            isHidden = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animator.start();
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    final ObjectAnimator animator = ObjectAnimator.ofFloat(bottomLayout, "translationY", 0F, getMeasuredHeight());
                    animator.setDuration(500);
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // GONE is applied only after the slide ends, so the panel stays
                            // visible while it leaves.
                            BuyCarView.this.setVisibility(GONE);
                            isHidden = true;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animator.start();
                }
            });
        }

    }

    public void setIsClickCb(boolean ignoreCheckChange) {
        this.ignoreCheckChange = ignoreCheckChange;
    }

    public void setBuyCarChangeListener(CountChangeListener cartChangeListener) {
        this.cartChangeListener = cartChangeListener;
    }

    /**
     * Both figures come from DealOperator for the current supplier; results 3 and 10 give
     * "全选(已选3种10件)".
     */
    private void updateSelectAllText() {
        int selectCount = DealOperator.getInstance(getContext()).queryCountBySupplierId(supplierId);
        int totalCount = DealOperator.getInstance(getContext()).queryTotalSupplierId(supplierId);
        selectAllBox.setText("全选(已选" + selectCount + "种" + totalCount + "件)");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Deletes all of this supplier's deals from DealOperator, notifies the listener and
            // slides the panel away; the shown rows are left as they are.
            case R.id.tv_clear_car:
                DealOperator.getInstance(getContext()).deleteBySupplierId(supplierId);
                cartChangeListener.onChanged();
                toggleAnimated();
                break;
            default:
                toggleAnimated();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (!ignoreCheckChange) {
            carAdapter.selectAll(b);
            cartChangeListener.onChanged();
            updateSelectAllText();
        }
    }

    /**
     * A raw BaseRecyclerAdapter whose items are DealTable; onBindNormalHolder casts each one.
     */
    private class CarItemAdapter extends BaseRecyclerAdapter {
        @Override
        public void onBindNormalHolder(ViewHolder viewHolder, Object deal, int position) {
            bindDeal(viewHolder, (DealTable) deal, position);
        }

        public CarItemAdapter(Context context) {
            super(context);
        }

        /**
         * The database is updated first for every deal of the supplier, including any not shown.
         * The in-memory rows are then set to match and redrawn; an empty list skips the redraw.
         */
        public void selectAll(boolean isSelect) {
            List<DealTable> tableList = DealOperator.getInstance(BuyCarView.this.getContext()).queryList(supplierId);
            for (DealTable table : tableList) {
                table.setIsSelect(isSelect);
                DealOperator.getInstance(BuyCarView.this.getContext()).update(table);
            }

            List<DealTable> tempList = getItemList();
            if (tempList != null && tempList.size() > 0) {
                DealTable temp;
                // The loop's update clause sets the selection on each element after the body has
                // fetched it.
                for (Iterator localIterator = getItemList().iterator(); localIterator.hasNext(); temp.setIsSelect(isSelect)) {
                    temp = (DealTable) localIterator.next();
                }
                notifyDataSetChanged();
            }
        }

        /**
         * An empty list counts as all selected because the loop never returns false; null gives
         * false. For example, one selected and one unselected deal give false.
         */
        public boolean allSelected(List<DealTable> deals) {
            if (deals != null) {
                for (DealTable deal : deals) {
                    if (!deal.getIsSelect()) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }

        @Override
        public int getNormalLayout(int viewType) {
            return R.layout.item_view_car;
        }

        public void bindDeal(ViewHolder vh, DealTable deal, int position) {

            final CheckBox checkBox = (CheckBox) vh.getView(R.id.cb_select);
            final AddSubtractView countView = (AddSubtractView) vh.getView(R.id.add_subtract_view);

            vh.setText(R.id.tv_deal_name, deal.getDealName());
            vh.setText(R.id.tv_spec, deal.getSpec());

            // The count is re-read from the database instead of trusting the row object, then
            // written back into it.
            int count = DealOperator.getInstance(context).queryCountById(deal.getSupplierId(), deal.getDealId());
            deal.setDealCount(count);
            // When an offer with a positive limit is exceeded, the price is split. With limit 3,
            // count 5, activity price 8, price 10 and spec S, the rows read "¥8x3S/" and "¥10x2S".
            boolean hasDis = deal.getHasSpecialOfferRule() && count > deal.getSpecialLimit() && deal.getSpecialLimit() > 0;

            if (hasDis) {
                vh.setText(R.id.tv_price, "¥" + deal.getActivityPrice() + "x" + deal.getSpecialLimit() + deal.getDealSpec() + "/");
                vh.setVisibility(R.id.tv_original_price, View.VISIBLE);
                vh.setText(R.id.tv_original_price, "¥" + deal.getDealPrice() + "x" + (count - deal.getSpecialLimit()) + deal.getDealSpec());
            } else if (deal.getHasSpecialOfferRule() && (count <= deal.getSpecialLimit() || deal.getSpecialLimit() <= 0)) {
                vh.setVisibility(R.id.tv_original_price, View.GONE);
                vh.setText(R.id.tv_price, "¥" + deal.getActivityPrice() + "x" + count + deal.getDealSpec());
            } else {
                vh.setVisibility(R.id.tv_original_price, View.GONE);
                vh.setText(R.id.tv_price, "¥" + deal.getDealPrice() + "x" + count + deal.getDealSpec());
            }


            countView.setDealTable(deal);
            // The position lets the delete callback report which row to remove; the stepper gets
            // buyMin, no unit label and buyAdd as its step.
            countView.setPosition(position);
            countView.initCount(count, deal.getBuyMin(), "");
            countView.setMultiple(deal.getBuyAdd());
            checkBox.setChecked(deal.getIsSelect());

            // Every row is redrawn, not just this one, after the totals refresh, so prices
            // re-split against the new counts.
            countView.setOnNotifyChangeCountListener(count12 -> {
                BuyCarView.this.updateSelectAllText();
                cartChangeListener.onChanged();
                CarItemAdapter.this.notifyDataSetChanged();
            });

            // The row at the reported position is removed if any rows remain, and the panel slides
            // away once isStarred reports false for this supplier.
            countView.setOnDeleteDealListener(position1 -> {
                if (getItemCount() > 0) {
                    remove(position1);
                }
                if (!DealOperator.getInstance(BuyCarView.this.getContext()).isStarred(supplierId)) {
                    toggleAnimated();
                }
            });

            // ignoreCheckChange is held true while the select-all box is synced below, so its
            // setChecked does not run selectAll and overwrite every row. The selection is flipped
            // on a fresh database copy of the deal and then copied to the shown row.
            checkBox.setOnClickListener(v -> {
                ignoreCheckChange = true;
                DealTable tdeal = DealOperator.getInstance(BuyCarView.this.getContext()).queryById(supplierId, deal.getDealId());
                tdeal.setIsSelect(!tdeal.getIsSelect());
                DealOperator.getInstance(BuyCarView.this.getContext()).update(tdeal);
                deal.setIsSelect(tdeal.getIsSelect());

                selectAllBox.setChecked(allSelected(getItemList()));
                cartChangeListener.onChanged();
                updateSelectAllText();
                ignoreCheckChange = false;
            });
        }
    }

}
