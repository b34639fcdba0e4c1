/*
 * Shows a vertical list of editable rows, one inflated row per DoInfo, kept in step with the items
 * list by index. setItems rebuilds every row, addItem appends one, and removeItem drops a row and
 * renumbers the labels. Each row has a text field and a tag input; in view mode the tags appear as
 * one comma-joined text, in edit mode as removable chips in a FlexboxLayout. setClickListener must
 * be called before the user touches a row, because the focus and delete handlers call the listener
 * without a null check.
 */
package com.ralvovex.posboss.deal.view.adapter;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.deal.model.DoInfo;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

public class DoItemView extends LinearLayout {

    private LayoutInflater inflater;
    private ItemClickListener clickListener;
    /**
     * Entry n holds the data of child view n; removeItem relies on this to find the view to
     * remove.
     */
    private List<DoInfo> items;

    public DoItemView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ItemClickListener {
        void onItemDelete(DoInfo info);
        void onTagFocus( String profile,EditText editText);
        void onTagAdd(String profile, DoInfo info, EditText editText, FlexboxLayout flexboxLayout,
                      View view, int index);
    }

    public void setItems(List<DoInfo> items) {
        // A null list leaves the current rows untouched.
        if (items != null) {
            removeAllViews();
            this.items.clear();
            this.items.addAll(items);
            for (int i = 0; i < this.items.size(); i++) {
                View view = createItemView(this.items.get(i), i);
                addView(view);
            }
        }
    }

    public void addItem(DoInfo info) {
        this.items.add(info);
        // The new row's index is the current child count, so with three rows it is labelled as
        // number 4.
        View view = createItemView(info,getChildCount());
        addView(view);
    }

