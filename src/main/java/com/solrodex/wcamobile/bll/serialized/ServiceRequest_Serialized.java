/*
 * Maps a service request, an integer ID and three dates, onto ksoap2 KvmSerializable properties at
 * indices 0 to 3. ksoap2 reads slot names and types from getPropertyInfo and values from
 * getProperty, and during parsing hands each value to setProperty, where every date slot parses
 * its text with the pattern MM-dd-yyyy in the US locale. loadSoapObject takes a different route:
 * it reads properties by name and converts each date's string form with
 * Common.getDateFromWebservice.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.ServiceRequest;
import com.solrodex.wcamobile.util.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class ServiceRequest_Serialized extends ServiceRequest implements KvmSerializable{
	public ServiceRequest_Serialized(){
	}
	
	@Override
	public Object getProperty(int index) {
		switch(index){
			case 0: return ServiceRequestID;
			case 1: return ServiceRequestReqDate;
			case 2: return ServiceRequestDate_In;
			case 3: return ServiceRequestDate_Out;
		}
		// Any index outside 0–3 yields null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}
	
	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ServiceRequestID";
			break;
		case 1:
			// All three date slots declare Date.class, matching the Date fields that getProperty
			// returns for indices 1 to 3.
			info.type = Date.class;
			info.name = "ServiceRequestReqDate";
			break;
		case 2:
			info.type = Date.class;
			info.name = "ServiceRequestDate_In";
			break;
		case 3:
			info.type = Date.class;
			info.name = "ServiceRequestDate_Out";
			break;
		}
	}
	@Override
	public void setProperty(int index, Object value){
		switch(index){
		case 0:
			// Integer text such as "42" gives 42; text that is not a whole number throws
			// NumberFormatException.
			ServiceRequestID = Integer.parseInt(value.toString());
			break;
		case 1:
			// A new formatter is built on each call; SimpleDateFormat is lenient by default, so an
			// out-of-range part such as month 13 rolls into the following year rather than
			// failing.
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy",Locale.US);
			Date reqDate = null;
			try {
				reqDate = dateFormat.parse(value.toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			ServiceRequestReqDate = reqDate;
			break;
		case 2:
			SimpleDateFormat dateFormat1 = new SimpleDateFormat("MM-dd-yyyy",Locale.US);
			Date inDate = null;
			try {
				inDate = dateFormat1.parse(value.toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			ServiceRequestDate_In = inDate;
			break;
		case 3:
			SimpleDateFormat dateFormat2 = new SimpleDateFormat("MM-dd-yyyy",Locale.US);
			Date outDate = null;
			try {
				outDate = dateFormat2.parse(value.toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// A failed parse stores null here as well.
			ServiceRequestDate_Out = outDate;
			break;
		}
	}
	/**
	 * Returns a new instance and leaves this one as it is; a non-numeric ServiceRequestID throws
	 * before any date is read.
	 */
	public ServiceRequest_Serialized loadSoapObject(SoapObject item){
		ServiceRequest_Serialized serviceRequest = new ServiceRequest_Serialized();
		
		serviceRequest.ServiceRequestID = Integer.parseInt(item.getPropertyAsString("ServiceRequestID"));
		serviceRequest.ServiceRequestReqDate = Common.getDateFromWebservice(item.getProperty("ServiceRequestReqDate").toString());
		serviceRequest.ServiceRequestDate_In = Common.getDateFromWebservice(item.getProperty("ServiceRequestDate_In").toString());
		serviceRequest.ServiceRequestDate_Out = Common.getDateFromWebservice(item.getProperty("ServiceRequestDate_Out").toString());
		// The fields are filled first, so the base setters receive the already-converted ID and
		// dates.
		serviceRequest.setServiceRequestID(serviceRequest.ServiceRequestID);
		serviceRequest.setServiceRequestReqDate(serviceRequest.ServiceRequestReqDate);
		serviceRequest.setServiceRequestDate_In(serviceRequest.ServiceRequestDate_In);
		serviceRequest.setServiceRequestDate_Out(serviceRequest.ServiceRequestDate_Out);
		
		return serviceRequest;
	}
	
	private static final long serialVersionUID = 1L;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	int ServiceRequestID;
	Date ServiceRequestReqDate;
	Date ServiceRequestDate_In;
	Date ServiceRequestDate_Out;
	
}
