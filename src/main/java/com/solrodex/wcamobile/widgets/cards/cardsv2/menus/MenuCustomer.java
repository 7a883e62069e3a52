/*
 * Shows a small popup list of download actions for one customer and opens the chosen download
 * screen. newInstance stores the context, activity and customer in static fields and also puts the
 * customer in the fragment arguments under "Customer". onCreateView rebuilds those static fields
 * from the host activity and the arguments, then fills the list, which has entries only for
 * employee memberships. Each click starts BaseFragmentActivity with a "_fragment" name plus
 * customer data, then closes the dialog.
 */
package com.solrodex.wcamobile.widgets.cards.cardsv2.menus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.DialogFragment;

import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.adapters.PopupMenuAdapter;
import com.solrodex.wcamobile.bll.Customer;
import com.solrodex.wcamobile.bll.PopupMenu;

import java.util.ArrayList;

public class MenuCustomer extends DialogFragment
{
	/**
	 * These are static, so every instance shares them; onCreateView overwrites all three, so the
	 * values given to newInstance only last until the view is built.
	 */
	static Context mContext;
    static Activity mActivity;
    static Customer mCustomer;
    
    private ListView listView;	
    private ProgressDialog pd;
    View view;
	
	public static MenuCustomer newInstance(Context context, Activity activity, Customer customer)
	{
		MenuCustomer fragment = new MenuCustomer();	
		MenuCustomer.mContext = context;
		MenuCustomer.mActivity = activity;
		MenuCustomer.mCustomer = customer;

		// The customer also goes into the arguments bundle because fragment arguments are restored
		// when the system recreates the fragment, while static fields are not.
		Bundle args = new Bundle();
		args.putParcelable("Customer", customer);
		fragment.setArguments(args);

        return fragment;
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
        // The context is reset to the current host activity because the click handlers cast it to
        // Activity and use it to find the toolbar and start activities.
        MenuCustomer.mContext = getActivity();
        MenuCustomer.mActivity = getActivity();
        MenuCustomer.mCustomer = getArguments().getParcelable("Customer");
	    // detach a previously inflated view from its old parent
	    if (view != null) 
	    {
	        ViewGroup parent = (ViewGroup) view.getParent();
	        if (parent != null)
	            parent.removeView(view);
	    }
	    
	    view = inflater.inflate(R.layout.popup_menu, container, false);
		
        listView = (ListView)view.findViewById(R.id.menu_list);

        // The list starts empty, so a non-employee membership gets an empty menu with nothing to
        // click.
        ArrayList<PopupMenu> customers = new ArrayList<>();

		if(WcaMobile.getMembershipType() == WcaMobile.MembershipTypes.EMPLOYEE)
		{
			customers.add(new PopupMenu(R.drawable.ic_perm_phone_msg_black_24dp, "Download call requests"));
			customers.add(new PopupMenu(R.drawable.wca_list, "Download OTIS Work Orders"));
			customers.add(new PopupMenu(R.drawable.wca_list, "Download ArborAccess lists"));
		}

		PopupMenuAdapter adapter;
        adapter = new PopupMenuAdapter(mContext, android.R.layout.simple_list_item_single_choice, customers, android.R.color.black);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) 
			{
				// The handler dispatches by comparing the entry text, ignoring case, against the
				// same literals used when adding the entries, so a label change must be made in
				// both places.
				PopupMenu cust = (PopupMenu)listView.getItemAtPosition(position);

				if(cust.PopupMenuText.equalsIgnoreCase("Download call requests"))
				{
                    Intent intent = new Intent(mContext, BaseFragmentActivity.class);
                    Bundle args = new Bundle();

                    args.putString("_fragment", "CallManagerDownloadFragment");
                    // This entry passes the whole Customer parcelable, while the other two entries
                    // pass only the integer customer ID.
                    args.putParcelable("Customer", mCustomer);

                    intent.putExtras(args);

                    // The toolbar is the shared element for the scene transition, so the target
                    // screen needs a view with the transition name from R.string.toolbar for the
                    // animation to link up.
                    View v = ((Activity)mContext).findViewById(R.id.toolbar);
                    String toolbar = mContext.getString(R.string.toolbar);
                    mContext.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, v, toolbar).toBundle());

					dismiss();
				}
				
				if(cust.PopupMenuText.equalsIgnoreCase("Download OTIS Work Orders"))
				{
                    Intent intent = new Intent(MenuCustomer.mContext, BaseFragmentActivity.class);
                    Bundle args = new Bundle();

                    args.putString("_fragment", "OtisWorkOrderDownloadFragment");
                    args.putInt("CustomerID", mCustomer.getCustomerID());

                    intent.putExtras(args);
                    mContext.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext).toBundle());

                    dismiss();
                }		
				
				if(cust.PopupMenuText.equalsIgnoreCase("Download ArborAccess lists"))
				{
                    Intent intent = new Intent(MenuCustomer.mContext, BaseFragmentActivity.class);
                    Bundle args = new Bundle();

                    args.putString("_fragment", "CityListHeaderDownloadFragment");
                    args.putInt("CustomerID", mCustomer.getCustomerID());

                    intent.putExtras(args);
                    mContext.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext).toBundle());

					dismiss();
				}
            }
        });
		
        // This removes the dialog's title bar; requestFeature has to be called before the window
        // content is set, which is why it runs while the view is still being created.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);        
        return view;
    }
}
