/*
 * Turns each receivables record into one list row showing the store name and four money figures,
 * one per text view. The base recycler adapter gets the row layout from getNormalLayout and calls
 * onBindNormalHolder for each item, which hands off to bindReceivable.
 */
package com.ralvovex.posboss.operation.adapter;

import android.content.Context;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.operation.model.AccountsReceivable;

public class AccountsReceivableAdapter extends BaseRecyclerAdapter<AccountsReceivable> {

    public AccountsReceivableAdapter(Context context, boolean isClickable) {
        super(context, isClickable);
    }

    @Override
    public int getNormalLayout(int viewType) {
        return R.layout.item_accounts_receivable;
    }

    @Override
    public void onBindNormalHolder(ViewHolder holder, AccountsReceivable accountsReceivable, int position) {
        bindReceivable(holder,accountsReceivable,position);
    }

    /**
     * Each amount is joined as-is after a Chinese label and the currency symbol from resources.
     * There is no rounding or number formatting, so the row shows whatever the field becomes as a
     * string.
     */
    public void bindReceivable(ViewHolder holder, AccountsReceivable accountsReceivable, int position){
        holder.setText(R.id.tv_receivable_name,accountsReceivable.storeName);
        holder.setText(R.id.tv_receivable_begin, "期初：" + UiUtils.getString(R.string.money_symbol)+accountsReceivable.initialAmount);
        holder.setText(R.id.tv_receivable_increase, "增加：" +UiUtils.getString(R.string.money_symbol)+ accountsReceivable.increasedAmount);
        holder.setText(R.id.tv_receivable_end, "期末：" + UiUtils.getString(R.string.money_symbol)+accountsReceivable.terminalAmount);
        holder.setText(R.id.tv_receivable_take_back, "收回：" + UiUtils.getString(R.string.money_symbol)+accountsReceivable.retractileAmout);
    }
}
