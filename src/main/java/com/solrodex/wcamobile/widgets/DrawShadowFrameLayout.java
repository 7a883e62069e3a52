package com.solrodex.wcamobile.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that draws a shadow along its top edge, under the toolbar above it.
 */
public class DrawShadowFrameLayout extends FrameLayout {
    private GradientDrawable mShadowDrawable;
    private int mShadowHeight;

    public DrawShadowFrameLayout(Context context) {
        this(context, null);
    }

    public DrawShadowFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawShadowFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mShadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x40000000, 0x00000000});
        mShadowHeight = (int) (4 * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        mShadowDrawable.setBounds(0, 0, getWidth(), mShadowHeight);
        mShadowDrawable.draw(canvas);
    }
}
