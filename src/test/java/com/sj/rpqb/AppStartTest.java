package com.sj.rpqb;

import static com.sj.rpqb.TestSupport.nextStarted;
import static com.sj.rpqb.TestSupport.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.leo.sys.utils.SharePreferenceUtils;
import com.sj.rpqb.ui.activity.account.login.LoginActivity;
import com.sj.rpqb.ui.activity.guide.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1, started as a user starts the app: the launcher activity. Prints each screen it reaches. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartShowsGuideAndGoOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent guideIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.radio3, ((RadioGroup) guide.findViewById(R.id.radioGroup)).getCheckedRadioButtonId());
        System.out.println("Screen: GuideActivity (page 3)\n" + screenText(guide));

        guide.findViewById(R.id.btn_go).performClick();
        Intent loginIntent = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        assertTrue(loginIntent.getBooleanExtra("needCheck", false));
        assertEquals(1, SharePreferenceUtils.getInt("isFirstStart", 0));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        System.out.println("Screen: LoginActivity\n" + screenText(login));

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextStarted(again));
    }
}
