package com.solrodex.wcamobile.async;

import android.content.Context;
import android.database.SQLException;
import android.os.AsyncTask;
import android.util.Log;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Employee;
import com.solrodex.wcamobile.bll.Equipment;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.bll.serialized.Equipment_Serialized;
import com.solrodex.wcamobile.bll.serialized.OtisWorkOrder_Serialized;
import com.solrodex.wcamobile.dal.CityCrewDAL;
import com.solrodex.wcamobile.dal.CityListHeaderDAL;
import com.solrodex.wcamobile.dal.CityWorkTypeDAL;
import com.solrodex.wcamobile.dal.ContactDAL;
import com.solrodex.wcamobile.dal.EmployeeDAL;
import com.solrodex.wcamobile.dal.JobDetailDAL;
import com.solrodex.wcamobile.dal.JobHeaderDAL;
import com.solrodex.wcamobile.dal.JobNumberDAL;
import com.solrodex.wcamobile.dal.JobPriceDAL;
import com.solrodex.wcamobile.dal.OtisWorkOrderDAL;
import com.solrodex.wcamobile.dal.SpeciesDAL;
import com.solrodex.wcamobile.dal.TreeDAL;
import com.solrodex.wcamobile.util.Connectivity;
import com.solrodex.wcamobile.ws.WebServices;
import java.util.ArrayList;
import java.util.List;
import org.ksoap2.serialization.SoapObject;

public class AsyncTasks {

	private Context mContext;

	private AsyncCallback.AsyncPostExecuteListener<Object> postListener;
	private AsyncCallback.AsyncPreExecuteListener<Object> preListener;
	private AsyncCallback.AsyncProgressUpdates<Object> progressUpdatesListener;

	private int otisWorkOrderID;

