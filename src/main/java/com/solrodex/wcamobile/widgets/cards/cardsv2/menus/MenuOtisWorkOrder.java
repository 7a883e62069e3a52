/*
 * Shows a popup list of actions for one OTIS work order and carries them out: refreshing it from
 * the server, opening its tree sites as a list or a map, opening the proposal, showing special
 * notes, opening cover and attachment PDFs, and deleting it from the device. newInstance puts the
 * context, activity and work order into static fields that every instance reads, so it must be
 * called before the dialog is shown. A click is routed by comparing the item's text with literal
 * labels. PDFs are kept in the public Downloads folder; a missing one is queued with
 * DownloadManager, and a completion receiver opens it through a FileProvider URI.
 */
package com.solrodex.wcamobile.widgets.cards.cardsv2.menus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.InventoryMapV2;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.adapters.PopupMenuAdapter;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.bll.PopupMenu;
import com.solrodex.wcamobile.dal.JobDetailDAL;
import com.solrodex.wcamobile.dal.JobHeaderDAL;
import com.solrodex.wcamobile.dal.OtisWorkOrderDAL;

import java.io.File;
import java.util.ArrayList;

/**
 * Dialog fragment whose list items start actions on the work order held in the static fields; the
 * refresh and remove actions end with a local broadcast so the card list reloads.
 */
public class MenuOtisWorkOrder extends DialogFragment {

    /**
     * These four are static, so a later newInstance call replaces them for any instance already on
     * screen, and they are null again after the process is recreated.
     */
    private static Context mContext;
    private static Activity mActivity;
    private static OtisWorkOrder mOtisWorkOrder;
    private static View mTransitionView;

    private ListView listView;
    private ProgressDialog pd;
    private DownloadComplete mDownload;
    /**
     * Set in file_download; onDownloadComplete gets its own DownloadManager from its context.
     */
    DownloadManager mgr;
    /**
     * ID returned by the last enqueue; onDownloadComplete looks up this download, so only the most
     * recently queued file is opened.
     */
    private long downloadId;

    /**
     * Registered in file_download for every ACTION_DOWNLOAD_COMPLETE broadcast on the device; it
     * closes the progress dialog, checks the queued download and opens it as a PDF.
     */
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            Log.i("WCA", "onDownloadComplete Received");

