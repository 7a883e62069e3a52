package com.solrodex.wcamobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.content.SyncResult;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.solrodex.wcamobile.bll.CallManager;
import com.solrodex.wcamobile.dal.CallManagerDAL;
import com.solrodex.wcamobile.dal.TreeDAL;
import com.solrodex.wcamobile.dal.firebase.FirebaseUtil;
import com.solrodex.wcamobile.dal.provider.ArborAccessProvider;
import com.solrodex.wcamobile.dal.provider.WcaNowProvider;
import com.solrodex.wcamobile.adapters.WcaSyncAdapter;
import com.solrodex.wcamobile.services.WcaAuthentication;
import com.solrodex.wcamobile.services.WcaDatabaseSync;
import com.solrodex.wcamobile.services.WcaSyncService;
import com.solrodex.wcamobile.services.WcaDeviceLocationCheckIn;
import com.solrodex.wcamobile.services.WcaDownload;
import com.solrodex.wcamobile.services.WcaEmployee;
import com.solrodex.wcamobile.services.WcaMobileNowService;
import com.solrodex.wcamobile.services.WcaSyncEmployee;
import com.solrodex.wcamobile.ws.WebServices;

import org.junit.Test;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The background services: the alarms the app schedules, the sync and download services, GPS check-in, providers. */
public class ServiceJobsTest extends AppTest {

    static SQLiteDatabase db() {
        return WcaMobile.getDatabase().getWcaWritableDatabase();
    }

    static long rows(SQLiteDatabase db, String table) {
        return DatabaseUtils.queryNumEntries(db, table);
    }

