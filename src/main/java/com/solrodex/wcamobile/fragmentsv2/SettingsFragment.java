/*
 * Shows the app's settings screen as a list of label and value rows, and carries out the action
 * for whichever row is tapped. onResume starts InitFragmentTask, which builds the rows off the
 * main thread from WcaMobile preferences, membership type and roles, SDK level and local table
 * counts. Its onPostExecute hands them to a new SettingsAdapter if the fragment is still visible.
 * Taps go through one item-click listener that matches the row's SettingType text against fixed
 * labels. Many branches change a preference or delete local rows and then start a fresh
 * InitFragmentTask, so the row text reflects the change. The tap counter map and the progress
 * dialog pd are the state these handlers keep between calls.
 */
package com.solrodex.wcamobile.fragmentsv2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileUtils;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.adapters.SettingsAdapter;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.Role;
import com.solrodex.wcamobile.bll.Settings;
import com.solrodex.wcamobile.dal.AlertDAL;
import com.solrodex.wcamobile.dal.AreaManagerDAL;
import com.solrodex.wcamobile.dal.CallManagerDAL;
import com.solrodex.wcamobile.dal.CallinDAL;
import com.solrodex.wcamobile.dal.CityCrewDAL;
import com.solrodex.wcamobile.dal.CityHistoryDAL;
import com.solrodex.wcamobile.dal.CityListDetailDAL;
import com.solrodex.wcamobile.dal.CityListHeaderDAL;
import com.solrodex.wcamobile.dal.CityWorkTypeDAL;
import com.solrodex.wcamobile.dal.ContactDAL;
import com.solrodex.wcamobile.dal.CrewEvaluationDAL;
import com.solrodex.wcamobile.dal.CrewEvaluationDetailDAL;
import com.solrodex.wcamobile.dal.CrewEvaluationQuestionDAL;
import com.solrodex.wcamobile.dal.CrewRentalDAL;
import com.solrodex.wcamobile.dal.CustomerDAL;
import com.solrodex.wcamobile.dal.DeviceDAL;
import com.solrodex.wcamobile.dal.DriverHistoryDAL;
import com.solrodex.wcamobile.dal.EmployeeDAL;
import com.solrodex.wcamobile.dal.EquipmentDAL;
import com.solrodex.wcamobile.dal.EquipmentDetailDAL;
import com.solrodex.wcamobile.dal.ForemanDAL;
import com.solrodex.wcamobile.dal.HistoryDAL;
import com.solrodex.wcamobile.dal.JobBriefingDAL;
import com.solrodex.wcamobile.dal.JobDetailDAL;
import com.solrodex.wcamobile.dal.JobHeaderDAL;
import com.solrodex.wcamobile.dal.JobNumberDAL;
import com.solrodex.wcamobile.dal.JobPriceDAL;
import com.solrodex.wcamobile.dal.LinkDAL;
import com.solrodex.wcamobile.dal.MembershipDAL;
import com.solrodex.wcamobile.dal.OptionalItemDAL;
import com.solrodex.wcamobile.dal.OtisWorkOrderDAL;
import com.solrodex.wcamobile.dal.OvertimeDAL;
import com.solrodex.wcamobile.dal.RatingDAL;
import com.solrodex.wcamobile.dal.RatingPalmDAL;
import com.solrodex.wcamobile.dal.RecommendedDAL;
import com.solrodex.wcamobile.dal.RecycleDetailDAL;
import com.solrodex.wcamobile.dal.RecycleLocationDAL;
import com.solrodex.wcamobile.dal.RecycleMaterialDAL;
import com.solrodex.wcamobile.dal.RoleDAL;
import com.solrodex.wcamobile.dal.ServiceRequestDAL;
import com.solrodex.wcamobile.dal.SettingDAL;
import com.solrodex.wcamobile.dal.SideLocationDAL;
import com.solrodex.wcamobile.dal.SpeciesDAL;
import com.solrodex.wcamobile.dal.StreetDAL;
import com.solrodex.wcamobile.dal.TreeDAL;
import com.solrodex.wcamobile.dal.TreeNoteDAL;
import com.solrodex.wcamobile.dal.TreeOptionalDAL;
import com.solrodex.wcamobile.dal.VehicleInspectionDAL;
import com.solrodex.wcamobile.dal.WcaMobileHistoryDAL;
import com.solrodex.wcamobile.dal.WcaMobileTreeDAL;
import com.solrodex.wcamobile.services.WcaCityListService;
import com.solrodex.wcamobile.services.WcaCustomerInventoryDownload;
import com.solrodex.wcamobile.services.WcaRecycleService;
import com.solrodex.wcamobile.util.Common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.ksoap2.serialization.SoapObject;

public class SettingsFragment extends Fragment implements View.OnClickListener  {

    /**
     * Log tag used by the diagnostics pre-listener and post-listener when the log call starts and
     * ends.
     */
    private final static String TAG = "GCM Wca";

    /**
     * Holds the settings rows. It is hidden while InitFragmentTask runs and shown again only when
     * that task's result is applied in onPostExecute.
     */
    private ListView lv;
    /**
     * Spinner shown in place of the list during each refresh, then hidden once rows are bound.
     */
    protected ProgressBar mProgressBar;

	/**
	 * Set to true when a refresh finishes, whether or not the list was actually filled because the
	 * fragment was visible.
	 */
	private boolean initialized = false;
    private AdapterView.OnItemClickListener listViewOnItemClickListener;
    /**
     * Progress dialog shared by every pre-listener and post-listener pair. Each pre-listener
     * replaces it with a new dialog, and the post-listener dismisses whatever this field holds at
     * that moment, so a post-listener can only reach the most recently created dialog.
     */
    private ProgressDialog pd;
    /**
     * Reference to the most recently started refresh. Each new start overwrites it, and a task
     * started earlier still runs to completion and applies its own result.
     */
    private AsyncTask<Void, Void, ArrayList<Settings>> initFragTask = null;

    /**
     * Builds the view but leaves the list empty; rows arrive from the InitFragmentTask started in
     * onResume. The cast requires the host activity to be a BaseFragmentActivity, because its
     * floating action button is hidden on this screen.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.settings_v2, container, false);
        lv = view.findViewById(R.id.settings_list);

		((BaseFragmentActivity)getActivity()).getFab().hide(true);

        getActivity().setTitle("Settings");

        mProgressBar = (ProgressBar) view.findViewById(R.id.wca_now_progress);

        // The listener field must be built here before the next line attaches it; attaching first
        // would set a null listener.
        setListViewOnItemClick();

        lv.setOnItemClickListener(listViewOnItemClickListener);

        return view;
    }

    /**
     * Creates a new adapter on every refresh instead of updating the old one, so the list shows
     * exactly the rows from the latest InitFragmentTask result, in the order they were added.
     */
    private void setupSettings(ArrayList<Settings> theSettingsList) {

        SettingsAdapter settingsAdapter = new SettingsAdapter(getActivity(), android.R.layout.simple_list_item_single_choice,
                theSettingsList);
        lv.setAdapter(settingsAdapter);

        // Puts the list into touch mode with focus and marks it clickable, so it takes taps as
        // soon as the new adapter is in place.
        lv.requestFocusFromTouch();
        lv.setClickable(true);
    }

