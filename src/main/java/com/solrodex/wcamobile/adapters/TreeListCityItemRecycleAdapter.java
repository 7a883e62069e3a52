/*
 * Binds the trees of one city list to four-line RecyclerView rows and routes taps from them. Each
 * bind loads the CityListDetail for the list header and tree, formats the address, site,
 * size/species and comment lines, and styles the row by whether that detail has a completion date.
 * Open rows carry a favorite toggle saved through FavoriteTreeDAL and a selectable icon whose
 * count drives the CityListFragment's edit mode. Tapping the middle opens a detail dialog.
 * Selection and favorite flags live on the Tree objects, so they survive view recycling.
 */
package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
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
import com.solrodex.wcamobile.bll.CityListDetail;
import com.solrodex.wcamobile.bll.CityListHeader;
import com.solrodex.wcamobile.bll.Tree;
import com.solrodex.wcamobile.dal.CityListDetailDAL;
import com.solrodex.wcamobile.dal.FavoriteTreeDAL;
import com.solrodex.wcamobile.fragments.CardTreeDetailLFragment;
import com.solrodex.wcamobile.fragmentsv2.CityListFragment;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class TreeListCityItemRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Holds the caller's list by reference, so addItem and clearData change the caller's list as
     * well.
     */
    private List<Tree> items;
    private Context mContext;
    private CityListHeader mCityListHeader;
    ImageView ivFlip;
    TextView ivText;
    ActionMode mMode;
    /**
     * Counts rows selected by icon taps. The fragment's edit mode is switched off when this falls
     * back to 0.
     */
    int checkedCount = 0;
    private Boolean isRotated;
    /**
     * Header ID stored with each new favorite; set from the header at construction.
     */
    private int cityListHeaderID=0;

    CityListFragment cityListFragment;

    Animation animation1;
    Animation animation2;

    boolean isActionModeShowing;


    /**
     * cityListHeader must be non-null, because its ID is read here and the header is used again
     * for every detail lookup and detail dialog.
     */
    public TreeListCityItemRecycleAdapter(Context context, List<Tree> data, CityListHeader cityListHeader, CityListFragment listFragment) {
        items=data;
        mContext=context;
        mCityListHeader=cityListHeader;
        cityListFragment = listFragment;
        setCityListHeaderID(cityListHeader.getCityListHeaderID());
        animation1 = AnimationUtils.loadAnimation(context, R.anim.to_middle);
        animation2 = AnimationUtils.loadAnimation(context, R.anim.from_middle);
        isActionModeShowing=false;

    }

    public void setIsRotated(Boolean rot) {
        isRotated=rot;
    }

    public int getCityListHeaderID() {
        return cityListHeaderID;
    }

    public void setCityListHeaderID(int cityListHeaderID) {
        this.cityListHeaderID = cityListHeaderID;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        // create a new view
        View view;
        // Passing false leaves it to the RecyclerView to attach the row, while parent still
        // supplies the layout params.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_view_4_lines, parent, false);
        return new CustomViewHolder(view);

    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        CustomViewHolder customHolder = (CustomViewHolder) holder;
        configureTreeHolder(customHolder,position);

    }

    private void configureTreeHolder(final CustomViewHolder customViewHolder, int position) {
        // - get data from your itemsData at this position
        // - replace the contents of the view with that itemData
        final Tree item = items.get(position);

        // One database lookup per bind, keyed by this list's header and the row's tree. The code
        // below reads the result directly, so it expects a detail record for every tree shown.
        CityListDetail cityListDetailItem = new CityListDetailDAL().getCityListDetailByCityListHeaderIDTreeID(mCityListHeader.getCityListHeaderID(),item.getTreeID());

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yy", Locale.US);
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM/yy", Locale.US);
        String CommonText="";
        String StreetText="";
        String SiteText = "";
        final String AddText;
        String DBHText="";
        String HeightText="";
        // "01-01-00" marks a site as not completed. It stays in place when the detail has no
        // completion date, and the checks below compare against it. Real dates are formatted as
        // MM-dd-yy.
        String dateComplete = "01-01-00";
        if (cityListDetailItem.getCityListDetailDateComplete() != null)
            dateComplete = sdf.format( cityListDetailItem.getCityListDetailDateComplete());
        Log.i("WCA","CityListDetailDateComplete="+dateComplete);
        // Fictitious trees get a lowercase x after the address shown in the icon badge, so 120
        // becomes "120x". The street is uppercased either way.
        if (item.getFictitious()!=null&&item.getFictitious().equals("X")) {
            AddText = item.getAddress()+"x";
            StreetText =item.getStreet().toUpperCase();
        } else {
            AddText = ""+item.getAddress();
            StreetText =item.getStreet().toUpperCase();
        }
        // The district goes to the second floating label. getDistrict must be non-null because
        // length() is called on it.
        String floatText = item.getDistrict().length()>0?item.getDistrict():"";

        SiteText=item.getSide().toUpperCase()+"-"+item.getNumber();
        // The ON part is added only when the street differs from the on-street. Example: side f,
        // number 2, street Elm, on 300 Oak gives "F-2 ON 300 Oak".
        SiteText+=(!item.getStreet().equals(item.getOnStreet())?" ON "+item.getOnAddress()+" "+item.getOnStreet():"");
        DBHText = item.getDBH().getDBHtext();
        HeightText = item.getHeight().getHeighttext();
        // Reads as DBH / height, botanical name, common name, then the species ID in parentheses.
        CommonText =  DBHText+" / "+HeightText+" "+item.getSpecies().getBotanical()+", "+item.getSpecies().getCommon()+" ("+item.getSpeciesID()+")";

        String secondLineText ="";
        if (cityListDetailItem.getCityListDetailComments() != null) {
            // A comment equal to the literal anyType{} counts as empty, so the fourth line stays
            // blank.
            if (!cityListDetailItem.getCityListDetailComments().equals("anyType{}"))
                secondLineText="site comment: "+cityListDetailItem.getCityListDetailComments();
        }

        String floatLine1Text = "";
        // Completed rows use normal weight on light grey and show the date in the first floating
        // label. Open rows are bold on a transparent background. Both branches set each attribute
        // because the holder may be recycled from a row of the other kind.
        if (!dateComplete.equals("01-01-00")) {
            customViewHolder.firstLine.setTypeface(null, Typeface.NORMAL);
            customViewHolder.backgroundView.setBackgroundResource(R.color.wca_light_grey);
            floatLine1Text=dateComplete;
        } else {
            customViewHolder.firstLine.setTypeface(null, Typeface.BOLD);
            customViewHolder.backgroundView.setBackgroundResource(R.color.transparent);
        }

        final FavoriteTreeDAL favoriteTreeDAL = new FavoriteTreeDAL();




        // Completed rows show a done icon, and the click listener a recycled row may carry is
        // dropped, so their favorite state can't be toggled. Open rows reload the favorite flag
        // from the database on each bind before the toggle is wired.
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

            customViewHolder.icon2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each toggle writes to the database at once. Unfavoriting deletes by tree ID;
                    // favoriting creates a record tagged with this adapter's header ID.
                    if (item.isFavorite()) {
                        item.setFavorite(false);
                        favoriteTreeDAL.deleteByTreeID(item.getTreeID());
                        customViewHolder.icon2.setImageResource(R.drawable.wca_favorite_unselected);
                    } else {
                        item.setFavorite(true);
                        favoriteTreeDAL.createFavoriteTree(item.getTreeID(), getCityListHeaderID(),"");
                        customViewHolder.icon2.setImageResource(R.drawable.wca_favorite_selected);
                    }
                }
            });
        }
        // The hazard icon shows for any positive hazard value and is removed from layout
        // otherwise.
        if (item.getIsHazard()>0) {
            customViewHolder.icon3.setVisibility(View.VISIBLE);
        } else {
            customViewHolder.icon3.setVisibility(View.GONE);
        }

        customViewHolder.iconText.setText(AddText);
        customViewHolder.firstLine.setText(StreetText);
        customViewHolder.secondLine.setText(SiteText);
        customViewHolder.thirdLine.setText(CommonText);
        customViewHolder.fourthLine.setText(secondLineText);
        customViewHolder.floatLine1.setText(floatLine1Text);
        customViewHolder.floatLine2.setText(floatText);



        // Selection is read from the Tree, not the view, so a rebind restores the check badge in
        // place of the address text.
        if (!item.isSelected()) {
            item.setSelected(false);
            customViewHolder.iconText.setBackgroundResource(0);
            customViewHolder.iconText.setText(AddText);
        } else {
            item.setSelected(true);
            customViewHolder.iconText.setBackgroundResource(R.drawable.ic_action_accept_dark);
            customViewHolder.iconText.setText("");
        }

        final String sDateComplete=dateComplete;

        customViewHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only open rows can be selected. Tapping a completed row's icon just shows a
                // toast.
                if (sDateComplete.equals("01-01-00")) {
                    ivFlip = (ImageView) view;
                    if (item.isSelected()) {
                        item.setSelected(false);
                        customViewHolder.iconText.setBackgroundResource(0);
                        customViewHolder.iconText.setText(AddText);
                        // The counter stops at zero and never goes negative. Reaching zero turns
                        // the fragment's edit mode off, and any new selection turns it on if it is
                        // off.
                        if (checkedCount != 0)
                            checkedCount--;
                        if (checkedCount == 0) {
                            if (cityListFragment.getEditMode())
                                cityListFragment.setEditMode(false);
                        }
                    } else {
                        item.setSelected(true);
                        customViewHolder.iconText.setBackgroundResource(R.drawable.ic_action_accept_dark);
                        customViewHolder.iconText.setText("");
                        checkedCount++;
                        if (!cityListFragment.getEditMode())
                            cityListFragment.setEditMode(true);
                    }
                } else {
                    Toast.makeText(mContext,"This site has already been completed",Toast.LENGTH_SHORT).show();
                }
            }
        });

        customViewHolder.textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Opens the tree's detail as a frameless dialog through the hosting activity's
                // fragment manager, passing this list's header along.
                CardTreeDetailLFragment iv = CardTreeDetailLFragment.newInstance(item, null,mCityListHeader);
                iv.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light_DarkActionBar);
                iv.show(cityListFragment.getActivity().getSupportFragmentManager(), "inventory_detail");
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (null != items ? items.size() : 0);
    }


    /**
     * Looks up the row's child views once per inflated layout, so binding does not repeat
     * findViewById.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        public CustomViewHolder(View view) {
            super(view);

            // Find all views ids
            backgroundView = view.findViewById(R.id.list_view_4_lines_layout);
            textView = view.findViewById(R.id.list_view_4_lines_middle);
            icon = (ImageView)view.findViewById(R.id.list_view_4_lines_icon);
            icon2 = (ImageView)view.findViewById(R.id.list_view_4_lines_icon2);
            icon3 = (ImageView)view.findViewById(R.id.list_view_4_lines_icon3);
            iconText = (TextView) view.findViewById(R.id.list_view_4_lines_icon_text);
            floatLine1 = (TextView) view.findViewById(R.id.list_view_4_lines_floatLine1);
            floatLine2 = (TextView) view.findViewById(R.id.list_view_4_lines_floatLine2);
            firstLine = (TextView) view.findViewById(R.id.list_view_4_lines_firstLine);
            secondLine = (TextView) view.findViewById(R.id.list_view_4_lines_secondLine);
            thirdLine = (TextView) view.findViewById(R.id.list_view_4_lines_thirdLine);
            fourthLine = (TextView) view.findViewById(R.id.list_view_4_lines_fourthLine);
        }


        protected ImageView icon3;
        protected ImageView icon2;
        protected ImageView icon;
        protected TextView iconText;
        protected View backgroundView, textView;
        protected TextView firstLine, secondLine, thirdLine, fourthLine;
        protected TextView floatLine1,floatLine2;
    }

    public void addItem(Tree tree) {
        items.add(tree);
        // Asks for a full refresh after appending, not an item-level notification.
        notifyDataSetChanged();
    }

    public void clearData() {
        int size = items.size();
        if (size > 0) {

            // Removes rows one at a time from the front, then sends a single range-removed notice
            // for the original count, so 5 rows become notifyItemRangeRemoved(0, 5).
            for (int i = 0; i < size; i++) {

                items.remove(0);

            }

            notifyItemRangeRemoved(0, size);
        }
    }

    public List<Tree> getItems() {
        return items;
    }

    /**
     * Returns the Tree at that position typed as Object. A position out of range throws from the
     * list.
     */
    public Object getSelectedItem(int position) {
        return items.get(position);
    }


}
