// Stand-in for the app's base library (com.leo.sys): short toasts on the application context.
package com.leo.sys.utils;

import android.widget.Toast;

import com.leo.sys.base.AppContext;

public class ToastUtil {
    public static void show(CharSequence text) {
        Toast.makeText(AppContext.appContext, text, Toast.LENGTH_SHORT).show();
    }
}
