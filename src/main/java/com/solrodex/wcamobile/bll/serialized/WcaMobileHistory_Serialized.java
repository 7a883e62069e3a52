/*
 * Converts a 23-field history record between ksoap2 SoapObject replies and Java objects, building
 * on WcaMobileHistory. loadSoapObject builds a new instance from a reply by parsing each property
 * and handing it to the inherited setters. The KvmSerializable methods address the fields by
 * position, 0 to 22: getPropertyInfo supplies each wire name and type, getProperty reads the
 * field, and setProperty parses text back into it. Positions must agree across the three switches
 * and getPropertyCount, because ksoap2 walks them by index.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.WcaMobileHistory;
import com.solrodex.wcamobile.util.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Holds twelve int, eight String and three Date fields, which add up to the 23 slots reported by
 * getPropertyCount.
 */
public class WcaMobileHistory_Serialized extends WcaMobileHistory implements KvmSerializable{

	private static final long serialVersionUID = 1L;
	
//	Properties
	int WcaMobileHistoryID;
	/**
	 * These package-level fields are the values that getProperty returns and setProperty
	 * overwrites, so their declaration order mirrors the slot indexes.
	 */
	int TreeID;
	int HistoryID;
	int OtisWorkOrderID;
	String WcaMobileHistoryGuid; 
	String WcaMobileTreeGuid;
	String WcaMobileCrewRentalGuid;
	int MembershipID; 
	int SpeciesID;
	int JobNumberID;
	int JobPriceID; 
	int DbhActual; 
	int HeightAcutal;
	int CrownActual; 
	int SidewalkDamage;
	String Comments; 
	/**
	 * The three Date fields are the only slots that setProperty parses with a date pattern instead
	 * of Integer.parseInt or plain toString.
	 */
	Date DateWorked; 
	Date DateCreated;
	Date DateModified;
	String CreatedBy;
	String ModifiedBy;
	String Status; 
	String Message;
	
//	Convert soap object into this object
	public WcaMobileHistory_Serialized loadSoapObject(SoapObject response){
		// A new instance is returned, and the receiver's own fields are neither read nor changed.
		WcaMobileHistory_Serialized _wcaMobileHistory = new WcaMobileHistory_Serialized();
		
		
		// The twelve int properties all go through Integer.parseInt, so if any one holds text that
		// is not a decimal integer, NumberFormatException is thrown and no object is returned.
		_wcaMobileHistory.setWcaMobileHistoryID(Integer.parseInt(response.getPropertyAsString("WcaMobileHistoryID")));
		_wcaMobileHistory.setTreeID(Integer.parseInt(response.getPropertyAsString("TreeID")));
		_wcaMobileHistory.setHistoryID(Integer.parseInt(response.getPropertyAsString("HistoryID")));
		_wcaMobileHistory.setOtisWorkOrderID(Integer.parseInt(response.getPropertyAsString("OtisWorkOrderID")));
		// The Guid and other text properties are passed through as getPropertyAsString returns
		// them, with no parsing or checks.
		_wcaMobileHistory.setWcaMobileHistoryGuid(response.getPropertyAsString("WcaMobileHistoryGuid"));
		_wcaMobileHistory.setWcaMobileTreeGuid(response.getPropertyAsString("WcaMobileTreeGuid"));
		_wcaMobileHistory.setWcaMobileCrewRentalGuid(response.getPropertyAsString("WcaMobileCrewRentalGuid"));
		_wcaMobileHistory.setMembershipID(Integer.parseInt(response.getPropertyAsString("MembershipID")));
		_wcaMobileHistory.setSpeciesID(Integer.parseInt(response.getPropertyAsString("SpeciesID")));
		_wcaMobileHistory.setJobNumberID(Integer.parseInt(response.getPropertyAsString("JobNumberID")));
		_wcaMobileHistory.setJobPriceID(Integer.parseInt(response.getPropertyAsString("JobPriceID")));
		_wcaMobileHistory.setDbhActual(Integer.parseInt(response.getPropertyAsString("DbhActual")));
		_wcaMobileHistory.setHeightAcutal(Integer.parseInt(response.getPropertyAsString("HeightAcutal")));
		_wcaMobileHistory.setCrownActual(Integer.parseInt(response.getPropertyAsString("CrownActual")));
		_wcaMobileHistory.setSidewalkDamage(Integer.parseInt(response.getPropertyAsString("SidewalkDamage")));
		_wcaMobileHistory.setComments(response.getPropertyAsString("Comments"));
		// All three dates are read with getProperty(...).toString() and converted by
		// Common.getDateFromWebservice, a different path from the MM-dd-yyyy parsing in
		// setProperty.
		_wcaMobileHistory.setDateWorked(Common.getDateFromWebservice(response.getProperty("DateWorked").toString()));
		_wcaMobileHistory.setDateCreated(Common.getDateFromWebservice(response.getProperty("DateCreated").toString()));
		_wcaMobileHistory.setDateModified(Common.getDateFromWebservice(response.getProperty("DateModified").toString()));
		_wcaMobileHistory.setCreatedBy(response.getPropertyAsString("CreatedBy"));
		_wcaMobileHistory.setModifiedBy(response.getPropertyAsString("ModifiedBy"));
		_wcaMobileHistory.setStatus(response.getPropertyAsString("Status"));
		_wcaMobileHistory.setMessage(response.getPropertyAsString("Message"));

		return _wcaMobileHistory;
	}	
	
//	Constructor
	public WcaMobileHistory_Serialized(){}
	
