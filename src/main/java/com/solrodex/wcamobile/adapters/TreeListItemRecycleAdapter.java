/*
 * Binds a list of Tree records into four-line RecyclerView rows, for either a city list or a work
 * order screen depending on which constructor built the adapter. For each row, configureTreeHolder
 * fetches the JobDetail matching the adapter's jobHeaderID and the tree's ID, formats its
 * completion date, and picks the address text by the global work order sort mode. Incomplete rows
 * get a favorite toggle stored through FavoriteTreeDAL and a selection toggle that counts checked
 * rows and switches the owning fragment's edit mode. Tapping the middle area opens a tree detail
 * dialog. Selection lives on each Tree rather than the view, so it survives view recycling.
 */
package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.bll.JobDetail;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.dal.FavoriteTreeDAL;
import com.solrodex.wcamobile.dal.JobDetailDAL;
import com.solrodex.wcamobile.fragments.CardTreeDetailLFragment;
import com.solrodex.wcamobile.fragmentsv2.CityListFragment;
import com.solrodex.wcamobile.fragmentsv2.OtisWorkOrderFragment;
import com.solrodex.wcamobile.util.Common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TreeListItemRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference: addItem and clearData change the caller's list in place, and getItems
     * hands back this same object.
     */
    private List<Tree> items;

    private Context mContext;

    /**
     * Set only by the city list constructor; in the work order variant it stays null and is passed
     * to the detail dialog as null.
     */
    private CityListHeader mCityListHeader;
    CityListFragment cityListFragment;
    Animation animation1;
    Animation animation2;
    boolean isActionModeShowing;
    ActionMode mMode;
    /**
     * Stays 0 until setJobHeaderID is called; every bind pairs it with the tree ID to find the
     * row's JobDetail, so it needs setting before rows are bound.
     */
    private int jobHeaderID = 0;
    /**
     * Saved with each favorite created from a row's star icon.
     */
    private int otisWorkOrderID;
    private OtisWorkOrder mOtisWorkOrder;
    /**
     * Count of rows checked through the left icon. A selection turns the owning fragment's edit
     * mode on if it is off, and returning to 0 turns it off; it is never rebuilt from the items'
     * selected flags.
     */
    int checkedCount = 0;
    ImageView ivFlip;
    TextView ivText;
    Context context;
    OtisWorkOrderFragment otisWorkOrderFragment;
    private Boolean isRotated;

    public void setIsRotated(Boolean val){
        isRotated = val;
    }

    public int getJobHeaderID() {
        return jobHeaderID;
    }

    public void setJobHeaderID(int jobHeaderID) {
        this.jobHeaderID = jobHeaderID;
    }

    public int getOtisWorkOrderID() {
        return otisWorkOrderID;
    }

    public void setOtisWorkOrderID(int otisWorkOrderID) {
        this.otisWorkOrderID = otisWorkOrderID;
    }

    /**
     * City list variant: mOtisWorkOrder and otisWorkOrderFragment stay null, so the detail dialog
     * is shown through cityListFragment.
     */
    public TreeListItemRecycleAdapter(Context context, List<Tree> items, CityListHeader cityListHeader, CityListFragment ttp) {
        super();

        this.items = items;
        mContext = context;
        mCityListHeader = cityListHeader;
        cityListFragment = ttp;

        animation1 = AnimationUtils.loadAnimation(context, R.anim.to_middle);
        animation2 = AnimationUtils.loadAnimation(context, R.anim.from_middle);
        isActionModeShowing = false;
    }

    /**
     * Work order variant: mCityListHeader and cityListFragment stay null.
     */
    public TreeListItemRecycleAdapter(Context context, List<Tree> items, OtisWorkOrder otisWorkOrder, OtisWorkOrderFragment otwf) {
        super();

        this.items = items;
        mContext = context;
        mOtisWorkOrder = otisWorkOrder;
        otisWorkOrderFragment = otwf;
        animation1 = AnimationUtils.loadAnimation(context, R.anim.to_middle);
        animation2 = AnimationUtils.loadAnimation(context, R.anim.from_middle);
        isActionModeShowing = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         // Every row uses the same layout; viewType is ignored.
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_view_4_lines, parent, false);

        RecyclerView.ViewHolder holder = new CustomViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates CustomViewHolder.
        configureTreeHolder((CustomViewHolder) holder, position);
    }

    /**
     * Fills every view of one row from the Tree at position and its JobDetail, and reattaches all
     * click listeners, since a recycled holder still carries those of its previous row.
     */
    private void configureTreeHolder(final CustomViewHolder customViewHolder, final int position) {
        final Tree item = items.get(position);

        JobDetailDAL jobDetailDAL = new JobDetailDAL();
        // The detail's completion date and notes decide the row's done state and fourth line.
        final JobDetail jobDetail = jobDetailDAL.getJobDetailByJobHeaderIDTreeID(jobHeaderID, item.getTreeID());

        Date date = Common.getDateFromWebservice(jobDetail.getDateComplete());

        // Two formats of the same date: the long one is shown on the right and compared below,
        // e.g. a completion on March 5 2021 gives "03-05-21" and "03/05".
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yy", Locale.US);
        SimpleDateFormat sdfShort = new SimpleDateFormat("MM/dd", Locale.US);
        final String dateComplete = sdf.format(date);
        final String dateCompleteShort = sdfShort.format(date);

        String address = "";
        final String address2;

        String addressFormat;

        // Under the two on-address sort modes the row leads with the on-address and on-street,
        // otherwise with the mailing address and street. A fictitious flag of "X" appends an x,
        // e.g. number 120 shows as "120x".
        if (WcaMobile.getOtisWorkOrderSort() == WcaMobile.SORT_DIST_ON_ADD || WcaMobile.getOtisWorkOrderSort() == WcaMobile.SORT_ON_ADD){
            if(item.getFictitious()!=null && item.getFictitious().equals("X")) {
                address2 = item.getOnAddress() + "x" ;
                address = item.getOnStreet().toUpperCase();
            } else {
                address2 = "" + item.getOnAddress();
                address = item.getOnStreet().toUpperCase();
            }
            // Side in upper case, a dash, then the number, e.g. side "f" and number 2 give "F-2".
            addressFormat = item.getSide().toUpperCase()+"-"+ item.getNumber();
        }
        else {
            if(item.getFictitious()!=null && item.getFictitious().equals("X")) {
                address2 = item.getAddress() + "x";
                address = item.getStreet().toUpperCase();
            } else {
                address2 = "" + item.getAddress();
                address = item.getStreet().toUpperCase();
            }
            addressFormat = item.getSide().toUpperCase()+"-"+ item.getNumber();
        }

        // When the two streets differ, the second line also names the address the first line did
        // not use, tagged Mailing or ON according to the sort mode.
        if(!item.getStreet().equals(item.getOnStreet())){
            if(WcaMobile.getOtisWorkOrderSort() == WcaMobile.SORT_DIST_ON_ADD || WcaMobile.getOtisWorkOrderSort() == WcaMobile.SORT_ON_ADD) {
                addressFormat += " Mailing " + item.getAddress() + " " + item.getStreet();
            } else {
                addressFormat += " ON " + item.getOnAddress() + " " + item.getOnStreet();
            }
        }

        // A latitude of exactly 0 is taken to mean the site has no valid position.
        if (item.getLatitude() == 0){
            addressFormat += " (invalid site)";
        }

        String city = "";
        if (item.getDistrict().length() > 0){
            city = item.getDistrict();
        }

        // Size and height text, then botanical and common species names with the species ID, e.g.
        // "6-12 / 15-30 Acer rubrum, Red Maple (42)".
        String line4 = item.getDBH().getDBHtext() + " / " + item.getHeight().getHeighttext() + " " +
                item.getSpecies().getBotanical() + ", " + item.getSpecies().getCommon() + " (" + item.getSpeciesID() + ")";
        // Notes equal to the literal "anyType{}" are treated as absent and leave the line blank.
        String note = jobDetail.getNotes().equals("anyType{}")?"":"site comment: " + jobDetail.getNotes();

        String done;
        // A completion date that formats to "01-01-00" marks an open site: bold first line on a
        // transparent background with no date shown; any other date greys the row and shows the
        // date.
        if (!dateComplete.equals("01-01-00")) {
            done = dateComplete;
            customViewHolder.firstLine.setTypeface(null, Typeface.NORMAL);
            customViewHolder.backgroundView.setBackgroundResource(R.color.wca_light_grey);
        } else {
            done = "";
            customViewHolder.firstLine.setTypeface(null, Typeface.BOLD);
            customViewHolder.backgroundView.setBackgroundResource(R.color.transparent);
        }

        final FavoriteTreeDAL favoriteTreeDAL = new FavoriteTreeDAL();

        // Completed rows show a done tick and drop any favorite listener left on the recycled
        // icon. Open rows read the favorite state from storage on each bind and copy it onto the
        // Tree, so the click handler toggles from the stored value.
        if (!dateComplete.equals("01-01-00")) {
            customViewHolder.icon2.setVisibility(View.VISIBLE);
            customViewHolder.icon2.setImageResource(R.drawable.ic_done_black_48dp);
            customViewHolder.icon2.setOnClickListener(null);
        } else {

            if (favoriteTreeDAL.isTreeFavorite(item.getTreeID())) {
                item.setFavorite(true);
                customViewHolder.icon2.setImageResource(R.drawable.wca_favorite_selected);
            } else {
                item.setFavorite(false);
                customViewHolder.icon2.setImageResource(R.drawable.wca_favorite_unselected);
            }

            // Each tap flips the in-memory flag, the stored row and the icon together, keeping all
            // three in step.
            customViewHolder.icon2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.isFavorite()) {
                        item.setFavorite(false);
                        favoriteTreeDAL.deleteByTreeID(item.getTreeID());
                        customViewHolder.icon2.setImageResource(R.drawable.wca_favorite_unselected);
                    } else {
                        item.setFavorite(true);
                        favoriteTreeDAL.createFavoriteTree(item.getTreeID(), getOtisWorkOrderID(), "");
                        customViewHolder.icon2.setImageResource(R.drawable.wca_favorite_selected);
                    }
                }
            });
        }

        // Any positive hazard value shows the warning icon; GONE also clears it on recycled views.
        if (item.getIsHazard() > 0){
            customViewHolder.icon3.setVisibility(View.VISIBLE);
        } else {
            customViewHolder.icon3.setVisibility(View.GONE);
        }

        customViewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes whichever of the work order or city header this adapter was built with;
                // the other one is null.
                CardTreeDetailLFragment dialog = CardTreeDetailLFragment.newInstance(item, mOtisWorkOrder, mCityListHeader);
                dialog.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light_DarkActionBar);
                // Uses the work order fragment's activity when one was given, else the city list
                // fragment's.
                dialog.show((otisWorkOrderFragment != null ? otisWorkOrderFragment : cityListFragment).getActivity().getSupportFragmentManager(), "inventory_detail");
            }
        });

        customViewHolder.iconText.setText(address2);
        customViewHolder.firstLine.setText(address);
        customViewHolder.secondLine.setText(addressFormat);
        customViewHolder.thirdLine.setText(line4);
        customViewHolder.fourthLine.setText(note);
        customViewHolder.floatLine1.setText(done);
        customViewHolder.floatLine2.setText(city);

        // Restores the check mark from the Tree's own flag so a recycled view shows this row's
        // state; a selected row swaps the address number for the check image.
        if (item.isSelected() == false) {
            item.setSelected(false);
            customViewHolder.iconText.setBackgroundResource(0);
            customViewHolder.iconText.setText(address2);
        } else {
            item.setSelected(true);
            customViewHolder.iconText.setBackgroundResource(R.drawable.ic_action_accept_dark);
            customViewHolder.iconText.setText("");
        }

        // The listener reads and writes the same final item and holder captured for this bind.
        customViewHolder.icon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only open sites can be selected; completed ones show a toast instead.
            if (dateComplete.equals("01-01-00")) {
                final ImageView iv = (ImageView) v;
                ivFlip = iv;

                if (item.isSelected() == true) {
                    item.setSelected(false);
                    customViewHolder.iconText.setBackgroundResource(0);
                    customViewHolder.iconText.setText(address2);

                    // The guard keeps the count from going below zero when a row was selected
                    // outside this listener.
                    if (checkedCount != 0)
                        checkedCount--;

                    // Edit mode ends only once the last checked row is cleared, checked separately
                    // for each owning fragment type.
                    if (checkedCount == 0 && otisWorkOrderFragment != null && otisWorkOrderFragment.getEditMode())
                        otisWorkOrderFragment.setEditMode(false);
                    if (checkedCount == 0 && cityListFragment != null && cityListFragment.getEditMode())
                        cityListFragment.setEditMode(false);
                } else {

                    item.setSelected(true);
                    customViewHolder.iconText.setBackgroundResource(R.drawable.ic_action_accept_dark);
                    customViewHolder.iconText.setText("");
                    checkedCount++;

                    if (otisWorkOrderFragment != null && !otisWorkOrderFragment.getEditMode())
                        otisWorkOrderFragment.setEditMode(true);
                    if (cityListFragment != null && !cityListFragment.getEditMode())
                        cityListFragment.setEditMode(true);
                }
            } else {
                Toast.makeText(mContext, "This site has already been completed", Toast.LENGTH_SHORT).show();
            }
        }});
    }

    @Override
    public int getItemCount() {
        // A null list is reported as empty rather than failing.
        return (null != items ? items.size() : 0);
    }

    /**
     * Looks up each child view once per inflated row so binding does not search the layout again.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected View textView;
        protected View backgroundView;
        protected ImageView icon;
        protected ImageView icon2;
        protected ImageView icon3;
        protected TextView iconText;
        protected TextView firstLine;
        protected TextView secondLine;
        protected TextView thirdLine;
        protected TextView fourthLine;
        protected TextView floatLine1;
        protected TextView floatLine2;

        public CustomViewHolder(View view) {
            super(view);
            this.backgroundView = view.findViewById(R.id.list_view_4_lines_layout);
            // The middle text block; its click opens the tree detail dialog.
            this.textView = view.findViewById(R.id.list_view_4_lines_middle);
            // Left icon whose click toggles selection; iconText overlays it with the address
            // number or the check mark.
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

    public void addItem(Tree item) {
        // Redraws every row rather than only the inserted one.
        items.add(item);
        this.notifyDataSetChanged();
    }

    /**
     * Removes from the front tSize times, then reports one range removal so all rows animate out
     * together. checkedCount and the fragments' edit mode are left unchanged.
     */
    public void clearData() {
        // clear the data
        int tSize = items.size();
        if (tSize > 0) {
            for (int i = 0; i < tSize; i++) {
                items.remove(0);
            }
            notifyItemRangeRemoved(0, tSize);
        }
    }

    /**
     * Returns the live backing list, so changes made through it bypass the adapter's notify calls.
     */
    public List<Tree> getItems() {
        return items;
    }

    /**
     * Returns the Tree at position, typed as Object.
     */
    public Object getSelectedItem(int position) {
        return items.get(position);
    }

}
