/*
 * Maps a four-field sync record to and from ksoap2 SOAP form. The indexed methods share index
 * order 0 to 3, so a field's position must stay the same in getProperty, getPropertyInfo and
 * setProperty, and getPropertyCount must stay at four. loadSoapObject is the named-element inbound
 * path. It builds a new instance, stores each value in this class's field and passes it to the
 * inherited setter.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.WcaMobileSync;
import com.solrodex.wcamobile.util.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class WcaMobileSync_Serialized extends WcaMobileSync implements KvmSerializable  {
    private static final long serialVersionUID = 1L;
	
    public WcaMobileSync_Serialized() {
    }
    
	public static long getSerialversionuid() {
		return serialVersionUID;
	}


	int WcaMobileSyncID;
	String WcaMobileSyncTable;
	Date WcaMobileSyncDate;
	boolean WcaMobileSyncComplete;
	
	/**
	 * Returns the field for the index, with the int and boolean boxed. Indexes outside 0 to 3
	 * return null.
	 */
	@Override
    public Object getProperty(int index) {
         switch(index)
         {
             case 0:
                 return WcaMobileSyncID;
             case 1:
                 return WcaMobileSyncTable;
             case 2:
                 return WcaMobileSyncDate;
             case 3:
                 return WcaMobileSyncComplete;
         }
 
         return null;
     }
 
     @Override
    public int getPropertyCount() {
         return 4;
     }
 
     /**
      * Gives the element name and type per index. Out-of-range indexes leave info untouched.
      */
     @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
         switch(index)
         {
         case 0:
             info.type = PropertyInfo.INTEGER_CLASS;
             info.name = "WcaMobileSyncID";
             break;
         case 1:
             info.type = PropertyInfo.STRING_CLASS;
             info.name = "WcaMobileSyncTable";
             break;
         case 2:
             info.type = Date.class;
             info.name = "WcaMobileSyncDate";
             break;
         case 3:
             info.type = PropertyInfo.STRING_CLASS;
             info.name = "WcaMobileSyncComplete";
             break;
         }
     }
 
     @Override
    public void setProperty(int index, Object value) {
         switch(index)
         {
         case 0:
             this.WcaMobileSyncID = Integer.parseInt(value.toString());
         	break;
         case 1:
             this.WcaMobileSyncTable = value.toString();
         	break;
         case 2:
        	 SimpleDateFormat format =
        		        new SimpleDateFormat("MM-dd-yyyy", Locale.US);
     		// Starts as the current time. If the text does not follow MM-dd-yyyy, the stack trace
     		// is printed and the sync date becomes the moment of the call.
     		Date d = new Date();
     		try{
     			d= format.parse(value.toString());
     			}
     		catch(ParseException e){
     			e.printStackTrace();
     			}
             this.WcaMobileSyncDate = d;
         	break;
         case 3:
             // Boolean.parseBoolean returns true only for "true" in any letter case. Any other
             // text, including "1", gives false without an error.
             this.WcaMobileSyncComplete = Boolean.parseBoolean(value.toString());
         	break;
         }
     }
     
     /**
      * Does not modify this. It returns a new instance, and the date text goes through
      * Common.getDateFromWebservice rather than setProperty's pattern.
      */
     public WcaMobileSync_Serialized loadSoapObject(SoapObject result){
         WcaMobileSync_Serialized item = new WcaMobileSync_Serialized();
         item.WcaMobileSyncID = Integer.parseInt(result.getPropertyAsString("WcaMobileSyncID"));
         item.setWcaMobileSyncID(item.WcaMobileSyncID);
         item.WcaMobileSyncTable = result.getPropertyAsString("WcaMobileSyncTable");
         item.setWcaMobileSyncTable(item.WcaMobileSyncTable);
         item.WcaMobileSyncDate = Common.getDateFromWebservice(result.getProperty("WcaMobileSyncDate").toString());
         item.setWcaMobileSyncDate(item.WcaMobileSyncDate);
         item.WcaMobileSyncComplete = Boolean.parseBoolean(result.getPropertyAsString("WcaMobileSyncComplete"));
         item.setWcaMobileSyncComplete(item.WcaMobileSyncComplete);

         return item;
     }

}
