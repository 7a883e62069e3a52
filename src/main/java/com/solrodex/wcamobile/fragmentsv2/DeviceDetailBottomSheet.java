/*
 * Shows one tracked device's details in a sliding panel. newInstance stores the device location,
 * panel state and listener in static fields, so newInstance must run before the view is created,
 * and every instance reads the values from the latest call. onCreateView inflates the layout and
 * colours the title by panel state. It fills the text rows from the DeviceLocation and wires the
 * tap handlers. When the fix is accurate enough, it starts geocodeDevice, which fills the address
 * rows from CommonMap's static geocode fields after the background lookup reports success. The
 * populated scroll view is then handed to the listener.
 */
package com.solrodex.wcamobile.fragmentsv2;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.firebase.DeviceLocation;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.util.CommonMap;

import java.util.HashMap;

public class DeviceDetailBottomSheet extends Fragment {
    private ViewGroup view;
    /**
     * These are static, not fragment arguments, so they are shared by all instances and replaced
     * by each newInstance call.
     */
    private static DeviceLocation mDeviceLocation;
    private static DeviceDetailEventListener mDeviceDetailEventListener;
    /**
     * A null state, or any state other than EXPANDED, gives the white title with black text.
     */
    private static SlidingUpPanelLayout.PanelState mPanelState;
    private HashMap<String, Boolean> members = new HashMap<>();
    private AppBarLayout appBarLayout;

    /**
     * Callbacks to the host; this code calls only onListViewCreated and onRefresh.
     */
    public interface DeviceDetailEventListener {
        public void onListViewCreated(NestedScrollView gridView);

        public void onRefresh();

        public void onError(Throwable error);

        public void onCanceled();
    }


    /**
     * Sets the shared static fields before the fragment's view exists; the returned fragment
     * carries no arguments of its own.
     */
    public static DeviceDetailBottomSheet newInstance(DeviceLocation deviceLocation, SlidingUpPanelLayout.PanelState panelState, DeviceDetailEventListener deviceDetailEventListener) {
        DeviceDetailBottomSheet fragment = new DeviceDetailBottomSheet();
        mDeviceLocation = deviceLocation;
        mDeviceDetailEventListener = deviceDetailEventListener;
        DeviceDetailBottomSheet.mPanelState = panelState;
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // If an earlier view is still attached, it is first detached from its parent; the field is
        // then replaced by a freshly inflated view.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);

        }
        view = (ViewGroup) inflater.inflate(R.layout.device_detail_bottom_sheet, container, false);
        final View titleView = view.findViewById(R.id.tree_detail_title);
        final TextView equipmentNumber = view.findViewById(R.id.equipment_detail_equipmentid);
        final TextView equipmentAddress = view.findViewById(R.id.equipment_detail_address);
        final ImageView imageViewEquipmentIcon = view.findViewById(R.id.equipment_detail_icon);
        Log.i("DeviceBottom", String.valueOf(DeviceDetailBottomSheet.mPanelState));
        // Expanded panel gives a gold title with white text; every other case gives a white title
        // with black text.
        if (mPanelState != null && mPanelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            titleView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.wca_gold));
            equipmentNumber.setTextColor(ContextCompat.getColor(getActivity(), R.color.wca_white));
            equipmentAddress.setTextColor(ContextCompat.getColor(getActivity(), R.color.wca_white));

        } else {
            titleView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.wca_white));
            equipmentNumber.setTextColor(ContextCompat.getColor(getActivity(), R.color.wca_black));
            equipmentAddress.setTextColor(ContextCompat.getColor(getActivity(), R.color.wca_black));
        }

        final ImageView driverImage = view.findViewById(R.id.device_detail_equipment_driver_image);
        final ImageView driverCall = view.findViewById(R.id.device_detail_driver_call);
        final ImageView driverSms = view.findViewById(R.id.device_detail_driver_sms);
        final TextView txtDriverName = view.findViewById(R.id.device_detail_driver_name);
        final TextView txtDriverName2line = view.findViewById(R.id.device_detail_driver_name_2_line);
        final TextView txtEquipmentType = view.findViewById(R.id.device_detail_equipment_type);
        final TextView txtEquipmentVinPlate = view.findViewById(R.id.device_detail_equipment_vin_plate);
        final TextView txtEquipmentEngineSize = view.findViewById(R.id.device_detail_equipment_engine_size);
        final TextView txtEquipmentTireSize = view.findViewById(R.id.device_detail_equipment_tire_size);
        final TextView txtFCMDetail = view.findViewById(R.id.device_detail_fcm_date);

        // Without a last requested user, the type and VIN/plate rows keep whatever the layout
        // gives them.
        if (mDeviceLocation.getLastUserRequested() != null) {
            String lastUserDate = "Requested on " + mDeviceLocation.getLastUserRequestedDate();
            txtEquipmentType.setText(mDeviceLocation.getLastUserRequested());
            txtEquipmentVinPlate.setText(lastUserDate);
        } else {
            Log.i("WCA", "Last User is null");
        }
        // The engine-size and tire-size rows are reused for the last error and its date.
        if (mDeviceLocation.getLastError() != null) {
            txtEquipmentEngineSize.setText(mDeviceLocation.getLastError());
            txtEquipmentTireSize.setText("Error on " + mDeviceLocation.getLastErrorDate());
        } else {
            txtEquipmentEngineSize.setText("No errors reported");
        }
        // The FCM row is set only when a date exists; otherwise the layout's text stays.
        if (mDeviceLocation.getLastFcmDate() != null) {
            txtFCMDetail.setText(mDeviceLocation.getLastFcmDate());
        }

 /*If they make a call*/
        driverCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the phone number of the user attached to this device location.
                Common.placeCall(getActivity(), mDeviceLocation.getUser().getPhoneNumber());
            }
        });

 /*Tapping the icon asks the listener to refresh*/
        imageViewEquipmentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("WCA", "Clicked the device location bottom sheet");
                // Tapping the device icon only signals the listener; this fragment redraws nothing
                // itself.
                mDeviceDetailEventListener.onRefresh();
            }
        });
