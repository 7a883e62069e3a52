package com.solrodex.wcamobile.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.RecycleDetail;
import com.solrodex.wcamobile.dal.RecycleDetailDAL;
import com.solrodex.wcamobile.util.Connectivity;

import org.ksoap2.serialization.SoapObject;

import java.util.List;

/**
 * Pushes the recycle details that are ready to save to the WCA cloud, one after the other
 * (Settings, "Recycle Details").
 */
public class WcaRecycleService extends IntentService {

    private static String TAG = "WcaRecycleService";

    Context mContext = this;

    public WcaRecycleService() {
        super("WcaRecycleService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (Connectivity.isConnected(this)) {
            saveNextRecycleDetail();
        }
    }

    private void saveNextRecycleDetail() {
        List<RecycleDetail> recycleDetailList = new RecycleDetailDAL().getRecycleDetailsReadyToSave();
        if (recycleDetailList.size() > 0) {
            Log.i(TAG, "RecycleDetailService sending: " + recycleDetailList.size());
            new AsyncTasks(mContext, new RecycleDetailPreListener(), new GenericProgressListener(), new RecycleDetailPostListener()).RecycleDetailSave(recycleDetailList.get(0));
        }
    }

    private class RecycleDetailPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object result) {
        }
    }

    private class RecycleDetailPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object obj) {
            if (obj instanceof Exception) {
                ((Exception) obj).printStackTrace();
            } else if (obj instanceof SoapObject) {
                SoapObject soapObject = (SoapObject) obj;
                new RecycleDetailDAL().updateByGuid(soapObject);

                // the saved one is no longer ready to save: send the next one
                if (soapObject.getPropertyCount() > 0 && Connectivity.isConnected(mContext)) {
                    saveNextRecycleDetail();
                }
            }
        }
    }

    /**
     * Used with all async tasks that do their processing within their Post-Execute method
     */
    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {
        @Override
        public void onTaskProgressUpdate(Object result) {
        }
    }
}
