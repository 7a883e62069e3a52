package com.solrodex.wcamobile.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses the WcaMobileNowXml of a WCA Now item (WcaMobileNowGetAll). The web service sends:
 *
 * <pre>
 * &lt;wcanow&gt;
 *   &lt;header&gt;&lt;title&gt;Time Sheet Alert&lt;/title&gt;&lt;/header&gt;
 *   &lt;body&gt;&lt;title&gt;...&lt;/title&gt;&lt;desc&gt;...&lt;/desc&gt;&lt;linkUrl&gt;http://...&lt;/linkUrl&gt;&lt;imageUrl&gt;http://...&lt;/imageUrl&gt;&lt;/body&gt;
 *   &lt;row&gt;&lt;title&gt;...&lt;/title&gt;&lt;desc&gt;...&lt;/desc&gt;&lt;linkUrl&gt;...&lt;/linkUrl&gt;&lt;/row&gt;   (ContentType "List": one row per line)
 *   &lt;footer&gt;&lt;linkUrl&gt;http://...&lt;/linkUrl&gt;&lt;/footer&gt;
 * &lt;/wcanow&gt;
 * </pre>
 *
 * Each of header, body, row and footer may appear any number of times (or not at all).
 */
public class WcaMobileNowXmlParser {

    private static final String ns = null;

    public static class Header {
        public final String title;

        private Header(String title) {
            this.title = title;
        }
    }

    public static class Body {
        public final String title;
        public final String desc;
        public final String linkUrl;
        public final String imageUrl;

        private Body(String title, String desc, String linkUrl, String imageUrl) {
            this.title = title;
            this.desc = desc;
            this.linkUrl = linkUrl;
            this.imageUrl = imageUrl;
        }
    }

    public static class Row {
        public final String title;
        public final String desc;
        public final String linkUrl;

        private Row(String title, String desc, String linkUrl) {
            this.title = title;
            this.desc = desc;
            this.linkUrl = linkUrl;
        }
    }

    public static class Footer {
        public final String linkUrl;

        private Footer(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }

    // the body entries
    public List<Body> parse(String xml) throws XmlPullParserException, IOException {
        List<Body> entries = new ArrayList<Body>();
        for (String[] values : readElements(xml, "body")) {
            entries.add(new Body(values[0], values[1], values[2], values[3]));
        }
        return entries;
    }

    public List<Header> parseHeader(String xml) throws XmlPullParserException, IOException {
        List<Header> entries = new ArrayList<Header>();
        for (String[] values : readElements(xml, "header")) {
            entries.add(new Header(values[0]));
        }
        return entries;
    }

    public List<Row> parseRow(String xml) throws XmlPullParserException, IOException {
        List<Row> entries = new ArrayList<Row>();
        for (String[] values : readElements(xml, "row")) {
            entries.add(new Row(values[0], values[1], values[2]));
        }
        return entries;
    }

    public List<Footer> parseFooter(String xml) throws XmlPullParserException, IOException {
        List<Footer> entries = new ArrayList<Footer>();
        for (String[] values : readElements(xml, "footer")) {
            entries.add(new Footer(values[2]));
        }
        return entries;
    }

    // Reads every <element> of the document into {title, desc, linkUrl, imageUrl} ("" when absent)
    private List<String[]> readElements(String xml, String element) throws XmlPullParserException, IOException {
        List<String[]> elements = new ArrayList<String[]>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(new StringReader(xml));

        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && parser.getName().equalsIgnoreCase(element)) {
                elements.add(readEntry(parser, element));
            }
            eventType = parser.next();
        }
        return elements;
    }

    private String[] readEntry(XmlPullParser parser, String element) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, parser.getName());
        String[] values = new String[]{"", "", "", ""};
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equalsIgnoreCase("title")) {
                values[0] = readText(parser);
            } else if (name.equalsIgnoreCase("desc")) {
                values[1] = readText(parser);
            } else if (name.equalsIgnoreCase("linkUrl")) {
                values[2] = readText(parser);
            } else if (name.equalsIgnoreCase("imageUrl")) {
                values[3] = readText(parser);
            } else {
                skip(parser);
            }
        }
        return values;
    }

    // Also reads the news feed (WcaNewsXmlParser).
    static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText().trim();
            parser.nextTag();
        }
        return result;
    }

    static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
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
