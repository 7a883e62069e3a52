/*
 * A name/value pair of Strings that can be passed between Android components as a Parcelable.
 * writeToParcel writes the name and then the value, and the Parcel constructor reads them back in
 * that same order.
 */
package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomField implements Parcelable {
    String CustomFieldName;
    public String getCustomFieldName() {return CustomFieldName;}
    public void setCustomFieldName(String value){CustomFieldName = value;}

    String CustomFieldValue;
    public String getCustomFieldValue() {return CustomFieldValue;}
    public void setCustomFieldValue(String value){CustomFieldValue = value;}

    /**
     * Leaves both fields null until the setters run.
     */
    public CustomField(){

    }

    public CustomField(String CustomFieldName, String CustomFieldValue){
        this.CustomFieldName = CustomFieldName;
        this.CustomFieldValue = CustomFieldValue;
    }

    //region Parcel
    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor; swapping either side would
        // swap name and value on arrival.
        dest.writeString(CustomFieldName);
        dest.writeString(CustomFieldValue);
    }

    public static final Creator<CustomField> CREATOR = new Creator<CustomField>() {
        @Override
        public CustomField createFromParcel(Parcel in) {
            return new CustomField(in);
        }

        @Override
        public CustomField[] newArray(int size) {
            return new CustomField[size];
        }
    };

    protected CustomField(Parcel in) {
        CustomFieldName = in.readString();
        CustomFieldValue = in.readString();
    }
    //endregion


}