	/**
	 * Parameters follow the same order as slot indexes 0 to 22, and each is copied straight into
	 * this class's field; the inherited setters are not called.
	 */
	public WcaMobileHistory_Serialized(int WcaMobileHistoryID,int TreeID,int HistoryID,int OtisWorkOrderID,String WcaMobileHistoryGuid,
				String WcaMobileTreeGuid, String WcaMobileCrewRentalGuid,int MembershipID, int SpeciesID, int JobNumberID,int JobPriceID,
				int DbhActual, int HeightAcutal, int CrownActual, int SidewalkDamage,String Comments, Date DateWorked, Date DateCreated,
				Date DateModified,String CreatedBy,String ModifiedBy,String Status, String Message){
	
		this.WcaMobileHistoryID = WcaMobileHistoryID;
		this.TreeID = TreeID;
		this.HistoryID = HistoryID;
		this.OtisWorkOrderID = OtisWorkOrderID;
		this.WcaMobileHistoryGuid = WcaMobileHistoryGuid;
		this.WcaMobileTreeGuid = WcaMobileTreeGuid;
		this.WcaMobileCrewRentalGuid = WcaMobileCrewRentalGuid;
		this.MembershipID = MembershipID; 
		this.SpeciesID = SpeciesID;
		this.JobNumberID = JobNumberID;
		this.JobPriceID = JobPriceID ; 
		this.DbhActual = DbhActual; 
		this.HeightAcutal = HeightAcutal;
		this.CrownActual = CrownActual; 
		this.SidewalkDamage = SidewalkDamage;
		this.Comments = Comments; 
		this.DateWorked  = DateWorked; 
		this.DateCreated = DateCreated;
		this.DateModified = DateModified;
		this.CreatedBy = CreatedBy;
		this.ModifiedBy = ModifiedBy;
		this.Status = Status; 
		this.Message = Message;
}
	

	/**
	 * Int fields come back autoboxed as Integer and the dates as Date objects, in the same index
	 * order used by getPropertyInfo and setProperty.
	 */
	public Object getProperty(int index) {
		switch(index){		
			case 0: return this.WcaMobileHistoryID;
			case 1: return this.TreeID;
			case 2: return this.HistoryID;
			case 3: return this.OtisWorkOrderID;
			case 4: return this.WcaMobileHistoryGuid; 
			case 5: return this.WcaMobileTreeGuid;
			case 6: return this.WcaMobileCrewRentalGuid;
			case 7: return this.MembershipID; 
			case 8: return this.SpeciesID;
			case 9: return this.JobNumberID;
			case 10: return this.JobPriceID; 
			case 11: return this.DbhActual; 
			case 12: return this.HeightAcutal;
			case 13: return this.CrownActual; 
			case 14: return this.SidewalkDamage;
			case 15: return this.Comments; 
			case 16: return this.DateWorked; 
			case 17: return this.DateCreated;
			case 18: return this.DateModified;
			case 19: return this.CreatedBy;
			case 20: return this.ModifiedBy;
			case 21: return this.Status; 
			case 22: return this.Message;
		}
		// Any index outside 0 to 22 returns null.
		return null;
	}

	public int getPropertyCount() {
		// Must stay equal to the case count in getProperty, getPropertyInfo and setProperty, so
		// adding a field means updating all four together.
		return 23;
	}

	/**
	 * Writes the slot's name and type into the caller-supplied info. The properties table is
	 * unused, and an unknown index leaves info as it was.
	 */
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
			case 0: 
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "WcaMobileHistoryID";
				break;
			case 1: 
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "TreeID";
				break;
			case 2: 
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "HistoryID";
				break;
			case 3: 
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "OtisWorkOrderID";
				break;

