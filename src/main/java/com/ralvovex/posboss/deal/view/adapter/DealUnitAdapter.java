/*
 * Lists the unit names of deal specs, with an optional checkbox chosen at construction.
 * markSelectedUnits sets each spec's isSelect flag to match units that were chosen earlier, and
 * rows then show that flag in the checkbox.
 */
package com.ralvovex.posboss.deal.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.deal.model.DealInfo;

import java.util.List;

public class DealUnitAdapter extends BaseRecyclerAdapter<DealInfo.Spec> {

    private boolean showCheckBox;

    public DealUnitAdapter(Context context, boolean showCheckBox) {
        super(context);
        this.showCheckBox = showCheckBox;
    }

    @Override
    public int getNormalLayout(int viewType) {
        return R.layout.item_unit;
    }

    @Override
    public void onBindNormalHolder(ViewHolder holder, DealInfo.Spec itemData, int position) {
        bindUnitItem(holder, itemData, position);
    }

    /**
     * Only selected units recorded for currentPosition take part. Each one marks every spec with
     * the same non-empty unit name. For example, with currentPosition 1 and selections {1,"box"}
     * and {2,"bag"}, only specs named "box" are marked. Flags are only set to true, never cleared.
     */
    public void markSelectedUnits(int currentPosition, List<DealInfo.Spec> selectUnits) {
        if (getItemList() != null && getItemList().size() > 0) {
            for (DealInfo.Spec selectUnit : selectUnits) {
                for (DealInfo.Spec spec : getItemList()) {
                    if (currentPosition == selectUnit.currentPosition && !TextUtils.isEmpty(selectUnit.unit) && selectUnit.unit.equals(spec.unit)) {
                        spec.isSelect = true;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    public void bindUnitItem(ViewHolder helper, DealInfo.Spec data, int position) {
        TextView unitTextView = (TextView) helper.getView(R.id.tv_name);
        CheckBox selectBox = (CheckBox) helper.getView(R.id.cb_select);
        unitTextView.setText(data.unit);
        selectBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        // The checked state is written only when the checkbox is shown, so rows without a checkbox
        // keep whatever state the reused view had.
        if (showCheckBox) {
            selectBox.setChecked(data.isSelect);
        }
    }
}
