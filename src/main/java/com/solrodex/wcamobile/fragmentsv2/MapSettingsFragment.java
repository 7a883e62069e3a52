/*
 * Builds a settings screen: a background task reads membership details, stored preferences and
 * local table counts into a list of Settings rows, and setupSettings binds that list to the
 * ListView. A tap is routed by the row's SettingType text. Preference rows open single-choice
 * dialogs that write through WcaMobile setters, and deletion rows confirm and then clear a DAL
 * table. Each change starts a new InitFragmentTask so the summaries match stored state. The tree
 * optional download runs through AsyncTasks with pre and post listeners that share the pd dialog,
 * and onResume triggers every normal load.
 */
package com.solrodex.wcamobile.fragmentsv2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.adapters.SettingsAdapter;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.Settings;
import com.solrodex.wcamobile.dal.CityListDetailDAL;
import com.solrodex.wcamobile.dal.CityListHeaderDAL;
import com.solrodex.wcamobile.dal.CustomerDAL;
import com.solrodex.wcamobile.dal.SettingDAL;
import com.solrodex.wcamobile.dal.TreeDAL;
import com.solrodex.wcamobile.dal.TreeOptionalDAL;
import com.solrodex.wcamobile.dal.WcaMobileTreeDAL;
import com.solrodex.wcamobile.services.WcaCityListService;
import com.solrodex.wcamobile.services.WcaRecycleService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * Also implements View.OnClickListener, whose onClick refreshes the FCM token rather than handling
 * list taps.
 */
public class MapSettingsFragment extends Fragment implements View.OnClickListener {

	private ListView lv;
	protected ProgressBar mProgressBar;
	/**
	 * Reassigned on every reload; the shown code only writes this field and never reads it back.
	 */
	private AsyncTask<Void, Void, ArrayList<Settings>> initFragTask = null;

