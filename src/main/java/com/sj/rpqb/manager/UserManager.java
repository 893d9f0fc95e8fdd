/*
 * Process-wide user holder: getUser reads the stored JSON once and caches it, saveUser replaces
 * the cache and writes the JSON back, and isUserLogin checks the token. Every read needs
 * AppContext.appContext to be set already.
 */
package com.sj.rpqb.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.leo.sys.base.AppContext;
import com.sj.rpqb.model.UserBean;

/** The current user, kept as JSON in SharedPreferences. */
public class UserManager {
    private static UserManager instance;
    private UserBean user;

    public static synchronized UserManager getInstance() {
        if (instance == null) instance = new UserManager();
        return instance;
    }

    public synchronized UserBean getUser() {
        if (user == null) {
            // With no stored JSON, Gson returns null, so an empty UserBean is used instead; its
            // null token makes isUserLogin false.
            user = new Gson().fromJson(prefs().getString("user", null), UserBean.class);
            if (user == null) user = new UserBean();
        }
        return user;
    }

    public synchronized void saveUser(UserBean user) {
        this.user = user;
        prefs().edit().putString("user", new Gson().toJson(user)).apply();
    }

    public boolean isUserLogin() {
        return !TextUtils.isEmpty(getUser().getToken());
    }

    private SharedPreferences prefs() {
        return AppContext.appContext.getSharedPreferences("user", Context.MODE_PRIVATE);
    }
}
