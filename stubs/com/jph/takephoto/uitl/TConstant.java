// Stand-in for TakePhoto: the app's FileProvider authority.
package com.jph.takephoto.uitl;

import android.content.Context;

public class TConstant {
    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
