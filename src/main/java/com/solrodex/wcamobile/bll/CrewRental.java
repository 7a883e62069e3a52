/*
 * Mutable record for one crew rental entry, holding IDs, text fields and two Double quantities,
 * each behind a direct getter and setter. Nothing is checked or derived: the rental and billed
 * dates are kept as Strings exactly as given, with no parsing or format check.
 */
package com.solrodex.wcamobile.bll;

public class CrewRental {
    int CrewRentalID;

    String CrewRentalDate;

    int JobNumberID;

    String CrewRentalAddress;

    String CrewRentalJobLocation;

    String CrewRentalWorkPerformed;

    /**
     * A boxed Double, so unlike the int fields it can be null. A caller that unboxes the getter's
     * result into a double gets a NullPointerException if it was never set.
     */
    Double CrewRentalCount;

    Double CrewRentalHours;

    String CrewRentalComments;

    /**
     * The int IDs default to 0 when never set, and the class does not tell that apart from a real
     * ID of 0.
     */
    int JobPriceID;

    String CrewRentalDateBilled;

    String EmpNum_Foreman;

    int OTISWorkOrderID;

    /**
     * Free text carried with the record; nothing in this class sets or reads it except its own
     * accessors.
     */
    String Message;


    public int getCrewRentalID() {
        return CrewRentalID;
    }

    public void setCrewRentalID(int crewRentalID) {
        CrewRentalID = crewRentalID;
    }

    public String getCrewRentalDate() {
        return CrewRentalDate;
    }

    public void setCrewRentalDate(String crewRentalDate) {
        CrewRentalDate = crewRentalDate;
    }

    public int getJobNumberID() {
        return JobNumberID;
    }

    public void setJobNumberID(int jobNumberID) {
        JobNumberID = jobNumberID;
    }

    public String getCrewRentalAddress() {
        return CrewRentalAddress;
    }

    public void setCrewRentalAddress(String crewRentalAddress) {
        CrewRentalAddress = crewRentalAddress;
    }

    public String getCrewRentalJobLocation() {
        return CrewRentalJobLocation;
    }

    public void setCrewRentalJobLocation(String crewRentalJobLocation) {
        CrewRentalJobLocation = crewRentalJobLocation;
    }

    public String getCrewRentalWorkPerformed() {
        return CrewRentalWorkPerformed;
    }

    public void setCrewRentalWorkPerformed(String crewRentalWorkPerformed) {
        CrewRentalWorkPerformed = crewRentalWorkPerformed;
    }

    public Double getCrewRentalCount() {
        return CrewRentalCount;
    }

    public void setCrewRentalCount(Double crewRentalCount) {
        CrewRentalCount = crewRentalCount;
    }

    public Double getCrewRentalHours() {
        return CrewRentalHours;
    }

    public void setCrewRentalHours(Double crewRentalHours) {
        CrewRentalHours = crewRentalHours;
    }

    public String getCrewRentalComments() {
        return CrewRentalComments;
    }

    public void setCrewRentalComments(String crewRentalComments) {
        CrewRentalComments = crewRentalComments;
    }

    public int getJobPriceID() {
        return JobPriceID;
    }

    public void setJobPriceID(int jobPriceID) {
        JobPriceID = jobPriceID;
    }

    public String getCrewRentalDateBilled() {
        return CrewRentalDateBilled;
    }

    public void setCrewRentalDateBilled(String crewRentalDateBilled) {
        CrewRentalDateBilled = crewRentalDateBilled;
    }

    public String getEmpNum_Foreman() {
        return EmpNum_Foreman;
    }

    public void setEmpNum_Foreman(String empNum_Foreman) {
        EmpNum_Foreman = empNum_Foreman;
    }

    public int getOTISWorkOrderID() {
        return OTISWorkOrderID;
    }

    public void setOTISWorkOrderID(int OTISWorkOrderID) {
        // The parameter has the same name as the field, so the this qualifier is needed here,
        // unlike in the other setters; without it the assignment would only rewrite the parameter.
        this.OTISWorkOrderID = OTISWorkOrderID;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
