/*
 * Stores tree records in the local SQLite table WcaMobileTree and converts them between table
 * rows, WcaMobileTree objects, SOAP payloads and a Firebase copy. Rows come in through the two
 * createWcaMobileTree overloads, one row per call or many inside batchCreate's single transaction
 * built from a SOAP list. They also come in through saveWcaMobileTree, which replaces any row with
 * the same guid, mirrors the tree to Firebase and reads it back by its new row id. The list and
 * lookup methods query over allColumns and turn each row into an object with
 * cursorToWcaMobileTree, and the status queries split rows into 'Sync', 'Complete' and
 * not-'Complete' sets. Dates are stored as month-day-year text, so every writer and
 * cursorToWcaMobileTree must agree on that layout. Each method fetches its own handle from the
 * shared helper and stores it in the database field, so the methods need no particular call order.
 */
package com.solrodex.wcamobile.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.firebase.database.DatabaseReference;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.WcaMobileTree;
import com.solrodex.wcamobile.bll.serialized.WcaMobileTree_Serialized;
import com.solrodex.wcamobile.dal.firebase.FirebaseUtil;
import com.solrodex.wcamobile.db.WCAMobileDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * Holds no tree data of its own. Its only state is the helper and the most recently obtained
 * database handle, so an instance can be created wherever one is needed.
 */
public class WcaMobileTreeDAL {

    // Database fields
    private SQLiteDatabase database;
    /**
     * Set once in the constructor. Every method asks it for a readable or writable handle and
     * stores that handle in the database field, overwriting whatever the previous call left there.
     */
    private WCAMobileDB dbHelper;
    /**
     * Projection used by every query here. cursorToWcaMobileTree looks columns up by name, so the
     * order of this array does not matter, but getColumnIndex returns -1 for any column left out
     * of it. Adding a column means updating this array, the insert builders, saveWcaMobileTree and
     * the cursor mapper together.
     */
    private String[] allColumns = {"WcaMobileTreeID",
            "WcaMobileTreeGuid",
            "MembershipID",
            "CustomerID",
            "WcaMobileTreeDistrict",
            "WcaMobileTreeAddress",
            "WcaMobileTreeOnAddress",
            "WcaMobileTreeStreet",
            "WcaMobileTreeOnStreet",
            "WcaMobileTreeSideType",
            "WcaMobileTreeLatitude",
            "WcaMobileTreeLongitude",
            "DbhID",
            "HeightID",
            "SpeciesID",
            "CityListHeaderID",
            "WcaMobileTreeNotes",
            "WcaMobileTreeDeviceNotes",
            "TreeInventoryID",
            "DateCreated",
            "DateModified",
            "CreatedBy",
            "ModifiedBy",
            "Status",
            "Message",
            "DbhExact",
            "HeightExact",
            "Condition",
            "RecommendedMaintenance",
            "RemovalPriority",
            "ClearanceStatus",
            "PruningEquipment",
            "FireZone",
            "UtilityZone",
            "UtilityGrid",
            "UtilityCircuit",
            "Custom1ID",
            "Custom2ID",
            "Custom3ID",
            "Custom4ID",
            "Custom5ID",
            "Custom6ID",
            "Custom7ID",
            "Custom8ID",
            "Custom9ID",
            "Custom10ID",
            "Custom11ID",
            "Custom12ID",
            "Custom13ID",
            "Custom14ID",
            "Custom15ID",
            "Fictitious",
            "ParkwayType",
            "Priority",
            "AssetNumber",
            "Optional1",
            "Optional2",
            "Optional3",
            "Optional4",
            "Optional5",
            "Optional6",
            "Optional7",
            "Optional8",
            "Optional9",
            "Optional10",
            "Optional11",
            "Optional12",
            "Optional13",
            "Optional14",
            "Optional15",
            "RecommendedID",
            "Parkway",
            "SidewalkDamage",
            "Utility",
            "JobHeaderId",
            "JobPriceId",
            "TreeHistoryDateWorked"};

    /**
     * Only looks up the application-wide helper; each method below requests its own handle from it
     * when called.
     */
    public WcaMobileTreeDAL() {
        dbHelper = WcaMobile.getDatabase();
    }


