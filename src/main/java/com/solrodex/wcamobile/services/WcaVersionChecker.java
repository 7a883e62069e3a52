/*
 * Fetches the app's store listing page in the background when the device is online, pulls the
 * version string out of it and stores it in WcaMobile. onHandleIntent hands off to an AsyncTask:
 * its background step scrapes the page with Jsoup, and its main-thread step saves the result and
 * sends a local broadcast with NOTIFICATION as the action and RESULT_OK under RESULT.
 */
package com.solrodex.wcamobile.services;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.util.Connectivity;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * {@link IntentService} that looks up the app version listed on the Play Store
 * and broadcasts when the lookup is done.
 */
public class WcaVersionChecker extends IntentService {

    public static final String NOTIFICATION = "com.solrodex.wcamobile.services.WcaVersionChecker";
    public static final String RESULT = "WcaVersionCheckResult";
    Context mContext;
    Intent currentIntent;

    public WcaVersionChecker() {
        super("WcaVersionChecker");
        mContext = this;
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Offline requests end here, so no store version is set and listeners get no broadcast.
        if(Connectivity.isConnected(this)) {
            issueNotification(intent);
        }
    }

    private void issueNotification(Intent intent)
    {
        currentIntent = intent;
        VersionCheckerAsync changelog = new VersionCheckerAsync();
        changelog.execute();
    }

    /**
     * Static, so the task holds no reference to the service; the broadcast uses the application
     * context instead. Each run creates a new instance, so newVersion starts out null.
     */
    private static class VersionCheckerAsync extends AsyncTask<Void, Void, String> {
        String newVersion;

        @Override
        protected String doInBackground(Void... voids) {
            Document doc;
            try {
                Log.i("WCA", "Connecting to play store to get latest version");
                // The request gives up after 30 seconds; an IOException from a timeout or network
                // failure is caught below and ends as "Unknown".
                doc = Jsoup.connect("https://play.google.com/store/apps/details?id=com.solrodex.wcamobile&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();

                Elements metas = doc.select("div[itemprop=description] content");
                for (Element meta : metas) {
                    if(meta.ownText().startsWith("Version"))
                    {
                        // Keeps at most the first 16 characters, then removes the "Version "
                        // prefix: "Version 1.2.3" has 13 characters, stays whole and becomes
                        // "1.2.3". A later matching element overwrites an earlier one.
                        newVersion = meta.ownText().substring(0, Math.min(16, meta.ownText().length())).replace("Version ", "");
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(TextUtils.isEmpty(newVersion))
                newVersion = "Unknown";

            Log.i("WCA", "Google Play Store Version: " + newVersion);

            return newVersion;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            // Saves the version before broadcasting so receivers can read it at once; the result
            // code is RESULT_OK even when the version is "Unknown".
            WcaMobile.setStoreVersion(newVersion);

            Intent localIntent = new Intent(NOTIFICATION);
            // Puts the status into the Intent
            localIntent.putExtra(RESULT, Activity.RESULT_OK);
            // Broadcasts the Intent to receivers in this app.
            LocalBroadcastManager.getInstance(WcaMobile.getAppContext()).sendBroadcast(localIntent);
        }
    }
}
