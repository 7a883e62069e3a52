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
                title = readText(parser);
            } else if (name.equals("link")) {
                link = readText(parser);
            } else if (name.equals("description")) {
                description = readText(parser);
            } else if (name.equals("pubDate")) {
                pubDate = readText(parser);
            } else {
                skip(parser);
            }
        }
        return new Entry(title, link, description, pubDate);
    }

    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText().trim();
            parser.nextTag();
        }
        return result;
    }

    private void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }
}