    /**
     * Inserts one row that fills every column listed in allColumns. The three Date arguments are
     * written as month-day-year text with no time part, which is the layout cursorToWcaMobileTree
     * parses back. A null Date makes SimpleDateFormat.format throw before any insert happens.
     * SQLiteDatabase.insert returns -1 on a rejected row instead of throwing, and that result is
     * not kept, so callers cannot tell from here whether the row was stored.
     */
    public void createWcaMobileTree(int wcaMobileTreeID, String wcaMobileTreeGuid, int membershipID,
            int customerID, String wcaMobileTreeDistrict, int wcaMobileTreeAddress,
            int wcaMobileTreeOnAddress, String wcaMobileTreeStreet, String wcaMobileTreeOnStreet,
            String wcaMobileTreeSideType, Double wcaMobileTreeLatitude,
            Double wcaMobileTreeLongitude, int dbhID, int heightID, int speciesID,
            int cityListHeaderID, String wcaMobileTreeNotes, String wcaMobileTreeDeviceNotes,
            int treeInventoryID, Date dateCreated, Date dateModified, String createdBy,
            String modifiedBy, String status, String message, int dbhExact, int heightExact,
            String condition, String recommendedMaintenance, String removalPriority,
            String clearanceStatus, String pruningEquipment, String fireZone, String utilityZone,
            String utilityGrid, String utilityCircuit, int custom1ID, int custom2ID, int custom3ID,
            int custom4ID, int custom5ID, int custom6ID, int custom7ID, int custom8ID, int custom9ID,
            int custom10ID, int custom11ID, int custom12ID, int custom13ID, int custom14ID,
            int custom15ID, String fictitious, String parkwayType, String priority,
            String assetNumber, String optional1, String optional2, String optional3, String optional4,
            String optional5, String optional6, String optional7, String optional8, String optional9,
            String optional10, String optional11, String optional12, String optional13,
            String optional14, String optional15, int recommendedID, int parkway, int sidewalkDamage,
            int utility, int jobHeaderId, int jobPriceId, Date treeHistoryDateWorked) {

        // The keys must match the table's column names exactly. An unknown key makes insert reject
        // the whole row and return -1; it does not add a column.
        ContentValues values = new ContentValues();
        // Created per call, so concurrent calls never share a SimpleDateFormat, which is not
        // thread-safe. Locale.US keeps the digits ASCII whatever the device locale is.
        SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        values.put("WcaMobileTreeID", wcaMobileTreeID);
        values.put("WcaMobileTreeGuid", wcaMobileTreeGuid);
        values.put("MembershipID", membershipID);
        values.put("CustomerID", customerID);
        values.put("WcaMobileTreeDistrict", wcaMobileTreeDistrict);
        values.put("WcaMobileTreeAddress", wcaMobileTreeAddress);
        values.put("WcaMobileTreeOnAddress", wcaMobileTreeOnAddress);
        values.put("WcaMobileTreeStreet", wcaMobileTreeStreet);
        values.put("WcaMobileTreeOnStreet", wcaMobileTreeOnStreet);
        values.put("WcaMobileTreeSideType", wcaMobileTreeSideType);
        values.put("WcaMobileTreeLatitude", wcaMobileTreeLatitude);
        values.put("WcaMobileTreeLongitude", wcaMobileTreeLongitude);
        values.put("DbhID", dbhID);
        values.put("HeightID", heightID);
        values.put("SpeciesID", speciesID);
        values.put("CityListHeaderID", cityListHeaderID);
        values.put("WcaMobileTreeNotes", wcaMobileTreeNotes);
        values.put("WcaMobileTreeDeviceNotes", wcaMobileTreeDeviceNotes);
        values.put("TreeInventoryID", treeInventoryID);
        // Only the calendar day survives here; the hours, minutes and seconds of dateCreated and
        // dateModified are dropped.
        values.put("DateCreated", df.format(dateCreated));
        values.put("DateModified", df.format(dateModified));
        values.put("CreatedBy", createdBy);
        values.put("ModifiedBy", modifiedBy);
        values.put("Status", status);
        values.put("Message", message);
        values.put("DbhExact", dbhExact);
        values.put("HeightExact", heightExact);
        values.put("Condition", condition);
        values.put("RecommendedMaintenance", recommendedMaintenance);
        values.put("RemovalPriority", removalPriority);
        values.put("ClearanceStatus", clearanceStatus);
        values.put("PruningEquipment", pruningEquipment);
        values.put("FireZone", fireZone);
        values.put("UtilityZone", utilityZone);
        values.put("UtilityGrid", utilityGrid);
        values.put("UtilityCircuit", utilityCircuit);
        values.put("Custom1ID", custom1ID);
        values.put("Custom2ID", custom2ID);
        values.put("Custom3ID", custom3ID);
        values.put("Custom4ID", custom4ID);
        values.put("Custom5ID", custom5ID);
        values.put("Custom6ID", custom6ID);
        values.put("Custom7ID", custom7ID);
        values.put("Custom8ID", custom8ID);
        values.put("Custom9ID", custom9ID);
        values.put("Custom10ID", custom10ID);
        values.put("Custom11ID", custom11ID);
        values.put("Custom12ID", custom12ID);
        values.put("Custom13ID", custom13ID);
        values.put("Custom14ID", custom14ID);
        values.put("Custom15ID", custom15ID);
        values.put("Fictitious", fictitious);
        values.put("ParkwayType", parkwayType);
        values.put("Priority", priority);
        values.put("AssetNumber", assetNumber);
        values.put("Optional1", optional1);
        values.put("Optional2", optional2);
        values.put("Optional3", optional3);
        values.put("Optional4", optional4);
        values.put("Optional5", optional5);
        values.put("Optional6", optional6);
        values.put("Optional7", optional7);
        values.put("Optional8", optional8);
        values.put("Optional9", optional9);
        values.put("Optional10", optional10);
        values.put("Optional11", optional11);
        values.put("Optional12", optional12);
        values.put("Optional13", optional13);
        values.put("Optional14", optional14);
        values.put("Optional15", optional15);
        values.put("RecommendedID", recommendedID);
        values.put("Parkway", parkway);
        values.put("SidewalkDamage", sidewalkDamage);
        values.put("Utility", utility);
        values.put("JobHeaderId", jobHeaderId);
        values.put("JobPriceId", jobPriceId);
        // Same day-only layout as the other dates. This is one of the fields that saveFirebase
        // does not pass on to Firebase.
        values.put("TreeHistoryDateWorked", df.format(treeHistoryDateWorked));

        // The handle is fetched after all values are built, so a failing date format never touches
        // the database. When called from batchCreate, this insert runs while that method's
        // transaction is open.
        database = dbHelper.getWcaWritableDatabase();
        database.insert("WcaMobileTree", null, values);

    }

