/*
 * Inflates the home grid layout and, once the host activity is created, asks for the app's runtime
 * permissions in one request. When the system reports that a rationale should be shown for any of
 * the six permissions, it shows an indefinite snackbar instead, and that snackbar's OK action
 * repeats the same request.
 */
package com.solrodex.wcamobile.fragments;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.solrodex.wcamobile.R;

public class PermissionsFragment extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback {

    private View mLayout;

    private static final int REQUEST_LOCATION = 0;
    private static final int REQUEST_PHONE = 1;

    private static String[] PERMISSIONS_LOCATION = {
    };
    /**
     * Requested together under REQUEST_PHONE; requestPermissions checks the rationale for the same
     * six permissions one by one.
     */
    private static String[] PERMISSIONS_PHONE = {
      "android.permission.ACCESS_WIFI_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
              "android.permission.READ_PHONE_STATE",
              "android.permission.WAKE_LOCK",
              "android.permission.VIBRATE",
              "android.permission.ACCESS_FINE_LOCATION"
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Detaches any view kept from an earlier onCreateView before a new one replaces it.
        if (mLayout != null) {
            ViewGroup parent = (ViewGroup) mLayout.getParent();

            if (parent != null) {
                parent.removeView(mLayout);
            }
        }
        mLayout = inflater.inflate(R.layout.home_grid, container, false);


        return mLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        requestPermissions();

    }

    private void requestPermissions() {
        // Requests directly only when no permission needs a rationale. That is also the case on
        // first launch and after "never ask again".
        if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_WIFI_STATE) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_PHONE_STATE) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WAKE_LOCK) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.VIBRATE) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Passing the activity sends the result to the activity's onRequestPermissionsResult,
            // not to this fragment.
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_PHONE,
                    REQUEST_PHONE);
        } else {
            Log.i("WCA", "Displaying phone permission rationale to provide additional context.");
            Log.i("WCA", "Displaying phone permission rationale to provide additional context.");


            // Provide an additional rationale to the user. This would happen if the user denied the
            // permissions but did not check "Never ask again".
            final View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_PHONE,
                            REQUEST_PHONE);
                }
            };
            // LENGTH_INDEFINITE keeps the prompt on screen until the action is tapped or the
            // snackbar is dismissed.
            Snackbar.make(mLayout, "To use WCA Mobile you must allow access.",
                    Snackbar.LENGTH_INDEFINITE).setAction("OK", listener)
                    .setActionTextColor(0xFFFF0000)
                    .show();
        }
    }

}
