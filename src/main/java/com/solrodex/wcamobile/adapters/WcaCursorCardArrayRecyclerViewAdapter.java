/*
 * Extends the cardslib card RecyclerView adapter so that, after the parent constructor runs,
 * mCards holds the given list, or a new empty ArrayList when null is passed, so the adapter always
 * holds a list.
 */
package com.solrodex.wcamobile.adapters;

import android.content.Context;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.recyclerview.internal.CardArrayRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class WcaCursorCardArrayRecyclerViewAdapter extends CardArrayRecyclerViewAdapter
{
    public WcaCursorCardArrayRecyclerViewAdapter(Context context, List<Card> cards) {
        super(context, cards);
        //Prepare the cards list
        if (cards!=null)
            mCards=cards;
        else
            mCards= new ArrayList<Card>();
    }
}
