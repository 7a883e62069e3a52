package com.solrodex.wcamobile.fragmentsv2;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.Customer;
import com.solrodex.wcamobile.dal.CustomerDAL;
import com.solrodex.wcamobile.widgets.cards.cardsv2.CardCustomerV2;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.recyclerview.internal.CardArrayRecyclerViewAdapter;
import it.gmariotti.cardslib.library.recyclerview.view.CardRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The employee's Customers tab: one card per customer on the device
 */
public class CardCustomerFragment extends Fragment {

    private CardRecyclerView mRecyclerView;

    public static CardCustomerFragment newInstance() {
        return new CardCustomerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRecyclerView = (CardRecyclerView) inflater.inflate(R.layout.card_customer_list_v2, container, false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(new CardArrayRecyclerViewAdapter(getActivity(), new ArrayList<Card>()));
        return mRecyclerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        new InitFragmentTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * This is what creates all of the cards to go into the recycler view
     */
    private static class InitFragmentTask extends AsyncTask<Void, Void, ArrayList<Card>>
    {
        private WeakReference<CardCustomerFragment> activityReference;

        // only retain a weak reference to the fragment
        InitFragmentTask(CardCustomerFragment context)
        {
            activityReference = new WeakReference<>(context);
        }

        // doInBackground methods runs on a worker thread
        @Override
        protected ArrayList<Card> doInBackground(Void... objs) {

            ArrayList<Card> cards = new ArrayList<Card>();
            CardCustomerFragment activity = activityReference.get();

            for (Customer customer : new CustomerDAL().getAllCustomers()) {
                try {

                    CardCustomerV2 card = new CardCustomerV2(activity.getContext(), activity.getActivity(), customer);
                    card.init();
                    cards.add(card);

                } catch (Exception e) {
                }
            }

            return cards;
        }

        //onPostExecute methods runs on UI Thread
        @Override
        protected void onPostExecute(ArrayList<Card> result)
        {
            // get a reference to the fragment if it is still there
            CardCustomerFragment activity = activityReference.get();
            if (activity == null || activity.getActivity() == null) return;

            activity.mRecyclerView.setAdapter(new CardArrayRecyclerViewAdapter(activity.getActivity(), result));
        }
    }
}
