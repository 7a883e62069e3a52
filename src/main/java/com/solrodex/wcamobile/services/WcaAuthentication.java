/*
 * An IntentService that signs the device in with the server and then downloads that member's
 * working data through a chain of asynchronous calls. Each step is an AsyncTasks call built with a
 * pre-execute, a progress and a post-execute listener, and each post-execute listener starts the
 * next call. The chain splits by membership type into an employee path and a customer path, and it
 * ends by broadcasting AUTHENTICATED, FIRST_TRY or UPDATE. Every listener works through the shared
 * builder and mNotificationManager, which authorize() creates before the first call. They report
 * progress through one notification id and through local broadcasts on the NOTIFICATION action.
 */
package com.solrodex.wcamobile.services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.WcaMobile.MembershipTypes;
import com.solrodex.wcamobile.async.AsyncCallback.AsyncPostExecuteListener;
import com.solrodex.wcamobile.async.AsyncCallback.AsyncPreExecuteListener;
import com.solrodex.wcamobile.async.AsyncCallback.AsyncProgressUpdate;
import com.solrodex.wcamobile.async.AsyncCallback.AsyncProgressUpdates;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.Employee;
import com.solrodex.wcamobile.dal.CrewEvaluationQuestionDAL;
import com.solrodex.wcamobile.dal.EmployeeDAL;
import com.solrodex.wcamobile.dal.RecycleLocationDAL;
import com.solrodex.wcamobile.dal.RecycleMaterialDAL;
import com.solrodex.wcamobile.dal.TreeDAL;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.util.Connectivity;

import java.io.File;

import org.ksoap2.serialization.SoapObject;

/**
 * onHandleIntent runs on the IntentService worker thread. The later steps rely only on the
 * listeners and the fields of this instance.
 */
public class WcaAuthentication extends IntentService {
    /**
     * Each of these six constants serves two purposes: it is the type selector passed to
     * issueNotification, and it is the extra key put into the broadcast, whose value is the
     * constant itself.
     */
    public static final String FAILED = "Failed";
    public static final String FIRST_TRY = "FirstTry";
    public static final String UPDATE = "Update";
    public static final String AUTHENTICATED = "Authenticated";
    public static final String INVENTORY_UPDATE = "InventoryUpdate";
    public static final String ARBOR_ACCESS_UPDATE = "ArborAccessUpdate";
    /**
     * Keys for the string extras that onHandleIntent copies into the user fields before
     * authenticating.
     */
    public static final String PHONE_NUMBER = "PhoneNumber";
    public static final String CURRENT_DATE = "CurrentDate";
    public static final String LATITUDE = "Latitude";
    public static final String LONGITUDE = "Longitude";
    public static final String KEY_PART_1 = "KeyPart1";
    public static final String KEY_PART_2 = "KeyPart2";
    public static final String MAC_ADDRESS = "MacAddress";
    /**
     * The action of every local broadcast sent here, so receivers must register a filter for this
     * string.
     */
    public final static String NOTIFICATION = "com.solrodex.wcamobile.WcaAuthentication";
    /**
     * Extra key that every broadcast from issueNotification and the stepped pre-execute listeners
     * sets to -1.
     */
    public final static String RESULT = "WcaAuthentication";
    /**
     * Keys for the total and current counts inside the progress bundles merged into
     * ARBOR_ACCESS_UPDATE and INVENTORY_UPDATE broadcasts.
     */
    public final static String MAX_COUNT = "Max_Count";
    public final static String PROGRESS_COUNT = "Progress_Count";

    /**
     * One builder is shared by all steps, and each step rewrites its content text. Posting it
     * again under MESSAGE_WCA_AUTHENTICATE replaces the single notification in place instead of
     * adding new ones.
     */
    NotificationCompat.Builder builder;
    /**
     * Holds the intent most recently handled.
     */
    Intent mIntent;
    private NotificationManager mNotificationManager;
    private boolean userFirstTry;
    /**
     * These defaults hold only until onHandleIntent runs. getStringExtra returns null for a
     * missing extra, so a missing LATITUDE replaces "0" with null.
     */
    private String userPhoneNumber = "";
    String userCurrentDate = "";
    private String userLatitude = "0";
    private String userLongitude = "0";
    String userKeyPart1 = "";
    String userKeyPart2 = "";
    private String userMacAddress = "";

