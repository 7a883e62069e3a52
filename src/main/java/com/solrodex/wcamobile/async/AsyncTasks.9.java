package com.solrodex.wcamobile.async;

import android.content.Context;
import android.content.res.Resources;
import android.database.SQLException;
import android.os.AsyncTask;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Device;
import com.solrodex.wcamobile.bll.Equipment;
import com.solrodex.wcamobile.bll.GenericItemBLL;
import com.solrodex.wcamobile.bll.serialized.Contact_Serialized;
import com.solrodex.wcamobile.bll.serialized.CustomField_Serialized;
import com.solrodex.wcamobile.bll.serialized.Equipment_Serialized;
import com.solrodex.wcamobile.dal.DeviceDAL;
import com.solrodex.wcamobile.dal.EquipmentDAL;
import com.solrodex.wcamobile.dal.EquipmentDetailDAL;
import com.solrodex.wcamobile.util.CommonMap;
import com.solrodex.wcamobile.util.Connectivity;
import com.solrodex.wcamobile.util.IconGenerator;
import com.solrodex.wcamobile.ws.WebServices;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.ksoap2.serialization.SoapObject;

/**
 * Background tasks that load equipment, equipment details, foreman details, custom fields
 * and contacts, and report their progress and results to the listeners held by this class.
 */
public class AsyncTasks {

    private String longitude;
    private Context mContext;
    private AsyncCallback.AsyncPreExecuteListener<Object> preListener;
    private AsyncCallback.AsyncProgressUpdate<Object> progressListener;
    private AsyncCallback.AsyncProgressUpdates<Object> progressUpdatesListener;
    private AsyncCallback.AsyncPostExecuteListener<Object> postListener;

