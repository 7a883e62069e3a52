package com.solrodex.wcamobile.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Makes map marker icons: a coloured bubble with a text (e.g. the equipment ID) and a pointer at
 * the bottom centre, like the IconGenerator of android-maps-utils.
 */
public class IconGenerator {

    private final float mDensity;
    private int mColor = Color.WHITE;

    public IconGenerator(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Sets the background colour of the bubble (see getCustomColor).
     */
    public void setStyle(int color) {
        mColor = color;
    }

    /**
     * Returns the colour of a hex string such as "#FF8800" or "FF8800"; white when it can't be read.
     */
    public int getCustomColor(String hexColor) {
        try {
            return Color.parseColor(hexColor.startsWith("#") ? hexColor : "#" + hexColor);
        } catch (RuntimeException e) {
            return Color.WHITE;
        }
    }

    public Bitmap makeIcon(String text) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(14 * mDensity);
        textPaint.setFakeBoldText(true);
        // dark text on light colours, white text on dark colours
        int luminance = (Color.red(mColor) * 299 + Color.green(mColor) * 587 + Color.blue(mColor) * 114) / 1000;
        textPaint.setColor(luminance > 160 ? Color.BLACK : Color.WHITE);

        Rect textBounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        int padding = (int) (6 * mDensity);
        int pointer = (int) (6 * mDensity);
        int width = Math.max(textBounds.width(), 1) + padding * 2;
        int bubbleHeight = (int) (textPaint.getFontSpacing()) + padding;

        Bitmap bitmap = Bitmap.createBitmap(width, bubbleHeight + pointer, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bubblePaint.setColor(mColor);
        canvas.drawRoundRect(new RectF(0, 0, width, bubbleHeight), 4 * mDensity, 4 * mDensity, bubblePaint);
        android.graphics.Path path = new android.graphics.Path();
        path.moveTo(width / 2f - pointer, bubbleHeight);
        path.lineTo(width / 2f + pointer, bubbleHeight);
        path.lineTo(width / 2f, bubbleHeight + pointer);
        path.close();
        canvas.drawPath(path, bubblePaint);

        float baseline = bubbleHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, padding - textBounds.left, baseline, textPaint);
        return bitmap;
    }

    /**
     * The horizontal anchor of the icon: the pointer is at the centre.
     */
    public float getAnchorU() {
        return 0.5f;
    }

    /**
     * The vertical anchor of the icon: the pointer is at the bottom.
     */
    public float getAnchorV() {
        return 1f;
    }
}
