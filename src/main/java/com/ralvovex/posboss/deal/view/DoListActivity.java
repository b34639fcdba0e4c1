/*
 * Edits a list of DoInfo entries and hands it back to the starting activity: the list arrives
 * under the "do_info_list" extra, is shown by a DoItemView, and goes back under the same extra
 * when saving succeeds. Presets fetched from DealService feed chips drawn in mFlowLayout:
 * onTagFocus lists the preset names, and onTagAdd lists the tags of the preset whose name matches
 * the given profile. mPanelRoot is visible only while the soft keyboard is up.
 */
package com.ralvovex.posboss.deal.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.common.view.kpswitch.util.PanelSwitchHelper;
import com.ralvovex.posboss.common.view.kpswitch.widget.KPSwitchFSPanelRelativeLayout;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.model.DoInfo;
import com.ralvovex.posboss.deal.view.adapter.DoItemView;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

public class DoListActivity extends CuteActivity implements DoItemView.ItemClickListener {

    @Bind(R.id.recyclerView)
    LinearLayout mRecyclerView;
    @Bind(R.id.btn_add)
    Button mBtnAdd;
    @Bind(R.id.flowLayout)
    LinearLayout mFlowLayout;
    @Bind(R.id.panel_root)
    KPSwitchFSPanelRelativeLayout mPanelRoot;
    /**
     * Entries received through the Intent, replaced by an empty list when the extra is absent, so
     * DoItemView.setItems always gets a list.
     */
    private ArrayList<DoInfo> doInfoList;
    /**
     * Stays null until a response with data arrives, and while it is null or empty both tag
     * callbacks do nothing.
     */
    private List<DoInfo> presetDoInfos;
    private DoItemView doItemView;

