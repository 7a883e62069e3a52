package com.solrodex.wcamobile.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.solrodex.wcamobile.adapters.WcaSyncAdapter;

/**
 * The bound service through which the system runs WcaSyncAdapter
 * (authority com.solrodex.wcamobile.provider, res/xml/syncadapter.xml).
 */
public class WcaSyncService extends Service {

    // Storage for an instance of the sync adapter
    private static WcaSyncAdapter sSyncAdapter = null;
    // Object to use as a thread-safe lock
    private static final Object sSyncAdapterLock = new Object();

    @Override
    public void onCreate() {
        // Create the sync adapter as a singleton.
        synchronized (sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                sSyncAdapter = new WcaSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
