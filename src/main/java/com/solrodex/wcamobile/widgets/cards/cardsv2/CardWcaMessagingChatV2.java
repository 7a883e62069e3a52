/*
 * Builds a "Messages" card that lists chat conversations as rows and adds a trailing "View more"
 * row. initChildren turns each WcaMessageChat into a CardWcaMessagingChatDetail that holds
 * ready-made display strings: member names, a last-message preview, a timestamp, up to four avatar
 * URLs and a capped recipient count. setupChildView later binds those fields to the row layout,
 * picks an avatar arrangement from the count and loads the images with Glide. Tapping a chat row
 * rebuilds the chat and its users as firebase-model objects and opens BaseFragmentActivity with
 * the chat as a parcelable. The footer opens the chat group list fragment instead.
 */
package com.solrodex.wcamobile.widgets.cards.cardsv2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.solrodex.wcamobile.BaseFragmentActivity;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.Overtime;
import com.solrodex.wcamobile.bll.WcaMessageChat;
import com.solrodex.wcamobile.bll.WcaUser;
import com.solrodex.wcamobile.bll.firebase.User;
import com.solrodex.wcamobile.dal.WcaUserDAL;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.widgets.cards.CardColorTop;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Card whose children are conversation rows; the card library drives it through the overridden
 * hooks below.
 */
public class CardWcaMessagingChatV2 extends CardWithList {

    /**
     * Source chats in display order, one row per element; the list size is also used to find the
     * last row, which gets a blank divider. It is null after the one-argument constructor, so it
     * must be set before children are built.
     */
    List<WcaMessageChat> mWcaMessageChatList;

    public CardWcaMessagingChatV2(Context context) {
        super(context);
    }

    /**
     * Keeps the list reference as given; rows are built from it later in initChildren.
     */
    public CardWcaMessagingChatV2(Context context, List<WcaMessageChat> wcaMessageChatList) {
        super(context);
        mWcaMessageChatList = wcaMessageChatList;

    }

    /**
     * Small blue header titled Messages with the launcher accent icon; the last argument is passed
     * as is to CardColorTop.
     */
    @Override
    protected CardHeader initCardHeader() {
        //Add Header
        CardHeader header = new CardColorTop(getContext(),
                R.layout.wca_card_header_inner_small, R.color.colorActionBlue, "Messages", R.drawable.ic_launcher_accent, true);
        return header;
    }

    /**
     * Left empty because all content comes from the header and the child rows.
     */
    @Override
    protected void initCard() {

    }

