/*
 * Shows a dialog with a provider's details, read from a serializable ProviderInfo stored in the
 * arguments under the key "ProviderInfo". onCreateView clears the window background, inflates the
 * layout and binds the fields. onViewCreated then fills in the logo, store name, delivery summary
 * and one row per promotion activity. onDestroyView releases the bindings, and the close icon
 * dismisses the dialog. The caller must set the arguments before show; without them the views keep
 * their layout defaults.
 */
package com.ralvovex.posboss.stock.view;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.stock.model.ProviderInfo;

/**
 * 描述：商家详情
 */
public class ProviderHomeDialogFragment extends DialogFragment {

    @Bind(R.id.iv_icon)
    ImageView mIvIcon;
    @Bind(R.id.tv_store_name)
    TextView mTvStoreName;
    @Bind(R.id.tv_contact)
    TextView mTvContact;
    @Bind(R.id.tv_tel)
    TextView mTvTel;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    @Bind(R.id.ll_activity)
    LinearLayout mLlActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Clears the dialog window's default background so that only the inflated layout's own
        // drawing shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.dialog_fragment_provider_home, container);
        // Binding has to happen here, before onViewCreated reads the bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // If the arguments are missing, or they hold no ProviderInfo, nothing is filled in.
        if (arguments != null) {
            ProviderInfo providerInfo = (ProviderInfo) arguments.getSerializable("ProviderInfo");
            if (providerInfo != null) {
                ImageLoader.loadRounded(getActivity(), mIvIcon, providerInfo.storeLogo);
                mTvStoreName.setText(providerInfo.storeName);

                String deliveryFeeStr;
                // A fee that parses to zero or below selects the fixed label; a fee of "8" instead
                // gives "配送费¥8".
                if (ValueUtils.parseDouble(providerInfo.deliveryFee).doubleValue() <= 0) {
                    deliveryFeeStr = "\u514d\u8d39\u914d\u9001";
                } else {
                    deliveryFeeStr = "配送费¥" + providerInfo.deliveryFee;
                }
                // For example, startPrice "100", deliveryTime "24" and fee "0" give "100元起送 |
                // 24小时送达 | " followed by the zero-fee label.
                mTvDesc.setText(providerInfo.startPrice + "元起送 | " + providerInfo.deliveryTime + "小时送达 | " + deliveryFeeStr);

                // Rows are built only when the list is non-empty and its first entry is not null;
                // later entries are not checked here.
                if (providerInfo.activitys.size() > 0 && providerInfo.activitys.get(0) != null) {
                    addActivityViews(providerInfo);
                }
            }
        }
    }

    private void addActivityViews(ProviderInfo providerInfo) {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        mLlActivity.removeAllViews();
        for (ProviderInfo.ActivitysBean activity : providerInfo.activitys) {
            TextView textView = new TextView(getActivity());
            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.cl_ff));
            textView.setTextSize(11);
            textView.setCompoundDrawablePadding(5);
            textView.setLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // Type 0 shows the special icon with activityName, and type 1 shows the gift icon with
            // giftsDesc. Any other type still adds a row, but that row has no icon and no text.
            if (activity.activityType == 0) {
                textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_text_special), null, null, null);
                textView.setText(activity.activityName);
            } else if (activity.activityType == 1) {
                textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_text_gift), null, null, null);
                textView.setText(activity.giftsDesc);
            }
            mLlActivity.addView(textView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view hierarchy is gone.
        ButterKnife.unbind(this);
    }

    /**
     * Clicks reach this method through the listener the binder attaches to iv_close.
     */
    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }
}
