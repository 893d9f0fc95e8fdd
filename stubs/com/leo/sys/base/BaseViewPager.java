// Stand-in for the app's base library (com.leo.sys): pager adapter over a fixed fragment list.
package com.leo.sys.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class BaseViewPager extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public BaseViewPager(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
