package com.solrodex.wcamobile.fragmentsv2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.solrodex.wcamobile.InventoryMapV2;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.CallManager;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.bll.Equipment;
import com.solrodex.wcamobile.bll.FavoriteTree;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.bll.WcaMarkerOptions;
import com.solrodex.wcamobile.bll.WcaMobileTree;
import com.solrodex.wcamobile.bll.firebase.DeviceLocation;
import com.solrodex.wcamobile.dal.CallManagerDAL;
import com.solrodex.wcamobile.dal.CityListHeaderDAL;
import com.solrodex.wcamobile.dal.FavoriteTreeDAL;
import com.solrodex.wcamobile.dal.OtisWorkOrderDAL;
import com.solrodex.wcamobile.dal.TreeDAL;
import com.solrodex.wcamobile.dal.WcaMobileTreeDAL;
import com.solrodex.wcamobile.dal.firebase.FirebaseUtil;
import com.solrodex.wcamobile.fragments.GeocodeProgressFragment;
import com.solrodex.wcamobile.fragments.InventoryMapListBottomSheet;
import com.solrodex.wcamobile.fragments.InventoryMapProgressFragment;
import com.solrodex.wcamobile.fragments.TreeDetailBottomSheet;
import com.solrodex.wcamobile.services.WcaMappingServices;
import com.solrodex.wcamobile.services.WcaMappingTreesCloudService;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.util.IconGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import it.gmariotti.cardslib.library.recyclerview.view.CardRecyclerView;

/**
 * The tree inventory map of InventoryMapV2: trees (local, cloud, on a city list or an OTIS work
 * order), equipment, tracked devices and new trees as markers. The markers are loaded by
 * WcaMappingServices / WcaMappingTreesCloudService for what the camera shows; the details are
 * shown in the sliding panel of the activity (R.id.map_panel in R.id.sliding_layout).
 */
public class InventoryMapFragmentV2 extends Fragment implements OnMapReadyCallback {
    private static final String TAG = "WCAInventoryMap";

    private View view;
    private GoogleMap mMap;
    private SlidingUpPanelLayout mLayout;
    private InventoryMapV2 mHost;
    private Menu mMenu;
    private TextToSpeech tts;
    private LocationManager mLocationManager;

    private OtisWorkOrder mOtisWorkOrder;
    private CityListHeader mCityListHeader;

    // what is on the map
    private final HashMap<Integer, Marker> mTreeMarkers = new HashMap<>();
    private final HashMap<String, Marker> mEquipmentMarkers = new HashMap<>();
    private final HashMap<String, Marker> mWcaMobileTreeMarkers = new HashMap<>();
    private final HashMap<String, Marker> mDeviceMarkers = new HashMap<>();
    private final HashSet<Integer> mCallRequestTreeIDs = new HashSet<>();
    private final HashMap<String, ValueEventListener> mDeviceListeners = new HashMap<>();

