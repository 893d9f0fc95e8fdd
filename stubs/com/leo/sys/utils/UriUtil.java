// Stand-in for the app's base library (com.leo.sys): Uri of a new photo file on external storage.
package com.leo.sys.utils;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class UriUtil {
    public static Uri getOutPutUri() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
            return null;
        }
        return Uri.fromFile(file);
    }
}
