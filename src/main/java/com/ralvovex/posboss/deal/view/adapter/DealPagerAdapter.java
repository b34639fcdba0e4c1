/*
 * Gives a ViewPager one tab per title, with each page's fragment taken from FragmentCache by
 * position. When any titles exist, it reports every page as changed, so refreshing the adapter
 * makes the pager rebuild its pages.
 */
package com.ralvovex.posboss.deal.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.ralvovex.posboss.core.FragmentCache;

public class DealPagerAdapter extends FragmentStatePagerAdapter {
    private String[] titles;

    public DealPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentCache.getGoodsCategoryFragment(position);
    }

    @Override
    public int getCount() {
        // A null titles array gives zero pages.
        return titles != null ? titles.length : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null ? titles[position] : super.getPageTitle(position);
    }

    @Override
    public int getItemPosition(Object object) {
        if (titles.length > 0) {
            // POSITION_NONE makes the pager destroy each current page and ask getItem again on
            // notifyDataSetChanged.
            return PagerAdapter.POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
