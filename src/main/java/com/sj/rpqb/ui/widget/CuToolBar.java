/*
 * Inflates a title bar layout into this FrameLayout and keeps its back, title and right-text
 * TextViews. The setters change those views and return this so calls can be chained. The back
 * control uses the id bar_left_iv, so screens can handle it by that id (SetupActivity's click
 * handler does so to finish).
 */
package com.sj.rpqb.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sj.rpqb.R;

/**
 * Title bar: back control (a dot and the word 返回), centred title and an optional right text. Setters chain.
 */
public class CuToolBar extends FrameLayout {
    private final TextView leftIv;
    private final TextView titleTv;
    private final TextView rightTv;

    public CuToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The two-argument inflate attaches the layout to this view, so findViewById below finds
        // the bar's children.
        inflate(context, R.layout.widget_cu_toolbar, this);
        leftIv = findViewById(R.id.bar_left_iv);
        titleTv = findViewById(R.id.bar_title_tv);
        rightTv = findViewById(R.id.bar_right_tv);
    }

    public CuToolBar setBarTitle(CharSequence title) {
        titleTv.setText(title);
        return this;
    }

    public CuToolBar setRightText(String text) {
        rightTv.setText(text);
        // Setting any text, including an empty string, makes the right text visible; nothing here
        // hides it again.
        rightTv.setVisibility(VISIBLE);
        return this;
    }

    /**
     * visibility takes the View constants VISIBLE, INVISIBLE or GONE.
     */
    public CuToolBar setLeftIvVisible(int visibility) {
        leftIv.setVisibility(visibility);
        return this;
    }

    public CuToolBar setOnLeftOnClickListener(OnClickListener listener) {
        leftIv.setOnClickListener(listener);
        return this;
    }
}
