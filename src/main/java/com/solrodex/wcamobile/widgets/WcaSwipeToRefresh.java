package com.solrodex.wcamobile.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class WcaSwipeToRefresh extends SwipeRefreshLayout {

    public WcaSwipeToRefresh(Context context) {
        super(context);
    }

    public WcaSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
