package com.solrodex.wcamobile.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Helper for Google Play services-related operations.
 */
public class PlayServicesUtils {

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Checks that Google Play services is available; if not, shows its error dialog, and the
     * activity is finished when the dialog is cancelled.
     */
    public static boolean checkGooglePlaySevices(final Activity activity) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        final int googlePlayServicesCheck = apiAvailability.isGooglePlayServicesAvailable(activity);
        switch (googlePlayServicesCheck) {
            case ConnectionResult.SUCCESS:
                return true;
            default:
                if (apiAvailability.isUserResolvableError(googlePlayServicesCheck)) {
                    Dialog dialog = apiAvailability.getErrorDialog(activity, googlePlayServicesCheck, PLAY_SERVICES_RESOLUTION_REQUEST);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            activity.finish();
                        }
                    });
                    dialog.show();
                }
        }
        return false;
    }
}
