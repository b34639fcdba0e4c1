/*
 * Builds a new method entry, made of a text and a list of tags, and posts it. Tags enter through
 * onClick from the tag input and leave through each chip's delete icon, which keeps doInfo.tags
 * and the flex layout's children in step. The title bar's save button runs save, which validates
 * the input and sends doInfo through DealService, closing the screen on a successful result.
 */
package com.ralvovex.posboss.deal.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.model.DoInfo;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;

public class UpdateDoActivity extends CuteActivity {
    @Bind(R.id.flt_tag)
    FlexboxLayout mFltTag;
    @Bind(R.id.edt_profile)
    EditText mEdtInput;
    @Bind(R.id.edt_tag)
    EditText mEdtTag;

    private DoInfo doInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_do);
        doInfo = new DoInfo();
        // Created here so that the contains and add calls in onClick always work on a list.
        doInfo.tags = new ArrayList<>();
        getTitleBar().setHeaderTitle("新建做法");
        getTitleBar().setRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Validation runs in order: the method text first, then at least one tag.
        if (TextUtils.isEmpty(mEdtInput.getText().toString())) {
            ToastUtils.showShort("请输入做法");
        } else if (doInfo.tags == null || doInfo.tags.size() <= 0) {
            ToastUtils.showShort("请添加做法标签");
        } else {
            doInfo.modusOperandi = mEdtInput.getText().toString();
            // super.onNext runs first, then the screen closes only when the result reports
            // success; otherwise the user stays on the form.
            setObservable(createService(DealService.class).addModusOperandi(doInfo), new ResultSubscriber<BaseResult>(getStatusView(), 2) {
                @Override
                public void onNext(BaseResult baseResult) {
                    super.onNext(baseResult);
                    if (baseResult.isSuccess()) {
                        finish();
                    }
                }
            });
        }
    }

    private void addTagView(String text) {
        // Inflated without attaching, so the flex layout's parameters apply, then added at the end
        // of the layout.
        final View view = LayoutInflater.from(this).inflate(R.layout.item_view_do_tag, mFltTag, false);
        TextView tvTag = (TextView) view.findViewById(R.id.tv_tag);
        ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_tag_delete);
        tvTag.setText(text);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFltTag.removeView(view);
                // Removes the matching string; onClick rejects duplicates, so at most one entry
                // matches. Removing the last tag hides the layout again.
                doInfo.tags.remove(text);
                if (doInfo.tags.size() <= 0){
                    mFltTag.setVisibility(View.GONE);
                }
            }
        });
        mFltTag.addView(view);
    }

    public void onClick(View view) {
        // Tags are compared as exact strings, so the same text with different case counts as a new
        // tag. A tag that is accepted is shown and the input is cleared.
        String tag = mEdtTag.getText().toString();
        if (TextUtils.isEmpty(tag)) {
            ToastUtils.showShortCentered("请输入属性标签");
        } else if (doInfo.tags.contains(tag)) {
            ToastUtils.showShortCentered("不能重复添加");
        } else {
            doInfo.tags.add(tag);
            mFltTag.setVisibility(View.VISIBLE);
            addTagView(tag);
            mEdtTag.setText("");
        }
    }
}
