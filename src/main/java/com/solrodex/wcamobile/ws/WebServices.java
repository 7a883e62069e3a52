package com.solrodex.wcamobile.ws;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.CallManager;
import com.solrodex.wcamobile.bll.CityHistory;
import com.solrodex.wcamobile.bll.CityListDetail;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.bll.CrewEvaluation;
import com.solrodex.wcamobile.bll.CrewEvaluationDetail;
import com.solrodex.wcamobile.bll.RecycleDetail;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.bll.TreeNote;
import com.solrodex.wcamobile.bll.WcaMobileCrewRental;
import com.solrodex.wcamobile.bll.WcaMobileGcm;
import com.solrodex.wcamobile.bll.WcaMobileHistory;
import com.solrodex.wcamobile.bll.WcaMobileTree;
import com.solrodex.wcamobile.bll.serialized.ArrayOfCallManager;
import com.solrodex.wcamobile.bll.serialized.ArrayOfCityHistory;
import com.solrodex.wcamobile.bll.serialized.ArrayOfCityListDetail;
import com.solrodex.wcamobile.bll.serialized.ArrayOfCityListHeader;
import com.solrodex.wcamobile.bll.serialized.ArrayOfCrewEvaluationDetail;
import com.solrodex.wcamobile.bll.serialized.ArrayOfTree;
import com.solrodex.wcamobile.bll.serialized.ArrayOfTreeNote;
import com.solrodex.wcamobile.bll.serialized.ArrayOfWcaMobileCrewRental;
import com.solrodex.wcamobile.bll.serialized.ArrayOfWcaMobileGcm;
import com.solrodex.wcamobile.bll.serialized.ArrayOfWcaMobileHistory;
import com.solrodex.wcamobile.bll.serialized.ArrayOfWcaMobileTree;
import com.solrodex.wcamobile.bll.serialized.CallManager_Serialized;
import com.solrodex.wcamobile.bll.serialized.CityHistory_Serialized;
import com.solrodex.wcamobile.bll.serialized.CityListDetail_Serialized;
import com.solrodex.wcamobile.bll.serialized.CityListHeader_Serialized;
import com.solrodex.wcamobile.bll.serialized.CrewEvaluationDetail_Serialized;
import com.solrodex.wcamobile.bll.serialized.CrewEvaluation_Serialized;
import com.solrodex.wcamobile.bll.serialized.RecycleDetail_Serialized;
import com.solrodex.wcamobile.bll.serialized.Tree_Serialized;
import com.solrodex.wcamobile.bll.serialized.TreeNote_Serialized;
import com.solrodex.wcamobile.bll.serialized.WcaMobileCrewRental_Serialized;
import com.solrodex.wcamobile.bll.serialized.WcaMobileGcm_Serialized;
import com.solrodex.wcamobile.bll.serialized.WcaMobileHistory_Serialized;
import com.solrodex.wcamobile.bll.serialized.WcaMobileTree_Serialized;
import com.solrodex.wcamobile.dal.TreeDAL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.util.Date;
import java.util.List;

/**
 * WebServices
 * The SOAP 1.1 client of the company's ArborAccess web service (WcaMobile.getUserWsdl() on
 * WcaMobile.getUserWsSite()). Each method calls the web method of the same name.
 *
 * Methods returning Object answer the result SoapObject (or String), or the Exception when the
 * call failed; methods returning SoapObject answer null when the call failed.
 *
 * The system property "wcamobile.ws.url" (e.g. http://127.0.0.1:8089), when set, replaces the
 * scheme and host of the service, and through siteUrl those of the news feed and the media uploads
 * (runs and tests use the stand-in server of stubs/wca-server).
 */
public class WebServices {
	private static final String TAG = "WebServices";
	private static final String NAMESPACE = "http://webservices.service.example/";
	private static final int TIMEOUT = 60000;

	private Context mContext;

	public WebServices(Context context) {
		mContext = context;
	}

