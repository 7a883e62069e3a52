package com.solrodex.wcamobile.async;

import android.content.Context;
import android.database.SQLException;
import android.os.AsyncTask;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.RecycleDetail;
import com.solrodex.wcamobile.util.Connectivity;
import com.solrodex.wcamobile.ws.WebServices;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AsyncTasks {
    private Context mContext;

    private AsyncCallback.AsyncPreExecuteListener<Object> preListener;
    private AsyncCallback.AsyncPostExecuteListener<Object> postListener;

    public void RecycleLocationMaterialGetByLocationID(int locationID){
        new fetchRecycleLocationMaterialGetByLocationID().execute(locationID);
    }

    public void RecycleDetailSave(RecycleDetail recycleDetail){
        new fetchRecycleDetailSave().execute(recycleDetail);
    }

    public void RecycleDetailGetByEmpNum(String empNum){
        new fetchRecycleDetailGetByEmpNum().execute(empNum) ;
    }

    public void RecycleDetailGetByEmpNum_Foreman(String empNum){
        new fetchRecycleDetailGetByEmpNum_Foreman().execute(empNum) ;
    }

    public void RecommendedGetAll() { new fetchRecommendedGetAll().execute();}

    public void WorkGroupGetAll(){new fetchWorkGroupGetAll().execute();}

    public void FcmSendMessage(String subTopic, int messageType, String message, String messageTitle){new fetchFcmSendMessage().execute(subTopic,messageType, message, messageTitle);}

    public void TreeOptionalSelectAll(){ new fetchTreeOptionalSelectAll().execute();}

    public void TreeOptionalSelectByCustomerID(int customerID) {
        new fetchTreeOptionalSelectByCustomerID().execute(customerID);
    }

    public void OptionalItemsSelectByCustomerID(int customerID) {
        new fetchOptionalItemsSelectByCustomerID().execute((Integer) customerID);
    }

    public void ListItemSelectAll() { new fetchListItemSelectAll().execute();}

    public void RatingSelectAll(){ new fetchRatingGetAll().execute();}

    public void RatingPalmSelectAll(){ new fetchRatingPalmGetAll().execute();}

    public void SettingSelectByCustomerID(int customerID){new fetchSettingSelectByCustomerID().execute(customerID);}

    public void ForemanByEmployeeID(String employeeID){new fetchForemanByEmployeeID().execute(employeeID);}

    public void WcaMobileLog(String logMsg){new fetchWcaMobileLog().execute(logMsg);}

    public void CrewEvaluationLastTwoForEachForeman(){new fetchCrewEvaluationLastTwoForEachForeman().execute();}

    private class fetchCrewEvaluationLastTwoForEachForeman extends AsyncTask<Object, Object, Object> {
        @Override
        protected Object doInBackground(Object... params) {

            try {
                Connectivity.isConnected(mContext);
            } catch (RuntimeException e) {
                return e;
            }

            if (Connectivity.isConnected(mContext)) {
                WebServices webServices = new WebServices(mContext);
                return webServices.CrewEvaluationLastTwoForEachForeman();
            } else {
                return 0L;
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            preListener.onTaskPreExecute(0);

        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            postListener.onTaskPostExecute(result);
        }
    }

    private class fetchWcaMobileLog extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... params) {

            String logMsg = (String) params[0];

            try {
                Connectivity.isConnected(mContext);
            } catch (RuntimeException e) {
                return e;
            }

            if (Connectivity.isConnected(mContext)) {
                WebServices webServices = new WebServices(mContext);
                return webServices.WcaMobileLog(logMsg,WcaMobile.getDevice().getToken());
            } else {
                return 0;
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            preListener.onTaskPreExecute(0);
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            postListener.onTaskPostExecute(result);

        }
    }

    private class fetchForemanByEmployeeID extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... params) {

            String employeeID = (String) params[0];

            try {
                Connectivity.isConnected(mContext);
            } catch (RuntimeException e) {
                return e;
            }

            if (Connectivity.isConnected(mContext)) {
                WebServices webServices = new WebServices(mContext);
                return webServices.ForemanGetByEmployeeID(employeeID,WcaMobile.getDevice().getToken());
            } else {
                return 0L;
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            preListener.onTaskPreExecute(0);
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            postListener.onTaskPostExecute(result);

        }
    }

    private class fetchSettingSelectByCustomerID extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... params) {

            int CustomerID = (Integer) params[0];

            try {
                Connectivity.isConnected(mContext);
            } catch (RuntimeException e) {
                return e;
            }

            if (Connectivity.isConnected(mContext)) {
                WebServices webServices = new WebServices(mContext);
                return webServices.SettingSelectByCustomerID(CustomerID);
            } else {
                return 0L;
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            preListener.onTaskPreExecute(0);
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            postListener.onTaskPostExecute(result);

            DateFormat df = new SimpleDateFormat("EEE, MMM d, yyyy h:mm a",Locale.US);
            String date = df.format(new Date());
            WcaMobile.setLastSyncCustomTreeFields(date);

        }
    }

    private class fetchRatingPalmGetAll extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... params) {

            try {
                Connectivity.isConnected(mContext);
            } catch (RuntimeException e) {
                return e;
            }

            if (Connectivity.isConnected(mContext)) {
                WebServices webServices = new WebServices(mContext);
                return webServices.RatingPalmGetAll();
            } else {
                return 0L;
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            preListener.onTaskPreExecute(0);
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            postListener.onTaskPostExecute(result);
        }
    }

    private class fetchRatingGetAll extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... params) {

            try {
                Connectivity.isConnected(mContext);
            } catch (RuntimeException e) {
                return e;
            }

            if (Connectivity.isConnected(mContext)) {
                WebServices webServices = new WebServices(mContext);
                return webServices.RatingGetAll();
            } else {
                return 0L;
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            preListener.onTaskPreExecute(0);
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            postListener.onTaskPostExecute(result);
        }
    }

    private class fetchListItemSelectAll extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... params) {

            try {
                Connectivity.isConnected(mContext);
            } catch (RuntimeException e) {
                return e;
            }

            if (Connectivity.isConnected(mContext)) {
                WebServices webServices = new WebServices(mContext);
                return webServices.ListItemSelectAll();
            } else {
                return 0L;
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            preListener.onTaskPreExecute(0);

        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            postListener.onTaskPostExecute(result);
        }
    }

    private class fetchOptionalItemsSelectByCustomerID extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... params) {

            int CustomerID = (Integer) params[0];

            try {
                Connectivity.isConnected(mContext);
            } catch (RuntimeException e) {
                return e;
            }

            if (Connectivity.isConnected(mContext)) {
                WebServices webServices = new WebServices(mContext);
                return webServices.OptionalItemsSelectByCustomerID(CustomerID);
            } else {
                return 0L;
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            preListener.onTaskPreExecute(0);

        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            postListener.onTaskPostExecute(result);
        }
    }

    private class fetchTreeOptionalSelectByCustomerID extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... params) {

            int CustomerID = (Integer) params[0];

            try {
                Connectivity.isConnected(mContext);
            } catch (RuntimeException e) {
                return e;
            }

            if (Connectivity.isConnected(mContext)) {
                WebServices webServices = new WebServices(mContext);
                return webServices.TreeOptionalSelectByCustomerID(CustomerID);
            } else {
                return 0L;
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            preListener.onTaskPreExecute(0);

        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            postListener.onTaskPostExecute(result);
        }
    }

    private class fetchTreeOptionalSelectAll extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... params) {

            try {
                Connectivity.isConnected(mContext);
            } catch (RuntimeException e) {
                return e;
            }

            if (Connectivity.isConnected(mContext)) {
                WebServices webServices = new WebServices(mContext);
                return webServices.TreeOptionalSelectAll();
            } else {
                return 0L;
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            preListener.onTaskPreExecute(0);

        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            postListener.onTaskPostExecute(result);
        }
    }

    private class fetchFcmSendMessage extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... params) {
            try {
                Connectivity.isConnected(mContext);
            } catch (RuntimeException e) {
                return e;
            }
            if (Connectivity.isConnected(mContext)) {
                String subTopic = (String) params[0];
                int messageType = (int) params[1];
                String message = (String) params[2];
                String messageTitle = (String) params[3];
                WebServices webServices = new WebServices(mContext);
                return webServices.FcmSend(WcaMobile.getDevice().getToken(),subTopic,messageType,message,messageTitle);
            } else {
                return null;
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            preListener.onTaskPreExecute(0);
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            postListener.onTaskPostExecute(result);

        }
    }

    private class fetchWorkGroupGetAll extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... params) {
            try {
                Connectivity.isConnected(mContext);
            } catch (RuntimeException e) {
                return e;
            }
            if (Connectivity.isConnected(mContext)) {
                WebServices webServices = new WebServices(mContext);
                return webServices.WorkGroupGetAll();
            } else {
                return null;
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            preListener.onTaskPreExecute(0);
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            postListener.onTaskPostExecute(result);

        }
    }

    private class fetchRecommendedGetAll extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... params) {
            try {
                Connectivity.isConnected(mContext);
            } catch (RuntimeException e) {
                return e;
            }
            if (Connectivity.isConnected(mContext)) {
                WebServices webServices = new WebServices(mContext);
                return webServices.RecommendedGetAll();
            } else {
                return null;
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            preListener.onTaskPreExecute(0);
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            postListener.onTaskPostExecute(result);

        }
    }

    private class fetchRecycleDetailGetByEmpNum_Foreman extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... params) {
            try {
                Connectivity.isConnected(mContext);
            } catch (RuntimeException e) {
                return e;
            }
            if (Connectivity.isConnected(mContext)) {
                String employeeNum = (String) params[0];
                WebServices webServices = new WebServices(mContext);
                return webServices.RecycleDetailGetByEmpNum_Foreman(employeeNum);
            } else {
                return null;
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            preListener.onTaskPreExecute(0);
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            postListener.onTaskPostExecute(result);

        }
    }

    private class fetchRecycleDetailGetByEmpNum extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... params) {
            try {
                Connectivity.isConnected(mContext);
            } catch (RuntimeException e) {
                return e;
            }
            if (Connectivity.isConnected(mContext)) {
                String employeeNum = (String) params[0];
                WebServices webServices = new WebServices(mContext);
                return webServices.RecycleDetailGetByEmpNum(employeeNum);
            } else {
                return null;
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            preListener.onTaskPreExecute(0);
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            postListener.onTaskPostExecute(result);

        }
    }

    private class fetchRecycleDetailSave extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... params) {
            WebServices webServices = new WebServices(mContext);
            try {
                if (Connectivity.isConnected(mContext)) {
                    try {
                        return webServices.RecycleDetailSave((RecycleDetail)params[0],WcaMobile.getDevice().getToken());
                    } catch (Exception e) {
                        e.printStackTrace();
                        return e;
                    }
                } else {
                    return null;
                }
            } catch (SQLException e) {
                e.printStackTrace();
                return e;
            }
        }

        @Override
        protected void onPreExecute() {
            preListener.onTaskPreExecute(0);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Object result) {
            postListener.onTaskPostExecute(result);
            DateFormat df = new SimpleDateFormat("EEE, MMM d, yyyy h:mm a", Locale.US);
            String date = df.format(new Date());
            WcaMobile.setLastSyncRecycleLogs(date);
            super.onPostExecute(result);
        }
    }

    private class fetchRecycleLocationMaterialGetByLocationID extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... params) {
            try {
                Connectivity.isConnected(mContext);
            } catch (RuntimeException e) {
                return e;
            }

            // Only call the web service when a network is available
            if (Connectivity.isConnected(mContext)) {
                int locationID =(int) params[0];
                WebServices webServices = new WebServices(mContext);
                return webServices.RecycleLocationMaterialGetByLocationID(locationID);
            } else {
                return null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            preListener.onTaskPreExecute(0);
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            postListener.onTaskPostExecute(result);

        }
    }

    private class fetchRecycleLocationMaterialGetByDateModifiedGreaterThan extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... params) {
            try {
                Connectivity.isConnected(mContext);
            } catch (RuntimeException e) {
                return e;
            }

            // Only call the web service when a network is available
            if (Connectivity.isConnected(mContext)) {
                Date lastSync = (Date) params[0];
                WebServices webServices = new WebServices(mContext);
                return webServices.RecycleLocationMaterialGetByDateModifiedGreaterThan(lastSync);
            } else {
                return null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            preListener.onTaskPreExecute(0);
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            postListener.onTaskPostExecute(result);

        }
    }

    private class fetchRecycleLocationMaterialGetAll extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... params) {
            try {
                Connectivity.isConnected(mContext);
            } catch (RuntimeException e) {
                return e;
            }

            // Only call the web service when a network is available
            if (Connectivity.isConnected(mContext)) {
                WebServices webServices = new WebServices(mContext);
                return webServices.RecycleLocationMaterialGetAll();
            } else {
                return null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            preListener.onTaskPreExecute(0);
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            postListener.onTaskPostExecute(result);

        }
    }
}
