package com.solrodex.wcamobile.async;

import android.content.Context;
import android.database.SQLException;
import android.os.AsyncTask;
import android.util.Log;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.CityListDetail;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.bll.serialized.CityListDetail_Serialized;
import com.solrodex.wcamobile.bll.serialized.CityListHeader_Serialized;
import com.solrodex.wcamobile.dal.CityCrewDAL;
import com.solrodex.wcamobile.dal.CityListDetailDAL;
import com.solrodex.wcamobile.dal.CityListHeaderDAL;
import com.solrodex.wcamobile.dal.CityWorkTypeDAL;
import com.solrodex.wcamobile.dal.EmployeeDAL;
import com.solrodex.wcamobile.dal.ForemanDAL;
import com.solrodex.wcamobile.dal.SpeciesDAL;
import com.solrodex.wcamobile.util.Connectivity;
import com.solrodex.wcamobile.ws.WebServices;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.ksoap2.serialization.SoapObject;

public class AsyncTasks {

	private Context mContext;
	private AsyncCallback.AsyncPreExecuteListener<Object> preListener;
	private AsyncCallback.AsyncPostExecuteListener<Object> postListener;
	private AsyncCallback.AsyncProgressUpdate<Object> progressListener; 
	private AsyncCallback.AsyncProgressUpdates<Object> progressUpdatesListener;
	
	//cityListHeaderServices
	
	private class fetchCityListHeaderSave extends AsyncTask<Object, Integer, String>{