            try {
                if (pd != null) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            DownloadManager downloadManager = (DownloadManager)ctxt.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor c = downloadManager.query(query);
            // If the row is gone, for example because the download was removed, nothing is opened
            // but the cursor is still closed below.
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                String fileUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                String type=c.getString(c.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
                // Only a finished download with a local URI is opened; failed or pending ones are
                // passed over quietly.
                if(status==DownloadManager.STATUS_SUCCESSFUL && fileUri != null){

                    try {
                        File file = new File(Uri.parse(fileUri).getPath());

                        Uri fileUriC = FileProvider.getUriForFile(MenuOtisWorkOrder.mContext,"com.solrodex.wcamobile.provider", file);

                        Intent intentc = new Intent(Intent.ACTION_VIEW);
                        intentc.setDataAndType(fileUriC, "application/pdf");
                        intentc.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        mContext.startActivity(intentc);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        Toast.makeText(mContext, "No Application available to view pdf", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            c.close();

            // file_download registered this receiver on the context it was given, which is
            // mContext in both calls, so unregistering on mContext removes that registration after
            // one completion.
            try {
                // Unregistering receiver listener after done
                mContext.unregisterReceiver(onDownloadComplete);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    };

    /**
     * Returns a fresh fragment but keeps its arguments in static fields rather than a Bundle, so
     * the values are shared by every instance.
     */
    public static MenuOtisWorkOrder newInstance(Context context, Activity activity, OtisWorkOrder otisWorkOrder, View transitionView) {
        MenuOtisWorkOrder f = new MenuOtisWorkOrder();
        mContext = context;
        mActivity = activity;
        mOtisWorkOrder = otisWorkOrder;
        mTransitionView = transitionView;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no work order set (for example when the statics were emptied by a process restart)
        // the menu closes and no view is built.
        if (mOtisWorkOrder == null) { dismiss(); return null; }

        View view = inflater.inflate(R.layout.popup_menu, container, false);

        listView = view.findViewById(R.id.menu_list);

        ArrayList<PopupMenu> menu= new ArrayList<PopupMenu>();
        menu.add(new PopupMenu(R.drawable.ic_refresh_black_24dp,"Refresh Work Order from OTIS"));
        menu.add(new PopupMenu(R.drawable.wca_list,"View tree sites on list"));
        menu.add(new PopupMenu(R.drawable.wca_map,"View tree sites on map"));
        menu.add(new PopupMenu(R.drawable.wca_list,"View proposal"));
        menu.add(new PopupMenu(R.drawable.otisworkorder_detail,"View cover page, contacts and pricing"));
        // Notes are shown only when the text still has content after every "anyType{}" is removed;
        // "anyType{}" alone gives length 0 and no item, while "anyType{}Fence" leaves "Fence" and
        // adds the item.
        if (mOtisWorkOrder.getSpecial() != null && mOtisWorkOrder.getSpecial().replace("anyType{}", "").length() > 0) {
            menu.add(new PopupMenu(R.drawable.wca_notes,"View special notes"));
        }
        menu.add(new PopupMenu(R.drawable.wca_attachment,"Download attachment"));
        menu.add(new PopupMenu(R.drawable.wca_clear,"Remove work order from device"));

        PopupMenuAdapter pda = new PopupMenuAdapter(mContext,
                android.R.layout.simple_list_item_single_choice,
                menu, android.R.color.black);

        listView.setAdapter(pda);

        // Each branch compares the item's text with a label from the list above, so a label
        // changed in one place stops its action; "View proposal" alone is compared
        // case-sensitively.
        listView.setOnItemClickListener((parent, view1, position, id) -> {

            PopupMenu pm= (PopupMenu) listView.getItemAtPosition(position);

            if (pm.PopupMenuText.equalsIgnoreCase("Refresh Work Order from OTIS")) {
                // The pre listener shows the spinner, and the post listener closes it and reloads
                // the card list once the work order is fetched again by its ID.
                AsyncTasks at = new AsyncTasks(getActivity(), new OtisWorkOrderPreListener(), new GenericProgressListener(), new OtisWorkOrderPostListener());
                at.OtisWorkOrderByID(mOtisWorkOrder.getOtisWorkOrderID());
            }

            if (pm.PopupMenuText.equalsIgnoreCase("View special notes")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(mOtisWorkOrder.getSpecial())
                        .setTitle("Special Notes")
                        .setPositiveButton("OK", (dialog, which) -> {
                            dialog.dismiss();
                        });

                AlertDialog dialog = builder.create();
                dialog.show();
            }

            if (pm.PopupMenuText.equals("View proposal")) {
                Intent i = new Intent(mContext, BaseFragmentActivity.class);
                Bundle b = new Bundle();
                b.putString("_fragment", "WebViewFragmentV2");
                b.putBoolean("EnableBack",false);
                b.putString("Target","Proposal");
                b.putString("Title","Proposal");
                b.putInt("OtisWorkOrderID",mOtisWorkOrder.getOtisWorkOrderID());
                i.putExtras(b);
                // mContext is cast to Activity here, so the proposal item needs an Activity
                // context; the toolbar is the shared element of the transition.
                View sharedView = ((Activity) mContext).findViewById(R.id.toolbar);
                String transitionName = mContext.getString(R.string.toolbar);
                ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity)mContext, sharedView, transitionName);
                mContext.startActivity(i, transitionActivityOptions.toBundle());
            }

            if (pm.PopupMenuText.equalsIgnoreCase("View cover page, contacts and pricing")) {

                // The cover PDF for work order 1234 is kept as Downloads/1234-Cover.pdf; if it
                // exists it is opened through the chooser, otherwise it is downloaded to that same
                // name.
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),mOtisWorkOrder.getOtisWorkOrderID() +"-Cover.pdf");

                if (getContext() != null) {
                    if (file.exists()) {
                        try {
                            getContext().startActivity(pdfIntent(file,getContext()));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Toast.makeText(getContext(), "No Application available to view pdf", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // The report is requested with the device token and the work order ID as
                        // query parameters.
                        String url = "https://reports.example/custom/mobile?handler=WorkOrderReport&guid="+WcaMobile.getDevice().getToken() +"&workOrderId=" + mOtisWorkOrder.getOtisWorkOrderID();
                        file_download(mContext, url, mOtisWorkOrder.getOtisWorkOrderID() +"-Cover.pdf", "Downloading Work Order", "Wca Mobile V2");
                    }
                }
                // The menu closes whether the PDF was opened, queued, or skipped because the
                // fragment was detached.
                dismiss();

            }

            if (pm.PopupMenuText.equalsIgnoreCase("View tree sites on map")) {
                Intent i = new Intent(mContext, InventoryMapV2.class);
                Bundle b = new Bundle();
                b.putInt("OtisWorkOrderID",mOtisWorkOrder.getOtisWorkOrderID());
                i.putExtras(b);
                mContext.startActivity(i);
                dismiss();
            }

            if (pm.PopupMenuText.equalsIgnoreCase("View tree sites on list")) {
                Intent i = new Intent(mContext, BaseFragmentActivity.class);
                Bundle b = new Bundle();
                b.putString("_fragment","OtisWorkOrderFragment");
                b.putInt("OtisWorkOrderID",mOtisWorkOrder.getOtisWorkOrderID());
                i.putExtras(b);
                mContext.startActivity(i);
                dismiss();
            }

            if (pm.PopupMenuText.equalsIgnoreCase("Download attachment")) {

                // The attachment for work order 1234 is kept as Downloads/1234.pdf, the name
                // file_download saves it under, so a later tap opens the saved copy; unlike the
                // cover item, this one leaves the menu open.
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), mOtisWorkOrder.getOtisWorkOrderID() + ".pdf");
                if (getContext() != null) {
                    if (file.exists()) {
                        try {
                            getContext().startActivity(pdfIntent(file,getContext()));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Toast.makeText(getContext(), "No Application available to view pdf", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        String token = WcaMobile.getDevice().getToken();
                        Integer otisworkorderid = mOtisWorkOrder.getOtisWorkOrderID();
                        String url = "https://files.example/PDF/WorkOrders/" + mOtisWorkOrder.getOtisWorkOrderID() + ".pdf";
                        file_download(mContext, url, mOtisWorkOrder.getOtisWorkOrderID() + ".pdf", "Downloading Work Order", "Wca Mobile V2");
                    }
                }
            }

            if (pm.PopupMenuText.equalsIgnoreCase("Remove work order from device")) {

                // Removal asks first; Cancel does nothing and leaves the menu open.
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("Remove Work Order from Device");
                builder.setMessage("Are you really sure you want to do this?");
                builder.setPositiveButton("Remove", (dialog, which) -> {
                    JobDetailDAL jobDetailDAL = new JobDetailDAL();
                    JobHeaderDAL jobHeaderDAL = new JobHeaderDAL();
                    OtisWorkOrderDAL otisWorkOrderDAL = new OtisWorkOrderDAL();
                    // Job details and the job header are deleted by the header ID and the work
                    // order row by its own ID, all taken from the in-memory work order.
                    jobDetailDAL.deleteByJobHeaderID(mOtisWorkOrder.getJobHeaderID());
                    jobHeaderDAL.deleteByJobHeaderID(mOtisWorkOrder.getJobHeaderID());
                    otisWorkOrderDAL.deleteByID(mOtisWorkOrder.getOtisWorkOrderID());

                    // Have card list refresh
                    Intent intent = new Intent("com.solrodex.wcamobile.widgets.cards.CardOtisWorkOrder");
                    intent.putExtra("CardOtisWorkOrderResults", -1);
                    LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
                    dismiss();
                });
                builder.setNegativeButton("Cancel",(dialog, which) -> {

                });
                builder.show();
            }
        });

        // Remove the standard window title in a dialog
        if (getDialog() != null) {
            if (getDialog().getWindow() != null) {
                // Done here because requestFeature has to come before the dialog's content is set,
                // which happens after onCreateView returns.
                getDialog().getWindow()
                        .requestFeature(Window.FEATURE_NO_TITLE);
            }
        }

        return view;
    }

    /**
     * The refresh task's progress updates are ignored.
     */
    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {
        @Override
        public void onTaskProgressUpdate(Object percent) {

        }

    }

    /**
     * Shows a non-cancelable spinner and keeps it in pd so the post listener can dismiss it; pd is
     * also shared with the download path.
     */
    private class OtisWorkOrderPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object dialog) {
            pd = new ProgressDialog(getContext());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            pd = ProgressDialog.show(getContext(), "", "Refreshing Work Order...");
        }
    }

    /**
     * Runs when the refresh task ends; it closes the spinner if it still shows and sends the same
     * card-list reload broadcast as removal.
     */
    private class OtisWorkOrderPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object taskresults) {

