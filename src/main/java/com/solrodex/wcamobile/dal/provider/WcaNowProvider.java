/*
 * Exposes WcaMobileNow records read-only through a content provider. query returns all records for
 * the bare collection URI, or a single record when the URI ends in a numeric ID, and both come
 * from one WcaMobileNowDAL created in onCreate. Getting the type, inserting, deleting and updating
 * all throw UnsupportedOperationException.
 */
package com.solrodex.wcamobile.dal.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.solrodex.wcamobile.dal.WcaMobileNowDAL;

public class WcaNowProvider extends ContentProvider {
    /**
     * Set in onCreate, which the platform runs before any query; every query call reads this one
     * instance.
     */
    private WcaMobileNowDAL wcaMobileNowDAL;
    public static final String SCHEME = "content://";
    public static final String AUTHORITY = "com.solrodex.wcamobile.wcanowprovider";
    public static final String WCANOWS = SCHEME + AUTHORITY + "/wcanow";
    public static final String WCANOW_BASE = SCHEME + AUTHORITY + "/wcanow/";
    public static final Uri URI_WCANOWS = Uri.parse(WcaNowProvider.WCANOWS);

    @Override
    public boolean onCreate() {
        wcaMobileNowDAL = new WcaMobileNowDAL(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor result;

        // The exact collection match is checked first; the bare URI has no trailing slash, so it
        // never reaches the WCANOW_BASE prefix test below.
        if (URI_WCANOWS.equals(uri)){
            result = wcaMobileNowDAL.getCursorAllWcaMobileNows();
            if (getContext() == null) {
                throw new IllegalStateException("Context not available");
            }
            result.setNotificationUri(getContext().getContentResolver(), URI_WCANOWS);
            return result;
        } else if (uri.toString().startsWith(WCANOW_BASE)){
            // For example, .../wcanow/7 gives ID 7; a non-numeric segment throws
            // NumberFormatException.
            int wcaNowID = Integer.parseInt(uri.getLastPathSegment());
            result = wcaMobileNowDAL.getCursorWcaMobileNowByID(wcaNowID);
            if (getContext() == null) {
                throw new IllegalStateException("Context not available");
            }
            // The single-record cursor also watches URI_WCANOWS, so a change notified for the
            // collection refreshes it as well.
            result.setNotificationUri(getContext().getContentResolver(), URI_WCANOWS);
            return result;
        } else {
            throw new UnsupportedOperationException("Not yet implemented");

        }

    }


    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");

    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
