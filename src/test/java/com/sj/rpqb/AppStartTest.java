/*
 * Starts the app from SplashActivity in three states and follows where each leads. On first start
 * it goes to the guide, whose last page leads to login with needCheck set. A later start with no
 * user goes straight to login, and a start after loginDemo goes to IndexActivity with needCheck
 * set. It prints the text of the guide and login screens.
 */
package com.sj.rpqb;

import static com.sj.rpqb.TestSupport.nextStarted;
import static com.sj.rpqb.TestSupport.open;
import static com.sj.rpqb.TestSupport.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.sj.rpqb.ui.activity.IndexActivity;
import com.sj.rpqb.ui.activity.account.login.LoginActivity;
import com.sj.rpqb.ui.activity.guide.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app started as a user starts it: the launcher activity. Prints each screen it reaches. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartShowsGuideThenLaterStartsOpenLoginOrIndex() throws Exception {
        // The server is needed before the splash, because the later paths reach login and
        // IndexActivity.
        TestSupport.startServer();
        SplashActivity splash = open(SplashActivity.class, new Intent());
        Intent guideIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuideActivity guide = open(GuideActivity.class, guideIntent);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        // The guide has three pages, and moving to the third checks radio3 in the indicator group.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        TestSupport.idle();
        assertEquals(R.id.radio3, ((RadioGroup) guide.findViewById(R.id.radioGroup)).getCheckedRadioButtonId());
        System.out.println("Screen: GuideActivity (page 3)\n" + screenText(guide));

        guide.findViewById(R.id.btn_go).performClick();
        Intent loginIntent = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        // The guide asks the next screen to run the update check.
        assertTrue(loginIntent.getBooleanExtra("needCheck", false));
        LoginActivity login = open(LoginActivity.class, loginIntent);
        System.out.println("Screen: LoginActivity\n" + screenText(login));

        // A second splash start skips the guide and goes to login while no user is saved.
        assertEquals(LoginActivity.class.getName(), nextStarted(open(SplashActivity.class, new Intent())));
        TestSupport.loginDemo();
        Intent index = shadowOf(open(SplashActivity.class, new Intent())).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), index.getComponent().getClassName());
        // With a saved user, the splash goes to the main screen and still asks for the update
        // check.
        assertTrue(index.getBooleanExtra("needCheck", false));
    }
}
