package com.solrodex.wcamobile.fragmentsv2;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.ListItem;
import com.solrodex.wcamobile.bll.OptionalItem;
import com.solrodex.wcamobile.bll.Recommended;
import com.solrodex.wcamobile.bll.Setting;
import com.solrodex.wcamobile.bll.Street;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.bll.TreeOptional;
import com.solrodex.wcamobile.dal.ListItemDAL;
import com.solrodex.wcamobile.dal.OptionalItemDAL;
import com.solrodex.wcamobile.dal.RecommendedDAL;
import com.solrodex.wcamobile.dal.SettingDAL;
import com.solrodex.wcamobile.dal.StreetDAL;
import com.solrodex.wcamobile.dal.TreeOptionalDAL;
import com.solrodex.wcamobile.fragments.DateDialogFragment;
import com.solrodex.wcamobile.fragments.GenericListPicker;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class TreeUpdateAdvanceFragment extends Fragment implements View.OnFocusChangeListener
{
	private View view;

	// form views
	private ProgressBar treeFormProgress;

	private FrameLayout treeConditionFrame;
	private FrameLayout treeAssetNumberExternalFrame;
	private FrameLayout treeRecommendedRemovalFrame;
	private FrameLayout treeParkwayFrame;
	private FrameLayout treeParkwayTypeFrame;
	private FrameLayout treeRemovalPriorityFrame;
	private FrameLayout treeSidewalkDamageFrame;
	private FrameLayout treeUtilityFrame;

	private FrameLayout treeOptional1Frame;
	private FrameLayout treeOptional2Frame;
	private FrameLayout treeOptional3Frame;
	private FrameLayout treeOptional4Frame;
	private FrameLayout treeOptional5Frame;
	private FrameLayout treeOptional6Frame;
	private FrameLayout treeOptional7Frame;
	private FrameLayout treeOptional8Frame;
	private FrameLayout treeOptional9Frame;
	private FrameLayout treeOptional10Frame;
	private FrameLayout treeOptional11Frame;
	private FrameLayout treeOptional12Frame;
	private FrameLayout treeOptional13Frame;
	private FrameLayout treeOptional14Frame;
	private FrameLayout treeOptional15Frame;

	private TextInputEditText treeDistrict;
	private TextInputEditText treeMailingAddress;
	private TextInputEditText treeFictitious;
	private AutoCompleteTextView treeMailingStreet;
	private TextInputEditText treeOnAddress;
	private AutoCompleteTextView treeOnStreet;
	private TextInputEditText treeSideLocation;
	private TextInputEditText treeNumber;
	private TextInputEditText treeDbh;
	private TextInputEditText treeCondition;
	private TextInputEditText treeRemovalPriority;
	private TextInputEditText treeParkwayType;
	private TextInputEditText treeRecommendedRemoval;

	private TextInputEditText treeOptional1;

	// control who gets access to parts of the form
	private static boolean isOnList;
	private static boolean isForeman;

	// the tree being edited
	private static Tree mTree;

	private List<TreeOptional> treeOptionalList;

	private int selectedRecommendedMaintenanceID;

	private void setupStreets()
	{
		// setup the auto-complete fields for the streets

		StreetDAL mStreetDAL = new StreetDAL();

		ArrayList<String> streetsList = new ArrayList<>();

		for (Street street : mStreetDAL.getStreetsByCustomerID(mTree.getCustomerID()))
		{
			streetsList.add(street.getStreetName());
		}

		if (getActivity() == null) {
			throw new IllegalStateException("The base activity is not available");
		}
		ArrayAdapter<String> streetsAdapter = new ArrayAdapter<>
				(getActivity(), android.R.layout.simple_list_item_1, streetsList);

		treeMailingStreet.setAdapter(streetsAdapter);

		streetsList = new ArrayList<>();

		for (Street street : mStreetDAL.getStreetsByCustomerID(mTree.getCustomerID()))
		{
			streetsList.add(street.getStreetName());
		}

		streetsAdapter = new ArrayAdapter<>
				(getActivity(), android.R.layout.simple_list_item_1, streetsList);

		treeOnStreet.setAdapter(streetsAdapter);


		// if user is onList or Foreman then disable fields they aren't allowes to update

		if (isOnList || isForeman)
		{
			treeDistrict.setEnabled(false);
			treeMailingAddress.setEnabled(false);
			treeFictitious.setEnabled(false);
			treeMailingStreet.setEnabled(false);
			treeOnAddress.setEnabled(false);
			treeOnStreet.setEnabled(false);
			treeSideLocation.setEnabled(false);
			treeNumber.setEnabled(false);
			treeDbh.requestFocus();
		}

		if (isForeman)
		{
			treeRecommendedRemoval.setEnabled(false);
		}
	}

	private void setupStandardFields()
	{
		Log.i("WCATreeUpdate", "setting up Standard Fields for customerID: " + mTree.getCustomerID());

		//  Start by making all these visible fields invisible.  Then turn on what needs to be seen.

		treeConditionFrame.setVisibility(View.GONE);
		treeAssetNumberExternalFrame.setVisibility(View.GONE);
		treeRecommendedRemovalFrame.setVisibility(View.GONE);
		treeParkwayFrame.setVisibility(View.GONE);
		treeParkwayTypeFrame.setVisibility(View.GONE);
		treeRemovalPriorityFrame.setVisibility(View.GONE);
		treeSidewalkDamageFrame.setVisibility(View.GONE);
		treeUtilityFrame.setVisibility(View.GONE);

		SettingDAL settingDAL = new SettingDAL();

		Log.i("WCATreeUpdate", "mTree.getCustomerID(): " + mTree.getCustomerID());

		for (Setting setting : settingDAL.getSettingsByCustomerID(mTree.getCustomerID()))
		{
			// each customer can turn off and on various fields, here we setup only the ones for which the customer has
			// opted to capture data.
			
			switch (setting.getSettingDesc())
			{
				case "Condition": setupStandardFieldCondition();
									break;
				case "ExternalAssetNumber": setupStandardFieldExternalAssetNumber();
											break;
				case "Maintenance": setupStandardFieldMaintenance();
									break;
				case "Parkway": setupStandardFieldParkway();
								break;
				case "ParkwayType": setupStandardFieldParkwayType();
									break;
				case "RecommendedPriority": setupStandardFieldRecommendedPriority();
											break;
				case "SidewalkDamage": setupStandardFieldSidewalkDamage();
										break;
				case "Utility": setupStandardFieldUtility();
								break;
			}
		}
	}

	private void setupStandardFieldCondition()
	{
		// make visible
		treeConditionFrame.setVisibility(View.VISIBLE);

		treeCondition.setClickable(true);
		treeCondition.setFocusable(false);

		treeCondition.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				ListItemDAL localListItemDAL = new ListItemDAL();

				ArrayList listItemArrayList = new ArrayList<>(
						localListItemDAL.getListItemObjectsByGroup("Condition"));

				GenericListPicker genericListPicker = GenericListPicker.newInstance("Tree Condition", new ListItem(),
						listItemArrayList, "Condition");

				genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener()
				{
					@Override
					public void onSelectedItem(String listItemDesc, String itemSelected)
					{
						treeCondition.setError(null);

						treeCondition.setText(itemSelected);
					}
				});

				if (getActivity() == null) {
					throw new IllegalStateException("BaseActivity not available");
				}
				genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
			}
		});
	}

	private void setupStandardFieldExternalAssetNumber()
	{
		// make visible
		treeAssetNumberExternalFrame.setVisibility(View.VISIBLE);
	}

	private void setupStandardFieldMaintenance()
	{
		// make visible
		treeRecommendedRemovalFrame.setVisibility(View.VISIBLE);

		treeRecommendedRemoval.setClickable(true);
		treeRecommendedRemoval.setFocusable(false);

		treeRecommendedRemoval.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				RecommendedDAL localRecommendedDAL = new RecommendedDAL();

				List<Object> recommendedArrayList = new ArrayList<>();

				ArrayList<Recommended> maintenanceArrayList = new ArrayList<>(
						localRecommendedDAL.getAllRecommendeds());

				Collections.sort(maintenanceArrayList, new Recommended.RecommendedComparator());

				recommendedArrayList.addAll(maintenanceArrayList);

				GenericListPicker genericListPicker = GenericListPicker.newInstance("Recommended", new Recommended(),
						recommendedArrayList, "");

				genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener()
				{
					@Override
					public void onSelectedItem(String listItemKey, String itemSelected)
					{
						treeRecommendedRemoval.setText(itemSelected);

						selectedRecommendedMaintenanceID = Integer.parseInt(listItemKey);

						if (treeRemovalPriorityFrame.getVisibility() == View.VISIBLE)
						{
							if (!itemSelected.contains("Removal"))
							{
								treeRemovalPriority.setText("N/A");
							} else
							{
								treeRemovalPriority.setText("");
							}
						}
					}
				});

				if (getActivity() == null) {
					throw new IllegalStateException("BaseActivity is not available");
				}
				genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
			}
		});
	}

	private void setupStandardFieldParkway()
	{
		// make visible
		treeParkwayFrame.setVisibility(View.VISIBLE);
	}

	private void setupStandardFieldParkwayType()
	{
		// make visible
		treeParkwayTypeFrame.setVisibility(View.VISIBLE);

		treeParkwayType.setClickable(true);
		treeParkwayType.setFocusable(false);

		treeParkwayType.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				ListItemDAL localListItemDAL = new ListItemDAL();

				List<Object> listItemArrayList = new ArrayList<>();

				for (ListItem object : localListItemDAL.getListItemsByGroup("ParkwayType"))
				{
					listItemArrayList.add(object);
				}

				GenericListPicker genericListPicker = GenericListPicker.newInstance("Parkway Type", new ListItem(),
						listItemArrayList, "ParkwayType");

				genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener()
				{
					@Override
					public void onSelectedItem(String listItemDesc, String itemSelected)
					{
						treeParkwayType.setError(null);

						treeParkwayType.setText(itemSelected);
					}
				});

				if (getActivity() == null) {
					throw new IllegalStateException("BaseActivity is not available");
				}
				genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
			}
		});
	}

	private void setupStandardFieldRecommendedPriority()
	{
		// make visible
		treeRemovalPriorityFrame.setVisibility(View.VISIBLE);

		treeRemovalPriority.setClickable(true);
		treeRemovalPriority.setFocusable(false);

		treeRemovalPriority.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				ListItemDAL localListItemDAL = new ListItemDAL();

				List<Object> listItemArrayList = new ArrayList<>();

				for (ListItem object : localListItemDAL.getListItemsByGroup("RecommendedPriority"))
				{
					listItemArrayList.add(object);
				}

				GenericListPicker genericListPicker = GenericListPicker.newInstance("Priority", new ListItem(),
						listItemArrayList, "RecommendedPriority");

				genericListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener()
				{
					@Override
					public void onSelectedItem(String listItemDesc, String itemSelected)
					{
						treeRemovalPriority.setError(null);

						treeRemovalPriority.setText(itemSelected);
					}
				});

				if (getActivity() == null) {
					throw new IllegalStateException("BaseActivity is not available");
				}
				genericListPicker.show(getActivity().getSupportFragmentManager(), getTag());
			}
		});
	}

	private void setupStandardFieldSidewalkDamage()
	{
		// make visible
		treeSidewalkDamageFrame.setVisibility(View.VISIBLE);
	}

	private void setupStandardFieldUtility()
	{
		// make visible
		treeUtilityFrame.setVisibility(View.VISIBLE);
	}

	private void setupOptionalFields()
	{
		Log.i("WCATreeUpdate", "setting up Optional Fields for customerID: " + mTree.getCustomerID());

		//  Start by making all these visible fields invisible.  Then turn on what needs to be seen.

		treeFormProgress.setVisibility(View.VISIBLE);

		treeOptional1Frame.setVisibility(View.GONE);
		treeOptional2Frame.setVisibility(View.GONE);
		treeOptional3Frame.setVisibility(View.GONE);
		treeOptional4Frame.setVisibility(View.GONE);
		treeOptional5Frame.setVisibility(View.GONE);
		treeOptional6Frame.setVisibility(View.GONE);
		treeOptional7Frame.setVisibility(View.GONE);
		treeOptional8Frame.setVisibility(View.GONE);
		treeOptional9Frame.setVisibility(View.GONE);
		treeOptional10Frame.setVisibility(View.GONE);
		treeOptional11Frame.setVisibility(View.GONE);
		treeOptional12Frame.setVisibility(View.GONE);
		treeOptional13Frame.setVisibility(View.GONE);
		treeOptional14Frame.setVisibility(View.GONE);
		treeOptional15Frame.setVisibility(View.GONE);

		TreeOptionalDAL treeOptionalDAL = new TreeOptionalDAL();

		treeOptionalList = treeOptionalDAL.getTreeOptionalsByCustomerID(mTree.getCustomerID());

		for (TreeOptional treeOptional : treeOptionalList)
		{
			// For each of the possible optional fields, setup and label accordingly.
			switch(treeOptional.getTreeOptionalColumn())
			{
				case "Optional1": setupOptional1(treeOptional);
									break;
				case "Optional2": setupOptional2(treeOptional);
									break;
				case "Optional3": setupOptional3(treeOptional);
									break;
				case "Optional4": setupOptional4(treeOptional);
									break;
				case "Optional5": setupOptional5(treeOptional);
									break;
				case "Optional6": setupOptional6(treeOptional);
									break;
				case "Optional7": setupOptional7(treeOptional);
									break;
				case "Optional8": setupOptional8(treeOptional);
									break;
				case "Optional9": setupOptional9(treeOptional);
									break;
				case "Optional10": setupOptional10(treeOptional);
									break;
				case "Optional11": setupOptional11(treeOptional);
									break;
				case "Optional12": setupOptional12(treeOptional);
									break;
				case "Optional13": setupOptional13(treeOptional);
									break;
				case "Optional14": setupOptional14(treeOptional);
									break;
				case "Optional15": setupOptional15(treeOptional);
									break;
			}
		}

		treeFormProgress.setVisibility(View.GONE);
	}

	private void setupOptional1(TreeOptional treeOptional)
	{
		// edit and setup optional field 1

		TextInputLayout editLayout;	// local to this method

		editLayout = view.findViewById(R.id.tree_form_optional1_inputlayout);

		treeOptional1 = view.findViewById(R.id.tree_form_optional1);

		// we need to set both the field label and determine if we 
		// need a special additional indicator that this is a lookup list

		ImageView optionalArrow1 = view.findViewById(R.id.tree_form_optional1_arrow);

		treeOptional1Frame.setVisibility(View.VISIBLE);

		final String optional1Field = treeOptional.getTreeOptionalLabel();

		treeOptional1.setVisibility(View.VISIBLE);
		editLayout.setHint(optional1Field);

		// depending on the type of field, set the correct input type
		switch (treeOptional.getTreeOptionalInputType())
		{
			case "DropDownList":
			case "AutoComplete":
				// if either of these then selecting from a list
				treeOptional1.setClickable(true);
				treeOptional1.setFocusable(false);
				optionalArrow1.setVisibility(View.VISIBLE);
				optionalArrow1.setImageResource(R.drawable.ic_arrow_drop_down_black_36dp);
				treeOptional1.setInputType(InputType.TYPE_CLASS_TEXT);
				treeOptional1.setFilters(new InputFilter[]{});
				treeOptional1.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						// when clicked on pop open a picker so user can select from the list
						OptionalItemDAL optionalItemDAL = new OptionalItemDAL();

						List itemList = new ArrayList<>();

						List<OptionalItem> optionalItems = optionalItemDAL.getByColumnCustomerID("Optional1", mTree.getCustomerID());

						for (OptionalItem optionalItem : optionalItems)
						{
							if (optionalItem.getOptionalItemValue().length() > 0)
							{
								itemList.add(optionalItem);
							}
						}

						Collections.sort(itemList, new OptionalItem.OptionalObjectComparator());

						final GenericListPicker optionalListPicker = GenericListPicker
								.newInstance(optional1Field, new OptionalItem(), itemList,
										(mTree.getCustomerID()+ "~Optional1"));

						// when we get a response, set the value of the field
						optionalListPicker.setGenericListPickerListener(new GenericListPicker.OnGenericListPickerListener()
						{
							@Override
							public void onSelectedItem(String listItemKey, String itemSelected)
							{
								treeOptional1.setText(itemSelected);
							}
						});

						if (getActivity() == null)
						{
							throw new IllegalStateException("BaseActivity is not available");
						}
						optionalListPicker.show(getActivity().getSupportFragmentManager(), getTag());
					}
				});
				break;
			case "Date":
				treeOptional1.setClickable(true);
				treeOptional1.setFocusable(false);
				treeOptional1.setInputType(InputType.TYPE_CLASS_TEXT);
				treeOptional1.setFilters(new InputFilter[]{});

				optionalArrow1.setImageResource(R.drawable.wca_calendar_month);
				optionalArrow1.setVisibility(View.VISIBLE);

				treeOptional1.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						// when clicked on display a date picker
						DateDialogFragment dateDialogFragment = DateDialogFragment.
								newInstance(getActivity(), "Select Date", Calendar.getInstance());

						dateDialogFragment.setDateDialogFragmentListener(new DateDialogFragment.DateDialogFragmentListener()
						{
							@Override
							public void dateDialogFragmentDateSet(Calendar calendar)
							{
								SimpleDateFormat localSimpleDateFormat = new
										SimpleDateFormat("EEEE, MMM d yyyy", Locale.US);

								treeOptional1.setText(localSimpleDateFormat.format(calendar.getTime()));
							}
						});

						if (getActivity() == null)
						{
							throw new IllegalStateException("BaseActivity is not available");
						}
						dateDialogFragment.show(getActivity().getSupportFragmentManager(), getTag());
					}
				});
				break;
			case "Number":
				// for numbers
				treeOptional1.setClickable(true);
				optionalArrow1.setVisibility(View.GONE);
				treeOptional1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
				treeOptional1.setFilters(new InputFilter[]{new InputFilter() {
					@Override
					public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
						// when each character is entered check to be sure it is one of the allowable ones or discard
						if (i1 > i)
						{
							char[] chars = new char[] {'-','0','1','2','3','4','5','6','7','8','9'};
							String string = new String(chars);
							for (int characterPosition = i; characterPosition < i1; characterPosition++)
							{
								if (!string.contains(String.valueOf(charSequence.charAt(characterPosition))))
								{
									return "";
								}
							}
						}
						return null;
					}
				}});
				break;
			case "Decimal":
				// for decimals
				treeOptional1.setClickable(true);
				optionalArrow1.setVisibility(View.GONE);
				treeOptional1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
						| InputType.TYPE_NUMBER_FLAG_SIGNED);
				treeOptional1.setFilters(new InputFilter[]{new InputFilter() {
					@Override
					public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
						// when each character is entered check to be sure it is one of the allowable ones or discard
						if (i1 > i)
						{
							char[] chars = new char[] {'-','0','1','2','3','4','5','6','7','8','9','.'};
							String string = new String(chars);
							for (int characterPosition = i; characterPosition < i1; characterPosition++)
							{
								if (!string.contains(String.valueOf(charSequence.charAt(characterPosition))))
								{
									return "";
								}
							}
						}
						return null;
					}
				}});
				break;
			default:
				// didn't recognize the field type - no biggy default it to text
				treeOptional1.setClickable(true);
				optionalArrow1.setVisibility(View.GONE);
				treeOptional1.setInputType(InputType.TYPE_CLASS_TEXT);
				treeOptional1.setFilters(new InputFilter[]{});
				break;
		}
	}

}
