/*
 * Builds a list card headed "This is a test" that holds one child row with two fixed lines of
 * text.
 */
package com.solrodex.wcamobile.widgets.cards;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;

import java.util.ArrayList;
import java.util.List;

public class CardTest extends CardWithList {

    public CardTest(Context context) {
        super(context);
    }

    @Override
    protected CardHeader initCardHeader() {
        // No layout id is passed here, unlike the header of the equipment card.
        CardHeader header = new CardHeader(getContext());
        header.setTitle("This is a test");
        return header;
    }

    @Override
    protected void initCard() {

    }

    @Override
    protected List<ListObject> initChildren() {
        // Always returns exactly one row, and both of its lines are fixed strings.
        List<ListObject> mObjects = new ArrayList<>();
        CardTestDetail detail = new CardTestDetail(this);
        detail.lineOneText = "Line 1";
        detail.lineTwoText = "Line 2";
        mObjects.add(detail);
        return mObjects;
    }

    public View setupChildView(int childPosition, CardWithList.ListObject object, View convertView, ViewGroup parent) {
        return null;
    }

    public int getChildLayoutId() {
        return 0;
    }

    /**
     * Inner sub-object used in cards
     */
    public class CardTestDetail extends DefaultListObject {
        public String lineOneText;
        public String lineTwoText;

        /**
         * The parent card is handed to DefaultListObject, which ties this row to the card that
         * created it.
         */
        public CardTestDetail(Card parentCard) {
            super(parentCard);
        }
    }
}
