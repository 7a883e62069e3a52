/*
 * Stand-in for cardslib's it.gmariotti.cardslib.library.view.CardListView (cardslib is not served by
 * any registry here). A ListView of cards, filled by an internal.CardArrayAdapter.
 */
package it.gmariotti.cardslib.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CardListView extends ListView {

    public CardListView(Context context) {
        super(context);
    }

    public CardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
