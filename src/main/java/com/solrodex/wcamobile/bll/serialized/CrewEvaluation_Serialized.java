package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.CrewEvaluation;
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
 * CrewEvaluation_Serialized class is the serialized object of the CrewEvaluation business logic layer (BLL) 
 * class.
 * It extends the CrewEvaluation BLL class and implements KvmSerialiable so
 * that this class can be passed back and forth from the web service calls.
 */
public class CrewEvaluation_Serialized extends CrewEvaluation implements KvmSerializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * These fields are what getProperty and writeToParcel read, so a value must be in them to
	 * reach the web service or the parcel.
	 */
	int CrewEvaluationID;
	int CrewEvaluationInspectionType;
	String EmpNum_Inspector;
	Date CrewEvaluationDate;
	String EmpNum_Foreman;
	int CustomerID;
	String EmpNum_AreaManager;
	Date CrewEvaluationFollowUpdateDate;
	String CreatedBy;
	int JobNumberID;
	Double CrewEvaluationLatitude;
	Double CrewEvaluationLongitude;
	int CrewEvaluationShowHR;

    /**
     * Object Constructor. Creates a new empty class or subclass of <code class="langtype">CrewEvaluation_Serialized</code>.
     */
    public CrewEvaluation_Serialized() 
    {

    }
    
    /**
     * Create a new CrewEvaluation_Serialized object from a CrewEvaluation object that is passed in.
     * Basically copies the data from the <code class="langtype">CrewEvaluation</code> object into a new CrewEvaluation_Serialized object.
     * 
     * @param crewEvaluation
     *            CrewEvaluation object used to populate the new serialized object.
     */
    public CrewEvaluation_Serialized(CrewEvaluation crewEvaluation) {
		// Only this class's fields are copied from the getters. The base part starts from its
		// no-argument constructor.
		super();

		CrewEvaluationID = crewEvaluation.getCrewEvaluationID();
		CrewEvaluationInspectionType = crewEvaluation.getCrewEvaluationInspectionType();
		EmpNum_Inspector = crewEvaluation.getEmpNum_Inspector();
		CrewEvaluationDate = crewEvaluation.getCrewEvaluationDate();
		EmpNum_Foreman = crewEvaluation.getEmpNum_Foreman();
		CustomerID = crewEvaluation.getCustomerID();
		EmpNum_AreaManager = crewEvaluation.getEmpNum_AreaManager();
		CrewEvaluationFollowUpdateDate = crewEvaluation.getCrewEvaluationFollowUpdateDate();
		CreatedBy = crewEvaluation.getCreatedBy();
		JobNumberID = crewEvaluation.getJobNumberID();
		CrewEvaluationLatitude = crewEvaluation.getCrewEvaluationLatitude();
		CrewEvaluationLongitude = crewEvaluation.getCrewEvaluationLongitude();
		CrewEvaluationShowHR = crewEvaluation.getCrewEvaluationShowHR();
	}
    
    /**
     * KvmSerializable function.
     * Used by the KvmSerializable to get the value of a property.
     * Basically, passes back the property value according to the index that is passed in.
     *
     * @param  index
     *         the order of the property to return.
     *         
     * @return the property value according to the index that is requested.
     */
    @Override
	public Object getProperty(int index) {
		// Index order is the wire order and must stay the same in getPropertyInfo and setProperty.
		// For example, 0 is the ID, 3 and 7 are the dates, and 12 is the show-HR value.
		switch (index)
		{
			case 0:
				return CrewEvaluationID;
			case 1:
				return CrewEvaluationInspectionType;
			case 2:
				return EmpNum_Inspector;
			case 3:
				return CrewEvaluationDate;
			case 4:
				return EmpNum_Foreman;
			case 5:
				return CustomerID;
			case 6:
				return EmpNum_AreaManager;
			case 7:
				return CrewEvaluationFollowUpdateDate;
			case 8:
				return CreatedBy;
			case 9:
				return JobNumberID;
			case 10:
				return CrewEvaluationLatitude;
			case 11:
				return CrewEvaluationLongitude;
			case 12:
				return CrewEvaluationShowHR;
		}
		// Any index outside 0 to 12 yields null.
		return null;
	}

    /**
     * KvmSerializable function.
     * Used by the KvmSerializable to get the count of properties..
     * This is a function we need to implement because of the KvmSerializable interface.
     *
     * @return count of properties that the KvmSerializable class is using.
     */
    @Override
	public int getPropertyCount() {
		// Must equal the number of indexes handled by the three switches, 0 to 12.
		return 13;
	}

    /**
     * KvmSerializable function.
     * Used by the KvmSerializable to set some properties..
     * Basically, passes back in the property information based on the index that is passed in.
     * .
     * @param  index
     *         the order of the property to set.
     * @param arg1
     *         the hashtable for type checking
     * @param info
     *         contains the type, name, and namespace of the property
     */
    @Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		// Names must match the element names the web service uses. Latitude and longitude are
		// declared as strings here but held as Double, and setProperty parses them back with
		// Double.parseDouble.
		switch (index)
		{
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CrewEvaluationID";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CrewEvaluationInspectionType";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "EmpNum_Inspector";
			break;
		case 3:
			info.type = Date.class;
			info.name = "CrewEvaluationDate";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "EmpNum_Foreman";
			break;
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CustomerID";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "EmpNum_AreaManager";
			break;
		case 7:
			info.type = Date.class;
			info.name = "CrewEvaluationFollowUpdateDate";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CreatedBy";
			break;
		case 9:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "JobNumberID";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CrewEvaluationLatitude";
			break;
		case 11:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CrewEvaluationLongitude";
			break;
		case 12:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CrewEvaluationShowHR";
			break;
		}
	}
    
    /**
     * KvmSerializable function.
     * Used by the KvmSerializable to set a property value.
     * It sets a property value based on the value that is passed in and the index.
     *
     * @param  index
     *         the order of the property to set.
     * @param value
     *         the value of the property to set. This is going to be a string and will be coverted to the apporpiate
     *         type before it is set in this function.
     */
    @Override
	public void setProperty(int index, Object value) {
		switch (index)
		{
			case 0:
				// Integer.parseInt throws NumberFormatException for empty or non-numeric text, and
				// a null value throws NullPointerException at toString.
				CrewEvaluationID = Integer.parseInt(value.toString());
				break;
			case 1:
				CrewEvaluationInspectionType = Integer.parseInt(value.toString());
				break;
			case 2:
				EmpNum_Inspector = value.toString();
				break;
			case 3:
				// The text is read month first, then day, then a four-digit year, in US locale.
				// SimpleDateFormat is lenient by default, so a month of 13 rolls into the next
				// year instead of failing, and text after the year is ignored.
				SimpleDateFormat displayFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
				// Falls back to the current date when the value cannot be parsed.
				Date dtDate = new Date();
				
				try {
					dtDate = displayFormat.parse(value.toString());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				CrewEvaluationDate = dtDate;
				break;
			case 4:
				EmpNum_Foreman = value.toString();
				break;
			case 5:
				CustomerID = Integer.parseInt(value.toString());
				break;
			case 6:
				EmpNum_AreaManager = value.toString();
				break;
			case 7:
				// This uses the same parsing as index 3, and unparsable text also leaves the
				// current date here.
				SimpleDateFormat displayFormat2 = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
				Date dtDate2 = new Date();
				
				try {
					dtDate2 = displayFormat2.parse(value.toString());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				CrewEvaluationFollowUpdateDate = dtDate2;
				break;
			case 8:
				CreatedBy = value.toString();
				break;
			case 9:
				JobNumberID = Integer.parseInt(value.toString());
				break;
			case 10:
				// Double.parseDouble accepts surrounding whitespace but throws
				// NumberFormatException on empty text.
				CrewEvaluationLatitude = Double.parseDouble(value.toString());
				break;
			case 11:
				CrewEvaluationLongitude = Double.parseDouble(value.toString());
				break;
			case 12:
				CrewEvaluationShowHR = Integer.parseInt(value.toString());
				break;
			// Unknown indexes are ignored without error.
			default:
				break;
		}
	}
    
    /**
     * Function to convert the soap object into a CrewEvaluation_Serialized object.
     * Take each of the property of the soap object and put them in the CrewEvaluation_Serialized object.
     *
     * @param soapObject
     *         The soap object to convert into a CrewEvaluation_Serialized object.
     * @return CrewEvaluation_Serialized
     *         The CrewEvaluation_Serialized object made from the soap object that was passed in.
     */
    public CrewEvaluation_Serialized loadSoapObject(SoapObject soapObject)
	{
		// Builds and returns a separate object. The instance this is called on is not changed.
		CrewEvaluation_Serialized crewEvaluationObj	= new CrewEvaluation_Serialized();
		crewEvaluationObj.setCrewEvaluationID(Integer.parseInt(soapObject.getPropertyAsString("CrewEvaluationID")));
		crewEvaluationObj.setCrewEvaluationInspectionType(Integer.parseInt(soapObject.getPropertyAsString("CrewEvaluationInspectionType")));
		crewEvaluationObj.setEmpNum_Inspector(soapObject.getPropertyAsString("EmpNum_Inspector"));
		// Dates from a SoapObject go through Common.getDateFromWebservice, not the MM-dd-yyyy
		// format used in setProperty.
		Date dtDate = Common.getDateFromWebservice(soapObject.getProperty("CrewEvaluationDate").toString());
		crewEvaluationObj.setCrewEvaluationDate(dtDate);
		crewEvaluationObj.setEmpNum_Foreman(soapObject.getPropertyAsString("EmpNum_Foreman"));
		crewEvaluationObj.setCustomerID(Integer.parseInt(soapObject.getPropertyAsString("CustomerID")));
		crewEvaluationObj.setEmpNum_AreaManager(soapObject.getPropertyAsString("EmpNum_AreaManager"));
		dtDate = Common.getDateFromWebservice(soapObject.getProperty("CrewEvaluationFollowUpdateDate").toString());
		crewEvaluationObj.setCrewEvaluationFollowUpdateDate(dtDate);
		crewEvaluationObj.setCreatedBy(soapObject.getPropertyAsString("CreatedBy"));
		crewEvaluationObj.setJobNumberID(Integer.parseInt(soapObject.getPropertyAsString("JobNumberID")));
		// Latitude and longitude are parsed to Double here, so empty text throws
		// NumberFormatException.
		crewEvaluationObj.setCrewEvaluationLatitude(Double.parseDouble(soapObject.getPropertyAsString("CrewEvaluationLatitude")));
		crewEvaluationObj.setCrewEvaluationLongitude(Double.parseDouble(soapObject.getPropertyAsString("CrewEvaluationLongitude")));
		crewEvaluationObj.setCrewEvaluationShowHR(Integer.parseInt(soapObject.getPropertyAsString("CrewEvaluationShowHR")));
		
		return crewEvaluationObj;
	}

	
	//Parcelable
	/**
	 * Returns the serialVersionUID.
	 * 
	 * @return Returns the serialVersionUID.
	 *
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Required for Parcelable implementation. Describes special objects in the parcel.
	 * 
	 * @return Always 0.
	 *
	 */
	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	/**
	 * Required for Parcelable implementation. Writes the Crew Evaluation object to the Parcel.
	 * 
	 * @param parcel
	 *        The parcel object used.
	 * 
	 * @param flags
	 *        Used for parcelable.
	 *
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		//CrewEvaluation
		super.writeToParcel(parcel, flags);
		//CrewEvaluation_Serialized
	    parcel.writeInt(CrewEvaluationID);
	    // After the base fields, the write order here must match the read order in the Parcel
	    // constructor exactly, so any change has to be made in both places.
	    parcel.writeInt(CrewEvaluationInspectionType);
	    parcel.writeString(EmpNum_Inspector);
	    
	    // A missing date is written as -1.
	    long dt = -1;
	    if (CrewEvaluationDate != null) {
	    	dt = CrewEvaluationDate.getTime();
	    }
	    // writeSerializable boxes the long to a Long, so the reader must cast to Long. The value
	    // -1 is reserved and reads back as a null date.
	    parcel.writeSerializable(dt);
	    
	    parcel.writeString(EmpNum_Foreman);
	    parcel.writeInt(CustomerID);
	    parcel.writeString(EmpNum_AreaManager);
	    
	    dt = -1;
	    if (CrewEvaluationFollowUpdateDate != null) {
	    	dt = CrewEvaluationFollowUpdateDate.getTime();
	    }
	    parcel.writeSerializable(dt);
	    
	    parcel.writeString(CreatedBy);
	    parcel.writeInt(JobNumberID);
	    // writeSerializable keeps a null Double as null, which writeDouble could not do.
	    parcel.writeSerializable(CrewEvaluationLatitude);
	    parcel.writeSerializable(CrewEvaluationLongitude);
	    parcel.writeInt(CrewEvaluationShowHR);
	}

	/**
	 * Required for Parcelable implementation. Constructor from the Parcel.
	 * 
	 * @param parcel
	 *        Creates this object from the parcel.
	 */
	protected CrewEvaluation_Serialized(Parcel parcel) {
		//CrewEvaluation
		super(parcel);
		//CrewEvaluation_Serialized
		CrewEvaluationID = parcel.readInt();
		// Reads follow exactly the order of writeToParcel, after super(parcel) has consumed the
		// base fields.
		CrewEvaluationInspectionType = parcel.readInt();
		EmpNum_Inspector = parcel.readString();
		Long dt = (Long) parcel.readSerializable();
		// Unboxing compares the value with -1. A written -1 becomes a null date, and anything else
		// is milliseconds since the epoch.
		CrewEvaluationDate = (dt == -1 ? null: new Date(dt));
	    EmpNum_Foreman = parcel.readString();
	    CustomerID = parcel.readInt();
	    EmpNum_AreaManager = parcel.readString();
	    dt = (Long) parcel.readSerializable();
	    CrewEvaluationFollowUpdateDate = (dt == -1 ? null: new Date(dt));
	    CreatedBy = parcel.readString();
	    JobNumberID = parcel.readInt();
	    // This may be null, matching a null Double written by writeToParcel.
	    CrewEvaluationLatitude = (Double) parcel.readSerializable();
	    CrewEvaluationLongitude = (Double) parcel.readSerializable();
	    CrewEvaluationShowHR = parcel.readInt();

	}
	
	/**
	 * Required for Parcelable implementation. Creates Crew Evaluation Serialized objects from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        // Android rebuilds objects from a parcel through this public static CREATOR field.
        public CrewEvaluation_Serialized createFromParcel(Parcel in) {

            return new CrewEvaluation_Serialized(in);
        }
        public CrewEvaluation_Serialized[] newArray(int size) {
            return new CrewEvaluation_Serialized[size];
        }
    };

	
	/**
	 * Constructor. Creates a Crew Evaluation object loaded with
	 * the parameters that were passed in.
	 * 
	 * 
	 * @param int crewEvaluationID
	 * @param int crewEvaluationInspectionType 
	 * @param String empNum_Inspector
	 * @param Date crewEvaluationDate 
	 * @param String empNum_Foreman 
	 * @param int customerID 
	 * @param String empNum_AreaManager 
	 * @param Date crewEvaluationFollowUpdateDate 
	 * @param String createdBy
	 * @param int jobNumberID 
	 * @param Double crewEvaluationLatitude 
	 * @param Double crewEvaluationLongitude 
	 * @param int crewEvaluationShowHR
	 *        
	 */
	public CrewEvaluation_Serialized(int crewEvaluationID,
			int crewEvaluationInspectionType, String empNum_Inspector,
			Date crewEvaluationDate, String empNum_Foreman, int customerID,
			String empNum_AreaManager, Date crewEvaluationFollowUpdateDate,
			String createdBy, int jobNumberID, Double crewEvaluationLatitude, Double crewEvaluationLongitude,
			int crewEvaluationShowHR) {
		// Only this class's fields are set. The base part keeps the state from its no-argument
		// constructor.
		super();
		CrewEvaluationID = crewEvaluationID;
		CrewEvaluationInspectionType = crewEvaluationInspectionType;
		EmpNum_Inspector = empNum_Inspector;
		CrewEvaluationDate = crewEvaluationDate;
		EmpNum_Foreman = empNum_Foreman;
		CustomerID = customerID;
		EmpNum_AreaManager = empNum_AreaManager;
		CrewEvaluationFollowUpdateDate = crewEvaluationFollowUpdateDate;
		CreatedBy = createdBy;
		JobNumberID = jobNumberID;
		CrewEvaluationLatitude = crewEvaluationLatitude;
		CrewEvaluationLongitude = crewEvaluationLongitude;
		CrewEvaluationShowHR = crewEvaluationShowHR;
	}
}
