/*
 * Shows a popup list of actions for one tree site and carries out the chosen action. The actions
 * are refreshing the site or the customer settings from the server through AsyncTasks; opening the
 * edit, notes, gallery, street view, list or non-work-code screens; sharing the site as text; or
 * launching a map. The tree, work order, list header, activity and context live in static fields.
 * The newInstance factories fill those fields and onAttach and onDetach refresh or clear them, so
 * a factory must run before the dialog is shown. Menu entries are dispatched by their display
 * text, and the inner listener classes chain server calls that end by broadcasting a result and
 * dismissing the dialog.
 */
package com.solrodex.wcamobile.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.InventoryStreetViewActivity;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.adapters.PopupMenuAdapter;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.bll.Employee;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.bll.PopupMenu;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.bll.TreeImage;
import com.solrodex.wcamobile.dal.EmployeeDAL;
import com.solrodex.wcamobile.dal.JobNumberDAL;
import com.solrodex.wcamobile.dal.OtisWorkOrderDAL;
import com.solrodex.wcamobile.dal.SettingDAL;
import com.solrodex.wcamobile.dal.TreeDAL;
import com.solrodex.wcamobile.dal.TreeOptionalDAL;
import com.solrodex.wcamobile.fragmentsv2.TreeUpdateSimpleFragment;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.util.Connectivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

/**
 * The content is a single list view built in onCreateView, and the window's title bar is removed
 * there.
 */
public class TreeDetailDialog extends DialogFragment {
    /**
     * Action of the broadcast that TreeSyncPostListener sends when no fragment tagged
     * inventory_detail exists; RESULT is the bundle key for the result code in that same
     * broadcast.
     */
    public static final String NOTIFICATION = "com.solrodex.wcamobile.fragments.TreeDetailDialog";
    public static final String RESULT = "TreeDetailDialogResults";

    /**
     * File name of the image the camera is asked to write, set by showCamera just before the
     * capture intent starts.
     */
    private String _path;
    private View pictureGallery = null;
    private View newList = null;
    private AlertDialog alert;
    private AlertDialog.Builder aBuilder;
    private View view;
    private List<TreeImage> treeImages;
    /**
     * Shared spinner. It is created by SettingPreListener, by TreeImagePreListener, or by the
     * click handler before a site refresh, and each creation replaces the previous reference.
     */
    private ProgressDialog pd;
    private ListView listView;

    /**
     * Set only by the five-argument factory, and passed on unchanged when the detail card is
     * rebuilt after a sync. Because it is static, the three-argument factory leaves whatever value
     * an earlier call stored.
     */
    private static OtisWorkOrder mOtisWorkOrder;

    /**
     * Read by almost every menu branch and listener; replaced through setTree after a site refresh
     * so later actions see the reloaded row.
     */
    private static Tree mTree;
    private static CityListHeader mCityListHeader;
    private static Activity mActivity;
    private static Context mContext;

    private String newComment;

    public String getNewComment() {
        return newComment;
    }

    public void setNewComment(String newComment) {
        this.newComment = newComment;
    }

    /**
     * Replaces the tree for every instance at once, since the field is static;
     * TreeSyncPostListener calls this with the row reloaded from the local store.
     */
    public static void setTree(Tree t) {
        mTree = t;
    }

    /**
     * Stores the arguments in the static fields and returns a fresh fragment with no arguments
     * bundle; the work order and list header keep their previous values.
     */
    public static TreeDetailDialog newInstance(Context c, Activity a, Tree t) {
        TreeDetailDialog f = new TreeDetailDialog();
        mContext = c;
        mActivity = a;
        mTree = t;
        return f;
    }

    /**
     * Same as the three-argument factory, but also stores the work order and city list header
     * later handed to CardTreeDetailLFragment.
     */
    public static TreeDetailDialog newInstance(Context c, Activity a, Tree t, OtisWorkOrder otw, CityListHeader clh) {
        TreeDetailDialog f = new TreeDetailDialog();
        mContext = c;
        mActivity = a;
        mTree = t;
        mOtisWorkOrder = otw;
        mCityListHeader = clh;
        return f;
    }

