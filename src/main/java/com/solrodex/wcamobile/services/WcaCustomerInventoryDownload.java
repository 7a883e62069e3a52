/*
 * Replaces the device's local tree records with a fresh inventory download and reports progress in
 * a single status-bar notification. With a fast connection, onHandleIntent clears the tree table
 * and starts the customer inventory task, handing it three listeners that share the builder, the
 * notification manager and totalRecordCount. The pre listener creates the builder with an
 * indeterminate bar, and the progress listener turns count strings into a determinate bar. The
 * post listener sends a row-count diagnostic log, calls setPref on the application and turns the
 * notification into a tappable completion message that opens LaunchV2.
 */
package com.solrodex.wcamobile.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.solrodex.wcamobile.LaunchV2;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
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
import com.solrodex.wcamobile.util.Connectivity;

public class WcaCustomerInventoryDownload extends IntentService {

    /**
     * Assigned in onHandleIntent before the download task starts, because the listeners notify
     * through it.
     */
    private NotificationManager mNotificationManager;
    /**
     * Field initialiser captures the service itself; it serves as the Context for the AsyncTasks
     * instances, the notification builder and the launch intent here.
     */
    private Context mContext = this;
    /**
     * Created only by the pre listener and then changed in place by the progress and post
     * listeners. Those two rely on the pre callback having run first, or the builder is still
     * null.
     */
    private NotificationCompat.Builder builder;
    /**
     * Filled only from a "TreeCount: " message sent by the task and stays 0 until one arrives. The
     * bar's maximum and the final "downloaded" text both come from this value.
     */
    private int totalRecordCount = 0;
 
    public WcaCustomerInventoryDownload() {
        super("WcaCustomerInventoryDownload");
    }

    /**
     * Runs on the IntentService worker thread and only starts the download; progress and
     * completion arrive later through the listeners. Without a fast connection nothing happens and
     * the existing tree rows are kept.
     */
    @Override
    protected void onHandleIntent(Intent currentIntent) {
    	if (Connectivity.isConnectedFast(this)) {
    		// Remove ALL tree records from the local database (an inventory version of the database is downloaded)
            TreeDAL treeDal = new TreeDAL();
            // Runs before the download starts so the tree table holds only the downloaded
            // inventory; the old rows are already gone by the time the task reports anything.
            treeDal.deleteAll();

     		// Must come before the task is created, because CustomerInventoryPreListener posts
     		// through this manager.
     		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            new AsyncTasks(mContext, new CustomerInventoryPreListener(), new CustomerInventoryProgressListener(), new CustomerInventoryPostListener()).CustomerInventoryAll();
    	}
    }

