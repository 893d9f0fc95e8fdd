// Stand-in for the app's base library (com.leo.sys): application info.
package com.leo.sys.utils;

import android.content.Context;

import com.leo.sys.base.AppContext;

public class AppUtils {
    public static String getAppName() {
        Context context = AppContext.appContext;
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
