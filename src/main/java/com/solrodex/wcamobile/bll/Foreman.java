/*
 * Ties a foreman's employee number to an area manager's number and two last-activity dates. The
 * comparators sort foremen by first name, which they get from Employee objects loaded lazily
 * through EmployeeDAL and cached per instance. Sorting a list therefore triggers one lookup per
 * foreman on first access, and later calls reuse the cached Employee.
 */
package com.solrodex.wcamobile.bll;

import com.solrodex.wcamobile.dal.EmployeeDAL;

import java.util.Comparator;
import java.util.Date;

import org.apache.commons.lang3.builder.CompareToBuilder;

public class Foreman {
    int ForemanID;
    String EmpNum_Foreman;
    String EmpNum_AreaManager;
    Date DateLastVehicleInspection;
    Date DateLastJobBriefing;

    public Foreman() {
    }

    public int getForemanID() {
        return ForemanID;
    }

    public void setForemanID(int foremanID) {
        ForemanID = foremanID;
    }

    public String getEmpNum_Foreman() {
        return EmpNum_Foreman;
    }

    public void setEmpNum_Foreman(String empNum_Foreman) {
        EmpNum_Foreman = empNum_Foreman;
    }

    public String getEmpNum_AreaManager() {
        return EmpNum_AreaManager;
    }

    public void setEmpNum_AreaManager(String empNum_AreaManager) {
        EmpNum_AreaManager = empNum_AreaManager;
    }

    public Date getDateLastVehicleInspection() {
        return DateLastVehicleInspection;
    }

    public void setDateLastVehicleInspection(Date dateLastVehicleInspection) {
        DateLastVehicleInspection = dateLastVehicleInspection;
    }

    public Date getDateLastJobBriefing() {
        return DateLastJobBriefing;
    }

    public void setDateLastJobBriefing(Date dateLastJobBriefing) {
        DateLastJobBriefing = dateLastJobBriefing;
    }

    //region Comparators
    public static class ForemanComparator implements Comparator<Foreman> {
        /**
         * Orders by first name with null names last, then empty names last, then String.compareTo,
         * which is case-sensitive, so "Zed" sorts before "amy". For example, names {"Bo", "",
         * null, "Al"} sort as Al, Bo, "", null. getForemanEmployee() must return non-null for both
         * arguments.
         */
        @Override
        public int compare(Foreman foreman1, Foreman foreman2) {
            if (foreman1.getForemanEmployee().getFirstName() == null && foreman2.getForemanEmployee().getFirstName() == null) {
                //Same
                return 0;
            }
            if (foreman1.getForemanEmployee().getFirstName() == null) {
                //Greater than because null is always later
                return 1;
            }
            if (foreman2.getForemanEmployee().getFirstName() == null) {
                //Less than because null is always later
                return -1;
            }
            if (foreman1.getForemanEmployee().getFirstName().isEmpty() && foreman2.getForemanEmployee().getFirstName().isEmpty()) {
                //Same
                return 0;
            }
            if (foreman1.getForemanEmployee().getFirstName().isEmpty()) {
                //Greater than because empty is always later
                return 1;
            }
            if (foreman2.getForemanEmployee().getFirstName().isEmpty()) {
                //Less than because empty is always later
                return -1;
            }
            return foreman1.getForemanEmployee().getFirstName().compareTo(foreman2.getForemanEmployee().getFirstName());
        }
    }

    public static class ForemanGenericComparator implements Comparator<Object> {
        @Override
        public int compare(Object object1, Object object2) {
            Foreman foreman1 = (Foreman) object1;
            Foreman foreman2 = (Foreman) object2;
            // Unlike ForemanComparator, CompareToBuilder puts a null first name before all others,
            // and an empty string sorts before any non-empty name by ordinary string order.
            return new CompareToBuilder().append(foreman1.getForemanEmployee().getFirstName(), foreman2.getForemanEmployee().getFirstName()).toComparison();
        }
    }
    //endregion

    Employee foremanEmployee;
    Employee areaManagerEmployee;

    /**
     * Loads the foreman's Employee once and caches it. Changing EmpNum_Foreman afterwards does not
     * refresh it, and a null lookup result is retried on the next call.
     */
    public Employee getForemanEmployee() {
        if (foremanEmployee == null) {
            foremanEmployee = new Employee();
            foremanEmployee = new EmployeeDAL().getEmployeeByEmployeeID(this.getEmpNum_Foreman());
        }
        return foremanEmployee;
    }

    /**
     * Same caching rule as getForemanEmployee, keyed on the area manager's employee number.
     */
    public Employee getAreaManagerEmployee() {
        if (areaManagerEmployee == null) {
            areaManagerEmployee = new Employee();
            areaManagerEmployee = new EmployeeDAL().getEmployeeByEmployeeID(this.getEmpNum_AreaManager());
        }
        return areaManagerEmployee;
    }
}
