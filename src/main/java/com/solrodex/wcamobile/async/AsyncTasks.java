package com.solrodex.wcamobile.async;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.CallManager;
import com.solrodex.wcamobile.bll.CityListDetail;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.bll.TreeNote;
import com.solrodex.wcamobile.bll.WcaMobileGcm;
import com.solrodex.wcamobile.dal.CustomerDAL;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.util.Connectivity;
import com.solrodex.wcamobile.ws.WebServices;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.List;
import org.ksoap2.serialization.SoapObject;

/*
	Task wrappers that run web service and local database calls in the background,
	along with the public launchers that start them and a helper that downloads text from a URL.
*/
public class AsyncTasks
{
	private Context mContext;
	private Location mLocation;
	private AsyncCallback.AsyncPreExecuteListener<Object> preListener;
	private AsyncCallback.AsyncProgressUpdate<Object> progressListener;
	private AsyncCallback.AsyncPostExecuteListener<Object> postListener;
	private int otisWorkOrderID;
	private String phoneNumber;
	private String regId;
	private String latitude;
	private String longitude;
	private String macAddress;

	private AsyncCallback.AsyncProgressUpdates<Object> progressUpdatesListener;


	public AsyncTasks(Context context, AsyncCallback.AsyncPreExecuteListener<Object> preListener, AsyncCallback.AsyncProgressUpdate<Object> progressListener, AsyncCallback.AsyncPostExecuteListener<Object> postListener) {
		mContext = context;
		this.preListener = preListener;
		this.progressListener = progressListener;
		this.postListener = postListener;
	}

	public AsyncTasks(Context context, AsyncCallback.AsyncPreExecuteListener<Object> preListener, AsyncCallback.AsyncProgressUpdates<Object> progressUpdatesListener, AsyncCallback.AsyncPostExecuteListener<Object> postListener) {
		mContext = context;
		this.preListener = preListener;
		this.progressUpdatesListener = progressUpdatesListener;
		this.postListener = postListener;
	}

