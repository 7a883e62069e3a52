/*
 * Builds a feed card from one WcaMobileNow item: a colored header with a relative timestamp, up to
 * three list rows parsed from the item's XML, and a trailing action row. initCardHeader picks the
 * header style and title from the item's object name, initChildren turns parsed rows into
 * CardWcaNowDetail entries, and setupChildView binds each entry in one of three row modes.
 * Clicking the "View more" row replaces it in the adapter with the remaining rows and an optional
 * "View all" footer. Row and footer clicks open BaseFragmentActivity with a web view or news
 * fragment, using a toolbar scene transition that needs the context to be an Activity.
 */
package com.solrodex.wcamobile.widgets.cards.cardsv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;

import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.WcaMobileNow;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.util.WcaMobileNowXmlParser;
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

public class CardWcaNowListV2 extends CardWithList {

    /**
     * The item whose header, rows and links this card shows; every override below reads it without
     * a null check.
     */
    WcaMobileNow mWcaMobileNow;

    /**
     * Leaves mWcaMobileNow null, so the field must be assigned before the card library asks for
     * the layout, header or children.
     */
    public CardWcaNowListV2(Context context) {
        super(context);
    }

    public CardWcaNowListV2(Context context, WcaMobileNow wcaMobileNow) {
        super(context);
        mWcaMobileNow = wcaMobileNow;
    }

    /**
     * News items use their own row layout, and all other object names share the base one; both are
     * bound by setupChildView, which looks up the same view ids in either.
     */
    @Override
    public int getChildLayoutId() {
        if (mWcaMobileNow.getWcaMobileNowObjectName().equals("WcaNews"))
            return R.layout.wca_now_card_news_list_content;
        else
            return R.layout.wca_now_card_base_list_content;
    }

