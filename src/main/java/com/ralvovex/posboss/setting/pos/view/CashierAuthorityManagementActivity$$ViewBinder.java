/*
 * Binds the three switch rows of CashierAuthorityManagementActivity to their fields and clears
 * them again. For each id, findRequiredView throws with the quoted field name in its message if
 * the view is absent. castView then converts the view to the field's MyItemView type. unbind sets
 * all three fields to null.
 */
package com.ralvovex.posboss.setting.pos.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.MyItemView;

public class CashierAuthorityManagementActivity$$ViewBinder<T extends com.ralvovex.posboss.setting.pos.view.CashierAuthorityManagementActivity>
        implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.item_01, "field 'item01'");
        target.item01 = finder.castView(view, R.id.item_01, "field 'item01'");
        view = finder.findRequiredView(source, R.id.item_02, "field 'item02'");
        target.item02 = finder.castView(view, R.id.item_02, "field 'item02'");
        view = finder.findRequiredView(source, R.id.item_03, "field 'item03'");
        target.item03 = finder.castView(view, R.id.item_03, "field 'item03'");
    }

    @Override
    public void unbind(T target)
    {
        target.item01 = null;
        target.item02 = null;
        target.item03 = null;
    }
}