    /**
     * Builds one pipe-separated line of table names and row counts, taking each count as the size
     * of that table's full getAll list. It then posts the line through the WcaMobileLog task,
     * whose listeners are all empty. Example output begins "Alert: 3| AreaManager: 1| Callin:
     * 0...".
     */
    private void sendDiagnostics() {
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

        String log = "";

        log += "Alert: " + alertDAL.getAllAlerts().size();
        log += "| AreaManager: " + areaManagerDAL.getAllAreaManagers().size();
        log += "| Callin: " + callinDAL.getAllCallins().size();
        log += "| CallManager: " + callManagerDAL.getAllCallManagers().size();
        log += "| CityCrew: " + cityCrewDAL.getAllCityCrews().size();
        log += "| CityHistory: " + cityHistoryDAL.getAllCityHistorys().size();
        log += "| CityListHeader: " + cityListHeaderDAL.getAllCityListHeaders().size();
        log += "| CityWorkType: " + cityWorkTypeDAL.getAllCityWorkTypes().size();
        log += "| Contact: " + contactDAL.getAllContacts().size();
        log += "| CrewEvaluation: " + crewEvaluationDAL.getAllCrewEvaluations().size();
        log += "| CrewEvaluationDetail: " + crewEvaluationDetailDAL.getAllCrewEvaluationDetails().size();
        log += "| CrewEvaluationQuestion" + crewEvaluationQuestionDAL.getAllCrewEvaluationQuestions().size();
        log += "| CrewRental: " + crewRentalDAL.getAllCrewRentals().size();
        log += "| Customer: " + customerDAL.getAllCustomers().size();
        log += "| DriverHistory: " + driverHistoryDAL.getAllDriverHistorys().size();
        log += "| Employee: " + employeeDAL.getAllEmployees().size();
        log += "| Equipment: " + equipmentDAL.getAllEquipments().size();
        log += "| EquipmentDetail: " + equipmentDetailDAL.getAllEquipmentDetails().size();
        log += "| Foreman: " + foremanDAL.getAllForemans().size();
        log += "| History: " + historyDAL.getAllHistorys().size();
        log += "| JobBriefing: " + jobBriefingDAL.getAllJobBriefings().size();
        log += "| JobDetail: " + jobDetailDAL.getAllJobDetails().size();
        log += "| JobHeader: " + jobHeaderDAL.getAllJobHeaders().size();
        log += "| JobNumber: " + jobNumberDAL.getAllJobNumbers().size();
        log += "| JobPrice: " + jobPriceDAL.getAllJobPrices().size();
        log += "| OptionalItem: " + optionalItemDAL.getAllOptionalItems().size();
        log += "| OtisWorkOrder: " + otisWorkOrderDAL.getAllOtisWorkOrders().size();
        log += "| Overtime: " + overtimeDAL.getAllOvertimes().size();
        log += "| Rating: " + ratingDAL.getAllRatings().size();
        log += "| RatingPalm: " + ratingPalmDAL.getAllRatingPalms().size();
        log += "| Recommended: " + recommendedDAL.getAllRecommendeds().size();
        log += "| RecycleDetail: " + recycleDetailDAL.getAllRecycleDetails().size();
        log += "| RecycleLocation: " + recycleLocationDAL.getAllRecycleLocations().size();
        log += "| RecycleMaterial: " + recycleMaterialDAL.getAllRecycleMaterials().size();
        log += "| SideLocation: " + sideLocationDAL.getAllSideLocations().size();
        log += "| Species: " + speciesDAL.getAllSpeciess().size();
        log += "| Street: " + streetDAL.getAllStreets().size();
        log += "| Tree: " + treeDAL.getAllTrees().size();
        log += "| TreeNote: " + treeNoteDAL.getAllTreeNotes().size();
        log += "| TreeOptional: " + treeOptionalDAL.getAllTreeOptionals().size();
        log += "| VehicleInspection: " + vehicleInspectionDAL.getAllVehicleInspections().size();
        log += "| WcaMobileHistory: " + wcaMobileHistoryDAL.getAllWcaMobileHistorys().size();
        log += "| WcaMobileTree: " + wcaMobileTreeDAL.getAllWcaMobileTrees().size();

        // Nothing reacts to whether this upload succeeds, since the pre, progress and post
        // listeners passed here do nothing.
        new AsyncTasks(mContext, new WcaMobileLogPreListener(), new GenericProgressListener(), new WcaMobileLogPostListener()).WcaMobileLog(log);
    }

    /**
     * Runs before the download; shows an indeterminate bar (max 0, progress 0, indeterminate true)
     * while the task is still finding out how many records there are.
     */
    private class CustomerInventoryPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {

        @Override
        public void onTaskPreExecute(Object result) {

            builder = new NotificationCompat.Builder(mContext)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setProgress(0, 0, true)
                    .setContentTitle("Retrieving inventory sites from the WCA cloud")
                    .setSubText("Checking record count...");

            // Posting under MESSAGE_WCA_INVENTORY means later notify calls with the same id update
            // this notification in place instead of adding new ones.
            mNotificationManager.notify(WcaMobile.MESSAGE_WCA_INVENTORY, builder.build());

        }

    }