    @Override
    protected List<ListObject> initChildren() {

        List<ListObject> items = new ArrayList<ListObject>();

        // 1-based position of the current chat, compared with the list size to find the last row.
        int i = 0;
        for (WcaMessageChat wcaMessageChat : mWcaMessageChatList) {
            i = i + 1;

            CardWcaMessagingChatDetail cardWcaMessagingChatDetail = new CardWcaMessagingChatDetail(this);
            cardWcaMessagingChatDetail.wcaMessageChat = wcaMessageChat;

            try {
                // Today is formatted with the same MM-dd-yyyy pattern as the stored chat date so
                // the two strings can be compared directly. A match shows only the time; otherwise
                // the date and time are joined by a space. A null date leaves datetime empty.
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy");
                String formattedDate = df.format(cal.getTime());

                if (wcaMessageChat.getDate() != null) {
                    if (formattedDate.equalsIgnoreCase(wcaMessageChat.getDate())) {
                        cardWcaMessagingChatDetail.datetime = wcaMessageChat.getTime();
                    } else {
                        cardWcaMessagingChatDetail.datetime = wcaMessageChat.getDate() + " " + wcaMessageChat.getTime();
                    }
                }
            }catch (Exception ex){
                // Any failure while formatting leaves an empty timestamp instead of dropping the
                // row.
                cardWcaMessagingChatDetail.datetime  = "";
            }

            // Only recipients other than the signed-in Firebase user are counted. The first fills
            // both thumbnail and thumbnailBottomRight, and the second, third and fourth take
            // top-left, bottom-left and top-right. Every other user's name is appended to
            // chatMembers with comma separators, even past four. Example: recipients [self, A, B]
            // give recipCount 2 and chatMembers "A, B".
            if (wcaMessageChat.getRecipients() != null && wcaMessageChat.getRecipients().size() > 0) {
                int recipCount = 0;
                for (WcaUser wcaUser : wcaMessageChat.getRecipients()) {
                    // getCurrentUser() is dereferenced directly, so this requires a signed-in
                    // user.
                    if (!wcaUser.getUid().equalsIgnoreCase(FirebaseAuth.getInstance().getCurrentUser().getUid())){
                        recipCount++;

                        if (recipCount == 1) {
                            cardWcaMessagingChatDetail.thumbnailBottomRight = wcaUser.getPhotoUrl();
                            cardWcaMessagingChatDetail.thumbnail = wcaUser.getPhotoUrl();
                        }

                        if (recipCount == 2) {
                            cardWcaMessagingChatDetail.thumbnailTopLeft = wcaUser.getPhotoUrl();
                        }
                        if (recipCount == 3) {
                            cardWcaMessagingChatDetail.thumbnailBottomLeft = wcaUser.getPhotoUrl();
                        }
                        if (recipCount == 4) {
                            cardWcaMessagingChatDetail.thumbnailTopRight = wcaUser.getPhotoUrl();
                        }

                        if (cardWcaMessagingChatDetail.chatMembers.length() > 0){
                            cardWcaMessagingChatDetail.chatMembers = cardWcaMessagingChatDetail.chatMembers + ", ";
                        }

                        cardWcaMessagingChatDetail.chatMembers = cardWcaMessagingChatDetail.chatMembers + wcaUser.getUsername();

                    }
                }
                // The count is capped at 4 to match the four avatar slots. With six other members,
                // recipientCount is 4 while chatMembers still lists all six.
                if (recipCount>4){
                    cardWcaMessagingChatDetail.recipientCount = 4;
                }else{
                    cardWcaMessagingChatDetail.recipientCount = recipCount;
                }
            }

            // Sender identity comes from WcaMobile.getFirebaseUserUid(), compared ignoring case.
            // Outgoing previews are prefixed "You: ", and a null or empty last message is shown as
            // a sent picture.
            if (wcaMessageChat.getSenderUser().getUid().equalsIgnoreCase(WcaMobile.getFirebaseUserUid())){
                cardWcaMessagingChatDetail.isSender = true;
                if (wcaMessageChat.getLastMessage()!=null && wcaMessageChat.getLastMessage().length()>0) {
                    cardWcaMessagingChatDetail.lastMessage = "You: " + wcaMessageChat.getLastMessage();
                }else{
                    cardWcaMessagingChatDetail.lastMessage = "You: sent picture";
                }
            }else{
                cardWcaMessagingChatDetail.isSender = false;

                // Incoming previews show the text as is, or "sent picture" when there is no text.
                if (wcaMessageChat.getLastMessage()!=null && wcaMessageChat.getLastMessage().length()>0) {
                    cardWcaMessagingChatDetail.lastMessage = wcaMessageChat.getLastMessage();
                }else{
                    cardWcaMessagingChatDetail.lastMessage = "sent picture";
                }

                // This measures the full recipient list, not recipCount. With more than two
                // entries, the sender's username is prepended, e.g. "B: hello".
                if (wcaMessageChat.getRecipients() != null && wcaMessageChat.getRecipients().size()>2){
                    cardWcaMessagingChatDetail.lastMessage = wcaMessageChat.getSenderUser().getUsername() + ": " + cardWcaMessagingChatDetail.lastMessage;
                }


                // Status is copied only for incoming chats. Outgoing rows keep the default empty
                // string, so they never render bold.
                cardWcaMessagingChatDetail.status = wcaMessageChat.getStatus();

                if (mWcaMessageChatList.size() == i) {
                    cardWcaMessagingChatDetail.divider = R.drawable.blank;
                }

            }

            // Every row gets the header divider; the last chat row (i equals the list size) then
            // has it replaced by the blank drawable.
            cardWcaMessagingChatDetail.divider = R.drawable.card_item_divider_header;

            cardWcaMessagingChatDetail.setObjectId(wcaMessageChat.getId());

            // Chat rows are never footers; only the extra item added after the loop is.
            cardWcaMessagingChatDetail.footer = false;

            if (mWcaMessageChatList.size() == i) {
                cardWcaMessagingChatDetail.divider = R.drawable.blank;
            }

            items.add(cardWcaMessagingChatDetail);

        }

        // Trailing footer item with no chat data: it has a blank divider, recipientCount 0 and
        // empty strings, and renders as the View more action.
        CardWcaMessagingChatDetail cardWcaMessagingChatDetail = new CardWcaMessagingChatDetail(this);
        cardWcaMessagingChatDetail.divider = R.drawable.blank;
        cardWcaMessagingChatDetail.footer = true;

        items.add(cardWcaMessagingChatDetail);

        return items;
    }