			// Each type here must match what getProperty returns for the same index; for example,
			// index 7 is INTEGER_CLASS because MembershipID is an int, while 4 to 6 are the Guid
			// strings.
			case 4: 
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "WcaMobileHistoryGuid";
				break;
			case 5: 
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "WcaMobileTreeGuid";
				break;
			case 6: 
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "WcaMobileCrewRentalGuid";
				break;
			case 7: 
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "MembershipID";
				break;
			case 8: 
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "SpeciesID";
				break;
			case 9: 
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "JobNumberID";
				break;		
			case 10: 
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "JobPriceID";
				break;
			case 11: 
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "DbhActual";
				break;
			case 12: 
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "HeightAcutal";
				break;
			case 13: 
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "CrownActual";
				break;
			case 14: 
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "SidewalkDamage";
				break;
			case 15: 
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Comments";
				break;
			case 16: 
				// Date slots 16 to 18 use Date.class instead of a PropertyInfo constant.
				info.type = Date.class; 
				info.name = "DateWorked";
				break;
			case 17: 
				info.type = Date.class; 
				info.name = "DateCreated";
				break;
			case 18: 
				info.type = Date.class; 
				info.name = "DateModified";
				break;
			case 19: 
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "CreatedBy";
				break;
				
			case 20: 
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "ModifiedBy";
				break;
			case 21: 
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Status";
				break;
			case 22: 
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Message";
				break;
			}

		}

	/**
	 * Every case calls value.toString(), so value must be non-null. Int slots need decimal text:
	 * "42" at index 1 sets TreeID to 42, while "4.2" throws NumberFormatException.
	 */
	public void setProperty(int index, Object value) {
		switch(index){
			case 0: this.WcaMobileHistoryID = Integer.parseInt(value.toString());
				break;
			case 1: this.TreeID = Integer.parseInt(value.toString());
				break;
			case 2: this.HistoryID = Integer.parseInt(value.toString());
				break;
			case 3: this.OtisWorkOrderID = Integer.parseInt(value.toString());
				break;

			case 4: this.WcaMobileHistoryGuid = (value.toString());
			    break;
			case 5: this.WcaMobileTreeGuid = (value.toString());
			    break;
			case 6: this.WcaMobileCrewRentalGuid = (value.toString());
			    break;
			case 7: this.MembershipID = Integer.parseInt(value.toString());
			    break;
			case 8: this.SpeciesID = Integer.parseInt(value.toString());
			    break;
			case 9: this.JobNumberID = Integer.parseInt(value.toString());
		        break;
		    case 10: this.JobPriceID = Integer.parseInt(value.toString());
		        break;
			case 11: this.DbhActual = Integer.parseInt(value.toString());
		        break;
		    case 12: this.HeightAcutal = Integer.parseInt(value.toString());
		        break;
		    case 13: this.CrownActual = Integer.parseInt(value.toString());
		        break;
		    case 14: this.SidewalkDamage = Integer.parseInt(value.toString());
		        break;
			case 15: this.Comments = value.toString();
	        	break;
			// Each date slot builds its own US-locale MM-dd-yyyy formatter. Because the preset new
			// Date() is kept on failure, text that fails to parse, such as "n/a", prints a stack
			// trace and stores the current time rather than throwing.
			case 16: SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy",  Locale.US );
				   Date d = new Date();
				   try {  
					   d = dateFormat.parse(value.toString());
					} catch (ParseException e) {
						e.printStackTrace();
					}
				   this.DateWorked = d; 
			     break;
			// Uses the same parse-or-now rule as DateWorked; the locals carry new names because
			// every case shares one switch scope, so dateFormat and d cannot be declared again.
			case 17: SimpleDateFormat dateFormat2 = new SimpleDateFormat("MM-dd-yyyy",  Locale.US );
				   Date d2 = new Date();
				   try {  
					   d2 = dateFormat2.parse(value.toString());
					} catch (ParseException e) {
						e.printStackTrace();
					}
				   this.DateCreated = d2; 
			     break;
			// DateModified follows the same rule, with a third set of locals for the same scoping
			// reason.
			case 18: SimpleDateFormat dateFormat3 = new SimpleDateFormat("MM-dd-yyyy",  Locale.US );
				   Date d3 = new Date();
				   try {  
					   d3 = dateFormat3.parse(value.toString());
					} catch (ParseException e) {
						e.printStackTrace();
					}
				   this.DateModified = d3; 
			     break;
			
			case 19: this.CreatedBy = value.toString();			     
	        	break;
			case 20: this.ModifiedBy = value.toString();			     
				break;
			case 21: this.Status = value.toString();    
				break;
			case 22: this.Message = value.toString();	    
				break;
		}
	}
	
//	Getters
	public static long getSerialversionuid() {
		// Static accessor returning the serialVersionUID constant of 1L.
		return serialVersionUID;
	}
	
}
