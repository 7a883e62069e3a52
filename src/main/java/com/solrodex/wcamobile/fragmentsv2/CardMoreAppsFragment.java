package com.solrodex.wcamobile.fragmentsv2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.Link;
import com.solrodex.wcamobile.dal.LinkDAL;
import com.solrodex.wcamobile.widgets.cards.cardsv2.CardMoreAppsV2;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.recyclerview.internal.CardArrayRecyclerViewAdapter;
import it.gmariotti.cardslib.library.recyclerview.view.CardRecyclerView;

import java.util.ArrayList;

/**
 * "More apps": one card per link of the user's roles
 */
public class CardMoreAppsFragment extends Fragment {
    private CardRecyclerView mRecyclerView;
    private CardArrayRecyclerViewAdapter mCardArrayAdapter;
    private View view;

    public static CardMoreAppsFragment newInstance() {
        return new CardMoreAppsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.card_moreapps_list_v2, container, false);

        getActivity().setTitle("More Apps");

        mRecyclerView = (CardRecyclerView) view.findViewById(R.id.scroll);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        ArrayList<Card> cards = new ArrayList<Card>();
        for (Link link : new LinkDAL().getAllLinks()) {
            CardMoreAppsV2 card = new CardMoreAppsV2(getActivity());
            card.headerTitle = link.getLinkText();
            card.secondaryTitle = link.getLinkUrl();
            card.linkUrl = link.getLinkUrl();
            card.init();
            cards.add(card);
        }

        mCardArrayAdapter = new CardArrayRecyclerViewAdapter(getActivity(), cards);
        mRecyclerView.setAdapter(mCardArrayAdapter);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (getActivity() != null)
                    getActivity().onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
