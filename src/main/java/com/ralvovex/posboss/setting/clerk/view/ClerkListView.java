/*
 * View contract the clerk list presenter calls to hand over the loaded clerks.
 */
package com.ralvovex.posboss.setting.clerk.view;

import com.ralvovex.posboss.common.mvp.MvpView;
import com.ralvovex.posboss.setting.clerk.model.ClerkInfo;

import java.util.List;

public interface ClerkListView extends MvpView {
    void showClerks(List<ClerkInfo> clerkInfoList);
}
