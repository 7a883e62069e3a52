/*
 * Holds a record of two IDs, three Strings and an int flag, filled by a positional constructor or
 * setters, and flattens it into an Android Parcel and back so it can be passed between components.
 */
package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

public class TreeOptional implements Parcelable {
	/**
	 * TreeOptionalRequired is kept as an int and written with writeInt, so it defaults to 0 and
	 * can never be null.
	 */
	int TreeOptionalID, CustomerID, TreeOptionalRequired;
	String TreeOptionalColumn, TreeOptionalLabel, TreeOptionalInputType;

	public TreeOptional(){
		
	}
	
	/**
	 * TreeOptionalRequired comes last here, after the three Strings, although it is declared with
	 * the ints; the Parcel order follows this constructor, not the declaration.
	 */
	public TreeOptional(int TreeOptionalID, int CustomerID, String TreeOptionalColumn, String TreeOptionalLabel,
			String TreeOptionalInputType, int TreeOptionalRequired){
		this.TreeOptionalID = TreeOptionalID;
		this.CustomerID = CustomerID;
		this.TreeOptionalColumn = TreeOptionalColumn;
		this.TreeOptionalLabel = TreeOptionalLabel;
		this.TreeOptionalInputType = TreeOptionalInputType;
		this.TreeOptionalRequired = TreeOptionalRequired;
	}

	public int getTreeOptionalID() {
		return TreeOptionalID;
	}

	public void setTreeOptionalID(int treeOptionalID) {
		TreeOptionalID = treeOptionalID;
	}

	public int getCustomerID() {
		return CustomerID;
	}

	public void setCustomerID(int customerID) {
		CustomerID = customerID;
	}

	public String getTreeOptionalColumn() {
		return TreeOptionalColumn;
	}

	public void setTreeOptionalColumn(String treeOptionalColumn) {
		TreeOptionalColumn = treeOptionalColumn;
	}

	public String getTreeOptionalLabel() {
		return TreeOptionalLabel;
	}

	public void setTreeOptionalLabel(String treeOptionalLabel) {
		TreeOptionalLabel = treeOptionalLabel;
	}

	public String getTreeOptionalInputType() {
		return TreeOptionalInputType;
	}

	public void setTreeOptionalInputType(String treeOptionalInputType) {
		TreeOptionalInputType = treeOptionalInputType;
	}

	public int getTreeOptionalRequired() {
		return TreeOptionalRequired;
	}

	public void setTreeOptionalRequired(int treeOptionalRequired) {
		TreeOptionalRequired = treeOptionalRequired;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each value written here is read back at the same position in TreeOptional(Parcel);
		// reordering or adding a field on one side only shifts every later read.
		dest.writeInt(this.TreeOptionalID);
		dest.writeInt(this.CustomerID);
		dest.writeString(this.TreeOptionalColumn);
		dest.writeString(this.TreeOptionalLabel);
		dest.writeString(this.TreeOptionalInputType);
		dest.writeInt(this.TreeOptionalRequired);
	}

    protected TreeOptional(Parcel in) {
		this.TreeOptionalID = in.readInt();
		this.CustomerID = in.readInt();
		this.TreeOptionalColumn = in.readString();
		this.TreeOptionalLabel = in.readString();
		this.TreeOptionalInputType = in.readString();
		this.TreeOptionalRequired = in.readInt();
	}

	/**
	 * createFromParcel delegates to the protected Parcel constructor, and newArray gives Parcel an
	 * array of the requested length to fill.
	 */
	public static final Parcelable.Creator<TreeOptional> CREATOR = new Parcelable.Creator<TreeOptional>() {
        public TreeOptional createFromParcel(Parcel source) {
            return new TreeOptional(source);
        }

        public TreeOptional[] newArray(int size) {
            return new TreeOptional[size];
        }
	};
}
