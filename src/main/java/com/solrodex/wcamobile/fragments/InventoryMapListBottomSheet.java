/*
 * Builds a bottom-sheet list that mixes trees, equipment, mobile trees and device locations from
 * the map, under a header that gives the item count. newInstance stores all inputs in static
 * fields that every instance shares, so it must run before the view is created, and its latest
 * call applies to all instances. onCreateView inflates the layout, hands the RecyclerView to the
 * listener, writes the header, then calls loadList. loadList merges the four lists into one
 * adapter and dispatches taps by item type: trees and mobile trees go to the sheet listener,
 * equipment opens a detail dialog, and device locations go to the device-location listener.
 */
package com.solrodex.wcamobile.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.adapters.TreeListMapRecyclerAdapter;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.bll.Equipment;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.bll.WcaMobileTree;
import com.solrodex.wcamobile.bll.firebase.DeviceLocation;
import com.solrodex.wcamobile.fragmentsv2.EquipmentDetailBottomSheet;
import com.solrodex.wcamobile.util.Common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InventoryMapListBottomSheet extends Fragment {
    private static InventoryMapListBottomSheetEventListener mInventoryMapListListener;
    private ViewGroup view;
    private RecyclerView mListView;
    TreeListMapRecyclerAdapter treeListMapItemAdapter;

    /**
     * These statics hold the references passed to newInstance. The lists are not copied, so
     * sorting them in loadList also reorders the caller's lists.
     */
    static int mTotalItemsCount;
    static List<Tree> mTrees;
    static List<Equipment> mEquipments;
    static List<WcaMobileTree> mWcaMobileTrees;
    static List<DeviceLocation> mDeviceLocations;
    static OtisWorkOrder mOtisWorkOrder;
    static CityListHeader mCityListHeader;
    static boolean mIsCallManager;
    private static DeviceLocationEventListener mDeviceLocationEventListener;

    Animation rotation;
    ImageView mDownloadBtn;

    ProgressDialog pd;


    public static InventoryMapListBottomSheet newInstance(int totalItemsCount, List<Tree> trees,
                                                          List<Equipment> equipments, List<WcaMobileTree> wcaMobileTrees,
                                                          List<DeviceLocation> deviceLocations, OtisWorkOrder otisWorkOrder,
                                                          CityListHeader cityListHeader, boolean isCallManager,
                                                          InventoryMapListBottomSheetEventListener inventoryMapListListener,
                                                          DeviceLocationEventListener deviceLocationEventListener) {
        InventoryMapListBottomSheet f = new InventoryMapListBottomSheet();

        mTotalItemsCount = totalItemsCount;
        mTrees = trees;
        mEquipments = equipments;
        mDeviceLocations = deviceLocations;
        mWcaMobileTrees = wcaMobileTrees;
        mOtisWorkOrder = otisWorkOrder;
        mCityListHeader = cityListHeader;
        mIsCallManager = isCallManager;
        mInventoryMapListListener = inventoryMapListListener;
        mDeviceLocationEventListener = deviceLocationEventListener;

        return f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks to take part in the host's options-menu callbacks.
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The old view is detached from its parent, then replaced by a freshly inflated one.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }

        view = (ViewGroup)inflater.inflate(R.layout.inventory_map_list_bottom_sheet, container, false);

        mListView = view.findViewById(R.id.list);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false));
        TextView tCount = view.findViewById(R.id.inventory_map_list_count);
        ImageView tTitleImage = view.findViewById(R.id.inventory_map_list_title_image);
        tTitleImage = Common.tintIcon(getActivity(), tTitleImage, R.color.wca_black);

        // The listener receives the list with its layout manager set but before loadList gives it
        // an adapter.
        if (mListView != null) {
            mInventoryMapListListener.onListViewCreated(mListView);
        }

        // Checking the work order after the city list lets a work order with a positive ID replace
        // the list title. Example: list ID 5 plus work order 42, job 7, list 3, with 12 items,
        // gives "Viewing 12 items on wo#: 42/7-3".
        String sOnList = "";
        if (mCityListHeader != null) {
            if (mCityListHeader.getCityListHeaderID() > 0) {
                sOnList = " on list: " + mCityListHeader.getTitle();
            }
        }

        if (mOtisWorkOrder != null) {
            if (mOtisWorkOrder.getOtisWorkOrderID() > 0) {
                sOnList = " on wo#: " + mOtisWorkOrder.getOtisWorkOrderID() +
                        "/" + mOtisWorkOrder.getJobNumberID() + "-" + mOtisWorkOrder.getListNumber();
            }
        }

        // With no positive list or work-order ID, the suffix stays empty and the header reads, for
        // example, "Viewing 12 items on the map".
        if (sOnList.length() > 0) {
            tCount.setText("Viewing " + mTotalItemsCount + " items" + sOnList);
        } else {
            tCount.setText("Viewing " + mTotalItemsCount + " items on the map");
        }

        loadList();

        return view;
    }

    private void loadList(){
        // Rows go in a fixed order: sorted trees, then sorted equipment, then sorted mobile trees,
        // then device locations in their incoming order. All four lists must be non-null, and an
        // empty list adds no rows.
        List<Object> data = new ArrayList<>();
        if (mTrees.size() > 0){
            Collections.sort(mTrees, new Tree.TreeComparator());
            for (Tree tree : mTrees) {
                data.add(tree);
            }
        }
        if (mEquipments.size() > 0) {
            Collections.sort(mEquipments, new Equipment.EquipmentComparator());
            for (Equipment equipment : mEquipments) {
                data.add(equipment);
            }
        }

        if (mWcaMobileTrees.size() > 0){
            Collections.sort(mWcaMobileTrees, new WcaMobileTree.WcaMobileTreeComparator());
            for (WcaMobileTree tree : mWcaMobileTrees) {
                data.add(tree);
            }
        }

        if (mDeviceLocations.size() > 0) {
            for (DeviceLocation deviceLocation : mDeviceLocations) {
                data.add(deviceLocation);
            }
        }

        // The adapter also gets the work order, list header and call-manager flag, which control
        // how rows are rendered.
        treeListMapItemAdapter =  new TreeListMapRecyclerAdapter(getActivity(), data, mOtisWorkOrder, mCityListHeader, mIsCallManager);
        mListView.setAdapter(treeListMapItemAdapter);

        // Setup item click listener
        final GestureDetector mGestureDetector = new GestureDetector(getActivity(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override public boolean onSingleTapUp(MotionEvent e) {
                        return true;
                    }
                });

        mListView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Every touch on the list passes through here. The row under the finger is mapped
                // to its adapter position and then to its data object.
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if(child != null && mGestureDetector.onTouchEvent(e)) {
                    int childAdapterPosition = rv.getChildAdapterPosition(child);
                    Object data1 = treeListMapItemAdapter.getSelectedItem(childAdapterPosition);
                    if (data1 instanceof Tree) {
                        Tree tree = (Tree) data1;
                        mInventoryMapListListener.onTreeSelected(tree);
                    }else if (data1 instanceof Equipment) {
                        Equipment equipment = (Equipment) data1;
                        // Equipment opens a frameless detail dialog under the tag
                        // "equipment_detail", not a listener call.
                        EquipmentDetailBottomSheet equipmentDetailBottomSheet = EquipmentDetailBottomSheet.newInstance(equipment, false, true, getActivity());
                        equipmentDetailBottomSheet.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light_DarkActionBar);
                        equipmentDetailBottomSheet.show(getFragmentManager(), "equipment_detail");
                    }else if (data1 instanceof DeviceLocation) {
                        DeviceLocation deviceLocation = (DeviceLocation) data1;
                        Log.i("BottomSheet", "Username: " + deviceLocation.getUsername());

                        mDeviceLocationEventListener.onRefresh(deviceLocation);
                    }else if (data1 instanceof WcaMobileTree) {
                        WcaMobileTree wcaMobileTree = (WcaMobileTree) data1;
                        mInventoryMapListListener.onWcaMobileTreeClick(wcaMobileTree);
                    }
                }
                // Always returning false lets the RecyclerView keep scrolling and its rows keep
                // getting touches. The tap is handled only as a side effect.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    public interface InventoryMapListBottomSheetEventListener {
        void onListViewCreated(RecyclerView mListView);

        void onTreeSelected(Tree tree);

        void onWcaMobileTreeClick(WcaMobileTree wcaMobileTree);

        public void onCanceled();

        public void onError(Throwable ex);
    }

    public interface DeviceLocationEventListener {
        void onRefresh(DeviceLocation deviceLocation);
    }
}