    /**
     * Builds the header in two parts: a " • elapsed" suffix from the modified date, and a style
     * and title chosen by object name. Known names replace the plain header with a CardColorTop,
     * while unknown names keep the plain header and take its title from the XML.
     */
    @Override
    protected CardHeader initCardHeader() {
        CardHeader header = new CardHeader(getContext(), R.layout.wca_card_header_inner);

        // calculate time since now
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formats the modified date and then parses it back with the same pattern, which drops
        // milliseconds before the elapsed time is worked out. For example, 10:15:30.750 becomes
        // 10:15:30.000.
        String date = format.format(mWcaMobileNow.getDateModified());

        // Stays empty if parsing fails, so the header then shows its title with no time suffix.
        String time = "";
        try {
            long pastDate = format.parse(date).getTime();
            // The bullet separates the title from Common.timeSinceNow's text once the two are
            // joined in the CardColorTop title.
            time = " \u2022 " + Common.timeSinceNow(pastDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String colorString = "";
        // Low performing jobs, claims and timesheet alerts get orange headers, news gets a blue
        // one, and every other name falls to the default branch.
        switch (mWcaMobileNow.getWcaMobileNowObjectName()) {
            case "JobLowPerforming":
                colorString = "Low Performing Jobs";
                WcaMobileNowXmlParser wcaMobileNowXmlParserLmpg = new WcaMobileNowXmlParser();
                try {
                    List<WcaMobileNowXmlParser.Header> headers = wcaMobileNowXmlParserLmpg.parseHeader(mWcaMobileNow.getWcaMobileNowXml());
                    // When the XML holds several headers, each pass overwrites colorString, so the
                    // last header's title wins. With no headers, the fixed fallback text stays.
                    for (WcaMobileNowXmlParser.Header hdr : headers) {
                        colorString = hdr.title;
                    }
                } catch (XmlPullParserException e) {
                    // On a parse failure the fallback "Low Performing Jobs" text is still used for
                    // the header.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The parsed title is camel-cased before the time suffix is added; this variant
                // passes both an icon and a white tint color.
                header = new CardColorTop(getContext(), R.layout.wca_card_header_inner_small, R.color.colorActionOrange, Common.convertStringCamelCase(colorString) + time, R.drawable.ic_assignment_returned_black_24dp, R.color.wca_white, true);
                break;
            case "Claim":
                colorString = "Claims";
                // Claims use a fixed title with no XML parsing and a constructor variant without a
                // tint color argument.
                header = new CardColorTop(getContext(), R.layout.wca_card_header_inner_small, R.color.colorActionOrange, colorString + time, R.drawable.ic_event_note_white_24dp, true);
                break;
            case "TimesheetAlert":
                colorString = "Time Sheet Alert";
                WcaMobileNowXmlParser wcaMobileNowXmlParser = new WcaMobileNowXmlParser();
                try {
                    List<WcaMobileNowXmlParser.Header> headers = wcaMobileNowXmlParser.parseHeader(mWcaMobileNow.getWcaMobileNowXml());
                    // Same rule as for low performing jobs: the last parsed header title replaces
                    // the "Time Sheet Alert" fallback.
                    for (WcaMobileNowXmlParser.Header hdr : headers) {
                        colorString = hdr.title;
                    }
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                header = new CardColorTop(getContext(), R.layout.wca_card_header_inner_small, R.color.colorActionOrange, Common.convertStringCamelCase(colorString) + time, R.drawable.ic_alarm_black_24dp, R.color.wca_white, true);
                break;
            case "WcaNews":
                header.setTitle("NEWS");
                colorString = "News";
                // The header is fully replaced here, so only the blue "News" title with the time
                // suffix reaches the screen.
                header = new CardColorTop(getContext(), R.layout.wca_card_header_inner_small, R.color.colorActionBlue, colorString + time, R.drawable.ic_web_black_24dp, R.color.wca_white, true);
                break;
            default:
                // Unknown object names keep the plain inner header from the start of the method
                // and get no time suffix.
                WcaMobileNowXmlParser wcaMobileNowXmlParserHdr = new WcaMobileNowXmlParser();
                try {
                    List<WcaMobileNowXmlParser.Header> headers = wcaMobileNowXmlParserHdr.parseHeader(mWcaMobileNow.getWcaMobileNowXml());
                    // Every header found sets the upper-cased title in turn, so the last one is
                    // shown. With none, the header has no title from this method.
                    for (WcaMobileNowXmlParser.Header hdr : headers) {
                        header.setTitle(hdr.title.toUpperCase());
                    }
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        // The header and the card both take the item's numeric ID as a string, so the two are tied
        // to the same feed item.
        header.setId(mWcaMobileNow.getWcaMobileNowID() + "");
        setId(mWcaMobileNow.getWcaMobileNowID() + "");
        return header;
    }

    @Override
    protected void initCard() {
    }

    /**
     * Returns at most three content rows plus one trailing action entry. With more than three rows
     * that entry is a "View more" expander; otherwise it is a "View all" footer, added only if a
     * footer link qualifies. A parse error returns whatever was collected so far, possibly an
     * empty list.
     */
    @Override
    protected List<ListObject> initChildren() {
        List<ListObject> mObjects = new ArrayList<ListObject>();

        WcaMobileNowXmlParser wcaMobileNowXmlParser = new WcaMobileNowXmlParser();
        try {
            // Runs of five spaces are stripped from the XML before row parsing; footer parsing
            // further down reads the XML unchanged.
            List<WcaMobileNowXmlParser.Row> rows = wcaMobileNowXmlParser.parseRow(mWcaMobileNow.getWcaMobileNowXml().replace("     ", ""));

            boolean moreRows = false;
            // Worked example: five rows gives moreRows true, so rows 1 to 3 are shown followed by
            // the expander, and rows 4 and 5 wait for its click handler.
            if (rows.size() > 3)
                moreRows = true;

            int i = 0;
            for (WcaMobileNowXmlParser.Row row : rows) {
                // The counter only grows inside the branch, so the loop still walks every row but
                // builds entries for the first three only.
                if (i < 3) { // display a maximum of three rows
                    i++;
                    CardWcaNowDetail cardWcaNowDetail = new CardWcaNowDetail(this);
                    // An empty title shows "Blank subject" rather than a blank first line.
                    cardWcaNowDetail.lineOneText = row.title.length() > 0 ? row.title : "Blank subject";
                    cardWcaNowDetail.lineTwoText = row.desc;
                    cardWcaNowDetail.divider = R.drawable.card_item_divider_header;
                    // Every content row carries the item's ID, so rows from one card share the
                    // same object id.
                    cardWcaNowDetail.setObjectId(mWcaMobileNow.getWcaMobileNowID() + "");
                    cardWcaNowDetail.linkUrl = row.linkUrl;
                    cardWcaNowDetail.footer = false;
                    cardWcaNowDetail.setSwipeable(false);
                    mObjects.add(cardWcaNowDetail);
                }
            }

            if (moreRows) {
                CardWcaNowDetail cardWcaNowDetail = new CardWcaNowDetail(this);
                // The expander gets the fixed id "4" and no linkUrl; setupChildView gives it no
                // pressed background and its item click does nothing.
                cardWcaNowDetail.setObjectId("4");
                cardWcaNowDetail.moreFooter = true;
                cardWcaNowDetail.divider = R.drawable.blank;
                mObjects.add(cardWcaNowDetail);
            } else {
                boolean setFooter = false;
                String linkUrl = "";
                // The footer XML is parsed once per row, so with zero rows no footer is looked for
                // and none is added.
                for (WcaMobileNowXmlParser.Row row : rows) {
                    List<WcaMobileNowXmlParser.Footer> footers = wcaMobileNowXmlParser.parseFooter(mWcaMobileNow.getWcaMobileNowXml());
                    for (WcaMobileNowXmlParser.Footer footer : footers) {

                        // Only links longer than five characters count, and the last one that does
                        // is kept. A null or short link leaves the earlier choice in place.
                        if ((footer.linkUrl != null) && (footer.linkUrl.length() > 5)) {
                            setFooter = true;
                            linkUrl = footer.linkUrl;
                        }
                    }
                }

                // The footer has no row title of its own; setupChildView shows it as the "View
                // all" action bar and ignores the "View More" text.
                if (setFooter) {
                    CardWcaNowDetail cardWcaNowDetail = new CardWcaNowDetail(this);
                    cardWcaNowDetail.lineOneText = "View More";
                    cardWcaNowDetail.lineTwoText = "";
                    cardWcaNowDetail.divider = R.drawable.blank;
                    cardWcaNowDetail.setObjectId(mWcaMobileNow.getWcaMobileNowID() + "");
                    cardWcaNowDetail.linkUrl = linkUrl;
                    cardWcaNowDetail.footer = true;
                    cardWcaNowDetail.setSwipeable(false);
                    mObjects.add(cardWcaNowDetail);
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mObjects;
    }

    /**
     * Binds one entry in one of three modes: the expander (moreFooter), a normal content row, or a
     * footer (footer true). Both action modes hide the content row and show the action bar, and a
     * content row does the opposite, so each mode must set both visibilities because views may be
     * reused.
     */
    @Override
    public View setupChildView(int childPosition, ListObject object, View convertView, ViewGroup parent) {
        View contentRow = convertView.findViewById(R.id.card_base_content_row);
        final TextView line1Text = (TextView) convertView.findViewById(R.id.card_base_content_text_line1);
        TextView line2Text = (TextView) convertView.findViewById(R.id.card_base_content_text_line2);
        ImageView dividerImage = (ImageView) convertView.findViewById(R.id.wca_card_divider);

        View actionBar = convertView.findViewById(R.id.card_base_action_bar);
        ImageView actionLinkIcon = (ImageView) actionBar.findViewById(R.id.card_base_action_link);
        TextView actionLinkText = (TextView) actionBar.findViewById(R.id.card_base_action_link_text);

        final CardWcaNowDetail ccObject = (CardWcaNowDetail) object;

        // The expander shows an expand icon and a blank divider, and it loads the hidden rows on
        // click.
        if (ccObject.moreFooter) {
            contentRow.setVisibility(View.GONE);
            actionBar.setVisibility(View.VISIBLE);
            actionLinkText.setText("View more");
            dividerImage.setImageResource(R.drawable.blank);
            actionLinkIcon.setImageResource(R.drawable.ic_expand_more_black_24dp);
            Common.tintIcon(getContext(), actionLinkIcon, R.color.wca_black57);
            actionBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Assumes the expander sits at index 3, right after the three rows
                    // initChildren built. Any failure, such as a missing item at that index, is
                    // caught by the outer handler and leaves the list as it was.
                    try {
                        int firstRow = 3;
                        int size = mLinearListAdapter.getCount();
                        ListObject object = mLinearListAdapter.getItem(firstRow);
                        // Removing the expander first lets the new rows and optional footer be
                        // appended directly after row 3.
                        mLinearListAdapter.remove(object);

                        List<ListObject> mObjects = new ArrayList<ListObject>();

                        WcaMobileNowXmlParser wcaMobileNowXmlParser = new WcaMobileNowXmlParser();
                        try {
                            // Re-parses the same cleaned XML as initChildren, so row positions
                            // match the ones counted at first build.
                            List<WcaMobileNowXmlParser.Row> rows = wcaMobileNowXmlParser.parseRow(mWcaMobileNow.getWcaMobileNowXml().replace("     ", ""));

                            int i = 0;
                            for (WcaMobileNowXmlParser.Row row : rows) {
                                i++;
                                // The counter is incremented before the test, so with firstRow 3
                                // the fourth row onward is added. For example, five rows add rows
                                // 4 and 5.
                                if (i > firstRow) { // add the rows beyond the first three
                                    CardWcaNowDetail cardWcaNowDetail = new CardWcaNowDetail(CardWcaNowListV2.this);
                                    cardWcaNowDetail.lineOneText = row.title;
                                    cardWcaNowDetail.lineTwoText = row.desc;
                                    cardWcaNowDetail.divider = R.drawable.card_item_divider_header;
                                    cardWcaNowDetail.setObjectId(mWcaMobileNow.getWcaMobileNowID() + "");
                                    cardWcaNowDetail.linkUrl = row.linkUrl;
                                    cardWcaNowDetail.footer = false;
                                    cardWcaNowDetail.setSwipeable(false);
                                    boolean moreRows = false;
                                    if (rows.size() > (firstRow))
                                        moreRows = true;

                                    mObjects.add(cardWcaNowDetail);
                                }
                            }

                            {
                                // Applies the same footer rule as initChildren: at least one row
                                // must exist and the kept link must be longer than five
                                // characters. Unlike there, this footer gets a header divider
                                // rather than a blank one.
                                boolean setFooter = false;
                                String linkUrl = "";
                                for (WcaMobileNowXmlParser.Row row : rows) {
                                    List<WcaMobileNowXmlParser.Footer> footers = wcaMobileNowXmlParser.parseFooter(mWcaMobileNow.getWcaMobileNowXml());
                                    for (WcaMobileNowXmlParser.Footer footer : footers) {

                                        if ((footer.linkUrl != null) && (footer.linkUrl.length() > 5)) {
                                            setFooter = true;
                                            linkUrl = footer.linkUrl;
                                        }
                                    }
                                }

                                if (setFooter) {
                                    CardWcaNowDetail cardWcaNowDetail = new CardWcaNowDetail(CardWcaNowListV2.this);
                                    cardWcaNowDetail.lineOneText = "View More";
                                    cardWcaNowDetail.lineTwoText = "";
                                    cardWcaNowDetail.divider = R.drawable.card_item_divider_header;
                                    cardWcaNowDetail.setObjectId(mWcaMobileNow.getWcaMobileNowID() + "");
                                    cardWcaNowDetail.linkUrl = linkUrl;
                                    cardWcaNowDetail.footer = true;
                                    cardWcaNowDetail.setSwipeable(false);
                                    mObjects.add(cardWcaNowDetail);
                                }
                            }
                        } catch (XmlPullParserException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Appends after the removal above, then notifies the adapter so the linear
                        // list redraws with the expanded rows.
                        mLinearListAdapter.addAll(mObjects);
                        mLinearListAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (!ccObject.footer) {
            actionBar.setVisibility(View.GONE);
            contentRow.setVisibility(View.VISIBLE);
            // The first line is rendered as HTML after removing one specific double line-break
            // sequence; the second line is set as plain text.
            line1Text.setText(Html.fromHtml(ccObject.lineOneText.replace("<br /> <br />", "")));
            line2Text.setText(ccObject.lineTwoText);
            dividerImage.setImageResource(ccObject.divider);
        } else {
            // The footer action bar shows "View all". Its click opens the news list for news cards
            // and the footer link for all others.
            contentRow.setVisibility(View.GONE);
            actionBar.setVisibility(View.VISIBLE);
            dividerImage.setImageResource(R.drawable.blank);
            Common.tintIcon(getContext(), actionLinkIcon, R.color.wca_black57);
            actionLinkText.setText("View all");
            actionBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // News cards ignore the footer's linkUrl and open the news fragment by name
                    // inside BaseFragmentActivity.
                    if (mWcaMobileNow.getWcaMobileNowObjectName().equals("WcaNews")) {
                        // start activity here
                        final Intent intent = new Intent(mContext, BaseFragmentActivity.class);
                        final Bundle bundle = new Bundle();
                        bundle.putString("_fragment", "WcaNewsFragment");
                        intent.putExtras(bundle);

                        // Casts the context to Activity so the toolbar can be the shared element
                        // of the scene transition; a non-Activity context would throw here.
                        final View sharedView = ((Activity) mContext).findViewById(R.id.toolbar);
                        final String transitionName = mContext.getString(R.string.toolbar);

                        ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext,
                                sharedView, transitionName);
                        mContext.startActivity(intent, transitionActivityOptions.toBundle());
                    } else {
                        // A null or empty footer link makes the click do nothing for non-news
                        // cards.
                        if (ccObject.linkUrl != null && ccObject.linkUrl.length() > 0) {
                            // Links containing "Target=" get "&guid=" and the device token
                            // appended. Other links are passed as they are.
                            if (ccObject.linkUrl.contains("Target=")) {
                                // start activity here
                                final Intent intent = new Intent(mContext, BaseFragmentActivity.class);
                                final Bundle bundle = new Bundle();
                                bundle.putString("_fragment", "WebViewFragmentV2");
                                bundle.putBoolean("EnableBack", true);
                                bundle.putString("Target", ccObject.linkUrl + "&guid=" + WcaMobile.getDevice().getToken());
                                // The title passed is the footer's lineOneText, which initChildren
                                // sets to "View More".
                                bundle.putString("Title", ccObject.lineOneText);
                                bundle.putString("ForemanEmployeeID", WcaMobile.getEmployeeID());
                                bundle.putString("Latitude", "");
                                bundle.putString("Longitude", "");
                                bundle.putString("Heading", "");
                                bundle.putString("Date", "");
                                intent.putExtras(bundle);

                                final View sharedView = ((Activity) mContext).findViewById(R.id.toolbar);
                                final String transitionName = mContext.getString(R.string.toolbar);

                                ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext,
                                        sharedView, transitionName);
                                mContext.startActivity(intent, transitionActivityOptions.toBundle());
                            } else {
                                // start activity here
                                final Intent intent = new Intent(mContext, BaseFragmentActivity.class);
                                final Bundle bundle = new Bundle();
                                bundle.putString("_fragment", "WebViewFragmentV2");
                                bundle.putBoolean("EnableBack", true);
                                bundle.putString("Target", ccObject.linkUrl);
                                bundle.putString("Title", ccObject.lineOneText);
                                bundle.putString("ForemanEmployeeID", WcaMobile.getEmployeeID());
                                bundle.putString("Latitude", "");
                                bundle.putString("Longitude", "");
                                bundle.putString("Heading", "");
                                bundle.putString("Date", "");
                                intent.putExtras(bundle);

                                final View sharedView = ((Activity) mContext).findViewById(R.id.toolbar);
                                final String transitionName = mContext.getString(R.string.toolbar);

                                ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext,
                                        sharedView, transitionName);
                                mContext.startActivity(intent, transitionActivityOptions.toBundle());
                            }
                        }
                    }
                }
            });
        }

        // Any entry with a non-null link, including empty links, gets the pressed background on
        // its content row; the expander has none.
        if (ccObject.linkUrl != null) {
            contentRow.setBackgroundResource(R.drawable.bg_card_press);
        }

        return convertView;
    }

    /**
     * Card sub-object
     */
    public class CardWcaNowDetail extends DefaultListObject {
        public String lineOneText;
        public String lineTwoText;
        public String objectID;
        /**
         * Drawable resource shown as the separator; content rows use a header divider and action
         * entries a blank one.
         */
        public int divider;
        /**
         * True marks the "View all" footer with a link; setupChildView checks moreFooter first, so
         * moreFooter takes priority.
         */
        public boolean footer = false;
        public boolean moreFooter = false;
        public String linkUrl;


        @Override
        public String getObjectId() {
            return objectID;
        }

        /**
         * Every entry gets its item click listener at construction, so later changes to linkUrl or
         * lineOneText are seen when the click fires.
         */
        public CardWcaNowDetail(Card pCard) {
            super(pCard);
            init();
        }

        /**
         * A row click opens the entry's link in the web view fragment, using the same rules as the
         * footer. "Target=" links get the device token appended, and a null or empty link makes
         * the click do nothing.
         */
        private void init() {
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LinearListView parent, View view, int position, ListObject object) {
                    if (linkUrl != null && linkUrl.length() > 0) {
                        if (linkUrl.contains("Target=")) {
                            // start activity here
                            final Intent intent = new Intent(mContext, BaseFragmentActivity.class);
                            final Bundle bundle = new Bundle();
                            bundle.putString("_fragment", "WebViewFragmentV2");
                            bundle.putBoolean("EnableBack", true);
                            // The token is added only on this branch, after a literal "&guid=", so
                            // the existing link must already carry a query string for the result
                            // to be well formed.
                            bundle.putString("Target", linkUrl + "&guid=" + WcaMobile.getDevice().getToken());
                            bundle.putString("Title", lineOneText);
                            bundle.putString("ForemanEmployeeID", WcaMobile.getEmployeeID());
                            bundle.putString("Latitude", "");
                            bundle.putString("Longitude", "");
                            bundle.putString("Heading", "");
                            bundle.putString("Date", "");
                            intent.putExtras(bundle);

                            // Like the footer path, this needs mContext to be an Activity with a
                            // toolbar view to act as the transition's shared element.
                            final View sharedView = ((Activity) mContext).findViewById(R.id.toolbar);
                            final String transitionName = mContext.getString(R.string.toolbar);

                            ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext,
                                    sharedView, transitionName);
                            mContext.startActivity(intent, transitionActivityOptions.toBundle());
                        } else {
                            // start activity here
                            final Intent intent = new Intent(mContext, BaseFragmentActivity.class);
                            final Bundle bundle = new Bundle();
                            bundle.putString("_fragment", "WebViewFragmentV2");
                            bundle.putBoolean("EnableBack", true);
                            bundle.putString("Target", linkUrl);
                            bundle.putString("Title", lineOneText);
                            bundle.putString("ForemanEmployeeID", WcaMobile.getEmployeeID());
                            bundle.putString("Latitude", "");
                            bundle.putString("Longitude", "");
                            bundle.putString("Heading", "");
                            bundle.putString("Date", "");
                            intent.putExtras(bundle);

                            final View sharedView = ((Activity) mContext).findViewById(R.id.toolbar);
                            final String transitionName = mContext.getString(R.string.toolbar);

                            ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext,
                                    sharedView, transitionName);
                            mContext.startActivity(intent, transitionActivityOptions.toBundle());
                        }
                    }
                }
            });
        }
    }
}
