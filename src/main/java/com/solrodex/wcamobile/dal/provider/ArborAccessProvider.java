/*
 * Serves read-only city list header rows to content resolvers. query recognises a header URI that
 * ends in a numeric customer ID, loads that customer's headers through a fresh CityListHeaderDAL,
 * and returns the cursor registered for change notification on URI_LISTS. Every other URI in query
 * throws UnsupportedOperationException, as does every call to getType, insert, delete or update.
 */
package com.solrodex.wcamobile.dal.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.solrodex.wcamobile.dal.CityListHeaderDAL;

public class ArborAccessProvider extends ContentProvider {

    public static final String SCHEME = "content://";
    public static final String AUTHORITY = "com.solrodex.wcamobile.dal.provider.arboraccess_provider";
    public static final String LISTS = SCHEME + AUTHORITY + "/citylistheader/customerid";
    //make sure we have a trailing "/" at the end
    public static final String LIST_BASE = SCHEME + AUTHORITY + "/citylistheader/customerid/";
    public static final Uri URI_LISTS = Uri.parse(ArborAccessProvider.LISTS);
    public static final String DETAILS = SCHEME + AUTHORITY + "/citylistdetail/citylistheaderid";
    //make sure we have a trailing "/" at the end
    public static final String DETAIL_BASE = SCHEME + AUTHORITY + "/citylistdetail/citylistheaderid/";
    public static final Uri URI_DETAILS = Uri.parse(ArborAccessProvider.DETAILS);

    @Override
    public boolean onCreate() {
        // No setup happens here; query builds its own DAL on each call.
        return true;
    }

    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // For example, .../citylistheader/customerid/42 matches here and yields customer ID 42; a
        // non-numeric last segment makes parseInt throw NumberFormatException.
        if (uri.toString().startsWith(LIST_BASE)){
            int customerID = Integer.parseInt(uri.getLastPathSegment());
            CityListHeaderDAL dal = new CityListHeaderDAL();
            Cursor result = dal.getCityListHeadersCursor(customerID);
            Context context = this.getContext();
            if (context == null) {
                throw new IllegalStateException("Context not available");
            }
            // Registered on the collection URI rather than the per-customer URI, so a change
            // notified on URI_LISTS reaches header cursors for every customer.
            result.setNotificationUri(context.getContentResolver(), URI_LISTS);
            return result;
        } else if (URI_LISTS.equals(uri)){
            throw new UnsupportedOperationException("Not yet implemented");
        } else if (URI_DETAILS.equals(uri)){
            throw new UnsupportedOperationException("Not yet implemented");
        } else if (uri.toString().startsWith(DETAIL_BASE)){
            throw new UnsupportedOperationException("Not yet implemented");
        } else {
            throw new UnsupportedOperationException("Not yet implemented");

        }
    }

    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public Uri insert(Uri uri, ContentValues values) {

        throw new UnsupportedOperationException("Not yet implemented");
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {

        throw new UnsupportedOperationException("Not yet implemented");
    }

    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