    /**
     * Overwrites the factory-supplied context and activity with the real host, so the later casts
     * to FragmentActivity use the activity this dialog is attached to.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    /**
     * Clears the static host references so they do not outlive the attachment; any action or
     * listener that reads mActivity or mContext after this point sees null.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
        mContext = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // If a view from an earlier onCreateView is still attached to a parent, it is removed from
        // that parent before a new one is inflated in its place.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }

        }
        view = inflater.inflate(R.layout.popup_menu, container, false);
        listView = (ListView) view.findViewById(R.id.menu_list);

        List<PopupMenu> arrayMenuList = new ArrayList<PopupMenu>();
        // Refresh is always the first entry, whatever the user's roles.
        arrayMenuList.add(new PopupMenu(R.drawable.ic_refresh_black_24dp, "Refresh site from ArborAccess"));

        // Editing is offered to any of the listed roles, or to anyone when the tree's customer ID
        // equals 1502, regardless of role.
        if (WcaMobile.isInRole(WcaMobile.MembershipRoles.SysAdmin)
                || WcaMobile.isInRole(WcaMobile.MembershipRoles.CustomerAdmin)
                || WcaMobile.isInRole(WcaMobile.MembershipRoles.CustomerPowerUser)
                || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAAreaManager)
                || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAManagement)
                || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCACSR)
                || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCADataCollector)
                || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAMobileEditor)
                || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAIT)
                || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCASupervisor)
                || mTree.getCustomerID() == 1502) {
            arrayMenuList.add(new PopupMenu(R.drawable.wca_edit, "Edit Tree Site"));
        }

        // A user who also matches the previous role check sees both edit entries.
        if (WcaMobile.isInRole(WcaMobile.MembershipRoles.SysAdmin)
                || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAIT)
                || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAForeman)) {
            arrayMenuList.add(new PopupMenu(R.drawable.wca_edit, "Edit Tree Site - Foreman"));

        }

        // Only employee memberships get the inspection entry.
        if (WcaMobile.getMembershipType() == WcaMobile.MembershipTypes.EMPLOYEE) {
            arrayMenuList.add(new PopupMenu(R.drawable.ic_report_problem_black_24dp, "Requiring Further Inspection"));
        }
        arrayMenuList.add(new PopupMenu(R.drawable.wca_notes, "View/Add Notes"));

        arrayMenuList.add(new PopupMenu(R.drawable.ic_add_a_photo_black_24dp, "View and add images to the gallery"));
        arrayMenuList.add(new PopupMenu(R.drawable.ic_share_black_36dp, "Share tree"));

        arrayMenuList.add(new PopupMenu(R.drawable.wca_street_view, "Street View"));
        arrayMenuList.add(new PopupMenu(R.drawable.wca_directions, "Get Directions"));
        arrayMenuList.add(new PopupMenu(R.drawable.ic_refresh_black_24dp, "Refresh Customer Settings"));

        final EmployeeDAL ed = new EmployeeDAL();
        // The employee is read from local storage by the signed-in employee ID. Because ||
        // short-circuits, its starting-location customer ID is consulted only when none of the
        // roles before it match.
        final Employee employee = ed.getEmployeeByEmployeeID(WcaMobile.getEmployeeID());
        if (WcaMobile.isInRole(WcaMobile.MembershipRoles.SysAdmin)
                || WcaMobile.isInRole(WcaMobile.MembershipRoles.CustomerAdmin)
                || WcaMobile.isInRole(WcaMobile.MembershipRoles.CustomerPowerUser)
                || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAAreaManager)
                || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAManagement)
                || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCACSR)
                || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCADataCollector)
                || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAMobileEditor)
                || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCASupervisor)
                || employee.getCustomerID_StartingLocation() == 11178) {
            arrayMenuList.add(new PopupMenu(R.drawable.wca_add, "Create/Add to List"));
        }

        // The cast holds because the list was built as an ArrayList.
        PopupMenuAdapter adapter = new PopupMenuAdapter(mContext, android.R.layout.simple_list_item_single_choice, (ArrayList<PopupMenu>) arrayMenuList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item's text is the dispatch key. The checks below are independent ifs, but
                // the labels differ, so at most one branch runs for a click; renaming a menu label
                // requires the same change in its branch.
                final PopupMenu pm2 = (PopupMenu) listView.getItemAtPosition(position);

                if (pm2.PopupMenuText.equalsIgnoreCase("Refresh Customer Settings")) {
                    // Runs a settings fetch for the tree's customer. Its listeners show a spinner,
                    // store the result, then chain the optional-field fetch, which finally
                    // dismisses both the spinner and this dialog.
                    new AsyncTasks(getActivity(), new SettingPreListener(), new GenericProgressListener(), new SettingPostListener()).SettingSelectByCustomerID(mTree.getCustomerID());
                }

                if (pm2.PopupMenuText.equalsIgnoreCase("Refresh site from ArborAccess")) {
                    // The spinner is built here without a message; TreeSyncPreListener sets the
                    // message and shows it, so it must exist before the task is started.
                    pd = new ProgressDialog(getContext());
                    pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    pd.setCancelable(false);

                    new AsyncTasks(getContext(), new TreeSyncPreListener(), new GenericProgressListener(), new TreeSyncPostListener()).TreeSelectByTreeID(mTree.getTreeID());

                }

                if (pm2.PopupMenuText.equalsIgnoreCase("Edit Tree Site - Simple")) {
                    TreeUpdateSimpleFragment tusf = TreeUpdateSimpleFragment.newInstance(mTree);
                    tusf.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "TreeUpdateSimple");
                    dismiss();
                }
                if (pm2.PopupMenuText.equalsIgnoreCase("Edit Tree Site")) {
                    // Looks through the local work orders for this tree. Any order whose end date
                    // formats to the exact string checked below marks the site as being on an open
                    // work order; orders with a null end date never count.
                    OtisWorkOrderDAL owd = new OtisWorkOrderDAL();

                    List<OtisWorkOrder> wos = owd.getOtisWorkOrdersByTreeID(mTree.getTreeID());
                    boolean isOpen = false;
                    // Month-day-year with Locale.US keeps the formatted digits independent of the
                    // device locale, so the string comparison stays exact.
                    SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
                    for (OtisWorkOrder wo : wos) {
                        if (wo.getEndDate() != null) {
                            String date = formatter.format(wo.getEndDate());
                            if (date.equals("01-01-1900")) {
                                isOpen = true;
                            }
                        }
                    }
                    // Both edit paths open TreeUpdateAdvanceFragment inside BaseFragmentActivity;
                    // they differ only in isOnList, which is true when an open order was found,
                    // plus the toast about address changes.
                    if (isOpen) {
                        Intent bFragmentActivity = new Intent(getActivity(), BaseFragmentActivity.class);
                        bFragmentActivity.putExtra("Tree", mTree);
                        bFragmentActivity.putExtra("isOnList", true);
                        bFragmentActivity.putExtra("isForeman", false);
                        bFragmentActivity.putExtra("_fragment", "TreeUpdateAdvanceFragment");
                        startActivity(bFragmentActivity);
                        Toast.makeText(getActivity(), "This site is currently on an open WCA work order, changes to the address are not allowed at this time", Toast.LENGTH_LONG).show();
                    } else {
                        Intent bFragmentActivity = new Intent(getActivity(), BaseFragmentActivity.class);
                        bFragmentActivity.putExtra("Tree", mTree);
                        bFragmentActivity.putExtra("isOnList", false);
                        bFragmentActivity.putExtra("isForeman", false);
                        bFragmentActivity.putExtra("_fragment", "TreeUpdateAdvanceFragment");
                        startActivity(bFragmentActivity);
                    }
                    dismiss();
                }
                // The foreman path skips the work order check and always passes isOnList and
                // isForeman as true.
                if (pm2.PopupMenuText.equalsIgnoreCase("Edit Tree Site - Foreman")) {
                    Intent bFragmentActivity = new Intent(getActivity(), BaseFragmentActivity.class);
                    bFragmentActivity.putExtra("Tree", mTree);
                    bFragmentActivity.putExtra("isOnList", true);
                    bFragmentActivity.putExtra("isForeman", true);
                    bFragmentActivity.putExtra("_fragment", "TreeUpdateAdvanceFragment");
                    startActivity(bFragmentActivity);
                    dismiss();
                }
                if (pm2.PopupMenuText.equalsIgnoreCase("Requiring Further Inspection")) {
                    new JobNumberDAL();
                    // The non-work-code dialog is shown through the host activity's fragment
                    // manager, which requires mActivity to be a FragmentActivity.
                    NonWorkCodeFragment fragment = NonWorkCodeFragment.newInstance(mActivity, mTree);
                    fragment.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "NonWorkCode");
                    dismiss();
                }
                if (pm2.PopupMenuText.equalsIgnoreCase("View/Add Notes")) {
                    // If mContext is not a FragmentActivity, the ClassCastException is only logged
                    // and no notes dialog appears, but this dialog is still dismissed below.
                    TreeNoteFragment tnFragment = TreeNoteFragment.newInstance(mTree.getTreeID());
                    tnFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WcaWhiteDialog);
                    try {
                        tnFragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), "TreeNote");
                    } catch (ClassCastException ex) {
                        Log.e("WCA", "Can't get fragment manager");
                    }

                    dismiss();

                }

                if (pm2.PopupMenuText.equalsIgnoreCase("View and add images to the gallery")) {
                    // Opens the image gallery screen for this tree, started from the stored host
                    // activity rather than from this fragment.
                    Intent bFragmentActivity = new Intent(getActivity(), BaseFragmentActivity.class);
                    bFragmentActivity.putExtra("_fragment", "WcaImageGallery");
                    bFragmentActivity.putExtra("Tree", mTree);
                    mActivity.startActivity(bFragmentActivity);
                    dismiss();
                }

                if (pm2.PopupMenuText.equalsIgnoreCase("Share tree")) {
                    // Builds a plain-text message: the sharer's first name, the address line, an
                    // optional cross-street part, species names, DBH and height, the estimated
                    // value unless it is zero, and an inventory link ending in the tree ID (for
                    // example, tree 42 gives a link ending in /inventory/42).
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
// Add data to the intent, the receiving app will decide
// what to do with it.
                    String shareText = WcaMobile.getMembership().getFirstName() + " has shared a tree site with you using WCA Mobile:\n\n";
                    shareText += mTree.getAddress() + " " + mTree.getStreet() + " " + mTree.getSide() + "-" + mTree.getNumber();

                    // The On part is added only when the on-street differs from the street,
                    // compared ignoring case.
                    if (!mTree.getOnStreet().equalsIgnoreCase(mTree.getStreet()))
                        shareText += " On " + mTree.getOnAddress() + " " + mTree.getOnStreet() + "\n";
                    Uri image = Uri.parse("http://treesites.example/inventory/" + mTree.getTreeID());
                    shareText += "\n\n" + mTree.getSpecies().getBotanical() + ", " + mTree.getSpecies().getCommon() + "\n";
                    shareText += "DBH: " + mTree.getDBH().getDBHtext() + " / Height: " + mTree.getHeight().getHeighttext() + "\n";
                    // The estimated value is compared as text with the literal "$0", so only that
                    // exact string suppresses the line.
                    if (!Common.getEstimatedValueByTree(mTree).equalsIgnoreCase("$0"))
                        shareText += "\n\nEstimated Value: " + Common.getEstimatedValueByTree(mTree);
                    shareText += "\n\nFor more information view this site in WCA Mobile: " + image;
                    share.putExtra(Intent.EXTRA_TEXT, shareText);
                    share.putExtra(Intent.EXTRA_TITLE, "WCA Mobile - " + mTree.getAddress() + " " + mTree.getStreet());
                    share.putExtra(Intent.EXTRA_SUBJECT, "WCA Mobile - " + mTree.getAddress() + " " + mTree.getStreet());
                    // The chooser lets the user pick the receiving app; unlike most branches, this
                    // one leaves the dialog open.
                    getContext().startActivity(Intent.createChooser(share, "Share Tree"));
                }
                if (pm2.PopupMenuText.equalsIgnoreCase("Take Picture")) {
                    aBuilder = new AlertDialog.Builder(getContext());
                    aBuilder.setTitle("Upload Image");
                    aBuilder.setItems(R.array.wca_pictures, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            switch (i) {
                                case 0:
                                    // Camera capture uses the tree's ID and coordinates; the
                                    // second item opens the gallery picker instead, and other
                                    // positions do nothing.
                                    showCamera(mTree.getTreeID(), mTree.getLatitude(), mTree.getLongitude());
                                    break;

                                case 1:
                                    showPictureGallery();
                                    break;

                                default:
                                    break;
                            }

                        }
                    });
                    alert = aBuilder.create();
                    alert.show();
                }

                if (pm2.PopupMenuText.equalsIgnoreCase("Street View")) {
                    // Street View receives the tree ID as an int under the key _uri.
                    Intent intent = new Intent(getContext(), InventoryStreetViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("_uri", mTree.getTreeID());
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                    dismiss();
                }
                if (pm2.PopupMenuText.equalsIgnoreCase("Get Directions")) {
                    // Create a Uri from an intent string. Use the result to create an Intent.
                    double latitude = mTree.getLatitude();
                    double longitude = mTree.getLongitude();
                    String address = "";
                    address += mTree.getAddress() + " " + mTree.getStreet() + " " + mTree.getSide() + "-" + mTree.getNumber();
                    // Example: latitude 40.5, longitude -74.25 and address "12 Main St N-3" give
                    // geo:40.5,-74.25?q=40.5%2C-74.25%2812%20Main%20St%20N-3%29&z=16. Encoding the
                    // query keeps the spaces and parentheses intact, and z=16 sets the zoom.
                    String label = "geo:" + latitude + "," + longitude;
                    String end = latitude + "," + longitude + "(" + address + ")";
                    Uri gmmIntentUri = Uri.parse(label + "?q=" + Uri.encode(end) + "&z=16");

                    // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

                    // Attempt to start an activity that can handle the Intent
                    getContext().startActivity(mapIntent);
                    dismiss();
                }

                if (pm2.PopupMenuText.equalsIgnoreCase("Create/Add to List")) {
                    CityListDialog cld = CityListDialog.newInstance(mContext, mActivity, mTree);
                    // Material dialog theme on Lollipop and later, Holo without a frame on older
                    // devices; the same choice is repeated for the image dialog.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        cld.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog);
                    } else {
                        cld.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light_DarkActionBar);
                    }
                    try {
                        // As with the notes dialog, a host that is not a FragmentActivity only
                        // produces a log line, and this dialog is still dismissed.
                        cld.show(((FragmentActivity) mContext).getSupportFragmentManager(), "CityListDialog");
                    } catch (ClassCastException ex) {
                        Log.e("WCA", "Can't get fragment manager");
                    }
                    dismiss();

                }


            }
        });

        // requestFeature has to run before the dialog window's content is installed, which is why
        // it is called here, before the view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;

    }

    /**
     * Builds the extras the picker reads: the tree ID as media ID, the module names, coordinates
     * as strings, and a heading of "0".
     */
    private void showPictureGallery() {
        Intent IntentGallery = new Intent(getContext(), PictureGalleryFragment.class);
        Bundle b = new Bundle();
        b.putInt("MediaID", mTree.getTreeID());
        b.putString("MediaModuleName", "Inventory");
        b.putString("MediaModuleLongDesc", "Inventory");
        b.putString("Longitude", String.valueOf(mTree.getLatitude()));
        b.putString("Latitude", String.valueOf(mTree.getLongitude()));
        b.putString("Heading", "0");
        IntentGallery.putExtras(b);

        // Started from the host activity with request code 100, so that result goes to the
        // activity and not to this fragment's onActivityResult.
        mActivity.startActivityForResult(IntentGallery, 100);
        dismiss();
    }