    /**
     * Deserializes each child of the SOAP response with WcaMobileTree_Serialized and inserts it
     * through the long createWcaMobileTree overload, all inside one transaction. It returns the
     * number of children when every step completes and 0 when any exception occurs. For example,
     * with 5 children and a failure on the fourth, the catch sets the result to 0, and
     * endTransaction rolls back what was written within the transaction. Rows that SQLite rejects
     * without throwing still count toward the total.
     */
    public long batchCreate(SoapObject wcaMobileTreeSoap) {

        // This is the handle on which the transaction below is opened and ended.
        database = dbHelper.getWcaWritableDatabase();
        WcaMobileTree_Serialized deserializer = new WcaMobileTree_Serialized();
        WcaMobileTree records = null;

        // Counted up front and reused as the result, so it counts the children in the SOAP object,
        // not the rows actually written.
        long propertyCount = wcaMobileTreeSoap.getPropertyCount();

        // Logged before any work starts, so the log shows the attempted count even when the batch
        // later returns 0.
        Log.i("ArborAccess", "Begin processing: " + propertyCount + " records.");

        try {
            // Grouping every insert in one transaction makes the batch commit or roll back as a
            // unit and avoids a separate commit for each row.
            database.beginTransaction();

            for (int i = 0; i < propertyCount; i++) {
                // Each child must itself be a SoapObject. Any other type throws
                // ClassCastException, which the catch below turns into a rolled-back batch that
                // returns 0.
                SoapObject aWcaMobileTree = (SoapObject) wcaMobileTreeSoap.getProperty(i);
                // records is overwritten on each pass, and only the current child's values are
                // passed to the insert.
                records = deserializer.loadSoapObject(aWcaMobileTree);
                createWcaMobileTree(records.getWcaMobileTreeID(), records.getWcaMobileTreeGuid(),
                        records.getMembershipID(), records.getCustomerID(),
                        records.getWcaMobileTreeDistrict(), records.getWcaMobileTreeAddress(),
                        records.getWcaMobileTreeOnAddress(), records.getWcaMobileTreeStreet(),
                        records.getWcaMobileTreeOnStreet(), records.getWcaMobileTreeSideType(),
                        records.getWcaMobileTreeLatitude(), records.getWcaMobileTreeLongitude(),
                        records.getDbhID(), records.getHeightID(), records.getSpeciesID(),
                        records.getCityListHeaderID(), records.getWcaMobileTreeNotes(),
                        records.getWcaMobileTreeDeviceNotes(), records.getTreeInventoryID(),
                        records.getDateCreated(), records.getDateModified(), records.getCreatedBy(),
                        records.getModifiedBy(), records.getStatus(), records.getMessage(),
                        records.getDbhExact(), records.getHeightExact(), records.getCondition(),
                        records.getRecommendedMaintenance(), records.getRemovalPriority(),
                        records.getClearanceStatus(), records.getPruningEquipment(),
                        records.getFireZone(), records.getUtilityZone(), records.getUtilityGrid(),
                        records.getUtilityCircuit(), records.getCustom1ID(), records.getCustom2ID(),
                        records.getCustom3ID(), records.getCustom4ID(), records.getCustom5ID(),
                        records.getCustom6ID(), records.getCustom7ID(), records.getCustom8ID(),
                        records.getCustom9ID(), records.getCustom10ID(), records.getCustom11ID(),
                        records.getCustom12ID(), records.getCustom13ID(), records.getCustom14ID(),
                        records.getCustom15ID(), records.getFictitious(),
                        records.getParkwayType(), records.getPriority(), records.getAssetNumber(),
                        records.getOptional1(), records.getOptional2(), records.getOptional3(), records.getOptional4(),
                        records.getOptional5(), records.getOptional6(), records.getOptional7(),
                        records.getOptional8(), records.getOptional9(),
                        records.getOptional10(), records.getOptional11(), records.getOptional12(),
                        records.getOptional13(), records.getOptional14(),
                        records.getOptional15(), records.getRecommendedID(), records.getParkway(),
                        records.getSidewalkDamage(), records.getUtility(),
                        records.getJobHeaderId(), records.getJobPriceId(), records.getTreeHistoryDateWorked());
            }
            // Marks the work for commit. If execution never reaches this line, endTransaction in
            // the finally block rolls the work back instead.
            database.setTransactionSuccessful();
        } catch (Exception ex1) {
            // Any failure aborts the whole batch, including a date-formatting error on a single
            // child. The exception is only printed, so the 0 result below is the caller's only
            // sign of it.
            ex1.printStackTrace();
            propertyCount = 0;
        } finally {
            // Runs on both success and failure, committing or rolling back, so the transaction is
            // never left open on this handle.
            database.endTransaction();
        }

        return propertyCount;

    }

    /**
     * Removes every row of the table whatever its status, with no transaction and no matching
     * change in Firebase.
     */
    public void deleteAll() {
        database = dbHelper.getWcaWritableDatabase();
        System.out.println("WcaMobileTree deleted all records");
        database.delete("WcaMobileTree", null, null);
    }

    /**
     * Returns the open cursor over all rows and columns. The caller owns it and must close it,
     * unlike the list-returning methods, which close their own cursors.
     */
    public Cursor getAllWcaMobileTreesCursor() {
        database = dbHelper.getWcaReadableDatabase();

        return database.query("WcaMobileTree",
                allColumns, null, null, null, null, null);
    }

    /**
     * Loads every row into a list. An empty table gives an empty list: moveToFirst on an empty
     * cursor leaves isAfterLast true, so the loop body never runs. A writable handle is used here
     * even though the method only reads.
     */
    public List<WcaMobileTree> getAllWcaMobileTrees() {
        List<WcaMobileTree> wcaMobileTrees = new ArrayList<WcaMobileTree>();

        database = dbHelper.getWcaWritableDatabase();

        Cursor cursor = database.query("WcaMobileTree",
                allColumns, null, null, null, null, null);

        // Positioning is required first, because a fresh cursor sits before row zero, where
        // reading a column would fail.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            WcaMobileTree wcaMobileTree = cursorToWcaMobileTree(cursor);
            wcaMobileTrees.add(wcaMobileTree);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return wcaMobileTrees;
    }

