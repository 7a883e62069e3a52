/*
 * Application subclass that, when the process starts, loads a large set of user settings and sync
 * timestamps from one private SharedPreferences file into static fields, opens two database
 * singletons, and reads the stored device, employee, customer and membership records through DAL
 * classes. From those records it derives a membership type, a single membership role and a tester
 * flag, and the tester flag chooses which web-service host the rest of the app reads. Static
 * getters return the cached copies, and most setters write the preference with apply() and then
 * update the field, so memory and storage move together. Everything relies on onCreate having set
 * the static context first, because getPref() dereferences it. setAuthentication repeats the type,
 * role and host derivation after a new sign-in, and onTerminate closes both databases.
 */
package com.solrodex.wcamobile;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.FirebaseApp;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.bll.Customer;
import com.solrodex.wcamobile.bll.Device;
import com.solrodex.wcamobile.bll.Employee;
import com.solrodex.wcamobile.bll.Membership;
import com.solrodex.wcamobile.bll.Role;
import com.solrodex.wcamobile.dal.CustomerDAL;
import com.solrodex.wcamobile.dal.DeviceDAL;
import com.solrodex.wcamobile.dal.EmployeeDAL;
import com.solrodex.wcamobile.dal.MembershipDAL;
import com.solrodex.wcamobile.dal.RoleDAL;
import com.solrodex.wcamobile.dal.WcaMobileSyncDAL;
import com.solrodex.wcamobile.db.WCAMobileDB;
import com.solrodex.wcamobile.db.WCAMobileTreeDB;
import com.solrodex.wcamobile.util.Common;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as the process-wide holder of settings and session state; all state lives in static fields,
 * so any component can read it without a reference to the Application object, but only after
 * onCreate has run.
 */
