/*
 * Lists combine rules from DealService.getCombineRules in a RecyclerView. The rules reload in
 * every onResume, so returning from the create, edit or execute screens shows current data.
 * Tapping a row records it as selectedCombine and opens a three-option popup. The popup calls
 * itemClick with the chosen index, which opens the editor or the execute screen for that rule's
 * id.
 */
package com.ralvovex.posboss.deal.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.activity.EmptyStatus.EmptyType;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.view.OptionPicker;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.model.CombineInfo;
import com.ralvovex.posboss.deal.view.adapter.CombineSplitAdapter;

import java.util.ArrayList;
import java.util.List;

public class DealCombineActivity extends CuteActivity implements BaseRecyclerAdapter.OnItemClickListener,OptionPicker.ActionPopupListener{
	private CombineSplitAdapter combineAdapter;
	private OptionPicker popupMenu;

	@Bind(R.id.recyclerView) RecyclerView mRecyclerView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_recyclerview);
		setEmptyType(EmptyType.NO_DEAL_COMBINE);


		// menuItems is initialized at its declaration, so it is ready here. Its order fixes the
		// indexes that itemClick tests: 0 is edit, 1 is execute and 2 is cancel.
		menuItems.add("编辑组装规则");
		menuItems.add("执行组装规则");
		menuItems.add("取消");
		popupMenu = new OptionPicker(this,menuItems,-1);
		setupViews();
		popupMenu.setActionPopupListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		loadCombines();
	}

	private void loadCombines() {
		// Every response clears the adapter before adding, so the reload on each onResume does not
		// duplicate rows.
		setObservable(createService(DealService.class)
				.getCombineRules(),  new ResultSubscriber<BaseResult<List<CombineInfo>>>(getStatusView(), 1) {

			@Override
			public void onNext(BaseResult<List<CombineInfo>> t) {
				super.onNext(t);
				// A null or empty result clears the rows and shows the empty tips.
				combineAdapter.clear();
				if (t.data == null || t.data.size()<=0){
					setEmptyType(EmptyType.NO_DEAL_COMBINE);
					return;
				}

				combineAdapter.addAll(t.data);
			}
		});
	}

	private void setupViews() {
		getTitleBar().setHeaderTitle("商品组装规则");

		getTitleBar().setRightButton("新增",new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				start(DealCombineActivity.this, UpdateCombineActivity.class);
			}
		});


		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		combineAdapter = new CombineSplitAdapter(this);
		mRecyclerView.setAdapter(combineAdapter);
		combineAdapter.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(View view, int position, Object item) {
		onCombineSelected(view,position,(CombineInfo) item);
	}
	private CombineInfo selectedCombine;

	/**
	 * Ignores null items; otherwise remembers the rule and shows the popup anchored to the list,
	 * but only if the popup is not already showing.
	 */
	public void onCombineSelected(View view, int position, CombineInfo item) {

		if (null == item){
			return;
		}
		selectedCombine = item;
		if (popupMenu != null && !popupMenu.isShowing()){
			popupMenu.show(mRecyclerView);
		}
	}

	/**
	 * 编辑规则 和 执行规则 按钮 点击事件
	 */
	@Override
	public void itemClick(int position, String item) {
		if (selectedCombine != null){
			// Indexes follow menuItems. Any other index, such as cancel at 2, only dismisses the
			// popup, and nothing happens before a row has been tapped.
			if (position == 0){
				UpdateCombineActivity.start(this,selectedCombine.id);
			}else if (position == 1){
				ExecuteCombineRuleActivity.start(this,selectedCombine.id);
			}else {

				popupMenu.dismiss();
			}
		}
	}


	private List<String> menuItems = new ArrayList<>();
}
