/*
 * Stand-in for cardslib's it.gmariotti.cardslib.library.internal.CardThumbnail (cardslib is not served
 * by any registry here). The image at the side of a card, from a drawable resource.
 */
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import it.gmariotti.cardslib.library.internal.base.BaseCard;

public class CardThumbnail extends BaseCard {

    protected int mDrawableResource = 0;

    public CardThumbnail(Context context) {
        super(context);
    }

    public void setDrawableResource(int drawableResource) {
        mDrawableResource = drawableResource;
    }

    @Override
    public View getInnerView(Context context, ViewGroup parent) {
        ImageView image = new ImageView(context);
        if (mDrawableResource > 0) {
            image.setImageResource(mDrawableResource);
        }
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        parent.addView(image, new ViewGroup.LayoutParams(size, size));
        setupInnerViewElements(parent, image);
        return image;
    }
}
