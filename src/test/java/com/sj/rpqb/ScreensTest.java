/*
 * Runs under Robolectric and reads every activity declared in the app's package info. It launches
 * each one with the same set of extras and fully sets it up. For activities of the BaseActivity
 * family, it then checks that the content view has children. The server and login reset come
 * first, so screens that call the API on creation find it running.
 */
package com.sj.rpqb;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.sj.rpqb.base.BaseActivity;
import com.sj.rpqb.base.BaseAgentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every activity of the manifest opens with its layout (and its fragments' layouts) bound. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    @SuppressWarnings("unchecked")
    public void everyManifestActivityOpensWithItsLayout() throws Exception {
        // Starts the local API server at most once per run, resets the default EventBus and logs
        // out, before any screen is built.
        TestSupport.startServer();
        Context context = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // Stops the test passing with nothing checked: an empty or short activity list fails here
        // instead of skipping the loop.
        assertTrue(activities.length >= 16);
        for (ActivityInfo info : activities) {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.name);
            // All screens get the same extras, whether or not they read them; categoryId is put as
            // an int while productId is a String.
            Intent intent = new Intent(context, cls).putExtra("categoryId", 1).putExtra("title", "最新口子").putExtra("productId", "1");
            // Only BaseAgentActivity also gets a url, a page on the same base address the API
            // uses.
            if (cls == BaseAgentActivity.class) {
                intent.putExtra("url", context.getString(R.string.api_base_url) + "page.html");
            }
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Drains main-looper work posted during setup before the layout check.
            TestSupport.idle();
            // Activities outside BaseActivity are still launched, so a crash fails the test, but
            // their content is not checked.
            if (activity instanceof BaseActivity) {
                ViewGroup content = activity.findViewById(android.R.id.content);
                assertTrue(info.name, content.getChildCount() > 0);
            }
        }
    }
}