    /**
     * The edited list comes back to the calling activity's onActivityResult with request code
     * 0x10.
     */
    public static void start(Activity activity, ArrayList<DoInfo> doInfoList) {
        Intent intent = new Intent(activity, DoListActivity.class);
        intent.putExtra("do_info_list", doInfoList);
        activity.startActivityForResult(intent, 0x10);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setNoImmersionBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_list);
        doInfoList = (ArrayList<DoInfo>) getIntent().getSerializableExtra("do_info_list");
        if (doInfoList == null)
            doInfoList = new ArrayList<>();
        initViews();
        loadDoInfos();
    }

    private void loadDoInfos() {
        // The response only fills presetDoInfos and draws nothing, so chips appear on the next
        // onTagFocus or onTagAdd.
        setObservable(createService(DealService.class).getRecommendedModusOperandi(), new
                ResultSubscriber<BaseResult<List<DoInfo>>>(getStatusView(), 0) {

                    @Override
                    public void onNext(BaseResult<List<DoInfo>> listBaseResult) {
                        if (listBaseResult.data != null)
                            presetDoInfos = listBaseResult.data;
                    }

                    // The empty override keeps the subscriber's own error handling from running,
                    // so a failed request just leaves presetDoInfos null.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    private void initViews() {
        getTitleBar().setHeaderTitle("做法信息");
        getTitleBar().setRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDoInfos();
            }
        });
        doItemView = new DoItemView(this);
        doItemView.setItems(doInfoList);
        mRecyclerView.addView(doItemView);
        doItemView.setClickListener(this);

        // While the keyboard is up the add button is hidden and disabled and mPanelRoot becomes
        // visible; hiding the keyboard reverses all three.
        PanelSwitchHelper.attach(this, mPanelRoot, new PanelSwitchHelper.KeyboardToggleListener() {
            @Override
            public void onKeyboardToggle(boolean shown) {
                mBtnAdd.setAlpha(shown ? 0.0f : 1.0f);
                mBtnAdd.setEnabled(!shown);
                mPanelRoot.setVisibility(shown ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Only btn_add is handled, appending a blank entry already in edit mode; other ids fall
     * through.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                DoInfo doInfo = new DoInfo();
                doInfo.isEdit = true;
                doItemView.addItem(doInfo);
                break;
        }
    }

    @Override
    public boolean isShouldHideInput(View view, MotionEvent event) {
        return false;
    }

    @Override
    public void onItemDelete(DoInfo doInfo) {
        doItemView.removeItem(doInfo);
    }

    @Override
    public void onTagFocus(String text, EditText tvProfile) {
        // With no presets nothing happens, and chips from an earlier call stay on screen.
        if (presetDoInfos != null && presetDoInfos.size() > 0) {
            if (mFlowLayout.getChildCount() > 0) {
                mFlowLayout.removeAllViews();
            }
            for (DoInfo preSetDoInfo : presetDoInfos) {
                View tagView = View.inflate(this, R.layout.view_tag, null);
                TextView tvText = (TextView) tagView.findViewById(R.id.tv_text);
                tvText.setText(preSetDoInfo.modusOperandi);
                // Tapping a chip replaces the field's text with that preset name and puts the
                // cursor after it; a null field is ignored.
                tvText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tvProfile != null) {
                            tvProfile.setText(tvText.getText().toString());
                            UiUtils.moveCursorToEnd(tvProfile);
                        }
                    }
                });
                mFlowLayout.addView(tagView);
            }
        }
    }

    @Override
    public void onTagAdd(String profile, DoInfo doInfo, EditText tvProfile, FlexboxLayout
            flexboxLayout, View itemView, int position) {
        if (presetDoInfos != null && presetDoInfos.size() > 0) {
            if (mFlowLayout.getChildCount() > 0) {
                mFlowLayout.removeAllViews();
            }
            // Takes the first preset whose name equals profile exactly; an empty profile or no
            // match leaves tag as a fresh DoInfo. Example: a profile matching a preset with tags a
            // and b yields two chips, and tapping a passes it to addTag.
            DoInfo tag = new DoInfo();
            if (!TextUtils.isEmpty(profile)) {
                for (DoInfo preSetDoInfo : presetDoInfos) {
                    if (preSetDoInfo.modusOperandi.equals(profile)) {
                        tag = preSetDoInfo;
                        break;
                    }
                }
            }
            if (tag.tags != null && tag.tags.size() > 0)
                for (String s : tag.tags) {
                    View tagView = View.inflate(this, R.layout.view_tag, null);
                    TextView tvText = (TextView) tagView.findViewById(R.id.tv_text);
                    tvText.setText(s);
                    tvText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row views and position captured from this callback are handed
                            // back unchanged, so addTag works on the row that raised onTagAdd.
                            if (doItemView != null) {
                                doItemView.addTag(tvText.getText().toString(), doInfo, tvProfile, flexboxLayout,
                                        itemView, position);
                            }
                        }
                    });
                    mFlowLayout.addView(tagView);
                }
        }
    }

    private void saveDoInfos() {
        boolean isFinish = false;
        // With zero rows the loop does not run, and an empty list is returned with RESULT_OK.
        for (int i = 0; i < doItemView.getItemCount(); i++) {
            DoInfo doInfo = doItemView.getItemList().get(i);
            // Reads the name from the i-th child view, so DoItemView's child order must match its
            // item list order.
            EditText tvProfile = (EditText) doItemView.getChildAt(i).findViewById(R.id.tv_profile);
            doInfo.modusOperandi = tvProfile.getText().toString();
            if (TextUtils.isEmpty(doInfo.modusOperandi) || doInfo.tags == null || doInfo.tags.size() <= 0) {
                isFinish = true;
            }
            // Every entry leaves edit mode on each save attempt, including one that is refused
            // below.
            doInfo.isEdit = false;
        }
        if (isFinish) {
            ToastUtils.showShortCentered("请添加做法属性和标签");
        } else {
            Intent intent = new Intent();
            // The cast to ArrayList makes the list Serializable for putExtra, and relies on
            // getItemList returning an ArrayList.
            intent.putExtra("do_info_list", (ArrayList<DoInfo>) doItemView.getItemList());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