    /**
     * The name passed to super names the worker thread that IntentService uses.
     */
    public WcaAuthentication() {
        super("WcaAuthentication");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mIntent = intent;

        // On a slow connection only a log line is written. No broadcast goes out, so a listening
        // screen receives neither FAILED nor any other result.
        if (Connectivity.isConnectedFast(this) == true) {
            // A missing FIRST_TRY extra counts as a first attempt.
            userFirstTry = intent.getBooleanExtra(FIRST_TRY, true);
            userPhoneNumber = intent.getStringExtra(PHONE_NUMBER);
            userCurrentDate = intent.getStringExtra(CURRENT_DATE);
            userLatitude = intent.getStringExtra(LATITUDE);
            userLongitude = intent.getStringExtra(LONGITUDE);
            userKeyPart1 = intent.getStringExtra(KEY_PART_1);
            userKeyPart2 = intent.getStringExtra(KEY_PART_2);
            userMacAddress = intent.getStringExtra(MAC_ADDRESS);

            // Starts the chain with the extras read above. Later steps read these fields and
            // WcaMobile state, not the intent.
            authorize(userFirstTry);
        } else {
            Log.i("WcaAuthentication", "Device does not have a fast enough connection to authenticate at this time.");
        }
    }

    /**
     * Builds a NOTIFICATION broadcast with RESULT -1 and a flag extra named after the type. Only
     * the two update types merge data into it, so callers of the other types pass null. An unknown
     * type still sends a broadcast that carries only RESULT.
     */
    private void issueNotification(Bundle data, String type) {
        Intent i = new Intent(NOTIFICATION);
        i.putExtra(RESULT, -1);
        switch (type) {
            case UPDATE:
                i.putExtra(UPDATE, UPDATE);
                break;
            case AUTHENTICATED:
                // The final success signal. It carries the membership ID and switches the status
                // notification to "Activation Complete", so the membership must be loaded and
                // authorize() must already have created the builder and manager.
                i.putExtra(AUTHENTICATED, AUTHENTICATED);
                i.putExtra("MembershipID", WcaMobile.getMembership().getMembershipID());
                builder.setContentText("Activation Complete");
                mNotificationManager.notify(WcaMobile.MESSAGE_WCA_AUTHENTICATE, builder.build());
                break;
            case FIRST_TRY:
                i.putExtra(FIRST_TRY, FIRST_TRY);
                break;
            case ARBOR_ACCESS_UPDATE:
                i.putExtra(ARBOR_ACCESS_UPDATE, ARBOR_ACCESS_UPDATE);
                // Merges the MAX_COUNT and/or PROGRESS_COUNT keys built by the progress listeners
                // into this broadcast.
                i.putExtras(data);
                break;
            case INVENTORY_UPDATE:
                i.putExtra(INVENTORY_UPDATE, INVENTORY_UPDATE);
                i.putExtras(data);
                break;
            case FAILED:
                i.putExtra(FAILED, FAILED);
                break;
            default:
                break;
        }

        // A local broadcast reaches only receivers registered within this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
    }

    /**
     * Creates the notification objects first, because the pre-execute listener of the first call
     * uses them at once. It then starts authentication with a post listener chosen by token and
     * attempt.
     */
    private void authorize(boolean firstTry) {

        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("Wca Mobile V2")
                .setContentText("Activation in progress");

        try {
            // FIRST_TRY chooses the first-attempt listener only when no token is stored. For
            // example, token "" with firstTry false, or any non-empty token with firstTry true,
            // both use AuthenticationPostListener.
            if (WcaMobile.getDevice().getToken().equals("")) {
                if (firstTry) {
                    new AsyncTasks(this, new AuthenticationPreListener(), new GenericProgressListener(), new AuthenticationFirstPostListener())
                            .Authenticate(userPhoneNumber, WcaMobile.getGcm(), userLatitude, userLongitude, userMacAddress);
                } else {
                    new AsyncTasks(this, new AuthenticationPreListener(), new GenericProgressListener(), new AuthenticationPostListener())
                            .Authenticate(userPhoneNumber, WcaMobile.getGcm(), userLatitude, userLongitude, userMacAddress);
                }
            } else
                new AsyncTasks(this, new AuthenticationPreListener(), new GenericProgressListener(), new AuthenticationPostListener())
                        .Authenticate(userPhoneNumber, WcaMobile.getGcm(), userLatitude, userLongitude, userMacAddress);

        } catch (Exception e) {
            // If starting the call throws, the stack trace is printed and no broadcast is sent.
            e.printStackTrace();
        }
    }

