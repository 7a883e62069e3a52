/*
 * Builds a read-only settings screen as a RecyclerView list of rows. onCreateView inflates the
 * layout, adjusts the host activity's toolbar and floating button, shows a progress indicator and
 * attaches an adapter over an empty list, then calls loadSettings on the same thread. loadSettings
 * reads values from the static WcaMobile accessors, the local DAL classes and the package manager.
 * It assembles an ordered list that mixes Settings rows with HeaderSection dividers, and the rows
 * included depend on membership role and type. It then attaches a new adapter built on that list
 * and hides the progress indicator.
 */
package com.solrodex.wcamobile.fragmentsv2;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.adapters.SettingsRecyclerAdapter;
import com.solrodex.wcamobile.bll.HeaderSection;
import com.solrodex.wcamobile.bll.Settings;
import com.solrodex.wcamobile.dal.RecycleDetailDAL;
import com.solrodex.wcamobile.dal.TreeDAL;
import com.solrodex.wcamobile.dal.WcaMobileTreeDAL;
import com.solrodex.wcamobile.util.Common;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SettingsFragmentV2 extends Fragment {
    private static String TAG = "WcaSettings";
    protected RecyclerView mListView;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected SettingsRecyclerAdapter settingsRecyclerAdapter;
    /**
     * Holds the last inflated root so that onCreateView can detach it from its old parent before
     * inflating a replacement.
     */
    private ViewGroup view;
    protected FirebaseAuth mAuth;
    private ProgressDialog pd;
    private View progressBar;

    public static SettingsFragmentV2 newInstance() {
        SettingsFragmentV2 f = new SettingsFragmentV2();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment for options-menu callbacks from the host activity.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A root left over from an earlier onCreateView call is removed from its old parent, so
        // the same view object is never attached to two parents.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }

        // Must be assigned before loadSettings runs, because loadSettings reads the current user's
        // photo URL through it.
        mAuth = FirebaseAuth.getInstance();

        view = (ViewGroup) inflater.inflate(R.layout.settings_v3, container, false);

        // The host must be a BaseFragmentActivity, otherwise this cast throws ClassCastException
        // before any of the settings are built.
        BaseFragmentActivity ma = (BaseFragmentActivity) getActivity();
        ma.disableCollapsingToolbar();
        ma.getFab().hide(true);
        ma.setTitle("WCA Mobile Settings");

        progressBar = view.findViewById(R.id.settings_progress);
        // The indicator is shown here and hidden at the end of loadSettings; both run within this
        // call, so it is already hidden when the view is returned.
        progressBar.setVisibility(View.VISIBLE);

        mListView = view.findViewById(R.id.list);

        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        // Gives the RecyclerView an adapter over an empty list until loadSettings attaches one
        // that holds the real rows.
        ArrayList<Object> emptySettings = new ArrayList<>();
        settingsRecyclerAdapter = new SettingsRecyclerAdapter(getActivity(), emptySettings, new SettingsRecyclerAdapter.SettingsRecyclerAdapterListener() {
            @Override
            public void onRowClicked(int position) {
            }

            @Override
            public void onRowLongClicked(int position) {
            }

            @Override
            public void onSwitchClicked(int position, boolean isChecked) {

            }

            @Override
            public void onIconClicked(int position) {
            }

        });
        mListView.setItemAnimator(new DefaultItemAnimator());
        mListView.setAdapter(settingsRecyclerAdapter);
        // The layout manager is set only here; loadSettings swaps the adapter but keeps this
        // manager.
        mListView.setLayoutManager(mLayoutManager);

        // Has to follow the assignments of mListView and progressBar, because loadSettings uses
        // both of them.
        loadSettings();

        return view;
    }

    public void loadSettings() {
        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);

        ArrayList<Object> settingsData = new ArrayList<Object>();

        // The user row is added only when a first name exists, and the last name is upper-cased as
        // well. The value is both names in upper case joined by one space, and the photo field
        // becomes an empty string when the account has no photo URL.
        if (WcaMobile.getMembership().getFirstName()!=null) {
            Uri photoUrl = mAuth.getCurrentUser().getPhotoUrl();
            settingsData.add(new Settings("User Name", WcaMobile.getMembership().getFirstName().toUpperCase() +
                    " " + WcaMobile.getMembership().getLastName().toUpperCase(),
                    photoUrl != null ? photoUrl.toString() : "",
                    0,false,false));
        }

        String versionType = WcaMobile.getMembershipRole().toString();
        if (WcaMobile.getIsTester()){
            versionType+=" / isTester";
        }

        if (WcaMobile.isStoreVersion(this.getActivity())){
            versionType+=" - Google Play Store";
        } else {
            versionType+=" - Beta";
        }

        settingsData.add(new Settings("User Type/Role", WcaMobile.getMembershipType().toString() + " / " + versionType,"",0,false,false));

        if (WcaMobile.getPhoneMac()!=null) {
            // SDK_INT above 20 means API 21 or later, where the two-argument formatNumber formats
            // for the default locale's country; older releases use the single-argument form.
            if (Build.VERSION.SDK_INT > 20) {
                settingsData.add(new Settings("Device Phone Number", PhoneNumberUtils.formatNumber(WcaMobile.getPhoneMac(), Locale.getDefault().getCountry()),"",0,false,false));
            } else {
                settingsData.add(new Settings("Device Phone Number", PhoneNumberUtils.formatNumber(WcaMobile.getPhoneMac()),"",0,false,false));
            }
        } else {
            // A null value from getPhoneMac is passed through unchanged as the row value.
            settingsData.add(new Settings("Device Phone Number", WcaMobile.getPhoneMac(),"",0,false,false));
        }



        settingsData.add(new Settings("Device MAC Address", Common.getWifiMacAddress(),"",0,false,false));
        settingsData.add(new Settings("Device OS/Type", WcaMobile.getDeviceType(),"",0,false,false));
        // Tokens longer than 25 characters are shown as their first 25 characters plus "...". A
        // token of exactly 25 characters is shown whole, and a null token is passed through as
        // null.
        settingsData.add(new Settings("WCA Messaging ID", (WcaMobile.getFcmToken()!=null && WcaMobile.getFcmToken().length()>25) ? WcaMobile.getFcmToken().substring(0,25) + "..." : WcaMobile.getFcmToken(),
                "", R.drawable.ic_info_outline_black_24dp,false,false));
        // Only SysAdmin users see the installer row. An empty or null installer name counts as not
        // installed from the store. Any Throwable during the lookup is swallowed, so the flag
        // stays false and the fallback text is shown.
        if (WcaMobile.isInRole(WcaMobile.MembershipRoles.SysAdmin)) {
            String packageName = "";
            boolean isInstalledFromStore = false;
            try {
                packageName = getActivity().getApplicationContext().getPackageManager()
                        .getInstallerPackageName(getActivity().getApplicationContext().getPackageName());
                isInstalledFromStore = !TextUtils.isEmpty(packageName);
            } catch (Throwable e) {
            }

           if (isInstalledFromStore){
               settingsData.add(new Settings("Google Package", packageName,"",R.drawable.ic_phone_android_black_24dp,false,false));
            } else {
               settingsData.add(new Settings("Google Package", "Not installed from Google Play Store","",R.drawable.ic_phone_android_black_24dp,false,false));
           }
        }

        // Header rows carry a key and a title, and they split the list into sections.
        settingsData.add( new HeaderSection("APP_CONFIG","App Configuration"));

        if (WcaMobile.isInRole(WcaMobile.MembershipRoles.SysAdmin) ||
                WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAMobileTestGroup)) {
            // Shown only to SysAdmin or test-group users, and the value is fixed text listing the
            // available intervals, not the current setting.
            settingsData.add(new Settings("Sync Schedule","15, 30, 45, 60 minutes","",R.drawable.ic_alarm_add_black_24dp,false,false));
        }

        int tts = WcaMobile.SPEECH_OFF;
        tts = WcaMobile.getLocalLanguage();
        String ttsValue = "Off";
        // Each comparison overwrites the label only on a match, so any language value that matches
        // none of the three constants keeps the label "Off".
        ttsValue = (WcaMobile.getLocalLanguage() == WcaMobile.SPEECH_ENGLISH_US) ? "English US" : ttsValue;
        ttsValue = (WcaMobile.getLocalLanguage() == WcaMobile.SPEECH_ENGLISH_UK) ? "English UK" : ttsValue;
        ttsValue = (WcaMobile.getLocalLanguage() == WcaMobile.SPEECH_SPANISH) ? "Spanish" : ttsValue;

        settingsData.add(new Settings("Text to Speech Settings", ttsValue,"",R.drawable.ic_g_translate_black_24dp,false,false));

        String tmpValue = "By Botanical Name";
        // Any sort value other than SORT_BOTANICAL is labelled as sorting by common name.
        tmpValue = (WcaMobile.getSortSpecies() == WcaMobile.SORT_BOTANICAL) ? "By Botanical Name" : "By Common Name";
        settingsData.add(new Settings("Species Sorting", tmpValue,"",R.drawable.wca_sort,false,false));

        // This is the only row here that passes true and the current display flag as its last two
        // arguments; every other row passes false, false.
        settingsData.add(new Settings("Species Code Field", (WcaMobile.getDisplaySpeciesCode()) ? "Showing species code when creating a new site" : "Hiding species code when creating a new site","",R.drawable.ic_mode_edit_black_24dp,true,WcaMobile.getDisplaySpeciesCode()));

        tmpValue = "Newest";
        // The label starts as "Newest" and stays that way unless the preference matches the
        // alphabetic or last-used constant.
        tmpValue = (WcaMobile.getListSortPreference() == WcaMobile.LIST_SORT_ALPHA) ? "Alphabetic" : tmpValue;
        tmpValue = (WcaMobile.getListSortPreference() == WcaMobile.LIST_SORT_LAST_USED) ? "Last Used" : tmpValue;
        settingsData.add(new Settings("List Sorting", tmpValue,"",R.drawable.wca_sort,false,false));

        //App Maintenance
        settingsData.add( new HeaderSection("APP_MAINTENANCE","App Maintenance"));
        List deleteWcaMobileTrees = new WcaMobileTreeDAL().getAllSyncWcaMobileTrees();
        // The row appears only when at least one synced tree exists. With 3 such trees the text
        // ends "(3 sites)".
        if (deleteWcaMobileTrees.size()>0) {
            settingsData.add(new Settings("Delete New Sync'd Trees",
                    "Deletes the new tree sites that have already been pushed to the cloud \r\n(" + deleteWcaMobileTrees.size() + " sites)", "",
                    R.drawable.ic_delete_forever_black_24dp, false, false));
        }
        settingsData.add(new Settings("Copy images from legacy directory","Copies the images in the legacy directory to the correct directory to upload to WCA cloud","", R.drawable.wca_gallery,false,false));


        // Only EMPLOYEE members see this row, and it is added even when the count is 0.
        if (WcaMobile.getMembershipType()== WcaMobile.MembershipTypes.EMPLOYEE) {
            List deleteTrees = new TreeDAL().getAllTrees();
            settingsData.add(new Settings("Delete Local Inventory",
                    "Deletes the local copy of the downloaded inventory \r\n(" + deleteTrees.size() + " sites)", "",
                    R.drawable.ic_delete_forever_black_24dp, false, false));
        }

        if (WcaMobile.isInRole(WcaMobile.MembershipRoles.SysAdmin)) {
            RecycleDetailDAL rd = new RecycleDetailDAL();
            settingsData.add(new Settings("Push City List Information","Start service to push records to the cloud"));

            // With 4 pending records the label reads "There are 4 unsync'd records", followed by a
            // line break and "Tap to try and sync now."
            int unsyncedRecycleDetails = rd.getRecycleDetailsReadyToSave().size();
            String unsyncedRecycleDetailsLabel = "There are no unsync'd records";
            if (unsyncedRecycleDetails>0) {
                unsyncedRecycleDetailsLabel = "There are " + unsyncedRecycleDetails + " unsync'd records " + "\r\n"+"Tap to try and sync now.";
            }
            settingsData.add(new Settings("Recycle Details", unsyncedRecycleDetailsLabel,"",R.drawable.wca_recycle,false,false));
        }

        settingsData.add(new Settings("Update", "Check for a new WCA Mobile update","", 0,false,false));
        settingsData.add(new Settings("Reactivate App", "Deletes membership token","",R.drawable.ic_contact_mail_black_24dp,false,false));
        settingsData.add(new Settings("Reset App", "Deletes all WCA Mobile information from device","",R.drawable.ic_phonelink_erase_black_24dp,false,false));


        settingsData.add(new Settings("Firebase Database", "Test database","",R.drawable.firebase_24dp,false,false));


        // Replaces the placeholder adapter from onCreateView with one over the full list; the
        // existing layout manager stays attached.
        settingsRecyclerAdapter = new SettingsRecyclerAdapter(getActivity(), settingsData, new SettingsRecyclerAdapter.SettingsRecyclerAdapterListener() {
            @Override
            public void onRowClicked(int position) {
            }

            @Override
            public void onRowLongClicked(int position) {
            }

            @Override
            public void onSwitchClicked(int position, boolean isChecked) {

            }

            @Override
            public void onIconClicked(int position) {
            }

        });
        mListView.setItemAnimator(new DefaultItemAnimator());
        mListView.setAdapter(settingsRecyclerAdapter);
        // Hidden only after the filled adapter is attached, so the indicator covers the whole
        // build of the list.
        progressBar.setVisibility(View.GONE);
    }

}
