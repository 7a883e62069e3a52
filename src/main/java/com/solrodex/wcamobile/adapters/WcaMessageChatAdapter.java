/*
 * Shows a live list of chat conversations from Firebase as one three-line row per chat, and copies
 * each bound chat into the local store. For each row, populateViewHolder puts the other
 * recipients' names on the first line, the last-message preview on the second and the date or time
 * on the third. It chooses one of four avatar arrangements from the number of other recipients,
 * and sets bold, italic or normal type from the sender and status. It then saves the last sender,
 * each recipient and the chat through the DAL classes. Taps go to the host's listener with the
 * holder's current position, and onDataChanged asks the host to dismiss its dialog.
 */
package com.solrodex.wcamobile.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.WcaUser;
import com.solrodex.wcamobile.bll.firebase.User;
import com.solrodex.wcamobile.bll.firebase.WcaMessageChat;
import com.solrodex.wcamobile.dal.WcaMessageChatDAL;
import com.solrodex.wcamobile.dal.WcaMessageRecipientsDAL;
import com.solrodex.wcamobile.dal.WcaUserDAL;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class WcaMessageChatAdapter extends FirebaseRecyclerAdapter<WcaMessageChat, WcaMessageChatAdapter.ChatViewHolder> {
    Context mContext;
    String mSenderID;
    private WcaMessageChatAdapterListener wcaMessageChatAdapterListener;
    FirebaseRecyclerOptions<WcaMessageChat> wcaMessageChatOptions;


    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_3_lines, parent, false);
        return new ChatViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position, WcaMessageChat model) {
        populateViewHolder(holder, model, position);
    }

    /**
     * The host screen implements this; onRowLongClicked receives the chat's ID from the Firebase
     * snapshot, and dismissDialog is called after data changes arrive.
     */
    public interface WcaMessageChatAdapterListener {
        void onRowLongClicked(int position, String id);
        void onRowClicked(int position);
        void onIconClicked(int position);
        void dismissDialog();
    }


    /**
     * The options carry the Firebase query and lifecycle settings that the FirebaseRecyclerAdapter
     * superclass uses to fill and update the list.
     */
    public WcaMessageChatAdapter(Context context, String senderID, WcaMessageChatAdapterListener wcaMessageChatAdapterListener, FirebaseRecyclerOptions<WcaMessageChat> options) {
        super(options);

        mContext = context;
        mSenderID = senderID;
        this.wcaMessageChatAdapterListener = wcaMessageChatAdapterListener;
        this.wcaMessageChatOptions = options;
    }

    /**
     * FirebaseUI calls this after it has applied a batch of database changes, including the first
     * load, so the host may receive dismissDialog several times.
     */
    @Override
    public void onDataChanged() {
        wcaMessageChatAdapterListener.dismissDialog();
    }

    /**
     * Needs a non-null last sender and status, and the loop near the end needs a non-null
     * recipients list, because each is dereferenced without a check.
     */
    private void populateViewHolder(final ChatViewHolder holder, final WcaMessageChat messageChat, final int position) {
        String line1String = "";
        String line3String = "";

        try {
            // If the chat's stored date string equals today's date in MM-dd-yyyy form (ignoring
            // case), only the time is shown; otherwise the date and time are joined by a space.
            // Any exception here leaves the third line empty.
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
            String currentDate = dateFormat.format(calendar.getTime());

            if (messageChat.getDate() != null) {
                if(currentDate.equalsIgnoreCase(messageChat.getDate())) {
                    line3String = messageChat.getTime();
                }
                else {
                    line3String = messageChat.getDate() + " " + messageChat.getTime();
                }
            }
        }
        catch (Exception ex) {

        }

        String line2String = "";
        // Skips the signed-in user by comparing UIDs without case. rCount counts the other
        // recipients, the first four photo URLs are kept in order, and their usernames are joined
        // with commas. For example, recipients me, A and B give rCount 2, image as A's photo,
        // image2 as B's photo and line2String "A, B". line1String holds the first photo URL only
        // briefly, for the single-avatar case.
        if(messageChat.getRecipients() != null && messageChat.getRecipients().size() > 0) {
            int rCount = 0;
            String image = "";
            String image2 = "";
            String image3 = "";
            String image4 = "";
            for(User recipient : messageChat.getRecipients()) {
                if(!recipient.getUid().equalsIgnoreCase(WcaMobile.getFirebaseUserUid())) {
                    rCount++;

                    if(rCount == 1) {
                        image = recipient.getPhotoUrl();
                        line1String = recipient.getPhotoUrl();
                    }
                    if (rCount == 2)
                        image2 = recipient.getPhotoUrl();
                    if (rCount == 3)
                        image3 = recipient.getPhotoUrl();
                    if (rCount == 4)
                        image4 = recipient.getPhotoUrl();

                    if(line2String.length() > 0)
                        line2String = line2String + ", ";
                    line2String = line2String + recipient.getUsername();
                }
            }

            // Each branch shows one avatar arrangement and hides the other three, because a
            // recycled holder keeps the visibility set by an earlier row.
            if(rCount == 1) {
                holder.iconFront.setVisibility(View.VISIBLE);
                holder.iconMulti.setVisibility(View.GONE);
                holder.iconThree.setVisibility(View.GONE);
                holder.iconTwo.setVisibility(View.GONE);

                try {
                    Glide
                            .with(mContext)
                            .load(line1String)
                            .into(holder.iconLayout);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // With two others, the first recipient's photo goes bottom right and the second goes
            // top left.
            if(rCount == 2) {
                holder.iconFront.setVisibility(View.GONE);
                holder.iconMulti.setVisibility(View.GONE);
                holder.iconThree.setVisibility(View.GONE);
                holder.iconTwo.setVisibility(View.VISIBLE);

                try {
                    Glide
                            .with(mContext)
                            .load(image)
                            .into(holder.iconTwoBottomRight);
                    Glide
                            .with(mContext)
                            .load(image2)
                            .into(holder.iconTwoTopLeft);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // With three others, the first goes bottom right, the third bottom left and the second
            // on top.
            if(rCount == 3) {
                holder.iconFront.setVisibility(View.GONE);
                holder.iconMulti.setVisibility(View.GONE);
                holder.iconThree.setVisibility(View.VISIBLE);
                holder.iconTwo.setVisibility(View.GONE);

                Glide
                        .with(mContext)
                        .load(image)
                        .into(holder.iconThreeBottomRight);
                Glide
                        .with(mContext)
                        .load(image3)
                        .into(holder.iconThreeBottomLeft);
                Glide
                        .with(mContext)
                        .load(image2)
                        .into(holder.iconThreeTop);
            }
            // Only the first four other recipients get a tile: first bottom right, third bottom
            // left, fourth top right, second top left. Any beyond four appear only in the name
            // list.
            if(rCount > 3) {
                holder.iconFront.setVisibility(View.GONE);
                holder.iconMulti.setVisibility(View.VISIBLE);
                holder.iconThree.setVisibility(View.GONE);
                holder.iconTwo.setVisibility(View.GONE);

                Glide
                        .with(mContext)
                        .load(image)
                        .into(holder.iconBottomRight);
                Glide
                        .with(mContext)
                        .load(image3)
                        .into(holder.iconBottomLeft);
                Glide
                        .with(mContext)
                        .load(image4)
                        .into(holder.iconTopRight);
                Glide
                        .with(mContext)
                        .load(image2)
                        .into(holder.iconTopLeft);
            }

            // First line shows the other recipients' names
            line1String = line2String;
        }

        // When the signed-in user sent the last message, the preview starts with "You: ", and an
        // empty or null message is shown as a sent picture.
        if(messageChat.getLastSender().getUid().equalsIgnoreCase(WcaMobile.getFirebaseUserUid())) {
            if (messageChat.getLastMessage() != null && messageChat.getLastMessage().length() > 0)
                line2String = "You: " + messageChat.getLastMessage();
            else
                line2String = "You: sent picture";

            // A last message equal to "New" (ignoring case) marks a draft: the third line says
            // Draft instead of the time, and the lower two lines are italic.
            if ("New".equalsIgnoreCase(messageChat.getLastMessage())) {
                holder.firstLine.setTypeface(null, Typeface.NORMAL);
                holder.secondLine.setTypeface(null, Typeface.ITALIC);
                holder.thirdLine.setTypeface(null, Typeface.ITALIC);
                line3String = "Draft";
            }
            else {
                // Typefaces are reset in every branch because a recycled row may still carry bold
                // or italic from another chat.
                holder.firstLine.setTypeface(null, Typeface.NORMAL);
                holder.secondLine.setTypeface(null, Typeface.NORMAL);
                holder.thirdLine.setTypeface(null, Typeface.NORMAL);
            }

        }
        else {
            if (messageChat.getLastMessage() != null && messageChat.getLastMessage().length() > 0)
                line2String = messageChat.getLastMessage();
            else
                line2String = "sent picture";

            // The count covers the whole recipients list, including the signed-in user if listed.
            // So a chat with me, A and B has size 3, and a message from A previews as "A: hello".
            if(messageChat.getRecipients().size() > 2) {
                line2String = messageChat.getLastSender().getUsername() + ": " + line2String;
            }

            // A status of "sent" (ignoring case) on a message from someone else puts all three
            // lines in bold; any other status shows them in normal type.
            if (messageChat.getStatus().equalsIgnoreCase("sent")) {
                holder.firstLine.setTypeface(null, Typeface.BOLD);
                holder.secondLine.setTypeface(null, Typeface.BOLD);
                holder.thirdLine.setTypeface(null, Typeface.BOLD);
            }
            else {
                holder.firstLine.setTypeface(null, Typeface.NORMAL);
                holder.secondLine.setTypeface(null, Typeface.NORMAL);
                holder.thirdLine.setTypeface(null, Typeface.NORMAL);
            }
        }

        holder.firstLine.setText(line1String);
        holder.secondLine.setText(line2String);
        holder.thirdLine.setText(line3String);

        applyClickEvents(holder, position);
        // This saving runs on every bind, so each time a row is rebound the same chat, sender and
        // recipients are passed to the DAL again.
        WcaMessageChatDAL wcaMessageChatDAL = new WcaMessageChatDAL();
        WcaUserDAL wcaUserDAL = new WcaUserDAL();
        WcaMessageRecipientsDAL wcaMessageRecipientsDAL = new WcaMessageRecipientsDAL();
        // Users are saved first because the local user IDs they return are what the recipient rows
        // and the chat row refer to. The last sender gets a recipient row of its own, and the loop
        // then adds one for each entry in the recipients list. getOrder() is narrowed to int for
        // the chat row.
        WcaUser wcaLastSender = wcaUserDAL.saveUser(messageChat.getLastSender());
        WcaUser wcaRecipient;
        //Create chat sender.
        wcaMessageRecipientsDAL.createWcaMessageRecipients(wcaLastSender.getWcaUserID(), messageChat.getId());
        //Create chat receivers.
        for(User recipient : messageChat.getRecipients()) {
            wcaRecipient = wcaUserDAL.saveUser(recipient);
            wcaMessageRecipientsDAL.createWcaMessageRecipients(wcaRecipient.getWcaUserID(), messageChat.getId());
        }

        //Create the chat message.
        wcaMessageChatDAL.createWcaMessageChat(messageChat.getId(), wcaLastSender.getWcaUserID(), messageChat.getLastMessage(), messageChat.getTimestamp(), messageChat.getDate(), messageChat.getTime(), messageChat.getStatus(), (int)messageChat.getOrder());
    }

    /**
     * Reads holder.getAdapterPosition() at tap time instead of the bound position, so a tap
     * reports the row's current place after items above it are added or removed.
     */
    private void applyClickEvents(final ChatViewHolder holder, final int position) {
        holder.iconContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wcaMessageChatAdapterListener.onIconClicked(holder.getAdapterPosition());
            }
        });

        holder.messageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wcaMessageChatAdapterListener.onRowClicked(holder.getAdapterPosition());
            }
        });

        holder.messageContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // getItem returns the chat snapshot at that position, so the listener receives its
                // Firebase ID; returning true keeps the plain row click from firing as well.
                int position = holder.getAdapterPosition();
                wcaMessageChatAdapterListener.onRowLongClicked(position, getItem(position).getId());
                return true;
            }
        });
    }

    /**
     * Holds four avatar arrangements, one for each group size: iconFront with iconLayout for one
     * other recipient, iconTwo for two, iconThree for three, and iconMulti with four corner tiles
     * for more.
     */
    public static class ChatViewHolder extends RecyclerView.ViewHolder {
        protected LinearLayout messageContainer;
        protected LinearLayout iconContainer;
        protected ImageView iconLayout;
        protected TextView firstLine;
        protected TextView secondLine;
        protected TextView thirdLine;
        protected RelativeLayout iconFront;
        protected RelativeLayout iconMulti;
        protected ImageView iconTopLeft;
        protected ImageView iconTopRight;
        protected ImageView iconBottomLeft;
        protected ImageView iconBottomRight;

        protected RelativeLayout iconTwo;
        protected ImageView iconTwoTopLeft;
        protected ImageView iconTwoBottomRight;

        protected RelativeLayout iconThree;
        protected ImageView iconThreeTop;
        protected ImageView iconThreeBottomLeft;
        protected ImageView iconThreeBottomRight;

        public ChatViewHolder(View itemView) {
            super(itemView);

            messageContainer = (LinearLayout)itemView.findViewById(R.id.message_container);
            iconContainer = (LinearLayout)itemView.findViewById(R.id.icon_container);
            iconLayout = (ImageView)itemView.findViewById(R.id.icon_layout);

            firstLine = (TextView)itemView.findViewById(R.id.list_view_first_line);
            secondLine = (TextView)itemView.findViewById(R.id.list_view_second_line);
            thirdLine = (TextView)itemView.findViewById(R.id.list_view_third_line);
            iconFront = (RelativeLayout)itemView.findViewById(R.id.icon_front);
            iconMulti = (RelativeLayout)itemView.findViewById(R.id.icon_multi);
            iconTopLeft = (ImageView)itemView.findViewById(R.id.icon_top_left);
            iconTopRight = (ImageView)itemView.findViewById(R.id.icon_top_right);
            iconBottomLeft = (ImageView)itemView.findViewById(R.id.icon_bottom_left);
            iconBottomRight = (ImageView)itemView.findViewById(R.id.icon_bottom_right);

            iconTwo = (RelativeLayout)itemView.findViewById(R.id.icon_multi_two);
            iconTwoTopLeft = (ImageView)itemView.findViewById(R.id.icon_two_top_left);
            iconTwoBottomRight = (ImageView)itemView.findViewById(R.id.icon_two_bottom_right);

            iconThree = (RelativeLayout)itemView.findViewById(R.id.icon_multi_three);
            iconThreeTop = (ImageView)itemView.findViewById(R.id.icon_three_top);
            iconThreeBottomLeft = (ImageView)itemView.findViewById(R.id.icon_three_bottom_left);
            iconThreeBottomRight = (ImageView)itemView.findViewById(R.id.icon_three_bottom_right);
        }
    }


}
