package com.solrodex.wcamobile.async;

import android.content.Context;
import android.database.SQLException;
import android.os.AsyncTask;
import android.util.Log;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.CityListDetail;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.bll.TreeNote;
import com.solrodex.wcamobile.bll.serialized.CityListHeader_Serialized;
import com.solrodex.wcamobile.bll.serialized.TreeNote_Serialized;
import com.solrodex.wcamobile.bll.serialized.Tree_Serialized;
import com.solrodex.wcamobile.dal.CityListDetailDAL;
import com.solrodex.wcamobile.dal.CityListHeaderDAL;
import com.solrodex.wcamobile.dal.SpeciesDAL;
import com.solrodex.wcamobile.dal.TreeDAL;
import com.solrodex.wcamobile.util.Connectivity;
import com.solrodex.wcamobile.ws.WebServices;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.ksoap2.serialization.SoapObject;

/**
 * Background tasks that download and store species, trees, tree notes,
 * customer inventory and city list data.
 */
public class AsyncTasks{
	private Context mContext;
	private AsyncCallback.AsyncPreExecuteListener<Object> preListener;
	private AsyncCallback.AsyncPostExecuteListener<Object> postListener;
	private AsyncCallback.AsyncProgressUpdate<Object> progressListener;
	private class fetchSpecies extends AsyncTask<Object, String, Integer> {
		@Override
        protected Integer doInBackground(Object... params) { 
			WebServices ws = new WebServices(mContext);
			SoapObject soSpecies =  ws.SpeciesGetAll(WcaMobile.getDevice().getToken());
			SpeciesDAL dal = new SpeciesDAL();
			if(dal.getAllSpeciess().size() <= 0) dal.batchCreate(soSpecies);
			return null;
        }
	}
	
