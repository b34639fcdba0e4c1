/*
 * Builds one detail page per title in a string-array resource, each page a fragment taken from a
 * shared cache by its position. Every page gets the same receivables record plus its own position
 * as the type argument.
 */
package com.ralvovex.posboss.operation.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.core.FragmentCache;
import com.ralvovex.posboss.operation.fragment.AccountsReceivableDetailFragment;
import com.ralvovex.posboss.operation.model.AccountsReceivable;

public class AccountsReceivablePagerAdapter extends FragmentStatePagerAdapter {

    private String[] titles;
    private AccountsReceivable receivable;

    public AccountsReceivablePagerAdapter(FragmentManager fm, AccountsReceivable accountsReceivable) {
        super(fm);
        titles=UiUtils.getStringArray(R.array.accounts_receivable_detail_titles);
        receivable = accountsReceivable;
    }

    @Override
    public Fragment getItem(int position) {
        // The cached fragment is reused; arguments are set only while it is not visible, so a page
        // on screen keeps its current arguments.
        AccountsReceivableDetailFragment fragment = FragmentCache.getAccountsReceivableDetailFragment(position);
        if(!fragment.isVisible()){
            Bundle bundle = new Bundle();
            bundle.putInt("type", position);
            bundle.putSerializable("accounts_receivable", receivable);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Page count follows the title array, and a null array gives zero pages.
        return titles != null ? titles.length : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null ? titles[position] : super.getPageTitle(position);
    }
}
