/*
 * Presents a dialog listing area managers, each with a name and a photo thumbnail, and records the
 * one the user taps as the app's selected manager through WcaMobile. When version2 was set, the
 * tap also sends three local broadcasts, the last of which carries the page number given to
 * newInstance. The version flag and page number live in static fields that the factory methods
 * write and the item click handler reads, so the factory call that ran last decides them for any
 * dialog shown afterwards.
 */
package com.solrodex.wcamobile.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.adapters.LaunchItemImageAdapter;
import com.solrodex.wcamobile.bll.AreaManager;
import com.solrodex.wcamobile.bll.LaunchItemImage;
import com.solrodex.wcamobile.dal.AreaManagerDAL;

import java.util.ArrayList;
import java.util.List;

public class AreaManagerSelectorFragment extends DialogFragment {
    /**
     * Static and written only by the three-argument newInstance, so the other overloads leave the
     * page from an earlier call in place; it is sent as the PAGE extra.
     */
    private static int mSelectedPage;
    public static final String RESULT = "FabAreaManagerResults";
    /**
     * Static, so every instance reads the value set by the latest newInstance call; the
     * no-argument overload resets it to false.
     */
    private static boolean isVersion2;
    private View view;
    public static final String NOTIFICATION =
            "com.solrodex.wcamobile.fragments.AreaManagerSelectorFragment";

    public interface AreaManagerSelectorListener {

        void areaManagerSelector(String empNum);
    }
    static AreaManagerSelectorListener sListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the WcaDialogAnimation style as the dialog window's animations.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.WcaDialogAnimation;

    }

    public void setAreaManagerSelector(AreaManagerSelectorListener listener) {

        sListener = listener;
    }

    public static AreaManagerSelectorFragment newInstance() {
        AreaManagerSelectorFragment messageDialogFragment
                = new AreaManagerSelectorFragment();
        isVersion2 = false;
        return messageDialogFragment;
    }

    public static AreaManagerSelectorFragment newInstance(boolean version2) {
        AreaManagerSelectorFragment messageDialogFragment
                = new AreaManagerSelectorFragment();
        isVersion2 = version2;
        return messageDialogFragment;
    }

    public static AreaManagerSelectorFragment newInstance(boolean version2, int selectedPage) {
        AreaManagerSelectorFragment messageDialogFragment
                = new AreaManagerSelectorFragment();
        isVersion2 = version2;
        mSelectedPage = selectedPage;
        return messageDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Manager");
        // OK and Cancel both only dismiss; the selection itself is made by tapping a list row.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {


                        dialog.dismiss();

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

            }
        });
        view = getActivity().getLayoutInflater().inflate(R.layout.am_selector, null);
        List<LaunchItemImage> items = new ArrayList<LaunchItemImage>();

        AreaManagerDAL am = new AreaManagerDAL();
        List<AreaManager> ams = am.getAllAreaManagers();

        for (AreaManager a : ams) {
            // Managers whose employee number ends with this fixed suffix are left out of the list.
            if (!a.getEmpNum_AreaManager().endsWith("E9997")) {
                // The employee number serves as the item's ID and also names the thumbnail image
                // file in the URL.
                LaunchItemImage item = new LaunchItemImage(
                        a.getEmpNum_AreaManager(),
                        a.getAreaManagerEmployee().getFirstName() + " " +
                                a.getAreaManagerEmployee().getLastName(),
                        "https://staff-photos.example/employeeimages/thumbnails/" +
                                a.getEmpNum_AreaManager() + ".jpg"
                );
                items.add(item);
            }
        }
        ListView lv = (ListView) view.findViewById(R.id.am_selector_list);
        final LaunchItemImageAdapter adapter = new LaunchItemImageAdapter(getActivity(),
                android.R.layout.simple_list_item_single_choice, items);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                LaunchItemImage item = adapter.getItem(position);
                // The selected manager is stored before any broadcast is sent, so receivers that
                // read WcaMobile see the new choice.
                WcaMobile.setSelectedManagerEmployeeID(item.LaunchID);
                Log.i("WCA", "AreaManagerSelectorFragment: " + item.LaunchID);
                // Without version2 nothing is broadcast; the choice is only stored and the dialog
                // closes.
                if (isVersion2) {

                    Intent intent2 = new Intent("com.solrodex.wcamobile.fragmentsv2.CardWcaNowFragment");
                    intent2.putExtra("WcaMobileNowResult", Activity.RESULT_OK);
                    // Local broadcasts stay inside the app process; all three carry
                    // Activity.RESULT_OK under their own extra key.
                    LocalBroadcastManager.getInstance(WcaMobile.getAppContext()).
                            sendBroadcast(intent2);
                    Intent intent =
                            new Intent("com.solrodex.wcamobile.services.employeereceiver");
                    intent.putExtra("EmployeeResult", Activity.RESULT_OK);
                    LocalBroadcastManager.getInstance(WcaMobile.getAppContext()).
                            sendBroadcast(intent);

                    Intent mIntent =
                            new Intent(NOTIFICATION);
                    mIntent.putExtra(RESULT, Activity.RESULT_OK);
                    // The page number comes from the static field, so it is 0 unless an earlier
                    // three-argument newInstance set it.
                    mIntent.putExtra("PAGE", mSelectedPage);
                    LocalBroadcastManager.getInstance(WcaMobile.getAppContext()).
                            sendBroadcast(mIntent);

                }
                // Closes the dialog right after a tap, so a single tap both selects and confirms.
                getDialog().dismiss();
            }
        });

       builder.setView(view);
        return builder.create();
    }
}