    // Fetch equipment by area manager
    public class fetchEquipmentByAreaManager extends AsyncTask<Object,Object,Object>{
        private Exception e=null;
        private LatLngBounds.Builder bounds=new LatLngBounds.Builder();
        @Override
        protected Object doInBackground(Object... params) {
            String areas = (String)params[0];
            Boolean refresh =(Boolean) params[1];
            CommonMap commonMap=new CommonMap();
            WebServices webServices=new WebServices(mContext);
            try {
                if(Connectivity.isConnected(mContext)){
                    Object soapResponse=webServices.EquipmentByAreaManager(areas, WcaMobile.getDevice().getToken());
                    if(soapResponse instanceof Exception){return (Exception)soapResponse;}
                    Equipment_Serialized eBll=new Equipment_Serialized();
                    Equipment equipment;
                    if(refresh){
                        new EquipmentDAL().batchCreate((SoapObject)soapResponse);
                    }else{
                        long mLength = ((SoapObject) soapResponse).getPropertyCount();
                        for (int i = 0; i < mLength; i++) {
                            equipment = eBll.loadSoapObject((SoapObject) ((SoapObject) soapResponse).getProperty(i));
                            // If equipment has no valid (> 0) latitude then don't include in result
                            if(equipment.getLatitude()>0) {
                                IconGenerator iconGenerator=new IconGenerator(mContext);
                                iconGenerator.setStyle(iconGenerator.getCustomColor(equipment.getHexColor()));
                                String address= commonMap.geocodeAddress(mContext, equipment.getLatitude(), equipment.getLongitude());
                                MarkerOptions markerOptions=null;
                                try{
                                    markerOptions=new MarkerOptions()
                                            .icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(equipment.getEquipmentID())))
                                            .position(new LatLng(equipment.getLatitude(), equipment.getLongitude()))
                                            .title(equipment.getEquipmentID()+"-"+equipment.getMessage())
                                            .snippet(address)
                                            .anchor(iconGenerator.getAnchorU(), iconGenerator.getAnchorV());
                                }catch (Exception e){
                                    return e;
                                }
                                bounds.include(new LatLng(equipment.getLatitude(), equipment.getLongitude()));
                                publishProgress(markerOptions, equipment);
                                if (isCancelled()) {
                                    Log.i("AsyncCancel", "Hopfully Cancelling");
                                    break;
                                }
                            }
                        }
                    }
                }
            }catch(Exception e){
                return e;
            }
            return bounds;
        }

        @Override
        protected void onPreExecute() {
            preListener.onTaskPreExecute(0);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            if(isCancelled()) {
                progressUpdatesListener.onTaskProgressUpdates(values);
            }else{progressUpdatesListener.onTaskProgressUpdates(values);}
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Object soapResponse) {
            postListener.onTaskPostExecute(soapResponse);
            super.onPostExecute(soapResponse);
        }
        @Override
        protected void onCancelled() {
            postListener.onTaskPostExecute(null);
            super.onCancelled();
        }
    }

    // Fetch equipment details by ID
    private class fetchEquipmentDetailByID extends AsyncTask<Object, Object, Object>{
        @Override
        protected Object doInBackground(Object... params) {
            String equipmentNumber = (String)params[0];
            try {
                Connectivity.isConnected(mContext);
            } catch (RuntimeException e) {
                return e;
            }
            boolean isOnline=Connectivity.isConnected(mContext);
            if(isOnline) {
                EquipmentDetailDAL detailDAL=new EquipmentDetailDAL();
                WebServices webServices=new WebServices(mContext);
                Object soapResponse = webServices.EquipmentDetailByID(equipmentNumber);
                long affectedRows = 0;
                if(soapResponse!=null){
                    if(soapResponse instanceof Exception){
                        return (Exception)soapResponse;
                    }else{
                        affectedRows = detailDAL.batchCreate((SoapObject)soapResponse);
                    }
                }
                return affectedRows;
            }
            return 0l;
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
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            postListener.onTaskPostExecute(o);
        }
    }

    // Loads equipment by an equipment number
    private class fetchEquipmentByID extends AsyncTask<Object, Integer, List<Equipment>> {
        @Override
        protected List<Equipment> doInBackground(Object... params) {
            String equipmentNumber=(String)params[0];
            WebServices webServices = new WebServices(mContext);
            List<Equipment> equipment = new ArrayList<Equipment>();
            try {
                SoapObject soapResponse = webServices.EquipmentByID(equipmentNumber, WcaMobile.getDevice().getToken());
                if (soapResponse != null) {
                    Equipment_Serialized equipment_bll = new Equipment_Serialized();
                    Equipment equipment_entry;
                    long mLength = soapResponse.getPropertyCount();

                    EquipmentDAL data = new EquipmentDAL();
                    for (int i = 0; i < mLength; i++) {
                        equipment_entry = equipment_bll.loadSoapObject((SoapObject) soapResponse.getProperty(i));
                        if(equipment_entry.getLatitude()>0){
                            equipment.add(equipment_entry);
                        }
                    }
                    data.batchCreate(soapResponse);
                }
            }catch(Exception e){
                e.printStackTrace();
            }

            return equipment;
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
        protected void onPostExecute(List<Equipment> equipment) {
            postListener.onTaskPostExecute(equipment);
            super.onPostExecute(equipment);
        }

    }

    private class fetchEquipment extends AsyncTask <Object, Integer, String> {
        @Override
        protected String doInBackground(Object... params) {
            WebServices webServices = new WebServices(mContext);
            try {
                DeviceDAL deviceDAL = new DeviceDAL();
                Device device = deviceDAL.getDevice();
                EquipmentDAL data = new EquipmentDAL();
                try {
                    Connectivity.isConnected(mContext);
                } catch (RuntimeException e) {
                    return "Error";
                }
                boolean isOnline=Connectivity.isConnected(mContext);
                if(isOnline) {
                    try {
                        SoapObject soapResponse = webServices.EquipmentGetAll(device.getToken());
                        if (soapResponse != null) {
                            data.batchCreate(soapResponse);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            return "";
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
        protected void onPostExecute(java.lang.String result) {
            postListener.onTaskPostExecute(result);
            super.onPostExecute(result);
        }

    }

    // Fetch foremanForms details: Crew & Equipment
    private class fetchForemanDetailObject extends AsyncTask<Object, Object, Object> {
        @Override
        protected SoapObject doInBackground(Object... params) {
            String foremanCode = (String)params[0];
            WebServices webServices = new WebServices(mContext);
            SoapObject soapResponse = null;
            try {
                boolean isOnline=Connectivity.isConnected(mContext);
                if(isOnline) {
                    try {
                        if(isCancelled()) {
                            Log.i("AsyncCancel", "Hopefully Cancelling");
                            return null;
                        }
                        soapResponse = webServices.ForemanDetailGeneric(foremanCode, WcaMobile.getDevice().getToken());
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            return soapResponse;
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
        protected void onPostExecute(Object soapObject) {
            postListener.onTaskPostExecute(soapObject);
            super.onPostExecute(soapObject);
        }

    }

    // Create GenericItemBLL for Generic Items List (Foreman & Equipment forms)
    // Fetch foremanForms details: Crew & Equipment
    private class fetchForemanDetail extends AsyncTask<Object, Object, Object> {
        HashMap<GenericItemBLL, ArrayList<GenericItemBLL>> listDataChild =
                new HashMap<GenericItemBLL, ArrayList<GenericItemBLL>>();
        ArrayList<GenericItemBLL> crewItems = new ArrayList<GenericItemBLL>();
        @Override
        protected SoapObject doInBackground(Object... params) {
            String foremanCode = (String)params[0];
            WebServices webServices = new WebServices(mContext);
            SoapObject soapResponse = null;
            try {
                boolean isOnline=Connectivity.isConnected(mContext);
                if(isOnline) {
                    try {
                        if(isCancelled()) {
                            Log.i("AsyncCancel", "Hopefully Cancelling");
                            return null;
                        }
                        soapResponse = webServices.ForemanDetailGeneric(foremanCode, WcaMobile.getDevice().getToken());

                        // Create GenericItemBLL for Equipment List (Foreman form)
                        Resources resources = mContext.getResources();

                        ArrayList<GenericItemBLL> parents = new ArrayList<GenericItemBLL>();
                        ArrayList<GenericItemBLL> child = new ArrayList<GenericItemBLL>();

                        int showCount=0;
                        // Employee
                        SoapObject sObj = (SoapObject) soapResponse.getProperty("Employee");
                        long sLength = sObj.getPropertyCount();
                        SoapObject sObjItem;
                        for (int i = 0; i < sLength; i++) {
                            if(isCancelled()) {
                                Log.i("AsyncCancel", "Hopefully Cancelling");
                                break;
                            }
                            sObjItem = (SoapObject) sObj.getProperty(i);
                            if(sObjItem.getPropertyAsString("Phone").length()==10) {
                                    // Show Call && Web View Icons (test phone number match)
                                if(WcaMobile.getDevice().getPhoneNumber().equals("5555550100")
                                            || WcaMobile.getDevice().getPhoneNumber().equals("5555550101")){
                                    child.add(new GenericItemBLL( "Employee",sObjItem.getPropertyAsString("FirstName") + " "
                                            + sObjItem.getPropertyAsString("LastName") + " - "
                                            + sObjItem.getPropertyAsString("Title"), sObjItem.getPropertyAsString("Phone"),
                                            ResourcesCompat.getDrawable(resources, R.drawable.ic_action_call, null),
                                            ResourcesCompat.getDrawable(resources, R.drawable.phone, null)));
                                }else{
                                    // Show only Call Icon
                                    child.add(new GenericItemBLL( "Employee",sObjItem.getPropertyAsString("FirstName") + " "
                                            + sObjItem.getPropertyAsString("LastName") + " - "
                                            + sObjItem.getPropertyAsString("Title"), sObjItem.getPropertyAsString("Phone"),
                                            ResourcesCompat.getDrawable(resources, R.drawable.ic_action_call, null),
                                            null));
                                }
                            }else{
                                child.add(new GenericItemBLL( "Employee",sObjItem.getPropertyAsString("FirstName") + " " + sObjItem.getPropertyAsString("LastName") + " - " + sObjItem.getPropertyAsString("Title"), null,ResourcesCompat.getDrawable(resources, R.drawable.blank, null), null));
                            }
                        }
                        if(sLength>0){
                            parents.add(new GenericItemBLL( "Employee","EMPLOYEES", null,ResourcesCompat.getDrawable(resources, R.drawable.blank, null),ResourcesCompat.getDrawable(resources, R.drawable.blank, null)));
                            listDataChild.put(parents.get(0),child);
                            //Push progress to Header
                            publishProgress(parents.get(0));
                            //Push progress to ExpandableListView Position
                            publishProgress(0);
                            //Push progress to Crew Child
                            publishProgress(child);
                            showCount++;

                        }
                        // Equipment
                        if(WcaMobile.getMembershipType().equals(WcaMobile.MembershipTypes.EMPLOYEE)) {
                            ArrayList<GenericItemBLL> child2 = new ArrayList<GenericItemBLL>();
                            SoapObject sObj2 = (SoapObject) soapResponse.getProperty("Equipment");
                            long sLength2 = sObj2.getPropertyCount();
                            for (int i = 0; i < sLength2; i++) {
                                if(isCancelled()) {
                                    Log.i("AsyncCancel", "Hopefully Cancelling");
                                    break;
                                }
                                SoapObject sObjItem2 = (SoapObject) sObj2.getProperty(i);
                                child2.add(new GenericItemBLL( "Equipment","(" + sObjItem2.getPropertyAsString("EquipmentNumber") + ") " + sObjItem2.getPropertyAsString("EquipmentYear") + " " + sObjItem2.getPropertyAsString("EquipmentModel"), sObjItem2.getPropertyAsString("EquipmentNumber"),ResourcesCompat.getDrawable(resources, R.drawable.truck_grey, null), null));
                            }
                            if(child2.size()>0){
                                parents.add(new GenericItemBLL( "Equipment","EQUIPMENT", null, ResourcesCompat.getDrawable(resources, R.drawable.blank, null), ResourcesCompat.getDrawable(resources, R.drawable.blank, null)));
                                listDataChild.put(parents.get(showCount),child2);
                                //Push progress to Header
                                publishProgress(parents.get(showCount));
                                publishProgress(showCount);
                                publishProgress(child2);
                                showCount++;
                            }

                            // Small Equipment
                            ArrayList<GenericItemBLL> child3 = new ArrayList<GenericItemBLL>();
                            SoapObject sObj3 = (SoapObject)soapResponse.getProperty("SmallEquipment");
                            long sLength3 = sObj3.getPropertyCount();
                            for(int i=0;i<sLength3;i++){
                                if(isCancelled()) {
                                    Log.i("AsyncCancel", "Hopfully Cancelling");
                                    break;
                                }
                                SoapObject sObjItem3 = (SoapObject)sObj3.getProperty(i);
                                child3.add(new GenericItemBLL("SmallEquipment","("+sObjItem3.getPropertyAsString("EquipmentNumber")+") "+sObjItem3.getPropertyAsString("EquipmentModel"),null, ResourcesCompat.getDrawable(resources, R.drawable.chainsaw, null),  null));
                            }

                            if(child3.size()>0){
                                parents.add(new GenericItemBLL( "SmallEquipment","SMALL EQUIPMENT", null, ResourcesCompat.getDrawable(resources, R.drawable.blank, null), null));
                                listDataChild.put(parents.get(showCount),child3);
                                //Push progress to Header
                                publishProgress(parents.get(showCount));
                                publishProgress(showCount);
                                publishProgress(child3);
                                showCount++;
                            }

                            // Crew Evaluations
                            if(crewItems.size()>0){
                                if(isCancelled()) {
                                    Log.i("AsyncCancel", "Hopefully Cancelling");
                                    return null;
                                }
                                parents.add(new GenericItemBLL( "CrewEvaluation","CREW EVALUATIONS", null, ResourcesCompat.getDrawable(resources, R.drawable.blank, null),null));
                                listDataChild.put(parents.get(showCount),crewItems);
                                //Push progress to Header
                                publishProgress(parents.get(showCount));
                                publishProgress(showCount);
                                publishProgress(crewItems);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            return soapResponse;
        }

        @Override
        protected void onPreExecute() {
            preListener.onTaskPreExecute(0);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            if(isCancelled()) {
                progressListener.onTaskProgressUpdate(null);
            }else{progressListener.onTaskProgressUpdate(values[0]);}
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Object soapObject) {
            postListener.onTaskPostExecute(soapObject);
            super.onPostExecute(soapObject);
        }
        @Override
        protected void onCancelled() {
            postListener.onTaskPostExecute(null);
            super.onCancelled();
        }

    }

    private class fetchCustomFieldByTreeID extends AsyncTask<Object, Integer, Object> {
        private Exception e=null;
        @Override
        protected Object doInBackground(Object... params) {
            int treeID = (Integer)params[0];
            List<Object> customFields=new ArrayList<>();
            WebServices webServices = new WebServices(mContext);
            SoapObject soapResponse;
            try {
                boolean isOnline=Connectivity.isConnected(mContext);
                if(isOnline) {
                    soapResponse = webServices.CustomFieldByTreeID(treeID,WcaMobile.getDevice().getToken());
                    if (soapResponse != null) {
                        CustomField_Serialized bll = new CustomField_Serialized();
                        long mLength = soapResponse.getPropertyCount();
                        for (int i = 0; i < mLength; i++) {
                            customFields.add(bll.loadSoapObject((SoapObject) soapResponse.getProperty(i)));
                        }
                    }
                }
            } catch (Exception  e) {
                e.printStackTrace();
                return e;
            }
            return customFields;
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
        protected void onPostExecute(Object customField) {
            postListener.onTaskPostExecute(customField);
            super.onPostExecute(customField);
        }

    }

    private class fetchContactsByCustomerID extends AsyncTask<Object, Integer, Object> {
        private Exception e=null;
        @Override
        protected Object doInBackground(Object... params) {
            int customerID = (Integer)params[0];
            List<Object> contacts=new ArrayList<>();
            WebServices webServices = new WebServices(mContext);
            SoapObject soapResponse;
            try {
                boolean isOnline=Connectivity.isConnected(mContext);
                if(isOnline) {
                    soapResponse = webServices.ContactByCustomerID(customerID,WcaMobile.getDevice().getToken());
                    if (soapResponse != null) {
                        Contact_Serialized bll = new Contact_Serialized();
                        long mLength = soapResponse.getPropertyCount();
                        for (int i = 0; i < mLength; i++) {
                            contacts.add(bll.loadSoapObject((SoapObject) soapResponse.getProperty(i)));
                        }
                    }
                }
            } catch (Exception  e) {
                e.printStackTrace();
                return e;
            }
            return contacts;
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
        protected void onPostExecute(Object contact) {
            postListener.onTaskPostExecute(contact);
            super.onPostExecute(contact);
        }

    }

}
