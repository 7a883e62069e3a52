/*
 * Lets an OptionalItem travel as a ksoap2 SOAP complex type and as an Android Parcel. Indexes 0 to
 * 3 tie getProperty, getPropertyInfo and setProperty to the four fields declared here, and the
 * copy constructor and the Parcel pair fill or export those same fields.
 */
package com.solrodex.wcamobile.bll.serialized;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodex.wcamobile.bll.OptionalItem;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class OptionalItem_Serialized extends OptionalItem implements
		KvmSerializable {

	private static final long serialVersionUID = 1L;

	int OptionalItemID;

	int CustomerID;

	String TreeOptionalColumn;

	String OptionalItemValue;

	/**
	 * Android calls this to rebuild instances through the protected Parcel constructor.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		public OptionalItem_Serialized createFromParcel(Parcel source) {
			return new OptionalItem_Serialized(source);
		}

		public OptionalItem_Serialized[] newArray(int size) {
			return new OptionalItem_Serialized[size];
		}

	};

	public OptionalItem_Serialized() {
		super();
	}

	/**
	 * Reads the four values through the getters of any OptionalItem; the superclass part is built
	 * by the implicit no-argument super() call.
	 */
	public OptionalItem_Serialized(OptionalItem targetOptionalItem) {
		this.OptionalItemID = targetOptionalItem.getOptionalItemID();
		this.CustomerID = targetOptionalItem.getCustomerID();
		this.TreeOptionalColumn = targetOptionalItem.getTreeOptionalColumn();
		this.OptionalItemValue = targetOptionalItem.getOptionalItemValue();

	}

	@Override
	public Object getProperty(int index) {
		// Int fields return boxed as Integer; any index outside 0 to 3 falls through to null.
		switch (index) {
		case 0:
			return this.OptionalItemID;

		case 1:
			return this.CustomerID;

		case 2:
			return this.TreeOptionalColumn;

		case 3:
			return this.OptionalItemValue;

		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// ksoap2 walks indexes 0 to this count minus one, so it must match the cases in the three
		// indexed methods.
		return 4;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "OptionalItemID";
			break;

		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CustomerID";
			break;

		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "TreeOptionalColumn";
			break;

		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "OptionalItemValue";
			break;

		default:
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// A null value throws NullPointerException and non-numeric text throws
			// NumberFormatException; other indexes are ignored.
			this.OptionalItemID = Integer.parseInt(value.toString());
			break;

		case 1:
			this.CustomerID = Integer.parseInt(value.toString());
			break;

		case 2:
			this.TreeOptionalColumn = value.toString();
			break;

		case 3:
			this.OptionalItemValue = value.toString();
			break;

		default:
			break;
		}
	}

	/**
	 * Leaves this instance untouched and returns a new one filled by property name through the
	 * OptionalItem setters.
	 */
	public OptionalItem_Serialized loadSoapObject(SoapObject SO) {
		OptionalItem_Serialized F = new OptionalItem_Serialized();

		F.setOptionalItemID(Integer.parseInt(SO
				.getPropertyAsString("OptionalItemID")));
		F.setCustomerID(Integer.parseInt(SO.getPropertyAsString("CustomerID")));
		F.setTreeOptionalColumn(SO.getPropertyAsString("TreeOptionalColumn"));
		F.setOptionalItemValue(SO.getPropertyAsString("OptionalItemValue"));

		return F;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Superclass data goes first, so the Parcel constructor calls super(in) before reading
		// these four values in this order.
		super.writeToParcel(dest, flags);

		dest.writeInt(this.OptionalItemID);
		dest.writeInt(this.CustomerID);
		dest.writeString(this.TreeOptionalColumn);
		dest.writeString(this.OptionalItemValue);

	}

	protected OptionalItem_Serialized(Parcel in) {
		super(in);

		this.OptionalItemID = in.readInt();
		this.CustomerID = in.readInt();
		this.TreeOptionalColumn = in.readString();
		this.OptionalItemValue = in.readString();
	}
}
