/*
 * Shows a web page inside a dialog fragment. newInstance packs the target, title and tree id into
 * the arguments, and onCreateView reads them back, sets up a JavaScript-enabled WebView and
 * chooses what to load. Loading needs a network connection and a stored device token longer than
 * five characters; without such a token the fragment swaps in an authentication fragment instead.
 * Links tapped in the page pass through shouldOverrideUrlLoading, which sends them either back
 * into the WebView or out to other apps. Page JavaScript can call into the app through the Android
 * bridge to show toasts, open the camera or capture a signature, and camera results come back
 * through onActivityResult.
 */
package com.solrodex.wcamobile.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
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

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Device;
import com.solrodex.wcamobile.dal.DeviceDAL;
import com.solrodex.wcamobile.util.CaptureSignature;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.util.Connectivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Custom dialog which only shows webpages
 *
 */
public class WebViewFragmentDialog extends DialogFragment {

    /**
     * Request code for the camera intent. onActivityResult matches only this code, so results for
     * any other code, such as SIGNATURE_ACTIVITY, are just logged.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1888;
    ProgressBar progressBar = null;
    Animation rotation;
    View headerBox;
    private WebView mWebview;
    private View view;
    ProgressDialog pd;
    ImageView mDownloadBtn;
    /**
     * File name of the latest photo request, set each time showCameraFromWeb builds the capture
     * target.
     */
    private String _path;

    /**
     * Page URL or target name taken from the arguments. Its content decides which load branch
     * runs, and its host is one of those isTrustedUrl accepts.
     */
    String target = "";
    String title = "";
    /**
     * Query parameters for the server page, read from argument keys that newInstance does not fill
     * in; a Bundle returns null for a missing key.
     */
    String foreman= "";
    String latitude = "";
    String longitude = "";
    String heading = "";
    String mDate = "";

    /**
     * Inventory id passed to newInstance and sent on as the InventoryID query parameter.
     */
    int mTreeID = 0;
    int mResponse = 0;
    /*
     * Input Strings targetURL to show in webview
     *
     * Created new fragment and returns it
     */
    public static WebViewFragmentDialog newInstance(Boolean clicked, String targetURL, String title, int inventoryid) {
        // Instantiate a new fragment
        WebViewFragmentDialog f = new WebViewFragmentDialog();

        // Save the parameters
        Bundle args = new Bundle();
        // These keys must match the ones onCreateView reads back.
        args.putString("Target", targetURL);
        args.putString("Title", title);
        args.putInt("TreeID", inventoryid);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If a view is left over from an earlier call, detach it from its parent before a new one
        // is inflated.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) parent.removeView(view);
        }
        view = inflater.inflate(R.layout.webview_fragment_dialog, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.webview_progress);

