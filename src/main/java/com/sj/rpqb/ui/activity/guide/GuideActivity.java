/*
 * Shows a three-page swipeable guide of full-screen images and keeps a row of radio buttons in
 * step with the current page. The image list goes to ImageAdapter, which makes one ImageFragment
 * per image. The adapter marks the last fragment so that it shows the button that leaves the
 * guide. The radio group is disabled, so it only reflects the page and cannot be used to change
 * it.
 */
package com.sj.rpqb.ui.activity.guide;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.sj.rpqb.R;
import com.sj.rpqb.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @Override
    protected void initView(Bundle savedInstanceState) {
        List<Integer> imageIds = new ArrayList<>();
        // The literal does not end with "auth", so the icon_guide images are the ones used.
        if ("qihu360".endsWith("auth")) {
            imageIds.add(R.drawable.auth_guide1);
            imageIds.add(R.drawable.auth_guide2);
            imageIds.add(R.drawable.auth_guide3);
        } else {
            imageIds.add(R.drawable.icon_guide_one);
            imageIds.add(R.drawable.icon_guide_two);
            imageIds.add(R.drawable.icon_guide_three);
        }

        radioGroup.setEnabled(false);
        viewPager.setAdapter(new ImageAdapter(getSupportFragmentManager(), imageIds));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position past 1 maps to radio3; with three images, that is only the last
                // page.
                if (position == 0) {
                    radioGroup.check(R.id.radio1);
                } else if (position == 1) {
                    radioGroup.check(R.id.radio2);
                } else {
                    radioGroup.check(R.id.radio3);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initStatusBar() {
        // Makes the status bar transparent so the images show beneath it; null passes no view to
        // offset.
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }
}