    /** The intents of the repeating alarms, by their service's class name. */
    static List<Intent> alarmIntents() {
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        List<Intent> intents = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            intents.add(shadowOf(alarm.operation).getSavedIntent());
        }
        return intents;
    }

    public static Intent alarmIntent(Class<?> service) {
        for (Intent intent : alarmIntents()) {
            if (intent.getComponent().getClassName().equals(service.getName())) {
                return intent;
            }
        }
        throw new AssertionError("no alarm for " + service.getSimpleName() + " in " + alarmIntents());
    }

    /** The value at a Firebase location, read as the app reads it. */
    static Object firebaseValue(Query ref) {
        Object[] value = new Object[1];
        boolean[] done = new boolean[1];
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
                done[0] = true;
            }

            @Override
            public void onCancelled(DatabaseError error) {
                done[0] = true;
            }
        });
        AppDriver.runUntil(() -> done[0], 60_000);
        return value[0];
    }

    @Test
    public void employeeAlarmsRefreshTheWcaNowCardsAndTheEmployees() {
        activateEmployee();
        for (Class<?> service : new Class<?>[] {WcaDeviceLocationCheckIn.class, WcaDatabaseSync.class,
                com.solrodex.wcamobile.services.WcaCityListService.class}) {
            alarmIntent(service);
        }
        db().delete("WcaMobileNow", null, null);
        db().delete("Equipment", null, null);
        boolean[] employeesSynced = new boolean[1];
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                employeesSynced[0] = true;
            }
        }, new IntentFilter(WcaSyncEmployee.NOTIFICATION));

        Robolectric.buildIntentService(WcaMobileNowService.class, alarmIntent(WcaMobileNowService.class)).create().handleIntent();
        ReflectionHelpers.setStaticField(WcaMobile.class, "lastSync", "01-01-2026 06:00"); // the last sync is not of this minute
        Robolectric.buildIntentService(WcaEmployee.class, alarmIntent(WcaEmployee.class)).create().handleIntent();

        assertTrue(AppDriver.runUntil(() -> employeesSynced[0], 60_000));
        assertTrue(rows(db(), "Equipment") > 0);
        Cursor cards = RuntimeEnvironment.getApplication().getContentResolver().query(WcaNowProvider.URI_WCANOWS, null, null, null, null);
        assertEquals(5, cards.getCount());
    }

    @Test
    public void customerDownloadAlarmDownloadsTheInventoryAndTheProviderListsTheCityLists() {
        activateCustomer();
        SQLiteDatabase trees = WcaMobile.getTreeDatabase().getWcaWritableDatabase();
        trees.delete("Tree", null, null);
        ReflectionHelpers.setStaticField(WcaMobile.class, "lastSync", "01-01-2026 06:00"); // the device last synced in January
        new com.solrodex.wcamobile.util.Common(RuntimeEnvironment.getApplication()).startCustomerDownloadService(30);

        Robolectric.buildIntentService(WcaDownload.class, alarmIntent(WcaDownload.class)).create().handleIntent();

        assertTrue(AppDriver.runUntil(() -> rows(trees, "Tree") > 0, 60_000));
        int customerId = WcaMobile.getCustomer().getCustomerID();
        Cursor lists = RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.parse(ArborAccessProvider.LIST_BASE + customerId), null, null, null, null);
        assertEquals(rows(trees, "CityListHeader"), lists.getCount());
    }

    @Test
    public void databaseSyncUploadsAPendingCallRequestAndKeepsItWhenTheServerIsDown() {
        activateCustomer();
        CallManagerDAL callManagers = new CallManagerDAL(); // the city's requests, stored by the login
        CallManager request = callManagers.getAllCallManagers().get(0);
        request.setCallManagerComments("Checked on site");
        callManagers.saveCallManager(request);

        String site = System.getProperty("wcamobile.ws.url");
        System.setProperty("wcamobile.ws.url", "http://127.0.0.1:9"); // nothing listens there: the server is down
        Robolectric.buildIntentService(WcaDatabaseSync.class, new Intent()).create().handleIntent();
        AppDriver.runUntil(() -> false, 5_000);
        assertEquals(1, callManagers.getSyncCallManagers().size());

        System.setProperty("wcamobile.ws.url", site);
        Robolectric.buildIntentService(WcaDatabaseSync.class, new Intent()).create().handleIntent();
        assertTrue(AppDriver.runUntil(() -> callManagers.getSyncCallManagers().isEmpty(), 60_000));
    }

    @Test
    public void gpsCheckInPostsTheLocationToFirebaseAndTheServer() {
        activateEmployee();
        ServiceController<WcaDeviceLocationCheckIn> controller = Robolectric.buildService(WcaDeviceLocationCheckIn.class,
                alarmIntent(WcaDeviceLocationCheckIn.class)).create().startCommand(0, 1);
        Location fix = new Location("fused");
        fix.setLatitude(33.6846);
        fix.setLongitude(-117.8265);
        fix.setAccuracy(12f);

        controller.get().onLocationChanged(fix);

        String uid = WcaMobile.getFirebaseUserUid();
        assertTrue(AppDriver.runUntil(() -> Double.valueOf(33.6846).equals(firebaseValue(FirebaseUtil.getLocationUser(uid).child("latitude"))), 60_000));
        assertTrue(AppDriver.runUntil(() -> shadowOf(controller.get()).isStoppedBySelf(), 60_000));
    }

    @Test
    public void gpsCheckInKeepsAMovedSiteToSendWhileTheServerIsDown() {
        activateEmployee();
        TreeDAL trees = new TreeDAL(); // a site moved on the map, as the map saves it
        WebServices ws = new WebServices(RuntimeEnvironment.getApplication());
        ws.saveToTree((SoapObject) ws.TreeSelectByTreeID(1, WcaMobile.getDevice().getToken()));
        trees.save(trees.getTreeByID(1), 33.6852, -117.8262);
        Location fix = new Location("fused");

        String site = System.setProperty("wcamobile.ws.url", "http://127.0.0.1:9"); // nothing listens there: the server is down
        ServiceController<WcaDeviceLocationCheckIn> down = Robolectric.buildService(WcaDeviceLocationCheckIn.class,
                alarmIntent(WcaDeviceLocationCheckIn.class)).create().startCommand(0, 1);
        down.get().onLocationChanged(fix);
        assertTrue(AppDriver.runUntil(() -> shadowOf(down.get()).isStoppedBySelf(), 60_000));
        assertEquals(1, trees.getSyncTrees().size());

        System.setProperty("wcamobile.ws.url", site);
        Robolectric.buildService(WcaDeviceLocationCheckIn.class, alarmIntent(WcaDeviceLocationCheckIn.class))
                .create().startCommand(0, 1).get().onLocationChanged(fix);
        assertTrue(AppDriver.runUntil(() -> trees.getSyncTrees().isEmpty(), 60_000));
    }

    @Test
    public void syncAdapterBoundByItsServiceDownloadsMissingRatings() {
        activateEmployee();
        db().delete("Rating", null, null);
        WcaSyncService service = Robolectric.buildService(WcaSyncService.class).create().get();
        assertNotNull(service.onBind(new Intent("android.content.SyncAdapter")));

        new WcaSyncAdapter(RuntimeEnvironment.getApplication(), true).onPerformSync(new Account("wca-local-user", "wcamobile.com"),
                Bundle.EMPTY, "com.solrodex.wcamobile.provider", null, new SyncResult());

        assertTrue(AppDriver.runUntil(() -> rows(db(), "Rating") > 0, 60_000));
    }

    @Test
    public void reLoginServiceBroadcastsTheAuthentication() {
        activateEmployee();
        List<Intent> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(WcaAuthentication.NOTIFICATION));

        Robolectric.buildIntentService(WcaAuthentication.class, new Intent().putExtra(WcaAuthentication.PHONE_NUMBER, "9495550101"))
                .create().handleIntent();

        assertTrue(AppDriver.runUntil(() -> broadcasts.stream().anyMatch(b -> b.hasExtra(WcaAuthentication.AUTHENTICATED)), 60_000));
    }
}
