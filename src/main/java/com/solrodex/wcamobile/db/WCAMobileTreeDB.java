/*
 * Defines and manages a local SQLite database of eight tables, built on the platform
 * SQLiteOpenHelper. The tables cover trees, job headers and details, city list headers and
 * details, and circuit packets with their units and species. Callers get the single helper through
 * getInstance and then fetch connections through getWcaWritableDatabase or getWcaReadableDatabase,
 * which cache the opened handles in static fields shared by the whole process. The public column
 * constants are the names other code uses when reading and writing rows, while the private create
 * statements fix each table's types, nullability and column order. Schema changes reach existing
 * installs only by raising the version, which makes onUpgrade drop every table and rebuild an
 * empty schema; deleteDatabase performs the same reset on demand and also compacts the file.
 */
package com.solrodex.wcamobile.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class WCAMobileTreeDB extends SQLiteOpenHelper {

	/**
	 * Context from the one construction that ever happens; because the instance is never replaced,
	 * it is held for the life of the process.
	 */
	private final Context mContext;
	/**
	 * Sole helper instance, created lazily by the first getInstance call and never cleared
	 * afterwards.
	 */
	private static WCAMobileTreeDB mInstance = null;
	/**
	 * Static so every caller shares the same handles; close sets both back to null and the getters
	 * reopen them on the next request.
	 */
	private static SQLiteDatabase mWritableDb;
	private static SQLiteDatabase mReadableDb;
	
	/**
	 * Returns the shared helper, building it on the first call only. Only the context from that
	 * first call reaches the constructor; contexts passed on later calls are ignored.
	 */
	public static WCAMobileTreeDB getInstance(Context ctx) {
		if (mInstance == null) {
			mInstance = new WCAMobileTreeDB(ctx);
		}
		return mInstance;
	}

	public SQLiteDatabase getWcaWritableDatabase() {
		// Reopens when no handle has been cached yet or the cached one has been closed, so a
		// caller after close() gets a freshly opened connection instead of the dead handle.
		if (mWritableDb == null || !mWritableDb.isOpen()) {
			mWritableDb = this.getWritableDatabase();
		}
		return mWritableDb;
	}

	public SQLiteDatabase getWcaReadableDatabase() {
		// Same reopen rule as the writable getter. With the platform helper this normally resolves
		// to the same connection as the writable one, opened read-only only when a writable
		// connection cannot be opened.
		if (mReadableDb == null || !mReadableDb.isOpen()) {
			mReadableDb = this.getReadableDatabase();
		}
		return mReadableDb;
	}

	/**
	 * Closes the helper's own connection first, then closes and clears both cached handles, so the
	 * next getter call goes back through the helper rather than returning a closed reference.
	 */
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
	private WCAMobileTreeDB(Context context) {
		// Passes a null cursor factory so default cursors are used. Nothing is opened here; the
		// file named by DATABASE_NAME is opened on the first getter call, and that is when
		// onCreate or onUpgrade runs.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
	}

	// Database creation sql statement

	// Tree
	public static final String TABLE_TREE = "Tree";
	/**
	 * Column names for the Tree table. CustomerID, SpeciesID, Notes and Message recur in other
	 * tables, so any query joining tables must qualify them with the table name.
	 */
	public static final String COLUMN_TREE_TREEID = "TreeID";
	public static final String COLUMN_TREE_CUSTOMERID = "CustomerID";
	public static final String COLUMN_TREE_DISTRICT = "District";
	public static final String COLUMN_TREE_ADDRESS = "Address";
	public static final String COLUMN_TREE_FICTITIOUS = "Fictitious";
	public static final String COLUMN_TREE_STREET = "Street";
	public static final String COLUMN_TREE_SIDE = "Side";
	public static final String COLUMN_TREE_NUMBER = "Number";
	public static final String COLUMN_TREE_ONADDRESS = "OnAddress";
	public static final String COLUMN_TREE_ONSTREET = "OnStreet";
	public static final String COLUMN_TREE_SPECIESID = "SpeciesID";
	public static final String COLUMN_TREE_DBHID = "DbhID";
	public static final String COLUMN_TREE_HEIGHTID = "HeightID";
	public static final String COLUMN_TREE_LATITUDE = "Latitude";
	public static final String COLUMN_TREE_LONGITUDE = "Longitude";
	public static final String COLUMN_TREE_NOTES = "Notes";
	public static final String COLUMN_TREE_RECOMMENDED = "Recommended";
	public static final String COLUMN_TREE_ISHAZARD = "IsHazard";
	public static final String COLUMN_TREE_SOURCE = "Source";
	public static final String COLUMN_TREE_MESSAGE = "Message";
	public static final String COLUMN_TREE_MESSAGE2 = "Message2";
	public static final String COLUMN_TREE_DBHACTUAL = "DbhActual";
	public static final String COLUMN_TREE_HEIGHTACTUAL = "HeightActual";
	public static final String COLUMN_TREE_PARKWAY = "Parkway";
	public static final String COLUMN_TREE_SIDEWALKDAMAGE = "SidewalkDamage";
	public static final String COLUMN_TREE_UTILITY = "Utility";
	public static final String COLUMN_TREE_RECOMMENDEDID = "RecommendedID";
	public static final String COLUMN_TREE_OPTIONAL1 = "Optional1";
	public static final String COLUMN_TREE_OPTIONAL2 = "Optional2";
	public static final String COLUMN_TREE_OPTIONAL3 = "Optional3";
	public static final String COLUMN_TREE_OPTIONAL4 = "Optional4";
	public static final String COLUMN_TREE_OPTIONAL5 = "Optional5";
	public static final String COLUMN_TREE_OPTIONAL6 = "Optional6";
	public static final String COLUMN_TREE_OPTIONAL7 = "Optional7";
	public static final String COLUMN_TREE_OPTIONAL8 = "Optional8";
	public static final String COLUMN_TREE_OPTIONAL9 = "Optional9";
	public static final String COLUMN_TREE_OPTIONAL10 = "Optional10";
	public static final String COLUMN_TREE_OPTIONAL11 = "Optional11";
	public static final String COLUMN_TREE_OPTIONAL12 = "Optional12";
	public static final String COLUMN_TREE_OPTIONAL13 = "Optional13";
	public static final String COLUMN_TREE_OPTIONAL14 = "Optional14";
	public static final String COLUMN_TREE_OPTIONAL15 = "Optional15";
	public static final String COLUMN_TREE_PARKWAYTYPE = "ParkwayType";
	public static final String COLUMN_TREE_ASSETNUMBEREXTERNAL = "AssetNumberExternal";
	public static final String COLUMN_TREE_CONDITION = "Condition";
	public static final String COLUMN_TREE_PRIORITY = "Priority";
	
	/**
	 * Every Tree column is NOT NULL except Latitude and Longitude, so an insert has to supply all
	 * the others, the fifteen Optional text slots included, or it fails with a constraint error.
	 * TreeID is an integer primary key, which SQLite treats as the rowid: inserting it as null
	 * lets SQLite assign the next id. The Double type name gives the coordinates REAL affinity.
	 */
	private static final String DATABASE_TREE_CREATE = "create table "
			+ TABLE_TREE + "(" 
			+ COLUMN_TREE_TREEID + " integer primary key, "
			+ COLUMN_TREE_CUSTOMERID + " integer not null, "
			+ COLUMN_TREE_DISTRICT + " text not null, "
			+ COLUMN_TREE_ADDRESS + " text not null, "
			+ COLUMN_TREE_FICTITIOUS + " text not null, "
			+ COLUMN_TREE_STREET + " text not null, "
			+ COLUMN_TREE_SIDE + " text not null, "
			+ COLUMN_TREE_NUMBER + " integer not null, "
			+ COLUMN_TREE_ONADDRESS + " integer not null, "
			+ COLUMN_TREE_ONSTREET + " text not null, "
			+ COLUMN_TREE_SPECIESID + " integer not null, "
			+ COLUMN_TREE_DBHID + " integer not null, "
			+ COLUMN_TREE_HEIGHTID + " integer not null, "
			+ COLUMN_TREE_LATITUDE + " Double, "
			+ COLUMN_TREE_LONGITUDE + " Double, "
			+ COLUMN_TREE_NOTES + " text not null, "
			+ COLUMN_TREE_RECOMMENDED + " text not null, "
			+ COLUMN_TREE_ISHAZARD + " integer not null, "
			+ COLUMN_TREE_SOURCE + " text not null, "
			+ COLUMN_TREE_MESSAGE + " text not null, "
			+ COLUMN_TREE_MESSAGE2 + " text not null, "
			+ COLUMN_TREE_DBHACTUAL + " integer not null, "			
			+ COLUMN_TREE_HEIGHTACTUAL + " integer not null, "
			+ COLUMN_TREE_PARKWAY + " integer not null, "
			+ COLUMN_TREE_SIDEWALKDAMAGE + " integer not null, "
			+ COLUMN_TREE_UTILITY + " integer not null, "
			+ COLUMN_TREE_RECOMMENDEDID + " integer not null, "
			+ COLUMN_TREE_OPTIONAL1 + " text not null, "
			+ COLUMN_TREE_OPTIONAL2 + " text not null, "
			+ COLUMN_TREE_OPTIONAL3 + " text not null, "
			+ COLUMN_TREE_OPTIONAL4 + " text not null, "
			+ COLUMN_TREE_OPTIONAL5 + " text not null, "
			+ COLUMN_TREE_OPTIONAL6 + " text not null, "
			+ COLUMN_TREE_OPTIONAL7 + " text not null, "
			+ COLUMN_TREE_OPTIONAL8 + " text not null, "
			+ COLUMN_TREE_OPTIONAL9 + " text not null, "
			+ COLUMN_TREE_OPTIONAL10 + " text not null, "
			+ COLUMN_TREE_OPTIONAL11 + " text not null, "
			+ COLUMN_TREE_OPTIONAL12 + " text not null, "
			+ COLUMN_TREE_OPTIONAL13 + " text not null, "
			+ COLUMN_TREE_OPTIONAL14 + " text not null, "
			+ COLUMN_TREE_OPTIONAL15 + " text not null, "
			+ COLUMN_TREE_PARKWAYTYPE + " text not null, "
			+ COLUMN_TREE_ASSETNUMBEREXTERNAL + " text not null, "
			+ COLUMN_TREE_CONDITION + " text not null, "
			+ COLUMN_TREE_PRIORITY + " text not null"
			+ ");";

	// JobHeader
	public static final String TABLE_JOBHEADER = "JobHeader";
	/**
	 * JobHeader column names; JobPriceID and JobNumberID share their names with columns of
	 * JobDetail and CityListHeader.
	 */
	public static final String COLUMN_JOBHEADER_JOBHEADERID = "JobHeaderID";
	public static final String COLUMN_JOBHEADER_JOBHEADERDESC = "JobHeaderDesc";
	public static final String COLUMN_JOBHEADER_JOBPRICEID = "JobPriceID";
	public static final String COLUMN_JOBHEADER_JOBNUMBERID = "JobNumberID";
	public static final String COLUMN_JOBHEADER_MESSAGE = "Message";
	
	/**
	 * Columns are created in the order JobHeaderID, JobNumberID, JobPriceID, JobHeaderDesc,
	 * Message, which differs from the constant order above. Code that reads a cursor by position
	 * instead of by getColumnIndex must follow this order.
	 */
	private static final String DATABASE_JOBHEADER_CREATE = "create table "
			+ TABLE_JOBHEADER + "(" 
			+ COLUMN_JOBHEADER_JOBHEADERID + " integer primary key, "
			+ COLUMN_JOBHEADER_JOBNUMBERID + " integer not null, "
			+ COLUMN_JOBHEADER_JOBPRICEID + " integer not null, "
			+ COLUMN_JOBHEADER_JOBHEADERDESC + " text not null, "
			+ COLUMN_JOBHEADER_MESSAGE + " text not null"
			+ ");";
	
	// JobDetail
	public static final String TABLE_JOBDETAIL = "JobDetail";
	/**
	 * JobDetail column names; JobHeaderID and TreeID hold the ids of rows in JobHeader and Tree.
	 */
	public static final String COLUMN_JOBDETAIL_JOBDETAILID = "JobDetailID";
	public static final String COLUMN_JOBDETAIL_JOBHEADERID = "JobHeaderID";
	public static final String COLUMN_JOBDETAIL_TREEID = "TreeID";
	public static final String COLUMN_JOBDETAIL_SPECIESID = "SpeciesID";
	public static final String COLUMN_JOBDETAIL_JOBPRICEID = "JobPriceID";
	public static final String COLUMN_JOBDETAIL_DBH = "Dbh";
	public static final String COLUMN_JOBDETAIL_HEIGHT = "Height";
	public static final String COLUMN_JOBDETAIL_SIDEWALK = "Sidewalk";
	public static final String COLUMN_JOBDETAIL_DATECOMPLETE = "DateComplete";
	public static final String COLUMN_JOBDETAIL_NOTES = "Notes";
	public static final String COLUMN_JOBDETAIL_MESSAGE = "Message";
	
	/**
	 * DateComplete is the only nullable column, so a detail row can be stored without a completion
	 * date. The header and tree ids are plain integers with no foreign key, so SQLite does not
	 * check that the referenced rows exist.
	 */
	private static final String DATABASE_JOBDETAIL_CREATE = "create table "
			+ TABLE_JOBDETAIL + "(" 
			+ COLUMN_JOBDETAIL_JOBDETAILID + " integer primary key, "
			+ COLUMN_JOBDETAIL_JOBHEADERID + " integer not null, "
			+ COLUMN_JOBDETAIL_TREEID + " integer not null, "
			+ COLUMN_JOBDETAIL_SPECIESID + " integer not null, "
			+ COLUMN_JOBDETAIL_JOBPRICEID + " integer not null, "
			+ COLUMN_JOBDETAIL_DBH + " integer not null, "
			+ COLUMN_JOBDETAIL_HEIGHT + " integer not null, "
			+ COLUMN_JOBDETAIL_SIDEWALK +" integer not null, "
			+ COLUMN_JOBDETAIL_DATECOMPLETE + " text, "
			+ COLUMN_JOBDETAIL_NOTES + " text not null, "
			+ COLUMN_JOBDETAIL_MESSAGE + " text not null"
			+ ");";
	
	// CityListHeader
	public static final String TABLE_CITYLISTHEADER = "CityListHeader";
	/**
	 * CityListHeader column names; CityListHeaderID is the value CityListDetail rows carry to
	 * point back at their header.
	 */
	public static final String COLUMN_CITYLISTHEADER_CITYLISTHEADERID = "CityListHeaderID";
	public static final String COLUMN_CITYLISTHEADER_CUSTOMERID = "CustomerID";
	public static final String COLUMN_CITYLISTHEADER_TITLE = "Title";
	public static final String COLUMN_CITYLISTHEADER_WORKTYPE = "WorkType";
	public static final String COLUMN_CITYLISTHEADER_CREWTYPE = "CrewType";
	public static final String COLUMN_CITYLISTHEADER_JOBNUMBERDESCRIPTION = "JobNumberDescription";
	public static final String COLUMN_CITYLISTHEADER_DATECREATED = "DateCreated";
	public static final String COLUMN_CITYLISTHEADER_USERNAME = "Username";
	public static final String COLUMN_CITYLISTHEADER_STATUS = "Status";
	public static final String COLUMN_CITYLISTHEADER_TREECOUNT = "TreeCount";
	public static final String COLUMN_CITYLISTHEADER_MESSAGE = "Message";
	public static final String COLUMN_CITYLISTHEADER_JOBNUMBERID = "JobNumberID";
	public static final String COLUMN_CITYLISTHEADER_CITYLISTHEADERGUID = "CityListHeaderGuid";
	public static final String COLUMN_CITYLISTHEADER_DATESENT = "DateSent";
	public static final String COLUMN_CITYLISTHEADER_DATECOMPLETE = "DateComplete";
	public static final String COLUMN_CITYLISTHEADER_OTISWORKORDERID = "OtisWorkOrderID";
	
	/**
	 * The three date columns are nullable and declared as date, which SQLite gives NUMERIC
	 * affinity: a value such as an ISO date string stays text, while a purely numeric value is
	 * stored as a number. All other columns, the Guid and TreeCount included, must be supplied on
	 * insert.
	 */
	private static final String DATABASE_CITYLISTHEADER_CREATE = "create table "
			+ TABLE_CITYLISTHEADER + "(" 
			+ COLUMN_CITYLISTHEADER_CITYLISTHEADERID + " integer primary key, "
			+ COLUMN_CITYLISTHEADER_CUSTOMERID + " integer not null, "
			+ COLUMN_CITYLISTHEADER_TITLE + " text not null, "
			+ COLUMN_CITYLISTHEADER_WORKTYPE + " text not null, "
			+ COLUMN_CITYLISTHEADER_CREWTYPE + " text not null, "
			+ COLUMN_CITYLISTHEADER_JOBNUMBERDESCRIPTION + " text not null, "
			+ COLUMN_CITYLISTHEADER_DATECREATED + " date, "
			+ COLUMN_CITYLISTHEADER_USERNAME + " text not null, "
			+ COLUMN_CITYLISTHEADER_STATUS + " text not null, "
			+ COLUMN_CITYLISTHEADER_TREECOUNT + " integer not null, "
			+ COLUMN_CITYLISTHEADER_MESSAGE + " text not null, "
			+ COLUMN_CITYLISTHEADER_JOBNUMBERID + " integer not null, "
			+ COLUMN_CITYLISTHEADER_CITYLISTHEADERGUID + " text not null, "
			+ COLUMN_CITYLISTHEADER_DATESENT + " date, "
			+ COLUMN_CITYLISTHEADER_DATECOMPLETE + " date, "
			+ COLUMN_CITYLISTHEADER_OTISWORKORDERID + " integer not null"
			+ ");";

	// CityListDetail
	public static final String TABLE_CITYLISTDETAIL = "CityListDetail";
	/**
	 * CityListDetail column names; SpeciesID_Plant and JobPriceID are stored alongside the tree id
	 * in each detail row.
	 */
	public static final String COLUMN_CITYLISTDETAIL_CITYLISTDETAILID = "CityListDetailID";
	public static final String COLUMN_CITYLISTDETAIL_CITYLISTHEADERID = "CityListHeaderID";
	public static final String COLUMN_CITYLISTDETAIL_TREEID = "TreeID";
	public static final String COLUMN_CITYLISTDETAIL_CITYLISTDETAILCOMMENTS = "CityListDetailComments";
	public static final String COLUMN_CITYLISTDETAIL_CITYLISTDETAILDATECOMPLETE = "CityListDetailDateComplete";
	public static final String COLUMN_CITYLISTDETAIL_MESSAGE = "Message";
	public static final String COLUMN_CITYLISTDETAIL_CITYLISTDETAILGUID = "CityListDetailGuid";
	public static final String COLUMN_CITYLISTDETAIL_CITYLISTDETAILREQUEST = "CityListDetailRequest";
	public static final String COLUMN_CITYLISTDETAIL_SPECIESID_PLANT = "SpeciesID_Plant";
	public static final String COLUMN_CITYLISTDETAIL_JOBPRICEID = "JobPriceID";
	
	/**
	 * CityListDetailDateComplete is the only nullable column. CityListHeaderID and TreeID are
	 * plain integers with no foreign key, so deleting a header or tree leaves its detail rows in
	 * place.
	 */
	private static final String DATABASE_CITYLISTDETAIL_CREATE = "create table "
			+ TABLE_CITYLISTDETAIL + "(" 
			+ COLUMN_CITYLISTDETAIL_CITYLISTDETAILID + " integer primary key, "
			+ COLUMN_CITYLISTDETAIL_CITYLISTHEADERID + " integer not null, "
			+ COLUMN_CITYLISTDETAIL_TREEID + " integer not null, "
			+ COLUMN_CITYLISTDETAIL_CITYLISTDETAILCOMMENTS + " text not null, "
			+ COLUMN_CITYLISTDETAIL_CITYLISTDETAILDATECOMPLETE + " date, "
			+ COLUMN_CITYLISTDETAIL_MESSAGE + " text not null, "
			+ COLUMN_CITYLISTDETAIL_CITYLISTDETAILGUID + " text not null, "
			+ COLUMN_CITYLISTDETAIL_CITYLISTDETAILREQUEST + " text not null, "
			+ COLUMN_CITYLISTDETAIL_SPECIESID_PLANT + " integer not null, "
			+ COLUMN_CITYLISTDETAIL_JOBPRICEID + " integer not null"
			+ ");";
	
	// CircuitPacket
	public static final String TABLE_CIRCUITPACKET = "CircuitPacket";
	/**
	 * CircuitPacket column names. OTISWorkOrderID differs only in letter case from the
	 * CityListHeader column; SQL in SQLite matches column names case-insensitively, but the Java
	 * constants are separate strings.
	 */
	public static final String COLUMN_CIRCUITPACKET_CIRCUITPACKETID = "CircuitPacketID";
	public static final String COLUMN_CIRCUITPACKET_CUSTOMERID = "CustomerID";
	public static final String COLUMN_CIRCUITPACKET_CIRCUITPACKETJOBNUMBER = "CircuitPacketJobNumber";
	public static final String COLUMN_CIRCUITPACKET_CIRCUITPACKETSUBJOBNUMBER = "CircuitPacketSubJobNumber";
	public static final String COLUMN_CIRCUITPACKET_CIRCUITPACKETLOCATION = "CircuitPacketLocation";
	public static final String COLUMN_CIRCUITPACKET_CIRCUITPACKETLINE = "CircuitPacketLine";
	public static final String COLUMN_CIRCUITPACKET_CIRCUITPACKETSPECIES = "CircuitPacketSpecies";
	public static final String COLUMN_CIRCUITPACKET_CIRCUITPACKETQUANTITY = "CircuitPacketQuantity";
	public static final String COLUMN_CIRCUITPACKET_CIRCUITPACKETDATECOMPLETE = "CircuitPacketDateComplete";
	public static final String COLUMN_CIRCUITPACKET_CIRCUITPACKETACTNUMBER = "CircuitPacketActNumber";
	public static final String COLUMN_CIRCUITPACKET_CIRCUITPACKETPROPERTYCOMMENTS = "CircuitPacketPropertyComments";
	public static final String COLUMN_CIRCUITPACKET_CIRCUITPACKETACTIVITYCODE1 = "CircuitPacketActivityCode1";
	public static final String COLUMN_CIRCUITPACKET_CIRCUITPACKETACTIVITYCODE2 = "CircuitPacketActivityCode2";
	public static final String COLUMN_CIRCUITPACKET_CIRCUITPACKETACTIVITYCODE3 = "CircuitPacketActivityCode3";
	public static final String COLUMN_CIRCUITPACKET_CIRCUITPACKETACTIVITYCODE4 = "CircuitPacketActivityCode4";
	public static final String COLUMN_CIRCUITPACKET_CIRCUITPACKETUNITTYPE = "CircuitPacketUnitType";
	public static final String COLUMN_CIRCUITPACKET_CIRCUITPACKETPROXIMITYTOWIRE = "CircuitPacketProximityToWire";
	public static final String COLUMN_CIRCUITPACKET_CIRCUITPACKETPROPERTYOWNER = "CircuitPacketPropertyOwner";
	public static final String COLUMN_CIRCUITPACKET_CIRCUITPACKETPROPERTYOWNERPHONE = "CircuitPacketPropertyOwnerPhone";
	public static final String COLUMN_CIRCUITPACKET_FOREMANEMPLOYEEID = "ForemanEmployeeID";
	public static final String COLUMN_CIRCUITPACKET_OTISWORKORDERID = "OTISWorkOrderID";
	public static final String COLUMN_CIRCUITPACKET_CIRCUITPACKETLATITUDE = "CircuitPacketLatitude";
	public static final String COLUMN_CIRCUITPACKET_CIRCUITPACKETLONGITUDE = "CircuitPacketLongitude";

	/**
	 * Only the completion date may be null here. Latitude and longitude are text not null, unlike
	 * the REAL columns in Tree, so they compare and sort as strings; ForemanEmployeeID is also
	 * text, while Quantity, ActNumber and OTISWorkOrderID are integers.
	 */
	private static final String DATABASE_CIRCUITPACKET_CREATE = "create table "
			+ TABLE_CIRCUITPACKET + "(" 
			+ COLUMN_CIRCUITPACKET_CIRCUITPACKETID + " integer primary key, "
			+ COLUMN_CIRCUITPACKET_CUSTOMERID + " integer not null, "
			+ COLUMN_CIRCUITPACKET_CIRCUITPACKETJOBNUMBER + " text not null, "
			+ COLUMN_CIRCUITPACKET_CIRCUITPACKETSUBJOBNUMBER + " text not null, "
			+ COLUMN_CIRCUITPACKET_CIRCUITPACKETLOCATION + " text not null, "
			+ COLUMN_CIRCUITPACKET_CIRCUITPACKETLINE + " text not null, "
			+ COLUMN_CIRCUITPACKET_CIRCUITPACKETSPECIES + " text not null, "
			+ COLUMN_CIRCUITPACKET_CIRCUITPACKETQUANTITY + " integer not null, "
			+ COLUMN_CIRCUITPACKET_CIRCUITPACKETDATECOMPLETE + " date, "
			+ COLUMN_CIRCUITPACKET_CIRCUITPACKETACTNUMBER + " integer not null, "
			+ COLUMN_CIRCUITPACKET_CIRCUITPACKETPROPERTYCOMMENTS + " text not null, "
			+ COLUMN_CIRCUITPACKET_CIRCUITPACKETACTIVITYCODE1 + " text not null, "
			+ COLUMN_CIRCUITPACKET_CIRCUITPACKETACTIVITYCODE2 + " text not null, "
			+ COLUMN_CIRCUITPACKET_CIRCUITPACKETACTIVITYCODE3 + " text not null, "
			+ COLUMN_CIRCUITPACKET_CIRCUITPACKETACTIVITYCODE4 + " text not null, "
			+ COLUMN_CIRCUITPACKET_CIRCUITPACKETUNITTYPE + " text not null, "
			+ COLUMN_CIRCUITPACKET_CIRCUITPACKETPROXIMITYTOWIRE + " text not null, "
			+ COLUMN_CIRCUITPACKET_CIRCUITPACKETPROPERTYOWNER + " text not null, "
			+ COLUMN_CIRCUITPACKET_CIRCUITPACKETPROPERTYOWNERPHONE + " text not null, "
			+ COLUMN_CIRCUITPACKET_FOREMANEMPLOYEEID + " text not null, "
			+ COLUMN_CIRCUITPACKET_OTISWORKORDERID + " integer not null, "
			+ COLUMN_CIRCUITPACKET_CIRCUITPACKETLATITUDE + " text not null, "
			+ COLUMN_CIRCUITPACKET_CIRCUITPACKETLONGITUDE + " text not null"
			+ ");";
	
	// CircuitPacketUnit
	public static final String TABLE_CIRCUITPACKETUNIT = "CircuitPacketUnit";
	/**
	 * CircuitPacketUnit column names; CircuitPacketUnitType shares its name with the CircuitPacket
	 * column of the same meaning.
	 */
	public static final String COLUMN_CIRCUITPACKETUNIT_CIRCUITPACKETUNITID = "CircuitPacketUnitID";
	public static final String COLUMN_CIRCUITPACKETUNIT_CUSTOMERID = "CustomerID";
	public static final String COLUMN_CIRCUITPACKETUNIT_CIRCUITPACKETUNITTYPE = "CircuitPacketUnitType";
	public static final String COLUMN_CIRCUITPACKETUNIT_CIRCUITPACKETUNITDESCRIPTION = "CircuitPacketUnitDescription";
	public static final String COLUMN_CIRCUITPACKETUNIT_CIRCUITPACKETUNITPRICE = "CircuitPacketUnitPrice";
	public static final String COLUMN_CIRCUITPACKETUNIT_CIRCUITPACKETUNITMEASURE = "CircuitPacketUnitMeasure";
	public static final String COLUMN_CIRCUITPACKETUNIT_CIRCUITPACKETUNITORDER = "CircuitPacketUnitOrder";

	/**
	 * Price and Order are nullable with REAL affinity from the Double type name; the remaining
	 * columns must be given on insert.
	 */
	private static final String DATABASE_CIRCUITPACKETUNIT_CREATE = "create table "
			+ TABLE_CIRCUITPACKETUNIT + "(" 
			+ COLUMN_CIRCUITPACKETUNIT_CIRCUITPACKETUNITID + " integer primary key, "
			+ COLUMN_CIRCUITPACKETUNIT_CUSTOMERID + " integer not null, "
			+ COLUMN_CIRCUITPACKETUNIT_CIRCUITPACKETUNITTYPE + " text not null, "
			+ COLUMN_CIRCUITPACKETUNIT_CIRCUITPACKETUNITDESCRIPTION + " text not null, "
			+ COLUMN_CIRCUITPACKETUNIT_CIRCUITPACKETUNITPRICE + " Double, "
			+ COLUMN_CIRCUITPACKETUNIT_CIRCUITPACKETUNITMEASURE + " text not null, "
			+ COLUMN_CIRCUITPACKETUNIT_CIRCUITPACKETUNITORDER + " Double"
			+ ");";
	
	// CircuitPacketSpecies
	public static final String TABLE_CIRCUITPACKETSPECIES = "CircuitPacketSpecies";
	/**
	 * CircuitPacketSpecies column names, used exactly as spelled, including
	 * CircuitPacketSpeciesNaem; a query must spell the column the same way to find it.
	 */
	public static final String COLUMN_CIRCUITPACKETSPECIES_CIRCUITPACKETSPECIESID = "CircuitPacketSpeciesID";
	public static final String COLUMN_CIRCUITPACKETSPECIES_SPECIESID = "SpeciesID";
	public static final String COLUMN_CIRCUITPACKETSPECIES_CIRCUITPACKETSPECIESNAEM = "CircuitPacketSpeciesNaem";
	public static final String COLUMN_CIRCUITPACKETSPECIES_CIRCUITPACKETSPECIESCODE = "CircuitPacketSpeciesCode";

	/**
	 * All four columns are required; SpeciesID is stored as a plain integer beside this table's
	 * own primary key.
	 */
	private static final String DATABASE_CIRCUITPACKETSPECIES_CREATE = "create table "
			+ TABLE_CIRCUITPACKETSPECIES + "(" 
			+ COLUMN_CIRCUITPACKETSPECIES_CIRCUITPACKETSPECIESID + " integer primary key, "
			+ COLUMN_CIRCUITPACKETSPECIES_SPECIESID + " integer not null, "
			+ COLUMN_CIRCUITPACKETSPECIES_CIRCUITPACKETSPECIESNAEM + " text not null, "
			+ COLUMN_CIRCUITPACKETSPECIES_CIRCUITPACKETSPECIESCODE + " text not null"
			+ ");";

	// this database
	public static final String DATABASE_NAME = "WCAMobileTreeDB.db";
	/**
	 * SQLiteOpenHelper compares this number with the version stored in the file. A device holding
	 * version 8 gets onUpgrade(db, 8, 9) on first open, while a fresh install gets onCreate. Any
	 * change to a create statement must raise this value, because onCreate never runs again on an
	 * existing file.
	 */
	public static final int DATABASE_VERSION = 9;

	/**
	 * Runs once when the database file is first created, inside the helper's transaction, and
	 * builds all eight tables. No table declares a foreign key, so the statement order has no
	 * effect on success.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_TREE_CREATE);
		database.execSQL(DATABASE_JOBHEADER_CREATE);
		database.execSQL(DATABASE_JOBDETAIL_CREATE);
		database.execSQL(DATABASE_CITYLISTHEADER_CREATE);
		database.execSQL(DATABASE_CITYLISTDETAIL_CREATE);
		database.execSQL(DATABASE_CIRCUITPACKET_CREATE);
		database.execSQL(DATABASE_CIRCUITPACKETUNIT_CREATE);
		database.execSQL(DATABASE_CIRCUITPACKETSPECIES_CREATE);
	}

	/**
	 * Wipes rather than migrates: every table is dropped and rebuilt, so rows stored under the old
	 * version are lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Logged at warning level under the WCAMobileDB class name as its tag, before any table is
		// dropped.
		Log.w(WCAMobileDB.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		// IF EXISTS keeps the drop from failing when an older version of the file lacks one of
		// these tables.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_TREE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_JOBHEADER);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_JOBDETAIL);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CITYLISTHEADER);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CITYLISTDETAIL);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CIRCUITPACKET);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CIRCUITPACKETUNIT);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CIRCUITPACKETSPECIES);
		// Rebuilds the tables through the same path as a fresh install, so the upgraded schema
		// matches onCreate exactly.
		onCreate(db);
	}

	/**
	 * Empties the database in place rather than removing the file: the file and the cached
	 * connection stay open, and the tables exist again, empty, when the method returns. Its drop
	 * and create lists repeat those in onUpgrade and onCreate, so a new table has to be added in
	 * all three places.
	 */
	public void deleteDatabase() {
		
		// drop every table, compact the file, then recreate the empty tables
		SQLiteDatabase db = this.getWcaWritableDatabase();
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_TREE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_JOBHEADER);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_JOBDETAIL);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CITYLISTHEADER);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CITYLISTDETAIL);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CIRCUITPACKET);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CIRCUITPACKETUNIT);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CIRCUITPACKETSPECIES);
		// Runs after the drops so the pages freed by them are returned and the file shrinks.
		// SQLite refuses VACUUM inside an open transaction, so this method must not be called
		// while one is active on this connection.
		db.execSQL("VACUUM");
		// Same create statements as onCreate, in the same order, so the reset schema is identical
		// to a fresh install.
		db.execSQL(DATABASE_TREE_CREATE);
		db.execSQL(DATABASE_JOBHEADER_CREATE);
		db.execSQL(DATABASE_JOBDETAIL_CREATE);
		db.execSQL(DATABASE_CITYLISTHEADER_CREATE);
		db.execSQL(DATABASE_CITYLISTDETAIL_CREATE);
		db.execSQL(DATABASE_CIRCUITPACKET_CREATE);
		db.execSQL(DATABASE_CIRCUITPACKETUNIT_CREATE);
		db.execSQL(DATABASE_CIRCUITPACKETSPECIES_CREATE);
	}
	
}
