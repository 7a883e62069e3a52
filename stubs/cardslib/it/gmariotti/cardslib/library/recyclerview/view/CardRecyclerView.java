/*
 * Stand-in for cardslib's it.gmariotti.cardslib.library.recyclerview.view.CardRecyclerView (cardslib
 * is not served by any registry here). A RecyclerView of cards, filled by a
 * recyclerview.internal.CardArrayRecyclerViewAdapter.
 */
package it.gmariotti.cardslib.library.recyclerview.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CardRecyclerView extends RecyclerView {

    public CardRecyclerView(Context context) {
        super(context);
    }

    public CardRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