	/**
	 * A URL of the company's hosts (this service, the news feed, the media uploads) as coded, or, when
	 * wcamobile.ws.url is set, its path and query on the site that the setting names.
	 */
	public static String siteUrl(String url) {
		String site = System.getProperty("wcamobile.ws.url");
		if (site == null || site.isEmpty()) {
			return url;
		}
		return site + url.substring(url.indexOf('/', url.indexOf("//") + 2));
	}

	/** The service URL: the coded site over https, or the site that wcamobile.ws.url names. */
	private String getUrl() {
		return siteUrl("https://" + WcaMobile.getUserWsSite() + WcaMobile.getUserWsdl());
	}

	/**
	 * Calls a web method with its parameters given as name, value pairs and returns the result
	 * element: a SoapObject (a row, or a list of rows), a String, or null when there is none.
	 */
	private Object call(String method, Object... parameters) throws Exception {
		SoapObject request = new SoapObject(NAMESPACE, method);
		for (int i = 0; i < parameters.length; i += 2) {
			request.addProperty((String) parameters[i], parameters[i + 1]);
		}
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		new HttpTransportSE(getUrl(), TIMEOUT).call(NAMESPACE + method, envelope);
		return envelope.getResponse();
	}

	/** call() for the methods that return Object: the Exception stands for the result on failure. */
	private Object callObject(String method, Object... parameters) {
		try {
			return call(method, parameters);
		} catch (Exception e) {
			Log.e(TAG, method + ": " + e);
			return e;
		}
	}

	/** call() for the methods that return SoapObject: null on failure. */
	private SoapObject callSoapObject(String method, Object... parameters) {
		try {
			return (SoapObject) call(method, parameters);
		} catch (Exception e) {
			Log.e(TAG, method + ": " + e);
			return null;
		}
	}

	/** call() for the methods that return a String: the String of the result, null on failure. */
	private String callString(String method, Object... parameters) {
		try {
			Object result = call(method, parameters);
			return result == null ? null : result.toString();
		} catch (Exception e) {
			Log.e(TAG, method + ": " + e);
			return null;
		}
	}

	// Saves the Tree rows of a web result into the local database.
	public void saveToTree(SoapObject result) {
		new TreeDAL().batchCreate(result, "Device", SQLiteDatabase.CONFLICT_REPLACE, false);
	}

	// Authentication, device and messages

	public Object AuthenticateWS(String keyPart1, String keyPart2, String phoneNumber, String regId,
			String latitude, String longitude, String macAddress) {
		return callObject("AuthenticateWS", "keyPart1", keyPart1, "keyPart2", keyPart2,
				"phoneNumber", phoneNumber, "regId", regId, "latitude", latitude,
				"longitude", longitude, "macAddress", macAddress);
	}

	public void AuthKeySend(String fcmToken, String phoneMac, String token) {
		callObject("AuthKeySend", "fcmToken", fcmToken, "phoneMac", phoneMac, "token", token);
	}

	public String SendGpsLocation(String phoneNumber, String latitude, String longitude, String heading,
			String velocity, String accuracy, String token) {
		return callString("SendGpsLocation", "phoneNumber", phoneNumber, "latitude", latitude,
				"longitude", longitude, "heading", heading, "velocity", velocity,
				"accuracy", accuracy, "token", token);
	}

	public Object FcmSend(String token, String subTopic, int messageType, String message, String messageTitle) {
		return callObject("FcmSend", "token", token, "subTopic", subTopic, "messageType", messageType,
				"message", message, "messageTitle", messageTitle);
	}

	public Object WcaMobileGcmSaveAndSend(List<WcaMobileGcm> wcaMobileGcms, String token) {
		ArrayOfWcaMobileGcm array = new ArrayOfWcaMobileGcm();
		for (WcaMobileGcm g : wcaMobileGcms) {
			array.add(new WcaMobileGcm_Serialized(g.getWcaMobileGcmID(), g.getWcaMobileGcmGuid(),
					g.getDeviceNumberCreatedBy(), g.getDeviceNumberRecipient(), g.getWcaMobileGcmType(),
					g.getWcaMobileGcmDesc(), g.getWcaMobileGcmXml(), g.getWcaMobileGcmResponse(),
					g.getDateCreated(), g.getStatus(), g.getMessage()));
		}
		return callObject("WcaMobileGcmSaveAndSend", "wcaMobileGcms", array, "token", token);
	}

