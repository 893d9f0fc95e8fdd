// Stand-in for the app's base library (com.leo.sys): APK install intent through a FileProvider.
package com.leo.sys.utils;

import android.content.Intent;

import androidx.core.content.FileProvider;

import com.leo.sys.base.AppContext;

import java.io.File;

public class IntentUtils {
    public static Intent getInstallAppIntent(File file, String authority) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(AppContext.appContext, authority, file),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
