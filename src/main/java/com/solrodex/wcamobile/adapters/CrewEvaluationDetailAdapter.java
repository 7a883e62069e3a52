/*
 * Lists crew evaluation questions, one row per CrewEvaluationDetail, and writes each user action
 * straight through CrewEvaluationDetailDAL. Each row lets the user read the question's definition,
 * tick yes or no, edit a comment in a dialog, pick a follow-up date, or ask the owning
 * CrewEvaluationFragment to open the camera for that detail's GUID. The comment and follow-up
 * dialogs re-read the record from the DAL when they open, because saving through them does not
 * update the in-memory item. The yes/no toggle replaces the list entry with a freshly loaded
 * record.
 */
package com.solrodex.wcamobile.adapters;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.CrewEvaluationDetail;
import com.solrodex.wcamobile.dal.CrewEvaluationDetailDAL;
import com.solrodex.wcamobile.fragmentsv2.CrewEvaluationFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CrewEvaluationDetailAdapter extends ArrayAdapter<CrewEvaluationDetail> {

    private ArrayList<CrewEvaluationDetail> items;
    
    /**
     * Scratch values for the date picker's starting date; every follow-up tap overwrites them, and
     * all rows share them.
     */
    int mYear;
	int mMonth;
	int mDay;
	int mHour;
	int mMinute;
	boolean isVersion2;
	/**
	 * Receives the camera request when a row's picture icon is tapped.
	 */
	CrewEvaluationFragment mCrewEvaluationFragmentV2;
	Context mContext;
	
	public CrewEvaluationDetailAdapter(Context context, int textViewResourceId, ArrayList<CrewEvaluationDetail> items, CrewEvaluationFragment f) {
		super(context, textViewResourceId, items);
		this.items = items;
		mContext = context;
		mCrewEvaluationFragmentV2 = f;
		// The only constructor, and it always sets this to true.
		isVersion2 = true;
	}
	  

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
        View v = convertView;

		// A recycled row is reused. A new ViewHolder is still built on every call, so the
		// findViewById lookups run on each bind.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.crew_evaluation_question, parent, false);
		}

        CrewEvaluationDetail p = items.get(position);

		final CrewEvaluationDetail item = p;
		// The position is captured so the checkbox handler can later replace the entry at this
		// row's slot.
		final int itemPosition = position;

        // A null entry leaves the view unbound, so a recycled row keeps its previous contents.
        if (p != null) {
        
            holder = new ViewHolder();
            holder.questionFU = (ImageView) v.findViewById(R.id.crew_evaluation_question_fu);
            holder.questionText = (TextView) v.findViewById(R.id.crew_evaluation_question_question);
            holder.questionYes = (CheckBox) v.findViewById(R.id.crew_evaluation_question_yes);
            holder.questionComments = (ImageView) v.findViewById(R.id.crew_evaluation_question_comments);
            holder.questionImage = (ImageView) v.findViewById(R.id.crew_evaluation_question_picture);


            if(holder.questionText != null){
				holder.questionText.setText(item.getQuestion().getCrewEvaluationQuestionText());
				holder.questionText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						// The definition dialog cannot be dismissed by back or outside taps, only
						// by OK.
						AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(mContext );

						dlgAlert.setCancelable(false);
						dlgAlert.setTitle("Crew Evaluation Definition");
						dlgAlert.setMessage(item.getQuestion().getCrewEvaluationQuestionDefinition());

						dlgAlert.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

										dialog.dismiss();

									}
								});

						dlgAlert.show();

					}
				});
            }
			if(holder.questionYes != null){
				// A stored value of 1 marks the item selected. Any other value leaves the selected
				// flag as it was, so a flag set by an earlier tap is kept.
				if(item.getCrewEvaluationDetailYesNo() == 1)
					item.setSelected(true);
				holder.questionYes.setChecked(item.isSelected());
				holder.questionYes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
							// Saves 1 or 0 at once, then reloads the record and copies the
							// checkbox state onto the reloaded copy before it replaces the list
							// entry.
							item.setSelected(((CheckBox) view).isChecked());
							CrewEvaluationDetailDAL dal = new CrewEvaluationDetailDAL();
							if(((CheckBox) view).isChecked()){
								dal.saveCrewEvaluationDetailYesID(item.getCrewEvaluationDetailID(), 1);
							} else {
								dal.saveCrewEvaluationDetailYesID(item.getCrewEvaluationDetailID(), 0);
							}
							CrewEvaluationDetail updatedItem = dal.getCrewEvaluationDetailByID(item.getCrewEvaluationDetailID());
							updatedItem.setSelected(((CheckBox) view).isChecked());
							items.set(itemPosition, updatedItem);
						}
				});
			}
			if(holder.questionComments != null){
				holder.questionComments.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						LayoutInflater li = LayoutInflater.from(mContext);
						// Inflated without a parent because the view goes into a dialog, not the
						// list.
						View commentsView = li.inflate(R.layout.crew_evaluation_comments, null);

						AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(mContext);
						dlgAlert.setView(commentsView);

						final EditText userInput = (EditText) commentsView.findViewById(R.id.crew_evaluation_comments);

						CrewEvaluationDetailDAL dal = new CrewEvaluationDetailDAL();

						// Reads the comment from the DAL rather than from item, so a comment saved
						// earlier in this session is shown.
						CrewEvaluationDetail updatedItem = dal.getCrewEvaluationDetailByID(item.getCrewEvaluationDetailID());

						userInput.setText(updatedItem.getCrewEvaluationDetailComment());
						dlgAlert
								.setCancelable(true)
								.setTitle("Comments")
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											// The comment is saved only when OK is pressed;
											// cancelling discards the edit.
											public void onClick(DialogInterface dialog, int id) {
												CrewEvaluationDetailDAL dal = new CrewEvaluationDetailDAL();
												dal.saveCrewEvaluationDetailCommentsByID(item.getCrewEvaluationDetailID(), userInput.getText().toString());
											}
										});


						dlgAlert.show();

					}
				});
			}
			if(holder.questionFU != null){
				holder.questionFU.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						final Calendar calendar = java.util.Calendar.getInstance();

						CrewEvaluationDetailDAL dal = new CrewEvaluationDetailDAL();
						CrewEvaluationDetail updatedItem = dal.getCrewEvaluationDetailByID(item.getCrewEvaluationDetailID());

						calendar.setTime(updatedItem.getCrewEvaluationDetailFollowUpDate());
						// A year of 1900 means no follow-up date is set yet
						if(calendar.get(Calendar.YEAR) ==1900) {
							// Example: a stored date in year 1900 opens the picker on today; any
							// other stored date opens it on that date.
							calendar.setTime(new java.util.Date());
							mYear = calendar.get(Calendar.YEAR);
							mMonth = calendar.get(Calendar.MONTH);
							mDay = calendar.get(Calendar.DAY_OF_MONTH);

						} else {
							mYear = calendar.get(Calendar.YEAR);
							mMonth = calendar.get(Calendar.MONTH);
							mDay = calendar.get(Calendar.DAY_OF_MONTH);
						}

						DatePickerDialog dpd = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
								// Only the date fields are replaced, so the time of day comes from
								// the stored date, or from now when it was the 1900 placeholder.
								calendar.set(Calendar.YEAR, year);
								calendar.set(Calendar.MONTH, monthOfYear);
								calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
								java.util.Date dt = calendar.getTime();

								CrewEvaluationDetailDAL dal = new CrewEvaluationDetailDAL();
								dal.saveCrewEvaluationDetailFollowUpDateID(item.getCrewEvaluationDetailID(), dt);

								//TODO: Display follow up date.

							}
						}, mYear, mMonth, mDay);

						dpd.show();

					}
				});
			}
			if(holder.questionImage != null){
				holder.questionImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Hands the detail's GUID to the fragment so a photo can be tied to this
						// answer.
						mCrewEvaluationFragmentV2 .showCamera(item.getCrewEvaluationDetailGuid());
					}
				});
			}

        }
        return v;
    }
	
	private static class ViewHolder {
		TextView questionText;
		CheckBox questionYes;
		ImageView questionImage;
		ImageView questionComments;
		ImageView questionFU;
	}
	
	/**
	 * Returns the live list, including entries replaced by checkbox toggles.
	 */
	public List<CrewEvaluationDetail> getItems(){
		return items;
	}
}
