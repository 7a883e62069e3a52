/*
 * Handles location broadcasts from a location poller. It takes the fresh fix, else the last known
 * one, else an error message, and acts only when a message exists, the device is connected and the
 * member is an employee. For employees it posts the location through AsyncTasks and mirrors the
 * fix into the Firebase realtime database under the signed-in user's id. When the GPS post
 * completes, a chain of AsyncTasks callbacks starts, with each listener launching the next task.
 * Re-authentication comes first, when the token's expiry string is not today's date. Employees
 * then get employee, equipment and work-order downloads; customers get the city list and, when no
 * trees are stored, the customer inventory. mContext, saved in onReceive, is shared by all these
 * listeners.
 */
package com.solrodex.wcamobile.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.serialized.Customer_Serialized;
import com.solrodex.wcamobile.bll.serialized.Device_Serialized;
import com.solrodex.wcamobile.bll.serialized.Employee_Serialized;
import com.solrodex.wcamobile.bll.serialized.Membership_Serialized;
import com.solrodex.wcamobile.dal.TreeDAL;
import com.solrodex.wcamobile.util.Bugs;
import com.solrodex.wcamobile.util.Connectivity;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Custom receiver for Broadcast Receiver.
 * <p>
 * This receiver is triggered for sending the
 * gps data to the server in a certain time interval.
 * </p>
 */
public class WcaLocationReceiver extends BroadcastReceiver {

    /**
     * Set on each onReceive and used by the inner listener classes to start further tasks and
     * reach the application object.
     */
    private Context mContext;
    protected DatabaseReference mDatabase;
    protected FirebaseAuth mAuth;

    /**
     * Holds the last location passed to the GPS post; it is only assigned for employees.
     */
    Location mostRecentLocation;

    public String currentDate = "";
    public Device_Serialized Device;
    public Membership_Serialized Membership;
    public Customer_Serialized Customer;
    public Employee_Serialized Employee;

