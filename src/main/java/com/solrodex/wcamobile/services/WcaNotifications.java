package com.solrodex.wcamobile.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.solrodex.wcamobile.LaunchV2;
import com.solrodex.wcamobile.MessageDialog;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.WcaMobile;
import com.solrodex.wcamobile.bll.WcaMessage;
import com.solrodex.wcamobile.bll.firebase.WcaMessageChat;
import com.solrodex.wcamobile.dal.FcmSqlCommand;
import com.solrodex.wcamobile.dal.WcaMessageDAL;
import com.solrodex.wcamobile.dal.firebase.FirebaseUtil;
import com.solrodex.wcamobile.services.firebase.WcaMessaging;
import com.solrodex.wcamobile.util.Common;
import com.solrodex.wcamobile.ws.WebServices;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

/**
 * The app's Firebase messaging service, and the notification helpers of the app.
 * <p>
 * The web service (FcmSend) pushes data messages with the keys
 * "subTopic", "messageType", "message" and "title":
 * <ul>
 * <li>subTopic "WcaMessageGroup": a chat message, message = "text:chatId~messageKey"; shown as a
 * notification the user can answer inline (WcaMessaging.REPLY_ACTION)</li>
 * <li>subTopic "Alert": an alert, shown by MessageDialog (messageType = the AlertID)</li>
 * <li>subTopic "SqlCommand" / "TreeSqlCommand": SQL run on the main / the tree database</li>
 * <li>anything else: a plain notification with title and message</li>
 * </ul>
 */
public class WcaNotifications extends FirebaseMessagingService {

    private static final String TAG = "WcaNotifications";

    public static final String SUB_TOPIC = "subTopic";
    public static final String MESSAGE_TYPE = "messageType";
    public static final String MESSAGE = "message";
    public static final String TITLE = "title";

