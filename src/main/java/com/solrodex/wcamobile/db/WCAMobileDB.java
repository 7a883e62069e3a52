package com.solrodex.wcamobile.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class WCAMobileDB extends SQLiteOpenHelper {

	private final Context mContext;
	private static WCAMobileDB mInstance = null;
	private static SQLiteDatabase mWritableDb;
	private static SQLiteDatabase mReadableDb;
	
	public static WCAMobileDB getInstance(Context ctx) {
		if (mInstance == null) {
			mInstance = new WCAMobileDB(ctx);
		}
		return mInstance;
	}

	public SQLiteDatabase getWcaWritableDatabase() {
		if (mWritableDb == null || !mWritableDb.isOpen()) {
			mWritableDb = this.getWritableDatabase();
		}
		return mWritableDb;
	}

	public SQLiteDatabase getWcaReadableDatabase() {
		if (mReadableDb == null || !mReadableDb.isOpen()) {
			mReadableDb = this.getReadableDatabase();
		}
		return mReadableDb;
	}

	@Override
	public void close() {
		super.close();
		if (mWritableDb != null) {
			mWritableDb.close();
			mWritableDb = null;
		}
		if (mReadableDb != null) {
			mReadableDb.close();
			mReadableDb = null;
		}
	}

	// singleton pattern
	private WCAMobileDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
	}

	// Database creation sql statements: one table for each DAL that uses this helper
	// (Tree, JobHeader, JobDetail, CityListHeader and CityListDetail live in WCAMobileTreeDB)

	// Alert
	public static final String TABLE_ALERT = "Alert";
	private static final String DATABASE_ALERT_CREATE = "create table "
			+ TABLE_ALERT + "(" 
			+ "AlertID integer primary key, "
			+ "AlertMessage text, "
			+ "AlertDate text, "
			+ "AlertRead integer, "
			+ "AlertFromPhone text, "
			+ "AlertModule text, "
			+ "AlertPriority text"
			+ ");";

	// AmCard
	public static final String TABLE_AMCARD = "AmCard";
	private static final String DATABASE_AMCARD_CREATE = "create table "
			+ TABLE_AMCARD + "(" 
			+ "AmCardID integer primary key, "
			+ "EmpNum_Foreman text, "
			+ "ForemanFirstName text, "
			+ "ForemanLastName text, "
			+ "EmployeeFirstName text, "
			+ "EmployeeLastName text, "
			+ "CustomerID integer, "
			+ "JobNumberID integer, "
			+ "Location text, "
			+ "Callin real, "
			+ "Adjusted real, "
			+ "CrewSize integer, "
			+ "Equipment text, "
			+ "CurrentLatitude real, "
			+ "CurrentLongitude real"
			+ ");";

	// AreaManager
	public static final String TABLE_AREAMANAGER = "AreaManager";
	private static final String DATABASE_AREAMANAGER_CREATE = "create table "
			+ TABLE_AREAMANAGER + "(" 
			+ "AreaManagerID integer primary key, "
			+ "EmpNum_AreaManager text"
			+ ");";

	// CallManager
	public static final String TABLE_CALLMANAGER = "CallManager";
	private static final String DATABASE_CALLMANAGER_CREATE = "create table "
			+ TABLE_CALLMANAGER + "(" 
			+ "CallManagerID integer primary key, "
			+ "CustomerID integer, "
			+ "TreeInventoryID integer, "
			+ "CityWorkTypeID integer, "
			+ "PriorityID integer, "
			+ "CityListHeaderID integer, "
			+ "CallManagerDate text, "
			+ "CallManagerFirstName text, "
			+ "CallManagerLastName text, "
			+ "CallManagerPhone text, "
			+ "CallManagerRequest text, "
			+ "CallManagerTakenBy text, "
			+ "CallManagerDateInspected text, "
			+ "CallManagerInspector text, "
			+ "CallManagerComments text, "
			+ "CallManagerDateCompleted text, "
			+ "CallManagerJobNumber text, "
			+ "Message text, "
			+ "MembershipID integer, "
			+ "CallManagerEmail text"
			+ ");";

	// Callin
	public static final String TABLE_CALLIN = "Callin";
	private static final String DATABASE_CALLIN_CREATE = "create table "
			+ TABLE_CALLIN + "(" 
			+ "CallinID integer primary key, "
			+ "EmpNum_Foreman text, "
			+ "JobNumberID integer, "
			+ "CallinTotal real, "
			+ "CallinAdjusted real, "
			+ "CrewSize integer, "
			+ "DollarPerMan real"
			+ ");";

	// Card
	public static final String TABLE_CARD = "Card";
	private static final String DATABASE_CARD_CREATE = "create table "
			+ TABLE_CARD + "(" 
			+ "CardID integer primary key, "
			+ "CardType text, "
			+ "CardShow integer, "
			+ "CardSort integer"
			+ ");";

	// CityCrew
	public static final String TABLE_CITYCREW = "CityCrew";
	private static final String DATABASE_CITYCREW_CREATE = "create table "
			+ TABLE_CITYCREW + "(" 
			+ "CityCrewID integer primary key, "
			+ "CustomerID integer, "
			+ "CityCrewDesc text"
			+ ");";

	// CityHistory
	public static final String TABLE_CITYHISTORY = "CityHistory";
	private static final String DATABASE_CITYHISTORY_CREATE = "create table "
			+ TABLE_CITYHISTORY + "(" 
			+ "CityHistoryID integer primary key, "
			+ "TreeID integer, "
			+ "SpeciesID integer, "
			+ "CityHistoryDate text, "
			+ "CityWorkTypeID integer, "
			+ "CityCrewID integer, "
			+ "CityHistoryJobNum text, "
			+ "CityHistoryMinutes real, "
			+ "Message text"
			+ ");";

	// CityWorkType
	public static final String TABLE_CITYWORKTYPE = "CityWorkType";
	private static final String DATABASE_CITYWORKTYPE_CREATE = "create table "
			+ TABLE_CITYWORKTYPE + "(" 
			+ "CityWorkTypeID integer primary key, "
			+ "CustomerID integer, "
			+ "CityWorkTypeDesc text, "
			+ "Message text, "
			+ "WorkGroupMainID integer"
			+ ");";

	// Contact
	public static final String TABLE_CONTACT = "Contact";
	private static final String DATABASE_CONTACT_CREATE = "create table "
			+ TABLE_CONTACT + "(" 
			+ "ContactID integer primary key, "
			+ "JobNumberID integer, "
			+ "ContactName text, "
			+ "ContactPhone text, "
			+ "ContactEmail text"
			+ ");";

	// CrewEvaluation (ForemanCrewEvaluation has the same columns)
	public static final String TABLE_CREWEVALUATION = "CrewEvaluation";
	private static final String CREWEVALUATION_COLUMNS = "(" 
			+ "CrewEvaluationID integer primary key, "
			+ "CrewEvaluationInspectionType integer, "
			+ "EmpNum_Inspector text, "
			+ "CrewEvaluationDate text, "
			+ "EmpNum_Foreman text, "
			+ "CustomerID integer, "
			+ "EmpNum_AreaManager text, "
			+ "CrewEvaluationFollowUpdateDate text, "
			+ "CreatedBy text, "
			+ "JobNumberID integer, "
			+ "CrewEvaluationLatitude real, "
			+ "CrewEvaluationLongitude real, "
			+ "CrewEvaluationShowHR integer"
			+ ");";
	private static final String DATABASE_CREWEVALUATION_CREATE = "create table "
			+ TABLE_CREWEVALUATION + CREWEVALUATION_COLUMNS;

	// CrewEvaluationDetail
	public static final String TABLE_CREWEVALUATIONDETAIL = "CrewEvaluationDetail";
	private static final String DATABASE_CREWEVALUATIONDETAIL_CREATE = "create table "
			+ TABLE_CREWEVALUATIONDETAIL + "(" 
			+ "CrewEvaluationDetailID integer primary key, "
			+ "CrewEvaluationID integer, "
			+ "CrewEvaluationDetailItemID integer, "
			+ "CrewEvaluationDetailComment text, "
			+ "CrewEvaluationDetailFollowUp integer, "
			+ "CrewEvaluationDetailFollowUpDate text, "
			+ "CrewEvaluationDetailFollowUpComment text, "
			+ "CrewEvaluationDetailItemID_Old integer, "
			+ "CrewEvaluationDetailItemDesc_Old text, "
			+ "CrewEvaluationDetailYesNo integer, "
			+ "CrewEvaluationDetailGuid text, "
			+ "Message text"
			+ ");";

	// CrewEvaluationQuestion
	public static final String TABLE_CREWEVALUATIONQUESTION = "CrewEvaluationQuestion";
	private static final String DATABASE_CREWEVALUATIONQUESTION_CREATE = "create table "
			+ TABLE_CREWEVALUATIONQUESTION + "(" 
			+ "CrewEvaluationQuestionID integer primary key, "
			+ "CrewEvaluationInspectionType integer, "
			+ "CrewEvaluationDetailItemID integer, "
			+ "CrewEvaluationQuestionText text, "
			+ "CrewEvaluationQuestionGroupText text, "
			+ "IsActive integer, "
			+ "CrewEvaluationQuestionDefinition text"
			+ ");";

	// CrewRental
	public static final String TABLE_CREWRENTAL = "CrewRental";
	private static final String DATABASE_CREWRENTAL_CREATE = "create table "
			+ TABLE_CREWRENTAL + "(" 
			+ "CrewRentalID integer primary key, "
			+ "CrewRentalDate text, "
			+ "JobNumberID integer, "
			+ "CrewRentalAddress text, "
			+ "CrewRentalJobLocation text, "
			+ "CrewRentalWorkPerformed text, "
			+ "CrewRentalCount real, "
			+ "CrewRentalHours real, "
			+ "CrewRentalComments text, "
			+ "JobPriceID integer, "
			+ "CrewRentalDateBilled text, "
			+ "EmpNum_Foreman text, "
			+ "OTISWorkOrderID integer, "
			+ "Message text"
			+ ");";

	// Customer
	public static final String TABLE_CUSTOMER = "Customer";
	private static final String DATABASE_CUSTOMER_CREATE = "create table "
			+ TABLE_CUSTOMER + "(" 
			+ "CustomerID integer primary key, "
			+ "CustomerName text, "
			+ "PrePrinted integer, "
			+ "Handwrite integer, "
			+ "WorkHours text, "
			+ "WorkDays text, "
			+ "DoorHangerTrim integer, "
			+ "DoorHangerRemove integer, "
			+ "DoorHangerPlant integer, "
			+ "NoParkingSign integer, "
			+ "GreenWasteFacility text, "
			+ "Message text, "
			+ "City text, "
			+ "EmpNum_AreaManager text, "
			+ "JobGoal real, "
			+ "CurrentDollarPerMan real, "
			+ "TotalNotInvoiced real, "
			+ "TotalInvoiced real, "
			+ "JobNumberAmountTotal real, "
			+ "TotalCrews real, "
			+ "TotalAdjusted real"
			+ ");";

	// Device
	public static final String TABLE_DEVICE = "Device";
	private static final String DATABASE_DEVICE_CREATE = "create table "
			+ TABLE_DEVICE + "(" 
			+ "ApkVersion text, "
			+ "ApkUrl text, "
			+ "ApkDateExpires text, "
			+ "GpsLocationPoll integer, "
			+ "PhoneNumber text, "
			+ "Token text, "
			+ "TokenDateExpires text, "
			+ "Message text"
			+ ");";

	// DriverHistory
	public static final String TABLE_DRIVERHISTORY = "DriverHistory";
	private static final String DATABASE_DRIVERHISTORY_CREATE = "create table "
			+ TABLE_DRIVERHISTORY + "(" 
			+ "DriverHistoryID integer primary key, "
			+ "EquipmentID text, "
			+ "DriverName text, "
			+ "DriverHistoryStartDate text"
			+ ");";

	// Employee
	public static final String TABLE_EMPLOYEE = "Employee";
	private static final String DATABASE_EMPLOYEE_CREATE = "create table "
			+ TABLE_EMPLOYEE + "(" 
			+ "EmployeeID text primary key, "
			+ "FirstName text, "
			+ "LastName text, "
			+ "EmpNum_Foreman text, "
			+ "StartingLocation text, "
			+ "CustomerID_StartingLocation integer, "
			+ "Message text, "
			+ "Income integer, "
			+ "Email text, "
			+ "Phone text"
			+ ");";

	// Equipment
	public static final String TABLE_EQUIPMENT = "Equipment";
	private static final String DATABASE_EQUIPMENT_CREATE = "create table "
			+ TABLE_EQUIPMENT + "(" 
			+ "EquipmentID text primary key, "
			+ "EmpNum_Foreman text, "
			+ "Latitude real, "
			+ "Longitude real, "
			+ "GpsEnabled integer, "
			+ "DateModified text, "
			+ "HexColor text, "
			+ "Message text, "
			+ "EmpNum_Driver text, "
			+ "Driver_FirstName text, "
			+ "Driver_LastName text"
			+ ");";

	// EquipmentDetail
	public static final String TABLE_EQUIPMENTDETAIL = "EquipmentDetail";
	private static final String DATABASE_EQUIPMENTDETAIL_CREATE = "create table "
			+ TABLE_EQUIPMENTDETAIL + "(" 
			+ "EquipmentDetailID integer primary key, "
			+ "EquipmentID text, "
			+ "EquipmentType text, "
			+ "FuelType text, "
			+ "DriverName text, "
			+ "OwnerName text, "
			+ "EquipmentYear text, "
			+ "Model text, "
			+ "Vin text, "
			+ "LicensePlate text, "
			+ "EquipmentStatus text, "
			+ "AreaManagerName text, "
			+ "TagExpiration text, "
			+ "RegistrationLink text, "
			+ "Office text, "
			+ "ImageUrl text, "
			+ "PmDate text, "
			+ "EngineSize text, "
			+ "TireSize text"
			+ ");";

	// FavoriteTree
	public static final String TABLE_FAVORITETREE = "FavoriteTree";
	private static final String DATABASE_FAVORITETREE_CREATE = "create table "
			+ TABLE_FAVORITETREE + "(" 
			+ "TreeID integer primary key, "
			+ "OtisWorkOrderID integer, "
			+ "Notes text"
			+ ");";

	// Foreman
	public static final String TABLE_FOREMAN = "Foreman";
	private static final String DATABASE_FOREMAN_CREATE = "create table "
			+ TABLE_FOREMAN + "(" 
			+ "ForemanID integer primary key, "
			+ "EmpNum_Foreman text, "
			+ "EmpNum_AreaManager text, "
			+ "DateLastVehicleInspection text, "
			+ "DateLastJobBriefing text"
			+ ");";

	// ForemanCrewEvaluation
	public static final String TABLE_FOREMANCREWEVALUATION = "ForemanCrewEvaluation";
	private static final String DATABASE_FOREMANCREWEVALUATION_CREATE = "create table "
			+ TABLE_FOREMANCREWEVALUATION + CREWEVALUATION_COLUMNS;

	// History
	public static final String TABLE_HISTORY = "History";
	private static final String DATABASE_HISTORY_CREATE = "create table "
			+ TABLE_HISTORY + "(" 
			+ "HistoryID integer primary key, "
			+ "TreeID integer, "
			+ "Crew text, "
			+ "WorkType text, "
			+ "DateWorked text, "
			+ "Message text"
			+ ");";

	// JobBriefing
	public static final String TABLE_JOBBRIEFING = "JobBriefing";
	private static final String DATABASE_JOBBRIEFING_CREATE = "create table "
			+ TABLE_JOBBRIEFING + "(" 
			+ "JobBriefingID integer primary key, "
			+ "JobBriefingGuid text, "
			+ "JobBriefingWorkType text, "
			+ "JobBriefingAddress text, "
			+ "JobBriefingLocation text, "
			+ "JobBriefingDate text, "
			+ "JobBriefingLatitude real, "
			+ "JobBriefingLongitude real, "
			+ "JobBriefingSurroundings text, "
			+ "JobBriefingPropertyHazards text, "
			+ "JobBriefingInjuryHazards text, "
			+ "JobBriefingEquipment text, "
			+ "JobBriefingWeather text, "
			+ "JobBriefingOtherPrecautions text, "
			+ "JobBriefingWorkProcedures text, "
			+ "JobBriefingAssignments text, "
			+ "EmployeeID text, "
			+ "OtisWorkOrderID integer, "
			+ "JobNumberID integer, "
			+ "DateCreated text, "
			+ "DateModified text, "
			+ "CreatedBy text, "
			+ "ModifiedBy text, "
			+ "IsActive integer, "
			+ "Status text"
			+ ");";

	// JobNumber
	public static final String TABLE_JOBNUMBER = "JobNumber";
	private static final String DATABASE_JOBNUMBER_CREATE = "create table "
			+ TABLE_JOBNUMBER + "(" 
			+ "JobNumberID integer primary key, "
			+ "CustomerID integer, "
			+ "ProposalID integer, "
			+ "EmpNum_AreaManager text, "
			+ "ContactID integer, "
			+ "JobNumberDescription text, "
			+ "JobNumberAmount real, "
			+ "JobNumberStartDate text, "
			+ "JobNumberGoal real, "
			+ "JobNumberBalance real, "
			+ "DateModified text"
			+ ");";

	// JobPrice
	public static final String TABLE_JOBPRICE = "JobPrice";
	private static final String DATABASE_JOBPRICE_CREATE = "create table "
			+ TABLE_JOBPRICE + "(" 
			+ "JobPriceID integer primary key, "
			+ "JobNumberID integer, "
			+ "Description text, "
			+ "Unit text, "
			+ "UnitPrice real, "
			+ "CalculationType text, "
			+ "Message text, "
			+ "WorkGroupID integer"
			+ ");";

	// Link
	public static final String TABLE_LINK = "Link";
	private static final String DATABASE_LINK_CREATE = "create table "
			+ TABLE_LINK + "(" 
			+ "LinkID integer primary key, "
			+ "LinkText text, "
			+ "LinkUrl text, "
			+ "RoleDesc text"
			+ ");";

	// ListItem
	public static final String TABLE_LISTITEM = "ListItem";
	private static final String DATABASE_LISTITEM_CREATE = "create table "
			+ TABLE_LISTITEM + "(" 
			+ "ListItemID integer primary key, "
			+ "ListItemGroup text, "
			+ "ListItemName text, "
			+ "ListItemValue text, "
			+ "OrderSeq integer, "
			+ "CustomerID integer"
			+ ");";

	// Membership
	public static final String TABLE_MEMBERSHIP = "Membership";
	private static final String DATABASE_MEMBERSHIP_CREATE = "create table "
			+ TABLE_MEMBERSHIP + "(" 
			+ "MembershipID integer primary key, "
			+ "FirstName text, "
			+ "LastName text, "
			+ "Message text"
			+ ");";

	// OptionalItem
	public static final String TABLE_OPTIONALITEM = "OptionalItem";
	private static final String DATABASE_OPTIONALITEM_CREATE = "create table "
			+ TABLE_OPTIONALITEM + "(" 
			+ "OptionalItemID integer primary key, "
			+ "CustomerID integer, "
			+ "TreeOptionalColumn text, "
			+ "OptionalItemValue text"
			+ ");";

	// OtisWorkOrder
	public static final String TABLE_OTISWORKORDER = "OtisWorkOrder";
	private static final String DATABASE_OTISWORKORDER_CREATE = "create table "
			+ TABLE_OTISWORKORDER + "(" 
			+ "OtisWorkOrderID integer primary key, "
			+ "JobNumberID integer, "
			+ "ListNumber integer, "
			+ "JobPriceID integer, "
			+ "JobHeaderID integer, "
			+ "EmpNum_Foreman text, "
			+ "FirstLocation text, "
			+ "StartDate text, "
			+ "EndDate text, "
			+ "UsaDate text, "
			+ "ListNameArborAccess text, "
			+ "TreeDeliveryDate text, "
			+ "CustomerID integer, "
			+ "TreeCount integer, "
			+ "TreeCountComplete integer, "
			+ "ReceivedDate text, "
			+ "Message text, "
			+ "Special text, "
			+ "Status text"
			+ ");";

	// Overtime
	public static final String TABLE_OVERTIME = "Overtime";
	private static final String DATABASE_OVERTIME_CREATE = "create table "
			+ TABLE_OVERTIME + "(" 
			+ "OvertimeID integer primary key, "
			+ "AreaManager text, "
			+ "EmpNum_Foreman text, "
			+ "EmpNum_AreaManager text, "
			+ "EmployeeID text, "
			+ "EmployeeFirstName text, "
			+ "EmployeeLastName text, "
			+ "EmployeeTitleDesc text, "
			+ "HoursLunch real, "
			+ "HoursWorked real, "
			+ "Cost real, "
			+ "LunchCount integer, "
			+ "DollarPerMan real, "
			+ "EmergencyExists integer, "
			+ "ApprovalStatus text, "
			+ "ApprovalNotes text, "
			+ "DateWorked text, "
			+ "Message text"
			+ ");";

	// Rating
	public static final String TABLE_RATING = "Rating";
	private static final String DATABASE_RATING_CREATE = "create table "
			+ TABLE_RATING + "(" 
			+ "RatingID integer primary key, "
			+ "DbhID integer, "
			+ "IsaRating integer, "
			+ "Amount real"
			+ ");";

	// RatingPalm
	public static final String TABLE_RATINGPALM = "RatingPalm";
	private static final String DATABASE_RATINGPALM_CREATE = "create table "
			+ TABLE_RATINGPALM + "(" 
			+ "RatingPalmID integer primary key, "
			+ "SpeciesID integer, "
			+ "HeightID integer, "
			+ "Amount real"
			+ ");";

	// Recommended
	public static final String TABLE_RECOMMENDED = "Recommended";
	private static final String DATABASE_RECOMMENDED_CREATE = "create table "
			+ TABLE_RECOMMENDED + "(" 
			+ "RecommendedID integer primary key, "
			+ "Recommendation text, "
			+ "Hazardous text, "
			+ "OrderSeq integer"
			+ ");";

	// RecycleDetail
	public static final String TABLE_RECYCLEDETAIL = "RecycleDetail";
	private static final String DATABASE_RECYCLEDETAIL_CREATE = "create table "
			+ TABLE_RECYCLEDETAIL + "(" 
			+ "RecycleDetailID integer primary key, "
			+ "EmpNum_Foreman text, "
			+ "RecycleDetailWorkWeek text, "
			+ "RecycleDetailDate text, "
			+ "EmpNum text, "
			+ "EquipmentID text, "
			+ "JobNumberID integer, "
			+ "RecycleLocationID integer, "
			+ "RecycleDetailWeight real, "
			+ "RecycleDetailAmount real, "
			+ "RecycleMaterialID integer, "
			+ "RecycleDetailDateActual text, "
			+ "RecycleDetailGuid text, "
			+ "RecycleDetailComment text, "
			+ "RecycleDetailTicketNumber text"
			+ ");";

	// RecycleLocation
	public static final String TABLE_RECYCLELOCATION = "RecycleLocation";
	private static final String DATABASE_RECYCLELOCATION_CREATE = "create table "
			+ TABLE_RECYCLELOCATION + "(" 
			+ "RecycleLocationID integer primary key, "
			+ "RecycleLocationName text, "
			+ "RecycleLocationAddress text, "
			+ "RecycleLocationCity text, "
			+ "RecycleLocationZip text, "
			+ "RecycleLocationPhone text, "
			+ "IsActive integer, "
			+ "CreatedBy text, "
			+ "DateCreated text, "
			+ "ModifiedBy text, "
			+ "DateModified text, "
			+ "RecycleCostTonLog real, "
			+ "RecycleCostTonPalm real, "
			+ "RecycleCostTonBrush real, "
			+ "RecycleCostTonChip real, "
			+ "RecycleCostTonMixed real, "
			+ "RecycleCostTonContaminated real, "
			+ "RecycleCostTonTrash real, "
			+ "RecycleCostTonStumpGrindDebris real, "
			+ "RecycleCostTonDirt real"
			+ ");";

	// RecycleLocationMaterial
	public static final String TABLE_RECYCLELOCATIONMATERIAL = "RecycleLocationMaterial";
	private static final String DATABASE_RECYCLELOCATIONMATERIAL_CREATE = "create table "
			+ TABLE_RECYCLELOCATIONMATERIAL + "(" 
			+ "RecycleLocationMaterialID integer primary key, "
			+ "RecycleLocationID integer, "
			+ "RecycleMaterialID integer, "
			+ "RecycleLocationMaterialCostTon real, "
			+ "RecycleLocationMaterialDesc text, "
			+ "DateCreated text, "
			+ "DateModified text, "
			+ "IsActive integer, "
			+ "OrderSeq integer"
			+ ");";

	// RecycleMaterial
	public static final String TABLE_RECYCLEMATERIAL = "RecycleMaterial";
	private static final String DATABASE_RECYCLEMATERIAL_CREATE = "create table "
			+ TABLE_RECYCLEMATERIAL + "(" 
			+ "RecycleMaterialID integer primary key, "
			+ "RecycleMaterialName text"
			+ ");";

	// Role
	public static final String TABLE_ROLE = "Role";
	private static final String DATABASE_ROLE_CREATE = "create table "
			+ TABLE_ROLE + "(" 
			+ "RoleDesc text"
			+ ");";

	// ServiceRequest
	public static final String TABLE_SERVICEREQUEST = "ServiceRequest";
	private static final String DATABASE_SERVICEREQUEST_CREATE = "create table "
			+ TABLE_SERVICEREQUEST + "(" 
			+ "ServiceRequestID integer primary key, "
			+ "ServiceRequestReqDate text, "
			+ "ServiceRequestDate_In text, "
			+ "ServiceRequestDate_Out text"
			+ ");";

	// Setting
	public static final String TABLE_SETTING = "Setting";
	private static final String DATABASE_SETTING_CREATE = "create table "
			+ TABLE_SETTING + "(" 
			+ "SettingID integer primary key, "
			+ "SettingModuleName text, "
			+ "SettingModuleID integer, "
			+ "SettingDesc text, "
			+ "SettingValueText text, "
			+ "SettingValueInt integer"
			+ ");";

	// SideLocation
	public static final String TABLE_SIDELOCATION = "SideLocation";
	private static final String DATABASE_SIDELOCATION_CREATE = "create table "
			+ TABLE_SIDELOCATION + "(" 
			+ "SideLocationID integer primary key, "
			+ "SideLocationName text, "
			+ "SideLocationAbbreviation text"
			+ ");";

	// Species
	public static final String TABLE_SPECIES = "Species";
	private static final String DATABASE_SPECIES_CREATE = "create table "
			+ TABLE_SPECIES + "(" 
			+ "SpeciesID integer primary key, "
			+ "Botanical text, "
			+ "Common text, "
			+ "IsNon integer, "
			+ "IsaRating integer, "
			+ "SelecTreeLink text"
			+ ");";

	// Street
	public static final String TABLE_STREET = "Street";
	private static final String DATABASE_STREET_CREATE = "create table "
			+ TABLE_STREET + "(" 
			+ "StreetID integer primary key, "
			+ "CustomerID integer, "
			+ "StreetName text"
			+ ");";

	// TreeNote
	public static final String TABLE_TREENOTE = "TreeNote";
	private static final String DATABASE_TREENOTE_CREATE = "create table "
			+ TABLE_TREENOTE + "(" 
			+ "TreeNoteID integer primary key, "
			+ "TreeID integer, "
			+ "TreeNoteDesc text, "
			+ "Message text"
			+ ");";

	// TreeOptional
	public static final String TABLE_TREEOPTIONAL = "TreeOptional";
	private static final String DATABASE_TREEOPTIONAL_CREATE = "create table "
			+ TABLE_TREEOPTIONAL + "(" 
			+ "TreeOptionalID integer primary key, "
			+ "CustomerID integer, "
			+ "TreeOptionalColumn text, "
			+ "TreeOptionalLabel text, "
			+ "TreeOptionalInputType text, "
			+ "TreeOptionalRequired integer"
			+ ");";

	// VacationRequest
	public static final String TABLE_VACATIONREQUEST = "VacationRequest";
	private static final String DATABASE_VACATIONREQUEST_CREATE = "create table "
			+ TABLE_VACATIONREQUEST + "(" 
			+ "VacationRequestID integer primary key, "
			+ "Date text, "
			+ "EmployeeID text, "
			+ "Type text, "
			+ "Length real, "
			+ "StartDate text, "
			+ "EndDate text, "
			+ "EmployeeSignature integer, "
			+ "EmployeeSignatureDate text, "
			+ "SupervisorSignature integer, "
			+ "SupervisorSignatureDate text, "
			+ "ManagementSignature integer, "
			+ "ManagementSignatureDate text, "
			+ "Scheduled integer"
			+ ");";

	// VehicleInspection
	public static final String TABLE_VEHICLEINSPECTION = "VehicleInspection";
	private static final String DATABASE_VEHICLEINSPECTION_CREATE = "create table "
			+ TABLE_VEHICLEINSPECTION + "(" 
			+ "VehicleInspectionID integer primary key, "
			+ "EquipmentID text, "
			+ "VehicleInspectionDate text, "
			+ "VehicleInspectionItems text, "
			+ "VehicleInspectionComments text"
			+ ");";

	// WcaMessage
	public static final String TABLE_WCAMESSAGE = "WcaMessage";
	private static final String DATABASE_WCAMESSAGE_CREATE = "create table "
			+ TABLE_WCAMESSAGE + "(" 
			+ "WcaMessageID integer primary key, "
			+ "id text, "
			+ "chatId text, "
			+ "message text, "
			+ "senderUserID integer, "
			+ "receiverUserID integer, "
			+ "photoUrl text, "
			+ "imageUrl text, "
			+ "imageName text, "
			+ "timestamp text, "
			+ "date text, "
			+ "time text, "
			+ "status text, "
			+ "\"order\" integer"
			+ ");";

	// WcaMessageChat
	public static final String TABLE_WCAMESSAGECHAT = "WcaMessageChat";
	private static final String DATABASE_WCAMESSAGECHAT_CREATE = "create table "
			+ TABLE_WCAMESSAGECHAT + "(" 
			+ "id text primary key, "
			+ "lastSenderID integer, "
			+ "lastMessage text, "
			+ "timestamp text, "
			+ "date text, "
			+ "time text, "
			+ "status text, "
			+ "\"order\" integer"
			+ ");";

	// WcaMessageRecipients
	public static final String TABLE_WCAMESSAGERECIPIENTS = "WcaMessageRecipients";
	private static final String DATABASE_WCAMESSAGERECIPIENTS_CREATE = "create table "
			+ TABLE_WCAMESSAGERECIPIENTS + "(" 
			+ "WcaUserID integer, "
			+ "chatid text, "
			+ "primary key (WcaUserID, chatid)"
			+ ");";

	// WcaMobileCrewRental
	public static final String TABLE_WCAMOBILECREWRENTAL = "WcaMobileCrewRental";
	private static final String DATABASE_WCAMOBILECREWRENTAL_CREATE = "create table "
			+ TABLE_WCAMOBILECREWRENTAL + "(" 
			+ "WcaMobileCrewRentalID integer primary key, "
			+ "WcaMobileCrewRentalGuid text, "
			+ "JobPriceID integer, "
			+ "EmpNum_Foreman text, "
			+ "OTISWorkOrderID integer, "
			+ "WcaMobileCrewRentalDate text, "
			+ "WcaMobileCrewRentalAddress text, "
			+ "WcaMobileCrewRentalJobLocation text, "
			+ "WcaMobileCrewRentalWorkPerformed text, "
			+ "WcaMobileCrewRentalCount real, "
			+ "WcaMobileCrewRentalHours real, "
			+ "WcaMobileCrewRentalComments text, "
			+ "DateWorked text, "
			+ "DateCreated text, "
			+ "DateModified text, "
			+ "CreatedBy text, "
			+ "ModifiedBy text, "
			+ "Status text, "
			+ "Message text"
			+ ");";

	// WcaMobileGcm
	public static final String TABLE_WCAMOBILEGCM = "WcaMobileGcm";
	private static final String DATABASE_WCAMOBILEGCM_CREATE = "create table "
			+ TABLE_WCAMOBILEGCM + "(" 
			+ "WcaMobileGcmID integer primary key, "
			+ "WcaMobileGcmGuid text, "
			+ "DeviceNumberCreatedBy text, "
			+ "DeviceNumberRecipient text, "
			+ "WcaMobileGcmType text, "
			+ "WcaMobileGcmDesc text, "
			+ "WcaMobileGcmXml text, "
			+ "WcaMobileGcmResponse text, "
			+ "DateCreated text, "
			+ "Status text, "
			+ "Message text"
			+ ");";

	// WcaMobileHistory
	public static final String TABLE_WCAMOBILEHISTORY = "WcaMobileHistory";
	private static final String DATABASE_WCAMOBILEHISTORY_CREATE = "create table "
			+ TABLE_WCAMOBILEHISTORY + "(" 
			+ "WcaMobileHistoryID integer primary key, "
			+ "TreeID integer, "
			+ "HistoryID integer, "
			+ "OtisWorkOrderID integer, "
			+ "WcaMobileHistoryGuid text, "
			+ "WcaMobileTreeGuid text, "
			+ "WcaMobileCrewRentalGuid text, "
			+ "MembershipID integer, "
			+ "SpeciesID integer, "
			+ "JobNumberID integer, "
			+ "JobPriceID integer, "
			+ "DbhActual integer, "
			+ "HeightAcutal integer, "
			+ "CrownActual integer, "
			+ "SidewalkDamage integer, "
			+ "Comments text, "
			+ "DateWorked text, "
			+ "DateCreated text, "
			+ "DateModified text, "
			+ "CreatedBy text, "
			+ "ModifiedBy text, "
			+ "Status text, "
			+ "Message text"
			+ ");";

	// WcaMobileMessage
	public static final String TABLE_WCAMOBILEMESSAGE = "WcaMobileMessage";
	private static final String DATABASE_WCAMOBILEMESSAGE_CREATE = "create table "
			+ TABLE_WCAMOBILEMESSAGE + "(" 
			+ "WcaMobileMessageID integer primary key, "
			+ "PhoneNumber text, "
			+ "WcaMobileMessageDate text, "
			+ "WcaMobileMessageText text"
			+ ");";

	// WcaMobileNow
	public static final String TABLE_WCAMOBILENOW = "WcaMobileNow";
	private static final String DATABASE_WCAMOBILENOW_CREATE = "create table "
			+ TABLE_WCAMOBILENOW + "(" 
			+ "WcaMobileNowID integer primary key, "
			+ "WcaMobileNowObjectName text, "
			+ "WcaMobileNowObjectID integer, "
			+ "WcaMobileNowContentType text, "
			+ "WcaMobileNowGuid text, "
			+ "WcaMobileNowXml text, "
			+ "WcaMobileNowDateExpire text, "
			+ "DateCreated text, "
			+ "DateModified text, "
			+ "CreatedBy text, "
			+ "ModifiedBy text, "
			+ "IsActive integer"
			+ ");";

	// WcaMobileParcel
	public static final String TABLE_WCAMOBILEPARCEL = "WcaMobileParcel";
	private static final String DATABASE_WCAMOBILEPARCEL_CREATE = "create table "
			+ TABLE_WCAMOBILEPARCEL + "(" 
			+ "WcaMobileParcelID integer primary key, "
			+ "CustomerID integer, "
			+ "Address integer, "
			+ "Latitude real, "
			+ "Longitude real, "
			+ "Polygon text"
			+ ");";

	// WcaMobileSync
	public static final String TABLE_WCAMOBILESYNC = "WcaMobileSync";
	private static final String DATABASE_WCAMOBILESYNC_CREATE = "create table "
			+ TABLE_WCAMOBILESYNC + "(" 
			+ "WcaMobileSyncID integer primary key, "
			+ "WcaMobileSyncTable text, "
			+ "WcaMobileSyncDate text, "
			+ "WcaMobileSyncComplete integer"
			+ ");";

	// WcaMobileTree
	public static final String TABLE_WCAMOBILETREE = "WcaMobileTree";
	private static final String DATABASE_WCAMOBILETREE_CREATE = "create table "
			+ TABLE_WCAMOBILETREE + "(" 
			+ "ID integer primary key autoincrement, "
			+ "WcaMobileTreeID integer, "
			+ "WcaMobileTreeGuid text, "
			+ "MembershipID integer, "
			+ "CustomerID integer, "
			+ "WcaMobileTreeDistrict text, "
			+ "WcaMobileTreeAddress integer, "
			+ "WcaMobileTreeOnAddress integer, "
			+ "WcaMobileTreeStreet text, "
			+ "WcaMobileTreeOnStreet text, "
			+ "WcaMobileTreeSideType text, "
			+ "WcaMobileTreeLatitude real, "
			+ "WcaMobileTreeLongitude real, "
			+ "DbhID integer, "
			+ "HeightID integer, "
			+ "SpeciesID integer, "
			+ "CityListHeaderID integer, "
			+ "WcaMobileTreeNotes text, "
			+ "WcaMobileTreeDeviceNotes text, "
			+ "TreeInventoryID integer, "
			+ "DateCreated text, "
			+ "DateModified text, "
			+ "CreatedBy text, "
			+ "ModifiedBy text, "
			+ "Status text, "
			+ "Message text, "
			+ "DbhExact integer, "
			+ "HeightExact integer, "
			+ "Condition text, "
			+ "RecommendedMaintenance text, "
			+ "RemovalPriority text, "
			+ "ClearanceStatus text, "
			+ "PruningEquipment text, "
			+ "FireZone text, "
			+ "UtilityZone text, "
			+ "UtilityGrid text, "
			+ "UtilityCircuit text, "
			+ "Custom1ID integer, "
			+ "Custom2ID integer, "
			+ "Custom3ID integer, "
			+ "Custom4ID integer, "
			+ "Custom5ID integer, "
			+ "Custom6ID integer, "
			+ "Custom7ID integer, "
			+ "Custom8ID integer, "
			+ "Custom9ID integer, "
			+ "Custom10ID integer, "
			+ "Custom11ID integer, "
			+ "Custom12ID integer, "
			+ "Custom13ID integer, "
			+ "Custom14ID integer, "
			+ "Custom15ID integer, "
			+ "Fictitious text, "
			+ "ParkwayType text, "
			+ "Priority text, "
			+ "AssetNumber text, "
			+ "Optional1 text, "
			+ "Optional2 text, "
			+ "Optional3 text, "
			+ "Optional4 text, "
			+ "Optional5 text, "
			+ "Optional6 text, "
			+ "Optional7 text, "
			+ "Optional8 text, "
			+ "Optional9 text, "
			+ "Optional10 text, "
			+ "Optional11 text, "
			+ "Optional12 text, "
			+ "Optional13 text, "
			+ "Optional14 text, "
			+ "Optional15 text, "
			+ "RecommendedID integer, "
			+ "Parkway integer, "
			+ "SidewalkDamage integer, "
			+ "Utility integer, "
			+ "JobHeaderId integer, "
			+ "JobPriceId integer, "
			+ "TreeHistoryDateWorked text"
			+ ");";

	// WcaUser
	public static final String TABLE_WCAUSER = "WcaUser";
	private static final String DATABASE_WCAUSER_CREATE = "create table "
			+ TABLE_WCAUSER + "(" 
			+ "WcaUserID integer primary key, "
			+ "uid text, "
			+ "apkVersion real, "
			+ "authKey text, "
			+ "email text, "
			+ "phoneNumber text, "
			+ "membershipID text, "
			+ "username text, "
			+ "photoUrl text"
			+ ");";

	// WorkGroup
	public static final String TABLE_WORKGROUP = "WorkGroup";
	private static final String DATABASE_WORKGROUP_CREATE = "create table "
			+ TABLE_WORKGROUP + "(" 
			+ "WorkGroupID integer primary key, "
			+ "WorkGroupDescription text, "
			+ "WorkGroupMainID integer, "
			+ "WorkGroupCalculationType text, "
			+ "Message text"
			+ ");";

	// this database
	public static final String DATABASE_NAME = "WCAMobileDB.db";
	public static final int DATABASE_VERSION = 1;

	private static final String[] TABLES = {
			TABLE_ALERT,
			TABLE_AMCARD,
			TABLE_AREAMANAGER,
			TABLE_CALLMANAGER,
			TABLE_CALLIN,
			TABLE_CARD,
			TABLE_CITYCREW,
			TABLE_CITYHISTORY,
			TABLE_CITYWORKTYPE,
			TABLE_CONTACT,
			TABLE_CREWEVALUATION,
			TABLE_CREWEVALUATIONDETAIL,
			TABLE_CREWEVALUATIONQUESTION,
			TABLE_CREWRENTAL,
			TABLE_CUSTOMER,
			TABLE_DEVICE,
			TABLE_DRIVERHISTORY,
			TABLE_EMPLOYEE,
			TABLE_EQUIPMENT,
			TABLE_EQUIPMENTDETAIL,
			TABLE_FAVORITETREE,
			TABLE_FOREMAN,
			TABLE_FOREMANCREWEVALUATION,
			TABLE_HISTORY,
			TABLE_JOBBRIEFING,
			TABLE_JOBNUMBER,
			TABLE_JOBPRICE,
			TABLE_LINK,
			TABLE_LISTITEM,
			TABLE_MEMBERSHIP,
			TABLE_OPTIONALITEM,
			TABLE_OTISWORKORDER,
			TABLE_OVERTIME,
			TABLE_RATING,
			TABLE_RATINGPALM,
			TABLE_RECOMMENDED,
			TABLE_RECYCLEDETAIL,
			TABLE_RECYCLELOCATION,
			TABLE_RECYCLELOCATIONMATERIAL,
			TABLE_RECYCLEMATERIAL,
			TABLE_ROLE,
			TABLE_SERVICEREQUEST,
			TABLE_SETTING,
			TABLE_SIDELOCATION,
			TABLE_SPECIES,
			TABLE_STREET,
			TABLE_TREENOTE,
			TABLE_TREEOPTIONAL,
			TABLE_VACATIONREQUEST,
			TABLE_VEHICLEINSPECTION,
			TABLE_WCAMESSAGE,
			TABLE_WCAMESSAGECHAT,
			TABLE_WCAMESSAGERECIPIENTS,
			TABLE_WCAMOBILECREWRENTAL,
			TABLE_WCAMOBILEGCM,
			TABLE_WCAMOBILEHISTORY,
			TABLE_WCAMOBILEMESSAGE,
			TABLE_WCAMOBILENOW,
			TABLE_WCAMOBILEPARCEL,
			TABLE_WCAMOBILESYNC,
			TABLE_WCAMOBILETREE,
			TABLE_WCAUSER,
			TABLE_WORKGROUP
	};

	private static final String[] TABLE_CREATES = {
			DATABASE_ALERT_CREATE,
			DATABASE_AMCARD_CREATE,
			DATABASE_AREAMANAGER_CREATE,
			DATABASE_CALLMANAGER_CREATE,
			DATABASE_CALLIN_CREATE,
			DATABASE_CARD_CREATE,
			DATABASE_CITYCREW_CREATE,
			DATABASE_CITYHISTORY_CREATE,
			DATABASE_CITYWORKTYPE_CREATE,
			DATABASE_CONTACT_CREATE,
			DATABASE_CREWEVALUATION_CREATE,
			DATABASE_CREWEVALUATIONDETAIL_CREATE,
			DATABASE_CREWEVALUATIONQUESTION_CREATE,
			DATABASE_CREWRENTAL_CREATE,
			DATABASE_CUSTOMER_CREATE,
			DATABASE_DEVICE_CREATE,
			DATABASE_DRIVERHISTORY_CREATE,
			DATABASE_EMPLOYEE_CREATE,
			DATABASE_EQUIPMENT_CREATE,
			DATABASE_EQUIPMENTDETAIL_CREATE,
			DATABASE_FAVORITETREE_CREATE,
			DATABASE_FOREMAN_CREATE,
			DATABASE_FOREMANCREWEVALUATION_CREATE,
			DATABASE_HISTORY_CREATE,
			DATABASE_JOBBRIEFING_CREATE,
			DATABASE_JOBNUMBER_CREATE,
			DATABASE_JOBPRICE_CREATE,
			DATABASE_LINK_CREATE,
			DATABASE_LISTITEM_CREATE,
			DATABASE_MEMBERSHIP_CREATE,
			DATABASE_OPTIONALITEM_CREATE,
			DATABASE_OTISWORKORDER_CREATE,
			DATABASE_OVERTIME_CREATE,
			DATABASE_RATING_CREATE,
			DATABASE_RATINGPALM_CREATE,
			DATABASE_RECOMMENDED_CREATE,
			DATABASE_RECYCLEDETAIL_CREATE,
			DATABASE_RECYCLELOCATION_CREATE,
			DATABASE_RECYCLELOCATIONMATERIAL_CREATE,
			DATABASE_RECYCLEMATERIAL_CREATE,
			DATABASE_ROLE_CREATE,
			DATABASE_SERVICEREQUEST_CREATE,
			DATABASE_SETTING_CREATE,
			DATABASE_SIDELOCATION_CREATE,
			DATABASE_SPECIES_CREATE,
			DATABASE_STREET_CREATE,
			DATABASE_TREENOTE_CREATE,
			DATABASE_TREEOPTIONAL_CREATE,
			DATABASE_VACATIONREQUEST_CREATE,
			DATABASE_VEHICLEINSPECTION_CREATE,
			DATABASE_WCAMESSAGE_CREATE,
			DATABASE_WCAMESSAGECHAT_CREATE,
			DATABASE_WCAMESSAGERECIPIENTS_CREATE,
			DATABASE_WCAMOBILECREWRENTAL_CREATE,
			DATABASE_WCAMOBILEGCM_CREATE,
			DATABASE_WCAMOBILEHISTORY_CREATE,
			DATABASE_WCAMOBILEMESSAGE_CREATE,
			DATABASE_WCAMOBILENOW_CREATE,
			DATABASE_WCAMOBILEPARCEL_CREATE,
			DATABASE_WCAMOBILESYNC_CREATE,
			DATABASE_WCAMOBILETREE_CREATE,
			DATABASE_WCAUSER_CREATE,
			DATABASE_WORKGROUP_CREATE
	};

	@Override
	public void onCreate(SQLiteDatabase database) {
		for (String create : TABLE_CREATES) {
			database.execSQL(create);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(WCAMobileDB.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		for (String table : TABLES) {
			db.execSQL("DROP TABLE IF EXISTS " + table);
		}
		onCreate(db);
	}

	public void deleteDatabase() {
		
		// drop every table, compact the file, then recreate the empty tables
		SQLiteDatabase db = this.getWcaWritableDatabase();
		for (String table : TABLES) {
			db.execSQL("DROP TABLE IF EXISTS " + table);
		}
		db.execSQL("VACUUM");
		onCreate(db);
	}
	
}