    /**
     * Reads String updates from the download task: "TreeCount: N" sets the total and
     * "ProgressCount: N" gives the current position. Updates of any other type are ignored.
     */
    private class CustomerInventoryProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {

        @Override
        public void onTaskProgressUpdate(Object result) {
            if (result instanceof String) {
                String s = (String) result;

                // Stays "0" for a TreeCount message or a string with neither prefix, so the bar is
                // redrawn at position 0 of the current total.
                String currentCount = "0";

                if (s.contains("TreeCount: ")) {
                    // The text left after removing the prefix must parse as an int, or parseInt
                    // throws NumberFormatException. Example: "TreeCount: 250" sets
                    // totalRecordCount to 250.
                    totalRecordCount = Integer.parseInt(s.replace("TreeCount: ", ""));
                }

                if (s.contains("ProgressCount: ")) {
                    currentCount = s.replace("ProgressCount: ", "");
                }

                // Example: after "TreeCount: 250", the update "ProgressCount: 40" shows a
                // determinate bar at 40 of 250 with the text "Retrieving 40 of 250 inventory
                // sites...". If no TreeCount has arrived yet, the maximum is 0.
                builder.setProgress(totalRecordCount, Integer.parseInt(currentCount), false);
                builder.setContentTitle("Downloading inventory sites from the WCA cloud.");
                builder.setSubText("Retrieving " + currentCount + " of " + totalRecordCount + " inventory sites...");

                mNotificationManager.notify(WcaMobile.MESSAGE_WCA_INVENTORY, builder.build());
            }

        }

    }

    /**
     * Runs after the download finishes. Diagnostics are sent first, then setPref is called on the
     * application object, which must be a WcaMobile for the cast to succeed, and finally the
     * notification becomes the completion message.
     */
    private class CustomerInventoryPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {

        @Override
        public void onTaskPostExecute(Object result) {

            //Perform diagnostics
            sendDiagnostics();

            // Tapping the finished notification starts LaunchV2 as the launcher entry in a new
            // task and clears any task already holding it.
            Intent notificationIntent = new Intent(mContext, LaunchV2.class);
            notificationIntent.setAction(Intent.ACTION_MAIN);
            notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // MESSAGE_WCA_INVENTORY also serves as the PendingIntent request code.
            PendingIntent intent = PendingIntent.getActivity(mContext, WcaMobile.MESSAGE_WCA_INVENTORY,
                    notificationIntent, 0);

            ((WcaMobile)getApplicationContext()).setPref();

            // Reuses the builder from the pre listener: setProgress(0, 0, false) removes the bar,
            // auto-cancel dismisses the notification once tapped, and DEFAULT_ALL adds the default
            // sound, vibration and lights. The subtext reads "0 downloaded" if no TreeCount
            // message was received.
            builder.setSmallIcon(R.drawable.ic_launcher)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentIntent(intent)
                    .setContentTitle("Download Complete")
                    .setAutoCancel(true)
                    .setSubText(totalRecordCount + " downloaded")
                    .setProgress(0, 0, false);

            mNotificationManager.notify(WcaMobile.MESSAGE_WCA_INVENTORY, builder.build());

        }

    }
    
	/**
	 * Callbacks for the diagnostic log task started in sendDiagnostics; the log is sent with no
	 * reaction to its start.
	 */
	private class WcaMobileLogPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {

		@Override
		public void onTaskPreExecute(Object result) {
		}

	}

	/**
	 * Post-Execute Listener for Create WcaMobileLog AsyncTask
	 */
	private class WcaMobileLogPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {

		@Override
		public void onTaskPostExecute(Object result) {
		}

	}
	
	/**
	 * Used with all async tasks that do their processing within their Post-Execute method
	 */
	private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {

		/**
		 * Shared no-op progress handler for the log task, which shows no progress.
		 */
		@Override
		public void onTaskProgressUpdate(Object result) {
		}

	}

}
