/*
 * Wraps an application setting of six values, ID, module name, module ID, description, text value
 * and integer value, as ksoap2 KvmSerializable properties at indices 0 to 5 and as an Android
 * Parcelable. getProperty, getPropertyInfo and setProperty must agree on that index order, and
 * writeToParcel and the Parcel constructor must use the same field order after the base class's
 * own data. loadSoapObject reads a SoapObject by property name into a temporary instance, then
 * passes it through the copy constructor to build the returned object.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.Setting;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Setting_Serialized extends Setting implements KvmSerializable {
	public Setting_Serialized(){}
	
	public Setting_Serialized(Setting setting){	
		// Each line stores the source's getter value in this class's field and passes that same
		// value to the base setter, so both hold the same six values.
		setSettingID(SettingID = setting.getSettingID());
		setSettingModuleName(SettingModuleName = setting.getSettingModuleName());
		setSettingModuleID(SettingModuleID = setting.getSettingModuleID());
		setSettingDesc(SettingDesc = setting.getSettingDesc());
		setSettingValueText(SettingValueText = setting.getSettingValueText());
		setSettingValueInt(SettingValueInt = setting.getSettingValueInt());
	}

	@Override
	public Object getProperty(int index) {
		switch(index){
			case 0: return SettingID;
			case 1: return SettingModuleName;
			case 2: return SettingModuleID;
			case 3: return SettingDesc;
			case 4: return SettingValueText;
			case 5: return SettingValueInt;
		}
		// Indices outside 0–5 return null.
		return null;
	}
	
	@Override
	public int getPropertyCount() {
		return 6;
	}
	
	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		// Slots 0, 2 and 5 are integers and 1, 3 and 4 are strings; for any other index info is
		// left unchanged.
		switch(index){
			case 0:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "SettingID";
			break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "SettingModuleName";
			break;
			case 2:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "SettingModuleID";
			break;
			case 3:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "SettingDesc";
			break;
			case 4:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "SettingValueText";
			break;
			case 5:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "SettingValueInt";
			break;
		}
	}
	
	@Override
	public void setProperty(int index, Object value){
		switch(index){
			case 0:
				// Each int slot, 0, 2 and 5, parses the string form, so "-3" becomes -3 and empty
				// or non-numeric text throws NumberFormatException.
				SettingID = Integer.parseInt(value.toString());
			break;
			case 1:
				SettingModuleName = value.toString();
			break;
			case 2:
				SettingModuleID = Integer.parseInt(value.toString());
			break;
			case 3:
				SettingDesc = value.toString();
				break;
			case 4:
				SettingValueText = value.toString();
				break;
			case 5:
				SettingValueInt = Integer.parseInt(value.toString());
				break;
		}
	}
	
	/**
	 * Leaves this instance untouched. Values are set on a temporary object through the base
	 * setters, and the copy constructor then reads them back through the getters into both the
	 * fields and the setters of the returned object. A non-integer SettingID, SettingModuleID or
	 * SettingValueInt makes parseInt throw before anything is returned.
	 */
	public Setting_Serialized loadSoapObject(SoapObject item) {
		Setting_Serialized setting = new Setting_Serialized();

		setting.setSettingID(Integer.parseInt(item.getPropertyAsString("SettingID")));
		setting.setSettingModuleName(item.getPropertyAsString("SettingModuleName"));
		setting.setSettingModuleID(Integer.parseInt(item.getPropertyAsString("SettingModuleID")));
		setting.setSettingDesc(item.getPropertyAsString("SettingDesc"));
		setting.setSettingValueText(item.getPropertyAsString("SettingValueText"));
		setting.setSettingValueInt(Integer.parseInt(item.getPropertyAsString("SettingValueInt")));

		return new Setting_Serialized(setting);
	}
	
		
	private static final long serialVersionUID = 1L;


	public static long getSerialversionuid(){
		return serialVersionUID;
	}

	int SettingID;
	String SettingModuleName;
	int SettingModuleID;
	String SettingDesc;
	String SettingValueText;
	int SettingValueInt;

	//#region Parcelable Region
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Field order after the base data is int, string, int, string, string, int; changing it
		// here means changing the reads in the Parcel constructor the same way.
		super.writeToParcel(out, flags);
		out.writeInt(SettingID);
		out.writeString(SettingModuleName);
		out.writeInt(SettingModuleID);
		out.writeString(SettingDesc);
		out.writeString(SettingValueText);
		out.writeInt(SettingValueInt);
	}

	/**
	 * Android calls this creator to rebuild a Setting_Serialized from a Parcel and to allocate
	 * arrays of it.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public Setting_Serialized createFromParcel(Parcel parcel) {
			return new Setting_Serialized(parcel);
		}

		@Override
		public Setting_Serialized[] newArray(int size) {
			return new Setting_Serialized[size];
		}
	};

	protected Setting_Serialized(Parcel in) {
		// The base class reads its data first; the six reads after it follow the order
		// writeToParcel wrote them.
		super(in);
		SettingID = in.readInt();
		SettingModuleName = in.readString();
		SettingModuleID = in.readInt();
		SettingDesc = in.readString();
		SettingValueText = in.readString();
		SettingValueInt = in.readInt();
	}
	//#endregion
}
