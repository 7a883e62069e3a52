/*
 * Mutable holder for one overtime record: foreman and area manager numbers, the employee's ID,
 * name and title, hours worked and at lunch, cost figures, an EmergencyExists int, approval status
 * and notes, the date worked and a message. It has no logic, no validation and no Parcelable
 * support, so each value is exactly what its setter last stored.
 */
package com.solrodex.wcamobile.bll;

import java.util.Date;

/**
 * With only the implicit constructor, int fields start at 0 and all Double, String and Date fields
 * start null.
 */
public class Overtime {
    int OvertimeID;
    public int getOvertimeID() {
        return OvertimeID;
    }
    public void setOvertimeID(int overtimeID) {
        OvertimeID = overtimeID;
    }
    String AreaManager;
    public String getAreaManager() {
        return AreaManager;
    }
    public void setAreaManager(String areaManager) {
        AreaManager = areaManager;
    }
    String EmpNum_Foreman;
    public String getEmpNum_Foreman() {
        return EmpNum_Foreman;
    }
    public void setEmpNum_Foreman(String empNum_Foreman) {
        EmpNum_Foreman = empNum_Foreman;
    }
    String EmpNum_AreaManager;
    public String getEmpNum_AreaManager() {
        return EmpNum_AreaManager;
    }
    public void setEmpNum_AreaManager(String empNum_AreaManager) {
        EmpNum_AreaManager = empNum_AreaManager;
    }
    String EmployeeID;
    public String getEmployeeID() {
        return EmployeeID;
    }
    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }
    String EmployeeFirstName;
    public String getEmployeeFirstName() {
        return EmployeeFirstName;
    }
    public void setEmployeeFirstName(String employeeFirstName) {
        EmployeeFirstName = employeeFirstName;
    }
    String EmployeeLastName;
    public String getEmployeeLastName() {
        return EmployeeLastName;
    }
    public void setEmployeeLastName(String employeeLastName) {
        EmployeeLastName = employeeLastName;
    }
    String EmployeeTitleDesc;
    public String getEmployeeTitleDesc() {
        return EmployeeTitleDesc;
    }
    public void setEmployeeTitleDesc(String employeeTitleDesc) {
        EmployeeTitleDesc = employeeTitleDesc;
    }
    /**
     * Boxed Double, so it may be null; unboxing a null into a double throws NullPointerException,
     * so callers doing arithmetic must check first.
     */
    Double HoursLunch;
    public Double getHoursLunch() {
        return HoursLunch;
    }
    public void setHoursLunch(Double hoursLunch) {
        HoursLunch = hoursLunch;
    }
    Double HoursWorked;
    public Double getHoursWorked() {
        return HoursWorked;
    }
    public void setHoursWorked(Double hoursWorked) {
        HoursWorked = hoursWorked;
    }
    /**
     * Cost and DollarPerMan are stored independently; no method here derives one from the other or
     * from the hours.
     */
    Double Cost;
    public Double getCost() {
        return Cost;
    }
    public void setCost(Double cost) {
        Cost = cost;
    }
    int LunchCount;
    public int getLunchCount() {
        return LunchCount;
    }
    public void setLunchCount(int lunchCount) {
        LunchCount = lunchCount;
    }
    Double DollarPerMan;
    public Double getDollarPerMan() {
        return DollarPerMan;
    }
    public void setDollarPerMan(Double dollarPerMan) {
        DollarPerMan = dollarPerMan;
    }
    /**
     * Held as an int with no range enforced; any value the setter receives is kept.
     */
    int EmergencyExists;
    public int getEmergencyExists() {
        return EmergencyExists;
    }
    public void setEmergencyExists(int emergencyExists) {
        EmergencyExists = emergencyExists;
    }
    String ApprovalStatus;
    public String getApprovalStatus() {
        return ApprovalStatus;
    }
    public void setApprovalStatus(String approvalStatus) {
        ApprovalStatus = approvalStatus;
    }
    String ApprovalNotes;
    public String getApprovalNotes() {
        return ApprovalNotes;
    }
    public void setApprovalNotes(String approvalNotes) {
        ApprovalNotes = approvalNotes;
    }

    /**
     * The getter and setter hand over the same Date object, so a caller that mutates it changes
     * this record's date too.
     */
    Date DateWorked;
    public Date getDateWorked() {
        return DateWorked;
    }
    public void setDateWorked(Date dateWorked) {
        DateWorked = dateWorked;
    }
    String Message;
    public String getMessage() {
        return Message;
    }
    public void setMessage(String message) {
        Message = message;
    }
}
