/*
 * Converts a crew rental record to and from ksoap2 SOAP data. The record's nineteen fields are
 * reached by index through getPropertyCount, getProperty, getPropertyInfo and setProperty. All
 * four use the same index order 0 to 18, so one index always means one field: ksoap2 takes the
 * name and type from getPropertyInfo, the value from getProperty, and writes incoming values
 * through setProperty. loadSoapObject is a separate path that builds a record by reading a
 * SoapObject's properties by name. The four date fields are parsed differently on the two inbound
 * paths.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.WcaMobileCrewRental;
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
 * Adds no fields of its own: every value is stored and read through the parent class's getters and
 * setters, and this class only maps them onto ksoap2 indices and names.
 */
public class WcaMobileCrewRental_Serialized extends WcaMobileCrewRental implements
        KvmSerializable {

  /**
   * Fixed Java serialization version, also returned by the static getSerialversionuid at the end
   * of the class.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Returns the field stored at the given index, using the same numbering as getPropertyInfo. An
   * index outside 0 to 18 matches no case and yields null instead of throwing.
   */
  @Override
  public Object getProperty(int index) {
    switch (index) {
      case 0:
        return getWcaMobileCrewRentalID();
      case 1:
        return getWcaMobileCrewRentalGuid();
      case 2:
        return getJobPriceID();
      case 3:
        return getEmpNum_Foreman();
      case 4:
        return getOTISWorkOrderID();
      case 5:
        return getWcaMobileCrewRentalDate();
      case 6:
        return getWcaMobileCrewRentalAddress();
      case 7:
        return getWcaMobileCrewRentalJobLocation();
      case 8:
        return getWcaMobileCrewRentalWorkPerformed();
      case 9:
        return getWcaMobileCrewRentalCount();
      case 10:
        return getWcaMobileCrewRentalHours();
      case 11:
        return getWcaMobileCrewRentalComments();
      case 12:
        return getDateWorked();
      case 13:
        return getDateCreated();
      case 14:
        return getDateModified();
      case 15:
        return getCreatedBy();
      case 16:
        return getModifiedBy();
      case 17:
        return getStatus();
      case 18:
        return getMessage();
    }
    return null;
  }

  /**
   * Fills in the element name and type that ksoap2 uses for the field at the given index. These
   * names match the keys that loadSoapObject reads. An index outside 0 to 18 leaves info as it was
   * passed in.
   */
  @Override
  public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
    switch (index) {
      case 0:
        info.type = PropertyInfo.INTEGER_CLASS;
        info.name = "WcaMobileCrewRentalID";
        break;
      case 1:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = "WcaMobileCrewRentalGuid";
        break;
      case 2:
        info.type = PropertyInfo.INTEGER_CLASS;
        info.name = "JobPriceID";
        break;
      case 3:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = "EmpNum_Foreman";
        break;
      case 4:
        info.type = PropertyInfo.INTEGER_CLASS;
        info.name = "OTISWorkOrderID";
        break;
      // Indices 5, 12, 13 and 14 are the four fields declared as Date, and setProperty parses each
      // of them the same way.
      case 5:
        info.type = Date.class;
        info.name = "WcaMobileCrewRentalDate";
        break;
      case 6:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = "WcaMobileCrewRentalAddress";
        break;
      case 7:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = "WcaMobileCrewRentalJobLocation";
        break;
      case 8:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = "WcaMobileCrewRentalWorkPerformed";
        break;
      case 9:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = "WcaMobileCrewRentalCount";
        break;
      case 10:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = "WcaMobileCrewRentalHours";
        break;
      case 11:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = "WcaMobileCrewRentalComments";
        break;
      case 12:
        info.type = Date.class;
        info.name = "DateWorked";
        break;
      case 13:
        info.type = Date.class;
        info.name = "DateCreated";
        break;
      case 14:
        info.type = Date.class;
        info.name = "DateModified";
        break;
      case 15:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = "CreatedBy";
        break;
      case 16:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = "ModifiedBy";
        break;
      case 17:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = "Status";
        break;
      case 18:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = "Message";
        break;
    }

  }

  /**
   * Converts the incoming value through val.toString(), so a null val throws NullPointerException.
   * Indices 0, 2 and 4 go through Integer.parseInt, so text such as "3.5" throws
   * NumberFormatException. Indices 9 and 10 go through Double.parseDouble, so "2.5" becomes 2.5.
   */
  @Override
  public void setProperty(int index, Object val) {
    switch (index) {
      case 0:
        setWcaMobileCrewRentalID(Integer.parseInt(val.toString()));
        break;
      case 1:
        setWcaMobileCrewRentalGuid(val.toString());
        break;
      case 2:
        setJobPriceID(Integer.parseInt(val.toString()));
        break;
      case 3:
        setEmpNum_Foreman(val.toString());
        break;
      case 4:
        setOTISWorkOrderID(Integer.parseInt(val.toString()));
        break;
      case 5:
        // Builds a new SimpleDateFormat on each call, because that class is not thread-safe. parse
        // matches the month-day-year pattern from the start of the text and throws ParseException
        // only when it cannot. In that case the same text is handed to
        // Common.getDateFromWebservice instead.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        Date date = new Date();
        try {
          date = format.parse(val.toString());
        } catch (ParseException e) {
          date = Common.getDateFromWebservice(val.toString());
        }
        setWcaMobileCrewRentalDate(date);
        break;
      case 6:
        setWcaMobileCrewRentalAddress(val.toString());
        break;
      case 7:
        setWcaMobileCrewRentalJobLocation(val.toString());
        break;
      case 8:
        setWcaMobileCrewRentalWorkPerformed(val.toString());
        break;
      case 9:
        setWcaMobileCrewRentalCount(Double.parseDouble(val.toString()));
        break;
      case 10:
        setWcaMobileCrewRentalHours(Double.parseDouble(val.toString()));
        break;
      case 11:
        setWcaMobileCrewRentalComments(val.toString());
        break;
      case 12:
        // Uses the same two-step parse as index 5, here for DateWorked. Indices 13 and 14 repeat
        // it for DateCreated and DateModified, so a change to the date format must be made in all
        // four branches.
        SimpleDateFormat format12 = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        Date date12 = new Date();
        try {
          date12 = format12.parse(val.toString());
        } catch (ParseException e) {
          date12 = Common.getDateFromWebservice(val.toString());
        }
        setDateWorked(date12);
        break;
      case 13:
        SimpleDateFormat format13 = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        Date date13 = new Date();
        try {
          date13 = format13.parse(val.toString());
        } catch (ParseException e) {
          date13 = Common.getDateFromWebservice(val.toString());
        }
        setDateCreated(date13);
        break;
      case 14:
        SimpleDateFormat format14 = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        Date date14 = new Date();
        try {
          date14 = format14.parse(val.toString());
        } catch (ParseException e) {
          date14 = Common.getDateFromWebservice(val.toString());
        }
        setDateModified(date14);
        break;
      case 15:
        setCreatedBy(val.toString());
        break;
      case 16:
        setModifiedBy(val.toString());
        break;
      case 17:
        setStatus(val.toString());
        break;
      case 18:
        setMessage(val.toString());
        break;
      // An index past 18 is silently ignored, so no field changes.
      default:

        break;
    }

  }

  /**
   * Must equal the number of cases in each switch. Adding a field means updating this count, all
   * three switches, loadSoapObject and the full constructor together.
   */
  @Override
  public int getPropertyCount() {
    return 19;
  }

  /**
   * Builds and returns a new instance and leaves this one untouched. It reads each property by
   * name, so the order of elements in the SoapObject does not matter. Any non-numeric ID, count or
   * hours text stops the load with NumberFormatException.
   */
  public WcaMobileCrewRental_Serialized loadSoapObject(SoapObject o) {
    WcaMobileCrewRental_Serialized wcaMobileCrewRental_Serialized = new WcaMobileCrewRental_Serialized();

    wcaMobileCrewRental_Serialized.setWcaMobileCrewRentalID(Integer.parseInt(o
            .getPropertyAsString("WcaMobileCrewRentalID")));
    wcaMobileCrewRental_Serialized.setWcaMobileCrewRentalGuid(o
            .getPropertyAsString("WcaMobileCrewRentalGuid"));
    wcaMobileCrewRental_Serialized.setJobPriceID(Integer.parseInt(o
            .getPropertyAsString("JobPriceID")));
    wcaMobileCrewRental_Serialized.setEmpNum_Foreman(o.getPropertyAsString("EmpNum_Foreman"));
    wcaMobileCrewRental_Serialized.setOTISWorkOrderID(Integer.parseInt(o.getPropertyAsString("OTISWorkOrderID")));
    // Date properties go straight to Common.getDateFromWebservice, without the month-day-year
    // attempt that setProperty makes first. The same text can therefore give different results on
    // the two paths.
    wcaMobileCrewRental_Serialized.setWcaMobileCrewRentalDate(Common.getDateFromWebservice(o.getProperty("WcaMobileCrewRentalDate").toString()));
    wcaMobileCrewRental_Serialized.setWcaMobileCrewRentalAddress(o.getPropertyAsString("WcaMobileCrewRentalAddress"));
    wcaMobileCrewRental_Serialized.setWcaMobileCrewRentalJobLocation(o.getPropertyAsString("WcaMobileCrewRentalJobLocation"));
    wcaMobileCrewRental_Serialized.setWcaMobileCrewRentalWorkPerformed(o
            .getPropertyAsString("WcaMobileCrewRentalWorkPerformed"));
    // Count and hours are parsed as doubles here, so text such as "8" is stored as 8.0.
    wcaMobileCrewRental_Serialized.setWcaMobileCrewRentalCount(Double.parseDouble(o.getPropertyAsString("WcaMobileCrewRentalCount")));
    wcaMobileCrewRental_Serialized.setWcaMobileCrewRentalHours(Double.parseDouble(o.getPropertyAsString("WcaMobileCrewRentalHours")));
    wcaMobileCrewRental_Serialized.setWcaMobileCrewRentalComments(o.getPropertyAsString("WcaMobileCrewRentalComments"));
    wcaMobileCrewRental_Serialized.setDateWorked(Common.getDateFromWebservice(o.getProperty("DateWorked").toString()));
    wcaMobileCrewRental_Serialized.setDateCreated(Common.getDateFromWebservice(o.getProperty("DateCreated").toString()));
    wcaMobileCrewRental_Serialized.setDateModified(Common.getDateFromWebservice(o.getProperty("DateModified").toString()));
    wcaMobileCrewRental_Serialized.setCreatedBy(o.getPropertyAsString("CreatedBy"));
    wcaMobileCrewRental_Serialized.setModifiedBy(o.getPropertyAsString("ModifiedBy"));
    wcaMobileCrewRental_Serialized.setStatus(o.getPropertyAsString("Status"));
    wcaMobileCrewRental_Serialized.setMessage(o.getPropertyAsString("Message"));


    // At this point all nineteen fields have been set from the response.
    return wcaMobileCrewRental_Serialized;
  }

  /**
   * loadSoapObject uses this no-argument constructor to create a blank record, and ksoap2 needs it
   * to create the class by mapping before filling it through setProperty.
   */
  public WcaMobileCrewRental_Serialized() {
  }

  /**
   * Sets every field through the parent setters, in the same order as the property indices.
   */
  public WcaMobileCrewRental_Serialized(int wcaMobileCrewRentalID, String wcaMobileCrewRentalGuid, int jobPriceID, String empNum_Foreman, int otisWorkOrderID, Date wcaMobileCrewRentalDate, String wcaMobileCrewRentalAddress, String wcaMobileCrewRentalJobLocation, String wcaMobileCrewRentalWorkPerformed, Double wcaMobileCrewRentalCount, Double wcaMobileCrewRentalHours, String wcaMobileCrewRentalComments, Date dateWorked, Date dateCreated, Date dateModified, String createdBy, String modifiedBy, String status, String message) {
    setWcaMobileCrewRentalID(wcaMobileCrewRentalID);
    setWcaMobileCrewRentalGuid(wcaMobileCrewRentalGuid);
    setJobPriceID(jobPriceID);
    setEmpNum_Foreman(empNum_Foreman);
    setOTISWorkOrderID(otisWorkOrderID);
    setWcaMobileCrewRentalDate(wcaMobileCrewRentalDate);
    setWcaMobileCrewRentalAddress(wcaMobileCrewRentalAddress);
    setWcaMobileCrewRentalJobLocation(wcaMobileCrewRentalJobLocation);
    setWcaMobileCrewRentalWorkPerformed(wcaMobileCrewRentalWorkPerformed);
    setWcaMobileCrewRentalCount(wcaMobileCrewRentalCount);
    setWcaMobileCrewRentalHours(wcaMobileCrewRentalHours);
    setWcaMobileCrewRentalComments(wcaMobileCrewRentalComments);
    setDateWorked(dateWorked);
    setDateCreated(dateCreated);
    setDateModified(dateModified);
    setCreatedBy(createdBy);
    setModifiedBy(modifiedBy);
    setStatus(status);
    setMessage(message);
  }

  /**
   * Static accessor that returns the serialization version constant, 1.
   */
  public static long getSerialversionuid() {
    return serialVersionUID;
  }
}
