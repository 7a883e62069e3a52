/*
 * Builds a "Recycle Logs" card that lists recycle detail entries, each showing the location name
 * and who logged it and when. initChildren turns each entry into a row and flags the last row as
 * the footer, which shows an add action under it. An empty list gives a single "No Logs" row,
 * which is also the footer. Clicking any row or the add icon opens the same fixed web page in a
 * browser. setupChildView fills each row from the values stored in the row object.
 */
package com.solrodex.wcamobile.widgets.cards.cardsv2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.bll.RecycleDetail;
import com.solrodex.wcamobile.widgets.cards.CardColorTop;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CardRecycleDetailV2 extends CardWithList {
    /**
     * Kept for starting browser intents from click listeners; only the list-taking constructors
     * set it.
     */
    Context mContext;
    List<RecycleDetail> mRecycleDetailList;
    /**
     * Rewritten for every entry, so after initChildren it holds the last entry's foreman number,
     * or empty in field mode or when the list is empty.
     */
    private String mForemanEmployeeID;
    /**
     * When true, initChildren leaves the foreman id empty and does not take it from each entry.
     */
    private boolean mIsField;

    /**
     * Leaves the list and mContext unset, so initChildren and the click handlers rely on one of
     * the other constructors.
     */
    public CardRecycleDetailV2(Context context) {
        super(context);
    }

    public CardRecycleDetailV2(Context context, List<RecycleDetail> recycleDetailList) {
        super(context);
        mContext = context;
        mRecycleDetailList = recycleDetailList;
        mIsField = false;
    }

    public CardRecycleDetailV2(Context context, List<RecycleDetail> recycleDetailList, boolean isField) {
        super(context);
        mContext = context;
        mRecycleDetailList = recycleDetailList;
        mIsField = isField;
    }

    @Override
    protected void initCard() {

    }

    @Override
    protected CardHeader initCardHeader() {
        // Fixed black header with a recycle icon; unlike the overtime card, its colour does not
        // depend on the entries.
        CardHeader header = new CardColorTop(getContext(), R.layout.wca_card_header_inner_small, R.color.wca_black, "Recycle Logs", R.drawable.wca_recycle, R.color.wca_white, true);

        return header;
    }

    @Override
    protected List<ListObject> initChildren() {
        List<ListObject> mObjects = new ArrayList<>();
        // Rows come from the entries when any exist; otherwise the else branch builds a
        // placeholder row so the card is never empty.
        if (mRecycleDetailList.size() > 0) {
            int i = 0;
            for (RecycleDetail recycleDetailObject : mRecycleDetailList) {
                i++;
                CardRecycleDetailDetail mRecycleDetailDetailObject = new CardRecycleDetailDetail(this);
                mRecycleDetailDetailObject.leftIcon = R.drawable.wca_recycle;
                mRecycleDetailDetailObject.lineOneText = recycleDetailObject.getRecycleLocation().getRecycleLocationName();
                // Falls back to "By unknown" when the driver or the driver's first name is null;
                // otherwise it abbreviates the first name to one character, so that name must not
                // be empty.
                String by = recycleDetailObject.getDriverEmployee() != null && recycleDetailObject.getDriverEmployee().getFirstName() != null ? "By " + recycleDetailObject.getDriverEmployee().getFirstName().substring(0, 1) + ". " + recycleDetailObject.getDriverEmployee().getLastName() : "By unknown";
                // The date part is left out when there is no date; otherwise it uses full weekday,
                // short month, day and year.
                String when = recycleDetailObject.getRecycleDetailDate() != null ? " on " + new SimpleDateFormat("EEEE, MMM d yyyy", Locale.US).format(recycleDetailObject.getRecycleDetailDate()) : "";
                try {
                    mRecycleDetailDetailObject.lineTwoText = by + when;
                } catch (Exception ex) {
                    mRecycleDetailDetailObject.lineTwoText = "Error";
                    ex.printStackTrace();
                }
                mRecycleDetailDetailObject.rightIcon = R.drawable.blank;

                // i counts from 1, so it equals the list size only on the last entry, and only
                // that row gets the footer flag and the add action.
                if (i == mRecycleDetailList.size()) {
                    mRecycleDetailDetailObject.divider = R.drawable.card_item_divider_header;
                    mRecycleDetailDetailObject.footer = true;
                } else {
                    mRecycleDetailDetailObject.footer = false;
                    mRecycleDetailDetailObject.divider = R.drawable.card_item_divider_header;
                }
                // The row id is the entry's recycle detail id, turned into a string.
                mRecycleDetailDetailObject.setObjectId("" + recycleDetailObject.getRecycleDetailID());
                mRecycleDetailDetailObject.recycleDetail = recycleDetailObject;
                mObjects.add(mRecycleDetailDetailObject);
                if (mIsField) {
                    mForemanEmployeeID = "";
                } else {
                    mForemanEmployeeID = recycleDetailObject.getEmpNum_Foreman();
                }
            }
        } else {
            // The placeholder row is marked as the footer, so the add action still shows on an
            // empty card.
            CardRecycleDetailDetail mRecycleDetailDetailObject = new CardRecycleDetailDetail(this);
            mRecycleDetailDetailObject.leftIcon = R.drawable.wca_recycle;
            mRecycleDetailDetailObject.lineOneText = "No Logs";
            mRecycleDetailDetailObject.lineTwoText = "";
            mRecycleDetailDetailObject.divider = R.drawable.card_item_divider_header;
            mRecycleDetailDetailObject.footer = true;
            mRecycleDetailDetailObject.setObjectId("0");
            mObjects.add(mRecycleDetailDetailObject);
            mForemanEmployeeID = "";
        }
        return mObjects;
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.card_recycle_detail_content_inner;
    }

    @Override
    public View setupChildView(int childPosition, ListObject object, View view, ViewGroup parent) {
        TextView tv1 = (TextView) view.findViewById(R.id.card_recycle_detail_content_text_line1);
        ImageView ivRightIcon = (ImageView) view.findViewById(R.id.card_recycle_detail_content_right_icon);

        TextView tv2 = (TextView) view.findViewById(R.id.card_recycle_detail_content_text_line2);

        ImageView divider = (ImageView) view.findViewById(R.id.wca_card_divider);

        final View contentCard = view.findViewById(R.id.recycle_detail_layout);

        View actionBar = view.findViewById(R.id.recycle_detail_action_bar);
        ImageView addRecycleIcon = (ImageView) actionBar.findViewById(R.id.employee_action_recycle_detail);

        // Every field used below is set on each call, and the action bar visibility is set in both
        // branches, so a reused view keeps nothing from an earlier row.
        final CardRecycleDetailDetail mDetailObject = (CardRecycleDetailDetail) object;

        tv1.setText(mDetailObject.lineOneText);
        tv2.setText(mDetailObject.lineTwoText);
        ivRightIcon.setImageResource(mDetailObject.rightIcon);
        divider.setImageResource(mDetailObject.divider);

        // The row click starts a VIEW intent for a fixed web address; it ignores which entry was
        // clicked.
        contentCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String url = "https://portal.example/recycling/recycledetails";
                final Uri webpage = Uri.parse(url);
                Intent t = new Intent(Intent.ACTION_VIEW, webpage);
                mContext.startActivity(t);
            }
        });

        // Only the footer row shows the action bar, with a black "add" icon 48dp in size that
        // opens the same page as the row click.
        if (mDetailObject.footer) {
            actionBar.setVisibility(View.VISIBLE);
            addRecycleIcon.setImageDrawable(new IconicsDrawable(mContext).icon(GoogleMaterial.Icon.gmd_add).color(Color.BLACK).sizeDp(48).paddingDp(16));
            addRecycleIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String url = "https://portal.example/recycling/recycledetails";
                    final Uri webpage = Uri.parse(url);
                    Intent t = new Intent(Intent.ACTION_VIEW, webpage);
                    mContext.startActivity(t);
                }
            });
        } else {
            actionBar.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * One list row, holding the display values that initChildren derives from an entry, plus the
     * entry itself.
     */
    public class CardRecycleDetailDetail extends DefaultListObject {
        public int divider;
        public String imageUrl;
        public int leftIcon;
        public String lineOneText;
        public String lineTwoText;
        public RecycleDetail recycleDetail;
        public int rightIcon;
        public boolean footer = false;

        public CardRecycleDetailDetail(Card parentCard) {
            super(parentCard);
        }
    }
}
