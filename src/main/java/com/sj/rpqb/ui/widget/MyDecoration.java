/*
 * Draws a one-pixel divider for a RecyclerView in two steps. getItemOffsets reserves 1 px below
 * every item, and onDraw paints a rectangle into that gap at each child's bottom edge. The line
 * runs from the parent's left padding plus leftInset to the parent's width minus its right
 * padding.
 */
package com.sj.rpqb.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A 1px #EEEEEE line under each row, starting leftInset px from the left.
 */
public class MyDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int leftInset;

    public MyDecoration(Context context) {
        this(context, 0);
    }

    public MyDecoration(Context context, int leftInset) {
        this.leftInset = leftInset;
        paint.setColor(0xFFEEEEEE);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The divider is drawn at top = child bottom, so without this 1 px bottom offset it would
        // cover the next row's first pixel line.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + leftInset;
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only the children currently laid out are visited, so rows scrolled off screen cost
        // nothing. The line follows getBottom, which does not include any translation on the
        // child.
        for (int i = 0; i < parent.getChildCount(); i++) {
            int top = parent.getChildAt(i).getBottom();
            c.drawRect(left, top, right, top + 1, paint);
        }
    }
}