    /**
     * Builds the single item-click handler for all rows. The branches are independent if-tests,
     * none chained with else, and each compares the row label with a fixed string. Most use equals
     * and three ignore case, so labels built in doInBackground must match these strings for their
     * branch to run. A label that matches no test only updates the tap counter.
     */
    private void setListViewOnItemClick() {

        listViewOnItemClickListener = new AdapterView.OnItemClickListener() {

            @SuppressLint("DefaultLocale")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Rows are Settings objects, as supplied by the adapter set in setupSettings; the
                // label in SettingType selects the branch below.
                Settings setting = (Settings) lv.getItemAtPosition(position);

                // Tap count read for this label. It stays at 1 when the label has never been
                // tapped or was just reset.
                int count = 1;

                try {
                    // Scans the whole map for this label and gives the same value a direct get
                    // would. Any exception is printed and count keeps its starting value of 1.
                    for (Map.Entry<String, Integer> entry : map.entrySet()) {
                        if (entry.getKey().equals(setting.SettingType)) {
                            count = entry.getValue();
                        }
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Stores the incremented count, so the next tap on this row reads one higher.
                // Example: the first tap reads 1 and stores 2, the second reads 2 and stores 3,
                // and the fifth reads 5, which sets off the repeated-tap dialog further down.
                map.put(setting.SettingType, count + 1);

                // Swaps in another fragment by class name in the shared content_frame container.
                // The back-stack entry lets Back return to this list, and onResume then rebuilds
                // the rows.
                if (setting.SettingType.equals("Customize Cards")) {
                    FragmentManager frgManager = getFragmentManager();
                    frgManager.beginTransaction()
                            .replace(R.id.content_frame,
                                    Fragment.instantiate(getActivity(), "com.solrodex.wcamobile.fragments.SettingsCardFragment")).addToBackStack("Settings")
                            .commit();
                }

                // Same pattern, opening the sync interval screen. This label is also the one row
                // excluded from the repeated-tap dialog below.
                if (setting.SettingType.equals("Sync Schedule")) {
                    FragmentManager frgManager = getFragmentManager();
                    frgManager.beginTransaction()
                            .replace(R.id.content_frame,
                                    Fragment.instantiate(getActivity(), "com.solrodex.wcamobile.fragmentsv2.SettingsOptionsFragment")).addToBackStack("Settings")
                            .commit();
                }

                // Lists every role description returned by RoleDAL. Picking one or pressing cancel
                // only closes the dialog, so the membership role is not changed here.
                if (setting.SettingType.equals("User Type/Role")) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                            getActivity());

                    // Setting Dialog Title
                    alertDialog.setTitle(setting.SettingType);

                    final ArrayList<String> theNameList = new ArrayList<String>();
                    RoleDAL dal = new RoleDAL();
                    for (Role theRole: dal.getAllRoles()) {
                        theNameList.add(theRole.getRoleDesc());
                    }

                    // The role names are turned into a CharSequence array sized to the list, so
                    // each entry in the dialog is one role description in RoleDAL order.
                    alertDialog.setItems(theNameList.toArray(new CharSequence[theNameList.size()]),new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int p1) {
                            dialog.dismiss();
                        }
                    });

                    alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    // Showing Alert Message
                    alertDialog.setCancelable(true);
                    alertDialog.show();
                }

                // Opens the WCA Now options screen, pushed under the back-stack name "WCA Now"
                // instead of "Settings".
                if (setting.SettingType.equals("WCA Now")) {
                    FragmentManager frgManager = getFragmentManager();
                    frgManager.beginTransaction()
                            .replace(R.id.content_frame,
                                     Fragment.instantiate(getActivity(), "com.solrodex.wcamobile.fragmentsv2.SettingsWcaNowFragment")).addToBackStack("WCA Now")
                            .commit();
                }

