/*
 * Converts a WcaMobileHistory record to and from the ksoap2 SOAP form. loadSoapObject builds a new
 * instance from a SoapObject response: it parses the integer fields from text and converts the
 * date fields with Common.getDateFromWebservice. The KvmSerializable methods expose 23 properties
 * by index 0 to 22. getProperty, getPropertyInfo and setProperty must all use the same
 * index-to-field order, and getPropertyCount must match it. setProperty parses dates with a fixed
 * month-day-year pattern rather than the helper used when loading.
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
 * Adds no fields of its own: every value lives in the inherited WcaMobileHistory state and is
 * reached only through its getters and setters.
 */
public class WcaMobileHistory_Serialized extends WcaMobileHistory implements KvmSerializable{

	private static final long serialVersionUID = 1L;
	
//	Convert soap object into this object
	public WcaMobileHistory_Serialized loadSoapObject(SoapObject response){
		// The result is a fresh object and the receiver is left untouched, so any instance, even
		// an empty one, can act as the loader.
		WcaMobileHistory_Serialized _wcaMobileHistory = new WcaMobileHistory_Serialized();
		
		
		// Integer.parseInt throws NumberFormatException when the text is not a plain integer, for
		// example empty text or "12.0". That aborts the whole load, and no partially filled object
		// is returned.
		_wcaMobileHistory.setWcaMobileHistoryID(Integer.parseInt(response.getPropertyAsString("WcaMobileHistoryID")));
		_wcaMobileHistory.setTreeID(Integer.parseInt(response.getPropertyAsString("TreeID")));
		_wcaMobileHistory.setHistoryID(Integer.parseInt(response.getPropertyAsString("HistoryID")));
		_wcaMobileHistory.setOtisWorkOrderID(Integer.parseInt(response.getPropertyAsString("OtisWorkOrderID")));
		// Guid and text fields are copied as the strings the response gives, with no parsing or
		// checks.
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
		// Dates are read with getProperty(...).toString() instead of getPropertyAsString, and
		// their format is interpreted only by Common.getDateFromWebservice.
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
	 * Arguments arrive in the same order as the serialization indexes 0 to 22. Each one is stored
	 * through the inherited setter.
	 */
	public WcaMobileHistory_Serialized(int WcaMobileHistoryID,int TreeID,int HistoryID,int OtisWorkOrderID,String WcaMobileHistoryGuid,
				String WcaMobileTreeGuid, String WcaMobileCrewRentalGuid,int MembershipID, int SpeciesID, int JobNumberID,int JobPriceID,
				int DbhActual, int HeightAcutal, int CrownActual, int SidewalkDamage,String Comments, Date DateWorked, Date DateCreated,
				Date DateModified,String CreatedBy,String ModifiedBy,String Status, String Message){
	
		setWcaMobileHistoryID(WcaMobileHistoryID);
		setTreeID(TreeID);
		setHistoryID(HistoryID);
		setOtisWorkOrderID(OtisWorkOrderID);
		setWcaMobileHistoryGuid(WcaMobileHistoryGuid);
		setWcaMobileTreeGuid(WcaMobileTreeGuid);
		setWcaMobileCrewRentalGuid(WcaMobileCrewRentalGuid);
		setMembershipID(MembershipID); 
		setSpeciesID(SpeciesID);
		setJobNumberID(JobNumberID);
		setJobPriceID(JobPriceID); 
		setDbhActual(DbhActual); 
		setHeightAcutal(HeightAcutal);
		setCrownActual(CrownActual); 
		setSidewalkDamage(SidewalkDamage);
		setComments(Comments); 
		setDateWorked(DateWorked); 
		setDateCreated(DateCreated);
		setDateModified(DateModified);
		setCreatedBy(CreatedBy);
		setModifiedBy(ModifiedBy);
		setStatus(Status); 
		setMessage(Message);
}
	

	/**
	 * Serves ksoap2 field values by position. The order here must match getPropertyInfo and
	 * setProperty, or names and values drift apart when serialized. int fields are autoboxed to
	 * Integer. An index outside 0 to 22 yields null.
	 */
	public Object getProperty(int index) {
		switch(index){		
			case 0: return getWcaMobileHistoryID();
			case 1: return getTreeID();
			case 2: return getHistoryID();
			case 3: return getOtisWorkOrderID();
			case 4: return getWcaMobileHistoryGuid(); 
			case 5: return getWcaMobileTreeGuid();
			case 6: return getWcaMobileCrewRentalGuid();
			case 7: return getMembershipID(); 
			case 8: return getSpeciesID();
			case 9: return getJobNumberID();
			case 10: return getJobPriceID(); 
			case 11: return getDbhActual(); 
			case 12: return getHeightAcutal();
			case 13: return getCrownActual(); 
			case 14: return getSidewalkDamage();
			case 15: return getComments(); 
			case 16: return getDateWorked(); 
			case 17: return getDateCreated();
			case 18: return getDateModified();
			case 19: return getCreatedBy();
			case 20: return getModifiedBy();
			case 21: return getStatus(); 
			case 22: return getMessage();
		}
		return null;
	}

	public int getPropertyCount() {
		// Must equal the number of switch cases: 23 means ksoap2 asks for indexes 0 through 22
		// only.
		return 23;
	}

	/**
	 * Describes the property at an index by filling info's type and name. The properties table is
	 * not used. An unknown index leaves info as it was. The names match the element names read in
	 * loadSoapObject.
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
				// The three date fields are declared as java.util.Date rather than as strings. How
				// ksoap2 writes a Date depends on the envelope's registered marshalling, which
				// this class does not set up.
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
	 * Stores a value coming back from ksoap2. Every case calls value.toString(), so a null value
	 * throws NullPointerException. Integer cases throw NumberFormatException on non-numeric text.
	 */
	public void setProperty(int index, Object value) {
		switch(index){
			case 0: setWcaMobileHistoryID(Integer.parseInt(value.toString()));
				break;
			case 1: setTreeID(Integer.parseInt(value.toString()));
				break;
			case 2: setHistoryID(Integer.parseInt(value.toString()));
				break;
			case 3: setOtisWorkOrderID(Integer.parseInt(value.toString()));
				break;

			// String fields take the value's text form as is, with no trimming.
			case 4: setWcaMobileHistoryGuid(value.toString());
			    break;
			case 5: setWcaMobileTreeGuid(value.toString());
			    break;
			case 6: setWcaMobileCrewRentalGuid(value.toString());
			    break;
			case 7: setMembershipID(Integer.parseInt(value.toString()));
			    break;
			case 8: setSpeciesID(Integer.parseInt(value.toString()));
			    break;
			case 9: setJobNumberID(Integer.parseInt(value.toString()));
		        break;
		    case 10: setJobPriceID(Integer.parseInt(value.toString()));
		        break;
			case 11: setDbhActual(Integer.parseInt(value.toString()));
		        break;
		    case 12: setHeightAcutal(Integer.parseInt(value.toString()));
		        break;
		    case 13: setCrownActual(Integer.parseInt(value.toString()));
		        break;
		    case 14: setSidewalkDamage(Integer.parseInt(value.toString()));
		        break;
			case 15: setComments(value.toString());
	        	break;
			// Parses text in month-day-year layout with dash separators, using the US locale. A
			// new SimpleDateFormat is built per call, so no formatter state is shared between
			// calls.
			case 16: SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy",  Locale.US );
				   // Defaults to the current time, so unparseable text does not leave the field
				   // unset. Instead the field silently becomes "now".
				   Date d = new Date();
				   try {  
					   d = dateFormat.parse(value.toString());
					} catch (ParseException e) {
						e.printStackTrace();
					}
				   setDateWorked(d); 
			     break;
			// Same parse-or-now logic as index 16, applied to the creation date. It has separate
			// variable names because all cases share one switch scope.
			case 17: SimpleDateFormat dateFormat2 = new SimpleDateFormat("MM-dd-yyyy",  Locale.US );
				   Date d2 = new Date();
				   try {  
					   d2 = dateFormat2.parse(value.toString());
					} catch (ParseException e) {
						e.printStackTrace();
					}
				   setDateCreated(d2); 
			     break;
			// Same parse-or-now logic again, for the modification date.
			case 18: SimpleDateFormat dateFormat3 = new SimpleDateFormat("MM-dd-yyyy",  Locale.US );
				   Date d3 = new Date();
				   try {  
					   d3 = dateFormat3.parse(value.toString());
					} catch (ParseException e) {
						e.printStackTrace();
					}
				   setDateModified(d3); 
			     break;
			
			// The remaining text fields copy value.toString() directly, like indexes 4 to 6 and
			// 15.
			case 19: setCreatedBy(value.toString());			     
	        	break;
			case 20: setModifiedBy(value.toString());			     
				break;
			case 21: setStatus(value.toString());    
				break;
			case 22: setMessage(value.toString());	    
				break;
		}
	}
	
//	Getters
	public static long getSerialversionuid() {
		// Static access to the serialization version constant, which does not depend on any
		// instance.
		return serialVersionUID;
	}
	
}
