/*
 * Stand-in for cardslib's it.gmariotti.cardslib.library.internal.CardHeader (cardslib is not served by
 * any registry here). A header with a title (shown in the view with id card_header_inner_simple_title
 * of the inner layout, or in a plain TextView without one) and an optional overflow popup menu.
 */
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.gmariotti.cardslib.library.internal.base.BaseCard;

public class CardHeader extends BaseCard {

    protected boolean mIsButtonOverflowVisible = false;
    protected int mPopupMenu = 0;
    protected OnClickCardHeaderPopupMenuListener mPopupMenuListener;

    public CardHeader(Context context) {
        this(context, 0);
    }

    public CardHeader(Context context, int innerLayout) {
        super(context);
        mInnerLayout = innerLayout;
    }

    @Override
    public View getInnerView(Context context, ViewGroup parent) {
        if (mInnerLayout > 0) {
            return super.getInnerView(context, parent);
        }
        TextView title = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding / 2);
        parent.addView(title);
        setupInnerViewElements(parent, title);
        return title;
    }

    @Override
    public void setupInnerViewElements(ViewGroup parent, View view) {
        if (view != null) {
            View title = view;
            if (!(view instanceof TextView)) {
                int titleId = view.getResources().getIdentifier("card_header_inner_simple_title", "id", view.getContext().getPackageName());
                title = titleId != 0 ? view.findViewById(titleId) : null;
            }
            if (title instanceof TextView) {
                ((TextView) title).setText(mTitle);
            }
        }
    }

    public boolean isButtonOverflowVisible() {
        return mIsButtonOverflowVisible;
    }

    public void setButtonOverflowVisible(boolean buttonOverflowVisible) {
        mIsButtonOverflowVisible = buttonOverflowVisible;
    }

    public int getPopupMenu() {
        return mPopupMenu;
    }

    public OnClickCardHeaderPopupMenuListener getPopupMenuListener() {
        return mPopupMenuListener;
    }

    public void setPopupMenu(int menuRes, OnClickCardHeaderPopupMenuListener listener) {
        mIsButtonOverflowVisible = true;
        mPopupMenu = menuRes;
        mPopupMenuListener = listener;
    }

    public interface OnClickCardHeaderPopupMenuListener {
        void onMenuItemClick(BaseCard card, MenuItem item);
    }
}
