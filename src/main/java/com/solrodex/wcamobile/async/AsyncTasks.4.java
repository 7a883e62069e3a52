package com.solrodex.wcamobile.async;

import android.content.Context;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.util.Log;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.CityHistory;
import com.solrodex.wcamobile.bll.Device;
import com.solrodex.wcamobile.bll.TreeImage;
import com.solrodex.wcamobile.bll.serialized.CityHistory_Serialized;
import com.solrodex.wcamobile.bll.serialized.History_Serialized;
import com.solrodex.wcamobile.bll.serialized.TreeImage_Serialized;
import com.solrodex.wcamobile.dal.CityHistoryDAL;
import com.solrodex.wcamobile.dal.DeviceDAL;
import com.solrodex.wcamobile.dal.HistoryDAL;
import com.solrodex.wcamobile.dal.JobBriefingDAL;
import com.solrodex.wcamobile.dal.OvertimeDAL;
import com.solrodex.wcamobile.dal.WcaMobileNowDAL;
import com.solrodex.wcamobile.util.Connectivity;
import com.solrodex.wcamobile.util.DirectionsJSONParser;
import com.solrodex.wcamobile.ws.WebServices;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class AsyncTasks {
    private Context mContext;

    private class fetchHistoryTopXByTreeID extends
            AsyncTask<Object, Integer, Object> {
        private Exception e = null;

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
        protected Object doInBackground(Object... params) {
            int treeID = (Integer) params[0];
            int count = (Integer) params[1];

            WebServices ws = new WebServices(mContext);

            try {

                Object obj = ws.HistoryTopXByTreeID(treeID, count, WcaMobile
                        .getDevice().getToken());
                if (obj != null) {
                    SoapObject so = (SoapObject) obj;
                    History_Serialized hs = new History_Serialized();
                    return hs.loadSoapObject((SoapObject) so.getProperty(0));

                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return e;
            }
        }

        protected void onPostExecute(Object result) {
            postListener.onTaskPostExecute(result);
            super.onPostExecute(result);
        }
    }

    private class fetchHistoryByTreeID extends AsyncTask<Object, Object, Object> {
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
        protected Object doInBackground(Object... params) {
            long qtyCreated = 0;

            Integer treeID = (Integer)params[0];

            try {
                // Return the error if the connectivity check itself fails
                Connectivity.isConnected(mContext);
            } catch (RuntimeException re) {
                return re;
            }

            if (Connectivity.isConnected(mContext)) {

                HistoryDAL dal = new HistoryDAL();
                WebServices ws = new WebServices(mContext);

                Log.i("WCA", "TreeID: "+treeID);
                Object result = ws.HistoryByTreeID(treeID, WcaMobile.getDevice().getToken());
                if (result != null) {
                    // Exception
                    if (result instanceof Exception) {
                        return result;
                    }
                    qtyCreated = dal.batchCreate((SoapObject) result);
                }

                return qtyCreated;
            }
            return "Not Connected";

        }

        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            postListener.onTaskPostExecute(result);
        }
    }

    private class fetchHistoryInsertNonWork extends
            AsyncTask<Object, Object, Object> {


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
        protected Object doInBackground(Object... params) {

            long qtyCreated = 0;

            //history objects
            int cityWorkTypeID = (Integer)params[0];
            int cityCrewID = (Integer)params[1];
            int wcaEmployeeID = (Integer)params[2];
            int cityWorkerID = (Integer)params[3];
            String pcdNumber = (String)params[4];
            Date historyDate = (Date)params[5];

            try {
                // Return the error if the connectivity check itself fails
                Connectivity.isConnected(mContext);
            } catch (RuntimeException re) {
                return re;
            }

            if (Connectivity.isConnected(mContext)) {
                HistoryDAL dal = new HistoryDAL();
                WebServices ws = new WebServices(mContext);

                Object result = ws.HistoryInsertNonWork(cityWorkTypeID, cityCrewID,
                        wcaEmployeeID, cityWorkerID,
                        pcdNumber, historyDate);

                if (result != null) {
                    if (result instanceof Exception) {
                        return result;
                    }
                    qtyCreated = dal.batchCreate((SoapObject) result);
                }
            }
            return qtyCreated;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            postListener.onTaskPostExecute(result);
        }

    }

    private class fetchJobBriefingByEmployeeIdDate extends
            AsyncTask<Object, Integer, Object> {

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
        protected Object doInBackground(Object... params) {
            Boolean stop = false;
            Integer recordCount = 0;

            String employeeID = (String)params[0];
            Date jobDate = (Date)params[1];

            // Keep retrying until a connection is available
            while (!stop) {

                try {
                    Connectivity.isConnected(mContext);
                } catch (RuntimeException re) {
                    return re;
                }

                if (Connectivity.isConnected(mContext)) {
                    JobBriefingDAL jbDal = new JobBriefingDAL();

                    WebServices ws = new WebServices(mContext);

                    Object result = null;
                    try {
                        result = ws.JobBriefingByEmployeeIdDate(employeeID, jobDate);

                        if (result != null) {
                            // Exception
                            if (result instanceof Exception) {
                                return result;
                            }
                            stop = true;
                            recordCount += ((SoapObject) result).getPropertyCount();
                            Log.i("WCA", "JobBriefing RecordCount: "
                                    + ((SoapObject) result).getPropertyCount());
                            jbDal.deleteAll();
                            jbDal.batchCreate(((SoapObject) result));
                        } else {
                            return result;
                        }

                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        return e;
                    }
                }
            }
            return recordCount;
        }

        protected void onPostExecute(Object result) {
            postListener.onTaskPostExecute(result);
            super.onPostExecute(result);
        }
    }

    private class fetchOvertimeGetAll extends AsyncTask<Object, Integer, Object> {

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
        protected Object doInBackground(Object... params) {
            Boolean stop = false;
            Integer recordCount = 0;

            // Keep retrying until a connection is available
            while (!stop) {

                try {
                    Connectivity.isConnected(mContext);
                } catch (RuntimeException re) {
                    return re;
                }

                if (Connectivity.isConnected(mContext)) {
                    OvertimeDAL oDal = new OvertimeDAL();

                    WebServices ws = new WebServices(mContext);

                    Object result = null;
                    try {
                        result = ws.OvertimeGetAll(WcaMobile.getDevice()
                                .getToken());

                        if (result != null) {
                            // Exception
                            if (result instanceof Exception) {
                                return result;
                            }
                            stop = true;
                            recordCount += ((SoapObject) result)
                                    .getPropertyCount();
                            long rc = ((SoapObject) result).getPropertyCount();
                            oDal.deleteAll();
                            Log.i("WCA", "OvertimeGetAll RecordCount: " + rc);
                            oDal.batchCreate(((SoapObject) result));
                        } else {
                            return result;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        return e;
                    }
                }
            }
            return recordCount;
        }

        protected void onPostExecute(Object result) {
            postListener.onTaskPostExecute(result);
            super.onPostExecute(result);
        }
    }

    private class ParserTask extends
            AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

        @Override
        protected List<List<HashMap<String, String>>> doInBackground(
                String... jsonData) {

            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;
            try {
                jObject = new JSONObject(jsonData[0]);

                DirectionsJSONParser parser = new DirectionsJSONParser();
                // Starts parsing data
                routes = parser.parse(jObject);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return routes;
        }

        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {

            PolylineOptions lineOptions = null;
            // Traversing through all the routes; nothing to draw if parsing failed
            for (int i = 0; result != null && i < result.size(); i++) {
                ArrayList<LatLng> points = new ArrayList<LatLng>();
                lineOptions = new PolylineOptions();
                List<HashMap<String, String>> path = result.get(i);
                for (int j = 0; j < path.size(); j++) {
                    HashMap<String, String> point = path.get(j);
                    double lat = Double.parseDouble(point.get("lat"));
                    double lng = Double.parseDouble(point.get("lng"));
                    LatLng position = new LatLng(lat, lng);
                    points.add(position);
                }
                lineOptions.addAll(points);
                lineOptions.color(Color.BLUE);
            }

            super.onPostExecute(result);
            postListener.onTaskPostExecute(lineOptions);
        }
    }

    private class DownloadRoute extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... url) {
            String data = "";
            try {
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Parse the downloaded route
            ParserTask parserTask = new ParserTask();
            parserTask.execute(result);
        }
    }

    private class fetchWcaMobileNowGetAll extends
            AsyncTask<Object, Integer, Boolean> {
        private Exception e = null;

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
        protected Boolean doInBackground(Object... params) {

            WebServices ws = new WebServices(mContext);

            try {
                SoapObject so = ws.WcaMobileNowGetAll(WcaMobile.getDevice()
                        .getToken());

                WcaMobileNowDAL wmnDAL = new WcaMobileNowDAL(mContext);

                if (so != null) {
                    // Save the records to database
                    wmnDAL.batchCreate((SoapObject) so);
                }

                return wmnDAL.isNewCards();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        protected void onPostExecute(Boolean result) {
            postListener.onTaskPostExecute(result);
            super.onPostExecute(result);
        }
    }

    private class fetchWcaMobileGcmSaveAndSend extends
            AsyncTask<Object, Object, Object> {
        @Override
        protected void onPreExecute() {
            preListener.onTaskPreExecute(0);

            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            progressListener.onTaskProgressUpdate(values[0]);
            super.onProgressUpdate(values);
        }

        @Override
        protected Object doInBackground(Object... params) {
            List WcaMobileGcmList = (List) params[0];
            try {
                // Return the error if the connectivity check itself fails
                Connectivity.isConnected(mContext);
            } catch (RuntimeException re) {
                return re;
            }

            if (Connectivity.isConnected(mContext)) {

                Log.i("SaveAndSend", "Creating Message");
                WebServices ws = new WebServices(mContext);

                return ws.WcaMobileGcmSaveAndSend(WcaMobileGcmList,
                        WcaMobile.getDevice().getToken());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            postListener.onTaskPostExecute(result);
            super.onPostExecute(result);
        }

    }

    private class uploadImages extends AsyncTask<Object, Integer, String> {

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
        protected String doInBackground(Object... params) {

            int iTreeID = (Integer) params[0];
            String strFileName = (String) params[1];
            String strTreeID = (String) params[2];
            String photoPath = (String) params[3];
            String description = (String) params[4];

            String lat;
            String lon;

            ExifInterface ei = null;
            try {
                ei = new ExifInterface(photoPath + "/" + strFileName);
            } catch (IOException e) {
                e.printStackTrace();
            }

            float[] latLong = {0, 0};
            if (ei != null) {
                ei.getLatLong(latLong);
                ei.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, 0);

            }
            if (latLong[0] != 0) {
                lat = Float.toString(latLong[0]);
                lon = Float.toString(latLong[1]);
            }
            else {
                lat = "0.0";
                lon = "0.0";
            }
            String imagePath = photoPath + "/" + strFileName;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 75, stream);
            }
            catch (Exception e) {
                e.printStackTrace();
                return "Error";
            }
            byte[] byte_arr = stream.toByteArray();

            DeviceDAL deviceDAL = new DeviceDAL();
            Device device = deviceDAL.getDevice();

            WebServices ws = new WebServices(mContext);

            String result = ws.UploadImage(strTreeID, iTreeID, strFileName,
                    description, lat, lon, "0", byte_arr, device.getToken());

            if (!result.equalsIgnoreCase("Error")) {

                String strFile = photoPath + "/" + strFileName;

                try {
                    File f = new File(strFile);

                    if (!f.delete()) {
                        Log.e("Wca" + photoPath, "Delete failed!");
                    }
                    result = "";
                } catch (Exception e) {
                    Log.e("Wca" + photoPath, "Delete failed!");
                    result = "Delete Failed";
                }
            } else {
                Log.e("Wca" + photoPath, "Failed!");
                result = "Failed";
            }

            return result;
        }

        protected void onPostExecute(String text) {
            postListener.onTaskPostExecute(text);
            super.onPostExecute(text);
        }
    }

    private class fetchArborAccessImageByUrl extends
            AsyncTask<String, Integer, Drawable> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            preListener.onTaskPreExecute(0);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected Drawable doInBackground(String... params) {

            String url = (String) params[0];

            try {
                InputStream is = (InputStream) new URL(url).getContent();
                Drawable d = Drawable.createFromStream(is, "src");
                return d;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        protected void onPostExecute(Drawable image) {
            postListener.onTaskPostExecute(image);
            super.onPostExecute(image);
        }
    }

    private class fetchArborAccessImages extends
            AsyncTask<Integer, Integer, List<TreeImage>> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            preListener.onTaskPreExecute(0);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected List<TreeImage> doInBackground(Integer... params) {

            List<TreeImage> list = new ArrayList<TreeImage>();
            Integer treeID = (Integer) params[0];

            TreeImage_Serialized ti = new TreeImage_Serialized();

            WebServices ws = new WebServices(mContext);
            SoapObject so = ws.TreeImageSelectByTreeID(treeID, WcaMobile
                    .getDevice().getToken());

            if (so != null) {
                long count = so.getPropertyCount();
                for (int i = 0; i < count; i++) {

                    TreeImage _t = ti.loadSoapObject((SoapObject) so
                            .getProperty(i));

                    // Copy with the signature flag appended to the image URL
                    TreeImage t = new TreeImage(_t.getTreeImageID(),
                            _t.getTreeID(), _t.getTreeImageUrl()
                            + "&isSignature=1");

                    Log.i("ImageUrl", _t.getTreeImageUrl() + "&isSignature=1");
                    list.add(t);

                }
            }

            return list;
        }

        protected void onPostExecute(List<TreeImage> result) {
            postListener.onTaskPostExecute(result);
            super.onPostExecute(result);
        }
    }

    private class cityHistoryUpload extends AsyncTask<Object, Integer, String> {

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
        protected String doInBackground(Object... params) {
            String result = "";
            WebServices ws = new WebServices(mContext);

            try {

                CityHistoryDAL chDAL = new CityHistoryDAL();
                List<CityHistory> cihList = chDAL.getAllNewCityHistorys();

                SoapObject soapCityHistoryResults = null;

                if (cihList.size() > 0) {
                    if (Connectivity.isConnected(mContext)) {
                        try {
                            soapCityHistoryResults = ws.CityHistoryInsert(
                                    cihList, WcaMobile.getDevice().getToken());
                            Log.i("CityHistory", soapCityHistoryResults.toString());
                            // Apply the server's per-record results to the local records
                            if (soapCityHistoryResults != null) {

                                CityHistory_Serialized cityHistorySerized = new CityHistory_Serialized();
                                CityHistory cihistory = null;

                                long count = soapCityHistoryResults
                                        .getPropertyCount();
                                for (int i = 0; i < count; i++) {

                                    cihistory = cityHistorySerized
                                            .loadSoapObject((SoapObject) soapCityHistoryResults
                                                    .getProperty(i));

                                    List<CityHistory> cityHistoryList = chDAL
                                            .getAllCityHistorys();

                                    for (CityHistory history : cityHistoryList) {
                                        if (history.getCityWorkTypeID() ==
                                                cihistory.getCityWorkTypeID()

                                                && history.getCityCrewID() ==
                                                cihistory.getCityCrewID()

                                                && history.getTreeID() ==
                                                cihistory.getTreeID()) {

                                            Log.i("WCA", "cityHistoryRecordMessage: "+cihistory.getMessage());
                                            int delete = -1;
                                            switch(cihistory.getMessage()){
                                                case "Deleted":
                                                    delete = 2;
                                                    break;
                                                case "Duplicate":
                                                    delete = 1;
                                                    break;
                                                case "Success":
                                                    delete = 0;
                                                    break;
                                                case "History already exists":
                                                    delete = 3;
                                                    break;
                                            }

                                            switch (delete){
                                                case 0:
                                                    //delete local copy once saved on the server
                                                    chDAL.deleteByID(history.getCityHistoryID());
                                                    break;
                                                case 1:
                                                    //delete duplicate record local copy
                                                    chDAL.deleteByID(history.getCityHistoryID());
                                                    break;
                                                case 2:
                                                    //delete local copy of a record reported as deleted
                                                    chDAL.deleteByID(history.getCityHistoryID());
                                                    break;
                                                case 3:
                                                    //delete a duplicate record in local copy
                                                    chDAL.deleteByID(history.getCityHistoryID());
                                                    break;
                                                default:
                                                    //keep the record and store the server message
                                                    chDAL.updateMessageByID(history.getCityHistoryID(), cihistory.getMessage());
                                                    break;
                                            }
                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.i("NOTHING", "NOTHING");
                        result = "Not Connected";
                    }
                }else{
                    Log.i("CityHistory", "No records to sync");
                }
            }
            catch (SQLException e){
                e.printStackTrace();
            }
            return result;
        }

        protected void onPostExecute(String result) {
            postListener.onTaskPostExecute(result);

            SimpleDateFormat sdf = new SimpleDateFormat(
                    "EEE, MMM d, yyyy h:mm a", Locale.US);

            WcaMobile.setLastSyncCityWorkHistory(sdf.format(new Date()));

            super.onPostExecute(result);
        }
    }

    private AsyncCallback.AsyncPreExecuteListener<Object> preListener;

    private AsyncCallback.AsyncProgressUpdate<Object> progressListener;

    private AsyncCallback.AsyncPostExecuteListener<Object> postListener;
}
