package com.solrodex.wcamobile.async;

import android.content.Context;
import android.database.SQLException;
import android.os.AsyncTask;
import android.util.Log;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.dal.EmployeeDAL;
import com.solrodex.wcamobile.dal.JobBriefingDAL;
import com.solrodex.wcamobile.dal.StreetDAL;
import com.solrodex.wcamobile.dal.TreeDAL;
import com.solrodex.wcamobile.dal.WcaMobileParcelDAL;
import com.solrodex.wcamobile.util.Connectivity;
import com.solrodex.wcamobile.ws.WebServices;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.ksoap2.serialization.SoapObject;

public class AsyncTasks {
	private Context mContext;
	private AsyncCallback.AsyncPreExecuteListener<Object> preListener;
	private AsyncCallback.AsyncProgressUpdate<Object> progressListener;
	private AsyncCallback.AsyncPostExecuteListener<Object> postListener;

	private class fetchRecycleMaterialGetAll extends AsyncTask<Object, Object, Object>
	{
		
		@Override
		protected Object doInBackground(Object... paramss) {
			try
			{
				Connectivity.isConnected(mContext);
			}
			catch(RuntimeException e)
			{
				return e;
			}
			if (Connectivity.isConnected(mContext))
			{
				WebServices webService = new WebServices(mContext);
				return webService.RecycleMaterialGetAll();
				
			}
			return null;		}
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			preListener.onTaskPreExecute(0);
		}
		@Override
		protected void onProgressUpdate(Object... values) {

			super.onProgressUpdate(values);
		}
		@Override
		protected void onPostExecute(Object result) {

			super.onPostExecute(result);
			postListener.onTaskPostExecute(result);
		}
	}
	
	private class fetchRecycleLocationGetByID extends AsyncTask<Object, Object, Object>
	{
		@Override
		protected Object doInBackground(Object... args) {

			try
			{
				Connectivity.isConnected(mContext);
			}
			catch(RuntimeException e)
			{
				return e;
			}
			if (Connectivity.isConnected(mContext))
			{
				WebServices webService = new WebServices(mContext);
				return webService.RecycleLocationGetById((Integer)args[0]);
				
			}
			return null;		
		}
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			preListener.onTaskPreExecute(0);
		}
		@Override
		protected void onProgressUpdate(Object... values) {

			super.onProgressUpdate(values);
		}
		@Override
		protected void onPostExecute(Object result) {

			super.onPostExecute(result);
			postListener.onTaskPostExecute(result);
		}
	}
	
	private class fetchRecycleLocationGetAll extends AsyncTask<Object, Object, Object>
	{
		
		@Override
		protected Object doInBackground(Object... paramss) {
			try
			{
				Connectivity.isConnected(mContext);
			}
			catch(RuntimeException e)
			{
				return e;
			}
			if (Connectivity.isConnected(mContext))
			{
				WebServices webService = new WebServices(mContext);
				return webService.RecycleLocationGetAll();
				
			}
			return null;		}
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			preListener.onTaskPreExecute(0);
		}
		@Override
		protected void onProgressUpdate(Object... values) {

			super.onProgressUpdate(values);
		}
		@Override
		protected void onPostExecute(Object result) {

			super.onPostExecute(result);
			postListener.onTaskPostExecute(result);
		}
	}
	
	private class fetchTreeDetailByTreeID extends AsyncTask<Object, Object, Object>
	{
		@Override
		protected Object doInBackground(Object... args) {
			WebServices webService = new WebServices(mContext);

			try {
				if (Connectivity.isConnected(mContext)) {
					try {
						if (isCancelled()) { //look for a cancel everywhere we can
							Log.i("AsyncCancel", "Hopefully Cancelling");
							return null;
						}
						return webService.TreeDetailByTreeID((Integer) args[0], WcaMobile.getDevice().getToken());
					} catch (Exception ex) {
						ex.printStackTrace();
						return ex;
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
				return e;
			}
			return null;
		}
		@Override
		protected void onPreExecute() {
			preListener.onTaskPreExecute(0);
			super.onPreExecute();
		}
		@Override
		protected void onProgressUpdate(Object... values) {

			super.onProgressUpdate(values);
		}
		@Override
		protected void onPostExecute(Object result) {
			postListener.onTaskPostExecute(result);
			super.onPostExecute(result);
		}
	}
	
	private class fetchCloudTreesByLatLngBound extends AsyncTask<Object, Object, Object>
	{
		@Override
		protected Object doInBackground(Object... args) {
			
			double north = (double)args[0];
			double east = (double)args[1];
			double south = (double)args[2];
			double west = (double)args[3];
			double pinNorth =(double)args[4];
			double pinEast = (double)args[5];
			String excludes = (String)args[6];
			if (excludes == null)
				excludes = "0";
			else
				if (excludes.length() == 0)
					excludes = "0";
			
			TreeDAL treeDAL = new TreeDAL();
			ArrayList trees = new ArrayList<>();
			WebServices webService = new WebServices(mContext);
			
			try {
				SoapObject treeRecords = webService.TreeSelectByLatLonWS(pinNorth, pinEast, 300, WcaMobile.getDevice().getToken());
				if (treeRecords != null) {
					try {
						treeDAL.batchCreate(treeRecords, "Cloud", 5, true);
						return treeDAL.getByTreeCursor(treeDAL.getTreesByLatLngBoundsExcludingTreeIDs(north, east, south, west, 300, excludes, pinNorth, pinEast));
					} catch (Exception ex) {
						ex.printStackTrace();
						return ex;
					}
				} else {
					return trees;
				}
			} catch(Exception ex) {
				return ex;
			}			
		}
		
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			preListener.onTaskPreExecute(0);
		}
		@Override
		protected void onProgressUpdate(Object... values) {

			super.onProgressUpdate(values);
		}
		@Override
		protected void onPostExecute(Object result) {
			postListener.onTaskPostExecute(result);
		}
	}
	
	private class fetchLocalTreesByLatLngBoundsOtisWorkOrder extends AsyncTask<Object, Object, Object>
	{

		@Override
		protected Object doInBackground(Object... paramss) {
			
			
			double north = (double)paramss[0];
			double east = (double)paramss[1];
			double south = (double)paramss[2];
			double west = (double)paramss[3];
			int joheaderid=(int) paramss[4];
			
			try
			{
				
				TreeDAL treeDAL = new TreeDAL();
				return treeDAL.getByTreeCursor(treeDAL.getTreesByLatLngBoundsJobHeaderID(north, east, south, west, joheaderid, 200));
			}
			catch(Exception e)
			{
				return e;
			}
					
		}
		
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			preListener.onTaskPreExecute(0);
		}
		@Override
		protected void onProgressUpdate(Object... values) {

			super.onProgressUpdate(values);
		}
		@Override
		protected void onPostExecute(Object result) {
			postListener.onTaskPostExecute(result);
		}
	}
	
	private class fetchLocalTreesByLatLngBoundsArborAccess extends AsyncTask<Object, Object, Object>
	{

		@Override
		protected Object doInBackground(Object... paramss) {
			
			double north = (double)paramss[0];
			double east = (double)paramss[1];
			double south = (double)paramss[2];
			double west = (double)paramss[3];
			int cityListHeaderID=(int) paramss[4];
			
			try
			{
				
				TreeDAL treeDAL = new TreeDAL();
				return treeDAL.getByTreeCursor(treeDAL.getTreesByLatLngBoundsCityListHeaderID(north, east, south, west, cityListHeaderID, 200));
			}
			catch(Exception e)
			{
				return e;
			}
					
		}
		
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			preListener.onTaskPreExecute(0);
		}
		@Override
		protected void onProgressUpdate(Object... values) {

			super.onProgressUpdate(values);
		}
		@Override
		protected void onPostExecute(Object result) {
			postListener.onTaskPostExecute(result);
		}
	}
	
	private class fetchLocalTreesByLatLngBound extends AsyncTask<Object, Object, Object>
	{
		@Override
		protected Object doInBackground(Object... paramss) {
			
			double north = (double)paramss[0];
			double east = (double)paramss[1];
			double south = (double)paramss[2];
			double west = (double)paramss[3];
			double pinNorth =(double)paramss[4];
			double pinEast = (double)paramss[5];
			
			try
			{
				
				TreeDAL treeDAL = new TreeDAL();
				return treeDAL.getByTreeCursor(treeDAL.getTreesByLatLngBounds(north, east, south, west, 200, pinNorth, pinEast));
			}
			catch(Exception e)
			{
				return e;
			}
					
		}
		
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			preListener.onTaskPreExecute(0);
		}
		@Override
		protected void onProgressUpdate(Object... values) {

			super.onProgressUpdate(values);
		}
		@Override
		protected void onPostExecute(Object result) {
			postListener.onTaskPostExecute(result);
		}
	}
	
	private class fetchCallManagerSave extends AsyncTask<Object, Object, Object>
	{
		@Override
		protected Object doInBackground(Object... params) {
			
			List callManagerList = (List) params[0];			try
			{
				Connectivity.isConnected(mContext);
			}
			catch(RuntimeException e)
			{
				return e;
			}
			if (Connectivity.isConnected(mContext))
			{
				Log.i("WCA", "CallManagerSave");
				WebServices webService = new WebServices(mContext);
				return webService.CallManagerSave(callManagerList, WcaMobile.getDevice().getToken());
			}
			
			return null;			
		}
		
		@Override
		protected void onPreExecute() {
			preListener.onTaskPreExecute(0);
			super.onPreExecute();
		}
		@Override
		protected void onProgressUpdate(Object... values) {
			progressListener.onTaskProgressUpdate(values[0]);
			super.onProgressUpdate(values);
		}
		@Override
		protected void onPostExecute(Object result) {
			
			postListener.onTaskPostExecute(result);
			String sync = new SimpleDateFormat("EEE, MMM d, yyyy h:mm a", Locale.US).format(new Date());
			WcaMobile.setLastSyncCallManager(sync);
			super.onPostExecute(result);
		}
	}
	
	
	
	private class fetchCallManagerGetByTreeInventoryID extends AsyncTask<Object, Object, Object>
	{
		
		@Override
		protected Object doInBackground(Object... params) {
			
			try
			{
				Connectivity.isConnected(mContext);
			}
			catch(RuntimeException e)
			{
				return e;
			}
			if (Connectivity.isConnected(mContext))
			{
				WebServices webService = new WebServices(mContext);
				return webService.CallManagerGetByTreeInventoryID((int) params[0]);
				
			}
			return null;		
		}		
		
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			preListener.onTaskPreExecute(0);
		}
		@Override
		protected void onProgressUpdate(Object... values) {

			super.onProgressUpdate(values);
		}
		@Override
		protected void onPostExecute(Object result) {

			super.onPostExecute(result);
			postListener.onTaskPostExecute(result);
		}
	}
	
	private class fetchCallManagerGetByID extends AsyncTask<Object, Object, Object>
	{
		@Override
		protected Object doInBackground(Object... args) {

			try
			{
				Connectivity.isConnected(mContext);
			}
			catch(RuntimeException e)
			{
				return e;
			}
			if (Connectivity.isConnected(mContext))
			{
				WebServices webService = new WebServices(mContext);
				return webService.CallManagerGetByID((int) args[0]);
				
			}
			return null;		
		}
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			preListener.onTaskPreExecute(0);
		}
		@Override
		protected void onProgressUpdate(Object... values) {

			super.onProgressUpdate(values);
		}
		@Override
		protected void onPostExecute(Object result) {

			super.onPostExecute(result);
			postListener.onTaskPostExecute(result);
		}
	}

	private class fetchCallManagerGetByCustomerID extends AsyncTask<Object, Object, Object>
	{

		@Override
		protected Object doInBackground(Object... args) {

			int customerID = (int)args[0];
			try
			{
				Connectivity.isConnected(mContext);
			}
			catch(RuntimeException e)
			{
				return e;
			}
			if (Connectivity.isConnected(mContext))
			{
				WebServices webService = new WebServices(mContext);
				return webService.CallManagerGetByCustomerID(customerID);

			}
			return 0L;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			preListener.onTaskPreExecute(0);
		}
		@Override
		protected void onProgressUpdate(Object... values) {

			super.onProgressUpdate(values);
		}
		@Override
		protected void onPostExecute(Object result) {

			super.onPostExecute(result);
			postListener.onTaskPostExecute(result);
		}
	}
	
	private class fetchEmployeeGetOnCallManager extends AsyncTask<Object, Integer, Object> {

		@Override
		protected Object doInBackground(Object... params) {
			try
			{
				Connectivity.isConnected(mContext);
			}
			catch(RuntimeException ex)
			{
				return ex;
			}
			if (Connectivity.isConnected(mContext))
			{
				WebServices webService = new WebServices(mContext);

				try {
					return webService.EmployeeGetOnCallManager();
				} catch (Exception ex) {
					ex.printStackTrace();
					return ex;
				}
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
		protected void onPostExecute(Object result) {
			postListener.onTaskPostExecute(result);
			super.onPostExecute(result);
		}
	}
	
	private class fetchEmployeeByEmployeeID extends AsyncTask<Object, Integer, Object>
	{
		@Override
		protected Object doInBackground(Object... params) {

			Integer recordCount = 0;
			Boolean done = false;

			while(!done) {
				try
				{
					Connectivity.isConnected(mContext);
				}
				catch(RuntimeException ex)
				{
					return ex;
				}
				if (Connectivity.isConnected(mContext))
				{
					EmployeeDAL employeeDAL = new EmployeeDAL();
					WebServices webService = new WebServices(mContext);

					try {
						
						Object result = webService.EmployeeGetByEmployeeID((String)params[0]);
						if(result != null)
						{
							if (result instanceof Exception)
							{
								return result;
							}
							else {
								done = true;
								recordCount += ((SoapObject) result).getPropertyCount();
								Log.i("WCA", "Employee RecordCount: " + ((SoapObject) result).getPropertyCount());
								employeeDAL.batchCreate(((SoapObject) result));

								//Check if Employee starting location is still assigned
								boolean startingLoc = employeeDAL.getEmployeeByEmployeeID((String) params[0]).getCustomerID_StartingLocation() > 0;
								if (startingLoc) {
									WcaMobile.setShowCurrentCustomer(true);
								} else {
									WcaMobile.setShowCurrentCustomer(false);
								}
							}
						}
						else
						{
							return result;
						}
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
						return ex;
					}
				}
			}
			return recordCount;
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
		protected void onPostExecute(Object result) {
			postListener.onTaskPostExecute(result);
			super.onPostExecute(result);
		}
	}
	
	
	private class fetchStreetByCustomerID extends AsyncTask<Object, Integer, Object>
	{
		@Override
		protected Object doInBackground(Object... params) {

			Integer recordCount = 0;
			Boolean done = false;

			while(!done) {
				try {
					Connectivity.isConnected(mContext);
				} catch (RuntimeException ex) {
					return ex;
				}
				if (Connectivity.isConnected(mContext)) {
					StreetDAL streetDAL = new StreetDAL();
					WebServices webService = new WebServices(mContext);

					try {

						Object result = webService.StreetByCustomerID((Integer) params[0]);
						if (result != null) {
							if (result instanceof Exception) {
								return result;
							} else {
								done = true;
								recordCount += ((SoapObject) result).getPropertyCount();
								Log.i("WCA", "Street RecordCount: " + ((SoapObject) result).getPropertyCount());
								streetDAL.batchCreate(((SoapObject) result));
							}
						} else {
							return result;
						}
					}
					catch (Exception ex) {
						ex.printStackTrace();
						return ex;
					}
				}
			}
			return recordCount;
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
		protected void onPostExecute(Object result) {

			postListener.onTaskPostExecute(result);
			super.onPostExecute(result);
		}
	}
	
	private class fetchWcaMobileParcelByLatLongBounds extends AsyncTask<Object, Integer, Object>
	{
		@Override
		protected Object doInBackground(Object... params) {

			double north = (double)params[0];
			double east = (double)params[1];
			double south = (double)params[2];
			double west = (double)params[3];
			Integer recordCount = 0;
			Boolean done = false;

			while(!done) {
				try
				{
					Connectivity.isConnected(mContext);
				}
				catch(RuntimeException ex)
				{
					return ex;
				}
				if (Connectivity.isConnected(mContext))
				{
					WcaMobileParcelDAL parcelDAL = new WcaMobileParcelDAL();
					WebServices webService = new WebServices(mContext);

					try {
						Object result = webService.WcaMobileParcelByLatLongBounds(north, east, south, west, WcaMobile.getDevice().getToken());
						if(result != null)
						{
							if (result instanceof Exception)
							{
								return result;
							}
							else {
								done = true;
								recordCount += ((SoapObject) result).getPropertyCount();
								Log.i("WCA", "Parcel RecordCount: " + ((SoapObject) result).getPropertyCount());
								parcelDAL.batchCreate(((SoapObject) result));
							}
						}
						else
						{
							return result;
						}
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
						return ex;
					}
				}
				else
				{
					return null;
				}
			}
			return recordCount;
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
		protected void onPostExecute(Object result) {
			postListener.onTaskPostExecute(result);
			super.onPostExecute(result);
		}
	}
	
	private class fetchJobBriefingLatestByEmployeeId extends AsyncTask<Object, Integer, Object>
	{
		@Override
		protected Object doInBackground(Object... params) {

			Integer recordCount = 0;
			Boolean done = false;

			while(!done) {
				try {
					Connectivity.isConnected(mContext);
				} catch (RuntimeException ex) {
					return ex;
				}
				if (Connectivity.isConnected(mContext)) {
					JobBriefingDAL briefingDAL = new JobBriefingDAL();
					WebServices webService = new WebServices(mContext);

					try {
						Object result = webService.JobBriefingLatestByEmployeeId((String)params[0]);
						if (result != null)
						{
							if (result instanceof  Exception)
							{
								return result;
							}
							else {
								done = true;
								recordCount += ((SoapObject) result).getPropertyCount();
								Log.i("WCA", "JobBriefing RecordCount: " + ((SoapObject) result).getPropertyCount());

								briefingDAL.deleteAll();
								briefingDAL.batchCreate(((SoapObject) result));
							}
						}
						else
						{
							return result;
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						return ex;
					}
				}
			}
			return recordCount;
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
		protected void onPostExecute(Object result) {

			postListener.onTaskPostExecute(result);
			super.onPostExecute(result);
		}
	}
}
