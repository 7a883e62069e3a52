/*
 * Lists dashboard cards, each with its type name, a count chosen by card ID and a checkbox for
 * whether the card is shown. Counts are queried from the data layer on every bind. Ticking the
 * checkbox updates the card object and saves its ID, new show flag and existing sort order through
 * CardDAL. Item IDs come from a card-to-index map built in the constructor, and hasStableIds
 * reports them as stable so the list can track cards by them.
 */
package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.AreaManager;
import com.solrodex.wcamobile.bll.Card;
import com.solrodex.wcamobile.dal.AreaManagerDAL;
import com.solrodex.wcamobile.dal.CardDAL;
import com.solrodex.wcamobile.dal.FavoriteTreeDAL;
import com.solrodex.wcamobile.dal.ForemanDAL;
import com.solrodex.wcamobile.dal.OtisWorkOrderDAL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CardAdapter extends ArrayAdapter<Card> {

    private ArrayList<Card> items;
    Context mContext;
    /**
     * Maps each card to its index at construction time; getItemId returns these values as the
     * stable IDs.
     */
    HashMap<Card, Integer> mIdMap = new HashMap<Card, Integer>();
    /**
     * Returned by getItemId for positions outside the map.
     */
    final int INVALID_ID = -1;

    public CardAdapter(Context context, int textViewResourceId, ArrayList<Card> items) {
            super(context, textViewResourceId, items);
            this.items = items;
            this.mContext = context;
        // The map is filled once here, so it reflects only the cards present at construction.
        for (int i = 0; i < items.size(); ++i) {
            mIdMap.put(items.get(i), i);
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.card_item, null);
        }

        Card card = items.get(position);
        if (card != null) {
            ViewHolder holder = new ViewHolder();

            holder.cardType = (TextView) v.findViewById(R.id.card_item_name);
            holder.cardCount = (TextView) v.findViewById(R.id.card_item_count);
            holder.isSelected = (CheckBox) v.findViewById(R.id.card_item_isselected);

            Log.i("Show", card.getCardShow() + "");

            if (holder.cardType != null) {
                holder.cardType.setText(card.getCardType());
            }
            if (holder.cardCount != null) {
                Log.i("CardAdapter", card.getCardID() + "");
                AreaManagerDAL areaDAL = new AreaManagerDAL();

                // Card 1 always shows "1"; card 2 counts foremen under the selected area manager;
                // card 3 counts favorite trees; card 4 counts Otis work orders; any other ID shows
                // "0".
                switch (card.getCardID()) {
                    case 1:
                        holder.cardCount.setText("1");
                        break;
                    case 2:
                        List<AreaManager> areaManagers = areaDAL.getAllAreaManagers();
                        for (AreaManager areaManager: areaManagers) {
                            String strName = areaManager.getAreaManagerEmployee().getFirstName().substring(0,1) + " " +  areaManager.getAreaManagerEmployee().getLastName();
                            if(strName.equals("M SAMPLE")){
                                strName = areaManager.getAreaManagerEmployee().getFirstName().substring(0,2) + " " +  areaManager.getAreaManagerEmployee().getLastName();
                            }
                            if (strName.equals("D EXAMPLE")) {
                            }
                            // The employee number comparison ignores case; when no area manager
                            // matches, the count text is left unchanged.
                            if(areaManager.getEmpNum_AreaManager().equalsIgnoreCase(WcaMobile.getSelectedManagerEmployeeID())){
                                ForemanDAL foremanDAL = new ForemanDAL();
                                holder.cardCount.setText(foremanDAL.getAllForemanByAreaManager(areaManager.getEmpNum_AreaManager()).size() + "");
                            }

                        }
                        break;
                    case 3:
                        FavoriteTreeDAL favoriteTreeDAL = new FavoriteTreeDAL();
                        // The count is the size of the full favorite tree list, fetched on every
                        // bind.
                        holder.cardCount.setText(favoriteTreeDAL.getAllFavoriteTrees().size() + "");
                        break;
                    case 4:
                        OtisWorkOrderDAL otisWorkOrdersDAL = new OtisWorkOrderDAL();
                        holder.cardCount.setText(otisWorkOrdersDAL.getAllOtisWorkOrders().size() + "");
                        break;
                    default:
                        holder.cardCount.setText("0");
                        break;
                }
            }
            if (holder.isSelected != null) {
                holder.isSelected.setChecked(card.getCardShow());
                // The listener is replaced on each bind, so a recycled checkbox always writes to
                // the card now shown in its row.
                holder.isSelected.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The in-memory flag is updated, and the same state is saved with the
                        // card's current sort so its order is kept.
                        card.setCardShow(((CheckBox) v).isChecked());
                        CardDAL cardDAL = new CardDAL();
                        cardDAL.updateCard(card.getCardID(),((CheckBox) v).isChecked(),card.getCardSort());
                    }
                });
            }
        }

        return v;
    }

    @Override
    public long getItemId(int position) {
        // Positions are checked against the map's size, which is fixed at construction.
        if(position < 0 || position >= mIdMap.size()) {
            return INVALID_ID;
        }
        Card item = getItem(position);
        // Returns the index the card had when the adapter was built; e.g. the third card always
        // yields 2.
        return mIdMap.get(item);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }


    private static class ViewHolder {
        TextView cardType;
        TextView cardCount;
        CheckBox isSelected;
    }
}