	public void Authenticate(String... args) {
		try {
			this.phoneNumber = args[0];
			this.regId = args[1];
			this.latitude = args[2];
			this.longitude = args[3];
			this.macAddress = args[4];
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		new fetchAuthentication().execute(0);
	}

	public void DeleteAll() {
		new removeAllSettings().execute();
	}

	public void GpsLocation(Location loc) {
		mLocation = loc;
		new fetchGPSLocation().execute(0);
	}

	public void Employees() {
		new fetchEmployees().execute(0);
	}

	public void Employees(String where) {
		new fetchEmployees().execute(where);
	}

	public void Employees(String activeStatus, String userRole) {
		new fetchEmployees().execute(activeStatus, userRole);
	}

	public void Callin() {
		new fetchCallin().execute();
	}

	public void Customers() {
		new fetchCustomers().execute(0);
	}

	public void ContactByCustomerID(int CustomerID) {
		new fetchContactsByCustomerID().execute(CustomerID);
	}

	public void CustomFieldByTreeID(int treeID) {
		new fetchCustomFieldByTreeID().execute(treeID);
	}

	public fetchForemanDetail ForemanDetail(String empNum) {
		return (fetchForemanDetail) new fetchForemanDetail().execute(empNum);
	}

	public Object ForemanDetailObject(String empNum) {
		return new fetchForemanDetailObject().execute(empNum);
	}

	public void Equipment() {
		new fetchEquipment().execute(0);
	}

	public void EquipmentByID(String EmployeeID) {
		new fetchEquipmentByID().execute(EmployeeID);
	}

	public void EquipmentDetailByID(String EmployeeID) {
		new fetchEquipmentDetailByID().execute(EmployeeID);
	}

	public fetchEquipmentByAreaManager EquipmentByAreaManager(String AreaManagerEmployeeID, boolean isNear) {
		return (fetchEquipmentByAreaManager) new fetchEquipmentByAreaManager().execute(AreaManagerEmployeeID, isNear);
	}

	public void EquipmentByLatLongBounds(double left, double top, double right, double bottom) {
		new fetchEquipmentByLatLongBounds().execute(left, top, right, bottom);
	}

	public void EquipmentByForemanEmployeeID(String ForemanEmployeeID) {
		new fetchEquipmentByForemanEmployeeID().execute(ForemanEmployeeID);
	}

	public void EquipmentByDriverEmployeeID(String DriverEmployeeID) {
		new fetchEquipmentByDriverEmployeeID().execute(DriverEmployeeID);
	}

	public void OtisWorkOrderOpenByEmpNum() {
		new fetchOtisWorkOrderOpenByEmpNum_Foreman().execute(0);
	}

	public void OtisWorkOrderOpenByCustomerID(int CustomerID) {
		new fetchOtisWorkOrderOpenByCustomerID().execute(CustomerID);
	}

	public void JobNumberByID(int CustomerID) {
		new fetchJobNumberByID().execute(CustomerID);
	}

	public void JobNumberOpenByCustomerID(int CustomerID) {
		new fetchJobNumberOpenByCustomerID().execute(CustomerID);
	}

	public void JobNumberByForemanEmployeeID(String foremanEmployeeID) {
		new fetchJobNumberByForemanEmployeeID().execute(foremanEmployeeID);
	}

	public void OtisWorkOrderByID(int otisWorkOrderID) {
		this.otisWorkOrderID = otisWorkOrderID;
		new fetchOtisWorkOrderByID().execute(otisWorkOrderID);
	}

	public void CityCrewSelectByCustomerID(int CustomerID) {
		new fetchCityCrewSelectByCustomerID().execute(CustomerID);
	}

	public void CityWorkTypeSelectByCustomerID(int CustomerID) {
		new fetchCityWorkTypeSelectByCustomerID().execute(CustomerID);
	}

	public void CityListHeaderOpen() {
		new fetchCityListHeaderGetOpen().execute(0);
	}

	public void CityListHeaderGetByID(int cityListHeaderID) {
		new fetchCityListHeaderGetByID().execute(cityListHeaderID);
	}

	public void CityListHeaderGetByCustomerID(int CustomerID) {
		new fetchCityListHeaderGetByCustomerID().execute(CustomerID);
	}

	public void CityListHeaderSave(CityListHeader cityListHeader) {
		new fetchCityListHeaderSave().execute(cityListHeader);
	}

	public void CityListHeaderSaveArray(List<CityListHeader> cityListHeader) {
		new fetchCityListHeaderSaveArray().execute(cityListHeader);
	}

	public void CityListDetailSave(CityListDetail cityListHeader) {
		new fetchCityListDetailSave().execute(cityListHeader);
	}

	public void CityListDetailSaveArray(List<CityListDetail> cityListHeader) {
		new fetchCityListDetailSaveArray().execute(cityListHeader);
	}

	public void CityListDetailDelete(int id) {
		new fetchCityListDetailDelete().execute(id);
	}

	public void CityListDetailDeleteByCityListHeaderTreeID(int headerID, int treeID) {
		new fetchCityListDetailDeleteByCityListHeaderTreeID().execute(headerID, treeID);
	}

	public void CityListDetailUpdate() {
		new cityListDetailUpdate().execute(0);
	}

	public void CityListDetailByHeaderID(int headerID) {
		new fetchCityListDetailByHeaderID().execute(headerID);
	}

	public void CityListHeaderSendToWca(int headerID, String userID) {
		new fetchCityListHeaderSendToWca().execute(headerID, userID);
	}


	public void CustomerInventory() {
		new fetchCustomerInventory().execute(0);
	}

	public void CustomerInventoryAll() {
		new fetchCustomerInventoryAll().execute(0);
	}

	public void InventoryByDateModified() {
		new fetchInventoryByDateModified().execute(0);
	}

	public void CustomerInventoryByDateModified()   {
		new fetchCustomerInventoryByDateModified().execute(0);
	}

	public void TreeCountByCustomerID(int CustomerID) {
		Log.i("TreeCountByCustomerID", "fetching tree count");
		new fetchTreeCountByCustomerID().execute(CustomerID);
	}

	public void TreeSelectByTreeID(int CustomerID) {
		new fetchTreeSelectByTreeID().execute(CustomerID);
	}

	public void TreeNotesByTreeID(int TreeID) {
		new fetchTreeNotesByID().execute(TreeID);
	}

	public void TreeNotesInsert(List<TreeNote> treeNotes) {
		new fetchTreeNotesInsert().execute(treeNotes);
	}

	public void TreeUpdateAdvance() {
		new saveTreeUpdateAdvance().execute();
	}

	public void SpeciesGetAll() {
		new fetchSpecies().execute(0);
	}

	public void WcaMobileTreeSave() {
		new saveWcaMobileTree().execute();
	}

	public void WcaMobileTreeSave(boolean isUpdate) {
		new forceSaveWcaMobileTree().execute();
	}

	public void WcaMobileTreeGetTodaysSyncd() {
		new fetchWcaMobileTreeGetTodaysSyncd().execute();
	}

	public void WcaMobileHistorySave() {
		new saveWcaMobileHistory().execute();
	}

	public void WcaMobileCrewRentalSave() {
		new saveWcaMobileCrewRental().execute();
	}

	public void CrewEvaluationQuestionGetAll() {
		new fetchCrewEvaluationQuetionGetAll().execute(0);
	}

	public void CrewEvaluationInsert() {
		new fetchCrewEvaluationInsert().execute(0);
	}

	public fetchCrewEvaluationLatestByEmpNum_Foreman CrewEvaluationLatestByEmpNum_Foreman(String empNum) {
		return (fetchCrewEvaluationLatestByEmpNum_Foreman) new fetchCrewEvaluationLatestByEmpNum_Foreman().execute(empNum);
	}

	public void CrewEvaluationDetailByEvaluationID(String evaluationID) {
		new fetchCrewEvaluationDetailByEvaluationID().execute(evaluationID);
	}

	public void HistoryByTreeID(Integer treeID) {
		new fetchHistoryByTreeID().execute(treeID);
	}

	public void HistoryTopXByTreeIDOne(Integer treeID, Integer x) {
		new fetchHistoryTopXByTreeID().execute(treeID, x);
	}

	public void HistoryInsertNonWork(int treeID, int customerID, int workTypeID, int employeeID, String notes, Date dateInspected) {
		new fetchHistoryInsertNonWork().execute(treeID, customerID, workTypeID, employeeID, notes, dateInspected);
	}

	public void CityHistorySync() {
		new cityHistoryUpload().execute(0);
	}

	public void ArborAccessImagesByTreeID(Integer TreeID) {
		new fetchArborAccessImages().execute(TreeID);
	}

	public void ArborAccessImageByUrl(String name) {
		new fetchArborAccessImageByUrl().execute(name);
	}

	public void ArborAccessImageUpload(Object... args) {
		new uploadImages().execute(args);
	}

	public void WcaMobileGcmSaveAndSend(List<WcaMobileGcm> messages) {
		new fetchWcaMobileGcmSaveAndSend().execute(messages);
	}

	public void WcaMobileNowGetAll() {
		new fetchWcaMobileNowGetAll().execute(0);
	}

	public void RouteDirections(String... Origin_End_Default) {
		new DownloadRoute().execute(Origin_End_Default);
	}

	private String downloadUrl(String strUrl) throws IOException {
		String data = "";
		InputStream iStream = null;
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(strUrl);

			urlConnection = (HttpURLConnection) url.openConnection();

			urlConnection.connect();

			iStream = urlConnection.getInputStream();

			BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

			StringBuilder sb = new StringBuilder();

			String line = "";
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}

			data = sb.toString();

			br.close();

		} catch (Exception e) {
			Log.d("WCA", e.toString());
		} finally {
			if (iStream != null)
				iStream.close();

			if (urlConnection != null)
				urlConnection.disconnect();
		}
		return data;
	}

	public void OvertimeGetAll() {
		new fetchOvertimeGetAll().execute(0);
	}

	/// <summary>
	/// Get the job brief submitted for this employee and date
	/// </summary>
	/// <param name="employeeID"> Employees device id </param>
	/// <param name="jobBriefDate"> Date to get JobBriefing for </param>
	public void JobBriefingByEmployeeIdDate(String employeeID, Date jobBriefDate) {
		new fetchJobBriefingByEmployeeIdDate().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, employeeID, jobBriefDate);
	}

	/// <summary>
	/// Get the job brief last submitted
	/// </summary>
	/// <param name="employeeID"> Employees device id </param>
	public void JobBriefingLatestByEmployeeId(String employeeID) {
		new fetchJobBriefingLatestByEmployeeId().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, employeeID);
	}

	public void WcaMobileParcelByLatLongBounds(Double left, Double top, Double right, Double bottom) {
		new fetchWcaMobileParcelByLatLongBounds().execute(left, top, right, bottom);
	}

	public void StreetByCustomerID(int CustomerID) {
		new fetchStreetByCustomerID().execute(CustomerID);
	}

	public void EmployeeByEmployeeID(String EmployeeID) {
		new fetchEmployeeByEmployeeID().execute(EmployeeID);
	}

	public void EmployeeGetOnCallManager() {
		new fetchEmployeeGetOnCallManager().execute();
	}

	public void CallManagerGetByCustomerID(int CustomerID) {
		new fetchCallManagerGetByCustomerID().execute(CustomerID);
	}

	public void CallManagerGetByID(int CallManagerID) {
		new fetchCallManagerGetByID().execute(CallManagerID);
	}

	public void CallManagerGetByTreeInventoryID(int CallManagerID) {
		new fetchCallManagerGetByTreeInventoryID().execute(CallManagerID);
	}

	public void CallManagerSave(List<CallManager> CallManagers) {
		new fetchCallManagerSave().execute(CallManagers);
	}

	public void LocalTreesByLatLngBounds(double left, double top, double right, double bottom, double lat, double lng) {
		new fetchLocalTreesByLatLngBound().execute(left, top, right, bottom, lat, lng);
	}

	public void LocalTreesByLatLngBoundsArborAccess(double left, double top, double right, double bottom, int arborAccessID) {
		new fetchLocalTreesByLatLngBoundsArborAccess().execute(left, top, right, bottom, arborAccessID);
	}

	public void LocalTreesByLatLngBoundsOtisWorkOrder(double left, double top, double right, double bottom, int otisWorkOrderID) {
		new fetchLocalTreesByLatLngBoundsOtisWorkOrder().execute(left, top, right, bottom, otisWorkOrderID);
	}

	public void CloudTreesByLatLngBounds(double left, double top, double right, double bottom, double lat, double lng, String cloudParcels) {
		new fetchCloudTreesByLatLngBound().execute(left, top, right, bottom, lat, lng, cloudParcels);
	}

	public void TreeDetailByTreeID(int treeID) {
		new fetchTreeDetailByTreeID().execute(treeID);
	}

	public void RecycleLocationGetAll() {
		new fetchRecycleLocationGetAll().execute();
	}

	public void RecycleLocationGetByID(int locationID) {
		new fetchRecycleLocationGetByID().execute(locationID);
	}

	public void RecycleMaterialGetAll() {
		new fetchRecycleMaterialGetAll().execute();
	}

	public void RecycleLocationMaterialGetAll() {
		new fetchRecycleLocationMaterialGetAll().execute();
	}

	public void RecycleLocationMaterialGetByDateModifiedGreaterThan(Date date) {
		new fetchRecycleLocationMaterialGetByDateModifiedGreaterThan().execute(date);
	}

	private class fetchCityListHeaderGetByID extends AsyncTask<Object, Object, Object> {
		@Override
		protected Object doInBackground(Object... params) {
			// A runtime failure of the connectivity check is handed back as the result
			try {
				Connectivity.isConnected(mContext);
			} catch (RuntimeException e) {
				return e;
			}
			if (Connectivity.isConnected(mContext)) {
				return new WebServices(mContext).CityListHeaderGetByID((Integer) params[0]);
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

	private class fetchJobNumberByForemanEmployeeID extends AsyncTask<Object, Object, Object> {
		@Override
		protected Object doInBackground(Object... params) {
			try {
				Connectivity.isConnected(mContext);
			} catch (RuntimeException e) {
				return e;
			}
			if (Connectivity.isConnected(mContext)) {
				return new WebServices(mContext).JobNumberByForemanEmployeeID((String) params[0]);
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

	private class fetchJobNumberOpenByCustomerID extends AsyncTask<Object, Object, Object> {
		@Override
		protected Object doInBackground(Object... params) {
			int customerID = (Integer) params[0];
			try {
				Connectivity.isConnected(mContext);
			} catch (RuntimeException e) {
				return e;
			}
			if (Connectivity.isConnected(mContext)) {
				return new WebServices(mContext).JobNumberOpenByCustomerID(customerID);
			}
			return 0L;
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

	private class fetchCustomers extends AsyncTask<Object, Integer, String> {
		@Override
		protected String doInBackground(Object... params) {
			WebServices ws = new WebServices(mContext);
			CustomerDAL customerDAL = new CustomerDAL();
			try {
				SoapObject customers = ws.CustomerGetAll(WcaMobile.getDevice().getToken());
				if (customers != null) {
					customerDAL.batchCreate(customers);
				}
				return "Success";
			} catch (Exception e) {
				e.printStackTrace();
				return "Error";
			}
		}

		@Override
		protected void onPreExecute() {
			preListener.onTaskPreExecute(0);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			postListener.onTaskPostExecute(0);
			super.onPostExecute(result);
		}
	}

	private class removeAllSettings extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			((WcaMobile) mContext.getApplicationContext()).removeLastSync();
			WcaMobile.getDatabase().deleteDatabase();
			WcaMobile.getTreeDatabase().deleteDatabase();
			new Common(mContext).deleteInventoryImages();
			WcaMobile.getPref().edit().putString("registration_id", "").apply();
			WcaMobile.getPref().edit().putInt("appVersion", 0).apply();
			return null;
		}

		@Override
		protected void onPreExecute() {
			preListener.onTaskPreExecute(0);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			postListener.onTaskPostExecute(0);
			super.onPostExecute(result);
		}
	}

}
