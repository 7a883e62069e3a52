/*
 * Gathers device-level helpers for the app. It schedules repeating background services through
 * AlarmManager and one periodic sync-adapter sync, and it resolves and clears per-module picture
 * folders on external storage. It derives a device identifier from telephony and network data, and
 * it holds formatting, date, version and unit-conversion helpers. Most members are static but read
 * the static context set by the constructor, so a Common must be constructed with a Context before
 * those static helpers run. The area-manager helpers match the AreaManagerDAL list against the
 * selected manager ID in WcaMobile, and getFilePrefix fills the public static Media* fields that
 * other code reads back.
 */
package com.solrodex.wcamobile.util;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.AreaManager;
import com.solrodex.wcamobile.bll.SideLocation;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.dal.AreaManagerDAL;
import com.solrodex.wcamobile.dal.ForemanDAL;
import com.solrodex.wcamobile.dal.RatingDAL;
import com.solrodex.wcamobile.dal.RatingPalmDAL;
import com.solrodex.wcamobile.dal.SideLocationDAL;
import com.solrodex.wcamobile.dal.WcaMobileSyncDAL;
import com.solrodex.wcamobile.fragments.AreaManagerSelectorFragment;
import com.solrodex.wcamobile.services.WcaCityListService;
import com.solrodex.wcamobile.services.WcaDatabaseSync;
import com.solrodex.wcamobile.services.WcaDeviceLocationCheckIn;
import com.solrodex.wcamobile.services.WcaDownload;
import com.solrodex.wcamobile.services.WcaEmployee;
import com.solrodex.wcamobile.services.WcaImageUpload;
import com.solrodex.wcamobile.services.WcaMobileNowService;

import java.io.File;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

public class Common {
    /**
     * One context shared by every instance and every static method. Each new Common replaces it,
     * and it stays null until the first construction, so getAppVersionNumber, the album-directory
     * getters and the area-manager buttons all depend on an earlier constructor call.
     */
    private static Context context;
    public static final String AUTHORITY = "com.solrodex.wcamobile.provider";

    /**
     * Writes the shared static field, so the most recently built instance decides the context for
     * all static helpers.
     */
    public Common(Context c) {
        context = c;
    }

    /**
     * Hold the GPS alarm's PendingIntent and AlarmManager from the latest startGPSService call;
     * the other start methods keep theirs in locals.
     */
    private PendingIntent pi = null;
    private AlarmManager mgr = null;

