/*
 * Shows a card linking to another app or page, with a header title, a thumbnail, a subtitle line
 * and a tap action that opens linkUrl. Callers set the public fields and then call init, which
 * builds the header and thumbnail from headerTitle and resourceIdThumbnail and registers the click
 * handler. secondaryTitle is applied later, when the library binds the inner view. linkUrl is read
 * only at tap time, so it must be non-null by then.
 */
package com.solrodex.wcamobile.widgets.cards.cardsv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;

import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.internal.CardThumbnail;

public class CardMoreAppsV2 extends Card {
    public String headerTitle;
    public String secondaryTitle;
    public float rating;
    protected int count;
    public String linkUrl;

    /**
     * -1 means no custom thumbnail; any value above -1, including 0, is used as a drawable
     * resource ID.
     */
    public int resourceIdThumbnail = -1;

    protected TextView mSecondaryTitle;
    protected TextView mTitle;
    protected RatingBar mRatingBar;

    public CardMoreAppsV2(Context context) {
        // Uses the default inner layout, which must contain the subtitle view that
        // setupInnerViewElements looks up.
        this(context, R.layout.card_moreapps_inner);
    }

    public CardMoreAppsV2(Context context, int innerLayout) {
        super(context, innerLayout);
    }

    public void init() {

        //Create a CardHeader
        CardHeader header = new CardHeader(getContext(), R.layout.card_moreapps_header);
        // The header has its overflow button hidden and takes its title from headerTitle as it
        // stands when init runs.
        header.setButtonOverflowVisible(false);
        header.setTitle(headerTitle);

        addCardHeader(header);

        MoreAppsThumb mThumbnail=new MoreAppsThumb(getContext());
        // Falls back to the built-in drawable when no thumbnail resource was set.
        if (resourceIdThumbnail>-1)
            mThumbnail.setDrawableResource(resourceIdThumbnail);
        else
            mThumbnail.setDrawableResource(R.drawable.wca_more_apps);


        addCardThumbnail(mThumbnail);

        setOnClickListener(new OnCardClickListener() {
            @Override
            public void onClick(Card card, View view) {
                Intent i;
                Bundle bundle;
                View toolbarView;
                String transitionName;
                ActivityOptionsCompat options;
                // Links containing this domain text are handed to whatever app handles ACTION_VIEW
                // for the URI, outside this screen. Every other value goes into the in-app
                // web-view screen as its Target.
                if (linkUrl.contains("company.example")) {
                    Uri uri = Uri.parse(linkUrl);
                    Intent googleChrome = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(googleChrome);
                } else {
                    i = new Intent(mContext, BaseFragmentActivity.class);

                    //Create the bundle and populate it
                    bundle = new Bundle();
                    bundle.putString("_fragment", "WebViewFragmentV2");
                    bundle.putBoolean("EnableBack", true);
                    bundle.putString("Target", linkUrl);
                    // The header title doubles as the title of the opened screen.
                    bundle.putString("Title", headerTitle);
                    bundle.putString("ForemanEmployeeID", WcaMobile.getEmployeeID());
                    bundle.putString("Latitude", "");
                    bundle.putString("Longitude", "");
                    bundle.putString("Heading", "");
                    bundle.putString("Date", "");
                    i.putExtras(bundle);

                    // mContext must be an Activity that holds a toolbar view, which serves as the
                    // shared element of the transition.
                    toolbarView = ((Activity) mContext).findViewById(R.id.toolbar);
                    transitionName = mContext.getString(R.string.toolbar);
                    options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, toolbarView, transitionName);
                    mContext.startActivity(i, options.toBundle());
                }
            }
        });

    }

    /**
     * Only the subtitle is bound here; the header and thumbnail come from init.
     */
    @Override
    public void setupInnerViewElements(ViewGroup parent, View view) {

        //Retrieve secondary title
        TextView textView = (TextView) view.findViewById(R.id.card_moreapps_main_inner_subtitle);
        textView.setText(secondaryTitle);


    }

    /**
     * Thumbnail subclass whose inner-view setup does no extra work beyond setting the drawable in
     * init.
     */
    class MoreAppsThumb extends CardThumbnail {
        public MoreAppsThumb(Context context) {
            super(context);
        }

        @Override
        public void setupInnerViewElements(ViewGroup parent, View view) {

        }
    }

}
