/*
 * Maps one twelve-field record to and from ksoap2 SOAP form. getPropertyCount, getProperty,
 * getPropertyInfo and setProperty share one index order from 0 to 11, so ksoap2 can write the
 * fields out by position and fill them back in by position. Changing one switch without the others
 * shifts every later field. loadSoapObject is a second inbound path: it reads a SoapObject by
 * element name into a new instance, storing each value both in this class's own field and through
 * the inherited setter. Dates arrive as text and are parsed with a fixed MM-dd-yyyy pattern in
 * setProperty, or by Common.getDateFromWebservice in loadSoapObject.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.WcaMobileNow;
import com.solrodex.wcamobile.util.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class WcaMobileNow_Serialized extends WcaMobileNow implements KvmSerializable  {
    private static final long serialVersionUID = 1L;
	
    public WcaMobileNow_Serialized() {
    }
    
	public static long getSerialversionuid() {
		return serialVersionUID;
	}



	/**
	 * getProperty reads these package-private fields directly, not the inherited getters, so only
	 * values stored here are sent.
	 */
	int WcaMobileNowID;
	String WcaMobileNowObjectName;
	int WcaMobileNowObjectID;
	String WcaMobileNowContentType;
	String WcaMobileNowGuid;
	String WcaMobileNowXml;
	Date WcaMobileNowDateExpire;
	Date DateCreated;
	Date DateModified;
	String CreatedBy;
	String ModifiedBy;
	/**
	 * IsActive is a long. getProperty boxes it as Long, and loadSoapObject narrows it back with an
	 * int cast for the inherited setter.
	 */
	long IsActive;

	
	/**
	 * Returns the field for the index, boxing primitives (int to Integer, long to Long). Any index
	 * outside 0 to 11 falls through to null.
	 */
	@Override
    public Object getProperty(int index) {
         switch(index)
         {
             case 0:
                 return WcaMobileNowID;
             case 1:
                 return WcaMobileNowObjectName;
             case 2:
                 return WcaMobileNowObjectID;
             case 3:
                 return WcaMobileNowContentType;
             case 4:
                 return WcaMobileNowGuid;
             case 5:
                 return WcaMobileNowXml;
             case 6:
                 return WcaMobileNowDateExpire;
             case 7:
                 return DateCreated;
             case 8:
                 return DateModified;
             case 9:
                 return CreatedBy;
             case 10:
                 return ModifiedBy;
             case 11:
                 return IsActive;
         }
 
         return null;
     }
 
     /**
      * ksoap2 walks indexes 0 to count minus 1, so this must equal the number of cases in each of
      * the three switches.
      */
     @Override
    public int getPropertyCount() {
         return 12;
     }
 
     /**
      * Sets the element name and type used for the field at this index. The names must match what
      * the service expects. An out-of-range index leaves info untouched.
      */
     @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
         switch(index)
         {
         case 0:
             info.type = PropertyInfo.INTEGER_CLASS;
             info.name = "WcaMobileNowID";
             break;
         case 1:
             info.type = PropertyInfo.STRING_CLASS;
             info.name = "WcaMobileNowObjectName";
             break;
         case 2:
             info.type = PropertyInfo.INTEGER_CLASS;
             info.name = "WcaMobileNowObjectID";
             break;
         case 3:
             info.type = PropertyInfo.STRING_CLASS;
             info.name = "WcaMobileNowContentType";
             break;
         case 4:
             info.type = PropertyInfo.STRING_CLASS;
             info.name = "WcaMobileNowGuid";
             break;
         case 5:
             info.type = PropertyInfo.STRING_CLASS;
             info.name = "WcaMobileNowXml";
             break;
         case 6:
             info.type = Date.class;
             info.name = "WcaMobileNowDateExpire";
             break;
         case 7:
             info.type = Date.class;
             info.name = "DateCreated";
             break;
         case 8:
             info.type = Date.class;
             info.name = "DateModified";
             break;
         case 9:
             info.type = PropertyInfo.STRING_CLASS;
             info.name = "CreatedBy";
             break;
         case 10:
             info.type = PropertyInfo.STRING_CLASS;
             info.name = "ModifiedBy";
             break;
         case 11:
             info.type = PropertyInfo.INTEGER_CLASS;
             info.name = "IsActive";
             break;
         }
     }
 
     /**
      * Converts each value through its text. The integer cases use Integer.parseInt, so "42" gives
      * 42, while "4.2" or an empty string throws NumberFormatException. A null value throws
      * NullPointerException at toString.
      */
     @Override
    public void setProperty(int index, Object value) {
         switch(index)
         {
         case 0:
             this.WcaMobileNowID = Integer.parseInt(value.toString());
         	break;
         case 1:
             this.WcaMobileNowObjectName = value.toString();
         	break;
         case 2:
             this.WcaMobileNowObjectID = Integer.parseInt(value.toString());
         	break;
         case 3:
             this.WcaMobileNowContentType = value.toString();
         	break;
         case 4:
             this.WcaMobileNowGuid = value.toString();
         	break;
         case 5:
             this.WcaMobileNowXml = value.toString();
         	break;
         case 6:
        	 // Each date case builds its own SimpleDateFormat, and the value's text must follow
        	 // the MM-dd-yyyy pattern in US locale.
        	 SimpleDateFormat format =
        		        new SimpleDateFormat("MM-dd-yyyy", Locale.US);
     		// Starts as the current time. If parsing fails, the stack trace is printed and the
     		// field holds the moment of the call rather than staying unchanged or null. The same
     		// holds for the two date cases below.
     		Date d = new Date();
     		try{
     			d= format.parse(value.toString());
     			}
     		catch(ParseException e){
     			e.printStackTrace();
     			}
             this.WcaMobileNowDateExpire = d;
         	break;
         case 7:
        	 SimpleDateFormat format2 =
        		        new SimpleDateFormat("MM-dd-yyyy", Locale.US);
     		Date d2 = new Date();
     		try{
     			d2= format2.parse(value.toString());
     			}
     		catch(ParseException e){
     			e.printStackTrace();
     			}
             this.DateCreated = d2;
         	break;
         case 8:
        	 SimpleDateFormat format3 =
        		        new SimpleDateFormat("MM-dd-yyyy", Locale.US);
     		Date d3 = new Date();
     		try{
     			d3= format3.parse(value.toString());
     			}
     		catch(ParseException e){
     			e.printStackTrace();
     			}
             this.DateModified = d3;
         	break;
         case 9:
             this.CreatedBy = value.toString();
         	break;
         case 10:
             this.ModifiedBy = value.toString();
         	break;
         case 11:
             // The text is parsed as an int and then widened to long, so a value above
             // Integer.MAX_VALUE throws NumberFormatException even though the field could hold it.
             this.IsActive = Integer.parseInt(value.toString());
         	break;
         }
     }
         
     /**
      * Does not touch this object. It builds and returns a new instance from the named elements of
      * result. Each value is assigned to the new item's field first, and that same value is then
      * passed to the inherited setter.
      */
     public WcaMobileNow_Serialized loadSoapObject(SoapObject result){
         WcaMobileNow_Serialized item = new WcaMobileNow_Serialized();
         item.WcaMobileNowID = Integer.parseInt(result.getPropertyAsString("WcaMobileNowID"));
         item.setWcaMobileNowID(item.WcaMobileNowID);
         item.WcaMobileNowObjectName = result.getPropertyAsString("WcaMobileNowObjectName");
         item.setWcaMobileNowObjectName(item.WcaMobileNowObjectName);
         item.WcaMobileNowObjectID = Integer.parseInt(result.getPropertyAsString("WcaMobileNowObjectID"));
         item.setWcaMobileNowObjectID(item.WcaMobileNowObjectID);
         item.WcaMobileNowContentType = result.getPropertyAsString("WcaMobileNowContentType");
         item.setWcaMobileNowContentType(item.WcaMobileNowContentType);
         item.WcaMobileNowGuid = result.getPropertyAsString("WcaMobileNowGuid");
         item.setWcaMobileNowGuid(item.WcaMobileNowGuid);
         item.WcaMobileNowXml = result.getPropertyAsString("WcaMobileNowXml");
         item.setWcaMobileNowXml(item.WcaMobileNowXml);
         // Dates here go through getProperty(...).toString() and Common.getDateFromWebservice, not
         // the MM-dd-yyyy pattern in setProperty, so the two inbound paths parse date text
         // separately.
         item.WcaMobileNowDateExpire = Common.getDateFromWebservice(result.getProperty("WcaMobileNowDateExpire").toString());
         item.setWcaMobileNowDateExpire(item.WcaMobileNowDateExpire);
         item.DateCreated = Common.getDateFromWebservice(result.getProperty("DateCreated").toString());
         item.setDateCreated(item.DateCreated);
         item.DateModified = Common.getDateFromWebservice(result.getProperty("DateModified").toString());
         item.setDateModified(item.DateModified);
         item.CreatedBy = result.getPropertyAsString("CreatedBy");
         item.setCreatedBy(item.CreatedBy);
         item.ModifiedBy = result.getPropertyAsString("ModifiedBy");
         item.setModifiedBy(item.ModifiedBy);
         item.IsActive = Integer.parseInt(result.getPropertyAsString("IsActive"));
         item.setIsActive((int) item.IsActive);

         return item;
     }

}
