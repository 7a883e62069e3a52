/*
 * Stand-in for firebase-iid's FirebaseInstanceId. The real one registers with Google's servers,
 * which no machine here reaches (it fails with MISSING_INSTANCEID_SERVICE): this one makes the
 * instance id and token on the device, once, and keeps them in the app's preferences.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;
    private final SharedPreferences store;

    private FirebaseInstanceId(FirebaseApp app) {
        store = app.getApplicationContext().getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId(FirebaseApp.getInstance());
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        final String id = value("id", UUID.randomUUID().toString().replace("-", "").substring(0, 11));
        final String token = value("token", id + ":" + UUID.randomUUID().toString().replace("-", ""));
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
    }

    public String getToken() {
        return getInstanceId().getResult().getToken();
    }

    private synchronized String value(String key, String fresh) {
        String value = store.getString(key, null);
        if (value == null) {
            value = fresh;
            store.edit().putString(key, value).apply();
        }
        return value;
    }
}
