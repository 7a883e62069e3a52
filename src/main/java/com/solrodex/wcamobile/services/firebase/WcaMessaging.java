/*
 * Handles an inline reply typed into a message notification. The reply is stored locally, written
 * to Firebase for the sender and for every recipient of the chat, and pushed by FCM to each
 * recipient other than the current user. A local broadcast then tells listeners to refresh.
 * Finally the answered notification and its stored message are removed, and the launcher badge
 * count is updated. saveChatLocal and saveUser keep the local user, recipient and chat tables in
 * step with the reply.
 */
package com.solrodex.wcamobile.services.firebase;

import android.app.Activity;
import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.RemoteInput;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.async.AsyncCallback;
import com.solrodex.wcamobile.async.AsyncTasks;
import com.solrodex.wcamobile.bll.WcaUser;
import com.solrodex.wcamobile.bll.firebase.User;
import com.solrodex.wcamobile.bll.firebase.WcaMessage;
import com.solrodex.wcamobile.bll.firebase.WcaMessageChat;
import com.solrodex.wcamobile.dal.WcaMessageChatDAL;
import com.solrodex.wcamobile.dal.WcaMessageDAL;
import com.solrodex.wcamobile.dal.WcaMessageRecipientsDAL;
import com.solrodex.wcamobile.dal.WcaUserDAL;
import com.solrodex.wcamobile.dal.firebase.FirebaseUtil;
import com.solrodex.wcamobile.util.Common;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * {@link IntentService} that handles the reply a user sends
 * from a message notification.
 */
public class WcaMessaging extends IntentService {

    protected static final String TAG = "WcaMessaging";

    protected FirebaseAuth mAuth;
    protected DatabaseReference mDatabase;
    protected ValueEventListener mMessageValueListener;

    /**
     * Action and extra keys read by onHandleIntent; the code that builds the reply intent must use
     * the same strings.
     */
    public static String KEY_REPLY = "key_reply_message";
    public static String KEY_MESSAGE_ID = "key_message_id";
    public static String KEY_NOTIFICATION_ID = "key_notification_id";
    public static String REPLY_ACTION = "com.solrodex.wcamobile.services.firebase.REPLY_ACTION";
    /**
     * Reset for each intent; IntentService handles intents one at a time on its worker thread, so
     * these hold the current intent's values.
     */
    private int mNotifyId = 0;
    private Intent mIntent;
    private String replyMessage;

