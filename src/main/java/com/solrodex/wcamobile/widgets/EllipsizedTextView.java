package com.solrodex.wcamobile.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that ends its text with an ellipsis when it runs past its last line.
 */
public class EllipsizedTextView extends TextView {

    public EllipsizedTextView(Context context) {
        super(context);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public EllipsizedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public EllipsizedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
