/*
 * Supplies inventory list pages, one per title in a string-array resource, each a cached fragment
 * chosen by position. Both constructors store a type, and the four-argument one also keeps a start
 * and end date that are pushed into each page.
 */
package com.ralvovex.posboss.operation.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.core.FragmentCache;
import com.ralvovex.posboss.operation.fragment.InventoryListFragment;

public class GoodsInventoryPagerAdapter extends FragmentStatePagerAdapter {

    private String[] titles;
    private int type;

    private String filterKey = null;
    private String filterValue = null;

    /**
     * Without dates, filterKey and filterValue stay null, and getItem passes those nulls as the
     * date range.
     */
    public GoodsInventoryPagerAdapter(FragmentManager fm, int type) {
        super(fm);
        this.type = type;
        titles = UiUtils.getStringArray(R.array.goods_inventory_titles);
    }

    public GoodsInventoryPagerAdapter(final FragmentManager fm, final int type, final String startDate, final String endDate) {
        super(fm);
        this.type = type;
        this.filterKey = startDate;
        this.filterValue = endDate;
        titles = UiUtils.getStringArray(R.array.goods_inventory_titles);
    }

    @Override
    public Fragment getItem(int position) {
        // Each call reconfigures the cached fragment: every page gets the same type, as text, as
        // its keyword, along with the stored dates.
        InventoryListFragment fragment = FragmentCache.getOperationFragment(position);
        fragment.setKeyword("" + type);
        fragment.setDateRange(filterKey, filterValue);
        return fragment;
    }

    @Override
    public int getCount() {
        return titles != null ? titles.length : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null ? titles[position] : super.getPageTitle(position);
    }
}
