package com.solrodex.wcamobile.util;

import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.ws.WebServices;

/**
 * Captures an error: logs it and, when the user chose to send bug reports (Settings, "Send Bugs"),
 * sends it to the developers through the WcaMobileLog web method.
 */
public class Bugs {

    public void Capture(String tag, Exception e) {
        Log.e(tag, e.toString(), e);

        if (WcaMobile.getSendError() && Connectivity.isConnected(WcaMobile.getAppContext())) {
            final String logMsg = "Bug | " + tag + " | " + Log.getStackTraceString(e);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        new WebServices(WcaMobile.getAppContext()).WcaMobileLog(logMsg, WcaMobile.getDevice().getToken());
                    } catch (Exception ex) {
                        Log.e("Bugs", "Bug report not sent", ex);
                    }
                }
            }).start();
        }
    }
}
