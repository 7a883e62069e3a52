package com.solrodex.wcamobile.services;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.dal.WcaMobileNowDAL;
import com.solrodex.wcamobile.util.Connectivity;
import com.solrodex.wcamobile.ws.WebServices;

import org.ksoap2.serialization.SoapObject;

/**
 * Refreshes the WCA Now cards (alarm from Common.startWcaMobileNowService) and, when new cards
 * arrived, tells CardWcaNowFragment to rebuild its list.
 */
public class WcaMobileNowService extends IntentService {

    private static String TAG = "WcaMobileNowService";

    public static final String NOTIFICATION = "com.solrodex.wcamobile.fragmentsv2.CardWcaNowFragment";
    public static final String RESULT = "WcaMobileNowResult";

    Context mContext = this;

    public WcaMobileNowService() {
        super("WcaMobileNowService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (Connectivity.isConnected(this)) {
            Log.i(TAG, "Starting Sync WCA Now");
            try {
                SoapObject so = new WebServices(mContext).WcaMobileNowGetAll(WcaMobile.getDevice().getToken());

                WcaMobileNowDAL wmnDAL = new WcaMobileNowDAL(mContext);
                if (so != null) {
                    // Save the records to database
                    wmnDAL.batchCreate(so);
                }

                if (wmnDAL.isNewCards()) {
                    Intent refreshIntent = new Intent(NOTIFICATION);
                    refreshIntent.putExtra(RESULT, Activity.RESULT_OK);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(refreshIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