	public Object WcaMobileLog(String logMsg, String token) {
		return callObject("WcaMobileLog", "logMsg", logMsg, "token", token);
	}

	// Reference lists

	public SoapObject SpeciesGetAll(String token) {
		return callSoapObject("SpeciesGetAll", "token", token);
	}

	public SoapObject CustomerGetAll(String token) {
		return callSoapObject("CustomerGetAll", "token", token);
	}

	public SoapObject WcaMobileNowGetAll(String token) {
		return callSoapObject("WcaMobileNowGetAll", "token", token);
	}

	public Object LinkGetAll(String token) {
		return callObject("LinkGetAll", "token", token);
	}

	public SoapObject CrewEvaluationQuestionGetAll(String token) {
		return callSoapObject("CrewEvaluationQuestionGetAll", "token", token);
	}

	public Object ListItemSelectAll() {
		return callObject("ListItemSelectAll");
	}

	public Object RatingGetAll() {
		return callObject("RatingGetAll");
	}

	public Object RatingPalmGetAll() {
		return callObject("RatingPalmGetAll");
	}

	public Object RecommendedGetAll() {
		return callObject("RecommendedGetAll");
	}

	public Object WorkGroupGetAll() {
		return callObject("WorkGroupGetAll");
	}

	public Object TreeOptionalSelectAll() {
		return callObject("TreeOptionalSelectAll");
	}

	public Object TreeOptionalSelectByCustomerID(int customerID) {
		return callObject("TreeOptionalSelectByCustomerID", "customerID", customerID);
	}

	public Object OptionalItemsSelectByCustomerID(int customerID) {
		return callObject("OptionalItemsSelectByCustomerID", "customerID", customerID);
	}

	public Object SettingSelectByCustomerID(int customerID) {
		return callObject("SettingSelectByCustomerID", "customerID", customerID);
	}

	public Object StreetByCustomerID(Integer customerID) {
		return callObject("StreetByCustomerID", "customerID", customerID);
	}

	public SoapObject CityWorkTypeSelectByCustomerID(int customerID, String token) {
		return callSoapObject("CityWorkTypeSelectByCustomerID", "customerID", customerID, "token", token);
	}

	public SoapObject CityCrewSelectByCustomerID(int customerID, String token) {
		return callSoapObject("CityCrewSelectByCustomerID", "customerID", customerID, "token", token);
	}

	// People

	public Object AreaManagerGetAll(String token) {
		return callObject("AreaManagerGetAll", "token", token);
	}

	public Object CallinGetAll(String token) {
		return callObject("CallinGetAll", "token", token);
	}

	public Object OvertimeGetAll(String token) {
		return callObject("OvertimeGetAll", "token", token);
	}

	public Object EmployeeGetAll(String token) {
		return callObject("EmployeeGetAll", "token", token);
	}

	public SoapObject EmployeeGetByCustomerID(String token) {
		return callSoapObject("EmployeeGetByCustomerID", "token", token);
	}

	public Object EmployeeGetByEmpNum_AreaManager(String empNum_AreaManager) {
		return callObject("EmployeeGetByEmpNum_AreaManager", "empNum_AreaManager", empNum_AreaManager);
	}

	public Object EmployeeGetByEmployeeID(String employeeID) {
		return callObject("EmployeeGetByEmployeeID", "employeeID", employeeID);
	}

	public Object EmployeeGetOnCallManager() {
		return callObject("EmployeeGetOnCallManager");
	}

	public Object ForemanGetAll(String token) {
		return callObject("ForemanGetAll", "token", token);
	}

	public Object ForemanGetByAreaManager(String empNum_AreaManager, String token) {
		return callObject("ForemanGetByAreaManager", "empNum_AreaManager", empNum_AreaManager, "token", token);
	}

