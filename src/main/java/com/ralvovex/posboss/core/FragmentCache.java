/*
 * Creates fragments on first request and caches one per int position for four screens, each in its
 * own static sparse array. Every getter returns the stored fragment for its position, or builds a
 * new one and stores it. Repeated calls with the same position therefore return the same instance
 * until the matching clear method empties that array. After a clear, the next request for any
 * position builds a new fragment.
 */
package com.ralvovex.posboss.core;

import android.support.v4.util.SparseArrayCompat;

import com.ralvovex.posboss.deal.view.fragment.GoodsCategoryFragment;
import com.ralvovex.posboss.operation.fragment.AccountsReceivableDetailFragment;
import com.ralvovex.posboss.operation.fragment.InventoryListFragment;
import com.ralvovex.posboss.setting.contacts.GeneralizeQrCodeFragment;

public class FragmentCache {

    /**
     * Static, so each cache is shared by all callers and keeps its fragments beyond the screen
     * that asked for them, until the matching clear call.
     */
    private static SparseArrayCompat<GoodsCategoryFragment> goodsCategoryFragments = new SparseArrayCompat<>();

    private static SparseArrayCompat<GeneralizeQrCodeFragment> contactsFragments = new SparseArrayCompat<>();

    private static SparseArrayCompat<InventoryListFragment> operationFragments = new SparseArrayCompat<>();

    private static SparseArrayCompat<AccountsReceivableDetailFragment> accountsReceivableDetailFragments = new SparseArrayCompat<>();


    public static AccountsReceivableDetailFragment getAccountsReceivableDetailFragment(int position) {
        AccountsReceivableDetailFragment couponsFragment = accountsReceivableDetailFragments.get(position);
        // Example: two calls with position 0 return the same instance. After
        // clearAccountsReceivableDetailFragments, position 0 gets a new one. Any int, including a
        // negative one, works as a key.
        if (couponsFragment == null) {
            couponsFragment = new AccountsReceivableDetailFragment();
            accountsReceivableDetailFragments.put(position, couponsFragment);
        }
        return couponsFragment;
    }

    public static void clearAccountsReceivableDetailFragments() {
        accountsReceivableDetailFragments.clear();
    }

    public static InventoryListFragment getOperationFragment(int position) {
        InventoryListFragment couponsFragment = operationFragments.get(position);
        if (couponsFragment == null) {
            couponsFragment = new InventoryListFragment();
            operationFragments.put(position, couponsFragment);
        }
        return couponsFragment;
    }

    public static void clearOperationFragments() {
        operationFragments.clear();
    }

    public static GoodsCategoryFragment getGoodsCategoryFragment(int position) {
        GoodsCategoryFragment couponsFragment = goodsCategoryFragments.get(position);
        if (couponsFragment == null) {
            couponsFragment = new GoodsCategoryFragment();
            goodsCategoryFragments.put(position, couponsFragment);
        }
        return couponsFragment;
    }

    public static void clearGoodsCategoryFragments() {
        goodsCategoryFragments.clear();
    }

    /**
     * Unlike the other getters, this one caches GeneralizeQrCodeFragment instances.
     */
    public static GeneralizeQrCodeFragment getContactsFragment(int position) {
        GeneralizeQrCodeFragment contactsFragment = contactsFragments.get(position);
        if (contactsFragment == null) {
            contactsFragment = new GeneralizeQrCodeFragment();
            contactsFragments.put(position, contactsFragment);
        }
        return contactsFragment;
    }

    public static void clearContactsFragments() {
        contactsFragments.clear();
    }
}