    private void showCamera(int mTreeID, double latitude, double longitude) {
        try {
            // Hiding the keyboard is best effort; any failure is only printed, and the capture
            // still proceeds.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called with the tree ID and module names before Common.MediaID is read below to build
        // the file name.
        Common.getFilePrefix(mTreeID +",Inventory,Inventory");
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.US).format(new Date());
        // The name is the media ID, an underscore, a fifteen-character timestamp from the pattern
        // above, and .jpg, so two captures in the same second for the same media ID produce the
        // same name.
        _path = Common.MediaID + "_" + timeStamp + ".jpg";
        File file = new File(Common.getAlbumImageDir("Inventory") , _path);

        // The authority string must match a FileProvider declared for the app; the camera app
        // writes the full-size image to this URI because it is passed as EXTRA_OUTPUT.
        Uri uri = FileProvider.getUriForFile(getActivity(), "com.solrodex.wcamobile.provider", file);

        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Started from the fragment, so the result comes back to this fragment's onActivityResult
        // with request code 1888.
        startActivityForResult(i, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    /**
     * REQUEST_IMAGE is matched in onActivityResult but is never used to start a request in this
     * class.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1888;
    private static final int REQUEST_IMAGE = 2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The camera result only produces log lines and then dismisses the dialog; no upload is
        // started here.
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {

            if (resultCode == Activity.RESULT_OK) {
                // On success, the connectivity check only decides whether to log that the upload
                // is deferred.
                if (!Connectivity.isConnectedFast(getActivity()))
                    Log.i("WCA", "Upload photo not fast enough, will try later");
            } else {
                Log.i("WCA", "Image Activity Request - Result NOT OK");

            }
            dismiss();

        } else if (requestCode == REQUEST_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // Only the returned URI is logged.
                    Log.i("WCA", "Uri: " + data.getData().toString());
                }
            }
        } else {
            Log.i("WCA", "No Image Activity Request");

        }


    }

    /**
     * Creates a new non-cancelable spinner for the settings fetch, replacing any earlier pd.
     */
    public class SettingPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object param) {
            pd = new ProgressDialog(getContext());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            pd.setMessage("Retrieving Custom Settings...");
            pd.show();
        }
    }

