/*
 * Builds references into the Firebase Realtime Database tree from the default instance's root:
 * user profiles under Users, user locations under Location/Users, and messaging data under
 * Messaging/Users split into Chats, Archived and Messages, each keyed by uid and then chat ID.
 * Most chat-related getters call keepSynced(true), which makes the client keep that location's
 * local copy current even with no listener attached. The methods share no state beyond the cached
 * database instance and can be called in any order.
 */
package com.solrodex.wcamobile.dal.firebase;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

public class FirebaseUtil {
    private static FirebaseDatabase mDatabase;

    /**
     * Returns the root reference of the default database; every other getter builds its path from
     * here.
     */
    public static DatabaseReference getBaseRef() {

        if (mDatabase == null) {
            mDatabase = FirebaseDatabase.getInstance();
        }

        return FirebaseDatabase.getInstance().getReference();
    }

    public static DatabaseReference getConnectedReference() {
        // .info/connected is the Realtime Database's special location whose boolean value tells
        // whether the client is currently connected to the server.
        return getBaseRef().getDatabase().getReference(".info/connected");
    }

    public static Query getLocationUsers() {
        // Typed as Query, so callers get read and listen operations on Location/Users but no write
        // methods without a cast.
        return getBaseRef().child("Location").child("Users");
    }

    public static DatabaseReference getLocationUser(String uid) {
        return getBaseRef().child("Location").child("Users").child(uid);
    }

    public static DatabaseReference getUsers() {
        return getBaseRef().child("Users");
    }

    public static DatabaseReference getUser(String uid) {
        return getBaseRef().child("Users").child(uid);
    }

    public static DatabaseReference getChatsByUser(String uid) {
        DatabaseReference dbr = getUser(uid).child("Chats");
        dbr.keepSynced(true);
        return dbr;
    }

    public static DatabaseReference getGroupChatsByUid(String uid) {
        DatabaseReference dbr = getBaseRef().child("Messaging")
                .child("Users").child("Chats").child(uid);
        dbr.keepSynced(true);
        return dbr;
    }

    public static DatabaseReference getArchiveGroupChatsByUid(String uid) {
        DatabaseReference dbr = getBaseRef().child("Messaging")
                .child("Users").child("Archived").child(uid);
        dbr.keepSynced(true);
        return dbr;
    }

    /**
     * Narrows the archived path to one chat, for example Messaging/Users/Archived/{uid}/{chatId}.
     */
    public static DatabaseReference getArchiveGroupChatsByUid(String uid, String chatId){
        DatabaseReference dbr = getBaseRef().child("Messaging")
                .child("Users").child("Archived").child(uid).child(chatId);
        dbr.keepSynced(true);
        return dbr;
    }

    public static Query getGroupChatsByUidOrdered(String uid) {
        // Sorts the user's chats by each child's order value; under Firebase ordering, children
        // lacking that field come first.
        return getGroupChatsByUid(uid).orderByChild("order");
    }

    public static DatabaseReference getGroupChatsByChatId(String uid, String chatId) {
        DatabaseReference dbr = getGroupChatsByUid(uid).child(chatId);
        dbr.keepSynced(true);
        return dbr;
    }

    public static DatabaseReference getGroupMessagesByChatId(String uid, String chatId) {
        // This path is not marked keepSynced; only single messages fetched through
        // getGroupMessageByMessageId are.
        return getBaseRef().child("Messaging")
                .child("Users").child("Messages").child(uid).child(chatId);
    }

    public static DatabaseReference getGroupMessageByMessageId(String uid, String chatId, String messageId) {
        DatabaseReference dbr = getGroupMessagesByChatId(uid, chatId).child(messageId);
        dbr.keepSynced(true);
        return dbr;
    }

}
