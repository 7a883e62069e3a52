/*
 * Builds a list card from one stored WcaMobileNow record whose content is XML. The header takes
 * its title from the parsed header section and, for safety tips, an age text from the record's
 * modified date. Each parsed body becomes a child row, and the footer section decides whether rows
 * get a link action bar. Swiping deletes the record by the ID stored in the header, so the header
 * ID must stay equal to the record ID. Row clicks and the action bar both open the row's link in a
 * web-view fragment hosted by BaseFragmentActivity.
 */
package com.solrodex.wcamobile.widgets.cards.cardsv2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.WcaMobileNow;
import com.solrodex.wcamobile.dal.WcaMobileNowDAL;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.util.WcaMobileNowXmlParser;
import com.solrodex.wcamobile.widgets.EllipsizedTextView;
import com.solrodex.wcamobile.widgets.cards.CardColorTop;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;
import it.gmariotti.cardslib.library.prototypes.LinearListView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class CardWcaNowV2 extends CardWithList {
    /**
     * Record read by initCardHeader and initChildren; only the two-argument constructor sets it.
     */
    WcaMobileNow mWcaMobileNow;

    public CardWcaNowV2(Context context) {
        super(context);
    }

    public CardWcaNowV2(Context context, WcaMobileNow WcaMobileNow){
        super(context);
        this.mWcaMobileNow = WcaMobileNow;
    }

    @Override
    protected void initCard() {

        setOnSwipeListener(new OnSwipeListener() {
            @Override
            public void onSwipe(Card card) {
                // The header ID was set to the record ID in initCardHeader, so parsing it back
                // names the row to delete; a non-numeric ID would throw NumberFormatException
                // here.
                WcaMobileNowDAL WcaMobileNowDAL = new WcaMobileNowDAL(getContext());
                WcaMobileNowDAL.deleteByID(Integer.parseInt(card.getCardHeader().getId()));
            }
        });

    }

    @Override
    protected CardHeader initCardHeader() {
        String timeStamp = "";
        String dateSince = "";
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        CardHeader cardHeader = null;

        // Formatting with a seconds pattern and parsing back truncates the time to whole seconds,
        // for example 10:15:30.750 becomes 10:15:30.000 before timeSinceNow sees it.
        timeStamp = sf.format(mWcaMobileNow.getDateModified());

        try {
            long e = sf.parse(timeStamp).getTime();
            // The bullet joins the relative age to the label; if parsing fails dateSince stays
            // empty and the label has no age suffix.
            dateSince = " \u2022 " + Common.timeSinceNow(e);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Object names ending in SafetyTip get a coloured top header with the tip icon and a fixed
        // label plus age; any other record uses the plain header layout, which gets no age text.
        if(mWcaMobileNow.getWcaMobileNowObjectName().endsWith("SafetyTip"))
        {
            cardHeader = new CardColorTop(getContext(), R.layout.wca_card_header_inner_small, R.color.wca_white, "Safety Tip" + dateSince, R.drawable.wca_safe, false);
        }else{
            cardHeader = new CardHeader(getContext(),R.layout.wca_card_header_inner);;
        }

        WcaMobileNowXmlParser mWcaMobileNowXmlParser = new WcaMobileNowXmlParser();
        List<WcaMobileNowXmlParser.Header> headers;

        try {
            headers = mWcaMobileNowXmlParser.parseHeader(mWcaMobileNow.getWcaMobileNowXml());

            for(WcaMobileNowXmlParser.Header header: headers) {

                // Each header entry overwrites the title, so with several headers the last one
                // wins and with none the title is left as the constructor set it.
                cardHeader.setTitle(header.title.toUpperCase());
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The header ID must be the record ID as text, because the swipe listener parses it back
        // to delete the record.
        cardHeader.setId(String.valueOf(mWcaMobileNow.getWcaMobileNowID()) + "");

        return cardHeader;
    }

    @Override
    protected List<CardWithList.ListObject> initChildren() {

        List<ListObject> mObjects = new ArrayList<ListObject>();

        WcaMobileNowXmlParser mWcaMobileNowXmlParser = new WcaMobileNowXmlParser();

        try {

            // One child row per parsed body. If parsing throws, the catch returns the rows already
            // added, which is none when the body parse itself fails.
            for (WcaMobileNowXmlParser.Body body : mWcaMobileNowXmlParser.parse(mWcaMobileNow.getWcaMobileNowXml())) {
                CardWcaNowDetail mCardWcaNowDetail = new CardWcaNowDetail(this);

                mCardWcaNowDetail.lineOneText = body.title;
                mCardWcaNowDetail.lineTwoText = body.desc;
                mCardWcaNowDetail.linkUrl = body.linkUrl;
                mCardWcaNowDetail.imageUrl = body.imageUrl;
                // Rows start with a blank divider; the footer check below swaps in the lined
                // divider when a link exists.
                mCardWcaNowDetail.divider = R.drawable.blank; //set this to blank for now and update below once we know of there is a link that will enable the footer and change the divider to a divider with line

                // Every row of this card carries the same record ID.
                mCardWcaNowDetail.setObjectId("" + mWcaMobileNow.getWcaMobileNowID());

                //parseFooter returns a list of footers
                if(!mWcaMobileNow.getWcaMobileNowObjectName().equalsIgnoreCase("SafetyTip")){
                    // Footers are parsed from the whole XML again for each body, so every row gets
                    // the same footer result. The test above matches only the exact name
                    // SafetyTip, ignoring case, while the header uses endsWith.
                    for(WcaMobileNowXmlParser.Footer footer : mWcaMobileNowXmlParser.parseFooter(mWcaMobileNow.getWcaMobileNowXml())){
                        // A link longer than five characters turns on the footer and lined
                        // divider; with several footers any one qualifying link is enough.
                        if(!(footer.linkUrl == null) && footer.linkUrl.length() > 5){
                            mCardWcaNowDetail.footer = true;
                            mCardWcaNowDetail.divider = R.drawable.card_item_divider_header;
                        }
                    }
                }

                mObjects.add(mCardWcaNowDetail);
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return mObjects;
    }

    @Override
    public View setupChildView(int childPosition, CardWithList.ListObject object, View convertView, ViewGroup parent) {
        View v = convertView.findViewById(R.id.card_base_content_row);
        TextView line1 = (TextView) convertView.findViewById(R.id.card_base_content_text_line1);
        EllipsizedTextView line2 = (EllipsizedTextView) convertView.findViewById(R.id.card_base_content_text_line2);
        ImageView divider = (ImageView) convertView.findViewById(R.id.wca_card_divider);
        ImageView image = (ImageView) convertView.findViewById(R.id.card_thumbnail_image);
        View actionbar = convertView.findViewById(R.id.card_base_action_bar);
        ImageView actionlinkicon = (ImageView)actionbar.findViewById(R.id.card_base_action_link);
        TextView actionlinktext = (TextView)actionbar.findViewById(R.id.card_base_action_link_text);

        //This provides a simple (and non performance safe) way to set detail of object in the inflated layout.
        CardWcaNowDetail ccObject = (CardWcaNowDetail) object;
        // The double break sequence is removed before HTML rendering so the title shows no blank
        // lines; line two is set as plain text.
        line1.setText(Html.fromHtml(ccObject.lineOneText.replace("<br /> <br />", "")));
        line2.setText(ccObject.lineTwoText);
        divider.setImageResource(ccObject.divider);

        //if image is to be added then set image visible and reference
        if(!(ccObject.imageUrl == null) && ccObject.imageUrl.length() > 5)
        {
            // Visibility is set in both branches so a reused row view does not keep an earlier
            // row's image; Glide loads the URL into the view asynchronously.
            image.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(ccObject.imageUrl).into(image);
        }else{
            image.setVisibility(View.GONE);
        }

        //if link for footer action view is added the enable footer, otherwise do not
        if(ccObject.footer){
            actionbar.setVisibility(View.VISIBLE);
            actionlinktext.setText("View more");
            // Only rows with a footer get the pressable background.
            v.setBackgroundResource(R.drawable.bg_card_press);

            actionbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the same web-view screen as the row click, with the row's own linkUrl
                    // as target and the raw title text, not the HTML-rendered one, as title;
                    // location and date extras are sent empty.
                    Intent intent = new Intent(mContext, BaseFragmentActivity.class);
                    Bundle extras = new Bundle();

                    extras.putString("_fragment", "WebViewFragmentV2");
                    extras.putBoolean("EnableBack", true);
                    extras.putString("Target", ccObject.linkUrl);
                    extras.putString("Title", ccObject.lineOneText);
                    extras.putString("ForemanEmployeeID", WcaMobile.getEmployeeID());
                    extras.putString("Latitude", "");
                    extras.putString("Longitude", "");
                    extras.putString("Heading", "");
                    extras.putString("Date", "");
                    intent.putExtras(extras);
                    mContext.startActivity(intent);
                }
            });
        }else{
            actionbar.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public int getChildLayoutId() {
        //Specify the layout to use for ListView items
        return R.layout.wca_now_card_base_content;
    }

    /**
     * Data for one child row; initChildren fills the fields directly, and setupChildView reads
     * footer and divider to shape the row.
     */
    public class CardWcaNowDetail extends DefaultListObject {

        public String lineOneText;
        public String lineTwoText;
        public String linkUrl;
        public String imageUrl;
        public String objectID;
        /**
         * Stays false unless a footer link passes the length check, which hides the action bar.
         */
        public boolean footer = false;
        /**
         * Drawable resource ID shown in the row's divider image.
         */
        public int divider;

        public CardWcaNowDetail(Card parentCard) {
            super(parentCard);
            init();
        }

        //Here we'll use a basic ClickListener
        private void init() {
            // The listener reads linkUrl and lineOneText when the click happens, so values
            // assigned after construction are the ones used.
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LinearListView parent, View view, int position, ListObject object) {
                    Intent intent = new Intent(mContext, BaseFragmentActivity.class);
                    Bundle extras = new Bundle();

                    extras.putString("_fragment", "WebViewFragmentV2");
                    extras.putBoolean("EnableBack", true);
                    extras.putString("Target", linkUrl);
                    extras.putString("Title", lineOneText);
                    extras.putString("ForemanEmployeeID", WcaMobile.getEmployeeID());
                    extras.putString("Latitude", "");
                    extras.putString("Longitude", "");
                    extras.putString("Heading", "");
                    extras.putString("Date", "");
                    intent.putExtras(extras);
                    mContext.startActivity(intent);
                }
            });
        }

        @Override
        public String getObjectId() {
            //Must return an unique ID
            return objectID;
        }
    }
}
