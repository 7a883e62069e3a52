package com.solrodex.wcamobile.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.CityListDetail;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.dal.CityListDetailDAL;
import com.solrodex.wcamobile.dal.CityListHeaderDAL;
import com.solrodex.wcamobile.util.Connectivity;

import org.ksoap2.serialization.SoapObject;

import java.util.List;

/**
 * Pushes the pending city lists to the WCA cloud: first the new list headers (the server's IDs
 * are written back to the headers and their details), then the list details, then the
 * details' updates (alarm from Common, and started after a list or a tree site is added).
 */
public class WcaCityListService extends IntentService {

    private static String TAG = "WcaCityListService";

    Context mContext = this;

    public WcaCityListService() {
        super("WcaCityListService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (!Connectivity.isConnected(this)) {
            return;
        }

        CityListHeaderDAL cityListHeaderDAL = new CityListHeaderDAL();
        List<CityListHeader> headerRecords = cityListHeaderDAL.getRecordsToSave();
        Log.i(TAG, "CityListHeader size: " + headerRecords.size());
        if (headerRecords.size() > 0) {
            new AsyncTasks(mContext, new CityListPreListener(), new GenericProgressListener(), new CityListHeaderPostListener()).CityListHeaderSaveArray(headerRecords);
        } else {
            saveDetails();
        }
    }

    private void saveDetails() {
        CityListDetailDAL cityListDetailDAL = new CityListDetailDAL();
        List<CityListDetail> detailRecords = cityListDetailDAL.getRecordsToSave();
        Log.i(TAG, "CityListDetail size: " + detailRecords.size());
        if (detailRecords.size() > 0) {
            new AsyncTasks(mContext, new CityListPreListener(), new GenericProgressListener(), new CityListDetailPostListener()).CityListDetailSaveArray(detailRecords);
        } else if (cityListDetailDAL.getRecordsToSync().size() > 0) {
            new AsyncTasks(mContext, new CityListPreListener(), new GenericProgressListener(), new CityListPostListener()).CityListDetailUpdate();
        }
    }

    private class CityListPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object result) {
        }
    }

    private class CityListHeaderPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object obj) {
            if (obj instanceof SoapObject) {
                new CityListHeaderDAL().updateCityListHeaderIDByGuid((SoapObject) obj);
            }
            saveDetails();
        }
    }

    private class CityListDetailPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object obj) {
            if (obj instanceof SoapObject) {
                new CityListDetailDAL().updateCityListDetailIDByGuid((SoapObject) obj);
            }

            new AsyncTasks(mContext, new CityListPreListener(), new GenericProgressListener(), new CityListPostListener()).CityListDetailUpdate();
        }
    }

    private class CityListPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            Log.i(TAG, "City List Sync Stop");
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
