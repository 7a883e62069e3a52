package com.solrodex.wcamobile;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.Employee;
import com.solrodex.wcamobile.bll.serialized.Employee_Serialized;
import com.solrodex.wcamobile.dal.CardDAL;
import com.solrodex.wcamobile.dal.CallManagerDAL;
import com.solrodex.wcamobile.dal.CrewEvaluationQuestionDAL;
import com.solrodex.wcamobile.dal.EmployeeDAL;
import com.solrodex.wcamobile.dal.ForemanCrewEvaluationDAL;
import com.solrodex.wcamobile.dal.ListItemDAL;
import com.solrodex.wcamobile.dal.MembershipDAL;
import com.solrodex.wcamobile.dal.RatingDAL;
import com.solrodex.wcamobile.dal.RatingPalmDAL;
import com.solrodex.wcamobile.dal.RecommendedDAL;
import com.solrodex.wcamobile.dal.SettingDAL;
import com.solrodex.wcamobile.dal.SideLocationDAL;
import com.solrodex.wcamobile.dal.TreeDAL;
import com.solrodex.wcamobile.dal.TreeOptionalDAL;
import com.solrodex.wcamobile.dal.WorkGroupDAL;
import com.solrodex.wcamobile.services.WcaNotifications;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.util.PermissionUtil;
import com.solrodex.wcamobile.ws.WebServices;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class Authenticate extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    public String currentDate = "";

    private String displayProgressText = "";
    private String latitude = "0";
    private String longitude = "0";

    private FusedLocationProviderClient mFusedLocationClient;
    protected Location mLastLocation;

    ProgressDialog pd;

    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }

    /**
     * Id for the permissions request from the user.
     */
    public static final int REQUEST_PHONE = 1;
    // Permissions requested at startup
    public static String[] PERMISSIONS_PHONE30 = {Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.VIBRATE,
            Manifest.permission.ACCESS_FINE_LOCATION};
    public static String[] PERMISSIONS_PHONE19 = {Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.VIBRATE,
            Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wca_activity_authenticatev2);

        // Location client used for the last known location
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        if (!((WcaMobile)this.getApplication()).isAcceptPrivacyPolicy()) {
            // Start User Agreement
            startUserAgreement();
        }
        else {
            if (canMakeSmores()) {
                // Permissions
                requestPermissions();
            }
            else {
                // Start Authentication
                startAuthentication();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /*
     * Shows the activation form when no phone MAC is stored, otherwise authenticates directly.
     * The last known location, when available, is sent with the call.
     */
    private Boolean getAuthorization(boolean isLocation) {
        try{
            // Set the location info so that if the location is found it will be sent with the call
            if (mLastLocation != null) {
                setLatitude(String.valueOf(mLastLocation.getLatitude()));
                setLongitude(String.valueOf(mLastLocation.getLongitude()));
            }

            ((WcaMobile) this.getApplicationContext()).setSendFcmToken(true);

            String keyPart1 = "";
            String keyPart2 = "";

            if (((WcaMobile)this.getApplication()).getPhoneMac().equals("")) {
                // Does the intent carry data?
                if (getIntent().getData() != null) {
                    List<String> params = getIntent().getData().getPathSegments();
                    keyPart1 = params.get(1);
                    keyPart2 = params.get(2);

                    if (((WcaMobile)this.getApplication()).getKeyPart1() != null &&
                            ((WcaMobile)this.getApplication()).getKeyPart1().length() > 0) {
                        keyPart1 = ((WcaMobile)this.getApplication()).getKeyPart1();
                        keyPart2 = ((WcaMobile)this.getApplication()).getKeyPart2();
                    }
                }
                else {
                    keyPart1 = "";
                    keyPart2 = "";
                }

                findViewById(R.id.authenticate_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.initProgress).setVisibility(View.GONE);

                final TextInputEditText activation1 = findViewById(R.id.authenticate_keypart1);
                final TextInputEditText activation2 = findViewById(R.id.authenticate_keypart2);
                final TextInputEditText phoneMac = findViewById(R.id.authenticate_phone);

                TextView authFailTextView = findViewById(R.id.authenticate_failure);
                authFailTextView.setText("Activation Failed, Please Try Again!\n\r(" + ((WcaMobile)Authenticate.this.getApplication()).getActivationMessage() + ")");

                if (keyPart1.length() == 0 || keyPart1.equalsIgnoreCase("0-")) {
                    activation1.setText(((WcaMobile)Authenticate.this.getApplication()).getKeyPart1());
                    activation2.setText(((WcaMobile)Authenticate.this.getApplication()).getKeyPart2());
                    phoneMac.setText(((WcaMobile)Authenticate.this.getApplication()).getPhoneMac().replace("anyType{}", ""));
                }
                else {
                    activation1.setText(keyPart1);
                    activation2.setText(keyPart2);
                }

                AppCompatButton login = findViewById(R.id.authenticate_login);
                login.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        findViewById(R.id.authenticate_layout).setVisibility(View.GONE);
                        findViewById(R.id.initProgress).setVisibility(View.VISIBLE);

                        TextView tv = findViewById(R.id.authenticate_text);
                        displayProgressText = "Authenticating";
                        tv.setText(displayProgressText);

                        ((WcaMobile) getApplicationContext()).setKeys(activation1.getText().toString(), activation2.getText().toString());
                        ((WcaMobile) getApplicationContext()).setPhoneMac(phoneMac.getText().toString());

                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                        AuthenticationPreListener authPreListener = new AuthenticationPreListener();
                        GenericProgressListener authProgressListener = new GenericProgressListener();
                        AuthenticationPostListener authPostListener = new AuthenticationPostListener();
                        new AsyncTasks(Authenticate.this, authPreListener, authProgressListener, authPostListener)
                                .Authenticate(((WcaMobile)Authenticate.this.getApplication()).getPhoneMac(),
                                        ((WcaMobile)Authenticate.this.getApplication()).getFcmToken(),
                                        getLatitude(),
                                        getLongitude(),
                                        ((WcaMobile)Authenticate.this.getApplication()).getPhoneMac());                    }
                });

                activation2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            // Handle pressing "Enter" key here
                            findViewById(R.id.authenticate_layout).setVisibility(View.GONE);
                            findViewById(R.id.initProgress).setVisibility(View.VISIBLE);

                            TextView tv = findViewById(R.id.authenticate_text);
                            displayProgressText = "Authenticating";
                            tv.setText(displayProgressText);

                            ((WcaMobile) getApplicationContext()).setKeys(activation1.getText().toString(), activation2.getText().toString());

                            AuthenticationPreListener authPreListener = new AuthenticationPreListener();
                            GenericProgressListener authProgressListener = new GenericProgressListener();
                            AuthenticationPostListener authPostListener = new AuthenticationPostListener();
                            new AsyncTasks(Authenticate.this, authPreListener, authProgressListener, authPostListener)
                                    .Authenticate(phoneMac.getText().toString(),
                                            ((WcaMobile)Authenticate.this.getApplication()).getFcmToken(),
                                            getLatitude(),
                                            getLongitude(),
                                            ((WcaMobile)Authenticate.this.getApplication()).getPhoneMac());
                        }
                        return false;
                    }
                });
            }
            else {
                AuthenticationPreListener authPreListener = new AuthenticationPreListener();
                GenericProgressListener authProgressListener = new GenericProgressListener();
                AuthenticationPostListener authPostListener = new AuthenticationPostListener();
                new AsyncTasks(Authenticate.this, authPreListener, authProgressListener, authPostListener)
                        .Authenticate(((WcaMobile)this.getApplication()).getPhoneMac(),
                                ((WcaMobile)this.getApplication()).getFcmToken(),
                                getLatitude(),
                                getLongitude(),
                                ((WcaMobile)this.getApplication()).getPhoneMac());            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public void setAuthorization() {
        try {
            if (((WcaMobile)this.getApplication()).getMembership().getMembershipID() > 0 &&
                    !((WcaMobile)this.getApplication()).getPhoneMac().equals("")) {

                if (!isApkCurrent()) {
                    Toast.makeText(this,
                            "Grove Mobile V2 needs to update",
                            Toast.LENGTH_LONG).show();
                    MembershipDAL dal = new MembershipDAL();
                    dal.deleteAll();
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Grove Mobile V2 Update");
                    builder.setMessage("To continue using Grove Mobile you will need to update.");
                    builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (android.content.ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                            System.exit(0);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            MembershipDAL dal = new MembershipDAL();
                            dal.deleteAll();
                            System.exit(0);
                        }
                    });
                    builder.show();
                }
                else {
                    if (((WcaMobile)Authenticate.this.getApplication()).getSendFcmToken()) {
                        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener( new OnSuccessListener<InstanceIdResult>() {
                            @Override
                            public void onSuccess( InstanceIdResult instanceIdResult ) {
                                Log.i("Grove","AuthToken received");
                                ((WcaMobile)Authenticate.this.getApplication()).setFcmToken(instanceIdResult.getToken());
                                registerInBackground();
                                loadAuthenticatedFragment();
                            }
                        } );
                    }
                    else {
                        loadAuthenticatedFragment();
                    }
                }
            }
            else {
                findViewById(R.id.authenticate_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.initProgress).setVisibility(View.GONE);
                TextView tv = findViewById(R.id.authenticate_failure);
                displayProgressText = "Activation Failed, Please Try Again!\n\r(" + ((WcaMobile)Authenticate.this.getApplication()).getActivationMessage() + ")";
                tv.setText(displayProgressText);

                final TextInputEditText activation1 = findViewById(R.id.authenticate_keypart1);
                final TextInputEditText activation2 = findViewById(R.id.authenticate_keypart2);
                final TextInputEditText phoneMac = findViewById(R.id.authenticate_phone);

                activation1.setText(((WcaMobile)Authenticate.this.getApplication()).getKeyPart1());
                activation2.setText(((WcaMobile)Authenticate.this.getApplication()).getKeyPart2());
                phoneMac.setText(((WcaMobile)Authenticate.this.getApplication()).getPhoneMac().replace("anyType{}", ""));

                AppCompatButton login = findViewById(R.id.authenticate_login);
                login.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        findViewById(R.id.authenticate_layout).setVisibility(View.GONE);
                        findViewById(R.id.initProgress).setVisibility(View.VISIBLE);

                        TextView tv = findViewById(R.id.authenticate_text);
                        displayProgressText = "Authenticating";
                        tv.setText(displayProgressText);

                        ((WcaMobile) getApplicationContext()).setKeys(activation1.getText().toString(), activation2.getText().toString());
                        ((WcaMobile) getApplicationContext()).setPhoneMac(phoneMac.getText().toString());

                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                        AuthenticationPreListener authPreListener = new AuthenticationPreListener();
                        GenericProgressListener authProgressListener = new GenericProgressListener();
                        AuthenticationPostListener authPostListener = new AuthenticationPostListener();
                        new AsyncTasks(Authenticate.this, authPreListener, authProgressListener, authPostListener)
                                .Authenticate(((WcaMobile)Authenticate.this.getApplication()).getPhoneMac(),
                                        ((WcaMobile)Authenticate.this.getApplication()).getFcmToken(),
                                        getLatitude(),
                                        getLongitude(),
                                        ((WcaMobile)Authenticate.this.getApplication()).getPhoneMac());                    }
                });

                activation2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            // Handle pressing "Enter" key here
                            findViewById(R.id.authenticate_layout).setVisibility(View.GONE);
                            findViewById(R.id.initProgress).setVisibility(View.VISIBLE);

                            TextView tv = findViewById(R.id.authenticate_text);
                            displayProgressText = "Authenticating";
                            tv.setText(displayProgressText);

                            ((WcaMobile) getApplicationContext()).setKeys(activation1.getText().toString(), activation2.getText().toString());

                            AuthenticationPreListener authPreListener = new AuthenticationPreListener();
                            GenericProgressListener authProgressListener = new GenericProgressListener();
                            AuthenticationPostListener authPostListener = new AuthenticationPostListener();
                            new AsyncTasks(Authenticate.this, authPreListener, authProgressListener, authPostListener)
                                    .Authenticate(((WcaMobile)Authenticate.this.getApplication()).getPhoneMac(),
                                            ((WcaMobile)Authenticate.this.getApplication()).getFcmToken(),
                                            getLatitude(),
                                            getLongitude(),
                                            ((WcaMobile)Authenticate.this.getApplication()).getPhoneMac());                        }
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAuthenticatedFragment() {
        WcaNotifications.createNotificationChannels(this);
        logUser();

        if (getIntent().getData() != null) {
            List<String> params = getIntent().getData().getPathSegments();
            String type = params.get(0);

            if (type.equals("inventory")) {
                int id = Integer.parseInt(params.get(1));
                Log.d("Authenticate", "Type: " + type + ", id: " + id);
                launchInventory(id);
            } else {
                launchWcaMobile();
            }
        } else {
            launchWcaMobile();
        }
    }

    private void launchWcaMobile() {
        Log.i("Grove","Should be loading LaunchV2");
        Intent mainActivity = new Intent(this, LaunchV2.class);
        startActivity(mainActivity);
        finish();
    }

    private void launchInventory(int id) {
        Intent mainActivity = new Intent(this, InventoryMapV2.class);
        mainActivity.putExtra("TreeID", id);
        startActivity(mainActivity);
        finish();
    }

    private Boolean isApkCurrent() {
        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        Boolean apkCurrent = true;
        String versionName = "";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(appPackageName, 0);
            if (pInfo != null) {
                versionName = pInfo.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Double localApkVersion = Common.getVersionNumber(versionName);

        Double serverApkVersion = 0.0;
        try {
            serverApkVersion = Common.getVersionNumber(((WcaMobile)getApplication()).getDevice().getApkVersion());
        } catch (Exception e) {
            serverApkVersion = 0.0;
        }

        if (serverApkVersion > localApkVersion) {
            apkCurrent = false;
        }
        return apkCurrent;
    }

    /**
     * Schedules the background services.
     */
    private void startServices() {
        Common services = new Common(this);
        services.scheduleServices();
    }

    /**
     * This clears all signatures in the directory under the WcaMobile/Signature.
     */
    private void cleanUpSignature() {
        if (getSignatureDir() != null) {
            File file = new File(getSignatureDir().getPath());
            for (File child : file.listFiles()) {
                try {
                    if (child.getName().contains(".")) {
                        File tmp = new File(getSignatureDir().getPath() + "/" + child.getName());
                        if (tmp.delete()) {
                            Log.i("Grove", "Signatures cleaned up");
                        }
                    }
                }
                catch (Exception e) {
                    Log.e("CanopyHubServiceSync", "Delete failed!");
                }
            }
        }
    }

    /**
     * Gets the signature directory, creating it when needed.
     *
     * @return the signature directory, or null if it could not be created
     */
    private File getSignatureDir() {
        File file = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "WcaMobile/Signature");
            if (!file.mkdirs()) {
                if (!file.exists()) {
                    Log.d("CanopyHub", "failed to create directory WcaMobile");
                    return null;
                }
            }
        } else {
            Log.v(getString(R.string.app_name), "External storage is not mounted " + "READ/WRITE.");
        }

        return file;
    }

    /**
     * Sends the FCM token, phone MAC and device token to the web service in the background.
     */
    private void registerInBackground() {
        new RegisterTask(this).execute();
    }

    private static class RegisterTask extends AsyncTask<Void, Void, String> {
        private WeakReference<Authenticate> activityReference;
        RegisterTask(Authenticate context) {
            activityReference = new WeakReference<>(context);
        }

        @Override
        protected String doInBackground(Void... params) {
            String message;
            try {
                message = "Device registered, registration ID=" + ((WcaMobile) WcaMobile.getAppContext()).getFcmToken();

                // Post the device back to the server.
                new WebServices(WcaMobile.getAppContext())
                        .AuthKeySend(((WcaMobile) WcaMobile.getAppContext()).getFcmToken(),
                                ((WcaMobile) WcaMobile.getAppContext()).getPhoneMac(),
                                ((WcaMobile) WcaMobile.getAppContext()).getDevice().getToken()
                        );
            } catch (Exception ex) {
                message = "Fcm Error: " + ex.getMessage();
            }
            return message;
        }

        @Override
        protected void onPostExecute(String msg) {
            Authenticate activity = activityReference.get();
            if (activity != null) {
                if (msg.contains("Error")) {
                    ((WcaMobile)WcaMobile.getAppContext()).setSendFcmToken(true);
                    Toast.makeText(activity, "Registration Failed!", Toast.LENGTH_SHORT).show();
                }
                else {
                    ((WcaMobile)WcaMobile.getAppContext()).setSendFcmToken(false);
                    Toast.makeText(activity, "You have been registered on Grove's network", Toast.LENGTH_SHORT).show();
                    if (!activity.isFinishing()) {
                        activity.loadAuthenticatedFragment();
                    }
                }
            }
        }
    }

    private void startGpsLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mFusedLocationClient.getLastLocation()
                    .addOnCompleteListener(this, new OnCompleteListener<Location>() {
                        @Override
                        public void onComplete(@NonNull Task<Location> task) {
                            if (task.isSuccessful() && task.getResult() != null) {
                                mLastLocation = task.getResult();
                                setLatitude(String.valueOf(mLastLocation.getLatitude()));
                                setLongitude(String.valueOf(mLastLocation.getLongitude()));
                            }
                            if (!((getAuthorization(true)))) {
                                Log.i("Grove", "Not Authorized");
                            }
                        }
                    });
        }
    }

    /**
     * Fetches the FCM token. If a membership exists and the device token date matches today the app
     * is loaded directly, otherwise the location is fetched before authorizing.
     */
    private void startAuthentication() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener( new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess( InstanceIdResult instanceIdResult ) {
                Log.i("Grove","AuthToken received");
                ((WcaMobile)Authenticate.this.getApplication()).setFcmToken(instanceIdResult.getToken());
            }
        } );

        try {
            if (((WcaMobile)this.getApplication()).getMembership().getMembershipID() > 0) {

                Calendar date = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                String today = sdf.format(date.getTime());
                if (((WcaMobile)this.getApplication()).getDevice().getTokenDateExpires().equalsIgnoreCase(today)) {
                    findViewById(R.id.authenticate_layout).setVisibility(View.GONE);
                    findViewById(R.id.initProgress).setVisibility(View.VISIBLE);

                    TextView tv = findViewById(R.id.authenticate_text);
                    displayProgressText = "Loading App";
                    tv.setText(displayProgressText);

                    setAuthorization();
                }
                else {
                    startGpsLocation();
                }
            }
            else {
                startGpsLocation();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requests the phone permission. If the user has denied the permission previously a Snackbar will show
     * a message to enable access. Otherwise the permission will be requested by the system.
     */
    private void requestPermissions() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_WIFI_STATE) ||
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE) ||
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WAKE_LOCK) ||
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.VIBRATE) ||
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE) ||
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_SMS) ||
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_NUMBERS) ||
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            Snackbar.make(findViewById(R.id.wca_activity_authenticate_layout), "To use Grove Mobile you must allow access.",
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Request the permissions after the user acknowledges the snack bar
                            if (Build.VERSION.SDK_INT >= 30) {
                                ActivityCompat.requestPermissions(Authenticate.this, PERMISSIONS_PHONE30, REQUEST_PHONE);
                            } else {
                                ActivityCompat.requestPermissions(Authenticate.this, PERMISSIONS_PHONE19, REQUEST_PHONE);
                            }
                        }
                    }).setActionTextColor(Color.RED).show();
        } else {
            if (Build.VERSION.SDK_INT >= 30) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_PHONE30, REQUEST_PHONE);
            } else {
                ActivityCompat.requestPermissions(this, PERMISSIONS_PHONE19, REQUEST_PHONE);
            }
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PHONE) {
            Log.i("Grove", "Received response for phone permissions request.");
            // We have requested multiple permissions so all of them need to be
            // checked.
            if (PermissionUtil.verifyPermissions(grantResults)) {
                // All required permissions have been granted.
                Log.i("Grove", "Phone permissions were granted.");
                startAuthentication();
            } else {
                Log.i("Grove", "Phone permissions were NOT granted.");
                Snackbar.make(findViewById(R.id.wca_activity_authenticate_layout), "To use Grove Mobile you must allow access.",
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction("OK", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Request the permissions after the user acknowledges the snack bar
                                if (Build.VERSION.SDK_INT >= 30) {
                                    ActivityCompat.requestPermissions(Authenticate.this, PERMISSIONS_PHONE30, REQUEST_PHONE);
                                } else {
                                    ActivityCompat.requestPermissions(Authenticate.this, PERMISSIONS_PHONE19, REQUEST_PHONE);
                                }
                            }
                        }).setActionTextColor(Color.RED).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private boolean canMakeSmores(){
        return(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP);
    }

    private void startUserAgreement() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener( new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess( InstanceIdResult instanceIdResult ) {
                Log.i("Grove","AuthToken received");
                ((WcaMobile)Authenticate.this.getApplication()).setFcmToken(instanceIdResult.getToken());
            }
        } );

        findViewById(R.id.authenticate_layout).setVisibility(View.GONE);
        findViewById(R.id.initProgress).setVisibility(View.GONE);
        findViewById(R.id.authenticate_privacy_layout).setVisibility(View.VISIBLE);

        TextView textUserAgreement =  findViewById(R.id.authenticate_privacy_text);
        textUserAgreement.setText("By clicking 'Accept' you confirm that:\n" +
                "You have read and agree to the 'Privacy Policy' https://www.canopyhub.example/public/privacypolicy.aspx. " +
                "The use of Grove Mobile is subject to the 'Privacy Policy' and indicates your consent to it.  " +
                "This summary is not meant to replace it. It is intended for convenience purposes only.\n" +
                "\n" +
                "Information we collect\n" +
                "\n" +
                "We collect information to provide better services to all of our users. We collect information in the following ways:\n" +
                "\n" +
                "Information you give us. For example, many of our services require you to sign up for an CanopyHub account. When you do, we’ll ask for personal information, like your name, email address and telephone number to store with your account.\n" +
                "\n" +
                "Information we get from your use of our services. We collect information about the services that you use and how you use them, like when you log on to CanopyHub or open up Grove Mobile. This information includes:\n" +
                "\n" +
                "Device Information\n" +
                "\n" +
                "We Collect device-specific information (such as your hardware model, operating system version, unique device identifiers, and mobile network information including your phone number). Grove will associate your device identifiers or phone number with your CanopyHub account.\n" +
                "\n" +
                "Log information\n" +
                "\n" +
                "When you use our services or view content provided by Grove, we automatically collect and store certain information in server logs. This includes:\n" +
                "\n" +
                "Details of how you used our service, such as your search queries.\n" +
                "\n" +
                "Telephony log information like your phone number.\n" +
                "\n" +
                "Internet protocol address.\n" +
                "\n" +
                "Device event information such as crashes, system activity, hardware settings, browser type, browser language, the date and time of your request.\n" +
                "\n" +
                "Cookies that may uniquely identify your browser or your CanopyHub account.\n" +
                "\n" +
                "Location information\n" +
                "\n" +
                "When you use Grove services, we may collect and process information about your actual location. We use various technologies to determine location, including IP address, GPS, and other sensors that may, for example, provide Grove with information on nearby devices, Wi-Fi access points and cell towers.\n" +
                "\n" +
                "Local storage\n" +
                "\n" +
                "We may collect and store information (including personal information) locally on your device using mechanisms such as browser web storage and application data caches.\n" +
                "\n" +
                "Cookies and similar technologies\n" +
                "\n" +
                "We use various technologies to collect and store information when you visit a Grove service, and this may include using cookies or similar technologies to identify your browser or device.\n" +
                "\n" +
                "How we use information we collect\n" +
                "\n" +
                "We use the information we collect from all of our services to provide, maintain, protect and improve them, to develop new ones and to protect Grove and our users.\n" +
                "\n" +
                "We may use the name you provide for your CanopyHub Profile across all of the services we offer that require an CanopyHub account.\n" +
                "\n" +
                "When you contact Grove, we keep a record of your communication to help solve any issues you might be facing.\n" +
                "\n" +
                "We will ask you for your consent before using information for a purpose other than those that are set out in the Privacy Policy.");
        AppCompatButton btnUserAgreementAccept = findViewById(R.id.authenticate_privacy_accept);
        btnUserAgreementAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WcaMobile)Authenticate.this.getApplication()).setAcceptPrivacyPolicy(true);
                findViewById(R.id.authenticate_privacy_layout).setVisibility(View.GONE);
                findViewById(R.id.initProgress).setVisibility(View.VISIBLE);

                TextView tv = findViewById(R.id.authenticate_text);
                displayProgressText = "Configuring App...";
                tv.setText(displayProgressText);

                if (canMakeSmores()) {
                    // Permissions
                    requestPermissions();
                }
                else {
                    // Start Authentication
                    startAuthentication();
                }
            }
        });
        AppCompatButton btnUserAgreementDecline = findViewById(R.id.authenticate_privacy_decline);
        btnUserAgreementDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void logUser() {}

    /**
     * Progress listener that ignores progress updates.
     */
    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {
        @Override
        public void onTaskProgressUpdate(Object progressUpdate) {
        }
    }

    /**
     * Class used to initialize the progress spin for authentication to the service being called.
     */
    private class AuthenticationPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        /**
         * Executed when the PreExecute is called to materials before service call.
         * @param preExecute
         */
        @Override
        public void onTaskPreExecute(Object preExecute) {
            findViewById(R.id.authenticate_layout).setEnabled(false);
            findViewById(R.id.initProgress).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the result of a first authentication call.
     */
    private class AuthenticationFirstPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        /**
         * Executed when the PostExecute is called after service call.
         * @param postExecute
         */
        @Override
        public void onTaskPostExecute(Object postExecute) {
            findViewById(R.id.authenticate_layout).setEnabled(true);
            findViewById(R.id.initProgress).setVisibility(View.GONE);

            try {
                invalidateOptionsMenu();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }

            try{
                if (!isApkCurrent()) {
                    Toast.makeText(Authenticate.this,
                            "Grove Mobile V2 needs to update",
                            Toast.LENGTH_LONG).show();
                    MembershipDAL dal = new MembershipDAL();
                    dal.deleteAll();
                    AlertDialog.Builder builder = new AlertDialog.Builder(Authenticate.this);
                    builder.setTitle("Grove Mobile V2 Update");
                    builder.setMessage("To continue using Grove Mobile you will need to update.");
                    builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (android.content.ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                            System.exit(0);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            MembershipDAL dal = new MembershipDAL();
                            dal.deleteAll();
                            System.exit(0);
                        }
                    });
                    builder.show();
                }
                else {
                    Log.i("MembershipType", ((WcaMobile)Authenticate.this.getApplication()).getMembershipType().toString());
                    if (((WcaMobile)Authenticate.this.getApplication()).getMembershipType() == WcaMobile.MembershipTypes.EMPLOYEE) {
                        try {
                            cleanUpSignature();
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        AsyncCallback.AsyncPreExecuteListener empPreListener = new EmployeePreListener();
                        AsyncCallback.AsyncProgressUpdate empProgressListener = new GenericProgressListener();
                        AsyncCallback.AsyncPostExecuteListener empPostListener = new EmployeePostListener();
                        new AsyncTasks(Authenticate.this, empPreListener, empProgressListener, empPostListener)
                                .Employees();
                    } else if (((WcaMobile)Authenticate.this.getApplication()).getMembershipType() == WcaMobile.MembershipTypes.CUSTOMER) {
                        // Try to get updated list lookups for the City at the beginning
                        AsyncCallback.AsyncPreExecuteListener cityUpdatePreListener = new CityListHeaderPreListener();
                        AsyncCallback.AsyncProgressUpdates cityUpdateProgressListener = new CityListHeaderProgressListener();
                        AsyncCallback.AsyncPostExecuteListener cityUpdatePostListener = new CityListHeaderPostListener();
                        new AsyncTasks(Authenticate.this, cityUpdatePreListener, cityUpdateProgressListener, cityUpdatePostListener)
                                .CityListHeaderOpen();
                    } else {
                        getAuthorization(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class AuthenticationPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object postExecute) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            try {
                invalidateOptionsMenu();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }

            try{
                if (!isApkCurrent()) {
                    Toast.makeText(Authenticate.this,
                            "Grove Mobile V2 needs to update",
                            Toast.LENGTH_LONG).show();
                    MembershipDAL dal = new MembershipDAL();
                    dal.deleteAll();
                    AlertDialog.Builder builder = new AlertDialog.Builder(Authenticate.this);
                    builder.setTitle("Grove Mobile V2 Update");
                    builder.setMessage("To continue using Grove Mobile you will need to update.");
                    builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (android.content.ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                            System.exit(0);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            MembershipDAL dal = new MembershipDAL();
                            dal.deleteAll();
                            System.exit(0);
                        }
                    });
                    builder.show();
                }
                else {
                    Log.i("MembershipType", ((WcaMobile)Authenticate.this.getApplication()).getMembershipType().toString());
                    if (((WcaMobile)Authenticate.this.getApplication()).getMembershipType() == WcaMobile.MembershipTypes.EMPLOYEE) {
                        try {
                            cleanUpSignature();
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Setup default cards for users
                        CardDAL cardDal = new CardDAL();
                        if (cardDal.getAllCards().size() == 0) {
                            cardDal.createCard(1, "Company", true, 1);
                            cardDal.createCard(2, "Foreman", true, 2);
                            cardDal.createCard(3, "Favorite", true, 3);
                            cardDal.createCard(4, "Otis Work Order", true, 4);
                        }
                        AsyncCallback.AsyncPreExecuteListener empPreListener = new EmployeePreListener();
                        AsyncCallback.AsyncProgressUpdate empProgressListener = new GenericProgressListener();
                        AsyncCallback.AsyncPostExecuteListener empPostListener = new EmployeePostListener();
                        new AsyncTasks(Authenticate.this, empPreListener, empProgressListener, empPostListener)
                                .Employees();
                    } else if (((WcaMobile)Authenticate.this.getApplication()).getMembershipType() == WcaMobile.MembershipTypes.CUSTOMER) {
                        // Try to get updated list lookups for the City at the beginning
                        AsyncCallback.AsyncPreExecuteListener cityUpdatePreListener = new CityListHeaderPreListener();
                        AsyncCallback.AsyncProgressUpdate cityUpdateProgressListener = new GenericProgressListener();
                        AsyncCallback.AsyncPostExecuteListener cityUpdatePostListener = new CityListHeaderPostListener();
                        new AsyncTasks(Authenticate.this, cityUpdatePreListener, cityUpdateProgressListener, cityUpdatePostListener)
                                .CityListHeaderOpen();
                    } else {
                        setAuthorization();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Class used to start retrieving the equipment once the employees are loaded.
     */
    private class EmployeePostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        /**
         * Executed when the PostExecute is called after service call.
         * @param postExecute
         */
        @Override
        public void onTaskPostExecute(Object postExecute) {
            AsyncCallback.AsyncPreExecuteListener eqPreListener = new EquipmentPreListener();
            AsyncCallback.AsyncProgressUpdate eqProgressListener = new GenericProgressListener();
            AsyncCallback.AsyncPostExecuteListener eqPostListener = new EquipmentPostListener();
            new AsyncTasks(Authenticate.this, eqPreListener, eqProgressListener, eqPostListener)
                    .Equipment();
        }
    }

    /**
     * Class used to initialize the progress spin for employee level updates.
     */
    private class EmployeePreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        /**
         * Executed when the PreExecute is called to materials before service call.
         * @param preExecute
         */
        @Override
        public void onTaskPreExecute(Object preExecute) {
            findViewById(R.id.authenticate_layout).setVisibility(View.GONE);
            findViewById(R.id.initProgress).setVisibility(View.VISIBLE);
            TextView tv = findViewById(R.id.authenticate_text);
            displayProgressText = "Retrieving Employee Info";
            tv.setText(displayProgressText);
        }
    }

    private class EquipmentPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object preExecute) {
            findViewById(R.id.authenticate_layout).setVisibility(View.GONE);
            findViewById(R.id.initProgress).setVisibility(View.VISIBLE);
            TextView tv = findViewById(R.id.authenticate_text);
            displayProgressText = "Retrieving Equipment Info";
            tv.setText(displayProgressText);
        }
    }

    private class EquipmentPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object postExecute) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            // Retrieve the open work orders next
            AsyncCallback.AsyncPreExecuteListener cityUpdatePreListener = new OtisWorkOrderPreListener();
            AsyncCallback.AsyncProgressUpdates cityUpdateProgressListener = new OtisWorkOrderProgressListener();
            AsyncCallback.AsyncPostExecuteListener cityUpdatePostListener = new OtisWorkOrderPostListener();
            new AsyncTasks(Authenticate.this, cityUpdatePreListener, cityUpdateProgressListener, cityUpdatePostListener)
                    .OtisWorkOrderOpenByEmpNum();
        }
    }

    private class OtisWorkOrderPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object preExecute) {
            findViewById(R.id.authenticate_layout).setVisibility(View.GONE);
            findViewById(R.id.initProgress).setVisibility(View.VISIBLE);
            TextView tv = findViewById(R.id.authenticate_text);
            displayProgressText = "Retrieving Work Orders";
            tv.setText(displayProgressText);
        }
    }

    private class OtisWorkOrderProgressListener implements AsyncCallback.AsyncProgressUpdates<Object> {
        /**
         * Executed when the AsyncProgressUpdate is called to update progress on screen.
         * @param progressUpdate
         */
        @Override
        public void onTaskProgressUpdates(Object... progressUpdate) {
            int count = 0;
            int total = 0;

            if (progressUpdate[0] instanceof Integer) {
                count = (Integer) progressUpdate[0];
            }
            if (progressUpdate[1] instanceof Integer) {
                total = (Integer) progressUpdate[1];
            }

            if (total > 0) {
                findViewById(R.id.authenticate_layout).setVisibility(View.GONE);
                findViewById(R.id.initProgress).setVisibility(View.VISIBLE);
                TextView tv = findViewById(R.id.authenticate_text);
                displayProgressText = "Updating " + count + " of " + total + " Work Orders";
                tv.setText(displayProgressText);
            }
        }
    }

    private class OtisWorkOrderPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object postExecute) {
            CrewEvaluationQuestionDAL dal = new CrewEvaluationQuestionDAL();
            if (dal.getAllCrewEvaluationQuestions().size() == 0) {
                //Goto CrewEvaluationQuestions
                AsyncCallback.AsyncPreExecuteListener evalPreListener = new CrewEvaluationPreListener();
                AsyncCallback.AsyncProgressUpdate evalProgressListener = new GenericProgressListener();
                AsyncCallback.AsyncPostExecuteListener evalPostListener = new CrewEvaluationPostListener();
                new AsyncTasks(Authenticate.this, evalPreListener, evalProgressListener, evalPostListener)
                        .CrewEvaluationQuestionGetAll();
            }
            else {
                //Goto Street Data
                EmployeeDAL empDal = new EmployeeDAL();
                Employee employee = empDal.getEmployeeByEmployeeID(((WcaMobile)Authenticate.this.getApplication()).getEmployeeID());

                AsyncCallback.AsyncPreExecuteListener streetPreListener = new StreetPreListener();
                AsyncCallback.AsyncProgressUpdate streetProgressListener = new GenericProgressListener();
                AsyncCallback.AsyncPostExecuteListener streetPostListener = new StreetPostListener();
                new AsyncTasks(Authenticate.this, streetPreListener, streetProgressListener, streetPostListener)
                        .StreetByCustomerID(employee.getCustomerID_StartingLocation());
            }
        }
    }

    private class CrewEvaluationPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        /**
         * Executed when the PreExecute is called to materials before service call.
         * @param preExecute
         */
        @Override
        public void onTaskPreExecute(Object preExecute) {
            findViewById(R.id.authenticate_layout).setVisibility(View.GONE);
            findViewById(R.id.initProgress).setVisibility(View.VISIBLE);
            TextView tv = findViewById(R.id.authenticate_text);
            displayProgressText = "Retrieving Crew Evaluation Questions";
            tv.setText(displayProgressText);
        }
    }

    private class CrewEvaluationPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        /**
         * Executed when the PostExecute is called after service call.
         * @param postExecute
         */
        @Override
        public void onTaskPostExecute(Object postExecute) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            EmployeeDAL empDal = new EmployeeDAL();
            Employee employee = empDal.getEmployeeByEmployeeID(((WcaMobile)Authenticate.this.getApplication()).getEmployeeID());

            AsyncCallback.AsyncPreExecuteListener streetPreListener = new StreetPreListener();
            AsyncCallback.AsyncProgressUpdate streetProgressListener = new GenericProgressListener();
            AsyncCallback.AsyncPostExecuteListener streetPostListener = new StreetPostListener();
            new AsyncTasks(Authenticate.this, streetPreListener, streetProgressListener, streetPostListener)
                    .StreetByCustomerID(employee.getCustomerID_StartingLocation());
        }
    }

    private class StreetPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        /**
         * Executed when the PreExecute is called to materials before service call.
         * @param preExecute
         */
        @Override
        public void onTaskPreExecute(Object preExecute) {
            findViewById(R.id.authenticate_layout).setVisibility(View.GONE);
            findViewById(R.id.initProgress).setVisibility(View.VISIBLE);
            TextView tv = findViewById(R.id.authenticate_text);
            displayProgressText = "Retrieving Streets";
            tv.setText(displayProgressText);
        }
    }

    private class StreetPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        /**
         * Executed when the PostExecute is called after service call.
         * @param postExecute
         */
        @Override
        public void onTaskPostExecute(Object postExecute) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            SideLocationDAL dalSL = new SideLocationDAL();
            if (dalSL.getAllSideLocations().size() < 10) {
                dalSL.deleteAll();
                dalSL.createSideLocation(1, "FRONT", "F");
                dalSL.createSideLocation(2, "SIDE", "S");
                dalSL.createSideLocation(3, "MEDIAN", "M");
                dalSL.createSideLocation(4, "PARK", "P");
                dalSL.createSideLocation(5, "SUB STREET", "U");
                dalSL.createSideLocation(6, "REAR", "R");
                dalSL.createSideLocation(7, "BACK YARD", "BY");
                dalSL.createSideLocation(8, "FRONT YARD", "FY");
                dalSL.createSideLocation(9, "SIDE YARD", "SY");
                dalSL.createSideLocation(10, "LOT", "L");
                dalSL.createSideLocation(11, "BACK", "B");
                dalSL.createSideLocation(12, "SLOPE", "SL");
            }

            AsyncCallback.AsyncPreExecuteListener wgPreListener = new WorkGroupPreListener();
            AsyncCallback.AsyncProgressUpdate wgProgressListener = new GenericProgressListener();
            AsyncCallback.AsyncPostExecuteListener wgPostListener = new WorkGroupPostListener();
            new AsyncTasks(Authenticate.this, wgPreListener, wgProgressListener, wgPostListener)
                    .WorkGroupGetAll();
        }
    }

    private class CityListHeaderPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        /**
         * Executed when the PreExecute is called to materials before service call.
         * @param preExecute
         */
        @Override
        public void onTaskPreExecute(Object preExecute) {
            findViewById(R.id.authenticate_layout).setVisibility(View.GONE);
            findViewById(R.id.initProgress).setVisibility(View.VISIBLE);
            TextView tv = findViewById(R.id.authenticate_text);
            displayProgressText = "Retrieving CanopyHub Lists...";
            tv.setText(displayProgressText);
        }
    }

    private class CityListHeaderProgressListener implements AsyncCallback.AsyncProgressUpdates<Object> {
        /**
         * Executed when the AsyncProgressUpdate is called to update progress on screen.
         * @param progressUpdate
         */
        @Override
        public void onTaskProgressUpdates(Object... progressUpdate) {
            int count = 0;
            int total = 0;

            if (progressUpdate[0] instanceof Integer) {
                count = (Integer) progressUpdate[1];
            }
            if (progressUpdate[1] instanceof Integer && progressUpdate[0] instanceof Integer) {
                total = (Integer) progressUpdate[0];
            }

            if (total > 0) {
                findViewById(R.id.authenticate_layout).setVisibility(View.GONE);
                findViewById(R.id.initProgress).setVisibility(View.VISIBLE);
                TextView tv = findViewById(R.id.authenticate_text);
                displayProgressText = "Updating " + count + " of " + total + " CanopyHub";
                tv.setText(displayProgressText);
            }
        }
    }

    private class CityListHeaderPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        /**
         * Executed when the PostExecute is called after service call.
         * @param postExecute
         */
        @Override
        public void onTaskPostExecute(Object postExecute) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            AsyncCallback.AsyncPreExecuteListener ccPreListener = new CityCrewPreListener();
            AsyncCallback.AsyncProgressUpdate ccProgressListener = new GenericProgressListener();
            AsyncCallback.AsyncPostExecuteListener ccPostListener = new CityCrewPostListener();
            new AsyncTasks(Authenticate.this, ccPreListener, ccProgressListener, ccPostListener)
                    .CityCrewSelectByCustomerID(((WcaMobile)Authenticate.this.getApplication()).getCustomer().getCustomerID());
        }
    }

    private class CityCrewPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object preExecute) {}
    }

    private class CityCrewPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object postExecute) {
            AsyncCallback.AsyncPreExecuteListener cwPreListener = new CityWorkTypePreListener();
            AsyncCallback.AsyncProgressUpdate cwProgressListener = new GenericProgressListener();
            AsyncCallback.AsyncPostExecuteListener cwPostListener = new CityWorkTypePostListener();
            new AsyncTasks(Authenticate.this, cwPreListener, cwProgressListener, cwPostListener)
                    .CityWorkTypeSelectByCustomerID(((WcaMobile)Authenticate.this.getApplication()).getCustomer().getCustomerID());
        }
    }

    private class CityWorkTypePreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object preExecute) {}
    }

    private class CityWorkTypePostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object postExecute) {
            TreeDAL treeDal = new TreeDAL();
            if (treeDal.getCount() == 0) {
                // Get the tree count first then call
                AsyncCallback.AsyncPreExecuteListener ctPreListener = new CustomerTreeCountPreListener();
                AsyncCallback.AsyncProgressUpdate ctProgressListener = new GenericProgressListener();
                AsyncCallback.AsyncPostExecuteListener ctPostListener = new CustomerTreeCountPostListener();
                new AsyncTasks(Authenticate.this, ctPreListener, ctProgressListener, ctPostListener)
                        .TreeCountByCustomerID(((WcaMobile)Authenticate.this.getApplication()).getCustomer().getCustomerID());
            }
            else {
                startServices();
                setAuthorization();
                AsyncCallback.AsyncPreExecuteListener mwiPreListener = new CustomerCallRequestsPreListener();
                AsyncCallback.AsyncProgressUpdate mwiProgressListener = new GenericProgressListener();
                AsyncCallback.AsyncPostExecuteListener mwiPostListener = new CustomerCallRequestsPostListener();
                new AsyncTasks(Authenticate.this, mwiPreListener, mwiProgressListener, mwiPostListener)
                        .CallManagerGetByCustomerID(((WcaMobile)Authenticate.this.getApplication()).getCustomer().getCustomerID());
            }
        }
    }

    private class CustomerTreeCountPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object preExecute) {}
    }

    private class CustomerTreeCountPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object postExecute) {
            AsyncCallback.AsyncPreExecuteListener ctPreListener = new CustomerInventoryPreListener();
            AsyncCallback.AsyncProgressUpdate ctProgressListener = new CustomerInventoryProgressListener();
            AsyncCallback.AsyncPostExecuteListener ctPostListener = new CustomerInventoryPostListener();
            new AsyncTasks(Authenticate.this, ctPreListener, ctProgressListener, ctPostListener)
                    .CustomerInventory();
        }
    }

    private class CustomerInventoryPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object preExecute) {
            findViewById(R.id.authenticate_layout).setVisibility(View.GONE);
            findViewById(R.id.initProgress).setVisibility(View.VISIBLE);
            TextView tv = findViewById(R.id.authenticate_text);
            displayProgressText = "Retrieving inventory sites from the Grove cloud...";
            tv.setText(displayProgressText);
        }
    }

    private class CustomerInventoryProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {
        /**
         * Executed when the AsyncProgressUpdate is called to update progress on screen.
         * @param progressUpdate
         */
        @Override
        public void onTaskProgressUpdate(Object progressUpdate) {
            String temp = "0";
            if (progressUpdate instanceof String) {
                temp = (String)progressUpdate;
            }

            if (!temp.equalsIgnoreCase("0")) {
                findViewById(R.id.authenticate_layout).setVisibility(View.GONE);
                findViewById(R.id.initProgress).setVisibility(View.VISIBLE);
                TextView tv = findViewById(R.id.authenticate_text);
                displayProgressText = "Retrieving " + temp + " of " + ((WcaMobile)Authenticate.this.getApplication()).getCustomerTreeCount() + " inventory sites...";
                tv.setText(displayProgressText);
            }
        }
    }

    private class CustomerInventoryPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object postExecute) {
            try {
                ((WcaMobile)Authenticate.this.getApplication()).setPref();

                AsyncCallback.AsyncPreExecuteListener mwiPreListener = new CustomerCallRequestsPreListener();
                AsyncCallback.AsyncProgressUpdate mwiProgressListener = new GenericProgressListener();
                AsyncCallback.AsyncPostExecuteListener mwiPostListener = new CustomerCallRequestsPostListener();
                new AsyncTasks(Authenticate.this, mwiPreListener, mwiProgressListener, mwiPostListener)
                        .CallManagerGetByCustomerID(((WcaMobile)Authenticate.this.getApplication()).getCustomer().getCustomerID());
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private class CustomerCallRequestsPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object preExecute) {}
    }

    private class CustomerCallRequestsPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object postExecute) {
            if (postExecute instanceof SoapObject) {
                new CallManagerDAL().batchCreate((SoapObject) postExecute);
            }
            SideLocationDAL dalSL = new SideLocationDAL();
            if (dalSL.getAllSideLocations().size() < 10) {
                dalSL.deleteAll();
                dalSL.createSideLocation(1, "FRONT", "F");
                dalSL.createSideLocation(2, "SIDE", "S");
                dalSL.createSideLocation(3, "MEDIAN", "M");
                dalSL.createSideLocation(4, "PARK", "P");
                dalSL.createSideLocation(5, "SUB STREET", "U");
                dalSL.createSideLocation(6, "REAR", "R");
                dalSL.createSideLocation(7, "BACK YARD", "BY");
                dalSL.createSideLocation(8, "FRONT YARD", "FY");
                dalSL.createSideLocation(9, "SIDE YARD", "SY");
                dalSL.createSideLocation(10, "LOT", "L");
                dalSL.createSideLocation(11, "BACK", "B");
                dalSL.createSideLocation(12, "SLOPE", "SL");
            }

            AsyncCallback.AsyncPreExecuteListener wgPreListener = new WorkGroupPreListener();
            AsyncCallback.AsyncProgressUpdate wgProgressListener = new GenericProgressListener();
            AsyncCallback.AsyncPostExecuteListener wgPostListener = new WorkGroupPostListener();
            new AsyncTasks(Authenticate.this, wgPreListener, wgProgressListener, wgPostListener)
                    .WorkGroupGetAll();
        }
    }

    /**
     * Grabs the work groups for this employee.
     */
    private class WorkGroupPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        /**
         * Executed when TaskPreExecute is called to update progress or show messages before call service.
         * @param preExecute
         */
        @Override
        public void onTaskPreExecute(Object preExecute) {
            findViewById(R.id.authenticate_layout).setVisibility(View.GONE);
            findViewById(R.id.initProgress).setVisibility(View.VISIBLE);
            TextView tv = findViewById(R.id.authenticate_text);
            displayProgressText = "Retrieving Work Groups";
            tv.setText(displayProgressText);
        }
    }

    private class WorkGroupPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object postExecute) {
            try {
                // Store the work groups, then get the optional tree fields
                WorkGroupDAL wgDal = new WorkGroupDAL();
                if (postExecute instanceof SoapObject) {
                    wgDal.batchCreate((SoapObject) postExecute);
                }

                AsyncCallback.AsyncPreExecuteListener topPreListener = new TreeOptionalPreListener();
                AsyncCallback.AsyncProgressUpdate topProgressListener = new GenericProgressListener();
                AsyncCallback.AsyncPostExecuteListener topPostListener = new TreeOptionalPostListener();
                new AsyncTasks(Authenticate.this, topPreListener, topProgressListener, topPostListener)
                        .TreeOptionalSelectAll();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Grabs the optional tree fields.
     */
    private class TreeOptionalPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        /**
         * Executed when TaskPreExecute is called to update progress or show messages before call service.
         *
         * @param preExecute
         */
        @Override
        public void onTaskPreExecute(Object preExecute) {
            findViewById(R.id.authenticate_layout).setVisibility(View.GONE);
            findViewById(R.id.initProgress).setVisibility(View.VISIBLE);
            TextView tv = findViewById(R.id.authenticate_text);
            displayProgressText = "Retrieving Optional Tree Fields";
            tv.setText(displayProgressText);
        }
    }

    private class TreeOptionalPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object postExecute) {
            try {
                // Replace the stored optional tree fields
                if (postExecute instanceof SoapObject) {
                    TreeOptionalDAL toDal = new TreeOptionalDAL();
                    toDal.deleteAll();
                    toDal.batchCreate((SoapObject) postExecute);
                }

                // Let's get the List Item data
                AsyncCallback.AsyncPreExecuteListener liPreListener = new ListItemPreListener();
                AsyncCallback.AsyncProgressUpdate liProgressListener = new GenericProgressListener();
                AsyncCallback.AsyncPostExecuteListener liPostListener = new ListItemPostListener();
                new AsyncTasks(Authenticate.this, liPreListener, liProgressListener, liPostListener)
                        .ListItemSelectAll();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Grabs the list items for the tree fields.
     */
    private class ListItemPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        /**
         * Executed when TaskPreExecute is called to update progress or show messages before call service.
         * @param preExecute
         */
        @Override
        public void onTaskPreExecute(Object preExecute) {
            findViewById(R.id.authenticate_layout).setVisibility(View.GONE);
            findViewById(R.id.initProgress).setVisibility(View.VISIBLE);
            TextView tv = findViewById(R.id.authenticate_text);
            displayProgressText = "Retrieving List Items for Tree Fields";
            tv.setText(displayProgressText);
        }
    }

    private class ListItemPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object postExecute) {
            // Store the list items
            if (postExecute instanceof SoapObject) {
                try {
                    ListItemDAL alDal = new ListItemDAL();
                    alDal.batchCreate((SoapObject) postExecute);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            try {
                if (((WcaMobile)Authenticate.this.getApplication()).getEmployee().getCustomerID_StartingLocation() > 0) {
                    AsyncCallback.AsyncPreExecuteListener sPreListener = new SettingPreListener();
                    AsyncCallback.AsyncProgressUpdate sProgressListener = new GenericProgressListener();
                    AsyncCallback.AsyncPostExecuteListener sPostListener = new SettingPostListener();
                    new AsyncTasks(Authenticate.this, sPreListener, sProgressListener, sPostListener)
                            .SettingSelectByCustomerID(((WcaMobile)Authenticate.this.getApplication()).getEmployee().getCustomerID_StartingLocation());
                }
                else {
                    AsyncCallback.AsyncPreExecuteListener recPreListener = new RecommendedPreListener();
                    AsyncCallback.AsyncProgressUpdate recProgressListener = new GenericProgressListener();
                    AsyncCallback.AsyncPostExecuteListener recPostListener = new RecommendedPostListener();
                    new AsyncTasks(Authenticate.this, recPreListener, recProgressListener, recPostListener)
                            .RecommendedGetAll();
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Grabs the custom settings for the employee's starting customer.
     */
    private class SettingPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        /**
         * Executed when TaskPreExecute is called to update progress or show messages before call service.
         * @param preExecute
         */
        @Override
        public void onTaskPreExecute(Object preExecute) {
            findViewById(R.id.authenticate_layout).setVisibility(View.GONE);
            findViewById(R.id.initProgress).setVisibility(View.VISIBLE);
            TextView tv = findViewById(R.id.authenticate_text);
            displayProgressText = "Retrieving Custom Settings";
            tv.setText(displayProgressText);
        }
    }

    private class SettingPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object postExecute) {
            try {
                // Store the settings
                if (postExecute instanceof SoapObject) {
                    SettingDAL alDal = new SettingDAL();
                    alDal.batchCreate((SoapObject) postExecute);
                }

                AsyncCallback.AsyncPreExecuteListener recPreListener = new RecommendedPreListener();
                AsyncCallback.AsyncProgressUpdate recProgressListener = new GenericProgressListener();
                AsyncCallback.AsyncPostExecuteListener recPostListener = new RecommendedPostListener();
                new AsyncTasks(Authenticate.this, recPreListener, recProgressListener, recPostListener)
                        .RecommendedGetAll();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Grabs the recommended maintenance.
     */
    private class RecommendedPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        /**
         * Executed when TaskPreExecute is called to update progress or show messages before call service.
         * @param preExecute
         */
        @Override
        public void onTaskPreExecute(Object preExecute) {
            findViewById(R.id.authenticate_layout).setVisibility(View.GONE);
            findViewById(R.id.initProgress).setVisibility(View.VISIBLE);
            TextView tv = findViewById(R.id.authenticate_text);
            displayProgressText = "Retrieving Recommended Maintenance...";
            tv.setText(displayProgressText);
        }
    }

    private class RecommendedPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object postExecute) {
            try {
                // Store the recommended maintenance
                if (postExecute instanceof SoapObject) {
                    RecommendedDAL alDal = new RecommendedDAL();
                    alDal.batchCreate((SoapObject) postExecute);
                }

                AsyncCallback.AsyncPreExecuteListener rPreListener = new RatingPreListener();
                AsyncCallback.AsyncProgressUpdate rProgressListener = new GenericProgressListener();
                AsyncCallback.AsyncPostExecuteListener rPostListener = new RatingPostListener();
                new AsyncTasks(Authenticate.this, rPreListener, rProgressListener, rPostListener)
                        .RatingSelectAll();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private class RatingPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object preExecute) { }
    }

    private class RatingPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object postExecute) {
            try {
                RatingDAL rDal = new RatingDAL();

                if (postExecute instanceof SoapObject) {
                    rDal.batchCreate((SoapObject) postExecute);
                }

                AsyncCallback.AsyncPreExecuteListener rPreListener = new RatingPreListener();
                AsyncCallback.AsyncProgressUpdate rProgressListener = new GenericProgressListener();
                AsyncCallback.AsyncPostExecuteListener rPostListener = new RatingPalmPostListener();
                new AsyncTasks(Authenticate.this, rPreListener, rProgressListener, rPostListener)
                        .RatingPalmSelectAll();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private class RatingPalmPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object postExecute) {
            try {
                RatingPalmDAL rDal = new RatingPalmDAL();

                if (postExecute instanceof SoapObject) {
                    rDal.batchCreate((SoapObject) postExecute);
                }

                AsyncCallback.AsyncPreExecuteListener rPreListener = new ForemanCrewEvaluationPreListener();
                AsyncCallback.AsyncProgressUpdate rProgressListener = new GenericProgressListener();
                AsyncCallback.AsyncPostExecuteListener rPostListener = new ForemanCrewEvaluationPostListener();
                new AsyncTasks(Authenticate.this, rPreListener, rProgressListener, rPostListener)
                        .CrewEvaluationLastTwoForEachForeman();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private class ForemanCrewEvaluationPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object preExecute) { }
    }

    private class ForemanCrewEvaluationPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object postExecute) {
            try {
                ForemanCrewEvaluationDAL fceDal = new ForemanCrewEvaluationDAL();

                if (postExecute instanceof SoapObject) {
                    fceDal.deleteAll();
                    fceDal.batchCreate((SoapObject) postExecute);
                }

                AsyncCallback.AsyncPreExecuteListener rPreListener = new EmployeeGetOnCallManagerPreListener();
                AsyncCallback.AsyncProgressUpdate rProgressListener = new GenericProgressListener();
                AsyncCallback.AsyncPostExecuteListener rPostListener = new EmployeeGetOnCallManagerPostListener();
                new AsyncTasks(Authenticate.this, rPreListener, rProgressListener, rPostListener)
                        .EmployeeGetOnCallManager();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private class EmployeeGetOnCallManagerPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object preExecute) { }
    }

    private class EmployeeGetOnCallManagerPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object postExecute) {
            if (postExecute instanceof SoapObject) {
                Employee_Serialized employeeSerialized = new Employee_Serialized();

                SoapObject soEmlpoyees = (SoapObject)postExecute;
                Log.i("Grove", "On Call Manager Count: " + soEmlpoyees.getPropertyCount());

                for (int i = 0; i < soEmlpoyees.getPropertyCount(); i++) {
                    SoapObject element = (SoapObject) soEmlpoyees.getProperty(i);
                    Employee employee = employeeSerialized.loadSoapObject(element);
                    if (employee != null && employee.getEmployeeID() != null && employee.getEmployeeID().length() > 0) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        Date date = new Date(System.currentTimeMillis());
                        ((WcaMobile)Authenticate.this.getApplication()).setOnCallManaagerDateModified(formatter.format(date));
                        ((WcaMobile)Authenticate.this.getApplication()).setOnCallManagerEmployeeID(employee.getEmployeeID());
                    }
                }
            }

            ((WcaMobile)Authenticate.this.getApplication()).setPref();
            startServices();
            setAuthorization();
        }
    }
}
