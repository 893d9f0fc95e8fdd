/*
 * Shares title, text and a link through the system chooser with an ACTION_SEND text/plain intent.
 * The link goes on its own line after the text; for example, text "Hi" and url "x" give "Hi\nx".
 * The title is used as both the subject and the chooser heading.
 */
package com.sj.rpqb.utils;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.PlatformActionListener;

/** Shares through the system chooser; imageUrl and listener are not used. */
public class ShareUtil {
    public static void showShare(Context context, String title, String text, String url, String imageUrl,
                                 PlatformActionListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
