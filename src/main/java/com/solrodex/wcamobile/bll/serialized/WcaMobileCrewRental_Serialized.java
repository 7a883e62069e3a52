/*
 * Carries one crew rental record between the app and a SOAP web service through ksoap2's
 * KvmSerializable contract, with nineteen attributes addressed by index 0 to 18 in getProperty,
 * getPropertyInfo and setProperty. Inbound values arrive as objects whose text is parsed: integers
 * and doubles by the standard parsers, and the four Date fields by a US month-day-year pattern
 * with Common.getDateFromWebservice as a fallback. loadSoapObject offers a second inbound route
 * that reads a whole SoapObject by element name into a fresh instance. The three index-based
 * methods and the count of 19 must stay aligned whenever a field is added.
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

public class WcaMobileCrewRental_Serialized extends WcaMobileCrewRental implements
        KvmSerializable {

  private static final long serialVersionUID = 1L;
  /**
   * Attributes held by this class itself; the all-arguments constructor and setProperty fill them,
   * and getProperty reads them.
   */
  int WcaMobileCrewRentalID;
  String WcaMobileCrewRentalGuid;
  int JobPriceID;
  String EmpNum_Foreman;
  int OTISWorkOrderID;
  Date WcaMobileCrewRentalDate;
  String WcaMobileCrewRentalAddress;
  String WcaMobileCrewRentalJobLocation;
  String WcaMobileCrewRentalWorkPerformed;
  /**
   * Count and hours are kept as Double objects but, as getPropertyInfo shows, described to ksoap2
   * as strings; setProperty turns the incoming text back into a double.
   */
  Double WcaMobileCrewRentalCount;
  Double WcaMobileCrewRentalHours;
  String WcaMobileCrewRentalComments;
  Date DateWorked;
  Date DateCreated;
  Date DateModified;
  String CreatedBy;
  String ModifiedBy;
  String Status;
  String Message;

  /**
   * Returns the field at the given index, boxing int fields to Integer and passing Date and Double
   * objects through as they are; any index outside 0 to 18 gives null.
   */
  @Override
  public Object getProperty(int index) {
    switch (index) {
      case 0:
        return WcaMobileCrewRentalID;
      case 1:
        return WcaMobileCrewRentalGuid;
      case 2:
        return JobPriceID;
      case 3:
        return EmpNum_Foreman;
      case 4:
        return OTISWorkOrderID;
      case 5:
        return WcaMobileCrewRentalDate;
      case 6:
        return WcaMobileCrewRentalAddress;
      case 7:
        return WcaMobileCrewRentalJobLocation;
      case 8:
        return WcaMobileCrewRentalWorkPerformed;
      case 9:
        return WcaMobileCrewRentalCount;
      case 10:
        return WcaMobileCrewRentalHours;
      case 11:
        return WcaMobileCrewRentalComments;
      case 12:
        return DateWorked;
      case 13:
        return DateCreated;
      case 14:
        return DateModified;
      case 15:
        return CreatedBy;
      case 16:
        return ModifiedBy;
      case 17:
        return Status;
      case 18:
        return Message;
    }
    return null;
  }

  /**
   * Names each property and sets its type: integer for the three id fields, Date.class for the
   * four dates, and string for the rest, including count and hours. The Hashtable argument is
   * unused and an unknown index leaves info unchanged.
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
   * Converts the incoming value's text into the field at that index; a null val throws
   * NullPointerException, and an unknown index is ignored.
   */
  @Override
  public void setProperty(int index, Object val) {
    switch (index) {
      case 0:
        WcaMobileCrewRentalID = Integer.parseInt(val.toString());
        break;
      case 1:
        WcaMobileCrewRentalGuid = val.toString();
        break;
      case 2:
        JobPriceID = Integer.parseInt(val.toString());
        break;
      case 3:
        EmpNum_Foreman = val.toString();
        break;
      case 4:
        OTISWorkOrderID = Integer.parseInt(val.toString());
        break;
      case 5:
        // First tries a fixed pattern of two-digit month, two-digit day and four-digit year
        // separated by hyphens; only if that parse throws ParseException is the text handed to
        // Common.getDateFromWebservice. SimpleDateFormat parses from the start of the string and
        // is lenient by default, so text that merely begins with that pattern is accepted by the
        // first step.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        // This current-time value is only a starting point; both the try branch and the catch
        // branch replace it.
        Date date = new Date();
        try {
          date = format.parse(val.toString());
        } catch (ParseException e) {
          date = Common.getDateFromWebservice(val.toString());
        }
        WcaMobileCrewRentalDate = date;
        break;
      case 6:
        WcaMobileCrewRentalAddress = val.toString();
        break;
      case 7:
        WcaMobileCrewRentalJobLocation = val.toString();
        break;
      case 8:
        WcaMobileCrewRentalWorkPerformed = val.toString();
        break;
      case 9:
        // Double.parseDouble turns text such as "2.5" into 2.5 and throws NumberFormatException
        // for non-numeric input, so a bad count or hours value aborts the call.
        WcaMobileCrewRentalCount = Double.parseDouble(val.toString());
        break;
      case 10:
        WcaMobileCrewRentalHours = Double.parseDouble(val.toString());
        break;
      case 11:
        WcaMobileCrewRentalComments = val.toString();
        break;
      case 12:
        // Same two-step parse as index 5. All switch cases share one block scope, so each case
        // needs its own local names.
        SimpleDateFormat format12 = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        Date date12 = new Date();
        try {
          date12 = format12.parse(val.toString());
        } catch (ParseException e) {
          date12 = Common.getDateFromWebservice(val.toString());
        }
        DateWorked = date12;
        break;
      case 13:
        // Same two-step parse, here for DateCreated.
        SimpleDateFormat format13 = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        Date date13 = new Date();
        try {
          date13 = format13.parse(val.toString());
        } catch (ParseException e) {
          date13 = Common.getDateFromWebservice(val.toString());
        }
        DateCreated = date13;
        break;
      case 14:
        SimpleDateFormat format14 = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        Date date14 = new Date();
        try {
          date14 = format14.parse(val.toString());
        } catch (ParseException e) {
          date14 = Common.getDateFromWebservice(val.toString());
        }
        DateModified = date14;
        break;
      case 15:
        CreatedBy = val.toString();
        break;
      case 16:
        ModifiedBy = val.toString();
        break;
      case 17:
        Status = val.toString();
        break;
      case 18:
        Message = val.toString();
        break;
      default:

        break;
    }

  }

  /**
   * Must equal the number of indices handled in the three index methods, so ksoap2 walks 0 through
   * 18.
   */
  @Override
  public int getPropertyCount() {
    return 19;
  }

  /**
   * Builds and returns a new instance from a SOAP response, looking elements up by name and
   * applying them through the inherited setters; the receiver is not modified. Integer and double
   * elements are parsed directly and throw on non-numeric text.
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
    // Dates here skip the month-day-year attempt that setProperty makes and go straight to
    // Common.getDateFromWebservice, reading the element with getProperty(...).toString() rather
    // than getPropertyAsString.
    wcaMobileCrewRental_Serialized.setWcaMobileCrewRentalDate(Common.getDateFromWebservice(o.getProperty("WcaMobileCrewRentalDate").toString()));
    wcaMobileCrewRental_Serialized.setWcaMobileCrewRentalAddress(o.getPropertyAsString("WcaMobileCrewRentalAddress"));
    wcaMobileCrewRental_Serialized.setWcaMobileCrewRentalJobLocation(o.getPropertyAsString("WcaMobileCrewRentalJobLocation"));
    wcaMobileCrewRental_Serialized.setWcaMobileCrewRentalWorkPerformed(o
            .getPropertyAsString("WcaMobileCrewRentalWorkPerformed"));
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


    return wcaMobileCrewRental_Serialized;
  }

  /**
   * Empty instance for ksoap2 to fill through setProperty.
   */
  public WcaMobileCrewRental_Serialized() {
  }

  /**
   * Sets all nineteen fields directly in index order, without parsing or copying, so the Date
   * objects passed in are shared with the caller.
   */
  public WcaMobileCrewRental_Serialized(int wcaMobileCrewRentalID, String wcaMobileCrewRentalGuid, int jobPriceID, String empNum_Foreman, int otisWorkOrderID, Date wcaMobileCrewRentalDate, String wcaMobileCrewRentalAddress, String wcaMobileCrewRentalJobLocation, String wcaMobileCrewRentalWorkPerformed, Double wcaMobileCrewRentalCount, Double wcaMobileCrewRentalHours, String wcaMobileCrewRentalComments, Date dateWorked, Date dateCreated, Date dateModified, String createdBy, String modifiedBy, String status, String message) {
    WcaMobileCrewRentalID = wcaMobileCrewRentalID;
    WcaMobileCrewRentalGuid = wcaMobileCrewRentalGuid;
    JobPriceID = jobPriceID;
    EmpNum_Foreman = empNum_Foreman;
    OTISWorkOrderID = otisWorkOrderID;
    WcaMobileCrewRentalDate = wcaMobileCrewRentalDate;
    WcaMobileCrewRentalAddress = wcaMobileCrewRentalAddress;
    WcaMobileCrewRentalJobLocation = wcaMobileCrewRentalJobLocation;
    WcaMobileCrewRentalWorkPerformed = wcaMobileCrewRentalWorkPerformed;
    WcaMobileCrewRentalCount = wcaMobileCrewRentalCount;
    WcaMobileCrewRentalHours = wcaMobileCrewRentalHours;
    WcaMobileCrewRentalComments = wcaMobileCrewRentalComments;
    DateWorked = dateWorked;
    DateCreated = dateCreated;
    DateModified = dateModified;
    CreatedBy = createdBy;
    ModifiedBy = modifiedBy;
    Status = status;
    Message = message;
  }

  /**
   * Exposes the serialization version constant, which is always 1.
   */
  public static long getSerialversionuid() {
    return serialVersionUID;
  }
}