    /**
     * Method to receive the location broadcast by the location poller.
     * When we receive this broadcast we extract the gps location
     * from the broadcast and send the information derived
     * to the server as post request.
     *
     * @param context This is the context of the broadcast receiver.
     * @param i       This is the intent the broadcast is operating on.
     */
    public void onReceive(Context context, Intent i) {
        mContext = context;
        // Initializes Firebase on every broadcast before FirebaseAuth is requested.
        FirebaseApp.initializeApp(context);
        mAuth = FirebaseAuth.getInstance();
        Bundle extras = i.getExtras();

        if (extras != null) {
            // The extra keys are the location poller's; a timed-out fix falls back to the last
            // known location, which is reported with a TIMEOUT prefix.
            Location loc = (Location) extras.get("com.commonsware.cwac.locpoll.EXTRA_LOCATION");
            String msg = null;

            if (loc == null) {
                loc = (Location) extras.get("com.commonsware.cwac.locpoll.EXTRA_LASTKNOWN");

                if (loc == null) {
                    // With neither location present, the poller's error string becomes the
                    // message; if that is also absent, msg stays null and nothing is done.
                    msg = i.getStringExtra("com.commonsware.cwac.locpoll.EXTRA_ERROR");
                } else {
                    msg = "TIMEOUT, lastKnown=" + loc.toString();
                }
            } else {
                msg = loc.toString();
            }

            // loc can still be null here when only an error string arrived; the Firebase block
            // below checks loc before reading it.
            if (msg != null && Connectivity.isConnected(WcaMobile.getAppContext())) {
                if (WcaMobile.getMembershipType() == WcaMobile.MembershipTypes.EMPLOYEE) {
                    mostRecentLocation = loc;
                    // The three listeners receive this task's pre, progress and post callbacks;
                    // SendGpsPostListener continues the chain once the post completes.
                    new AsyncTasks(mContext,
                            new AuthenticationPreListener(),
                            new GenericProgressListener(),
                            new SendGpsPostListener())
                            .GpsLocation(loc);

                    // The mirror needs a signed-in user with a photo URL; otherwise only the
                    // server post is made.
                    if (mAuth.getCurrentUser() != null && loc != null && mAuth.getCurrentUser().getPhotoUrl() != null) {
                        mDatabase = FirebaseDatabase.getInstance().getReference();
                        // Each field is a separate setValue under Location/Users/<uid>, so every
                        // fix overwrites the previous one rather than adding to a history.
                        mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid()).child("Username").setValue(mAuth.getCurrentUser().getDisplayName());
                        mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid()).child("PhotoUrl").setValue(mAuth.getCurrentUser().getPhotoUrl().toString());
                        mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid()).child("accuracy").setValue(loc.getAccuracy());
                        mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid()).child("altitude").setValue(loc.getAltitude());
                        mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid()).child("bearing").setValue(loc.getBearing());
                        mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid()).child("elapsedRealtimeNanos").setValue(loc.getElapsedRealtimeNanos());
                        mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid()).child("latitude").setValue(loc.getLatitude());
                        mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid()).child("longitude").setValue(loc.getLongitude());
                        mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid()).child("provider").setValue(loc.getProvider());
                        mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid()).child("speed").setValue(loc.getSpeed());
                        // The date is formatted as display text in the device's default locale and
                        // time zone.
                        mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid()).child("Date").setValue(java.text.DateFormat.getDateTimeInstance().format(new Date()));


                    } else {
                        Log.i("WCALocation","No current user");
                    }
                }
            }
        }
    }

    /**
     * Deletes every entry with a dot in its name from the signature folder; failures are logged
     * and do not stop the loop.
     */
    private void cleanUpSignature() {
        if (getSignatureDir() != null) {
            File file = new File(getSignatureDir().getPath());
            File[] fileList = file.listFiles();
            for (File f : fileList) {
                final String fileName = f.getName();
                if (fileName.contains(".")) {
                    try {
                        final boolean getMdRemoved = new File(getSignatureDir().getPath() + "/" + fileName).delete();
                        if (!getMdRemoved) {
                            Log.i("WCA", "Could not delete signature");
                        }
                    } catch (Exception ex) {
                        Log.e("ArborAccessServiceSync", "Delete failed!");
                    }
                }
            }
        }
    }

    private File getSignatureDir() {
        File dir = null;
        // The folder sits under the shared Pictures directory at WcaMobile/Signature and is
        // created when missing.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "WcaMobile/" + "Signature");
            // mkdirs returns false when the folder already exists, so existence is checked as
            // well; null is returned only if the folder is still absent after the attempt.
            if (!dir.mkdirs() && !dir.exists()) {
                Log.d("ArborAccess", "failed to create directory WcaMobile");
                return null;
            }
        } else {
            // When storage is not mounted, dir stays null, so callers also get null in this case.
            Log.v(mContext.getString(R.string.app_name), "External storage is not mounted READ/WRITE.");
        }
        return dir;
    }


    private void startServices() {
    }

    /**
     * Runs after each GPS post and starts the re-authentication chain when it is needed.
     */
    public class SendGpsPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {

            // Re-Authenticate device if necessary
            final Calendar cal = Calendar.getInstance();
            final String format = "dd-MM-yyyy";
            final SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
            final String currentDate = sdf.format(cal.getTime());

            // Re-authenticates only for a positive membership id whose token expiry string differs
            // from today's date formatted as dd-MM-yyyy. Since the test is string equality, any
            // expiry other than today's exact date string triggers Authenticate.
            if (WcaMobile.getMembership().getMembershipID() > 0 && !WcaMobile.getDevice().getTokenDateExpires().equalsIgnoreCase(currentDate)) {

                new AsyncTasks(mContext,
                        new AuthenticationPreListener(),
                        new GenericProgressListener(),
                        new AuthenticationPostListener())
                        .Authenticate(WcaMobile.getDevice().getPhoneNumber(), WcaMobile.getGcm());
            }

        }
    }

    /**
     * The pre-execute callbacks here are all empty; AsyncTasks takes one as a constructor argument
     * for every task.
     */
    public class AuthenticationPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object result) {
        }
    }

    /**
     * Branches on membership type after authentication; any other type ends the chain here.
     */
    public class AuthenticationPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            try {
                if (WcaMobile.getMembershipType() == WcaMobile.MembershipTypes.EMPLOYEE) {
                    // Remove signatures
                    try {
                        // Errors while removing signatures are printed and do not prevent the
                        // employee download.
                        WcaLocationReceiver.this.cleanUpSignature();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    new AsyncTasks(mContext,
                            new EmployeePreListener(),
                            new GenericProgressListener(),
                            new EmployeePostListener())
                            .Employees();
                } else if (WcaMobile.getMembershipType() == WcaMobile.MembershipTypes.CUSTOMER) {
                    new AsyncTasks(mContext,
                            new CityListHeaderPreListener(),
                            new GenericProgressListener(),
                            new CityListHeaderPostListener())
                            .CityListHeaderOpen();
                }

            } catch (Exception e) {
                // Any failure while starting the next task is handed to Bugs().Capture instead of
                // propagating out of the callback.
                new Bugs().Capture("WcaLocationReceiver", e);
            }
        }
    }

    public class EmployeePreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object result) {

        }
    }

    /**
     * Second step of the employee chain: after the employee list, fetch the equipment.
     */
    public class EmployeePostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            new AsyncTasks(mContext,
                    new EquipmentPreListener(),
                    new GenericProgressListener(),
                    new EquipmentPostListener())
                    .Equipment();
        }
    }

    public class EquipmentPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object result) {

        }
    }

    /**
     * Third step: after the equipment, fetch the open work orders for the employee number.
     */
    public class EquipmentPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {

            new AsyncTasks(mContext,
                    new OtisWorkOrderPreListener(),
                    new GenericProgressListener(),
                    new OtisWorkOrderPostListener())
                    .OtisWorkOrderOpenByEmpNum();
        }
    }

    public class OtisWorkOrderPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object result) {

        }
    }

    /**
     * Last step of the employee chain: saves preferences through the application object, then
     * calls startServices.
     */
    public class OtisWorkOrderPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            ((WcaMobile) mContext.getApplicationContext()).setPref();
            startServices();
        }
    }

    public class CityListHeaderPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object result) {

        }
    }

    /**
     * Customer chain: the inventory is downloaded only when TreeDAL reports no stored trees;
     * otherwise the chain goes straight to startServices.
     */
    public class CityListHeaderPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            if (new TreeDAL().getCount() == 0) {
                new AsyncTasks(mContext,
                        new CustomerInventoryPreListener(),
                        new GenericProgressListener(),
                        new CustomerInventoryPostListener())
                        .CustomerInventory();
            } else {
                startServices();
            }
        }
    }

    public class CustomerInventoryPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object result) {

        }
    }

    /**
     * End of the customer inventory path; saves preferences the same way the employee chain does.
     */
    public class CustomerInventoryPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            WcaMobile wcaMobile = ((WcaMobile) mContext.getApplicationContext());
            wcaMobile.setPref();
            startServices();
        }
    }

    /**
     * One empty progress callback type shared by every task started here.
     */
    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {
        @Override
        public void onTaskProgressUpdate(Object result) {
        }
    }


}
