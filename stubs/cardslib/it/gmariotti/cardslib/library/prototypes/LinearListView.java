/*
 * Stand-in for cardslib's it.gmariotti.cardslib.library.prototypes.LinearListView (cardslib is not
 * served by any registry here). A vertical LinearLayout that shows every item of a ListAdapter and
 * redraws them when the adapter's data change.
 */
package it.gmariotti.cardslib.library.prototypes;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class LinearListView extends LinearLayout {

    private ListAdapter mAdapter;
    private boolean mObserving = false;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            drawChildren();
        }

        @Override
        public void onInvalidated() {
            drawChildren();
        }
    };

    public LinearListView(Context context) {
        this(context, null);
    }

    public LinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(ListAdapter adapter) {
        stopObserving();
        mAdapter = adapter;
        startObserving();
        drawChildren();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mObserving && mAdapter != null) {
            startObserving();
            drawChildren();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopObserving();
        super.onDetachedFromWindow();
    }

    private void startObserving() {
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
            mObserving = true;
        }
    }

    private void stopObserving() {
        if (mAdapter != null && mObserving) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mObserving = false;
    }

    private void drawChildren() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            addView(mAdapter.getView(i, null, this));
        }
    }
}
