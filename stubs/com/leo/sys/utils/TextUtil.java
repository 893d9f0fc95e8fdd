// Stand-in for the app's base library (com.leo.sys): colours a range of a text.
package com.leo.sys.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class TextUtil {
    public static SpannableString setSpsColor(String text, int color, int start) {
        return setSpsColor(text, color, start, text.length());
    }

    public static SpannableString setSpsColor(String text, int color, int start, int end) {
        SpannableString sps = new SpannableString(text);
        sps.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sps;
    }
}