	public SoapObject ForemanGetByCustomerID(String token) {
		return callSoapObject("ForemanGetByCustomerID", "token", token);
	}

	public Object ForemanGetByEmployeeID(String employeeID, String token) {
		return callObject("ForemanGetByEmployeeID", "employeeID", employeeID, "token", token);
	}

	public SoapObject ForemanDetailGeneric(String foremanCode, String token) {
		return callSoapObject("ForemanDetailGeneric", "foremanCode", foremanCode, "token", token);
	}

	// Equipment

	public SoapObject EquipmentGetAll(String token) {
		return callSoapObject("EquipmentGetAll", "token", token);
	}

	public SoapObject EquipmentByID(String equipmentNumber, String token) {
		return callSoapObject("EquipmentByID", "equipmentNumber", equipmentNumber, "token", token);
	}

	public Object EquipmentDetailByID(String equipmentNumber) {
		return callObject("EquipmentDetailByID", "equipmentNumber", equipmentNumber);
	}

	public SoapObject EquipmentByDriver(String employeeID, String token) {
		return callSoapObject("EquipmentByDriver", "employeeID", employeeID, "token", token);
	}

	public SoapObject EquipmentByForeman(String employeeID, String token) {
		return callSoapObject("EquipmentByForeman", "employeeID", employeeID, "token", token);
	}

	public Object EquipmentByAreaManager(String areas, String token) {
		return callObject("EquipmentByAreaManager", "areas", areas, "token", token);
	}

	public Object EquipmentByLatLongBounds(Double topLat, Double bottomLat, Double leftLong, Double rightLong,
			String token) {
		return callObject("EquipmentByLatLongBounds", "topLat", topLat, "bottomLat", bottomLat,
				"leftLong", leftLong, "rightLong", rightLong, "token", token);
	}

	// Trees, inventory, history and mobile sync

	public int TreeCountByCustomerID(int customerID) {
		try {
			return Integer.parseInt(call("TreeCountByCustomerID", "customerID", customerID).toString());
		} catch (Exception e) {
			throw new RuntimeException("TreeCountByCustomerID: " + e, e);
		}
	}

	public Object TreeSelectByTreeID(int treeID, String token) {
		return callObject("TreeSelectByTreeID", "treeID", treeID, "token", token);
	}

	public Object TreeSelectByCustomerID(int lastTreeID, String token) {
		return callObject("TreeSelectByCustomerID", "lastTreeID", lastTreeID, "token", token);
	}

	public Object TreeSelectByCustomerIDDateModified(String lastSync, String token) {
		return callObject("TreeSelectByCustomerIDDateModified", "lastSync", lastSync, "token", token);
	}

	public Object TreeSelectByCustomerIDDateModifiedChunked(String lastSync, int lastTreeID, String token) {
		return callObject("TreeSelectByCustomerIDDateModifiedChunked", "lastSync", lastSync,
				"lastTreeID", lastTreeID, "token", token);
	}

	public SoapObject TreeSelectByJobHeaderID(int jobHeaderID, String token) {
		return callSoapObject("TreeSelectByJobHeaderID", "jobHeaderID", jobHeaderID, "token", token);
	}

	public SoapObject TreeSelectByCityListHeaderID(int cityListHeaderID, String token) {
		return callSoapObject("TreeSelectByCityListHeaderID", "cityListHeaderID", cityListHeaderID, "token", token);
	}

	public SoapObject TreeSelectByLatLonWS(double latitude, double longitude, int radius, String token) {
		return callSoapObject("TreeSelectByLatLonWS", "latitude", latitude, "longitude", longitude,
				"radius", radius, "token", token);
	}

	public Object TreeDetailByTreeID(Integer treeID, String token) {
		return callObject("TreeDetailByTreeID", "treeID", treeID, "token", token);
	}

	public SoapObject TreeImageSelectByTreeID(Integer treeID, String token) {
		return callSoapObject("TreeImageSelectByTreeID", "treeID", treeID, "token", token);
	}

	public Object TreeNotesByTreeID(int treeID, String token) {
		return callObject("TreeNotesByTreeID", "treeID", treeID, "token", token);
	}

