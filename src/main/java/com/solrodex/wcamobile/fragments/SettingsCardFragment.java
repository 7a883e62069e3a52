/*
 * Shows the card settings screen: it sets the activity title, loads every card through CardDAL and
 * binds the cards to a DynamicListView with single-choice selection.
 */
package com.solrodex.wcamobile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.adapters.CardAdapter;
import com.solrodex.wcamobile.bll.Card;
import com.solrodex.wcamobile.dal.CardDAL;
import com.solrodex.wcamobile.widgets.DynamicListView;

import java.util.ArrayList;

public class SettingsCardFragment extends Fragment {

    View view;
    ListView lv;
    CardAdapter settingsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Detaches a view kept from an earlier call before a fresh layout replaces it.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();

            if (parent != null) {
                parent.removeView(view);
            }
        }
        getActivity().setTitle("CUSTOMIZE WCA MOBILE");
        view = inflater.inflate(R.layout.card_settings, container, false);
        DynamicListView lv = (DynamicListView) view.findViewById(R.id.card_settings_list);
        CardDAL cardDal = new CardDAL();
        // The cast requires getAllCards to return an ArrayList; any other List type throws
        // ClassCastException.
        ArrayList<Card> cards = (ArrayList<Card>) cardDal.getAllCards();
        settingsAdapter = new CardAdapter(getActivity(), R.layout.card_item, cards);
        // The list view and the adapter receive the same list object.
        lv.setCardList(cards);
        lv.setAdapter(settingsAdapter);
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        return view;
    }


}
