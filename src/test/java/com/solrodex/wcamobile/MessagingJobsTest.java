package com.solrodex.wcamobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.RemoteInput;

import com.google.firebase.messaging.RemoteMessage;
import com.solrodex.wcamobile.bll.firebase.User;
import com.solrodex.wcamobile.bll.firebase.WcaMessage;
import com.solrodex.wcamobile.bll.firebase.WcaMessageChat;
import com.solrodex.wcamobile.dal.firebase.FirebaseUtil;
import com.solrodex.wcamobile.services.WcaNotifications;
import com.solrodex.wcamobile.services.firebase.WcaMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Team chat over the Firebase stand-in, and the pushes of the FCM service. */
public class MessagingJobsTest extends AppTest {

    private static final String CHAT = "chat-7001";

    /** A chat of the signed-in user with a foreman, as another device left it in Firebase (last written by the user or the foreman). */
    private static User seedChat(String lastMessage, boolean lastFromMe) {
        return seedChat(CHAT, lastMessage, lastFromMe);
    }

    private static User seedChat(String chatId, String lastMessage, boolean lastFromMe) {
        String me = WcaMobile.getFirebaseUserUid();
        User foreman = new User("uid-foreman-2", 1.0, "fcm-token-foreman", "ben@wca.example", "9495550111", "5003", "Ben Ortiz", "");
        User self = new User(me, 1.0, WcaMobile.getFcmToken(), WcaMobile.getFirebaseEmail(), "9495550101", "5001", "Me", "");
        WcaMessageChat chat = new WcaMessageChat(lastFromMe ? self : foreman, List.of(self, foreman), lastMessage, "1700000000", "01-05-2026", "7:05 AM", "sent", -1700000000L);
        chat.setId(chatId); // stored with its id, as WcaMessaging stores a chat
        FirebaseUtil.getGroupChatsByChatId(me, chatId).setValue(chat);
        return foreman;
    }

    private static WcaNotifications fcmService() {
        return Robolectric.buildService(WcaNotifications.class).create().get();
    }

    private static RemoteMessage push(String subTopic, String message, String messageType) {
        RemoteMessage.Builder push = new RemoteMessage.Builder("wca@fcm").addData("subTopic", subTopic).addData("message", message);
        return messageType == null ? push.build() : push.addData("messageType", messageType).addData("title", "Safety").build();
    }