    public WcaMessaging() {
        super("WcaMessaging");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        mIntent = intent;
        WcaMessageChat messageChat;

        // Only reply intents are processed; any other action is just logged.
        if (REPLY_ACTION.equals(intent.getAction()) ){

            // The chat being answered; its id and recipients drive every write below.
            messageChat = mIntent.getParcelableExtra("WcaMessageChat");

            // Null when the intent has no RemoteInput results, so the method returns before
            // anything is written or any notification is touched.
            Bundle reply = RemoteInput.getResultsFromIntent(mIntent);
            if(reply == null){
                Log.i(TAG, "Nothing to send");
                return;
            }

            replyMessage = reply.getCharSequence(KEY_REPLY).toString();
            // Falls back to 1 when the extra is missing; the same value is used as the stored
            // message id to delete and as the notification id to cancel.
            mNotifyId = intent.getIntExtra(KEY_NOTIFICATION_ID, 1);
            // Seconds since the epoch. revTs negates it, so a later reply gets a smaller value:
            // 1000 becomes -1000 and 2000 becomes -2000.
            Long timestamp = System.currentTimeMillis() / 1000;
            Calendar now = Calendar.getInstance();
            // Both formats use the device's default locale and time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
            SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");
            String strDate = dateFormat.format(now.getTime());
            String strTime = timeFormat.format(now.getTime());
            long revTs = timestamp * -1;

            // Reply to Firebase message
            User from = new User(WcaMobile.getFirebaseUserUid(),
                                 Common.getVersionNumber(this),
                                 WcaMobile.getFcmToken(),
                                 WcaMobile.getFirebaseEmail(),
                                 WcaMobile.getDevice().getPhoneNumber(),
                                 Integer.toString(WcaMobile.getMembership().getMembershipID()),
                                 WcaMobile.getFirebaseUsername(),
                                 WcaMobile.getFirebaseUserPhotoUrl());

            // The message and the chat summary below share the text, timestamps and "sent" status,
            // so the chat list and the message thread show the same latest entry.
            WcaMessage wcaMessage = new WcaMessage(messageChat.getId(),
                                                   replyMessage.toString(),
                                                   from,
                                                   messageChat.getRecipients(),
                                                   "", "", "",
                                                   timestamp.toString(),
                                                   strDate,
                                                   strTime,
                                                   revTs,
                                                   "sent");

            WcaMessageChat wcaMessageChat = new WcaMessageChat(from,
                                                               wcaMessage.getRecipients(),
                                                               replyMessage.toString(),
                                                               timestamp.toString(),
                                                               strDate,
                                                               strTime,
                                                               "sent",
                                                               revTs);

            // Reusing the existing chat id makes the writes below overwrite that chat's entries
            // instead of starting a new chat.
            wcaMessageChat.setId(messageChat.getId());

            // Runs before the Firebase writes: if the reply text is empty, saveChatLocal sets it
            // to "sent a picture" on this same wcaMessage object, so the Firebase copies carry
            // that text too.
            saveChatLocal(from, wcaMessage.getRecipients(), wcaMessage);

            // Save message in Firebase
            String key = FirebaseUtil.getGroupMessagesByChatId(from.getUid(), messageChat.getId()).push().getKey();

            // Add/update new group chat
            FirebaseUtil.getGroupChatsByChatId(from.getUid(),
                                               messageChat.getId()).setValue(wcaMessageChat);

            // The one push key is reused for the sender's copy and every recipient's copy, so all
            // copies of the message share one id.
            FirebaseUtil.getGroupMessageByMessageId(from.getUid(),
                                                    messageChat.getId(),
                                                    key).setValue(wcaMessage);

            // Loop through recipients and sending firebase message to all users in group thread
            for (User user : messageChat.getRecipients()){

                FirebaseUtil.getGroupMessageByMessageId(user.getUid(),
                                                        messageChat.getId(),
                                                        key).setValue(wcaMessage);

                FirebaseUtil.getGroupChatsByChatId(user.getUid(),
                                                   messageChat.getId()).setValue(wcaMessageChat);


                FirebaseUtil.getArchiveGroupChatsByUid(from.getUid(),
                                                       messageChat.getId()).setValue(wcaMessageChat);

                // The uid comparison ignores case, and it keeps the sender from being pushed a
                // notification about their own reply when they are listed as a recipient.
                if(!user.getUid().equalsIgnoreCase(WcaMobile.getFirebaseUserUid()))
                {
                    AsyncTasks tasks = new AsyncTasks(this, new FcmPreListener(), new GenericProgressListener(), new FcmPostListener());
                    // The payload is the text, a colon, the chat id, a tilde and the message key,
                    // e.g. "hi:c1~k9", addressed with the recipient's auth key; a new AsyncTasks
                    // is built for each recipient.
                    tasks.FcmSendMessage("WcaMessageGroup", 1, wcaMessage.getMessage() + ":" + messageChat.getId() + "~" + key, user.getAuthKey());
                }
            }

            // Show broadcast
            Intent localIntent = new Intent ("com.solrodex.wcamobile.fragmentsv2.CardWcaNowFragment");
            // Puts the status into the Intent
            localIntent.putExtra("WcaMobileNowResult", Activity.RESULT_OK);

            // Broadcasts the Intent to receivers in this app.
            LocalBroadcastManager.getInstance(WcaMobile.getAppContext()).sendBroadcast(localIntent);

            // Remove notification
            WcaMessageDAL messageDAL = new WcaMessageDAL();
            NotificationManager notificationManager =(NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

            // Delete from database & Android notification manager
            messageDAL.deleteByID(mNotifyId);
            // After cancelling this notification, every other notification is cleared if no unread
            // messages remain, and the badge is set to the unread count, which is 0 in that case.
            notificationManager.cancel(mNotifyId);

            // Remove all notifications
            if(messageDAL.getUnreadWcaMessages().size() == 0)
                notificationManager.cancelAll();

            // Update number on app shortcut
            ShortcutBadger.applyCount(this, messageDAL.getUnreadWcaMessages().size());
        }
        else{
            Log.i(TAG, "Not REPLY_ACTION");
        }
    }

    /**
     * Saves the sender and the recipients as local users, then stores the chat summary. Recipient
     * rows for the chat are deleted first and then recreated, so the local list matches this
     * reply's recipients instead of piling up duplicates.
     */
    private void saveChatLocal(User from, List<User> recipients, WcaMessage wcaMessage)
    {
        //Save users
        WcaUser cFrom = saveUser(from);
        WcaMessageRecipientsDAL wcaMessageRecipientsDAL = new WcaMessageRecipientsDAL();
        wcaMessageRecipientsDAL.deleteRecipientsByChatId(wcaMessage.getChatId());
        List<WcaUser> recipientWcaUsers = new ArrayList<>();

        for (User recipient : recipients)
        {
            WcaUser cRecipient = saveUser(recipient);
            recipientWcaUsers.add(cRecipient);
            wcaMessageRecipientsDAL.createWcaMessageRecipients(cRecipient.getWcaUserID(), wcaMessage.getChatId());
        }

        //Save message chat
        WcaMessageChatDAL wcaMessageChatDAL = new WcaMessageChatDAL();

        if(wcaMessage.getMessage() == null || wcaMessage.getMessage().length() == 0)
            wcaMessage.setMessage("sent a picture");

        wcaMessageChatDAL.createWcaMessageChat(wcaMessage.getChatId(),
                                               cFrom.getWcaUserID(),
                                               "" + wcaMessage.getMessage(),
                                               wcaMessage.getTimestamp(),
                                               wcaMessage.getDate(),
                                               wcaMessage.getTime(),
                                               wcaMessage.getStatus(),
                                               (int)wcaMessage.getOrder());
    }

    /**
     * Creates or updates the local user for a Firebase uid and returns the stored record. A null
     * username is taken to mean no stored record exists: the user is inserted and read back to get
     * its generated id. Otherwise the existing id is passed so that record is rewritten, and the
     * record read before the rewrite is returned. The apk version string must parse as a double,
     * or Double.valueOf throws NumberFormatException.
     */
    private WcaUser saveUser(User user)
    {
        WcaUser cUser;
        WcaUserDAL wcaUserDAL = new WcaUserDAL();

        cUser = wcaUserDAL.getWcaUserByUid(user.getUid());

        if(cUser.getUsername() == null)
        {
            wcaUserDAL.createWcaUser(user.getUid(),
                    Double.valueOf(user.getApkVersion()),
                    user.getAuthKey(),
                    user.getEmail(),
                    user.getPhoneNumber(),
                    user.getMembershipID(),
                    user.getUsername(),
                    user.getPhotoUrl());
            cUser = wcaUserDAL.getWcaUserByUid(user.getUid());
        }
        else
        {
            wcaUserDAL.createWcaUser(cUser.getWcaUserID(),
                    user.getUid(),
                    Double.valueOf(user.getApkVersion()),
                    user.getAuthKey(),
                    user.getEmail(),
                    user.getPhoneNumber(),
                    user.getMembershipID(),
                    user.getUsername(),
                    user.getPhotoUrl());
        }

        return cUser;
    }

    /**
     * Does nothing before the FCM send starts.
     */
    private class FcmPreListener implements  AsyncCallback.AsyncPreExecuteListener<Object> {
        @Override
        public void onTaskPreExecute(@Nullable Object input) {
        }
    }

    /**
     * An Exception returned as the send's result shows a short toast; any other result is ignored.
     */
    private class FcmPostListener implements AsyncCallback.AsyncPostExecuteListener<Object>
    {
        @Override
        public void onTaskPostExecute(@Nullable Object result) {
            if (result instanceof Exception) {
                Toast.makeText(WcaMessaging.this, "Message alert failed to alert user", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Ignores progress updates.
     */
    private class GenericProgressListener implements AsyncCallback.AsyncProgressUpdate<Object>
    {
        @Override
        public void onTaskProgressUpdate(@Nullable Object progress) {}
    }
}
