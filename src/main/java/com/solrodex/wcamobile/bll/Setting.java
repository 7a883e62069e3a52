/*
 * Holds one setting row: an ID, the module it belongs to as both an ID and a name, a description,
 * and a value kept both as text and as an int. It can travel as a Parcel. The six-argument
 * constructor, writeToParcel and the Parcel constructor share one order, ID, module name, module
 * ID, description, text value, int value, which is not the order the fields are declared in.
 */
package com.solrodex.wcamobile.bll;

import android.os.Parcel;
import android.os.Parcelable;

public class Setting implements Parcelable {
    int SettingID;
    int SettingModuleID;
    int SettingValueInt;

    public int getSettingID() {
        return SettingID;
    }

    public void setSettingID(int settingID) {
        this.SettingID = settingID;
    }

    public int getSettingModuleID() {
        return SettingModuleID;
    }

    public void setSettingModuleID(int settingModuleID) {
        this.SettingModuleID = settingModuleID;
    }

    public int getSettingValueInt() {
        return SettingValueInt;
    }

    public void setSettingValueInt(int settingValueInt) {
        this.SettingValueInt = settingValueInt;
    }

    /**
     * Declared after the int fields, but in the Parcel these strings sit between the ints, so the
     * Parcel layout follows the constructor's order rather than this one.
     */
    String SettingModuleName;
    String SettingDesc;
    String SettingValueText;

    public String getSettingModuleName() {
        return SettingModuleName;
    }

    public void setSettingModuleName(String settingModuleName) {
        this.SettingModuleName = settingModuleName;
    }

    public String getSettingDesc() {
        return SettingDesc;
    }

    public void setSettingDesc(String settingDesc) {
        this.SettingDesc = settingDesc;
    }

    public String getSettingValueText() {
        return SettingValueText;
    }

    public void setSettingValueText(String settingValueText) {
        this.SettingValueText = settingValueText;
    }

    public Setting() {
    }

    /**
     * Its parameter order matches the Parcel layout. Module name, description and text value are
     * all Strings, so swapping two of them still compiles; check call sites by position.
     */
    public Setting(int settingID, String settingModuleName, int settingModuleID, String settingDesc, String settingValueText, int settingValueInt) {
        this.SettingID = settingID;
        this.SettingModuleID = settingModuleID;
        this.SettingValueInt = settingValueInt;
        this.SettingModuleName = settingModuleName;
        this.SettingDesc = settingDesc;
        this.SettingValueText = settingValueText;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(SettingID);
        dest.writeString(SettingModuleName);
        dest.writeInt(SettingModuleID);
        dest.writeString(SettingDesc);
        dest.writeString(SettingValueText);
        dest.writeInt(SettingValueInt);
    }

    /**
     * Android finds this Creator by the name CREATOR; createFromParcel hands off to the protected
     * constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator(){
        public Setting createFromParcel(Parcel in){
            return new Setting(in);
        }
        public Setting[] newArray(int size){
            return new Setting[size];
        }
    };

    /**
     * Must read int, String, int, String, String, int exactly as writeToParcel wrote them; a
     * change in one place shifts every field read after it.
     */
    protected Setting (Parcel in){
        SettingID = in.readInt();
        SettingModuleName = in.readString();
        SettingModuleID = in.readInt();
        SettingDesc = in.readString();
        SettingValueText = in.readString();
        SettingValueInt = in.readInt();
    }
}