    private Tree mSelectedTree;
    private Marker mNewTreeMarker;
    private boolean mEquipmentRequested = false;
    private boolean mFitResults = false;
    private boolean mCallRequestTreeChange = false;
    private boolean mShowingDetail = false;
    private InventoryMapProgressFragment mProgressFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.wca_inventory_map_v2, container, false);
        mHost = (InventoryMapV2) getActivity();
        mLayout = getActivity().findViewById(R.id.sliding_layout);

        if (mHost.get_mOtisWorkOrderID() > 0) {
            mOtisWorkOrder = new OtisWorkOrderDAL().getOtisWorkOrderByID(mHost.get_mOtisWorkOrderID());
        }
        if (mHost.getCityListHeaderID() > 0) {
            mCityListHeader = new CityListHeaderDAL().getCityListHeaderByID(mHost.getCityListHeaderID());
        }
        mCallRequestTreeChange = mHost.mapCallRequests && WcaMobile.isShowChangeCallRequestTree();

        ImageView followMe = view.findViewById(R.id.inventory_map_follow_me);
        followMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WcaMobile.setFollowMe(!WcaMobile.getFollowMe());
                setImageViews();
            }
        });
        ImageView satellite = view.findViewById(R.id.inventory_map_satellite);
        satellite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WcaMobile.setShowSatellite(!WcaMobile.getShowSatellite());
                setImageViews();
            }
        });

        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        getChildFragmentManager().beginTransaction().replace(R.id.inventory_map, mapFragment).commit();
        mapFragment.getMapAsync(this);

        if (WcaMobile.getVoiceGuidance()) {
            setupTTS();
        }
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.i(TAG, "onMapReady");
        mMap = googleMap;

        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.showInfoWindow();
                onMarkerSelected(marker);
                return true;
            }
        });
        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        });
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                // back to the list of what is on the map
                mShowingDetail = false;
                showList();
            }
        });
        mMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng point) {
                if (mHost.getEditTreeID() > 0) {
                    saveEditTreeLocation(point);
                } else {
                    newTreeAt(point);
                }
            }
        });
        mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
            }

            @Override
            public void onMarkerDrag(Marker marker) {
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                if (marker.getTag() instanceof Tree) {
                    // moving GPS points is permanent
                    Tree tree = (Tree) marker.getTag();
                    new TreeDAL().save(tree, marker.getPosition().latitude, marker.getPosition().longitude);
                    showMessage("Moved site " + tree.getTreeID());
                }
            }
        });
        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                searchMap();
            }
        });

        setImageViews();
        moveToStart();
    }

    // Places the camera where the host asked for (tree, site to fix, tablet, list, work order,
    // new trees, favourites, tracked devices) or at the device's last known location.
    private void moveToStart() {
        Bundle extras = getActivity().getIntent().getExtras();
        TreeDAL treeDAL = new TreeDAL();

        if (mHost.mapCallRequests) {
            for (CallManager callManager : new CallManagerDAL().getOpenCallManagers()) {
                mCallRequestTreeIDs.add(callManager.getTreeInventoryID());
            }
        }

        if (mHost.singleTreeID > 0) {
            Tree tree = treeDAL.getTreeByID(mHost.singleTreeID);
            if (tree != null) {
                Marker marker = addTreeMarker(tree);
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 19));
                onMarkerSelected(marker);
                return;
            }
        }

        if (mHost.getEditTreeID() > 0) {
            LatLng editLatLng = new LatLng(extras.getDouble("EditLat"), extras.getDouble("EditLng"));
            showMessage("Press and hold the map where site " + mHost.getEditTreeID() + " is");
            if (editLatLng.latitude != 0) {
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(editLatLng, 19));
                return;
            }
        }

        if (extras != null && extras.getDouble("TabletLocationLatitude") > 0) {
            LatLng tablet = new LatLng(extras.getDouble("TabletLocationLatitude"), extras.getDouble("TabletLocationLongitude"));
            IconGenerator iconFactory = new IconGenerator(getActivity());
            mMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(extras.getString("TabletEmployeeInitials"))))
                    .position(tablet)
                    .title(extras.getString("TabletEmployee"))
                    .anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV()));
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(tablet, 17));
            return;
        }

        if (mHost.isNewMarkers) {
            addNewMarkersToMap(new WcaMobileTreeDAL().getAllWcaMobileTrees(), true);
            return;
        }

        List<Tree> startTrees = new ArrayList<>();
        if (mCityListHeader != null) {
            startTrees = treeDAL.getByTreeCursor(treeDAL.getTreesByCityListHeaderIDForMap(mCityListHeader.getCityListHeaderID()));
        } else if (mOtisWorkOrder != null) {
            startTrees = treeDAL.getByTreeCursor(treeDAL.getTreesByJobHeaderIDForMap(mOtisWorkOrder.getJobHeaderID()));
        } else if (mHost.isFavoriteTrees()) {
            for (FavoriteTree favoriteTree : new FavoriteTreeDAL().getAllFavoriteTrees()) {
                Tree tree = treeDAL.getTreeByID(favoriteTree.getTreeID());
                if (tree != null) {
                    startTrees.add(tree);
                }
            }
        } else if (mHost.mapCallRequests) {
            for (Integer treeID : mCallRequestTreeIDs) {
                Tree tree = treeDAL.getTreeByID(treeID);
                if (tree != null) {
                    startTrees.add(tree);
                }
            }
        }
        if (startTrees.size() > 0) {
            LatLngBounds.Builder bounds = new LatLngBounds.Builder();
            for (Tree tree : startTrees) {
                bounds.include(addTreeMarker(tree).getPosition());
            }
            mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100));
            return;
        }

        if (isEquipmentSearch()) {
            // the camera goes to the equipment when it is found
            mFitResults = true;
        }

        if (mHost.getUid() != null) {
            trackDevice(mHost.getUid(), true);
        }
        if (mHost.getDeviceUsers() != null) {
            for (String uid : mHost.getDeviceUsers().keySet()) {
                trackDevice(uid, true);
            }
        }

        Location location = getLastLocation();
        if (location != null) {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 17));
        } else {
            searchMap();
        }
    }

    private Location getLastLocation() {
        mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        try {
            Location location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return location;
        } catch (SecurityException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private boolean isEquipmentSearch() {
        return mHost.getForemanEmployeeID() != null || mHost.getDriverEmployeeID() != null
                || mHost.getAreaManagerEmployeeID() != null || mHost.getEquipmentID() != null;
    }

    private boolean isDeviceSearch() {
        return mHost.getUid() != null || mHost.getDeviceUsers() != null;
    }

    // Asks the marker services for what the camera shows now.
    private void searchMap() {
        LatLngBounds bounds = mMap.getProjection().getVisibleRegion().latLngBounds;
        LatLng center = mMap.getCameraPosition().target;

        if (isEquipmentSearch()) {
            if (!mEquipmentRequested) {
                mEquipmentRequested = true;
                Intent intent = new Intent(getActivity(), WcaMappingServices.class);
                intent.putExtra(WcaMappingServices.MAPTYPENAME, WcaMappingServices.EQUIPMENT);
                if (mHost.getEquipmentID() != null) {
                    intent.putExtra(WcaMappingServices.MAPSEARCHNAME, WcaMappingServices.EQUIPMENTONLY);
                    intent.putExtra(WcaMappingServices.EQUIPMENTID, mHost.getEquipmentID());
                } else if (mHost.getForemanEmployeeID() != null) {
                    intent.putExtra(WcaMappingServices.MAPSEARCHNAME, WcaMappingServices.FOREMAN);
                    intent.putExtra(WcaMappingServices.FOREMANID, mHost.getForemanEmployeeID());
                } else if (mHost.getDriverEmployeeID() != null) {
                    intent.putExtra(WcaMappingServices.MAPSEARCHNAME, WcaMappingServices.DRIVER);
                    intent.putExtra(WcaMappingServices.DRIVERID, mHost.getDriverEmployeeID());
                } else {
                    intent.putExtra(WcaMappingServices.MAPSEARCHNAME, WcaMappingServices.AREAMANAGER);
                    intent.putExtra(WcaMappingServices.AREAMANAGERID, mHost.getAreaManagerEmployeeID());
                }
                showProgress("Searching for equipment...");
                getActivity().startService(intent);
            }
            return;
        }
        if (isDeviceSearch()) {
            return;
        }

        Intent intent = new Intent(getActivity(), WcaMappingServices.class);
        putBounds(intent, bounds, center);
        if (mCityListHeader != null) {
            intent.putExtra(WcaMappingServices.MAPTYPENAME, WcaMappingServices.TREE_ARBORACCESS);
            intent.putExtra(WcaMappingServices.CITYLISTHEADERID, mCityListHeader.getCityListHeaderID());
        } else if (mOtisWorkOrder != null) {
            intent.putExtra(WcaMappingServices.MAPTYPENAME, WcaMappingServices.TREE_OTISWORKORDER);
            intent.putExtra(WcaMappingServices.OTISWORKORDERID, mOtisWorkOrder.getOtisWorkOrderID());
        } else {
            intent.putExtra(WcaMappingServices.MAPTYPENAME, WcaMappingServices.TREE);
        }
        if (mCityListHeader != null || mOtisWorkOrder != null || WcaMobile.getSearchLocal()) {
            showProgress("Searching for trees...");
            getActivity().startService(intent);
        }

        if (mCityListHeader == null && mOtisWorkOrder == null && WcaMobile.getSearchCloud()) {
            Intent cloud = new Intent(getActivity(), WcaMappingTreesCloudService.class);
            cloud.putExtra(WcaMappingTreesCloudService.NELATITUDE, bounds.northeast.latitude);
            cloud.putExtra(WcaMappingTreesCloudService.NELONGITUDE, bounds.northeast.longitude);
            cloud.putExtra(WcaMappingTreesCloudService.SWLATITUDE, bounds.southwest.latitude);
            cloud.putExtra(WcaMappingTreesCloudService.SWLONGITUDE, bounds.southwest.longitude);
            cloud.putExtra(WcaMappingTreesCloudService.CENTERLATITUDE, center.latitude);
            cloud.putExtra(WcaMappingTreesCloudService.CENTERLONGITUDE, center.longitude);
            // the trees already on the map are not asked for again
            StringBuilder treeIDs = new StringBuilder();
            for (Integer treeID : mTreeMarkers.keySet()) {
                if (treeIDs.length() > 0) {
                    treeIDs.append(",");
                }
                treeIDs.append(treeID);
            }
            cloud.putExtra(WcaMappingTreesCloudService.TREEIDS, treeIDs.toString());
            getActivity().startService(cloud);
        }

        if (WcaMobile.isShowEquip()) {
            Intent equipment = new Intent(getActivity(), WcaMappingServices.class);
            putBounds(equipment, bounds, center);
            equipment.putExtra(WcaMappingServices.MAPTYPENAME, WcaMappingServices.EQUIPMENT);
            equipment.putExtra(WcaMappingServices.MAPSEARCHNAME, WcaMappingServices.BOUNDS);
            getActivity().startService(equipment);
        }

        if (WcaMobile.isShowDevices()) {
            FirebaseUtil.getLocationUsers().addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        DeviceLocation deviceLocation = postSnapshot.getValue(DeviceLocation.class);
                        if (deviceLocation != null) {
                            deviceLocation.setUid(postSnapshot.getKey());
                            addDeviceMarker(deviceLocation);
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.i(TAG, "Device locations cancelled: " + databaseError.getMessage());
                }
            });
        }
    }

    private void putBounds(Intent intent, LatLngBounds bounds, LatLng center) {
        intent.putExtra(WcaMappingServices.NELATITUDE, bounds.northeast.latitude);
        intent.putExtra(WcaMappingServices.NELONGITUDE, bounds.northeast.longitude);
        intent.putExtra(WcaMappingServices.SWLATITUDE, bounds.southwest.latitude);
        intent.putExtra(WcaMappingServices.SWLONGITUDE, bounds.southwest.longitude);
        intent.putExtra(WcaMappingServices.CENTERLATITUDE, center.latitude);
        intent.putExtra(WcaMappingServices.CENTERLONGITUDE, center.longitude);
    }

    // Results of WcaMappingServices and WcaMappingTreesCloudService.
    private final BroadcastReceiver MappingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle == null || mMap == null) {
                return;
            }
            String message = bundle.getString(WcaMappingServices.MESSAGE);
            Log.i(TAG, "MappingReceiver " + intent.getAction() + ": " + message);

            LatLngBounds.Builder bounds = new LatLngBounds.Builder();
            int found = 0;

            ArrayList<Tree> trees = bundle.getParcelableArrayList("TreeList");
            if (trees != null) {
                int customerID = 0;
                if (mHost.isSearchCurrentCustomer()) {
                    customerID = WcaMobile.getEmployee().getCustomerID_StartingLocation();
                }
                for (Tree tree : trees) {
                    if (customerID == 0 || tree.getCustomerID() == customerID) {
                        bounds.include(addTreeMarker(tree).getPosition());
                        found++;
                    }
                }
            }

            ArrayList<Equipment> equipments = bundle.getParcelableArrayList("EquipmentList");
            ArrayList<WcaMarkerOptions> markerOptions = bundle.getParcelableArrayList("WcaMarkerOptionsList");
            if (equipments != null && markerOptions != null) {
                for (int i = 0; i < equipments.size() && i < markerOptions.size(); i++) {
                    Equipment equipment = equipments.get(i);
                    Marker marker = mEquipmentMarkers.get(equipment.getEquipmentID());
                    if (marker != null) {
                        marker.remove();
                    }
                    marker = mMap.addMarker(markerOptions.get(i).getMarkerOptions());
                    marker.setTag(equipment);
                    mEquipmentMarkers.put(equipment.getEquipmentID(), marker);
                    bounds.include(marker.getPosition());
                    found++;
                }
            }

            if (message != null && !message.equals("GOOD")) {
                showMessage(message);
            }

            if (found > 0 && mFitResults) {
                mFitResults = false;
                mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100));
            }
            showList();
        }
    };

    private BitmapDescriptor treeIcon(Tree tree) {
        if (WcaMobile.getTreeIcon()) {
            return BitmapDescriptorFactory.fromResource(R.drawable.ic_place_black_24dp);
        }
        if (mCallRequestTreeIDs.contains(tree.getTreeID())) {
            return BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
        }
        if (mCityListHeader != null || mOtisWorkOrder != null) {
            return BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE);
        }
        if (tree.isFavorite()) {
            return BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE);
        }
        return BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW);
    }

    private Marker addTreeMarker(Tree tree) {
        Marker marker = mTreeMarkers.get(tree.getTreeID());
        if (marker != null) {
            marker.setTag(tree);
            return marker;
        }
        marker = mMap.addMarker(new MarkerOptions()
                .position(new LatLng(tree.getLatitude(), tree.getLongitude()))
                .title(tree.getAddress() + " " + tree.getStreet())
                .snippet(tree.getSide() + "-" + tree.getNumber() + " " + tree.getSpecies().getCommon())
                .icon(treeIcon(tree))
                .draggable(WcaMobile.isShowMoveGpsPoints()));
        marker.setTag(tree);
        mTreeMarkers.put(tree.getTreeID(), marker);
        return marker;
    }

    private void addDeviceMarker(DeviceLocation deviceLocation) {
        Marker marker = mDeviceMarkers.get(deviceLocation.getUid());
        if (marker != null) {
            marker.remove();
        }
        IconGenerator iconFactory = new IconGenerator(getActivity());
        marker = mMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(deviceLocation.getUsername())))
                .position(new LatLng(deviceLocation.getLatitude(), deviceLocation.getLongitude()))
                .title(deviceLocation.getUsername())
                .snippet(deviceLocation.getDate())
                .anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV()));
        marker.setTag(deviceLocation);
        mDeviceMarkers.put(deviceLocation.getUid(), marker);
    }

    // Follows one device's location in Firebase (Location/Users/<uid>).
    private void trackDevice(final String uid, final boolean moveCamera) {
        ValueEventListener listener = new ValueEventListener() {
            boolean first = moveCamera;

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                DeviceLocation deviceLocation = dataSnapshot.getValue(DeviceLocation.class);
                if (deviceLocation == null || mMap == null) {
                    return;
                }
                deviceLocation.setUid(uid);
                addDeviceMarker(deviceLocation);
                if (first) {
                    first = false;
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(deviceLocation.getLatitude(), deviceLocation.getLongitude()), 16));
                }
                showList();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.i(TAG, "Tracking " + uid + " cancelled: " + databaseError.getMessage());
            }
        };
        mDeviceListeners.put(uid, listener);
        FirebaseUtil.getLocationUser(uid).addValueEventListener(listener);
    }

    private void onMarkerSelected(Marker marker) {
        Object item = marker.getTag();
        if (item instanceof Tree) {
            Tree tree = (Tree) item;
            if (mCallRequestTreeChange && mHost.singleTreeID > 0 && tree.getTreeID() != mHost.singleTreeID) {
                changeCallRequestTree(tree);
                return;
            }
            mSelectedTree = tree;
            speak(tree.getAddress() + " " + tree.getStreet() + ", " + tree.getSpecies().getCommon());
            showTreeDetail(tree);
        } else if (item instanceof Equipment) {
            EquipmentDetailBottomSheet equipmentDetailBottomSheet = EquipmentDetailBottomSheet.newInstance((Equipment) item, false, true, getActivity());
            equipmentDetailBottomSheet.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light_DarkActionBar);
            equipmentDetailBottomSheet.show(getFragmentManager(), "equipment_detail");
        } else if (item instanceof WcaMobileTree) {
            editWcaMobileTree((WcaMobileTree) item);
        } else if (item instanceof DeviceLocation) {
            showDeviceDetail((DeviceLocation) item);
        }
    }

    // Moves the call requests of the tree the map was opened for to the tapped tree.
    private void changeCallRequestTree(Tree tree) {
        CallManagerDAL callManagerDAL = new CallManagerDAL();
        int oldTreeID = mHost.singleTreeID;
        try {
            for (CallManager callManager : callManagerDAL.getByTreeID(oldTreeID)) {
                callManager.setTreeInventoryID(tree.getTreeID());
                callManagerDAL.saveCallManager(callManager);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        mHost.singleTreeID = tree.getTreeID();
        mCallRequestTreeIDs.remove(oldTreeID);
        mCallRequestTreeIDs.add(tree.getTreeID());
        Marker oldMarker = mTreeMarkers.get(oldTreeID);
        if (oldMarker != null) {
            oldMarker.setIcon(treeIcon((Tree) oldMarker.getTag()));
        }
        mTreeMarkers.get(tree.getTreeID()).setIcon(treeIcon(tree));
        showMessage("Call request moved to site " + tree.getTreeID());
    }

    private void showPanel(Fragment fragment, SlidingUpPanelLayout.PanelState state) {
        getFragmentManager().beginTransaction().replace(R.id.map_panel, fragment).commitAllowingStateLoss();
        mLayout.setPanelState(state);
    }

    private void showProgress(String title) {
        if (mShowingDetail) {
            return;
        }
        mProgressFragment = InventoryMapProgressFragment.newInstance(title, SlidingUpPanelLayout.PanelState.COLLAPSED);
        showPanel(mProgressFragment, SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    // Lists what is on the map in the panel, unless a detail is shown there.
    private void showList() {
        if (mShowingDetail) {
            return;
        }
        List<Tree> trees = new ArrayList<>();
        for (Marker marker : mTreeMarkers.values()) {
            trees.add((Tree) marker.getTag());
        }
        List<Equipment> equipments = new ArrayList<>();
        for (Marker marker : mEquipmentMarkers.values()) {
            equipments.add((Equipment) marker.getTag());
        }
        List<WcaMobileTree> wcaMobileTrees = new ArrayList<>();
        for (Marker marker : mWcaMobileTreeMarkers.values()) {
            wcaMobileTrees.add((WcaMobileTree) marker.getTag());
        }
        List<DeviceLocation> deviceLocations = new ArrayList<>();
        for (Marker marker : mDeviceMarkers.values()) {
            deviceLocations.add((DeviceLocation) marker.getTag());
        }
        int total = trees.size() + equipments.size() + wcaMobileTrees.size() + deviceLocations.size();
        if (total == 0) {
            if (mProgressFragment != null && mProgressFragment.isAdded()) {
                mProgressFragment.setTitle();
            }
            return;
        }
        InventoryMapListBottomSheet listBottomSheet = InventoryMapListBottomSheet.newInstance(total, trees, equipments, wcaMobileTrees,
                deviceLocations, mOtisWorkOrder, mCityListHeader, mHost.mapCallRequests, mInventoryMapListListener,
                new InventoryMapListBottomSheet.DeviceLocationEventListener() {
                    @Override
                    public void onRefresh(DeviceLocation deviceLocation) {
                        mMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(deviceLocation.getLatitude(), deviceLocation.getLongitude())));
                        showDeviceDetail(deviceLocation);
                    }
                });
        SlidingUpPanelLayout.PanelState state = mLayout.getPanelState();
        if (state == SlidingUpPanelLayout.PanelState.HIDDEN || state == SlidingUpPanelLayout.PanelState.DRAGGING) {
            state = SlidingUpPanelLayout.PanelState.COLLAPSED;
        }
        showPanel(listBottomSheet, state);
    }

    private final InventoryMapListBottomSheet.InventoryMapListBottomSheetEventListener mInventoryMapListListener =
            new InventoryMapListBottomSheet.InventoryMapListBottomSheetEventListener() {
                @Override
                public void onListViewCreated(RecyclerView mListView) {
                    mLayout.setScrollableView(mListView);
                }

                @Override
                public void onTreeSelected(Tree tree) {
                    Marker marker = addTreeMarker(tree);
                    marker.showInfoWindow();
                    mMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                    onMarkerSelected(marker);
                }

                @Override
                public void onWcaMobileTreeClick(WcaMobileTree wcaMobileTree) {
                    editWcaMobileTree(wcaMobileTree);
                }

                @Override
                public void onCanceled() {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }

                @Override
                public void onError(Throwable ex) {
                    ex.printStackTrace();
                }
            };

    private void showTreeDetail(Tree tree) {
        mShowingDetail = true;
        TreeDetailBottomSheet treeDetailBottomSheet = TreeDetailBottomSheet.newInstance(tree, mOtisWorkOrder, mCityListHeader, true);
        treeDetailBottomSheet.setListViewCreated(new TreeDetailBottomSheet.ListViewListener() {
            @Override
            public void onListViewCreated(CardRecyclerView listView) {
                mLayout.setScrollableView(listView);
            }
        });
        showPanel(treeDetailBottomSheet, SlidingUpPanelLayout.PanelState.ANCHORED);
    }

    private void showDeviceDetail(final DeviceLocation deviceLocation) {
        mShowingDetail = true;
        DeviceDetailBottomSheet deviceDetailBottomSheet = DeviceDetailBottomSheet.newInstance(deviceLocation, mLayout.getPanelState(),
                new DeviceDetailBottomSheet.DeviceDetailEventListener() {
                    @Override
                    public void onListViewCreated(NestedScrollView gridView) {
                        mLayout.setScrollableView(gridView);
                    }

                    @Override
                    public void onRefresh() {
                        // read the device's latest location again
                        FirebaseUtil.getLocationUser(deviceLocation.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                DeviceLocation latest = dataSnapshot.getValue(DeviceLocation.class);
                                if (latest != null) {
                                    latest.setUid(deviceLocation.getUid());
                                    addDeviceMarker(latest);
                                    mMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(latest.getLatitude(), latest.getLongitude())));
                                    showDeviceDetail(latest);
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                Log.i(TAG, "Device refresh cancelled: " + databaseError.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                    }

                    @Override
                    public void onCanceled() {
                        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                });
        showPanel(deviceDetailBottomSheet, SlidingUpPanelLayout.PanelState.ANCHORED);
    }

    // Saves the site the map was opened to fix (EditTreeID) at the pressed point.
    private void saveEditTreeLocation(LatLng point) {
        TreeDAL treeDAL = new TreeDAL();
        Tree tree = treeDAL.getTreeByID(mHost.getEditTreeID());
        treeDAL.save(tree, point.latitude, point.longitude);
        Marker marker = mTreeMarkers.get(tree.getTreeID());
        if (marker != null) {
            marker.setPosition(point);
        } else {
            addTreeMarker(treeDAL.getTreeByID(tree.getTreeID()));
        }
        showMessage("Site " + tree.getTreeID() + " location saved");
    }

    // A new tree site at the pressed point: geocode it, then fill in the tree form.
    private void newTreeAt(LatLng point) {
        if (mNewTreeMarker != null) {
            mNewTreeMarker.remove();
        }
        mNewTreeMarker = mMap.addMarker(new MarkerOptions()
                .position(point)
                .title("New site")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
        mShowingDetail = true;
        showPanel(GeocodeProgressFragment.newInstance(point, new GeocodeProgressFragment.GeoCodeProgressListener() {
            @Override
            public void onFinish(LatLng point, String sAddress, String iAddress, String street, String sComplete, String sCity) {
                if (!isAdded()) {
                    return;
                }
                TreeFormFragment treeFormFragment = TreeFormFragment.newInstance(mSelectedTree, null, null, point,
                        iAddress, street, sComplete, sCity, customerAt(point), true, mHost.get_mOtisWorkOrderID(), false, mTreeFormEventListener);
                showPanel(treeFormFragment, SlidingUpPanelLayout.PanelState.EXPANDED);
            }

            @Override
            public void onCanceled() {
                mTreeFormEventListener.onCanceled();
            }

            @Override
            public void onError(Throwable ex) {
                mTreeFormEventListener.onError(ex);
            }
        }), SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    // The customer of a new site: the work order's or list's, else the nearest site's, else the
    // employee's starting location.
    private int customerAt(LatLng point) {
        if (mOtisWorkOrder != null) {
            return mOtisWorkOrder.getCustomerID();
        }
        if (mCityListHeader != null) {
            return mCityListHeader.getCustomerID();
        }
        Tree nearest = null;
        double best = Double.MAX_VALUE;
        for (Marker marker : mTreeMarkers.values()) {
            double dLat = marker.getPosition().latitude - point.latitude;
            double dLng = marker.getPosition().longitude - point.longitude;
            if (dLat * dLat + dLng * dLng < best) {
                best = dLat * dLat + dLng * dLng;
                nearest = (Tree) marker.getTag();
            }
        }
        if (nearest != null) {
            return nearest.getCustomerID();
        }
        return WcaMobile.getEmployee().getCustomerID_StartingLocation();
    }

    private void editWcaMobileTree(WcaMobileTree wcaMobileTree) {
        mShowingDetail = true;
        LatLng position = new LatLng(wcaMobileTree.getWcaMobileTreeLatitude(), wcaMobileTree.getWcaMobileTreeLongitude());
        TreeFormFragment treeFormFragment = TreeFormFragment.newInstance(null, wcaMobileTree.getWcaMobileTreeGuid(), wcaMobileTree, position,
                String.valueOf(wcaMobileTree.getWcaMobileTreeAddress()), wcaMobileTree.getWcaMobileTreeStreet(), "", "",
                wcaMobileTree.getCustomerID(), true, mHost.get_mOtisWorkOrderID(), false, mTreeFormEventListener);
        showPanel(treeFormFragment, SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    private final TreeFormFragment.TreeFormEventListener mTreeFormEventListener = new TreeFormFragment.TreeFormEventListener() {
        @Override
        public void onSave(double lat, double lon, WcaMobileTree wcaMobileTree, boolean newTree) {
            Log.i(TAG, "TreeForm saved " + wcaMobileTree.getWcaMobileTreeGuid());
            if (mNewTreeMarker != null) {
                mNewTreeMarker.remove();
                mNewTreeMarker = null;
            }
            List<WcaMobileTree> saved = new ArrayList<>();
            saved.add(wcaMobileTree);
            addNewMarkersToMap(saved, false);
            setMenuCounter(R.id.map_new_trees, new WcaMobileTreeDAL().getAllUnSyncWcaMobileTrees().size());
            mShowingDetail = false;
            showList();
        }

        @Override
        public void onCanceled() {
            if (mNewTreeMarker != null) {
                mNewTreeMarker.remove();
                mNewTreeMarker = null;
            }
            mShowingDetail = false;
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }

        @Override
        public void onError(Throwable error) {
            error.printStackTrace();
            Toast.makeText(getActivity(), "Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onListViewCreated(NestedScrollView scrollView) {
            mLayout.setScrollableView(scrollView);
        }
    };

    private void showMessage(String message) {
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        }
        speak(message);
    }

    private void speak(String text) {
        if (tts != null) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    // ---- called by InventoryMapV2 ----

    public void removeMarkers() {
        if (mMap != null) {
            mMap.clear();
        }
        mTreeMarkers.clear();
        mEquipmentMarkers.clear();
        mWcaMobileTreeMarkers.clear();
        mDeviceMarkers.clear();
        mNewTreeMarker = null;
        mEquipmentRequested = false;
        mShowingDetail = false;
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
    }

    public void addNewMarkersToMap(List<WcaMobileTree> wcaMobileTrees, boolean zoomToMarkers) {
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (WcaMobileTree wcaMobileTree : wcaMobileTrees) {
            Marker marker = mWcaMobileTreeMarkers.get(wcaMobileTree.getWcaMobileTreeGuid());
            if (marker != null) {
                marker.remove();
            }
            LatLng position = new LatLng(wcaMobileTree.getWcaMobileTreeLatitude(), wcaMobileTree.getWcaMobileTreeLongitude());
            marker = mMap.addMarker(new MarkerOptions()
                    .position(position)
                    .title(wcaMobileTree.getWcaMobileTreeAddress() + " " + wcaMobileTree.getWcaMobileTreeStreet())
                    .snippet("New site")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
            marker.setTag(wcaMobileTree);
            mWcaMobileTreeMarkers.put(wcaMobileTree.getWcaMobileTreeGuid(), marker);
            bounds.include(position);
        }
        if (zoomToMarkers && wcaMobileTrees.size() > 0) {
            mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100));
        }
    }

    public void onCallRequestTreeChange(boolean change) {
        WcaMobile.setShowChangeCallRequestTree(change);
        mCallRequestTreeChange = change;
        if (change) {
            showMessage("Tap the site the call request belongs to");
        }
    }

    public void onMoveTreeChange(boolean move) {
        for (Marker marker : mTreeMarkers.values()) {
            marker.setDraggable(move);
        }
    }

    public void onShowTreeIconChange() {
        for (Marker marker : mTreeMarkers.values()) {
            marker.setIcon(treeIcon((Tree) marker.getTag()));
        }
    }

    // Shows the follow-me and satellite state, and follows the device's location when asked to.
    public void setImageViews() {
        ImageView followMe = view.findViewById(R.id.inventory_map_follow_me);
        ImageView satellite = view.findViewById(R.id.inventory_map_satellite);
        Common.tintIcon(getActivity(), followMe, WcaMobile.getFollowMe() ? R.color.wca_gold : R.color.wca_black);
        Common.tintIcon(getActivity(), satellite, WcaMobile.getShowSatellite() ? R.color.wca_gold : R.color.wca_black);

        if (mMap != null) {
            mMap.setMapType(WcaMobile.getShowSatellite() ? GoogleMap.MAP_TYPE_HYBRID : GoogleMap.MAP_TYPE_NORMAL);
        }

        mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        mLocationManager.removeUpdates(mFollowMeListener);
        if (WcaMobile.getFollowMe()) {
            try {
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 5, mFollowMeListener);
            } catch (SecurityException ex) {
                ex.printStackTrace();
            }
        }
    }

    private final LocationListener mFollowMeListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (mMap != null) {
                mMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public void setMenuCounter(int menuId, int count) {
        if (mMenu == null) {
            return;
        }
        MenuItem item = mMenu.findItem(menuId);
        if (item != null) {
            String title = item.getTitle().toString().replaceAll(" \\(\\d+\\)$", "");
            item.setTitle(count > 0 ? title + " (" + count + ")" : title);
            item.setVisible(count > 0);
        }
    }

    public void setupTTS() {
        tts = new TextToSpeech(getActivity().getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // if No error is found then only it will run
                if (status != TextToSpeech.ERROR) {
                    tts.setLanguage(Locale.US);
                }
            }
        });
    }

    public void stopTTS() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
    }

    // The map is the last screen of InventoryMapV2: the activity may close.
    public boolean onActivityBackPress() {
        stopTTS();
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        mMenu = menu;
        setMenuCounter(R.id.map_new_trees, new WcaMobileTreeDAL().getAllUnSyncWcaMobileTrees().size());
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(WcaMappingServices.NOTIFICATION);
        filter.addAction(WcaMappingTreesCloudService.NOTIFICATION);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(MappingReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(MappingReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTTS();
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mFollowMeListener);
        }
        for (String uid : mDeviceListeners.keySet()) {
            FirebaseUtil.getLocationUser(uid).removeEventListener(mDeviceListeners.get(uid));
        }
    }
}
