/*
 * Runs the app's web service calls and local database synchronisation off the UI thread through
 * many private AsyncTask subclasses, each started by a public launcher method with a matching
 * purpose. A caller builds one AsyncTasks with a context and listeners. Most tasks call
 * preListener from onPreExecute and hand a result to postListener from onPostExecute. A few
 * forward progress to progressListener or progressUpdatesListener, depending on which constructor
 * built the instance. A typical task checks connectivity, calls WebServices with the device token
 * from WcaMobile, stores the SOAP reply through a DAL class, and returns data, a count, a message
 * or a caught Exception as its result. Some launchers first store their arguments in fields that
 * the task reads later on the background thread.
 */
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
import android.database.SQLException;
import com.solrodex.wcamobile.bll.RecycleDetail;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import com.solrodex.wcamobile.dal.EmployeeDAL;
import com.solrodex.wcamobile.dal.JobBriefingDAL;
import com.solrodex.wcamobile.dal.StreetDAL;
import com.solrodex.wcamobile.dal.TreeDAL;
import com.solrodex.wcamobile.dal.WcaMobileParcelDAL;
import java.util.ArrayList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.solrodex.wcamobile.bll.CityHistory;
import com.solrodex.wcamobile.bll.Device;
import com.solrodex.wcamobile.bll.TreeImage;
import com.solrodex.wcamobile.bll.serialized.CityHistory_Serialized;
import com.solrodex.wcamobile.bll.serialized.History_Serialized;
import com.solrodex.wcamobile.bll.serialized.TreeImage_Serialized;
import com.solrodex.wcamobile.dal.CityHistoryDAL;
import com.solrodex.wcamobile.dal.DeviceDAL;
import com.solrodex.wcamobile.dal.HistoryDAL;
import com.solrodex.wcamobile.dal.OvertimeDAL;
import com.solrodex.wcamobile.dal.WcaMobileNowDAL;
import com.solrodex.wcamobile.util.DirectionsJSONParser;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.MalformedURLException;
import java.util.HashMap;
import org.json.JSONObject;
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
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.bll.serialized.CityListHeader_Serialized;
import com.solrodex.wcamobile.bll.serialized.TreeNote_Serialized;
import com.solrodex.wcamobile.bll.serialized.Tree_Serialized;
import com.solrodex.wcamobile.dal.CityListDetailDAL;
import com.solrodex.wcamobile.dal.CityListHeaderDAL;
import com.solrodex.wcamobile.dal.SpeciesDAL;
import com.solrodex.wcamobile.bll.serialized.CityListDetail_Serialized;
import com.solrodex.wcamobile.dal.CityCrewDAL;
import com.solrodex.wcamobile.dal.CityWorkTypeDAL;
import com.solrodex.wcamobile.dal.ForemanDAL;
import com.google.android.gms.maps.model.LatLngBounds;
import com.solrodex.wcamobile.bll.Employee;
import com.solrodex.wcamobile.bll.Equipment;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.bll.serialized.Equipment_Serialized;
import com.solrodex.wcamobile.bll.serialized.OtisWorkOrder_Serialized;
import com.solrodex.wcamobile.dal.ContactDAL;
import com.solrodex.wcamobile.dal.JobDetailDAL;
import com.solrodex.wcamobile.dal.JobHeaderDAL;
import com.solrodex.wcamobile.dal.JobNumberDAL;
import com.solrodex.wcamobile.dal.JobPriceDAL;
import com.solrodex.wcamobile.dal.OtisWorkOrderDAL;
import android.content.res.Resources;
import androidx.core.content.res.ResourcesCompat;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.GenericItemBLL;
import com.solrodex.wcamobile.bll.serialized.Contact_Serialized;
import com.solrodex.wcamobile.bll.serialized.CustomField_Serialized;
import com.solrodex.wcamobile.dal.EquipmentDAL;
import com.solrodex.wcamobile.dal.EquipmentDetailDAL;
import com.solrodex.wcamobile.util.CommonMap;
import com.solrodex.wcamobile.util.IconGenerator;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.solrodex.wcamobile.bll.Customer;
import com.solrodex.wcamobile.bll.Membership;
import com.solrodex.wcamobile.bll.serialized.Customer_Serialized;
import com.solrodex.wcamobile.bll.serialized.Device_Serialized;
import com.solrodex.wcamobile.bll.serialized.Employee_Serialized;
import com.solrodex.wcamobile.bll.serialized.Membership_Serialized;
import com.solrodex.wcamobile.bll.serialized.Role_Serialized;
import com.solrodex.wcamobile.dal.AreaManagerDAL;
import com.solrodex.wcamobile.dal.CallinDAL;
import com.solrodex.wcamobile.dal.LinkDAL;
import com.solrodex.wcamobile.dal.MembershipDAL;
import com.solrodex.wcamobile.dal.RoleDAL;
import java.util.Calendar;

/*
	Task wrappers that run web service and local database calls in the background,
	along with the public launchers that start them and a helper that downloads text from a URL.
*/
public class AsyncTasks
{
	/**
	 * Shared by every task started from this instance. It builds each WebServices object, feeds
	 * every Connectivity check, reaches the application object in removeAllSettings, supplies
	 * resources for the foreman detail list, and feeds IconGenerator and geocoding for the area
	 * manager equipment markers.
	 */
	private Context mContext;
	/**
	 * Written by GpsLocation just before fetchGPSLocation starts, and read only inside that task's
	 * doInBackground. When it is null, no GPS report is sent; the task still pushes the pending
	 * tree coordinates, and the listener still receives 0.
	 */
	private Location mLocation;
	/**
	 * Called with 0 from onPreExecute in almost every task. The tasks that never call it are
	 * fetchGPSLocation, fetchInventoryByDateModified, fetchSpecies, DownloadRoute and ParserTask.
	 * The listener therefore cannot count on a pre-execute signal for GPS, species or route work.
	 */
	private AsyncCallback.AsyncPreExecuteListener<Object> preListener;
	/**
	 * Set only by the first constructor and null after the second. fetchCustomerInventory,
	 * fetchCustomerInventoryAll, fetchCustomerInventoryByDateModified and fetchForemanDetail
	 * publish single values that reach it through onProgressUpdate. Start those tasks from an
	 * instance built with the first constructor.
	 */
	private AsyncCallback.AsyncProgressUpdate<Object> progressListener;
	/**
	 * Receives each task's outcome on the UI thread. The equipment, foreman detail and crew
	 * evaluation tasks also send it null from onCancelled. Several tasks send the constant 0
	 * instead of what doInBackground returned, so for those tasks the listener sees only that the
	 * task finished. These include the customer, employee, callin, GPS, authentication and
	 * inventory tasks.
	 */
	private AsyncCallback.AsyncPostExecuteListener<Object> postListener;
	/**
	 * Written by OtisWorkOrderByID and read by fetchOtisWorkOrderByID in doInBackground; that task
	 * ignores its execute argument. The task therefore uses whatever value this field holds when
	 * the background thread reaches that read.
	 */
	private int otisWorkOrderID;
	/**
	 * These five strings, through macAddress below, are filled by Authenticate from its arguments.
	 * fetchAuthentication reads them on the background thread and passes them to AuthenticateWS,
	 * together with the two key parts stored in preferences.
	 */
	private String phoneNumber;
	private String regId;
	private String latitude;
	private String longitude;
	private String macAddress;

	/**
	 * Set only by the second constructor and null after the first. It receives the whole values
	 * array from tasks that publish several values at once: the open city list header download,
	 * the open work orders by foreman, and the equipment-by-area-manager markers.
	 */
	private AsyncCallback.AsyncProgressUpdates<Object> progressUpdatesListener;


	/**
	 * Use this form when the caller needs single progress values. progressUpdatesListener stays
	 * null here. Tasks that forward arrays to it either catch the resulting exception, as the city
	 * list and work order downloads do, or reach it only through publishProgress.
	 */
	public AsyncTasks(Context context, AsyncCallback.AsyncPreExecuteListener<Object> preListener, AsyncCallback.AsyncProgressUpdate<Object> progressListener, AsyncCallback.AsyncPostExecuteListener<Object> postListener) {
		mContext = context;
		this.preListener = preListener;
		this.progressListener = progressListener;
		this.postListener = postListener;
	}

	/**
	 * Use this form for tasks that publish arrays of progress values. progressListener stays null
	 * here, so a task that forwards single values to it, such as the customer inventory downloads
	 * or the foreman detail list, needs an instance made with the other constructor.
	 */
	public AsyncTasks(Context context, AsyncCallback.AsyncPreExecuteListener<Object> preListener, AsyncCallback.AsyncProgressUpdates<Object> progressUpdatesListener, AsyncCallback.AsyncPostExecuteListener<Object> postListener) {
		mContext = context;
		this.preListener = preListener;
		this.progressUpdatesListener = progressUpdatesListener;
		this.postListener = postListener;
	}

	/**
	 * Expects phone number, registration id, latitude, longitude and MAC address, in that order.
	 * With fewer than five arguments the index exception is printed, the fields not reached keep
	 * their earlier values, and the request starts anyway. With three arguments, for example, only
	 * phone, id and latitude are replaced.
	 */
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

