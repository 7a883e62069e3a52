/*
 * Shows a fixed-layout card with a greeting, a weather text and a weather icon, all read from
 * WcaMobile each time the card's views are bound, so a rebuilt view shows the values current at
 * that moment.
 */
package com.solrodex.wcamobile.widgets.cards.cardsv2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;

import it.gmariotti.cardslib.library.internal.Card;

public class CardWcaNowWeatherV2 extends Card {

    public CardWcaNowWeatherV2(Context context) {
        super(context, R.layout.wca_now_card_weather);
    }

    protected void init() {}

    @Override
    public void setupInnerViewElements(ViewGroup parent, View view) {
        ImageView mImageView = (ImageView) view.findViewById(R.id.card_wca_now_weather_icon);
        TextView mGreeting = (TextView) view.findViewById(R.id.card_wca_now_title_text);
        TextView mWeather = (TextView) view.findViewById(R.id.card_wca_now_weather_text);

        mGreeting.setText(WcaMobile.getCurrentGreeting());

        mWeather.setText(WcaMobile.getCurrentWeather());

        // The value is used as a drawable resource ID.
        mImageView.setImageResource(WcaMobile.getCurrentWeatherResource());
    }

}