        /**
         * Binds one child. It looks up every view in the row layout and, for counts of one or
         * more, shows exactly one avatar container chosen by recipientCount. It then sets the text
         * and weight and wires the click for either a chat row or the footer. The same convertView
         * is returned after binding.
         */
        @Override
        public View setupChildView(int childPosition, ListObject object, View convertView, ViewGroup parent) {
            // The row content and the action bar both live in the inflated layout; only one of
            // them is made visible below.
            View viewBase = convertView.findViewById(R.id.card_base_content_row);

            LinearLayout messageContainer = (LinearLayout)convertView.findViewById(R.id.message_container);

            //Retrieve elements
            LinearLayout iconContainer = (LinearLayout)viewBase.findViewById(R.id.icon_container);
            ImageView iconImage = (ImageView)viewBase.findViewById(R.id.icon_layout);
            TextView title = (TextView) viewBase.findViewById(R.id.list_view_first_line);
            TextView quantity = (TextView) viewBase.findViewById(R.id.list_view_second_line);
            TextView location = (TextView) viewBase.findViewById(R.id.list_view_third_line);

            ImageView divider = (ImageView)convertView.findViewById(R.id.wca_card_divider);

            RelativeLayout iconFront = (RelativeLayout) viewBase.findViewById(R.id.icon_front);
            RelativeLayout iconMulti = (RelativeLayout) viewBase.findViewById(R.id.icon_multi);
            ImageView iconMultiTopLeft = (ImageView)viewBase.findViewById(R.id.icon_top_left);
            ImageView iconMultiTopRight = (ImageView)viewBase.findViewById(R.id.icon_top_right);
            ImageView iconMultiBottomLeft = (ImageView)viewBase.findViewById(R.id.icon_bottom_left);
            ImageView iconMultiBottomRight = (ImageView)viewBase.findViewById(R.id.icon_bottom_right);

            RelativeLayout iconMultiTwo = (RelativeLayout) viewBase.findViewById(R.id.icon_multi_two);
            ImageView iconTwoTopLeft = (ImageView)viewBase.findViewById(R.id.icon_two_top_left);
            ImageView iconTwoBottomRight = (ImageView)viewBase.findViewById(R.id.icon_two_bottom_right);

            RelativeLayout iconMultiThree = (RelativeLayout) viewBase.findViewById(R.id.icon_multi_three);
            ImageView iconThreeTop = (ImageView)viewBase.findViewById(R.id.icon_three_top);
            ImageView iconThreeBottomLeft = (ImageView)viewBase.findViewById(R.id.icon_three_bottom_left);
            ImageView iconThreeBottomRight = (ImageView)viewBase.findViewById(R.id.icon_three_bottom_right);


            //Retrieve ActionBar
            View baseAction = convertView.findViewById(R.id.card_base_action_bar);

            //Retrieve ActionBar elements
            ImageView actionLink = (ImageView)baseAction.findViewById(R.id.card_base_action_link);
            TextView actionLinkText = (TextView)baseAction.findViewById(R.id.card_base_action_link_text);

            final CardWcaMessagingChatDetail ccObject = (CardWcaMessagingChatDetail) object;

            // Counts of 1, 2, 3 and above 3 each show one container and hide the other three. A
            // count of 0, as on the footer, runs none of these blocks, so the containers keep
            // whatever visibility they already have.
            if (ccObject.recipientCount == 1) {
                iconFront.setVisibility(View.VISIBLE);
                iconMulti.setVisibility(View.GONE);
                iconMultiThree.setVisibility(View.GONE);
                iconMultiTwo.setVisibility(View.GONE);

                // Image loads in the one- and two-avatar layouts are wrapped so a failure only
                // logs the stack trace. The three- and four-avatar layouts load without this
                // guard.
                try {
                    Glide.with(mContext).load(ccObject.thumbnail).into(iconImage);
                }catch (Exception err){
                    err.printStackTrace();;
                }

            }

            if (ccObject.recipientCount == 2) {
                iconFront.setVisibility(View.GONE);
                iconMulti.setVisibility(View.GONE);
                iconMultiThree.setVisibility(View.GONE);
                iconMultiTwo.setVisibility(View.VISIBLE);

                try {
                    Glide.with(mContext).load(ccObject.thumbnailBottomRight).into(iconTwoBottomRight);
                    Glide.with(mContext).load(ccObject.thumbnailTopLeft).into(iconTwoTopLeft);
                }catch (Exception err){
                    err.printStackTrace();;
                }

            }

            if (ccObject.recipientCount == 3) {
                iconFront.setVisibility(View.GONE);
                iconMulti.setVisibility(View.GONE);
                iconMultiThree.setVisibility(View.VISIBLE);
                iconMultiTwo.setVisibility(View.GONE);

                // The three-member layout maps bottom-right and bottom-left directly and puts the
                // top-left URL into the single top slot.
                Glide.with(mContext).load(ccObject.thumbnailBottomRight).into(iconThreeBottomRight);
                Glide.with(mContext).load(ccObject.thumbnailBottomLeft).into(iconThreeBottomLeft);
                Glide.with(mContext).load(ccObject.thumbnailTopLeft).into(iconThreeTop);

            }

            if (ccObject.recipientCount >3) {
                iconFront.setVisibility(View.GONE);
                iconMulti.setVisibility(View.VISIBLE);
                iconMultiThree.setVisibility(View.GONE);
                iconMultiTwo.setVisibility(View.GONE);

                // All four slots are filled; with four or more other members these are the first
                // four collected photos.
                Glide.with(mContext).load(ccObject.thumbnailBottomRight).into(iconMultiBottomRight);
                Glide.with(mContext).load(ccObject.thumbnailBottomLeft).into(iconMultiBottomLeft);
                Glide.with(mContext).load(ccObject.thumbnailTopRight).into(iconMultiTopRight);
                Glide.with(mContext).load(ccObject.thumbnailTopLeft).into(iconMultiTopLeft);

            }

            if (ccObject.isNew){
                title.setTypeface(null, Typeface.NORMAL);
                quantity.setTypeface(null, Typeface.ITALIC);
                location.setTypeface(null, Typeface.ITALIC);
            }else{
                title.setTypeface(null, Typeface.NORMAL);
                quantity.setTypeface(null, Typeface.NORMAL);
                location.setTypeface(null, Typeface.NORMAL);
            }

            // Both branches set all three typefaces, so this block decides the final style: bold
            // when status equals "sent" ignoring case, otherwise normal.
            if (ccObject.status.equalsIgnoreCase("sent")){
                title.setTypeface(null, Typeface.BOLD);
                quantity.setTypeface(null, Typeface.BOLD);
                location.setTypeface(null, Typeface.BOLD);
            }else{
                title.setTypeface(null, Typeface.NORMAL);
                quantity.setTypeface(null, Typeface.NORMAL);
                location.setTypeface(null, Typeface.NORMAL);
            }


            // The three text lines show member names, the last-message preview and the timestamp.
            title.setText(ccObject.chatMembers);
            quantity.setText(ccObject.lastMessage);
            location.setText(ccObject.datetime);

            // Chat row branch: hides the action bar, shows the content and applies the divider
            // chosen in initChildren.
            if (ccObject.footer == false) {
                baseAction.setVisibility(View.GONE);
                viewBase.setVisibility(View.VISIBLE);

                divider.setImageResource(ccObject.divider);

                // The listener rebuilds the chat in the firebase model. The sender and each
                // WcaUser recipient become User objects field by field, and a firebase
                // WcaMessageChat carries them with the message, timestamp, date, time, status and
                // order. Recipients are copied without the current-user filter used in
                // initChildren.
                viewBase.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = null;
                        Bundle b = null;

                        intent = new Intent(mContext, BaseFragmentActivity.class);
                        b = new Bundle();

                        User from = new User(ccObject.wcaMessageChat.getSenderUser().getUid(),
                                ccObject.wcaMessageChat.getSenderUser().getApkVersion(),
                                ccObject.wcaMessageChat.getSenderUser().getAuthKey(),
                                ccObject.wcaMessageChat.getSenderUser().getEmail(),
                                ccObject.wcaMessageChat.getSenderUser().getPhoneNumber(),
                                ccObject.wcaMessageChat.getSenderUser().getMembershipID(),
                                ccObject.wcaMessageChat.getSenderUser().getUsername(),
                                ccObject.wcaMessageChat.getSenderUser().getPhotoUrl());

                        List<User> wcaMessageChatRecipients = new ArrayList<User>();

                        new WcaUserDAL();
                        for (WcaUser wcaUser : ccObject.wcaMessageChat.getRecipients()){

                            User user = new User(wcaUser.getUid(),
                                    wcaUser.getApkVersion(),
                                    wcaUser.getAuthKey(),
                                    wcaUser.getEmail(),
                                    wcaUser.getPhoneNumber(),
                                    wcaUser.getMembershipID(),
                                    wcaUser.getUsername(),
                                    wcaUser.getPhotoUrl());

                            wcaMessageChatRecipients.add(user);

                        }

                        com.solrodex.wcamobile.bll.firebase.WcaMessageChat wcaMessageChat = new com.solrodex.wcamobile.bll.firebase.WcaMessageChat(
                                from,
                                wcaMessageChatRecipients,
                                ccObject.wcaMessageChat.getLastMessage(),
                                ccObject.wcaMessageChat.getTimestamp(),
                                ccObject.wcaMessageChat.getDate(),
                                ccObject.wcaMessageChat.getTime(),
                                ccObject.wcaMessageChat.getStatus(),
                                ccObject.wcaMessageChat.getOrder());
                        // The id is copied after construction so the parcel carries the same chat
                        // id as the row.
                        wcaMessageChat.setId(ccObject.wcaMessageChat.getId());

                        // The extras carry the parcelable chat under "WcaMessageChat" and the
                        // fragment name under "_fragment".
                        b.putParcelable("WcaMessageChat", wcaMessageChat);
                        b.putString("_fragment", "WcaMessagingGroupFragment");
                        intent.putExtras(b);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                // Footer branch: hides the chat content and shows a tinted View more action with a
                // blank divider.
                viewBase.setVisibility(View.GONE);
                baseAction.setVisibility(View.VISIBLE);

                divider.setImageResource(R.drawable.blank);

                Common.tintIcon(getContext(), actionLink, R.color.wca_black57);
                actionLinkText.setText("View more");
                // View more starts BaseFragmentActivity with only the _fragment extra naming
                // WcaMessagingChatGroupFragment and no chat data. It starts from getContext(),
                // while chat rows use mContext.
                baseAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Bundle b = new Bundle();
                        Intent intent = new Intent(mContext, BaseFragmentActivity.class);

                        b.putString("_fragment", "WcaMessagingChatGroupFragment");
                        intent.putExtras(b);

                        getContext().startActivity(intent);

                    }
                });
            }

            return convertView;
        }

        /**
         * Layout inflated for every child; it holds both the chat row and the action bar.
         */
        @Override
        public int getChildLayoutId() {
            return R.layout.wca_messaging_card_base_list;
        }

        /**
         * Per-row view model filled by initChildren and read by setupChildView. String fields
         * default to empty so unset values render as blank text.
         */
        public class CardWcaMessagingChatDetail extends DefaultListObject {

            public String objectID;
            /**
             * Drawable resource id for the row's divider image.
             */
            public int divider;

            public String empNum_Foreman;
            public String lineOneText;
            public String lineTwoText;

            public String chatMembers = "";
            public String lastMessage = "";
            public String thumbnail = "";
            public String datetime = "";

            public String thumbnailTopLeft = "";
            public String thumbnailTopRight = "";
            public String thumbnailBottomLeft = "";
            public String thumbnailBottomRight = "";

            public String status = "";
            /**
             * Number of other members, capped at 4; it selects the avatar layout.
             */
            public int recipientCount;
            public boolean isSender = false;
            public boolean isNew = false;

            /**
             * True only for the trailing View more item.
             */
            public boolean footer = false;

            public boolean actionNeeded = false;
            public Overtime objectOvertime;

            /**
             * Source chat, kept so a click can rebuild it and pass it on.
             */
            public WcaMessageChat wcaMessageChat;

            public CardWcaMessagingChatDetail(Card parentCard) {
                super(parentCard);
            }

            @Override
            public String getObjectId() {
                return objectID;
            }
        }
}
