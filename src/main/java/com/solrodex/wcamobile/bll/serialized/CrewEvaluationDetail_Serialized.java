/*
 * Adapts a crew evaluation detail record for the ksoap2 SOAP library. Twelve values, held in
 * fields declared here, are addressed by index 0 to 11 through getProperty, getPropertyInfo and
 * setProperty, which share one order ending with the GUID and the message. getPropertyCount must
 * report that same twelve. Integer values are parsed from text, and index 5 carries a Date that
 * setProperty parses with a fixed month-day-year pattern. loadSoapObject builds a fresh object
 * from a SoapObject reply by property name, while the copy constructor fills the fields from
 * another CrewEvaluationDetail through its getters.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.CrewEvaluationDetail;
import com.solrodex.wcamobile.util.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class CrewEvaluationDetail_Serialized extends CrewEvaluationDetail  implements KvmSerializable{
	public static final String MAPPING_NAME="CrewEvaluationDetail";
	private static final long serialVersionUID = 1L;

	/**
	 * Fields are read and written by index in declaration order, from 0 for this field through 11
	 * for Message.
	 */
	int CrewEvaluationDetailID;
	int CrewEvaluationID;	
	int CrewEvaluationDetailItemID;
	String CrewEvaluationDetailComment;	
	int CrewEvaluationDetailFollowUp;	
	Date CrewEvaluationDetailFollowUpDate;
	String CrewEvaluationDetailFollowUpComment;	
	int CrewEvaluationDetailItemID_Old;
	String CrewEvaluationDetailItemDesc_Old;
	int CrewEvaluationDetailYesNo;
	String CrewEvaluationDetailGuid;
	String Message;

	@Override
	public Object getProperty(int index) {
		// Index 5 returns the Date object, which is null until set; any index outside 0..11
		// returns null.
		switch (index) {
		case 0:
			return CrewEvaluationDetailID;
		case 1:
			return CrewEvaluationID;
		case 2:
			return CrewEvaluationDetailItemID;
		case 3:
			return CrewEvaluationDetailComment;
		case 4:
			return CrewEvaluationDetailFollowUp;
		case 5:
			return CrewEvaluationDetailFollowUpDate;
		case 6:
			return CrewEvaluationDetailFollowUpComment;
		case 7:
			return CrewEvaluationDetailItemID_Old;
		case 8:
			return CrewEvaluationDetailItemDesc_Old;
		case 9:
			return CrewEvaluationDetailYesNo;
		case 10:
			return CrewEvaluationDetailGuid;
		case 11:
			return Message;			
		default:
			break;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must match the twelve cases in each index method; adding a field means adding a case to
		// all three and raising this count.
		return 12;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CrewEvaluationDetailID";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CrewEvaluationID";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CrewEvaluationDetailItemID";
			break;			
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CrewEvaluationDetailComment";
			break;
		case 4:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CrewEvaluationDetailFollowUp";
			break;			
		case 5:
			// The only entry typed as a Java class instead of a PropertyInfo integer or string
			// constant.
			info.type = Date.class;
			info.name = "CrewEvaluationDetailFollowUpDate";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CrewEvaluationDetailFollowUpComment";
			break;
		case 7:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CrewEvaluationDetailItemID_Old";
			break;			
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CrewEvaluationDetailItemDesc_Old";
			break;
		case 9:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CrewEvaluationDetailYesNo";
			break;			
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CrewEvaluationDetailGuid";
			break;		
		case 11:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Message";
			break;								
		default:
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {

		switch (index) {
		case 0:
			// Integer.parseInt throws NumberFormatException on non-numeric text, leaving the field
			// at its previous value.
			CrewEvaluationDetailID = Integer.parseInt(value.toString());
			break;
		case 1:
			CrewEvaluationID = Integer.parseInt(value.toString());
			break;
		case 2:
			CrewEvaluationDetailItemID = Integer.parseInt(value.toString());
			break;
		case 3:
			CrewEvaluationDetailComment = value.toString();
			break;
		case 4:
			CrewEvaluationDetailFollowUp= Integer.parseInt(value.toString());
			break;
		case 5:
			// Falls back to the current date when the value cannot be parsed
			SimpleDateFormat dtFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
			// Remains the current date and time if parse throws.
			Date dt = new Date();
			try {
				dt = dtFormat.parse(value.toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			CrewEvaluationDetailFollowUpDate = dt;
			break;
		case 6:
			CrewEvaluationDetailFollowUpComment = value.toString();
			break;
		case 7:
			CrewEvaluationDetailItemID_Old = Integer.parseInt(value.toString());
			break;
		case 8:
			CrewEvaluationDetailItemDesc_Old = value.toString();
			break;
		case 9:
			CrewEvaluationDetailYesNo= Integer.parseInt(value.toString());
			break;
		case 10:
			CrewEvaluationDetailGuid= value.toString();
			break;
		case 11:
			Message= value.toString();
			break;
			
		default:
			break;
		}
	}

	/**
	 * Returns a new object and leaves this one untouched; six values pass through
	 * Integer.parseInt, so any of them holding non-integer text makes the call throw.
	 */
	public CrewEvaluationDetail_Serialized loadSoapObject(SoapObject response) {
		CrewEvaluationDetail_Serialized returnObject = new CrewEvaluationDetail_Serialized();
		returnObject.setCrewEvaluationDetailID(Integer.parseInt(response.getPropertyAsString("CrewEvaluationDetailID")));
		returnObject.setCrewEvaluationID(Integer.parseInt(response.getPropertyAsString("CrewEvaluationID")));
		returnObject.setCrewEvaluationDetailItemID(Integer.parseInt(response.getPropertyAsString("CrewEvaluationDetailItemID")));		
		returnObject.setCrewEvaluationDetailComment(response.getPropertyAsString("CrewEvaluationDetailComment"));
		returnObject.setCrewEvaluationDetailFollowUp(Integer.parseInt(response.getPropertyAsString("CrewEvaluationDetailFollowUp")));
		// The date is read with getProperty(...).toString() and converted by
		// Common.getDateFromWebservice, not by the pattern setProperty uses, so a change to one
		// date path does not carry over to the other.
		returnObject.setCrewEvaluationDetailFollowUpDate(Common.getDateFromWebservice(response.getProperty("CrewEvaluationDetailFollowUpDate").toString()));
		returnObject.setCrewEvaluationDetailFollowUpComment(response.getPropertyAsString("CrewEvaluationDetailFollowUpComment"));
		returnObject.setCrewEvaluationDetailItemID_Old(Integer.parseInt(response.getPropertyAsString("CrewEvaluationDetailItemID_Old")));
		returnObject.setCrewEvaluationDetailItemDesc_Old(response.getPropertyAsString("CrewEvaluationDetailItemDesc_Old"));
		returnObject.setCrewEvaluationDetailYesNo(Integer.parseInt(response.getPropertyAsString("CrewEvaluationDetailYesNo")));
		returnObject.setCrewEvaluationDetailGuid(response.getPropertyAsString("CrewEvaluationDetailGuid"));
		returnObject.setMessage(response.getPropertyAsString("Message"));		
		return returnObject;
	}	

	public CrewEvaluationDetail_Serialized() {

	}

    /**
     * Copies all twelve values from the given object's getters into the fields used by the index
     * methods.
     */
    public CrewEvaluationDetail_Serialized(CrewEvaluationDetail cache) {
        this.CrewEvaluationDetailID=cache.getCrewEvaluationDetailID();
		this.CrewEvaluationID=cache.getCrewEvaluationID();
		this.CrewEvaluationDetailItemID=cache.getCrewEvaluationDetailItemID();
		this.CrewEvaluationDetailComment=cache.getCrewEvaluationDetailComment();
		this.CrewEvaluationDetailFollowUp=cache.getCrewEvaluationDetailFollowUp();
		this.CrewEvaluationDetailFollowUpDate=cache.getCrewEvaluationDetailFollowUpDate();
		this.CrewEvaluationDetailFollowUpComment=cache.getCrewEvaluationDetailFollowUpComment();
		this.CrewEvaluationDetailItemID_Old=cache.getCrewEvaluationDetailItemID_Old();
		this.CrewEvaluationDetailItemDesc_Old=cache.getCrewEvaluationDetailItemDesc_Old();
		this.CrewEvaluationDetailYesNo=cache.getCrewEvaluationDetailYesNo();
		this.CrewEvaluationDetailGuid=cache.getCrewEvaluationDetailGuid();
		this.Message=cache.getMessage();		
    }

	/**
	 * Returns the serialization version constant, 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
