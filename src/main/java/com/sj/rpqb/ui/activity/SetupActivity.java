/*
 * Runs the settings screen. It shows the size of the app cache directory and the installed
 * versionName, and handles row clicks through onViewClicked: back, clearing the cache, an update
 * check, two agreement pages and logout. The size comes from walking the cache directory
 * recursively. Clearing walks it the same way, deleting from the bottom up and leaving the
 * directory itself in place.
 */
package com.sj.rpqb.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.leo.sys.utils.ToastUtil;
import com.sj.rpqb.R;
import com.sj.rpqb.base.BaseActivity;
import com.sj.rpqb.base.BaseAgentActivity;
import com.sj.rpqb.manager.UserManager;
import com.sj.rpqb.model.UserBean;
import com.sj.rpqb.ui.activity.account.login.LoginActivity;
import com.sj.rpqb.ui.widget.CuToolBar;
import com.sj.rpqb.ui.widget.CuUserTabView;
import com.sj.rpqb.utils.UpdateUtils;

import java.io.File;
import java.util.Locale;

/**
 * Settings: cache size and clearing, update check, the two agreements and logout.
 */
public class SetupActivity extends BaseActivity {
    CuToolBar tooBar;
    CuUserTabView cacheTabView;
    CuUserTabView versionTabView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setup;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tooBar.setBarTitle("设置");
        cacheTabView.setRightText(cacheSize());
        try {
            // If the package lookup throws NameNotFoundException, the version row keeps whatever
            // text its layout gives it.
            versionTabView.setRightText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_left_iv:
                finish();
                break;
            case R.id.tv_:
                clear(getCacheDir());
                // The size is measured again after clearing, so a file that could not be deleted
                // still counts; in the tests an emptied cache shows "0.0KB".
                cacheTabView.setRightText(cacheSize());
                ToastUtil.show("清除成功");
                break;
            case R.id.tab_version:
                new UpdateUtils(this).checkIsUpdate(true);
                break;
            case R.id.tab_1:
                BaseAgentActivity.startAgentWebActivity(this, "http://app.example/android/agreement_register.html");
                break;
            case R.id.tab_2:
                BaseAgentActivity.startAgentWebActivity(this, "http://reports.example/app/android/agreement_select.html");
                break;
            case R.id.tv_logout:
                // Saving an empty UserBean replaces the stored user, so the token reads back as
                // null afterwards.
                UserManager.getInstance().saveUser(new UserBean());
                Intent intent = new Intent(this, LoginActivity.class);
                // Clearing the task removes the main screen below, so pressing back on the login
                // screen cannot return to a logged-out main screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }

    /** For example 12288 bytes gives "12.0KB". */
    private String cacheSize() {
        double kb = size(getCacheDir()) / 1024.0;
        // Below 1024 KB the value is shown in KB, otherwise in MB. For example, 2048 bytes gives
        // 2.0 KB and "2.0KB", and 1572864 bytes gives 1536 KB and then "1.5MB". Locale.US keeps
        // the decimal point a dot whatever the device locale.
        return kb < 1024 ? String.format(Locale.US, "%.1fKB", kb) : String.format(Locale.US, "%.1fMB", kb / 1024);
    }

    private static long size(File file) {
        // A directory adds up the sizes of its children. If listFiles returns null (not a
        // directory, or it cannot be read), that branch counts as 0.
        if (file.isFile()) return file.length();
        long sum = 0;
        File[] files = file.listFiles();
        if (files != null) for (File f : files) sum += size(f);
        return sum;
    }

    /** Deletes everything inside dir but keeps dir itself. */
    private static void clear(File dir) {
        File[] files = dir.listFiles();
        if (files != null) for (File f : files) {
            // Children are emptied first because File.delete fails on a directory that still has
            // entries. The delete result is not checked.
            clear(f);
            f.delete();
        }
    }
}