                // Launches the system ringtone picker limited to notification tones. Request code
                // 5 is the value onActivityResult checks before storing the chosen tone.
                if (setting.SettingType.equals("Notification Sound")) {
                    Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT);
                    startActivityForResult(intent, 5);
                }

                // The dialog offers the entries of the wcamobile_language array as single choices,
                // with the current language pre-selected.
                if (setting.SettingType.equals("Text to Speech Settings")) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                            getActivity());

                    // Setting Dialog Title
                    alertDialog.setTitle(setting.SettingType);

                    // The stored language value is passed as the checked index, so it is used
                    // directly as a position in the wcamobile_language array. Cases 0 to 3 map the
                    // picked position back to off, US English, UK English and Spanish.
                    alertDialog.setSingleChoiceItems(R.array.wcamobile_language, WcaMobile.getLocalLanguage(), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            switch (item)
                            {
                                case 0:
                                    WcaMobile.setLocaleLanguage(WcaMobile.SPEECH_OFF);
                                    // Each choice saves the preference, starts a refresh so the
                                    // row's value text shows the new language, and closes the
                                    // dialog. A position outside 0 to 3 would do nothing and leave
                                    // the dialog open.
                                    initFragTask = new InitFragmentTask().execute();
                                    dialog.dismiss();
                                    break;

                                case 1:
                                    WcaMobile.setLocaleLanguage(WcaMobile.SPEECH_ENGLISH_US);
                                    initFragTask = new InitFragmentTask().execute();
                                    dialog.dismiss();
                                    break;

                                case 2:
                                    WcaMobile.setLocaleLanguage(WcaMobile.SPEECH_ENGLISH_UK);
                                    initFragTask = new InitFragmentTask().execute();
                                    dialog.dismiss();
                                    break;

                                case 3:
                                    WcaMobile.setLocaleLanguage(WcaMobile.SPEECH_SPANISH);
                                    initFragTask = new InitFragmentTask().execute();
                                    dialog.dismiss();
                                    break;

                            }
                        }
                    });

                    alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    // Showing Alert Message
                    alertDialog.setCancelable(true);
                    alertDialog.show();
                }

                // Matched ignoring case. The row is built only for SysAdmin members in
                // doInBackground.
                if(setting.SettingType.equalsIgnoreCase("Send Bugs"))
                {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                            getActivity());

                    // Setting Dialog Title
                    alertDialog.setTitle(setting.SettingType);

                    // The checked item is 1 when bug sending is on and 0 when it is off. The cases
                    // below write the same mapping back, so the array's second entry means on.
                    alertDialog.setSingleChoiceItems(R.array.wcamobile_send_errors, WcaMobile.getSendError() ? 1 : 0, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int item) {
                            switch (item)
                            {
                                case 0:
                                    WcaMobile.setSendError(false);
                                    initFragTask = new InitFragmentTask().execute();
                                    dialog.dismiss();
                                    break;

                                case 1:
                                    WcaMobile.setSendError(true);
                                    initFragTask = new InitFragmentTask().execute();
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });

                    alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    // Showing Alert Message
                    alertDialog.setCancelable(true);
                    alertDialog.show();
                }


                // Species sort choice, refreshed after saving like the language dialog.
                if (setting.SettingType.equals("Species Sorting")) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                            getActivity());

                    // Setting Dialog Title
                    alertDialog.setTitle(setting.SettingType);

                    // As with the language dialog, the stored sort value doubles as the checked
                    // index. Position 0 stores SORT_BOTANICAL and position 1 stores SORT_COMMON.
                    alertDialog.setSingleChoiceItems(R.array.wcamobile_speciessort, WcaMobile.getSortSpecies(), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int item) {
                            switch (item)
                            {
                                case 0:
                                    WcaMobile.setSortSpecies(WcaMobile.SORT_BOTANICAL);
                                    initFragTask = new InitFragmentTask().execute();
                                    dialog.dismiss();
                                    break;

                                case 1:
                                    WcaMobile.setSortSpecies(WcaMobile.SORT_COMMON);
                                    initFragTask = new InitFragmentTask().execute();
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });

                    alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    // Showing Alert Message
                    alertDialog.setCancelable(true);
                    alertDialog.show();
                }

                // Matched ignoring case, and offered to every user.
                if(setting.SettingType.equalsIgnoreCase("Species Code Field"))
                {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                            getActivity());

                    // Setting Dialog Title
                    alertDialog.setTitle(setting.SettingType);

                    // The mapping is reversed compared with Send Bugs. Position 0 means the
                    // species code is shown, so true checks item 0 and false checks item 1, and
                    // the cases store the same way round.
                    alertDialog.setSingleChoiceItems(R.array.wcamobile_species_display_code, WcaMobile.getDisplaySpeciesCode() ? 0 : 1, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int item) {
                            switch (item)
                            {
                                case 0:
                                    WcaMobile.setDisplaySpeciesCode(true);
                                    initFragTask = new InitFragmentTask().execute();
                                    dialog.dismiss();
                                    break;

                                case 1:
                                    WcaMobile.setDisplaySpeciesCode(false);
                                    initFragTask = new InitFragmentTask().execute();
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });

                    alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    // Showing Alert Message
                    alertDialog.setCancelable(true);
                    alertDialog.show();
                }

                // List order preference, saved and refreshed like the other choice dialogs.
                if(setting.SettingType.equals("List Sorting"))
                {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                            getActivity());

                    // Setting Dialog Title
                    alertDialog.setTitle(setting.SettingType);

                    // Positions 0, 1 and 2 store the newest, alphabetic and last-used sort
                    // preferences. The stored value is again used as the checked index.
                    alertDialog.setSingleChoiceItems(R.array.wcamobile_listsort, WcaMobile.getListSortPreference(), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int item) {
                            switch (item)
                            {
                                case 0:
                                    WcaMobile.setListSortPreference(WcaMobile.LIST_SORT_NEWEST);
                                    initFragTask = new InitFragmentTask().execute();
                                    dialog.dismiss();
                                    break;

                                case 1:
                                    WcaMobile.setListSortPreference(WcaMobile.LIST_SORT_ALPHA);
                                    initFragTask = new InitFragmentTask().execute();
                                    dialog.dismiss();
                                    break;

                                case 2:
                                    WcaMobile.setListSortPreference(WcaMobile.LIST_SORT_LAST_USED);
                                    initFragTask = new InitFragmentTask().execute();
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });

                    alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    // Showing Alert Message
                    alertDialog.setCancelable(true);
                    alertDialog.show();
                }

                // The row exists only when synced trees are present. On confirm, the count is
                // taken before the delete call, so the toast reports the number present just
                // before deletion; with 12 synced trees it reads "12 sites have been deleted".
                if(setting.SettingType.equals("Delete New Sync'd Trees")) {
                    AlertDialog.Builder deleteAlert = new AlertDialog.Builder(getActivity());
                    deleteAlert.setTitle("Delete New Sync'd Trees");
                    deleteAlert.setMessage("Are you sure you want to delete the trees that have already been sync'd to the cloud?");
                    deleteAlert.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            // Do post action and delete records
                            int count = 0;
                            WcaMobileTreeDAL wcaMobileTreeDAL = new WcaMobileTreeDAL();
                            count = wcaMobileTreeDAL.getAllSyncWcaMobileTrees().size();
                            wcaMobileTreeDAL.deleteSyncTrees();

                            initFragTask = new InitFragmentTask().execute();

                            Toast.makeText(getContext(), count + " sites have been deleted", Toast.LENGTH_SHORT).show();
                        }
                    });

                    // Cancel has an empty handler. The dialog closes itself and nothing is
                    // deleted.
                    deleteAlert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });
                    deleteAlert.show();
                }

                // Same confirm, count, delete and refresh pattern for the downloaded inventory in
                // TreeDAL. The row is offered only to members of type EMPLOYEE.
                if(setting.SettingType.equals("Delete Local Inventory")) {
                    AlertDialog.Builder deleteInventoryAlert = new AlertDialog.Builder(getActivity());
                    deleteInventoryAlert.setTitle("Delete Local Inventory");
                    deleteInventoryAlert.setMessage("Are you sure you want to delete the inventory?");
                    deleteInventoryAlert.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            TreeDAL treeDAL = new TreeDAL();
                            int treeCount = treeDAL.getAllTrees().size();
                            treeDAL.deleteAll();

                            initFragTask = new InitFragmentTask().execute();

                            Toast.makeText(getContext(), treeCount + " sites have been deleted", Toast.LENGTH_SHORT).show();
                        }
                    });

                    deleteInventoryAlert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });

                    deleteInventoryAlert.show();
                }

                // Hands the work to the WcaCustomerInventoryDownload service and returns at once.
                // Progress is reported outside this screen, which is why the toast points at the
                // status bar.
                if(setting.SettingType.equals("Delete/Download Customer Inventory")) {
                    Intent intentService = new Intent(getActivity(), WcaCustomerInventoryDownload.class);
                    getActivity().startService(intentService);
                    Toast.makeText(getContext(), "Check the status bar...", Toast.LENGTH_SHORT).show();
                }

                // The confirm dialog is built only when SettingDAL has rows, so a tap on an empty
                // table does nothing. doInBackground also lists this row only when such rows
                // exist.
                if(setting.SettingType.equalsIgnoreCase("Customer Inventory Settings")) {

                    final SettingDAL settingDAL = new SettingDAL();

                    if (settingDAL.getAllSettings().size() > 0) {
                        AlertDialog.Builder deleteAlert = new AlertDialog.Builder(getContext());
                        deleteAlert.setTitle("Delete Customer Fields");
                        // Queries the table a second time to put the current row count into the
                        // confirmation message.
                        deleteAlert.setMessage("Are you sure you want to the all " + settingDAL.getAllSettings().size() + " customer fields?");
                        deleteAlert.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {


                                // On confirm, all customer setting rows are removed, then a
                                // refresh drops this row from the list because the table is now
                                // empty.
                                settingDAL.deleteAll();

                                initFragTask = new InitFragmentTask().execute();

                                Toast.makeText(getContext(), "All records have been deleted", Toast.LENGTH_LONG).show();
                            }
                        });

                        deleteAlert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        });
                        deleteAlert.show();
                    }
                }

                // The action follows the local row count, the same way the row text does. With
                // rows present it asks before deleting them all. With none it downloads them
                // through AsyncTasks, whose post-listener stores the result and refreshes the
                // list.
                if(setting.SettingType.equals("Tree Optional Records")) {
                    final TreeOptionalDAL treeOptionalDAL = new TreeOptionalDAL();

                    // The table is queried once to choose the branch and again to put the count
                    // into the message.
                    if(treeOptionalDAL.getAllTreeOptionals().size() > 0) {
                        AlertDialog.Builder deleteAlert = new AlertDialog.Builder(getContext());
                        deleteAlert.setTitle("Delete Optional Fields");
                        deleteAlert.setMessage("Are you sure you want to the all " + treeOptionalDAL.getAllTreeOptionals().size() + " optional fields?");
                        deleteAlert.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                treeOptionalDAL.deleteAll();

                                initFragTask = new InitFragmentTask().execute();

                                Toast.makeText(getContext(), "All records have been deleted", Toast.LENGTH_LONG).show();
                            }
                        });

                        deleteAlert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        });
                        deleteAlert.show();
                    }
                    else {
                        // no local records: download them from the cloud
                        AsyncTasks asyncTasks = new AsyncTasks(getActivity(), new TreeOptionalPreListener(), new GenericProgressListener(), new TreeOptionalPostListener());
                        asyncTasks.TreeOptionalSelectAll();
                    }
                }

                // On confirm, runs the package manager's clear command for this app's own package
                // through Runtime.exec, which removes the app's stored data. An exception while
                // starting the process is only printed.
                if(setting.SettingType.equals("Reset App")) {
                    AlertDialog.Builder deleteInventoryAlert = new AlertDialog.Builder(getActivity());
                    deleteInventoryAlert.setTitle("Reset WCA Mobile V2");
                    deleteInventoryAlert.setMessage("Resetting will delete all data and reset the app.  Are you sure?");
                    deleteInventoryAlert.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            try {
                                String packageName = getActivity().getApplicationContext().getPackageName();
                                Runtime runtime = Runtime.getRuntime();
                                runtime.exec("pm clear "+packageName);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    deleteInventoryAlert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });

                    deleteInventoryAlert.show();
                }

                // Removes the stored membership rows and calls WcaMobile.setMembership(). Then
                // finishAffinity closes this activity and the activities below it in the same
                // task.
                if(setting.SettingType.equals("Reactivate App")) {
                    MembershipDAL membershipDAL = new MembershipDAL();
                    membershipDAL.deleteAll();
                    WcaMobile.setMembership();

                    getActivity().finishAffinity();
                }

                if(setting.SettingType.equals("Reactivate Phone")) {
                    String ussd = "*#06#";
                    try
                    {
                        String encodedHash = Uri.encode("#");
                        ussd = ussd.replace("#", encodedHash);
                        ussd = ussd.replace("*", Uri.encode("*"));

                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "Device does not support this action", Toast.LENGTH_SHORT).show();

                    }
                }

                // Fires when the count read for this row is above 4, that is on the fifth tap of
                // the same row, since the taps read 1, 2, 3, 4, 5. The counter is then reset to 1,
                // so five more taps are needed to fire again. Taps on the sync interval row never
                // fire it.
                if (count > 4 && !setting.SettingType.equals("Sync Schedule")) {

                    // Plays the bundled punch sound through MediaPlayer.create and shows a
                    // cancelable dialog whose view is an inflated layout with its image background
                    // set.
                    MediaPlayer chuckSound = MediaPlayer.create(getActivity(), R.raw.punch);
                    chuckSound.start();

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                            getActivity());

                    View numberPickerView = View.inflate(getActivity(), R.layout.chucknorris, null);
                    alertDialog.setView(numberPickerView);

                    ImageView backgroundImage = (ImageView) numberPickerView.findViewById(R.id.chucknorrisapproved);
                    backgroundImage.setBackgroundResource(R.drawable.chucknorrisapproved);

                    // Showing Alert Message
                    alertDialog.setCancelable(true);
                    alertDialog.show();

                    // counter starts over
                    map.put(setting.SettingType, 1);
                }

                // Opens the store listing for the app's fixed package id through a market: URI
                // with ACTION_VIEW.
                if (setting.SettingType.equals("Update")) {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.solrodex.wcamobile"));
                    getActivity().startActivity(goToMarket);
                }

                // The legacy-folder copy runs only above API 29, matching the SDK check that adds
                // this row in doInBackground.
                if (Build.VERSION.SDK_INT > 29) {
                    if (setting.SettingType.equals("Copy images from legacy directory")) {

                        final String wcaMobileFolder = "WcaMobile";

                        // The source is the WcaMobile folder under the shared Pictures directory.
                        // Each subfolder's files are copied into the app album folder of the same
                        // name, as returned by Common.getAlbumDir.
                        File wcaAlbumDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),wcaMobileFolder);

                        File folders = new File(wcaAlbumDir.getPath());
                        // listFiles returns null when the folder is missing or cannot be read, and
                        // the next check treats that the same as an empty folder.
                        File[] mainFiles = folders.listFiles();

                        if (mainFiles != null && mainFiles.length > 0) {
                            for (File file: mainFiles) {

                                // Only this File's name is used below. Its last path segment is
                                // the subfolder's own name, which selects the matching target
                                // album folder.
                                File theFolder = new File(wcaAlbumDir, file.getPath());

                                // Plain files at the top level are skipped; only directories with
                                // a non-zero reported length are copied from.
                                if(file.isDirectory() && file.length() > 0)
                                {
                                    File[] files = file.listFiles();

                                    for (File image: files) {
                                        Log.i("WcaImageUpload", "Folder Directory: " + theFolder.getName());
                                        // copy into the app's album folder of the same name
                                        File wcaAlbumSubdir = Common.getAlbumDir(theFolder.getName());

                                        File updatedImageFile = new File(wcaAlbumSubdir, image.getName());
                                        // A failed copy of one image is printed, and the loop
                                        // moves on to the next image.
                                        try {
                                            InputStream in = new FileInputStream(image);
                                            OutputStream out =new FileOutputStream(updatedImageFile);

                                            // android.os.FileUtils.copy needs API 29, which the
                                            // enclosing SDK check guarantees.
                                            FileUtils.copy(in,out);

                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Clears the customer table at once, with no confirmation and no refresh of the
                // list.
                if (setting.SettingType.equals("Delete Customer Table")) {
                    CustomerDAL customerDAL = new CustomerDAL();
                    customerDAL.deleteAll();
                }

                // Confirmation is the Snackbar action: the tables are cleared only if DELETE is
                // tapped while the long Snackbar is showing. Detail rows are deleted before header
                // rows, and then the list is refreshed.
                if (setting.SettingType.equals("Delete City List Tables")) {

                    Snackbar snackbar = Snackbar
                            .make(view, "Are you sure you want to delete all the records in the CityListHeader and CityListDetail tables?", Snackbar.LENGTH_LONG);

                    snackbar.setAction("DELETE", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CityListDetailDAL cityListDetailDAL = new CityListDetailDAL();
                            CityListHeaderDAL cityListHeaderDAL = new CityListHeaderDAL();
                            cityListDetailDAL.deleteAll();
                            cityListHeaderDAL.deleteAll();

                            initFragTask = new InitFragmentTask().execute();
                        }
                    });

                    snackbar.setActionTextColor(Color.RED);
                    snackbar.show();
                }

                // Both service branches start their service only while the fragment is attached,
                // since getActivity() returns null after detaching.
                if (setting.SettingType.equals("Push City List Information")) {
                    Intent intentService = new Intent(getActivity(), WcaCityListService.class);

                    if (getActivity() != null) {
                        getActivity().startService(intentService);
                    }
                }

                // Starts the recycle service, which the row text describes as a way to sync the
                // unsynced recycle records counted in doInBackground.
                if (setting.SettingType.equals("Recycle Details")) {
                    Intent intentService = new Intent(getActivity(), WcaRecycleService.class);

                    if (getActivity() != null) {
                        getActivity().startService(intentService);
                    }
                }

                // Same membership removal as Reactivate App, but the activity stays open and the
                // list is not refreshed.
                if (setting.SettingType.equals("Delete Membership")) {
                    MembershipDAL membershipDAL = new MembershipDAL();
                    membershipDAL.deleteAll();
                    WcaMobile.setMembership();
                }

                // Clears the employee table and refreshes the list, with no confirmation.
                if (setting.SettingType.equals("Delete Employees")) {
                    EmployeeDAL employeeDAL = new EmployeeDAL();
                    employeeDAL.deleteAll();
                    initFragTask = new InitFragmentTask().execute();
                }

                // Clears the foreman table and refreshes the list, with no confirmation.
                if (setting.SettingType.equals("Delete Foreman")) {
                    ForemanDAL foremanDAL = new ForemanDAL();
                    foremanDAL.deleteAll();
                    initFragTask = new InitFragmentTask().execute();
                }

                // Builds one pipe-separated summary with a row count for each local table,
                // followed by image counts, and sends it through AsyncTasks.WcaMobileLog with a
                // blocking spinner. Example start: "Alert: 3| AreaManager: 0| Callin: 12". All of
                // these queries run on the main thread before the task starts.
                if(setting.SettingType.equals("Send Diagnostics")) {

                    AlertDAL alertDAL = new AlertDAL();
                    AreaManagerDAL areaManagerDAL = new AreaManagerDAL();
                    CallinDAL callinDAL = new CallinDAL();
                    CallManagerDAL callManagerDAL = new CallManagerDAL();
                    CityCrewDAL cityCrewDAL = new CityCrewDAL();
                    CityHistoryDAL cityHistoryDAL = new CityHistoryDAL();
                    CityListDetailDAL cityListDetailDAL = new CityListDetailDAL();
                    CityListHeaderDAL cityListHeaderDAL = new CityListHeaderDAL();
                    CityWorkTypeDAL cityWorkTypeDAL = new CityWorkTypeDAL();
                    ContactDAL contactDAL = new ContactDAL();
                    CrewEvaluationDAL crewEvaluationDAL = new CrewEvaluationDAL();
                    CrewEvaluationDetailDAL crewEvaluationDetailDAL = new CrewEvaluationDetailDAL();
                    CrewEvaluationQuestionDAL crewEvaluationQuestionDAL = new CrewEvaluationQuestionDAL();
                    CrewRentalDAL crewRentalDAL = new CrewRentalDAL();
                    CustomerDAL customerDAL = new CustomerDAL();
                    DeviceDAL deviceDAL = new DeviceDAL();
                    DriverHistoryDAL driverHistoryDAL = new DriverHistoryDAL();
                    EmployeeDAL employeeDAL = new EmployeeDAL();
                    EquipmentDAL equipmentDAL = new EquipmentDAL();
                    EquipmentDetailDAL equipmentDetailDAL = new EquipmentDetailDAL();
                    ForemanDAL foremanDAL = new ForemanDAL();
                    HistoryDAL historyDAL = new HistoryDAL();
                    JobBriefingDAL jobBriefingDAL = new JobBriefingDAL();
                    JobDetailDAL jobDetailDAL = new JobDetailDAL();
                    JobHeaderDAL jobHeaderDAL = new JobHeaderDAL();
                    JobNumberDAL jobNumberDAL = new JobNumberDAL();
                    JobPriceDAL jobPriceDAL = new JobPriceDAL();
                    LinkDAL linkDAL = new LinkDAL();
                    MembershipDAL membershipDAL = new MembershipDAL();
                    OptionalItemDAL optionalItemDAL = new OptionalItemDAL();
                    OtisWorkOrderDAL otisWorkOrderDAL = new OtisWorkOrderDAL();
                    OvertimeDAL overtimeDAL = new OvertimeDAL();
                    RatingDAL ratingDAL = new RatingDAL();
                    RatingPalmDAL ratingPalmDAL = new RatingPalmDAL();
                    RecommendedDAL recommendedDAL = new RecommendedDAL();
                    RecycleDetailDAL recycleDetailDAL = new RecycleDetailDAL();
                    RecycleLocationDAL recycleLocationDAL = new RecycleLocationDAL();
                    RecycleMaterialDAL recycleMaterialDAL = new RecycleMaterialDAL();
                    RoleDAL roleDAL = new RoleDAL();
                    ServiceRequestDAL serviceRequestDAL = new ServiceRequestDAL();
                    SettingDAL settingDAL = new SettingDAL();
                    SideLocationDAL sideLocationDAL = new SideLocationDAL();
                    SpeciesDAL speciesDAL = new SpeciesDAL();
                    StreetDAL streetDAL = new StreetDAL();
                    TreeDAL treeDAL = new TreeDAL();
                    TreeNoteDAL treeNoteDAL = new TreeNoteDAL();
                    TreeOptionalDAL treeOptionalDAL = new TreeOptionalDAL();
                    VehicleInspectionDAL vehicleInspectionDAL = new VehicleInspectionDAL();
                    WcaMobileHistoryDAL wcaMobileHistoryDAL = new WcaMobileHistoryDAL();
                    WcaMobileTreeDAL wcaMobileTreeDAL = new WcaMobileTreeDAL();

                    // Each segment is the size of a full getAll list, so every row of each table
                    // is loaded just to count it.
                    String header = "Alert: " + alertDAL.getAllAlerts().size();
                    header += "| AreaManager: " + areaManagerDAL.getAllAreaManagers().size();
                    header += "| Callin: " + callinDAL.getAllCallins().size();
                    header += "| CallManager: " + callManagerDAL.getAllCallManagers().size();
                    header += "| CityCrew: " + cityCrewDAL.getAllCityCrews().size();
                    header += "| CityHistory: " + cityHistoryDAL.getAllCityHistorys().size();
                    header += "| CityListHeader: " + cityListHeaderDAL.getAllCityListHeaders().size();
                    header += "| CityWorkType: " + cityWorkTypeDAL.getAllCityWorkTypes().size();
                    header += "| Contact: " + contactDAL.getAllContacts().size();
                    header += "| CrewEvaluation: " + crewEvaluationDAL.getAllCrewEvaluations().size();
                    header += "| CrewEvaluationDetail: " + crewEvaluationDetailDAL.getAllCrewEvaluationDetails().size();
                    header += "| CrewEvaluationQuestion" + crewEvaluationQuestionDAL.getAllCrewEvaluationQuestions().size();
                    header += "| CrewRental: " + crewRentalDAL.getAllCrewRentals().size();
                    header += "| Customer: " + customerDAL.getAllCustomers().size();
                    header += "| DriverHistory: " + driverHistoryDAL.getAllDriverHistorys().size();
                    header += "| Employee: " + employeeDAL.getAllEmployees().size();
                    header += "| Equipment: " + equipmentDAL.getAllEquipments().size();
                    header += "| EquipmentDetail: " + equipmentDetailDAL.getAllEquipmentDetails().size();
                    header += "| Foreman: " + foremanDAL.getAllForemans().size();
                    header += "| History: " + historyDAL.getAllHistorys().size();
                    header += "| JobBriefing: " + jobBriefingDAL.getAllJobBriefings().size();
                    header += "| JobDetail: " + jobDetailDAL.getAllJobDetails().size();
                    header += "| JobHeader: " + jobHeaderDAL.getAllJobHeaders().size();
                    header += "| JobNumber: " + jobNumberDAL.getAllJobNumbers().size();
                    header += "| JobPrice: " + jobPriceDAL.getAllJobPrices().size();
                    header += "| OptionalItem: " + optionalItemDAL.getAllOptionalItems().size();
                    header += "| OtisWorkOrder: " + otisWorkOrderDAL.getAllOtisWorkOrders().size();
                    header += "| Overtime: " + overtimeDAL.getAllOvertimes().size();
                    header += "| Rating: " + ratingDAL.getAllRatings().size();
                    header += "| RatingPalm: " + ratingPalmDAL.getAllRatingPalms().size();
                    header += "| Recommended: " + recommendedDAL.getAllRecommendeds().size();
                    header += "| RecycleDetail: " + recycleDetailDAL.getAllRecycleDetails().size();
                    header += "| RecycleLocation: " + recycleLocationDAL.getAllRecycleLocations().size();
                    header += "| RecycleMaterial: " + recycleMaterialDAL.getAllRecycleMaterials().size();
                    header += "| SideLocation: " + sideLocationDAL.getAllSideLocations().size();
                    header += "| Species: " + speciesDAL.getAllSpeciess().size();
                    header += "| Street: " + streetDAL.getAllStreets().size();
                    header += "| Tree: " + treeDAL.getAllTrees().size();
                    header += "| TreeNote: " + treeNoteDAL.getAllTreeNotes().size();
                    header += "| TreeOptional: " + treeOptionalDAL.getAllTreeOptionals().size();
                    header += "| VehicleInspection: " + vehicleInspectionDAL.getAllVehicleInspections().size();
                    header += "| WcaMobileHistory: " + wcaMobileHistoryDAL.getAllWcaMobileHistorys().size();
                    header += "| WcaMobileTree: " + wcaMobileTreeDAL.getAllWcaMobileTrees().size();
                    // The total counts names containing a dot across every album subfolder. The
                    // next three lines break out the Signature, CrewEvaluationDetail and Inventory
                    // folders.
                    header += "| Total images on device " + imageCount();

                    header += "|    Signature: " + signatureImageCount();
                    header += "|    Crew Evaluation: " + crewEvaluationImageCount();
                    header += "|    Inventory: " + inventoryImageCount();


                    // The pre-listener shows the non-cancelable spinner and the post-listener
                    // dismisses it once the log call finishes.
                    AsyncTasks asyncTasks = new AsyncTasks(getActivity(), new WcaMobileLogPreListener(), new GenericProgressListener(), new WcaMobileLogPostListener());
                    asyncTasks.WcaMobileLog(header);
                }

			}
        };
    }

    /**
     * Counts image files across the WCA album. Each entry in the album root is resolved by name
     * through Common.getAlbumDir, and folders that list at least one entry are passed to
     * uploadDir. Example: Signature holding a.jpg and b.jpg plus Inventory holding c.png gives 3.
     */
    private int imageCount() {
        int total = 0;

        File wcaAlbumDir = Common.getWcaAlbumDir();

        File folders = new File(wcaAlbumDir.getPath());
        File[] mainFiles = folders.listFiles();

        if (mainFiles != null && mainFiles.length > 0) {
            for (File file: mainFiles) {

                // The entry's name selects the album folder, so Common.getAlbumDir decides which
                // directory is counted for it.
                File theFolder = Common.getAlbumDir(file.getName());

                File folder = new File(theFolder.getPath());

                // listFiles is null for a plain file or a missing folder. This guard keeps
                // uploadDir from receiving a null array, which it would dereference.
                if (folder.listFiles() != null && folder.listFiles().length > 0) {
                    Log.i("WcaImageUpload", "Folder Directory: " + folder.getName());

                    total += uploadDir(folder);
                }
            }
        }

        return total;
    }

    /**
     * Counts dotted file names in the Signature album folder through uploadDir. It returns 0 when
     * the folder is missing or empty.
     */
    private int signatureImageCount() {
        int total = 0;

        File theFolder = Common.getAlbumDir("Signature");

        File folders = new File(theFolder.getPath());
        File[] mainFiles = folders.listFiles();

        if (mainFiles != null && mainFiles.length > 0) {
            for (File file: mainFiles) {

                File folder = new File(Common.getAlbumDir("Signature").getPath());

                if (folder.listFiles() != null && folder.listFiles().length > 0) {
                    Log.i("WcaImageUpload", "Folder Directory: " + folder.getName());

                    total += uploadDir(folder);
                }
            }
        }

        return total;
    }

    /**
     * Counts dotted file names in the Inventory album folder through uploadDir. It returns 0 when
     * the folder is missing or empty.
     */
    private int inventoryImageCount() {
        int total = 0;

        File theFolder = Common.getAlbumDir("Inventory");

        File folders = new File(theFolder.getPath());
        File[] mainFiles = folders.listFiles();

        if (mainFiles != null && mainFiles.length > 0) {
            for (File file: mainFiles) {

                File folder = new File(Common.getAlbumDir("Inventory").getPath());

                if (folder.listFiles() != null && folder.listFiles().length > 0) {
                    Log.i("WcaImageUpload", "Folder Directory: " + folder.getName());

                    total += uploadDir(folder);
                }
            }
        }

        return total;
    }

    /**
     * Counts dotted file names in the CrewEvaluationDetail album folder through uploadDir. It
     * returns 0 when the folder is missing or empty.
     */
    private int crewEvaluationImageCount() {
        int total = 0;

        File theFolder = Common.getAlbumDir("CrewEvaluationDetail");

        File folders = new File(theFolder.getPath());
        File[] mainFiles = folders.listFiles();

        if (mainFiles != null && mainFiles.length > 0) {
            for (File file: mainFiles) {

                File folder = new File(Common.getAlbumDir("CrewEvaluationDetail").getPath());

                if (folder.listFiles() != null && folder.listFiles().length > 0) {
                    Log.i("WcaImageUpload", "Folder Directory: " + folder.getName());

                    total += uploadDir(folder);
                }
            }
        }

        return total;
    }

    /**
     * Counts entries whose name contains a dot, treated as files with an extension. Example:
     * "a.jpg", "b.png" and a folder named "raw" give 2. The folder must list as non-null, which
     * every caller checks first.
     */
    private int uploadDir(File folder) {
        int total = 0;
        File[] files = folder.listFiles();
        int size = files.length;

        for (File file: files) {
            if (file.getName().contains(".")) {
                total++;
            }
        }

        return total;
    }

    /**
     * Handler for the OnClickListener interface this fragment implements. When a messaging token
     * is already stored it only logs; otherwise it asks FirebaseInstanceId for the current token.
     */
    @Override
    public void onClick(View v) {

        if (WcaMobile.getFcmToken() != null && WcaMobile.getFcmToken().length() > 0) {
            Log.i("WCA", "Fcm is already registered");
        }
        else {
            String token = FirebaseInstanceId.getInstance().getToken();
        }
    }

    /**
     * Every return to this screen rebuilds the rows, so changes made in the screens and pickers
     * opened from here show up on return.
     */
    @Override
    public void onResume(){
        super.onResume();

        initFragTask = new InitFragmentTask().execute();
    }

	@Override
	public void onStart() {
		super.onStart();
	}

    /**
     * Returns the Wi-Fi MAC address when READ_PHONE_STATE is granted and an empty string when it
     * is not. The default text is returned when Wi-Fi info is unavailable or reading the address
     * throws. Above API 26 it throws IllegalStateException if the fragment is detached; the caller
     * in doInBackground catches that and falls back to WcaMobile.getPhoneMac().
     */
    @SuppressLint("HardwareIds")
    private String getDeviceID(TelephonyManager phonyManager){
		
		String id = "MAC address not available";

		// Objects.requireNonNull makes a null app context fail here with NullPointerException,
		// which the caller's catch also handles.
		WifiManager wifiMan = (WifiManager)
				Objects.requireNonNull(WcaMobile.getAppContext()).getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = null;

        // With no WifiManager, wifiInfo stays null and the default text is kept even when the
        // permission is granted.
        if(wifiMan != null){
            wifiInfo = wifiMan.getConnectionInfo();
        }

		if (Build.VERSION.SDK_INT > 26) {
			if (getActivity() == null) {
				throw new IllegalStateException("Activity not attached");
			}
			ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE);
		}

		// The permission is checked against the application context, and the line number is read
		// only in this granted branch.
		if (ContextCompat.checkSelfPermission(Objects.requireNonNull(WcaMobile.getAppContext()), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			String thephonenumber = phonyManager.getLine1Number();

			// the line number is never reported; the Wi-Fi MAC address is used instead
			if ("not available".equals("not available")) {
				if (wifiInfo != null) {
					try {
						id = wifiInfo.getMacAddress();
					} catch (Exception ignored) {
					}
				}
			} else {
				id = thephonenumber;
			}
		} else {
			id = "";
		}

		return id;
	}

    /**
     * Tap counts per setting label, read and incremented by the item-click handler. It lives as
     * long as this fragment instance, so counts survive list refreshes but start over in a new
     * fragment.
     */
    private final Map<String, Integer> map = new HashMap<>();

    /**
     * Rebuilds the settings rows: the list is hidden on the main thread, rows are assembled in
     * doInBackground and shown in onPostExecute. Row order here is the on-screen order, and each
     * label must match the string the click handler tests for.
     */
    private class InitFragmentTask extends AsyncTask<Void, Void, ArrayList<Settings>> {

    	@Override
        protected void onPreExecute() {

            // Runs on the main thread before doInBackground, so the list stays hidden until new
            // rows are bound.
            lv.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @SuppressLint("DefaultLocale")
        @Override
        protected ArrayList<Settings> doInBackground(Void... params) {
        	
    	   // Runs on a background thread. Rows are appended in display order, and several are
    	   // included only for certain roles, member types, SDK levels or non-empty tables.
    	   ArrayList<Settings> settings = new ArrayList<Settings>();

            // The name row appears only when a first name is stored; both names are upper-cased
            // and joined with a space.
            if (WcaMobile.getMembership().getFirstName() != null)
                settings.add(new Settings("User Name", WcaMobile.getMembership().getFirstName().toUpperCase() + " " + WcaMobile.getMembership().getLastName().toUpperCase()));

            // getDeviceID is called twice, once for the null test and once for the value. From API
            // 21 the number is formatted for the default locale's country. Any exception,
            // including one from a detached fragment, falls back to formatting
            // WcaMobile.getPhoneMac().
            try {
                TelephonyManager tManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                if (getDeviceID(tManager) != null) {
                    if (Build.VERSION.SDK_INT > 20) {
                        settings.add(new Settings("Device Phone Number", PhoneNumberUtils.formatNumber(getDeviceID(tManager), Locale.getDefault().getCountry())));
                    } else {
                        settings.add(new Settings("Device Phone Number", PhoneNumberUtils.formatNumber(getDeviceID(tManager))));
                    }
                } else {
                    settings.add(new Settings("Device Phone Number", PhoneNumberUtils.formatNumber(WcaMobile.getPhoneMac())));
                }
            }
            catch(Exception ex)
            {
                settings.add(new Settings("Device Phone Number", PhoneNumberUtils.formatNumber(WcaMobile.getPhoneMac())));
            }

            // The MAC address row uses Common.getWifiMacAddress and is independent of the
            // permission-based value shown in the row above.
            settings.add(new Settings("Device MAC Address", Common.getWifiMacAddress()));

            settings.add(new Settings("Device OS/Type", WcaMobile.getDeviceType()));

            // Role text is built from the role, the tester flag and the install source, for
            // example "<role> / isTester - Beta", then prefixed with the membership type and " /
            // ".
            String roleType = WcaMobile.getMembershipRole().toString();

            if (WcaMobile.getIsTester())
                roleType += " / isTester";

            if (WcaMobile.isStoreVersion(getActivity()))
                roleType += " - Google Play Store";
            else
                roleType += " - Beta";


    	   settings.add(new Settings("User Type/Role", WcaMobile.getMembershipType().toString() + " / " + roleType));

            // Tokens longer than 25 characters are cut to their first 25 plus "..."; a
            // 40-character token shows as 28 characters. A null or shorter token is shown as it
            // is.
            String messagingID = WcaMobile.getFcmToken() != null && WcaMobile.getFcmToken().length() > 25 ? WcaMobile.getFcmToken().substring(0, 25) + "..." : WcaMobile.getFcmToken();

            settings.add(new Settings("WCA Messaging ID", messagingID));

            // Only WCAIT members see the tone row. Its value is the title of the stored
            // notification sound, looked up through RingtoneManager.
            if (WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAIT)) {
                Ringtone r = RingtoneManager.getRingtone(getActivity(), WcaMobile.getWcaNotificationSound());
                String name = r.getTitle(getActivity());
                settings.add(new Settings("Notification Sound", name));
            }

            // Members of type EMPLOYEE get the WCA Now row here and the Delete Local Inventory row
            // further down.
            if (WcaMobile.getMembershipType().equals(WcaMobile.MembershipTypes.EMPLOYEE)) {
                settings.add(new Settings("WCA Now", "Turn options on/off"));
            }

            // The sync interval row is shown to SysAdmin members and to the test group.
            if (WcaMobile.isInRole(WcaMobile.MembershipRoles.SysAdmin) || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAMobileTestGroup)) {
                settings.add(new Settings("Sync Schedule", "15, 30, 45, 60 minutes"));
            }

            // Falls back to "Off" when the stored value matches none of the four speech constants.
            String language = "Off";

            if (WcaMobile.getLocalLanguage() == WcaMobile.SPEECH_OFF)
                language = "Off";

            if (WcaMobile.getLocalLanguage() == WcaMobile.SPEECH_ENGLISH_US)
                language = "English US";

            if (WcaMobile.getLocalLanguage() == WcaMobile.SPEECH_ENGLISH_UK)
                language = "English UK";

            if (WcaMobile.getLocalLanguage() == WcaMobile.SPEECH_SPANISH)
                language = "Spanish";

            settings.add(new Settings("Text to Speech Settings", language));

            // Any sort value other than SORT_BOTANICAL shows as sorting by common name.
            String sort = "By Common Name";

            if (WcaMobile.getSortSpecies() == WcaMobile.SORT_BOTANICAL)
                sort = "By Botanical Name";

            settings.add(new Settings("Species Sorting", sort));

            // The text follows the display-code flag the Species Code Field dialog sets.
            String displayCode = "Showing species code when creating a new site";

            if (!WcaMobile.getDisplaySpeciesCode())
                displayCode = "Hiding species code when creating a new site";

            settings.add(new Settings("Species Code Field", displayCode));

            // "Newest" is the text for any value other than alphabetic or last-used.
            String listSort = "Newest";

            if (WcaMobile.getListSortPreference() == WcaMobile.LIST_SORT_ALPHA) {
                listSort = "Alphabetic";
            }

            if (WcaMobile.getListSortPreference() == WcaMobile.LIST_SORT_LAST_USED) {
                listSort = "Last Used";
            }

            settings.add(new Settings("List Sorting", listSort));

            settings.add(new Settings("Update", "Check for a new Wca Mobile update"));

            // SysAdmin-only row showing the installer package name. A null or empty installer
            // name, or any error while reading it, shows the not-installed text instead.
            if(WcaMobile.isInRole(WcaMobile.MembershipRoles.SysAdmin)) {

                boolean isInstalledFromPlayStore = false;
                String packageSource = "";

                try {
                    if(getActivity() != null) {
                        PackageManager packageManager = getActivity().getApplicationContext().getPackageManager();

                        String packageName = getActivity().getApplicationContext().getPackageName();

                        packageSource = packageManager.getInstallerPackageName(packageName);

                        isInstalledFromPlayStore = !TextUtils.isEmpty(packageSource);
                    }
                }
                catch (Throwable ignored) {
                    ignored.printStackTrace();
                }

                if (isInstalledFromPlayStore) {
                    settings.add(new Settings("Google Package", packageSource));
                }
                else {
                    settings.add(new Settings("Google Package", "Not installed from Google Play Store"));
                }
            }

            // Synced trees are queried once here; the delete row for them appears only when the
            // list is non-empty, and it shows the list size.
            WcaMobileTreeDAL wcaMobileTreeDAL = new WcaMobileTreeDAL();
            List<?> readyToSaveTrees = wcaMobileTreeDAL.getAllSyncWcaMobileTrees();

            // Matches the SDK check in the click handler, so the copy row exists only where its
            // branch can run.
            if (Build.VERSION.SDK_INT > 29) {
                settings.add(new Settings("Copy images from legacy directory", "Copies the images in the legacy directory to the correct directory to upload to WCA cloud", "", R.drawable.wca_gallery, false, false));
            }

            if(readyToSaveTrees.size() > 0) {
                settings.add(new Settings("Delete New Sync'd Trees", "Deletes the new tree sites that have already been pushed to the cloud \r\n(" + readyToSaveTrees.size() + " sites)"));
            }

            // The row text carries the current inventory size, loaded in full just to count it.
            if (WcaMobile.getMembershipType() == WcaMobile.MembershipTypes.EMPLOYEE) {
                TreeDAL treeDAL = new TreeDAL();
                List<?> trees = treeDAL.getAllTrees();
                settings.add(new Settings("Delete Local Inventory", "Deletes the local copy of the downloaded inventory \r\n(" + trees.size() + " sites)"));
            }

            // SysAdmin-only rows: the city list push, the recycle sync status with the number of
            // unsynced records, and the bug-report toggle whose text depends on the current send
            // setting.
            if(WcaMobile.isInRole(WcaMobile.MembershipRoles.SysAdmin))
            {
                RecycleDetailDAL recycleDetailDAL = new RecycleDetailDAL();

                settings.add(new Settings("Push City List Information", "Start service to push records to the cloud"));

                // Example: 3 unsynced records give "There are 3 unsynced records" with a prompt to
                // tap; 0 keeps the no-records text.
                int numberRecordsReadyToSave = recycleDetailDAL.getRecycleDetailsReadyToSave().size();

                String recycleInfo = "There are no unsync'd records";

                if(numberRecordsReadyToSave > 0)
                {
                    recycleInfo = "There are " + numberRecordsReadyToSave + " unsync'd records \r\nTap to try and sync now.";
                }

                settings.add(new Settings("Recycle Details", recycleInfo));

                if(WcaMobile.getSendError())
                    settings.add(new Settings("Send Bugs", "Stop sending bug reports to developers@support.example"));
                else
                    settings.add(new Settings("Send Bugs", "Send bugs reports to developers@support.example"));
            }

            // add button to clear all rows in customer settings table
            if (WcaMobile.isInRole(WcaMobile.MembershipRoles.SysAdmin)) {
                // Listed only when customer setting rows exist, which matches the click branch
                // that does nothing on an empty table.
                SettingDAL settingDAL = new SettingDAL();
                if (settingDAL.getAllSettings().size() > 0) {
                    settings.add(new Settings("Customer Inventory Settings", "Delete the local copy of customer settings records: " + settingDAL.getAllSettings().size()));
                }
            }

            // The Tree Optional row is always added for SysAdmin members. Its text says whether a
            // tap will delete or download, mirroring the click branch.
            if (WcaMobile.isInRole(WcaMobile.MembershipRoles.SysAdmin)) {

                // add button to clear all rows in tree optional table
                TreeOptionalDAL treeOptionalDAL = new TreeOptionalDAL();
                if (treeOptionalDAL.getAllTreeOptionals().size() > 0) {
                    settings.add(new Settings("Tree Optional Records", "Delete the local copy of tree optional records: " + treeOptionalDAL.getAllTreeOptionals().size()));
                }
                else {
                    settings.add(new Settings("Tree Optional Records", "Download current tree optional records"));
                }
            }

            // These last three rows are added for every user.
            settings.add(new Settings("Send Diagnostics", "Sends diagnostic info to WCA"));

            settings.add(new Settings("Reactivate App", "Deletes membership token"));

            settings.add(new Settings("Reset App", "Deletes all WCA Mobile information from device"));

           return settings;
        }

        /**
         * Back on the main thread. If the fragment is no longer visible, the result is dropped and
         * the list stays hidden until the next refresh started by onResume.
         */
        @Override
        protected void onPostExecute(ArrayList<Settings> result){
        	initialized = true;

            if (isVisible()) {
        		setupSettings(result);

                mProgressBar.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the non-cancelable spinner in the shared pd field when the diagnostics log starts.
     */
    private class WcaMobileLogPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {

        @Override
        public void onTaskPreExecute(Object result) {
            Log.i(TAG, "Starting wca mobile log");

            pd = new ProgressDialog(getActivity());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            pd.setMessage("Sending diagnostics to WCA...");
            pd.show();
        }
    }

    /**
     * Dismisses pd only if it is set and still showing, when the diagnostics log call ends.
     */
    private class WcaMobileLogPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {

        @Override
        public void onTaskPostExecute(Object result) {
            Log.i(TAG, "Ending wca mobile log");

            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        }
    }

    /**
     * Shows the non-cancelable spinner for the tree optional download started from the click
     * handler.
     */
    public class TreeOptionalPreListener implements AsyncCallback.AsyncPreExecuteListener<Object>{

        @Override
        public void onTaskPreExecute(Object result) {

            pd = new ProgressDialog(getActivity());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            pd.setMessage("Downloading optional tree fields from the wca cloud...");
            pd.show();
        }
    }

    /**
     * Stores the downloaded records only when the result is a SoapObject, then refreshes so the
     * row switches to the delete text. pd is dismissed in either case, which relies on this pair's
     * pre-listener having already set it.
     */
    public class TreeOptionalPostListener implements AsyncCallback.AsyncPostExecuteListener<Object>{

        @Override
        public void onTaskPostExecute(Object result) {
            if (result instanceof SoapObject) {

                // store the downloaded records
                TreeOptionalDAL treeOptionalDAL = new TreeOptionalDAL();
                treeOptionalDAL.batchCreate((SoapObject) result);

                initFragTask = new InitFragmentTask().execute();
            }

            if(pd.isShowing()) {
                pd.dismiss();
            }
        }
    }

    /**
     * Shows a horizontal-style, non-cancelable dialog for a customer inventory delete;
     * CustomerInventoryPostListener dismisses it when it is still showing.
     */
    private class CustomerInventoryPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {

        @Override
        public void onTaskPreExecute(Object result) {
            pd = new ProgressDialog(getActivity());
            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd.setCancelable(false);
            pd.setMessage("Deleting inventory from the wca cloud...");
            pd.show();
        }
    }

    private class CustomerInventoryProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {

        @Override
        public void onTaskProgressUpdate(Object result) {
            if (result instanceof String) {
                String progress = (String) result;
            }
        }
    }

    private class CustomerInventoryPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {

        @Override
        public void onTaskPostExecute(Object result) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        }
    }

    private class DeletePreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {

        @Override
        public void onTaskPreExecute(Object result) {

        }
    }

    /**
     * On completion, removes the membership rows, calls WcaMobile.setMembership(), turns off
     * sending the messaging token, and closes the task's activities with finishAffinity.
     */
    private class DeletePostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {

        @Override
        public void onTaskPostExecute(Object result) {
            MembershipDAL membershipDAL = new MembershipDAL();
            membershipDAL.deleteAll();
            WcaMobile.setMembership();
            WcaMobile.setSendFcmToken(false);

            getActivity().finishAffinity();
        }
    }

    /**
     * Empty progress listener, passed to AsyncTasks where a progress callback is required but
     * nothing is shown.
     */
    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {

        @Override
        public void onTaskProgressUpdate(Object result) {
        }
    }

	/**
	 * Handles only the ringtone picker result, meaning request code 5 from the Notification Sound
	 * row, and ignores cancelled picks. A non-null pick is stored as the notification sound; the
	 * row text then updates through the refresh onResume starts when the picker closes.
	 */
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && reqCode == 5) {

            Uri notificationSound = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

            if (notificationSound != null) {

                Log.i("WCASettings", notificationSound.toString());

                WcaMobile.setWcaNotificationSound(notificationSound);
            } else {
                // nothing picked: fall back to the tone bundled with the app
                WcaMobile.setWcaNotificationSound(Uri.parse("android.resource://" + getActivity().getPackageName() + "/2131755032"));
            }
		}
	}
}
