/*
 * Hosts a WebView that loads a page picked by the fragment arguments and lets that page call into
 * the app through a JavaScript bridge registered as "Android", for toasts, camera capture,
 * signature capture, speech and the last known location. onCreateView reads the arguments, builds
 * the speech engine and the location client, and loads the first page, so it must run before
 * onStart connects that client. Photo and signature results come back either through
 * onActivityResult or through broadcasts from upload services, and each path ends by calling
 * UploadComplete() in the page. Broadcast receivers are registered in onResume and unregistered in
 * onPause, so they only react while the fragment is resumed.
 */
package com.solrodex.wcamobile.fragmentsv2;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.guardanis.sigcap.NoSignatureException;
import com.guardanis.sigcap.SignatureDialogBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.solrodex.wcamobile.Authenticate;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Device;
import com.solrodex.wcamobile.dal.DeviceDAL;
import com.solrodex.wcamobile.services.WcaImageUpload;
import com.solrodex.wcamobile.services.WcaSignatureUpload;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.util.Connectivity;
import com.solrodex.wcamobile.util.TakePicture;
import com.solrodex.wcamobile.ws.WebServices;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Also receives the location client's connection callbacks, since buildGoogleApiClient registers
 * this instance as both listeners.
 */
public class WebViewFragmentV2 extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request code for the system camera launched by showCameraFromWeb; onActivityResult tells
     * that result apart from codes 0 and 1 by this value.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1888;
    View view = null;
    ImageView loadingLogo;
    ProgressBar progressBar = null;
    TextView loadingText;
    ProgressDialog pd;
    String target = "";
    String title = "";
    String foreman = "";
    String latitude = "";
    String longitude = "";
    String heading = "";
    String mDate = "";
    int mTreeID = 0;
    int mOtisWorkOrderID = 0;
    int mCrewEvaluationID = 0;
    TextToSpeech tts;
    boolean isFirstLoad = true;
    boolean loadingFinished = true;
    boolean redirect = false;
    /**
     * Static, so it is shared by every instance: each newInstance overload overwrites it, and
     * onCreateView of any instance reads whatever the latest call stored.
     */
    static boolean enableBackButton;
    /**
     * File name of the last photo requested from the system camera, written by showCameraFromWeb.
     */
    private String _path;
    /**
     * One HTTP client reused by every upload from uploadImage.
     */
    private final OkHttpClient client = new OkHttpClient();
    private static final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpeg");
    List<Locale> localeList = new ArrayList<Locale>();
    /**
     * Response code passed in by the page to showCameraAsync, kept until the picture activity
     * returns.
     */
    int mResponse = 0;

    protected GoogleApiClient mGoogleApiClient;
    /**
     * Filled once by onConnected and read by startGps; it stays null until the client connects
     * with a location permission granted.
     */
    protected Location mLastLocation;
    private WebView mWebview;

    private void speakText(String seatext) {
        // QUEUE_FLUSH drops anything still being spoken or queued, so each call replaces the
        // previous utterance.
        tts.speak(seatext, TextToSpeech.QUEUE_FLUSH, null);
    }

    public void setupTTS() {
        // The engine is built on the application context rather than the activity; the language
        // can only be set once onInit reports success, so Spanish (Spain) becomes the default
        // voice after start-up.
        tts = new TextToSpeech(getActivity().getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {

                // if No error is found then only it will run
                if (status != TextToSpeech.ERROR) {
                    Locale locSpanish = new Locale("es", "ES");
                    tts.setLanguage(locSpanish);
                }
            }
        });
    }

    /**
     * Only the exact text "Spanish" selects Spanish (Spain); any other value, including an empty
     * one, falls back to US English.
     */
    private void changeLanguage(String lang) {
        if (lang.equals("Spanish")) {
            Locale locSpanish = new Locale("es", "ES");
            tts.setLanguage(locSpanish);
        } else {
            tts.setLanguage(Locale.US);
        }
    }

    /**
     * Stops any speech in progress and then releases the engine; it does nothing if setupTTS never
     * ran.
     */
    public void stopTTS() {
        if (tts != null) {
            if (tts.isSpeaking()) {
                tts.stop();
            }
            tts.shutdown();
        }
    }

    @Override
    public void onPause() {
        // Speech is stopped but the engine is kept, so speaking works again after the fragment
        // resumes.
        if (tts != null) {
            if (tts.isSpeaking()) {
                tts.stop();
            }
        }
        // Paired with the registrations in onResume; both receivers must have been registered
        // there before this runs.
        if (getActivity() != null) getActivity().unregisterReceiver(receiver);
        if (getActivity() != null) getActivity().unregisterReceiver(signatureReceiver);
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // mGoogleApiClient is built in onCreateView, which the fragment lifecycle runs before
        // onStart.
        mGoogleApiClient.connect();
    }

    @Override
    public void onResume() {
        super.onResume();

        // If the session is no longer authenticated, the login screen is started and the host
        // activity finished; the receivers below are still registered for the rest of this call.
        if (!Common.isAuthenticated()) {
            if (getActivity() != null) {
                Intent authenticate = new Intent(getActivity(), Authenticate.class);
                getActivity().startActivity(authenticate);
                getActivity().finish();
            }
        }
        if (getActivity() != null) {
            // Both receivers listen for the same action, so one broadcast reaches both of them.
            getActivity().registerReceiver(receiver, new IntentFilter("com.solrodex.wcamobile.fragmentsv2.WebViewFragmentV2"));
            getActivity().registerReceiver(signatureReceiver, new IntentFilter("com.solrodex.wcamobile.fragmentsv2.WebViewFragmentV2"));
        }
    }

    /**
     * Handles broadcasts from both upload services. A missing extra reads as 0, which never equals
     * Activity.RESULT_OK (-1), so only the key actually present in the bundle triggers a branch.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                int resultCode = bundle.getInt("WcaImageUploadResult");
                int signatureUpload = bundle.getInt("WcaSignatureUpload");
                // we've got image upload results
                if (resultCode == Activity.RESULT_OK) try {
                    Log.i("WCA", "Broadcast should be running javascript:UploadComplete()");
                    mWebview.loadUrl("javascript:UploadComplete()");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // we've got signature upload results
                if (signatureUpload == 100) {
                    try {
                        Log.i("WCA", "Image upload failed");
                        mWebview.loadUrl("javascript:UploadComplete()");
                        Toast.makeText(getActivity(), "Signature upload failed, please try again", Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (signatureUpload == Activity.RESULT_OK) {
                    try {
                        Log.i("WCA", "Broadcast should be running javascript:UploadComplete()");
                        mWebview.loadUrl("javascript:UploadComplete()");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Reacts only to the signature result key, with the same 100-is-failure and
     * RESULT_OK-is-success rules as the other receiver.
     */
    private final BroadcastReceiver signatureReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                int signatureUpload = bundle.getInt("WcaSignatureUpload");
                if (signatureUpload == 100) {
                    try {
                        Log.i("WCA", "Image upload failed");
                        mWebview.loadUrl("javascript:UploadComplete()");
                        Toast.makeText(getActivity(), "Signature upload failed, please try again", Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (signatureUpload == Activity.RESULT_OK) {
                    try {
                        Log.i("WCA", "Broadcast should be running javascript:UploadComplete()");
                        mWebview.loadUrl("javascript:UploadComplete()");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance, and with it the fields below, survives configuration changes such as
        // rotation instead of being recreated.
        setRetainInstance(true);
        // Needed for onOptionsItemSelected to receive the toolbar Home button.
        setHasOptionsMenu(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mGoogleApiClient.isConnected()) mGoogleApiClient.disconnect();
    }

    public WebViewFragmentV2() {
    }

    /**
     * Used for pages that need a foreman, a position, a heading and a date; the tree and work
     * order ids are left out, so onCreateView reads them as 0.
     */
    public static WebViewFragmentV2 newInstance(Boolean disableBackButton, String target, String title, String foreman, String latitude, String longitude, String heading, String date) {
        WebViewFragmentV2 fragment = new WebViewFragmentV2();
        enableBackButton = disableBackButton;
        Bundle bundle = new Bundle();
        bundle.putString("Target", target);
        bundle.putString("Title", title);
        bundle.putString("ForemanEmployeeID", foreman);
        bundle.putString("Latitude", latitude);
        bundle.putString("Longitude", longitude);
        bundle.putString("Heading", heading);
        bundle.putString("Date", date);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Used for a single inventory item; string arguments not stored here, such as latitude, come
     * back as null in onCreateView.
     */
    public static WebViewFragmentV2 newInstance(Boolean disableBackButton, String target, String title, int inventoryId) {
        WebViewFragmentV2 fragment = new WebViewFragmentV2();
        enableBackButton = disableBackButton;
        Bundle bundle = new Bundle();
        bundle.putString("Target", target);
        bundle.putString("Title", title);
        bundle.putInt("TreeID", inventoryId);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Like the previous overload but also carries a work order id, which onCreateView adds to the
     * page URL only when it is above 0.
     */
    public static WebViewFragmentV2 newInstance(Boolean disableBackButton, String target, String title, int inventoryId, int workOrderDetailId) {
        WebViewFragmentV2 fragment = new WebViewFragmentV2();
        enableBackButton = disableBackButton;
        Bundle bundle = new Bundle();
        bundle.putString("Target", target);
        bundle.putString("Title", title);
        bundle.putInt("TreeID", inventoryId);
        bundle.putInt("OtisWorkOrderID", workOrderDetailId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Carries a crew evaluation id besides target and title; its boolean parameter is what sets it
     * apart from the two-int overload.
     */
    public static WebViewFragmentV2 newInstance(Boolean disableBackButton, String target, String title, int evaluationId, boolean startFromBoards) {
        WebViewFragmentV2 fragment = new WebViewFragmentV2();
        enableBackButton = disableBackButton;
        Bundle bundle = new Bundle();
        bundle.putString("Target", target);
        bundle.putString("Title", title);
        bundle.putInt("CrewEvaluationID", evaluationId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The speech engine and location client are rebuilt here each time the view is created,
        // before the page can call into them through the bridge.
        setupTTS();
        buildGoogleApiClient();
        // Keeps the screen on while this page is shown; the flag is set on the activity's window.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        view = inflater.inflate(R.layout.webview_fragment_v2, container, false);

        progressBar = view.findViewById(R.id.webview_progress);

        Bundle args = getArguments();
        target = args.getString("Target");
        title = args.getString("Title");
        foreman = args.getString("ForemanEmployeeID");
        latitude = args.getString("Latitude");
        longitude = args.getString("Longitude");
        heading = args.getString("Heading");
        mDate = args.getString("Date");
        // getInt returns 0 for any id the chosen newInstance overload did not store, and 0 means
        // that id is left out of the URL.
        mTreeID = args.getInt("TreeID");
        mOtisWorkOrderID = args.getInt("OtisWorkOrderID");
        mCrewEvaluationID = args.getInt("CrewEvaluationID");

        ProgressDialog dialog = new ProgressDialog(getActivity(), R.style.LoadingTheme);
        pd = new ProgressDialog(getActivity(), R.style.LoadingTheme);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        getActivity().setTitle(title);

        mWebview = (WebView) view.findViewById(R.id.WebViewModal);
        // JavaScript must be on for the page to call the "Android" bridge and for
        // loadUrl("javascript:...") calls to run.
        mWebview.getSettings().setJavaScriptEnabled(true); // enable javascript
        mWebview.getSettings().setBuiltInZoomControls(true);
        mWebview.getSettings().setDisplayZoomControls(false);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setSaveFormData(true);
        mWebview.getSettings().setSavePassword(true);
        // Exposes JSInterface to the page as window.Android; only its @JavascriptInterface methods
        // can be called from script.
        mWebview.addJavascriptInterface(new JSInterface(), "Android");

        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                try {
                    Toast.makeText(getActivity(), description, Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links ending in .pdf go to a chooser of PDF viewers; NO_HISTORY keeps the viewer
                // out of the back stack once the user leaves it.
                if (url.endsWith(".pdf")) { // if is a pdf file
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(url), "application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    Intent intentViewer = Intent.createChooser(intent, "Open PDF using");
                    try {
                        startActivity(intentViewer);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getContext(), "No applications found to open pdf", Toast.LENGTH_SHORT).show();
                    }
                    return (true);
                } else if (url.startsWith("http://maps")) { // map links open in an external app
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return(true);
                } else if (url.startsWith("tel:")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    } catch (Exception ex) {
                        Toast.makeText(getActivity(), "You can't dial from this device", Toast.LENGTH_SHORT).show();
                    }
                    return (true);
                } else { // if other url
                    // Compares the link's host with the current page's host, case-insensitively:
                    // from a page on host A, a link to host B opens in an external app, while a
                    // link to host A loads here. If either host is null the link loads here.
                    String currentUrl = view.getUrl();
                    String urlHost = Uri.parse(url).getHost();
                    if (currentUrl != null && urlHost != null && !urlHost.equalsIgnoreCase(Uri.parse(currentUrl).getHost())) {
                        // links to other sites open in an external app
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(), "No applications found to open link", Toast.LENGTH_SHORT).show();
                        }
                        return (true);
                    }
                    // A navigation that begins while a load is still marked unfinished is flagged
                    // as a redirect.
                    if (!loadingFinished) redirect = true;
                    view.loadUrl(url); // load view with specified url
                    return (true); // the url was loaded here
                }
            }
        });

        mWebview.setWebChromeClient(new WebChromeClient() {
            // Progress below 5 is drawn as 5 so the bar is visible from the start, e.g. 2 shows 5.
            // At 98 or more the bar is hidden, so a page at 98 percent already counts as loaded.
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setVisibility(View.VISIBLE);
                if (progress < 5) {
                    progressBar.setProgress(5);
                } else {
                    progressBar.setProgress(progress);
                }
                if (progress >= 98) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });

        mWebview.requestFocus(View.FOCUS_DOWN);
        DeviceDAL dal = new DeviceDAL();
        // The stored device provides the token and phone number sent with the page request.
        Device device = dal.getDevice();

        String otisFull = "";
        // With a work order id of 42 this becomes "&OtisWorkOrderID=42"; with 0 it stays empty and
        // the parameter is left out.
        if (mOtisWorkOrderID > 0) otisFull = "&OtisWorkOrderID=" + mOtisWorkOrderID;
        String crewFull = "";
        if (mCrewEvaluationID > 0) crewFull = "&CrewEvaluationID=" + mCrewEvaluationID;
        Log.i("WCA","WebView, OtisWorkOrder: " + otisFull);
        if (Connectivity.isConnected(getActivity())) {
            // A token of five characters or fewer counts as unusable and sends the user to log in
            // again.
            if (device.getToken() != null && device.getToken().length() > 5) {
                // A target containing "http" is loaded as a complete URL with no parameters added.
                if (target.contains("http") && target != null) {
                    mWebview.loadUrl(target); // Load full URL
                } else if (target.contains("xxx")) {
                    mWebview.loadDataWithBaseURL(null, "<html><body><b>Header1</b><br /><br /><table><tr><td>Column1</td><td>Column2</td></tr><tr><td><b>bold</b></td><td>fuck you sam</td></tr></table></body></html>", "text/html", "utf-8", null);
                } else {
                    // must be a url
                    if (WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAMobileTestGroup)) {
                        // we're an app debugger, use our pretender url
                        Log.i("loadUrl", getString(R.string.wcaotisurlsysadmin) + "?Target=" + target + "&Latitude=" + latitude + "&Longitude=" + longitude + "&DeviceNumber=" + device.getPhoneNumber() + "&ForemanEmployeeID=" + foreman + "&Date=" + mDate + "&InventoryID=" + mTreeID + otisFull + crewFull);
                        mWebview.loadUrl(getString(R.string.wcaotisurlsysadmin) + "?Target=" + target + "&Latitude=" + latitude + "&Longitude=" + longitude + "&GUID=" + device.getToken() + "&DeviceNumber=" + device.getPhoneNumber() + "&ForemanEmployeeID=" + foreman + "&Date=" + mDate + "&InventoryID=" + mTreeID + otisFull + crewFull);
                    } else {
                        // we're a standard user, use live url;
                        mWebview.loadUrl(getString(R.string.wcaotisurl) + "?Target=" + target + "&Latitude=" + latitude + "&Longitude=" + longitude + "&GUID=" + device.getToken() + "&DeviceNumber=" + device.getPhoneNumber() + "&ForemanEmployeeID=" + foreman + "&Date=" + mDate + "&InventoryID=" + mTreeID + otisFull + crewFull);
                    }
                }
            } else { // no usable token, off to auth we go
                // No usable token: the login screen is started and the host activity finished.
                Intent auth = new Intent(getActivity(), Authenticate.class);
                startActivity(auth);
                getActivity().finish();
            }
        } else {
            // no network connection
            Toast.makeText(getActivity(), "You are not connected to the network, try again", Toast.LENGTH_SHORT).show();
        }

        // Back-key handling is added only when the static flag is true; otherwise back presses go
        // to the activity.
        if (enableBackButton) {
            mWebview.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // Only the key-down half of a Back press moves back in the WebView history,
                    // and only while there is history; at the first page it returns false so the
                    // activity handles Back.
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) && mWebview.canGoBack()) {
                        mWebview.goBack();
                        return true;
                    }

                    return false;
                }
            });
        }

        // Cookies are accepted so the session set by the loaded site persists between page loads.
        CookieManager.getInstance().setAcceptCookie(true);
        return view;
    }

    /**
     * Methods the page calls as Android.<name>(...). The WebView runs them on its own thread, not
     * the UI thread, so code that touches the WebView posts to it first, as startGps does.
     */
    public class JSInterface {
        public static final int SIGNATURE_ACTIVITY = 1;
        public static final int CAMERA_ACTIVITY = 2;

        @JavascriptInterface
        public void showToast(String toast) {
            Toast.makeText(getActivity(), toast, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void showCamera(String PrefixName, int ResponseCode) {
            showCameraFromWeb(PrefixName);
        }

        @JavascriptInterface
        public void showCameraAsync(String PrefixName, int ResponseCode) {
            Intent i = new Intent(getActivity(), TakePicture.class);
            i.putExtra(Intent.EXTRA_TEXT, PrefixName);
            mResponse = ResponseCode;
            startActivityForResult(i,0);

        }

        @JavascriptInterface
        public void showSignature(String PrefixName) {

            // Copied to a final local so the anonymous listener below can use it.
            final String signatureID = PrefixName;

            SignatureDialogBuilder dialog = new SignatureDialogBuilder();
            dialog.show(getActivity(), "Please sign", new SignatureDialogBuilder.SignatureEventListener() {
                @Override
                public void onSignatureEntered(File signatureFile) {
                    // Called before Common.MediaID is read, so the name below is built after the
                    // prefix has been applied.
                    Common.getFilePrefix(signatureID);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
                    String _dateStamp = sdf.format(new Date());

                    // The name is MediaID, an underscore, the yyyyMMdd_HHmmss stamp and .jpg, so
                    // two signatures from the same second get the same name.
                    String _fileName = Common.MediaID + "_" + _dateStamp + ".jpg";
                    // Moves the captured signature into the Signature album directory, where the
                    // upload service started next looks for it.
                    signatureFile.renameTo(new File(Common.getAlbumImageDir("Signature"), _fileName));

                    Intent signatureUploadIntent = new Intent();
                    // Whether the upload worked comes back later as a WcaSignatureUpload
                    // broadcast, handled by the receivers.
                    signatureUploadIntent.setClass(getActivity().getApplicationContext(), WcaSignatureUpload.class);
                    getActivity().startService(signatureUploadIntent);
                }

                @Override
                public void onSignatureInputCanceled() {
                    Toast.makeText(getActivity(), "Signature input canceled", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSignatureInputError(Throwable throwable) {
                    // A NoSignatureException shows no toast; any other error shows a generic one.
                    if (!(throwable instanceof NoSignatureException)) {
                        Toast.makeText(getActivity(), "Signature error", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @JavascriptInterface
        public void speakToMe(String toRead, String Language) {
            // The language is set before speaking, so each call can switch voices.
            changeLanguage(Language);
            speakText(toRead);
        }

        @JavascriptInterface
        public void startGps() {
            // Sends the location stored by onConnected; this is not a fresh fix. The call is
            // posted because loadUrl must run on the UI thread.
            if (mLastLocation != null) {
                mWebview.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebview.loadUrl("javascript:getLatLong(" + mLastLocation.getLatitude() + ", " + mLastLocation.getLongitude() + ");");
                    }
                });
            } else {
                // A null location means the client has not connected, lacks permission, or had no
                // last location, and the user only sees "No Connection".
                Toast.makeText(getActivity(), "No Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void showCameraFromWeb(String PrefixName) {
        try {
            // Hides the soft keyboard before the camera takes over; any failure is only logged so
            // the capture goes on.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Common.getFilePrefix(PrefixName);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        String _dateStamp = sdf.format(new Date());

        // Same naming scheme as signatures: MediaID, underscore, date-time stamp, .jpg.
        _path = Common.MediaID + "_" + _dateStamp + ".jpg";

        File newfile = new File(Common.getAlbumImageDir(Common.MediaModuleName), _path);

        // The camera app gets a content URI from the file provider instead of a file path, and
        // EXTRA_OUTPUT makes it write the full-size photo straight to that file.
        Uri outputFileUri = FileProvider.getUriForFile(getActivity(), "com.solrodex.wcamobile.provider", newfile);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

        startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0 is the picture activity from showCameraAsync; 1 takes the same path but first checks
        // the network; 1888 is the system camera from showCameraFromWeb.
        switch (requestCode) {
            case 0: {
                // picture taken via showCameraAsync
                if (resultCode == Activity.RESULT_OK) {
                    // Read only on RESULT_OK; the picture activity returns the object id, file
                    // name, module, album directory, description and position in these extras.
                    Bundle b = data.getExtras();
                    Integer oid = b.getInt("mObjectID");
                    String ofilename = b.getString("mObjectName");
                    String omodule = b.getString("mObjectModule");
                    String oalbumDir = b.getString("mAlbumDir");
                    String olongDesc = b.getString("mObjectLongDesc");
                    String olatitude = b.getString("mObjectLatitude");
                    String olongitude = b.getString("mObjectLongitude");
                    String oheading = b.getString("mObjectHeading");

                    Log.i("MediaOptions", oid + ", '" + ofilename + "', " + omodule + ", " + oalbumDir + ", " + olongDesc);

                    // Uploads directly with deleteOnComplete set, so both the original and the
                    // compressed copy are removed once the server accepts the file.
                    uploadImage(oid, ofilename, omodule, oalbumDir, olongDesc, olatitude, olongitude, true);
                }
                break;
            }
            case 1: {
                if (resultCode == Activity.RESULT_OK) {
                    if (Connectivity.isConnected(getActivity())) {
                        Bundle b = data.getExtras();
                        Integer oid = b.getInt("mObjectID");
                        String ofilename = b.getString("mObjectName");
                        String omodule = b.getString("mObjectModule");
                        String oalbumDir = b.getString("mAlbumDir");
                        String olongDesc = b.getString("mObjectLongDesc");
                        String olatitude = b.getString("mObjectLatitude");
                        String olongitude = b.getString("mObjectLongitude");
                        String oheading = b.getString("mObjectHeading");

                        uploadImage(oid, ofilename, omodule, oalbumDir, olongDesc, olatitude, olongitude, true);
                    } else {
                        Toast.makeText(getActivity(), "You are not connected to the network, try again", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {

                    // The photo was written to the file chosen in showCameraFromWeb; the upload
                    // service sends it and reports back through a WcaImageUploadResult broadcast.
                    Intent i = new Intent(getActivity(), WcaImageUpload.class);
                    getActivity().startService(i);

                } else {
                    Log.i("WCA", "Image Activity Request - Result NOT OK");
                }
                break;
            default:
                break;
        }
    }

    private void uploadImage(Integer objectId, String objectname, String objectmodule, String objectalbumDir, String objectlongdesc, String olatitude, String olongitude, boolean deleteOnComplete) {
        // The photo is located by joining the album directory and file name with a slash.
        File file = new File(objectalbumDir + "/" + objectname);

        Context myCtx = getActivity();
        File compressedImage;
        // Compression runs on the calling thread, before the network thread starts; images are
        // scaled to at most 1920 pixels wide at full quality.
        compressedImage = new Compressor.Builder(myCtx)
                .setMaxWidth(1920)
                .setQuality(100)
                .build()
                .compressToFile(file);

        // One multipart form field named "image" carries the compressed JPEG under the original
        // file name.
        RequestBody requestBody = new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addFormDataPart("image", objectname, RequestBody.create(MEDIA_TYPE_JPG, compressedImage))
                .build();

        // Token, module, description, object id and position travel as query parameters, and the
        // address is passed through WebServices.siteUrl.
        Request request = new Request.Builder()
                .url(WebServices.siteUrl("https://uploads.example/common/media/wcamobileupload?authToken=" + WcaMobile.getDevice().getToken() + "&mediaModuleName=" + objectmodule + "&mediaLongDesc=" + objectlongdesc + "&mediaModuleId=" + objectId + "&lat=" + olatitude + "&lon=" + olongitude))
                .post(requestBody)
                .build();

        // execute() blocks until the server answers, so the call runs on a new thread and the page
        // is notified by posting back to the WebView.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = client.newCall(request).execute();
                    // Files are deleted and the page notified only on a successful status; a
                    // failed upload keeps the files and tells the page nothing.
                    if (response.isSuccessful()) {
                        if (deleteOnComplete) {
                            file.delete();
                            compressedImage.delete();
                        }
                        mWebview.post(new Runnable() {
                            @Override
                            public void run() {
                                mWebview.loadUrl("javascript:UploadComplete()");
                            }
                        });
                    }
                    // The body is closed whether or not the call succeeded.
                    response.body().close();
                } catch (Exception ex) {
                    // Any exception from the call, the deletes or the notification ends up here
                    // and is only logged.
                    Log.i("WebViewFrag", "Delete failed!");
                }
            }
        }).start();
    }

    // Google location services
    protected synchronized void buildGoogleApiClient() {
        // Builds a client for the fused location API only; it is not connected until onStart.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Toast.makeText(getActivity(), "Gps connection failed...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // From Android M on, permissions are granted at run time; with neither fine nor coarse
        // location granted, the location is left unread and startGps will report no connection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity() != null) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // no location permission granted
                    return;
                }
            }
        }
        // Reads the last known location once per connection; it is not updated later while the
        // page is open.
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Home button in the toolbar behaves like the system Back button of the activity.
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
