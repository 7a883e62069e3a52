/*
 * Lets the user edit job details, pick a job price from a spinner, and save the completed rows.
 * setJobDetails must supply a non-empty list before onCreateView, because the spinner setup reads
 * the first detail's header ID and the list adapter wraps the same list. The spinner's choice is
 * held in selectedJobPriceID and pushed into JobDetailEditAdapter. The save button walks the
 * adapter's items and writes each one with a completion date through JobDetailDAL with status
 * "Completed".
 */
package com.solrodex.wcamobile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.adapters.JobDetailEditAdapter;
import com.solrodex.wcamobile.bll.JobDetail;
import com.solrodex.wcamobile.bll.JobHeader;
import com.solrodex.wcamobile.bll.JobPrice;
import com.solrodex.wcamobile.dal.JobDetailDAL;
import com.solrodex.wcamobile.dal.JobHeaderDAL;
import com.solrodex.wcamobile.dal.JobPriceDAL;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class JobDetailFragment extends Fragment {
    private View view;

    ListView lv;
    JobDetailEditAdapter jobDetailEditAdapter;


    private List<JobDetail> jobDetails;

    public List<JobDetail> getJobDetails() {
        return jobDetails;
    }

    RelativeLayout helperLayout;
    TextView showHelperLabel;
    ImageView showHelper;

    /**
     * Stays 0 until loadSpinnerJobPrice finds a price matching the header's job price. If none
     * matches, it keeps its previous value.
     */
    int selectedJobPriceID = 0;
    int selectedDBH = 0;
    int selectedHeight = 0;
    String selectedDate = "";

    JobPriceDAL jobPriceDAL = new JobPriceDAL();
    JobHeaderDAL jobHeaderDAL = new JobHeaderDAL();
    JobHeader jobHeader = new JobHeader();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment object survives configuration changes, so jobDetails and the old view field
        // persist. That is why onCreateView detaches any earlier view.
        setRetainInstance(true);
    }

    public void setJobDetails(List<JobDetail> jobDetails) {
        this.jobDetails = jobDetails;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }

        view = inflater.inflate(R.layout.jobdetail, container, false);

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        Date now = calendar.getTime();
        String dd = sdf.format(now);

        // Runs before the adapter exists, so setJobPriceID gets the header's price right after
        // construction. The spinner listener checks for null because it is registered before
        // jobDetailEditAdapter is assigned.
        loadSpinnerJobPrice();

        lv = (ListView)view.findViewById(R.id.jobdetail_list);

        jobDetailEditAdapter = new JobDetailEditAdapter(getActivity(), android.R.layout.simple_list_item_single_choice, jobDetails);
        jobDetailEditAdapter.setJobPriceID(selectedJobPriceID);
        lv.setAdapter(jobDetailEditAdapter);

        ImageView saveButton = view.findViewById(R.id.jobdetail_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int count = 0;
                for (JobDetail item: jobDetailEditAdapter.getItems()) {
                    // "1900-01-01T00:00:00" marks an unfinished row and is skipped.
                    // getDateComplete must not return null here. Example: with 3 rows of which 2
                    // are dated, two date toasts appear, then "2 site(s) were updated".
                    if (!item.getDateComplete().equals("1900-01-01T00:00:00")) {

                        JobDetailDAL jobDetailDAL = new JobDetailDAL();
                        // Each dated row is written with its own field values, whether or not it
                        // changed since the load.
                        jobDetailDAL.updateJobDetail(item.getJobDetailID(), item.getJobHeaderID(), item.getTreeID(), item.getSpeciesID(), item.getJobPriceID(), item.getDbh(), item.getHeight(), item.getSidewalk(), item.getDateComplete(), item.getNotes(), "Completed");
                        Toast.makeText(getActivity(), item.getDateComplete(), Toast.LENGTH_SHORT).show();
                        count += 1;
                    }
                }
                Toast.makeText(getActivity(), count + " site(s) were updated", Toast.LENGTH_SHORT).show();
            }
        });

        return view;
    }

    private void loadSpinnerJobPrice() {
        //populate jobheader object
        jobHeader = jobHeaderDAL.getJobHeaderByID(jobDetails.get(0).getJobHeaderID());

        List<StringWithTag> items =
                new ArrayList<StringWithTag>();
        List<JobPrice> jobPrices = jobPriceDAL.getJobPricesByJobNumberID(jobHeader.getJobNumberID());

        // If no price matches the header, index 0 stays selected. Example: prices 10, 12 and 15
        // with header price 12 select index 1.
        int selectedIndex = 0;
        int index = 0;
        for(JobPrice jobPrice : jobPrices) {
            if (jobPrice.getJobPriceID() == jobHeader.getJobPriceID()) {
                selectedJobPriceID = jobPrice.getJobPriceID();
                selectedIndex = index;
            }

            items.add(new StringWithTag(jobPrice.getDescription(), jobPrice.getJobPriceID()));
            index += 1;
        }
        ArrayAdapter<StringWithTag> adapter =
                new ArrayAdapter<StringWithTag>(getActivity(), R.layout.spinner_layout, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Spinner sort = (Spinner)view.findViewById(R.id.jobdetail_jobprice);
        sort.setAdapter(adapter);
        sort.setSelection(selectedIndex);
        sort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                StringWithTag selected = (StringWithTag) parent.getItemAtPosition(position);
                // The tag is the Integer boxed from getJobPriceID in the loop above, so this cast
                // holds.
                selectedJobPriceID = (Integer) selected.tag;
                if (jobDetailEditAdapter != null)
                    jobDetailEditAdapter.setJobPriceID(selectedJobPriceID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * ArrayAdapter shows each item's toString, so the spinner displays the description while the
     * tag carries the price ID.
     */
    public class StringWithTag {
        public String string;
        public Object tag;

        public StringWithTag(String string, Object tag) {
            this.string = string;
            this.tag = tag;
        }

        @Override
        public String toString() {
            return string;
        }
    }
}