	private AdapterView.OnItemClickListener listViewOnItemClickListener;
	/**
	 * Tap counter keyed by SettingType, updated on every list click.
	 */
	private final Map<String, Integer> map = new HashMap<>();
	/**
	 * Created by TreeOptionalPreListener and dismissed by TreeOptionalPostListener, so the post
	 * listener depends on the pre listener having run first.
	 */
	private ProgressDialog pd;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.settings_v2, container, false);
		this.lv = (ListView) view.findViewById(R.id.settings_list);
		// The floating action button is hidden while this screen is shown.
		if (getActivity() != null) ((BaseFragmentActivity) getActivity()).getFab().hide(true);

		getActivity().setTitle("Map Settings");
		mProgressBar = view.findViewById(R.id.wca_now_progress);

		// The listener must be built before the next line registers it; the field is still null
		// until this call runs.
		setListViewOnItemClick();
		lv.setOnItemClickListener(listViewOnItemClickListener);


		return view;
	}

	/**
	 * Produces the rows in display order. Rows for synced trees, local inventory and customer
	 * settings appear only when their condition holds, so the list length varies between loads.
	 */
	private class InitFragmentTask extends AsyncTask<Void, Void, ArrayList<Settings>> {

		@Override
		protected ArrayList<Settings> doInBackground(Void... params) {
			ArrayList<Settings> settingsContainer = new ArrayList();

			// Only the first name is checked before the full name is upper-cased and shown.
			if (WcaMobile.getMembership().getFirstName() != null){
				settingsContainer.add(new Settings("User Name", WcaMobile.getMembership().getFirstName().toUpperCase()+" " + WcaMobile.getMembership().getLastName().toUpperCase()));
			}

			// Mapped with a fallback chain: s starts as "Off" and each later line replaces it only
			// on an exact match. For example, SPEECH_SPANISH gives "Spanish", and any value
			// outside the three speech constants stays "Off".
			int languageSetting=WcaMobile.getLocalLanguage();
			String s="Off";
			s=WcaMobile.SPEECH_ENGLISH_US==languageSetting?"English US":s;
			s=WcaMobile.SPEECH_ENGLISH_UK==languageSetting?"English UK":s;
			s=WcaMobile.SPEECH_SPANISH==languageSetting?"Spanish":s;
			settingsContainer.add(new Settings("Text to Speech Settings", s));

			// Species sort
			s=WcaMobile.getSortSpecies()==WcaMobile.SORT_BOTANICAL?"By Botanical Name":"By Common Name";
			// Any sort value other than SORT_BOTANICAL is shown as common-name sorting.
			settingsContainer.add(new Settings("Species Sorting", s));

			// display species code
			s= WcaMobile.getDisplaySpeciesCode()?"Showing species code when creating a new site":"Hiding species code when creating a new site";
			settingsContainer.add(new Settings("Species Code Field", s));

			// Same fallback pattern: "Newest" remains unless the preference equals LIST_SORT_ALPHA
			// or LIST_SORT_LAST_USED.
			s= "Newest";
			s= WcaMobile.LIST_SORT_ALPHA==WcaMobile.getListSortPreference()?"Alphabetic":s;
			s= WcaMobile.LIST_SORT_LAST_USED==WcaMobile.getListSortPreference()?"Last Used":s;
			settingsContainer.add(new Settings("List Sorting", s));

			WcaMobileTreeDAL ldal = new WcaMobileTreeDAL();
			List<?> allNewTrees = ldal.getAllSyncWcaMobileTrees();
			// Added only when at least one synced tree exists, so the count in the description is
			// always 1 or more.
			if (allNewTrees.size() > 0) {
				settingsContainer.add(new Settings("Delete New Sync'd Trees","Deletes the new tree sites that have already been pushed to the cloud \r\n("+allNewTrees.size()+" sites)"));
			}

			// Only employee memberships get the inventory row, and it is added even when the
			// inventory count is 0.
			if(WcaMobile.getMembershipType()== WcaMobile.MembershipTypes.EMPLOYEE){
				TreeDAL lclTrees = new TreeDAL();
				List<?> allLclTrees = lclTrees.getAllTrees();
				settingsContainer.add(new Settings("Delete Local Inventory","Deletes the local copy of the downloaded inventory \r\n("+ allLclTrees.size() +" sites)"));
			}

			SettingDAL lSettings=new SettingDAL();
			// Added only when customer setting records exist; otherwise the row is left out.
			if (lSettings.getAllSettings().size()>0){
				settingsContainer.add(new Settings("Customer Inventory Settings", "Delete the local copy of customer settings records: "+lSettings.getAllSettings().size() ));
			}

			TreeOptionalDAL lTreeOption=new TreeOptionalDAL();
			// This row is always present. Its text says delete or download, and the click handler
			// counts the table again to decide which action to take.
			if (lTreeOption.getAllTreeOptionals().size()>0){
				settingsContainer.add(new Settings("Tree Optional Records", "Delete the local copy of tree optional records: "+lTreeOption.getAllTreeOptionals().size() ));
			}else{
				settingsContainer.add(new Settings("Tree Optional Records","Download current tree optional records"));
			}
			return settingsContainer;
		}


		@Override
		protected void onPreExecute() {
			// The list stays hidden and the spinner shows until onPostExecute swaps them back.
			lv.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(ArrayList<Settings> result) {
			// If the fragment is not visible when loading ends, the rows are discarded and the
			// spinner stays up until the next load.
			if (isVisible()) {
				setupSettings(result);

				mProgressBar.setVisibility(View.GONE);
				lv.setVisibility(View.VISIBLE);
			}
		}


	}

	private void setupSettings(ArrayList<Settings> data) {
		// A new adapter is built on every load and replaces the old one.
		SettingsAdapter sa = new SettingsAdapter(getActivity(), android.R.layout.simple_list_item_single_choice, data);
		this.lv.setAdapter(sa);
		this.lv.requestFocusFromTouch();
		this.lv.setClickable(true);
	}

	private void setListViewOnItemClick() {

		this.listViewOnItemClickListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, final long id) {
				// The row's SettingType text is used below both as the counter key and as the
				// action selector.
				final Settings item = (Settings) lv.getItemAtPosition(position);

				// Keeps track of how often a viewOption is used
				int count = 1;
				// Counter trace: count starts at 1 and is overwritten by any stored value, then
				// count + 1 is stored. The first tap on a row stores 2, the second stores 3.
				try {

					for (Map.Entry<String, Integer> entry : map.entrySet()) {
						if (entry.getKey().equals(item.SettingType)) {
							count = entry.getValue();
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				map.put(item.SettingType, count + 1);


				// The checks below are separate ifs, not else-ifs. The titles differ, so a tap
				// matches at most one branch.
				if (item.SettingType.equals("Text to Speech Settings")) {
					AlertDialog.Builder dlgAlert = new AlertDialog.Builder(getActivity());
					dlgAlert.setTitle(item.SettingType);
					// The stored language value is passed directly as the checked index. The
					// switch maps positions 0 to 3 to SPEECH_OFF, SPEECH_ENGLISH_US,
					// SPEECH_ENGLISH_UK and SPEECH_SPANISH.
					dlgAlert.setSingleChoiceItems(R.array.wcamobile_language, WcaMobile.getLocalLanguage(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
								case 0:
									WcaMobile.setLocaleLanguage(WcaMobile.SPEECH_OFF);
									// The list is reloaded so the row summary shows the new
									// choice, and the dialog closes on selection without needing
									// an OK button.
									initFragTask = new InitFragmentTask().execute();
									dialog.dismiss();
									break;
								case 1:
									WcaMobile.setLocaleLanguage(WcaMobile.SPEECH_ENGLISH_US);
									initFragTask = new InitFragmentTask().execute();
									dialog.dismiss();
									break;
								case 2:
									WcaMobile.setLocaleLanguage(WcaMobile.SPEECH_ENGLISH_UK);
									initFragTask = new InitFragmentTask().execute();
									dialog.dismiss();
									break;
								case 3:
									WcaMobile.setLocaleLanguage(WcaMobile.SPEECH_SPANISH);
									initFragTask = new InitFragmentTask().execute();
									dialog.dismiss();
									break;
								default:
									break;
							}
						}
					});
					// Cancel and back-press both close the dialog without writing a preference.
					dlgAlert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					dlgAlert.setCancelable(true);
					dlgAlert.show();
				}

				if (item.SettingType.equals("Species Sorting")) {
					AlertDialog.Builder dlgAlert = new AlertDialog.Builder(getActivity());
					dlgAlert.setTitle(item.SettingType);
					// The current sort value is also used as the checked index. Position 0 sets
					// botanical and position 1 sets common.
					dlgAlert.setSingleChoiceItems(R.array.wcamobile_speciessort, WcaMobile.getSortSpecies(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
								case 0:	// Botanical
									WcaMobile.setSortSpecies(WcaMobile.SORT_BOTANICAL);
									initFragTask = new InitFragmentTask().execute();
									dialog.dismiss();
									break;
								case 1:	// Common
									WcaMobile.setSortSpecies(WcaMobile.SORT_COMMON);
									initFragTask = new InitFragmentTask().execute();
									dialog.dismiss();
									break;
								default:
									break;
							}
						}
					});
					dlgAlert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					dlgAlert.setCancelable(true);
					dlgAlert.show();
				}

				if (item.SettingType.equalsIgnoreCase("Species Code Field")) {
					AlertDialog.Builder dlgAlert = new AlertDialog.Builder(getActivity());
					dlgAlert.setTitle(item.SettingType);
					// The boolean becomes an index: true checks position 0 (Yes) and false checks
					// position 1 (No).
					dlgAlert.setSingleChoiceItems(R.array.wcamobile_species_display_code, WcaMobile.getDisplaySpeciesCode() ? 0 : 1, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
								case 0:	// Yes
									WcaMobile.setDisplaySpeciesCode(true);
									initFragTask = new InitFragmentTask().execute();
									dialog.dismiss();
									break;
								case 1:	// No
									WcaMobile.setDisplaySpeciesCode(false);
									initFragTask = new InitFragmentTask().execute();
									dialog.dismiss();
									break;
								default:
									break;
							}
						}
					});
					dlgAlert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					dlgAlert.setCancelable(true);
					dlgAlert.show();
				}


				if (item.SettingType.equals("List Sorting")) {
					AlertDialog.Builder dlgAlert = new AlertDialog.Builder(getActivity());
					dlgAlert.setTitle(item.SettingType);
					// The stored list-sort value is the checked index. Positions 0, 1 and 2 set
					// newest, alphabetic and last used.
					dlgAlert.setSingleChoiceItems(R.array.wcamobile_listsort, WcaMobile.getListSortPreference(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
								case 0:	// Newest
									WcaMobile.setListSortPreference(WcaMobile.LIST_SORT_NEWEST);
									initFragTask = new InitFragmentTask().execute();
									dialog.dismiss();
									break;
								case 1:	// Alpha
									WcaMobile.setListSortPreference(WcaMobile.LIST_SORT_ALPHA);
									initFragTask = new InitFragmentTask().execute();
									dialog.dismiss();
									break;
								case 2:	// Last Used
									WcaMobile.setListSortPreference(WcaMobile.LIST_SORT_LAST_USED);
									initFragTask = new InitFragmentTask().execute();
									dialog.dismiss();
									break;
								default:
									break;
							}
						}
					});
					dlgAlert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					dlgAlert.setCancelable(true);
					dlgAlert.show();
				}

				if (item.SettingType.equals("Delete New Sync'd Trees")) {
					AlertDialog.Builder builder;
					builder = new AlertDialog.Builder(getActivity());

					builder.setTitle("Delete New Sync'd Trees")
							.setMessage("Are you sure you want to delete the trees that have already been sync'd to the cloud?")
							.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									WcaMobileTreeDAL ldal = new WcaMobileTreeDAL();
									// The count is taken before deleteSyncTrees runs, because the
									// toast reports how many sites were removed.
									List<?> allNewTrees = ldal.getAllSyncWcaMobileTrees();
									int numDeleted = allNewTrees.size();
									ldal.deleteSyncTrees();
									initFragTask = new InitFragmentTask().execute();
									Toast.makeText(getContext(), numDeleted + " sites have been deleted", Toast.LENGTH_SHORT).show();
								}
							})
							.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// Do nothing.
								}
							})
							.show();
				}

				if (item.SettingType.equals("Delete Local Inventory")) {
					AlertDialog.Builder builder;
					builder = new AlertDialog.Builder(getActivity());

					builder.setTitle("Delete Local Inventory")
							.setMessage("Are you sure you want to delete the inventory?")
							.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									TreeDAL lclTree = new TreeDAL();
									List<?> allLclTrees = lclTree.getAllTrees();
									// Same order as above: count first, then deleteAll, then
									// reload and toast.
									int numDeleted = allLclTrees.size();
									lclTree.deleteAll();
									initFragTask = new InitFragmentTask().execute();
									Toast.makeText(getContext(), numDeleted + " sites have been deleted", Toast.LENGTH_SHORT).show();
								}
							})
							.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// Do nothing.
								}
							})
							.show();
				}
				if (item.SettingType.equalsIgnoreCase("Customer Inventory Settings")){
					SettingDAL lSettings=new SettingDAL();
					// The table is counted again at tap time, so nothing happens if it emptied
					// after the list loaded.
					if (lSettings.getAllSettings().size()>0) {
						AlertDialog.Builder builder;
						builder = new AlertDialog.Builder(getContext());

						builder.setTitle("Delete Customer Fields")
								.setMessage("Are you sure you want to the all " + lSettings.getAllSettings().size() + " customer fields?")
								.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// Uses the lSettings instance captured when the row was
										// tapped.
										lSettings.deleteAll();

										initFragTask = new InitFragmentTask().execute();
										Toast.makeText(getContext(), "All records have been deleted", Toast.LENGTH_LONG).show();
									}
								})
								.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// Do nothing.
									}
								})
								.show();
					}
				}
				if (item.SettingType.equals("Tree Optional Records")) {
					TreeOptionalDAL lTreeOption=new TreeOptionalDAL();
					// A non-empty table leads to a delete confirmation; an empty table leads to a
					// download from the server.
					if (lTreeOption.getAllTreeOptionals().size()>0) {
						AlertDialog.Builder builder;
						builder = new AlertDialog.Builder(getContext());

						builder.setTitle("Delete Optional Fields")
								.setMessage("Are you sure you want to the all " + lTreeOption.getAllTreeOptionals().size() + " optional fields?")
								.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										lTreeOption.deleteAll();

										initFragTask = new InitFragmentTask().execute();
										Toast.makeText(getContext(), "All records have been deleted", Toast.LENGTH_LONG).show();
									}
								})
								.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// Do nothing.
									}
								})
								.show();
					} else {
						// The pre listener shows the spinner dialog, the progress listener ignores
						// updates, and the post listener stores the result and reloads the list.
						new AsyncTasks(getActivity(), new TreeOptionalPreListener(), new GenericProgressListener(),
								new TreeOptionalPostListener()).TreeOptionalSelectAll();

					}
				}
				// Deletes every customer record at once, with no confirmation dialog and no list
				// reload.
				if (item.SettingType.equals("Delete Customer Table" )){
					CustomerDAL lCustDal=new CustomerDAL();
					lCustDal.deleteAll();
				}
				if (item.SettingType.equals("Delete City List Tables" )){
					// Both city list tables are cleared only if the Snackbar's DELETE action is
					// pressed before it times out.
					Snackbar.make(view,"Are you sure you want to delete all the records in the CityListHeader and CityListDetail tables?", Snackbar.LENGTH_LONG)
							.setAction("DELETE", new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// The detail table is cleared before the header table.
									CityListDetailDAL lclDl = new CityListDetailDAL();
									CityListHeaderDAL lclDH = new CityListHeaderDAL();
									lclDl.deleteAll();
									lclDH.deleteAll();
									initFragTask = new InitFragmentTask().execute();
								}
							})
							.setActionTextColor(Color.RED)
							.show();
				}

				// Starts the city list service only while the fragment is attached to an activity.
				if (item.SettingType.equals("Push City List Information" )&&getActivity()!=null){
					Intent lIntent=new Intent(getActivity(), WcaCityListService.class);
					getActivity().startService(lIntent);
				}

				if (item.SettingType.equals("Recycle Details")){
					Intent lIntent=new Intent(getActivity(), WcaRecycleService.class);
					// The intent is built first, and the service starts only when the activity is
					// present.
					if (getActivity() !=null)
						getActivity().startService(lIntent);
				}

			}
		};
	}

	// Refreshes the stored FCM token when sending it is enabled
	@Override
	public void onClick(View v) {

		// Nothing happens unless sending the FCM token is enabled. The token is stored
		// asynchronously when the instance-ID request succeeds.
		if (WcaMobile.getSendFcmToken()) {
			FirebaseInstanceId.getInstance().getInstanceId()
					.addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
						@Override
						public void onSuccess(InstanceIdResult instanceIdResult) {
							WcaMobile.setFcmToken(instanceIdResult.getToken());
						}
					});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume starts a fresh load, so counts and preferences are reread after returning
		// from other screens.
		initFragTask = new InitFragmentTask().execute();
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	/**
	 * Progress updates from the download are ignored.
	 */
	private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {

		@Override
		public void onTaskProgressUpdate(Object result) {
		}
	}

	public class TreeOptionalPreListener implements AsyncCallback.AsyncPreExecuteListener<Object>
	{

		@Override
		public void onTaskPreExecute(Object result)
		{
			// The dialog cannot be dismissed by the user; only the post listener closes it.
			pd = new ProgressDialog(getActivity());
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setCancelable(false);
			pd.setMessage("Downloading optional tree fields from the wca cloud...");
			pd.show();
		}
	}

	public class TreeOptionalPostListener implements AsyncCallback.AsyncPostExecuteListener<Object>
	{
		@Override
		public void onTaskPostExecute(Object result)
		{

			// Only a SoapObject result is stored in the table and followed by a reload. Any other
			// result, null included, skips both steps.
			if(result instanceof SoapObject)
			{
				TreeOptionalDAL lTreeOption = new TreeOptionalDAL();
				lTreeOption.batchCreate((SoapObject)result);
				initFragTask = new InitFragmentTask().execute();
			}
			// The dialog is closed whether or not the download returned data.
			if(pd.isShowing())
				pd.dismiss();
		}
	}
}
