/*
 * Shows the on-call manager on a card: name, a fixed subtitle, how long ago the on-call record
 * changed, a photo, and buttons to call or email that employee. All binding happens in
 * setupInnerViewElements from the Employee passed to the constructor and the modified time held by
 * WcaMobile. init adds nothing.
 */
package com.solrodex.wcamobile.widgets.cards.cardsv2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Employee;
import com.solrodex.wcamobile.util.Common;

import it.gmariotti.cardslib.library.internal.Card;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CardOnCallManagerV2  extends Card {

    /**
     * Read when the view is bound and again when a button is tapped, so the tapped number and
     * address come from this same object.
     */
    private Employee onCallManager;
    public CardOnCallManagerV2(Context context, Employee onCallManager) {
        super(context, R.layout.wca_now_card_on_call_manager);
        this.onCallManager = onCallManager;
    }

    protected void init() {
    }

    @Override
    public void setupInnerViewElements(ViewGroup parent, View view) {

        ImageView leftIcon = (ImageView) view.findViewById(R.id.card_on_call_manager_content_left_icon);
        TextView title = (TextView) view.findViewById(R.id.card_on_call_manager_content_text_line1);
        ImageView callRightIcon = (ImageView) view.findViewById(R.id.card_on_call_manager_content_right_icon2);
        ImageView messageRightIcon = (ImageView) view.findViewById(R.id.card_on_call_manager_content_right_icon);
        TextView subTitle = (TextView) view.findViewById(R.id.card_on_call_manager_content_text_line2);
        TextView date = (TextView) view.findViewById(R.id.card_on_call_manager_content_text_line3);

        StringBuilder name = new StringBuilder();
        // One specific employee ID gets a fixed first name instead of getFirstName, and every
        // other ID uses the stored first name; the last name is always appended after a single
        // space.
        if (onCallManager.getEmployeeID().equalsIgnoreCase("E2601")) {
            name.append("JORDAN");
        } else {
            name.append(onCallManager.getFirstName());
        }
        name.append(" ");
        name.append(onCallManager.getLastName());
        title.setText(name.toString());

        subTitle.setText(getContext().getString(R.string.on_call_manager_string));

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.US);
        // Cleared first, so the line is blank instead of showing an older value when parsing
        // fails.
        date.setText("");
        try {
            // The stored text must match "yyyy-MM-dd HH:mm:ss" and is read in the device's default
            // time zone; getTime returns milliseconds since the epoch. A ParseException is only
            // logged, which leaves the line blank.
            long unixTime = sdf.parse(WcaMobile.getOnCallManaagerDateModified()).getTime();

            date.setText("last updated " + Common.timeSinceNow(unixTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Glide fetches the photo from a thumbnail address built from the employee ID, so the
        // image depends only on that ID.
        Glide.with(getContext())
                .load("https://staff.company.example/employeeimages/thumbnails/" + onCallManager.getEmployeeID() + ".jpg")
                .into(leftIcon);


        callRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the manager's stored phone number; the email button below uses the stored
                // address with a fixed subject.
                Common.placeCall(mContext, onCallManager.getPhone());
            }
        });
        messageRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.sendEmail(getContext(), onCallManager.getEmail(), "On Call Manager");
            }
        });

    }

}
