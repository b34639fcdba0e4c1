/*
 * Shows each address row in a list. The base adapter supplies the holder and the item. This class
 * names the row layout and copies the contact's cell text and address detail into the row's two
 * text views.
 */
package com.ralvovex.posboss.setting.address.view;

import android.content.Context;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.setting.address.model.ContactInfo;

public class AddressAdapter extends BaseRecyclerAdapter {


    public AddressAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindNormalHolder(ViewHolder holder, Object data, int position) {
        // The item must be a ContactInfo; an item of any other type fails here with a
        // ClassCastException.
        bindAddressItem(holder, (ContactInfo) data, position);
    }


    @Override
    public int getNormalLayout(int viewType) {
        return R.layout.item_select_address;
    }


    public void bindAddressItem(ViewHolder holder, ContactInfo info, final int position) {
        TextView tvAddress = (TextView) holder.getView(R.id.tv_address);
        TextView tvDetail = (TextView) holder.getView(R.id.tv_detail);
        tvAddress.setText(info.cell);
        tvDetail.setText(info.addressDetail);

    }

}
