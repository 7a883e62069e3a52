/*
 * Stand-in for cardslib's it.gmariotti.cardslib.library.internal.Card (cardslib is not served by any
 * registry here). A card: optional header and thumbnail, an inner layout, click and swipe listeners.
 * It is drawn by view.CardView.
 */
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.View;

import it.gmariotti.cardslib.library.internal.base.BaseCard;

public class Card extends BaseCard {

    protected static String TAG = "Card";

    protected CardHeader mCardHeader;
    protected CardThumbnail mCardThumbnail;
    protected boolean mIsSwipeable = false;
    protected boolean mIsClickable = false;
    protected OnCardClickListener mOnClickListener;
    protected OnSwipeListener mOnSwipeListener;

    public Card(Context context) {
        this(context, 0);
    }

    public Card(Context context, int innerLayout) {
        super(context);
        mInnerLayout = innerLayout;
    }

    public void addCardHeader(CardHeader cardHeader) {
        mCardHeader = cardHeader;
    }

    public CardHeader getCardHeader() {
        return mCardHeader;
    }

    public void addCardThumbnail(CardThumbnail cardThumbnail) {
        mCardThumbnail = cardThumbnail;
    }

    public CardThumbnail getCardThumbnail() {
        return mCardThumbnail;
    }

    public boolean isSwipeable() {
        return mIsSwipeable;
    }

    public void setSwipeable(boolean isSwipeable) {
        mIsSwipeable = isSwipeable;
    }

    public boolean isClickable() {
        return mIsClickable;
    }

    public OnCardClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setOnClickListener(OnCardClickListener onClickListener) {
        mIsClickable = onClickListener != null;
        mOnClickListener = onClickListener;
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        mIsSwipeable = onSwipeListener != null;
        mOnSwipeListener = onSwipeListener;
    }

    /** Called by the adapters once the card has been swiped away. */
    public void onSwipeCard() {
        if (mIsSwipeable && mOnSwipeListener != null) {
            mOnSwipeListener.onSwipe(this);
        }
    }

    public interface OnCardClickListener {
        void onClick(Card card, View view);
    }

    public interface OnSwipeListener {
        void onSwipe(Card card);
    }
}
