/*
 * Hosts the tree inventory map screen. onCreate copies the launch extras into fields, which public
 * getters and setters expose. If Play services are available, it adds InventoryMapFragmentV2 to
 * the pane, and it registers a local broadcast receiver for tree sync results. Menu toggles write
 * their state to WcaMobile's global settings and call into the map fragment, which each handler
 * looks up from the pane again. Camera results start an image upload through AsyncTasks. onResume
 * sends unauthenticated users to Authenticate, and onDestroy unregisters the receiver and starts
 * WcaDatabaseSync when trees are waiting to sync.
 */
package com.solrodex.wcamobile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.Customer;
import com.solrodex.wcamobile.bll.Employee;
import com.solrodex.wcamobile.dal.CustomerDAL;
import com.solrodex.wcamobile.dal.EmployeeDAL;
import com.solrodex.wcamobile.dal.TreeDAL;
import com.solrodex.wcamobile.dal.WcaMobileTreeDAL;
import com.solrodex.wcamobile.fragments.InventoryListFragment;
import com.solrodex.wcamobile.fragments.NonWorkCodeFragment;
import com.solrodex.wcamobile.fragmentsv2.InventoryMapFragmentV2;
import com.solrodex.wcamobile.services.WcaDatabaseSync;
import com.solrodex.wcamobile.util.Common;

import java.io.File;
import java.util.HashMap;