	private class fetchTreeSelectByTreeID extends AsyncTask<Object, Object, Object>{
		@Override
		protected Object doInBackground(Object... params) {
			Integer counter = 0;
			int treeID = (Integer) params[0];
			TreeDAL dal = new TreeDAL();
			try {
				if(Connectivity.isConnected(mContext)){
					WebServices ws = new WebServices(mContext);
					Log.i("WCA", treeID + "");
					Object soTree = ws.TreeSelectByTreeID(treeID, WcaMobile.getDevice().getToken());
					if(soTree instanceof Exception)
					{
						Log.i("fetchTreeSelectByTreeID", "Exception of soTree");
						return soTree;
					}
					else if(soTree == null)
					{
						Log.i("fetchTreeSelectByTreeID", "soTree is null");
						return null;
					}
					counter += ((SoapObject) soTree).getPropertyCount();
					Log.i("fetchTreeSelectByTreeID", "counter = " + counter);
					dal.batchCreate((SoapObject) soTree, "Device", 5, false);
					return treeID;
				}
				return counter;
			}
			catch(Exception ex){
				return ex;
			}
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
	
	private class fetchTreeCountByCustomerID extends AsyncTask<Integer, Integer, Integer>{
		@Override
		protected Integer doInBackground(Integer... params) {
			WebServices ws = new WebServices(mContext);
			int customerID = params[0];
			try {
				if(Connectivity.isConnected(mContext)){
					try {
						int treeCount = ws.TreeCountByCustomerID(customerID);
						Log.i("TreeCount", "tree count = " + treeCount);
						WcaMobile.setCustomerTreeCount(treeCount);
						return treeCount;
					}
					catch(Exception ex){
						ex.printStackTrace();
						return null;
					}
				}
			}
			catch(SQLException ex){
				ex.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			preListener.onTaskPreExecute(0);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Integer result) {
			postListener.onTaskPostExecute(result);
			super.onPostExecute(result);
		}
	}
	
	private class saveTreeUpdateAdvance extends AsyncTask<Void, Void, Void>{
		@Override
		protected Void doInBackground(Void... params) {
			TreeDAL treeDAL = new TreeDAL();
			WebServices ws = new WebServices(mContext);
			List<Tree> caTrees = treeDAL.getSyncTrees();			
			if(caTrees != null && caTrees.size() >0){
				Log.i("WCA", caTrees.size() + " records");
				SoapObject result = ws.TreeUpdateAdvanced(caTrees, WcaMobile.getDevice().getToken());
				if(result != null){
					Tree_Serialized tree_Serialized = new Tree_Serialized();
					long recordCount = result.getPropertyCount();					
					try{
						treeDAL.batchCreate(result, "Device", 5, false);
					}
					catch(Exception dex){dex.printStackTrace();}
					Log.i("WCA", "Batch update succeded with " + result);
				}			
			}
			else Log.i("WCA","no trees to sync");
			return null;
		}
		@Override
		protected void onPreExecute() {
			preListener.onTaskPreExecute(0);
			super.onPreExecute();
		}
		@Override
		protected void onProgressUpdate(Void... values) {super.onProgressUpdate(values);}
		@Override
		protected void onPostExecute(Void result) {
			postListener.onTaskPostExecute(result);
			SimpleDateFormat sdf;
		    Date now = new Date();
		    sdf = new SimpleDateFormat ("EEE, MMM d, yyyy h:mm a",Locale.US);
		    String dateTime = sdf.format(now);
		    WcaMobile.setLastSyncTree(dateTime);
			super.onPostExecute(result);
		}
		
	}
	
	private class fetchInventoryByDateModified extends AsyncTask<Object, Integer, Object>{

		@Override
		protected Object doInBackground(Object... params) {
			
			Integer counter = 0;
			Boolean success = false;
			TreeDAL dal = new TreeDAL();

			while(!success)
			{
				try
				{
					if(Connectivity.isConnected(mContext))
					{
						WebServices ws = new WebServices(mContext);
						Object soTree = ws.TreeSelectByCustomerIDDateModified(WcaMobile.getLastSync(),WcaMobile.getDevice().getToken());
						if(soTree != null)
						{
							success = true;
							counter += ((SoapObject) soTree).getPropertyCount();
							Log.i("InventoryByDateModified", "RecordCount: "+((SoapObject) soTree).getPropertyCount());
							dal.batchCreateCustomer((SoapObject) soTree, "Device", 5, false);
						}
					}
				}
				catch(Exception ex){
					return ex;
				}
			}
			return counter;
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
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
		}
		
	}
	
	private class fetchCustomerInventoryByDateModified extends AsyncTask<Object, Object, Object>{
		@Override
		protected Object doInBackground(Object... params) {
			Integer propertyCount = 0;
			Boolean done = false;
			Boolean bFirstCall = true;
			TreeDAL dal = new TreeDAL();
			long lastCompletedTreeID = 0;
			try 
			{
				while(!done)
				{
					try
					{
						if(Connectivity.isConnected(mContext))
						{
							WebServices ws = new WebServices(mContext);
							Log.i("currentTreeID", ""+lastCompletedTreeID);
							Object soTree = ws.TreeSelectByCustomerIDDateModifiedChunked(
									WcaMobile.getLastSync(), 
									(int) lastCompletedTreeID,
									WcaMobile.getDevice().getToken());
							if(soTree instanceof Exception)
							{
								return soTree;
							}
							else if(soTree == null)
							{
								return null;
							}
							propertyCount += ((SoapObject) soTree).getPropertyCount();
							lastCompletedTreeID = (long) dal.batchCreateCustomer((SoapObject) soTree, "Device", 5, false);
							if(((SoapObject) soTree).getPropertyCount() == 0)
							{
								return soTree;
							}
							//publish progress
							publishProgress(propertyCount + "");
						}
					}
					catch(Exception ex)
					{
						return ex;
					}
				}
				return propertyCount;
			}
			catch(RuntimeException rex)
			{
				return rex;
			}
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
			super.onPostExecute(result);
		}	
	}

	private class fetchCustomerInventoryAll extends AsyncTask<Object, Object, Object>{
		@Override
		protected Object doInBackground(Object... params) {
			Integer propertyCount = 0;
			Boolean done = false;
			Boolean bFirstCall = true;
			TreeDAL dal = new TreeDAL();
			int lastCompletedTreeID = 0;
			lastCompletedTreeID = dal.getLastTreeID();
			if(Connectivity.isConnectedFast(mContext))
			{
			    WebServices ws = new WebServices(mContext);

			    //Retrieve Tree Count
			    int treeCount = ws.TreeCountByCustomerID(WcaMobile.getCustomer().getCustomerID());
			    int totalLoops = (treeCount / 2500) + 1;
			    publishProgress("TreeCount: " + treeCount);
			    
	   	  		Log.i("WCA", "LoopCount: " + totalLoops);
	   			for(int loopCounter = 0; loopCounter < totalLoops; loopCounter++)
	   			{
	   				Log.i("WCA", "Loop " + loopCounter + " of " + totalLoops);
					Object soTree = ws.TreeSelectByCustomerID(lastCompletedTreeID,WcaMobile.getDevice().getToken());
					if(soTree != null && !(soTree instanceof Exception))
	   	   	   		{
   	   	   				propertyCount += ((SoapObject) soTree).getPropertyCount();
   	   	   				Log.i("WCA", "Counter: " + propertyCount + " of " + treeCount);
   	   	   				lastCompletedTreeID = (int) dal.batchCreateCustomer((SoapObject) soTree, "Device", 5, false);
	   	   	   			publishProgress("ProgressCount: " + propertyCount);
   	   	   	  		}
					else //download failed
	   	   	   	  	{
	   	   	   	  		Log.i("WCA", "Customer Inventory Download Failed");
	   	   	   	  	}
		        }
			}
			return 0;
		}
		@Override
		protected void onPreExecute() {
			preListener.onTaskPreExecute(0);
			super.onPreExecute();
		}
		@Override
		protected void onProgressUpdate(Object... values) { 
			Log.i("WCA", "CustomerInventoryCounter: " + values[0]);
			progressListener.onTaskProgressUpdate(values[0]);
			super.onProgressUpdate(values);
		}
		@Override
		protected void onPostExecute(Object result) {
			Log.i("WcA", "Finished CustomerInventoryDownload");
			postListener.onTaskPostExecute(0);
			super.onPostExecute(result);
		}	
	}
	
	private class fetchCustomerInventory extends AsyncTask<Object, Object, Object>{
		@Override
		protected Object doInBackground(Object... params) 
		{
			long recordCount = 0;
			Boolean done = false;
			Integer counter = 0;
			Boolean bFirstCall = true;
			long currentTreeID = 0;
			try 
			{
				while(!done)
				{
					try
					{	
						if(Connectivity.isConnected(mContext))
						{
							TreeDAL dal = new TreeDAL();
							WebServices ws = new WebServices(mContext);
							Log.i("currentTreeID", ""+currentTreeID);
		   	   				Object soTree = ws.TreeSelectByCustomerID((int)currentTreeID, WcaMobile.getDevice().getToken());
		   	   				Log.i("WCA", soTree.toString());
		   	   				if(soTree != null && !(soTree instanceof Exception))
		   	   				{
		   	   					counter += ((SoapObject) soTree).getPropertyCount();
		   	   					Log.i("WCA", "Counter: " + counter);
		   	   					dal = new TreeDAL();
		   	   					currentTreeID = dal.batchCreateCustomer((SoapObject) soTree, "Device", 4, false);
		   	   					if(bFirstCall)
		   	   					{
		   	   						Log.i("WCA", "bFirstCall");
		   	   						try
		   	   						{
		   	   							recordCount = Integer.parseInt(dal.getDownloadRecordCount());
		   	   							WcaMobile.setCustomerTreeCount((int)recordCount);
		   	   						}
		   	   						catch(NumberFormatException ex)
		   	   						{
		   	   							recordCount = 20000;
		   	   							WcaMobile.setCustomerTreeCount(0);
		   	   						}
		   	   					}
		   	   					else
		   	   					{
		   	   						Log.i("WCA", "NOT bFirstCall");
		   	   					}
		   	   					if(((SoapObject) soTree).getPropertyCount() == 0)
		   	   					{
		   	   						Log.i("WCA", "Property Count = 0");
		   	   						done = true;
		   	   						break;
		   	   					}
		   	   					
		   	   					if(currentTreeID > 0)
		   	   					{
		   	   						bFirstCall = false;
		   	   					}
		   	   					Log.i("WCA", "publishProgress: " + counter);
		   	   					publishProgress(counter + "");
		   	   	   			}
		   	   	   	  		else
		   	   	   	  		{
		   	   	   	  			Log.i("WCA", "Download failed");
		   	   	   	  			done = true;
		   	   	   	  			return soTree;
		   	   	   	  		}
						}
						
					}
					catch(Exception ex)
					{
						return ex;
					}
				}
				return (int)recordCount;
			}
			catch(Exception rex)
			{
				return rex;
			}
		}
		@Override
		protected void onPreExecute() {
			preListener.onTaskPreExecute(0);
			super.onPreExecute();
		}
		@Override
		protected void onProgressUpdate(Object... values) { 
			Log.i("WCA", "CustomerInventoryCounter: " + values[0]);
			progressListener.onTaskProgressUpdate(values[0]);
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Object result) {
			Log.i("WcA", "Finished CustomerInventoryDownload");
			postListener.onTaskPostExecute(0);
			super.onPostExecute(result);
		}	
	}
	
	private class fetchCityListHeaderSendToWca extends AsyncTask<Object, Object, Object>{
		@Override
		protected String doInBackground(Object... params) {
			WebServices ws = new WebServices(mContext);
			String result = "";
			try
			{
				if(Connectivity.isConnected(mContext))
				{
					int cityListHeaderID = (Integer) params[0];
					String comments = (String) params[1];
					CityListHeaderDAL dal = new CityListHeaderDAL();
					CityListDetailDAL cityListDetailDAL = new CityListDetailDAL();
					Log.i("Comments", comments);
					Object soCityListHeader = ws.CityListHeaderSendToWca(cityListHeaderID, comments);
					if(soCityListHeader == null) return null;
					if(soCityListHeader instanceof SoapObject)
				    {
						CityListHeader_Serialized cityListHeader_Serialized = new CityListHeader_Serialized();
			        	long recordCount = ((SoapObject) soCityListHeader).getPropertyCount();
			        	Boolean success = true;
			        	for (int i = 0; i < recordCount; i++) 
			    		{
			        		SoapObject soCls = (SoapObject) ((SoapObject) soCityListHeader).getProperty(i);
			        		if(soCls == null) continue;
			        		CityListHeader cityListHeader = cityListHeader_Serialized.loadSoapObject(soCls);
				        	//check for messsage
			        		if(cityListHeader.getMessage().equalsIgnoreCase("Success"))
			        		{
			        			success = true;
			        		}
			        		else
			        		{
			        			success = false;
			        			return cityListHeader.getMessage();
			        		}
			        		if(success)
			        		{
			        			//delete track
			        			cityListDetailDAL.deleteByCityListHeaderID(cityListHeader.getCityListHeaderID());
			        			dal.deleteByID(cityListHeader.getCityListHeaderID());
			        			result = "Success";
			        		}
		        			return result;
			    		}
				    }
				}
			}
			catch(SQLException ex)
			{
				ex.printStackTrace();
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
	
	private class fetchCityListDetailByHeaderID extends AsyncTask<Object, Integer, Object>{ 
		private Exception e = null;
		@Override
		protected Object doInBackground(Object... params) {
			int cityListHeaderID = (Integer) params[0];
			
			WebServices ws = new WebServices(mContext);
			try
			{
				List<CityListDetail> result = new ArrayList<CityListDetail>();
				if(Connectivity.isConnected(mContext))
				{
					SoapObject soCityList = ws.CityListDetailByHeaderID(cityListHeaderID, WcaMobile.getDevice().getToken());
					if(soCityList != null) {
						CityListDetailDAL dal = new CityListDetailDAL();
						dal.batchCreate((SoapObject) soCityList);
						result = dal.getCityListDetailByCityListHeaderID(cityListHeaderID);
						
						//trees
						SoapObject soTree = ws.TreeSelectByCityListHeaderID(cityListHeaderID, WcaMobile.getDevice().getToken());
						if(soTree == null) return null;
						TreeDAL treeDAL = new TreeDAL();
						treeDAL.batchCreate((SoapObject) soTree, "Device", 5, false);
					}
				}
				return result;
			}catch(Exception ex){ex.printStackTrace(); return ex;}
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
	
	private class fetchTreeNotesByID extends AsyncTask<Object, Integer, Object>{ 
		private Exception e = null;
		@Override
		protected Object doInBackground(Object... params) {
			int treeID = (Integer) params[0];
			List<TreeNote> result = new ArrayList<TreeNote>();
			WebServices ws = new WebServices(mContext);
			try{
				if(Connectivity.isConnected(mContext))
				{
					Object soTreeNotes = ws.TreeNotesByTreeID(treeID, WcaMobile.getDevice().getToken());
					if(soTreeNotes instanceof Exception) return soTreeNotes;
					TreeNote_Serialized treeNote_Serialized = new TreeNote_Serialized();
					long recordCount = ((SoapObject) soTreeNotes).getPropertyCount();
					for (int i = 0; i < recordCount; i++) {
						SoapObject soCls = (SoapObject) ((SoapObject) soTreeNotes).getProperty(i);
						TreeNote caTreeNote = treeNote_Serialized.loadSoapObject(soCls);
						result.add(caTreeNote);
					}
				}
				return result;
			}catch(Exception ex){return ex;}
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
	
	private class fetchTreeNotesInsert extends AsyncTask<Object, Integer, Object>{
		private Exception e = null;
		@SuppressWarnings("unchecked")
		@Override 
		protected Object doInBackground(Object... params) {
			List<TreeNote> caTreeNotes = (List<TreeNote>) params[0];
			List<TreeNote> result = new ArrayList<TreeNote>();
			WebServices ws = new WebServices(mContext);
			try
			{
				if(Connectivity.isConnected(mContext))
				{
					Object soTreeNotes = ws.TreeNotesInsert(caTreeNotes, WcaMobile.getDevice().getToken());
					if(soTreeNotes instanceof Exception)
				    {
					    Log.i("WCA", "Problem");
						return soTreeNotes;
				    }
				    else
				    {
			            Log.i("WCA", "No Problem");
				        TreeNote_Serialized treeNote_Serialized = new TreeNote_Serialized();
			        	long recordCount = ((SoapObject) soTreeNotes).getPropertyCount();
			        	for (int i = 0; i < recordCount; i++) 
			    		{
			        		SoapObject soCls = (SoapObject) ((SoapObject) soTreeNotes).getProperty(i);
			        		TreeNote caTreeNote = treeNote_Serialized.loadSoapObject(soCls);
			        		result.add(caTreeNote);
			    		}
				    }
				}
				return result;
			}catch(Exception ex){return ex;}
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
