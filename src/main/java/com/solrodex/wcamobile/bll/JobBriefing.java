package com.solrodex.wcamobile.bll;

import java.util.Date;

public class JobBriefing {

	int JobBriefingID;
	String JobBriefingGuid;
	String JobBriefingWorkType;
	String JobBriefingAddress;
	String JobBriefingLocation;
	Date JobBriefingDate;
	Double JobBriefingLatitude;
	Double JobBriefingLongitude;
	String JobBriefingSurroundings;
	String JobBriefingPropertyHazards;
	String JobBriefingInjuryHazards;
	String JobBriefingEquipment;
	String JobBriefingWeather;
	String JobBriefingOtherPrecautions;
	String JobBriefingWorkProcedures;
	String JobBriefingAssignments;
	String EmployeeID;
	int OtisWorkOrderID;
	int JobNumberID;
	Date DateCreated;
	Date DateModified;
	String CreatedBy;
	String ModifiedBy;
	int IsActive;
	String Status;

	public JobBriefing() {

	}

	public int getJobBriefingID() {
		return JobBriefingID;
	}
	public void setJobBriefingID(int jobBriefingID) {
		JobBriefingID = jobBriefingID;
	}
	public String getJobBriefingGuid() {
		return JobBriefingGuid;
	}
	public void setJobBriefingGuid(String jobBriefingGuid) {
		JobBriefingGuid = jobBriefingGuid;
	}
	public String getJobBriefingWorkType() {
		return JobBriefingWorkType;
	}
	public void setJobBriefingWorkType(String jobBriefingWorkType) {
		JobBriefingWorkType = jobBriefingWorkType;
	}
	public String getJobBriefingAddress() {
		return JobBriefingAddress;
	}
	public void setJobBriefingAddress(String jobBriefingAddress) {
		JobBriefingAddress = jobBriefingAddress;
	}
	public String getJobBriefingLocation() {
		return JobBriefingLocation;
	}
	public void setJobBriefingLocation(String jobBriefingLocation) {
		JobBriefingLocation = jobBriefingLocation;
	}
	public Date getJobBriefingDate() {
		return JobBriefingDate;
	}
	public void setJobBriefingDate(Date jobBriefingDate) {
		JobBriefingDate = jobBriefingDate;
	}
	public Double getJobBriefingLatitude() {
		return JobBriefingLatitude;
	}
	public void setJobBriefingLatitude(Double jobBriefingLatitude) {
		JobBriefingLatitude = jobBriefingLatitude;
	}
	public Double getJobBriefingLongitude() {
		return JobBriefingLongitude;
	}
	public void setJobBriefingLongitude(Double jobBriefingLongitude) {
		JobBriefingLongitude = jobBriefingLongitude;
	}
	public String getJobBriefingSurroundings() {
		return JobBriefingSurroundings;
	}
	public void setJobBriefingSurroundings(String jobBriefingSurroundings) {
		JobBriefingSurroundings = jobBriefingSurroundings;
	}
	public String getJobBriefingPropertyHazards() {
		return JobBriefingPropertyHazards;
	}
	public void setJobBriefingPropertyHazards(String jobBriefingPropertyHazards) {
		JobBriefingPropertyHazards = jobBriefingPropertyHazards;
	}
	public String getJobBriefingInjuryHazards() {
		return JobBriefingInjuryHazards;
	}
	public void setJobBriefingInjuryHazards(String jobBriefingInjuryHazards) {
		JobBriefingInjuryHazards = jobBriefingInjuryHazards;
	}
	public String getJobBriefingEquipment() {
		return JobBriefingEquipment;
	}
	public void setJobBriefingEquipment(String jobBriefingEquipment) {
		JobBriefingEquipment = jobBriefingEquipment;
	}
	public String getJobBriefingWeather() {
		return JobBriefingWeather;
	}
	public void setJobBriefingWeather(String jobBriefingWeather) {
		JobBriefingWeather = jobBriefingWeather;
	}
	public String getJobBriefingOtherPrecautions() {
		return JobBriefingOtherPrecautions;
	}
	public void setJobBriefingOtherPrecautions(String jobBriefingOtherPrecautions) {
		JobBriefingOtherPrecautions = jobBriefingOtherPrecautions;
	}
	public String getJobBriefingWorkProcedures() {
		return JobBriefingWorkProcedures;
	}
	public void setJobBriefingWorkProcedures(String jobBriefingWorkProcedures) {
		JobBriefingWorkProcedures = jobBriefingWorkProcedures;
	}
	public String getJobBriefingAssignments() {
		return JobBriefingAssignments;
	}
	public void setJobBriefingAssignments(String jobBriefingAssignments) {
		JobBriefingAssignments = jobBriefingAssignments;
	}
	public String getEmployeeID() {
		return EmployeeID;
	}
	public void setEmployeeID(String employeeID) {
		EmployeeID = employeeID;
	}
	public int getOtisWorkOrderID() {
		return OtisWorkOrderID;
	}
	public void setOtisWorkOrderID(int otisWorkOrderID) {
		OtisWorkOrderID = otisWorkOrderID;
	}
	public int getJobNumberID() {
		return JobNumberID;
	}
	public void setJobNumberID(int jobNumberID) {
		JobNumberID = jobNumberID;
	}
	public Date getDateCreated() {
		return DateCreated;
	}
	public void setDateCreated(Date dateCreated) {
		DateCreated = dateCreated;
	}
	public Date getDateModified() {
		return DateModified;
	}
	public void setDateModified(Date dateModified) {
		DateModified = dateModified;
	}
	public String getCreatedBy() {
		return CreatedBy;
	}
	public void setCreatedBy(String createdBy) {
		CreatedBy = createdBy;
	}
	public String getModifiedBy() {
		return ModifiedBy;
	}
	public void setModifiedBy(String modifiedBy) {
		ModifiedBy = modifiedBy;
	}
	public int getIsActive() {
		return IsActive;
	}
	public void setIsActive(int isActive) {
		IsActive = isActive;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
}
