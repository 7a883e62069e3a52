package com.solrodex.wcamobile.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.legacy.content.WakefulBroadcastReceiver;

/**
 * Holds a wake lock while WcaDeviceLocationCheckIn posts the device's location; the service
 * releases it with completeWakefulIntent when it is done.
 */
public class WcaDeviceLocationReceiver extends WakefulBroadcastReceiver {

    private static final String TAG = "WcaDeviceLocationReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "onReceive");
        Intent service = new Intent(context, WcaDeviceLocationCheckIn.class);
        service.putExtra(WcaDeviceLocationCheckIn.SERVICE, intent.getIntExtra(WcaDeviceLocationCheckIn.SERVICE, WcaDeviceLocationCheckIn.SERVICE_CHECK_IN));
        startWakefulService(context, service);
    }
}
