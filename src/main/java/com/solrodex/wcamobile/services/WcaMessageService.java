/*
 * Each handled intent becomes one local broadcast. It uses the action
 * "com.solrodex.wcamobile.fragmentsv2.CardWcaNowFragment" and carries "WcaMobileNowResult" set to
 * MESSAGE (1000). It is sent through the application context taken from WcaMobile, and nothing in
 * the incoming intent changes the broadcast.
 */
package com.solrodex.wcamobile.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solrodex.wcamobile.WcaMobile;

public class WcaMessageService extends IntentService {

    public static final String NOTIFICATION = "com.solrodex.wcamobile.services.WcaMessageService";
    public static final String RESULT = "WcaMessageResult";
    public static final int MESSAGE = 1000;

    Intent currentIntent;
    Context mContext = this;

    public WcaMessageService() {
        super("WcaMessageService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        currentIntent = intent;
        Intent WcaMessageServiceintent = new Intent("com.solrodex.wcamobile.fragmentsv2.CardWcaNowFragment");
        WcaMessageServiceintent.putExtra("WcaMobileNowResult", MESSAGE);
        LocalBroadcastManager.getInstance(WcaMobile.getAppContext()).sendBroadcast(WcaMessageServiceintent);
    }

}
