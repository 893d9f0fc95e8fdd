// Stand-in for the app's base library (com.leo.sys): verbose logging.
package com.leo.sys.utils;

import android.util.Log;

public class LogUtil {
    public static void v(Object msg) {
        Log.v("LogUtil", String.valueOf(msg));
    }
}
