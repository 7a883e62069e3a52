/*
 * Stand-in for cardslib's it.gmariotti.cardslib.library.view.CardView (cardslib is not served by any
 * registry here). Draws one Card: a header row (the header's inner view and, when asked for, an
 * overflow button opening the header's popup menu), then the thumbnail beside the card's inner view.
 * A click on it reaches the card's OnCardClickListener.
 */
package it.gmariotti.cardslib.library.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;

public class CardView extends LinearLayout {

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCard(final Card card) {
        removeAllViews();
        setOnClickListener(null);
        setClickable(false);
        Context context = getContext();

        final CardHeader header = card.getCardHeader();
        if (header != null) {
            LinearLayout headerRow = new LinearLayout(context);
            headerRow.setOrientation(HORIZONTAL);
            headerRow.setGravity(Gravity.CENTER_VERTICAL);
            FrameLayout headerInner = new FrameLayout(context);
            headerRow.addView(headerInner, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            header.getInnerView(context, headerInner);
            if (header.isButtonOverflowVisible()) {
                ImageButton overflow = new ImageButton(context);
                overflow.setImageResource(android.R.drawable.ic_menu_more);
                overflow.setBackgroundColor(Color.TRANSPARENT);
                overflow.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PopupMenu popup = new PopupMenu(v.getContext(), v);
                        if (header.getPopupMenu() > 0) {
                            popup.getMenuInflater().inflate(header.getPopupMenu(), popup.getMenu());
                        }
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (header.getPopupMenuListener() != null) {
                                    header.getPopupMenuListener().onMenuItemClick(card, item);
                                }
                                return true;
                            }
                        });
                        popup.show();
                    }
                });
                headerRow.addView(overflow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            addView(headerRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(HORIZONTAL);
        if (card.getCardThumbnail() != null) {
            FrameLayout thumbnail = new FrameLayout(context);
            body.addView(thumbnail, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            card.getCardThumbnail().getInnerView(context, thumbnail);
        }
        FrameLayout inner = new FrameLayout(context);
        body.addView(inner, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        card.getInnerView(context, inner);
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        if (card.isClickable() && card.getOnClickListener() != null) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    card.getOnClickListener().onClick(card, v);
                }
            });
        }
    }
}