	public SoapObject CustomFieldByTreeID(int treeID, String token) {
		return callSoapObject("CustomFieldByTreeID", "treeID", treeID, "token", token);
	}

	public Object HistoryByTreeID(Integer treeID, String token) {
		return callObject("HistoryByTreeID", "treeID", treeID, "token", token);
	}

	public Object HistoryTopXByTreeID(int treeID, int count, String token) {
		return callObject("HistoryTopXByTreeID", "treeID", treeID, "count", count, "token", token);
	}

	public Object WcaMobileParcelByLatLongBounds(double north, double east, double south, double west, String token) {
		return callObject("WcaMobileParcelByLatLongBounds", "north", north, "east", east,
				"south", south, "west", west, "token", token);
	}

	public Object WcaMobileTreeGetTodaysSyncd(String token) {
		return callObject("WcaMobileTreeGetTodaysSyncd", "token", token);
	}

	public SoapObject TreeUpdateAdvanced(List<Tree> trees, String token) {
		ArrayOfTree array = new ArrayOfTree();
		for (Tree t : trees) {
			array.add(new Tree_Serialized(t));
		}
		return callSoapObject("TreeUpdateAdvanced", "trees", array, "token", token);
	}

	public Object TreeUpdateLatLon(int treeID, Double latitude, Double longitude, String token) {
		return callObject("TreeUpdateLatLon", "treeID", treeID, "latitude", latitude, "longitude", longitude, "token", token);
	}

	public Object TreeNotesInsert(List<TreeNote> treeNotes, String token) {
		ArrayOfTreeNote array = new ArrayOfTreeNote();
		for (TreeNote n : treeNotes) {
			array.add(new TreeNote_Serialized(n.getTreeNoteID(), n.getTreeID(), n.getTreeNoteDesc(), n.getMessage()));
		}
		return callObject("TreeNotesInsert", "treeNotes", array, "token", token);
	}

	public Object HistoryInsertNonWork(int cityWorkTypeID, int cityCrewID, int wcaEmployeeID, int cityWorkerID,
			String pcdNumber, Date historyDate) {
		return callObject("HistoryInsertNonWork", "cityWorkTypeID", cityWorkTypeID, "cityCrewID", cityCrewID,
				"wcaEmployeeID", wcaEmployeeID, "cityWorkerID", cityWorkerID, "pcdNumber", pcdNumber,
				"historyDate", historyDate);
	}

	public SoapObject CityHistoryInsert(List<CityHistory> cityHistories, String token) {
		ArrayOfCityHistory array = new ArrayOfCityHistory();
		for (CityHistory h : cityHistories) {
			array.add(new CityHistory_Serialized(h));
		}
		return callSoapObject("CityHistoryInsert", "cityHistories", array, "token", token);
	}

	// Answers "Error" when the upload failed.
	public String UploadImage(String strTreeID, int treeID, String fileName, String description, String latitude,
			String longitude, String imageType, byte[] image, String token) {
		String result = callString("UploadImage", "strTreeID", strTreeID, "treeID", treeID, "fileName", fileName,
				"description", description, "latitude", latitude, "longitude", longitude,
				"imageType", imageType, "image", image, "token", token);
		return result == null ? "Error" : result;
	}

	public SoapObject WcaMobileTreeSave(List<WcaMobileTree> wcaMobileTrees, String token) {
		ArrayOfWcaMobileTree array = new ArrayOfWcaMobileTree();
		for (WcaMobileTree t : wcaMobileTrees) {
			array.add(new WcaMobileTree_Serialized(t));
		}
		return callSoapObject("WcaMobileTreeSave", "wcaMobileTrees", array, "token", token);
	}

