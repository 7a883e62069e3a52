package com.solrodex.wcamobile.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses the WCA news RSS feed: each &lt;item&gt; of the &lt;channel&gt; becomes an Entry with
 * its title, link, description and pubDate.
 */
public class WcaNewsXmlParser {

    private static final String ns = null;

    public static class Entry {
        public final String title;
        public final String link;
        public final String description;
        public final String pubDate;

        private Entry(String title, String link, String description, String pubDate) {
            this.title = title;
            this.link = link;
            this.description = description;
            this.pubDate = pubDate;
        }
    }

    public List<Entry> parse(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(in, null);

        List<Entry> entries = new ArrayList<Entry>();
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && parser.getName().equals("item")) {
                entries.add(readEntry(parser));
            }
            eventType = parser.next();
        }
        return entries;
    }

    /**
     * An entry that shows an error message in the list in place of the news.
     */
    public Entry errorEntry(String message) {
        return new Entry(message, "", "", "");
    }

    // Parses the contents of an item.
    private Entry readEntry(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "item");
        String title = "";
        String link = "";
        String description = "";
        String pubDate = "";
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("title")) {
                title = WcaMobileNowXmlParser.readText(parser);
            } else if (name.equals("link")) {
                link = WcaMobileNowXmlParser.readText(parser);
            } else if (name.equals("description")) {
                description = WcaMobileNowXmlParser.readText(parser);
            } else if (name.equals("pubDate")) {
                pubDate = WcaMobileNowXmlParser.readText(parser);
            } else {
                WcaMobileNowXmlParser.skip(parser);
            }
        }
        return new Entry(title, link, description, pubDate);
    }
}
