/*
 * Gson target that keeps only the status string from a JSON reply.
 */
package com.solrodex.wcamobile.bll;

import com.google.gson.annotations.SerializedName;

public class StreetView {

    @SerializedName("status")
    public String status;
}
