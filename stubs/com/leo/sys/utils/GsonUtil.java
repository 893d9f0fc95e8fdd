// Stand-in for the app's base library (com.leo.sys): JSON to objects with Gson.
package com.leo.sys.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T JsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> List<T> parseJsonArrayWithGson(String json, Class<T> cls) {
        if (json == null || TextUtils.isEmpty(json.trim())) {
            return null;
        }
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
