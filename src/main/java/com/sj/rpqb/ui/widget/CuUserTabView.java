/*
 * Builds one settings row from a layout inflated into this FrameLayout. The row's title and
 * optional icon come from the tab_title and tab_icon XML attributes, read once in the constructor,
 * and the text on the right can be changed later through setRightText. SetupActivity uses it for
 * the cache-size and version rows.
 */
package com.sj.rpqb.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sj.rpqb.R;

/**
 * Clickable settings row: optional icon (tab_icon), title (tab_title), right text and an arrow.
 */
public class CuUserTabView extends FrameLayout {
    private final TextView rightTv;

    public CuUserTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_user_tab, this);
        rightTv = findViewById(R.id.user_tab_right);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CuUserTabView);
        ((TextView) findViewById(R.id.user_tab_title)).setText(a.getString(R.styleable.CuUserTabView_tab_title));
        int icon = a.getResourceId(R.styleable.CuUserTabView_tab_icon, 0);
        // Resource id 0 means no tab_icon was given, and the icon view keeps its layout
        // visibility.
        if (icon != 0) {
            ImageView iconIv = findViewById(R.id.user_tab_icon);
            iconIv.setImageResource(icon);
            iconIv.setVisibility(VISIBLE);
        }
        // The TypedArray must be recycled after use; the attributes have already been read, so
        // nothing reads it afterwards.
        a.recycle();
    }

    public void setRightText(CharSequence text) {
        rightTv.setText(text);
    }
}
