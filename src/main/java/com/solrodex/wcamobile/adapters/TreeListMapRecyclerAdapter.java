/*
 * Binds a mixed list of trees, equipment, newly recorded trees and device locations into a
 * RecyclerView, giving each item class its own row layout and holder. getItemViewType maps each
 * item's runtime class to a type constant, onCreateViewHolder inflates the four-line or two-line
 * layout and holder for that type, and onBindViewHolder casts the holder back and hands it to the
 * configure method for that type. Tree rows also query job detail, city list detail and call
 * manager data while binding, depending on the work order, city list header and call-manager flag
 * given to the constructor. The item list is stored as passed in and read by position.
 */
package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.CityListDetail;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.bll.Equipment;
import com.solrodex.wcamobile.bll.JobDetail;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.bll.WcaMobileTree;
import com.solrodex.wcamobile.bll.firebase.DeviceLocation;
import com.solrodex.wcamobile.dal.CallManagerDAL;
import com.solrodex.wcamobile.dal.CityListDetailDAL;
import com.solrodex.wcamobile.dal.JobDetailDAL;
import com.solrodex.wcamobile.util.Common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TreeListMapRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * May mix Tree, Equipment, WcaMobileTree and DeviceLocation objects; the class at each
	 * position decides its row type.
	 */
	private List<Object> items;
	private Context mContext;
	/**
	 * When non-null with an ID above zero, tree rows take their completion date, notes and font
	 * weight from the job detail of this order's job header.
	 */
	private OtisWorkOrder mOtisWorkOrder;
	/**
	 * When non-null with an ID above zero, tree rows also check city list detail, which is read
	 * after the job detail and can override its date and notes.
	 */
	private CityListHeader mCityListHeader;
	/**
	 * Both are reassigned on every tree bind, so they only hold the lookup for the most recently
	 * bound row.
	 */
	private JobDetail jobDetail;
	private JobDetailDAL jobDetailDAL;
	/**
	 * When true, any tree with call manager records shows a phone icon, which replaces the hazard
	 * or done icon chosen earlier.
	 */
	private boolean mIsCallManager;

	/**
	 * Returned by getItemViewType; an item of any other class yields -1.
	 */
	private final int TREE = 0, EQUIPMENT = 1, NEWTREE = 2, DEVICE_LOCATION = 3;

	public TreeListMapRecyclerAdapter(Context context, List<Object> items, OtisWorkOrder otisWorkOrder, CityListHeader cityListHeader, boolean isCallManager) {
		this.items = items;
		this.mContext = context;
		this.mOtisWorkOrder = otisWorkOrder;
		this.mCityListHeader = cityListHeader;
		this.mIsCallManager = isCallManager;
	}

	/**
	 * NEWTREE reuses the four-line layout of TREE and DEVICE_LOCATION reuses the two-line layout
	 * of EQUIPMENT, but each type gets its own holder class so onBindViewHolder can cast by type.
	 * A type of -1 falls to default and gets a four-line CustomViewHolder.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View v1;
		RecyclerView.ViewHolder viewHolder;
		LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

		switch (viewType) {
			case TREE:
				v1 = inflater.inflate(R.layout.recycle_view_4_lines, viewGroup, false);
				viewHolder = new CustomViewHolder(v1);
				break;
			case EQUIPMENT:
				v1 = inflater.inflate(R.layout.recycle_view_2_lines, viewGroup, false);
				viewHolder = new EquipmentViewHolder(v1);
				break;
			case NEWTREE:
				v1 = inflater.inflate(R.layout.recycle_view_4_lines, viewGroup, false);
				viewHolder = new WcaMobileTreeViewHolder(v1);
				break;
			case DEVICE_LOCATION:
				v1 = inflater.inflate(R.layout.recycle_view_2_lines, viewGroup, false);
				viewHolder = new DeviceLocationViewHolder(v1);
				break;
			default:
				v1 = inflater.inflate(R.layout.recycle_view_4_lines, viewGroup, false);
				viewHolder = new CustomViewHolder(v1);
				break;
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// Each cast matches the holder onCreateViewHolder built for the same type; a -1 type
		// matches no case, so its row is left as inflated.
		switch (viewHolder.getItemViewType()) {
			case TREE:
				CustomViewHolder customViewHolder = (CustomViewHolder) viewHolder;
				configureTreeHolder(customViewHolder, position);
				break;
			case EQUIPMENT:
				EquipmentViewHolder equipmentViewHolder = (EquipmentViewHolder) viewHolder;
				configureEquipmentHolder(equipmentViewHolder, position);
				break;
			case NEWTREE:
				WcaMobileTreeViewHolder wcaMobileTreeViewHolder = (WcaMobileTreeViewHolder) viewHolder;
				configureWcaMobileTreeHolder(wcaMobileTreeViewHolder, position);
				break;
			case DEVICE_LOCATION:
				DeviceLocationViewHolder deviceLocationViewHolder = (DeviceLocationViewHolder) viewHolder;
				configureDeviceLocationHolder(deviceLocationViewHolder, position);
				break;
		}
	}

	/**
	 * Builds a tree row in order: completion status from job detail, then city list detail, then
	 * address lines for the current sort, the size and species line, and last the status icon,
	 * where call manager beats done, and done beats hazard.
	 */
	private void configureTreeHolder(CustomViewHolder pos, int inttmp) {
		boolean boolAddTreeJob = false, boolAddCityListJob = false;
		String street, iconText, streetName, speciesName, dateComplete, floatDate, notes, customerName, district;
		String streetType;
		// The position must hold a Tree; getItemViewType only routes Tree items here.
		Tree treelocal = (Tree) items.get(inttmp);

		/**
		 * Get tree status from job detail table if in job mode
		 */
		if (mOtisWorkOrder != null) {
			// With an ID of zero or less, or no work order, notes and dates are blank and the
			// first line's typeface and icon background are left as the recycled holder had them.
			if (mOtisWorkOrder.getOtisWorkOrderID() > 0) {
				jobDetailDAL = new JobDetailDAL();
				jobDetail = jobDetailDAL.getJobDetailByJobHeaderIDTreeID(mOtisWorkOrder.getJobHeaderID(), treelocal.getTreeID());
				if (jobDetail != null && jobDetail.getJobDetailID() > 0) {
					Date da = Common.getDateFromWebservice(jobDetail.getDateComplete());
					SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd-yy", Locale.US);
					SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd", Locale.US);
					dateComplete = sdf1.format(da).toString();
					sdf2.format(da);
					notes = "";
					// The literal "anyType{}" counts as no notes; any other text is shown after
					// "site comment: ".
					if (jobDetail.getNotes().equals("anyType{}") == false) {
						notes = "site comment: " + jobDetail.getNotes();
					}
					// "01-01-00" is read as not yet complete: bold first line and a blank float
					// date. Any other date shows in normal weight and sets boolAddTreeJob.
					if (dateComplete.equals("01-01-00") == false) {
						// Style 0 is Typeface.NORMAL; both branches set the typeface because a
						// recycled holder keeps the previous row's style.
						pos.firstLine.setTypeface(null, 0);
						floatDate = dateComplete;
						boolAddTreeJob = true;
					} else {
						//not complete, bold font
						pos.firstLine.setTypeface(null, Typeface.BOLD);
						//keep the date string but don't show it
						floatDate = "";
					}
					pos.icon.setBackgroundColor(ContextCompat.getColor(mContext, R.color.wca_black));
				} else {
					notes = "";
					dateComplete = "";
					floatDate = "";
					pos.icon.setBackgroundColor(ContextCompat.getColor(mContext, R.color.wca_black));
				}
			} else {
				notes = "";
				dateComplete = "";
				floatDate = "";
			}
		} else {
			notes = "";
			dateComplete = "";
			floatDate = "";
		}

		/**
		 * Get tree status from city list detail table if in city list mode
		 */
		if (mCityListHeader != null) {
			// Runs after the job block, so a matching city list detail replaces dateComplete and,
			// unless its comments are "anyType{}", the notes; when its date is "01-01-00" the
			// floatDate from the job block stays.
			if (mCityListHeader.getCityListHeaderID() > 0) {
				CityListDetailDAL mCityListDetailDAL = new CityListDetailDAL();
				CityListDetail cityListDetail = mCityListDetailDAL.getCityListDetailByCityListHeaderIDTreeID(mCityListHeader.getCityListHeaderID(), treelocal.getTreeID());
				if (cityListDetail != null && cityListDetail.getCityListDetailID() > 0) {
					Date da = cityListDetail.getCityListDetailDateComplete();
					SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd-yy", Locale.US);
					SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd", Locale.US);
					dateComplete = sdf1.format(da).toString();
					sdf2.format(da);
					if (cityListDetail.getCityListDetailComments().equals("anyType{}") == false) {
						notes = "site comment: " + cityListDetail.getCityListDetailComments();
					}
					if (dateComplete.equals("01-01-00") == false) {
						pos.firstLine.setTypeface(null, Typeface.NORMAL);
						floatDate = dateComplete;
						boolAddCityListJob = true;
					} else {
						pos.firstLine.setTypeface(null, Typeface.BOLD);
					}
					pos.icon.setBackgroundColor(ContextCompat.getColor(mContext, R.color.wca_black));
				} else {
					pos.icon.setBackgroundColor(ContextCompat.getColor(mContext, R.color.wca_black));
				}
			}
		}

		// Under either on-address sort the icon number and first line come from the on-address and
		// on-street; otherwise from the mailing address and street. A Fictitious value of "X" adds
		// an "x" to the number, so on-address 12 shows as "12x".
		if (WcaMobile.getOtisWorkOrderSort() == WcaMobile.SORT_DIST_ON_ADD || WcaMobile.getOtisWorkOrderSort() == WcaMobile.SORT_ON_ADD) {
			if (treelocal.getFictitious() != null && treelocal.getFictitious().equals("X")) {
				// it is fictitious
				iconText = treelocal.getOnAddress() + "x";
				street = treelocal.getOnStreet().toUpperCase();
			} else {
				iconText = "" + treelocal.getOnAddress();
				street = treelocal.getOnStreet().toUpperCase();
			}
			// Example: side "n" and number 3 give "N-3". If the street "Elm" differs from the
			// on-street "Oak", the on-address sorts show "N-3 Mailing 12 Elm" and other sorts show
			// "N-3 ON 40 Oak"; with equal streets only "N-3" is shown.
			streetType = treelocal.getSide().toUpperCase() + "-" + treelocal.getNumber();
			streetName = "";
			streetName += !treelocal.getStreet().equals(treelocal.getOnStreet()) ? streetType + " Mailing " + treelocal.getAddress() + " " + treelocal.getStreet() : streetType;
		} else {
			if (treelocal.getFictitious() != null && treelocal.getFictitious().equals("X")) {
				// it is fictitious
				iconText = treelocal.getAddress() + "x";
				street = treelocal.getStreet().toUpperCase();
			} else {
				iconText = "" + treelocal.getAddress();
				street = treelocal.getStreet().toUpperCase();
			}
			streetType = treelocal.getSide().toUpperCase() + "-" + treelocal.getNumber();
			streetName = "";
			streetName += !treelocal.getStreet().equals(treelocal.getOnStreet()) ? streetType + " ON " + treelocal.getOnAddress() + " " + treelocal.getOnStreet() : streetType;
		}

		if (treelocal.getDistrict().length() > 0) {
			district = treelocal.getDistrict();
		} else {
			district = "";
		}

		// Joins DBH text, height text, botanical and common species names and the species ID, as
		// in "<dbh> / <height> Botanical, Common (7)".
		speciesName = treelocal.getDBH().getDBHtext() + " / " + treelocal.getHeight().getHeighttext() + " " + treelocal.getSpecies().getBotanical() + ", " + treelocal.getSpecies().getCommon() + " (" + treelocal.getSpeciesID() + ")";

		boolean isHazard = false;
		// Visibility is set on every bind because a recycled holder may still show another row's
		// icon.
		if (treelocal.getIsHazard() > 0) {
			pos.icon2.setVisibility(View.VISIBLE);
			pos.icon2.setImageResource(R.drawable.wca_hazard);
			isHazard = true;
		} else {
			pos.icon2.setVisibility(View.GONE);
		}

		// The flags are only set when a lookup found a completion date, but dateComplete is
		// checked again because the city list block may have replaced a job date with "01-01-00",
		// which then falls back to the hazard check.
		if (boolAddTreeJob || boolAddCityListJob) {
			// trees with jobs
			if (dateComplete.equals("01-01-00") == false) {
				pos.icon2.setVisibility(View.VISIBLE);
				pos.icon2.setImageResource(R.drawable.ic_done_black_48dp);
			} else if (isHazard) {
				pos.icon2.setVisibility(View.VISIBLE);
				pos.icon2.setImageResource(R.drawable.wca_hazard);
			} else {
				pos.icon2.setVisibility(View.GONE);
			}
		} else {
			if (isHazard) {
				pos.icon2.setVisibility(View.VISIBLE);
				pos.icon2.setImageResource(R.drawable.wca_hazard);
			} else {
				pos.icon2.setVisibility(View.GONE);
			}
		}
		if (mIsCallManager) {
			// Runs a database query for each bound tree row; an empty result leaves the icon
			// chosen above.
			CallManagerDAL mCallManagerDAL = new CallManagerDAL();
			List<?> mCallManager = mCallManagerDAL.getByTreeID(treelocal.getTreeID());
			if (mCallManager.size() > 0) {
				pos.icon2.setVisibility(View.VISIBLE);
				pos.icon2.setImageResource(R.drawable.ic_perm_phone_msg_black_24dp);
			}
		}

		pos.iconText.setText(iconText);
		pos.firstLine.setText(street);
		pos.secondLine.setText(streetName);
		pos.thirdLine.setText(speciesName);
		customerName = treelocal.getCustomer().getCustomerName();
		pos.fourthLine.setText(customerName + " " + notes);
		pos.floatLine1.setText(floatDate);
		pos.floatLine2.setText(district);
		// The third icon is always hidden on tree rows.
		pos.icon3.setVisibility(View.GONE);

		// A selected tree shows the accept drawable in place of its number; resource 0 clears that
		// drawable when a recycled holder is reused for an unselected tree.
		if (treelocal.isSelected() == false) {
			treelocal.setSelected(false);
			pos.iconText.setBackgroundResource(0);
			pos.iconText.setText(iconText);
		} else {
			treelocal.setSelected(true);
			pos.iconText.setBackgroundResource(R.drawable.ic_action_accept_dark);
			pos.iconText.setText("");
		}
	}

	/**
	 * Builds a two-line equipment row; the item at this position must be an Equipment.
	 */
	private void configureEquipmentHolder(EquipmentViewHolder pos, int inttmp) {
		String firstLine, secondLine, name;
		Equipment equipment = (Equipment) items.get(inttmp);
		// Takes at most two letters of the driver's first name, so a one-letter first name keeps
		// that letter, then adds ". " and the last name; any "anyType" in the result shows
		// "Unknown".
		name = equipment.getDriver_FirstName().substring(0, Math.min(2, equipment.getDriver_FirstName().length())) + ". " + equipment.getDriver_LastName();
		name = name.contains("anyType") ? "Unknown" : name;
		firstLine = equipment.getEquipmentID() + " - (" + name + ")";
		// Removes the "anyType{}" placeholder, so a message holding only that placeholder shows as
		// empty.
		secondLine = equipment.getMessage().replace("anyType{}", "");

		// Glide loads the vehicle photo asynchronously from a fixed path keyed by equipment ID
		// plus ".jpg".
		Glide.with(mContext).load("https://fleet.example/images/vehphotos/" + equipment.getEquipmentID() + ".jpg").into(pos.icon);

		pos.firstLine.setText(firstLine);
		pos.secondLine.setText(secondLine);
		pos.icon2.setVisibility(View.GONE);
	}

	/**
	 * Builds a two-line row for a DeviceLocation: the username, or "Unknown" if it contains
	 * "anyType", over a movement line with the reported date.
	 */
	private void configureDeviceLocationHolder(DeviceLocationViewHolder pos, int inttmp) {
		String firstLine, secondLine, deviceLocationStatus;
		DeviceLocation deviceLocation = (DeviceLocation) items.get(inttmp);
		firstLine = "" + deviceLocation.getUsername();
		firstLine = firstLine.contains("anyType") ? "Unknown" : firstLine;

		// Speed is in meters per second; times 2.23694 gives mph, so 10 m/s becomes 22.3694 before
		// Common.numberFormat formats it. Zero or negative speed shows "Device not moving as of"
		// and the date.
		if (deviceLocation.getSpeed() > 0) {
			// Convert speed from meters per second to mph
			deviceLocationStatus = "Traveling " + (Common.numberFormat().format(deviceLocation.getSpeed() * 2.23694)).toString() + "mph - " + deviceLocation.getDate();
		} else {
			deviceLocationStatus = "Device not moving as of " + deviceLocation.getDate();
		}

		secondLine = deviceLocationStatus;

		// Any exception from the photo load or the view setters is printed and dropped; if the
		// load throws, the text fields keep what a recycled holder last showed.
		try {
			Glide.with(mContext).load(deviceLocation.getPhotoUrl()).into(pos.icon);
			pos.firstLine.setText(firstLine);
			pos.secondLine.setText(secondLine);
			pos.icon2.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a four-line row for a WcaMobileTree; the second icon is always a place pin, tinted
	 * green when the status equals "Complete" ignoring case and red otherwise.
	 */
	private void configureWcaMobileTreeHolder(WcaMobileTreeViewHolder pos, int inttmp) {
		String streetName, iconText, street, customerName, speciesName, district, notes;
		String streetType;
		WcaMobileTree wcaMobileTreeLocal = (WcaMobileTree) items.get(inttmp);
		pos.icon2.setVisibility(View.VISIBLE);
		pos.icon2.setImageResource(R.drawable.ic_place_black_24dp);
		if (wcaMobileTreeLocal.getStatus().equalsIgnoreCase("Complete")) {
			Common.tintIcon(mContext, pos.icon2, R.color.wca_green);
		} else {
			Common.tintIcon(mContext, pos.icon2, R.color.wca_red);
		}
		iconText = "" + wcaMobileTreeLocal.getWcaMobileTreeAddress();
		street = wcaMobileTreeLocal.getWcaMobileTreeStreet().toUpperCase();

		if (wcaMobileTreeLocal.getWcaMobileTreeDistrict().length() > 0) {
			district = wcaMobileTreeLocal.getWcaMobileTreeDistrict();
		} else {
			district = "";
		}

		streetType = wcaMobileTreeLocal.getWcaMobileTreeSideType().toUpperCase();
		streetName = "";
		// Only SIDE, SIDE YARD, REAR and BACK add the on-address and on-street, as in "REAR ON 40
		// Oak"; other side types show alone.
		streetName += (streetType.equals("SIDE") || streetType.equals("SIDE YARD") || streetType.equals("REAR") || streetType.equals("BACK")) ? streetType + " ON " + wcaMobileTreeLocal.getWcaMobileTreeOnAddress() + " " + wcaMobileTreeLocal.getWcaMobileTreeOnStreet() : streetType;

		// Uses exact measures with inch and foot marks, so DBH 12 and height 30 give 12" / 30'.
		speciesName = wcaMobileTreeLocal.getDbhExact() + "\" / " + wcaMobileTreeLocal.getHeightExact() + "' " + wcaMobileTreeLocal.getSpecies().getBotanical() + ", " + wcaMobileTreeLocal.getSpecies().getCommon() + " (" + wcaMobileTreeLocal.getSpeciesID() + ")";

		// Null or empty notes give "", so the fourth line is then the customer name and a trailing
		// space.
		notes = (wcaMobileTreeLocal.getWcaMobileTreeNotes() != null && wcaMobileTreeLocal.getWcaMobileTreeNotes().length() > 0) ? "Note: " + wcaMobileTreeLocal.getWcaMobileTreeNotes() : "";

		customerName = wcaMobileTreeLocal.getCustomer().getCustomerName();

		pos.iconText.setText(iconText);
		pos.firstLine.setText(street);
		pos.secondLine.setText(streetName);
		pos.thirdLine.setText(speciesName);
		pos.fourthLine.setText(customerName + " " + notes);
		// Cleared explicitly since a recycled holder may still show a tree's completion date.
		pos.floatLine1.setText("");
		pos.floatLine2.setText(district);
		pos.icon3.setVisibility(View.GONE);
	}

	@Override
	public int getItemCount() {
		// A null list reports zero rows.
		return (null != items ? items.size() : 0);
	}

	@Override
	public int getItemViewType(int position) {
		// Checks classes in order Tree, Equipment, WcaMobileTree, DeviceLocation; anything else,
		// including null, returns -1.
		if (items.get(position) instanceof Tree) {
			return TREE;
		} else if (items.get(position) instanceof Equipment) {
			return EQUIPMENT;
		} else if (items.get(position) instanceof WcaMobileTree) {
			return NEWTREE;
		} else if (items.get(position) instanceof DeviceLocation) {
			return DEVICE_LOCATION;
		}
		return -1;
	}

	/**
	 * Returns the raw item; the caller must check its class before casting.
	 */
	public Object getSelectedItem(int position) {
		return items.get(position);
	}

	/**
	 * Holds the views of the four-line layout used for Tree rows, and for any unknown type.
	 */
	public class CustomViewHolder extends RecyclerView.ViewHolder {
		protected ImageView imageView;
		protected TextView textView;

		protected ImageView icon;
		protected ImageView icon2;
		protected ImageView icon3;

		protected TextView iconText;
		protected TextView floatLine1;
		protected TextView floatLine2;

		protected TextView firstLine;
		protected TextView secondLine;
		protected TextView thirdLine;
		protected TextView fourthLine;

		public CustomViewHolder(View view) {
			super(view);

			this.icon = (ImageView) view.findViewById(R.id.list_view_4_lines_icon);
			this.icon2 = (ImageView) view.findViewById(R.id.list_view_4_lines_icon2);
			this.icon3 = (ImageView) view.findViewById(R.id.list_view_4_lines_icon3);

			this.iconText = (TextView) view.findViewById(R.id.list_view_4_lines_icon_text);
			this.floatLine1 = (TextView) view.findViewById(R.id.list_view_4_lines_floatLine1);
			this.floatLine2 = (TextView) view.findViewById(R.id.list_view_4_lines_floatLine2);

			this.firstLine = (TextView) view.findViewById(R.id.list_view_4_lines_firstLine);
			this.secondLine = (TextView) view.findViewById(R.id.list_view_4_lines_secondLine);
			this.thirdLine = (TextView) view.findViewById(R.id.list_view_4_lines_thirdLine);
			this.fourthLine = (TextView) view.findViewById(R.id.list_view_4_lines_fourthLine);
		}
	}

	/**
	 * Looks up the same four-line view IDs as CustomViewHolder; the separate class lets
	 * onBindViewHolder cast NEWTREE rows by type.
	 */
	public class WcaMobileTreeViewHolder extends RecyclerView.ViewHolder {
		protected ImageView imageView;
		protected TextView textView;

		protected ImageView icon;
		protected ImageView icon2;
		protected ImageView icon3;

		protected TextView iconText;
		protected TextView floatLine1;
		protected TextView floatLine2;

		protected TextView firstLine;
		protected TextView secondLine;
		protected TextView thirdLine;
		protected TextView fourthLine;

		public WcaMobileTreeViewHolder(View view) {
			super(view);

			this.icon = (ImageView) view.findViewById(R.id.list_view_4_lines_icon);
			this.icon2 = (ImageView) view.findViewById(R.id.list_view_4_lines_icon2);
			this.icon3 = (ImageView) view.findViewById(R.id.list_view_4_lines_icon3);

			this.iconText = (TextView) view.findViewById(R.id.list_view_4_lines_icon_text);
			this.floatLine1 = (TextView) view.findViewById(R.id.list_view_4_lines_floatLine1);
			this.floatLine2 = (TextView) view.findViewById(R.id.list_view_4_lines_floatLine2);

			this.firstLine = (TextView) view.findViewById(R.id.list_view_4_lines_firstLine);
			this.secondLine = (TextView) view.findViewById(R.id.list_view_4_lines_secondLine);
			this.thirdLine = (TextView) view.findViewById(R.id.list_view_4_lines_thirdLine);
			this.fourthLine = (TextView) view.findViewById(R.id.list_view_4_lines_fourthLine);
		}
	}

	/**
	 * Holds the views of the two-line layout for Equipment rows; DeviceLocationViewHolder below
	 * looks up the same IDs.
	 */
	public class EquipmentViewHolder extends RecyclerView.ViewHolder {
		protected ImageView icon;
		protected ImageView icon2;
		protected TextView firstLine;
		protected TextView secondLine;

		public EquipmentViewHolder(View view) {
			super(view);

			this.icon = (ImageView) view.findViewById(R.id.list_view_2_lines_iconlayout);
			this.icon2 = (ImageView) view.findViewById(R.id.list_view_2_lines_icon2layout);
			this.firstLine = (TextView) view.findViewById(R.id.list_view_2_lines_firstLine);
			this.secondLine = (TextView) view.findViewById(R.id.list_view_2_lines_secondLine);
		}
	}

	public class DeviceLocationViewHolder extends RecyclerView.ViewHolder {
		protected ImageView icon;
		protected ImageView icon2;
		protected TextView firstLine;
		protected TextView secondLine;

		public DeviceLocationViewHolder(View view) {
			super(view);

			this.icon = (ImageView) view.findViewById(R.id.list_view_2_lines_iconlayout);
			this.icon2 = (ImageView) view.findViewById(R.id.list_view_2_lines_icon2layout);
			this.firstLine = (TextView) view.findViewById(R.id.list_view_2_lines_firstLine);
			this.secondLine = (TextView) view.findViewById(R.id.list_view_2_lines_secondLine);
		}
	}
}