	public SoapObject WcaMobileHistorySave(List<WcaMobileHistory> wcaMobileHistories, String token) {
		ArrayOfWcaMobileHistory array = new ArrayOfWcaMobileHistory();
		for (WcaMobileHistory h : wcaMobileHistories) {
			array.add(new WcaMobileHistory_Serialized(h.getWcaMobileHistoryID(), h.getTreeID(), h.getHistoryID(),
					h.getOtisWorkOrderID(), h.getWcaMobileHistoryGuid(), h.getWcaMobileTreeGuid(),
					h.getWcaMobileCrewRentalGuid(), h.getMembershipID(), h.getSpeciesID(), h.getJobNumberID(),
					h.getJobPriceID(), h.getDbhActual(), h.getHeightAcutal(), h.getCrownActual(),
					h.getSidewalkDamage(), h.getComments(), h.getDateWorked(), h.getDateCreated(),
					h.getDateModified(), h.getCreatedBy(), h.getModifiedBy(), h.getStatus(), h.getMessage()));
		}
		return callSoapObject("WcaMobileHistorySave", "wcaMobileHistories", array, "token", token);
	}

	public SoapObject WcaMobileCrewRentalSave(List<WcaMobileCrewRental> wcaMobileCrewRentals, String token) {
		ArrayOfWcaMobileCrewRental array = new ArrayOfWcaMobileCrewRental();
		for (WcaMobileCrewRental r : wcaMobileCrewRentals) {
			array.add(new WcaMobileCrewRental_Serialized(r.getWcaMobileCrewRentalID(), r.getWcaMobileCrewRentalGuid(),
					r.getJobPriceID(), r.getEmpNum_Foreman(), r.getOTISWorkOrderID(), r.getWcaMobileCrewRentalDate(),
					r.getWcaMobileCrewRentalAddress(), r.getWcaMobileCrewRentalJobLocation(),
					r.getWcaMobileCrewRentalWorkPerformed(), r.getWcaMobileCrewRentalCount(),
					r.getWcaMobileCrewRentalHours(), r.getWcaMobileCrewRentalComments(), r.getDateWorked(),
					r.getDateCreated(), r.getDateModified(), r.getCreatedBy(), r.getModifiedBy(), r.getStatus(),
					r.getMessage()));
		}
		return callSoapObject("WcaMobileCrewRentalSave", "wcaMobileCrewRentals", array, "token", token);
	}

	// Work orders and jobs

	public SoapObject OtisWorkOrderByID(int otisWorkOrderID, String token) {
		return callSoapObject("OtisWorkOrderByID", "otisWorkOrderID", otisWorkOrderID, "token", token);
	}

	public SoapObject OtisWorkOrderOpenByCustomerID(int customerID, String token) {
		return callSoapObject("OtisWorkOrderOpenByCustomerID", "customerID", customerID, "token", token);
	}

	public SoapObject OtisWorkOrderOpenByEmpNum_Foreman(String empNum_Foreman, String token) {
		return callSoapObject("OtisWorkOrderOpenByEmpNum_Foreman", "empNum_Foreman", empNum_Foreman, "token", token);
	}

	public SoapObject JobHeaderByID(int jobHeaderID, String token) {
		return callSoapObject("JobHeaderByID", "jobHeaderID", jobHeaderID, "token", token);
	}

	public SoapObject JobHeaderOpenByJobNumberID(int jobNumberID, String token) {
		return callSoapObject("JobHeaderOpenByJobNumberID", "jobNumberID", jobNumberID, "token", token);
	}

	public SoapObject JobDetailByJobHeaderID(int jobHeaderID, String token) {
		return callSoapObject("JobDetailByJobHeaderID", "jobHeaderID", jobHeaderID, "token", token);
	}

	public SoapObject JobDetailByOpenJobNumberID(int jobNumberID, String token) {
		return callSoapObject("JobDetailByOpenJobNumberID", "jobNumberID", jobNumberID, "token", token);
	}

	public Object JobNumberByID(int jobNumberID) {
		return callObject("JobNumberByID", "jobNumberID", jobNumberID);
	}

	public Object JobNumberByForemanEmployeeID(String employeeID) {
		return callObject("JobNumberByForemanEmployeeID", "employeeID", employeeID);
	}

	public Object JobNumberOpenByCustomerID(int customerID) {
		return callObject("JobNumberOpenByCustomerID", "customerID", customerID);
	}

