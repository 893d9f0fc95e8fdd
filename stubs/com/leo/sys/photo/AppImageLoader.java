// Stand-in for the app's base library (com.leo.sys): image loading with Glide 3.
package com.leo.sys.photo;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class AppImageLoader {
    public static void diaplayFitXy(Context context, int resId, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(resId).into(imageView);
    }

    public static void displayImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void displayRoundImageView(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
