/*
 * Opens a QQ chat with the service account. It builds an mqqwpa URI whose uin is the service_qq
 * string resource and starts it as ACTION_VIEW. When no activity can handle that URI, it shows a
 * toast instead.
 */
package com.sj.rpqb.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.leo.sys.utils.ToastUtil;
import com.sj.rpqb.R;

public class Util {
    public static void talkWithQQ(Activity activity) {
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + activity.getString(R.string.service_qq);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("请先安装QQ");
        }
    }
}
