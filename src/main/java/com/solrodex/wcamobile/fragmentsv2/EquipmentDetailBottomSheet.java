package com.solrodex.wcamobile.fragmentsv2;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.solrodex.wcamobile.InventoryMapV2;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.Employee;
import com.solrodex.wcamobile.bll.Equipment;
import com.solrodex.wcamobile.bll.EquipmentDetail;
import com.solrodex.wcamobile.dal.EquipmentDetailDAL;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.util.CommonMap;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The detail of one piece of equipment: driver, vehicle data and where it is
 */
public class EquipmentDetailBottomSheet extends BottomSheetDialogFragment {
    private View view;
    private Equipment mEquipment;
    private boolean mExpanded;
    private boolean mFromMap;
    private Context mContext;

    public static EquipmentDetailBottomSheet newInstance(Equipment equipment, boolean expanded, Context context) {
        return newInstance(equipment, expanded, false, context);
    }

    public static EquipmentDetailBottomSheet newInstance(Equipment equipment, boolean expanded, boolean fromMap, Context context) {
        EquipmentDetailBottomSheet fragment = new EquipmentDetailBottomSheet();
        Bundle args = new Bundle();
        args.putParcelable("Equipment", equipment);
        args.putBoolean("Expanded", expanded);
        args.putBoolean("FromMap", fromMap);
        fragment.setArguments(args);
        fragment.mContext = context;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEquipment = getArguments().getParcelable("Equipment");
        mExpanded = getArguments().getBoolean("Expanded");
        mFromMap = getArguments().getBoolean("FromMap");
        if (mContext == null)
            mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.equipment_detail_bottom_sheet, container, false);
        final View titleView = view.findViewById(R.id.equipment_detail_title);
        final TextView equipmentNumber = view.findViewById(R.id.equipment_detail_equipmentid);
        final TextView equipmentAddress = view.findViewById(R.id.equipment_detail_address);
        if (mExpanded) {
            titleView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.wca_gold));
            equipmentNumber.setTextColor(ContextCompat.getColor(mContext, R.color.wca_white));
            equipmentAddress.setTextColor(ContextCompat.getColor(mContext, R.color.wca_white));
        } else {
            titleView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.wca_white));
            equipmentNumber.setTextColor(ContextCompat.getColor(mContext, R.color.wca_black));
            equipmentAddress.setTextColor(ContextCompat.getColor(mContext, R.color.wca_black));
        }

        if (getActivity() != null && mExpanded)
            getActivity().setTitle("Equipment " + mEquipment.getEquipmentID());

        equipmentNumber.setText(mEquipment.getEquipmentID());
        if (mEquipment.getDateModified() != null)
            equipmentAddress.setText("As of " + new SimpleDateFormat("EEEE, MMM d yyyy h:mm a", Locale.US).format(mEquipment.getDateModified()));

        final TextView txtDriverName = view.findViewById(R.id.equipment_detail_driver_name);
        final ImageView driverCall = view.findViewById(R.id.equipment_detail_driver_call);
        final Employee driver = mEquipment.getDriverEmployee();
        if (mEquipment.getDriver_FirstName() != null)
            txtDriverName.setText("Driver: " + mEquipment.getDriver_FirstName() + " " + mEquipment.getDriver_LastName());
        if (driver.getPhone() != null && driver.getPhone().length() == 10) {
            driverCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Common.placeCall(mContext, driver.getPhone());
                }
            });
        } else {
            driverCall.setVisibility(View.GONE);
        }

        /*Tapping the location opens the equipment on the map, unless the map showed this sheet*/
        view.findViewById(R.id.equipment_detail_location_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFromMap) {
                    dismiss();
                } else {
                    Intent intent = new Intent(mContext, InventoryMapV2.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("EquipmentID", mEquipment.getEquipmentID());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });

        bindDetail(new EquipmentDetailDAL().getEquipmentDetailByID(mEquipment.getEquipmentID()));

        new AsyncTasks(mContext, new EquipmentDetailPreListener(), new GenericProgressListener(), new EquipmentDetailPostListener())
                .EquipmentDetailByID(mEquipment.getEquipmentID());

        if (mEquipment.getLatitude() != null && mEquipment.getLongitude() != null)
            new geocodeEquipment().execute();

        return view;
    }

    private void bindDetail(EquipmentDetail detail) {
        if (detail.getEquipmentID().length() == 0)
            return;

        ((TextView) view.findViewById(R.id.equipment_detail_type)).setText(detail.getEquipmentType());
        ((TextView) view.findViewById(R.id.equipment_detail_model)).setText(detail.getEquipmentYear() + " " + detail.getModel());
        ((TextView) view.findViewById(R.id.equipment_detail_vin_plate)).setText(detail.getVin() + " / " + detail.getLicensePlate());
        ((TextView) view.findViewById(R.id.equipment_detail_engine_size)).setText(detail.getEngineSize());
        ((TextView) view.findViewById(R.id.equipment_detail_tire_size)).setText(detail.getTireSize());
        ((TextView) view.findViewById(R.id.equipment_detail_status)).setText(detail.getEquipmentStatus());
        if (detail.getPmDate() != null)
            ((TextView) view.findViewById(R.id.equipment_detail_pm_date)).setText(new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(detail.getPmDate()));

        if (detail.getImageUrl() != null && detail.getImageUrl().length() > 0)
            Glide.with(mContext).load(detail.getImageUrl()).into((ImageView) view.findViewById(R.id.equipment_detail_icon));
    }

    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {
        @Override
        public void onTaskProgressUpdate(Object param) {
        }
    }

    private class EquipmentDetailPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object param) {
        }
    }

    private class EquipmentDetailPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            if (result instanceof Exception) {
                ((Exception) result).printStackTrace();
            } else if (isAdded()) {
                bindDetail(new EquipmentDetailDAL().getEquipmentDetailByID(mEquipment.getEquipmentID()));
            }
        }
    }

    private class geocodeEquipment extends AsyncTask<Object, Object, Object> {
        @Override
        protected Object doInBackground(Object... args) {
            return CommonMap.geocodeAddressFields(mContext, mEquipment.getLatitude(), mEquipment.getLongitude());
        }

        protected void onPostExecute(Object result) {
            final TextView equipmentLocation = (TextView) view.findViewById(R.id.equipment_detail_location);
            if (result instanceof Boolean && (Boolean) result) {
                String address = "";
                if (CommonMap.geoAddress != null)
                    address += CommonMap.geoAddress.toUpperCase() + " ";
                if (CommonMap.geoStreet != null)
                    address += CommonMap.geoStreet.toUpperCase() + " ";
                if (CommonMap.geoCity != null)
                    address += CommonMap.geoCity.toUpperCase();
                equipmentLocation.setText(address.length() == 0 ? "Couldn't find an address" : address);
            } else {
                equipmentLocation.setText("Unable to find an address");
            }
            super.onPostExecute(result);
        }
    }
}