    private static List<Notification> notifications() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /** The screen of the user's chats. */
    private static BaseFragmentActivity openChatList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class)
                .putExtra("_fragment", "WcaMessagingChatGroupFragment");
        return Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
    }

    @Test
    public void chatListShowsTheUsersChatsAndDeletesOneOnLongPress() {
        activateEmployee();
        seedChat("Meet at the Irvine yard", false);
        BaseFragmentActivity chats = openChatList();

        assertTrue(AppDriver.runUntil(() -> AppDriver.texts(chats).contains("Meet at the Irvine yard"), 60_000));
        chats.findViewById(R.id.message_container).performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(AppDriver.runUntil(() -> !AppDriver.texts(chats).contains("Meet at the Irvine yard"), 60_000));
        assertNull(ServiceJobsTest.firebaseValue(FirebaseUtil.getGroupChatsByChatId(WcaMobile.getFirebaseUserUid(), CHAT)));
    }

    @Test
    public void aChatLeftAfterDeletingTheOneAboveItCanStillBeTapped() {
        activateEmployee();
        seedChat("Meet at the Irvine yard", false);
        seedChat("chat-7002", "Done at Main St", false);
        BaseFragmentActivity chats = openChatList();
        assertTrue(AppDriver.runUntil(() -> AppDriver.texts(chats).contains("Done at Main St"), 60_000));
        HomeDriver.longPressText(chats, "Meet at the Irvine yard");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.runUntil(() -> !AppDriver.texts(chats).contains("Meet at the Irvine yard"), 60_000));

        HomeDriver.tapText(chats, "Done at Main St");
        AppDriver.runUntil(() -> false, 500);

        assertTrue(AppDriver.texts(chats).contains("Done at Main St"));
    }

    @Test
    public void chatPushShowsANotificationWhoseReplyIsSentToTheChat() {
        LaunchV2 home = activateEmployee();
        User foreman = seedChat("Done at Main St", true);
        FirebaseUtil.getGroupMessageByMessageId(WcaMobile.getFirebaseUserUid(), CHAT, "msg-1").setValue(new WcaMessage(CHAT, "Are you on site?", foreman, List.of(foreman), "", "", "", "1700000100", "01-05-2026", "7:07 AM", -1700000100L, "sent"));

        fcmService().onMessageReceived(push("WcaMessageGroup", "Are you on site?:" + CHAT + "~msg-1", null));
        assertTrue(AppDriver.runUntil(() -> !notifications().isEmpty(), 60_000));
        Notification notification = notifications().get(0);
        assertEquals("Ben Ortiz", String.valueOf(notification.extras.get(Notification.EXTRA_TITLE)));
        MapDriver.runServices(); // WcaMessageService tells the home screen
        assertTrue(AppDriver.runUntil(() -> "Messages (1)".equals(String.valueOf(shadowOf(home).getOptionsMenu().findItem(R.id.launch_messages).getTitle())), 10_000));
        Notification.Action reply = notification.actions[0];

        Intent answer = shadowOf(reply.actionIntent).getSavedIntent();
        Bundle typed = new Bundle();
        typed.putCharSequence(WcaMessaging.KEY_REPLY, "On my way");
        RemoteInput.addResultsToIntent(new RemoteInput[] {new RemoteInput.Builder(WcaMessaging.KEY_REPLY).build()}, answer, typed);
        Robolectric.buildIntentService(WcaMessaging.class, answer).create().handleIntent();

        AppDriver.runUntil(() -> false, 2_000);
        Object sent = ServiceJobsTest.firebaseValue(FirebaseUtil.getGroupMessagesByChatId(foreman.getUid(), CHAT));
        assertTrue(String.valueOf(sent), String.valueOf(sent).contains("On my way"));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void alertPushOpensTheMessageDialogAndSqlPushRunsOnTheDatabase() {
        activateEmployee();
        WcaNotifications fcm = fcmService();

        fcm.onMessageReceived(push("Alert", "Storm warning: stop aerial work", "7"));
        Intent alert = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageDialog.class.getName(), alert.getComponent().getClassName());
        Robolectric.buildActivity(MessageDialog.class, alert).setup();
        assertTrue(AppDriver.runUntil(() -> notifications().stream().anyMatch(n ->
                "Storm warning: stop aerial work".equals(String.valueOf(n.extras.get(Notification.EXTRA_TEXT)))), 60_000));

        assertTrue(ServiceJobsTest.rows(ServiceJobsTest.db(), "Equipment") > 0);
        fcm.onMessageReceived(push("SqlCommand", "DELETE FROM Equipment", null));
        assertEquals(0, ServiceJobsTest.rows(ServiceJobsTest.db(), "Equipment"));
    }

    /** A colleague's device as it leaves itself in Firebase: his own record, and his location with a copy of it (no uid). */
    static User colleagueDevice(String uid, String name, double latitude, double longitude) {
        User colleague = new User(uid, 1.0, "fcm-token-" + uid, uid + "@wca.example", "9495550111", "5003", name, "");
        FirebaseUtil.getUser(uid).setValue(colleague);
        FirebaseUtil.getLocationUser(uid).child("username").setValue(name);
        FirebaseUtil.getLocationUser(uid).child("latitude").setValue(latitude);
        FirebaseUtil.getLocationUser(uid).child("longitude").setValue(longitude);
        FirebaseUtil.getLocationUser(uid).child("date").setValue("12-10-2026 08:00");
        FirebaseUtil.getLocationUser(uid).child("User").setValue(colleague);
        return colleague;
    }

    @Test
    public void userDirectoryListsTheUsersWhoseDevicesReportedALocationAndATapStartsAChat() {
        LaunchV2 home = activateEmployee();
        colleagueDevice("uid-foreman-2", "Ben Ortiz", 33.68, -117.82);
        HomeDriver.forgetStarts(home);
        shadowOf(home).clickMenuItem(R.id.launch_messages);
        BaseFragmentActivity users = (BaseFragmentActivity) AppDriver.followStart(home, 10_000);

        assertTrue(AppDriver.runUntil(() -> AppDriver.texts(users).contains("Ben Ortiz"), 60_000));
        HomeDriver.tapText(users, "Ben Ortiz");
        assertTrue(AppDriver.runUntil(() -> String.valueOf(ServiceJobsTest.firebaseValue(
                FirebaseUtil.getGroupChatsByUid(WcaMobile.getFirebaseUserUid()))).contains("uid-foreman-2"), 60_000));
    }
}
