/*
 * Shows the stored crew evaluation details for review, then sends the evaluation and collects the
 * foreman and inspector signatures. Opening the view starts the WcaImageUpload service and lists
 * every stored detail row under a header. Tapping save asks whether to send to HR. YES first marks
 * the stored evaluation through saveCrewEvaluationHR(1), and both answers then run the same
 * AsyncTasks insert, whose pre and post listeners show and dismiss the progress dialog. When the
 * insert returns a positive ID, local storage is cleared, the foreman signs, then the inspector
 * signs, after which the upload service starts again and the activity finishes.
 */
package com.solrodex.wcamobile.fragmentsv2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.guardanis.sigcap.NoSignatureException;
import com.guardanis.sigcap.SignatureDialogBuilder;
import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.adapters.CrewEvaluationDetailReview;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.CrewEvaluation;
import com.solrodex.wcamobile.dal.CrewEvaluationDAL;
import com.solrodex.wcamobile.dal.CrewEvaluationDetailDAL;
import com.solrodex.wcamobile.services.WcaImageUpload;
import com.solrodex.wcamobile.util.CaptureSignature;
import com.solrodex.wcamobile.util.Common;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CrewEvaluationReviewFragment extends Fragment
{
    /**
     * Static, set only by the two-argument newInstance or the setter. The no-arg newInstance
     * leaves it as it was.
     */
    static CrewEvaluation crewEvaluation;
    /**
     * Static, so the latest newInstance call decides it for every instance. The no-arg one resets
     * it to true.
     */
    private static boolean showSaveButton = true;

    View view;
    View header;
    CrewEvaluationDetailReview crewEvaluationReviewAdapter;
    private ProgressDialog pd;
    private Intent mServiceIntent;

    public CrewEvaluation getCrewEvaluation() {
        return crewEvaluation;
    }

    public void setCrewEvaluation(CrewEvaluation crewEvaluation) {
        this.crewEvaluation = crewEvaluation;
    }


    /**
     * Create new instance of the Fragment
     * @return New Instance of the CrewEvaluation Fragment
     */
    public static CrewEvaluationReviewFragment newInstance(CrewEvaluation p_CrewEvaluation, boolean showSave)
    {
        CrewEvaluationReviewFragment fragment = new CrewEvaluationReviewFragment();

        crewEvaluation = p_CrewEvaluation;
        showSaveButton = showSave;

        return fragment;
    }

    public static CrewEvaluationReviewFragment newInstance()
    {
        CrewEvaluationReviewFragment fragment = new CrewEvaluationReviewFragment();
        // Only the button flag is reset. crewEvaluation keeps whatever static value it already
        // had.
        showSaveButton = true;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.crew_evaluation_review_v2, container, false);

        pd = new ProgressDialog(getActivity());

        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        pd.setCancelable(false);

        //Start the image upload in the background
        getActivity().startService(new Intent(getActivity(), WcaImageUpload.class));

        ((BaseFragmentActivity) getActivity()).getFab().hide(true);

        // Reads the rows that CrewEvaluationFragment saved, so the review shows the current
        // answers.
        CrewEvaluationDetailDAL crewEvaluationDetailDAL = new CrewEvaluationDetailDAL();
        List crewEvaluationDetails = crewEvaluationDetailDAL.getAllCrewEvaluationDetails();

        header = getActivity().getLayoutInflater().inflate(R.layout.crew_evaluation_review_item_header, null);

        ListView evaluationReviewList = (ListView) view.findViewById(R.id.crew_evaluation_review_list);

        crewEvaluationReviewAdapter = new CrewEvaluationDetailReview(
                getActivity(),
                android.R.layout.simple_list_item_single_choice,
                (ArrayList) crewEvaluationDetails);

        // The header is added before setAdapter, which ListView requires on older platform
        // versions.
        evaluationReviewList.addHeaderView(header);

        setupHeader("NOTES", "F/U");

        evaluationReviewList.setAdapter(crewEvaluationReviewAdapter);

        final Button btn = (Button) view.findViewById(R.id.crew_evaluation_save);

        // With the button hidden and disabled, the screen is view-only. INVISIBLE keeps the
        // button's space in the layout.
        if(!showSaveButton)
        {
            btn.setEnabled(false);
            btn.setVisibility(View.INVISIBLE);
        }

        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog cannot be cancelled, so the user must choose one of the two buttons.
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setMessage("Send to HR?")
                        .setCancelable(false)
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                CrewEvaluationDAL crewEvaluationDAL = new CrewEvaluationDAL();
                                // Runs before the insert starts. The NO path skips this call and
                                // leaves the stored HR value unchanged.
                                crewEvaluationDAL.saveCrewEvaluationHR(1);

                                // Each tap builds new listeners tied to this fragment's progress
                                // dialog.
                                new AsyncTasks(getActivity(),
                                        new CrewEvaluationSavePreListener(),
                                        new GenericProgressListener(),
                                        new CrewEvaluationSavePostListener()).CrewEvaluationInsert();
                            }
                        });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        new AsyncTasks(getActivity(),
                                new CrewEvaluationSavePreListener(),
                                new GenericProgressListener(),
                                new CrewEvaluationSavePostListener()).CrewEvaluationInsert();
                    }
                });

                AlertDialog alert = builder.create();

                alert.show();
            }});

        return view;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        int currentOrientation = newConfig.orientation;

        Point size = new Point();

        getActivity().getWindowManager().getDefaultDisplay().getSize(size);

        // Both branches pass the same labels, so the width check does not change the header.
        if (size.x < 1000)
        {
            setupHeader("NOTES", "F/U");
        }
        else
        {
            setupHeader("NOTES", "F/U");
        }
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


    private void setupHeader(String commentsHeader, String noHeader)
    {
        // Uses the header inflated in onCreateView, so this must not run before that.
        TextView no = (TextView) header.findViewById(R.id.crew_evaluation_question_header_no);

        no.setText(noHeader);
    }

    private void inspectorSignature(int p_CrewEvaluationID)
    {
        // A final copy so the signature listener can use the ID.
        final int crewEvaluationID = p_CrewEvaluationID;

        SignatureDialogBuilder builder = new SignatureDialogBuilder();

        builder.show(getActivity(), "Inspector please sign", new SignatureDialogBuilder.SignatureEventListener() {
            @Override
            public void onSignatureEntered(File newSignatureFile) {
                // The file name below uses Common.MediaID, read after this call. For evaluation 42
                // the argument is "42,CrewEvaluation,Inspector".
                Common.getFilePrefix(crewEvaluationID + ",CrewEvaluation,Inspector");

                String normName = new SimpleDateFormat(
                        "yyyyMMdd_HHmmss",
                        Locale.US).format(new Date());
                //New Image Name
                String mImageName = Common.MediaID + "_" + normName + ".jpg";

                // Moves the captured signature into the Signature album, named MediaID, an
                // underscore, then the yyyyMMdd_HHmmss timestamp with .jpg.
                newSignatureFile.renameTo(new File(Common.getAlbumImageDir("Signature"), mImageName));

                CrewEvaluationDAL crewEvaluationDAL = new CrewEvaluationDAL();
                CrewEvaluationDetailDAL crewEvaluationDetailDAL = new CrewEvaluationDetailDAL();

                // Repeats the clear done after the insert. Detail rows go before the evaluation,
                // in the same order.
                crewEvaluationDetailDAL.deleteAll();
                crewEvaluationDAL.deleteAll();

                // Started again once both signature files are in the Signature album.
                getActivity().startService(new Intent(getActivity(), WcaImageUpload.class));

                // Ends the whole activity, not just this fragment.
                getActivity().finish();
            }

            @Override
            public void onSignatureInputCanceled() {
                Toast.makeText(getActivity(), "Signature input canceled", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSignatureInputError(Throwable e) {
                // A NoSignatureException is ignored silently. After a cancel or error the chain
                // stops, so the upload is not restarted and the activity stays open.
                if (e instanceof NoSignatureException) {
                    //No capture, ignore
                } else {
                    Toast.makeText(getActivity(), "Signature error", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        //Capture the signature here
        switch (requestCode) {
            case 2:
                if (resultCode == Activity.RESULT_OK)
                {
                    CrewEvaluationDAL crewEvaluationDAL = new CrewEvaluationDAL();
                    CrewEvaluationDetailDAL crewEvaluationDetailDAL = new CrewEvaluationDetailDAL();

                    // A confirmed signature clears local storage, detail rows first.
                    crewEvaluationDetailDAL.deleteAll();
                    crewEvaluationDAL.deleteAll();
                }
                break;
            case 1:
                if(resultCode== Activity.RESULT_OK){

                    // data and its extras must be non-null here. If "mObjectID" is missing, getInt
                    // returns 0.
                    Integer object = (Integer) data.getExtras().getInt("mObjectID");
                    Log.i("mObjectID", "mObject=" + object);

                    Intent intent = new Intent(getActivity(), CaptureSignature.class);

                    Bundle arguments = new Bundle();

                    // For ID 42 this gives "42,CrewEvaluation,Inspector".
                    arguments.putString(Intent.EXTRA_TEXT, object + ",CrewEvaluation,Inspector");
                    arguments.putString("SignatureTitle", "Inspector Signature");

                    intent.putExtras(arguments);

                    // The result comes back to case 2 above.
                    startActivityForResult(intent, 2);                        }
        }
    }


    // Ignores progress updates of the save
    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object>
    {
        public void onTaskProgressUpdate(Object object) {
        }
    }

    // Shows the progress dialog while saving
    private class CrewEvaluationSavePreListener implements AsyncCallback.AsyncPreExecuteListener<Object>
    {
        public void onTaskPreExecute(Object object) {
            // Runs before the insert, so the spinner shows while it works. The dialog cannot be
            // cancelled.
            pd.setMessage("Saving Evaluation...");
            pd.show();

        }
    }

    // Handles the saved evaluation and collects the signatures
    private class CrewEvaluationSavePostListener implements AsyncCallback.AsyncPostExecuteListener<Object> {
        public void onTaskPostExecute(Object object)
        {
            // Dismissed only if it exists and is showing.
            if (pd != null)
                if (pd.isShowing())
                    pd.dismiss();

            //Retrieve the crew evaluation ID that was created. If the ID is greater than 0 we can save the image
            final int crewEvaluationID = (int) object;
            // The task must deliver an Integer for this cast. A positive ID means saved, and zero
            // or negative means failed.
            if (crewEvaluationID > 0)
            {
                CrewEvaluationDAL crewEvaluationDAL = new CrewEvaluationDAL();
                CrewEvaluationDetailDAL crewEvaluationDetailDAL = new CrewEvaluationDetailDAL();

                crewEvaluationDetailDAL.deleteAll();
                // Local rows are cleared before any signature. If the foreman cancels, nothing is
                // left locally to resend.
                crewEvaluationDAL.deleteAll();

                SignatureDialogBuilder builder = new SignatureDialogBuilder();

                builder.show(getActivity(), "Foreman please sign", new SignatureDialogBuilder.SignatureEventListener() {
                    @Override
                    public void onSignatureEntered(File newSignatureFile) {
                        // For evaluation 42 this gives "42,CrewEvaluation,Foreman".
                        Common.getFilePrefix(crewEvaluationID + ",CrewEvaluation,Foreman");

                        String normName = new SimpleDateFormat(
                                "yyyyMMdd_HHmmss",
                                Locale.US).format(new Date());
                        //New Image Name
                        String mImageName = Common.MediaID + "_" + normName + ".jpg";

                        newSignatureFile.renameTo(new File(Common.getAlbumImageDir("Signature"), mImageName));

                        // The inspector dialog opens only after the foreman has signed, so the two
                        // signatures are taken in a fixed order.
                        inspectorSignature(crewEvaluationID);
                    }

                    @Override
                    public void onSignatureInputCanceled() {
                        Toast.makeText(getActivity(), "Signature input canceled", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSignatureInputError(Throwable e) {
                        if (e instanceof NoSignatureException) {
                            //No capture, ignore
                        } else {
                            Toast.makeText(getActivity(), "Signature error", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            else
            {
                // Local rows are kept, so tapping save again retries the insert.
                Toast.makeText(getActivity(), "Did not save, please try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
