/*
 * Feeds the guide ViewPager one ImageFragment per drawable id, flagging the fragment at the last
 * index so it shows the exit button.
 */
package com.sj.rpqb.ui.activity.guide;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends FragmentPagerAdapter {
    List<Integer> imageIds = new ArrayList<>();

    public ImageAdapter(FragmentManager fm, List<Integer> imageIds) {
        super(fm);
        this.imageIds = imageIds;
    }

    @Override
    public Fragment getItem(int position) {
        // With three ids, only position 2 gets true.
        return ImageFragment.newInstance(imageIds.get(position), position == imageIds.size() - 1);
    }

    @Override
    public int getCount() {
        return imageIds.size();
    }
}