        //header bar
        TextView mHeaderText = (TextView) view.findViewById(R.id.fragment_header);
        ImageView closeBtn = (ImageView) view.findViewById(R.id.fragment_close);
        // Tapping the tinted close icon dismisses the whole dialog.
        Common.tintIcon(getActivity(),closeBtn, R.color.wca_white)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDialog().dismiss();
                    }
                });

        //Get parameters
        Bundle args = getArguments();
        target = args.getString("Target");
        mHeaderText.setText(args.getString("Title"));

        //Map Links
        foreman = args.getString("ForemanEmployeeID");
        latitude = args.getString("Latitude");
        longitude = args.getString("Longitude");
        heading = args.getString("Heading");

        //VISUAL TREE
        mDate = args.getString("Date");
        // getInt returns 0 when TreeID is missing.
        mTreeID = args.getInt("TreeID");

        ProgressDialog dialog = new ProgressDialog(this.getActivity(), R.style.LoadingTheme);
        pd = new ProgressDialog(this.getActivity(), R.style.LoadingTheme);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        mWebview = view.findViewById(R.id.WebViewModal);

        //Enable JS/zoom/form data
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setBuiltInZoomControls(true);
        mWebview.getSettings().setDisplayZoomControls(false);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setSaveFormData(true);
        // Exposes JSInterface to page JavaScript as the global object Android, so scripts can call
        // Android.showToast and the other annotated methods. This only works because JavaScript is
        // enabled above.
        mWebview.addJavascriptInterface(new JSInterface(), "Android");
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view,int error,String description, String url) {
                try {
                    Toast.makeText(getActivity(), description, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.endsWith(".pdf")) {
                    Intent i = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse(url));
                    startActivity(i);

                    return true;
                } else if (url.startsWith("http://maps")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse(url));
                    startActivity(intent);

                    return true;
                } else if(url.startsWith("tel:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(intent);
                    }
                    catch (Exception e) {
                        Toast.makeText(getActivity(), "You can't dial from this device", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                } else if (isTrustedUrl(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return true;
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setVisibility(View.VISIBLE);
                // Low values are clamped so the bar shows at once, and the bar is hidden near the
                // end. For example, progress 2 shows as 5, 60 shows as 60, and 95 or more hides
                // the bar.
                if (newProgress < 5) {
                    progressBar.setProgress(5);
                } else {
                    progressBar.setProgress(newProgress);
                }
                if (newProgress >= 95) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
        mWebview.requestFocus(View.FOCUS_DOWN);

        // Load URL
        // if connected - check for token first
        Device device = new DeviceDAL().getDevice();
        if (Connectivity.isConnected(getActivity())){
            if (device.getToken() != null && device.getToken().length() > 5) {

                // A target containing http is loaded as a full URL. Other targets go to a server
                // page as the Target parameter, along with location, token, device number,
                // foreman, date and inventory id.
                if (target.contains("http") && target != null) {
                    mWebview.loadUrl(target);
                } else if (target.contains("xxx")) {
                    mWebview.loadDataWithBaseURL(null,
                            "<html><body><b>Header1</b><br /><br /><table><tr><td>Column1</td><td>Column2</td></tr><tr><td><b>bold</b></td><td>fuck you pat</td></tr></table></body></html>",
                            "text/html", "utf-8", null);
                } else {
                    // Members of the test group get the sysadmin base URL. The logged URL leaves
                    // out the GUID token, while the loaded one includes it.
                    if (WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAMobileTestGroup)) {
                        Log.i("loadUrl", getString(R.string.wcaotisurlsysadmin) + "?Target=" + target + "&Latitude=" + latitude + "&Longitude=" + longitude
                                + "&DeviceNumber=" + device.getPhoneNumber() + "&ForemanEmployeeID=" + foreman
                                + "&Date=" + mDate + "&InventoryID=" + mTreeID);

                        mWebview.loadUrl(getString(R.string.wcaotisurlsysadmin) + "?Target=" + target + "&Latitude=" + latitude + "&Longitude=" + longitude
                                + "&GUID=" + device.getToken() + "&DeviceNumber=" + device.getPhoneNumber() + "&ForemanEmployeeID=" + foreman
                                + "&Date=" + mDate + "&InventoryID=" + mTreeID);
                    } else {
                        mWebview.loadUrl(getString(R.string.wcaotisurl) + "?Target=" + target + "&Latitude=" + latitude + "&Longitude=" + longitude
                                + "&GUID=" + device.getToken() + "&DeviceNumber=" + device.getPhoneNumber() + "&ForemanEmployeeID=" + foreman
                                + "&Date=" + mDate + "&InventoryID=" + mTreeID);
                    }
                }
            } else {
                // Replaces the activity's content_frame with the authentication fragment and adds
                // it to the back stack, so Back returns to the previous content.
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.content_frame, (WebViewFragmentDialog.this.instantiate(getActivity(),"com.solrodex.wcamobile.fragments.AuthenticationFragment")));
                ft.addToBackStack(null);
                ft.commit();
            }
        } else {
            Toast.makeText(this.getActivity(), "You are not connected to the network, try again", Toast.LENGTH_SHORT).show();
        }

        // Turns on cookie acceptance in the app-wide CookieManager, so the loaded pages can set
        // cookies.
        final CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the dialog exists, so its window can take the custom animation style.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.WcaDialogAnimation;
    }

    /*
     * Interface for webview
     */
    public class JSInterface {
        /**
         * Request codes for startActivityForResult. showSignature uses SIGNATURE_ACTIVITY, while
         * the camera path uses CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE.
         */
        public static final int CAMERA_ACTIVITY = 2;
        public static final int SIGNATURE_ACTIVITY = 1;

        @JavascriptInterface
        @SuppressWarnings("unused")
        public void showToast(String toast) {
            Toast.makeText(getActivity(), toast, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        @SuppressWarnings("unused")
        public void showCamera(String prefix, int option) {
            // Passes the prefix to showCameraFromWeb, which opens the camera app.
            showCameraFromWeb(prefix);
        }

        @JavascriptInterface
        @SuppressWarnings("unused")
        public void showSignature(String prefix) {
            // The prefix reaches CaptureSignature as EXTRA_TEXT. Its result comes back with
            // request code 1, which onActivityResult only logs.
            Intent intent = new Intent(getActivity(), CaptureSignature.class);
            intent.putExtra(Intent.EXTRA_TEXT, prefix);
            startActivityForResult(intent, SIGNATURE_ACTIVITY);
        }
    }


    /**
     * Compares hosts without regard to case, so a URL matches when its host equals the host of
     * either configured base URL or of the target. URLs without a host, such as mailto:x, return
     * false.
     */
    private boolean isTrustedUrl(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) return false;
        String[] trusted = { getString(R.string.wcaotisurl), getString(R.string.wcaotisurlsysadmin), target };
        for (String t : trusted) {
            if (t != null && host.equalsIgnoreCase(Uri.parse(t).getHost())) return true;
        }
        return false;
    }

    private void showCameraFromWeb(String prefix) {

        try {
            // Hides the soft keyboard first. Any exception here is printed, and the camera still
            // opens.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // create Intent to take a picture and return control to the calling application
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        Common.getFilePrefix(prefix);
        // Builds names like <MediaID>_yyyyMMdd_HHmmss.jpg in the album directory of
        // Common.MediaModuleName. Locale.US keeps the digits ASCII whatever the device locale.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        _path = Common.MediaID + "_" + timeStamp + ".jpg";
        File newFile = new File(Common.getAlbumImageDir(Common.MediaModuleName), _path);

        // FileProvider needs a registered provider with this authority whose paths cover the album
        // directory; otherwise getUriForFile throws IllegalArgumentException. The content URI lets
        // the camera app write the file.
        Uri pictureURI = FileProvider.getUriForFile(this.getActivity(),
                "com.solrodex.wcamobile.provider",
                newFile);

        // With EXTRA_OUTPUT set, the camera writes the full image to this file instead of
        // returning it in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureURI); // set the image file name

        // start the image capture Intent
        startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // if the result is capturing Image
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            // On success the photo is handed to Common.startPictureService, called with 30; a
            // cancelled capture is only logged.
            if (resultCode == Activity.RESULT_OK) {
                //process the captured image
                Common common = new Common(getActivity());
                common.startPictureService(30);
            } else {
                Log.i("WCA", "Image Activity Request - Result NOT OK");
            }
        } else {
            Log.i("WCA", "No Image Activity Request");
        }
    }
}
