/*
 * Operations the clerk edit screen calls on its presenter: load the role list, and add, update or
 * delete a clerk.
 */
package com.ralvovex.posboss.setting.clerk.presenter;

import com.ralvovex.posboss.common.mvp.MvpPresenter;
import com.ralvovex.posboss.setting.clerk.model.ClerkInfo;
import com.ralvovex.posboss.setting.clerk.view.UpdateClerkView;

public interface ClerkEditPresenter extends MvpPresenter<UpdateClerkView> {


    void loadRoles();

    void deleteClerk(int id);

    void addClerk(ClerkInfo clerkInfo);

    void updateClerk(ClerkInfo clerkInfo);
}
