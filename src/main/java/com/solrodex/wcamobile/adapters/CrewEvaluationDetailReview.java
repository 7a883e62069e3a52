/*
 * Renders crew evaluation details as read-only review rows showing the question text, YES or NO,
 * any comment, and the follow-up date as month-day-year. Every field is rewritten on each bind,
 * including empty values, so a recycled row does not keep an earlier row's text. No row has a
 * click handler and nothing is saved.
 */
package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.CrewEvaluationDetail;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CrewEvaluationDetailReview extends ArrayAdapter<CrewEvaluationDetail> {

    private ArrayList<CrewEvaluationDetail> items;
    
    int mYear;
	int mMonth;
	int mDay;
	int mHour;
	int mMinute;
	Context mContext;
	
	public CrewEvaluationDetailReview(Context context, int textViewResourceId, ArrayList<CrewEvaluationDetail> items) {
		super(context, textViewResourceId, items);
		this.items = items;
		mContext = context;
	}
	  

	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
        View v = convertView;

		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, so the row layout's own layout parameters are not applied
			// against the list.
			v = vi.inflate(R.layout.crew_evaluation_review_item, null);
		}

        CrewEvaluationDetail p = items.get(position);

        if (p != null) {
        
            holder = new ViewHolder();
            holder.questionFU = (TextView) v.findViewById(R.id.crew_evaluation_review_item_fu);
            holder.questionText = (TextView) v.findViewById(R.id.crew_evaluation_review_item_question);
            holder.questionYes = (TextView) v.findViewById(R.id.crew_evaluation_review_item_yes);
            holder.questionComments = (TextView) v.findViewById(R.id.crew_evaluation_review_item_comments);
            
            if(holder.questionText != null){
				holder.questionText.setText(p.getQuestion().getCrewEvaluationQuestionText());

            }
			if(holder.questionYes != null){
				// Any positive stored value reads YES; 0 or a negative value reads NO.
				if(p.getCrewEvaluationDetailYesNo() > 0){
					holder.questionYes.setText("YES");
				} else {
					holder.questionYes.setText("NO");
				}

			}
			if(holder.questionComments != null){

				// The comment must not be null, or length() throws. An empty comment clears the
				// text so a recycled row does not show an old comment.
				if(p.getCrewEvaluationDetailComment().length() > 0){
					holder.questionComments.setText("Comments: " + p.getCrewEvaluationDetailComment());
				} else {
					holder.questionComments.setText("");
				}

			}
			if(holder.questionFU != null){
				final Calendar calendar = java.util.Calendar.getInstance();
				calendar.setTime(p.getCrewEvaluationDetailFollowUpDate());
				// A year of 1900 means no follow-up date is set
				if(calendar.get(Calendar.YEAR) ==1900) {
					calendar.setTime(new java.util.Date());
					holder.questionFU.setText("");
				} else {
					mYear = calendar.get(Calendar.YEAR);
					mMonth = calendar.get(Calendar.MONTH);
					mDay = calendar.get(Calendar.DAY_OF_MONTH);
					// Calendar months start at 0, so 1 is added; for example, month index 2 with
					// day 5 shows "3-5-" followed by the year.
					holder.questionFU.setText((mMonth + 1) + "-" + mDay + "-" + mYear);
				}



			}

        }
        return v;
    }
	
	private static class ViewHolder {
		TextView questionText;
		TextView questionYes;
		TextView questionComments;
		TextView questionFU;
	}

}
