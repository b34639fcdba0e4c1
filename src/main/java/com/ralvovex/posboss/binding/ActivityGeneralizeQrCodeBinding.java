package com.ralvovex.posboss.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ralvovex.posboss.R;

/**
 * Binds a click listener to the QR code screen's generate button. The tab layout and view pager
 * are only exposed, never bound.
 */
public class ActivityGeneralizeQrCodeBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	@NonNull
	public final TabLayout tabLayout;
	@NonNull
	public final ViewPager viewPager;
	/**
	 * Starts with every bit set, so hasPendingBindings() reports pending work until the first
	 * executeBindings() clears it.
	 */
	private long mDirtyFlags = -1;
	@Nullable
	private android.view.View.OnClickListener clickListener;
	@NonNull
	private final RelativeLayout rootLayout;
	@NonNull
	private final Button generateButton;

	public ActivityGeneralizeQrCodeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
		rootLayout = (RelativeLayout) bindings[0];
		rootLayout.setTag(null);
		generateButton = (Button) bindings[1];
		generateButton.setTag(null);
		tabLayout = (TabLayout) bindings[2];
		viewPager = (ViewPager) bindings[3];
		setRootTag(root);
		invalidateAll();
	}

	static {
		sViewsWithIds.put(R.id.tab_layout, 2);
		sViewsWithIds.put(R.id.view_pager, 3);
	}

	// marks all bindings dirty and requests a rebind
	public void invalidateAll() {
		synchronized (this) {
			// Value 2 falls inside the 0x3 mask, so the next executeBindings() reattaches the
			// listener.
			mDirtyFlags = 2;
		}
		requestRebind();
	}

	// whether bindings are waiting to be executed
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return mDirtyFlags != 0;
		}
	}

	public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
		// A null listener is accepted. The next executeBindings() sets null on the button, which
		// removes any earlier listener.
		this.clickListener = clickListener;
		synchronized (this) {
			mDirtyFlags |= 1;
		}
		// property id of clickListener
		notifyPropertyChanged(9);
		super.requestRebind();
	}

	// no observable fields are bound in this layout
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	// applies the bound click listener to the button
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Snapshot and reset happen under the lock. A listener set after this marks bit 0x1 again
		// for the next pass.
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		android.view.View.OnClickListener clickListener = this.clickListener;

		if ((dirtyFlags & 0x3L) != 0) {

			this.generateButton.setOnClickListener(clickListener);
		}
	}

	@NonNull
	public static ActivityGeneralizeQrCodeBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {

		// Only a root tagged as this layout is accepted. Any other tag throws.
		if (!"layout/activity_generalize_qr_code_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityGeneralizeQrCodeBinding(bindingComponent, view);
	}
}
