/*
 * Callbacks for the edit presenter: deliver roles, close after save or delete.
 */
package com.ralvovex.posboss.setting.clerk.view;

import com.ralvovex.posboss.setting.clerk.model.EmployeeRole;

import java.util.List;

public interface UpdateClerkView {
    void showRoles(List<EmployeeRole> roles);
    void closePage();
    void closePageAfterDelete();
}
