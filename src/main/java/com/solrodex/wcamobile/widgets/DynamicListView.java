package com.solrodex.wcamobile.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.solrodex.wcamobile.bll.Card;
import com.solrodex.wcamobile.dal.CardDAL;

import java.util.ArrayList;

/**
 * A ListView whose rows can be reordered: a long press picks a row up, dragging moves it
 * through the list and letting go saves the new order of the cards.
 */
public class DynamicListView extends ListView {
    private static final String TAG = "DynamicListView";

    private ArrayList<Card> mCardList;
    private int mMobilePosition = INVALID_POSITION;
    private boolean mCellIsMobile = false;

    public DynamicListView(Context context) {
        super(context);
        init();
    }

    public DynamicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DynamicListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnItemLongClickListener(mOnItemLongClickListener);
    }

    public void setCardList(ArrayList<Card> cardList) {
        mCardList = cardList;
    }

    private AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            mMobilePosition = position;
            mCellIsMobile = true;
            return true;
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mCellIsMobile) {
                    int position = pointToPosition((int) event.getX(), (int) event.getY());
                    if (position != INVALID_POSITION && position != mMobilePosition) {
                        Card card = mCardList.remove(mMobilePosition);
                        mCardList.add(position, card);
                        mMobilePosition = position;
                        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mCellIsMobile) {
                    touchEventsEnded();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private void touchEventsEnded() {
        mCellIsMobile = false;
        mMobilePosition = INVALID_POSITION;
        CardDAL cardDAL = new CardDAL();
        for (int i = 0; i < mCardList.size(); i++) {
            Card card = mCardList.get(i);
            card.setCardSort(i);
            cardDAL.updateCard(card.getCardID(), card.getCardShow(), card.getCardSort());
        }
        Log.i(TAG, "Saved the order of " + mCardList.size() + " cards");
    }
}
