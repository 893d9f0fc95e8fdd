// Stand-in for the app's base library (com.leo.sys): app-wide SharedPreferences.
package com.leo.sys.utils;

import android.content.SharedPreferences;

import com.leo.sys.base.AppContext;

public class SharePreferenceUtils {
    private static SharedPreferences prefs() {
        return AppContext.appContext.getSharedPreferences("sys_prefs", 0);
    }

    public static void save(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }
}