    /**
     * Creates the notification channels of the app (Android O and later).
     */
    public static void createNotificationChannels(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel defaultChannel = new NotificationChannel(context.getString(R.string.notification_default_channel_id),
                    "WCA Notifications", NotificationManager.IMPORTANCE_HIGH);
            defaultChannel.setDescription("Alerts and messages");
            notificationManager.createNotificationChannel(defaultChannel);

            NotificationChannel syncChannel = new NotificationChannel(context.getString(R.string.notification_sync_channel_id),
                    "WCA Sync", NotificationManager.IMPORTANCE_LOW);
            syncChannel.setDescription("Uploads and downloads");
            notificationManager.createNotificationChannel(syncChannel);
        }
    }

    /**
     * Shows a notification that opens pendingIntent when tapped.
     */
    public static void issueNotification(Context context, PendingIntent pendingIntent, int notificationId, String channelId,
                                         String title, String text, int smallIcon) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, builder.build());
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String subTopic = data.get(SUB_TOPIC) == null ? "" : data.get(SUB_TOPIC);
        String message = data.get(MESSAGE) == null ? "" : data.get(MESSAGE);
        String title = data.get(TITLE) == null ? getString(R.string.app_name) : data.get(TITLE);
        int messageType = 0;
        try {
            messageType = Integer.parseInt(data.get(MESSAGE_TYPE));
        } catch (NumberFormatException e) {
            Log.i(TAG, "No message type");
        }
        Log.i(TAG, "onMessageReceived " + subTopic + ": " + message);

        switch (subTopic) {
            case "WcaMessageGroup":
                receiveChatMessage(message);
                break;
            case "Alert":
                Intent alertIntent = new Intent(this, MessageDialog.class);
                alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                alertIntent.putExtra("Message", message);
                alertIntent.putExtra("MessagePriority", 1);
                alertIntent.putExtra("AlertID", messageType);
                alertIntent.putExtra("AlertModule", title);
                startActivity(alertIntent);
                break;
            case "SqlCommand":
                new FcmSqlCommand().executeSQL(message);
                break;
            case "TreeSqlCommand":
                new FcmSqlCommand().executeTreeSQL(message);
                break;
            default:
                Intent launchIntent = new Intent(this, LaunchV2.class);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, WcaMobile.MESSAGE_WCA_ALERT, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                issueNotification(this, pendingIntent, WcaMobile.MESSAGE_WCA_ALERT, getString(R.string.notification_default_channel_id),
                        title, message, R.drawable.ic_launcher);
                break;
        }
    }

    /**
     * A chat message "text:chatId~messageKey": stores it as unread and shows it with a reply action.
     */
    private void receiveChatMessage(String payload) {
        int keyIndex = payload.lastIndexOf('~');
        int chatIndex = payload.lastIndexOf(':', keyIndex);
        if (keyIndex < 0 || chatIndex < 0) {
            Log.e(TAG, "Not a chat message: " + payload);
            return;
        }
        final String text = payload.substring(0, chatIndex);
        final String chatId = payload.substring(chatIndex + 1, keyIndex);
        final String key = payload.substring(keyIndex + 1);

        Calendar now = Calendar.getInstance();
        long timestamp = now.getTimeInMillis() / 1000;
        final WcaMessageDAL messageDAL = new WcaMessageDAL();
        messageDAL.createWcaMessage(key, chatId, text, 0, 0, "", "", "", Long.toString(timestamp),
                new SimpleDateFormat("MM-dd-yyyy").format(now.getTime()), new SimpleDateFormat("h:mm a").format(now.getTime()),
                timestamp * -1, "sent"); // "sent" = not read yet (WcaMessageDAL.getUnreadWcaMessages)
        WcaMessage stored = messageDAL.getWcaMessageByID(key);
        final int notificationId = stored.getWcaMessageID();

        // the home screen refreshes its chat card and message badge
        startService(new Intent(this, WcaMessageService.class));

        // the reply action needs the chat (its recipients) as WcaMessaging sends the answer to all of them
        FirebaseUtil.getGroupChatsByChatId(WcaMobile.getFirebaseUserUid(), chatId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                final WcaMessageChat chat = dataSnapshot.getValue(WcaMessageChat.class);
                if (chat != null) {
                    chat.setId(chatId);
                }
                // the title is the colleague who wrote the pushed message, who need not be the chat's last sender
                FirebaseUtil.getGroupMessageByMessageId(WcaMobile.getFirebaseUserUid(), chatId, key).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot messageSnapshot) {
                        com.solrodex.wcamobile.bll.firebase.WcaMessage pushed = messageSnapshot.getValue(com.solrodex.wcamobile.bll.firebase.WcaMessage.class);
                        issueChatNotification(chat, pushed, text, notificationId, messageDAL.getUnreadWcaMessages().size());
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        issueChatNotification(chat, null, text, notificationId, messageDAL.getUnreadWcaMessages().size());
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                issueChatNotification(null, null, text, notificationId, messageDAL.getUnreadWcaMessages().size());
            }
        });
    }

    private void issueChatNotification(WcaMessageChat chat, com.solrodex.wcamobile.bll.firebase.WcaMessage pushed, String text, int notificationId, int unreadCount) {
        Intent launchIntent = new Intent(this, LaunchV2.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, WcaMobile.MESSAGE_WCA_MESSAGE, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String sender = pushed != null ? pushed.getSender().getUsername() : "WCA Message";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.notification_default_channel_id))
                .setSmallIcon(R.drawable.ic_message_white_24dp)
                .setContentTitle(sender)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setNumber(unreadCount)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        if (chat != null) {
            Intent replyIntent = new Intent(this, WcaMessaging.class);
            replyIntent.setAction(WcaMessaging.REPLY_ACTION);
            replyIntent.putExtra("WcaMessageChat", chat);
            replyIntent.putExtra(WcaMessaging.KEY_NOTIFICATION_ID, notificationId);
            PendingIntent replyPendingIntent = PendingIntent.getService(this, notificationId, replyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            RemoteInput remoteInput = new RemoteInput.Builder(WcaMessaging.KEY_REPLY).setLabel("Reply").build();
            builder.addAction(new NotificationCompat.Action.Builder(R.drawable.ic_message_white_24dp, "Reply", replyPendingIntent)
                    .addRemoteInput(remoteInput)
                    .build());
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * A new FCM token: kept for the next activation, and sent to the web service (AuthKeySend)
     * right away when the device is activated.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        Log.i(TAG, "onNewToken");
        WcaMobile.setFcmToken(token);
        WcaMobile.setSendFcmToken(true);

        if (Common.isAuthenticated()) {
            try {
                new WebServices(WcaMobile.getAppContext()).AuthKeySend(token, WcaMobile.getPhoneMac(), WcaMobile.getDevice().getToken());
                WcaMobile.setSendFcmToken(false);
            } catch (Exception ex) {
                Log.e(TAG, "Fcm Error: " + ex.getMessage());
            }
        }
    }
}
