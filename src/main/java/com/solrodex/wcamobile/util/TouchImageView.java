package com.solrodex.wcamobile.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that shows its image fitted to the view, zooms it with a pinch (up to 4x) and
 * pans it with a finger while zoomed. A tap is still a click.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final PointF mLast = new PointF();
    private final PointF mStart = new PointF();
    private final int mTouchSlop;
    private float mSaveScale = 1f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    // Shows the whole image centred in the view (the unzoomed state)
    private void fitImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate((getWidth() - scale * drawable.getIntrinsicWidth()) / 2f,
                (getHeight() - scale * drawable.getIntrinsicHeight()) / 2f);
        mSaveScale = 1f;
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        PointF curr = new PointF(event.getX(), event.getY());

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLast.set(curr);
                mStart.set(curr);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mScaleDetector.isInProgress() && mSaveScale > MIN_SCALE) {
                    mMatrix.postTranslate(curr.x - mLast.x, curr.y - mLast.y);
                    fixTranslation();
                }
                mLast.set(curr);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                mLast.set(event.getX(remaining), event.getY(remaining));
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(curr.x - mStart.x) < mTouchSlop && Math.abs(curr.y - mStart.y) < mTouchSlop) {
                    performClick();
                }
                break;
        }
        setImageMatrix(mMatrix);
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    // Keeps the image over the view: centred when smaller than the view, edges outside otherwise
    private void fixTranslation() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        mMatrix.postTranslate(fixOffset(rect.left, rect.right, getWidth()), fixOffset(rect.top, rect.bottom, getHeight()));
    }

    private float fixOffset(float start, float end, float viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            return (viewSize - size) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, mSaveScale * factor));
            factor = newScale / mSaveScale;
            mSaveScale = newScale;
            mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            fixTranslation();
            setImageMatrix(mMatrix);
            return true;
        }
    }
}
