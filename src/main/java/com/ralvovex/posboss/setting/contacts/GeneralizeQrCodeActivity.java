/*
 * Shows promotion QR codes as tabbed pages and saves the current page's code image into the cache
 * directory. The pager adapter takes its tab titles from a string array when the user session
 * reports category one, and otherwise from a single fixed title; the page count follows the number
 * of titles. Page fragments come from FragmentCache by position, and onDestroy clears that cache.
 * The binding's click listener asks the current page's fragment for its QR code URL and hands it
 * to ImageUploader to save.
 */
package com.ralvovex.posboss.setting.contacts;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.binding.ActivityGeneralizeQrCodeBinding;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.transfer.ImageUploader;
import com.ralvovex.posboss.common.utils.DateUtils;
import com.ralvovex.posboss.common.utils.FileUtils;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.core.FragmentCache;
import com.ralvovex.posboss.user.UserSession;

/**
 * 推广二维码
 */
public class GeneralizeQrCodeActivity extends CuteActivity implements TabLayout.OnTabSelectedListener {

    private ActivityGeneralizeQrCodeBinding binding;
    private QrCodePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityGeneralizeQrCodeBinding) setBindingContentView(R.layout.activity_generalize_qr_code);

        getTitleBar().setHeaderTitle("推广二维码");

        initViews();
    }

    private void initViews() {
        pagerAdapter = new QrCodePagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.setCurrentItem(0);

        binding.tabLayout.addOnTabSelectedListener(this);

        binding.setClickListener(v -> {
            int currentItem = binding.viewPager.getCurrentItem();
            // instantiateItem returns the fragment the pager already shows. The cast assumes every page
            // is a GeneralizeQrCodeFragment.
            String url = ((GeneralizeQrCodeFragment) pagerAdapter.instantiateItem(binding.viewPager, currentItem)).getQrCodeUrl();
            // Nothing is saved while the fragment has no URL. The file name joins the cache path,
            // the tab label at the current index, a timestamp in the _yyyy_MM_dd_hh_mm_ss pattern
            // and .png. The label is read from the full string array, not from the adapter's
            // titles.
            if (!TextUtils.isEmpty(url) && null != url) {
                String[] qrCodeTabs = UiUtils.getStringArray(R.array.generalize_qr_code);
                String fileName = FileUtils.getCachePath()
                        + qrCodeTabs[currentItem] + DateUtils.format("_yyyy_MM_dd_hh_mm_ss") + ".png";
                ImageUploader uploader = new ImageUploader(GeneralizeQrCodeActivity.this);
                uploader.saveImage(this, url, fileName);

            }
        });

    }

    /**
     * No extra work on tab events; setupWithViewPager already links tab taps to page changes.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the fragments that getItem fetched from FragmentCache by position.
        FragmentCache.clearContactsFragments();
    }

    private class QrCodePagerAdapter extends FragmentStatePagerAdapter {

        private String [] titles;

        public QrCodePagerAdapter(FragmentManager fm) {
            super(fm);

            if (UserSession.getInstance().isCategoryOne()) {
                titles = UiUtils.getStringArray(R.array.generalize_qr_code);
            } else {
                titles = new String[] {"大掌柜订货"};
            }

        }


        @Override
        public Fragment getItem(int position) {
            // The fragment is fetched from FragmentCache rather than created here, and each call
            // gives it a new bundle carrying only its position.
            GeneralizeQrCodeFragment fragment = FragmentCache.getContactsFragment(position);

            Bundle bundle = new Bundle();
            bundle.putInt("position", position);

            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // The null check yields zero pages; otherwise one page per title.
            return (null == titles ? 0 : titles.length);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (null == titles ? super.getPageTitle(position) : titles[position]);
        }
    }
}
