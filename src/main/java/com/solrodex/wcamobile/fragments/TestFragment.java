/*
 * Lets the user pick a role name from a spinner and shows whether WcaMobile.isInRole reports true
 * for it. The names are plain strings turned into MembershipRoles constants with valueOf, so each
 * entry must match an enum constant name exactly, including case, or the tap throws
 * IllegalArgumentException. loadSpinnerRole must run after the view is inflated, because it looks
 * up the spinner inside that view.
 */
package com.solrodex.wcamobile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;

import java.util.ArrayList;
import java.util.List;

public class TestFragment extends Fragment {

	private View view;
	Spinner roleSpinner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unlike the other fragments, onCreateView here always inflates a new view and does not
		// detach a previously held one.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.test_layout, container,
				false);

		// Must follow the inflation above, since it finds the spinner inside view.
		loadSpinnerRole();

		Button isInRole = (Button) view.findViewById(R.id.test_button);
		// Declared final so the click listener can write the result into it.
		final TextView answer = (TextView) view.findViewById(R.id.test_answer);

		isInRole.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The spinner's list is never empty, so a selected item exists and the first entry
				// is selected by default.
				String role = roleSpinner.getSelectedItem().toString();
				if (WcaMobile.isInRole(WcaMobile.MembershipRoles.valueOf(role))) {
					answer.setText("Is In Role");
				} else {
					answer.setText("Is NOT In Role");
				}
			}
		});

		return view;
	}

	private void loadSpinnerRole() {
		// Thirty-three role names in a fixed display order, with "NONE" last.
		List<String> list = new ArrayList<String>();
		list.add("CustomerAdmin");
		list.add("SysAdmin");
		list.add("WCAClaims");
		list.add("WCACSRClerk");
		list.add("WCAHR");
		list.add("WCAMobileTestGroup");
		list.add("CustomerGuest");
		list.add("WCAAccounting");
		list.add("WCAClassicAdmin");
		list.add("WCADataCollector");
		list.add("WCAIrvineAdmin");
		list.add("WCAResetPasswordAll");
		list.add("WCAAdmin");
		list.add("WCAClassicGuest");
		list.add("WCAEmployee");
		list.add("WCAIT");
		list.add("WCAResetPasswordNoAD");
		list.add("WCAAreaManager");
		list.add("WCACSR");
		list.add("WCAForeman");
		list.add("WCAManagement");
		list.add("WCASupervisor");
		list.add("CustomerReadOnly");
		list.add("WCABilling");
		list.add("WCACSRAdmin");
		list.add("WCAFrontOffice");
		list.add("WCAMarketing");
		list.add("WCATestGroup");
		list.add("SecurityAdmin");
		list.add("WCABillingAdmin");
		list.add("CustomerPowerUser");
		list.add("WCAMechanic");
		list.add("NONE");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
				getActivity(), R.layout.spinner_layout, list);
		// The open drop-down uses the platform's item layout, while the closed spinner uses
		// R.layout.spinner_layout.
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		roleSpinner = (Spinner) view.findViewById(R.id.test_spinner);
		roleSpinner.setAdapter(dataAdapter);
	}

}