    /**
     * Copies the cursor's current row into a new WcaMobileTree by looking up each column by name.
     * The three dates are parsed with the same month-day-year pattern the insert builders write.
     * DateFormat.parse reads only as much text as the pattern needs, so a value saved by
     * saveWcaMobileTree with a trailing time still parses, as midnight of that day. A date that
     * does not match throws ParseException, and the partly filled object is still returned rather
     * than null.
     */
    private WcaMobileTree cursorToWcaMobileTree(Cursor cursor) {
        WcaMobileTree wcaMobileTree = new WcaMobileTree();

        SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy", Locale.US);

        try {
            // Every getter here passes through getColumnIndex, so the mapper works with any cursor
            // built from the allColumns projection.
            wcaMobileTree.setWcaMobileTreeID(cursor.getInt(cursor.getColumnIndex("WcaMobileTreeID")));
            wcaMobileTree.setWcaMobileTreeGuid(cursor.getString(cursor.getColumnIndex("WcaMobileTreeGuid")));
            wcaMobileTree.setMembershipID(cursor.getInt(cursor.getColumnIndex("MembershipID")));
            wcaMobileTree.setCustomerID(cursor.getInt(cursor.getColumnIndex("CustomerID")));
            wcaMobileTree.setWcaMobileTreeDistrict(cursor.getString(cursor.getColumnIndex("WcaMobileTreeDistrict")));
            wcaMobileTree.setWcaMobileTreeAddress(cursor.getInt(cursor.getColumnIndex("WcaMobileTreeAddress")));
            wcaMobileTree.setWcaMobileTreeOnAddress(cursor.getInt(cursor.getColumnIndex("WcaMobileTreeOnAddress")));
            wcaMobileTree.setWcaMobileTreeStreet(cursor.getString(cursor.getColumnIndex("WcaMobileTreeStreet")));
            wcaMobileTree.setWcaMobileTreeOnStreet(cursor.getString(cursor.getColumnIndex("WcaMobileTreeOnStreet")));
            wcaMobileTree.setWcaMobileTreeSideType(cursor.getString(cursor.getColumnIndex("WcaMobileTreeSideType")));
            wcaMobileTree.setWcaMobileTreeLatitude(cursor.getDouble(cursor.getColumnIndex("WcaMobileTreeLatitude")));
            wcaMobileTree.setWcaMobileTreeLongitude(cursor.getDouble(cursor.getColumnIndex("WcaMobileTreeLongitude")));
            wcaMobileTree.setDbhID(cursor.getInt(cursor.getColumnIndex("DbhID")));
            wcaMobileTree.setHeightID(cursor.getInt(cursor.getColumnIndex("HeightID")));
            wcaMobileTree.setSpeciesID(cursor.getInt(cursor.getColumnIndex("SpeciesID")));
            wcaMobileTree.setCityListHeaderID(cursor.getInt(cursor.getColumnIndex("CityListHeaderID")));
            wcaMobileTree.setWcaMobileTreeNotes(cursor.getString(cursor.getColumnIndex("WcaMobileTreeNotes")));
            wcaMobileTree.setWcaMobileTreeDeviceNotes(cursor.getString(cursor.getColumnIndex("WcaMobileTreeDeviceNotes")));
            wcaMobileTree.setTreeInventoryID(cursor.getInt(cursor.getColumnIndex("TreeInventoryID")));
            // If this value fails to parse, execution jumps to the catch. DateModified, CreatedBy
            // and every field set below then keep their WcaMobileTree defaults, while the fields
            // above are already set.
            wcaMobileTree.setDateCreated(df.parse(cursor.getString(cursor.getColumnIndex("DateCreated"))));
            wcaMobileTree.setDateModified(df.parse(cursor.getString(cursor.getColumnIndex("DateModified"))));
            wcaMobileTree.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")));
            wcaMobileTree.setModifiedBy(cursor.getString(cursor.getColumnIndex("ModifiedBy")));
            wcaMobileTree.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
            wcaMobileTree.setMessage(cursor.getString(cursor.getColumnIndex("Message")));
            wcaMobileTree.setDbhExact(cursor.getInt(cursor.getColumnIndex("DbhExact")));
            wcaMobileTree.setHeightExact(cursor.getInt(cursor.getColumnIndex("HeightExact")));
            wcaMobileTree.setCondition(cursor.getString(cursor.getColumnIndex("Condition")));
            wcaMobileTree.setRecommendedMaintenance(cursor.getString(cursor.getColumnIndex("RecommendedMaintenance")));
            wcaMobileTree.setRemovalPriority(cursor.getString(cursor.getColumnIndex("RemovalPriority")));
            wcaMobileTree.setClearanceStatus(cursor.getString(cursor.getColumnIndex("ClearanceStatus")));
            wcaMobileTree.setPruningEquipment(cursor.getString(cursor.getColumnIndex("PruningEquipment")));
            wcaMobileTree.setFireZone(cursor.getString(cursor.getColumnIndex("FireZone")));
            wcaMobileTree.setUtilityZone(cursor.getString(cursor.getColumnIndex("UtilityZone")));
            wcaMobileTree.setUtilityGrid(cursor.getString(cursor.getColumnIndex("UtilityGrid")));
            wcaMobileTree.setUtilityCircuit(cursor.getString(cursor.getColumnIndex("UtilityCircuit")));
            wcaMobileTree.setCustom1ID(cursor.getInt(cursor.getColumnIndex("Custom1ID")));
            wcaMobileTree.setCustom2ID(cursor.getInt(cursor.getColumnIndex("Custom2ID")));
            wcaMobileTree.setCustom3ID(cursor.getInt(cursor.getColumnIndex("Custom3ID")));
            wcaMobileTree.setCustom4ID(cursor.getInt(cursor.getColumnIndex("Custom4ID")));
            wcaMobileTree.setCustom5ID(cursor.getInt(cursor.getColumnIndex("Custom5ID")));
            wcaMobileTree.setCustom6ID(cursor.getInt(cursor.getColumnIndex("Custom6ID")));
            wcaMobileTree.setCustom7ID(cursor.getInt(cursor.getColumnIndex("Custom7ID")));
            wcaMobileTree.setCustom8ID(cursor.getInt(cursor.getColumnIndex("Custom8ID")));
            wcaMobileTree.setCustom9ID(cursor.getInt(cursor.getColumnIndex("Custom9ID")));
            wcaMobileTree.setCustom10ID(cursor.getInt(cursor.getColumnIndex("Custom10ID")));
            wcaMobileTree.setCustom11ID(cursor.getInt(cursor.getColumnIndex("Custom11ID")));
            wcaMobileTree.setCustom12ID(cursor.getInt(cursor.getColumnIndex("Custom12ID")));
            wcaMobileTree.setCustom13ID(cursor.getInt(cursor.getColumnIndex("Custom13ID")));
            wcaMobileTree.setCustom14ID(cursor.getInt(cursor.getColumnIndex("Custom14ID")));
            wcaMobileTree.setCustom15ID(cursor.getInt(cursor.getColumnIndex("Custom15ID")));
            wcaMobileTree.setFictitious(cursor.getString(cursor.getColumnIndex("Fictitious")));
            wcaMobileTree.setParkwayType(cursor.getString(cursor.getColumnIndex("ParkwayType")));
            wcaMobileTree.setPriority(cursor.getString(cursor.getColumnIndex("Priority")));
            wcaMobileTree.setAssetNumber(cursor.getString(cursor.getColumnIndex("AssetNumber")));
            wcaMobileTree.setOptional1(cursor.getString(cursor.getColumnIndex("Optional1")));
            wcaMobileTree.setOptional2(cursor.getString(cursor.getColumnIndex("Optional2")));
            wcaMobileTree.setOptional3(cursor.getString(cursor.getColumnIndex("Optional3")));
            wcaMobileTree.setOptional4(cursor.getString(cursor.getColumnIndex("Optional4")));
            wcaMobileTree.setOptional5(cursor.getString(cursor.getColumnIndex("Optional5")));
            wcaMobileTree.setOptional6(cursor.getString(cursor.getColumnIndex("Optional6")));
            wcaMobileTree.setOptional7(cursor.getString(cursor.getColumnIndex("Optional7")));
            wcaMobileTree.setOptional8(cursor.getString(cursor.getColumnIndex("Optional8")));
            wcaMobileTree.setOptional9(cursor.getString(cursor.getColumnIndex("Optional9")));
            wcaMobileTree.setOptional10(cursor.getString(cursor.getColumnIndex("Optional10")));
            wcaMobileTree.setOptional11(cursor.getString(cursor.getColumnIndex("Optional11")));
            wcaMobileTree.setOptional12(cursor.getString(cursor.getColumnIndex("Optional12")));
            wcaMobileTree.setOptional13(cursor.getString(cursor.getColumnIndex("Optional13")));
            wcaMobileTree.setOptional14(cursor.getString(cursor.getColumnIndex("Optional14")));
            wcaMobileTree.setOptional15(cursor.getString(cursor.getColumnIndex("Optional15")));
            wcaMobileTree.setRecommendedID(cursor.getInt(cursor.getColumnIndex("RecommendedID")));
            wcaMobileTree.setParkway(cursor.getInt(cursor.getColumnIndex("Parkway")));
            wcaMobileTree.setSidewalkDamage(cursor.getInt(cursor.getColumnIndex("SidewalkDamage")));
            wcaMobileTree.setUtility(cursor.getInt(cursor.getColumnIndex("Utility")));
            wcaMobileTree.setJobHeaderId(cursor.getInt(cursor.getColumnIndex("JobHeaderId")));
            wcaMobileTree.setJobPriceId(cursor.getInt(cursor.getColumnIndex("JobPriceId")));
            // This is the last field read, so a failure on either earlier date leaves it unset as
            // well.
            wcaMobileTree.setTreeHistoryDateWorked(df.parse(cursor.getString(cursor.getColumnIndex("TreeHistoryDateWorked"))));
        } catch (ParseException e) {
            // The exception is only printed, and callers receive an object holding whatever was
            // set before the date that failed.
            e.printStackTrace();
        }
        return wcaMobileTree;
    }

