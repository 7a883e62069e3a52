package com.solrodex.wcamobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ActivationTest extends AppTest {

    private static List<String> tabs(LaunchV2 home) {
        TabLayout tabs = home.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    private static long rows(SQLiteDatabase db, String table) {
        return DatabaseUtils.queryNumEntries(db, table);
    }

    @Test
    public void employeeKeyPairDownloadsTheFieldDataAndOpensItsTabs() {
        LaunchV2 home = activateEmployee();

        assertEquals(List.of("WCA Now", "Work Orders", "Customers"), tabs(home));
        assertEquals(WcaMobile.MembershipTypes.EMPLOYEE, WcaMobile.getMembershipType());
        SQLiteDatabase db = WcaMobile.getDatabase().getWcaReadableDatabase();
        for (String table : new String[] {"Employee", "Equipment", "OtisWorkOrder", "CrewEvaluationQuestion",
                "Street", "WorkGroup", "ListItem", "Rating", "Foreman"}) {
            assertTrue(table + " was not downloaded", rows(db, table) > 0);
        }
    }

    @Test
    public void customerKeyPairDownloadsItsListsAndOpensItsTabs() {
        LaunchV2 home = activateCustomer();

        assertEquals(List.of("Call Requests", "ArborAccess"), tabs(home));
        CustomerDriver.waitForText(home, "Open Requests • 2"); // the city's requests, stored by the login
        assertEquals(WcaMobile.MembershipTypes.CUSTOMER, WcaMobile.getMembershipType());
        SQLiteDatabase db = WcaMobile.getDatabase().getWcaReadableDatabase();
        for (String table : new String[] {"CityCrew", "CityWorkType", "WorkGroup", "ListItem"}) {
            assertTrue(table + " was not downloaded", rows(db, table) > 0);
        }
        SQLiteDatabase trees = WcaMobile.getTreeDatabase().getWcaReadableDatabase();
        assertTrue(rows(trees, "CityListHeader") > 0);
        assertTrue(rows(trees, "CityListDetail") > 0);
    }

    @Test
    public void wrongKeyPairShowsTheFailureAndStaysOnTheForm() {
        Authenticate form = AppDriver.launchToActivationForm();
        AppDriver.login(form, "WCAFIELD01", "WRONG0000", "9495550101");

        assertNull(AppDriver.followStart(form, 15_000));
        assertTrue(AppDriver.visible(form, R.id.authenticate_layout));
        String failure = ((TextView) form.findViewById(R.id.authenticate_failure)).getText().toString();
        assertTrue(failure, failure.startsWith("Activation Failed") && failure.contains("Invalid activation keys"));
    }
}