/*Device user name*/
        final String detailTitle = mDeviceLocation.getUsername() + "";

/*Movement status and accuracy; speed is converted from m/s to mph*/
        String lastKnownAddress;
        String accuracy;
        // Speed is in m/s; for example, 10 m/s times 2.23694 gives 22.3694 mph before numberFormat
        // formats it. Both branches build the same accuracy text.
        if (mDeviceLocation.getSpeed() > 0) {
            lastKnownAddress = "Traveling " + Common.numberFormat().format((mDeviceLocation.getSpeed() * 2.23694)).toString() + "mph - " + mDeviceLocation.getDate();
            accuracy = "Accuracy within " + Common.numberFormat().format((mDeviceLocation.getAccuracy())).toString() + " meters";
        } else {
            lastKnownAddress = "Device not moving - " + mDeviceLocation.getDate();
            accuracy = "Accuracy within " + Common.numberFormat().format((mDeviceLocation.getAccuracy())).toString() + " meters";
        }
        final TextView txtAccuracy = view.findViewById(R.id.device_detail_equipment_year);
        final TextView txtDatetime = view.findViewById(R.id.device_detail_equipment_model);
        txtAccuracy.setText(accuracy);
        txtDatetime.setText("As of " + mDeviceLocation.getDate());
        try {
            // Geocoding runs only for fixes under 50 meters. An accuracy of 30 starts the task; 80
            // leaves the address rows as laid out.
            if (mDeviceLocation.getAccuracy() < 50f) {

                new geocodeDevice().execute();
            }
            // The same photo URL is loaded into both the header icon and the driver image.
            Glide.with(getActivity()).load(mDeviceLocation.getPhotoUrl()).into(imageViewEquipmentIcon);
            Glide.with(getActivity()).load(mDeviceLocation.getPhotoUrl()).into(driverImage);
            driverSms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });



            txtDriverName.setText(mDeviceLocation.getUsername());
            txtDriverName2line.setText("Apk Version: " + mDeviceLocation.getUser().getApkVersion());
            equipmentNumber.setText(detailTitle);
            equipmentAddress.setText(lastKnownAddress);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        final NestedScrollView scrollView = view.findViewById(R.id.tree_detail_scroll);
        // The scroll view goes to the listener only after all rows above are filled.
        if (mDeviceDetailEventListener != null) {
            mDeviceDetailEventListener.onListViewCreated(scrollView);

        }

        return view;
    }

    /**
     * Inner class, so it reads the outer fragment's view, activity and static device location when
     * it runs.
     */
    private class geocodeDevice extends AsyncTask<Object, Object, Object> {
        @Override
        protected Object doInBackground(Object... args) {
            // The lookup reports only success or failure; the address parts are left in
            // CommonMap's static fields for onPostExecute to read.
            if (CommonMap.geocodeAddressFields(getActivity(), mDeviceLocation.getLatitude(), mDeviceLocation.getLongitude())) {
                return true;
            }
            return false;
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
        }

        protected void onPostExecute(Object result) {
            final TextView equipmentLocationAddres = (TextView) view.findViewById(R.id.device_detail_equipment_location);
            final TextView equipmentAddress = (TextView) view.findViewById(R.id.device_detail_equipment_address);
            if (result instanceof Exception) {
                Toast.makeText(getActivity(), "Time out expired", Toast.LENGTH_LONG).show();
            }
            // Street line is the uppercased number plus a space and street; city line is the
            // uppercased city, then state and zip, each added only if non-null. For example, 12,
            // Main St, Springfield, IL, 62701 gives "12 MAIN ST" and "SPRINGFIELD IL 62701". The
            // state is not uppercased.
            if (result instanceof Boolean && (Boolean) result == true) {
                try {
                    String addressStreetName = "";
                    String addressCity = "";
                    if (CommonMap.geoAddress != null) {
                        addressStreetName += CommonMap.geoAddress.toUpperCase() + " ";
                    }
                    if (CommonMap.geoStreet != null)
                    {
                        addressStreetName += CommonMap.geoStreet.toUpperCase();
                    }

                    if (CommonMap.geoCity != null) {
                        addressCity += CommonMap.geoCity.toUpperCase() + " ";
                    }
                    if (CommonMap.geoState != null) {
                        addressCity += CommonMap.geoState + " ";
                    }
                    if (CommonMap.geoZip != null) {
                        addressCity += CommonMap.geoZip;
                    }
                    // An empty street line, where both number and street were null, shows a
                    // fallback message instead.
                    equipmentLocationAddres.setText(addressStreetName.length() == 0 ? "Couldn't find an address" : addressStreetName);
                    equipmentAddress.setText(addressCity);
                    View layoutLocation = view.findViewById(R.id.device_detail_equipment_location_layout);
                    // The tap handler is installed only after a successful lookup, so a failed
                    // lookup leaves the row without an action.
                    layoutLocation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            double lat = mDeviceLocation.getLatitude();
                            double lon = mDeviceLocation.getLongitude();
                            String title = mDeviceLocation.getUsername();
                            // Builds a geo URI centred on the coordinates, with a query that
                            // labels the point with the username. The query is URI-encoded and
                            // zoom is fixed at 16; for example, lat 40.0, lon -75.0 and user Sam
                            // start as "geo:40.0,-75.0" with the query "40.0,-75.0(Sam)".
                            String uriBegin = "geo:" + lat + "," + lon;
                            String query = lat + "," + lon + "(" + title + ")";
                            String encodedQuery = Uri.encode(query);
                            String uriString = uriBegin + "?q=" + encodedQuery + "&z=16";
                            Uri uri = Uri.parse(uriString);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    });

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // On failure only the location line changes; the city line keeps its layout text.
                equipmentLocationAddres.setText("Unable to find an address");
            }
            super.onPostExecute(result);
        }
    }
}
