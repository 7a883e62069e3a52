package com.solrodex.wcamobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.PeriodicSync;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.solrodex.wcamobile.bll.Settings;
import com.solrodex.wcamobile.services.WcaCustomerInventoryDownload;
import com.solrodex.wcamobile.services.WcaImageUpload;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

/** The app settings: sync schedule, WCA Now cards, and the customer inventory download. */
public class SettingsJobsTest extends AppTest {

    /** Opens the screen of the home menu's item. */
    private static BaseFragmentActivity openFromMenu(LaunchV2 home, int item) {
        HomeDriver.forgetStarts(home);
        shadowOf(home).clickMenuItem(item);
        return (BaseFragmentActivity) AppDriver.followStart(home, 10_000);
    }

    private static BaseFragmentActivity openSettings(LaunchV2 home) {
        // the device can play the app's notification sound (Robolectric's media player knows only registered sources)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), WcaMobile.getWcaNotificationSound()),
                new ShadowMediaPlayer.MediaInfo(1_000, 0));
        BaseFragmentActivity settings = openFromMenu(home, R.id.launch_settings);
        assertTrue(AppDriver.runUntil(() -> position(settings, "WCA Now") >= 0, 60_000));
        return settings;
    }

    /** The office area manager (a system administrator) opens Settings, then Sync Schedule. */
    private BaseFragmentActivity openSyncSchedule() {
        BaseFragmentActivity settings = openSettings(activateAreaManager());
        tapSetting(settings, "Sync Schedule");
        assertTrue(AppDriver.runUntil(() -> AppDriver.texts(settings).contains("Picture Sync"), 60_000));
        return settings;
    }

    /** Chooses the interval (a row of the minutes list) for the sync at that row of the schedule. */
    private static void chooseInterval(BaseFragmentActivity settings, int row, int intervalRow) {
        shadowOf((ListView) settings.findViewById(R.id.sync_settings_list)).performItemClick(row);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(intervalRow);
        AppDriver.runUntil(() -> false, 500);
    }

    /** The position of the setting of this type in the settings list, or -1. */
    private static int position(BaseFragmentActivity settings, String type) {
        ListView list = settings.findViewById(R.id.settings_list);
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (type.equals(((Settings) list.getAdapter().getItem(i)).SettingType)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the row of the settings list whose setting has this type. */
    private static void tapSetting(BaseFragmentActivity settings, String type) {
        int position = position(settings, type);
        assertTrue("no setting " + type, position >= 0);
        ListView list = settings.findViewById(R.id.settings_list);
        list.setSelection(position);
        AppDriver.runUntil(() -> false, 300);
        shadowOf(list).performItemClick(position);
        AppDriver.runUntil(() -> false, 500);
    }

    @Test
    public void syncScheduleChoiceReschedulesThePictureUpload() {
        BaseFragmentActivity settings = openSyncSchedule();

        chooseInterval(settings, 2, 1); // Picture Sync, 30 minutes

        assertEquals(30, WcaMobile.getPictureService());
        assertTrue(AppDriver.texts(settings).contains("30 minutes"));
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        boolean scheduled = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent target = shadowOf(alarm.operation).getSavedIntent();
            scheduled |= WcaImageUpload.class.getName().equals(target.getComponent().getClassName()) && alarm.interval == 30 * 60_000L;
        }
        assertTrue(scheduled);
    }

    @Test
    public void syncScheduleChoiceLeavesThePeriodicSyncOfTheAppsAccountToTheSystem() {
        BaseFragmentActivity settings = openSyncSchedule();

        chooseInterval(settings, 1, 3); // OtisWorkOrder Sync, 60 minutes

        // the account of the signed-in user's e-mail, of the type the app's sync adapter and authenticator declare
        Account[] accounts = AccountManager.get(settings).getAccountsByType("wcamobile.com");
        assertEquals(1, accounts.length);
        assertEquals(WcaMobile.getFirebaseEmail(), accounts[0].name);
        String authority = "com.solrodex.wcamobile.provider";
        List<PeriodicSync> syncs = ContentResolver.getPeriodicSyncs(accounts[0], authority);
        assertEquals(1, syncs.size());
        assertEquals(60 * 60, syncs.get(0).period);
        // the system runs periodic syncs only where the account's sync is on
        assertTrue(ContentResolver.getSyncAutomatically(accounts[0], authority));
    }

    @Test
    public void wcaNowSwitchTurnsTheWeatherCardOff() {
        BaseFragmentActivity settings = openSettings(activateEmployee());
        tapSetting(settings, "WCA Now");
        assertTrue(AppDriver.runUntil(() -> AppDriver.texts(settings).contains("Show the weather card"), 60_000));
        RecyclerView shown = settings.findViewById(R.id.settings_wca_now_list);
        Switch weather = shown.getChildAt(0).findViewById(R.id.settings_item_switch);
        assertTrue(WcaMobile.isShowWeather() == weather.isChecked());
        boolean before = WcaMobile.isShowWeather();

        weather.performClick();

        assertEquals(!before, WcaMobile.isShowWeather());
    }

    @Test
    public void customerInventoryDownloadReloadsTheTreesAndNotifies() {
        activateCustomer();
        SQLiteDatabase trees = WcaMobile.getTreeDatabase().getWcaWritableDatabase();
        trees.delete("Tree", null, null);

        Robolectric.buildIntentService(WcaCustomerInventoryDownload.class,
                new Intent(RuntimeEnvironment.getApplication(), WcaCustomerInventoryDownload.class)).create().handleIntent();

        assertTrue(AppDriver.runUntil(() -> ServiceJobsTest.rows(trees, "Tree") == 6, 60_000));
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertTrue(AppDriver.runUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty(), 60_000));
    }
    @Test
    public void syncItemsEmployeesRowDownloadsTheForemenAgain() {
        LaunchV2 home = activateEmployee();
        SQLiteDatabase db = ServiceJobsTest.db();
        db.delete("Foreman", null, null);
        BaseFragmentActivity sync = openFromMenu(home, R.id.launch_sync_items);
        RecyclerView list = sync.findViewById(R.id.sync_item_list);
        assertTrue(AppDriver.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 60_000));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(AppDriver.runUntil(() -> AppDriver.texts(sync).contains("Employees"), 60_000));

        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            if ("Employees".equals(((android.widget.TextView) row.findViewById(R.id.list_view_2_lines_firstLine)).getText().toString())) {
                row.findViewById(R.id.list_view_2_lines_icon3).performClick();
            }
        }

        assertTrue(AppDriver.runUntil(() -> ServiceJobsTest.rows(db, "Foreman") == 3, 60_000));
    }

    @Test
    public void mapSettingsSpeciesSortingChoiceIsKeptAndShown() {
        BaseFragmentActivity settings = openFromMenu(activateEmployee(), R.id.launch_map_settings);
        assertTrue(AppDriver.runUntil(() -> position(settings, "Species Sorting") >= 0, 60_000));
        boolean botanical = WcaMobile.getSortSpecies() == WcaMobile.SORT_BOTANICAL;

        tapSetting(settings, "Species Sorting");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(botanical ? 1 : 0);

        assertEquals(botanical ? WcaMobile.SORT_COMMON : WcaMobile.SORT_BOTANICAL, WcaMobile.getSortSpecies());
        String shown = botanical ? "By Common Name" : "By Botanical Name";
        assertTrue(AppDriver.runUntil(() -> {
            ListView list = settings.findViewById(R.id.settings_list);
            int row = position(settings, "Species Sorting");
            return row >= 0 && shown.equals(((Settings) list.getAdapter().getItem(row)).SettingName);
        }, 60_000));
    }
}
