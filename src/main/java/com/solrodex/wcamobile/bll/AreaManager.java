/*
 * Links an area manager ID to an employee number and resolves that number to an Employee through
 * EmployeeDAL on first use, caching the result. The nested comparator orders managers by that
 * employee's first name and pushes missing names to the end.
 */
package com.solrodex.wcamobile.bll;

import com.solrodex.wcamobile.dal.EmployeeDAL;

import java.util.Comparator;

public class AreaManager {
	
	int AreaManagerID;
	String EmpNum_AreaManager;
	Employee aEmployee;
	
	public int getAreaManagerID() {
		return AreaManagerID;
	}
	public void setAreaManagerID(int areaManagerID) {
		AreaManagerID = areaManagerID;
	}
	public String getEmpNum_AreaManager() {
		return EmpNum_AreaManager;
	}
	public void setEmpNum_AreaManager(String empNum_AreaManager) {
		EmpNum_AreaManager = empNum_AreaManager;
	}	
	/**
	 * The lookup runs only while the cached field is null. If EmployeeDAL returns null, the field
	 * stays null and the comparator below throws NullPointerException on getFirstName.
	 */
	public Employee getAreaManagerEmployee() {
		if (aEmployee == null) {
			aEmployee = new Employee();
			aEmployee = new EmployeeDAL().getEmployeeByEmployeeID(this.getEmpNum_AreaManager());
		}
		return aEmployee;
	}
	public static class AreaManagerComparator implements Comparator<AreaManager> {
        @Override
        public int compare(AreaManager Left, AreaManager Right) {
        	// A null name is checked before an empty one, so the order is real names first, then
        	// empty, then null. For example, null, "" and "Ann" sort as "Ann", "", null, and two
        	// real names use case-sensitive String order.
        	if(Left.getAreaManagerEmployee().getFirstName() == null && Right.getAreaManagerEmployee().getFirstName() == null) {
        		return 0;
        	} else if(Left.getAreaManagerEmployee().getFirstName() == null) {
        		return 1;
        	} else if(Right.getAreaManagerEmployee().getFirstName() == null) {
        		return -1;
        	} else if(Left.getAreaManagerEmployee().getFirstName().isEmpty() && Right.getAreaManagerEmployee().getFirstName().isEmpty()) {
                return 0;
            } else if(Left.getAreaManagerEmployee().getFirstName().isEmpty()) {
            	return 1;
            } else if(Right.getAreaManagerEmployee().getFirstName().isEmpty()) {
            	return -1;
            } else {
            	return Left.getAreaManagerEmployee().getFirstName().compareTo(Right.getAreaManagerEmployee().getFirstName());
            }
        }
	}

}