    /**
     * Deletes every row whose guid matches, using a bound argument so the guid text needs no
     * escaping. String.valueOf turns a null guid into the four-letter text null, which matches
     * only a row that stores that literal string.
     */
    public void deleteByGuid(String guid) {
        database = dbHelper.getWcaWritableDatabase();
        database.delete("WcaMobileTree", "WcaMobileTreeGuid = ?", new String[]{String.valueOf(guid)});
    }

    /**
     * Returns the row with the given guid. When none matches, it returns a default-constructed
     * WcaMobileTree, never null. When several rows share the guid, the loop overwrites the result
     * on each pass, so the last row the query returns wins.
     */
    public WcaMobileTree getWcaMobileTreeByGuid(String guid) {

        WcaMobileTree wcaMobileTree = new WcaMobileTree();

        database = dbHelper.getWcaReadableDatabase();
        Cursor cursor = database.query("WcaMobileTree",
                allColumns, "WcaMobileTreeGuid = ?", new String[]{String.valueOf(guid)}, null, null, null);

        // The loop runs to the end rather than stopping at the first match, which is why the last
        // duplicate is the one kept.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            wcaMobileTree = cursorToWcaMobileTree(cursor);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return wcaMobileTree;
    }

    /**
     * Looks up a row by the column ID, which appears in the WHERE clause but is not in allColumns.
     * The int is written straight into the SQL text, so no argument array is needed. As with the
     * guid lookup, no match gives a default WcaMobileTree and duplicates resolve to the last row.
     */
    public WcaMobileTree getWcaMobileTreeByID(int id) {

        WcaMobileTree wcaMobileTree = new WcaMobileTree();

        database = dbHelper.getWcaReadableDatabase();
        Cursor cursor = database.query("WcaMobileTree",
                allColumns, "ID" + " = " + id, null, null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            wcaMobileTree = cursorToWcaMobileTree(cursor);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return wcaMobileTree;
    }

    /**
     * Saves the tree as a replacement. It deletes any row with the same guid, inserts a new row,
     * pushes the tree to Firebase, then reads the stored row back by the id that insert returned.
     * The returned object therefore comes from the database, not from the argument. If insert
     * fails it returns -1, the lookup normally matches nothing, and the caller gets an empty
     * WcaMobileTree even though Firebase has still been written.
     */
    public WcaMobileTree saveWcaMobileTree(WcaMobileTree wcaMobileTree){
        database = dbHelper.getWcaWritableDatabase();

        long returnedID;

        ContentValues values = new ContentValues();

        // Unlike the insert builders, this pattern includes the time of day. cursorToWcaMobileTree
        // reads these values with its shorter pattern, so the time is not restored on read.
        SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.US);

        values.put("WcaMobileTreeID", wcaMobileTree.getWcaMobileTreeID());
        values.put("WcaMobileTreeGuid", wcaMobileTree.getWcaMobileTreeGuid());
        values.put("MembershipID", wcaMobileTree.getMembershipID());
        values.put("CustomerID", wcaMobileTree.getCustomerID());
        values.put("WcaMobileTreeDistrict", wcaMobileTree.getWcaMobileTreeDistrict());
        values.put("WcaMobileTreeAddress", wcaMobileTree.getWcaMobileTreeAddress());
        values.put("WcaMobileTreeOnAddress", wcaMobileTree.getWcaMobileTreeOnAddress());
        values.put("WcaMobileTreeStreet", wcaMobileTree.getWcaMobileTreeStreet());
        values.put("WcaMobileTreeOnStreet", wcaMobileTree.getWcaMobileTreeOnStreet());
        values.put("WcaMobileTreeSideType", wcaMobileTree.getWcaMobileTreeSideType());
        values.put("WcaMobileTreeLatitude", wcaMobileTree.getWcaMobileTreeLatitude());
        values.put("WcaMobileTreeLongitude", wcaMobileTree.getWcaMobileTreeLongitude());
        values.put("DbhID", wcaMobileTree.getDbhID());
        values.put("HeightID", wcaMobileTree.getHeightID());
        values.put("SpeciesID", wcaMobileTree.getSpeciesID());
        values.put("CityListHeaderID", wcaMobileTree.getCityListHeaderID());
        values.put("WcaMobileTreeNotes", wcaMobileTree.getWcaMobileTreeNotes());
        values.put("WcaMobileTreeDeviceNotes", wcaMobileTree.getWcaMobileTreeDeviceNotes());
        values.put("TreeInventoryID", wcaMobileTree.getTreeInventoryID());
        // getDateCreated, getDateModified and getTreeHistoryDateWorked must return non-null
        // values. Otherwise format throws here, before anything is deleted or inserted.
        values.put("DateCreated", df.format(wcaMobileTree.getDateCreated()));
        values.put("DateModified", df.format(wcaMobileTree.getDateModified()));
        values.put("CreatedBy", wcaMobileTree.getCreatedBy());
        values.put("ModifiedBy", wcaMobileTree.getModifiedBy());
        values.put("Status", wcaMobileTree.getStatus());
        values.put("Message", wcaMobileTree.getMessage());
        values.put("DbhExact", wcaMobileTree.getDbhExact());
        values.put("HeightExact", wcaMobileTree.getHeightExact());
        values.put("Condition", wcaMobileTree.getCondition());
        values.put("RecommendedMaintenance", wcaMobileTree.getRecommendedMaintenance());
        values.put("RemovalPriority", wcaMobileTree.getRemovalPriority());
        values.put("ClearanceStatus", wcaMobileTree.getClearanceStatus());
        values.put("PruningEquipment", wcaMobileTree.getPruningEquipment());
        values.put("FireZone", wcaMobileTree.getFireZone());
        values.put("UtilityZone", wcaMobileTree.getUtilityZone());
        values.put("UtilityGrid", wcaMobileTree.getUtilityGrid());
        values.put("UtilityCircuit", wcaMobileTree.getUtilityCircuit());
        values.put("Custom1ID", wcaMobileTree.getCustom1ID());
        values.put("Custom2ID", wcaMobileTree.getCustom2ID());
        values.put("Custom3ID", wcaMobileTree.getCustom3ID());
        values.put("Custom4ID", wcaMobileTree.getCustom4ID());
        values.put("Custom5ID", wcaMobileTree.getCustom5ID());
        values.put("Custom6ID", wcaMobileTree.getCustom6ID());
        values.put("Custom7ID", wcaMobileTree.getCustom7ID());
        values.put("Custom8ID", wcaMobileTree.getCustom8ID());
        values.put("Custom9ID", wcaMobileTree.getCustom9ID());
        values.put("Custom10ID", wcaMobileTree.getCustom10ID());
        values.put("Custom11ID", wcaMobileTree.getCustom11ID());
        values.put("Custom12ID", wcaMobileTree.getCustom12ID());
        values.put("Custom13ID", wcaMobileTree.getCustom13ID());
        values.put("Custom14ID", wcaMobileTree.getCustom14ID());
        values.put("Custom15ID", wcaMobileTree.getCustom15ID());
        values.put("Fictitious", wcaMobileTree.getFictitious());
        values.put("ParkwayType", wcaMobileTree.getParkwayType());
        values.put("Priority", wcaMobileTree.getPriority());
        values.put("AssetNumber", wcaMobileTree.getAssetNumber());
        values.put("Optional1", wcaMobileTree.getOptional1());
        values.put("Optional2", wcaMobileTree.getOptional2());
        values.put("Optional3", wcaMobileTree.getOptional3());
        values.put("Optional4", wcaMobileTree.getOptional4());
        values.put("Optional5", wcaMobileTree.getOptional5());
        values.put("Optional6", wcaMobileTree.getOptional6());
        values.put("Optional7", wcaMobileTree.getOptional7());
        values.put("Optional8", wcaMobileTree.getOptional8());
        values.put("Optional9", wcaMobileTree.getOptional9());
        values.put("Optional10", wcaMobileTree.getOptional10());
        values.put("Optional11", wcaMobileTree.getOptional11());
        values.put("Optional12", wcaMobileTree.getOptional12());
        values.put("Optional13", wcaMobileTree.getOptional13());
        values.put("Optional14", wcaMobileTree.getOptional14());
        values.put("Optional15", wcaMobileTree.getOptional15());
        values.put("RecommendedID", wcaMobileTree.getRecommendedID());
        values.put("Parkway", wcaMobileTree.getParkway());
        values.put("SidewalkDamage", wcaMobileTree.getSidewalkDamage());
        values.put("Utility", wcaMobileTree.getUtility());
        values.put("JobHeaderId", wcaMobileTree.getJobHeaderId());
        values.put("JobPriceId", wcaMobileTree.getJobPriceId());
        values.put("TreeHistoryDateWorked", df.format(wcaMobileTree.getTreeHistoryDateWorked()));

        try {
            // Clears the old copy first, so the insert below leaves a single row for this guid
            // instead of adding a second one. A failure here is printed and the insert still goes
            // ahead; the call also swaps the database field for a fresh writable handle.
            deleteByGuid(wcaMobileTree.getWcaMobileTreeGuid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        Log.i("WCA", "WcaMobileTreeDAL, saving tree first deleting: " + wcaMobileTree.getWcaMobileTreeGuid() + " then saving a new one");
        // insert returns the new row id, or -1 when SQLite rejects the row.
        returnedID = database.insert("WcaMobileTree", null, values);
        Log.i("WCA", "WcaMobileTreeDAL returnedID: " + returnedID);

        // Runs after the local insert whatever its outcome, and before the read-back.
        saveFirebase(wcaMobileTree);

        // The long row id is cast to int, so an id above Integer.MAX_VALUE would wrap to a
        // different number and miss the row.
        return getWcaMobileTreeByID((int) returnedID);

    }

    /**
     * Mirrors the tree to the Firebase Realtime Database under Users, then the current user's uid,
     * then WcaMobileTreeRecords, then a month key, then the guid. The month key comes from the
     * current clock, not from the tree's own dates, so saving the same tree in two different
     * months creates two nodes, one under each month. The Firebase model receives every field up
     * to getUtility; JobHeaderId, JobPriceId and TreeHistoryDateWorked are not passed to it.
     */
    private void saveFirebase(WcaMobileTree wcaMobileTree) {

        // Gives six digits, four for the year followed by two for the month, used as the bucket
        // key in the path.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMM", Locale.US);

        // Root reference for the write below; the child path is built under it.
        DatabaseReference ref = FirebaseUtil.getBaseRef();

        // Dates go to Firebase as month-day-year strings with no time. This matches the insert
        // builders, not the timed layout saveWcaMobileTree uses for its own row.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        String dateCreated = formatter.format(wcaMobileTree.getDateCreated());
        String dateModified = formatter.format(wcaMobileTree.getDateModified());

        // The fully qualified name separates the Firebase model from the bll WcaMobileTree
        // imported at the top. Its constructor takes the fields by position, so the argument order
        // must match that constructor exactly.
        com.solrodex.wcamobile.bll.firebase.WcaMobileTree firebaseTree = new com.solrodex.wcamobile.bll.firebase.WcaMobileTree(
                wcaMobileTree.getWcaMobileTreeID(),
                        wcaMobileTree.getWcaMobileTreeGuid(),
                        wcaMobileTree.getMembershipID(),
                        wcaMobileTree.getCustomerID(),
                        wcaMobileTree.getWcaMobileTreeDistrict(),
                        wcaMobileTree.getWcaMobileTreeAddress(),
                        wcaMobileTree.getWcaMobileTreeOnAddress(),
                        wcaMobileTree.getWcaMobileTreeStreet(),
                        wcaMobileTree.getWcaMobileTreeOnStreet(),
                        wcaMobileTree.getWcaMobileTreeSideType(),
                        wcaMobileTree.getWcaMobileTreeLatitude(),
                        wcaMobileTree.getWcaMobileTreeLongitude(),
                        wcaMobileTree.getDbhID(),
                        wcaMobileTree.getHeightID(),
                        wcaMobileTree.getSpeciesID(),
                        wcaMobileTree.getCityListHeaderID(),
                        wcaMobileTree.getWcaMobileTreeNotes(),
                        wcaMobileTree.getWcaMobileTreeDeviceNotes(),
                        wcaMobileTree.getTreeInventoryID(),
                        dateCreated,
                        dateModified,
                        wcaMobileTree.getCreatedBy(),
                        wcaMobileTree.getModifiedBy(),
                        wcaMobileTree.getStatus(),
                        wcaMobileTree.getMessage(),
                        wcaMobileTree.getDbhExact(),
                        wcaMobileTree.getHeightExact(),
                        wcaMobileTree.getCondition(),
                        wcaMobileTree.getRecommendedMaintenance(),
                        wcaMobileTree.getRemovalPriority(),
                        wcaMobileTree.getClearanceStatus(),
                        wcaMobileTree.getPruningEquipment(),
                        wcaMobileTree.getFireZone(),
                        wcaMobileTree.getUtilityZone(),
                        wcaMobileTree.getUtilityGrid(),
                        wcaMobileTree.getUtilityCircuit(),
                        wcaMobileTree.getCustom1ID(),
                        wcaMobileTree.getCustom2ID(),
                        wcaMobileTree.getCustom3ID(),
                        wcaMobileTree.getCustom4ID(),
                        wcaMobileTree.getCustom5ID(),
                        wcaMobileTree.getCustom6ID(),
                        wcaMobileTree.getCustom7ID(),
                        wcaMobileTree.getCustom8ID(),
                        wcaMobileTree.getCustom9ID(),
                        wcaMobileTree.getCustom10ID(),
                        wcaMobileTree.getCustom11ID(),
                        wcaMobileTree.getCustom12ID(),
                        wcaMobileTree.getCustom13ID(),
                        wcaMobileTree.getCustom14ID(),
                        wcaMobileTree.getCustom15ID(),
                        wcaMobileTree.getFictitious(),
                        wcaMobileTree.getParkwayType(),
                        wcaMobileTree.getPriority(),
                        wcaMobileTree.getAssetNumber(),
                        wcaMobileTree.getOptional1(),
                        wcaMobileTree.getOptional2(),
                        wcaMobileTree.getOptional3(),
                        wcaMobileTree.getOptional4(),
                        wcaMobileTree.getOptional5(),
                        wcaMobileTree.getOptional6(),
                        wcaMobileTree.getOptional7(),
                        wcaMobileTree.getOptional8(),
                        wcaMobileTree.getOptional9(),
                        wcaMobileTree.getOptional10(),
                        wcaMobileTree.getOptional11(),
                        wcaMobileTree.getOptional12(),
                        wcaMobileTree.getOptional13(),
                        wcaMobileTree.getOptional14(),
                        wcaMobileTree.getOptional15(),
                        wcaMobileTree.getRecommendedID(),
                        wcaMobileTree.getParkway(),
                        wcaMobileTree.getSidewalkDamage(),
                        wcaMobileTree.getUtility()
        );

        // toMap decides which keys are written under the guid node. Any existing key there that is
        // missing from the map keeps its previous value.
        Map<String, Object> childUpdates = firebaseTree.toMap();

        // Updates or overwrites the record, never deletes
        ref.child("Users").child(WcaMobile.getFirebaseUserUid()).child("WcaMobileTreeRecords")
                .child(df.format(new Date())).child(wcaMobileTree.getWcaMobileTreeGuid()).updateChildren(childUpdates);

    }

    /**
     * Returns rows whose Status is exactly 'Sync'. The comparison is case-sensitive under SQLite's
     * default collation, so 'sync' is not picked up, and an empty table gives an empty list.
     */
    public List<WcaMobileTree> getWcaMobileTreesReadyToSync() {
        List<WcaMobileTree> wcaMobileTrees = new ArrayList<WcaMobileTree>();

        database = dbHelper.getWcaReadableDatabase();
        Cursor cursor = database.query("WcaMobileTree",
                allColumns, "Status = 'Sync'", null, null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            WcaMobileTree wcaMobileTree = cursorToWcaMobileTree(cursor);
            wcaMobileTrees.add(wcaMobileTree);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();

        return wcaMobileTrees;
    }

    /**
     * Returns every row not marked 'Complete'. Rows with a NULL Status are left out too, because
     * SQL's <> gives NULL rather than true for them. A NULL-status row therefore appears neither
     * here nor in getAllSyncWcaMobileTrees.
     */
    public List<WcaMobileTree> getAllUnSyncWcaMobileTrees() {
        List<WcaMobileTree> wcaMobileTrees = new ArrayList<WcaMobileTree>();

        database = dbHelper.getWcaWritableDatabase();
        Cursor cursor = database.query("WcaMobileTree",
                allColumns, "Status <> 'Complete'", null, null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            WcaMobileTree wcaMobileTree = cursorToWcaMobileTree(cursor);
            wcaMobileTrees.add(wcaMobileTree);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();

        return wcaMobileTrees;
    }

    /**
     * Complement of getAllUnSyncWcaMobileTrees for non-NULL statuses: only rows whose Status
     * equals 'Complete', read through a writable handle.
     */
    public List<WcaMobileTree> getAllSyncWcaMobileTrees() {
        List<WcaMobileTree> wcaMobileTrees = new ArrayList<WcaMobileTree>();

        database = dbHelper.getWcaWritableDatabase();
        Cursor cursor = database.query("WcaMobileTree",
                allColumns, "Status = 'Complete'", null, null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            WcaMobileTree wcaMobileTree = cursorToWcaMobileTree(cursor);
            wcaMobileTrees.add(wcaMobileTree);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();

        return wcaMobileTrees;
    }

    /**
     * Removes exactly the rows getAllSyncWcaMobileTrees would return. Rows with any other Status,
     * or with NULL, remain.
     */
    public void deleteSyncTrees() {

        database = dbHelper.getWcaWritableDatabase();

        database.delete("WcaMobileTree", "Status = 'Complete'", null);

    }


    /**
     * Shorter form that fills only the columns up to and including Fictitious. The omitted
     * columns, such as ParkwayType, the Optional fields, JobHeaderId and TreeHistoryDateWorked,
     * are absent from the ContentValues, so they take whatever default the table defines. A later
     * cursorToWcaMobileTree read of such a row depends on that default for TreeHistoryDateWorked.
     */
    public void createWcaMobileTree(int wcaMobileTreeID, String wcaMobileTreeGuid, int membershipID,
                                     int customerID, String wcaMobileTreeDistrict, int wcaMobileTreeAddress,
                                     int wcaMobileTreeOnAddress, String wcaMobileTreeStreet, String wcaMobileTreeOnStreet,
                                     String wcaMobileTreeSideType, Double wcaMobileTreeLatitude,
                                     Double wcaMobileTreeLongitude, int dbhID, int heightID, int speciesID,
                                     int cityListHeaderID, String wcaMobileTreeNotes, String wcaMobileTreeDeviceNotes,
                                     int treeInventoryID, Date dateCreated, Date dateModified, String createdBy,
                                     String modifiedBy, String status, String message, int dbhExact, int heightExact,
                                     String condition, String recommendedMaintenance, String removalPriority,
                                     String clearanceStatus, String pruningEquipment, String fireZone, String utilityZone,
                                     String utilityGrid, String utilityCircuit, int custom1ID, int custom2ID, int custom3ID,
                                     int custom4ID, int custom5ID, int custom6ID, int custom7ID, int custom8ID, int custom9ID,
                                     int custom10ID, int custom11ID, int custom12ID, int custom13ID, int custom14ID,
                                     int custom15ID, String fictitious) {

        ContentValues values = new ContentValues();
        // Same day-only date layout as the longer overload, so rows from both overloads parse the
        // same way on read.
        SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        values.put("WcaMobileTreeID", wcaMobileTreeID);
        values.put("WcaMobileTreeGuid", wcaMobileTreeGuid);
        values.put("MembershipID", membershipID);
        values.put("CustomerID", customerID);
        values.put("WcaMobileTreeDistrict", wcaMobileTreeDistrict);
        values.put("WcaMobileTreeAddress", wcaMobileTreeAddress);
        values.put("WcaMobileTreeOnAddress", wcaMobileTreeOnAddress);
        values.put("WcaMobileTreeStreet", wcaMobileTreeStreet);
        values.put("WcaMobileTreeOnStreet", wcaMobileTreeOnStreet);
        values.put("WcaMobileTreeSideType", wcaMobileTreeSideType);
        values.put("WcaMobileTreeLatitude", wcaMobileTreeLatitude);
        values.put("WcaMobileTreeLongitude", wcaMobileTreeLongitude);
        values.put("DbhID", dbhID);
        values.put("HeightID", heightID);
        values.put("SpeciesID", speciesID);
        values.put("CityListHeaderID", cityListHeaderID);
        values.put("WcaMobileTreeNotes", wcaMobileTreeNotes);
        values.put("WcaMobileTreeDeviceNotes", wcaMobileTreeDeviceNotes);
        values.put("TreeInventoryID", treeInventoryID);
        values.put("DateCreated", df.format(dateCreated));
        values.put("DateModified", df.format(dateModified));
        values.put("CreatedBy", createdBy);
        values.put("ModifiedBy", modifiedBy);
        values.put("Status", status);
        values.put("Message", message);
        values.put("DbhExact", dbhExact);
        values.put("HeightExact", heightExact);
        values.put("Condition", condition);
        values.put("RecommendedMaintenance", recommendedMaintenance);
        values.put("RemovalPriority", removalPriority);
        values.put("ClearanceStatus", clearanceStatus);
        values.put("PruningEquipment", pruningEquipment);
        values.put("FireZone", fireZone);
        values.put("UtilityZone", utilityZone);
        values.put("UtilityGrid", utilityGrid);
        values.put("UtilityCircuit", utilityCircuit);
        values.put("Custom1ID", custom1ID);
        values.put("Custom2ID", custom2ID);
        values.put("Custom3ID", custom3ID);
        values.put("Custom4ID", custom4ID);
        values.put("Custom5ID", custom5ID);
        values.put("Custom6ID", custom6ID);
        values.put("Custom7ID", custom7ID);
        values.put("Custom8ID", custom8ID);
        values.put("Custom9ID", custom9ID);
        values.put("Custom10ID", custom10ID);
        values.put("Custom11ID", custom11ID);
        values.put("Custom12ID", custom12ID);
        values.put("Custom13ID", custom13ID);
        values.put("Custom14ID", custom14ID);
        values.put("Custom15ID", custom15ID);
        values.put("Fictitious", fictitious);

        // As in the longer overload, the handle is fetched only after the values are built, and
        // the result of insert is not checked.
        database = dbHelper.getWcaWritableDatabase();
        database.insert("WcaMobileTree", null, values);
    }

}
