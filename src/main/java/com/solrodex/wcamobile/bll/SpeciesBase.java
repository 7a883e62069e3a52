/*
 * Lighter species record with an ID, botanical and common names and the IsNon value, without
 * Parcel support or the rating and link that Species carries. Its Context is optional: the
 * no-argument constructor leaves it null, setContext can fill it later, and nothing here reads it.
 */
package com.solrodex.wcamobile.bll;

import android.content.Context;

public class SpeciesBase {
    int SpeciesID, IsNon;
    String Common;
    String Botanical;

    Context mContext;

    public SpeciesBase(Context mContext) {
        this.mContext = mContext;
    }

    public SpeciesBase() {}

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public int getSpeciesID() {
        return SpeciesID;
    }

    public void setSpeciesID(int SpeciesID) {
        this.SpeciesID = SpeciesID;
    }

    public String getBotanical() {
        return Botanical;
    }

    public void setBotanical(String Botanical) {
        this.Botanical = Botanical;
    }

    public String getCommon() {
        return Common;
    }

    public void setCommon(String Common) {
        this.Common = Common;
    }

    public int getIsNon() {
        return IsNon;
    }

    public void setIsNon(int IsNon) {
        this.IsNon = IsNon;
    }
}
