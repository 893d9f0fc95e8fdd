/*
 * Routes to exactly one screen and then finishes itself, so Back from that screen does not return
 * here.
 */
package com.sj.rpqb;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.leo.sys.utils.SharePreferenceUtils;
import com.sj.rpqb.manager.UserManager;
import com.sj.rpqb.ui.activity.IndexActivity;
import com.sj.rpqb.ui.activity.account.login.LoginActivity;
import com.sj.rpqb.ui.activity.guide.GuideActivity;

/**
 * Launcher: the guide on first start, otherwise index or login with the update check on.
 */
public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        // Any stored value other than 1, including the default 0 when nothing is stored yet,
        // counts as a first start.
        if (SharePreferenceUtils.getInt("isFirstStart", 0) != 1) {
            intent = new Intent(this, GuideActivity.class);
        } else {
            intent = new Intent(this, UserManager.getInstance().isUserLogin() ? IndexActivity.class : LoginActivity.class);
            // Only the index and login routes get needCheck; the guide intent carries no extras.
            intent.putExtra("needCheck", true);
        }
        startActivity(intent);
        finish();
    }
}