		@Override
		protected String doInBackground(Object... params) {
			String message = "";
			CityListHeader cl = (CityListHeader) params[0];
			WebServices ws = new WebServices(mContext);
			try {
				if (Connectivity.isConnected(mContext)) {
					try{
						SoapObject obj = ws.CityListHeaderSave(cl, WcaMobile.getDevice().getToken());
						if(obj != null){
							Log.i("Async", obj.toString());
							SoapObject res;
							if(WcaMobile.getMembershipType() == WcaMobile.MembershipTypes.CUSTOMER)
								res = ws.CityListHeaderGetOpen(WcaMobile.getDevice().getToken());
							else
								res = ws.CityListHeaderGetByCustomerID(WcaMobile.getDevice().getToken(), cl.getCustomerID());
							if (res != null) {
								CityListHeaderDAL db = new CityListHeaderDAL();
								db.batchCreate(res);
							} else {
								Log.i("CityListHeader", "City List Header is null");
							}
						}
					}catch(Exception e){
						e.printStackTrace();
						if(e.getMessage() == null || !e.getMessage().contains("DateCreated")){
							e.printStackTrace();
						}
					}
				}else{
					Log.i("NOTHING", "NOTHING");
					message = "Not Connected";
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return message;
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
	
	private class fetchCityListHeaderSaveArray extends AsyncTask<Object, Object, Object>{

		@Override
		protected Object doInBackground(Object... params) {
			List<CityListHeader> cLHeaderList = (List<CityListHeader>) params[0];		
			try {
				Connectivity.isConnected(mContext);
			} catch (RuntimeException e) {
				return e;
			}
			if (Connectivity.isConnected(mContext)) {
				WebServices ws = new WebServices(mContext);
				return ws.CityListHeaderSaveArray(cLHeaderList, WcaMobile.getDevice().getToken());
			}
			return null;
		}
		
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
		protected void onPostExecute(Object result) {
			postListener.onTaskPostExecute(result);
			super.onPostExecute(result);
		}		
	}
	
	private class fetchCityListHeaderGetByID extends AsyncTask<Object, Object, Object>{

		@Override
		protected Object doInBackground(Object... params) {			
			try {
				Connectivity.isConnected(mContext);
			} catch (RuntimeException e) {
				return e;
			}
			if (Connectivity.isConnected(mContext)) {
				WebServices ws = new WebServices(mContext);
				return ws.CityListHeaderGetByID((Integer) params[0]);
			}
			return null;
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
	
	private class fetchCityListHeaderGetByCustomerID extends AsyncTask<Object, Integer, String>{

		@Override
		protected String doInBackground(Object... params) {
			int customerID = (Integer) params[0];
			String message = "";
			WebServices ws = new WebServices(mContext);
			try {
				if (Connectivity.isConnected(mContext)) {
					Log.i("AsyncTasks", "ws.CityListHeaderGetByCustomerID(" + customerID + ")");
					SoapObject obj = ws.CityListHeaderGetByCustomerID(WcaMobile.getDevice().getToken(), customerID);
					CityListHeaderDAL db = new CityListHeaderDAL();
					if (obj != null) {
						db.batchCreate(obj, true);
					} else {
						Log.i("CityListHeader", "City List Header is null");
					}
					List<CityListHeader> list = db.getAllCityListHeadersByCustomerID(customerID, false);
					for(CityListHeader l : list){
						Log.i("AsyncTasks", "cityListHeader.getCityListHeaderID() == " + l.getCityListHeaderID());
						CityListHeader_Serialized cLH = new CityListHeader_Serialized();
						if(obj != null) {
							long count = obj.getPropertyCount();
							// Local headers missing from the server response are deleted
							Boolean flag = true;
							CityListHeader tempHeader = null;
							for (int i = 0; i < count; i++) {
								SoapObject so = (SoapObject) obj.getProperty(i);
								if(so != null) {
									tempHeader = cLH.loadSoapObject(so);
									Log.i("AsyncTasks", "LocalID:" + l.getCityListHeaderID() + "/SoapID:" + tempHeader.getCityListHeaderID());
									if(tempHeader.getCityListHeaderID() == l.getCityListHeaderID()){
										flag = false;
									}
								}
							}
							
							if(flag){
								db.deleteByID(l.getCityListHeaderID());
							}
						} else {
							Log.i("WCA", "City List Header is Null");
							message = "City List Header is null";
						}					
					}
				}else{
					message = "Not Connected";
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return message;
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
	
	private class fetchCityListHeaderGetOpen extends AsyncTask<Object, Object, String>{

		@Override
		protected String doInBackground(Object... params) {
			String message = "";
			WebServices ws = new WebServices(mContext);
			try {
				if (Connectivity.isConnected(mContext)) {
					CityListHeaderDAL dbclh = new CityListHeaderDAL();
					CityListDetailDAL dbcld = new CityListDetailDAL();
					SoapObject obj = ws.CityListHeaderGetOpen(WcaMobile.getDevice().getToken());
					if (obj!= null) {
						dbclh.batchCreate(obj, true);
						
						List<CityListHeader> cities = dbclh.getAllCityListHeaders(false);
						int i = 1;
						for(CityListHeader city : cities){
							CityListHeader_Serialized cLH = new CityListHeader_Serialized();
							long count = obj.getPropertyCount();
							Boolean flag = true;
							CityListHeader tempHeader = null;
							for (int j = 0; j < count; j++) {
								SoapObject so = (SoapObject) obj.getProperty(j);
								if(so != null) {
									tempHeader = cLH.loadSoapObject(so);
									if(tempHeader.getCityListHeaderID() == city.getCityListHeaderID()){
										flag = false;
										// Reload the details when the server's tree count differs from the local one
										if(tempHeader.getTreeCount() != dbcld.getCityListDetailByCityListHeaderID(tempHeader.getCityListHeaderID()).size()){
											Log.i("WCA", "Async-CityListHeaderDownload, CityListHeader: " + tempHeader.getCityListHeaderID() + " tree count doesn't match local device. " + tempHeader.getTreeCount() + "/" + dbcld.getCityListDetailByCityListHeaderID(tempHeader.getCityListHeaderID()).size());
											SoapObject tempObj = ws.CityListDetailByHeaderID(tempHeader.getCityListHeaderID(), WcaMobile.getDevice().getToken());
											if(tempObj != null){
												dbcld.deleteByCityListHeaderID(tempHeader.getCityListHeaderID());
												dbcld.batchCreate(tempObj);
											}										
										}
									}
								}
							}
							
							if(flag){
								Log.i("WCA", "Removing CityListHeaderID: " + city.getCityListHeaderID() + " from device");
								dbcld.deleteByCityListHeaderID(city.getCityListHeaderID());
								dbclh.deleteByID(city.getCityListHeaderID());
							}
							
							publishProgress(new Object[]{(int)count, i});			
							i++;
						}
					}
					
					//Only get the species update if the local species table is nearly empty.
					SpeciesDAL sdal = new SpeciesDAL();
					if(sdal.getAllSpeciess().size() < 10){
						Log.i("WCA", "Downloading species update");
						SoapObject sobj = ws.SpeciesGetAll(WcaMobile.getDevice().getToken());
						if(sobj != null){
							sdal.batchCreate(sobj);
						}
					}else{
						Log.i("WCA", "No need to download species update");
					}
				
					//Get employees					
					Boolean empUpdated = false;
					Integer empCount = 0;
					EmployeeDAL edal = new EmployeeDAL();
					ForemanDAL fdal = new ForemanDAL();
					try {
						Connectivity.isConnected(mContext);
					} catch (RuntimeException e) {
						return "Error";
					}
					if (Connectivity.isConnected(mContext)) {
						try {
							SoapObject eobj = ws.EmployeeGetByCustomerID(WcaMobile.getDevice().getToken());
							if(eobj != null){
								edal.deleteAll();
								edal.batchCreate(eobj, "E0000");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try{
							SoapObject eobj = ws.ForemanGetByCustomerID(WcaMobile.getDevice().getToken());
							if(eobj != null){
								fdal.deleteAll();
								fdal.batchCreate(eobj);
								
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return message;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			preListener.onTaskPreExecute(0);
		}
		
		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			if(values != null){
				try {
					progressUpdatesListener.onTaskProgressUpdates(values);
					} catch (Exception e) {
						e.printStackTrace();
				}	
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);			
			postListener.onTaskPostExecute(result);
		}
	}
	
	//cityListDetailServices
	
	private class fetchCityListDetailSave extends AsyncTask<Object, Integer, String>{
		@Override
		protected String doInBackground(Object... params) {
			String message = "";
			CityListDetail detail = (CityListDetail) params[0];
			WebServices ws = new WebServices(mContext);
			try {
				if (Connectivity.isConnected(mContext)) {
					try{
						CityListDetailDAL db = new CityListDetailDAL();
						int lastTree = db.getLastCityListDetailID();
						SoapObject obj = ws.CityListDetailSave(detail, WcaMobile.getDevice().getToken());
						if(obj != null){
							Log.i("Async", obj.toString());
							SoapObject res = ws.CityListDetailGetOpen(lastTree, WcaMobile.getDevice().getToken());
							if(res != null){
								db.batchCreate(res);
							}else{
								Log.i("CityListDetail", "City List Detail is null");
							}
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}else{
					Log.i("NOTHING", "NOTHING");
					message = "Not Connected";
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return message;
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
	
	private class fetchCityListDetailSaveArray extends AsyncTask<Object, Object, Object>{
		@Override
		protected Object doInBackground(Object... params) {
			List<CityListDetail> cLDetailList = (List<CityListDetail>) params[0];		
			try {
				Connectivity.isConnected(mContext);
			} catch (RuntimeException e) {
				return e;
			}
			if (Connectivity.isConnected(mContext)) {
				WebServices ws = new WebServices(mContext);
				return ws.CityListDetailSaveArray(cLDetailList, WcaMobile.getDevice().getToken());
			}
			return null;
		}
		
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
		protected void onPostExecute(Object result) {
			postListener.onTaskPostExecute(result);
			super.onPostExecute(result);
		}		
	}
	
	private class cityListDetailUpdate extends AsyncTask<Object, Integer, String>{
		@Override
		protected String doInBackground(Object... params) {
			WebServices ws = new WebServices(mContext);
			try {
				CityListDetailDAL db = new CityListDetailDAL();
				List<CityListDetail> cldList = db.getRecordsToSync();
				Log.i("CityListDetailUpdate", "syncing " + cldList.size() + " records");
				if(cldList.size() > 0){
					if (Connectivity.isConnected(mContext)) {
						try{
							SoapObject obj = ws.CityListDetailUpdate(cldList, WcaMobile.getDevice().getToken());		
							if(obj != null){
								CityListDetail_Serialized cLD = new CityListDetail_Serialized();
								long count = obj.getPropertyCount();
								for(int i = 0; i < count; i++){
									CityListDetail response = cLD.loadSoapObject((SoapObject)obj.getProperty(i));
									if(response.getMessage().equals("Success")){
										db.saveMessage(response.getCityListDetailID());
									}
								}
							}
						}catch(Exception e){
							e.printStackTrace();
						}
						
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
		protected void onPostExecute(String result) {
			postListener.onTaskPostExecute(result);
			WcaMobile.setLastSyncCityListDetail(new SimpleDateFormat("EEE, MMM d, yyyy h:mm a", Locale.US).format(new Date()));
			super.onPostExecute(result);
		}
	}
	
	private class fetchCityListDetailDelete extends AsyncTask<Object, Integer, String>{
		@Override
		protected String doInBackground(Object... params) {
			String message = "";
			int cityListDetailID = (Integer) params[0];
			WebServices ws = new WebServices(mContext);
			try {
				if (Connectivity.isConnected(mContext)) {
					try{
						CityListDetailDAL db = new CityListDetailDAL();
						message = ws.CityListDetailDelete(cityListDetailID);
						if(message != null)	db.deleteByCityListDetailID(cityListDetailID);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return message;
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
	
	private class fetchCityListDetailDeleteByCityListHeaderTreeID extends AsyncTask<Object, Object, Object>{
		@Override
		protected Object doInBackground(Object... params) {
			try {
				Connectivity.isConnected(mContext);
			} catch (RuntimeException e) {
				return e;
			}
			if (Connectivity
					.isConnected(mContext)) {
				WebServices ws = new WebServices(mContext);
				return ws.CityListDetailDeleteByCityListHeaderTreeID(
						(Integer) params[0], (Integer) params[1]);
			}
			return null;
		}
		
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
		protected void onPostExecute(Object result) {
			postListener.onTaskPostExecute(result);
			super.onPostExecute(result);
		}
	}
	
	//CityWorkType
	
	private class fetchCityWorkTypeSelectByCustomerID extends AsyncTask<Object, Integer, String>{
		@Override
		protected String doInBackground(Object... params) {
			int customerID = (Integer) params[0];
			String message = "";
			WebServices ws = new WebServices(mContext);
			try {
				if (Connectivity.isConnected(mContext)) {					
					SoapObject obj = ws.CityWorkTypeSelectByCustomerID(customerID, WcaMobile.getDevice().getToken());
					if(obj != null){
						CityWorkTypeDAL db = new CityWorkTypeDAL();
						db.batchCreate(obj);
					}else{
						Log.i("CityWorkType", "City Work Type is null");
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return message;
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
	
	//CityCrew
	
	private class fetchCityCrewSelectByCustomerID extends AsyncTask<Object, Integer, String>{
		@Override
		protected String doInBackground(Object... params) {
			int customerID = (Integer) params[0];
			String message = "";
			WebServices ws = new WebServices(mContext);
			try {
				if (Connectivity.isConnected(mContext)) {					
					SoapObject obj = ws.CityCrewSelectByCustomerID(customerID, WcaMobile.getDevice().getToken());
					if(obj != null){
						CityCrewDAL db = new CityCrewDAL();
						db.batchCreate(obj);
					}else{
						Log.i("CityCrew", "City Crew is null");
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return message;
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
}