		// The Integer 0 given to execute is never read. fetchAuthentication takes everything it
		// sends from the fields set above and from the key parts in preferences.
		new fetchAuthentication().execute(0);
	}

	/**
	 * Starts removeAllSettings. It deletes both local databases and the stored inventory images,
	 * clears the last sync record, and resets the saved registration id and app version.
	 */
	public void DeleteAll() {
		new removeAllSettings().execute();
	}

	/**
	 * The location has to be stored before execute, because fetchGPSLocation reads mLocation and
	 * ignores the Integer 0 it is given.
	 */
	public void GpsLocation(Location loc) {
		mLocation = loc;
		new fetchGPSLocation().execute(0);
	}

	/**
	 * The Integer 0 fails both String checks in fetchEmployees. The task therefore downloads all
	 * employees, all foremen, all area managers and all callin requests.
	 */
	public void Employees() {
		new fetchEmployees().execute(0);
	}

	/**
	 * fetchEmployees treats the value as one employee only when it is exactly five characters
	 * long. Any other length, including an empty string, falls back to the full employee and
	 * foreman download.
	 */
	public void Employees(String where) {
		new fetchEmployees().execute(where);
	}

	/**
	 * fetchEmployees reads the first argument as a single employee ID and the second as an area
	 * manager's employee number, whatever these parameter names say. A five-character first
	 * argument takes priority; for example ("12345", "67890") fetches employee 12345 alone.
	 */
	public void Employees(String activeStatus, String userRole) {
		new fetchEmployees().execute(activeStatus, userRole);
	}

	/**
	 * Replaces the local callin requests. The listener receives 0, and the employee last-sync time
	 * is stamped afterwards.
	 */
	public void Callin() {
		new fetchCallin().execute();
	}

	/**
	 * Replaces nothing up front: fetchCustomers adds the reply through CustomerDAL.batchCreate and
	 * tells the listener only 0.
	 */
	public void Customers() {
		new fetchCustomers().execute(0);
	}

	/**
	 * The listener receives a list built with Contact_Serialized.loadSoapObject, one entry per
	 * returned element, or the caught Exception.
	 */
	public void ContactByCustomerID(int CustomerID) {
		new fetchContactsByCustomerID().execute(CustomerID);
	}

	/**
	 * The listener receives a list built with CustomField_Serialized.loadSoapObject, one entry per
	 * returned element. Offline, the list is empty.
	 */
	public void CustomFieldByTreeID(int treeID) {
		new fetchCustomFieldByTreeID().execute(treeID);
	}

	/**
	 * AsyncTask.execute returns the task itself, so the cast only narrows the type. It lets the
	 * caller cancel the task later. On cancel, fetchForemanDetail stops building list rows and
	 * posts null through onCancelled.
	 */
	public fetchForemanDetail ForemanDetail(String empNum) {
		return (fetchForemanDetail) new fetchForemanDetail().execute(empNum);
	}

	/**
	 * Returns the running fetchForemanDetailObject task typed as Object. Its result is the raw
	 * ForemanDetailGeneric reply, with no list rows built.
	 */
	public Object ForemanDetailObject(String empNum) {
		return new fetchForemanDetailObject().execute(empNum);
	}

	/**
	 * Downloads the full equipment table using the token of the device row stored in DeviceDAL.
	 */
	public void Equipment() {
		new fetchEquipment().execute(0);
	}

	/**
	 * fetchEquipmentByID uses this value as an equipment number for the service call. It returns
	 * only entries with a positive latitude, but stores every entry.
	 */
	public void EquipmentByID(String EmployeeID) {
		new fetchEquipmentByID().execute(EmployeeID);
	}

	/**
	 * The value is sent to EquipmentDetailByID as an equipment number. The listener receives the
	 * number of rows stored, or 0L when offline.
	 */
	public void EquipmentDetailByID(String EmployeeID) {
		new fetchEquipmentDetailByID().execute(EmployeeID);
	}

	/**
	 * The boolean becomes the task's refresh flag. True stores the whole reply in the equipment
	 * table; false builds one map marker per positioned unit. The returned task lets the caller
	 * cancel the marker loop.
	 */
	public fetchEquipmentByAreaManager EquipmentByAreaManager(String AreaManagerEmployeeID, boolean isNear) {
		return (fetchEquipmentByAreaManager) new fetchEquipmentByAreaManager().execute(AreaManagerEmployeeID, isNear);
	}

	/**
	 * The four values are passed on in this order. The task names them topLat, bottomLat, leftLong
	 * and rightlong and forwards them to the service in the same order.
	 */
	public void EquipmentByLatLongBounds(double left, double top, double right, double bottom) {
		new fetchEquipmentByLatLongBounds().execute(left, top, right, bottom);
	}

	/**
	 * Results hold only equipment with a positive latitude. The task can be cancelled between
	 * entries.
	 */
	public void EquipmentByForemanEmployeeID(String ForemanEmployeeID) {
		new fetchEquipmentByForemanEmployeeID().execute(ForemanEmployeeID);
	}

	/**
	 * Same filtering and cancellation behaviour as the foreman variant, but calls
	 * EquipmentByDriver.
	 */
	public void EquipmentByDriverEmployeeID(String DriverEmployeeID) {
		new fetchEquipmentByDriverEmployeeID().execute(DriverEmployeeID);
	}

	/**
	 * The foreman ID comes from the employee row stored locally, not from an argument. The task
	 * also refreshes species, and for SysAdmin members city crews, work types and open headers.
	 */
	public void OtisWorkOrderOpenByEmpNum() {
		new fetchOtisWorkOrderOpenByEmpNum_Foreman().execute(0);
	}

	/**
	 * The listener receives the raw SOAP reply, or null when offline or when the call throws.
	 */
	public void OtisWorkOrderOpenByCustomerID(int CustomerID) {
		new fetchOtisWorkOrderOpenByCustomerID().execute(CustomerID);
	}

	/**
	 * The argument is used as a job number ID, despite its name. The task stores the job number
	 * and its prices and returns the sum of the two stored counts.
	 */
	public void JobNumberByID(int CustomerID) {
		new fetchJobNumberByID().execute(CustomerID);
	}

	/**
	 * Offline, the listener receives 0L; otherwise it receives the service's return value
	 * unchanged.
	 */
	public void JobNumberOpenByCustomerID(int CustomerID) {
		new fetchJobNumberOpenByCustomerID().execute(CustomerID);
	}

	/**
	 * Offline, the listener receives null; otherwise the service's raw return value.
	 */
	public void JobNumberByForemanEmployeeID(String foremanEmployeeID) {
		new fetchJobNumberByForemanEmployeeID().execute(foremanEmployeeID);
	}

	/**
	 * The field must be set before execute, because the task reads it instead of the value passed
	 * to execute.
	 */
	public void OtisWorkOrderByID(int otisWorkOrderID) {
		this.otisWorkOrderID = otisWorkOrderID;
		new fetchOtisWorkOrderByID().execute(otisWorkOrderID);
	}

	/**
	 * Stores the crews through CityCrewDAL; the listener always receives an empty message string.
	 */
	public void CityCrewSelectByCustomerID(int CustomerID) {
		new fetchCityCrewSelectByCustomerID().execute(CustomerID);
	}

	/**
	 * Stores the work types through CityWorkTypeDAL; the listener always receives an empty message
	 * string.
	 */
	public void CityWorkTypeSelectByCustomerID(int CustomerID) {
		new fetchCityWorkTypeSelectByCustomerID().execute(CustomerID);
	}

	/**
	 * Apart from the open headers, this download also reloads details whose tree count differs,
	 * prunes headers the server no longer returns, tops up species and replaces employees and
	 * foremen. It publishes arrays, so it uses progressUpdatesListener.
	 */
	public void CityListHeaderOpen() {
		new fetchCityListHeaderGetOpen().execute(0);
	}

	/**
	 * The listener receives the service's raw return value. It receives null when offline, or the
	 * RuntimeException raised by the connectivity probe.
	 */
	public void CityListHeaderGetByID(int cityListHeaderID) {
		new fetchCityListHeaderGetByID().execute(cityListHeaderID);
	}

	/**
	 * Stores the customer's headers and deletes any local header of that customer missing from the
	 * reply. The listener receives a message string.
	 */
	public void CityListHeaderGetByCustomerID(int CustomerID) {
		new fetchCityListHeaderGetByCustomerID().execute(CustomerID);
	}

	/**
	 * After saving, the header list is reloaded: open headers for a customer membership, or the
	 * saved header's customer otherwise.
	 */
	public void CityListHeaderSave(CityListHeader cityListHeader) {
		new fetchCityListHeaderSave().execute(cityListHeader);
	}

	/**
	 * The listener receives the service's return value for the whole list, null offline, or the
	 * probe's RuntimeException.
	 */
	public void CityListHeaderSaveArray(List<CityListHeader> cityListHeader) {
		new fetchCityListHeaderSaveArray().execute(cityListHeader);
	}

	/**
	 * Reads the last local detail ID before saving, and passes it to CityListDetailGetOpen
	 * afterwards to pull details back into the local table.
	 */
	public void CityListDetailSave(CityListDetail cityListHeader) {
		new fetchCityListDetailSave().execute(cityListHeader);
	}

	public void CityListDetailSaveArray(List<CityListDetail> cityListHeader) {
		new fetchCityListDetailSaveArray().execute(cityListHeader);
	}

	/**
	 * The local detail row is deleted only when the service returns a non-null message.
	 */
	public void CityListDetailDelete(int id) {
		new fetchCityListDetailDelete().execute(id);
	}

	/**
	 * Header ID and tree ID are passed positionally, in that order, to
	 * CityListDetailDeleteByCityListHeaderTreeID.
	 */
	public void CityListDetailDeleteByCityListHeaderTreeID(int headerID, int treeID) {
		new fetchCityListDetailDeleteByCityListHeaderTreeID().execute(headerID, treeID);
	}

	/**
	 * Sends the local details waiting to sync. It marks each one the server reports as Success,
	 * then stamps the city list detail last-sync time.
	 */
	public void CityListDetailUpdate() {
		new cityListDetailUpdate().execute(0);
	}

	public void CityListDetailByHeaderID(int headerID) {
		new fetchCityListDetailByHeaderID().execute(headerID);
	}

	/**
	 * The second argument reaches the service as the comments text, whatever its parameter name
	 * says. On success the local header and its details are deleted.
	 */
	public void CityListHeaderSendToWca(int headerID, String userID) {
		new fetchCityListHeaderSendToWca().execute(headerID, userID);
	}


	/**
	 * Downloads the whole customer inventory in chunks, each request starting after the last tree
	 * ID the previous chunk stored.
	 */
	public void CustomerInventory() {
		new fetchCustomerInventory().execute(0);
	}

	/**
	 * Resumes from the highest tree ID already stored locally. It runs only on a fast connection,
	 * with a loop count derived from the server's tree count.
	 */
	public void CustomerInventoryAll() {
		new fetchCustomerInventoryAll().execute(0);
	}

	/**
	 * Neither preListener nor postListener is called by this task, so the caller gets no
	 * completion signal.
	 */
	public void InventoryByDateModified() {
		new fetchInventoryByDateModified().execute(0);
	}

	/**
	 * Chunked download of trees modified since the last sync. It stops at the first empty chunk
	 * and publishes the running total as a string.
	 */
	public void CustomerInventoryByDateModified()   {
		new fetchCustomerInventoryByDateModified().execute(0);
	}

	/**
	 * The count is also stored through WcaMobile.setCustomerTreeCount. The listener receives it,
	 * or null offline or on failure.
	 */
	public void TreeCountByCustomerID(int CustomerID) {
		Log.i("TreeCountByCustomerID", "fetching tree count");
		new fetchTreeCountByCustomerID().execute(CustomerID);
	}

	/**
	 * The value is used as a tree ID, despite the parameter name. On success the listener receives
	 * that same ID back.
	 */
	public void TreeSelectByTreeID(int CustomerID) {
		new fetchTreeSelectByTreeID().execute(CustomerID);
	}

	/**
	 * Offline, the listener receives an empty list; otherwise it receives the parsed notes or the
	 * Exception.
	 */
	public void TreeNotesByTreeID(int TreeID) {
		new fetchTreeNotesByID().execute(TreeID);
	}

	/**
	 * The listener receives the notes as returned by the service after the insert, parsed into a
	 * new list.
	 */
	public void TreeNotesInsert(List<TreeNote> treeNotes) {
		new fetchTreeNotesInsert().execute(treeNotes);
	}

	/**
	 * Sends the locally flagged trees to TreeUpdateAdvanced, then stamps the tree last-sync time.
	 */
	public void TreeUpdateAdvance() {
		new saveTreeUpdateAdvance().execute();
	}

	/**
	 * No listener is called. Species are stored only while the local species table is empty.
	 */
	public void SpeciesGetAll() {
		new fetchSpecies().execute(0);
	}

	/**
	 * Sends only the tree records marked ready to sync, then the history records ready to sync.
	 */
	public void WcaMobileTreeSave() {
		new saveWcaMobileTree().execute();
	}

	/**
	 * Sends every local tree record, not just those ready to sync. The value of isUpdate is never
	 * read; the parameter only selects this overload.
	 */
	public void WcaMobileTreeSave(boolean isUpdate) {
		new forceSaveWcaMobileTree().execute();
	}

	/**
	 * Deletes each local tree record whose guid the server lists as synced today.
	 */
	public void WcaMobileTreeGetTodaysSyncd() {
		new fetchWcaMobileTreeGetTodaysSyncd().execute();
	}

	/**
	 * History is removed locally for Success and for History already exists replies, matched by
	 * the history guid.
	 */
	public void WcaMobileHistorySave() {
		new saveWcaMobileHistory().execute();
	}

	/**
	 * Rentals are deleted locally when the server reports their status as New; pending history is
	 * sent afterwards either way.
	 */
	public void WcaMobileCrewRentalSave() {
		new saveWcaMobileCrewRental().execute();
	}

	/**
	 * Stores the questions through CrewEvaluationQuestionDAL. The listener receives an empty
	 * string, or Not Connected.
	 */
	public void CrewEvaluationQuestionGetAll() {
		new fetchCrewEvaluationQuetionGetAll().execute(0);
	}

	/**
	 * Sends the locally stored evaluation with all its detail rows. The listener receives the
	 * Integer the service returns, or 0.
	 */
	public void CrewEvaluationInsert() {
		new fetchCrewEvaluationInsert().execute(0);
	}

	/**
	 * Returns the task so the caller can cancel it. Members without one of the nine listed roles
	 * get an empty list.
	 */
	public fetchCrewEvaluationLatestByEmpNum_Foreman CrewEvaluationLatestByEmpNum_Foreman(String empNum) {
		return (fetchCrewEvaluationLatestByEmpNum_Foreman) new fetchCrewEvaluationLatestByEmpNum_Foreman().execute(empNum);
	}

	/**
	 * The ID is a String that the task parses to int. Local detail rows are replaced when the
	 * reply is non-null.
	 */
	public void CrewEvaluationDetailByEvaluationID(String evaluationID) {
		new fetchCrewEvaluationDetailByEvaluationID().execute(evaluationID);
	}

	/**
	 * The listener receives the number of history rows stored, the service's Exception, or Not
	 * Connected.
	 */
	public void HistoryByTreeID(Integer treeID) {
		new fetchHistoryByTreeID().execute(treeID);
	}

	/**
	 * x is the record count passed to the service. Only the first returned element is converted
	 * and handed to the listener.
	 */
	public void HistoryTopXByTreeIDOne(Integer treeID, Integer x) {
		new fetchHistoryTopXByTreeID().execute(treeID, x);
	}

	/**
	 * The six values pass positionally. The task reads them as city work type, city crew, WCA
	 * employee, city worker, PCD number and history date, so the argument order must match.
	 */
	public void HistoryInsertNonWork(int treeID, int customerID, int workTypeID, int employeeID, String notes, Date dateInspected) {
		new fetchHistoryInsertNonWork().execute(treeID, customerID, workTypeID, employeeID, notes, dateInspected);
	}

	/**
	 * Uploads new city history rows and then resolves each local row from the server's per-record
	 * message.
	 */
	public void CityHistorySync() {
		new cityHistoryUpload().execute(0);
	}

	/**
	 * Each returned image URL gets the isSignature parameter appended before it reaches the
	 * listener.
	 */
	public void ArborAccessImagesByTreeID(Integer TreeID) {
		new fetchArborAccessImages().execute(TreeID);
	}

	/**
	 * The value is used as a full URL; the image is decoded into a Drawable, or the listener
	 * receives null on error.
	 */
	public void ArborAccessImageByUrl(String name) {
		new fetchArborAccessImageByUrl().execute(name);
	}

	/**
	 * Expects tree ID as Integer, file name, tree ID as String, photo directory and description,
	 * in that order.
	 */
	public void ArborAccessImageUpload(Object... args) {
		new uploadImages().execute(args);
	}

	/**
	 * The listener receives the service's return value for the list, null offline, or the probe's
	 * RuntimeException.
	 */
	public void WcaMobileGcmSaveAndSend(List<WcaMobileGcm> messages) {
		new fetchWcaMobileGcmSaveAndSend().execute(messages);
	}

	/**
	 * The listener receives a Boolean from WcaMobileNowDAL.isNewCards after the reply is stored.
	 * It receives false if anything throws.
	 */
	public void WcaMobileNowGetAll() {
		new fetchWcaMobileNowGetAll().execute(0);
	}

	/**
	 * Only the first string is used, as the URL to download. The downloaded text then goes through
	 * ParserTask, which hands a polyline to the listener.
	 */
	public void RouteDirections(String... Origin_End_Default) {
		new DownloadRoute().execute(Origin_End_Default);
	}

	/**
	 * Reads the whole response body into one string. Because readLine drops line endings, a body
	 * with lines a and b returns ab. Any failure inside the try is logged and the initial empty
	 * value is returned.
	 */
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
			// Cleanup runs on every path. The IOException declared by this method can come only
			// from this close call, since every exception in the body is caught.
			if (iStream != null)
				iStream.close();

			if (urlConnection != null)
				urlConnection.disconnect();
		}
		return data;
	}

	/**
	 * Replaces the local overtime table. It keeps retrying while the device is offline.
	 */
	public void OvertimeGetAll() {
		new fetchOvertimeGetAll().execute(0);
	}

	/// <summary>
	/// Get the job brief submitted for this employee and date
	/// </summary>
	/// <param name="employeeID"> Employees device id </param>
	/// <param name="jobBriefDate"> Date to get JobBriefing for </param>
	public void JobBriefingByEmployeeIdDate(String employeeID, Date jobBriefDate) {
		// Runs on AsyncTask's serial executor, so it starts only after earlier tasks queued there
		// have finished.
		new fetchJobBriefingByEmployeeIdDate().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, employeeID, jobBriefDate);
	}

	/// <summary>
	/// Get the job brief last submitted
	/// </summary>
	/// <param name="employeeID"> Employees device id </param>
	public void JobBriefingLatestByEmployeeId(String employeeID) {
		// Also uses the serial executor; the stored briefing table is cleared and refilled with
		// the reply.
		new fetchJobBriefingLatestByEmployeeId().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, employeeID);
	}

	/**
	 * Unlike the other retrying downloads, this one returns null when offline instead of waiting
	 * for a connection.
	 */
	public void WcaMobileParcelByLatLongBounds(Double left, Double top, Double right, Double bottom) {
		new fetchWcaMobileParcelByLatLongBounds().execute(left, top, right, bottom);
	}

	/**
	 * Stores the streets and returns the record count, re-checking connectivity until online.
	 */
	public void StreetByCustomerID(int CustomerID) {
		new fetchStreetByCustomerID().execute(CustomerID);
	}

	/**
	 * Also refreshes whether the current customer is shown, from the stored employee's starting
	 * location.
	 */
	public void EmployeeByEmployeeID(String EmployeeID) {
		new fetchEmployeeByEmployeeID().execute(EmployeeID);
	}

	/**
	 * The listener receives the service's return value, or the caught Exception, or null when
	 * offline.
	 */
	public void EmployeeGetOnCallManager() {
		new fetchEmployeeGetOnCallManager().execute();
	}

	/**
	 * Offline, the listener receives 0L; otherwise the raw reply.
	 */
	public void CallManagerGetByCustomerID(int CustomerID) {
		new fetchCallManagerGetByCustomerID().execute(CustomerID);
	}

	public void CallManagerGetByID(int CallManagerID) {
		new fetchCallManagerGetByID().execute(CallManagerID);
	}

	/**
	 * The argument is read as a tree inventory ID by the task, despite its name.
	 */
	public void CallManagerGetByTreeInventoryID(int CallManagerID) {
		new fetchCallManagerGetByTreeInventoryID().execute(CallManagerID);
	}

	/**
	 * The listener receives the save reply, and the call manager last-sync time is stamped
	 * afterwards.
	 */
	public void CallManagerSave(List<CallManager> CallManagers) {
		new fetchCallManagerSave().execute(CallManagers);
	}

	/**
	 * Purely local query with no network use. The task reads left, top, right and bottom as north,
	 * east, south and west, and lat and lng as the pin point.
	 */
	public void LocalTreesByLatLngBounds(double left, double top, double right, double bottom, double lat, double lng) {
		new fetchLocalTreesByLatLngBound().execute(left, top, right, bottom, lat, lng);
	}

	/**
	 * Local query of trees in the bounds that belong to the given city list header, passed as the
	 * fifth value.
	 */
	public void LocalTreesByLatLngBoundsArborAccess(double left, double top, double right, double bottom, int arborAccessID) {
		new fetchLocalTreesByLatLngBoundsArborAccess().execute(left, top, right, bottom, arborAccessID);
	}

	/**
	 * Local query of trees in the bounds for the given ID, which the task reads as a job header
	 * ID.
	 */
	public void LocalTreesByLatLngBoundsOtisWorkOrder(double left, double top, double right, double bottom, int otisWorkOrderID) {
		new fetchLocalTreesByLatLngBoundsOtisWorkOrder().execute(left, top, right, bottom, otisWorkOrderID);
	}

	/**
	 * Downloads trees around the pin, stores them, then reads the bounds back from the local
	 * table. Tree IDs listed in cloudParcels are left out of that read.
	 */
	public void CloudTreesByLatLngBounds(double left, double top, double right, double bottom, double lat, double lng, String cloudParcels) {
		new fetchCloudTreesByLatLngBound().execute(left, top, right, bottom, lat, lng, cloudParcels);
	}

	/**
	 * Checks for cancellation just before calling the service.
	 */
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

	/**
	 * Pattern shared by most single-call fetch tasks: probe connectivity, call one service when
	 * online, and pass its raw return value to postListener.
	 */
	private class fetchCityListHeaderGetByID extends AsyncTask<Object, Object, Object> {
		@Override
		protected Object doInBackground(Object... params) {
			// A runtime failure of the connectivity check is handed back as the result
			try {
				Connectivity.isConnected(mContext);
			} catch (RuntimeException e) {
				return e;
			}
			// The check runs a second time to choose the branch; the first call only exists to
			// catch its RuntimeException. Offline, the listener receives null.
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

	/**
	 * Same pattern. The employee ID must be a String and the listener receives null offline.
	 */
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

	/**
	 * Offline yields 0L rather than null, so the listener can tell an offline run apart from a
	 * null service reply.
	 */
	private class fetchJobNumberOpenByCustomerID extends AsyncTask<Object, Object, Object> {
		@Override
		protected Object doInBackground(Object... params) {
			// The ID is unboxed before the probe, so the first argument must be an Integer even
			// when offline.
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

	/**
	 * Adds the customers returned for the device token to the local table.
	 */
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
				// Success is returned even when the reply is null and nothing was stored.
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
			// The listener gets the constant 0, so Success and Error show up only through the
			// printed stack trace.
			postListener.onTaskPostExecute(0);
			super.onPostExecute(result);
		}
	}

	private class removeAllSettings extends AsyncTask<Void, Void, Void> {
		/**
		 * Runs entirely on the background thread, in this order: clear the last sync record,
		 * delete the main and tree databases, delete inventory images, then reset the two
		 * preference values.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			((WcaMobile) mContext.getApplicationContext()).removeLastSync();
			WcaMobile.getDatabase().deleteDatabase();
			WcaMobile.getTreeDatabase().deleteDatabase();
			new Common(mContext).deleteInventoryImages();
			// Each preference is written by its own edit and apply, and apply writes to disk
			// asynchronously.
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


    /**
     * The listener receives the materials for that location, or null offline.
     */
    public void RecycleLocationMaterialGetByLocationID(int locationID){
        new fetchRecycleLocationMaterialGetByLocationID().execute(locationID);
    }

    /**
     * The listener receives the save reply or its Exception; the recycle-log last-sync time is
     * stamped either way.
     */
    public void RecycleDetailSave(RecycleDetail recycleDetail){
        new fetchRecycleDetailSave().execute(recycleDetail);
    }

    /**
     * The listener receives the detail records for that employee number, or null offline.
     */
    public void RecycleDetailGetByEmpNum(String empNum){
        new fetchRecycleDetailGetByEmpNum().execute(empNum) ;
    }

    /**
     * Foreman variant of the recycle detail lookup; null offline.
     */
    public void RecycleDetailGetByEmpNum_Foreman(String empNum){
        new fetchRecycleDetailGetByEmpNum_Foreman().execute(empNum) ;
    }

    /**
     * The listener receives the raw reply, or null offline.
     */
    public void RecommendedGetAll() { new fetchRecommendedGetAll().execute();}

    public void WorkGroupGetAll(){new fetchWorkGroupGetAll().execute();}

    /**
     * The message type is boxed to Integer here and unboxed again inside the task.
     */
    public void FcmSendMessage(String subTopic, int messageType, String message, String messageTitle){new fetchFcmSendMessage().execute(subTopic,messageType, message, messageTitle);}

    public void TreeOptionalSelectAll(){ new fetchTreeOptionalSelectAll().execute();}

    /**
     * Offline yields 0L; otherwise the raw reply.
     */
    public void TreeOptionalSelectByCustomerID(int customerID) {
        new fetchTreeOptionalSelectByCustomerID().execute(customerID);
    }

    /**
     * The explicit box makes params[0] an Integer, which the task unboxes.
     */
    public void OptionalItemsSelectByCustomerID(int customerID) {
        new fetchOptionalItemsSelectByCustomerID().execute((Integer) customerID);
    }

    public void ListItemSelectAll() { new fetchListItemSelectAll().execute();}

    public void RatingSelectAll(){ new fetchRatingGetAll().execute();}

    public void RatingPalmSelectAll(){ new fetchRatingPalmGetAll().execute();}

    /**
     * The custom tree fields last-sync time is stamped after the listener call, whatever the
     * outcome.
     */
    public void SettingSelectByCustomerID(int customerID){new fetchSettingSelectByCustomerID().execute(customerID);}

    public void ForemanByEmployeeID(String employeeID){new fetchForemanByEmployeeID().execute(employeeID);}

    /**
     * Sends the text together with the device token. Offline yields the Integer 0, not 0L.
     */
    public void WcaMobileLog(String logMsg){new fetchWcaMobileLog().execute(logMsg);}

    public void CrewEvaluationLastTwoForEachForeman(){new fetchCrewEvaluationLastTwoForEachForeman().execute();}

    /**
     * Offline yields 0L; otherwise the raw reply.
     */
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

            // The message is cast before the probe, so params[0] must be a String.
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

            // The employee ID is sent together with the device token. Offline yields 0L.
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

        /**
         * The stamp is written after the listener, even when the result was 0L offline or a
         * RuntimeException.
         */
        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            postListener.onTaskPostExecute(result);

            // The pattern gives abbreviated weekday and month names, the day, a four-digit year,
            // and 12-hour time with AM or PM in US English.
            DateFormat df = new SimpleDateFormat("EEE, MMM d, yyyy h:mm a",Locale.US);
            String date = df.format(new Date());
            WcaMobile.setLastSyncCustomTreeFields(date);

        }
    }

    /**
     * Same probe, call and post sequence. Offline returns 0L.
     */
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

    /**
     * Same sequence as the palm ratings task, for the general rating list.
     */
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

    /**
     * Same sequence; the listener receives the raw list reply or 0L.
     */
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

    /**
     * The customer ID must arrive as an Integer, since it is unboxed before the connectivity
     * probe.
     */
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

    /**
     * Same sequence as the optional items task; offline returns 0L.
     */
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

    /**
     * Same sequence without an argument; offline returns 0L.
     */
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
            // The four arguments are read only on the online branch, so their types matter only
            // when a connection exists.
            if (Connectivity.isConnected(mContext)) {
                String subTopic = (String) params[0];
                // Casting an Object element to int goes through Integer, so messageType must be
                // passed boxed as an Integer.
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

    /**
     * Same probe and call; offline returns null.
     */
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

    /**
     * Same probe and call; offline returns null.
     */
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
                // Read only when online; the foreman variant of the service is called.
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
                // Read only when online; passed as the employee number.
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

    /**
     * Unlike the probe-twice tasks, a single connectivity check chooses the branch, and service
     * exceptions are returned as the result.
     */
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
            // The listener runs first, then the recycle-log last-sync time is stamped, even for a
            // null or Exception result.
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
                // The location ID must be an Integer; it is read only after the online check.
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
                // Only records changed after this date are requested; params[0] must be a Date.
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

	/**
	 * Same probe and call; offline returns null.
	 */
	private class fetchRecycleMaterialGetAll extends AsyncTask<Object, Object, Object>
	{
		
		@Override
		protected Object doInBackground(Object... paramss) {
			try
			{
				Connectivity.isConnected(mContext);
			}
			catch(RuntimeException e)
			{
				return e;
			}
			if (Connectivity.isConnected(mContext))
			{
				WebServices webService = new WebServices(mContext);
				return webService.RecycleMaterialGetAll();
				
			}
			return null;		}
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
	
	private class fetchRecycleLocationGetByID extends AsyncTask<Object, Object, Object>
	{
		@Override
		protected Object doInBackground(Object... args) {

			try
			{
				Connectivity.isConnected(mContext);
			}
			catch(RuntimeException e)
			{
				return e;
			}
			if (Connectivity.isConnected(mContext))
			{
				WebServices webService = new WebServices(mContext);
				// The ID must be an Integer.
				return webService.RecycleLocationGetById((Integer)args[0]);
				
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
	
	/**
	 * Same probe and call; offline returns null.
	 */
	private class fetchRecycleLocationGetAll extends AsyncTask<Object, Object, Object>
	{
		
		@Override
		protected Object doInBackground(Object... paramss) {
			try
			{
				Connectivity.isConnected(mContext);
			}
			catch(RuntimeException e)
			{
				return e;
			}
			if (Connectivity.isConnected(mContext))
			{
				WebServices webService = new WebServices(mContext);
				return webService.RecycleLocationGetAll();
				
			}
			return null;		}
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
	
	private class fetchTreeDetailByTreeID extends AsyncTask<Object, Object, Object>
	{
		@Override
		protected Object doInBackground(Object... args) {
			WebServices webService = new WebServices(mContext);

			try {
				// Offline, execution falls through to the final null return.
				if (Connectivity.isConnected(mContext)) {
					try {
						if (isCancelled()) { //look for a cancel everywhere we can
							Log.i("AsyncCancel", "Hopefully Cancelling");
							return null;
						}
						// The token comes from WcaMobile.getDevice; any exception from the call is
						// returned as the result.
						return webService.TreeDetailByTreeID((Integer) args[0], WcaMobile.getDevice().getToken());
					} catch (Exception ex) {
						ex.printStackTrace();
						return ex;
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
				return e;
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

			super.onProgressUpdate(values);
		}
		@Override
		protected void onPostExecute(Object result) {
			postListener.onTaskPostExecute(result);
			super.onPostExecute(result);
		}
	}
	
	private class fetchCloudTreesByLatLngBound extends AsyncTask<Object, Object, Object>
	{
		@Override
		protected Object doInBackground(Object... args) {
			
			// The four bounds must be Doubles, read as north, east, south and west; the next two
			// are the pin's coordinates.
			double north = (double)args[0];
			double east = (double)args[1];
			double south = (double)args[2];
			double west = (double)args[3];
			double pinNorth =(double)args[4];
			double pinEast = (double)args[5];
			String excludes = (String)args[6];
			// A null or empty exclusion list becomes the single ID 0, so the query always receives
			// at least one value.
			if (excludes == null)
				excludes = "0";
			else
				if (excludes.length() == 0)
					excludes = "0";
			
			TreeDAL treeDAL = new TreeDAL();
			ArrayList trees = new ArrayList<>();
			WebServices webService = new WebServices(mContext);
			
			try {
				// Trees near the pin are downloaded and stored first. The result then comes from
				// the local table, so it reflects the bounds minus the excluded IDs rather than
				// the raw download.
				SoapObject treeRecords = webService.TreeSelectByLatLonWS(pinNorth, pinEast, 300, WcaMobile.getDevice().getToken());
				if (treeRecords != null) {
					try {
						treeDAL.batchCreate(treeRecords, "Cloud", 5, true);
						return treeDAL.getByTreeCursor(treeDAL.getTreesByLatLngBoundsExcludingTreeIDs(north, east, south, west, 300, excludes, pinNorth, pinEast));
					} catch (Exception ex) {
						ex.printStackTrace();
						return ex;
					}
				} else {
					// A null download yields an empty list, not null, so the listener can iterate
					// it directly.
					return trees;
				}
			} catch(Exception ex) {
				// Any exception, including a failed cast of the arguments above, reaches the
				// listener as the result.
				return ex;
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
			postListener.onTaskPostExecute(result);
		}
	}
	
	private class fetchLocalTreesByLatLngBoundsOtisWorkOrder extends AsyncTask<Object, Object, Object>
	{

		@Override
		protected Object doInBackground(Object... paramss) {
			
			
			double north = (double)paramss[0];
			double east = (double)paramss[1];
			double south = (double)paramss[2];
			double west = (double)paramss[3];
			// The fifth value is unboxed to int and used as a job header ID; 200 is passed to the
			// query unchanged.
			int joheaderid=(int) paramss[4];
			
			try
			{
				
				TreeDAL treeDAL = new TreeDAL();
				return treeDAL.getByTreeCursor(treeDAL.getTreesByLatLngBoundsJobHeaderID(north, east, south, west, joheaderid, 200));
			}
			catch(Exception e)
			{
				return e;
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
			postListener.onTaskPostExecute(result);
		}
	}
	
	private class fetchLocalTreesByLatLngBoundsArborAccess extends AsyncTask<Object, Object, Object>
	{

		@Override
		protected Object doInBackground(Object... paramss) {
			
			double north = (double)paramss[0];
			double east = (double)paramss[1];
			double south = (double)paramss[2];
			double west = (double)paramss[3];
			// Read as a city list header ID, which restricts the local query to that list's trees.
			int cityListHeaderID=(int) paramss[4];
			
			try
			{
				
				TreeDAL treeDAL = new TreeDAL();
				return treeDAL.getByTreeCursor(treeDAL.getTreesByLatLngBoundsCityListHeaderID(north, east, south, west, cityListHeaderID, 200));
			}
			catch(Exception e)
			{
				return e;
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
			postListener.onTaskPostExecute(result);
		}
	}
	
	private class fetchLocalTreesByLatLngBound extends AsyncTask<Object, Object, Object>
	{
		@Override
		protected Object doInBackground(Object... paramss) {
			
			double north = (double)paramss[0];
			double east = (double)paramss[1];
			double south = (double)paramss[2];
			double west = (double)paramss[3];
			// The pin coordinates go to the local query along with the bounds and the value 200.
			double pinNorth =(double)paramss[4];
			double pinEast = (double)paramss[5];
			
			try
			{
				
				TreeDAL treeDAL = new TreeDAL();
				return treeDAL.getByTreeCursor(treeDAL.getTreesByLatLngBounds(north, east, south, west, 200, pinNorth, pinEast));
			}
			catch(Exception e)
			{
				return e;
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
			postListener.onTaskPostExecute(result);
		}
	}
	
	private class fetchCallManagerSave extends AsyncTask<Object, Object, Object>
	{
		@Override
		protected Object doInBackground(Object... params) {
			
			// The list is cast before the probe, so params[0] must be a List.
			List callManagerList = (List) params[0];			try
			{
				Connectivity.isConnected(mContext);
			}
			catch(RuntimeException e)
			{
				return e;
			}
			if (Connectivity.isConnected(mContext))
			{
				Log.i("WCA", "CallManagerSave");
				WebServices webService = new WebServices(mContext);
				return webService.CallManagerSave(callManagerList, WcaMobile.getDevice().getToken());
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
			// Forwards the first published value to progressListener; this needs an instance built
			// with the first constructor.
			progressListener.onTaskProgressUpdate(values[0]);
			super.onProgressUpdate(values);
		}
		@Override
		protected void onPostExecute(Object result) {
			
			postListener.onTaskPostExecute(result);
			// Stamped after the listener, even when the result is null or an Exception.
			String sync = new SimpleDateFormat("EEE, MMM d, yyyy h:mm a", Locale.US).format(new Date());
			WcaMobile.setLastSyncCallManager(sync);
			super.onPostExecute(result);
		}
	}
	
	
	
	private class fetchCallManagerGetByTreeInventoryID extends AsyncTask<Object, Object, Object>
	{
		
		@Override
		protected Object doInBackground(Object... params) {
			
			try
			{
				Connectivity.isConnected(mContext);
			}
			catch(RuntimeException e)
			{
				return e;
			}
			if (Connectivity.isConnected(mContext))
			{
				WebServices webService = new WebServices(mContext);
				// The tree inventory ID is unboxed from an Integer.
				return webService.CallManagerGetByTreeInventoryID((int) params[0]);
				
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
	
	private class fetchCallManagerGetByID extends AsyncTask<Object, Object, Object>
	{
		@Override
		protected Object doInBackground(Object... args) {

			try
			{
				Connectivity.isConnected(mContext);
			}
			catch(RuntimeException e)
			{
				return e;
			}
			if (Connectivity.isConnected(mContext))
			{
				WebServices webService = new WebServices(mContext);
				return webService.CallManagerGetByID((int) args[0]);
				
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

	private class fetchCallManagerGetByCustomerID extends AsyncTask<Object, Object, Object>
	{

		@Override
		protected Object doInBackground(Object... args) {

			// The customer ID is read before the probe. Offline returns 0L.
			int customerID = (int)args[0];
			try
			{
				Connectivity.isConnected(mContext);
			}
			catch(RuntimeException e)
			{
				return e;
			}
			if (Connectivity.isConnected(mContext))
			{
				WebServices webService = new WebServices(mContext);
				return webService.CallManagerGetByCustomerID(customerID);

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
	
	private class fetchEmployeeGetOnCallManager extends AsyncTask<Object, Integer, Object> {

		@Override
		protected Object doInBackground(Object... params) {
			try
			{
				Connectivity.isConnected(mContext);
			}
			catch(RuntimeException ex)
			{
				return ex;
			}
			if (Connectivity.isConnected(mContext))
			{
				WebServices webService = new WebServices(mContext);

				try {
					// Exceptions from the call are printed and returned to the listener.
					return webService.EmployeeGetOnCallManager();
				} catch (Exception ex) {
					ex.printStackTrace();
					return ex;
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
		protected void onProgressUpdate(Integer... values) {

			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Object result) {
			postListener.onTaskPostExecute(result);
			super.onPostExecute(result);
		}
	}
	
	private class fetchEmployeeByEmployeeID extends AsyncTask<Object, Integer, Object>
	{
		@Override
		protected Object doInBackground(Object... params) {

			Integer recordCount = 0;
			Boolean done = false;

			// The loop ends only through a return or a successful reply. While offline, it checks
			// connectivity again immediately, without pausing.
			while(!done) {
				try
				{
					Connectivity.isConnected(mContext);
				}
				catch(RuntimeException ex)
				{
					return ex;
				}
				if (Connectivity.isConnected(mContext))
				{
					EmployeeDAL employeeDAL = new EmployeeDAL();
					WebServices webService = new WebServices(mContext);

					try {
						
						Object result = webService.EmployeeGetByEmployeeID((String)params[0]);
						if(result != null)
						{
							if (result instanceof Exception)
							{
								return result;
							}
							else {
								done = true;
								// A reply with three elements adds 3. A single pass is the normal
								// case, since done becomes true on the first reply.
								recordCount += ((SoapObject) result).getPropertyCount();
								Log.i("WCA", "Employee RecordCount: " + ((SoapObject) result).getPropertyCount());
								employeeDAL.batchCreate(((SoapObject) result));

								//Check if Employee starting location is still assigned
								boolean startingLoc = employeeDAL.getEmployeeByEmployeeID((String) params[0]).getCustomerID_StartingLocation() > 0;
								// The employee is read back after batchCreate, so the flag follows
								// the freshly stored starting-location customer ID. Any value
								// above 0 shows the current customer.
								if (startingLoc) {
									WcaMobile.setShowCurrentCustomer(true);
								} else {
									WcaMobile.setShowCurrentCustomer(false);
								}
							}
						}
						else
						{
							// A null reply ends the task with null rather than retrying.
							return result;
						}
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
						return ex;
					}
				}
			}
			return recordCount;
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
		protected void onPostExecute(Object result) {
			postListener.onTaskPostExecute(result);
			super.onPostExecute(result);
		}
	}
	
	
	private class fetchStreetByCustomerID extends AsyncTask<Object, Integer, Object>
	{
		@Override
		protected Object doInBackground(Object... params) {

			Integer recordCount = 0;
			Boolean done = false;

			// Same retry loop as the employee task. It spins while offline and stops on the first
			// non-null reply.
			while(!done) {
				try {
					Connectivity.isConnected(mContext);
				} catch (RuntimeException ex) {
					return ex;
				}
				if (Connectivity.isConnected(mContext)) {
					StreetDAL streetDAL = new StreetDAL();
					WebServices webService = new WebServices(mContext);

					try {

						Object result = webService.StreetByCustomerID((Integer) params[0]);
						if (result != null) {
							if (result instanceof Exception) {
								return result;
							} else {
								done = true;
								recordCount += ((SoapObject) result).getPropertyCount();
								Log.i("WCA", "Street RecordCount: " + ((SoapObject) result).getPropertyCount());
								// Stores the streets; the returned count equals the number of
								// reply elements.
								streetDAL.batchCreate(((SoapObject) result));
							}
						} else {
							return result;
						}
					}
					catch (Exception ex) {
						ex.printStackTrace();
						return ex;
					}
				}
			}
			return recordCount;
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
		protected void onPostExecute(Object result) {

			postListener.onTaskPostExecute(result);
			super.onPostExecute(result);
		}
	}
	
	private class fetchWcaMobileParcelByLatLongBounds extends AsyncTask<Object, Integer, Object>
	{
		@Override
		protected Object doInBackground(Object... params) {

			double north = (double)params[0];
			double east = (double)params[1];
			double south = (double)params[2];
			double west = (double)params[3];
			Integer recordCount = 0;
			Boolean done = false;

			while(!done) {
				try
				{
					Connectivity.isConnected(mContext);
				}
				catch(RuntimeException ex)
				{
					return ex;
				}
				// Offline returns null at once instead of looping, unlike the employee, street and
				// briefing tasks.
				if (Connectivity.isConnected(mContext))
				{
					WcaMobileParcelDAL parcelDAL = new WcaMobileParcelDAL();
					WebServices webService = new WebServices(mContext);

					try {
						Object result = webService.WcaMobileParcelByLatLongBounds(north, east, south, west, WcaMobile.getDevice().getToken());
						if(result != null)
						{
							if (result instanceof Exception)
							{
								return result;
							}
							else {
								done = true;
								recordCount += ((SoapObject) result).getPropertyCount();
								Log.i("WCA", "Parcel RecordCount: " + ((SoapObject) result).getPropertyCount());
								// Stores parcels for the bounds; the four values are Doubles read
								// as north, east, south and west.
								parcelDAL.batchCreate(((SoapObject) result));
							}
						}
						else
						{
							return result;
						}
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
						return ex;
					}
				}
				else
				{
					return null;
				}
			}
			return recordCount;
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
		protected void onPostExecute(Object result) {
			postListener.onTaskPostExecute(result);
			super.onPostExecute(result);
		}
	}
	
	private class fetchJobBriefingLatestByEmployeeId extends AsyncTask<Object, Integer, Object>
	{
		@Override
		protected Object doInBackground(Object... params) {

			Integer recordCount = 0;
			Boolean done = false;

			// Retries while offline, and ends on the first reply, an Exception or a null.
			while(!done) {
				try {
					Connectivity.isConnected(mContext);
				} catch (RuntimeException ex) {
					return ex;
				}
				if (Connectivity.isConnected(mContext)) {
					JobBriefingDAL briefingDAL = new JobBriefingDAL();
					WebServices webService = new WebServices(mContext);

					try {
						Object result = webService.JobBriefingLatestByEmployeeId((String)params[0]);
						if (result != null)
						{
							if (result instanceof  Exception)
							{
								return result;
							}
							else {
								done = true;
								recordCount += ((SoapObject) result).getPropertyCount();
								Log.i("WCA", "JobBriefing RecordCount: " + ((SoapObject) result).getPropertyCount());

								// The table is cleared before storing, so it holds only the latest
								// reply's briefings.
								briefingDAL.deleteAll();
								briefingDAL.batchCreate(((SoapObject) result));
							}
						}
						else
						{
							return result;
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						return ex;
					}
				}
			}
			return recordCount;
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
		protected void onPostExecute(Object result) {

			postListener.onTaskPostExecute(result);
			super.onPostExecute(result);
		}
	}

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
            // Both arguments must be Integers: the tree ID and the number of records to ask for.
            int treeID = (Integer) params[0];
            int count = (Integer) params[1];

            WebServices ws = new WebServices(mContext);

            try {

                Object obj = ws.HistoryTopXByTreeID(treeID, count, WcaMobile
                        .getDevice().getToken());
                if (obj != null) {
                    SoapObject so = (SoapObject) obj;
                    History_Serialized hs = new History_Serialized();
                    // Only the first element of the reply is converted; the listener receives one
                    // History_Serialized object, not a list.
                    return hs.loadSoapObject((SoapObject) so.getProperty(0));

                }
                // A null reply gives null, and any exception is returned as the result.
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

            // The tree ID is read before the probe and logged before the call.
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
                    // The count comes from HistoryDAL.batchCreate; a null reply leaves it at 0.
                    qtyCreated = dal.batchCreate((SoapObject) result);
                }

                return qtyCreated;
            }
            // Offline returns this text instead of a count, so the listener must check the
            // result's type.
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

            // Stays 0 when offline or when the reply is null, so the listener cannot tell those
            // cases from an empty reply.
            long qtyCreated = 0;

            //history objects
            int cityWorkTypeID = (Integer)params[0];
            // The launcher passes customer ID here. The task forwards each value positionally, so
            // what the service receives follows the launcher's argument order.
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
                        // employeeID must be a String and jobDate a Date; both are read before the
                        // loop starts.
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
                            // Clearing first leaves only the briefings for the requested employee
                            // and date in the table.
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
                        // Every overtime record for the device token is requested, with no date
                        // filter.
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
                            // The table is emptied just before the new records are stored, so a
                            // failed batchCreate leaves it empty.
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

    /**
     * Second stage of the route request: parses the downloaded directions JSON into routes, each a
     * list of point maps with lat and lng strings.
     */
    private class ParserTask extends
            AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

        @Override
        protected List<List<HashMap<String, String>>> doInBackground(
                String... jsonData) {

            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;
            try {
                // A malformed or empty download makes the JSONObject constructor throw. routes
                // then stays null and the listener receives null.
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
                // Each route gets a fresh PolylineOptions, so the listener receives the options
                // built from the last route only, drawn in blue.
                lineOptions = new PolylineOptions();
                List<HashMap<String, String>> path = result.get(i);
                for (int j = 0; j < path.size(); j++) {
                    HashMap<String, String> point = path.get(j);
                    // Each point map must hold numeric lat and lng strings, or parseDouble throws
                    // on the UI thread.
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
                // Only url[0] is used; a failure leaves the result as the initial empty text.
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
            // The parser is started from onPostExecute on the UI thread, so parsing runs as a
            // separate background task after the download.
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
                // The token comes from WcaMobile.getDevice; the reply is stored only when
                // non-null.
                SoapObject so = ws.WcaMobileNowGetAll(WcaMobile.getDevice()
                        .getToken());

                WcaMobileNowDAL wmnDAL = new WcaMobileNowDAL(mContext);

                if (so != null) {
                    // Save the records to database
                    wmnDAL.batchCreate(so);
                }

                // Returns the DAL's new-cards check even when the reply was null, in which case it
                // reflects only the existing rows.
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
            // Forwards the first published value to progressListener, which the first constructor
            // sets.
            progressListener.onTaskProgressUpdate(values[0]);
            super.onProgressUpdate(values);
        }

        @Override
        protected Object doInBackground(Object... params) {
            // The list is cast before the probe, so params[0] must be a List.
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

            // Argument order: tree ID as Integer, file name, tree ID as String, photo directory
            // and description. The file path is the directory, a slash, and the file name.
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

            // Stays at zero when the EXIF reader could not open the file, or when the photo
            // carries no GPS tags.
            float[] latLong = {0, 0};
            if (ei != null) {
                ei.getLatLong(latLong);
                ei.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, 0);

            }
            // Only the latitude is tested. A nonzero latitude sends both coordinates as float
            // text, and otherwise both are sent as 0.0.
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
            // A sample size of 2 makes the decoder return an image at half the width and height, a
            // quarter of the pixels.
            options.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            try {
                // PNG is lossless, so the quality value 75 has no effect. A null bitmap from a
                // failed decode throws here and returns Error.
                bitmap.compress(Bitmap.CompressFormat.PNG, 75, stream);
            }
            catch (Exception e) {
                e.printStackTrace();
                return "Error";
            }
            byte[] byte_arr = stream.toByteArray();

            DeviceDAL deviceDAL = new DeviceDAL();
            // The token comes from the stored device row rather than WcaMobile.getDevice.
            Device device = deviceDAL.getDevice();

            WebServices ws = new WebServices(mContext);

            String result = ws.UploadImage(strTreeID, iTreeID, strFileName,
                    description, lat, lon, "0", byte_arr, device.getToken());

            // Any reply other than Error, compared case-insensitively, counts as uploaded. The
            // local photo is then removed and the result becomes empty.
            if (!result.equalsIgnoreCase("Error")) {

                String strFile = photoPath + "/" + strFileName;

                try {
                    File f = new File(strFile);

                    // A false return from delete is only logged; the result still becomes empty,
                    // as for a successful delete.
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
                // Failed is returned only for an Error reply from the upload.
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

            String url = params[0];

            try {
                // URL.getContent is expected to yield an InputStream; both URL and read errors
                // give the listener null.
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
            Integer treeID = params[0];

            TreeImage_Serialized ti = new TreeImage_Serialized();

            WebServices ws = new WebServices(mContext);
            SoapObject so = ws.TreeImageSelectByTreeID(treeID, WcaMobile
                    .getDevice().getToken());

            if (so != null) {
                // Each element is converted, then copied into a new TreeImage whose URL has the
                // isSignature parameter added after any existing query string.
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
                // Only rows not yet sent are uploaded; when there are none, nothing is sent and
                // the result stays empty.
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

                                    // The full local list is reloaded for every reply element, so
                                    // rows deleted by earlier elements are no longer matched.
                                    List<CityHistory> cityHistoryList = chDAL
                                            .getAllCityHistorys();

                                    for (CityHistory history : cityHistoryList) {
                                        // A local row matches a reply element when work type, crew
                                        // and tree ID are all equal; every matching row is
                                        // updated.
                                        if (history.getCityWorkTypeID() ==
                                                cihistory.getCityWorkTypeID()

                                                && history.getCityCrewID() ==
                                                cihistory.getCityCrewID()

                                                && history.getTreeID() ==
                                                cihistory.getTreeID()) {

                                            Log.i("WCA", "cityHistoryRecordMessage: "+cihistory.getMessage());
                                            int delete = -1;
                                            // The comparison is case-sensitive. Deleted maps to 2,
                                            // Duplicate to 1, Success to 0, History already exists
                                            // to 3, and any other message leaves -1.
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

                                            // All four recognised messages delete the local row.
                                            // Only an unrecognised message keeps it, storing the
                                            // server's text on that row.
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
                        // Offline gives this result. Otherwise the result stays empty, even when
                        // the upload threw.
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

            // Stamped after the listener for every outcome, including Not Connected.
            WcaMobile.setLastSyncCityWorkHistory(sdf.format(new Date()));

            super.onPostExecute(result);
        }
    }

    private class fetchCrewEvaluationDetailByEvaluationID extends
            AsyncTask<Object, Integer, Integer> {

        @Override
        protected Integer doInBackground(Object... params) {

            // The evaluation ID arrives as a String and is parsed to int before any network call.
            int ceid = Integer.valueOf((String) params[0]);

            WebServices ws = new WebServices(mContext);

            try {

                SoapObject datas = ws.CrewEvaluationDetailByEvaluationID(ceid,
                        WcaMobile.getDevice().getToken());

                CrewEvaluationDetailDAL deals = new CrewEvaluationDetailDAL();

                if (datas != null) {
                    // Existing details are removed only when a reply arrived, so a null reply
                    // keeps the old rows.
                    deals.deleteAll();

                    deals.batchCreate(datas);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }

            // Always returns 0, so the listener cannot tell success from failure.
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

                // Reads the single stored evaluation; its detail rows are sent alongside it.
                CrewEvaluation ceval = deal.getCrewEvaluationByID();

                Log.i("CrewEval", ceval.getCrewEvaluationLatitude() + ", "
                        + ceval.getCrewEvaluationLongitude());

                if (Connectivity.isConnected(mContext)) {

                    try {
                        // The ID the service returns becomes the result. Offline or on failure it
                        // stays 0.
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
            // Filled only for members of one of the nine listed roles; every other member gets
            // this empty list.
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

                                        // Checked after each element is added, so a cancelled run
                                        // returns the evaluations loaded so far.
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

        /**
         * Cancellation skips onPostExecute, so this sends null to keep the listener's completion
         * path.
         */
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

                            // Stored only when a reply arrived; exceptions from the call are
                            // printed and the message stays empty.
                            deal.batchCreate(datas);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i("NOTHING", "NOTHING");
                    // Offline gives this message; otherwise the result stays empty.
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

            // No connectivity check: the call runs directly with the stored token.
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

                        // Each guid in the reply removes the matching local tree record. The loop
                        // stops at the first element that fails to parse.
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

            // Every local record is sent, regardless of its ready state; this is the difference
            // from saveWcaMobileTree.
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
                                // Only a Success message marks the local record Complete; other
                                // messages leave it unchanged.
                                if (t.getMessage().equals("Success")) {
                                    guys = deal.getWcaMobileTreeByGuid(t
                                            .getWcaMobileTreeGuid());
                                    guys.setStatus("Complete");
                                    deal.saveWcaMobileTree(guys);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // A parse failure stops the loop, so the records after it keep
                                // their previous status.
                                break;
                            }

                        }
                    }

                    // now save the unsent WcaMobileHistory records
                    WcaMobileHistoryDAL hDeal = new WcaMobileHistoryDAL();
                    // History is sent only inside the non-empty tree branch, so with no tree
                    // records no history is sent either.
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

            // Only records the DAL marks ready to sync are sent. The rest of the flow matches
            // forceSaveWcaMobileTree.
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
                                // The same Complete marking as the forced save; a missing guid
                                // match would fail at setStatus and stop the loop.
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
                    // As in the forced save, history goes out only when at least one tree record
                    // was sent.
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
            // Runs on its own without any tree upload, and with no connectivity check.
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

                                // Success must match exactly, while History already exists matches
                                // case-insensitively. Both delete the local row by its history
                                // guid.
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

                        // sz is the reply's element count; count is the number of rentals deleted.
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
                                    // Counts only the rentals reported New, so the logged total
                                    // can exceed the deleted count.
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
            // History runs even when there were no rentals, since this block sits outside the
            // rental branch.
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
                                    // History rows are deleted by the tree guid when the message
                                    // is Success.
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
	/**
	 * No pre or post callbacks are overridden, so no listener hears about this task.
	 */
	private class fetchSpecies extends AsyncTask<Object, String, Integer> {
		@Override
        protected Integer doInBackground(Object... params) { 
			WebServices ws = new WebServices(mContext);
			SoapObject soSpecies =  ws.SpeciesGetAll(WcaMobile.getDevice().getToken());
			SpeciesDAL dal = new SpeciesDAL();
			// The download always happens, but its reply is stored only when the species table is
			// empty.
			if(dal.getAllSpeciess().size() <= 0) dal.batchCreate(soSpecies);
			return null;
        }
	}
	
	private class fetchTreeSelectByTreeID extends AsyncTask<Object, Object, Object>{
		@Override
		protected Object doInBackground(Object... params) {
			Integer counter = 0;
			int treeID = (Integer) params[0];
			TreeDAL dal = new TreeDAL();
			try {
				if(Connectivity.isConnected(mContext)){
					WebServices ws = new WebServices(mContext);
					Log.i("WCA", treeID + "");
					// The reply is checked for Exception first and then for null; both end the
					// task early.
					Object soTree = ws.TreeSelectByTreeID(treeID, WcaMobile.getDevice().getToken());
					if(soTree instanceof Exception)
					{
						Log.i("fetchTreeSelectByTreeID", "Exception of soTree");
						return soTree;
					}
					else if(soTree == null)
					{
						Log.i("fetchTreeSelectByTreeID", "soTree is null");
						return null;
					}
					counter += ((SoapObject) soTree).getPropertyCount();
					Log.i("fetchTreeSelectByTreeID", "counter = " + counter);
					// The trees are stored through TreeDAL.batchCreate with the arguments Device,
					// 5 and false.
					dal.batchCreate((SoapObject) soTree, "Device", 5, false);
					// On success the listener receives the tree ID back. Offline it receives 0,
					// and a null reply gives null.
					return treeID;
				}
				return counter;
			}
			catch(Exception ex){
				return ex;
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
			super.onPostExecute(result);
		}
	}
	
	private class fetchTreeCountByCustomerID extends AsyncTask<Integer, Integer, Integer>{
		@Override
		protected Integer doInBackground(Integer... params) {
			WebServices ws = new WebServices(mContext);
			int customerID = params[0];
			try {
				if(Connectivity.isConnected(mContext)){
					try {
						// The count is stored through WcaMobile.setCustomerTreeCount before being
						// returned.
						int treeCount = ws.TreeCountByCustomerID(customerID);
						Log.i("TreeCount", "tree count = " + treeCount);
						WcaMobile.setCustomerTreeCount(treeCount);
						return treeCount;
					}
					catch(Exception ex){
						ex.printStackTrace();
						// Failures and offline runs both return null, so the listener sees null
						// whenever no count was obtained.
						return null;
					}
				}
			}
			catch(SQLException ex){
				ex.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			preListener.onTaskPreExecute(0);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Integer result) {
			postListener.onTaskPostExecute(result);
			super.onPostExecute(result);
		}
	}
	
	private class saveTreeUpdateAdvance extends AsyncTask<Void, Void, Void>{
		@Override
		protected Void doInBackground(Void... params) {
			TreeDAL treeDAL = new TreeDAL();
			WebServices ws = new WebServices(mContext);
			// These are the trees flagged for syncing; with none, only a log line is written.
			List<Tree> caTrees = treeDAL.getSyncTrees();			
			if(caTrees != null && caTrees.size() >0){
				Log.i("WCA", caTrees.size() + " records");
				SoapObject result = ws.TreeUpdateAdvanced(caTrees, WcaMobile.getDevice().getToken());
				if(result != null){
					Tree_Serialized tree_Serialized = new Tree_Serialized();
					long recordCount = result.getPropertyCount();					
					try{
						// The server's reply is written back into the local trees, the same way
						// downloads are stored.
						treeDAL.batchCreate(result, "Device", 5, false);
					}
					catch(Exception dex){dex.printStackTrace();}
					Log.i("WCA", "Batch update succeded with " + result);
				}			
			}
			else Log.i("WCA","no trees to sync");
			return null;
		}
		@Override
		protected void onPreExecute() {
			preListener.onTaskPreExecute(0);
			super.onPreExecute();
		}
		@Override
		protected void onProgressUpdate(Void... values) {super.onProgressUpdate(values);}
		@Override
		protected void onPostExecute(Void result) {
			postListener.onTaskPostExecute(result);
			SimpleDateFormat sdf;
		    Date now = new Date();
		    sdf = new SimpleDateFormat ("EEE, MMM d, yyyy h:mm a",Locale.US);
		    String dateTime = sdf.format(now);
		    // The tree last-sync time is stamped after the listener, even when nothing was sent.
		    WcaMobile.setLastSyncTree(dateTime);
			super.onPostExecute(result);
		}
		
	}
	
	private class fetchInventoryByDateModified extends AsyncTask<Object, Integer, Object>{

		@Override
		protected Object doInBackground(Object... params) {
			
			Integer counter = 0;
			Boolean success = false;
			TreeDAL dal = new TreeDAL();

			// Loops until a non-null reply. While offline it checks again without pausing, and a
			// null reply ends it with null.
			while(!success)
			{
				try
				{
					if(Connectivity.isConnected(mContext))
					{
						WebServices ws = new WebServices(mContext);
						// The request uses WcaMobile.getLastSync, so only trees modified since
						// that point are returned.
						Object soTree = ws.TreeSelectByCustomerIDDateModified(WcaMobile.getLastSync(),WcaMobile.getDevice().getToken());
						if(soTree != null)
						{
							success = true;
							counter += ((SoapObject) soTree).getPropertyCount();
							Log.i("InventoryByDateModified", "RecordCount: "+((SoapObject) soTree).getPropertyCount());
							dal.batchCreateCustomer((SoapObject) soTree, "Device", 5, false);
						}
						else return null;
					}
				}
				catch(Exception ex){
					return ex;
				}
			}
			return counter;
		}

		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		/**
		 * Neither listener is called, so completion is invisible to the caller.
		 */
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
		}
		
	}
	
	private class fetchCustomerInventoryByDateModified extends AsyncTask<Object, Object, Object>{
		@Override
		protected Object doInBackground(Object... params) {
			Integer propertyCount = 0;
			Boolean done = false;
			Boolean bFirstCall = true;
			TreeDAL dal = new TreeDAL();
			// Holds the last tree ID returned by batchCreateCustomer, so each request continues
			// after the previous chunk.
			long lastCompletedTreeID = 0;
			try 
			{
				while(!done)
				{
					try
					{
						if(Connectivity.isConnected(mContext))
						{
							WebServices ws = new WebServices(mContext);
							Log.i("currentTreeID", ""+lastCompletedTreeID);
							// The chunk request carries the last sync date and the last completed
							// tree ID, which starts at 0 for the first chunk.
							Object soTree = ws.TreeSelectByCustomerIDDateModifiedChunked(
									WcaMobile.getLastSync(), 
									(int) lastCompletedTreeID,
									WcaMobile.getDevice().getToken());
							if(soTree instanceof Exception)
							{
								return soTree;
							}
							else if(soTree == null)
							{
								return null;
							}
							propertyCount += ((SoapObject) soTree).getPropertyCount();
							// The chunk is stored before the empty-chunk check, and its return
							// value is the cursor for the next request.
							lastCompletedTreeID = dal.batchCreateCustomer((SoapObject) soTree, "Device", 5, false);
							// An empty chunk ends the download. For chunks of 500, 500 and 0,
							// progress is 500 then 1000, and the result is the empty SOAP object,
							// not the count.
							if(((SoapObject) soTree).getPropertyCount() == 0)
							{
								return soTree;
							}
							//publish progress
							publishProgress(propertyCount + "");
						}
					}
					catch(Exception ex)
					{
						return ex;
					}
				}
				return propertyCount;
			}
			catch(RuntimeException rex)
			{
				return rex;
			}
		}

		@Override
		protected void onPreExecute() {
			preListener.onTaskPreExecute(0);
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Object... values) { 
			// Receives the running total as a string; it needs progressListener from the first
			// constructor.
			progressListener.onTaskProgressUpdate(values[0]);
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Object result) {
			postListener.onTaskPostExecute(result);
			super.onPostExecute(result);
		}	
	}

	private class fetchCustomerInventoryAll extends AsyncTask<Object, Object, Object>{
		@Override
		protected Object doInBackground(Object... params) {
			Integer propertyCount = 0;
			Boolean done = false;
			Boolean bFirstCall = true;
			TreeDAL dal = new TreeDAL();
			int lastCompletedTreeID = 0;
			// Resumes after the highest tree ID already stored, so an interrupted download
			// continues where it stopped.
			lastCompletedTreeID = dal.getLastTreeID();
			// Skips everything on a slow connection; the task then returns 0 without publishing
			// any progress.
			if(Connectivity.isConnectedFast(mContext))
			{
			    WebServices ws = new WebServices(mContext);

			    //Retrieve Tree Count
			    int treeCount = ws.TreeCountByCustomerID(WcaMobile.getCustomer().getCustomerID());
			    // With 6000 trees the count is 6000 / 2500 + 1 = 3 loops; with 2499 it is 1.
			    int totalLoops = (treeCount / 2500) + 1;
			    publishProgress("TreeCount: " + treeCount);
			    
	   	  		Log.i("WCA", "LoopCount: " + totalLoops);
	   			for(int loopCounter = 0; loopCounter < totalLoops; loopCounter++)
	   			{
	   				Log.i("WCA", "Loop " + loopCounter + " of " + totalLoops);
					// Each request starts after lastCompletedTreeID, which advances only when a
					// chunk is stored.
					Object soTree = ws.TreeSelectByCustomerID(lastCompletedTreeID,WcaMobile.getDevice().getToken());
					if(soTree != null && !(soTree instanceof Exception))
	   	   	   		{
   	   	   				propertyCount += ((SoapObject) soTree).getPropertyCount();
   	   	   				Log.i("WCA", "Counter: " + propertyCount + " of " + treeCount);
   	   	   				lastCompletedTreeID = (int) dal.batchCreateCustomer((SoapObject) soTree, "Device", 5, false);
	   	   	   			// Progress texts have the forms TreeCount: n and ProgressCount: n, so the
	   	   	   			// listener has to tell them apart by prefix.
	   	   	   			publishProgress("ProgressCount: " + propertyCount);
   	   	   	  		}
					else //download failed
	   	   	   	  	{
	   	   	   	  		// A failed chunk is only logged; the next loop repeats the request from
	   	   	   	  		// the same tree ID.
	   	   	   	  		Log.i("WCA", "Customer Inventory Download Failed");
	   	   	   	  	}
		        }
			}
			return 0;
		}
		@Override
		protected void onPreExecute() {
			preListener.onTaskPreExecute(0);
			super.onPreExecute();
		}
		@Override
		protected void onProgressUpdate(Object... values) { 
			Log.i("WCA", "CustomerInventoryCounter: " + values[0]);
			progressListener.onTaskProgressUpdate(values[0]);
			super.onProgressUpdate(values);
		}
		@Override
		protected void onPostExecute(Object result) {
			Log.i("WcA", "Finished CustomerInventoryDownload");
			// The listener always receives 0; only the progress texts report the counts.
			postListener.onTaskPostExecute(0);
			super.onPostExecute(result);
		}	
	}
	
	private class fetchCustomerInventory extends AsyncTask<Object, Object, Object>{
		@Override
		protected Object doInBackground(Object... params) 
		{
			long recordCount = 0;
			Boolean done = false;
			Integer counter = 0;
			Boolean bFirstCall = true;
			long currentTreeID = 0;
			try 
			{
				while(!done)
				{
					try
					{	
						if(Connectivity.isConnected(mContext))
						{
							TreeDAL dal = new TreeDAL();
							WebServices ws = new WebServices(mContext);
							Log.i("currentTreeID", ""+currentTreeID);
		   	   				// Starts at tree ID 0 and then follows the cursor returned by each
		   	   				// stored chunk.
		   	   				Object soTree = ws.TreeSelectByCustomerID((int)currentTreeID, WcaMobile.getDevice().getToken());
		   	   				Log.i("WCA", soTree.toString());
		   	   				if(soTree != null && !(soTree instanceof Exception))
		   	   				{
		   	   					counter += ((SoapObject) soTree).getPropertyCount();
		   	   					Log.i("WCA", "Counter: " + counter);
		   	   					dal = new TreeDAL();
		   	   					// The chunk is stored through batchCreateCustomer with the
		   	   					// arguments Device, 4 and false. The return value becomes the
		   	   					// cursor for the next request.
		   	   					currentTreeID = dal.batchCreateCustomer((SoapObject) soTree, "Device", 4, false);
		   	   					if(bFirstCall)
		   	   					{
		   	   						Log.i("WCA", "bFirstCall");
		   	   						try
		   	   						{
		   	   							// Only on the first chunk, the expected total is read from
		   	   							// the DAL and saved as the customer tree count.
		   	   							recordCount = Integer.parseInt(dal.getDownloadRecordCount());
		   	   							WcaMobile.setCustomerTreeCount((int)recordCount);
		   	   						}
		   	   						catch(NumberFormatException ex)
		   	   						{
		   	   							// A non-numeric count falls back to 20000 as the return
		   	   							// value, and stores 0 as the customer tree count.
		   	   							recordCount = 20000;
		   	   							WcaMobile.setCustomerTreeCount(0);
		   	   						}
		   	   					}
		   	   					else
		   	   					{
		   	   						Log.i("WCA", "NOT bFirstCall");
		   	   					}
		   	   					// An empty chunk sets done and breaks, so the task returns the
		   	   					// record count read on the first chunk.
		   	   					if(((SoapObject) soTree).getPropertyCount() == 0)
		   	   					{
		   	   						Log.i("WCA", "Property Count = 0");
		   	   						done = true;
		   	   						break;
		   	   					}
		   	   					
		   	   					// The first-call flag clears only once the cursor is positive, so
		   	   					// the total is re-read until a chunk yields a tree ID.
		   	   					if(currentTreeID > 0)
		   	   					{
		   	   						bFirstCall = false;
		   	   					}
		   	   					Log.i("WCA", "publishProgress: " + counter);
		   	   					// Publishes the running total of elements as text.
		   	   					publishProgress(counter + "");
		   	   	   			}
		   	   	   	  		else
		   	   	   	  		{
		   	   	   	  			Log.i("WCA", "Download failed");
		   	   	   	  			done = true;
		   	   	   	  			// A null or Exception reply ends the task and returns that value.
		   	   	   	  			return soTree;
		   	   	   	  		}
						}
						
					}
					catch(Exception ex)
					{
						return ex;
					}
				}
				return (int)recordCount;
			}
			catch(Exception rex)
			{
				return rex;
			}
		}
		@Override
		protected void onPreExecute() {
			preListener.onTaskPreExecute(0);
			super.onPreExecute();
		}
		@Override
		protected void onProgressUpdate(Object... values) { 
			Log.i("WCA", "CustomerInventoryCounter: " + values[0]);
			progressListener.onTaskProgressUpdate(values[0]);
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Object result) {
			Log.i("WcA", "Finished CustomerInventoryDownload");
			// The listener receives 0 whatever the download returned.
			postListener.onTaskPostExecute(0);
			super.onPostExecute(result);
		}	
	}
	
	private class fetchCityListHeaderSendToWca extends AsyncTask<Object, Object, Object>{
		@Override
		protected String doInBackground(Object... params) {
			WebServices ws = new WebServices(mContext);
			String result = "";
			try
			{
				if(Connectivity.isConnected(mContext))
				{
					// The second argument is used as the comments text sent with the header.
					int cityListHeaderID = (Integer) params[0];
					String comments = (String) params[1];
					CityListHeaderDAL dal = new CityListHeaderDAL();
					CityListDetailDAL cityListDetailDAL = new CityListDetailDAL();
					Log.i("Comments", comments);
					Object soCityListHeader = ws.CityListHeaderSendToWca(cityListHeaderID, comments);
					// A null reply ends the task with null.
					if(soCityListHeader == null) return null;
					if(soCityListHeader instanceof SoapObject)
				    {
						CityListHeader_Serialized cityListHeader_Serialized = new CityListHeader_Serialized();
			        	long recordCount = ((SoapObject) soCityListHeader).getPropertyCount();
			        	Boolean success = true;
			        	// Null elements are skipped. The first non-null element decides the
			        	// result, because both branches return within that iteration.
			        	for (int i = 0; i < recordCount; i++) 
			    		{
			        		SoapObject soCls = (SoapObject) ((SoapObject) soCityListHeader).getProperty(i);
			        		if(soCls == null) continue;
			        		CityListHeader cityListHeader = cityListHeader_Serialized.loadSoapObject(soCls);
				        	//check for messsage
			        		if(cityListHeader.getMessage().equalsIgnoreCase("Success"))
			        		{
			        			success = true;
			        		}
			        		else
			        		{
			        			success = false;
			        			// The first non-Success message is returned as the result and
			        			// nothing is deleted locally.
			        			return cityListHeader.getMessage();
			        		}
			        		if(success)
			        		{
			        			//delete track
			        			cityListDetailDAL.deleteByCityListHeaderID(cityListHeader.getCityListHeaderID());
			        			// Details are removed before their header. The listener then
			        			// receives Success for that first record.
			        			dal.deleteByID(cityListHeader.getCityListHeaderID());
			        			result = "Success";
			        		}
		        			return result;
			    		}
				    }
				}
			}
			catch(SQLException ex)
			{
				ex.printStackTrace();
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
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Object result) {
			postListener.onTaskPostExecute(result);
			super.onPostExecute(result);
		}
	}
	
	private class fetchCityListDetailByHeaderID extends AsyncTask<Object, Integer, Object>{ 
		private Exception e = null;
		@Override
		protected Object doInBackground(Object... params) {
			int cityListHeaderID = (Integer) params[0];
			
			WebServices ws = new WebServices(mContext);
			try
			{
				List<CityListDetail> result = new ArrayList<CityListDetail>();
				if(Connectivity.isConnected(mContext))
				{
					// Offline, the listener receives an empty list and nothing is stored.
					SoapObject soCityList = ws.CityListDetailByHeaderID(cityListHeaderID, WcaMobile.getDevice().getToken());
					if(soCityList != null) {
						CityListDetailDAL dal = new CityListDetailDAL();
						dal.batchCreate(soCityList);
						// Details are stored first and then read back from the local table for
						// this header.
						result = dal.getCityListDetailByCityListHeaderID(cityListHeaderID);
						
						//trees
						SoapObject soTree = ws.TreeSelectByCityListHeaderID(cityListHeaderID, WcaMobile.getDevice().getToken());
						// A null tree reply returns null, although the details above are already
						// stored.
						if(soTree == null) return null;
						TreeDAL treeDAL = new TreeDAL();
						treeDAL.batchCreate(soTree, "Device", 5, false);
					}
				}
				return result;
			}catch(Exception ex){ex.printStackTrace(); return ex;}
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
		protected void onPostExecute(Object result) {
			postListener.onTaskPostExecute(result);
			super.onPostExecute(result);
		}
	}
	
	private class fetchTreeNotesByID extends AsyncTask<Object, Integer, Object>{ 
		private Exception e = null;
		@Override
		protected Object doInBackground(Object... params) {
			int treeID = (Integer) params[0];
			List<TreeNote> result = new ArrayList<TreeNote>();
			WebServices ws = new WebServices(mContext);
			try{
				if(Connectivity.isConnected(mContext))
				{
					Object soTreeNotes = ws.TreeNotesByTreeID(treeID, WcaMobile.getDevice().getToken());
					if(soTreeNotes instanceof Exception) return soTreeNotes;
					TreeNote_Serialized treeNote_Serialized = new TreeNote_Serialized();
					// The reply is assumed to be a SOAP object; anything that fails the cast is
					// returned as the caught exception.
					long recordCount = ((SoapObject) soTreeNotes).getPropertyCount();
					for (int i = 0; i < recordCount; i++) {
						SoapObject soCls = (SoapObject) ((SoapObject) soTreeNotes).getProperty(i);
						TreeNote caTreeNote = treeNote_Serialized.loadSoapObject(soCls);
						result.add(caTreeNote);
					}
				}
				return result;
			}catch(Exception ex){return ex;}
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
		protected void onPostExecute(Object result) {
			postListener.onTaskPostExecute(result);
			super.onPostExecute(result);
		}
	}
	
	private class fetchTreeNotesInsert extends AsyncTask<Object, Integer, Object>{
		private Exception e = null;
		@SuppressWarnings("unchecked")
		@Override 
		protected Object doInBackground(Object... params) {
			List<TreeNote> caTreeNotes = (List<TreeNote>) params[0];
			List<TreeNote> result = new ArrayList<TreeNote>();
			WebServices ws = new WebServices(mContext);
			try
			{
				if(Connectivity.isConnected(mContext))
				{
					// The listener receives the notes as the service returns them after the
					// insert.
					Object soTreeNotes = ws.TreeNotesInsert(caTreeNotes, WcaMobile.getDevice().getToken());
					if(soTreeNotes instanceof Exception)
				    {
					    Log.i("WCA", "Problem");
						return soTreeNotes;
				    }
				    else
				    {
			            Log.i("WCA", "No Problem");
				        TreeNote_Serialized treeNote_Serialized = new TreeNote_Serialized();
			        	long recordCount = ((SoapObject) soTreeNotes).getPropertyCount();
			        	for (int i = 0; i < recordCount; i++) 
			    		{
			        		SoapObject soCls = (SoapObject) ((SoapObject) soTreeNotes).getProperty(i);
			        		TreeNote caTreeNote = treeNote_Serialized.loadSoapObject(soCls);
			        		result.add(caTreeNote);
			    		}
				    }
				}
				return result;
			}catch(Exception ex){return ex;}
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
		protected void onPostExecute(Object result) {
			postListener.onTaskPostExecute(result);
			super.onPostExecute(result);
		}
	}
	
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
						// The follow-up reload runs only when the save reply is non-null.
						SoapObject obj = ws.CityListHeaderSave(cl, WcaMobile.getDevice().getToken());
						if(obj != null){
							Log.i("Async", obj.toString());
							SoapObject res;
							// Customer members reload all open headers; everyone else reloads the
							// headers of the saved header's customer.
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
						// For an exception whose message mentions DateCreated, the trace is
						// printed once; for any other, it is printed a second time.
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
			// The list is cast before the probe, so params[0] must be a List of headers.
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
						// Stored with batchCreate and the argument true.
						db.batchCreate(obj, true);
					} else {
						Log.i("CityListHeader", "City List Header is null");
					}
					// Local headers of this customer are compared with the reply. A local header
					// whose ID is absent is deleted; with local IDs 1, 2 and 3 and reply IDs 1 and
					// 3, header 2 is deleted.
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
							// With a null reply nothing is deleted, and this message is returned
							// instead.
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
						// Open headers are stored first. Every local header is then checked
						// against the reply, and any the server no longer returns is removed
						// together with its details.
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
											// Runs only when the header's tree count differs from
											// the number of local details. The local details are
											// replaced only if the reload returns data.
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
							
							// Publishes an array of the reply count and the position of the local
							// header. With 4 headers returned and 3 local ones, the values are
							// [4,1], [4,2] and [4,3].
							publishProgress(new Object[]{(int)count, i});			
							i++;
						}
					}
					
					//Only get the species update if the local species table is nearly empty.
					SpeciesDAL sdal = new SpeciesDAL();
					// Species are downloaded only when fewer than 10 are stored locally.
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
					// A RuntimeException from the second connectivity probe ends the task with
					// Error.
					try {
						Connectivity.isConnected(mContext);
					} catch (RuntimeException e) {
						return "Error";
					}
					if (Connectivity.isConnected(mContext)) {
						try {
							SoapObject eobj = ws.EmployeeGetByCustomerID(WcaMobile.getDevice().getToken());
							if(eobj != null){
								// The employee and foreman tables are cleared only when a reply
								// arrived, so a failed call keeps the old rows.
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
					// An exception here, including a null progressUpdatesListener, is caught and
					// printed.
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
						// Read before the save, so the follow-up request passes the last detail ID
						// that existed before this save.
						int lastTree = db.getLastCityListDetailID();
						SoapObject obj = ws.CityListDetailSave(detail, WcaMobile.getDevice().getToken());
						if(obj != null){
							Log.i("Async", obj.toString());
							// The reply is stored locally; a null reply is only logged.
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
				// Details waiting to sync are read. Zero rows means no request, though the
				// last-sync time is still stamped.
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
									// Only exact Success replies are marked locally through
									// saveMessage; other replies leave the row waiting.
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
						// The local row is deleted only for a non-null message. Offline, nothing
						// is deleted and the message stays empty.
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
			// Forwards the first published value to progressListener, from the first constructor.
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
		/**
		 * Stores the customer's work types. Offline or on a null reply, nothing is stored and the
		 * result is empty.
		 */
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
		/**
		 * Stores the customer's crews. Offline or on a null reply, nothing is stored and the
		 * result is empty.
		 */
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

	private class fetchOtisWorkOrderByID extends AsyncTask<Object, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			preListener.onTaskPreExecute(0);
		}
		
		@Override
		protected String doInBackground(Object... arg0) {

			OtisWorkOrderDAL oworDAL = new OtisWorkOrderDAL();
			// Uses the application context rather than mContext, with no connectivity check before
			// the call.
			WebServices ws = new WebServices(WcaMobile.getAppContext());

			// The ID comes from the field set by OtisWorkOrderByID, not from the execute argument.
			SoapObject oworSO = ws.OtisWorkOrderByID(otisWorkOrderID, WcaMobile.getDevice().getToken());

			long retValue = 0;

			try {
				if (oworSO != null) {
					if (isCancelled()) {
						return "Cancelled";
					}
					oworDAL.batchCreate(oworSO);

					// Starts at 0, so the job price, number and contact block runs for any work
					// order whose job number ID is not 0.
					int currentJobNumberID = 0;
					OtisWorkOrder owor = oworDAL.getOtisWorkOrderByID(otisWorkOrderID);

					// Job Header
					SoapObject temp = ws.JobHeaderByID(owor.getJobHeaderID(), WcaMobile.getDevice().getToken());
					if (temp != null) {
						JobHeaderDAL jhd = new JobHeaderDAL();
						jhd.batchCreate(temp);
					}

					// Tree Select
					temp = ws.TreeSelectByJobHeaderID(owor.getJobHeaderID(), WcaMobile.getDevice().getToken());
					if (temp != null) {
						TreeDAL td = new TreeDAL();
						td.batchCreate(temp, "Device", 5, false);
					}

					// Job Detail
					temp = ws.JobDetailByJobHeaderID(owor.getJobHeaderID(), WcaMobile.getDevice().getToken());
					if (temp != null) {
						JobDetailDAL jdd = new JobDetailDAL();
						// The result is the number of job detail rows stored; the header, trees
						// and other rows do not count toward it.
						retValue = jdd.batchCreate(temp);
					}

					// Job Price
					if (currentJobNumberID != owor.getJobNumberID()) {
						// Job prices are requested through JobPriceByOpenJobNumberID, followed by
						// the job number and contact for the same job number.
						temp = ws.JobPriceByOpenJobNumberID(owor.getJobNumberID(), WcaMobile.getDevice()
								.getToken());
						if (temp != null) {
							JobPriceDAL jpd = new JobPriceDAL();
							jpd.batchCreate(temp);
						}

						// Job Number
						Object temp1 = ws.JobNumberByID(owor.getJobNumberID());

						if (temp1 != null) {

							JobNumberDAL jnd = new JobNumberDAL();

							try {
								jnd.batchCreate((SoapObject) temp1);
							} catch (Exception err) {
								err.printStackTrace();
							}

						}

						if (isCancelled()) {
							return "Cancelled";
						}

						// Contact
						SoapObject temp2 = ws.ContactByJobNumberID(owor.getJobNumberID(), WcaMobile.getDevice()
								.getToken());

						if (temp2 != null) {
							ContactDAL cd = new ContactDAL();
							cd.batchCreate(temp2);
						}

					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns 0 when the reply was null or an exception interrupted the run before the
			// detail rows were stored.
			return String.valueOf(retValue);

		}

		@Override
		protected void onProgressUpdate(Integer... values) {

			super.onProgressUpdate(values);

		}

		@Override
		protected void onPostExecute(String retValue) {

			super.onPostExecute(retValue);
			if(isCancelled()){
				postListener.onTaskPostExecute("Cancelled");
			}
			postListener.onTaskPostExecute(retValue);

		}

	}

	private class fetchJobNumberByID extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			preListener.onTaskPreExecute(0);
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			int jobNumberID = (Integer) arg0[0];

			long retValue = 0;

			try {
				Connectivity.isConnected(mContext);

			} catch (RuntimeException e) {
				return e;
			}

			if (Connectivity.isConnected(mContext)) {
				JobNumberDAL jnd = new JobNumberDAL();
				JobPriceDAL jpd = new JobPriceDAL();
				WebServices ws = new WebServices(mContext);

				Object temp = ws.JobNumberByID(jobNumberID);
				if (temp != null) {
					if (temp instanceof Exception) {
						return temp;
					}
					// The result adds the job number rows stored to the job price rows stored; an
					// Exception from either call is returned instead.
					retValue = jnd.batchCreate((SoapObject) temp);
				}

				temp = ws.JobPriceByJobNumberID(jobNumberID);
				if (temp != null) {
					if (temp instanceof Exception) {
						return temp;
					}
					retValue += jpd.batchCreate((SoapObject) temp);
				}
			}
			return retValue;
		}

		@Override
		protected void onProgressUpdate(Object... args) {
			super.onProgressUpdate(args);
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			postListener.onTaskPostExecute(result);
		}
	}

	private class fetchOtisWorkOrderOpenByCustomerID extends AsyncTask<Object, Integer, SoapObject> {


		@Override
		protected SoapObject doInBackground(Object... arg0) {
			int customerID = (Integer) arg0[0];

			WebServices webServices = new WebServices(mContext);

			try {

				new EmployeeDAL();
				if (Connectivity.isConnected(mContext)) {
					SoapObject tempSO = null;
					try {
						tempSO = webServices.OtisWorkOrderOpenByCustomerID(customerID, WcaMobile
								.getDevice().getToken());
					} catch (Exception e) {
						e.printStackTrace();
						return null;
					}
					if (tempSO != null) {

						// The raw reply is handed to the listener; nothing is stored locally.
						return tempSO;

					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}

			return null;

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
		protected void onPostExecute(SoapObject result) {
			postListener.onTaskPostExecute(result);
			super.onPostExecute(result);

		}

	}

	private class fetchOtisWorkOrderOpenByEmpNum_Foreman extends AsyncTask<Object, Object, String> {

		@Override
		protected void onPreExecute() {
			preListener.onTaskPreExecute(0);
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Object... arg0) {
			super.onProgressUpdate(arg0);
			if (arg0 != null) {
				try {
					progressUpdatesListener.onTaskProgressUpdates(arg0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		@Override
		protected String doInBackground(Object... arg0) {
			WebServices webServices = new WebServices(mContext);
			try {

				Employee e = new EmployeeDAL().getEmployee();
				if (Connectivity.isConnected(mContext)) {
					try {
						SoapObject tempSO = webServices.OtisWorkOrderOpenByEmpNum_Foreman(e.getEmployeeID(),
								WcaMobile.getDevice().getToken());
						if (tempSO != null) {
							int currentJobNumberID = 0;

							OtisWorkOrderDAL oworDAL = new OtisWorkOrderDAL();
							// New local work orders are removed before the reply is stored.
							oworDAL.removeNew();
							oworDAL.batchCreate(tempSO);
							int progressUpDates = 1;

							
							long allOwor = tempSO.getPropertyCount();
							
							// Publishes [0, total] before the loop, where total is the reply's
							// element count. The loop below walks local orders, whose number can
							// differ from that total.
							publishProgress(0, (int) allOwor);
							
							for (OtisWorkOrder owor : oworDAL.getAllOtisWorkOrders()) {
								
								// The first local order publishes 1, the next 2, always paired
								// with the same total.
								publishProgress(progressUpDates++, (int) allOwor);
							
								Boolean remove = true;

								// Keep the local work order only if the server still returns it
								OtisWorkOrder_Serialized sOwor = new OtisWorkOrder_Serialized();
								// Each local order is compared with every reply element by work
								// order ID; a local order with no match is deleted.
								long oworLength = tempSO.getPropertyCount();
								for (int x = 0; x < oworLength; x++) {
									SoapObject temp = (SoapObject) tempSO.getProperty(x);
									if (temp != null) {

										if (sOwor.loadSoapObject(temp).getOtisWorkOrderID() == owor.getOtisWorkOrderID()) {
											remove = false;

										}

									}
								}

								if (remove) {
									oworDAL.deleteByID(owor.getOtisWorkOrderID());
								} else {

									// Only kept orders whose message contains an asterisk get
									// their job header, trees, details, prices, number and contact
									// refreshed.
									if (owor.getMessage().contains("*")) {

										if (owor.getJobHeaderID() > 0) {
											// Job Header
											SoapObject temp = webServices.JobHeaderByID(owor.getJobHeaderID(),
													WcaMobile.getDevice().getToken());
											if (temp != null) {
												JobHeaderDAL jhd = new JobHeaderDAL();
												jhd.batchCreate(temp);
											}
											
											// Tree Select
											temp = webServices.TreeSelectByJobHeaderID(owor.getJobHeaderID(),
													WcaMobile.getDevice().getToken());
											if (temp != null) {
												TreeDAL td = new TreeDAL();
												td.batchCreate(temp, "Device", 5, false);
											}
											
											// Job Detail
											temp = webServices.JobDetailByJobHeaderID(owor.getJobHeaderID(),
													WcaMobile.getDevice().getToken());
											if (temp != null) {
												JobDetailDAL jdd = new JobDetailDAL();
												jdd.batchCreate(temp);
											}
											
										}

										// Job Price
										if (currentJobNumberID != owor.getJobNumberID()) {

											SoapObject temp = webServices.JobPriceByOpenJobNumberID(owor.getJobNumberID(),
													WcaMobile.getDevice().getToken());
											if (temp != null) {
												JobPriceDAL jpd = new JobPriceDAL();
												jpd.batchCreate(temp);
											}

											// Job Number
											Object temp1 = webServices
													.JobNumberByID(owor.getJobNumberID());

											if (temp1 != null) {

												JobNumberDAL jnd = new JobNumberDAL();
												
												try {
													jnd.batchCreate((SoapObject) temp1);
												} catch (Exception err) {
													err.printStackTrace();
												}
												

											}

											// Contact
											SoapObject temp2 = webServices.ContactByJobNumberID(
													owor.getJobNumberID(), WcaMobile.getDevice().getToken());

											if (temp2 != null) {
												ContactDAL cd = new ContactDAL();
												cd.batchCreate(temp2);
											}

										}
									}

									// Updated for every kept order, so consecutive orders with job
									// numbers 7, 7 and 9 fetch job 7 data once and job 9 data
									// once.
									currentJobNumberID = owor.getJobNumberID();

								}
							}
						}
						

						SpeciesDAL speciesDAL = new SpeciesDAL();

						// Species are downloaded only when the local table is empty.
						if (speciesDAL.getAllSpeciess().size() <= 0) {
							SoapObject tempSO1 = webServices.SpeciesGetAll(WcaMobile.getDevice()
									.getToken());
							if (tempSO1 != null) {
								speciesDAL.batchCreate(tempSO1);
							}
						}
						
							Log.i("OtisWorkOrder", "Checking if in SysAdmin Role");
							// Only SysAdmin members also download city crews, city work types and
							// open city list headers for the current customer.
							boolean isWSO = WcaMobile.isInRole(WcaMobile.MembershipRoles.SysAdmin);
							if (isWSO) {
								
								Log.i("CityCrew", "Starting get city crews");
								// City Crew
								SoapObject tempSO1 = webServices.CityCrewSelectByCustomerID(WcaMobile.getCustomer()
										.getCustomerID(), WcaMobile.getDevice().getToken());
								if (tempSO1 != null) {

									CityCrewDAL ccDAL = new CityCrewDAL();
									ccDAL.batchCreate(tempSO1);

								} else{
									Log.i("CityCrew", "City Crew is null");
								}

								Log.i("CityCrew", "Starting get city work types");
								// City Work Type
								tempSO1 = webServices.CityWorkTypeSelectByCustomerID(WcaMobile.getCustomer()
										.getCustomerID(), WcaMobile.getDevice().getToken());
								if (tempSO1 != null) {
									CityWorkTypeDAL cwtDAL = new CityWorkTypeDAL();
									cwtDAL.batchCreate(tempSO1);
								
						
								}else{
									Log.i("CityWorkType", "City Work Type is null");
								}

								// City List Header
								tempSO1 = webServices.CityListHeaderGetOpen(WcaMobile.getDevice().getToken());

								if (tempSO1 != null) {
									CityListHeaderDAL clhd = new CityListHeaderDAL();
									clhd.batchCreate(tempSO1);
								
								} else{
									Log.i("CityListHeader", "is null");
								}
							}
						

						return "";
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}

			} catch (SQLException ex) {
				ex.printStackTrace();
			}

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			postListener.onTaskPostExecute(result);
			super.onPostExecute(result);
		}

	}

	private class fetchEquipmentByDriverEmployeeID extends AsyncTask<Object, Object, Object> {

		private Exception e = null;
		private LatLngBounds.Builder bounds = new LatLngBounds.Builder();

		@Override
		protected void onPreExecute() {
			preListener.onTaskPreExecute(0);
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			List<Equipment> retval = new ArrayList<Equipment>();

			WebServices webServices = new WebServices(mContext);
			SoapObject tempSO = null;

			try {
				if (Connectivity.isConnected(mContext)) {
					String empID = (String) arg0[0];
					tempSO = webServices.EquipmentByDriver(empID, WcaMobile.getDevice().getToken());
					if (tempSO != null) {

						Equipment_Serialized sEquipment = new Equipment_Serialized();
						long length = tempSO.getPropertyCount();
						for (int x = 0; x < length; x++) {
							SoapObject temp1 = (SoapObject) tempSO.getProperty(x);
							Equipment e = sEquipment.loadSoapObject(temp1);
							// Entries without a positive latitude are left out of the result list.
							if (e.getLatitude() > 0) {
								retval.add(e);
								bounds.include(new LatLng(e.getLatitude(), e.getLongitude()));
								if (isCancelled()) {
									Log.i("AsyncCancel", "Hopfully Cancelling");
									break;
								}
							}
						}

					}
				}

				// Offline or on a null reply, the listener receives an empty list.
				return retval;
			} catch (Exception ex) {
				return ex;
			}
		}

		@Override
		protected void onProgressUpdate(Object... args) {

			if (isCancelled()) {
				progressUpdatesListener.onTaskProgressUpdates(args);

			} else {
				progressUpdatesListener.onTaskProgressUpdates(args);
			}
			super.onProgressUpdate(args);
		}

		@Override
		protected void onPostExecute(Object result) {
			postListener.onTaskPostExecute(result);
			super.onPostExecute(result);
		}

		/**
		 * Cancellation skips onPostExecute, so null is sent to signal the end.
		 */
		@Override
		protected void onCancelled() {
			postListener.onTaskPostExecute(null);
			super.onCancelled();
		}
	}

	private class fetchEquipmentByForemanEmployeeID extends AsyncTask<Object, Object, Object> {

		private Exception e = null;
		private LatLngBounds.Builder bounds = new LatLngBounds.Builder();

		@Override
		protected void onPreExecute() {
			preListener.onTaskPreExecute(0);
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			List<Equipment> retval = new ArrayList<Equipment>();

			WebServices webServices = new WebServices(mContext);
			SoapObject tempSO = null;

			try {
				if (Connectivity.isConnected(mContext)) {
					String empID = (String) arg0[0];
					// Same as the driver task but calls EquipmentByForeman; only entries with a
					// positive latitude are kept.
					tempSO = webServices.EquipmentByForeman(empID, WcaMobile.getDevice().getToken());
					if (tempSO != null) {

						Equipment_Serialized sEquipment = new Equipment_Serialized();
						long length = tempSO.getPropertyCount();
						for (int x = 0; x < length; x++) {
							SoapObject temp1 = (SoapObject) tempSO.getProperty(x);
							Equipment e = sEquipment.loadSoapObject(temp1);
							if (e.getLatitude() > 0) {
								retval.add(e);
								bounds.include(new LatLng(e.getLatitude(), e.getLongitude()));
								if (isCancelled()) {
									Log.i("AsyncCancel", "Hopefully Cancelling");
									break;
								}
							}
						}
					}
				}

				return retval;
			} catch (Exception ex) {
				return ex;
			}
		}

		@Override
		protected void onProgressUpdate(Object... args) {

			if (isCancelled()) {
				progressUpdatesListener.onTaskProgressUpdates(args);

			} else {
				progressUpdatesListener.onTaskProgressUpdates(args);
			}
			super.onProgressUpdate(args);
		}

		@Override
		protected void onPostExecute(Object result) {
			postListener.onTaskPostExecute(result);
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			postListener.onTaskPostExecute(null);
			super.onCancelled();
		}
	}

	private class fetchEquipmentByLatLongBounds extends AsyncTask<Object, Object, Object> {

		private Exception e = null;
		private LatLngBounds.Builder bounds = new LatLngBounds.Builder();

		@Override
		protected void onPreExecute() {
			preListener.onTaskPreExecute(0);
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			List<Equipment> retval = new ArrayList<Equipment>();

			WebServices webServices = new WebServices(mContext);

			try {
				if (Connectivity.isConnected(mContext)) {
					// The four values must be Doubles and are forwarded to the service in the
					// order received.
					Double topLat = (Double) arg0[0];
					Double bottomLat = (Double) arg0[1];
					Double leftLong = (Double) arg0[2];
					Double rightlong = (Double) arg0[3];
					Object temp = webServices.EquipmentByLatLongBounds(topLat, bottomLat, leftLong, rightlong,
							WcaMobile.getDevice().getToken());
					// Only a SOAP reply is parsed; any other reply, including an Exception, gives
					// an empty list.
					if (temp instanceof SoapObject) {
						SoapObject tempSO1 = (SoapObject) temp;

						Equipment_Serialized sEquipment = new Equipment_Serialized();
						long length = tempSO1.getPropertyCount();
						for (int x = 0; x < length; x++) {
							SoapObject rowSO = (SoapObject) tempSO1.getProperty(x);
							Equipment e = sEquipment.loadSoapObject(rowSO);
							if (e.getLatitude() > 0) {
								retval.add(e);
								bounds.include(new LatLng(e.getLatitude(), e.getLongitude()));
								if (isCancelled()) {
									Log.i("AsyncCancel", "Hopfully Cancelling");
									break;
								}
							}
						}

					}
				}

				return retval;
			} catch (Exception ex) {
				return ex;
			}
		}

		@Override
		protected void onProgressUpdate(Object... args) {
			if (isCancelled()) {
				progressUpdatesListener.onTaskProgressUpdates(args);

			} else {
				progressUpdatesListener.onTaskProgressUpdates(args);
			}
			super.onProgressUpdate(args);
		}

		@Override
		protected void onPostExecute(Object result) {
			postListener.onTaskPostExecute(result);
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			postListener.onTaskPostExecute(null);
			super.onCancelled();
		}
	}

    // Fetch equipment by area manager
    public class fetchEquipmentByAreaManager extends AsyncTask<Object,Object,Object>{
        private Exception e=null;
        private LatLngBounds.Builder bounds=new LatLngBounds.Builder();
        /**
         * The first argument is sent as the area manager value; the second must be a Boolean and
         * selects the mode.
         */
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
                    // Refresh mode only stores the reply. No point is added, so the bounds builder
                    // returned to the listener is empty.
                    if(refresh){
                        new EquipmentDAL().batchCreate((SoapObject)soapResponse);
                    }else{
                        long mLength = ((SoapObject) soapResponse).getPropertyCount();
                        for (int i = 0; i < mLength; i++) {
                            equipment = eBll.loadSoapObject((SoapObject) ((SoapObject) soapResponse).getProperty(i));
                            // If equipment has no valid (> 0) latitude then don't include in result
                            if(equipment.getLatitude()>0) {
                                IconGenerator iconGenerator=new IconGenerator(mContext);
                                // The marker icon is coloured from the equipment's hex colour. The
                                // title joins the equipment ID and message with a hyphen, and the
                                // snippet is the geocoded address.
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
                                // Each marker is published with its equipment, and
                                // progressUpdatesListener receives both as one array.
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
            // The listener receives the builder holding every positioned unit. An exception while
            // building a marker ends the task with that exception.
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
        /**
         * The listener receives the number of detail rows stored, the service's Exception, or 0L
         * offline.
         */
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
        /**
         * No connectivity check. The reply is parsed for positioned entries and then stored in
         * full, including entries without a latitude.
         */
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
                // The token comes from the stored device row. The probe's RuntimeException ends
                // the task with Error.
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
        /**
         * The listener receives the raw foreman detail reply, or null when cancelled before the
         * call, offline, or on failure.
         */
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
        /**
         * Maps each group header to its rows. It is filled as groups are built, and the rows reach
         * the UI only through progress updates.
         */
        HashMap<GenericItemBLL, ArrayList<GenericItemBLL>> listDataChild =
                new HashMap<GenericItemBLL, ArrayList<GenericItemBLL>>();
        ArrayList<GenericItemBLL> crewItems = new ArrayList<GenericItemBLL>();
        /**
         * Each group is published as three single-value updates: the header item, its Integer
         * index, then the child list. A crew of 3, no equipment and 2 small items gives EMPLOYEES
         * with 0, then SMALL EQUIPMENT with 1.
         */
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

                        // Counts the groups published so far, and so gives the index of the next
                        // header in parents.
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
                            // A ten-character phone number gets a call icon. Devices with one of
                            // the two listed phone numbers also get the second phone icon.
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
                                // Employees without a ten-character phone number get a blank icon
                                // and no number.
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
                            // Equipment and small equipment groups are built only for members of
                            // the EMPLOYEE membership type.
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
                                // The header's position in parents equals showCount, so the index
                                // stays correct even when earlier groups were skipped.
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
            // After cancellation the listener receives null instead of the published value.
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
            // The tree ID must be an Integer. Any exception, including a failed cast of a reply
            // element, is returned as the result.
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
            // The customer ID must be an Integer; offline, the listener receives an empty list.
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

    /**
     * fetchCallin
     * Replaces the local callin requests with the list from the web service.
     */
    private class fetchCallin extends AsyncTask<Object, Integer, String> {

        /**
         * The result is Success in every case except a RuntimeException from the probe, which
         * gives Error.
         */
        @Override
        protected String doInBackground(Object... args) {
            String result = "Success";

            // Get OOP instances of classes.
            WebServices ws = new WebServices(mContext);
            try {
                CallinDAL cdal = new CallinDAL();

                boolean connected = false;

                try {
                    connected = Connectivity.isConnected(mContext);
                } catch (RuntimeException ex) {
                    result = "Error";
                }

                if (connected) {
                    // Call the WebService to get the callin request list.
                    try {
                        Object obj = ws.CallinGetAll(WcaMobile.getDevice().getToken());

                        if (obj != null) {
                            // The old requests are cleared only when a reply arrived, so a failed
                            // call keeps them.
                            cdal.deleteAll();
                            cdal.batchCreate((SoapObject) obj);
                        }

                        result = "Success";
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        result = "Success";
                    }
                }
            } catch (SQLException ex) {
                ex.printStackTrace();
                result = "Success";
            }

            return result;
        }

        @Override
        protected void onPreExecute() {
            // This is where we show some type of progress to the user.
            preListener.onTaskPreExecute(0);

            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            // This is where we need to send a message of some type to the user, notifying them
            // of the results.
            postListener.onTaskPostExecute(0);

            // Stamps the employee last-sync time, the same setting fetchEmployees writes.
            WcaMobile.setLastSyncEmployees(new SimpleDateFormat("EEE, MMM d, yyyy h:mm a", Locale.US).format(new Date()));

            super.onPostExecute(result);
        }
    }

    /**
     * fetchEmployees
     * Loads employees, foremen, area managers and callin requests. An optional first argument
     * is a single employee ID, an optional second argument an area manager's employee number.
     */
    private class fetchEmployees extends AsyncTask<Object, Integer, String> {

        @Override
        protected String doInBackground(Object... args) {
            String result = "";
            String employeeID = "";
            String empManID = "";

            // Guards against a null args array before reading its length.
            int argCount = (args != null ? args.length : 0);

            // Check to see if we have arguments
            if (argCount > 0) {
                // Just in case we are fetching a single record
                if (args[0] instanceof String) {
                    Log.i("fetchEmployee", "Got single employee record");
                    employeeID = (String) args[0];
                }
            }

            // Check to see if we have arguments
            if (argCount > 1) {
                // Just in case we are fetching a area manager employee records
                if (args[1] instanceof String) {
                    Log.i("fetchEmployee", "Got area manager employees");
                    empManID = (String) args[1];
                }
            }

            // Get OOP instances of classes.
            WebServices ws = new WebServices(mContext);

            try {
                EmployeeDAL edal = new EmployeeDAL();
                Employee emp = edal.getEmployee();

                ForemanDAL fdal = new ForemanDAL();
                AreaManagerDAL amdal = new AreaManagerDAL();

                CallinDAL cdal = new CallinDAL();

                boolean connected = false;

                try {
                    connected = Connectivity.isConnected(mContext);
                } catch (RuntimeException ex) {
                    result = "Error";
                }

                if (connected) {

                    // Call the WebService to get the employee list.
                    try {
                        Object eeObj = null;

                        // Exactly five characters selects the single employee; a non-SOAP reply is
                        // discarded, so nothing is created.
                        if (employeeID.length() == 5) {
                            // This is a single ID record
                            //   This refreshes location
                            eeObj = ws.EmployeeGetByEmployeeID(employeeID);

                            if (eeObj instanceof SoapObject) {
                                Log.i("fetchEmployee", "fetching one employee: " + employeeID);
                                eeObj = (SoapObject) eeObj;
                            } else {
                                eeObj = null;
                            }
                        } else if (empManID.length() == 5) {
                            // Employees of one area manager
                            eeObj = ws.EmployeeGetByEmpNum_AreaManager(empManID);

                            if (eeObj instanceof SoapObject) {
                                Log.i("fetchEmployee", "fetching area manager employees: " + empManID);
                                eeObj = (SoapObject) eeObj;
                            } else {
                                eeObj = null;
                            }
                        } else {
                            // This is the full call to ALL active employees
                            Log.i("fetchEmployee", "fetching all employees");
                            eeObj = ws.EmployeeGetAll(WcaMobile.getDevice().getToken());
                        }

                        // Create the records we found
                        int count = (eeObj != null ? (int) edal.batchCreate((SoapObject) eeObj, emp.getEmployeeID()) : 0);

                        // Rows are stored through EmployeeDAL.batchCreate, which also receives the
                        // current stored employee's ID.
                        Log.i("fetchEmployee", "created " + count + " employee records");

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Now for the ForeMan
                    try {
                        Object soForeman = null;

                        // The foreman source follows the same priority: single employee first,
                        // then area manager, then all foremen.
                        if (employeeID.length() == 5) {
                            Log.i("fetchEmployee", "fetching one foreman: " + employeeID);
                            soForeman = ws.ForemanGetByEmployeeID(employeeID, WcaMobile.getDevice().getToken());
                        } else if (empManID.length() == 5) {
                            Log.i("fetchEmployee", "fetching area manager foreman: " + empManID);
                            soForeman = ws.ForemanGetByAreaManager(empManID, WcaMobile.getDevice().getToken());
                        } else {
                            Log.i("fetchEmployee", "fetching all foreman");
                            soForeman = ws.ForemanGetAll(WcaMobile.getDevice().getToken());
                        }

                        if (soForeman != null) {
                            Log.i("WCA", "Foreman soForeman Count: " + ((SoapObject) soForeman).getPropertyCount());
                            int count = (int) fdal.batchCreate((SoapObject) soForeman);
                            Log.i("WCA", "Foreman WS Count: " + count);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Now for the AreaManager
                    try {
                        // Area managers are always downloaded in full, whichever filter was given.
                        Object soAreaManager = ws.AreaManagerGetAll(WcaMobile.getDevice().getToken());

                        if (soAreaManager != null) {
                            amdal.batchCreate((SoapObject) soAreaManager);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Now for the Callin Requests
                    try {
                        Object obj = null;

                        // With an area manager number, callin requests are skipped and the
                        // existing rows are kept.
                        if (empManID.length() == 5) {
                            // Callin requests are not fetched for an area manager
                            Log.i("fetchEmployee", "fetching callin for area manager foreman: " + empManID);
                        } else {
                            // This is the full call to ALL callin requests
                            Log.i("fetchEmployee", "fetching all callin: " + empManID);
                            obj = ws.CallinGetAll(WcaMobile.getDevice().getToken());
                        }

                        if (obj != null) {
                            cdal.deleteAll();
                            cdal.batchCreate((SoapObject) obj);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // We've reached the end, set result to be a success.
                    result = "";
                }
            } catch (SQLException ex) {
                ex.printStackTrace();
                result = "";
            }

            return result;
        }

        @Override
        protected void onPreExecute() {
            // This is where we show some type of progress to the user.
            preListener.onTaskPreExecute(0);

            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            // This is where we need to send a message of some type to the user, notifying them
            // of the results.

            postListener.onTaskPostExecute(0);

            // Stamped after the listener, even when the connectivity probe failed.
            WcaMobile.setLastSyncEmployees(new SimpleDateFormat("EEE, MMM d, yyyy h:mm a", Locale.US).format(new Date()));

            super.onPostExecute(result);
        }
    }

    /**
     * fetchGPSLocation
     * Sends the current location and pushes pending tree coordinates to the web service.
     */
    private class fetchGPSLocation extends AsyncTask<Object, Integer, String> {

        @Override
        protected String doInBackground(Object... args) {
            String result = "";

            // Get OOP instances of classes.
            WebServices ws = new WebServices(mContext);
            
            try {
                DeviceDAL dDal = new DeviceDAL();

                // The phone number and token come from the stored device row.
                Device d = dDal.getDevice();

                // If we are specifying the location, otherwise we will let 
                // the web service get the location for us.
                if (mLocation != null) {
                    String phone = d.getPhoneNumber();
                    String lat = Double.toString(mLocation.getLatitude());
                    String lon = Double.toString(mLocation.getLongitude());
                    String heading = Float.toString(mLocation.getBearing());
                    String velocity = Float.toString(mLocation.getSpeed());
                    String horizontalAccuracy = Float.toString(mLocation.getAccuracy());

                    // Sends position, bearing, speed and accuracy, each converted to text.
                    result = ws.SendGpsLocation(phone, lat, lon,
                            heading, velocity, horizontalAccuracy,
                            d.getToken());
                }


            } catch (SQLException ex) {
                ex.printStackTrace();
            }

            // Also send all trees that need to be updated now that we have a good internet connection.
            try {
                TreeDAL tdal = new TreeDAL();

                // Runs whether or not a location was sent. Each flagged tree's coordinates are
                // uploaded, and the flag is cleared only when the reply is not an Exception.
                for (Tree t : tdal.getSyncTrees()) {
                    // Update each trees latitude and longitude on the remote server.
                    Object sent = ws.TreeUpdateLatLon(t.getTreeID(), t.getLatitude(), t.getLongitude(), WcaMobile.getDevice().getToken());

                    // Update it locally to exclude it from this list, once the server has it.
                    if (!(sent instanceof Exception))
                        tdal.removeSync(t.getTreeID());
                }
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
            
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            // This is where we need to send a message of some type to the user, notifying them
            // of the results.
            postListener.onTaskPostExecute(0);
            super.onPostExecute(result);
        }
    }

    /**
     * fetchAuthentication
     * Authenticates the device and stores the returned device, membership, employee, role,
     * customer and link data locally.
     */
    private class fetchAuthentication extends AsyncTask<Object, Integer, String> {

        @Override
        protected String doInBackground(Object... args) {
            String result = "";

            // Get OOP instances of classes.
            WebServices ws = new WebServices(mContext);

            try {
                // Asks Play services to update the security provider before any request; if that
                // fails, the error is printed and authentication continues.
                ProviderInstaller.installIfNeeded(WcaMobile.getAppContext());
            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
            }

            try {
                // Both key parts are read from preferences. The log records only whether they are
                // set, not their values.
                String keypart = WcaMobile.getPref().getString("KeyPart1", "");
                String keypart2 = WcaMobile.getPref().getString("KeyPart2", "");

                Log.i("Authenticate", "keypart set: " + !(keypart.isEmpty() && keypart2.isEmpty()) +
                ", phoneNumber: " + phoneNumber +
                ", regId: " + regId +
                ", lat/lon: " + latitude + "/" + longitude +
                        ", mac: " + macAddress);

                // Authenticate with the website
                Object obj = ws.AuthenticateWS(keypart, keypart2, phoneNumber, regId, latitude, longitude, macAddress);

                if (obj != null) {
                    // If the object is not null and we authenticated properly, go to the main menu.
                    SoapObject deviceObject = (SoapObject) obj;
                    // Fixed positions in the reply: element 7 of the device holds the membership,
                    // whose elements 4, 5 and 6 hold customer, employee and role.
                    SoapObject membershipObject = (SoapObject) deviceObject.getProperty(7);
                    SoapObject customerObject = (SoapObject) membershipObject.getProperty(4);
                    SoapObject employeeObject = (SoapObject) membershipObject.getProperty(5);
                    SoapObject roleObject = (SoapObject) membershipObject.getProperty(6);

                    Device_Serialized dSerial = new Device_Serialized();
                    Membership_Serialized mShipSerial = new Membership_Serialized();
                    Customer_Serialized cSerial = new Customer_Serialized();
                    Employee_Serialized eSerial = new Employee_Serialized();
                    Role_Serialized rSerial = new Role_Serialized();

                    Device_Serialized d = dSerial.loadSoapObject(deviceObject);
                    Membership_Serialized mShip = mShipSerial.loadSoapObject(membershipObject);
                    Customer_Serialized c = cSerial.loadSoapObject(customerObject);

                    // ksoap2 renders an empty element as the text anyType{}, so a token containing
                    // it counts as not authenticated. That branch clears the local tables.
                    if (!d.getToken().contains("anyType{}")) {
                        WcaMobile.setActivationMessage(d.getMessage());
                        WcaMobile.setPhoneMac(d.getPhoneNumber());

                        Employee e = new Employee();
                        // Stripping anyType{} turns an empty employee ID into an empty string,
                        // which later fails the length check before the customer list download.
                        e.setEmployeeID(employeeObject.getPropertyAsString("EmployeeID").replace("anyType{}", ""));
                        e.setFirstName(employeeObject.getPropertyAsString("FirstName"));
                        e.setLastName(employeeObject.getPropertyAsString("LastName"));
                        e.setEmpNum_Foreman(employeeObject.getPropertyAsString("EmpNum_Foreman"));
                        e.setStartingLocation(employeeObject.getPropertyAsString("StartingLocation"));

                        // Income is true only for the exact text true.
                        if(employeeObject.getPropertyAsString("Income").equals("true")) {
                            e.setIncome(true);
                        } else {
                            e.setIncome(false);
                        }

                        e.setPhone(employeeObject.getPropertyAsString("Phone"));
                        e.setEmail(employeeObject.getPropertyAsString("Email"));

                        Log.i("EmployeeID", e.getEmployeeID());

                        // Fill in database for Membership information
                        MembershipDAL mShipDal = new MembershipDAL();
                        mShipDal.deleteAll();
                        mShipDal.CreateMembership(mShip.getMembershipID(), mShip.getFirstName(), mShip.getLastName(), mShip.getMessage());

                        Membership m = mShipDal.getMembership();

                        // A membership ID of 0 clears the device, membership, employee and role
                        // tables again, and the result stays empty.
                        if (mShip.getMembershipID() == 0) {
                            // Clear the Device, Membership, Employee and Role tables
                            EmployeeDAL eDal = new EmployeeDAL();
                            RoleDAL rDal = new RoleDAL();
                            DeviceDAL dDal = new DeviceDAL();
                            dDal.deleteAll();
                            mShipDal.deleteAll();
                            eDal.deleteAll();
                            rDal.deleteAll();

                            result = "";
                        } else {
                            // Fill in database for Employee information
                            EmployeeDAL edal = new EmployeeDAL();

                            edal.deleteAll();
                            edal.createEmployee(e.getEmployeeID(), e.getFirstName(), e.getLastName(), e.getEmpNum_Foreman(),
                                    e.getStartingLocation(), e.getCustomerID_StartingLocation(), "User", e.getIncome(), e.getEmail(), e.getPhone());

                            Employee tmpEE = edal.getEmployee();
                            Log.i("WCA", "EmployeeID from Activation Object: " + tmpEE.getEmployeeID());

                            try {
                                RoleDAL rdal = new RoleDAL();

                                rdal.deleteAll();
                                rdal.batchCreate(roleObject);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            Calendar calendar = Calendar.getInstance();

                            // The token expiry stored with the device is today's date in
                            // day-month-year form, not a value from the server.
                            d.setTokenDateExpires(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime()));

                            // Fill in database for Device information
                            DeviceDAL ddal = new DeviceDAL();

                            ddal.deleteAll();
                            ddal.CreateDevice(d.getApkVersion(), d.getApkUrl(), d.getApkDateExpires(),
                                    d.getGpsLocationPoll(), d.getPhoneNumber(), d.getToken(), d.getTokenDateExpires(), d.getMessage());

                            Device tmpDevice = ddal.getDevice();

                            WcaMobile.setActivationMessage(d.getMessage());

                            // Fill in initialization information on local db
                            CustomerDAL cdal = new CustomerDAL();
                            try {
                                cdal.createCustomer(c.getCustomerID(), c.getCustomerName(), c.getPrePrinted(),
                                        c.getHandwrite(), c.getWorkHours(), c.getWorkDays(), c.getDoorHangerTrim(),
                                        c.getDoorHangerRemove(), c.getDoorHangerPlant(), c.getNoParkingSign(),
                                        c.getGreenWasteFacility(), c.getMessage(), c.getCity(),
                                        c.getEmpNum_AreaManager(), c.getJobGoal(), c.getCurrentDollarPerMan(),
                                        c.getTotalNotInvoiced(), c.getTotalInvoiced(), c.getJobNumberAmountTotal(),
                                        c.getTotalCrews(), c.getTotalAdjusted());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            Customer tmpCustomer = cdal.getCustomerByID(c.getCustomerID());

                            // Call the WebService to get the customer list.
                            if(tmpEE.getEmployeeID().length() > 1) {
                                // Runs only when the stored employee ID is longer than one
                                // character; the full customer list then replaces the local one.
                                Device dv = ddal.getDevice();

                                // new call for all active customers to all employees
                                CustomerDAL cdal1 = new CustomerDAL();
                                try {
                                    Object cuObj = ws.CustomerGetAll(dv.getToken());

                                    if (cuObj != null) {
                                        cdal1.deleteAll();
                                        cdal1.batchCreate((SoapObject) cuObj);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            // The device message holds the two keys separated by "-".
                            String key1 = "";
                            String key2 = "";

                            int i = 0;

                            // Splits the device message on hyphens. The first piece becomes key1
                            // and every later piece overwrites key2, so a-b-c gives a and c. With
                            // no hyphen, key2 keeps its initial value.
                            for (String k : d.getMessage().split("-")) {
                                i++;
                                if (i == 1) {
                                    key1 = k;
                                } else {
                                    key2 = k;
                                }
                            }

                            // Place the information in memory.
                            ((WcaMobile) WcaMobile.getAppContext()).setAuthentication(tmpDevice, m, tmpEE, tmpCustomer);
                            ((WcaMobile) WcaMobile.getAppContext()).setKeys(key1, key2);

                            // Go ahead and get a list of all possible links in the system!
                            Object obj2 = ws.LinkGetAll(WcaMobile.getDevice().getToken());

                            // The links request reads the token through WcaMobile.getDevice, after
                            // setAuthentication has stored the new device.
                            if (obj2 != null) {
                                LinkDAL ldal = new LinkDAL();
                                ldal.deleteAll();
                                ldal.batchCreate((SoapObject) obj2);
                            }

                            WcaMobile.setActivationMessage("Successful");

                            // The listener still receives 0. The outcome is kept through
                            // WcaMobile.setActivationMessage and this returned text.
                            result = "Successful, " + d.getMessage();
                        }
                    } else {
                        // Clear the Device, Membership, Employee and Role tables
                        MembershipDAL mShipDal = new MembershipDAL();
                        EmployeeDAL eDal = new EmployeeDAL();
                        RoleDAL rDal = new RoleDAL();
                        DeviceDAL dDal = new DeviceDAL();
                        // Device, membership, employee and role tables are cleared; the device's
                        // own message becomes the activation message.
                        dDal.deleteAll();
                        mShipDal.deleteAll();
                        eDal.deleteAll();
                        rDal.deleteAll();

                        WcaMobile.setActivationMessage(d.getMessage());
                    }
                } else {
                    // Clear the Device, Membership, Employee and Role tables
                    MembershipDAL mShipDal = new MembershipDAL();
                    EmployeeDAL eDal = new EmployeeDAL();
                    RoleDAL rDal = new RoleDAL();
                    DeviceDAL dDal = new DeviceDAL();
                    dDal.deleteAll();
                    mShipDal.deleteAll();
                    eDal.deleteAll();
                    rDal.deleteAll();

                    // A null reply also clears the four tables and records Failure as the
                    // activation message.
                    WcaMobile.setActivationMessage("Failure");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPreExecute() {
            // This is where we show some type of progress to the user.
            preListener.onTaskPreExecute(0);

            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            // This is where we need to send a message of some type to the user, notifying them
            // of the results.
            postListener.onTaskPostExecute(0);
            super.onPostExecute(result);
        }
    }
}
