/*
 * Shows one CallManager record as a read-only form, either inside a dialog with a titled header or
 * embedded in the activity's content frame. newInstance packs the record and the display mode into
 * the fragment's arguments, and onCreate reads them back. onCreateView inflates the layout and
 * then calls bindForm, which fills each field, locks it against focus and wires the buttons. The
 * mode flag decides whether the header shows, whether the inspection button is hidden, and whether
 * cancel dismisses the dialog or pops the back stack.
 */
package com.solrodex.wcamobile.fragments;

import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.CallManager;
import com.solrodex.wcamobile.util.Common;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CallManagerRequestFragment extends DialogFragment {
    CallManager mCallManager;
    /**
     * Starts false and is overwritten from the "isDialog" argument in onCreate, so it is only
     * meaningful after onCreate has run.
     */
    boolean isDialog = false;
    EditText requestNumber;
    EditText takenBy;
    EditText phoneNumber;
    EditText emailAddress;
    EditText species;
    EditText address;
    EditText priority;
    EditText requestWorkType;
    EditText requestComments;
    View headerBox;
    TextView cancelButton;
    TextView inspectionButton;
    private View view;
    EditText dateReceived;

    public CallManagerRequestFragment()
    {

    }

    /**
     * The keys "CallManager" and "isDialog" must match the ones read in onCreate; arguments stored
     * this way are restored with the fragment when it is recreated.
     */
    public static CallManagerRequestFragment newInstance(CallManager callManager, boolean showDialog) {
        CallManagerRequestFragment fragment = new CallManagerRequestFragment();
        Bundle args = new Bundle();
        args.putParcelable("CallManager", callManager);
        args.putBoolean("isDialog", showDialog);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A retained instance keeps mCallManager and isDialog across configuration changes instead
        // of being rebuilt from scratch.
        setRetainInstance(true);
        // Expects arguments to be present, as newInstance sets them; a fragment made with the bare
        // constructor has none, and getArguments() would return null here.
        mCallManager = getArguments().getParcelable("CallManager");
        isDialog = getArguments().getBoolean("isDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.call_manager_form, container, false);

        // In dialog mode the header is shown, and its title is the form_title string formatted
        // with the first and last name joined by a space.
        if(isDialog) {
            headerBox = view.findViewById(R.id.call_manager_header);
            headerBox.setVisibility(View.VISIBLE);

            ((TextView)view.findViewById(R.id.call_manager_title)).setText(
                    String.format(
                            getResources().getString(R.string.call_manager_form_title)
                            , mCallManager.getCallManagerFirstName() + " " + mCallManager.getCallManagerLastName()
                    ));
        }
        // bindForm reads from the view field, so it must run after the inflate above has assigned
        // it.
        bindForm();
        return view;
    }

    private void bindForm()
    {
        requestNumber = (EditText) view.findViewById(R.id.call_manager_request_number);
        takenBy = (EditText) view.findViewById(R.id.call_manager_taken_by);
        phoneNumber = (EditText) view.findViewById(R.id.call_manager_phone);
        emailAddress = (EditText) view.findViewById(R.id.call_manager_email);
        address = (EditText) view.findViewById(R.id.call_manager_address);
        species = (EditText) view.findViewById(R.id.call_manager_species);
        dateReceived = (EditText) view.findViewById(R.id.call_manager_date_received);
        priority = (EditText) view.findViewById(R.id.call_manager_priority);
        requestWorkType = (EditText) view.findViewById(R.id.call_manager_work_type);
        requestComments = (EditText) view.findViewById(R.id.call_manager_request);
        inspectionButton = (TextView) view.findViewById(R.id.call_manager_inspection_button);
        cancelButton = (TextView) view.findViewById(R.id.call_manager_cancel_button);

        String displayPhoneNumber = "";

        // From Lollipop on, the number is formatted with US rules via the country code; older
        // versions use the single-argument overload. The result can be null when the number cannot
        // be formatted, which the length check below allows for.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            displayPhoneNumber = PhoneNumberUtils.formatNumber(mCallManager.getCallManagerPhone(), Locale.US.getCountry());
        } else {
            displayPhoneNumber = PhoneNumberUtils.formatNumber(mCallManager.getCallManagerPhone());
        }

        // Concatenating with an empty string turns the ID into text before it is passed to
        // setText.
        requestNumber.setText("" + mCallManager.getCallManagerID());
        // Turning focus off on each EditText keeps the keyboard away and makes the form read-only
        // while keeping the input styling.
        requestNumber.setFocusable(false);
        takenBy.setText(mCallManager.getCallManagerTakenBy());
        takenBy.setFocusable(false);
        phoneNumber.setFocusable(false);
        phoneNumber.setText(displayPhoneNumber);
        // Only a non-null formatted number longer than nine characters becomes tappable. For
        // example, a ten-digit number formatted with separators qualifies, while a short extension
        // leaves the field as plain text.
        if (displayPhoneNumber != null && displayPhoneNumber.length() > 9) {
            // Only set links if phone number is more than 9 characters
            final String phoneForCall = displayPhoneNumber;
            phoneNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Common.placeCall(getActivity(),phoneForCall);
                }
            });
        }

        // Removes any literal "anyType{}" text from the stored email before it is displayed.
        emailAddress.setText(mCallManager.getCallManagerEmail().replace("anyType{}",""));
        emailAddress.setFocusable(false);
        // Builds the address as "address street side-number (district)" from the record's tree.
        address.setText(mCallManager.getTree().getAddress() + " " +
                mCallManager.getTree().getStreet() + " " +
                mCallManager.getTree().getSide() + "-" +
                mCallManager.getTree().getNumber() + " (" +
                mCallManager.getTree().getDistrict() + ")");
        address.setFocusable(false);
        species.setText(mCallManager.getTree().getSpecies().getCommon());
        species.setFocusable(false);
        // A priority ID of zero or less means no priority, so the whole priority row is hidden
        // rather than showing 0.
        if(mCallManager.getPriorityID()>0) {
            priority.setText("" + mCallManager.getPriorityID());
            priority.setFocusable(false);
        }
        else
        {
            View priorityLayout = view.findViewById(R.id.call_manager_priority_layout);
            priorityLayout.setVisibility(View.GONE);
        }
        // The work type description is only read when the ID is positive; otherwise its row is
        // hidden.
        if(mCallManager.getCityWorkTypeID()> 0) {
            requestWorkType.setText(mCallManager.getCityWorkType().getCityWorkTypeDesc());
            requestWorkType.setFocusable(false);
        }
        else
        {
            View workTypeLayout = view.findViewById(R.id.call_manager_work_type_layout);
            workTypeLayout.setVisibility(View.GONE);
        }
        requestComments.setText(mCallManager.getCallManagerRequest());
        requestComments.setFocusable(false);
        // The pattern gives the full weekday name, short month, unpadded day and four-digit year
        // in the device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM d yyyy");
        dateReceived.setText(sdf.format(mCallManager.getCallManagerDate()));
        dateReceived.setFocusable(false);
        // The listener below is still attached, but a button with visibility GONE cannot be
        // tapped.
        if(isDialog)
        {
            inspectionButton.setVisibility(View.GONE);
        }
        // Swaps the activity's content_frame for a CallManagerFragment on the same record, and
        // adds the change to the back stack so that Back returns to this form.
        inspectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.content_frame, com.solrodex.wcamobile.fragments.CallManagerFragment.newInstance(mCallManager,false));
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the form the same way it was shown: a dialog is dismissed, and an
                // embedded form is popped off the back stack.
                if(isDialog) {
                    dismiss();
                }
                else
                {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });
    }
}
