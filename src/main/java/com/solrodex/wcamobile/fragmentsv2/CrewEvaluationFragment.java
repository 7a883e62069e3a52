/*
 * Lets an inspector fill in a crew evaluation that is kept in local storage, then opens the review
 * screen. newInstance puts the evaluation and a new-evaluation flag into static fields. When the
 * view is created and storage holds no evaluation, or the flag is set, the stored evaluation and
 * its detail rows are wiped and rebuilt under evaluation ID 1, with one blank detail row per
 * question. The list then shows every stored detail row, and the fragment passes itself to the
 * adapter. A Google Play services location client connects in onStart and disconnects in onStop,
 * each fix is kept in currentLocation, and the review button saves that fix before swapping in the
 * review fragment.
 */
package com.solrodex.wcamobile.fragmentsv2;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.adapters.CrewEvaluationDetailAdapter;
import com.solrodex.wcamobile.bll.CrewEvaluation;
import com.solrodex.wcamobile.bll.CrewEvaluationQuestion;
import com.solrodex.wcamobile.bll.Employee;
import com.solrodex.wcamobile.dal.CrewEvaluationDAL;
import com.solrodex.wcamobile.dal.CrewEvaluationDetailDAL;
import com.solrodex.wcamobile.dal.CrewEvaluationQuestionDAL;
import com.solrodex.wcamobile.dal.EmployeeDAL;
import com.solrodex.wcamobile.util.Bugs;
import com.solrodex.wcamobile.util.Common;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class CrewEvaluationFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener
{
    /**
     * Static, so the evaluation given to newInstance is shared by every instance until the next
     * newInstance or setter call. onCreateView reads it only when it rebuilds local storage.
     */
    private static CrewEvaluation crewEvaluation;
    /**
     * Static flag that forces a rebuild on the next onCreateView. onCreateView clears it as soon
     * as it acts on it, so only one view creation per newInstance(..., true) wipes stored answers.
     */
    private static Boolean newCrewEvaluation = false;
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1888;

    View view;
    View header;
    CrewEvaluationDetailAdapter crewEvaluationQuestionAdapter;
    private ProgressDialog pd;

    android.content.SharedPreferences mPrefs;
    android.content.SharedPreferences.Editor mEditor;
    boolean mUpdatesRequested;
    GoogleApiClient mLocationClient;
    Location currentLocation;
    LocationRequest mLocationRequest;
    /**
     * Asks for high-accuracy fixes about every 1000 ms and allows them as often as every 2 ms.
     */
    private static final LocationRequest REQUEST = LocationRequest.create().setInterval(1000).setFastestInterval(2).setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    /**
     * File name of the last photo requested in showCamera, relative to the CrewEvaluationDetail
     * album.
     */
    private String _path;


    /**
     * @return the newCrewEvaluation
     */
    public Boolean getNewCrewEvaluation() {
        return newCrewEvaluation;
    }


    /**
     * @param newCrewEvaluation the newCrewEvaluation to set
     */
    public void setNewCrewEvaluation(Boolean newCrewEvaluation) {
        // Writes the static field, so the value is seen by every instance, not just this one.
        this.newCrewEvaluation = newCrewEvaluation;
    }


    /**
     * @return the crewEvaluation
     */
    public CrewEvaluation getCrewEvaluation() {
        return crewEvaluation;
    }


    /**
     * @param crewEvaluation the crewEvaluation to set
     */
    public void setCrewEvaluation(CrewEvaluation crewEvaluation) {
        this.crewEvaluation = crewEvaluation;
    }


    /**
     * Create new instance of the Fragment
     * @return New Instance of the CrewEvaluation Fragment
     */
    public static CrewEvaluationFragment newInstance(CrewEvaluation p_CrewEvaluation, boolean newCrew)
    {
        // The arguments go into static fields rather than a Bundle, so they are not restored from
        // saved state.
        CrewEvaluationFragment fragment = new CrewEvaluationFragment();

        crewEvaluation = p_CrewEvaluation;
        newCrewEvaluation = newCrew;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its location client and last fix, across activity re-creation.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.crew_evaluation_v2, container, false);

        pd = new ProgressDialog(getActivity());

        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        pd.setCancelable(false);

        ((BaseFragmentActivity) getActivity()).getFab().hide(true);

        // This preferences file holds KEY_UPDATES_ON, which onPause writes and onResume reads.
        mPrefs = getActivity().getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);

        // Open the shared preferences
        mEditor = mPrefs.edit();

        // The client is only built here. onStart connects it, and its callbacks come back to this
        // fragment.
        mLocationClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        //Defaulted to update the location
        mUpdatesRequested = true;

        CrewEvaluationDAL crewEvaluationDAL = new CrewEvaluationDAL();
        CrewEvaluationDetailDAL crewEvaluationDetailDAL = new CrewEvaluationDetailDAL();
        List<CrewEvaluation> existingCrewEvaluations = crewEvaluationDAL.getAllCrewEvaluations();

        // The single `|` evaluates both operands. A rebuild happens when nothing is stored or a
        // new evaluation was asked for. For example, with one stored evaluation and the flag
        // false, the existing rows are kept and shown as they are, so earlier answers survive a
        // return to this screen.
        if (existingCrewEvaluations.size() == 0 | getNewCrewEvaluation())
        {
            // Cleared before anything else, so later view creations, such as after going back from
            // review, reuse the stored rows instead of wiping answers.
            setNewCrewEvaluation(false);

            // Local storage keeps at most one evaluation, so the old one is removed before the new
            // one is written with ID 1.
            crewEvaluationDAL.deleteAll();

            EmployeeDAL employeeDAL = new EmployeeDAL();
            // The foreman must exist in the local employee table and have a non-empty first name.
            // The title is the first letter of the first name, a dot, a space, then the last name.
            Employee employee = employeeDAL.getEmployeeByEmployeeID(getCrewEvaluation().getEmpNum_Foreman());

            getActivity().setTitle(employee.getFirstName().substring(0, 1) + ". " + employee.getLastName());

            //Save the main crew evaluation
            crewEvaluationDAL.createCrewEvaluation(1,
                    getCrewEvaluation().getCrewEvaluationInspectionType(),
                    getCrewEvaluation().getEmpNum_Inspector(),
                    getCrewEvaluation().getCrewEvaluationDate(),
                    getCrewEvaluation().getEmpNum_Foreman(),
                    getCrewEvaluation().getCustomerID(),
                    getCrewEvaluation().getEmpNum_AreaManager(),
                    getCrewEvaluation().getCrewEvaluationFollowUpdateDate(),
                    getCrewEvaluation().getCreatedBy(),
                    getCrewEvaluation().getJobNumberID(),
                    getCrewEvaluation().getCrewEvaluationLatitude(),
                    getCrewEvaluation().getCrewEvaluationLongitude(),
                    getCrewEvaluation().getCrewEvaluationShowHR());

            CrewEvaluationQuestionDAL crewEvaluationQuestionDAL = new CrewEvaluationQuestionDAL();
            // Every question stored locally gets exactly one detail row below.
            List<CrewEvaluationQuestion> crewEvaluationQuestions = crewEvaluationQuestionDAL.getAllCrewEvaluationQuestions();

            // Detail rows of the previous evaluation are removed before the new blank ones are
            // added.
            crewEvaluationDetailDAL.deleteAll();

            //Loop through the questions and create a crew evaluation detail record
            for (CrewEvaluationQuestion crewEvaluationQuestion : crewEvaluationQuestions)
            {
                CrewEvaluationDetailDAL individualCrewEvaluationDetailDAL = new CrewEvaluationDetailDAL();

                // The placeholder date 01-01-1900 is parsed again for each question. The
                // current-time value of d1 is kept only if that parse fails.
                SimpleDateFormat defaultDate = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
                Date d1 = new Date();

                try {
                    d1 = defaultDate.parse("01-01-1900");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Log.i("WCA", crewEvaluationQuestion.getCrewEvaluationQuestionID() + "-" + crewEvaluationQuestion.getCrewEvaluationQuestionGroupText());

                // Links the row to the question ID and evaluation 1 and copies the question's
                // detail item ID. The remaining fields get empty strings, zeros, the placeholder
                // date and a new random UUID, so each row's UUID differs.
                individualCrewEvaluationDetailDAL.createCrewEvaluationDetail(crewEvaluationQuestion.getCrewEvaluationQuestionID(),
                        1,
                        crewEvaluationQuestion.getCrewEvaluationDetailItemID(),
                        "",
                        0,
                        d1,
                        "",
                        0,
                        "",
                        0,
                        UUID.randomUUID().toString(),
                        "");
            }
        }

        header = getActivity().getLayoutInflater().inflate(R.layout.crew_evaluation_question_header, null);

        ListView evaluationQuestionList = (ListView) view.findViewById(R.id.crew_evaluation_question_list);

        // The adapter gets the rows read after any rebuild, so it shows either fresh blank rows or
        // the stored answers. It also receives this fragment.
        crewEvaluationQuestionAdapter = new CrewEvaluationDetailAdapter(getActivity(),
                android.R.layout.simple_list_item_single_choice,
                (ArrayList) crewEvaluationDetailDAL.getAllCrewEvaluationDetails(),
                this);

        // The header is added before setAdapter, which ListView requires on older platform
        // versions.
        evaluationQuestionList.addHeaderView(header);

        setupHeader("NOTES", "F/U");


        evaluationQuestionList.setAdapter(crewEvaluationQuestionAdapter);

        Button reviewButton = (Button) view.findViewById(R.id.crew_evaluation_review_save);

        reviewButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                try
                {
                    // The location is written only if a fix has arrived since the client
                    // connected. Otherwise no location is saved.
                    if (currentLocation != null)
                    {
                        CrewEvaluationDAL crewEvaluationDAL = new CrewEvaluationDAL();

                        crewEvaluationDAL.saveCrewEvaluationLocation(currentLocation.getLatitude(), currentLocation.getLongitude());

                        Log.i("LatLon", currentLocation.getLatitude() + ", " + currentLocation.getLongitude());
                    }
                }
                catch (Exception ex)
                {
                    Bugs bugs = new Bugs();

                    // A failure is only recorded through Bugs, and navigation to the review screen
                    // still happens.
                    bugs.Capture("CrewEvaluationFragment", ex);
                }

                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();

                // The no-arg newInstance always shows the save button. The review reads the detail
                // rows from local storage, not from this fragment.
                ft.replace(R.id.content_frame, com.solrodex.wcamobile.fragmentsv2.CrewEvaluationReviewFragment.newInstance());
                // Going back returns here. Because newCrewEvaluation was already cleared, the view
                // is rebuilt from the stored answers.
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        return view;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        int currentOrientation = newConfig.orientation;

        Point size = new Point();

        getActivity().getWindowManager().getDefaultDisplay().getSize(size);

        // Both branches pass the same labels, so the measured width does not change the header.
        if (size.x < 1000)
        {
            setupHeader("NOTES", "F/U");
        }
        else
        {
            setupHeader("NOTES", "F/U");
        }
    }


    private void setupHeader(String commentsHeader, String noHeader)
    {
        TextView comments = (TextView) header.findViewById(R.id.crew_evaluation_question_header_comments);

        TextView no = (TextView) header.findViewById(R.id.crew_evaluation_question_header_no);
    }

    /*
     * Called when the Activity becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Connecting is asynchronous, and onConnected runs once it succeeds.
        mLocationClient.connect();
    }

    /*
     * Called when the Activity is no longer visible.
     */
    @Override
    public void onStop() {

        super.onStop();

        /*
         * After disconnect() is called, the client is
         * considered "dead".
         */
        mLocationClient.disconnect();
    }

    @Override
    public void onPause() {
        // Save the current setting for updates
        mEditor.putBoolean("KEY_UPDATES_ON",
                mUpdatesRequested);
        // commit writes synchronously, so the flag is stored before the fragment is paused.
        mEditor.commit();
        super.onPause();
    }

    @Override
    public void onResume() {

        // If the app already has a setting for getting location updates, get it
        if (mPrefs.contains("KEY_UPDATES_ON")) {
            // A saved value overrides the true default that onCreateView sets.
            mUpdatesRequested =
                    mPrefs.getBoolean("KEY_UPDATES_ON", false);

            // Otherwise, turn off location updates until requested
        } else {
            // Only the preference gets false. mUpdatesRequested keeps its current value, so the
            // first run still requests updates.
            mEditor.putBoolean("KEY_UPDATES_ON", false);
            mEditor.commit();
        }
        super.onResume();
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data)
    {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        int id = menuItem.getItemId();

        switch (id)
        {
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }


    @Override
    public void onConnected(Bundle dataBundle)
    {
        // Runtime location permissions exist only from API 23. Below that, manifest grants are
        // enough.
        if (Build.VERSION.SDK_INT >= 23)
        {
            // Updates are skipped only when both fine and coarse location are denied. Either
            // permission alone is enough to continue.
            if (ContextCompat.checkSelfPermission( getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission( getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // No location permission, skip the updates
                return;
            }
        }

        // Uses the flag value at connect time. When it is false, no listener is registered and
        // currentLocation stays null.
        if (mUpdatesRequested)
            LocationServices.FusedLocationApi.requestLocationUpdates(mLocationClient, REQUEST, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // The newest fix replaces the previous one. The review button reads it on click.
        currentLocation = location;
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    public void showCamera(String p_watcher)
    {
        try
        {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // If hiding the keyboard fails, the error is only printed and the photo still
            // proceeds.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        //Setup a new ID for the image
        Common.getFilePrefix("0," + "CrewEvaluationDetail," + p_watcher);

        //setup the name of the image and the album to save it in
        String normName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());

        // The name is Common.MediaID, read right after getFilePrefix("0,CrewEvaluationDetail," +
        // p_watcher), then an underscore and the timestamp. A capture at 14:05:09 ends in
        // _140509.jpg.
        _path = Common.MediaID + "_" + normName + ".jpg";

        File albumStorage = Common.getAlbumImageDir("CrewEvaluationDetail");

        // The authority must match a FileProvider declared by the app. The camera app writes the
        // full image to this content URI.
        Uri photoURI = FileProvider.getUriForFile(getActivity(),
                "com.solrodex.wcamobile.provider",
                new File(albumStorage, _path));

        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        camera.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

        // The result comes back to onActivityResult with request code 1888.
        startActivityForResult(camera, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
    }
}
