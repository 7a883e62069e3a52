package com.solrodex.wcamobile.fragmentsv2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.CallManager;
import com.solrodex.wcamobile.widgets.cards.cardsv2.CardCallManagerV2;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.recyclerview.internal.CardArrayRecyclerViewAdapter;
import it.gmariotti.cardslib.library.recyclerview.view.CardRecyclerView;

import java.util.ArrayList;

/**
 * One call request shown as a single call manager card
 */
public class CardCallManagerSingleFragment extends Fragment {
    private static CallManager mCallManager;
    private CardRecyclerView mRecyclerView;
    private CardArrayRecyclerViewAdapter mCardArrayAdapter;
    private View view;

    public static CardCallManagerSingleFragment newInstance(CallManager callManager) {
        CardCallManagerSingleFragment fragment = new CardCallManagerSingleFragment();
        mCallManager = callManager;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.card_call_manager_single_v2, container, false);

        getActivity().setTitle("Call Request");

        mRecyclerView = (CardRecyclerView) view.findViewById(R.id.scroll);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        ArrayList<Card> cards = new ArrayList<Card>();
        CardCallManagerV2 card = new CardCallManagerV2(getActivity(), mCallManager, view);
        card.init();
        card.setId("" + mCallManager.getCallManagerID());
        cards.add(card);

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
