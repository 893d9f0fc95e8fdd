// Stand-in for the app's base library (com.leo.sys): holder of the application context.
package com.leo.sys.base;

import android.content.Context;

public class AppContext {
    public static Context appContext;
}
