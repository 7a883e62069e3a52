/*
 * Shows a spinning gold icon while the point given to newInstance is reverse-geocoded on a
 * background thread, then passes the address fields to the listener. newInstance stores the point
 * and listener in static fields, so every instance shares them and the latest call decides what
 * any instance geocodes and who is told. onCreateView starts the endless rotation, and each
 * onResume launches a new loadLocation task. That task copies CommonMap's static geo results into
 * the instance strings and calls onFinish on the main thread.
 */
package com.solrodex.wcamobile.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.util.CommonMap;

public class GeocodeProgressFragment extends Fragment {
	/**
	 * Static, so it is shared by every instance and replaced by each newInstance call.
	 */
	private static GeoCodeProgressListener mGeoCodeProgressListener;
	View view;
	private static LatLng point;

	private String sAddress="";
	private String iAddress="";
	private String street="";
	private String sComplete="";
	private String sCity="";

	private Animation rotation;
	private ImageView refresh;

	static SlidingUpPanelLayout.PanelState panelState;

	public static GeocodeProgressFragment newInstance(LatLng point, GeoCodeProgressListener mGeoCodeProgressListener) {
		GeocodeProgressFragment f = new GeocodeProgressFragment();
		GeocodeProgressFragment.point = point;
		GeocodeProgressFragment.mGeoCodeProgressListener = mGeoCodeProgressListener;
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.bottom_sheet_progress, container, false);
		refresh = (ImageView)view.findViewById(R.id.bottom_sheet_progress_spin);
		refresh = Common.tintIcon(getActivity(), refresh, R.color.wca_gold);
		rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.refresh_rotate);
		// Set in code so the rotation never ends on its own; nothing in this class stops it.
		rotation.setRepeatCount(Animation.INFINITE);
		refresh.startAnimation(rotation);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new task starts on every resume, so coming back to the fragment geocodes again and
		// calls onFinish again.
		new loadLocation().execute();
	}

	// Reverse-geocodes the point in the background and reports the address fields to the listener.
	private class loadLocation extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			// The results are read from CommonMap's static fields right after the call returns. On
			// success all four fields are copied. On failure only geoAddress is copied, and the
			// other strings keep their earlier values, which are empty on the first run.
			if (CommonMap.geocodeAddressFields(getActivity(), point.latitude, point.longitude)){
				iAddress = CommonMap.geoAddress;
				street= CommonMap.geoStreet;
				sComplete = CommonMap.geoCompleteAddress;
				sCity = CommonMap.geoCity;
			}else{
				iAddress = CommonMap.geoAddress;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the main thread. Success and failure both arrive through onFinish.
			mGeoCodeProgressListener.onFinish(point, sAddress, iAddress, street, sComplete, sCity);
		}
	}

	public interface GeoCodeProgressListener {
		public void onFinish(LatLng point, String sAddress, String iAddress, String street, String sComplete, String sCity);
		public void onCanceled();
		public void onError(Throwable ex);
	}
}