    /**
     * Registers the always-on repeating services with intervals in minutes read from WcaMobile,
     * then adds the area-manager employee sync only when the user holds at least one of the six
     * listed staff roles.
     */
    public void scheduleServices() {
        //Start Service for GPS
        startGPSService(WcaMobile.getGpsSyncService());
        startCityListService(WcaMobile.getWcaCityListService());
        startDatabaseSyncService(WcaMobile.getDatabaseSyncService());
        startWcaMobileNowService(WcaMobile.getWcaMobileNowService());
        if (WcaMobile.isInRole(WcaMobile.MembershipRoles.SysAdmin)
                || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAAreaManager)
                || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCACSR)
                || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCACSRAdmin)
                || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAManagement)
                || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCASupervisor))
            startAmSyncService(WcaMobile.getAmSyncService());

    }

    public void startGPSService(int gpsMinutes) {
        Integer minutes = gpsMinutes;
        // Any customer role overrides the requested interval with a fixed 60 minutes, whatever the
        // setting says.
        if (WcaMobile.isInRole(WcaMobile.MembershipRoles.CustomerAdmin)
                || WcaMobile.isInRole(WcaMobile.MembershipRoles.CustomerGuest)
                || WcaMobile.isInRole(WcaMobile.MembershipRoles.CustomerPowerUser)
                || WcaMobile.isInRole(WcaMobile.MembershipRoles.CustomerReadOnly))
            minutes = 60;

        // Holds milliseconds despite its name, because setInexactRepeating takes its interval in
        // ms: 15 minutes × 60000 = 900000 ms.
        int seconds = minutes * 60000;
        mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, WcaDeviceLocationCheckIn.class);
        intent.putExtra("Service", 1);
        // Request code 1 plus the Service extra identify this alarm. With flags 0, an existing
        // matching PendingIntent is returned as is, so its extras are not updated.
        pi = PendingIntent.getService(context, 1, intent, 0);
        // The first run fires at once, since the trigger is the current elapsedRealtime. The
        // WAKEUP type wakes the device, and the inexact mode lets the system batch this alarm with
        // others.
        mgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime(), seconds, pi);
    }

    /**
     * Schedules the image upload service with request code 2. The interval is minutes × 60000 ms,
     * so 10 gives 600000 ms.
     */
    public void startPictureService(int minutes) {
        int seconds = minutes * 60000;

        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, WcaImageUpload.class);
        PendingIntent pi = PendingIntent.getService(context, 2, intent, 0);
        if (mgr != null) {
            mgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), seconds, pi);
        }
    }

    public void startWcaMobileNowService(int minutes) {
        int seconds;
        // A setting of 2 is promoted to a full hour, and any other value is used as given: 2 gives
        // 3600000 ms, while 3 gives 180000 ms.
        if (minutes == 2)
            seconds = 60 * 60000;
        else
            seconds = minutes * 60000;
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, WcaMobileNowService.class);
        // Request code 2 is also used by the picture service, but the target component differs, so
        // the two Intents don't match and the alarms stay separate.
        PendingIntent pi = PendingIntent.getService(context, 2, intent, 0);
        if (mgr != null) {
            mgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), seconds, pi);
        }
    }

    public void startSyncService(int syncTime) {
        long SYNC_INTERVAL = (long) syncTime;
        // syncTime is in minutes with a floor of 60, and it is multiplied by 60 because
        // addPeriodicSync takes seconds: 30 becomes 60 and then 3600 s, while 90 gives 5400 s.
        if (SYNC_INTERVAL < 60) {
            SYNC_INTERVAL = 60;
        }
        try {
            String AUTHORITY = "com.solrodex.wcamobile.provider";
            String currentEmail = WcaMobile.getFirebaseEmail();
            String ACCOUNT = currentEmail;
            // The sync account is named by the signed-in email under the account type
            // "wcamobile.com". addAccountExplicitly returns false if the account already exists,
            // and the result is ignored, so later runs still re-register the sync settings.
            Account mAccount = new Account(ACCOUNT, "wcamobile.com");
            AccountManager.get(context).addAccountExplicitly(mAccount, null, null);
            ContentResolver.setSyncAutomatically(mAccount, AUTHORITY, true);
            ContentResolver.addPeriodicSync(mAccount,
                    AUTHORITY, Bundle.EMPTY,
                    SYNC_INTERVAL * 60);
        } catch (Exception e) {
            // Any failure in creating the account or registering the sync is only printed, so
            // callers get no signal that periodic sync wasn't set up.
            e.printStackTrace();
        }
    }

    public void startAmSyncService(int syncTime) {
        Log.i("WcaMobile Service", "starting am sync service");

        // syncTime is in minutes, converted to ms for the alarm. Request code 4 keeps this alarm
        // apart from the others.
        int seconds = syncTime * 60000;
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, WcaEmployee.class);
        PendingIntent pi = PendingIntent.getService(context, 4, intent, 0);
        if (mgr != null) {
            mgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), seconds, pi);
        }
    }

    public void startCustomerDownloadService(int minutes) {
        Log.i("WcaMobile Service", "starting customer download service");
        int seconds = minutes * 60000;
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, WcaDownload.class);
        // On the first run, when the last-sync value is "NEVER", no DownloadType extra is
        // attached. Because extras take no part in PendingIntent matching and flags are 0, a
        // PendingIntent already registered for this service keeps the extras it was first created
        // with.
        if (!"NEVER".equals(WcaMobile.getLastSync()))
            intent.putExtra("DownloadType", WcaMobile.getLastSync());
        PendingIntent pi = PendingIntent.getService(context, 6, intent, 0);
        if (mgr != null) {
            mgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), seconds, pi);
        }

    }

    public void startDatabaseSyncService(int minutes) {
        Log.i("WcaMobile Service", "starting database sync service");

        int seconds = minutes * 60000;
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, WcaDatabaseSync.class);
        // Request code 7 belongs to the database sync alarm only; the interval is minutes × 60000
        // ms.
        PendingIntent pi = PendingIntent.getService(context, 7, intent, 0);
        mgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), seconds, pi);
    }

    private void startCityListService(int minutes) {
        Log.i("WcaMobile Service", "starting city list service");

        int seconds = minutes * 60000;
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, WcaCityListService.class);
        // Request code 6 is shared with the customer download alarm, but the different component
        // keeps the two PendingIntents distinct.
        PendingIntent pi = PendingIntent.getService(context, 6, intent, 0);
        if (mgr != null) {
            mgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), seconds, pi);
        }

    }

    /**
     * Defaults to true and is rewritten by getSelectedAreaManager_EmpNum whenever the selected
     * manager is found in the list. When no manager matches, the earlier value is kept.
     */
    private static boolean incomeAM = true;

    public static boolean isIncomeAM() {
        return incomeAM;
    }

    public static void setIncomeAM(boolean incomeAM) {
        Common.incomeAM = incomeAM;
    }

    /**
     * MediaModuleID, MediaModuleName, MediaModuleLongDesc and MediaID are process-wide state
     * filled by getFilePrefix. They hold the values from the last parsed media name, so concurrent
     * parsing would overwrite them.
     */
    public static Integer MediaModuleID = 0;
    public static String MediaModuleName;
    public static String MediaModuleLongDesc;
    public static String MediaID;

    public static void placeCall(Context c, String number) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed
            // until the user confirms. NEW_TASK lets a non-activity context start it, and any
            // failure, such as no dialer app, shows a toast instead.
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + number));
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivity(callIntent);
        } catch (Exception e) {
            Toast.makeText(c, "Device does not support this action", Toast.LENGTH_SHORT).show();
        }
    }

    public static void sendSms(Context c, String number) {
        try {
            // The smsto: scheme with SENDTO targets messaging apps only. The number is appended
            // without any encoding.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
            smsIntent.setData(Uri.parse("smsto:" + number));
            smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivity(smsIntent);
        } catch (Exception e) {
            Toast.makeText(c, "Device does not support this action", Toast.LENGTH_SHORT).show();
        }
    }

    public static void sendEmail(Context c, String emailAddress, String emailSubject) {
        try {
            // The message/rfc822 type limits the chooser to mail clients, and the single address
            // is wrapped in an array because EXTRA_EMAIL expects String[].
            Intent i = new Intent(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
            i.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
            i.setType("message/rfc822");
            c.startActivity(Intent.createChooser(i, "Choose Email Client"));
        } catch (Exception e) {
            Toast.makeText(c, "Device does not support this action", Toast.LENGTH_SHORT).show();
        }
    }

    public void deleteInventoryImages() {
        // Lists names in the inventory folder and deletes each one, ignoring the results. Because
        // File.delete removes only files and empty folders, non-empty subfolders survive.
        File picDir = getInventoryAlbumDir();
        String[] fileList = picDir.list();
        for (int i = 0; i < fileList.length; i++) {
            File f = new File(picDir, fileList[i]);
            f.delete();
        }
    }

    public static String getAppVersionNumber() {
        // Returns the installed versionName, or "?" when the lookup throws for any reason,
        // including a context that has not been set yet.
        String vCode = "?";
        try {
            String appPackageName = context.getPackageName();
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(appPackageName, 0);
            return pInfo.versionName;
        } catch (Exception e) {
        }
        return vCode;
    }

    public static boolean deleteAllMedia(Context c) {
        // Deletes only the plain files directly inside the media folder and skips subfolders, then
        // tries to remove the folder itself. done is never cleared by the file loop, so the result
        // reflects only that final folder delete, or true when the listing is null.
        boolean done = true;
        File cacheDir = new File(getWcaMediaDirectory().getPath());
        if (cacheDir.exists()) {
            File[] files = cacheDir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (!files[i].isDirectory())
                        files[i].delete();
                }
                if (done)
                    done = cacheDir.delete();
            } else {
                done = true;
            }
        } else {
            // When the folder doesn't exist, delete has nothing to remove and returns false, so
            // the method reports false.
            done = cacheDir.delete();
        }

        return done;
    }

    private static File getWcaMediaDirectory() {
        File directory = null;
        // Above API 29, the folder sits under the app-specific Pictures dir and a failed mkdirs is
        // only logged, so the File comes back even if it couldn't be created. At API 29 and below,
        // the public Pictures dir is used only while storage is mounted.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            directory = new File(context.getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES), "WcaMobile");
            if (!directory.exists()) {
                if (!directory.mkdirs()) {
                    Log.e("WcaCommon",
                            Environment.DIRECTORY_PICTURES
                                    + "/WcaMobile directory not created");
                }
            }
        } else {
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())) {
                directory = new File(Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        "WcaMobile");
                // mkdirs also returns false for a folder that already exists, so exists()
                // separates that case from a real failure, which returns null. Unmounted storage
                // leaves directory null as well.
                if (!directory.mkdirs()) {
                    if (!directory.exists()) {
                        Log.d("ArborAccess", "failed to create directory WcaMobile");
                        return null;
                    }
                }
            } else {
                Log.v("WcaMobile",
                        "External storage is not mounted READ/WRITE.");
            }
        }

        return directory;
    }

    /**
     * Unlike the other getters, the legacy branch here never creates the folder; it only builds
     * the path, and File drops the trailing slash.
     */
    public static File getWcaAlbumDir() {
        File directory = null;
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            directory = new File(context.getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES), "WcaMobile");
            if (!directory.exists()) {
                if (!directory.mkdirs()) {
                    Log.e("WcaCommon",
                            Environment.DIRECTORY_PICTURES
                                    + "/WcaMobile directory not created");
                }
            }
        } else {
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())) {
                directory = new File(Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        "WcaMobile/");
            }
        }

        return directory;
    }

    /**
     * Resolves Pictures/WcaMobile/Inventory using the same API split, creation and null rules as
     * the media folder getter.
     */
    private static File getInventoryAlbumDir() {
        File directory = null;
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            directory = new File(context.getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES), "WcaMobile/Inventory");
            if (!directory.exists()) {
                if (!directory.mkdirs()) {
                    Log.e("WcaCommon",
                            Environment.DIRECTORY_PICTURES
                                    + "/WcaMobile/Inventory directory not created");
                }
            }
        } else {
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())) {
                directory = new File(Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        "WcaMobile/Inventory");
                if (!directory.mkdirs()) {
                    if (!directory.exists()) {
                        Log.d("ArborAccess", "failed to create directory WcaMobile");
                        return null;
                    }
                }
            } else {
                Log.v("WcaMobile",
                        "External storage is not mounted READ/WRITE.");
            }
        }

        return directory;
    }

    /**
     * Builds a per-module folder: module "Tree" resolves to Pictures/WcaMobile/Tree in the
     * app-specific or public area, depending on API level. Returns null only when the legacy path
     * can't be created, or when storage is unmounted.
     */
    public static File getAlbumDir(String module) {

        File directory = null;
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            directory = new File(context.getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES), "WcaMobile/" + module);
            if (!directory.exists()) {
                if (!directory.mkdirs()) {
                    Log.e("WcaCommon",
                            Environment.DIRECTORY_PICTURES
                                    + "/WcaMobile/" + module + " directory not created");
                }
            }
        } else {
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())) {
                directory = new File(Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        "WcaMobile/" + module);
                if (!directory.mkdirs()) {
                    if (!directory.exists()) {
                        Log.d("ArborAccess", "failed to create directory WcaMobile");
                        return null;
                    }
                }
            } else {
                Log.v("WcaMobile",
                        "External storage is not mounted READ/WRITE.");
            }
        }

        return directory;
    }

    public static File getAlbumImageDir(String module) {
        File directory = null;
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // The leading slash in the child path is harmless, because File(parent, child) joins
            // the child onto the parent. Apart from that, this behaves the same as getAlbumDir.
            directory = new File(context.getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES), "/WcaMobile/" + module);
            if (!directory.exists()) {
                if (!directory.mkdirs()) {
                    Log.e("WcaCommon",
                            Environment.DIRECTORY_PICTURES
                                    + "/WcaMobile/" + module + " directory not created");
                }
            }
        } else {
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())) {
                directory = new File(Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        "WcaMobile/" + module);
                if (!directory.mkdirs()) {
                    if (!directory.exists()) {
                        Log.d("ArborAccess", "failed to create directory WcaMobile");
                        return null;
                    }
                }
            } else {
                Log.v("WcaMobile",
                        "External storage is not mounted READ/WRITE.");
            }
        }

        return directory;
    }

    public static File getSignatureDir() {
        File directory = null;
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            directory = new File(context.getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES), "/WcaMobile/Signature");
            if (!directory.exists()) {
                if (!directory.mkdirs()) {
                    Log.e("WcaCommon",
                            Environment.DIRECTORY_PICTURES
                                    + "/WcaMobile/Signature directory not created");
                }
            }
        } else {
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())) {
                directory = new File(Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        "WcaMobile/Signature");
                // In this legacy branch a failed mkdirs is only logged, and the path is returned
                // whether or not the folder exists.
                if (!directory.mkdirs()) {
                    Log.d("ArborAccess", "failed to create directory WcaMobile");
                }
            } else {
                // Takes the log tag from WcaMobile's application context rather than the shared
                // static one.
                Log.v(WcaMobile.getAppContext().getString(R.string.app_name),
                        "External storage is not mounted READ/WRITE.");
            }
        }

        return directory;
    }

    /**
     * Queues a DownloadManager request for Wi-Fi or mobile data but not while roaming, saved as
     * WcaMobile_Downloads/<module>/<name> in public external storage. It returns the id from
     * enqueue, which callers can use to query or cancel the download; the -1 start value is always
     * replaced.
     */
    public static long file_download(Context context, String url, String name, String module, String description, String title) {
        long lastDownload = -1;
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false)
                .setTitle(title)
                .setDescription(description)
                .setDestinationInExternalPublicDir("WcaMobile_Downloads/" + module, name);

        lastDownload = downloadManager.enqueue(request);
        return lastDownload;
    }

    /**
     * The returned value is the line number or a MAC address, not the hardware ID. The derived
     * device ID only gates the fallbacks and the fixed overrides. Above API 28 it reads ANDROID_ID
     * through the static context rather than c; API 27 and 28 try MEID and then IMEI; older
     * releases use getDeviceId. Without READ_PHONE_STATE, none of this runs.
     */
    public static String getDeviceID(Context c) {
        TelephonyManager telephonyManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        String mEmail = null;
        String mDerivedDeviceId = null;
        if (ContextCompat.checkSelfPermission(c, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && telephonyManager != null) {

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                try {
                    mDerivedDeviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.O) {
                try {
                    mDerivedDeviceId = telephonyManager.getMeid();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mDerivedDeviceId == null) {
                    try {
                        mDerivedDeviceId = telephonyManager.getImei();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    mDerivedDeviceId = telephonyManager.getDeviceId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                mEmail = telephonyManager.getLine1Number();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mDerivedDeviceId == null)
            mDerivedDeviceId = "not available";

        // Two specific derived IDs replace the result with a fixed string, and a third ID checked
        // with contains maps to another fixed number. All of these overrides run before the MAC
        // fallbacks below.
        if ((mDerivedDeviceId.equals("832816369090520")
                | mDerivedDeviceId.equals("228805749325609")))
            mEmail = "832816369090520";

        if (mDerivedDeviceId.contains("713815521030188"))
            mEmail = "5555550100";

        // This label is kept only when the MAC lookup throws. An empty lookup result replaces it
        // with "".
        String uID = "MAC address not available";

        try {
            uID = getWifiMacAddress();
        } catch (Exception ex) {
        }

        // Several cases fall back to the MAC value: a number starting with six zeros, no number at
        // all, a number under 7 characters, or a device ID that could not be read. For example, a
        // 5-digit line number like "12345" is replaced by the MAC.
        if (mEmail != null) {
            if (mEmail.startsWith("000000"))
                mEmail = uID;
        }
        if (mEmail == null)
            mEmail = uID;
        if (mEmail.length() < 7)
            mEmail = uID;
        if (mDerivedDeviceId.equals("not available"))
            mEmail = uID;
        return mEmail;
    }

    public static String getWifiMacAddressOld() {
        try {
            // Finds the interface named wlan0, ignoring case, and formats its bytes as uppercase
            // two-digit hex joined by colons, so {0x0A, 0x1B} becomes "0A:1B". It returns "" when
            // there is no wlan0, no hardware address, or any exception.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (!intf.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] mac = intf.getHardwareAddress();
                if (mac == null) return "";
                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac) buf.append(String.format("%02X:", aMac));
                if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                return buf.toString();
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static String getWifiMacAddress() {
        // An empty wlan0 result triggers a second lookup on eth0, so wired or emulated devices can
        // still yield an address.
        String _wlanMac = NetworkUtils.getMACAddress("wlan0");
        Log.i("WCA", "wlan0 - mac: " + _wlanMac);
        if (_wlanMac.length() == 0) {
            _wlanMac = NetworkUtils.getMACAddress("eth0");
            Log.i("WCA", "eth0 - mac: " + _wlanMac);
        }
        return _wlanMac;
    }

    /**
     * Returns the line number when READ_PHONE_STATE is granted. When the device ID also can't be
     * read, it returns the Wi-Fi MAC instead. Without the permission, devId stays null, the MAC
     * branch is skipped, and the result is "not available".
     */
    public static String getPhoneNumber(Context c) {
        TelephonyManager telephonyManager = (TelephonyManager) c.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        WifiManager wifiMan = (WifiManager) c.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInf;
        if (wifiMan != null) {
            wifiInf = wifiMan.getConnectionInfo();
        } else
            wifiInf = null;

        String devId = null, email = null;
        if (ContextCompat.checkSelfPermission(c,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && telephonyManager != null) {
            // Covers API 27 and above, trying MEID first and then IMEI. Only a SecurityException
            // is caught here, while the older getDeviceId path has no catch.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.O) {
                try {
                    devId = telephonyManager.getMeid();
                    if (devId == null) {
                        devId = telephonyManager.getImei();
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            } else {
                devId = telephonyManager.getDeviceId();
            }

            email = telephonyManager.getLine1Number();
            if (devId == null)
                devId = "not available";
        }

        if (devId != null)
            if (devId.equals("not available"))
                if (wifiInf != null) {
                    email = wifiInf.getMacAddress();
                }

        if (email != null)
            return email;
        else
            return "not available";
    }

    @Deprecated
    public static String getMacAddress(Context c) {
        TelephonyManager telephonyManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        WifiManager wifiMan = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);

        String macAddr = "";
        // Reads the MAC straight from the current Wi-Fi connection info and assumes that both the
        // WifiManager and the info are present.
        WifiInfo wifiInf = wifiMan.getConnectionInfo();
        macAddr = wifiInf.getMacAddress();
        return macAddr;
    }

    public static void cleanUpSignature(Context c) {
        // Always uses the public Pictures path, whatever the API level, and returns quietly when
        // that folder or its listing is unavailable.
        File signatureDir = getSignatureDir(c);
        if (signatureDir == null)
            return;
        File directory = new File(signatureDir.getPath());
        File[] files = directory.listFiles();
        if (files == null)
            return;
        for (File f : files) {
            // Only names containing a dot are removed, so extensionless entries stay in place.
            // Each deletion failure is logged and the loop goes on.
            if (f.getName().contains(".")) {
                {
                    try {
                        File signatureFile = new File(
                                getSignatureDir(c).getPath() + "/" + f.getName());
                        signatureFile.delete();
                    } catch (Exception e) {
                        Log.e("ArborAccessServiceSync", "Delete failed!");
                    }
                }
            }
        }
    }

    /**
     * Legacy public-storage variant: it returns null when the folder can neither be created nor
     * found. When storage is unmounted it returns null as well, after logging under the app name.
     */
    private static File getSignatureDir(Context c) {
        File directory = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            directory = new File(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "WcaMobile/Signature");
            if (!directory.mkdirs()) {
                if (!directory.exists()) {
                    Log.d("ArborAccess", "failed to create directory WcaMobile");
                    return null;
                }
            }
        } else {
            Log.v(c.getString(R.string.app_name),
                    "External storage is not mounted READ/WRITE.");
        }

        return directory;
    }


    /**
     * The dialog cannot be dismissed by back or outside touch. Both buttons finish the host, so
     * mContext must be an Activity or the cast in each click handler throws.
     */
    public void showGpsDialog(final Context mContext) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("GPS is currently disabled. To use WCA Mobile you need to enable it.")
                .setTitle("WCA Mobile V2")
                .setCancelable(false)
                .setPositiveButton("Goto Settings Page To Enable GPS",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // Settings opens first and then the current activity finishes, so
                                // the user comes back to whatever screen was beneath it.
                                mContext.startActivity(intent);
                                ((Activity) mContext).finish();
                            }
                        }
                );
        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ((Activity) mContext).finish();
                    }
                }
        );
        AlertDialog alert = builder.create();
        alert.show();
    }

    public static void setMargins(View v, int l, int t, int r, int b) {
        // Margins are applied only when the layout params support them; other params are left
        // untouched without any error. The values are in pixels, so convert with dpToPx first.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    public static Date getDateFromWebservice(String dt) {
        // Parses the server's ISO-like form without a zone, so the time is read in the device's
        // default zone. Text that can't be parsed yields the current time instead of an error.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        Date d;
        try {
            d = simpleDateFormat.parse(dt);
        } catch (ParseException e) {
            d = new Date();
        }
        return d;

    }

    public static NumberFormat currencyFormat() {
        // Whole-dollar format with grouping and no decimals; DecimalFormat rounds half-even, so
        // 1234567.89 shows as "$1,234,568".
        DecimalFormat intFormat = new DecimalFormat("$###,###,###");
        return intFormat;
    }

    public static NumberFormat numberFormat() {
        // Same grouping without the symbol, so 1234567.4 shows as "1,234,567".
        DecimalFormat intFormat = new DecimalFormat("###,###,###");
        return intFormat;
    }


    public static String convertMeterToMph(float currSpeed) {
        DecimalFormat format = new DecimalFormat();
        format.setDecimalSeparatorAlwaysShown(false);
        // Scales by 2.24, near the mph in one metre per second, in float, then goes through a
        // String to a double. The default DecimalFormat then shows up to three decimals: 10 gives
        // "22.4".
        return format.format(Double.parseDouble(new Float(Float.valueOf(currSpeed)
                * 2.24f).toString()));
    }

    static public int getHolidaysLeft() {
        Calendar now = Calendar.getInstance();
        // Converts Calendar's zero-based month to 1–12 and returns a fixed count per month band.
        // January gives 2, February–April 1, May–June 0, July–August 7, September–October 6,
        // November 4 and December 3.
        int month = now.get(Calendar.MONTH) + 1;
        if (month >= 1 && month < 2) {
            return 2;
        } else if (month >= 2 && month < 5) {
            return 1;
        } else if (month >= 5 && month < 7) {
            return 0;
        } else if (month >= 7 && month < 9) {
            return 7;
        } else if (month >= 9 && month < 11) {
            return 6;
        } else if (month >= 11 && month < 12) {
            return 4;
        } else if (month == 12) {
            return 3;
        }
        return 0;
    }


    public static int getWorkingDays(Date d1, Date d2) {
        boolean d1Workday = false;

        Calendar startDay = Calendar.getInstance();
        startDay.setTime(d1);
        Calendar endDay = Calendar.getInstance();
        endDay.setTime(d2);

        if (startDay.getTimeInMillis() == endDay.getTimeInMillis() &&
                startDay.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY
                && startDay.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            d1Workday = true;
        }

        // Swaps the ends so the count always runs forward from the earlier date, whatever order
        // the arguments arrive in.
        if (startDay.getTimeInMillis() > endDay.getTimeInMillis()) {
            startDay.setTime(d2);
            endDay.setTime(d1);
        }

        int workDays = 0;

        // Counts Monday–Friday dates one day at a time, including both ends. Each step keeps the
        // start's time of day, so an end time earlier in its day than the start time leaves the
        // last day uncounted.
        do {
            if (startDay.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY
                    && startDay.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
                ++workDays;
            }

            startDay.add(Calendar.DAY_OF_MONTH, 1);
        } while (startDay.getTimeInMillis() <= endDay.getTimeInMillis());

        // Subtracts the current month's value from getHolidaysLeft, so the result can be negative.
        // For example, Monday to Friday of one week counted in March gives 5 − 1 = 4, while a lone
        // Saturday counted in July gives 0 − 7 = −7.
        return workDays - getHolidaysLeft();
    }

    public static String getSelectedAreaManager_EmpNum() {
        // This fixed employee number is returned when no listed manager matches the selected ID.
        String areaMgrEmpNum = "E0003";
        AreaManagerDAL amdal = new AreaManagerDAL();
        if (WcaMobile.isInRole(WcaMobile.MembershipRoles.SysAdmin) ||
                (WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAAreaManager)) ||
                (WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAAccounting)) ||
                (WcaMobile.isInRole(WcaMobile.MembershipRoles.WCABilling)) ||
                (WcaMobile.isInRole(WcaMobile.MembershipRoles.WCABillingAdmin)) ||
                (WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAClaims)) ||
                (WcaMobile.isInRole(WcaMobile.MembershipRoles.WCACSR)) ||
                (WcaMobile.isInRole(WcaMobile.MembershipRoles.WCACSRAdmin)) ||
                (WcaMobile.isInRole(WcaMobile.MembershipRoles.WCACSRClerk)) ||
                (WcaMobile.isInRole(WcaMobile.MembershipRoles.WCADataCollector)) ||
                (WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAFrontOffice)) ||
                (WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAManagement)) ||
                (WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAMechanic)) ||
                (WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAIT)) ||
                (WcaMobile.isInRole(WcaMobile.MembershipRoles.WCASupervisor))) {
            // For staff roles, scans every area manager and keeps the one whose employee number
            // equals the selected manager ID, ignoring case. Each record is wrapped in its own
            // try, so a record with a missing employee or an empty first name is skipped without
            // ending the loop.
            List<AreaManager> areaManagers = amdal.getAllAreaManagers();
            for (AreaManager a : areaManagers) {
                try {
                    String emp = a.getAreaManagerEmployee().getFirstName().substring(0, 1) + " " + a.getAreaManagerEmployee().getLastName();
                    if (emp.equals("A DOE"))
                        emp = a.getAreaManagerEmployee().getFirstName().substring(0, 2) + " " + a.getAreaManagerEmployee().getLastName();
                    if (emp.equals("B ROE"))
                        ;
                    if (a.getEmpNum_AreaManager().equalsIgnoreCase(WcaMobile.getSelectedManagerEmployeeID())) {
                        areaMgrEmpNum = a.getEmpNum_AreaManager();
                        // Selecting a manager whose last name contains one of these fixed
                        // fragments clears incomeAM; any other matched manager sets it.
                        if (a.getAreaManagerEmployee().getLastName().contains("FOX")
                                || a.getAreaManagerEmployee().getLastName().contains("GRAY")
                                || a.getAreaManagerEmployee().getLastName().contains("HALE")
                                || a.getAreaManagerEmployee().getLastName().contains("IVES")
                                || a.getAreaManagerEmployee().getLastName().contains("JUDD")
                                || a.getAreaManagerEmployee().getLastName().contains("KNOX"))
                            setIncomeAM(false);
                        else
                            setIncomeAM(true);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Non-staff users get their manager through their own foreman record instead of the
            // selection.
            ForemanDAL fdal = new ForemanDAL();
            areaMgrEmpNum = fdal.getAreaManagerEmpNumByForeman(WcaMobile.getEmployeeID());
        }

        return areaMgrEmpNum;
    }

    public static double getVersionNumber(String ver) {
        double vCode = 0.0;
        // Keeps the first dot and removes the rest, so "2.3.15" becomes "2.315" and parses to
        // 2.315, while "1.5" stays 1.5. Text that isn't numeric, including an empty string, makes
        // parseDouble throw NumberFormatException.
        String[] veriosn = ver.split("\\.");
        if (veriosn.length > 0) {
            if (veriosn.length > 2) {
                String tmpVer = "";
                for (int x = 0; x < veriosn.length; x++) {
                    tmpVer += veriosn[x];
                    if (x == 0)
                        tmpVer += ".";
                }

                ver = tmpVer;
            }
        }

        vCode = Double.parseDouble(ver);

        return vCode;
    }

    public static double getVersionNumber(Context c) {
        // Reads the installed versionName and folds it the same way as the String overload. If the
        // lookup fails, ver stays "" and parseDouble throws NumberFormatException.
        String ver = "";
        double vCode = 0.0;

        String appPackageName = c.getPackageName();
        try {
            PackageInfo pInfo = c.getPackageManager().getPackageInfo(appPackageName, 0);
            ver = pInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        String[] veriosn = ver.split("\\.");
        if (veriosn.length > 0) {
            if (veriosn.length > 2) {
                String tmpVer = "";
                for (int x = 0; x < veriosn.length; x++) {
                    tmpVer += veriosn[x];
                    if (x == 0)
                        tmpVer += ".";
                }

                ver = tmpVer;
            }
        }
        vCode = Double.parseDouble(ver);

        return vCode;
    }

    public static String convertDeviceType() {
        String ver = WcaMobile.getDeviceType();
        String vCode = "";
        // Splits the device type on "/", folds the first segment into a number and appends the
        // rest unchanged, so "8.1.0/phone" becomes "8.1/phone".
        String[] veriosn = ver.split("\\/");
        if (veriosn.length > 0) {
            if (veriosn.length > 0) {
                String tmpVer = "";
                for (int x = 0; x < veriosn.length; x++) {
                    if (x == 0)
                        tmpVer = String.valueOf(getVersionNumber(veriosn[x]));
                    else
                        tmpVer += "/" + veriosn[x];
                }

                vCode = tmpVer;
            }
        }

        return vCode;
    }

    public static Boolean isApkCurrent(Context c) {
        String ver = "";
        String appPackageName = c.getPackageName();
        try {
            PackageInfo pInfo = c.getPackageManager().getPackageInfo(appPackageName, 0);
            ver = pInfo.versionName;
        } catch (Exception e) {
        }

        Boolean apkIsCurrent = true;
        Double localVer = 0.00;
        Double remoteVer = 0.00;

        // Folds both versions into doubles and reports the APK out of date only when the remote
        // value is strictly larger. A missing device or remote version counts as 0.0 and so leaves
        // the APK current.
        localVer = getVersionNumber(ver);

        try {
            remoteVer = getVersionNumber(WcaMobile.getDevice().getApkVersion());
        } catch (Exception e) {
            remoteVer = 0.0;
        }
        if (remoteVer > localVer) //remote is newer version
            apkIsCurrent = false;

        return apkIsCurrent;
    }

    public static void cleanUpSignature() {
        // Uses the API-aware signature folder and deletes each name that contains a dot. The
        // folder itself is kept.
        File signatureDir = getSignatureDir();
        File directory = new File(signatureDir.getPath());
        File[] files = directory.listFiles();
        for (File f : files) {
            if (f.getName().contains(".")) {
                {
                    try {
                        File signatureFile = new File(
                                getSignatureDir().getPath() + "/" + f.getName());
                        signatureFile.delete();
                    } catch (Exception e) {
                        Log.e("ArborAccessServiceSync", "Delete failed!");
                    }
                }
            }
        }
    }

    public void insertDefaultWcaMobileSync() throws ParseException {
        // Every table constant below receives a sync row with the same fixed early date, parsed
        // with US month/day order, and the flag false. The ParseException in the signature can
        // only come from that literal.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Date dt = formatter.parse("01/01/1900");
        WcaMobileSyncDAL wmsdal = new WcaMobileSyncDAL();
        wmsdal.createWcaMobileSync(WcaMobile.WCA_MOBILE_TABLE_AREAMANAGER, "AreaManager", dt, false);
        wmsdal.createWcaMobileSync(WcaMobile.WCA_MOBILE_TABLE_CALLIN, "Callin", dt, false);
        wmsdal.createWcaMobileSync(WcaMobile.WCA_MOBILE_TABLE_CITYCREW, "CityCrew", dt, false);
        wmsdal.createWcaMobileSync(WcaMobile.WCA_MOBILE_TABLE_CITYHISTORY, "CityHistory", dt, false);
        wmsdal.createWcaMobileSync(WcaMobile.WCA_MOBILE_TABLE_CITYLISTDETAIL, "CityListDetail", dt, false);
        wmsdal.createWcaMobileSync(WcaMobile.WCA_MOBILE_TABLE_CITYLISTHEADER, "CityListHeader", dt, false);
        wmsdal.createWcaMobileSync(WcaMobile.WCA_MOBILE_TABLE_CITYWORKTYPE, "CityWorkType", dt, false);
        wmsdal.createWcaMobileSync(WcaMobile.WCA_MOBILE_TABLE_CONTACT, "Contact", dt, false);
        wmsdal.createWcaMobileSync(WcaMobile.WCA_MOBILE_TABLE_CREWEVALUATION, "CrewEvaluation", dt, false);
        wmsdal.createWcaMobileSync(WcaMobile.WCA_MOBILE_TABLE_CREWEVALUATIONDETAIL, "CrewEvaluationDetail", dt, false);
        wmsdal.createWcaMobileSync(WcaMobile.WCA_MOBILE_TABLE_CREWEVALUATIONQUESTION, "CrewEvaluationQuestion", dt, false);
        wmsdal.createWcaMobileSync(WcaMobile.WCA_MOBILE_TABLE_CREWRENTAL, "CrewRental", dt, false);
        wmsdal.createWcaMobileSync(WcaMobile.WCA_MOBILE_TABLE_CUSTOMER, "Customer", dt, false);
        wmsdal.createWcaMobileSync(WcaMobile.WCA_MOBILE_TABLE_DEVICE, "Device", dt, false);
        wmsdal.createWcaMobileSync(WcaMobile.WCA_MOBILE_TABLE_EMPLOYEE, "Employee", dt, false);
        wmsdal.createWcaMobileSync(WcaMobile.WCA_MOBILE_TABLE_EQUIPMENT, "Equipment", dt, false);
        wmsdal.createWcaMobileSync(WcaMobile.WCA_MOBILE_TABLE_FOREMAN, "Foreman", dt, false);
        wmsdal.createWcaMobileSync(WcaMobile.WCA_MOBILE_TABLE_HISTORY, "History", dt, false);
        wmsdal.createWcaMobileSync(WcaMobile.WCA_MOBILE_TABLE_JOBDETAIL, "JobDetail", dt, false);
        wmsdal.createWcaMobileSync(WcaMobile.WCA_MOBILE_TABLE_JOBHEADER, "JobHeader", dt, false);
        wmsdal.createWcaMobileSync(WcaMobile.WCA_MOBILE_TABLE_JOBPRICE, "JobPrice", dt, false);
        wmsdal.createWcaMobileSync(WcaMobile.WCA_MOBILE_TABLE_LINK, "Link", dt, false);
        wmsdal.createWcaMobileSync(WcaMobile.WCA_MOBILE_TABLE_MEMBERSHIP, "Membership", dt, false);
        wmsdal.createWcaMobileSync(WcaMobile.WCA_MOBILE_TABLE_OTISWORKORDER, "OtisWorkOrder", dt, false);
        wmsdal.createWcaMobileSync(WcaMobile.WCA_MOBILE_TABLE_ROLE, "Role", dt, false);
        wmsdal.createWcaMobileSync(WcaMobile.WCA_MOBILE_TABLE_SPECIES, "Species", dt, false);
        wmsdal.createWcaMobileSync(WcaMobile.WCA_MOBILE_TABLE_TREE, "Tree", dt, false);
        wmsdal.createWcaMobileSync(WcaMobile.WCA_MOBILE_TABLE_TREENOTE, "TreeNote", dt, false);
        wmsdal.createWcaMobileSync(WcaMobile.WCA_MOBILE_TABLE_WCAMOBILEGCM, "WcaMobileGcm", dt, false);
        wmsdal.createWcaMobileSync(WcaMobile.WCA_MOBILE_TABLE_WCAMOBILESYNC, "WcaMobileSync", dt, false);
        wmsdal.createWcaMobileSync(WcaMobile.WCA_MOBILE_TABLE_WCAMOBILETREE, "WcaMobileTree", dt, false);
    }

    public static void areaManagerFAB(FragmentManager fm, View view) {
        // Shows the button first, then looks for the selected manager. The view must be a material
        // FloatingActionButton, since a failed cast is caught and printed inside the loop.
        view.setVisibility(View.VISIBLE);
        AreaManagerDAL amdal = new AreaManagerDAL();
        List<AreaManager> areaManagers = amdal.getAllAreaManagers();
        for (AreaManager a : areaManagers) {
            try {
                String emp = a.getAreaManagerEmployee().getFirstName().substring(0, 1) + " " + a.getAreaManagerEmployee().getLastName();
                if (emp.equals("A DOE"))
                    emp = a.getAreaManagerEmployee().getFirstName().substring(0, 2) + " " + a.getAreaManagerEmployee().getLastName();
                if (emp.equals("B ROE"))
                    emp = "C ROE";
                if (emp.equals("D MOE"))
                    ;
                if (a.getEmpNum_AreaManager().equalsIgnoreCase(WcaMobile.getSelectedManagerEmployeeID())) {
                    int resId = (context.getResources().getIdentifier(a.getEmpNum_AreaManager().toLowerCase(), "drawable", context.getPackageName()));
                    try {
                        ((FloatingActionButton) view).setPadding(0, 0, 0, 0);
                        FloatingActionButton fabButton = (FloatingActionButton) view;
                        // Loads the thumbnail named by the manager's employee number from the
                        // remote photo host, then crops it. The custom target wraps the bitmap in
                        // a circular RoundedBitmapDrawable before showing it, and it relies on the
                        // shared static context for resources.
                        Glide.with(context)
                                .load("https://photos.example/employeeimages/thumbnails/" + a.getEmpNum_AreaManager() + ".jpg")
                                .asBitmap()
                                .centerCrop()
                                .into(new BitmapImageViewTarget(fabButton) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        fabButton.setImageDrawable(circularBitmapDrawable);
                                    }
                                });
                        // Tapping opens the manager picker dialog under the "AreaManagerSelector"
                        // tag in the given FragmentManager.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                final AreaManagerSelectorFragment fragment = AreaManagerSelectorFragment.newInstance();
                                fragment.show(fm, "AreaManagerSelector");
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void areaManagerFabV2(Context c, FragmentManager fm, com.github.clans.fab.FloatingActionButton fab, int selectedIndex) {
        AreaManagerDAL amdal = new AreaManagerDAL();
        List<AreaManager> areaManagers = amdal.getAllAreaManagers();
        for (AreaManager a : areaManagers) {
            try {
                if (a.getEmpNum_AreaManager().equalsIgnoreCase(WcaMobile.getSelectedManagerEmployeeID())) {
                    try {
                        // Same circular thumbnail flow as areaManagerFAB, but for the clans FAB,
                        // loaded through c. The image is first requested at 56 dp square, which is
                        // 168 px at 480 dpi.
                        Glide.with(c)
                                .load("https://photos.example/employeeimages/thumbnails/" + a.getEmpNum_AreaManager() + ".jpg")
                                .asBitmap()
                                .centerCrop()
                                .override(convertDpToPixel(56), convertDpToPixel(56))
                                .into(new BitmapImageViewTarget(fab) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        fab.setImageDrawable(circularBitmapDrawable);
                                    }
                                });
                        // The picker is built with a flag and the page index that was captured
                        // when this listener was set, so later changes to the caller's index are
                        // not seen.
                        fab.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Log.i("WCA", "Common, selectedPage: " + selectedIndex);
                                final AreaManagerSelectorFragment fragment = AreaManagerSelectorFragment.newInstance(true, selectedIndex);
                                fragment.show(fm, "AreaManagerSelector");
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static ImageView tintIcon(Context context, ImageView iv, int colorId) {
        Drawable drawable = iv.getDrawable();
        // mutate gives this drawable its own state, so the tint doesn't spread to other views
        // sharing the same resource. SRC_IN keeps the icon's shape and replaces its colour.
        drawable.mutate().setColorFilter(ContextCompat.getColor(context, colorId), PorterDuff.Mode.SRC_IN);
        iv.setImageDrawable(drawable);
        return iv;
    }

    public static Drawable tintIcon(Context context, Drawable drawable, int colorId) {
        // Tints the given drawable in place, using the same mutate and SRC_IN rules, and returns
        // that same object.
        drawable.mutate().setColorFilter(ContextCompat.getColor(context, colorId), PorterDuff.Mode.SRC_IN);
        return drawable;
    }
    public static String getRecapDate() {
        String recapDt = "";
        int day;
        int month;
        int year;

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour_of_day = calendar.get(Calendar.HOUR_OF_DAY);

        // Returns a date only from 16:00 onward, without zero padding: month 3, day 9 gives "3/9/"
        // followed by the year. Earlier in the day it returns "".
        if (hour_of_day > 15)
            recapDt = month + "/" + day + "/" + year;

        return recapDt;
    }

    public static int convertDBH(int dbh) {
        int DBH = 0;
        // isBetween excludes both ends and the first band that matches wins, so the bands cover
        // 1–6 → 1, 7–12 → 2, 13–18 → 3, 19–24 → 4 and 25–30 → 5. Zero maps to 0, and negatives or
        // values of 31 and up map to 6.
        if (Common.isBetween(0, 7, dbh))
            DBH = 1;
        else if (Common.isBetween(6, 13, dbh))
            DBH = 2;
        else if (Common.isBetween(12, 19, dbh))
            DBH = 3;
        else if (Common.isBetween(18, 25, dbh))
            DBH = 4;
        else if (Common.isBetween(24, 31, dbh))
            DBH = 5;
        else if (dbh == 0)
            DBH = 0;
        else
            DBH = 6;
        return DBH;
    }

    public static int convertHeight(int height) {
        int Height = 0;
        // Bands by height with the same first-match rule: 1–15 → 1, 16–30 → 2, 31–45 → 3 and 46–60
        // → 4. Zero maps to 0, and anything else, including negatives and 61 or more, maps to 5.
        if (Common.isBetween(0, 16, height))
            Height = 1;
        else if (Common.isBetween(15, 31, height))
            Height = 2;
        else if (Common.isBetween(30, 46, height))
            Height = 3;
        else if (Common.isBetween(45, 61, height))
            Height = 4;
        else if (height == 0)
            Height = 0;
        else
            Height = 5;
        return Height;
    }

    public static boolean isBetween(int a, int b, int c) {
        // Strict on both sides and indifferent to bound order, so isBetween(7, 0, 3) is true and
        // equal bounds never match.
        boolean isBetween = true;
        if (b > a)
            isBetween = (c > a && c < b);
        else
            isBetween = (c > b && c < a);

        return isBetween;
    }

    public static String convertStringCamelCase(String name) {
        // Splits on single spaces, uppercases each word's first letter and lowercases the rest, so
        // "OAK STREET" becomes "Oak Street". A doubled space creates an empty token whose charAt
        // throws, which is caught, so "A  B" returns the partial "A ". An input with a leading
        // space returns "".
        String[] nameItems = name.split(" ");
        StringBuilder ret = new StringBuilder();
        try {
            if (nameItems[0].length() > 0) {
                ret.append(Character.toUpperCase(nameItems[0].charAt(0)));
                ret.append(nameItems[0].subSequence(1, nameItems[0].length()).toString().toLowerCase());
                if (nameItems.length > 1) {
                    for (int x = 1; x < nameItems.length; x++) {
                        ret.append(" ");
                        ret.append(Character.toUpperCase(nameItems[x].charAt(0)));
                        ret.append(nameItems[x].subSequence(1, nameItems[x].length()).toString().toLowerCase());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    public static ArrayList<String> getSideLocations() {
        // Builds a new list on each call in this fixed display order, so callers may change it
        // without affecting others.
        ArrayList<String> sl = new ArrayList<>();
        sl.add("FRONT");
        sl.add("SIDE");
        sl.add("MEDIAN");
        sl.add("PARK");
        sl.add("SUB STREET");
        sl.add("BACK");
        sl.add("REAR");
        sl.add("LOT");
        sl.add("SLOPE");
        sl.add("FRONT YARD");
        sl.add("BACK YARD");
        sl.add("SIDE YARD");
        return sl;
    }

    public static String getSideLocationByAbbreviation(String abbr) {
        String desc = abbr;
        SideLocationDAL sldal = new SideLocationDAL();
        List<SideLocation> sldata = sldal.getAllSideLocations();
        // Compares every row by abbreviation, ignoring case, and the last match wins. When nothing
        // matches, the abbreviation itself is returned.
        for (SideLocation sl : sldata) {
            if (sl.getSideLocationAbbreviation().equalsIgnoreCase(abbr))
                desc = sl.getSideLocationName();
        }
        return desc;
    }

    public static String convertSide(String side) {
        String sideS = "";
        // Matching is case-sensitive, and any unlisted code, such as "F", "u" or "", falls to
        // "FRONT". A null argument throws, because switching on a String calls its hashCode.
        switch (side) {
            case "U":
                sideS = "SUB STREET";
                break;
            case "P":
                sideS = "PARK";
                break;
            case "M":
                sideS = "MEDIAN";
                break;
            case "S":
                sideS = "SIDE";
                break;
            case "B":
                sideS = "BACK";
                break;
            case "R":
                sideS = "REAR";
                break;
            case "SY":
                sideS = "SIDE YARD";
                break;
            case "FY":
                sideS = "FRONT YARD";
                break;
            case "BY":
                sideS = "BACK YARD";
                break;
            case "SL":
                sideS = "SLOPE";
                break;
            case "L":
                sideS = "LOT";
                break;
            default:
                sideS = "FRONT";
                break;
        }
        return sideS;
    }

    public static void getFilePrefix(String prefix) {

        // MediaID is stored before parsing starts, so malformed input keeps the new ID while the
        // other fields hold older values. A non-numeric ID throws NumberFormatException, and
        // missing parts throw NoSuchElementException.
        MediaID = prefix;
        if (MediaID.contains(",")) {
            // The comma form "12,Tree,Oak_3.jpg" yields ID 12, name "Tree" and description "Oak".
            // The name is not trimmed, so "12, Tree" keeps the space.
            StringTokenizer st = new StringTokenizer((MediaID), ",");
            String moduleId = st.nextToken().trim();
            MediaModuleID = Integer.parseInt(moduleId);
            MediaModuleName = st.nextToken();
            StringTokenizer rec = new StringTokenizer(st.nextToken(), "_");
            MediaModuleLongDesc = rec.nextToken();
            Log.e("ArborAccessServiceSync", "Syncing " + moduleId);
        } else {
            // The underscore form "7_Front_1.jpg" yields ID 7, the fixed name "Inventory" and
            // description "Front".
            StringTokenizer st = new StringTokenizer((MediaID), "_");
            String moduleId = st.nextToken().trim();
            MediaModuleID = Integer.parseInt(moduleId);
            MediaModuleName = "Inventory";
            MediaModuleLongDesc = st.nextToken();
            Log.e("ArborAccessServiceSync", "Syncing " + moduleId + ", " + MediaModuleLongDesc);
        }
    }

    public static int convertDpToPixel(float dp) {
        // Uses the system display metrics rather than an app context and scales by densityDpi/160,
        // then rounds: 56 dp at 420 dpi gives 147 px.
        return Math.round(dp *
                ((float) Resources.getSystem().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static int dpToPx(final Context context, final int dp) {
        // Same scaling, but from the given context's display metrics.
        return Math.round(dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static int pxToDp(final Context context, final int px) {
        // The inverse conversion: 147 px at 420 dpi rounds back to 56 dp.
        return Math.round(px / ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static String getTodaysDate() {
        int date;
        int day;
        int month;
        int year;

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Packs the date into yyyymmdd as a single integer, so month 3 and day 9 add 309 to year ×
        // 10000. This keeps the month and day zero-padded within the eight digits.
        date = (year * 10000) + (month * 100) + day;
        Log.w("DATE:", String.valueOf(date));
        return String.valueOf(date);
    }

    public static String getCurrentTime() {
        int time;
        int hour, minute, second;
        Calendar calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        // Packs the time as HHmmss, but leading zeros are lost: 09:05:07 becomes "90507", and half
        // a minute past midnight becomes "30".
        time = (hour * 10000) + (minute * 100) + second;
        Log.w("TIME:", String.valueOf(time));
        return String.valueOf(time);
    }

    public static boolean isAuthenticated() {
        boolean isSuccess = false;
        try {
            // True only when the device has a non-empty token, the membership ID is positive, and
            // the token's expiry text equals today in dd-MM-yyyy, compared ignoring case. Any
            // exception, such as a null membership, gives false.
            if (WcaMobile.getDevice() != null) {
                if (WcaMobile.getDevice().getToken() != null && !WcaMobile.getDevice().getToken().equals(""))
                    if (WcaMobile.getMembership().getMembershipID() > 0) {
                        final String DATE_FORMAT = "dd-MM-yyyy";
                        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
                        Calendar c = Calendar.getInstance();
                        String currentDate = sdf.format(c.getTime());
                        if (WcaMobile.getDevice().getTokenDateExpires().equalsIgnoreCase(currentDate))
                            isSuccess = true;
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSuccess;
    }

    public static void logUser() {
    }

    public static String jsonString(String json) {
        // The input must be a JSON object: malformed text throws JsonSyntaxException, and an array
        // or primitive makes getAsJsonObject throw IllegalStateException. The result is
        // re-serialised with pretty-print indentation.
        JsonObject returnObject = new JsonParser().parse(json).getAsJsonObject();
        return new GsonBuilder().setPrettyPrinting().create().toJson(returnObject);
    }

    //Sort Map descending by Value
    public static <K, V extends Comparable<? super V>> Map<K, V> sortByValue(Map<K, V> map) {
        // Copies the entries, sorts them by value from largest to smallest, and rebuilds a
        // LinkedHashMap so that order holds. For example, {a=1, b=3, c=2} comes out as b, c, a.
        // The sort is stable, so equal values keep the input map's order, and null values throw.
        List<Map.Entry<K, V>> list = new LinkedList<Map.Entry<K, V>>(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<K, V>>() {
            public int compare(Map.Entry<K, V> o1, Map.Entry<K, V> o2) {
                return (o2.getValue()).compareTo(o1.getValue());
            }
        });

        Map<K, V> result = new LinkedHashMap<K, V>();
        for (Map.Entry<K, V> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    //Sort Map ascending by Value
    public static <K, V extends Comparable<? super V>> Map<K, V> sortByValueAsc(Map<K, V> map) {
        // Same copy, sort and rebuild as sortByValue, but smallest first, so {a=1, b=3, c=2} gives
        // a, c, b.
        List<Map.Entry<K, V>> list = new LinkedList<Map.Entry<K, V>>(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<K, V>>() {
            public int compare(Map.Entry<K, V> o1, Map.Entry<K, V> o2) {
                return (o1.getValue()).compareTo(o2.getValue());
            }
        });

        Map<K, V> result = new LinkedHashMap<K, V>();
        for (Map.Entry<K, V> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    public static String timeSinceNow(long unixSeconds) {
        SimpleDateFormat simpleDateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Both times are formatted to whole seconds and parsed back, which drops milliseconds. The
        // input is in seconds and is multiplied by 1000 for Calendar.
        String currentDate = simpleDateFormatter.format(new Date());

        Calendar calendar = Calendar.getInstance();
        long vers = unixSeconds;
        vers = vers * 1000;
        calendar.setTimeInMillis(vers);
        String versionDate = simpleDateFormatter.format(calendar.getTime());

        String timeSince = "";
        long diffSeconds = 0;
        long diffMinutes = 0;
        long diffHours = 0;
        long diffDays = 0;

        try {
            Date updated_at = simpleDateFormatter.parse(currentDate);
            Date created_at = simpleDateFormatter.parse(versionDate);

            long difference = updated_at.getTime() - created_at.getTime();
            // Takes the absolute gap, so a future timestamp reads the same as a past one.
            if (difference < 0)
                difference = difference * (-1);

            // Breaks the gap into days, then the leftover hours, minutes and seconds: 90 minutes
            // gives 0 days, 1 hour, 30 minutes, which shows as "1 hour ago".
            diffDays = difference / (1000 * 60 * 60 * 24);
            difference -= diffDays * (1000 * 60 * 60 * 24);

            diffHours = difference / (1000 * 60 * 60);
            difference -= diffHours * (1000 * 60 * 60);

            diffMinutes = difference / (1000 * 60);
            difference -= diffMinutes * (1000 * 60);

            diffSeconds = difference / 1000;

            if (diffDays == 0) {
                if (diffHours != 0) {
                    if (diffHours > 1)
                        return String.valueOf(diffHours) + " hours ago";
                    else return String.valueOf(diffHours) + " hour ago";
                } else if (diffMinutes != 0) {
                    if (diffMinutes > 1)
                        return String.valueOf(diffMinutes) + " minutes ago";
                    else return String.valueOf(diffMinutes) + " minute ago";
                } else if (diffSeconds >= 0) {
                    // This branch is reached only when days, hours and minutes are all zero, so
                    // the recomputed diffSeconds is 0 and the result is "now".
                    diffSeconds = diffDays * 60 * 60 * 24 * 60;
                    if (diffDays >= 0 && diffSeconds < 59)
                        return "now";
                } else {
                    return "0 s";
                }
            } else if (diffDays <= 29) {
                // Up to 29 days are shown as days, with the singular form only at exactly one.
                if (diffDays > 1) return String.valueOf(diffDays) + " days ago";
                else return String.valueOf(diffDays) + " day ago";
            } else {
                // Months are counted in 29-day steps, so 45 days shows as "1 month ago". From 361
                // to 720 days the text is "1 year ago", and gaps beyond 720 days return "".
                if (diffDays > 29 && diffDays <= 58) return "1 month ago";
                else if (diffDays > 58 && diffDays <= 87) return "2 months ago";
                else if (diffDays > 87 && diffDays <= 116) return "3 months ago";
                else if (diffDays > 116 && diffDays <= 145) return "4 months ago";
                else if (diffDays > 145 && diffDays <= 174) return "5 months ago";
                else if (diffDays > 174 && diffDays <= 203) return "6 months ago";
                else if (diffDays > 203 && diffDays <= 232) return "7 months ago";
                else if (diffDays > 232 && diffDays <= 261) return "8 months ago";
                else if (diffDays > 261 && diffDays <= 290) return "9 months ago";
                else if (diffDays > 290 && diffDays <= 319) return "10 months ago";
                else if (diffDays > 319 && diffDays <= 348) return "11 months ago";
                else if (diffDays > 348 && diffDays <= 360) return "12 months ago";

                else if (diffDays > 360 && diffDays <= 720) return "1 year ago";
                else if (diffDays > 720) {
                    SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(vers);
                    return "";
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reached only when parsing throws; every other branch above returns first.
        return "now";
    }

    public static String getEstimatedValueByTree(Tree tree) {
        String estimatedValue = "$0";
        try {
            //Prevent Unrateable values
            if (tree.getSpecies().getIsNon() > 0)
                return estimatedValue;
            else if ((tree.getMaintenance().getHazardous().equalsIgnoreCase("true")))
                return estimatedValue;
            else if (tree.getSpecies().getIsaRating() == 0)
                return estimatedValue;

            // Rating 6 looks the amount up in the palm rating table and ratings 1–5 use the
            // general table, both shown in whole dollars. Any other rating, or any exception such
            // as a missing rating row, leaves "$0".
            if (tree.getSpecies().getIsaRating() == 6) {
                RatingPalmDAL rpdal = new RatingPalmDAL();
                estimatedValue = Common.currencyFormat().format(rpdal.getRatingByTree(tree).getAmount());
            } else if (tree.getSpecies().getIsaRating() > 0 && tree.getSpecies().getIsaRating() < 6) {
                RatingDAL rdal = new RatingDAL();
                estimatedValue = Common.currencyFormat().format(rdal.getRatingByTree(tree).getAmount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return estimatedValue;
    }
}
