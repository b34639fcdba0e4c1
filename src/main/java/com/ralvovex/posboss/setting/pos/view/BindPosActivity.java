/*
 * Shows the merchant's cash registers in a list and lets the user choose a new default register.
 * onCreate builds the shared recycler-view screen, sets the empty-state type, creates the adapter
 * and asks the PosPresenter to load the list. The PosView callbacks showPosList and showDefaultPos
 * fill the adapter and mark the current default. Tapping any register other than the default opens
 * a confirmation dialog, and confirming sends that register's number to the presenter. The status
 * view's reload action repeats the same load.
 */
package com.ralvovex.posboss.setting.pos.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.EmptyStatus;
import com.ralvovex.posboss.common.mvp.MvpBaseActivity;
import com.ralvovex.posboss.common.mvp.MvpPresenter;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.setting.pos.model.PosInfo;
import com.ralvovex.posboss.setting.pos.presenter.PosPresenter;
import com.ralvovex.posboss.setting.pos.presenter.PosPresenterImpl;
import com.ralvovex.posboss.setting.pos.view.adapter.PosAdapter;

import java.util.List;

/**
 * 绑定商户收银机
 */
public class BindPosActivity extends MvpBaseActivity implements BaseRecyclerAdapter.OnItemClickListener,
		PosView
{
	private RecyclerView recyclerView;
	/**
	 * Stays null until showDefaultPos runs, so before then equals() is false for every tapped row
	 * and each tap opens the confirmation dialog.
	 */
	private String defaultPosNo;
	private PosAdapter adapter;

	@Override
	public MvpPresenter createPresenter()
	{
		// The casts to PosPresenter elsewhere in this class depend on this returning a
		// PosPresenter.
		return createBindPresenter();
	}

	@Override
	public void onItemClick(View v, int pos, Object bean)
	{
		// Assumes the adapter passes PosInfo beans; any other type throws ClassCastException here.
		onPosItemClick(v, pos, (PosInfo) bean);
	}

	public static void start(Context context)
	{
		context.startActivity(new Intent(context, BindPosActivity.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_recyclerview);
		getStatusView().setOnReloadListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((PosPresenter) BindPosActivity.this.getPresenter()).loadPosList();
			}
		});

		setEmptyType(EmptyStatus.EmptyType.NO_SETTING_POS);

		// initView must come before loadPosList so that adapter is non-null when showPosList or
		// showDefaultPos uses it.
		initView();
		((PosPresenter) getPresenter()).loadPosList();
	}

	public PosPresenter createBindPresenter()
	{
		return new PosPresenterImpl();
	}

	public void initView()
	{
		getTitleBar().setHeaderTitle("商户收银机");
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(BindPosActivity.this));
		adapter = new PosAdapter(BindPosActivity.this);
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(this);
	}

	@Override
	public void showPosList(List<PosInfo> posInfoList)
	{
		adapter.addAll(posInfoList);
	}

	@Override
	public void showDefaultPos(String defaultPosNo)
	{
		// Kept so that onPosItemClick can ignore taps on the register that is already the default.
		this.defaultPosNo = defaultPosNo;
		adapter.selectDefaultPos(defaultPosNo);
	}

	public void onPosItemClick(View v, int pos, final PosInfo info)
	{
		// A tap on the current default register does nothing, so no dialog opens for a change that
		// would have no effect.
		if (!info.posNo.equals(defaultPosNo))
		{
			confirmSetDefaultPos(info);
		}
	}

	private void confirmSetDefaultPos(final PosInfo posInfo)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要修改默认收银机？");
		// A null listener makes Cancel only dismiss the dialog, and the default stays unchanged.
		builder.setNegativeButton("取消", null);
		// defaultPosNo is not updated here; it changes only when showDefaultPos is called again.
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				((PosPresenter) BindPosActivity.this.getPresenter()).setDefaultPos(posInfo.posNo);
			}
		});
		builder.show();
	}
}
