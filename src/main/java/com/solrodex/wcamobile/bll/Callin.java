/*
 * Holds one foreman call-in record with totals, crew size and a dollars-per-man figure. It
 * resolves the foreman's employee number to an Employee through EmployeeDAL on first use and
 * supplies a comparator that ranks call-ins by dollars per man, highest first.
 */
package com.solrodex.wcamobile.bll;

import com.solrodex.wcamobile.dal.EmployeeDAL;

import java.util.Comparator;

public class Callin {

	int CallinID;
	String EmpNum_Foreman;
	int JobNumberID;
	/**
	 * Boxed Doubles may be null. DollarPerMan must be non-null on both sides for the comparator to
	 * work.
	 */
	Double CallinTotal;
	Double CallinAdjusted;
	int CrewSize;
	Double DollarPerMan;
	Employee fEmployee;

	public int getCallinID() {
		return CallinID;
	}
	public void setCallinID(int callinID) {
		CallinID = callinID;
	}
	public String getEmpNum_Foreman() {
		return EmpNum_Foreman;
	}
	public void setEmpNum_Foreman(String empNum_Foreman) {
		EmpNum_Foreman = empNum_Foreman;
	}
	public int getJobNumberID() {
		return JobNumberID;
	}
	public void setJobNumberID(int jobNumberID) {
		JobNumberID = jobNumberID;
	}
	public Double getCallinTotal() {
		return CallinTotal;
	}
	public void setCallinTotal(Double callinTotal) {
		CallinTotal = callinTotal;
	}
	public Double getCallinAdjusted() {
		return CallinAdjusted;
	}
	public void setCallinAdjusted(Double callinAdjusted) {
		CallinAdjusted = callinAdjusted;
	}
	public int getCrewSize() {
		return CrewSize;
	}
	public void setCrewSize(int crewSize) {
		CrewSize = crewSize;
	}
	public Double getDollarPerMan() {
		return DollarPerMan;
	}
	public void setDollarPerMan(Double dollarPerMan) {
		DollarPerMan = dollarPerMan;
	}
	/**
	 * The lookup runs only while the cached field is null, so changing EmpNum_Foreman afterwards
	 * does not refresh the employee.
	 */
	public Employee getForemanEmployee() {
		if (fEmployee == null) {
			fEmployee = new Employee();
			fEmployee = new EmployeeDAL().getEmployeeByEmployeeID(this.getEmpNum_Foreman());
		}
		return fEmployee;
	}

    /**
     * Compares Right to Left, giving descending order: values 12.5, 8.0 and 20.0 sort as 20.0,
     * 12.5, 8.0. A null DollarPerMan on either side throws NullPointerException.
     */
    public static class CallinComparator implements Comparator<Callin> {
        @Override
        public int compare(Callin Left, Callin Right) {
            return Right.getDollarPerMan().compareTo(Left.getDollarPerMan());
        }
    }
}