	private class fetchOtisWorkOrderByID extends AsyncTask<Object, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			preListener.onTaskPreExecute(0);
		}
		
		@Override
		protected String doInBackground(Object... arg0) {

			OtisWorkOrderDAL oworDAL = new OtisWorkOrderDAL();
			WebServices ws = new WebServices(WcaMobile.getAppContext());

			SoapObject oworSO = ws.OtisWorkOrderByID(otisWorkOrderID, WcaMobile.getDevice().getToken());

			long retValue = 0;

			try {
				if (oworSO != null) {
					if (isCancelled()) {
						return "Cancelled";
					}
					oworDAL.batchCreate(oworSO);

					int currentJobNumberID = 0;
					OtisWorkOrder owor = oworDAL.getOtisWorkOrderByID(otisWorkOrderID);

					// Job Header
					SoapObject temp = ws.JobHeaderByID(owor.getJobHeaderID(), WcaMobile.getDevice().getToken());
					if (temp != null) {
						JobHeaderDAL jhd = new JobHeaderDAL();
						jhd.batchCreate(temp);
					}

					// Tree Select
					temp = ws.TreeSelectByJobHeaderID(owor.getJobHeaderID(), WcaMobile.getDevice().getToken());
					if (temp != null) {
						TreeDAL td = new TreeDAL();
						td.batchCreate(temp, "Device", 5, false);
					}

					// Job Detail
					temp = ws.JobDetailByJobHeaderID(owor.getJobHeaderID(), WcaMobile.getDevice().getToken());
					if (temp != null) {
						JobDetailDAL jdd = new JobDetailDAL();
						retValue = jdd.batchCreate(temp);
					}

					// Job Price
					if (currentJobNumberID != owor.getJobNumberID()) {
						temp = ws.JobPriceByOpenJobNumberID(owor.getJobNumberID(), WcaMobile.getDevice()
								.getToken());
						if (temp != null) {
							JobPriceDAL jpd = new JobPriceDAL();
							jpd.batchCreate(temp);
						}

						// Job Number
						Object temp1 = ws.JobNumberByID(owor.getJobNumberID());

						if (temp1 != null) {

							JobNumberDAL jnd = new JobNumberDAL();

							try {
								jnd.batchCreate((SoapObject) temp1);
							} catch (Exception err) {
								err.printStackTrace();
							}

						}

						if (isCancelled()) {
							return "Cancelled";
						}

						// Contact
						SoapObject temp2 = ws.ContactByJobNumberID(owor.getJobNumberID(), WcaMobile.getDevice()
								.getToken());

						if (temp2 != null) {
							ContactDAL cd = new ContactDAL();
							cd.batchCreate(temp2);
						}

					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return String.valueOf(retValue);

		}

		@Override
		protected void onProgressUpdate(Integer... values) {

			super.onProgressUpdate(values);

		}

		@Override
		protected void onPostExecute(String retValue) {

			super.onPostExecute(retValue);
			if(isCancelled()){
				postListener.onTaskPostExecute("Cancelled");
			}
			postListener.onTaskPostExecute(retValue);

		}

	}

	private class fetchJobNumberByForemanEmployeeID extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			preListener.onTaskPreExecute(0);
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			try {
				Connectivity.isConnected(mContext);

			} catch (RuntimeException e) {
				return e;
			}

			if (Connectivity.isConnected(mContext)) {
				String empID = (String) arg0[0];
				WebServices ws = new WebServices(mContext);
				return ws.JobNumberByForemanEmployeeID(empID);
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Object... args) {
			super.onProgressUpdate(args);
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			postListener.onTaskPostExecute(result);
		}
	}

	private class fetchJobNumberOpenByCustomerID extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			preListener.onTaskPreExecute(0);
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			int custID = (Integer) arg0[0];

			try {
				Connectivity.isConnected(mContext);

			} catch (RuntimeException e) {
				return e;
			}

			if (Connectivity.isConnected(mContext)) {
				WebServices ws = new WebServices(mContext);
				return ws.JobNumberOpenByCustomerID(custID);
			}
			return 0L;
		}

		@Override
		protected void onProgressUpdate(Object... args) {
			super.onProgressUpdate(args);
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			postListener.onTaskPostExecute(result);
		}
	}

	private class fetchJobNumberByID extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			preListener.onTaskPreExecute(0);
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			int jobNumberID = (Integer) arg0[0];

			long retValue = 0;

			try {
				Connectivity.isConnected(mContext);

			} catch (RuntimeException e) {
				return e;
			}

			if (Connectivity.isConnected(mContext)) {
				JobNumberDAL jnd = new JobNumberDAL();
				JobPriceDAL jpd = new JobPriceDAL();
				WebServices ws = new WebServices(mContext);

				Object temp = ws.JobNumberByID(jobNumberID);
				if (temp != null) {
					if (temp instanceof Exception) {
						return temp;
					}
					retValue = jnd.batchCreate((SoapObject) temp);
				}

				temp = ws.JobPriceByJobNumberID(jobNumberID);
				if (temp != null) {
					if (temp instanceof Exception) {
						return temp;
					}
					retValue += jpd.batchCreate((SoapObject) temp);
				}
			}
			return retValue;
		}

		@Override
		protected void onProgressUpdate(Object... args) {
			super.onProgressUpdate(args);
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			postListener.onTaskPostExecute(result);
		}
	}

	private class fetchOtisWorkOrderOpenByCustomerID extends AsyncTask<Object, Integer, SoapObject> {


		@Override
		protected SoapObject doInBackground(Object... arg0) {
			int customerID = (Integer) arg0[0];

			WebServices webServices = new WebServices(mContext);

			try {

				new EmployeeDAL();
				if (Connectivity.isConnected(mContext)) {
					SoapObject tempSO = null;
					try {
						tempSO = webServices.OtisWorkOrderOpenByCustomerID(customerID, WcaMobile
								.getDevice().getToken());
					} catch (Exception e) {
						e.printStackTrace();
						return null;
					}
					if (tempSO != null) {

						return tempSO;

					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}

			return null;

		}

		@Override
		protected void onPreExecute() {
			preListener.onTaskPreExecute(0);
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

			super.onProgressUpdate(values);

		}

		@Override
		protected void onPostExecute(SoapObject result) {
			postListener.onTaskPostExecute(result);
			super.onPostExecute(result);

		}

	}

	private class fetchOtisWorkOrderOpenByEmpNum_Foreman extends AsyncTask<Object, Object, String> {

		@Override
		protected void onPreExecute() {
			preListener.onTaskPreExecute(0);
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Object... arg0) {
			super.onProgressUpdate(arg0);
			if (arg0 != null) {
				try {
					progressUpdatesListener.onTaskProgressUpdates(arg0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		@Override
		protected String doInBackground(Object... arg0) {
			WebServices webServices = new WebServices(mContext);
			try {

				Employee e = new EmployeeDAL().getEmployee();
				if (Connectivity.isConnected(mContext)) {
					try {
						SoapObject tempSO = webServices.OtisWorkOrderOpenByEmpNum_Foreman(e.getEmployeeID(),
								WcaMobile.getDevice().getToken());
						if (tempSO != null) {
							int currentJobNumberID = 0;

							OtisWorkOrderDAL oworDAL = new OtisWorkOrderDAL();
							oworDAL.removeNew();
							oworDAL.batchCreate(tempSO);
							int progressUpDates = 1;

							
							long allOwor = tempSO.getPropertyCount();
							
							publishProgress(0, (int) allOwor);
							
							for (OtisWorkOrder owor : oworDAL.getAllOtisWorkOrders()) {
								
								publishProgress(progressUpDates++, (int) allOwor);
							
								Boolean remove = true;

								// Keep the local work order only if the server still returns it
								OtisWorkOrder_Serialized sOwor = new OtisWorkOrder_Serialized();
								long oworLength = tempSO.getPropertyCount();
								for (int x = 0; x < oworLength; x++) {
									SoapObject temp = (SoapObject) tempSO.getProperty(x);
									if (temp != null) {

										if (sOwor.loadSoapObject(temp).getOtisWorkOrderID() == owor.getOtisWorkOrderID()) {
											remove = false;

										}

									}
								}

								if (remove) {
									oworDAL.deleteByID(owor.getOtisWorkOrderID());
								} else {

									if (owor.getMessage().contains("*")) {

										if (owor.getJobHeaderID() > 0) {
											// Job Header
											SoapObject temp = webServices.JobHeaderByID(owor.getJobHeaderID(),
													WcaMobile.getDevice().getToken());
											if (temp != null) {
												JobHeaderDAL jhd = new JobHeaderDAL();
												jhd.batchCreate(temp);
											}
											
											// Tree Select
											temp = webServices.TreeSelectByJobHeaderID(owor.getJobHeaderID(),
													WcaMobile.getDevice().getToken());
											if (temp != null) {
												TreeDAL td = new TreeDAL();
												td.batchCreate(temp, "Device", 5, false);
											}
											
											// Job Detail
											temp = webServices.JobDetailByJobHeaderID(owor.getJobHeaderID(),
													WcaMobile.getDevice().getToken());
											if (temp != null) {
												JobDetailDAL jdd = new JobDetailDAL();
												jdd.batchCreate(temp);
											}
											
										}

										// Job Price
										if (currentJobNumberID != owor.getJobNumberID()) {

											SoapObject temp = webServices.JobPriceByOpenJobNumberID(owor.getJobNumberID(),
													WcaMobile.getDevice().getToken());
											if (temp != null) {
												JobPriceDAL jpd = new JobPriceDAL();
												jpd.batchCreate(temp);
											}

											// Job Number
											Object temp1 = webServices
													.JobNumberByID(owor.getJobNumberID());

											if (temp1 != null) {

												JobNumberDAL jnd = new JobNumberDAL();
												
												try {
													jnd.batchCreate((SoapObject) temp1);
												} catch (Exception err) {
													err.printStackTrace();
												}
												

											}

											// Contact
											SoapObject temp2 = webServices.ContactByJobNumberID(
													owor.getJobNumberID(), WcaMobile.getDevice().getToken());

											if (temp2 != null) {
												ContactDAL cd = new ContactDAL();
												cd.batchCreate(temp2);
											}

										}
									}

									currentJobNumberID = owor.getJobNumberID();

								}
							}
						}
						

						SpeciesDAL speciesDAL = new SpeciesDAL();

						if (speciesDAL.getAllSpeciess().size() <= 0) {
							SoapObject tempSO1 = webServices.SpeciesGetAll(WcaMobile.getDevice()
									.getToken());
							if (tempSO1 != null) {
								speciesDAL.batchCreate(tempSO1);
							}
						}
						
							Log.i("OtisWorkOrder", "Checking if in SysAdmin Role");
							boolean isWSO = WcaMobile.isInRole(WcaMobile.MembershipRoles.SysAdmin);
							if (isWSO) {
								
								Log.i("CityCrew", "Starting get city crews");
								// City Crew
								SoapObject tempSO1 = webServices.CityCrewSelectByCustomerID(WcaMobile.getCustomer()
										.getCustomerID(), WcaMobile.getDevice().getToken());
								if (tempSO1 != null) {

									CityCrewDAL ccDAL = new CityCrewDAL();
									ccDAL.batchCreate(tempSO1);

								} else{
									Log.i("CityCrew", "City Crew is null");
								}

								Log.i("CityCrew", "Starting get city work types");
								// City Work Type
								tempSO1 = webServices.CityWorkTypeSelectByCustomerID(WcaMobile.getCustomer()
										.getCustomerID(), WcaMobile.getDevice().getToken());
								if (tempSO1 != null) {
									CityWorkTypeDAL cwtDAL = new CityWorkTypeDAL();
									cwtDAL.batchCreate(tempSO1);
								
						
								}else{
									Log.i("CityWorkType", "City Work Type is null");
								}

								// City List Header
								tempSO1 = webServices.CityListHeaderGetOpen(WcaMobile.getDevice().getToken());

								if (tempSO1 != null) {
									CityListHeaderDAL clhd = new CityListHeaderDAL();
									clhd.batchCreate(tempSO1);
								
								} else{
									Log.i("CityListHeader", "is null");
								}
							}
						

						return "";
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}

			} catch (SQLException ex) {
				ex.printStackTrace();
			}

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			postListener.onTaskPostExecute(result);
			super.onPostExecute(result);
		}

	}

	private class fetchEquipmentByDriverEmployeeID extends AsyncTask<Object, Object, Object> {

		private Exception e = null;
		private LatLngBounds.Builder bounds = new LatLngBounds.Builder();

		@Override
		protected void onPreExecute() {
			preListener.onTaskPreExecute(0);
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			List<Equipment> retval = new ArrayList<Equipment>();

			WebServices webServices = new WebServices(mContext);
			SoapObject tempSO = null;

			try {
				if (Connectivity.isConnected(mContext)) {
					String empID = (String) arg0[0];
					tempSO = webServices.EquipmentByDriver(empID, WcaMobile.getDevice().getToken());
					if (tempSO != null) {

						Equipment_Serialized sEquipment = new Equipment_Serialized();
						long length = ((SoapObject) tempSO).getPropertyCount();
						for (int x = 0; x < length; x++) {
							SoapObject temp1 = (SoapObject) ((SoapObject) tempSO).getProperty(x);
							Equipment e = sEquipment.loadSoapObject(temp1);
							if (e.getLatitude() > 0) {
								retval.add(e);
								bounds.include(new LatLng(e.getLatitude(), e.getLongitude()));
								if (isCancelled()) {
									Log.i("AsyncCancel", "Hopfully Cancelling");
									break;
								}
							}
						}

					}
				}

				return retval;
			} catch (Exception ex) {
				return ex;
			}
		}

		@Override
		protected void onProgressUpdate(Object... args) {

			if (isCancelled()) {
				progressUpdatesListener.onTaskProgressUpdates(args);

			} else {
				progressUpdatesListener.onTaskProgressUpdates(args);
			}
			super.onProgressUpdate(args);
		}

		@Override
		protected void onPostExecute(Object result) {
			postListener.onTaskPostExecute(result);
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			postListener.onTaskPostExecute(null);
			super.onCancelled();
		}
	}

	private class fetchEquipmentByForemanEmployeeID extends AsyncTask<Object, Object, Object> {

		private Exception e = null;
		private LatLngBounds.Builder bounds = new LatLngBounds.Builder();

		@Override
		protected void onPreExecute() {
			preListener.onTaskPreExecute(0);
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			List<Equipment> retval = new ArrayList<Equipment>();

			WebServices webServices = new WebServices(mContext);
			SoapObject tempSO = null;

			try {
				if (Connectivity.isConnected(mContext)) {
					String empID = (String) arg0[0];
					tempSO = webServices.EquipmentByForeman(empID, WcaMobile.getDevice().getToken());
					if (tempSO != null) {

						Equipment_Serialized sEquipment = new Equipment_Serialized();
						long length = ((SoapObject) tempSO).getPropertyCount();
						for (int x = 0; x < length; x++) {
							SoapObject temp1 = (SoapObject) ((SoapObject) tempSO).getProperty(x);
							Equipment e = sEquipment.loadSoapObject(temp1);
							if (e.getLatitude() > 0) {
								retval.add(e);
								bounds.include(new LatLng(e.getLatitude(), e.getLongitude()));
								if (isCancelled()) {
									Log.i("AsyncCancel", "Hopefully Cancelling");
									break;
								}
							}
						}
					}
				}

				return retval;
			} catch (Exception ex) {
				return ex;
			}
		}

		@Override
		protected void onProgressUpdate(Object... args) {

			if (isCancelled()) {
				progressUpdatesListener.onTaskProgressUpdates(args);

			} else {
				progressUpdatesListener.onTaskProgressUpdates(args);
			}
			super.onProgressUpdate(args);
		}

		@Override
		protected void onPostExecute(Object result) {
			postListener.onTaskPostExecute(result);
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			postListener.onTaskPostExecute(null);
			super.onCancelled();
		}
	}

	private class fetchEquipmentByLatLongBounds extends AsyncTask<Object, Object, Object> {

		private Exception e = null;
		private LatLngBounds.Builder bounds = new LatLngBounds.Builder();

		@Override
		protected void onPreExecute() {
			preListener.onTaskPreExecute(0);
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			List<Equipment> retval = new ArrayList<Equipment>();

			WebServices webServices = new WebServices(mContext);

			try {
				if (Connectivity.isConnected(mContext)) {
					Double topLat = (Double) arg0[0];
					Double bottomLat = (Double) arg0[1];
					Double leftLong = (Double) arg0[2];
					Double rightlong = (Double) arg0[3];
					Object temp = webServices.EquipmentByLatLongBounds(topLat, bottomLat, leftLong, rightlong,
							WcaMobile.getDevice().getToken());
					if (temp instanceof SoapObject) {
						SoapObject tempSO1 = (SoapObject) temp;

						Equipment_Serialized sEquipment = new Equipment_Serialized();
						long length = tempSO1.getPropertyCount();
						for (int x = 0; x < length; x++) {
							SoapObject rowSO = (SoapObject) tempSO1.getProperty(x);
							Equipment e = sEquipment.loadSoapObject(rowSO);
							if (e.getLatitude() > 0) {
								retval.add(e);
								bounds.include(new LatLng(e.getLatitude(), e.getLongitude()));
								if (isCancelled()) {
									Log.i("AsyncCancel", "Hopfully Cancelling");
									break;
								}
							}
						}

					}
				}

				return retval;
			} catch (Exception ex) {
				return ex;
			}
		}

		@Override
		protected void onProgressUpdate(Object... args) {
			if (isCancelled()) {
				progressUpdatesListener.onTaskProgressUpdates(args);

			} else {
				progressUpdatesListener.onTaskProgressUpdates(args);
			}
			super.onProgressUpdate(args);
		}

		@Override
		protected void onPostExecute(Object result) {
			postListener.onTaskPostExecute(result);
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			postListener.onTaskPostExecute(null);
			super.onCancelled();
		}
	}


}
