package com.solrodex.wcamobile.async;

import android.content.Context;
import android.database.SQLException;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Customer;
import com.solrodex.wcamobile.bll.Device;
import com.solrodex.wcamobile.bll.Employee;
import com.solrodex.wcamobile.bll.Membership;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.bll.serialized.Customer_Serialized;
import com.solrodex.wcamobile.bll.serialized.Device_Serialized;
import com.solrodex.wcamobile.bll.serialized.Employee_Serialized;
import com.solrodex.wcamobile.bll.serialized.Membership_Serialized;
import com.solrodex.wcamobile.bll.serialized.Role_Serialized;
import com.solrodex.wcamobile.dal.AreaManagerDAL;
import com.solrodex.wcamobile.dal.CallinDAL;
import com.solrodex.wcamobile.dal.CustomerDAL;
import com.solrodex.wcamobile.dal.DeviceDAL;
import com.solrodex.wcamobile.dal.EmployeeDAL;
import com.solrodex.wcamobile.dal.ForemanDAL;
import com.solrodex.wcamobile.dal.LinkDAL;
import com.solrodex.wcamobile.dal.MembershipDAL;
import com.solrodex.wcamobile.dal.RoleDAL;
import com.solrodex.wcamobile.dal.TreeDAL;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.util.Connectivity;
import com.solrodex.wcamobile.ws.WebServices;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import org.ksoap2.serialization.SoapObject;

/**
 * AsyncTasks
 * This class gives us a centralized location to hold and manage all asynchronous tasks.
 */
public class AsyncTasks {

    private AsyncCallback.AsyncPreExecuteListener<Object> preListener;
    private AsyncCallback.AsyncPostExecuteListener<Object> postListener;
    private String phoneNumber;
    private String regId;
    private String latitude;
    private String longitude;
    private String macAddress;
    private Context mContext;
    private Location mLocation;

    /**
     * fetchCustomers
     * Loads all active customers from the web service into the local database.
     */
    private class fetchCustomers extends AsyncTask<Object, Integer, String> {

