package com.solrodex.wcamobile.bll;

/**
 * Plain holder and not Parcelable. All dates are kept as strings exactly as set. Nothing here
 * parses them or checks that StartDate comes before EndDate.
 */
public class VacationRequest{
	/**
	 * The signature fields are ints and read as 0 until set.
	 */
	int VacationRequestID, EmployeeSignature, SupervisorSignature, ManagementSignature;
	String Date, EmployeeID, Type, EmployeeSignatureDate, SupervisorSignatureDate, ManagementSignatureDate,
	StartDate, EndDate;
	/**
	 * Boxed, so Length is null when never set; check for null before unboxing it to a double.
	 */
	Double Length;
	/**
	 * Primitive, so an unset request reads as not scheduled.
	 */
	boolean Scheduled;
	
	/**
	 * @return the vacationRequestID
	 */
	public int getVacationRequestID() {
		return VacationRequestID;
	}
	
	/**
	 * @param vacationRequestID the vacationRequestID to set
	 */
	public void setVacationRequestID(int vacationRequestID) {
		VacationRequestID = vacationRequestID;
	}
	
	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	/**
	 * @return the employeeID
	 */
	public String getEmployeeID() {
		return EmployeeID;
	}
	
	/**
	 * @param employeeID the employeeID to set
	 */
	public void setEmployeeID(String employeeID) {
		EmployeeID = employeeID;
	}
	
	/**
	 * @return the type
	 */
	public String getType() {
		return Type;
	}
	
	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		Type = type;
	}	
	
	public Double getLength() {
		return Length;
	}

	public void setLength(Double length) {
		Length = length;
	}

	/**
	 * @return the startDate
	 */
	public String getStartDate() {
		return StartDate;
	}
	
	/**
	 * @param startDate the startDate to set
	 */
	public void setStartDate(String startDate) {
		StartDate = startDate;
	}
	
	/**
	 * @return the endDate
	 */
	public String getEndDate() {
		return EndDate;
	}
	
	/**
	 * @param endDate the endDate to set
	 */
	public void setEndDate(String endDate) {
		EndDate = endDate;
	}
	
	/**
	 * @return the employeeSignature
	 */
	public int getEmployeeSignature() {
		return EmployeeSignature;
	}
	
	/**
	 * @param employeeSignature the employeeSignature to set
	 */
	public void setEmployeeSignature(int employeeSignature) {
		EmployeeSignature = employeeSignature;
	}
	
	/**
	 * @return the employeeSignatureDate
	 */
	public String getEmployeeSignatureDate() {
		return EmployeeSignatureDate;        
	}
	
	/**
	 * @param employeeSignatureDate the employeeSignatureDate to set
	 */
	public void setEmployeeSignatureDate(String employeeSignatureDate) {
		EmployeeSignatureDate = employeeSignatureDate;
	}
	
	/**
	 * @return the supervisorSignature
	 */
	public int getSupervisorSignature() {
		return SupervisorSignature;
	}
	
	/**
	 * @param supervisorSignature the supervisorSignature to set
	 */
	public void setSupervisorSignature(int supervisorSignature) {
		SupervisorSignature = supervisorSignature;
	}
	
	public String getSupervisorSignatureDate() {
		return SupervisorSignatureDate;
	}

	public void setSupervisorSignatureDate(String supervisorSignatureDate) {
		SupervisorSignatureDate = supervisorSignatureDate;
	}

	/**
	 * @return the managementSignature
	 */
	public int getManagementSignature() {
		return ManagementSignature;
	}
	
	/**
	 * @param managementSignature the managementSignature to set
	 */
	public void setManagementSignature(int managementSignature) {
		ManagementSignature = managementSignature;
	}
	
	/**
	 * @return the managementSignatureDate
	 */
	public String getManagementSignatureDate() {
		return ManagementSignatureDate;
	}
	
	/**
	 * @param managementSignatureDate the managementSignatureDate to set
	 */		
	public void setManagementSignatureDate(String managementSignatureDate) {
		ManagementSignatureDate = managementSignatureDate;
	}
	
	/**
	 * Named with a get prefix instead of is, so bean-style tools look for getScheduled.
	 */
	public boolean getScheduled() {
		return Scheduled;
	}

	/**
	 * The parameter shadows the field, so the assignment needs the explicit this.
	 */
	public void setScheduled(boolean Scheduled) {
		this.Scheduled = Scheduled;
	}
	
}
