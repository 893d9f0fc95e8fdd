// Stand-in for the app's base library (com.leo.sys): phone and ID card number patterns.
package com.leo.sys.utils;

import java.util.regex.Pattern;

public class RegexUtils {
    public static boolean isMobileSimple(CharSequence input) {
        return Pattern.matches("^1\\d{10}$", input);
    }

    public static boolean isIDCard15(CharSequence input) {
        return Pattern.matches("^\\d{15}$", input);
    }

    public static boolean isIDCard18(CharSequence input) {
        return Pattern.matches("^\\d{17}[\\dXx]$", input);
    }
}
