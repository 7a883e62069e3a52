package com.solrodex.wcamobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.solrodex.wcamobile.bll.Settings;
import com.solrodex.wcamobile.dal.RoleDAL;
import com.solrodex.wcamobile.services.WcaCustomerInventoryDownload;
import com.solrodex.wcamobile.services.WcaImageUpload;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The app settings: sync schedule, WCA Now cards, and the customer inventory download. */
public class SettingsJobsTest extends AppTest {

    private static BaseFragmentActivity openSettings() {
        // the device can play the app's notification sound (Robolectric's media player knows only registered sources)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), WcaMobile.getWcaNotificationSound()),
                new ShadowMediaPlayer.MediaInfo(1_000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class).putExtra("_fragment", "SettingsFragment");
        BaseFragmentActivity settings = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
        assertTrue(AppDriver.runUntil(() -> position(settings, "WCA Now") >= 0, 60_000));
        return settings;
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
        activateEmployee();
        new RoleDAL().createRole("SysAdmin"); // the schedule is offered to system administrators
        BaseFragmentActivity settings = openSettings();
        tapSetting(settings, "Sync Schedule");
        assertTrue(AppDriver.runUntil(() -> AppDriver.texts(settings).contains("Picture Sync"), 60_000));

        ListView options = settings.findViewById(R.id.sync_settings_list);
        shadowOf(options).performItemClick(2); // Picture Sync
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 30 minutes
        AppDriver.runUntil(() -> false, 500);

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
    public void wcaNowSwitchTurnsTheWeatherCardOff() {
        activateEmployee();
        BaseFragmentActivity settings = openSettings();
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
        activateEmployee();
        SQLiteDatabase db = ServiceJobsTest.db();
        db.delete("Foreman", null, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class).putExtra("_fragment", "SyncItemsFragment");
        BaseFragmentActivity sync = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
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
        activateEmployee();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class).putExtra("_fragment", "MapSettingsFragment");
        BaseFragmentActivity settings = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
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