	public Object JobPriceByJobNumberID(int jobNumberID) {
		return callObject("JobPriceByJobNumberID", "jobNumberID", jobNumberID);
	}

	public SoapObject JobPriceByOpenJobNumberID(int jobNumberID, String token) {
		return callSoapObject("JobPriceByOpenJobNumberID", "jobNumberID", jobNumberID, "token", token);
	}

	public Object JobBriefingByEmployeeIdDate(String employeeID, Date jobDate) {
		return callObject("JobBriefingByEmployeeIdDate", "employeeID", employeeID, "jobDate", jobDate);
	}

	public Object JobBriefingLatestByEmployeeId(String employeeID) {
		return callObject("JobBriefingLatestByEmployeeId", "employeeID", employeeID);
	}

	public SoapObject ContactByJobNumberID(int jobNumberID, String token) {
		return callSoapObject("ContactByJobNumberID", "jobNumberID", jobNumberID, "token", token);
	}

	public SoapObject ContactByCustomerID(int customerID, String token) {
		return callSoapObject("ContactByCustomerID", "customerID", customerID, "token", token);
	}

	// City lists (ArborAccess)

	public SoapObject CityListHeaderGetOpen(String token) {
		return callSoapObject("CityListHeaderGetOpen", "token", token);
	}

	public SoapObject CityListHeaderGetByCustomerID(String token, int customerID) {
		return callSoapObject("CityListHeaderGetByCustomerID", "token", token, "customerID", customerID);
	}

	public Object CityListHeaderGetByID(Integer cityListHeaderID) {
		return callObject("CityListHeaderGetByID", "cityListHeaderID", cityListHeaderID);
	}

	public SoapObject CityListDetailByHeaderID(int cityListHeaderID, String token) {
		return callSoapObject("CityListDetailByHeaderID", "cityListHeaderID", cityListHeaderID, "token", token);
	}

	public SoapObject CityListDetailGetOpen(int lastCityListDetailID, String token) {
		return callSoapObject("CityListDetailGetOpen", "lastCityListDetailID", lastCityListDetailID, "token", token);
	}

	public SoapObject CityListHeaderSave(CityListHeader cityListHeader, String token) {
		return callSoapObject("CityListHeaderSave", "cityListHeader", new CityListHeader_Serialized(cityListHeader),
				"token", token);
	}

	public Object CityListHeaderSaveArray(List<CityListHeader> cityListHeaders, String token) {
		ArrayOfCityListHeader array = new ArrayOfCityListHeader();
		for (CityListHeader h : cityListHeaders) {
			array.add(new CityListHeader_Serialized(h));
		}
		return callObject("CityListHeaderSaveArray", "cityListHeaders", array, "token", token);
	}

	public Object CityListHeaderSendToWca(int cityListHeaderID, String comments) {
		return callObject("CityListHeaderSendToWca", "cityListHeaderID", cityListHeaderID, "comments", comments);
	}

	public SoapObject CityListDetailSave(CityListDetail cityListDetail, String token) {
		return callSoapObject("CityListDetailSave", "cityListDetail", new CityListDetail_Serialized(cityListDetail),
				"token", token);
	}

	public Object CityListDetailSaveArray(List<CityListDetail> cityListDetails, String token) {
		return callObject("CityListDetailSaveArray", "cityListDetails", toArray(cityListDetails), "token", token);
	}

	public SoapObject CityListDetailUpdate(List<CityListDetail> cityListDetails, String token) {
		return callSoapObject("CityListDetailUpdate", "cityListDetails", toArray(cityListDetails), "token", token);
	}

	private ArrayOfCityListDetail toArray(List<CityListDetail> cityListDetails) {
		ArrayOfCityListDetail array = new ArrayOfCityListDetail();
		for (CityListDetail d : cityListDetails) {
			array.add(new CityListDetail_Serialized(d));
		}
		return array;
	}

	public String CityListDetailDelete(int cityListDetailID) {
		return callString("CityListDetailDelete", "cityListDetailID", cityListDetailID);
	}

