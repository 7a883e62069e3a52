/*
 * Stand-in for cardslib's it.gmariotti.cardslib.library.internal.base.BaseCard (cardslib is not served
 * by any registry here). The common part of a card and its header/thumbnail: context, id, title and
 * an inner layout that is inflated and handed to setupInnerViewElements.
 */
package it.gmariotti.cardslib.library.internal.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseCard {

    protected Context mContext;
    protected String mId;
    protected String mTitle;
    protected int mInnerLayout;

    public BaseCard(Context context) {
        mContext = context;
    }

    /**
     * Inflates the inner layout (if any) into parent and lets the subclass fill it.
     */
    public View getInnerView(Context context, ViewGroup parent) {
        View view = null;
        if (mInnerLayout > 0) {
            view = LayoutInflater.from(context).inflate(mInnerLayout, parent, false);
            parent.addView(view);
        }
        setupInnerViewElements(parent, view);
        return view;
    }

    public void setupInnerViewElements(ViewGroup parent, View view) {
    }

    public Context getContext() {
        return mContext;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