        @Override
        protected String doInBackground(Object... args) {
            String result = "";

            // Get OOP instances of classes.
            WebServices ws = new WebServices(mContext);
            CustomerDAL cdal = new CustomerDAL();

            // new call for all active customers
            try {
                Object cuObj = ws.CustomerGetAll(WcaMobile.getDevice().getToken());

                if (cuObj != null) {
                    cdal.batchCreate((SoapObject) cuObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = "Error";
                return result;
            }

            result = "Success";

            return result;
        }

        @Override
        protected void onPreExecute() {
            preListener.onTaskPreExecute(0);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            postListener.onTaskPostExecute(0);
            super.onPostExecute(result);
        }
    }

    /**
     * fetchCallin
     * Replaces the local callin requests with the list from the web service.
     */
    private class fetchCallin extends AsyncTask<Object, Integer, String> {

        @Override
        protected String doInBackground(Object... args) {
            String result = "Success";

            // Get OOP instances of classes.
            WebServices ws = new WebServices(mContext);
            try {
                CallinDAL cdal = new CallinDAL();

                boolean connected = false;

                try {
                    connected = Connectivity.isConnected(mContext);
                } catch (RuntimeException ex) {
                    result = "Error";
                }

                if (connected) {
                    // Call the WebService to get the callin request list.
                    try {
                        Object obj = ws.CallinGetAll(WcaMobile.getDevice().getToken());

                        if (obj != null) {
                            cdal.deleteAll();
                            cdal.batchCreate((SoapObject) obj);
                        }

                        result = "Success";
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        result = "Success";
                    }
                }
            } catch (SQLException ex) {
                ex.printStackTrace();
                result = "Success";
            }

            return result;
        }

        @Override
        protected void onPreExecute() {
            // This is where we show some type of progress to the user.
            preListener.onTaskPreExecute(0);

            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            // This is where we need to send a message of some type to the user, notifying them
            // of the results.
            postListener.onTaskPostExecute(0);

            WcaMobile.setLastSyncEmployees(new SimpleDateFormat("EEE, MMM d, yyyy h:mm a", Locale.US).format(new Date()));

            super.onPostExecute(result);
        }
    }

    /**
     * fetchEmployees
     * Loads employees, foremen, area managers and callin requests. An optional first argument
     * is a single employee ID, an optional second argument an area manager's employee number.
     */
    private class fetchEmployees extends AsyncTask<Object, Integer, String> {

        @Override
        protected String doInBackground(Object... args) {
            String result = "";
            String employeeID = "";
            String empManID = "";

            int argCount = (args != null ? args.length : 0);

            // Check to see if we have arguments
            if (argCount > 0) {
                // Just in case we are fetching a single record
                if (args[0] instanceof String) {
                    Log.i("fetchEmployee", "Got single employee record");
                    employeeID = (String) args[0];
                }
            }

            // Check to see if we have arguments
            if (argCount > 1) {
                // Just in case we are fetching a area manager employee records
                if (args[1] instanceof String) {
                    Log.i("fetchEmployee", "Got area manager employees");
                    empManID = (String) args[1];
                }
            }

            // Get OOP instances of classes.
            WebServices ws = new WebServices(mContext);

            try {
                EmployeeDAL edal = new EmployeeDAL();
                Employee emp = edal.getEmployee();

                ForemanDAL fdal = new ForemanDAL();
                AreaManagerDAL amdal = new AreaManagerDAL();

                CallinDAL cdal = new CallinDAL();

                boolean connected = false;

                try {
                    connected = Connectivity.isConnected(mContext);
                } catch (RuntimeException ex) {
                    result = "Error";
                }

                if (connected) {

                    // Call the WebService to get the employee list.
                    try {
                        Object eeObj = null;

                        if (employeeID.length() == 5) {
                            // This is a single ID record
                            //   This refreshes location
                            eeObj = ws.EmployeeGetByEmployeeID(employeeID);

                            if (eeObj instanceof SoapObject) {
                                Log.i("fetchEmployee", "fetching one employee: " + employeeID);
                                eeObj = (SoapObject) eeObj;
                            } else {
                                eeObj = null;
                            }
                        } else if (empManID.length() == 5) {
                            // Employees of one area manager
                            eeObj = ws.EmployeeGetByEmpNum_AreaManager(empManID);

                            if (eeObj instanceof SoapObject) {
                                Log.i("fetchEmployee", "fetching area manager employees: " + empManID);
                                eeObj = (SoapObject) eeObj;
                            } else {
                                eeObj = null;
                            }
                        } else {
                            // This is the full call to ALL active employees
                            Log.i("fetchEmployee", "fetching all employees");
                            eeObj = ws.EmployeeGetAll(WcaMobile.getDevice().getToken());
                        }

                        // Create the records we found
                        int count = (eeObj != null ? (int) edal.batchCreate((SoapObject) eeObj, emp.getEmployeeID()) : 0);

                        Log.i("fetchEmployee", "created " + count + " employee records");

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Now for the ForeMan
                    try {
                        Object soForeman = null;

                        if (employeeID.length() == 5) {
                            Log.i("fetchEmployee", "fetching one foreman: " + employeeID);
                            soForeman = ws.ForemanGetByEmployeeID(employeeID, WcaMobile.getDevice().getToken());
                        } else if (empManID.length() == 5) {
                            Log.i("fetchEmployee", "fetching area manager foreman: " + empManID);
                            soForeman = ws.ForemanGetByAreaManager(empManID, WcaMobile.getDevice().getToken());
                        } else {
                            Log.i("fetchEmployee", "fetching all foreman");
                            soForeman = ws.ForemanGetAll(WcaMobile.getDevice().getToken());
                        }

                        if (soForeman != null) {
                            Log.i("WCA", "Foreman soForeman Count: " + ((SoapObject) soForeman).getPropertyCount());
                            int count = (int) fdal.batchCreate((SoapObject) soForeman);
                            Log.i("WCA", "Foreman WS Count: " + count);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Now for the AreaManager
                    try {
                        Object soAreaManager = ws.AreaManagerGetAll(WcaMobile.getDevice().getToken());

                        if (soAreaManager != null) {
                            amdal.batchCreate((SoapObject) soAreaManager);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Now for the Callin Requests
                    try {
                        Object obj = null;

                        if (empManID.length() == 5) {
                            // Callin requests are not fetched for an area manager
                            Log.i("fetchEmployee", "fetching callin for area manager foreman: " + empManID);
                        } else {
                            // This is the full call to ALL callin requests
                            Log.i("fetchEmployee", "fetching all callin: " + empManID);
                            obj = ws.CallinGetAll(WcaMobile.getDevice().getToken());
                        }

                        if (obj != null) {
                            cdal.deleteAll();
                            cdal.batchCreate((SoapObject) obj);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // We've reached the end, set result to be a success.
                    result = "";
                }
            } catch (SQLException ex) {
                ex.printStackTrace();
                result = "";
            }

            return result;
        }

        @Override
        protected void onPreExecute() {
            // This is where we show some type of progress to the user.
            preListener.onTaskPreExecute(0);

            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            // This is where we need to send a message of some type to the user, notifying them
            // of the results.

            postListener.onTaskPostExecute(0);

            WcaMobile.setLastSyncEmployees(new SimpleDateFormat("EEE, MMM d, yyyy h:mm a", Locale.US).format(new Date()));

            super.onPostExecute(result);
        }
    }

    /**
     * fetchGPSLocation
     * Sends the current location and pushes pending tree coordinates to the web service.
     */
    private class fetchGPSLocation extends AsyncTask<Object, Integer, String> {

        @Override
        protected String doInBackground(Object... args) {
            String result = "";

            // Get OOP instances of classes.
            WebServices ws = new WebServices(mContext);
            
            try {
                DeviceDAL dDal = new DeviceDAL();

                Device d = dDal.getDevice();

                // If we are specifying the location, otherwise we will let 
                // the web service get the location for us.
                if (mLocation != null) {
                    String phone = d.getPhoneNumber();
                    String lat = Double.toString(mLocation.getLatitude());
                    String lon = Double.toString(mLocation.getLongitude());
                    String heading = Float.toString(mLocation.getBearing());
                    String velocity = Float.toString(mLocation.getSpeed());
                    String horizontalAccuracy = Float.toString(mLocation.getAccuracy());

                    result = (String) ws.SendGpsLocation(phone, lat, lon,
                            heading, velocity, horizontalAccuracy,
                            d.getToken());
                }


            } catch (SQLException ex) {
                ex.printStackTrace();
            }

            // Also send all trees that need to be updated now that we have a good internet connection.
            try {
                TreeDAL tdal = new TreeDAL();

                for (Tree t : tdal.getSyncTrees()) {
                    // Update each trees latitude and longitude on the remote server.
                    ws.TreeUpdateLatLon(t.getTreeID(), t.getLatitude(), t.getLongitude(), WcaMobile.getDevice().getToken());

                    // Update it locally to exclude it from this list.
                    tdal.removeSync(t.getTreeID());
                }
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
            
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            // This is where we need to send a message of some type to the user, notifying them
            // of the results.
            postListener.onTaskPostExecute(0);
            super.onPostExecute(result);
        }
    }

    /**
     * removeAllSettings
     * Clears local databases, images and stored registration settings.
     */
    private class removeAllSettings extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Remove the settings
            ((WcaMobile) mContext.getApplicationContext()).removeLastSync();

            // Remove local data (we are deactivated or have an update!)
            WcaMobile.getDatabase().deleteDatabase();
            WcaMobile.getTreeDatabase().deleteDatabase();

            // Delete all inventory images
            Common cmn = new Common(mContext);
            cmn.deleteInventoryImages();

            // Clear the registrationId in the preferences, forcing a new registration.
            WcaMobile.getPref().edit().putString("registration_id", "").apply();

            // Clear the version in the preferences, forcing an update check (if update exists)
            WcaMobile.getPref().edit().putInt("appVersion", 0).apply();

            return null;
        }

        @Override
        protected void onPreExecute() {
            // This is where we show some type of progress to the user.
            preListener.onTaskPreExecute(0);

            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // This is where we need to send a message of some type to the user, notifying them
            // of the results.
            postListener.onTaskPostExecute(0);
            super.onPostExecute(aVoid);
        }
    }

    /**
     * fetchAuthentication
     * Authenticates the device and stores the returned device, membership, employee, role,
     * customer and link data locally.
     */
    private class fetchAuthentication extends AsyncTask<Object, Integer, String> {

        @Override
        protected String doInBackground(Object... args) {
            String result = "";

            // Get OOP instances of classes.
            WebServices ws = new WebServices(mContext);

            try {
                ProviderInstaller.installIfNeeded(WcaMobile.getAppContext());
            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
            }

            try {
                String keypart = WcaMobile.getPref().getString("KeyPart1", "");
                String keypart2 = WcaMobile.getPref().getString("KeyPart2", "");

                Log.i("Authenticate", "keypart set: " + !(keypart.isEmpty() && keypart2.isEmpty()) +
                ", phoneNumber: " + phoneNumber +
                ", regId: " + regId +
                ", lat/lon: " + latitude + "/" + longitude +
                        ", mac: " + macAddress);

                // Authenticate with the website
                Object obj = ws.AuthenticateWS(keypart, keypart2, phoneNumber, regId, latitude, longitude, macAddress);

                if (obj != null) {
                    // If the object is not null and we authenticated properly, go to the main menu.
                    SoapObject deviceObject = (SoapObject) obj;
                    SoapObject membershipObject = (SoapObject) deviceObject.getProperty(7);
                    SoapObject customerObject = (SoapObject) membershipObject.getProperty(4);
                    SoapObject employeeObject = (SoapObject) membershipObject.getProperty(5);
                    SoapObject roleObject = (SoapObject) membershipObject.getProperty(6);

                    Device_Serialized dSerial = new Device_Serialized();
                    Membership_Serialized mShipSerial = new Membership_Serialized();
                    Customer_Serialized cSerial = new Customer_Serialized();
                    Employee_Serialized eSerial = new Employee_Serialized();
                    Role_Serialized rSerial = new Role_Serialized();

                    Device_Serialized d = dSerial.loadSoapObject(deviceObject);
                    Membership_Serialized mShip = mShipSerial.loadSoapObject(membershipObject);
                    Customer_Serialized c = cSerial.loadSoapObject(customerObject);

                    if (!d.getToken().contains("anyType{}")) {
                        WcaMobile.setActivationMessage(d.getMessage());
                        WcaMobile.setPhoneMac(d.getPhoneNumber());

                        Employee e = new Employee();
                        e.setEmployeeID(employeeObject.getPropertyAsString("EmployeeID").replace("anyType{}", ""));
                        e.setFirstName(employeeObject.getPropertyAsString("FirstName"));
                        e.setLastName(employeeObject.getPropertyAsString("LastName"));
                        e.setEmpNum_Foreman(employeeObject.getPropertyAsString("EmpNum_Foreman"));
                        e.setStartingLocation(employeeObject.getPropertyAsString("StartingLocation"));

                        if(employeeObject.getPropertyAsString("Income").equals("true")) {
                            e.setIncome(true);
                        } else {
                            e.setIncome(false);
                        }

                        e.setPhone(employeeObject.getPropertyAsString("Phone"));
                        e.setEmail(employeeObject.getPropertyAsString("Email"));

                        Log.i("EmployeeID", e.getEmployeeID());

                        // Fill in database for Membership information
                        MembershipDAL mShipDal = new MembershipDAL();
                        mShipDal.deleteAll();
                        mShipDal.CreateMembership(mShip.getMembershipID(), mShip.getFirstName(), mShip.getLastName(), mShip.getMessage());

                        Membership m = mShipDal.getMembership();

                        if (mShip.getMembershipID() == 0) {
                            // Clear the Device, Membership, Employee and Role tables
                            EmployeeDAL eDal = new EmployeeDAL();
                            RoleDAL rDal = new RoleDAL();
                            DeviceDAL dDal = new DeviceDAL();
                            dDal.deleteAll();
                            mShipDal.deleteAll();
                            eDal.deleteAll();
                            rDal.deleteAll();

                            result = "";
                        } else {
                            // Fill in database for Employee information
                            EmployeeDAL edal = new EmployeeDAL();

                            edal.deleteAll();
                            edal.createEmployee(e.getEmployeeID(), e.getFirstName(), e.getLastName(), e.getEmpNum_Foreman(),
                                    e.getStartingLocation(), e.getCustomerID_StartingLocation(), "User", e.getIncome(), e.getEmail(), e.getPhone());

                            Employee tmpEE = edal.getEmployee();
                            Log.i("WCA", "EmployeeID from Activation Object: " + tmpEE.getEmployeeID());

                            try {
                                RoleDAL rdal = new RoleDAL();

                                rdal.deleteAll();
                                rdal.batchCreate(roleObject);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            Calendar calendar = Calendar.getInstance();

                            d.setTokenDateExpires(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime()));

                            // Fill in database for Device information
                            DeviceDAL ddal = new DeviceDAL();

                            ddal.deleteAll();
                            ddal.CreateDevice(d.getApkVersion(), d.getApkUrl(), d.getApkDateExpires(),
                                    d.getGpsLocationPoll(), d.getPhoneNumber(), d.getToken(), d.getTokenDateExpires(), d.getMessage());

                            Device tmpDevice = ddal.getDevice();

                            WcaMobile.setActivationMessage(d.getMessage());

                            // Fill in initialization information on local db
                            CustomerDAL cdal = new CustomerDAL();
                            try {
                                cdal.createCustomer(c.getCustomerID(), c.getCustomerName(), c.getPrePrinted(),
                                        c.getHandwrite(), c.getWorkHours(), c.getWorkDays(), c.getDoorHangerTrim(),
                                        c.getDoorHangerRemove(), c.getDoorHangerPlant(), c.getNoParkingSign(),
                                        c.getGreenWasteFacility(), c.getMessage(), c.getCity(),
                                        c.getEmpNum_AreaManager(), c.getJobGoal(), c.getCurrentDollarPerMan(),
                                        c.getTotalNotInvoiced(), c.getTotalInvoiced(), c.getJobNumberAmountTotal(),
                                        c.getTotalCrews(), c.getTotalAdjusted());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            Customer tmpCustomer = cdal.getCustomerByID(c.getCustomerID());

                            // Call the WebService to get the customer list.
                            if(tmpEE.getEmployeeID().length() > 1) {
                                Device dv = ddal.getDevice();

                                // new call for all active customers to all employees
                                CustomerDAL cdal1 = new CustomerDAL();
                                try {
                                    Object cuObj = ws.CustomerGetAll(dv.getToken());

                                    if (cuObj != null) {
                                        cdal1.deleteAll();
                                        cdal1.batchCreate((SoapObject) cuObj);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            // The device message holds the two keys separated by "-".
                            String key1 = "";
                            String key2 = "";

                            int i = 0;

                            for (String k : d.getMessage().split("-")) {
                                i++;
                                if (i == 1) {
                                    key1 = k;
                                } else {
                                    key2 = k;
                                }
                            }

                            // Place the information in memory.
                            ((WcaMobile) WcaMobile.getAppContext()).setAuthentication(tmpDevice, m, tmpEE, tmpCustomer);
                            ((WcaMobile) WcaMobile.getAppContext()).setKeys(key1, key2);

                            // Go ahead and get a list of all possible links in the system!
                            Object obj2 = ws.LinkGetAll(WcaMobile.getDevice().getToken());

                            if (obj2 != null) {
                                LinkDAL ldal = new LinkDAL();
                                ldal.deleteAll();
                                ldal.batchCreate((SoapObject) obj2);
                            }

                            WcaMobile.setActivationMessage("Successful");

                            result = "Successful, " + d.getMessage();
                        }
                    } else {
                        // Clear the Device, Membership, Employee and Role tables
                        MembershipDAL mShipDal = new MembershipDAL();
                        EmployeeDAL eDal = new EmployeeDAL();
                        RoleDAL rDal = new RoleDAL();
                        DeviceDAL dDal = new DeviceDAL();
                        dDal.deleteAll();
                        mShipDal.deleteAll();
                        eDal.deleteAll();
                        rDal.deleteAll();

                        WcaMobile.setActivationMessage(d.getMessage());
                    }
                } else {
                    // Clear the Device, Membership, Employee and Role tables
                    MembershipDAL mShipDal = new MembershipDAL();
                    EmployeeDAL eDal = new EmployeeDAL();
                    RoleDAL rDal = new RoleDAL();
                    DeviceDAL dDal = new DeviceDAL();
                    dDal.deleteAll();
                    mShipDal.deleteAll();
                    eDal.deleteAll();
                    rDal.deleteAll();

                    WcaMobile.setActivationMessage("Failure");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPreExecute() {
            // This is where we show some type of progress to the user.
            preListener.onTaskPreExecute(0);

            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            // This is where we need to send a message of some type to the user, notifying them
            // of the results.
            postListener.onTaskPostExecute(0);
            super.onPostExecute(result);
        }
    }
}