	public Object CityListDetailDeleteByCityListHeaderTreeID(Integer cityListHeaderID, Integer treeID) {
		return callObject("CityListDetailDeleteByCityListHeaderTreeID", "cityListHeaderID", cityListHeaderID,
				"treeID", treeID);
	}

	// Call manager

	public Object CallManagerGetByCustomerID(int customerID) {
		return callObject("CallManagerGetByCustomerID", "customerID", customerID);
	}

	public Object CallManagerGetByID(int callManagerID) {
		return callObject("CallManagerGetByID", "callManagerID", callManagerID);
	}

	public Object CallManagerGetByTreeInventoryID(int treeInventoryID) {
		return callObject("CallManagerGetByTreeInventoryID", "treeInventoryID", treeInventoryID);
	}

	public Object CallManagerSave(List<CallManager> callManagers, String token) {
		ArrayOfCallManager array = new ArrayOfCallManager();
		for (CallManager c : callManagers) {
			array.add(new CallManager_Serialized(c));
		}
		return callObject("CallManagerSave", "callManagers", array, "token", token);
	}

	// Crew evaluations

	public SoapObject CrewEvaluationDetailByEvaluationID(int crewEvaluationID, String token) {
		return callSoapObject("CrewEvaluationDetailByEvaluationID", "crewEvaluationID", crewEvaluationID,
				"token", token);
	}

	public SoapObject CrewEvaluationLatestByEmpNum_Foreman(String empNum_Foreman, String token) {
		return callSoapObject("CrewEvaluationLatestByEmpNum_Foreman", "empNum_Foreman", empNum_Foreman,
				"token", token);
	}

	public Object CrewEvaluationLastTwoForEachForeman() {
		return callObject("CrewEvaluationLastTwoForEachForeman");
	}

	// Answers the id of the new crew evaluation, 0 when the call failed (the caller reads it as an int).
	public Integer CrewEvaluationInsert(CrewEvaluation crewEvaluation, List<CrewEvaluationDetail> crewEvaluationDetails,
			String token) {
		ArrayOfCrewEvaluationDetail array = new ArrayOfCrewEvaluationDetail();
		for (CrewEvaluationDetail d : crewEvaluationDetails) {
			array.add(new CrewEvaluationDetail_Serialized(d));
		}
		String result = callString("CrewEvaluationInsert", "crewEvaluation", new CrewEvaluation_Serialized(crewEvaluation),
				"crewEvaluationDetails", array, "token", token);
		return result == null ? 0 : Integer.valueOf(result);
	}

	// Recycling

	public Object RecycleMaterialGetAll() {
		return callObject("RecycleMaterialGetAll");
	}

	public Object RecycleLocationGetAll() {
		return callObject("RecycleLocationGetAll");
	}

	public Object RecycleLocationGetById(Integer recycleLocationID) {
		return callObject("RecycleLocationGetById", "recycleLocationID", recycleLocationID);
	}

	public Object RecycleLocationMaterialGetAll() {
		return callObject("RecycleLocationMaterialGetAll");
	}

	public Object RecycleLocationMaterialGetByLocationID(int recycleLocationID) {
		return callObject("RecycleLocationMaterialGetByLocationID", "recycleLocationID", recycleLocationID);
	}

	public Object RecycleLocationMaterialGetByDateModifiedGreaterThan(Date dateModified) {
		return callObject("RecycleLocationMaterialGetByDateModifiedGreaterThan", "dateModified", dateModified);
	}

	public Object RecycleDetailGetByEmpNum(String empNum) {
		return callObject("RecycleDetailGetByEmpNum", "empNum", empNum);
	}

	public Object RecycleDetailGetByEmpNum_Foreman(String empNum_Foreman) {
		return callObject("RecycleDetailGetByEmpNum_Foreman", "empNum_Foreman", empNum_Foreman);
	}

	public Object RecycleDetailSave(RecycleDetail recycleDetail, String token) {
		return callObject("RecycleDetailSave", "recycleDetail", new RecycleDetail_Serialized(recycleDetail),
				"token", token);
	}
}
