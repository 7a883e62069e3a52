/*
 * Adapts a crew evaluation question for the ksoap2 SOAP library. Seven values (question ID,
 * inspection type, detail item ID, question text, group text, active flag, definition) are held in
 * fields declared here. getProperty, getPropertyInfo and setProperty address them by index 0 to 6;
 * they must keep the same order as each other and agree with getPropertyCount. loadSoapObject
 * builds a new question from a SoapObject reply by property name through setter methods, parsing
 * the four integer values from text.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.CrewEvaluationQuestion;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class CrewEvaluationQuestion_Serialized extends CrewEvaluationQuestion  implements KvmSerializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Declaration order gives these fields indexes 0 through 6.
	 */
	int CrewEvaluationQuestionID;
	int CrewEvaluationInspectionType;	
	int CrewEvaluationDetailItemID;
	String CrewEvaluationQuestionText;	
	String CrewEvaluationQuestionGroupText;	
	int IsActive;
	String CrewEvaluationQuestionDefinition;
	
	@Override
	public Object getProperty(int index) {
		// Indexes outside 0..6 return null, and int fields come back boxed as Integer.
		switch (index) {
		case 0:
			return CrewEvaluationQuestionID;
		case 1:
			return CrewEvaluationInspectionType;
		case 2:
			return CrewEvaluationDetailItemID;
		case 3:
			return CrewEvaluationQuestionText;
		case 4:
			return CrewEvaluationQuestionGroupText;
		case 5:
			return IsActive;
		case 6:
			return CrewEvaluationQuestionDefinition;			
		default:
			break;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Seven, one per case in each index method; ksoap2 asks for indexes 0 up to this count
		// minus one.
		return 7;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// The names set here are the element names ksoap2 writes, so each must match the name the
		// service uses for that index's value.
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CrewEvaluationQuestionID";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CrewEvaluationInspectionType";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CrewEvaluationDetailItemID";
			break;			
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CrewEvaluationQuestionText";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CrewEvaluationQuestionGroupText";
			break;			
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "IsActive";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CrewEvaluationQuestionDefinition";
			break;			
		default:
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {

		switch (index) {
		case 0:
			// Non-numeric text throws NumberFormatException, and a null value throws at toString
			// before any parsing.
			CrewEvaluationQuestionID = Integer.parseInt(value.toString());
			break;
		case 1:
			CrewEvaluationInspectionType = Integer.parseInt(value.toString());
			break;
		case 2:
			CrewEvaluationDetailItemID = Integer.parseInt(value.toString());
			break;
		case 3:
			CrewEvaluationQuestionText = value.toString();
			break;
		case 4:
			CrewEvaluationQuestionGroupText= value.toString();
			break;
		case 5:
			// Stores whatever integer the text holds with no range check, so "2" is kept as 2.
			IsActive= Integer.parseInt(value.toString());
			break;
		case 6:
			CrewEvaluationQuestionDefinition= value.toString();
			break;			
		default:
			break;
		}
	}

	/**
	 * Neither reads nor changes this object; a non-integer value in any of the four numeric
	 * properties of the reply makes the call throw.
	 */
	public CrewEvaluationQuestion_Serialized loadSoapObject(SoapObject response) {
		CrewEvaluationQuestion_Serialized returnObject = new CrewEvaluationQuestion_Serialized();
		returnObject.setCrewEvaluationQuestionID(Integer.parseInt(response.getPropertyAsString("CrewEvaluationQuestionID")));
		returnObject.setCrewEvaluationInspectionType(Integer.parseInt(response.getPropertyAsString("CrewEvaluationInspectionType")));
		returnObject.setCrewEvaluationDetailItemID(Integer.parseInt(response.getPropertyAsString("CrewEvaluationDetailItemID")));		
		returnObject.setCrewEvaluationQuestionText(response.getPropertyAsString("CrewEvaluationQuestionText"));
		returnObject.setCrewEvaluationQuestionGroupText(response.getPropertyAsString("CrewEvaluationQuestionGroupText"));
		returnObject.setIsActive(Integer.parseInt(response.getPropertyAsString("IsActive")));
		returnObject.setCrewEvaluationQuestionDefinition(response.getPropertyAsString("CrewEvaluationQuestionDefinition"));
		return returnObject;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public CrewEvaluationQuestion_Serialized() {

	}	
	
}
