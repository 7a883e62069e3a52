package com.solrodex.wcamobile.fragmentsv2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.OtisWorkOrder;
import com.solrodex.wcamobile.widgets.cards.CardViewJobContact;
import com.solrodex.wcamobile.widgets.cards.CardViewJobDetail;
import com.solrodex.wcamobile.widgets.cards.CardViewJobPrice;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.recyclerview.internal.CardArrayRecyclerViewAdapter;
import it.gmariotti.cardslib.library.recyclerview.view.CardRecyclerView;

import java.util.ArrayList;

/**
 * The job of an OTIS work order: job detail, contact and price cards
 */
public class OtisWorkOrderJobDetail extends Fragment {
    private static OtisWorkOrder mOtisWorkOrder;
    private CardRecyclerView mRecyclerView;
    private CardArrayRecyclerViewAdapter mCardArrayAdapter;
    private View view;

    public static OtisWorkOrderJobDetail newInstance(OtisWorkOrder otisWorkOrder) {
        OtisWorkOrderJobDetail fragment = new OtisWorkOrderJobDetail();
        mOtisWorkOrder = otisWorkOrder;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.otisworkorder_job_detail_v2, container, false);

        getActivity().setTitle("OTIS Work Order " + mOtisWorkOrder.getOtisWorkOrderID());

        mRecyclerView = (CardRecyclerView) view.findViewById(R.id.scroll);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        ArrayList<Card> cards = new ArrayList<Card>();

        CardViewJobDetail cardJobDetail = new CardViewJobDetail(getActivity(), mOtisWorkOrder);
        cardJobDetail.init();
        cards.add(cardJobDetail);

        CardViewJobContact cardJobContact = new CardViewJobContact(getActivity(), mOtisWorkOrder);
        cardJobContact.init();
        cards.add(cardJobContact);

        CardViewJobPrice cardJobPrice = new CardViewJobPrice(getActivity(), mOtisWorkOrder);
        cardJobPrice.init();
        cards.add(cardJobPrice);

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
