package com.solrodex.wcamobile.services;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.firebase.geofire.GeoFire;
import com.firebase.geofire.GeoLocation;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.solrodex.wcamobile.Authenticate;
import com.solrodex.wcamobile.LaunchV2;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.WcaMobile.MembershipTypes;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.firebase.DeviceLocation;
import com.solrodex.wcamobile.bll.firebase.User;
import com.solrodex.wcamobile.dal.TreeDAL;
import com.solrodex.wcamobile.util.Common;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WcaDeviceLocationCheckIn extends Service implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    protected static final String TAG = "WcaLocationCheckIn";

    public static final String SERVICE = "Service";
    public static final int SERVICE_CHECK_IN = 1;
    public static final int SERVICE_GPS_TRACK = 2;

    private Intent intent;

    //Add Firebase stuff
    protected FirebaseAuth mAuth;

    /**
     * The desired interval for location updates. Inexact. Updates may be more or less frequent.
     */
    public static long UPDATE_INTERVAL_IN_MILLISECONDS = WcaMobile.getGpsSyncService();

    /**
     * The fastest rate for active location updates. Updates will never be more frequent
     * than this value.
     */
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 2;

    /**
     * Provides the entry point to Google Play services.
     */
    protected GoogleApiClient mGoogleApiClient;

    /**
     * Stores parameters for requests to the FusedLocationProviderApi.
     */
    protected LocationRequest mLocationRequest;

    /**
     * Stores the types of location services the client is interested in using. Used for checking
     * settings to determine if the device has optimal location settings.
     */
    protected LocationSettingsRequest mLocationSettingsRequest;
    protected Boolean mRequestingLocationUpdates;
    protected String mLastUpdateTime;
    protected Location mCurrentLocation;
    private String serviceType = "";

    protected DatabaseReference mDatabase;

    @Override
    public void onCreate() {
        super.onCreate();

        mRequestingLocationUpdates = true;

        mLastUpdateTime = "";

        //Initialize Firebase stuff
        mAuth = FirebaseAuth.getInstance();

        // Kick off the process of building a GoogleApiClient and requesting the LocationServices
        // API.
        buildGoogleApiClient();
        createLocationRequest();
        buildLocationSettingsRequest();
    }

    /**
     * Builds a GoogleApiClient. Uses the {@code #addApi} method to request the
     * LocationServices API.
     */
    protected synchronized void buildGoogleApiClient() {
        Log.i(TAG, "Building GoogleApiClient");
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Sets up the location request with the configured update intervals and high accuracy
     * priority.
     */
    protected void createLocationRequest() {
        mLocationRequest = LocationRequest.create();
        // Sets the desired interval for active location updates.
        // This interval is inexact. You may not receive updates at all if no location sources
        // are available, or you may receive them slower than requested. You may also receive
        // updates faster than requested if other applications are requesting location at a
        // faster interval.
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);

        // Sets the fastest rate for active location updates. This interval is exact, and your
        // application will never receive updates faster than this value.
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);

        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Uses a {@link LocationSettingsRequest.Builder} to build
     * a {@link LocationSettingsRequest} that is used for checking
     * if a device has the needed location settings.
     */
    protected void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");

        this.intent = intent;

        if (intent != null) {
            if (intent.getExtras() != null) {
                int serviceExtras = intent.getIntExtra(SERVICE, 0);

                Log.i(TAG, "onStartExtras=" + serviceExtras);

                switch (serviceExtras) {
                    case SERVICE_CHECK_IN:
                        serviceType = "WcaDeviceLocation - Gps Check In";
                        break;
                    case SERVICE_GPS_TRACK:
                        serviceType = "WcaDeviceLocation - Gps Track";
                        break;
                    default:
                        serviceType = "Unknown";
                        break;
                }
            }
        }

        if (!mGoogleApiClient.isConnected()) {
            Log.i(TAG, "Trying to start gps connection");
            mGoogleApiClient.connect();
        } else {
            startLocationUpdates();
        }

        return START_STICKY;
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.i(TAG, "onConnected bundle=" + bundle);
        if (mCurrentLocation == null) {
            Log.i(TAG, "onConnected mCurrentLocation==null");

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "Location services haven't been granted");
                return;
            }
            mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (mCurrentLocation != null) {
                Log.i(TAG, "onConnected got last location");
                mLastUpdateTime = DateFormat.getDateTimeInstance().format(new Date());

                //Get Reference to Firbase
                if (mAuth.getCurrentUser() != null) {
                    //Lookup Database Instance
                    mDatabase = FirebaseDatabase.getInstance().getReference();
                    Log.i(TAG, "onConnected got Database Instance");

                    mDatabase.child("Users").child(mAuth.getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            Log.i(TAG, "onConnected, onDataChange snapshot");
                            // Get user value
                            User user = dataSnapshot.getValue(User.class);

                            //Send Location To Firebase
                            mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid())
                                    .child("username").setValue(mAuth.getCurrentUser().getDisplayName());
                            if (mAuth.getCurrentUser().getPhotoUrl() != null) {
                                mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid())
                                        .child("photoUrl").setValue(mAuth.getCurrentUser().getPhotoUrl().toString());
                            }
                            mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid())
                                    .child("accuracy").setValue(mCurrentLocation.getAccuracy());
                            mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid())
                                    .child("altitude").setValue(mCurrentLocation.getAltitude());
                            mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid())
                                    .child("bearing").setValue(mCurrentLocation.getBearing());
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid())
                                        .child("elapsedRealtimeNanos").setValue(mCurrentLocation.getElapsedRealtimeNanos());
                            }
                            mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid())
                                    .child("latitude").setValue(mCurrentLocation.getLatitude());
                            mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid())
                                    .child("longitude").setValue(mCurrentLocation.getLongitude());
                            mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid())
                                    .child("provider").setValue(mCurrentLocation.getProvider());
                            mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid())
                                    .child("speed").setValue(mCurrentLocation.getSpeed());
                            mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid())
                                    .child("date").setValue(mLastUpdateTime);

                            //Send a Copy of User Info
                            mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid())
                                    .child("User").setValue(user);

                            //Clear Error
                            mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid())
                                    .child("lastError").removeValue();
                            mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid())
                                    .child("lastErrorDate").removeValue();
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
                }else{
                    Log.i(TAG, "No current user");
                }
            }
        } else {
            Log.i(TAG, "onConnected location still null");
        }
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.i(TAG, "onConnectionSuspended " + cause);
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.i(TAG, "onLocationChange, location changed - Accuracy=" + location.getAccuracy());
        mCurrentLocation = location;
        mLastUpdateTime = DateFormat.getDateTimeInstance().format(new Date());

        if (mCurrentLocation.getAccuracy() < 50) {
            //Get Reference to Firbase
            if (mAuth.getCurrentUser() != null) {
                //Lookup Database Instance
                mDatabase = FirebaseDatabase.getInstance().getReference();

                //Get Reference to Geofire
                GeoFire geoFire = new GeoFire(mDatabase.child("geofire"));
                geoFire.setLocation(mAuth.getCurrentUser().getUid(), new GeoLocation(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()));

                mDatabase.child("Users").child(mAuth.getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Log.i(TAG, "onLocationChanged, onDataChange snapshot");
                        // Get user value
                        User user = dataSnapshot.getValue(User.class);
                        //Send Location To Firebase
                        mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid())
                                .child("username").setValue(mAuth.getCurrentUser().getDisplayName());
                        if (mAuth.getCurrentUser().getPhotoUrl() != null) {
                            mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid())
                                    .child("photoUrl").setValue(mAuth.getCurrentUser().getPhotoUrl().toString());
                        }
                        mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid())
                                .child("accuracy").setValue(mCurrentLocation.getAccuracy());
                        mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid())
                                .child("altitude").setValue(mCurrentLocation.getAltitude());
                        mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid())
                                .child("bearing").setValue(mCurrentLocation.getBearing());

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid())
                                    .child("elapsedRealtimeNanos").setValue(mCurrentLocation.getElapsedRealtimeNanos());
                        }
                        mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid())
                                .child("latitude").setValue(mCurrentLocation.getLatitude());
                        mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid())
                                .child("longitude").setValue(mCurrentLocation.getLongitude());
                        mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid())
                                .child("provider").setValue(mCurrentLocation.getProvider());
                        mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid())
                                .child("speed").setValue(mCurrentLocation.getSpeed());
                        mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid())
                                .child("date").setValue(mLastUpdateTime);

                        //Send a Copy of User Info
                        mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid())
                                .child("User").setValue(user);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            } else {
                Log.i(TAG, "No current user");
            }

            if (mGoogleApiClient != null)
                mGoogleApiClient.disconnect();

            if (serviceType.equalsIgnoreCase("WcaDeviceLocation - Gps Check In")) {
                Log.i(TAG, "Start Sending Info to WCA Servers");

                AsyncTasks asyncTasks = new AsyncTasks(WcaDeviceLocationCheckIn.this,
                        new AuthenticationPreListener(),
                        new GenericProgressListener(),
                        new SendGpsPostListener());
                asyncTasks.GpsLocation(mCurrentLocation);
            } else {
                Log.i(TAG, "Stop Service");

                if (mAuth.getCurrentUser() != null) {
                    Log.i(TAG, "CurrentUser: " + mAuth.getCurrentUser().getUid());

                    if (mAuth.getCurrentUser().getUid().equalsIgnoreCase("XmU9RsYoGgSEamuCzydSnfLsrd62")) {
                        //Lookup Database Instance
                        mDatabase = FirebaseDatabase.getInstance().getReference();

                        mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                Log.i(TAG, "onLocationChanged, onDataChange snapshot");
                                // Get user value
                                DeviceLocation deviceLocation = dataSnapshot.getValue(DeviceLocation.class);
                                if (deviceLocation != null) {
                                    Intent wcaIntent = new Intent(WcaDeviceLocationCheckIn.this, Authenticate.class);

                                    // Create the PendingIntent, which will show our app Intent only when clicked
                                    PendingIntent pendingIntent = PendingIntent.getActivity(
                                            WcaDeviceLocationCheckIn.this    /* Context */,
                                            WcaMobile.MESSAGE_WCA_ALERT /* Request code */,
                                            wcaIntent                    /* Intent to be launched */,
                                            PendingIntent.FLAG_UPDATE_CURRENT /* Intent flags */
                                    );

                                    WcaNotifications.issueNotification(
                                            WcaDeviceLocationCheckIn.this       /* Context */,
                                            pendingIntent               /* Pending Intent */,
                                            WcaMobile.MESSAGE_WCA_ALERT /* Notification ID */,
                                            getString(R.string.notification_default_channel_id)   /* NotificationChannel ID */,
                                            "WCA Notification"          /* Title for notification */,
                                            deviceLocation.getLastUserRequested() + " just requested your location" /* Message for
                                        notification */,
                                            getNotificationIcon() /* Icon of notification */
                                    );
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });
                    }
                }

                stopSelf();
            }
        }
    }

    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_developer_mode_white_18dp : R.drawable.ic_developer_mode_black_18dp;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "WcaDeviceLocationCheckIn onDestroy");

        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i(TAG, "onConnectionFailed ");
    }

    /**
     * Checks the location settings and, if they are satisfied and the permission is granted,
     * requests location updates from the FusedLocationApi.
     */
    protected void startLocationUpdates() {
        // Begin by checking if the device has the necessary location settings.
        LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient,
                mLocationSettingsRequest).setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult locationSettingsResult) {
                final Status status = locationSettingsResult.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        Log.i(TAG, "All location settings are satisfied.");

                        if (ActivityCompat.checkSelfPermission(WcaDeviceLocationCheckIn.this,
                                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            if (mAuth.getCurrentUser() != null) {
                                Log.d(TAG, "Location services haven't been granted");
                                mDatabase = FirebaseDatabase.getInstance().getReference();
                                mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid())
                                        .child("lastError").setValue("Location services haven't been granted");
                                mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid())
                                        .child("lastErrorDate").setValue(DateFormat.getDateTimeInstance().format(new Date()));
                            }
                            return;
                        }
                        try {
                            LocationServices.FusedLocationApi.requestLocationUpdates(
                                    mGoogleApiClient, mLocationRequest, WcaDeviceLocationCheckIn.this);
                        } catch (IllegalStateException iseException) {
                            iseException.printStackTrace();
                        }
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        if (mAuth.getCurrentUser() != null) {
                            Log.i(TAG, "Location settings are not satisfied. Attempting to upgrade " +
                                    "location settings ");
                            mDatabase = FirebaseDatabase.getInstance().getReference();
                            mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid())
                                    .child("lastError").setValue("Location settings are turned off");
                            mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid())
                                    .child("lastErrorDate").setValue(DateFormat.getDateTimeInstance().format(new Date()));

                            if (mAuth.getCurrentUser().getUid().equalsIgnoreCase("XmU9RsYoGgSEamuCzydSnfLsrd62")
                                || mAuth.getCurrentUser().getUid().equalsIgnoreCase("2S0g7hYzCja4ACDtn22o6yOrznT2")) {
                                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(WcaDeviceLocationCheckIn.this)
                                        .setSmallIcon(R.drawable.ic_launcher)
                                        .setAutoCancel(true)
                                        .setContentTitle("WCA Location Services Problem!")
                                        .setContentText("Please turn on for WCA Mobile to work properly");

                                // Creates an intent to take you directly to Location Services
                                Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                                // Creates a TaskStackBuilder
                                TaskStackBuilder stackBuilder = TaskStackBuilder.create(WcaDeviceLocationCheckIn.this);
                                // Adds the main screen and Location Services intent
                                stackBuilder.addParentStack(LaunchV2.class);
                                stackBuilder.addNextIntent(locationIntent);

                                PendingIntent locationPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                                mBuilder.setContentIntent(locationPendingIntent);

                                NotificationManager notificationManager =
                                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                if (notificationManager != null) {
                                    notificationManager.notify(WcaMobile.WCA_MOBILE_LOCATION_SERVICES, mBuilder.build());
                                }
                            }
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        String errorMessage = "Location settings are inadequate, and cannot be " +
                                "fixed here. Fix in Settings.";
                        Log.e(TAG, errorMessage);
                        if (mAuth.getCurrentUser() != null) {
                            mDatabase = FirebaseDatabase.getInstance().getReference();
                            mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid())
                                    .child("lastError").setValue(errorMessage);
                            mDatabase.child("Location").child("Users").child(mAuth.getCurrentUser().getUid())
                                    .child("lastErrorDate").setValue(DateFormat.getDateTimeInstance().format(new Date()));
                        }

                        mRequestingLocationUpdates = false;
                }
            }
        });
    }

    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {
        @Override
        public void onTaskProgressUpdate(Object o) {

        }
    }

    public class AuthenticationPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object o) {

        }
    }

    public class AuthenticationPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object o) {
            try {
                if (WcaMobile.getMembershipType() == MembershipTypes.EMPLOYEE) {
                    //Cleanup Signature Folder
                    try {
                        Common.cleanUpSignature();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        Log.i(TAG, "Start Employee Download");

                        AsyncTasks asyncTasks = new AsyncTasks(WcaDeviceLocationCheckIn.this,
                                new EmployeePreListener(),
                                new GenericProgressListener(),
                                new EmployeePostListener());
                        asyncTasks.Employees();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (WcaMobile.getMembershipType() == MembershipTypes.CUSTOMER) {
                    AsyncTasks asyncTasks = new AsyncTasks(WcaDeviceLocationCheckIn.this,
                            new CityListHeaderPreListener(),
                            new GenericProgressListener(),
                            new CityListHeaderPostListener());
                    asyncTasks.CityListHeaderOpen();
                    return;
                } else {
                    Log.i(TAG, "Stop Service");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            stopSelf();
            WcaDeviceLocationReceiver.completeWakefulIntent(intent);
        }
    }

    public class EmployeePreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object o) {

        }
    }

    public class EmployeePostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object o) {
            Log.i(TAG, "Start Checking Equipment");

            AsyncTasks asyncTasks = new AsyncTasks(WcaDeviceLocationCheckIn.this,
                    new EquipmentPreListener(),
                    new GenericProgressListener(),
                    new EquipmentPostListener());
            asyncTasks.Equipment();
        }
    }

    public class EquipmentPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object o) {

        }
    }

    public class EquipmentPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object o) {
            Log.i(TAG, "Start Checking Work Orders");

            AsyncTasks asyncTasks = new AsyncTasks(WcaDeviceLocationCheckIn.this,
                    new OtisWorkOrderPreListener(),
                    new GenericProgressListener(),
                    new OtisWorkOrderPostListener());
            asyncTasks.OtisWorkOrderOpenByEmpNum();
        }
    }

    public class OtisWorkOrderPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object o) {

        }
    }

    public class OtisWorkOrderPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object o) {
            Log.i(TAG, "Stop Service");
            stopSelf();
            WcaDeviceLocationReceiver.completeWakefulIntent(intent);
        }
    }

    public class CityListHeaderPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object o) {

        }
    }

    public class CityListHeaderPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object o) {
            TreeDAL treeDAL = new TreeDAL();

            if (treeDAL.getCount() == 0) {
                Log.i(TAG, "Start Checking Inventory");

                AsyncTasks asyncTasks = new AsyncTasks(WcaDeviceLocationCheckIn.this,
                        new CustomerInventoryPreListner(),
                        new GenericProgressListener(),
                        new CustomerInventoryPostListener());
                asyncTasks.CustomerInventory();
            } else {
                Log.i(TAG, "Stop Service");
                stopSelf();
                WcaDeviceLocationReceiver.completeWakefulIntent(intent);
            }
        }
    }

    public class CustomerInventoryPreListner implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object o) {

        }
    }

    public class CustomerInventoryPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object o) {
            Log.i(TAG, "Stop Service");
            stopSelf();
            WcaDeviceLocationReceiver.completeWakefulIntent(intent);
        }
    }

    public class SendGpsPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {

        @Override
        public void onTaskPostExecute(Object o) {

            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            String today = sdf.format(cal.getTime());

            if (WcaMobile.getMembership().getMembershipID() > 0) {
                if (WcaMobile.getDevice() != null
                        && WcaMobile.getDevice().getTokenDateExpires() != null
                        && !WcaMobile.getDevice().getTokenDateExpires().equalsIgnoreCase(today)) {
                    Log.i(TAG, "Start Checking Authentication");

                    AsyncTasks asyncTasks = new AsyncTasks(WcaDeviceLocationCheckIn.this,
                            new AuthenticationPreListener(),
                            new GenericProgressListener(),
                            new AuthenticationPostListener());
                    asyncTasks.Authenticate(WcaMobile.getDevice().getPhoneNumber(), WcaMobile.getFcmToken());
                } else {
                    Log.i(TAG, "Stop Service");
                    stopSelf();
                    WcaDeviceLocationReceiver.completeWakefulIntent(intent);
                }
            }
        }
    }
}