    /**
     * Deletes every entry in the signature folder whose name contains a dot. For example, "a1.png"
     * is removed and "temp" is kept. If getSignatureDir returns null or the listing fails, an
     * exception escapes, and both callers catch it.
     */
    private void cleanUpSignature() {
        File[] files;
        String fileName;

        files = new File(getSignatureDir().getPath()).listFiles();

        for (File file : files) {
            fileName = file.getName();

            if (fileName.contains(".")) {
                try {
                    // Rebuilds the same entry from the folder path and the name before deleting
                    // it. A failed delete only returns false, so the catch covers thrown errors
                    // only.
                    file = new File(getSignatureDir().getPath() + "/" + file.getName());
                    file.delete();
                } catch (Exception e) {
                    Log.e("ArborAccessServiceSync", "Delete failed!");
                }
            }
        }
    }

    /**
     * Returns Pictures/WcaMobile/Signature on shared external storage and creates it if needed. It
     * returns null when storage is not mounted read/write or the folder cannot be created.
     */
    private File getSignatureDir() {
        File myDir = null;
        String state;

        state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {

            // We have read/write access. Make sure the signature directory exists.
            myDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "WcaMobile/Signature");
            // mkdirs returns false when the folder already exists, so the exists() check keeps
            // that case from being treated as a failure.
            if (!myDir.mkdirs() && !myDir.exists()) {
                Log.d("ArborAccess", "failed to create directory WcaMobile");
                return null;
            }
        } else {
            // Something else is wrong. It may be one of many other states, but
            // all we need
            // to know is we can neither read nor write
            myDir = null;
            Log.v(getString(R.string.app_name), "External storage is not mounted READ/WRITE.");
        }

