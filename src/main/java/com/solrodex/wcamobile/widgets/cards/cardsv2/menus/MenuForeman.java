/*
 * Shows a popup menu of actions for one foreman and runs the chosen one. The foreman is held in a
 * static field set by newInstance and not saved in arguments, so onCreateView closes the dialog
 * when it is missing. The entries depend on membership type and roles. A click either starts
 * BaseFragmentActivity with a "_fragment" name, opens InventoryMapV2, opens a web page, or starts
 * an AsyncTasks employee refresh. For the refresh, the pre-execute listener shows a progress
 * dialog kept in pd, and the post-execute listener closes it, dismisses the menu and sends a local
 * broadcast.
 */
package com.solrodex.wcamobile.widgets.cards.cardsv2.menus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.InventoryMapV2;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.adapters.PopupMenuAdapter;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.CrewEvaluation;
import com.solrodex.wcamobile.bll.Foreman;
import com.solrodex.wcamobile.bll.PopupMenu;
import com.solrodex.wcamobile.util.Common;

import java.util.ArrayList;
import java.util.Date;

public class MenuForeman extends DialogFragment 
{
    /**
     * This static field is only set by newInstance. If the fragment is recreated without that
     * call, for example in a fresh process, it can be null, and the guard in onCreateView handles
     * that case.
     */
    static Foreman mForeman;
	
    private ListView listView;
    private ProgressDialog pd;
    View view;

	public static MenuForeman newInstance(Foreman foreman)
	{
		MenuForeman fragment = new MenuForeman();		
		mForeman = foreman;

        return fragment;
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle sis)
	{
		// Returning null gives the dialog no content view while it is being dismissed.
		if (mForeman == null) { dismiss(); return null; }
		view = inflater.inflate(R.layout.popup_menu, container, false);
		
        listView = (ListView)view.findViewById(R.id.menu_list);

        // The list order for an employee is: refresh, an optional crew evaluation, daily tasks,
        // recycling, open work orders, daily recap, equipment. A non-employee sees crew details
        // and equipment. For example, an employee holding the WCAForeman role gets six entries,
        // because the crew evaluation entry is left out.
        ArrayList<PopupMenu> foremen = new ArrayList<>();

		if(WcaMobile.getMembershipType() == WcaMobile.MembershipTypes.EMPLOYEE)
		{
			foremen.add(new PopupMenu(R.drawable.ic_refresh_black_24dp, "Refresh foreman"));
            // The crew evaluation entry is added only when the user holds none of the foreman,
            // data collector or mechanic roles.
            if(!WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAForeman) && !WcaMobile.isInRole(WcaMobile.MembershipRoles.WCADataCollector) && !WcaMobile.isInRole(WcaMobile.MembershipRoles.WCAMechanic))
			    foremen.add(new PopupMenu(R.drawable.ic_assignment_ind_black_24dp, "Do a crew evaluation"));
			foremen.add(new PopupMenu(R.drawable.wca_crew_tasks, "View crew daily tasks"));
		}
		else
			foremen.add(new PopupMenu(R.drawable.wca_crew_tasks, "View crew details"));
		
		if(WcaMobile.getMembershipType() == WcaMobile.MembershipTypes.EMPLOYEE)
		{
			foremen.add(new PopupMenu(R.drawable.wca_recycle, "Enter recycling log/receipts"));
            foremen.add(new PopupMenu(R.drawable.ic_assignment_black_24dp, "View open work orders"));
			foremen.add(new PopupMenu(R.drawable.wca_calendar_month, "View daily recap"));
		}

        // The equipment entry is added for every membership type.
        foremen.add(new PopupMenu(R.drawable.wca_map, "View equipment"));