public class WcaMobile extends MultiDexApplication {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this); // enable multidex support right away
	}

	/**
	 * Application context captured in onCreate; getPref(), getAppContext() and
	 * isNetworkAvailable() all dereference it, so it is null and those calls fail if used before
	 * onCreate.
	 */
	private static Context context;

	/**
	 * Computed in onCreate and setAuthentication from the employee ID length and the membership
	 * ID, never stored in preferences, so it is rebuilt on every launch.
	 */
	public enum MembershipTypes {
		NOT_AUTHORIZED, EMPLOYEE, CUSTOMER
	}


	/**
	 * Constant names must match role description strings exactly, since setMembershipRole uses
	 * valueOf(role.getRoleDesc()) and isInRole compares against toString(); renaming or changing
	 * the case of a constant stops the matching role from being recognised.
	 */
	public enum MembershipRoles {
		SysAdmin,
		BrainTrust,
		CustomerAdmin,
		CustomerGuest,
		CustomerPowerUser,
		CustomerReadOnly,
		SecurityAdmin,
		WCAAccounting,
		WCAAdmin,
		WCAAreaManager,
		WCABilling,
		WCABillingAdmin,
		WCABillingNve,
		WCAClaims,
		WCAClassicAdmin,
		WCAClassicGuest,
		WCACSR,
		WCACSRAdmin,
		WCACSRClerk,
		WCADailyCrewTasks,
		WCADailyCrewTasksCore,
		WCADataCollector,
		WCAEmployee,
		WCAEmergency,
		WCAField,
		WCAForeman,
		WCAFrontOffice,
		WCAHR,
		WCAIrvineAdmin,
		WCAIT,
		WCAManagement,
		WCAMarketing,
		WCAMechanic,
		WCAMobileLowGpsAccuracy,
		WCAMobileEditor,
		WCAMobileTestGroup,
		WCAMobileWorkHistory,
		WCAOtisSideNav,
		WCARecycleCore,
		WCAResetPasswordAll,
		WCAResetPasswordNoAD,
		WCAShopManager,
		WCASupervisor,
		WCATestGroup,

		/**
		 * Fallback role; setMembershipRole assigns it before scanning and it stays when no role
		 * description names a constant.
		 */
		NONE

	}


	/**
	 * Session records cached from the DAL in onCreate and replaced by setAuthentication; they are
	 * not written to preferences here.
	 */
	private static Device device;
	/**
	 * Built as "appVersion/osRelease/model (deviceApkVersion)" in onCreate and setAuthentication;
	 * getDevice() must be non-null when it is built.
	 */
	private static String deviceType;
	private static Membership membership;
	private static Employee employee;
	private static Customer customer;
	private static MembershipTypes membershipType;
	private static MembershipRoles membershipRole;
	/**
	 * "NEVER" when nothing is stored; setPref replaces it with a formatted timestamp and
	 * removeLastSync clears only this in-memory copy.
	 */
	private static String lastSync;
	/**
	 * Both key parts are stored together by setKeys and default to empty strings.
	 */
	private static String keyPart1;
	private static String keyPart2;
	private static String employeeID;
	/**
	 * Mirrors the FCM token whenever setFcmToken runs, because that setter writes both the
	 * "FcmToken" and "GCM" keys; setGcm writes only this one.
	 */
	private static String gcm;
	private static int unreadMessageCount;
	private static int startingLocationJobNumberID;
	private static boolean searchLocal;
	private static boolean searchCloud;
	private static boolean treeIcon;
	private static boolean voiceGuidance;
	private static String selectedManagerEmployeeID;
	private static int listSortPreference;
	private static int sortSpecies;
	private static boolean followMe;
	private static boolean chatMode;
	private static boolean messagingRunning;
	private static String runningChatId;
	private static String firebaseUsername;
	private static String firebaseUserUid;
	private static String firebaseUserPhotoUrl;
	private static String firebaseEmail;
	private static WCAMobileDB database;
	/**
	 * The service intervals below default to 30, 30, 60, 60, 15 and 60 in onCreate; their unit is
	 * decided by the code that reads them.
	 */
	private static WCAMobileTreeDB treedatabase;
	private static int pictureService;
	private static int syncService;
	private static int amSyncService;
	private static int customerSyncService;
	private static int gpsSyncService;
	private static int databaseSyncService;
	private static int wcaCityListService;
	/**
	 * Public, so assigning it directly changes the in-memory sound without persisting;
	 * setWcaNotificationSound updates both.
	 */
	public static Uri wcaNotificationSound;
	/**
	 * Both web-service values are chosen by the tester check; the path is the same in both
	 * branches and only the host differs.
	 */
	private static String userWsdl;
	private static String userWsSite;
	private static boolean sendFcmToken;
	private static boolean sendError;
	private static String fcmToken;
	private static String activationMessage;
	private static boolean displaySpeciesCode;
	private static String phoneMac;
	private static String currentGreeting;
	private static String currentWeather;
	private static int currentWeatherResource;
	private static boolean wcaNowMessages;
	private static boolean wcaNowOvertime;
	private static boolean wcaNowCallin;
	private static boolean wcaNowNews;
	private static boolean wcaNowSafety;
	private static boolean wcaNowClaims;
	private static boolean wcaNowLowPerformingJobs;
	private static boolean wcaNowTimesheetAlert;
	private static boolean acceptPrivacyPolicy;
	private static String lastSyncTree;
	private static String lastSyncWcaMobileTree;
	private static String lastSyncCityWorkHistory;
	private static String lastSyncCallManager;
	private static String lastSyncCityList;
	private static String lastSyncCityListDetail;
	private static String lastSyncImages;
	private static String lastSyncRecycleLogs;
	private static String lastSyncEmployees;
	private static String lastSyncCustomTreeFields;
	private static String lastSyncCustomers;
	private static String onCallManagerEmployeeID;
	private static String onCallManagerDateModified;
	/**
	 * Boxed and null until onCreate sets it, so unboxing getIsTester() before onCreate throws a
	 * NullPointerException.
	 */
	private static Boolean isTester;
	/**
	 * Forced to true in both memory and storage on every onCreate, so a false saved through
	 * setDownloadTreeDetail lasts only until the next process start.
	 */
	private static boolean downloadTreeDetail;

	private static boolean showWeather;
	private static String storeVersion;
	private static boolean showInventoryMapHelp;
	private static boolean showBottomSheetHelp;
	private static boolean showTreeDetailHelp;
	private static boolean showForemanCardHelp;
	private static boolean showCallManagerGrid;
	private static boolean showSatellite;
	private static boolean showDevices;
	private static boolean showEquip;

	private static CityListHeader lastCityListHeader;
	private static int lastCityListHeaderID;
	private static boolean showCurrentCustomer;
	private static boolean showMoveGpsPoints;
	private static boolean showChangeCallRequestTree;
	/**
	 * Re-reads every role through RoleDAL on each call and compares each description to the enum
	 * name with case-sensitive equals. The loop keeps going after a hit, and an empty role list
	 * gives false. Example: with role descriptions "WCAIT" and "Foo", isInRole(WCAIT) is true and
	 * isInRole(WCAHR) is false.
	 */
	public static Boolean isInRole(MembershipRoles roles){
		Boolean result = false;
		for(Role role : getStaticRoles()) {
			if(role.getRoleDesc().equals(roles.toString())) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Held only in memory and returned as the live map, so callers that change the returned map
	 * change what every later caller sees; nothing here saves it.
	 */
	private static Map<String, Integer> suggestedContacts = new HashMap<String, Integer>();
	private static Map<String, String> wcaMessageUnread = new HashMap<String, String>();
	/**
	 * Loaded from the "WcaMessageNotifications" key with an empty-string default.
	 */
	private static String wcaMessageNotifications;

	/**
	 * Restored from preferences in onCreate, with 0 and SORT_MAILING as defaults.
	 */
	private static int customerTreeCount;
	private static int otisWorkOrderSort;

	/**
	 * Maps image ID to file name, kept only in memory, so pending entries are lost when the
	 * process ends.
	 */
	private static Map<String, String> imageDeleteList = new HashMap<String, String>();
	/**
	 * Message codes occupy 10 to 17 plus 20, apart from the 1000, 2000 and 3000 ranges below, so
	 * one handler can tell them apart.
	 */
	public static int MESSAGE_WCA_AUTHENTICATE = 20;
	public static int MESSAGE_WCA_APP_UPDATE = 10;
	public static int MESSAGE_WCA_ALERT = 11;
	public static int MESSAGE_WCA_UPLOAD = 12;
	public static int MESSAGE_WCA_WORK_ORDER = 13;
	public static int MESSAGE_WCA_INVENTORY = 14;
	public static int MESSAGE_WCA_MESSAGE = 15;
	public static int MESSAGE_WCA_CALL_MANAGER = 16;
	public static int MESSAGE_WCA_CHANGE_PASSWORD = 17;

    /**
     * Values for listSortPreference; LIST_SORT_NEWEST is the default used in onCreate.
     */
    public static int LIST_SORT_NEWEST = 0;
    public static int LIST_SORT_ALPHA = 1;
    public static int LIST_SORT_LAST_USED = 2;

    /**
     * Values for otisWorkOrderSort; SORT_MAILING is the default used in onCreate.
     */
    public static int SORT_MAILING = 0;
    public static int SORT_ON_ADD = 1;
    public static int SORT_DIST_MAIL = 2;
    public static int SORT_DIST_ON_ADD = 3;

    /**
     * Values for sortSpecies; SORT_BOTANICAL is the default used in onCreate.
     */
    public static int SORT_BOTANICAL = 0;
    public static int SORT_COMMON = 1;

    /**
     * Values for localeLanguage, saved under the "SpeechLanguage" key; SPEECH_ENGLISH_US is the
     * default used in onCreate.
     */
    public static int SPEECH_OFF = 0;
    public static int SPEECH_ENGLISH_US = 1;
    public static int SPEECH_ENGLISH_UK = 2;
	public static int SPEECH_SPANISH = 3;

	/**
	 * Picker request codes run 2000 to 2024, each value distinct, and are final, unlike most other
	 * code groups here.
	 */
	public static final int PICKER_BLANK = 2000;
    public static final int PICKER_EQUIPMENT = 2001;
    public static final int PICKER_EMPLOYEE = 2002;
    public static final int PICKER_FOREMAN = 2003;
    public static final int PICKER_RECYCLE_MATERIAL = 2004;
    public static final int PICKER_RECYCLE_LOCATION = 2005;
    public static final int PICKER_JOBNUMBER = 2006;
    public static final int PICKER_CUSTOMER = 2007;
    public static final int PICKER_SPECIES = 2008;
	public static final int PICKER_CITYLISTHEADER = 2009;
	public static final int PICKER_OTISWORKORDER = 2010;
	public static final int PICKER_TREE_LOCATION = 2011;
	public static final int PICKER_TREE_RECOMMENDED_MAINTENANCE = 2012;
	public static final int PICKER_RPU_TREE_CONDITION = 2013;
	public static final int PICKER_RPU_TREE_REMOVAL_PRIORITY = 2014;
	public static final int PICKER_RPU_TREE_CLEARANCE_STATUS = 2015;
	public static final int PICKER_RPU_TREE_PRUNING_EQUIPMENT = 2016;
	public static final int PICKER_RPU_TREE_FIRE_ZONE = 2017;
	public static final int PICKER_CITY_WORKTYPE = 2018;
	public static final int PICKER_CITY_CREW = 2019;
	public static final int PICKER_JOB_PRICE_ID = 2020;
	public static final int PICKER_TREE_OPTIONAL = 2021;
	public static final int PICKER_LIST_ITEM = 2022;
	public static final int PICKER_LIST_DRIVER = 2023;
	public static final int PICKER_JOB_PRICE_NON_WORK = 2024;

	/**
	 * Pager codes run 3000 to 3006, kept clear of the picker and table ranges.
	 */
	public static final int PAGER_WCA_NOW = 3000;
	public static final int PAGER_FOREMAN = 3001;
	public static final int PAGER_WORK_ORDER = 3002;
	public static final int PAGER_CUSTOMER = 3003;
	public static final int PAGER_ARBOR_ACCESS = 3004;
	public static final int PAGER_CALL_MANAGER = 3005;
	public static final int PAGER_FIELD = 3006;

	/**
	 * Table codes run 1000 to 1030 in alphabetical order of table name; the two location codes
	 * after them continue at 1031 and 1032 so nothing in the range repeats.
	 */
	public static int WCA_MOBILE_TABLE_AREAMANAGER = 1000;
	public static int WCA_MOBILE_TABLE_CALLIN = 1001;
	public static int WCA_MOBILE_TABLE_CITYCREW = 1002;
	public static int WCA_MOBILE_TABLE_CITYHISTORY = 1003;
	public static int WCA_MOBILE_TABLE_CITYLISTDETAIL = 1004;
	public static int WCA_MOBILE_TABLE_CITYLISTHEADER = 1005;
	public static int WCA_MOBILE_TABLE_CITYWORKTYPE = 1006;
	public static int WCA_MOBILE_TABLE_CONTACT = 1007;
	public static int WCA_MOBILE_TABLE_CREWEVALUATION = 1008;
	public static int WCA_MOBILE_TABLE_CREWEVALUATIONDETAIL = 1009;
	public static int WCA_MOBILE_TABLE_CREWEVALUATIONQUESTION = 1010;
	public static int WCA_MOBILE_TABLE_CREWRENTAL = 1011;
	public static int WCA_MOBILE_TABLE_CUSTOMER = 1012;
	public static int WCA_MOBILE_TABLE_DEVICE = 1013;
	public static int WCA_MOBILE_TABLE_EMPLOYEE = 1014;
	public static int WCA_MOBILE_TABLE_EQUIPMENT = 1015;
	public static int WCA_MOBILE_TABLE_FOREMAN = 1016;
	public static int WCA_MOBILE_TABLE_HISTORY = 1017;
	public static int WCA_MOBILE_TABLE_JOBDETAIL = 1018;
	public static int WCA_MOBILE_TABLE_JOBHEADER = 1019;
	public static int WCA_MOBILE_TABLE_JOBPRICE = 1020;
	public static int WCA_MOBILE_TABLE_LINK = 1021;
	public static int WCA_MOBILE_TABLE_MEMBERSHIP = 1022;
	public static int WCA_MOBILE_TABLE_OTISWORKORDER = 1023;
	public static int WCA_MOBILE_TABLE_ROLE = 1024;
	public static int WCA_MOBILE_TABLE_SPECIES = 1025;
	public static int WCA_MOBILE_TABLE_TREE = 1026;
	public static int WCA_MOBILE_TABLE_TREENOTE = 1027;
	public static int WCA_MOBILE_TABLE_WCAMOBILEGCM = 1028;
	public static int WCA_MOBILE_TABLE_WCAMOBILESYNC = 1029;
	public static int WCA_MOBILE_TABLE_WCAMOBILETREE = 1030;

	/**
	 * These extend the table sequence rather than starting a new range, so adding a table code
	 * means moving these two to keep values unique.
	 */
	public static int WCA_MOBILE_LOCATION_SERVICES = 1031;
	public static int WCA_MOBILE_LOCATION_CHECK = 1032;

	public static int getWcaMobileNowService() {
		return wcaMobileNowService;
	}

	/**
	 * Writes the preference first and then the field, like most setters here; apply() saves
	 * asynchronously, so the field is already current when this returns.
	 */
	public static void setWcaMobileNowService(int wcaMobileNowService) {
		getPref().edit().putInt("WcaMobileNowService", wcaMobileNowService).apply();
		WcaMobile.wcaMobileNowService = wcaMobileNowService;
	}
	/**
	 * Declared after its accessors; onCreate loads it from "WcaMobileNowService" with a default of
	 * 60.
	 */
	private static int wcaMobileNowService;


	@Override
	public void onCreate(){
		super.onCreate();

		context = getApplicationContext();
		database = WCAMobileDB.getInstance(context);
		treedatabase = WCAMobileTreeDB.getInstance(context);
		// Each read below supplies a default used only when the key has never been written, for
		// example 30 for "PictureService" and true for "SearchLocal".
		lastSync = WcaMobile.getPref().getString("LastSync", "NEVER");
		keyPart1 = WcaMobile.getPref().getString("KeyPart1", "");
		keyPart2 = WcaMobile.getPref().getString("KeyPart2", "");
		// onCreate takes the employee ID from the preference, not from the employee record; only
		// setAuthentication copies the record's ID into it.
		employeeID = WcaMobile.getPref().getString("EmployeeID", "");
		startingLocationJobNumberID = WcaMobile.getPref().getInt("StartingLocationJobNumberID", 0);
		gcm = WcaMobile.getPref().getString("GCM", "");
		pictureService = WcaMobile.getPref().getInt("PictureService", 30);
		syncService = WcaMobile.getPref().getInt("SyncService", 30);
		amSyncService = WcaMobile.getPref().getInt("AmSyncService", 60);
		customerSyncService = WcaMobile.getPref().getInt("CustomerSyncService", 60);
		gpsSyncService = WcaMobile.getPref().getInt("GpsSyncService", 15);
		databaseSyncService = WcaMobile.getPref().getInt("DatabaseSyncService", 60);
		wcaMobileNowService  = WcaMobile.getPref().getInt("WcaMobileNowService", 60);
		wcaCityListService  = WcaMobile.getPref().getInt("WcaCityListService", 60);
		// The fixed default manager ID applies only until setSelectedManagerEmployeeID stores one.
		selectedManagerEmployeeID = WcaMobile.getPref().getString("SelectedManagerEmployeeID", "E0007");
		localeLanguage = WcaMobile.getPref().getInt("SpeechLanguage", SPEECH_ENGLISH_US);
		listSortPreference = WcaMobile.getPref().getInt("ListSortPreference", LIST_SORT_NEWEST);
		customerTreeCount = WcaMobile.getPref().getInt("CustomerTreeCount", 0);
		otisWorkOrderSort = WcaMobile.getPref().getInt("OtisWorkOrderSort", SORT_MAILING);
		showInventoryMapHelp = WcaMobile.getPref().getBoolean("ShowInventoryMapHelp", true);
		showSatellite = WcaMobile.getPref().getBoolean("ShowSatellite", false);
		showDevices = WcaMobile.getPref().getBoolean("ShowDevices", false);
		showEquip = WcaMobile.getPref().getBoolean("ShowEquip", false);
		showBottomSheetHelp = WcaMobile.getPref().getBoolean("ShowBottomSheetHelp", true);
		showTreeDetailHelp = WcaMobile.getPref().getBoolean("ShowTreeDetailHelp", true);
		showForemanCardHelp = WcaMobile.getPref().getBoolean("ShowForemanCardHelp", true);
		lastCityListHeaderID = WcaMobile.getPref().getInt("LastCityListHeaderID", 0);
		showCurrentCustomer = WcaMobile.getPref().getBoolean("ShowCurrentCustomer", true);
		showMoveGpsPoints = WcaMobile.getPref().getBoolean("ShowMoveGpsPoints", false);
		showChangeCallRequestTree = WcaMobile.getPref().getBoolean("ShowChangeCallRequestTree", false);
		showCallManagerGrid = WcaMobile.getPref().getBoolean("ShowCallManagerGrid", true);
		followMe = WcaMobile.getPref().getBoolean("FollowMe", false);
		searchLocal = WcaMobile.getPref().getBoolean("SearchLocal", true);
		searchCloud = WcaMobile.getPref().getBoolean("SearchCloud", true);
		treeIcon = WcaMobile.getPref().getBoolean("TreeIcon", true);
		voiceGuidance = WcaMobile.getPref().getBoolean("VoiceGuidance", false);
		sortSpecies = WcaMobile.getPref().getInt("SortSpecies", SORT_BOTANICAL);
		sendError = WcaMobile.getPref().getBoolean("SendError", false);
		displaySpeciesCode = WcaMobile.getPref().getBoolean("DisplaySpeciesCode", false);
		sendFcmToken = WcaMobile.getPref().getBoolean("SendFcmToken", true);
		fcmToken = WcaMobile.getPref().getString("FcmToken", "");
		phoneMac = WcaMobile.getPref().getString("PhoneMac", "");
		activationMessage = WcaMobile.getPref().getString("ActivationMessage", "");
		storeVersion = WcaMobile.getPref().getString("StoreVersion", "0.0");
		firebaseUsername = WcaMobile.getPref().getString("FirebaseUsername", "");
		firebaseUserUid = WcaMobile.getPref().getString("FirebaseUid", "");
		firebaseUserPhotoUrl = WcaMobile.getPref().getString("FirebasePhotoUrl", "");
		firebaseEmail = WcaMobile.getPref().getString("FirebaseEmail", "");
		chatMode = WcaMobile.getPref().getBoolean("ChatMode", true);
		messagingRunning = WcaMobile.getPref().getBoolean("MessagingRunning", false);

		unreadMessageCount = WcaMobile.getPref().getInt("UnreadMessageCount", 0);
		wcaMessageNotifications = WcaMobile.getPref().getString("WcaMessageNotifications", "");
		runningChatId = WcaMobile.getPref().getString("RunningChatId", "");
		Uri notificationUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.alert);
		wcaNotificationSound = Uri.parse(WcaMobile.getPref().getString("WcaNotificationSound", notificationUri.toString()));
		acceptPrivacyPolicy = WcaMobile.getPref().getBoolean("AcceptPrivacyPolicy", false);
		lastSyncTree = WcaMobile.getPref().getString("LastSyncTree", "");
		lastSyncWcaMobileTree = WcaMobile.getPref().getString("LastSyncWcaMobileTree", "");
		lastSyncCityWorkHistory = WcaMobile.getPref().getString("LastSyncCityWorkHistory", "");
		lastSyncCallManager = WcaMobile.getPref().getString("LastSyncCallManager", "");
		lastSyncCityList = WcaMobile.getPref().getString("LastSyncCityList", "");
		lastSyncCityListDetail = WcaMobile.getPref().getString("LastSyncCityListDetail", "");
		lastSyncImages = WcaMobile.getPref().getString("LastSyncImages", "");
		lastSyncRecycleLogs = WcaMobile.getPref().getString("LastSyncRecycleLogs", "");
		lastSyncEmployees = WcaMobile.getPref().getString("LastSyncEmployees", "");
		lastSyncCustomTreeFields = WcaMobile.getPref().getString("LastSyncCustomTreeFields", "");
		lastSyncCustomers = WcaMobile.getPref().getString("LastSyncCustomers", "");
		wcaNowMessages = WcaMobile.getPref().getBoolean("WcaNowMessages", true);
		wcaNowOvertime = WcaMobile.getPref().getBoolean("WcaNowOvertime", true);
		wcaNowCallin = WcaMobile.getPref().getBoolean("WcaNowCallin", true);
		wcaNowNews = WcaMobile.getPref().getBoolean("WcaNowNews", true);
		wcaNowSafety = WcaMobile.getPref().getBoolean("WcaNowSafety", true);
		wcaNowClaims = WcaMobile.getPref().getBoolean("WcaNowClaims", true);
		wcaNowLowPerformingJobs = WcaMobile.getPref().getBoolean("WcaNowLowPerformingJobs", true);
		wcaNowTimesheetAlert = WcaMobile.getPref().getBoolean("WcaNowTimesheetAlert", true);
		onCallManagerEmployeeID = WcaMobile.getPref().getString("OnCallManagerEmployeeID", "");
		onCallManagerDateModified = WcaMobile.getPref().getString("OnCallManagerDateModified", "");
		showWeather = WcaMobile.getPref().getBoolean("ShowWeather", false);
		currentGreeting = WcaMobile.getPref().getString("CurrentGreeting", "");
		currentWeather = WcaMobile.getPref().getString("CurrentWeather", "");
		currentWeatherResource = WcaMobile.getPref().getInt("CurrentWeatherResource", 0);
		// Resets the stored flag as well as the field, so every launch starts with tree detail
		// downloading enabled.
		WcaMobile.getPref().edit().putBoolean("DownloadTreeDetail", true).apply();
		downloadTreeDetail = true;

		EmployeeDAL employeeDAL = new EmployeeDAL();
		CustomerDAL customerDAL = new CustomerDAL();
		DeviceDAL deviceDAL = new DeviceDAL();
		MembershipDAL membershipDAL = new MembershipDAL();

		String apkVersion = "";
		// Each DAL call must return a non-null object with a non-null employee ID, since the
		// branch below calls methods on them without checks.
		employee = employeeDAL.getEmployee();
		customer = customerDAL.getCurrentCustomer();
		device = deviceDAL.getDevice();
		membership = membershipDAL.getMembership();
		// Employee ID longer than one character means EMPLOYEE; otherwise a positive membership ID
		// and no 'E' in the ID means CUSTOMER; anything else is NOT_AUTHORIZED. Example: "E12"
		// gives EMPLOYEE, "" with membership 5 gives CUSTOMER, and "" with membership 0 gives
		// NOT_AUTHORIZED.
		if(employee.getEmployeeID().length() > 1) {
			membershipType = MembershipTypes.EMPLOYEE;
		} else if ((membership.getMembershipID() > 0) & (!employee.getEmployeeID().contains("E"))) {
			membershipType = MembershipTypes.CUSTOMER;
		} else {
			membershipType = MembershipTypes.NOT_AUTHORIZED;
		}
		// Picks the single role from the stored role list and leaves NONE when none matches.
		setMembershipRole();
		String packageName = getApplicationContext().getPackageName();
		// Any failure in the package lookup is swallowed and leaves apkVersion as the empty
		// string, so deviceType then starts with "/".
		try {
			apkVersion = getApplicationContext().getPackageManager()
					.getPackageInfo(packageName, 0).versionName;
		} catch (Exception ex) {
		}

		// Reads the role list again and sets the flag if any description equals the test-group
		// name exactly.
		isTester = false;
		for(Role role : getRoles()) {
			if(role.getRoleDesc().equals("WCAMobileTestGroup")) {
				isTester = true;
			}
		}

		// The tester flag only switches the host; every other derived value is the same for
		// testers and non-testers.
		if(isTester) {
			userWsdl="/ArborAccessV2.asmx";
			userWsSite = "stage-webservices.fieldapp.example";
		} else {
			userWsdl="/ArborAccessV2.asmx";
			userWsSite = "webservices.fieldapp.example";
		}

		// Example: app version A, OS release R, model M and stored device APK version D give
		// "A/R/M (D)".
		deviceType=apkVersion + "/" + Build.VERSION.RELEASE + "/" + Build.MODEL + " (" + getDevice().getApkVersion() + ")";



		// Seeds default sync rows only when the table is empty; a ParseException is swallowed,
		// leaving the table empty so the same insert is tried again on the next launch.
		WcaMobileSyncDAL wcaMobileSyncDAL = new WcaMobileSyncDAL();
		List<?> listWcaMobileSync = wcaMobileSyncDAL.getAllWcaMobileSyncs();
		if(listWcaMobileSync.size() == 0) {
			Common common = new Common(getApplicationContext());
			try {
				common.insertDefaultWcaMobileSync();
			} catch (ParseException e) {

			}
		}

		// Firebase is initialised last, after local settings, records and the sync table are
		// ready.
		FirebaseApp.initializeApp(this);


    }

	/**
	 * Instance method, so callers need the Application object; it replaces all four cached records
	 * in memory and, for employees only, also saves the employee ID. The type, role, tester flag,
	 * host and deviceType are worked out again exactly as in onCreate, so a sign-in changes them
	 * without a restart.
	 */
	public void setAuthentication(Device device, Membership membership, Employee employee, Customer customer) {
		WcaMobile.device = device;
		WcaMobile.membership = membership;
		WcaMobile.employee = employee;
		WcaMobile.customer = customer;
		if (employee.getEmployeeID().length() > 1) {
			setEmployeeID(employee.getEmployeeID());
			membershipType = MembershipTypes.EMPLOYEE;
		} else if ((membership.getMembershipID() > 0) & (!employee.getEmployeeID().contains("E"))) {
			membershipType = MembershipTypes.CUSTOMER;
		} else {
			membershipType = MembershipTypes.NOT_AUTHORIZED;
		}
		// Run after the records are replaced, because it reads the current role list to choose the
		// new role.
		setMembershipRole();

		isTester = false;
		for(Role role : getRoles()) {
			if(role.getRoleDesc().equals("WCAMobileTestGroup")) {
				isTester = true;
			}
		}

		if(isTester) {
			userWsdl="/ArborAccessV2.asmx";
			userWsSite = "stage-webservices.fieldapp.example";
		} else {
			userWsdl="/ArborAccessV2.asmx";
			userWsSite = "webservices.fieldapp.example";
		}

		String apkVersion = "";
		String packageName = getApplicationContext().getPackageName();
		try {
			apkVersion = getApplicationContext().getPackageManager()
					.getPackageInfo(packageName, 0).versionName;
		} catch (Exception ex) {
		}
		// Rebuilt with the newly passed device, so its bracketed part reflects the new device
		// record.
		deviceType=apkVersion + "/" + Build.VERSION.RELEASE + "/" + Build.MODEL + " (" + getDevice().getApkVersion() + ")";
	}

    /**
     * Stamps the current local time as the last sync in month-day-year hour:minute form on a
     * 24-hour clock; Locale.US keeps the digits and separators fixed whatever the device language.
     */
    public void setPref(){
	    Calendar calendar = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy HH:mm", Locale.US);
		String last_sync = df.format(calendar.getTime());

        WcaMobile.getPref().edit().putString("LastSync", last_sync).apply();
        lastSync = last_sync;
    }

    /**
     * Saves each key part with its own edit and apply, then caches both.
     */
    public void setKeys(String key_part1, String key_part2){
        WcaMobile.getPref().edit().putString("KeyPart1", key_part1).apply();
        WcaMobile.getPref().edit().putString("KeyPart2", key_part2).apply();
        keyPart1 = key_part1;
        keyPart2 = key_part2;
    }

	/**
	 * Each lastSync* value below defaults to an empty string when never stored; every setter in
	 * this group saves the key first and then updates the field.
	 */
	public static String getLastSyncTree() {
		return lastSyncTree;
	}

	public static void setLastSyncTree(String lastSyncTree) {
		WcaMobile.getPref().edit().putString("LastSyncTree", lastSyncTree).apply();
		WcaMobile.lastSyncTree = lastSyncTree;
	}

	public static String getLastSyncWcaMobileTree() {
		return lastSyncWcaMobileTree;
	}

	public static void setLastSyncWcaMobileTree(String lastSyncWcaMobileTree) {
		WcaMobile.getPref().edit().putString("LastSyncWcaMobileTree", lastSyncWcaMobileTree).apply();
		WcaMobile.lastSyncWcaMobileTree = lastSyncWcaMobileTree;
	}

	public static String getLastSyncCityWorkHistory() {
		return lastSyncCityWorkHistory;
	}

	public static void setLastSyncCityWorkHistory(String lastSyncCityWorkHistory) {
		WcaMobile.getPref().edit().putString("LastSyncCityWorkHistory", lastSyncCityWorkHistory).apply();
		WcaMobile.lastSyncCityWorkHistory = lastSyncCityWorkHistory;
	}

	public static String getLastSyncCallManager() {
		return lastSyncCallManager;
	}

	public static void setLastSyncCallManager(String lastSyncCallManager) {
		WcaMobile.getPref().edit().putString("LastSyncCallManager", lastSyncCallManager).apply();
		WcaMobile.lastSyncCallManager = lastSyncCallManager;
	}

	public static String getLastSyncCityList() {
		return lastSyncCityList;
	}

	public static void setLastSyncCityList(String lastSyncCityList) {
		WcaMobile.getPref().edit().putString("LastSyncCityList", lastSyncCityList).apply();
		WcaMobile.lastSyncCityList = lastSyncCityList;
	}

	public static String getLastSyncCityListDetail() {
		return lastSyncCityListDetail;
	}

	public static void setLastSyncCityListDetail(String lastSyncCityListDetail) {
		WcaMobile.getPref().edit().putString("LastSyncCityListDetail", lastSyncCityListDetail).apply();
		WcaMobile.lastSyncCityListDetail = lastSyncCityListDetail;
	}

	public static String getLastSyncImages() {
		return lastSyncImages;
	}

	public static void setLastSyncImages(String lastSyncImages) {
		WcaMobile.getPref().edit().putString("LastSyncImages", lastSyncImages).apply();
		WcaMobile.lastSyncImages = lastSyncImages;
	}

	public static String getLastSyncRecycleLogs() {
		return lastSyncRecycleLogs;
	}

	public static void setLastSyncRecycleLogs(String lastSyncRecycleLogs) {
		WcaMobile.getPref().edit().putString("LastSyncRecycleLogs", lastSyncRecycleLogs).apply();
		WcaMobile.lastSyncRecycleLogs = lastSyncRecycleLogs;
	}

	public static String getLastSyncEmployees() {
		return lastSyncEmployees;
	}

	public static void setLastSyncEmployees(String lastSyncEmployees) {
		WcaMobile.getPref().edit().putString("LastSyncEmployees", lastSyncEmployees).apply();
		WcaMobile.lastSyncEmployees = lastSyncEmployees;
	}

	public static String getLastSyncCustomTreeFields() {
		return lastSyncCustomTreeFields;
	}

	public static void setLastSyncCustomTreeFields(String lastSyncCustomTreeFields) {
		WcaMobile.getPref().edit().putString("LastSyncCustomTreeFields", lastSyncCustomTreeFields).apply();
		WcaMobile.lastSyncCustomTreeFields = lastSyncCustomTreeFields;
	}

	public static String getLastSyncCustomers() {
		return lastSyncCustomers;
	}

	public static void setLastSyncCustomers(String lastSyncCustomers) {
		WcaMobile.getPref().edit().putString("LastSyncCustomers", lastSyncCustomers).apply();
		WcaMobile.lastSyncCustomers = lastSyncCustomers;
	}

	public static boolean isDownloadTreeDetail() {
		return downloadTreeDetail;
	}

	/**
	 * The saved value lasts only until the next onCreate, which forces it back to true.
	 */
	public static void setDownloadTreeDetail(boolean downloadTreeDetail) {
		WcaMobile.getPref().edit().putBoolean("DownloadTreeDetail", downloadTreeDetail).apply();
		WcaMobile.downloadTreeDetail = downloadTreeDetail;
	}

	public static Uri getWcaNotificationSound() {
		return wcaNotificationSound;
	}

	/**
	 * The URI is saved as its string form, so sound must not be null; onCreate parses that string
	 * back into a Uri.
	 */
	public static void setWcaNotificationSound(Uri sound) {
		WcaMobile.getPref().edit().putString("WcaNotificationSound", sound.toString()).apply();
		WcaMobile.wcaNotificationSound = sound;
	}

	public static boolean isWcaNowMessages() {
		return wcaNowMessages;
	}

	public static void setWcaNowMessages(boolean wcaNowMessages) {
		WcaMobile.getPref().edit().putBoolean("WcaNowMessages", wcaNowMessages).apply();
		WcaMobile.wcaNowMessages = wcaNowMessages;
	}

	public static boolean isWcaNowOvertime() {
		return wcaNowOvertime;
	}

	public static void setWcaNowOvertime(boolean wcaNowOvertime) {
		WcaMobile.getPref().edit().putBoolean("WcaNowOvertime", wcaNowOvertime).apply();
		WcaMobile.wcaNowOvertime = wcaNowOvertime;
	}

	public static boolean isWcaNowCallin() {
		return wcaNowCallin;
	}

	public static void setWcaNowCallin(boolean wcaNowCallin) {
		WcaMobile.getPref().edit().putBoolean("WcaNowCallin", wcaNowCallin).apply();
		WcaMobile.wcaNowCallin = wcaNowCallin;
	}

	public static boolean isWcaNowNews() {
		return wcaNowNews;
	}

	public static void setWcaNowNews(boolean wcaNowNews) {
		WcaMobile.getPref().edit().putBoolean("WcaNowNews", wcaNowNews).apply();
		WcaMobile.wcaNowNews = wcaNowNews;
	}

	public static boolean isWcaNowSafety() {
		return wcaNowSafety;
	}

	public static void setWcaNowSafety(boolean wcaNowSafety) {
		WcaMobile.getPref().edit().putBoolean("WcaNowSafety", wcaNowSafety).apply();
		WcaMobile.wcaNowSafety = wcaNowSafety;
	}

	public static boolean isWcaNowClaims() {
		return wcaNowClaims;
	}

	public static void setWcaNowClaims(boolean wcaNowClaims) {
		WcaMobile.getPref().edit().putBoolean("WcaNowClaims", wcaNowClaims).apply();
		WcaMobile.wcaNowClaims = wcaNowClaims;
	}

	public static boolean isWcaNowLowPerformingJobs() {
		return wcaNowLowPerformingJobs;
	}

	public static void setWcaNowLowPerformingJobs(boolean wcaNowLowPerformingJobs) {
		WcaMobile.getPref().edit().putBoolean("WcaNowLowPerformingJobs", wcaNowLowPerformingJobs).apply();
		WcaMobile.wcaNowLowPerformingJobs = wcaNowLowPerformingJobs;
	}

	public static boolean isWcaNowTimesheetAlert() {
		return wcaNowTimesheetAlert;
	}

	public static void setWcaNowTimesheetAlert(boolean wcaNowTimesheetAlert) {
		WcaMobile.getPref().edit().putBoolean("WcaNowTimesheetAlert", wcaNowTimesheetAlert).apply();
		WcaMobile.wcaNowTimesheetAlert = wcaNowTimesheetAlert;
	}

	public static boolean isAcceptPrivacyPolicy() {
		return acceptPrivacyPolicy;
	}

	public static void setAcceptPrivacyPolicy(boolean acceptPrivacyPolicy) {
		WcaMobile.getPref().edit().putBoolean("AcceptPrivacyPolicy", acceptPrivacyPolicy).apply();
		WcaMobile.acceptPrivacyPolicy = acceptPrivacyPolicy;
	}

	public static String getEmployeeID() {
        return employeeID;
    }

	/**
	 * Also called by setAuthentication for employees, so signing in overwrites the stored ID.
	 */
	public static void setEmployeeID(String employeeID_) {
		WcaMobile.getPref().edit().putString("EmployeeID", employeeID_).apply();
		WcaMobile.employeeID = employeeID_;

	}

	public static String getStoreVersion() {
		return storeVersion;
	}

	/**
	 * "0.0" is the value returned until one is stored.
	 */
	public static void setStoreVersion(String storeVersion_) {
		WcaMobile.getPref().edit().putString("StoreVersion", storeVersion_).apply();
		storeVersion = storeVersion_;
	}

	public static String getFirebaseUserPhotoUrl() {
		return firebaseUserPhotoUrl;
	}

	public static void setFirebaseUserPhotoUrl(String firebaseUserPhotoUrl_) {
		WcaMobile.getPref().edit().putString("FirebasePhotoUrl", firebaseUserPhotoUrl_).apply();
		firebaseUserPhotoUrl = firebaseUserPhotoUrl_;
	}

	public static String getFirebaseUserUid() {
		return firebaseUserUid;
	}

	public static void setFirebaseUserUid(String firebaseUserUid_) {
		WcaMobile.getPref().edit().putString("FirebaseUid", firebaseUserUid_).apply();
		firebaseUserUid = firebaseUserUid_;
	}

	public static String getFirebaseUsername() {
		return firebaseUsername;
	}

	public static void setFirebaseUsername(String firebaseUserName_) {
		WcaMobile.getPref().edit().putString("FirebaseUsername", firebaseUserName_).apply();
		firebaseUsername = firebaseUserName_;
	}

	public static String getFirebaseEmail() {
		return firebaseEmail;
	}

	public static void setFirebaseEmail(String firebaseEmail) {
		WcaMobile.getPref().edit().putString("FirebaseEmail", firebaseEmail).apply();
		WcaMobile.firebaseEmail = firebaseEmail;
	}

	public static String getWcaMessageNotifications() {
		return wcaMessageNotifications;
	}

	public static void setWcaMessageNotifications(String wcaMessageNotifications) {
		WcaMobile.getPref().edit().putString("WcaMessageNotifications", wcaMessageNotifications).apply();
		WcaMobile.wcaMessageNotifications = wcaMessageNotifications;
	}

	public static boolean isChatMode() {
		return chatMode;
	}

	public static void setChatMode(boolean chatMode) {
		WcaMobile.getPref().edit().putBoolean("ChatMode", chatMode).apply();
		WcaMobile.chatMode = chatMode;
	}

	public static boolean isMessagingRunning() {
		return messagingRunning;
	}

	public static void setMessagingRunning(boolean messagingRunning) {
		WcaMobile.getPref().edit().putBoolean("MessagingRunning", messagingRunning).apply();
		WcaMobile.messagingRunning = messagingRunning;
	}

	public static String getRunningChatId() {
		return runningChatId;
	}

	public static void setRunningChatId(String runningChatId) {
		WcaMobile.getPref().edit().putString("RunningChatId", runningChatId).apply();
		WcaMobile.runningChatId = runningChatId;
	}

	public static int getUnreadMessageCount() {
		return unreadMessageCount;
	}

	/**
	 * Saved immediately, so the count survives restarts until reset by a caller.
	 */
	public static void setUnreadMessageCount(int unreadMessageCount) {
		WcaMobile.getPref().edit().putInt("UnreadMessageCount", unreadMessageCount).apply();
		WcaMobile.unreadMessageCount = unreadMessageCount;
	}

	public static Map<String, Integer> getSuggestedContacts() {
		return suggestedContacts;
	}

	public static void setSuggestedContacts
			(Map<String, Integer> suggestedContacts) {
	}

	/**
	 * Returns the live map, so callers see additions and removals made through the two methods
	 * below.
	 */
	public static Map<String, String> getImageDeleteList() {
		return imageDeleteList;
	}

	/**
	 * A second add with the same image ID replaces the earlier file name.
	 */
	public static void addImageDeleteList(String imageId, String fileName) {
		imageDeleteList.put(imageId, fileName);
	}

	/**
	 * Removing an ID that is not present leaves the map unchanged.
	 */
	public static void removeImageDeleteList(String imageId) {
		imageDeleteList.remove(imageId);
	}

	public static void setSendError(boolean sendError) {
		WcaMobile.getPref().edit().putBoolean("SendError", sendError).apply();
		WcaMobile.sendError = sendError;
	}

	public static boolean getSendError() {
		return sendError;
	}

	public static void setSendFcmToken(boolean send_token) {
		WcaMobile.getPref().edit().putBoolean("SendFcmToken", send_token).apply();
		WcaMobile.sendFcmToken = send_token;
	}

	public static boolean getSendFcmToken() {
		return sendFcmToken;
	}

	/**
	 * Writes the token under both keys, so getFcmToken() and getGcm() agree after this call.
	 */
	public static void setFcmToken(String fcm_token) {
		WcaMobile.getPref().edit().putString("FcmToken", fcm_token).apply();
		WcaMobile.fcmToken = fcm_token;
		WcaMobile.getPref().edit().putString("GCM", fcm_token).apply();
		WcaMobile.gcm = fcm_token;
	}

	public static String getFcmToken() {
		return fcmToken;
	}

	public static void setPhoneMac(String phoneMac_) {
		WcaMobile.getPref().edit().putString("PhoneMac", phoneMac_).apply();
		WcaMobile.phoneMac = phoneMac_;
		WcaMobile.getPref().edit().putString("PhoneMac", phoneMac_).apply();
		WcaMobile.phoneMac = phoneMac_;
	}

	public static String getPhoneMac() {
		return phoneMac;
	}

	public static void setActivationMessage(String activationMessage_) {
		WcaMobile.getPref().edit().putString("ActivationMessage", activationMessage_).apply();
		WcaMobile.activationMessage = activationMessage_;
	}

	public static String getActivationMessage() {
		return activationMessage;
	}

	public static void setDisplaySpeciesCode(boolean displaySpeciesCode_) {
		WcaMobile.getPref().edit().putBoolean("DisplaySpeciesCode", displaySpeciesCode_).apply();
		WcaMobile.displaySpeciesCode = displaySpeciesCode_;
	}


	public static boolean getDisplaySpeciesCode() {
		return displaySpeciesCode;
	}

	public static void setShowInventoryMapHelp(boolean showInventoryMapHelp_) {
		WcaMobile.getPref().edit().putBoolean("ShowInventoryMapHelp", showInventoryMapHelp_).apply();
		WcaMobile.showInventoryMapHelp = showInventoryMapHelp_;
	}


	public static boolean getShowInventoryMapHelp() {
		return showInventoryMapHelp;
	}

	public static void setShowBottomSheetHelp(boolean showBottomSheetHelp_) {
		WcaMobile.getPref().edit().putBoolean("ShowBottomSheetHelp", showBottomSheetHelp_).apply();
		WcaMobile.showBottomSheetHelp = showBottomSheetHelp_;
	}


	public static boolean getShowBottomSheetHelp() {
		return showBottomSheetHelp;
	}

	public static void setShowTreeDetailHelp(boolean showTreeDetailHelp_) {
		WcaMobile.getPref().edit().putBoolean("ShowTreeDetailHelp", showTreeDetailHelp_).apply();
		WcaMobile.showTreeDetailHelp = showTreeDetailHelp_;
	}


	public static boolean getShowTreeDetailHelp() {
		return showTreeDetailHelp;
	}

	public static void setShowForemanCardHelp(boolean showForemanCardHelp_) {
		WcaMobile.getPref().edit().putBoolean("ShowForemanCardHelp", showForemanCardHelp_).apply();
		WcaMobile.showForemanCardHelp = showForemanCardHelp_;
	}


	public static boolean getShowForemanCardHelp() {
		return showForemanCardHelp;
	}

	public static void setShowCallManagerGrid(boolean ShowCallManagerGrid_) {
		WcaMobile.getPref().edit().putBoolean("ShowCallManagerGrid", ShowCallManagerGrid_).apply();
		WcaMobile.showCallManagerGrid = ShowCallManagerGrid_;
	}


	public static boolean getShowCallManagerGrid() {
		return showCallManagerGrid;
	}

	public static void setShowSatellite(boolean showSatellite_) {
		WcaMobile.getPref().edit().putBoolean("ShowSatellite", showSatellite_).apply();
		WcaMobile.showSatellite = showSatellite_;
	}


	public static boolean getShowSatellite() {
		return showSatellite;
	}

	public static boolean isShowDevices() {
		return showDevices;
	}

	public static void setShowDevices(boolean showDevices_) {
		WcaMobile.getPref().edit().putBoolean("ShowDevices", showDevices_).apply();
		WcaMobile.showDevices = showDevices_;
	}


	public static boolean isShowEquip() {
		return showEquip;
	}

	public static void setShowEquip(boolean showEquip_) {
		WcaMobile.getPref().edit().putBoolean("ShowEquip", showEquip_).apply();
		WcaMobile.showEquip = showEquip_;
	}


	public static void setShowCurrentCustomer(boolean showCurrentCustomer_) {
		WcaMobile.getPref().edit().putBoolean("ShowCurrentCustomer", showCurrentCustomer_).apply();
		WcaMobile.showCurrentCustomer = showCurrentCustomer_;
	}


	public static boolean getShowCurrentCustomer() {
		return showCurrentCustomer;
	}

	public static boolean isShowMoveGpsPoints() {
		return showMoveGpsPoints;
	}

	public static void setShowMoveGpsPoints(boolean showMoveGpsPoints) {
		WcaMobile.getPref().edit().putBoolean("ShowMoveGpsPoints", showMoveGpsPoints).apply();
		WcaMobile.showMoveGpsPoints = showMoveGpsPoints;
	}

	public static boolean isShowChangeCallRequestTree() {
		return showChangeCallRequestTree;
	}

	public static void setShowChangeCallRequestTree(boolean showChangeCallRequestTree) {
		WcaMobile.getPref().edit().putBoolean("ShowChangeCallRequestTree", showChangeCallRequestTree).apply();
		WcaMobile.showChangeCallRequestTree = showChangeCallRequestTree;
	}

	public static int getStartingLocationJobNumberID() {
        return startingLocationJobNumberID;
    }

	public static void setStartingLocationJobNumberID(int startingLocationJobNumberID) {
		WcaMobile.getPref().edit().putInt("StartingLocationJobNumberID", startingLocationJobNumberID).apply();
		WcaMobile.startingLocationJobNumberID = startingLocationJobNumberID;
	}

	/**
	 * Writes only the "GCM" key, so after this call getGcm() and getFcmToken() can differ.
	 */
	public void setGcm(String gcm_) {
		WcaMobile.getPref().edit().putString("GCM", gcm_).apply();
		WcaMobile.gcm = gcm_;
	}

	public static String getGcm() {
		return gcm;
	}

	public static void setLastCityListHeaderID(int lastCityListHeaderID_) {
		WcaMobile.getPref().edit().putInt("LastCityListHeaderID", lastCityListHeaderID_).apply();
		lastCityListHeaderID = lastCityListHeaderID_;
	}

	public static int getLastCityListHeaderID() {
		return lastCityListHeaderID;
	}

	public static String getOnCallManagerEmployeeID() {
		return onCallManagerEmployeeID;
	}

	/**
	 * The field is set before the preference, the reverse of most setters; either order leaves
	 * both holding the same value once the method returns.
	 */
	public static void setOnCallManagerEmployeeID(String onCallManagerEmployeeID_) {
		onCallManagerEmployeeID = onCallManagerEmployeeID_;
		WcaMobile.getPref().edit().putString("OnCallManagerEmployeeID", onCallManagerEmployeeID_).apply();
	}

	public static String getOnCallManaagerDateModified() {
		return onCallManagerDateModified;
	}

	/**
	 * Saves the value from the field just assigned, which equals the argument.
	 */
	public static void setOnCallManaagerDateModified(String onCallManagerDateModified_) {
		onCallManagerDateModified = onCallManagerDateModified_;
		WcaMobile.getPref().edit().putString("OnCallManagerDateModified", onCallManagerDateModified).apply();
	}

	public static boolean isShowWeather() {
		return showWeather;
	}

	public static void setShowWeather(boolean showWeather_) {
		showWeather = showWeather_;
		WcaMobile.getPref().edit().putBoolean("ShowWeather", showWeather_).apply();
	}

	public static String getCurrentGreeting() {
		return currentGreeting;
	}

	public static void setCurrentGreeting(String currentGreeting_) {
		currentGreeting = currentGreeting_;
		WcaMobile.getPref().edit().putString("CurrentGreeting", currentGreeting_).apply();
	}

	public static String getCurrentWeather() {
		return currentWeather;
	}

	public static void setCurrentWeather(String currentWeather_) {
		currentWeather = currentWeather_;
		WcaMobile.getPref().edit().putString("CurrentWeather", currentWeather_).apply();
	}

	public static int getCurrentWeatherResource() {
		return currentWeatherResource;
	}

	public static void setCurrentWeatherResource(int currentWeatherResource_) {
		currentWeatherResource = currentWeatherResource_;
		WcaMobile.getPref().edit().putInt("CurrentWeatherResource", currentWeatherResource_).apply();
	}

	public static void setFollowMe(boolean followMe_) {
		WcaMobile.getPref().edit().putBoolean("FollowMe", followMe_).apply();
		WcaMobile.followMe = followMe_;
	}

	public static boolean getFollowMe() {
		return followMe;
	}

	public static void setSearchLocal(boolean searchLocal_) {
		WcaMobile.getPref().edit().putBoolean("SearchLocal", searchLocal_).apply();
		WcaMobile.searchLocal = searchLocal_;
	}

	public static boolean getSearchLocal() {
		return searchLocal;
	}

	public static void setSearchCloud(boolean searchCloud_) {
		WcaMobile.getPref().edit().putBoolean("SearchCloud", searchCloud_).apply();
		WcaMobile.searchCloud = searchCloud_;
	}

	public static boolean getSearchCloud() {
		return searchCloud;
	}

	public static void setTreeIcon(boolean treeIcon_) {
		WcaMobile.getPref().edit().putBoolean("TreeIcon", treeIcon_).apply();
		WcaMobile.treeIcon = treeIcon_;
	}

	public static boolean getTreeIcon() {
		return treeIcon;
	}
	public static boolean getVoiceGuidance() {
		return voiceGuidance;
	}

	public static void setVoiceGuidance(boolean voiceGuidance_) {
		WcaMobile.getPref().edit().putBoolean("VoiceGuidance", voiceGuidance_).apply();
		WcaMobile.voiceGuidance = voiceGuidance_;
	}

	public static String getSelectedManagerEmployeeID() {
		return selectedManagerEmployeeID;
	}

	public static void setSelectedManagerEmployeeID(String selectedManagerEmployeeID_) {
		WcaMobile.getPref().edit().putString("SelectedManagerEmployeeID", selectedManagerEmployeeID_).apply();
		WcaMobile.selectedManagerEmployeeID = selectedManagerEmployeeID_;
	}

    /**
     * Stored under "SpeechLanguage" and read back by getLocalLanguage; callers pass one of the
     * SPEECH_* values.
     */
    public static void setLocaleLanguage(int localeLanguage_) {
        WcaMobile.getPref().edit().putInt("SpeechLanguage", localeLanguage_).apply();
        WcaMobile.localeLanguage = localeLanguage_;
    }

    public static int getLocalLanguage() {
        return localeLanguage;
    }

	/**
	 * Filled in onCreate from "SpeechLanguage", defaulting to SPEECH_ENGLISH_US.
	 */
	private static int localeLanguage;

    /**
     * Both key parts are empty strings until setKeys stores them.
     */
    public static String getKeyPart1() {return keyPart1;}

	public static String getKeyPart2() {return keyPart2;}

	public static int getCustomerTreeCount() {return customerTreeCount;}

	public static void setCustomerTreeCount(int customerTreeCount_) {
		WcaMobile.getPref().edit().putInt("CustomerTreeCount", customerTreeCount_).apply();
		customerTreeCount = customerTreeCount_;
	}

	/**
	 * Clears only the cached value; the stored "LastSync" key is kept, so getLastSync() returns
	 * null until setPref runs or the next onCreate reloads the stored time.
	 */
	public void removeLastSync() {
		lastSync = null;
	}

	public static String getLastSync(){
	    return lastSync;
    }

    public static int getPictureService(){
        return pictureService;
    }

	/**
	 * The service-interval setters below all save the value and then cache it, so a new interval
	 * is read by the next caller of the matching getter.
	 */
	public static void setPictureService(int pictureService_) {
		WcaMobile.getPref().edit().putInt("PictureService", pictureService_).apply();
		pictureService = pictureService_;
	}


    public static int getSyncService(){
        return syncService;
    }

	public static void setSyncService(int syncService_) {
		WcaMobile.getPref().edit().putInt("SyncService", syncService_).apply();
		syncService = syncService_;
	}

    public static int getAmSyncService(){
        return amSyncService;
    }

	public static void setAmSyncService(int amSyncService_) {
		WcaMobile.getPref().edit().putInt("AmSyncService", amSyncService_).apply();
		amSyncService = amSyncService_;
	}

    public static int getCustomerSyncService(){
        return customerSyncService;
    }

	public static void setCustomerSyncService(int customerSyncService_) {
		WcaMobile.getPref().edit().putInt("CustomerSyncService", customerSyncService_).apply();
		customerSyncService = customerSyncService_;
	}

    public static int getGpsSyncService(){
        return gpsSyncService;
    }

	public static void setGpsSyncService(int gpsSyncService_) {
		WcaMobile.getPref().edit().putInt("GpsSyncService", gpsSyncService_).apply();
		gpsSyncService = gpsSyncService_;
	}

	public static int getDatabaseSyncService(){
		return databaseSyncService;
	}

	public static void setDatabaseSyncService(int databaseSyncService_) {
		WcaMobile.getPref().edit().putInt("DatabaseSyncService", databaseSyncService_).apply();
		databaseSyncService = databaseSyncService_;
	}

	public static int getWcaCityListService() {
		return wcaCityListService;
	}

	public static void setWcaCityListService(int wcaCityListService_) {
		WcaMobile.getPref().edit().putInt("WcaCityListService", wcaCityListService_).apply();
		wcaCityListService = wcaCityListService_;
	}

	/**
	 * Saves and caches the picture, sync, am-sync and customer intervals in one call; the GPS, now
	 * and city-list intervals are left as they were.
	 */
	public void setSync(int picture, int sync, int am_sync, int customer_sync){
        WcaMobile.getPref().edit().putInt("PictureService", picture).apply();
        WcaMobile.getPref().edit().putInt("SyncService", sync).apply();
        WcaMobile.getPref().edit().putInt("AmSyncService", am_sync).apply();
        WcaMobile.getPref().edit().putInt("CustomerSyncService", customer_sync).apply();
		WcaMobile.getPref().edit().putInt("DatabaseSyncService", customer_sync).apply();
        pictureService = picture;
        syncService = sync;
        amSyncService = am_sync;
        customerSyncService = customer_sync;
		databaseSyncService = customer_sync;
    }

    /**
     * Holds one of the LIST_SORT_* values.
     */
    public static int getListSortPreference(){
        return listSortPreference;
    }

	public static void setListSortPreference(int listSortPreference_) {
		WcaMobile.getPref().edit().putInt("ListSortPreference", listSortPreference_).apply();
		listSortPreference = listSortPreference_;
	}

	public static int getSortSpecies(){
        return sortSpecies;
    }

	public static void setSortSpecies(int sortSpecies_) {
		WcaMobile.getPref().edit().putInt("SortSpecies", sortSpecies_).apply();
		sortSpecies = sortSpecies_;
	}

	public static int getOtisWorkOrderSort() {
		return otisWorkOrderSort;
	}

	public static void setOtisWorkOrderSort(int otisWorkOrderSort_) {
		WcaMobile.getPref().edit().putInt("OtisWorkOrderSort", otisWorkOrderSort_).apply();
		otisWorkOrderSort = otisWorkOrderSort_;
	}

    /**
     * Every setter goes through this file, opened privately under a fixed name; Android hands back
     * the same cached SharedPreferences for a name, so the many calls here share one in-memory
     * copy, and apply() saves changes in the background.
     */
    public static final SharedPreferences getPref(){
        return context.getSharedPreferences("WcaMobileActivation", Context.MODE_PRIVATE);
    }

	public static WCAMobileDB getDatabase(){
		return database;
	}

	public static WCAMobileTreeDB getTreeDatabase(){
		return treedatabase;
	}

    public static Device getDevice(){
        return device;
    }

	public static String getDeviceType(){
		return deviceType;
	}

	public static Membership getMembership(){
		return membership;
	}

	/**
	 * Reloads only the membership record; membershipType and membershipRole keep the values
	 * derived earlier until setAuthentication runs again.
	 */
	public static void setMembership() {
		membership = (new MembershipDAL()).getMembership();
	}

    public static Employee getEmployee(){
        return employee;
    }

	public static Customer getCustomer(){
		return customer;
	}

    public static String getUserWsdl(){
        return userWsdl;
    }

    public static String getUserWsSite(){
        return userWsSite;
    }

	public static Boolean getIsTester(){
		return isTester;
	}

    public static MembershipTypes getMembershipType(){
        return membershipType;
    }

    public static MembershipRoles getMembershipRole(){
        return membershipRole;
    }

	public static Context getAppContext() {
		return context;
	}

    /**
     * Each call queries all roles again rather than caching them, so onCreate reads the role list
     * twice.
     */
    private List<Role> getRoles(){
		RoleDAL roleDAL = new RoleDAL();
		return roleDAL.getAllRoles();
    }

	/**
	 * Static twin of getRoles, needed because isInRole is static and cannot call the instance
	 * method.
	 */
	private static List<Role> getStaticRoles(){
		RoleDAL roleDAL = new RoleDAL();
		return roleDAL.getAllRoles();
	}

    // The first role that names a MembershipRoles value wins; unknown role names are skipped.
    private void setMembershipRole(){
        // Reset first so a role from an earlier sign-in does not survive when the new role list
        // has no match.
        membershipRole = MembershipRoles.NONE;
        for(Role role : getRoles()){
            try {
                // valueOf throws IllegalArgumentException for a description that names no
                // constant, and the catch below skips it. Example: descriptions "Foo",
                // "WCAShopManager", "WCAIT" give a failure for "Foo", then WCAManagement, and
                // "WCAIT" is never examined.
                final MembershipRoles roles = MembershipRoles.valueOf(role.getRoleDesc());
                switch(roles){
                    // Two roles are folded into others, BrainTrust into SysAdmin and
                    // WCAShopManager into WCAManagement; every other matched constant is used
                    // unchanged.
                    case BrainTrust:
                        membershipRole = MembershipRoles.valueOf("SysAdmin"); break;
                    case WCAShopManager:
                        membershipRole = MembershipRoles.valueOf("WCAManagement"); break;
                    default: membershipRole = roles; break;
                }

                // Leaving the loop after the first recognised role makes the result depend on the
                // order of the list RoleDAL returns.
                break;
            }
            catch (Exception e){
				e.printStackTrace();
			}
        }
    }

	/**
	 * True when the package manager reports a non-empty installer package name; a null or empty
	 * name, or any Throwable during the lookup, gives false.
	 */
	public static boolean isStoreVersion(Context context) {
		boolean appInstalledOrNot = false;
		try {
			String installerPackage = context.getPackageManager().getInstallerPackageName(context.getPackageName());
			appInstalledOrNot = !TextUtils.isEmpty(installerPackage);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return appInstalledOrNot;
	}


	@Override
	public void onTerminate(){
		super.onTerminate();
		database.close();
		treedatabase.close();
	}


	/**
	 * Returns a "WcaMobile" folder under the public Pictures directory. mkdirs() returns false
	 * both when creation fails and when the folder already exists, so exists() decides whether to
	 * log and return null. When external storage is not mounted read-write the result is also
	 * null, because storageDir stays unassigned.
	 */
	public File getAlbumDir() {
		File storageDir = null;

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

			storageDir = new File(android.os.Environment.getExternalStoragePublicDirectory(
					android.os.Environment.DIRECTORY_PICTURES), "WcaMobile");

			if (!storageDir.mkdirs()) {
				if (!storageDir.exists()) {
					Log.d("ArborAccess", "failed to create directory WcaMobile");
					return null;
				}
			}

		} else {
			Log.v(getString(R.string.app_name), "External storage is not mounted READ/WRITE.");
		}
		return storageDir;
	}

	/**
	 * No active network gives false; otherwise the active network must report
	 * connected-or-connecting, available and connected all at once, so a network still in the
	 * connecting state also counts as unavailable.
	 */
	public  boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()
				&& connectivityManager.getActiveNetworkInfo().isAvailable()
				&& connectivityManager.getActiveNetworkInfo().isConnected();
	}
}
