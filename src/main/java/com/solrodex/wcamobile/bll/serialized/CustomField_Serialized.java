package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.CustomField;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Carries a name and value pair to and from the web service, and through parcels after the base
 * class fields.
 */
public class CustomField_Serialized extends CustomField implements KvmSerializable {
	private static final long serialVersionUID = 1L;
	
	String CustomFieldName;
	String CustomFieldValue;

    /**
     * Object Constructor. Creates a new empty class or subclass of <code class="langtype">CustomField_Serialized</code>.
     */
    public CustomField_Serialized() 
    {
    	
    }
    
    /**
     * Create a new CustomField_Serialized object from a CustomField object that is passed in.
     * Basically copies the data from the <code class="langtype">CustomField</code> object into a new CustomField_Serialized object.
     * 
     * @param customField
     *            CustomField object used to populate the new serialized object.
     */
    public CustomField_Serialized(CustomField customField) {
		// Only the name and value are copied. The base part starts from its no-argument
		// constructor.
		super();
		CustomFieldName = customField.getCustomFieldName();
		CustomFieldValue = customField.getCustomFieldValue();
		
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
		// Index 0 is the name and 1 is the value, matching getPropertyInfo and setProperty. Any
		// other index gives null.
		switch (index)
		{
			case 0:
				return CustomFieldName;
			case 1:
				return CustomFieldValue;
		}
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
		
		// Must match the two indexes handled in the switches, 0 and 1.
		return 2;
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
		switch (index)
		{
			case 0:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "CustomFieldName";
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "CustomFieldValue";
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
				// A null value throws NullPointerException at toString.
				CustomFieldName = value.toString();
				break;
			case 1:
				CustomFieldValue = value.toString();
				break;
			default:
				break;
		}
	}

    
    /**
     * Function to convert the soap object into a CustomField_Serialized object.
     * Take each of the property of the soap object and put them in the CustomField object.
     *
     * @param soapObject
     *         The soap object to convert into a CustomField object.
     * @return CustomField_Serialized
     *         The CustomField object made from the soap object that was passed in.
     */
    public CustomField_Serialized loadSoapObject(SoapObject soapObject)
	{
		
		// Builds a separate object, and this instance is not changed.
		CustomField_Serialized customField = new CustomField_Serialized();

		customField.setCustomFieldName(soapObject.getPropertyAsString("CustomFieldName"));
		customField.setCustomFieldValue(soapObject.getPropertyAsString("CustomFieldValue"));
		// Copies the values into this class's own fields too, because getProperty and
		// writeToParcel read those fields rather than the getters.
		customField.CustomFieldName = customField.getCustomFieldName();
		customField.CustomFieldValue = customField.getCustomFieldValue();
		return customField;
	}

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
		return 0;
	}

	/**
	 * Required for Parcelable implementation. Writes the Custom Field object to the Parcel.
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
		//CustomField
		super.writeToParcel(parcel, flags);
		//Custom Field Serialized
		parcel.writeString(CustomFieldName);
	    // Base fields are written first, then the name before the value. The Parcel constructor
	    // must read them in the same order.
	    parcel.writeString(CustomFieldValue);
	}

    /**
	 * Required for Parcelable implementation. Constructor from the Parcel.
	 * 
	 * @param parcel
	 *        Creates this object from the parcel.
	 */
	protected CustomField_Serialized(Parcel parcel) {
		//Custom Field
		super(parcel);
		//Custom Field Serialized
		CustomFieldName = parcel.readString();
	    // super(parcel) has already read the base fields, so the name is read first, then the
	    // value, as written.
	    CustomFieldValue = parcel.readString();
	}
	
    /**
	 * Required for Parcelable implementation. Creates Custom Field Serialized objects from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        // Android rebuilds objects from a parcel through this public static CREATOR field.
        public CustomField_Serialized createFromParcel(Parcel in) {

            return new CustomField_Serialized(in);
        }
        public CustomField_Serialized[] newArray(int size) {
            return new CustomField_Serialized[size];
        }
    };
}
