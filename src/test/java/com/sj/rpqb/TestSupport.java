package com.sj.rpqb;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sj.rpqb.manager.UserManager;
import com.sj.rpqb.model.UserBean;
import com.sj.rpqb.net.NetUtils;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;

/** Shared by the tests: the stand-in server and its users, waiting for replies, driving and reading screens. */
public final class TestSupport {
    static final String DEMO = "13800000000";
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
            ApiServer.start(8765);
            serverStarted = true;
        }
        UserManager.getInstance().saveUser(new UserBean());
    }

    /** Runs the main looper until the condition holds (replies arrive on io threads, then post to main). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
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

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Clicks a button that must refuse: its toast shows and the screen stays open. */
    public static void refused(Activity activity, int button, String toast) {
        ShadowToast.reset();
        click(activity, button);
        assertTrue(toast, ShadowToast.showedToast(toast));
        assertFalse(activity.isFinishing());
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static String baseUrl() {
        return RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
    }

    public static String phone() {
        return "139" + (10000000 + new Random().nextInt(90000000));
    }

    /** Logs the seeded demo user in through the API as the app does: token first, then the profile saved with it. */
    public static UserBean loginDemo() {
        String token = NetUtils.getApi().login(DEMO, "123456").blockingFirst().getData().getToken();
        UserBean user = new UserBean();
        user.setToken(token);
        UserManager.getInstance().saveUser(user);
        user = NetUtils.getApi().loadUserInfo().blockingFirst().getData().getInfo();
        user.setToken(token);
        UserManager.getInstance().saveUser(user);
        return user;
    }

    /** Registers a fresh phone on the server and stores only its token, as right after registering. */
    public static String newUser() {
        String phone = phone();
        NetUtils.getApi().registerSendCode(phone).blockingFirst();
        UserBean user = new UserBean();
        user.setToken(NetUtils.getApi().register(phone, "pass11", ApiServer.lastCode(phone)).blockingFirst().getData().getToken());
        UserManager.getInstance().saveUser(user);
        return phone;
    }

    /** The shown update dialog, or null. */
    public static Dialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_new_version) != null) return dialog;
        }
        return null;
    }

    /** Lays a list out on a tall screen (binding every row) and returns the row at an adapter position. */
    public static View row(RecyclerView list, int position) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** Taps a row of the latest dialog's list, as in a BottomSheetRecyclerDialog. */
    public static void tapSheetRow(int position) {
        idle();
        click(row(findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()), position));
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }
}
