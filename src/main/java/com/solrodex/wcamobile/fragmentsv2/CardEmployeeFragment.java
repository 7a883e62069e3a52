package com.solrodex.wcamobile.fragmentsv2;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.CrewEvaluation;
import com.solrodex.wcamobile.bll.Employee;
import com.solrodex.wcamobile.bll.JobBriefing;
import com.solrodex.wcamobile.bll.RecycleDetail;
import com.solrodex.wcamobile.bll.serialized.RecycleDetail_Serialized;
import com.solrodex.wcamobile.dal.EmployeeDAL;
import com.solrodex.wcamobile.dal.JobBriefingDAL;
import com.solrodex.wcamobile.util.Connectivity;
import com.solrodex.wcamobile.widgets.cards.CardSmallEquipment;
import com.solrodex.wcamobile.widgets.cards.cardsv2.CardCrewEvaluationV2;
import com.solrodex.wcamobile.widgets.cards.cardsv2.CardEmployeeV2;
import com.solrodex.wcamobile.widgets.cards.cardsv2.CardEquipmentV2;
import com.solrodex.wcamobile.widgets.cards.cardsv2.CardJobBriefingV2;
import com.solrodex.wcamobile.widgets.cards.cardsv2.CardRecycleDetailV2;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.prototypes.CardWithList;
import it.gmariotti.cardslib.library.recyclerview.internal.CardArrayRecyclerViewAdapter;
import it.gmariotti.cardslib.library.recyclerview.view.CardRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * The crew of one foreman: employees, equipment, the latest job briefings,
 * crew evaluations and recycle logs, one card each
 */
public class CardEmployeeFragment extends Fragment {

    private static final String TAG = "CardEmployeeFragment";
    private static String mForemanID;

    private CardRecyclerView mRecyclerView;
    private CardArrayRecyclerViewAdapter mCardArrayAdapter;
    private ProgressBar pb;
    private View view;

    public static CardEmployeeFragment newInstance(String foremanID) {
        CardEmployeeFragment fragment = new CardEmployeeFragment();
        mForemanID = foremanID;
        return fragment;
    }

    public CardEmployeeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.card_employee_list_v2, container, false);

        Employee foreman = new EmployeeDAL().getEmployeeByEmployeeID(mForemanID);
        if (foreman.getFirstName() != null)
            getActivity().setTitle("Crew - " + foreman.getFirstName() + " " + foreman.getLastName());
        else
            getActivity().setTitle("Crew");

        mRecyclerView = (CardRecyclerView) view.findViewById(R.id.scroll);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mCardArrayAdapter = new CardArrayRecyclerViewAdapter(getActivity(), new ArrayList<Card>());
        mRecyclerView.setAdapter(mCardArrayAdapter);

        pb = (ProgressBar) view.findViewById(R.id.initProgress);

        new AsyncTasks(getActivity(), new ForemanDetailPreListener(), new GenericProgressListener(), new ForemanDetailPostListener())
                .ForemanDetail(mForemanID);
        new AsyncTasks(getActivity(), new GenericPreListener(), new GenericProgressListener(), new CrewEvaluationPostListener())
                .CrewEvaluationLatestByEmpNum_Foreman(mForemanID);
        if (Connectivity.isConnected(getActivity()))
            new AsyncTasks(getActivity(), new GenericPreListener(), new GenericProgressListener(), new JobBriefingPostListener())
                    .JobBriefingLatestByEmployeeId(mForemanID);
        new AsyncTasks(getActivity(), new GenericPreListener(), new GenericProgressListener(), new RecycleDetailPostListener())
                .RecycleDetailGetByEmpNum_Foreman(mForemanID);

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

    private void addCard(CardWithList card) {
        if (getActivity() == null)
            return;
        try {
            card.init();
            mCardArrayAdapter.add(card);
            mCardArrayAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object> {
        @Override
        public void onTaskProgressUpdate(Object param) {
        }
    }

    private class GenericPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object param) {
        }
    }

    private class ForemanDetailPreListener implements AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(Object param) {
            pb.setVisibility(View.VISIBLE);
        }
    }

    private class ForemanDetailPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            pb.setVisibility(View.GONE);
            if (result instanceof SoapObject) {
                SoapObject soForeman = (SoapObject) result;
                SoapObject soEmployee = (SoapObject) soForeman.getProperty("Employee");
                SoapObject soEquipment = (SoapObject) soForeman.getProperty("Equipment");
                SoapObject soSmallEquipment = (SoapObject) soForeman.getProperty("SmallEquipment");
                Log.i(TAG, "Crew: " + soEmployee.getPropertyCount() + " Equipment: " + soEquipment.getPropertyCount()
                        + " Small equipment: " + soSmallEquipment.getPropertyCount());

                if (soEmployee.getPropertyCount() > 0)
                    addCard(new CardEmployeeV2(getActivity(), mForemanID, soEmployee));

                // The equipment card lists the small equipment too
                if (soEquipment.getPropertyCount() > 0)
                    addCard(new CardEquipmentV2(getActivity(), soForeman));
                else if (soSmallEquipment.getPropertyCount() > 0 && WcaMobile.getMembershipType().equals(WcaMobile.MembershipTypes.EMPLOYEE))
                    addCard(new CardSmallEquipment(getActivity(), soSmallEquipment));
            }
        }
    }

    private class CrewEvaluationPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @SuppressWarnings("unchecked")
        @Override
        public void onTaskPostExecute(Object result) {
            if (result instanceof List) {
                List<CrewEvaluation> crewEvaluations = (List<CrewEvaluation>) result;
                if (crewEvaluations.size() > 0)
                    addCard(new CardCrewEvaluationV2(getActivity(), mForemanID, crewEvaluations));
            }
        }
    }

    private class JobBriefingPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            if (result instanceof Integer) {
                List<JobBriefing> jobBriefings = new JobBriefingDAL().getAllJobBriefings();
                if (jobBriefings.size() > 0)
                    addCard(new CardJobBriefingV2(getActivity(), mForemanID, jobBriefings));
            }
        }
    }

    private class RecycleDetailPostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        @Override
        public void onTaskPostExecute(Object result) {
            if (result instanceof SoapObject) {
                SoapObject soapObject = (SoapObject) result;
                RecycleDetail_Serialized recycleDetail_serialized = new RecycleDetail_Serialized();
                List<RecycleDetail> recycleDetails = new ArrayList<>();
                for (int i = 0; i < soapObject.getPropertyCount(); i++)
                    recycleDetails.add(recycleDetail_serialized.loadSoapObject((SoapObject) soapObject.getProperty(i)));
                if (recycleDetails.size() > 0)
                    addCard(new CardRecycleDetailV2(getActivity(), recycleDetails));
            }
        }
    }
}