    public void removeItem(DoInfo info) {
        Log.i("tag",items.indexOf(info)+"");
        // The view is removed at the item's list index before the item leaves the list, because
        // the index is looked up in items. The loop then renumbers the remaining labels by view
        // position: removing the second of three rows relabels the old third row as 2.
        removeViewAt(items.indexOf(info));
        if(getChildCount()>0){
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                TextView tv_key_do = (TextView) view.findViewById(R.id.tv_key_do);
                tv_key_do.setText("做法"+(i+1));
            }
        }
        items.remove(info);
    }

    public List<DoInfo> getItemList() {
        return items;
    }

    public int getItemCount() {
        return items.size();
    }

    public View createItemView(final DoInfo info, int i) {
        View convertView = inflater.inflate(R.layout.item_do_list, this, false);
        TextView tv_del = (TextView) convertView.findViewById(R.id.tv_do_del);
        TextView tv_key_do = (TextView) convertView.findViewById(R.id.tv_key_do);
        ImageView iv_edit = (ImageView) convertView.findViewById(R.id.iv_edit);
        final EditText tv_profile = (EditText) convertView.findViewById(R.id.tv_profile);
        final EditText edt_tag = (EditText) convertView.findViewById(R.id.edt_tag);
        final View line_1 = convertView.findViewById(R.id.line_1);
        // Fixed when the row is created; this is the index onTagAdd and the tag chips receive.
        final int index = i;
        final FlexboxLayout ll_tag = (FlexboxLayout) convertView.findViewById(R.id.flt_tag);
        tv_key_do.setText("做法" + (i + 1));
        // Edit mode limits the tag input to 10 characters; view mode allows 60, where the field
        // holds the comma-joined list. The chip area and its line show only in edit mode with at
        // least one tag.
        edt_tag.setFilters(new InputFilter[]{new InputFilter.LengthFilter(info.isEdit ? 10 : 60)});
        ll_tag.setVisibility(info.tags != null && info.tags.size() > 0 && info.isEdit ? VISIBLE : GONE);
        line_1.setVisibility(info.tags != null && info.tags.size() > 0 && info.isEdit ? VISIBLE : GONE);
        iv_edit.setImageResource(info.isEdit ? R.mipmap.ic_add : R.mipmap.ic_edit);
        edt_tag.setEnabled(info.isEdit);
        tv_profile.setEnabled(info.isEdit);
        // fillTagText writes the joined text only in view mode, while the chips are built either
        // way but stay hidden in view mode.
        if (info.tags != null) {
            fillTagText(edt_tag, info);
            renderTags(ll_tag, info.tags, index);
        }
        if (!TextUtils.isEmpty(info.modusOperandi)) {
            tv_profile.setText(info.modusOperandi);
        }

        //获取焦点选做法
        tv_profile.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    String profile = tv_profile.getText().toString();
                    clickListener.onTagFocus(profile,tv_profile);
                }

            }
        });

        //输入标签并添加
        edt_tag.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    final String profile = tv_profile.getText().toString();
                    clickListener.onTagAdd( profile , info , edt_tag , ll_tag ,line_1 , index);
                }
            }
        });

        tv_del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemDelete(info);
            }
        });
        iv_edit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the button adds the typed tag, and an empty input only shows a
                // toast. In view mode it switches the row to edit mode and reapplies the creation
                // settings, clearing the joined text so the input starts empty; no branch here
                // leaves edit mode.
                if (info.isEdit) {
                    if(TextUtils.isEmpty(edt_tag.getText().toString())){
                        ToastUtils.showShortCentered("请输入做法标签");
                    }else{
                        addTag(edt_tag.getText().toString(), info, edt_tag, ll_tag,line_1, index);
                    }
                } else {
                    info.isEdit = true;
                    // Recomputed from the current list position, since rows above may have been
                    // removed after this row was created.
                    tv_key_do.setText("做法" + (items.indexOf(info) + 1));
                    edt_tag.setFilters(new InputFilter[]{new InputFilter.LengthFilter(info.isEdit ? 10 : 60)});
                    ll_tag.setVisibility(info.tags != null && info.tags.size() > 0 && info.isEdit ? VISIBLE : GONE);
                    line_1.setVisibility(info.tags != null && info.tags.size() > 0 && info.isEdit ? VISIBLE: GONE);
                    iv_edit.setImageResource(info.isEdit ? R.mipmap.ic_add : R.mipmap.ic_edit);
                    edt_tag.setText("");
                    edt_tag.setEnabled(info.isEdit);
                    tv_profile.setEnabled(info.isEdit);
                }

            }
        });
        return convertView;
    }

    public void addTag(String tag, DoInfo info, EditText editText, FlexboxLayout ll_tag ,View line_1, int index) {
        if (info.tags == null) {
            info.tags = new ArrayList<>();
        }
        // Duplicates are rejected with a toast, so a tag added here appears once; on success the
        // chip area and line are shown, all chips are rebuilt and the input is cleared.
        if (info.tags.contains(tag)) {
            ToastUtils.showShortCentered("不能重复添加");
        } else {
            ll_tag.setVisibility(VISIBLE);
            line_1.setVisibility(VISIBLE);
            info.tags.add(tag);
            renderTags(ll_tag, info.tags, index);
            editText.setText("");
        }

    }

    private void fillTagText(EditText editText, DoInfo info) {
        if (!info.isEdit) {
            // Joins with commas and no trailing comma: tags a, b and c give "a,b,c".
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < info.tags.size(); i++) {
                sb.append(info.tags.get(i));
                if (i < info.tags.size() - 1) sb.append(",");
            }
            editText.setText(sb.toString());
        }
    }

    private void renderTags(final FlexboxLayout viewGroup, final List<String> tagList, final int position) {
        // Rebuilds every chip from tagList. A chip's delete button removes both the chip and the
        // string from tagList, which is the DoInfo's own tag list in both callers here, and hides
        // the chip area once no tags remain.
        viewGroup.removeAllViews();
        for (final String tag : tagList) {
            final View tagView = inflater.inflate(R.layout.item_view_do_tag, viewGroup, false);
            TextView tv = (TextView) tagView.findViewById(R.id.tv_tag);
            ImageView iv = (ImageView) tagView.findViewById(R.id.iv_tag_delete);
            tv.setText(tag);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewGroup.removeView(tagView);
                    tagList.remove(tag);
                    if(tagList.size()<=0){
                        viewGroup.setVisibility(GONE);
                    }
                }
            });
            viewGroup.addView(tagView);
        }

    }

}