        return myDir;
    }

    /**
     * Progress listener for steps whose progress is ignored. Its callback does nothing.
     */
    private class GenericProgressListener implements AsyncProgressUpdate<Object> {
        @Override
        public void onTaskProgressUpdate(Object result) {
        }
    }

    /**
     * Pattern shared by most pre-execute listeners below: set the notification text, broadcast the
     * same text as "Title" with RESULT -1 so a screen can show it, then repost the notification.
     */
    private class AuthenticationPreListener implements AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object result) {
            builder.setContentText("Authenticating...");
            Bundle bundle = new Bundle();
            bundle.putString("Title", "Authenticating...");
            bundle.putInt(RESULT, -1);
            Intent broadcastIntent = new Intent(NOTIFICATION);
            broadcastIntent.putExtras(bundle);
            LocalBroadcastManager.getInstance(WcaAuthentication.this).sendBroadcast(broadcastIntent);

            mNotificationManager.notify(WcaMobile.MESSAGE_WCA_AUTHENTICATE, builder.build());

        }
    }

    private class OtisWorkOrderPreListener implements AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object result) {
            builder.setContentText("Downloading OTIS Work Orders...");
            Bundle bundle = new Bundle();
            bundle.putString("Title", "Downloading OTIS Work Orders...");
            bundle.putInt(RESULT, -1);
            Intent broadcastIntent = new Intent(NOTIFICATION);
            broadcastIntent.putExtras(bundle);
            LocalBroadcastManager.getInstance(WcaAuthentication.this).sendBroadcast(broadcastIntent);

            mNotificationManager.notify(WcaMobile.MESSAGE_WCA_AUTHENTICATE, builder.build());
        }
    }

    /**
     * Employee path, after work orders. When no crew evaluation questions are stored locally, it
     * downloads them first, and CrewEvaluationPostListener then continues to streets. Otherwise it
     * goes straight to the street download, so both branches meet at
     * StreetPreListener/StreetPostListener.
     */
    private class OtisWorkOrderPostListener implements AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {

            CrewEvaluationQuestionDAL cequDAL = new CrewEvaluationQuestionDAL();

            if (cequDAL.getAllCrewEvaluationQuestions().size() == 0)
                new AsyncTasks(WcaAuthentication.this, new CrewEvaluationPreListener(), new GenericProgressListener(), new CrewEvaluationPostListener()).CrewEvaluationQuestionGetAll();
            else {
                EmployeeDAL employeeDAL = new EmployeeDAL();
                // The street download uses the starting-location customer of the employee whose ID
                // WcaMobile holds, so that employee must already be stored, presumably by the
                // earlier Employees step.
                Employee employee = employeeDAL.getEmployeeByEmployeeID(WcaMobile.getEmployeeID());

                new AsyncTasks(WcaAuthentication.this, new StreetPreListener(), new GenericProgressListener(), new StreetPostListener()).StreetByCustomerID(employee.getCustomerID_StartingLocation());
            }
        }
    }

    private class EquipmentPreListener implements AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object result) {
            builder.setContentText("Downloading Equipment Info...");
            Bundle bundle = new Bundle();
            bundle.putString("Title", "Downloading Equipment Info...");
            bundle.putInt(RESULT, -1);
            Intent broadcastIntent = new Intent(NOTIFICATION);
            broadcastIntent.putExtras(bundle);
            LocalBroadcastManager.getInstance(WcaAuthentication.this).sendBroadcast(broadcastIntent);

            mNotificationManager.notify(WcaMobile.MESSAGE_WCA_AUTHENTICATE, builder.build());
        }
    }

    /**
     * Employee path order: Employees, Equipment, OTIS work orders, optional crew evaluation
     * questions, streets, recycling locations, recycling material, then AUTHENTICATED.
     */
    private class EquipmentPostListener implements AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {

            new AsyncTasks(WcaAuthentication.this, new OtisWorkOrderPreListener(), new GenericProgressListener(), new OtisWorkOrderPostListener()).OtisWorkOrderOpenByEmpNum();
        }
    }

    private class EmployeePreListener implements AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object result) {
            builder.setContentText("Downloading Employee Info...");
            Bundle bundle = new Bundle();
            bundle.putString("Title", "Downloading Employee Info...");
            bundle.putInt(RESULT, -1);
            Intent broadcastIntent = new Intent(NOTIFICATION);
            broadcastIntent.putExtras(bundle);
            LocalBroadcastManager.getInstance(WcaAuthentication.this).sendBroadcast(broadcastIntent);

            mNotificationManager.notify(WcaMobile.MESSAGE_WCA_AUTHENTICATE, builder.build());
        }
    }

    /**
     * Starts the equipment download once the employee download has finished.
     */
    private class EmployeePostListener implements AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            new AsyncTasks(WcaAuthentication.this, new EquipmentPreListener(), new GenericProgressListener(), new EquipmentPostListener()).Equipment();
        }
    }

    /**
     * Post listener for repeat authentication. An out-of-date APK broadcasts UPDATE and stops the
     * chain. Employees clear signature files and start the employee downloads, customers start the
     * ArborAccess list downloads, and any other membership is reported AUTHENTICATED straight
     * away.
     */
    private class AuthenticationPostListener implements AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            try {
                if (Common.isApkCurrent(WcaAuthentication.this) == false)
                    issueNotification(null, UPDATE);
                else if (WcaMobile.getMembershipType() == MembershipTypes.EMPLOYEE) {
                    // Signature cleanup has its own catch, so a storage failure does not stop the
                    // employee downloads that follow.
                    try {
                        cleanUpSignature();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    new AsyncTasks(WcaAuthentication.this, new EmployeePreListener(), new GenericProgressListener(), new EmployeePostListener()).Employees();
                } else if (WcaMobile.getMembershipType() == MembershipTypes.CUSTOMER) {
                    new AsyncTasks(WcaAuthentication.this, new CityListHeaderPreListener(), new GenericProgressListener(), new CityListHeaderPostListener()).CityListHeaderOpen();
                } else
                    issueNotification(null, AUTHENTICATED);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same branching as AuthenticationPostListener, with three differences: the membership ID is
     * logged, the customer list download reports counts through CityListHeaderProgressListener,
     * and other membership types broadcast FIRST_TRY instead of AUTHENTICATED.
     */
    private class AuthenticationFirstPostListener implements AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            try {
                if (Common.isApkCurrent(WcaAuthentication.this) == false)
                    issueNotification(null, UPDATE);
                else if (WcaMobile.getMembershipType() == MembershipTypes.EMPLOYEE) {
                    Log.i("WCA", "MembershipID: " + WcaMobile.getMembership().getMembershipID());
                    try {
                        cleanUpSignature();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    new AsyncTasks(WcaAuthentication.this, new EmployeePreListener(), new GenericProgressListener(), new EmployeePostListener()).Employees();
                } else if (WcaMobile.getMembershipType() == MembershipTypes.CUSTOMER) {
                    // Only on the first attempt are the list download counts broadcast as
                    // ARBOR_ACCESS_UPDATE.
                    new AsyncTasks(WcaAuthentication.this, new CityListHeaderPreListener(), new CityListHeaderProgressListener(), new CityListHeaderPostListener()).CityListHeaderOpen();
                } else
                    issueNotification(null, FIRST_TRY);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the recycling location download after streets.
     */
    private class StreetPostListener implements AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            new AsyncTasks(WcaAuthentication.this, new RecycleLocationPreListener(), new GenericProgressListener(), new RecycleLocationPostListener()).RecycleLocationGetAll();
        }
    }

    private class StreetPreListener implements AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object result) {
            builder.setContentText("Downloading Current Street File...");
            Bundle bundle = new Bundle();
            bundle.putString("Title", "Downloading Current Street File...");
            bundle.putInt(RESULT, -1);
            Intent broadcastIntent = new Intent(NOTIFICATION);
            broadcastIntent.putExtras(bundle);
            LocalBroadcastManager.getInstance(WcaAuthentication.this).sendBroadcast(broadcastIntent);

            mNotificationManager.notify(WcaMobile.MESSAGE_WCA_AUTHENTICATE, builder.build());

        }
    }

    /**
     * Reached only when crew evaluation questions had to be downloaded. It continues to the same
     * street download as the other OtisWorkOrderPostListener branch.
     */
    private class CrewEvaluationPostListener implements AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            EmployeeDAL employeeDAL = new EmployeeDAL();
            Employee employee = employeeDAL.getEmployeeByEmployeeID(WcaMobile.getEmployeeID());

            new AsyncTasks(WcaAuthentication.this, new StreetPreListener(), new GenericProgressListener(), new StreetPostListener()).StreetByCustomerID(employee.getCustomerID_StartingLocation());
        }
    }

    private class CrewEvaluationPreListener implements AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object result) {
            builder.setContentText("Downloading Crew Evaluation Questions...");
            Bundle bundle = new Bundle();
            bundle.putString("Title", "Downloading Crew Evaluation Questions...");
            bundle.putInt(RESULT, -1);
            Intent broadcastIntent = new Intent(NOTIFICATION);
            broadcastIntent.putExtras(bundle);
            LocalBroadcastManager.getInstance(WcaAuthentication.this).sendBroadcast(broadcastIntent);

            mNotificationManager.notify(WcaMobile.MESSAGE_WCA_AUTHENTICATE, builder.build());

        }
    }

    /**
     * Sets the notification and broadcast title for the recycling location step.
     */
    public class RecycleLocationPreListener implements AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object result) {
            builder.setContentText("Downloading Recycling Locations...");
            Bundle bundle = new Bundle();
            bundle.putString("Title", "Downloading Recycling Locations...");
            bundle.putInt(RESULT, -1);
            Intent broadcastIntent = new Intent(NOTIFICATION);
            broadcastIntent.putExtras(bundle);
            LocalBroadcastManager.getInstance(WcaAuthentication.this).sendBroadcast(broadcastIntent);

            mNotificationManager.notify(WcaMobile.MESSAGE_WCA_AUTHENTICATE, builder.build());
        }
    }

    /**
     * Stores the locations only when the result is a SoapObject. Any other result, such as null,
     * skips storage, but the chain still goes on to recycling material.
     */
    public class RecycleLocationPostListener implements AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            RecycleLocationDAL recycleLocationDAL = new RecycleLocationDAL();

            if (result instanceof SoapObject)
                recycleLocationDAL.batchCreate((SoapObject)result);

            new AsyncTasks(WcaAuthentication.this, new RecycleMaterialPreListener(), new GenericProgressListener(), new RecycleMaterialPostListener()).RecycleMaterialGetAll();
        }
    }

    public class RecycleMaterialPreListener implements AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object result) {
            builder.setContentText("Downloading Recycling Material...");
            Bundle bundle = new Bundle();
            bundle.putString("Title", "Downloading Recycling Material...");
            bundle.putInt(RESULT, -1);
            Intent broadcastIntent = new Intent(NOTIFICATION);
            broadcastIntent.putExtras(bundle);
            LocalBroadcastManager.getInstance(WcaAuthentication.this).sendBroadcast(broadcastIntent);

            mNotificationManager.notify(WcaMobile.MESSAGE_WCA_AUTHENTICATE, builder.build());
        }
    }

    /**
     * Last step of the employee path. It stores the materials when the result is a SoapObject,
     * calls the application's setPref, then broadcasts AUTHENTICATED.
     */
    public class RecycleMaterialPostListener implements AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            RecycleMaterialDAL recycleMaterialDAL = new RecycleMaterialDAL();

            if (result instanceof SoapObject)
                recycleMaterialDAL.batchCreate((SoapObject)result);


            ((WcaMobile)getApplicationContext()).setPref();

            issueNotification(null, AUTHENTICATED);
        }
    }

    /**
     * Customer path order: list headers, crews, work types, then the tree count and full inventory
     * when no trees are stored locally, then call requests, then AUTHENTICATED.
     */
    private class CityListHeaderPreListener implements AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object result) {
            builder.setContentText("Downloading Current ArborAccess Lists...");
            Bundle bundle = new Bundle();
            bundle.putString("Title", "Downloading Current ArborAccess Lists...");
            bundle.putInt(RESULT, -1);
            Intent broadcastIntent = new Intent(NOTIFICATION);
            broadcastIntent.putExtras(bundle);
            LocalBroadcastManager.getInstance(WcaAuthentication.this).sendBroadcast(broadcastIntent);

            mNotificationManager.notify(WcaMobile.MESSAGE_WCA_AUTHENTICATE, builder.build());
        }
    }

    /**
     * Reads the total from results[0] and the current count from results[1], so at least two
     * values are needed. For example, (200, 50) broadcasts MAX_COUNT=200 and PROGRESS_COUNT=50 as
     * ARBOR_ACCESS_UPDATE. A value that is not an Integer is left out of the bundle.
     */
    private class CityListHeaderProgressListener implements AsyncProgressUpdates<Object> {
        @Override
        public void onTaskProgressUpdates(Object... results) {
            Bundle bundle = new Bundle();

            if (results[0] instanceof Integer) {
                bundle.putInt(MAX_COUNT, (int) results[0]);
            }

            if (results[1] instanceof Integer) {
                bundle.putInt(PROGRESS_COUNT, (int) results[1]);
            }

            issueNotification(bundle, ARBOR_ACCESS_UPDATE);
        }
    }

    private class CityListHeaderPostListener implements AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            // The remaining customer steps all use the customer ID from WcaMobile.getCustomer().
            new AsyncTasks(WcaAuthentication.this, new CityCrewPreListener(), new GenericProgressListener(), new CityCrewPostListener()).CityCrewSelectByCustomerID(WcaMobile.getCustomer().getCustomerID());
        }
    }

    private class CityCrewPreListener implements AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object result) {
            builder.setContentText("Downloading Crews...");
            Bundle bundle = new Bundle();
            bundle.putString("Title", "Downloading Crews...");
            bundle.putInt(RESULT, -1);
            Intent broadcastIntent = new Intent(NOTIFICATION);
            broadcastIntent.putExtras(bundle);
            LocalBroadcastManager.getInstance(WcaAuthentication.this).sendBroadcast(broadcastIntent);

            mNotificationManager.notify(WcaMobile.MESSAGE_WCA_AUTHENTICATE, builder.build());
        }
    }

    private class CityCrewPostListener implements AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            // Starts the work type download once crews are in.
            new AsyncTasks(WcaAuthentication.this, new CityWorkTypePreListener(), new GenericProgressListener(), new CityWorkTypePostListener()).CityWorkTypeSelectByCustomerID(WcaMobile.getCustomer().getCustomerID());
        }
    }

    private class CityWorkTypePreListener implements AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object result) {
            builder.setContentText("Downloading Work Types...");
            Bundle bundle = new Bundle();
            bundle.putString("Title", "Downloading Work Types...");
            bundle.putInt(RESULT, -1);
            Intent broadcastIntent = new Intent(NOTIFICATION);
            broadcastIntent.putExtras(bundle);
            LocalBroadcastManager.getInstance(WcaAuthentication.this).sendBroadcast(broadcastIntent);

            mNotificationManager.notify(WcaMobile.MESSAGE_WCA_AUTHENTICATE, builder.build());
        }
    }

    private class CityWorkTypePostListener implements AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            TreeDAL treeDAL = new TreeDAL();

            // An empty local tree table triggers the tree count and full inventory download. For
            // example, a count of 0 goes to CustomerTreeCountPreListener, and any other count
            // skips straight to call requests.
            if (treeDAL.getCount() == 0)
                new AsyncTasks(WcaAuthentication.this, new CustomerTreeCountPreListener(), new GenericProgressListener(), new CustomerTreeCountPostListener()).TreeCountByCustomerID(WcaMobile.getCustomer().getCustomerID());
            else
                new AsyncTasks(WcaAuthentication.this, new CustomerCallRequestsPreListener(), new GenericProgressListener(), new CustomerCallRequestsPostListener()).CallManagerGetByCustomerID(WcaMobile.getCustomer().getCustomerID());
        }
    }

    /**
     * Unlike the listeners above, this step only updates the notification text. No local broadcast
     * is sent, so a screen keeps the previous title.
     */
    private class CustomerTreeCountPreListener implements AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object result) {
            builder.setContentText("Downloading Tree Inventory...");
            Bundle bundle = new Bundle();
            bundle.putString("Title", "Downloading Tree Inventory...");

            mNotificationManager.notify(WcaMobile.MESSAGE_WCA_AUTHENTICATE, builder.build());
        }
    }

    private class CustomerTreeCountPostListener implements AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            new AsyncTasks(WcaAuthentication.this, new CustomerInventoryPreListener(), new CustomerInventoryProgressListener(), new CustomerInventoryPostListener()).CustomerInventory();
        }
    }

    /**
     * Does nothing, so the notification keeps the "Downloading Tree Inventory..." text from the
     * previous step.
     */
    private class CustomerInventoryPreListener implements AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object result) {

        }
    }

    /**
     * Accepts progress only as a decimal string. For example, "120" becomes PROGRESS_COUNT 120 in
     * an INVENTORY_UPDATE broadcast. A non-numeric string makes Integer.parseInt throw, and values
     * that are not strings are ignored.
     */
    private class CustomerInventoryProgressListener implements AsyncProgressUpdate<Object> {
        @Override
        public void onTaskProgressUpdate(Object result) {
            if (result instanceof String) {
                String answer = (String) result;

                Bundle bundle = new Bundle();

                bundle.putInt(PROGRESS_COUNT, Integer.parseInt(answer));

                issueNotification(bundle, INVENTORY_UPDATE);
            }
        }
    }

    /**
     * Calls the application's setPref after the inventory and then moves on to call requests, the
     * same step the non-empty tree table branch goes to.
     */
    private class CustomerInventoryPostListener implements AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            ((WcaMobile)getApplicationContext()).setPref();

            new AsyncTasks(WcaAuthentication.this, new CustomerCallRequestsPreListener(), new GenericProgressListener(), new CustomerCallRequestsPostListener()).CallManagerGetByCustomerID(WcaMobile.getCustomer().getCustomerID());
        }
    }

    /**
     * Like the tree count step, this updates only the notification, with no local broadcast.
     */
    private class CustomerCallRequestsPreListener implements AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object result) {
            builder.setContentText("Downloading Current Call Requests...");
            Bundle bundle = new Bundle();
            bundle.putString("Title", "Downloading Current Call Requests...");

            mNotificationManager.notify(WcaMobile.MESSAGE_WCA_AUTHENTICATE, builder.build());
        }
    }

    /**
     * Last step of the customer path. Its result is not stored here, and it broadcasts
     * AUTHENTICATED.
     */
    private class CustomerCallRequestsPostListener implements AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            issueNotification(null, AUTHENTICATED);
        }
    }
}
