package com.solrodex.wcamobile.async;

import android.content.Context;
import android.database.SQLException;
import android.os.AsyncTask;
import android.util.Log;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.CrewEvaluation;
import com.solrodex.wcamobile.bll.WcaMobileCrewRental;
import com.solrodex.wcamobile.bll.WcaMobileHistory;
import com.solrodex.wcamobile.bll.WcaMobileTree;
import com.solrodex.wcamobile.bll.serialized.CrewEvaluation_Serialized;
import com.solrodex.wcamobile.bll.serialized.WcaMobileCrewRental_Serialized;
import com.solrodex.wcamobile.bll.serialized.WcaMobileHistory_Serialized;
import com.solrodex.wcamobile.bll.serialized.WcaMobileTree_Serialized;
import com.solrodex.wcamobile.dal.CrewEvaluationDAL;
import com.solrodex.wcamobile.dal.CrewEvaluationDetailDAL;
import com.solrodex.wcamobile.dal.CrewEvaluationQuestionDAL;
import com.solrodex.wcamobile.dal.WcaMobileCrewRentalDAL;
import com.solrodex.wcamobile.dal.WcaMobileHistoryDAL;
import com.solrodex.wcamobile.dal.WcaMobileTreeDAL;
import com.solrodex.wcamobile.util.Connectivity;
import com.solrodex.wcamobile.ws.WebServices;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.ksoap2.serialization.SoapObject;

public class AsyncTasks {

    private Context mContext;

    private AsyncCallback.AsyncPreExecuteListener<Object> preListener;
    private AsyncCallback.AsyncPostExecuteListener<Object> postListener;

