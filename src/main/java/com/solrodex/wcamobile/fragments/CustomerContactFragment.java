/*
 * Shows one customer's contacts in a dialog list. newInstance stores the customer ID and name in
 * static fields and clears the cached contact list, then creates the fragment. onCreateView
 * inflates the layout and shows the name as the title. On each resume, a null list starts an
 * asynchronous lookup by customer ID; its listeners show a progress bar, then either report a
 * timeout and close the dialog, or sort the result and display it. A list already loaded is shown
 * at once, and the dialog is then sized against the visible screen.
 */
package com.solrodex.wcamobile.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.adapters.CustomerContactAdapter;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomerContactFragment extends DialogFragment {

    LinearLayout linlaHeaderProgress;

    /** the list view available on the fragment */
    private ListView listView;

    /** the card adapter on the fragment */
    CustomerContactAdapter customerAdapter;

    /** the text view available on the fragment, typically the title */
    private TextView customerView;

    View view;

    boolean initialized = false;
    /**
     * Static, so the loaded list is shared by every instance and survives recreation of the
     * fragment; null means not yet loaded, which newInstance forces.
     */
    static List<Contact> contacts;
    static String customer = "";
    static int customerID;

    public CustomerContactFragment() {
    }

    public static CustomerContactFragment newInstance(int pcustomerID, String pcustomer){
        customer = pcustomer;
        customerID = pcustomerID;
        contacts = null;
        return new CustomerContactFragment();
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        view = inflater.inflate(R.layout.customer_contact, container, false);
        linlaHeaderProgress = (LinearLayout) view.findViewById(R.id.customer_contact_linlaHeaderProgress);
        listView = (ListView) view.findViewById(R.id.customer_contact_list);

        customerView = (TextView) view.findViewById(R.id.customer_contact_title);
        customerView.setText(customer);

        Button closeBtn = (Button) view.findViewById(R.id.customer_contact_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        return view;
    }

    /**
     * put the contacts onto the listview using an adapter
     */
    private void displayCards() {

            // The cast requires the stored list to be an ArrayList instance, or a
            // ClassCastException is thrown.
            customerAdapter = new CustomerContactAdapter(
                    getActivity(), android.R.layout.simple_list_item_single_choice, (ArrayList)contacts);
            listView.setAdapter(customerAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Loading happens only while the list is null, so resuming after a successful load reuses
        // the cached contacts without another request.
        if (contacts == null) {
            // The three listeners cover start, progress and completion of the task; progress
            // updates are ignored.
            new AsyncTasks(getActivity(), new ContactsPreListener(),
                    new GenericProgressListener(), new ContactsPostListener())
                    .ContactByCustomerID(customerID);
        } else {
            displayCards();
        }
        Rect sizeRect = new Rect();
        Window window = getDialog().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(sizeRect);
        // On a 1080 by 1920 visible frame the dialog becomes 810 wide and 768 tall; the int cast
        // drops any fraction.
        window.setLayout((int) (sizeRect.width() * 0.75f), (int) (sizeRect.height() * .4f));
        window.setGravity(Gravity.CENTER);
    }

    private class ContactsPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {

        @Override
        public void onTaskPreExecute(Object caller) {
            linlaHeaderProgress.setVisibility(View.VISIBLE);
        }
    }

    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {

        @Override
        public void onTaskProgressUpdate(Object caller) {
        }
    }

    private class ContactsPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object caller) {
            // The task can finish after the fragment has left its activity; with no context for
            // the toast or the adapter, the result is dropped and contacts stays null.
            if (getActivity() == null) {
                return;
            }
            // A failure arrives as the Exception object itself in place of the list, and any
            // exception is reported as a timeout.
            if (caller instanceof Exception) {
                Toast.makeText(getActivity(), "Time out expired", Toast.LENGTH_LONG).show();
                getDialog().dismiss();
            } else {
                contacts = (List<Contact>) caller;
                // Lists of zero or one entries are already in order.
                if (contacts.size() > 1)
                    Collections.sort(contacts, new Contact.ContactComparator());
                displayCards();
            }
            // Runs on both branches, so the progress bar is hidden whether loading succeeded or
            // failed.
            linlaHeaderProgress.setVisibility(View.GONE);
        }
    }
}