public class InventoryMapV2 extends AppCompatActivity implements
        InventoryListFragment.OnTreeSelectedListener, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Set from the OtisWorkOrderID extra in onCreate; zero when the extra is missing, not
     * positive, or there are no extras at all.
     */
    public int mOtisWorkOrderID = 0;
    private int mCityListHeaderID = 0;
    /**
     * Holds the TreeID extra when it is positive, otherwise zero; a positive value also turns on
     * mapCallRequests.
     */
    public int singleTreeID = 0;
    /**
     * Decides in onCreateOptionsMenu whether the call-request tree menu item is shown; true when
     * the MapCallRequests extra is set or a positive TreeID arrived.
     */
    public boolean mapCallRequests = false;
    /**
     * Set only when the WcaMobileTrees extra is true; nothing here ever clears it again.
     */
    public boolean isNewMarkers = false;
    /**
     * Lets the customer snackbar in onCreateOptionsMenu appear only on the first menu build, since
     * the method sets this to false at its end and later menu rebuilds skip the message.
     */
    private boolean firstRun = true;


    private String phoneNumber;
    private String uid;
    /**
     * Filled from the DeviceUsers serializable extra with an unchecked cast to a String-to-Boolean
     * map; stays null when that extra is absent.
     */
    private HashMap<String, Boolean> deviceUsers;
    private String AuthKey;
    private double ApkVersion;
    private String driverEmployeeID;
    private boolean favoriteTrees;
    private int editTreeID;
    private String areaManagerEmployeeID;
    private String equipmentID;
    private String mForemanEmployeeID;
    String mTabletEmployeeInitials;
    String mTabletEmployee;
    /**
     * Assigned only when the TabletLocationLatitude extra is above zero, together with the tablet
     * employee name and initials, so a zero or negative latitude leaves all three unset.
     */
    LatLng mTabletLatLng;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public HashMap<String, Boolean> getDeviceUsers() {
        return deviceUsers;
    }

    public void setDeviceUsers(HashMap<String, Boolean> deviceUsers) {
        this.deviceUsers = deviceUsers;
    }

    public String getAuthKey() {
        return AuthKey;
    }

    public void setAuthKey(String authKey) {
        AuthKey = authKey;
    }

    public double getApkVersion() {
        return ApkVersion;
    }

    public void setApkVersion(double apkVersion) {
        ApkVersion = apkVersion;
    }

    public String getDriverEmployeeID() {
        return driverEmployeeID;
    }

    public void setDriverEmployeeID(String driverEmployeeID) {
        this.driverEmployeeID = driverEmployeeID;
    }

    public boolean isFavoriteTrees() {
        return favoriteTrees;
    }

    public void setFavoriteTrees(boolean favoriteTrees) {
        this.favoriteTrees = favoriteTrees;
    }

    public int getEditTreeID() {
        return editTreeID;
    }
    /**
     * Set together with editTreeID only when the EditTreeID extra is positive, built from the
     * EditLat and EditLng extras; a missing coordinate extra reads as 0.0.
     */
    LatLng editLatLng;

    public void setEditLatLng(LatLng latLng){
        editLatLng = latLng;
    }
    public void setEditTreeID(int editTreeID) {
        this.editTreeID = editTreeID;
    }
    public String getAreaManagerEmployeeID() {
        return areaManagerEmployeeID;
    }

    public void setAreaManagerEmployeeID(String areaManagerEmployeeID) {
        this.areaManagerEmployeeID = areaManagerEmployeeID;
    }

    public String getEquipmentID() {
        return equipmentID;
    }

    public void setEquipmentID(String equipmentID) {
        this.equipmentID = equipmentID;
    }

    public String getForemanEmployeeID() {
        return mForemanEmployeeID;
    }

    public void setForemanEmployeeID(String foremanEmployeeID) {
        this.mForemanEmployeeID = foremanEmployeeID;
    }

    public void setTabletEmployeeInitials(String tabletEmployeeInitials){
        mTabletEmployeeInitials = tabletEmployeeInitials;
    }
    public void setTabletEmployee(String tabletEmployee){
        mTabletEmployee = tabletEmployee;
    }
    public void setTabletLatLng(LatLng latLng ){
        mTabletLatLng = latLng;
    }

    public int getCityListHeaderID() {
        return mCityListHeaderID;
    }

    public void setCityListHeaderID(int mCityListHeaderID) {
        this.mCityListHeaderID = mCityListHeaderID;
    }

    /**
     * Mirrors WcaMobile's show-current-customer setting; it is forced to false when the user is
     * not an employee or has no starting-location customer.
     */
    private boolean searchCurrentCustomer;


    public boolean isSearchCurrentCustomer() {
        return searchCurrentCustomer;
    }

    public void setSearchCurrentCustomer(boolean searchCurrentCustomer) {
        this.searchCurrentCustomer = searchCurrentCustomer;
    }

    public int get_mOtisWorkOrderID() {
        return mOtisWorkOrderID;
    }

    public void set_mOtisWorkOrderID(int _mOtisWorkOrderID) {
        this.mOtisWorkOrderID = _mOtisWorkOrderID;
    }

    /**
     * Request code given to the Play services error dialog; onActivityResult has no case for it,
     * so that result goes through the switch unhandled.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    public DrawerLayout mDrawerLayout;

    private Toolbar mActionBarToolbar;

    /**
     * Sets up the toolbar right after the layout is inflated, so the toolbar exists and is the
     * support action bar before onCreate goes on.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        getActionBarToolbar();
    }

    private static final String GOOGLE_BUG_154855417_KEY = "fixed";

    @Override
    protected void onCreate(Bundle arg0) {
        // A window feature must be requested before any content is added, so this comes ahead of
        // super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT > 21) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
        // Passing null instead of the saved bundle means no earlier fragment state is restored, so
        // after recreation the pane holds only the map fragment added below.
        super.onCreate(null);
        SharedPreferences prefs =
                getSharedPreferences("google_bug_154855417", Context.MODE_PRIVATE);
        // Runs once per app data: the ZoomTables.data file in the private files directory is
        // deleted, then the flag is stored so later launches skip the deletion.
        if (!prefs.contains(GOOGLE_BUG_154855417_KEY)) {
            File dir = getFilesDir();
            File file = new File(dir, "ZoomTables.data");
            file.delete();
            prefs.edit().putBoolean(GOOGLE_BUG_154855417_KEY, true).apply();
        }
        Bundle extras = getIntent().getExtras();
        setContentView(R.layout.wca_activity_inventory);


        mDrawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Item clicks from the navigation drawer go to onNavigationItemSelected in this activity.
        navigationView.setNavigationItemSelectedListener(InventoryMapV2.this);
        try {

            if (extras != null) {
                // Bundle.getInt returns 0 for a missing key, so each positive check here also
                // covers an absent extra.
                if (extras.getInt("TreeID") > 0) {
                    singleTreeID = extras.getInt("TreeID");
                    mapCallRequests = true;
                } else {
                    singleTreeID = 0;

                }
                if (extras.getBoolean("MapCallRequests")) {
                    mapCallRequests = true;
                }
                if (extras.getInt("OtisWorkOrderID") > 0) {
                    set_mOtisWorkOrderID(extras.getInt("OtisWorkOrderID"));
                } else {
                    set_mOtisWorkOrderID(0);
                }
                if (extras.getInt("CityListHeaderID") > 0) {
                    setCityListHeaderID(extras.getInt("CityListHeaderID"));
                } else {
                    setCityListHeaderID(0);
                }

                // getDouble gives 0.0 when the key is missing, so only a strictly positive
                // latitude counts as a supplied tablet location; the longitude is not checked.
                if (extras.getDouble("TabletLocationLatitude") > 0) {
                    setTabletLatLng( new LatLng(extras.getDouble("TabletLocationLatitude"),
                            extras.getDouble("TabletLocationLongitude")));
                    setTabletEmployee(extras.getString("TabletEmployee"));
                    setTabletEmployeeInitials(extras.getString("TabletEmployeeInitials"));
                }

                // Each string extra is copied only when present, so a missing key keeps the
                // field's current value, null on a fresh activity, and never overwrites it with
                // null.
                if (extras.getString("ForemanEmployeeID") != null) {
                    setForemanEmployeeID(extras.getString("ForemanEmployeeID"));
                }
                if (extras.getString("DriverEmployeeID") != null) {
                    setDriverEmployeeID(extras.getString("DriverEmployeeID"));
                }
                if(extras.getString("EquipmentID")!= null){
                    setEquipmentID(extras.getString("EquipmentID"));
                }

                if (extras.getString("PhoneNumber") != null) {
                    setPhoneNumber(extras.getString("PhoneNumber"));
                }

                if (extras.getString("TrackDeviceUid") != null) {
                    setUid(extras.getString("TrackDeviceUid"));
                }

                if (extras.getString("TrackDeviceAuthKey") != null) {
                    setAuthKey(extras.getString("TrackDeviceAuthKey"));
                }

                if (extras.getSerializable("DeviceUsers") != null) {
                    Log.i("WCA", "InventoryMap, Got DeviceUsers");
                    setDeviceUsers((HashMap<String, Boolean>) extras.getSerializable("DeviceUsers"));
                }

                // A version of zero or below, including a missing extra, leaves ApkVersion at its
                // default 0.0.
                if (extras.getDouble("TrackDeviceApkVersion") > 0) {
                    setApkVersion(extras.getDouble("TrackDeviceApkVersion"));
                }

                if (extras.getString("AreaManagerEmployeeID") != null) {
                    setAreaManagerEmployeeID(extras.getString("AreaManagerEmployeeID"));
                }

                if (extras.getInt("EditTreeID") > 0){
                    setEditTreeID(extras.getInt("EditTreeID"));
                    setEditLatLng( new LatLng(extras.getDouble("EditLat"),extras.getDouble("EditLng")));
                }

                if (extras.getBoolean("WcaMobileTrees")) {
                    isNewMarkers = true;
                }

                if(extras.getBoolean("FavoriteTree")){
                    setFavoriteTrees(true);
                }


            } else {
                // With no extras, work order and city list header are reset to zero explicitly;
                // all other fields keep their defaults.
                set_mOtisWorkOrderID(0);
                setCityListHeaderID(0);
            }
            // Listens for local broadcasts with the WcaMobileTreeSync action so the map can redraw
            // after a sync; onDestroy removes this registration.
            LocalBroadcastManager.getInstance(this).registerReceiver((receiver), new IntentFilter("com.solrodex.wcamobile.fragmentsv2.WcaMobileTreeSync"));

            // The map fragment is added only when Play services are usable; otherwise the pane
            // stays empty, and any lookup of mapFrag later returns null.
            if (checkPlayServices()) {
                try {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    Fragment fragment = new InventoryMapFragmentV2();
                    // Tagged "pane" and placed in R.id.pane, the container that every later
                    // findFragmentById call reads.
                    fragmentTransaction.add(R.id.pane, fragment, "pane");
                    fragmentTransaction.commit();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Any drawer item only closes the drawer; returning true marks the selection as handled.
        mDrawerLayout.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. On any other code it shows the library's
     * error dialog when the user can resolve the problem, and returns false either way.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);

        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)
                        .show();
            }

            return false;
        }

        return true;
    }

    /**
     * Finds and sets up the toolbar once and caches it; later calls return the cached instance, or
     * null when the layout has no wca_map_toolbar.
     */
    protected Toolbar getActionBarToolbar() {
        if (mActionBarToolbar == null) {
            mActionBarToolbar = (Toolbar) findViewById(R.id.wca_map_toolbar);
            if (mActionBarToolbar != null) {
                setSupportActionBar(mActionBarToolbar);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setHomeButtonEnabled(true);
                }
                // This inner call does not recurse further, because mActionBarToolbar was assigned
                // above and the call returns at once with the cached toolbar.
                getActionBarToolbar().setTitle("");
            }
        }
        return mActionBarToolbar;
    }

    public void setToolbarTitle() {

    }

    public int selectedTreeID;

    /**
     * Callback from InventoryListFragment; it only records the chosen tree ID and does not change
     * the map.
     */
    @Override
    public void onTreeSelected(int treeID) {
        this.selectedTreeID = treeID;
    }

    /**
     * Builds the menu from WcaMobile's global settings and the user's roles. Checkable items get
     * their saved state, and items are shown or hidden by data and role. It also shows a one-time
     * snackbar when an employee's view is limited to one customer.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.map_menu, menu);
        MenuItem followMeItem = menu.findItem(R.id.map_follow_me);
        followMeItem.setChecked(WcaMobile.getFollowMe());
        // The follow-me item gets its checked state from the global setting but is always hidden
        // from the menu.
        followMeItem.setVisible(false);
        MenuItem newTreesItem = menu.findItem(R.id.map_new_trees);

        WcaMobileTreeDAL dalNewTrees = new WcaMobileTreeDAL();

        // The new-trees item appears only while at least one WcaMobile tree is still unsynced; the
        // broadcast receiver updates its count later.
        if (dalNewTrees.getAllUnSyncWcaMobileTrees().size() > 0) {
            newTreesItem.setVisible(true);
        } else {
            newTreesItem.setVisible(false);
        }

        MenuItem treeIconItem = menu.findItem(R.id.map_tree_icon);
        treeIconItem.setChecked(WcaMobile.getTreeIcon());

        MenuItem downloadItem = menu.findItem(R.id.map_download_tree_detail);
        downloadItem.setChecked(WcaMobile.isDownloadTreeDetail());

        MenuItem moveMapItem = menu.findItem(R.id.map_search_move);

        // The move-points item is hidden unless the user holds at least one of these ten roles;
        // when visible, its check mirrors the global move-GPS-points setting.
        if (!WcaMobile.isInRole(WcaMobile.MembershipRoles.SysAdmin) &&
                !WcaMobile.isInRole(WcaMobile.MembershipRoles.WCADataCollector) &&
                !WcaMobile.isInRole(WcaMobile.MembershipRoles.WCASupervisor) &&
                !WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAIT) &&
                !WcaMobile.isInRole(WcaMobile.MembershipRoles.CustomerPowerUser) &&
                !WcaMobile.isInRole(WcaMobile.MembershipRoles.CustomerAdmin) &&
                !WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAAreaManager) &&
                !WcaMobile.isInRole(WcaMobile.MembershipRoles.WCACSR) &&
                !WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAManagement) &&
                !WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAMobileEditor)) {
            moveMapItem.setVisible(false);
        } else {
            moveMapItem.setVisible(true);
            moveMapItem.setChecked(WcaMobile.isShowMoveGpsPoints());
        }
        MenuItem callTreeChange = menu.findItem(R.id.map_update_call_tree);
        // The call-request tree item appears only when the activity was opened for call requests
        // or for a single tree.
        if (mapCallRequests) {
            callTreeChange.setVisible(true);
            callTreeChange.setChecked(WcaMobile.isShowChangeCallRequestTree());
        } else {
            callTreeChange.setVisible(false);
        }
        if (WcaMobile.getMembershipType().equals(WcaMobile.MembershipTypes.EMPLOYEE)) {
            EmployeeDAL employeeDAL = new EmployeeDAL();
            Employee emp = employeeDAL.getEmployeeByEmployeeID(WcaMobile.getEmployeeID());

            // A positive starting-location customer ID turns on the current-customer filter item.
            // For example, if the employee's starting customer is 42 and the setting is on, the
            // first menu build shows the customer's name followed by 42 in the snackbar.
            if (emp.getCustomerID_StartingLocation() > 0) {
                if (WcaMobile.getShowCurrentCustomer() && firstRun) {
                    CustomerDAL dal = new CustomerDAL();
                    Customer customer = dal.getCustomerByID(emp.getCustomerID_StartingLocation());
                    Snackbar.make(findViewById(R.id.pane), "Currently viewing inventory for " + customer.getCustomerName() + " " + emp.getCustomerID_StartingLocation() + " only", Snackbar.LENGTH_LONG)
                            .setAction("Dismiss", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            })
                            .setActionTextColor(Color.GREEN)
                            .show();
                }

                MenuItem currentCustomerSearchItem = menu.findItem(R.id.map_search_current_customer);
                currentCustomerSearchItem.setVisible(true);
                currentCustomerSearchItem.setChecked(WcaMobile.getShowCurrentCustomer());
                // Keeps the activity's filter flag in step with the global setting each time the
                // menu is built.
                setSearchCurrentCustomer(WcaMobile.getShowCurrentCustomer());
            } else {
                MenuItem currentCustomerSearchItem = menu.findItem(R.id.map_search_current_customer);
                currentCustomerSearchItem.setVisible(false);
                currentCustomerSearchItem.setChecked(false);
                setSearchCurrentCustomer(false);
            }

        } else {
            // Non-employee memberships never get the current-customer filter, so the item is
            // hidden and the flag cleared.
            MenuItem currentCustomerSearchItem = menu.findItem(R.id.map_search_current_customer);
            currentCustomerSearchItem.setVisible(false);
            currentCustomerSearchItem.setChecked(false);
            setSearchCurrentCustomer(false);
        }

        // From here on, menu rebuilds skip the customer snackbar.
        firstRun = false;


        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Reassigned from the pane before each use, so it is the fragment currently in R.id.pane, or
     * null when none was added.
     */
    InventoryMapFragmentV2 mapFrag;
    /**
     * Mirrors the move-points menu check; it is only written here, through setMoveMapItems.
     */
    boolean moveMapItems;

    public void setMoveMapItems(boolean moveMapItems) {
        this.moveMapItems = moveMapItems;
    }


    /**
     * Clears all markers through the map fragment in the pane; does nothing when no map fragment
     * was added.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void removeMarkersOffMap() {
        mapFrag = (InventoryMapFragmentV2) getSupportFragmentManager().findFragmentById(R.id.pane);
        if (mapFrag != null) {
            mapFrag.removeMarkers();

        }

    }

    /**
     * Checkable items are toggled by hand, because the framework does not flip their state on its
     * own. Each toggle is stored in WcaMobile's global settings and, where needed, passed to the
     * map fragment. Unknown IDs return false without calling super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        mapFrag = (InventoryMapFragmentV2) getSupportFragmentManager().findFragmentById(R.id.pane);
        View myView = findViewById(R.id.pane);
        switch (item.getItemId()) {

            // The toolbar's up arrow closes this activity instead of going to a parent.
            case android.R.id.home: {
                finish();
                return true;
            }
            case R.id.map_search_current_customer: {
                // The new check state goes to both the global setting and the local flag, and a
                // snackbar confirms the new scope; the single-customer message appears only when
                // the employee has a starting customer.
                item.setChecked(!item.isChecked());
                WcaMobile.setShowCurrentCustomer(item.isChecked());
                setSearchCurrentCustomer(item.isChecked());
                if (item.isChecked()) {
                    EmployeeDAL employeeDAL = new EmployeeDAL();
                    Employee emp = employeeDAL.getEmployeeByEmployeeID(WcaMobile.getEmployeeID());
                    if (emp.getCustomerID_StartingLocation() > 0) {
                        CustomerDAL dal = new CustomerDAL();
                        Customer customer = dal.getCustomerByID(emp.getCustomerID_StartingLocation());
                        Snackbar.make(myView, "Currently viewing inventory for " + customer.getCustomerName() + " only", Snackbar.LENGTH_LONG)
                                .setAction("Dismiss", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                })
                                .setActionTextColor(Color.GREEN)
                                .show();
                    }
                } else {
                    Snackbar.make(myView, "Currently viewing inventory for all customers", Snackbar.LENGTH_LONG)
                            .setAction("Dismiss", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            })
                            .setActionTextColor(Color.GREEN)
                            .show();
                }
                return true;
            }
            case R.id.map_search_move: {
                item.setChecked(!item.isChecked());
                setMoveMapItems(item.isChecked());
                WcaMobile.setShowMoveGpsPoints(item.isChecked());
                // The warning stays on screen until dismissed, and only when move mode is switched
                // on; switching off shows nothing.
                if (item.isChecked()) {
                    Snackbar.make(myView, "You can only move points in this view. These changes are permanent.", Snackbar.LENGTH_INDEFINITE)
                            .setAction("Dismiss", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .setActionTextColor(Color.GREEN)
                            .show();
                }
                if (mapFrag != null) mapFrag.onMoveTreeChange(item.isChecked());

                return true;
            }
            case R.id.map_follow_me: {
                item.setChecked(!item.isChecked());
                WcaMobile.setFollowMe(item.isChecked());
                if (mapFrag != null) mapFrag.setImageViews();
                return true;
            }
            case R.id.map_update_call_tree: {
                item.setChecked(!item.isChecked());
                if (mapFrag != null) mapFrag.onCallRequestTreeChange(item.isChecked());
                return true;
            }
            case R.id.map_download_tree_detail: {
                item.setChecked(!item.isChecked());
                WcaMobile.setDownloadTreeDetail(item.isChecked());
                return true;
            }
            case R.id.map_new_trees: {
                // Opens BaseFragmentActivity, which receives the fragment name "WcaMobileTreeSync"
                // through the _fragment extra.
                Intent i = new Intent(InventoryMapV2.this, BaseFragmentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("_fragment", "WcaMobileTreeSync");
                i.putExtras(bundle);
                startActivity(i);
                return true;
            }
            case R.id.map_tree_icon: {
                item.setChecked(!item.isChecked());
                WcaMobile.setTreeIcon(item.isChecked());
                if (mapFrag != null) mapFrag.onShowTreeIconChange();
                return true;
            }
            case R.id.map_remove_markers: {
                if (mapFrag != null) mapFrag.removeMarkers();
                return true;
            }
            case R.id.map_voice: {
                item.setChecked(!item.isChecked());
                WcaMobile.setVoiceGuidance(item.isChecked());
                // Turning voice guidance on sets up the fragment's text-to-speech, and turning it
                // off stops it; the global setting is stored first either way.
                if (item.isChecked()) {
                    if (mapFrag != null) mapFrag.setupTTS();
                } else {
                    if (mapFrag != null) mapFrag.stopTTS();
                }
                return true;
            }
            default:
                return false;

        }
    }

    /**
     * Handles WcaMobileTreeSync broadcasts. Only a WcaMobileTreeSyncResults value of exactly -1
     * does anything; a missing key reads as 0 and is ignored. The map then drops all markers,
     * redraws every WcaMobile tree, and refreshes the new-trees menu count with the number still
     * unsynced.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("WCA", "received a broadcast");
            // Get extra data included in the Intent
            Bundle b = intent.getExtras();

            if (b != null) {
                if (b.getInt("WcaMobileTreeSyncResults") == -1) {
                    Log.i("WCA", "should be removing markers");
                    WcaMobileTreeDAL dalNewTrees = new WcaMobileTreeDAL();
                    mapFrag = (InventoryMapFragmentV2) getSupportFragmentManager().findFragmentById(R.id.pane);
                    if (mapFrag != null) {
                        mapFrag.removeMarkers();
                        // Markers are removed first, so redrawing the full tree list does not
                        // leave duplicate markers on the map.
                        mapFrag.addNewMarkersToMap(dalNewTrees.getAllWcaMobileTrees(), true);
                        mapFrag.setMenuCounter(R.id.map_new_trees, dalNewTrees.getAllUnSyncWcaMobileTrees().size());
                    }
                }
            }
        }
    };



    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("InventoryMap", "onDestroy");
        // Pairs with the registration in onCreate, so the destroyed activity no longer receives
        // broadcasts.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        TreeDAL dal = new TreeDAL();
        // When any trees are waiting to sync, the database sync service is started with the TREE
        // notification ID before the activity goes away.
        if (dal.getSyncTrees().size() > 0) {
            Intent service = new Intent(this, WcaDatabaseSync.class);
            service.putExtra(WcaDatabaseSync.KEY_NOTIFICATION_ID, WcaDatabaseSync.TREE);
            startService(service);
        }
        // Move mode is reset in the global setting, so the next map session starts with the
        // move-points item unchecked.
        if (WcaMobile.isShowMoveGpsPoints()) {
            WcaMobile.setShowMoveGpsPoints(false);
        }

    }

    /**
     * Back presses are handled in order. An expanded or anchored sliding panel is collapsed first,
     * then an open drawer is closed. After that the map fragment gets to handle the press, and the
     * activity finishes itself when the fragment handled it with one back-stack entry left.
     */
    @Override
    public void onBackPressed() {
        mapFrag = (InventoryMapFragmentV2) getSupportFragmentManager().findFragmentById(R.id.pane);
        SlidingUpPanelLayout music_frame = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        if (music_frame != null && (music_frame.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || music_frame.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            music_frame.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (mapFrag == null || !mapFrag.onActivityBackPress()) {// if the fragments return false meaning they are not at the last activity
            super.onBackPressed();
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Request code 0: a successful capture uploads the image described by the returned
            // extras; any other result dismisses an open NonWorkCode dialog and asks the user to
            // take a picture.
            case (0):// Camera

                Log.i("WCA", "Camera case = " + requestCode);
                if (resultCode == Activity.RESULT_OK) {
                    Log.i("WCA", "Camera Result OK");
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // getInt yields 0 for a missing mObjectID, and missing strings come back
                        // null; these values go straight to the upload.
                        Integer mObjectID = extras.getInt("mObjectID");
                        String mObjectName = extras.getString("mObjectName");
                        String mObjectModule = extras.getString("mObjectModule");
                        String mAlbumDir = extras.getString("mAlbumDir");
                        String mObjectLongDesc = extras.getString("mObjectLongDesc");
                        String mObjectLatitude = extras.getString("mObjectLatitude");
                        String mObjectLongitude = extras.getString("mObjectLongitude");
                        String mObjectHeading = extras.getString("mObjectHeading");

                        AsyncTasks imgUpload = new AsyncTasks(InventoryMapV2.this, new ArborAccessImageUploadPreListener(),
                                new GenericProgressListener(), new ArborAccessImageUploadPostListener());
                        imgUpload.ArborAccessImageUpload(mObjectID, mObjectName, mObjectModule, mAlbumDir, mObjectLongDesc,
                                mObjectLatitude, mObjectLongitude, mObjectHeading);
                    }
                } else {
                    String TAG = "NonWorkCode";
                    NonWorkCodeFragment f = (NonWorkCodeFragment) getSupportFragmentManager().findFragmentByTag(TAG);
                    if (f != null) {
                        f.dismiss();
                        Toast toast = Toast.makeText(this, "You must take a picture of the tree", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }

                break;
            // Request code 1 reacts only to a cancelled or failed capture, dismissing the
            // NonWorkCode dialog the same way as case 0; a successful result does nothing here.
            case (1): //Camera Tree Inventory work code none
                if (resultCode != Activity.RESULT_OK) {
                    String TAG = "NonWorkCode";
                    NonWorkCodeFragment f = (NonWorkCodeFragment) getSupportFragmentManager().findFragmentByTag(TAG);
                    if (f != null) {
                        f.dismiss();
                        Toast toast = Toast.makeText(this, "You must take a picture of the tree", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
                break;
            // Request code 100 uploads the image on success just like case 0, but a non-OK result
            // is ignored.
            case (100):
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Integer mObjectID = extras.getInt("mObjectID");
                        String mObjectName = extras.getString("mObjectName");
                        String mObjectModule = extras.getString("mObjectModule");
                        String mAlbumDir = extras.getString("mAlbumDir");
                        String mObjectLongDesc = extras.getString("mObjectLongDesc");
                        String mObjectLatitude = extras.getString("mObjectLatitude");
                        String mObjectLongitude = extras.getString("mObjectLongitude");
                        String mObjectHeading = extras.getString("mObjectHeading");

                        AsyncTasks imgUpload = new AsyncTasks(InventoryMapV2.this, new ArborAccessImageUploadPreListener(),
                                new GenericProgressListener(), new ArborAccessImageUploadPostListener());
                        imgUpload.ArborAccessImageUpload(mObjectID, mObjectName, mObjectModule, mAlbumDir, mObjectLongDesc,
                                mObjectLatitude, mObjectLongitude, mObjectHeading);
                    }
                }
                break;
        }
    }

    /**
     * Progress updates from the upload task are received and ignored.
     */
    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {

        @Override
        public void onTaskProgressUpdate(Object progress) {
            // do nothing
        }

    }

    /**
     * Reports the upload outcome by toast. Any result string containing "Failed" counts as a
     * failure and every other string as success; a null result throws inside the try and is only
     * logged.
     */
    private class ArborAccessImageUploadPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {

        @Override
        public void onTaskPostExecute(Object result) {
            String uploadResult = (String) result;
            Log.i("WCA", "Image Upload Result " + uploadResult);
            try {
                if (uploadResult.contains("Failed")) {
                    Toast toast = Toast.makeText(InventoryMapV2.this, "Image failed to upload, will try again shortly", Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    Toast toast = Toast.makeText(InventoryMapV2.this, "Image uploaded", Toast.LENGTH_SHORT);
                    toast.show();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }

    /**
     * Nothing is done before the upload task starts.
     */
    private class ArborAccessImageUploadPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {

        @Override
        public void onTaskPreExecute(Object parameters) {
            // Do nothing


        }

    }

    /**
     * Runs on every return to the foreground. An unauthenticated session opens Authenticate and
     * finishes this activity, so the user cannot come back to the map with Back; otherwise the
     * user is logged through Common.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!Common.isAuthenticated()) {
            Intent intent = new Intent(InventoryMapV2.this, Authenticate.class);
            startActivity(intent);
            finish();
        } else {
            Common.logUser();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Returning true without changes keeps the menu built in onCreateOptionsMenu displayed as it
     * is.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

}
