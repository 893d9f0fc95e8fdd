/*
 * Sets AppContext.appContext on creation; UserManager and NetUtils read that context later.
 */
package com.sj.rpqb;

import android.app.Application;

import com.leo.sys.base.AppContext;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.appContext = this;
    }
}