		PopupMenuAdapter adapter;
        adapter = new PopupMenuAdapter(getContext(), android.R.layout.simple_list_item_single_choice, foremen, android.R.color.black);
        listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) 
			{
				// This local variable shadows the list of the same name; it is the single entry
				// that was clicked.
				PopupMenu foremen = (PopupMenu)listView.getItemAtPosition(position);
                if(foremen.PopupMenuText.equalsIgnoreCase("Do a crew evaluation"))
                {
                    // The new evaluation gets ID 0, the current time for both its date and
                    // follow-up date, and coordinates of 0.0. The current employee is recorded as
                    // both inspector and creator.
                    CrewEvaluation crewEvaluation = new CrewEvaluation();
                    crewEvaluation.setCrewEvaluationID(0);
                    crewEvaluation.setCrewEvaluationDate(new Date());
                    crewEvaluation.setCrewEvaluationFollowUpdateDate(new Date());
                    crewEvaluation.setCrewEvaluationInspectionType(1);
                    crewEvaluation.setEmpNum_AreaManager("E0651");
                    crewEvaluation.setEmpNum_Foreman(mForeman.getEmpNum_Foreman());
                    crewEvaluation.setEmpNum_Inspector(WcaMobile.getEmployee().getEmployeeID());
                    crewEvaluation.setCreatedBy(WcaMobile.getEmployee().getEmployeeID());
                    crewEvaluation.setCrewEvaluationLatitude(0.0);
                    crewEvaluation.setCrewEvaluationLongitude(0.0);
                    crewEvaluation.setJobNumberID(6300);

                    Intent intent = new Intent(getContext(), BaseFragmentActivity.class);
                    Bundle args = new Bundle();

                    args.putString("_fragment", "CrewEvaluationFragment");
                    args.putBoolean("NewCrewEvaluation", true);
                    args.putString("ForemanEmployeeID", mForeman.getEmpNum_Foreman());
                    args.putParcelable("CrewEvaluation", crewEvaluation);

                    intent.putExtras(args);
                    // Only the activity start depends on the context being non-null; the dialog is
                    // dismissed either way.
                    if(getContext() != null)
                        getContext().startActivity(intent);

                    dismiss();
                }

				// Both labels lead to the same CardEmployeeFragment, so employees and
				// non-employees reach one screen under different names.
				if(foremen.PopupMenuText.equalsIgnoreCase("View crew daily tasks") || foremen.PopupMenuText.equalsIgnoreCase("View crew details"))
				{
                    Intent intent = new Intent(getContext(), BaseFragmentActivity.class);
                    Bundle args = new Bundle();

                    args.putString("_fragment", "CardEmployeeFragment");
                    args.putString("ForemanEmployeeID", mForeman.getEmpNum_Foreman());

                    intent.putExtras(args);

                    View v = ((Activity)getContext()).findViewById(R.id.toolbar);
                    String toolbar = getContext().getString(R.string.toolbar);
                    getContext().startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) getContext(), v, toolbar).toBundle());

					dismiss();
				}

                if(foremen.PopupMenuText.equalsIgnoreCase("View open work orders"))
                {
                    Intent intent = new Intent(getContext(), BaseFragmentActivity.class);
                    Bundle args = new Bundle();

                    // Without the linked employee record there is no name to pass on, so the user
                    // is told to sync employees. The return then ends the click handling for this
                    // entry.
                    if(mForeman.getForemanEmployee() == null)
                    {
                        Toast.makeText(getContext(), "There was a problem with viewing the open work orders of this foreman. Try to sync the employees and retry", Toast.LENGTH_SHORT).show();
                        dismiss();
                        return;
                    }

                    args.putString("_fragment", "OtisWorkOrderDownloadFragment");
                    // The foreman name is passed as "First Last", joined by a single space.
                    args.putString("ForemanName", mForeman.getForemanEmployee().getFirstName() + " " + mForeman.getForemanEmployee().getLastName());
                    args.putString("ForemanEmployeeID", mForeman.getEmpNum_Foreman());

                    intent.putExtras(args);

                    View v = ((Activity)getContext()).findViewById(R.id.toolbar);
                    String toolbar = getContext().getString(R.string.toolbar);
                    getContext().startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) getContext(), v, toolbar).toBundle());

                    dismiss();
                }

				if(foremen.PopupMenuText.equalsIgnoreCase("View equipment"))
				{
                    // The name handling below throws if the employee record is null or a name is
                    // empty. The catch turns that into a toast, and the dialog is dismissed in
                    // both outcomes.
                    try
                    {
                        Intent intent = new Intent(getContext(), InventoryMapV2.class);
                        Bundle args = new Bundle();

                        args.putString("ForemanEmployeeID", mForeman.getEmpNum_Foreman());
                        // The first initial keeps its case, and only the first letter of the last
                        // name is upper-cased. For example, "ana" and "lee" give "a Lee" here and
                        // "a L" for the initials.
                        args.putString("TabletEmployee", mForeman.getForemanEmployee().getFirstName().charAt(0) + " " + String.valueOf(mForeman.getForemanEmployee().getLastName().charAt(0)).toUpperCase() + mForeman.getForemanEmployee().getLastName().substring(1, mForeman.getForemanEmployee().getLastName().length()));
                        args.putString("TabletEmployeeInitials", mForeman.getForemanEmployee().getFirstName().charAt(0) + " " + String.valueOf(mForeman.getForemanEmployee().getLastName().charAt(0)).toUpperCase());

                        intent.putExtras(args);
                        getContext().startActivity(intent);
                    }
					catch(Exception ex)
					{
                        ex.printStackTrace();
						Toast.makeText(getContext(), "There was a problem with viewing the equipment of this foreman. Try to sync the employees and retry", Toast.LENGTH_SHORT).show();
					}
					
					dismiss();
				}

				if(foremen.PopupMenuText.equalsIgnoreCase("Enter recycling log/receipts"))
				{
					// This opens a fixed web address with whatever app handles ACTION_VIEW; no
					// foreman data is passed with it.
					Uri recycleLogUri = Uri.parse("https://portal.example/recycling/recycledetails");
					Intent openUri = new Intent(Intent.ACTION_VIEW, recycleLogUri);

                    getContext().startActivity(openUri);
					dismiss();
				}

                if(foremen.PopupMenuText.equalsIgnoreCase("View daily recap"))
                {
                    Intent intent = new Intent(getContext(), BaseFragmentActivity.class);
                    Bundle args = new Bundle();

                    // The daily recap is shown in WebViewFragmentV2 for this foreman, on the date
                    // returned by Common.getRecapDate.
                    args.putString("_fragment", "WebViewFragmentV2");
                    args.putBoolean("EnableBack", false);
                    args.putString("Target", "DailyRecap");
                    args.putString("Title", "DailyRecap");
                    args.putString("ForemanEmployeeID", mForeman.getEmpNum_Foreman());
                    args.putString("Latitude", "");
                    args.putString("Longitude", "");
                    args.putString("Heading", "");
                    args.putString("Date",  Common.getRecapDate());

                    intent.putExtras(args);

                    View v = ((Activity)getContext()).findViewById(R.id.toolbar);
                    String toolbar = getContext().getString(R.string.toolbar);
                    getContext().startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) getContext(), v, toolbar).toBundle());

                    dismiss();
                }

                if(foremen.PopupMenuText.equalsIgnoreCase("Refresh foreman"))
                {
                    // The dialog is not dismissed here. EmployeePostListener closes it once the
                    // refresh for this foreman's employee number finishes.
                    new AsyncTasks(getActivity(), new EmployeePreListener(), new GenericProgressListener(), new EmployeePostListener()).Employees(mForeman.getEmpNum_Foreman());
                }
            }
        });

        // The null checks are needed because getDialog() returns null when the fragment is shown
        // as an embedded view instead of as a dialog.
        if(getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		return view;
    }

	/**
	 * Progress updates from the refresh task are ignored; the spinner in pd is the only feedback.
	 */
	private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object>
	{
		@Override
		public void onTaskProgressUpdate(Object value)
		{

		}
	}

	public class EmployeePreListener implements AsyncCallback.AsyncPreExecuteListener<Object>
	{
		@Override
		public void onTaskPreExecute(Object result) 
		{
			// The progress dialog is kept in the pd field so that EmployeePostListener can close
			// it when the task ends.
			pd = new ProgressDialog(getContext());
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setCancelable(false);
			pd = ProgressDialog.show(getContext(), "", "Refreshing Foreman...");
		}
	}

	public class EmployeePostListener implements AsyncCallback.AsyncPostExecuteListener<Object>
	{
		@Override
		public void onTaskPostExecute(Object result) 
		{
			// All of the follow-up work runs only while the progress dialog is still showing. If
			// it is not showing, the menu stays open and no broadcast is sent.
			if (pd != null)
		    {
		        if (pd.isShowing())
		        {
		            pd.dismiss();
                    dismiss();

                    // Local receivers registered for this action learn that the employee refresh
                    // finished, through the EmployeeResult extra set to RESULT_OK.
                    Intent i = new Intent("com.solrodex.wcamobile.services.employeereceiver");
                    i.putExtra("EmployeeResult", Activity.RESULT_OK);

                    // If the fragment has already been detached, getContext() returns null and the
                    // broadcast is skipped.
                    if(getContext() != null)
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(i);
		        }
		    }
		}
	}
}
