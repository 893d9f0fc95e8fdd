package com.sj.rpqb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sj.rpqb.manager.UserManager;
import com.sj.rpqb.model.UserBean;

import java.lang.reflect.Field;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;

import standin.ApiServer;

/** Shared by the tests: the stand-in server, waiting for replies, and reading a screen. */
public final class TestSupport {
    private static boolean serverStarted;

    private TestSupport() {
    }

    /**
     * Starts the stand-in API server once, on the port of the app's api_base_url setting, logs out,
     * and gives EventBus a fresh default instance so screens of earlier tests get no events.
     */
    public static void startServer() throws Exception {
        Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
        defaultBus.setAccessible(true);
        defaultBus.set(null, null);
        if (!serverStarted) {
            try {
                ApiServer.start(8765);
            } catch (BindException e) {
                // already started in this JVM by another Robolectric sandbox
            }
            serverStarted = true;
        }
        UserManager.getInstance().saveUser(new UserBean());
    }

    /** Runs the main looper until the condition holds (replies arrive on io threads, then post to main). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The component class name of the next activity the given one started, or null. */
    public static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The texts of the shown TextViews on a screen, one per line. */
    public static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