    private class fetchCrewEvaluationDetailByEvaluationID extends
            AsyncTask<Object, Integer, Integer> {

        @Override
        protected Integer doInBackground(Object... params) {

            int ceid = Integer.valueOf((String) params[0]);

            WebServices ws = new WebServices(mContext);

            try {

                SoapObject datas = ws.CrewEvaluationDetailByEvaluationID(ceid,
                        WcaMobile.getDevice().getToken());

                CrewEvaluationDetailDAL deals = new CrewEvaluationDetailDAL();

                if (datas != null) {
                    deals.deleteAll();

                    deals.batchCreate(datas);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }

            return 0;
        }

        @Override
        protected void onPreExecute() {
            preListener.onTaskPreExecute(0);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Integer result) {
            postListener.onTaskPostExecute(result);
            super.onPostExecute(result);
        }
    }

    private class fetchCrewEvaluationInsert extends
            AsyncTask<Object, Integer, Integer> {

        @Override
        protected Integer doInBackground(Object... params) {

            WebServices ws = new WebServices(mContext);
            Integer guid = 0;

            try {

                CrewEvaluationDAL deal = new CrewEvaluationDAL();

                CrewEvaluationDetailDAL ddeal = new CrewEvaluationDetailDAL();

                CrewEvaluation ceval = deal.getCrewEvaluationByID();

                Log.i("CrewEval", ceval.getCrewEvaluationLatitude() + ", "
                        + ceval.getCrewEvaluationLongitude());

                if (Connectivity.isConnected(mContext)) {

                    try {
                        guid = ws.CrewEvaluationInsert(ceval,
                                ddeal.getAllCrewEvaluationDetails(), WcaMobile.getDevice()
                                        .getToken());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Log.i("NOTHING", "NOTHING");
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }

            return guid;
        }

        @Override
        protected void onPreExecute() {
            preListener.onTaskPreExecute(0);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Integer result) {
            postListener.onTaskPostExecute(result);
            super.onPostExecute(result);
        }
    }

    public class fetchCrewEvaluationLatestByEmpNum_Foreman extends
            AsyncTask<Object, Integer, List<CrewEvaluation>> {

        @Override
        protected List<CrewEvaluation> doInBackground(Object... params) {

            String supervisorID = (String) params[0];

            WebServices ws = new WebServices(mContext);
            List<CrewEvaluation> results = new ArrayList<CrewEvaluation>();

            // check security role to see if this should be running
            if (WcaMobile.isInRole(WcaMobile.MembershipRoles.SysAdmin)
                    || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAAreaManager)
                    || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCACSR)
                    || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCACSRAdmin)
                    || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAManagement)
                    || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAMechanic)
                    || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAHR)
                    || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAIT)
                    || WcaMobile.isInRole(WcaMobile.MembershipRoles.WCASupervisor)) {

                try {

                    if (Connectivity.isConnected(mContext)) {
                        try {

                            SoapObject crews = ws.CrewEvaluationLatestByEmpNum_Foreman(
                                    supervisorID, WcaMobile.getDevice().getToken());

                            if (crews != null) {

                                // translate the returned list into crew evaluation objects

                                CrewEvaluation_Serialized wces = new CrewEvaluation_Serialized();
                                long sz = crews.getPropertyCount();

                                if (sz > 0) {
                                    for (int i = 0; i < sz; i++) {
                                        results.add(wces.loadSoapObject((SoapObject) crews
                                                .getProperty(i)));

                                        if (isCancelled()) {
                                            Log.i("AsyncCancel", "Hopfully Cancelling");
                                            return results;
                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            return results;
        }

        @Override
        protected void onPreExecute() {
            preListener.onTaskPreExecute(0);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(List<CrewEvaluation> result) {
            postListener.onTaskPostExecute(result);
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            postListener.onTaskPostExecute(null);
            super.onCancelled();
        }
    }

    private class fetchCrewEvaluationQuetionGetAll extends
            AsyncTask<Object, Integer, String> {

        @Override
        protected String doInBackground(Object... params) {

            String msg = "";

            WebServices ws = new WebServices(mContext);

            try {

                CrewEvaluationQuestionDAL deal = new CrewEvaluationQuestionDAL();

                if (Connectivity.isConnected(mContext)) {
                    // if we got the questions, save them
                    try {

                        SoapObject datas = ws.CrewEvaluationQuestionGetAll(WcaMobile.getDevice()
                                .getToken());

                        if (datas != null) {

                            deal.batchCreate(datas);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i("NOTHING", "NOTHING");
                    msg = "Not Connected";
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }

            return msg;
        }

        @Override
        protected void onPreExecute() {
            preListener.onTaskPreExecute(0);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            postListener.onTaskPostExecute(result);
            super.onPostExecute(result);
        }
    }

    /**
     * gets the tree records the server synchronized today and deletes them from the
     * device
     */

    private class fetchWcaMobileTreeGetTodaysSyncd extends
            AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            WcaMobileTreeDAL deal = new WcaMobileTreeDAL();

            WebServices ws = new WebServices(mContext);

            Object parameter = ws.WcaMobileTreeGetTodaysSyncd(WcaMobile.getDevice().getToken());

            int count = 0;

            if (parameter != null) {
                try {
                    WcaMobileTree_Serialized wcts = new WcaMobileTree_Serialized();

                    long sz = ((SoapObject) parameter).getPropertyCount();

                    Log.i("WCA", "fetchWcaMobileTreeGetTodaysSyncd count: " + sz);

                    for (int i = 0; i < sz; i++) {
                        WcaMobileTree t;

                        Object obj = ((SoapObject) parameter).getProperty(i);

                        t = wcts.loadSoapObject((SoapObject) obj);

                        deal.deleteByGuid(t.getWcaMobileTreeGuid());
                        count++;
                    }
                    Log.i("WCA", "fetchWcaMobileTreeGetTodaysSyncd deleted: " + count);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            preListener.onTaskPreExecute(0);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void result) {
            postListener.onTaskPostExecute(result);
            super.onPostExecute(result);
        }
    }

    /**
     * sends all tree records from the local DB to the server to be saved, then
     * sends the unsent history records
     */
    private class forceSaveWcaMobileTree extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            WcaMobileTreeDAL deal = new WcaMobileTreeDAL();
            WcaMobileTree guys = null;

            WebServices ws = new WebServices(mContext);

            List<WcaMobileTree> records = deal.getAllWcaMobileTrees();

            if (records != null) {
                if (records.size() > 0) {

                    SoapObject datas = ws.WcaMobileTreeSave(records,
                            WcaMobile.getDevice().getToken());

                    if (datas != null) {
                        WcaMobileTree_Serialized wcts = new WcaMobileTree_Serialized();

                        long sz = datas.getPropertyCount();

                        for (int i = 0; i < sz; i++) {
                            WcaMobileTree t;

                            Object obj = datas.getProperty(i);

                            try {
                                t = wcts.loadSoapObject((SoapObject) obj);
                                if (t.getMessage().equals("Success")) {
                                    guys = deal.getWcaMobileTreeByGuid(t
                                            .getWcaMobileTreeGuid());
                                    guys.setStatus("Complete");
                                    deal.saveWcaMobileTree(guys);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                break;
                            }

                        }
                    }

                    // now save the unsent WcaMobileHistory records
                    WcaMobileHistoryDAL hDeal = new WcaMobileHistoryDAL();
                    List<WcaMobileHistory> history = hDeal
                            .getWcaMobileHistorysReadyToSync();

                    if (history.size() > 0) {

                        SoapObject historyDatas = ws.WcaMobileHistorySave(history, WcaMobile
                                .getDevice().getToken());

                        if (historyDatas != null) {
                            WcaMobileHistory_Serialized wcts = new WcaMobileHistory_Serialized();

                            long sz = historyDatas.getPropertyCount();

                            for (int i = 0; i < sz; i++) {
                                WcaMobileHistory h;

                                Object obj = historyDatas.getProperty(i);

                                try {
                                    h = wcts.loadSoapObject((SoapObject) obj);

                                    if (h.getMessage().equals("Success")) {
                                        // delete the synced history record
                                        // matching the guid
                                        hDeal.deleteByGuid(h.getWcaMobileTreeGuid());
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }

                            }
                        }

                    }
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            preListener.onTaskPreExecute(0);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void result) {
            postListener.onTaskPostExecute(result);
            String currentDate = new SimpleDateFormat("EEE, MMM d, yyyy h:mm a", Locale.US)
                    .format(new Date());
            WcaMobile.setLastSyncWcaMobileTree(currentDate);
            super.onPostExecute(result);
        }
    }

    /**
     * sends the tree records that are ready to sync from the local DB to the server
     * to be saved, then sends the unsent history records
     */
    private class saveWcaMobileTree extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            WcaMobileTreeDAL deal = new WcaMobileTreeDAL();
            WcaMobileTree guys = null;

            WebServices ws = new WebServices(mContext);

            List<WcaMobileTree> records = deal.getWcaMobileTreesReadyToSync();

            if (records != null) {
                if (records.size() > 0) {

                    SoapObject datas = ws.WcaMobileTreeSave(records,
                            WcaMobile.getDevice().getToken());

                    if (datas != null) {
                        WcaMobileTree_Serialized wcts = new WcaMobileTree_Serialized();

                        long sz = datas.getPropertyCount();

                        for (int i = 0; i < sz; i++) {
                            WcaMobileTree t;

                            Object obj = datas.getProperty(i);

                            try {
                                t = wcts.loadSoapObject((SoapObject) obj);
                                if (t.getMessage().equals("Success")) {
                                    guys = deal.getWcaMobileTreeByGuid(t
                                            .getWcaMobileTreeGuid());
                                    guys.setStatus("Complete");
                                    deal.saveWcaMobileTree(guys);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                break;
                            }

                        }
                    }

                    // now save the unsent WcaMobileHistory records
                    WcaMobileHistoryDAL hDeal = new WcaMobileHistoryDAL();
                    List<WcaMobileHistory> history = hDeal
                            .getWcaMobileHistorysReadyToSync();

                    if (history.size() > 0) {

                        SoapObject historyDatas = ws.WcaMobileHistorySave(history, WcaMobile
                                .getDevice().getToken());

                        if (historyDatas != null) {
                            WcaMobileHistory_Serialized wcts = new WcaMobileHistory_Serialized();

                            long sz = historyDatas.getPropertyCount();

                            for (int i = 0; i < sz; i++) {
                                WcaMobileHistory h;

                                Object obj = historyDatas.getProperty(i);

                                try {
                                    h = wcts.loadSoapObject((SoapObject) obj);

                                    if (h.getMessage().equals("Success")) {
                                        // delete the synced history record
                                        // matching the guid
                                        hDeal.deleteByGuid(h.getWcaMobileTreeGuid());
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }

                            }
                        }

                    }
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            preListener.onTaskPreExecute(0);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void result) {
            postListener.onTaskPostExecute(result);
            String currentDate = new SimpleDateFormat("EEE, MMM d, yyyy h:mm a", Locale.US)
                    .format(new Date());
            WcaMobile.setLastSyncWcaMobileTree(currentDate);
            super.onPostExecute(result);
        }
    }

    /**
     * gets the history records from the local DB and sends them to the server
     * to be saved
     */
    private class saveWcaMobileHistory extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            WebServices ws = new WebServices(mContext);

            WcaMobileHistoryDAL hDeal = new WcaMobileHistoryDAL();
            List<WcaMobileHistory> history = hDeal.getWcaMobileHistorysReadyToSync();

            if (history != null) {
                if (history.size() > 0) {

                    SoapObject historyDatas = ws.WcaMobileHistorySave(history, WcaMobile.getDevice()
                            .getToken());

                    if (historyDatas != null) {
                        WcaMobileHistory_Serialized wcts = new WcaMobileHistory_Serialized();

                        long sz = historyDatas.getPropertyCount();

                        for (int i = 0; i < sz; i++) {
                            WcaMobileHistory h;

                            Object obj = historyDatas.getProperty(i);

                            try {
                                h = wcts.loadSoapObject((SoapObject) obj);
                                // check to see if the string either Success or History Already
                                // exists If so then delete from local database
                                Log.i("WCA", "wcaMobileHistoryMessage: " + h.getMessage());
                                Log.i("WCA", "guid: " + h.getWcaMobileHistoryGuid());

                                if (h.getMessage().equals("Success")) {

                                    // delete the object
                                    // matching the guid
                                    hDeal.deleteByGuid(h.getWcaMobileHistoryGuid());
                                } else if (h.getMessage().equalsIgnoreCase("History already exists")) {
                                    hDeal.deleteByGuid(h.getWcaMobileHistoryGuid());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                break;
                            }

                        }
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            preListener.onTaskPreExecute(0);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void result) {
            postListener.onTaskPostExecute(result);
            super.onPostExecute(result);
        }
    }

    /**
     * gets the crew rental record from the local DB and sends them to the server
     * to be saved
     */
    private class saveWcaMobileCrewRental extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            WcaMobileCrewRentalDAL deal = new WcaMobileCrewRentalDAL();

            WebServices ws = new WebServices(mContext);

            List<WcaMobileCrewRental> records = deal.getWcaMobileCrewRentalsReadyToSync();

            if (records != null) {
                if (records.size() > 0) {

                    Log.i("WCA", "Crew Rental Records: " + records.size());

                    SoapObject datas = ws.WcaMobileCrewRentalSave(records, WcaMobile.getDevice()
                            .getToken());

                    if (datas != null) {
                        WcaMobileCrewRental_Serialized wcts = new WcaMobileCrewRental_Serialized();

                        long sz = datas.getPropertyCount();
                        int count = 0;
                        boolean failed = false;

                        for (int i = 0; i < sz; i++) {
                            WcaMobileCrewRental rent;

                            Object obj = datas.getProperty(i);

                            try {
                                rent = wcts.loadSoapObject((SoapObject) obj);

                                // if the server reports it as new, delete it
                                if (rent.getStatus().equals("New")) {
                                    // delete the local rental record
                                    // matching the guid
                                    deal.deleteByGuid(rent.getWcaMobileCrewRentalGuid());
                                    count++;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                failed = true;
                                break;
                            }
                        }
                        // the totals are only logged when every record was processed
                        if (!failed) {
                            Log.i("WCA", "TotalRecords: " + sz);
                            Log.i("WCA", "Deleted " + count + " records");
                        }
                    }
                }
            }

            // now save the unsent WcaMobileHistory records
            WcaMobileHistoryDAL hDeal = new WcaMobileHistoryDAL();
            List<WcaMobileHistory> history = hDeal.getWcaMobileHistorysReadyToSync();

            if (history != null) {
                if (history.size() > 0) {

                    SoapObject historyDatas = ws.WcaMobileHistorySave(history, WcaMobile.getDevice()
                            .getToken());

                    if (historyDatas != null) {
                        WcaMobileHistory_Serialized wcts = new WcaMobileHistory_Serialized();

                        long sz = historyDatas.getPropertyCount();

                        for (int i = 0; i < sz; i++) {
                            WcaMobileHistory h;

                            Object obj = historyDatas.getProperty(i);

                            try {
                                h = wcts.loadSoapObject((SoapObject) obj);

                                if (h.getMessage().equals("Success")) {
                                    hDeal.deleteByGuid(h.getWcaMobileTreeGuid());
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                break;
                            }

                        }
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            preListener.onTaskPreExecute(0);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void result) {
            postListener.onTaskPostExecute(result);
            super.onPostExecute(result);
        }
    }
}