    public class SettingPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            // Settings are stored only when the response is a SoapObject. The optional-field fetch
            // below starts either way, and its post listener is what dismisses the spinner.
            if (result instanceof SoapObject) {
                SettingDAL sdal = new SettingDAL();
                SoapObject so = (SoapObject) result;
                sdal.batchCreate(so);
            }

            new AsyncTasks(getActivity(), new TreeOptionalPreListener(), new GenericProgressListener(), new TreeOptionalPostListener()).TreeOptionalSelectByCustomerID(mTree.getCustomerID());
        }
    }

    /**
     * Intentionally empty: the spinner shown for the settings step stays up through this second
     * fetch.
     */
    public class TreeOptionalPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object param) {


        }
    }

    private class ImageByUrlPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            // The image dialog is shown only while this dialog is still visible; the result is
            // cast straight to Drawable.
            if (TreeDetailDialog.this.isVisible()) {
                TreeImageDialog tid2 = TreeImageDialog.newInstance(mTree, (Drawable) result);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    tid2.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog);
                } else {
                    tid2.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light_DarkActionBar);
                }

                try {
                    tid2.show(((FragmentActivity) mContext).getSupportFragmentManager(), "TreeImageDialog");
                    dismiss();
                } catch (ClassCastException ex) {
                    Log.e("WCA", "Can't get fragment manager");
                }

            }
        }
    }

    private class ImageByUrlPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object param) {


        }
    }

    public class TreeOptionalPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            // Existing optional rows for the customer are deleted before the batch insert, so a
            // refresh replaces rather than appends. Both steps are skipped when the response is
            // not a SoapObject, which leaves the old rows in place.
            if (result instanceof SoapObject) {
                TreeOptionalDAL tdal = new TreeOptionalDAL();
                tdal.deleteByCustomerID(mTree.getCustomerID());
                SoapObject so = (SoapObject) result;
                tdal.batchCreate(so);
            }

            // Relies on pd having been created by SettingPreListener earlier in this chain.
            if (pd.isShowing())
                pd.dismiss();

            dismiss();

            // Notifies listeners for the TreeUpdateAdvanceFragment action with RESULT_OK. The send
            // is skipped when the fragment is no longer attached to an activity.
            Intent intent = new Intent();
            intent.setAction("com.solrodex.wcamobile.fragmentsv2.TreeUpdateAdvanceFragment");
            intent.putExtra("TreeUpdateAdvanceResult", Activity.RESULT_OK);

            if (getActivity() != null) {
                getActivity().sendBroadcast(intent);
            }
        }
    }

    private class TreeImagePreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object param) {
            // Spinner for the image search; its post listener dismisses it only if it exists and
            // is still showing.
            pd = new ProgressDialog(getContext());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            pd.setMessage("Searching for images...");
            pd.show();
        }
    }

    private class TreeImagePostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            if (pd != null) {
                if (pd.isShowing()) pd.dismiss();
            }

            // The result is treated as a list of tree images. A non-empty list opens the gallery
            // with those images; an empty one only shows a toast and keeps this dialog open.
            List<TreeImage> tis = (List<TreeImage>) result;
            if (tis.size() > 0) {
                Intent bFragmentActivity = new Intent(getActivity(), BaseFragmentActivity.class);
                bFragmentActivity.putExtra("_fragment", "WcaImageGallery");
                bFragmentActivity.putExtra("Tree", mTree);
                // Passing the list as a parcelable extra requires it to be an ArrayList whose
                // elements are Parcelable.
                bFragmentActivity.putParcelableArrayListExtra("WcaTreeImages", (ArrayList<? extends Parcelable>) tis);
                mActivity.startActivity(bFragmentActivity);
                dismiss();
            } else
                Toast.makeText(getContext(), "No images found", Toast.LENGTH_SHORT).show();

        }
    }

    private class TreeSyncPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object param) {

            // Uses the spinner created by the click handler just before the sync started.
            pd.setMessage("Updating Tree Site");
            pd.show();
        }
    }

    private class TreeSyncPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            pd.dismiss();

            TreeDAL tdal = new TreeDAL();
            // The tree is read back from the local store by ID rather than taken from the result,
            // then made the shared tree for all instances.
            Tree tt = tdal.getTreeByID(mTree.getTreeID());
            TreeDetailDialog.setTree(tt);
            FragmentTransaction fragmentTransaction;

            Fragment inventoryDetail;
            CardTreeDetailLFragment inventoryDetailFragment;

            try {
                if (TreeDetailDialog.this.getActivity() != null) {
                    FragmentManager fragMan = TreeDetailDialog.this.getActivity().getSupportFragmentManager();
                    if (fragMan != null) {
                        inventoryDetail = fragMan.findFragmentByTag("inventory_detail");
                        // With no detail card present, the refreshed tree is broadcast under
                        // NOTIFICATION with RESULT_OK. Otherwise, the card is removed and a new
                        // CardTreeDetailLFragment is shown under the same tag, using the stored
                        // work order and list header.
                        if (inventoryDetail == null) {

                            Intent intent = new Intent(NOTIFICATION);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("Tree", tt);
                            bundle.putInt(RESULT, Activity.RESULT_OK);
                            intent.putExtras(bundle);
                            TreeDetailDialog.this.getActivity().sendBroadcast(intent);
                        }
                        else {
                            fragmentTransaction = TreeDetailDialog.this.getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.remove(inventoryDetail);
                            fragmentTransaction.commit();

                            inventoryDetailFragment = CardTreeDetailLFragment.newInstance(tt, mOtisWorkOrder, mCityListHeader);
                            inventoryDetailFragment.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light_DarkActionBar);
                            inventoryDetailFragment.show(TreeDetailDialog.this.getActivity().getSupportFragmentManager(), "inventory_detail");
                        }

                        // This second broadcast is sent in both cases, so listeners for the
                        // TreeUpdateAdvanceFragment action also learn of the refresh.
                        Intent intent = new Intent();
                        intent.setAction("com.solrodex.wcamobile.fragmentsv2.TreeUpdateAdvanceFragment");
                        intent.putExtra("TreeUpdateAdvanceResult", Activity.RESULT_OK);
                        TreeDetailDialog.this.getActivity().sendBroadcast(intent);
                    }
                }
            } catch (Exception e) {
                // Any failure while rebuilding the card or broadcasting is only printed, and the
                // dismissal below still runs.
                e.printStackTrace();
            }

            // The dialog is dismissed only if it is still showing.
            if (TreeDetailDialog.this.isVisible())
                dismiss();
        }
    }

    /**
     * Progress updates are ignored; every task in this class passes this no-op.
     */
    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {
        @Override
        public void onTaskProgressUpdate(Object param) {
        }
    }
}