            if (pd != null) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }

            // Have card list refresh
            Intent intent = new Intent("com.solrodex.wcamobile.widgets.cards.CardOtisWorkOrder");
            intent.putExtra("CardOtisWorkOrderResults", -1);
            LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
        }
    }

    /**
     * Queues the file at uRl into the public Downloads folder under filename, shows a progress
     * dialog and registers onDownloadComplete to open it when done.
     */
    private void file_download(Context context, String uRl, String filename, String description, String title) {

        mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(uRl);
        // The query may carry the device token, so it is left out of the log
        Log.i("WCA - URL", downloadUri.buildUpon().clearQuery().toString());
        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);
        // Wi-Fi and mobile data are both allowed, roaming too, and a notification stays after
        // completion.
        request.setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_WIFI
                        | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(true).setTitle(title)
                .setDescription(description)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);

        pd = ProgressDialog.show(context, "", "Downloading work order...");
        // The receiver is registered before enqueue, so a completion broadcast for this download
        // cannot arrive before anyone is listening.
        context.registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // Stored so onDownloadComplete can query this download's status and local URI.
        downloadId = mgr.enqueue(request);
    }

    /**
     * A second completion handler, kept in mDownload, that opens the work order's PDF from a
     * WcaMobileV2 subfolder of Downloads.
     */
    private class DownloadComplete extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                if (pd.isShowing()){
                    pd.dismiss();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            if (getContext() != null) {
                if (intent != null) {
                    if (intent.getAction() != null) {
                        if (intent.getAction().equalsIgnoreCase(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                            // For work order 1234 this looks for Downloads/WcaMobileV2/1234.pdf;
                            // if it is missing a short toast is shown.
                            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/WcaMobileV2"), mOtisWorkOrder.getOtisWorkOrderID() + ".pdf");

                            if (file.exists()) {
                                try {
                                    if (getActivity() != null) {
                                        Uri fileUri = FileProvider.getUriForFile(getActivity(), "com.solrodex.wcamobile.provider", file);
                                        Intent intentc = new Intent(Intent.ACTION_VIEW);
                                        intentc.setDataAndType(fileUri, "application/pdf");
                                        intentc.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        getContext().startActivity(intentc);
                                    }
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    Toast.makeText(getContext(), "No Application available to view pdf", Toast.LENGTH_LONG).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(getContext(), "No file to download", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                // Unregistered from LocalBroadcastManager only while the fragment is still
                // attached to a context.
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mDownload);
            }
        }

    }

    /**
     * Builds a view intent for a local PDF through the provider authority; FileProvider throws
     * IllegalArgumentException if the file lies outside the paths set up for that authority.
     */
    private Intent pdfIntent(File file, Context context){
        Uri fileUri = FileProvider.getUriForFile(context, "com.solrodex.wcamobile.provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(fileUri, "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser lets the user pick the PDF viewer each time, and it carries the read grant
        // over to the chosen app.
        return Intent.createChooser(intent, "Open File");
    }
}
